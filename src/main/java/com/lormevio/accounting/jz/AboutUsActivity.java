/*
 * Shows the about screen. The app's name, icon and a fixed version string are filled in at once,
 * and the about-us data is then fetched to fill the WeChat, QQ and email contact texts. The same
 * request serves the version check, which compares the returned version with "5.1.5" and offers a
 * download dialog when the server's is higher. Tapping a contact row copies its text to the
 * clipboard and offers to open WeChat, QQ or a mail composer; the remaining rows open web pages.
 * The three contact fields are shared state: they stay null until initData runs with non-null
 * data, and clipOpenData does nothing until then.
 */
package com.lormevio.accounting.jz;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.AboutUsData;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

/**
 * 关于我们
 * */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Container through which the toolbar and contact views are looked up with ViewHolder.
     */
    private View mRootView;
    /**
     * Contact text views. They are bound only in initData, so they are null whenever the data
     * failed to load or came back null.
     */
    private TextView weixinqun;
    private TextView qqqun;
    private TextView emailText;

    /**
     * Builds an explicit intent for this screen; the caller has to start it.
     */
    public static Intent getStartIntent(Context context){
        return new Intent(context,AboutUsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Views are bound before the request starts, because initData reads mRootView when the
        // result arrives.
        initView();
        getDataFromNet();
    }

    private void initView(){
        mRootView = findViewById(R.id.container);
        Toolbar toolbar = ViewHolder.get(mRootView,R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        JZImageView appIcon = findViewById(R.id.app_icon);
        TextView appName = findViewById(R.id.app_name);
        TextView appVersion = findViewById(R.id.app_version);
        ApplicationInfo info = getApplicationInfo();
        Drawable icon = getPackageManager().getApplicationIcon(info);
        // A labelRes of 0 means the label was set as plain text and not as a string resource, so
        // nonLocalizedLabel is read instead.
        int labelRes = info.labelRes;
        String name;
        if(labelRes == 0){
            name = info.nonLocalizedLabel.toString();
        }else {
            name = getString(labelRes);
        }
        appName.setText(name);
        appIcon.setImageDrawable(icon);
        // The displayed version is a fixed string, the same value checkUpdate compares against.
        appVersion.setText(String.format("版本：%s", "5.1.5"));
        // The ids registered here are the cases that onClick switches on.
        setViewClickListeners(R.id.check_version,R.id.qq,R.id.weixin,R.id.email,R.id.user_protocol,R.id.team_intro,R.id.help,
                R.id.personal_message_collect,R.id.third_message_collect);
    }

    private void getDataFromNet(){
        // When offline, only a toast is shown and the contact fields stay null, so the copy rows
        // do nothing.
        if(!Utility.isNetworkConnected(this)){
            showToast(R.string.network_not_connected);
            return;
        }
        // The progress dialog is dismissed in both the success and the error consumer, so it
        // closes whatever the outcome.
        showDialog();
        addDisposable(JZApp.getJzNetApi().getDataAboutUs()
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<AboutUsData>>() {
                    @Override
                    public void accept(NetRes<AboutUsData> aboutUsDataNetRes) throws Exception {
                        // A response that is not ok is dropped silently and the contact views stay
                        // unbound, but the dialog is still dismissed below.
                        if(aboutUsDataNetRes.isResOk()){
                            AboutUsData dataBean = aboutUsDataNetRes.getResult();
                            initData(dataBean);
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast(R.string.network_not_connected);
                        log.e("getDataAboutUs failed!",throwable);
                    }
                }));
    }

    /**
     * Binds the three contact views and fills each one from the server data, using a built-in
     * default for any field that is empty. For example, an empty mail value shows the default
     * address. Null data only shows the network toast and leaves the fields null.
     */
    private void initData(AboutUsData data){
        if(data == null){
            showToast(R.string.network_not_connected);
            return;
        }
        qqqun = ViewHolder.get(mRootView,R.id.qq_text);
        weixinqun = ViewHolder.get(mRootView,R.id.weixin_text);
        emailText = ViewHolder.get(mRootView, R.id.email_texts);

        weixinqun.setText(TextUtils.isEmpty(data.getWechat_group_vip())?"service_wechat01":data.getWechat_group_vip());
        qqqun.setText(TextUtils.isEmpty(data.getQQGroup())?"123456789":data.getQQGroup());
        emailText.setText(TextUtils.isEmpty(data.getMail())?"123456789@mail.example":data.getMail());
    }


    @Override
    public void onClick(View v) {
        // Each contact row logs an event through JZSS and then calls clipOpenData with its type: 0
        // for WeChat, 1 for QQ and 2 for email.
        switch (v.getId()){
            case R.id.qq:
                JZSS.onEvent(mActivity,"aboutus_qq_group","我的-联系我们-QQ群");
                clipOpenData(1);
                break;
            case R.id.weixin:
                JZSS.onEvent(mActivity,"aboutus_weixin_group","我的-联系我们-微信群");
                clipOpenData(0);
                break;
            case R.id.email:
                JZSS.onEvent(mActivity,"aboutus_email","我的-联系我们-邮箱");
                clipOpenData(2);
                break;
            case R.id.help:
                JZSS.onEvent(mActivity,"E1_help","我的-关于我们-帮助与反馈");
                Utility.gotoWeb(this,"常见问题",Config.URL_SHARE_HELP);
                break;
            case R.id.user_protocol:
                // The privacy page URL carries the company name from the source info and the app
                // name as query parameters.
                String appName = JZApp.getAppContext().getResources().getString(R.string.app_name);
                Utility.SourceMsg msgSource = Utility.getUmengSourceMsg(getContext());
                String companyName = TextUtils.isEmpty("") ? msgSource.getAppCompany() : "";
                Utility.gotoWeb(this, "隐私政策", getString(R.string.URL_ABOUT_PRIVACY) + "?companyName=" + companyName + "&appName=" + appName);
                break;
            case R.id.team_intro:
                // Builds the same two query parameters as the privacy case, this time inline, for
                // the agreement page.
                Utility.gotoWeb(this,"用户协议",getString(R.string.URL_AGREEMENT) + "?companyName=" + Utility.getUmengSourceMsg(getContext()).getAppCompany() + "&appName=" + JZApp.getAppContext().getResources().getString(R.string.app_name));
                break;
            case R.id.check_version:
                // The update check runs only while the row still shows the label "检查更新"; with any
                // other text the tap does nothing.
                String checkText = ((TextView)ViewHolder.get(mRootView,R.id.check_version)).getText().toString();
                if ("检查更新".equals(checkText)){
                    checkUpdate();
                }
                break;
            case R.id.personal_message_collect:
                // A hand-built ToolBean with isNeedlogin false lets jumpPageByScheme open this
                // fixed page without asking the user to log in.
                StartAdData.ToolBean bean = new StartAdData.ToolBean();
                bean.url = "https://h5.app.example/information/user/home?appName=记账小账&appType=2";
                bean.isNeedlogin = false;
                Utility.jumpPageByScheme(this,bean);
                break;
            case R.id.third_message_collect:
                // Same pattern as the personal-information case, pointing at the third-party page.
                StartAdData.ToolBean tib = new StartAdData.ToolBean();
                tib.url = "https://h5.app.example/information/bm?appName=记账小账&appType=2";
                tib.isNeedlogin = false;
                Utility.jumpPageByScheme(this,tib);
                break;
            default:
                break;
        }
    }

    /**
     * Opens a mailto composer addressed to the given email, with an empty subject. Nothing happens
     * when the address is empty or when resolveActivity finds no app to handle the intent, so
     * startActivity runs only when a handler exists.
     */
    private void sendEmail(String email){
        if(TextUtils.isEmpty(email))
            return;
        Intent data = new Intent(Intent.ACTION_SENDTO);
        data.setData(Uri.parse("mailto:"));
        data.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        data.putExtra(Intent.EXTRA_SUBJECT,"");
        if (data.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(data);
        }
    }

    /**
     * Sends the about-us request again to read the latest app version from its App section. It
     * shows the same offline toast and progress dialog as getDataFromNet, but the response only
     * decides between the update dialog and an up-to-date toast; the contact views are left as
     * they are.
     */
    private void checkUpdate(){
        if(!Utility.isNetworkConnected(this)){
            showToast(R.string.network_not_connected);
            return;
        }

        showDialog();
        addDisposable(JZApp.getJzNetApi().getDataAboutUs().compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<AboutUsData>>() {
                    @Override
                    public void accept(NetRes<AboutUsData> aboutUsDataNetRes) throws Exception {
                        // The dialog is dismissed first, so every branch below closes it,
                        // including the early return on a failed response.
                        dismissDialog();
                        if(!aboutUsDataNetRes.isResOk()){
                            log.e("get start data failed!->"+aboutUsDataNetRes);
                            return;
                        }
                        AboutUsData aboutUsData = aboutUsDataNetRes.getResult();
                        if(aboutUsData != null){
                            AboutUsData.App versionData = aboutUsData.getApp();
                            final String newVersion = versionData.getAnum();
                            final String desc = versionData.getContent();
                            final String apkUrl = versionData.getUrl();
                            // Versions are compared number by number. For example, "5.1.10"
                            // against "5.1.5" first differs at 10 > 5, so it counts as newer.
                            // An equal version gives 0 and shows the up-to-date toast.
                            boolean canUpdate = Utility.compareVersion(newVersion, "5.1.5") > 0;

                            if(canUpdate){
                                showNewVersionDialog(newVersion,desc,apkUrl);
                            }else{
                                showToast("您当前正在使用最新版本~");
                            }
                        }else
                            log.e("get start data failed!->"+aboutUsDataNetRes);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request error is reported to the user as no new version found, and
                        // the cause is logged.
                        dismissDialog();
                        showToast("未发现新版本~");
                        log.e("checkForUpdate failed!",throwable);
                    }
                }));
    }


    /**
     * Confirming passes the version, description and APK URL to DownloadService and shows a toast
     * saying the download is running in the background. Cancel only closes the dialog.
     */
    private void showNewVersionDialog(final String newVersion, final String desc, final String apkUrl){
        new JZAlertDialog(this)
                .setMessage("您当前版本过低，请升级到最新版本体验更多功能吧~")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DownloadService.downloadNewApk(getContext(),newVersion, desc,apkUrl);
                        showToast("后台下载中，稍后请点击安装新版本");
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public static final String TYPE_WEIXIN = "TYPE_WEIXIN";

    /**
     * Copies the contact text for type 0 (WeChat), 1 (QQ) or any other value (email) to the
     * clipboard. It then shows a dialog whose positive button opens WeChat, QQ or a mail composer.
     * Each branch sets the tip and the button label used by that dialog, and returns early without
     * a dialog when its view is unbound or empty.
     */
    private void clipOpenData(final int type) {

        String tip = "";
        String positive = "";

        if (type == 0) {
            android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // contact views are only bound once the about-us data has loaded
            if (weixinqun == null || TextUtils.isEmpty(weixinqun.getText().toString()))
                return;
            ClipData clip = ClipData.newPlainText("微信号", weixinqun.getText());
            cm.setPrimaryClip(clip);
            String appName = getResources().getString(R.string.app_name);
            tip = "已复制客服微信".replace(getResources().getString(R.string.app_name),appName);
            positive = "打开微信";
        } else if(type == 1){
            android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (qqqun == null || TextUtils.isEmpty(qqqun.getText().toString()))
                return;
            ClipData clip = ClipData.newPlainText("QQ号", qqqun.getText());
            cm.setPrimaryClip(clip);
            String appName = getResources().getString(R.string.app_name);
            tip = "已复制客服QQ".replace(getResources().getString(R.string.app_name),appName);
            positive = "打开QQ";
        }else{
            android.content.ClipboardManager cm = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (emailText == null || TextUtils.isEmpty(emailText.getText().toString()))
                return;
            ClipData clip = ClipData.newPlainText("邮箱号", emailText.getText());
            cm.setPrimaryClip(clip);
            String appName = getResources().getString(R.string.app_name);
            tip = "已复制客服邮箱".replace(getResources().getString(R.string.app_name),appName);
            positive = "立即发送";
        }

        // The type is final, so the button listener captures the same type that chose the branch
        // above.
        new JZAlertDialog(this)
                .setMessage(tip)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 0) {
                            try {
                                // getLaunchIntentForPackage gives null when the package has no
                                // launch entry. Any exception thrown while starting it is caught
                                // and shown as the not-installed toast.
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                startActivity(intent);
                            } catch (Exception e) {
                                showToast("未安装微信");
                            }
                        } else if(type == 1){
                            try {
                                Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
                                startActivity(intent);
                            } catch (Exception e) {
                                showToast("未安装QQ");
                            }
                        }else{
                            try{
                                // The address is read again from emailText at tap time. Any
                                // exception raised while sending is turned into the
                                // unsupported-email toast.
                                sendEmail(emailText.getText().toString());
                            }catch (Exception e){
                                showToast("不支持邮件发送");
                            }

                        }

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the copied text stays on the clipboard.
                        dialog.dismiss();
                    }
                }).show();
    }
}
