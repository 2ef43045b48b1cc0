/*
 * Shows the current user's wishes in a two-page tabbed pager: page 0 lists wishes still underway
 * and page 1 lists stopped or finished ones. onCreate sets up the tabs and calls checkAndInit,
 * which fetches a pair of wish counts. initViewAndLoadData then shows either the empty view or the
 * pager and calls loadWishData. loadWishData fetches one page's wishes, adds each wish's saved
 * amount, and hands the list to updateData. Event-bus messages rerun this chain, and the wish
 * field they set decides which page is reloaded.
 */
package com.lormevio.accounting.jz.wish;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.adapter.WishPagerAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.WishChargeEvent;
import com.lormevio.accounting.busEvents.WishEvent;
import com.lormevio.accounting.data.WishData;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.tabs.TabLayout;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.util.List;

public class WishRecordActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Assigned only in the has-wishes branch of initViewAndLoadData, which is also the only place
     * loadWishData is first started and the page listener is attached, so updateData runs after
     * this is set.
     */
    private ViewPager mPager;
    /**
     * Page-type values passed to WishPagerAdapter, chosen in initViewAndLoadData from the two
     * counts.
     */
    public static final int ONLY_HAS_UNDERWAY = 0;
    public static final int ONLY_HAS_STOPFINISH = 1;
    public static final int BOTH_HAS = 2;
    private WishPagerAdapter mPageAdapter;
    /**
     * Index 0 is the underway list and index 1 is the history list, matching the pager positions
     * picked by underway ? 0 : 1 throughout.
     */
    private String[] pagerTitle = new String[]{"心愿清单","历史心愿"};
    private TabLayout llTablayout;
    /**
     * Last wish delivered by a WishEvent, or null before any arrives; its status picks the page
     * loaded after the next count refresh.
     */
    private Wish wish;
    private View mRootView;
    /**
     * Kept so each rebuild can remove the previous listener before adding a new one; without this
     * every refresh would stack another listener and fire duplicate loads per page change.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_record);

        llTablayout = findViewById(R.id.llTablayout);
        // These tabs only show until the counts arrive, because setupWithViewPager later rebuilds
        // the tabs from the pager adapter.
        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[0]));
        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[1]));
        llTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab,true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Deferred until after layout so the TabLayout's internal strip already holds its tab
        // children when their margins are changed.
        llTablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(llTablayout, 30, 30);
            }
        });

        // The first load always asks for the underway page.
        checkAndInit(true);

        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(wishEvent -> {
            // For a WishEvent, type 2 passes false, so the pager opens on the history page; any
            // other type opens the underway page.
            if ((wishEvent instanceof WishEvent)) {
                wish = (((WishEvent) wishEvent).wish);
                checkAndInit(((WishEvent) wishEvent).type != 2);
            } else if (wishEvent instanceof WishChargeEvent) {
                    // Counts are refreshed for every charge event, but the detail screen opens
                    // only when the charge was started from this activity, matched by class name.
                    checkAndInit(true);

                    WishChargeEvent wishCharge = (WishChargeEvent)wishEvent;
                    String className = WishRecordActivity.class.getName();
                    if (wishCharge.fromActivity.equals(className)) {
                        Wish wish = wishCharge.wishData.getWish(); 
                        boolean fulllyFinished = wishCharge.saveMoneyFull;
                        double totalSaved = wishCharge.wishData.getMoney();
                        Intent inent = WishDetailActivity.getStartIntent(getContext(),wish,totalSaved,false,fulllyFinished);
                        startActivity(inent);
                    }
            }

        }));
    }

    /**
     * Tabs without a custom view are left as they are. applyDimension with COMPLEX_UNIT_PX returns
     * its input unchanged, so 16 stays 16 and is then applied as sp: selected tabs get 16sp bold
     * dark text, and unselected tabs get 14sp normal lighter text.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if(selected){
            TextView view =  (TextView) tab.getCustomView();
            if(view!=null&&view instanceof TextView){
                ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                ((TextView)view).setTextColor(getResources().getColor(R.color.black_333333));
                ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }else {
            TextView view =  (TextView) tab.getCustomView();
            if(view!=null&&view instanceof TextView){
                ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics()));
                ((TextView)view).setTextColor(getResources().getColor(R.color.black_666666));
                ((TextView)view).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Only positions 0 and 1 are valid, since the title comes from pagerTitle.
     */
    private View getTabView(int position){
        LayoutInflater lf = LayoutInflater.from(this);
        View view = lf.inflate(R.layout.layout_tab, null);
        ((TextView)view.findViewById(R.id.tab_item_textview)).setText(pagerTitle[position]);
        return view;
    }

    /**
     * 修改TabLayout下划线长度，需通过反射来改变
     */
     private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField only searches the runtime class itself, so a TabLayout subclass or a
        // TabLayout without a field named "slidingTabIndicator" lands in the catch, and the indicator keeps
        // its default width.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);

            LinearLayout llTab = null;

            llTab = (LinearLayout) tabStrip.get(tabs);

            // The dip values are converted with the system display metrics; for example 30dp at
            // density 3.0 gives 90px on each side.
            int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
            int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

            // Each tab view gets zero width and weight 1, so the tabs share the strip equally, and
            // the margins narrow every tab view and the indicator drawn beneath it.
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                child.setLayoutParams(params);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }




    }

    /**
     * The pair is read as first = underway count and second = stopped/finished count. If this
     * fails, the activity shows a toast and closes, so no pager is ever built.
     */
    private void checkAndInit(boolean underway) {
        addDisposable(APIServiceManager.getInstance()
                .getWishService().getWishCount(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(pair -> {
                    initViewAndLoadData(pair, underway);
                }, throwable -> {
                    log.e("getWishCount failed->"+throwable);
                    showToast("读取数据失败");
                    finish();
                }));
    }

    private void initViewAndLoadData(Pair<Integer, Integer> pair,boolean underway) {
        mRootView = findViewById(R.id.container);
        setSupportActionBar(ViewHolder.get(mRootView, R.id.toolbar));

        // Any non-zero count shows the pager; two zeros show the empty view with its own add
        // button.
        boolean hasWishes = pair.first > 0 || pair.second > 0;
        if (hasWishes) {
            ViewHolder.get(mRootView, R.id.wish_empty_container).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.wish_list_container).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.iv_add_wish).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.iv_add_wish).setOnClickListener(this);
            mPager = ViewHolder.get(mRootView, R.id.wish_list_pager);
            llTablayout.setupWithViewPager(mPager);

            // Worked cases: (3,0) gives ONLY_HAS_UNDERWAY, (0,2) gives ONLY_HAS_STOPFINISH and
            // (1,4) gives BOTH_HAS.
            int pagetType = ONLY_HAS_UNDERWAY;
            if (pair.first > 0 && pair.second == 0) {
                pagetType = ONLY_HAS_UNDERWAY;
            } else if (pair.first == 0 && pair.second > 0) {
                pagetType = ONLY_HAS_STOPFINISH;
            } else if (pair.first > 0 && pair.second > 0) {
                pagetType = BOTH_HAS;
            }

            mPageAdapter = new WishPagerAdapter(this, pagetType);


            mPager.setAdapter(mPageAdapter);
            // Without animation, so a history refresh lands directly on page 1.
            mPager.setCurrentItem(underway ? 0 : 1,false);
            if (mPageChangeListener != null) {
                mPager.removeOnPageChangeListener(mPageChangeListener);
            }
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Selecting a page reloads that page's list: position 0 loads the underway
                    // wishes and position 1 loads the history.
                    loadWishData(position == 0);

                    if(position == 1){
                        JZSS.onEvent(JZApp.getAppContext(),
                                "E3_shezhi_xinyuancunqian_lsxy",
                                "我的-设置-心愿存钱-历史心愿");
                    }else {
                        JZSS.onEvent(JZApp.getAppContext(),
                                "E3_shezhi_xinyuancunqian_xyqd",
                                "我的-心愿存钱-心愿清单");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            mPager.addOnPageChangeListener(mPageChangeListener);

            llTablayout.setupWithViewPager(mPager);

            // Custom views are set only after setupWithViewPager, because that call recreates the
            // tabs and would discard earlier custom views.
            for(int i = 0;i<llTablayout.getTabCount();i++){
               TabLayout.Tab tab = llTablayout.getTabAt(i);
               if(tab!=null){
                   tab.setCustomView(getTabView(i));
               }
            }

            updateTabTextView(llTablayout.getTabAt(0),true);

        } else {
            // In the empty state only tv_add_wish gets a click handler, and the pager, adapter and
            // page listener are left untouched.
            ViewHolder.get(mRootView, R.id.wish_empty_container).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.wish_list_container).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.iv_add_wish).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.tv_add_wish).setOnClickListener(this);

        }
        if(hasWishes){
            // status 0: wish still in progress
            boolean isUnderway = wish == null || wish.getStatus() == 0;
            // Selecting tab 0 here also moves the pager to page 0 through the tab-to-pager link
            // that setupWithViewPager made.
            if (isUnderway) {
                llTablayout.getTabAt(0).select();
            }
            // After the load, updateData moves the pager to the page matching isUnderway. Tab 0
            // is only selected above when it is that page.
            loadWishData(isUnderway);
        }

    }


    /**
     * 设置页面背景
     *
     * @param hasData true表示有心愿数据
     */
    private void setActivityBg(boolean hasData) {

        // Without data and without a skin plugin, the toolbar becomes transparent and the window
        // background comes from the skin resource bg_open_wish_activity, falling back to
        // skin_bg_activity when that resource is absent.
        if (!hasData) {
            if (!SkinManager.getInstance().isUsePlugin()) {
                ViewHolder.get(mRootView, R.id.toolbar).setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                Drawable activityBg = SkinManager.getInstance().getResourceManager().getDrawableByName("bg_open_wish_activity");
                if (activityBg == null) {
                    activityBg = ContextCompat.getDrawable(this, R.drawable.skin_bg_activity);
                }
                getWindow().setBackgroundDrawable(activityBg);
            } else {
                setupActivityBackground();
            }
        } else {
            ViewHolder.get(mRootView, R.id.toolbar).setBackgroundColor(Utility.getSkinColor(this, R.color.skin_color_bg_white));
            setupActivityBackground();
        }
    }

    /**
     * Flattens the wish list into single items and queries each wish's saved money with
     * blockingGet, which blocks the thread running map, one query per wish. toList then gathers
     * the WishData in order. An empty wish list still emits an empty list, so the adapter is
     * cleared. A failure in either query only shows a toast and leaves the current page as it is.
     */
    private void loadWishData(boolean underway) {
        APIServiceManager apiServiceManager = APIServiceManager.getInstance();
        addDisposable(apiServiceManager.getWishService()
                .getUserWishes(this, JZApp.getCurrentUser().getUserId(), underway)
                .toFlowable()
                .flatMap(new Function<List<Wish>, Flowable<Wish>>() {
                    @Override
                    public Flowable<Wish> apply(List<Wish> wishes) {
                        return Flowable.fromIterable(wishes);
                    }
                }).map(new Function<Wish, WishData>() {
                    @Override
                    public WishData apply(Wish wish) throws Exception {

                        double saved = apiServiceManager.getWishChargeService().getExistMoneyInWish(getContext(),wish.getWishId()).blockingGet();
                        return new WishData(wish, saved);
                    }
                })
                .toList()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<List<WishData>>() {
                    @Override
                    public void accept(List<WishData> wishData) {
                        updateData(wishData, underway);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("loadWishData failed->",throwable);
                        showToast("读取数据失败");
                    }
                }));
    }


    private void updateData(List<WishData> result, boolean underway) {
        // If this changes the current item, the page listener fires and issues one more load for
        // the same page; the second updateData then finds the pager already on that page.
        mPager.setCurrentItem(underway ? 0 : 1);
        mPageAdapter.updateWishData(result,underway);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // Both the toolbar add icon and the empty-state add text lead here, and each opens
        // AddWishActivity with null instead of an existing wish.
        if (vId == R.id.iv_add_wish ||vId == R.id.tv_add_wish) {
            JZSS.onEvent(this,
                    "E3_shezhi_xinyuancunqian_zengjia",
                    "我的-设置-心愿存钱-增加");
            startActivity(AddWishActivity.getStartIntent(this, null));
        } 
    }
}
