package com.belnorex.yysharelib;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Keys of the third-party platforms. Only WeChat has an SDK in this build; QQ and Weibo content
 * goes through the system share sheet, and no platform sign-in is completed here.
 */
public class YYThird {
    static Context sContext;
    // FileProvider authority is <appPackage>.fileprovider
    static String sAppPackage;
    static String sWxAppId;

    public static void init(Context context, String appPackage, String wxAppId, String wxAppSecret,
                            String qqAppId, String weiboAppKey) {
        sContext = context.getApplicationContext();
        sAppPackage = appPackage;
        sWxAppId = wxAppId;
        getWXApi().registerApp(wxAppId);
    }

    static IWXAPI getWXApi() {
        return WXAPIFactory.createWXAPI(sContext, sWxAppId, true);
    }
}
