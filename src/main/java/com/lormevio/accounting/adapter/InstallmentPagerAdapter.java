/*
 * Serves exactly two pager pages, building each fragment from its class name. It records the tag
 * FragmentPagerAdapter gives each instantiated fragment, so getItem can return a fragment that is
 * already in the FragmentManager instead of creating a new one.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class InstallmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    private Context mContext;
    private String[] mFragmentName;
    private String[] mPagerTitle;
    private String[] mFragmentTag;
    
    public InstallmentPagerAdapter(FragmentManager fm, Context context, String[] fragmentName, String[] pagerTitle) {
        super(fm);
        mFragmentManager = fm;
        mContext = context;
        mFragmentName = fragmentName;
        mPagerTitle = pagerTitle;

        // Tags line up with fragmentName by index. Because getCount is fixed at 2, both name
        // arrays need at least two entries.
        mFragmentTag = new String[mFragmentName.length];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Records the tag after super has found or created the fragment, so getItem can find that
        // fragment again later.
        mFragmentTag[position] = fragment.getTag();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Clears the tag when the page is destroyed, so that getItem's lookup does not find it
        // afterwards.
        mFragmentTag[position] = null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPagerTitle[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Looks up the recorded tag first and falls back to creating the fragment from its class
        // name when there is no match.
        Fragment fragment = mFragmentManager.findFragmentByTag(mFragmentTag[position]);
        return fragment != null ? fragment : Fragment.instantiate(mContext, mFragmentName[position]);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
