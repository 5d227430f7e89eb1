/*
 * Lists the paired Bluetooth devices and returns the address of the tapped one under
 * EXTRA_DEVICE_ADDRESS. onCreate fills the labels and mAddress in the same loop, so a row's
 * position picks its address from mAddress.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectDevicesActivity extends Activity {

	// Return Intent extra
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	Globals mGlobal;
	ListView mList;
	TextView mTxtTitle;
	/**
	 * Device addresses in row order, parallel to the labels given to the adapter.
	 */
	List<String> mAddress = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_activity);

		mGlobal = Globals.getInstance();

		mTxtTitle = (TextView)findViewById(R.id.szTitle);
		// Language 0 gives the English title and any other value gives the Thai one.
		if(mGlobal.mLanguage == 0){
			mTxtTitle.setText("Select a device to connect");
		}else{
			mTxtTitle.setText("เลือกอุปกรณ์ที่จะเชื่อมต่อ");
		}

		// The paired devices, name and address
		List<String> names = new ArrayList<String>();
		List<Integer> images = new ArrayList<Integer>();
		// Only devices already paired are listed, each as a two-line label with the name above the
		// address. With no paired devices the list is empty.
		for (BluetoothDevice device : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
			names.add(device.getName() + "\n" + device.getAddress());
			// One icon per device keeps the image array as long as the label array.
			images.add(R.drawable.buetooth_blue_icon);
			mAddress.add(device.getAddress());
		}

		MenuListAdapter adapterList = new MenuListAdapter(this, names.toArray(new String[0]), images.toArray(new Integer[0]));
		mList = (ListView)findViewById(R.id.listMenu);
		mList.setAdapter(adapterList);
		mList.setDivider(new ColorDrawable(0xFFFFFFFF));
		mList.setDividerHeight(1);
		mList.setBackgroundColor(0xFF000000);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra(EXTRA_DEVICE_ADDRESS, mAddress.get(position));
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}
}
