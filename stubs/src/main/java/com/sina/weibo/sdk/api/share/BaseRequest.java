// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk): a share request.
package com.sina.weibo.sdk.api.share;

public class BaseRequest {
    public String transaction;
}
