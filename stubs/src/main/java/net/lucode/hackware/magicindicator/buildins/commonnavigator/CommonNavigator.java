// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): lays the adapter's titles out in a row and the indicator over them.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private final HorizontalScrollView mScroll;
    private final FrameLayout mContent;
    private final LinearLayout mTitles;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    private int mSelected = -1;

    public CommonNavigator(Context context) {
        super(context);
        mScroll = new HorizontalScrollView(context);
        mScroll.setHorizontalScrollBarEnabled(false);
        mScroll.setFillViewport(true);
        mContent = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        mContent.addView(mTitles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScroll.addView(mContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(mScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike the library, which builds its title row once the navigator is attached to a
     * MagicIndicator, this stub builds the titles and indicator at once and re-selects the last
     * index, clamped to the new count.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        mTitles.removeAllViews();
        if (mIndicator != null) mContent.removeView((View) mIndicator);
        for (int i = 0; i < adapter.getCount(); i++) {
            mTitles.addView((View) adapter.getTitleView(getContext(), i),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator != null) {
            mContent.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        int selected = mSelected < 0 ? 0 : mSelected;
        mSelected = -1;
        if (adapter.getCount() > 0) onPageSelected(Math.min(selected, adapter.getCount() - 1));
    }

    @Override
    public void onPageSelected(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) return;
        int count = mAdapter.getCount();
        for (int i = 0; i < mTitles.getChildCount(); i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            // Titles get only selected and deselected calls here; the library also sends enter and
            // leave calls with the scroll fraction while the pager moves.
            if (i == position) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
        mSelected = position;
        onPageScrolled(position, 0f);
        final View child = mTitles.getChildAt(position);
        mScroll.post(new Runnable() {
            @Override
            public void run() {
                mScroll.smoothScrollTo(child.getLeft() + child.getWidth() / 2 - mScroll.getWidth() / 2, 0);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset) {
        // The indicator is handed the title row itself, not the per-title position data the
        // library gives its indicators.
        if (mIndicator != null) mIndicator.onPageScrolled(mTitles, position, positionOffset);
    }
}
