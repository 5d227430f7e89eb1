/*
 * Shows a fixed about message in the message-box layout, with the title and button text chosen by
 * the shared language setting, and closes itself when the button is pressed.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class AboutActivity extends Activity {

	Globals mGlobal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagebox_dlg);

		mGlobal = Globals.getInstance();

		TextView title = (TextView) findViewById(R.id.szTitle);
		TextView msg = (TextView) findViewById(R.id.szMain);
		Button button = (Button) findViewById(R.id.btnCancel);

		// Language 0 gives the English labels and any other value gives the Thai ones; the message
		// text is the same in both.
		if (mGlobal.mLanguage == 0) {
			title.setText("About");
			button.setText("Ok");
		} else {
			title.setText("เกี่ยวกับโปรแกรม");
			button.setText("ตกลง");
		}
		msg.setText("Diac for Motorbike v1.0");

		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
