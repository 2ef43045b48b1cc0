/*
 * Lists one fund's loans that are not yet finished, as returned by getAntLoanNotFinishData for the
 * current user, and opens the early-repayment screen for a tapped loan. The fund id comes from the
 * launch intent. loadCharges fills the adapter and toggles an empty hint, and bus events for sync,
 * loan changes and loan record changes rerun it with the same id.
 */
package com.lormevio.accounting.jz.antLoan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AntLoanOpenListAdapter;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AntLoanChangeEvent;
import com.lormevio.accounting.busEvents.AntLoanChargeChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.antLoan.AntLoanItemData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 未结清的蚂蚁借贷列表
 */

public class AntLoanOpenListActivity extends BaseActivity {

    /**
     * Intent extra key for the fund id, written by getStartIntent and read in onCreate.
     */
    private static final String PARAM_FUND_ID = "PARAM_FUND_ID";
    private AntLoanOpenListAdapter mAdapter;

    public static Intent getStartIntent(Context context, String fundId) {
        Intent intent = new Intent(context, AntLoanOpenListActivity.class);
        intent.putExtra(PARAM_FUND_ID, fundId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ant_loan_open_list);

        // The id is checked before initView, so an empty id finishes with a toast without building
        // the list or subscribing to events.
        final String fundId = getIntent().getStringExtra(PARAM_FUND_ID);
        if (TextUtils.isEmpty(fundId)) {
            showToast("参数异常");
            finish();
            return;
        }
        initView();

        loadCharges(fundId);

        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object busEvent) throws Exception {
                        // No event is filtered by loan or fund id: any of these three event types
                        // reloads the whole list for this fund.
                        if (busEvent instanceof SyncOkEvent
                                || busEvent instanceof AntLoanChargeChangeEvent
                                || busEvent instanceof AntLoanChangeEvent) {
                            loadCharges(fundId);
                        }
                    }
                }));
    }


    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(layoutManager);
        mAdapter = new AntLoanOpenListAdapter(this);
        // A tap passes the item's loan id with the same false flag that the detail screen's
        // early-repayment button uses.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<AntLoanItemData>() {
            @Override
            public void onItemClick(AntLoanItemData data, int position) {
                //点击跳转到还款页面
                String loanId = data.getAntCashNowLoan().getLoanId();
                startActivity(AntLoanEarlyPayActivity.getStartAddEarlyPayIntent(getContext(), loanId, false));
            }
        });
        list.setAdapter(mAdapter);
    }

    private void loadCharges(String fundId) {
        addDisposable(APIServiceManager.getInstance()
                .getAntCashNowLoanService()
                .getAntLoanNotFinishData(this, JZApp.getCurrentUserId(), fundId)
                .compose(JZApp.<List<AntLoanItemData>>workerSThreadChange())
                .subscribe(new Consumer<List<AntLoanItemData>>() {
                    @Override
                    public void accept(List<AntLoanItemData> antLoanItemData) throws Exception {
                        // The fetched list is passed with false as the second argument. The empty
                        // hint is then shown only when the result has no items and hidden
                        // otherwise, so it tracks each reload.
                        mAdapter.addDataList(antLoanItemData, false);
                        findViewById(R.id.empty_hint).setVisibility(antLoanItemData.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }
}
