/*
 * The screen ties together a stored choice of which network sync may use, a label with the last
 * successful sync time taken from the sync record service, and buttons that start a push, a full
 * re-pull or a log upload. The progress dialog opened for push and pull stays up until a
 * SyncOkEvent or SyncFailedEvent arrives on the event bus. A success also reloads the label. The
 * network choice works without login, while the other actions send an unregistered user to the
 * login check first.
 */
package com.lormevio.accounting.jz.setup;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.SyncFailedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.databinding.ActivityDataSyncBinding;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.SignatureService;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

import java.util.Date;

/**
 * Cloud sync settings: the network sync may use (read by SyncService from "SP_KEY_SYNC_ALL_NET"),
 * the last successful sync, pushing all local data, pulling all data again, and uploading the
 * log. WebDAV backup has its own screen, NetWorkBackUpActivity.
 */
public class DataSyncActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Stored as the text "true" or "false" and read back by comparing against "false".
     */
    private static final String SP_KEY_SYNC_ALL_NET = "SP_KEY_SYNC_ALL_NET";

    private ActivityDataSyncBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDataSyncBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        setTitle("数据同步");
        binding.llDavContain.setVisibility(View.GONE);
        binding.syncOnWifi.setOnClickListener(this);
        binding.syncOnAll.setOnClickListener(this);
        binding.syncPull.setOnClickListener(this);
        binding.syncUpload.setOnClickListener(this);
        binding.uploadLog.setOnClickListener(this);
        // SyncService treats a missing value as "true", i.e. any network.
        updateSyncNet(!"false".equals(PreferenceUtil.getSpData(this, SP_KEY_SYNC_ALL_NET)));
        loadLastSyncTime();
        // Registered with addDisposable along with the other subscriptions. Both sync outcomes
        // close the dialog opened in onClick, but only success refreshes the label, because a
        // failure leaves the last sync time unchanged.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof SyncOkEvent) {
                    dismissDialog();
                    loadLastSyncTime();
                } else if (o instanceof SyncFailedEvent) {
                    dismissDialog();
                }
            }
        }));
    }

    /**
     * Shows exactly one of the two check marks, so the pair always mirrors the stored choice.
     */
    private void updateSyncNet(boolean allNet) {
        binding.checkAllNet.setVisibility(allNet ? View.VISIBLE : View.INVISIBLE);
        binding.checkWifi.setVisibility(allNet ? View.INVISIBLE : View.VISIBLE);
    }

    private void loadLastSyncTime() {
        // The query runs through workerSThreadChange before subscribing, and the label is set only
        // in the success callback. An error is just logged and leaves the label as it was.
        addDisposable(APIServiceManager.getInstance().getSyncRecordService()
                .getLastSyncSucTime(this, JZApp.getCurrentUserId())
                .compose(JZApp.<Long>workerSThreadChange())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long time) throws Exception {
                        // A null or non-positive time means there has been no successful sync yet;
                        // for example, 0 shows the not-yet-synced text. Any other value is
                        // formatted down to the minute.
                        binding.syncLastDate.setText(time != null && time > 0
                                ? "上次同步：" + DateUtil.formatDate(new Date(time), "yyyy-MM-dd HH:mm")
                                : "暂未同步");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("getLastSyncSucTime failed->", throwable);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        // The network choice is handled first and returns, so it needs no login. For example,
        // tapping syncOnAll stores "true" and shows the all-network mark.
        if (v == binding.syncOnWifi || v == binding.syncOnAll) {
            boolean allNet = v == binding.syncOnAll;
            PreferenceUtil.setSpData(this, SP_KEY_SYNC_ALL_NET, String.valueOf(allNet));
            updateSyncNet(allNet);
            return;
        }
        // Every remaining button needs a registered user. Otherwise the login check runs and
        // nothing else happens.
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            LoginHelp.getInstance().checkLogin(this);
            return;
        }
        if (v == binding.syncUpload) {
            // The dialog opens before the service starts and is closed only by the bus events
            // subscribed in onCreate.
            showDialog();
            SyncService.startPushAllSyncData(this, JZApp.getCurrentUserId());
        } else if (v == binding.syncPull) {
            // Re-pull asks for confirmation first. The dialog and the service start only on the
            // positive button, and cancelling does nothing.
            new JZAlertDialog(this)
                    .setMessage("将从云端重新拉取全部账单数据，确定继续吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            showDialog();
                            SyncService.startRePullAllData(getContext(), JZApp.getCurrentUserId());
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else if (v == binding.uploadLog) {
            // Log upload shows only a toast and no waiting dialog, so nothing here waits for it to
            // finish.
            SignatureService.startUploadLog(this, null, null);
            showToast("日志上传中");
        }
    }
}
