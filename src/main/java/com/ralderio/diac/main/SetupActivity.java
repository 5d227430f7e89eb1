/*
 * Shows a setup screen with four one-item menu lists (network, personal, system, bootloader) whose
 * headings and item labels are English when the shared Globals language value is 0 and the other
 * language otherwise. onCreate builds the views, styles the lists and wires the click handlers.
 * onResume runs after onCreate and again after any child screen closes. It rewrites the labels and
 * gives each list a new adapter, so a language changed in LanguageActivity shows on return.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

public class SetupActivity extends Activity {

	ListView mListNetwork;
	ListView mListPersonal;
	ListView mListSystem;
	ListView mListBootloader;
	
	Globals mGlobal;
	
	TextView mTxtTitle;
	TextView mTxtNetWork;
	TextView mTxtPersonal;
	TextView mTxtSystem;
	TextView mTxtBootloader;
	
	/**
	 * Each label array holds one entry, paired with the one-entry icon array of the same group, so
	 * position 0 is the only item a list can report.
	 */
	String[] mSetupPersonal = new String[1];
	String[] mSetupSystem = new String[1];
	String[] mSetupBootloader = new String[1];
	String[] mSetupNetwork = new String[1];

	Integer[] mImgNetwork = {R.drawable.buetooth_blue_icon};
	Integer[] mImgPersonal = {R.drawable.language_icon,};
	Integer[] mImgSystem = {R.drawable.info_icon,};
	Integer[] mImgBootloader = {R.drawable.bootloader2_icon,};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_activity);
		
		mGlobal = Globals.getInstance();

		mTxtTitle = (TextView)findViewById(R.id.szTitle);
		
		mTxtNetWork = (TextView)findViewById(R.id.szWifiNetwork);
		mTxtPersonal = (TextView)findViewById(R.id.szPersonal);
		mTxtSystem = (TextView)findViewById(R.id.szSystem);
		mTxtBootloader = (TextView)findViewById(R.id.szBootloader);
		
		// Any language value other than 0 falls to the other-language branch; the same test and
		// strings are repeated in onResume.
		if (mGlobal.mLanguage == 0){
			mTxtTitle.setText("Setup");

			mTxtNetWork.setText("Wireless and Networks");
			mSetupNetwork[0]  = "Bluetooth";

			mTxtPersonal.setText("Personal");
			mSetupPersonal[0]  = "Language";

			mTxtSystem.setText("System");
			mSetupSystem[0]  = "About";

			mTxtBootloader.setText("Bootloader");
			mSetupBootloader[0] = "Upgrade Firmware";			
		}else{
			mTxtTitle.setText("ตั้งค่า");

			mTxtNetWork.setText("ตั้งค่าการสื่อสาร");
			mSetupNetwork[0]  = "บลูทูธ";

			mTxtPersonal.setText("ตั้งค่าบุคคล");
			mSetupPersonal[0]  = "ภาษา";

			mTxtSystem.setText("ตั้งค่าโปรแกรม");
			mSetupSystem[0]  = "เกี่ยวกับโปรแกรม";

			mTxtBootloader.setText("อัพเกรดโปรแกรม");
			mSetupBootloader[0] = "อัพเกรดโปรแกรมกล่อง";			
		}
						
		// The adapter receives the label array filled just above, so the labels must be set before
		// this line.
		MenuListAdapter adapterNetwork = new MenuListAdapter(this, mSetupNetwork, mImgNetwork);
		mListNetwork = (ListView) findViewById(R.id.listNetwork);
		mListNetwork.setAdapter(adapterNetwork);
		mListNetwork.setDivider(new ColorDrawable(Color.WHITE));
		// The network list gets a 3-pixel divider while the other three use 1 pixel; dividers and
		// background are set only here, and onResume keeps them because findViewById returns the
		// same list views.
		mListNetwork.setDividerHeight(3);
		mListNetwork.setBackgroundColor(Color.BLACK);
		
		MenuListAdapter adapterPersonal = new MenuListAdapter(this, mSetupPersonal, mImgPersonal);
		mListPersonal = (ListView) findViewById(R.id.listPersonal);
		mListPersonal.setAdapter(adapterPersonal);
		mListPersonal.setDivider(new ColorDrawable(Color.WHITE));
		mListPersonal.setDividerHeight(1);
		mListPersonal.setBackgroundColor(Color.BLACK);

		MenuListAdapter adapterSystem = new MenuListAdapter(this, mSetupSystem, mImgSystem);
		mListSystem = (ListView) findViewById(R.id.listSystem);
		mListSystem.setAdapter(adapterSystem);
		mListSystem.setDivider(new ColorDrawable(Color.WHITE));
		mListSystem.setDividerHeight(1);
		mListSystem.setBackgroundColor(Color.BLACK);

		MenuListAdapter adapterBootloader = new MenuListAdapter(this, mSetupBootloader, mImgBootloader);
		mListBootloader = (ListView) findViewById(R.id.listBootloader);
		mListBootloader.setAdapter(adapterBootloader);
		mListBootloader.setDivider(new ColorDrawable(Color.WHITE));
		mListBootloader.setDividerHeight(1);
		mListBootloader.setBackgroundColor(Color.BLACK);

		mListNetwork.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Tapping the Bluetooth item starts no new screen; it returns RESULT_OK with an
				// empty Intent to whichever activity started this one for a result, then closes.
				if (position == 0) {
					Intent intent = new Intent();
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
				
		mListPersonal.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if( position == 0){
					// The other three lists open a child screen with startActivity, so this
					// activity stays open and onResume refreshes it when the child closes.
					Intent languageView = new Intent( getApplicationContext(), LanguageActivity.class);					
					startActivity( languageView);
				}
			}			
		});
		
		mListSystem.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if( position == 0){
					Intent aboutView = new Intent( getApplicationContext(), AboutActivity.class);					
					startActivity( aboutView);
				}
			}			
		});
		
		mListBootloader.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if( position == 0){
					Intent bootloaderView = new Intent( getApplicationContext(), BootloaderActivity.class);					
					startActivity( bootloaderView);
				}
			}			
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// This block is needed on every return because mLanguage may have been changed while
		// another screen was in front.
		if (mGlobal.mLanguage == 0){
			mTxtTitle.setText("Setup");

			mTxtNetWork.setText("Wireless and Networks");
			mSetupNetwork[0]  = "Bluetooth";

			mTxtPersonal.setText("Personal");
			mSetupPersonal[0]  = "Language";

			mTxtSystem.setText("System");
			mSetupSystem[0]  = "About";

			mTxtBootloader.setText("Bootloader");
			mSetupBootloader[0] = "Upgrade Firmware";			
		}else{
			mTxtTitle.setText("ตั้งค่า");

			mTxtNetWork.setText("ตั้งค่าการสื่อสาร");
			mSetupNetwork[0]  = "บลูทูธ";

			mTxtPersonal.setText("ตั้งค่าบุคคล");
			mSetupPersonal[0]  = "ภาษา";

			mTxtSystem.setText("ตั้งค่าโปรแกรม");
			mSetupSystem[0]  = "เกี่ยวกับโปรแกรม";

			mTxtBootloader.setText("อัพเกรดโปรแกรม");
			mSetupBootloader[0] = "อัพเกรดโปรแกรมกล่อง";			
		}
						
		// A new adapter is created for each list instead of reusing the old one, so the lists are
		// rebuilt from the updated label arrays.
		MenuListAdapter adapterNetwork = new MenuListAdapter(this, mSetupNetwork, mImgNetwork);
		mListNetwork = (ListView) findViewById(R.id.listNetwork);
		mListNetwork.setAdapter(adapterNetwork);
				
		MenuListAdapter adapterPersonal = new MenuListAdapter(this, mSetupPersonal, mImgPersonal);
		mListPersonal = (ListView) findViewById(R.id.listPersonal);
		mListPersonal.setAdapter(adapterPersonal);

		MenuListAdapter adapterSystem = new MenuListAdapter(this, mSetupSystem, mImgSystem);
		mListSystem = (ListView) findViewById(R.id.listSystem);
		mListSystem.setAdapter(adapterSystem);

		MenuListAdapter adapterBootloader = new MenuListAdapter(this, mSetupBootloader, mImgBootloader);
		mListBootloader = (ListView) findViewById(R.id.listBootloader);
		mListBootloader.setAdapter(adapterBootloader);
	}	
}
