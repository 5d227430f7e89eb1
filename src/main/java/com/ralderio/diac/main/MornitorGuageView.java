/*
 * Renders a two-dial dashboard. The left dial has an RPM scale, a needle, and digital speed, RPM
 * and throttle readouts. The right dial has engine-temperature and battery bars plus odometer and
 * trip digits. Two small dials between them show ignition and injection values. Each onDraw calls
 * Init to rebuild the geometry from the current view size, then runs the draw methods back to
 * front, each reading its live value from the object returned by Globals.getInstance(). Digital
 * numbers pass through GetNum, which turns a float into a zero-padded digit string, and then
 * DrawNum, which strokes each digit as line segments.
 */
package com.ralderio.diac.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class MornitorGuageView extends View {
	
	/**
	 * Created during construction, so it posts to the looper of the thread that builds the view;
	 * the Timer's background thread reaches that thread through it.
	 */
	final Handler mTimerHandler = new Handler();
	
	/**
	 * Set by casting the constructor's Context, so the view can only be built from a
	 * MornitorGuageActivity; any other Context throws ClassCastException.
	 */
	final public MornitorGuageActivity mMain;

	/**
	 * Shared value holder read by every Draw method; onDraw draws nothing while it is null.
	 */
	Globals 	mGlobal;	
	boolean   	mSizeChange = false;	
	
    float mWidth;
    float mHeight;
	
	/**
	 * Main dial radius set by Init; every ring, tick, label and digit size in the view is a
	 * fraction of it.
	 */
	float mRadius;
	float mRadiusX;
	
	/**
	 * Centre of the left dial, which holds the RPM scale, needle, speed, RPM and throttle
	 * readouts.
	 */
	float mCX1;	
	float mCY1;
	
	/**
	 * Centre of the right dial, which holds the engine-temperature and battery bars and the
	 * odometer and trip digits.
	 */
	float mCX2;
	float mCY2;
	
	/**
	 * Centre of the small upper dial that shows the ignition value.
	 */
	float mCXT;	
	float mCYT;
	
	/**
	 * Centre of the small lower dial that shows the injection value.
	 */
	float mCXB;	
	float mCYB;
	
	/**
	 * Equals 2π (π is four times atan(1)), so mFullTurn*degree/360 converts degrees to radians for
	 * Math.cos and Math.sin throughout the drawing code.
	 */
	double mFullTurn = 4.0 * StrictMath.atan(1.0) * 2.0;
	int mTime = 0;
	
	float mSpeed = 0;
	float mDistance = 0;
	int mTripTime = 0;
	
	Timer mTimer;
	
	int mI = 0;	
	double mRoll;
	double mPitch;
	
	/**
	 * Repeating aluminium-texture shader, built once here and reused by every paint that
	 * GetOuterRimPaint returns.
	 */
	BitmapShader mBitmapShader;
	Bitmap mBitmap;
    
	public MornitorGuageView(Context context) {
		super(context);
		mMain = (MornitorGuageActivity)context;
		
		mGlobal=Globals.getInstance();
		// Writes 1 into the shared mDiacMode as soon as the view is built, before any drawing.
		mGlobal.mDiacMode=1;

		// The bitmap is decoded once and wrapped in a shader that tiles in both directions, so the
		// rims of any size show the texture without stretching it.
		mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.light_alu);	        
    	mBitmapShader = new BitmapShader(mBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		
		mRoll = 0.0;
		mPitch = 0.0;
		
		// The timer fires at once and then every 100 ms on its own background thread; UpdateGUI
		// moves the work onto the handler's thread because Android views may only be touched
		// there.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() 
		{
			@Override
			public void run() 
			{
				UpdateGUI();
			}
		}, 0, 100);
		
	}
	
	/**
	 * Called from the Timer thread roughly ten times a second.
	 */
	private void UpdateGUI () 
	{
		// Runnable를 mTimerHandler를 통해 메시지큐에 넣는다.
		mTimerHandler.post(myRunnable);    		
	}
	
	/**
	 * Posted through mTimerHandler by UpdateGUI, so its run method executes on the handler's
	 * thread rather than the Timer thread.
	 */
	final Runnable myRunnable = new Runnable() 
	{
		@Override
		public void run() 
		{
		}		
	};	
	
	/**
	 * Records that the view size changed; Init still re-reads getWidth and getHeight on every
	 * draw, so the layout follows the new size either way.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{	
		super.onSizeChanged(w, h, oldw, oldh);	
		mSizeChange = true;
	}
	
	/**
	 * The call order is the paint order: later calls draw over earlier ones. The background and
	 * dial bodies come first, then ticks and labels, then the needle and bars on top. Init must
	 * run before every draw step because all positions come from the fields it fills.
	 */
	@Override
	protected void onDraw(Canvas canvas) 
	{		
		super.onDraw(canvas);
		
		// Guards every later step, since each Draw method dereferences mGlobal to read its value.
		if(mGlobal == null)
			return;
		
		Init();
		
		DrawBackGround(canvas);
		
		DrawMornitorBody( canvas); 		
		
		DrawRpmDivision( canvas);
		
		DrawMidInformation( canvas);
		
		// Cleared after the static scale and labels are drawn and before the live readouts.
		mSizeChange = false;
		DrawMidSpeed( canvas);		
		
		// Drawn after DrawRpmDivision so the needle covers the tick marks it points at.
		DrawRpmNeedle( canvas);
		DrawMidRpm( canvas);
		DrawTpsBar( canvas);
		
		DrawEctBatteryBar( canvas);
		
		DrawOdoTripMeter( canvas);
		DrawAxis( canvas);		
		DrawAFmeter( canvas);
	}

	/**
	 * Lays the two main dials side by side at a quarter and three quarters of the width, both
	 * centred vertically. The two small dials sit on the vertical centre line, above and below.
	 * Example with an 800×480 view: mCX1=200, mCX2=600, mCY1=240, mRadius=200−4.8=195.2,
	 * mCYT≈98.6, mCYB≈381.4, mRadiusX=48.8.
	 */
	public void Init()
	{
		mWidth = getWidth();
		mHeight = getHeight();
		
		mCX1 = mWidth / 4;
		mCX2 = mCX1 * 3;
		mCY1 = mHeight / 2;
		mCY2 = mCY1;
		
		// Subtracting a hundredth of the height keeps the two dials from touching each other and
		// the view edges.
		mRadius = mCX1 - (mHeight / 100);
		
		mCXT = mWidth / 2;
		// The small dials sit mRadius/1.38 above and below the shared centre line, where the gap
		// between the two large circles is widest.
		mCYT = mCY1 - (mRadius / 1.38f) ;
		
		mCXB = mCXT;
		mCYB = mCY1 + (mRadius / 1.38f) ;
		
		mRadiusX = mRadius / 4;		
	}	
	
	/**
	 * Decodes the carbon texture and tiles it over the whole view on every draw, so it fills any
	 * size without scaling.
	 */
	private void DrawBackGround(Canvas canvas) 
	{
		BitmapDrawable Background;					
		Background= new BitmapDrawable (BitmapFactory.decodeResource(getResources(), R.drawable.carbon_fibre));
		Background.setBounds(0,0, getWidth(), getHeight());
		Background.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Background.draw(canvas);			
	}

    /**
     * Builds each dial from concentric layers, each smaller one painted over the last. First comes
     * an inner-rim gradient disc at full radius, then a textured rim at R/1.02, then a black face
     * at R/1.05. A textured ring with a white outline follows at R/1.08, with a black face at
     * R/1.15. A textured hub with a white outline sits at R/1.55, with a black face at R/1.6.
     * White bars then split the hub into readout areas.
     */
    public void DrawMornitorBody(Canvas canvas)
    {
    	Paint paint = new Paint();
    	RectF rect = new RectF() ;
    	
		rect.set( mCX1-mRadius, mCY1-mRadius, mCX1+mRadius, mCY1+mRadius);
		paint = GetInnerRimPaint(rect);	
		canvas.drawCircle( mCX1, mCY1, mRadius, paint);
				
		rect.set( (mCX2)-mRadius, (mCY2)-mRadius, (mCX2)+mRadius, (mCY2)+mRadius);
		paint = GetInnerRimPaint(rect);
		canvas.drawCircle(mCX2, mCY2, mRadius, paint);		
				
		// A 2R square centred on the view spans from just right of mCX1 to just left of mCX2
		// (204.8 to 595.2 for an 800-wide view). It forms the bridge that joins the two dials
		// behind the small ones.
		rect.set( (getWidth()/2)-mRadius, (getHeight()/2)-mRadius, (getWidth()/2)+mRadius, (getHeight()/2)+mRadius);
		paint = GetInnerRimPaint(rect);	
		canvas.drawRect(rect, paint);
		
		// Each rim paint gets a gradient rect the size of its own circle, so the
		// highlight-to-shadow sweep scales with the ring it colours.
		rect.set( mCX1-mRadius/1.02f, mCY1-mRadius/1.02f, mCX1+mRadius/1.02f, mCY1+mRadius/1.02f);				
		paint = GetOuterRimPaint(rect);
		canvas.drawCircle(mCX1, mCY1, mRadius/1.02f, paint);
		
		rect.set( (mCX2)-mRadius/1.02f, (mCY2)-mRadius/1.02f, (mCX2)+mRadius/1.02f, (mCY2)+mRadius/1.02f);				
		paint = GetOuterRimPaint(rect);
		canvas.drawCircle(mCX2, mCY2, mRadius/1.02f, paint);		
		
		rect.set( (mCXT)-mRadiusX, (mCYT)-mRadiusX, (mCXT)+mRadiusX, (mCYT)+mRadiusX);				
		paint = GetOuterRimPaint(rect);
		canvas.drawCircle(mCXT, mCYT, mRadiusX, paint);		
		
		rect.set( (mCXB)-mRadiusX, (mCYB)-mRadiusX, (mCXB)+mRadiusX, (mCYB)+mRadiusX);				
		paint = GetOuterRimPaint(rect);
		canvas.drawCircle(mCXB, mCYB, mRadiusX, paint);		
		
		Paint paintBK = new Paint();
		paintBK.setAntiAlias(true);
		paintBK.setStyle(Paint.Style.FILL);	
		paintBK.setColor(Color.rgb(0, 0, 0));		
		paintBK.setStrokeWidth(1);
		
		// The black fill at R/1.05 leaves only a thin band of the R/1.02 textured rim visible,
		// which reads as a bezel.
		canvas.drawCircle(mCX1, mCY1, mRadius/1.05f, paintBK);
		canvas.drawCircle(mCX2, mCY2, mRadius/1.05f, paintBK);
		
		canvas.drawCircle(mCXT, mCYT, mRadiusX/1.05f, paintBK);
		canvas.drawCircle(mCXB, mCYB, mRadiusX/1.05f, paintBK);
		
		Paint paintW = new Paint();
		paintW.setAntiAlias(true);
		paintW.setStyle(Paint.Style.STROKE);	
		paintW.setStrokeWidth(2);
		paintW.setColor(Color.rgb(255, 255, 255));	
					
		// The white 2-pixel outline is drawn on the same radius as the textured ring. The black
		// disc at R/1.15 then hides the inside, leaving a textured band edged in white.
		rect.set( mCX1-mRadius/1.08f, mCY1-mRadius/1.08f, mCX1+mRadius/1.08f, mCY1+mRadius/1.08f);				
		paint = GetOuterRimPaint(rect);
		canvas.drawCircle(mCX1, mCY1, mRadius/1.08f, paint);		
		canvas.drawCircle(mCX1, mCY1, mRadius/1.08f, paintW);		
		canvas.drawCircle(mCX1, mCY1, mRadius/1.15f, paintBK);		
		
		rect.set( mCX2-mRadius/1.08f, mCY2-mRadius/1.08f, mCX2+mRadius/1.08f, mCY2+mRadius/1.08f);				
		paint = GetOuterRimPaint(rect);
		canvas.drawCircle(mCX2, mCY2, mRadius/1.08f, paint);		
		canvas.drawCircle(mCX2, mCY2, mRadius/1.08f, paintW);
		canvas.drawCircle(mCX2, mCY2, mRadius/1.15f, paintBK);
				
		// The gradient box spans only ±R/2 while the disc has radius R/1.5; the CLAMP mode in
		// GetInnerRimPaint paints the area outside the box with the end colours.
		rect.set(mCX1- mRadius / 2, mCY1- mRadius / 2, mCX1+ mRadius / 2, mCY1+ mRadius / 2);				
		paint = GetInnerRimPaint(rect);
		canvas.drawCircle(mCX1, mCY1, mRadius/1.5f, paint);
		
		rect.set(mCX1- mRadius / 1.55f, mCY1- mRadius / 1.55f, mCX1+ mRadius / 1.55f, mCY1+ mRadius / 1.55f);				
		paint = GetOuterRimPaint(rect);
		canvas.drawCircle(mCX1, mCY1, mRadius/1.55f, paint);
		canvas.drawCircle(mCX1, mCY1, mRadius/1.55f, paintW);		
		canvas.drawCircle(mCX1, mCY1, mRadius/1.6f, paintBK);
		
		// drawLine ignores the fill style, so only the new stroke width of R/50 affects the
		// dividers below.
		paintW.setStyle(Paint.Style.FILL);	
		paintW.setStrokeWidth(mRadius/50);
		// Left hub dividers: one across the centre, separating speed above from RPM below, and one
		// at +R/2.95, separating the RPM digits from the throttle digits.
		canvas.drawLine(mCX1-mRadius/1.65f, mCY1, mCX1+mRadius/1.65f, mCY1, paintW);
		
		canvas.drawLine(mCX1-mRadius/2, mCY1 + mRadius/2.95f, mCX1+mRadius/2, mCY1 + mRadius/2.95f, paintW);
		
		rect.set(mCX2- mRadius / 2, mCY2- mRadius / 2, mCX2+ mRadius / 2, mCY2+ mRadius / 2);				
		paint = GetInnerRimPaint(rect);
		canvas.drawCircle(mCX2, mCY2, mRadius/1.5f, paint);
		
		rect.set(mCX2- mRadius / 1.55f, mCY2- mRadius / 1.55f, mCX2+ mRadius / 1.55f, mCY2+ mRadius / 1.55f);				
		paint = GetOuterRimPaint(rect);
		canvas.drawCircle(mCX2, mCY2, mRadius/1.55f, paint);
		canvas.drawCircle(mCX2, mCY2, mRadius/1.55f, paintW);		
		canvas.drawCircle(mCX2, mCY2, mRadius/1.6f, paintBK);
		
		// Right hub gets three dividers at −R/2.95, 0 and +R/2.95. They separate the
		// engine-temperature, trip, odometer and battery areas.
		canvas.drawLine((mCX2)-mRadius/2, (mCY2)-mRadius/2.95f, (mCX2)+mRadius/2, (mCY2)-mRadius/2.95f, paintW);
		canvas.drawLine((mCX2)-mRadius/1.65f, mCY2, (mCX2)+mRadius/1.65f, mCY2, paintW);
		
		canvas.drawLine((mCX2)-mRadius/2, (mCY2)+mRadius/2.95f, (mCX2)+mRadius/2, (mCY2)+mRadius/2.95f, paintW);
    }
    
    /**
     * Draws the RPM scale on the left dial. Screen angles grow clockwise from three o'clock
     * because y points down, so 270° is straight up. The scale runs clockwise from 158° (left,
     * slightly below centre) to 382° (just past three o'clock).
     */
    public void DrawRpmDivision(Canvas canvas)
    {
    	float Start_x = 0;
		float Start_y = 0;
		float End_x = 0;
		float End_y= 0;
		
		float TxtX = 0;
		float TxtY = 0;		
		
		float degree = 158;
		
		int i;		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(0, 0, 255));		
		paint.setStrokeWidth( mRadius/60);
		
		float DegreeTerm = 2;
		
		// 112 minor ticks 2° apart cover 158° to 380°, each between radius R−R/6.8 and R−R/5.5.
		for( i = 0 ; i < 112; i++ )
		{				
			Start_x = (float) (((mCX1)) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*degree/360)) );
			Start_y = (float) ((mCY1) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*degree/360)) );							
			
			End_x = (float) (((mCX1)) + (mRadius-mRadius/5.5f) * (Math.cos(mFullTurn*degree/360)) );
			End_y = (float) ((mCY1) + (mRadius-mRadius/5.5f) * (Math.sin(mFullTurn*degree/360)) );
							
			canvas.drawLine(Start_x, Start_y, End_x, End_y, paint);
			degree += DegreeTerm;
		}
		
		// The red pass starts at 326° and draws 28 ticks up to 380°, painting over the last 28
		// blue ticks to mark the high end of the scale.
		paint.setColor(Color.rgb(255, 0, 0));		
		degree = 326;
		for( i = 0 ; i < 28; i++ )
		{				
			Start_x = (float) (((mCX1)) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*degree/360)) );
			Start_y = (float) ((mCY1) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*degree/360)) );							
			
			End_x = (float) (((mCX1)) + (mRadius-mRadius/5.5f) * (Math.cos(mFullTurn*degree/360)) );
			End_y = (float) ((mCY1) + (mRadius-mRadius/5.5f) * (Math.sin(mFullTurn*degree/360)) );
							
			canvas.drawLine(Start_x, Start_y, End_x, End_y, paint);
			degree += DegreeTerm;
		}
				
		Paint paintTxt = new Paint();
		paintTxt.setAntiAlias(true);
		paintTxt.setStyle(Paint.Style.STROKE);
		paintTxt.setColor(Color.rgb(255, 255, 255));		
		paintTxt.setTextSize(mRadius/12);        
		paintTxt.setTextAlign(Paint.Align.CENTER);			
		paintTxt.setTypeface(Typeface.DEFAULT_BOLD);	
		
		paint.setColor(Color.rgb(255, 255, 255));	
		// 17 longer white ticks 14° apart run from 158° to 382°. Tick k sits at 158+14k°, which is
		// exactly where DrawRpmNeedle points for k·1000 RPM (8000 → 270°). Every second tick gets
		// its index as a label.
		degree = 158;
		DegreeTerm = 14;
		
		int iData = 0;
		float HalfY = mRadius/35f;
		
		for( i = 0 ; i < 17; i++ )
		{
			Start_x = (float) (((mCX1)) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*degree/360)) );
			Start_y = (float) ((mCY1) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*degree/360)) );							
			
			End_x = (float) (((mCX1)) + (mRadius-mRadius/5.0f) * (Math.cos(mFullTurn*degree/360)) );
			End_y = (float) ((mCY1) + (mRadius-mRadius/5.0f) * (Math.sin(mFullTurn*degree/360)) );
							
			canvas.drawLine(Start_x, Start_y, End_x, End_y, paint);	
			
			// HalfY drops the baseline by R/35 so the centred text sits roughly centred on the
			// computed point rather than above it.
			TxtX = (float) (((mCX1)) + (mRadius-mRadius/4.2f) * (Math.cos(mFullTurn*degree/360)) );
			TxtY = (float) ((mCY1) + (mRadius-mRadius/4.2f) * (Math.sin(mFullTurn*degree/360)) );
			
			if(iData == 0)
				canvas.drawText(Integer.toString(iData), TxtX, TxtY+HalfY, paintTxt);
			
			if(iData == 2)
				canvas.drawText(Integer.toString(iData), TxtX, TxtY+HalfY, paintTxt);
			
			if(iData == 4)
				canvas.drawText(Integer.toString(iData), TxtX, TxtY+HalfY, paintTxt);
			
			if(iData == 6)
				canvas.drawText(Integer.toString(iData), TxtX, TxtY+HalfY, paintTxt);
			
			if(iData == 8)
				canvas.drawText(Integer.toString(iData), TxtX, TxtY+HalfY, paintTxt);
			
			// Two-digit labels move in to R−R/4 from R−R/4.2 so their wider text stays clear of
			// the tick marks.
			if(iData == 10)
			{
				TxtX = (float) (((mCX1)) + (mRadius-mRadius/4.0f) * (Math.cos(mFullTurn*degree/360)) );
				TxtY = (float) ((mCY1) + (mRadius-mRadius/4.0f) * (Math.sin(mFullTurn*degree/360)) );
				
				canvas.drawText(Integer.toString(iData), TxtX, TxtY+HalfY, paintTxt);
			}
			
			if(iData == 12)
			{
				TxtX = (float) (((mCX1)) + (mRadius-mRadius/4.0f) * (Math.cos(mFullTurn*degree/360)) );
				TxtY = (float) ((mCY1) + (mRadius-mRadius/4.0f) * (Math.sin(mFullTurn*degree/360)) );
				
				canvas.drawText(Integer.toString(iData), TxtX, TxtY+HalfY, paintTxt);
			}
			
			if(iData == 14)
			{
				TxtX = (float) (((mCX1)) + (mRadius-mRadius/4.0f) * (Math.cos(mFullTurn*degree/360)) );
				TxtY = (float) ((mCY1) + (mRadius-mRadius/4.0f) * (Math.sin(mFullTurn*degree/360)) );
				
				canvas.drawText(Integer.toString(iData), TxtX, TxtY+HalfY, paintTxt);
			}
			
			if(iData == 16)
			{
				TxtX = (float) (((mCX1)) + (mRadius-mRadius/4.0f) * (Math.cos(mFullTurn*degree/360)) );
				TxtY = (float) ((mCY1) + (mRadius-mRadius/4.0f) * (Math.sin(mFullTurn*degree/360)) );
				
				canvas.drawText(Integer.toString(iData), TxtX, TxtY+HalfY, paintTxt);
			}
			
			
			
			degree += DegreeTerm;
			iData++;
		}		
    }
    
    /**
     * Draws the fixed text labels and the red range arcs for the bar gauges. On the left dial, the
     * arc at 40°–140° is the throttle track, labelled "0" at 144° and "100" at 36°. On the right
     * dial, the arc at 220°–320° is the engine-temperature track (0 to 140), and the arc at
     * 40°–140° is the battery track (0 to 20). These angles match the ones DrawTpsBar and
     * DrawEctBatteryBar fill.
     */
    public void DrawMidInformation(Canvas canvas)
    {
    	float TxtX = 0;
		float TxtY = 0;
    	
    	Paint paint = new Paint();
    	paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(255, 128, 0));		
		paint.setTextSize(mRadius/20);        
		paint.setTextAlign(Paint.Align.CENTER);			
		paint.setTypeface(Typeface.DEFAULT_BOLD);	   		
		
    	// Labels are centre-aligned, so TxtX is each label's horizontal centre and TxtY its
    	// baseline.
    	TxtX = mCX1;
    	TxtY = mCY1 + mRadius/2.35f+0;
    	
    	canvas.drawText("TPS", TxtX, TxtY, paint);    
    	
    	TxtX = mCX2+0;
    	TxtY = mCY2 + mRadius/10;
    	
    	canvas.drawText("ODO", TxtX, TxtY, paint);
    	
    	TxtY = mCY2 - mRadius/18;
    	
    	canvas.drawText("Trip", TxtX, TxtY, paint);
    	
    	TxtY = mCY2 + mRadius/2.35f;
    	
    	canvas.drawText("Battery", TxtX, TxtY, paint);
    	
    	TxtY = mCY2 - mRadius/2.55f;
    	
    	canvas.drawText("Engine Temperature", TxtX, TxtY, paint);
    	
    	TxtX = mCXB;
    	TxtY = mCYT - mRadius/10;
    	
    	canvas.drawText("Ignition", TxtX, TxtY, paint);
    	
    	TxtY = mCYB + mRadius/10;
    	
    	canvas.drawText("Injection", TxtX, TxtY, paint);
    	
    	

    	Paint paintR = new Paint();
    	paintR.setAntiAlias(true);
    	paintR.setStyle(Paint.Style.STROKE);
    	paintR.setStrokeWidth( mRadius/60);
		paintR.setColor(Color.rgb(255, 0, 0));				
		
		RectF rect = new RectF() ;
		
		// Arc radius R/1.11 ≈ 0.90R; the end ticks below run from 0.923R to 0.875R, so they
		// straddle the arc.
		rect.set(mCX1-mRadius/1.11f, mCY1-mRadius/1.11f, mCX1+mRadius/1.11f, mCY1+mRadius/1.11f);
		canvas.drawArc(rect, 40, 100, false, paintR);
		
		float degree = 40;
		
		// End ticks mark both limits of the arc, at 40° and 140°.
		float Start_x = (float) (((mCX1 )) + (mRadius-mRadius/13.0f) * (Math.cos(mFullTurn*degree/360)) );
		float Start_y = (float) ((mCY1 ) + (mRadius-mRadius/13.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		float End_x = (float) (((mCX1 )) + (mRadius-mRadius/8.0f) * (Math.cos(mFullTurn*degree/360)) );
		float End_y = (float) ((mCY1) + (mRadius-mRadius/8.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawLine(Start_x, Start_y, End_x, End_y, paintR);   
		
		degree = 140;
		
		Start_x = (float) (((mCX1 )) + (mRadius-mRadius/13.0f) * (Math.cos(mFullTurn*degree/360)) );
		Start_y = (float) ((mCY1 ) + (mRadius-mRadius/13.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		End_x = (float) (((mCX1 )) + (mRadius-mRadius/8.0f) * (Math.cos(mFullTurn*degree/360)) );
		End_y = (float) ((mCY1) + (mRadius-mRadius/8.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawLine(Start_x, Start_y, End_x, End_y, paintR);   
		
		paint.setColor(Color.rgb(255, 0, 0));
		
		// Labels sit 4° beyond each arc end, at 144° and 36°, and further in, at R−R/4.5, so they
		// do not overlap the tick marks.
		degree = 180-36;
		
		TxtX = (float) (((mCX1 )) + (mRadius-mRadius/4.5f) * (Math.cos(mFullTurn*degree/360)) );
		TxtY = (float) ((mCY1 ) + (mRadius-mRadius/4.5f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawText("0", TxtX, TxtY, paint);							
		
		degree = 180-144;
		
		TxtX = (float) (((mCX1 )) + (mRadius-mRadius/4.5f) * (Math.cos(mFullTurn*degree/360)) );
		TxtY = (float) ((mCY1 ) + (mRadius-mRadius/4.5f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawText("100", TxtX, TxtY, paint);				
		
		// Sweep 100 from 220° covers 220°–320°, the upper part of the right dial where the
		// engine-temperature bar grows.
		rect.set(mCX2-mRadius/1.11f, mCY2-mRadius/1.11f, mCX2+mRadius/1.11f, mCY2+mRadius/1.11f);
		canvas.drawArc(rect, 220, 100, false, paintR);
		
		degree = 220;
		
		Start_x = (float) (((mCX2)) + (mRadius-mRadius/13.0f) * (Math.cos(mFullTurn*degree/360)) );
		Start_y = (float) ((mCY2) + (mRadius-mRadius/13.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		End_x = (float) (((mCX2)) + (mRadius-mRadius/8.0f) * (Math.cos(mFullTurn*degree/360)) );
		End_y = (float) ((mCY2) + (mRadius-mRadius/8.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawLine(Start_x, Start_y, End_x, End_y, paintR);    
		
		degree = 320;
		
		Start_x = (float) (((mCX2)) + (mRadius-mRadius/13.0f) * (Math.cos(mFullTurn*degree/360)) );
		Start_y = (float) ((mCY2) + (mRadius-mRadius/13.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		End_x = (float) (((mCX2)) + (mRadius-mRadius/8.0f) * (Math.cos(mFullTurn*degree/360)) );
		End_y = (float) ((mCY2) + (mRadius-mRadius/8.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawLine(Start_x, Start_y, End_x, End_y, paintR);   
		
		// The "0" and "140" labels again sit 4° outside the arc ends, at 216° and 324°.
		degree = 216;
		
		TxtX = (float) (((mCX2)) + (mRadius-mRadius/4.5f) * (Math.cos(mFullTurn*degree/360)) );
		TxtY = (float) ((mCY2) + (mRadius-mRadius/4.5f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawText("0", TxtX, TxtY, paint);							
		
		degree = 324;
		
		TxtX = (float) (((mCX2)) + (mRadius-mRadius/4.5f) * (Math.cos(mFullTurn*degree/360)) );
		TxtY = (float) ((mCY2) + (mRadius-mRadius/4.5f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawText("140", TxtX, TxtY, paint);				
		
		// The same rect is reused for the lower battery arc on the right dial, mirroring the
		// throttle arc on the left.
		rect.set(mCX2-mRadius/1.11f, mCY2-mRadius/1.11f, mCX2+mRadius/1.11f, mCY2+mRadius/1.11f);
		canvas.drawArc(rect, 40, 100, false, paintR);
		
		degree = 40;
		
		Start_x = (float) (((mCX2)) + (mRadius-mRadius/13.0f) * (Math.cos(mFullTurn*degree/360)) );
		Start_y = (float) ((mCY2) + (mRadius-mRadius/13.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		End_x = (float) (((mCX2)) + (mRadius-mRadius/8.0f) * (Math.cos(mFullTurn*degree/360)) );
		End_y = (float) ((mCY2) + (mRadius-mRadius/8.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawLine(Start_x, Start_y, End_x, End_y, paintR);    
		
		degree = 140;
		
		Start_x = (float) (((mCX2)) + (mRadius-mRadius/13.0f) * (Math.cos(mFullTurn*degree/360)) );
		Start_y = (float) ((mCY2) + (mRadius-mRadius/13.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		End_x = (float) (((mCX2)) + (mRadius-mRadius/8.0f) * (Math.cos(mFullTurn*degree/360)) );
		End_y = (float) ((mCY2) + (mRadius-mRadius/8.0f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawLine(Start_x, Start_y, End_x, End_y, paintR);   
		
		degree = 180-36;
		
		TxtX = (float) (((mCX2)) + (mRadius-mRadius/4.5f) * (Math.cos(mFullTurn*degree/360)) );
		TxtY = (float) ((mCY2) + (mRadius-mRadius/4.5f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawText("0", TxtX, TxtY, paint);							
		
		degree = 180-144;
		
		TxtX = (float) (((mCX2)) + (mRadius-mRadius/4.5f) * (Math.cos(mFullTurn*degree/360)) );
		TxtY = (float) ((mCY2) + (mRadius-mRadius/4.5f) * (Math.sin(mFullTurn*degree/360)) );
		
		canvas.drawText("20", TxtX, TxtY, paint);				
    }
    
    /**
     * Draws the speed value as three large digits in the upper half of the left hub, followed by a
     * unit label.
     */
    public void DrawMidSpeed(Canvas canvas)
    {
    	float Width;
		float Height;
		float SartX;
		float SartY;
		float TxtWidth;
		float speed;
		String sz;
		float x;
		float y;
		
		Width = (mRadius/5);
		Height = (mRadius/3);
		SartX = (mCX1) - (mRadius/2.7f);
		SartY = mCY1 - (mRadius/2.5f);
		TxtWidth = mRadius/20;
		speed = mGlobal.mSpeedVal;
		// The value is turned into at least three characters and only the first three are read.
		// For example, 45.0 becomes "045" and is drawn as 0, 4, 5.
		sz = GetNum(false, speed, 3);		
		int m_xxx = Integer.parseInt(sz.substring(0, 1));
		int m_xx = Integer.valueOf(sz.substring(1, 2));
		int m_x = Integer.valueOf(sz.substring(2, 3));
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		// Each digit advances by Width plus a third of Width, leaving a gap between digits. With
		// R=195.2 the step is about 52 pixels.
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);

		// The unit label is placed 1.6 digit widths past the left edge of the last digit, clearing
		// that digit.
		x = SartX + 1.6f*(Width);
		y = (mCY1) - (mRadius/20);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(255, 128, 0));		
		paint.setTextSize(mRadius/20);        
		paint.setTextAlign(Paint.Align.CENTER);			
		paint.setTypeface(Typeface.DEFAULT_BOLD);	   
		
		canvas.drawText("Km/Hr", x, y, paint);	
    }
	
	/**
	 * Shows the RPM value as five small digits just below the left hub's centre line, with an
	 * "RPM" caption under them. For example, 3500.0 becomes "03500".
	 */
	public void DrawMidRpm(Canvas canvas)
	{
		float Width;
		float Height;
		float SartX;
		float SartY;
		float TxtWidth;
		float speed;
		String sz;
		
		Width = (mRadius/8);
		Height = (mRadius/10);
		SartX = (mCX1) - (mRadius/2.5f);
		SartY = mCY1 + (mRadius/8.0f);
		TxtWidth = mRadius/50;
		speed = mGlobal.mRpmVal;
		sz = GetNum(false, speed, 5);		
		
		int m_xxxxx = Integer.parseInt(sz.substring(0, 1));
		int m_xxxx = Integer.valueOf(sz.substring(1, 2));
		int m_xxx = Integer.valueOf(sz.substring(2, 3));
		int m_xx = Integer.valueOf(sz.substring(3, 4));
		int m_x = Integer.valueOf(sz.substring(4, 5));
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
		
		float x = (mCX1);
		float y = mCY1 + (mRadius/3.5f);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(255, 128, 0));
		paint.setTextSize(mRadius/20);
		paint.setTextAlign(Paint.Align.CENTER );
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		
		canvas.drawText("RPM", x, y, paint);	
	}
	
	/**
	 * Builds a five-point arrowhead. Two base points sit at ±3° at radius 2R/3, two shoulders at
	 * ±3° at R−R/5.2, and the tip sits on the needle angle at R−R/6.8, the outer end of the scale
	 * ticks. The path is filled solid red.
	 */
	public void DrawRpmNeedle(Canvas canvas)
	{
		float degree;
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);		
		
		paint.setColor(Color.rgb(255, 0, 0));			
		paint.setStrokeWidth( mRadius/30);		
		
		float MinInfo;
		float MaxInfo;
		
		MinInfo = 0;
		MaxInfo = 16000;
		
		float StartDegree = 158;
		float EndDegree = 270 + 112;
		float dInfo;
		float dDegree;
		float NeedleDegree;
		
		dInfo = mGlobal.mRpmVal;
		// Values below 0 are clamped to 0 and values above 16000 to 16000, so the needle never
		// leaves the 158°–382° scale.
		if(dInfo < MinInfo)
			dInfo = 0;
		if(dInfo > MaxInfo)
			dInfo = MaxInfo;
		
		dDegree = EndDegree - StartDegree;
		// Linear map across the 224° span: angle = 158 + rpm·224/16000. Example: 4000 RPM gives
		// 158 + 56 = 214°.
		NeedleDegree = StartDegree + ((dInfo * dDegree) / (MaxInfo));		
		
		degree = NeedleDegree;
		
		// EVEN_ODD fill affects only self-crossing paths; this convex outline fills completely
		// either way.
		Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        
        float X,Y;        
        
        Y = degree + 3;
  		X = (float) (((mCX1 )) + (mRadius-mRadius/3.0f) * (Math.cos(mFullTurn*Y/360)) );
  		Y = (float) ((mCY1 ) + (mRadius-mRadius/3.0f) * (Math.sin(mFullTurn*Y/360)) );
  		path.moveTo(X,Y);
  		
  		Y = degree + 3;
  		X = (float) (((mCX1 )) + (mRadius-mRadius/5.2f) * (Math.cos(mFullTurn*Y/360)) );
  		Y = (float) ((mCY1 ) + (mRadius-mRadius/5.2f) * (Math.sin(mFullTurn*Y/360)) );
  		path.lineTo(X,Y);
  		
  		Y =  degree;
  		X = (float) (((mCX1 )) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*Y/360)) );
  		Y = (float) ((mCY1 ) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*Y/360)) );
  		path.lineTo(X,Y);
  		
  		Y =  degree - 3;
  		X = (float) (((mCX1 )) + (mRadius-mRadius/5.2f) * (Math.cos(mFullTurn*Y/360)) );
  		Y = (float) ((mCY1 ) + (mRadius-mRadius/5.2f) * (Math.sin(mFullTurn*Y/360)) );
  		path.lineTo(X,Y);
  		
  		Y =  degree - 3;
  		X = (float) (((mCX1 )) + (mRadius-mRadius/3.0f) * (Math.cos(mFullTurn*Y/360)) );
  		Y = (float) ((mCY1 ) + (mRadius-mRadius/3.0f) * (Math.sin(mFullTurn*Y/360)) );
  		path.lineTo(X,Y);
  		
  		path.close();
        canvas.drawPath(path, paint); 						
	}
	
	/**
	 * Shows the throttle value as three digits in the lower left hub. It then draws a blue bar of
	 * one-degree spokes from 140° toward 40°, one spoke per unit up to 100. Black separator spokes
	 * every 5° are drawn over the bar to split it into 20 segments.
	 */
	public void DrawTpsBar(Canvas canvas)
	{
		float Width;
		float Height;
		float SartX;
		float SartY;
		float TxtWidth;
		float speed;
		float data;
		String sz;
		
		Width = (mRadius/10);
		Height = (mRadius/15);
		SartX = (mCX1) - (mRadius/5.5f);
		SartY = mCY1 + (mRadius/2.2f);
		TxtWidth = mRadius/50;
		speed = mGlobal.mTpsAngleVal;
		// The same value drives both the digits and the bar; the digits use the absolute integer
		// part, zero-padded to three places.
		sz = GetNum(false, speed, 3);		
		int m_xxx = Integer.parseInt(sz.substring(0, 1));
		int m_xx = Integer.valueOf(sz.substring(1, 2));
		int m_x = Integer.valueOf(sz.substring(2, 3));
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
		
		float degree= 140;
		
		float Start_x;
		float Start_y;
		float End_x;
		float End_y;
		
		Paint paint = new Paint();
    	paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.rgb(0, 0, 255));		
		paint.setStrokeWidth( mRadius/60);
		
		// A zero reading is raised to 1 so one spoke still shows at 140°, and anything at or above
		// 100 is capped so the bar ends at 40°.
		data = mGlobal.mTpsAngleVal;
		if(data == 0)
			data = 1;
		
		if(data >= 100)
			data = 100;
		
		// The loop runs while i < data, so a fractional value rounds up. For example, 37.5 draws
		// 38 spokes, from 140° down to 103°. A negative value draws none.
		for( int i = 0; i < data; i++ )
		{
			Start_x = (float) (((mCX1)) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*degree/360)) );
			Start_y = (float) ((mCY1) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*degree/360)) );							
			
			End_x = (float) (((mCX1)) + (mRadius-mRadius/3.2f) * (Math.cos(mFullTurn*degree/360)) );
			End_y = (float) ((mCY1) + (mRadius-mRadius/3.2f) * (Math.sin(mFullTurn*degree/360)) );
			
			canvas.drawLine(Start_x, Start_y, End_x, End_y, paint);
			degree -= 1;
		}
		
		paint.setColor(Color.rgb(0, 0, 0));	
		paint.setStrokeWidth( 1);
		
		// 21 thin black spokes from 140° to 40° in 5° steps are drawn after the bar so they cut it
		// into segments.
		degree= 140;
		
		for( int i = 0; i < 21; i++ )
		{
			Start_x = (float) (((mCX1)) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*degree/360)) );
			Start_y = (float) ((mCY1) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*degree/360)) );							
			
			End_x = (float) (((mCX1)) + (mRadius-mRadius/3.2f) * (Math.cos(mFullTurn*degree/360)) );
			End_y = (float) ((mCY1) + (mRadius-mRadius/3.2f) * (Math.sin(mFullTurn*degree/360)) );
			
			canvas.drawLine(Start_x, Start_y, End_x, End_y, paint);
			degree -= 5;
		}
	}
	
	/**
	 * Handles both bar readouts on the right dial. Engine temperature gets three digits near the
	 * top and a bar growing clockwise from 220°. Battery gets two digits, a decimal point and one
	 * fraction digit near the bottom, and a bar growing from 140° toward 40°. Both bars are drawn
	 * with the white paint set up for the decimal point.
	 */
	public void DrawEctBatteryBar(Canvas canvas)
	{
		float Width;
		float Height;
		float SartX;
		float SartY;
		float TxtWidth;
		String sz;
		float fdata;
		
		Width = (mRadius/10);
		Height = (mRadius/15);
		SartX = (mCX2) - (mRadius/5.5f);
		SartY = mCY2 - (mRadius/1.9f);
		TxtWidth = mRadius/50;
		// The same value feeds the digits here and the bar further down.
		fdata = mGlobal.mEngineTempVal;
		sz = GetNum(false, fdata, 3);
		int m_xxx = Integer.parseInt(sz.substring(0, 1));
		int m_xx = Integer.valueOf(sz.substring(1, 2));
		int m_x = Integer.valueOf(sz.substring(2, 3));
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);				
		paint.setColor(Color.rgb(255, 255, 255));		
		
		Width = (mRadius/10);
		Height = (mRadius/15);
		SartX = (mCX2) - (mRadius/5);
		SartY = mCY2 + (mRadius/2.2f);
		fdata = mGlobal.mBatteryVal;
		// In float mode GetNum appends the fraction digits, so 12.5 becomes "125" and 9.0 becomes
		// "090". The first two characters are drawn as the integer digits and the third after the
		// decimal point.
		sz = GetNum(true, fdata, 2);
		m_xxx = Integer.parseInt(sz.substring(0, 1));
		m_xx = Integer.valueOf(sz.substring(1, 2));
		m_x = Integer.valueOf(sz.substring(2, 3));
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		
		// A small white rectangle in the lower part of the gap after the second digit serves as
		// the decimal point.
		RectF rect = new RectF(SartX + 1.3f*Width, SartY + Height/1.5f, SartX + 1.7f*Width, SartY + 1.1f*Height);
		canvas.drawRect(rect, paint);
		// Advancing two digit widths, instead of the usual 4/3, leaves room for the point before
		// the fraction digit.
		SartX += Width + Width;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(mRadius/60);
		
		float degree= 220;
		
		float Start_x;
		float Start_y;
		float End_x;
		float End_y;
		int i;
		float data;
		
		// Scaled so 140 fills the 100-degree track. For example, 70 gives 50 spokes, covering 220°
		// to 269°.
		data = mGlobal.mEngineTempVal;
		data = data * 100 / 140;
		if(data == 0)
			data = 1;
		
		if(data >= 100)
			data = 100;
			
		// The white bar grows clockwise from 220° toward 320°; rounding up, clamping and negative
		// values behave as in DrawTpsBar.
		for(i= 0; i < data; i++ )
		{
			Start_x = (float) (((mCX2)) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*degree/360)) );
			Start_y = (float) ((mCY2) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*degree/360)) );							
			
			End_x = (float) (((mCX2)) + (mRadius-mRadius/3.2f) * (Math.cos(mFullTurn*degree/360)) );
			End_y = (float) ((mCY2) + (mRadius-mRadius/3.2f) * (Math.sin(mFullTurn*degree/360)) );
			
			canvas.drawLine(Start_x, Start_y, End_x, End_y, paint);
			degree += 1;
		}
		
		degree = 140;				
			
		// Scaled so 20 fills the track. For example, 12.6 gives 63 spokes, which round up to 64
		// lines, drawn from 140° down to 77°.
		data = mGlobal.mBatteryVal;
		data = data * 100 / 20;
		if(data == 0)
			data = 1;
		
		if(data >= 100)
			data = 100;
		
		for( i = 0; i < data; i++ )
		{
			Start_x = (float) (((mCX2)) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*degree/360)) );
			Start_y = (float) ((mCY2) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*degree/360)) );							
			
			End_x = (float) (((mCX2)) + (mRadius-mRadius/3.2f) * (Math.cos(mFullTurn*degree/360)) );
			End_y = (float) ((mCY2) + (mRadius-mRadius/3.2f) * (Math.sin(mFullTurn*degree/360)) );
			
			canvas.drawLine(Start_x, Start_y, End_x, End_y, paint);
			degree -= 1;
		}
		
		paint.setColor(Color.rgb(0, 0, 0));	
		paint.setStrokeWidth( 1);
		
		// Black separators every 5° over the engine-temperature track, 220° to 320°.
		degree= 220;
		
		for( i = 0; i < 21; i++ )
		{
			Start_x = (float) (((mCX2)) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*degree/360)) );
			Start_y = (float) ((mCY2) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*degree/360)) );							
			
			End_x = (float) (((mCX2)) + (mRadius-mRadius/3.2f) * (Math.cos(mFullTurn*degree/360)) );
			End_y = (float) ((mCY2) + (mRadius-mRadius/3.2f) * (Math.sin(mFullTurn*degree/360)) );
			
			canvas.drawLine(Start_x, Start_y, End_x, End_y, paint);
			degree += 5;
		}
		
		// Black separators every 5° over the battery track, 40° to 140°.
		degree= 40;
		
		for( i = 0; i < 21; i++ )
		{
			Start_x = (float) (((mCX2)) + (mRadius-mRadius/6.8f) * (Math.cos(mFullTurn*degree/360)) );
			Start_y = (float) ((mCY2) + (mRadius-mRadius/6.8f) * (Math.sin(mFullTurn*degree/360)) );							
			
			End_x = (float) (((mCX2)) + (mRadius-mRadius/3.2f) * (Math.cos(mFullTurn*degree/360)) );
			End_y = (float) ((mCY2) + (mRadius-mRadius/3.2f) * (Math.sin(mFullTurn*degree/360)) );
			
			canvas.drawLine(Start_x, Start_y, End_x, End_y, paint);
			degree += 5;
		}
	}
	
	/**
	 * Draws the right hub's two counters. Above the centre is a four-digit group with a decimal
	 * point before the last digit. Below the centre is a five-digit group. Both use the same
	 * segment digits as the other readouts.
	 */
	public void DrawOdoTripMeter(Canvas canvas)
	{
		float Width;
		float Height;
		float SartX;
		float SartY;
		float TxtWidth;
		float speed;
		String sz;
		
		Width = (mRadius/8);
		Height = (mRadius/10);
		SartX = (mCX2) - (mRadius/2.8f);
		SartY = mCY2 - (mRadius/4.5f);
		TxtWidth = mRadius/50;
		// Both counters are fed the constant 0, so they show 000.0 and 00000.
		speed = 0 ;
		sz = GetNum(false, speed, 4);
		int m_xxxx = Integer.parseInt(sz.substring(0, 1));
		int m_xxx = Integer.valueOf(sz.substring(1, 2));
		int m_xx = Integer.valueOf(sz.substring(2, 3));
		int m_x = Integer.valueOf(sz.substring(3, 4));
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);				
		paint.setColor(Color.rgb(255, 255, 255));		
		
		// Decimal-point rectangle placed the same way as in DrawEctBatteryBar, between the third
		// and fourth digits.
		RectF rect = new RectF(SartX + 1.3f*Width, SartY + Height/1.5f, SartX + 1.7f*Width, SartY + 1.1f*Height);
		canvas.drawRect(rect, paint);
		SartX += Width + Width;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
		
		Width = (mRadius / 8);
		Height = (mRadius / 10);
		SartX = (mCX2) - (mRadius / 2.5f);
		SartY = mCY2 + (mRadius / 8.0f);
		// Five digits for the lower counter, placed below the centre divider.
		sz = GetNum(false, 0, 5);
		
		int m_xxxxx = Integer.parseInt(sz.substring(0, 1));
		m_xxxx = Integer.valueOf(sz.substring(1, 2));
		m_xxx = Integer.valueOf(sz.substring(2, 3));
		m_xx = Integer.valueOf(sz.substring(3, 4));
		m_x = Integer.valueOf(sz.substring(4, 5));
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxxx);
		SartX += Width + (Width / 3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxxx);
		SartX += Width + (Width / 3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + (Width / 3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		SartX += Width + (Width / 3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
	}
	
	/**
	 * Shows the ignition value inside the small upper dial as two digits, a decimal point and one
	 * fraction digit. The group is vertically centred on mCYT by starting half a digit height
	 * above it.
	 */
	public void DrawAxis(Canvas canvas)
	{
		float Width;
		float Height;
		float SartX;
		float SartY;
		float TxtWidth;
		float fdata;
		String sz;
			
		Width = (mRadius/12);
		Height = (mRadius/15);
		SartX = (mCXT) - (mRadius/5.5f);
		SartY = mCYT - (Height/2);
		TxtWidth = mRadius/50;
		fdata = mGlobal.mIgnDegVal;
		// Float mode with two integer places: 15.0 becomes "150", drawn as 1, 5, point, 0.
		sz = GetNum(true, fdata, 2);	
		
		int m_xxx = Integer.parseInt(sz.substring(0, 1));
		int m_xx = Integer.valueOf(sz.substring(1, 2));
		int m_x = Integer.valueOf(sz.substring(2, 3));
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);				
		paint.setColor(Color.rgb(255, 255, 255));	
		
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		
		// Same decimal-point rectangle and two-width advance as the battery readout.
		RectF rect = new RectF(SartX + 1.3f*Width, SartY + Height/1.5f, SartX + 1.7f*Width, SartY + 1.1f*Height);
		canvas.drawRect(rect, paint);
		SartX += Width + Width;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
	}
	
	/**
	 * Shows the injection value inside the small lower dial, in the same format and layout as
	 * DrawAxis but centred on mCYB.
	 */
	public void DrawAFmeter(Canvas canvas)
	{
		float Width;
		float Height;
		float SartX;
		float SartY;
		float TxtWidth;
		float fdata;
		String sz;
			
		Width = (mRadius/12);
		Height = (mRadius/15);
		SartX = (mCXB) - (mRadius/5.5f);
		SartY = mCYB - (Height/2);
		TxtWidth = mRadius/50;
		fdata = mGlobal.mInjPwVal;
		// For example, 2.5 becomes "025", drawn as 0, 2, point, 5.
		sz = GetNum(true, fdata, 2);	
		
		int m_xxx = Integer.parseInt(sz.substring(0, 1));
		int m_xx = Integer.valueOf(sz.substring(1, 2));
		int m_x = Integer.valueOf(sz.substring(2, 3));
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);				
		paint.setColor(Color.rgb(255, 255, 255));	
		
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xxx);
		SartX += Width + (Width/3);
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_xx);
		
		RectF rect = new RectF(SartX + 1.3f*Width, SartY + Height/1.5f, SartX + 1.7f*Width, SartY + 1.1f*Height);
		canvas.drawRect(rect, paint);
		SartX += Width + Width;
		DrawNum(canvas, TxtWidth, Width, Height, SartX, SartY, m_x);
	}
	
	// Zero-pads the integer part of |fdata| to max digits; with bfloat the fraction digits are appended.
	public String GetNum(boolean bfloat, float fdata, int max)
	{
		// The result is built from Float.toString, so it depends on that method always placing a
		// '.' between the integer and fraction digits.
		String sz;
		String su;
		String ss;
		int mark;
		String sv;
		int length;

		// The sign is dropped, so −12.5 is drawn the same as 12.5.
		if(fdata < 0)
			fdata *= -1;
		
		// For example, 7.25f gives "7.25": ss="7" and sv="25". With max 3 and no bfloat the result
		// is "007".
		sz = Float.toString(fdata);

		su = "";
		
		// Splits at the first '.', giving the integer digits and every fraction digit.
		mark = sz.indexOf(".");
		ss = sz.substring(0, mark);
		sv = sz.substring(mark + 1, sz.length());
		length = ss.length();
		// Pads only when the integer part is short; a longer integer part is returned untouched.
		// Callers read a fixed number of leading characters, so 1234 with max 3 yields "1234" and
		// shows 1, 2, 3.
		if(length < max)
		{
			for( int i =0; i< max - length; i++)
			{
				su += "0";
			}
			ss = su +ss;
		}	
		
		// All fraction digits are appended, not just one. For example, 12.34 with max 2 gives
		// "1234", of which callers draw only the first three characters.
		if(bfloat ==true)
			ss = ss + sv;
			
		return ss;
	}

	// Draws one digit as line segments, seven-segment style.
	public void DrawNum(Canvas canvas, float TxtWidth, float Width, float Height, float X, float Y, int num)
	{
		// Width and Height set the digit's box, with (X,Y) as its top-left corner; TxtWidth is the
		// stroke thickness.
		float PaintWidth = TxtWidth;
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(PaintWidth);
		paint.setColor(Color.rgb(255, 255, 255));
		
		// Halved stroke width, used to extend segment ends by half a stroke so that horizontal and
		// vertical segments meet without notches at the corners.
		PaintWidth /=2;

		// Each case strokes only the segments its digit needs, within the box from (X,Y) to
		// (X+Width,Y+Height). 0 is the full outline; 8 is the outline plus the middle bar. Values
		// outside 0–9 match no case and draw nothing.
		switch (num)
		{
			case 0:
				canvas.drawLine(X,Y, X+Width,Y, paint);
				
				canvas.drawLine(X+Width, Y-PaintWidth, X+Width, Y+Height+PaintWidth, paint);
				
				canvas.drawLine(X+Width, Y+Height, X, Y+Height, paint);
				
				canvas.drawLine(X, Y-PaintWidth, X, Y+Height+PaintWidth, paint);
				break;
			case 1:
				canvas.drawLine(X+Width, Y-PaintWidth, X+Width, Y+Height+PaintWidth, paint);
				break;
			case 2:			
				canvas.drawLine(X-PaintWidth, Y, X+Width+PaintWidth, Y, paint);
								
				canvas.drawLine(X+Width, Y, X+Width, Y+(Height/2), paint);
						
				canvas.drawLine(X-PaintWidth, Y+(Height/2), X+Width+PaintWidth, Y+(Height/2), paint);
				
				canvas.drawLine(X, Y+(Height/2), X, Y+Height, paint);
				
				canvas.drawLine(X+Width+PaintWidth, Y+Height, X-PaintWidth, Y+Height, paint);
				break;
			case 3:			
				canvas.drawLine(X-PaintWidth, Y, X+Width+PaintWidth, Y, paint);
						
				canvas.drawLine(X+Width, Y, X+Width, Y+Height, paint);
						
				canvas.drawLine(X-PaintWidth, Y+(Height/2), X+Width, Y+(Height/2), paint);
				
				canvas.drawLine(X+Width+PaintWidth, Y+Height, X-PaintWidth, Y+Height, paint);
				break;
			case 4:				
				canvas.drawLine(X, Y-PaintWidth, X, (Height/2)+Y+PaintWidth, paint);
								
				canvas.drawLine(X-PaintWidth, Y+(Height/2), X+Width, Y+(Height/2), paint);			
				
				canvas.drawLine(X+Width, Y-PaintWidth, X+Width, Y+Height+PaintWidth, paint);
				break;
			case 5:							
				canvas.drawLine(X-PaintWidth, Y, X+Width+PaintWidth, Y, paint);
				
				canvas.drawLine(X, Y, X, Y+(Height/2), paint);
						
				canvas.drawLine(X-PaintWidth, Y+(Height/2), X+Width+PaintWidth, Y+(Height/2), paint);
						
				canvas.drawLine(X+Width, Y+(Height/2), X+Width, Y+Height, paint);
				
				canvas.drawLine(X+Width+PaintWidth, Y+Height, X-PaintWidth, Y+Height, paint);
				break;
			case 6:			
				canvas.drawLine(X-PaintWidth, Y, X+Width+PaintWidth, Y, paint);
				
				canvas.drawLine(X, Y, X, Y+Height, paint);
						
				canvas.drawLine(X, Y+(Height/2), X+Width+PaintWidth, Y+(Height/2), paint);
						
				canvas.drawLine(X+Width, Y+(Height/2), X+Width, Y+Height, paint);
				
				canvas.drawLine(X+Width+PaintWidth, Y+Height, X-PaintWidth, Y+Height, paint);
				break;
			case 7:			
				canvas.drawLine(X-PaintWidth, Y, X+Width+PaintWidth, Y, paint);
						
				canvas.drawLine(X+Width, Y-PaintWidth, X+Width, Y+Height+PaintWidth, paint);
				break;
			case 8:		
				canvas.drawLine(X,Y, X+Width,Y, paint);
				
				canvas.drawLine(X+Width, Y-PaintWidth, X+Width, Y+Height+PaintWidth, paint);
				
				canvas.drawLine(X+Width, Y+Height, X, Y+Height, paint);
				
				canvas.drawLine(X, Y-PaintWidth, X, Y+Height+PaintWidth, paint);
				
				canvas.drawLine(X, Y+(Height/2), X+Width, Y+(Height/2), paint);
				break;
			case 9:			
				canvas.drawLine(X-PaintWidth, Y, X+Width-PaintWidth, Y, paint);
				
				canvas.drawLine(X+Width, Y-PaintWidth, X+Width, Y+Height, paint);
				
				canvas.drawLine(X+Width+PaintWidth, Y+Height, X-PaintWidth, Y+Height, paint);
						
				canvas.drawLine(X, Y, X, Y+(Height/2), paint);
				
				canvas.drawLine(X-PaintWidth, Y+(Height/2), X+Width+PaintWidth, Y+(Height/2), paint);
				break;
		}
	}

	/**
	 * Makes the textured rim paint. A gradient runs diagonally from white at the rect's top-left
	 * to dark grey at its bottom-right. It is multiplied with the shared aluminium texture, so the
	 * texture appears lit on one side and shaded on the other.
	 */
	private Paint GetOuterRimPaint(RectF rect ) 
	{		
		Shader verticalGradient = new LinearGradient(
	        rect.left, rect.top, rect.right, rect.bottom, 
	        Color.rgb(255, 255, 255), Color.rgb(84,90,100), Shader.TileMode.REPEAT);		
		Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );		
		// MULTIPLY darkens each texture pixel by the gradient colour at that point; white leaves
		// the texture as is.
		Shader composeShadder = new ComposeShader(verticalGradient, mBitmapShader, PorterDuff.Mode.MULTIPLY);
		
		paint.setShader(composeShadder);
		paint.setFilterBitmap(true);
		
		return paint;
	}
	
	/**
	 * Makes a vertical metallic gradient from the rect's top to its bottom. It has six colour
	 * stops at fractions 0, 0.1, 0.2, 0.4, 0.8 and 1 of that height. CLAMP repeats the end colours
	 * above and below the rect.
	 */
	private Paint GetInnerRimPaint(RectF rect) 
	{
		Paint paint = new Paint( Paint.ANTI_ALIAS_FLAG );
		final float gradientSize = 1.0f;

		// The stop positions are given as fractions of gradientSize (1.0), so they map straight
		// onto the 0-to-1 range LinearGradient expects.
		paint.setShader(new LinearGradient(
		        rect.left, rect.top, rect.left, rect.bottom, 
		        new int[] {
		            Color.argb(0xFF, 68, 73, 80),
		            Color.argb(0xFF, 91, 97, 105),		             
		        	Color.argb(0xFF, 178, 180, 183),
		        	Color.argb(0xFF, 188, 188, 190),
		        	Color.argb(0xFF, 84, 90, 100),
		        	Color.argb(0xFF, 137, 137, 137),
		        },
		        new float[] { 0, (gradientSize * 0.1f), (gradientSize * 0.2f), (gradientSize * 0.4f), (gradientSize * 0.8f), gradientSize },
		        Shader.TileMode.CLAMP));

		return paint;
	}	

}
