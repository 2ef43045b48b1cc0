/*
 * Wraps an image and a label in a FrameLayout. Callers load pictures through getIv and show or
 * hide the label with setTvVisibility. All measuring is done in onLayout from the bounds passed
 * in, just before FrameLayout positions the two children.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A grid image with a small "GIF" label in its bottom-right corner. The grid places it with
 * layout() only, so the children are measured here to the size it is given.
 */
public class WithTextImageView extends FrameLayout {
    private final ImageView mIv;
    private final TextView mTv;

    public WithTextImageView(Context context) {
        this(context, null);
    }

    public WithTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIv = new ImageView(context);
        mIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mIv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTv = new TextView(context);
        mTv.setText("GIF");
        mTv.setTextColor(Color.WHITE);
        mTv.setTextSize(10);
        mTv.setBackgroundColor(0x66000000);
        int padding = (int) (2 * context.getResources().getDisplayMetrics().density);
        mTv.setPadding(padding * 2, padding, padding * 2, padding);
        // The label wraps its text, and FrameLayout gravity pins it to the end and bottom edges.
        // Because it is added after the image, it is drawn on top of the image.
        addView(mTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    public ImageView getIv() {
        return mIv;
    }

    public void setTvVisibility(int visibility) {
        mTv.setVisibility(visibility);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // EXACTLY makes the image fill the whole given box, so a 120 by 80 px slot gives a 120 by
        // 80 px image.
        mIv.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // AT_MOST lets the label keep its text size while never growing past the box.
        mTv.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        // Must come after both measure calls, because FrameLayout places children using the
        // measured sizes just set.
        super.onLayout(changed, left, top, right, bottom);
    }
}
