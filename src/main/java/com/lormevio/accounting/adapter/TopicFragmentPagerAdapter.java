/*
 * Serves each pager page straight from the list given to the constructor, so the position is the
 * index into that list.
 */
package com.lormevio.accounting.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments.
 */
public class TopicFragmentPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    /**
     * The list is stored as passed in, without a copy. Its size is the page count, and changing it
     * changes what the pager sees.
     */
    private final List<T> mFragments;

    public TopicFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
