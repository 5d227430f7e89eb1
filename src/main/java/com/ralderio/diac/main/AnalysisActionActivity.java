/*
 * Shows one analysis item full screen with Exit and Action buttons, driven by shared Globals
 * state. onCreate sets mAnalysisAction to 1 and starts a 500 ms timer whose task posts myRunnable
 * to the UI thread. myRunnable updates mBlink from the ack state and redraws the view. The view's
 * touch handling calls the two button methods: Action switches the state between 1 and 2, and Exit
 * or destruction resets it to 0 and cancels the timer.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class AnalysisActionActivity extends Activity
{

    public AnalysisActionView mView;
    /**
     * Built with no Looper argument, so it belongs to the thread that constructs the activity, and
     * posted runnables run there, where the view may be touched.
     */
    final Handler mTimerHandler = new Handler();
    Timer mTimer;
    Globals mGlobal;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        mView = new AnalysisActionView(this);
        setContentView(mView);

        mGlobal = Globals.getInstance();
        mGlobal.mAnalysisAction = 1;

        mTimer = new Timer();
        // The Timer calls run on its own background thread, so run only posts to the handler. The
        // first tick comes at once and the next ones every 500 ms.
        mTimer.schedule (new TimerTask() {
            @Override
            public void run() {
                UpdateGUI();
            }
        }, 0, 500);
    }

    private void UpdateGUI()
    {
        mTimerHandler.post (myRunnable);
    }
    /**
     * Read by AnalysisActionView to pick the Action button colour. While the ack differs it flips
     * each tick, giving 500 ms red and 500 ms orange.
     */
    public boolean mBlink = false;
    final Runnable myRunnable = new Runnable()
    {
        public void run()
        {
            if (mGlobal != null)
            {
                if(mGlobal.mAnalysisItemAck != mGlobal.mAnalysisItemNow)
                {
                    mBlink = !mBlink;
                }
                else
                {
                    // Forced to true once the item is acknowledged, so the next blink cycle starts
                    // from a known value.
                    mBlink = true;
                }

                mView.invalidate();
            }
        }
    };

    public void ButtonAnalysisAction()
    {
        // Only the values 1 and 2 are switched. Any other value, such as 0, is left as it is, but
        // the view is still redrawn.
        if (mGlobal.mAnalysisAction == 1)
        {
            mGlobal.mAnalysisAction = 2;
        }
        else if (mGlobal.mAnalysisAction == 2)
        {
            mGlobal.mAnalysisAction = 1;
        }
        mView.invalidate();
    }

    public void ButtonAnalysisExit()
    {
        mGlobal.mAnalysisAction = 0;
        // finish leads to onDestroy, which cancels the timer again. A second Timer.cancel call has
        // no effect.
        mTimer.cancel();
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mTimer.cancel();
        mGlobal.mAnalysisAction = 0;
    }

}
