/*
 * Supplies the two pages of a wish screen, the current list first and the history second. The page
 * views are built once in the constructor and reused each time a page is shown. mType decides
 * which page gets a list of wishes and which gets an empty placeholder with an add button: 0 puts
 * the list first, 1 puts it second, and any other value gives two lists. updateWishData then feeds
 * data into the list on one page.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.WishData;
import com.lormevio.accounting.jz.wish.AddWishActivity;
import com.lormevio.accounting.ui.DividerItemDecoration;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class WishPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<View> mViewList;
    /**
     * Also picks the placeholder's message: 1 says there is no wish list, and 0 says there is no
     * history.
     */
    private int mType;

    public WishPagerAdapter(Context context, int type) {
        mContext = context;
        mType = type;
        if (mViewList == null) {
            mViewList = new ArrayList<>(2);
        }
        addChildView();
    }

    private void addChildView() {

        // Clearing first keeps the list at exactly two views, matching getCount.
        if (mViewList.size() > 0) {
            mViewList.clear();
        }
        if (mType == 0) {
            mViewList.add(newListView());
            mViewList.add(newEmptyView());
        } else if (mType == 1) {
            mViewList.add(newEmptyView());
            mViewList.add(newListView());
        } else {
            for (int i = 0; i < 2; i++) {
                mViewList.add(newListView());
            }
        }
    }

    private RecyclerView newListView() {
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 取消滚动时的竖直滚动条
        recyclerView.setVerticalScrollBarEnabled(false);
        // A divider from the current skin is preferred; the bundled drawable is used when the skin
        // has none.
        Drawable drawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_bg_item_divider");
        if (drawable == null) {
            drawable = ContextCompat.getDrawable(mContext, R.drawable.skin_bg_item_divider);
        }
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Each list page owns its own drag-sort adapter, which updateWishData later finds through
        // getAdapter.
        WishListAdapter wishListAdapter = new WishListAdapter(recyclerView);
        recyclerView.setAdapter(wishListAdapter);
        return recyclerView;
    }

    private View newEmptyView() {
        // Inflated without a parent; the pager attaches it in instantiateItem.
        LinearLayout emptyView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_wish_empty, null);
        TextView status = (TextView) emptyView.findViewById(R.id.wish_status);
        if (mType == 1) {
            status.setText("暂无心愿清单");
        } else if (mType == 0) {
            status.setText("暂无历史心愿");
        }
        TextView addWish = (TextView) emptyView.findViewById(R.id.add_wish);
        addWish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add-wish screen with null as its argument.
                mContext.startActivity(AddWishActivity.getStartIntent(mContext, null));
            }
        });
        return emptyView;
    }

    public void updateWishData(List<WishData> wishDatas, boolean type) {
        // A null or empty list returns early, so the page keeps whatever it showed before.
        if (wishDatas == null || wishDatas.size() <= 0) {
            return;
        }
        RecyclerView recyclerView;
        // true targets page 0 and false targets page 1. The chosen page must hold a list for the
        // current type, since the cast fails on the empty placeholder; with type 0, only true is
        // valid.
        if (type) {
            // 有数据，更新第一个 RecyclerView
            recyclerView = (RecyclerView) mViewList.get(0);

        } else {
            // 有数据，更新第二个 RecyclerView
            recyclerView = (RecyclerView) mViewList.get(1);

        }
        WishListAdapter wishListAdapter = (WishListAdapter) recyclerView.getAdapter();
        wishListAdapter.updateData(wishDatas, false);
    }

    @Override
    public int getCount() {
        return 2;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same prebuilt view is added and returned as the page key, which is why
        // isViewFromObject compares by identity.
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in mViewList for the next time the page is shown.
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;
        // Titles follow position, not mType: page 0 is the wish list and page 1 is the history.
        if (position == 0) {
            title = "心愿清单";
        } else {
            title = "历史心愿";
        }
        return title;
    }
}
