/*
 * Paints a full-screen main menu of seven orange buttons on a black background, with a logo above
 * them and a status bar along the bottom, and routes taps on those buttons to methods of the
 * hosting MainActivity. onDraw stores the view size in the shared Globals singleton and then
 * paints background, menu and status in that order. DrawMenu recomputes the button size on each
 * draw and records each button's top-left corner in mMenuX/mMenuY, which onTouchEvent reads back
 * for hit testing, so taps can only match a button after at least one draw. Labels are English
 * when Globals' mLanguage is 0 and Thai for any other value.
 */
package com.ralderio.diac.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

public class MainView extends View
{
	/**
	 * Logo bounds, written by DrawMenu; DrawTitle derives its title bar's bottom from this height,
	 * so it needs DrawMenu to have run first.
	 */
	private Rect	    mRectLogo = new Rect();
	/**
	 * Button size and gap stay 0 until the first DrawMenu, so before that no tap can satisfy the
	 * hit test's strict bounds and no button fires.
	 */
	private float 		mButtomWidth = 0;
	private float 		mButtomHeight = 0;
	private float 		mGap = 0;
	
	/**
	 * Top-left corners of the menu buttons by index; DrawMenu fills slots 0 to 6 and onTouchEvent
	 * reads only those seven.
	 */
	private float[] 		mMenuX = new float[8];
	private float[] 		mMenuY = new float[8];
	
	private BitmapDrawable mLogo1;
	private BitmapDrawable mLogo2;
	private BitmapDrawable mLogo3;
	private BitmapDrawable mLogo4;
	private BitmapDrawable mLogo5;
	
	/**
	 * Icons 1 to 7 are drawn inside buttons 0 to 6 in the same order.
	 */
	private BitmapDrawable mIcon1;
	private BitmapDrawable mIcon2;
	private BitmapDrawable mIcon3;
	private BitmapDrawable mIcon4;
	private BitmapDrawable mIcon5;
	private BitmapDrawable mIcon6;
	private BitmapDrawable mIcon7;
	
	/**
	 * Shared singleton: onDraw writes the view size into it and the drawing code reads mLanguage
	 * from it.
	 */
	Globals mGlobal;
	
    public MainView(final Context context)
    {
        super(context);
        
        // The context must be a MainActivity, or this cast throws ClassCastException; button taps
        // call its methods.
        mMain = (MainActivity)context;
        mGlobal = Globals.getInstance();
        
        // Each bitmap is decoded once here, not on every draw.
        mLogo1 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.main_logo));
        mLogo2 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.main_logo));
        mLogo3 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.main_logo));
        mLogo4 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.main_logo));
        mLogo5 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.main_logo_icon));

        mIcon1 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.gauge_icon));
        mIcon2 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.mornitor_list_icon));
        mIcon3 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.line_chart_icon));
        mIcon4 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.engine_red_icon));
        mIcon5 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.travel_icon));
        mIcon6 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.extra_icon));
        mIcon7 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.setup_icon));
    }

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN :
				// A press inside a menu button triggers that button's action
				for(int i = 0 ; i < 7 ; i++)
				{
					// The comparisons are strict, so a tap exactly on an edge misses. The box uses
					// the full mButtomHeight from the stored top, so it also covers the darker
					// strip under the face. With a 320 by 100 button at (53, 447), a tap at (60,
					// 540) hits. The loop doesn't break, but buttons don't overlap, so at most one
					// fires.
					if( (event.getX() > mMenuX[i] && event.getX() < mMenuX[i] + mButtomWidth) &&
						(event.getY() > mMenuY[i] && event.getY() < mMenuY[i] + mButtomHeight)   )
					{
						// The index-to-action mapping must match the order in which DrawMenu
						// assigns mMenuX/mMenuY slots.
						if(i == 0)
							mMain.ButtonMornitorGuage();
						else if(i == 1)
							mMain.ButtonMornitorList();
						else if(i == 2)
							mMain.ButtonMornitorGraph();
						else if(i == 3)
							mMain.ButtonMornitorDtc();
						else if(i == 4)
							mMain.ButtonAnalysis();
						else if(i == 5)
							mMain.ButtonSpecialFunction();
						else if(i == 6)
							mMain.ButtonSetup();
					}
				}
				
				break;
	
			// Moves and releases are ignored; a button acts as soon as it is pressed.
			case MotionEvent.ACTION_MOVE :
			case MotionEvent.ACTION_UP :
			default :
				break;
		}
		
		// Returning true consumes the gesture, so the view keeps getting the events that follow
		// ACTION_DOWN.
		return(true);
	}

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);
        
        // The size is stored again on every draw, so Globals follows layout changes after the next
        // repaint.
        mGlobal.mWidth  = getWidth();
        mGlobal.mHeight = getHeight();
        
        // The order matters: the black fill must come first, or it would cover the menu and status
        // bar.
        DrawBackGround(canvas);
        DrawMenu(canvas);
        DrawStatus(canvas);
    }
    
	private void DrawBackGround(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.rgb(0x00, 0x00, 0x00));
		paint.setStrokeWidth(1);

	    final RectF rect = new RectF(getLeft(), getTop(), getRight(), getBottom());
	    canvas.drawRect(rect, paint);
	}
	
	public void DrawTitle(Canvas canvas)
	{
		// With a height of 1200, WidthY is 60 and the title text size is 40.
		int WidthY = getHeight() / 20;
	    
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(0x80, 0x80, 0x80));
		final RectF rect = new RectF();
		rect.left   = mGap;
		rect.top    = mGap;
		rect.right  = getWidth()  - mGap;
		// The bar's height comes from a third of the logo height, so it only makes sense after
		// DrawMenu has set mRectLogo.
		rect.bottom = mRectLogo.height() / 3;
		canvas.drawRoundRect(rect, mGap, mGap, pen);

		float gap = mGap / 2;
		// The lighter bar is shifted up by half a gap, so the darker grey bar drawn first shows as
		// a rim below it.
		rect.set(rect.left, rect.top - gap, rect.right, rect.bottom - gap);		        	   
		pen.setColor(Color.rgb(0xC0, 0xC0, 0xC0));
		canvas.drawRoundRect(rect, mGap, mGap, pen);

		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(0xFF, 0xFF, 0xFF));
		penInfo.setTextSize( (float) (WidthY / 1.5) );
		penInfo.setTextAlign(Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		FontMetrics fm = penInfo.getFontMetrics();
		// Text baseline for vertical centering: bottom minus (bottom + descent + ascent - top) / 2
		// equals (top + bottom - ascent - descent) / 2. With ascent negative, top 0, bottom 100,
		// ascent -30 and descent 8, the baseline is 61.
		float WidthInfo = (rect.bottom + fm.descent + fm.ascent);
		WidthInfo = (WidthInfo - rect.top) / 2;
		float line = rect.bottom - WidthInfo;
		canvas.drawText("Diac for Motorbike v1.0", getWidth() / 2, line, penInfo);
	}
	
    private void DrawMenu(final Canvas canvas)
    {
    	
		// Sizes scale with the view. At 800 by 1200 a button is 320 by 100 and mGap is 10.
		mButtomWidth  = getWidth() / 2.5f;
		mButtomHeight = getHeight() / 12.0f;
		mGap = mButtomHeight / 10.0f;
		
		// StepX splits the width left after two buttons into three equal margins (left, middle,
		// right). At 800 wide this is 53.33, and StepY is 26.67.
		float StepX = (getWidth() - (mButtomWidth * 2) ) / 3.0f;
		float StepY = StepX / 2;
		float ScaleX = StepX;
		// The first row's top is pushed down so five button rows, the vertical steps and the
		// getHeight()/30 status band fit below it. At 800 by 1200 this gives 1200 - 500 - 213.33 -
		// 40 = 446.67.
		float ScaleY = getHeight() - (mButtomHeight * 5) - (StepY * 8) - (getHeight() / 30);
		float r1 = mButtomHeight / 6.0f;
		float r2 = r1;
		// Rims stick out half a step past the buttons they enclose.
		float RimX = StepX / 2;
		float RimY = StepY / 2;
		
		float Width;
		
	    // The logo sits in the space above the first row with a 1.8:1 aspect, centered. At 800 by
	    // 1200 the top is 50, the bottom 396, the width 622.8 and the left 88.
	    mRectLogo.top    = (int)(mButtomHeight / 2);
	    mRectLogo.bottom = (int)(ScaleY - mButtomHeight / 2);
	    Width = mRectLogo.height() * 1.8f;
	    mRectLogo.left   = (int)((getWidth() - Width) / 2);
	    mRectLogo.right  = (int)(mRectLogo.left + Width);
	    mLogo5.setBounds(mRectLogo.left, mRectLogo.top, mRectLogo.right, mRectLogo.bottom);
	    mLogo5.draw(canvas);
	    
		Paint penOR1 = new Paint();
		penOR1.setAntiAlias(true);
		penOR1.setStyle(Paint.Style.FILL);
		penOR1.setColor(Color.rgb(0xFF, 0x80, 0x00));
		penOR1.setStrokeWidth(1);

		Paint penOR2 = new Paint();
		penOR2.setAntiAlias(true);
		penOR2.setStyle(Paint.Style.FILL);
		penOR2.setColor(Color.rgb(0xA0, 0x50, 0x00));
		penOR2.setStrokeWidth(1);
		
		Paint penBK = new Paint();
		penBK.setAntiAlias(true);
		penBK.setStyle(Paint.Style.FILL);
		penBK.setColor(Color.rgb(180, 255, 255));
		penBK.setStrokeWidth(1);

		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(0xFF, 0xFF, 0xFF));
		penInfo.setTextSize(mButtomHeight / 4);
		penInfo.setTextAlign(Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		final RectF rect = new RectF();
		float RimLeft,RimRight;
		// Draw First Buttom
		// - Draw Rim
		rect.set(ScaleX - RimX, ScaleY - RimY, ScaleX + mButtomWidth * 2 + StepX + RimX, ScaleY + mButtomHeight * 2 + StepY + RimY);
		canvas.drawRoundRect(rect, r1, r2, penBK);
		RimLeft  = rect.left;
		RimRight = rect.right;
		// - Draw ShadowDrop
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		// - Draw Buttom
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight - mGap);
	    canvas.drawRoundRect(rect, r1, r2, penOR1);
	    mMenuX[0] = rect.left;
	    mMenuY[0] = rect.top;
	    // The icon is a square 1/1.2 of the face height (75 for a 90 face), with 7.5 of gap. This
	    // is computed once and reused, since all faces have the same height.
	    float ImageWidth = rect.height() / 1.2f;
	    float ImageGap   = (rect.height() - ImageWidth) / 2;
	    float TextLeft;
		// - Draw Icon1
	    TextLeft    = rect.left + ImageGap;
		mIcon1.setBounds((int)(TextLeft + ImageGap), (int)(rect.top + ImageGap), (int)(TextLeft + ImageGap + ImageWidth), (int)(rect.bottom - ImageGap));
		mIcon1.draw(canvas);
		// - Draw Text
		FontMetrics fm = penInfo.getFontMetrics();
		// The centering offset is computed once and reused for every label, since all faces and
		// the text paint are the same.
		float WidthInfo = (rect.bottom + fm.descent + fm.ascent);
		WidthInfo = (WidthInfo - rect.top) / 2;
		float x = (TextLeft + ImageWidth) + (rect.right - (TextLeft + ImageWidth)) / 2;
		float y = rect.bottom - WidthInfo;		
		if(mGlobal.mLanguage == 0)
			canvas.drawText("Mornitor Guage", x, y, penInfo);
		else
			canvas.drawText("ข้อมูลแบบเกจวัด", x, y, penInfo);
		
		// Moves to the right column: the left margin plus one button plus the middle margin.
		ScaleX = ScaleX + mButtomWidth + StepX;
		// Draw Second Buttom
		// - Draw ShadowDrop
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		// - Draw Buttom
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight - mGap);
		canvas.drawRoundRect(rect, r1, r2, penOR1);
	    mMenuX[1] = rect.left;
	    mMenuY[1] = rect.top;
		// - Draw Icon2
	    TextLeft    = rect.left + ImageGap;
	    mIcon2.setBounds((int)(TextLeft + ImageGap), (int)(rect.top + ImageGap), (int)(TextLeft + ImageGap + ImageWidth), (int)(rect.bottom - ImageGap));
		mIcon2.draw(canvas);
		// - Draw Text
		x = (TextLeft + ImageWidth) + (rect.right - (TextLeft + ImageWidth)) / 2;
		y = rect.bottom - WidthInfo;
		if(mGlobal.mLanguage == 0)
			canvas.drawText("Mornitor List", x, y, penInfo);
		else
			canvas.drawText("ข้อมูลแบบตาราง", x, y, penInfo);
		
		// Back to the left column, one button height plus StepY lower.
		ScaleX = StepX;
		ScaleY = ScaleY + mButtomHeight + StepY;
		// Draw Third Buttom
		// - Draw ShadowDrop
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		// - Draw Buttom
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight - mGap);
		canvas.drawRoundRect(rect, r1, r2, penOR1);
	    mMenuX[2] = rect.left;
	    mMenuY[2] = rect.top;
		// - Draw Icon3
	    TextLeft    = rect.left + ImageGap;
	    mIcon3.setBounds((int)(TextLeft + ImageGap), (int)(rect.top + ImageGap), (int)(TextLeft + ImageGap + ImageWidth), (int)(rect.bottom - ImageGap));
		mIcon3.draw(canvas);
		// - Draw Text
		x = (TextLeft + ImageWidth) + (rect.right - (TextLeft + ImageWidth)) / 2;
		y = rect.bottom - WidthInfo;
		if(mGlobal.mLanguage == 0)
			canvas.drawText("Mornitor Graph", x, y, penInfo);
		else
			canvas.drawText("ข้อมูลแบบกราฟ", x, y, penInfo);
		
		ScaleX = ScaleX + mButtomWidth + StepX;
		// Draw Fourth Buttom
		// - Draw ShadowDrop
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		// - Draw Buttom
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight - mGap);
		canvas.drawRoundRect(rect, r1, r2, penOR1);
	    mMenuX[3] = rect.left;
	    mMenuY[3] = rect.top;
		// - Draw Icon4
	    TextLeft    = rect.left + ImageGap;
	    mIcon4.setBounds((int)(TextLeft + ImageGap), (int)(rect.top + ImageGap), (int)(TextLeft + ImageGap + ImageWidth), (int)(rect.bottom - ImageGap));
		mIcon4.draw(canvas);
		// - Draw Text
		x = (TextLeft + ImageWidth) + (rect.right - (TextLeft + ImageWidth)) / 2;
		y = rect.bottom - WidthInfo;
		if(mGlobal.mLanguage == 0)
			canvas.drawText("View DTC", x, y, penInfo);
		else
			canvas.drawText("ข้อมูลผิดปกติ", x, y, penInfo);
		
		
		// This gives the same StepX as before. The extra StepY on the row step leaves room for
		// this lone row's own rim.
		StepX = (getWidth()  - mButtomWidth * 2 ) / 3.0f;
		ScaleX = StepX;
		ScaleY = ScaleY + mButtomHeight + (StepY * 2);

		// Draw Fifth Buttom
		penBK.setColor(Color.rgb(
				160 //R
				, 255 //G
				, 160 //B
				));
		// Each lone row gets its own rim, colored by changing penBK, spanning the RimLeft and
		// RimRight kept from the first rim.
		rect.set(RimLeft, ScaleY - RimY, RimRight, ScaleY + mButtomHeight + RimY);
		canvas.drawRoundRect(rect, r1, r2, penBK);
		// - Draw ShadowDrop
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		// - Draw Buttom
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight - mGap);
		canvas.drawRoundRect(rect, r1, r2, penOR1);
	    mMenuX[4] = rect.left;
	    mMenuY[4] = rect.top;
		// - Draw Icon5
	    TextLeft    = rect.left + ImageGap;
	    mIcon5.setBounds((int)(TextLeft + ImageGap), (int)(rect.top + ImageGap), (int)(TextLeft + ImageGap + ImageWidth), (int)(rect.bottom - ImageGap));
		mIcon5.draw(canvas);
		// - Draw Text
		x = (TextLeft + ImageWidth) + (rect.right - (TextLeft + ImageWidth)) / 2;
		y = rect.bottom - WidthInfo;
		if(mGlobal.mLanguage == 0)
			canvas.drawText("Analysis", x, y, penInfo);
		else
			canvas.drawText("วิเคราะห์ระบบ", x, y, penInfo);
		
		
		// The sixth button is centered horizontally: (800 - 320) / 2 = 240 at 800 wide.
		StepX = (getWidth() - mButtomWidth) / 2.0f;
		ScaleX = StepX;
		ScaleY = ScaleY + mButtomHeight + (StepY * 2);

		// Draw Sixth Buttom
		penBK.setColor(Color.rgb(
				255 //R
				, 200 //G
				, 255 //B
				));
		rect.set(RimLeft, ScaleY - RimY, RimRight, ScaleY + mButtomHeight + RimY);		
		canvas.drawRoundRect(rect, r1, r2, penBK);
		// - Draw ShadowDrop
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		// - Draw Buttom
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight - mGap);
		canvas.drawRoundRect(rect, r1, r2, penOR1);
	    mMenuX[5] = rect.left;
	    mMenuY[5] = rect.top;
		// - Draw Icon6
	    TextLeft    = rect.left + ImageGap;
	    mIcon6.setBounds((int)(TextLeft + ImageGap), (int)(rect.top + ImageGap), (int)(TextLeft + ImageGap + ImageWidth), (int)(rect.bottom - ImageGap));
		mIcon6.draw(canvas);
		// - Draw Text
		x = (TextLeft + ImageWidth) + (rect.right - (TextLeft + ImageWidth)) / 2;
		y = rect.bottom - WidthInfo;
		if(mGlobal.mLanguage == 0)
			canvas.drawText("Special Function", x, y, penInfo);
		else
			canvas.drawText("ฟังก์ชั่นพิเศษ", x, y, penInfo);
		
		
		StepX = (getWidth() - (mButtomWidth * 2)) / 3.0f;
		// The seventh button is placed in the right column: 800 - 320 - 53.33 = 426.67, the same x
		// as buttons 1 and 3.
		ScaleX = getWidth() - mButtomWidth - StepX;
		ScaleY = ScaleY + mButtomHeight + (StepY * 2);

		// Draw Seventh Buttom
		penBK.setColor(Color.rgb(
				192 //R
				, 192 //G
				, 132 //B
				));
		rect.set(RimLeft, ScaleY - RimY, RimRight, ScaleY + mButtomHeight + RimY);		
		canvas.drawRoundRect(rect, r1, r2, penBK);
		// - Draw ShadowDrop
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		// - Draw Buttom
		rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight - mGap);
		canvas.drawRoundRect(rect, r1, r2, penOR1);
	    mMenuX[6] = rect.left;
	    mMenuY[6] = rect.top;
		// - Draw Icon7
	    TextLeft    = rect.left + ImageGap;
	    mIcon7.setBounds((int)(TextLeft + ImageGap), (int)(rect.top + ImageGap), (int)(TextLeft + ImageGap + ImageWidth), (int)(rect.bottom - ImageGap));
		mIcon7.draw(canvas);
		// - Draw Text
		x = (TextLeft + ImageWidth) + (rect.right - (TextLeft + ImageWidth)) / 2;
		y = rect.bottom - WidthInfo;
		if(mGlobal.mLanguage == 0)
			canvas.drawText("Setup", x, y, penInfo);
		else
			canvas.drawText("ตั้งค่าระบบ", x, y, penInfo);
    }
    
	/**
	 * Text shown in the status bar. While it is empty, DrawStatus fills in a default for the
	 * current language.
	 */
	public String mStatusSz    = "";
	public String mStatusSzOld = "";
    
	/**
	 * Assigned in the constructor before any draw or touch can use it.
	 */
	public final MainActivity mMain;
    
	public void DrawStatus(final Canvas canvas)
	{
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(182, 182, 0));
		// A getHeight()/30 band, the same amount DrawMenu leaves free at the bottom.
		int WidthY = getHeight() / 30;

		final RectF rect = new RectF();
		rect.left   = 0;
		rect.top    = getBottom() - WidthY;
		rect.right  = getWidth();
		rect.bottom = getHeight();
		canvas.drawRect(rect, pen);

		Paint penInfo = new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(0x00, 0x00, 0x00));
		// With a height of 1200 the band is 40 tall and the text size is 26.67, centered with the
		// same baseline formula as the menu labels.
		penInfo.setTextSize( (float) (WidthY / 1.5) );
		penInfo.setTextAlign(Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		FontMetrics fm = penInfo.getFontMetrics();
		float WidthInfo = (rect.bottom + fm.descent + fm.ascent);
		WidthInfo = (WidthInfo - rect.top) / 2;
		float line = rect.bottom - WidthInfo;

		// The default is set only while the text is empty, so a later change of language doesn't
		// replace it; mStatusSzOld gets the same default text.
		if(mStatusSz.equals(""))
		{
			if(mGlobal.mLanguage == 0)
			{
				mStatusSz = "Not Connected";
				mStatusSzOld = mStatusSz;
			}
			else
			{
				mStatusSz = "ยังไม่ได้เชื่อมต่อ";
				mStatusSzOld = mStatusSz;
			}
		}
		
		canvas.drawText(mStatusSz, getWidth() / 2, line, penInfo);
	}	
}
