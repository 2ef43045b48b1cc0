/*
 * Shows one fund transfer between two accounts and lets the user edit or delete it. The transfer
 * arrives either whole as a parcelable extra or as a charge id that is looked up asynchronously;
 * only once a FundTransferMergeData is in mData do views, fields and the account list get set up.
 * Edits to amount, fee, memo, date and the out/in accounts are written into the out, in and
 * optional fee UserCharge objects held by mData. Saving first checks that both accounts still
 * exist, then hands all three charges to the transfer service; success posts a
 * TransferChargeChangeEvent and closes the screen.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.busEvents.TransferChargeChangeEvent;
import com.lormevio.accounting.data.FundTransferMergeData;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener, account-choice callback and date callback, so the dialogs it
 * creates report back into the methods below, which all read and write the shared mData.
 */
public class FundTransferDetailActivity extends BaseActivity implements View.OnClickListener, FundAccountDialog.IFundAccountChoose, DateTimePickerDialog.IDateSelectedCallback {
    /**
     * Extra key for a whole FundTransferMergeData; onCreate reads it first and only falls back to
     * the charge id when it is absent.
     */
    static final String PARAM_FUND_TRANSFER = "PARAM_FUND_TRANSFER";
    /**
     * Extra key for a charge id string, used to load the transfer from the charge service when no
     * parcelable transfer was passed.
     */
    private static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";

    /**
     * Holds the out, in and optional fee charges being edited; null until onCreate or
     * loadTransformData fills it, and most handlers read it without a null check.
     */
    private FundTransferMergeData mData;
    /**
     * Set by onClick before the account dialog opens, so onFundAccountChoose knows whether the
     * chosen account goes to the out side (true) or the in side (false).
     */
    private boolean mCurrentShowOut;
    /**
     * Becomes true on the first click of either account container; onFundAccountChoose ignores
     * choices while it is still false.
     */
    private boolean isSelectAccount;
    private FundAccountDialog mFundAccountDialog;
    private DateTimePickerDialog mDatePickerDialog;
    /**
     * Balance of the chosen out account, stored by loadTransferOutFundAccountMoney and read by
     * onFeeChange; it stays 0 until the user picks an out account, because initial loading never
     * sets it.
     */
    private double mLeftMoney;
    private View mRootView;

    /**
     * Builds the intent for the case where the caller already holds the full transfer, so no
     * lookup is needed on start.
     */
    public static Intent getStartIntent(Context context, FundTransferMergeData transferData) {

        Intent intent = new Intent(context, FundTransferDetailActivity.class);
        intent.putExtra(PARAM_FUND_TRANSFER, transferData);
        return intent;
    }

    /**
     * Builds the intent for the case where only a charge id is known; onCreate then loads the
     * transfer before building the UI.
     */
    public static Intent getStartIntent(Context context, String chargeIn) {

        Intent intent = new Intent(context, FundTransferDetailActivity.class);
        intent.putExtra(PARAM_CHARGE_ID, chargeIn);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer_detail);
        // Three outcomes: a parcelable transfer initializes at once, a non-empty charge id starts
        // an async load that calls init later, and neither closes the activity.
        mData = getIntent().getParcelableExtra(PARAM_FUND_TRANSFER);
        if (mData == null) {
            String chargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
            if (!TextUtils.isEmpty(chargeId))
                loadTransformData(chargeId);
            else
                finish();
        } else
            init();
    }

    /**
     * Order matters: views must exist before initData fills them, and the account dialog created
     * in initView must exist before loadFundAccount feeds it data.
     */
    private void init() {
        initView();
        initData();
        loadFundAccount();
    }

    /**
     * Looks the transfer up by charge id and builds the merge data from the returned array; init
     * runs only on success, so on failure the screen stays open with a toast and no fields filled.
     */
    private void loadTransformData(String chargeId) {
        addDisposable(APIServiceManager.getInstance().getUserChargeService().getFundTransferCharge(this, chargeId)
                .map(new Function<UserCharge[], FundTransferMergeData>() {
                    @Override
                    public FundTransferMergeData apply(UserCharge[] userCharges) throws Exception {
                        // Passes the first three array elements in order; an array shorter than
                        // three throws here, which RxJava routes to the error consumer below.
                        return new FundTransferMergeData(userCharges[0], userCharges[1], userCharges[2]);
                    }
                }).compose(JZApp.<FundTransferMergeData>workerSThreadChange())
                .subscribe(new Consumer<FundTransferMergeData>() {
                    @Override
                    public void accept(FundTransferMergeData data) throws Exception {
                        mData = data;
                        init();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("未找到该转账记录！");
                        log.e("loadTransformData failed!", throwable);
                    }
                }));
    }

    /**
     * Wires the input fields and buttons; the amount and fee watchers both call onFeeChange after
     * each edit, so the fee tip follows every keystroke in either field.
     */
    private void initView() {
        mRootView = findViewById(R.id.container);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setToolbarTitleCenter(toolbar);
        mFundAccountDialog = new FundAccountDialog(getContext(), this);
        final ClearEditText money = ViewHolder.get(mRootView, R.id.transfer_money);
        final ClearEditText fee = ViewHolder.get(mRootView, R.id.transfer_fee_money);
        final ClearEditText memo = ViewHolder.get(mRootView, R.id.transfer_memo);
        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the decimal point, as Utility.limitEditTextNum is
                // called with 2.
                Utility.limitEditTextNum(money, s, 2);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onFeeChange();
            }
        });

        fee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Utility.limitEditTextNum(fee, s, 2);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onFeeChange();
            }
        });

        memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the memo back to its first 300 characters and moves the cursor to the end;
                // setting the text fires this watcher again, but the length is then 300, so it
                // does not repeat.
                if (s.length() > 300) {
                    CharSequence sub = s.subSequence(0, 300);
                    memo.setText(sub);
                    memo.setSelection(sub.length());
                    showToast("不能超过300个字哦");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_out_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_in_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.transfer_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.transfer_save).setOnClickListener(this);
    }

    /**
     * Fills the views from mData; the amount comes from the out charge, an absent fee charge
     * leaves the fee field empty, and memo and date are also read from the out charge only.
     */
    private void initData() {
        if (mData == null)
            return;
        UserCharge outCharge = mData.getUcOut();
        UserCharge inCharge = mData.getUcIn();
        UserCharge feeCharge = mData.getUcFee();
        double money = outCharge.getMoney();

        ClearEditText etMoney = ViewHolder.get(mRootView, R.id.transfer_money);
        ClearEditText etFeeMoney = ViewHolder.get(mRootView, R.id.transfer_fee_money);
        TextView memo = ViewHolder.get(mRootView, R.id.transfer_memo);
        TextView dateView = ViewHolder.get(mRootView, R.id.transfer_date);
        // Setting these texts fires the watchers from initView, so onFeeChange runs here with
        // mLeftMoney still 0.
        etMoney.setText(Utility.formatMoney(money));
        etMoney.setSelection(etMoney.length());
        etFeeMoney.setText(feeCharge == null ? "" : Utility.formatMoney(feeCharge.getMoney()));
        memo.setText(outCharge.getMemo());
        dateView.setText(DateUtil.formatDate(outCharge.getDate()));
        JZImageView accountOutIcon = ViewHolder.get(mRootView, R.id.account_out_icon);
        TextView accountOutName = ViewHolder.get(mRootView, R.id.account_out_name);
        JZImageView accountInIcon = ViewHolder.get(mRootView, R.id.account_in_icon);
        TextView accountInName = ViewHolder.get(mRootView, R.id.account_in_name);
        updateFundIcon(outCharge.getFundAccount().getColorIcon(), accountOutIcon);
        updateFundIcon(inCharge.getFundAccount().getColorIcon(), accountInIcon);
        accountOutName.setText(outCharge.getFundAccount().getAccountName());
        accountInName.setText(inCharge.getFundAccount().getAccountName());
    }

    private void updateFundIcon(String imageName, JZImageView iconView) {
        iconView.setImageName(imageName);
    }

    /**
     * Loads the current user's fund accounts into the account dialog; it does not touch
     * mLeftMoney, so no balance is shown until an out account is chosen.
     */
    private void loadFundAccount() {
        String userId = JZApp.getCurrentUser().getUserId();
        addDisposable(APIServiceManager.getInstance().getFundAccountService().getUserFundAccounts(getApplicationContext(), userId).compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        mFundAccountDialog.updateData(fundAccounts, null);
                        mFundAccountDialog.setSelectedAccount(-1);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("读取数据失败!");
                        log.e("loadFundAccount failed->", throwable);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // The two account containers differ only in the side they mark in mCurrentShowOut; saving
        // logs a statistics event before validation runs.
        switch (v.getId()) {
            case R.id.account_in_container:
                mCurrentShowOut = false;
                isSelectAccount = true;
                showAccountDialog(false);
                break;
            case R.id.account_out_container:
                mCurrentShowOut = true;
                isSelectAccount = true;
                showAccountDialog(true);
                break;
            case R.id.transfer_date:
                showDatePickerDialog();
                break;
            case R.id.transfer_save:
                JZSS.onEvent(JZApp.getAppContext(), "fund_transform_edit", "编辑转账记录");
                checkAndSave();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * Preselects the account currently on the clicked side so the dialog opens on the existing
     * choice.
     */
    private void showAccountDialog(boolean isClickOut) {
        if (isClickOut) {
            mFundAccountDialog.setSelectedAccount(mData.getUcOut().getFundAccount());
        } else {
            mFundAccountDialog.setSelectedAccount(mData.getUcIn().getFundAccount());
        }
        mFundAccountDialog.show();
    }

    private void showDatePickerDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
            mDatePickerDialog.setTitle("转账日期");
        }
        // Opens the picker on the out charge's date when it has one; otherwise the dialog keeps
        // whatever date it had.
        if (mData.getUcOut().getDate() != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(mData.getUcOut().getDate());
            mDatePickerDialog.setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), false);
        }
        mDatePickerDialog.show();
    }

    /**
     * Validates the inputs and writes them into mData before the async account check; the amount
     * must parse to a non-zero value and be strictly greater than the fee, so amount 10 with fee
     * 10 is rejected.
     */
    private void checkAndSave() {
        if (mData == null) {
            return;
        }
        ClearEditText etMoney = ViewHolder.get(mRootView, R.id.transfer_money);
        ClearEditText etFeeMoney = ViewHolder.get(mRootView, R.id.transfer_fee_money);
        ClearEditText etMemo = ViewHolder.get(mRootView, R.id.transfer_memo);
        String moneyString = etMoney.getText().toString().trim();
        if (TextUtils.isEmpty(moneyString) || Utility.parseMoney(moneyString) == 0.0) {
            showToast("请输入有效金额");
        } else {
            // An empty fee field counts as 0.0, so a transfer with no fee passes the amount check
            // whenever the amount is positive.
            double feeMoney = etFeeMoney.length() == 0? 0.0 : Utility.parseMoney(etFeeMoney.getText().toString());
            double transferMoney = Utility.parseMoney(moneyString);
            if (transferMoney <= feeMoney){
                showToast("转账金额不可少于手续费金额！");
                return;
            }
            mData.getUcOut().setMemo(etMemo.getText().toString());
            mData.getUcIn().setMemo(etMemo.getText().toString());
            // Both sides carry the same amount; the fee is kept in its own charge and never
            // subtracted from these.
            mData.getUcOut().setMoney(transferMoney);
            mData.getUcIn().setMoney(transferMoney);

            // An existing fee charge is dropped when the fee is now 0; otherwise it is moved to
            // the current out account with the new amount.
            if (mData.getUcFee()!= null) {
                if (feeMoney == 0.0)
                    mData.setUcFee(null);
                else {
                    mData.getUcFee().setFundAccount(mData.getUcOut().getFundAccount());
                    mData.getUcFee().setMoney(feeMoney);
                    mData.getUcFee().setOperationType(1);
                }
            } else {
                // Build a new fee charge whose id shares the transfer's id prefix with a "_29" suffix
                UserCharge in = mData.getUcIn();
                String chargeId;
                // Example: in charge id "abc_2" gives "abc_29", while "abc" with no underscore
                // gives "abc_29" too, since only the text after the last underscore is replaced.
                int index = in.getChargeId().lastIndexOf("_");
                if (index != -1)
                    chargeId = in.getChargeId().substring(0, index) + "_29";
                else
                    chargeId = in.getChargeId() + "_29";
                // The new fee charge copies user, type id, memo and date from the in charge, but
                // takes its account and client add date from the out charge.
                Date currentDate = new Date();
                UserCharge fee = new UserCharge(chargeId);
                fee.setMoney(feeMoney);
                fee.setUserId(in.getUserId());
                fee.setFundAccount(mData.getUcOut().getFundAccount());
                fee.setBillId("29");
                fee.setType(5);
                fee.setTypeId(in.getTypeId());
                fee.setMemo(in.getMemo());
                fee.setDate(in.getDate());
                fee.setClientAddDate(mData.getUcOut().getClientAddDate());
                fee.setOperationType(1);
                fee.setDetailTime(DateUtil.getHourMinuteFormat().format(currentDate));
                fee.setUpdateTime(currentDate);
                mData.setUcFee(fee);
            }
            // Runs for both the reused and the new fee charge, so the fee always ends up with the
            // out charge's date, even after a date change.
            if (mData.getUcFee() != null)
                mData.getUcFee().setDate(mData.getUcOut().getDate());

            checkFundIsDelete(true);
        }
    }

    /**
     * Looks up both accounts by id and waits for both results through zipWith before deciding; the
     * out account is checked first, so when both are missing only the out message appears.
     */
    private void checkFundIsDelete(final boolean isSave) {
        String userId = JZApp.getCurrentUser().getUserId();
        final FundAccount outFa = mData.getUcOut().getFundAccount();
        final FundAccount inFa = mData.getUcIn().getFundAccount();
        FundAccountService service = APIServiceManager.getInstance().getFundAccountService();
        addDisposable(service.getFundAccountById(this, userId, outFa.getFundId())
                .zipWith(service.getFundAccountById(this, userId, inFa.getFundId()),
                        new BiFunction<Optional<FundAccount>, Optional<FundAccount>, Pair<FundAccount, FundAccount>>() {
                            @Override
                            public Pair<FundAccount, FundAccount> apply(Optional<FundAccount> optionalOut, Optional<FundAccount> optionalIn) {
                                // opGet yields null for an account that was not found, which the
                                // null checks below treat as deleted.
                                return Pair.create(optionalOut.opGet(), optionalIn.opGet());
                            }
                        }).subscribe(new Consumer<Pair<FundAccount, FundAccount>>() {
                    @Override
                    public void accept(Pair<FundAccount, FundAccount> pair) {
                        if (pair.first == null) {
                            showToast(outFa.getAccountName() + "账户已删除，请重新选择账户");
                        } else if (pair.second == null) {
                            showToast(inFa.getAccountName() + "账户已删除，请重新选择账户");
                        } else {
                            updateTransferCharge(true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("getFundAccountById failed->", throwable);
                        showToast("账户不存在");
                    }
                }));
    }

    /**
     * Sends all three charges to the transfer service; isModify is true when saving and false from
     * the delete dialog, and it also picks the success and failure messages.
     */
    private void updateTransferCharge(final boolean isModify) {
        addDisposable(APIServiceManager.getInstance().getTransferCycleService().modifyOrDeleteTransferCharge(this,
                mData.getUcOut(), mData.getUcIn(), mData.getUcFee(), isModify)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // Only a positive count posts the change event and closes the screen; a
                        // result of 0 leaves the screen open with no message.
                        if (integer > 0) {
                            showToast(isModify ? "修改成功" : "删除成功");
                            JZApp.getEBus().post(new TransferChargeChangeEvent());
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast(isModify ? "修改失败" : "删除失败");
                        log.e("modifyOrDeleteTransferCharge failed->", throwable);
                    }
                }));
    }

    /**
     * Asks for confirmation first; only the positive button starts the delete through
     * updateTransferCharge(false).
     */
    private void showDeleteDialog() {
        if (mData == null)
            return;
        new JZAlertDialog(this)
                .setMessage("确定删除该项记录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateTransferCharge(false);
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

    /**
     * Writes the chosen account into the side that onClick marked and refreshes that side's name
     * and icon; choosing an out account also reloads its balance for the fee tip.
     */
    @Override
    public void onFundAccountChoose(FundAccount fundAccount) {
        if (fundAccount == null)
            return;

        if (isSelectAccount) {
            TextView name;
            JZImageView icon;
            if (mCurrentShowOut) {
                name = ViewHolder.get(mRootView, R.id.account_out_name);
                icon = ViewHolder.get(mRootView, R.id.account_out_icon);
                mData.getUcOut().setFundAccount(fundAccount);
                loadTransferOutFundAccountMoney(fundAccount);
            } else {
                name = ViewHolder.get(mRootView, R.id.account_in_name);
                icon = ViewHolder.get(mRootView, R.id.account_in_icon);
                mData.getUcIn().setFundAccount(fundAccount);
            }
            name.setText(fundAccount.getAccountName());
            icon.setImageName(fundAccount.getColorIcon());
        }
    }

    /**
     * Fetches the out account's balance and stores it in mLeftMoney; a balance of 0 or less hides
     * the balance text and the all-in button.
     */
    private void loadTransferOutFundAccountMoney(FundAccount fundAccount) {
        final TextView tvLeftMoney = ViewHolder.get(mRootView, R.id.fund_left_money);
        final TextView tvAllIn = ViewHolder.get(mRootView, R.id.fund_left_money_all_in);
        String fundId = fundAccount.getFundId();
        String userId = mData.getUcOut().getUserId();
        final EditText allMoney = ViewHolder.get(mRootView, R.id.transfer_money);
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getFundAccountMoney(this, userId, fundId).compose(JZApp.<Double>workerSThreadChange())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double leftMoney) throws Exception {
                        mLeftMoney = leftMoney;
                        if (leftMoney <= 0.0) {
                            tvLeftMoney.setVisibility(View.GONE);
                            tvAllIn.setVisibility(View.GONE);
                        } else {
                            String ts = Utility.formatMoneyWithTS(leftMoney);
                            final String norMoney = Utility.formatMoney(leftMoney);
                            tvLeftMoney.setText("余额" + ts + "元");
                            tvLeftMoney.setVisibility(View.VISIBLE);
                            tvAllIn.setVisibility(View.VISIBLE);
                            tvAllIn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Putting the balance into the amount field fires its watcher,
                                    // so onFeeChange rechecks the tip against the new amount.
                                    allMoney.setText(norMoney);
                                }
                            });
                        }
                    }
                }));
    }

    /**
     * Picks the fee tip from the amount, the fee and mLeftMoney; an empty field counts as 0 and
     * any parse exception leaves the tip as it was.
     */
    private void onFeeChange() {
        double money;
        double feeMoney;

        EditText moneyText = ViewHolder.get(mRootView, R.id.transfer_money);
        EditText feeText = ViewHolder.get(mRootView, R.id.transfer_fee_money);
        TextView feeTip = ViewHolder.get(mRootView, R.id.fund_transfer_dest_get);
        try {
            if (moneyText.length() > 0)
                money = Utility.parseMoney(moneyText.getText().toString());
            else
                money = 0.0;
            if (feeText.length() > 0)
                feeMoney = Utility.parseMoney(feeText.getText().toString());
            else
                feeMoney = 0.0;
        } catch (Exception e) {
            return;
        }

        // With balance 100 and amount 80: an empty fee hides the tip (100-80-0=20); fee 30 shows
        // the over-balance text (100-80-30=-10); fee 10 shows the extra-fee text.
        if (feeText.length() <= 0 && (mLeftMoney < 0.0 || mLeftMoney - money - feeMoney >= 0.0)) {
            feeTip.setVisibility(View.GONE);
            return;
        }
        feeTip.setVisibility(View.VISIBLE);
        // The over-balance text is only chosen for a positive balance; otherwise a visible tip
        // shows the extra-fee text.
        if (mLeftMoney > 0.0 && mLeftMoney - money - feeMoney < 0.0) {
            feeTip.setVisibility(View.VISIBLE);
            feeTip.setText("转账与手续费合计金额已超余额");
        } else
            feeTip.setText("手续费将额外扣取");
    }

    /**
     * Rejects any day after today and allows today itself, since both calendars go through
     * DateUtil.setDayZeroTime before the comparison.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        calendar.set(year, month, day);
        Calendar now = Calendar.getInstance();
        DateUtil.setDayZeroTime(now);
        if (calendar.getTime().after(now.getTime())) {
            showToast("转账日期不可大于当前时间");
        } else {
            TextView selectedDate = ViewHolder.get(mRootView, R.id.transfer_date);
            selectedDate.setText(DateUtil.formatDate(calendar.getTime()));
            // Only the out and in charges get the new date here; the fee charge takes it from the
            // out charge when checkAndSave runs.
            mData.getUcOut().setDate(calendar.getTime());
            mData.getUcIn().setDate(calendar.getTime());
        }
    }
}
