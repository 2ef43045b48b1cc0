/*
 * Draws a color swatch as an outlined ring with a filled inner circle, and acts as a Checkable
 * whose check state animates the inner circle's radius. init reads the color, stroke width,
 * unchecked radius and initial state from attributes. onSizeChanged snaps the radius to the
 * resting value for the current state. setChecked starts a ScrollerCompat run from the current
 * radius to the target radius. computeScroll then copies the scroller's x offset into the radius
 * on each frame until the run finishes.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;

import com.lormevio.accounting.R;

public class CardColorView extends View implements Checkable {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor;
    private int mStrokeWidth;
    private int mCircleR;
    private boolean mChecked;

    /**
     * The scroller serves only as a one-dimensional interpolator: its x value is the inner radius
     * and y always stays 0.
     */
    private ScrollerCompat mAnimScroller;
    private int mCurrentR;

    public CardColorView(Context context) {
        super(context);
        init(context, null);
    }

    public CardColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CardColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public CardColorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mAnimScroller = ScrollerCompat.create(context);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CardColorView);
        mColor = array.getColor(R.styleable.CardColorView_ccv_color, 0xFFFF0000);
        mStrokeWidth = array.getDimensionPixelSize(R.styleable.CardColorView_ccv_strokeWidth, 1);
        // The default of 20 is returned as raw pixels when the attribute is absent, not converted
        // from dp.
        mCircleR = array.getDimensionPixelOffset(R.styleable.CardColorView_ccv_circleRadius, 20);
        mChecked = array.getBoolean(R.styleable.CardColorView_ccv_checked, false);
        array.recycle();
    }

    public void setColor(int color) {
        this.mColor = color;
        this.postInvalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.mStrokeWidth = strokeWidth;
        this.postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Any running animation is dropped and the radius jumps to its resting value, because the
        // checked radius depends on size; an 80x60 view that is checked gets 30.
        mAnimScroller.abortAnimation();
        mCurrentR = mChecked ? Math.min(getWidth(), getHeight()) / 2 : mCircleR;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mColor);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centered on the circle's edge, so insetting the radius by the stroke width
        // keeps it inside the view; a 60px side with a 2px stroke gives 28.
        int outterR = Math.min(getWidth(), getHeight()) / 2 - mStrokeWidth;
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, outterR, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        // Drawn in the same color as the ring; when checked it grows to half the shorter side and
        // covers the ring.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCurrentR, mPaint);
    }

    @Override
    public void computeScroll() {
        // While the scroller reports progress, the radius advances and another frame is requested,
        // so the animation keeps itself going until the scroller finishes.
        if (mAnimScroller.computeScrollOffset()) {
            mCurrentR = mAnimScroller.getCurrX();
            ViewCompat.postInvalidateOnAnimation(this);
        }
        super.computeScroll();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.mChecked != checked) {
            // startScroll takes a delta; going from 20 to 30 passes dx 10. If this runs before
            // layout, the width and height are 0, so a checked target is 0.
            int destR = checked ? Math.min(getWidth(), getHeight()) / 2 : mCircleR;
            mAnimScroller.startScroll(mCurrentR, 0, destR - mCurrentR, 0);
            // The state flips at once, so isChecked returns the new value while the radius is
            // still animating.
            this.mChecked = checked;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
