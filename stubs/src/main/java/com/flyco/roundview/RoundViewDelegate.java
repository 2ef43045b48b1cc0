// Stand-in for FlycoRoundView (com.flyco.roundview): builds the rounded background of a round view.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View mView;
    private int mBackgroundColor;
    private boolean mIsRadiusHalfHeight;
    private boolean mUsed;

    RoundViewDelegate(View view) {
        mView = view;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        apply();
    }

    public void setIsRadiusHalfHeight(boolean isRadiusHalfHeight) {
        mIsRadiusHalfHeight = isRadiusHalfHeight;
        apply();
    }

    /** Rebuilds the background once the delegate is in use; views call it again when their size changes. */
    void apply() {
        mUsed = true;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mBackgroundColor);
        drawable.setCornerRadius(mIsRadiusHalfHeight ? mView.getHeight() / 2f : 0);
        mView.setBackground(drawable);
    }

    void onSizeChanged() {
        if (mUsed) apply();
    }
}
