/*
 * Shows the current user's messages as a paged list and lets them post a follow-up reply from an
 * inline comment box. onCreate builds the views and then requests page 1; the list's load-more
 * callback asks for later pages through the same initData, which either replaces or appends
 * adapter data. A reply tap in the adapter stores the target id in replyId and opens the keyboard,
 * and the send button posts that id with the typed text. The comment area is shown only while a
 * global layout listener judges the soft keyboard to be open.
 */
package com.lormevio.accounting.jz.message.acitivity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.busEvents.ReadSuccessEvent;
import com.lormevio.accounting.data.PageResultsModel;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.message.acitivity.adapter.MessageBoxAdapter;
import com.lormevio.accounting.jz.message.model.Record;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * replyId carries the chosen follow-up target from setCommentUI to sendComment, so those two calls
 * must happen in that order.
 */
public class MessageBoxActivity extends BaseActivity {
    /**
     * 获取列表数据的pagesize
     */
    public static final int PARAM_PAGE_SIZE = 10;
    /**
     * A toast fires on every text change while the length is 100 or more, and the character
     * counter appears once the length is above MAX_LENGTH - 20, that is above 80.
     */
    public static final int MAX_LENGTH = 100;
    private MessageBoxAdapter aMessageBoxAdapter;
    private PagingRecyclerView mRelateRv;
    private View mNoMessageView;
    private SoftInputLinearLayout rootView;
    private TextView mSendTv;
    private TextView mCommentSize;
    private RelativeLayout mCommentArea;
    private EditText mCommentEt;
    /**
     * Recomputed on every layout pass by the listener in initEdit; true while the keyboard is
     * taken to be open.
     */
    private boolean visible;
    private LinearLayout toolbar;
    /**
     * Null until the user taps a follow-up action on some row; sendComment sends it as "ipId".
     */
    private String replyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_box);
        // initView must run before initData, because the network callback writes to
        // aMessageBoxAdapter and mNoMessageView, which initView assigns.
        initView();
        initData(1);
        initToolbar();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        // Pushes the toolbar down by the status bar height when the status bar is translucent, so
        // the title does not sit under it.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbarTitle);
        ImageView back = (ImageView) findViewById(R.id.iv_back);
        tvToolbarTitle.setText("消息盒子");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before finishing, so it does not stay up over the previous
                // screen.
                if (Utility.isSoftShowing(getActivity())) {
                    Utility.hideKeyboard(mCommentEt);
                }
                finish();
            }
        });
    }

    private void initView() {
        rootView = findViewById(R.id.rootView);
        mNoMessageView = findViewById(R.id.message_list_none);
        mRelateRv = (PagingRecyclerView) findViewById(R.id.recyclerView);
        mRelateRv.setLayoutManager(new LinearLayoutManager(this));
        RecyclerDivider divider = new RecyclerDivider();
        divider.setHeight(1);
        // Each divider is 1 pixel high, inset 15dp on the left and right, and none is drawn after
        // the last row.
        divider.setMargin(Utility.dip2px(this, 15), 0, Utility.dip2px(this, 15), 0);
        divider.skipLastDivider();
        mRelateRv.addItemDecoration(divider);

        aMessageBoxAdapter = new MessageBoxAdapter(this);
        mRelateRv.setAdapter(aMessageBoxAdapter);
        mRelateRv.setOnLoadMoreListener(new PagingRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int currentPage) {
                // The paging view passes the page number to load; any value other than 1 makes
                // initData append instead of replace.
                initData(currentPage);
            }
        });
        aMessageBoxAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Record>() {
            @Override
            public void onItemClick(Record data, int position) {
                // Only rows with at least one reply open the detail screen from this listener; the
                // null check guards records whose reply list is missing.
                if (data.getReplyDto2s() != null && data.getReplyDto2s().size() > 0) {
                    if (Utility.isSoftShowing(getActivity())) {
                        Utility.hideKeyboard(mCommentEt);
                    }
                        Intent intent = FeedBackDetailActivity.getStartIntent(MessageBoxActivity.this, data.getIpId());
                        startActivity(intent);
                }

            }
        });
        aMessageBoxAdapter.setOnMoveDataListener(new BaseRecyclerViewAdapter.OnMoveDataListener() {
            @Override
            public void onMoveData(List dataSet) {
                // When removing items leaves the adapter empty, the list is swapped for the
                // empty-state view.
                if (dataSet.isEmpty()) {
                    mNoMessageView.setVisibility(View.VISIBLE);
                    mRelateRv.setVisibility(View.GONE);
                }
            }
        });
        aMessageBoxAdapter.setonReplyClickListener(new MessageBoxAdapter.ClickReplyListener() {
            @Override
            public void reply(String userNickName, String replyId) {
                Log.e("TAG,",userNickName + replyId);
                setCommentUI(userNickName, replyId);
            }
        });
        // initEdit registers its layout listener on rootView, so it has to run after rootView is
        // assigned above.
        initEdit();
    }

    private void initEdit() {
        mCommentEt = (EditText) findViewById(R.id.et_topic_comment);
        mSendTv = (TextView) findViewById(R.id.tv_comment_send);
        mCommentSize = (TextView) findViewById(R.id.tv_comment_size);
        mCommentEt.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= MAX_LENGTH) {
                    showToast("最多输入" + MAX_LENGTH + "个字哦");
                }
                // Whitespace-only text keeps Send disabled and grey; any non-blank character
                // enables it with the primary colour.
                if (s.toString().trim().length() > 0) {
                    mSendTv.setEnabled(true);
                    mSendTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_primary));
                } else {
                    mSendTv.setEnabled(false);
                    mSendTv.setTextColor(ContextCompat.getColor(mActivity, R.color.text_second));
                }
                // Example: at 81 characters the counter shows "81", and at 80 it is hidden.
                if (s.length() > MAX_LENGTH - 20) {
                    mCommentSize.setVisibility(View.VISIBLE);
                    mCommentSize.setText(String.valueOf(s.length()));
                } else {
                    mCommentSize.setVisibility(View.GONE);
                }
            }

        });

        mCommentArea = (RelativeLayout) findViewById(R.id.rl_comment_area);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // The keyboard height is the full root height minus the bottom of the visible
                // frame; e.g. 1920 - 1100 = 820, which is above 1920 / 3 = 640, so the keyboard
                // counts as open.
                int keypadHeight = screenHeight - r.bottom;
                visible = keypadHeight > screenHeight / 3;
                if (visible) {
                    mCommentArea.setVisibility(View.VISIBLE);
                } else {
                    mCommentArea.setVisibility(View.INVISIBLE);
                }
            }
        });
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }


    private void initData(int currentPage) {
        // Without a connection the request is skipped, and the list and paging state stay as they
        // were.
        if (!Utility.isNetworkConnected(this)) {
            Toast.makeText(this, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
            return;
        }
        final boolean isLoadMore = (currentPage != 1);
        // Requests 10 records per page for the current user, on the worker thread, with the result
        // delivered through the scheduler change JZApp supplies.
        addDisposable(JZApp.getJzNetApi().getMsgByPage(JZApp.getCurrentUserId(), 10, currentPage)
                .compose(JZApp.<NetRes<PageResultsModel<Record>>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PageResultsModel<Record>>>() {
                    @Override
                    public void accept(NetRes<PageResultsModel<Record>> res) throws Exception {
                        if (res.isResOk()) {
                            // A ReadSuccessEvent is posted on every successful response, for both
                            // the first page and later pages.
                            JZApp.getEBus().post(new ReadSuccessEvent());
                            if (!isLoadMore) {
                                // Only a first-page load resets the footer to the default
                                // load-more view, which readies paging again after a refresh.
                                aMessageBoxAdapter.setDefaultLoadMoreView();
                            }
                            PageResultsModel<Record> model = res.getResult();
                            if (model.getRecordList() != null &&
                                    model.getRecordList().size() > 0) {
                                aMessageBoxAdapter.setAdapterData(model.getRecordList(), isLoadMore);
                                aMessageBoxAdapter.setPage(model, true);
                                mNoMessageView.setVisibility(View.GONE);
                            } else {
                                if (!isLoadMore) {
                                    mNoMessageView.setVisibility(View.VISIBLE);
                                }
                                // An empty first page shows the empty view; any empty page drops
                                // the footer at index 0, so no further load-more is offered.
                                aMessageBoxAdapter.removeFooterView(0);
                            }
                        } else {
                            showToast(res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil(throwable.getMessage());
                        showToast(throwable.getMessage());
                    }
                }));

    }
    /**
     * Any draft in the box is cleared, and the hint is set to a fixed prefix plus the nickname of
     * the person being answered.
     */
    private void setCommentUI(String cuseris, String replyId) {
        this.replyId = replyId;
        Utility.showKeyBoardForce(mCommentEt);
        mCommentEt.requestFocus();
        mCommentEt.setText("");
        mCommentEt.setHint("追问" + cuseris + ":");
    }
    /**
     * Hides the keyboard, shows a progress dialog, and posts a JSON body built from replyId, the
     * typed text and the current user id.
     */
    private void sendComment() {
        Utility.hideKeyboard(mCommentEt);
        showDialog();
        final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        Map<String, String> datas = new HashMap<>();
        datas.put("ipId", replyId);
        // The empty-string prefix makes sure a String is stored in the map.
        datas.put("creply", "" + mCommentEt.getText().toString());
        datas.put("cuserid", JZApp.getCurrentUserId());
        JSONObject jO = new JSONObject(datas);
        RequestBody postBody = RequestBody.create(MEDIA_TYPE_JSON, jO.toString());
        addDisposable(JZApp.getJzNetApi().addMsg(postBody)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes res) throws Exception {
                        // The dialog is dismissed before the result is checked, so it closes
                        // whatever the server returns.
                        dismissDialog();
                        if (res.isResOk()) {
                            // The text is cleared only on success, so after a failure the draft
                            // stays for another try; replyId is not reset, so the next send goes
                            // to the same target.
                            mCommentEt.getText().clear();
                            showToast("回复成功");
                        } else if (res.getCode() == -402 || res.getCode() == -410) {
                            showToast(res.getDesc());
                        } else {
                            showToast(res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are logged and shown as a toast.
                        dismissDialog();
                        new LogUtil(throwable.getMessage());
                        showToast(throwable.getMessage());
                    }
                }));

    }
}
