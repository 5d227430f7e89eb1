/*
 * Lets the user browse folders, starting at the shared file path, and pick a file. ShowFolder
 * rebuilds mFiles and the list adapter in the same order, so a row's position indexes its File.
 * Tapping a folder or ".." lists that folder, while tapping a file saves the current folder in
 * Globals, returns the folder and file name as the result and finishes.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileSelects extends Activity {

	Globals mGlobal;
	ListView mList;
	TextView mTxtTitle;
	File mFolder;
	/**
	 * Files in row order, cleared and refilled by each ShowFolder call.
	 */
	List<File> mFiles = new ArrayList<File>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_activity);

		mGlobal = Globals.getInstance();

		mTxtTitle = (TextView)findViewById(R.id.szTitle);
		mList = (ListView)findViewById(R.id.listMenu);
		mList.setDivider(new ColorDrawable(0xFFFFFFFF));
		mList.setDividerHeight(1);
		mList.setBackgroundColor(0xFF000000);
		mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = mFiles.get(position);
				if (file.isDirectory()) {
					ShowFolder(file);
				} else {
					// the chosen file's folder becomes the app's folder
					mGlobal.mFilePath = mFolder.getPath();
					Intent intent = new Intent();
					intent.putExtra("GetPath", mFolder.getPath());
					intent.putExtra("GetFileName", file.getName());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});

		ShowFolder(new File(mGlobal.mFilePath));
	}

	// Folders first, then files, ".." on top to go up
	private void ShowFolder(File folder) {
		mFolder = folder.getAbsoluteFile();
		mFiles.clear();
		List<String> names = new ArrayList<String>();

		// A root path has no parent, so it gets no ".." row.
		if (mFolder.getParentFile() != null) {
			mFiles.add(mFolder.getParentFile());
			names.add("..");
		}
		File[] list = mFolder.listFiles();
		// listFiles gives null for a folder it cannot read; an empty array leaves only the ".."
		// row.
		if (list == null) list = new File[0];
		Arrays.sort(list);
		// Pass 0 keeps directories and pass 1 keeps files, each in sorted order: [a, b.txt, c],
		// where a and c are folders, gives a/, c/, b.txt.
		for (int pass = 0; pass < 2; pass++) {
			for (File file : list) {
				if (file.isDirectory() == (pass == 0)) {
					mFiles.add(file);
					names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
				}
			}
		}

		Integer[] images = new Integer[names.size()];
		Arrays.fill(images, R.drawable.black_icon);
		mList.setAdapter(new MenuListAdapter(this, names.toArray(new String[0]), images));

		if (mGlobal.mLanguage == 0) {
			mTxtTitle.setText("Select File : " + mFolder.getPath());
		} else {
			mTxtTitle.setText("เลือกไฟล์ : " + mFolder.getPath());
		}
	}
}
