/*
 * Shared static configuration for the ad SDK: a mutable app id and default setting, placement ids
 * per ad network, storage keys, status flags, and numeric ad type and error codes.
 */
package com.solnotec.bean;

import com.solnotec.UbixAdSetting;

public class AdConstant {

    /**
     * Not final and starts empty, so it holds no id until some code assigns it.
     */
    public static String appId = "";
    /**
     * Built once with the builder's defaults when the class loads; being non-final, the whole
     * setting can be replaced later.
     */
    public static UbixAdSetting adSetting = new UbixAdSetting.UbixAdSettingBuilder().build();
    public static final String bdAppId = "YOUR_BAIDU_APP_ID";
    public static final String bdBannerId = "2532";
    public static final String bdInterId = "2403633";
    public static final String bdfeedId = "8126";
    public static final String bdFullvideoId = "7339862";//全屏
    public static final String bdTemplateSplashId = "2058622";//模板自渲染开屏
    public static final String bdRewardId = "5989414";//激励视频

    public static final String ksAppKey = "YOUR_KS_APP_KEY";
    public static final String ksAppWBKey = "YOUR_KS_APP_WB_KEY";
    public static final long ksDrawId = 4000000020L;
    public static final long ksRewardId = 90009001L;
    public static final long ksSplashId = 4000000042L;
    public static final long ksVideoId = 90009002L;
    /**
     * Eight feed placement ids, so any code picking one must index from 0 to 7.
     */
    public static final long[] ksFeedId = {4000000001L, 4000000002L, 4000000003L, 4000000004L, 4000000005L, 4000000006L, 4000000047L, 4000000048L};
    public static final long ksInterstitialId = 4000000276L;
    public static final long ksNativeFeedVideo = 4000000021L;
    public static final long ksNativeFeedImg = 90009004L;

    public static final String jdAppId = "YOUR_JD_APP_ID";
    public static final String jdBannerId = "2532";
    public static final String jdFeedId = "8126";
    public static final String jdTemplateSplashId = "2525";
    public static final String jdInterId = "2534";

    /**
     * These are keys, not values: each names an entry that is stored and read back, so renaming
     * one loses access to entries saved under the old key.
     */
    public static final String spKeyInitConfig = "initConfig";
    public static final String spKeyLastInitTime = "lastInitTime";
    public static final String spSplashTotalTime = "spSplashTotalTime";
    public static final String slotIdTag = "slotIdTag";

    public static final String biddingTag = "biddingTag";

    /**
     * sdkOpen and sdkClose are the two status values; collectClose shares the value 2 with
     * sdkClose, so the two cannot be told apart by number alone.
     */
    public static final int sdkOpen = 1;
    public static final int sdkClose = 2;
    public static final int collectClose = 2;

    // 是否获取收集开关
    public static int collectStatus = 1;
    // 配置刷新间隔（毫秒）
    public static int configRefreshTime = 1800000;//30分钟

    /**
     * Ad types are plain ints numbered 1 to 6.
     */
    public interface ADType {
        int splash = 1;
        int feed = 2;
        int reward = 3;
        int banner = 4;
        int interstitial = 5;
        int fullvideo = 6;
    }

    public interface ErrorType {
        String renderError = "renderError";
        String dataError = "dataError";
    }

    /**
     * Negative codes are grouped by thousand: -1 for no ad, -2000s for timeouts, -3000s for render
     * or support failures and -4000s for bidding failures.
     */
    public interface ErrorCode {
        int noAd = -1;

        int parallelTimeout = -2000;//默认混合超时时间

        int totalTimeout = -2001;//广告总超时时间

        int renderError = -3000;//渲染失败、超时

        int sdkNotSupport = -3001;//平台sdk不支持当前广告类型。
        //------------------------------4000为竞价错误---------------------------
        int biddingNoneError = -4001;//竞价错误，非业务逻辑异常

        int biddingPriceError = -4002;//竞价错误，价格数据异常

        int biddingAdsTimeOver = -4003;//竞价选中的广告，展示超时,缓存时间已过

        int biddingNotMatch = -4004;//在经过混合排序、竞价排序后，操作的广告与展示的广告无法对应。

    }

    public interface ErrorMsg {
        String renderErrorMsg = "请检查渲染方式是否匹配或者SDK";

        String sdkNotSupportMsg = "当前版本不支持";
    }

}
