/*
 * Redraws a MornitorGuageView every 100 ms, posting timer ticks to the main thread through a
 * Handler; on destroy it cancels this timer and the view's own timer and resets mDiacMode.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class MornitorGuageActivity extends Activity	{
	public MornitorGuageView	mView;
	Timer			mTimer;
	final Handler	mTimerHandler	= new Handler();
	Globals			mGlobal;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		mView = new MornitorGuageView(this);
		setContentView(mView);
		mGlobal = Globals.getInstance();
		mTimer = new Timer();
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
				mView.invalidate();
			}
		}
	};
	@Override
	protected void onDestroy()	{
		super.onDestroy();
		mTimer.cancel();
		// The view keeps its own timer, so it is cancelled here as well.
		mView.mTimer.cancel();
		mGlobal.mDiacMode = 0;
	}
}
