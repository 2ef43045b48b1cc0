/*
 * Builds a bottom-sheet consent dialog with a line of text holding tappable agreement links and a
 * confirm button that reports agreement through a callback. The constructor picks one of two texts
 * from the guide flag. One is a single bold VIP service agreement link; the other is a privacy
 * policy link followed by a user service agreement link. Each link opens an in-app web page
 * through Utility.gotoWeb. The host registers the callback with setClickAgreeCallBack, and the
 * dialog does not dismiss itself on confirm.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.TextToolUtil;

public class LoginPrivateDialog extends BottomDialog {

    private TextView tvContent;

    private String companyName;

    private clickAgreeCallBack clickAgreeCallBack;

    private boolean mGuide = false;

    public LoginPrivateDialog(Context context , boolean mGuide) {
        super(context);
        setContentView(R.layout.view_loginprivate_dialog);
        // Clears the color of the sheet container found by this id, so only the inflated layout's
        // own background shows.
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        this.mGuide = mGuide;
        tvContent = findViewById(R.id.tvContent);
        // Without LinkMovementMethod the clickable spans added below would not receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        if(mGuide){
            //利用 TextToolUtil 设置 tvContent 文字颜色，加粗并可点击打开协议页面。
            TextToolUtil.getBuilder(context).append("开通即同意").setForegroundColor(context.getResources().getColor(R.color.black_66333333)).append("《VIP服务协议》").setBold().setForegroundColor(context.getResources().getColor(R.color.text_primary)).setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(),context.getResources().getColor(R.color.black_333333_60)){
                @Override
                public void onClick(View widget) {
                    Utility.gotoWeb(LoginPrivateDialog.this.getContext(), "会员订阅服务协议",
                            "http://www.accounting-app.example/vipServiceRule");
                }
            }).into(tvContent);
        }else {
            // Non-guide mode shows two links back to back; text colors and span colors here all
            // use the black_333333 resource.
            TextToolUtil.getBuilder(context).append("《隐私政策》").setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(),context.getResources().getColor(R.color.black_333333)) {
                @Override
                public void onClick(View widget) {
                    Utility.SourceMsg sourceMsg = Utility.getUmengSourceMsg(context);
                    // companyName starts null, so the first tap fills it from the source message
                    // and later taps reuse the stored value.
                    if (TextUtils.isEmpty(companyName)) {
                        companyName = sourceMsg.getAppCompany();
                    }
                    // The page address is the privacy URL resource plus two query parameters, for
                    // example base + "?companyName=" + company + "&appName=" + app name.
                    String value = context.getString(R.string.URL_ABOUT_PRIVACY) + "?companyName=" + companyName +
                            "&appName=" + LoginPrivateDialog.this.getContext().getResources().getString(R.string.app_name);
                    Utility.gotoWeb(LoginPrivateDialog.this.getContext(), "隐私政策",
                            value);
                }
            }).setForegroundColor(context.getResources().getColor(R.color.black_333333)).append("《用户服务协议》").setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(),context.getResources().getColor(R.color.black_333333)) {
                @Override
                public void onClick(View widget) {
                    // The agreement page receives only appName as a query parameter.
                    String value = context.getString(R.string.URL_AGREEMENT) + "?appName="+LoginPrivateDialog.this.getContext().getResources().getString(R.string.app_name);
                    Utility.gotoWeb(LoginPrivateDialog.this.getContext(), "用户服务协议",value);
                }
            }).setForegroundColor(context.getResources().getColor(R.color.black_333333)).into(tvContent);
        }
        findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a callback is registered.
                if (clickAgreeCallBack != null) clickAgreeCallBack.click();
            }
        });
    }

    /**
     * Replaces any earlier callback; passing null makes confirm taps do nothing.
     */
    public void setClickAgreeCallBack(LoginPrivateDialog.clickAgreeCallBack clickAgreeCallBack) {
        this.clickAgreeCallBack = clickAgreeCallBack;
    }

    public interface clickAgreeCallBack {
        void click();
    }
}
