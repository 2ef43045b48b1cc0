/*
 * A screen for adding, editing, deleting or viewing one addition to a fixed finance product that
 * arrives as a Parcelable extra. Each addition is a pair of user charges: one on the product's own
 * fund (mThisCharge) and one on the other account (mTargetCharge). handleIntent decides between
 * add and modify. When modifying, it loads the given charge and initViewData then fills, edits or
 * locks the form. The date rows share mDateType so that onDateSelected knows which date it
 * validates. Save and delete run through checkAndSave or deleteCharge, then the balance check,
 * then addModifyDelete, which writes both charges and the optional extra in one service call.
 */
package com.lormevio.accounting.jz.fixedFINProdcut;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FixedFINProductEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FixedFinanceProductExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 定期的产品追加界面
 */
public class FixedFINProductAdditionActivity extends BaseActivity implements View.OnClickListener, FundAccountDialog.IFundAccountChoose, DateTimePickerDialog.IDateSelectedCallback {
    /**
     * Intent extra keys read by handleIntent. An empty or absent charge id means a new addition;
     * any other value switches the screen to modify mode.
     */
    public static final String PARAM_FIN_PRODUCT = "PARAM_FIN_PRODUCT";
    public static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";

    /**
     * Tags for which side of the pair the charge being modified is. They are stored in
     * modifyChargeType and read by getModifyCharge, setAdditionInfo and initModify.
     */
    public static final int TYPE_THIS_CHARGE = 16;
    public static final int TYPE_TARGET_CHARGE = 17;

    private View mRootView;
    private FundAccountDialog mAccountDialog;  // 选择账户类型
    private DateTimePickerDialog mDatePickerDialog; // 选择日期

    private FixedFinanceProduct mFINProduct;
    /**
     * Set just before showDatePickerDialog, and also around the programmatic onDateSelected calls
     * in setDefDate and setModifyInfo, so that the one callback routes each date to the right
     * field.
     */
    private int mDateType = 0;   // 0-转出日期，1-起息日期
    private boolean isModify;// 是否是修改

    /**
     * Chosen through FundAccountDialog and assigned only in onFundAccountChoose. It becomes the
     * account of mTargetCharge on save.
     */
    private FundAccount mTargetFund;  // 转入账户
    private Date mTransferOutDate;    // 转账日期

    /**
     * Both sides of one addition. New charges get ids sharing a UUID with suffix "_15" (this side)
     * and "_16" (target side). When modifying, one side is loaded from the intent id and the other
     * is filled from getFfpRedeemAdditionCharges.
     */
    private UserCharge mThisCharge;
    private UserCharge mTargetCharge;

    /**
     * Present only when isRegular() is false. It is created fresh for a new addition, or looked up
     * by charge id when editing or viewing. It holds the addition's own start date.
     */
    private FixedFinanceProductExtra mFINProductExtra;

    /**
     * Stays null until loadChangedChargeForCheck returns. checkAndSave and deleteCharge treat null
     * as "not loaded yet" and retry the load instead of checking the balance.
     */
    private List<UserCharge> mChangeChargeList;
    private int modifyChargeType;
    private int currAccountCount;  // 用户账户数量

    /**
     * Builds the launch intent. Pass a null or empty chargeId to add; pass an existing charge id
     * to edit or view that addition.
     */
    public static Intent getStartIntent(Context context, FixedFinanceProduct fixedFinanceProduct, String chargeId) {
        Intent intent = new Intent(context, FixedFINProductAdditionActivity.class);
        intent.putExtra(PARAM_FIN_PRODUCT, fixedFinanceProduct);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent handling runs before the balance-check load and the bus subscription because both
        // use mFINProduct. A FundAccountChangeEvent reloads the account dialog's list, using the
        // event's account as the new default.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_fin_product_addition);
        handleIntent(getIntent());
        loadChangedChargeForCheck();

        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof FundAccountChangeEvent) {
                    loadFundAccount(((FundAccountChangeEvent) o).fundAccount);
                }
            }
        }));
    }

    private void handleIntent(Intent intent) {
        // A missing product ends the screen at once. Otherwise modify mode is decided by whether a
        // charge id was passed.
        mFINProduct = intent.getParcelableExtra(PARAM_FIN_PRODUCT);
        if (mFINProduct == null) {
            showToast("数据异常");
            finish();
        } else {
            String chargeId = intent.getStringExtra(PARAM_CHARGE_ID);
            isModify = !TextUtils.isEmpty(chargeId);
            if (isModify) {
                // In modify mode the view is built only after the charge arrives, because
                // initViewData needs mThisCharge or mTargetCharge and modifyChargeType already
                // set.
                addDisposable(APIServiceManager.getInstance()
                        .getUserChargeService()
                        .getChargeRecordById(this, chargeId)
                        .compose(JZApp.workerSThreadChange())
                        .subscribe(new Consumer<Optional<UserCharge>>() {
                            @Override
                            public void accept(Optional<UserCharge> userChargeOptional) throws Exception {
                                if (userChargeOptional.opGet() == null) {
                                    showToast("数据异常");
                                    finish();
                                } else {
                                    UserCharge userCharge = userChargeOptional.opGet();
                                    // The loaded charge counts as this side when its fund id
                                    // equals the product's own fund id; otherwise it is the target
                                    // side. Example: an edit opened from the transfer-in account's
                                    // record lands in mTargetCharge with TYPE_TARGET_CHARGE.
                                    if (chargeInFixedFINProductFund(userCharge)) { // 转出账户为当前定期理财账户
                                        mThisCharge = userCharge;
                                        modifyChargeType = TYPE_THIS_CHARGE;
                                    } else {
                                        mTargetCharge = userCharge;
                                        modifyChargeType = TYPE_TARGET_CHARGE;
                                    }
                                    initViewData();
                                }
                            }
                        }));
            } else {
                initViewData();
            }
        }
    }

    private void initViewData() {
        // Three modes. Adding prepares defaults. Modifying a product whose getIsEnd() is 0 loads
        // editable data. Modifying an ended product shows read-only data. In each mode the user's
        // full account list is fetched afterwards.
        initView();
        if (!isModify) { // 正常追加
            // Only non-regular products keep a per-addition extra record, so only they need a new
            // one here.
            if (!isRegular()) {
                newFINProductExtra();
            }
            setDefDate();
            loadFundAccount(mFINProduct.getTargetFund());
        } else if (mFINProduct.getIsEnd() == 0) { // 未结束产品可以编辑
            initModify();
        } else {  // 已结束定期产品 无法操作
            setAdditionInfo();
        }
        loadFundAccounts();
    }

    /**
     * 构建extra对象，只构建基金
     */
    private void newFINProductExtra() {
        // A random UUID becomes the extra's id. Its user charge id is filled later, in
        // addFixedFINProductAddition, once the charge id exists.
        mFINProductExtra = new FixedFinanceProductExtra(UUID.randomUUID().toString());
        mFINProductExtra.setUserId(JZApp.getCurrentUserId()); // 当前登录用户id
        mFINProductExtra.setProductId(mFINProduct.getProductId()); // 产品id
    }

    /**
     * 读取用户账户数量
     */
    private void loadFundAccounts() {
        // Runs in the background and only records the size of the full account list in
        // currAccountCount. A failure shows a toast and leaves the count at its previous value.
        addDisposable(APIServiceManager.getInstance()
                .getFundAccountService()
                .getUserAllFundAccounts(this, JZApp.getCurrentUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                               @Override
                               public void accept(List<FundAccount> userFundList) {
                                   currAccountCount = userFundList.size();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   showToast("加载账户失败");
                                   log.e("loadFundAccounts failed->", throwable);
                               }
                           }
                ));
    }

    /**
     * 读取产品的变动流水，用于检查余额是否会为负
     */
    private void loadChangedChargeForCheck() {
        // Fetches the product's change charges in the background into mChangeChargeList, which
        // checkMoneyIsNegative walks. Callers may run it again when an action finds the list still
        // null.
        addDisposable(APIServiceManager.getInstance()
                .getFixedFINProductService()
                .getFfpChangedCharges(this, mFINProduct)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                               @Override
                               public void accept(List<UserCharge> changeCharges) throws Exception {
                                   mChangeChargeList = changeCharges;
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   showToast("读取数据失败");
                                   log.e("getFfpChangedCharges->", throwable);
                               }
                           }
                ));
    }

    private void initView() {
        // The toolbar is padded by the status bar height when the status bar is translucent, so
        // the title is not drawn under it.
        mRootView = findViewById(R.id.root_view);
        final Toolbar toolbar = (Toolbar) ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        EditText mEtMoney = (EditText) ViewHolder.get(mRootView, R.id.money);
        Utility.limitEditTextMoneyInput(mEtMoney);
        ((TextView) ViewHolder.get(mRootView, R.id.start_date_desc)).setText(isRegular() ? "初始起息日" : "追购起息日");
        ViewHolder.get(mRootView, R.id.save).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_target_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.container_start_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.delete).setOnClickListener(this);
        // Delete exists only for an existing addition. The start date row is clickable only for
        // non-regular products, whose start date lives in the extra.
        ViewHolder.get(mRootView, R.id.delete).setVisibility(isModify ? View.VISIBLE : View.GONE); // 编辑状态显示删除
        ViewHolder.get(mRootView, R.id.container_start_date).setEnabled(!isRegular()); // 基金可以编辑追购起息日
    }

    /**
     * 定期交易已结束 追加只展示信息不可编辑
     */
    private void setAdditionInfo() {
        // Read-only variant of initModify. Every input is greyed and disabled, save, delete and
        // the arrow icons are hidden, and the fields are filled once the paired charges load.
        final EditText mEtMoney = (EditText) ViewHolder.get(mRootView, R.id.money);
        final TextView mTVAccountName = (TextView) ViewHolder.get(mRootView, R.id.account_type_name);
        final TextView mTvDate = (TextView) ViewHolder.get(mRootView, R.id.date);
        final TextView mTVStartDate = (TextView) ViewHolder.get(mRootView, R.id.start_date);
        final TextView mTvMemo = (TextView) ViewHolder.get(mRootView, R.id.memo);
        setTextColor(mEtMoney, mTVAccountName, mTVStartDate, mTvDate, mTvMemo);
        mEtMoney.setEnabled(false);
        ((TextView) ViewHolder.get(mRootView, R.id.start_date_desc)).setText(isRegular() ? "初始起息日" : "追购起息日");
        ViewHolder.get(mRootView, R.id.container_target_account).setEnabled(false);
        ViewHolder.get(mRootView, R.id.container_date).setEnabled(false);
        ViewHolder.get(mRootView, R.id.container_start_date).setEnabled(false);
        ViewHolder.get(mRootView, R.id.delete).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.save).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.account_type_icon).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.ic_account_arrow).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.ic_date_arrow).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.ic_start_date_arrow).setVisibility(View.GONE);

        // The paired charges are fetched for the charge being shown. For non-regular products the
        // extra is then looked up synchronously with blockingGet inside map, which runs before the
        // result reaches the UI consumer.
        addDisposable(APIServiceManager.getInstance()
                .getFixedFINProductService()
                .getFfpRedeemAdditionCharges(this, getModifyCharge())
                .map(new Function<List<UserCharge>, List<UserCharge>>() {
                    @Override
                    public List<UserCharge> apply(List<UserCharge> userCharges) throws Exception {
                        if (userCharges.isEmpty()) {
                            showToast("数据异常");
                            finish();
                        }

                        if (!isRegular()) {
                            // Charge ids are a 36-character UUID plus a suffix, for example UUID +
                            // "_15", so the first 36 characters are the shared UUID that
                            // addFixedFINProductAddition stored as the extra's user charge id.
                            String targetChargeId = userCharges.get(0).getChargeId().substring(0, 36);
                            mFINProductExtra = APIServiceManager
                                    .getInstance()
                                    .getFfpExtraService()
                                    .getFfpExtraByChargeId(getContext(), JZApp.getCurrentUserId(), targetChargeId)
                                    .blockingGet()
                                    .opGet();
                        }

                        return userCharges;
                    }
                }).compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                               @Override
                               public void accept(List<UserCharge> userCharges) throws Exception {
                                   // A single result is taken as the counterpart of the loaded
                                   // charge and fills the other side of the pair.
                                   if (userCharges.size() == 1) {
                                       UserCharge charge = userCharges.get(0);
                                       if (modifyChargeType == TYPE_THIS_CHARGE) {
                                           mTargetCharge = charge;
                                       } else {
                                           mThisCharge = charge;
                                       }
                                   }

                                   mEtMoney.setText(Utility.formatMoneyWithTS(mThisCharge.getMoney())); // 追加金额
                                   // The account shown is the counterpart side's. If the loaded
                                   // charge is this side, the target account's name is shown;
                                   // otherwise this side's name is shown.
                                   if (modifyChargeType == TYPE_THIS_CHARGE) {
                                       mTVAccountName.setText(mTargetCharge.getFundAccount().getAccountName()); // 转入账户
                                   } else {
                                       mTVAccountName.setText(mThisCharge.getFundAccount().getAccountName()); // 转出账户
                                   }
                                   mTvDate.setText(DateUtil.formatDate(mThisCharge.getDate())); // 转出日期
                                   // The start date comes from the product for regular products
                                   // and from the extra otherwise.
                                   mTVStartDate.setText(
                                           DateUtil.formatDate(isRegular() ? mFINProduct.getStartDate()
                                                   : mFINProductExtra.getStartDate()) // 起息日期
                                   );
                                   // The memo row is shown only when this side carries a memo.
                                   if (TextUtils.isEmpty(mThisCharge.getMemo())) {
                                       ViewHolder.get(mRootView, R.id.layout_memo).setVisibility(View.GONE);
                                   } else {
                                       ViewHolder.get(mRootView, R.id.layout_memo).setVisibility(View.VISIBLE);
                                       mTvMemo.setText(mThisCharge.getMemo()); // 备注
                                   }
                               }
                           }
                ));
    }

    private UserCharge getModifyCharge() {
        // Returns whichever side was loaded from the intent id, as recorded in modifyChargeType.
        return modifyChargeType == TYPE_THIS_CHARGE ? mThisCharge : mTargetCharge;
    }

    private void setTextColor(TextView... textViews) {
        // Applies the skin's secondary text colour, which marks fields as read-only in
        // setAdditionInfo.
        int color = Utility.getSkinColor(this, R.color.skin_color_text_second);
        for (TextView textView : textViews) {
            textView.setTextColor(color);
        }
    }

    /**
     * 加载已存在的交易数据
     */
    private void initModify() {
        // Same loading as setAdditionInfo, except that a missing extra for a non-regular product
        // also ends the screen. setModifyInfo then fills the editable form.
        UserCharge modifyCharge = modifyChargeType == TYPE_THIS_CHARGE ? mThisCharge : mTargetCharge;
        addDisposable(APIServiceManager.getInstance()
                .getFixedFINProductService()
                .getFfpRedeemAdditionCharges(this, modifyCharge)
                .map(new Function<List<UserCharge>, List<UserCharge>>() {
                    @Override
                    public List<UserCharge> apply(List<UserCharge> userCharges) throws Exception {
                        if (userCharges.isEmpty()) {
                            showToast("数据异常");
                            finish();
                        }

                        if (!isRegular()) {
                            String targetChargeId = userCharges.get(0).getChargeId().substring(0, 36);
                            mFINProductExtra = APIServiceManager
                                    .getInstance()
                                    .getFfpExtraService()
                                    .getFfpExtraByChargeId(getContext(), JZApp.getCurrentUserId(), targetChargeId)
                                    .blockingGet()
                                    .opGet();
                            if (mFINProductExtra == null) {
                                showToast("数据异常");
                                finish();
                            }
                        }

                        return userCharges;
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<UserCharge>>() {
                               @Override
                               public void accept(List<UserCharge> userCharges) throws Exception {
                                   // One returned charge is the counterpart; it completes the pair
                                   // before setModifyInfo reads both sides.
                                   if (userCharges.size() == 1) {
                                       UserCharge charge = userCharges.get(0);
                                       if (modifyChargeType == TYPE_THIS_CHARGE) {
                                           mTargetCharge = charge;
                                       } else {
                                           mThisCharge = charge;
                                       }
                                   }
                                   setModifyInfo();
                               }
                           }
                ));
    }

    /**
     * 把已存在的交易数据填入界面
     */
    private void setModifyInfo() {
        EditText mEtMoney = (EditText) ViewHolder.get(mRootView, R.id.money);
        // The cursor moves to the end of the prefilled amount.
        mEtMoney.setText(Utility.formatMoney(mThisCharge.getMoney()));
        mEtMoney.setSelection(mEtMoney.length());
        ((EditText) ViewHolder.get(mRootView, R.id.memo)).setText(mThisCharge.getMemo());
        ((TextView) ViewHolder.get(mRootView, R.id.start_date_desc)).setText(isRegular() ? "初始起息日" : "追购起息日");
        // The target account preselected in the dialog is the target charge's account, unless
        // checkAccount drops it.
        loadFundAccount(checkAccount(mTargetCharge.getFundAccount()));
        // The dates are pushed through onDateSelected in this order, transfer-out first and then
        // start date, so that the start-date checks can compare against mTransferOutDate. Either
        // call can be rejected by those rules and leave its field unset.
        Calendar cal = DateUtil.getDayZeroTimeCal();
        cal.setTime(mThisCharge.getDate());
        mDateType = 0;
        onDateSelected(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        mDateType = 1;
        cal.setTime(isRegular() ? mFINProduct.getStartDate() : mFINProductExtra.getStartDate());
        onDateSelected(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 操作类型为2的账户不作为默认账户
     */
    private FundAccount checkAccount(FundAccount account) {
        // Accounts whose operation type is 2 become null, so the dialog gets no default. Null
        // input stays null.
        return account != null && account.getOperationType() == 2 ? null : account;
    }

    /**
     * 删除追加记录，删除前检查余额是否会为负
     */
    private void deleteCharge() {
        // No balance check can run before the change list loads, so the load is retried and the
        // user is asked to try again. Type 2 in addModifyDelete means delete.
        if (mChangeChargeList == null) {
            showToast("数据加载中，请稍后再试");
            loadChangedChargeForCheck();
        } else if (checkMoneyIsNegative(true)) {
            showToast("删除后会使账户余额为负哦");
        } else {
            addModifyDelete(2);
        }
    }

    private void checkAndSave() {
        // Checks run in order: empty amount, zero amount, change list not yet loaded (modify
        // only), then the negative-balance check (modify only). Only if all pass is a new or
        // modified addition saved.
        String moneyStr = ((EditText) ViewHolder.get(mRootView, R.id.money)).getText().toString();
        double money;
        if (TextUtils.isEmpty(moneyStr)) {
            showToast("追购金额不能为空哦");
        } else if ((money = Utility.parseMoney(moneyStr)) == 0) {
            showToast("追购金额不能为零哦");
        } else if (isModify && mChangeChargeList == null) {
            showToast("数据加载中，请稍后再试");
            loadChangedChargeForCheck();
        } else if (isModify && checkMoneyIsNegative(false)) {
            showToast("修改后会使账户余额为负哦");
        } else {
            String memo = ((EditText) ViewHolder.get(mRootView, R.id.memo)).getText().toString();
            if (!isModify) {  // 正常追加
                addFixedFINProductAddition(money, memo);
            } else {         // 编辑追加
                modifyFixedFINProductAddition(money, memo);
            }
        }
    }

    /**
     * 检测是否负值
     *
     * @param isDelete 是否删除
     * @return 是否会导致负值
     */
    private boolean checkMoneyIsNegative(boolean isDelete) {
        // When editing, the charge itself is taken out of the list so it is not counted against
        // its own new amount. Removal changes mChangeChargeList for later checks too.
        if (isModify && mChangeChargeList.contains(mThisCharge)) {
            // 编辑，删除掉当前 计算
            mChangeChargeList.remove(mThisCharge);
        }
        // Finds the first charge in list order that is dated after this one and has bill id "15".
        // This marks where the later outflow count stops.
        UserCharge RedeemRecord = null; //  之后的第一条赎回记录（没有就是空）
        for (UserCharge charge : mChangeChargeList) {
            if (charge.getDate().after(mThisCharge.getDate()) && charge.getBillId().equals("15")) { //  在这笔之后的赎回
                RedeemRecord = charge;
                break;
            }
        }
        double translateIn = 0.0; // 转入
        double translateOut = 0.0; // 转出

        // Charges dated on or before this one form translateIn: bill id "15" adds its amount, any
        // other subtracts it. Charges not dated before this one and without bill id "15" add to
        // translateOut, up to the redeem record's date if one exists.
        for (UserCharge charge : mChangeChargeList) {
            if (!charge.getDate().after(mThisCharge.getDate())) { // 不晚于这条记录的流水
                translateIn += (charge.getBillId().equals("15") ? charge.getMoney()
                        : -charge.getMoney());
            }
            if (RedeemRecord != null) {      // 之后有赎回，只统计到赎回为止
                if (charge.getDate().before(mThisCharge.getDate())) {
                } else if (charge.getDate().before(RedeemRecord.getDate()) && !charge.getBillId().equals("15")) {
                    translateOut += charge.getMoney();
                }
            } else {                        // 之后没赎回 统计之后全部流水
                if (charge.getDate().before(mThisCharge.getDate())) {

                } else if (!charge.getBillId().equals("15")) {
                    translateOut += charge.getMoney();
                }
            }
        }

        double aftMoney;
        // Delete uses the product money plus translateIn minus translateOut. Save also adds the
        // amount typed in. Example for delete: money 1000, an earlier "15" charge of 200 and a
        // later other charge of 500 give 1000 + 200 - 500 = 700, which is not negative.
        if (isDelete) {
            aftMoney = mFINProduct.getMoney() + translateIn - translateOut;
        } else {
            EditText mEtMoney = (EditText) ViewHolder.get(mRootView, R.id.money);
            double currentCharge = (!TextUtils.isEmpty(mEtMoney.getText())) ? Utility.parseMoney(mEtMoney.getText().toString()) : 0;
            aftMoney = mFINProduct.getMoney() + currentCharge + translateIn - translateOut;
        }

        return aftMoney < 0;
    }

    /**
     * 修改追加交易记录
     */
    private void modifyFixedFINProductAddition(double money, String memo) {
        // Both sides get the same amount, memo and transfer-out date, so the pair stays matched.
        // Only the target side's account can change.
        mThisCharge.setMoney(money);
        mThisCharge.setMemo(memo);
        mThisCharge.setDate(mTransferOutDate);

        mTargetCharge.setMoney(money);
        mTargetCharge.setMemo(memo);
        mTargetCharge.setDate(mTransferOutDate);

        mTargetCharge.setFundAccount(mTargetFund); // 只修改追加账户

        addModifyDelete(1);
    }

    /**
     * 正常追加生成流水交易记录
     */
    private void addFixedFINProductAddition(double money, String memo) {
        // One UUID joins the pair. This side gets suffix "_15" on the product's own fund, the
        // target side gets "_16" on the chosen account, and the extra links to the bare UUID.
        String chargeId = UUID.randomUUID().toString();
        mThisCharge = newUserCharge(chargeId.concat("_").concat("15"), money, mFINProduct.getThisFund(), memo);
        mTargetCharge = newUserCharge(chargeId.concat("_").concat("16"), money, mTargetFund, memo);
        if (!isRegular()) {
            mFINProductExtra.setUserChargeId(chargeId);
        }

        addModifyDelete(0);
    }

    /**
     * @param type 0-追加，1-修改，2-删除
     */
    private void addModifyDelete(final int type) {
        // Writes the pair and the extra with type 0, 1 or 2. A positive result posts a
        // FixedFINProductEvent for this product and closes the screen. A delayed sync is requested
        // for any successful result. An error shows a toast chosen by type.
        addDisposable(APIServiceManager.getInstance()
                .getFixedFINProductService()
                .addModifyDeleteFfpAddition(this, mFINProduct, mFINProductExtra, mThisCharge, mTargetCharge, type)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                               @Override
                               public void accept(Integer integer) throws Exception {
                                   if (integer > 0) {
                                       JZApp.getEBus().post(new FixedFINProductEvent(1,
                                               mFINProduct.getProductId()));
                                       finish();
                                   }

                                   JZApp.doDelaySync();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   showToast(type == 0 ? "追加失败" : type == 1 ? "修改失败" : "删除失败");
                                   log.e("addModifyDelete failed->", throwable);
                               }
                           }
                ));
    }

    private UserCharge newUserCharge(String mFbillId, double money, FundAccount fund, String memo) {
        // Add date, update time and charge date all take mTransferOutDate, and the detail time is
        // its hour-minute text. A date must therefore be chosen before saving.
        UserCharge userCharge = new UserCharge(mFbillId);
        userCharge.setMoney(money);
        userCharge.setFundAccount(fund);
        userCharge.setMemo(memo);
        userCharge.setDate(mTransferOutDate);
        userCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(mTransferOutDate));
        userCharge.setClientAddDate(mTransferOutDate);
        userCharge.setUpdateTime(mTransferOutDate);
        return userCharge;
    }

    /**
     * @return 转出账户是定期账户
     */
    private boolean chargeInFixedFINProductFund(UserCharge charge) {
        // True when the charge's fund id equals the product's own fund id.
        return charge.getFundAccount().getFundId().equals(mFINProduct.getThisFund().getFundId());
    }

    @Override
    public void onClick(View v) {
        // Each date row sets mDateType before opening the shared picker, which tells
        // onDateSelected which date the picked value is for.
        switch (v.getId()) {
            case R.id.container_target_account: // 追购账户    转入账户
                showAccountDialog();
                break;
            case R.id.container_date:    // 经办日期
                mDateType = 0;
                showDatePickerDialog();
                break;
            case R.id.container_start_date:    // 起息日期
                mDateType = 1;
                showDatePickerDialog();
                break;
            case R.id.save:     // 保存
                checkAndSave();
                break;
            case R.id.delete:    //  删除
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 显示删除对话框
     */
    private void showDeleteDialog() {
        // Deletion runs only from the positive button; cancel just closes the dialog.
        new JZAlertDialog(this)
                .setMessage("您确定要删除该条追加购买记录吗")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCharge(); // 删除该条流水记录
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

    private void loadFundAccount(final FundAccount defaultFa) {
        // The dialog is created lazily here or in showAccountDialog. The user's accounts are
        // loaded in the background and handed to it together with the account to preselect.
        if (mAccountDialog == null) {
            mAccountDialog = new FundAccountDialog(this, this);
        }

        addDisposable(APIServiceManager
                .getInstance()
                .getFundAccountService()
                .getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                               @Override
                               public void accept(List<FundAccount> fundAccounts) {
                                   mAccountDialog.updateData(fundAccounts, defaultFa);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   log.e("load FundAccount failed ->", throwable);
                                   showToast("读取数据失败！");
                               }
                           }
                ));
    }

    /**
     * 初始化默认日期（转出、起息）
     * 注意起息日不能早于转出日
     */
    private void setDefDate() {
        // Regular products start from the product's send date and start date. Others start with
        // today as the transfer date, and the start date is the later of today and the product's
        // start date. For example, a product that started last week gets today as its start date.
        Calendar cal = DateUtil.getDayZeroTimeCal();
        mDateType = 0;
        // cal already holds today at midnight, so setting it to its own time keeps today.
        cal.setTime(isRegular() ? mFINProduct.getSendDate() : cal.getTime()); // 基金默认转出日期为今天
        onDateSelected(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        mDateType = 1;
        cal.setTime(isRegular() ? mFINProduct.getStartDate() // 定期为产品起息日
                :
                mFINProduct.getStartDate().before(cal.getTime()) ? cal.getTime() : mFINProduct.getStartDate()
        ); // 基金取产品起息日和转出日中较晚的
        onDateSelected(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
    }

    private void showAccountDialog() {
        if (mAccountDialog == null) {
            mAccountDialog = new FundAccountDialog(this, this);
        }
        mAccountDialog.show();
    }

    /**
     * 显示日期选择器
     */
    private void showDatePickerDialog() {
        // The picker is built once and reused. It opens on the date the current mDateType refers
        // to.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
            mDatePickerDialog.setTitle("选择日期");
        }
        Calendar cal = DateUtil.getDayZeroTimeCal();
        cal.setTime(mDateType == 0 ? mTransferOutDate : mFINProductExtra.getStartDate());
        mDatePickerDialog.setCurrentDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), true);
        mDatePickerDialog.show();
    }

    @Override
    public void onFundAccountChoose(FundAccount fundAccount) {
        // Null choices are ignored. Otherwise the row shows the account's name and icon, and the
        // account is kept for saving.
        if (fundAccount != null) {
            ((TextView) ViewHolder.get(mRootView, R.id.account_type_name)).setText(fundAccount.getAccountName());
            ((JZImageView) ViewHolder.get(mRootView, R.id.account_type_icon)).setImageName(fundAccount.getColorIcon());
            mTargetFund = fundAccount;
        }
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // Dates are handled at midnight. Any failed rule shows a toast and returns, leaving the
        // field and stored value unchanged.
        Calendar cal = DateUtil.getDayZeroTimeCal();
        cal.set(year, month, day);
        // Transfer-out date rules: not after today; for non-regular products not after the extra's
        // start date when one is set; not before the product's send date.
        if (mDateType == 0) { // 选择经办日期
            Calendar todayCal = DateUtil.getDayZeroTimeCal();
            if (cal.getTime().after(todayCal.getTime())) {
                showToast("转出起息不能晚于当前时间");
                return;
            }

            Date startDate = (isRegular()) ? mFINProduct.getStartDate() : mFINProductExtra.getStartDate();
            if (startDate != null && !isRegular() && cal.getTime().after(startDate)) {
                showToast("转出日期不能晚于起息日期");
                return;
            }
            Date sendDateStart = mFINProduct.getSendDate();
            if (cal.getTime().before(sendDateStart)) {
                showToast("转出日期不能早于初次购买转出日期");
                return;
            }
            ((TextView) ViewHolder.get(mRootView, R.id.date)).setText(DateUtil.formatDate(cal.getTime()));
            mTransferOutDate = cal.getTime();
        }
        // Start date rules: for non-regular products not before the transfer date; not more than
        // 100 days after it, as measured by DateUtil.diffDays; not before the product's own start
        // date.
        if (mDateType == 1) { // 选择起息日期
            if(mTransferOutDate != null) {
                if(!isRegular() && cal.getTime().before(mTransferOutDate)) {
                    showToast("起息日期不能早于转出日期");
                    return;
                }
                if(DateUtil.diffDays(mTransferOutDate, cal.getTime()) > 100) {
                    showToast("起息日期不能晚于转出日期100天");
                    return;
                }
            }
            Date startDate = mFINProduct.getStartDate();
            if (cal.getTime().before(startDate)) {
                showToast("起息日期不能早于初次购买起息日期");
                return;
            }
            ((TextView) ViewHolder.get(mRootView, R.id.start_date)).setText(DateUtil.formatDate(cal.getTime()));
            // Only the extra stores the chosen start date. For regular products the value is only
            // displayed.
            if (mFINProductExtra != null) {
                mFINProductExtra.setStartDate(cal.getTime());
            }
        }
    }

    private void showOpenVipDialog() {
        // A dialog with an emphasized message and three buttons. Cancel and the close icon dismiss
        // it; the open-VIP button starts VipCenterActivity and then dismisses it.
        final Dialog dialog = new Dialog(FixedFINProductAdditionActivity.this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        ((TextView) dialog.findViewById(R.id.title)).setText("创建账户失败");
        ((TextView) dialog.findViewById(R.id.message)).setText(
                Utility.getEmphasizeText(FixedFINProductAdditionActivity.this,
                        "创建账户数量超出限制，可删除现有多余的资产账户后再重新创建。或购买会员，%s等多项特权哦~",
                        "创建资产账户无数量限制，还有一键去广告、数据备份",
                        Utility.parseColor("#7A4928")
                )
        );
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(VipCenterActivity.getStartIntent(FixedFINProductAdditionActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * A product counts as regular when its time value is non-zero. This choice switches date
     * defaults, labels and the use of the extra throughout the screen.
     */
    private boolean isRegular() {
        return mFINProduct.getTime() != 0;
    }
}
