/*
 * Adds a floating button to the activity's own window. It can be dragged within limits taken from
 * a reference view, remembers where it was dropped and reports a plain tap to an OnClickListener.
 * The constructor reads the reference view's screen position and measured size, so it must run
 * after that view has been laid out; the saved position is read from preferences at the same time.
 * The touch listener moves the window by updating mParams and writes the final x and y back to
 * preferences on release.
 */
package com.lormevio.accounting.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;

public class FloatingView {
    private LogUtil log = new LogUtil("FloatingView");

    private WindowManager.LayoutParams mParams;
    private View mView;
    private WindowManager mWindowManager;
    private Activity mContext;
    private float slop;
    /**
     * Right and bottom limits for the drag; the bottom limit is the reference view's bottom edge
     * minus 125dp.
     */
    private int maxXPos, maxYPos;
    /**
     * Shared with the touch listener; set once movement passes the touch slop and checked on
     * ACTION_UP to tell a drag from a tap.
     */
    private boolean isDragging;

    private boolean isShowing;

    public interface OnClickListener {
        void onClick();
    }

    private OnClickListener mListener;

    public FloatingView(Activity activity, View refView) {
        mContext = activity;
        mView = LayoutInflater.from(activity).inflate(R.layout.view_voice_floating, null);
        mWindowManager = activity.getWindow().getWindowManager();
        mView.setOnTouchListener(new FloatingOnTouchListener());
        slop = ViewConfiguration.get(activity).getScaledTouchSlop();

        int[] location = new int[2];
        refView.getLocationOnScreen(location);
        int refWidth = refView.getMeasuredWidth();
        int refHeight = refView.getMeasuredHeight();
        maxXPos = location[0] + refWidth;
        maxYPos = location[1] + refHeight;
        // Example: a reference view at y 200 and 1600px tall at density 3 gives 1800, and minus
        // 375 that is 1425.
        maxYPos = maxYPos - Utility.dip2px(mContext, 125);

        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.x = PreferenceUtil.getSpInt(mContext, "SP_VOICE_ICON_POS_X", Utility.dip2px(mContext, 20));
        // The default y is 88dp above that limit, 1161 in the example; the default x is 20dp in
        // from the left.
        mParams.y = PreferenceUtil.getSpInt(mContext, "SP_VOICE_ICON_POS_Y", maxYPos - Utility.dip2px(mContext, 88));
        mParams.format = PixelFormat.RGBA_8888;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void show() {
        try {
            // addView throws if the view is already attached; the catch logs it and isShowing
            // keeps its value.
            mWindowManager.addView(mView, mParams);
            mView.setAlpha(0);
            mView.animate().alpha(1).setStartDelay(20).start();
            isShowing = true;
        } catch (Exception e) {
            log.e("show floating view failed!");
        }
    }

    public void hide() {
        try {
            // removeView throws when the view is not attached; the catch logs it and isShowing is
            // not cleared.
            mWindowManager.removeView(mView);
            mView.setAlpha(1);
            mView.animate().alpha(0).setStartDelay(20).start();
            isShowing = false;
        } catch (Exception e) {
            log.e("hide floating view failed!");
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    private class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    // Only the finger's x is clamped to 0..maxXPos; the window's own x is moved by
                    // the delta from it.
                    nowX = nowX < 0 ? 0 : nowX;
                    nowX = nowX > maxXPos ? maxXPos : nowX;
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    // Example with slop 24: DOWN at x 100, then a MOVE to 110 is ignored, while a
                    // MOVE to 130 moves the window by 30 and starts dragging.
                    if (isDragging || Math.abs(movedX) >= slop || Math.abs(movedY) >= slop) {
                        isDragging = true;
                        mParams.x += movedX;
                        // At or below maxYPos the window's y is pinned to that limit and nowY is
                        // set to it too, so the next delta starts from there.
                        if (nowY >= maxYPos) {
                            mParams.y = maxYPos;
                            nowY = maxYPos;
                        } else {
                            mParams.y += movedY;
                        }
                        mWindowManager.updateViewLayout(v, mParams);
                    }
                    // The last point advances only once dragging has started, so slop is measured
                    // from the DOWN point.
                    if (isDragging) {
                        x = nowX;
                        y = nowY;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Only a drag saves the new position; a release without one counts as a tap.
                    if (isDragging) {
                        PreferenceUtil.setSpInt(mContext, "SP_VOICE_ICON_POS_X", mParams.x);
                        PreferenceUtil.setSpInt(mContext, "SP_VOICE_ICON_POS_Y", mParams.y);
                    } else {
                        if (mListener != null) {
                            mListener.onClick();
                        }
                    }
                    break;
            }
            return true;
        }
    }
}
