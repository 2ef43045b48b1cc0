/*
 * Shows the wallet's cash balance and sends the screen's three buttons to a detail web page, a
 * challenge web page and the withdrawal screen. onCreate sets up the views, fetches the balance
 * once, and subscribes to the app event bus so that each WithdrawMoneyEvent fetches the balance
 * again. getMoney keeps the last good result in yyMoneyData, and onClick needs that value before
 * it can open the withdrawal screen. Every subscription is registered through addDisposable.
 */
package com.lormevio.accounting.jz.mineWallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.WithdrawMoneyEvent;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.BelnorexWalletMoney;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

/**
 * @Description 赢现
 */
public class WinMoneyWalletActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last balance result received from the server. It stays null until a fetch succeeds, and
     * while it is null the withdraw button does nothing.
     */
    private BelnorexWalletMoney yyMoneyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win_money_wallet);
        initView();
        getMoney();
        // A finished withdrawal changes the balance, so this event triggers a new fetch. Any other
        // object posted on the bus is ignored here.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof WithdrawMoneyEvent) {
                    getMoney();
                }
            }
        }));
    }

    private void initView() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        findViewById(R.id.money_detail).setOnClickListener(this);
        findViewById(R.id.go_win_money).setOnClickListener(this);
        findViewById(R.id.withdraw).setOnClickListener(this);
    }

    private void getMoney() {
        addDisposable(JZApp.getJzNetApi().getBelnorexMoney().compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes<BelnorexWalletMoney>>() {
            @Override
            public void accept(NetRes<BelnorexWalletMoney> belnorexWalletMoneyNetRes) throws Exception {
                // The field and the label change only on an OK response with a non-null result. In
                // every other case the balance shown before stays on screen.
                if (belnorexWalletMoneyNetRes.isResOk()) {
                    final BelnorexWalletMoney result = belnorexWalletMoneyNetRes.getResult();
                    if (result != null) {
                        yyMoneyData = result;
                        final double accountMoney = result.getAccountMoney();
                        TextView textView = (TextView) findViewById(R.id.money);
                        textView.setText(Utility.formatMoneyWithTS(accountMoney, false, true));
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed request is only logged, so yyMoneyData and the text view keep their
                // previous values.
                log.e("getBelnorexMoney failed->", throwable);
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.money_detail:
                JZSS.onEvent(getContext(), "E3_qianbao_yylq_lqmx", "我的-钱包-零钱-零钱明细");
                Utility.gotoWeb(getContext(), "零钱明细", Config.URL_BELNOREX_MONEY_LIST, false, false);
                break;
            case R.id.go_win_money:
                JZSS.onEvent(getContext(), "E3_qianbao_yylq_jzfq", "我的-钱包-零钱-记账分钱");
                Utility.gotoWeb(getContext(), "连续记账挑战赛", Config.URL_WIN_MONEY, true);
                break;
            case R.id.withdraw:
                JZSS.onEvent(getContext(), "E3_qianbao_yylq_tixian", "我的-钱包-零钱-提现");
                // If the first fetch has not succeeded yet, the tap is recorded for analytics but
                // no screen opens.
                if (yyMoneyData != null) {
                    // The latest balance object is passed along with 0 to the withdrawal screen's
                    // start intent.
                    startActivity(MoneyWithdrawActivity.getStartIntent(this, yyMoneyData, 0));
                }
                break;
        }
    }

    @Override
    protected boolean useSkin() {
        return false;
    }
}
