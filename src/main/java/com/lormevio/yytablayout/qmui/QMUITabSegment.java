/*
 * Shows a horizontal row of text tabs that scrolls when the tabs overflow and keeps one selected
 * index, which can be mirrored with a ViewPager. Tabs and style values are only stored until
 * notifyDataChanged rebuilds the container as TextViews, so addTab and the setters need that call
 * afterwards. A click goes through onTabClick, which either reports a double tap or calls
 * selectTab. selectTab repaints the colors, moves the pager and notifies listeners. A pager swipe
 * comes back into selectTab through the page listener.
 */
package com.lormevio.yytablayout.qmui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs. The tabs share the width when they fit and scroll when they do not;
 * the selected tab takes the selected color.
 */
public class QMUITabSegment extends HorizontalScrollView {
    private final LinearLayout mContainer;
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    /**
     * -1 means nothing is selected yet, so the first selection reports no unselect and every tab
     * is painted in the normal color.
     */
    private int mSelectedIndex = -1;
    private int mSelectedColor = 0xFF000000;
    private int mNormalColor = 0xFF666666;
    /**
     * Pixels; the constructor's default is 16sp converted for the display density, and
     * notifyDataChanged applies it as COMPLEX_UNIT_PX so it is not scaled twice.
     */
    private int mTabTextSize;
    private int mItemSpaceInScrollMode;
    /**
     * Uptime in milliseconds of the latest click on any tab, used by onTabClick to spot a double
     * tap.
     */
    private long mLastClickTime;
    private ViewPager mViewPager;

    public static class Tab {
        private final CharSequence text;

        public Tab(CharSequence text) {
            this.text = text;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // When the tabs are narrower than the view, the container is stretched to the view's width
        // so the weights can spread them; wider content scrolls instead.
        setFillViewport(true);
        mTabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        mContainer = new LinearLayout(context);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public QMUITabSegment addTab(Tab tab) {
        mTabs.add(tab);
        return this;
    }

    public void setDefaultSelectedColor(int color) {
        mSelectedColor = color;
    }

    public void setDefaultNormalColor(int color) {
        mNormalColor = color;
    }

    /**
     * Size in pixels.
     */
    public void setTabTextSize(int textSize) {
        mTabTextSize = textSize;
    }

    public void setItemSpaceInScrollMode(int itemSpace) {
        mItemSpaceInScrollMode = itemSpace;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    /**
     * Rebuilds the tab views after tabs or styles changed.
     */
    public void notifyDataChanged() {
        mContainer.removeAllViews();
        for (int i = 0; i < mTabs.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setText(mTabs.get(i).text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabTextSize);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(index);
                }
            });
            // WRAP_CONTENT with weight 1 lets each tab take its text width and then share any
            // spare width equally.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT, 1);
            // The gap goes only between tabs, never before the first, and it applies whether or
            // not the row scrolls.
            if (i > 0) {
                lp.leftMargin = mItemSpaceInScrollMode;
            }
            mContainer.addView(tv, lp);
        }
        // mSelectedIndex is kept across rebuilds, so the new views are painted with the existing
        // selection; an index past the new count leaves every tab normal.
        updateTabColors();
    }

    /**
     * Selecting the current tab again reports a reselect.
     */
    public void selectTab(int index) {
        // Out-of-range indexes, including any index while there are no tabs, are ignored without a
        // callback.
        if (index < 0 || index >= mTabs.size()) {
            return;
        }
        if (index == mSelectedIndex) {
            // Iterating a copy lets a listener add or remove listeners during its callback without
            // a ConcurrentModificationException.
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onTabReselected(index);
            }
            return;
        }
        int old = mSelectedIndex;
        // The index is stored before setCurrentItem, so the page listener sees position equal to
        // mSelectedIndex and does not call selectTab a second time.
        mSelectedIndex = index;
        updateTabColors();
        if (mViewPager != null && mViewPager.getCurrentItem() != index) {
            mViewPager.setCurrentItem(index);
        }
        // Each listener gets the unselect and then the select, e.g. moving from 0 to 2 gives
        // onTabUnselected(0) then onTabSelected(2); a first selection skips the unselect.
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (old >= 0) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(index);
        }
    }

    /**
     * Links the tabs and the pager both ways. With useAdapterTitle the tabs are rebuilt from the
     * adapter's page titles.
     */
    public void setupWithViewPager(ViewPager viewPager, boolean useAdapterTitle) {
        mViewPager = viewPager;
        // Without an adapter or with useAdapterTitle false, the current tabs are kept and only the
        // pager link is made.
        if (useAdapterTitle && viewPager.getAdapter() != null) {
            PagerAdapter adapter = viewPager.getAdapter();
            mTabs.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                mTabs.add(new Tab(adapter.getPageTitle(i)));
            }
            notifyDataChanged();
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The check drops page changes that selectTab itself caused, so those changes
                // produce no reselect callbacks.
                if (position != mSelectedIndex) {
                    selectTab(position);
                }
            }
        });
    }

    private void onTabClick(int index) {
        long now = SystemClock.uptimeMillis();
        // It is a double tap only on the already selected tab. With a 300 ms timeout, clicks at
        // 1000 and 1200 on that tab give 200 < 300; a first click on another tab always selects
        // it.
        boolean doubleTap = index == mSelectedIndex && now - mLastClickTime < ViewConfiguration.getDoubleTapTimeout();
        mLastClickTime = now;
        if (doubleTap) {
            for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
                listener.onDoubleTap(index);
            }
        } else {
            selectTab(index);
        }
    }

    /**
     * The loop goes over the built child views, not mTabs, so only tabs already built by
     * notifyDataChanged get colors.
     */
    private void updateTabColors() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            ((TextView) mContainer.getChildAt(i)).setTextColor(i == mSelectedIndex ? mSelectedColor : mNormalColor);
        }
    }
}
