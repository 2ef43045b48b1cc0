/*
 * Supplies three fixed intro pages to a ViewPager, inflated once in the constructor and kept for
 * the adapter's life. Each page's View is both the page and its key: instantiateItem attaches it,
 * destroyItem detaches it while the list keeps it for reuse, and isViewFromObject compares by
 * identity.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;

import java.util.ArrayList;
import java.util.List;

public class VipPagerAdapter extends PagerAdapter {

    private List<View> mViewList = new ArrayList<>();
    private Context mContext;

    public VipPagerAdapter(Context context, ViewPager pager) {
        mContext = context;
        // Inflated against the pager for layout params but not attached, since instantiateItem
        // adds them.
        View view1 = LayoutInflater.from(context).inflate(R.layout.view_intro_vip_1, pager, false);
        View view2 = LayoutInflater.from(mContext).inflate(R.layout.view_intro_vip_2, pager, false);
        View view3 = LayoutInflater.from(mContext).inflate(R.layout.view_intro_vip_3, pager, false);
        mViewList.add(view1);
        mViewList.add(view2);
        mViewList.add(view3);
    }

    public List<View> getViewList() {
        return mViewList;
    }

    @Override
    public int getCount() {
        return mViewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViewList.get(position));
        return mViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
