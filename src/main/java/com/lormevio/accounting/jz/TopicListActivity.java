/*
 * Shows a paged list of topics, fetched page by page from the JZApp network API, with a WeChat
 * footer and a button that opens the prize screen. onCreate builds the views and requests page 1;
 * reaching the end of the list asks the PagingRecyclerView for the next page, which goes back
 * through initData and is appended. Each row is bound by TopicAdapter, which fires a separate
 * counts request on every bind and a follow-toggle request on tap. All these subscriptions are
 * registered with the activity through addDisposable. Share results from ShareDialog come back
 * through onActivityResult and are reported as toasts.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.data.FocusTopicData;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.TopicCountData;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.OpenWxHelper;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.financial.StatusModel;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.belnorex.yyad.utils.GlideCompat;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TopicListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in initView; its page model supplies the page size for every request and is
     * replaced by the page model of each successful response.
     */
    private TopicAdapter mAdapter;

    private TextView mGroup;//微信群
    private TextView mWxgzh;//微信公众号

    /**
     * Inflated once in initView and attached as the load-more footer only after a page 1 request
     * succeeds, so each reload of page 1 sets it again while later pages leave it in place.
     */
    private View mCustomFooter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        initView();
        initData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            // Rebinding every row reruns convert, which refetches comment and follow counts, so
            // numbers changed on the detail or comment screens show up when the user returns.
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        setSupportActionBar(findViewById(R.id.toolbar));

        PagingRecyclerView topicList = findViewById(R.id.topic_list);
        topicList.setNestedScrollingEnabled(false);
        topicList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TopicAdapter(this);
        topicList.setAdapter(mAdapter);
        // The list reports the index of the page it wants; initData treats any index other than 1
        // as a load-more and appends the result.
        topicList.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int nextPageIndex) {
                initData(nextPageIndex);
            }
        });
        // Whole-row taps open the detail screen; the like, comment and share controls inside the
        // row get their own listeners in convert.
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FocusTopicData>() {
            @Override
            public void onItemClick(FocusTopicData data, int positions) {
                Intent intent = TopicDetailActivity.getIntent(TopicListActivity.this, data.getTopicId());
                startActivity(intent);
            }
        });

        // Inflated with the list as parent but not attached, so it gets the list's layout params
        // and is handed to the adapter later in initData.
        mCustomFooter = LayoutInflater.from(this).inflate(R.layout.layout_bottom_wechat, topicList, false);
        mWxgzh = mCustomFooter.findViewById(R.id.tv_wxgzh);
        mGroup = mCustomFooter.findViewById(R.id.tv_group);
        // Clicks on the two footer rows arrive in onClick, which copies the text shown in mWxgzh
        // or mGroup.
        mCustomFooter.findViewById(R.id.ll_weChat).setOnClickListener(this);
        mCustomFooter.findViewById(R.id.ll_group).setOnClickListener(this);

        setViewClickListeners(R.id.tv_get_prize);
    }

    /**
     * Without a connection it only shows a toast and returns, for page 1 as well as for later
     * pages. Page 1 shows a blocking dialog and replaces the list; any other page appends without
     * a dialog. Example: pageNo 3 gives isLoadMore true, no dialog, and setAdapterData(items,
     * true) adds the page 3 topics after the existing ones.
     */
    private void initData(final int pageNo) {
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        final boolean isLoadMore = pageNo != 1;

        if (!isLoadMore) {
            showDialog();
        }

        addDisposable(JZApp.getJzNetApi().getTopicList(mAdapter.getPage().getPageSize(), pageNo, 0)
                .compose(JZApp.<NetRes<PageResultsModel<FocusTopicData>>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PageResultsModel<FocusTopicData>>>() {
                               @Override
                               public void accept(NetRes<PageResultsModel<FocusTopicData>> res) throws Exception {
                                   // The dialog is dismissed on both outcomes, even for load-more
                                   // calls that never showed it.
                                   dismissDialog();
                                   if(!isLoadMore){
                                       mAdapter.setDefaultLoadMoreView(mCustomFooter);
                                   }
                                   // The page model is stored before the items, and it is stored
                                   // even when its list is null; in that case the adapter's rows
                                   // are left unchanged.
                                   mAdapter.setPage(res.getResult());
                                   List<FocusTopicData> items = res.getResult().getList();
                                   if (items != null) {
                                       mAdapter.setAdapterData(items, isLoadMore);
                                   }


                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   dismissDialog();
                                   // On failure the adapter is put into its load-more error state
                                   // with the message "加载失败" (load failed); rows already shown are
                                   // kept.
                                   mAdapter.setLoadMoreError(-1, "加载失败");
                                   log.e("getTopicList failed->", throwable);
                               }
                           }
                ));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ShareHelper gets the result first. Its callback maps resultCode 0 to a success toast, 1
        // to a cancelled toast and 2 to an error toast, and only logs any other value. super is
        // called afterwards for every request code.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int shareType, int resultCode) {
                if (resultCode == 0) {
                    Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if (resultCode == 2) {
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (resultCode == 1) {
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // tv_get_prize is registered through setViewClickListeners in initView; the two footer
        // rows get this listener directly.
        switch (v.getId()) {
            case R.id.tv_get_prize:
                Intent intent = new Intent(TopicListActivity.this, TopicGetPrizeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_weChat:
                // Passes the current text of mWxgzh with the TYPE_WXGZH key; the group branch
                // below does the same with mGroup and TYPE_WEIXIN.
                OpenWxHelper.clipOpenData(TopicListActivity.this, "TYPE_WXGZH", mWxgzh.getText().toString());
                break;
            case R.id.ll_group:
                OpenWxHelper.clipOpenData(TopicListActivity.this, "TYPE_WEIXIN", mGroup.getText().toString());
                break;
        }
    }

    /**
     * Binds FocusTopicData rows into topic_focus_item. mContext must be the TopicListActivity,
     * because the network callbacks cast it in order to register their disposables.
     */
    private static class TopicAdapter extends PagingRecyclerAdapter<FocusTopicData> {

        private TopicAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.topic_focus_item;
        }

        @Override
        public void convert(final RecyclerHolder holder, final FocusTopicData item, final int position) {
            // Comment and follow counts are first shown from the list data, then replaced by
            // setTopicOtherMsg with freshly fetched values or placeholder labels.
            holder.setText(R.id.item_tv_title, item.getTitle());
            holder.setText(R.id.item_tv_context, item.getContext());
            holder.setText(R.id.item_tv_comment, String.valueOf(item.getCommentCount()));
            holder.setText(R.id.item_tv_attention, String.valueOf(item.getFollowCount()));
            ImageView coverIv = holder.getView(R.id.item_iv_topic);
            if (GlideCompat.canDoRequest(mContext)) {
                Glide.with(mContext).load(item.getCoverUrl()).into(coverIv);
            }
            // The share icon is hidden when the CONFIG_LONG_TAIL build flag is true; its click
            // listener is still attached below.
            holder.getView(R.id.iv_share).setVisibility(BuildConfig.CONFIG_LONG_TAIL ? View.GONE : View.VISIBLE);

            setTopicOtherMsg(holder, item);

            holder.getView(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new ShareDialog(mContext, item.getTitle(), item.getContext(), item.getDetailUrl(), null)
                            .show((Activity) mContext);
                }
            });

            holder.getView(R.id.like_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Unregistered users are sent to the login check and no request is made. For
                    // registered users the like row is made unclickable until uploadTopicStats
                    // gets a success or an error, and both re-enable it, so taps during the
                    // request are ignored.
                    if (!JZApp.getCurrentUser().isUserRegistered()) {
                        LoginHelp.getInstance().checkLogin(mContext, 0);
                        return;
                    }
                    final String topId = item.getTopicId();
                    v.setClickable(false);
                    uploadTopicStats(topId, holder, position);
                }
            });

            holder.getView(R.id.comment_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!JZApp.getCurrentUser().isUserRegistered()) {
                        LoginHelp.getInstance().checkLogin(mContext, 0);
                        return;
                    }
                    mContext.startActivity(PublishCommentActivity.getStartIntent(mContext, item.getTopicId()));
                }
            });
        }

        @Override
        public void convertPart(RecyclerHolder holder, FocusTopicData item, int position, List<Object> payloads) {
            setTopicOtherMsg(holder, item);
        }

        public void setTopicOtherMsg(final RecyclerHolder holder, FocusTopicData item) {
            // Only the latest request bound to this holder may update its views.
            final Object token = new Object();
            holder.getView(R.id.item_tv_comment).setTag(token);
            JZApp.getJzNetApi().getTopicCounts(item.getTopicId())
                    .compose(JZApp.<NetRes<TopicCountData>>workerSIOThreadChange())
                    .subscribe(new SingleObserver<NetRes<TopicCountData>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            ((TopicListActivity) mContext).addDisposable(d);
                        }

                        @Override
                        public void onSuccess(NetRes<TopicCountData> items) {
                            // Example: if the holder is bound to topic A, then recycled and bound
                            // to topic B before A's response arrives, the tag now holds B's token.
                            // A's callback sees the mismatch and returns without touching B's
                            // views.
                            if (holder.getView(R.id.item_tv_comment).getTag() != token) {
                                return;
                            }
                            boolean isFocused = false;

                            String comment = "评论";
                            String attention = "关注";

                            // A failed response, or a count of 0, leaves the placeholder labels
                            // "评论" (comment) and "关注" (follow). For example, commentCount 5 and
                            // followCount 0 show "5" and "关注". The heart is filled only when the
                            // response is ok and getFollowed is true.
                            if (items.isResOk()) {
                                TopicCountData item = items.getResult();

                                if (item.getCommentCount() > 0) {
                                    comment = String.valueOf(item.getCommentCount());
                                }


                                if (item.getFollowCount() > 0) {
                                    attention = String.valueOf(item.getFollowCount());
                                }
                                isFocused = item.getFollowed();
                            }

                            TextView commetTV = holder.getView(R.id.item_tv_comment);
                            TextView attentionTV = holder.getView(R.id.item_tv_attention);
                            commetTV.setText(comment);
                            attentionTV.setText(attention);


                            ImageView focusIv = holder.getView(R.id.item_iv_attention);
                            focusIv.setImageResource(isFocused ? R.drawable.ic_heart_sel : R.drawable.ic_heart_nor);


                        }

                        @Override
                        public void onError(Throwable e) {
                            // After the same token check, the error path resets the row to the
                            // same placeholders and empty heart that a failed response produces.
                            if (holder.getView(R.id.item_tv_comment).getTag() != token) {
                                return;
                            }
                            TextView commetTV = holder.getView(R.id.item_tv_comment);
                            TextView attentionTV = holder.getView(R.id.item_tv_attention);
                            commetTV.setText("评论");
                            attentionTV.setText("关注");

                            ImageView focusIv = holder.getView(R.id.item_iv_attention);
                            focusIv.setImageResource(R.drawable.ic_heart_nor);
                            new LogUtil().e("getTopicCounts failed->", e);
                        }
                    });

        }


        /**
         * Toggles the follow state for topId without reading the response body. Both outcomes call
         * notifyItemChanged with a payload, so the row refetches its counts and heart through
         * convertPart, and both re-enable the like row that convert disabled. pos is the position
         * captured when convert bound the row.
         */
        private void uploadTopicStats(String topId, final RecyclerHolder holder, final int pos) {
            JZApp.getJzNetApi().changeFollowStatus(topId)
                    .compose(JZApp.<NetRes<StatusModel>>workerSIOThreadChange())
                    .subscribe(new SingleObserver<NetRes<StatusModel>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            ((TopicListActivity) mContext).addDisposable(d);
                        }

                        @Override
                        public void onSuccess(NetRes<StatusModel> items) {
                            notifyItemChanged(pos, 0);
                            holder.getView(R.id.like_layout).setClickable(true);

                        }

                        @Override
                        public void onError(Throwable e) {
                            notifyItemChanged(pos, 0);
                            holder.getView(R.id.like_layout).setClickable(true);
                        }
                    });
        }


    }

    @Override
    protected boolean useSkin() {
        return false;
    }
}
