/*
 * Shows the current user's fixed-income finance products on two pager tabs, split by each
 * product's isEnd flag, and lets the user add a product or delete the fund account named in the
 * launch intent. onCreate fetches the fund account in the background, builds the views, then calls
 * checkAndInit. That loads the full product list, picks a layout code from the counts, rebuilds
 * the pager adapter and tab views, and hands off to loadData for the requested tab. Bus events
 * re-run this chain through reloadData. mFundAccount is filled only when its query succeeds, and
 * the add and delete actions read it.
 */
package com.lormevio.accounting.jz.fixedFINProdcut;

import android.content.Context;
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

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FixedFINProductListAdapter;
import com.lormevio.accounting.adapter.FixedFINProductPagerAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.RecycleBinTipDialog;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.List;

public class FixedFINProductListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the fund account id; handleIntent reads it and loads the account, so the
     * intent carries only the id.
     */
    public final static String PARAM_FUND_ACCOUNT_ID = "PARAM_FUND_ACCOUNT_ID";

    private View mRootView;
    private ViewPager mPager;
    /**
     * Null until handleIntent's query emits; onClick's add branch and deleteAccount both read it.
     */
    private FundAccount mFundAccount;
    /**
     * Replaced on every checkAndLoadData call; loadData's callback writes into whichever instance
     * is current when the result arrives.
     */
    private FixedFINProductPagerAdapter mPagerAdapter;
    /**
     * Index 0 is the unsettled tab and index 1 the settled tab, matching TYPE_NO and TYPE_YES;
     * used for tab text, custom tab views and the pager adapter.
     */
    private String[] pagerTitle = {"未结算", "已结算"};
    private TabLayout installmentType;
    /**
     * Kept so each rebuild can detach the previous listener; otherwise every earlier rebuild would
     * leave one more listener calling loadData on each page change.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public static Intent getStartIntent(Context context, String fundAccountId) {
        Intent starter = new Intent(context, FixedFINProductListActivity.class);
        starter.putExtra(PARAM_FUND_ACCOUNT_ID, fundAccountId);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_fin_product_list);
        handleIntent(getIntent());
        // initView must run before checkAndInit, because checkAndLoadData uses mPager and
        // installmentType; handleIntent's query runs independently and does not hold this up.
        initView();
        checkAndInit(TYPE_NO);
        // Any other event type arriving on this bus is ignored here.
        Disposable subscription = JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof FixedFINProductEvent) {
                    FixedFINProductEvent event = (FixedFINProductEvent) o;
                    reloadData(event);
                }
            }
        });
        addDisposable(subscription);
    }

    /**
     * Re-fetches the changed product, then either closes the screen or rebuilds the tabs on the
     * page matching the product's state.
     */
    private void reloadData(final FixedFINProductEvent event) {
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .getFixedFINProductById(getContext(),event.productId)
                .compose(JZApp.<Optional<FixedFinanceProduct>>workerSThreadChange())
                .subscribe(new Consumer<Optional<FixedFinanceProduct>>() {
                    @Override
                    public void accept(Optional<FixedFinanceProduct> fixedFinanceProductOptional) throws Exception {
                        FixedFinanceProduct product = null;
                        if (fixedFinanceProductOptional.isPresent()) {
                            product = fixedFinanceProductOptional.get();
                        }
                        // A missing product closes the activity unless the event's type is 2. For
                        // example, type 2 with no product falls through and rebuilds on TYPE_YES.
                        if (event.type != 2 && product == null) {
                            finish();
                            return;
                        }
                        // Only an existing product with isEnd 0 reopens the unsettled tab; every
                        // other case, including a missing product, lands on the settled tab.
                        if (product != null && product.getIsEnd() == 0) {
                            checkAndInit(TYPE_NO);
                        } else {
                            checkAndInit(TYPE_YES);
                        }
                    }
                }));
    }


    private void handleIntent(Intent intent) {
        String fundAccountId = intent.getStringExtra(PARAM_FUND_ACCOUNT_ID);
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getFundAccountById(this, JZApp.getCurrentUser().getUserId(), fundAccountId)
                .map(new Function<Optional<FundAccount>, FundAccount>() {
                    @Override
                    public FundAccount apply(Optional<FundAccount> fundAccountOptional) throws Exception {
                        // An empty Optional becomes an error, so a missing account and a failed
                        // query both reach the error consumer and close the screen.
                        if (!fundAccountOptional.isPresent()) {
                            throw new RxNullException();
                        }
                        return fundAccountOptional.get();
                    }
                })
                .compose(JZApp.<FundAccount>workerSThreadChange())
                .subscribe(new Consumer<FundAccount>() {
                    @Override
                    public void accept(FundAccount fundAccount) throws Exception {
                        mFundAccount = fundAccount;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("getFundAccountById failed->", throwable);
                        finish();
                    }
                }));
    }

    /**
     * Always queries TYPE_TOTAL so both tab counts are known; the type argument only chooses which
     * page loadData opens afterwards.
     */
    private void checkAndInit(@Type final int type) {
        Disposable disposable = APIServiceManager.getInstance().getFixedFINProductService()
                .getFixedFINProductData(this, JZApp.getCurrentUserId(), TYPE_TOTAL)
                .compose(JZApp.<List<FixedFinanceProduct>>workerSThreadChange())
                .subscribe(new Consumer<List<FixedFinanceProduct>>() {
                    @Override
                    public void accept(List<FixedFinanceProduct> fundInvests) throws Exception {
                        checkAndLoadData(fundInvests, type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取失败");
                        log.e("getFixedFINProductData failed->", throwable);
                    }
                });
        addDisposable(disposable);
    }


    private void initView() {
        mRootView = findViewById(R.id.root_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        ViewHolder.get(mRootView, R.id.add).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);
        installmentType = (TabLayout) findViewById(R.id.installment_type);
        mPager = ViewHolder.get(mRootView, R.id.pager);
        installmentType.addTab(installmentType.newTab().setText(pagerTitle[0]));
        installmentType.addTab(installmentType.newTab().setText(pagerTitle[1]));
        // Restyles tab text whenever the selection changes; reselecting a tab does nothing.
        installmentType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

    }


    /**
     * 更新选中或未选中时的标题字体样式
     *
     * @param tab            选项卡
     * @param isSelectedItem 是否是选中的选项
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelectedItem) {

        if (isSelectedItem) {
            //选中时字体变大，加粗，且颜色为黑色
            TextView tv = (TextView) tab.getCustomView();
            // Returns without styling when the tab has no custom view yet, as before
            // checkAndLoadData installs them.
            if (tv == null || !(tv instanceof TextView)) return;
            // applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so 16.0F stays 16
            // and the text is set to 16 sp.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, 16.0F, getResources().getDisplayMetrics()));
            tv.setTextColor(getResources().getColor(R.color.black_333333));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            //未选中时字体变小，不加粗，颜色变灰
            TextView tv = (TextView) tab.getCustomView();
            if (tv == null || !(tv instanceof TextView)) return;
            // Same pass-through as above: 14.0F becomes 14 sp for unselected tabs.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_PX, 14.0F, getResources().getDisplayMetrics()));
            tv.setTextColor(getResources().getColor(R.color.black_666666));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    /**
     * 获取自定义标题view
     *
     * @param position 标题position
     * @return 制定标题的view
     */
    private View getTabView(int position) {
        // Inflated with no parent, so the tab supplies the layout params when it hosts this view.
        View v = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) v.findViewById(R.id.tab_item_textview);
        tv.setText(pagerTitle[position]);
        return v;
    }

    /**
     * @param tabLayout 设置 tab 指示器的长度
     * @param leftDip   左侧间隔
     * @param rightDip  右例间隔
     */

    private void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // Reaches the private field "slidingTabIndicator" by reflection. getDeclaredField only searches the
        // runtime class itself. If the field is absent or inaccessible, the exception is caught
        // and the tabs keep their default layout.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout llTab = (LinearLayout) tabStrip.get(tabLayout);
            // Converts dip to pixels with the system display metrics and truncates; for example,
            // 30 dip at density 3.0 gives 90 px.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
            for (int i = 0; i < llTab.getChildCount(); i++) {
                View child = llTab.getChildAt(i);
                // Zero width with weight 1 gives every tab an equal share of the strip; the
                // margins then inset each tab inside its share.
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
     * Counts unsettled and settled products to pick the adapter's layout code. isEnd values other
     * than 0 and 1 are counted in neither. For example, 3 with isEnd 0 and none with isEnd 1 give
     * ONLY_HAS_NO, and an empty list gives BOTH_HAS_NONE.
     */
    private void checkAndLoadData(List<FixedFinanceProduct> fundInvests, @Type int type) {
        int countNo = 0, countYes = 0;
        for (FixedFinanceProduct fixedFinanceProduct : fundInvests) {
            if (fixedFinanceProduct.getIsEnd() == 0) {
                countNo += 1;
            } else if (fixedFinanceProduct.getIsEnd() == 1) {
                countYes += 1;
            }
        }
        // BOTH_HAS is the default and remains only when both counts are positive.
        int createType = BOTH_HAS;
        if (countNo == 0 && countYes == 0) {
            createType = BOTH_HAS_NONE;
        } else if (countNo > 0 && countYes == 0) {
            createType = ONLY_HAS_NO;
        } else if (countNo == 0 && countYes > 0) {
            createType = ONLY_HAS_YES;
        }
        // A new list adapter and pager adapter are built on every call, so any earlier adapter
        // state is dropped.
        FixedFINProductListAdapter adapter = new FixedFINProductListAdapter(FixedFINProductListActivity.this);
        mPagerAdapter = new FixedFINProductPagerAdapter(FixedFINProductListActivity.this, adapter, createType, pagerTitle);
        mPager.setAdapter(mPagerAdapter);
        // Binding the pager rebuilds the tabs from the adapter's titles, which is why custom views
        // are set again below.
        installmentType.setupWithViewPager(mPager);
        if (mPageChangeListener != null) {
            mPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    JZSS.onEvent(getContext(), "fixed_fin_product_end_tab", "查看已结算固定收益理财");
                } else if (position == 2) {
                    JZSS.onEvent(getContext(), "fixed_fin_product_total_tab", "查看全部固定收益理财");
                }
                // The page position is passed straight through as the query type, so page 0 loads
                // TYPE_NO and page 1 loads TYPE_YES.
                loadData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mPager.addOnPageChangeListener(mPageChangeListener);
        // Custom views are installed after setupWithViewPager, since that call recreates the tabs.
        for (int i = 0; i < installmentType.getTabCount(); i++) {
            TabLayout.Tab tab = installmentType.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The selection listener does not fire for the tab that is already selected, so the first
        // tab is styled here directly.
        updateTabTextView(installmentType.getTabAt(0), true);
        // Posted so the reflection tweak runs after the current message, once the tabs just
        // created are attached to the strip.
        installmentType.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(installmentType, 30, 30);
            }
        });
        // Loads the list for the requested type only; the page-change listener handles later tab
        // switches.
        loadData(type);
    }


    /**
     * Fetches the list for one type, gives it to the current pager adapter, then moves the pager
     * to the page index equal to the type. If this changes the page, onPageSelected calls loadData
     * again for the same type; that second call leaves the page unchanged, so the chain stops
     * there.
     */
    private void loadData(final @Type int type) {
        Disposable disposable = APIServiceManager.getInstance().getFixedFINProductService()
                .getFixedFINProductData(this, JZApp.getCurrentUserId(), type)
                .compose(JZApp.<List<FixedFinanceProduct>>workerSThreadChange())
                .subscribe(new Consumer<List<FixedFinanceProduct>>() {
                    @Override
                    public void accept(List<FixedFinanceProduct> fundInvests) throws Exception {
                        mPagerAdapter.updateData(fundInvests, type);
                        mPager.setCurrentItem(type);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取失败");
                        log.e("getFixedFINProductData failed->", throwable);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * These values serve both as the product query type and as pager page indexes.
     */
    public final static int TYPE_NO = 0;
    public final static int TYPE_YES = 1;
    public final static int TYPE_TOTAL = 2;

    /**
     * Source-only retention: used for lint checks on int parameters and not kept at runtime.
     */
    @IntDef({TYPE_NO, TYPE_YES, TYPE_TOTAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                JZSS.onEvent(JZApp.getAppContext(), "C2_gdsylc_tianjia", "资产-固定收益理财-添加");
                // Passes mFundAccount as it stands, so it is null if handleIntent's query has not
                // finished.
                startActivity(AddFixedFINProductActivity.getStartIntent(this, mFundAccount, null));
                break;
            case R.id.delete:
                checkAndShowDelete();
                break;
        }
    }

    /**
     * Deletion is refused unless the user owns more than one fund account; a null list is refused
     * too.
     */
    private void checkAndShowDelete() {
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getUserAllFundAccounts(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) throws Exception {
                        // Exactly one account, zero accounts or null all show the "keep at least
                        // one account" toast.
                        if (fundAccounts != null && fundAccounts.size() > 1) {
                            queryDataAndShowDialog();
                        } else {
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
     * Asks for confirmation; only the positive button leads to deleteAccount.
     */
    private void queryDataAndShowDialog() {
        new JZAlertDialog(this).setMessage("确认删除该账户吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteAccount();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Deletes mFundAccount and, once that completes, shows the recycle-bin tip. The activity
     * returns RESULT_OK and finishes only when that dialog is dismissed.
     */
    private void deleteAccount() {
        JZSS.onEvent(this, "fixed_fin_product_delete_account", "删除固定收益理财账户");
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .deleteFixedFINProductAccount(this, JZApp.getCurrentUserId(), mFundAccount)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The change event is posted only for a positive result, but the delayed
                        // sync and the tip dialog follow whatever the result is.
                        if (integer > 0) {
                            JZApp.getEBus().post(new FundAccountChangeEvent(mFundAccount, 2));
                        }
                        JZApp.doDelaySync();
                        RecycleBinTipDialog dialog = new RecycleBinTipDialog(getContext(), 0);
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                        dialog.show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败");
                        log.e("deleteFixedFINProductAccount failed->", throwable);
                    }
                }));
    }

    /**
     * Layout codes passed to the pager adapter by checkAndLoadData. Their values (16 to 19) do not
     * overlap the TYPE values 0 to 2.
     */
    public static final int ONLY_HAS_NO = 0x10;
    public static final int ONLY_HAS_YES = 0x11;
    public static final int BOTH_HAS_NONE = 0x12;
    public static final int BOTH_HAS = 0x13;

}
