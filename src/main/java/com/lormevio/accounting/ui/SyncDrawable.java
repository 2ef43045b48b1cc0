/*
 * Sync status icon that swaps its base image per state and, while syncing, animates an arrow
 * rising through the lower three quarters of the image. setState loads drawables, lays them out
 * through resetDrawableBounds, and starts or stops a looping ValueAnimator. The animator's
 * listener writes moveH and invalidates, and draw reads moveH to offset the arrow. onBoundsChange
 * repeats the layout and resets the animator's range so the travel matches the current height.
 */
package com.lormevio.accounting.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.VectorEnabledTintResources;

import com.lormevio.accounting.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SyncDrawable extends Drawable implements Animatable {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_OK = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_SYNCING = 3;

    private Drawable mBaseDrawable;
    private Drawable mArrowDrawable;
    private ValueAnimator mAnimator;

    private float moveH;
    /**
     * Starts at -1, outside every SyncState, so the constructor's setState(STATE_NORMAL) always
     * passes the same-state check and mBaseDrawable is set before draw runs.
     */
    private int state = -1;

    public SyncDrawable(@NonNull Context context) {
        setState(context, STATE_NORMAL);
    }

    public void setState(@NonNull Context context, @SyncState int state) {
        if (this.state == state) return;
        this.state = state;
        Resources resources = context.getResources();
        // Wraps the resources in appcompat's VectorEnabledTintResources when it reports it should
        // be used, unless they are already wrapped, so the drawables below load through it.
        if (VectorEnabledTintResources.shouldBeUsed() &&
                !(resources instanceof VectorEnabledTintResources))
            resources = new VectorEnabledTintResources(context, resources);

        switch (state) {
            case STATE_NORMAL:
                mBaseDrawable = resources.getDrawable(R.drawable.ic_sync_normal_new);
                break;
            case STATE_OK:
                mBaseDrawable = resources.getDrawable(R.drawable.ic_sync_ok);
                break;
            case STATE_FAILED:
                mBaseDrawable = resources.getDrawable(R.drawable.ic_sync_failed);
                break;
            case STATE_SYNCING:
                mBaseDrawable = resources.getDrawable(R.drawable.ic_sync_cloud);
                // The arrow is loaded once and kept after leaving this state; draw shows it only
                // while the animator runs.
                if (mArrowDrawable == null)
                    mArrowDrawable = resources.getDrawable(R.drawable.ic_sync_arrow);
                break;
        }
        resetDrawableBounds();
        if (state == STATE_SYNCING)
            start();
        else
            stop();

        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        resetDrawableBounds();
        if (mAnimator != null)
            mAnimator.setFloatValues(0, bounds.height());
    }

    private void resetDrawableBounds() {
        Rect rect = getBounds();
        // Bounds stay empty until the host sets them, so layout waits for onBoundsChange.
        if (rect.width() <= 0) return;
        if (mBaseDrawable != null)
            mBaseDrawable.setBounds(rect);
        if (mArrowDrawable != null) {
            // The arrow is scaled to a quarter of the width, centered horizontally, with its top
            // at the bottom edge. For example, 96x96 bounds at the origin and a 24x32 arrow give
            // scale 1 and arrow bounds (36, 96, 60, 128), fully hidden until draw translates it
            // up.
            float scale = rect.width() / 4f / mArrowDrawable.getIntrinsicWidth();
            int width = (int) (scale * mArrowDrawable.getIntrinsicWidth());
            int height = (int) (scale * mArrowDrawable.getIntrinsicHeight());
            int left = rect.left + (rect.width() - width) / 2;
            mArrowDrawable.setBounds(left, rect.height(), left + width, rect.height() + height);
        }

    }

    @Override
    public void start() {
        if (mAnimator != null && mAnimator.isRunning()) return;

        if (mAnimator == null) {
            mAnimator = new ValueAnimator();
            mAnimator.setDuration(1000);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setRepeatMode(ValueAnimator.RESTART);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    moveH = (float) animation.getAnimatedValue();
                    invalidateSelf();
                }
            });
        }

        // The range is set on every start and on every bounds change. moveH goes from 0 to
        // the full height each second.
        mAnimator.setFloatValues(0, getBounds().height());
        mAnimator.start();
    }

    @Override
    public void stop() {
        if (mAnimator != null && mAnimator.isRunning()) {
            // end() jumps the animator to its final value and stops it, so isRunning turns false
            // and the redraw leaves the arrow out.
            mAnimator.end();
            invalidateSelf();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator != null && mAnimator.isRunning();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        mBaseDrawable.draw(canvas);

        if (isRunning() && mArrowDrawable != null) {
            Rect rect = getBounds();
            // Everything above the top quarter is clipped away; with height 96 the clip starts at
            // y = 24.
            int top2 = rect.top + rect.height() / 4;

            //上方裁剪
            int restoreCount = canvas.save();
            canvas.clipRect(rect.left, top2, rect.right, rect.bottom);

            canvas.save();
            // The arrow rises by moveH, so at moveH = 96 its top reaches y = 0, though only the
            // part below the clip top shows.
            canvas.translate(0, -moveH);
            mArrowDrawable.draw(canvas);
            int offset = rect.height() / 4;
            if (moveH < offset) {
                // restore pops only the translation, and the clip from the first save stays. The
                // second copy, shifted by offset - height - moveH, covers the start of each cycle.
                // With height 96 and moveH = 10 its top sits at 96 - 72 - 10 = 14, straddling the
                // clip edge at 24.
                canvas.restore();
                canvas.translate(0, -rect.height() + offset - moveH);
                mArrowDrawable.draw(canvas);
            }

            //restore
            canvas.restoreToCount(restoreCount);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mBaseDrawable != null)
            mBaseDrawable.setAlpha(alpha);
        if (mArrowDrawable != null)
            mArrowDrawable.setAlpha(alpha);

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (mBaseDrawable != null) {
            if (colorFilter != null)
                mBaseDrawable.setColorFilter(colorFilter);
            else
                mBaseDrawable.clearColorFilter();
        }
        if (mArrowDrawable != null) {
            if (colorFilter != null)
                mArrowDrawable.setColorFilter(colorFilter);
            else
                mArrowDrawable.clearColorFilter();
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @IntDef({STATE_NORMAL, STATE_OK, STATE_FAILED, STATE_SYNCING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SyncState {
    }
}
