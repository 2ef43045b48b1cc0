/*
 * Shows one installment charge on a credit fund account and lets the user open an editor for its
 * installment plan. The intent supplies a charge id and an account, and the activity loads the
 * matching repayment record and the charge itself. For repayment type "2" it also loads the
 * charges grouped under that repayment, and all results travel together in one Data object.
 * setInstallmentDetailMsg then fills the header, attaches a collapsible charge list through
 * ChargeListAdapter and wires the edit button. The edit button picks an editor by repayment type
 * and closes this screen once the editor starts.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.InnerListView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.NoSuchElementException;

public class InstallmentDetailActivity extends BaseActivity {
    public static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    public static final String PARAM_ACCOUNT = "PARAM_ACCOUNT";

    /**
     * Both extras are required: initData closes the screen at once when the charge id is empty or
     * the account is null. onCreate reads the account back with getParcelableExtra.
     */
    public static Intent getStartIntent(Context context, String chargeId, FundAccount account) {
        Intent intent = new Intent(context, InstallmentDetailActivity.class);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        intent.putExtra(PARAM_ACCOUNT, account);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installment_detail);
        initView();
        initData(getIntent().getStringExtra(PARAM_CHARGE_ID), (FundAccount) getIntent().getParcelableExtra(PARAM_ACCOUNT));
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
    }

    private void initData(final String chargeId, final FundAccount account) {
        // With a missing id or account nothing is queried; finish plus return leaves an empty
        // screen that closes immediately.
        if (TextUtils.isEmpty(chargeId) || account == null) {
            finish();
            return;
        }
        APIServiceManager apiSm = APIServiceManager.getInstance();
        // The repayment lookup starts the chain. The charge and, for type "2", the grouped charges
        // are fetched with blockingGet inside flatMap, so one Data holding every loaded piece is
        // emitted once. Any failure reaches the error consumer.
        addDisposable(apiSm.getCreditRepaymentService().getCreditRepaymentByChargeId(this, chargeId)
                .flatMap(new Function<Optional<CreditRepayment>, SingleSource<Data>>() {
                    @Override
                    public SingleSource<Data> apply(Optional<CreditRepayment> optional) throws Exception {
                        CreditRepayment creditRepayment = optional.opGet();
                        // An absent repayment becomes a NoSuchElementException, so the error
                        // consumer logs it and shows a read-failure toast instead of rendering.
                        if (creditRepayment == null) {
                            throw new NoSuchElementException("No value present");
                        }
                        UserCharge userCharge = apiSm.getUserChargeService().getChargeRecordById(getContext(), chargeId).blockingGet().opGet();
                        // Only type "2" carries a charge list. Other types pass null, which later
                        // hides the toggle and skips the list setup.
                        if (creditRepayment.getRepaymentType().equals("2")) {
                            List<InstallmentCharge> list = apiSm.getUCRelationService().getChargeInstallmentCharge(getContext(), JZApp.getCurrentUserId(), account.getFundId(), creditRepayment.getRepaymentId()).blockingGet();
                            return Single.just(new Data(creditRepayment, userCharge, list));
                        }
                        return Single.just(new Data(creditRepayment, userCharge, null));
                    }
                })
                .compose(JZApp.<Data>workerSThreadChange())
                .subscribe(new Consumer<Data>() {
                    @Override
                    public void accept(Data data) {
                        setInstallmentDetailMsg(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("getCreditRepaymentByChargeId failed->", throwable);
                        showToast("读取失败!");
                    }
                }));
    }

    /**
     * Bundles the results of the three lookups so the subscriber gets them in one emission;
     * chargeList is null unless the repayment type is "2".
     */
    class Data {
        CreditRepayment repayment;
        UserCharge userCharge;
        List<InstallmentCharge> chargeList;

        public Data(CreditRepayment repayment, UserCharge userCharge, List<InstallmentCharge> chargeList) {
            this.repayment = repayment;
            this.userCharge = userCharge;
            this.chargeList = chargeList;
        }
    }

    /**
     * Fills the header from the repayment and the charge, then sets up the list and the toggle
     * only when chargeList is non-null. The edit listener is attached in every case.
     */
    private void setInstallmentDetailMsg(Data data) {
        final CreditRepayment repayment = data.repayment;
        final UserCharge charge = data.userCharge;
        final List<InstallmentCharge> chargeList = data.chargeList;
        TextView month = (TextView) findViewById(R.id.charge_month);
        TextView money = (TextView) findViewById(R.id.charge_money);
        TextView typeHint = (TextView) findViewById(R.id.type_hint);
        TextView moneyRate = (TextView) findViewById(R.id.money_rate);
        TextView totalTimes = (TextView) findViewById(R.id.total_times);
        TextView currentTime = (TextView) findViewById(R.id.current_time);
        TextView date = (TextView) findViewById(R.id.date);
        TextView accountName = (TextView) findViewById(R.id.account_type_name);
        final JZImageView accountIcon = (JZImageView) findViewById(R.id.account_type_icon);
        final InnerListView listView = (InnerListView) findViewById(R.id.charge_list);
        final JZImageView toggle = (JZImageView) findViewById(R.id.toggle);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(repayment.getRepaymentMonth());
        // The repayment month becomes a two-digit month followed by 月; a July repayment month
        // gives "07月".
        String monthText = DateUtil.formatDate(calendar.getTime(), "MM月");
        String chargeId = charge.getBillId();
        // The charge's bill id chooses the label: 11 and 12 mark bill-installment principal and
        // fee, 35 and 36 mark transaction-installment principal and fee. Any other id leaves the
        // month text as the layout set it.
        if (chargeId.equals("11")) {
            month.setText(String.format("%s账单分期本金", monthText));
        } else if (chargeId.equals("12")) {
            month.setText(String.format("%s账单分期手续费", monthText));
        } else if (chargeId.equals("35")) {
            month.setText(String.format("%s账单交易分期本金", monthText));
        } else if (chargeId.equals("36")) {
            month.setText(String.format("%s账单交易分期手续费", monthText));
        }
        money.setText(Utility.formatMoneyWithTS(charge.getMoney()));
        String totalMoney = Utility.formatMoneyWithTS(repayment.getRepaymentMoney());
        // The stored rate is a fraction scaled to a percent before formatting, so 0.006 becomes
        // 0.6 and then passes through the same money formatter as the amounts.
        String rate = Utility.formatMoneyWithTS(repayment.getPoundageRate() * 100);
        if (repayment.getRepaymentType().equals("1")) {
            typeHint.setText("账单分期明细");
            // The percent sign is passed as an argument rather than written in the pattern, so
            // String.format never reads it as a conversion.
            moneyRate.setText(String.format("分期金额%s元，手续费率%s%s", totalMoney, rate, "%"));
        } else {
            typeHint.setText("交易分期明细");
            moneyRate.setText(String.format("分期流水总额%s元，手续费率%s%s", totalMoney, rate, "%"));
        }
        // Type "1" gets the bill-installment wording and any other type the
        // transaction-installment wording. Both show the total amount and the rate.
        totalTimes.setText(String.format("%s期", repayment.getInstalmentCount()));
        // The current period counts from the apply date: if diffMonths returns 2 between the apply
        // date and the charge date, the text reads 3期.
        currentTime.setText(String.format("%s期", DateUtil.diffMonths(repayment.getApplyDate(), charge.getDate()) + 1));
        date.setText(DateUtil.formatDate(charge.getDate()));
        accountName.setText(charge.getFundAccount().getAccountName());
        accountIcon.setImageName(charge.getFundAccount().getColorIcon());
        // The toggle is shown only when there is a list to expand or collapse.
        toggle.setVisibility(chargeList == null ? View.GONE : View.VISIBLE);
        if (chargeList != null) {
            final ChargeListAdapter adapter = new ChargeListAdapter(this);
            listView.setAdapter(adapter);
            adapter.updateData(chargeList, false);
            findViewById(R.id.type_hint_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the header flips the list. A visible list is hidden and the arrow
                    // turns to 180 degrees; a hidden list is shown and the arrow returns to 0, in
                    // a 50 ms animation.
                    boolean hide = listView.getVisibility() == View.VISIBLE;
                    listView.setVisibility(hide ? View.GONE : View.VISIBLE);
                    toggle.animate().rotation(hide ? 180 : 0).setDuration(50).start();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the adapter's data, which holds the same items as
                    // chargeList, and the chosen charge opens in ChargeDetailActivity.
                    InstallmentCharge charge = adapter.getAllDatas().get(position);
                    Intent i = ChargeDetailActivity.getStartIntent(getContext(), charge.getChargeId(), 1);
                    getContext().startActivity(i);
                }
            });
        }
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i;
                // Type "1" opens InstallmentActivity straight away. Other types first need the
                // account's credit settings, so they leave this handler before the shared
                // startActivity.
                if (repayment.getRepaymentType().equals("1")) {
                    i = InstallmentActivity.getStartIntent(getContext(), null, charge.getFundAccount(), repayment);
                } else {
                    // The repayment month in yyyy-MM form tells ChargeInstallmentActivity which
                    // month it is editing.
                    final String yearMonth = DateUtil.formatDate(repayment.getRepaymentMonth(), "yyyy-MM");
                    final FundAccount account = charge.getFundAccount();
                    // The credit settings are read off the main thread and put into the edit
                    // intent before it starts.
                    addDisposable(APIServiceManager.getInstance().getCreditService().getCreditMsgByFundId(getContext(), account.getFundId())
                            .compose(JZApp.<Optional<CreditExtra>>workerSThreadChange())
                            .subscribe(new Consumer<Optional<CreditExtra>>() {
                                @Override
                                public void accept(Optional<CreditExtra> optional) {
                                    CreditExtra creditExtra = optional.opGet();
                                    // The editor gets its own copy of the charge list. finish
                                    // after starting it keeps this detail screen out of the back
                                    // stack.
                                    Intent intent = ChargeInstallmentActivity.getStartIntent(getContext(), yearMonth, account, creditExtra, repayment, new ArrayList<>(chargeList));
                                    startActivity(intent);
                                    finish();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // A failed lookup of the credit settings leaves this screen
                                    // open and shows the same read-failure toast as initData.
                                    log.e("getCreditMsgByFundId failed->", throwable);
                                    showToast("读取失败!");
                                }
                            }));
                    // The intent variable is left unassigned on this path, so the return skips the
                    // shared start below; the callback starts the editor instead.
                    return;
                }
                startActivity(i);
                finish();
            }
        });
    }

    /**
     * Builds one row per grouped charge for the inner list, using the item list held by
     * BaseListAdapter.
     */
    class ChargeListAdapter extends BaseListAdapter<InstallmentCharge> {

        public ChargeListAdapter(Context ctx) {
            super(ctx);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is given, so every field below must be
            // reset each time to clear the previous item's values.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_charge_installment, parent, false);
            }
            LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            JZImageView iv_icon = (JZImageView) convertView.findViewById(R.id.type_icon);
            TextView tv_name = (TextView) convertView.findViewById(R.id.type_name);
            TextView tv_money = (TextView) convertView.findViewById(R.id.money);
            LinearLayout memoLayout = (LinearLayout) convertView.findViewById(R.id.memo_layout);
            JZImageView markPicture = (JZImageView) convertView.findViewById(R.id.mark_picture);
            View line = convertView.findViewById(R.id.mark_picture_line);
            TextView memo = (TextView) convertView.findViewById(R.id.memo);
            InstallmentCharge charge = (InstallmentCharge) getAllDatas().get(position);
            tv_name.setText(charge.getName());
            JZImageView.State state = new JZImageView.State().name(charge.getIcon()).strokeColor(charge.getColor());
            iv_icon.setImageState(state);
            tv_money.setText(Utility.formatMoneyWithTS(charge.getMoney()));
            memo.setText(charge.getMemo());
            // The thumbnail and its divider depend only on whether a thumbnail value exists at
            // all.
            markPicture.setVisibility(charge.getThumbImg() != null ? View.VISIBLE : View.GONE);
            line.setVisibility(charge.getThumbImg() != null ? View.VISIBLE : View.GONE);
            boolean hasMemo = false;
            // The memo area opens when there is a non-empty thumbnail or memo.
            if (!TextUtils.isEmpty(charge.getThumbImg()) || !TextUtils.isEmpty(charge.getMemo())) {
                hasMemo = true;
            }
            memoLayout.setVisibility(hasMemo ? View.VISIBLE : View.GONE);
            ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
            // The row grows from 55 dp to 75 dp when the memo area is shown, so the extra line
            // fits. The value is converted to pixels for this device.
            lp.height = Utility.dip2px(mActivity, hasMemo ? 75 : 55);
            contentLayout.setLayoutParams(lp);
            return convertView;
        }

    }

}
