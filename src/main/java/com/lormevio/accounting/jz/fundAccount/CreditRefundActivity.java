/*
 * Records, edits or deletes the repayment of one credit-card bill month, stored as a pair of
 * transfer charges from a paying account into the card. Given a month's totals, it builds a new
 * CreditRepayment, loads the card's credit settings and bill-date change history, and proposes an
 * amount and a default date. Given only a charge id, it loads both charges and their record, fills
 * the form and recomputes the amount owed for that bill period. The paying account comes from a
 * dialog of non-credit accounts. A successful save or delete requests a delayed sync, posts a
 * FundAccountChangeEvent and closes the screen.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.CreditRepaymentService;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Handles the four clickable views wired in initView and receives the paying account picked in
 * FundLeftMoneyDialog.
 */
public class CreditRefundActivity extends BaseActivity implements View.OnClickListener, FundLeftMoneyDialog.IFundAccountChoose {

    /**
     * Extra keys shared by getStartIntent and handleIntent; renaming one side breaks the hand-off.
     */
    private static final String PARAM_MONTH_TOTAL_DATA = "PARAM_MONTH_TOTAL_DATA";
    private static final String PARAM_ACCOUNT = "PARAM_ACCOUNT";
    private static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    /**
     * Request code used when opening CreditSelDateActivity; onActivityResult only accepts results
     * that carry it.
     */
    public static final int RES_CODE = 16;
    /**
     * True only when no month totals were passed but a non-empty charge id was; it decides which
     * flow handleIntent runs and whether the delete button shows.
     */
    private boolean isModify;

    /**
     * Card settings (bill day, due day, type), loaded asynchronously; getBillStartEndDate returns
     * null while this is still null.
     */
    private CreditExtra mCredit;
    /**
     * Card account being repaid; it is set only in new mode.
     */
    private FundAccount mThisAccount;
    /**
     * Full record of the chosen paying account, fetched in onFundAccountChoose and handed to the
     * repayment service on save.
     */
    private FundAccount mRefundAccount;
    /**
     * Repayment record being saved: created with a fresh UUID in new mode, replaced by the stored
     * record in modify mode.
     */
    private CreditRepayment mCreditRepay;
    private Date mRefundDate;//还款日期
    private Date mRefundMonth;//还款月份
    private FundLeftMoneyDialog mAccountDialog;
    /**
     * In modify mode, the outgoing charge from the paying account; both charges stay null in new
     * mode.
     */
    private UserCharge mFromCharge;
    /**
     * In modify mode, the incoming charge on the card account.
     */
    private UserCharge mToCharge;
    /**
     * Bill-date change history of the card; it is sorted in place by start month each time the
     * bill or due day is resolved.
     */
    private List<BillDateModifyHistory> mBdmhList = new ArrayList<>();
    APIServiceManager apiSm = APIServiceManager.getInstance();
    /**
     * Summary of the paying account picked in the dialog; checkAndSave refuses to save while it is
     * null.
     */
    private FundAccountLeftMoney fund;

    /**
     * For a new repayment, pass the month totals; to edit one, pass null totals and the charge id.
     * When totals are present the activity runs in new mode even if a charge id is also given.
     */
    public static Intent getStartIntent(Context context, MonthTotalData monthTotalData, FundAccount fundAccount, String chargeId) {
        Intent intent = new Intent(context, CreditRefundActivity.class);
        intent.putExtra(PARAM_MONTH_TOTAL_DATA, monthTotalData);
        intent.putExtra(PARAM_ACCOUNT, fundAccount);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        return intent;
    }

    /**
     * handleIntent must run before initView, because initView reads isModify to show or hide the
     * delete button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_refund);
        handleIntent(getIntent());
        initView();
        // Whenever a FundAccountChangeEvent arrives, the paying-account list is reloaded with the
        // event's account preselected.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof FundAccountChangeEvent) {
                    FundAccountChangeEvent c = (FundAccountChangeEvent) o;
                    loadFundAccount(c.fundAccount);
                }
            }
        }));
    }

    /**
     * Chooses the flow from the extras and starts its asynchronous loads; each flow shows a toast
     * and finishes when its required extra is missing.
     */
    private void handleIntent(Intent intent) {
        MonthTotalData monthTotalData = intent.getParcelableExtra(PARAM_MONTH_TOTAL_DATA);
        FundAccount account = intent.getParcelableExtra(PARAM_ACCOUNT);
        String chargeId = intent.getStringExtra(PARAM_CHARGE_ID);

        // Example: null totals with charge id "abc" gives modify mode; present totals give new
        // mode whatever the charge id is.
        isModify = monthTotalData == null && !TextUtils.isEmpty(chargeId);

        if (!isModify) {
            if (monthTotalData == null) {
                showToast("数据异常");
                finish();
                return;
            }
            mThisAccount = account;
            // The month is parsed first because the title, the new record and the default date all
            // read it.
            mRefundMonth = DateUtil.parseDate(monthTotalData.getDate());
            setToolbarTitle();
            newCreditRepayment();
            setRepayMonthMoney(monthTotalData);
            // Null means no account is preselected in the paying-account dialog.
            loadFundAccount(null);
        } else {
            if (TextUtils.isEmpty(chargeId)) {
                showToast("数据异常");
                finish();
                return;
            }
            initModify(chargeId);
        }
    }

    /**
     * Date.getMonth is zero-based, so a date in March yields the title month 3.
     */
    private void setToolbarTitle() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle((mRefundMonth.getMonth() + 1) + "月账单还款");
    }

    /**
     * Fills the new record's id, user, month, card and repayment type "0", then loads the card's
     * credit settings. The default date is set only from the subscriber, because setDefRefundDate
     * needs both mCredit and the history list, which this chain fills first.
     */
    private void newCreditRepayment() {
        mCreditRepay = new CreditRepayment(UUID.randomUUID().toString());
        mCreditRepay.setUserId(JZApp.getCurrentUserId());
        mCreditRepay.setRepaymentMonth(mRefundMonth);
        mCreditRepay.setCardId(mThisAccount.getFundId());
        mCreditRepay.setRepaymentType("0");
       addDisposable(apiSm.getCreditService().getCreditMsgByFundId(this,mThisAccount.getFundId())
       .map(new Function<Optional<CreditExtra>, CreditExtra>() {
           @Override
           public CreditExtra apply(Optional<CreditExtra> optional) throws Exception {
               if(optional.isPresent()){
                   // This local list shadows the field, hence the qualified
                   // CreditRefundActivity.this access below; the history is fetched with a
                   // blocking call inside the map step.
                   List<BillDateModifyHistory> mBdmhList = APIServiceManager.getInstance()
                           .getBillDateModifyHistoryService()
                           .getBillDateModifyHistorys(getContext(), JZApp.getCurrentUserId(),mThisAccount.getFundId()
                           ).blockingGet();
                   // Clearing before adding keeps repeated loads from duplicating history entries.
                   CreditRefundActivity.this.mBdmhList.clear();
                   CreditRefundActivity.this.mBdmhList.addAll(mBdmhList);
                   return optional.get();
               }else {
                   // A card without credit settings ends the chain with an error, so mCredit stays
                   // null and no default date is set.
                   throw new RxNullException();
               }
           }
       })
       .subscribe(new Consumer<CreditExtra>() {
           @Override
           public void accept(CreditExtra creditExtra) {
               mCredit = creditExtra;
               setDefRefundDate();
           }
       }));
    }

    private void initView() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // When the status bar is translucent, the toolbar is pushed down by the status bar height
        // so its content is not drawn under it.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }

        setToolbarTitleCenter(toolbar);
        ClearEditText moneyInput = (ClearEditText) findViewById(R.id.money);
        ClearEditText memoEt = (ClearEditText) findViewById(R.id.memo);
        Utility.limitEditTextMoneyInput(moneyInput);
        Utility.limitEditTextMemoInput(getActivity(), memoEt, 15);
        findViewById(R.id.target_account).setOnClickListener(this);
        findViewById(R.id.date_layout).setOnClickListener(this);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        // Only an existing repayment can be deleted, so the button shows only in modify mode.
        findViewById(R.id.delete).setVisibility(isModify ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the balances of all the user's accounts and feeds them to the dialog; fromFa, when
     * not null, is the account to preselect. A failure only logs and shows a toast, leaving the
     * previous list in place.
     */
    private void loadFundAccount(FundAccount fromFa) {
       addDisposable(apiSm.getStatisticsService().getUserFundAccountMoneys(this, JZApp.getCurrentUserId(), false)
       .map(new Function<List<FundAccountLeftMoney>, List<FundAccountLeftMoney>>() {
           @Override
           public List<FundAccountLeftMoney> apply(List<FundAccountLeftMoney> fundAccountLeftMonies) throws Exception {
               List<FundAccountLeftMoney> faLeftMoneyList = new ArrayList<>();
               for (FundAccountLeftMoney faLeftMoney :
                       fundAccountLeftMonies) {
                   // Credit-type accounts, identified by parent id, are dropped so that a card
                   // cannot be chosen to pay a card.
                   if (!FundAccount.isCreditTypeAccount(faLeftMoney.getParentId())) {
                       faLeftMoneyList.add(faLeftMoney);
                   }
               }
               return faLeftMoneyList;
           }
       })
       .compose(JZApp.<List<FundAccountLeftMoney>>workerSThreadChange())
       .subscribe(new Consumer<List<FundAccountLeftMoney>>() {
           @Override
           public void accept(List<FundAccountLeftMoney> fundAccountLeftMonies) throws Exception {
               updateFundAccount(fundAccountLeftMonies,fromFa);
           }
       }, new Consumer<Throwable>() {
           @Override
           public void accept(Throwable throwable) throws Exception {
               showToast("读取账户失败");
               log.e("loadFundAccount failed ->", throwable);
           }
       }));
    }

    /**
     * The dialog is created on the first load and later loads only replace its data; until then,
     * onClick does nothing for the account row.
     */
    private void updateFundAccount(List<FundAccountLeftMoney> faLeftMoneyList, FundAccount fromFa) {

        if (mAccountDialog == null) {
            mAccountDialog = new FundLeftMoneyDialog(this, this);
            mAccountDialog.setShowSetupBtn(false);
        }
        // Passes the preselected account's fund id, or null for no preselection.
        mAccountDialog.updateData(faLeftMoneyList, fromFa == null? null : fromFa.getFundId());
    }

    /**
     * In new mode, shows and prefills the amount owed for the month from its totals.
     */
    private void setRepayMonthMoney(MonthTotalData monthTotalData) {
        // Example: in 200, beRepayMoney 300 and out 1000 give -500, which is shown and prefilled
        // as 500 because the absolute value is used.
        double moneyNeedRepay = monthTotalData.in + monthTotalData.beRepayMoney - monthTotalData.out;
        TextView message = (TextView) findViewById(R.id.month_out_in);
        Date date = DateUtil.parseDate(monthTotalData.getDate());
        String formatMoney = Utility.formatMoneyWithTS(Math.abs(moneyNeedRepay));
        int color = getResources().getColor(R.color.theme_FFDC4D);
        CharSequence text = Utility.getEmphasizeText(this, (date.getMonth() + 1) +
                "月账单待还金额为%s元", formatMoney, color);
        message.setText(text);
        ClearEditText moneyInput = (ClearEditText) findViewById(R.id.money);
        moneyInput.setText(Utility.formatMoney(Math.abs(moneyNeedRepay)));
        moneyInput.setSelection(moneyInput.length());
    }

    /**
     * Picks the default repayment date. Once the month's bill counts as issued, it works out the
     * due date in effect for that month and uses today if today is earlier, otherwise the due
     * date. Before the bill is issued, it uses today. The result goes to the date text,
     * mRefundDate and the record's apply date.
     */
    private void setDefRefundDate() {
        Calendar defCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        DateUtil.setDayZeroTime(defCal);
        DateUtil.setDayZeroTime(nowCal);

        if (isBillExpire(mRefundMonth)) {
            CreditExtra t = mCredit;
            int billDate = t.getBillDate();
            int dueDate = t.getPaymentDueDate();
            String month = DateUtil.formatDate(mRefundMonth).substring(0, 7);
            // Sorting by start month lets the loop below treat each entry's predecessor as the
            // rule that held before it.
            Collections.sort(mBdmhList, new Comparator<BillDateModifyHistory>() {
                @Override
                public int compare(BillDateModifyHistory o1, BillDateModifyHistory o2) {
                    return o1.getStartMonth().compareTo(o2.getStartMonth());
                }
            });
            // Compares the first seven characters of the formatted month with each entry's start
            // month. Entry 0 is skipped because it has no predecessor, and with fewer than two
            // entries the card's own bill and due day stay in force.
            for (int i = 0; i < mBdmhList.size(); i++) {
                BillDateModifyHistory previous = null;
                BillDateModifyHistory current = mBdmhList.get(i);
                if (i - 1 >= 0) previous = mBdmhList.get(i - 1);
                if (previous == null) {
                    continue;
                }
                // With entries A, B, C in start-month order: a month before or equal to B's start
                // gets A's days, one after B but not after C's start gets B's days, and one after
                // C's start gets C's days.
                if (month.compareTo(current.getStartMonth()) < 0) {
                    billDate = previous.getBillDate();
                    dueDate = previous.getPayDate();
                    break;
                } else if (month.compareTo(current.getStartMonth()) == 0) {
                    billDate = previous.getBillDate();
                    dueDate = previous.getPayDate();
                    break;
                } else {
                    BillDateModifyHistory next = null;
                    if (i + 1 < mBdmhList.size()) next = mBdmhList.get(i + 1);

                    if (next != null) continue;
                    else {
                        billDate = current.getBillDate();
                        dueDate = current.getPayDate();
                        break;
                    }
                }
            }
            defCal.setTime(mRefundMonth);
            // For parent fund id "23", the due day is derived as nine days after the bill day, and
            // the calendar is then reset to the month. Example: bill day 25 in a 30-day month
            // lands on day 4 of the next month, so the due day becomes 4.
            if (mThisAccount.getParent().getFundId().equals("23")) {
                defCal.set(Calendar.DATE, billDate);
                defCal.add(Calendar.DATE, 9);
                dueDate = defCal.get(Calendar.DAY_OF_MONTH);
                defCal.setTime(mRefundMonth);
            }

            // 账单日大于还款日的时候,还款日加一个月
            if ((t.getType() == 0 || t.getType() == 2) &&
                    billDate > dueDate) {
                // Example: bill day 25 and due day 4 on a type 0 card put the due date on day 4 of
                // the following month.
                defCal.add(Calendar.MONTH, 1);
            }

            defCal.set(Calendar.DAY_OF_MONTH, dueDate);
            //若当前日期小于还款日期，用户当前日期做为默认还款日期
            if (nowCal.before(defCal)) {
                defCal = nowCal;
            }
        } else {
            // Before the bill counts as issued, today is the default.
            defCal = nowCal;
        }

        ((TextView) findViewById(R.id.date)).setText(DateUtil.formatDate(defCal.getTime()));
        mRefundDate = defCal.getTime();
        mCreditRepay.setApplyDate(mRefundDate);
    }

    /**
     * Reports whether today at midnight is later than the bill day of the given month. The
     * threshold moves one day earlier for type 0 cards whose billDateInBill is 0 and for every
     * other type. It uses the card's current bill day from mCredit, not the history-resolved one,
     * and needs mCredit loaded. Example: type 0, billDateInBill 0 and bill day 10 put the
     * threshold on day 9.
     */
    private boolean isBillExpire(Date repayMonth) {
        Calendar cal = Calendar.getInstance();
        DateUtil.setDayZeroTime(cal);
        Calendar nowCal = Calendar.getInstance();
        DateUtil.setDayZeroTime(nowCal);
        nowCal.setTime(repayMonth);
        nowCal.set(Calendar.DATE, mCredit.getBillDate());
        if (mCredit.getType() == 0) {
            if (mCredit.getBillDateInBill() == 0) {
                nowCal.add(Calendar.DATE, -1);
            }
        } else {
            nowCal.add(Calendar.DATE, -1);
        }
        return cal.after(nowCal);
    }

    /**
     * Recomputes the amount owed for the month in modify mode from the charges in the bill period.
     * It dereferences mToCharge, so it is only reached from initModify after both charges are set.
     * Without a bill period it does nothing.
     */
    private void setRepayMonthMoney() {

        Date[] dates = getBillStartEndDate();
        if (dates == null) {
            return;
        }
        Date startDate = dates[0];
        Date endDate = dates[1];
        final String userId = JZApp.getCurrentUser().getUserId();
        // This local FundAccount shadows the field of the same name that holds the chosen paying
        // account.
        final FundAccount fund = isModify ? mToCharge.getFundAccount() : mThisAccount;
        final StatisticsService service = apiSm.getStatisticsService();
     addDisposable(service.getChargeInCreditBillPeriod(this,userId,
             startDate,endDate,fund.getFundId(),true)
     .flatMap(new Function<Double, SingleSource<Double>>() {
         @Override
         public SingleSource<Double> apply(Double aDouble) throws Exception {
             // The repayment already stored for this month is added back to the period's charges,
             // and this transfer's own amount is taken off the second value returned for the
             // period.
             CreditRepayment creditRepayment = apiSm.getCreditRepaymentService()
                     .getCreditRepayByRepayMonth(getContext(), userId, fund.getFundId(),
                             mRefundMonth)
                     .blockingGet()
                     .opGet();
             double chargeInPeriod = aDouble.doubleValue();
             if(creditRepayment != null){
                 chargeInPeriod += creditRepayment.getRepaymentMoney();
             }
             double balance = ((double[]) service.getRepayMoneyInCreditBillPeriod(getContext(), userId, fund
                     , mCredit, mCreditRepay.getRepaymentMonth()).blockingGet())[1]
                     - mToCharge.getMoney();
             // Example: period charges -800, stored repayment 300, second value 1000 and this
             // transfer 300 give (-800 + 300) + (1000 - 300) = 200, shown as 200.
             double result = chargeInPeriod + balance;
             return Single.just(result);
         }
     })
     .compose(JZApp.<Double>workerSThreadChange())
     .subscribe(new Consumer<Double>() {
         @Override
         public void accept(Double d) throws Exception {
             //set text
             TextView message = (TextView) findViewById(R.id.month_out_in);
             String format = (mRefundMonth.getMonth() + 1) + "月账单待还金额为%s元";
             String text = Utility.formatMoneyWithTS(Math.abs(d));
             message.setText(Utility.getEmphasizeText(getContext(), format, text));
             //set editText
             ClearEditText moneyInput = (ClearEditText) findViewById(R.id.money);
             // The input shows this transfer's own amount, not the computed figure, and the date
             // text shows the transfer's date.
             moneyInput.setText(Utility.formatMoney(mToCharge.getMoney()));
             moneyInput.setSelection(moneyInput.length());
             ((TextView) findViewById(R.id.date)).setText(DateUtil.formatDate(mToCharge.getDate()));
         }
     }));
    }

    /**
     * Returns {bill day, due day} for mCreditRepay's repayment month. It starts from the card's
     * settings and applies the same history lookup as setDefRefundDate. It needs mCredit loaded;
     * getBillStartEndDate and the date picker call it.
     */
    private int[] getBillPayDate() {

        int billDate = mCredit.getBillDate();
        int dueDate = mCredit.getPaymentDueDate();

        final String month = DateUtil.formatDate(mCreditRepay.getRepaymentMonth()).substring(0, 7);

        Collections.sort(mBdmhList, new Comparator<BillDateModifyHistory>() {
            @Override
            public int compare(BillDateModifyHistory o1, BillDateModifyHistory o2) {
                return o1.getStartMonth().compareTo(o2.getStartMonth());
            }
        });

        for (int i = 0; i < mBdmhList.size(); i++) {

            BillDateModifyHistory previous = null;
            BillDateModifyHistory current = mBdmhList.get(i);
            if (i - 1 >= 0) previous = mBdmhList.get(i - 1);

            if (previous == null) {
                continue;
            }

            if (month.compareTo(current.getStartMonth()) < 0) {
                billDate = previous.getBillDate();
                dueDate = previous.getPayDate();
                break;
            } else if (month.compareTo(current.getStartMonth()) == 0) {
                billDate = previous.getBillDate();
                dueDate = previous.getPayDate();
                break;
            } else {
                BillDateModifyHistory next = null;
                if (i + 1 < mBdmhList.size()) next = mBdmhList.get(i + 1);

                if (next != null) continue;
                else {
                    billDate = current.getBillDate();
                    dueDate = current.getPayDate();
                    break;
                }
            }
        }

        return new int[]{billDate, dueDate};
    }

    /**
     * Returns {start, end} of the bill period for the record's month, or null while the month or
     * mCredit is missing.
     */
    public Date[] getBillStartEndDate() {

        int billDate;
        if (mCreditRepay.getRepaymentMonth() == null || mCredit == null) {
            return null;
        }

        Date startDate = null;
        Date endDate = null;

        int[] dates = getBillPayDate();
        billDate = dates[0];

        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        calendar.setTime(mCreditRepay.getRepaymentMonth());

        // Types 0 and 2 run from bill day to bill day: with billDateInBill 1 the period ends on
        // the bill day, otherwise on the day before. Example: bill day 15 with billDateInBill 1
        // gives day 16 of the previous month to day 15 of this month; with 0 it gives day 15 to
        // day 14.
        if (mCredit.getType() == 0 || mCredit.getType() == 2) {
            if (mCredit.getBillDateInBill() == 1) {
                calendar.set(Calendar.DAY_OF_MONTH, billDate);

                endDate = calendar.getTime();

                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DATE, 1);

                startDate = calendar.getTime();
            } else {
                calendar.set(Calendar.DAY_OF_MONTH, billDate);
                calendar.add(Calendar.DATE, -1);

                endDate = calendar.getTime();

                calendar.add(Calendar.MONTH, -1);
                calendar.add(Calendar.DATE, 1);

                startDate = calendar.getTime();
            }
        } else {
            // Other types use the stored start and end of a history entry that starts in this very
            // month; is3Month records whether one was found.
            String startMonth = DateUtil.formatDate(mCreditRepay.getRepaymentMonth()).substring(0, 7);
            boolean is3Month = false;
            for (BillDateModifyHistory bdmh : mBdmhList) {
                if (TextUtils.equals(startMonth, bdmh.getStartMonth())) {
                    calendar.setTime(DateUtil.parseDate(bdmh.getStartMonthStart()));
                    startDate = calendar.getTime();
                    calendar.setTime(DateUtil.parseDate(bdmh.getStartMonthEnd()));
                    endDate = calendar.getTime();
                    is3Month = true;
                    break;
                }
            }
            if (!is3Month) {
                // Otherwise the period is the whole previous calendar month: day 1 of that month,
                // then one month forward and one day back for its last day.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                startDate = calendar.getTime();
                calendar.add(Calendar.MONTH, 1);
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                endDate = calendar.getTime();
            }
        }
        return new Date[]{startDate, endDate};
    }

    /**
     * Loads the two transfer charges and the repayment record for the charge id together. Once
     * both arrive, it fills the form and starts the account and amount loads.
     */
    private void initModify(String chargeId) {
        final CreditRepaymentService creditRepaymentService = apiSm.getCreditRepaymentService();

      addDisposable(creditRepaymentService.getCreditRepayTransferCharge(this, JZApp.getCurrentUserId(),chargeId)
                .zipWith(creditRepaymentService.getCreditRepaymentByChargeId(this,chargeId),
                        new BiFunction<List<UserCharge>, Optional<CreditRepayment>, Pair<List<UserCharge>, CreditRepayment>>() {
                            @Override
                            public Pair<List<UserCharge>, CreditRepayment> apply(List<UserCharge> userCharges,
                                                                                 Optional<CreditRepayment> creditRepaymentOptional) {
                                // A missing record shows a toast, finishes and passes null on,
                                // which the subscriber below also treats as a reason to finish.
                                if (creditRepaymentOptional.opGet() == null) {
                                    showToast("数据异常");
                                    finish();
                                    return Pair.create(userCharges, null);
                                }
                                // mCredit is loaded here with a blocking call, so the bill-period
                                // helpers used by setRepayMonthMoney find it set.
                                CreditExtra creditExtra = apiSm.getCreditService()
                                        .getCreditMsgByFundId(getContext(), creditRepaymentOptional.get().getCardId())
                                        .blockingGet().opGet();
                                mCredit = creditExtra;
                                return Pair.create(userCharges, creditRepaymentOptional.opGet());
                            }
                        }).compose(JZApp.<Pair<List<UserCharge>, CreditRepayment>>workerSThreadChange())
                .subscribe(new Consumer<Pair<List<UserCharge>, CreditRepayment>>() {
                    @Override
                    public void accept(Pair<List<UserCharge>, CreditRepayment> pair) {

                        List<UserCharge> chargeList = pair.first;
                        mCreditRepay = pair.second;

                        if (chargeList == null || chargeList.size() == 0 || mCreditRepay == null) {
                            finish();
                            return;
                        }

                        UserCharge outTrans = null;
                        UserCharge inTrans = null;
                        // Any charge whose bill id is not "3" counts as the outgoing side; if
                        // several do, the last one wins.
                        for (UserCharge charge : chargeList) {
                            // bill id "3" marks the transfer into the credit account
                            if ("3".equals(charge.getBillId())) {
                                inTrans = charge;
                            } else {
                                outTrans = charge;
                            }
                        }
                        // Without both sides the form stays empty and the activity stays open.
                        if (outTrans == null || inTrans == null) {
                            return;
                        }
                        ClearEditText moneyEt = (ClearEditText) findViewById(R.id.money);
                        ClearEditText memoEt = (ClearEditText) findViewById(R.id.memo);
                        moneyEt.setText(Utility.formatMoney(outTrans.getMoney()));
                        moneyEt.setSelection(moneyEt.length());
                        memoEt.setText(outTrans.getMemo() == null ? "" : outTrans.getMemo());
                        mFromCharge = outTrans;
                        mToCharge = inTrans;
                        // The charges, mRefundDate and mRefundMonth must all be set before
                        // setRepayMonthMoney, which reads them.
                        mRefundDate = mToCharge.getDate();
                        mRefundMonth = mCreditRepay.getRepaymentMonth();
                        checkAndLoadRefundAccount();
                        setRepayMonthMoney();
                    }
                }));
    }

    /**
     * An outgoing account with operation type 2 is cleared from the charge and from
     * mRefundAccount, so the dialog opens with nothing preselected; otherwise that account is
     * preselected.
     */
    private void checkAndLoadRefundAccount() {
        FundAccount fa = mFromCharge.getFundAccount();
        if (fa != null && fa.getOperationType() == 2) {
            mFromCharge.setFundAccount(null);
            mRefundAccount = null;
        }
        loadFundAccount(mFromCharge.getFundAccount());
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until the record exists and, in modify mode, until both charges are
        // loaded.
        if (mCreditRepay == null || (isModify && (mToCharge == null || mFromCharge == null))) return;
        switch (v.getId()) {
            case R.id.target_account:
                if (mAccountDialog != null) mAccountDialog.show();
                break;
            case R.id.date_layout:
                final String userId = JZApp.getCurrentUserId();
                // The bill period belongs to the card: the incoming charge's account when editing,
                // otherwise mThisAccount.
                final String fundId = isModify ? mToCharge.getFundAccount().getFundId() : mThisAccount.getFundId();
                Date[] dates = getBillStartEndDate();
                if (dates == null) {
                    showToast("数据异常");
                    return;
                }
                // The first charge date in the period and the resolved bill and due day are handed
                // to CreditSelDateActivity; a repayment time of 0 is passed when no repayment date
                // is set yet.
                apiSm.getUserChargeService()
                        .getFirstChargeDateInCreditPeriod(this, userId, fundId,
                                dates[0], dates[1])
                        .subscribe(new Consumer<Date>() {
                            @Override
                            public void accept(Date date) throws Exception {
                                long repayTime = mRefundDate == null? 0: mRefundDate.getTime();
                                Intent intent = CreditSelDateActivity.getStartIntent(getContext(), mCredit
                                        , mRefundMonth.getTime(), repayTime
                                        , 0, date.getTime(), getBillPayDate()[0], getBillPayDate()[1]);
                                startActivityForResult(intent, RES_CODE);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.e("getFirstChargeDateInCreditPeriod failed->", throwable);
                                showToast("读取数据失败");
                            }
                        });
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.ok:
                checkAndSave();
                break;
        }
    }

    /**
     * The chosen date arrives as milliseconds under RESULT_REFUND_DATE and is written to the text,
     * mRefundDate and the record's apply date; a cancelled picker leaves the date unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RES_CODE && resultCode == RESULT_OK) {
            long time = data.getLongExtra("RESULT_REFUND_DATE", 0);
            Date date = new Date(time);
            ((TextView) findViewById(R.id.date)).setText(DateUtil.formatDate(date));
            mRefundDate = date;
            mCreditRepay.setApplyDate(date);
        }
    }

    /**
     * Confirming deletes through modifyOrDeleteCreditRefund with modify false, so the zero amount
     * and null memo are never applied to the charges.
     */
    private void showDeleteDialog() {
        new JZAlertDialog(CreditRefundActivity.this).setMessage("您确定删除该条数据吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        modifyOrDeleteCreditRefund(0, null, false);
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Validates the amount, the date and the paying account in that order, stopping at the first
     * failure with a toast, then writes the amount and memo into the record and adds or updates it
     * according to the mode. An amount that parses to zero is rejected like an empty one.
     */
    private void checkAndSave() {
        ClearEditText moneyInput = (ClearEditText) findViewById(R.id.money);
        ClearEditText memoEt = (ClearEditText) findViewById(R.id.memo);
        String moneyStr = moneyInput.getText().toString();
        if (TextUtils.isEmpty(moneyStr) || Utility.parseMoney(moneyStr) == 0) {
            showToast("请输入有效金额");
            return;
        }
        if (mRefundDate == null) {
            showToast("请选择还款日期");
            return;
        }
        if (fund == null) {
            showToast("请选择付款账户");
            return;
        }
        double money = Utility.parseMoney(moneyStr);
        String memo = memoEt.getText().toString();
        mCreditRepay.setRepaymentMoney(money);
        mCreditRepay.setMemo(memo);
        if (!isModify) {
            addCreditRefund();
        } else {
            modifyOrDeleteCreditRefund(money, memo, true);
        }
    }

    /**
     * Saves the new repayment with the paying account, the card and the date. Only a positive
     * result counts as success: toast with the month, delayed sync, event, finish. A result of
     * zero or less leaves the screen open without a message.
     */
    private void addCreditRefund() {
       addDisposable(APIServiceManager.getInstance().getCreditRepaymentService()
       .addCreditRefund(this,mCreditRepay,mRefundAccount, mThisAccount,mRefundDate)
       .compose(JZApp.<Integer>workerSThreadChange())
       .subscribe(new Consumer<Integer>() {
           @Override
           public void accept(Integer result) {
               if (result > 0) {
                   showToast(String.format("%s还款成功",DateUtil.formatDate(mRefundMonth,"MM月")));
                   JZApp.doDelaySync();
                   JZApp.getEBus().post(new FundAccountChangeEvent(mThisAccount, 1));
                   finish();
               }
           }
       }, new Consumer<Throwable>() {
           @Override
           public void accept(Throwable throwable) {
               log.e("generateCreditRepayCharge failed->", throwable);
               showToast("还款失败!");
           }
       }));
    }

    /**
     * When modify is true, the paying account, amount, memo and date are copied onto both charges
     * so the two sides of the transfer stay equal. For a delete, the charges go to the service
     * unchanged. Success handling matches addCreditRefund.
     */
    private void modifyOrDeleteCreditRefund(double money, String memo, final boolean modify) {
        if (modify) {
            mFromCharge.setFundAccount(mRefundAccount);
            mFromCharge.setMoney(money);
            mFromCharge.setMemo(memo);
            mFromCharge.setDate(mRefundDate);
            mToCharge.setMoney(money);
            mToCharge.setMemo(memo);
            mToCharge.setDate(mRefundDate);
        }
       addDisposable(apiSm.getCreditRepaymentService()
       .modifyOrDeleteCreditRefund(this,mCreditRepay,mFromCharge,mToCharge,modify)
       .compose(JZApp.<Integer>workerSThreadChange())
       .subscribe(new Consumer<Integer>() {
           @Override
           public void accept(Integer result) {
               if (result > 0) {
                   showToast(modify ? "修改成功" : "删除成功");
                   JZApp.doDelaySync();
                   JZApp.getEBus().post(new FundAccountChangeEvent(mThisAccount, 1));
                   finish();
               }
           }
       }, new Consumer<Throwable>() {
           @Override
           public void accept(Throwable throwable) {
               log.e("modifyOrDeleteCreditRepayCharge failed->", throwable);
               showToast(modify ? "修改失败" : "删除失败");
           }
       }));
    }

    /**
     * The item is stored before the null check, so a null choice clears the selection and blocks
     * saving. The full account is then fetched with a blocking call into mRefundAccount, which
     * both save paths pass to the service.
     */
    @Override
    public void onFundAccountChoose(FundAccountLeftMoney item, int position) {
        fund = item;
        if (item == null) {
            return;
        }
        ((TextView) findViewById(R.id.account_type_name)).setText(item.getAccountName());
        ((JZImageView) findViewById(R.id.account_type_icon)).setImageName(item.getColorIcon());
        mRefundAccount = apiSm.getFundAccountService()
                .getFundAccountById(this, JZApp.getCurrentUserId(), item.getFundId())
                .blockingGet().opGet();
    }
}
