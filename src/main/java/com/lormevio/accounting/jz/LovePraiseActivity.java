/*
 * Shows the encouragement screen: on create it logs an analytics event, wires click handlers on
 * the rows and requests the about-us data, whose result fills the official-account text. Row
 * clicks open other screens, copy that text and offer to launch a chat app, open an app-market
 * page, start the share dialog, or run an update check that fetches the same endpoint again and
 * compares its version with the built-in one. The share dialog's choice is kept in mShareCycle so
 * that the share result delivered later to onActivityResult can pick its reaction.
 * onActivityResult also installs a downloaded package when request code 1 returns OK.
 */
package com.lormevio.accounting.jz;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.BuildConfig;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.ShareDialog;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.AboutUsData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.functions.Consumer;

import java.io.File;

/** 爱的鼓励（关于我们） */
public class LovePraiseActivity extends BaseActivity implements View.OnClickListener {
    private View mRootView;
    /**
     * Last about-us result from getDataFromNet; it stays null until an OK reply arrives, and
     * checkUpdate does not read it because it fetches its own copy.
     */
    private AboutUsData aboutUsData;
    /**
     * Set by the share dialog callback, true only when share id 3 was picked; onActivityResult
     * reads it to send a successful share to checkBeans instead of showing a toast.
     */
    private boolean mShareCycle;
    /**
     * When true, the next onResume shows a one-off toast and clears the flag, so the message
     * appears once per setting.
     */
    private boolean mShowGood;
    /**
     * Type key for clipOpenData, and the only type that method fills a message and button text
     * for.
     */
    public static final String TYPE_WXGZH="TYPE_WXGZH";

    @Override
    protected void onResume() {
        super.onResume();
        if(mShowGood){
            showToast("好评成功 +2天");
            mShowGood=false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_praise);
        JZSS.onEvent(getContext(), "belnorex_love", "爱的鼓励");
        initView();
        // Must run after initView, because initData looks up views under mRootView, which initView
        // assigns.
        getDataFromNet();
    }

    private void initView() {
        // Root container; every later ViewHolder.get lookup in this class searches under it.
        mRootView = findViewById(R.id.container);
        Toolbar toolbar = (Toolbar) ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewHolder.get(mRootView, R.id.check_version).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.about_us).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.tv_update_introduce).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.five_star_comment).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.share_app).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_next).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.wxgzh).setOnClickListener(this);
        TextView appVersion = (TextView) ViewHolder.get(mRootView, R.id.app_version);
        // The shown version is a fixed literal, and checkUpdate compares the server version
        // against the same literal.
        appVersion.setText(String.format("版本：%s", "5.1.5"));
        boolean longTail = BuildConfig.CONFIG_LONG_TAIL;
        // With the long-tail build flag set, the share row is removed from the layout (GONE), not
        // just hidden.
        ViewHolder.get(mRootView, R.id.share_app).setVisibility(longTail ? View.GONE : View.VISIBLE);
        if (BuildConfig.LogEnable) {
            // 快速连续点击图标 6 次，复制当前用户 ID
            ViewHolder.get(mRootView, R.id.app_icon).setOnClickListener(new View.OnClickListener() {
                int clickCount = 0;
                long lastClickTime = 0;

                @Override
                public void onClick(View v) {
                    long clickTime = System.currentTimeMillis();
                    // A tap within 200 ms of the previous one extends the run, otherwise the run
                    // restarts at 1; for example six taps 150 ms apart reach a count of 6 and copy
                    // the ID, while one 300 ms pause drops the count back to 1.
                    if (clickTime - lastClickTime < 200) {
                        ++clickCount;
                    } else {
                        clickCount = 1;
                    }
                    lastClickTime = clickTime;
                    // Uses >= rather than ==, so each further quick tap after the sixth shows the
                    // toast and copies again.
                    if (clickCount >= 6) {
                        showToast("用户ID：" + JZApp.getCurrentUserId() + "\n已复制到粘贴板");
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // getSystemService may return null, so the copy is skipped instead of
                        // crashing; the toast above is shown either way.
                        if (cm != null) {
                            cm.setPrimaryClip(ClipData.newPlainText("用户ID", JZApp.getCurrentUserId()));
                        }
                    }
                }
            });
        }

    }

    private void getDataFromNet() {
        // Offline, neither the request nor the progress dialog is started, so there is nothing to
        // dismiss.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        showDialog();
        addDisposable(JZApp.getJzNetApi().getDataAboutUs().compose(JZApp.<NetRes<AboutUsData>>workerSIOThreadChange()).subscribe(new Consumer<NetRes<AboutUsData>>() {
            @Override
            public void accept(NetRes<AboutUsData> res) throws Exception {
                // A non-OK reply leaves aboutUsData and the text view unchanged and tells the user
                // nothing; both consumers dismiss the progress dialog, so it closes on every
                // outcome.
                if (res.isResOk()) {
                    aboutUsData = res.getResult();
                    initData(aboutUsData);
                }
                dismissDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                log.e("getDataAboutUs failed->", throwable);
            }
        }));
    }

    private void initData(AboutUsData aboutUsData) {
        // An OK reply with a null result is ignored, so the text set in the layout stays.
        if(aboutUsData==null){
            return;
        }

        TextView wxgzh_text = (TextView) ViewHolder.get(mRootView, R.id.wxgzh_text);
        wxgzh_text.setText(aboutUsData.getWechatGzh());

    }

    @Override
    public void onClick(View v) {
        // Each case matches a view registered in initView; app_icon has its own listener and never
        // reaches this switch.
        switch (v.getId()) {
            case R.id.about_us:
                startActivity(AboutUsActivity.getStartIntent(this));
                break;
            case R.id.wxgzh:
                clipOpenData(TYPE_WXGZH);
                break;
            case R.id.check_version:
                // The check runs only while the row's text equals this label, so if that text is
                // changed in the layout the update check stops running.
                if ("检查更新".equals(((TextView) ViewHolder.get(mRootView, R.id.check_version)).getText().toString())) {
                    checkUpdate();
                }
                break;
            case R.id.tv_update_introduce:
                Intent intent = new Intent(this, UpdateIntroduceActivity.class);
                startActivity(intent);
                break;
            case R.id.five_star_comment:
                // startActivity throws when no app handles the market URI; the catch then shows
                // the not-installed toast and checkBeans is skipped.
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse("market://details?id=com.ttjz"));
                    startActivity(intent1);
                    checkBeans("3");
                } catch (Exception e) {
                    Toast.makeText(getContext(), "未安装应用市场!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.share_app:
                JZSS.onEvent(getContext(), "E2_aideguli_fenxiang", "我的-爱的鼓励-分享");
                new ShareDialog(getContext(), new ShareDialog.IClickShareListener() {
                    @Override
                    public void share(int shareId) {
                        // Overwritten on each choice in the dialog, so only the latest pick counts
                        // when the share result comes back.
                        mShareCycle = (shareId == 3);
                    }
                }, 0).show(this);
                break;
            case R.id.btn_next:
                JZSS.onEvent(getContext(), "E2_aideguli_dashang", "我的-爱的鼓励-打赏");
                Intent intent2 = new Intent(this, SupportUsActivity.class);
                startActivity(intent2);
                break;
        }
    }

    private void checkUpdate() {
        // Same guard as getDataFromNet: offline means no dialog and no request.
        if (!Utility.isNetworkConnected(this)) {
            showToast(R.string.network_not_connected);
            return;
        }
        //检查是否有新版本
        showDialog();
        addDisposable(JZApp.getJzNetApi().getDataAboutUs().compose(JZApp.<NetRes<AboutUsData>>workerSIOThreadChange()).subscribe(new Consumer<NetRes<AboutUsData>>() {
            @Override
            public void accept(NetRes<AboutUsData> res) throws Exception {
                // Dismissed first so that every branch below, including the early returns, leaves
                // no dialog open.
                dismissDialog();
                // A non-OK reply, a null result and a missing app block all report that the
                // current version is the latest, rather than an error.
                if (res.isResOk()) {
                    AboutUsData aboutUsData = res.getResult();
                    if (aboutUsData == null) {
                        showToast("您当前正在使用最新版本~");
                        return;
                    }

                    if (aboutUsData.getApp() == null) {
                        showToast("您当前正在使用最新版本~");
                        return;
                    }
                    AboutUsData.App app = aboutUsData.getApp();
                    String version = app.getAnum();
                    String desc = app.getContent();
                    String downloadUrl = app.getUrl();
                    // Compared number by number, e.g. "5.1.10" > "5.1.5". A null app number
                    // would throw here and reach the error consumer.
                    boolean newVersion = Utility.compareVersion(version, "5.1.5") > 0;
                    if (newVersion) {
                        showNewVersionDialog(version, desc, downloadUrl);
                    } else {
                        showToast("您当前正在使用最新版本~");
                    }
                }else {
                    showToast("您当前正在使用最新版本~");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                dismissDialog();
                // Any failure here is shown as no new version found, so the user sees no error
                // message.
                showToast("未发现新版本~");
                log.e("checkForUpdate failed!", throwable);
            }
        }));
    }

    private void showNewVersionDialog(final String newVersion, final String desc, final String apkUrl) {
        // Confirming starts the download service with the new version, description and URL, shows
        // a toast and closes the dialog; cancelling only closes it.
        JZAlertDialog alertDialog = new JZAlertDialog(this).setMessage("您当前版本过低，请升级到最新版本体验更多功能吧~").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadService.downloadNewApk(getContext(), newVersion, desc, apkUrl);
                showToast("后台下载中，稍后请点击安装新版本");
                dialog.dismiss();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK installs the package at the path saved under
        // SP_DOWNLOAD_APK_PATH.
        if (1 == requestCode) {
            if (resultCode == RESULT_OK) {
                String path = PreferenceUtil.getSpData(this, "SP_DOWNLOAD_APK_PATH", "");
                Utility.installApk(this, new File(path));
            }
        }
        // Every result, including request code 1, is also passed to ShareHelper, which reports the
        // share outcome through this callback.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            @Override
            public void onShareResult(int shareType, int result) {
                // Result 0 is success, 2 is error and 1 is cancel, as the toasts show; any other
                // value is only logged.
                if (result == 0) {
                    if(mShareCycle){
                        checkBeans("2");
                    }else {
                        Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                    }
                } else if (result == 2) {
                    Toast.makeText(getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if (result == 1) {
                    Toast.makeText(getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    log.e("share", "???????");
                }
            }
        });
        // Called after the local handling, so the base class sees the result last.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //预留
    private void checkBeans(String share) {
    }

    private void clipOpenData(final String type) {
        // Reads the view from the activity directly; its text is what initData set, or the layout
        // text if no data arrived.
        TextView wxgzh_text = (TextView) findViewById(R.id.wxgzh_text);
        String strTex = null;
        String openApp = null;
        ClipboardManager cm1 = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Callers must pass TYPE_WXGZH, as it is the only type that sets strTex, which the replace
        // call below dereferences.
        if (type.equals(LovePraiseActivity.TYPE_WXGZH)) {
            cm1.setPrimaryClip(ClipData.newPlainText("公众号", wxgzh_text.getText()));
            strTex = "已复制微信公众号\n记账小账，帮你打理好你的小家！";
            openApp = "打开微信";
        }
        // Swaps the fixed app name inside the message for the app_name string resource.
        String replace = strTex.replace("记账小账", getResources().getString(R.string.app_name));
        JZAlertDialog alertDialog = new JZAlertDialog(this).setMessage(replace).setPositiveButton(openApp, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    if (type.equals(LovePraiseActivity.TYPE_WXGZH)) {
                        // Any exception while launching, such as when no launch intent exists for
                        // that package, is caught and shown as the app not being installed.
                        startActivity(getPackageManager().getLaunchIntentForPackage("com.tencent.mm"));

                    }
                } catch (Exception e) {
                    showToast("未安装微信");
                }
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
