/*
 * Supplies list rows for analysis entries, inflating the analysis_list layout as an AnalysisView
 * and recording each row in an array keyed by its item number. ReDrawItem later invalidates rows
 * it finds through item numbers held in the shared Globals instance, so only rows that getView has
 * already built can be redrawn.
 */
package com.ralderio.diac.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class AnalysisListAdapter extends BaseAdapter
{
    private List<ListViewItem> mListData;
    private LayoutInflater mLayoutInflater;
    Globals mGlobal;

    /**
     * Keyed by item number, so item values must lie in 0 to 254.
     */
    public AnalysisView[] mAnalysisListView = new AnalysisView[255];

    public AnalysisListAdapter(Context context, List<ListViewItem> listData)
    {
        mListData = listData;
        mLayoutInflater = LayoutInflater.from(context);
        mGlobal = Globals.getInstance();
    }

    public int getCount()
    {
        return mListData.size();
    }

    public Object getItem(int position)
    {
        return mListData.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = mLayoutInflater.inflate(R.layout.analysis_list, null);
        }

        ListViewItem item = mListData.get(position);
        mAnalysisListView[item.getItem()] = (AnalysisView)convertView;
        mAnalysisListView[item.getItem()].setItem (item.getItem());

        return convertView;
    }

    public void ReDrawItem()
    {
        for(int i = 0; i < getCount(); i++)
        {
            // Maps position i to an item number through mAnalysisAckItem; a null entry is a row
            // getView has not built yet.
            if (mAnalysisListView[mGlobal.mAnalysisAckItem[i]] != null)
            {
                mAnalysisListView[mGlobal.mAnalysisAckItem[i]].invalidate();
            }
        }
    }

}
