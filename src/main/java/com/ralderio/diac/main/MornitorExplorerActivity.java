/*
 * Lets the user pick a data-logger file and load it into the shared Globals log arrays, or write
 * those arrays back out as a .log file built from hex-digit fields. selectFile starts FileSelects,
 * and onActivityResult puts the chosen name into the edit box. openFile and saveFile then read
 * that box, so a name must be there, picked or typed, before either does anything. Both paths use
 * mGlobal.mFilePath as the folder and mGlobal.mLanguage to choose between two sets of messages.
 * FileSave always writes the long record layout, while FileOpen accepts both a short and a long
 * layout and ends the activity with a result code on success or on a rejected file.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class MornitorExplorerActivity extends Activity {
	
	Globals mGlobal;
	TextView mTxtTitle;
    String curPathName;
    String curFileName;
    Button mButtonSelectFile;
    Button mButtonOpenFile;
    Button mButtonSaveFile;
    TextView mFilePath;
    EditText mEdittext;
    /**
     * Number of chars FileOpen pulls per read. A record can straddle two blocks, which the parser
     * handles by keeping unparsed text buffered.
     */
    static final int READ_BLOCK_SIZE = 500;
	
	/**
	 * Request code that onActivityResult matches to recognise the picker's answer.
	 */
	private static final int REQUEST_PATH = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mornitor_explorer_activity);
		
		mGlobal = Globals.getInstance();
		
        mFilePath = (TextView) findViewById(R.id.szFilePath);
        mEdittext = (EditText)findViewById(R.id.editText);
		
		// Shows the folder in use; FileSave and FileOpen both build their File from this same
		// value.
		mFilePath.setText(mGlobal.mFilePath);
		
		mTxtTitle = (TextView)findViewById(R.id.szTitle);
		mButtonSelectFile = (Button)findViewById(R.id.btn_selectfile);
        mButtonOpenFile = (Button)findViewById(R.id.btn_open);
        mButtonSaveFile = (Button)findViewById(R.id.btn_save);
        // mLanguage 1 selects the alternate label set, and any other value gives the English
        // labels.
        if(mGlobal.mLanguage == 1){
        	mTxtTitle.setText("เปิดไฟล์.../บันทักไฟล์...");
            mButtonSelectFile.setText("เลือกไฟล์ Data Logger");
            mButtonOpenFile.setText("เปิดไฟล์...");
            mButtonSaveFile.setText("บันทึกไฟล์...");
        } else
        {
        	mTxtTitle.setText("File Open.../Save As...");
            mButtonSelectFile.setText("Select file Data Logger");
            mButtonOpenFile.setText("Open...");
            mButtonSaveFile.setText("Save As...");
        }
		
	}
	
	/**
	 * Opens the FileSelects picker; its answer arrives in onActivityResult under REQUEST_PATH.
	 */
	public void selectFile(View v) {
		Intent intent = new Intent(MornitorExplorerActivity.this, FileSelects.class);
		startActivityForResult(intent, REQUEST_PATH);
	}
	public void openFile(View v) {
		FileOpen();
	}
	public void saveFile(View v) {
		FileSave();
	}
	
	/**
	 * Only an OK result for REQUEST_PATH copies the chosen name into the edit box. The path label
	 * is refreshed from mGlobal.mFilePath for any result, cancel included.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	if(requestCode == REQUEST_PATH){
        	if(resultCode == RESULT_OK){
        		curPathName = data.getStringExtra("GetPath");
        		curFileName = data.getStringExtra("GetFileName"); 
        		mEdittext.setText(curFileName);
        	}
        }
		mFilePath.setText(mGlobal.mFilePath);        
	}	
	
    /**
     * Writes the header and then one long-layout record per log slot, from 0 through mLogIndexMax
     * inclusive, reporting the outcome with a toast.
     */
    private void FileSave()
    {		
        try
        {
         //Kiem ten ten tep trong hop EditBox
         curFileName = mEdittext.getText().toString();
         if(curFileName.equals("")) return;
         String sz = curFileName.toString();
         if (!sz.equals(""))
         {
             //kiem ten tep co phan mo rong khong
             int x = sz.indexOf(".");
             // Forces a .log extension, cutting at the first dot: "run" becomes "run.log",
             // "run.txt" becomes "run.log", and "a.b.log" becomes "a.log" because ".b.log" is not
             // ".log".
             if (x == -1) {
            	 sz += ".log";
             } else {
                 String su = sz.substring(x, sz.length());
                 if (!su.equals(".log")) {
                	 sz = sz.substring(0, x)+ ".log";
                 }
             }

         }
         // them ten tep vao duong dan
         File file = new File(mGlobal.mFilePath, sz);
         //kiem tra tep co ton tai khong? ghi de hoac tao moi tep
         if (!file.exists())
             file.createNewFile();
         // FileOutputStream truncates an existing file, so a save overwrites rather than appends.
         FileOutputStream fileout = new FileOutputStream(file.getPath());         
         // The header is the 20-char long-layout marker followed by the record time as four hex
         // digits. FileOpen compares these same 20 chars to choose its long layout.
         sz = "20";
         sz += "00";
         sz += "30";
         sz += "0A";
         sz += "20";
         sz += "0B";
         sz += "20";
         sz += "0C";
         sz += "20";
         sz += "0D";


         sz += Int2String(mGlobal.mLogSetupRecTime);
         fileout.write(sz.getBytes());

		// The loop is inclusive, so mLogIndexMax is the last index, not the count. Each record is
		// 104 chars: ten 4-digit channels, fourteen "0000" blocks and one 8-digit zero. FileOpen
		// reads this as ten data fields, twelve skipped 4-char fields and two 8-char fields.
		for (int i = 0; i <= mGlobal.mLogIndexMax; i++) {
			sz = Int2String(mGlobal.mLogArrRpm[i]);
			sz += Int2String(mGlobal.mLogArrSpeedEcm[i]);
			sz += Int2String(mGlobal.mLogArrSpeedGps[i]);
			sz += Int2String(mGlobal.mLogArrTps[i]);
			sz += Int2String(mGlobal.mLogArrIgnDeg[i]);
			sz += Int2String(mGlobal.mLogArrInjPw[i]);
			sz += Int2String(mGlobal.mLogArrAfr[i]);
			sz += Int2String(mGlobal.mLogArrBatt[i]);
			sz += Int2String(mGlobal.mLogArrEct[i]);
			sz += Int2String(mGlobal.mLogArrIat[i]);
			// remaining channels are written as zero
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";
			sz += "0000";

			// The final "0000" plus the last zero block completes the first 8-char field, and
			// Int2String4Word(0) supplies the second.
			fileout.write((sz + "0000" + Int2String4Word(0)).getBytes());
     }
     fileout.close();
     if(mGlobal.mLanguage == 1){
     	Toast.makeText(getBaseContext(), "บันทึกไฟล์สำเร็จ!", Toast.LENGTH_SHORT).show();
     } else
     {
     	Toast.makeText(getBaseContext(), "File saved successfully!", Toast.LENGTH_SHORT).show();
     }
   }
    catch (Exception e)
    {
     // Any I/O failure, including one partway through the records, ends here with only the failure
     // message, and the file may be left partly written.
     e.printStackTrace();
     if(mGlobal.mLanguage == 1){
     	Toast.makeText(getBaseContext(), "ไม่สามารถบันทึกไฟล์ได้!", Toast.LENGTH_SHORT).show();
     } else
     {
     	Toast.makeText(getBaseContext(), "File is not save!", Toast.LENGTH_SHORT).show();
     }
   }
}
 	
    /**
     * Parses the named .log file into the Globals log arrays, starting at slot 0, and closes the
     * activity with RESULT_OK. A bad name or header closes it with RESULT_CANCELED instead.
     */
    private void FileOpen()
    {
        String sz;
        String su;
        boolean nFile = false;
	try
    {
	 //Kiem ten ten tep trong hop EditBox
	 curFileName = mEdittext.getText().toString();
	 if(curFileName.equals("")) return;
	 // ft stays true only while the name's text from its first dot is ".log" and the header
	 // matches. fRead marks that the header has already been handled.
	 boolean ft = true;
	 boolean fRead = false;
	 sz = curFileName.toString();
	 if (!sz.equals(""))
    {
	 //kiem ten tep co phan mo rong khong
	 int x = sz.indexOf(".");
	 if (x == -1) {
		 ft = false;
	 } else {
	     su = sz.substring(x, sz.length());
	     if (!su.equals(".log")) {
	         ft = false;
	     }
	 }		 
     }
     // A rejected name skips reading entirely and falls through to the cancel path below.
     if(ft){
     File file = new File(mGlobal.mFilePath, curFileName);
     FileInputStream fileIn = new FileInputStream(file.getPath());
     InputStreamReader InputRead = new InputStreamReader(fileIn);

     char[] inputBuffer = new char[READ_BLOCK_SIZE];      
    
     sz = "";
     int charRead;
     // field position inside the current record, kept across read blocks
     int nRes1 = 0;
     // Each block is appended to sz, which holds all text not yet parsed, so a field cut at a
     // block edge is completed by the next block.
     while ((charRead = InputRead.read(inputBuffer)) > 0)
     {                
     // char to string conversion
     String readstring = String.copyValueOf(inputBuffer, 0, charRead);
     sz += readstring;
     // The header is parsed once, as soon as 24 chars (20 marker plus 4 time) are buffered.
     if(!fRead && ft){
    	 //==================================Read header logger===============================//
         if (sz.length() >= 4 * 6)
         {
           fRead = true;
           su = sz.substring(0, 4 * 5);
           // The two markers differ in one char. "2000200A..." selects the short six-field layout,
           // and "2000300A..." selects the long layout written by FileSave.
           if (su.equals("2000200A200B200C200D"))
           {
        	   sz = sz.substring(4 * 5, sz.length());
        	   su = sz.substring(0, 4);
	           // The record time is four hex digits, so "012C" gives 300.
	           mGlobal.mLogSetupRecTime = Integer.parseInt(su, 16);
	           sz = sz.substring(4, sz.length());
	           // Records are counted from slot 0, overwriting whatever the arrays held before.
	           mGlobal.mLogIndexMax = 0;
	           nFile = false;
           }
           else if (su.equals("2000300A200B200C200D"))
           {
	           sz = sz.substring(4 * 5, sz.length());
	           su = sz.substring(0, 4);
	           mGlobal.mLogSetupRecTime = Integer.parseInt(su, 16);
	           sz = sz.substring(4, sz.length());
	           mGlobal.mLogIndexMax = 0;
	           nFile = true;
           }
           else {
        	   // Any other marker rejects the file. The loop still reads to the end, but each
        	   // block is discarded.
        	   ft = false;
        	   sz="";
           }
         }
    }
    //==================================Fortsetzung Lesen=================================//
	if(ft)
	{
		 if(!nFile){
			// short records: rpm, tps, ignition, injection, afr, battery
		     while(sz.length()>=24)
		     {
		    	 // A pass starts only when 24 chars are buffered, enough for all six fields. Each
		    	 // pass therefore completes one record, and nRes1 is back at 0 when it ends.
		    	 if(nRes1 == 0){
		    		if(sz.length()>=4){
		    		   su = sz.substring(0, 4);
		    		   mGlobal.mLogArrRpm[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
		    		   nRes1++;
		    		}
		    		if(sz.length()>=4)
		    		    sz = sz.substring(4, sz.length());
			     }
			     if(nRes1 == 1){
			    	if(sz.length()>=4){
					   su = sz.substring(0, 4);
					   mGlobal.mLogArrTps[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
					   nRes1++;
					}
					if(sz.length()>=4)
						sz = sz.substring(4, sz.length());
				 }
				 if(nRes1 == 2){
				   	if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   // The cast keeps the low 16 bits as signed, so "fff6" parses to 65526
						   // and is stored as -10, matching how Int2String writes a negative
						   // value.
						   mGlobal.mLogArrIgnDeg[mGlobal.mLogIndexMax] = (short) Integer.parseInt(su, 16);
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
				 }
				 if(nRes1 == 3){
				   	if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   mGlobal.mLogArrInjPw[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
				 }
				 if(nRes1 == 4){
					if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   mGlobal.mLogArrAfr[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
				 }
				 if(nRes1 == 5){
					if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   mGlobal.mLogArrBatt[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
						   nRes1=0;
						   // A record counts only once its last field has been stored.
						   mGlobal.mLogIndexMax++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
				 }
			  }
		 }else{
		     // long records, one field per pass
		     while(sz.length()>=8)
		     {
		    	 // The loop needs 8 chars to cover the two 8-char fields at positions 22 and 23.
		    	 // When 4 to 7 chars are left, a 4-char field waits for the next block, and nRes1
		    	 // resumes at that field.
		    	 if(nRes1 == 0){
		    		if(sz.length()>=4){
		    		   su = sz.substring(0, 4);
		    		   mGlobal.mLogArrRpm[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
		    		   nRes1++;
		    		}
		    		if(sz.length()>=4)
		    		    sz = sz.substring(4, sz.length());
		    		// continue returns to the length check before each field, so the next field is
		    		// read only if the buffer still holds it.
		    		continue;
			     }
			     if(nRes1 == 1){
			    	if(sz.length()>=4){
					   su = sz.substring(0, 4);
					   mGlobal.mLogArrSpeedEcm[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
					   nRes1++;
					}
					if(sz.length()>=4)
						sz = sz.substring(4, sz.length());
					continue;
				 }
			     if(nRes1 == 2){
				   	if(sz.length()>=4){
					   su = sz.substring(0, 4);
					   mGlobal.mLogArrSpeedGps[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
					   nRes1++;
					}
					if(sz.length()>=4)
						sz = sz.substring(4, sz.length());
					continue;
				 }
				if(nRes1 == 3){
			    	if(sz.length()>=4){
					   su = sz.substring(0, 4);
					   mGlobal.mLogArrTps[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
					   nRes1++;
					}
					if(sz.length()>=4)
						sz = sz.substring(4, sz.length());
					continue;
				 }
				 if(nRes1 == 4){
				   	if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   mGlobal.mLogArrIgnDeg[mGlobal.mLogIndexMax] = (short) Integer.parseInt(su, 16);
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 5){
				   	if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   mGlobal.mLogArrInjPw[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 6){
					if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   mGlobal.mLogArrAfr[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 7){
					if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   mGlobal.mLogArrBatt[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 8){
				   	if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   mGlobal.mLogArrEct[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 9){
				   	if(sz.length()>=4){
						   su = sz.substring(0, 4);
						   mGlobal.mLogArrIat[mGlobal.mLogIndexMax] = Integer.parseInt(su, 16);
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 // fields 10 to 21 are skipped
				 if(nRes1 == 10){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 11){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 12){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 13){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 14){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 15){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 16){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 17){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 18){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 19){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 20){
					if(sz.length()>=4){
						   nRes1++;
						}
						if(sz.length()>=4)
							sz = sz.substring(4, sz.length());
						continue;
				 }
				 if(nRes1 == 21){
						if(sz.length()>=4){
							   nRes1++;
							}
							if(sz.length()>=4)
								sz = sz.substring(4, sz.length());
							continue;
					}
				 if(nRes1 == 22){
					// Positions 22 and 23 take 8 chars each and are consumed without being stored.
					if(sz.length()>=8){
					   su = sz.substring(0, 8);
						   nRes1++;
						}
						if(sz.length()>=8)
							sz = sz.substring(8, sz.length());
						continue;
				 }
				 if(nRes1 == 23){
					if(sz.length()>=8){
					   su = sz.substring(0, 8);
						   nRes1=0;
						   // After the 24th field the record is complete and the slot index
						   // advances.
						   mGlobal.mLogIndexMax++;
						}
						if(sz.length()>=8)
							sz = sz.substring(8, sz.length());
				 }
		     }
		 }
	}               
     // Clears the buffer once the file is rejected, so later blocks do not pile up.
     if(!ft){
    	 sz = "";
     }
    }
     InputRead.close();
    }
    // A rejected name or marker shows the error, returns RESULT_CANCELED and closes the activity.
    if(!ft){    	    
    	if(mGlobal.mLanguage == 1){
        	Toast.makeText(getBaseContext(), "ไฟล์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!", Toast.LENGTH_SHORT).show();
        } else
        {
        	Toast.makeText(getBaseContext(), "File is incorrect, Cannot open file!", Toast.LENGTH_SHORT).show();
        }
    	Intent intent = new Intent();
    	setResult(RESULT_CANCELED, intent);
    	finish();
    }    
    else{    	
    	// mLogIndexMax held the number of complete records; subtracting one turns it into the last
    	// index, the form FileSave's inclusive loop expects, so three records give 2. A partial
    	// trailing record may have filled some fields of the next slot, but it is not counted.
    	mGlobal.mLogIndexMax -= 1;    	
    	if(mGlobal.mLanguage == 1){
        	Toast.makeText(getBaseContext(),"อ่านไฟล์สำเร็จ!",Toast.LENGTH_SHORT).show();
        } else
        {
        	Toast.makeText(getBaseContext(), "File read successfully!", Toast.LENGTH_SHORT).show();
        }
    	// Playback position restarts at the first loaded record.
    	mGlobal.mLogIndex = 0;    	
    	Intent intent = new Intent();
    	setResult(RESULT_OK, intent);
    	finish();
    }
   }
    catch (Exception e)
    {
    	// Reached on a read error, a non-hex field where parseInt throws, or a record past an
    	// array's end. The message is shown, but the activity stays open, no result is set, and
    	// the arrays keep whatever parsing had stored.
    	e.printStackTrace();
    	if(mGlobal.mLanguage == 1){
    		Toast.makeText(getBaseContext(), "ไฟล์ไม่ถูกต้อง, ไม่สามารถเปิดไฟล์ได้!", Toast.LENGTH_SHORT).show();
        } else
        {
        	Toast.makeText(getBaseContext(), "File is incorrect, Cannot open file!", Toast.LENGTH_SHORT).show();
        }
   }
}
	 
    /**
     * Formats the low 16 bits of data as four lowercase hex digits, left-padded with zeros. For
     * example, 300 gives "012c", -10 gives "fff6", and 70000 (0x11170) loses its top bits to give
     * "1170".
     */
    private String Int2String(int data)
    {    	
    	int y;
    	String su;
    	String sz;
    	if(data == 0)
    		sz = "0000";
    	else{
    		sz = Integer.toHexString(data & 0xFFFF);
    		int x = sz.length();
    	    if (x < 4)
    	    {
    	        for (y = 0; y < 4 - x; y++)
    	        {
    	            su = "0";
    	            sz = su + sz;
    	        }
    	    }
    	}        
    	return sz; 
        
    }
    
    /**
     * Renders data as hundredths and drops a zero fraction. For example, 5 gives "0.05", 12 gives
     * "0.12", -5 gives "-0.05", 105 gives "1.05", 1234 gives "12.34", 1200 gives "12", and 0 gives
     * "0".
     */
    private String IntString(int data)
    {    	
        String sz;
        if(data == 0)
    		sz = "0";
    	else{
    		sz = String.format("%d", data);
    		if (sz.length() < 3)
    	    {
    	        if (sz.length() == 2)
    	        {
    	            if (sz.substring(0, 1).equals("-"))
    	            {
    	                sz = sz.substring(1);
    	                sz = "-0.0" + sz;
    	            }
    	            else
    	                sz = "0." + sz;                   
    	        }
    	        else if (sz.length() == 1)
    	        {
    	            sz = "0.0" + sz;
    	        }
    	    }
    	    else
    	    {
    	        //...pelajari berapa string tersebut
    	        int x = sz.length();
    	        //...string tempel dari 2 karakter terakhir
    	        String ss = ".";
    	        ss += sz.substring(x - 2);
    	        //...cari karakter "."
    	        int y = ss.indexOf(".");
    	        //ambil karakter dibelakang "."
    	        int nVal = Integer.parseInt(ss.substring(y + 1, ss.length()));
    	        //Jika> 0 // Silakan tampilkan dengan koma
    	        if (nVal > 0)
    	        {
    	            String su = sz.substring(0, x - 2);
    	            // For -12 the part before the last two digits is just "-", so a 0 is added to
    	            // give "-0.12".
    	            if (su.equals("-"))
    	            {
    	                su = su + "0";
    	            }
    	            sz = su + ss;
    	        }
    	        else
    	        {
    	            sz = sz.substring(0, x - 2);
    	        }
    	    }
    	}  
    	return sz; 
        
    }
    
    /**
     * Formats the full 32-bit value as lowercase hex padded to eight digits. For example, 0 gives
     * "00000000", 255 gives "000000ff", and -1 gives "ffffffff".
     */
    private String Int2String4Word(int data)
    {    	
    	int y;
    	String su;
    	String sz;
    	if(data == 0)
    		sz = "00000000";
    	else{
    		sz = Integer.toHexString(data);
    		int x = sz.length();
    	    if (x < 8)
    	    {
    	        for (y = 0; y < 8 - x; y++)
    	        {
    	            su = "0";
    	            sz = su + sz;
    	        }
    	    }
    	}        
    	return sz;         
    }
    
}
