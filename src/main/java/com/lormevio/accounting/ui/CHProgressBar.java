/*
 * Shows either a spinning loading animation or a horizontal filled bar for determinate progress,
 * chosen by an indeterminate flag that starts true. init creates both drawables in a theme text
 * color, onSizeChanged sizes them, and onDraw paints whichever one the flag selects. The loading
 * animation is started and stopped to follow the flag, the visibility, and attach or detach from
 * the window. setProgress passes a fraction to the bar drawable.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.LoadingDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

public class CHProgressBar extends View {
    private LoadingDrawable mIndeterminateDrawable;
    private ProgressDrawable mProgressDrawable;
    private boolean mIndeterminate = true;

    public CHProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public CHProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CHProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mIndeterminateDrawable = new LoadingDrawable(context);
        mIndeterminateDrawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.skin_color_text_third));

        // The bar's corner radius is 5 dp run through Utility.dip2px.
        float progressCornerSize = Utility.dip2px(context, 5f);
        mProgressDrawable = new ProgressDrawable(context, progressCornerSize);
    }

    /**
     * percent is a fraction, not 0 to 100: the bar width is bounds width times percent, so 0.5
     * fills half and values are not clamped. This does not clear mIndeterminate, so the bar only
     * shows after setIndeterminate(false).
     */
    public void setProgress(float percent) {
        mProgressDrawable.setPercent(percent);
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int mWidth = w;
        int mHeight = h;
        // The spinner is a centred square whose radius is half the shorter side minus 4 px,
        // ignoring padding. For example, a 200x100 view gives radius 46 and bounds (54, 4, 146,
        // 96).
        int radius = (Math.min(mWidth, mHeight) >> 1) - 4;
        mIndeterminateDrawable.setBounds(mWidth / 2 - radius, mHeight / 2
                - radius, mWidth / 2 + radius, mHeight / 2 + radius);

        // Unlike the spinner, the bar fills the padded content area.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = mWidth - getPaddingRight();
        int bottom = mHeight - getPaddingBottom();
        mProgressDrawable.setBounds(left, top, right, bottom);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getVisibility() == View.VISIBLE) {
            if (mIndeterminate) {
                mIndeterminateDrawable.draw(canvas);
                // Asking for another frame after every draw keeps the animation moving while
                // indeterminate. The bar branch redraws only when setProgress invalidates.
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                mProgressDrawable.draw(canvas);
            }
        }
    }

    public boolean isIndeterminate() {
        return mIndeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.mIndeterminate = indeterminate;
        // The animation runs only when indeterminate and visible. The isRunning check avoids
        // restarting an animation that is already going.
        if (indeterminate && getVisibility() == View.VISIBLE) {
            if (!mIndeterminateDrawable.isRunning())
                mIndeterminateDrawable.start();
        } else {
            mIndeterminateDrawable.stop();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // The animation state follows the requested visibility before super applies it, so hiding
        // the view also stops the animation.
        if (mIndeterminate && visibility == View.VISIBLE) {
            mIndeterminateDrawable.start();
        } else {
            mIndeterminateDrawable.stop();
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This pairs with the stop on detach, resuming the animation only if the view is still
        // visible and indeterminate.
        if (getVisibility() == View.VISIBLE && mIndeterminate && mIndeterminateDrawable != null)
            mIndeterminateDrawable.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mIndeterminateDrawable != null)
            mIndeterminateDrawable.stop();
    }

    /**
     * Draws a left-anchored rounded rectangle whose width is percent of the bounds width, starting
     * at 0.3 until setPercent is called.
     */
    static class ProgressDrawable extends Drawable {
        private float percent = 0.3f;
        private int progressColor;
        private float cornerSize;

        private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private RectF rectF = new RectF();

        ProgressDrawable(Context context, float cornerSize) {
            this.cornerSize = cornerSize;
            progressColor = ContextCompat.getColor(context, R.color.skin_color_text_third);
        }

        public void setProgressColor(int progressColor) {
            this.progressColor = progressColor;
            invalidateSelf();
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
            invalidateSelf();
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect bounds = getBounds();
            mPaint.setColor(progressColor);
            float width = bounds.width() * percent;
            rectF.set(bounds.left, bounds.top, bounds.left + width, bounds.bottom);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(rectF, cornerSize, cornerSize, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners, the unfilled remainder and any alpha leave
            // pixels uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
