/*
 * Shows the user's "related to me" notifications in a paged list, with a message-box summary row
 * above it, and lets the user act on a tapped notification. onCreateView builds the views,
 * requests page 1 and subscribes to the event bus. Each load-more callback calls the same initData
 * with the next page, and initData also re-queries the message box every time. Tapping an item
 * stores it in itemData, marks it read on the server, and opens a praise or reply bottom sheet
 * chosen by notiType. The sheets' buttons all route through onClick, which reads itemData to open
 * the detail, reply, report or delete flow. The empty view is driven by mhandler counting empty
 * signals from the two requests.
 */
package com.lormevio.accounting.jz;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RelateMeAdapter;
import com.lormevio.accounting.adapter.TopicReportAdapter;
import com.lormevio.accounting.busEvents.ReadAllMessageEvent;
import com.lormevio.accounting.busEvents.ReadSuccessEvent;
import com.lormevio.accounting.busEvents.RelateMeCommentEvent;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.data.RelateMeData;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.message.acitivity.MessageBoxActivity;
import com.lormevio.accounting.jz.message.model.NewestMsgInfo;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RelateMeFragment extends BaseFragment implements View.OnClickListener {

    private RelateMeAdapter mRelateMeAdapter;
    private PagingRecyclerView mRelateRv;
    private LinearLayout mNoMessageView;
    /*消息盒子内容*/
    private LinearLayout ll_message_box;
    private ImageView iv_head_img;
    private TextView content;
    private BottomDialog mReplyDialog, mPraiseDialog, mReportDetailDialog;
    /**
     * The most recently tapped notification. Every dialog action (detail, reply, report, delete)
     * reads it, so onItemClick must set it before any sheet can open.
     */
    private RelateMeData itemData;
    /**
     * Filled only when the report dialog is first built, because that build is guarded by
     * mReportDetailDialog == null, so the labels are never added twice.
     */
    private List<String> reportData = new ArrayList<>();
    /**
     * Number of empty signals mhandler has received so far.
     */
    private int count = 0;
    public static final int PARAM_PAGE_SIZE = 10;// 请求消息条数

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to container here because a fragment's view is attached by the
        // fragment manager after onCreateView returns.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_relate_me, container, false);
        initView(view);
        initData(1);
        addEBusListener();
        return view;
    }

    private void initView(View view) {
        mNoMessageView = view.findViewById(R.id.message_list_none);
        iv_head_img = view.findViewById(R.id.iv_head_img);
        ll_message_box = view.findViewById(R.id.ll_message_box);
        content = view.findViewById(R.id.tv_box_msg);
        mRelateRv = view.findViewById(R.id.recyclerView);
        mRelateRv.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerDivider mDivider = new RecyclerDivider();
        mDivider.setHeight(1);
        // The divider is inset 15dp on both sides, converted to pixels for the current screen
        // density.
        mDivider.setMargin(Utility.dip2px(mContext, 15), 0, Utility.dip2px(mContext, 15), 0);
        mDivider.skipLastDivider();
        mRelateRv.addItemDecoration(mDivider);
        mRelateMeAdapter = new RelateMeAdapter(mContext);
        mRelateRv.setAdapter(mRelateMeAdapter);
        // The load-more callback passes the page number straight to initData, and any page other
        // than 1 is treated as an append.
        mRelateRv.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int Page) {
                initData(Page);
            }
        });

        mRelateMeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<RelateMeData>() {
            @Override
            public void onItemClick(final RelateMeData data, final int pos) {
                itemData = data;
                /*点击条目,设置已读*/
                addDisposable(JZApp.getJzNetApi().getRead(data.getNotificationId()).compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        if (netRes.isResOk()) {
                            // The string payload asks the adapter for a partial rebind of just
                            // this row. ReadSuccessEvent then tells other bus subscribers that a
                            // message was read.
                            mRelateMeAdapter.notifyItemChanged(pos, "PARAM_READ_SUCCESS");//条目设置已读
                            JZApp.getEBus().post(new ReadSuccessEvent());
                        }
                    }
                }));
                // notiType 1 opens the praise sheet and 2 opens the reply sheet. Any other value
                // opens nothing, but the item was still marked read above.
                int notiType = data.getNotiType();
                switch (notiType) {
                    case 1:
                        showPraiseDialog();
                        break;
                    case 2:
                        showReplyDialog();
                        break;
                }
            }
        });
        // When the adapter's list becomes empty, for example after deleteItem removes the last
        // row, the list is hidden. The empty view is not shown from here.
        mRelateMeAdapter.setOnMoveDataListener(new BaseRecyclerViewAdapter.OnMoveDataListener() {
            @Override
            public void onMoveData(List datas) {
                if (datas.isEmpty()) {
                    mRelateRv.setVisibility(View.GONE);
                }
            }
        });
        ll_message_box.setOnClickListener(this);
    }

    private void initData(final int Page) {
        // When offline, this returns before either request is made, so neither the list nor the
        // message box refreshes and mhandler gets no signal.
        if (!Utility.isNetworkConnected(getContext())) {
            Toast.makeText(mContext, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Page 1 is a fresh load. For example, loadMore(2) makes isLoadMore true, so the page is
        // appended and no empty signal can come from this request.
        final boolean isLoadMore = (Page != 1);
        //查与我相关消息列表
        addDisposable(JZApp.getJzNetApi().getRelateMeMessage(PARAM_PAGE_SIZE, Page).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PageResultsModel<RelateMeData>>>() {
                    @Override
                    public void accept(NetRes<PageResultsModel<RelateMeData>> pageResultsModelNetRes) throws Exception {
                        if (pageResultsModelNetRes.isResOk()) {
                            if (!isLoadMore) {
                                // Only a first-page load resets the load-more footer, and it does
                                // so before the result is inspected.
                                mRelateMeAdapter.setDefaultLoadMoreView();
                            }
                            PageResultsModel<RelateMeData> relateMeData = pageResultsModelNetRes.getResult();
                            // A null or empty first page counts as one empty signal; any empty
                            // page drops the footer. The empty view itself waits for the message
                            // box request.
                            if (relateMeData.getList() == null || relateMeData.getList().size() <= 0) {
                                if (!isLoadMore) {
                                    mhandler.sendEmptyMessage(0);
                                }
                                mRelateMeAdapter.removeFooterView(0);
                            } else {
                                // Rows either replace or extend the adapter's data according to
                                // isLoadMore. setPage hands the whole page model to the adapter
                                // for its paging state.
                                mRelateMeAdapter.setAdapterData(relateMeData.getList(), isLoadMore);
                                mRelateMeAdapter.setPage(relateMeData);
                                mNoMessageView.setVisibility(View.GONE);
                            }
                        } else {
                            // On a non-OK response the server's description is shown and the list
                            // is left as it was.
                            Toast.makeText(mContext, pageResultsModelNetRes.getDesc(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors are logged through LogUtil and shown as a toast, and no
                        // empty signal is sent.
                        new LogUtil(throwable.getMessage());
                        Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }));
        //查消息盒子最新消息
        addDisposable(JZApp.getJzNetApi().getNewestMsgInfo(JZApp.getCurrentUserId()).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<NewestMsgInfo>>() {
                    @Override
                    public void accept(NetRes<NewestMsgInfo> newestMsgInfoNetRes) throws Exception {
                        // This message-box request runs alongside the list request on every
                        // initData call, including load-more pages, so it can send a further empty
                        // signal each time.
                        if (newestMsgInfoNetRes.isResOk()) {
                            NewestMsgInfo newestMsgInfo = newestMsgInfoNetRes.getResult();
                            // Only the first element of the reply list is shown. replierType 0
                            // gets a "me" prefix and 1 gets the sender's nickname as a prefix. Any
                            // other type leaves the text unchanged but still makes the box
                            // visible.
                            if (newestMsgInfo.getReplyDto2s() != null && newestMsgInfo.getReplyDto2s().size() > 0) {
                                ll_message_box.setVisibility(View.VISIBLE);
                                if (((NewestMsgInfo.ReplyDto) newestMsgInfo.getReplyDto2s().get(0)).getReplierType() == 0) {
                                    content.setText("我:" + ((NewestMsgInfo.ReplyDto) newestMsgInfo.getReplyDto2s().get(0)).getContext());
                                } else if (((NewestMsgInfo.ReplyDto) newestMsgInfo.getReplyDto2s().get(0)).getReplierType() == 1) {
                                    content.setText(((NewestMsgInfo.ReplyDto) newestMsgInfo.getReplyDto2s().get(0)).getFromNickname() + "回复了您:"
                                            + ((NewestMsgInfo.ReplyDto) newestMsgInfo.getReplyDto2s().get(0)).getContext());
                                }
                            } else {
                                // With no replies, the box falls back to the result's own content.
                                // Non-empty content shows the box and hides the empty view. Empty
                                // content sends one empty signal and hides the box.
                                if (!newestMsgInfoNetRes.getResult().getCcontent().isEmpty()) {
                                    content.setText("我:" + newestMsgInfoNetRes.getResult().getCcontent());
                                    ll_message_box.setVisibility(View.VISIBLE);
                                    mNoMessageView.setVisibility(View.GONE);
                                } else {
                                    mhandler.sendEmptyMessage(0);
                                    ll_message_box.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A failed response hides the box without sending an empty signal.
                            ll_message_box.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    /**
     * 点赞消息 操作dialog
     */
    private void showPraiseDialog() {
        // The sheet is built lazily once and then reused. It borrows the comment/report layout and
        // relabels its buttons, so in onClick the ids tv_topic_comment and tv_topic_report mean
        // "view details" and "delete".
        if (mPraiseDialog == null) {
            mPraiseDialog = new BottomDialog(mContext);
            mPraiseDialog.setContentView(R.layout.bottom_dialog_comment_report);
            FrameLayout bottomSheet = (FrameLayout) mPraiseDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            // The bottom-sheet container supplied by the design library is made transparent so
            // that only the inflated layout's own background shows.
            bottomSheet.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            TextView commentView = (TextView) mPraiseDialog.findViewById(R.id.tv_topic_comment);
            commentView.setOnClickListener(this);
            commentView.setText("查看详情");
            TextView reportView = (TextView) mPraiseDialog.findViewById(R.id.tv_topic_report);
            reportView.setOnClickListener(this);
            reportView.setText("删除");
        }
        // The isShowing check avoids calling show on a sheet that is already visible.
        if (!mPraiseDialog.isShowing()) {
            mPraiseDialog.show();
        }
    }

    /**
     * 回复消息 操作dialog
     */
    private void showReplyDialog() {
        // Same lazy, build-once pattern as the praise sheet. All four buttons are routed to
        // onClick, which tells them apart by id.
        if (mReplyDialog == null) {
            mReplyDialog = new BottomDialog(mContext);
            mReplyDialog.setContentView(R.layout.bottom_relate_me);
            FrameLayout bottomSheet = (FrameLayout) mReplyDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            mReplyDialog.findViewById(R.id.tv_look_detail).setOnClickListener(this);
            mReplyDialog.findViewById(R.id.tv_reply).setOnClickListener(this);
            mReplyDialog.findViewById(R.id.tv_reply_report).setOnClickListener(this);
            mReplyDialog.findViewById(R.id.tv_reply_delete).setOnClickListener(this);
        }
        if (!mReplyDialog.isShowing()) {
            mReplyDialog.show();
        }

    }

    /**
     * Counts empty signals from two sources: an empty first page of the related-me list and an empty
     * message box. The empty view appears only when the count reaches exactly 2, so either source
     * alone keeps it hidden. The count is never reset; an empty later page does not count.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            count++;
            Log.e("TAG", "nomessage");
            if (count == 2) {
                mNoMessageView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 监听
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each dialog case dismisses its own sheet before acting. Those ids exist only inside
        // their sheets, so the matching dialog field is already built when a case runs.
        switch (v.getId()) {
            case R.id.tv_topic_comment://点赞 查看详情
                mPraiseDialog.dismiss();
                startCommentDetail();
                break;
            case R.id.tv_topic_report://点赞 删除
                mPraiseDialog.dismiss();
                showDeleteDialog();
                break;
            case R.id.tv_look_detail://查看对话
                mReplyDialog.dismiss();
                startCommentDetail();
                break;
            case R.id.tv_reply://回复
                mReplyDialog.dismiss();
                // Replying does not open an editor here. It posts the informant's nickname and the
                // reply id on the bus for another subscriber to handle.
                JZApp.getEBus().post(new RelateMeCommentEvent(itemData.getInformantNickname(), itemData.getReplyId()));
                break;
            case R.id.tv_reply_report://举报
                mReplyDialog.dismiss();
                showReportDetailDialog();
                break;
            case R.id.tv_reply_delete://删除
                mReplyDialog.dismiss();
                showDeleteDialog();
                break;
            case R.id.ll_message_box://消息盒子
                mContext.startActivity(new Intent(getActivity(), MessageBoxActivity.class));
                break;
        }
    }

    /**
     * 跳转评论详情
     */
    private void startCommentDetail() {
        // The comment detail screen is opened for the notification's source id.
        Intent intent = TopicCommentActivity.getStartIntent(mContext, itemData.getSourceId());
        mContext.startActivity(intent);
    }

    /**
     * 举报详情 dialog
     */
    private void showReportDetailDialog() {
        if (mReportDetailDialog == null) {
            // The list order only sets display order. The value sent to the server comes from the
            // label switch in topicReport, not from the list position.
            reportData.addAll(Arrays.asList("广告推销", "色情裸露", "不友善行为", "其他"));
            mReportDetailDialog = new BottomDialog(mContext);
            mReportDetailDialog.setContentView(R.layout.bottom_dialog_report);
            RecyclerView reportDetailView = (RecyclerView) mReportDetailDialog.findViewById(R.id.rv_report);
            RecyclerDivider divider = new RecyclerDivider();
            divider.setHeight(1);
            divider.skipLastDivider();
            reportDetailView.addItemDecoration(divider);
            reportDetailView.setLayoutManager(new LinearLayoutManager(mContext));
            TopicReportAdapter reportDetailAdapter = new TopicReportAdapter(mContext);
            reportDetailView.setAdapter(reportDetailAdapter);
            reportDetailAdapter.setAdapterData(reportData);
            reportDetailAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(String data, int pos) {
                    topicReport(data);
                }
            });
        }
        if (!mReportDetailDialog.isShowing()) {
            mReportDetailDialog.show();
        }
    }

    /**
     * 举报
     *
     * @param data
     */
    private void topicReport(String data) {
        // Each label maps to a server reason code. For example, "色情裸露" sits at list position 1 but
        // sends 2, and "其他", which is last in the list, sends 0. A label matching no case keeps
        // the default 0.
        int index = 0;
        switch (data) {
            case "其他":
                index = 0;
                break;
            case "广告推销":
                index = 1;
                break;
            case "色情裸露":
                index = 2;
                break;
            case "不友善行为":
                index = 3;
                break;
        }
        // The report targets the tapped item's reply id, not its notification id.
        addDisposable(JZApp.getJzNetApi().topicReport(itemData.getReplyId(), index).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        // Only success dismisses the report sheet. Codes -402 and -406 show the
                        // server's description, and any other failure is silent and leaves the
                        // sheet open.
                        if (netRes.isResOk()) {
                            mReportDetailDialog.dismiss();
                            Toast.makeText(mContext, "举报成功", Toast.LENGTH_LONG).show();
                        } else {
                            if (netRes.getCode() == -402) {
                                Toast.makeText(mContext, netRes.getDesc(), Toast.LENGTH_LONG).show();
                            } else if (netRes.getCode() == -406) {
                                Toast.makeText(mContext, netRes.getDesc(), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the other requests, a report error is only logged, with no toast.
                        new LogUtil(throwable.getMessage());
                    }
                }));
    }

    /**
     * 删除dialog
     */
    private void showDeleteDialog() {
        // Only the positive button leads to deleteItem, and the negative button's listener does
        // nothing itself.
        new JZAlertDialog(mContext).setMessage("仅删除这条消息通知,不删除原评论和互动内容")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /**
     * 删除通知成功后移除条目
     */
    private void deleteItem() {
        // The notification is deleted on the server by its notification id. The row is removed
        // locally only after an OK response, so a failure keeps it in the list.
        addDisposable(JZApp.getJzNetApi().getDelete(itemData.getNotificationId()).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        if (netRes.isResOk()) {
                            mRelateMeAdapter.deleteData(itemData, false);
                        } else {
                            Toast.makeText(mContext, netRes.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil(throwable.getMessage());
                        Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    private void addEBusListener() {
        // The subscription receives every bus event on the UI thread, but only ReadAllMessageEvent
        // is acted on. It triggers a full rebind so that every row redraws its read state.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof ReadAllMessageEvent) {//阅读消息成功通知了
                    mRelateMeAdapter.notifyDataSetChanged();
                }
            }
        }));
    }
}
