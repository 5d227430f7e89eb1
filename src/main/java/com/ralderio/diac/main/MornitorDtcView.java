/*
 * Draws one fixed-size row that shows a numeric diagnostic code in a round badge, with up to six
 * lines of description beside it. The host sets the code with setItem. onDraw paints the dark
 * background, then DrawList draws the framed panel and badge, clears the six-line buffer mSZ,
 * fills it from one of two switch tables chosen by the shared language setting, and draws the
 * lines. The row's size comes from screen values in the Globals singleton, read once in the
 * constructor, which also sets the shared mode flag. mSZ is shared state between DrawList and the
 * two table methods, so those methods only give correct text when called after the buffer is
 * cleared.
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

/**
 * Custom View whose size is fixed at construction, so later changes to the Globals screen values
 * do not resize a row that already exists.
 */
public class MornitorDtcView extends View{
	/**
	 * Hosting activity, taken from the constructor's context by a cast; creating this view with
	 * any other Context type throws ClassCastException.
	 */
	public final MornitorDtcActivity mMain;
	private int mWidth;
	private int mHeight;
	/**
	 * Code number drawn in the badge and used to pick the description; until setItem is called it
	 * is 0, which matches no table case, so a fresh row shows only "0".
	 */
	public int mItem = 0;
	/**
	 * Six text slots: index 0 is the header line drawn above the divider, 1 to 5 go below it.
	 * Every slot must hold a non-null String because DrawList draws all six unconditionally.
	 */
	String[] mSZ = new String[6];
	/**
	 * Process-wide settings object; this view reads screen size and language from it and writes
	 * the mode flag, so other users of Globals see that write.
	 */
	Globals mGlobal = Globals.getInstance();
	  public MornitorDtcView(Context context, AttributeSet attrs) {
		  
	    super(context, attrs);
	    
	    // The cast ties this view to MornitorDtcActivity; it runs before any field use, so a wrong
	    // context fails at inflation rather than at draw time.
	    this.mMain = (MornitorDtcActivity) context;
	    // Every construction of a row sets the shared mode flag to 1, so creating this view
	    // changes global state seen elsewhere.
	    mGlobal.mDiacMode = 1;
	    
	  	mWidth = mGlobal.mWidth;
	  	// Usable screen height split into seven equal rows with integer division; for example a
	  	// height of 1280 with a bar of 50 gives (1280 - 50 - 20) / 7 = 1210 / 7 = 172.
	  	mHeight = (mGlobal.mHeight - mGlobal.mNotificationBarWidth - 20) / 7;
	  	
	  	// Starts every slot as an empty string so a draw before any text lookup never passes null
	  	// to drawText.
	  	for (int i=0; i<6; i++)
	  	{
	  		mSZ[i] = "";
	  	}
	}
	
	/**
	 * Only stores the code; nothing here requests a redraw, so the new number and text appear on
	 * the next onDraw.
	 */
	public void setItem(int nItem)
	{
		mItem = nItem;
	}	  
	  
	/**
	 * Ignores the parent's measure specs and always reports full screen width by one seventh of
	 * the usable height, so the row keeps this size even inside a constrained parent.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(mWidth, mHeight);
	}	  	
	
	 @Override
	 public void onDraw(Canvas canvas) {	    	
	    // Background must be painted first, because DrawList draws its panel, badge and text over
	    // it.
	    DrawBackGround(canvas);
	    DrawList(canvas);
	 }
	 
	 /**
	  * Fills the whole measured area with a dark gray; with FILL style the stroke width does not
	  * change the result.
	  */
	 private void DrawBackGround(Canvas canvas)
	{
		  // ブラシを用意して、色を設定します。
		  Paint paint = new Paint();
		  paint.setAntiAlias(true);
		  paint.setStyle(Paint.Style.FILL);
		  paint.setColor(Color.rgb(43,43,45));
		  paint.setStrokeWidth(1);
		  RectF rect = new RectF(0,0,mWidth, mHeight);
		  canvas.drawRect(rect, paint);
	}	 	 
	
	private void DrawList(Canvas canvas)
	{
		// 输出字符

		Paint penBK = new Paint();
		penBK.setAntiAlias(true);
		penBK.setStyle(Paint.Style.FILL);
		penBK.setColor(Color.rgb(0,0,0));
		penBK.setStrokeWidth(1);
		
		Paint penW = new Paint();
		penW.setAntiAlias(true);
		penW.setStyle(Paint.Style.FILL);
		penW.setColor(Color.rgb(255,255,255));
		penW.setStrokeWidth(1);

		Paint penY = new Paint();
		penY.setAntiAlias(true);
		penY.setStyle(Paint.Style.FILL);
		penY.setColor(Color.rgb(0,128, 192));
		penY.setStrokeWidth(1);
								
		// mHeight / 30 is integer division done before widening to float; for a height of 172 it
		// gives 5, not 5.73. This gap sets the panel margin, badge position and text offset.
		float ImageGap = mHeight /30;
		float WitdhX = mWidth - ImageGap * 2;
		float ScaleX = ImageGap;
		float ScaleY = ImageGap;

		// Corner radius is taken from the laid-out width with integer division; a width of 720
		// gives 12.
		float round = getWidth() / 60 ;
		
		RectF rect = new RectF();
		// Three round rectangles are layered. The white one is full size. The black one shares its
		// top-left corner but is 2 pixels shorter on the right and bottom, leaving a thin white
		// edge there. The blue face is inset 4 pixels from the top and left and 4 from the full
		// right and bottom, leaving a black band around it.
		rect.set(ScaleX,ScaleY,ScaleX+WitdhX,mHeight - ImageGap);
		canvas.drawRoundRect(rect, round, round, penW);
		rect.set(ScaleX,ScaleY,ScaleX+WitdhX-2,mHeight - ImageGap-2);
		canvas.drawRoundRect(rect, round, round, penBK);
		// rect keeps these inner-face bounds after this call; the divider line further down reuses
		// rect.left and rect.right, so reordering or reusing rect here would change the divider's
		// span.
		rect.set(ScaleX+4,ScaleY+4,ScaleX+WitdhX-4,mHeight - ImageGap-4);
		canvas.drawRoundRect(rect, round, round, penY);
		
		Paint penOR1 = new Paint();
		penOR1.setAntiAlias(true);
		penOR1.setStyle(Paint.Style.FILL);
		penOR1.setColor(Color.rgb(0xff,0x80,0));
		penOR1.setStrokeWidth(1);
		
		Paint penOR2 = new Paint();
		penOR2.setAntiAlias(true);
		penOR2.setStyle(Paint.Style.FILL);
		penOR2.setColor(Color.rgb(0xa0,0x50,0));
		penOR2.setStrokeWidth(1);		
		

		// Badge geometry from the row height; for 172: radius 172 / 6 = 28 by integer division,
		// centre y 86, centre x 28 + 2 * 5 = 38.
		float Redius =  mHeight / 6;
		float PadY = mHeight / 2;
		float PadX = Redius + ImageGap * 2;
		// Darker outer disc, then a brighter disc smaller by ImageGap / 2, which is float division
		// (2.5 for a gap of 5), leaving a thin dark ring.
		canvas.drawCircle(PadX, PadY, Redius, penOR2);
		canvas.drawCircle(PadX, PadY, Redius - (ImageGap / 2), penOR1);
		
		Paint penInfo1 = new Paint();  
		penInfo1.setAntiAlias(true);
		penInfo1.setStyle(Paint.Style.STROKE);
		penInfo1.setColor(Color.rgb(255,255,255));
		penInfo1.setTextSize(mHeight / 6.0f);
		penInfo1.setTextAlign(Paint.Align.CENTER);
		penInfo1.setTypeface(Typeface.DEFAULT_BOLD);
		Paint.FontMetrics FontInfo1 = penInfo1.getFontMetrics();
		
		// With ascent negative, these two steps reduce to y = PadY - (ascent + descent) / 2, which
		// puts the middle of the glyph box on the badge centre. For example, ascent -26 and
		// descent 7 with PadY 86 give a baseline at 95.5.
		float WidthInfo = PadY + Redius + FontInfo1.descent + FontInfo1.ascent;
		
		WidthInfo = (WidthInfo - (PadY - Redius)) / 2;
		float x = PadX;
		float y = PadY + Redius - WidthInfo;
		// Formats the code as a plain decimal; a negative code is drawn with its minus sign.
		String sz = String.format("%d", mItem);		
		canvas.drawText(sz, x, y, penInfo1);
		
		Paint penInfo2 = new Paint();  
		penInfo2.setAntiAlias(true);
		penInfo2.setStyle(Paint.Style.STROKE);
		penInfo2.setColor(Color.rgb(255,255,255));
		penInfo2.setTextSize(mHeight / 8.0f);
		penInfo2.setTextAlign(Paint.Align.LEFT);
		penInfo2.setTypeface(Typeface.DEFAULT);
		Paint.FontMetrics FontInfo2 = penInfo2.getFontMetrics();
		
		// Line height of the body font is descent minus ascent. The six-line block then starts one
		// third of the leftover height from the top; a line height of 25 in a 172-pixel row gives
		// (172 - 150) / 3 = 7.33.
		WidthInfo = FontInfo2.descent - FontInfo2.ascent;
		float OrgY = (mHeight - (WidthInfo * 6))/3;
		
		// a reused row starts blank, or the last code's lines would show under this one
		for (int i=0; i<6; i++) mSZ[i] = "";
		// Language 0 selects the English table; any other value selects the second table, so an
		// unexpected setting still shows text rather than nothing.
		if (mGlobal.mLanguage == 0)
		{
			GetErrorCodeEn(mItem);
		}
		else{
			GetErrorCodeTh(mItem);
		}
		// Text column starts just right of the badge with a gap of two ImageGaps; with the earlier
		// numbers that is 38 + 28 + 10 = 76.
		x = x + Redius + (ImageGap * 2);
		// First baseline is set so the bottom of the header's descent lands at OrgY plus one line
		// height.
		y = OrgY + WidthInfo - FontInfo2.descent;
		canvas.drawText(mSZ[0], x, y, penInfo2);
		// The 2-pixel black divider sits 1.5 descents below the header baseline and spans the
		// inner blue face, because rect still holds those bounds.
		penBK.setStrokeWidth(2);
		canvas.drawLine(rect.left, y+FontInfo2.descent*1.5f, rect.right, y+FontInfo2.descent*1.5f, penBK);
		// The first body line gets one extra descent of spacing so its ascenders clear the divider
		// drawn just above it.
		y = y + WidthInfo + FontInfo2.descent;
		canvas.drawText(mSZ[1], x, y, penInfo2);
		// Body lines after the first use plain single-line spacing, so an empty slot still takes
		// up its row and later lines do not move up.
		y = y + WidthInfo;
		canvas.drawText(mSZ[2], x, y, penInfo2);
		y = y + WidthInfo;
		canvas.drawText(mSZ[3], x, y, penInfo2);
		y = y + WidthInfo;
		canvas.drawText(mSZ[4], x, y, penInfo2);
		y = y + WidthInfo;
		canvas.drawText(mSZ[5], x, y, penInfo2);
	}
	
	/**
	 * Produces text by writing into mSZ instead of through the return value. Each case writes only
	 * the slots it needs (at most indices 0 to 2 in this table), so unwritten slots keep whatever
	 * the caller stored, which in DrawList is the empty string.
	 */
	private String GetErrorCodeEn(int nItem)
	{
		String str = "";
		
		// A code with no case, such as 31 or 38, writes nothing, so after DrawList's clearing step
		// all six lines are blank and only the badge number shows.
		switch (nItem){
			case 11:
				// Every case puts the header with the reference list in slot 0 and the description
				// from slot 1 on; a leading "* " marks the first description line and two spaces
				// indent the continuation lines.
				mSZ[0] = "  Code Analysis : -";
				mSZ[1] = "* No normal signal are received from the cylinder identification sensor";
				mSZ[2] = "  when the engine is started or while the vehicle is being driven.";
				break;
			case 12:
				mSZ[0] = "  Code Analysis : -";
				mSZ[1] = "* Cannot receive signal of crankshaft position sensor.";
				break;
			case 13:
				mSZ[0] = "  Code Analysis : D03";
				mSZ[1] = "* Intake air Pressure sensor open or short cuitcuit.";
				break;
			case 14:
				mSZ[0] = "  Code Analysis : D03";
				mSZ[1] = "* Intake air Pressure sensor hose system malfunction.";
				break;
			case 15:
				mSZ[0] = "  Code Analysis : D01";
				mSZ[1] = "* TPS broken or short circuit.";
				break;
			case 16:
				mSZ[0] = "  Code Analysis : D01";
				mSZ[1] = "* Stuck throttle position sensor is detected.";
				break;
			case 17:
				mSZ[0] = "  Code Analysis : D53";
				mSZ[1] = "* EXUP servo motor circuit open or short circuit.";
				break;
			case 18:
				mSZ[0] = "  Code Analysis : D53";
				mSZ[1] = "* EXUP servo motor is stuck.";
				break;
			case 19:
				mSZ[0] = "  Code Analysis : D20";
				mSZ[1] = "* Open circuit is detected in the input lead from the sidestand";
				mSZ[2] = "  switch to the ECU.";
				break;
			case 20:
				mSZ[0] = "  Code Analysis : D02, D03";
				// The escaped quotes put literal double-quote characters around ON in the drawn
				// line.
				mSZ[1] = "* When the main switch is tuened to \"ON\",the atmospheric pressure sensor";
				mSZ[2] = "  voltage and intake air pressure sensor voltage differ greatly.";
				break;
			case 21:
				mSZ[0] = "  Code Analysis : D06";
				mSZ[1] = "* Coolant temperature sensor open or short circuit.";
				break;
			case 22:
				mSZ[0] = "  Code Analysis : D05";
				mSZ[1] = "* Intake air temperature sensor open or short circuit.";
				break;	
			case 23:
				mSZ[0] = "  Code Analysis : D02";
				mSZ[1] = "* Atmospheric pressure sensor open or short circuit.";
				break;	
			case 24:
				mSZ[0] = "  Code Analysis : -";
				mSZ[1] = "* O2 Sesnor fault.";
				break;								
			case 25:
				mSZ[0] = "  Code Analysis : D04";
				mSZ[1] = "* Intake air pressure sensor 2";
				mSZ[2] = "  open or short circuit.";
				break;
			case 26:
				mSZ[0] = "  Code Analysis : D04";
				mSZ[1] = "* Intake air pressure sensor 2";
				mSZ[2] = "  hose system malfunction (clogged or detached).";
				break;						
			case 27:
				mSZ[0] = "  Code Analysis : D10";
				mSZ[1] = "* Oil temperature sensor(Open or short circuit).";
				break;		
			case 28:
				mSZ[0] = "  Code Analysis : D11";
				mSZ[1] = "* Engine temperature sensor open or short circuit.";
				break;		
			case 29:
				mSZ[0] = "  Code Analysis : -";
				mSZ[1] = "* Decompression thermostat(open or short circuit).";
				break;		
			case 30:
				mSZ[0] = "  Code Analysis : D08";
				mSZ[1] = "* Rollover signal is received from the lean angle sensor.";
				break;	
			case 33:
				mSZ[0] = "  Code Analysis : D30";
				mSZ[1] = "* #1 Ignition coil fault.";
				break;		
			case 34:
				mSZ[0] = "  Code Analysis : D31";
				mSZ[1] = "* #2 Ignition coil fault.";
				break;		
			case 35:
				mSZ[0] = "  Code Analysis : D32";
				mSZ[1] = "* #3 Ignition coil fault.";
				break;	
			case 36:
				mSZ[0] = "  Code Analysis : D33";
				mSZ[1] = "* #4 Ignition coil fault.";
				break;
			case 37:
				mSZ[0] = "  Code Analysis : D54";
				mSZ[1] = "* Engine Idle speed too high.";
				break;	
			case 39:
				mSZ[0] = "  Code Analysis : D36, D37, D38, D39";
				mSZ[1] = "* Fuel Injector open or short circuit.";
				break;								
			case 41:
				mSZ[0] = "  Code Analysis : D08";
				mSZ[1] = "* Lean angle sensor open or short circuit.";
				break;	
			case 42:
				mSZ[0] = "  Code Analysis : A=D07, B=D21, C=D21";
				mSZ[1] = "* No normal signals received from the speed sensor or Neutral switch open";
				mSZ[2] = "  or short circuit.";
				break;				
			case 43:
				mSZ[0] = "  Code Analysis : D09, D50";
				mSZ[1] = "* Power supply to the injectors and the fuel pump is not normal.";
				break;
			case 44:
				mSZ[0] = "  Code Analysis : D60";
				mSZ[1] = "* Write or read EEPROM error (CO adjustment value).";
				break;	
			case 45:
				mSZ[0] = "  Code Analysis : -";
				mSZ[1] = "* Power cutoff by oneself fault.";
				break;				
			case 46:
				mSZ[0] = "  Code Analysis : -";
				mSZ[1] = "* power supply is unnormal: Regurator is unnormal.";
				break;
			case 47:
				mSZ[0] = "  Code Analysis : D56";
				mSZ[1] = "* Sub throttle Servo Motor.";
				break;			
			case 48:
				mSZ[0] = "  Code Analysis : -";
				mSZ[1] = "* AI System Solenoid.";
				break;
			case 50:
				mSZ[0] = "  Code Analysis : -";
				mSZ[1] = "* ECU memory fault.";
				break;		
			case 59:
				mSZ[0] = "  Code Analysis : D14, D15";
				mSZ[1] = "* Throttle position sensor(for throttle cable pulley) fault.";
				break;	
			case 60:
				mSZ[0] = "  Code Analysis : D01";
				mSZ[1] = "* Throttle servo motor open or short circuit.";
				break;	
			case 61:
				mSZ[0] = "  Code Analysis : D54";
				mSZ[1] = "* ISC:Idle speed control open or short circuit.";
				break;									
			case 84:
				mSZ[0] = "  Code Analysis : D45";
				mSZ[1] = "* VVA:Variable Valve actuator open or short circuit.";
				break;
		}		
			
		return str;
	}
	
	/**
	 * Same contract as GetErrorCodeEn: it fills mSZ for the given code, writes only the slots each
	 * case uses, and leaves every slot untouched for codes with no case. Its cases use up to four
	 * slots each, except code 37, which uses all six.
	 */
	private String GetErrorCodeTh(int nItem)
	{
		String str = "";
		// Case labels match those of the English table one for one, so a code shows text in both
		// languages or in neither.
		switch (nItem){
			case 11:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : -";
				mSZ[1] = "* No normal signal are received from the cylinder identification";
				mSZ[2] = "  sensor when the engine is started or while the vehicle is being";
				mSZ[3] = "  driven.";
				break;
			case 12:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : -";
				mSZ[1] = "* \u0e40\u0e0b\u0e47\u0e19\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e15\u0e23\u0e27\u0e08\u0e08\u0e31\u0e1a\u0e15\u0e4d\u0e32\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e40\u0e1e\u0e25\u0e32\u0e02\u0e49\u0e2d\u0e40\u0e2b\u0e27\u0e35\u0e48\u0e22\u0e07 \u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e13\u0e1b\u0e01\u0e15\u0e34\u0e08\u0e32\u0e01\u0e40\u0e0b\u0e47\u0e19\u0e40\u0e0b\u0e2d\u0e23\u0e4c";
				mSZ[2] = "  \u0e15\u0e23\u0e27\u0e08\u0e08\u0e31\u0e1a\u0e15\u0e4d\u0e32\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e40\u0e1e\u0e25\u0e32\u0e02\u0e49\u0e2d\u0e40\u0e2b\u0e27\u0e35\u0e48\u0e22\u0e07";
				break;
			case 13:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D03";
				mSZ[1] = "* เซ็นเซอร์ตรวจวัดแรงดันอากาศเข้าตัวที่ 1";
				mSZ[2] = "  ตรวจพบวงจรเปิดหรือการลัดวงจร";
				break;
			case 14:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D03";
				mSZ[1] = "* เซ็นเซอร์ตรวจวัดแรงดันอากาศเข้าตัวที่ 1";
				mSZ[2] = "  \u0e01\u0e32\u0e23\u0e17\u0e4d\u0e32\u0e07\u0e32\u0e19\u0e1c\u0e34\u0e14\u0e1b\u0e01\u0e15\u0e34\u0e02\u0e2d\u0e07\u0e23\u0e30\u0e1a\u0e1a\u0e17\u0e48\u0e2d\u0e22\u0e32\u0e07 (\u0e0a\u0e48\u0e2d\u0e07\u0e2d\u0e38\u0e14\u0e15\u0e31\u0e19\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e25\u0e38\u0e14\u0e2d\u0e2d\u0e01)";
				break;
			case 15:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D01";
				mSZ[1] = "* \u0e40\u0e0b\u0e47\u0e19\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e15\u0e23\u0e27\u0e08\u0e08\u0e31\u0e1a\u0e15\u0e4d\u0e32\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e25\u0e34\u0e49\u0e19\u0e40\u0e23\u0e48\u0e07";
				mSZ[2] = "  ตรวจพบวงจรเปิดหรือการลัดวงจร";
				break;
			case 16:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D01";
				mSZ[1] = "* \u0e40\u0e0b\u0e47\u0e19\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e15\u0e23\u0e27\u0e08\u0e08\u0e31\u0e1a\u0e15\u0e4d\u0e32\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e25\u0e34\u0e49\u0e19\u0e40\u0e23\u0e48\u0e07";
				mSZ[2] = "  \u0e15\u0e23\u0e27\u0e08\u0e1e\u0e1a\u0e27\u0e48\u0e32\u0e40\u0e0b\u0e47\u0e19\u0e40\u0e0b\u0e2d\u0e23\u0e4c\u0e15\u0e23\u0e27\u0e08\u0e08\u0e31\u0e1a\u0e15\u0e4d\u0e32\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e25\u0e34\u0e49\u0e19\u0e40\u0e23\u0e48\u0e07\u0e15\u0e34\u0e14\u0e02\u0e31\u0e14";
				break;
			case 17:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D53";
				mSZ[1] = "* EXUP servo motor circuit (open or short circuit).";
				break;
			case 18:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D53";
				mSZ[1] = "* EXUP servo motor(stuck).";
				break;
			case 19:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D20";
				mSZ[1] = "* Side Stand switch.";
				mSZ[2] = "  สวิทช์ขาตั้งข้าง ตรวจพบว่าสายไฟขาดหรือไม่ได้เชื่อมต่อกัน";
				break;
			case 20:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D02, D03";
				mSZ[1] = "* Intake air pressure sensor(open or short circuit).";
				mSZ[2] = "  เซ็นเซอร์วัดแรงดันอากาศเข้าขาดหรือไม่ได้เชื่อมต่อกัน";
				break;
			case 21:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D06";
				mSZ[1] = "* Cooling Water sensor fault.";
				mSZ[2] = "  เซ็นเซอร์ตรวจวัดอุณหภูมิน้ำยาหล่อเย็น ตรวจพบวงจรเปิดหรือการลัดวงจร";
				mSZ[3] = "  เข้าขาด หรือไม่ได้เชื่อมต่อกัน";
				break;
			case 22:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D05";
				mSZ[1] = "* Intake air temperature fault.";
				mSZ[2] = "  เซ็นเซอร์ตรวจวัดอุณหภูมิอากาศเข้า ตรวจพบวงจรเปิดหรือการลัดวงจร";
				break;	
			case 23:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D02";
				mSZ[1] = "* Atmospheric pressure sensor(open or short circuit).";
				break;	
			case 24:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : -";
				mSZ[1] = "* No normal signal is received from the O2 Sensor.";
				mSZ[2] = "  เซ็นเซอร์ตรวจวัดปริมาณออกซิเจน (O2) ไม่ได้รับสัญญาณปกติจากเซ็นเซอร์";
				mSZ[3] = "  ตรวจวัดปริมาณ ออกซิเจน (O2)";
				break;								
			case 25:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D04";
				mSZ[1] = "* เซ็นเซอร์ตรวจวัดแรงดันอากาศ 2";
				mSZ[2] = "  ตรวจพบวงจรเปิดหรือการลัดวงจร";
				break;
			case 26:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D04";
				mSZ[1] = "* เซ็นเซอร์ตรวจวัดแรงดันอากาศ 2";
				mSZ[2] = "  \u0e01\u0e32\u0e23\u0e17\u0e4d\u0e32\u0e07\u0e32\u0e19\u0e1c\u0e34\u0e14\u0e1b\u0e01\u0e15\u0e34\u0e02\u0e2d\u0e07\u0e23\u0e30\u0e1a\u0e1a (\u0e0a\u0e48\u0e2d\u0e07\u0e2d\u0e38\u0e14\u0e15\u0e31\u0e19\u0e2b\u0e23\u0e37\u0e2d\u0e2b\u0e25\u0e38\u0e14\u0e2d\u0e2d\u0e01)";
				break;						
			case 27:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D10";
				mSZ[1] = "* Oil temperature sensor(Open or short circuit).";
				break;		
			case 28:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D11";
				mSZ[1] = "* Engine temperature sensor - open or short circuit detected.";
				break;		
			case 29:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : -";
				mSZ[1] = "* Decompression thermostat(open or short circuit).";
				break;		
			case 30:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D08";
				mSZ[1] = "* Bike turn over sensor/Lath up.";
				mSZ[2] = "  ตรวจพบแลทช์อัป/ไม่ได้รับสัญญาณปกติจากเซ็นเซอร์ตรวจวัดมุมเอียงรถ";
				break;	
			case 33:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D30";
				mSZ[1] = "* Ignition coil#1 broken circuit.";
				mSZ[2] = "  คอยล์จุดระเบิดของกระบอกสูบ #1 ตรวจพบวงจรเปิดหรือลัดวงจรในสายไฟ";
				mSZ[3] = "  ปฐมภูมิของคอยล์จุดระเบิดกระบอกสูบ #1";
				break;		
			case 34:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D31";
				mSZ[1] = "* Ignition coil#2 broken circuit.";
				mSZ[2] = "  คอยล์จุดระเบิดของกระบอกสูบ #2 ตรวจพบวงจรเปิดหรือลัดวงจรในสายไฟ";
				mSZ[3] = "  ปฐมภูมิของคอยล์จุดระเบิดกระบอกสูบ #2";
				break;		
			case 35:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D32";
				mSZ[1] = "* Ignition coil#3 broken circuit.";
				mSZ[2] = "  คอยล์จุดระเบิดของกระบอกสูบ #3 ตรวจพบวงจรเปิดหรือลัดวงจรในสายไฟ";
				mSZ[3] = "  ปฐมภูมิของคอยล์จุดระเบิดกระบอกสูบ #3";
				break;	
			case 36:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D33";
				mSZ[1] = "* Ignition coil#4 broken circuit.";
				mSZ[2] = "  คอยล์จุดระเบิดของกระบอกสูบ #4 ตรวจพบวงจรเปิดหรือลัดวงจรในสายไฟ";
				mSZ[3] = "  ปฐมภูมิของคอยล์จุดระเบิดกระบอกสูบ #4";
				break;
			// Code 37 is the only case that fills slots 4 and 5, so it is the one case where all
			// six drawn lines can hold text; this table has no room for more than six lines.
			case 37:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D54";
				mSZ[1] = "* Engine Idle speed too high.";
				mSZ[2] = "  A: ส่วนประกอบอื่นที่ไม่ใช่ชุด ISC (อุปกรณ์ควบคุมความเร็วรอบเดินเบา)";
				mSZ[3] = "  \u0e1a\u0e01\u0e1e\u0e23\u0e48\u0e2d\u0e07 (\u0e44\u0e14\u0e49\u0e22\u0e34\u0e19\u0e40\u0e2a\u0e35\u0e22\u0e07 \u0e01\u0e32\u0e23\u0e17\u0e4d\u0e32\u0e07\u0e32\u0e19\u0e02\u0e2d\u0e07 ISC)";
				mSZ[4] = "  B: ชุด ISC (อุปกรณ์ควบคุมความเร็วรอบเดินเบา) บกพร่อง";
				mSZ[5] = "  (\u0e44\u0e21\u0e48\u0e44\u0e14\u0e49\u0e22\u0e34\u0e19\u0e40\u0e2a\u0e35\u0e22\u0e07\u0e01\u0e32\u0e23\u0e17\u0e4d\u0e32\u0e07\u0e32\u0e19\u0e02\u0e2d\u0e07 ISC)";
				break;								
			case 39:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D36, D37, D38, D39";
				mSZ[1] = "* Fuel Injector fault.";
				mSZ[2] = "  หัวฉีดน้ำมันเชื้อเพลิง ตรวจพบวงจรปิดหรือการลัดวงจร";
				break;								
			case 41:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D08";
				mSZ[1] = "* Lean angle sensor fault.";
				mSZ[2] = "  ไม่ได้รับสัญญาณปกติจากเซ็นเซอร์ ตรวจวัดมุมเอียงรถ";
				break;	
			case 42:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : A=D07, B=D21, C=D21";
				mSZ[1] = "* A:เซ็นเซอร์ล้อ:ไม่ได้รับสัญญาณตามปกติจากเซ็นเซอร์ล้อ";
				mSZ[2] = "  B:สวิทช์ตำแหน่งเกียร์:ตรวจพบวงจรเปิดหรือลัดวงจร";
				mSZ[3] = "  C:สวิทช์คลัทช์:ตรวจพบวงจรเปิดหรือลัดวงจร";
				break;				
			case 43:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D09, D50";
				mSZ[1] = "* Injection Fuel system power fault.";
				mSZ[2] = "  แรงดันไฟฟ้าระบบน้ำมันเชื้อเพลิง:แรงดันไฟฟ้าที่จ่ายไปยังหัวฉีดน้ำมันเชื้อเพลิง";
				mSZ[3] = "  และปั๊มน้ำมันเชื้อเพลิงไม่ถูกต้อง";
				break;
			case 44:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D60";
				mSZ[1] = "* Write or read EEPROM error.";
				mSZ[2] = "  รหัสความผิดปกติปกติ EEPROM ตรวจพบข้อผิดพลาดขณะอ่านหรือเขียนบน EEPROM";
				mSZ[3] = "  (ค่าการปรับคาร์บอนมอนน็อตไซค์(CO)";
				break;	
			case 45:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : -";
				mSZ[1] = "* Power cutoff by oneself fault.";
				mSZ[2] = "  ดับเครื่อง:แรงดันไฟฟ้าสำรองไม่ถูกต้อง ถูกจ่ายไปยัง ECU";
				break;				
			case 46:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : -";
				mSZ[1] = "* FI power supply is unnormal.";
				mSZ[2] = "  แรงดันไฟฟ้าในการชาร์จผิดปกติ";
				break;
			case 47:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D56";
				mSZ[1] = "* Sub throttle Servo Motor.";
				mSZ[2] = "  เซอร์โวมอเตอร์ควบคุมลิ้นปีกสำรอง";
				break;			
			case 48:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : -";
				mSZ[1] = "* AI System Solenoid.";
				break;
			case 50:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : -";
				mSZ[1] = "* ECU memory fault.";
				// Long single lines are not wrapped or measured before drawing, so text wider than
				// the row is cut off at the view's right edge.
				mSZ[2] = "  \u0e2b\u0e19\u0e48\u0e27\u0e22\u0e04\u0e27\u0e32\u0e21\u0e08\u0e4d\u0e32 ECU \u0e1c\u0e34\u0e14\u0e1b\u0e01\u0e15\u0e34 (\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e15\u0e23\u0e27\u0e08\u0e1e\u0e1a\u0e01\u0e32\u0e23\u0e17\u0e4d\u0e32\u0e07\u0e32\u0e19\u0e1c\u0e34\u0e14\u0e1b\u0e01\u0e15\u0e34\u0e19\u0e35\u0e49\u0e43\u0e19 ECU \u0e2b\u0e21\u0e32\u0e22\u0e40\u0e25\u0e02";
				mSZ[3] = "  รหัสความผิดปกติ อาจไม่ปรากฏบนหน้าจอแสดงเครื่องมือ)";
				break;		
			case 59:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D14, D15";
				mSZ[1] = "* Throttle position sensor(for throttle cable pulley)";
				mSZ[2] = "  (open or short circuit/loose connection).";
				break;	
			case 60:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D01";
				mSZ[1] = "* Throttle servo motor(open or short circuit).";
				break;	
			case 61:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D54";
				mSZ[1] = "* ISC broken or short circuit.";
				mSZ[2] = "  ชุด ISC (อุปกรณ์ควบคุมความเร็วรอบเดินเบา): ตรวจพบวงจรเปิดหรือ";
				mSZ[3] = "  การลัดวงจร";
				break;									
			case 84:
				mSZ[0] = "  หมายเลขรหัสวิเคราะห์ปัญหา : D45";
				mSZ[1] = "* โซลินอยด์ VVA (ตัวกระตุ้นวาล์วแปรผัน)";
				mSZ[2] = "  ตรวจพบวงจรเปิดหรือการลัดวงจร";
				break;
		}
		// The return value is the empty string it was initialised with; callers get their text
		// only from mSZ.
		return str;		
	}		
}
