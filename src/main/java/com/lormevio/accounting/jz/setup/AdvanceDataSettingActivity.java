/*
 * Settings screen that lists the data-management entries and routes each tap to another screen or
 * action. onCreate sets up the toolbar, registers the entry clicks, then asks the server whether
 * to show the network backup row. Each click logs an analytics event first and then routes. Most
 * routes first check for a registered user (offering a login dialog) and/or network connectivity.
 * The fix-data entry instead obtains storage permission and then copies the database to a file and
 * shares it.
 */
package com.lormevio.accounting.jz.setup;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.BuildInfo;
import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipDataRecoverActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.NativShareUtils;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.lormevio.accounting.vm.webdav.WriterDBUtils;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.taldevan.wdsyncer.utils.DavFileDirCreate;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class AdvanceDataSettingActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Builds the explicit intent callers use to open this screen; it carries no extras.
     */
    public static Intent getStartIntent(Context context) {

        return new Intent(context, AdvanceDataSettingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advancedata_setting);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        setToolbarTitleCenter(toolbar);

        // initView must run after setContentView because it looks up the entry views.
        // getNetBackiShow then starts an asynchronous check, so the network backup row keeps the
        // visibility the layout gives it until the reply arrives.
        initView();

        getNetBackiShow();

    }

    /**
     * 是否展示网络备份功能展示
     */
    private void getNetBackiShow() {

        // Both views are held as finals so the observer callbacks can toggle them once the request
        // finishes.
        final RelativeLayout NetWork_backup = (RelativeLayout) findViewById(R.id.NetWork_backup);
        final View davLine = findViewById(R.id.davLine);

        String channel = Utility.getUmengSourceMsg(JZApp.getAppContext()).getUmengChannel();
        // The request runs on the IO scheduler and its result is observed on the main thread,
        // where the visibility changes are made. The second argument joins a fixed prefix with the
        // install channel.
        JZApp.getJzNetApi().shildLogin("clbk", "com.ttjz" + channel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<NetRes>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(NetRes netRes) {
                if (netRes.isResOk()) {
                    // A null result defaults to "0", which hides the row. Both "1" and "1.0" count
                    // as enabled because a numeric one may print either way: a Double 1.0 yields
                    // "1.0" and shows the row, while "0" or "2" hide it.
                    String result = "0";
                    if (netRes.getResult() != null) {
                        result = netRes.getResult().toString();
                    }

                    if (result.equals("1") || result.equals("1.0")) {
                        NetWork_backup.setVisibility(View.VISIBLE);
                        davLine.setVisibility(View.VISIBLE);
                    } else {
                        NetWork_backup.setVisibility(View.GONE);
                        davLine.setVisibility(View.GONE);
                    }
                } else {
                    // A response that is not OK hides the row and its divider.
                    NetWork_backup.setVisibility(View.GONE);
                    davLine.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request, unlike a negative answer, leaves the row and divider visible.
                NetWork_backup.setVisibility(View.VISIBLE);
                davLine.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initView() {
        // Makes this activity the click handler for all seven entries, which onClick then routes
        // by view id.
        setViewClickListeners(R.id.data_clean, R.id.recycle_bin, R.id.data_sync, R.id.NetWork_backup, R.id.data_merge, R.id.fixdata_merge, R.id.data_recover);
        long installTime = Utility.getInstallTimeMillis(this);
        // The fix-data entry is hidden whenever the value from getInstallTimeMillis exceeds
        // 3,600,000; for instance 5,000,000 hides it and 1,000,000 keeps it.
        if (installTime > 3600000) {
            findViewById(R.id.fixdata_merge).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case logs its analytics event before routing, so the event fires even when a later
        // login or network check blocks the navigation.
        switch (v.getId()) {
            case R.id.data_clean:
                JZSS.onEvent(AdvanceDataSettingActivity.this, "E2_shezhi_shujuqingli", "我的-设置—数据清理");
                startActivity(new Intent(AdvanceDataSettingActivity.this, DataCleanActivity.class));
                break;
            case R.id.recycle_bin:
                JZSS.onEvent(getContext(), "E2_shezhi_huishouzhan", "我的-设置—回收站");
                gotoRecycleBin();
                break;
            case R.id.data_sync:
                JZSS.onEvent(AdvanceDataSettingActivity.this, "E2_shezhi_shujutongbu", "我的-设置—数据同步");
                gotoDataSync();
                break;
            case R.id.data_merge:
                JZSS.onEvent(AdvanceDataSettingActivity.this, "E2_shezhi_shujuqianyi", "我的-设置—数据迁移");
                goDataMerge();
                break;
            case R.id.data_recover:
                //数据恢复
                JZSS.onEvent(getContext(), "E2_shezhi_huifudata", "我的-设置—数据恢复");
                goRecoverData();
                break;
            case R.id.NetWork_backup:
                JZSS.onEvent(getContext(), "E2_shezhi_huishouzhan", "我的-设置—数据备份");
                // Unregistered users get a login prompt instead of the backup screen; the positive
                // button hands off to LoginHelp and the negative one only dismisses.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    new JZAlertDialog(getActivity())
                            .setMessage("亲，登录后才能恢复数据哦")
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LoginHelp.getInstance().checkLogin(getContext(), 0);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                    break;
                } else {
                    startActivity(new Intent(getContext(), NetWorkBackUpActivity.class));
                }
                break;
            case R.id.fixdata_merge:
                // On Android 11 and later, all-files access is checked first. Without it, the user
                // is sent to the system settings page for this package, and no export runs in that
                // branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (!Environment.isExternalStorageManager()) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 0);
                    } else {
                        // Even with all-files access, the runtime storage permissions are still
                        // requested through DAVPermUtils. Only passPermissions does work; a
                        // refusal reaches an empty forbidPermissions.
                        DAVPermUtils.getInstance().checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new DAVPermUtils.IPermissionsResult() {
                            @Override
                            public void passPermissions() {
                                // Directories are created first, then the database is copied under
                                // a fixed file name. Sharing happens only if backupDBFile returns
                                // true, using that name under the folder path from
                                // DavFileDirCreate.
                                DavFileDirCreate.getInstance().createDirs(AdvanceDataSettingActivity.this);
                                String srcName = "AND_5.1.5_android.db";
                                if (WriterDBUtils.backupDBFile(srcName)) {
                                    File file = new File(DavFileDirCreate.getInstance().getFoldPath() + "/" + srcName);
                                    NativShareUtils.shareFile(AdvanceDataSettingActivity.this, file);
                                }
                            }

                            @Override
                            public void forbidPermissions() {

                            }
                        });

                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {    //6.0才用动态权限
                    DAVPermUtils.getInstance().checkPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new DAVPermUtils.IPermissionsResult() {
                        @Override
                        public void passPermissions() {
                            DavFileDirCreate.getInstance().createDirs(AdvanceDataSettingActivity.this);
                            String srcName = "AND_5.1.5_android.db";
                            if (WriterDBUtils.backupDBFile(srcName)) {
                                File file = new File(DavFileDirCreate.getInstance().getFoldPath() + "/" + srcName);
                                NativShareUtils.shareFile(AdvanceDataSettingActivity.this, file);
                            }
                        }

                        @Override
                        public void forbidPermissions() {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Login is checked before connectivity, so an unregistered user who is offline sees the login
     * dialog rather than the network toast.
     */
    private void gotoDataExport() {
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            new JZAlertDialog(getActivity())
                    .setMessage("亲，登录后才能导出哦")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginHelp.getInstance().checkLogin(getContext(), 0);
                        }
                    })
                    .setNegativeButton("暂不导出", null)
                    .show();
        } else if (!Utility.isNetworkConnected(this)) {
            showToast("网络不可用，请检查网络连接");
        } else {
            startActivity(new Intent(getContext(), DataExportActivity.class));
        }
    }

    private void goRecoverData() {
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            new JZAlertDialog(getActivity())
                    .setMessage("亲，登录后才能恢复数据哦")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginHelp.getInstance().checkLogin(getContext(), 0);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            startActivity(new Intent(getContext(), VipDataRecoverActivity.class));
        }
    }


    private void gotoRecycleBin() {
        // The login requirement is skipped when BuildInfo.LogEnable is true, so such builds open
        // the recycle bin without a registered user.
        if (!BuildInfo.LogEnable && !JZApp.getCurrentUser().isUserRegistered()) {
            new JZAlertDialog(getActivity())
                    .setMessage("亲，登录后才能使用回收站功能哦")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // An extra analytics event records that the login was started from the
                            // recycle bin prompt.
                            JZSS.onEvent(getContext(), "recyclebin_tologin", "回收站去登陆");
                            LoginHelp.getInstance().checkLogin(getContext(), 0);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        } else {
            startActivity(new Intent(getContext(), RecycleBinActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        super.onDestroy();
    }


    private void gotoDataSync() {
        // Sync needs only connectivity, not a registered user.
        if (!Utility.isNetworkConnected(this)) {
            showToast("网络不可用，请检查网络连接");
        } else {
            startActivity(new Intent(getContext(), DataSyncActivity.class));
        }
    }

    private void goDataMerge() {
        // Same order as export: login first, then network, then MergeTypeActivity.
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            new JZAlertDialog(getActivity())
                    .setMessage("亲，登录后才能迁移数据哦")
                    .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LoginHelp.getInstance().checkLogin(getContext(), 0);
                        }
                    })
                    .setNegativeButton("暂不迁移", null)
                    .show();
        } else if (!Utility.isNetworkConnected(this)) {
            showToast("网络不可用，请检查网络连接");
        } else {
            startActivity(new Intent(getContext(), MergeTypeActivity.class));
        }
    }
}
