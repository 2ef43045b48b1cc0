/*
 * Shows a paged list of activities fetched through the app's network API. Page 1 is requested when
 * the view is created, and later pages whenever PagingRecyclerView asks. A non-empty first page
 * attaches a footer with two copyable entries; an empty one swaps the list for an empty-state
 * view. Each page's result is handed to the adapter together with a flag saying whether it is a
 * load-more, and failures are reported as the adapter's load-more error. Tapping an item opens
 * WebActivity with its detail URL and title.
 */
package com.lormevio.accounting.jz;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ActivityListAdapter;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ActivityData;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.OpenWxHelper;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;

public class PartActivityFragment extends BaseFragment implements View.OnClickListener {

    private PagingRecyclerView activityList;
    private ActivityListAdapter mAdapter;
    private LinearLayout mNoneDataView;
    /**
     * Inflated once in initView and attached as the load-more footer only after a non-empty first
     * page.
     */
    private View mCustomFooter;
    private TextView mWxgzh, mGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with mContext instead of the passed inflater, and attaches nothing to the
        // container itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_part_activity, container, false);
        initView(view);
        // Each new view starts again from page 1.
        initData(1);
        return view;
    }

    private void initView(View root) {
        mNoneDataView = (LinearLayout) root.findViewById(R.id.topic_list_none);
        mAdapter = new ActivityListAdapter(mContext, 1);
        activityList = (PagingRecyclerView) root.findViewById(R.id.paging_rv_activity);
        activityList.setNestedScrollingEnabled(false);
        activityList.setLayoutManager(new LinearLayoutManager(mContext));
        activityList.setAdapter(mAdapter);
        RecyclerDivider recyclerDivider = new RecyclerDivider();
        recyclerDivider.setHeight(1);
        // Indents each divider from the left by 15dp, converted to pixels for this device.
        recyclerDivider.setMargin(Utility.dip2px(getContext(), 15.0F), 0, 0, 0);
        recyclerDivider.skipLastDivider();
        activityList.addItemDecoration(recyclerDivider);
        // PagingRecyclerView supplies the page number, and initData treats anything other than 1
        // as a load-more.
        activityList.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int page) {
                initData(page);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ActivityData>() {
            @Override
            public void onItemClick(ActivityData item, int position) {
                Intent toWeb = new Intent(getContext(), WebActivity.class);
                toWeb.putExtra("WEBPAGE_URL", item.getDetailUrl());
                toWeb.putExtra("WEBPAGE_TITLE", item.getTitle());
                startActivity(toWeb);
            }
        });
        // Switches to the empty-state view when the adapter reports no data left. Nothing here
        // switches back.
        mAdapter.setOnMoveDataListener(new BaseRecyclerViewAdapter.OnMoveDataListener() {
            @Override
            public void onMoveData(List data) {
                if (data.isEmpty()) {
                    mNoneDataView.setVisibility(View.VISIBLE);
                    activityList.setVisibility(View.GONE);
                }
            }
        });

        mCustomFooter = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_wechat, activityList, false);
        mWxgzh = (TextView) mCustomFooter.findViewById(R.id.tv_wxgzh);
        mGroup = (TextView) mCustomFooter.findViewById(R.id.tv_group);
        setViewClickListeners(mCustomFooter, new int[]{R.id.ll_weChat, R.id.ll_group});

    }

    private void initData(final int page) {
        // When offline, shows a toast and returns without touching the dialog or the adapter's
        // load-more state.
        if (!Utility.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Only page 1 shows a blocking dialog. dismissDialog is still called for every page.
        final boolean isLoadMore = page != 1;
        if (!isLoadMore)
            showDialog();

        addDisposable(JZApp.getJzNetApi().getActivityList(5, page, 1)
                .compose(JZApp.<NetRes<PageResultsModel<ActivityData>>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PageResultsModel<ActivityData>>>() {
                    @Override
                    public void accept(NetRes<PageResultsModel<ActivityData>> res) throws Exception {
                        dismissDialog();
                        // Page info is passed to the adapter before the list is checked, so it is
                        // updated even when the page is empty.
                        mAdapter.setPage(res.getResult());

                        List<ActivityData> list = res.getResult().getList();
                        if (!isLoadMore) {
                            // An empty or null first page hides the list and returns before the
                            // footer or any data is set.
                            if (list == null || list.size() <= 0) {
                                mNoneDataView.setVisibility(View.VISIBLE);
                                activityList.setVisibility(View.GONE);
                                return;
                            }
                            mAdapter.setDefaultLoadMoreView(mCustomFooter);
                        }

                        // A null list on a later page is skipped, but setPage has already run.
                        if (list != null) {
                            mAdapter.setAdapterData(list, isLoadMore);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Any failure, on page 1 included, only marks the adapter's load-more
                        // state as failed with this text.
                        mAdapter.setLoadMoreError(-1, "加载失败");
                    }
                }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weChat:
                // Copies the text shown in the footer, under the type key that OpenWxHelper
                // receives.
                OpenWxHelper.clipOpenData(mContext, "TYPE_WXGZH", mWxgzh.getText().toString());
                break;
            case R.id.ll_group:
                OpenWxHelper.clipOpenData(mContext, "TYPE_WEIXIN", mGroup.getText().toString());
                break;
        }
    }
}
