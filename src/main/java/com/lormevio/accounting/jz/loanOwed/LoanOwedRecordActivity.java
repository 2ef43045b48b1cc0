/*
 * Shows the records of one loan or owed fund account on two pages, unsettled and settled, and lets
 * the user add a record or delete the whole account. The fund id from the launching intent picks
 * the mode by its last character and is passed to every query. Pages are filled through loadData,
 * which runs a query and hands the rows to the shared pager adapter; scrolling, page switches and
 * change events from the app bus all go through it, and each change event also reloads the account
 * totals. Deletion first checks that the user keeps another account, then asks for confirmation,
 * deletes the account and closes the screen.
 */
package com.lormevio.accounting.jz.loanOwed;

import android.app.Dialog;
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
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.LoanOwedPagerAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.LoanOwedData;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.RecycleBinTipDialog;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * des: 借款记录页面
 */
public class LoanOwedRecordActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Extra key for the fund account id; it is also reused as the key when opening the add-record
     * screen.
     */
    public static final String PARAM_FUND_ACCOUNT_ID = "PARAM_FUND_ACCOUNT_ID";

    /**
     * These values double as page positions, indexes into pagerTitle and the settled filter passed
     * to the query.
     */
    public static final int TYPE_NO = 0;
    public static final int TYPE_YES = 1;

    @IntDef({TYPE_NO, TYPE_YES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    private ViewPager mPager;
    private String mFundId;
    private View mRootView;

    /**
     * Set in initView to 0 for loan mode or 1 for owed mode, then passed to the adapter and to
     * every data query.
     */
    private int mLoanOwedType;


    /**
     * Default page size; a returned page this full tells the adapter that more rows may follow.
     */
    private static final int PAGE_LOAD_LIMIT = 20;

    private LoanOwedPagerAdapter mPagerAdapter;
    private String[] pagerTitle = new String[]{"未结清", "已结清"};

    private TabLayout llTablayout;


    /**
     * The fund id must be present, because the screen reads its last character to decide between
     * loan and owed mode.
     */
    public static Intent getStartIntent(Context context, String fundId) {
        Intent intent = new Intent(context, LoanOwedRecordActivity.class);
        intent.putExtra(PARAM_FUND_ACCOUNT_ID, fundId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_owed_record);
        // The id is read before initView because isTypeLoan inside initView needs it.
        mFundId = getIntent().getStringExtra(PARAM_FUND_ACCOUNT_ID);
        // initView must run before any load, since it creates mPagerAdapter, which every load
        // callback writes into.
        initView();
        loadData(TYPE_NO, 0);
        loadLOTotalMoneyInterest();
        // Each bus event carries the changed record and a numeric change type; the subscription is
        // disposed together with the activity's other work.
        addDisposable(JZApp.getEBus().toUIObserverable(LoanOwedEvent.class).subscribe(new Consumer<LoanOwedEvent>() {
            @Override
            public void accept(LoanOwedEvent event) {
                onLoanOwedChange(event.loanOwed, event.type);
            }
        }));
    }

    /**
     * Reloads or trims only the pages the change affects, then refreshes the totals. For the type
     * 0, 1 and 3 branches, pages are re-read from offset 0 with a limit one above the current row
     * count, so a page now holding 5 rows is fetched as one page of 6 and can take in the new row.
     * A null record reloads both pages at their current size.
     */
    private void onLoanOwedChange(LoanOwed loanOwed, int type) {
        if (loanOwed != null) {
            String loanId = loanOwed.getLoanId();
            if (type == 0) {
                int isEnd = loanOwed.getIsEnd();
                int showPageType;
                if (isEnd == 0) {
                    showPageType = TYPE_NO;
                } else {
                    showPageType = TYPE_YES;
                }
                // The page is picked by the record's isEnd flag: 0 means the unsettled page,
                // anything else the settled page.
                loadData(showPageType, 0, mPagerAdapter.getPageLoanDataCount(showPageType) + 1);
            } else if (type == 1) {
                // An ended record is dropped from the unsettled list and the settled list is
                // re-read one larger; otherwise only the first unsettled page is reloaded at the
                // default size.
                if (loanOwed.getIsEnd() == 1) {
                    if (mPagerAdapter.hasPagerData(TYPE_NO, loanId)) {
                        mPagerAdapter.removeLoanData(TYPE_NO, loanId);
                    }
                    loadData(TYPE_YES, 0, mPagerAdapter.getPageLoanDataCount(TYPE_YES) + 1);
                } else {
                    loadData(TYPE_NO, 0);
                }
            } else if (type == 2) {
                // The record is removed from both pages without a query, since it may be on
                // either.
                mPagerAdapter.removeLoanData(TYPE_NO, loanId);
                mPagerAdapter.removeLoanData(TYPE_YES, loanId);
            } else if (type == 3) {
                // The unsettled page is re-read one larger and the record is taken off the settled
                // page.
                loadData(TYPE_NO, 0, mPagerAdapter.getPageLoanDataCount(TYPE_NO) + 1);
                mPagerAdapter.removeLoanData(TYPE_YES, loanId);
            }
        }else {
            loadData(TYPE_NO, 0, mPagerAdapter.getPageLoanDataCount(TYPE_NO));
            loadData(TYPE_YES, 0, mPagerAdapter.getPageLoanDataCount(TYPE_YES));
        }
        loadLOTotalMoneyInterest();
    }

    private void initView() {
        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title and mode come from the fund id's last character: '5' gives loan mode, '6' gives
        // owed mode.
        if (isTypeLoan()) {
            toolbar.setTitle("借出款");
            mLoanOwedType = 0;
        } else {
            if (mFundId.charAt(mFundId.length() - 1) == '6') {
                toolbar.setTitle("欠款");
                mLoanOwedType = 1;
            }
        }
        mPager = findViewById(R.id.pager);


        llTablayout = findViewById(R.id.llTablayout);
        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[TYPE_NO]));
        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[TYPE_YES]));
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
        // Posted so that it runs after the tab layout has created its tab views, which are the
        // children whose margins get changed.
        llTablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(llTablayout, 30, 30);
            }
        });
        findViewById(R.id.add_loan_owed).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        // Scrolling to the end of a page asks for its next block, with the page's current row
        // count as the offset.
        mPagerAdapter = new LoanOwedPagerAdapter(getContext(), mLoanOwedType, new LoanOwedPagerAdapter.LoanOwedLoadMoreListener() {
            @Override
            public void onLoadMore(int position, int type, int totalCount) {
                loadData(type, totalCount);
            }
        });
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position is used directly as the type, and the first block is fetched only
                // when that page has no rows yet, so switching back to a page keeps what it has.
                if (!mPagerAdapter.hasPagerData(position)) {
                    loadData(position, 0);
                }
            }
        });
        // This call refills the tabs from the pager adapter, so the custom tab views below are
        // attached after it.
        llTablayout.setupWithViewPager(mPager);


        //给每个tab标签赋一个布局
        for (int i = 0; i < llTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = llTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The first tab is styled by hand because it was already selected before the custom views
        // existed, so the listener did not style it.
        updateTabTextView(llTablayout.getTabAt(0), true);


    }

    /**
     * 通过反射 设置 tablayout 下划线左右边距
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // getDeclaredField looks only at fields declared on the runtime class itself; if the field
        // is not there, the exception is printed and the indicator is left as it is.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout llTab = null;
            try {
                llTab = (LinearLayout) tabStrip.get(tabs);
                // The dip values are converted with the system display metrics; for example 30 dip
                // at density 2.0 gives 60 px on each side.
                int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
                int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

                for (int i = 0; i < llTab.getChildCount(); i++) {
                    View child = llTab.getChildAt(i);
                    // Each tab view gets width 0 with weight 1, so all tabs share the row equally
                    // before the margins are applied.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = left;
                    params.rightMargin = right;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }


    /**
     * The selected tab is shown bold in the darker colour and the other tab in normal weight and
     * the lighter colour. applyDimension with COMPLEX_UNIT_PX returns its input unchanged, so the
     * sizes end up as 16 sp and 14 sp.
     */
    private void updateTabTextView(@Nullable TabLayout.Tab tab, boolean selected) {
        if (selected) {
            TextView rbSelect = (TextView) tab.getCustomView();
            if (rbSelect != null && rbSelect instanceof TextView) {
                rbSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        16, getResources().getDisplayMetrics()));
                rbSelect.setTextColor(getResources().getColor(R.color.black_333333));
                rbSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        } else {
            TextView rbUnSelect = (TextView) tab.getCustomView();
            if (rbUnSelect != null && rbUnSelect instanceof TextView) {
                rbUnSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                        14, getResources().getDisplayMetrics()));
                rbUnSelect.setTextColor(getResources().getColor(R.color.black_666666));
                rbUnSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Inflates one custom tab label and sets its text from pagerTitle, so the position must be 0
     * or 1.
     */
    private View getTabView(int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView title = (TextView) view.findViewById(R.id.tab_item_textview);
        title.setText(pagerTitle[position]);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_loan_owed:
                Intent intent = new Intent(this, AddLoanOwedActivity.class);
                intent.putExtra(PARAM_FUND_ACCOUNT_ID, mFundId);
                startActivity(intent);
                // The analytics event name follows the same loan or owed mode as the screen.
                if (isTypeLoan()) {
                    JZSS.onEvent(JZApp.getAppContext(), "add_loan", "添加借出款");
                } else {
                    JZSS.onEvent(JZApp.getAppContext(), "add_owed", "添加欠款");
                }
                break;
            case R.id.btn_delete:
                checkAndShowDelete();
                break;
        }
    }

    /**
     * Loan mode holds only when the fund id ends in '5'; every other id is treated as owed mode by
     * callers such as onClick and loadLOTotalMoneyInterest.
     */
    private boolean isTypeLoan() {
        return mFundId.charAt(mFundId.length() - 1) == '5';
    }

    /**
     * Deletion is offered only when the user has more than one fund account; a null list or a
     * single account shows a toast instead, and a failed query shows a failure toast.
     */
    private void checkAndShowDelete() {
        addDisposable(APIServiceManager.getInstance().getFundAccountService().getUserAllFundAccounts(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) throws Exception {
                        if (fundAccounts != null && fundAccounts.size() > 1) {
                            ensureDelete();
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
     * Set inside the delete chain so that the success callback can post it in the account change
     * event.
     */
    private FundAccount curFundAccount;

    private void ensureDelete() {
        JZAlertDialog alertDialog = new JZAlertDialog(getContext());
        alertDialog.setMessage("确认删除该账户吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteLoanOrOwedAccount(true);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    /**
     * An absent account becomes an RxNullException, which reaches the error consumer and shows the
     * failure toast. A positive count from the delete call counts as success; any other count
     * leaves the screen open and shows nothing.
     */
    private void deleteLoanOrOwedAccount(final boolean deleteCharge) {
        final String userId = JZApp.getCurrentUser().getUserId();
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getFundAccountById(getApplicationContext(), userId, mFundId)
                .map(new Function<Optional<FundAccount>, FundAccount>() {
                    @Override
                    public FundAccount apply(Optional<FundAccount> fundAccountOptional) throws Exception {
                        if (!fundAccountOptional.isPresent()) {
                            throw new RxNullException();
                        }
                        return fundAccountOptional.get();
                    }
                }).flatMap(new Function<FundAccount, Single<Integer>>() {
                    @Override
                    public Single<Integer> apply(FundAccount fundAccount) {
                        curFundAccount = fundAccount;
                        return APIServiceManager.getInstance().getFundAccountService().deleteLoanOwedAccount(getContext(), userId, fundAccount, deleteCharge);
                    }
                })
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            Toast.makeText(getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            // Change type 2 is sent along with the deleted account so that other
                            // screens on the bus can react to it.
                            JZApp.getEBus().post(new FundAccountChangeEvent(curFundAccount, 2));
                            // The sync event is posted only when the delete call was asked to
                            // remove charges as well; this screen always passes true.
                            if (deleteCharge) {
                                SyncOkEvent event = new SyncOkEvent(JZApp.getCurrentUser());
                                JZApp.getEBus().post(event);
                            }
                            JZApp.doDelaySync();
                            Dialog recycleTipDialog = new RecycleBinTipDialog(getContext(), 0);
                            // The result is set and the screen closes only after the tip dialog is
                            // dismissed, so the user sees the tip first.
                            recycleTipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            });
                            recycleTipDialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }


    private void loadData(final @Type int type, final int count) {
        loadData(type, count, PAGE_LOAD_LIMIT);
    }

    /**
     * The count is the row offset and the limit is the block size. The adapter is told whether
     * this block follows earlier rows (count above 0) and whether more may exist. For example,
     * with limit 20, a block of 20 rows marks the page as having more, while a block of 12 marks
     * it as complete.
     */
    private void loadData(final @Type int type, final int count, final int limit) {
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .getLoanOwedData(getContext(), JZApp.getCurrentUserId(),
                        mFundId, type, mLoanOwedType, limit, count)
                .compose(JZApp.<List<LoanOwedData>>workerSThreadChange())
                .subscribe(new Consumer<List<LoanOwedData>>() {
                               @Override
                               public void accept(List<LoanOwedData> loanOwedDataList) throws Exception {
                                   mPagerAdapter.updateData(loanOwedDataList, type, count > 0, loanOwedDataList.size() >= limit);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   log.e("getLoanOwedData failed->", throwable);
                                   showToast("读取数据失败");
                               }
                           }
                ));
    }

    /**
     * The fund type string and the second string are picked by the same loan check as the screen
     * title. The returned values are handed to the adapter in their array order.
     */
    private void loadLOTotalMoneyInterest() {
        addDisposable(APIServiceManager.getInstance().getLoanOwedService().getLoanOwedTotalMsg(LoanOwedRecordActivity.this,
                JZApp.getCurrentUserId(),
                mFundId,
                isTypeLoan() ? "5" : "6",
                isTypeLoan() ? "31" : "30"
        ).compose(JZApp.<Double[]>workerSThreadChange())
                .subscribe(new Consumer<Double[]>() {
                    @Override
                    public void accept(Double[] doubles) throws Exception {
                        mPagerAdapter.updateTotalMoneysInterest(Arrays.asList(doubles));
                    }
                }));
    }
}
