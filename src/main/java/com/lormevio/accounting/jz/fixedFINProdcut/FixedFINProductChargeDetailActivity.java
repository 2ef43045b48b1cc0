/*
 * Shows the details of one charge record that belongs to a fixed-term finance product. The start
 * intent carries the product as a parcelable and the charge id as a string. onCreate calls
 * handleIntent, which loads the charge asynchronously and sorts it into one of three charge types
 * by its bill id. Only then does initView fill the toolbar title and the money, account, date and
 * product-name fields. If the charge is null or the load fails, a toast is shown and the screen
 * closes before any view is filled.
 */
package com.lormevio.accounting.jz.fixedFINProdcut;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FixedFINProductChargeDetailActivity extends BaseActivity {
    public static final String PARAM_FIN_PRODUCT = "PARAM_FIN_PRODUCT";
    public static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";

    /**
     * These codes are private to this screen and are stored in mChargeType. If no bill-id rule
     * matches, mChargeType stays 0, so no title and no money text are set, while the account row
     * stays visible.
     */
    public static final int CHARGE_PRINCIPAL = 16;// 投资本金
    public static final int CHARGE_INTEREST = 17;// 收益金额
    public static final int CHARGE_MATCH_ACCOUNT = 18;// 利息平账

    private FixedFinanceProduct mFINProduct;
    private UserCharge mCharge;
    private int mChargeType;
    private View mRootView;

    /**
     * The caller must supply the product and the charge id, because handleIntent reads both
     * without a fallback.
     */
    public static Intent getStartIntent(Context context, FixedFinanceProduct ffp, String chargeId) {
        Intent intent = new Intent(context, FixedFINProductChargeDetailActivity.class);
        intent.putExtra(PARAM_FIN_PRODUCT, ffp);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_fin_product_charge_detail);

        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        mFINProduct = intent.getParcelableExtra(PARAM_FIN_PRODUCT);
        String chargeId = intent.getStringExtra(PARAM_CHARGE_ID);
        // The stream's Disposable is handed to addDisposable, so the subscription is registered
        // with BaseActivity rather than dropped.
        Disposable d = APIServiceManager.getInstance().getUserChargeService().getChargeRecordById(this, chargeId)
                .compose(JZApp.<Optional<UserCharge>>workerSThreadChange())
                .subscribe(new Consumer<Optional<UserCharge>>() {
                    @Override
                    public void accept(Optional<UserCharge> optional) throws Exception {
                        // opGet yields the wrapped charge, or null when there is none. Null is
                        // treated as a failed load.
                        mCharge = optional.opGet();
                        if (mCharge == null) {
                            showToast("数据出错");
                            finish();
                            return;
                        }
                        String billId = mCharge.getBillId();
                        // Bill "3" counts as principal only when the charge's fund account is the
                        // product's own fund, and bill "4" only when it is not. For example, bill
                        // "3" booked on another fund matches no rule and leaves the type at 0.
                        // getBillId must be non-null here.
                        if ((billId.equals("3") && isChargeInFfp()) || (billId.equals("4") && !isChargeInFfp())) { //投资本金
                            mChargeType = CHARGE_PRINCIPAL;
                        } else if (billId.equals("19")) {//收益金额
                            mChargeType = CHARGE_INTEREST;
                        } else if (billId.equals("21") || billId.equals("22")) {//利息平账
                            mChargeType = CHARGE_MATCH_ACCOUNT;
                        }
                        // Views are filled only at this point, because setTitleText and
                        // setChargeInfo read mCharge and mChargeType, which are only now assigned.
                        initView();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("数据出错");
                        finish();
                    }
                });
        addDisposable(d);
    }

    private void initView() {
        mRootView = findViewById(R.id.container_view);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitleText();
        setChargeInfo();

        //收益金额和利息平账详情页不显示账户类别
        if (mChargeType == CHARGE_INTEREST || mChargeType == CHARGE_MATCH_ACCOUNT) {
            ViewHolder.get(mRootView, R.id.container_account).setVisibility(View.GONE);
        } else {
            ViewHolder.get(mRootView, R.id.container_account).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题
     */
    private void setTitleText() {
        if (mChargeType == CHARGE_PRINCIPAL) {
            setTitle("投资本金");
        } else if (mChargeType == CHARGE_INTEREST) {
            // The interest type maps 0 to maturity income and 1 to daily income. Any other value,
            // including negatives, falls through to monthly income.
            int interestType = mFINProduct.getInterestType();
            if (interestType == 0) {
                setTitle("到期收益");
            } else if (interestType == 1) {
                setTitle("每日收益");
            } else {
                setTitle("每月收益");
            }
        } else if (mChargeType == CHARGE_MATCH_ACCOUNT) {
            setTitle("利息平账");
        }
    }

    /**
     * 设置记账记录相关信息
     */
    private void setChargeInfo() {
        TextView moneyType = ViewHolder.get(mRootView, R.id.money_type);
        TextView money = ViewHolder.get(mRootView, R.id.money);
        TextView accountType = ViewHolder.get(mRootView, R.id.account_type);
        TextView accountCategory = ViewHolder.get(mRootView, R.id.account_category);
        TextView date = ViewHolder.get(mRootView, R.id.date);
        TextView productName = ViewHolder.get(mRootView, R.id.product_name);

        // The bill id is read again because the principal and match-account branches below split
        // on the exact id, not only on mChargeType.
        String billId = mCharge.getBillId();

        if (mChargeType == CHARGE_PRINCIPAL) {
            //投资本金
            if (billId.equals("3")) {
                // Bill "3" labels the account as the transfer-out side and shows the target fund's
                // name. Bill "4" below labels the transfer-in side with this product's own fund.
                money.setText("+" + Utility.formatMoneyWithTS(mCharge.getMoney()));
                moneyType.setText("投资本金");
                accountType.setText("转出账户");
                accountCategory.setText(mFINProduct.getTargetFund().getAccountName());
            } else if (billId.equals("4")) {
                money.setText("+" + Utility.formatMoneyWithTS(mCharge.getMoney()));
                moneyType.setText("投资本金");
                accountType.setText("转入账户");
                accountCategory.setText(mFINProduct.getThisFund().getAccountName());
            }
        } else if (mChargeType == CHARGE_INTEREST) {
            //收益
            int interestType = mFINProduct.getInterestType();
            //根据理财产品收益分配方式决定显示收益类型
            if (interestType == 0) {
                // This must keep the same interest-type mapping as setTitleText, so that the title
                // and the money label agree.
                moneyType.setText("到期收益");
            } else if (interestType == 1) {
                moneyType.setText("每日收益");
            } else {
                moneyType.setText("每月收益");
            }
            money.setText("+" + Utility.formatMoneyWithTS(mCharge.getMoney()));
        } else if (mChargeType == CHARGE_MATCH_ACCOUNT) {
            //利息平账
            if (mCharge.getBillId().equals("21")) {
                moneyType.setText("利息平账收入");
                money.setText("+" + Utility.formatMoneyWithTS(mCharge.getMoney()));
            } else {
                // Every other id reaching this branch is "22", because handleIntent only assigns
                // this type for "21" or "22". It is shown as a minus amount.
                moneyType.setText("利息平账支出");
                money.setText("-" + Utility.formatMoneyWithTS(mCharge.getMoney()));
            }
        }

        // The date and product name are set for every charge type, including the unmatched type 0.
        date.setText(DateUtil.formatDate(mCharge.getDate()));
        productName.setText(mFINProduct.getName());
    }

    private boolean isChargeInFfp() {
        // Fund ids are compared with equals, so the charge's fund account and the product's own
        // fund must both be non-null.
        return mCharge.getFundAccount().getFundId().equals(mFINProduct.getThisFund().getFundId());
    }
}
