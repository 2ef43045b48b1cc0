/*
 * ViewPager that lays out a ListAdapter's items as a grid. Each page is a vertical stack of rows,
 * each row holds lineItemCount equal-width cells, and items fill the pages in order.
 * setAdapter(ListAdapter) wraps the list in CategoryAdapter and observes it. On any data change,
 * the observer rebinds every attached page, found by its page-index tag, and then notifies the
 * pager so page-count changes apply. The number of rows per page can be set directly or derived
 * from a maximum height, and height wraps the first child's content unless it is given exactly.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;

public class ChargeCategoryPager extends ViewPager {
    /**
     * Cells per row, read from ccp_lineItemCount; the one-argument constructor keeps 3.
     */
    private int mLineItemCount = 3;
    private CategoryAdapter mAdapter;
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mAdapter != null) {
                for (int i = 0; i < mAdapter.getCount(); i++) {
                    // Pages are tagged with their index in instantiateItem. Pages not currently
                    // attached return null and are skipped; they get bound when they are
                    // instantiated.
                    ViewGroup view = findViewWithTag(i);
                    if (view != null) {
                        mAdapter.updatePageItem(view, i);
                    }
                }
                // This makes ViewPager call getItemPosition, which drops pages whose index now
                // lies past the new page count.
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public ChargeCategoryPager(Context context) {
        super(context);
    }

    public ChargeCategoryPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChargeCategoryPager, 0, 0);
        mLineItemCount = a.getInteger(R.styleable.ChargeCategoryPager_ccp_lineItemCount, 3);
        a.recycle();
    }

    public void setPageLineCount(int lineCount) {
        // Requires setAdapter to have run first. Pages are rebound only when the items-per-page
        // count actually changed.
        if (mAdapter.setPageLineCount(lineCount)) {
            mObserver.onChanged();
        }
    }

    public void setMaxHeight(int height) {
        // Rows that fit in the height; 500px with 120px rows gives 4, and a result below 1 is
        // raised to 1 by the adapter.
        setPageLineCount(height/getResources().getDimensionPixelSize(R.dimen.numKeyboardItemHeight));
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            // Stops the previous list adapter from triggering rebinds of the new pages.
            mAdapter.getItemAdapter().unregisterDataSetObserver(mObserver);
        }
        adapter.registerDataSetObserver(mObserver);
        // The new wrapper starts with one row per page, so any earlier setPageLineCount must be
        // applied again.
        mAdapter = new CategoryAdapter(adapter, getContext(), mLineItemCount);
        super.setAdapter(mAdapter);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        throw new RuntimeException("不要使用PagerAdapter, 用ListAdapter");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first page is measured with the pager's own specs so its height can be used when
        // wrapping content.
        View view = getChildAt(0);
        if (view != null) {
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // When the height is not exact, the child's height is used, capped at the AT_MOST size;
        // UNSPECIFIED takes it as is, and no child gives 0.
        if (heightMode != MeasureSpec.EXACTLY) {
            int h = view == null ? 0 : view.getMeasuredHeight();
            if (heightMode == MeasureSpec.AT_MOST) {
                h = Math.min(h, heightSize);
            }
            heightSize = h;
        }
        setMeasuredDimension(getMeasuredWidth(), heightSize);
    }

    private static class CategoryAdapter extends PagerAdapter {
        final int lineItemCount;
        /**
         * Items per page, equal to lineItemCount times the row count; it starts at one row.
         */
        int pageItemCount;
        ListAdapter itemAdapter;
        Context mContext;

        CategoryAdapter(ListAdapter adapter, Context context, int lineItemCount) {
            this.itemAdapter = adapter;
            this.mContext = context;
            this.lineItemCount = lineItemCount;
            pageItemCount = lineItemCount;
        }

        boolean setPageLineCount(int lineCount) {
            if (lineCount < 1) {
                lineCount =1;
            }
            // With 3 per row and 4 rows this gives 12. It returns true only on a change, so the
            // caller rebinds only then.
            if (lineItemCount * lineCount != pageItemCount) {
                pageItemCount = lineItemCount * lineCount;
                return true;
            }
            return false;
        }

        public ListAdapter getItemAdapter() {
            return itemAdapter;
        }


        @Override
        public int getCount() {

            // Rounded up: 25 items at 12 per page gives 3.
            return (itemAdapter.getCount() + pageItemCount - 1)/pageItemCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {

            // The tag holds the page index. Pages at or past the new count become POSITION_NONE
            // and are destroyed; the rest stay and are updated in place by the observer.
            return ((Integer) ((View) object).getTag()) >= getCount() ? POSITION_NONE : POSITION_UNCHANGED;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The page is filled before it is added to the container and tagged.
            updatePageItem(layout, position);
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setTag(position);
            return layout;
        }

        public void updatePageItem(ViewGroup parent, int position) {
            // Ensure line count is valid
            int lineCount = pageItemCount/lineItemCount;
            // Rows are appended or removed from the end to match the current rows per page, so
            // already-attached pages change shape after setPageLineCount.
            if (parent.getChildCount() != lineCount) {
                while (parent.getChildCount() < lineCount) {
                    parent.addView(generateGroup(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                while (parent.getChildCount() > lineCount) {
                    parent.removeViewAt(parent.getChildCount() - 1);
                }
            }
            int pageCount = getCount();
            int maxItemCount = itemAdapter.getCount();
            int start, end;
            // The last page runs to the final item, and the others are full; with 25 items at 12
            // per page, page 2 covers index 24 only.
            if (position == pageCount - 1) {
                start = position * pageItemCount;
                end = maxItemCount;
            } else {
                start = position * pageItemCount;
                end = start + pageItemCount;
            }
            int i = start;
            for (; i < end; i++) {
                // Each cell holds at most one child. When the child exists, getView's return value
                // is discarded, so the adapter must update and return the same view.
                ViewGroup item = findPageItemByIdx(parent, i);
                item.setVisibility(View.VISIBLE);
                if (item.getChildCount() > 0) {
                    itemAdapter.getView(i, item.getChildAt(0), item);
                } else {
                    item.addView(itemAdapter.getView(i, null, item));
                }
            }
            if (position != pageCount - 1) {
                return;
            }
            // Hides the unused cells of the last page. With 25 items at 12 per page, i is 25
            // against 36, so cells 1 through 11 become GONE.
            if (i < pageItemCount * pageCount) {
                for (int idx = i % pageItemCount; idx < pageItemCount; idx++) {
                    findPageItemByIdx(parent, idx).setVisibility(View.GONE);
                }
            }
        }

        private ViewGroup generateGroup() {
            LinearLayout line = new LinearLayout(mContext);
            line.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < lineItemCount; i++) {
                ViewGroup item = new FrameLayout(mContext);
                // A zero-content width plus weight 1 makes the cells share the row width equally.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                line.addView(item, params);
            }
            return line;
        }

        private ViewGroup findPageItemByIdx(ViewGroup parent, int index) {
            // Maps an item index to row and column within its page; index 17 with 12 per page and
            // 3 per row is slot 5, row 1, column 2.
            int pageIndex = index % pageItemCount;
            int lidx = pageIndex / lineItemCount;
            int cidx = pageIndex % lineItemCount;
            return (ViewGroup) ((ViewGroup) parent.getChildAt(lidx)).getChildAt(cidx);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

    }
}
