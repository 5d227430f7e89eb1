/*
 * Adapts two parallel arrays, labels and drawable resource ids, to list rows, with each row
 * showing the icon and label found at the same index.
 */
package com.ralderio.diac.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuListAdapter extends BaseAdapter	{
	private String[]	mItems;
	private Integer[]	mImages;
	private LayoutInflater mLayoutInflater;
	/**
	 * The row count comes from items alone, so images must be at least as long as items.
	 */
	public MenuListAdapter(Context context, String[] items, Integer[] images)	{
		mItems = items;
		mImages = images;
		mLayoutInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount()	{
		return mItems.length;
	}
	@Override
	public Object getItem(int position)	{
		return mItems[position];
	}
	@Override
	public long getItemId(int position)	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)	{
		// Only a missing row is inflated. A recycled row is reused, and both kinds get their icon
		// and text reset for the current position.
		if (convertView == null)	{
			convertView = mLayoutInflater.inflate(R.layout.menu_list, null);
		}
		((ImageView) convertView.findViewById(R.id.imgIcon)).setImageResource(mImages[position]);
		((TextView) convertView.findViewById(R.id.szText)).setText(mItems[position]);
		return convertView;
	}
}
