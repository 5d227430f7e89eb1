/*
 * Draws a recorded engine-data log from the shared Globals object as seven line graphs (rpm,
 * speed, throttle, ignition degree, injector pulse width, AFR, battery), with a column of five
 * mode buttons, a draggable cursor pad above the plot, a draggable time pad below it, a position
 * bar, a memory bar and a column of current values. onDraw computes the layout once the view has a
 * size, then calls DrawBackGround, DrawButtomMenu, DrawPad, DrawGraph and DrawInfo in that order.
 * Each step reads fields the earlier steps or the previous frame left behind, such as mScaleStepX,
 * mScaleX, mIndex and the value strings. onTouchEvent hit-tests the button and pad positions
 * recorded by the last draw, forwards button taps to the activity, turns drags into a new
 * mGlobal.mLogIndex and cursor offset mIndex, and then requests a redraw. Behaviour switches on
 * mGlobal.mLogMemMode and mGlobal.mLogPlayMode.
 */
package com.ralderio.diac.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MornitorGraphView extends View
{
	/**
	 * Activity that hosts the view; the constructor casts its Context to this type, so any other
	 * Context throws ClassCastException. Button taps call its Button methods.
	 */
	public final MornitorGraphActivity mMain;
	
	/**
	 * Stays false until the first onDraw has run; the layout needs getWidth and getHeight, which
	 * are not known when the constructor runs.
	 */
	public boolean mInit=false;
	/**
	 * Outer frame inset a tenth of a rim from the view edges, leaving room for the button column.
	 */
	private RectF mRectBorder=new RectF();
	/**
	 * Plot area; the pads, bars, graph points and touch mapping are all measured from its left
	 * edge.
	 */
	public RectF mRectView=new RectF();
	
	/**
	 * Base layout unit, a thirteenth of the view height; it sizes margins, pad radii and text.
	 */
	public float mWidthRim=0;
	public float mWidthX=0;
	/**
	 * Set in DrawPad to a quarter of the space under the plot, which equals mWidthRim/4. It is
	 * used as the bar margin and as the half-width of the triangle markers.
	 */
	private float mGapY=0;
	/**
	 * Number of samples the cursor sits behind the newest shown sample; 0 means the cursor is on
	 * the newest one.
	 */
	private float mIndex=0;
	/**
	 * How many samples fit across the plot at mLogSetupXScale pixels each; for example a
	 * 1000-pixel plot at scale 4 gives 250.
	 */
	private float mStepX=0;
	
	/**
	 * Pad centres are rewritten by DrawPad every frame, so any value onTouchEvent sets only lasts
	 * until the next draw.
	 */
	public float mPadCurX=0;
	public float mPadCurY=0;
	public float mPadTimeX=0;
	public float mPadTimeY=0;
	private float mPadCurRadius=0;
	private float mPadTimeRadius=0;
	
	/**
	 * True while a drag that began on that pad is in progress; ACTION_UP clears both.
	 */
	private boolean mPadCurKey=false;
	private boolean mPadTimeKey=false;
	
	/**
	 * X of the last point plotted by the previous DrawGraph; DrawPad puts the cursor there in play
	 * mode, so it trails the graph by one frame.
	 */
	private float mScaleX=0;
	
	/**
	 * Half the height of the position bar above the plot; DrawGraph uses it as the half-height of
	 * each value tag.
	 */
	private float mWidthInfo=0;
	/**
	 * Pixel spacing between plotted samples, set by DrawGraph; onTouchEvent divides by it to turn
	 * a finger x back into a sample count.
	 */
	private float mScaleStepX=0;
	private float mRpmX=0;
	private float mRpmY=0;
	private float mSpeedX=0;
	private float mSpeedY=0;
	private float mTpsX=0;
	private float mTpsY=0;
	private float mIgnDegX=0;
	private float mIgnDegY=0;
	private float mInjPwX=0;
	private float mInjPwY=0;
	private float mAfrX=0;
	private float mAfrY=0;
	private float mBattX=0;
	private float mBattY=0;
	/**
	 * Text for the tags on the graph and for the value cells in DrawInfo; it is recomputed on
	 * every DrawGraph call.
	 */
	private String mSzRpm="0";
	private String mSzSpeed="0";
	private String mSzTps="0";
	private String mSzIgnDeg="0";
	private String mSzInjPw="0";
	private String mSzAfr="0";
	private String mSzBatt="0";
	
	private float mPad1X=0;
	private float mPad1Y=0;
	private float mPad2X=0;
	private float mPad2Y=0;
	private float mPadRadius=0;

	/**
	 * Button size and top-left corners, written by onDraw and DrawButtomMenu; onTouchEvent uses
	 * them for hit-testing.
	 */
	private float mButtomWidth=0;
	private float mButtomHeight=0;
	private float mButtomGap=0;
	private float mMenuX[]=new float[5];
	private float mMenuY[]=new float[5];

	/**
	 * Sample count that fills the whole memory bar; 12500 samples fill half of it.
	 */
	private static final float mMemMax=25000.0f;
	
	BitmapDrawable mIconPlay;
	BitmapDrawable mIconSetup;
	
	Bitmap mBitmapPlay;
	Bitmap mBitmapSetup;
	Bitmap mBitmapPlayResized;
	Bitmap mBitmapSetupResized;
	
	/**
	 * Shared singleton holding the log arrays, the per-channel maxima, the show flags, the modes
	 * and the settings. Both the touch handling and the drawing read and write it.
	 */
	Globals mGlobal;
    private BitmapDrawable mIcon1;
	private BitmapDrawable mIcon2;
    private BitmapDrawable mIcon3;
    private BitmapDrawable mIcon4;
    private BitmapDrawable mIcon5;
  
	/**
	 * Decodes every icon once here, so drawing reuses the same drawables and never decodes bitmaps
	 * per frame.
	 */
	public MornitorGraphView(Context context)
	{
		super(context);

		mMain = (MornitorGraphActivity)context;
		mGlobal=Globals.getInstance();
		mIconPlay=new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.setup_icon));
        mIconSetup=new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.setup_icon));
        mIcon1= new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.button_mem_icon));
        mIcon2= new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.button_stop_icon));
        mIcon3= new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.button_play_icon));
        mIcon4= new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.button_save_icon));
        mIcon5= new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.button_setup_icon));
    }

	/**
	 * Returns true for every event so the view keeps receiving MOVE and UP after a DOWN. Any MOVE
	 * also recomputes mIndex, even when no pad is held.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				// Pads can only be picked up when the view is neither recording to memory nor
				// playing; in those modes DrawPad places the pads itself.
				if(mGlobal.mLogMemMode==0 && mGlobal.mLogPlayMode==0)
				{
					// The hit area is a square of side twice the radius around the pad centre, not
					// a circle.
					if (event.getX() > mPadTimeX - mPadTimeRadius && event.getX() < mPadTimeX + mPadTimeRadius &&
							event.getY() > mPadTimeY - mPadTimeRadius && event.getY() < mPadTimeY + mPadTimeRadius)
					{
						mPadTimeKey = true;
					}

					if (event.getX() > mPadCurX - mPadCurRadius && event.getX() < mPadCurX + mPadCurRadius &&
							event.getY() > mPadCurY - mPadCurRadius && event.getY() < mPadCurY + mPadCurRadius)
					{
						mPadCurKey = true;
					}
				}

				// Buttom Menu
				for(int i=0; i<5; i++)
				{
					// Buttons respond in every mode. The hit box is a full mButtomHeight tall from
					// the face corner, slightly taller than the drawn face. Before the first draw
					// every corner and size is 0, so no strict comparison matches.
					if (event.getX() > mMenuX[i] && event.getX() < mMenuX[i]+mButtomWidth &&
							event.getY() > mMenuY[i] && event.getY() < mMenuY[i]+mButtomHeight)
					{
						// Index order matches the drawing order from top to bottom: memory, stop,
						// play, file, setup.
						if(i==0) mMain.ButtonMem();
						else if(i==1) mMain.ButtonStop();
						else if(i==2) mMain.ButtonPlay();
						else if(i==3) mMain.ButtonFile();
						else if(i==4) mMain.ButtonSetup();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				mPadCurKey=false;
				mPadTimeKey=false;
				break;
			case MotionEvent.ACTION_MOVE:
				float fdata;

				// Time Pad
				if(mGlobal.mLogPlayMode==0 && mPadTimeKey==true)
                {
					// Time pad follows the finger horizontally, clamped to the plot.
					mPadTimeX = event.getX();
					if(mPadTimeX<mRectView.left) mPadTimeX=mRectView.left;
					if(mPadTimeX>mRectView.right) mPadTimeX=mRectView.right;

					// When the whole log fits on screen it covers only mLogIndexMax*mScaleStepX
					// pixels, so the pad is held inside that span and the index is simply
					// offset/mScaleStepX; for example a 40-pixel offset at step 4 gives 10. With
					// an empty log this is 0/0, and the NaN casts to 0.
					if(mGlobal.mLogIndexMax<(int)mStepX)
					{
						if(mPadTimeX > mRectView.left+ mGlobal.mLogIndexMax*mScaleStepX)
							mPadTimeX = mRectView.left+ mGlobal.mLogIndexMax*mScaleStepX;

						fdata = (mGlobal.mLogIndexMax * (mPadTimeX - mRectView.left)) / (mGlobal.mLogIndexMax*mScaleStepX);
					}
					else
					{
						// Otherwise the whole plot width stands for the whole log; for example
						// 2000 samples on a 1000-pixel plot with a 250-pixel offset gives index
						// 500.
						fdata = (mGlobal.mLogIndexMax * (mPadTimeX - mRectView.left)) / mWidthX;
					}

					// The cast truncates toward zero, so the index only moves once the pad has
					// passed a whole sample.
					mGlobal.mLogIndex=(int)fdata;
				}

				// Cursor Pad
				if(mGlobal.mLogPlayMode==0 && mPadCurKey==true)
				{
					// Converts the finger x to a sample offset from the plot left, clamps it to
					// 0..mLogIndexMax and snaps to a whole sample so the cursor sits on a plotted
					// point; for example a 10-pixel offset at step 4 gives 2.5, which becomes 2
					// and 8 pixels.
					fdata=event.getX();
					fdata=(fdata-mRectView.left)/mScaleStepX;

					if(fdata<0) fdata=0;
					else if(fdata>mGlobal.mLogIndexMax) fdata=mGlobal.mLogIndexMax;

					mPadCurX=mRectView.left + (int)fdata*mScaleStepX;

					if(mPadCurX<mRectView.left) mPadCurX=mRectView.left;
					if(mPadCurX>mRectView.right) mPadCurX=mRectView.right;

					// The cursor may not pass the current sample mLogIndex.
					if(mPadCurX>mRectView.left+mGlobal.mLogIndex* mScaleStepX)
					{
						mPadCurX=mRectView.left+mGlobal.mLogIndex*mScaleStepX;
					}
				}

				// At the right edge the cursor is on the newest sample.
				if(mPadCurX==mRectView.right)
				{
					mIndex=0;
				}
				else
				{
					// Before the log scrolls the samples start at the plot left, so the offset
					// back is mLogIndex minus the cursor's sample; for example index 50 with the
					// cursor on sample 30 gives 20. After it scrolls the newest sample sits at the
					// right edge, so the offset is the pixel distance from that edge divided by
					// the step.
					if(mGlobal.mLogIndex<mStepX)
						mIndex=mGlobal.mLogIndex- ((mPadCurX-mRectView.left)/ mScaleStepX);
					else
						mIndex=((mWidthX+mRectView.left)-mPadCurX)/(mScaleStepX);
				}

				if(mIndex<0) mIndex=0;
				// Schedules onDraw, which repositions both pads and recomputes the value strings.
				invalidate();
				break;
		}
		return true;
	}

	/**
	 * Lays out once, draws the five layers, and after the first frame sets the initial bar width
	 * and cursor position.
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		if(!mInit)	// Init mRect
		{
			// Buttons are square at an eighth of the height; for example a height of 1040 gives
			// 130-pixel buttons, a 13-pixel gap and an 80-pixel rim.
			mButtomWidth=this.getHeight()/8;
			mButtomHeight=mButtomWidth;
            mButtomGap=mButtomWidth/10;
			mWidthRim=this.getHeight()/13;
			
			mRectBorder.left=mButtomWidth+mButtomGap+mWidthRim/10;
			mRectBorder.top=mWidthRim/10;
			mRectBorder.right=this.getWidth()-mWidthRim/10;
			mRectBorder.bottom=this.getHeight()-mWidthRim/10;

			// The plot begins right of the button column plus two rims and keeps one rim clear on
			// the other three sides.
			mRectView.left=mButtomWidth+mButtomGap+mWidthRim*2;
			mRectView.top=mWidthRim;
			mRectView.right=this.getWidth()-mWidthRim;
			mRectView.bottom=this.getHeight()-mWidthRim;

			mWidthX=mRectView.right-mRectView.left;
			mStepX=mWidthX/mGlobal.mLogSetupXScale;

			mPadCurX=mRectView.left;
			mPadTimeX=mRectView.left;
			mPadRadius = mWidthRim/1.2f;
			
			// Initial bar width is the share of the plot that the visible samples take of the
			// whole log; for example 250 visible of 1000 on a 1000-pixel plot gives a
			// right-aligned 250-pixel bar.
			float x = mWidthX/mGlobal.mLogSetupXScale;
			RectF rect=new RectF();

			rect.left = mRectView.left + (mWidthX - (mWidthX * x)/mGlobal.mLogIndexMax);
			rect.right = mRectView.right;

			mGlobal.mArrWidthBar = rect.right-rect.left;
		}
		
		// The call order is the paint order and also the data order: DrawPad uses the mScaleX left
		// by the last DrawGraph, DrawGraph sets mScaleStepX and the value strings, and DrawInfo
		// then prints those strings.
		DrawBackGround(canvas);
		DrawButtomMenu(canvas);
		DrawPad(canvas);
		DrawGraph(canvas);
		DrawInfo(canvas);
		
		// Runs after the first frame is drawn, so it only affects later frames. If the log fits,
		// the bar spans the log's pixels and the cursor goes to its end; for example 100 samples
		// at scale 4 on a 1000-pixel plot give 400. Otherwise the cursor starts at the left.
		if(!mInit)
		{
			mInit=true;

			if(mGlobal.mLogIndexMax!=0)
			{			
                if((mGlobal.mLogIndexMax*mGlobal.mLogSetupXScale)<=mWidthX)
                {
                	mGlobal.mArrWidthBar = mGlobal.mLogIndexMax*mGlobal.mLogSetupXScale;
        			mPadCurX = mRectView.left + mGlobal.mLogIndexMax*mGlobal.mLogSetupXScale;
                }
                else
                {
    				{
                    	// Same width as the first layout step: the samples not shown set the left
                    	// edge, so right minus left equals mWidthX*mStepX/mLogIndexMax.
                    	float Width = mGlobal.mLogIndexMax-mStepX;
                    	float left = mRectView.left + (mWidthX*Width)/mGlobal.mLogIndexMax;
 					   	float right = mRectView.right;

 					   	mGlobal.mArrWidthBar = right-left;				
    				    mPadCurX = mRectView.left;
    				}
                }
            }
		}
	}

	/**
	 * Fills the whole view with dark grey under every other layer.
	 */
	private void DrawBackGround(Canvas canvas)
	{
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(50, 50, 50));
		pen.setStrokeWidth(1);
		
		RectF rect=new RectF(0, 0, this.getWidth(), this.getHeight());
		canvas.drawRect(rect, pen);
	}
	
	/**
	 * Draws the black plot background, the cursor pad, the position bar with its triangle, the
	 * time pad, the red cursor line and the memory bar. It also sets the pad positions and
	 * mGlobal.mArrWidthBar that touch handling and later frames read.
	 */
	private void DrawPad(Canvas canvas)
	{
		Paint pen = new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setStrokeWidth(1);
		pen.setColor(Color.rgb(0, 0, 0));
		canvas.drawRect(mRectView, pen);

		Paint penInfo=new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(255, 255, 255));
		penInfo.setTextSize(mWidthRim/3);
		penInfo.setTextAlign(Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		
		// Main Pad Rect
		mPadCurRadius=mWidthRim;
		// Both pads have a radius of one rim and are centred on the top and bottom rim lines, so
		// each straddles an edge of the plot.
		mPadCurY=mWidthRim;
		
		mPadTimeY=this.getHeight()-mWidthRim;
		mPadTimeRadius=mWidthRim;

		// In play mode the cursor rides the last plotted point and mIndex resets so the values
		// show the newest sample. Otherwise the cursor is held at or left of the current sample at
		// mLogSetupXScale pixels per sample.
		if(mGlobal.mLogPlayMode==1)
        {
			mPadCurX=mScaleX;	
			mIndex=0;
        }
		else
		{
			if(mPadCurX>mRectView.left+mGlobal.mLogIndex* mGlobal.mLogSetupXScale)
			{
				mPadCurX=mRectView.left + mGlobal.mLogIndex*mGlobal.mLogSetupXScale;
			}
		}

		pen.setColor(Color.rgb(100, 100, 100));

		// Three concentric circles, each 3 pixels smaller than the last, give the pad a ringed
		// look.
		canvas.drawCircle(mPadCurX, mPadCurY, mPadCurRadius, pen);
		pen.setColor(Color.rgb(150, 150, 150));
		canvas.drawCircle(mPadCurX, mPadCurY, mPadCurRadius-3, pen);
		pen.setColor(Color.rgb(125, 190, 255));
		canvas.drawCircle(mPadCurX, mPadCurY, mPadCurRadius-6, pen);
		
		RectF rect=new RectF();
		mGapY=(this.getHeight()-mRectView.bottom)/4;
		
		// The position bar runs the plot width, from mGapY down to just above the plot.
		rect.left=mRectView.left;
		rect.top=mGapY;
		rect.right=mRectView.right;
		rect.bottom=mRectView.top-mGapY-mWidthRim/10;
        
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(0, 0, 0));
		canvas.drawRect(rect, pen);
		
		mWidthInfo=(rect.bottom-rect.top)/2;
        float Pr = 0;

		// Pr first holds the cursor as a percentage of the visible span, and the bar is drawn only
		// when the log is not empty.
		if(mGlobal.mLogPlayMode==1)
        {
			if(mGlobal.mLogIndexMax!=0)
			{
                if((mGlobal.mLogIndexMax*mGlobal.mLogSetupXScale)<=mWidthX)
                {
        			rect.left = mRectView.left;
        			rect.right = mRectView.left + mGlobal.mLogIndexMax;
                    
                    mGlobal.mArrWidthBar = mGlobal.mLogIndexMax*mGlobal.mLogSetupXScale;
        		    Pr = (mPadCurX-mRectView.left)*100.0f/mGlobal.mLogIndexMax;
                }
				else
                {
					// The log is longer than the screen, so the red bar is right-aligned and as
					// wide as the visible share of the log.
					float x = mWidthX/mGlobal.mLogSetupXScale;
					rect.left = mRectView.left + (mWidthX - (mWidthX * x)/mGlobal.mLogIndexMax);
					rect.right = mRectView.right;

					mGlobal.mArrWidthBar = rect.right-rect.left;
				    Pr = (mPadCurX-mRectView.left)*100.0f/mWidthX;
                }
		
		        pen.setColor(Color.rgb(255, 0, 0));
		        canvas.drawRect(rect, pen);
			}
		}
		else
		{
			// When the log fits, the bar covers the log's pixel span; an empty log gives Pr 0 so
			// the division is skipped.
			if((mGlobal.mLogIndexMax*mGlobal.mLogSetupXScale)<=mWidthX)
			{
				rect.left = mRectView.left;
				rect.right = rect.left + mGlobal.mLogIndexMax*mGlobal.mLogSetupXScale;

				if(mGlobal.mLogIndexMax==0)
					Pr = 0;
				else
					Pr = (mPadCurX-mRectView.left)*100.0f/(mGlobal.mLogIndexMax*mGlobal.mLogSetupXScale);
			}
			else
			{
				float x = mWidthX/mGlobal.mLogSetupXScale;
				rect.left = mRectView.left + (mWidthX - (mWidthX * x)/mGlobal.mLogIndexMax);
				rect.right = mRectView.right;

				mGlobal.mArrWidthBar = rect.right-rect.left;
				Pr = (mPadCurX-mRectView.left)*100.0f/mWidthX;
			}

			pen.setColor(Color.rgb(255, 0, 0));
			canvas.drawRect(rect, pen);
		}
		
		// Maps the percentage into the red bar; for example a bar at 600 that is 400 wide, with Pr
		// 25, gives x 700.
		Pr=rect.left+(mGlobal.mArrWidthBar*Pr)/100;

		rect.bottom=rect.bottom+mGapY;
		pen.setStrokeWidth(1);
		pen.setColor(Color.rgb(0, 0, 255));

		// Blue downward triangle, 2*mGapY wide, from the top edge to the plot top, marking the
		// cursor on the bar.
		Path path1 = new Path();
        path1.setFillType(Path.FillType.EVEN_ODD);
        path1.moveTo(Pr-mGapY, 0);
        path1.lineTo(Pr+mGapY, 0);
        path1.lineTo(Pr, mRectView.top);
        path1.close();
        canvas.drawPath(path1, pen);

        // Time pad placement: the log end in play mode, the plot left in memory mode, and
        // otherwise the current index, at one step per sample when the log fits or proportionally
        // when it does not. For example index 500 of 2000 on a 1000-pixel plot gives left+250. The
        // drag position from onTouchEvent is replaced here every frame.
        if(mGlobal.mLogPlayMode==1)
        {
			if(mGlobal.mLogIndexMax<=mStepX)
				mPadTimeX=mRectView.left+ mGlobal.mLogIndexMax* mGlobal.mLogSetupXScale;
			else
				mPadTimeX=mRectView.left+mWidthX;
		}
		else if(mGlobal.mLogMemMode==1)
		{
			mPadTimeX=mRectView.left;
		}
		else
		{
			if(mGlobal.mLogIndexMax<=mStepX)
				mPadTimeX=mRectView.left + mGlobal.mLogIndex*mGlobal.mLogSetupXScale;
			else
				mPadTimeX=mRectView.left + ((mWidthX*mGlobal.mLogIndex)/mGlobal.mLogIndexMax);
		}

		pen.setColor(Color.rgb(100, 100, 100));
		canvas.drawCircle(mPadTimeX, mPadTimeY, mPadTimeRadius, pen);
		
		pen.setColor(Color.rgb(150, 150, 150));
		canvas.drawCircle(mPadTimeX, mPadTimeY, mPadTimeRadius-3, pen);
		
		pen.setColor(Color.rgb(125, 190, 255));
		canvas.drawCircle(mPadTimeX, mPadTimeY, mPadTimeRadius-6, pen);
		pen.setStrokeWidth(3);
		pen.setColor(Color.rgb(255, 0, 0));
		// Red cursor line from the top pad centre to the bottom pad centre across the plot.
		canvas.drawLine(mPadCurX, mPadCurY, mPadCurX, mPadTimeY, pen);
		
		// Memory bar strip below the plot, inset by mGapY.
		rect.left=mRectView.left;
		rect.top=mRectView.bottom+mGapY+mWidthRim/10;
		rect.right=mRectView.right;
		rect.bottom=this.getHeight()-mGapY;
        
		pen.setStyle(Paint.Style.FILL);
		pen.setColor(Color.rgb(0, 0, 0));
		canvas.drawRect(rect, pen);
		pen.setColor(Color.rgb(255, 0, 0));
		// Red fill grows with the stored sample count against mMemMax and is capped at the plot
		// width; for example 5000 samples on a 1000-pixel plot give 200 pixels.
		rect.right= mRectView.left + mGlobal.mLogIndexMax*mWidthX/mMemMax;

		if(rect.right>mRectView.right) rect.right=mRectView.right;
		canvas.drawRect(rect, pen);
		// Centres text vertically: the baseline is the box centre minus half of ascent plus
		// descent, and ascent is negative. The other drawing methods reuse the same formula.
		FontMetrics fm = penInfo.getFontMetrics();
		float WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		float line = rect.bottom - WidthInfo;
		String sz = String.format("%d / %d", mGlobal.mLogIndex,mGlobal.mLogIndexMax);
		canvas.drawText(sz, rect.left+mWidthX/2, line, penInfo);
	}

	/**
	 * Builds one path per channel from the log arrays, draws the enabled ones, then works out each
	 * channel's value and height at the cursor sample and draws tags there. It ends with the
	 * triangle under the time pad.
	 */
	private void DrawGraph(Canvas canvas)
	{
		Paint pen=new Paint();
		pen.setAntiAlias(true);
		pen.setColor(Color.rgb(0, 0, 0));
		pen.setStrokeWidth(mWidthRim/8);
		pen.setStyle(Paint.Style.STROKE);
		
		canvas.drawRect(mRectView, pen);
		// Second rectangle 5 pixels outside the first gives a double border.
		canvas.drawRect((int)(mRectView.left-5), (int)(mRectView.top-5), (int)(mRectView.right+5), (int)(mRectView.bottom+5), pen);

		// Draw Line
		pen.setStrokeWidth(2);
		
		Path pathRpm = new Path();
		pathRpm.setFillType(Path.FillType.EVEN_ODD);
		
		Path pathSpeed = new Path();
		pathSpeed.setFillType(Path.FillType.EVEN_ODD);
		
		Path pathTps = new Path();
		pathTps.setFillType(Path.FillType.EVEN_ODD);
		
		Path pathIgnDeg = new Path();
		pathIgnDeg.setFillType(Path.FillType.EVEN_ODD);
		
		Path pathInjPw = new Path();
		pathInjPw.setFillType(Path.FillType.EVEN_ODD);
		
		Path pathAF = new Path();
		pathAF.setFillType(Path.FillType.EVEN_ODD);
		
		Path pathBatt = new Path();
		pathBatt.setFillType(Path.FillType.EVEN_ODD);

		float Max;
		// Max is the number of samples on screen. Once the log is longer, the step is widened so
		// (int)Max steps exactly fill the plot; for example 1000 pixels at scale 3 gives Max
		// 333.33 and a step of 1000/333, about 3.003. Otherwise the step stays at mLogSetupXScale.
		if (mGlobal.mLogIndex > (mWidthX/mGlobal.mLogSetupXScale))
		{
			Max = mWidthX/mGlobal.mLogSetupXScale;
			mScaleStepX = mWidthX/(int)Max;
		}
		else
		{
			Max = mGlobal.mLogIndex;
			mScaleStepX = mGlobal.mLogSetupXScale;
		}

		// Each y is bottom minus value times plot height over the channel maximum, so a value
		// equal to its maximum reaches the top. Only the top is clamped.
		float WidthY = mRectView.height();
		float ScaleX = mRectView.left;
		float RpmY=0;
		float SpeedY=0;
		float TpsY=0;
		float IgnDegY=0;
		float InjPwY=0;
		float AfrY=0;
		float BattY=0;
		

		// Memory mode pins the index to the last stored sample and moves the cursor there,
		// stopping at the right edge.
		if(mGlobal.mLogMemMode==1)
		{
			mGlobal.mLogIndex=mGlobal.mLogIndexMax-1;

			mPadCurX = mRectView.left + mGlobal.mLogIndex* mGlobal.mLogSetupXScale;
			if(mPadCurX>=mRectView.right)
			{
				mPadCurX = mRectView.right;
			}
		}

		// Here Max equals mLogIndex, so samples 0 through mLogIndex are drawn from the left edge
		// and x is capped at the right edge.
		if (mGlobal.mLogIndex <= Max)
		{
			for(int i=0; i<=Max; i++)
			{
				RpmY = mRectView.bottom - (mGlobal.mLogArrRpm[i]*WidthY) / mGlobal.mLogRpmMax;
				if(RpmY<mRectView.top) RpmY=mRectView.top;
				
				if(i==0) pathRpm.moveTo(ScaleX, RpmY);
				else pathRpm.lineTo(ScaleX, RpmY);

				SpeedY = mRectView.bottom - (mGlobal.mLogArrSpeedEcm[i]*WidthY) / mGlobal.mLogSpeedEcmMax;
				if(SpeedY<mRectView.top) SpeedY=mRectView.top;

				if(i==0) pathSpeed.moveTo(ScaleX, SpeedY);
				else pathSpeed.lineTo(ScaleX, SpeedY);

				TpsY = mRectView.bottom - (mGlobal.mLogArrTps[i]*WidthY) / mGlobal.mLogTpsMax;
				if(TpsY<mRectView.top) TpsY=mRectView.top;

				if(i==0) pathTps.moveTo(ScaleX, TpsY);
				else pathTps.lineTo(ScaleX, TpsY);

				IgnDegY = mRectView.bottom - (mGlobal.mLogArrIgnDeg[i]*WidthY) / mGlobal.mLogIgnDegMax;
				if(IgnDegY<mRectView.top) IgnDegY=mRectView.top;

				if(i==0) pathIgnDeg.moveTo(ScaleX, IgnDegY);
				else pathIgnDeg.lineTo(ScaleX, IgnDegY);
				
				InjPwY = mRectView.bottom - (mGlobal.mLogArrInjPw[i]*WidthY) / mGlobal.mLogInjPwMax;
				if(InjPwY<mRectView.top) InjPwY=mRectView.top;

				if(i==0) pathInjPw.moveTo(ScaleX, InjPwY);
				else pathInjPw.lineTo(ScaleX, InjPwY);

				AfrY = mRectView.bottom - (mGlobal.mLogArrAfr[i]*WidthY) / mGlobal.mLogAfrMax;
				if(AfrY<mRectView.top) AfrY=mRectView.top;
				
				if(i==0) pathAF.moveTo(ScaleX, AfrY);
				else pathAF.lineTo(ScaleX, AfrY);

				BattY = mRectView.bottom - (mGlobal.mLogArrBatt[i]*WidthY) / mGlobal.mLogBattMax;
				if(BattY<mRectView.top) BattY=mRectView.top;

				if (i == 0) pathBatt.moveTo(ScaleX, BattY);
				else pathBatt.lineTo(ScaleX, BattY);

				ScaleX += mScaleStepX;
				if(ScaleX>mRectView.right) ScaleX=mRectView.right;
			}
		}
		else
		{
			// Scrolled window: samples from mLogIndex-(int)Max to mLogIndex, so the newest lands
			// at the right; for example index 500 with Max 333 draws samples 167 to 500.
			float MemPlus = mGlobal.mLogIndex - (int)Max;

			for(int i=(int)MemPlus; i<=(int)MemPlus+(int)Max; i++)
			{
				RpmY = mRectView.bottom - (mGlobal.mLogArrRpm[i]*WidthY) / mGlobal.mLogRpmMax;
				if(RpmY<mRectView.top) RpmY=mRectView.top;
				
				if(i==(int)MemPlus) pathRpm.moveTo(ScaleX, RpmY);
				else pathRpm.lineTo(ScaleX, RpmY);

				SpeedY = mRectView.bottom - (mGlobal.mLogArrSpeedEcm[i]*WidthY) / mGlobal.mLogSpeedEcmMax;
				if(SpeedY<mRectView.top) SpeedY=mRectView.top;

				if(i==(int)MemPlus) pathSpeed.moveTo(ScaleX, SpeedY);
				else pathSpeed.lineTo(ScaleX, SpeedY);

				TpsY = mRectView.bottom - (mGlobal.mLogArrTps[i]*WidthY) / mGlobal.mLogTpsMax;
				if(TpsY<mRectView.top) TpsY=mRectView.top;

				if(i==(int)MemPlus) pathTps.moveTo(ScaleX , TpsY);
				else pathTps.lineTo(ScaleX , TpsY);

				IgnDegY = mRectView.bottom - (mGlobal.mLogArrIgnDeg[i]*WidthY) / mGlobal.mLogIgnDegMax;
				if(IgnDegY<mRectView.top) IgnDegY=mRectView.top;

				if(i==(int)MemPlus) pathIgnDeg.moveTo(ScaleX, IgnDegY);
				else pathIgnDeg.lineTo(ScaleX, IgnDegY);
				
				InjPwY = mRectView.bottom - (mGlobal.mLogArrInjPw[i]*WidthY) / mGlobal.mLogInjPwMax;
				if(InjPwY<mRectView.top) InjPwY=mRectView.top;

				if(i==(int)MemPlus) pathInjPw.moveTo(ScaleX, InjPwY);
				else pathInjPw.lineTo(ScaleX, InjPwY);

				AfrY = mRectView.bottom - (mGlobal.mLogArrAfr[i]*WidthY) / mGlobal.mLogAfrMax;
				if(AfrY<mRectView.top) AfrY=mRectView.top;
				
				if(i==(int)MemPlus) pathAF.moveTo(ScaleX, AfrY);
				else pathAF.lineTo(ScaleX, AfrY);

				BattY = mRectView.bottom - (mGlobal.mLogArrBatt[i]*WidthY) / mGlobal.mLogBattMax;
				if(BattY<mRectView.top) BattY=mRectView.top;
				
				if(i==(int)MemPlus) pathBatt.moveTo(ScaleX, BattY);
				else pathBatt.lineTo(ScaleX, BattY);

				ScaleX += mScaleStepX;
			}

			// Steps back so ScaleX is the x of the last point, which becomes mScaleX for the next
			// frame's play-mode cursor.
			ScaleX -= mScaleStepX;
		}

		// Paths are built every frame but stroked only when their mLogShow flag is set; the
		// colours match the labels in DrawInfo.
		pen.setColor(Color.rgb(255, 255, 255));
		pathRpm.moveTo(mScaleX , RpmY);
		pathRpm.close();
		if(mGlobal.mLogShowRpm)	canvas.drawPath(pathRpm, pen);
		pen.setColor(Color.rgb(255, 128, 0));
		pathSpeed.moveTo(mScaleX , SpeedY);
		pathSpeed.close();
		if(mGlobal.mLogShowSpeedEcm) canvas.drawPath(pathSpeed, pen);
		pen.setColor(Color.rgb(0, 0, 255));
		pathTps.moveTo(mScaleX , TpsY);
		pathTps.close();
		if(mGlobal.mLogShowTps) canvas.drawPath(pathTps, pen);
		pen.setColor(Color.rgb(0, 255, 255));
		pathIgnDeg.moveTo(mScaleX , IgnDegY);
		pathIgnDeg.close();
		if(mGlobal.mLogShowIgnDegree) canvas.drawPath(pathIgnDeg, pen);
		pen.setColor(Color.rgb(255, 0, 0));
		pathInjPw.moveTo(mScaleX, InjPwY);
		pathInjPw.close();
		if(mGlobal.mLogShowInjPw) canvas.drawPath(pathInjPw, pen);
		pen.setColor(Color.rgb(0, 255, 0));
		pathAF.moveTo(mScaleX, AfrY);
		pathAF.close();
		if(mGlobal.mLogShowAfr) canvas.drawPath(pathAF, pen);
		pen.setColor(Color.rgb(255, 255, 0));
		pathBatt.moveTo(mScaleX, BattY);
		pathBatt.close();
		if(mGlobal.mLogShowBatt) canvas.drawPath(pathBatt, pen);

		Paint penInfo=new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(0, 0, 0));
		penInfo.setTextSize(mWidthRim/3);
		penInfo.setTextAlign(Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);

		// Memory mode shows the live values from mGlobal, not the log, and places the tags at the
		// y of the last plotted sample; the AFR text comes from mO2Sensor1VoltageVal.
		if(mGlobal.mLogMemMode==1)
        {
            mSzRpm=String.format("%.0f", mGlobal.mRpmVal);
            mSzSpeed=String.format("%.0f", mGlobal.mSpeedVal);
            mSzTps=String.format("%.0f", mGlobal.mTpsAngleVal);
            mSzIgnDeg=String.format("%.2f", mGlobal.mIgnDegVal);
            mSzInjPw=String.format("%.2f", mGlobal.mInjPwVal);
            mSzAfr=String.format("%.2f", mGlobal.mO2Sensor1VoltageVal);
            mSzBatt=String.format("%.2f", mGlobal.mBatteryVal);
        
            mRpmY = RpmY;
			mSpeedY = SpeedY;
			mTpsY = TpsY;
			mIgnDegY = IgnDegY;
			mInjPwY = InjPwY;
			mAfrY = AfrY;
			mBattY = BattY;
		}
		else 
		{
			// At the end of the log, an empty log reads sample 0, mIndex 0 reads the last stored
			// sample, and otherwise the sample mIndex back from mLogIndexMax is read. Rpm, speed
			// and throttle print as plain integers; the other four go through Int2String as
			// hundredths.
			if(mGlobal.mLogIndex==mGlobal.mLogIndexMax)
			{
				if(mGlobal.mLogIndex==0)
				{
					mRpmY = mRectView.bottom - (mGlobal.mLogArrRpm[0]*WidthY) / mGlobal.mLogRpmMax;
					mSzRpm=String.format("%d", mGlobal.mLogArrRpm[mGlobal.mLogIndex]);
					mSpeedY = mRectView.bottom - (mGlobal.mLogArrSpeedEcm[0]*WidthY) / mGlobal.mLogSpeedEcmMax;
					mSzSpeed=String.format("%d", mGlobal.mLogArrSpeedEcm[mGlobal.mLogIndex]);
					mTpsY = mRectView.bottom - (mGlobal.mLogArrTps[0]*WidthY) / mGlobal.mLogTpsMax;
					mSzTps=String.format("%d", mGlobal.mLogArrTps[mGlobal.mLogIndex]);
					mIgnDegY = mRectView.bottom - (mGlobal.mLogArrIgnDeg[0]*WidthY) / mGlobal.mLogIgnDegMax;
					mSzIgnDeg=Int2String(mGlobal.mLogArrIgnDeg[mGlobal.mLogIndex]);
					mInjPwY = mRectView.bottom - (mGlobal.mLogArrInjPw[0]*WidthY) / mGlobal.mLogInjPwMax;
					mSzInjPw=Int2String(mGlobal.mLogArrInjPw[mGlobal.mLogIndex]);
					mAfrY = mRectView.bottom - (mGlobal.mLogArrAfr[0]*WidthY) / mGlobal.mLogAfrMax;
					mSzAfr=Int2String(mGlobal.mLogArrAfr[mGlobal.mLogIndex]);
					mBattY = mRectView.bottom - (mGlobal.mLogArrBatt[0]*WidthY) / mGlobal.mLogBattMax;
					mSzBatt=Int2String(mGlobal.mLogArrBatt[mGlobal.mLogIndex]);
				}
				else
				{
					if(mIndex==0)
					{
						mRpmY = mRectView.bottom - (mGlobal.mLogArrRpm[mGlobal.mLogIndexMax-1]*WidthY) / mGlobal.mLogRpmMax;
						mSzRpm=String.format("%d", mGlobal.mLogArrRpm[mGlobal.mLogIndexMax-1]);
						mSpeedY = mRectView.bottom - (mGlobal.mLogArrSpeedEcm[mGlobal.mLogIndexMax-1]*WidthY) / mGlobal.mLogSpeedEcmMax;
						mSzSpeed=String.format("%d", mGlobal.mLogArrSpeedEcm[mGlobal.mLogIndexMax-1]);
						mTpsY = mRectView.bottom - (mGlobal.mLogArrTps[mGlobal.mLogIndexMax-1]*WidthY) / mGlobal.mLogTpsMax;
						mSzTps=String.format("%d", mGlobal.mLogArrTps[mGlobal.mLogIndexMax-1]);
						mIgnDegY = mRectView.bottom - (mGlobal.mLogArrIgnDeg[mGlobal.mLogIndexMax-1]*WidthY) / mGlobal.mLogIgnDegMax;
						mSzIgnDeg=Int2String(mGlobal.mLogArrIgnDeg[mGlobal.mLogIndexMax-1]);
						mInjPwY = mRectView.bottom - (mGlobal.mLogArrInjPw[mGlobal.mLogIndexMax-1]*WidthY) / mGlobal.mLogInjPwMax;
						mSzInjPw=Int2String(mGlobal.mLogArrInjPw[mGlobal.mLogIndexMax-1]);
						mAfrY = mRectView.bottom - (mGlobal.mLogArrAfr[mGlobal.mLogIndexMax-1]*WidthY) / mGlobal.mLogAfrMax;
						mSzAfr=Int2String(mGlobal.mLogArrAfr[mGlobal.mLogIndexMax-1]);
						mBattY = mRectView.bottom - (mGlobal.mLogArrBatt[mGlobal.mLogIndexMax-1]*WidthY) / mGlobal.mLogBattMax;
						mSzBatt=Int2String(mGlobal.mLogArrBatt[mGlobal.mLogIndexMax-1]);
					}
					else
					{
						mRpmY = mRectView.bottom - (mGlobal.mLogArrRpm[(int)(mGlobal.mLogIndexMax-mIndex)]*WidthY) / mGlobal.mLogRpmMax;
						mSzRpm=String.format("%d", mGlobal.mLogArrRpm[(int)(mGlobal.mLogIndexMax-mIndex)]);
						mSpeedY = mRectView.bottom - (mGlobal.mLogArrSpeedEcm[(int)(mGlobal.mLogIndexMax-mIndex)]*WidthY) / mGlobal.mLogSpeedEcmMax;
						mSzSpeed=String.format("%d", mGlobal.mLogArrSpeedEcm[(int)(mGlobal.mLogIndexMax-mIndex)]);
						mTpsY = mRectView.bottom - (mGlobal.mLogArrTps[(int)(mGlobal.mLogIndexMax-mIndex)]*WidthY) / mGlobal.mLogTpsMax;
						mSzTps=String.format("%d", mGlobal.mLogArrTps[(int)(mGlobal.mLogIndexMax-mIndex)]);
						mIgnDegY = mRectView.bottom - (mGlobal.mLogArrIgnDeg[(int)(mGlobal.mLogIndexMax-mIndex)]*WidthY) / mGlobal.mLogIgnDegMax;
						mSzIgnDeg=Int2String(mGlobal.mLogArrIgnDeg[(int)(mGlobal.mLogIndexMax-mIndex)]);
						mInjPwY = mRectView.bottom - (mGlobal.mLogArrInjPw[(int)(mGlobal.mLogIndexMax-mIndex)]*WidthY) / mGlobal.mLogInjPwMax;
						mSzInjPw=Int2String(mGlobal.mLogArrInjPw[(int)(mGlobal.mLogIndexMax-mIndex)]);
						mAfrY = mRectView.bottom - (mGlobal.mLogArrAfr[(int)(mGlobal.mLogIndexMax-mIndex)]*WidthY) / mGlobal.mLogAfrMax;
						mSzAfr=Int2String(mGlobal.mLogArrAfr[(int)(mGlobal.mLogIndexMax-mIndex)]);
						mBattY = mRectView.bottom - (mGlobal.mLogArrBatt[(int)(mGlobal.mLogIndexMax-mIndex)]*WidthY) / mGlobal.mLogBattMax;
						mSzBatt=Int2String(mGlobal.mLogArrBatt[(int)(mGlobal.mLogIndexMax-mIndex)]);
					}
				}
			}
			else
			{
				// Reads the sample mIndex behind the current one; for example index 300 with
				// mIndex 20 reads sample 280. These tag heights are not clamped to the plot top.
				mRpmY = mRectView.bottom - (mGlobal.mLogArrRpm[(int)(mGlobal.mLogIndex-mIndex)]*WidthY) / mGlobal.mLogRpmMax;
				mSzRpm=String.format("%d", mGlobal.mLogArrRpm[(int)(mGlobal.mLogIndex-mIndex)]);
				mSpeedY = mRectView.bottom - (mGlobal.mLogArrSpeedEcm[(int)(mGlobal.mLogIndex-mIndex)]*WidthY) / mGlobal.mLogSpeedEcmMax;
				mSzSpeed=String.format("%d", mGlobal.mLogArrSpeedEcm[(int)(mGlobal.mLogIndex-mIndex)]);
				mTpsY = mRectView.bottom - (mGlobal.mLogArrTps[(int)(mGlobal.mLogIndex-mIndex)]*WidthY) / mGlobal.mLogTpsMax;
				mSzTps=String.format("%d", mGlobal.mLogArrTps[(int)(mGlobal.mLogIndex-mIndex)]);
				mIgnDegY = mRectView.bottom - (mGlobal.mLogArrIgnDeg[(int)(mGlobal.mLogIndex-mIndex)]*WidthY) / mGlobal.mLogIgnDegMax;
				mSzIgnDeg=Int2String(mGlobal.mLogArrIgnDeg[(int)(mGlobal.mLogIndex-mIndex)]);
				mInjPwY = mRectView.bottom - (mGlobal.mLogArrInjPw[(int)(mGlobal.mLogIndex-mIndex)]*WidthY) / mGlobal.mLogInjPwMax;
				mSzInjPw=Int2String(mGlobal.mLogArrInjPw[(int)(mGlobal.mLogIndex-mIndex)]);
				mAfrY = mRectView.bottom - (mGlobal.mLogArrAfr[(int)(mGlobal.mLogIndex-mIndex)]*WidthY) / mGlobal.mLogAfrMax;
				mSzAfr=Int2String(mGlobal.mLogArrAfr[(int)(mGlobal.mLogIndex-mIndex)]);
				mBattY = mRectView.bottom - (mGlobal.mLogArrBatt[(int)(mGlobal.mLogIndex-mIndex)]*WidthY) / mGlobal.mLogBattMax;
				mSzBatt=Int2String(mGlobal.mLogArrBatt[(int)(mGlobal.mLogIndex-mIndex)]);
			}
		}
		
		// Every tag shares the cursor x, so the tags stack vertically along the cursor line.
		mScaleX = ScaleX;
		mRpmX = mPadCurX;
		mSpeedX = mPadCurX;
		mTpsX = mPadCurX;
		mIgnDegX = mPadCurX;
		mInjPwX = mPadCurX;
		mAfrX = mPadCurX;
		mBattX = mPadCurX;
		
		// info
		float Width = mWidthInfo*3;
		RectF rect = new RectF();
		
		FontMetrics fm = penInfo.getFontMetrics();

		if(mGlobal.mLogShowRpm)
		{
			rect.left=mRpmX-Width;
			rect.top=mRpmY-mWidthInfo;
			rect.right=mRpmX+Width;
			rect.bottom=mRpmY+mWidthInfo;
			pen.setColor(Color.rgb(182, 182, 0));
			pen.setStyle(Paint.Style.FILL);
			canvas.drawRect(rect, pen);
			float WidthInfo = rect.bottom+fm.descent+fm.ascent;
			WidthInfo=(WidthInfo-rect.top)/2;
			float line = rect.bottom - WidthInfo;
			canvas.drawText(mSzRpm, mRpmX, line, penInfo);
		}
		
		if(mGlobal.mLogShowSpeedEcm)
		{
			rect.left=mSpeedX-Width;
			rect.top=mSpeedY-mWidthInfo;
			rect.right=mSpeedX+Width;
			rect.bottom=mSpeedY+mWidthInfo;
			pen.setColor(Color.rgb(182, 182, 0));
			pen.setStyle(Paint.Style.FILL);
			canvas.drawRect(rect, pen);
			float WidthInfo = rect.bottom+fm.descent+fm.ascent;
			WidthInfo=(WidthInfo-rect.top)/2;
			float line = rect.bottom - WidthInfo;
			canvas.drawText(mSzSpeed, mSpeedX, line, penInfo);
		}
		
		if(mGlobal.mLogShowTps)
		{
			rect.left=mTpsX-Width;
			rect.top=mTpsY-mWidthInfo;
			rect.right=mTpsX+Width;
			rect.bottom=mTpsY+mWidthInfo;
			pen.setColor(Color.rgb(182, 182, 0));
			pen.setStyle(Paint.Style.FILL);
			canvas.drawRect(rect, pen);
			float WidthInfo = rect.bottom+fm.descent+fm.ascent;
			WidthInfo=(WidthInfo-rect.top)/2;
			float line = rect.bottom - WidthInfo;
			canvas.drawText(mSzTps, mTpsX, line, penInfo);
		}
		
		if(mGlobal.mLogShowIgnDegree)
		{
			rect.left=mIgnDegX-Width;
			rect.top=mIgnDegY-mWidthInfo;
			rect.right=mIgnDegX+Width;
			rect.bottom=mIgnDegY+mWidthInfo;
			pen.setColor(Color.rgb(182, 182, 0));
			pen.setStyle(Paint.Style.FILL);
			canvas.drawRect(rect, pen);
			float WidthInfo = rect.bottom+fm.descent+fm.ascent;
			WidthInfo=(WidthInfo-rect.top)/2;
			float line = rect.bottom - WidthInfo;
			canvas.drawText(mSzIgnDeg, mIgnDegX, line, penInfo);
		}
		
		if(mGlobal.mLogShowInjPw)
		{
			rect.left=mInjPwX-Width;
			rect.top=mInjPwY-mWidthInfo;
			rect.right=mInjPwX+Width;
			rect.bottom=mInjPwY+mWidthInfo;
			pen.setColor(Color.rgb(182, 182, 0));
			pen.setStyle(Paint.Style.FILL);
			canvas.drawRect(rect, pen);
			float WidthInfo = rect.bottom+fm.descent+fm.ascent;
			WidthInfo=(WidthInfo-rect.top)/2;
			float line = rect.bottom - WidthInfo;
			canvas.drawText(mSzInjPw, mInjPwX, line, penInfo);
		}
		
		if(mGlobal.mLogShowAfr)
		{
			rect.left=mAfrX-Width;
			rect.top=mAfrY-mWidthInfo;
			rect.right=mAfrX+Width;
			rect.bottom=mAfrY+mWidthInfo;
			pen.setColor(Color.rgb(182, 182, 0));
			pen.setStyle(Paint.Style.FILL);
			canvas.drawRect(rect, pen);
			float WidthInfo = rect.bottom+fm.descent+fm.ascent;
			WidthInfo=(WidthInfo-rect.top)/2;
			float line = rect.bottom - WidthInfo;
			canvas.drawText(mSzAfr, mAfrX, line, penInfo);
		}
		
		if(mGlobal.mLogShowBatt)
		{
			rect.left=mBattX-Width;
			rect.top=mBattY-mWidthInfo;
			rect.right=mBattX+Width;
			rect.bottom=mBattY+mWidthInfo;
			pen.setColor(Color.rgb(182, 182, 0));
			pen.setStyle(Paint.Style.FILL);
			canvas.drawRect(rect, pen);
			float WidthInfo = rect.bottom+fm.descent+fm.ascent;
			WidthInfo=(WidthInfo-rect.top)/2;
			float line = rect.bottom - WidthInfo;
			canvas.drawText(mSzBatt, mBattX, line, penInfo);
		}
		

		pen.setStrokeWidth(1);
		pen.setColor(Color.rgb(0, 0, 255));
		pen.setStyle(Paint.Style.FILL);

		// Blue triangle from the time pad centre down to the bottom edge, using the mPadTimeX that
		// DrawPad set this frame.
		Path path2 = new Path();
        path2.setFillType(Path.FillType.EVEN_ODD);
        path2.moveTo(mPadTimeX-mGapY, mPadTimeY);
        path2.lineTo(mPadTimeX+mGapY, mPadTimeY);
        path2.lineTo(mPadTimeX, this.getHeight());
        path2.close();
        canvas.drawPath(path2, pen);
	}
	
	/**
	 * Draws the left column of label and value cells: the time first, then each channel with its
	 * label cell in the graph colour.
	 */
	private void DrawInfo(Canvas canvas)
	{
		Paint pen=new Paint();
		pen.setAntiAlias(true);
		pen.setStyle(Paint.Style.FILL);
		pen.setStrokeWidth(1);
		
		Paint penInfo=new Paint();
		penInfo.setAntiAlias(true);
		penInfo.setStyle(Paint.Style.STROKE);
		penInfo.setColor(Color.rgb(0, 0, 0));
		penInfo.setTextSize(mWidthRim/3);
		penInfo.setTextAlign(Align.CENTER);
		penInfo.setTypeface(Typeface.DEFAULT_BOLD);
		
		float Gap = mWidthRim/12;
		// Sixteen cells (eight label and value pairs) plus nine gaps fill the height left below
		// the cursor pad; for example height 1040 with rim 80 gives (1040-320-60)/16, about 41
		// pixels.
		float Width = (getHeight()-(mPadCurRadius*4)-9*Gap)/16;
		
		RectF rect=new RectF();
		// The column spans from just right of the button strip to two gaps left of the plot.
		rect.left=mButtomWidth+(mButtomGap*1.5f);
		rect.top=mPadCurY+mPadCurRadius+Gap;
		rect.right=mRectView.left-(2*Gap);
		rect.bottom=rect.top+Width;
		
		pen.setColor(Color.rgb(128, 128, 255));
		canvas.drawRect(rect, pen);
		FontMetrics fm = penInfo.getFontMetrics();
		
		float WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		float line = rect.bottom - WidthInfo;
		float x = rect.left + rect.width()/2;
		canvas.drawText("Time", x, line, penInfo);		
		
		// Each value cell sits directly under its label; the next pair begins one gap lower.
		rect.top=rect.top+Width;
		rect.bottom=rect.top+Width;
		
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect(rect, pen);
		
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;

        float time;

        // Elapsed time is the cursor sample number times the sample period. With play time 0 the
        // record setting 0 to 4 picks 0.1, 0.2, 0.3, 0.5 or 1 second; play settings 1 to 7 pick
        // 0.1 to 5 seconds; unknown values use 0.1. For example sample 300 at record setting 3 is
        // 150 seconds.
        if(mGlobal.mLogSetupPlayTime==0)
        {
            if(mGlobal.mLogSetupRecTime==0)
                time = (float)((mGlobal.mLogIndex-mIndex)*0.1);
            else if(mGlobal.mLogSetupRecTime==1)
                time = (float)((mGlobal.mLogIndex-mIndex)*0.2);
            else if(mGlobal.mLogSetupRecTime==2)
                time = (float)((mGlobal.mLogIndex-mIndex)*0.3);
            else if(mGlobal.mLogSetupRecTime==3)
                time = (float)((mGlobal.mLogIndex-mIndex)*0.5);
            else if(mGlobal.mLogSetupRecTime==4)
                time = (float)((mGlobal.mLogIndex-mIndex)*1.0);
			else
				time = (float)((mGlobal.mLogIndex-mIndex)*0.1);
        }
        else
        {
            if(mGlobal.mLogSetupPlayTime==1)
                time = (float)((mGlobal.mLogIndex-mIndex)*0.1);
            else if(mGlobal.mLogSetupPlayTime==2)
                time = (float)((mGlobal.mLogIndex-mIndex)*0.2);
            else if(mGlobal.mLogSetupPlayTime==3)
                time = (float)((mGlobal.mLogIndex-mIndex)*0.3);
            else if(mGlobal.mLogSetupPlayTime==4)
                time = (float)((mGlobal.mLogIndex-mIndex)*0.5);
            else if(mGlobal.mLogSetupPlayTime==5)
                time = (float)((mGlobal.mLogIndex-mIndex)*1.0);
            else if(mGlobal.mLogSetupPlayTime==6)
                time = (float)((mGlobal.mLogIndex-mIndex)*2.0);
            else if(mGlobal.mLogSetupPlayTime==7)
                time = (float)((mGlobal.mLogIndex-mIndex)*5);
			else 
				time = (float)((mGlobal.mLogIndex-mIndex)*0.1);
        }

        // Truncates to whole seconds; 150 seconds prints as 00:02:30.
        String sz = ConvertSecondToHHMMString((int) time);

		canvas.drawText(sz, x, line, penInfo);
		
		rect.top=rect.bottom+Gap;
		rect.bottom=rect.top+Width;
		
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect(rect, pen);
		
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		x = rect.left + rect.width()/2;
		canvas.drawText("Rpm", x, line, penInfo);
		
		rect.top=rect.top+Width;
		rect.bottom=rect.top+Width;
		
		// The rpm value cell uses the tag colour because the rpm graph colour is white, the same
		// as the label cell.
		pen.setColor(Color.rgb(182, 182, 0));
		canvas.drawRect(rect, pen);
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		canvas.drawText(mSzRpm, x, line, penInfo);
		
		rect.top=rect.bottom+Gap;
		rect.bottom=rect.top+Width;
		pen.setColor(Color.rgb(255, 128, 0));
		canvas.drawRect(rect, pen);
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		x = rect.left + rect.width()/2;
		canvas.drawText("Speed", x, line, penInfo);
		
		rect.top=rect.top+Width;
		rect.bottom=rect.top+Width;
			
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect(rect, pen);
		
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		canvas.drawText(mSzSpeed, x, line, penInfo);
		
		rect.top=rect.bottom+Gap;
		rect.bottom=rect.top+Width;
		
		pen.setColor(Color.rgb(0, 0, 255));
		canvas.drawRect(rect, pen);
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		x = rect.left + rect.width()/2;
		canvas.drawText("Tps", x, line, penInfo);
		
		rect.top=rect.top+Width;
		rect.bottom=rect.top+Width;
		
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect(rect, pen);
		
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		canvas.drawText(mSzTps, x, line, penInfo);
		
		rect.top=rect.bottom+Gap;
		rect.bottom=rect.top+Width;

		pen.setColor(Color.rgb(0, 255, 255));
		canvas.drawRect(rect, pen);
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		x = rect.left + rect.width()/2;
		canvas.drawText("Ign Deg.", x, line, penInfo);
		
		rect.top=rect.top+Width;
		rect.bottom=rect.top+Width;
		
		pen.setColor(Color.rgb(255, 255, 255));
    	canvas.drawRect(rect, pen);
		
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		canvas.drawText(mSzIgnDeg, x, line, penInfo);
		
		rect.top=rect.bottom+Gap;
		rect.bottom=rect.top+Width;
		pen.setColor(Color.rgb(255, 0, 0));
		canvas.drawRect(rect, pen);
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		x = rect.left + rect.width()/2;
		canvas.drawText("Inj Pw.", x, line, penInfo);
		
		rect.top=rect.top+Width;
		rect.bottom=rect.top+Width;
		
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect(rect, pen);
		
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		canvas.drawText(mSzInjPw, x, line, penInfo);
		
		rect.top=rect.bottom+Gap;
		rect.bottom=rect.top+Width;

		pen.setColor(Color.rgb(0, 255, 0));
		canvas.drawRect(rect, pen);
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		x = rect.left + rect.width()/2;
		canvas.drawText("AFR", x, line, penInfo);
		
		rect.top=rect.top+Width;
		rect.bottom=rect.top+Width;
		
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect(rect, pen);
		
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		canvas.drawText(mSzAfr, x, line, penInfo);
		
		rect.top=rect.bottom+Gap;
		rect.bottom=rect.top+Width;
		pen.setColor(Color.rgb(255, 255, 0));
		canvas.drawRect(rect, pen);
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		x = rect.left + rect.width()/2;
		canvas.drawText("Battery", x, line, penInfo);
		
		rect.top=rect.top+Width;
		rect.bottom=rect.top+Width;
		
		pen.setColor(Color.rgb(255, 255, 255));
		canvas.drawRect(rect, pen);
		
		WidthInfo = rect.bottom+fm.descent+fm.ascent;
		WidthInfo=(WidthInfo-rect.top)/2;
		line = rect.bottom - WidthInfo;
		canvas.drawText(mSzBatt, x, line, penInfo);
	}
	
    /**
     * Draws the black button strip with white edges and five stacked buttons, each a dark base
     * under a lighter face shorter by mButtomGap for a raised look. The active mode's face is red,
     * and each face corner is stored for onTouchEvent.
     */
    private void DrawButtomMenu(Canvas canvas)
    {
        Paint penBK=new Paint();
        penBK.setAntiAlias(true);
        penBK.setStyle(Paint.Style.FILL);
        penBK.setColor(Color.rgb(0, 0, 0));
        penBK.setStrokeWidth(1);
		
		Paint penOR1=new Paint();
		penOR1.setAntiAlias(true);
		penOR1.setStyle(Paint.Style.FILL);
		penOR1.setColor(Color.rgb(255, 128, 0));
		penOR1.setStrokeWidth(1);
		
		Paint penOR2=new Paint();
		penOR2.setAntiAlias(true);
		penOR2.setStyle(Paint.Style.FILL);
		penOR2.setColor(Color.rgb(160, 80, 0));
		penOR2.setStrokeWidth(1);
		
		Paint penR=new Paint();
		penR.setAntiAlias(true);
		penR.setStyle(Paint.Style.FILL);
		penR.setColor(Color.rgb(255, 0, 0));
		penR.setStrokeWidth(1);
		
		// This local gap is a fifth of the button width, twice mButtomGap.
		float ButtomGap=mButtomWidth/5;
		float ScaleX=0;
		// Centres the five buttons and four gaps vertically; for example a height of 1040 gives
		// 130-pixel buttons, 26-pixel gaps, a 754-pixel stack and a first top of 143.
		float ScaleY=(this.getHeight()-((mButtomHeight*5)+(ButtomGap*4)))/2;
		
		float r1 = mButtomWidth/6;
		float r2 = r1;
		
		// The strip is half a gap wider than the buttons.
		float BarWidth=mButtomWidth+ScaleX+ButtomGap/2;
		
		// Back Ground Frame
		RectF rect=new RectF();
		rect.set(ScaleX, 0, BarWidth, this.getHeight());
        canvas.drawRect(rect, penBK);
        
        penBK.setColor(Color.rgb(255, 255, 255));
        penBK.setStrokeWidth(2);
		
		canvas.drawLine(BarWidth-2, 0 , BarWidth-1, this.getHeight(), penBK);
		canvas.drawLine(0, 1 , BarWidth, 1, penBK);
		canvas.drawLine(0, this.getHeight()-1 , BarWidth, this.getHeight()-1, penBK);

		// Button 1
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight-mButtomGap);

		// Red marks the active state: memory button when recording without playing, stop when both
		// modes are 0, play when playing without recording. The file and setup buttons are never
		// highlighted.
		if(mGlobal.mLogMemMode==1 && mGlobal.mLogPlayMode==0) canvas.drawRoundRect(rect, r1, r2, penR);
		else canvas.drawRoundRect(rect, r1, r2, penOR1);
		mMenuX[0]=rect.left;
		mMenuY[0]=rect.top;
		
		// The icon is inset by mButtomGap inside the face.
		mIcon1.setBounds((int)(rect.left+mButtomGap),(int) (rect.top+mButtomGap),(int) (rect.right-mButtomGap), (int) (rect.bottom-mButtomGap));
		mIcon1.draw(canvas);
		
		// Button 2
		ScaleY = (ScaleY+mButtomHeight+ButtomGap);
		
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight-mButtomGap);

		if(mGlobal.mLogMemMode==0 && mGlobal.mLogPlayMode==0) canvas.drawRoundRect(rect, r1, r2, penR);
		else canvas.drawRoundRect(rect, r1, r2, penOR1);
		mMenuX[1]=rect.left;
		mMenuY[1]=rect.top;
		
		mIcon2.setBounds((int)(rect.left+mButtomGap),(int) (rect.top+mButtomGap),(int) (rect.right-mButtomGap), (int) (rect.bottom-mButtomGap));
		mIcon2.draw(canvas);
		
		// Button 3
		ScaleY = (ScaleY+mButtomHeight+ButtomGap);
		
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight-mButtomGap);

		if(mGlobal.mLogMemMode==0 && mGlobal.mLogPlayMode==1) canvas.drawRoundRect(rect, r1, r2, penR);
		else canvas.drawRoundRect(rect, r1, r2, penOR1);
		mMenuX[2]=rect.left;
		mMenuY[2]=rect.top;
		
		mIcon3.setBounds((int)(rect.left+mButtomGap),(int) (rect.top+mButtomGap),(int) (rect.right-mButtomGap), (int) (rect.bottom-mButtomGap));
		mIcon3.draw(canvas);
		
		// Button 4
		ScaleY = (ScaleY+mButtomHeight+ButtomGap);
		
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight-mButtomGap);
		canvas.drawRoundRect(rect, r1, r2, penOR1);
		mMenuX[3]=rect.left;
		mMenuY[3]=rect.top;
		
		mIcon4.setBounds((int)(rect.left+mButtomGap),(int) (rect.top+mButtomGap),(int) (rect.right-mButtomGap), (int) (rect.bottom-mButtomGap));
		mIcon4.draw(canvas);
		
		// Main Button
		ScaleY = (ScaleY+mButtomHeight+ButtomGap);
		
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight);
		canvas.drawRoundRect(rect, r1, r2, penOR2);
		rect.set(ScaleX ,ScaleY ,ScaleX+mButtomWidth , ScaleY+mButtomHeight-mButtomGap);
		canvas.drawRoundRect(rect, r1, r2, penOR1);
		mMenuX[4]=rect.left;
		mMenuY[4]=rect.top;
		
		mIcon5.setBounds((int)(rect.left+mButtomGap),(int) (rect.top+mButtomGap),(int) (rect.right-mButtomGap), (int) (rect.bottom-mButtomGap));
		mIcon5.draw(canvas);
    }

    /**
     * Parses a decimal string into hundredths: "12.3" gives 1230, "12" gives 1200, ".5" gives 50
     * and "5." gives 500. With two or more decimals all digits are kept, so "12.345" gives 12345.
     * Non-numeric text throws NumberFormatException.
     */
    int String2Int(String sz)
    {
    	int data;
    	String su="";
    	
    	int x=sz.indexOf(".");
    	String ss=sz.substring(x+1, sz.length());
    	
    	if(x==-1)
    	{
    		data=Integer.parseInt(sz+"00");
    	}
    	else
    	{
    		if (ss.length() >= 2)
    			ss = sz.substring(x + 1, sz.length());
    		else if (ss.length() == 1)
    			ss = ss + "0";
    		else 
    			ss = "00";
    		
    		if(x>0) su = sz.substring(0, x);
    		data=Integer.parseInt(su+ss);
    	}
    	
    	return data;
    }
    
    /**
     * Turns hundredths back into text: 5 gives "0.05", 42 gives "0.42", -5 gives "-0.05", 1234
     * gives "12.34", 1250 gives "12.50", and 1200 drops the zero fraction to give "12".
     */
    private String Int2String(int data)
    {
    	String sz;
    	
    	if(data==0) sz="0";
    	else
    	{
    		sz = String.format("%d", data);
    		
    		if (sz.length() < 3)
    		{
    			if(sz.length()==2)
    			{
    				if(sz.substring(0, 1).equals("-"))
    				{
    					sz = sz.substring(1);
    					sz = "-0." + "0" + sz;
    				}
    				else sz = "0." + sz;
    			}
    			else if(sz.length()==1) sz = "0." + "0" + sz;
    		}
    		else
    		{
    			int x=sz.length();
    			
    			// The last two digits become the fraction; the leading point makes indexOf return
    			// 0, so the parse reads just those two digits.
    			String ss = "." + sz.substring(x - 2);
    			int y=ss.indexOf(".");
    			int yy = Integer.parseInt(ss.substring(y+1, ss.length()));
    			
    			if(yy > 0)
    			{
    				String su = sz.substring(0, x-2);
    				// A lone minus sign becomes "-0", so -42 prints as "-0.42".
    				if(su.equals("-")) su = su + "0";
    				sz = su + ss;
    			}
    			else sz = sz.substring(0, x-2);
    		}
    	}
    	
    	return sz;
    }

    /**
     * Formats seconds as HH:mm:ss in UTC so no local offset is added; 3725 gives 01:02:05, and the
     * hour wraps after 24 because HH is hour of day.
     */
    private String ConvertSecondToHHMMString(int secondtTime)
    {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        df.setTimeZone(tz);
        String time = df.format(new Date(secondtTime * 1000L));
        return time;
    }

}
