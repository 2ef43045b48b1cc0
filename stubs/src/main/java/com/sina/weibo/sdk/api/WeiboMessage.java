// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk): a single-media message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
