/*
 * Wraps runtime permission requests behind one shared instance. checkPermissions stores the
 * activity and listener, shows a privacy consent dialog when the stored preference asks for it,
 * then requests the permissions through XXPermissions and reports the outcome through
 * IPermissionsResult. Result callbacks clear the stored activity and listener, so each request
 * holds those fields only until it finishes. A second private request path and a settings dialog
 * use the same fields but work through the platform permission API.
 */
package com.taldevan.wdsyncer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permiss.PermissionInterceptor;
import com.jz.base_api.PreferenceUtil;
import com.jz.base_api.ReloadSecretAlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装的权限请求
 */
public class DAVPermUtils {

    private final int mRequestCode = 100;//权限请求码

    /**
     * Listener of the request in progress, cleared together with mContext when a result arrives or
     * consent is refused.
     */
    private IPermissionsResult mPermissionsResult;
    /**
     * Strong reference to the requesting activity, set by checkPermissions and nulled by the
     * result callbacks, the consent refusal and cancelPermissionDialog.
     */
    private Activity mContext;
    AlertDialog mPermissionDialog;
    public static String PRIVACY = "privacy_agree";

    public static boolean showSystemSetting = true;//是否支持显示系统设置权限设置窗口跳转
    private WeakReference<Activity> activityRef = null;
    /**
     * Created eagerly with the class, so every caller shares one instance, and a new
     * checkPermissions call overwrites the activity and listener of any request still pending.
     */
    private static DAVPermUtils permissionsUtils = new DAVPermUtils();

    private DAVPermUtils() {
    }

    public static DAVPermUtils getInstance() {
        return permissionsUtils;
    }


    /**
     * 判断是否有某项权限
     */
    public static boolean checkHasPermissions(Context context, String... permissions) {
        return XXPermissions.isGranted(context, permissions);
    }

    /**
     * 获取权限集中需要申请的权限
     */
    public void checkPermissions(@NonNull Activity context, @NonNull String[] permissions, @NonNull IPermissionsResult listener) {
        // The WeakReference is read back at once, so mContext holds the activity strongly until a
        // callback clears it.
        activityRef = new WeakReference<>(context);
        mContext = activityRef.get();
        if (mContext == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }
        mPermissionsResult = listener;

        // An unset key yields 0, so a first call requests the permissions directly. Only a stored
        // -1 shows the consent dialog: 0 or 1 skip it.
        int currentSettingVersion = PreferenceUtil.getSpInt(mContext, PRIVACY, 0);
        if (currentSettingVersion == -1) {
            // 同意隐私政策
            new ReloadSecretAlertDialog(mContext)
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PreferenceUtil.setSpInt(mContext, PRIVACY, 1);
                            requestPremesstions(permissions, listener);
                        }
                    }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Refusing stores -1 again, so the dialog returns on the next call, and drops
                    // the activity and listener without calling either listener method.
                    PreferenceUtil.setSpInt(mContext, PRIVACY, -1);
                    mContext = null;
                    mPermissionsResult = null;
                }
            }).show();
        } else {
            requestPremesstions(permissions, listener);
        }

    }

    /**
     * @param permissions
     * @param listener    申请权限(通过XXPermissions方式）
     */
    private void requestPremesstions(@NonNull String[] permissions, @NonNull IPermissionsResult listener) {
        try {
            // Uses the mContext stored by checkPermissions; if the request throws, the exception
            // is only logged and the listener gets no answer.
            XXPermissions.with(mContext)
                    .permission(permissions)
                    .interceptor(new PermissionInterceptor())
                    .request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // The shared fields are cleared before notifying, so a listener that
                            // starts a new check keeps the fields it just set.
                            mContext = null;
                            mPermissionsResult = null;
                            // A partial grant counts as refusal: with three permissions requested
                            // and two granted, all is false and forbidPermissions runs.
                            if (all) {
                                listener.passPermissions();
                            } else {
                                listener.forbidPermissions();
                            }
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions, boolean never) {
                            // With three requested and all three denied the sizes match and
                            // forbidPermissions runs; with one of three denied, 1 differs from 3
                            // and nothing is sent from here.
                            mContext = null;
                            mPermissionsResult = null;
                            // A partial grant was already reported from onGranted.
                            if (deniedPermissions.size() == permissions.length) {
                                listener.forbidPermissions();
                            }
                        }
                    });
        } catch (Exception exc) {
            Log.d("DAVPermUtils   ", "requestPremesstions: " + exc.getMessage());
        }
    }

    /**
     * 申请权限(通过Android原生方式）
     *
     * @param permissions
     * @param listener
     */
    private void requestPremesstions(@NonNull String[] permissions, @NonNull IPermissionsResult listener, int requestCode) {
        if (mContext == null) {
            throw new IllegalArgumentException("Can't check requestPremesstions for null context");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> mPermissionList = new ArrayList<>();//添加需要申请的权限
            for (int i = 0; i < permissions.length; i++) {
                if (mContext.checkSelfPermission(permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.size() > 0) {//有权限没有通过，需要申请
                // On this path the user's answer goes to the activity's
                // onRequestPermissionsResult, and the listener is not called from this method.
                ActivityCompat.requestPermissions(mContext, permissions, mRequestCode);
            } else {
                //说明权限都已经通过，可以做你想做的事情去
                listener.passPermissions();
            }

        } else {
            listener.passPermissions();
        }
    }


    /**
     * 请求权限结果，对应Activity中onRequestPermissionsResult()方法。
     * <p>
     * 注意：没用了
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 系统请求权限回调
     */
    public interface IPermissionsResult {
        void passPermissions();//通过

        void forbidPermissions();//拒绝
    }

    /**
     * 从权限设置界面返回时提示
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1025) {
            Toast.makeText(mContext, "检测到你刚刚从权限设置界面返回回来", Toast.LENGTH_SHORT).show();
        }
    }

    private void showSystemPermissionsSettingDialog(Context context) {
        // Built once, so its buttons keep the context from that first build until
        // cancelPermissionDialog discards the dialog.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(context)
                    .setMessage("已禁用权限，请手动授予")
                    .setPositiveButton("设置", (dialog, which) -> {
                        cancelPermissionDialog();
                        // 打开系统设置
                        DavSetPermissionUtil.gotoPermission(context);

                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        cancelPermissionDialog();

                        if (mPermissionsResult != null) {
                            mPermissionsResult.forbidPermissions();
                            mContext = null;
                        }

                    }).create();
        }

        mPermissionDialog.show();
    }

    /**
     * 关闭窗口
     */
    private void cancelPermissionDialog() {

        // Nulling the dialog makes the next show build a fresh one bound to the new context.
        if (mPermissionDialog != null) {
            mPermissionDialog.cancel();
            mPermissionDialog = null;
        }

        if (mContext != null) {
            mContext = null;
        }
    }

}
