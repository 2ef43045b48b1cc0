/*
 * Shows one loan's detail screen: a header with balances and terms above a list of its repayment
 * records, plus edit and early-repayment actions. The loan id arrives in the launch intent.
 * queryLoanDetail loads the loan into mLoan, then queryLoanCharges loads its records, and
 * calcMoneysAndShow fills the header from both while the adapter shows the list. mLoan is the
 * state shared by click handling, the header background and the totals, so each of them does
 * nothing until the first load succeeds. Bus events for sync, record changes and loan changes
 * rerun the same chain, and a matching delete event closes the screen.
 */
package com.lormevio.accounting.jz.antLoan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AntLoanDetailAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AntLoanChangeEvent;
import com.lormevio.accounting.busEvents.AntLoanChargeChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

/**
 * 蚂蚁借贷详情
 */

public class AntLoanDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which getStartIntent stores the loan id that onCreate reads back.
     */
    private static final String PARAM_ANT_LOAN_ID = "PARAM_ANT_LOAN_ID";
    /**
     * Header view taken from the layout and handed to the adapter; every header lookup through
     * ViewHolder.get uses it as the root.
     */
    private View mListHeader;
    private AntLoanDetailAdapter mAdapter;

    public static Intent getStartIntent(Context context, String loanId) {
        Intent intent = new Intent(context, AntLoanDetailActivity.class);
        intent.putExtra(PARAM_ANT_LOAN_ID, loanId);
        return intent;
    }

    /**
     * Activity root, used only to reach the early-repayment button, which sits outside the list
     * header.
     */
    private View mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ant_loan_detail);
        initView();
        // initView runs before the id check, so a missing or empty id finishes the activity after
        // the views are built but before any query or bus subscription starts.
        final String loanId = getIntent().getStringExtra(PARAM_ANT_LOAN_ID);
        if (TextUtils.isEmpty(loanId)) {
            finish();
            return;
        }
        queryLoanDetail(loanId);
        //刷新流水
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object busEvent) throws Exception {

                // A sync event carries no loan id, so it always triggers a reload; the two loan
                // events act only when their loanId matches the id captured for this screen, and
                // events for other loans are ignored.
                if (busEvent instanceof SyncOkEvent) {
                    queryLoanDetail(loanId);
                } else if (busEvent instanceof AntLoanChargeChangeEvent) {
                    if (loanId.equals(((AntLoanChargeChangeEvent) busEvent).loanId)) {
                        queryLoanDetail(loanId);
                    }
                } else if (busEvent instanceof AntLoanChangeEvent) {
                    AntLoanChangeEvent changeEvent = (AntLoanChangeEvent) busEvent;
                    if (loanId.equals(changeEvent.loanId)) {
                        //如果是删除操作，就关闭当前页
                        if (changeEvent.opType == 2) {
                            finish();
                        } else {
                            //其它状态都重新查询借贷信息
                            queryLoanDetail(loanId);
                        }
                    }
                }
            }

        }));
    }

    /**
     * Loan loaded by queryLoanDetail; it stays null until the first query returns and is replaced
     * on each reload.
     */
    private AntCashNowLoan mLoan;

    public void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        findViewById(R.id.account_edit).setOnClickListener(this);
        findViewById(R.id.ant_loan_early_pay).setOnClickListener(this);

        mListHeader = findViewById(R.id.ant_loan_detail_header);
        ViewHolder.get(mListHeader, R.id.arrow_iv_container).setOnClickListener(this);

        RecyclerView listView = (RecyclerView) findViewById(R.id.content_list);
        // The header is first looked up in the layout and then detached from the RecyclerView
        // before the adapter receives it, because a view can have only one parent; the adapter
        // then supplies it as part of the list.
        listView.removeView(mListHeader);
        mAdapter = new AntLoanDetailAdapter(this, mListHeader);
        listView.setAdapter(mAdapter);
    }

    public void updateHeaderTopBg() {
        if (mLoan == null) {
            return;
        }

        // Relies on the loan's fund and fund account being present on the loaded loan.
        FundAccount fundAccount = mLoan.getThisFund().getFundAccount();
        // Without a skin plugin the header uses the account's own start and end colors as a
        // gradient; with one, it uses a flat skin color with 30-pixel rounded corners, so the
        // color follows the active skin.
        if (!SkinManager.getInstance().isUsePlugin()) {
            int startColor = Utility.parseColor(fundAccount.getStartColor());
            int endColor = Utility.parseColor(fundAccount.getEndColor());
            AccountItemBgDrawable drawable = new AccountItemBgDrawable(this, startColor, endColor, false);
            View bgView = ViewHolder.get(mListHeader, R.id.account_bg);
            bgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            bgView.setBackgroundDrawable(drawable);
        } else {
            int bgColor = Utility.getSkinColor(this, R.color.skin_color_bg_fund_account_detail);
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(bgColor);
            bgDrawable.setCornerRadius(30.0F);
            View bgView = ViewHolder.get(mListHeader, R.id.account_bg);
            bgView.setBackgroundDrawable(bgDrawable);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until the loan has loaded, because both screen launches need its id.
        if (mLoan == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.account_edit:
                startActivity(AddAntLoanActivity.getStartModifyIntent(this, mLoan.getLoanId()));
                break;
            case R.id.ant_loan_early_pay:
                startActivity(AntLoanEarlyPayActivity.getStartAddEarlyPayIntent(this, mLoan.getLoanId(), false));
                break;

            case R.id.arrow_iv_container:
                toggleHeaderDetail();
                break;
        }
    }

    /**
     * Sets mLoan before calling queryLoanCharges, which reads mLoan's id, so the record query can
     * only start after the loan arrives. An absent loan shows a toast and closes the screen
     * instead of loading records.
     */
    private void queryLoanDetail(String loanId) {
        addDisposable(APIServiceManager.getInstance()
                .getAntCashNowLoanService()
                .getAntLoanById(this, loanId)
                .compose(JZApp.<Optional<AntCashNowLoan>>workerSThreadChange())
                .subscribe(new Consumer<Optional<AntCashNowLoan>>() {
                    @Override
                    public void accept(Optional<AntCashNowLoan> loanOptional) throws Exception {
                        if (!loanOptional.isPresent()) {
                            showToast("未找到借款数据");
                            finish();
                            return;
                        }
                        mLoan = loanOptional.get();
                        setTitle(mLoan.getThisFund().getFundAccount().getAccountName());
                        updateHeaderTopBg();
                        queryLoanCharges();
                    }
                }));
    }

    /**
     * calcMoneysAndShow runs before the adapter update, so the header totals and the list are
     * refreshed from the same fetched records.
     */
    private void queryLoanCharges() {
        addDisposable(APIServiceManager.getInstance()
                .getAntCashNowLoanService()
                .getLoanCharges(this, mLoan.getLoanId())
                .compose(JZApp.<List<ChargeItemData>>workerSThreadChange())
                .subscribe(new Consumer<List<ChargeItemData>>() {
                    @Override
                    public void accept(List<ChargeItemData> chargeItemData) throws Exception {
                        calcMoneysAndShow(chargeItemData);
                        mAdapter.updateData(chargeItemData, mLoan);
                    }
                }));
    }

    /**
     * The detail block's visibility is the only state kept here; the arrow turns to 180 degrees
     * when the block opens and back to 0 when it closes, so repeated taps alternate.
     */
    private void toggleHeaderDetail() {
        View detailView = ViewHolder.get(mListHeader, R.id.ant_loan_header_detail);
        View arrowView = ViewHolder.get(mListHeader, R.id.arrow_iv_container);

        if (detailView.getVisibility() == View.VISIBLE) {
            detailView.setVisibility(View.GONE);
            arrowView.animate().rotation(0).start();
        } else {
            detailView.setVisibility(View.VISIBLE);
            arrowView.animate().rotation(180).start();
        }
    }

    /**
     * Sums the records into currentLoan, totalPay, totalPayCapital and totalPayRate and writes
     * them with the loan's terms into the header. Example: totalLoan 1000 with records of type 37
     * worth 300, type 39 worth 20 and type 4 worth 1000 gives totalPay 320, currentLoan 700,
     * totalPayCapital 300 and totalPayRate 20.
     */
    private void calcMoneysAndShow(List<ChargeItemData> chargeItemData) {
        if (mLoan == null) {
            return;
        }
        double totalLoan = mLoan.getTotalLoan();
        double currentLoan = totalLoan;
        double totalPay = 0;

        double totalPayRate = 0;

        double totalPayCapital = 0;

        // A null list leaves currentLoan equal to totalLoan and every other sum at zero.
        if (chargeItemData != null) {
            for (ChargeItemData itemData : chargeItemData) {
                String billType = itemData.getBillTypeId();
                // Every bill type except "4" counts toward totalPay, including types that the
                // switch below does not match.
                if (!billType.equals("4")) {
                    totalPay += itemData.getMoney();
                }
                // Only types 37 and 40 reduce currentLoan and add to totalPayCapital, and only 39
                // and 42 add to totalPayRate; any other type changes neither.
                switch (billType) {
                    case "37":
                    case "40":
                        currentLoan -= itemData.getMoney();
                        totalPayCapital += itemData.getMoney();
                        break;

                    case "39":
                    case "42": {
                        totalPayRate += itemData.getMoney();
                        break;
                    }
                }
            }
        }
        TextView currentLoanView = ViewHolder.get(mListHeader, R.id.ant_loan_current_loan);
        TextView totalLoanView = ViewHolder.get(mListHeader, R.id.ant_loan_total_loan);
        TextView totalPayView = ViewHolder.get(mListHeader, R.id.ant_loan_total_pay);
        TextView payDateView = ViewHolder.get(mListHeader, R.id.ant_loan_pay_date);
        TextView durationView = ViewHolder.get(mListHeader, R.id.ant_loan_duration);
        TextView payTypeView = ViewHolder.get(mListHeader, R.id.ant_loan_pay_type);
        TextView rateView = ViewHolder.get(mListHeader, R.id.ant_loan_rate);
        TextView dateView = ViewHolder.get(mListHeader, R.id.ant_loan_date);
        TextView totalPayCapitalView = ViewHolder.get(mListHeader, R.id.ant_loan_total_pay_capital);
        TextView totalPayRateView = ViewHolder.get(mListHeader, R.id.ant_loan_total_pay_rate);

        TextView currentLoan2View = ViewHolder.get(mListHeader, R.id.ant_loan_current_loan2);
        View finishMarkView = ViewHolder.get(mListHeader, R.id.finish_mark);

        View earlyPayView = ViewHolder.get(mRootView, R.id.ant_loan_early_pay);
        TextView msgTipView = ViewHolder.get(mListHeader, R.id.msg_tip);
        View icTipView = ViewHolder.get(mListHeader, R.id.ic_tip);

        // The outstanding amount is shown as a negative value, e.g. 700 left shows
        // formatMoney(-700); a balance of zero or below shows 0.
        currentLoanView.setText(Utility.formatMoney(currentLoan > 0 ? -currentLoan : 0));
        totalLoanView.setText(Utility.formatMoney(totalLoan));
        totalPayView.setText(Utility.formatMoney(totalPay));
        payDateView.setText(formatStr("每月%d日", mLoan.getThisFund().getRepayDate()));
        durationView.setText(formatStr("%d个月", mLoan.getDuration()));
        payTypeView.setText(AntCashNowLoan.getPayTypeName(mLoan.getPayType()));
        // The rate is printed with two decimals after the prefix, e.g. 5 becomes 万5.00.
        rateView.setText(formatStr("万%.2f", mLoan.getRate()));
        // Dashes in the start date are replaced by dots for display.
        dateView.setText(mLoan.getStartDate().replace('-', '.'));
        totalPayCapitalView.setText(formatStr("已还本金：%s", Utility.formatMoney(totalPayCapital)));
        totalPayRateView.setText(formatStr("已还利息：%s", Utility.formatMoney(totalPayRate)));
        currentLoan2View.setText(Utility.formatMoney(currentLoan > 0 ? -currentLoan : 0));

        // The finish mark and the early-repayment button are exclusive: a positive balance shows
        // only the button, and zero or below shows only the mark.
        finishMarkView.setVisibility(currentLoan <= 0 ? View.VISIBLE : View.GONE);
        earlyPayView.setVisibility(currentLoan > 0 ? View.VISIBLE : View.GONE);

        // A remaining balance shows the settling hint in the secondary skin color. An overpaid
        // balance, e.g. 1100 of capital repaid against 1000 giving -100, shows the
        // check-your-records warning in the third color. Since currentLoan is a double built by
        // subtraction, only an exact 0 hides both the tip and its icon.
        if (currentLoan > 0) {
            msgTipView.setVisibility(View.VISIBLE);
            icTipView.setVisibility(View.VISIBLE);
            msgTipView.setText("本金还清后欠款自动变为结清，以前还款记录流水可编辑。");
            msgTipView.setTextColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second"));
        } else if (currentLoan < 0) {
            icTipView.setVisibility(View.VISIBLE);
            msgTipView.setVisibility(View.VISIBLE);
            msgTipView.setText("已还本金多余借款金额，建议核对后修改原还款流水。");
            msgTipView.setTextColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_text_third"));
        } else {
            icTipView.setVisibility(View.GONE);
            msgTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Formats with the device's default locale, so digits and separators follow the user's
     * settings.
     */
    private static String formatStr(String format, Object... args) {
        return String.format(Locale.getDefault(), format, args);
    }

}
