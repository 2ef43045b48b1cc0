/*
 * Shows a paged list of announcements, loading page 1 when the activity is created and later pages
 * as the user scrolls to the last row. loadMessageData reads from the network, or from the cache
 * when offline on page 1, and runs the result through a worker-thread transformer. A page-1 result
 * replaces the adapter data, records mTotalPage and saves the first announcement's aid in
 * preferences; later pages are appended. LoadMoreListener counts pages and blocks new requests
 * until the item count has grown. Each load also pushes the set of already-clicked items into the
 * adapter.
 */
package com.lormevio.accounting.jz;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.MessageListAdapter;
import com.lormevio.accounting.net.data.MessageData;
import com.lormevio.accounting.utils.MessageDataHelper;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.squareup.picasso.Picasso;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Set;

public class MessageListActivity extends BaseActivity {

    /**
     * Shared singleton that supplies the cached, paged and clicked-item streams used by
     * loadMessageData.
     */
    private MessageDataHelper mHelper = MessageDataHelper.getInstance();

    private MessageListAdapter mAdapter;
    /**
     * Set only by a page-1 response and 0 until then, so onLoadMore refuses every page before the
     * first load succeeds.
     */
    private int mTotalPage;

    @Override
    protected void onCreate(Bundle savedIns) {
        super.onCreate(savedIns);
        setContentView(R.layout.activity_message_list);
        initView();
        // Starts from the aid saved by an earlier page-1 load, or "0" if none has been saved.
        String startId = PreferenceUtil.getSpData(this, "SP_LATEST_MESSAGE_AID", "0");
        loadMessageData(startId, 1);
    }

    private void initView() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        RecyclerView rv = (RecyclerView) findViewById(R.id.message_list);
        LinearLayoutManager manager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(manager);
        rv.setHasFixedSize(true);

        mAdapter = new MessageListAdapter(this);
        rv.setAdapter(mAdapter);

        // The page passed in is the listener's own counter. Returning true advances it; returning
        // false leaves it, so the same page is tried again on the next scroll to the bottom.
        rv.addOnScrollListener(new LoadMoreListener(manager) {
            @Override
            public boolean onLoadMore(int page) {
                if (!Utility.isNetworkConnected(MessageListActivity.this.getContext())) {
                    showToast("断网啦！请检查您的网络状况...");
                    return false;
                }

                // Example with mTotalPage 3: counter 1 loads page 2, counter 2 loads page 3, and
                // counter 3 returns false, so loading stops.
                if (page < mTotalPage) {
                    // Read again here because the page-1 response may have replaced the stored aid
                    // since onCreate.
                    String startId = PreferenceUtil.getSpData(MessageListActivity.this, "SP_LATEST_MESSAGE_AID", "0");
                    loadMessageData(startId, page + 1);
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Calls onLoadMore when the last item becomes visible, but only after the item count has grown
     * since the previous request.
     */
    abstract static class LoadMoreListener extends RecyclerView.OnScrollListener {

        private int currentPage = 1;
        private int previousTotal = 0;
        /**
         * Starts true so that no request fires until the first items arrive and the count rises
         * above 0.
         */
        private boolean isLoading = true;
        private LinearLayoutManager mLinearLayoutManager;

        LoadMoreListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int totalItemCount = mLinearLayoutManager.getItemCount();
            int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

            // The loading flag clears only when the count grows. If a page adds no items, it stays
            // set and no further page is requested.
            if (isLoading) {
                if (totalItemCount > previousTotal) {
                    isLoading = false;
                    previousTotal = totalItemCount;
                }
            }

            // Example: with 20 items, this fires only when position 19 is the last one visible.
            if (!isLoading && lastVisibleItem + 1 == totalItemCount) {
                if (onLoadMore(currentPage)) {
                    currentPage++;
                    isLoading = true;
                }
            }
        }

        public abstract boolean onLoadMore(int currentPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels Picasso requests tagged "MessageListAdapter" so their image loads do not
        // continue after the activity is gone.
        Picasso.with(this).cancelTag("MessageListAdapter");
    }

    private void loadMessageData(String id, final int page) {
        Single<MessageData> data;
        // When offline, page 1 falls back to cached data. Later pages stop here with a toast,
        // before any dialog is shown.
        if (!Utility.isNetworkConnected(this)) {
            if (page > 1) {
                showToast("断网啦！请检查您的网络状况...");
                return;
            }
            data = mHelper.loadCacheMessageData(this);
        } else {
            data = mHelper.loadPageMessage(this, id, page);
        }

        // Both the success and the error consumer dismiss this dialog.
        showDialog();
        addDisposable(data.compose(JZApp.<MessageData>workerSIOThreadChange())
                .subscribe(new Consumer<MessageData>() {
                    @Override
                    public void accept(MessageData data) throws Exception {
                        dismissDialog();
                        // When the page-1 list is empty, the stored aid is left unchanged, but the
                        // adapter is still cleared with the empty list.
                        if (page == 1) {
                            List<MessageData.Announcement> list = data.getResults().getAnnouncements();
                            if (list.size() > 0) {
                                int latestMessageId = list.get(0).getAid();
                                PreferenceUtil.setSpData(getContext(), "SP_LATEST_MESSAGE_AID", String.valueOf(latestMessageId));
                            }
                            mTotalPage = data.getTotalPage();
                            List<MessageData.Announcement> annus = data.getResults().getAnnouncements();
                            mAdapter.updateData(annus);
                        } else {
                            mAdapter.addMoreData(data.getResults().getAnnouncements());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        log.e("get messageList failed->", throwable);
                    }
                }));

        // Runs on every call, later pages included, and each time replaces the adapter's
        // clicked-item set with a new one.
        addDisposable(mHelper.getClickedItems(this)
                .compose(JZApp.<Set<String>>workerIOThreadChange())
                .subscribe(new Consumer<Set<String>>() {
                    @Override
                    public void accept(Set<String> clickedItems) throws Exception {
                        mAdapter.setClickedItems(clickedItems);
                    }
                }));
    }
}
