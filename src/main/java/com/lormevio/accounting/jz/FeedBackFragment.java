/*
 * Shows a contact-us screen. It inflates the layout and fills the phone number from stored
 * preferences, then asks the network API for contact data and writes that data into the text
 * views. Click handling reads back from those same views and from the two fields that refreshView
 * updates. A tap made before the response arrives therefore uses the layout text, the stored phone
 * number and the field defaults. Three taps copy a handle to the clipboard and offer to open an
 * app; the others join a group through Utility, open the dialer or compose an email.
 */
package com.lormevio.accounting.jz;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.AboutUsData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

public class FeedBackFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Type keys passed to clipOpenData, which compares them with equals to choose which view to
     * copy, which message to show and which app to launch.
     */
    public static final String TYPE_WEIXIN = "TYPE_WEIXIN";
    public static final String TYPE_WEIBO = "TYPE_WEIBO";
    public static final String TYPE_WXGZH = "TYPE_WXGZH";

    private TextView weixinCode;
    private TextView weiboCode;
    private TextView publicCode;
    private TextView qqCode;
    private TextView mPhoneTv;
    private TextView mEmailTv;
    private TextView mBusinessTv;
    private TextView mBrandTv;
    /**
     * Fallback id for the profile URI built in clipOpenData; it is replaced only when a response
     * carries a non-empty id.
     */
    String mSinaWeiboId = "7610199241";
    /**
     * Group key handed to Utility.joinQQGroup. It stays null until a response carries a non-empty
     * key, which is also saved in preferences under SP_JOIN_QQ_GROUP_KEY.
     */
    String mJoinQQKey;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initData starts the request, so refreshView finds every field set
        // when the result comes back.
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View parent) {
        publicCode = parent.findViewById(R.id.wxgzh_text);
        weiboCode = parent.findViewById(R.id.weibo_text);
        weixinCode = parent.findViewById(R.id.weixin_text);
        qqCode = parent.findViewById(R.id.qq_text);
        mPhoneTv = parent.findViewById(R.id.call_us_phone);
        mEmailTv = parent.findViewById(R.id.email_text);
        mBusinessTv = parent.findViewById(R.id.business_text);
        mBrandTv = parent.findViewById(R.id.brand_text);
        // The stored phone number replaces the layout text only when it is non-empty; otherwise
        // callUs dials whatever the layout shows.
        String tele = PreferenceUtil.getSpData(getContext(), "telephone");
        if (!TextUtils.isEmpty(tele)) {
            mPhoneTv.setText(tele);
        }
        setViewClickListeners(parent, new int[]{R.id.wxgzh, R.id.weibo, R.id.qq, R.id.weixin, R.id.online_service,
                R.id.call_us, R.id.business, R.id.brand, R.id.email});
    }

    private void initData() {
        // When offline, the only effect is the toast, and nothing retries later, so the views keep
        // their layout and preference text.
        if (!Utility.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), R.string.network_not_connected, Toast.LENGTH_LONG).show();
        } else {
            // The subscription is registered through addDisposable. A response whose isResOk is
            // false is dropped without notice, and an error is only logged.
            addDisposable(JZApp.getJzNetApi().getDataAboutUs()
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes<AboutUsData>>() {
                        @Override
                        public void accept(NetRes<AboutUsData> res) {
                            if (res.isResOk()) {
                                refreshView(res.getResult());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.e("getDataAboutUs failed->", throwable);
                        }
                    }));

        }
    }

    /**
     * A null result leaves every view as it was.
     */
    private void refreshView(AboutUsData aboutUsData) {
        if (aboutUsData == null) {
            return;
        }
        publicCode.setText(aboutUsData.getWechatGzh());
        weiboCode.setText(aboutUsData.getSinaBlog());
        // A missing mail, business or brand value falls back to a fixed address, so the later
        // email taps still have something to read back.
        mEmailTv.setText(aboutUsData.getMail() == null ? "contact@company.example" : aboutUsData.getMail());
        mBusinessTv.setText(aboutUsData.getBusiness_cooperation() == null ? "partner@company.example" : aboutUsData.getBusiness_cooperation());
        mBrandTv.setText(aboutUsData.getBrand_cooperation() == null ? "brand@company.example" : aboutUsData.getBrand_cooperation());

        // The group handle shown, and later copied, depends on whether the current user is a VIP.
        if (JZApp.getCurrentUser().isVipUser()) {
            weixinCode.setText(aboutUsData.getWechat_group_vip());
        } else {
            weixinCode.setText(aboutUsData.getWechatGroup());
        }

        qqCode.setText(aboutUsData.getQQGroup());

        // An empty key keeps the previous mJoinQQKey and leaves the stored preference untouched.
        String qqKey = aboutUsData.getGroupKey();
        if (!TextUtils.isEmpty(qqKey)) {
            mJoinQQKey = aboutUsData.getGroupKey();
            PreferenceUtil.setSpData(getContext(), "SP_JOIN_QQ_GROUP_KEY", mJoinQQKey);
        }

        String weiboId = aboutUsData.getSinaBlogId();
        if (!TextUtils.isEmpty(weiboId)) {
            mSinaWeiboId = aboutUsData.getSinaBlogId();
        }

    }

    @Override
    public void onClick(View v) {
        // Each tap except call_us first records an event through JZSS, then acts.
        switch (v.getId()) {
            case R.id.wxgzh:
                JZSS.onEvent(getContext(), "aboutus_weixin", "我的-设置-联系我们-微信");
                clipOpenData(TYPE_WXGZH);
                break;
            case R.id.weibo:
                JZSS.onEvent(getContext(), "aboutus_sina", "关于我们-新浪微博");
                clipOpenData(TYPE_WEIBO);
                break;
            case R.id.qq:
                JZSS.onEvent(getContext(), "aboutus_qq_group", "我的-设置-联系我们-QQ群");
                Utility.joinQQGroup(getContext(), mJoinQQKey);
                break;
            case R.id.weixin:
                JZSS.onEvent(getContext(), "aboutus_weixin_group", "我的-设置-联系我们-微信群");
                clipOpenData(TYPE_WEIXIN);
                break;
            case R.id.call_us:
                callUs();
                break;
            case R.id.business:
                JZSS.onEvent(getContext(), "aboutus_business", "我的-设置-联系我们-商务合作");
                // The address is read back from the view, so it is the server value once
                // refreshView has run; empty text falls back to a fixed address.
                sendEmail(TextUtils.isEmpty(mBusinessTv.getText()) ? "business@company.example" : mBusinessTv.getText().toString());
                break;
            case R.id.brand:
                JZSS.onEvent(getContext(), "aboutus_email_brand", "我的-设置-联系我们-品牌合作");
                sendEmail(TextUtils.isEmpty(mBrandTv.getText()) ? "brand@company.example" : mBrandTv.getText().toString());
                break;
            case R.id.email:
                JZSS.onEvent(getContext(), "aboutus_email", "我的-设置-联系我们-邮箱");
                sendEmail(TextUtils.isEmpty(mEmailTv.getText()) ? "contact@company.example" : mEmailTv.getText().toString());
                break;
        }
    }

    private void clipOpenData(final String type) {
        // The clipboard is written before the dialog appears, so the copied handle stays there
        // even if the user cancels.
        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        String message = null;
        String postiveBtnText = null;
        if (type.equals(TYPE_WXGZH)) {
            cmb.setPrimaryClip(ClipData.newPlainText("公众号", publicCode.getText()));
            message = "已复制微信公众号\n记账小账，帮你打理好你的小家！";
            postiveBtnText = "打开微信";
        } else if (type.equals(TYPE_WEIBO)) {
            cmb.setPrimaryClip(ClipData.newPlainText("微博账号", weiboCode.getText()));
            message = "已复制微博账号\n关注后，一起愉快玩耍！";
            postiveBtnText = "打开微博";
        } else if (type.equals(TYPE_WEIXIN)) {
            cmb.setPrimaryClip(ClipData.newPlainText("微信群号", weixinCode.getText()));
            message = "已复制鱼仔微信\n添加鱼仔，邀你加入官方微信群";
            postiveBtnText = "打开微信";
        }

        // Replaces a placeholder with the app name. Only the TYPE_WXGZH message contains it, so
        // the other two messages pass through unchanged.
        message = message.replace("记账小账", getResources().getString(R.string.app_name));

        new JZAlertDialog(getContext())
                .setMessage(message)
                .setPositiveButton(postiveBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Both TYPE_WXGZH and TYPE_WEIXIN launch the same package. Any
                            // exception from the launch lands in the catch below and becomes a
                            // toast.
                            if (type.equals(TYPE_WXGZH) || type.equals(TYPE_WEIXIN)) {
                                Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // mSinaWeiboId fills the uid parameter, so the default id is used
                                // until refreshView replaces it. The chooser then lets the user
                                // pick which app handles the URI.
                                intent.setData(Uri.parse(String.format("sinaweibo://userinfo?uid=%s", mSinaWeiboId)));
                                Intent choose = Intent.createChooser(intent, "Weibo");
                                startActivity(choose);
                            }
                        } catch (Exception e) {
                            String tip = "未安装微博";
                            // The weibo tip is shown only for TYPE_WEIBO; the other two types get
                            // the other tip.
                            if (!type.equals(TYPE_WEIBO)) {
                                tip = "未安装微信";
                            }
                            Toast.makeText(getContext(), tip, Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void callUs() {
        // Dials whatever text the view holds at tap time: the server has no say here, only the
        // stored telephone value or the layout default.
        String phoneNumber = mPhoneTv.getText().toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL); //android.intent.action.DIAL
        String data = "tel:" + phoneNumber;
        intent.setData(Uri.parse(data));
        // A failure to start the dialer is logged only, and the user sees nothing.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (Exception e) {
            log.e("dail tel failed ", e);
        }
    }

    private void sendEmail(String emailAddress) {
        Intent email = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto URI limits the match to email apps, while the recipient travels in
        // EXTRA_EMAIL.
        email.setData(Uri.parse("mailto:"));
        // EXTRA_EMAIL expects an array of recipients
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
        //mail text subject
        email.putExtra(Intent.EXTRA_SUBJECT, "");
        // When no installed app handles the intent, the tap does nothing and shows no message.
        if (email.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(email);
        }
    }

}
