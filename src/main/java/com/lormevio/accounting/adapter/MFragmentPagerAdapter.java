/*
 * Gives a ViewPager one fragment per page and keeps each one in the FragmentManager under the tag
 * that getTag returns for its position. instantiateItem and destroyItem queue attach, add and
 * detach steps on one shared transaction, which finishUpdate commits and clears. setPrimaryItem
 * moves the menu and user-visible flags to the page now shown, and mCurrentPrimaryItem remembers
 * that page between calls. No pager state is saved, because the fragments stay in the manager and
 * are found again by tag.
 */
package com.lormevio.accounting.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A fragment pager adapter like FragmentPagerAdapter, except that each page's fragment is found
 * again under the tag the subclass gives for its position. Pages that leave the pager are
 * detached, not destroyed; only the current page is user-visible. Queued fragment changes are
 * committed in finishUpdate.
 */
public abstract class MFragmentPagerAdapter extends PagerAdapter {
    /**
     * Every transaction is built on this manager, and every fragment is looked up in it by tag, so
     * it must be the same manager across the pager's life.
     */
    protected final FragmentManager mFragmentManager;
    /**
     * Begun lazily by whichever of instantiateItem or destroyItem runs first in an update pass.
     * finishUpdate commits and nulls it, so each pass gets a new transaction.
     */
    protected FragmentTransaction mCurTransaction;
    /**
     * The page marked visible by setPrimaryItem. It is null before the first call and after that
     * page is destroyed.
     */
    private Fragment mCurrentPrimaryItem;

    public MFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * Must give each position its own tag that does not change. If two positions share a tag, the
     * fragment found for the first is attached again for the second.
     */
    public abstract String getTag(int position);

    public abstract void skinChange();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String tag = getTag(position);
        // A fragment that was only detached earlier is still in the manager, so this lookup
        // returns it and it is reattached instead of built again through getItem.
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            // New fragments go into the pager's own container, so their views become children of
            // the pager.
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        // A page built ahead of time (for example, the neighbour of the current page) must not
        // show its menu or count as visible until setPrimaryItem picks it.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detaching destroys the fragment's view but keeps the fragment in the manager, which is
        // what lets instantiateItem find it again by tag.
        mCurTransaction.detach((Fragment) object);
        // Clears the reference so a later setPrimaryItem does not switch off flags on a detached
        // fragment.
        if (object == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Only a change of page does any work. Repeat calls with the same page leave the flags
        // alone.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the queued steps at once, so the fragments' views exist before isViewFromObject
            // is asked about them. Allowing state loss means a commit after the host has saved its
            // state does not throw.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches a view only once its fragment has created that view, which the
        // synchronous commit in finishUpdate ensures.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null saves nothing for the pager itself. Reattachment relies entirely on the
        // fragments the manager keeps.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
