/*
 * Card container with a white, rounded, shadowed background of 10dp radii, and an optional
 * foreground color that the background drawable paints over the card and its children.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.MRoundRectDrawableWithShadow;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 卡片view，具备半透明前景，背景
 */
public class AnalyseCardView extends FrameLayout {

    private MRoundRectDrawableWithShadow bgDrawable;
    /**
     * 0 means no foreground; a color with zero alpha is also skipped in draw.
     */
    private int foregroundColor = 0;

    public AnalyseCardView(Context context) {
        super(context);
        init(context);
    }

    public AnalyseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnalyseCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Resources res = context.getResources();
        float density = res.getDisplayMetrics().density;
        float r = density * 10;
        bgDrawable = new MRoundRectDrawableWithShadow(getResources(), ColorStateList.valueOf(Color.WHITE), r, r, r);
        // super is called because this class turns its own background setters into no-ops.
        super.setBackgroundDrawable(bgDrawable);
    }

    public void setForegroundColor(int color) {
        this.foregroundColor = color;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // The foreground is drawn after the children so it covers the whole card.
        super.draw(canvas);
        if (foregroundColor != 0 && Color.alpha(foregroundColor) != 0) {
            bgDrawable.drawForeground(canvas, foregroundColor);
        }
    }

    /**
     * Ignored so the shadowed background cannot be replaced.
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {

    }

    @Override
    public void setBackground(Drawable background) {

    }

}
