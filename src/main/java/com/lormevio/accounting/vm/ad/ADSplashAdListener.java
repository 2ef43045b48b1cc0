/*
 * Callbacks that a splash ad load reports through: load, exposure, click, failure with a code and
 * message, and close.
 */
package com.lormevio.accounting.vm.ad;

public interface ADSplashAdListener {

    /**
     * 成功获取广告数据
     */
    void onAdLoad();

    /**
     * 广告曝光回调
     */
    void onAdShow();

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告失败回调
     */
    void onAdFailed(int code, String msg);

    /**
     * 广告关闭
     */
    void onClose();

}
