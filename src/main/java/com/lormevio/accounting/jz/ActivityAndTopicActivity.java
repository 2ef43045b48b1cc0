/*
 * Hosts a two-page ViewPager with PartActivityFragment at page 0 and FocusTopicFragment at page 1,
 * switched by two header labels. Clicking a label sets the pager's current item, and each page
 * change calls refreshView to recolor the labels and swap the indicator.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityAndTopicActivity extends BaseActivity implements View.OnClickListener {

    private TextView mActivityTv;
    private TextView mTopicTv;
    private ImageView mLeftIndicator;
    private ImageView mRightIndicator;
    private ViewPager mViewPager;
    /**
     * The page order comes from the adds in initView, and indices 0 and 1 must match the positions
     * used by refreshView and onClick.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_and_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        initView();
        // The two ids registered here are the two cases that onClick handles.
        setViewClickListeners(R.id.tv_activity, R.id.tv_topic);
    }

    private void initView() {
        mActivityTv = (TextView) findViewById(R.id.tv_activity);
        mTopicTv = (TextView) findViewById(R.id.tv_topic);
        mLeftIndicator = (ImageView) findViewById(R.id.iv_left_indicator);
        mRightIndicator = (ImageView) findViewById(R.id.iv_right_indicator);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        list.add(new PartActivityFragment());
        list.add(new FocusTopicFragment());

        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(fragmentAdapter);
        // refreshView runs only on a page change and not at start, so the first look of page 0
        // comes from the layout.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshView(position);
            }
        });
    }

    private void refreshView(int position) {
        // Any position other than 0 is treated as the topic page, which fits the two-page list.
        if (position == 0) {
            mActivityTv.setTextColor(ContextCompat.getColor(mActivity, R.color.red_color_ee4f4f));
            mTopicTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_primary));
            mLeftIndicator.setVisibility(View.VISIBLE);
            mRightIndicator.setVisibility(View.GONE);
        } else {
            mActivityTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_primary));
            mTopicTv.setTextColor(ContextCompat.getColor(mActivity, R.color.red_color_ee4f4f));
            mLeftIndicator.setVisibility(View.GONE);
            mRightIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_activity:
                mViewPager.setCurrentItem(0);
                break;

            case R.id.tv_topic:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Serves the shared fragment list by position. A FragmentPagerAdapter calls getItem only when
     * its FragmentManager holds no fragment for that position yet.
     */
    public static class MyFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        private MyFragmentAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
