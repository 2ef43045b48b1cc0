/*
 * Lets the user turn the credit-card charges of one bill month into an instalment repayment,
 * either creating a new CreditRepayment or editing or deleting one passed in. onCreate reads the
 * intent, builds the views, then fills in either defaults (three periods, the first charge's date)
 * or the passed repayment's values. mCreditRepay is the object every step writes into. The period
 * and fee fields drive the fee summary through text watchers, and the date picker reports back
 * through onActivityResult. Saving or deleting goes to the repayment service, then the card's
 * account is reloaded, a change event is posted and the screen closes.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseListAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.InnerListView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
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
 * Screen state lives in the fields below and is filled in a fixed order by onCreate; click
 * handling for the buttons is routed through the single onClick switch.
 */
public class ChargeInstallmentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used when opening the date picker; onActivityResult only accepts results
     * carrying this code.
     */
    public static final int RES_CODE = 16;
    public static final String PARAM_CHARGES = "PARAM_CHARGES";
    public static final String PARAM_CREDIT_EXTRA = "PARAM_CREDIT_EXTRA";
    public static final String PARAM_CREDIT_REPAY = "PARAM_CREDIT_REPAY";
    private static final String PARAM_BILL_MONTH = "PARAM_BILL_MONTH";
    private static final String PARAM_ACCOUNT = "PARAM_ACCOUNT";
    /**
     * Parsed from the month extra with the "yyyy-MM" pattern, so callers must pass the month in
     * that form.
     */
    private Date mBillMonth;
    private EditText mTimes;
    private EditText mPoundage;
    private FundAccount mAccount;
    /**
     * Replaced by the intent's list in handleIntent and reordered by date in place when the date
     * picker is opened.
     */
    private List<InstallmentCharge> mChargeList = new ArrayList<>();
    /**
     * Bill/pay day change records for the card, filled asynchronously by loadBillDateModifyHistory
     * and read by getBillPayDate; stays empty until that load succeeds.
     */
    private List<BillDateModifyHistory> mBdmhList = new ArrayList<>();
    /**
     * True when an existing repayment was passed in, which switches the screen into edit mode and
     * shows the delete button.
     */
    private boolean isModify;
    private View mRootView;
    private CreditExtra mCreditExtra;
    private CreditRepayment mCreditRepay;
    /**
     * Snapshot of the editable values taken when editing starts, used by checkAndSave to tell
     * whether anything changed.
     */
    private CreditRepayment mUnModify;

    /**
     * Builds the launch intent; the charge list must be non-empty or the activity closes itself
     * right after starting, and passing a repayment opens it in edit mode.
     */
    public static Intent getStartIntent(Context context, String month, FundAccount account, CreditExtra creditExtra,
                                        CreditRepayment repayment, ArrayList<InstallmentCharge> charges) {
        Intent it = new Intent(context, ChargeInstallmentActivity.class);
        it.putExtra(PARAM_BILL_MONTH, month);
        it.putExtra(PARAM_ACCOUNT, account);
        it.putExtra(PARAM_CREDIT_EXTRA, creditExtra);
        it.putExtra(PARAM_CREDIT_REPAY, repayment);
        it.putParcelableArrayListExtra(PARAM_CHARGES, charges);
        return it;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_installment);

        // handleIntent may call finish() when there are no charges; the check below stops view
        // setup, which would otherwise index into an empty list.
        handleIntent(getIntent());
        if (isFinishing()) {
            return;
        }
        // Views must exist before either init path runs, because both write into mTimes and
        // mPoundage and trigger their text watchers.
        initView();

        if (isModify) {
            initModify();
        } else {
            initDefData();
        }
    }

    private void handleIntent(Intent it) {
        String month = it.getStringExtra(PARAM_BILL_MONTH);
        mBillMonth = DateUtil.parseDate(month, "yyyy-MM");
        mAccount = it.getParcelableExtra(PARAM_ACCOUNT);
        mCreditExtra = it.getParcelableExtra(PARAM_CREDIT_EXTRA);
        mCreditRepay = it.getParcelableExtra(PARAM_CREDIT_REPAY);
        mChargeList = it.getParcelableArrayListExtra(PARAM_CHARGES);
        if (mChargeList == null || mChargeList.size() == 0) {
            finish();
            showToast("数据异常");
        }
        // Edit mode is decided only by whether a repayment came with the intent.
        isModify = mCreditRepay != null;
    }

    private void initView() {
        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        if (translucentStatus()) {
            int statusH = Utility.getStatusBarHeight(this);
            toolbar.setPadding(0, statusH, 0, 0);
        }
        setToolbarTitleCenter(toolbar);

        mTimes = ViewHolder.get(mRootView, R.id.times);
        mPoundage = ViewHolder.get(mRootView, R.id.poundage);

        // Both fields share one watcher type; it tells them apart by the view's tag.
        onEditTextChange(mTimes);
        onEditTextChange(mPoundage);

        ViewHolder.get(mRootView, R.id.minus_time).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.add_time).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.date_layout).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.ok).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);
        // Delete only makes sense for a saved repayment, so the button is hidden when creating.
        ViewHolder.get(mRootView, R.id.delete).setVisibility(isModify ? View.VISIBLE : View.GONE);
    }

    private void onEditTextChange(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The period field (tagged "times") is kept within 1..60. Below 1 it is reset to
                // "1". Above 60 the text is cut back to what came before the edit start; for
                // example typing "1" after "6" gives "61", start is 1, and the field returns to
                // "6". setText re-enters this watcher, which then sees a valid value.
                if (editText.getTag().equals("times")) {
                    String text = s.toString();
                    if (text.length() > 0) {
                        double value = Utility.parseMoney(text);
                        if (value < 1) {
                            showToast("期数最小为1");
                            mTimes.setText("1");
                            mTimes.setSelection(mTimes.length());
                        } else if (value > 60) {
                            showToast("期数最大为60");
                            mTimes.setText(s.subSequence(0, start));
                            mTimes.setSelection(mTimes.length());
                        }
                    }
                } else {
                    // Any other field is the fee field and gets the shared money-input limiting
                    // instead of a range check.
                    Utility.limitEditTextMoneyInput(editText);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit of either field refreshes the rate and total-fee line.
                setRepayText();
            }
        });
    }

    private void initDefData() {
        // The new repayment must exist before the next steps, since initInstallmentCharge stores
        // the total on it and setInstalmentTimes sets the count.
        newCreditRepayment();
        initBillMonth();
        initInstallmentCharge();
        // Setting the period text fires the watcher and so setRepayText; by then
        // initInstallmentCharge has already stored the repayment money it reads.
        setInstalmentTimes(3);
        setInstallmentDate(null);
    }

    private void initModify() {
        initBillMonth();
        initInstallmentCharge();
        // The stored count, apply date and fee are shown as they are; the count is also written
        // back unchanged onto mCreditRepay.
        setInstalmentTimes(mCreditRepay.getInstalmentCount());
        setInstallmentDate(mCreditRepay.getApplyDate());
        double poundage = mCreditRepay.getPoundage();
        mPoundage.setText(Utility.formatMoney(poundage));
        mPoundage.setSelection(mPoundage.length());
        setRepayText();

        // Taken last, after the fields are filled, so the snapshot matches what the user first
        // sees.
        cacheUnModifyForCheck();
    }

    private void newCreditRepayment() {
        mCreditRepay = new CreditRepayment(UUID.randomUUID().toString());
        mCreditRepay.setUserId(JZApp.getCurrentUserId());
        mCreditRepay.setRepaymentMonth(mBillMonth);
        mCreditRepay.setCardId(mAccount.getFundId());
        // The repayment month comes from the bill month and the card id from the passed account;
        // the id is a fresh random UUID.
        mCreditRepay.setRepaymentType("2");
    }

    private void initBillMonth() {
        String tipStr;
        // The label reads "已出账单" when isBillExpire says the bill has been issued and "未出账单"
        // otherwise.
        boolean isOut = isBillExpire(mBillMonth);
        if (isOut) {
            tipStr = "已出账单";
        } else {
            tipStr = "未出账单";
        }
        Calendar calendar = DateUtil.getDayZeroTimeCal();
        int currYear = calendar.get(Calendar.YEAR);
        calendar.setTime(mBillMonth);
        int billYear = calendar.get(Calendar.YEAR);
        StringBuilder sb = new StringBuilder();
        // The year is shown only when the bill month falls in a different year from today, so a
        // bill month of the current year shows just the month, for example "05月" followed by the
        // status text.
        if (currYear == billYear) {
            sb.append(DateUtil.formatDate(calendar.getTime(), "MM月"));
        } else {
            sb.append(DateUtil.formatDate(calendar.getTime(), "yyyy年MM月"));
        }
        sb.append(tipStr);
        TextView chargeMonth = ViewHolder.get(mRootView, R.id.charge_month);
        chargeMonth.setText(sb.toString());

        // The change history is needed later by getBillPayDate when the date picker opens.
        loadBillDateModifyHistory();
    }

    private void loadBillDateModifyHistory() {
        addDisposable(APIServiceManager.getInstance().getBillDateModifyHistoryService()
                .getBillDateModifyHistorys(getContext(), JZApp.getCurrentUserId(), mAccount.getFundId())
                .compose(JZApp.<List<BillDateModifyHistory>>workerSIOThreadChange())
                .subscribe(new Consumer<List<BillDateModifyHistory>>() {
                    @Override
                    public void accept(@NonNull List<BillDateModifyHistory> billDateModifyHistorys) throws Exception {
                        // The list is cleared before refilling so a repeated load leaves no
                        // duplicate records; on failure the error is only logged and the list
                        // keeps its previous contents.
                        mBdmhList.clear();
                        mBdmhList.addAll(billDateModifyHistorys);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("loadBillDateModifyHistory failed->", throwable);
                    }
                }));
    }

    private void initInstallmentCharge() {
        TextView chargeCount = ViewHolder.get(mRootView, R.id.charge_count);
        TextView totalMoneyView = ViewHolder.get(mRootView, R.id.total_charge_money);
        // Header shows the charge count in parentheses, e.g. "(3笔)", emphasised inside "分期总额%s".
        String total = "(" + String.valueOf(mChargeList.size()) + "笔" + ")";
        chargeCount.setText(Utility.getEmphasizeText(this, "分期总额%s", total,
                Utility.getSkinColor(this, R.color.skin_color_text_second)));

        // The total is the plain sum of charge amounts, e.g. 100 + 200.5 + 50 = 350.5; the same
        // sum is stored on the repayment at the end of this method.
        double totalMoney = 0.0d;
        for (InstallmentCharge charge : mChargeList) {
            totalMoney += charge.getMoney();
        }
        totalMoneyView.setText(Utility.formatMoneyWithTS(totalMoney));

        final InnerListView listView = ViewHolder.get(mRootView, R.id.charge_list);
        // The charge list starts expanded only when there is exactly one charge; otherwise it
        // stays collapsed until the header is tapped.
        listView.setVisibility(mChargeList.size() == 1 ? View.VISIBLE : View.GONE);
        final BaseListAdapter<InstallmentCharge> adapter = new BaseListAdapter<InstallmentCharge>(this) {

            @Override
            public View getView(int position, View v, ViewGroup parent) {
                if (v == null) {
                    v = LayoutInflater.from(getContext())
                            .inflate(R.layout.list_item_charge_installment, parent, false);
                }

                LinearLayout contentLayout = (LinearLayout) v.findViewById(R.id.content_layout);
                JZImageView typeIcon = (JZImageView) v.findViewById(R.id.type_icon);
                TextView typeName = (TextView) v.findViewById(R.id.type_name);
                TextView money = (TextView) v.findViewById(R.id.money);
                LinearLayout memoLayout = (LinearLayout) v.findViewById(R.id.memo_layout);
                JZImageView markPicture = (JZImageView) v.findViewById(R.id.mark_picture);
                View markPictureLine = v.findViewById(R.id.mark_picture_line);
                TextView memo = (TextView) v.findViewById(R.id.memo);

                InstallmentCharge charge = getAllDatas().get(position);
                typeName.setText(charge.getName());
                typeIcon.setImageState(new JZImageView.State()
                        .name(charge.getIconWithColor()));
                money.setText(Utility.formatMoneyWithTS(charge.getMoney()));
                memo.setText(charge.getMemo());
                // The picture marker and its divider show whenever a thumbnail value is present,
                // even an empty one.
                markPicture.setVisibility(charge.getThumbImg() != null ? View.VISIBLE : View.GONE);
                markPictureLine.setVisibility(charge.getThumbImg() != null ? View.VISIBLE : View.GONE);

                // The memo row appears when there is a non-empty thumbnail or memo, and the
                // content row grows from 55dp to 75dp to make room for it.
                boolean hasMemo = !TextUtils.isEmpty(charge.getThumbImg()) || !TextUtils.isEmpty(charge.getMemo());
                memoLayout.setVisibility(hasMemo ? View.VISIBLE : View.GONE);
                ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                params.height = Utility.dip2px(ChargeInstallmentActivity.this.mActivity, hasMemo ? 75 : 55);
                contentLayout.setLayoutParams(params);
                return v;
            }
        };
        listView.setAdapter(adapter);
        adapter.updateData(mChargeList, false);

        findViewById(R.id.charge_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header flips the list's visibility and turns the toggle arrow to 180
                // degrees when hiding and back to 0 when showing.
                boolean visible = listView.getVisibility() == View.VISIBLE;
                listView.setVisibility(visible ? View.GONE : View.VISIBLE);
                View toggle = mRootView.findViewById(R.id.toggle);
                toggle.animate().rotation(visible ? 180 : 0).setDuration(50).start();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InstallmentCharge charge = adapter.getAllDatas().get(position);
                // Opens the full detail of the tapped charge by its id; the 1 is passed through to
                // ChargeDetailActivity as given.
                Intent it = ChargeDetailActivity.getStartIntent(
                        getContext(),
                        charge.getChargeId(),
                        1);
                getContext().startActivity(it);
            }
        });

        // The repayment principal is the rounded charge total; setRepayText and checkAndSave both
        // divide by this value.
        mCreditRepay.setRepaymentMoney(Utility.keepDecimalPlaces(totalMoney));
    }

    /**
     * Looks the field up by id rather than using mTimes; writing the text fires the period
     * watcher, and the count is also stored directly on the repayment.
     */
    private void setInstalmentTimes(int n) {
        EditText times = (EditText) findViewById(R.id.times);
        times.setText(String.valueOf(n));
        times.setSelection(times.length());
        mCreditRepay.setInstalmentCount(n);
    }

    private void setInstallmentDate(@Nullable Date date) {
        TextView dateView = ViewHolder.get(mRootView, R.id.date);
        // When editing, the repayment already holds its apply date, so only the label is set. When
        // creating, the apply date defaults to the first charge's date in list order and is stored
        // on the repayment.
        if (isModify) {
            dateView.setText(DateUtil.formatDate(date));
        } else {
            Date d = mChargeList.get(0).getDate();
            dateView.setText(DateUtil.formatDate(d));
            mCreditRepay.setApplyDate(d);
        }
    }

    /**
     * 判断账单是否已经出账
     * 当前时间是否在出账日之后
     * 是 已出账单
     * 否 未出账单
     *
     * @param billMonth 账单月份
     */
    private boolean isBillExpire(Date billMonth) {
        // Both calendars are set to today at midnight before the bill calendar is moved to the
        // bill month, and the result is whether today lies after the computed cut-off.
        Calendar currCalendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(currCalendar);
        Calendar billDate = Calendar.getInstance();
        DateUtil.setDayZeroTime(billDate);
        billDate.setTime(billMonth);
        // For accounts whose parent fund id is "3", the cut-off moves back one day only when the
        // credit extra's billDateInBill is 0. For every other parent it always moves back one day.
        if (mAccount.getParent().getFundId().equals("3")) {
            if (mCreditExtra.getBillDateInBill() == 0) {
                billDate.add(Calendar.DATE, -1);
            }
        } else {
            billDate.add(Calendar.DATE, -1);
        }

        return currCalendar.after(billDate);
    }

    private void changeTimes(boolean plus) {
        String str = mTimes.getText().toString();
        // Minus on an empty field does nothing. Plus on an empty field counts from 0, so it yields
        // 1.
        if (!plus && TextUtils.isEmpty(str)) {
            return;
        } else if (plus && TextUtils.isEmpty(str)) {
            str = "0";
        }

        int num = Integer.valueOf(str);
        if (plus) {
            num += 1;
        } else {
            num -= 1;
        }
        // The result is clamped to 1..60 with a toast. Writing it back fires the period watcher,
        // which refreshes the fee summary.
        if (num < 1) {
            num = 1;
            showToast("期数不能小于1");
        }
        if (num > 60) {
            num = 60;
            showToast("期数不能大于60");
        }

        mTimes.setText(String.valueOf(num));
        mTimes.setSelection(mTimes.length());
    }

    private void setRepayText() {
        String timesStr = mTimes.getText().toString();
        String poundageStr = mPoundage.getText().toString();
        // Nothing is recomputed until a period count exists; an empty fee field counts as zero.
        if (TextUtils.isEmpty(timesStr)) {
            return;
        }

        int times = Integer.valueOf(timesStr);
        double chargeAmount = mCreditRepay.getRepaymentMoney();
        double poundage = 0.0d;
        if (!TextUtils.isEmpty(poundageStr)) {
            poundage = Utility.parseMoney(poundageStr);
        }

        String rate;
        // The monthly rate is fee divided by principal as a percentage, and the total fee is fee
        // times periods. For example a principal of 1000, a fee of 6 and 3 periods gives "0.6%"
        // and a total of 18. A zero principal shows "0.0%" instead of dividing.
        if (chargeAmount == 0.0d) {
            rate = "0.0%";
        } else {
            double r = (poundage / chargeAmount * 100);
            rate = Utility.formatMoneyWithTS(Utility.keepDecimalPlaces(r)) + "%";
        }
        String totalCharge = Utility.formatMoneyWithTS(poundage * times);
        TextView rateMoney = ViewHolder.get(mRootView, R.id.rate_money);
        rateMoney.setText(Utility.getEmphasizeText(this,
                getResources().getColor(R.color.theme_FFDC4D),
                "手续费率为%s/月，手续费合计%s元",
                rate, totalCharge));
    }

    // 缓存一份用于比较是否有改动过
    private void cacheUnModifyForCheck() {
        // The snapshot gets its own random id; only the count, fee and apply date are copied, as
        // these are the values checkAndSave compares.
        mUnModify = new CreditRepayment(UUID.randomUUID().toString());
        mUnModify.setInstalmentCount(mCreditRepay.getInstalmentCount());
        mUnModify.setPoundage(mCreditRepay.getPoundage());
        mUnModify.setApplyDate(mCreditRepay.getApplyDate());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus_time:
                changeTimes(false);
                break;
            case R.id.add_time:
                changeTimes(true);
                break;
            case R.id.date_layout:

                // With no apply date chosen yet, 0 is passed as the current selection.
                long billPayDate = 0L;
                if (mCreditRepay.getApplyDate() != null) {
                    billPayDate = mCreditRepay.getApplyDate().getTime();
                }
                long billDate = mCreditRepay.getRepaymentMonth().getTime();

                // 消费日期（确定分期开始时间）
                Collections.sort(mChargeList, new Comparator<InstallmentCharge>() {
                    @Override
                    public int compare(InstallmentCharge c1, InstallmentCharge c2) {
                        return c1.getDate().compareTo(c2.getDate());
                    }
                });
                // After sorting, the first element is the earliest charge, which is passed to the
                // picker as the earliest allowed start.
                Date chargeDate = mChargeList.get(0).getDate();

                // The picker gets the card's extra info, bill month, current selection, mode 2,
                // the earliest charge date and the bill and pay days that apply to this month from
                // getBillPayDate. The chosen date comes back in onActivityResult under RES_CODE.
                startActivityForResult(
                        CreditSelDateActivity.getStartIntent(
                                this,
                                mCreditExtra,
                                billDate,
                                billPayDate,
                                2,
                                chargeDate.getTime(),
                                getBillPayDate()[0],
                                getBillPayDate()[1]
                        ),
                        RES_CODE);
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.ok:
                checkAndSave();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RES_CODE && resultCode == Activity.RESULT_OK) {
            // The chosen date arrives as epoch milliseconds under "RESULT_REFUND_DATE", defaulting
            // to 0 when absent. Only mCreditRepay is updated, not the snapshot, so a new date
            // counts as a change on save.
            Date selDate = new Date(data.getLongExtra("RESULT_REFUND_DATE", 0));
            TextView dateView = ViewHolder.get(mRootView, R.id.date);
            dateView.setText(DateUtil.formatDate(selDate));
            mCreditRepay.setApplyDate(selDate);
        }
    }

    private void showDeleteDialog() {
        new JZAlertDialog(this)
                .setMessage("您确定要删除此分期设置吗?删除后先前生前的分期本金和手续费流水将被一并删除哦?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Delete goes through the same service call as modify, with the flag set
                        // to false.
                        modifyOrDeleteCreditRepayment(false);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void checkAndSave() {
        String times = mTimes.getText().toString();
        String poundage = mPoundage.getText().toString();

        // A period count is required; an empty field stops the save with a toast before anything
        // is written.
        if (TextUtils.isEmpty(times)) {
            showToast("请输入期数");
            return;
        }
        int timesInt = Integer.valueOf(times);
        mCreditRepay.setInstalmentCount(timesInt);

        double poundageDBL = 0.0d;
        // An empty fee field stores a poundage and rate of zero, and poundageDBL stays 0 for the
        // comparison below.
        if (!TextUtils.isEmpty(poundage)) {
            poundageDBL = Utility.keepDecimalPlaces(Utility.parseMoney(poundage));
            // The stored rate is the rounded fee over the principal kept to four places, e.g. 6 /
            // 1000 = 0.006.
            double poundageRate = Utility.keepDecimalPlaces(4,
                    poundageDBL / mCreditRepay.getRepaymentMoney());
            mCreditRepay.setPoundage(poundageDBL);
            mCreditRepay.setPoundageRate(poundageRate);
        } else {
            mCreditRepay.setPoundage(0.0d);
            mCreditRepay.setPoundageRate(0.0d);
        }
        // The apply date is checked only after the count and fee are already written onto the
        // repayment, so a failed check leaves them set.
        if (mCreditRepay.getApplyDate() == null) {
            showToast("请选择分期申请日");
            return;
        }

        // An edit whose count, fee and apply date all equal the snapshot is saved at once. Any
        // difference first asks for confirmation, since the existing entries will be regenerated.
        // A new repayment is added directly.
        if (isModify) {
            if (timesInt == mUnModify.getInstalmentCount()
                    && poundageDBL == mUnModify.getPoundage()
                    && mCreditRepay.getApplyDate().equals(mUnModify.getApplyDate())) {
                modifyOrDeleteCreditRepayment(true);
            } else {
                showChangeDialog();
            }
        } else {
            addCreditRepayment();
        }
    }

    private void showChangeDialog() {
        new JZAlertDialog(this)
                .setMessage("若修改分期还款，则先前生成的相关流水将被删除并根据新的设置重新生成哦，确定修改吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        modifyOrDeleteCreditRepayment(true);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void addCreditRepayment() {
        // The service returns a count; zero or less is turned into an error. On success the card's
        // account is reloaded so the change event carries fresh data.
        addDisposable(APIServiceManager.getInstance().getCreditRepaymentService()
                .addCreditRepayment(this, mCreditRepay, mChargeList)
                .flatMap(new Function<Integer, Single<Optional<FundAccount>>>() {
                    @Override
                    public Single<Optional<FundAccount>> apply(@NonNull Integer integer) throws Exception {
                        if (integer <= 0) {
                            throw new RuntimeException("addCreditRepayment failed!");
                        }
                        String cardId = mCreditExtra.getFundAccount().getFundId();
                        return APIServiceManager.getInstance().getFundAccountService()
                                .getFundAccountById(getContext(), JZApp.getCurrentUserId(), cardId);
                    }
                })
                .map(new Function<Optional<FundAccount>, FundAccount>() {
                    @Override
                    public FundAccount apply(@NonNull Optional<FundAccount> account) throws Exception {
                        // An empty result is turned into RxNullException, so the subscriber below
                        // only ever receives a non-null account.
                        if (account.get() == null) {
                            throw new RxNullException();
                        }
                        return account.get();
                    }
                })
                .compose(JZApp.<FundAccount>workerSThreadChange())
                .subscribe(new Consumer<FundAccount>() {
                    @Override
                    public void accept(@NonNull FundAccount fundAccount) {
                        if (fundAccount != null) {
                            // On success a delayed sync is scheduled, a change event with the
                            // reloaded account is posted and the screen closes. Any error in the
                            // chain only logs and shows a toast, leaving the screen open.
                            showToast("添加成功");
                            JZApp.doDelaySync();
                            JZApp.getEBus().post(new FundAccountChangeEvent(fundAccount, 1));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("addCreditRepayment failed->", throwable);
                        showToast("添加失败!");
                    }
                }));
    }

    /**
     * Shared by save-after-edit (modify true) and delete (modify false). The flag only changes the
     * service call and the toast texts; the result handling matches addCreditRepayment.
     */
    private void modifyOrDeleteCreditRepayment(final boolean modify) {
        addDisposable(APIServiceManager.getInstance().getCreditRepaymentService()
                .modifyOrDeleteCreditRepayment(this, mCreditRepay, mChargeList, modify)
                .flatMap(new Function<Integer, Single<Optional<FundAccount>>>() {
                    @Override
                    public Single<Optional<FundAccount>> apply(@NonNull Integer integer) throws Exception {
                        if (integer <= 0) {
                            throw new RuntimeException("modifyOrDeleteCreditRepayment failed!");
                        }
                        String cardId = mCreditExtra.getFundAccount().getFundId();
                        return APIServiceManager.getInstance().getFundAccountService()
                                .getFundAccountById(getApplication(), JZApp.getCurrentUser().getUserId(), cardId);
                    }
                })
                .map(new Function<Optional<FundAccount>, FundAccount>() {
                    @Override
                    public FundAccount apply(@NonNull Optional<FundAccount> account) throws Exception {
                        if (account.get() == null) {
                            throw new RxNullException();
                        }
                        return account.get();
                    }
                })
                .compose(JZApp.<FundAccount>workerSThreadChange())
                .subscribe(new Consumer<FundAccount>() {
                    @Override
                    public void accept(@NonNull FundAccount fundAccount) {
                        if (fundAccount != null) {
                            JZApp.doDelaySync();
                            showToast(modify ? "修改成功" : "删除成功");
                            JZApp.getEBus().post(new FundAccountChangeEvent(fundAccount, 1));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("modifyOrDeleteCreditRepayment failed->", throwable);
                        showToast(modify ? "修改失败" : "删除失败");
                    }
                }));
    }

    private int[] getBillPayDate() {
        // The repayment month is reduced to its first seven formatted characters and compared as a
        // string with each record's start month. Records are sorted by start month first, so
        // string order is the order the loop relies on.
        String month = DateUtil.formatDate(mCreditRepay.getRepaymentMonth()).substring(0, 7);
        Collections.sort(mBdmhList, new Comparator<BillDateModifyHistory>() {
            @Override
            public int compare(BillDateModifyHistory o1, BillDateModifyHistory o2) {
                return o1.getStartMonth().compareTo(o2.getStartMonth());
            }
        });

        // Record 0 is never returned directly; checks start at index 1 because each needs a
        // previous record. For a month at or before record i's start, record i-1's days are
        // returned. For example, with starts A < B < C and a month between B and C, the loop
        // passes index 1 and returns B's days at index 2.
        for (int i = 0; i < mBdmhList.size(); i++) {
            BillDateModifyHistory bdmh = mBdmhList.get(i);
            BillDateModifyHistory pre = null;
            int j = i - 1;
            if (j >= 0) {
                pre = mBdmhList.get(j);
            }
            if (pre != null) {
                String startMonth = bdmh.getStartMonth();
                if (month.compareTo(startMonth) < 0) {
                    //早于该记录的起始月份, 取上一条记录
                    return new int[]{pre.getBillDate(), pre.getPayDate()};
                } else if (month.compareTo(startMonth) == 0) {
                    return new int[]{pre.getBillDate(), pre.getPayDate()};
                }
                BillDateModifyHistory next = null;
                int h = i + 1;
                // The next record is looked up while one exists, so once i reaches the last record
                // and the month is past its start, that record's dates are returned. With a single
                // record the loop returns nothing and the account's current dates are used.
                if (h < mBdmhList.size()) {
                    next = mBdmhList.get(h);
                }
                if (next == null) {
                    return new int[]{bdmh.getBillDate(), bdmh.getPayDate()};
                }
            }
        }
        // 没有匹配的修改记录时，使用账户当前的出账日和到期还款日
        return new int[]{mCreditExtra.getBillDate(), mCreditExtra.getPaymentDueDate()};
    }
}
