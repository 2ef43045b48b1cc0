/*
 * Shows a dialog-style screen that offers either to download a new APK or to install one already
 * downloaded, depending on the type extra set by startDownload or startInstall; any other type
 * finishes at once. The upgrade buttons either start DownloadService or run the install check. On
 * Android O and later, the check installs directly when the app may request package installs.
 * Otherwise it asks for REQUEST_INSTALL_PACKAGES through DAVPermUtils and, if refused, opens the
 * unknown-sources settings screen, trying again when that screen returns. With the force extra,
 * only the force button is visible and back press calls exit().
 */
package com.lormevio.accounting.jz;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.taldevan.wdsyncer.utils.DAVPermUtils;

import java.io.File;

public class NotifyUpdateApkActivity extends BaseActivity implements View.OnClickListener {

    private static final String PARAM_TYPE = "PARAM_TYPE";
    private static final String PARAM_VERSION = "PARAM_VERSION";
    private static final String PARAM_UPDATE_DESC = "PARAM_UPDATE_DESC";
    private static final String PARAM_APK_POSITION = "PARAM_APK_POSITION";
    private static final String PARAM_FORCE = "PARAM_FORCE";
    private static final String TYPE_DOWNLOAD_APK = "TYPE_DOWNLOAD_APK";
    private static final String TYPE_INSTALL_APK = "TYPE_INSTALL_APK";
    /**
     * Request code for the unknown-sources settings screen, matched in onActivityResult.
     */
    private static final int REQ_GET_UNKNOWN_APP = 1367;

    private TextView message;
    private TextView mUpgrade;
    /**
     * Set only in initDownload, so for the install type it stays false and back press simply
     * finishes.
     */
    private boolean force;

    /**
     * Builds the Intent but does not start it. No force extra is added, so an install screen can
     * always be dismissed.
     */
    public static Intent startInstall(Context context, String version, String updateDesc, String apkPosition) {
        Intent intent = new Intent(context, NotifyUpdateApkActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_INSTALL_APK);
        intent.putExtra(PARAM_VERSION, version);
        intent.putExtra(PARAM_UPDATE_DESC, updateDesc);
        intent.putExtra(PARAM_APK_POSITION, apkPosition);
        return intent;
    }

    /**
     * The force flag decides which buttons initDownload shows and whether back press calls exit().
     */
    public static Intent startDownload(Context context, String version, String updateDesc, String apkPosition, boolean force) {
        Intent intent = new Intent(context, NotifyUpdateApkActivity.class);
        intent.putExtra(PARAM_TYPE, TYPE_DOWNLOAD_APK);
        intent.putExtra(PARAM_UPDATE_DESC, updateDesc);
        intent.putExtra(PARAM_VERSION, version);
        intent.putExtra(PARAM_APK_POSITION, apkPosition);
        intent.putExtra(PARAM_FORCE, force);
        return intent;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_update);

        message = (TextView) findViewById(R.id.message_txt);
        mUpgrade = (TextView) findViewById(R.id.tv_upgrade);
        // This type string is read again on each click to decide between downloading and
        // installing.
        String type = getIntent().getStringExtra(PARAM_TYPE);
        if (TYPE_DOWNLOAD_APK.equals(type)) {
            initDownload();
        } else if (TYPE_INSTALL_APK.equals(type)) {
            initInstall();
        } else {
            // finish() does not end onCreate, so the click listeners below are still registered.
            finish();
        }

        // All three ids are wired up whatever the type. Views hidden by initDownload simply cannot
        // be tapped.
        setViewClickListeners(R.id.tv_upgrade, R.id.tv_cancel, R.id.tv_force_upgrade);
    }

    private void initDownload() {
        LinearLayout container = (LinearLayout) findViewById(R.id.ll_container);
        View lineView = findViewById(R.id.view_line);
        TextView tvForceUpgrade = (TextView) findViewById(R.id.tv_force_upgrade);
        String updateDesc = getIntent().getStringExtra(PARAM_UPDATE_DESC);
        message.setText(updateDesc);
        force = getIntent().getBooleanExtra(PARAM_FORCE, false);

        // In force mode the cancel container and its divider are hidden, so the force button is
        // the only way out other than back press.
        if (force) {
            tvForceUpgrade.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            tvForceUpgrade.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    private void initInstall() {

        // Builds the message from a header, an optional version and an optional description. In
        // the description, semicolons become line breaks, so "fix A;fix B" shows as two lines.
        StringBuilder builder = new StringBuilder("已下载好新版本安装包，是否安装\n\n");
        final String version = getIntent().getStringExtra(PARAM_VERSION);
        final String updateDesc = getIntent().getStringExtra(PARAM_UPDATE_DESC);

        if (!TextUtils.isEmpty(version))
            builder.append("版本：").append(version);

        if (!TextUtils.isEmpty(updateDesc))
            builder.append("更新说明：\n").append(updateDesc.replace(";", "\n"));
        message.setText(builder);

        // Relabels the shared upgrade button for the install case.
        mUpgrade.setText("立即安装");
    }

    @Override
    public void onClick(View v) {
        // Exit the app after starting the download when a forced update newer than this build is pending
        boolean doForceUpgrade = PreferenceUtil.getSpBoolean(this, "forceUpdate", true) && Utility.compareVersion("5.1.5", PreferenceUtil.getSpData(getApplicationContext(), "forceUpdateVer")) < 0;
        // Both the force and the normal upgrade buttons fall through to the same branch below.
        String type = getIntent().getStringExtra(PARAM_TYPE);
        switch (v.getId()) {
            case R.id.tv_force_upgrade:
            case R.id.tv_upgrade:
                if (TYPE_DOWNLOAD_APK.equals(type)) {
                    // The version check compares number by number, so "5.1.9" and "5.1.10" both
                    // count as newer than "5.1.5".
                    doDownloadApk(doForceUpgrade);
                } else if (TYPE_INSTALL_APK.equals(type)) {
                    checkAndInstallApk();
                } else {
                    finish();
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    private void checkAndInstallApk() {
        // A missing or empty path closes the screen without trying to install.
        final String apkPostion = getIntent().getStringExtra(PARAM_APK_POSITION);
        if (TextUtils.isEmpty(apkPostion)) {
            finish();
        } else {
            // Below Android O there is no install-permission check, so the APK is installed
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    Utility.installApk(getActivity(), new File(apkPostion));
                } else {
                    DAVPermUtils.getInstance().checkPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, new DAVPermUtils.IPermissionsResult() {
                        @Override
                        public void passPermissions() {
                            // Reads the path again from the Intent, because this callback may run
                            // after a separate permission round.
                            final String apkPostion = getIntent().getStringExtra(PARAM_APK_POSITION);
                            Utility.installApk(getContext(), new File(apkPostion));
                        }

                        @Override
                        public void forbidPermissions() {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                // The result code is ignored. onActivityResult simply reruns
                                // checkAndInstallApk, which checks canRequestPackageInstalls again
                                // and asks again if it is still not allowed.
                                startActivityForResult(intent, REQ_GET_UNKNOWN_APP);
                            }
                        }
                    });
                }
            } else {
                Utility.installApk(getContext(), new File(apkPostion));
            }
        }
    }

    private void doDownloadApk(boolean doForceUpgrade) {
        // Hands the version, description and APK position from the Intent to DownloadService, then
        // shows a toast telling the user to wait.
        DownloadService.downloadNewApk(this, getIntent().getStringExtra(PARAM_VERSION), getIntent().getStringExtra(PARAM_UPDATE_DESC), getIntent().getStringExtra(PARAM_APK_POSITION));
        showToast("后台下载中，请稍后点击安装....");
        // doForceUpgrade comes from the preferences read in onClick, not from the force field, so
        // it can end the app even when the screen was not opened in force mode.
        if (doForceUpgrade) {
            exit();
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissons, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissons, grantResults);
        // Forwards the results so that DAVPermUtils can call passPermissions or forbidPermissions.
        DAVPermUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissons, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_GET_UNKNOWN_APP) {
            checkAndInstallApk();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen first; in force mode exit() then follows.
        super.onBackPressed();
        if (force)
            exit();
    }
}
