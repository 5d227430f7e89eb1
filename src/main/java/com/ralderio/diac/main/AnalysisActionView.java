/*
 * Custom view that draws the action screen and turns touches into calls on its owning activity.
 * onDraw paints a grey background and a title bar. Below them comes a framed box showing
 * mFrameText1 and mFrameText2 at index mAnalysisItemNow, and then the Exit and Action buttons.
 * While drawing, DrawButton saves each button's position and size in fields, and onTouchEvent
 * tests touches against those fields, so taps only register after the first draw. The Action
 * button's colour is chosen from mAnalysisAction, the ack state and the activity's mBlink flag.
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

public class AnalysisActionView extends View
{
    private float mWidth = 0;
    private float mHeight = 0;
    private float mGap = 0;
    private float mButtomWidth = 0;
    private float mButtomHeight = 0;

    /**
     * Only indexes 0 (Exit) and 1 (Action) are used. DrawButton fills them on each draw.
     */
    private float[] mMenuX = new float[3];
    private float[] mMenuY = new float[3];

    public final AnalysisActionActivity mMain;
    Globals mGlobal;

    public AnalysisActionView(Context context)
    {
        super(context);

        // The context must be an AnalysisActionActivity, or this cast throws ClassCastException.
        mMain = (AnalysisActionActivity)context;
        mGlobal = Globals.getInstance();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int i;
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Before the first draw all positions and sizes are 0, so a test such as x > 0 &&
                // x < 0 never matches. The bounds are strict, so a touch exactly on an edge
                // misses.
                for (i = 0; i < 2; i++)
                {
                    if (event.getX() > mMenuX[i] && event.getX() < (mMenuX[i] + mButtomWidth))
                    {
                        if (event.getY() > mMenuY[i] && event.getY() < (mMenuY[i] + mButtomHeight))
                        {
                            if (i == 0)
                            {
                                mMain.ButtonAnalysisExit();
                            }
                            else if (i == 1)
                            {
                                mMain.ButtonAnalysisAction();
                            }
                        }
                    }
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view, though
        // only ACTION_DOWN acts.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (mGlobal != null)
        {
            DrawBackGround(canvas);
            DrawButton(canvas);
        }
    }

    private void DrawBackGround(Canvas canvas)
    {
        Paint p = new Paint();
        p.setAntiAlias (true);
        p.setStyle (Paint.Style.FILL);
        p.setColor (Color.rgb(43, 43, 45));
        p.setStrokeWidth(1);

        RectF rect = new RectF (getLeft(), getTop(), getRight(), getBottom());
        canvas.drawRect (rect, p);
    }

    public void DrawButton(Canvas canvas)
    {
        // getHeight()/30 is integer division before the float conversion: a height of 1000 gives
        // 33, not 33.33. Bar is the unit for text sizes and the gap.
        float Bar = getHeight() / 30;

        Paint pFrame = new Paint();
        pFrame.setAntiAlias (true);
        pFrame.setStyle (Paint.Style.FILL);
        pFrame.setColor (Color.rgb(255, 128, 0));
        pFrame.setStrokeWidth(1);

        Paint penInfo1 = new Paint();
        penInfo1.setAntiAlias (true);
        penInfo1.setStyle (Paint.Style.STROKE); //style สี
        penInfo1.setColor (Color.rgb(255, 255, 255)); //สี
        penInfo1.setTextSize (Bar / 1.5f); //ขนาด
        penInfo1.setTextAlign (Paint.Align.CENTER);
        penInfo1.setTypeface(Typeface.DEFAULT_BOLD);

        // Example: Bar 33 gives a gap of 6.6 around the title bar.
        mGap = Bar / 5;
        float WidthInfo;
        RectF rect = new RectF (mGap, mGap, getRight() - mGap, Bar);
        canvas.drawRect (rect, pFrame);

        Paint.FontMetrics fm = penInfo1.getFontMetrics();
        // Centres text vertically: baseline = bottom - (bottom + descent + ascent - top)/2, with
        // ascent negative. For top 6.6, bottom 33, ascent -20 and descent 5, the result is 5.7, so
        // the baseline is 27.3 and the glyphs span 7.3 to 32.3, centred on 19.8.
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;

        float x1, y1;
        x1 = getWidth() / 2;
        y1 = rect.bottom - WidthInfo;
        canvas.drawText ("Action", x1, y1, penInfo1);

        Paint penW = new Paint();
        penW.setAntiAlias (true);
        penW.setStyle (Paint.Style.FILL);
        penW.setColor (Color.rgb(255, 255, 255));
        penW.setStrokeWidth(1);

        Paint penBK = new Paint();
        penBK.setAntiAlias (true);
        penBK.setStyle (Paint.Style.FILL);
        penBK.setColor (Color.rgb(0, 0, 0));
        penBK.setStrokeWidth(1);

        Paint penY = new Paint();
        penY.setAntiAlias (true);
        penY.setStyle (Paint.Style.FILL);
        penY.setColor (Color.rgb(0, 128, 192));
        penY.setStrokeWidth(1);

        Paint penOR1 = new Paint();
        penOR1.setAntiAlias (true);
        penOR1.setStyle (Paint.Style.FILL);
        penOR1.setColor (Color.rgb(255, 128, 0));
        penOR1.setStrokeWidth(1);

        Paint penOR2 = new Paint();
        penOR2.setAntiAlias (true);
        penOR2.setStyle (Paint.Style.FILL);
        penOR2.setColor (Color.rgb(160, 80, 0));
        penOR2.setStrokeWidth(1);

        Paint penR = new Paint();
        penR.setAntiAlias (true);
        penR.setStyle (Paint.Style.FILL);
        penR.setColor (Color.rgb(255, 0, 0));
        penR.setStrokeWidth(1);

        Paint penG = new Paint();
        penG.setAntiAlias(true);
        penG.setStyle(Paint.Style.FILL);
        penG.setColor(Color.rgb(0, 255, 0));
        penG.setStrokeWidth(1);

        // These are integer divisions too. For 600x1000 they give mWidth 400, mHeight 166 and
        // ScaleX 100, so the box top is gap plus one sixth of the width.
        mWidth = (getWidth() / 6) * 4;
        mHeight = getHeight() / 6;
        float ScaleX = getWidth() / 6;
        float ScaleY = mGap + ScaleX;

        float bold = getWidth() / 30;
        rect.set(mGap, ScaleY, getWidth() - mGap, ScaleY + mHeight);
        // Three stacked rounded rectangles: white, then black pulled in by 2 px at the right and
        // bottom, then blue inset 3 px. This leaves a black frame with a thin white edge on the
        // right and bottom.
        canvas.drawRoundRect (rect, bold, bold, penW);

        rect.set(mGap, ScaleY, getWidth() - mGap - 2, ScaleY + mHeight - 2);
        canvas.drawRoundRect (rect, bold, bold, penBK);

        rect.set(mGap + 3, ScaleY + 3, getWidth() - mGap - 3, ScaleY + mHeight - 3);
        canvas.drawRoundRect (rect, bold, bold, penY);

        // Splits the box into halves: the name goes in the upper half, the larger text in the
        // lower.
        canvas.drawLine (mGap + 3, ScaleY + (mHeight / 2), getWidth() - mGap - 3, ScaleY + (mHeight / 2), penBK);

        Paint penInfoD = new Paint();
        penInfoD.setAntiAlias (true);
        penInfoD.setStyle (Paint.Style.STROKE); //style สี
        penInfoD.setColor (Color.rgb(255, 255, 255)); //สี
        penInfoD.setTextSize (Bar / 1.5f); //ขนาด
        penInfoD.setTextAlign (Paint.Align.CENTER);
        penInfoD.setTypeface(Typeface.DEFAULT_BOLD);

        // penInfo1 still has the same size as penInfoD here. rect.top is ScaleY+3 from the last
        // set call, so the first line is centred between that and the divider.
        fm = penInfo1.getFontMetrics();
        rect.bottom = ScaleY + (mHeight / 2);
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;

        x1 = getWidth() / 2;
        y1 = rect.bottom - WidthInfo;

        // mAnalysisItemNow must be a valid index into both mFrameText1 and mFrameText2.
        canvas.drawText (mGlobal.mFrameText1[mGlobal.mAnalysisItemNow], x1, y1, penInfoD);
        // 2*Bar is three times the first line's size of Bar/1.5.
        penInfoD.setTextSize (2 * Bar);
        fm = penInfoD.getFontMetrics();
        rect.top = ScaleY + (mHeight / 2);
        rect.bottom = ScaleY + mHeight;
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;

        x1 = getWidth() / 2;
        y1 = rect.bottom - WidthInfo;
        canvas.drawText(mGlobal.mFrameText2[mGlobal.mAnalysisItemNow], x1, y1, penInfoD);

        // The buttons start a quarter of the box height below the box.
        ScaleY = ScaleY + mHeight + (mHeight / 4);

        penInfo1.setTextSize (Bar / 1.5f); //ขนาด

        penInfo1.setColor (Color.rgb(255, 255, 255));
        // Example: mWidth 400 gives buttons 160 wide, and mHeight 166 gives them 83 high.
        mButtomWidth = mWidth / 2.5f;
        mButtomHeight = mHeight / 2;
        float BottomRim = mGap;

        fm = penInfo1.getFontMetrics();
        rect.top = ScaleY;
        rect.bottom = ScaleY + mButtomHeight;
        // The offset is worked out for the full button height but applied to the face's bottom,
        // which is BottomRim higher, so the label sits centred and lifted with the face.
        WidthInfo = rect.bottom + fm.descent + fm.ascent;
        WidthInfo = (WidthInfo - rect.top) / 2;

        rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight);
        // Dark orange full-size shape drawn first. The lighter face on top is BottomRim shorter,
        // leaving a dark strip along the bottom.
        canvas.drawRoundRect (rect, bold, bold, penOR2);

        // The hit area is the whole button, rim included.
        mMenuX[0] = ScaleX;
        mMenuY[0] = ScaleY;

        rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight - BottomRim);
        canvas.drawRoundRect (rect, bold, bold, penOR1);

        y1 = rect.bottom - WidthInfo;
        canvas.drawText ("Exit", ScaleX + (mButtomWidth / 2), y1, penInfo1);

        // Places the Action button so its right edge is at ScaleX + mWidth. Example: 100 + 400 -
        // 160 = 340, so it spans 340 to 500 and mirrors Exit at 100 to 260 on a 600 px width.
        ScaleX = ScaleX + mWidth - mButtomWidth;
        rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight);
        canvas.drawRoundRect (rect, bold, bold, penOR2);

        mMenuX[1] = ScaleX;
        mMenuY[1] = ScaleY;

        rect.set(ScaleX, ScaleY, ScaleX + mButtomWidth, ScaleY + mButtomHeight - BottomRim);

        // In state 2 the face is red or orange by mBlink while the item is unacknowledged, and
        // green once acknowledged. Any other state draws plain orange.
        if (mGlobal.mAnalysisAction == 2)
        {
            if (mGlobal.mAnalysisItemAck != mGlobal.mAnalysisItemNow)
            {
                if (mMain.mBlink)
                {
                    canvas.drawRoundRect (rect, bold, bold, penR);
                }
                else
                {
                    canvas.drawRoundRect (rect, bold, bold, penOR1);
                }
            }
            else
            {
                canvas.drawRoundRect (rect, bold, bold, penG);
            }
        }
        else
        {
            canvas.drawRoundRect (rect, bold, bold, penOR1);
        }
        y1 = rect.bottom - WidthInfo;
        canvas.drawText ("Action", ScaleX + (mButtomWidth / 2), y1, penInfo1);
    }
}
