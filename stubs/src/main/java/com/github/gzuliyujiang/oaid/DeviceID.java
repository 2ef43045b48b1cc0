// Stand-in for Android_CN_OAID (com.github.gzuliyujiang.oaid): no OAID provider is bundled.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class DeviceID {
    public static boolean supportedOAID(Context context) {
        return false;
    }
}
