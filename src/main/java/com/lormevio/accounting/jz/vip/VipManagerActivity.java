/*
 * Shows the member settings screen, where switches edit the current user's privilege config and
 * rows open related screens or contact actions. On create, the layout and switch listeners are set
 * up before the stored config is loaded. The loaded config is then pushed into the switches, which
 * fires those listeners without user input; the firstIn flag and value-equality checks keep that
 * pass from showing toasts or re-saving anything. A user toggle changes the shared privilegeConfig
 * object and sends it to changePrivilegeConfig, which saves it, updates the app-wide copy and
 * posts a PrivilegeConfigChangeEvent tagged with a type code.
 */
package com.lormevio.accounting.jz.vip;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.HasSeenNewVipFeaturesEvent;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.dialogs.AccountMetherSelectDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.AddFundTransferActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.CategorySetupActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.ShowAndCommonActivity;
import com.lormevio.accounting.jz.autoAccount.AutoAccountConfigActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.AboutUsData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.lormevio.accounting.vm.report.ACache;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

/**
 * Handles every row click through onClick, and each switch through its own anonymous listener
 * built in initView.
 */
public class VipManagerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each switch is hidden or shown by the layout until refreshConfig sets it from the loaded
     * config and forces it visible.
     */
    private SwitchCompat switchSplash;
    private SwitchCompat switchFind;
    private SwitchCompat switchTopic;
    private SwitchCompat switchMic;
    private SwitchCompat switchVibrate;
    private SwitchCompat switchColor;
    /**
     * Stays null until the config query in initData returns. Until then the switch listeners skip
     * persisting, because each one checks for null first.
     */
    private PrivilegeConfig privilegeConfig;
    private SwitchCompat switchForm;

    /**
     * True until refreshConfig finishes its first pass. While it is true, listeners fired by the
     * programmatic setChecked calls skip their toasts.
     */
    private boolean firstIn = true;
    private TextView addrocodeDesc;
    private SwitchCompat switchAddRecode;
    /**
     * Read from preferences in initView and applied to switchAddRecode in refreshConfig. It is not
     * tied to privilegeConfig.
     */
    private Boolean openAddrecode =false;

    /**
     * Builds a plain launch intent with no extras, since everything the screen needs is loaded
     * from the app and network.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, VipManagerActivity.class);
    }
    
    /**
     * Code for the quick-record entry, "0" to "4"; initData and the picker callbacks map each code
     * to a label. Defaults to "0" when the cache has nothing.
     */
    private String localMethor ="0";

    /**
     * Views must exist before initData runs, because initData writes to addrocodeDesc and its
     * config callback sets the switches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_manager);
        initView();
        initData();
        setViewClickListeners(R.id.rl_contact_us,R.id.rl_vip_welfare, R.id.rl_data_recover,
                R.id.rl_vip_connet,R.id.category_manager,R.id.show_and_common,
                R.id.account_cycle,R.id.account_cycle_transfer,
                R.id.add_mether_manager);
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        switchSplash = findViewById(R.id.switch_splash);
        switchFind = findViewById(R.id.switch_find);
        switchTopic = findViewById(R.id.switch_topic);
        switchMic = findViewById(R.id.switch_mic);
        switchVibrate = findViewById(R.id.switch_vibrate);
        switchColor = findViewById(R.id.switch_color);
        switchAddRecode = findViewById(R.id.switch_quick_start);
        switchForm= findViewById(R.id.switch_form);
        addrocodeDesc =findViewById(R.id.addrocode_desc);
        // Saved state of the quick-record switch, held in shared preferences under
        // SP_SWITCH_RECORD rather than in privilegeConfig; defaults to false.
        openAddrecode = PreferenceUtil.getSpBoolean(this,"SP_SWITCH_RECORD",false);

        switchSplash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isPressed separates a real tap from a setChecked call made by refreshConfig, so
                // the membership check and its redirect happen on taps only.
                if (buttonView.isPressed()) {
                    if (showVipToast()) {
                        // A non-member tap opens the member center, flips the switch back and
                        // returns before the config is touched.
                        switchSplash.setChecked(!isChecked);
                        return;
                    }
                }

                // This analytics event below still fires during the initial refresh, since it sits
                // outside both the isPressed and firstIn checks.
                if (!firstIn) {
                    showToast(isChecked ? "打开启动页寄语" : "关闭启动页寄语");
                }
                JZSS.onEvent(mActivity, "E3_shezhi_VIP_jiyu", "我的-设置-会员功能-寄语");

                // Inverted flag: checked (show the launch message) stores 0 and unchecked stores
                // 1, matching refreshConfig's getSkipLaunchPage() == 0 test.
                int skipLaunchPage = isChecked ? 0 : 1;
                // Saves only when the value really changes. During the initial refresh the switch
                // already matches the config, so nothing is written; each save is tagged with type
                // 0 here.
                if (privilegeConfig != null && privilegeConfig.getSkipLaunchPage() != skipLaunchPage) {
                    privilegeConfig.setSkipLaunchPage(skipLaunchPage);
                    changePrivilegeConfig(privilegeConfig, 0);
                }
            }
        });

        switchFind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {
                    JZSS.onEvent(mActivity, "sup_function_find_switch", "高级功能-发现页开关");
                    if (showVipToast()) {
                        switchFind.setChecked(!isChecked);
                        return;
                    }
                }

                if (!firstIn) {
                    showToast(isChecked ? "打开发现页" : "关闭发现页");
                }
                JZSS.onEvent(mActivity, "E3_shezhi_VIP_faxian", "我的-设置-会员功能功能-发现页");
                // Also inverted: checked stores hideAdvertising 0 and unchecked stores 1. Changes
                // are tagged with type 1.
                int hideAdvertising = isChecked ? 0 : 1;
                if (privilegeConfig != null && privilegeConfig.getHideAdvertising() != hideAdvertising) {
                    privilegeConfig.setHideAdvertising(hideAdvertising);
                    changePrivilegeConfig(privilegeConfig, 1);
                }
            }
        });

        switchTopic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {
                    JZSS.onEvent(mActivity, "sup_function_community_switch", "高级功能-社区评论置顶开关");

                    if (showVipToast()) {
                        switchTopic.setChecked(!isChecked);
                        return;
                    }
                }

                if (!firstIn) {
                    showToast(isChecked ? "打开社区评论置顶" : "关闭社区评论置顶");
                }

                // Direct mapping, checked to 1; changes are tagged with type 2.
                if (privilegeConfig != null && privilegeConfig.getTopicStick() != (isChecked ? 1 : 0)) {
                    privilegeConfig.setTopicStick(isChecked ? 1 : 0);
                    changePrivilegeConfig(privilegeConfig, 2);
                }
            }
        });

        switchMic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This switch shows no on/off toast, unlike the others, but it keeps the same
                // membership gate and change-only save, tagged with type 3.
                if (buttonView.isPressed()) {
                    JZSS.onEvent(mActivity, "E2_shezhi_yuyinjz", "我的-高级功能-语音记账是否打开");

                    if (showVipToast()) {
                        switchMic.setChecked(!isChecked);
                        return;
                    }

                }
                if (privilegeConfig != null && privilegeConfig.getShowMic() != (isChecked ? 1 : 0)) {
                    privilegeConfig.setShowMic(isChecked ? 1 : 0);
                    changePrivilegeConfig(privilegeConfig, 3);
                }
            }
        });

        switchVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The vibrate switch has no membership gate: any user's tap goes straight to the
                // save below, tagged with type 6.
                if (buttonView.isPressed()) {
                    JZSS.onEvent(mActivity, "E2_shezhi_yuyinjz", "我的-高级功能-键盘震动");
                    switchVibrate.setChecked(isChecked);
                }
                if (!firstIn) {
                    showToast(isChecked ? "打开震动" : "关闭震动");
                }
                if (privilegeConfig != null && privilegeConfig.getShowVibrate() != (isChecked ? 1 : 0)) {
                    privilegeConfig.setShowVibrate(isChecked ? 1 : 0);
                    changePrivilegeConfig(privilegeConfig, 6);
                }
            }
        });

        // The color switch is also not gated by membership; checked (1) means expense green and
        // income red, saved with type 7.
        switchColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (buttonView.isPressed()) {
                    JZSS.onEvent(mActivity, "E2_shezhi_yuyinjz", "我的-高级功能-收支颜色");
                    switchColor.setChecked(isChecked);
                }
                if (!firstIn) {
                    TextView textView = findViewById(R.id.tv_color_desc);
                    // The description label is updated here only after the first pass; on the
                    // first pass refreshConfig sets the same text itself.
                    textView.setText(isChecked ? "支出绿色，收入红色" : "支出红色，收入绿色");
                    showToast(isChecked ? "变更为支出绿色收入红色" : "变更为支出红色收入绿色");
                }
                if (privilegeConfig != null && privilegeConfig.getShowColor() != (isChecked ? 1 : 0)) {
                    privilegeConfig.setShowColor(isChecked ? 1 : 0);
                    changePrivilegeConfig(privilegeConfig, 7);
                }
            }
        });

        // Quick-record switch: no membership or pressed check, and nothing goes through
        // changePrivilegeConfig. Every state change, including the one from refreshConfig, logs
        // the event and rewrites the preference.
        switchAddRecode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                JZSS.onEvent(JZApp.getAppContext(), "E2_shezhi_VIP", "我的-高级功能-秒开模式");
                PreferenceUtil.setSpBoolean(VipManagerActivity.this,"SP_SWITCH_RECORD",isChecked);
            }
        });

        switchForm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed()) {
                    if (showVipToast()) {
                        switchForm.setChecked(!isChecked);
                        return;
                    }
                }

                if (!firstIn) {
                    showToast(isChecked ? "打开简易报表" : "关闭简易报表");
                }
                JZSS.onEvent(mActivity, "E3_shezhi_VIP_qiehuan", "我的-设置-会员功能-报表开关");

                // Checked selects the simple report, stored as formType 1; changes are tagged with
                // type 4.
                int formType = isChecked ? 1 : 0;
                if (privilegeConfig != null && privilegeConfig.getFormType() != formType) {
                    privilegeConfig.setFormType(formType);
                    changePrivilegeConfig(privilegeConfig, 4);
                }
            }
        });
        // The new-feature dot shows while SP_SETUP_VIP_NEW_1 is empty; onBackPressed writes that
        // key so the dot stays hidden later.
        View vipNewFeatureDot = findViewById(R.id.vip_new_feature_dot);
        if (TextUtils.isEmpty(PreferenceUtil.getSpData(getContext(), "SP_SETUP_VIP_NEW_1"))) {
            vipNewFeatureDot.setVisibility(View.VISIBLE);
        } else {
            vipNewFeatureDot.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the quick-record label from the cache at once, then starts two asynchronous loads: the
     * privilege config, which drives the switches, and the about-us data, which supplies the group
     * code used by contactUs.
     */
    private void initData() {

        // 初始化缓存数据
        localMethor = ACache.get(JZApp.getApp()).getAsString(AccountMetherSelectDialog.CACHE_TAG);
        // A missing or empty cache entry counts as "0", so the equals chain below always has a
        // non-null value to test.
        if(TextUtils.isEmpty(localMethor))
            localMethor = "0";
        // Maps codes 0 to 4 to their labels; an unknown code leaves whatever text the layout
        // already has.
        if(localMethor.equals("0"))
            addrocodeDesc.setText("记一笔");
        else if(localMethor.equals("1"))
            addrocodeDesc.setText("语音记账");
        else if(localMethor.equals("2"))
            addrocodeDesc.setText("支付宝截图导入");
        else if(localMethor.equals("3"))
            addrocodeDesc.setText("微信截图导入");
        else if(localMethor.equals("4"))
            addrocodeDesc.setText("模板记账");

        // The config query keeps its subscription through addDisposable, so the base activity can
        // dispose of it.
        addDisposable(APIServiceManager.getInstance().getPrivilegeConfigService().getUserPrivilegeConfig(this, JZApp
                .getCurrentUser().getUserId()).compose(JZApp.<Optional<PrivilegeConfig>>workerSThreadChange())
                .subscribe(new Consumer<Optional<PrivilegeConfig>>() {
                    @Override
                    public void accept(Optional<PrivilegeConfig> optional) throws Exception {
                        // A user with no stored config gets a fresh one for the current user id.
                        // It is kept only in memory until a switch change saves it.
                        if (optional.isPresent()) {
                            privilegeConfig = optional.get();
                        } else {
                            privilegeConfig = new PrivilegeConfig(JZApp.getCurrentUserId());
                        }
                        refreshConfig(privilegeConfig);
                    }
                }));

        addDisposable(JZApp.getJzNetApi().getDataAboutUs().compose(JZApp.<NetRes<AboutUsData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<AboutUsData>>() {
                    @Override
                    public void accept(NetRes<AboutUsData> aboutUsDataNetRes) throws Exception {
                        dismissDialog();
                        // A failed response leaves mJoinWeChat null, so contactUs later shows the
                        // load-failed toast.
                        if (!aboutUsDataNetRes.isResOk()) {
                            log.e("get start data failed!->" + aboutUsDataNetRes);
                            return;
                        }
                        AboutUsData data = aboutUsDataNetRes.getResult();
                        if (data != null) {
                            mJoinWeChat = data.getWechat_group_vip();
                        } else {
                            log.e("get start data failed!->" + aboutUsDataNetRes);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        log.e("checkForUpdate failed!", throwable);
                    }
                }));


    }

    /**
     * Copies each config value into its switch; the listeners fire, but firstIn is still true and
     * the values already match, so nothing is saved or toasted. Only the last step clears firstIn,
     * so later changes count as user actions.
     */
    private void refreshConfig(PrivilegeConfig privilegeConfig) {

        // Splash and discover switches use the inverted test (== 0); the rest treat 1 as on.
        switchSplash.setChecked(privilegeConfig.getSkipLaunchPage() == 0);
        switchFind.setChecked(privilegeConfig.getHideAdvertising() == 0);
        switchMic.setChecked(privilegeConfig.getShowMic() == 1);
        switchVibrate.setChecked(privilegeConfig.getShowVibrate() == 1);
        switchColor.setChecked(privilegeConfig.getShowColor() == 1);
        TextView textView = findViewById(R.id.tv_color_desc);
        textView.setText(privilegeConfig.getShowColor() == 1 ? "支出绿色，收入红色" : "支出红色，收入绿色");
        // Quick-record comes from the preference read in initView, not from the config passed in.
        switchAddRecode.setChecked(openAddrecode);
        switchForm.setChecked(privilegeConfig.getFormType() == 1);
        switchTopic.setChecked(privilegeConfig.getTopicStick() == 1);
        // Visibility is forced on only after each switch has its value, so the switches appear
        // with their loaded state. switchAddRecode is not included in this list.
        switchSplash.setVisibility(View.VISIBLE);
        switchFind.setVisibility(View.VISIBLE);
        switchMic.setVisibility(View.VISIBLE);
        switchVibrate.setVisibility(View.VISIBLE);
        switchColor.setVisibility(View.VISIBLE);
        switchTopic.setVisibility(View.VISIBLE);
        switchForm.setVisibility(View.VISIBLE);
        firstIn = false;
    }

    /**
     * configType tells subscribers of PrivilegeConfigChangeEvent which setting changed, with codes
     * 0 to 7 from the switches and 8 from the quick-record picker. A progress dialog is shown at
     * once and dismissed on both success and error.
     */
    private void changePrivilegeConfig(final PrivilegeConfig config, final int configType) {
        showDialog();
        // Runs on the app's worker scheduler, and the subscription is not registered with
        // addDisposable.
        APIServiceManager.getInstance().getPrivilegeConfigService().changePrivilegeConfig(this, JZApp
                .getCurrentUserId(), config).subscribeOn(JZApp.workerScheduler()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // On success the app-wide config is replaced, listeners are told via the event
                // bus, and a delayed sync is requested, in that order, before the dialog closes.
                JZApp.setPrivilegeConfig(config);
                JZApp.getEBus().post(new PrivilegeConfigChangeEvent(configType));
                JZApp.doDelaySync();
                dismissDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                log.e("changePrivilegeConfig failed!", throwable);
            }
        });
    }

    /**
     * Returns true for a non-member after opening the member center, and callers stop at that
     * point; it returns false for members, who carry on.
     */
    private boolean showVipToast() {
        if (!JZApp.getCurrentUser().isVipUser()) {
            startActivity(VipCenterActivity.getStartIntent(mActivity));
            return true;
        }
        return false;
    }

    /**
     * Row actions fall into two groups: account, cycle and category rows need a registered user
     * and start login otherwise, while contact, recover and welfare rows need membership.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_cycle:
                // A guest is sent to login and the rest of the case is skipped, so no analytics
                // event is recorded.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(this);
                    return;
                }
                JZSS.onEvent(mActivity, "E2_shezhi_zhouqijz", "我的-设置-周期记账");
                gotoAccountCycle();
                break;
            case R.id.account_cycle_transfer:
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(this);
                    return;
                }
                JZSS.onEvent(mActivity, "E2_shezhi_zhouqizz", "我的-设置-周期转账");
                startActivity(AddFundTransferActivity.addOrModifyCycle(this, null));
                break;
            case R.id.add_mether_manager:
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(this);
                    return;
                }
                // The current code is written back to the cache before the picker opens, so the
                // cache holds a value even when it was empty and defaulted to "0".
                ACache.get(JZApp.getApp()).put(AccountMetherSelectDialog.CACHE_TAG,localMethor);
                // 秒开链接选择
                AccountMetherSelectDialog accountMetherSelectDialog = new AccountMetherSelectDialog(getActivity(),localMethor, new AccountMetherSelectDialog.IClickCallBack() {
                    // Each picker callback sets the matching code (3, 4, 2, 1 or 0), updates the
                    // label and posts change type 8, so other screens can refresh their
                    // quick-record entry.
                    @Override
                    public void onWxClick() {
                        localMethor ="3";
                        addrocodeDesc.setText("微信截图导入");
                        JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
                    }

                    @Override
                    public void onTempClick() {
                        localMethor ="4";
                        addrocodeDesc.setText("模板记账");
                        JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
                    }

                    @Override
                    public void onAliPayClick() {
                        localMethor ="2";
                        addrocodeDesc.setText("支付宝截图导入");
                        JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
                    }

                    @Override
                    public void onVoiceClick() {
                        localMethor ="1";
                        addrocodeDesc.setText("语音记账");
                        JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
                    }

                    @Override
                    public void onDefClick() {
                        localMethor ="0";
                        addrocodeDesc.setText("记一笔");
                        JZApp.getEBus().post(new PrivilegeConfigChangeEvent(8));
                    }
                });
                accountMetherSelectDialog.show();
                break;
            case R.id.category_manager:
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(this);
                    return;
                }
                JZSS.onEvent(mActivity, "E2_shezhi_daxiaolei", "我的-设置-收支大小类管理");
                checkAndGoCategorySetup();
                break;
            // This row shows no analytics event before its membership check, unlike the other
            // member rows.
            case R.id.rl_contact_us:
                // 联系我们
                if (showVipToast()) {
                    return;
                }
                contactUs();
                break;
            case R.id.rl_data_recover:
                JZSS.onEvent(mActivity, "E3_shezhi_VIP_shujuhuifu", "我的-设置-会员功能-数据恢复");
                if (showVipToast()) {
                    return;
                }
                startActivity(VipDataRecoverActivity.getStartIntent(this));
                break;
            // This row copies a fixed code through the no-argument clipOpenData, while
            // rl_contact_us uses the group code loaded by initData.
            case R.id.rl_vip_connet:
                // 联系我们
                JZSS.onEvent(mActivity, "E3_shezhi_VIP_connectUs", "我的-设置-会员高级功能-联系我们");
                if (showVipToast()) {
                    return;
                }
                clipOpenData();
                break;
            case R.id.rl_vip_welfare:
                // 会员福利
                JZSS.onEvent(mActivity, "E3_shezhi_VIP_fuli", "我的-设置-会员功能-会员福利");
                if (showVipToast()) {
                    return;
                }
                startActivity(VipBenefitActivity.getStartIntent(this));
                break;
            // Display and general settings open with no login or membership check.
            case R.id.show_and_common:
                // 跳转显示与通用页面
                JZSS.onEvent(JZApp.getAppContext(), "E2_shezhi_xsty", "我的-设置—显示与通用");
                Intent intent = new Intent(this, ShowAndCommonActivity.class);
                startActivity(intent);
                break;
        }
    }



    /**
     * Shared books cannot use cycle accounting, so they get a toast instead of the config screen.
     */
    private void gotoAccountCycle() {
        if (JZApp.getCurrentUser().getUserExtra().isShareBook()) {
            showToast("共享账本暂无法设置周期记账");
        } else {
            Intent intent = new Intent(getContext(), AutoAccountConfigActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Has its own login check with a confirm dialog, used if it is reached by a guest. From
     * onClick, guests have already been sent to login before this call.
     */
    private void checkAndGoCategorySetup() {
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            new JZAlertDialog(getActivity()).setMessage("亲，登录后才能使用类别管理哦").setPositiveButton("登录",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            LoginHelp.getInstance().checkLogin(getActivity(), 0);
                        }
                    }).setNegativeButton("取消", null).show();
        } else {
            Intent intent = new Intent(this, CategorySetupActivity.class);
            startActivity(intent);
        }
    }

    // 会员微信群号
    private String mJoinWeChat;

    /*
    复制微信号并弹框提示打开微信
     */
    private void clipOpenData() {
        // Puts fixed text on the clipboard, then offers to open the messaging app whose package
        // name is given below.
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context
                .CLIPBOARD_SERVICE);
        ClipData dobRaw = ClipData.newPlainText("微信群号", "example_wechat");
        clipboardManager.setPrimaryClip(dobRaw);
        // The replace swaps a fixed phrase in the message for the app_name string resource.
        String message = "已复制鱼仔微信\n添加鱼仔，邀你加入官方微信群".replace("记账小账", getResources().getString(R.string
                .app_name));
        new JZAlertDialog(getContext()).setMessage(message).setPositiveButton("打开微信", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // getLaunchIntentForPackage returns null when the package is not installed.
                    // The failed start is caught and becomes the "not installed" toast.
                    Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "未安装微信", Toast.LENGTH_LONG).show();
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * mJoinWeChat is filled asynchronously by initData, so a tap before that load finishes, or
     * after it fails, shows the load-failed toast.
     */
    private void contactUs() {
        if (StringUtil.isNotNullOrEmpty(mJoinWeChat)) {
            clipOpenData(mJoinWeChat);
        } else {
            showToast("微信群号加载失败！");
        }
    }

    /*
    复制微信群号并弹框提示打开微信
     */
    private void clipOpenData(String wechatCode) {
        // Same flow as the no-argument version, except it copies the given group code and reports
        // the missing-app case with showToast.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData dobRaw = ClipData.newPlainText("微信群号", wechatCode);
        clipboardManager.setPrimaryClip(dobRaw);
        String message = "已复制鱼仔微信\n添加鱼仔，邀你加入官方微信群".replace("记账小账", getResources().getString(R.string
                .app_name));
        new JZAlertDialog(this).setMessage(message).setPositiveButton("打开微信", new DialogInterface
                .OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("未安装微信");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Only the back key marks the new features as seen. Leaving the screen another way leaves the
     * dot and the flag unchanged.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Writing "1" makes the key non-empty, which hides the dot the next time initView runs.
        // The event lets other screens clear their own indicators.
        PreferenceUtil.setSpData(getContext(), "SP_SETUP_VIP_NEW_1", "1");
        JZApp.getEBus().post(new HasSeenNewVipFeaturesEvent());
    }
}
