/*
 * Shows one credit-style fund account. It first loads the account named by the intent, then its
 * credit settings and bill-date history, then totals and per-month statistics that fill an
 * expandable list and its header. Each RxJava subscription is registered with addDisposable, and
 * results land in fields (mAccount, mCreditMsg, mLastBdmh, mBdmhList) that later steps read. The
 * account lookup must finish, set mAccountId and run initView before loadCreditMsg or any adapter
 * work. Events on the app bus trigger reloads, close the screen, or open a bill-amount editor, and
 * the buttons open related screens or undo the account's logout state.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.accountCharge.AccountChargeHelper;
import com.lormevio.accounting.adapter.FundAccountDetailAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.CreditRepaymentService;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.busEvents.AccountBillMoneyEvent;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.busEvents.MergeFundEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.TransferChargeChangeEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.NumKeyboardDialog;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CreditAccountDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key: getStartIntent writes the account id under it and handleIntentAndLoaData
     * reads it back.
     */
    public static final String PARAM_ACCOUNT_ID = "PARAM_ACCOUNT_ID";

    /**
     * Stays null until the account lookup returns; the bus subscriber and checkCanBatchManage
     * return early while it is null.
     */
    private FundAccount mAccount;
    /**
     * Copied from the loaded account's fund id rather than the raw extra, and used as the key for
     * every later query.
     */
    private String mAccountId;
    /**
     * Refreshed from the account in showTotalMsg; it blocks the edit and batch-manage clicks and
     * hides the manage button while set.
     */
    private boolean mIsLogout;
    private View mRootView;
    private ExpandableListView mExpandableList;
    private FundAccountDetailAdapter mAdapter;
    APIServiceManager apiManager = APIServiceManager.getInstance();
    /**
     * Created at the end of initView, after the adapter is attached; the group-expand listener and
     * showTotalMsg both use it.
     */
    private AccountChargeHelper mHelper;
    private BottomDialog mSelInstallmentTypeDialog;
    /**
     * Keys are group date strings from the adapter, added on expand and removed on collapse, then
     * replayed by updateMonthStatistics after each reload.
     */
    private Set<String> mCurExpandDate = new HashSet<>();// 记录当前展开的项目，避免刷新数据时展开和合并切换

    /**
     * Null when the account has no credit settings; then the adapter uses normal detail mode and
     * the installment and repay buttons only show a hint.
     */
    private CreditExtra mCreditMsg;
    /**
     * Holds the first entry of the history as the service returns it, or null for an empty
     * history, in which case the header shows the dates as not set.
     */
    private BillDateModifyHistory mLastBdmh;
    /**
     * Cleared and refilled in place on each credit reload, then handed to the adapter for accounts
     * whose credit type is 1.
     */
    private List<BillDateModifyHistory> mBdmhList = new ArrayList<>();

    /**
     * Builds the launch intent; the id is the only input this screen reads from it.
     */
    public static Intent getStartIntent(Context context, String accountId) {
        Intent intent = new Intent(context, CreditAccountDetailActivity.class);
        intent.putExtra(PARAM_ACCOUNT_ID, accountId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_account_detail);
        // Loading starts before the bus subscription, but it is asynchronous, so events that
        // arrive before the account is loaded are dropped by the null check below.
        handleIntentAndLoaData(getIntent());
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                // Until the lookup finishes, mAccountId is also null, so this guard keeps the
                // equals call below from running on it.
                if (mAccount == null)
                    return;
                if (event instanceof FundAccountChangeEvent) {
                    FundAccountChangeEvent changeEvent = (FundAccountChangeEvent) event;
                    if (changeEvent.fundAccount != null) {
                        // Only events carrying this account act on it; a change event with no
                        // account at all falls through to a plain reload.
                        if (mAccountId.equals(changeEvent.fundAccount.getFundId())) {
                            // 是当前账户
                            if (changeEvent.type == 2) {
                                // Type 2 closes the screen; any other type adopts the event's
                                // account object, updates the title and reloads.
                                finish();
                            } else {
                                mAccount = changeEvent.fundAccount;
                                CreditAccountDetailActivity.this.setTitle(mAccount.getAccountName());
                                loadCreditMsg(); // 重新加载信用卡信息
                            }
                        }
                    } else {
                        loadCreditMsg();
                    }
                } else if (event instanceof RecordChangeEvent) {
                    loadCreditMsg();
                } else if (event instanceof LoanOwedEvent) {
                    LoanOwed owed = ((LoanOwedEvent) event).loanOwed;
                    // A missing loan or one not marked ended leads to a reload; an ended one
                    // (isEnd 1) closes the screen.
                    if (owed != null && owed.getIsEnd() == 1) {
                        finish(); // 已结束则关闭界面
                    } else {
                        loadCreditMsg();
                    }
                } else if (event instanceof TransferChargeChangeEvent) {
                    // 转账数据更新
                    loadCreditMsg();
                } else if (event instanceof SyncOkEvent) {
                    // Sync results for another user are ignored.
                    if (((SyncOkEvent) event).isCurrentUser) {
                        // 同步成功后更新数据
                        loadCreditMsg();
                    }
                } else if (event instanceof MergeFundEvent) {
                    // A merge event closes the screen without checking which accounts were merged.
                    finish();
                } else if (event instanceof FixedFINProductEvent) {
                    onFixedFINProductEvent((FixedFINProductEvent) event);
                } else if (event instanceof ExpenseEvent) {
                    loadCreditMsg();
                } else if (event instanceof AccountBillMoneyEvent) {
                    // Opens the amount editor for the bill month carried by the event.
                    editBillMoney((AccountBillMoneyEvent) event);
                }
            }
        }));
    }

    /**
     * Looks up the product named by the event; an ended product closes the screen, while a missing
     * or still-running one just triggers a reload.
     */
    private void onFixedFINProductEvent(FixedFINProductEvent event) {
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .getFixedFINProductById(getContext(), event.productId)
                .compose(JZApp.<Optional<FixedFinanceProduct>>workerSThreadChange())
                .subscribe(new Consumer<Optional<FixedFinanceProduct>>() {
                    @Override
                    public void accept(Optional<FixedFinanceProduct> op) throws Exception {
                        FixedFinanceProduct product = op.isPresent() ? op.get() : null;
                        if (product != null && product.getIsEnd() == 1) {
                            finish(); // 已结束则关闭界面
                        } else {
                            loadCreditMsg();
                        }
                    }
                }));
    }

    /**
     * Lets the user type a new bill total and saves only the change as a charge on this account.
     * For example, a bill of 1200 edited to 1000.5 gives a difference of -199.5.
     */
    private void editBillMoney(final AccountBillMoneyEvent event) {
        final NumKeyboardDialog dialog = new NumKeyboardDialog(this);
        dialog.setTitle(String.format("修改%s账单金额", event.billMonth));
        dialog.setMoney(event.totalMoney);
        dialog.show();
        dialog.setKeyboardOkListener(new NumKeyboardDialog.IKeyboardOkListener() {
            @Override
            public void onOkClick(double money) {
                // The saved amount is the entered total minus the event's current total, not the
                // entered total itself.
                double moneyDif = money - event.totalMoney;
                moneyDif = Utility.keepDecimalPlaces(2, moneyDif);
                // 默认以账单最后一天为记账日期，如果今天早于该日期，则取今天
                Calendar calendar = DateUtil.getDayZeroTimeCal();
                Date curDate = calendar.getTime();
                Date chargeDate = event.billLastDate;

                // The calendar is reused: today's value was already captured in curDate before it
                // is moved to the bill's last date. If the bill ends after today, today is used,
                // so the charge is never dated in the future relative to today.
                calendar.setTime(chargeDate);
                DateUtil.setDayZeroTime(calendar);
                if (curDate.before(calendar.getTime())) {
                    // 使用今天
                    chargeDate = curDate;
                }

                // A positive count posts a type-1 change event for this account, which this
                // activity also receives, so the header and list reload through loadCreditMsg.
                addDisposable(APIServiceManager.getInstance().getUserChargeService()
                        .saveFundAccountMoney(getContext(), mAccount, moneyDif, chargeDate)
                        .compose(JZApp.<Integer>workerSIOThreadChange())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                showToast(integer > 0 ? "修改成功" : "修改失败");
                                if (integer > 0) {
                                    // 发送账户修改事件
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

    /**
     * On a found account it sets mAccountId, builds the views and starts the credit load, in that
     * order, since loadCreditMsg needs both. A missing account or a query error shows a toast and
     * closes the screen.
     */
    private void handleIntentAndLoaData(Intent intent) {

        String accountId = intent.getStringExtra(PARAM_ACCOUNT_ID);
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getFundAccountById(getContext(), JZApp.getCurrentUserId(), accountId)
                .compose(JZApp.<Optional<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<Optional<FundAccount>>() {
                    @Override
                    public void accept(Optional<FundAccount> accountOptional) {
                        // A null result is handled like a missing account.
                        mAccount = accountOptional.opGet();
                        if (mAccount == null) {
                            showToast("账户不存在");
                            finish();
                            return;
                        }
                        mAccountId = mAccount.getFundId();
                        initView();
                        loadCreditMsg();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("getFundAccountById failed->", throwable);
                        showToast("读取数据失败");
                        finish();
                    }
                }));
    }


    /**
     * Wires the toolbar, the expandable list with its header and adapter, and the button
     * listeners. The adapter asks the list itself whether a group is expanded, through the IState
     * callback.
     */
    private void initView() {
        mRootView = findViewById(R.id.rootView);
        setSupportActionBar(Toolbar.class.cast(ViewHolder.get(mRootView, R.id.toolbar)));
        setTitle(mAccount.getAccountName());

        mExpandableList = ViewHolder.get(mRootView, R.id.account_list);
        mAdapter = new FundAccountDetailAdapter(this, new FundAccountDetailAdapter.IState() {
            @Override
            public boolean isGroupExpanded(int groupPosition) {
                return mExpandableList.isGroupExpanded(groupPosition);
            }
        });
        mAdapter.setFundAccount(mAccount);
        mExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Records the month's key so that a later reload re-expands this group.
                mCurExpandDate.add(mAdapter.getGroupDate(groupPosition));
                MonthTotalData data = mAdapter.getMonthTotalData(groupPosition);
                // 判断数据是否已加载，没有加载则进行加载数据
                List<ChargeItemData> charges = mAdapter.getMonthChargesList(data.getDate());
                if (charges == null || charges.size() == 0) {
                    // 没有数据，加载下数据
                    mHelper.updateMonthCharges(data.getDate(), mCreditMsg);
                }
            }
        });
        mExpandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mCurExpandDate.remove(mAdapter.getGroupDate(groupPosition));
            }
        });
        // Inflated against the list for layout params but not attached, then added as a header
        // before setAdapter, which older platform versions require.
        View headView = LayoutInflater.from(this).inflate(R.layout.credit_account_detail_list_head, mExpandableList, false);
        mExpandableList.addHeaderView(headView);
        mExpandableList.setAdapter(mAdapter);
        // The helper gets the same account and adapter as the list, so its month loads land in the
        // visible adapter.
        mHelper = new AccountChargeHelper(this, mAccount, mAdapter);

        mHelper.setTopAreaBgColor(mExpandableList);
        ViewHolder.get(mRootView, R.id.account_edit).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_manage).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_period).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_repay).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Switches between the detail tab (0) and the service tab (1). The indicator slides by its own
     * width for 1 and back to 0 otherwise, and the chosen tab's text gets the "third" skin colour
     * while the other gets the primary one.
     */
    private void setCurrentTabPos(int position) {
        // 服务标签页是否显示
        View hvListHeader = ViewHolder.get(mExpandableList, R.id.credit_card_service_tab);
        boolean canShowService = hvListHeader.getVisibility() == View.VISIBLE;
        if (canShowService) {
            View tabIndicator = ViewHolder.get(mExpandableList, R.id.credit_card_tab_indicator);
            float translateX = 0;
            if (position == 1) {
                translateX = tabIndicator.getWidth();
            }
            tabIndicator.animate().translationX(translateX).start();

            int colorPrimary = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
            int colorThird = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_third");
            TextView tvList = ViewHolder.get(mExpandableList, R.id.credit_card_tab_list);
            TextView tvService = ViewHolder.get(mExpandableList, R.id.credit_card_tab_service);
            tvList.setTextColor(position == 0 ? colorThird : colorPrimary);
            tvService.setTextColor(position == 1 ? colorThird : colorPrimary);
        }
        // Without a visible service tab, any position falls back to showing the data. For example,
        // position 1 with the tab hidden still shows the months, and the empty view appears only
        // when the adapter has zero months.
        if ((position == 0) || !canShowService) {
            mAdapter.setHideData(false);
            if (mAdapter.getMonthCount() == 0) {
                // 账户为空
                ViewHolder.get(mExpandableList, R.id.empty_list)
                        .setVisibility(View.VISIBLE);
            } else {
                ViewHolder.get(mExpandableList, R.id.empty_list)
                        .setVisibility(View.GONE);
            }
        } else {
            mAdapter.setHideData(true);
            ViewHolder.get(mExpandableList, R.id.empty_list)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the credit settings, then within the same chain waits on the bill-date history via
     * blockingGet. As a result, mLastBdmh and mBdmhList are filled before the subscriber picks a
     * display mode and reloads the data.
     */
    private void loadCreditMsg() {
        // 首先获取信用卡的费用及时间说明
        addDisposable(APIServiceManager.getInstance().getCreditService()
                .getCreditMsgByFundId(this, mAccountId)
                .flatMap(new Function<Optional<CreditExtra>, SingleSource<Optional<CreditExtra>>>() {
                    @Override
                    public SingleSource<Optional<CreditExtra>> apply(Optional<CreditExtra> creditExtraOptional) throws Exception {
                        // 获取账单日修改历史
                        List<BillDateModifyHistory> bdmList = APIServiceManager.getInstance().getBillDateModifyHistoryService()
                                .getBillDateModifyHistorys(getContext(), JZApp.getCurrentUserId(), mAccountId).blockingGet();
                        // 更新历史设置表的账单日信息
                        if (bdmList.isEmpty()) {
                            mLastBdmh = null;
                        } else {
                            // The first element is taken as the setting currently in force.
                            mLastBdmh = bdmList.get(0);
                        }
                        mBdmhList.clear();
                        mBdmhList.addAll(bdmList);
                        // The settings pass through unchanged; this step only loads the history as
                        // a side effect.
                        return Single.just(creditExtraOptional);
                    }
                })
                .compose(JZApp.<Optional<CreditExtra>>workerSThreadChange())
                .subscribe(new Consumer<Optional<CreditExtra>>() {
                    @Override
                    public void accept(Optional<CreditExtra> creditExtraOp) throws Exception {
                        // 根据父账户类型设置信用信息的类型
                        mCreditMsg = creditExtraOp.opGet();
                        if (mCreditMsg != null) {
                            String parentId = mAccount.getParent().getFundId();
                            // The parent account id picks the credit type: 0, 1 or 2. Any other
                            // parent id leaves the stored type untouched.
                            if ("3".equals(parentId)) {
                                // 信用卡
                                mCreditMsg.setType(0);
                            } else if ("16".equals(parentId)) {
                                // 花呗
                                mCreditMsg.setType(1);
                            } else if ("23".equals(parentId)) {
                                mCreditMsg.setType(2);
                            }
                        }

                        // The adapter always receives the settings, even null. Missing settings or
                        // useBillDate 0 selects normal detail mode; anything else selects bill
                        // mode. Both branches then reload totals and months.
                        mAdapter.setCreditMsg(mCreditMsg);
                        // 如果用的是实际账单日，则显示账单，否则显示普通明细
                        if (mCreditMsg == null || mCreditMsg.getUseBillDate() == 0) {
                            mAdapter.setShowTypeNormal();
                            updateData();
                        } else {
                            mAdapter.setShowTypeCredit();
                            updateData();
                        }
                    }
                }));
    }

    /**
     * 设置信用卡的信息
     * 如果没有设置账单日期,则显示未设置
     * 如果有设置账单日期,则显示账单日期,还款日期
     */
    private void setCreditMsg(View layoutView) {
        // Fills the header's pay-date and bill-date fields from the latest history entry. The
        // "0.00" written here is overwritten straight after by showTotalMsg, which calls this
        // first.
        TextView availableTips = ViewHolder.get(layoutView, R.id.fund_item_1_val);
        TextView payDate = ViewHolder.get(layoutView, R.id.fund_item_2_val);
        TextView billDate = ViewHolder.get(layoutView, R.id.fund_item_3_val);

        if (mLastBdmh != null) {
            // For this parent id the pay date is computed from the bill day rather than read from
            // the stored pay day.
            if (mAccount.getParent().getFundId().equals("23")) {
                // 白条的还款日为账单日后9天
                String repDate = this.calculatePaymentDate();
                payDate.setText(repDate);
            } else {
                payDate.setText(String.format(Locale.getDefault(), "每月%d日", mLastBdmh.getPayDate()));
            }
            billDate.setText(String.format(Locale.getDefault(), "每月%d日", mLastBdmh.getBillDate()));

        } else {
            availableTips.setText("0.00");
            payDate.setText("未设置");
            billDate.setText("未设置");
        }
    }

    //计算还款日
    private String calculatePaymentDate() {
        // Adds 9 days to the bill day. Below day 20 it stays in this month, e.g. 15 gives day 24.
        // From day 20 up, the calendar for this month is moved 9 days ahead and a month change
        // picks "next month": bill day 25 in a 30-day month gives day 4 of the next month, while
        // day 22 in a 31-day month gives day 31 of this month.
        int date = mLastBdmh.getBillDate();
        if (date < 20) {
            return String.format("本月%s日", date + 9);
        } else {
            Calendar calendar = DateUtil.getDayZeroTimeCal();
            int oldMonth = calendar.get(Calendar.MONTH);
            calendar.set(Calendar.DATE, date);
            calendar.add(Calendar.DATE, 9);
            int newMonth = calendar.get(Calendar.MONTH);
            return String.format(oldMonth != newMonth ? "次月%s日" : "本月%s日", calendar.get(Calendar.DATE));
        }
    }

    /**
     * Totals and month statistics load independently and may finish in either order.
     */
    private void updateData() {
        updateTotalMsg();
        updateMonthStatistics();
    }

    /**
     * Takes income and expense (indexes 0 and 1) from the account statistics. It then adds the
     * balance and the amount without poundage, both via blockingGet, and passes the four values in
     * that order to showTotalMsg.
     */
    private void updateTotalMsg() {
        addDisposable(apiManager.getStatisticsService()
                .getUserFundAccountStatistics(CreditAccountDetailActivity.this, mAccountId, null)
                .map(new Function<double[], double[]>() {
                    @Override
                    public double[] apply(double[] moneys) throws Exception {
                        // 获取账户余额
                        double prioritaryMoney = apiManager.getStatisticsService()
                                .getFundAccountMoney(getContext(), JZApp.getCurrentUserId(), mAccountId).blockingGet();
                        // 获取不含手续费的账户金额
                        double arrearMoney = apiManager.getStatisticsService()
                                .getCreditAccountMoneyWithOutPoundage(getContext(), JZApp.getCurrentUserId(), mAccountId).blockingGet();
                        return new double[]{moneys[0], moneys[1], prioritaryMoney, arrearMoney};
                    }
                })
                .compose(JZApp.<double[]>workerSThreadChange())
                .subscribe(new Consumer<double[]>() {
                    @Override
                    public void accept(double[] moneys) throws Exception {
                        showTotalMsg(moneys[0], moneys[1], moneys[2], moneys[3]);
                    }
                }));
    }


    /**
     * The label follows the sign of the balance. Available credit is the quota plus any negative
     * balance, floored at zero: with a quota of 10000, a balance of -3200 gives 6800, a balance of
     * 500 gives 10000, and -12000 gives 0.
     */
    private void showTotalMsg(double income, double expend, double balance, double arrears) {
        // 更新界面
        ExpandableListView headView = mExpandableList;
        setCreditMsg(headView);
        mHelper.setFundAccount(mAccount);
        mHelper.setTopAreaBgColor(headView);
        TextView tvBalanceDesc = ViewHolder.get(headView, R.id.total_desc);
        TextView tvBalanceVal = ViewHolder.get(headView, R.id.total_money);
        tvBalanceDesc.setText(balance >= 0 ? "账户余额" : "账户欠款");
        tvBalanceVal.setText(Utility.formatMoneyWithTS(balance));

        TextView availableTips = ViewHolder.get(headView, R.id.fund_item_1_val);
        double availTips = 0;
        if (mCreditMsg != null) {
            availTips = mCreditMsg.getQuota() + (balance > 0 ? 0 : balance);
        }
        availableTips.setText(Utility.formatMoneyWithTS(availTips >= 0 ? availTips : 0));

        if (mCreditMsg != null && mCreditMsg.getType() == 1) {
            // 是花呗，余额账单显示不一样
            double huabeiTips = Math.abs(balance - arrears);
            String tips = String.format("含已使用额度%s元和当前应还分期手续费%s元",
                    Utility.formatMoneyWithTS(Math.abs(arrears)), Utility.formatMoneyWithTS(huabeiTips));
            tvBalanceDesc.setText(tips);

            availTips = mCreditMsg.getQuota() + (arrears > 0 ? 0 : arrears);
            availableTips.setText(Utility.formatMoneyWithTS(availTips >= 0 ? availTips : 0));
        }

        // Logout state switches the logout icon and cancel button on and the edit button off. It
        // must be read before checkCanBatchManage, which also uses mIsLogout.
        mIsLogout = mAccount.isLogout();
        ViewHolder.get(headView, R.id.iv_logout).setVisibility(mIsLogout ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.btn_cancel).setVisibility(mIsLogout ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.account_edit).setVisibility(mIsLogout ? View.GONE : View.VISIBLE);
        checkCanBatchManage();
    }

    /**
     * In bill mode each month's statistics is enriched one by one: repayments in that "yyyy-MM"
     * month are summed as the installment amount, and repayments and borrowings in the bill period
     * are added. fromIterable, map and toList keep the months in their original order. Otherwise
     * plain monthly statistics are used.
     */
    private void updateMonthStatistics() {
        final StatisticsService sService = apiManager.getStatisticsService();
        final CreditRepaymentService cService = apiManager.getCreditRepaymentService();
        final String userId = JZApp.getCurrentUserId();
        final Context context = getContext();
        Single<List<MonthTotalData>> single;
        if (mCreditMsg != null && mCreditMsg.getUseBillDate() == 1) {
            single = sService.getCreditMonthStatistics(context, mCreditMsg)
                    .toObservable()
                    .flatMap(new Function<List<MonthTotalData>, Observable<MonthTotalData>>() {
                        @Override
                        public Observable<MonthTotalData> apply(List<MonthTotalData> statics) throws Exception {
                            return Observable.fromIterable(statics);
                        }
                    }).map(new Function<MonthTotalData, MonthTotalData>() {
                        @Override
                        public MonthTotalData apply(MonthTotalData monthTotalData) throws Exception {
                            Date monthDate = DateUtil.parseDate(monthTotalData.getDate(), "yyyy-MM");
                            List<CreditRepayment> repayments = cService.getCreditRepaymentInMonth(context, userId, mAccountId, monthDate).blockingGet();
                            // A null or empty repayment list leaves the installment amount at 0.
                            double repaymentMoney = 0;
                            if (repayments != null && !repayments.isEmpty()) {
                                for (CreditRepayment repayment : repayments) {
                                    repaymentMoney += repayment.getRepaymentMoney();
                                }
                            }
                            // 设置已分期金额
                            monthTotalData.setInstallmentMoney(repaymentMoney);
                            // 计算账单期内的还款金额
                            double[] repayAndBorrowMoneys = sService.getRepayMoneyInCreditBillPeriod(context,
                                    userId, mAccount, mCreditMsg, DateUtil.parseDate(monthTotalData.getDate()))
                                    .blockingGet();
                            // 还款
                            monthTotalData.setRepayMoney(repayAndBorrowMoneys[0]);
                            monthTotalData.setBeRepayMoney(repayAndBorrowMoneys[1]);
                            return monthTotalData;
                        }
                    }).toList();
        } else {
            single = sService.getFundAccountMonthStatistics(context, mAccount, null);
        }
        addDisposable(single
                .compose(JZApp.<List<MonthTotalData>>workerSThreadChange())
                .subscribe(new Consumer<List<MonthTotalData>>() {
                    @Override
                    public void accept(List<MonthTotalData> statics) throws Exception {
                        // After the adapter takes the new months, the tab is reset to the detail
                        // list, which also re-evaluates the empty view against the new month
                        // count.
                        mAdapter.updateMonthData(statics);
                        if (mCreditMsg != null && mCreditMsg.getType() == 1) {
                            mAdapter.setHuabeiBillDateModifyHistory(mBdmhList);
                        }
                        setCurrentTabPos(0);
                        int groupCount = mAdapter.getGroupCount();
                        if (groupCount > 0) {
                            // Remembered dates are matched against each entry's date, and groups
                            // are addressed by their position in the returned list; months not
                            // remembered are collapsed.
                            if (mCurExpandDate.size() > 0) {
                                int month = 0;
                                for (; month < statics.size(); month++) {
                                    // 判断月份的展开还是没有展开
                                    if (mCurExpandDate.contains(statics.get(month).getDate())) {
                                        mExpandableList.expandGroup(month);
                                    } else {
                                        mExpandableList.collapseGroup(month);
                                    }
                                }
                            } else {
                                // 初始化默认展开，有账单时默认展开两个
                                mExpandableList.expandGroup(0);
                                // A second group opens only when credit settings exist and there
                                // are at least two groups. Expanding here fires the expand
                                // listener, so these dates are recorded and their charges loaded
                                // too.
                                if (mCreditMsg != null && groupCount > 1) {
                                    mExpandableList.expandGroup(1);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("updateMonthStatistics failed->", throwable);
                        showToast("读取数据失败");
                    }
                }));
    }

    /**
     * 检查是否能够进行批量管理
     */
    private void checkCanBatchManage() {
        // 查询是否有能够被批量管理的收支记录
        if (mAccount == null)
            return;
        String userId = JZApp.getCurrentUserId();
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getFundNormalChargesCount(this, userId, mAccount.getFundId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        View manageBtn = ViewHolder.get(mRootView, R.id.account_manage);
                        manageBtn.setVisibility(mIsLogout || count == 0 ? View.GONE : View.VISIBLE);
                    }
                }));
    }

    /**
     * Handles the screen buttons, the three installment-dialog buttons and the two tab labels
     * through one listener; edit and batch manage are refused while the account is logged out.
     */
    @Override
    public void onClick(View v) {
        String eventId;
        switch (v.getId()) {
            case R.id.account_edit:
                if (mIsLogout) {
                    showToast("取消注销后,才能编辑哦");
                    return;
                }
                startActivity(AddCreditAccountActivity.getStartIntent(getContext(), mAccount, null));
                break;

            case R.id.account_manage:
                if (mIsLogout) {
                    showToast("取消注销后,才能编辑哦");
                    return;
                }
                startActivity(FundBatchManageActivity.getStartIntent(getContext(),
                        mAccount.getAccountName(), mAccount.getFundId()));
                break;
            // Installment and repayment both need credit settings; without them only a hint is
            // shown.
            case R.id.btn_period:
                // 分期
                if (mCreditMsg != null) {
                    eventId = "C2_xykhbbt_fenqi";
                    JZSS.onEvent(this, eventId, "资产-信用卡/蚂蚁花呗/白条-分期");
                    showSelInstallmentTypeDialog();
                } else {
                    showToast("请先设置账单还款日");
                }
                break;
            case R.id.btn_repay:
                if (mCreditMsg != null) {
                    eventId = "C2_xykhbbt_huankuan";
                    JZSS.onEvent(this, eventId, "资产-信用卡/蚂蚁花呗/白条-还款");
                    startActivity(CreditBillListActivity.getStartIntent(getContext(), mCreditMsg, mAccount));
                } else {
                    showToast("请先设置账单还款日");
                }
                break;
            case R.id.btn_account:
                // 用当前账户记一笔
                startActivity(AddRecordActivity.getStartIntentWithFund(getContext(), mAccount));
                break;
            case R.id.btn_cancel:
                cancelLogout();
                break;
            // Each installment choice opens its list and then dismisses the chooser.
            case R.id.bill_installment:
                startActivity(InstallmentListActivity.getStartIntent(getContext(), mCreditMsg, mAccount));
                dismissSelInstallmentTypeDialog();
                break;
            case R.id.charge_installment:
                startActivity(ChargeInstallmentListActivity.getStartIntent(getContext(), mCreditMsg, mAccount));
                dismissSelInstallmentTypeDialog();
                break;
            case R.id.cancel:
                dismissSelInstallmentTypeDialog();
                break;

            case R.id.credit_card_tab_list: {
                // 点击明细标签页
                setCurrentTabPos(0);
                break;
            }
            case R.id.credit_card_tab_service: {
                // 点击服务标签页
                setCurrentTabPos(1);
                break;
            }
        }
    }

    /**
     * Restores a logged-out account. Any count of zero or more counts as success: it clears the
     * local flag, posts a change event that reloads this screen, posts a sync event and schedules
     * a delayed sync.
     */
    private void cancelLogout() {
        // 取消注销的逻辑
        addDisposable(apiManager.getFundAccountService()
                .recoverFundAccount(this, mAccount)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        if (count >= 0) {
                            showToast("取消注销成功");
                            mAccount.setIsLogout(0);
                            JZApp.getEBus().post(new FundAccountChangeEvent(mAccount, 1));
                            JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                            JZApp.doDelaySync();
                        } else {
                            showToast("取消注销失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("取消注销失败");
                        log.e("recover CreditExtra failed ", throwable);
                    }
                }));
    }

    /**
     * The chooser is built once and reused; its bottom-sheet container is made transparent, and
     * this activity handles its three buttons. The isShowing check avoids showing it twice.
     */
    private void showSelInstallmentTypeDialog() {
        if (mSelInstallmentTypeDialog == null) {
            mSelInstallmentTypeDialog = new BottomDialog(this);
            mSelInstallmentTypeDialog.setContentView(R.layout.view_sel_installment_type_dialog);
            FrameLayout bsv = ((FrameLayout) mSelInstallmentTypeDialog.getDelegate()
                    .findViewById(R.id.design_bottom_sheet));
            bsv.setBackgroundColor(getResources().getColor(R.color.transparent));
            mSelInstallmentTypeDialog.findViewById(R.id.bill_installment).setOnClickListener(this);
            mSelInstallmentTypeDialog.findViewById(R.id.charge_installment).setOnClickListener(this);
            mSelInstallmentTypeDialog.findViewById(R.id.cancel).setOnClickListener(this);
        }
        if (!mSelInstallmentTypeDialog.isShowing()) {
            mSelInstallmentTypeDialog.show();
        }
    }

    /**
     * Safe to call before the chooser has ever been created.
     */
    private void dismissSelInstallmentTypeDialog() {
        if (mSelInstallmentTypeDialog != null && mSelInstallmentTypeDialog.isShowing()) {
            mSelInstallmentTypeDialog.dismiss();
        }
    }
}
