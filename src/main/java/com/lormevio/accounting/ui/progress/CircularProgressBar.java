/*
 * Draws a progress ring centred in the view. setProgress and setCircleWidth only store a value and
 * invalidate. onDraw works out the ring square from the current size on each frame, then paints
 * the full track and the progress arc over it with one shared paint.
 */
package com.lormevio.accounting.ui.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;

/**
 * A ring filled clockwise from the top by a progress of 0 to 100 over a divider-coloured track.
 * The ring width is in pixels.
 */
public class CircularProgressBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mCircleWidth;
    private int mProgress;
    private int mTrackColor;
    private int mProgressColor;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default ring width is 3 dp converted to pixels; setCircleWidth replaces it with a
        // raw pixel value.
        mCircleWidth = (int) (context.getResources().getDisplayMetrics().density * 3);
        mTrackColor = ContextCompat.getColor(context, R.color.skin_color_divider);
        mProgressColor = ContextCompat.getColor(context, R.color.theme_FFDC4D);
        mPaint.setStyle(Paint.Style.STROKE);
        // Round caps give the arc rounded ends that reach half the ring width past the swept
        // angle.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCircleWidth(int circleWidth) {
        mCircleWidth = circleWidth;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mCircleWidth / 2f;
        float size = Math.min(getWidth(), getHeight());
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // square. For example, a 100 px view with a 6 px ring gives an arc rect from 3 to 97.
        mRect.set((getWidth() - size) / 2 + half, (getHeight() - size) / 2 + half,
                (getWidth() + size) / 2 - half, (getHeight() + size) / 2 - half);
        mPaint.setStrokeWidth(mCircleWidth);
        mPaint.setColor(mTrackColor);
        canvas.drawArc(mRect, 0, 360, false, mPaint);
        // A progress of 0 or less shows only the track.
        if (mProgress > 0) {
            mPaint.setColor(mProgressColor);
            // The arc starts at -90 degrees (the top) and sweeps 3.6 degrees per point, so a
            // progress of 25 sweeps 90 degrees.
            canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mPaint);
        }
    }
}
