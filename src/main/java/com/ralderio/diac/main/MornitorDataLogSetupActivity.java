/*
 * Edits data-logger settings held on the shared Globals singleton: the record-interval index, the
 * play-interval index, the graph zoom scale, and for each graph channel a show flag and a maximum
 * scale. onCreate picks the label language from mGlobal.mLanguage, fills three single-section
 * lists through MenuListAdapter, and gives each list a click listener that opens an AlertDialog.
 * Each dialog writes to Globals only from its positive button; the pending choice is kept in the
 * fields mMenuS and mZeekBar, which the dialogs share. onDestroy resets mLogPlayMode to 0 and
 * saves the record index, the show flags and the maximum values to private SharedPreferences; the
 * play index and the zoom scale are not saved there.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

public class MornitorDataLogSetupActivity extends Activity { 
	/**
	 * One list per settings section; each gets its adapter and click listener in onCreate, and a
	 * click does something only for the positions handled below.
	 */
	ListView mListRecord;
	ListView mListPlay;
	ListView mListGraph;
	
	/**
	 * Dialog titles and button labels; they stay null until onCreate's language branch sets them,
	 * so the dialogs must not open before that.
	 */
	String mSzRecTime;
	String mSzPlayTime;
	String mSzOK;
	String mSzCancel;
	
	TextView mTxtTitle;
	TextView mTxtRecord;
	TextView mTxtPlay;
	TextView mTxtGraph;
	
	/**
	 * Row labels for each list, filled by language in onCreate; each entry count matches its icon
	 * array below, and the two arrays go together to MenuListAdapter.
	 */
	String[] mSetupRecord = new String[1]; 
    String[] mSetupPlay = new String[1]; 
    String[] mSetupGraph = new String[2];

    /**
     * The array index is the value stored in mLogSetupRecTime, so "500 ms" is saved as 3 and valid
     * values run from 0 to 4.
     */
    private static final String[] MenuRecordTime = {
		"100 ms", "200 ms", "300 ms", "500 ms", "1 s"
    };   
    /**
     * The array index is the value stored in mLogSetupPlayTime, from 0 ("Real Time") to 7 ("5 s").
     */
    private static final String[] MenuPlayTime = {
			"Real Time", "100 ms", "200 ms", "300 ms", "500 ms", "1 s", "2 s", "5 s"
    };   
    
	/**
	 * One icon per label in the matching label array, so the lengths are 1, 1 and 2.
	 */
	Integer[] mImgRecord = {R.drawable.black_icon};
	Integer[] mImgPlay = {R.drawable.black_icon};
	Integer[] mImgGraph = {R.drawable.black_icon, R.drawable.black_icon};
    
    /**
     * Pending index for whichever single-choice dialog is open; it is seeded with the current
     * global value when the dialog opens, so OK without a tap keeps that value.
     */
    private int mMenuS = 0;
    /**
     * Pending zoom scale for the zoom dialog; the seek-bar listener updates it and OK copies it to
     * mLogSetupXScale.
     */
    private float mZeekBar = 0;
    
    Globals mGlobal;
    
    @Override 
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The layout must be set before any findViewById call below, or those lookups find no
       // views.
       setContentView(R.layout.monitor_datalog_setup_activity);
       
       mGlobal = Globals.getInstance();
       
       mTxtTitle = (TextView)findViewById(R.id.szTitle); 
       mTxtRecord = (TextView)findViewById(R.id.szRecord);
       mTxtPlay = (TextView)findViewById(R.id.szPlay);
       mTxtGraph = (TextView)findViewById(R.id.szGraph);

       // A language value of 1 selects the first label set; any other value gets the English
       // labels.
       if(mGlobal.mLanguage == 1) {
           mSetupRecord[0] = "เวลาในการบันทึก"; 
           mSetupPlay[0] = "เวลาในการเล่น";
           mSetupGraph[0] = "ตั้งค่าการขยายรูปกราฟ";
           mSetupGraph[1] = "ตั้งค่าสเกลกราฟ และซ่อน/แสดงผล";
           mTxtTitle.setText("ตั้งค่าระบบเก็บข้อมูล");
           mTxtRecord.setText("การบันทึกข้อมูล");
           mTxtPlay.setText("การเล่นข้อมูลย้อนหลัง");
           mTxtGraph.setText("การแสดงผลกราฟ");
           mSzRecTime = "ตั้งค่าเวลาในการบันทึก";
           mSzPlayTime = "ตั้งค่าเวลาในการเล่นไฟล์"; 
           mSzOK = "ตกลง";
           mSzCancel = "ยกเลิก";
    	}
    	else {
    		mSetupRecord[0] = "Record Time"; 
            mSetupPlay[0] = "Play Time";
            mSetupGraph[0] = "Zoom Graph";
            mSetupGraph[1] = "Max Scale & Hide/Show";
    		mTxtTitle.setText("Data Logger Setup");
    		mTxtRecord.setText("Record Setup");
    		mTxtPlay.setText("Play Setup");
    		mTxtGraph.setText("Graph Setup");
    		mSzRecTime = "Record Time";
            mSzPlayTime = "Play Time"; 
            mSzOK = "OK";
            mSzCancel = "Cancel";
    	}
       
       // The adapters are built only after the language branch has filled the label arrays, so
       // each row shows the chosen language.
       MenuListAdapter adapterRecord = new MenuListAdapter(this,
    	        mSetupRecord, mImgRecord);
       mListRecord = (ListView)findViewById(R.id.listRecord); 
       mListRecord.setAdapter(adapterRecord);
       // White one-pixel dividers on a black list background; the same styling is repeated for all
       // three lists.
       mListRecord.setDivider(new ColorDrawable(Color.WHITE));
       mListRecord.setDividerHeight(1);
       mListRecord.setBackgroundColor(0xff000000);
       
       MenuListAdapter adapterPlay = new MenuListAdapter(this,
    	        mSetupPlay, mImgPlay);
       mListPlay = (ListView)findViewById(R.id.listPlay); 
       mListPlay.setAdapter(adapterPlay);
       mListPlay.setDivider(new ColorDrawable(Color.WHITE));
       mListPlay.setDividerHeight(1);
       mListPlay.setBackgroundColor(0xff000000);
       
       MenuListAdapter adapterGraph = new MenuListAdapter(this,
    	        mSetupGraph, mImgGraph);
       mListGraph = (ListView)findViewById(R.id.listGraph); 
       mListGraph.setAdapter(adapterGraph);
       mListGraph.setDivider(new ColorDrawable(Color.WHITE));
       mListGraph.setDividerHeight(1);
       mListGraph.setBackgroundColor(0xff000000);
       
       mListRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		    {
		        // The record list has a single row, so only position 0 opens a dialog.
		        if(position == 0)
		        {
		        	mMenuS = mGlobal.mLogSetupRecTime;
		        	AlertDialog.Builder stime = new AlertDialog.Builder(MornitorDataLogSetupActivity.this);
		        	stime.setTitle(mSzRecTime);
		        	// The current global index is the checked item; each tap only updates mMenuS,
		        	// and nothing global changes until OK.
		        	stime.setSingleChoiceItems(MenuRecordTime, mGlobal.mLogSetupRecTime, new DialogInterface.OnClickListener() {
	        		    public void onClick(DialogInterface dialog, int select) {
	        		    	mMenuS = select;
	        		    }
		        	});
		        	stime.setPositiveButton(mSzOK, new DialogInterface.OnClickListener() {
	        		    public void onClick(DialogInterface dialog, int select) {
	        		        // Indices 0 to 4 are stored as they are; any other value, such as an
	        		        // out-of-range seed from mLogSetupRecTime, falls back to 0.
	        		        if(mMenuS == 0) {
	        		        	mGlobal.mLogSetupRecTime = 0;
	        		        } 
	        		    	else if(mMenuS == 1) {
	         					mGlobal.mLogSetupRecTime = 1;		           	   		
	        		    	}
	        		    	else if(mMenuS == 2) {
	        					mGlobal.mLogSetupRecTime = 2;    
	        		    	}
	        		    	else if(mMenuS == 3) {
	        					mGlobal.mLogSetupRecTime = 3;      
	        		    	}
	        		    	else if(mMenuS == 4) {
	        					mGlobal.mLogSetupRecTime = 4;  
	        		    	}
	        		        else {
	        		        	mGlobal.mLogSetupRecTime = 0;
	        		        } 
	        		    }
		        	});
		        	// With a null listener, Cancel just dismisses the dialog; the global stays as
		        	// it was, and mMenuS is reseeded the next time the dialog opens.
		        	stime.setNegativeButton(mSzCancel, null);
		        	stime.create();
		        	stime.show();
		        }// end if(position == 0)
			 }// end OnItemClick
		});
                
       mListPlay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		    {
		        // Same flow as the record dialog, but over the eight play intervals.
		        if(position == 0) {
		        	mMenuS = mGlobal.mLogSetupPlayTime;
		        	AlertDialog.Builder stime = new AlertDialog.Builder(MornitorDataLogSetupActivity.this);
		        	stime.setTitle(mSzPlayTime);
		        	stime.setSingleChoiceItems(MenuPlayTime, mGlobal.mLogSetupPlayTime, new DialogInterface.OnClickListener() {
	        		    public void onClick(DialogInterface dialog, int select) {
	        		    	mMenuS = select;
	        		    }
		        	});
		        	stime.setPositiveButton(mSzOK, new DialogInterface.OnClickListener() {
	        		    public void onClick(DialogInterface dialog, int select) {
	        		        // Indices 0 to 7 are stored as they are; anything else is stored as 0,
	        		        // the "Real Time" entry.
	        		        if(mMenuS == 0) {
	        		        	mGlobal.mLogSetupPlayTime = 0;
	        		        } 
	        		    	else if(mMenuS == 1) {
	        		    		mGlobal.mLogSetupPlayTime = 1;		           	   		
	        		    	}
	        		    	else if(mMenuS == 2) {
	        		    		mGlobal.mLogSetupPlayTime = 2;    
	        		    	}
	        		    	else if(mMenuS == 3) {
	        		    		mGlobal.mLogSetupPlayTime = 3;      
	        		    	}
	        		    	else if(mMenuS == 4) {
	        		    		mGlobal.mLogSetupPlayTime = 4;  
	        		    	}
	        		    	else if(mMenuS == 5) {
	        		    		mGlobal.mLogSetupPlayTime = 5;   
	        		    	}
	        		    	else if(mMenuS == 6) {
	        		    		mGlobal.mLogSetupPlayTime = 6;      
	        		    	}
	        		    	else if(mMenuS == 7) {
	        		    		mGlobal.mLogSetupPlayTime = 7;  
	        		    	}
	        		        else {
	        		        	mGlobal.mLogSetupPlayTime = 0;
	        		        }
	        		    }
		        	});
		        	stime.setNegativeButton(mSzCancel, null);
		        	stime.create();
		        	stime.show();
		        }// end if(position == 0)
			 }// end OnItemClick
		});
       
       mListGraph.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		    {
		        // Row 0 opens the zoom dialog; row 1 opens the show/hide and maximum-scale dialog.
		        if(position == 0) {
		        	String ss;
					LayoutInflater layoutInflater = LayoutInflater.from(MornitorDataLogSetupActivity.this);
					View promptView = layoutInflater.inflate(R.layout.mornitor_setup_zoomgraph_dlg, null);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MornitorDataLogSetupActivity.this);
					alertDialogBuilder.setView(promptView);
					
					final TextView textLabel = (TextView) promptView.findViewById(R.id.textView);
					SeekBar seekbarZoom = (SeekBar) promptView.findViewById(R.id.seekBar);
					// The cast truncates the float scale, so 2.7 shows as progress 2; the listener
					// is attached only later, so this initial set does not update mZeekBar or the
					// label.
					seekbarZoom.setProgress((int)mGlobal.mLogSetupXScale);
					// start from the current scale so OK without sliding keeps it
					mZeekBar = mGlobal.mLogSetupXScale;
					String positiveLabel;
					String negativeLabel;
					if(mGlobal.mLanguage == 1) {
						// %.0f rounds to a whole number, so a scale of 5.0 reads "1:5".
						ss = String.format("ปรับค่าการซูมกราฟ ค่าในตอนนี้ = 1:%.0f", mGlobal.mLogSetupXScale);
						textLabel.setText(ss);
						positiveLabel = "ตกลง";
						negativeLabel = "ยกเลิก";
					}
					else {
						ss = String.format("Adjust Zoom Graph. Scale Now = 1:%.0f", mGlobal.mLogSetupXScale);
						textLabel.setText(ss);
						positiveLabel = "OK";
						negativeLabel = "Cancel";
					}
					
					SeekBar.OnSeekBarChangeListener SeekBarListener = new SeekBar.OnSeekBarChangeListener(){
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							// Progress 0 is raised to 1, so the stored scale is never 1:0; sliding
							// to 0 shows and saves 1:1.
							mZeekBar = seekBar.getProgress();
							if(mZeekBar == 0) {
								mZeekBar = 1;
							}
							
							String ss;
							if(mGlobal.mLanguage == 1) {
								ss = String.format("ปรับค่าการซูมกราฟ ค่าในตอนนี้ = 1:%.0f", mZeekBar);
								textLabel.setText(ss);
							}
							else {
								ss = String.format("Adjust Zoom Graph. Scale Now = 1:%.0f", mZeekBar);
								textLabel.setText(ss);
							}
						}  
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) { }  
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) { }
					}; 
					seekbarZoom.setOnSeekBarChangeListener(SeekBarListener); 
					
					// setup a dialog window
					alertDialogBuilder.setCancelable(false).setPositiveButton(positiveLabel, 
							new DialogInterface.OnClickListener(){ 
								public void onClick(DialogInterface dialog, int id){
									// The slider's last value becomes the global zoom only here;
									// Cancel leaves mLogSetupXScale as it was.
									mGlobal.mLogSetupXScale = mZeekBar;
				        }
					}).setNegativeButton(negativeLabel, 
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
					});
					
					// create an alert dialog
					AlertDialog alert = alertDialogBuilder.create();
					alert.show();
		        }
		        else if(position == 1) {
					LayoutInflater inflater = 
						(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
					// The form is inflated without a parent and set as the dialog's view below.
					View formElementsView = inflater.inflate(R.layout.mornitor_setup_showhide_dlg,
					        null, false);
					
					final CheckBox mCheckRpm = (CheckBox)formElementsView.findViewById(R.id.ckGraphRpm);
					final CheckBox mCheckSpeedEcm = (CheckBox)formElementsView.findViewById(R.id.ckGraphSpeedEcm);
					final CheckBox mCheckTps= (CheckBox)formElementsView.findViewById(R.id.ckGraphTps);
					final CheckBox mCheckIgnDegree = (CheckBox)formElementsView.findViewById(R.id.ckGraphIgnDegree);
					final CheckBox mCheckInjPw = (CheckBox)formElementsView.findViewById(R.id.ckGraphInjPw);
					final CheckBox mCheckAfr = (CheckBox)formElementsView.findViewById(R.id.ckGraphAfr);
					final CheckBox mCheckBatt = (CheckBox)formElementsView.findViewById(R.id.ckGraphBatt);
					
					final EditText mEdRpm = (EditText)formElementsView.findViewById(R.id.edMaxRpm);
					final EditText mEdSpeedEcm = (EditText)formElementsView.findViewById(R.id.edMaxSpeedEcm);
					final EditText mEdTps = (EditText)formElementsView.findViewById(R.id.edMaxTps);
					final EditText mEdIgnDegree = (EditText)formElementsView.findViewById(R.id.edMaxIgnDegree);
					final EditText mEdInjPw = (EditText)formElementsView.findViewById(R.id.edMaxInjPw);
					final EditText mEdAfr = (EditText)formElementsView.findViewById(R.id.edMaxAfr);
					final EditText mEdBatt = (EditText)formElementsView.findViewById(R.id.edMaxBatt);
					
					// Boxes are only ever set to checked here; a channel whose flag is false keeps
					// the box state from the layout.
					if(mGlobal.mLogShowRpm == true) {
						mCheckRpm.setChecked(true);
					}
					if(mGlobal.mLogShowSpeedEcm == true) {
						mCheckSpeedEcm.setChecked(true);
					}
					if(mGlobal.mLogShowTps == true) {
						mCheckTps.setChecked(true);
					}
					if(mGlobal.mLogShowIgnDegree == true) {
						mCheckIgnDegree.setChecked(true);
					}
					if(mGlobal.mLogShowInjPw == true) {
						mCheckInjPw.setChecked(true);
					}
					if(mGlobal.mLogShowAfr == true) {
						mCheckAfr.setChecked(true);
					}
					if(mGlobal.mLogShowBatt == true) {
						mCheckBatt.setChecked(true);
					}

					// RPM, speed and TPS maximums are held in display units; the other four are
					// held multiplied by 100 and divided back for display.
					String sz = String.format("%.0f", mGlobal.mLogRpmMax);
					mEdRpm.setText(sz);
					sz = String.format("%.0f", mGlobal.mLogSpeedEcmMax); 
					mEdSpeedEcm.setText(sz);
					sz = String.format("%.0f", mGlobal.mLogTpsMax);
					mEdTps.setText(sz);
					// The /100 value is rounded to a whole number, so a stored 1450 shows "15",
					// and after OK it is saved again as 1500.
					sz = String.format("%.0f", mGlobal.mLogIgnDegMax/100);
					mEdIgnDegree.setText(sz);
					sz = String.format("%.0f", mGlobal.mLogInjPwMax/100);
					mEdInjPw.setText(sz);
					sz = String.format("%.0f", mGlobal.mLogAfrMax/100);
					mEdAfr.setText(sz);
					sz = String.format("%.0f", mGlobal.mLogBattMax/100);
					mEdBatt.setText(sz);
					
					AlertDialog show = new AlertDialog.Builder(MornitorDataLogSetupActivity.this)
					        .setView(formElementsView)
					        .setPositiveButton(mSzOK, new DialogInterface.OnClickListener() {
					            @Override
					            public void onClick(DialogInterface dialog, int id) {
					            	// Each show flag is overwritten from its box on OK, so
					            	// unchecking hides that channel.
					            	if(mCheckRpm.isChecked() == true){
					            		mGlobal.mLogShowRpm = true;
					            	}
					            	else {
					            		mGlobal.mLogShowRpm = false;
					            	}
					            	if(mCheckSpeedEcm.isChecked() == true){
					            		mGlobal.mLogShowSpeedEcm = true;
					            	}
					            	else {
					            		mGlobal.mLogShowSpeedEcm = false;
					            	}
					            	if(mCheckTps.isChecked() == true){
					            		mGlobal.mLogShowTps = true;
					            	}
					            	else {
					            		mGlobal.mLogShowTps = false;
					            	}
					            	if(mCheckIgnDegree.isChecked() == true){
					            		mGlobal.mLogShowIgnDegree = true;
					            	}
					            	else {
					            		mGlobal.mLogShowIgnDegree = false;
					            	}
					            	if(mCheckInjPw.isChecked() == true){
					            		mGlobal.mLogShowInjPw = true;
					            	}
					            	else {
					            		mGlobal.mLogShowInjPw = false;
					            	}
					            	if(mCheckAfr.isChecked() == true){
					            		mGlobal.mLogShowAfr = true;
					            	}
					            	else {
					            		mGlobal.mLogShowAfr = false;
					            	}
					            	if(mCheckBatt.isChecked() == true){
					            		mGlobal.mLogShowBatt = true;
					            	}
					            	else {
					            		mGlobal.mLogShowBatt = false;
					            	}
					            	
					            	// An empty field keeps the previous maximum; otherwise the
					            	// typed number replaces it and is then clamped.
					            	String sz = mEdRpm.getText().toString();
					        		if(!sz.equals("")) {
					        			mGlobal.mLogRpmMax = Float.parseFloat(sz);
					        			// The RPM maximum is clamped to at most 18000, and zero or
					        			// negative input becomes 1; for example 20000 becomes
					        			// 18000, -5 becomes 1, and 0.5 stays 0.5.
					        			if(mGlobal.mLogRpmMax > 18000) {
					        				mGlobal.mLogRpmMax = 18000;
					        			}
					        			else if(mGlobal.mLogRpmMax <= 0) {
					        				 mGlobal.mLogRpmMax = 1;
					        			}
					        		}
					        		
					        		sz = mEdSpeedEcm.getText().toString();
					        		if(!sz.equals("")) {
					        			mGlobal.mLogSpeedEcmMax = Float.parseFloat(sz);
					        			// The speed maximum is clamped to at most 200, with zero
					        			// or negative input stored as 1.
					        			if(mGlobal.mLogSpeedEcmMax > 200) {
					        				mGlobal.mLogSpeedEcmMax = 200;
					        			}
					        			else if(mGlobal.mLogSpeedEcmMax <= 0) {
					        				 mGlobal.mLogSpeedEcmMax = 1;
					        			}
					        		}
					        		
					        		sz = mEdTps.getText().toString();
					        		if(!sz.equals("")) {
					        			mGlobal.mLogTpsMax = Float.parseFloat(sz);
					        			// The TPS maximum is clamped to at most 100, with zero or
					        			// negative input stored as 1.
					        			if(mGlobal.mLogTpsMax > 100) {
					        				mGlobal.mLogTpsMax = 100;
					        			}
					        			else if(mGlobal.mLogTpsMax <= 0) {
					        				 mGlobal.mLogTpsMax = 1;
					        			}
					        		}
					        		
					        		sz = mEdIgnDegree.getText().toString();
					        		if(!sz.equals("")) {
					        			mGlobal.mLogIgnDegMax = Float.parseFloat(sz);
					        			// The clamp applies in display units before scaling: 75
					        			// becomes 60 and is stored as 6000, and -3 becomes 1 and
					        			// is stored as 100.
					        			if(mGlobal.mLogIgnDegMax > 60) {
					        				mGlobal.mLogIgnDegMax = 60;
					        			}
					        			else if(mGlobal.mLogIgnDegMax <= 0) {
					        				 mGlobal.mLogIgnDegMax = 1;
					        			}
					        			// Multiplying by 100 restores the stored form that the
					        			// /100 display above divides back out.
					        			mGlobal.mLogIgnDegMax *= 100;
					        		}
					        		
					        		sz = mEdInjPw.getText().toString();
					        		if(!sz.equals("")) {
					        			mGlobal.mLogInjPwMax = Float.parseFloat(sz);
					        			// The injection maximum is clamped to the range up to 30
					        			// in display units and then stored times 100; for example
					        			// 12 is stored as 1200.
					        			if(mGlobal.mLogInjPwMax > 30) {
					        				mGlobal.mLogInjPwMax = 30;
					        			}
					        			else if(mGlobal.mLogInjPwMax <= 0) {
					        				 mGlobal.mLogInjPwMax = 1;
					        			}
					        			mGlobal.mLogInjPwMax *= 100;
					        		}
					        		
					        		sz = mEdAfr.getText().toString();
					        		if(!sz.equals("")) {
					        			mGlobal.mLogAfrMax = Float.parseFloat(sz);
					        			// The AFR maximum is capped at 20, so any higher entry is
					        			// stored as 2000.
					        			if(mGlobal.mLogAfrMax > 20) {
					        				mGlobal.mLogAfrMax = 20;
					        			}
					        			else if(mGlobal.mLogAfrMax <= 0) {
					        				 mGlobal.mLogAfrMax = 1;
					        			}
					        			mGlobal.mLogAfrMax *= 100;
					        		}
					        		
					        		sz = mEdBatt.getText().toString();
					        		if(!sz.equals("")) {
					        			mGlobal.mLogBattMax = Float.parseFloat(sz);
					        			// The battery maximum is capped at 20 and stored times
					        			// 100, so 14 is stored as 1400.
					        			if(mGlobal.mLogBattMax > 20) {
					        				mGlobal.mLogBattMax = 20;
					        			}
					        			else if(mGlobal.mLogBattMax <= 0) {
					        				 mGlobal.mLogBattMax = 1;
					        			}
					        			mGlobal.mLogBattMax *= 100;
					        		}
					            }
					        }).show(); 
		        }// end if(position == 1)
			 }// end OnItemClick
		});
    } 

    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    	
    	// Leaving this screen always resets the play mode to 0.
    	mGlobal.mLogPlayMode = 0;
   	 	// The values go to a private preferences file under fixed keys; each key name pairs with
   	 	// one Globals field.
   	 	SharedPreferences pref = getApplicationContext().getSharedPreferences("API_DIAC_YAMAHA", MODE_PRIVATE);
   	 	SharedPreferences.Editor editor = pref.edit();
   	 	// Only the record-interval index is saved here; mLogSetupPlayTime and mLogSetupXScale are
   	 	// not written to preferences.
   	 	editor.putInt("datalogger_sampling", mGlobal.mLogSetupRecTime);
   	 	editor.putBoolean("datalogger_show_rpm", mGlobal.mLogShowRpm);
   	 	editor.putBoolean("datalogger_show_speed_ecm", mGlobal.mLogShowSpeedEcm);
   	 	editor.putBoolean("datalogger_show_tps", mGlobal.mLogShowTps);
   	 	editor.putBoolean("datalogger_show_igndeg", mGlobal.mLogShowIgnDegree);
   	 	editor.putBoolean("datalogger_show_injpw", mGlobal.mLogShowInjPw);
   	 	editor.putBoolean("datalogger_show_afr", mGlobal.mLogShowAfr);
   	 	editor.putBoolean("datalogger_show_batt", mGlobal.mLogShowBatt);
   	 	editor.putFloat("datalogger_max_rpm", mGlobal.mLogRpmMax);
	 	editor.putFloat("datalogger_max_speed_ecm", mGlobal.mLogSpeedEcmMax);
	 	editor.putFloat("datalogger_max_tps", mGlobal.mLogTpsMax);
	 	// These four maximums are saved in their times-100 stored form, not as the whole numbers
	 	// shown in the dialog.
	 	editor.putFloat("datalogger_max_igndeg", mGlobal.mLogIgnDegMax);
	 	editor.putFloat("datalogger_max_injpw", mGlobal.mLogInjPwMax);
	 	editor.putFloat("datalogger_max_afr", mGlobal.mLogAfrMax);
	 	editor.putFloat("datalogger_max_batt", mGlobal.mLogBattMax);
   	 	// commit() writes synchronously, so the values are on disk before onDestroy returns.
   	 	editor.commit();
    } 
}
