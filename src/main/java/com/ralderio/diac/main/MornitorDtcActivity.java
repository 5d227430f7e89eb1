/*
 * Displays the fault codes held in the shared Globals instance and keeps that list current while
 * the screen is open. onCreate sets the title in the selected language, binds the adapter to mList
 * and starts a Timer that fires every 100 ms. Each tick posts myRunnable through mTimerHandler, so
 * the refresh runs on the main thread, where views may be changed. The runnable rebuilds the list
 * only when mDtcAckItem differs from the local snapshot. onDestroy stops the timer and sets
 * mDiacMode back to 0.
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

public class MornitorDtcActivity extends Activity {

    TextView mTitle;
    Globals mGlobal;
    ListView mListView;
    MornitorDtcAdapter mMornitorDtcAdapter;
    Timer mTimer;
    final Handler mTimerHandler = new Handler();
    List<ListViewItem> mList = new ArrayList<ListViewItem>();

    /**
     * Snapshot of mDtcAckItem from the last rebuild; only the first 50 of its 255 slots are read
     * or written.
     */
    private int[] mListItem = new int[255];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mornitor_dtc_activity);
        this.mTitle = (TextView)findViewById(R.id.szTitle);

        mGlobal = Globals.getInstance();
        if(mGlobal.mLanguage == 0){
            this.mTitle.setText("Display Error Code");
        }else{
            this.mTitle.setText("แสดงรหัสความผิดปกติ");
        }

        // With an all-zero snapshot, the first tick rebuilds the list as soon as any acknowledged
        // code is nonzero.
        for(int i = 0; i <255; i++){
            this.mListItem[i] = 0;
        }

        mListView = (ListView) findViewById(R.id.DtcListView);
        mMornitorDtcAdapter = new MornitorDtcAdapter(this,mList);

        mListView.setAdapter(mMornitorDtcAdapter);

        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                UpdateGUI();
            }
        }, 0, 100);
    }

    private void UpdateGUI() {
        // Run the refresh on the UI thread
        mTimerHandler.post(myRunnable);
    }

    final Runnable myRunnable = new Runnable() {
        @Override
        public void run() {

            int i, j;

            if(mGlobal != null) {

                boolean bFound = false;

                // Rebuild the list only when the acknowledged codes changed
                for (i = 0; i < 50; i++) {
                    // When any of the first 50 entries differs, all 50 are copied into
                    // mDtcSetItem, so the list is built from that copy.
                    if (mGlobal.mDtcAckItem[i] != mListItem[i]) {
                        bFound = true;
                        for(j = 0; j < 50; j++){
                            mGlobal.mDtcSetItem[j] = mGlobal.mDtcAckItem[j];
                        }
                    }
                }

                if (bFound) {
                    mList.clear();
                    // Sorts the whole mDtcSetItem array in ascending order, so codes are listed in
                    // numeric order.
                    Arrays.sort(mGlobal.mDtcSetItem);
                    if(mGlobal.mNumFaultCodeVal == 0){
                        if(mGlobal.mLanguage == 0) {
                            mTitle.setText("No Error Code Found.");
                        }else{
                            mTitle.setText("ไม่พบรหัสข้อผิดพลาด");
                        }
                    }else{
                        if(mGlobal.mLanguage == 0) {
                            mTitle.setText("Error Code Found = " + String.format("%d/%d", mGlobal.mDtcItemFound, mGlobal.mNumFaultCodeVal));
                        }else{
                            mTitle.setText("พบข้อผิดพลาด = " + String.format("%d/%d", mGlobal.mDtcItemFound, mGlobal.mNumFaultCodeVal));
                        }
                    }
                    for (i = 0; i < 50; i++) {
                        // Entries of 0 or 0xff are not listed; sorted values {0, 0, 0x12, 0x34,
                        // 0xff} produce two rows.
                        if(mGlobal.mDtcSetItem[i] != 0 && mGlobal.mDtcSetItem[i] != 0xff) {
                            ListViewItem mItem = new ListViewItem(mGlobal.mDtcSetItem[i]);
                            mList.add(mItem);
                            mListView.setAdapter(mMornitorDtcAdapter);
                        }
                    }
                    // Storing the snapshot stops later ticks from rebuilding until the
                    // acknowledged codes change again.
                    for (i = 0; i < 50; i++) {
                        mListItem[i] = mGlobal.mDtcAckItem[i];
                    }
                }
                // Called on every tick, including ticks where the list was not rebuilt.
                mMornitorDtcAdapter.ReDrawItem();

            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        mGlobal.mDiacMode = 0;

    }
}
