/*
 * Draws one row of an analysis list as a custom view: a dark background, a two-line display box
 * showing the texts stored in Globals at index mItem, and, for items flagged in mAction, an orange
 * "Action" button. onDraw lays out the button and stores its bounds in mMenuX, mMenuY,
 * mButtonWidth and mButtonHeight. onTouchEvent later tests presses against those stored bounds. So
 * a press can only hit the button after a draw has placed it. A hit records the item in Globals
 * and hands control to the owning AnalysisActivity.
 */
package com.ralderio.diac.main;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AnalysisView extends View {
	/**
	 * Set by casting the constructor's context, so this view must be inflated inside an
	 * AnalysisActivity or construction throws ClassCastException.
	 */
	final public AnalysisActivity mMain;
	Globals mGlobal;
	
	/**
	 * Index into mAction and the Globals text arrays, so it must stay within all of their bounds.
	 */
	public int mItem;

    // items that show an "Action" button
    private boolean[] mAction = new boolean[255];
    /**
     * Top-left corner of the Action button as last drawn; both stay 0 until a draw shows the
     * button.
     */
    private float mMenuX;
    private float mMenuY;
    
    private float mButtonWidth;
    private float mButtonHeight;
    private int mWidth;
    private int mHeight;
    
    private BitmapDrawable mIcon1;

	/**
	 * Consumes every event by returning true, but only ACTION_DOWN is acted on. Before any button
	 * is drawn, mButtonWidth is 0, so the strict test x > 0 && x < 0 can never pass and no press
	 * registers.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        {
            
            if(mAction[mItem] == true){
                if(event.getX() > mMenuX && event.getX() < mMenuX + mButtonWidth){
                    if(event.getY() > mMenuY && event.getY() < mMenuY + mButtonHeight){
                    	// Records the chosen item globally before calling the activity, so
                    	// ButtonAnalysis can read which row was pressed.
                    	mGlobal.mAnalysisItemNow = mItem;
                    	mMain.ButtonAnalysis();
                    }
                }
            }
            
            
            break;
        }
        }
        return true;
    }
	
	public AnalysisView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMain = (AnalysisActivity) context;
		mItem = 0;
		mGlobal = Globals.getInstance();
        mWidth = mGlobal.mWidth;
        // The screen height, less the notification bar and a 20-pixel margin, is split into nine
        // rows using integer division. For example, (1280 - 50 - 20) / 9 = 134.
        mHeight = (mGlobal.mHeight - mGlobal.mNotificationBarWidth - 20) / 9;
        
        mIcon1 = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.buetooth_blue_icon));
        
        // Fills indices 0 to 89 only; the other array slots keep Java's default of false, so those
        // items show no button.
        mAction[0] = false;
        mAction[1] = false;
        mAction[2] = false;
        mAction[3] = false;
        mAction[4] = false;
        mAction[5] = false;
        mAction[6] = false;
        mAction[7] = false;
        mAction[8] = false;
        mAction[9] = false;
        mAction[10] = false;
        mAction[11] = false;
        mAction[12] = false;
        mAction[13] = false;
        mAction[14] = false;
        mAction[15] = false;
        mAction[16] = false;
        mAction[17] = false;
        mAction[18] = false;
        mAction[19] = false;
        mAction[20] = true;
        mAction[21] = true;
        mAction[22] = false;
        mAction[23] = false;
        mAction[24] = true;
        mAction[25] = true;
        mAction[26] = true;
        mAction[27] = true;
        mAction[28] = false;
        mAction[29] = true;
        mAction[30] = true;
        mAction[31] = true;
        mAction[32] = true;
        mAction[33] = true;
        mAction[34] = true;
        mAction[35] = true;
        mAction[36] = true;
        mAction[37] = true;
        mAction[38] = true;
        mAction[39] = true;
        mAction[40] = true;
        mAction[41] = true;
        mAction[42] = true;
        mAction[43] = true;
        mAction[44] = false;
        mAction[45] = true;
        mAction[46] = true;
        mAction[47] = true;
        mAction[48] = true;
        mAction[49] = true;
        mAction[50] = true;
        mAction[51] = true;
        mAction[52] = true;
        mAction[53] = true;
        mAction[54] = true;
        mAction[55] = true;
        mAction[56] = true;
        mAction[57] = true;
        mAction[58] = false;
        mAction[59] = true;
        mAction[60] = false;
        mAction[61] = false;
        mAction[62] = true;
        mAction[63] = true;
        mAction[64] = false;
        mAction[65] = true;
        mAction[66] = false;
        mAction[67] = true;
        mAction[68] = true;
        mAction[69] = false;
        mAction[70] = false;
        mAction[71] = false;
        mAction[72] = false;
        mAction[73] = false;
        mAction[74] = true;
        mAction[75] = true;
        mAction[76] = false;
        mAction[77] = true;
        mAction[78] = true;
        mAction[79] = false;
        mAction[80] = true;
        mAction[81] = true;
        mAction[82] = true;
        mAction[83] = true;
        mAction[84] = false;
        mAction[85] = false;
        mAction[86] = false;
        mAction[87] = false;
        mAction[88] = false;
        mAction[89] = false;
	}
	
    /**
     * Does not request a redraw, so the new item appears on the next draw.
     */
    public void setItem(int nItem) {
    	mItem = nItem;
    }

    /**
     * Ignores the parent's measure specs and always claims the fixed row size from the
     * constructor.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mWidth, mHeight);
    }
    
    @Override
	public void onDraw(Canvas canvas) {
        DrawBackGround(canvas);
        DrawList(canvas);
    }

    private void DrawBackGround(Canvas canvas) {
        final Paint pen = new Paint();
        
        pen.setAntiAlias(true);
        pen.setStyle(Paint.Style.FILL);
        pen.setColor(Color.rgb(43, 43, 45));
        pen.setStrokeWidth(1);
        RectF rect = new RectF(0,0,mWidth,mHeight);
        canvas.drawRect(rect, pen);
    }

    private void DrawList(Canvas canvas) {
        // mHeight is an int, so this divides as integers before widening. For example, with
        // mHeight = 150 the gap is 10 and ImageWidth is 130.
        float ImageGap = mHeight/15;
        final float ImageWidth = mHeight-ImageGap*2;
        final float ImageHeight = ImageWidth;
        float ScaleX = ImageGap;
        float ScaleY = ImageGap;
        float round = ImageGap;
        float LcdWidth = mWidth-ImageGap;
        RectF rect = new RectF();
        
        
        // Sets the icon's bounds, but nothing in this method draws it.
        mIcon1.setBounds((int)ImageGap, (int)ImageGap, (int)(ImageGap + ImageWidth), (int)(ImageGap + ImageHeight));
        
        final Paint penW = new Paint();
        penW.setAntiAlias(true);
        penW.setStyle(Paint.Style.FILL);
        penW.setColor(Color.rgb(255, 255, 255));
        penW.setStrokeWidth(1);

        final Paint penBK = new Paint();
        penBK.setAntiAlias(true);
        penBK.setStyle(Paint.Style.FILL);
        penBK.setColor(Color.rgb(0, 0, 0));
        penBK.setStrokeWidth(1);
        
        final Paint penY = new Paint();
        penY.setAntiAlias(true);
        penY.setStyle(Paint.Style.FILL);
        penY.setColor(Color.rgb(0, 128, 192));
        penY.setStrokeWidth(1);
        
        // With ImageHeight = 130, the box is about 86.67 high, spanning y = 10 to 96.67.
        float Height = ImageHeight/1.5f;
        rect.set(ScaleX, ScaleY, LcdWidth, ScaleY + Height);
        canvas.drawRoundRect(rect, round, round, penW);
        // The black fill is inset 2 pixels only on the right and bottom, so the white shape shows
        // as a thin edge on those two sides.
        rect.set(ScaleX, ScaleY, LcdWidth-2, ScaleY + Height-2);
        canvas.drawRoundRect(rect, round, round, penBK);
        round = ImageGap/1.1f;
        rect.set(ScaleX+3, ScaleY+3, LcdWidth-3, ScaleY + Height-3);
        canvas.drawRoundRect(rect, round, round, penY);
        // Splits the blue box into an upper half for the label and a lower half for the value.
        canvas.drawLine(ScaleX+3, ScaleY+Height/2, LcdWidth-3, ScaleY+Height/2, penBK);
        
        final Paint penInfo1 = new Paint();
        penInfo1.setAntiAlias(true);
        penInfo1.setStyle(Paint.Style.STROKE);
        penInfo1.setColor(Color.rgb(255, 255, 255));
        penInfo1.setTextSize(ImageHeight/6);
        penInfo1.setTextAlign(Paint.Align.LEFT);
        penInfo1.setTypeface(Typeface.DEFAULT);
        Paint.FontMetrics fm =penInfo1.getFontMetrics();
        rect.bottom = Height/2 + ScaleY;
        // Together with the next two lines, this gives a baseline of (top + bottom - ascent -
        // descent) / 2. That centres the text vertically between rect.top (still ScaleY + 3 from
        // the blue box) and the box's midline. Ascent is negative, so the baseline lands below the
        // centre.
        float WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top)/2;
        float line = rect.bottom - WidthInfo;
        canvas.drawText(mGlobal.mFrameText1[mItem], 6 + ScaleX, line, penInfo1);
        
        final Paint penInfo2 = new Paint();
        penInfo2.setAntiAlias(true);
        penInfo2.setStyle(Paint.Style.STROKE);
        penInfo2.setColor(Color.rgb(255, 255, 255));
        penInfo2.setTextSize(ImageHeight/4);
        penInfo2.setTextAlign(Paint.Align.LEFT);
        penInfo2.setTypeface(Typeface.DEFAULT_BOLD);
        fm =penInfo2.getFontMetrics();
        // The same centring is repeated for the lower half, using the larger bold font's metrics.
        rect.top = Height/2 + ScaleY;
        rect.bottom = rect.top + Height/2;
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top)/2;
        line = rect.bottom - WidthInfo;
        canvas.drawText(mGlobal.mFrameText2[mItem], 6 + ScaleX, line, penInfo2);
        
        final Paint penOR1 = new Paint();
        penOR1.setAntiAlias(true);
        penOR1.setStyle(Paint.Style.FILL);
        penOR1.setColor(Color.rgb(255, 128, 0));
        penOR1.setStrokeWidth(1);

        final Paint penOR2 = new Paint();
        penOR2.setAntiAlias(true);
        penOR2.setStyle(Paint.Style.FILL);
        penOR2.setColor(Color.rgb(160, 80, 0));
        penOR2.setStrokeWidth(1);
        // Drawing the button also stores its bounds for onTouchEvent; the stored values are only
        // written when the current item has an action.
        if(mAction[mItem] == true){
            // The button is right-aligned to the view's edge and placed half a gap below the
            // display box. With the numbers above, it starts at y = 10 + 86.67 + 5 = 101.67.
            ScaleX = mWidth-ImageWidth;
            ScaleY = ImageGap + Height + ImageGap/2;
            float BottomRim;
            // The rim is taken from the full gap before the halving below (10 / 1.5 = 6.67). The
            // darker fill then reaches mHeight - 5 = 145, and the lighter face stops at 138.33,
            // leaving a darker strip along the bottom.
            BottomRim = ImageGap/1.5f;
            ImageGap = ImageGap/2;
            rect.set(ScaleX, ScaleY, ScaleX+ImageWidth, mHeight-ImageGap);
            canvas.drawRoundRect(rect, round, round, penOR2);
            rect.set(ScaleX, ScaleY, ScaleX+ImageWidth, mHeight-ImageGap-BottomRim);
            canvas.drawRoundRect(rect, round, round, penOR1);
            
            mMenuX = ScaleX;
            mMenuY = ScaleY;
            mButtonWidth = ImageWidth;
            // The clickable height is the lighter face only (138.33 - 101.67 = 36.67), so the
            // darker rim strip does not count as a hit.
            mButtonHeight = rect.height();
            
            penInfo1.setColor(Color.rgb(255, 255, 255));
            penInfo1.setTextAlign(Paint.Align.CENTER);
            // Reuses the centring offset computed for the lower text line and measures it up from
            // the face's bottom. The label is also centred horizontally on the button by the
            // CENTER alignment.
            line = rect.bottom - WidthInfo;
            canvas.drawText("Action", ImageWidth/2 + ScaleX, line, penInfo1);
            
            
        }
    }
}
