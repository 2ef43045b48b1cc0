/*
 * Reports whether an ad network's SDK is present in the app by loading one known class per
 * platform through reflection. Each answer is cached in a static map, so the probe runs once per
 * platform.
 */
package com.solnotec.bean;

import com.evvolin.util.ULog;
import com.solnotec.pb.api.SdkConfig;

import java.util.HashMap;

public class SDKStatus {

    /**
     * Per-platform cache: a missing key means not yet checked, while true or false is the stored
     * answer.
     */
    private static HashMap<SdkConfig.Platform, Boolean> platformStatus = new HashMap<>();

    /**
     * Synchronized on the class so concurrent first calls don't probe the same platform twice or
     * write the HashMap at the same time.
     */
    public synchronized static boolean isPlatformCanload(final SdkConfig.Platform platform) {
        if (platformStatus.get(platform) == null) {
            try {
                String className = null;
                boolean isExist = false;
                if (SdkConfig.Platform.PANGLE == platform) {
                    className = "com.bytedance.sdk.openadsdk.TTAdSdk";
                } else if (SdkConfig.Platform.GDT == platform) {
                    className = "com.qq.e.comm.managers.GDTAdSdk";
                } else if (SdkConfig.Platform.KUAISHOU == platform) {
                    className = "com.kwad.sdk.api.KsAdSDK";
                } else if (SdkConfig.Platform.JINGMEI == platform) {
                    className = "com.jd.ad.sdk.JadYunSdk";
                } else if (SdkConfig.Platform.UBIX == platform) {
                    className = "com.evvolin.UbixAdManger";
                } else if (SdkConfig.Platform.BAIDU == platform) {
                    className = "com.baidu.mobads.sdk.api.BDAdConfig";
                } else if (SdkConfig.Platform.SIGMOB == platform) {
                    className = "com.sigmob.windad.WindAds";
                } else if (SdkConfig.Platform.HUAWEI == platform) {
                    className = "com.huawei.hms.ads.HwAds";
                } else if (SdkConfig.Platform.ADHUB == platform) {
                    className = "com.beizi.fusion.BeiZis";
                }
                // 未知平台不做类检查，直接视为不可用
                if (className != null) {
                    // Throws ClassNotFoundException when the SDK is absent, which lands in the
                    // catch below.
                    Class cl = Class.forName(className);
                    if (cl != null) {
                        isExist = true;
                    }
                }
                platformStatus.put(platform, isExist);
            } catch (Exception e) {
                // 没有引入对应的SDK
                ULog.eNoClassName("--------isCanload", "-----Exception  " + e.getMessage());
                // The failure is cached as well, so a missing SDK is never probed again while the
                // process lives.
                platformStatus.put(platform, false);
            }
        }
        if (platformStatus == null || platformStatus.get(platform) == null) {
            return false;
        } else {
            return platformStatus.get(platform);
        }
    }

}
