/*
 * Older VIP purchase screen, marked deprecated: it shows the user's avatar, name and VIP status,
 * loads the purchasable plans into a single-choice list, and turns the chosen plan into a payment
 * order. An optional coupon picked in VipCouponActivity comes back through onActivityResult and is
 * sent along with the order. mSelectPosition is the shared state: refreshView marks that index as
 * selected, the item click handler moves it with partial rebinds, and openVip reads the plan at
 * that index. A successful order opens its payment URL in WebActivity. The screen closes itself
 * when a CodeExchangeEvent arrives on the app event bus.
 */
package com.lormevio.accounting.jz.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.CodeExchangeEvent;
import com.lormevio.accounting.data.VipOrderData;
import com.lormevio.accounting.data.VipRechargeData;
import com.lormevio.accounting.data.VipThirdData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.jz.setup.BindInputPhoneActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.CouponCodeInfo;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.recyclerview.RecyclerDivider;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.flyco.roundview.RoundTextView;

import io.reactivex.functions.Consumer;

import java.util.List;

@Deprecated
public class VipRechargeActivity extends BaseActivity implements View.OnClickListener {
    private static final int PARAM_NO_MOBILE = -4001;//说明未绑定手机号
    private static final String PARAM_PAY_TYPE_ZFB = "1";//支付方式：支付宝

    private static final String PARAM_CANCEL = "PARAM_CANCEL";
    private static final String PARAM_CHOOSE = "PARAM_CHOOSE";

    private JZImageView mUserImage;
    private TextView mRealNameTv;
    private TextView mStateTv;
    private ImageView mStateIv;
    private TextView mVipTipTv;
    private TextView mOpenVip;
    private CheckBox mCheckBox;
    private TextView mRuleTv;

    private VipRechargeAdapter mVipRechargeAdapter;

    private String ruleUrl;
    /**
     * Held here, but no method below reads or writes it.
     */
    private VipThirdData result;//第三方参数

    /**
     * Index into the adapter's data; openVip uses it directly, so it has to point at a loaded plan
     * when the open button is pressed.
     */
    private int mSelectPosition = 0;//默认第一个选中

    /**
     * Null until a coupon comes back from VipCouponActivity; a later coupon replaces an earlier
     * one.
     */
    private CouponCodeInfo mCouponCodeInfo;

    public static Intent getStartIntent(Context context){
        return new Intent(context,VipRechargeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_recharge);

        initView();
        setBaseInfo();
        initData();
        addEBus();

        setViewClickListeners(R.id.tv_open_vip);
    }

    private void addEBus() {
        // Any CodeExchangeEvent closes this screen; other event types are ignored.
        addDisposable( JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(o instanceof CodeExchangeEvent){
                            finish();
                        }
                    }
                }));

    }

    private void initView() {
        setSupportActionBar(findViewById(R.id.toolbar));
        mUserImage = (JZImageView) findViewById(R.id.user_image);
        mRealNameTv = (TextView) findViewById(R.id.tv_real_name);
        mStateTv = (TextView) findViewById(R.id.tv_state);
        mStateIv = (ImageView) findViewById(R.id.iv_vip_state);
        mVipTipTv = (TextView) findViewById(R.id.tv_vip_tip);
        mOpenVip = (TextView) findViewById(R.id.tv_open_vip);
        mCheckBox = (CheckBox) findViewById(R.id.check_box);
        // Touch cannot toggle it, and openVip never reads its checked state; refreshView only
        // makes it visible.
        mCheckBox.setClickable(false);
        mRuleTv = (TextView) findViewById(R.id.tv_vip_rule);

        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rv_vip_fee);

        // A transparent divider 15dp high acts as spacing between plan cards, with none added
        // after the last card.
        RecyclerDivider recyclerDivider = new RecyclerDivider(RecyclerView.VERTICAL, getResources().getColor(R.color.transparent));
        recyclerDivider.setHeight(Utility.dip2px(this,15));
        recyclerDivider.skipLastDivider();
        mRecyclerView.addItemDecoration(recyclerDivider);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mVipRechargeAdapter = new VipRechargeAdapter(this);
        mRecyclerView.setAdapter(mVipRechargeAdapter);
        mVipRechargeAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<VipRechargeData.VipRechargeItem>() {
            @Override
            public void onItemClick(VipRechargeData.VipRechargeItem data, int position) {
                // Tapping the card that is already selected does nothing. Otherwise the old card
                // gets the PARAM_CANCEL payload and the new one PARAM_CHOOSE, so only convertPart
                // runs and just the selection styling is redrawn, not the whole card.
                if(position!=mSelectPosition){
                    //清除之前选择
                    mVipRechargeAdapter.notifyItemChanged(mSelectPosition, PARAM_CANCEL);

                    //切换选择
                    mSelectPosition = position;
                    mVipRechargeAdapter.notifyItemChanged(mSelectPosition, PARAM_CHOOSE);

                    //记录友盟统计
                    switch (position){
                        case 1:
                            JZSS.onEvent(mActivity,"vip_pay_season", "会员充值-季卡");//开通VIP
                            break;
                        case 2:
                            JZSS.onEvent(mActivity,"vip_pay_year", "会员充值-年卡");//开通VIP
                            break;
                        case 0:
                            JZSS.onEvent(mActivity,"vip_pay_month", "会员充值-月卡");//开通VIP
                            break;

                    }
                }
            }
        });

        setViewClickListeners(R.id.tv_open_vip,R.id.tv_vip_rule,R.id.coupon_layout);
    }

    private void setBaseInfo(){
        addDisposable(APIServiceManager.getInstance().getUserService()
                .getUserById(this,JZApp.getCurrentUserId())
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        refreshBaseView(user);
                    }
                }));
    }

    private void refreshBaseView(User currentUser) {
        String imgUrl ;
        String img = currentUser.getIcon();
        if(StringUtil.isNotNullOrEmpty(img)){
            // A stored icon without a leading "http" counts as relative and gets
            // Config.imgDomain() in front, e.g. "a/b.png" becomes imgDomain()+"a/b.png"; "https"
            // addresses also start with "http" and are used as they are. An empty icon leaves the
            // image view untouched.
            if (!img.startsWith("http"))
                imgUrl = Config.imgDomain() + img;
            else
                imgUrl = img;

            GlideImageUtils.loadTransCircleImage(mActivity, imgUrl, mUserImage);
        }
        // Real name wins; otherwise the masked mobile number is shown; with neither, the label
        // keeps its layout text.
        if(StringUtil.isNotNullOrEmpty(currentUser.getRealName())){
            mRealNameTv.setText(currentUser.getRealName());
        }else{
            if(StringUtil.isNotNullOrEmpty(currentUser.getMobileNo())){
                mRealNameTv.setText(Utility.hideMobileMsg(currentUser.getMobileNo()));
            }
        }

        // The expiry date is taken from JZApp.getCurrentUser(), not from the user passed in, and
        // formatted as year, month and day with a suffix after it.
        if(currentUser.getUser_vip()==1){
            mStateTv.setText(DateUtil.formatDate(JZApp.getCurrentUser().getExpireDate(),"yyyy年MM月dd日")+"到期");
            mStateTv.setTextColor(Utility.parseColor("#D18D59"));
        }else{
            mStateTv.setText("当前未开通VIP");
            mStateTv.setTextColor(ContextCompat.getColor(this,R.color.text_second));
        }
    }

    private void initData() {
        // Without a network the plan list never loads, so the open button, checkbox and rule link
        // stay as the layout defines them.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }

        showDialog();

        addDisposable(JZApp.getJzNetApi().getVipRechargeData()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<VipRechargeData>>() {
                    @Override
                    public void accept(NetRes<VipRechargeData> data) throws Exception {
                        // The progress dialog is dismissed in both callbacks. A response that is
                        // not OK is dropped without any message.
                        dismissDialog();
                        if(data.isResOk()){
                            refreshView(data.getResult());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast("获取会员充值信息失败！");
                    }
                }));
    }

    private void refreshView(VipRechargeData data) {
        ruleUrl = data.getVipServiceRule();
        // Marks only the plan at mSelectPosition as selected (index 0 on first load); with an
        // empty list or an out-of-range index nothing is marked.
        for(int i=0; i<data.getVipTypes().size(); i++){
            if(mSelectPosition==i){
                data.getVipTypes().get(mSelectPosition).setSelect(true);//默认选中第一个
            }
        }
        mVipTipTv.setText(data.getTitle());
        // The open button, checkbox and rule link appear only after plan data has arrived.
        mOpenVip.setVisibility(View.VISIBLE);
        mCheckBox.setVisibility(View.VISIBLE);
        mRuleTv.setVisibility(View.VISIBLE);
        mVipRechargeAdapter.setAdapterData(data.getVipTypes());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open_vip:
                JZSS.onEvent(getContext(),"E3_VIP_kaitong_ljkt","我的-会员中心-开通-立即开通");

                openVip();
                break;
            case R.id.coupon_layout:
                JZSS.onEvent(getContext(),"E3_VIP_kaitong_dhm","我的-会员中心-开通-兑换码");
                Intent intent = new Intent(this,VipCouponActivity.class);
                // 16 is the request code that onActivityResult checks for the coupon result.
                startActivityForResult(intent, 16);
                break;
            case R.id.tv_vip_rule:
                // The rule link does nothing until refreshView has stored the URL.
                if(ruleUrl==null)
                    return;

                Intent intent1 = new Intent(mActivity, WebActivity.class);
                intent1.putExtra("WEBPAGE_URL",ruleUrl);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled coupon picker leaves any earlier coupon in place; a null COUPON_INFO extra
        // also keeps the label unchanged.
        if(requestCode==16 && resultCode == RESULT_OK){
            mCouponCodeInfo = data.getParcelableExtra("COUPON_INFO");
            if(mCouponCodeInfo!=null){
                TextView coupon_desc = findViewById(R.id.coupon_desc);
                coupon_desc.setText(mCouponCodeInfo.getName());
            }
        }
    }

    private void openVip() {
        // The plan is taken from the adapter list at the current selection index.
        String comboId = mVipRechargeAdapter.getAllDatas().get(mSelectPosition).getComboId();
        String type = "";
        String couponCode = "";

        // Without a coupon, type and code go to the server as empty strings.
        if(mCouponCodeInfo!=null){
            type = mCouponCodeInfo.getExchangetype();
            couponCode = mCouponCodeInfo.getCode();
        }

        // A plan with an empty combo id only shows a toast; no order request is made.
        if(StringUtil.isNotNullOrEmpty(comboId)){
            addDisposable(JZApp.getJzNetApi()
                    .getVipOrder(PARAM_PAY_TYPE_ZFB,comboId,type,couponCode)
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes<VipOrderData>>() {
                        @Override
                        public void accept(NetRes<VipOrderData> netRes) throws Exception {
                            // On success, an empty pay URL opens nothing; a non-empty one is
                            // loaded in WebActivity.
                            if(netRes.isResOk()){
                                String url = netRes.getResult().getPayUrl();
                                if(StringUtil.isNotNullOrEmpty(url)){
                                    Intent intent = new Intent(mActivity, WebActivity.class);
                                    intent.putExtra("WEBPAGE_URL",url);
                                    startActivity(intent);
                                }
                            }else{
                                // When the code equals PARAM_NO_MOBILE, the server's message is
                                // shown and the user is sent to BindInputPhoneActivity with -1;
                                // other error codes only show the message.
                                if(netRes.getCode()==PARAM_NO_MOBILE){
                                    showToast(netRes.getDesc());
                                    Intent intent = BindInputPhoneActivity.getStartIntent(mActivity, -1);
                                    startActivity(intent);
                                }else{
                                    showToast(netRes.getDesc());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast("此订单失败!");
                        }
                    }));
        }else{
            showToast("此订单暂时无法生成，系统维护中....");
        }
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    /**
     * Binds plan cards: convert fills the text and styling on a full bind, convertPart only
     * switches the selection look when a payload is given.
     */
    public static class VipRechargeAdapter extends BaseRecyclerViewAdapter<VipRechargeData.VipRechargeItem>{


        VipRechargeAdapter(Context context) {
            super(context);
        }

        @Override
        public void convert(RecyclerHolder holder, VipRechargeData.VipRechargeItem item, int pos) {
            TextView nameTv = holder.getView(R.id.tv_comboName);
            TextView nowPriceTv = holder.getView(R.id.tv_now_price);
            TextView priceTv = holder.getView(R.id.tv_price);
            // setFlags replaces the whole flag set, so anti-aliasing is set again alongside the
            // strike-through on the original price.
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            setView(holder,item);

            nameTv.setText(item.getComboName());
            holder.setText(R.id.tv_desc,item.getDesc());
            nowPriceTv.setText(String.format("¥%s",item.getNowPrice()));
            priceTv.setText(String.format("¥%s",item.getPrice()));

            // The struck-through original price is hidden when it equals the current price, so a
            // plan with no discount shows one price.
            if(item.getNowPrice()==item.getPrice()){
                priceTv.setVisibility(View.GONE);
            }else{
                priceTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void convertPart( RecyclerHolder holder, VipRechargeData.VipRechargeItem item, int pos,List<Object> listParam) {
            // Only the first payload is checked; a payload that is neither PARAM_CANCEL nor
            // PARAM_CHOOSE leaves the card unchanged.
            if (listParam.get(0).equals(PARAM_CANCEL)){
                item.setSelect(false);
                setView(holder,item);
            }else if(listParam.get(0).equals(PARAM_CHOOSE)){
                item.setSelect(true);
                setView(holder,item);
            }
        }

        /**
         * Both branches set every styled property, so a recycled view never keeps the look of the
         * card it showed before.
         */
        private void setView(RecyclerHolder holder, VipRechargeData.VipRechargeItem item) {
            ConstraintLayout layout = holder.getView(R.id.item_container);
            TextView nameTv = holder.getView(R.id.tv_comboName);
            TextView nowPriceTv = holder.getView(R.id.tv_now_price);
            ImageView chooseIv = holder.getView(R.id.iv_icon_choose);
            RoundTextView roundTextView = holder.getView(R.id.tv_desc);

            if(item.isSelect()){
                layout.setBackgroundResource(R.drawable.bg_vip_item_yellow);
                nameTv.setTextColor(Utility.parseColor("#E8510C"));
                nowPriceTv.setTextColor(Utility.parseColor("#E8510C"));
                chooseIv.setVisibility(View.VISIBLE);
                roundTextView.getDelegate().setIsRadiusHalfHeight(true);
                roundTextView.getDelegate().setBackgroundColor(Utility.parseColor("#FFE8D8"));
                roundTextView.setTextColor(Utility.parseColor("#DB7E61"));
            }else{
                layout.setBackgroundResource(R.drawable.bg_vip_item_gray);
                nameTv.setTextColor(ContextCompat.getColor(mContext,R.color.text_primary));
                nowPriceTv.setTextColor(ContextCompat.getColor(mContext,R.color.text_primary));
                chooseIv.setVisibility(View.GONE);
                roundTextView.getDelegate().setIsRadiusHalfHeight(true);
                roundTextView.getDelegate().setBackgroundColor(Utility.parseColor("#F4F1EC"));
                roundTextView.setTextColor(Utility.parseColor("#C2ADA3"));
            }
        }


        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.layout_item_vip_recharge;
        }
    }
}
