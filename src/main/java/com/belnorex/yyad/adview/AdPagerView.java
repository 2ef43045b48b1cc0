/*
 * Shows a row of tappable titles, a sliding underline and a ViewPager whose pages are AdViews, one
 * per title. updateTitle rebuilds the titles, the pages and the parallel list of page ids
 * together, then refreshes the adapter and redraws the indicator for the current page. The adapter
 * serves views straight from mPages, so a page lives until the next updateTitle. Data arrives
 * later through updatePageData, which finds the page by id and passes it the position stored by
 * setAdPos. Nothing here moves the indicator on swipes; addOnPageChangeListener lets a caller
 * connect page changes to animateIndicator.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.AdView;
import com.belnorex.yyad.addata.AdData;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub pages of a service page: a title strip with an indicator over a pager holding one AdView per
 * title.
 */
public class AdPagerView extends LinearLayout {
    /**
     * Title strip; its child count is what animateIndicator divides the width by.
     */
    private final LinearLayout mTitles;
    private final View mIndicator;
    private final ViewPager mPager;
    /**
     * mPages and mPageIds are parallel: index i of each belongs to title i, and updatePageData
     * relies on that alignment.
     */
    private final List<AdView> mPages = new ArrayList<>();
    private final List<String> mPageIds = new ArrayList<>();
    /**
     * Passed to every page's updateData; it stays null until setAdPos is called, so set it before
     * data arrives.
     */
    private String mAdPos;

    public AdPagerView(Context context) {
        this(context, null);
    }

    public AdPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitles = new LinearLayout(context);
        addView(mTitles, new LayoutParams(LayoutParams.MATCH_PARENT, AdUtils.dip2px(context, 40)));
        mIndicator = new View(context);
        mIndicator.setBackgroundColor(0xFFEE4F4F);
        // Starts at zero width; animateIndicator sizes it to one title's share of the view.
        addView(mIndicator, new LayoutParams(0, AdUtils.dip2px(context, 2)));
        mPager = new ViewPager(context);
        // A generated id lets the pager save and restore its state like any other view with an id.
        mPager.setId(View.generateViewId());
        // Zero height with weight 1 makes the pager fill whatever the strip and indicator leave.
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Pages still in mPages keep their index; pages dropped by updateTitle report
                // POSITION_NONE, so notifyDataSetChanged removes them instead of keeping stale
                // views.
                int index = mPages.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page object is reused rather than built here, so a page keeps its data when
                // it scrolls out and back.
                AdView page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setAdPos(String adPos) {
        mAdPos = adPos;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mPager.addOnPageChangeListener(listener);
    }

    public ViewPager getViewPager() {
        return mPager;
    }

    /**
     * One page per title, known by the page id at the same index; tapping a title turns to its
     * page.
     */
    public void updateTitle(List<String> titles, List<String> pageIds) {
        mTitles.removeAllViews();
        mPages.clear();
        mPageIds.clear();
        mPageIds.addAll(pageIds);
        for (int i = 0; i < titles.size(); i++) {
            // Final copy of the index for the click listener to capture.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setText(titles.get(i));
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Weight 1 on each title splits the strip width equally.
            mTitles.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mPages.add(new AdView(getContext()));
        }
        // Called only after both lists are filled, so the adapter sees the new count and positions
        // together.
        mPager.getAdapter().notifyDataSetChanged();
        animateIndicator(mPager.getCurrentItem());
    }

    public void animateIndicator(int position) {
        int count = mTitles.getChildCount();
        if (count == 0) {
            return;
        }
        // For example, 1080 px across 4 titles gives 270 px per title, and position 2 slides the
        // bar to 540 px. Before layout getWidth() is 0, so the bar gets zero width.
        int width = getWidth() / count;
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        // Layout params are set again only when the width changes, which avoids a layout pass on
        // every call.
        if (lp.width != width) {
            lp.width = width;
            mIndicator.setLayoutParams(lp);
        }
        mIndicator.animate().translationX(width * position).start();
        for (int i = 0; i < count; i++) {
            ((TextView) mTitles.getChildAt(i)).setTextColor(i == position ? 0xFFEE4F4F : 0xFF333333);
        }
    }

    /**
     * The data goes to the page with that id, whichever page is current when it arrives; data for
     * an id that no page here has is ignored.
     */
    public void updatePageData(String pageId, List<AdData> data) {
        // indexOf compares with equals and takes the first match if an id is repeated.
        int index = mPageIds.indexOf(pageId);
        if (index < 0) {
            return;
        }
        mPages.get(index).updateData(data, mAdPos);
    }
}
