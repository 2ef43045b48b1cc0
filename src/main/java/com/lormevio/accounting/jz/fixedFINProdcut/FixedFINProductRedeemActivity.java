/*
 * Records, edits, shows or deletes one partial redemption of a fixed finance product as a set of
 * linked charges: one on the product's own fund, one on the chosen target fund and an optional
 * poundage charge on the product's fund. handleIntent decides between a new record and an existing
 * one, and initViewData then fills the screen. For an existing record the sibling charges are
 * fetched and sorted by setChargeInfo. checkAndSave validates the amount against the product money
 * and its change history before handing all charges to addModifyDelete. mRedeemDate is written
 * only through onDateSelected, and the shared fund account dialog sets mTargetFund.
 */
package com.lormevio.accounting.jz.fixedFINProdcut;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * FixedFINProductRedeemActivity 定期理财赎回
 */
public class FixedFINProductRedeemActivity extends BaseActivity
        implements View.OnClickListener, FundAccountDialog.IFundAccountChoose, DateTimePickerDialog.IDateSelectedCallback {

    /**
     * Intent extra keys read back by handleIntent; the product is passed as a Parcelable and the
     * charge id is empty or absent for a new redemption.
     */
    public static final String PARAM_FIN_PRODUCT = "PARAM_FIN_PRODUCT";
    public static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";

    /**
     * Which of the three charges was opened for editing; stored in modifyChargeType and used by
     * setChargeInfo and getModifyCharge.
     */
    public static final int TYPE_THIS_CHARGE = 16;
    public static final int TYPE_TARGET_CHARGE = 17;
    public static final int TYPE_POUNDAGE_CHARGE = 18;

    private View mRootView;

    /**
     * The redemption's charges; each is null until loaded from the store or created in
     * addFixedFINProductRedeem, and mPoundageCharge may stay null when no poundage exists.
     */
    private UserCharge mThisCharge;
    private UserCharge mTargetCharge;
    private UserCharge mPoundageCharge;

    private FixedFinanceProduct mFINProduct;
    /**
     * The product's change charges, filled asynchronously; checkAndSave refuses to run while this
     * is still null.
     */
    private List<UserCharge> mChangeChargeList;

    /**
     * True when a charge id arrived in the intent; it switches the screen between adding and
     * modifying or viewing.
     */
    private boolean isModify;
    /**
     * Day chosen for the redemption; onDateSelected only assigns it after its range checks pass,
     * and it is stamped onto every charge that is saved.
     */
    private Date mRedeemDate;
    /**
     * One of the TYPE_ constants, set only in modify mode from the charge that was opened.
     */
    private int modifyChargeType;

    /**
     * Receiving fund chosen in the account dialog; it is assigned to the target charge on both add
     * and modify.
     */
    private FundAccount mTargetFund;
    private FundAccountDialog mAccountDialog;
    private DateTimePickerDialog mDatePickerDialog;

    /**
     * Builds the launch intent; pass a null or empty chargeId to create a new redemption, or an
     * existing charge id to edit it.
     */
    public static Intent getStartIntent(Context context, FixedFinanceProduct product, String chargeId) {
        Intent intent = new Intent(context, FixedFINProductRedeemActivity.class);
        intent.putExtra(PARAM_FIN_PRODUCT, product);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_fin_product_redeem);
        // handleIntent must run first because loadChangedChargeForCheck queries by mFINProduct.
        handleIntent(getIntent());
        loadChangedChargeForCheck();
        // Subscriptions are registered through addDisposable so they are tied to this screen's
        // disposables.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // On any product event the product is re-read by id, and the screen closes once it
                // reports the product as ended.
                if (o instanceof FixedFINProductEvent) {
                    FixedFINProductEvent event = (FixedFINProductEvent) o;
                    addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                            .getFixedFINProductById(getContext(), event.productId)
                            .compose(JZApp.workerSThreadChange())
                            .subscribe(new Consumer<Optional<FixedFinanceProduct>>() {
                                @Override
                                public void accept(Optional<FixedFinanceProduct> fixedFinanceProductOptional) throws Exception {
                                    FixedFinanceProduct product = null;
                                    if (fixedFinanceProductOptional.isPresent()) {
                                        product = fixedFinanceProductOptional.get();
                                    }
                                    if (product != null) {
                                        if (product.getIsEnd() == 1) {
                                            finish();
                                        }
                                    }
                                }
                            }));
                } else if (o instanceof FundAccountChangeEvent) {
                    // When a fund account changes elsewhere, the account list is reloaded with
                    // that account as the dialog's default.
                    loadFundAccount(((FundAccountChangeEvent) o).fundAccount);
                }
            }
        }));
    }

    /**
     * Reads the product and, in modify mode, loads the opened charge first, so initViewData runs
     * only after that charge is known.
     */
    private void handleIntent(Intent intent) {
        mFINProduct = intent.getParcelableExtra(PARAM_FIN_PRODUCT);
        if (mFINProduct == null) {
            showToast("数据异常");
            finish();
            return;
        }
        String chargeId = intent.getStringExtra(PARAM_CHARGE_ID);
        // An empty or missing charge id means a new redemption.
        isModify = !TextUtils.isEmpty(chargeId);
        if (isModify) {
            addDisposable(APIServiceManager.getInstance().getUserChargeService()
                    .getChargeRecordById(FixedFINProductRedeemActivity.this, chargeId)
                    .compose(JZApp.workerSThreadChange())
                    .subscribe(new Consumer<Optional<UserCharge>>() {
                        @Override
                        public void accept(Optional<UserCharge> optional) throws Exception {
                            // A missing charge ends the screen, because every later step in modify
                            // mode depends on it.
                            if (optional.opGet() == null) {
                                showToast("数据异常");
                                finish();
                                return;
                            }
                            UserCharge charge = optional.opGet();
                            // A charge on the product's own fund is either the poundage charge
                            // (bill "20") or the redeemed-money charge; a charge on any other fund
                            // is taken as the target charge.
                            if (chargeInFixedFINProductFund(charge)) {
                                if (chargeIsPoundage(charge)) {
                                    mPoundageCharge = charge;
                                    modifyChargeType = TYPE_POUNDAGE_CHARGE;
                                } else {
                                    mThisCharge = charge;
                                    modifyChargeType = TYPE_THIS_CHARGE;
                                }
                            } else {
                                mTargetCharge = charge;
                                modifyChargeType = TYPE_TARGET_CHARGE;
                            }
                            initViewData();
                        }
                    }));
        } else {
            initViewData();
        }
    }

    /**
     * Three modes: new (defaults only), modify while the product is still running (editable), and
     * a product that has ended (read-only via setRedeemInfo).
     */
    private void initViewData() {
        initView();
        setDefDate();
        if (!isModify) {
            loadFundAccount(mFINProduct.getTargetFund());
        } else {
            // An ended product may not have its redemption changed, so only the read-only view is
            // built.
            if (mFINProduct.getIsEnd() == 0)
                initModify();
            else
                setRedeemInfo();
        }
    }

    /**
     * Loads the product's change charges used by checkAndSave to compute how much can be redeemed;
     * checkAndSave calls it again if the first load has not arrived.
     */
    private void loadChangedChargeForCheck() {
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .getFfpChangedCharges(this, mFINProduct)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> userCharges) throws Exception {
                        mChangeChargeList = userCharges;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure mChangeChargeList stays null, so a later save shows the
                        // loading message and retries this load.
                        showToast("读取数据失败");
                        log.e("getFfpChangedCharges->", throwable);
                    }
                }));
    }

    private void initView() {
        mRootView = findViewById(R.id.root_view);
        Toolbar t = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(t);

        // With a translucent status bar the toolbar is pushed down by the status bar height so its
        // content is not drawn underneath.
        if (translucentStatus()) {
            t.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }

        EditText money = ViewHolder.get(mRootView, R.id.money);
        EditText poundage = ViewHolder.get(mRootView, R.id.poundage);
        onEditTextChange(money);
        onEditTextChange(poundage);

        // The switch only shows or hides the poundage input; checkAndSave reads poundage only
        // while that container is visible.
        SwitchCompat compat = ViewHolder.get(mRootView, R.id.poundage_switch);
        compat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ViewHolder.get(mRootView, R.id.container_poundage).setVisibility(View.VISIBLE);
                } else {
                    ViewHolder.get(mRootView, R.id.container_poundage).setVisibility(View.GONE);
                }
            }
        });

        // Delete is offered only when editing an existing record.
        ViewHolder.get(mRootView, R.id.delete).setVisibility(isModify ? View.VISIBLE : View.GONE);
        ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.save).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_target_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_date).setOnClickListener(this);
    }

    /**
     * Loads the opened charge's siblings, sorts them into the three fields, then fills the
     * editable form.
     */
    private void initModify() {
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .getFfpRedeemAdditionCharges(this, getModifyCharge())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> userCharges) throws Exception {
                        setChargeInfo(userCharges);
                        setModifyInfo();
                    }
                }));
    }

    /**
     * Takes the siblings of the opened charge, one or two of them, and assigns each to the field
     * the opened charge does not already fill. With one sibling it is the other half of the money
     * pair: the redeemed charge if the target was opened, otherwise the target. With two siblings
     * the bill id tells them apart: "20" is poundage and "15" marks the target. For example, if
     * the poundage charge was opened and the siblings are bills "15" and another, the "15" one
     * becomes mTargetCharge and the other becomes mThisCharge. The list must hold at least one
     * charge.
     */
    private void setChargeInfo(List<UserCharge> charges) {
        if (charges.size() == 1) {
            if (modifyChargeType == TYPE_TARGET_CHARGE) {
                mThisCharge = charges.get(0);
            } else {
                mTargetCharge = charges.get(0);
            }
        } else {
            UserCharge charge0 = charges.get(0);
            UserCharge charge1 = charges.get(1);
            if (modifyChargeType == TYPE_POUNDAGE_CHARGE) {
                if (charge0.getBillId().equals("15")) {
                    mTargetCharge = charge0;
                    mThisCharge = charge1;
                } else {
                    mThisCharge = charge0;
                    mTargetCharge = charge1;
                }
            } else if (modifyChargeType == TYPE_THIS_CHARGE) {
                if (charge0.getBillId().equals("20")) {
                    mPoundageCharge = charge0;
                    mTargetCharge = charge1;
                } else {
                    mTargetCharge = charge0;
                    mPoundageCharge = charge1;
                }
            } else {
                if (charge0.getBillId().equals("20")) {
                    mPoundageCharge = charge0;
                    mThisCharge = charge1;
                } else {
                    mThisCharge = charge0;
                    mPoundageCharge = charge1;
                }
            }
        }
    }

    /**
     * Read-only display for an ended product: fields are greyed and disabled, editing controls are
     * hidden, and the values are filled once the sibling charges load.
     */
    private void setRedeemInfo() {
        final EditText money = ViewHolder.get(mRootView, R.id.money);
        final TextView account = ViewHolder.get(mRootView, R.id.account_type_name);
        final TextView date = ViewHolder.get(mRootView, R.id.date);
        final TextView memo = ViewHolder.get(mRootView, R.id.memo);
        setTextColor(money, account, date, memo);
        money.setEnabled(false);
        account.setEnabled(false);
        ViewHolder.get(mRootView, R.id.container_target_account).setEnabled(false);
        ViewHolder.get(mRootView, R.id.container_date).setEnabled(false);
        ViewHolder.get(mRootView, R.id.delete).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.save).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.container_poundage).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.account_type_icon).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.ic_account_arrow).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.ic_date_arrow).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.poundage_switch).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.poundage_money).setVisibility(View.VISIBLE);
        // The fields are filled only after setChargeInfo, because the opened charge alone may not
        // be the one that holds money, account or memo.
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .getFfpRedeemAdditionCharges(this, getModifyCharge())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                    @Override
                    public void accept(List<UserCharge> changes) throws Exception {
                        setChargeInfo(changes);
                        money.setText(Utility.formatMoneyWithTS(mThisCharge.getMoney()));
                        account.setText(mTargetCharge.getFundAccount().getAccountName());
                        // The poundage row is shown only when a poundage charge exists.
                        if (mPoundageCharge == null) {
                            ViewHolder.get(mRootView, R.id.poundage_container).setVisibility(View.GONE);
                        } else {
                            ViewHolder.get(mRootView, R.id.poundage_container).setVisibility(View.VISIBLE);
                            TextView mPoundageMoney = ViewHolder.get(mRootView, R.id.poundage_money);
                            mPoundageMoney.setText(Utility.formatMoneyWithTS(mPoundageCharge.getMoney()));
                        }
                        date.setText(DateUtil.formatDate(mThisCharge.getDate()));
                        // The memo row is hidden when the redemption has no memo.
                        if (TextUtils.isEmpty(mThisCharge.getMemo())) {
                            ViewHolder.get(mRootView, R.id.layout_memo).setVisibility(View.GONE);
                        } else {
                            ViewHolder.get(mRootView, R.id.layout_memo).setVisibility(View.VISIBLE);
                            memo.setText(mThisCharge.getMemo());
                        }
                    }
                }));
    }

    /**
     * Returns the field matching modifyChargeType, which is the charge that was opened from the
     * intent.
     */
    private UserCharge getModifyCharge() {
        return modifyChargeType == TYPE_THIS_CHARGE ? mThisCharge : modifyChargeType == TYPE_TARGET_CHARGE ? mTargetCharge : mPoundageCharge;
    }

    /**
     * Applies the skin's secondary text colour so the read-only values look different from
     * editable ones.
     */
    private void setTextColor(TextView... views) {
        int color = Utility.getSkinColor(this, R.color.skin_color_text_second);
        for (TextView mTextView : views) {
            mTextView.setTextColor(color);
        }
    }

    /**
     * Fills the editable form from the loaded charges; it relies on setChargeInfo having set
     * mThisCharge and mTargetCharge.
     */
    private void setModifyInfo() {
        final EditText money = ViewHolder.get(mRootView, R.id.money);
        money.setText(Utility.formatMoney(mThisCharge.getMoney()));
        // Puts the cursor at the end of the prefilled amount.
        money.setSelection(money.length());

        SwitchCompat compat = ViewHolder.get(mRootView, R.id.poundage_switch);
        // The switch and the poundage container are set together so that checkAndSave, which
        // checks container visibility, includes poundage exactly when a poundage charge exists.
        if (mPoundageCharge != null) {
            compat.setChecked(true);
            ViewHolder.get(mRootView, R.id.container_poundage).setVisibility(View.VISIBLE);
            final EditText mPoundage = ViewHolder.get(mRootView, R.id.poundage);
            mPoundage.setText(Utility.formatMoney(mPoundageCharge.getMoney()));
            TextView mHeadMoney = ViewHolder.get(mRootView, R.id.head_money);
        } else {
            compat.setChecked(false);
            ViewHolder.get(mRootView, R.id.container_poundage).setVisibility(View.GONE);
        }

        final EditText memo = ViewHolder.get(mRootView, R.id.memo);
        memo.setText(mThisCharge.getMemo());
        // The stored target account becomes the dialog default unless checkAccount rejects it.
        loadFundAccount(checkAccount(mTargetCharge.getFundAccount()));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mThisCharge.getDate());
        // The stored date goes through onDateSelected, so it is shown only if it still passes the
        // send-date and today checks.
        onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
    }


    /**
     * 转入账户检查：operationType 为 2 的账户不作为默认账户
     */
    private FundAccount checkAccount(FundAccount account) {
        // Returns null for such accounts, so loadFundAccount passes no default account to the
        // dialog.
        return (account != null && account.getOperationType() == 2) ? null : account;
    }

    /**
     * Attached to both the amount and the poundage field, so editing either one refreshes the
     * total shown in the header.
     */
    private void onEditTextChange(final EditText et) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The input is limited through Utility before the total is recalculated from the
                // field contents.
                Utility.limitEditTextNum(et, s, 2);
                setMoneyText();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows the amount plus the poundage as the actual deduction; an empty field counts as 0, so
     * 100 and 2.5 give 102.5 and 100 with an empty poundage gives 100.
     */
    private void setMoneyText() {
        EditText mShouldMoney = ViewHolder.get(mRootView, R.id.money);
        EditText mPoundageMoney = ViewHolder.get(mRootView, R.id.poundage);
        TextView mHeadMoney = ViewHolder.get(mRootView, R.id.head_money);
        double realMoney = (!TextUtils.isEmpty(mShouldMoney.getText().toString()) ? Utility.parseMoney(mShouldMoney.getText().toString()) : 0)
                + (!TextUtils.isEmpty(mPoundageMoney.getText().toString()) ? Utility.parseMoney(mPoundageMoney.getText().toString()) : 0);
        mHeadMoney.setText(Utility.getEmphasizeText(this, "实际扣款%s元", Utility.formatMoneyWithTS(realMoney)));
    }

    /**
     * Creates the shared account dialog on first use, then loads the current user's fund accounts
     * and passes them to the dialog with defFA as its default.
     */
    private void loadFundAccount(final FundAccount defFA) {
        if (mAccountDialog == null) {
            mAccountDialog = new FundAccountDialog(this, this);
        }
        addDisposable(APIServiceManager.getInstance().getFundAccountService().getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.workerSThreadChange()).subscribe(
                        new Consumer<List<FundAccount>>() {
                            @Override
                            public void accept(List<FundAccount> fundAccountList) {
                                mAccountDialog.updateData(fundAccountList, defFA);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                log.e("load FundAccount failed ->", throwable);
                                showToast("读取数据失败！");
                            }
                        })
        );
    }

    /**
     * Default date is today's start of day when the product started before it, otherwise the
     * product start date; for a product that starts in the future this falls to onDateSelected's
     * range checks.
     */
    private void setDefDate() {
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        Date startDate = mFINProduct.getStartDate();
        if (startDate.before(calendar.getTime())) {
            onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        } else {
            calendar.setTime(startDate);
            onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        }
    }

    /**
     * Routes clicks from the four controls registered in initView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_target_account:
                showAccountDialog();
                break;
            case R.id.container_date:
                showDatePickerDialog();
                break;
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.save:
                checkAndSave();
                break;
        }
    }

    /**
     * After confirmation, all charges of this redemption are sent with operation type 2, which is
     * the delete path.
     */
    private void showDeleteDialog() {
        new JZAlertDialog(this)
                .setMessage("您确定要删除该条赎回记录吗")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        addModifyDelete(2);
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
     * Validates the form and then adds, modifies or redirects to settlement. The available amount
     * is the product money plus every bill "15" change dated on or before mRedeemDate, minus every
     * other change dated on or before it. The surplus counts all changes regardless of date.
     * Example: money 1000, a "15" change of 200 before the redeem date and another change of 300
     * after it give a cap of 1200 and a surplus of 900; redeeming 1100 passes the cap, but 900 -
     * 1100 is not positive, so the settle prompt opens instead of saving.
     */
    private void checkAndSave() {
        double mAmountMoney = 0;
        double redeemMoney = 0;
        double poundageMoney = 0;
        double ffpSurplus;
        double tempSum = 0;
        String money = ((EditText) ViewHolder.get(mRootView, R.id.money)).getText().toString();
        if (TextUtils.isEmpty(money)) {
            showToast("赎回金额不能为空哦");
            return;
        }
        redeemMoney = Utility.parseMoney(money);
        // Parsed zero is rejected separately from empty text.
        if (redeemMoney == 0.0) {
            showToast("赎回金额不能为零哦");
            return;
        }
        mAmountMoney += mFINProduct.getMoney();
        ffpSurplus = mFINProduct.getMoney() + tempSum;
        // The cap cannot be computed until the change list has loaded, so the save is refused and
        // the load is retried.
        if (mChangeChargeList == null) {
            showToast("数据加载中，请稍后再试");
            loadChangedChargeForCheck();
            return;
        }
        // The charges being edited are removed from the shared list so their old amounts are not
        // counted against the new ones; removal depends on UserCharge.equals, and the contains
        // checks make a repeated save harmless.
        if (isModify) {
            if (mChangeChargeList.contains(mThisCharge)) {
                mChangeChargeList.remove(mThisCharge);
            }
            if (mChangeChargeList.contains(mPoundageCharge)) {
                mChangeChargeList.remove(mPoundageCharge);
            }
        }
        // bill "15" adds to the product, other changes subtract; tempSum only counts changes up to the redeem date
        for (UserCharge charge : mChangeChargeList) {
            if (charge.getBillId().equals("15")) {
                ffpSurplus += charge.getMoney();
                if (!charge.getDate().after(mRedeemDate)) {
                    tempSum += charge.getMoney();
                }
            } else {
                ffpSurplus -= charge.getMoney();
                if (!charge.getDate().after(mRedeemDate)) {
                    tempSum -= charge.getMoney();
                }
            }
        }
        // Only changes up to the redeem date raise or lower the amount that can be redeemed on
        // that date.
        mAmountMoney = mAmountMoney + tempSum;
        if (redeemMoney > mAmountMoney) {
            showToast("赎回金额不能超过总金额哦");
            return;
        }

        // Poundage counts only while its input is visible, matching the switch.
        if (ViewHolder.get(mRootView, R.id.container_poundage).getVisibility() == View.VISIBLE) {
            String poundage = ((EditText) ViewHolder.get(mRootView, R.id.poundage)).getText().toString();
            if (!TextUtils.isEmpty(poundage)) {
                poundageMoney = Utility.parseMoney(poundage);
            }
        }
        String memo = ((EditText) ViewHolder.get(mRootView, R.id.memo)).getText().toString();
        // A redemption that would leave nothing in the product is not saved here; the user is
        // offered settlement instead.
        if (ffpSurplus - redeemMoney - poundageMoney <= 0) {
            showPromptDialog();
        } else {
            if (!isModify) {
                addFixedFINProductRedeem(redeemMoney, poundageMoney, memo);
            } else {
                modifyFixedFINProductRedeem(redeemMoney, poundageMoney, memo);
            }
        }
    }

    /**
     * A new redemption shares one random UUID across its charges, with suffixes _16 for the
     * product-fund charge, _15 for the target charge and _20 for poundage.
     */
    private void addFixedFINProductRedeem(double redeemMoney, double poundageMoney, String memo) {
        String chargeId = UUID.randomUUID().toString();
        mThisCharge = newUserCharge(chargeId + "_16", redeemMoney, memo);
        mThisCharge.setFundAccount(mFINProduct.getThisFund());

        mTargetCharge = newUserCharge(chargeId + "_15", redeemMoney, memo);
        mTargetCharge.setFundAccount(mTargetFund);

        // A poundage charge is created only for a non-zero amount.
        if (poundageMoney != 0) {
            mPoundageCharge = newUserCharge(chargeId + "_20", poundageMoney, memo);
            mPoundageCharge.setFundAccount(mFINProduct.getThisFund());
        }
        addModifyDelete(0);
    }

    /**
     * Updates the loaded charges in place and sends them with operation type 1.
     */
    private void modifyFixedFINProductRedeem(double redeemMoney, double poundageMoney, String memo) {
        mThisCharge.setMoney(redeemMoney);
        mThisCharge.setMemo(memo);
        mThisCharge.setDate(mRedeemDate);

        mTargetCharge.setMoney(redeemMoney);
        mTargetCharge.setMemo(memo);
        mTargetCharge.setDate(mRedeemDate);
        // The target fund is replaced with the dialog choice; the product-fund charges keep their
        // fund.
        mTargetCharge.setFundAccount(mTargetFund);

        // Poundage is updated if it existed; a new poundage charge is created only when the amount
        // is non-zero.
        if (mPoundageCharge != null) {
            mPoundageCharge.setMoney(poundageMoney);
            mPoundageCharge.setMemo(memo);
            mPoundageCharge.setDate(mRedeemDate);
        } else {
            if (poundageMoney != 0) {
                // The new poundage id reuses the record's shared prefix. For an id made by
                // addFixedFINProductRedeem, a 36-character UUID plus "_16", the first 37
                // characters are the UUID and the underscore, giving UUID_20.
                String chargeId = mThisCharge.getChargeId().substring(0, 37) + "20";
                mPoundageCharge = newUserCharge(chargeId, poundageMoney, memo);
                mPoundageCharge.setFundAccount(mFINProduct.getThisFund());
            }
        }
        addModifyDelete(1);
    }

    /**
     * Hands every charge of this redemption to the product service; redeemType is 0 from add, 1
     * from modify and 2 from delete, and mPoundageCharge may be null.
     */
    private void addModifyDelete(int redeemType) {
        addDisposable(APIServiceManager.getInstance().getFixedFINProductService()
                .addModifyDeleteFfpRedeem(this, mFINProduct, mThisCharge, mTargetCharge, mPoundageCharge, redeemType)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only a positive result notifies listeners and closes the screen.
                        if (integer > 0) {
                            JZApp.getEBus().post(new FixedFINProductEvent(1, mFINProduct.getProductId()));
                            finish();
                        }
                        // Runs after every result, including one that is not positive.
                        JZApp.doDelaySync();
                    }
                }));
    }

    /**
     * Shown when the redemption would use up the product; accepting opens the settlement screen
     * for this product.
     */
    private void showPromptDialog() {
        new JZAlertDialog(this)
                .setMessage("您部分赎回金额等于累计投资本金，是否立即结算该笔固收理财？")
                .setPositiveButton("立即结算", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(FixedFINProductEndActivity.getStartIntent(getContext(), mFINProduct, null));
                        dismissDialog();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog();
            }
        }).show();
    }

    /**
     * Every date field of a new charge is set from mRedeemDate, so onDateSelected must have set it
     * before any save.
     */
    private UserCharge newUserCharge(String chargeId, double money, String memo) {
        UserCharge charge = new UserCharge(chargeId);
        charge.setMoney(money);
        charge.setMemo(memo);
        charge.setDate(mRedeemDate);
        charge.setDetailTime(DateUtil.getHourMinuteFormat().format(mRedeemDate));
        charge.setClientAddDate(mRedeemDate);
        charge.setUpdateTime(mRedeemDate);
        return charge;
    }

    /**
     * Reuses the dialog created by loadFundAccount when one exists; a newly created one here has
     * no account list loaded yet.
     */
    private void showAccountDialog() {
        if (mAccountDialog == null) {
            mAccountDialog = new FundAccountDialog(this, this);
        }
        mAccountDialog.show();
    }

    /**
     * Creates the picker once, then presets it to mRedeemDate on every opening; mRedeemDate must
     * already be set.
     */
    private void showDatePickerDialog() {
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
            mDatePickerDialog.setTitle("选择日期");
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mRedeemDate);
        mDatePickerDialog.setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), true);
        mDatePickerDialog.show();
    }

    /**
     * Identifies charges booked on the product's own fund by comparing fund ids.
     */
    private boolean chargeInFixedFINProductFund(UserCharge charge) {
        return charge.getFundAccount().getFundId().equals(mFINProduct.getThisFund().getFundId());
    }

    /**
     * Bill id "20" marks the poundage charge here and in setChargeInfo.
     */
    private boolean chargeIsPoundage(UserCharge charge) {
        return charge.getBillId().equals("20");
    }

    /**
     * Dialog callback that sets the target fund and shows its name and icon; a null choice changes
     * nothing.
     */
    @Override
    public void onFundAccountChoose(FundAccount fundAccount) {
        if (fundAccount == null)
            return;
        TextView account_name = ViewHolder.get(mRootView, R.id.account_type_name);
        account_name.setText(fundAccount.getAccountName());
        JZImageView account_icon = ViewHolder.get(mRootView, R.id.account_type_icon);
        account_icon.setImageName(fundAccount.getColorIcon());
        mTargetFund = fundAccount;
    }

    /**
     * Accepts a day only between the product's send date and the start of today; a rejected day
     * shows a message and leaves mRedeemDate and the shown date unchanged.
     */
    @Override
    public void onDateSelected(int year, int month, int day) {
        Calendar selectedC = Calendar.getInstance();
        DateUtil.setDayZeroTime(selectedC);
        // The calendar's date is reset to the chosen day after its time of day has been cleared.
        selectedC.set(year, month, day);
        Date sDate = mFINProduct.getSendDate();
        if (selectedC.getTime().before(sDate)) {
            showToast("赎回日期不能早于初次转出日期");
            return;
        }
        Calendar currentC = Calendar.getInstance();
        DateUtil.setDayZeroTime(currentC);
        // Comparing with the start of today still allows today itself, since both values use the
        // same cleared time of day.
        if (selectedC.getTime().after(currentC.getTime())) {
            showToast("赎回日期不能晚于当前时间");
            return;
        }

        TextView date = ViewHolder.get(mRootView, R.id.date);
        date.setText(DateUtil.formatDate(selectedC.getTime()));
        // This is the only place mRedeemDate is written.
        mRedeemDate = selectedC.getTime();
    }
}
