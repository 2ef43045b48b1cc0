// Stand-in for the Weibo share SDK 3.x (com.sina.weibo.sdk): unique id for shared objects.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {
    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
