/*
 * Shows a paged list of invite details: page 1 is requested on create, and the paging list asks
 * for later pages through its load-more listener. Every page goes through loadData with a page
 * size of 30. The result is handed to the adapter as page info plus rows, and failures reach the
 * adapter as a load-more error.
 */
package com.lormevio.accounting.jz.invite;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.InviteDetailAdapter;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.InviteDetailData;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;

public class InviteDetailActivity extends BaseActivity {

    /**
     * Rows requested per call, sent with every page number to the invite-detail endpoint.
     */
    private static final int PAGE_SIZE = 30;

    private InviteDetailAdapter mAdapter;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initView();
        // Pages are numbered from 1; later page numbers come from the load-more listener set in
        // initView.
        loadData(1);

    }

    private void initView() {
        PagingRecyclerView recyclerView = (PagingRecyclerView) findViewById(R.id.rv_invite_friends);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        final int padding = Utility.dip2px(this, 15);
        // Only a 15dp bottom gap is applied; the other three sides are zeroed explicitly for every
        // item.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = padding;
                outRect.left = outRect.right = outRect.top = 0;
            }
        });

        recyclerView.setAutoLoadMore(true);
        // The list supplies the next page number, which takes the same request path as the first
        // page.
        recyclerView.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int nextPage) {
                loadData(nextPage);
            }
        });
        mAdapter = new InviteDetailAdapter(this);
        mAdapter.setDefaultLoadMoreView();
        recyclerView.setAdapter(mAdapter);

    }

    private void loadData(int paga) {
        // Without a network only a toast is shown: no dialog opens and the adapter receives no
        // error, so its load-more state is left as it was.
        if (!Utility.isNetworkConnected(getContext())) {
            showToast(getResources().getString(R.string.network_503_connected));
            return;
        }
        // False only for page 1; it is handed to the adapter together with the rows.
        final boolean isLoadMore = paga != 1;
        showDialog();
        addDisposable(JZApp.getJzNetApi().getInviteDetail(paga, PAGE_SIZE).compose(JZApp.<NetRes<PageResultsModel<InviteDetailData>>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PageResultsModel<InviteDetailData>>>() {
                    @Override
                    public void accept(NetRes<PageResultsModel<InviteDetailData>> res) throws Exception {
                        dismissDialog();
                        mAdapter.setPage(res.getResult());
                        // The page result has already reached the adapter even when the list is
                        // null and the row update is skipped.
                        List<InviteDetailData> list = res.getResult().getList();
                        if (list != null) {
                            mAdapter.setAdapterData(list, isLoadMore);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // A failed request is reported to the adapter as a load-more error with
                        // code -1 and a load-failed message.
                        mAdapter.setLoadMoreError(-1, "加载失败");
                    }
                }));
    }

}
