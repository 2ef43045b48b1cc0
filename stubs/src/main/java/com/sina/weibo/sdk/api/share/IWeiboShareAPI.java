// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk): the share API handle.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean registerApp();

    int getWeiboAppSupportAPI();
}
