// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk): no Weibo client can be reached, so the API reports it is not installed.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {
    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return false;
            }

            @Override
            public int getWeiboAppSupportAPI() {
                return 0;
            }
        };
    }
}
