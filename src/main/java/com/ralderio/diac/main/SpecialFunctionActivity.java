/*
 * Hosts a custom SpecialFunctionView and redraws it about ten times a second. Button callbacks
 * write 1 (down) or 2 (up) into the shared Globals state. On destroy the timer stops and the
 * Globals mode is reset to 0.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class SpecialFunctionActivity extends Activity{

	public SpecialFunctionView mView;
	Globals mGlobal;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mView = new SpecialFunctionView(this);
		setContentView(mView);
		mGlobal = Globals.getInstance();
		
		mTimer = new Timer();
		// Timer callbacks run on a background thread, so UpdateGUI posts the invalidate to a
		// Handler made on the UI thread during construction.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				UpdateGUI();
			}
		}, 0, 100);		
	}
	
	Timer mTimer;
	final Handler mTimerHandler = new Handler();
	final Runnable myRunnable = new Runnable() {
		@Override
		public void run() {
			mView.invalidate();		
		}
	};

	private void UpdateGUI(){
		mTimerHandler.post(myRunnable);
	}

	public void ButtonDown(){
		mGlobal.mSpecialFunction = 1;
	}

	public void ButtonUp(){
		mGlobal.mSpecialFunction = 2;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mTimer.cancel();
		
		mGlobal.mDiacMode = 0;
	}
	
}
