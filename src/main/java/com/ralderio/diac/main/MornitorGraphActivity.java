/*
 * Shows a MornitorGraphView and drives it from a 100 ms Timer whose ticks are posted to the main
 * thread through a Handler. On each tick, myRunnable reads the record and play flags in the shared
 * Globals instance and either redraws the view or advances the playback index, at a rate set by
 * counting ticks. The button methods change those same flags, so the next tick acts on the new
 * mode. onDestroy cancels the timer and resets mDiacMode.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class MornitorGraphActivity extends Activity	{
	public MornitorGraphView		mView;
	Timer			mTimer;
	final Handler	mTimerHandler	= new Handler();
	/**
	 * Tick counter shared by every rate branch in myRunnable; it is reset to 0 each time a branch
	 * fires, so switching modes carries a partial count over.
	 */
	private int		mTime			= 0;
	/**
	 * Option index chosen in the ButtonMem dialog, read later by its OK handler.
	 */
	private int		mMenuS			= 0;
	String			mSzMenuMem, mSzOK, mSzCancel;
	/**
	 * Static, so one array is shared by all instances; each onCreate overwrites both entries in
	 * the current language.
	 */
	private static final String	mSzListMenuMem[]	= new String[2];
	Globals			mGlobal;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		mView = new MornitorGraphView(this);
		setContentView(mView);
		mGlobal = Globals.getInstance();
		// Language 1 selects one string set; any other value falls back to English.
		if (mGlobal.mLanguage == 1) 	{
			mSzMenuMem = "ตั้งค่าการบันทึกข้อมูล";
			mSzListMenuMem[0] = "บันทึกข้อมูลต่อจากข้อมูลปัจจุบัน";
			mSzListMenuMem[1] = "เริ่มบันทึกข้อมูลใหม่";
			mSzOK = "ตกลง";
			mSzCancel = "ยกเลิก";
		}
		else	{
			mSzMenuMem = "Record Setup";
			mSzListMenuMem[0] = "Record Continute Data.";
			mSzListMenuMem[1] = "Record New File.";
			mSzOK = "OK";
			mSzCancel = "Cancel";
		}
		mTime = 0;
		mTimer = new Timer();
		// The first tick fires at once, then one fires every 100 ms on the timer's background
		// thread; UpdateGUI passes each tick to the main thread.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run()	{
				UpdateGUI();
			}
		}, 0L, 100);
	}
	private void UpdateGUI()	{
		// mTimerHandler is created with the activity on the main thread, so myRunnable runs there
		// and can invalidate the view and touch Globals.
		mTimerHandler.post(myRunnable);
	}
	final Runnable myRunnable = new Runnable() {
		public void run()	{
			// While recording, mLogSetupRecTime sets the redraw divisor: 0 redraws every tick, and
			// 1 to 4 redraw every 2nd, 3rd, 5th or 10th tick. For example, 3 gives a redraw every
			// 500 ms. Any other value never redraws.
			if (mGlobal.mLogMemMode == 1 && mGlobal.mLogPlayMode == 0)	{
				if (mGlobal.mLogSetupRecTime == 0) 	{
					mView.invalidate();
				}
				else if (mGlobal.mLogSetupRecTime == 1)	{
					mTime++;
					if (mTime >= 2)	{
						mTime = 0;
						mView.invalidate();
					}
				}
				else if (mGlobal.mLogSetupRecTime == 2)	{
					mTime++;
					if (mTime >= 3)	{
						mTime = 0;
						mView.invalidate();
					}
				}
				else if (mGlobal.mLogSetupRecTime == 3)	{
					mTime++;
					if (mTime >= 5)	{
						mTime = 0;
						mView.invalidate();
					}
				}
				else if (mGlobal.mLogSetupRecTime == 4)	{
					mTime++;
					if (mTime >= 10)	{
						mTime = 0;
						mView.invalidate();
					}
				}
			}
			if (mGlobal.mLogMemMode == 0 && mGlobal.mLogPlayMode == 1)	{
				// Play time 0 reuses the recording divisor, so samples replay at the rate they
				// were recorded. Values 1 to 6 step every 1, 2, 3, 5, 10 or 20 ticks, and any
				// other value steps every 50 ticks (5 s).
				if (mGlobal.mLogSetupPlayTime == 0) 	{
					if (mGlobal.mLogSetupRecTime == 0) 	{
						GraphPlay();
					}
					else if (mGlobal.mLogSetupRecTime == 1)	{
						mTime++;
						if (mTime >= 2)	{
							mTime = 0;
							GraphPlay();
						}
					}
					else if (mGlobal.mLogSetupRecTime == 2)	{
						mTime++;
						if (mTime >= 3)	{
							mTime = 0;
							GraphPlay();
						}
					}
					else if (mGlobal.mLogSetupRecTime == 3)	{
						mTime++;
						if (mTime >= 5)	{
							mTime = 0;
							GraphPlay();
						}
					}
					else if (mGlobal.mLogSetupRecTime == 4)	{
						mTime++;
						if (mTime >= 10)	{
							mTime = 0;
							GraphPlay();
						}
					}
				}
				else if (mGlobal.mLogSetupPlayTime == 1)	{
					GraphPlay();
				}
				else if (mGlobal.mLogSetupPlayTime == 2)	{
					mTime++;
					if (mTime >= 2)	{
						mTime = 0;
						GraphPlay();
					}
				}
				else if (mGlobal.mLogSetupPlayTime == 3)	{
					mTime++;
					if (mTime >= 3)	{
						mTime = 0;
						GraphPlay();
					}
				}
				else if (mGlobal.mLogSetupPlayTime == 4)	{
					mTime++;
					if (mTime >= 5)	{
						mTime = 0;
						GraphPlay();
					}
				}
				else if (mGlobal.mLogSetupPlayTime == 5)	{
					mTime++;
					if (mTime >= 10)	{
						mTime = 0;
						GraphPlay();
					}
				}
				else if (mGlobal.mLogSetupPlayTime == 6)	{
					mTime++;
					if (mTime >= 20)	{
						mTime = 0;
						GraphPlay();
					}
				}
				else	{
					mTime++;
					if (mTime >= 50)	{
						mTime = 0;
						GraphPlay();
					}
				}
			}
		}
	};
	/**
	 * Advances one sample. Once the index reaches mLogIndexMax, it is clamped there and both flags
	 * are cleared, which stops the calls. For example, with a max of 100, index 99 becomes 100 and
	 * playback stops.
	 */
	void GraphPlay()	{
		mGlobal.mLogIndex++;
		if (mGlobal.mLogIndex >= mGlobal.mLogIndexMax)	{
			mGlobal.mLogIndex = mGlobal.mLogIndexMax;
			mGlobal.mLogMemMode = 0;
			mGlobal.mLogPlayMode = 0;
		}
		mView.invalidate();
	}
	@Override
	public void onResume()	{
		super.onResume();
	}
	public void ButtonMem()	{
		// Match the selection to the item shown as checked
		mMenuS = 0;
		AlertDialog.Builder	display	= new AlertDialog.Builder(this);
		display.setTitle(mSzMenuMem);
		display.setSingleChoiceItems(mSzListMenuMem, 0, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int select)	{
				mMenuS = select;
			}
		});
		display.setPositiveButton(mSzOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int select)	{
				if (mMenuS == 0)	{
					mGlobal.mLogMemMode = 1;
					mGlobal.mLogPlayMode = 0;
					// Continue option: existing samples are kept, and both the index and the max
					// drop by one before recording resumes.
					mGlobal.mLogIndex = mGlobal.mLogIndex - 1;
					mGlobal.mLogIndexMax = mGlobal.mLogIndexMax - 1;
				}
				else if (mMenuS == 1)	{
					mGlobal.mLogMemMode = 1;
					mGlobal.mLogPlayMode = 0;
					mGlobal.mLogIndex = 0;
					mGlobal.mLogIndexMax = 0;
					// Zeroes the first 25000 entries of all eight log arrays, so each array must
					// hold at least that many.
					for (int loop = 0; loop < 25000; loop++)	{
						mGlobal.mLogArrRpm[loop] = 0;
						mGlobal.mLogArrSpeedEcm[loop] = 0;
						mGlobal.mLogArrSpeedGps[loop] = 0;
						mGlobal.mLogArrTps[loop] = 0;
						mGlobal.mLogArrIgnDeg[loop] = 0;
						mGlobal.mLogArrInjPw[loop] = 0;
						mGlobal.mLogArrAfr[loop] = 0;
						mGlobal.mLogArrBatt[loop] = 0;
					}
				}
			}
		});
		// Cancel only dismisses the dialog; Globals stays unchanged.
		display.setNegativeButton(mSzCancel, null);
		display.create();
		display.show();
	}
	public void ButtonStop()	{
		mGlobal.mLogMemMode = 0;
		mGlobal.mLogPlayMode = 0;
		mView.invalidate();
	}
	public void ButtonPlay()	{
		mGlobal.mLogMemMode = 0;
		mGlobal.mLogPlayMode = 1;
		mView.invalidate();
	}
	public void ButtonFile()	{
		Intent	mornitorExploerView	= new Intent(getApplicationContext(), MornitorExplorerActivity.class);
		startActivity(mornitorExploerView);
	}
	public void ButtonSetup()	{
		Intent	mornitorSetupView	= new Intent(getApplicationContext(), MornitorDataLogSetupActivity.class);
		startActivity(mornitorSetupView);
	}
	@Override
	protected void onDestroy()	{
		super.onDestroy();
		// Stops further ticks from being posted to the handler.
		mTimer.cancel();
		mGlobal.mDiacMode = 0;
	}
}
