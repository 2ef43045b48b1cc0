/*
 * Draws a LoadingDrawable as a square centred in the view and starts or stops its animation as the
 * view is shown, hidden, attached or detached. The view is set as the drawable's callback and
 * verifyDrawable accepts it, so the drawable's invalidations redraw this view.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.LoadingDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;

/**
 * A spinning loading indicator centred in the view. It spins only while shown.
 */
public class LoadingProgress extends View {
    private LoadingDrawable mDrawable;

    public LoadingProgress(Context context) {
        this(context, null);
    }

    public LoadingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDrawable = new LoadingDrawable(context);
        mDrawable.setColorSchemeColors(ContextCompat.getColor(context, R.color.skin_color_text_third));
        mDrawable.setCallback(this);
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        // Without this, the view ignores the drawable's redraw requests and the spinner does not
        // move on screen.
        return who == mDrawable || super.verifyDrawable(who);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Gives the drawable the largest centred square: in a 200x100 view the radius is 50 and
        // the bounds are 50,0 to 150,100.
        int radius = Math.min(w, h) / 2;
        mDrawable.setBounds(w / 2 - radius, h / 2 - radius, w / 2 + radius, h / 2 + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mDrawable.draw(canvas);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called from the super constructor too, before the drawable exists.
        if (mDrawable == null) {
            return;
        }
        // isShown also checks every ancestor, so hiding a parent stops the spin as well.
        if (isShown()) {
            mDrawable.start();
        } else {
            mDrawable.stop();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the animation stopped by onDetachedFromWindow when the view comes back into a
        // window.
        if (isShown()) {
            mDrawable.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the super call so the animation does not keep running for a view that has
        // left its window.
        mDrawable.stop();
        super.onDetachedFromWindow();
    }
}
