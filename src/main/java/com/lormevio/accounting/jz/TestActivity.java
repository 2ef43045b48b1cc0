/*
 * Screen pairing a four-tab QMUITabSegment with a ViewPager of four identical image pages.
 * initViewData pads the sticker view by the status bar height and adds the tabs with their colors
 * and text size. It then links the segment to the pager and sets the pager adapter last.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.yytablayout.qmui.QMUITabSegment;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    private QMUITabSegment tabSegment;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        initViewData();
    }


    private void initViewData() {

        // Top padding equal to the status bar height keeps the sticker content below the status
        // bar.
        findViewById(R.id.sticker).setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);

        tabSegment = (QMUITabSegment) findViewById(R.id.title_layout);
        tabSegment.addTab(new QMUITabSegment.Tab(
                "TAB-1"
        ));
        tabSegment.addTab(new QMUITabSegment.Tab(
                "TAB-2"
        ));
        tabSegment.addTab(new QMUITabSegment.Tab(
                "TAB-3"
        ));
        tabSegment.addTab(new QMUITabSegment.Tab(
                "TAB-4"
        ));

        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(this, R.color.text_third));
        tabSegment.setDefaultNormalColor(ContextCompat.getColor(this, R.color.text_primary));
        tabSegment.setTabTextSize((int) getResources().getDimension(R.dimen.secondary_title_size));
        // This spacing of 20 applies only when the segment is in scroll mode.
        tabSegment.setItemSpaceInScrollMode(20);

        // All four callbacks are empty, so selecting, unselecting, reselecting or double-tapping a
        // tab has no extra effect here.
        QMUITabSegment.OnTabSelectedListener onTabSelectedListener = new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        };
        tabSegment.addOnTabSelectedListener(onTabSelectedListener);

        pager = (ViewPager) findViewById(R.id.pager);
        tabSegment.setupWithViewPager(pager, false);//关联ViewPager
        tabSegment.notifyDataChanged();
        // Selects the first tab before the pager has an adapter; the adapter is attached right
        // after.
        tabSegment.selectTab(0);


        VpAdapter vpAdapter = new VpAdapter(this);
        pager.setAdapter(vpAdapter);
    }

    /**
     * Builds its four page views once in the constructor and reuses them. Pages are added to and
     * removed from the container, never recreated.
     */
    private static class VpAdapter extends PagerAdapter {
        List<ImageView> viewList = new ArrayList<>();
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        public VpAdapter(Context context) {
            // The four views created here match the fixed count of 4 from getCount; changing one
            // without the other would make instantiateItem index outside the list.
            for (int i = 0; i < 4; i++) {
                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.bg_invite2);
                viewList.add(imageView);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position), lp);
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page matches its key because instantiateItem returns the view itself as that key.
            return view == object;
        }
    }
}
