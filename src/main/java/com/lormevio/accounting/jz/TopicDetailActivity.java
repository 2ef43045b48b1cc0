/*
 * Shows one topic's details and the replies to its comments. The topic id comes from the launching
 * intent. It loads the header from one of two endpoints, chosen by whether the id is numeric, and
 * hosts two TopicListFragment pages (types 1 and 2) in a pager inside a ScrollableLayout whose
 * scrolling fades and recolours the toolbar. Comment list pages post a ClickCommentEvent on the
 * app event bus; that fills topicCommentData and position, which sendComment later uses to post a
 * reply. Unsent text is kept per comment id in inputData. onCreate must read the intent before
 * building views, because the fragments and requests use topicId. It must also set up the toolbar
 * first, because the scroll listener uses toolbar and backArrow.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.TopicFragmentPagerAdapter;
import com.lormevio.accounting.busEvents.ClickCommentEvent;
import com.lormevio.accounting.busEvents.DeleteCommentEvent;
import com.lormevio.accounting.busEvents.PublishCommentEvent;
import com.lormevio.accounting.busEvents.RefreshCommentEvent;
import com.lormevio.accounting.busEvents.ReplySuccessEvent;
import com.lormevio.accounting.data.AttentionData;
import com.lormevio.accounting.data.TopicCommentItemData;
import com.lormevio.accounting.data.TopicInfoData;
import com.lormevio.accounting.data.TopicReplyData;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NoScrollViewPager;
import com.lormevio.accounting.ui.ScrollLayout.ScrollableLayout;
import com.lormevio.accounting.ui.SoftInputLinearLayout;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.financial.model.FinanicalTabDetailList;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnorex.yyad.utils.GlideCompat;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 话题详情+回复
 */
public class TopicDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key that getIntent writes the topic id under and dealIntent reads it back from.
     */
    private static final String PARAM_TOPIC = "topicId";

    /**
     * Stays null when the extra is absent. It is passed to both list fragments, both topic-info
     * requests, the follow toggle, the share counter and the publish screen.
     */
    private String topicId;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout mContainerTitle;
    private TextView mTitleTv;
    private TextView mTopicTitleTv, mPartNumTv;
    private TextView mTopicDetailTv;
    private FloatingActionButton fab;
    private JZImageView mShareIv;
    private ImageView mAttentionIv;
    private ShareDialog mShareDialog;
    /**
     * Null until the first successful load; doShare and the DeleteCommentEvent handler return
     * early while it is null.
     */
    private TopicInfoData.TopicInfo topicInfo;

    private ScrollableLayout mScrollableLayout;
    private NoScrollViewPager mViewPager;
    private TextView mTvHot, mTvNew, mCommentSize;
    private TextView mSendTv, mPublishTv;
    /**
     * Pager indexes. Pages post RefreshCommentEvent(index + 1), so the hot page (0) matches
     * fragment type 1 and the new page (1) matches type 2.
     */
    private static final int PARAM_POSITION_HOT = 0;
    private static final int PARAM_POSITION_NEW = 1;

    /**
     * Order must match the PARAM_POSITION constants, because setTitleStyle uses the page position
     * as an index into this list.
     */
    private List<TopicListFragment> mTopicFragments = new ArrayList<>();

    private RelativeLayout mCommentArea;
    private EditText mCommentEt;
    private SoftInputLinearLayout rootView;
    /**
     * Recomputed on every global layout pass from the keyboard-height estimate in initView.
     */
    private boolean visible;

    /**
     * Runs the delayed clearing of the reply box after a successful reply; onDestroy removes its
     * pending callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Starts as an empty item so its comment id can be read before any comment is tapped;
     * setCommentUI replaces it with the tapped comment.
     */
    private TopicCommentItemData topicCommentData = new TopicCommentItemData();
    /**
     * List position of the comment being replied to, sent back in ReplySuccessEvent so the list
     * can place the reply.
     */
    private int position;

    // 记录输入内容
    private HashMap<String, String> inputData = new HashMap<>();
    /**
     * The text watcher toasts once the text reaches 100 characters and shows a live counter from
     * 80 (100 * 4 / 5) upward.
     */
    public static final int MAX_LENGTH = 100;

    /**
     * Mutated in setToolbarStyle so that tinting it does not change other users of the same
     * drawable; the scroll listener retints it between white and text_third.
     */
    private Drawable backArrow;
    private Toolbar toolbar;
    //发布评论的requestCode
    public static final int PARAM_PUBLISH = 1000;
    /**
     * Target for the topic cover image loaded with Glide in refreshView.
     */
    private ImageView mTopicBg;

    /**
     * Builds the launch intent for a topic. Callers need to pass a non-null id, since initData
     * matches it against a regex.
     */
    public static Intent getIntent(Context context, String topicId) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(PARAM_TOPIC, topicId);
        return intent;
    }

    /**
     * The toolbar has a measured height only after layout, so it is read once the window gains
     * focus and handed to ScrollableLayout as the head height. This runs again each time focus
     * returns.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            int measuredHeight = toolbar.getMeasuredHeight();
            mScrollableLayout.setChildHeadHeight(measuredHeight);
        }
    }

    /**
     * The order matters: dealIntent sets topicId before initView builds the fragments, and
     * initToolBar sets toolbar and backArrow before the scroll listener can use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);

        dealIntent(getIntent());
        initToolBar();

        initView();
        initData();

        addEBusListener();
        setViewClickListeners(R.id.tv_hot, R.id.tv_new, R.id.fab, R.id.iv_topic_attention, R.id.iv_topic_share, R.id.tv_publish, R.id.tv_comment_send);
    }

    /**
     * getStringExtra gives null when the extra is missing, and topicId then stays null.
     */
    private void dealIntent(Intent intent) {
        if (intent != null) {
            topicId = intent.getStringExtra(PARAM_TOPIC);
        }
    }

    /**
     * When the status bar is translucent, the top padding equals the status bar height so the
     * toolbar content sits below it.
     */
    private void initToolBar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setToolbarStyle(toolbar);
    }

    /**
     * Tints the back arrow white with SRC_IN, which keeps its shape and replaces its colour; a
     * missing drawable leaves the default navigation icon.
     */
    private void setToolbarStyle(Toolbar toolbar) {
        backArrow = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back_arrow);
        int color = ContextCompat.getColor(this, R.color.white);
        if (backArrow != null) {
            backArrow.mutate();
            backArrow.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            toolbar.setNavigationIcon(backArrow);
        }
    }

    private void initView() {
        refreshLayout = findViewById(R.id.srl_topic);
        // The spinner is shown from the start; every initData path, including the offline early
        // return, turns it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(mActivity, R.color.colorAccent));
        // A pull to refresh reloads the header and asks the visible list to reload. For example,
        // page 0 posts RefreshCommentEvent(1).
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
                JZApp.getEBus().post(new RefreshCommentEvent(mViewPager.getCurrentItem() + 1));
            }
        });


        mContainerTitle = findViewById(R.id.ll_container_titles);
        mTitleTv = findViewById(R.id.tv_title);
        mTvHot = findViewById(R.id.tv_hot);
        mTvNew = findViewById(R.id.tv_new);

        mTopicBg = findViewById(R.id.gif_topic_bg);
        mTopicTitleTv = findViewById(R.id.tv_topic_title);
        mTopicDetailTv = findViewById(R.id.tv_topic_detail);
        mPartNumTv = findViewById(R.id.tv_part_num);

        fab = findViewById(R.id.fab);

        mShareIv = findViewById(R.id.iv_topic_share);
        mAttentionIv = findViewById(R.id.iv_topic_attention);
        mPublishTv = findViewById(R.id.tv_publish);

        mScrollableLayout = findViewById(R.id.scrollableLayout);

        mViewPager = findViewById(R.id.viewpager);
        // buildFragments clears and refills the existing list, so the adapter and mTopicFragments
        // share one list.
        mTopicFragments = buildFragments();
        TopicFragmentPagerAdapter topicFragmentPagerAdapter = new TopicFragmentPagerAdapter<TopicListFragment>(getSupportFragmentManager(), mTopicFragments);

        //设置初始化滚动位置，默认显示mViewPager的第一个Fragment则设置该Fragment可滚动
        mScrollableLayout.getHelper().setCurrentScrollableContainer(mTopicFragments.get(0));
        mViewPager.setAdapter(topicFragmentPagerAdapter);
        mViewPager.setCurrentItem(0);
        // Selecting a page recolours the tabs and moves the scrollable container to that fragment.
        // setTitleStyle calls setCurrentItem again with the same index, and the page asks its list
        // to reload.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setTitleStyle(position);
                JZApp.getEBus().post(new RefreshCommentEvent(position + 1));
            }
        });

        // Swipe refresh is enabled only at scroll offset 0 or less, so a pull gesture is not taken
        // as a refresh while the header is partly collapsed.
        mScrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                if (currentY > 0) {
                    refreshLayout.setEnabled(false);
                } else {
                    refreshLayout.setEnabled(true);
                }

                // Point in dp where the toolbar switches to its dark state: 150 minus the status
                // bar height minus half the toolbar height. With a 24 dp status bar and a 56 dp
                // toolbar, h = 150 - 24 - 28 = 98.
                int h = 150 - Utility.px2dp(TopicDetailActivity.this.getContext(), StatusBarUtil.getStatusBarHeight(TopicDetailActivity.this.getContext())) - Utility.px2dp(TopicDetailActivity.this.getContext(), toolbar.getHeight() / 2);
                // In the first 150 dp of scrolling, toolbar and title alpha grow linearly. At 75
                // dp the background alpha is 75 * 255 / 150 = 127 (integer division) and the title
                // alpha is 0.5. The fab moves up with the content and left by currentY * 45 / h
                // pixels.
                if (Math.abs(currentY) >= 0 && Utility.px2dp(TopicDetailActivity.this.getContext(), Math.abs(currentY)) < 150) {
                    toolbar.getBackground().setAlpha(Utility.px2dp(TopicDetailActivity.this.getContext(), Math.abs(currentY)) * 255 / 150);
                    mTitleTv.setAlpha(Utility.px2dp(TopicDetailActivity.this.getContext(), Math.abs(currentY)) / 150f);
                    fab.setTranslationY(-currentY);
                    fab.setTranslationX(-currentY * 45 / h);

                } else if (Utility.px2dp(TopicDetailActivity.this.getContext(), Math.abs(currentY)) > 150) {
                    toolbar.getBackground().setAlpha(255);
                    mTitleTv.setAlpha(1);
                    toolbar.setBackgroundColor(Color.WHITE);
                }

                // From h dp on, the share and back icons turn text_third, the follow button moves
                // into the toolbar and the fab hides; below h dp this is reversed. It runs on
                // every scroll callback.
                if (Utility.px2dp(TopicDetailActivity.this.getContext(), Math.abs(currentY)) >= h) {
                    mShareIv.setImageColor(ContextCompat.getColor(TopicDetailActivity.this.getContext(), R.color.text_third));
                    backArrow.setColorFilter(getResources().getColor(R.color.text_third), PorterDuff.Mode.SRC_IN);
                    toolbar.setNavigationIcon(backArrow);
                    mAttentionIv.setVisibility(View.VISIBLE);
                    fab.setVisibility(View.GONE);
                } else {
                    mShareIv.setImageColor(ContextCompat.getColor(TopicDetailActivity.this.getContext(), R.color.white));
                    backArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    toolbar.setNavigationIcon(backArrow);
                    mAttentionIv.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                }
            }
        });


        rootView = (SoftInputLinearLayout) findViewById(R.id.rootView);
        mCommentEt = findViewById(R.id.et_topic_comment);
        mSendTv = findViewById(R.id.tv_comment_send);
        mCommentSize = findViewById(R.id.tv_comment_size);
        // Send is enabled only when the trimmed text is non-empty, so "   " keeps it disabled.
        mCommentEt.addTextChangedListener(new TextWatcherAdapter(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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
                // The counter shows the raw length, spaces included, once it reaches 80.
                if (s.length() >= MAX_LENGTH * 4 / 5) {
                    mCommentSize.setVisibility(View.VISIBLE);
                    mCommentSize.setText(String.valueOf(s.length()));
                } else {
                    mCommentSize.setVisibility(View.GONE);
                }
            }
        });
        mCommentArea = findViewById(R.id.rl_comment_area);
        // The keyboard counts as shown when the root height minus the visible frame's bottom is
        // more than a third of the root height. For example, a root 2000 high with bottom 1200
        // gives 800 > 666, so it is visible.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 判断窗口可见区域大小
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                int screenHeight = rootView.getRootView().getHeight();
                // 如果屏幕高度和Window可见区域高度差大于整个屏幕高度的1/3，则表示软键盘显示中，否则软键盘为隐藏状态。
                int heightDifference = screenHeight - rect.bottom;
                visible = heightDifference > screenHeight / 3;

                // 根据软键盘显示与否做相应的操作
                if (visible) {
                    mCommentArea.setVisibility(View.VISIBLE);
                    mPublishTv.setVisibility(View.GONE);
                } else {
                    // When the keyboard closes, the reply bar is hidden and any non-empty text is
                    // kept as a draft under the current comment's id, for setCommentUI to restore.
                    mCommentArea.setVisibility(View.INVISIBLE);
                    mPublishTv.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotNullOrEmpty(mCommentEt.getText().toString())) {
                        inputData.put(topicCommentData.getCommentId(), mCommentEt.getText().toString());
                    }
                }
            }
        });
    }

    /**
     * Both pages get the same topic id and differ only in type: 1 for hot and 2 for new.
     */
    private List<TopicListFragment> buildFragments() {
        if (mTopicFragments != null) {
            mTopicFragments.clear();
        }
        TopicListFragment hotTopicFragment = TopicListFragment.newInstance(1, topicId);
        TopicListFragment newTopicFragment = TopicListFragment.newInstance(2, topicId);
        mTopicFragments.add(hotTopicFragment);
        mTopicFragments.add(newTopicFragment);
        return mTopicFragments;
    }

    /**
     * Offline, it only toasts and stops the spinner. Otherwise both the success and error
     * callbacks stop the spinner and close the dialog. A response that is not OK leaves the
     * previous header in place.
     */
    private void initData() {
        if (!Utility.isNetworkConnected(getContext())) {
            showToast(R.string.network_not_connected);
            refreshLayout.setRefreshing(false);
            return;
        }
        showDialog();
        // A numeric id goes to getTopicInfo and is mapped by hand; any other id uses
        // getTopicInfoOlder, which returns a TopicInfo directly.
        if (isNumeric(topicId)) {
            addDisposable(JZApp.getJzNetApi().getTopicInfo(topicId)
                    .compose(JZApp.<NetRes<FinanicalTabDetailList.FindPageContentDtoDTO>>workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes<FinanicalTabDetailList.FindPageContentDtoDTO>>() {
                        @Override
                        public void accept(NetRes<FinanicalTabDetailList.FindPageContentDtoDTO> findPageContentDTO) throws Exception {
                            refreshLayout.setRefreshing(false);
                            dismissDialog();
                            if (findPageContentDTO.isResOk()) {
                                FinanicalTabDetailList.FindPageContentDtoDTO result = findPageContentDTO.getResult();
                                // Fields come from the first element of getDto(). The share URL is
                                // Config.domain() plus a topic page path with the id as a query
                                // value.
                                topicInfo = new TopicInfoData.TopicInfo();
                                topicInfo.setCoverUrl(result.getDto().get(0).getImage().getImageUrl());
                                topicInfo.setTitle(result.getDto().get(0).name);
                                topicInfo.setCommentCount(result.getFindPageStatisticsDto().getCommentCount());
                                topicInfo.setTopicId(topicId);
                                topicInfo.setStatus(result.getFindPageStatisticsDto().getFollowed());
                                topicInfo.setDetail(result.getDto().get(0).getContent());
                                topicInfo.setDetailUrl(Config.domain() + "/app/topicShare/details.html?topicId=" + topicId);
                                topicInfo.setContext(result.getDto().get(0).getTitle());
                                // This path has no link marks, so refreshView adds no clickable
                                // spans for numeric ids.
                                List<TopicInfoData.LinkMark> list = new ArrayList<>();
                                topicInfo.setHyperlinkMark(list);
                                refreshView(topicInfo);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            refreshLayout.setRefreshing(false);
                            dismissDialog();

                        }
                    }));
        }else {
            addDisposable(JZApp.getJzNetApi().getTopicInfoOlder(topicId)
                    .compose(JZApp.<NetRes<TopicInfoData>>workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes<TopicInfoData>>() {
                        @Override
                        public void accept(NetRes<TopicInfoData> res) throws Exception {
                            refreshLayout.setRefreshing(false);
                            dismissDialog();
                            if (res.isResOk()) {
                                // The older endpoint's TopicInfo supplies its own hyperlink marks,
                                // which refreshView turns into clickable ranges.
                                topicInfo = res.getResult().getTopicInfo();
                                refreshView(topicInfo);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            refreshLayout.setRefreshing(false);
                            dismissDialog();

                        }
                    }));
        }
    }

    /**
     * 判断字符串是否是数字
     */
    public boolean isNumeric(String str){
        Pattern pattern = Pattern.compile("^-?\\d+(\\.\\d+)?$");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.matches() ){
            return false;
        }
        return true;
    }

    /**
     * Fills the header from the loaded topic; the cover loads only when the URL is non-empty and
     * GlideCompat.canDoRequest allows a request.
     */
    private void refreshView(TopicInfoData.TopicInfo topicInfo) {
        mContainerTitle.setVisibility(View.VISIBLE);
        if (StringUtil.isNotNullOrEmpty(topicInfo.getCoverUrl()) && GlideCompat.canDoRequest(this)) {
            Glide.with(this).load(topicInfo.getCoverUrl()).into(mTopicBg);
        }
        mTitleTv.setText(topicInfo.getTitle());
        mTopicTitleTv.setText(topicInfo.getTitle());
        mPartNumTv.setVisibility(View.VISIBLE);
        mPartNumTv.setText(String.format("%d人参与", topicInfo.getCommentCount()));
        // Status true is the followed state, matching changeAttentionState's toasts, so both
        // buttons show the unfollow artwork.
        if (topicInfo.isStatus()) {
            mAttentionIv.setImageResource(R.drawable.btn_no_attention);
            fab.setImageResource(R.drawable.ic_no_attention);
        } else {
            mAttentionIv.setImageResource(R.drawable.btn_attention);
            fab.setImageResource(R.drawable.ic_attention);
        }
        // Each link mark wraps its start to end range. The builder is reassigned because
        // generateAreaClickString returns the builder to use next. index is copied to a final
        // local so each click handler opens its own mark's link.
        SpannableStringBuilder builder = new SpannableStringBuilder(topicInfo.getDetail());
        List<TopicInfoData.LinkMark> hyperlinkMark = topicInfo.getHyperlinkMark();
        if (hyperlinkMark.size() > 0) {
            for (int i = 0; i < hyperlinkMark.size(); i++) {
                int start = hyperlinkMark.get(i).getStart();
                int end = hyperlinkMark.get(i).getEnd();
                final int index = i;
                mTopicDetailTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
                builder = StringUtil.generateAreaClickString(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = Utility.parseJumpActivityUri(TopicDetailActivity.this.getActivity(), Uri.parse(hyperlinkMark.get(index).getLink()));
                        startActivity(intent);
                    }
                }, builder, start, end, R.color.blue_5b9ee2, TopicDetailActivity.this.getActivity(), false);
            }
        }
        mTopicDetailTv.setText(builder);
        // LinkMovementMethod lets the text view pass taps to clickable spans.
        mTopicDetailTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The fab and the toolbar follow icon share one toggle. Follow and publish require a
     * registered user; tab taps only switch pages.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                if (isLogin()) {
                    changeAttentionState();
                }
                break;
            case R.id.iv_topic_attention:
                if (isLogin()) {
                    changeAttentionState();
                }
                break;
            case R.id.iv_topic_share:
                doShare();
                break;
            case R.id.tv_comment_send:
                sendComment();
                break;
            case R.id.tv_hot:
                setTitleStyle(PARAM_POSITION_HOT);
                break;
            case R.id.tv_new:
                setTitleStyle(PARAM_POSITION_NEW);
                break;
            case R.id.tv_publish:
                if (isLogin()) {
                    startActivityForResult(PublishCommentActivity.getStartIntent(this, topicId), PARAM_PUBLISH);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Side effect: for an unregistered user it starts the login check before returning false.
     */
    private boolean isLogin() {
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            LoginHelp.getInstance().checkLogin(this, 0, false);
            return false;
        }
        return true;
    }

    /**
     * 加关注/取消关注
     */
    private void changeAttentionState() {
        mAttentionIv.setClickable(false);
        fab.setClickable(false);
        JZApp.getJzNetApi().changeAttentionStatus(topicId)
                .compose(JZApp.<NetRes<AttentionData>>workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes<AttentionData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(NetRes<AttentionData> attentionDataNetRes) {
                        mAttentionIv.setClickable(true);
                        fab.setClickable(true);
                        if (attentionDataNetRes.isResOk()) {
                            if (attentionDataNetRes.getResult().isStatus()) {
                                mAttentionIv.setImageResource(R.drawable.btn_no_attention);
                                fab.setImageResource(R.drawable.ic_no_attention);
                                showToast("关注成功");
                            } else {
                                mAttentionIv.setImageResource(R.drawable.btn_attention);
                                fab.setImageResource(R.drawable.ic_attention);
                                showToast("取消关注");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAttentionIv.setClickable(true);
                        fab.setClickable(true);
                    }
                });
    }


    /**
     * The share-count request goes out before the null check, so it is sent even while topic info
     * is missing; its reply is only logged.
     */
    private void doShare() {
        addDisposable(JZApp.getJzNetApi().getShareNum(topicId)
                .compose(JZApp.<NetRes>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes netRes) throws Exception {
                        if (netRes.isResOk()) {
                            Log.i("TopicDetailActivity", netRes.getDesc());
                        }
                    }
                }));
        if (topicInfo == null) {
            return;
        }
        // The dialog shares the title, the context text and the detail URL. It is kept in a field
        // so onActivityResult can dismiss it.
        mShareDialog = new ShareDialog(TopicDetailActivity.this, topicInfo.getTitle(), topicInfo.getContext(), topicInfo.getDetailUrl(), null);
        mShareDialog.setOnClickShareListener(new ShareDialog.IClickShareListener() {
            @Override
            public void share(int type) {
                Utility.shareStatistics(5, type, TopicDetailActivity.this.getActivity());
            }
        });
        mShareDialog.show(this);
    }


    /**
     * 回复评论
     */
    private void sendComment() {
        Utility.hideKeyboard(mCommentEt);
        showDialog();
        addDisposable(JZApp.getJzNetApi().topicComment(topicCommentData.getCommentId(), mCommentEt.getText().toString())
                .compose(JZApp.<NetRes<TopicReplyData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<TopicReplyData>>() {
                    @Override
                    public void accept(NetRes<TopicReplyData> topicCommentDataNetRes) throws Exception {
                        dismissDialog();
                        if (topicCommentDataNetRes.isResOk()) {
                            // Clearing waits 500 ms, so the draft removal runs after the
                            // keyboard-close layout pass that saved the sent text; otherwise the
                            // next tap on the same comment would restore it.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mCommentEt.getText().clear();
                                    inputData.remove(topicCommentData.getCommentId());
                                }
                            }, 500);
                            // The reply result and the stored list position go to listeners so the
                            // reply can be shown under the right comment.
                            JZApp.getEBus().post(new ReplySuccessEvent(topicCommentDataNetRes.getResult(), position));
                            showToast("回复成功");
                        } else {
                            // The server's description is shown when the reply is rejected.
                            showToast(topicCommentDataNetRes.getDesc());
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

    /**
     * ShareHelper gets every result first: 0 is success, 1 cancelled, 2 error, and each outcome
     * dismisses the share dialog. A publish result with code 1000 switches to the newest page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int shareKey, int result) {
                if (result == 0) {

                    Toast.makeText(TopicDetailActivity.this.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if (result == 2) {
                    Toast.makeText(TopicDetailActivity.this.getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (result == 1) {
                    Toast.makeText(TopicDetailActivity.this.getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }
                mShareDialog.dismiss();
            }
        });
        if (requestCode == PARAM_PUBLISH && resultCode == 1000) {
            mViewPager.setCurrentItem(PARAM_POSITION_NEW);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * position must be 0 or 1, because it indexes mTopicFragments even in the default branch.
     * Moving the scrollable container keeps the outer layout scrolling the visible list.
     */
    private void setTitleStyle(int position) {
        switch (position) {
            case PARAM_POSITION_HOT:
                mTvHot.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
                mTvNew.setTextColor(ContextCompat.getColor(this, R.color.text_second));
                break;
            case PARAM_POSITION_NEW:
                mTvNew.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
                mTvHot.setTextColor(ContextCompat.getColor(this, R.color.text_second));
                break;
            default:
                break;
        }
        mViewPager.setCurrentItem(position);
        mScrollableLayout.getHelper().setCurrentScrollableContainer(mTopicFragments.get(position));
    }

    /**
     * A published comment reloads the header, a tapped comment opens the reply box, and a deleted
     * comment lowers the shown count by one without reloading.
     */
    private void addEBusListener() {
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof PublishCommentEvent) {
                    initData();
                } else if (o instanceof ClickCommentEvent) {
                    setCommentUI(((ClickCommentEvent) o).commentData, ((ClickCommentEvent) o).position);
                } else if (o instanceof DeleteCommentEvent) {
                    if (topicInfo == null) {
                        return;
                    }
                    int newCount = topicInfo.getCommentCount() - 1;
                    topicInfo.setCommentCount(newCount);
                    mPartNumTv.setText(String.format("%d人参与", topicInfo.getCommentCount()));
                }
            }
        }));
    }

    /**
     * A null comment is ignored. A saved draft for the same comment id is restored with the cursor
     * at its end; otherwise the box is cleared and its hint names the comment's author.
     */
    private void setCommentUI(TopicCommentItemData commentData, int position) {
        if (commentData == null) {
            return;
        }
        topicCommentData = commentData;
        TopicDetailActivity.this.position = position;
        Utility.showKeyBoardForce(mCommentEt);
        mCommentEt.requestFocus();
        if (inputData.containsKey(topicCommentData.getCommentId()) && StringUtil.isNotNullOrEmpty(inputData.get(topicCommentData.getCommentId()))) {
            mCommentEt.setText(inputData.get(topicCommentData.getCommentId()));
            mCommentEt.setSelection(inputData.get(topicCommentData.getCommentId()).length());
        } else {
            mCommentEt.setText("");
            mCommentEt.setHint("回复 " + commentData.getUserName() + ":");
        }
    }

    /**
     * A touch down outside the focused EditText hides the keyboard and consumes the event, so that
     * tap reaches no other view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                Utility.hideKeyboard(mCommentEt);
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The hit box runs from the field's window left edge to the full screen width, and from its
     * top to top + height + vertical padding. For a field at top 1800 with height 120 and no
     * padding, a tap at y 1000 is outside and returns true.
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
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * Removing the handler's callbacks stops a pending reply-box clear from running after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        Utility.hideKeyboard(mCommentEt);
    }

    /**
     * Returning false opts this screen out of skin styling.
     */
    @Override
    protected boolean useSkin() {
        return false;
    }

}
