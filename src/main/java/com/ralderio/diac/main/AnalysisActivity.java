/*
 * Lists analysis items from shared Globals and refreshes the list on a 100 ms timer. Each tick,
 * myRunnable runs on the UI thread and compares the first 80 entries of mAnalysisAckItem with the
 * local snapshot mListItem. On any difference it copies them into mAnalysisSetItem, sorts that
 * array and rebuilds the rows from entries other than 0 and 255. It also sets the title to
 * mAnalysisItemFound and saves the new snapshot. ButtonAnalysis opens AnalysisActionActivity, and
 * onDestroy stops the timer and resets mDiacMode.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AnalysisActivity extends Activity
{
    Globals mGlobal;
    AnalysisListAdapter mAnalysisListAdapter;
    ListView mListView;
    TextView mTitle;

    final Handler mTimerHandler = new Handler ();
    Timer mTimer;

    List<ListViewItem> mList = new ArrayList<ListViewItem>();
    /**
     * Copy of the last ack values seen. Only the first 80 entries are compared. It starts all
     * zero, so no rows are built until some ack entry differs from 0.
     */
    private int[] mListItem = new int[255];

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        setContentView(R.layout.analysis_activity);

        mTitle = (TextView)findViewById(R.id.szTitle);
        mGlobal = Globals.getInstance();

        // A value of 0 selects the English text and any other value the Thai text, here and in the
        // found-count title.
        if (mGlobal.mLanguage == 0)
        {
            mTitle.setText("Analysis Display");
        }
        else
        {
            mTitle.setText("แสดงผลการวิเคราะห์ระบบ");
        }

        for (int i = 0; i < 255; i++)
        {
            mListItem[i] = 0;
        }

        mListView = (ListView) findViewById(R.id.listView);

        mAnalysisListAdapter = new AnalysisListAdapter(this, mList);
        mListView.setAdapter(mAnalysisListAdapter);

        mTimer = new Timer();
        // Runs every 100 ms on the Timer thread, starting at once. UpdateGUI only posts to the
        // handler so the list is changed on the UI thread.
        mTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                UpdateGUI();
            }
        }, 0, 100);
    }

    private void UpdateGUI()
    {
        mTimerHandler.post(myRunnable);
    }

    final Runnable myRunnable = new Runnable()
    {
        public void run()
        {
            boolean bFound = false;
            if (mGlobal != null)
            {
                for (int i = 0; i < 80; i++)
                {
                    if (mGlobal.mAnalysisAckItem[i] != mListItem[i])
                    {
                        bFound = true;
                        // Copies all 80 entries whenever any one differs. Several differing
                        // indexes repeat the same copy with the same result.
                        for (int j = 0; j < 80; j++)
                        {
                            mGlobal.mAnalysisSetItem[j] = mGlobal.mAnalysisAckItem[j];
                        }
                    }
                }

                if (bFound)
                {
                    mList.clear();
                    ListViewItem mItem;

                    // Sorts the shared array in place, ascending, so the rows appear in increasing
                    // item order.
                    Arrays.sort (mGlobal.mAnalysisSetItem);
                    if (mGlobal.mLanguage == 0)
                        mTitle.setText("Analysis Found = " + String.format("%d", mGlobal.mAnalysisItemFound));
                    else
                        mTitle.setText("พบรายการวิเคราะห์ระบบ = " + String.format("%d", mGlobal.mAnalysisItemFound));

                    for (int i = 0; i < 80; i++)
                    {
                        // Entries equal to 0 or 255 are skipped and get no row.
                        if ((mGlobal.mAnalysisSetItem[i] == 0) || (mGlobal.mAnalysisSetItem[i] == 255))
                        {

                        }
                        else
                        {
                            mItem = new ListViewItem(mGlobal.mAnalysisSetItem[i]);
                            mList.add(mItem);
                            mListView.setAdapter(mAnalysisListAdapter);
                        }
                    }

                    // Saving the snapshot after the rebuild means the next tick rebuilds only if
                    // the ack values change again.
                    for (int i = 0; i < 80; i++)
                    {
                        mListItem[i] = mGlobal.mAnalysisAckItem[i];
                    }
                }
                // Called on every tick, whether or not the list was rebuilt.
                mAnalysisListAdapter.ReDrawItem();
            }

        }
    };

    public void ButtonAnalysis()
    {
        Intent actionView = new Intent(getApplicationContext(), AnalysisActionActivity.class);
        startActivity(actionView);
    }

    @Override
    protected void onDestroy ()
    {
        super.onDestroy ();
        mTimer.cancel();
        // mDiacMode is reset to 0 whenever this screen is destroyed, not only on a user exit.
        mGlobal.mDiacMode = 0;
    }

}
