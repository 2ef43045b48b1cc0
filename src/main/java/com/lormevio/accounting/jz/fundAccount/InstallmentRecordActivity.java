/*
 * Shows an account's installment history on two swipeable pages: transaction installments first,
 * bill installments second. handleIntent stores the account, CreditExtra and page type from the
 * start intent. initView then builds a ViewPager over the fragment classes in fragmentName, titled
 * by pagerTitle, and opens it on the page the type selects. The tabs are linked to the pager and
 * given custom text views that switch between bold 16sp and normal 14sp. A posted reflection call
 * then widens them. getAccount and getCreditExtra hand the stored extras to code holding this
 * activity.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.InstallmentPagerAdapter;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;

public class InstallmentRecordActivity extends BaseActivity {

    /**
     * TYPE_CHARGE opens page 0; any other value, TYPE_BILL included, opens page 1.
     */
    public static final int TYPE_BILL = 0x11;//账单
    public static final int TYPE_CHARGE = 0x10;//流水

    /**
     * Intent Param start
     */
    public static final String PARAM_TYPE = "PARAM_TYPE";

    public static final String PARAM_CREDIT = "PARAM_CREDIT";

    public static final String PARAM_ACCOUNT = "PARAM_ACCOUNT";
    /**
     * Intent Param end
     */

    @IntDef({TYPE_CHARGE, TYPE_BILL})
    @Retention(RetentionPolicy.CLASS)
    public @interface Type {
    }

    private FundAccount mAccount;
    private CreditExtra mCredit;
    /**
     * TYPE_BILL when the intent has no PARAM_TYPE.
     */
    private int mType;

    /**
     * Both arrays are indexed by page: entry 0 is the charge page and entry 1 the bill page,
     * matching the 0/1 mapping of mType. Reordering only one of them mismatches titles and
     * fragments.
     */
    private String[] fragmentName = new String[]{
            ChargeInstallmentFragment.class.getName(),
            BillInstallmentFragment.class.getName()
    };
    private String[] pagerTitle = new String[]{
            "交易分期", "账单分期"
    };

    private InstallmentPagerAdapter mPagerAdapter;

    public static Intent getStartIntent(Context context, FundAccount account, CreditExtra credit,
                                        int type) {
        Intent intent = new Intent(context, InstallmentRecordActivity.class);
        intent.putExtra(PARAM_ACCOUNT, account);
        intent.putExtra(PARAM_CREDIT, credit);
        intent.putExtra(PARAM_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_record);
        handleIntent(getIntent());
        initView();
    }

    private void handleIntent(Intent intent) {
        mAccount = intent.getParcelableExtra(PARAM_ACCOUNT);
        mCredit = intent.getParcelableExtra(PARAM_CREDIT);
        mType = intent.getIntExtra(PARAM_TYPE, TYPE_BILL);

        // Only the account is required; the credit extra may be null.
        if (mAccount == null) {
            showToast("数据异常");
            finish();
        }
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        TabLayout tabTypes = findViewById(R.id.installment_type);
        final ViewPager pagerInstallment = findViewById(R.id.installment_pager);

        tabTypes.addTab(tabTypes.newTab().setText(pagerTitle[0]));
        tabTypes.addTab(tabTypes.newTab().setText(pagerTitle[1]));

        FragmentManager manager = getSupportFragmentManager();
        mPagerAdapter = new InstallmentPagerAdapter(manager, this, fragmentName, pagerTitle);
        pagerInstallment.setAdapter(mPagerAdapter);
        pagerInstallment.setCurrentItem(mType == TYPE_CHARGE ? 0 : 1);

        pagerInstallment.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pagerInstallment.setCurrentItem(position);
            }
        });

        tabTypes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Posted so the reflection runs on a later main-loop pass, after setupWithViewPager below
        // has built the tab views it resizes.
        tabTypes.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabTypes, 30, 30);
            }
        });
        // setupWithViewPager rebuilds the tabs from the pager adapter and selects the current
        // page, so custom views are attached only after this call.
        tabTypes.setupWithViewPager(pagerInstallment);

        for (int i = 0; i < tabTypes.getTabCount(); i++) {
            TabLayout.Tab tab = tabTypes.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }

        // The starting tab was selected before it had a custom view, and updateTabTextView skipped
        // it then. It is styled here instead, and the other tab is not restyled.
        updateTabTextView(tabTypes.getTabAt(mType == TYPE_CHARGE ? 0 : 1), true);
    }

    private void updateTabTextView(TabLayout.Tab tab, boolean selected) {
        if (selected) {
            TextView textView = (TextView) tab.getCustomView();
            if (textView != null && textView instanceof TextView) {
                // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so this sets
                // 16sp; the unselected branch sets 14sp the same way.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.black_333333));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

        } else {
            TextView textView = (TextView) tab.getCustomView();
            if (textView != null && textView instanceof TextView) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.black_666666));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    private View getTabView(int position) {
        // With a null parent, the root's layout attributes from the XML are not applied during
        // inflation.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView tabTextView = (TextView) view.findViewById(R.id.tab_item_textview);
        tabTextView.setText(pagerTitle[position]);
        return view;
    }

    /**
     * Reads the private field "slidingTabIndicator" by reflection. If it is absent or inaccessible, the
     * stack trace is printed and the tabs keep their layout. Each tab gets equal weight and dip
     * margins converted with system metrics; for example, 30 dip at density 2 gives 60 px.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only at the exact runtime class, so the field is found only if
        // that class itself declares slidingTabIndicator.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabs);

            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            for (int i = 0; i < ll_tab.getChildCount(); i++) {
                View child = ll_tab.getChildAt(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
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
     * getAccount is non-null once handleIntent has kept the activity open; getCreditExtra may
     * return null.
     */
    public FundAccount getAccount() {
        return mAccount;
    }

    public CreditExtra getCreditExtra() {
        return mCredit;
    }
}
