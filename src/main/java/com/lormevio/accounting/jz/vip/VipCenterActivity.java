/*
 * Runs the membership center screen. It loads the user's membership status, shows the plans on
 * sale and a benefits grid, and starts payment for the selected plan. onCreate calls initData,
 * whose getVipInfo response sets state through refreshVipInfo. Every state then reaches getPrices,
 * which shows any cached plan list and then fetches a fresh one into datas. mSelectPosition
 * indexes datas.getVipTypes() and is shared by the plan list, both VipPayDialog callbacks and
 * every order method. A successful payment, or a WxPaySuccessEvent from the event bus, re-runs
 * initData(true) and reloadVipInfo.
 */
package com.lormevio.accounting.jz.vip;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BenefitsAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.adapter.VipItemAdapter;
import com.lormevio.accounting.adapter.decoration.HorizontalItemDecoration;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.busEvents.WxPaySuccessEvent;
import com.lormevio.accounting.data.VipData;
import com.lormevio.accounting.data.VipRechargeData;
import com.lormevio.accounting.data.VipUserConfigData;
import com.lormevio.accounting.data.WxPayOrderInfo;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.PayDialog;
import com.lormevio.accounting.dialogs.VipPayDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.alipay.PayUtils;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.lormevio.accounting.vm.report.ACache;
import com.jz.base_api.TextToolUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zfdang.multiple_images_selector.utilities.FileUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener so initView can register this activity for the header, pay, SMS,
 * expand and FAQ views; onClick dispatches on the view id.
 */
public class VipCenterActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvExplan;
    private TextView openPrice;
    private TextView openPriceXufei;
    private TextView openOriginPrice;
    private RecyclerView recycle;
    private RecyclerView bentsRecycle;
    private NestedScrollView.OnScrollChangeListener scrollChangeListener;

    private NestedScrollView scrollview;
    private VipItemAdapter adapter;
    private BenefitsAdapter benefitAdapter;
    /**
     * Benefit entries parsed once in initView; the cLoadMore toggle feeds this same list back to
     * the adapter with a new collapse flag.
     */
    private List<StartAdData.ToolBean> mockbenefitData;
    private RelativeLayout openVipTop;
    public static final int STATE_NO_LOGIN = 273;
    public static final int STATE_LOGIN_NO_VIP = 274;
    public static final int STATE_LOGIN_VIP = 275;
    /**
     * Written only by refreshVipInfo, from the login check and the server's user type; pay,
     * sendSms, the order methods and onClick read it to send logged-out users to login.
     */
    private int state = STATE_NO_LOGIN;//273未登录，274登录但不是会员，275会员
    /**
     * Index into datas.getVipTypes(); written by plan-list taps and the VipPayDialog callbacks,
     * read by the refresh and order methods. Starting at 0 means the first plan counts as chosen
     * before any tap.
     */
    private int mSelectPosition = 0;


    /**
     * etyzm holds the typed SMS code; rlSmsContain is the panel that pay shows for the SMS path
     * and that onBackPressed, its own click and each SMS order response hide again.
     */
    private ClearEditText etyzm;
    private TextView btnCode;
    private RelativeLayout rlSmsContain;

    private PayDialog payDialog;
    /**
     * Set from the PayDialog choice in pay: 0 starts an Alipay order, 2 a WeChat order and any
     * other value the SMS path. Every order request sends it as a string.
     */
    private int payType = 2;//默认微信支付
    /**
     * Price and combo name of the plan being ordered, captured by each order method so
     * refreshVipInfo can pass them to VipPaySuccessActivity when the later refresh runs with
     * toResult true.
     */
    private double pay;
    private String payState;
    /**
     * Current plan list, from the cache or the latest getVipRechargeData response; null until one
     * arrives, which is why pay, the order methods and both dialogs check it before indexing.
     */
    private VipRechargeData datas;
    /**
     * Taken from the plan data in refreshView; the tv_vip_rule click and the agreement span both
     * do nothing while it is null.
     */
    private String ruleUrl;


    //数据缓存
    private ACache mCache;
    /**
     * Cache key under which getpricesData stores, and getPrices reads, the plan data.
     */
    private String getPriceConfig = "getPriceConfig";//会员价格
    /**
     * Recomputed on every pay call from the selected combo id, so the value never carries over
     * from an earlier plan.
     */
    private boolean hiddlenBelnoRexPay = false;//是否隐藏有鱼支付，周期支付的时候不显示

    /**
     * Collapse flag passed to BenefitsAdapter.updateData. It is true at start, the cLoadMore click
     * flips it, and true goes with the 查看更多 label.
     */
    private boolean canloadMore=true;


    /**
     * Carries no extras; the screen loads everything it shows over the network.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, VipCenterActivity.class);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        //获取缓存
        mCache = ACache.get(this);
        // initView must run before initData because the network callbacks write to the views and
        // adapters it creates.
        initView();

        // Subscribed before the first load, so a WeChat payment result that arrives while the
        // screen is open triggers a refresh.
        addEBusListener();
        // false: the first load only shows status and never opens the payment-success screen.
        initData(false);
    }

    /**
     * Header subtitle shared by the logged-out and the non-member state.
     */
    private String mNoVipTypeDes = "开通会员 畅享VIP权益";

    /**
     * Goes through addDisposable so the subscription is kept with the activity's other
     * disposables; UI-bus events other than WxPaySuccessEvent are ignored.
     */
    private void addEBusListener() {
        addDisposable(JZApp.getEBus()
                .toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object object) throws Exception {

                        if (object instanceof WxPaySuccessEvent) {
                            if (payDialog != null) {
                                payDialog.dismiss();
                            }
                            // true makes refreshVipInfo open VipPaySuccessActivity once the new
                            // status shows a membership; reloadVipInfo separately updates the
                            // stored user and notifies the main screen.
                            initData(true);
                            reloadVipInfo();
                        }

                    }
                }));
    }

    /**
     * Root view used by ViewHolder.get in refreshVipInfo to find the header texts.
     */
    private View mRootView;

    private void initView() {
        mRootView = findViewById(R.id.root_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        openVipTop = findViewById(R.id.open_vip_top);
        scrollview = findViewById(R.id.scrollview);
        tvExplan = findViewById(R.id.tvExplan);
        openPrice = findViewById(R.id.openPrice);
        openOriginPrice = findViewById(R.id.openOriginPrice);

        // setFlags replaces every paint flag, so strike-through and anti-aliasing are set together
        // here.
        openOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        openPriceXufei = findViewById(R.id.openPriceXufei);

        RelativeLayout vip_title = findViewById(R.id.vip_title);

        rlSmsContain = findViewById(R.id.rlSmsContain);
        rlSmsContain.setOnClickListener(this);
        findViewById(R.id.llVipMore).setOnClickListener(this);
        etyzm = findViewById(R.id.et_yzm);
        btnCode = findViewById(R.id.btn_get_code);
        btnCode.setOnClickListener(this);
        findViewById(R.id.btn_CreateOrder).setOnClickListener(this);
        findViewById(R.id.llquestMore).setOnClickListener(this);
        findViewById(R.id.q1).setOnClickListener(this);
        findViewById(R.id.q2).setOnClickListener(this);

        setSupportActionBar(toolbar);
        toolbar.setTitleTextAppearance(this, R.style.ToolbarSubTitleText);
        toolbar.setNavigationIcon(R.drawable.icon_goback_928);
        // Pushes the title block down by the status bar height so it is not drawn under the status
        // bar.
        vip_title.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);

        findViewById(R.id.cLoadMore).setOnClickListener(this);
        JZSS.onEvent(this, "E1_VIP_PAGE", "会员中心界面");
        setViewClickListeners(R.id.tv_vip_record, R.id.tv_vip_name_2, R.id.user_image, R.id.tv_vip_rule, R.id.open_vip_top);

        // Runs on the main thread during onCreate, before any network data arrives, so the
        // five-column grid below is filled at once.
        mockbenefitData = JSON.parseArray(FileUtils.getJson("mock_benefits_vippage.json", JZApp.getAppContext()), StartAdData.ToolBean.class);

        bentsRecycle = findViewById(R.id.bentsRecycle);
        benefitAdapter = new BenefitsAdapter(this);
        bentsRecycle.setLayoutManager(new GridLayoutManager(this,5));
        benefitAdapter.updateData(mockbenefitData,canloadMore);
        bentsRecycle.setAdapter(benefitAdapter);
        // A benefit tap opens the plan picker, passing the tapped benefit's position as the last
        // argument; before datas has loaded the tap does nothing.
        benefitAdapter.setOnItemClickListener(new BenefitsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (datas != null) {
                    VipPayDialog dialog = new VipPayDialog(VipCenterActivity.this);
                    dialog.refreshView(datas, state, ruleUrl, mSelectPosition, position);
                    dialog.setPayCallBack(new VipPayDialog.PayCallBack() {
                        @Override
                        public void call(int position) {
                            // The plan chosen in the dialog becomes the page selection before pay,
                            // so the order is built from that plan; vipItemClickItem updates the
                            // list and price texts to match.
                            mSelectPosition = position;
                            vipItemClickItem();
                            dialog.dismiss();
                            pay();

                        }
                    });
                    dialog.show();
                }
            }
        });

        recycle = findViewById(R.id.recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycle.setLayoutManager(linearLayoutManager);
        adapter = new VipItemAdapter(this, false);
        recycle.addItemDecoration(new HorizontalItemDecoration(12, this, true));

        adapter.setOnItemClickListener(new VipItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 处理item点击事件
                mSelectPosition = position;
                vipItemClickItem();


            }
        });
        recycle.setAdapter(adapter);

        recycle.post(new Runnable() {
            @Override
            public void run() {
                int[] lcation = new int[2];
                openVipTop.getLocationOnScreen(lcation);
            }
        });


        TextView tvRule = findViewById(R.id.tv_vip_rule);
        // LinkMovementMethod is needed for the clickable span added below to receive taps.
        tvRule.setMovementMethod(LinkMovementMethod.getInstance());

        TextToolUtil.getBuilder(this)
                .append("会员订阅服务协议")
                .setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(), getResources().getColor(R.color.black_333333_60)) {
                    @Override
                    public void onClick(View widget) {
                        // The span only reacts after plan data has set ruleUrl, and then opens a
                        // fixed agreement address under the title 会员订阅服务协议.
                        if (ruleUrl != null) {
                            Utility.gotoWeb(getContext(), "会员订阅服务协议", "http://www.accounting.example/vipServiceRule");
                        }
                    }
                }).into(tvRule);
    }

    /**
     * Marks only the item at mSelectPosition as selected and clears all the others, then sends the
     * list to the adapter and shows that plan's explanation and prices. For example, with three
     * plans and mSelectPosition 1, items 0 and 2 are cleared and item 1 is set. Does nothing until
     * datas holds at least one plan.
     */
    private void vipItemClickItem() {
        if (datas != null && datas.getVipTypes() != null && datas.getVipTypes().size() > 0) {
            for (int i = 0; i < datas.getVipTypes().size(); i++) {
                if (mSelectPosition == i) {
                    datas.getVipTypes().get(mSelectPosition).setSelect(true);
                } else {
                    datas.getVipTypes().get(i).setSelect(false);
                }
            }

            adapter.updateData(datas.getVipTypes());
            // An empty explanation hides the text view rather than leaving a blank line.
            if (TextUtils.isEmpty(datas.getVipTypes().get(mSelectPosition).getExplain())) {
                tvExplan.setVisibility(View.GONE);
            } else {
                tvExplan.setVisibility(View.VISIBLE);
                tvExplan.setText(datas.getVipTypes().get(mSelectPosition).getExplain());
            }
            // The struck-through original price is shown bare and the current price with a ¥
            // prefix.
            openOriginPrice.setText(datas.getVipTypes().get(mSelectPosition).getPrice() + "");
            openPrice.setText("¥" + datas.getVipTypes().get(mSelectPosition).getNowPrice());
        }
    }


    /**
     * Fetches membership status and hands it to refreshVipInfo; toResult is passed through so only
     * refreshes after a payment open the success screen. With no network it only shows a toast and
     * leaves state and the views unchanged.
     */
    private void initData(boolean toResult) {
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }

        // The loading dialog is dismissed in both callbacks; a non-OK response dismisses it
        // without changing anything else.
        showDialog();

        addDisposable(JZApp.getJzNetApi()
                .getVipInfo()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<VipData>>() {
                    @Override
                    public void accept(@NonNull NetRes<VipData> netRes) throws Exception {
                        dismissDialog();
                        if (netRes.isResOk()) {
                            refreshVipInfo(netRes.getResult(), toResult);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast("请求会员中心数据失败！");
                    }
                }));
    }

    /**
     * Applies a plan list to the page: stores the agreement url, marks the item at mSelectPosition
     * as selected, and fills the explanation and price texts. getPrices calls it first with cached
     * data and getpricesData calls it again with the fresh list, so the page can render twice.
     * Unlike vipItemClickItem, it sets only the selected flag and leaves the other items' flags as
     * they arrived.
     */
    private void refreshView(VipRechargeData data) {
        if (data == null) return;
        ruleUrl = data.getVipServiceRule();
        for (int i = 0; i < data.getVipTypes().size(); i++) {
            if (mSelectPosition == i) {
                data.getVipTypes().get(mSelectPosition).setSelect(true);
            }
        }
        adapter.updateData(data.getVipTypes());
        tvExplan.setText(data.getVipTypes().get(mSelectPosition).getExplain());
        openOriginPrice.setText("¥" + datas.getVipTypes().get(mSelectPosition).getPrice());
        openPrice.setText(datas.getVipTypes().get(mSelectPosition).getNowPrice() + "");
    }

    /**
     * Derives state from two inputs. An unregistered current user is STATE_NO_LOGIN whatever the
     * server replied; otherwise user type 0 gives STATE_LOGIN_NO_VIP and any other type
     * STATE_LOGIN_VIP. Every branch reaches getPrices, either directly or through getUserInfo, so
     * the plan list loads in all three states.
     */
    private void refreshVipInfo(VipData vipInfo, boolean toResult) {
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            state = STATE_NO_LOGIN;
        } else if (vipInfo.getUserType() == 0) {
            state = STATE_LOGIN_NO_VIP;
        } else {
            state = STATE_LOGIN_VIP;
        }
        TextView loginState = (TextView) ViewHolder.get(mRootView, R.id.tv_vip_name_2);
        TextView vipState = (TextView) ViewHolder.get(mRootView, R.id.tv_vip_end_time);

        switch (state) {
            case STATE_NO_LOGIN:
                loginState.setText("未登录/一键登录");
                vipState.setText(mNoVipTypeDes);
                scrollview.setOnScrollChangeListener(scrollChangeListener);
                CircleImageView userImage = findViewById(R.id.user_image);
                // Logged out: the default avatar replaces any picture left from an earlier login.
                userImage.setImageResource(R.drawable.ic_touxiang);
                getPrices();
                break;
            case STATE_LOGIN_NO_VIP:
                loginState.setText(vipInfo.getNickName());
                vipState.setText(mNoVipTypeDes);
                openPriceXufei.setText("立即支付");
                getUserInfo();
                scrollview.setOnScrollChangeListener(scrollChangeListener);
                break;
            case STATE_LOGIN_VIP:
                loginState.setText(vipInfo.getNickName());
                // Vip type 8 is read from the locally stored user rather than from vipInfo. That
                // branch shows the permanent-member text and skips the expiry date, the renew
                // label and the scroll listener.
                if (JZApp.getCurrentUser().getVipType() == 8) {
                    vipState.setText("永久会员");
                    if (toResult) {
                        // The success screen gets the amount as text, the combo name and the
                        // expiry date, reformatted from the first ten characters with dashes
                        // turned into dots, so YYYY-MM-DD becomes YYYY.MM.DD.
                        startActivity(VipPaySuccessActivity.getStartIntent(this, pay + "", payState, vipInfo.getExpireTime().substring(0, 10).replaceAll("-", ".")));
                    }
                } else {
                    // substring(0, 10) requires the expire time to be at least ten characters long
                    // and to start with a year-month-day part.
                    String endDate = vipInfo.getExpireTime().substring(0, 10);
                    openPriceXufei.setText("立即续费");

                    scrollview.setOnScrollChangeListener(scrollChangeListener);
                    vipState.setText(String.format("有效期至 %s", endDate.replaceAll("-", ".")));
                    if (toResult) {
                        startActivity(VipPaySuccessActivity.getStartIntent(this, pay + "", payState, endDate.replaceAll("-", ".")));
                    }
                }
                getUserInfo();
                break;

        }
    }

    /**
     * Shows the current user's avatar and then loads prices. A relative icon path gets
     * Config.imgDomain() in front of it, while a value that already starts with http is used as it
     * is. An empty icon keeps the default avatar and skips the Glide load.
     */
    public void getUserInfo() {
        User user = JZApp.getCurrentUser();

        CircleImageView userImage = findViewById(R.id.user_image);
        if (TextUtils.isEmpty(user.getIcon())) {
            userImage.setImageResource(R.drawable.ic_touxiang);
        }

        String imageUrl = user.getIcon();
        if (StringUtil.isNotNullOrEmpty(imageUrl)) {
            if (!imageUrl.startsWith("http")) {
                imageUrl = Config.imgDomain() + imageUrl;
            }
            GlideImageUtils.loadTransCircleImage(getContext().getApplicationContext(), imageUrl, userImage);
        }

        getPrices();


    }

    /**
     * Shows cached plan data at once if there is any, then always requests fresh data; the cache
     * only shortens the time to the first render.
     */
    private void getPrices() {
        VipRechargeData dataCache = (VipRechargeData) mCache.getAsObject(getPriceConfig);
        if (dataCache != null) {
            datas = dataCache;
            refreshView(datas);
        }
        getpricesData();

    }

    /**
     * On success it replaces both datas and the cache. On failure it keeps the cached or earlier
     * data and only dismisses the loading dialog, with no toast.
     */
    private void getpricesData() {
        addDisposable(JZApp.getJzNetApi()
                .getVipRechargeData()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<VipRechargeData>>() {
                    @Override
                    public void accept(@NonNull NetRes<VipRechargeData> netRes) throws Exception {
                        dismissDialog();
                        if (netRes.isResOk()) {
                            datas = netRes.getResult();
                            refreshView(netRes.getResult());
                            // 缓存30天
                            mCache.put(getPriceConfig, datas, 30 * 24 * 60 * 60);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissDialog();
                    }
                }));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vip_name_2:
            case R.id.user_image:
                // The header only reacts when logged out; for a logged-in user the tap does
                // nothing.
                if (state == STATE_NO_LOGIN) {
                    LoginHelp.getInstance().checkLogin(getActivity(), 0, false);
                }
                break;
            case R.id.tv_vip_record://会员购买记录
                JZSS.onEvent(this, "E2_VIP_record", "我的-查看会员-购买记录");
                if (state == STATE_NO_LOGIN) {
                    LoginHelp.getInstance().checkLogin(getActivity(), 0, false);
                    return;
                }
                startActivity(VipRecordActivity.getStartIntent(this));
                break;
            case R.id.tv_vip_rule://会员订阅服务协议
                // Opens the server-provided rule url, whereas the agreement span uses a fixed
                // address; the click is ignored before plan data has loaded.
                if (ruleUrl != null) {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("WEBPAGE_URL", ruleUrl);
                    startActivity(intent);
                }
                break;
            //立即支付
            case R.id.open_vip_top:
                pay();
                break;
            case R.id.btn_CreateOrder:
                // btn_CreateOrder sits in the SMS panel; it submits the code typed there with the
                // payType and plan chosen earlier in pay.
                createBelnorexOrder();
                break;
            case R.id.btn_get_code:
                sendSms();
                break;
            case R.id.rlSmsContain:
                // Tapping the panel background closes it and clears the typed code, the same as
                // pressing back.
                rlSmsContain.setVisibility(View.GONE);
                etyzm.setText("");
                break;
            case R.id.cLoadMore:
                // 展开/收起权益列表
                canloadMore = !canloadMore;
                if (benefitAdapter != null && mockbenefitData != null) {
                    benefitAdapter.updateData(mockbenefitData, canloadMore);
                }
                TextView formMembers = findViewById(R.id.form_members);
                ImageView imageView = findViewById(R.id.form_members_arrow);
                if (!canloadMore) {
                    formMembers.setText("收起");
                    imageView.animate().rotation(180).start();
                } else {
                    formMembers.setText("查看更多");
                    imageView.animate().rotation(0).start();

                }
                break;
            case R.id.llVipMore:
                if (datas != null) {
                    VipPayDialog dialog = new VipPayDialog(this);
                    // Opens the plan picker at the current selection with 0 as the last argument,
                    // the slot where the benefit grid passes the tapped position.
                    dialog.refreshView(datas, state, ruleUrl, mSelectPosition, 0);
                    dialog.setPayCallBack(new VipPayDialog.PayCallBack() {
                        @Override
                        public void call(int position) {
                            mSelectPosition = position;
                            vipItemClickItem();
                            dialog.dismiss();
                            pay();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.llquestMore:
                Utility.gotoWeb(getContext(), "会员常见问题", Config.URL_VIP_QUEST);
                break;
            //常见问题网页
            case R.id.q1:
                // The question id is appended directly to Config.URL_VIP_QUEST, so that constant
                // must end where a query parameter can follow.
                Utility.gotoWeb(getContext(), "会员常见问题", Config.URL_VIP_QUEST + "id=1");
                break;
            case R.id.q2:
                Utility.gotoWeb(getContext(), "会员常见问题", Config.URL_VIP_QUEST + "id=4");
                break;
        }
    }


    /**
     * Checks the network, logs an analytics event chosen by state, sends logged-out users to login
     * and requires plan data before opening PayDialog for the selected plan. The event is logged
     * even when the call then stops for login.
     */
    private void pay() {
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        if (state == STATE_LOGIN_VIP) {
            JZSS.onEvent(this, "E2_VIP_xufei", "我的-会员中心-立即续费");
        } else {
            JZSS.onEvent(this, "E2_VIP_kaitong", "我的-会员中心-开通");
        }
        if (state == STATE_NO_LOGIN) {
            LoginHelp.getInstance().checkLogin(getActivity(), 0, false);
            return;
        }

        if (datas == null) {
            showToast("会员数据未加载，请稍后重试");
            return;
        }

        //如果是周期支付，不显示有鱼支付
        if (datas.getVipTypes().get(mSelectPosition).getComboId().endsWith("cycle")) {
            hiddlenBelnoRexPay = true;
        } else {
            hiddlenBelnoRexPay = false;
        }
        VipRechargeData.VipRechargeItem data = datas.getVipTypes().get(mSelectPosition);

        // A new PayDialog is created on each call and kept in payDialog so the payment-success
        // handlers can dismiss it.
        payDialog = new PayDialog(this);
        payDialog.show();
        payDialog.setModel(hiddlenBelnoRexPay, data.getNowPrice(), new PayDialog.ClickPayCallBack() {
            @Override
            public void startPayClick(int payTypes) {
                // Stored before dispatch because createOrder, createWxOrder and
                // createBelnorexOrder all send payType in their request.
                payType = payTypes;
                if (payType == 0) {
                    //支付宝
                    createOrder();
                } else if (payType == 2) {
                    //微信
                    createWxOrder();
                } else {//有鱼
                    // The SMS path closes the pay dialog and shows the code panel.
                    // createBelnorexOrder then reuses this payType and mSelectPosition.
                    payDialog.dismiss();
                    rlSmsContain.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 发送短信
     */
    public void sendSms() {
        // Requests an SMS code with argument 0. Only an OK reply starts the 60-second countdown,
        // so a refused or failed request leaves the button enabled.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }

        if (state == STATE_NO_LOGIN) {
            LoginHelp.getInstance().checkLogin(getActivity(), 0, false);
            return;
        }

        addDisposable(JZApp.getJzNetApi()
                .belnoRexPaySendSms(0)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(@NonNull NetRes res) throws Exception {
                        if (res.isResOk()) {
                            countDownCodeBtn(VipCenterActivity.this, btnCode, etyzm);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        showToast("验证码发送失败!");
                    }
                }));

    }

    /**
     * Static, so doOnDispose, onError, onComplete and the next countdown all see the same lock.
     */
    private static PowerManager.WakeLock mWakeLock;

    /**
     * Disables the code button and counts down from 59 to 0, one step per second, then re-enables
     * it with the retry label, holding a partial wake lock the whole time. The subscription is
     * registered with the given activity, so disposing that activity's disposables ends the
     * countdown and releases the lock. Being static, it works for any BaseActivity with its own
     * button and code field.
     */
    @SuppressLint("InvalidWakeLockTag")
    public static void countDownCodeBtn(final BaseActivity activity, final TextView btnCode, final EditText editCode) {
        PowerManager powerManager = (PowerManager) JZApp.getAppContext().getSystemService(Context.POWER_SERVICE);
        // The wake lock is static, so a lock still held by an earlier countdown is released before
        // its reference is replaced. acquire() has no timeout, so the lock stays held until
        // onComplete, onError or the disposal of the countdown releases it and nulls the field.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, activity.getClass().getName());
        mWakeLock.acquire();
        // Clears any earlier code so the user types the one from this send.
        editCode.setText(null);
        btnCode.setEnabled(false);

        // interval with an initial delay of 0 emits its first value at once, so the label changes
        // without waiting a second.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(@NonNull Long aLong) {
                        // Worked values: tick 0 gives 59, tick 1 gives 58, and tick 59 gives 0.
                        return 60 - aLong.intValue() - 1;
                    }
                })
                .take(60)
                .compose(JZApp.workerThreadChange())
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        if (mWakeLock != null) {
                            mWakeLock.release();
                            mWakeLock = null;
                        }
                    }
                })
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        activity.addDisposable(d);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Each value shows as the remaining seconds, for example 59s后重新获取 right
                        // after the send.
                        btnCode.setText(integer + "s后重新获取");
                        btnCode.setTextColor(ContextCompat.getColor(activity, R.color.text_second));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mWakeLock != null) {
                            mWakeLock.release();
                            mWakeLock = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (mWakeLock != null) {
                            mWakeLock.release();
                            mWakeLock = null;
                        }
                        btnCode.setEnabled(true);
                        btnCode.setText("重新获取");
                        btnCode.setTextColor(
                                ContextCompat.getColor(activity, R.color.text_third));
                    }
                });
    }


    /**
     * Submits the SMS-code payment for the selected plan with the code from etyzm and scenes 1.
     * The price and combo name are saved to pay and payState first so the success screen can show
     * them. Both callbacks re-enable the pay view, clear the code and hide the SMS panel, so any
     * retry needs the code typed again.
     */
    private void createBelnorexOrder() {
        showDialog();
        if (datas == null) {
            getPrices();
            return;
        }
        // Disables the top pay view while the request runs so it cannot start a second order.
        openVipTop.setEnabled(false);
        VipRechargeData.VipRechargeItem data = datas.getVipTypes().get(mSelectPosition);
        pay = data.getNowPrice();
        payState = data.getComboName();
        addDisposable(JZApp.getJzNetApi().belnoRexPay(data.getComboId(), data.getNowPrice() + "", payType + "", "1", etyzm.getText().toString() != null ? etyzm.getText().toString().trim() : "")
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(@NonNull NetRes res) throws Exception {
                        dismissDialog();
                        openVipTop.setEnabled(true);
                        etyzm.setText("");
                        rlSmsContain.setVisibility(View.GONE);
                        if (res.isResOk()) {
                            // Success triggers the same refresh as the WeChat event:
                            // initData(true) opens the success screen once the new status shows a
                            // membership.
                            initData(true);
                            reloadVipInfo();

                        }
                        // The server message is shown on success and on failure alike.
                        showToast(res.getDesc());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast(throwable.getMessage());
                        openVipTop.setEnabled(true);
                        rlSmsContain.setVisibility(View.GONE);
                        etyzm.setText("");
                    }
                }));
    }

    /**
     * 创建支付宝支付定单
     */
    private void createOrder() {
        // Creates an Alipay order: posts goodsId, payMoney, payType and scenes 1 as a JSON body,
        // then hands the returned result to PayUtils.payV2, whose success callback closes the pay
        // dialog and refreshes status.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        if (state == STATE_NO_LOGIN) {
            LoginHelp.getInstance().checkLogin(getActivity(), 0, false);
            return;
        }
        showDialog();
        // Same pattern as createBelnorexOrder. With no price data it only starts loading, and the
        // getpricesData response dismisses the loading dialog.
        if (datas == null) {
            getPrices();
            return;
        }
        openVipTop.setEnabled(false);
        VipRechargeData.VipRechargeItem data = datas.getVipTypes().get(mSelectPosition);

        pay = data.getNowPrice();
        payState = data.getComboName();

        // Despite the variable name, the media type is JSON with UTF-8.
        MediaType XML = MediaType.parse("application/json; charset=utf-8");
        Map<String, String> map = new HashMap<>();
        map.put("goodsId", data.getComboId());
        map.put("payMoney", data.getNowPrice() + "");
        map.put("payType", payType + "");
        map.put("scenes", "1");
        // Every value goes in as a string, because the map is typed Map<String, String> and the
        // numbers are turned into strings by concatenation.
        JSONObject json = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(XML, json.toString());

        addDisposable(JZApp.getJzNetApi()
                .triggerPay(requestBody)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(@NonNull NetRes res) throws Exception {
                        dismissDialog();
                        openVipTop.setEnabled(true);

                        if (res.isResOk()) {

                            PayUtils payUtils = new PayUtils(VipCenterActivity.this);
                            // The result is passed through toString(), so its string form has to
                            // be the order info that payV2 expects.
                            payUtils.payV2(res.getResult().toString(), new PayUtils.PayResultCallback() {

                                @Override
                                public void payStatus(boolean isSuccess) {
                                    // When isSuccess is false nothing happens here and the pay
                                    // dialog stays open.
                                    if (isSuccess) {
                                        if (payDialog != null) {
                                            payDialog.dismiss();
                                        }
                                        initData(true);
                                        reloadVipInfo();
                                    }
                                }
                            });
                        } else {
                            showToast(res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast(throwable.getMessage());
                        openVipTop.setEnabled(true);
                    }
                }));
    }

    /**
     * Creates a WeChat order from the map returned by JZApp.getBodyMap() plus goodsId, payMoney,
     * payType, scenes 2 and payWay 1, then builds a PayReq from the returned payInfo and sends it
     * through the WeChat SDK. This method does not refresh status itself; for this path that
     * happens in addEBusListener when a WxPaySuccessEvent arrives.
     */
    private void createWxOrder() {
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        if (state == STATE_NO_LOGIN) {
            LoginHelp.getInstance().checkLogin(getActivity(), 0, false);
            return;
        }
        showDialog();
        if (datas == null) {
            getPrices();
            return;
        }
        openVipTop.setEnabled(false);
        VipRechargeData.VipRechargeItem data = datas.getVipTypes().get(mSelectPosition);

        pay = data.getNowPrice();
        payState = data.getComboName();

        MediaType XML = MediaType.parse("application/json; charset=utf-8");

        // Starts from JZApp.getBodyMap() instead of an empty HashMap as createOrder does, so
        // whatever that map holds is sent along with the order fields.
        Map<String, String> map = JZApp.getBodyMap();
        map.put("goodsId", data.getComboId());
        map.put("payMoney", data.getNowPrice() + "");
        map.put("payType", payType + "");
        map.put("scenes", "2");
        map.put("payWay", "1");

        JSONObject json = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(XML, json.toString());

        addDisposable(JZApp.getJzNetApi()
                .wxtriggerPay(requestBody)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<WxPayOrderInfo>>() {
                    @Override
                    public void accept(@NonNull NetRes<WxPayOrderInfo> res) throws Exception {
                        dismissDialog();
                        openVipTop.setEnabled(true);

                        // The response, its result and its payInfo must all be non-null before the
                        // request is built; otherwise the server description is shown.
                        if (res.isResOk() && res.getResult() != null && res.getResult().getPayInfo() != null) {
                            IWXAPI api = WXAPIFactory.createWXAPI(VipCenterActivity.this, "YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();
                            request.appId = res.getResult().getPayInfo().getAppid();
                            request.partnerId = res.getResult().getPayInfo().getPartnerId();
                            request.prepayId = res.getResult().getPayInfo().getPrepayId();
                            request.packageValue = res.getResult().getPayInfo().getPackageValue();
                            request.nonceStr = res.getResult().getPayInfo().getNoncestr();
                            request.timeStamp = res.getResult().getPayInfo().getTimestamp();
                            request.sign = res.getResult().getPayInfo().getSign();
                            // extData carries the order number along with the payment request.
                            request.extData = res.getResult().getOrderNo();
                            api.sendReq(request);

                        } else {
                            showToast(res.getDesc());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast(throwable.getMessage());
                        openVipTop.setEnabled(true);
                    }
                }));


    }

    /*
    重新获取userVipInfo
     */
    private void reloadVipInfo() {
        // Fetches the member info for the logged-in account, stores it through
        // JZApp.setCurrentUserVipInfo and posts a UserUpdateEvent so the main screen refreshes.
        // The map returns false on a non-OK reply, and onSuccess posts the event either way.
        // onSubscribe ignores its Disposable, so this request is not tied to the activity's
        // disposables.
        JZApp.getJzNetApi().queryUserVipInfoByPhone()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<NetRes<VipUserConfigData>, Boolean>() {
                    @Override
                    public Boolean apply(NetRes<VipUserConfigData> res) throws Exception {
                        if (res != null && res.isResOk() && res.getResult() != null) {
                            JZApp.setCurrentUserVipInfo(res.getResult());
                            return true;
                        }
                        return false;
                    }
                }).subscribe(new SingleObserver<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                //更新到主页面
                UserUpdateEvent eve = new UserUpdateEvent(JZApp.getCurrentUser());
                eve.setIsUserChangeEvent(true);
                // 发送主页面刷新请求
                JZApp.getEBus().post(eve);

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    /**
     * Back first closes an open SMS panel and clears its code; the screen is left only when the
     * panel is already hidden.
     */
    @Override
    public void onBackPressed() {
        if (rlSmsContain.getVisibility() == View.VISIBLE) {
            rlSmsContain.setVisibility(View.GONE);
            etyzm.setText("");
        } else {
            super.onBackPressed();
        }
    }
}
