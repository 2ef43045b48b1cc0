/*
 * Presents a VIP purchase bottom sheet with a swipeable gallery of benefits and a horizontal list
 * of plans, and reports the chosen plan index to the caller. Benefits are parsed from a JSON file
 * at construction; that one list drives the tab strip, the image pager and the "n/total" counter,
 * so all three have the same length. Plans arrive later through refreshView, which stores them in
 * datas, marks one as selected and fills in the struck-through original price and the current
 * price. Tapping a plan repeats that marking. The open button passes mSelectPosition to the
 * PayCallBack set through setPayCallBack.
 */
package com.lormevio.accounting.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.VipItemAdapter;
import com.lormevio.accounting.adapter.decoration.HorizontalItemDecoration;
import com.lormevio.accounting.data.VipRechargeData;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.zfdang.multiple_images_selector.utilities.FileUtils;

import java.lang.reflect.Field;
import java.util.List;

public class VipPayDialog extends BottomDialog {
    private RecyclerView recycle;
    private final VipItemAdapter adapter;
    private PayCallBack mPayCallBack;

    private TextView openPrice;
    private TextView openOriginPrice;
    private TextView openPriceXufei;
    /**
     * Index into datas.getVipTypes() of the chosen plan. It starts at 0 and is the value the open
     * button reports.
     */
    private int mSelectPosition = 0;
    private String ruleUrl;

    private final Activity mContext;
    /**
     * Parsed once; its size fixes the number of tabs and pages and the counter's denominator.
     */
    private final List<StartAdData.ToolBean> mockbenefitData;
    private TabLayout llTablayout;
    private ViewPager viewpager;
    private TextView page;
    /**
     * One-based page number for the counter, so the first tab reads 1/N.
     */
    private int mPosition = 1;

    /**
     * Starts as a fresh object rather than null; refreshView replaces it with the caller's data.
     */
    private VipRechargeData datas = new VipRechargeData();

    public VipPayDialog(Context content) {
        super(content);
        // The context must be an Activity; any other Context makes this cast throw.
        mContext = (Activity) content;
        setContentView(R.layout.view_vipdesc_dialog);
        ((FrameLayout)getDelegate().findViewById(R.id.design_bottom_sheet)).setBackgroundColor(content.getResources().getColor(R.color.transparent));
        // Must be parsed before the counter, pager and tabs below, which all read its size.
        mockbenefitData = JSON.parseArray(FileUtils.getJson("mock_benefits_vippage.json", JZApp.getAppContext()), StartAdData.ToolBean.class);
        openPrice = (TextView) findViewById(R.id.openPrice);
        openOriginPrice = (TextView) findViewById(R.id.openOriginPrice);
        // setFlags replaces every existing paint flag with these two rather than adding to them.
        openOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
        openPriceXufei = (TextView) findViewById(R.id.openPriceXufei);
        //关闭
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_vip_rule).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.gotoWeb(getContext(), "会员订阅服务协议","http://www.app.example/vipServiceRule");
            }
        });
        findViewById(R.id.open_vip_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until setPayCallBack has been called.
                if (mPayCallBack != null) {
                    mPayCallBack.call(mSelectPosition);
                }
            }
        });
        page = (TextView) findViewById(R.id.page);
        page.setText(mPosition + "/" + mockbenefitData.size());
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new TabPagerAdapter());

        llTablayout = (TabLayout) findViewById(R.id.llTablayout);
        llTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < mockbenefitData.size(); i++) {
            llTablayout.addTab(llTablayout.newTab().setText(mockbenefitData.get(i).title));
        }
        llTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
                // Tab positions are zero-based, so the second tab (position 1) shows 2/N.
                mPosition = tab.getPosition() + 1;
                page.setText(mPosition + "/" + mockbenefitData.size());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Posted, so the margins are applied after the constructor returns. By then
        // setupWithViewPager below has rebuilt the tab views being adjusted.
        llTablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(llTablayout, 30, 30);
            }
        });

        for (int i = 0; i < llTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = llTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // updateTabTextView needs a non-null tab, so this relies on at least one benefit entry.
        updateTabTextView(llTablayout.getTabAt(0), true);

        // setupWithViewPager repopulates the tabs from the adapter's page titles and replaces the
        // tabs and custom views created above, so the loop below sets the custom views again.
        llTablayout.setupWithViewPager(viewpager);

        for (int i = 0; i < llTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = llTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        recycle = (RecyclerView) findViewById(R.id.recycle);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        recycle.setLayoutManager(mLayoutManager);
        adapter = new VipItemAdapter(mContext, false);
        recycle.addItemDecoration(new HorizontalItemDecoration(12, mContext, true));
        adapter.setOnItemClickListener(new VipItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored before the data check, so the open button reports the tapped position
                // even when no plans are loaded.
                mSelectPosition = position;
                if (datas == null || datas.getVipTypes() == null || datas.getVipTypes().size() <= 0) {
                    return;
                }
                // Leaves one plan selected; for example, tapping position 1 of three plans sets
                // the flags to false, true, false.
                for (int i = 0; i < datas.getVipTypes().size(); i++) {
                    if (mSelectPosition == i) {
                        datas.getVipTypes().get(mSelectPosition).setSelect(true);
                    } else {
                        datas.getVipTypes().get(i).setSelect(false);
                    }
                }
                adapter.updateData(datas.getVipTypes());
                openOriginPrice.setText(datas.getVipTypes().get(mSelectPosition).getPrice() + "");
                openPrice.setText("¥" + datas.getVipTypes().get(mSelectPosition).getNowPrice());
            }
        });
        recycle.setAdapter(adapter);
        recycle.post(new Runnable() {
            @Override
            public void run() {
                // behavior is inherited from BottomDialog. The post defers the call until after
                // construction, so the sheet opens fully expanded.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });


    }

    public void setPayCallBack(PayCallBack mPayCallBack) {
        this.mPayCallBack = mPayCallBack;
    }

    /**
     * Null data leaves the dialog untouched. Otherwise pagerIndex must be a valid page and curType
     * a valid index into a non-null datas.getVipTypes(), since both are used directly for lookups.
     * The tab is styled first, then the plans are marked and the prices refreshed, and finally
     * type picks the button label.
     */
    public void refreshView(VipRechargeData datas, int type, String ruleUrl, int curType, int pagerIndex) {
        if (datas == null) {
            return;
        }
        viewpager.setCurrentItem(pagerIndex);
        updateTabTextView(llTablayout.getTabAt(pagerIndex), true);
        this.mSelectPosition = curType;
        this.ruleUrl = ruleUrl;
        this.datas = datas;

        for (int i = 0; i < datas.getVipTypes().size(); i++) {
            if (this.mSelectPosition == i) {
                datas.getVipTypes().get(mSelectPosition).setSelect(true);
            } else {
                this.datas.getVipTypes().get(i).setSelect(false);
            }
        }
        if (adapter != null) {
            adapter.updateData(datas.getVipTypes());
        }
        openOriginPrice.setText(this.datas.getVipTypes().get(this.mSelectPosition).getPrice() + "");
        openPrice.setText("¥" + this.datas.getVipTypes().get(this.mSelectPosition).getNowPrice());
        refreshVipInfo(type);
    }

    /**
     * Type 274 sets the pay label. Type 275 sets the renew label unless the current user's
     * getVipType() returns 8. Any other value, or that case, leaves the label as it was.
     */
    private void refreshVipInfo(int type) {
        switch (type) {
            case 274:
                openPriceXufei.setText("立即支付");
                break;
            case 275:
                if (JZApp.getCurrentUser().getVipType() != 8) {
                    openPriceXufei.setText("立即续费");
                }
                break;
        }
    }

    /**
     * Restyles only when the tab's custom view is itself a TextView; any other view is left as is.
     * Converting 14 from px to px returns 14, so both states use 14sp and differ only in colour
     * and weight.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        if (isSelect) {
            View view = tab.getCustomView();
            TextView textView;
            if (view != null && (view instanceof TextView)) {
                textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14,
                                mContext.getResources().getDisplayMetrics()));
                textView.setTextColor(mContext.getResources().getColor(R.color.black_333333));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            View view = tab.getCustomView();
            TextView textView;
            if (view != null && (view instanceof TextView)) {
                textView = (TextView) view;
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14,
                                mContext.getResources().getDisplayMetrics()));
                textView.setTextColor(mContext.getResources().getColor(R.color.black_333333_60));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Inflates a new tab layout with no parent and sets its text from the benefit at the same
     * index; position must be below mockbenefitData.size().
     */
    private View getTabView(int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_item_textview);
        tv.setText(mockbenefitData.get(position).title);
        return v;
    }

    /**
     * Reaches TabLayout's private slidingTabIndicator container by reflection. It gives every tab
     * view zero width and weight 1, so the tabs share the strip equally, plus side margins
     * converted from dip with the system display metrics; for example, 30 dip at density 2 gives
     * 60 px on each side. If the field is missing or inaccessible, the exception is printed and
     * the tabs keep their layout.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout llTab = null;
            llTab = (LinearLayout) tabStrip.get(tabs);

            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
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
     * position is the index into datas.getVipTypes() of the plan to buy.
     */
    public interface PayCallBack {
        public void call(int position);
    }

    /**
     * Each page is an ImageView created on demand and returned as its own key. That is why
     * isViewFromObject compares identity and destroyItem removes the object directly. getPageTitle
     * supplies the titles that setupWithViewPager gives the tabs.
     */
    public class TabPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mockbenefitData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideImageUtils.load(mContext, imageView, mockbenefitData.get(position).imgUrl);
            // Full width with wrapped height; FIT_CENTER keeps the whole image visible inside that
            // box.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object
                object) {
            container.removeView((View) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mockbenefitData.get(position).title;
        }
    }

}
