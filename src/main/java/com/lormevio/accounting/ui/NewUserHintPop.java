/*
 * Shows a small hint popup of white 12dip text, padded inside a PopupWinDrawable background and
 * dismissed by outside touches. showWithAnchor places it below an anchor view, either
 * left-aligned, centred or right-aligned. It then rebuilds the background with an offset that
 * matches that placement.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lormevio.accounting.utils.Utility;

/**
 * 新用户引导提示
 */

public class NewUserHintPop extends PopupWindow {

    public NewUserHintPop(Context context, String text, int bgOffset) {
        super(context);
        int rLR = Utility.dip2px(context, 16);
        int rT = Utility.dip2px(context, 4);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        TextView tv = new TextView(context);
        tv.setTextColor(0xffffffff);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

        tv.setPadding(rLR, rT, rLR, rT);
        setContentView(tv);
        setBgOffset(bgOffset);
    }

    private void setBgOffset(int bgOffset) {
        int arrW = Utility.dip2px(getContentView().getContext(), 4);
        // The background is rebuilt on each call, so the constructor's offset is replaced by the
        // one computed in showWithAnchor.
        setBackgroundDrawable(new PopupWinDrawable(arrW, 0xff333333, bgOffset, arrW, 0xFF000000, 2));
    }

    public NewUserHintPop showWithAnchor(View customAnchor, int xPixel, int yPixel, int gravity) {
        View v = getContentView();
        DisplayMetrics dm = customAnchor.getContext().getResources().getDisplayMetrics();
        int xPix = dm.widthPixels;
        if (gravity == Gravity.CENTER) {
            // The popup is measured up to the screen width so its width is known before it is
            // shown.
            v.measure(View.MeasureSpec.makeMeasureSpec(xPix, View.MeasureSpec.AT_MOST), ViewGroup.LayoutParams.WRAP_CONTENT);
            int halfW = v.getMeasuredWidth() / 2;
            // Centres the popup under the anchor. A 200px anchor and a 120px popup with xPixel 0
            // give an x offset of 40 and a background offset of 60.
            int tempPos = customAnchor.getWidth() / 2 - halfW + xPixel;

            setBgOffset(halfW + xPixel);
            showAsDropDown(customAnchor, tempPos, yPixel);
        } else if (gravity == Gravity.RIGHT) {
            v.measure(View.MeasureSpec.makeMeasureSpec(xPix, View.MeasureSpec.AT_MOST), ViewGroup.LayoutParams.WRAP_CONTENT);
            int w = v.getMeasuredWidth();

            // Aligns the right edges, so with the same sizes the x offset is 80.
            int tempPos = customAnchor.getWidth() - w + xPixel;
            setBgOffset(-customAnchor.getWidth() / 2 + xPixel);
            showAsDropDown(customAnchor, tempPos, yPixel);
        } else {
            setBgOffset(customAnchor.getWidth() / 2 + xPixel);
            showAsDropDown(customAnchor, xPixel, yPixel);
        }
        return this;
    }
}
