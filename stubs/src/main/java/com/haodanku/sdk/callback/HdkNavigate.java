// Stand-in for the Haodanku SDK (com.haodanku.sdk): navigation callback the SDK would call.
package com.haodanku.sdk.callback;

import android.content.Context;

import java.util.Map;

public interface HdkNavigate {
    void navigate(Context context, String keyword, Map<String, String> params);
}
