/*
 * Draws one row of a monitor list as an Android View: a filled background, three stacked rounded
 * frames, and one line of text showing a single live reading from the shared Globals singleton.
 * The hosting MornitorListActivity creates the row and picks the reading with setItem. Each onDraw
 * reads the current value again and formats it in English or Thai, depending on the language flag
 * in Globals. The row's size is fixed when the view is constructed, using screen metrics held in
 * Globals.
 */
package com.ralderio.diac.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class MornitorListView extends View {
    private int mWidth;
    private int mHeight;
    /**
     * The constructor casts its context to this type, so inflating the view inside any other
     * Context throws ClassCastException.
     */
    public final MornitorListActivity mMain;
    /**
     * Item code that selects the reading shown. A code with no matching case in the text methods
     * yields an empty string, so only the frame is drawn.
     */
    public int mItem = 0;

    /**
     * Readings, screen metrics, mode and language all come from this shared instance, and they are
     * read at draw time rather than copied.
     */
    Globals mGlobal = Globals.getInstance();

    public MornitorListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mMain = (MornitorListActivity)context;
        // Constructing any row sets the shared mode to 1 as a side effect, and every other reader
        // of Globals sees the change.
        mGlobal.mDiacMode = 1;

        mWidth = mGlobal.mWidth;
        // The integer division truncates: a 1920 screen height with a 60 notification bar gives
        // (1920 - 60 - 20) / 18 = 1840 / 18 = 102.
        mHeight = (mGlobal.mHeight - mGlobal.mNotificationBarWidth - 20) / 18;
		
    }

    /**
     * No invalidate is called here, so a new item only appears after something else triggers a
     * redraw.
     */
    public void setItem(int nItem)
    {
        mItem = nItem;
    }

    /**
     * The measure specs are ignored, and the fixed size from the constructor is reported whatever
     * the parent allows.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // The background must be drawn first, because the list frame and text are painted over it.
        DrawBackGround(canvas);
        DrawList(canvas);
    }


    private void DrawBackGround(Canvas canvas)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(Color.rgb(43,43,45));
        paint.setStrokeWidth(1);

        RectF rect = new RectF(0,0,mWidth, mHeight);
        canvas.drawRect(rect, paint);

    }


    private void DrawList(Canvas canvas) {
        Paint penInfo1 = new Paint();
        penInfo1.setAntiAlias(true);
        penInfo1.setStyle(Paint.Style.STROKE);
        penInfo1.setColor(Color.rgb(255, 255, 255));
        // The text size is a third of the row height, so 102 gives 34.
        penInfo1.setTextSize((float) mHeight / 3);
        penInfo1.setTextAlign(Paint.Align.LEFT);
        penInfo1.setTypeface(Typeface.DEFAULT);

        // The division is done on ints before the float conversion, so 102 / 30 gives 3.0, not
        // 3.4. A row shorter than 30 gives 0 and removes the insets.
        float ImageGap = mHeight / 30;
        float ScaleX = ImageGap , ScaleY = ImageGap;
        float listHeight = mHeight - (ImageGap * 2);
        Paint  penBK = new Paint();
        penBK.setAntiAlias(true);
        penBK.setStyle(Paint.Style.FILL);
        penBK.setColor(Color.rgb(0, 0, 0));
        penBK.setStrokeWidth(1);

        Paint  penW = new Paint();
        penW.setAntiAlias(true);
        penW.setStyle(Paint.Style.FILL);
        penW.setColor(Color.rgb(255, 255, 255));
        penW.setStrokeWidth(1);

        Paint  penY = new Paint();
        penY.setAntiAlias(true);
        penY.setStyle(Paint.Style.FILL);
        penY.setColor(Color.rgb(0, 128, 192));
        penY.setStrokeWidth(1);

        // From here the top inset and the text offset use the halved gap (1.5 in the example),
        // while ScaleX keeps the full gap of 3.
        ImageGap = ImageGap / 2;
        ScaleY = ImageGap;

        // This uses the laid-out width rather than mWidth, again with integer division, so 1080
        // gives a corner radius of 18.
        float round = getWidth() / 60;

        RectF rect = new RectF();
        rect.set(ScaleX,ScaleY,mWidth, (mHeight - ImageGap));
        // The three rects overlap, and each later one paints over the earlier: white outer, black
        // shifted 2 in on the right and bottom, blue shifted 4 in on every side. This leaves thin
        // white and black edges visible.
        canvas.drawRoundRect(rect , round, round, penW);

        rect.set(ScaleX,ScaleY,(mWidth-2), (mHeight - ImageGap -2));
        canvas.drawRoundRect(rect , round, round, penBK);

        rect.set(ScaleX + 4,ScaleY + 4,(mWidth - 4), (mHeight - ImageGap - 4));
        canvas.drawRoundRect(rect , round, round, penY);

        Paint.FontMetrics fm = penInfo1.getFontMetrics();
        // The baseline becomes (top + bottom - ascent - descent) / 2, which centres the text box
        // in the blue rect. With top 5.5, bottom 96.5, ascent -32 and descent 8 it is (5.5 + 96.5
        // + 24) / 2 = 63.
        float WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;

        float line = rect.bottom - WidthInfo;

        // Language 0 selects English; any other value falls through to Thai.
        if(mGlobal.mLanguage == 0)
        {
            String strEn = GetMenuTextEn(mItem);
            // The x position is ScaleX plus ten halved gaps: 3 + 15 = 18 in the example.
            canvas.drawText(strEn, ScaleX + (ImageGap * 10), line, penInfo1);
        }
        else
        {
            String strTh = GetMenuTextTh(mItem);
            canvas.drawText(strTh, ScaleX + (ImageGap * 10), line, penInfo1);
        }

    }

    /**
     * Returns the Thai label and value for an item code, using the same code set as the English
     * method. Codes 150 and 151 use %d, so those fields must be integer types; the float formats
     * throw on integers. String.format uses the default locale, so the decimal separator can vary.
     */
    private  String GetMenuTextTh(int nItem)
    {
        String str = "";

        switch (nItem)
        {
            case 0: str = String.format("ความเร็วรอบเครื่องยนต์ = %.0f rpm" ,mGlobal.mRpmVal); break;
            case 1: str = String.format("อุณหภูมิหม้อน้ำหรืออุณหภูมิน้ำมันเครื่อง = %.0f °c" ,mGlobal.mEngineTempVal); break;
            case 5:  str = String.format("อุณหภูมิอากาศเข้า = %.0f °c" ,mGlobal.mIntakeAirTempVal); break;
            case 8: str = String.format("ระดับแรงดันบรรยากาศ = %.0f kPa" ,mGlobal.mAtmosphericVal); break;


            case 128: str = String.format("ความเร็วรถ = %.0f km/hr" ,mGlobal.mSpeedVal); break;
            case 129: str = String.format("ระดับแรงดันแบตเตอรี = %.1f V" ,mGlobal.mBatteryVal); break;
            case 130: str = String.format("ระดับแรงดันเซ็นเซอร์วัดตำแหน่งลิ้นเร่ง = %.1f V" ,mGlobal.mTpsVoltageVal); break;
            case 131: str = String.format("เซ็นเซอร์วัดมุมเอียงรถ = %.1f V" ,mGlobal.mLeanAngleVal); break;
            case 132: str = String.format("เซ็นเซอร์วัดส่วนผสมอากาศต่อน้ำมันเชื้อเพลิง(AFR)#1 = %.2f V" ,mGlobal.mO2Sensor1VoltageVal); break;
            case 133: str = String.format("เซ็นเซอร์วัดส่วนผสมอากาศต่อน้ำมันเชื้อเพลิง(AFR)#2 = %.2f V" ,mGlobal.mO2Sensor2VoltageVal); break;
            case 134: str = String.format("เซ็นเซอร์วัดแรงดันอากาศเข้า#1 = %.0f kPa" ,mGlobal.mIntakeAirMap1Val); break;
            case 135: str = String.format("เซ็นเซอร์วัดแรงดันอากาศเข้า#2 = %.0f kPa" ,mGlobal.mIntakeAirMap2Val); break;
            case 136: str = String.format("องศาการเปิดตำแหน่งลิ้นเร่ง = %.0f °" ,mGlobal.mTpsAngleVal); break;
            case 137: str = String.format("องศาการเปิดตำแหน่งอัตราเร่งลิ้นเร่ง = %.0f °" ,mGlobal.mAccPositionAngleVal); break;

            case 144: str = String.format("โหมด = %.0f" ,mGlobal.mModeVal); break;
            case 145: str = String.format("ตำแหน่งเกียร์ = %.0f" ,mGlobal.mGearPositionVal); break;
            case 146: str = String.format("การเปลี่ยนแปลงของอุปกรณ์เซ็นเซอร์ 1 = %.0f" ,mGlobal.mRpmVal); break;

            case 150: str = String.format("จำนวนความผิดปกติที่ปรากฏแบบเรียวไทม์ = %d" ,mGlobal.mNumFaultCodeVal); break;
            case 151: str = String.format("รหัสผิดปกติที่ปรากฏแบบเรียวไทม์ = %d" ,mGlobal.mFaultCodeNowVal); break;
            case 152: str = String.format("เวลาในการฉีดเชื้อเพลิง = %.1f ms" ,mGlobal.mInjPwVal); break;
            case 153: str = String.format("องศาจุดระเบิด = %.1f btdc" ,mGlobal.mIgnDegVal); break;
            case 154: str = String.format("วาล์วควบคุมรอบเดินเบา = %.1f %%" ,mGlobal.mIscVal); break;
            case 155: str = String.format("ระบบการควบคุมการปรับปริมาณการฉีดน้ำมันเชื้อเพลิงชดเชยอัตโนมัติ = %.1f %%" ,mGlobal.mO2FuelTrimVal); break;
            case 160: str = String.format("เปอร์เซ็นการปรับมอเตอร์ YCC = %.1f %%",mGlobal.mYCCatMotorDutyVal);  break;
            case 161: str= String.format("Primary Sheave Position Sensor Voltage = %.1f V",mGlobal.mPrimarySheavePositionVal);break;
            case 162: str = String.format("การเปลี่ยนแปลงของอุปกรณ์เซ็นเซอร์ 2 = %.0f" ,mGlobal.mRpmVal); break;
            case 163: str = String.format("I Shif Position = %.0f" ,mGlobal.mIShiftPositionVal); break;
        }
        return str;
    }

    /**
     * Mirrors the Thai switch case for case, so both languages show the same readings. Any added
     * code needs a case in both methods, or one language shows an empty row.
     */
    private  String GetMenuTextEn(int nItem)
    {
        String str = "";

        switch (nItem)
        {
            case 0: str = String.format("Engine Rpm = %.0f rpm" ,mGlobal.mRpmVal); break;
            case 1: str = String.format("Engine Temperature = %.0f °c" ,mGlobal.mEngineTempVal); break;
            case 5: str = String.format("Intake Air Temperature = %.0f °c" ,mGlobal.mIntakeAirTempVal); break;
            case 8: str = String.format("Atmosphere Pressure Sensor = %.0f kPa" ,mGlobal.mAtmosphericVal); break;

            case 128: str = String.format("Vehicle Speed = %.0f km/hr" ,mGlobal.mSpeedVal); break;
            case 129: str = String.format("Battery = %.1f V" ,mGlobal.mBatteryVal); break;
            case 130: str = String.format("Throttle Position Voltage = %.1f V" ,mGlobal.mTpsVoltageVal); break;
            case 131: str = String.format("Lean Angle Sensor = %.1f V" ,mGlobal.mLeanAngleVal); break;
            case 132: str = String.format("O2 Sensor 1 = %.2f V" ,mGlobal.mO2Sensor1VoltageVal); break;
            case 133: str = String.format("O2 Sensor 2 = %.2f V" ,mGlobal.mO2Sensor2VoltageVal); break;
            case 134: str = String.format("Intake Air Pressure Sensor 1 = %.0f kPa" ,mGlobal.mIntakeAirMap1Val); break;
            case 135: str = String.format("Intake Air Pressure Sensor 2 = %.0f kPa" ,mGlobal.mIntakeAirMap2Val); break;
            case 136: str = String.format("Throttle Position Sensor Angle = %.0f °" ,mGlobal.mTpsAngleVal); break;
            case 137: str = String.format("Accelerator Position Sensor Angle = %.0f °" ,mGlobal.mAccPositionAngleVal); break;


            case 144: str = String.format("Mode = %.0f" ,mGlobal.mModeVal); break;
            case 145: str = String.format("Gear Position = %.0f" ,mGlobal.mGearPositionVal); break;
            case 146: str = String.format("Switch 1 = %.0f" ,mGlobal.mRpmVal); break;

            case 150: str = String.format("Number Fault Dection = %d" ,mGlobal.mNumFaultCodeVal); break;
            case 151: str = String.format("Fault Code = %d" ,mGlobal.mFaultCodeNowVal); break;
            case 152: str = String.format("Injection Duration = %.1f ms" ,mGlobal.mInjPwVal); break;
            case 153: str = String.format("Ignition Timing = %.1f btdc" ,mGlobal.mIgnDegVal); break;
            case 154: str = String.format("Isc value = %.1f %%" ,mGlobal.mIscVal); break;
            case 155: str = String.format("O2 Sensor Fuel Trim = %.1f %%" ,mGlobal.mO2FuelTrimVal); break;
            case 160: str = String.format("Ycc At Motor Duty = %.1f %%",mGlobal.mYCCatMotorDutyVal);  break;
            case 161: str= String.format("Primary Sheave Position Sensor Voltage = %.1f V",mGlobal.mPrimarySheavePositionVal);break;
            case 162: str = String.format("Switch 2 = %.0f" ,mGlobal.mRpmVal); break;
            case 163: str = String.format("I Shif Position = %.0f" ,mGlobal.mIShiftPositionVal); break;
       }
        return str;
    }


}
