/*
 * Fills its whole area with the skin's divider colour. The colour is read from the current skin
 * when the view is built, and applySkin replaces it and redraws whenever the skin manager offers a
 * new one.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.base.ISkinable;

/**
 * A divider line filled with the skin divider colour.
 */
public class DividerView extends View implements ISkinable {
    private int mColor;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Initial colour from the active skin through Utility, so the view is right before any
        // skin change arrives.
        mColor = Utility.getSkinColor(context, R.color.skin_color_divider);
    }

    @Override
    public void applySkin(ResourceManager resourceManager) {
        // Looked up by resource name, which must match the colour's name in the skin package.
        int color = resourceManager.getColor("skin_color_divider");
        // -1 means the skin has no such colour.
        if (color != -1) {
            mColor = color;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // drawColor ignores padding and fills the whole canvas.
        canvas.drawColor(mColor);
    }
}
