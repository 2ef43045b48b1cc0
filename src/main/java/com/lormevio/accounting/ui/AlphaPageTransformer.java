package com.lormevio.accounting.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 透明度动画效果
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    private static float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0.7f);
        } else if (position <= 0) { // [-1,0]
            // Alpha drops linearly from 1 at the center to 0.7 one page away. For example,
            // position -0.5 gives 0.85. Pages further out stay at 0.7, so there is no jump.
            view.setAlpha((float) (1-Math.abs(position*.3)));
        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            view.setAlpha((float) (1-Math.abs(position*.3)));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0.7f);
        }

    }
}
