/*
 * Binds topic comments into a paged list and drives a bottom menu of reply, delete and report
 * actions for each one. A tap on a top-level comment or on a nested reply stores its target in
 * shared fields (replyId, fromNickname, pos, from, and itemData or mainReply). The tap then picks
 * a menu by comparing the viewer's id with the author's id and with commentId. The menus are built
 * once and reused, so their listeners read those fields when clicked, not when created. Replying
 * posts a ClickCommentEvent on the app event bus, while deleting and reporting call the network
 * API and then update the list or show a toast.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.ClickCommentEvent;
import com.lormevio.accounting.busEvents.DeleteReplyEvent;
import com.lormevio.accounting.data.QueryReplyData;
import com.lormevio.accounting.data.TopicReplyData;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.CommentsView;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Adapter for comment rows, each with its own list of nested replies; all menu and request state
 * is held in instance fields shared by every row.
 */
public class TopicCommentAdapter extends PagingRecyclerAdapter<TopicReplyData> {

    private BottomDialog mAllDialog;
    private BottomDialog mReportDialog;
    private BottomDialog mReportDetailDialog;
    /**
     * Current user's id, read once in the constructor and used in every role check; a later login
     * or logout does not update it.
     */
    private String userId;
    /**
     * Compared against user ids to decide owner rights in the menus; set through setCommentId,
     * which should happen before any row is tapped.
     */
    private String commentId;
    /**
     * Delays reply events; its Runnables run on the thread that built the adapter.
     */
    private Handler mHandler = new Handler();
    /**
     * Id of the tapped comment or reply; delete and report requests target it.
     */
    private String replyId;
    private String fromNickname;
    /**
     * Data index of the tapped row; carried into reply events and used by delete to refresh that
     * row.
     */
    private int pos;
    private static final String PARAM_COMMENT = "PARAM_COMMENT";
    private static final String PARAM_REPLY = "PARAM_REPLY";
    private BottomDialog mReplyAndDeleteDialog;
    private BottomDialog mReplyAndReportDialog;
    /**
     * Tapped top-level comment, kept so a delete can remove that exact item from the adapter data.
     */
    private TopicReplyData itemData;
    /**
     * Either PARAM_COMMENT or PARAM_REPLY, telling deleteComment whether to drop a whole row or
     * reload one row's nested replies.
     */
    private String from;
    /**
     * Id of the parent comment when a nested reply is tapped; queryBaseReply reloads the replies
     * under it.
     */
    private String mainReply;
    /**
     * Report reasons shown in the report dialog; filled only once, when that dialog is first
     * built.
     */
    private List<String> reportData = new ArrayList<>();
    private String fromComment;

    /**
     * fromComment is passed back unchanged in every DeleteReplyEvent.
     */
    public TopicCommentAdapter(Context context, String fromComment) {
        super(context);
        this.fromComment = fromComment;
        this.userId = JZApp.getCurrentUser().getUserId();
    }

    /**
     * Fills a row and wires the taps on the comment text and on its nested replies.
     */
    @Override
    public void convert(RecyclerHolder holder,final TopicReplyData item,final int position) {
        ImageView iv = holder.getView(R.id.iv_icon);
        // Only the row at position 0 shows the icon; every other row keeps its space but hides it.
        if (position == 0) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        //头像
        ImageView ivHead = holder.getView(R.id.iv_item_head);
        //头像的nickname
        holder.setText(R.id.tv_item_nickname, item.getFromNickname());
        //头像地址
        if (StringUtil.isNotNullOrEmpty(item.getHeadUrl())) {
            // With no head URL nothing is loaded, so a recycled view keeps whatever image it
            // showed before.
            GlideImageUtils.loadTransCircleImage(mContext, item.getHeadUrl(), ivHead);
        }
        //时间
        TextView tvTime = holder.getView(R.id.tv_item_time);
        // The stored time string is parsed with the day-time format and shown as year.month.day
        // hours:minutes; if parsing fails, the stack trace is printed and the view's text is left
        // as it was.
        if (StringUtil.isNotNullOrEmpty(item.getCreateTime())) {
            try {
                Date date = DateUtil.getDayTimeFormat().parse(item.getCreateTime());
                String val = DateUtil.formatDate(date, "yyyy.MM.dd HH:mm");
                tvTime.setText(val);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        //回复内容
        holder.setText(R.id.tv_replyContext, item.getReplyContext());
        //二级回复
        CommentsView item_container = holder.getView(R.id.item_container);
        // The nested reply view gets this item's own reply list, so later changes to getReplys()
        // show up after it is refreshed.
        item_container.setList(item.getReplys());
        item_container.notifyDataSetChanged(true);
        item_container.setOnItemClickListener(new CommentsView.onItemClickListener() {
            @Override
            public void onItemClick(int subItemPosition, TopicReplyData childData) {
               //如果点击二级，就回复二级对象
                 mainReply = item.getReplyId();
                 replyId = childData.getReplyId();
                 fromNickname = childData.getFromNickname();
                 pos = position;
                 from=PARAM_REPLY;
                    // Branches are tried in order. Example: with userId u1, commentId u1 and reply
                    // author u2, the first branch gives the full menu. If u1 wrote the reply, the
                    // second branch gives reply and delete. If commentId is u3 and the parent
                    // comment's author is u4, the third branch gives report only.
                    if (!TopicCommentAdapter.this.userId.equals(childData.getUserId()) && TopicCommentAdapter.this.userId.equals(TopicCommentAdapter.this.commentId)) {
                        //博主点击他人回复：可回复、删除和举报
                        showAllDialog();
                    } else if (TopicCommentAdapter.this.userId.equals(childData.getUserId())) {
                        //自己(可以回复，删除不可举报)
                        showReplyAndDeleteDialog();
                    } else if (!TopicCommentAdapter.this.userId.equals(TopicCommentAdapter.this.commentId) && !TopicCommentAdapter.this.userId.equals(item.getUserId())) {
                        //既不是博主也不是该评论作者：只能举报
                        showReportDialog();
                    } else if (TopicCommentAdapter.this.commentId.equals(childData.getUserId()) && !TopicCommentAdapter.this.userId.equals(TopicCommentAdapter.this.commentId) && TopicCommentAdapter.this.userId.equals(item.getUserId())) {
                        //博主回复了自己的评论：可回复和举报，不可删除
                        showReplyAndReportDialog();

                    }

            }
        });
        //点击一级评论
        holder.getView(R.id.tv_replyContext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyId = item.getReplyId();
                itemData = item;
                pos = position;
                from=PARAM_COMMENT;
                fromNickname=item.getFromNickname();

                // Same role order as for nested replies, but checked against the comment's author.
                // A viewer who is neither the author nor equal to commentId gets only the report
                // menu.
                if (!TopicCommentAdapter.this.userId.equals(item.getUserId()) && TopicCommentAdapter.this.userId.equals(TopicCommentAdapter.this.commentId)) {
                    //博主点击他人评论：可回复、删除和举报
                    showAllDialog();
                } else if (TopicCommentAdapter.this.userId.equals(item.getUserId())) {
                    //如果是自己，则进行回复或者删除操作
                    showReplyAndDeleteDialog();
                } else if (!TopicCommentAdapter.this.userId.equals(TopicCommentAdapter.this.commentId) && !TopicCommentAdapter.this.userId.equals(item.getUserId())) {
                    //非博主点击他人评论：只能举报
                    showReportDialog();
                } else if (TopicCommentAdapter.this.userId.equals(item.getUserId()) && !TopicCommentAdapter.this.userId.equals(TopicCommentAdapter.this.commentId) && TopicCommentAdapter.this.userId.equals(item.getUserId())) {
                    //可回复和举报
                    showReplyAndReportDialog();
                }
            }
        });

    }

    /**
     * Partial rebind driven by payloads; only the first payload is looked at.
     */
    @Override
    public void convertPart(RecyclerHolder holder, TopicReplyData data, int position, List<Object> payloads) {
        CommentsView item_container = holder.getView(R.id.item_container);
        // The string payload only hides the icon, for a row that has stopped being first.
        if(payloads.get(0).equals("PARAM_CHANGE_ITEM")){
            holder.getView(R.id.iv_icon).setVisibility(View.INVISIBLE);
            return;
        }
        // Any other payload is treated as a new nested reply and added to the row's reply view
        // without a full rebind.
        TopicReplyData newReply = (TopicReplyData) payloads.get(0);
        if(newReply != null){
            item_container.addComment(newReply,true);
        }

    }

    /**
     * Menu with reply and report; the shared reply layout is used with its delete entry hidden.
     */
    private void showReplyAndReportDialog() {
        if (mReplyAndReportDialog == null) {
            mReplyAndReportDialog = new BottomDialog(mContext);
            mReplyAndReportDialog.setContentView(R.layout.bottom_reply_dialog);
            mReplyAndReportDialog.findViewById(R.id.tv_reply_delete).setVisibility(View.GONE);
            mReplyAndReportDialog.findViewById(R.id.tv_reply_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!JZApp.getCurrentUser().isUserRegistered()){
                        LoginHelp.getInstance().checkLogin(mContext,0,false);
                    }else {
                        // The event is posted 500 ms later and reads fromNickname, replyId and pos
                        // when it runs, so a tap on another row in that window changes its target.
                        // Unregistered users are sent to the login check instead.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JZApp.getEBus().post(new ClickCommentEvent(fromNickname,replyId,pos));
                            }
                        },500);
                    }
                    // The menu closes on every reply tap, whether or not the user is registered.
                    mReplyAndReportDialog.dismiss();
                }
            });

            mReplyAndReportDialog.findViewById(R.id.tv_reply_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reporting needs a registered user; otherwise the login check runs and the
                    // menu stays open.
                    if(!JZApp.getCurrentUser().isUserRegistered()){
                        LoginHelp.getInstance().checkLogin(mContext,0,false);
                        return;
                    }
                    showReportDetailDialog();

                }
            });

            mReplyAndReportDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReplyAndReportDialog.dismiss();
                }
            });
        }
        // Guard against showing the same reused dialog twice.
        if (!mReplyAndReportDialog.isShowing()) {
            mReplyAndReportDialog.show();
        }
    }

    /**
     * Full menu with reply, delete and report, built the first time it is needed and reused
     * afterwards.
     */
    private void showAllDialog() {
        if (mAllDialog == null) {
            mAllDialog = new BottomDialog(mContext);
            mAllDialog.setContentView(R.layout.bottom_reply_dialog);

            mAllDialog.findViewById(R.id.tv_reply_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!JZApp.getCurrentUser().isUserRegistered()){
                        LoginHelp.getInstance().checkLogin(mContext,0,false);
                    }else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JZApp.getEBus().post(new ClickCommentEvent(fromNickname,replyId,pos));
                            }
                        },500);
                    }

                    mAllDialog.dismiss();
                }
            });
            // Delete first closes this menu, then either asks for login or opens the confirm
            // dialog.
            mAllDialog.findViewById(R.id.tv_reply_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!JZApp.getCurrentUser().isUserRegistered()){
                        mAllDialog.dismiss();
                        LoginHelp.getInstance().checkLogin(mContext,0,false);
                        return;
                    }
                        mAllDialog.dismiss();
                        showDeleteDialog();

                }
            });
            mAllDialog.findViewById(R.id.tv_reply_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!JZApp.getCurrentUser().isUserRegistered()){
                        LoginHelp.getInstance().checkLogin(mContext,0,false);
                        return;
                    }
                    showReportDetailDialog();

                }
            });
            mAllDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAllDialog.dismiss();
                }
            });
        }
        if (!mAllDialog.isShowing()) {
            mAllDialog.show();
        }

    }

    /**
     * Menu with reply and delete, built from its own layout with no report entry.
     */
    private void showReplyAndDeleteDialog() {
        if (mReplyAndDeleteDialog == null) {
            mReplyAndDeleteDialog = new BottomDialog(mContext);
            mReplyAndDeleteDialog.setContentView(R.layout.dialog_reply_delete);
            mReplyAndDeleteDialog.findViewById(R.id.tv_reply_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!JZApp.getCurrentUser().isUserRegistered()){
                        LoginHelp.getInstance().checkLogin(mContext,0,false);
                    }else {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JZApp.getEBus().post(new ClickCommentEvent(fromNickname,replyId,pos));
                            }
                        },500);
                    }

                    mReplyAndDeleteDialog.dismiss();
                }
            });
            mReplyAndDeleteDialog.findViewById(R.id.tv_reply_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!JZApp.getCurrentUser().isUserRegistered()){
                        mReplyAndDeleteDialog.dismiss();
                        //游客点击删除
                        LoginHelp.getInstance().checkLogin(mContext,0,false);
                        return;
                    }
                        mReplyAndDeleteDialog.dismiss();
                        showDeleteDialog();

                }
            });
            mReplyAndDeleteDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReplyAndDeleteDialog.dismiss();
                }
            });
        }
        if (!mReplyAndDeleteDialog.isShowing()) {
            mReplyAndDeleteDialog.show();
        }
    }

    /**
     * Confirmation before a delete; only the positive button sends the request, and cancel does
     * nothing.
     */
    private void showDeleteDialog() {
        new JZAlertDialog(mContext)
                .setMessage("您确定删除该条评论吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteComment();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }

    /**
     * Deletes replyId on the server, then updates the list according to from.
     */
    private void deleteComment() {
        JZApp.getJzNetApi().deleteComment(replyId).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        // On failure the server's description is shown as a toast; on success a
                        // DeleteReplyEvent is posted whatever the target type.
                        if (netRes.isResOk()) {
                            //删除
                            if (from.equals(PARAM_COMMENT)) {
                                // Removes the stored item from the adapter data.
                                deleteData(itemData,true);
                                // Removing the first row triggers a full refresh, so convert runs
                                // again and the new first row shows the icon.
                                if (pos == 0) {
                                    notifyDataSetChanged();
                                }
                            } else if (from.equals(PARAM_REPLY)) {
                                //删除二级评论 刷新数据
                                queryBaseReply(pos);
                            }

                            // Posted after either kind of delete so other listeners can react.
                            JZApp.getEBus().post(new DeleteReplyEvent(fromComment));

                        } else {
                            Toast.makeText(mContext, netRes.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged, so the user gets no feedback.
                        new LogUtil(throwable.getMessage());
                    }
                });
    }

    /**
     * Reloads the nested replies of the comment mainReply at the given data index.
     */
    private void queryBaseReply(final int position) {
        // Requests page 1 only; whatever that page returns replaces the row's reply list.
        JZApp.getJzNetApi().queryBaseReply(mainReply, 1).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<QueryReplyData>>() {
                    @Override
                    public void accept(NetRes<QueryReplyData> netRes) throws Exception {
                        if (netRes.isResOk()) {
                            List<TopicReplyData> replyList = netRes.getResult().getReplyList();
                            List<TopicReplyData> allDatas = getAllDatas();
                            // The existing list is cleared in place; a null result leaves the row
                            // with no nested replies.
                            allDatas.get(position).getReplys().clear();
                            if (replyList != null) {
                                allDatas.get(position).getReplys().addAll(replyList);
                            }
                            // The adapter position notified is one past the data index used just
                            // above.
                            notifyItemChanged(position + 1);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the row keeps its old replies and the user sees a toast.
                        new LogUtil().e("queryBaseReply failed->", throwable);
                        Toast.makeText(mContext, "刷新回复失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Report-only menu for viewers with no owner or author rights.
     */
    private void showReportDialog() {
        if (mReportDialog == null) {
            mReportDialog = new BottomDialog(mContext);
            mReportDialog.setContentView(R.layout.dialog_reply_report);
            mReportDialog.findViewById(R.id.tv_reply_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!JZApp.getCurrentUser().isUserRegistered()){
                        LoginHelp.getInstance().checkLogin(mContext,0,false);
                        return;
                    }
                        showReportDetailDialog();

                }
            });
            mReportDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReportDialog.dismiss();
                }
            });
        }
        if (!mReportDialog.isShowing()) {
            mReportDialog.show();
        }

    }

    /**
     * Lists the report reasons; choosing one sends the report right away.
     */
    private void showReportDetailDialog() {
        if (mReportDetailDialog == null) {
            // Runs only while the dialog is still null, so the reasons are added just once.
            reportData.addAll(Arrays.asList("广告推销", "色情裸露", "不友善行为", "其他"));
            mReportDetailDialog = new BottomDialog(mContext);
            mReportDetailDialog.setContentView(R.layout.bottom_dialog_report);
            RecyclerView rvReport = (RecyclerView) mReportDetailDialog.findViewById(R.id.rv_report);
            RecyclerDivider divider = new RecyclerDivider();
            divider.setHeight(1);
            divider.skipLastDivider();
            rvReport.addItemDecoration(divider);
            rvReport.setLayoutManager(new LinearLayoutManager(mContext));
            TopicReportAdapter adapter = new TopicReportAdapter(mContext);
            rvReport.setAdapter(adapter);
            adapter.setAdapterData(reportData);
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(String data, int position) {
                    topicReport(data);
                }
            });
            mReportDetailDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReportDetailDialog.dismiss();
                }
            });
        }
        // Opening the reasons closes any of the three menus that lead here and are still showing.
        if (!mReportDetailDialog.isShowing()) {
            mReportDetailDialog.show();
            if (mReportDialog != null && mReportDialog.isShowing()) {
                mReportDialog.dismiss();
            }
            if (mAllDialog != null && mAllDialog.isShowing()) {
                mAllDialog.dismiss();
            }
            if (mReplyAndReportDialog != null && mReplyAndReportDialog.isShowing()) {
                mReplyAndReportDialog.dismiss();
            }
        }
    }

    /**
     * Sends a report on replyId with a type taken from the chosen label.
     */
    private void topicReport(String data) {
        // Labels map to 1, 2 and 3, and the last label maps to 0; a label not in the switch also
        // keeps 0.
        int reportType = 0;
        switch (data) {
            case "广告推销":
                reportType = 1;
                break;
            case "色情裸露":
                reportType = 2;
                break;
            case "不友善行为":
                reportType = 3;
                break;
            case "其他":
                reportType = 0;
                break;
        }
        JZApp.getJzNetApi().topicReport(replyId, reportType).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        // Only success closes the reasons dialog; for the two listed error codes
                        // the server text is shown, and other codes give no feedback.
                        if (netRes.isResOk()) {
                            mReportDetailDialog.dismiss();
                            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                        } else if (netRes.getCode() == -402) {
                            Toast.makeText(mContext, netRes.getDesc(), Toast.LENGTH_SHORT).show();
                        }else if(netRes.getCode() == -406){
                            Toast.makeText(mContext, netRes.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are only logged.
                        new LogUtil(throwable.getMessage());
                    }
                });
    }

    /**
     * Sets the id that tap handlers compare with userId to grant owner rights.
     */
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * All rows share one layout whatever the view type.
     */
    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_topic_comment;
    }
}
