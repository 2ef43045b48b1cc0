/*
 * Shows one topic's comments as a paged list and lets the user act on a single comment. Pages of
 * ten are fetched by topic id and the current tab type; page 1 replaces the adapter data behind a
 * loading dialog, and later pages from the load-more listener are appended. Tapping a row stores
 * that comment and its position in fields that every later sheet action reads: the comment's
 * author gets a comment/delete sheet, anyone else gets a comment/report sheet. Events from the app
 * bus reload the list or patch single rows in place, and onDestroyView closes all open sheets and
 * drops delayed posts.
 */
package com.lormevio.accounting.jz;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.TopicListAdapter;
import com.lormevio.accounting.adapter.TopicReportAdapter;
import com.lormevio.accounting.busEvents.ClickCommentEvent;
import com.lormevio.accounting.busEvents.CommentChangeEvent;
import com.lormevio.accounting.busEvents.DeleteCommentEvent;
import com.lormevio.accounting.busEvents.DeleteReplyEvent;
import com.lormevio.accounting.busEvents.PraiseStateEvent;
import com.lormevio.accounting.busEvents.PublishCommentEvent;
import com.lormevio.accounting.busEvents.RefreshCommentEvent;
import com.lormevio.accounting.busEvents.ReplySuccessEvent;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.data.QueryReplyData;
import com.lormevio.accounting.data.TopicCommentItemData;
import com.lormevio.accounting.data.TopicReplyData;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.ScrollLayout.ScrollableHelper;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 话题评论列表的fragment
 *
 */
public class TopicListFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, View.OnClickListener {

    /**
     * Number of comments requested per page; initData passes it along with the page number.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Bundle keys written by newInstance and read back in getArgumentData.
     */
    private static final String PARAM_TOPICID = "PARAM_TOPICID";
    private static final String TAB_TYPE = "TAB_TYPE";

    //fragment定位
    private int type;
    //话题id
    private String topicId;

    /**
     * Built in initView, so initData, the sheets and the bus handlers all depend on initView
     * having run first.
     */
    private TopicListAdapter topicAdapter;

    private PagingRecyclerView recyclerView;

    /**
     * Runs the 200 ms delayed ClickCommentEvent posts; onDestroyView clears its queue so none fire
     * after the view is gone.
     */
    private Handler mHandler = new Handler();

    /**
     * Sheet for the user's own comment, built on first use by showCommentAndDeleteDialog and
     * reused after that.
     */
    private BottomDialog mCommentAndDeleteDialog;

    /**
     * Sheet for other users' comments; also the only sheet that routes its cancel view to this
     * fragment's onClick.
     */
    private BottomDialog mCommentAndReportDialog;

    /**
     * Reason picker opened from the report sheet; built once, and reportData is filled at the same
     * moment.
     */
    private BottomDialog mReportDialog;

    /**
     * Comment from the latest row tap; deleteItem, topicReport and the ClickCommentEvent posts all
     * act on it, so the sheets always target the most recently tapped row.
     */
    private TopicCommentItemData topicCommentData;

    /**
     * Adapter position of that tap, sent with ClickCommentEvent.
     */
    private int position;


    /**
     * 数据列表，全局保存，避免重复初始化数据源
     */
    private List<String> reportData = new ArrayList<>();

    /**
     * Stores the tab type and topic id in the arguments so they are restored when the fragment is
     * recreated.
     */
    protected static TopicListFragment newInstance(int type, String topicId) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TOPICID, topicId);
        args.putInt(TAB_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentData();
    }

    /**
     * Without arguments, topicId stays null and type stays 0, and both are then sent unchanged to
     * the comment request.
     */
    private void getArgumentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            topicId = bundle.getString(PARAM_TOPICID);
            type = bundle.getInt(TAB_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_topic, null);

        // The view and adapter must exist before the first load and before bus events arrive,
        // because both write into topicAdapter.
        initView(view);

        initData(1);

        // Subscribes again on every onCreateView; the subscription goes through addDisposable like
        // the network calls.
        addEBusListener();

        return view;
    }

    private void initView(View view) {
        topicAdapter = new TopicListAdapter(mContext);
        topicAdapter.setDefaultLoadMoreView();
        recyclerView = (PagingRecyclerView) view.findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerDivider divider = new RecyclerDivider();
        divider.setHeight(1);
        // Insets each divider 15 dp from the left and right edges, and skipLastDivider leaves the
        // final row without one.
        divider.setMargin(Utility.dip2px(mContext, 15), 0, Utility.dip2px(mContext, 15), 0);
        divider.skipLastDivider();
        recyclerView.addItemDecoration(divider);

        recyclerView.setAdapter(topicAdapter);
        recyclerView.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int page) {
                // The paging view supplies the next page number, and any value other than 1 makes
                // initData append rather than replace.
                initData(page);
            }
        });

        topicAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<TopicCommentItemData>() {
            @Override
            public void onItemClick(TopicCommentItemData data, int adapterPosition) {
                topicCommentData = data;
                position = adapterPosition;

                // Chooses the sheet by authorship: a match with the current user offers delete,
                // any other author offers report.
                if (data.getUserId().equals(JZApp.getCurrentUser().getUserId())) {
                    showCommentAndDeleteDialog();
                } else {
                    showCommentAndReportDialog();
                }
            }
        });
    }

    /**
     * Page 1 counts as a fresh load: it shows the loading dialog and replaces the adapter data.
     * For example, page 3 skips the dialog and appends its up to ten items after the rows already
     * shown.
     */
    private void initData(int page) {
        boolean isLoadMore = page != 1;

        if (!isLoadMore)
            showDialog();

        addDisposable(JZApp.getJzNetApi().getTopicComment(topicId, DEFAULT_PAGE_SIZE, page, type)
                .compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes<PageResultsModel<TopicCommentItemData>>>() {
                    @Override
                    public void accept(NetRes<PageResultsModel<TopicCommentItemData>> netRes) throws Exception {
                        dismissDialog();
                        // Page info is handed over before the items, so it is updated even when
                        // the list below is null and no rows change.
                        topicAdapter.setPage(netRes.getResult());

                        List<TopicCommentItemData> data = netRes.getResult().getList();
                        if (data != null) {
                            topicAdapter.setAdapterData(data, isLoadMore);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // On failure the loading dialog still closes and the load-more footer
                        // shows an error with code -1.
                        topicAdapter.setLoadMoreError(-1, "加载失败");
                        new LogUtil(throwable.getMessage());
                    }
                }));
    }

    /**
     * In the shown code only the cancel view of the comment/report sheet is wired here; the
     * tv_topic_comment branch repeats what the sheets' own comment buttons do.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (mCommentAndReportDialog != null) {
                    mCommentAndReportDialog.dismiss();
                }
                break;
            case R.id.tv_topic_comment:
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(mContext, 0, false);
                } else {
                    if (mCommentAndReportDialog != null)
                        mCommentAndReportDialog.dismiss();
                    else
                        mCommentAndDeleteDialog.dismiss();
                    // The event is posted 200 ms after the sheet is dismissed, carrying the stored
                    // comment and position.
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            JZApp.getEBus().post(new ClickCommentEvent(topicCommentData, position));
                        }
                    }, 200);
                }
                break;
        }
    }

    /**
     * Listeners are attached only once; because they read topicCommentData and position when
     * clicked, one sheet serves every row the user taps.
     */
    private void showCommentAndDeleteDialog() {
        if (mCommentAndDeleteDialog == null) {
            mCommentAndDeleteDialog = new BottomDialog(this.mContext);
            mCommentAndDeleteDialog.setContentView(R.layout.bottom_dialog_comment_report);

            TextView tvComment = mCommentAndDeleteDialog.findViewById(R.id.tv_topic_comment);
            tvComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!JZApp.getCurrentUser().isUserRegistered()) {
                        LoginHelp.getInstance().checkLogin(mContext, 0, false);
                    } else {
                        mCommentAndDeleteDialog.dismiss();
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                JZApp.getEBus().post(new ClickCommentEvent(topicCommentData, position));
                            }
                        }, 200);
                    }
                }
            });
            // Both sheets inflate the same layout, so this sheet relabels its two entries as
            // comment and delete.
            tvComment.setText("评论");

            TextView tvReport = mCommentAndDeleteDialog.findViewById(R.id.tv_topic_report);
            tvReport.setText("删除");
            tvReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the confirmation first and then closes the sheet; the actual delete
                    // happens only after the user confirms.
                    showDeleteDialog();

                    mCommentAndDeleteDialog.dismiss();
                }
            });
        }

        if (!mCommentAndDeleteDialog.isShowing()) {
            mCommentAndDeleteDialog.show();
        }
    }

    //显示删除对话框
    private void showDeleteDialog() {
        new JZAlertDialog(mContext).setMessage("你确定删除该条评论吗？").setPositiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button starts the delete request; the negative handler adds no
                // action of its own.
                deleteItem();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    /*
     * 请求后台删除评论
     */
    private void deleteItem() {
        // Sends the stored comment's id and, on success, removes that same object from the
        // adapter.
        addDisposable(JZApp.getJzNetApi().deleteComment(topicCommentData.getCommentId())
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        if (netRes.isResOk()) {
                            topicAdapter.deleteData(topicCommentData);

                            // Tells other bus listeners that a comment was removed; when the
                            // response is not OK the list is kept and the server's description is
                            // shown instead.
                            JZApp.getEBus().post(new DeleteCommentEvent());
                        } else {
                            Toast.makeText(mContext, netRes.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    //话题举报功能（评论、举报）
    private void showCommentAndReportDialog() {
        if (mCommentAndReportDialog == null) {
            mCommentAndReportDialog = new BottomDialog(mContext);
            mCommentAndReportDialog.setContentView(R.layout.bottom_dialog_comment_report);

            mCommentAndReportDialog.findViewById(R.id.tv_topic_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the delete sheet, this sheet closes before the login check when the
                    // user is not registered.
                    if (!JZApp.getCurrentUser().isUserRegistered()) {
                        mCommentAndReportDialog.dismiss();
                        LoginHelp.getInstance().checkLogin(mContext, 0, false);
                    } else {
                        mCommentAndReportDialog.dismiss();
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                JZApp.getEBus().post(new ClickCommentEvent(topicCommentData, position));
                            }
                        }, 200);
                    }
                }
            });

            mCommentAndReportDialog.findViewById(R.id.tv_topic_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reporting also requires a registered user; otherwise the sheet closes and
                    // the login check runs.
                    if (!JZApp.getCurrentUser().isUserRegistered()) {
                        mCommentAndReportDialog.dismiss();
                        LoginHelp.getInstance().checkLogin(mContext, 0, false);
                    } else {
                        showReportDialog();
                    }
                }
            });

            // Cancel is routed to this fragment's onClick, which dismisses this sheet.
            mCommentAndReportDialog.findViewById(R.id.cancel).setOnClickListener(this);
        }

        if (!mCommentAndReportDialog.isShowing()) {
            mCommentAndReportDialog.show();
        }
    }

    private void showReportDialog() {
        if (mReportDialog == null) {
            // Filled only while mReportDialog is null, so the four reasons are added once and
            // never duplicated when the picker is reopened.
            reportData.addAll(Arrays.asList("广告推销", "色情裸露", "不友善行为", "其他"));

            mReportDialog = new BottomDialog(this.getContext());
            mReportDialog.setContentView(R.layout.bottom_dialog_report);

            RecyclerView rvReport = (RecyclerView) mReportDialog.findViewById(R.id.rv_report);
            RecyclerDivider divider = new RecyclerDivider();
            divider.setHeight(1);
            divider.skipLastDivider();
            rvReport.addItemDecoration(divider);
            rvReport.setLayoutManager(new LinearLayoutManager(getContext()));
            final TopicReportAdapter adapter = new TopicReportAdapter(getContext());
            rvReport.setAdapter(adapter);
            adapter.setAdapterData(reportData);
            adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(String data, int position) {
                    // Passes the tapped reason's text, which topicReport maps back to a numeric
                    // code.
                    topicReport(data);
                }
            });

            mReportDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mReportDialog.dismiss();
                }
            });
        }

        // Opening the picker closes the comment/report sheet, so only one of the two is on screen.
        if (!mReportDialog.isShowing()) {
            mReportDialog.show();
            mCommentAndReportDialog.dismiss();
        }
    }

    //举报评论
    private void topicReport(String rpStr) {
        // Maps the reason text to the code sent to the server: the first three reasons give 1, 2
        // and 3, while "其他" or any text without a match gives 0. The strings must stay identical
        // to those added in showReportDialog.
        int source;
        switch (rpStr) {
            case "广告推销":
                source = 1;
                break;
            case "色情裸露":
                source = 2;
                break;
            case "不友善行为":
                source = 3;
                break;
            case "其他":
            default:
                source = 0;
        }

        addDisposable(JZApp.getJzNetApi().topicReport(topicCommentData.getCommentId(), source)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        // Only a successful report closes the picker, so the user can pick another
                        // reason after a failure.
                        if (netRes.isResOk()) {
                            mReportDialog.dismiss();
                            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
                        } else if (netRes.getCode() == -402) {
                            Toast.makeText(mContext, netRes.getDesc(), Toast.LENGTH_SHORT).show();
                        } else if (netRes.getCode() == -406) {
                            Toast.makeText(mContext, netRes.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors are only logged, and the picker stays open.
                        new LogUtil(throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each sheet is checked for null because all of them are created lazily and may never have
        // been shown.
        if (mCommentAndReportDialog != null && mCommentAndReportDialog.isShowing()) {
            mCommentAndReportDialog.dismiss();
        }
        if (mCommentAndDeleteDialog != null && mCommentAndDeleteDialog.isShowing()) {
            mCommentAndDeleteDialog.dismiss();
        }
        if (mReportDialog != null && mReportDialog.isShowing()) {
            mReportDialog.dismiss();
        }
        // A null token removes every pending callback and message, including delayed
        // ClickCommentEvent posts.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public View getScrollableView() {
        // Exposes the list to the scroll container helper so it can tell when the list is
        // scrolled.
        return recyclerView;
    }

    //EBus
    private void addEBusListener() {
        // Only the event types tested below are handled; any other object on the bus is ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof PublishCommentEvent) {
                    // A new comment reloads page 1 and scrolls back to the top, where the fresh
                    // data starts.
                    initData(1);
                    recyclerView.smoothScrollToPosition(0);
                } else if (o instanceof RefreshCommentEvent) {//切换列表类型后刷新数据
                    // The event's page value becomes the tab type for all later requests, but only
                    // types 1 and 2 trigger an immediate reload.
                    type = ((RefreshCommentEvent) o).page;
                    if (type == 1 || type == 2)
                        initData(1);
                } else if (o instanceof ReplySuccessEvent) {
                    ReplySuccessEvent replySuccessEvent = (ReplySuccessEvent) o;
                    TopicReplyData replyData = replySuccessEvent.replyData;
                    int replyPos = replySuccessEvent.position;

                    // Patches the row at the event's position directly and adds one to its reply
                    // count, with no request to the server.
                    int replyCount = topicAdapter.getAllDatas().get(replyPos).getReplyCount();
                    topicAdapter.getAllDatas().get(replyPos).setReplyCount(replyCount + 1);//快速修改评论总数

                    List<TopicReplyData> replyData1 = topicAdapter.getAllDatas().get(replyPos).getReplyList();
                    // Keeps a short preview: with zero or one reply the new one is appended,
                    // otherwise the oldest is dropped first, so a two-reply preview stays at two.
                    if (replyData1.size() == 0 || replyData1.size() == 1) {
                        replyData1.add(replyData);//快速添加评论数据
                    } else {
                        replyData1.remove(0);
                        replyData1.add(replyData);
                    }
                    // Passing the reply as a payload lets the adapter rebind only part of the row.
                    topicAdapter.notifyItemChanged(replyPos, replyData);
                } else if (o instanceof CommentChangeEvent) {
                    CommentChangeEvent commentChangeEvent = (CommentChangeEvent) o;
                    String commoentId = commentChangeEvent.commentId;
                    TopicReplyData replyData = commentChangeEvent.replyData;

                    List<TopicCommentItemData> data = topicAdapter.getAllDatas();

                    for (int i = 0; i < data.size(); i++) {
                        // Matches by comment id instead of position, so every row holding that id
                        // is updated.
                        if (commoentId.equals(data.get(i).getCommentId())) {
                            //更新评论总数
                            data.get(i).setReplyCount(replyData.getCount());

                            //更新评论列表只显示2条数据
                            if (data.get(i).getReplyList().size() >= 2) {
                                // When two or more replies are shown, the oldest is removed before
                                // the new one is added; for example, 2 becomes 1 and then 2 again.
                                data.get(i).getReplyList().remove(0);
                            }
                            data.get(i).getReplyList().add(replyData);

                            topicAdapter.notifyItemChanged(i);
                        }
                    }
                } else if (o instanceof PraiseStateEvent) {
                    PraiseStateEvent praiseStateEvent = (PraiseStateEvent) o;
                    String commentId = praiseStateEvent.commentId;
                    boolean praiseState = praiseStateEvent.state;
                    int praiseNumber = praiseStateEvent.num;

                    List<TopicCommentItemData> datas = topicAdapter.getAllDatas();
                    for (int i = 0; i < datas.size(); i++) {
                        if (commentId.equals(datas.get(i).getCommentId())) {
                            // Copies the event's praise count, then stores status 1 for a praised
                            // comment and 2 otherwise.
                            datas.get(i).setPraiseCount(praiseNumber);
                            if (praiseState) {
                                datas.get(i).setPraiseStatus(1);
                            } else {
                                datas.get(i).setPraiseStatus(2);
                            }
                            topicAdapter.notifyItemChanged(i);
                        }
                    }
                } else if (o instanceof DeleteReplyEvent) {
                    // The event's commentId field is passed on as the id whose reply preview
                    // should be fetched again.
                    String replyId = ((DeleteReplyEvent) o).commentId;
                    queryBaseReply(replyId);
                }
            }
        }));
    }


    private void queryBaseReply(final String commentId) {
        // Instead of patching locally, asks the server for the comment's current replies and
        // replaces the preview with whatever it returns.
        addDisposable(JZApp.getJzNetApi().queryBaseReply(commentId, 2, 0)
                .compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes<QueryReplyData>>() {
                    @Override
                    public void accept(NetRes<QueryReplyData> replyListNetRes) throws Exception {
                        if (replyListNetRes.isResOk()) {
                            List<TopicReplyData> data = replyListNetRes.getResult().getReplyList();

                            List<TopicCommentItemData> data1 = topicAdapter.getAllDatas();

                            for (int i = 0; i < data1.size(); i++) {
                                if (commentId.equals(data1.get(i).getCommentId())) {
                                    //更新评论总数
                                    data1.get(i).setReplyCount(replyListNetRes.getResult().getReplyCount());

                                    //更新评论列表
                                    data1.get(i).getReplyList().clear();
                                    // A null reply list from the server leaves the preview empty,
                                    // while the reply count is still updated.
                                    if (data != null) {
                                        data1.get(i).getReplyList().addAll(data);
                                    }
                                    topicAdapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }));
    }
}
