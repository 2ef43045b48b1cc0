/*
 * Shows the detail of one change charge on a loan or debt record, and lets some of these charges
 * be deleted. onCreate looks up the loan record and the charge by the ids in the launch intent. It
 * then fetches the transfer charge linked to that charge. Only when all three resolve does
 * initView run; otherwise the screen shows a toast and closes. initView picks the title, labels
 * and account name from three things: the charge's bill id, whether the charge sits in the loan
 * record's own fund account, and whether the record is a loan.
 */
package com.lormevio.accounting.jz.loanOwed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.UserChargeService;
import com.lormevio.accounting.busEvents.LoanOwedEvent;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 借贷变更类型流水详情
 */
public class LOChangeChargeActivity extends BaseActivity {
    /**
     * Intent keys that getStartIntent fills and onCreate reads back, so callers should build the
     * intent through getStartIntent.
     */
    public static final String PARAM_LOAN_OWED_ID = "PARAM_LOAN_OWED_ID";
    public static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    /**
     * These three fields are set inside the load pipeline before initView runs. initView and both
     * helper methods assume all three are non-null.
     */
    private UserCharge mThisCharge;     //本条流水
    private UserCharge mTargetCharge;   //目标关联流水
    private LoanOwed mLoanOwed;         //关联借贷数据
    private View mRootView;
    /**
     * Formats the charge date as a four-digit year, two-digit month and two-digit day joined by
     * hyphens, used once in initView.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Builds the launch intent carrying the loan record id and the charge id under the keys
     * declared above.
     */
    public static Intent getStartIntent(Context context, String loanOwedId, String chargeId) {
        Intent intent = new Intent(context, LOChangeChargeActivity.class);
        intent.putExtra(PARAM_LOAN_OWED_ID, loanOwedId);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lo_change_charge);
        String loanOwedId = getIntent().getStringExtra(PARAM_LOAN_OWED_ID);
        String chargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
        // Held in a final local so the anonymous flatMap step can use the same service for the
        // transfer lookup.
        final UserChargeService service = APIServiceManager.getInstance().getUserChargeService();
        // zipWith waits for both lookups, the loan record and the charge, and hands both results
        // to one function. The resulting disposable is passed to addDisposable.
        addDisposable(APIServiceManager.getInstance().getLoanOwedService().getLoanOwedById(this, loanOwedId)
                .zipWith(service.getChargeRecordById(this, chargeId), new BiFunction<Optional<LoanOwed>, Optional<UserCharge>, Optional<UserCharge>>() {
                    @Override
                    public Optional<UserCharge> apply(Optional<LoanOwed> loanOwedOptional, Optional<UserCharge> userChargeOptional) {
                        // An empty loan record closes the screen here. The returned empty value
                        // then reaches flatMap, which yields empty again, so the subscriber also
                        // takes its failure branch.
                        mLoanOwed = loanOwedOptional.isPresent() ? loanOwedOptional.get() : null;
                        if (mLoanOwed == null) {
                            showToast("数据异常");
                            finish();
                            return Optional.empty();
                        }
                        // mThisCharge stays null when the charge lookup is empty. The empty
                        // optional passes on unchanged, so flatMap skips the transfer lookup.
                        mThisCharge = userChargeOptional.isPresent() ? userChargeOptional.get() : null;
                        return userChargeOptional;
                    }
                })
                .flatMap(new Function<Optional<UserCharge>, Single<Optional<UserCharge>>>() {
                    @Override
                    public Single<Optional<UserCharge>> apply(Optional<UserCharge> userChargeOptional) {
                        // Looks up the charge on the other side of the transfer by this charge's
                        // id. The application context is passed here rather than the activity.
                        if (userChargeOptional.isPresent()) {
                            return service.getLoanOwedTransferCharge(getApplication(), userChargeOptional.get().getChargeId());
                        }
                        // With no charge there is nothing to look up, and the empty value makes
                        // the subscriber show the read-failure toast.
                        return Single.just(Optional.empty());
                    }
                }).subscribe(new Consumer<Optional<UserCharge>>() {
                    @Override
                    public void accept(Optional<UserCharge> userChargeOptional) {
                        // Reaching initView means the loan record, this charge and the target
                        // charge are all set.
                        if (userChargeOptional.isPresent()) {
                            mTargetCharge = userChargeOptional.get();
                            initView();
                        } else {
                            showToast("读取失败！");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A load error is logged, then the screen closes with a toast.
                        log.e("load data failed->", throwable);
                        showToast("读取失败！");
                        finish();
                    }
                }));
    }

    /**
     * Fills every field of the screen from the three loaded records. Both charges must carry a
     * fund account, because the account lines and isInLoanOwedAccount call getFundAccount without
     * a check.
     */
    private void initView() {
        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView moneyText = ViewHolder.get(mRootView, R.id.money_text);
        TextView money = ViewHolder.get(mRootView, R.id.money);
        TextView accountText = ViewHolder.get(mRootView, R.id.account_text);
        TextView account = ViewHolder.get(mRootView, R.id.account);
        TextView memo = ViewHolder.get(mRootView, R.id.memo);
        TextView dateText = ViewHolder.get(mRootView, R.id.date_text);
        TextView date = ViewHolder.get(mRootView, R.id.date);
        TextView personType = ViewHolder.get(mRootView, R.id.person_type);
        TextView person = ViewHolder.get(mRootView, R.id.person);
        // A null or empty memo hides the whole memo row instead of showing a blank value.
        if (TextUtils.isEmpty(mThisCharge.getMemo())) {
            ViewHolder.get(mRootView, R.id.ll_memo).setVisibility(View.GONE);
        } else {
            ViewHolder.get(mRootView, R.id.ll_memo).setVisibility(View.VISIBLE);
            memo.setText(mThisCharge.getMemo());
        }

        // Delete is hidden for bill ids 3 and 4. For 9 and 10 it shows only while the record is
        // not ended. Every other bill id leaves the visibility as the layout sets it.
        JZImageView deleteView = ViewHolder.get(mRootView, R.id.delete);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChangeCharge();
            }
        });
        // Matches on the bill id as a string. An id not listed here leaves the toolbar, labels and
        // account as the layout has them, while money, date, person type and person below are
        // still filled.
        switch (mThisCharge.getBillId()) {
            case "3":
                deleteView.setVisibility(View.GONE);
                // For a loan, bill 3 in the record's own account shows lend-out labels with the
                // target charge's account. Bill 3 in another account shows settlement labels with
                // this charge's account. Case 4 swaps these two label sets.
                if (isInLoanOwedAccount()) {
                    if (isTypeLoan()) {
                        toolbar.setTitle("借出款");
                        moneyText.setText("借出金额");
                        accountText.setText("转出账户");
                        // In the record's own account, the name shown is the target charge's, the
                        // other side of the transfer. The outer else branch shows this charge's
                        // own account instead.
                        account.setText(mTargetCharge.getFundAccount().getAccountName());
                        dateText.setText("借出日期");
                    } else {
                        toolbar.setTitle("欠款结清");
                        moneyText.setText("结清金额");
                        accountText.setText("结清账户");
                        account.setText(mTargetCharge.getFundAccount().getAccountName());
                        dateText.setText("结清日期");
                    }
                } else {
                    if (isTypeLoan()) {
                        toolbar.setTitle("借出款结清");
                        moneyText.setText("结清金额");
                        accountText.setText("结清账户");
                        account.setText(mThisCharge.getFundAccount().getAccountName());
                        dateText.setText("结清日期");
                    } else {
                        toolbar.setTitle("欠款");
                        moneyText.setText("借入金额");
                        accountText.setText("转入账户");
                        account.setText(mThisCharge.getFundAccount().getAccountName());
                        dateText.setText("借入日期");
                    }
                }
                break;
            // Same shape as case 3, with the label sets of the own-account and other-account
            // branches exchanged.
            case "4":
                deleteView.setVisibility(View.GONE);
                if (isInLoanOwedAccount()) {
                    if (isTypeLoan()) {
                        toolbar.setTitle("借出款结清");
                        moneyText.setText("结清金额");
                        accountText.setText("结清账户");
                        account.setText(mTargetCharge.getFundAccount().getAccountName());
                        dateText.setText("结清日期");
                    } else {
                        toolbar.setTitle("欠款");
                        moneyText.setText("借入金额");
                        accountText.setText("转入账户");
                        account.setText(mTargetCharge.getFundAccount().getAccountName());
                        dateText.setText("借入日期");
                    }
                } else {
                    if (isTypeLoan()) {
                        toolbar.setTitle("借出款");
                        moneyText.setText("借出金额");
                        accountText.setText("转出账户");
                        account.setText(mThisCharge.getFundAccount().getAccountName());
                        dateText.setText("借出日期");
                    } else {
                        toolbar.setTitle("欠款结清");
                        moneyText.setText("结清金额");
                        accountText.setText("结清账户");
                        account.setText(mThisCharge.getFundAccount().getAccountName());
                        dateText.setText("结清日期");
                    }
                }
                break;
            //借款收到利息
            case "5":
                toolbar.setTitle("借出款利息");
                moneyText.setText("利息收入");
                accountText.setText("转入账户");
                account.setText(mThisCharge.getFundAccount().getAccountName());
                dateText.setText("结清日期");
                break;
            //欠款支付利息
            case "6":
                toolbar.setTitle("欠款利息");
                moneyText.setText("利息支出");
                accountText.setText("转出账户");
                account.setText(mThisCharge.getFundAccount().getAccountName());
                dateText.setText("结清日期");
                break;
            case "7":
                // In cases 7 and 8, the account setText that follows each inner if/else runs last,
                // so it decides which account name is displayed.
                if (isInLoanOwedAccount()) {
                    if (isTypeLoan()) {
                        toolbar.setTitle("追加借出");
                        moneyText.setText("追加金额");
                        accountText.setText("转出账户");
                        account.setText(mTargetCharge.getFundAccount().getAccountName());
                        dateText.setText("追加日期");
                    } else {
                        toolbar.setTitle("还款");
                        moneyText.setText("还款金额");
                        accountText.setText("转入账户");
                        dateText.setText("还款日期");
                    }
                    // Whichever inner branch ran, the name displayed here is the target charge's
                    // account.
                    account.setText(mTargetCharge.getFundAccount().getAccountName());
                } else {
                    if (isTypeLoan()) {
                        toolbar.setTitle("收款");
                        moneyText.setText("收款金额");
                        accountText.setText("转入账户");
                        account.setText(mTargetCharge.getFundAccount().getAccountName());
                        dateText.setText("收款日期");
                    } else {
                        toolbar.setTitle("追加欠款");
                        moneyText.setText("追加金额");
                        accountText.setText("转入账户");
                        account.setText(mTargetCharge.getFundAccount().getAccountName());
                        dateText.setText("追加日期");
                    }
                    // Runs after the inner branch, so this branch always displays this charge's
                    // own account name.
                    account.setText(mThisCharge.getFundAccount().getAccountName());
                }
                break;
            case "8":
                // Mirror of case 7: the own-account branch uses the labels that case 7 uses
                // elsewhere, and the other way round.
                if (isInLoanOwedAccount()) {
                    if (isTypeLoan()) {
                        toolbar.setTitle("收款");
                        moneyText.setText("收款金额");
                        accountText.setText("转入账户");
                        dateText.setText("收款日期");
                    } else {
                        toolbar.setTitle("追加欠款");
                        moneyText.setText("追加金额");
                        accountText.setText("转入账户");
                        account.setText(mTargetCharge.getFundAccount().getAccountName());
                        dateText.setText("追加日期");
                    }
                    // The own-account branch displays the target charge's account, whichever inner
                    // branch ran.
                    account.setText(mTargetCharge.getFundAccount().getAccountName());
                } else {
                    if (isTypeLoan()) {
                        toolbar.setTitle("追加借出");
                        moneyText.setText("追加金额");
                        accountText.setText("转出账户");
                        account.setText(mThisCharge.getFundAccount().getAccountName());
                        dateText.setText("追加日期");
                    } else {
                        toolbar.setTitle("还款");
                        moneyText.setText("还款金额");
                        accountText.setText("转入账户");
                        dateText.setText("还款日期");
                    }
                    // The other-account branch displays this charge's own account.
                    account.setText(mThisCharge.getFundAccount().getAccountName());
                }
                break;
            //欠款减免
            case "30":
                toolbar.setTitle("欠款减免");
                moneyText.setText("减免金额");
                accountText.setText("转出账户");
                account.setText(mThisCharge.getFundAccount().getAccountName());
                dateText.setText("结清日期");
                break;
            //借款坏账
            case "31":
                toolbar.setTitle("借出款坏账");
                moneyText.setText("坏账损失");
                accountText.setText("转入账户");
                account.setText(mThisCharge.getFundAccount().getAccountName());
                dateText.setText("结清日期");
                break;
            //借款余额变更 增加
            case "9":
                // Delete is offered only while getIsEnd returns 0. Any other value hides the
                // button.
                if (mLoanOwed.getIsEnd() == 0) {
                    //已结束的欠款不能再删除
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }
                // For a loan in case 9, the own account shows an "increase" title with an outgoing
                // account, and any other account shows a "decrease" title with an incoming
                // account. Case 10 reverses both pairs.
                if (isInLoanOwedAccount()) {
                    if (isTypeLoan()) {
                        toolbar.setTitle("借出款余额变更增加");
                        accountText.setText("转出账户");
                    } else {
                        toolbar.setTitle("欠款余额变更减少");
                        accountText.setText("转出账户");
                    }
                    account.setText(mTargetCharge.getFundAccount().getAccountName());
                } else {
                    if (isTypeLoan()) {
                        toolbar.setTitle("借出款余额变更减少");
                        accountText.setText("转入账户");
                    } else {
                        toolbar.setTitle("欠款余额变更增加");
                        accountText.setText("转入账户");
                    }
                    account.setText(mThisCharge.getFundAccount().getAccountName());
                }
                // The money and date labels are the same in every branch of cases 9 and 10, so
                // they are set once after the branches.
                moneyText.setText("变更金额");
                dateText.setText("变更日期");
                break;
            //借款余额变更 减少
            case "10":
                if (mLoanOwed.getIsEnd() == 0) {
                    //已结束的欠款不能再删除
                    deleteView.setVisibility(View.VISIBLE);
                } else {
                    deleteView.setVisibility(View.GONE);
                }
                if (isInLoanOwedAccount()) {
                    if (isTypeLoan()) {
                        toolbar.setTitle("借出款余额变更减少");
                        accountText.setText("转入账户");
                    } else {
                        toolbar.setTitle("欠款款余额变更增加");
                        accountText.setText("转入账户");
                    }
                    account.setText(mTargetCharge.getFundAccount().getAccountName());
                } else {
                    if (isTypeLoan()) {
                        toolbar.setTitle("借出款余额变更增加");
                        accountText.setText("转出账户");
                    } else {
                        toolbar.setTitle("欠款款余额变更减少");
                        accountText.setText("转出账户");
                    }
                    account.setText(mThisCharge.getFundAccount().getAccountName());
                }
                moneyText.setText("变更金额");
                dateText.setText("变更日期");
                break;
        }

        // Money and date always come from this charge, even when the account name came from the
        // target charge.
        money.setText(Utility.formatMoneyWithTS(mThisCharge.getMoney()));
        date.setText(sdf.format(mThisCharge.getDate()));
        // The person label depends only on the loan type. The name itself comes from the loan
        // record.
        personType.setText(isTypeLoan() ? "借款人" : "欠款人");
        person.setText(mLoanOwed.getLenderOrBorrower());
    }

    /**
     * Deletes this charge through the loan service, passing both the charge and the record. The
     * workerSThreadChange transformer is applied before subscribing.
     */
    private void deleteChangeCharge() {
        addDisposable(APIServiceManager.getInstance().getLoanOwedService()
                .deleteChangeCharge(this, mThisCharge, mLoanOwed)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // The deletion succeeds only if the count is positive. For example, a
                        // count of 1 shows a toast, posts a LoanOwedEvent with code 1 and the
                        // record, and closes the screen. A count of 0 leaves the screen open with
                        // no message.
                        if (integer > 0) {
                            showToast("删除成功");
                            JZApp.getEBus().post(new LoanOwedEvent(1, mLoanOwed));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed delete is only logged; the screen stays open and shows no
                        // toast.
                        log.e("deleteChangeCharge failed->", throwable);
                    }
                }));
    }

    //是否是借款
    private boolean isTypeLoan() {
        // Type 0 counts as a loan. Any other value takes the debt branches throughout initView and
        // labels the person as a debtor.
        return mLoanOwed.getType() == 0;
    }

    //当前流水是否属于该借贷自身的资金账户
    private boolean isInLoanOwedAccount() {
        // Compares the fund ids with equals, so this charge's fund id must be non-null. A true
        // result selects branches that show the target charge's account.
        return mThisCharge.getFundAccount().getFundId().equals(mLoanOwed.getThisFund().getFundId());
    }
}
