/*
 * An ItemDecoration that reserves room after each row in getItemOffsets and paints the line into
 * that room in onDraw. Both methods go through hasDivider, so a skipped row gets neither the space
 * nor the line. Thickness, margins and skip flags are plain fields read on every pass, so changes
 * show on the next layout and draw.
 */
package com.lormevio.accounting.ui.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

/**
 * A line after each row of a list: below the rows of a vertical list, right of the rows of a
 * horizontal one. Height is in pixels; the margins inset the line and add space around it. The
 * default colour is the skin divider colour.
 */
public class RecyclerDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Paint mPaint = new Paint();
    /**
     * This is true only when the constructor received a colour. Otherwise onDraw fetches the skin
     * divider colour again on every draw.
     */
    private boolean mColorSet;
    /**
     * Line thickness in pixels; it stays 1 unless setHeight changes it.
     */
    private int mHeight = 1;
    private int mMarginLeft;
    private int mMarginTop;
    private int mMarginRight;
    private int mMarginBottom;
    private boolean mSkipFirst;
    private boolean mSkipLast;

    public RecyclerDivider() {
        mOrientation = RecyclerView.VERTICAL;
    }

    public RecyclerDivider(int orientation, int color) {
        mOrientation = orientation;
        mPaint.setColor(color);
        mColorSet = true;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public void setMargin(int left, int top, int right, int bottom) {
        mMarginLeft = left;
        mMarginTop = top;
        mMarginRight = right;
        mMarginBottom = bottom;
    }

    public void skipFirstDivider() {
        mSkipFirst = true;
    }

    public void skipLastDivider() {
        mSkipLast = true;
    }

    private boolean hasDivider(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Views with no adapter position get no divider and no space.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        // With skipLastDivider set, the row at count - 1 gets no divider; for 10 items that is
        // position 9.
        return !(mSkipFirst && position == 0) && !(mSkipLast && position == count - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == RecyclerView.VERTICAL) {
            // The space below a row is top margin + line + bottom margin, for example 4 + 1 + 4 =
            // 9 px. The left and right margins only shorten the line.
            outRect.set(0, 0, 0, mMarginTop + mHeight + mMarginBottom);
        } else {
            outRect.set(0, 0, mMarginLeft + mHeight + mMarginRight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!mColorSet) {
            // The colour is looked up from the parent's context on every draw, so a skin change
            // shows on the next frame.
            mPaint.setColor(Utility.getSkinColor(parent.getContext(), R.color.skin_color_divider));
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == RecyclerView.VERTICAL) {
                // The line starts mMarginTop below the row's bottom margin, so it lies inside the
                // space reserved by getItemOffsets.
                int top = child.getBottom() + lp.bottomMargin + mMarginTop;
                c.drawRect(parent.getPaddingLeft() + mMarginLeft, top,
                        parent.getWidth() - parent.getPaddingRight() - mMarginRight, top + mHeight, mPaint);
            } else {
                // For horizontal lists this mirrors the vertical case: the line starts mMarginLeft
                // past the row's right margin.
                int left = child.getRight() + lp.rightMargin + mMarginLeft;
                c.drawRect(left, parent.getPaddingTop() + mMarginTop,
                        left + mHeight, parent.getHeight() - parent.getPaddingBottom() - mMarginBottom, mPaint);
            }
        }
    }
}
