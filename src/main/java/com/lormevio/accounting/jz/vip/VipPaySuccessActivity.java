/*
 * Shows the confirmation screen after a VIP payment and applies the purchase locally. onCreate
 * reads the amount, plan state and expiry text from the launch intent, fills three labels, then
 * loads the current user to prefix the amount line with a display name. It also posts
 * BuyVipSuccessSvent, saves a PrivilegeConfig for the current user and starts a sync. The two
 * buttons leave for MainActivity's MineFragment or the VIP center.
 */
package com.lormevio.accounting.jz.vip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.BuyVipSuccessSvent;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

public class VipPaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private static final String PARAM_PAY = "PARAM_PAY";
    private static final String PARAM_STATE = "PARAM_STATE";
    private static final String PARAM_EXPIRE_TIME = "PARAM_EXPIRE_TIME";

    private TextView mPayTv;
    private TextView mPayStateTv;
    private TextView mExpireTimeTv;

    private String pay,payState,expireTime;

    private LogUtil log = new LogUtil();

    /**
     * Packs the three display strings under the keys read back by getStartIntentData; all three
     * are shown verbatim, so callers pass already formatted text.
     */
    public static Intent getStartIntent(Context context, String pay, String payState, String expireTime){
        Intent intent = new Intent(context, VipPaySuccessActivity.class);
        intent.putExtra(PARAM_PAY,pay);
        intent.putExtra(PARAM_STATE,payState);
        intent.putExtra(PARAM_EXPIRE_TIME,expireTime);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_pay_success);

        // The extras must be read before initData, because initData formats pay, payState and
        // expireTime into the labels.
        getStartIntentData(getIntent());
        initView();
        initData();

        changePrivilegeConfig();
        changeUser();
    }

    private void getStartIntentData(Intent intent) {
        pay = intent.getStringExtra(PARAM_PAY);
        payState = intent.getStringExtra(PARAM_STATE);
        expireTime = intent.getStringExtra(PARAM_EXPIRE_TIME);
    }

    private void initView() {
        setSupportActionBar(findViewById(R.id.toolbar));
        mPayTv = (TextView) findViewById(R.id.tv_pay);
        mPayStateTv = (TextView) findViewById(R.id.tv_pay_state);
        mExpireTimeTv = (TextView) findViewById(R.id.tv_expire_time);

        setViewClickListeners(R.id.tv_vip_success,R.id.see_vip_pri);
    }

    private void initData() {
        addDisposable(APIServiceManager.getInstance().getUserService()
                .getUserById(this, JZApp.getCurrentUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User user) throws Exception {
                        // Picks the name shown before the amount: real name first, then the mobile
                        // number masked by Utility.hideMobileMsg, else an empty prefix so the
                        // amount still shows.
                        if(StringUtil.isNotNullOrEmpty(user.getRealName())){
                            mPayTv.setText(String.format("%s已支付%s元",user.getRealName(),pay));
                        }else if(StringUtil.isNotNullOrEmpty(user.getMobileNo())){
                            mPayTv.setText(String.format("%s已支付%s元", Utility.hideMobileMsg(user.getMobileNo()),pay));
                        }else{
                            mPayTv.setText(String.format("%s已支付%s元","",pay));
                        }
                    }
                }));
        mPayStateTv.setText(String.format("成功办理%s",payState));
        mExpireTimeTv.setText(String.format("到期时间：%s",expireTime));

        // Posted right away rather than after the user lookup, so listeners learn of the purchase
        // even if that request fails.
        JZApp.getEBus().post(new BuyVipSuccessSvent());
    }

    private void changePrivilegeConfig() {
        // Builds a fresh config for the current user with the launch-page flag at 0 and the
        // advertising, mic and topic-stick flags at 1, then stores it through the privilege config
        // service.
        PrivilegeConfig privilegeConfig = new PrivilegeConfig(JZApp.getCurrentUserId());
        privilegeConfig.setSkipLaunchPage(0);
        privilegeConfig.setHideAdvertising(1);
        privilegeConfig.setShowMic(1);
        privilegeConfig.setTopicStick(1);
        addDisposable(APIServiceManager.getInstance().getPrivilegeConfigService()
                .addPrivilegeConfig(this, privilegeConfig, JZApp.getCurrentUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Only a positive count from the add call broadcasts
                        // PrivilegeConfigChangeEvent(1); zero or less changes nothing and logs
                        // nothing.
                        if(integer>0){
                            JZApp.getEBus().post(new PrivilegeConfigChangeEvent(1));
                            log.i("设置会员配置成功");
                        }
                    }
                }));
    }

    private void changeUser() {
        // Records an analytics event before the sync so each post-payment sync is counted.
        JZSS.addUM(mActivity,"auto_sync", "4", "会员支付成功开始同步");

        SyncService.startCheckAndSync(mActivity, true, JZApp.getCurrentUser().getUserId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_vip_success:
                // Builds an Android intent URI that names MainActivity with a string extra
                // fragment=MineFragment; the "pkg" placeholder is replaced with the running
                // package name before parsing, so the component resolves in any build of the app.
                startActivity(Utility.parseJumpActivityUri(this,Uri.parse("intent:#Intent;component=pkg/com.lormevio.accounting.jz.MainActivity;S.fragment=MineFragment;end".replace("pkg",getPackageName()))));
                break;
            case R.id.see_vip_pri:
                startActivity(VipCenterActivity.getStartIntent(getContext()));
                break;
        }
    }
}
