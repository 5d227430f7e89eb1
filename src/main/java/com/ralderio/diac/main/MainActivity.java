/*
 * Runs a Bluetooth diagnostic link to an external box from the app's main screen. A 50 ms timer
 * posts myRunnable to the main thread. Each pass either auto-connects to a matching paired device
 * or, once connected, sends the next 6-byte command for the current mode (monitor, analysis or
 * special function) or the next 64-byte firmware frame. Replies arrive through mHandler, which
 * decodes them into the shared Globals object and moves mGlobal.mCmmStep forward, so the next tick
 * knows what to send. Menu buttons reset that state and show two dialogs, and the tick opens the
 * chosen screen once the box answers, times out after about 15 s, and samples readings into the
 * data-logger arrays.
 */
package com.ralderio.diac.main;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Protocol progress and decoded readings are written to the Globals object fetched in onCreate
 * rather than kept in fields of this class. The fields here hold only connection bookkeeping, the
 * raw frame buffers and the dialogs.
 */
public class MainActivity extends AppCompatActivity {

    // Debugging
    private static final String TAG = "Bluetooth";

    /**
     * Shared object from Globals.getInstance(). The tick, the reply handler and the button
     * handlers all read and write its mode, step, counters and readings, and all of them run on
     * the main thread.
     */
    Globals mGlobal;
    /**
     * Custom view used as the whole content. The tick redraws it when mStatusSz has been replaced.
     */
    public MainView mView;
    /**
     * Background timer created in onCreate that fires every 50 ms. onDestroy cancels it.
     */
    Timer mTimer;
    /**
     * Bound to the thread that constructs the activity, which is the main thread, so runnables
     * posted from the timer thread run where views and dialogs may be touched.
     */
    final Handler mTimerHandler = new Handler();



    /**
     * Bundle key under which the device-name message carries the name read in the
     * MESSAGE_DEVICE_NAME case.
     */
    public static final String DEVICE_NAME = "device_name";
    /**
     * Bundle key for the text shown by the MESSAGE_TOAST case.
     */
    public static final String TOAST = "toast";
    // Message types sent from the BluetoothService Handler
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * For this message msg.obj holds the received bytes. For MESSAGE_STATE_CHANGE, arg1 holds the
     * new service state.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 5;


    /**
     * Unsigned copy (0 to 255) of the last received frame, filled by mHandler. The decoders read
     * the item id from index 2 and data from indices 3 and 4.
     */
    private int[] mByteIn = new int[64];
    /**
     * Staging buffer for 64-byte firmware frames. SendFrame narrows each int to a byte.
     */
    private int[] mByteOut = new int[64];
    /**
     * Signed copy of the same received bytes as mByteIn.
     */
    private byte[] mByte = new byte[64];

    // Intent request codes
    private static final int BLUETOOTH_REQUEST_CONNECT_DEVICE_SECURE = 1;
    /**
     * Request codes for onActivityResult. Codes 1 and 2 return a picked device, 3 returns from the
     * system enable-Bluetooth prompt, and 4 returns from the setup screen.
     */
    private static final int BLUETOOTH_REQUEST_CONNECT_DEVICE_INSECURE = 2;
    private static final int BLUETOOTH_REQUEST_ENABLE = 3;
    private static final int BLUETOOTH_REQUEST_CONNECT = 4;


    // Name of the connected device
    String mConnectedDeviceName = null;
    // Local Bluetooth adapter
    BluetoothAdapter mBluetoothAdapter = null;
    // Member object for the Bluetooth link to the box
    BluetoothService mBluetoothService = null;

    // Device picked for auto-connect
    BluetoothDevice mDevice = null;


    /**
     * Set when the service reports STATE_CONNECTED. It is cleared on STATE_CONNECTING or when a
     * new device is picked from setup. While it is false, the tick keeps trying auto-connect.
     */
    private boolean isConnected = false;
    /**
     * Becomes true after the first auto-connect attempt. Only then does a STATE_NONE report re-arm
     * mConnectStatus so the next stored device can be tried.
     */
    private boolean mInitAutoConnect = false;

    /**
     * Index into mArrAddress of the next device to try. Setting it above mDeviceNum stops
     * auto-connect for good.
     */
    public int mConnectNum = 0;
    /**
     * Number of matching paired devices that BluetoothAutoConnect stored.
     */
    public int mDeviceNum = 0;
    /**
     * True while an auto-connect attempt is outstanding. It blocks further attempts until a
     * STATE_NONE report clears it.
     */
    public boolean mConnectStatus = false;


    /**
     * Paired devices read once in onCreate and scanned by BluetoothAutoConnect.
     */
    Set<BluetoothDevice> mBondedSet;


    /**
     * Names and addresses of matching paired devices, filled at the same index. The capacity is
     * 30, so at most 30 matches fit.
     */
    String[] mArrName = new String[30];
    String[] mArrAddress = new String[30];

    //Diac Button
    private int DiacButton = 0;
    /**
     * Counts 50 ms ticks between log samples. DataLoggerMem resets it, so a threshold of 2 gives
     * one sample every 100 ms.
     */
    public int mTimeMs = 0;

    //MrParamenter
    private int mMrCount1 = 0;
    private int mMrCount2 = 0;

    //BOOLEAN
    private boolean mMrTpsVolt = false;
    /**
     * These flags mark that items 0x88, 0x86, 0x99 and 0x98 have been decoded at least once.
     * mMrTpsVolt does the same for 0x82. Nothing in this class clears them.
     */
    private boolean mMrTpsDeg = false;
    private boolean mMrMapVolt = false;
    private boolean mMrIgnDeg = false;
    private boolean mMrInjPw = false;



    /**
     * Body of the 50 ms tick, run on the main thread through mTimerHandler. Each pass does, in
     * order: one auto-connect step, one protocol step for the active mode or firmware update, the
     * pending-dialog check, a status redraw and a log sample. It sends at most a few frames per
     * pass, so the box's replies pace the protocol: a reply changes mCmmStep, and the next tick
     * sends what that step calls for.
     */
    final Runnable myRunnable = new Runnable() {
        public void run() {


            // Auto-connect only runs while no link is up and Bluetooth is on. mWait counts ticks
            // between attempts.
            if (!isConnected) {
                if (mBluetoothAdapter.isEnabled()) {
                    mGlobal.mWait++;
                    // 30 ticks at 50 ms is about 1.5 s between attempts. The cap keeps the counter
                    // from growing while an attempt is outstanding or the device list is used up.
                    if (mGlobal.mWait >= 30) {
                        mGlobal.mWait = 30;
                        // Each stored device is tried once, in the order BluetoothAutoConnect
                        // stored them. With 3 matches, attempts go to indices 0, 1 and 2 and then
                        // stop.
                        if (mConnectNum < mDeviceNum) {
                            if (mConnectStatus == false) {
                                if (mBluetoothService != null) {

                                    // The address strings come from the bonded-device scan in
                                    // BluetoothAutoConnect.
                                    mDevice = mBluetoothAdapter.getRemoteDevice(mArrAddress[mConnectNum]);

                                    // Attempt to connect to the device
                                    mBluetoothService.connect(mDevice, true);
                                    // mLanguage 0 picks English text and any other value picks the
                                    // alternate-language text. Every message in this class follows
                                    // the same rule.
                                    if(mGlobal.mLanguage==0)
                                        mView.mStatusSz = "Found : " + mArrName[mConnectNum];
                                    else mView.mStatusSz = "พบอุปกรณ์ : " + mArrName[mConnectNum];


                                    // Both flags are set together. mConnectStatus holds off the
                                    // next attempt until the handler reports STATE_NONE, and
                                    // mInitAutoConnect lets that report reset it.
                                    mInitAutoConnect = true;
                                    mConnectStatus = true;
                                    mConnectNum++;
                                    // Restarts the 1.5 s gap that must pass before the next device
                                    // is tried.
                                    mGlobal.mWait = 0;
                                }
                            }
                        }
                    }
                }
            }

            // Protocol traffic only goes out while the service reports a live connection.
            // Otherwise no frame is sent this tick.
            if (mBluetoothService != null && mBluetoothService.getState() == BluetoothService.STATE_CONNECTED) {

                {
                    // Firmware update takes over the link. No diagnostic commands are sent while
                    // mBootloaderAction is set.
                    if (!mGlobal.mBootloaderAction) {
                        //UI
                        if (mGlobal.mDiacMode == 1) {
                            // Monitor mode: step 0 opens the session, step 1 starts monitoring,
                            // and step 2 or higher asks for the next item on every tick. The reply
                            // handler is what advances mCmmStep.
                            if (mGlobal.mCmmStep == 0) CmdStartCmm();
                            else if (mGlobal.mCmmStep == 1) CmdMornitorStart();
                            else CmdMornitorReadNext();
                        } else if (mGlobal.mDiacMode == 2) {

                            // Analysis mode opens the session the same way. Step 1 then starts
                            // analysis and step 2 polls the current item.
                            if (mGlobal.mCmmStep == 0) CmdStartCmm();
                            else if (mGlobal.mCmmStep == 1)  {
                                CmdAnalysisStart();
                            }
                            else if (mGlobal.mCmmStep == 2)  {
                                // When mAnalysisAction is 2 and the item last reported by the box
                                // equals the selected one, three action commands go out before the
                                // poll. Every other case only polls.
                                if(mGlobal.mAnalysisAction==2) {
                                    if (mGlobal.mAnalysisItemAck == mGlobal.mAnalysisItemNow) {
                                        CmdAnalysisAction();
                                        CmdAnalysisAction();
                                        CmdAnalysisAction();

                                        CmdAnalysisCurrent();

                                    } else CmdAnalysisCurrent();
                                }else CmdAnalysisCurrent();
                            }

                        } else if (mGlobal.mDiacMode == 3) {

                            // Special-function mode: after the start command, step 2 sends at most
                            // one decrease (mSpecialFunction 1) or increase (2) per tick.
                            if (mGlobal.mCmmStep == 0) CmdStartCmm();
                            else if (mGlobal.mCmmStep == 1) CmdSpecialFunctionStart();
                            else if (mGlobal.mCmmStep == 2) {
                                if (mGlobal.mSpecialFunction == 1) CmdSpecialFunctionDecrease();
                                else if (mGlobal.mSpecialFunction == 2) CmdSpecialFunctionIncrease();
                                // Clearing the request means each press sends one command, not one
                                // per tick.
                                mGlobal.mSpecialFunction = 0;
                            }
                        }

                    }else//Update Firmware
                    {
                        // Firmware sequence: step 1 sends the erase frame, step 2 waits, and step
                        // 3 sends data frames. The reply handler moves to step 4 after the last
                        // acknowledged frame.
                        if (mGlobal.mBootloaderStep == 1) {
                            CmdBootloaderErase();
                            mGlobal.mBootloaderWait = 0;
                            mGlobal.mBootloaderStep = 2;
                        } else if (mGlobal.mBootloaderStep == 2) {
                            mGlobal.mBootloaderWait++;
                            // 60 ticks is about 3 s between the erase frame and the first data
                            // frame.
                            if (mGlobal.mBootloaderWait >= 60) {
                                mGlobal.mBootloaderWait = 0;
                                mGlobal.mBootloaderStep = 3;
                                // Sends frame mBootloaderIndex. The index only moves when an
                                // acknowledgement arrives.
                                CmdBootloaderDownload();
                            }
                        } else if (mGlobal.mBootloaderStep == 3) {
                            mGlobal.mBootloaderWait++;
                            // Every 15 ticks (about 750 ms) a frame goes out. It is the next frame
                            // if an ack advanced the index in the meantime, or the same frame
                            // again if not. Each ack also restarts this count.
                            if (mGlobal.mBootloaderWait >= 15) {
                                mGlobal.mBootloaderWait = 0;

                                CmdBootloaderDownload();

                            }
                        }


                    }
                }
            }

            // mAlert2 stays null until a menu button has been pressed once, so this block only
            // acts after the first menu choice.
            if (mAlert2 != null) {
                // DiacButton names the screen to open, and mDiacRxF says the box has answered
                // since the press; both must hold. Codes 1 to 6 open the gauge, list, graph, DTC,
                // analysis and special-function screens, and the same number is stored in
                // mDiacPage.
                if (DiacButton == 0x01 && mGlobal.mDiacRxF) {
                    // Cleared first so the screen is opened only once.
                    DiacButton = 0x00;
                    mGlobal.mDiacPage = 1;
                    if (mAlert2.isShowing()) {
                        mAlert2.dismiss();
                    }
                    // open the gauge monitor screen
                    Intent mornitorGuageView = new Intent(getApplicationContext(), MornitorGuageActivity.class);
                    startActivity(mornitorGuageView);
                } else if (DiacButton == 0x02 && mGlobal.mDiacRxF) {
                    DiacButton = 0x00;
                    mGlobal.mDiacPage = 2;
                    if (mAlert2.isShowing()) {
                        mAlert2.dismiss();
                    }
                    Intent mornitorListView = new Intent(getApplicationContext(), MornitorListActivity.class);
                    startActivity(mornitorListView);
                } else if (DiacButton == 0x03 && mGlobal.mDiacRxF) {
                    DiacButton = 0x00;
                    mGlobal.mDiacPage = 3;
                    if (mAlert2.isShowing()) {
                        mAlert2.dismiss();
                    }
                    Intent mornitorGraphView = new Intent(getApplicationContext(), MornitorGraphActivity.class);
                    startActivity(mornitorGraphView);
                } else if (DiacButton == 0x04 && mGlobal.mDiacRxF) {
                    DiacButton = 0x00;
                    mGlobal.mDiacPage = 4;
                    if (mAlert2.isShowing()) {
                        mAlert2.dismiss();
                    }
                    Intent mornitorDtcView = new Intent(getApplicationContext(), MornitorDtcActivity.class);
                    startActivity(mornitorDtcView);
                } else if (DiacButton == 0x05 && mGlobal.mDiacRxF) {
                    DiacButton = 0x00;
                    mGlobal.mDiacPage = 5;
                    if (mAlert2.isShowing()) {
                        mAlert2.dismiss();
                    }
                    Intent analysisView = new Intent(getApplicationContext(), AnalysisActivity.class);
                    startActivity(analysisView);
                } else if (DiacButton == 0x06 && mGlobal.mDiacRxF) {
                    DiacButton = 0x00;
                    mGlobal.mDiacPage = 6;
                    if (mAlert2.isShowing()) {
                        mAlert2.dismiss();
                    }
                    Intent speialfunctionView = new Intent(getApplicationContext(), SpecialFunctionActivity.class);
                    startActivity(speialfunctionView);
                } else {
                    // Still no answer: after 300 ticks (about 15 s) the wait dialog is closed with
                    // a toast. The counter stays pinned at 300 until a new button press resets it.
                    // This branch also runs when no request is pending, where it only pins the
                    // counter.
                    mGlobal.mMsgWait++;
                    if (mGlobal.mMsgWait >= 300) {
                        mGlobal.mMsgWait = 300;
                        if (mAlert2 != null) {
                            if (mAlert2.isShowing()) {
                                mAlert2.dismiss();
                                if (mGlobal.mLanguage == 0)
                                    Toast.makeText(MainActivity.this, "No response from Diac Box, Please try again.", Toast.LENGTH_SHORT).show();
                                else Toast.makeText(MainActivity.this, "ไม่สามารถเชื่อมต่อกับโมดูลไดแอคได้, กรุณาลองใหม่อีกครั้ง", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }

            // Compares string references. Each new string assigned to mStatusSz triggers one
            // redraw, and a reference that has not changed does not.
            if(mView.mStatusSzOld != mView.mStatusSz){
                mView.mStatusSzOld = mView.mStatusSz;
                mView.invalidate();
            }


            // Logging runs only in memory mode 1. mLogSetupRecTime 0 logs on every tick (50 ms);
            // 1, 2, 3 and 4 log every 2, 3, 5 and 10 ticks, which is 100, 150, 250 and 500 ms.
            if(mGlobal.mLogMemMode==1)
            {

                if(mGlobal.mLogSetupRecTime==0) { DataLoggerMem(); }
                else if(mGlobal.mLogSetupRecTime==1) { mTimeMs++; if (mTimeMs>=2 ){ DataLoggerMem(); }}
                else if(mGlobal.mLogSetupRecTime==2) { mTimeMs++; if (mTimeMs>=3 ){ DataLoggerMem(); }}
                else if(mGlobal.mLogSetupRecTime==3) { mTimeMs++; if (mTimeMs>=5 ){ DataLoggerMem(); }}
                else if(mGlobal.mLogSetupRecTime==4) { mTimeMs++; if (mTimeMs>=10 ){ DataLoggerMem(); }}


            }


        }
    };


    /**
     * Receives messages from BluetoothService and runs them on the main thread, so it may update
     * views and mGlobal directly. The no-argument Handler binds to the looper of the thread that
     * creates the activity.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MESSAGE_STATE_CHANGE:
                    Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    switch (msg.arg1) {
                        // A connection marks the link up, which stops auto-connect, and copies the
                        // device name into mGlobal.mSn and the status text.
                        case BluetoothService.STATE_CONNECTED:
                            setStatus("Connected to " + mConnectedDeviceName);
                            isConnected = true;

                            mGlobal.mCMMmr = true;
                            if(mGlobal.mLanguage==0)mView.mStatusSz = "Connected : " + mConnectedDeviceName;
                            else mView.mStatusSz = "เชื่อมต่อ : " + mConnectedDeviceName;

                            mGlobal.mSn = mConnectedDeviceName;

                            break;
                        // While connecting, isConnected is false, but mConnectStatus still blocks
                        // a second auto attempt.
                        case BluetoothService.STATE_CONNECTING:
                            setStatus("Connecting...");
                            isConnected = false;
                            break;
                        // The literal 1 and STATE_NONE are handled alike.
                        case 1:
                        case BluetoothService.STATE_NONE:

                            setStatus("Not Connected");

                            // Before the first auto attempt, a STATE_NONE report only sets the
                            // status. After it, the report frees the next attempt, updates the
                            // text and puts the asterisk placeholder back into mSn.
                            if (mInitAutoConnect) {
                                mConnectStatus = false;
                                if(mGlobal.mLanguage==0)mView.mStatusSz = "Not Connected";
                                else mView.mStatusSz = "ยังไม่ได้เชื่อมต่อ";

                                mGlobal.mSn = "*******************************";

                            }

                            break;
                    }
                    break;

                case MESSAGE_READ:

                    // The received array must hold at least 6 bytes here, or 16 in firmware mode,
                    // since exactly that many are copied whatever its length.
                    byte[] readBuf = (byte[]) msg.obj;

                    if (!mGlobal.mBootloaderAction) {
                        // Diagnostic replies are 6 bytes. Byte 0 is 0x02, byte 1 is the command
                        // group, byte 2 is an item or sub-code, bytes 3 and 4 are data, and byte 5
                        // is 0x03.
                        for (int i = 0; i < 6; i++) {

                            mByteIn[i] = readBuf[i] & 0xFF;
                            mByte[i] = readBuf[i];
                        }
                        // Session replies (group 0x01) are handled in every mode. Sub-code 0
                        // advances to step 1. Sub-code 1 sends the tick back to step 0, so the
                        // session is opened again.
                        if (mByteIn[0] == 0x02 && mByteIn[1] == 0x01 && (mByteIn[2] == 0)  && mByteIn[5] == 0x03) {
                            mGlobal.mDiacRxF = true;
                            mGlobal.mCmmStep = 1;
                        } else if (mByteIn[0] == 0x02 && mByteIn[1] == 0x01 && (mByteIn[2] == 1)  && mByteIn[5] == 0x03) {
                            mGlobal.mDiacRxF = true;
                            mGlobal.mCmmStep = 0;
                        }

                        // Only replies for the active mode are decoded. For example, a group 0x03
                        // reply is ignored while in monitor mode.
                        if (mGlobal.mDiacMode == 1)
                        {
                            // Sub-code 0 acknowledges the monitor start. Any other sub-code is an
                            // item to decode: 02 02 01 xx yy 03 decodes item 0x01.
                            if (mByteIn[0] == 0x02 && mByteIn[1] == 0x02 && (mByteIn[2] == 0)  && mByteIn[5] == 0x03) {
                                mGlobal.mDiacRxF = true;
                                mGlobal.mCmmStep = 2;

                            } else if (mByteIn[0] == 0x02 && mByteIn[1] == 0x02 && mByteIn[5] == 0x03) {
                                mGlobal.mDiacRxF = true;
                                mGlobal.mCmmStep = 2;

                                DiacMornitorParameter();

                            }

                            // Records the mode under which the last reply was handled.
                            mGlobal.mDiacMode_O = mGlobal.mDiacMode;

                        } else if (mGlobal.mDiacMode == 2)
                        {
                            if (mByteIn[0] == 0x02 && mByteIn[1] == 0x03 && (mByteIn[2] == 0)  && mByteIn[5] == 0x03) {
                                mGlobal.mDiacRxF = true;
                                mGlobal.mCmmStep = 2;

                            } else if (mByteIn[0] == 0x02 && mByteIn[1] == 0x03 && mByteIn[5] == 0x03)
                            {
                                mGlobal.mDiacRxF = true;

                                // Decoded first so mAnalysisItemAck holds this item before the
                                // comparison below.
                                DiacAnalysisParameter();


                                // With no action pending, two next commands go out at once. While
                                // an action is selected, the list only moves on when the reported
                                // item differs from mAnalysisItemNow, so it settles on the
                                // selected item.
                                if (mGlobal.mAnalysisAction == 0)
                                {
                                    CmdAnalysisNext();
                                    CmdAnalysisNext();
                                }else {

                                    if (mGlobal.mAnalysisItemAck != mGlobal.mAnalysisItemNow ) {
                                        CmdAnalysisNext();
                                        CmdAnalysisNext();
                                    }
                                }
                            }

                            mGlobal.mDiacMode_O = mGlobal.mDiacMode;
                        }else if (mGlobal.mDiacMode == 3)
                        {
                            // Special-function replies carry the function number in byte 2 and a
                            // value offset by 0x80 in byte 3. For example, 0x85 gives 5 and 0x7E
                            // gives -2.
                            if (mByteIn[0] == 0x02 && mByteIn[1] == 0x04 && mByteIn[5] == 0x03)
                            {
                                mGlobal.mDiacRxF = true;
                                mGlobal.mCmmStep = 2;

                                mGlobal.mSpecialFunctionNum = mByteIn[2];
                                mGlobal.mSpecialFunctionVal = mByteIn[3] - 0x80;

                            }

                            mGlobal.mDiacMode_O = mGlobal.mDiacMode;
                        }


                    } else {
                        // Firmware replies are 16 bytes. An ack starts with 07 0A and ends with 55
                        // AA at bytes 14 and 15.
                        for (int i = 0; i < 16; i++) {

                            mByteIn[i] = readBuf[i] & 0xFF;
                            mByte[i] = readBuf[i];
                        }

                        if (mByteIn[0] == 0x07 && mByteIn[1] == 0x0A  && mByteIn[14] == 0x55 && mByteIn[15] == 0xAA ) {
                            // Acks only count during step 3. Each one restarts the resend wait and
                            // advances to the next frame.
                            if (mGlobal.mBootloaderStep == 3) {
                                mGlobal.mBootloaderWait = 0;
                                mGlobal.mBootloaderIndex++;
                                // The ack that lifts the index past 900 pins it at 901, ends
                                // firmware mode so diagnostics resume on the next tick, and sets
                                // step 4. The last frame sent is therefore index 900.
                                if (mGlobal.mBootloaderIndex > 900) {
                                    mGlobal.mBootloaderIndex = 901;
                                    mGlobal.mBootloaderAction = false;
                                    mGlobal.mBootloaderStep = 4;
                                }
                            }
                        }


                    }

                    break;

                // Also overwrites mGlobal.mSn with the name, as the connected-state branch does.
                case MESSAGE_DEVICE_NAME:
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    if(mGlobal.mLanguage==0)Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    else Toast.makeText(getApplicationContext(), "เชื่อมต่อกับ " + mConnectedDeviceName, Toast.LENGTH_SHORT).show();
                    mGlobal.mSn = mConnectedDeviceName;
                    break;
                case MESSAGE_TOAST:
                    // Shows whatever text the service put under the TOAST key.
                    Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Builds the view, fills Globals once, sets up Bluetooth and starts the 50 ms tick. The early
     * return when no adapter exists skips the timer, which is why onDestroy checks mTimer for
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mView = new MainView(this);
        setContentView(mView);


        //Header Bar
        getSupportActionBar().hide();

        // Variables
        mGlobal = Globals.getInstance();



        // mInit guards the one-time setup. When the activity is recreated, for example on
        // rotation, logged data, item lists and settings already held in mGlobal are kept.
        if(!mGlobal.mInit) {
            mGlobal.mInit = true;
            // The status-bar height is read once and kept in mGlobal.
            mGlobal.mNotificationBarWidth = getStatusBarHeight();


            // The frame-text arrays have at least 100 entries. DiacAnalysisParameter writes
            // indices 1 to 83.
            for (int i = 0; i < 100; i++) {
                mGlobal.mFrameText1[i] = "Unknow";
                mGlobal.mFrameText2[i] = "";
            }

            // Zero marks an empty slot in the item lists. The decoders search these lists for an
            // id before appending it.
            for (int i = 0; i < 30; i++) {
                mGlobal.mMrAckItem[i] = 0;
                mGlobal.mMrSetItem[i] = 0;
            }
            for (int i = 0; i < 80; i++) {
                mGlobal.mAnalysisAckItem[i] = 0;
                mGlobal.mAnalysisSetItem[i] = 0;
            }

            // Creates the firmware folder on external storage when it is missing. mkdirs also
            // creates the parent folder.
            File bootloaderfolder = new File("/sdcard/" + "API_DIAC/" + "Bootloader");
            if (!bootloaderfolder.exists()) bootloaderfolder.mkdirs();

            mGlobal.mFilePath = "/sdcard/";
            // The asterisk placeholder in mSn is the same one the handler restores after an
            // auto-connect link drops.
            mGlobal.mFileName = "Empty";
            mGlobal.mSn = "*******************************";

            // Settings are read once per Globals setup. A stored 0 for any maximum is treated as
            // unset.
            SharedPreferences MyPreferences = getApplicationContext().getSharedPreferences("API_DIAC_YAMAHA", MODE_PRIVATE);
            mGlobal.mLanguage = MyPreferences.getInt("language", 0);

            mGlobal.mLogRpmMax = MyPreferences.getFloat("datalogger_max_rpm", 0f);
            // If nothing is stored, the lookup gives 0, which becomes 15000.
            if (mGlobal.mLogRpmMax == 0f) mGlobal.mLogRpmMax = 15000f;

            mGlobal.mLogSpeedEcmMax = MyPreferences.getFloat("datalogger_max_speed_ecm", 0f);
            if (mGlobal.mLogSpeedEcmMax == 0f) mGlobal.mLogSpeedEcmMax = 200f;

            mGlobal.mLogTpsMax = MyPreferences.getFloat("datalogger_max_tps", 0f);
            if (mGlobal.mLogTpsMax == 0f) mGlobal.mLogTpsMax = 100f;

            mGlobal.mLogIgnDegMax = MyPreferences.getFloat("datalogger_max_igndeg", 0f);
            // Ignition degree, injector pulse, AFR and battery are logged times 100 (see
            // DataLoggerMem), so their defaults are scaled too: 60*100 = 6000 stands for 60.0.
            if (mGlobal.mLogIgnDegMax == 0f) mGlobal.mLogIgnDegMax = 60*100f;

            mGlobal.mLogInjPwMax = MyPreferences.getFloat("datalogger_max_injpw", 0f);
            if (mGlobal.mLogInjPwMax == 0f) mGlobal.mLogInjPwMax = 20*100f;

            mGlobal.mLogAfrMax = MyPreferences.getFloat("datalogger_max_afr", 0f);
            if (mGlobal.mLogAfrMax == 0f) mGlobal.mLogAfrMax = 20*100f;

            mGlobal.mLogBattMax = MyPreferences.getFloat("datalogger_max_batt", 0f);
            if (mGlobal.mLogBattMax == 0f) mGlobal.mLogBattMax = 20*100f;

            // Sampling index 0 to 4, read by the tick's logging step.
            mGlobal.mLogSetupRecTime = MyPreferences.getInt("datalogger_sampling", 0);
            // Each trace is shown unless a false value was stored.
            mGlobal.mLogShowRpm = MyPreferences.getBoolean("datalogger_show_rpm", true);
            mGlobal.mLogShowSpeedEcm = MyPreferences.getBoolean("datalogger_show_speed_ecm", true);
            mGlobal.mLogShowTps = MyPreferences.getBoolean("datalogger_show_tps", true);
            mGlobal.mLogShowIgnDegree = MyPreferences.getBoolean("datalogger_show_igndeg", true);
            mGlobal.mLogShowInjPw = MyPreferences.getBoolean("datalogger_show_injpw", true);
            mGlobal.mLogShowAfr = MyPreferences.getBoolean("datalogger_show_afr", true);
            mGlobal.mLogShowBatt = MyPreferences.getBoolean("datalogger_show_batt", true);



        }

        // Get local Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            // Without an adapter the activity ends before the service and timer exist.
            Toast.makeText(this, "Bluetooth is not available", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        // The service is given mHandler, through which all state changes and received bytes come
        // back.
        if(mBluetoothService==null)
        {
            // Initialize the BluetoothService to perform bluetooth connections
            mBluetoothService = new BluetoothService(this, mHandler);
        }

        // With no paired devices mDeviceNum stays 0, so the tick never attempts an auto-connect.
        mBondedSet = mBluetoothAdapter.getBondedDevices();
        // If there are paired devices
        if (mBondedSet.size() > 0) {
            // Loop through paired devices
            BluetoothAutoConnect();
        }

        // The first auto attempt happens 30 ticks, about 1.5 s, after launch.
        mGlobal.mWait = 0;
        // The TimerTask runs on the timer's own thread, so it only posts to the main thread. It
        // starts with no delay and repeats every 50 ms.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run(){
                UpdateGUI();
            }
        }, 0L, 50L);


    }

    private void UpdateGUI(){
        // Called every 50 ms on the timer thread. Posting the same Runnable again queues another
        // pass even if an earlier one has not run yet.
        mTimerHandler.post(myRunnable);
    }

    /**
     * Decodes one monitor reply from mByteIn: the item id is in byte 2, engine speed in byte 3 and
     * the item value in byte 4. It records each new item id and each new fault code, then scales
     * the value into the matching mGlobal field. Ids without a case change only the engine speed.
     */
    public void DiacMornitorParameter()
    {
        {
            boolean isFound = false;
            // Adds the item id to mMrAckItem only if absent, up to 30 ids. Unused slots hold 0, so
            // an id of 0 always counts as found.
            for (int i = 0; i < 30; i++) {
                if (mGlobal.mMrAckItem[i] == mByteIn[2]) {
                    isFound = true;
                    // Setting i to 30 ends the loop at the first match.
                    i = 30;
                }
            }
            if (!isFound) {
                if (mGlobal.mMrItemFound < 30) {
                    mGlobal.mMrAckItem[ mGlobal.mMrItemFound] = mByteIn[2];
                    mGlobal.mMrItemFound++;
                }
            }
        }

        // Item 0x97 carries one fault code in byte 4. Codes are collected without duplicates, up
        // to 50; because empty slots are 0, a code of 0 is never added.
        if (mByteIn[2] == 0x97) {
            boolean isFound = false;
            for (int i = 0; i < 50; i++) {
                if (mGlobal.mDtcAckItem[i] == mByteIn[4]) {
                    isFound = true;
                    i = 50;
                }
            }
            if (!isFound) {
                if (mGlobal.mDtcItemFound < 50) {
                    mGlobal.mDtcAckItem[mGlobal.mDtcItemFound] = mByteIn[4];
                    mGlobal.mDtcItemFound++;
                }
            }
        }



        // Every monitor reply carries engine speed in byte 3 in steps of 60. For example, 0x32
        // (50) gives 3000.
        mGlobal.mRpmVal = mByteIn[3]*60;

        switch (mByteIn[2]) {
            // Temperature is the byte minus 30, so 80 gives 50. Any byte of 100 or more shows 70.
            case 0x01 :
            {mGlobal.mEngineTempVal = mByteIn[4]-30;
                if(mByteIn[4] >= 100) mGlobal.mEngineTempVal = 70.0f;
            }break;

            case 0x05 :
            {mGlobal.mIntakeAirTempVal = mByteIn[4]-30;
                if(mByteIn[4] >= 100) mGlobal.mIntakeAirTempVal = 70.0f;
            }break;

            // 0.5 per count, so 90 gives 45.0. A byte of 120 or more is pinned at 60.0.
            case 0x08 :
            {mGlobal.mAtmosphericVal = mByteIn[4]*0.5f;
                if(mByteIn[4] == 100) mGlobal.mAtmosphericVal = 50.0f;
                else if(mByteIn[4] >= 120) mGlobal.mAtmosphericVal = 60.0f;
            }break;

            // The speed byte is used unscaled.
            case 0x80 :
            {mGlobal.mSpeedVal = mByteIn[4];
            }break;

            // 0.073 per count, so 170 gives about 12.4.
            case 0x81 :
            {mGlobal.mBatteryVal = mByteIn[4]*0.073f;
            }break;

            // 0.0195 per count, so 128 gives about 2.50. Bytes 254 and 255 show 4.96.
            case 0x82 :
            {mGlobal.mTpsVoltageVal = mByteIn[4]* 0.0195f;
                if(mByteIn[4] >= 254) mGlobal.mTpsVoltageVal = 4.96f;
                mMrTpsVolt = true;
            }break;

            // Same 0.0195 scale and 254 cap as item 0x82.
            case 0x83 :
            {mGlobal.mLeanAngleVal = mByteIn[4]* 0.0195f;
                if(mByteIn[4] >= 254) mGlobal.mLeanAngleVal =  4.96f;
            }break;

            case 0x84 :
            {mGlobal.mO2Sensor1VoltageVal = mByteIn[4]*0.0195f;
            }break;

            case 0x85 :
            {mGlobal.mO2Sensor2VoltageVal = mByteIn[4]*0.0195f;
            }break;

            // 0.496 per count, so 200 gives 99.2.
            case 0x86 :
            {mGlobal.mIntakeAirMap1Val = mByteIn[4]*0.4960f;
                mMrMapVolt = true;
            }break;

            case 0x87 :
            {mGlobal.mIntakeAirMap2Val = mByteIn[4]*0.4960f;
            }break;

            // 0.488 per count, so 100 gives 48.8. A byte of 200 shows 97.7, and 254 or more shows
            // 124.
            case 0x88 :
            {mGlobal.mTpsAngleVal = mByteIn[4]*0.488f;
                if(mByteIn[4] == 200) mGlobal.mTpsAngleVal = 97.7f;
                else if(mByteIn[4] >= 254) mGlobal.mTpsAngleVal = 124f;
                mMrTpsDeg = true;
            }break;

            case 0x89 :
            {mGlobal.mAccPositionAngleVal = mByteIn[4]*0.488f;
            }break;


            // Signed values sent with an offset of 128: 0x81 gives 1 and 0x7F gives -1.
            case 0x90 :
            {mGlobal.mModeVal = mByteIn[4]-128;
            }break;

            case 0x91 :
            {mGlobal.mGearPositionVal = mByteIn[4]-128;
            }break;

            // Each bit is one switch. A byte of 0x05 sets the oil-pressure and parking values to 1
            // and the other three to 0.
            case 0x92 :
            {
                mGlobal.mOilPressureSwitchVal = mByteIn[4] & 0x01;
                mGlobal.mThrottleSwitchVal = (mByteIn[4] & 0x02) >> 1;
                mGlobal.mParkingSwitchVal = (mByteIn[4] & 0x04) >> 2;
                mGlobal.mOverrideSwitchVal = (mByteIn[4] & 0x08) >> 3;
                mGlobal.mBrakeSwitchVal = (mByteIn[4] & 0x10) >> 4;

            }break;

            // The fault-code count is used as sent.
            case 0x96 :
            {mGlobal.mNumFaultCodeVal = mByteIn[4];
            }break;

            case 0x97 :
            {mGlobal.mFaultCodeNowVal = mByteIn[4];

            }break;

            // 0.5 per count, so 7 gives 3.5. DataLoggerMem later stores it as 350.
            case 0x98 :
            {mGlobal.mInjPwVal = mByteIn[4]*0.5f;
                mMrInjPw = true;
            }break;

            // The byte minus 30, so 40 gives 10.
            case 0x99 :
            {mGlobal.mIgnDegVal = mByteIn[4]-30 ;
                mMrIgnDeg = true;
            }break;

            case 0x9A :
            {mGlobal.mIscVal = mByteIn[4]*0.5f;
            }break;

            // -50 plus 0.4 per count, so 50 gives -30.0. The bytes 0x0A, 0x64 and 0xC8, and
            // anything from 0xFE up, show fixed numbers instead of the formula.
            case 0x9B :
            {mGlobal.mO2FuelTrimVal =  -50.0f + 0.4f * mByteIn[4];

                if (mByteIn[4] == 0x0A)  mGlobal.mO2FuelTrimVal = -46.1f;
                else if (mByteIn[4] == 0x64) mGlobal.mO2FuelTrimVal = -10.9f;
                else if (mByteIn[4] == 0xC8) mGlobal.mO2FuelTrimVal = 28.1f;
                else if (mByteIn[4] >= 0xFE) mGlobal.mO2FuelTrimVal = 49.2f;




            }break;

            case 0xA0 :
            {mGlobal.mYCCatMotorDutyVal = mByteIn[4]*0.5f;
            }break;

            case 0xA1 :
            {mGlobal.mPrimarySheavePositionVal = mByteIn[4]*0.0195f;
            }break;

            // Bit 0 and bit 1 hold two separate switches.
            case 0xA2 :
            {
                mGlobal.mISwitchVal = mByteIn[4] & 0x01;
                mGlobal.mYCCModeSwitchVal = (mByteIn[4] & 0x02) >> 1;
            }break;

            case 0xA3 :
            {mGlobal.mIShiftPositionVal = mByteIn[4];

            }break;
        }

    }

    /**
     * Decodes one analysis reply: byte 2 is the item id and byte 4 its value. It records the id as
     * the box's current item, scales the value where the item has one, and writes a label and a
     * formatted value into mFrameText1 and mFrameText2 at the index equal to the id, so id 0x14
     * fills entry 20. Ids without a case only update the id list and mAnalysisItemAck.
     */
    public void DiacAnalysisParameter()
    {
        {
            // Same append-if-absent rule as the monitor list, up to 80 ids. An id of 0 always
            // counts as found.
            boolean isFound = false;
            for (int i = 0; i < 80; i++) {
                if (mGlobal.mAnalysisAckItem[i] == mByteIn[2]) {
                    isFound = true;
                    i = 80;
                }
            }
            if (!isFound) {
                if (mGlobal.mAnalysisItemFound < 80) {
                    mGlobal.mAnalysisAckItem[ mGlobal.mAnalysisItemFound] = mByteIn[2];
                    mGlobal.mAnalysisItemFound++;
                }
            }
        }

        // The tick and the reply handler compare this with mAnalysisItemNow to decide whether to
        // step on or act on the selected item.
        mGlobal.mAnalysisItemAck = mByteIn[2];


        switch (mByteIn[2]) {
            // 0.495 per count, so 50 gives about 24.75. Bytes 100 and 200 show 49.0 and 98.0, and
            // 204 or more shows 100.0.
            case 0x01 : {mGlobal.mTpsPosition1Val = mByteIn[4]*0.495f;
                if(mByteIn[4] == 100)  mGlobal.mTpsPosition1Val  = 49.0f;
                else if(mByteIn[4] == 200)  mGlobal.mTpsPosition1Val = 98.0f;
                else if(mByteIn[4] >= 204) mGlobal.mTpsPosition1Val = 100.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[1] = "D01 : Throttle position sensor signal 1";
                else mGlobal.mFrameText1[1] = "D01 : สัญญาณเซ็นเซอร์ตรวจจับตำแหน่งลิ้นแร่ง 1";
                // Formatted with one decimal, so 98.0 becomes "98.0 °".
                mGlobal.mFrameText2[1] = String.format("%.1f", mGlobal.mTpsPosition1Val)+" °";
            }break;

            // Writes the same field and uses the same scale as monitor item 0x08.
            case 0x02 : {mGlobal.mAtmosphericVal = mByteIn[4]*0.5f;
                if(mByteIn[4] == 100) mGlobal.mAtmosphericVal = 50.0f;
                else if(mByteIn[4] >= 120) mGlobal.mAtmosphericVal = 60.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[2] = "D02 : Atmospheric pressure";
                else mGlobal.mFrameText1[2] = "D02 : สัญญาณเซ็นเซอร์ตรวจจับแรงดันบรรยากาศ";
                mGlobal.mFrameText2[2] = String.format("%.0f", mGlobal.mAtmosphericVal)+" kPa";
            }break;

            // Writes the same field as monitor item 0x86, but at 0.5 per count instead of 0.496.
            case 0x03 : {mGlobal.mIntakeAirMap1Val = mByteIn[4]*0.5f;
                if(mByteIn[4] == 100) mGlobal.mIntakeAirMap1Val = 50.0f;
                else if(mByteIn[4] >= 120) mGlobal.mIntakeAirMap1Val = 60.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[3] = "D03 : Intake air pressure 1";
                else mGlobal.mFrameText1[3] = "D03 : แรงดันอากาศเข้า 1";
                mGlobal.mFrameText2[3] = String.format("%.0f", mGlobal.mIntakeAirMap1Val)+" kPa";
            }break;

            // Unlike D03, only 120 exactly shows 60. Values 121 to 199 follow the formula, and 200
            // or more shows 99.
            case 0x04 : {mGlobal.mIntakeAirMap2Val = mByteIn[4]*0.5f;
                if(mByteIn[4] == 100) mGlobal.mIntakeAirMap2Val = 50.0f;
                else if(mByteIn[4] == 120) mGlobal.mIntakeAirMap2Val = 60.0f;
                else if(mByteIn[4] >= 200) mGlobal.mIntakeAirMap2Val = 99.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[4] = "D04 : Intake air pressure 2";
                else mGlobal.mFrameText1[4] = "D04 : แรงดันอากาศเข้า 2";
                mGlobal.mFrameText2[4] = String.format("%.0f", mGlobal.mIntakeAirMap2Val)+" kPa";
            }break;

            // Same offset of 30 and cap of 70 as the monitor temperatures.
            case 0x05 : {mGlobal.mIntakeAirTempVal = mByteIn[4]-30;
                if(mByteIn[4] >= 100) mGlobal.mIntakeAirTempVal = 70.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[5] = "D05 : Intake air temperature";
                else mGlobal.mFrameText1[5] = "D05 : อณุหภูมิอากาศเข้า";
                mGlobal.mFrameText2[5] = String.format("%.0f", mGlobal.mIntakeAirTempVal)+" °c";
            }break;

            case 0x06 : {mGlobal.mCoolantTempVal = mByteIn[4]-30;
                if(mByteIn[4] >= 100) mGlobal.mCoolantTempVal = 70.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[6] = "D06 : Coolant temperature";
                else mGlobal.mFrameText1[6] = "D06 : อณุหภูมิน้ำหล่อเย็น";
                mGlobal.mFrameText2[6] = String.format("%.0f", mGlobal.mCoolantTempVal)+" °c";
            }break;

            // The pulse count is shown as sent.
            case 0x07 : {mGlobal.mWheelSpeedPulseVal = mByteIn[4]*1.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[7] = "D07 : Front/Rear wheel speed pulse";
                else mGlobal.mFrameText1[7] = "D07 : ความเร็วล้อ :ความเร็วในการหมุนของล้อหน้าและหลัง";
                mGlobal.mFrameText2[7] = String.format("%.0f", mGlobal.mWheelSpeedPulseVal);
            }break;

            // 0.02 per count, which is a different scale from monitor item 0x83 for the same
            // field. Bytes 100 and 200 show 2.0 and 3.9, and 250 or more shows 4.9.
            case 0x08 : {mGlobal.mLeanAngleVal =  mByteIn[4]*0.02f;
                if(mByteIn[4] == 100) mGlobal.mLeanAngleVal = 2.0f;
                else if(mByteIn[4] == 200) mGlobal.mLeanAngleVal = 3.9f;
                else if(mByteIn[4] >= 250) mGlobal.mLeanAngleVal = 4.9f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[8] = "D08 : Lean angle sensor";
                else mGlobal.mFrameText1[8] = "D08 : เซ็นเซอร์วัดมุมเอียงรถ";
                mGlobal.mFrameText2[8] = String.format("%.1f", mGlobal.mLeanAngleVal) + " V";
            }break;

            // 0.073 per count, so 170 gives about 12.4 and is shown as "12.4 V". A byte of 220 or
            // more shows 16.1.
            case 0x09 : {mGlobal.mBatteryVal =  mByteIn[4]*0.073f;
                if(mByteIn[4] == 100) mGlobal.mBatteryVal = 7.3f;
                else if(mByteIn[4] == 200) mGlobal.mBatteryVal = 14.6f;
                else if(mByteIn[4] >= 220) mGlobal.mBatteryVal = 16.1f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[9] = "D09 : Fuel System voltage (Battery voltage)";
                else mGlobal.mFrameText1[9] = "D09 : แรงดันไฟฟ้าระบบน้ำมันเชื้อเพลิง(แรงดันแบตเตอร์รี่)";
                mGlobal.mFrameText2[9] = String.format("%.1f", mGlobal.mBatteryVal) + " V";
            }break;

            case 0x0A : {mGlobal.mOilTempVal =  mByteIn[4]-30;
                if(mByteIn[4] >= 100) mGlobal.mOilTempVal = 70.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[10] = "D10 : Oil temperature";
                else mGlobal.mFrameText1[10] = "D10 : อุณหภูมิน้ำมันเครื่อง";
                mGlobal.mFrameText2[10] = String.format("%.0f", mGlobal.mOilTempVal)+" °c";
            }break;

            // Writes the same engine temperature field as monitor item 0x01.
            case 0x0B : {mGlobal.mEngineTempVal =  mByteIn[4]-30;
                if(mByteIn[4] >= 100) mGlobal.mEngineTempVal = 70.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[11] = "D11 : Engine temperature";
                else mGlobal.mFrameText1[11] = "D11 : อุณหภูมืเครื่องยนต์";
                mGlobal.mFrameText2[11] = String.format("%.0f", mGlobal.mEngineTempVal)+" °c";
            }break;

            case 0x0C : {mGlobal.mCoolantFanTempVal =  mByteIn[4]-30;
                if(mByteIn[4] >= 100) mGlobal.mCoolantFanTempVal = 70.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[12] = "D12 : Cooling fan temperature";
                else mGlobal.mFrameText1[12] = "D12 : อุณหภูมิพัดลมระบบหล่อเย็น";
                mGlobal.mFrameText2[12] = String.format("%.0f", mGlobal.mCoolantFanTempVal)+" °c";
            }break;

            case 0x0D : {mGlobal.mTpsPosition2Val = mByteIn[4]*0.495f;
                if(mByteIn[4] == 100) mGlobal.mTpsPosition2Val = 49.0f;
                else if(mByteIn[4] == 200) mGlobal.mTpsPosition2Val = 98.0f;
                else if(mByteIn[4] >= 204) mGlobal.mTpsPosition2Val = 100.0f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[13] = "D13 : Throttle position sensor signal 2";
                else mGlobal.mFrameText1[13] = "D13 : สัญญาณเซ็นเซอร์ตรวจจับตำแหน่งลิ้นเร่ง 2";
                mGlobal.mFrameText2[13] = String.format("%.1f", mGlobal.mTpsPosition2Val)+" °";
            }break;

            // Same scale as the throttle items, plus a fixed 50.0 for a byte of 102.
            case 0x0E : {mGlobal.mAccPositionSignal1Val = mByteIn[4]*0.495f;
                if(mByteIn[4] == 100) mGlobal.mAccPositionSignal1Val = 49.0f;
                else if(mByteIn[4] == 102) mGlobal.mAccPositionSignal1Val = 50.0f;
                else if(mByteIn[4] == 200) mGlobal.mAccPositionSignal1Val = 98.0f;
                else if(mByteIn[4] >= 204) mGlobal.mAccPositionSignal1Val = 100.0f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[14] = "D14 : Accelerator position sensor signal 1";
                else mGlobal.mFrameText1[14] = "D14 : สัญญาณเซ็นเซอร์ตรวจจับตำแหน่งอัตราเร่ง 1";
                mGlobal.mFrameText2[14] = String.format("%.1f", mGlobal.mAccPositionSignal1Val)+ " °";
            }break;

            case 0x0F : {mGlobal.mAccPositionSignal2Val = mByteIn[4]*0.495f;
                if(mByteIn[4] == 100) mGlobal.mAccPositionSignal2Val = 49.0f;
                else if(mByteIn[4] == 102) mGlobal.mAccPositionSignal2Val = 50.0f;
                else if(mByteIn[4] == 200) mGlobal.mAccPositionSignal2Val = 98.0f;
                else if(mByteIn[4] >= 204) mGlobal.mAccPositionSignal2Val = 100.0f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[15] = "D15 : Accelerator position sensor signal 2";
                else mGlobal.mFrameText1[15] = "D15 : สัญญาณเซ็นเซอร์ตรวจจับตำแหน่งอัตราเร่ง 2";
                mGlobal.mFrameText2[15] = String.format("%.1f", mGlobal.mAccPositionSignal2Val)+ " °";
            }break;

            // Ignores the data byte. Each reply for this item adds 1 and wraps to 0 at 1000, so
            // the display counts replies.
            case 0x10 : {mGlobal.mFrontWheelSpeedPulseVal +=  1.0f;
                if (mGlobal.mFrontWheelSpeedPulseVal >= 1000.0f) mGlobal.mFrontWheelSpeedPulseVal = 0.0f;

                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[16] = "D16 : Front wheel speed pulse";
                else mGlobal.mFrameText1[16] = "D16 : ความเร็วล้อ :ความเร็วในการหมุนของล้อหน้า";
                mGlobal.mFrameText2[16] = String.format("%.0f", mGlobal.mFrontWheelSpeedPulseVal);
            }break;

            // Items with no known meaning get the unknown label and a dash.
            case 0x11 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[17] = "Unknown";
                else mGlobal.mFrameText1[17] = "ไม่รู้จัก";
                mGlobal.mFrameText2[17] = "-";

            }break;

            case 0x12 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[18] = "Unknown";
                else mGlobal.mFrameText1[18] = "ไม่รู้จัก";
                mGlobal.mFrameText2[18] = "-";

            }break;

            case 0x13 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[19] = "Unknown";
                else mGlobal.mFrameText1[19] = "ไม่รู้จัก";
                mGlobal.mFrameText2[19] = "-";

            }break;

            case 0x14 : {
                if (mGlobal.mLanguage == 0)mGlobal.mFrameText1[20] = "D20 : [Side stand switch][Blue/Yellow lead of the ECU]";
                else mGlobal.mFrameText1[20] = "D20 : สวิตซ์ขาตั้ง";
                // A data byte of 0xF0 shows OFF, and every other value shows ON.
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[20] = "< OFF >";
                else mGlobal.mFrameText2[20] = "< ON >";


            }break;

            case 0x15 : {
                if (mGlobal.mLanguage == 0)mGlobal.mFrameText1[21] = "D21 : Neutral switch and clutch switch";
                else mGlobal.mFrameText1[21] = "D21 : สวิตซ์ว่างและคลัชสวิตซ์";
                mGlobal.mFrameText2[21] = "< Action >";

            }break;

            case 0x16 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[22] = "Unknown";
                else mGlobal.mFrameText1[22] = "ไม่รู้จัก";
                mGlobal.mFrameText2[22] = "-";

            }break;

            case 0x17 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[23] = "Unknown";
                else mGlobal.mFrameText1[23] = "ไม่รู้จัก";
                mGlobal.mFrameText2[23] = "-";

            }break;

            case 0x18 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[24] = "D24 : Throttle seitch";
                else mGlobal.mFrameText1[24] = "D24 : Throttle seitch";
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[24] = "< OFF >";
                else mGlobal.mFrameText2[24] = "< ON >";

            }break;

            case 0x19 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[25] = "D25 : Gear position switch";
                else mGlobal.mFrameText1[25] = "D25 : สวิตซ์ตรวจจับตำแหน่งเกียร์";
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[25] = "< OFF >";
                else mGlobal.mFrameText2[25] = "< ON >";

            }break;

            // The raw count is shown with a step suffix.
            case 0x1A : {mGlobal.mGripWarmerVal = mByteIn[4]*1.0f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[26] = "D26 : Grip warmer";
                else mGlobal.mFrameText1[26] = "D26 : Grip warmer";
                mGlobal.mFrameText2[26] = String.format("%.0f", mGlobal.mGripWarmerVal)+ " step";

            }break;

            case 0x1B : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[27] = "D27 : Thumb warmer operation";
                else mGlobal.mFrameText1[27] = "D27 : Thumb warmer operation";
                mGlobal.mFrameText2[27] = "< Action >";

            }break;

            case 0x1C : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[28] = "Unknown";
                else mGlobal.mFrameText1[28] = "ไม่รู้จัก";
                mGlobal.mFrameText2[28] = "-";

            }break;

            case 0x1D : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[29] = "D29 : Suspension solenoid on/off <ACTION> it is show";
                else mGlobal.mFrameText1[29] = "D29 : วาล์ว Suspension";
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[29] = "< OFF >";
                else mGlobal.mFrameText2[29] = "< ON >";

            }break;

            // The byte minus 30, shown with one decimal, so 45 gives "15.0 °".
            case 0x1E : {mGlobal.mIgnDeg1Val = mByteIn[4]-30;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[30] = "D30 : Cylinder #1 or #1-1 ignition coil";
                else mGlobal.mFrameText1[30] = "D30 : คอยล์จุดระเบิดกระบอกสบู # 1 หรือ #1-1";
                mGlobal.mFrameText2[30] = String.format("%.1f", mGlobal.mIgnDeg1Val)+" °";

            }break;

            case 0x1F : {mGlobal.mIgnDeg2Val = mByteIn[4]-30;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[31] = "D31 : Cylinder #2 or #2-1 ignition coil";
                else mGlobal.mFrameText1[31] = "D31 : คอยล์จุดระเบิดกระบอกสบู # 2 หรือ #2-1";
                mGlobal.mFrameText2[31] = String.format("%.1f", mGlobal.mIgnDeg2Val)+" °";

            }break;

            case 0x20 : {mGlobal.mIgnDeg3Val = mByteIn[4]-30;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[32] = "D32 : Cylinder #3 or #1-2 ignition coil";
                else mGlobal.mFrameText1[32] = "D32 : คอยล์จุดระเบิดกระบอกสบู # 3 หรือ #1-2";
                mGlobal.mFrameText2[32] = String.format("%.1f", mGlobal.mIgnDeg3Val)+" °";

            }break;

            case 0x21 : {mGlobal.mIgnDeg4Val = mByteIn[4]-30;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[33] = "D33 : Cylinder #4 or #2-2 ignition coil";
                else mGlobal.mFrameText1[33] = "D33 : คอยล์จุดระเบิดกระบอกสบู # 4 หรือ #2-1";
                mGlobal.mFrameText2[33] = String.format("%.1f", mGlobal.mIgnDeg4Val) + " °";

            }break;

            case 0x22 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[34] = "D34 : Intake funnel servo motor";
                else mGlobal.mFrameText1[34] = "D34 : เซอร์โวมอเตอร์กรวยทางเข้า";
                mGlobal.mFrameText2[34] = "< Action >";

            }break;

            case 0x23 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[35] = "D35 : Wiper motor";
                else mGlobal.mFrameText1[35] = "D35 : มอเตอร์ปัดน้ำฝน";
                mGlobal.mFrameText2[35] = "< Action >";

            }break;

            // 0.5 per count, so 9 gives "4.5 mS".
            case 0x24 : {mGlobal.mInjPw1Val = mByteIn[4]*0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[36] = "D36 : Injector #1";
                else mGlobal.mFrameText1[36] = "D36 : หัวฉีดน้ำมันเชื้อเพลิง #1";
                mGlobal.mFrameText2[36] = String.format("%.1f", mGlobal.mInjPw1Val) + " mS";

            }break;

            case 0x25 : {mGlobal.mInjPw2Val = mByteIn[4]*0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[37] = "D37 : Injector #2";
                else mGlobal.mFrameText1[37] = "D37 : หัวฉีดน้ำมันเชื้อเพลิง #2";
                mGlobal.mFrameText2[37] = String.format("%.1f", mGlobal.mInjPw2Val) + " mS";

            }break;

            case 0x26 : {mGlobal.mInjPw3Val = mByteIn[4]*0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[38] = "D38 : Injector #3";
                else mGlobal.mFrameText1[38] = "D38 : หัวฉีดน้ำมันเชื้อเพลิง #3";
                mGlobal.mFrameText2[38] = String.format("%.1f", mGlobal.mInjPw3Val) + " mS";

            }break;

            case 0x27 : {mGlobal.mInjPw4Val = mByteIn[4]*0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[39] = "D39 : Injector #4";
                else mGlobal.mFrameText1[39] = "D39 : หัวฉีดน้ำมันเชื้อเพลิง #4";
                mGlobal.mFrameText2[39] = String.format("%.1f", mGlobal.mInjPw4Val) + " mS";

            }break;

            case 0x28 : {mGlobal.mInjPwSec1Val = mByteIn[4]*0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[40] = "D40 : Secondary injector #1";
                else mGlobal.mFrameText1[40] = "D40 : หัวฉีดน้ำมันเชื้อเพลิงสำรอง #1";
                mGlobal.mFrameText2[40] = String.format("%.1f", mGlobal.mInjPwSec1Val) + " mS";

            }break;

            case 0x29 : {mGlobal.mInjPwSec2Val = mByteIn[4]*0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[41] = "D41 : Secondary injector #2";
                else mGlobal.mFrameText1[41] = "D41 : หัวฉีดน้ำมันเชื้อเพลิงสำรอง #2";
                mGlobal.mFrameText2[41] = String.format("%.1f", mGlobal.mInjPwSec2Val) + " mS";

            }break;

            case 0x2A : {mGlobal.mInjPwSec3Val = mByteIn[4]*0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[42] = "D42 : Secondary injector #3";
                else mGlobal.mFrameText1[42] = "D42 : หัวฉีดน้ำมันเชื้อเพลิงสำรอง #3";
                mGlobal.mFrameText2[42] = String.format("%.1f", mGlobal.mInjPwSec3Val) + " mS";

            }break;

            case 0x2B : {mGlobal.mInjPwSec4Val = mByteIn[4]*0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[43] = "D43 : Secondary injector #4";
                else mGlobal.mFrameText1[43] = "D43 : หัวฉีดน้ำมันเชื้อเพลิงสำรอง #4";
                mGlobal.mFrameText2[43] = String.format("%.1f", mGlobal.mInjPwSec4Val) + " mS";

            }break;

            case 0x2C : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[44] = "Unknown";
                else mGlobal.mFrameText1[44] = "ไม่รู้จัก";
                mGlobal.mFrameText2[44] = "-";

            }break;

            case 0x2D : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[45] = "D45 : VVA Control";
                else mGlobal.mFrameText1[45] = "D45 : วาล์วแปรผัน VVA";
                mGlobal.mFrameText2[45] = "< Action >";

            }break;

            case 0x2E : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[46] = "D46 : Purge cut valve solenoid";
                else mGlobal.mFrameText1[46] = "D46 : Purge cut valve solenoid";
                mGlobal.mFrameText2[46] = "< Action >";

            }break;

            case 0x2F : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[47] = "D47 : Steering damper solenoid";
                else mGlobal.mFrameText1[47] = "D47 : โซลินอยด์พวงมาลัยสั่นสะเทือน";
                mGlobal.mFrameText2[47] = "< Action >";

            }break;

            case 0x30 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[48] = "D48 : Air induction system solenoid";
                else mGlobal.mFrameText1[48] = "D48 : โซลินอยด์บำบัดอากาศ";
                mGlobal.mFrameText2[48] = "< Action >";

            }break;

            case 0x31 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[49] = "D49 : Intake solenoid";
                else mGlobal.mFrameText1[49] = "D49 : โซลินอยด์ทางเข้า";
                mGlobal.mFrameText2[49] = "< Action >";

            }break;

            case 0x32 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[50] = "D50 : Main relay/Fuel pump relay";
                else mGlobal.mFrameText1[50] = "D50 : รีเลย์หลัก/รีเลย์ปั๊มน้ำมันเชื้อเพลิง";
                mGlobal.mFrameText2[50] = "< Action >";

            }break;

            case 0x33 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[51] = "D51 : Radiator fan motor relay";
                else mGlobal.mFrameText1[51] = "D51 : รีเลย์มอเตอร์พัดลมหม้อน้ำ";
                mGlobal.mFrameText2[51] = "< Action >";

            }break;

            case 0x34 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[52] = "D52 : Headlight relay";
                else mGlobal.mFrameText1[52] = "D52 : รีเลย์ไฟส่องสว่างหลัก";
                mGlobal.mFrameText2[52] = "< Action >";

            }break;

            // 1.09 per count, so 50 gives 54.5. Bytes 100, 200, and 253 or more show 109, 219 and
            // 277.
            case 0x35 : {mGlobal.mEXUPServoMotorVal =  mByteIn[4]*1.09f;
                if(mByteIn[4] == 100) mGlobal.mEXUPServoMotorVal = 109.0f;
                else if(mByteIn[4] == 200) mGlobal.mEXUPServoMotorVal = 219.0f;
                else if(mByteIn[4] >= 253) mGlobal.mEXUPServoMotorVal = 277.0f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[53] = "D53 : EXUP servo motor";
                else mGlobal.mFrameText1[53] = "D53 : EXUP เซอร์โวมอเตอร์";
                mGlobal.mFrameText2[53] = String.format("%.1f", mGlobal.mEXUPServoMotorVal) + " step";

            }break;

            case 0x36 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[54] = "D54 : ISC(idle speed control) valve/FID (fast idle solenoid)";
                else mGlobal.mFrameText1[54] = "D54 : วาล์วISC(อุปกรณ์ควบคุมรอบเดินเบา)/(FIDโซลินอยควบคุมรอบเดินเบา)";
                mGlobal.mFrameText2[54] = "< Action >";

            }break;

            // 0.02 per count, with fixed values at 100, 200, and 253 or more.
            case 0x37 : {mGlobal.mDecompressionSolenoidVal =  mByteIn[4]*0.02f;
                if(mByteIn[4] == 100) mGlobal.mDecompressionSolenoidVal = 2.0f;
                else if(mByteIn[4] == 200) mGlobal.mDecompressionSolenoidVal = 3.9f;
                else if(mByteIn[4] >= 253) mGlobal.mDecompressionSolenoidVal = 4.9f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[55] = "D55 : Decompression solenoid";
                else mGlobal.mFrameText1[55] = "D55 : Decompression solenoid";
                mGlobal.mFrameText2[55] = String.format("%.1f", mGlobal.mDecompressionSolenoidVal) + " step";

            }break;

            // 0.49 per count. A byte of 100 shows 49, and 200 or more shows 98.
            case 0x38 : {mGlobal.mSubThrottleServoVal =  mByteIn[4]*0.49f;
                if(mByteIn[4] == 100) mGlobal.mSubThrottleServoVal = 49.0f;
                else if(mByteIn[4] >= 200) mGlobal.mSubThrottleServoVal = 98.0f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[56] = "D56 : Decompression solenoid";
                else mGlobal.mFrameText1[56] = "D56 : Decompression solenoid";
                mGlobal.mFrameText2[56] = String.format("%.1f", mGlobal.mSubThrottleServoVal)+" step";

            }break;

            case 0x39 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[57] = "D57 : Grip warmer";
                else mGlobal.mFrameText1[57] = "D57 : Grip warmer";
                mGlobal.mFrameText2[57] = "< Action >";

            }break;

            case 0x3A : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[58] = "Unknown";
                else mGlobal.mFrameText1[58] = "ไม่รู้จัก";
                mGlobal.mFrameText2[58] = "-";

            }break;

            case 0x3B : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[59] = "D59 : Passenger grip warmer relay";
                else mGlobal.mFrameText1[59] = "D59 : Passenger grip warmer relay";
                mGlobal.mFrameText2[59] = "< Action >";

            }break;

            // Stored as a float and shown with no decimals.
            case 0x3C : {mGlobal.mEEpromFaultCodeVal = mByteIn[4] * 1.0f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[60] = "D60 : EEPROM fault code display Value";
                else mGlobal.mFrameText1[60] = "D60 : การแสดงรหัสผิดปกติ";
                mGlobal.mFrameText2[60] = String.format("%.0f", mGlobal.mEEpromFaultCodeVal);

            }break;

            // Whole-number items are stored as ints and formatted with %d.
            case 0x3D : {mGlobal.mMalfunctionHistoryCode = mByteIn[4] * 1;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[61] = "D61 : Malfunction history code display Value";
                else mGlobal.mFrameText1[61] = "D61 : การแสดงรหัสข้อมลูประวัตการทำงานผิดปกติ";
                mGlobal.mFrameText2[61] = String.format("%d", mGlobal.mMalfunctionHistoryCode);

            }break;

            case 0x3E : {mGlobal.mMalfunctionErasureCode = mByteIn[4] * 1;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[62] = "D62 : Malfunction history code erasure Value";
                else mGlobal.mFrameText1[62] = "D62 : การลบรหัสข้อมลูประวัตการทำงานผิดปกติ";
                mGlobal.mFrameText2[62] = String.format("%d", mGlobal.mMalfunctionErasureCode);

            }break;

            case 0x3F : {mGlobal.mMalfunctionReinstatementCode = mByteIn[4] * 1;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[63] = "D63 : Malfunction code reinstatement Value";
                else mGlobal.mFrameText1[63] = "D63 : การคืนค่ารหัสการทำงานผิดปกติ";
                mGlobal.mFrameText2[63] = String.format("%d", mGlobal.mMalfunctionReinstatementCode);

            }break;

            case 0x40 : {mGlobal.mSettingHistoryVal= mByteIn[4] *1;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[64] = "D64 : Setting history display Value";
                else mGlobal.mFrameText1[64] = "D64 : Setting history display Value";
                mGlobal.mFrameText2[64] = String.format("%d", mGlobal.mSettingHistoryVal);

            }break;

            case 0x41 : {mGlobal.mSettingMapErasureVal= mByteIn[4] *1;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[65] = "D65 : Setting map erasure <ACTION> Value";
                else mGlobal.mFrameText1[65] = "D65 : Setting map erasure <ACTION> Value";
                mGlobal.mFrameText2[65] = String.format("%d", mGlobal.mSettingMapErasureVal);

            }break;

            case 0x42 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[66] = "Unknown";
                else mGlobal.mFrameText1[66] = "ไม่รู้จัก";
                mGlobal.mFrameText2[66] = "-";

            }break;

            case 0x43 : {mGlobal.ISCcorrectionVal = mByteIn[4] * 1;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[67] = "D67 : ISC correction value erasure Value";
                else mGlobal.mFrameText1[67] = "D67 : ISC correction value erasure Value";
                mGlobal.mFrameText2[67] = String.format("%d", mGlobal.ISCcorrectionVal);

            }break;

            // Items 0x44, 0x47 and 0x4E all write mPrimarySheavePositionVal, with scales 1.0, 0.02
            // and 0.02, so the value from the last one received is kept.
            case 0x44 : {mGlobal.mPrimarySheavePositionVal =  mByteIn[4] * 1.0f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[68] = "D68 : Switching correction value for ethanol mixed fuel value";
                else mGlobal.mFrameText1[68] = "D68 : Switching correction value for ethanol mixed fuel value";
                mGlobal.mFrameText2[68] = String.format("%.1f", mGlobal.mPrimarySheavePositionVal) + " step";

            }break;

            case 0x45 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[69] = "Unknown";
                else mGlobal.mFrameText1[69] = "ไม่รู้จัก";
                mGlobal.mFrameText2[69] = "-";

            }break;

            // The version byte is shown as a plain integer.
            case 0x46 : {mGlobal.mVersionNumber = mByteIn[4] *1;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[70] = "D70 : Program version number value";
                else mGlobal.mFrameText1[70] = "D70 : หมายเลขเวอร์ชั่นของโปรแกรม";
                mGlobal.mFrameText2[70] = String.format("%d", mGlobal.mVersionNumber);

            }break;

            case 0x47 : {mGlobal.mPrimarySheavePositionVal =  mByteIn[4] * 0.02f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[71] = "D71 : Primary sheave position voltage";
                else mGlobal.mFrameText1[71] = "D71 : Primary sheave position voltage";
                mGlobal.mFrameText2[71] = String.format("%.1f", mGlobal.mPrimarySheavePositionVal) + " step";

            }break;

            case 0x48 : {mGlobal.mSecondarySheavePositionVal = mByteIn[4] * 0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[72] = "D72 : Secondary sheave speed pulse";
                else mGlobal.mFrameText1[72] = "D72 : Secondary sheave speed pulse";
                mGlobal.mFrameText2[72] = String.format("%.1f", mGlobal.mSecondarySheavePositionVal) + " step";

            }break;

            case 0x49 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[73] = "Unknown";
                else mGlobal.mFrameText1[73] = "ไม่รู้จัก";
                mGlobal.mFrameText2[73] = "-";

            }break;

            case 0x4A : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[74] = "D74 : Mode switch";
                else mGlobal.mFrameText1[74] = "D74 : Mode switch";
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[74] = "< OFF >";
                else mGlobal.mFrameText2[74] = "< ON >";

            }break;

            case 0x4B : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[75] = "D75 : Shift switch";
                else mGlobal.mFrameText1[75] = "D75 : Shift switch";
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[75] = "< OFF >";
                else mGlobal.mFrameText2[75] = "< ON >";

            }break;

            case 0x4C : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[76] = "Unknown";
                else mGlobal.mFrameText1[76] = "ไม่รู้จัก";
                mGlobal.mFrameText2[76] = "-";

            }break;

            // Writes the same field and scale as monitor item 0xA0.
            case 0x4D : {mGlobal.mYCCatMotorDutyVal = mByteIn[4] * 0.5f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[77] = "D77 : YCC-AT motor relay";
                else mGlobal.mFrameText1[77] = "D77 : YCC-AT motor relay";
                mGlobal.mFrameText2[77] = String.format("%.1f", mGlobal.mYCCatMotorDutyVal) + " step";

            }break;

            case 0x4E : {mGlobal.mPrimarySheavePositionVal =  mByteIn[4] * 0.02f;
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[78] = "D78 : Primary sheave position initialization";
                else mGlobal.mFrameText1[78] = "D78 : Primary sheave position initialization";
                mGlobal.mFrameText2[78] = String.format("%.1f", mGlobal.mPrimarySheavePositionVal) + " step";

            }break;

            case 0x4F : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[79] = "Unknown";
                else mGlobal.mFrameText1[79] = "ไม่รู้จัก";
                mGlobal.mFrameText2[79] = "-";

            }break;

            case 0x50 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[80] = "D80 : Cruise control resume switch";
                else mGlobal.mFrameText1[80] = "D80 : Cruise control resume switch";
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[80] = "< OFF >";
                else mGlobal.mFrameText2[80] = "< ON >";

            }break;

            case 0x51 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[81] = "D81 : Cruise control set switch";
                else mGlobal.mFrameText1[81] = "D81 : Cruise control set switch";
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[81] = "< OFF >";
                else mGlobal.mFrameText2[81] = "< ON >";

            }break;

            case 0x52 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[82] = "D82 : Cruise control cancel switch";
                else mGlobal.mFrameText1[82] = "D82 : Cruise control cancel switch";
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[82] = "< OFF >";
                else mGlobal.mFrameText2[82] = "< ON >";

            }break;

            case 0x53 : {
                if (mGlobal.mLanguage == 0) mGlobal.mFrameText1[83] = "D83 : Brake switch";
                else mGlobal.mFrameText1[83] = "D83 : Brake switch";
                if(mByteIn[4] == 0xF0)  mGlobal.mFrameText2[83] = "< OFF >";
                else mGlobal.mFrameText2[83] = "< ON >";

            }break;




        }

    }


    /**
     * Handles results from the device picker, the enable-Bluetooth prompt and the setup screen.
     * Codes 1 and 2 connect the returned address with or without a secure link, and only when the
     * picker returned RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case BLUETOOTH_REQUEST_CONNECT_DEVICE_SECURE:
                // When SelectDevicesActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, true);
                }
                break;
            case BLUETOOTH_REQUEST_CONNECT_DEVICE_INSECURE:
                // When SelectDevicesActivity returns with a device to connect
                if (resultCode == Activity.RESULT_OK) {
                    connectDevice(data, false);
                }
                break;
            // A refusal ends the activity. Either way, control goes on into the setup case, which
            // opens the device picker only for RESULT_OK.
            case BLUETOOTH_REQUEST_ENABLE:
                // When the request to enable Bluetooth returns
                if (resultCode == Activity.RESULT_OK) {
                    // Bluetooth is now enabled, so set up a chat
                    setupChat();
                } else {
                    // User did not enable Bluetooth or an error occurred
                    if(mGlobal.mLanguage == 0) Toast.makeText(this, "Bluetooth was not enabled. Leaving Bluetooth Chat", Toast.LENGTH_SHORT).show();
                    else Toast.makeText(this, "ไม่สามารถเชื่อมต่อกับบลูทูธได้!", Toast.LENGTH_SHORT).show();
                    finish();
                }
                // falls through: once enabled, go on to pick a device
            case BLUETOOTH_REQUEST_CONNECT:// Set
                // The setup screen must return RESULT_OK for the picker to open. Moving
                // mConnectNum past mDeviceNum ends auto-connect, so it cannot compete with the
                // manual choice.
                if (resultCode == Activity.RESULT_OK) {
                    if(isConnected == false){
                        mConnectNum= mDeviceNum+1;
                        // Launch SelectDevicesActivity to pick a device
                        Intent serverIntent = new Intent(this, SelectDevicesActivity.class);
                        startActivityForResult(serverIntent, BLUETOOTH_REQUEST_CONNECT_DEVICE_SECURE);
                    }else{
                        // An existing link is stopped before the picker opens, and isConnected is
                        // cleared so the tick sees no link.
                        mBluetoothService.stop();
                        if (mBluetoothService == null) {
                            // Initialize the BluetoothService to perform bluetooth connections
                            mBluetoothService = new BluetoothService(this, mHandler);
                        }
                        mConnectNum= mDeviceNum+1;
                        isConnected = false;

                        // Launch SelectDevicesActivity to pick a device
                        Intent serverIntent = new Intent(this, SelectDevicesActivity.class);
                        startActivityForResult(serverIntent, BLUETOOTH_REQUEST_CONNECT_DEVICE_SECURE);


                    }
                }
                break;
        }
        return;
    }

    /**
     * The returned intent must carry the picked address under EXTRA_DEVICE_ADDRESS. A null intent
     * or missing extras throws here.
     */
    public void connectDevice(Intent data, boolean secure) {
        // Get the device MAC address
        String address = data.getExtras().getString(SelectDevicesActivity.EXTRA_DEVICE_ADDRESS);
        // Get the BLuetoothDevice object
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        // Attempt to connect to the device
        mBluetoothService.connect(device, secure);
    }

    public final void setStatus(String subTitle) {
    }



    public void setupChat() {

    }



    /**
     * Fills mArrName and mArrAddress with paired devices whose name contains the filter string. It
     * then resets the attempt index and flags, so the tick starts again from the first match. More
     * than 30 matches would overrun the arrays.
     */
    public void BluetoothAutoConnect() {

        mDeviceNum = 0;

        for (BluetoothDevice device : mBondedSet) {

            // This is a substring match, so any paired name that contains the filter anywhere is
            // stored.
            if (device.getName().contains("TA02") ) {

                mArrName[mDeviceNum] = device.getName();
                mArrAddress[mDeviceNum] = device.getAddress();
                mDeviceNum++;
            }

        }

        if (mBluetoothService == null) {
            // Initialize the BluetoothService to perform bluetooth connections
            mBluetoothService = new BluetoothService(this, mHandler);
        }

        // Restarts from index 0 with no attempt outstanding. The tick does the actual connecting.
        mConnectNum = 0;
        mInitAutoConnect = false;
        mConnectStatus = false;
    }

    /**
     * If Bluetooth is off, asks the system to enable it. The answer arrives as
     * BLUETOOTH_REQUEST_ENABLE, and a yes goes on to open the device picker.
     */
    @Override
    public void onStart() {
        super.onStart();

        // If Bluetooth is not on, request that it be enabled.
        // setupChat() will then be called during onActivityResult
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, BLUETOOTH_REQUEST_ENABLE);
            // Otherwise, setup the chat session
        } else {
            if (mBluetoothService == null) setupChat();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the app is left: its timer and the link to the box go with it, or a new start can't connect
        if (mTimer != null) mTimer.cancel();
        if (mBluetoothService != null) mBluetoothService.stop();
    }

    //Command
    private void CmdStartCmm() {

        // Outgoing diagnostic frames are 6 bytes: 0x01, the group in byte 1, the command in byte
        // 2, two parameter bytes, then 0x03. Group 0x01 command 0x00 opens a session, and the
        // box's reply with sub-code 0 moves mCmmStep to 1.
        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x01;
        send[2] = 0x00; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);

    }

    /**
     * Same session group with command 0x01. Every menu button except the special-function one
     * sends this before showing its dialogs.
     */
    private void CmdEndCmm() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x01;
        send[2] = 0x01; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);

    }

    /**
     * Monitor group 0x02, command 0x00, sent at step 1. Its reply with sub-code 0 moves to step 2.
     */
    private void CmdMornitorStart() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x02;
        send[2] = 0x00; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }



    /**
     * Monitor command 0x01, sent on every tick at step 2. Each reply carries one item for
     * DiacMornitorParameter.
     */
    private void CmdMornitorReadNext() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x02;
        send[2] = 0x01; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }

    /**
     * Monitor command 0x02, with byte 3 naming item 0x82, the same id DiacMornitorParameter
     * decodes into mTpsVoltageVal.
     */
    private void CmdMornitorReadTpsVolt() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x02;
        send[2] = 0x02; // Command
        send[3] = (byte) 0x82;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }


    /**
     * Analysis group 0x03, command 0x00, sent at step 1. Its reply with sub-code 0 moves to step
     * 2.
     */
    private void CmdAnalysisStart() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x03;
        send[2] = 0x00; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }

    /**
     * Analysis command 0x01, sent each tick at step 2 to ask for the current item's value.
     */
    private void CmdAnalysisCurrent() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x03;
        send[2] = 0x01; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }

    /**
     * Analysis command 0x02. The reply handler sends it in pairs after a decoded item.
     */
    private void CmdAnalysisNext() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x03;
        send[2] = 0x02; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }


    /**
     * Analysis command 0x03. The tick sends three in a row, then a current request, when the
     * selected item is the one the box reports.
     */
    private void CmdAnalysisAction() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x03;
        send[2] = 0x03; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }

    /**
     * Special-function group 0x04, command 0x00, with byte 3 set to 0x01. Any group 0x04 reply
     * moves to step 2 and carries the function number and value.
     */
    private void CmdSpecialFunctionStart() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x04;
        send[2] = 0x00; // Command
        send[3] = 0x01;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }

    /**
     * Command 0x01 of group 0x04. The tick sends it for mSpecialFunction 2.
     */
    private void CmdSpecialFunctionIncrease() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x04;
        send[2] = 0x01; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }

    /**
     * Command 0x02 of group 0x04. The tick sends it for mSpecialFunction 1.
     */
    private void CmdSpecialFunctionDecrease() {

        byte[] send = new byte[6];

        send[0] = 0x01; // Report ID
        send[1] = 0x04;
        send[2] = 0x02; // Command
        send[3] = 0x00;
        send[4] = 0x00;
        send[5] = 0x03;
        // Get the message bytes and tell the BluetoothService to write
        mBluetoothService.write(send);
    }

    //Update Firmware

    void CmdBootloaderErase() {

        // Erase frame: 64 bytes with 0x01 0x02 at the start, 0x55 0xAA at bytes 26 and 27, and
        // zeros elsewhere. The whole buffer is cleared first so no bytes from an earlier data
        // frame remain.
        for(int i=0; i< 64; i++) mByteOut[i] = 0x00;
        mByteOut[0] = 0x01;
        mByteOut[1] = 0x02;
        for(int i=0;i<24;i++) mByteOut[2+i] = 0x00;
        mByteOut[26] = 0x55;
        mByteOut[27] = 0xAA;

        SendFrame();
    }

    /**
     * Copies row mBootloaderIndex of the firmware table, so the index must stay within the table.
     * The reply handler stops sending once the index reaches 901.
     */
    void CmdBootloaderDownload() {
        for(int i=0; i< 64; i++) mByteOut[i] = mGlobal.mBootloaderData[mGlobal.mBootloaderIndex][i];
        SendFrame();
    }

    private void SendFrame(){

        // A frame is dropped when no link is up. During step 3 the index does not move, so the
        // tick's 15-tick resend sends it again.
        if (mBluetoothService != null && mBluetoothService.getState() == BluetoothService.STATE_CONNECTED) {

            byte[] send = new byte[64];

            for(int i=0; i < 64; i++)
            {
                // Narrowing keeps the low 8 bits, so 0xAA (170) becomes byte -86 with the same bit
                // pattern.
                send[i] = (byte) mByteOut[i];
            }
            // Get the message bytes and tell the BluetoothService to write
            mBluetoothService.write(send);

        }
    }

    /**
     * Appends one sample of the current readings at the next log index. The index is bumped before
     * writing, so the first sample lands at 1. Once the index passes 25000 it is pinned at 25001
     * and sampling stops. Four readings are stored times 100 as ints; for example, a 3.5 injector
     * pulse is stored as 350.
     */
    private void DataLoggerMem(){
        // Resetting the tick counter here starts the next sampling interval.
        mTimeMs = 0;
        if(mGlobal.mLogIndexMax <= 25000)
        {

            mGlobal.mLogIndexMax++;

            // Engine speed, speed and throttle angle are truncated to whole numbers.
            mGlobal.mLogArrRpm[mGlobal.mLogIndexMax] = (int) (mGlobal.mRpmVal);
            mGlobal.mLogArrSpeedEcm[mGlobal.mLogIndexMax] = (int) (mGlobal.mSpeedVal);
            mGlobal.mLogArrTps[mGlobal.mLogIndexMax] = (int) (mGlobal.mTpsAngleVal);
            mGlobal.mLogArrIgnDeg[mGlobal.mLogIndexMax] = (int) (mGlobal.mIgnDegVal*100f);
            mGlobal.mLogArrInjPw[mGlobal.mLogIndexMax] = (int) (mGlobal.mInjPwVal*100f);
            mGlobal.mLogArrAfr[mGlobal.mLogIndexMax] = (int) (mGlobal.mO2Sensor1VoltageVal*100f);
            mGlobal.mLogArrBatt[mGlobal.mLogIndexMax] = (int) (mGlobal.mBatteryVal*100f);


        }else{
            // Keeps the index at 25001, so later calls write nothing.
            mGlobal.mLogIndexMax = 25001;
        }
    }


    /**
     * Looks up the platform's status-bar height resource and returns 0 if it is missing. onCreate
     * stores the result in mGlobal.mNotificationBarWidth.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    //Confirm dialogs
    Dialog mAlert1;
    /**
     * mAlert1 asks for ignition off, and mAlert2 waits for the box. The tick watches mAlert2 and
     * dismisses it when a screen opens or after about 15 s.
     */
    Dialog mAlert2;

    //Button
    public void ButtonMornitorGuage()
    {

        // Closes any open session first, then shows the first dialog. Mode and step are only reset
        // once the user presses OK.
        CmdEndCmm();

        mAlert1  = new Dialog(this);
        mAlert1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert1.setContentView(R.layout.messagebox_dlg);
        mAlert1.setCancelable(false);


        TextView title = (TextView) mAlert1.findViewById(R.id.szTitle);
        TextView msg = (TextView) mAlert1.findViewById(R.id.szMain);
        Button button = (Button) mAlert1.findViewById(R.id.btnCancel);

        if (mGlobal.mLanguage == 0) {
            title.setText("Prepare to Communication.");
            msg.setText("\n   Please switch Ignition to OFF.\n   After Press Ok.\n\n");
            button.setText("Ok");
        } else {
            title.setText("เตรียมความพร้อมในการเชื่อมต่อ");
            msg.setText("\n   กรุณาปิดสวิตซ์กุญแจ.\n   หลังจากนั้นกดปุ่มตกลง\n\n");
            button.setText("ตกลง");
        }

        mAlert1.show();

        // Created now but filled and shown only on OK. The tick already sees it as non-null.
        mAlert2  = new Dialog(this);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mAlert1.isShowing()) {
                    mAlert1.dismiss();
                }

                //Dialog


                mGlobal.mDiacRxF = false;
                // Clearing mDiacRxF means only a reply received after this press can open the
                // screen. Step 0 makes the next tick send CmdStartCmm.
                mGlobal.mDiacMode = 1;
                mGlobal.mCmmStep = 0;
                DiacButton = 0x01;
                // Restarts the 15 s timeout.
                mGlobal.mMsgWait = 0;

                mAlert2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlert2.setContentView(R.layout.messagebox_dlg);
                mAlert2.setCancelable(false);

                TextView title = (TextView) mAlert2.findViewById(R.id.szTitle);
                TextView msg = (TextView) mAlert2.findViewById(R.id.szMain);
                Button button = (Button) mAlert2.findViewById(R.id.btnCancel);

                if (mGlobal.mLanguage == 0) {
                    title.setText("  Start Communication, Please Wait...  ");
                    msg.setText("\n   Please Swith Ignition to ON.\n   Wait for communication from Diac Tool.\n\n");
                    button.setText("Cancel");
                } else {
                    title.setText("  เริ่มการเชื่อมต่อ, กรุณาคอย...  ");
                    msg.setText("\n   เปิดสวิตซ์กุญแจ\n   คอยการเชื่อมต่อจากเครื่องไดแอก\n\n");
                    button.setText("ยกเลิก");
                }

                mAlert2.show();


                // Cancel only closes the dialog. DiacButton stays set, so a reply that arrives
                // later still opens the screen.
                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mAlert2.isShowing()) {
                            mAlert2.dismiss();
                        }
                    }
                });



            }
        });
    }

    /**
     * Same flow as the gauge button, but the OK handler also empties the monitor item list so it
     * is rebuilt from the new session's replies.
     */
    public void ButtonMornitorList()
    {
        CmdEndCmm();

        // Menu

        mAlert1  = new Dialog(this);
        mAlert1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert1.setContentView(R.layout.messagebox_dlg);
        mAlert1.setCancelable(false);


        TextView title = (TextView) mAlert1.findViewById(R.id.szTitle);
        TextView msg = (TextView) mAlert1.findViewById(R.id.szMain);
        Button button = (Button) mAlert1.findViewById(R.id.btnCancel);

        if (mGlobal.mLanguage == 0) {
            title.setText("Prepare to Communication.");
            msg.setText("\n   Please switch Ignition to OFF.\n   After Press Ok.\n\n");
            button.setText("Ok");
        } else {
            title.setText("เตรียมความพร้อมในการเชื่อมต่อ");
            msg.setText("\n   กรุณาปิดสวิตซ์กุญแจ.\n   หลังจากนั้นกดปุ่มตกลง\n\n");
            button.setText("ตกลง");
        }

        mAlert1.show();

        mAlert2  = new Dialog(this);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mAlert1.isShowing()) {
                    mAlert1.dismiss();
                }

                // Zeroes the ack and set lists. mMrItemFound is reset below, so
                // DiacMornitorParameter appends from slot 0 again.
                for(int i=0;i<30;i++){
                    mGlobal.mMrAckItem[i] = 0;
                    mGlobal.mMrSetItem[i] = 0;
                }


                //Dialog


                mGlobal.mDiacRxF = false;
                mGlobal.mDiacMode = 1;
                mGlobal.mCmmStep = 0;

                mGlobal.mMrItemFound = 0;

                // Code 2 makes the tick open the list screen.
                DiacButton = 0x02;

                mGlobal.mMsgWait = 0;

                mAlert2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlert2.setContentView(R.layout.messagebox_dlg);
                mAlert2.setCancelable(false);

                TextView title = (TextView) mAlert2.findViewById(R.id.szTitle);
                TextView msg = (TextView) mAlert2.findViewById(R.id.szMain);
                Button button = (Button) mAlert2.findViewById(R.id.btnCancel);

                if (mGlobal.mLanguage == 0) {
                    title.setText("  Start Communication, Please Wait...  ");
                    msg.setText("\n   Please Swith Ignition to ON.\n   Wait for communication from Diac Tool.\n\n");
                    button.setText("Cancel");
                } else {
                    title.setText("  เริ่มการเชื่อมต่อ, กรุณาคอย...  ");
                    msg.setText("\n   เปิดสวิตซ์กุญแจ\n   คอยการเชื่อมต่อจากเครื่องไดแอก\n\n");
                    button.setText("ยกเลิก");
                }

                mAlert2.show();


                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mAlert2.isShowing()) {
                            mAlert2.dismiss();
                        }
                    }
                });



            }
        });
    }

    /**
     * Same as the list button, with code 3 for the graph screen.
     */
    public void ButtonMornitorGraph()
    {
        CmdEndCmm();
        // Menu


        mAlert1  = new Dialog(this);
        mAlert1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert1.setContentView(R.layout.messagebox_dlg);
        mAlert1.setCancelable(false);


        TextView title = (TextView) mAlert1.findViewById(R.id.szTitle);
        TextView msg = (TextView) mAlert1.findViewById(R.id.szMain);
        Button button = (Button) mAlert1.findViewById(R.id.btnCancel);

        if (mGlobal.mLanguage == 0) {
            title.setText("Prepare to Communication.");
            msg.setText("\n   Please switch Ignition to OFF.\n   After Press Ok.\n\n");
            button.setText("Ok");
        } else {
            title.setText("เตรียมความพร้อมในการเชื่อมต่อ");
            msg.setText("\n   กรุณาปิดสวิตซ์กุญแจ.\n   หลังจากนั้นกดปุ่มตกลง\n\n");
            button.setText("ตกลง");
        }

        mAlert1.show();

        mAlert2  = new Dialog(this);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mAlert1.isShowing()) {
                    mAlert1.dismiss();
                }

                for(int i=0;i<30;i++){
                    mGlobal.mMrAckItem[i] = 0;
                    mGlobal.mMrSetItem[i] = 0;
                }


                //Dialog


                mGlobal.mDiacRxF = false;
                mGlobal.mDiacMode = 1;
                mGlobal.mCmmStep = 0;

                mGlobal.mMrItemFound = 0;

                DiacButton = 0x03;

                mGlobal.mMsgWait = 0;

                mAlert2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlert2.setContentView(R.layout.messagebox_dlg);
                mAlert2.setCancelable(false);

                TextView title = (TextView) mAlert2.findViewById(R.id.szTitle);
                TextView msg = (TextView) mAlert2.findViewById(R.id.szMain);
                Button button = (Button) mAlert2.findViewById(R.id.btnCancel);

                if (mGlobal.mLanguage == 0) {
                    title.setText("  Start Communication, Please Wait...  ");
                    msg.setText("\n   Please Swith Ignition to ON.\n   Wait for communication from Diac Tool.\n\n");
                    button.setText("Cancel");
                } else {
                    title.setText("  เริ่มการเชื่อมต่อ, กรุณาคอย...  ");
                    msg.setText("\n   เปิดสวิตซ์กุญแจ\n   คอยการเชื่อมต่อจากเครื่องไดแอก\n\n");
                    button.setText("ยกเลิก");
                }

                mAlert2.show();

                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mAlert2.isShowing()) {
                            mAlert2.dismiss();
                        }
                    }
                });



            }
        });




    }

    /**
     * Same monitor-mode flow, but it empties the fault-code list (50 slots) instead of the item
     * list.
     */
    public void ButtonMornitorDtc()
    {
        CmdEndCmm();
        // Menu



        mAlert1  = new Dialog(this);
        mAlert1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert1.setContentView(R.layout.messagebox_dlg);
        mAlert1.setCancelable(false);


        TextView title = (TextView) mAlert1.findViewById(R.id.szTitle);
        TextView msg = (TextView) mAlert1.findViewById(R.id.szMain);
        Button button = (Button) mAlert1.findViewById(R.id.btnCancel);

        if (mGlobal.mLanguage == 0) {
            title.setText("Prepare to Communication.");
            msg.setText("\n   Please switch Ignition to OFF.\n   After Press Ok.\n\n");
            button.setText("Ok");
        } else {
            title.setText("เตรียมความพร้อมในการเชื่อมต่อ");
            msg.setText("\n   กรุณาปิดสวิตซ์กุญแจ.\n   หลังจากนั้นกดปุ่มตกลง\n\n");
            button.setText("ตกลง");
        }

        mAlert1.show();

        mAlert2  = new Dialog(this);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mAlert1.isShowing()) {
                    mAlert1.dismiss();
                }

                for(int i=0;i<50;i++){
                    mGlobal.mDtcAckItem[i] = 0;
                    mGlobal.mDtcSetItem[i] = 0;
                }


                //Dialog


                mGlobal.mDiacRxF = false;
                mGlobal.mDiacMode = 1;
                mGlobal.mCmmStep = 0;
                // With the count at 0, DiacMornitorParameter collects codes from slot 0 again.
                mGlobal.mDtcItemFound = 0;


                DiacButton = 0x04;

                mGlobal.mMsgWait = 0;
                mAlert2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlert2.setContentView(R.layout.messagebox_dlg);
                mAlert2.setCancelable(false);

                TextView title = (TextView) mAlert2.findViewById(R.id.szTitle);
                TextView msg = (TextView) mAlert2.findViewById(R.id.szMain);
                Button button = (Button) mAlert2.findViewById(R.id.btnCancel);

                if (mGlobal.mLanguage == 0) {
                    title.setText("  Start Communication, Please Wait...  ");
                    msg.setText("\n   Please Swith Ignition to ON.\n   Wait for communication from Diac Tool.\n\n");
                    button.setText("Cancel");
                } else {
                    title.setText("  เริ่มการเชื่อมต่อ, กรุณาคอย...  ");
                    msg.setText("\n   เปิดสวิตซ์กุญแจ\n   คอยการเชื่อมต่อจากเครื่องไดแอก\n\n");
                    button.setText("ยกเลิก");
                }

                mAlert2.show();

                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mAlert2.isShowing()) {
                            mAlert2.dismiss();
                        }
                    }
                });



            }
        });


    }

    /**
     * Switches to analysis mode 2 after OK. It clears the 80-slot analysis list and the action,
     * acknowledged and selected item values.
     */
    public void ButtonAnalysis()
    {
        CmdEndCmm();
        // Menu


        mAlert1  = new Dialog(this);
        mAlert1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert1.setContentView(R.layout.messagebox_dlg);
        mAlert1.setCancelable(false);


        TextView title = (TextView) mAlert1.findViewById(R.id.szTitle);
        TextView msg = (TextView) mAlert1.findViewById(R.id.szMain);
        Button button = (Button) mAlert1.findViewById(R.id.btnCancel);

        if (mGlobal.mLanguage == 0) {
            title.setText("Prepare to Communication.");
            msg.setText("\n   Please switch Ignition to OFF.\n   After Press Ok.\n\n");
            button.setText("Ok");
        } else {
            title.setText("เตรียมความพร้อมในการเชื่อมต่อ");
            msg.setText("\n   กรุณาปิดสวิตซ์กุญแจ.\n   หลังจากนั้นกดปุ่มตกลง\n\n");
            button.setText("ตกลง");
        }

        mAlert1.show();

        mAlert2  = new Dialog(this);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mAlert1.isShowing()) {
                    mAlert1.dismiss();
                }

                for(int i=0;i<80;i++) {
                    mGlobal.mAnalysisAckItem[i] = 0;
                    mGlobal.mAnalysisSetItem[i] = 0;
                }


                //Dialog

                mGlobal.mDiacRxF = false;
                mGlobal.mDiacMode = 2;
                mGlobal.mCmmStep = 0;
                // With mAnalysisAction 0, each decoded item triggers two next commands, so the box
                // walks through its items until one is selected.
                mGlobal.mAnalysisAction = 0;
                mGlobal.mAnalysisItemAck = 0x00;
                mGlobal.mAnalysisItemNow = 0x00;
                mGlobal.mAnalysisItemFound = 0;


                DiacButton = 0x05;
                mGlobal.mMsgWait = 0;

                mAlert2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlert2.setContentView(R.layout.messagebox_dlg);
                mAlert2.setCancelable(false);

                TextView title = (TextView) mAlert2.findViewById(R.id.szTitle);
                TextView msg = (TextView) mAlert2.findViewById(R.id.szMain);
                Button button = (Button) mAlert2.findViewById(R.id.btnCancel);

                if (mGlobal.mLanguage == 0) {
                    title.setText("  Start Communication, Please Wait...  ");
                    msg.setText("\n   Please Swith Ignition to ON.\n   Wait for communication from Diac Tool.\n\n");
                    button.setText("Cancel");
                } else {
                    title.setText("  เริ่มการเชื่อมต่อ, กรุณาคอย...  ");
                    msg.setText("\n   เปิดสวิตซ์กุญแจ\n   คอยการเชื่อมต่อจากเครื่องไดแอก\n\n");
                    button.setText("ยกเลิก");
                }

                mAlert2.show();

                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mAlert2.isShowing()) {
                            mAlert2.dismiss();
                        }
                    }
                });



            }
        });


    }

    /**
     * Enters special-function mode 3 after OK. Unlike the other menu buttons, it sends no
     * end-session command first.
     */
    public void ButtonSpecialFunction()
    {


        // Menu


        mAlert1  = new Dialog(this);
        mAlert1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mAlert1.setContentView(R.layout.messagebox_dlg);
        mAlert1.setCancelable(false);


        TextView title = (TextView) mAlert1.findViewById(R.id.szTitle);
        TextView msg = (TextView) mAlert1.findViewById(R.id.szMain);
        Button button = (Button) mAlert1.findViewById(R.id.btnCancel);

        if (mGlobal.mLanguage == 0) {
            title.setText("Prepare to Communication.");
            msg.setText("\n   Please switch Ignition to OFF.\n   After Press Ok.\n\n");
            button.setText("Ok");
        } else {
            title.setText("เตรียมความพร้อมในการเชื่อมต่อ");
            msg.setText("\n   กรุณาปิดสวิตซ์กุญแจ.\n   หลังจากนั้นกดปุ่มตกลง\n\n");
            button.setText("ตกลง");
        }

        mAlert1.show();

        mAlert2  = new Dialog(this);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (mAlert1.isShowing()) {
                    mAlert1.dismiss();
                }


                //Dialog

                mGlobal.mDiacRxF = false;
                mGlobal.mDiacMode = 3;
                mGlobal.mCmmStep = 0;

                DiacButton = 0x06;
                mGlobal.mMsgWait = 0;

                mAlert2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlert2.setContentView(R.layout.messagebox_dlg);
                mAlert2.setCancelable(false);

                TextView title = (TextView) mAlert2.findViewById(R.id.szTitle);
                TextView msg = (TextView) mAlert2.findViewById(R.id.szMain);
                Button button = (Button) mAlert2.findViewById(R.id.btnCancel);

                if (mGlobal.mLanguage == 0) {
                    title.setText("  Start Communication, Please Wait...  ");
                    msg.setText("\n   Please Swith Ignition to ON.\n   Wait for communication from Diac Tool.\n\n");
                    button.setText("Cancel");
                } else {
                    title.setText("  เริ่มการเชื่อมต่อ, กรุณาคอย...  ");
                    msg.setText("\n   เปิดสวิตซ์กุญแจ\n   คอยการเชื่อมต่อจากเครื่องไดแอก\n\n");
                    button.setText("ยกเลิก");
                }

                mAlert2.show();

                button.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (mAlert2.isShowing()) {
                            mAlert2.dismiss();
                        }
                    }
                });



            }
        });


    }

    /**
     * Opens the setup screen. Its RESULT_OK return is handled as BLUETOOTH_REQUEST_CONNECT, which
     * opens the device picker.
     */
    public void ButtonSetup()
    {
        // Menu
        Intent setupView = new Intent(getApplicationContext(), SetupActivity.class);
        // start setup screen activity
        startActivityForResult(setupView,BLUETOOTH_REQUEST_CONNECT);



    }

}
