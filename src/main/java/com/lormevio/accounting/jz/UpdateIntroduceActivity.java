/*
 * Fetches the app's update log from the server and lists each entry's date and title; tapping an
 * entry opens its detail URL in WebActivity. onCreate runs toolbar setup, then view setup (which
 * creates mAdapter), then initData, which fills that adapter. When the newest entry's version is
 * higher than the installed VERSION_NAME, mUpdateTv is made visible. The network subscription is
 * handed to addDisposable.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.data.UpdateIntroduceData;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class UpdateIntroduceActivity extends BaseActivity {

    private TextView mUpdateTv;
    private RecyclerView mIntroduceRv;

    private UpdateIntroduceAdapter mAdapter;

    @Override
    public boolean translucentStatus() {
        // Translucent status is used only when the base class allows it and the device runs above
        // KitKat.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_introduce);
        initToolbar();
        initView();
        initData();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (translucentStatus()) {
            // Pads the toolbar down by the status bar height so its content does not sit under the
            // translucent status bar.
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
    }

    private void initView() {
        mUpdateTv = (TextView) findViewById(R.id.tv_update);
        mIntroduceRv = (RecyclerView) findViewById(R.id.rv_introduce);
        mIntroduceRv.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider divider = new RecyclerDivider();
        divider.setHeight(1);
        // Dividers are 1 px high and inset 15 dp from the left, with no line after the last row.
        divider.setMargin(Utility.dip2px(this, 15), 0, 0, 0);
        divider.skipLastDivider();
        mIntroduceRv.addItemDecoration(divider);
        mAdapter = new UpdateIntroduceAdapter(this);
        mIntroduceRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<UpdateIntroduceData.UpdateItem>() {
            @Override
            public void onItemClick(UpdateIntroduceData.UpdateItem item, int position) {
                Intent intent = new Intent(mActivity, WebActivity.class);
                // These are the same extra keys that WebAdActivity.gotoWebAd writes for
                // WebActivity.
                intent.putExtra("WEBPAGE_URL", item.getDetailUrl());
                intent.putExtra("WEBPAGE_TITLE", item.getTitle());
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // With no network, a toast is shown and no request is made, so the list stays empty and
        // mUpdateTv keeps its layout visibility.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        showDialog();
        Disposable disposable = JZApp.getJzNetApi().getUpdateIntroduce().compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<UpdateIntroduceData>>() {
                    @Override
                    public void accept(NetRes<UpdateIntroduceData> res) throws Exception {
                        // The progress dialog is closed in both the result path and the error
                        // path.
                        dismissDialog();
                        if (res.isResOk()) {
                            List<UpdateIntroduceData.UpdateItem> list = res.getResult().getList();
                            if (list != null && !list.isEmpty()) {
                                mAdapter.setAdapterData(list);
                                //当前版本号
                                String[] currentVersionList = BuildConfig.VERSION_NAME.split("_")[0].split("\\.");
                                // The text before the first "_" is split on dots, and three parts
                                // are combined as major*1000000 + minor*100 + patch. For example,
                                // "2.3.15_x" gives 2000000+300+15 = 2000315. Fewer than three
                                // numeric parts throws inside accept.
                                long currentVersionCode = Long.valueOf(currentVersionList[0]) * 1000000 + Long.valueOf(currentVersionList[1]) * 100 + Long.valueOf(currentVersionList[2]);
                                //最新一条更新记录的版本号
                                String[] updateVersionList = list.get(0).getVersion().split("\\.");
                                // The first entry is taken as the newest, with the same formula:
                                // "2.4.0" gives 2000400, which is above 2000315, so the hint is
                                // shown.
                                long updateVersionCode = Long.valueOf(updateVersionList[0]) * 1000000 + Long.valueOf(updateVersionList[1]) * 100 + Long.valueOf(updateVersionList[2]);
                                if (updateVersionCode > currentVersionCode) {   //比较
                                    mUpdateTv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // An empty or null list hides the RecyclerView entirely.
                                mIntroduceRv.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Errors are only logged; the user gets no toast on this path.
                        new LogUtil(throwable.getMessage());
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Binds each UpdateItem's date and title into one row layout used for every position.
     */
    private class UpdateIntroduceAdapter extends BaseRecyclerViewAdapter<UpdateIntroduceData.UpdateItem> {

        public UpdateIntroduceAdapter(Context context) {
            super(context);
        }

        @Override
        public void convert(RecyclerHolder holder, UpdateIntroduceData.UpdateItem item, int position) {
            holder.setText(R.id.tv_update_time, item.getUpdateDate());
            holder.setText(R.id.tv_update_introduce, item.getTitle());
        }

        @Override
        public int getItemLayoutRes(int i) {
            return R.layout.layout_update_item;
        }
    }
}
