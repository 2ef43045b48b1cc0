/*
 * Shows the details of one fixed-income finance product: its header, start and expiry or reminder
 * dates, interest figures, fee or rate row, and a paged list of its charges. The product comes
 * from the launching intent, either as a parcelable or as an id looked up through
 * FixedFINProductService. After the product is known, onCreate and reLoadData run the same
 * sequence: initView, setFINProductInfo, loadAndSetInterest and the first loadCharges page.
 * isRegular (term length non-zero) is read throughout to switch labels, the helper button, the
 * expiry status, the dialog layout and the interest formula. Any FixedFINProductEvent on the app
 * bus triggers a full reload.
 */
package com.lormevio.accounting.jz.fixedFINProdcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FixedFINProductChargeAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FixedFINProductService;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.LoadMoreRecyclerView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.google.android.material.appbar.AppBarLayout;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FixedFINProductDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String PARAM_FIN_PRODUCT = "PARAM_FIN_PRODUCT";
    public static final String PARAM_FIN_PRODUCT_ID = "PARAM_FIN_PRODUCT_ID";
    /**
     * Page size passed to getFfpCharges on each loadCharges call, for both the first page and
     * every load-more.
     */
    public static final int DEF_ITEM_COUNT = 30;

    /**
     * Passes the whole product, so handleIntent can use it directly without a service lookup.
     */
    public static Intent getStartIntent(Context context, FixedFinanceProduct fixedFinanceProduct) {
        Intent intent = new Intent(context, FixedFINProductDetailActivity.class);
        intent.putExtra(PARAM_FIN_PRODUCT, fixedFinanceProduct);
        return intent;
    }

    /**
     * Passes only the id; handleIntent falls back to fetching the product through
     * FixedFINProductService when no parcelable extra is present.
     */
    public static Intent getStartIntent(Context context, String fixedFinanceProductID) {
        Intent intent = new Intent(context, FixedFINProductDetailActivity.class);
        intent.putExtra(PARAM_FIN_PRODUCT_ID, fixedFinanceProductID);
        return intent;
    }

    /**
     * Container view found in initView; every later ViewHolder.get lookup goes through it, so
     * initView must run before any of the other view-filling methods.
     */
    private View mRootView;
    private FixedFinanceProduct mFINProduct;
    private FixedFINProductChargeAdapter mAdapter;
    /**
     * Offset for the next charges page; it grows by each delivered page's size and is reset to 0
     * in reLoadData.
     */
    private int mCurrChargeCount = 0;
    /**
     * Tracks whether the charge list is visible; flipped by the charge-count header click.
     */
    private boolean mShowCharge = true;
    /**
     * Charges that changed the principal, stored as a side effect inside the zip in
     * loadAndSetInterest and then read by setPoundageRate and setInterestInfo.
     */
    private List<UserCharge> mChangeChargeList;

    /**
     * Setup stops early when handleIntent has not yet produced a product. Otherwise the views are
     * built before the data methods run, because those methods write into views found through
     * mRootView and use mAdapter, both set in initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fixed_fin_product_detail);

        handleIntent(getIntent());
        if (mFINProduct == null) {
            return;
        }

        initView();

        setFINProductInfo();
        //计算该理财的总利息并显示
        loadAndSetInterest();
        //加载流水
        loadCharges(mCurrChargeCount);

        // Any FixedFINProductEvent causes reLoadData with the event's product id. The id is not
        // compared with the product shown here, so the screen switches to or refreshes whichever
        // product the event names.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {//数据变更
                if (o instanceof FixedFINProductEvent) {
                    FixedFINProductEvent product = (FixedFINProductEvent) o;
                    String FINProductId = product.productId;
                    reLoadData(FINProductId);
                }
            }
        }));
    }

    /**
     * Prefers the parcelable extra. If only an id extra exists, it subscribes to the lookup and
     * assigns mFINProduct when a value arrives. An empty id, or a lookup that returns nothing,
     * shows an error toast and finishes the activity.
     */
    private void handleIntent(Intent intent) {
        mFINProduct = intent.getParcelableExtra(PARAM_FIN_PRODUCT);
        if (mFINProduct == null) {
            String fixedFINProductID = intent.getStringExtra(PARAM_FIN_PRODUCT_ID);
            if (TextUtils.isEmpty(fixedFINProductID)) {
                showToast("数据异常");
                finish();
                return;
            }
            addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                    .getFixedFINProductById(this, fixedFINProductID)
                    .subscribe(new Consumer<Optional<FixedFinanceProduct>>() {
                        @Override
                        public void accept(Optional<FixedFinanceProduct> optional) throws Exception {
                            mFINProduct = optional.isPresent() ? optional.get() : null;
                            if (mFINProduct == null) {
                                showToast("数据异常");
                                finish();
                            }
                        }
                    })
            );
        }
    }

    /**
     * Re-fetches the product by id on the worker-to-UI scheduler. A missing product, or one whose
     * isEnd flag is 1, closes the screen. Otherwise it replaces the product, resets paging and
     * rebuilds every section in the same order as onCreate.
     */
    private void reLoadData(String fixedFINProductID) {
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .getFixedFINProductById(this, fixedFINProductID)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Optional<FixedFinanceProduct>>() {
                    @Override
                    public void accept(Optional<FixedFinanceProduct> optional) throws Exception {
                        FixedFinanceProduct fixedFinanceProduct = optional.isPresent() ? optional.get() : null;
                        if (fixedFinanceProduct == null || fixedFinanceProduct.getIsEnd() == 1) {
                            finish();
                            return;
                        }
                        mFINProduct = fixedFinanceProduct;
                        // Resetting the offset and clearing the adapter before loadCharges makes
                        // the first page replace the old rows instead of being appended after
                        // them.
                        mCurrChargeCount = 0;
                        mAdapter.clearData();

                        // initView runs again because labels, status and header colours depend on
                        // the new product. It keeps the existing adapter because mAdapter is no
                        // longer null.
                        initView();

                        setFINProductInfo();
                        //计算该理财的总利息并显示
                        loadAndSetInterest();
                        //加载流水
                        loadCharges(mCurrChargeCount);
                    }
                }));
    }

    /**
     * Binds the toolbar, header background, charge list and click listeners, and decides between
     * the expiry status text and the change-account button.
     */
    private void initView() {
        // mRootView is assigned here, inline, and every other view lookup in this class depends on
        // it.
        Toolbar toolbar = (Toolbar) ViewHolder.get(mRootView = findViewById(R.id.container_view), R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(mFINProduct.getName());

        View viewTitle = ViewHolder.get(mRootView, R.id.view_title);

        // With a skin plugin active, the header uses a solid skin colour with rounded corners.
        // Otherwise it uses a gradient drawable built from the product's fund account start and
        // end colour strings.
        if (SkinManager.getInstance().isUsePlugin()) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Utility.getSkinColor(this, R.color.skin_color_bg_loan_detail));
            gradientDrawable.setCornerRadius(30);
            viewTitle.setBackgroundDrawable(gradientDrawable);
        } else {
            viewTitle.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            FundAccount account = mFINProduct.getThisFund();
            int startColorInt = Color.parseColor(account.getStartColor());
            int endColorInt = Color.parseColor(account.getEndColor());
            viewTitle.setBackgroundDrawable(new AccountItemBgDrawable(this, startColorInt, endColorInt, false));
        }

        // A null outline provider removes the app bar's elevation shadow on API 21 and later,
        // where outline providers exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppBarLayout appBarLayout = ViewHolder.get(mRootView, R.id.app_bar);
            appBarLayout.setOutlineProvider(null);
        }

        LoadMoreRecyclerView chargeList = ViewHolder.get(mRootView, R.id.charge_list);
        // The adapter is created once and bound to the first product; later initView calls only
        // reattach it.
        if (mAdapter == null) {
            mAdapter = new FixedFINProductChargeAdapter(this, mFINProduct);
        }
        chargeList.setAdapter(mAdapter);
        // Each load-more request asks for the page starting at the current mCurrChargeCount
        // offset.
        chargeList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadCharges(mCurrChargeCount);
            }
        });

        // The change-account button stays available while today is before the expiry date, and
        // always for open-ended products (isRegular false). Otherwise a status label replaces it.
        // equals compares exact instants, so "today" wording appears only when the computed expiry
        // matches today's zero time exactly; any later day shows the expired wording.
        Calendar cal = DateUtil.getDayZeroTimeCal();
        Date end = getExpireDate(mFINProduct);

        if (cal.getTime().before(end) || !isRegular()) {
            ViewHolder.get(mRootView, R.id.ffp_status).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.change_account).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.line).setVisibility(View.VISIBLE);
        } else {
            TextView statusView = ViewHolder.get(mRootView, R.id.ffp_status);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(cal.getTime().equals(end) ? "今日到期" : "已过期");
            ViewHolder.get(mRootView, R.id.change_account).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.line).setVisibility(View.GONE);
        }

        ViewHolder.get(mRootView, R.id.edit).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.change_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.close_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.layout_charge_count).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.helper).setOnClickListener(this);

        // The helper button exists only for fixed-term products; its click toggles helper_text
        // through showOrDismissHelperText.
        ViewHolder.get(mRootView, R.id.helper).setVisibility(isRegular() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the start date with its label, the expiry or reminder date row, and the memo row.
     */
    private void setFINProductInfo() {
        TextView startDate = (TextView) ViewHolder.get(mRootView, R.id.start_date);
        TextView startDateText = (TextView) ViewHolder.get(mRootView, R.id.start_date_text);

        startDate.setText(DateUtil.formatDate(mFINProduct.getStartDate()));
        startDateText.setText(isRegular() ? "起息日期" : "初始起息日期");
        Remind remind = mFINProduct.getRemind();
        //操作类型为2的提醒不再使用
        if (remind != null && remind.getOperationType() == 2) {
            mFINProduct.setRemind(null);
            remind = null;
        }

        TextView dateText = (TextView) ViewHolder.get(mRootView, R.id.text_date);
        TextView tvRemindDate = (TextView) ViewHolder.get(mRootView, R.id.remind_date);
        // Without an active reminder (missing or state 0), the row shows the expiry: start date
        // plus time units, where timeType 0 is days, 1 is months and anything else is years. For
        // example, time 6 with timeType 1 shows the start date plus six months. For open-ended
        // products (time 0) the row is hidden.
        if (remind == null || remind.getState() == 0) {
            Calendar cal = DateUtil.getDayZeroTimeCal();
            cal.setTime(mFINProduct.getStartDate());

            int time = mFINProduct.getTime();
            int timeType = mFINProduct.getTimeType();
            if (timeType == 0) {
                cal.add(Calendar.DAY_OF_YEAR, time);
            } else if (timeType == 1) {
                cal.add(Calendar.MONTH, time);
            } else {
                cal.add(Calendar.YEAR, time);
            }

            dateText.setText("到期日期");
            tvRemindDate.setText(DateUtil.formatDate(cal.getTime()));

            findViewById(R.id.layout_remind_date).setVisibility(time == 0 ? View.GONE : View.VISIBLE);
        } else {
            // With an active reminder, the same row is relabelled and shows the reminder's start
            // date instead of the expiry.
            dateText.setText("提醒日期");
            tvRemindDate.setText(DateUtil.formatDate(remind.getStartDate()));
        }

        String memo = mFINProduct.getMemo();
        boolean isDisplayMemo = !TextUtils.isEmpty(memo);
        // The memo row is hidden for a null or empty memo, but its text view is still set.
        findViewById(R.id.layout_memo).setVisibility(isDisplayMemo ? View.VISIBLE : View.GONE);
        TextView memoTextView = ViewHolder.get(mRootView, R.id.memo);
        memoTextView.setText(mFINProduct.getMemo());
    }

    /**
     * Runs the total-interest query and the changed-charges query together. The zip function
     * stores the charge list in mChangeChargeList and passes the interest on, so the list is set
     * before the consumer runs. setPoundageRate and setInterestInfo both read that list. Either
     * query failing shows a read-failure toast and logs the error.
     */
    private void loadAndSetInterest() {
        FixedFINProductService service = APIServiceManager.getInstance().getFixedFINProductService();

        addDisposable(service.getFfpTotalInterestMoney(this, mFINProduct)
                .zipWith(service.getFfpChangedCharges(this, mFINProduct), new BiFunction<Double, List<UserCharge>, Double>() {
                    @Override
                    public Double apply(Double aDouble, List<UserCharge> userCharges) throws Exception {
                        mChangeChargeList = userCharges;
                        return aDouble;
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Double>() {
                               @Override
                               public void accept(Double aDouble) throws Exception {
                                   setPoundageRate();
                                   setInterestInfo(aDouble);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   showToast("读取失败");
                                   log.e("getFfpChangedCharges failed->", throwable);
                               }
                           }
                ));
    }

    /**
     * deService is the interest figure from getFfpTotalInterestMoney. It is added into the header
     * amount, shown as generated interest, and, in the interestType 1 path, added to the expected
     * interest. The expected-interest text has three cases: fixed term with changes, fixed term
     * without changes, and open-ended.
     */
    private void setInterestInfo(double deService) {
        String moneyDesService;
        double totalMoney = 0;
        double changedMoney = 0;
        double money = mFINProduct.getMoney();
        double rate = mFINProduct.getRate();
        int rateType = mFINProduct.getRateType();

        if (isRegular()) {
            if (mChangeChargeList != null && mChangeChargeList.size() != 0) {
                double totalInterest = 0;
                // Simple mode: each change with bill id "15" adds to the principal and every other
                // change subtracts. The remaining days from today to expiry (never below 0) earn
                // interest on the adjusted total. Example: total 10000, rate 0.036, rateType 2,
                // 100 days left gives 10000×0.036×100/365 ≈ 98.63, and deService is then added.
                if (mFINProduct.getInterestType() == 1) {
                    for (UserCharge userCharge : mChangeChargeList) {
                        if (userCharge.getBillId().equals("15")) {
                            changedMoney += userCharge.getMoney();
                        } else
                            changedMoney -= userCharge.getMoney();
                    }
                    totalMoney = mFINProduct.getMoney() + changedMoney;
                    Calendar current = Calendar.getInstance();
                    DateUtil.setDayZeroTime(current);
                    int leftDays = Math.max(0, calculateLeftDays(current.getTime()));
                    double result;
                    // Rate units here: 2 divides days by 365, 1 divides by 30, and any other
                    // rateType uses the rate as a daily rate.
                    if (rateType == 2) {
                        result = (totalMoney * rate * leftDays) / 365d;
                    } else if (rateType != 1) {
                        result = totalMoney * rate * leftDays;
                    } else {
                        result = (totalMoney * rate * leftDays) / 30d;
                    }
                    totalInterest = result + deService;
                } else {
                    //按流水日期分段计算利息
                    Map<Date, List<UserCharge>> userChargeMap = new LinkedHashMap<>();
                    // Groups changes by their exact Date in list order. LinkedHashMap keeps that
                    // order for the segment walk below. Charges sharing a date end up in one list,
                    // so they shift the balance together.
                    for (int i = 0; i <= mChangeChargeList.size() - 1; i++) {
                        UserCharge charge = mChangeChargeList.get(i);
                        List<UserCharge> chargeList;
                        Date date = charge.getDate();
                        if (userChargeMap.get(date) == null) {
                            chargeList = new ArrayList<>();
                            userChargeMap.put(date, chargeList);
                        } else {
                            chargeList = userChargeMap.get(date);
                        }
                        if (chargeList != null)
                            chargeList.add(charge);
                    }

                    Calendar current = Calendar.getInstance();
                    DateUtil.setDayZeroTime(current);
                    // current starts at the product start date. end is the expiry minus one day,
                    // so totalDays counts both ends inclusive. For example, a 30-day term gives
                    // end = start+29 and totalDays 30, provided diffDays returns the day
                    // difference.
                    current.setTime(mFINProduct.getStartDate());
                    Calendar end = Calendar.getInstance();
                    DateUtil.setDayZeroTime(end);
                    end.setTime(current.getTime());
                    int time = mFINProduct.getTime();
                    int timeType = mFINProduct.getTimeType();
                    if (timeType == 0) {
                        end.add(Calendar.DAY_OF_YEAR, time);
                    } else if (timeType == 1) {
                        end.add(Calendar.MONTH, time);
                    } else {
                        end.add(Calendar.YEAR, time);
                    }
                    end.add(Calendar.DAY_OF_YEAR, -1);
                    int totalDays = DateUtil.diffDays(current.getTime(), end.getTime()) + 1;
                    totalMoney = money;
                    for (Map.Entry<Date, List<UserCharge>> userChargeEntry : userChargeMap.entrySet()) {
                        Date key = userChargeEntry.getKey();
                        List<UserCharge> value = userChargeEntry.getValue();

                        // For each change date after current and not past end, the full-term
                        // interest on the balance so far is prorated by the days until that date.
                        // current then jumps to the key, so the loop body runs at most once per
                        // date. A change on the start date earns nothing and only moves the
                        // balance. Example: 10000 earning 300 per 30-day term, with +5000 on day
                        // 10, accrues 300×10/30 = 100.
                        while (current.getTime().before(key) && !current.after(end)) {
                            int betweenDays = DateUtil.diffDays(current.getTime(), key);
                            totalInterest += calculateTotalInterest(totalMoney) * betweenDays / totalDays;
                            current.setTime(key);
                        }

                        for (UserCharge userCharge : value) {
                            if (userCharge.getBillId().equals("15"))
                                totalMoney += userCharge.getMoney();
                            else
                                totalMoney -= userCharge.getMoney();
                        }
                    }
                    // changedMoney is the net change left after applying every group. It feeds the
                    // header amount below.
                    changedMoney = totalMoney - money;
                    // The final balance earns for the days from the last change date to the
                    // expiry. Continuing the example, 15000 earns 450 per term, so 20 days add
                    // 450×20/30 = 300, making 400 in total. Nothing is added once the last change
                    // is at or past expiry.
                    int leftDays = calculateLeftDays(current.getTime());
                    if (leftDays > 0) {
                        totalInterest += calculateTotalInterest(totalMoney) * leftDays / (double) totalDays;
                    }
                }
                moneyDesService = Utility.formatMoneyWithTS(totalInterest);
            } else {
                // With no changes, the expected interest is simply the full-term interest on the
                // original principal.
                moneyDesService = Utility.formatMoneyWithTS(calculateTotalInterest(money));
            }
        } else {
            // Open-ended products show the invested principal (original amount plus the net
            // change) in the interest slot instead of an interest figure; the label below switches
            // to match.
            for (UserCharge userCharge : mChangeChargeList) {
                if (userCharge.getBillId().equals("15")) {
                    changedMoney += userCharge.getMoney();
                } else
                    changedMoney -= userCharge.getMoney();
            }
            totalMoney = mFINProduct.getMoney() + changedMoney;
            moneyDesService = Utility.formatMoneyWithTS(totalMoney);
        }


        TextView tvartFiance = ViewHolder.get(mRootView, R.id.head_money);
        //本金会实时变化，因此直接加上总利息在这里实时显示
        tvartFiance.setText(Utility.formatMoneyWithTS(mFINProduct.getMoney() + changedMoney + deService));

        TextView generatedInterestView = (TextView) ViewHolder.get(mRootView, R.id.generated_interest);
        generatedInterestView.setText(Utility.formatMoneyWithTS(deService));

        TextView totalInterest = ViewHolder.get(mRootView, R.id.total_interest);
        TextView totSrtView = ViewHolder.get(mRootView, R.id.total_interest_desc);
        totalInterest.setText(moneyDesService);
        totSrtView.setText(isRegular() ? "预期利息" : "投资本金");
    }

    /**
     * Sums changes with bill id "20". If any exist, that sum fills the poundage slot under the
     * redeem-fee label, and the rate moves to its own visible row. Otherwise the rate row is
     * hidden and the poundage slot shows the rate and its type instead. The rate is multiplied by
     * 100 and given a percent sign, so 0.036 is shown from 3.6. rateType 0 means daily, 1 monthly,
     * and anything else annualized.
     */
    private void setPoundageRate() {
        double proportioncharge = 0;
        for (UserCharge userCharge : mChangeChargeList) {
            if (userCharge.getBillId().equals("20")) {
                proportioncharge += userCharge.getMoney();
            }
        }

        if (proportioncharge > 0) {
            ViewHolder.get(mRootView, R.id.layout_rate).setVisibility(View.VISIBLE);
            TextView tvPoundageRate = ViewHolder.get(mRootView, R.id.poundage_rate);
            TextView tvPoundageRateDesc = ViewHolder.get(mRootView, R.id.poundage_rate_desc);
            tvPoundageRate.setText(Utility.formatMoneyWithTS(proportioncharge));
            tvPoundageRateDesc.setText("赎回手续费");

            TextView tvRate = ViewHolder.get(mRootView, R.id.rate);
            tvRate.setText(Utility.formatMoney(mFINProduct.getRate() * 100, 3).concat("%"));

            TextView tvRateType = ViewHolder.get(mRootView, R.id.rate_type);
            String rateType = mFINProduct.getRateType() == 0 ? "日利率"
                    : mFINProduct.getRateType() == 1 ? "月利率" : "年化收益率";
            tvRateType.setText(rateType);
        } else {
            ViewHolder.get(mRootView, R.id.layout_rate).setVisibility(View.GONE);
            TextView tvPoundageRate = ViewHolder.get(mRootView, R.id.poundage_rate);
            TextView tvPoundageRateDesc = ViewHolder.get(mRootView, R.id.poundage_rate_desc);
            tvPoundageRate.setText(Utility.formatMoney(mFINProduct.getRate() * 100, 3).concat("%"));
            String rateType = mFINProduct.getRateType() == 0 ? "日利率"
                    : mFINProduct.getRateType() == 1 ? "月利率" : "年化收益率";
            tvPoundageRateDesc.setText(rateType);
        }
    }

    /**
     * Full-term interest on an amount, converting the term into the rate's unit with 12 months or
     * 365 days per year and 30 days per month. Example: rateType 2 (yearly), timeType 1, time 6
     * and rate 0.04 on 10000 gives 10000×0.04×6/12 = 200. Both type codes fall back to the daily
     * branch for unknown values.
     */
    private double calculateTotalInterest(double money) {
        int rateType = mFINProduct.getRateType();
        double rate = mFINProduct.getRate();
        int time = mFINProduct.getTime();
        int timeType = mFINProduct.getTimeType();
        if (rateType == 2) {//按年
            if (timeType == 2) {
                return money * rate * time;
            } else if (timeType == 1) {
                return money * rate * time / 12d;
            } else {
                return money * rate * time / 365d;
            }
        } else if (rateType == 1) {//按月
            if (timeType == 2) {
                return money * rate * time * 12d;
            } else if (timeType == 1) {
                return money * rate * time;
            } else {
                return money * rate * time / 30d;
            }
        } else {//按日
            if (timeType == 2) {
                return money * rate * time * 365d;
            } else if (timeType == 1) {
                return money * rate * time * 30d;
            } else {
                return money * rate * time;
            }
        }
    }

    /**
     * Days from the given date to the expiry (start at zero time plus the term). The result is
     * negative after expiry, so callers either clamp it to 0 or only use it when it is positive.
     */
    private int calculateLeftDays(Date current) {
        int time = mFINProduct.getTime();
        int timeType = mFINProduct.getTimeType();
        Calendar end = Calendar.getInstance();
        end.setTime(mFINProduct.getStartDate());
        DateUtil.setDayZeroTime(end);
        if (timeType == 2) {
            end.add(Calendar.YEAR, time);
        } else if (timeType == 1) {
            end.add(Calendar.MONTH, time);
        } else {
            end.add(Calendar.DAY_OF_YEAR, time);
        }
        return DateUtil.diffDays(current, end.getTime());
    }

    /**
     * Requests DEF_ITEM_COUNT charges from the offset. pair.first is the total count shown in the
     * header, and pair.second is appended to the adapter. The offset then grows by the page size,
     * so the first call at 0 returning 30 rows makes the next load-more start at 30. Failures log
     * and toast without changing the offset.
     */
    private void loadCharges(final int offset) {
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .getFfpCharges(this, mFINProduct, offset, DEF_ITEM_COUNT)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Pair<Integer, List<UserCharge>>>() {
                               @Override
                               public void accept(Pair<Integer, List<UserCharge>> integerListPair) throws Exception {
                                   TextView tvChargeCount = ViewHolder.get(mRootView, R.id.charge_count);
                                   tvChargeCount.setText(String.format("流水记录:%s条", integerListPair.first));
                                   List<UserCharge> list = integerListPair.second;
                                   mAdapter.updateData(list);
                                   mCurrChargeCount += list.size();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   log.e("loadCharges failed->", throwable);
                                   showToast("读取数据失败");
                               }
                           }
                ));
    }

    /**
     * Bottom sheet of change actions with a transparent sheet background. Fixed-term products get
     * a 70dp additional row with its hint and an extra add-more option; open-ended products get a
     * 44dp row without them. Each action logs an analytics event, opens its activity with the
     * current product and dismisses the dialog.
     */
    private void showChangeDialog() {
        final BottomDialog dialog = new BottomDialog(this);
        dialog.setContentView(R.layout.view_fin_product_change_dialog);
        FrameLayout bottomSheet = (FrameLayout) dialog.getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(getResources().getColor(R.color.transparent));

        LinearLayout linearLayout = dialog.findViewById(R.id.additional_layout);
        LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        if (isRegular()) {
            linearParam.height = Utility.dip2px(this, 70);
            linearLayout.setLayoutParams(linearParam);
            dialog.findViewById(R.id.additional_hint).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.add_more_layout).setVisibility(View.VISIBLE);

        } else {
            linearParam.height = Utility.dip2px(this, 44);
            linearLayout.setLayoutParams(linearParam);
            dialog.findViewById(R.id.additional_hint).setVisibility(View.GONE);
            dialog.findViewById(R.id.add_more_layout).setVisibility(View.GONE);
        }

        dialog.findViewById(R.id.additional_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.onEvent(getContext(), "fixed_fin_product_addition", "固定收益理财追加购买");
                startActivity(FixedFINProductAdditionActivity.getStartIntent(getContext(), mFINProduct, null));
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.redeem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.onEvent(getContext(), "fixed_fin_product_redeem", "固定收益理财部分赎回");
                startActivity(FixedFINProductRedeemActivity.getStartIntent(getContext(), mFINProduct, null));
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.add_more_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.onEvent(getContext(), "fixedfinance_additionalpurchase", "点“固收理财-追投此理财”");
                startActivity(AddFixedFINProductActivity.getStartIntent(getContext(), null, mFINProduct, true));
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Dispatches the header buttons. Edit, change account and close account each pass the current
     * mFINProduct to the next screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //编辑
            case R.id.edit:
                startActivity(AddFixedFINProductActivity.getStartIntent(this, null, mFINProduct));
                break;
            //变更账户
            case R.id.change_account:
                showChangeDialog();
                break;
            //结束理财
            case R.id.close_account:
                startActivity(FixedFINProductEndActivity.getStartIntent(this, mFINProduct, null));
                break;
            // Hiding the charge list also sets the header's scroll flags to 0, so the header no
            // longer scrolls away over an empty list. Showing the list restores scroll behaviour.
            case R.id.layout_charge_count: {
                RecyclerView charge_list = ViewHolder.get(mRootView, R.id.charge_list);
                LinearLayout app_bar_child = ViewHolder.get(mRootView, R.id.app_bar_child);
                if (mShowCharge) {
                    charge_list.setVisibility(View.GONE);
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) app_bar_child.getLayoutParams();
                    layoutParams.setScrollFlags(0);
                    app_bar_child.setLayoutParams(layoutParams);
                    mShowCharge = false;
                } else {
                    charge_list.setVisibility(View.VISIBLE);
                    AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) app_bar_child.getLayoutParams();
                    layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
                    app_bar_child.setLayoutParams(layoutParams);
                    mShowCharge = true;
                }
            }
            break;
            case R.id.helper: {
                showOrDismissHelperText();
            }
            break;
        }
    }

    /**
     * Toggles the helper text between visible and gone on each click.
     */
    private void showOrDismissHelperText() {
        TextView tvTip = ViewHolder.get(mRootView, R.id.helper_text);
        if (tvTip.getVisibility() == View.GONE) {
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    //计算固定收益理财产品的到期日期
    private Date getExpireDate(FixedFinanceProduct financeProduct) {
        // Expiry is start date plus the term in days (timeType 0), months (1) or years (other).
        // initView compares it with today to choose between the expiry status and the
        // change-account button.
        Calendar end = DateUtil.getDayZeroTimeCal();
        end.setTime(financeProduct.getStartDate());
        int time = financeProduct.getTime();
        int timeType = financeProduct.getTimeType();
        if (timeType == 0) {
            end.add(Calendar.DAY_OF_YEAR, time);
        } else if (timeType == 1) {
            end.add(Calendar.MONTH, time);
        } else {
            end.add(Calendar.YEAR, time);
        }
        return end.getTime();
    }

    /**
     * A non-zero term length marks a fixed-term product. Zero marks an open-ended one, which
     * changes the labels, hides the expiry row and helper, keeps the change button available and
     * shows principal instead of interest.
     */
    private boolean isRegular() {
        return mFINProduct.getTime() != 0;
    }

}
