/*
 * Shows the repayment schedule of one house loan in a list, either the due or the paid entries
 * depending on a flag. newInstance packs the loan id and the flag into the fragment arguments,
 * onCreate reads them back, and onCreateView builds the list and then runs the first load. Each
 * load asks the house-loan repayment service for the rows, passes them through the app's
 * worker-thread transformer, and either fills the adapter or swaps the list for a no-data image.
 * Settle and cancel-settle events on the app bus trigger the same reload, and the list is handed
 * to the scroll container helper.
 */
package com.lormevio.accounting.jz.houseLoan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.HouseRepaymentAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.HouseLoanCancelSettle;
import com.lormevio.accounting.busEvents.HouseLoanSettle;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.jz.BaseFragment;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.ScrollLayout.ScrollableHelper;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class HouseRepaymentFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    private HouseRepaymentAdapter mAdapter;

    private RecyclerView mHouseRepaymentRv;

    private ImageView mNoDataIv;
    //应还款，已还款
    private boolean mRepayment;
    private static final String PARAM_REPAYMENT = "PARAM_REPAYMENT";

    private static final String PARAM_HOUSELOAN_ID = "PARAM_HOUSELOAN_ID";

    private String houseLoanId;

    /**
     * The loan id and flag go into the argument Bundle rather than straight into fields, so a
     * recreated fragment gets the same values back in onCreate.
     */
    public static HouseRepaymentFragment newInstance(String houseLoanId, boolean repayment) {
        HouseRepaymentFragment fragment = new HouseRepaymentFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_REPAYMENT, repayment);
        args.putString(PARAM_HOUSELOAN_ID, houseLoanId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentData();
    }

    /**
     * With no arguments the fields keep their defaults, mRepayment false and houseLoanId null, and
     * that null id is passed unchanged to the service.
     */
    private void getArgumentData() {
        Bundle args = getArguments();
        if (args != null) {
            mRepayment = args.getBoolean(PARAM_REPAYMENT);
            houseLoanId = args.getString(PARAM_HOUSELOAN_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_house_repayment, container, false);
        mHouseRepaymentRv = (RecyclerView) view.findViewById(R.id.rv_house_repayment);
        mNoDataIv = (ImageView) view.findViewById(R.id.iv_no_data);
        mHouseRepaymentRv.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerDivider divider = new RecyclerDivider();
        // Dividers have height 1 and none is drawn after the last row.
        divider.setHeight(1);
        divider.skipLastDivider();
        mHouseRepaymentRv.addItemDecoration(divider);
        mAdapter = new HouseRepaymentAdapter(mContext);
        mHouseRepaymentRv.setAdapter(mAdapter);
        // The layout, views and adapter must exist before initData, because its result callback
        // writes to mAdapter, mNoDataIv and mHouseRepaymentRv.
        initData();
        addEBusListener();
        return view;
    }


    private void initData() {
        // The flag becomes the service's integer argument: true sends 1, false sends 0.
        addDisposable(APIServiceManager.getInstance().getHouseLoanRepaymentService().getHouseRepayment(mContext, houseLoanId, mRepayment ? 1 : 0)
                .compose(JZApp.<List<HouseLoanRepayment>>workerSThreadChange())
                .subscribe(new Consumer<List<HouseLoanRepayment>>() {
                    @Override
                    public void accept(List<HouseLoanRepayment> houseLoanRepayments) throws Exception {
                        // A null or empty result also clears the adapter's rows, so a reload after
                        // a settle event that returns nothing leaves no rows from the earlier
                        // load.
                        if (houseLoanRepayments == null || houseLoanRepayments.isEmpty()) {
                            mAdapter.getAllDatas().clear();
                            mAdapter.notifyDataSetChanged();
                            mNoDataIv.setVisibility(View.VISIBLE);
                            mHouseRepaymentRv.setVisibility(View.GONE);
                        } else {
                            mNoDataIv.setVisibility(View.GONE);
                            mHouseRepaymentRv.setVisibility(View.VISIBLE);
                            mAdapter.setAdapterData(houseLoanRepayments);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; the views keep whatever the previous load
                        // showed.
                        new LogUtil(throwable.getMessage());
                    }
                }));
    }

    @Override
    public View getScrollableView() {
        // Returns the list for the scroll container helper; it is null until onCreateView has run.
        return mHouseRepaymentRv;
    }

    /**
     * 房贷结清或取消结清后重新加载还款数据
     */
    private void addEBusListener() {
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Both event types lead to the same full reload; every other bus object is
                // ignored.
                if (o instanceof HouseLoanSettle) {
                    initData();
                } else if (o instanceof HouseLoanCancelSettle) {
                    initData();
                }
            }
        }));
    }

}
