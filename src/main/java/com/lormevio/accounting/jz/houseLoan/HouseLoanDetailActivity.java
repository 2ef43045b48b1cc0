/*
 * Shows the detail screen of one loan fund account, whose id arrives as an intent extra. Once the
 * account has loaded, initView binds the views and builds a two-page pager of repayment fragments
 * (unpaid first, repaid second), and loadHouseLoanMsg starts the requests that fill the card.
 * Those are the loan terms, a summary worked out from the repayment schedule and the charge total,
 * and the account balance. Results are kept in fields (mAccount, houseCardData,
 * mNoRepaymentPrincipal, mNoRepaymentInterest) that onClick later reads to edit, settle, cancel
 * settlement or cancel logout. Event-bus messages trigger reloads.
 */
package com.lormevio.accounting.jz.houseLoan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.HouseLoanCancelSettle;
import com.lormevio.accounting.busEvents.HouseLoanSettle;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.TransferChargeChangeEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.HouseLoanHelper;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.CustomProgressView;
import com.lormevio.accounting.ui.ScrollLayout.ScrollableLayout;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.tabs.TabLayout;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for every view id registered in initView, and onClick dispatches on
 * the view id.
 */
public class HouseLoanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key shared by getStartIntent, which writes the account id, and handleIntentAndLoaData,
     * which reads it back.
     */
    private static final String PARAM_FUND_ACCOUNT_ID = "PARAM_FUND_ACCOUNT_ID";

    private Toolbar toolbar;
    private LinearLayout msgContainer;
    private View mArrow;
    private TextView mHouseCardAccount;
    private TextView mHouseRepaymentMoneyTv;
    private TextView mHouseOweMoneyTv;
    private TextView mRepaymentInterestTv;
    private TextView mHouseRepaymentDay;
    private TextView mRepaymentMoneyTv;
    private TextView mStartTime;
    private TextView mLoanDeadline;
    private TextView mRepaymentType;
    private CustomProgressView mProgressView;
    private TextView mRepaymentCountTv;
    private TextView mPrincipalInterest;
    private TextView mCloseAccountTv;
    private ImageView mAccountEditTv;
    private ImageView mSettleIv;
    private FundAccount mAccount;
    private ViewPager mViewPager;
    private HouseLoan houseCardData;
    private List<HouseLoanRepayment> repaymentList;
    /**
     * Sum of principal over unpaid installments, recomputed by each refreshOtherView. onClick
     * passes it to the settle screen.
     */
    private double mNoRepaymentPrincipal;
    /**
     * Sum of interest over unpaid installments, computed alongside mNoRepaymentPrincipal and
     * passed to the settle screen with it.
     */
    private double mNoRepaymentInterest;
    /**
     * Copied from the account at the end of refreshOtherView. Until then it holds false, so the
     * updateCardBg call made from initView hides the logout views and the cancel-logout button.
     */
    private boolean mIsLogout;
    /**
     * Set when any repayment row carries isSettle == 1. A settled loan offers "cancel settle" only
     * when this is true.
     */
    private boolean mIsHandSettle;
    /**
     * Installed by each refreshOtherView so that a tab switch redraws the summary line with the
     * numbers from the latest refresh.
     */
    private ViewPagerPageListener listener;
    private Dialog mCancelSettleDialog;
    /**
     * Total charge amount for this account, stored by the middle step of the repayment chain and
     * reused as the repaid total.
     */
    private Double totalCardMoney;

    /**
     * Default gradient colors for the card header. updateCardBg overwrites both before they are
     * drawn.
     */
    private int COLOR_START = 0xff5faffd;
    private int COLOR_END = 0xff7be2fe;
    private String mAccountId;
    /**
     * True while the detail panel is expanded. The arrow click flips it after applying the new
     * state.
     */
    private boolean showMsg = true;
    private ScrollableLayout mScrollableLayout;

    /**
     * The adapter and the page-change listener share this same list instance. Index 0 is the
     * unpaid page and index 1 the repaid page.
     */
    private List<HouseRepaymentFragment> mRepaymentFragments = new ArrayList<>();
    APIServiceManager apiManager = APIServiceManager.getInstance();

    /**
     * Callback through which the activity's page listener hands the selected page index to the
     * summary-line renderer.
     */
    public interface ViewPagerPageListener {
        void onPage(int position);
    }

    /**
     * Builds the intent that carries the fund account id this screen needs, because the activity
     * cannot load anything without it.
     */
    public static Intent getStartIntent(Context context, String accountid) {
        Intent intent = new Intent(context, HouseLoanDetailActivity.class);
        intent.putExtra(PARAM_FUND_ACCOUNT_ID, accountid);
        return intent;
    }

    /**
     * Translucent status bar is used only when the base class allows it and the API level is above
     * 19.
     */
    @Override
    public boolean translucentStatus() {
        return super.translucentStatus() && Build.VERSION.SDK_INT > 19;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houseloan_detail);

        initToolBar();
        handleIntentAndLoaData(getIntent());
        addEBusListener();
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        // Pads the toolbar by the status bar height so its content is not drawn under the
        // translucent status bar.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
    }

    /**
     * Loads the account asynchronously. initView and loadHouseLoanMsg run only after a non-empty
     * result, so every view other than the toolbar is bound inside this callback. An empty result
     * or an error shows a toast and closes the screen.
     */
    private void handleIntentAndLoaData(Intent intent) {
        String fundAccountId = intent.getStringExtra(PARAM_FUND_ACCOUNT_ID);
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getFundAccountById(getContext(), JZApp.getCurrentUserId(), fundAccountId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Optional<FundAccount>>() {
                    @Override
                    public void accept(Optional<FundAccount> op) {
                        mAccount = op.opGet();
                        if (mAccount == null) {
                            showToast("账户不存在");
                            finish();
                        } else {
                            mAccountId = mAccount.getFundId();
                            initView();
                            loadHouseLoanMsg();
                        }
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

    private void initView() {
        mScrollableLayout = findViewById(R.id.scrollableLayout);
        mArrow = findViewById(R.id.arrow_iv_container);
        msgContainer = findViewById(R.id.ll_p_msg);
        mHouseCardAccount = findViewById(R.id.tv_house_card_account);
        mHouseRepaymentMoneyTv = findViewById(R.id.tv_house_repayment_money);
        mHouseOweMoneyTv = findViewById(R.id.tv_house_owe_money);
        mHouseRepaymentDay = findViewById(R.id.tv_house_repayment_day);
        mRepaymentMoneyTv = findViewById(R.id.tv_repayment_money);
        mRepaymentInterestTv = findViewById(R.id.tv_repayment_interest);
        mStartTime = findViewById(R.id.tv_start_time);
        mLoanDeadline = findViewById(R.id.tv_loan_deadline);
        mRepaymentType = findViewById(R.id.tv_repayment_type);
        mRepaymentCountTv = findViewById(R.id.tv_repayment_count);
        mProgressView = findViewById(R.id.house_progress);
        mPrincipalInterest = findViewById(R.id.tv_principal_interest);
        mSettleIv = findViewById(R.id.iv_settle);
        mCloseAccountTv = findViewById(R.id.close_account);
        mAccountEditTv = findViewById(R.id.account_edit);
        // The title is the fixed prefix joined to the account name, and the event listener
        // rebuilds it the same way after an account change.
        toolbar.setTitle("房贷-" + mAccount.getAccountName());
        updateCardBg();
        TabLayout tabLayout = findViewById(R.id.tab_house_loan);

        // The skin manager's getColor returns -1 when the skin lacks the color, and each such case
        // falls back to the app's own color resource below.
        ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
        int tabIndicateColor = resourceManager.getColor("skin_color_text_third");
        int tabTextColor = resourceManager.getColor("skin_color_text_primary");
        if(tabIndicateColor == -1){
            tabIndicateColor = ContextCompat.getColor(this, R.color.skin_color_text_third);
        }
        if(tabTextColor == -1){
            tabTextColor = ContextCompat.getColor(this, R.color.skin_color_text_primary);
        }
        // Sets the normal tab text color, then the selected one.
        tabLayout.setTabTextColors(tabTextColor, tabIndicateColor);
        tabLayout.setSelectedTabIndicatorColor(tabIndicateColor);

        mViewPager = findViewById(R.id.vp_house_loan);
        // buildFragments refills the existing list, so the adapter below receives the same
        // instance that the page listener indexes into.
        mRepaymentFragments = buildFragments();
        mViewPager.setAdapter(new HouseRepaymentAdapter(getSupportFragmentManager(), mRepaymentFragments));
        // On each page change, the page's fragment becomes the scroll container so that the
        // scrollable layout follows the visible list. The event is then forwarded to the summary
        // listener, if one is installed.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

            @Override
            public void onPageSelected(int position) {
                mScrollableLayout.getHelper().setCurrentScrollableContainer(mRepaymentFragments.get(position));
                if (listener != null) {
                    listener.onPage(position);
                }
            }
        });
        tabLayout.setupWithViewPager(mViewPager);

        // onPageSelected does not fire for the initial page, so the first fragment is set as the
        // scroll container here.
        mScrollableLayout.getHelper().setCurrentScrollableContainer(mRepaymentFragments.get(0));

        // onClick has one case for each of these six ids.
        setViewClickListeners(R.id.account_edit, R.id.arrow_iv_container,
                R.id.tv_one__account, R.id.close_account, R.id.house_loan_account, R.id.btn_cancel);
    }

    /**
     * Clears the shared list and adds the unpaid page (false) and then the repaid page (true).
     * This order must match getPageTitle, which names position 0 "待还款" and position 1 "已还款".
     */
    private List<HouseRepaymentFragment> buildFragments() {
        if (mRepaymentFragments != null) {
            mRepaymentFragments.clear();
        }

        mRepaymentFragments.add(HouseRepaymentFragment.newInstance(mAccountId, false));
        mRepaymentFragments.add(HouseRepaymentFragment.newInstance(mAccountId, true));
        return mRepaymentFragments;
    }

    /**
     * Starts three independent requests. The first gets the loan record for the term fields. The
     * second is a chain of repayments, then the charge total, then the loan record again, for the
     * summary. The third gets the account balance. Later refreshes reuse the fields repaymentList
     * and totalCardMoney to carry values between chain steps.
     */
    private void loadHouseLoanMsg() {
        addDisposable(apiManager.getHouseLoanService().getHouseLoanMsgByFundId(this, mAccountId)
                .subscribe(new Consumer<Optional<HouseLoan>>() {
                    @Override
                    public void accept(Optional<HouseLoan> houseLoanOptional) throws Exception {
                        // Also stored in a field because onClick decides between settling and
                        // cancelling settlement from it. An empty result leaves the term views
                        // unchanged.
                        houseCardData = houseLoanOptional.opGet();
                        if (houseCardData != null) {
                            refreshCardView(houseCardData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取房贷卡信息失败");
                        new LogUtil(throwable.getMessage());
                    }
                }));
        // Each flatMap step saves its input into a field before starting the next query, so the
        // final consumer reads the repayments and the total back from those fields.
        addDisposable(apiManager.getHouseLoanRepaymentService().getAllHouseRepayment(this, mAccountId)
                .flatMap(new Function<List<HouseLoanRepayment>, SingleSource<Double>>() {
                    @Override
                    public SingleSource<Double> apply(List<HouseLoanRepayment> houseLoanRepayments) throws Exception {
                        repaymentList = houseLoanRepayments;
                        return apiManager.getUserChargeService()
                                .getTotalHouseLoanInUserCharge(mActivity, JZApp.getCurrentUserId(), mAccountId);
                    }
                }).flatMap(new Function<Double, SingleSource<Optional<HouseLoan>>>() {
                    @Override
                    public SingleSource<Optional<HouseLoan>> apply(Double doubleSource) throws Exception {
                        totalCardMoney = doubleSource;
                        return apiManager.getHouseLoanService().getHouseLoanMsgByFundId(
                                mActivity, mAccountId);
                    }
                }).compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Optional<HouseLoan>>() {
                    @Override
                    public void accept(Optional<HouseLoan> houseLoanOptional) throws Exception {
                        HouseLoan houseLoan = houseLoanOptional.opGet();
                        refreshOtherView(totalCardMoney, repaymentList, houseLoan);
                    }
                }));
        // The balance is fetched separately so that an ExpenseEvent can refresh it alone without
        // reloading the schedule.
        getAccountLeftMoney();
    }

    /**
     * Fetches the user's fund statistics, with null as the third argument. Inside map it then
     * blocks on this account's own balance and appends it as the third element, and only that
     * element is displayed.
     */
    private void getAccountLeftMoney() {
        addDisposable(apiManager.getStatisticsService().getUserFundAccountStatistics(
                this, mAccount.getUserId(), null)
                .map(new Function<double[], double[]>() {
                    @Override
                    public double[] apply(double[] statistics) throws Exception {
                        double leftMoney = apiManager.getStatisticsService()
                                .getFundAccountMoney(getContext(), JZApp.getCurrentUserId(), mAccount.getFundId())
                                .blockingGet();
                        statistics = new double[]{statistics[0], statistics[1], leftMoney};
                        return statistics;
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<double[]>() {
                    @Override
                    public void accept(double[] doubles) throws Exception {
                        mHouseCardAccount.setText(String.valueOf(Utility.formatMoneyWithTS(doubles[2])));
                    }
                }));
    }

    /**
     * Works out the summary from the schedule. For example, three installments with the first two
     * repaid (principal 1000 each) and the third unpaid (payment 1200, principal 1000, interest
     * 200) give repaid principal 2000, repayCount 2, outstanding payment 1200, unpaid principal
     * 1000 and unpaid interest 200. Interest is summed over all rows.
     */
    private void refreshOtherView(Double totalCardMoney, List<HouseLoanRepayment> repaymentList, HouseLoan houseLoan) {
        double totalRepayMoney = 0;
        mNoRepaymentPrincipal = 0;
        mNoRepaymentInterest = 0;
        double interest = 0.0;
        double leftReMoney = 0.0;
        int repayCount = 0;
        mIsHandSettle = false;

        for (HouseLoanRepayment repayment : repaymentList) {
            interest += repayment.getInterest();
            // A paymentstatus of 0 marks an unpaid installment, and any other value counts as
            // repaid.
            if (repayment.getPaymentstatus() == 0) {
                leftReMoney += repayment.getPaymentmoney();
                mNoRepaymentPrincipal += repayment.getPrincipal();
                mNoRepaymentInterest += repayment.getInterest();
            } else {
                totalRepayMoney += repayment.getPrincipal();
                repayCount++;
            }

            if (repayment != null && repayment.getIsSettle() == 1) {
                mIsHandSettle = true;
            }
        }
        mHouseRepaymentMoneyTv.setText(Utility.formatMoneyWithTS(totalCardMoney));
        // Nothing repaid yet: show the whole loan as outstanding principal; all repaid: show it as repaid principal
        double noRepaymentPrincipal;
        if (totalRepayMoney == 0) {
            noRepaymentPrincipal = houseLoan != null
                    ? houseLoan.getCommercialmoney() + houseLoan.getProvidentmoney() : mNoRepaymentPrincipal;
        } else {
            noRepaymentPrincipal = mNoRepaymentPrincipal;
            // The loan is fully repaid when there is repaid principal but none unpaid. The loan's
            // commercial and provident amounts then replace the summed repaid principal.
            if (noRepaymentPrincipal == 0 && houseLoan != null) {
                totalRepayMoney = houseLoan.getCommercialmoney() + houseLoan.getProvidentmoney();
            }
        }
        // Effectively final copies so that the anonymous listener can capture this refresh's
        // values.
        double finaMNoRepaymentPrincipal = noRepaymentPrincipal;
        double finalMTotalRepayMoney = totalRepayMoney;
        double finalMLeftReMoney = leftReMoney;
        // Replaces any listener from an earlier refresh, so tab switches always show the most
        // recent figures.
        setViewPagerListener(new ViewPagerPageListener() {
            @Override
            public void onPage(int position) {
                if (position == 0) {
                    if(houseLoan != null && houseLoan.getIsSettle() == 1){
                        mPrincipalInterest.setVisibility(View.GONE);
                    }else{
                        mPrincipalInterest.setVisibility(View.VISIBLE);
                    }
                    // Interest to pay is derived rather than summed: outstanding payment minus
                    // unpaid principal. For example, 1200 − 1000 shows "息200".
                    mPrincipalInterest.setText(String.format("待还%s(本%s+息%s)", Utility.formatMoneyWithTS(finalMLeftReMoney),
                            Utility.formatMoneyWithTS(finaMNoRepaymentPrincipal),
                            Utility.formatMoneyWithTS(finalMLeftReMoney - finaMNoRepaymentPrincipal)));
                    JZSS.onEvent(mActivity, "mortgage_not_repay", "房贷-待还款");
                } else if (position == 1) {
                    // The repaid summary is hidden when the charge total is zero.
                    if(totalCardMoney == 0){
                        mPrincipalInterest.setVisibility(View.GONE);
                    }else{
                        mPrincipalInterest.setVisibility(View.VISIBLE);
                    }
                    // Repaid interest is the charge total minus the repaid principal. For example,
                    // a total of 2400 with 2000 principal shows "息400".
                    mPrincipalInterest.setText(String.format("已还%s(本%s+息%s)", Utility.formatMoneyWithTS(totalCardMoney),
                            Utility.formatMoneyWithTS(finalMTotalRepayMoney),
                            Utility.formatMoneyWithTS(totalCardMoney - finalMTotalRepayMoney)));
                    JZSS.onEvent(mActivity, "mortgage_has_repay", "房贷-已还款");
                }
            }
        });

        // The listener fires only on a later page change, so the summary for the page already on
        // screen is rendered here directly.
        if (mViewPager.getCurrentItem() == 0) {   // 待还
            if(houseLoan != null && houseLoan.getIsSettle() == 1){
                mPrincipalInterest.setVisibility(View.GONE);
            }else{
                mPrincipalInterest.setVisibility(View.VISIBLE);
            }
            mPrincipalInterest.setText(String.format("待还%s(本%s+息%s)", Utility.formatMoneyWithTS(leftReMoney),
                    Utility.formatMoneyWithTS(finaMNoRepaymentPrincipal),
                    Utility.formatMoneyWithTS(leftReMoney - finaMNoRepaymentPrincipal)));

        } else if (mViewPager.getCurrentItem() == 1) {   // 已还
            if(totalCardMoney == 0){
                mPrincipalInterest.setVisibility(View.GONE);
            }else{
                mPrincipalInterest.setVisibility(View.VISIBLE);
            }
            mPrincipalInterest.setText(String.format("已还%s(本%s+息%s)", Utility.formatMoneyWithTS(totalCardMoney),
                    Utility.formatMoneyWithTS(totalRepayMoney),
                    Utility.formatMoneyWithTS(totalCardMoney - totalRepayMoney)));
        }
        mHouseOweMoneyTv.setText(Utility.formatMoneyWithTS(leftReMoney));
        mRepaymentInterestTv.setText(Utility.formatMoneyWithTS(interest));
        final int finalRepayCount = repayCount;
        // Runs the progress update 100 ms later through the UI handler. Progress is repaid
        // installments over all installments (2 of 3 gives about 0.67), capped at 1.
        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                float progress = (float) (finalRepayCount / (double) repaymentList.size());
                if(progress > 1){
                    progress = 1;
                }
                mProgressView.setProgress(progress);
                mProgressView.startAnim();
            }
        }, 100l);
        // Updated here so that updateCardBg and the edit click see the account's current logout
        // state.
        mIsLogout = mAccount.isLogout();
        // The settled stamp shows only for a settled loan on an account that is not logged out.
        mSettleIv.setVisibility(houseLoan != null && houseLoan.getIsSettle() == 1 && !mIsLogout ? View.VISIBLE : View.GONE);
        // A settled loan offers "取消结清" only if a repayment row marks a manual settlement,
        // otherwise the button is hidden. Editing is hidden as well and the count reads "已还清".
        if (houseLoan != null && houseLoan.getIsSettle() == 1) {
            if (mIsHandSettle) {
                mCloseAccountTv.setText("取消结清");
            } else {
                mCloseAccountTv.setVisibility(View.GONE);
            }
            mAccountEditTv.setVisibility(View.GONE);
            mRepaymentCountTv.setText("已还清");
        } else {
            // An unsettled loan always offers "结清" and editing, and shows the count of repaid
            // installments.
            mCloseAccountTv.setText("结清");
            mAccountEditTv.setVisibility(View.VISIBLE);
            mRepaymentCountTv.setText(String.format("已还%d期", repayCount));
        }
        // Called again so that the logout views follow the mIsLogout value just assigned.
        updateCardBg();
    }

    /**
     * A logged-out account gets a fixed grey gradient. Otherwise the gradient uses the account's
     * own two colors, except when a skin plugin is active, in which case a rounded skin-colored
     * drawable is used and the color fields are left as they were.
     */
    private void updateCardBg(){
        View bgView = findViewById(R.id.ll_title);
        if(mAccount.isLogout()){
            COLOR_START = Utility.parseColor("#c4c4c4");
            COLOR_END = Utility.parseColor("#dcdcdc");
            bgView.setBackgroundDrawable(new AccountItemBgDrawable(this, COLOR_START, COLOR_END, false));
        }else{
            if(!SkinManager.getInstance().isUsePlugin()){
                COLOR_START = Utility.parseColor(mAccount.getStartColor());
                COLOR_END = Utility.parseColor(mAccount.getEndColor());
                bgView.setBackgroundDrawable(new AccountItemBgDrawable(this, COLOR_START, COLOR_END, false));
            }else{
                bgView.setBackgroundDrawable(Utility.fillCornerDrawable(this, R.color.skin_color_bg_loan_detail, 30));
            }
        }
        // These three visibilities use the mIsLogout field, while the background above uses the
        // account's own isLogout().
        findViewById(R.id.iv_logout).setVisibility(mIsLogout ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_cancel).setVisibility(mIsLogout ? View.VISIBLE : View.GONE);
        findViewById(R.id.account_edit).setVisibility(mIsLogout ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills the loan-terms section. Loan type 1 shows the commercial amount, type 2 the provident
     * amount, and any other type their sum. The term is years and years × 12 installments, so 30
     * years shows "30年/360期".
     */
    private void refreshCardView(HouseLoan houseCardData) {
        mHouseRepaymentDay.setText(String.format("每月%d日", houseCardData.getRepaymentdate()));
        if (houseCardData.getLoanType() == 1) {
            mRepaymentMoneyTv.setText(Utility.formatMoneyWithTS(houseCardData.getCommercialmoney()));
        } else if (houseCardData.getLoanType() == 2) {
            mRepaymentMoneyTv.setText(Utility.formatMoney(houseCardData.getProvidentmoney()));
        } else {
            double totalLoan = houseCardData.getCommercialmoney() + houseCardData.getProvidentmoney();
            mRepaymentMoneyTv.setText(Utility.formatMoney(totalLoan));
        }
        String dateStr = DateUtil.formatDate(houseCardData.getInterestdate(), "yyyy.MM.dd");
        mStartTime.setText(dateStr);
        int loanYears = houseCardData.getLoanyear();
        String loanDeadline = String.format("%d年/%d期", loanYears, loanYears * 12);
        mLoanDeadline.setText(loanDeadline);
        // Repayment type 1 shows "等额本金". Any other value shows "等额本息".
        String repayMentType = houseCardData.getRepaymenttype() == 1 ?
                "等额本金" : "等额本息";
        mRepaymentType.setText(repayMentType);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one__account:  // 记一笔
                startActivity(AddRecordActivity.getStartIntentWithFund(getContext(), mAccount));
                JZSS.onEvent(mActivity, "mortgage_note", "房贷-记一笔");
                break;
            case R.id.arrow_iv_container:
                // Collapses or expands the detail panel and turns the arrow to match, then inverts
                // showMsg for the next click.
                if (showMsg) {
                    mArrow.setRotation(0);
                    msgContainer.setVisibility(View.GONE);
                } else {
                    mArrow.setRotation(180);
                    msgContainer.setVisibility(View.VISIBLE);
                }
                showMsg ^= true;
                break;
            case R.id.account_edit:   // 编辑
                // Editing is refused while the account is logged out.
                if (mIsLogout) {
                    showToast("取消注销后,才能编辑哦");
                } else {
                    startActivity(AddHouseLoanActivity.getStartIntent(this, mAccount, null));
                    JZSS.onEvent(mActivity, "mortgage_edit", "房贷-编辑");
                }
                break;
            case R.id.close_account:               // 结清/取消结清
                // A settled loan opens the cancel-settle dialog. Otherwise the settle screen opens
                // with the unpaid principal and interest from the last refresh and the loan record
                // last loaded.
                if (houseCardData != null && houseCardData.getIsSettle() == 1) {
                    showCancelSettleDialog();
                } else {
                    startActivity(HouseLoanSettleActivity.getStartIntent(this, mNoRepaymentPrincipal,
                            mNoRepaymentInterest, houseCardData));
                    JZSS.onEvent(mActivity, "mortgage_pay_off", "房贷-结清");
                }
                break;
            case R.id.house_loan_account:
                startActivity(HouseLoanChargesActivity.getStartIntent(getContext(), mAccountId));
                JZSS.onEvent(mActivity, "mortgage_bills", "房贷-房贷卡流水");
                break;
            case R.id.btn_cancel:
                cancelLogout();
                break;
            default:
                break;
        }
    }

    /**
     * Restores the logged-out account. If the restore changed any rows, charges are regenerated
     * and their count is passed on, otherwise -1. A result of 0 or more counts as success, so a
     * restore that generates no charges still succeeds.
     */
    private void cancelLogout() {
        addDisposable(apiManager.getFundAccountService().recoverFundAccount(this, mAccount)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        if (integer > 0) {
                            return HouseLoanHelper.checkAndGenerateCharges(getApplicationContext(), mAccount.getUserId());
                        }
                        return -1;
                    }
                }).compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer >= 0) {
                            showToast("取消注销成功");
                            // Clears the logout flag locally, then notifies listeners. This
                            // activity's own bus listener receives the type-1 change event and
                            // reloads the card.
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
                        log.e("recover HouseLoan failed ", throwable);
                    }
                }));
    }

    /**
     * The dialog is built once and reused. Its confirm view starts the cancellation, and show is
     * skipped if the dialog is already visible.
     */
    private void showCancelSettleDialog() {
        if (mCancelSettleDialog == null) {
            mCancelSettleDialog = new Dialog(HouseLoanDetailActivity.this, R.style.dialog2);
            mCancelSettleDialog.setContentView(R.layout.dialog_all_text);
            ((TextView) mCancelSettleDialog.findViewById(R.id.tv_title)).setText("确认要取消结清房贷吗？");
            ((TextView) mCancelSettleDialog.findViewById(R.id.tv_introduce)).setText("确认取消结清，最后一笔结算金额将被删除哦。同时，系统会按原还款日期正常扣除每月的房贷账单，注意查看奥~");
            mCancelSettleDialog.findViewById(R.id.tv_cancel_settle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelSettleHouseLoan();
                }
            });
        }
        if (!mCancelSettleDialog.isShowing()) {
            mCancelSettleDialog.show();
        }
    }

    /**
     * Only a positive result closes the dialog, reloads the card and broadcasts the cancellation.
     * A result of zero or less leaves the dialog open with no message.
     */
    private void cancelSettleHouseLoan() {
        addDisposable(APIServiceManager.getInstance().getHouseLoanRepaymentService()
                .cancelSettleHouseLoan(this, mAccount, mAccountId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("取消成功");
                            mCancelSettleDialog.dismiss();
                            loadHouseLoanMsg();
                            JZApp.getEBus().post(new HouseLoanCancelSettle());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil(throwable.getMessage());
                        showToast("取消结清失败");
                        mCancelSettleDialog.dismiss();
                    }
                }));
    }

    /**
     * Events are ignored until the account has loaded. A change event of type 2 closes the screen,
     * and any other change event reloads. A sync event reloads only for the current user. A settle
     * event reloads and jumps to the repaid page without animation. An expense event refreshes
     * only the balance.
     */
    private void addEBusListener() {
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (mAccount == null) { // 账户未设置
                    return;
                }
                if (o instanceof FundAccountChangeEvent) {
                    FundAccountChangeEvent event = (FundAccountChangeEvent) o;
                    if (event.fundAccount != null) {
                        if (event.type == 2) {
                            finish();
                        } else {
                            // Adopts the account carried by the event, so later clicks and the
                            // logout check use it.
                            mAccount = event.fundAccount;
                            HouseLoanDetailActivity.this.setTitle("房贷-" + mAccount.getAccountName());
                            loadHouseLoanMsg();
                        }
                    } else {
                        loadHouseLoanMsg();
                    }
                } else if (o instanceof SyncOkEvent) {
                    if (((SyncOkEvent) o).isCurrentUser) {
                        loadHouseLoanMsg();
                    }
                } else if (o instanceof HouseLoanSettle) {
                    loadHouseLoanMsg();
                    mViewPager.setCurrentItem(1, false);
                } else if (o instanceof RecordChangeEvent) {
                    loadHouseLoanMsg();
                } else if (o instanceof TransferChargeChangeEvent) {
                    loadHouseLoanMsg();
                } else if (o instanceof ExpenseEvent) {
                    getAccountLeftMoney();
                }
            }
        }));
    }

    /**
     * Called by refreshOtherView on every refresh. Only the latest listener is kept.
     */
    public void setViewPagerListener(ViewPagerPageListener listener) {
        this.listener = listener;
    }


    /**
     * Serves the pre-built fragment instances from the shared list rather than creating new ones.
     */
    private class HouseRepaymentAdapter extends FragmentPagerAdapter {
        private List<HouseRepaymentFragment> mFragmentNames;

        public HouseRepaymentAdapter(FragmentManager fm, List<HouseRepaymentFragment> frags) {
            super(fm);
            mFragmentNames = frags;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentNames.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentNames.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 is titled "待還款" and every other position "已还款", which matches the order
            // in buildFragments.
            return position != 0 ? "已还款" : "待还款";
        }
    }
}
