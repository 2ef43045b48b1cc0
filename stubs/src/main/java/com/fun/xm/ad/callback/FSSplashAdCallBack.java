// Stand-in for the Funshion ad SDK (com.fun.xm / com.funshion): no ad network here, every request reports no ad.
package com.fun.xm.ad.callback;

import com.fun.xm.ad.FSThirdAd;
import com.fun.xm.ad.fsadview.FSSplashAD;
import com.funshion.video.entity.FSADClickParams;

import java.util.List;

public interface FSSplashAdCallBack {
    void onCreateThirdAD(List<FSThirdAd> list);

    void onADLoadSuccess();

    void onADLoadedFail(int code, String msg);

    void onAdsTimeUpdate(int time);

    void onCreate(FSSplashAD ad);

    void onADShow();

    void onADClick(FSADClickParams params);

    void onZoomOut();

    void onADClose();
}
