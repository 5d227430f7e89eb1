/*
 * Custom Android view that paints a dark background, an orange title bar, a blue panel showing a
 * mixture label and value from the shared Globals, and two buttons. DrawButton also stores each
 * button's position and size in mMenuX, mMenuY, mButtomWidth and mButtomHeight. onTouchEvent reads
 * those fields to hit-test presses and calls the host SpecialFunctionActivity's ButtonDown or
 * ButtonUp. Touches therefore match nothing until the view has been drawn at least once, since the
 * fields start at zero.
 */
package com.ralderio.diac.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

public class SpecialFunctionView extends View{

	private float mWidth = 0;
	private float mHeight = 0;

	private float mGap = 0;
	
	/**
	 * Button size, written during drawing and read by the touch hit-test.
	 */
	private float mButtomWidth = 0;	
	private float mButtomHeight = 0;
	/**
	 * Index 0 holds the Down button's top-left corner and index 1 the Up button's; only those two
	 * slots are written or read.
	 */
	private float[] mMenuX = new float[3];
	private float[] mMenuY = new float[3];
	
	public final SpecialFunctionActivity mMain;

	Globals mGlobal;
	
	public SpecialFunctionView(Context context) {
		super(context);
		// The cast throws ClassCastException unless the view is created with a
		// SpecialFunctionActivity as its context.
		mMain = (SpecialFunctionActivity)context;
		mGlobal = Globals.getInstance();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			// Comparisons are strict, so a press exactly on a button edge is ignored, and with
			// zero sizes before the first draw nothing matches.
			for ( int i=0; i<2; i++){				
				if ( event.getX() > mMenuX[i] && event.getX() < mMenuX[i]+mButtomWidth
						&& event.getY() > mMenuY[i] && event.getY() < mMenuY[i]+mButtomHeight){
					if ( i == 0){
						mMain.ButtonDown();	
					}else if ( i == 1){
						mMain.ButtonUp();	
					}
				}
			}
			
			break;
		
		default:
			break;
		}		
		
		// Returning true for every action keeps the rest of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// With no Globals instance nothing is painted at all, not even the background.
		if ( mGlobal != null){			
			DrawBackGround( canvas );
			DrawButton( canvas );
		}
		
	}
	
	private void DrawBackGround( Canvas canvas){
		
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(43, 43, 45));
		pen.setStrokeWidth(1);
		
		RectF rectBackGround = new RectF( getLeft(), getTop(), getRight(), getBottom());
		canvas.drawRect(rectBackGround, pen);
	}

	public void DrawButton( Canvas canvas){
		
		// getHeight() is an int, so this is integer division: heights of 1200 and 1210 both give a
		// Bar of 40.
		float Bar = getHeight()/30;
		
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(255, 128, 0));
		pen.setStrokeWidth(1);
		
		Paint penInfo = new Paint();
		penInfo.setAntiAlias( true);
		penInfo.setStyle( Paint.Style.STROKE);
		penInfo.setColor( Color.rgb(255, 255, 255));
		penInfo.setTextSize( Bar/1.5f);
		penInfo.setTextAlign( Paint.Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		
		mGap = Bar/5;
		
		RectF rectBar = new RectF( mGap, mGap, getRight()-mGap, Bar);
		canvas.drawRect( rectBar, pen);
		
		Paint.FontMetrics fm = penInfo.getFontMetrics();
		// Baseline centering: with top 8, bottom 40, ascent -20 and descent 5, WidthInfo is
		// (40+5-20-8)/2 = 8.5 and the baseline sits at 31.5.
		float WidthInfo = (rectBar.bottom + fm.descent + fm.ascent); 
		WidthInfo = (WidthInfo - rectBar.top)/2; // get half text		
		float x = getWidth()/2;
		float y = rectBar.bottom - WidthInfo;		
		canvas.drawText( "Special Function.", x, y, penInfo);
		
		Paint penW = new Paint();
		penW.setAntiAlias(true);
		penW.setStyle(Paint.Style.FILL);
		penW.setColor(Color.rgb(255, 255, 255));
		penW.setStrokeWidth(1);
		
		Paint penBK = new Paint();
		penBK.setAntiAlias(true);
		penBK.setStyle(Paint.Style.FILL);
		penBK.setColor(Color.rgb(0, 0, 0));
		penBK.setStrokeWidth(1);

		Paint penY = new Paint();
		penY.setAntiAlias(true);
		penY.setStyle(Paint.Style.FILL);
		penY.setColor(Color.rgb(0, 128, 192));
		penY.setStrokeWidth(1);
		
		Paint penOR1 = new Paint();
		penOR1.setAntiAlias(true);
		penOR1.setStyle(Paint.Style.FILL);
		penOR1.setColor(Color.rgb(255, 128, 0));
		penOR1.setStrokeWidth(1);
		
		Paint penOR2 = new Paint();
		penOR2.setAntiAlias(true);
		penOR2.setStyle(Paint.Style.FILL);
		penOR2.setColor(Color.rgb(160, 80, 0));
		penOR2.setStrokeWidth(1);
		
		// Integer division again: a 720-wide view gives 120*4 = 480, and a 1200-high view gives
		// mHeight 200.
		mWidth = (getWidth()/6)*4;
		mHeight = getHeight()/6;
		
		float ScaleX = (getWidth()/6);
		float ScaleY = ScaleX + mGap;
		float round = getWidth()/30;
		
		// Three stacked rounded rects: full-size white, black shortened by 2 so white shows on the
		// bottom and right, then blue inset by 3.
		rectBar.set(ScaleX, ScaleY, mWidth+ScaleX, mHeight+ScaleY);
		canvas.drawRoundRect( rectBar, round, round, penW);
		rectBar.set(ScaleX, ScaleY, mWidth+ScaleX-2, mHeight+ScaleY-2);
		canvas.drawRoundRect( rectBar, round, round, penBK);
		rectBar.set(ScaleX+3, ScaleY+3, mWidth+ScaleX-3, mHeight+ScaleY-3);
		canvas.drawRoundRect( rectBar, round, round, penY);

		canvas.drawLine(ScaleX+3, ScaleY+mHeight/2, mWidth+ScaleX-3, ScaleY+mHeight/2, penBK);

		Paint penInfo2 = new Paint();
		penInfo2.setAntiAlias( true);
		penInfo2.setStyle( Paint.Style.STROKE);
		penInfo2.setColor( Color.rgb(255, 255, 255));
		penInfo2.setTextSize( Bar);
		penInfo2.setTextAlign( Paint.Align.CENTER);
		penInfo2.setTypeface(Typeface.DEFAULT_BOLD);
				
		fm = penInfo.getFontMetrics();
		rectBar.bottom = mHeight/2 + ScaleY;
		// rectBar.top is still ScaleY+3 from the inset rect; this offset is reused unchanged for
		// the value row and both button labels.
		WidthInfo = (rectBar.bottom + fm.descent + fm.ascent); 
		WidthInfo = (WidthInfo - rectBar.top)/2; // get half text	
		y = rectBar.bottom - WidthInfo;	
		
		if ( mGlobal.mSpecialFunctionNum == 1 ){
			canvas.drawText( "C1 Mixture", getWidth()/2, y, penInfo2);
		}else if ( mGlobal.mSpecialFunctionNum == 2 ){
			canvas.drawText( "C2 Mixture", getWidth()/2, y, penInfo2);
		}else if ( mGlobal.mSpecialFunctionNum == 3 ){
			canvas.drawText( "C3 Mixture", getWidth()/2, y, penInfo2);
		}else if ( mGlobal.mSpecialFunctionNum == 4 ){
			canvas.drawText( "C4 Mixture", getWidth()/2, y, penInfo2);
		}else{
			// Any number other than 1 to 4, including 0 or negatives, shows this generic label.
			canvas.drawText( "CX Mixture", getWidth()/2, y, penInfo2);
		}

		rectBar.bottom = mHeight + ScaleY;
		y = rectBar.bottom - WidthInfo;			
		// The %d conversion needs an integral value and formats with the default locale.
		String sz = String.format("%d", mGlobal.mSpecialFunctionVal);		
		canvas.drawText( sz, getWidth()/2, y, penInfo2);
		
		
		ScaleY = ScaleY + mHeight;

		// Leaves a quarter-panel-height gap between the panel and the buttons.
		ScaleY = ScaleY + mHeight/4;
		penInfo2.setTextSize( Bar/1.5f);
		penInfo2.setColor( Color.rgb(255, 255, 255));
		
		// With mWidth 480 each button is 192 wide and half the panel height tall.
		mButtomWidth = mWidth/2.5f;
		mButtomHeight = mHeight/2;

		float BottomRim = mGap;
				
		// draw button "Down"
		rectBar.set(ScaleX, ScaleY, mButtomWidth+ScaleX, mButtomHeight+ScaleY);
		canvas.drawRoundRect( rectBar, round, round, penOR2);
		// The stored origin is that of the full darker rect, so the hit area includes the bottom
		// rim.
		mMenuX[0] = ScaleX;
		mMenuY[0] = ScaleY;
		// The lighter face is BottomRim shorter, leaving a darker strip visible as a pressed-look
		// edge.
		rectBar.set(ScaleX, ScaleY, mButtomWidth+ScaleX, (mButtomHeight+ScaleY)-BottomRim);
		canvas.drawRoundRect( rectBar, round, round, penOR1);
		
		y = rectBar.bottom - WidthInfo;	
		canvas.drawText( "Down [-1]", (mButtomWidth/2)+ScaleX, y, penInfo2);

		// Right-aligns the Up button with the panel: 480+120-192 = 408.
		ScaleX = mWidth+ScaleX-mButtomWidth;
		// draw button "Up"
		rectBar.set(ScaleX, ScaleY, mButtomWidth+ScaleX, mButtomHeight+ScaleY);
		canvas.drawRoundRect( rectBar, round, round, penOR2);
		mMenuX[1] = ScaleX;
		mMenuY[1] = ScaleY;
		rectBar.set(ScaleX, ScaleY, mButtomWidth+ScaleX, (mButtomHeight+ScaleY)-BottomRim);
		canvas.drawRoundRect( rectBar, round, round, penOR1);
		
		y = rectBar.bottom - WidthInfo;	
		canvas.drawText( "Up [+1]", (mButtomWidth/2)+ScaleX, y, penInfo2);
		
	}
}
