/*
 * Settings screen that sends taps on its rows to other screens, mostly after logging an analytics
 * event with JZSS. Many entries first check that the current user is registered, and some also
 * need a network connection. Users who fail the login check get a login prompt or a LoginHelp
 * redirect. The voice switch saves its state to the current user's UserExtra and posts a
 * UserUpdateEvent. A progress dialog opened by requestBind or logout stays up until the event-bus
 * listener sees a SyncOkEvent or UserUpdateEvent, or until onDestroy. The same listener closes the
 * screen on a user change and hides the VIP "new" dot.
 */
package com.lormevio.accounting.jz.setup;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.BuildInfo;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.HasSeenNewVipFeaturesEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.AddFundTransferActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.CategorySetupActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.ShowAndCommonActivity;
import com.lormevio.accounting.jz.UserCenterActivity;
import com.lormevio.accounting.jz.autoAccount.AutoAccountConfigActivity;
import com.lormevio.accounting.jz.remind.RemindListActivity;
import com.lormevio.accounting.jz.vip.VipDataRecoverActivity;
import com.lormevio.accounting.jz.vip.VipManagerActivity;
import com.lormevio.accounting.jz.wish.WishRecordActivity;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

/**
 * Activity that handles every row click itself through onClick, using switch on the view id. It
 * keeps no fields and reads user state from JZApp.getCurrentUser() each time.
 */
@Deprecated
public class SetupMoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * setContentView must run before any findViewById. initView runs before addEBusListener, so
     * the dialog requestBind opens already exists when bus events start arriving.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_more);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        initView();
        addEBusListener();
    }

    private void initView() {
        View mLogOut = findViewById(R.id.log_out);
        // The log-out row is shown and given a click listener only for registered users, so the
        // log_out case in onClick can only fire for them.
        if (JZApp.getCurrentUser().isUserRegistered()) {
            mLogOut.setVisibility(View.VISIBLE);
            mLogOut.setOnClickListener(this);
        } else {
            mLogOut.setVisibility(View.GONE);
        }

        View mNewDot = findViewById(R.id.vip_new_dot);
        // TextUtils.isEmpty is true for both null and "", so the dot stays visible until some
        // non-empty value is stored under this key.
        if (TextUtils.isEmpty(PreferenceUtil.getSpData(SetupMoreActivity.this, "SP_SETUP_VIP_NEW_1"))) {
            mNewDot.setVisibility(View.VISIBLE);
        } else {
            mNewDot.setVisibility(View.GONE);
        }
        // Registered users get a progress dialog right away. The bus listener dismisses it on a
        // SyncOkEvent or UserUpdateEvent, and onDestroy dismisses it otherwise.
        if (JZApp.getCurrentUser().isUserRegistered()) {
            requestBind();
        }
        initVoiceSwitch();
        // These ids send their clicks to onClick. log_out is left out here because it is wired
        // above, and only when it is visible.
        setViewClickListeners(R.id.fixData, R.id.vip_manager, R.id.category_manager, R.id.account_cycle,
                R.id.account_cycle_transfer, R.id.wish_money, R.id.data_recover, R.id.data_import, R.id.data_export,
                R.id.data_sync, R.id.data_merge, R.id.data_clean, R.id.recycle_bin, R.id.ll_user_account,
                R.id.account_remind, R.id.help, R.id.feedback, R.id.show_and_common);
    }

    private void initVoiceSwitch() {
        SwitchCompat mSwitch = findViewById(R.id.switch_mic);
        // The initial state is set before the listener is attached, so loading the saved value
        // does not show a toast or send an update to the server.
        mSwitch.setChecked(JZApp.getCurrentUser().getUserExtra().isVoiceOpen());
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                showToast(isChecked ? "开启语音记账" : "关闭语音记账");
                JZSS.onEvent(mActivity, "E2_shezhi_yuyinjz", "我的-设置-语音记账");
                // The shared UserExtra of the current user is changed in place before the server
                // call. The in-memory flag therefore keeps the new value even if updateUserExtra
                // fails, because the error consumer below does nothing.
                final UserExtra extra = JZApp.getCurrentUser().getUserExtra();
                extra.setVoiceOpen(isChecked);
                APIServiceManager.getInstance().getUserExtraService().updateUserExtra(getContext(), extra).compose
                        (JZApp.workerSThreadChange()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Runs only after updateUserExtra emits. This activity's own bus listener
                        // also receives the event, which calls dismissDialog and then checks the
                        // event's isBindPhone, isUserAccount and user-change flags.
                        JZApp.getEBus().post(new UserUpdateEvent(JZApp.getCurrentUser()).setIsVoiceOpenEvent(true));
                    }
                }, new Consumer<Throwable>() {
                    // Giving RxJava an error consumer keeps a failed update from reaching its
                    // global error handler as an unhandled error.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
            }
        });
    }

    /**
     * Shows the progress dialog only. The bus listener or onDestroy dismisses it later.
     */
    private void requestBind() {
        showDialog();
    }

    @Override
    public void onClick(View view) {
        // Gated rows follow one pattern. A registered user gets the event logged and is sent on;
        // anyone else is sent to LoginHelp.checkLogin(this) with no event logged.
        switch (view.getId()) {
            case R.id.fixData: { // 修复数据

                // Calls updateChargeAllRecord with false, using the application context. The
                // Boolean result is ignored and the screen shows no progress or message.
                APIServiceManager
                        .getInstance()
                        .getUserChargeService()
                        .updateChargeAllRecord(JZApp.getApp(), false)
                        .compose(JZApp.workerSThreadChange())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {

                            }
                        }
                );

            }
            break;
            case R.id.vip_manager: { // vip功能
                JZSS.onEvent(mActivity, "E2_shezhi_VIP", "我的-设置-会员功能");
                startActivity(VipManagerActivity.getStartIntent(this));
            }
            break;
            case R.id.category_manager: { // 类别管理
                // Because this check runs first, checkAndGoCategorySetup's own login dialog is
                // never reached from this path.
                if (JZApp.getCurrentUser().isUserRegistered()) {
                    JZSS.onEvent(mActivity, "E2_shezhi_daxiaolei", "我的-设置-收支大小类管理");
                    checkAndGoCategorySetup();
                } else {
                    LoginHelp.getInstance().checkLogin(this);
                }
            }
            break;
            // gotoAccountCycle then also turns away shared-book users with a toast.
            case R.id.account_cycle: { // 周期记账
                if (JZApp.getCurrentUser().isUserRegistered()) {
                    JZSS.onEvent(mActivity, "E2_shezhi_zhouqijz", "我的-设置-周期记账");
                    gotoAccountCycle();
                } else {
                    LoginHelp.getInstance().checkLogin(this);
                }
            }
            break;
            case R.id.account_cycle_transfer: { // 周期转账
                if (JZApp.getCurrentUser().isUserRegistered()) {
                    JZSS.onEvent(mActivity, "E2_shezhi_zhouqizz", "我的-设置-周期转账");
                    startActivity(AddFundTransferActivity.addOrModifyCycle(this, null));
                } else {
                    LoginHelp.getInstance().checkLogin(this);
                }
            }
            break;
            case R.id.wish_money: {//心愿存钱
                if (JZApp.getCurrentUser().isUserRegistered()) {
                    JZSS.onEvent(mActivity, "E2_shezhi_xinyuancunqian", "我的-设置-心愿存钱");
                    startActivity(new Intent(getContext(), WishRecordActivity.class));
                } else {
                    LoginHelp.getInstance().checkLogin(this);
                }
                break;
            }
            // Registration is checked inside goRecoverData, which shows a login dialog instead of
            // redirecting straight away.
            case R.id.data_recover: { // 数据恢复
                JZSS.onEvent(this, "E2_shezhi_shujudaochu", "我的-设置—数据导出");
                goRecoverData();
            }
            break;
            case R.id.data_import: { // 数据导入
                JZSS.onEvent(this, "E2_shezhi_shujudaoru", "我的-设置—数据导入");
                startActivity(new Intent(getContext(), DataImportActivity.class));
            }
            break;
            case R.id.data_export: { // 数据导出
                JZSS.onEvent(this, "E2_shezhi_shujudaochu", "我的-设置—数据导出");
                gotoDataExport();
            }
            break;
            // Data sync needs only a network connection, not a registered account.
            case R.id.data_sync: { // 数据同步
                JZSS.onEvent(this, "E2_shezhi_shujutongbu", "我的-设置—数据同步");
                gotoDataSync();
            }
            break;
            case R.id.data_merge: { // 数据迁移
                JZSS.onEvent(this, "E2_shezhi_shujuqianyi", "我的-设置—数据迁移");
                goDataMerge();
            }
            break;
            case R.id.data_clean: { // 数据清理
                JZSS.onEvent(this, "E2_shezhi_shujuqingli", "我的-设置—数据清理");
                startActivity(new Intent(this, DataCleanActivity.class));
            }
            break;
            // The login check inside gotoRecycleBin can be skipped by BuildInfo.LogEnable.
            case R.id.recycle_bin: { // 回收站
                JZSS.onEvent(getContext(), "E2_shezhi_huishouzhan", "我的-设置—回收站");
                gotoRecycleBin();
            }
            break;
            // gotoUserAccount checks registration first and the network second.
            case R.id.ll_user_account: { // 账号安全
                JZSS.onEvent(getContext(), "E2_shezhi_zhanghao", "我的-设置—账号与安全");
                gotoUserAccount();
            }
            break;
            case R.id.account_remind: { // 提醒
                startActivity(new Intent(getContext(), RemindListActivity.class));
                JZSS.onEvent(JZApp.getAppContext(), "E2_shezhi_jztixing", "我的-设置—提醒");
            }
            break;
            case R.id.help: { // 常见问题
                JZSS.onEvent(getContext(), "E1_help", "我的-设置-帮助与反馈-常见问题");
                // Opens the help page at Config.URL_SHARE_HELP through Utility.gotoWeb, with the
                // given title.
                Utility.gotoWeb(this, "常见问题", Config.URL_SHARE_HELP);
            }
            break;
            case R.id.feedback: { // 联系我们
                JZSS.onEvent(getContext(), "E1_feedback", "我的-设置-帮助与反馈-联系我们");
                startActivity(new Intent(getContext(), ConnectUsActivity.class));
            }
            break;
            // Reached only by registered users, since the row is hidden and unwired otherwise.
            // logout still checks registration again.
            case R.id.log_out: { // 退出登录
                JZSS.onEvent(JZApp.getAppContext(), "E2_shezhi_log_out", "我的-设置-退出登录");
                logout();
            }
            break;
            case R.id.show_and_common: {
                JZSS.onEvent(JZApp.getAppContext(), "E2_shezhi_xsty", "我的-设置—显示与通用");
                startActivity(new Intent(this, ShowAndCommonActivity.class));
                break;
            }
        }
    }

    /**
     * The shared-book check runs after the registration check made in onClick. A shared book gets
     * a toast and no navigation.
     */
    private void gotoAccountCycle() {
        if (JZApp.getCurrentUser().getUserExtra().isShareBook()) {
            showToast("共享账本暂无法设置周期记账");
            return;
        }
        startActivity(new Intent(getContext(), AutoAccountConfigActivity.class));

    }

    /**
     * The order of checks is registration first, then network. An unregistered user sees a dialog
     * whose login button calls checkLogin(activity, 0); the null negative listener just closes the
     * dialog.
     */
    private void gotoDataExport() {
        if (JZApp.getCurrentUser().isUserRegistered()) {
            if (Utility.isNetworkConnected(this)) {
                startActivity(new Intent(getContext(), DataExportActivity.class));
            } else {
                showToast("网络不可用，请检查网络连接");
            }
        } else {
            new JZAlertDialog(getActivity()).setMessage("亲，登录后才能导出哦").setPositiveButton("登录", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    LoginHelp.getInstance().checkLogin(getActivity(), 0);
                }
            }).setNegativeButton("暂不导出", null).show();
        }
    }

    /**
     * Same checks as gotoDataExport, in the same order, leading to MergeTypeActivity with a
     * different dialog message and negative-button text.
     */
    private void goDataMerge() {
        if (JZApp.getCurrentUser().isUserRegistered()) {
            if (Utility.isNetworkConnected(this)) {
                startActivity(new Intent(getContext(), MergeTypeActivity.class));
            } else {
                showToast("网络不可用，请检查网络连接");
            }
        } else {
            new JZAlertDialog(getActivity()).setMessage("亲，登录后才能迁移数据哦").setPositiveButton("登录", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    LoginHelp.getInstance().checkLogin(getActivity(), 0);
                }
            }).setNegativeButton("暂不迁移", null).show();
        }
    }

    /**
     * Unlike export and merge there is no registration check, so unregistered users reach
     * DataSyncActivity whenever a network is available.
     */
    private void gotoDataSync() {
        if (Utility.isNetworkConnected(this)) {
            startActivity(new Intent(getContext(), DataSyncActivity.class));
        } else {
            showToast("网络不可用，请检查网络连接");
        }
    }

    /**
     * Starts CategorySetupActivity for registered users and otherwise offers a login dialog. From
     * onClick only the first branch can run.
     */
    private void checkAndGoCategorySetup() {
        if (JZApp.getCurrentUser().isUserRegistered()) {
            startActivity(new Intent(this, CategorySetupActivity.class));
        } else {
            new JZAlertDialog(getActivity()).setMessage("亲，登录后才能使用类别管理哦").setPositiveButton("登录", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    LoginHelp.getInstance().checkLogin(getActivity(), 0);
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Starts VipDataRecoverActivity for registered users and otherwise offers a login dialog. No
     * network check is made here.
     */
    private void goRecoverData() {
        if (JZApp.getCurrentUser().isUserRegistered()) {
            startActivity(new Intent(getContext(), VipDataRecoverActivity.class));
        } else {
            new JZAlertDialog(getActivity()).setMessage("亲，登录后才能恢复数据哦").setPositiveButton("登录", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    LoginHelp.getInstance().checkLogin(getActivity(), 0);
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Unregistered users get nothing, not even a dialog. For registered users, confirming closes
     * the confirm dialog, opens the progress dialog, then calls SyncService.doLogout. The dialog
     * stays up until a SyncOkEvent or UserUpdateEvent arrives, and a user-change event then
     * finishes this screen.
     */
    private void logout() {
        if (JZApp.getCurrentUser().isUserRegistered()) {
            new JZAlertDialog2(this).setDialogTitle("温馨提示").setMessage("退出登录后,后续记账请登录同个账号哦").setPositiveButton
                    ("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showDialog();
                    SyncService.doLogout(getContext());
                }
            }).setNegativeButton("取消", null).show();
        }
    }

    private void gotoUserAccount() {
        // Registered users open the user centre, or get a toast when offline; unregistered users
        // are asked whether to log in.
        if (JZApp.getCurrentUser().isUserRegistered()) {
            if (!Utility.isNetworkConnected(this)) {
                showToast("网络不可用，请检查网络连接");
            } else {
                startActivity(new Intent(this, UserCenterActivity.class));
            }
        } else {
            new JZAlertDialog(this).setMessage("您当前未登录账号,是否登录?").setPositiveButton("登录", new
                    DialogInterface
                            .OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginHelp.getInstance().checkLogin(getActivity(), 0);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    private void gotoRecycleBin() {
        // Both conditions must hold to block entry. When BuildInfo.LogEnable is true, the recycle
        // bin opens even for unregistered users.
        if (!BuildInfo.LogEnable && !JZApp.getCurrentUser().isUserRegistered()) {
            new JZAlertDialog(getActivity()).setMessage("亲，登录后才能使用回收站功能哦").setPositiveButton("登录", new DialogInterface
                    .OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // This analytics event is logged only when the user taps login, not when the
                    // dialog is shown or cancelled.
                    JZSS.onEvent(getContext(), "recyclebin_tologin", "回收站去登陆");
                    LoginHelp.getInstance().checkLogin(getActivity(), 0);
                }
            }).setNegativeButton("取消", null).show();
        } else {
            startActivity(new Intent(getContext(), RecycleBinActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps an open progress dialog from outliving the
        // activity's window.
        dismissDialog();
        super.onDestroy();
    }

    private void addEBusListener() {
        // The subscription goes to addDisposable instead of a field, so nothing else here keeps
        // track of it.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object ev) {
                // Either event type closes the progress dialog first. After that only a
                // UserUpdateEvent is looked at further.
                if (ev instanceof SyncOkEvent || ev instanceof UserUpdateEvent) {
                    dismissDialog();
                    if (ev instanceof UserUpdateEvent) {
                        UserUpdateEvent event = (UserUpdateEvent) ev;
                        // A bind-phone update only dismisses the dialog. Otherwise an account
                        // event reopens the progress dialog through requestBind, and a user change
                        // closes this screen. For example, isBindPhone false with isUserAccount
                        // true shows the dialog again.
                        if (!event.isBindPhone) {
                            if (event.isUserAccount) {
                                requestBind();
                            } else if (event.isUserChangeEvent()) {
                                // user changed and not a bind-phone event
                                finish();
                            }
                        }

                    }
                } else if (ev instanceof HasSeenNewVipFeaturesEvent) {
                    // Hides the VIP dot for the rest of this screen's life. Whether it shows again
                    // next time depends on the preference read in initView.
                    findViewById(R.id.vip_new_dot).setVisibility(View.GONE);
                }
            }
        }));
    }

}
