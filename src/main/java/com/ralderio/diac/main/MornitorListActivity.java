/*
 * Shows a list that follows the shared Globals item array and refreshes it ten times a second.
 * onCreate sets the title by language, zeroes a 30-entry snapshot and binds the adapter to mList,
 * then starts a Timer whose background task only posts myRunnable to the main-thread handler. The
 * runnable compares mMrAckItem with the snapshot, and on any change copies, sorts and rebuilds the
 * list, then saves a new snapshot. onDestroy stops the timer and sets mDiacMode back to 0.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MornitorListActivity extends Activity	{
	TextView			mTitle;
	Timer				mTimer;
	final Handler		mTimerHandler	= new Handler();
	ListView			mListView;
	MornitorListAdapter	mMornitorListAdapter;
	List<ListViewItem>	mList			= new ArrayList<ListViewItem>();
	Globals				mGlobal;
	/**
	 * Snapshot of mMrAckItem taken at the last rebuild; a difference in any of its 30 entries
	 * triggers a rebuild.
	 */
	private int			mListItem[]		= new int[30];
	@Override
	protected void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mornitor_list_activity);
		// --- Setup Title ---------------------------------------------------------------------------------------------------------
		mTitle = (TextView) findViewById(R.id.szTitle);
		mGlobal = Globals.getInstance();
		if (mGlobal.mLanguage == 0)	{
			mTitle.setText("Mornitor List Data");
		}
		else	{
			mTitle.setText("รายการมอนิเตอร์แบบรายการ");
		}
		// --- Update ListView Mornitor --------------------------------------------------------------------------------------------
		for (int loop = 0; loop < 30; loop++)	{
			mListItem[loop] = 0;
		}
		mListView = (ListView) findViewById(R.id.MrListView);
		mMornitorListAdapter = new MornitorListAdapter(this, mList);
		mListView.setAdapter(mMornitorListAdapter);
		// --- Start UI Timer Loop -------------------------------------------------------------------------------------------------
		mTimer = new Timer();
		// Runs every 100 ms with no first delay; the TimerTask runs off the UI thread, so views
		// are changed only through the handler.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run()	{
				UpdateGUI();
			}
		}, 0L, 100);
	}
	private void UpdateGUI()	{
		mTimerHandler.post(myRunnable);
	}
	final Runnable myRunnable = new Runnable() {
		public void run()	{
			if (mGlobal != null)	{
				boolean	check = false;
				int		loop;
				// --- Check for changed items ---------------------------------------------------------------------------------------------
				for (loop = 0; loop < 30; loop++)	{
					// One mismatch copies all 30 entries into mMrSetItem; each later mismatch in
					// the same pass repeats that copy.
					if (mGlobal.mMrAckItem[loop] != mListItem[loop])	{
						check = true;
						for (int loop1 = 0; loop1 < 30; loop1++)	{
							mGlobal.mMrSetItem[loop1] = mGlobal.mMrAckItem[loop1];
						}
					}
				}
				if (check == true)	{
					mList.clear();
					// The list always starts with an item built with 0, ahead of the sorted
					// values.
					ListViewItem mItem = new ListViewItem(0);
					mList.add(mItem);
					mListView.setAdapter(mMornitorListAdapter);
					// Sorting ascending puts zero entries first, so {0,7,0,3} becomes {0,0,3,7}
					// and the nonzero values follow in order.
					Arrays.sort(mGlobal.mMrSetItem);
					// --- Setup Title ---------------------------------------------------------------------------------------------------------
					if (mGlobal.mLanguage == 0)	{
						mTitle.setText("Mornitor Found = " + String.format("%d", mGlobal.mMrItemFound + 1));
					}
					else	{
						mTitle.setText("รายการมอนิเตอร์ = " + String.format("%d", mGlobal.mMrItemFound + 1));
					}
					for (loop = 1; loop < 30; loop++)	{
						if (mGlobal.mMrSetItem[loop] != 0)	{
							ListViewItem mItem1 = new ListViewItem(mGlobal.mMrSetItem[loop]);
							mList.add(mItem1);
							mListView.setAdapter(mMornitorListAdapter);
						}
					}
					for (loop = 0; loop < 30; loop++)	{
						mListItem[loop] = mGlobal.mMrAckItem[loop];
					}
				}
				// Called on every tick, whether or not the list was rebuilt.
				mMornitorListAdapter.ReDrawItem();
			}
		}
	};
	@Override
	protected void onDestroy()	{
		super.onDestroy();
		// Stops further posts; a runnable already queued on the handler may still run once.
		mTimer.cancel();
		mGlobal.mDiacMode = 0;
	}
}
