// Stand-in for SlideAdapter (com.wyh.slideAdapter): a row that slides sideways to show its menus.
package com.wyh.slideAdapter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ItemView extends RecyclerView.ViewHolder {
    private final HorizontalScrollView mScroll;
    int leftMenuWidth;
    int rightMenuWidth;

    @SuppressLint("ClickableViewAccessibility")
    ItemView(HorizontalScrollView scroll) {
        super(scroll);
        mScroll = scroll;
        scroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mScroll.post(new Runnable() {
                        @Override
                        public void run() {
                            int x = mScroll.getScrollX();
                            if (rightMenuWidth > 0 && x > leftMenuWidth + rightMenuWidth / 2) openMenu();
                            else if (leftMenuWidth > 0 && x < leftMenuWidth / 2) mScroll.smoothScrollTo(0, 0);
                            else closeMenu();
                        }
                    });
                }
                return false;
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public ItemView setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public ItemView setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** Opens the right menu, or the left one when there is no right menu. */
    public void openMenu() {
        mScroll.smoothScrollTo(rightMenuWidth > 0 ? leftMenuWidth + rightMenuWidth : 0, 0);
    }

    public void closeMenu() {
        mScroll.smoothScrollTo(leftMenuWidth, 0);
    }

    void resetMenu() {
        mScroll.scrollTo(leftMenuWidth, 0);
    }
}
