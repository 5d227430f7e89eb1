/*
 * Backs a list of monitor items with rows from the mornitor_dtc_list layout. It records each row's
 * view under its item number so that ReDrawItem can later invalidate those rows without rebuilding
 * the list.
 */
package com.ralderio.diac.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class MornitorDtcAdapter extends BaseAdapter	{
	private List<ListViewItem>	mListData;
	private LayoutInflater mLayoutInflater;
	/**
	 * Indexed by ListViewItem.getItem(), so item numbers must lie from 0 to 254.
	 */
	public MornitorDtcView[]	mDtcListView	= new MornitorDtcView[255];
	Globals mGlobal;
	public MornitorDtcAdapter(Context context, List<ListViewItem> list)	{
		mListData = list;
		mLayoutInflater = LayoutInflater.from(context);
		mGlobal = Globals.getInstance();
	}
	@Override
	public int getCount()	{
		return mListData.size();
	}
	@Override
	public Object getItem(int position)	{
		return mListData.get(position);
	}
	@Override
	public long getItemId(int position)	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)	{
		if (convertView == null)	{
			convertView = mLayoutInflater.inflate(R.layout.mornitor_dtc_list, null);
		}
		ListViewItem item = mListData.get(position);
		// The inflated root is cast to MornitorDtcView, so the layout's root must be that view
		// type.
		mDtcListView[item.getItem()] = (MornitorDtcView) convertView;
		mDtcListView[item.getItem()].setItem(item.getItem());
		return convertView;
	}
	public void ReDrawItem()	{
		// Walks the first getCount() entries of Globals.mDtcAckItem and redraws each listed item
		// whose row has been shown.
		for (int loop = 0; loop < getCount(); loop++)	{
			if (mDtcListView[mGlobal.mDtcAckItem[loop]] != null)	{
				mDtcListView[mGlobal.mDtcAckItem[loop]].invalidate();
			}
		}
	}
}
