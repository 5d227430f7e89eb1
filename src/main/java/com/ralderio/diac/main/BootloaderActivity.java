/*
 * Runs a firmware upgrade screen. It labels its views in English or Thai from the shared Globals
 * singleton, lets the user pick a file through FileSelects, and parses that file into
 * Globals.mBootloaderData as rows of 64 byte values. A file is accepted only when at least 900
 * rows parse, which sets mBootloaderFile; Start then sets mBootloaderAction and resets
 * mBootloaderStep to 1 and mBootloaderIndex to 0. A Timer posts a runnable to the main thread
 * every 50 ms, and that runnable turns mBootloaderStep and mBootloaderIndex into progress and
 * status text.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class BootloaderActivity extends Activity {

	Globals mGlobal;

	/**
	 * Number of chars taken per read call; the chunks are joined into one string before parsing,
	 * so this bounds each read, not the file size.
	 */
	static final int READ_BLOCK_SIZE = 500;

	TextView mGetFwFileName;

	TextView mModelTitle;
	TextView mModelSnLabel;
	TextView mModelSn;
	TextView mFileNameLabel;
	TextView mFileName;
	Button mButtonSelect;
	Button mButtonUpgrade;

	TextView mStatus;

	ProgressBar mPr;

	Timer mTimer;
	/**
	 * Created on the main thread, so runnables posted from the Timer's background thread run on
	 * the UI thread, where views may be changed.
	 */
	final Handler mTimerHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bootloader_activity);

		mGlobal = Globals.getInstance();

		mModelTitle = (TextView) findViewById(R.id.szTitle);
		mModelSnLabel = (TextView) findViewById(R.id.szSnLabel);
		mModelSn = (TextView) findViewById(R.id.szSnTxt);
		mFileNameLabel = (TextView) findViewById(R.id.szFilePathLabel);
		mFileName = (TextView) findViewById(R.id.szFilePathTxt);
		mButtonSelect = (Button) findViewById(R.id.btn_selectfile);
		mButtonUpgrade = (Button) findViewById(R.id.btn_startDownload);
		mStatus = (TextView) findViewById(R.id.szPrInfo);
		mPr = (ProgressBar) findViewById(R.id.progressBar);

		// The bar starts full and drops to the computed value only once step 3 is seen.
		mPr.setProgress(100);

		// Clearing the action flag on entry means nothing is flashed until Start is pressed with
		// an accepted file.
		mGlobal.mBootloaderAction = false;
		// Language 0 picks the English texts and 1 the Thai ones; any other value keeps the
		// layout's own texts.
		if (mGlobal.mLanguage == 0) {
			mModelTitle.setText("Upgrade Firmware...");
			mModelSnLabel.setText("S/N : ");
			mFileNameLabel.setText("File : ");
			mButtonSelect.setText("File Upgrade Open...");
			mStatus.setText("Ready");
			mButtonUpgrade.setText("Start Upgrade");
		} else if (mGlobal.mLanguage == 1) {
			mModelTitle.setText("อัพเกรดระบบ...");
			mModelSnLabel.setText("เลขประจำกล่อง : ");
			mFileNameLabel.setText("ไฟล์ : ");
			mButtonSelect.setText("เลือกไฟล์อัพเกรด");
			mStatus.setText("พร้อมทำงาน");
			mButtonUpgrade.setText("เริ่มต้นการอัพเกรด");	
		}

		mModelSn.setText(mGlobal.mSn);
		
        // The timer thread cannot touch views, so it only posts myRunnable, starting at once and
        // then every 50 ms.
        mTimer =  new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
             public void run() {
            	UpdateGUI();
            }
        	}, 0, 50);			//	Refresh the status display every 50 ms
	}

    private void UpdateGUI() {
        mTimerHandler.post(myRunnable);
    }
    
    final Runnable myRunnable =  new Runnable() {
        public void run() {

        	if(mGlobal.mBootloaderFile) {
        		if(mGlobal.mBootloaderStep == 3) {
        			// Progress assumes 900 sectors: index 450 gives 45000 / 900 = 50 percent, and
        			// integer division rounds down, so index 8 gives 0.
        			int pr = (mGlobal.mBootloaderIndex * 100) / 900;
        			mPr.setProgress(pr);

        			if (mGlobal.mLanguage == 0) {
        				mStatus.setText(String.format("Flash programming sector %d......... %d %%, Do not turn off switch !!!", mGlobal.mBootloaderIndex, pr));
        			} else if (mGlobal.mLanguage == 1) {
        				mStatus.setText(String.format("บันทึกข้อมูล ส่วนย่อยที่ %d......... %d %%, อย่าปิดสวิตซ์กุญแจ !!!", mGlobal.mBootloaderIndex, pr));
        			}

        		}
        	}

        	// Checked apart from mBootloaderFile, so step 4 or more overwrites any text written
        	// above in the same pass.
        	if(mGlobal.mBootloaderStep >= 4) {
        		if (mGlobal.mLanguage == 0) {
        			mStatus.setText("Flash programming success, Please restart diac");
        		} else if (mGlobal.mLanguage == 1) {
        			mStatus.setText("บันทึกข้อมูลสำเร็จ, กรุณาปิดและเปิดเครื่องใหม่อีกครั้ง");
        		}

        	}
        }
	};

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stopping the timer keeps it from posting updates to this activity after it is destroyed.
		mTimer.cancel();
	}

	public void ButtonSelectFile(View view) {
		Intent intent = new Intent(BootloaderActivity.this, FileSelects.class);
		// Request code 1 routes the chosen path back to the first branch of onActivityResult.
		startActivityForResult(intent, 1);
	}

	public void ButtonStartUpgrade(View view) {
		// Without an accepted file the button does nothing; the erase message stays until the
		// runnable sees step 3 or later.
		if(mGlobal.mBootloaderFile) {
			mGlobal.mBootloaderAction = true;
			mGlobal.mBootloaderStep = 1;
			mGlobal.mBootloaderIndex = 0;
			if (mGlobal.mLanguage == 0) {
				mStatus.setText("Erase all flash memory., Please wait...");
			} else if (mGlobal.mLanguage == 1) {
				mStatus.setText("ทำการลบข้อมูลเดิมทั้งหมด., กรุณาคอย...");
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 1)
		{
			if (resultCode == RESULT_OK)
			{
				// FileOpen reads its path back from this TextView, so the text must be set first.
				mFileName.setText(data.getStringExtra("GetPath") + "/" + data.getStringExtra("GetFileName"));
				FileOpen();
			}
		}
		else
		{
			if (data != null)
				mGetFwFileName.setText(data.getStringExtra("GetPath"));
			else
				mGetFwFileName.setText(mGlobal.mFilePath);
		}
	}

	private void FileOpen() {
		char[] inputBuffer = new char[READ_BLOCK_SIZE];
		String ss;
		int index=0;
		int x;

		// a file that fails must not leave an earlier good file's flag to flash its half-read rows
		mGlobal.mBootloaderFile = false;
		try
		{
			if(!mFileName.equals("")) {
				boolean fileCorrect = true;
				boolean firstRead = false;

				String sz = mFileName.getText().toString();
				if(!sz.equals("")) {
					// The extension test needs a dot and is case-sensitive: a name with no dot, or
					// one ending in .BIN, is refused before any read.
					x = sz.lastIndexOf(".");
					if(x==-1)
					{
						fileCorrect = false;
					}
					else
					{
						ss = sz.substring(x, sz.length());
						if(!ss.equals(".bin")) {
							fileCorrect = false;
						}
					}
				}

				if(fileCorrect) {
					fileCorrect = false;

					File file = new File(mFileName.getText().toString());
					FileInputStream fileIn=new FileInputStream(file.getPath());
					InputStreamReader InputRead= new InputStreamReader(fileIn);

					int charRead;

					sz="";
					ss="";

					// The whole file is read as text into one string, so it must hold hex
					// characters rather than raw bytes.
					while ((charRead = InputRead.read(inputBuffer)) > 0) {
						// char to string conversion
						String readstring = String.copyValueOf(inputBuffer, 0, charRead);
						sz +=readstring;
					}
					InputRead.close();

					if(!firstRead && !fileCorrect) {
						// At most 1000 rows are parsed; each row is 64 pairs of hex digits, 128
						// chars, followed by CR LF.
						for(int k = 0; k < 1000; k++) {
							if(sz.length() >= 64) {
								for(int i=0 ; i < 64 ; i++) {
									if(sz.length() >= 2) {
										ss = sz.substring(0, 2);
									}
									// Each pair becomes one value, for example "A5" gives 165; a
									// non-hex pair throws NumberFormatException, which lands in
									// the catch below and leaves the file rejected.
									mGlobal.mBootloaderData[index][i] = Integer.parseInt(ss, 16);
									sz = sz.substring(2, sz.length());
								}

								if(sz.length() >= 2) {
									ss = sz.substring(0, 2);
								}
								// The row count advances only when CR LF follows the row.
								if(ss.equals("\r\n")) {
									sz = sz.substring(2, sz.length());

									index++;
								}
							}
						}
					}

					// A file with fewer than 900 counted rows (the sector count used for progress)
					// is rejected.
					if(index >= 900) {
						fileCorrect = true;
					}
				}

				// Every failure shows the same mismatch message, and mBootloaderFile stays false
				// from the reset above.
				if(!fileCorrect) {
					if (mGlobal.mLanguage == 0) {
						Toast.makeText(getBaseContext(), "File or serial number mismatch, Cannot open file!", Toast.LENGTH_SHORT).show();
						mStatus.setText("File or serial number mismatch, Cannot open file!");
					} else if (mGlobal.mLanguage == 1) {
						Toast.makeText(getBaseContext(), "ไฟล์หรือหมายเลขผลิตภัณฑ์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!", Toast.LENGTH_SHORT).show();
						mStatus.setText("ไฟล์หรือหมายเลขผลิตภัณฑ์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!");
					}
				} else {
					if(index >= 900) {
						if (mGlobal.mLanguage == 0) {
							mStatus.setText("File correct.");
						} else if (mGlobal.mLanguage == 1) {
							mStatus.setText("ไฟล์ถูกต้อง");
						}
						mGlobal.mBootloaderFile = true;
					} else {
						if (mGlobal.mLanguage == 0) {
							Toast.makeText(getBaseContext(), "File or serial number mismatch, Cannot open file!", Toast.LENGTH_SHORT).show();
							mStatus.setText("File or serial number mismatch, Cannot open file!");
						} else if (mGlobal.mLanguage == 1) {
							Toast.makeText(getBaseContext(), "ไฟล์หรือหมายเลขผลิตภัณฑ์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!", Toast.LENGTH_SHORT).show();
							mStatus.setText("ไฟล์หรือหมายเลขผลิตภัณฑ์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!");
						}
					}
				}
			}
		}
		catch(Exception e) {
			// Any read or parse error, including a missing file, also leaves the flag false.
			e.printStackTrace();

			if (mGlobal.mLanguage == 0) {
				Toast.makeText(getBaseContext(), "File or serial number mismatch, Cannot open file!", Toast.LENGTH_SHORT).show();
				mStatus.setText("File or serial number mismatch, Cannot open file!");
			} else if (mGlobal.mLanguage == 1) {
				Toast.makeText(getBaseContext(), "ไฟล์หรือหมายเลขผลิตภัณฑ์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!", Toast.LENGTH_SHORT).show();
				mStatus.setText("ไฟล์หรือหมายเลขผลิตภัณฑ์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!");
			}
		}
	}
}
