/*
 * A floating image that follows the finger within its parent and reports a tap as a click.
 * onTouchEvent records the start of each gesture, switches to dragging once the finger passes the
 * touch slop, and moves the view through its translation, which moveTo clamps to the parent's
 * bounds.
 */
package com.lormevio.accounting.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A floating image the user can drag anywhere inside its parent. A touch that does not move
 * beyond the touch slop counts as a click and goes to the onDragViewClickListener.
 */
public class DragAdsImage extends AppCompatImageView {
    /**
     * System touch slop in pixels, the distance a finger may move and still count as a tap.
     */
    private final int mTouchSlop;
    private onDragViewClickListener mListener;
    private float mDownRawX;
    private float mDownRawY;
    private float mDownTranslationX;
    private float mDownTranslationY;
    private boolean mDragging;

    public DragAdsImage(Context context) {
        this(context, null);
    }

    public DragAdsImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragAdsImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragViewClickListener(onDragViewClickListener listener) {
        mListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as its
                // translation changes.
                mDownRawX = event.getRawX();
                mDownRawY = event.getRawY();
                // Translation at touch-down; moves are applied relative to it, so successive drags
                // add up.
                mDownTranslationX = getTranslationX();
                mDownTranslationY = getTranslationY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownRawX;
                float dy = event.getRawY() - mDownRawY;
                // Once the slop is passed the gesture stays a drag even if the finger comes back,
                // and a drag never becomes a click.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // The new position is where the view started plus the finger's distance from
                    // touch-down.
                    moveTo(mDownTranslationX + dx, mDownTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release without a drag is a click; with no listener it is ignored.
                if (!mDragging && mListener != null) {
                    mListener.onDragViewClick(this);
                }
                return true;
            default:
                // Every event is consumed, including down, which keeps the later moves and up
                // coming to this view.
                return true;
        }
    }

    /**
     * Keeps the whole image inside the parent.
     */
    private void moveTo(float translationX, float translationY) {
        // The translation range keeps the whole view inside the parent. For example in a 1080-wide
        // parent with left 900 and right 1000, translation x lies from -900 to 80.
        View parent = (View) getParent();
        float minX = -getLeft();
        float maxX = parent.getWidth() - getRight();
        float minY = -getTop();
        float maxY = parent.getHeight() - getBottom();
        setTranslationX(Math.max(minX, Math.min(maxX, translationX)));
        setTranslationY(Math.max(minY, Math.min(maxY, translationY)));
    }

    public interface onDragViewClickListener {
        void onDragViewClick(DragAdsImage dragAdsImage);
    }
}
