/*
 * Hosts the expense screen: two tabs backed by a ViewPager of BaseExpenseFragment pages, one with
 * false and one with true, plus add and delete buttons. initView builds the tabs, attaches the
 * pager, then replaces each tab's view with a custom text view whose size, color and weight follow
 * selection. The add button opens ExpenseEditActivity. The delete button first loads the user's
 * fund accounts and refuses unless more than one exists. After confirmation it deletes the expense
 * data, notifies listeners, schedules a sync and closes the activity once a follow-up tip dialog
 * is dismissed.
 */
package com.lormevio.accounting.jz.expense;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ExpensePageAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.RecycleBinTipDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Field;
import java.util.List;

public class ExpenseActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout llTablayout;
    /**
     * Order matters: index 0 pairs with the fragment created with false and index 1 with true.
     */
    private String[] pagerTitle = {"待报销", "领款结清"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense);
        initView();
    }

    private void initView() {
        Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        llTablayout = (TabLayout) findViewById(R.id.tab_expense);

        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[0]));
        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[1]));

        // The listener restyles custom tab views; tabs with no custom view yet are skipped inside
        // updateTabTextView.
        llTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        // Posted so it runs after the TabLayout has laid out its tab children; before that the
        // strip would have no children to adjust.
        llTablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(llTablayout, 30, 30);
            }
        });

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_expense);
        BaseExpenseFragment[] framents = new BaseExpenseFragment[pagerTitle.length];
        // Array order must match pagerTitle, since the tabs are rebuilt from the adapter.
        framents[0] = BaseExpenseFragment.newInstance(false);
        framents[1] = BaseExpenseFragment.newInstance(true);
        PagerAdapter pagerAdapter = new ExpensePageAdapter(this, getSupportFragmentManager(), framents);
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager removes the tabs added above and recreates them from the pager
        // adapter, so custom views can only be set after this call.
        llTablayout.setupWithViewPager(viewPager);

        for (int i = 0; i < llTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = llTablayout.getTabAt(i);
            if (tab != null){
                tab.setCustomView(getTabView(i));
            }
        }

        // The first tab was selected before any custom view existed, so its selected styling is
        // applied by hand here.
        updateTabTextView(llTablayout.getTabAt(0), true);

        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
    }

    // Sets the left/right margins of each tab in the indicator strip via reflection
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads the TabLayout's private tab container field by name; if the field is absent or
            // inaccessible the exception is printed and the tabs keep their default layout.
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout llTab = null;
            llTab = (LinearLayout) tabStrip.get(tabs);
            // Converts dip to pixels with the system display density. Example: 30dip at density
            // 3.0 gives 90 px on each side.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                // Each tab gets width 0 and weight 1 so the tabs split the width equally, inset by
                // the margins.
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

    private void updateTabTextView(TabLayout.Tab tab, boolean isSelect) {
        TextView sTextView = null;
        if (isSelect) {
            sTextView = (TextView) tab.getCustomView();
            if (sTextView != null && sTextView instanceof TextView) {
                // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the selected
                // tab ends up at 16sp and an unselected one at 14sp.
                sTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                sTextView.setTextColor(getResources().getColor(R.color.black_333333));
                sTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            sTextView = (TextView) tab.getCustomView();
            if (sTextView != null && sTextView instanceof TextView) {
                sTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics()));
                sTextView.setTextColor(getResources().getColor(R.color.black_666666));
                sTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }

    }

    private View getTabView(int currentPosition) {
        // Inflated with a null parent, so the layout's root layout params are not applied until
        // TabLayout adds the view.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView txt_title = (TextView) v.findViewById(R.id.tab_item_textview);
        txt_title.setText(pagerTitle[currentPosition]);

        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                JZSS.onEvent(JZApp.getAppContext(), "C2_baoxiao_tianjia", "资产-报销-添加");
                Intent intent = new Intent(this, ExpenseEditActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_delete:
                checkAndShowDeleteWarning();
                break;
        }
    }

    private void checkAndShowDeleteWarning() {
        // Counts the user's fund accounts on a worker thread before offering deletion, so the user
        // always keeps at least one account.
        addDisposable(APIServiceManager.getInstance().getFundAccountService().getUserAllFundAccounts(this, JZApp.getCurrentUser().getUserId())
        .compose(JZApp.<List<FundAccount>>workerSThreadChange())
        .subscribe(new Consumer<List<FundAccount>>() {
            @Override
            public void accept(List<FundAccount> accounts) throws Exception {
                // Requires two or more accounts; null, empty or a single account all end in the
                // keep-one-account toast instead of the dialog.
                if (accounts != null && accounts.size() > 1) {
                    showWarnDialog();
                }else {
                    showToast("至少保留一个账户");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                log.e("query user Fund failed ", throwable);
                showToast("删除失败");
            }
        }));
    }

    /**
     * Deletion only starts from the positive button; the negative button just closes the dialog.
     */
    private void showWarnDialog() {
        JZAlertDialog dialog = new JZAlertDialog(this);
        dialog.setMessage("删除报销后，所有的项目和流水将会被删除哦")
                .setPositiveButton("确认删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void delete() {
        addDisposable(APIServiceManager.getInstance().getExpenseProjectService().deleteTheExpense(this, JZApp.getCurrentUser().getUserId())
        .compose(JZApp.<Integer>workerSThreadChange())
        .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                // A positive count means rows were deleted; 0 is treated as a failure with an
                // error toast and the activity stays open.
                if (integer > 0){
                    showToast("删除报销成功!");
                    // Listeners receive a FundAccountChangeEvent with no account and type 2, and a
                    // delayed sync is scheduled before the tip dialog appears.
                    JZApp.getEBus().post(new FundAccountChangeEvent(null, 2));
                    JZApp.doDelaySync();
                    Dialog tipDialog = new RecycleBinTipDialog(getContext(), 0);
                    // finish is tied to the tip dialog's dismissal, so the activity closes only
                    // after the user has seen the tip.
                    tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    tipDialog.show();
                }else {
                    showToast("删除出错了");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showToast("删除出错了");
                log.e("delete expense fund failed ", throwable);
            }
        }));
    }
}
