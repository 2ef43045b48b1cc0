/*
 * Lets the user withdraw wallet change or points to an Alipay account after confirming with an SMS
 * code. The caller's Intent supplies the withdraw type and the balance object. initViewData fills
 * the labels from that object. The withdraw button runs checkAndWithDraw, which opens the code
 * dialog and sends the first SMS. Confirming in that dialog posts the request, and on success it
 * posts a WithdrawMoneyEvent, stores the account on disk in the background and finishes. The
 * fields dialog and disposable are shared by showYzmDialog, countDown and the resend button, so
 * they track whichever dialog and countdown are current.
 */
package com.lormevio.accounting.jz.mineWallet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.WithdrawMoneyEvent;
import com.lormevio.accounting.dialogs.AlipayAccountDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.IntegralTotalData;
import com.lormevio.accounting.net.data.BelnorexWalletMoney;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.google.gson.Gson;
import com.jsoniter.JsonIterator;
import com.jsoniter.output.JsonStream;
import com.jsoniter.spi.TypeLiteral;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MoneyWithdrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initViewData and onClick test only for TYPE_MONEY, so any other value, including the -1
     * default for a missing extra, takes the points path there.
     */
    public static final int TYPE_MONEY = 0;
    public static final int TYPE_INTEGRAL = 1;

    /**
     * Account last picked in AlipayAccountDialog; it is handed back to the dialog each time it
     * opens so that entry shows as selected.
     */
    private AlipayAccountDialog.AccountData mSelAccount;

    private AlipayAccountDialog mAccountDialog;

    private EditText mAlipayAccount;

    private EditText mName;

    private EditText mMoney;

    private BelnorexWalletMoney mBelnorexWalletMoney;

    private IntegralTotalData mIntegralTotalData;

    private int mType;

    public static final String PARAM_MONEY = "PARAM_MONEY";

    public static final String PARAM_INTEGRAL_TOTAL_DATA = "PARAM_INTEGRAL_TOTAL_DATA";

    public static final String PARAM_WITHDRAW_TYPE = "PARAM_WITHDRAW_TYPE";

    /**
     * Code dialog from the most recent showYzmDialog call; countDown looks up its resend button,
     * and the confirm handlers dismiss it.
     */
    private Dialog dialog;

    /**
     * Subscription of the running countdown; while it is non-null and not disposed, the resend
     * button does nothing.
     */
    private Disposable disposable;

    /**
     * Name of the file under getFilesDir() that holds a JSON list of accounts used in successful
     * withdrawals.
     */
    public static final String ALIPAY_ACCOUNT_FILE = "alipay_account.json";

    /**
     * Intent for wallet-change withdrawal; pass TYPE_MONEY, since initViewData reads PARAM_MONEY
     * only for that type.
     */
    public static Intent getStartIntent(Context context, BelnorexWalletMoney belnorexWalletMoney, int type) {
        Intent intent = new Intent(context, MoneyWithdrawActivity.class);
        intent.putExtra(PARAM_MONEY, belnorexWalletMoney);
        intent.putExtra(PARAM_WITHDRAW_TYPE, type);
        return intent;
    }

    /**
     * Intent for points withdrawal; any type other than TYPE_MONEY makes initViewData read
     * PARAM_INTEGRAL_TOTAL_DATA.
     */
    public static Intent getStartIntent(Context context, IntegralTotalData integralTotalData, int type) {
        Intent intent = new Intent(context, MoneyWithdrawActivity.class);
        intent.putExtra(PARAM_INTEGRAL_TOTAL_DATA, integralTotalData);
        intent.putExtra(PARAM_WITHDRAW_TYPE, type);
        return intent;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_withdraw);
        initViewData();
    }

    private void initViewData() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mAlipayAccount = findViewById(R.id.alipay_account);
        mName = findViewById(R.id.name);
        mMoney = findViewById(R.id.money);
        Utility.limitEditTextMoneyInput(mMoney);
        TextView hintText = findViewById(R.id.text_hint);
        TextView allMoney = findViewById(R.id.all_money);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent, which falls into the points branch below.
        mType = intent.getIntExtra(PARAM_WITHDRAW_TYPE, -1);
        if (mType == TYPE_MONEY) {
            setTitle("小账零钱提现");
            mBelnorexWalletMoney = intent.getParcelableExtra(PARAM_MONEY);
            allMoney.setText(String.format("零钱余额¥%s，", Utility.formatMoneyWithTS(mBelnorexWalletMoney.getAccountMoney())));
            findViewById(R.id.integral_rate).setVisibility(View.GONE);
            hintText.setText(mBelnorexWalletMoney.getRegulation());
        } else {
            setTitle("积分提现");
            Parcelable parcelableExtra = intent.getParcelableExtra(PARAM_INTEGRAL_TOTAL_DATA);
            if (parcelableExtra instanceof IntegralTotalData) {
                mIntegralTotalData = (IntegralTotalData) parcelableExtra;
            } else {
                Gson gson = new Gson();
                mIntegralTotalData = gson.fromJson(gson.toJson(parcelableExtra), IntegralTotalData.class);
            }

            TextView rateText = findViewById(R.id.integral_rate);
            rateText.setVisibility(View.VISIBLE);
            rateText.setText(String.format("今日汇率: %s分=1元 每日%s更新", mIntegralTotalData.getExchangeRate(), mIntegralTotalData.getRateUpdateTime()));
            allMoney.setText(String.format("当前积分%s分约%s元", mIntegralTotalData.getAmount(), Utility.formatMoney(mIntegralTotalData.getWithDrawMoney())));
            hintText.setText(mIntegralTotalData.getPointsWithDrawDesc());
        }

        findViewById(R.id.ic_sel_account).setOnClickListener(this);
        findViewById(R.id.all_withdraw).setOnClickListener(this);
        findViewById(R.id.withdraw).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_sel_account:
                showSelAccountDialog();
                break;
            case R.id.all_withdraw:
                // "Withdraw all" fills the amount with the whole available balance for the current
                // type, not the 200 cap, so checkAndWithDraw can still reject it.
                double accountMoney;
                if (mType == TYPE_MONEY) {
                    accountMoney = mBelnorexWalletMoney.getAccountMoney();
                } else {
                    accountMoney = mIntegralTotalData.getWithDrawMoney();
                }
                mMoney.setText(Utility.formatMoney(accountMoney));
                // Moves the cursor to the end of the inserted text.
                mMoney.setSelection(mMoney.length());
                break;
            case R.id.withdraw:
                checkAndWithDraw();
                break;
        }
    }

    /**
     * Builds a new dialog on each call. If the user has no bound phone number it shows a toast and
     * returns before show(), so checkAndWithDraw sees the dialog not showing and sends no SMS. The
     * mask keeps characters 0-2 and 7-10, e.g. 13812345678 becomes 138****5678.
     */
    private void showYzmDialog(double money, String account, String name) {
        dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_withdraw_yzm);
        // The dialog cannot be closed by back or an outside touch; only the close button or the
        // confirm outcome dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        View titleLayout = dialog.findViewById(R.id.title_layout);
        titleLayout.setBackgroundDrawable(Utility.fillCornerRectDrawable(this, R.color.color_def_bg, 8, 18));
        EditText yzmEdit = dialog.findViewById(R.id.yzm);
        TextView phoneHint = dialog.findViewById(R.id.phone_hint);
        String mobileNo = JZApp.getCurrentUser().getMobileNo();
        if (TextUtils.isEmpty(mobileNo)) {
            showToast("请先绑定手机号码");
            return;
        }
        phoneHint.setText(String.format("验证码已发送到%s，此号码为绑定的唯一号码。", mobileNo.substring(0, 3) + "****" + mobileNo.substring(7, 11)));
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.get_yzm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps while the countdown is running, so one code is requested per
                // countdown.
                if (disposable != null && !disposable.isDisposed()) return;
                sendSms();
                countDown(60);
            }
        });
        dialog.findViewById(R.id.withdraw_real).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String yzm = yzmEdit.getText().toString().trim();
                if (TextUtils.isEmpty(yzm)) {
                    showToast("请输入验证码");
                    return;
                }

                Single<NetRes<Object>> observable;
                if (mType == TYPE_MONEY) {
                    observable = JZApp.getJzNetApi().withDrawMoney(money, account, name, yzm);
                } else {
                    // For points, checkAndWithDraw has already required a whole amount, so the
                    // cast drops only a zero fraction, e.g. 5.0 becomes 5.
                    int integralCount = (int) Double.valueOf(money).doubleValue();
                    observable = JZApp.getJzNetApi().withDrawIntegral(integralCount, account, name, yzm);
                }
                addDisposable(observable
                        .compose(JZApp.workerSIOThreadChange())
                        .subscribe(new Consumer<NetRes<Object>>() {
                            @Override
                            public void accept(NetRes<Object> objectNetRes) throws Exception {
                                // Success saves the account and closes the screen. A wrong code or
                                // other rejection keeps the dialog open so the user can retry.
                                if (objectNetRes.isResOk()) {
                                    dialog.dismiss();
                                    showToast("提现成功");
                                    JZApp.getEBus().post(new WithdrawMoneyEvent());
                                    saveUsedAccount(new AlipayAccountDialog.AccountData(account, name));
                                    finish();
                                } else if (objectNetRes.getCode() == -2222) {
                                    showToast("验证码不正确");
                                } else {
                                    showToast(objectNetRes.getDesc());
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // A network or parse error closes the dialog, unlike a rejected
                                // response.
                                dialog.dismiss();
                                showToast("提现失败");
                                log.e("withDrawMoney failed->", throwable);
                            }
                        }));
            }
        });
        // Stops a running countdown so it no longer updates the resend button of a dialog that is
        // gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        });
        dialog.show();
        // The countdown starts at once because checkAndWithDraw sends the first SMS right after
        // this returns.
        countDown(60);
    }

    /**
     * interval emits ticks 0,1,2,…, and take(count + 1) keeps count + 1 of them. Each tick maps to
     * count - tick, so countDown(60) shows 60s, 59s … 0s over about 60 seconds, then onComplete
     * restores "发送". The button uses the nor background while counting and the sel background when
     * done.
     */
    private void countDown(final int count) {
        final TextView yzmTV = dialog.findViewById(R.id.get_yzm);
        yzmTV.setBackgroundDrawable(Utility.getSkinDrawable(this, R.drawable.skin_bg_btn_corner_nor));
        Observable.interval(0, 1, TimeUnit.SECONDS).take(count + 1).map(new Function<Long, String>() {
            @Override
            public String apply(Long aLong) throws Exception {
                return String.valueOf(count - aLong);
            }
        }).compose(JZApp.<String>workerIOThreadChange())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so the resend button and the dismiss listener can check and
                        // cancel this countdown.
                        disposable = d;
                    }

                    @Override
                    public void onNext(String value) {
                        yzmTV.setText(value.concat("s"));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // unsubscribeOn's disposable never reports disposed on completion, so
                        // clear it to let get_yzm resend.
                        disposable = null;
                        yzmTV.setText("发送");
                        yzmTV.setBackgroundDrawable(Utility.getSkinDrawable(getContext(), R.drawable.skin_bg_btn_corner_sel));
                    }
                });
    }

    /**
     * Reuses one AlipayAccountDialog and replaces its listener on each open. A null selection
     * leaves the typed account and name unchanged.
     */
    private void showSelAccountDialog() {
        if (mAccountDialog == null) {
            mAccountDialog = new AlipayAccountDialog(this);
        }

        mAccountDialog.setSelectAccount(mSelAccount);
        mAccountDialog.setOnAccountSelectListener(new AlipayAccountDialog.OnAccountSelectListener() {
            @Override
            public void onAccountSelect(AlipayAccountDialog.AccountData data) {
                mSelAccount = data;
                if (mSelAccount != null) {
                    mAlipayAccount.setText(mSelAccount.getAccount());
                    mName.setText(mSelAccount.getName());
                }
            }
        });
        mAccountDialog.show();
    }

    /**
     * Checks run in order, and the first failure shows a toast and stops: empty, zero, over 200,
     * under the minimum (1 for points, 10 otherwise), over the balance, and for points not a whole
     * number; then empty account or name. For example, 12.5 in points mode passes the range checks
     * if the balance is at least 12.5, then fails the whole-number check.
     */
    private void checkAndWithDraw() {
        String moneyStr = mMoney.getText().toString().trim();
        if (TextUtils.isEmpty(moneyStr)) {
            showToast("提现金额不能为空哦");
            return;
        }
        double money = Double.valueOf(moneyStr);
        // Rounding happens before every comparison, so the limits apply to the rounded value.
        money = Utility.keepDecimalPlaces(money);
        if (money == 0) {
            showToast("提现金额不能为0哦");
            return;
        }
        if (money > 200) {
            showToast("提现金不能额超过200");
            return;
        }
        if (mType == TYPE_INTEGRAL && money < 1) {
            showToast("提现金额不能少于1元");
            return;
        } else if (mType != TYPE_INTEGRAL && money < 10) {
            showToast("提现金额不能少于10元");
            return;
        }
        double accountMoney;
        if (mType == TYPE_MONEY) {
            accountMoney = mBelnorexWalletMoney.getAccountMoney();
        } else {
            accountMoney = mIntegralTotalData.getWithDrawMoney();
            // The points analytics event is logged on every confirm that gets this far, even if a
            // later check fails.
            JZSS.onEvent(getContext(), "E3_jifen_tixian_qrtx", "我的-积分-提现-确认提现");
        }
        if (money > accountMoney) {
            showToast("提现金额超过剩余金额");
            return;
        }

        // new BigDecimal(double) keeps the exact binary value, so 3.0 gives scale 0 (whole) and
        // 3.5 gives scale 1 (rejected).
        if (mType == TYPE_INTEGRAL && !isInteger(new BigDecimal(money))) {
            showToast("积分提现金额只能是整数");
            return;
        }

        String account = mAlipayAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            showToast("请输入支付宝账号");
            return;
        }

        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入支付宝账号所有者姓名");
            return;
        }

        showYzmDialog(money, account, name);
        // Sends the first code only if the dialog actually opened; without a bound phone number,
        // no SMS is requested.
        if (dialog.isShowing()) sendSms();
    }

    /**
     * True for zero, for a value with non-positive scale, or for one whose fraction is all zeros:
     * 2.00 strips to 2 (true), 2.50 strips to 2.5 (false).
     */
    private boolean isInteger(BigDecimal bigDecimal) {
        return bigDecimal.signum() == 0 || bigDecimal.scale() <= 0 || bigDecimal.stripTrailingZeros().scale() <= 0;
    }

    /**
     * The SMS type is 1 for wallet money and 2 for points. A rejected request shows the server's
     * message and network failures are only logged.
     */
    private void sendSms() {
        int type = mType == TYPE_MONEY ? 1 : 2;
        addDisposable(JZApp.getJzNetApi()
                .sendSms(type)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<Object>>() {
                    @Override
                    public void accept(NetRes<Object> objectNetRes) throws Exception {
                        if (!objectNetRes.isResOk()) showToast(objectNetRes.getDesc());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("sendSms failed->", throwable);
                    }
                }));
    }

    /**
     * Runs on the worker scheduler. It reads the stored list, or creates an empty file and list,
     * appends the account unless List.contains already finds it, and writes the whole list back
     * with jsoniter.
     */
    private void saveUsedAccount(AlipayAccountDialog.AccountData data) {
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> e) throws Exception {
                File file = new File(getFilesDir(), ALIPAY_ACCOUNT_FILE);
                List<AlipayAccountDialog.AccountData> accounts;
                if (file.exists()) {
                    FileInputStream inputStream = new FileInputStream(file);
                    TypeLiteral<List<AlipayAccountDialog.AccountData>> typeLiteral = new TypeLiteral<List<AlipayAccountDialog.AccountData>>() {
                    };
                    accounts = JsonIterator.deserialize(JZApp.getJsoniterConfig(), Utility.readBytesFromStream(inputStream), typeLiteral);
                } else {
                    file.createNewFile();
                    accounts = new ArrayList<>();
                }
                if (accounts.contains(data)) return;
                accounts.add(data);
                JsonStream.serialize(accounts, new FileOutputStream(file));
            }
        })
                .compose(JZApp.workerSIOThreadChange())
                .subscribe();
    }
}
