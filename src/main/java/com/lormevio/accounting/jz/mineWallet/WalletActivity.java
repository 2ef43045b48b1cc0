/*
 * Shows the wallet total and a list of wallet entries fetched from the server, and opens a screen
 * for an entry based on its status code. initData runs in onCreate and again in onRestart, so
 * returning from a sub-screen such as a withdrawal refreshes the total and the list.
 */
package com.lormevio.accounting.jz.mineWallet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.WalletAdapter;
import com.lormevio.accounting.data.WalletData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.IdentityActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 我的-钱包
 */

public class WalletActivity extends BaseActivity {
    private TextView mTotalMoneyTv;
    private WalletAdapter mWalletAdapter;
    /**
     * Last list received from the server; kept only when non-empty results arrive.
     */
    private List<WalletData.ItemWalletData> accountList;

    /**
     * Item status codes checked in the click handler. -4002 is handled there as a third case.
     */
    public static final int PARAM_SUCCESS_CODE = 1;
    public static final int PARAM_ERROR_CODE = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initView();
        initData();
    }

    /**
     * Refreshes after returning from another activity, so balances changed there show up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    private void initView() {
        mTotalMoneyTv = (TextView) findViewById(R.id.tv_totalMoney);
        RecyclerView recycler = (RecyclerView) findViewById(R.id.rv_wallet);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider divider = new RecyclerDivider();
        divider.setHeight(1);
        // Dividers are 1 px tall, inset 15dp from the left, and drawn between items only, not
        // after the last one.
        divider.setMargin(Utility.dip2px(getContext(),15),0,0,0);
        divider.skipLastDivider();
        recycler.addItemDecoration(divider);
        mWalletAdapter = new WalletAdapter(this);
        recycler.setAdapter(mWalletAdapter);
        mWalletAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<WalletData.ItemWalletData>() {
            @Override
            public void onItemClick(WalletData.ItemWalletData data, int pos) {
            if(data.getCode() == PARAM_SUCCESS_CODE){
                JZSS.onEvent(getContext(), data.getStName(), data.getStName());
                startActivity(Utility.parseJumpActivityUri(getActivity(), Uri.parse(data.getDetailUrl())));
                if(data.getDetailUrl().startsWith("jz://")){
                    JZSS.onEvent(getContext(), "E2_qianbao_yylq", "我的-钱包-零钱");
                }else{
                    JZSS.onEvent(getContext(), "E2_qianbao_youyujijin", "我的-钱包-基金");
                }

            }else if(data.getCode() == -4002){
                startActivity(new Intent(getContext(), IdentityActivity.class));
            }else if(data.getCode() == PARAM_ERROR_CODE){
                // Any code other than 1, -4002 and -1 does nothing.
                showToast("系统维护中");
            }

            }
        });
    }

    private void initData() {
        // Offline, only a toast shows: no request is made and no loading dialog appears.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        showDialog();
        addDisposable(JZApp.getJzNetApi()
                .getWalletData()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<WalletData>>() {
                    @Override
                    public void accept(NetRes<WalletData> walletDataNetRes) throws Exception {
                        dismissDialog();
                        if (walletDataNetRes.isResOk()) {
                            // The total is always shown with two decimals, e.g. 12.5 becomes
                            // "12.50".
                            mTotalMoneyTv.setText(String.format("%.2f", walletDataNetRes.getResult().getTotalMoney()));
                            accountList = walletDataNetRes.getResult().getAccountList();
                            // A null or empty list leaves the adapter's previous items in place.
                            if (accountList != null && accountList.size() > 0) {
                                mWalletAdapter.setAdapterData(accountList);
                            }
                        } else {
                            showToast(walletDataNetRes.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request closes the loading dialog and is only logged; the user
                        // sees no message.
                        dismissDialog();
                        new LogUtil().i(throwable.getMessage());
                    }
                }));

    }

    /**
     * Static, with a Context parameter, so it overloads rather than replaces Activity's instance
     * getIntent().
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, WalletActivity.class);
    }

    @Override
    protected boolean useSkin() {
        return false;
    }
}
