/*
 * Lists activities page by page from getActivityList, for TYPE_ALL or TYPE_FOCUS as chosen by the
 * PARAM_LOAD_TYPE extra. initData(1) loads the first page behind a progress dialog, and the
 * PagingRecyclerView's load-more callback requests later pages, which reach the adapter with a
 * load-more flag. Tapping a row opens its detail URL in WebActivity, and the two contact rows pass
 * their shown text to OpenWxHelper. For TYPE_FOCUS, a LoadNewActivityEvent marks the list stale
 * and the next onResume reloads page 1; for TYPE_ALL, onResume only rebinds the rows.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ActivityListAdapter;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.busEvents.LoadNewActivityEvent;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ActivityData;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.OpenWxHelper;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ActivityListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page size sent with every getActivityList request.
     */
    public static final int DEFAULT_LIST_SIZE = 5;
    public static final String PARAM_LOAD_TYPE = "PARAM_LOAD_TYPE";
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FOCUS = 1;
    /**
     * A source-only annotation, so lint can check that getStartIntent callers pass TYPE_ALL or
     * TYPE_FOCUS; nothing is kept at runtime.
     */
    @IntDef({TYPE_ALL, TYPE_FOCUS})
    @Retention(RetentionPolicy.SOURCE)
    private @interface LoanType {}

    private ActivityListAdapter mAdapter;
    private TextView mWxgzh;
    private TextView mGroup;

    @LoanType
    private int mLoadType;
    /**
     * Set by the bus subscription only for TYPE_FOCUS and consumed in onResume, so the reload
     * waits until the screen resumes.
     */
    private boolean mLoadNewActivity;

    public static Intent getStartIntent(Context context, @LoanType int type) {
        Intent intent = new Intent(context, ActivityListActivity.class);
        intent.putExtra(PARAM_LOAD_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_list);

        // A missing extra falls back to TYPE_ALL.
        mLoadType = getIntent().getIntExtra(PARAM_LOAD_TYPE, TYPE_ALL);

        initView();
        initData(1);
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof LoadNewActivityEvent && mLoadType == TYPE_FOCUS) {
                    mLoadNewActivity = true;
                }
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLoadType == TYPE_ALL) {
            if (mAdapter != null) {
                // Each row is rebound with payload 0 instead of reloading from the network; five
                // rows give five notifyItemChanged calls.
                for (int i = 0; i < mAdapter.getAllDatas().size(); i++) {
                    mAdapter.notifyItemChanged(i, 0);
                }
            }
        } else {
            // Several events between two resumes still cause only one page-1 reload.
            if (mLoadNewActivity) {
                initData(1);
                mLoadNewActivity = false;
            }
        }
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(mLoadType == TYPE_ALL ? "活动" : "我参与的活动");

        mAdapter = new ActivityListAdapter(this, mLoadType);
        PagingRecyclerView listView = (PagingRecyclerView) findViewById(R.id.activity_list);
        listView.setNestedScrollingEnabled(false);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(mAdapter);

        RecyclerDivider recyclerDivider = new RecyclerDivider();
        recyclerDivider.setHeight(1);
        recyclerDivider.setMargin(Utility.dip2px(getContext(), 15), 0, 0, 0);
        recyclerDivider.skipLastDivider();
        listView.addItemDecoration(recyclerDivider);

        // index is the page chosen by PagingRecyclerView; initData treats any value other than 1
        // as load-more.
        listView.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int index) {
                initData(index);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<ActivityData>() {
            @Override
            public void onItemClick(ActivityData item, int position) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("WEBPAGE_URL", item.getDetailUrl());
                intent.putExtra("WEBPAGE_TITLE", item.getTitle());
                startActivity(intent);
            }
        });

        mWxgzh = (TextView) findViewById(R.id.tv_wxgzh);
        mGroup = (TextView) findViewById(R.id.tv_group);

        setViewClickListeners(R.id.ll_weChat, R.id.ll_group);
    }

    private void initData(int page) {
        // Without a network the request is skipped with a toast, and no load-more error is set.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        // Only page 1 shows the progress dialog and resets the load-more view; the same flag is
        // also passed to setAdapterData.
        boolean loadMore = page != 1;
        if (!loadMore) {
            showDialog();
        }
        addDisposable(JZApp.getJzNetApi()
                .getActivityList(ActivityListActivity.DEFAULT_LIST_SIZE, page, mLoadType)
                .compose(JZApp.<NetRes<PageResultsModel<ActivityData>>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PageResultsModel<ActivityData>>>() {
                    @Override
                    public void accept(NetRes<PageResultsModel<ActivityData>> netRes) throws Exception {
                        dismissDialog();
                        // The paging info is handed over before the rows. A null row list leaves
                        // the adapter's rows untouched.
                        mAdapter.setPage(netRes.getResult());
                        if (!loadMore) {
                            mAdapter.setDefaultLoadMoreView();
                        }
                        List<ActivityData> data = netRes.getResult().getList();
                        if (data != null) {
                            mAdapter.setAdapterData(data, loadMore);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // A failure on any page, page 1 included, is reported through the
                        // load-more error state.
                        mAdapter.setLoadMoreError(-1, "加载失败");
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // Each contact row passes its own type key together with the text currently shown in its
        // TextView.
        switch (v.getId()) {
            case R.id.ll_weChat:
                OpenWxHelper.clipOpenData(ActivityListActivity.this, "TYPE_WXGZH", mWxgzh.getText().toString());
                break;
            case R.id.ll_group:
                OpenWxHelper.clipOpenData(ActivityListActivity.this, "TYPE_WEIXIN", mGroup.getText().toString());
                break;
        }
    }
}
