/*
 * Fragment form of the paged topic list: it sends the same request with filter value 1, opens the
 * same detail screen on tap and offers the same two contact labels. Unlike the activity, it
 * inflates the bottom panel on its own from layout_bottom_wechat, hands it to the adapter as the
 * load-more view, and sets click listeners directly on the panel's rows. onCreateView builds the
 * views and starts the first request with page 1; later pages come from the list's load-more
 * callback.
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
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.PagingTopicAdapter;
import com.lormevio.accounting.data.FocusTopicData;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.utils.OpenWxHelper;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FocusTopicFragment extends BaseFragment implements View.OnClickListener{
    private PagingRecyclerView mPagingTopicRv;
    private PagingTopicAdapter mPagingTopicAdapter;
    private LinearLayout mNoneDataView;
    private View mCustomFooter;
    private TextView mWxgzh;
    private TextView mGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData(1) runs before the view is returned, which works because initView has already
        // created the adapter that the callback writes to.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_focus_topic, container, false);
        initView(contentView);
        initData(1);
        return contentView;
    }


    private void initView(View view) {
        mPagingTopicRv = view.findViewById(R.id.paging_rv_topic);
        mNoneDataView = view.findViewById(R.id.topic_list_none);
        mPagingTopicAdapter = new PagingTopicAdapter(mContext);
        mPagingTopicRv.setNestedScrollingEnabled(false);
        mPagingTopicRv.setLayoutManager(new LinearLayoutManager(mContext));
        mPagingTopicRv.setAdapter(mPagingTopicAdapter);
        mPagingTopicRv.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int page) {
                initData(page);
            }
        });
        mPagingTopicAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FocusTopicData>() {
            @Override
            public void onItemClick(FocusTopicData topicData, int position) {
                Intent intent = TopicDetailActivity.getIntent(mContext, topicData.getTopicId());
                startActivity(intent);
            }
        });
        mPagingTopicAdapter.setOnMoveDataListener(new BaseRecyclerViewAdapter.OnMoveDataListener() {
            @Override
            public void onMoveData(List list) {
                // Unlike the activity, no footer is hidden here because the panel lives inside the
                // adapter as its load-more view.
                if(list.isEmpty()){
                    mNoneDataView.setVisibility(View.VISIBLE);
                    mPagingTopicRv.setVisibility(View.GONE);
                }
            }
        });

        // The panel is inflated with the list as parent but not attached, so it gets the list's
        // layout params and reaches the screen only once the adapter takes it as the load-more
        // view.
        mCustomFooter = LayoutInflater.from(mContext).inflate(R.layout.layout_bottom_wechat, mPagingTopicRv, false);
        mWxgzh = mCustomFooter.findViewById(R.id.tv_wxgzh);
        mGroup = mCustomFooter.findViewById(R.id.tv_group);
        // Listeners are set directly on the panel's rows because the panel is not part of the
        // fragment's own layout.
        mCustomFooter.findViewById(R.id.ll_weChat).setOnClickListener(this);
        mCustomFooter.findViewById(R.id.ll_group).setOnClickListener(this);
    }


    private void initData(final int page) {
        if (!Utility.isNetworkConnected(getContext())) {
            Toast.makeText(mContext, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        // page only chooses between replacing and appending; the page that is sent is the
        // adapter's current page, which setPage updates from each response.
        final boolean isLoadMore = page != 1;
        showDialog();
        Disposable disposable = JZApp.getJzNetApi().getTopicList(mPagingTopicAdapter.getPage().getPageSize(),
                mPagingTopicAdapter.getPage().getCurrentPage(), 1)
                .compose(JZApp.<NetRes<PageResultsModel<FocusTopicData>>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PageResultsModel<FocusTopicData>>>() {
                    @Override
                    public void accept(NetRes<PageResultsModel<FocusTopicData>> pageResNetRes) throws Exception {
                        dismissDialog();
                        mPagingTopicAdapter.setPage(pageResNetRes.getResult());
                        List<FocusTopicData> topicDataList = pageResNetRes.getResult().getList();
                        // An empty or null first page switches to the empty view and returns
                        // before setAdapterData, so the adapter keeps its previous contents and
                        // never receives the panel.
                        if (!isLoadMore) {
                            if (topicDataList != null && topicDataList.size() > 0) {
                                mPagingTopicAdapter.setDefaultLoadMoreView(mCustomFooter);
                            } else {
                                mNoneDataView.setVisibility(View.VISIBLE);
                                mPagingTopicRv.setVisibility(View.GONE);
                                return;
                            }
                        }
                        if (topicDataList != null) {
                            mPagingTopicAdapter.setAdapterData(topicDataList, isLoadMore);
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Errors show no toast; they surface only through the adapter's load-more
                        // error state, with code -1.
                        mPagingTopicAdapter.setLoadMoreError(-1, "加载失败");
                    }
                });
        addDisposable(disposable);
    }


    @Override
    public void onClick(View v) {
        // The tapped row's label text goes to OpenWxHelper.clipOpenData, with a type key for each
        // row.
        switch (v.getId()) {
            case R.id.ll_weChat:
                OpenWxHelper.clipOpenData(mContext, "TYPE_WXGZH",mWxgzh.getText().toString());
                break;
            case R.id.ll_group:
                OpenWxHelper.clipOpenData(mContext, "TYPE_WEIXIN",mGroup.getText().toString());
                break;
        }
    }
}
