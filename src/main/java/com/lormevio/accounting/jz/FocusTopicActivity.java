/*
 * Shows a paged list of topics requested with filter value 1, opens a topic's detail screen on
 * tap, and lets the user act on two contact labels in a bottom panel. initView wires the paging
 * list, its item and empty-list listeners, and the panel's click ids. initData then requests one
 * page at a time: onCreate calls it first with page 1, and the list's load-more callback calls it
 * later. The adapter's page object, refreshed from every response, supplies the page size and
 * number for the next request. onActivityResult turns share results into toasts before the base
 * class handles the result.
 */
package com.lormevio.accounting.jz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Description:记关注页
 */

public class FocusTopicActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Sent as the last argument of every topic-list request from this screen; FocusTopicFragment
     * passes the same literal 1.
     */
    private static final int ONLY_MIME = 1;
    private PagingRecyclerView mPagingTopicRv;
    private PagingTopicAdapter mPagingTopicAdapter;
    private LinearLayout mNoneDataView;
    /**
     * This bottom panel is found in the activity's layout. It becomes the adapter's load-more view
     * once the first page has data, and it is hidden when the list later becomes empty.
     */
    private LinearLayout mCustomFooter;

    private TextView mWxgzh;
    private TextView mGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_focus);
        initView();
        initData(1);
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    private void initView() {
        setSupportActionBar(findViewById(R.id.toolbar));
        mNoneDataView = findViewById(R.id.topic_list_none);
        mPagingTopicAdapter = new PagingTopicAdapter(this);
        mPagingTopicRv = findViewById(R.id.paging_rv_topic);
        mPagingTopicRv.setNestedScrollingEnabled(false);
        mPagingTopicRv.setLayoutManager(new LinearLayoutManager(this));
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
                Intent intent = TopicDetailActivity.getIntent(FocusTopicActivity.this, topicData.getTopicId());
                startActivity(intent);
            }
        });
        mPagingTopicAdapter.setOnMoveDataListener(new BaseRecyclerViewAdapter.OnMoveDataListener() {
            @Override
            public void onMoveData(List list) {
                // Only a list that has become empty switches to the empty view. This listener
                // reads mCustomFooter only when it is called, after initView has assigned it
                // further down.
                if(list.isEmpty()){
                    mNoneDataView.setVisibility(View.VISIBLE);
                    mPagingTopicRv.setVisibility(View.GONE);
                    mCustomFooter.setVisibility(View.GONE);
                }
            }
        });

        mCustomFooter = findViewById(R.id.container);
        mWxgzh = findViewById(R.id.tv_wxgzh);
        mGroup = findViewById(R.id.tv_group);
        // These two ids are the ones onClick switches on.
        setViewClickListeners(R.id.ll_weChat,R.id.ll_group);
    }

    private void initData(final int page) {
        if (!Utility.isNetworkConnected(getContext())) {
            showToast(R.string.network_not_connected);
            return;
        }
        // The page argument only decides whether results are appended. The page size and number
        // that are sent come from the adapter's page object, which setPage updates from each
        // response.
        final boolean isLoadMore = page != 1;
        showDialog();
        Disposable disposable = JZApp.getJzNetApi().getTopicList(mPagingTopicAdapter.getPage().getPageSize(),
                mPagingTopicAdapter.getPage().getCurrentPage(), ONLY_MIME)
                .compose(JZApp.<NetRes<PageResultsModel<FocusTopicData>>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PageResultsModel<FocusTopicData>>>() {
                    @Override
                    public void accept(NetRes<PageResultsModel<FocusTopicData>> pageResNetRes) throws Exception {
                        dismissDialog();
                        // setPage runs before the list is read, so the paging state that the next
                        // load-more request relies on follows this response even when it carries
                        // no items.
                        mPagingTopicAdapter.setPage(pageResNetRes.getResult());
                        List<FocusTopicData> topicDataList = pageResNetRes.getResult().getList();
                        // Only the first page decides between making the bottom panel the
                        // load-more view and switching to the empty view; later pages just append.
                        if (!isLoadMore) {
                            if (topicDataList != null && topicDataList.size() > 0) {
                                mPagingTopicAdapter.setDefaultLoadMoreView(mCustomFooter);
                            } else {
                                mPagingTopicRv.setVisibility(View.GONE);
                                mNoneDataView.setVisibility(View.VISIBLE);
                            }
                        }
                        // A null list adds nothing; an empty first-page list is still passed on
                        // here in replace mode.
                        if (topicDataList != null) {
                            mPagingTopicAdapter.setAdapterData(topicDataList, isLoadMore);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures show no toast; setLoadMoreError with -1 reports the failure
                        // through the adapter instead.
                        dismissDialog();
                        mPagingTopicAdapter.setLoadMoreError(-1, "加载失败");
                    }
                });
        addDisposable(disposable);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Error codes 0, 2 and 1 each get their own toast, and any other code is only logged under
        // the share tag.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int shareType, int errCode) {
                if (errCode == 0) {
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if (errCode == 2) {
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (errCode == 1) {
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }

            }
        });
        // The base class still receives every result after the share helper has handled it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The tapped row's label text goes to OpenWxHelper.clipOpenData, with a type key that
        // tells the two rows apart.
        switch (v.getId()) {
            case R.id.ll_weChat:
                OpenWxHelper.clipOpenData(this, "TYPE_WXGZH",mWxgzh.getText().toString());
                break;
            case R.id.ll_group:
                OpenWxHelper.clipOpenData(this, "TYPE_WEIXIN",mGroup.getText().toString());
                break;
        }
    }
}
