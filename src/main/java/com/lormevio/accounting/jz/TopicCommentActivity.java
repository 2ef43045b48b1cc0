/*
 * Shows one topic comment as a list header, with its replies below in a paged list, and lets the
 * user reply either to that comment or to one of its replies. initData loads replies ten per page;
 * each response refills the header through refreshView and replaces or appends adapter rows. The
 * reply target is kept in replyId and isFromComment. A ClickCommentEvent from the bus, the comment
 * icon, or the keyboard listener's default sets that target. Drafts are kept per target in
 * inputData while the keyboard is hidden. sendComment posts the text, then updates the list and
 * broadcasts a CommentChangeEvent.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.TopicCommentAdapter;
import com.lormevio.accounting.busEvents.ClickCommentEvent;
import com.lormevio.accounting.busEvents.CommentChangeEvent;
import com.lormevio.accounting.busEvents.PraiseStateEvent;
import com.lormevio.accounting.data.TopicReplyAllData;
import com.lormevio.accounting.data.TopicReplyData;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.NineGridlayout;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.TopicHelper;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class TopicCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the id of the comment whose replies are shown. getStartIntent writes it
     * and onCreate reads it.
     */
    public static final String PARAM_COMMENT_ID = "PARAM_COMMENT_ID";
    //更改item内容
    public static final String PARAM_CHANGE_ITEM = "PARAM_CHANGE_ITEM";
    /**
     * Reaching this length only triggers a toast in the text watcher; the watcher itself does not
     * cut the text.
     */
    public static final int MAX_LENGTH = 100;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; sendComment
     * uses it to clear the box after a successful send.
     */
    private Handler mHandler = new Handler();
    private Toolbar toolbar;
    private PagingRecyclerView mRecyclerView;
    private TopicCommentAdapter mAdapter;
    private EditText mCommentEt;
    private TextView mSendTv;
    private LinearLayout mRootView;
    private String commentId;//评论ID
    private ImageView mHeadIv;
    private TextView mNickNameTv;
    private TextView mTimeTv;
    private TextView mPraiseNumTv;
    private ImageView mPraiseIv;
    private TextView mCommentNumTv;
    private ImageView mCommentIv;
    private TextView mCommentContentTv;
    private NineGridlayout mGridLayout;
    private TextView mCommentSize;
    /**
     * Latest successful page response; it supplies the header data and the default reply target
     * when the keyboard opens with no target set.
     */
    private TopicReplyAllData<TopicReplyData> result;
    /**
     * True while the keyboard is judged open by the global layout listener.
     */
    private boolean visible;
    private SoftInputLinearLayout rootView;
    /**
     * Unsent drafts keyed by reply target id; saved when the keyboard hides, restored when that
     * target is picked again, removed after a successful send.
     */
    private HashMap<String, String> inputData = new HashMap<>();
    /**
     * Target id passed to topicComment; the keyboard listener resets it to null each time the
     * keyboard is seen hidden.
     */
    private String replyId;//填充的回复ID
    /**
     * Adapter data index of the reply picked through ClickCommentEvent; sendComment adds one for
     * the header row when refreshing it.
     */
    private int position;//回复item索引位置
    //是否为对帖子的回复
    private boolean isFromComment = false;


    @Override
    public boolean translucentStatus() {
        // Translucent status is used only above KitKat, and initToolBar pads the toolbar only in
        // that case.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_comment);
        Intent intent = getIntent();
        if (intent != null) {
            // commentId must be read before initView, because the adapter is constructed with it.
            commentId = intent.getStringExtra(PARAM_COMMENT_ID);
        }
        initToolBar();
        initView();
        initData(1);
        //监听消息
        addEBusListener();
    }

    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        if (translucentStatus()) {
            // Moves toolbar content below the status bar, which a translucent status bar would
            // otherwise cover.
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
    }

    private void initView() {
        //设置头部HeadView
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_reply_head, null);
        //初始化头部控件
        mRootView = headView.findViewById(R.id.head_rootView);
        mHeadIv = headView.findViewById(R.id.iv_head);
        mNickNameTv = headView.findViewById(R.id.tv_nickName);
        mTimeTv = headView.findViewById(R.id.tv_time);
        mPraiseNumTv = headView.findViewById(R.id.tv_item_praiseNum);
        mPraiseIv = headView.findViewById(R.id.ctv_item_praise);
        mCommentNumTv = headView.findViewById(R.id.tv_item_commentNum);
        mCommentIv = headView.findViewById(R.id.iv_item_comment);
        mCommentContentTv = headView.findViewById(R.id.tv_commentContent);
        mGridLayout = headView.findViewById(R.id.nine_image);

        mRecyclerView = findViewById(R.id.prv_topic_comment);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider itemDecoration = new RecyclerDivider();
        itemDecoration.setHeight(1);
        itemDecoration.setMargin(Utility.dip2px(this, 15), 0, Utility.dip2px(this, 15), 0);
        itemDecoration.skipLastDivider();
        itemDecoration.skipFirstDivider();
        mRecyclerView.addItemDecoration(itemDecoration);
        mAdapter = new TopicCommentAdapter(this, commentId);
        mAdapter.setDefaultLoadMoreView();
        // The header takes adapter position 0, so reply rows sit one position after their data
        // index.
        mAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mAdapter);
        // The paging view supplies the next page number, and initData appends because the page is
        // not 1.
        mRecyclerView.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int page) {
                initData(page);
            }
        });
        // When the adapter reports its data list is empty, nothing is left to show, so the screen
        // closes.
        mAdapter.setOnMoveDataListener(new BaseRecyclerViewAdapter.OnMoveDataListener() {
            @Override
            public void onMoveData(List dataList) {
                if (dataList.isEmpty()) {
                    finish();
                }
            }
        });
        rootView = findViewById(R.id.rootView);
        mCommentEt = findViewById(R.id.et_topic_comment);
        mSendTv = findViewById(R.id.tv_comment_send);
        mCommentSize = findViewById(R.id.tv_comment_size);
        //输入框监听
        mCommentEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= MAX_LENGTH) {
                    showToast("最多输入" + MAX_LENGTH + "个字哦");
                }
                // Whitespace-only text such as "   " trims to length 0 and keeps Send disabled and
                // greyed.
                if (s.toString().trim().length() > 0) {
                    mSendTv.setEnabled(true);
                    mSendTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_primary));
                } else {
                    mSendTv.setEnabled(false);
                    mSendTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_second));
                }
                // The counter appears from 80 characters, e.g. 85 typed characters show "85", and
                // hides again below that.
                if (s.length() >= 80) {
                    mCommentSize.setVisibility(View.VISIBLE);
                    mCommentSize.setText(String.valueOf(s.length()));
                } else {
                    mCommentSize.setVisibility(View.GONE);
                }
            }
        });

        //添加软键盘监听
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 应用可以显示的区域
                Rect rect = new Rect();
                // Keyboard detection: the visible frame's bottom is compared with the root view
                // height. With a height of 1920 and a bottom of 1000, the gap is 920, which is
                // above 640, so the keyboard counts as visible. A bottom of 1794 leaves 126, which
                // is taken as navigation keys.
                rootView.getWindowVisibleDisplayFrame(rect);
                // 获取屏幕的高度
                int screenHeight = rootView.getRootView().getHeight();
                // 计算软键盘高度
                int softkeyHeight = screenHeight - rect.bottom;
                // 高度大于屏幕的1/3才认为软键盘已显示，避免把虚拟按键误判为键盘
                visible = softkeyHeight > screenHeight / 3;
                // Tapping straight into the box without choosing a target makes the comment itself
                // the target.
                if (visible) {
                    //弹出软键盘时，直接点击输入框，没有点击回复
                    if (StringUtil.isNullOrEmpty(replyId) && result != null) {
                        //默认对帖子的回复
                        replyId = result.getCommentId();
                        isFromComment = true;
                    }
                } else {
                    // Runs on every layout pass while the keyboard is hidden. The first pass
                    // stores a non-empty draft under the current target; later passes find the box
                    // empty and only reset the hint and the target.
                    if (StringUtil.isNotNullOrEmpty(mCommentEt.getText().toString())) {
                        inputData.put(replyId, mCommentEt.getText().toString());
                    }
                    mCommentEt.getText().clear();
                    mCommentEt.setHint("说点什么呢？");
                    replyId = null;
                }

            }
        });
        // Routes Send taps to onClick.
        setViewClickListeners(R.id.tv_comment_send);
    }

    /**
     * 获取数据结果
     *
     * @param page 页码
     */
    private void initData(int page) {
        // When offline, no request is made and no progress dialog is shown.
        if (!Utility.isNetworkConnected(getContext())) {
            showToast(R.string.network_not_connected);
            return;
        }
        // Page 1 replaces the adapter's rows; any later page appends them.
        final boolean isLoadMore = page == 1 ? false : true;
        showDialog();
        addDisposable(JZApp.getJzNetApi().getReplyContent(commentId, 10, page)
                .compose(JZApp.<NetRes<TopicReplyAllData<TopicReplyData>>>workerSIOThreadChange()).subscribe(new Consumer<NetRes<TopicReplyAllData<TopicReplyData>>>() {
                    @Override
                    public void accept(NetRes<TopicReplyAllData<TopicReplyData>> topicReplyAllDataNetRes) throws Exception {
                        dismissDialog();
                        if (topicReplyAllDataNetRes.isResOk()) {
                            // Every successful page, not only the first, overwrites result and
                            // refills the header.
                            result = topicReplyAllDataNetRes.getResult();
                            refreshView(result);
                            mAdapter.setPage(result);
                            List<TopicReplyData> replyDataList = result.getList();
                            if (replyDataList != null) {
                                mAdapter.setAdapterData(replyDataList, isLoadMore);
                                mAdapter.setCommentId(result.getUserId());
                            }
                        } else {
                            showToast(topicReplyAllDataNetRes.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        // Failures are only logged; the list keeps whatever it already showed.
                        new LogUtil(throwable.getMessage());
                    }
                }));
    }

    //填充数据
    private void refreshView(final TopicReplyAllData<TopicReplyData> result) {
        if (result == null) {
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullOrEmpty(result.getHeadUrl())) {
            GlideImageUtils.loadTransCircleImage(getContext(), result.getHeadUrl(), mHeadIv);
        }
        mNickNameTv.setText(result.getUserName());
        mTimeTv.setText(result.getCreateTime());
        // The raw time set just above is replaced by a dotted year.month.day form when the string
        // is non-empty.
        if (result.getCreateTime() != null && !result.getCreateTime().isEmpty()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            Date parseDate = DateUtil.parseDate(result.getCreateTime());
            mTimeTv.setText(sdf.format(parseDate));
        }
        //点赞数
        mPraiseNumTv.setVisibility(result.getPraiseCount() == 0 ? View.INVISIBLE : View.VISIBLE);
        mPraiseNumTv.setText(String.valueOf(result.getPraiseCount()));
        // Status 1 means the user has praised it; any other value shows the empty icon.
        mPraiseIv.setImageResource(result.getPraiseStatus() == 1 ? R.drawable.ic_praise : R.drawable.ic_no_praise);
        //评论数
        if (result.getReplyCount() == 0) {
            mCommentNumTv.setVisibility(View.INVISIBLE);
        } else {
            mCommentNumTv.setText(String.valueOf(result.getReplyCount()));
        }
        mCommentContentTv.setText(result.getCommentContent());
        // Title shows the reply count, e.g. 12 becomes "12条回复".
        toolbar.setTitle(result.getReplyCount() + "条回复");
        // The image grid is made visible only when the comment has at least one image.
        if (result.getCommentImgs() != null && result.getCommentImgs().size() > 0) {
            mGridLayout.setVisibility(View.VISIBLE);
            TopicHelper.getFlowLayoutImages(this, mGridLayout, result.getCommentImgs());
        }
        //点赞
        mPraiseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(mActivity, 0, false);
                    return;
                }
                TopicHelper.praiseTopicClick(result, mPraiseIv, mPraiseNumTv, new TopicHelper.OnPraiseStateListener() {
                    @Override
                    public void getState(boolean isSelect, int mPraiseCount) {
                        JZApp.getEBus().post(new PraiseStateEvent(commentId, isSelect, mPraiseCount));
                    }
                });
            }
        });
        // Tapping the count behaves the same as tapping the praise icon.
        mPraiseNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(mActivity, 0, false);
                    return;
                }
                TopicHelper.praiseTopicClick(result, mPraiseIv, mPraiseNumTv, new TopicHelper.OnPraiseStateListener() {
                    @Override
                    public void getState(boolean isSelect, int mPraiseCount) {
                        JZApp.getEBus().post(new PraiseStateEvent(commentId, isSelect, mPraiseCount));

                    }
                });
            }
        });
        // Targets the comment itself and restores any draft saved for it, placing the cursor at
        // its end.
        mCommentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(mActivity, 0, false);
                    return;
                }
                Utility.showKeyBoardForce(mCommentEt);
                mCommentEt.requestFocus();
                mCommentEt.setFocusable(true);
                //对帖子的评论
                replyId = result.getCommentId();
                if (StringUtil.isNotNullOrEmpty(inputData.get(replyId))) {
                    mCommentEt.setText(inputData.get(replyId));
                    mCommentEt.setSelection(inputData.get(replyId).length());
                } else {
                    mCommentEt.setText("");
                }
                isFromComment = true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment_send:
                sendComment();
                break;
        }
    }

    private void sendComment() {
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        // The watcher already disables Send for whitespace-only text, so this check catches only
        // an empty box.
        if (StringUtil.isNullOrEmpty(mCommentEt.getText().toString())) {
            showToast("输入内容不可以为空");
            return;
        }
        // The target is copied before hideKeyboard, because the layout listener sets replyId to
        // null once the keyboard is gone.
        String id = replyId;
        Utility.hideKeyboard(mCommentEt);
        showDialog();
        addDisposable(JZApp.getJzNetApi().topicComment(id, mCommentEt.getText().toString())
                .compose(JZApp.<NetRes<TopicReplyData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<TopicReplyData>>() {
                    @Override
                    public void accept(NetRes<TopicReplyData> netRes) throws Exception {
                        dismissDialog();
                        if (netRes.isResOk()) {
                            // Hiding the keyboard can store the text as a draft under id, so a
                            // successful send clears both the box and that draft after 500 ms.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCommentEt.getText().clear();
                                    inputData.remove(id);
                                }
                            }, 500);
                            showToast("回复成功");
                            TopicReplyData resultData = netRes.getResult();
                            // For a reply to the comment, the new reply is inserted at the top and
                            // the list scrolls there. Otherwise the picked reply row is refreshed
                            // at position + 1, the extra one skipping the header, with the result
                            // as payload.
                            if (isFromComment) {
                                //对帖子评论
                                mAdapter.addData(0, resultData);
                                mAdapter.notifyDataSetChanged();
                                mRecyclerView.smoothScrollToPosition(0);
                                isFromComment = false;
                            } else {
                                //对评论评论
                                mAdapter.notifyItemChanged(position + 1, netRes.getResult());
                            }
                            //更改数据
                            JZApp.getEBus().post(new CommentChangeEvent(commentId, netRes.getResult()));
                        } else {
                            showToast(netRes.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        new LogUtil(throwable.getMessage());
                    }
                }));
    }


    public static Intent getStartIntent(Context context, String commentId) {
        Intent intent = new Intent(context, TopicCommentActivity.class);
        intent.putExtra(PARAM_COMMENT_ID, commentId);
        return intent;
    }

    /**
     * 消息总线监听
     */
    private void addEBusListener() {
        // Only ClickCommentEvent is acted on; other bus events are ignored here.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof ClickCommentEvent) {
                    //重置UI
                    setCommentUI(((ClickCommentEvent) o).nickname, ((ClickCommentEvent) o).replyId, ((ClickCommentEvent) o).position);
                }
            }
        }));
    }

    /**
     * Makes a reply the target, opens the keyboard, and shows either its saved draft or a hint
     * naming who is being replied to.
     */
    private void setCommentUI(String nickName, String replyId, int position) {
        this.replyId = replyId;
        this.position = position;
        Utility.showKeyBoardForce(mCommentEt);
        mCommentEt.requestFocus();
        if (inputData.containsKey(replyId) && StringUtil.isNotNullOrEmpty(inputData.get(replyId))) {
            mCommentEt.setText(inputData.get(replyId));
            mCommentEt.setSelection(inputData.get(replyId).length());
        } else {
            mCommentEt.setText("");
            mCommentEt.setHint("回复 " + nickName + ":");
        }
        // Cleared so that a successful send refreshes the picked row instead of inserting a new
        // top-level reply.
        isFromComment = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused EditText the keyboard is hidden. The touch is still
        // dispatched normally, so the tapped view also gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                Utility.hideKeyboard(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to onTouchEvent when no view
        // consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Hit test in window coordinates. The box spans from its left edge to the screen's right edge,
     * with height plus top and bottom padding. For a box at (30, 1700), 100 high with 10 padding
     * each side, the bottom is 1820: a touch at y 1750 returns false, and one at y 1600 returns
     * true. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight() + v.getPaddingTop() + v.getPaddingBottom();
            int right = Utility.getScreenWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides the keyboard if it is still showing when the screen is destroyed.
        Utility.hideKeyboard(mCommentEt);
    }
}
