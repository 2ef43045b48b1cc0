/*
 * Shows the current user's VIP purchase records, loaded once from the network API. onCreate builds
 * the toolbar and the RecyclerView, then initData shows a progress dialog and requests the records
 * through JZApp.workerSIOThreadChange(), registering the subscription with addDisposable. A
 * non-empty list goes to the nested adapter, an empty one reveals the empty-hint container, and a
 * failed request dismisses the dialog and shows a toast. The adapter binds each record's type,
 * time, amount and trade status into layout_record_item.
 */
package com.lormevio.accounting.jz.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.data.VipRecordData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

/**
 * @desciption desc:购买VIP的购买记录页面
 */

public class VipRecordActivity extends BaseActivity {


    /**
     * No extras are put on the intent; the screen loads all of its data itself.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, VipRecordActivity.class);
    }

    private VipRecordAdapter mVipRecordAdapter;

    private LinearLayout mEmptyContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_record);
        // initView has to run first: the response callback in initData writes into
        // mVipRecordAdapter and mEmptyContainer, which initView assigns.
        initView();
        initData();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        setToolbarTitleCenter2(toolbar);

        mEmptyContainer = findViewById(R.id.empty_hint);
        RecyclerView rvRecord = findViewById(R.id.rv_record);

        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider recyclerDivider = new RecyclerDivider();
        // With a zero height the divider draws no line, so the only spacing between items is the
        // 10dp value (converted to pixels by Utility.dip2px) passed as the second margin argument.
        recyclerDivider.setHeight(0);
        recyclerDivider.setMargin(0, Utility.dip2px(getContext(), 10), 0, 0);
        rvRecord.addItemDecoration(recyclerDivider);
        rvRecord.setAdapter(mVipRecordAdapter = new VipRecordAdapter(this));
    }

    private void initData() {
        // Both the success and the error callback dismiss this dialog.
        showDialog();
        addDisposable(JZApp.getJzNetApi()
                .getVipRecordData()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<VipRecordData>>() {
                    @Override
                    public void accept(NetRes<VipRecordData> vipRecordDataNetRes) throws Exception {
                        dismissDialog();
                        // A response that is not OK dismisses the dialog but shows neither the
                        // list nor the empty hint.
                        if (vipRecordDataNetRes.isResOk()) {
                            // A list of size zero never reaches the adapter; the empty hint is
                            // shown instead.
                            if (vipRecordDataNetRes.getResult().getBuyRecordList().size() > 0) {
                                mVipRecordAdapter.setAdapterData(vipRecordDataNetRes.getResult().getBuyRecordList());
                            } else {
                                mEmptyContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast("查询购买记录失败！");
                    }
                })
        );

    }

    @Override
    protected boolean useSkin() {
        return false;
    }


    /**
     * Adapter for the purchase rows; the base adapter supplies the data list and calls convert for
     * each row.
     */
    public static class VipRecordAdapter extends BaseRecyclerViewAdapter<VipRecordData.VipRecordItem> {

        /**
         * Trade status codes: 1 is success, -1 is failure. For any other value convert sets
         * neither text nor colour on the status view.
         */
        int PARAM_SUCCESS = 1;
        int PARAM_FAIL = -1;

        VipRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public void convert(RecyclerHolder holder, VipRecordData.VipRecordItem item, int position) {
            holder.setText(R.id.tv_buyType, item.getBuyType());
            holder.setText(R.id.tv_payTime, item.getPayTime());
            holder.setText(R.id.tv_payMoney, item.getPayMoney());
            TextView tvTradeStatus = (TextView) holder.getView(R.id.tv_tradeStatus);
            if (item.getTradeStatus() == PARAM_SUCCESS) {
                tvTradeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_other));
                tvTradeStatus.setText("交易成功");
            } else if (item.getTradeStatus() == PARAM_FAIL) {
                tvTradeStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red_color_ee4f4f));
                tvTradeStatus.setText("交易失败");
            }
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.layout_record_item;
        }
    }
}
