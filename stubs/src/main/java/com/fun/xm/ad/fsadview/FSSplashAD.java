// Stand-in for the Funshion ad SDK (com.fun.xm / com.funshion): no ad network here, every request reports no ad.
package com.fun.xm.ad.fsadview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FSSplashAD extends FrameLayout {
    public FSSplashAD(Context context) {
        super(context);
    }

    public FSSplashAD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FSSplashAD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void destroy() {
        removeAllViews();
    }
}
