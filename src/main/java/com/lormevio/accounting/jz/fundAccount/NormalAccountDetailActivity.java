/*
 * Shows one fund account's details: a header of income, spending and balance totals above an
 * expandable list with one group per month, or an empty layout when the account is logged out or
 * has no months. The flow is onCreate, then handleIntent, which loads the account asynchronously,
 * then initView, then initData, which runs updateMonthStatistics, then updateTotalMsg, then
 * showTotalMsg. A UI event-bus subscriber reloads the data, closes the screen, or opens a
 * bill-amount editor, depending on the event. The callbacks share mAccount, mAdapter, mHelper,
 * mCurExpandDate and mIsLogout, and the views and adapter exist only once the account has loaded.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.accountCharge.AccountChargeHelper;
import com.lormevio.accounting.adapter.FundAccountDetailAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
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
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.dialogs.NumKeyboardDialog;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NormalAccountDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key holding the fund id; getStartIntent writes it and handleIntent reads it
     * back.
     */
    public static final String PARAM_ACCOUNT_ID = "PARAM_ACCOUNT_ID";
    private FundAccountDetailAdapter mAdapter;
    /**
     * Stays null until the lookup in handleIntent returns, so the event subscriber,
     * updateMonthStatistics and showTotalMsg each return early while it is null; a matching
     * FundAccountChangeEvent replaces it with the event's instance.
     */
    private FundAccount mAccount;
    private ExpandableListView mExpandableList;
    private View mRootView;
    /**
     * Copied from mAccount.isLogout() in showTotalMsg and read by onClick; it is false until the
     * first totals load completes.
     */
    private boolean mIsLogout;
    /**
     * Group dates of the currently expanded months; updateMonthStatistics clears and refills the
     * adapter, and uses this set to restore which groups are open.
     */
    private Set<String> mCurExpandDate = new HashSet<>();
    /**
     * Built in initView after the adapter is set; it loads a month's charges into the adapter on
     * demand and colours the top area.
     */
    private AccountChargeHelper mHelper;
    APIServiceManager apiManager = APIServiceManager.getInstance();

    /**
     * Any id can be passed; if no account matches it, handleIntent shows a toast and finishes the
     * activity.
     */
    public static Intent getStartIntent(Context context, String accountId){
        Intent i = new Intent(context,NormalAccountDetailActivity.class);
        i.putExtra(PARAM_ACCOUNT_ID,accountId);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal_account_detail);
        // The account loads asynchronously, so the views are built only in its callback and not
        // here.
        handleIntent(getIntent());
        // The subscription is made at once, before the account exists, and is registered through
        // addDisposable along with the data loads.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Events that arrive before the account has loaded are dropped, because no adapter
                // or views exist yet.
                if(mAccount == null){
                    return;
                }
                if(o instanceof FundAccountChangeEvent){
                    FundAccountChangeEvent event = (FundAccountChangeEvent) o;
                    // A change event that carries no account reloads unconditionally; an event for
                    // a different fund id is ignored.
                    if(event.fundAccount != null){
                        if(mAccount.getFundId().equals(event.fundAccount.getFundId())){
                            // Type 2 closes this screen; any other type adopts the event's
                            // account, refreshes the title and reloads.
                            if(event.type == 2){
                                finish();
                            }else {
                                mAccount = event.fundAccount;
                                setTitle(mAccount.getAccountName());
                                initData();
                            }
                        }
                    }else{
                        initData();
                    }
                }else if(o instanceof RecordChangeEvent){
                    initData();
                }else if(o instanceof LoanOwedEvent){
                    LoanOwed loanOwed = ((LoanOwedEvent)o).loanOwed;
                    // Closes the screen only when the event carries a loan whose isEnd is 1; a
                    // null loan or an unfinished loan just reloads.
                    if(loanOwed != null && loanOwed.getIsEnd() == 1){
                        finish();
                    }else{
                        initData();
                    }
                }else if(o instanceof  TransferChargeChangeEvent){
                    initData();
                }else if(o instanceof SyncOkEvent){
                    SyncOkEvent event = (SyncOkEvent)o;
                    if(event.isCurrentUser){
                        initData();
                    }
                }else if(o instanceof MergeFundEvent){
                    // A merge event closes the screen regardless of which accounts were merged.
                    finish();
                }else if(o instanceof FixedFINProductEvent){
                    onFixedFINProductEvent((FixedFINProductEvent) o);
                }else if(o instanceof ExpenseEvent){
                    initData();
                }else if(o instanceof AccountBillMoneyEvent){
                    editBillMoney((AccountBillMoneyEvent) o);
                }
            }
        }));
    }

    /**
     * Looks the product up by event.productId; if it exists and isEnd is 1 the screen closes, and
     * if it is absent or not ended the data reloads.
     */
    private void onFixedFINProductEvent(FixedFINProductEvent event){
        addDisposable(APIServiceManager.getInstance()
                .getFixedFINProductService()
                .getFixedFINProductById(getContext(),event.productId)
                .compose(JZApp.<Optional<FixedFinanceProduct>>workerSThreadChange())
                .subscribe(new Consumer<Optional<FixedFinanceProduct>>() {
                    @Override
                    public void accept(Optional<FixedFinanceProduct> fixedFinanceProductOptional) throws Exception {
                        FixedFinanceProduct product = null;
                        if(fixedFinanceProductOptional.isPresent()){
                            product = fixedFinanceProductOptional.get();
                        }
                        if(product != null && product.getIsEnd() == 1){
                            finish();
                        }else{
                            initData();
                        }
                    }
                }));
    }

    /**
     * Opens a numeric keyboard prefilled with the bill's current total; on OK it stores the
     * difference as a balance adjustment on this account.
     */
    private void editBillMoney(final AccountBillMoneyEvent event){
        final NumKeyboardDialog dialog = new NumKeyboardDialog(this);
        dialog.setTitle(String.format("修改%s账单金额", event.billMonth));
        dialog.setMoney(event.totalMoney);
        dialog.show();
        dialog.setKeyboardOkListener(new NumKeyboardDialog.IKeyboardOkListener() {
            @Override
            public void onOkClick(double money) {
                // Only the rounded delta is saved: a bill total of 100.00 edited to 120.5 stores
                // +20.5, and editing it to 80 stores -20.
                money = Utility.keepDecimalPlaces(2, money - event.totalMoney);
                // curCal starts at today's midnight; curDate snapshots it before curCal is reused
                // for the bill's last day, so both sides of the comparison are at midnight, while
                // chargeDate keeps billLastDate's own time unless today replaces it.
                Calendar curCal = DateUtil.getDayZeroTimeCal();
                Date curDate = curCal.getTime();
                Date chargeDate = event.billLastDate;
                curCal.setTime(chargeDate);
                DateUtil.setDayZeroTime(curCal);
                // Record the change today if today is before the bill's last day
                if (curDate.before(curCal.getTime())) {
                    chargeDate = curDate;
                }
                // A positive result posts FundAccountChangeEvent type 1 for this account; the
                // subscriber above sees a matching fund id and reloads the screen.
                addDisposable(APIServiceManager.getInstance().getUserChargeService().saveFundAccountMoney(getContext(), mAccount, money, chargeDate)
                        .compose(JZApp.<Integer>workerSIOThreadChange())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // A zero result counts as failure, the same as a thrown error.
                                showToast(integer > 0 ? "修改成功" : "修改失败");
                                if (integer > 0) {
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

    private void handleIntent(Intent i){
        String id = i.getStringExtra(PARAM_ACCOUNT_ID);
        addDisposable(APIServiceManager.getInstance().getFundAccountService().getFundAccountById(getContext(),
                        JZApp.getCurrentUserId(),id)
                .compose(JZApp.<Optional<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<Optional<FundAccount>>() {
                    @Override
                    public void accept(Optional<FundAccount> optional) {
                        // opGet yields null when the account is absent, which shows a toast and
                        // finishes. initView must run before initData because the data callbacks
                        // write into the adapter and list it creates.
                        mAccount = optional.opGet();
                        if (mAccount == null) {
                            showToast("账户不存在");
                            finish();
                            return;
                        }
                        initView();
                        initData();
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
     * Wires the toolbar, adapter, list header, expand and collapse tracking, the helper and the
     * four click targets; it runs once, after mAccount is known.
     */
    private void initView(){
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = (Toolbar) ViewHolder.get(mRootView,R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(mAccount.getAccountName());
        mExpandableList = (ExpandableListView) ViewHolder.get(mRootView,R.id.account_list);

        // The adapter asks the list whether a group is expanded through this callback instead of
        // keeping its own state.
        mAdapter = new FundAccountDetailAdapter(this, new FundAccountDetailAdapter.IState() {

            @Override
            public boolean isGroupExpanded(int groupPosition) {
                return mExpandableList.isGroupExpanded(groupPosition);
            }
        });
        mAdapter.setFundAccount(mAccount);
        // Inflated against the list without attaching, so its layout params resolve; once added as
        // a header, showTotalMsg finds the total views under mExpandableList.
        View listTopView = LayoutInflater.from(this).inflate(R.layout.normal_account_detail_list_head,
                mExpandableList, false);
        mExpandableList.addHeaderView(listTopView);
        mExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Remembers the month, then asks the helper to load its charges only when the
                // adapter holds none for that month, so a month that is reopened is not fetched
                // again.
                mCurExpandDate.add(mAdapter.getGroupDate(groupPosition));
                MonthTotalData monthTotal = mAdapter.getMonthTotalData(groupPosition);
                List<ChargeItemData> chargeItemDataList = mAdapter.getMonthChargesList(monthTotal.getDate());
                if(chargeItemDataList == null || chargeItemDataList.size() == 0){
                    mHelper.updateMonthCharges(monthTotal.getDate(),null);
                }
            }
        });
        mExpandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mCurExpandDate.remove(mAdapter.getGroupDate(groupPosition));
            }
        });
        mExpandableList.setAdapter(mAdapter);
        // The expand listener uses mHelper, but no group can expand before this line because
        // groups are added only later in updateMonthStatistics.
        mHelper = new AccountChargeHelper(this,mAccount,mAdapter);
        mHelper.setTopAreaBgColor(mRootView);
        ViewHolder.get(mRootView,R.id.account_edit).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.account_manage).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.btn_account).setOnClickListener(this);
        ViewHolder.get(mRootView,R.id.btn_cancel).setOnClickListener(this);
    }

    /**
     * Only month data is fetched here; the totals header refreshes at the end of that chain.
     */
    private void initData() {
        updateMonthStatistics();
    }

    /**
     * The statistics array's first two entries become total income and total spending. The map
     * step fetches the balance with blockingGet and packs [in, out, balance] into a new array for
     * showTotalMsg.
     */
    private void updateTotalMsg() {
        addDisposable(apiManager.getStatisticsService()
                .getUserFundAccountStatistics(this, mAccount.getFundId(), null)
                .map(new Function<double[], double[]>() {
                    @Override
                    public double[] apply(double[] values) throws Exception {
                        Double balanceMoney = apiManager.getStatisticsService()
                                .getFundAccountMoney(getContext(), JZApp.getCurrentUserId(), mAccount.getFundId()).blockingGet();
                        return new double[]{values[0], values[1], balanceMoney};
                    }
                })
                .compose(JZApp.<double[]>workerSThreadChange())
                .subscribe(new Consumer<double[]>() {
                    @Override
                    public void accept(double[] values) throws Exception {
                        showTotalMsg(values[0], values[1], values[2]);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取数据失败！");
                        log.e("updateTotalMsg failed!", throwable);
                    }
                }));
    }

    /**
     * Counts the account's normal charges and then picks the target view. A logged-out account or
     * one with no months shows the empty layout; otherwise it shows the list. Both layouts must
     * contain total_money, total_in_money, total_out_money and iv_logout, because the totals are
     * written under whichever view is chosen.
     */
    private void showTotalMsg(final double totalIn,final double totalOut,final double total){
        if(mAccount == null){
            return;
        }
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getFundNormalChargesCount(this, JZApp.getCurrentUserId(), mAccount.getFundId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        Log.d("报销问题 ", "accept: "+count+" mIsLogout= "+mIsLogout);
                        View headView = null;
                        // mIsLogout is refreshed from the account before it decides the layout.
                        mIsLogout = mAccount.isLogout();
                        if(mIsLogout || mAdapter.getMonthCount() < 1){
                            ViewHolder.get(mRootView,R.id.empty_list).setVisibility(View.VISIBLE);
                            ViewHolder.get(mRootView,R.id.account_list).setVisibility(View.GONE);
                            headView = ViewHolder.get(mRootView,R.id.empty_list);
                        }else{
                            ViewHolder.get(mRootView,R.id.empty_list).setVisibility(View.GONE);
                            ViewHolder.get(mRootView,R.id.account_list).setVisibility(View.VISIBLE);
                            headView = mExpandableList;
                        }
                        // The helper gets the current account before colouring, since event
                        // handling may have replaced mAccount.
                        mHelper.setFundAccount(mAccount);
                        mHelper.setTopAreaBgColor(headView);
                        TextView totalMoneyView = (TextView) ViewHolder.get(headView,R.id.total_money);
                        TextView inMoneyView = (TextView) ViewHolder.get(headView,R.id.total_in_money);
                        TextView outMoneyView = (TextView) ViewHolder.get(headView,R.id.total_out_money);
                        inMoneyView.setText(Utility.formatMoneyWithTS(totalIn));
                        outMoneyView.setText(Utility.formatMoneyWithTS(totalOut));
                        totalMoneyView.setText(Utility.formatMoneyWithTS(total));
                        // The logout badge and the cancel-logout button appear only for a
                        // logged-out account, and the edit button is hidden in that case.
                        ViewHolder.get(headView,R.id.iv_logout).setVisibility(mIsLogout?View.VISIBLE:View.GONE);
                        ViewHolder.get(mRootView,R.id.btn_cancel).setVisibility(mIsLogout?View.VISIBLE:View.GONE);
                        ViewHolder.get(mRootView,R.id.account_edit).setVisibility(mIsLogout?View.GONE:View.VISIBLE);
                        // Batch management appears only when the account is active and has at
                        // least one normal charge; a count of 0 hides it.
                        ViewHolder.get(mRootView,R.id.account_manage).setVisibility(mIsLogout || count == 0?View.GONE:View.VISIBLE);
                    }
                }));
    }

    /**
     * Replaces the adapter's months with a fresh list. Both success and failure then call
     * updateTotalMsg, so the header still updates if the month query fails.
     */
    private void updateMonthStatistics(){
        if(mAccount == null){
            return;
        }
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getFundAccountMonthStatistics(this, mAccount, null)
                    .compose(JZApp.<List<MonthTotalData>>workerSThreadChange())
                .subscribe(new Consumer<List<MonthTotalData>>() {
                    @Override
                    public void accept(List<MonthTotalData> monthTotalDataList) throws Exception {
                        mAdapter.clearData();
                        mAdapter.updateMonthData(monthTotalDataList);
                        if(mAdapter.getGroupCount() > 0){
                            if(mCurExpandDate.size() > 0){
                                // Index i in the returned list is used as group position i, so
                                // each group opens or closes depending on whether its date is in
                                // mCurExpandDate.
                                for(int i=0;i<monthTotalDataList.size();i++){
                                    if(mCurExpandDate.contains(monthTotalDataList.get(i).getDate())){
                                        mExpandableList.expandGroup(i);
                                    }else{
                                        mExpandableList.collapseGroup(i);
                                    }
                                }
                            }else{
                                // With nothing remembered, the newest-first or first group is
                                // opened; this fires the expand listener, which records its date
                                // and loads its charges.
                                mExpandableList.expandGroup(0);
                            }
                        }
                        updateTotalMsg();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取数据失败");
                        log.e("updateMonthStatistics failed->", throwable);
                        updateTotalMsg();
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Edit and batch-manage are refused while mIsLogout is set; adding a record and cancelling
        // the logout are always allowed.
        switch (v.getId()){
            case R.id.account_edit :
                if(mIsLogout){
                    showToast("取消注销后,才能编辑哦");
                    return;
                }
                JZSS.onEvent(this,"fund_edit","资金详情-编辑");
                startActivity(AddNormalAccountActivity.getStartIntent(getContext(),mAccount,null));
                break;
            case R.id.account_manage:
                if(mIsLogout){
                    showToast("取消注销后,才能编辑哦");
                    return;
                }
                JZSS.onEvent(this,"fund_batch_manage","资金详情-批量操作");
                startActivity(FundBatchManageActivity.getStartIntent(getContext(),mAccount.getAccountName(),
                        mAccount.getFundId()));
                break;
            case R.id.btn_account:
                startActivity(AddRecordActivity.getStartIntentWithFund(this,mAccount));
                break;
            case R.id.btn_cancel:
                cancelLogout();
                break;
        }
    }

    /**
     * Any result of 0 or more counts as success. It clears the local logout flag, posts a change
     * event that makes this screen reload, posts a sync event for the current user, and then
     * schedules a delayed sync.
     */
    private void cancelLogout(){
        addDisposable(apiManager.getFundAccountService().recoverFundAccount(this,mAccount)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer >= 0) {
                            showToast("取消注销成功");
                            mAccount.setIsLogout(0);
                            JZApp.getEBus().post(new FundAccountChangeEvent(mAccount,1));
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
}
