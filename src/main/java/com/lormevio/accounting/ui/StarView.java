/*
 * Custom View that builds a fresh set of NUM_STARFLAKES StarFlake objects, scattered over the
 * current area, whenever its width or height changes. All of them share one filled, anti-aliased
 * Paint tinted from a color resource.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lormevio.accounting.R;

public class StarView extends View {
    /**
     * Stays null until the first size change reaches initSnow.
     */
    private StarFlake[] mStarFlakes;
    private static final int NUM_STARFLAKES = 10;
    private static final int DELAY = 5;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilding discards every flake's current position, so it only happens when the size
        // really differs.
        if (w != oldw || h != oldh)
            initSnow(w, h);
    }

    private void initSnow(int width, int height) {
        // One Paint is created per rebuild and handed to every flake, so changing it would recolor
        // all of them at once.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getContext().getColor(R.color.skin_color_text_third));
        paint.setStyle(Paint.Style.FILL);

        mStarFlakes = new StarFlake[NUM_STARFLAKES];
        for (int i = 0; i < mStarFlakes.length; i++)
            mStarFlakes[i] = StarFlake.create(width, height, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
