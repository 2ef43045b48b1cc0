/*
 * Shows one feedback message with its replies and lets the signed-in user reply to it. onCreate
 * reads the comment id from the intent, builds the header view and list, and calls initData, which
 * fetches the message detail; refreshView fills the header and the replies go to the adapter.
 * Drafts of the reply field are kept per reply target in inputData. A global-layout listener
 * detects the keyboard closing, stores the field's text under replyId, clears the field and resets
 * the target. Tapping the header's comment icon sets the target and restores its draft.
 * sendComment posts the text and reloads the detail on success.
 */
package com.lormevio.accounting.jz.message.acitivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.data.TopicReplyAllData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.message.acitivity.adapter.FeedBackDetailAdapter;
import com.lormevio.accounting.jz.message.model.NewestMsgInfo;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class FeedBackDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the id of the message whose detail is shown.
     */
    public static final String PARAM_COMMENT_ID = "PARAM_COMMENT_ID";
    public final static String PARAM_CHANGE_ITEM = "PARAM_CHANGE_ITEM";
    /**
     * The text watcher shows a warning toast once the field holds this many characters.
     */
    public static final int MAX_LENGTH = 100;

    private String commentId;

    private PagingRecyclerView mRecyclerView;
    private TextView mSendTv;

    private LinearLayout mRootView;
    private ImageView mHeadIv;
    private TextView mNickNameTv;
    private TextView mTimeTv;
    private TextView mCommentIv;
    private TextView mCommentContentTv;

    private SoftInputLinearLayout rootView;

    private EditText mCommentEt;
    private TextView mCommentSize;

    /**
     * Target of the reply being typed; set when the keyboard opens or the header icon is tapped,
     * and reset to null when the keyboard closes.
     */
    private String replyId;
    /**
     * True while the layout listener judges the soft keyboard to be open.
     */
    private boolean visible;

    /**
     * Unsent reply drafts keyed by reply target, filled when the keyboard closes and read back
     * when the header icon is tapped.
     */
    private HashMap<String, String> inputData = new HashMap<>();

    private int position;
    private boolean isFromComment = false;

    private TopicReplyAllData<NewestMsgInfo.ReplyDto> result;

    private FeedBackDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_detail);
        Intent intent = getIntent();
        if (intent != null) {
            commentId = intent.getStringExtra(PARAM_COMMENT_ID);
        }
        initToolBar();
        initView();
        initData(1);
    }

    private void initToolBar() {

        LinearLayout toolbar = findViewById(R.id.toolbar);
        // With a translucent status bar the custom toolbar is padded by the status-bar height so
        // its content sits below the bar.
        if (translucentStatus()) {
            int statusBarHeight = Utility.getStatusBarHeight(this);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
        }
        TextView tv_toolbarTitle = findViewById(R.id.tv_toolbarTitle);
        ImageView iv_back = findViewById(R.id.iv_back);

        tv_toolbarTitle.setText("意见反馈");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before finishing so it does not stay up over the previous
                // screen.
                if (Utility.isSoftShowing(FeedBackDetailActivity.this.getActivity())) {
                    Utility.hideKeyboard(mCommentEt);
                }
                FeedBackDetailActivity.this.finish();
            }
        });

    }

    private void initView() {
        // The header is inflated without a parent and attached to the adapter through
        // addHeaderView, so its views are looked up on headView rather than on the activity.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_feedback_head, null);

        mRootView = headView.findViewById(R.id.head_rootView);
        mHeadIv = headView.findViewById(R.id.iv_head);
        mNickNameTv = headView.findViewById(R.id.tv_nickName);
        mTimeTv = headView.findViewById(R.id.tv_time);
        mCommentIv = headView.findViewById(R.id.iv_item_comment);
        mCommentContentTv = headView.findViewById(R.id.tv_commentContent);


        mRecyclerView = findViewById(R.id.prv_topic_comment);
        //评论列表
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Draws 1-pixel dividers inset by 15dp on both sides, skipping the first and last
        // positions.
        RecyclerDivider divider = new RecyclerDivider();
        divider.setHeight(1);
        divider.setMargin(Utility.dip2px(this, 15), 0, Utility.dip2px(this, 15), 0);
        divider.skipLastDivider();
        divider.skipFirstDivider();
        mRecyclerView.addItemDecoration(divider);
        mAdapter = new FeedBackDetailAdapter(this, commentId);
        mAdapter.setDefaultLoadMoreView();
        mAdapter.addHeaderView(headView);
        mRecyclerView.setAdapter(mAdapter);
        // Each page request from the list calls initData with that page number.
        mRecyclerView.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int page) {
                initData(page);
            }
        });
        mAdapter.setOnMoveDataListener(new BaseRecyclerViewAdapter.OnMoveDataListener() {
            @Override
            public void onMoveData(List dataList) {
                // When the adapter reports that its data list has become empty, the screen closes.
                if (dataList.isEmpty()) {
                    finish();
                }
            }
        });
        //评论布局
        rootView = findViewById(R.id.rootView);
        mCommentEt = findViewById(R.id.et_topic_comment);
        mSendTv = findViewById(R.id.tv_comment_send);
        mCommentSize = findViewById(R.id.tv_comment_size);

        mCommentEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change re-checks three things: a toast at 100 characters or more, the send
                // button enabled only for non-blank text, and a counter shown from 80 characters,
                // e.g. 85 characters shows "85".
                if (s.length() >= MAX_LENGTH) {
                    showToast("最多输入" + MAX_LENGTH + "个字哦");
                }
                if (s.toString().trim().length() > 0) {
                    mSendTv.setEnabled(true);
                    mSendTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_primary));
                } else {
                    mSendTv.setEnabled(false);
                    mSendTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_second));
                }
                if (s.length() >= 80) {
                    mCommentSize.setVisibility(View.VISIBLE);
                    mCommentSize.setText(String.valueOf(s.length()));
                } else {
                    mCommentSize.setVisibility(View.GONE);
                }
            }
        });

        // Detects the soft keyboard from layout changes, since the keyboard's own visibility is
        // not reported directly.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect r = new Rect();
                FeedBackDetailActivity.this.rootView.getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = FeedBackDetailActivity.this.rootView.getRootView().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;
                // The keyboard counts as open when it covers more than a third of the root height,
                // e.g. root 1920 with visible bottom 1100 gives 820 > 640, so open; bottom 1920
                // gives 0, so closed.
                visible = heightDifference > screenHeight / 3;
                if (visible) {
                    // Opening the keyboard with no target falls back to the comment id from result
                    // when result is set.
                    if (StringUtil.isNullOrEmpty(replyId) && result != null) {
                        replyId = result.getCommentId();
                        isFromComment = true;
                    }
                } else {
                    // On close, non-empty text is saved as a draft under the current target before
                    // the field is cleared and the target reset, so the next opening chooses its
                    // target anew.
                    if (StringUtil.isNotNullOrEmpty(mCommentEt.getText().toString())) {
                        inputData.put(replyId, mCommentEt.getText().toString());
                    }
                    mCommentEt.getText().clear();
                    mCommentEt.setHint("说点什么呢？");
                    replyId = null;
                }
            }
        });
        setViewClickListeners(R.id.tv_comment_send);
    }

    private void initData(final int id) {
        // Without a network connection only a toast is shown and nothing is requested.
        if (!Utility.isNetworkConnected(getContext())) {
            showToast(R.string.network_not_connected);
            return;
        }
        // The progress dialog is dismissed on both the success and the error path.
        showDialog();
        Disposable disposable = JZApp.getJzNetApi().getMsgDetail(commentId).compose(JZApp.<NetRes<NewestMsgInfo>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<NewestMsgInfo>>() {
                    @Override
                    public void accept(NetRes<NewestMsgInfo> res) throws Exception {
                        dismissDialog();
                        if (res.isResOk()) {
                            NewestMsgInfo item = res.getResult();
                            refreshView(item);
                            // Replies reach the adapter, together with the message author's image
                            // url, only when the list is non-empty; otherwise the adapter keeps
                            // what it already shows.
                            if (item.getReplyDto2s() != null && item.getReplyDto2s().size() > 0) {
                                List<NewestMsgInfo.ReplyDto> replyDto2s = item.getReplyDto2s();
                                if (replyDto2s != null) {
                                    mAdapter.setserImageUrl(item.getUserImageUrl());
                                    mAdapter.setAdapterData(replyDto2s, false);
                                }
                            }
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                    }
                });
        addDisposable(disposable);
    }

    private void refreshView(final NewestMsgInfo result) {
        if (result == null) {
            return;
        }

        // The header is made visible only once a detail has arrived.
        mRootView.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullOrEmpty(result.getUserImageUrl())) {
            GlideImageUtils.loadTransCircleImage(getContext(), result.getUserImageUrl(), mHeadIv);
        }
        mNickNameTv.setText(result.getUserNickName());
        mTimeTv.setText(result.getCadddate());
        // The raw date is shown first and, when it is non-empty, replaced by the DateUtil-parsed
        // date in the yyyy.MM.dd pattern.
        if (result.getCadddate() != null && !result.getCadddate().isEmpty()) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            Date date = DateUtil.parseDate(result.getCadddate());
            mTimeTv.setText(inputFormat.format(date));
        }
        mCommentContentTv.setText(result.getCcontent());
        mCommentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unregistered users are sent to the login check instead of getting the reply
                // field.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(mActivity, 0, false);
                    return;
                }
                Utility.showKeyBoardForce(mCommentEt);
                mCommentEt.requestFocus();
                mCommentEt.setFocusable(true);
                // The message's ipId becomes the reply target, and any draft saved under it is
                // restored with the cursor placed at its end.
                replyId = result.getIpId();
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
        // Only the send button is registered with this listener, through setViewClickListeners in
        // initView.
        switch (v.getId()) {
            case R.id.tv_comment_send:
                sendComment();
                break;
        }
    }

    /**
     * Posts {"ipId": commentId, "creply": text, "cuserid": current user id} as JSON. On success it
     * clears the field, drops the sent text's draft and reloads from page 1.
     */
    private void sendComment() {
        // Hiding the keyboard moves the text into the drafts under the reply target; a sent text
        // is no draft, so the target is kept to drop it on success.
        final String sentReplyId = replyId;
        Utility.hideKeyboard(mCommentEt);
        showDialog();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The text is read in this same call, before the later layout pass that follows hiding the
        // keyboard can clear the field.
        Map<String, String> map = new HashMap<>();
        map.put("ipId", commentId);
        map.put("creply", "" + mCommentEt.getText().toString());
        map.put("cuserid", JZApp.getCurrentUserId());

        // The map becomes the JSON body with the message id, the reply text and the current user
        // id.
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());

        Disposable disposable = JZApp.getJzNetApi()
                .addMsg(body)
                .compose(JZApp.<NetRes>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        dismissDialog();
                        if (netRes.isResOk()) {
                            // On success the field is emptied and the detail is reloaded from page
                            // 1 so the new reply appears.
                            mCommentEt.getText().clear();
                            inputData.remove(sentReplyId);
                            initData(1);
                            showToast("回复成功");
                        } else {
                            if (netRes.getCode() == -402 || netRes.getCode() == -410) {
                                // On failure the server's description is shown as a toast and the
                                // text stays available to retry.
                                showToast(netRes.getDesc());
                            } else {
                                showToast(netRes.getDesc());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors only close the progress dialog and record the throwable's
                        // message.
                        dismissDialog();
                        new LogUtil(throwable.getMessage());
                    }
                });
        addDisposable(disposable);

    }

    /**
     * Builds the launch intent; the comment id is read back in onCreate under PARAM_COMMENT_ID.
     */
    public static Intent getStartIntent(Context context, String commentId) {
        Intent intent = new Intent(context, FeedBackDetailActivity.class);
        intent.putExtra(PARAM_COMMENT_ID, commentId);
        return intent;
    }

}
