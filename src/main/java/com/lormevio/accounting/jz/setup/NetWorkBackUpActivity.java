/*
 * Screen for WebDAV backup with four rows: configure, back up, manage files and reload. Each tap
 * records its view id in currentid and goes through checkPermission. On Android 11 and later,
 * all-files access is required, and without it the user is sent to system settings. When access is
 * in place, or on Android 6 to 10, requestPermission asks for storage permissions. On success it
 * creates the working directories, requires a registered user, and opens the dialog that matches
 * currentid. The three data actions need syncConfig.canLogin(); checkDavConfig rebuilds syncConfig
 * and the status label at creation and whenever the configuration dialog closes.
 */
package com.lormevio.accounting.jz.setup;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.lormevio.accounting.vm.webdav.DavBackUpDialog;
import com.lormevio.accounting.vm.webdav.DavManageDialog;
import com.lormevio.accounting.vm.webdav.DavSelectFilesDialog;
import com.taldevan.wdsyncer.SyncConfig;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.taldevan.wdsyncer.utils.DavFileDirCreate;

public class NetWorkBackUpActivity extends BaseActivity implements View.OnClickListener {
    private String[] permissionArr = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Identifies the return from the all-files access settings screen in onActivityResult.
     */
    private static final int REQUEST_CODE = 0x400;
    /**
     * Kept in a field because the permission result comes back through a callback, which must
     * still know which row was tapped.
     */
    private int currentid;
    private SyncConfig syncConfig;
    private TextView davConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_work_back_up);
        Toolbar toolbar = findViewById(com.lormevio.accounting.R.id.toolbar);
        davConfig = findViewById(com.lormevio.accounting.R.id.davConfig);
        setSupportActionBar(toolbar);
        findViewById(R.id.webdav_sync_setting).setOnClickListener(this);
        findViewById(R.id.webdav_sync).setOnClickListener(this);
        findViewById(R.id.webdav_file_manage).setOnClickListener(this);
        findViewById(R.id.webdav_sync_reload).setOnClickListener(this);
        checkDavConfig();
    }

    @Override
    public void onClick(View v) {
        currentid = v.getId();
        switch (v.getId()) {
            case R.id.webdav_sync_setting:
                checkPermission(R.id.webdav_sync_setting);
                break;
            case R.id.webdav_sync:
                checkPermission(R.id.webdav_sync);
                break;
            case R.id.webdav_file_manage:
                checkPermission(R.id.webdav_file_manage);
                break;
            case R.id.webdav_sync_reload:
                checkPermission(R.id.webdav_sync_reload);
                break;
        }
    }

    /**
     * Runs the tapped action only after DAVPermUtils reports the storage permissions as granted;
     * otherwise it just shows a toast.
     */
    private void requestPermission() {
        DAVPermUtils.getInstance().checkPermissions(this, permissionArr, new DAVPermUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                DavFileDirCreate.getInstance().createDirs(NetWorkBackUpActivity.this);
                DavFileDirCreate.getInstance().createTempDirs(NetWorkBackUpActivity.this);
                // An unregistered user is only sent to login, and the tapped action is not resumed
                // afterwards.
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    LoginHelp.getInstance().checkLogin(getActivity(), 0);
                } else {
                    switch (currentid) {
                        case R.id.webdav_sync_setting:
                            DavManageDialog davManageDialog = new DavManageDialog(NetWorkBackUpActivity.this);
                            davManageDialog.show();
                            JZSS.onEvent(getContext(), "Cloud_Storage_Entrance", "第三方备份_配置入口");
                            // Closing the dialog re-runs checkDavConfig, so the label and the
                            // canLogin checks reflect any settings just saved.
                            davManageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    checkDavConfig();
                                }
                            });
                            break;
                        case R.id.webdav_sync:
                            // Back up, manage and reload all share this gate; without a usable
                            // configuration they only show a toast.
                            if (syncConfig.canLogin()) {
                                new DavBackUpDialog(NetWorkBackUpActivity.this).show();
                            } else {
                                Toast.makeText(mActivity, "请完成WebDav配置", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.webdav_file_manage:
                            if (syncConfig.canLogin()) {
                                // The second argument is 0 for the manage row and 1 for the reload
                                // row.
                                new DavSelectFilesDialog(NetWorkBackUpActivity.this, 0).show();
                            } else {
                                Toast.makeText(mActivity, "请完成WebDav配置", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case R.id.webdav_sync_reload:
                            if (syncConfig.canLogin()) {
                                new DavSelectFilesDialog(NetWorkBackUpActivity.this, 1).show();
                            } else {
                                Toast.makeText(mActivity, "请完成WebDav配置", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            }

            @Override
            public void forbidPermissions() {
                Toast.makeText(mActivity, "没有读取权限，网盘备份功能无法使用！", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The argument duplicates the currentid field already set in onClick. Below Android 6 neither
     * branch calls requestPermission, so a tap does nothing.
     */
    private void checkPermission(int currentid) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //Android 11
            if (Environment.isExternalStorageManager()) {
                requestPermission();
            } else {
                // Opens this app's all-files access page in settings. Returning from it does not
                // run the tapped action; the user must tap the row again.
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            }
        } else {//Android 11 以下
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only reports whether all-files access was granted.
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    showToast("存储权限获取成功");
                } else {
                    showToast("存储权限获取失败");
                }
            }
        }

    }

    /**
     * Creates a fresh SyncConfig on each call so later canLogin checks see the stored values.
     */
    private void checkDavConfig() {
        syncConfig = new SyncConfig(this);
        if (syncConfig.canLogin()) {
            davConfig.setText("已配置");
            //存储基础配置
            SyncConfig config = new SyncConfig(this);
            // Writes the stored server, password and account back to themselves, then records the
            // app name from resources.
            config.setServerUrl(config.getServerUrl());
            config.setPassWord(config.getPassWord());
            config.setUserAccount(config.getUserAccount());
            config.setAppName(getResources().getString(R.string.app_name));

        } else {
            davConfig.setText("未配置");
        }
    }

}
