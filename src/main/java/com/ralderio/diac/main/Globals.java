/*
 * Keeps the app's shared mutable state as public fields on the Android Application object, which
 * the platform creates once per process. onCreate stores that object in a static field and
 * getInstance hands it back, so any code that calls getInstance after startup reads and writes the
 * same fields. Counters, flags, readings, fixed-size item arrays and log buffers are all allocated
 * together when the object is constructed, so their memory is held for the life of the process.
 */
package com.ralderio.diac.main;

import android.app.Application;

public class Globals extends Application {

	/**
	 * Stays null until onCreate runs, and is assigned once per process because Android creates a
	 * single Application instance.
	 */
	private static Globals instance = null;
	public String mFilePath;
	public String mFileName;
    public boolean mInit = false;		
	public boolean mConnectF = false;	
	public boolean mCMMmr = false;
	public int mWidth = 0;
	public int mHeight = 0;
	public int mNotificationBarWidth = 0;
	public int mWait = 0;
	public int mMsgWait = 0;
	public boolean mDiacRxF = false;	
	public int mDiacMode = 0;
	public int mDiacMode_O = 0;
	public int mLanguage = 0;
	public String mSn = "";					
	public boolean mBootloaderAction = false;
	public boolean mBootloaderFile = false;	
	public int mBootloaderWait = 0;			
	public int mBootloaderStep = 0;			
	/**
	 * Allocated up front whether or not it is ever filled: 2500 rows of 65 ints is 162,500 ints,
	 * about 650 KB.
	 */
	public int[][] mBootloaderData = new int [2500][65];	
	public int mBootloaderIndex = 0;				

	public int mDiacPage = 0;

	public int mMrItemFound = 0;					
    /**
     * Both arrays have a fixed capacity of 30 slots and start zero-filled, as Java initialises
     * every int array.
     */
    public int[] mMrAckItem = new int[30];			
    public int[] mMrSetItem = new int[30];			

	public int mDtcItemFound = 0;			
    /**
     * These arrays use the same paired layout as the ones above, with a fixed capacity of 50 slots
     * each.
     */
    public int[] mDtcAckItem = new int[50];	
    public int[] mDtcSetItem = new int[50];	

	public int mCmmStep = 0;					

	public int mAnalysisAction = 0;				
	public int mAnalysisItemFound = 0;			
    /**
     * These paired arrays have a fixed capacity of 80 slots each and are zero-filled at start.
     */
    public int[] mAnalysisAckItem = new int[80];
    public int[] mAnalysisSetItem = new int[80];
	public int mAnalysisItemAck = 0;			
	public int mAnalysisItemNow = 0;			

	public int mSpecialFunction = 0;			
	public int mSpecialFunctionNum = 0;			
	public int mSpecialFunctionVal = 0;			
	
	public float mRpmVal = 0;
	public float mEngineTempVal = 0, mIntakeAirTempVal = 0, mAtmosphericVal = 0;
	public float mSpeedVal = 0;
	public float mBatteryVal = 0;
	public float mTpsVoltageVal = 0;
	public float mLeanAngleVal = 0;
	public float mO2Sensor1VoltageVal = 0;
	public float mO2Sensor2VoltageVal = 0;
	public float mIntakeAirMap1Val = 0;
	public float mIntakeAirMap2Val = 0;

	public float mTpsAngleVal = 0;
	public float mAccPositionAngleVal = 0;
	public float mModeVal = 0;
	public float mGearPositionVal = 0;

	public int mOilPressureSwitchVal = 0;
	public int mThrottleSwitchVal = 0;
	public int mParkingSwitchVal = 0;
	public int mOverrideSwitchVal = 0;
	public int mBrakeSwitchVal = 0;
	public int mNumFaultCodeVal = 0;
	public int mFaultCodeNowVal = 0;

	public float mInjPwVal = 0;
	public float mIgnDegVal = 0;
	public float	mIscVal = 0;
	public float mO2FuelTrimVal = 0;

	public float mYCCatMotorDutyVal = 0;
	public float mPrimarySheavePositionVal = 0;
	public float mSecondarySheavePositionVal = 0;
	public int mISwitchVal = 0;
	public int mYCCModeSwitchVal = 0;
	public float mIShiftPositionVal = 0;

	public float mTpsPosition1Val = 0;
	public float mTpsPosition2Val = 0;
	public float mCoolantTempVal = 0, mWheelSpeedPulseVal = 0;
	public float mOilTempVal = 0, mCoolantFanTempVal = 0;

	public float mAccPositionSignal1Val = 0;
	public float mAccPositionSignal2Val = 0;
	public float mFrontWheelSpeedPulseVal = 0;
	public float mGripWarmerVal = 0;

	public float mIgnDeg1Val = 0, mIgnDeg2Val = 0, mIgnDeg3Val = 0, mIgnDeg4Val = 0;
	public float mInjPw1Val = 0, mInjPw2Val = 0, mInjPw3Val = 0, mInjPw4Val = 0;
	public float mInjPwSec1Val = 0, mInjPwSec2Val = 0, mInjPwSec3Val = 0, mInjPwSec4Val = 0;

	public float mEXUPServoMotorVal = 0;
	public float mDecompressionSolenoidVal = 0;
	public float mSubThrottleServoVal = 0;

	public float mEEpromFaultCodeVal = 0;
	public float mMalFunctionCode = 0;
	public int mVersionNumber = 0;
	public int mMalfunctionHistoryCode = 0;
	public int mMalfunctionErasureCode = 0;		
	public int mMalfunctionReinstatementCode = 0;
	public int mSettingHistoryVal = 0;			
	public int mSettingMapErasureVal = 0;
	public int ISCcorrectionVal = 0;			

	/**
	 * Unlike the int arrays, these 100-slot String arrays start with every element null, so
	 * readers must expect null in any slot that has not been written.
	 */
	public String[] mFrameText1 = new String[100];
	public String[] mFrameText2 = new String[100];

	public int mLogMemMode = 0, mLogPlayMode = 0, mLogIndex = 0, mLogIndexMax = 0;

	public int mLogSetupRecTime = 0, mLogSetupPlayTime = 0;
	/**
	 * These display settings start from fixed defaults, such as an X scale of 30.0f and the
	 * per-channel maxima below.
	 */
	public float mLogSetupXScale = 30.0f;
	public float mArrWidthBar = 0;
	public boolean mLogShowRpm = true;
	public boolean mLogShowSpeedEcm = true;
	public boolean mLogShowTps = true;
	public boolean mLogShowIgnDegree = true;
	public boolean mLogShowInjPw = true;
	public boolean mLogShowAfr = true;
	public boolean mLogShowBatt = true;
	public float mLogRpmMax = 16000.0f;
	public float mLogSpeedEcmMax = 200.0f;
	public float mLogTpsMax = 100.0f;	
	public float mLogIgnDegMax = 6000.0f;
	public float mLogInjPwMax = 2000.0f;
	public float mLogAfrMax = 2000.0f;
	public float mLogBattMax = 2000.0f;
	/**
	 * Each buffer holds 25005 ints, about 100 KB. The ten buffers together take roughly 1 MB from
	 * construction onward.
	 */
	public int[] mLogArrRpm =  new int[25005];
	public int[] mLogArrSpeedEcm =  new int[25005];
	public int[] mLogArrSpeedGps =  new int[25005];
	public int[] mLogArrTps =  new int[25005];
	public int[] mLogArrIgnDeg =  new int[25005];
	public int[] mLogArrInjPw=  new int[25005];
	public int[] mLogArrAfr =  new int[25005];
	public int[] mLogArrBatt =  new int[25005];
	public int[] mLogArrEct =  new int[25005];
	public int[] mLogArrIat =  new int[25005];

	@Override
	public void onCreate() {
		super.onCreate();
		// Publishing the instance here lets getInstance work from activities, services and
		// receivers, which Android creates after Application.onCreate.
		instance = this;
	}
	
	/**
	 * Returns null if it is called before onCreate has run.
	 */
	public static Globals getInstance() {
		return instance;
	}
}
