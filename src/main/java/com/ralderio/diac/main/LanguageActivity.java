/*
 * Shows a two-row language picker whose title follows the shared language index in Globals, where
 * 0 gives English and any other value gives Thai. Tapping a row stores its position as the new
 * index, both in Globals and in private shared preferences, then closes the screen.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class LanguageActivity extends Activity {

	Globals mGlobal;
	/**
	 * Array order defines the language index: position 0 is English and position 1 is Thai.
	 */
	String[] mSetupLanguage = new String[]
						{
							"English (United Kingdom)",
							"ไทย"
						};
	/**
	 * One icon per entry in mSetupLanguage.
	 */
	Integer[] mImgList = new Integer[]{
							R.drawable.black_icon,
							R.drawable.black_icon
						};	
	ListView mList;
	TextView mTxtTitle;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_activity);

    	mGlobal = Globals.getInstance();
    	
		mTxtTitle = (TextView)findViewById(R.id.szTitle);
		if(mGlobal.mLanguage == 0){
			mTxtTitle.setText("Language");
		}else{
			mTxtTitle.setText("ภาษา");
		}		
	    
	    MenuListAdapter adapterList = new MenuListAdapter(LanguageActivity.this, mSetupLanguage, mImgList);
	    mList = (ListView)findViewById(R.id.listMenu);
	    mList.setAdapter(adapterList);
	    mList.setDivider(new ColorDrawable(0xFFFFFFFF));
	    mList.setDividerHeight(1);
	    mList.setBackgroundColor(0xFF000000);
	    mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped row's position becomes the language index directly, so list order
				// must match the index values.
				mGlobal.mLanguage = position;

				SharedPreferences pref = getApplicationContext().getSharedPreferences("API_DIAC_YAMAHA", MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("language", mGlobal.mLanguage);
				// commit writes synchronously, so the value is saved before finish closes the
				// activity.
				editor.commit();
				
				finish();
			}
		});	     
    }
}
