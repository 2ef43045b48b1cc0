/*
 * Hands a fixed array of expense fragments to a view pager, one page per fragment, in the order
 * given to the constructor.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lormevio.accounting.jz.expense.BaseExpenseFragment;

public class ExpensePageAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private BaseExpenseFragment[] mFragmentNames;

    public ExpensePageAdapter(Context context, FragmentManager fm,BaseExpenseFragment ...fragmentNames) {
        super(fm);
        mContext = context;
        mFragmentNames = fragmentNames;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentNames[position];
    }

    @Override
    public int getCount() {
        return mFragmentNames.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Only position 0 is titled 待报销; every other page is titled 领款结清.
        return position == 0?"待报销":"领款结清";
    }
}
