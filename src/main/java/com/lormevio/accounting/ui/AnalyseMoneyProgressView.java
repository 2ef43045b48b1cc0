/*
 * Draws a gauge arc of short radial ticks whose colours run from one end colour to the other, with
 * an arrow inside the arc pointing at the current progress. The arc runs from R_ANGLE below the
 * left horizontal, over the top, to R_ANGLE below the right horizontal. Tick colours are computed
 * on every draw, so setColor only needs to invalidate.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

public class AnalyseMoneyProgressView extends View {
    /**
     * Arc radius as a fraction of the view height.
     */
    private static final float R_PERCENT = 0.73f;
    /**
     * sin(R_ANGLE) = 1 − R_PERCENT = 0.27, about 15.7°, so the arc ends drop 0.27 of the radius
     * below the centre.
     */
    private static final float R_ANGLE = (float) Math.toDegrees(Math.asin(1 - R_PERCENT));

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half the length of each tick along the radius, not half the 3dp stroke width.
     */
    private float halfStrokeLen;

    private Drawable arrowDrawable;
    /**
     * Degrees between adjacent ticks; the drawing loop ends only when this is positive.
     */
    private int mStepAngle = 7;

    private int mColorFrom = 0xffec3dc5;
    private int mColorTo = 0xff01d1ff;
    // 当前进度
    private float mProgress = 0.3f;

    public AnalyseMoneyProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public AnalyseMoneyProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AnalyseMoneyProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mPaint.setStyle(Paint.Style.STROKE);

        float density = context.getResources().getDisplayMetrics().density;
        halfStrokeLen = 2 * density;
        mPaint.setStrokeWidth(3 * density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        arrowDrawable = getResources().getDrawable(R.drawable.ic_analyse_progress_arrow);
        int arrowTop = arrowDrawable.getIntrinsicHeight() / 2;
        int arrowWidth = arrowDrawable.getIntrinsicWidth();
        arrowDrawable.setBounds(0, -arrowTop, arrowWidth, arrowTop);
    }

    public void setColor(int colorFrom, int colorTo) {
        mColorFrom = colorFrom;
        mColorTo = colorTo;
        invalidate();
    }

    /**
     * 设置相邻两个刻度之间的角度
     *
     * @param angle 刻度之间的夹角
     */
    public void setStepAngle(int angle) {
        mStepAngle = angle;
        invalidate();
    }

    /**
     * @param progress [0-1] 之间的进度
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inRadius = getHeight() * R_PERCENT - halfStrokeLen;
        float cy = inRadius;
        float cx = getWidth() / 2;

        float leftAngle = -180 - R_ANGLE;
        float rightAngle = R_ANGLE;

        canvas.save();
        // The centre is pushed down by 2 × halfStrokeLen so the top tick, whose outer end lies
        // inRadius + halfStrokeLen from the centre, stays inside the view.
        canvas.translate(cx, cy + 2 * halfStrokeLen);
        canvas.rotate(leftAngle);
        // Rotation accumulates on the canvas, so each tick is drawn along the rotated x axis; the
        // default 7° step over about 211.3° draws 31 ticks.
        for (float i = leftAngle; i < rightAngle; i += mStepAngle) {
            // Fraction along the arc, 0 at the left end and just under 1 at the last tick, passed
            // to Utility.getStateColor with the two end colours.
            float percent = (i - leftAngle) / (rightAngle - leftAngle);
            int colorPercent = Utility.getStateColor(mColorFrom, mColorTo, percent);
            mPaint.setColor(colorPercent);
            canvas.drawLine(inRadius - halfStrokeLen, 0, inRadius + halfStrokeLen, 0, mPaint);
            canvas.rotate(mStepAngle);
        }
        canvas.restore();

        // Arrow angle; e.g. progress 0.3 gives about −195.7 + 211.3 × 0.3 ≈ −132.3°. Progress is
        // not clamped.
        float deltaAngle = leftAngle + (rightAngle - leftAngle) * mProgress;
        int arrowTop = arrowDrawable.getIntrinsicHeight() / 2;
        int arrowWidth = arrowDrawable.getIntrinsicWidth();
        // The arrow's outer end stops 3 × halfStrokeLen short of the arc, leaving a gap of 2 ×
        // halfStrokeLen before the inner ends of the ticks.
        int startLeft = (int) (inRadius - 3 * halfStrokeLen - arrowWidth);

        canvas.save();
        canvas.translate(cx, cy + 2 * halfStrokeLen);
        canvas.rotate(deltaAngle);
        // Centred on the rotated ray.
        arrowDrawable.setBounds(startLeft, -arrowTop, startLeft + arrowWidth, arrowTop);
        arrowDrawable.draw(canvas);
        canvas.restore();
    }
}
