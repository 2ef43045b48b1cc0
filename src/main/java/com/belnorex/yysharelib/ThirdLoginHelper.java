package com.belnorex.yysharelib;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * QQ and WeChat sign-in. Neither can be completed by this build (no QQ SDK, and finishing a WeChat
 * sign-in needs the platform's server), so a sign-in attempt only tells the user it failed.
 */
public class ThirdLoginHelper {
    public static class LoginResultObj implements Serializable {
        public String openId;
        public String unionId;
        public String nickName;
        public String icon;
        public String gender;

        @Override
        public String toString() {
            return "LoginResultObj{openId='" + openId + "', unionId='" + unionId + "', nickName='" + nickName
                    + "', icon='" + icon + "', gender='" + gender + "'}";
        }
    }

    public interface IThirdLoginCallback {
        void onCanceled(String loginType, String msg);

        void onError(String loginType, String msg, Throwable throwable);

        void onLoginOK(String loginType, LoginResultObj loginResultObj);
    }

    public static void loginQQ(Activity activity) {
        Toast.makeText(activity, "暂不支持QQ登录", Toast.LENGTH_SHORT).show();
    }

    public static void loginQQ(Fragment fragment) {
        loginQQ(fragment.requireActivity());
    }

    public static void loginWeixin(Activity activity) {
        Toast.makeText(activity, YYThird.getWXApi().isWXAppInstalled() ? "暂不支持微信登录" : "您还未安装微信客户端",
                Toast.LENGTH_SHORT).show();
    }

    public static void loginWeixin(Fragment fragment) {
        loginWeixin(fragment.requireActivity());
    }

    /**
     * No sign-in is started by this build, so no request code of a platform comes back here.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data, IThirdLoginCallback callback) {
    }
}
