/*
 * Shows the user's fund accounts in a RecyclerView under a header of totals, and keeps both
 * current. initView wires the header buttons and an event-bus subscription, installs mAdapter and
 * calls loadFundAccountLeftMoney. That call fetches balances and logged-out accounts, fills both
 * adapters, then starts lookups that attach credit-card billing, house-loan and AntCashNow
 * repayment details to each account. mNormalAdapter is kept in step with the displayed mAdapter
 * and supplies the visible-fund filter behind the header totals. The selection popup edits that
 * filter and logoutMode; on dismiss the chosen ids go to UserExtra and the header is redrawn.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FundAccountListAdapter;
import com.lormevio.accounting.adapter.FundAccountsAdapter;
import com.lormevio.accounting.adapter.FundSelPopupWinAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AntLoanChangeEvent;
import com.lormevio.accounting.busEvents.AntLoanChargeChangeEvent;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.FundOrderChangeEvent;
import com.lormevio.accounting.busEvents.HouseLoanCancelSettle;
import com.lormevio.accounting.busEvents.HouseLoanSettle;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.busEvents.MergeFundEvent;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.TransferChargeChangeEvent;
import com.lormevio.accounting.busEvents.TransferCycleChangeEvent;
import com.lormevio.accounting.data.FundExtraMsg;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.jz.fundAccount.FundAccountTypeActivity;
import com.lormevio.accounting.jz.fundAccount.FundAnalyseActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.JZLinearLayoutManager;
import com.lormevio.accounting.ui.PopupWinDrawable;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.google.android.material.appbar.AppBarLayout;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.reactivestreams.Publisher;

public class FundFragment extends BaseStateFragment implements View.OnClickListener
{
    private RecyclerView mRecyclerView;
    private LogUtil log = new LogUtil("FundFragment");
    private FundAccountListAdapter mNormalAdapter;
    private FundAccountsAdapter mAdapter;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Whether the popup's logged-out tab is active. The tab buttons set it directly, each load and
     * each popup dismiss pass it to both adapters, and it puts 注销 into the header's account label.
     */
    private boolean logoutMode;
    /**
     * Starts from UserExtra's eye flag in initView and flips on money_on_off. When false,
     * updateTotalLeftMsg masks all three amounts with asterisks.
     */
    private boolean mShowFundMoney;
    /**
     * Last account label written to tv_fund_type by updateTotalLeftMsg.
     */
    private String mFundText;
    private AppBarLayout mAppBarLayout;
    private View mRootView;
    /**
     * Id of an account just added through a type 0 FundAccountChangeEvent. The next completed load
     * scrolls the list to it and sets it back to null.
     */
    private String mPendingShowFundId;
    /**
     * Is -1 until changeRvAdapter first runs, then 1. Once it is 1, every later changeRvAdapter
     * call returns at once, so the adapter swap is done a single time.
     */
    private int mCurFundStyle = -1;
    @Override
    protected int getViewResourceId()
    {
        return R.layout.fragment_fund;
    }

    /**
     * Order matters here. mRootView is stored first because the event handlers and
     * updateTotalLeftMsg read it. Both adapters exist before changeRvAdapter uses them, and the
     * show-money flag is applied to them before the first load fills the rows.
     */
    @Override
    protected void initView(View rootView, Bundle savedInstanceState)
    {
        mRootView = rootView;
        mAppBarLayout = ViewHolder.get(mRootView, R.id.app_bar);
        ViewHolder.get(mRootView, R.id.btn_transform).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.money_on_off).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.add_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ic_arrow).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.head_money).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.fund_form).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ivquest).setOnClickListener(this);
        addEBusListener();
        mRecyclerView = mRootView.findViewById(R.id.account_list);
        mRecyclerView.setLayoutManager(new JZLinearLayoutManager(getContext()));
        mRecyclerView.setHasFixedSize(true);
        mNormalAdapter = new FundAccountListAdapter(mRecyclerView);
        mAdapter = new FundAccountsAdapter(mRecyclerView);

        // Installs mAdapter and sets mCurFundStyle to 1; the rows themselves arrive from
        // loadFundAccountLeftMoney below.
        changeRvAdapter();
        mShowFundMoney = JZApp.getCurrentUser().getUserExtra().isFundEyeOpen();
        mAdapter.setShowMoney(mShowFundMoney);
        mNormalAdapter.setShowMoney(mShowFundMoney);
        loadFundAccountLeftMoney();
        showCurtain();
    }

    /**
     * Builds a three-page first-use guide tagged label1 and limited to one showing. It circles
     * fund_form, then add_account, then draws a rounded rectangle (corner value 10) around
     * guideView, each with a tip layout placed below the highlighted view. Every page closes on a
     * tap anywhere, and pages two and three use a transparent backdrop.
     */
    private void showCurtain() {
        NewbieGuide.with(getActivity())//传入activity
                .setLabel("label1")//设置引导层标示，以便于移除
                .setShowCounts(1)//设置总共显示遍数
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })

                //第一页
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(ViewHolder.get(mRootView,R.id.fund_form), HighLight.Shape.CIRCLE,0,new RelativeGuide(R.layout.guide_01,Gravity.BOTTOM){

                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup container, View relativeGuide) {
                        // super computes the tip's placement first. The two assignments then
                        // override its horizontal margins, here both 0.
                        super.offsetMargin(marginInfo, container, relativeGuide);
                        marginInfo.leftMargin = 0;
                        marginInfo.rightMargin = Utility.dip2px(getActivity(),0);
                    }
                }).setEverywhereCancelable(true))
                //第二页
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(ViewHolder.get(mRootView,R.id.add_account), HighLight.Shape.CIRCLE,0,new RelativeGuide(R.layout.guide_02,Gravity.BOTTOM){
                            @Override
                            protected void onLayoutInflated(View view) {
                                super.onLayoutInflated(view);
                            }

                            @Override
                            protected void offsetMargin(MarginInfo marginInfo, ViewGroup container, View relativeGuide) {
                                super.offsetMargin(marginInfo, container, relativeGuide);
                                // Moves the second page's tip 50dp in from the left while keeping
                                // the right margin at 0.
                                marginInfo.leftMargin = Utility.dip2px(getActivity(),50);
                                marginInfo.rightMargin = Utility.dip2px(getActivity(),0);
                            }
                        }).setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.transparent))
                )
                //第三页
                .addGuidePage(GuidePage.newInstance()
                        .addHighLight(ViewHolder.get(mRootView,R.id.guideView), HighLight.Shape.ROUND_RECTANGLE,10,new RelativeGuide(R.layout.guide_03,Gravity.BOTTOM){

                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);
                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup container, View relativeGuide) {
                        super.offsetMargin(marginInfo, container, relativeGuide);
                        marginInfo.leftMargin = 0;
                        marginInfo.rightMargin = Utility.dip2px(getActivity(),0);
                    }
                }).setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(R.color.transparent))
                )
                .show();
    }

    /**
     * Puts mAdapter on the list and seeds it from mNormalAdapter. A null list or a style already
     * at 1 stops it, so only the first successful call does any work.
     */
    private void changeRvAdapter()
    {
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        if (mRecyclerView == null || mCurFundStyle == 1)
        {
            return;
        }

        // Set before the swap so later calls from loads and from switchFundState return early.
        mCurFundStyle = 1;
        {
            mAdapter.touchAttachToRv(mRecyclerView);
            mNormalAdapter.touchDettachToRv();
            mRecyclerView.setAdapter(mAdapter);
            if (mItemDecoration != null)
            {
                mRecyclerView.removeItemDecoration(mItemDecoration);
            }
            // Carries over funds mNormalAdapter already holds. With a null or empty list, mAdapter
            // keeps what it has until the next load.
            List<FundAccountLeftMoney> dataList = mNormalAdapter.getAllFunds();
            List<FundAccountLeftMoney> logOutFund = mNormalAdapter.getAllLogoutFunds();
            if (dataList != null && dataList.size() > 0)
            {
                mAdapter.updateData(dataList, logOutFund, true);
            }
            mAdapter.updateFundExpend(true);
        }
    }

    /**
     * Pads the toolbar top by topInset; for example, 63 gives a 63 px top padding and zero on the
     * other sides. Does nothing before the view exists or if the layout has no toolbar.
     */
    @Override
    public void updateToolbarInsets(int topInset)
    {
        if (mRootView == null)
            return;
        View toolbar = ViewHolder.get(mRootView,R.id.toolbar);
        if (toolbar == null)
            return;
        toolbar.setPadding(0,topInset,0,0);
    }

    /**
     * Reacts to events on the app bus. Account, record, transfer, loan, merge, expense and
     * fixed-product changes, plus syncs for the current user, trigger a full reload through
     * loadFundAccountLeftMoney. A privilege change only redraws mAdapter, while
     * FundOrderChangeEvent and any other type are ignored. The subscription is registered with
     * addDisposable.
     */
    private void addEBusListener()
    {
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object o) throws Exception
            {
                // Events that arrive before initView has stored mRootView are dropped.
                if (mRootView == null)
                    return;
                if (o instanceof FundAccountChangeEvent)
                {
                    // Type 0 marks a newly added account. Its id is kept for scrolling and
                    // appended to UserExtra's fund ids, which are saved only when appendFundId
                    // returns true. Other types go straight to the reload.
                    if (((FundAccountChangeEvent) o).type == 0)
                    {
                        //新添加的账户
                        mPendingShowFundId = ((FundAccountChangeEvent) o).fundAccount.getFundId();
                        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                        if(userExtra.appendFundId(mPendingShowFundId)){
                            saveUserExtraMsg(userExtra);
                        }
                    }
                    // Runs for every FundAccountChangeEvent type, after mPendingShowFundId is set,
                    // so the reload can scroll to a new account.
                    loadFundAccountLeftMoney();
                }
                else if (o instanceof RecordChangeEvent || o instanceof TransferChargeChangeEvent)
                {
                    loadFundAccountLeftMoney();
                }
                else if (o instanceof SyncOkEvent)
                {
                    //同步成功
                    if (((SyncOkEvent) o).isCurrentUser)
                    {
                        // A sync for any user other than the current one does not reload.
                        loadFundAccountLeftMoney();
                    }
                }
                else if (o instanceof PrivilegeConfigChangeEvent)
                {
                    // Only mAdapter is redrawn; no data is reloaded.
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                }
                else if (o instanceof LoanOwedEvent)
                {
                    loadFundAccountLeftMoney();
                }
                else if (o instanceof TransferCycleChangeEvent)
                {
                    loadFundAccountLeftMoney();
                }else if(o instanceof FundOrderChangeEvent){
                    // fund order changes need no reload here
                }else if(o instanceof MergeFundEvent){
                    loadFundAccountLeftMoney();
                }else if(o instanceof FixedFINProductEvent){
                    loadFundAccountLeftMoney();
                }else if (o instanceof ExpenseEvent){
                    loadFundAccountLeftMoney();
                }else if (o instanceof HouseLoanCancelSettle){
                    loadFundAccountLeftMoney();
                }else if(o instanceof HouseLoanSettle){
                    loadFundAccountLeftMoney();
                }else if(o instanceof AntLoanChangeEvent || o instanceof AntLoanChargeChangeEvent){
                    loadFundAccountLeftMoney();
                }
            }
        }));
    }

    /**
     * Chains two queries: account balances, then logged-out accounts. Because flatMap passes on
     * only the second result, the first list is copied into normalList, which the final consumer
     * reads alongside the logged-out list. The consumer then refreshes both adapters, the fund
     * filter, the per-account extra details, the header and any pending scroll. Each call builds
     * its own normalList.
     */
    private void loadFundAccountLeftMoney(){
        User user = JZApp.getCurrentUser();
        List<FundAccountLeftMoney> normalList = new ArrayList<>();
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(getContext(),user.getUserId())
                .flatMap(new Function<List<FundAccountLeftMoney>, SingleSource<List<FundAccountLeftMoney>>>() {
                    @Override
                    public SingleSource<List<FundAccountLeftMoney>> apply(List<FundAccountLeftMoney> fundAccountLeftMonies) throws Exception {
                        normalList.addAll(fundAccountLeftMonies);
                        return APIServiceManager.getInstance().getFundAccountService().getUserLogoutFundAccounts(getContext(), user.getUserId());
                    }
                })
                .compose(JZApp.workerSThreadChange()).subscribe(new Consumer<List<FundAccountLeftMoney>>() {
                    @Override
                    public void accept(List<FundAccountLeftMoney> fundAccountLeftMonies) throws Exception {
                        {
                            // Returns at once when mCurFundStyle is already 1; otherwise it
                            // installs mAdapter before the data is applied.
                            changeRvAdapter();
                            mAdapter.setLogoutMode(logoutMode);
                            mNormalAdapter.setLogoutMode(logoutMode);
                            UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                            String fundIds = userExtra.getFundIds();
                            // Writes fundExpend 1 into UserExtra and saves it on every load. Its
                            // success callback calls changeRvAdapter, which returns early by then.
                            switchFundState(1);
                            mAdapter.updateSelectIds(fundIds);
                            mAdapter.setExpend(true);
                            // Both adapters get the same two lists. The trailing flag is false for
                            // mNormalAdapter and true for mAdapter, matching how changeRvAdapter
                            // seeds mAdapter.
                            mNormalAdapter.updateData(normalList, fundAccountLeftMonies, false);
                            mAdapter.updateData(normalList, fundAccountLeftMonies, true);
                            Log.d("TAG= ", "normalList: "+JSON.toJSONString(normalList));
                            // The stored ids are either the word all, which clears the filter, or
                            // a comma-joined list; for example, a,b becomes the array [a, b] of
                            // ids to show.
                            if ("all".equals(fundIds))
                            {
                                mNormalAdapter.setShowFundIds(null, false);
                            }
                            else
                            {
                                mNormalAdapter.setShowFundIds(fundIds.split(","), false);
                            }
                            // Started only after both adapters hold the rows, so the detail
                            // updates arrive after the rows are in place. The three lookups run
                            // independently and may finish in any order.
                            loadCreditMsgFromAllFunds(normalList);
                            loadHouseLoanMsgFromAllFunds(normalList);
                            loadAntLoanMsgFromAllFunds(normalList);
                            // Runs after setShowFundIds because the totals and the account count
                            // are taken from mNormalAdapter's currently shown funds.
                            updateTotalLeftMsg();
                            if (!TextUtils.isEmpty(mPendingShowFundId))
                            {
                                // Defaults to normalList.size(), one past the last normal account,
                                // when the pending id is not found. With 4 accounts and a match at
                                // index 2, the list scrolls to 2.
                                int position = normalList.size();
                                for (int i = 0, count = normalList.size(); i < count; i++)
                                {
                                    if (mPendingShowFundId.equals(normalList.get(i).getFundId()))
                                    {
                                        position = i;
                                        break;
                                    }
                                }
                                // Cleared before scrolling so later reloads do not scroll again.
                                mPendingShowFundId = null;
                                mRecyclerView.getLayoutManager().scrollToPosition(position);
                            }
                        }
                    }
                }));
    }

    /**
     * Attaches credit-card billing details to each credit-type account. For each account it reads
     * the credit record, tags it with a type from the account's parent id, reads the latest
     * bill-date change, and lets getCreditExtraMsg build the message including bill amounts. Each
     * message goes to both adapters under the account's fund id. A null list subscribes to
     * nothing, and an account without a credit record produces no message.
     */
    private void loadCreditMsgFromAllFunds(List<FundAccountLeftMoney> moneys)
    {
        if (moneys == null)
            return;

        addDisposable(Flowable.fromIterable(moneys)
                .filter(new Predicate<FundAccountLeftMoney>() {
                    @Override
                    public boolean test(FundAccountLeftMoney fundAccountLeftMoney) throws Exception {
                        return FundAccount.isCreditTypeAccount(fundAccountLeftMoney.getParentId());
                    }
                })
                .flatMap(new Function<FundAccountLeftMoney, Publisher<Optional<CreditExtra>>>()
                {
                    @Override
                    public Publisher<Optional<CreditExtra>> apply(FundAccountLeftMoney fundInfo) throws Exception
                    {
                        // blockingGet waits inside the flatMap for the credit record; an empty
                        // Optional leaves creditExtra null.
                        Optional<CreditExtra> creditExtraOptional = APIServiceManager.getInstance()
                                .getCreditService()
                                .getCreditMsgByFundId(getContext(), fundInfo.getFundId()).blockingGet();
                        CreditExtra creditExtra = creditExtraOptional.opGet();
                        if (creditExtra != null)
                        {
                            String parentId = fundInfo.getParentId();
                            // Parent id 3 maps to type 0, 16 to 1 and 23 to 2, while other parent
                            // ids keep the record's own type. Type 2 later gets its pay day
                            // derived from the bill day.
                            if ("3".equals(parentId))
                            {
                                creditExtra.setType(0);
                            }
                            else if ("16".equals(parentId))
                            {
                                creditExtra.setType(1);
                            }
                            else if ("23".equals(parentId))
                            {
                                creditExtra.setType(2);
                            }
                        }
                        // Wrapped in an Optional because RxJava 2 does not allow null items, so a
                        // missing record still flows on as an empty value.
                        return Flowable.just(Optional.ofNullable(creditExtra));
                    }
                })
                .flatMap(new Function<Optional<CreditExtra>, Publisher<FundExtraMsg>>()
                {
                    @Override
                    public Publisher<FundExtraMsg> apply(Optional<CreditExtra> creditExtraOptional) throws Exception
                    {
                        CreditExtra creditExtra = creditExtraOptional.opGet();
                        // The bill and pay days come from the account's last bill-date change,
                        // not from the credit record; each account's stream reads its own.
                        BillDateModifyHistory lastBdmh = creditExtra == null ? null : APIServiceManager.getInstance()
                                .getBillDateModifyHistoryService()
                                .getLastBillDateModifyHistory(getContext(), creditExtra.getUserId(), creditExtra.getCreditId()).blockingGet().opGet();
                        // With a null credit, getCreditExtraMsg returns an empty Flowable, so that
                        // account gets no update.
                        return getCreditExtraMsg(getContext(), creditExtra, lastBdmh, true);
                    }
                })
                .compose(JZApp.<FundExtraMsg>workerFThreadChange())
                .subscribe(new Consumer<FundExtraMsg>()
                {
                    @Override
                    public void accept(FundExtraMsg msg) throws Exception
                    {
                        // Messages are matched to rows by the fund id of the credit record's
                        // account, and both adapters receive the same message object.
                        String fundId = msg.getCredit().getFundAccount().getFundId();
                        mAdapter.updateFundExtraMsg(fundId, msg);
                        mNormalAdapter.updateFundExtraMsg(fundId, msg);
                    }
                }));
    }

    /**
     * Builds the billing summary for one credit account: bill month, days to the next payment and
     * to the bill date, whether today falls in the billing period, and optionally the bill and
     * repayment amounts. A null credit gives an empty Flowable; otherwise exactly one message is
     * emitted and the stream completes. Bill and pay days come from lastBdmh.
     */
    public Flowable<FundExtraMsg> getCreditExtraMsg(Context context,CreditExtra credit, final BillDateModifyHistory lastBdmh, boolean calcCreditBillMoney)
    {
        if (credit == null)
            return Flowable.empty();

        final Context appContext = context.getApplicationContext();
        return Flowable.create(new FlowableOnSubscribe<FundExtraMsg>()
        {
            @Override
            public void subscribe(FlowableEmitter<FundExtraMsg> e) throws Exception
            {
                FundExtraMsg msg = new FundExtraMsg(credit);
                // util starts as the day-zero calendar for today. now is read from it before util
                // is moved, so all gaps are measured from that instant.
                Calendar util = DateUtil.getDayZeroTimeCal();
                Date now = util.getTime();
                int curDay = util.get(Calendar.DAY_OF_MONTH);
                // The bill and pay days of the month come from lastBdmh, not from credit; for type
                // 2 the pay day is recomputed below.
                int billDate = lastBdmh.getBillDate();
                int payDate = lastBdmh.getPayDate();

                // type 2 pays nine days after the bill date
                if (credit.getType() == 2)
                {
                    // The first try adds 9 days to this month's bill day. In a 30-day June with
                    // bill day 25, that lands on July 4; since 4 is below 25, the recount starts
                    // from May 25 instead. May 25 + 9 days in a 31-day May gives June 3, so
                    // payDate becomes 3. A bill day of 10 simply gives 19.
                    Calendar payUtil = DateUtil.getDayZeroTimeCal();
                    payUtil.set(Calendar.DAY_OF_MONTH, billDate);
                    payUtil.add(Calendar.DAY_OF_MONTH, 9);
                    payDate = payUtil.get(Calendar.DAY_OF_MONTH);
                    if (payDate < billDate)
                    {
                        payUtil = DateUtil.getDayZeroTimeCal();
                        payUtil.set(Calendar.DAY_OF_MONTH, billDate);
                        payUtil.add(Calendar.MONTH, -1);
                        payUtil.add(Calendar.DAY_OF_MONTH, 9);
                        payDate = payUtil.get(Calendar.DAY_OF_MONTH);
                    }
                }
                Date billDateValue;
                Date nextPaymentDateValue;
                boolean isInBillDate;
                int billMonth;
                // A payDate below billDate means each bill is paid in the following month;
                // otherwise the bill and its payment fall in the same month. Each of the six cases
                // sets the zero-based bill month, the next payment date, the bill date it counts
                // toward and whether today is inside a billing period, clamping days to the
                // month's length.
                if (payDate < billDate)
                {
                    // Today is before the pay day, so last month's bill is still due. With bill
                    // day 20, pay day 8 and today March 5, billMonth is February, payment March 8,
                    // bill date March 20, and today is in the billing period.
                    if (curDay < payDate)
                    {
                        // Steps back one month only to read its index, then returns to the current
                        // month before the day is set.
                        util.add(Calendar.MONTH, -1);
                        billMonth = util.get(Calendar.MONTH);
                        util.add(Calendar.MONTH, 1);

                        int maxDay = util.getActualMaximum(Calendar.DAY_OF_MONTH);
                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, payDate));
                        nextPaymentDateValue = util.getTime();

                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, billDate));
                        billDateValue = util.getTime();
                        isInBillDate = true;
                    }
                    else if (curDay < billDate)
                    {
                        billMonth = util.get(Calendar.MONTH);
                        int maxDay = util.getActualMaximum(Calendar.DAY_OF_MONTH);
                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, billDate));
                        billDateValue = util.getTime();
                        util.add(Calendar.MONTH, 1);

                        // maxDay is taken again for the next month, so pay day 31 lands on April
                        // 30.
                        maxDay = util.getActualMaximum(Calendar.DAY_OF_MONTH);
                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, payDate));
                        nextPaymentDateValue = util.getTime();
                        isInBillDate = false;
                    }
                    else
                    {
                        // Today is on or after the bill day: this month's bill is out and is paid
                        // next month. With bill 20, pay 8 and today March 25, billMonth is March,
                        // payment April 8, bill date April 20, in the billing period.
                        billMonth = util.get(Calendar.MONTH);
                        util.add(Calendar.MONTH, 1);
                        int maxDay = util.getActualMaximum(Calendar.DAY_OF_MONTH);
                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, payDate));
                        nextPaymentDateValue = util.getTime();
                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, billDate));
                        billDateValue = util.getTime();
                        isInBillDate = true;
                    }
                }
                else
                {
                    // Same-month cycle, with today from the bill day through the pay day
                    // inclusive. With bill 5, pay 25 and today March 10, billMonth is March,
                    // payment March 25, next bill date April 5, in the billing period.
                    if (curDay >= billDate && curDay <= payDate)
                    {
                        isInBillDate = true;

                        int maxDay = util.getActualMaximum(Calendar.DAY_OF_MONTH);

                        billMonth = util.get(Calendar.MONTH);
                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, payDate));
                        nextPaymentDateValue = util.getTime();

                        // The bill day is set before moving ahead a month; Calendar.add keeps the
                        // day within the new month's length.
                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, billDate));
                        util.add(Calendar.MONTH, 1);
                        billDateValue = util.getTime();
                    }
                    else if (curDay < billDate)
                    {
                        isInBillDate = false;

                        billMonth = util.get(Calendar.MONTH);
                        int maxDay = util.getActualMaximum(Calendar.DAY_OF_MONTH);
                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, payDate));
                        nextPaymentDateValue = util.getTime();

                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, billDate));
                        billDateValue = util.getTime();
                    }
                    else
                    {
                        // After the pay day the whole cycle moves to next month. With bill 5, pay
                        // 25 and today March 28, billMonth is April, payment April 25, bill date
                        // April 5, not in the billing period.
                        isInBillDate = false;

                        util.add(Calendar.MONTH, 1);
                        int maxDay = util.getActualMaximum(Calendar.DAY_OF_MONTH);
                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, payDate));
                        billMonth = util.get(Calendar.MONTH);
                        nextPaymentDateValue = util.getTime();

                        util.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, billDate));
                        billDateValue = util.getTime();

                    }
                }

                // Calendar months are zero-based, so March stored as 2 is sent as 3. billMonth
                // itself stays zero-based for the query below.
                msg.setBillMonth(billMonth + 1);
                msg.setNextPaymentDateGap(DateUtil.getDayBetween(nextPaymentDateValue, now));
                msg.setNextBillDateGap(DateUtil.getDayBetween(billDateValue, now));
                msg.setInBillDate(isInBillDate);

                // Amounts are queried only when the caller asks for them and today lies inside a
                // billing period.
                if (calcCreditBillMoney && isInBillDate)
                {
                    // Starts from the current time. If billMonth is later than the current month,
                    // the bill belongs to last year; for example, billMonth 11 while today is in
                    // January moves the calendar back one year.
                    Calendar billDateUtil = Calendar.getInstance();
                    if (billMonth > billDateUtil.get(Calendar.MONTH))
                    {
                        billDateUtil.add(Calendar.YEAR, -1);
                    }
                    billDateUtil.set(Calendar.MONTH, billMonth);
                    int maxDay = billDateUtil.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // The period starts on credit.getBillDate() in billMonth, clamped to that
                    // month's length.
                    billDateUtil.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, credit.getBillDate()));
                    Date billStartTime = billDateUtil.getTime();

                    // The period ends on payDate, one month later when payment falls in the
                    // following month. With bill 20, pay 8 and billMonth February, the period runs
                    // from February 20 to March 8.
                    billDateUtil.set(Calendar.DAY_OF_MONTH, Math.min(maxDay, payDate));
                    if (payDate < billDate)
                    {
                        billDateUtil.add(Calendar.MONTH, 1);
                    }

                    Date billEndTime = billDateUtil.getTime();

                    // Blocks on the statistics query inside the emitter. Index 0 becomes the bill
                    // amount and index 1 the repayment amount.
                    double[] results = APIServiceManager.getInstance().getStatisticsService()
                            .getCreditMonthBill(appContext, credit.getFundAccount().getFundId(), billStartTime, billEndTime)
                            .blockingGet();
                    msg.setBillMoney(results[0]);
                    msg.setRepaymentMoney(results[1]);
                }

                e.onNext(msg);
                e.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }

    /**
     * Works like the credit loader, but for house-loan accounts. For each account it blocks on the
     * loan record and on the total booked against the loan in user charges, then getHouseLoanMsg
     * builds the message with the days to the next repayment. Results go to both adapters under
     * the loan account's fund id, and a null list subscribes to nothing.
     */
    private void loadHouseLoanMsgFromAllFunds(List<FundAccountLeftMoney> fundList)
    {
        if (fundList == null)
            return;

        addDisposable(Flowable.fromIterable(fundList)
                .filter(new Predicate<FundAccountLeftMoney>() {
                    @Override
                    public boolean test(FundAccountLeftMoney fundAccountLeftMoney) throws Exception {
                        return FundAccount.isHouseLoanAccount(fundAccountLeftMoney.getParentId());
                    }
                })
                .flatMap(new Function<FundAccountLeftMoney, Publisher<Optional<HouseLoan>>>() {
                    @Override
                    public Publisher<Optional<HouseLoan>> apply(FundAccountLeftMoney fundInfo) throws Exception {
                        Optional<HouseLoan> houseLoanOptional = APIServiceManager.getInstance()
                                .getHouseLoanService()
                                .getHouseLoanMsgByFundId(mContext, fundInfo.getFundId()).blockingGet();
                        return Flowable.just(Optional.ofNullable(houseLoanOptional.opGet()));
                    }
                })
                .flatMap(new Function<Optional<HouseLoan>, Publisher<FundExtraMsg>>() {
                    @Override
                    public Publisher<FundExtraMsg> apply(Optional<HouseLoan> houseLoanOptional) throws Exception {
                        HouseLoan loan = houseLoanOptional.opGet();
                        // With no loan record for this account, nothing is emitted and its row is
                        // left as it is.
                        if(loan == null) return Flowable.empty();
                        // The total returned here is stored as the message's repayment money.
                        Double aDouble = APIServiceManager.getInstance()
                                .getUserChargeService()
                                .getTotalHouseLoanInUserCharge(mActivity, JZApp.getCurrentUserId(), loan.getFundAccount().getFundId())
                                .blockingGet();
                        return getHouseLoanMsg(loan,aDouble);
                    }
                })
                .compose(JZApp.<FundExtraMsg>workerFThreadChange())
                .subscribe(new Consumer<FundExtraMsg>() {
                    @Override
                    public void accept(FundExtraMsg fundExtraMsg) throws Exception {
                        String fundId = fundExtraMsg.getHouseLoan().getFundAccount().getFundId();
                        mAdapter.updateFundExtraMsg(fundId, fundExtraMsg);
                        mNormalAdapter.updateFundExtraMsg(fundId, fundExtraMsg);
                    }
                }));
    }

    /**
     * Emits one message holding the loan, the days until the next repayment day and aDouble as the
     * repayment money; a null loan gives an empty Flowable.
     */
    private  Flowable<FundExtraMsg> getHouseLoanMsg(HouseLoan houseLoan, Double aDouble){
        if (houseLoan == null)
            return Flowable.empty();

        final Context appContext = mContext.getApplicationContext();
        return Flowable.create(new FlowableOnSubscribe<FundExtraMsg>(){

            @Override
            public void subscribe(FlowableEmitter<FundExtraMsg> emitter) throws Exception {
                FundExtraMsg msg = new FundExtraMsg(houseLoan);
                Calendar util = DateUtil.getDayZeroTimeCal();
                Date now = util.getTime();
                int curDay = util.get(Calendar.DAY_OF_MONTH);
                int repayDay = houseLoan.getRepaymentdate();
                // Before the repayment day, the gap is counted to that day this month. On or after
                // it, the gap is the days left in the month plus the repayment day: today 20 in a
                // 30-day month with repay day 15 gives 30 - 20 + 15 = 25, and today 15 itself
                // gives 30.
                if(curDay < repayDay){
                    util.set(Calendar.DAY_OF_MONTH,repayDay);
                    msg.setNextPaymentDateGap(DateUtil.getDayBetween(now,util.getTime()));
                }else{
                    int gap = util.getActualMaximum(Calendar.DATE) - curDay + repayDay;
                    msg.setNextPaymentDateGap(gap);
                }
                msg.setRepaymentMoney(aDouble);
                emitter.onNext(msg);
                emitter.onComplete();
            }
        },BackpressureStrategy.BUFFER);
    }

    /**
     * Checks every account, with no type filter, for an AntCashNow record. Where one exists, both
     * adapters get a message with the days until its next repayment day; accounts without a record
     * produce no update.
     */
    private void loadAntLoanMsgFromAllFunds(List<FundAccountLeftMoney> fundList) {
        addDisposable(Flowable.fromIterable(fundList)
                .flatMap(fundInfo->
                        APIServiceManager.getInstance()
                        .getAntCashNowService()
                        .getAntCashNowByFundId(getContext(), fundInfo.getFundId())
                        .toFlowable())
                .subscribe(antCashNowOptional -> {
                    AntCashNow antCashNow = antCashNowOptional.opGet();
                    if (antCashNow != null) {
                        FundExtraMsg extraMsg = new FundExtraMsg();
                        extraMsg.setAntCashNow(antCashNow);
                        int repayDate = antCashNow.getRepayDate();
                        Calendar ins = DateUtil.getDayZeroTimeCal();
                        // Targets this month's repayment day, pushed to next month only when today
                        // is already past it, so on the repayment day itself the target stays
                        // today. With repay day 10 and today the 15th, the target is the 10th of
                        // next month.
                        ins.set(Calendar.DAY_OF_MONTH, repayDate);
                        Calendar newIns = DateUtil.getDayZeroTimeCal();
                        if (newIns.get(Calendar.DAY_OF_MONTH) > repayDate) {
                            ins.add(Calendar.MONTH, 1);
                        }
                        extraMsg.setNextPaymentDateGap(
                                DateUtil.getDayBetween(newIns.getTime(), ins.getTime()));
                        mAdapter.updateFundExtraMsg(
                                antCashNow.getFundAccount().getFundId(), extraMsg);
                        mNormalAdapter.updateFundExtraMsg(
                                antCashNow.getFundAccount().getFundId(), extraMsg);
                    }
                }));
    }

    /**
     * add_account and btn_transform first require a registered user; otherwise they run the login
     * check and return before any tracking event. money_on_off flips and saves the show-money flag
     * and applies it to both adapters at once, while the header amounts are redrawn when the save
     * succeeds. ic_arrow and head_money both open the fund selection popup.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.add_account:
                User currentUser = JZApp.getCurrentUser();
                if (!currentUser.isUserRegistered())
                {
                    LoginHelp.getInstance().checkLogin(getActivity());
                    return;
                }
                startActivity(new Intent(getContext(), FundAccountTypeActivity.class));
                JZSS.onEvent(JZApp.getAppContext(),"C1_xinzeng", "资产-新增账户");
                break;
            case R.id.btn_transform:
                if (!JZApp.getCurrentUser().isUserRegistered())
                {
                    LoginHelp.getInstance().checkLogin(getActivity());
                    return;
                }
                JZSS.onEvent(getContext(),"C1_zhuanzhang","资产-转账");
                startActivity(new Intent(this.getContext(), AddFundTransferActivity.class));
                break;
            case R.id.money_on_off:
                mShowFundMoney = !mShowFundMoney;
                UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                userExtra.setFundEyeOpen(mShowFundMoney);
                saveUserExtraMsg(userExtra);
                mAdapter.setShowMoney(mShowFundMoney);
                mNormalAdapter.setShowMoney(mShowFundMoney);
                JZSS.addUM(mContext,"C1_visual","资产-资产可视",mShowFundMoney?"show":"hide");
                break;
            case R.id.ic_arrow:
            case R.id.head_money:
                showFundSelPopupWindow();
                break;
            case R.id.fund_form:
                JZSS.onEvent(getContext(),"C1_fenxi","资金-资产分析");
                startActivity(new Intent(getContext(), FundAnalyseActivity.class));
                break;
            case R.id.ivquest:
                //帮助
                Utility.gotoWeb(getContext(),"账户使用说明", Config.URL_FUND_EXPLAN);
                break;

        }

    }

    /**
     * Stores index as UserExtra's fundExpend and saves it. When the update count is positive, it
     * records an analytics event with that value and calls changeRvAdapter. The popup reads
     * fundExpend to choose which adapter supplies its account list.
     */
    private void switchFundState(int index){
        UserExtra ue = JZApp.getCurrentUser().getUserExtra();
        ue.setFundExpend(index);
        addDisposable(APIServiceManager.getInstance().getUserExtraService()
                .updateUserExtra(getActivity(), ue).compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            int state = ue.getFundExpend();
                            String page = "资产-经典,分类,汇总,切换";
                            JZSS.addUM(getContext(),"C1_switch_show",page, "" + state);
                            changeRvAdapter();
                        }
                    }
                }));
    }

    /**
     * Opens a 260 x 295 dp popup under ic_arrow for choosing which accounts count toward the
     * header. It dims the screen to 0.4 and flips the arrow up, and both are restored on dismiss.
     * The two tab buttons switch logoutMode at once, but the chosen selection is applied only in
     * the dismiss listener.
     */
    private void showFundSelPopupWindow()
    {
        JZSS.onEvent(getContext(),"fund_statistics", "资产-选择统计账户");
        View popView = LayoutInflater.from(getContext()).inflate(R.layout.view_fund_sel_window, null);
        ListView fundList = popView.findViewById(R.id.fund_list);
        LinearLayout llSelAll = popView.findViewById(R.id.sel_all);
        ImageView imageView = popView.findViewById(R.id.ic_sel_all);
        TextView popunormal = popView.findViewById(R.id.btn_popu_normal);
        TextView btn_logout = popView.findViewById(R.id.btn_logout);
        View line_normal = popView.findViewById(R.id.line_normal);
        View line_logout = popView.findViewById(R.id.line_logout);
        int arrowWidth = Utility.dip2px(getContext(),37);
        int cornerRadius = Utility.dip2px(getContext(),10);
        // The popup view draws its own background shape, passing 37dp and 10dp as arrowWidth and
        // cornerRadius, while the window's own background is set transparent below.
        popView.setBackgroundDrawable(new PopupWinDrawable(getContext(),arrowWidth,cornerRadius));
        PopupWindow window = new PopupWindow(popView);
        window.setWidth(Utility.dip2px(getContext(),260));
        window.setHeight(Utility.dip2px(getContext(),295));
        // Focusable and outside-touchable, so a tap outside or the back key closes the window and
        // fires the dismiss listener.
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        JZImageView arrow = (JZImageView) ViewHolder.get(mRootView, R.id.ic_arrow);
        window.showAsDropDown(arrow);
        dimBackground(0.4f);
        arrow.setImageResource(R.drawable.ic_arrow_top_new);
        FundSelPopupWinAdapter adapter = new FundSelPopupWinAdapter(getContext());
        fundList.setAdapter(adapter);

        // fundExpend 2 takes the list from mNormalAdapter, and any other value takes it from
        // mAdapter; each load stores 1 through switchFundState.
        int fundExpend = JZApp.getCurrentUser().getUserExtra().getFundExpend();
        if (fundExpend == 2)
        {
            adapter.updateData(mNormalAdapter.getAllFunds(), mNormalAdapter.getAllLogoutFunds(), logoutMode);
        }
        else
        {
            adapter.updateData(mAdapter.getAllFunds(), mAdapter.getAllLogoutFunds(), logoutMode);
        }
        // The select-all icon is set from the adapter's state only after its mode is applied.
        adapter.changeMode(logoutMode);
        if (adapter.isSelectedAll())
        {
            imageView.setImageResource(R.drawable.ic_book_edit_sel);
        }
        else
        {
            imageView.setImageResource(R.drawable.ic_book_edit_nol);
        }
        // Toggles between selecting every account and selecting none, keeping the icon in step.
        llSelAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (adapter.isSelectedAll())
                {
                    adapter.setSelectedFundNull();
                    imageView.setImageResource(R.drawable.ic_book_edit_nol);
                }
                else
                {
                    adapter.setSelectedAll();
                    imageView.setImageResource(R.drawable.ic_book_edit_sel);
                }
            }
        });
        updatePopText(popView,popunormal,btn_logout,line_normal,line_logout);
        // The normal and logged-out tabs write logoutMode on the fragment right away, re-apply the
        // mode to the popup list, refresh the select-all icon and restyle the tabs.
        popunormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutMode = false;
                adapter.changeMode(logoutMode);
                if (adapter.isSelectedAll())
                {
                    imageView.setImageResource(R.drawable.ic_book_edit_sel);
                }
                else
                {
                    imageView.setImageResource(R.drawable.ic_book_edit_nol);
                }
                updatePopText(popView,popunormal,btn_logout,line_normal,line_logout);
            }
        });
        btn_logout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                logoutMode = true;
                adapter.changeMode(logoutMode);
                if (adapter.isSelectedAll())
                {
                    imageView.setImageResource(R.drawable.ic_book_edit_sel);
                }
                else
                {
                    imageView.setImageResource(R.drawable.ic_book_edit_nol);
                }
                updatePopText(popView,popunormal,btn_logout,line_normal,line_logout);
            }
        });

        fundList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Tapping a row toggles it: a row already shown is removed from the selection, and
                // any other row is added.
                FundAccountLeftMoney fund = adapter.getAllDatas().get(position);
                if (fund.isShow())
                {
                    adapter.removeSel(fund);
                }
                else
                {
                    adapter.setSelectedFund(fund);
                }

                if (adapter.isSelectedAll())
                {
                    imageView.setImageResource(R.drawable.ic_book_edit_sel);
                }
                else
                {
                    imageView.setImageResource(R.drawable.ic_book_edit_nol);
                }
            }
        });
        // On close, the app bar collapses and logoutMode is pushed to both adapters. The selection
        // then becomes the stored id string: the word all when every account is selected,
        // otherwise the selected ids joined by commas.
        window.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override
            public void onDismiss()
            {
                mAppBarLayout.setExpanded(false, true);
                mAdapter.updateMode(logoutMode);
                mNormalAdapter.updateMode(logoutMode);
                mAdapter.updateSelect();
                UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                String ids = null;
                if (adapter.isSelectedAll())
                {
                    mNormalAdapter.setShowFundIds(null, false);
                    ids = "all";
                }
                else
                {
                    // Selected ids a, b and c become a,b,c, with no trailing comma.
                    StringBuilder sb = new StringBuilder();
                    List<FundAccountLeftMoney> shows = adapter.getSelectedFunds();
                    for (int i = 0, count = shows.size(); i < count; i++)
                    {
                        FundAccountLeftMoney fi = shows.get(i);
                        sb.append(fi.getFundId());
                        if (i != (count - 1))
                        {
                            sb.append(",");
                        }
                    }
                    ids = sb.toString();
                    mNormalAdapter.setShowFundIds(ids.split(","), true);
                }

                // In logged-out mode, or when the ids match those stored, only the header is
                // redrawn. Otherwise the new ids are saved, and the header is redrawn after the
                // save succeeds. TextUtils.equals treats two nulls as equal.
                if (logoutMode || TextUtils.equals(ids, userExtra.getFundIds()))
                {
                    // 只是显示注销账户，或者过滤账户没有修改
                    updateTotalLeftMsg();
                }
                else
                {
                    userExtra.setFundIds(ids);
                    saveUserExtraMsg(userExtra);
                }
                // Undoes the 0.4 dimming and the upward arrow set when the popup opened.
                dimBackground(1.0f);
                arrow.setImageResource(R.drawable.ic_arrow_down_new);
            }
        });
    }

    /**
     * Styles the active tab dark (333333) at 15sp with its underline visible. The other tab is
     * grey (666666) at 13sp with its underline INVISIBLE, which keeps its space in the layout.
     */
    private void updatePopText(View popupView,TextView normal, TextView logout,View line_normal,View line_logout){
        if (popupView == null)
            return;

        if (!logoutMode){
            normal.setTextColor(getResources().getColor(R.color.black_333333));
            logout.setTextColor(getResources().getColor(R.color.black_666666));
            logout.setTextSize(13f);
            normal.setTextSize(15f);
            line_normal.setVisibility(View.VISIBLE);
            line_logout.setVisibility(View.INVISIBLE);
        }else{
            normal.setTextColor(getResources().getColor(R.color.black_666666));
            logout.setTextColor(getResources().getColor(R.color.black_333333));
            normal.setTextSize(13f);
            logout.setTextSize(15f);
            line_normal.setVisibility(View.INVISIBLE);
            line_logout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Persists UserExtra. A positive update count redraws the header totals, and a failure is only
     * logged, leaving the screen as it was.
     */
    private void saveUserExtraMsg(UserExtra userExtra)
    {
        addDisposable(APIServiceManager.getInstance()
                .getUserExtraService()
                .updateUserExtra(getActivity(), userExtra)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer integer) throws Exception
                    {
                        if (integer > 0)
                        {
                            updateTotalLeftMsg();
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        log.e("updateUserExtra failed->", throwable);
                    }
                }));
    }

    /**
     * Redraws the header from mNormalAdapter's currently shown funds: the amounts when
     * mShowFundMoney is set, asterisks otherwise, and in both cases the account label.
     */
    private void updateTotalLeftMsg()
    {
        ImageView eyeView = ViewHolder.get(mRootView, R.id.money_on_off);
        TextView headMoneyView = mRootView.findViewById(R.id.head_money);
        TextView meansMoneyView = mRootView.findViewById(R.id.tv_means_money);
        TextView debtMoneyView = mRootView.findViewById(R.id.tv_debt_money);
        TextView fundTypeView = ViewHolder.get(mRootView, R.id.tv_fund_type);
        boolean isAllFunds = mNormalAdapter.isAllFunds();
        if (mShowFundMoney)
        {
            double total = 0;
            double meansTotal = 0;
            double debtTotal = 0;
            // Every non-null fund adds to the total and, by isMeans, to either means or debt. With
            // 1000 and 500 as means and -300 as debt, the total is 1200, means 1500, and debt is
            // shown as 300 because of Math.abs.
            for (FundAccountLeftMoney money : mNormalAdapter.getCurrentShowFunds())
            {
                if (money == null) continue;
                total += money.getLeftMoney();
                if (money.isMeans())
                {
                    meansTotal += money.getLeftMoney();
                }
                else
                {
                    debtTotal += money.getLeftMoney();
                }
            }
            headMoneyView.setText(Utility.formatMoneyWithTS(total));
            meansMoneyView.setText(Utility.formatMoneyWithTS(meansTotal));
            debtMoneyView.setText(Utility.formatMoneyWithTS(Math.abs(debtTotal)));
            eyeView.setImageResource(R.drawable.fund_eye_open);
        }
        else
        {
            eyeView.setImageResource(R.drawable.fund_eye_close);
            headMoneyView.setText("******");
            meansMoneyView.setText("******");
            debtMoneyView.setText("******");
        }
        int currentShowFundsCount = mNormalAdapter.getCurrentShowFunds().size();
        // The label holds the logged-out word only in logoutMode. Seven shown accounts with no
        // filter read 全部账户(7), or 全部注销账户(7) in logout mode, and a filter showing 3 reads 3个账户.
        String type = "注销";
        String fundNotify = logoutMode?type:"";
        if (isAllFunds)
        {
            mFundText = "全部"+fundNotify+"账户(" + currentShowFundsCount + ")";
        }
        else
        {
            mFundText = currentShowFundsCount + "个"+fundNotify+"账户";
        }
        fundTypeView.setText(mFundText);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
