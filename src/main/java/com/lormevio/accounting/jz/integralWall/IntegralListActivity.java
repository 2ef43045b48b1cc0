/*
 * Shows the current user's points record as a list. onCreate sets up the toolbar and an adapter
 * with no data, then loadData shows a progress dialog, requests the records for the current user
 * id and dismisses the dialog on both success and failure. Only a response with code 1 and
 * non-null results reaches the adapter.
 */
package com.lormevio.accounting.jz.integralWall;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.IntegralListAdapter;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.data.IntegralListData;

import io.reactivex.functions.Consumer;

import java.util.List;

public class IntegralListActivity extends BaseActivity {
    private RecyclerView mIntegralList;
    private IntegralListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_list);
        initView();
        loadData();
    }

    private void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mIntegralList = (RecyclerView) findViewById(R.id.integral_list);
        mIntegralList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows appear only after a successful load.
        mAdapter = new IntegralListAdapter(null);
        mIntegralList.setAdapter(mAdapter);
    }

    private void loadData() {
        showDialog();
        addDisposable(JZApp.getJzNetApi().getPointRecord(JZApp.getCurrentUserId())
                .compose(JZApp.<IntegralListData>workerSIOThreadChange())
                .subscribe(new Consumer<IntegralListData>() {
                    @Override
                    public void accept(IntegralListData integralListData) throws Exception {
                        dismissDialog();
                        // Any code other than 1 is ignored without a message, leaving the list as
                        // it was.
                        if (integralListData.getCode() == 1) {
                            List<IntegralListData.Results> results = integralListData.getResults();
                            if(null != results){
                                // Null results keep the existing rows rather than clearing them.
                                mAdapter.updateDate(results);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures dismiss the dialog, show a short toast and log the error.
                        dismissDialog();
                        showToast("读取失败");
                        log.e("getPointRecord failed->", throwable);
                    }
                }));
    }

    @Override
    protected boolean useSkin() {
        return false;
    }
}
