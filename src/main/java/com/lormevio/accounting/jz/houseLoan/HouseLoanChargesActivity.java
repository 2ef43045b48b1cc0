/*
 * Shows one house-loan fund account's charges grouped by month in an expandable list. onCreate
 * builds the views, then loads the account by the fund id in the launching intent. When the
 * account arrives it is handed to the helper and the adapter, the month totals are reloaded, and
 * the batch-manage button is shown or hidden. Event-bus events either re-run that account load or
 * only the month reload, or open a dialog that saves a bill amount change and posts a
 * FundAccountChangeEvent, which in turn triggers another load. mCurExpandDate keeps which months
 * are open across reloads.
 */
package com.lormevio.accounting.jz.houseLoan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.accountCharge.AccountChargeHelper;
import com.lormevio.accounting.adapter.FundAccountDetailAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountBillMoneyEvent;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.TransferChargeChangeEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.dialogs.NumKeyboardDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.FundBatchManageActivity;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 功能：房贷账户账单明细
 */
public class HouseLoanChargesActivity extends BaseActivity {

    /**
     * Intent extra key, written by getStartIntent and read again by getFundInfo on every load.
     */
    private static final String PARAM_FUND_ID = "fundId";
    private ExpandableListView mExpandableList;
    private LinearLayout mNoDataView;
    /**
     * Dates of the month groups the user has open. The expand listener adds to it and the collapse
     * listener removes from it. updateMonthStatistics uses it to reopen the same months after the
     * adapter has been cleared and refilled.
     */
    private Set<String> mCurExpandDate = new HashSet<>();
    /**
     * Null until the first successful getFundInfo; updateMonthStatistics, checkCanBatchManage and
     * the manage button return early while it is null.
     */
    private FundAccount mAccount;
    private AccountChargeHelper mHelper;
    private FundAccountDetailAdapter mAdapter;

    public static Intent getStartIntent(Context context, String fundId) {
        Intent intent = new Intent(context, HouseLoanChargesActivity.class);
        intent.putExtra(PARAM_FUND_ID, fundId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_loan_charges);
        // initView must run before getFundInfo because the load callback uses mHelper and
        // mAdapter.
        initView();
        getFundInfo();
        addEBusListener();
    }

    private void addEBusListener() {
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Sync, account-change, transfer and expense events re-run the full account load.
                // RecordChangeEvent only reloads month totals with the account already held.
                if (o instanceof SyncOkEvent || o instanceof FundAccountChangeEvent) { //数据同步完成
                    getFundInfo();
                } else if (o instanceof AccountBillMoneyEvent) { //修改账单金额
                    editBillMoney((AccountBillMoneyEvent) o);
                } else if (o instanceof RecordChangeEvent) { //账本事件改变
                    updateMonthStatistics();
                } else if (o instanceof TransferChargeChangeEvent) { //转账事件改变
                    getFundInfo();
                } else if (o instanceof ExpenseEvent) { //收支事件改变
                    getFundInfo();
                }
            }
        }));

    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mNoDataView = (LinearLayout) findViewById(R.id.ll_no_data);
        mExpandableList = (ExpandableListView) findViewById(R.id.account_list);
        // The IState callback lets the adapter ask the list whether a given group is currently
        // expanded.
        mAdapter = new FundAccountDetailAdapter(this, new FundAccountDetailAdapter.IState() {
            @Override
            public boolean isGroupExpanded(int groupPosition) {
                return mExpandableList.isGroupExpanded(groupPosition);
            }
        });
        mExpandableList.setAdapter(mAdapter);
        // mAccount is still null here; getFundInfo later passes the loaded account with
        // setFundAccount.
        mHelper = new AccountChargeHelper(this, mAccount, mAdapter);
        mExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Recorded before the charges load so the month stays open when the data is
                // refreshed.
                mCurExpandDate.add(mAdapter.getGroupDate(groupPosition));
                MonthTotalData monthTotalData = mAdapter.getMonthTotalData(groupPosition);
                List<ChargeItemData> monthChargesList = mAdapter.getMonthChargesList(monthTotalData.getDate());
                // Charges for a month are loaded lazily. The load happens only when a group is
                // opened and the adapter has no charges yet for that date. A month already filled
                // reuses its list.
                if (monthChargesList != null && monthChargesList.size() != 0) {
                    return;
                }
                mHelper.updateMonthCharges(monthTotalData.getDate(), null);
            }
        });

        mExpandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mCurExpandDate.remove(mAdapter.getGroupDate(groupPosition));
            }
        });

        findViewById(R.id.account_manage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button can be tapped before the account has loaded, and such taps are
                // ignored.
                if (mAccount == null) {
                    return;
                }
                JZSS.onEvent(getContext(), "fund_batch_manage", "资金详情-批量操作");
                Intent intent = FundBatchManageActivity.getStartIntent(getContext(),
                        mAccount.getAccountName(), mAccount.getFundId());
                startActivity(intent);
            }
        });
    }

    private void getFundInfo() {
        // Read from the launching intent on each call, so every reload targets the same account.
        String fundId = getIntent().getStringExtra(PARAM_FUND_ID);
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getFundAccountById(this, JZApp.getCurrentUserId(), fundId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Optional<FundAccount>>() {
                    @Override
                    public void accept(Optional<FundAccount> fundAccountOptional) throws Exception {
                        // An account that is not found closes the screen after the toast.
                        if (!fundAccountOptional.isPresent()) {
                            showToast("资金账户未找到！");
                            finish();
                            return;
                        }
                        // The account goes to the helper and the adapter before
                        // updateMonthStatistics, so the month load and later charge loads use this
                        // account.
                        mAccount = fundAccountOptional.get();
                        setTitle(mAccount.getAccountName());
                        mHelper.setFundAccount(mAccount);
                        mAdapter.setFundAccount(mAccount);
                        updateMonthStatistics();
                        checkCanBatchManage();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取数据失败");
                        log.e("getFundInfo failed->", throwable);
                    }
                }));
    }

    private void updateMonthStatistics() {
        if (mAccount == null) {
            return;
        }
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getFundAccountMonthStatistics(this, mAccount, null)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<MonthTotalData>>() {
                    @Override
                    public void accept(List<MonthTotalData> monthTotalDatas) throws Exception {
                        // Each reload empties the adapter, so all groups start collapsed; the
                        // block below restores expansion.
                        mAdapter.clearData();
                        if (monthTotalDatas == null || monthTotalDatas.size() == 0) {
                            mNoDataView.setVisibility(View.VISIBLE);
                            mExpandableList.setVisibility(View.GONE);
                        } else {
                            mNoDataView.setVisibility(View.GONE);
                            mExpandableList.setVisibility(View.VISIBLE);
                            mAdapter.updateMonthData(monthTotalDatas);
                        }
                        // Group positions match indexes in monthTotalDatas because the adapter was
                        // filled from that list. For example, with three months and only the
                        // second month's date in mCurExpandDate, group 1 expands and groups 0 and
                        // 2 collapse. If the set is empty, as on first load, only group 0 opens.
                        // That expansion fires the expand listener, which records its date and
                        // loads its charges.
                        if (mAdapter.getGroupCount() > 0) {
                            if (mCurExpandDate.size() > 0) {
                                for (int i = 0; i < monthTotalDatas.size(); i++) {
                                    if (mCurExpandDate.contains(monthTotalDatas.get(i).getDate())) {
                                        mExpandableList.expandGroup(i);
                                    } else {
                                        mExpandableList.collapseGroup(i);
                                    }
                                }
                            } else {
                                mExpandableList.expandGroup(0);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取数据失败");
                        log.e("updateMonthStatistics failed->", throwable);
                    }
                })
        );
    }

    /**
     * 检查是否可以显示批量管理按钮
     */
    private void checkCanBatchManage() {
        if (mAccount == null) {
            return;
        }
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getFundNormalChargesCount(this, mAccount.getUserId(), mAccount.getFundId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The manage button shows only when the count is non-zero.
                        findViewById(R.id.account_manage).setVisibility(integer == 0 ? View.GONE : View.VISIBLE);
                    }
                }));
    }

    /**
     * 修改账户金额
     */
    private void editBillMoney(final AccountBillMoneyEvent event) {
        NumKeyboardDialog dialog = new NumKeyboardDialog(this);
        dialog.setTitle(String.format("修改%s账单金额", event.billMonth));
        dialog.setMoney(event.totalMoney);
        dialog.show();
        dialog.setKeyboardOkListener(new NumKeyboardDialog.IKeyboardOkListener() {
            @Override
            public void onOkClick(double money) {
                // Only the difference from the current bill total is saved, rounded to two
                // decimals. For example, with a total of 1000, entering 1200.5 saves 200.5 and
                // entering 800 saves -200.
                money = Utility.keepDecimalPlaces(2, money - event.totalMoney);

                // refDate is today's midnight, captured before refCal is reused for the bill date.
                // The change is dated at the bill's last day, unless that day is after today, in
                // which case today is used instead.
                Calendar refCal = DateUtil.getDayZeroTimeCal();
                Date refDate = refCal.getTime();
                Date useDate = event.billLastDate;
                refCal.setTime(useDate);
                DateUtil.setDayZeroTime(refCal);
                if (refDate.before(refCal.getTime())) {
                    useDate = refDate;
                }

                addDisposable(APIServiceManager.getInstance().getUserChargeService()
                        .saveFundAccountMoney(getContext(), mAccount, money, useDate)
                        .compose(JZApp.workerSIOThreadChange())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // A count above zero is treated as success.
                                showToast(integer > 0 ? "修改成功" : "修改失败");
                                if (integer > 0) {
                                    // This event reaches this activity's own listener, which
                                    // re-runs getFundInfo and refreshes the list.
                                    JZApp.getEBus().post(new FundAccountChangeEvent(mAccount, 1));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast("修改失败");
                                log.e("saveFundAccountMoney failed->", throwable);
                            }
                        }));
            }
        });
    }

}
