// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk): shared text.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;
}
