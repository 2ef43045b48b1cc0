/*
 * A ScrollView that walks its whole view tree on each ACTION_DOWN and notifies a listener about
 * views the touch falls outside of. It then lets ScrollView handle the touch as usual.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 检测输入框被edittext挡住
 * <p/>
 * A Monitor ScrollView
 */
public class MonitorTouchScrollView extends ScrollView {

    public interface onTouchChildViewListener {
        void onTouchChildView();
    }

    private onTouchChildViewListener mListener;

    public MonitorTouchScrollView(Context context) {
        super(context);
    }

    public MonitorTouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取child View是否被点击
     */
    private boolean checkChildIsPress(MotionEvent ev, View child) {
        // Raw event coordinates and getLocationOnScreen are both screen-relative, so they compare
        // directly. Points on an edge count as inside.
        float eventX = ev.getRawX();
        float eventY = ev.getRawY();
        int[] location = new int[2];
        child.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        final int right = left + child.getWidth();
        final int bottom = top + child.getHeight();

        if (eventX < left || eventX > right || eventY < top || eventY > bottom) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置监听器
     */
    public void setOnTouchChildViewListener(onTouchChildViewListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // 按下
            case MotionEvent.ACTION_DOWN:
                // 获取所有的child view
                List<View> childlist = getAllChildren(this);
                // The listener is called once for each view in the tree, this ScrollView included,
                // whose rectangle does not contain the touch. One press can therefore trigger it
                // several times or not at all.
                for (View view : childlist) {
                    // 检测每个child view是否被按下
                    if (!checkChildIsPress(ev, view))
                        if (mListener != null)
                            mListener.onTouchChildView();

                }
                break;

            default:
                break;

        }
        // The return value comes from ScrollView, so scrolling behaves normally whatever the
        // listener does.
        return super.onTouchEvent(ev);
    }

    /**
     * 递归查看的ViewGroup的children view()
     */
    private List<View> getAllChildren(View v) {

        // This is a pre-order walk: each ViewGroup is listed before its descendants, and a
        // non-group view comes back as a single-item list.
        if (!(v instanceof ViewGroup)) {
            ArrayList<View> viewArrayList = new ArrayList<View>();
            viewArrayList.add(v);
            return viewArrayList;
        }

        ArrayList<View> result = new ArrayList<View>();
        result.add(v);

        ViewGroup vg = (ViewGroup) v;
        for (int i = 0; i < vg.getChildCount(); i++) {

            result.addAll(getAllChildren(vg.getChildAt(i)));
        }
        return result;
    }

}
