/*
 * Builds the string maps sent with monitor and event reports. Every map starts from base with app
 * id, request id and timestamp. The monitor builders add event, ad type and placement, and the
 * config builders add the strategy entry's platform, slot and price. timestamp and biddingPrice
 * are statics shared by all loads, so a value left by one load shows up in the next until it is
 * zeroed.
 */
package com.solnotec.network;

import android.content.Context;

import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.AdapterConfig;
import com.solnotec.pb.api.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the parameter maps of the monitor and event reports.
 */
public class EventReporter {
    // 自渲染 bidding 胜出价格，每次加载前清零
    public static long biddingPrice = 0;
    // 本次加载首个请求事件的时间，每次加载前清零
    public static long timestamp = 0;

    public static Map<String, String> buildLaunchParams(AdapterConfig config, String platformCode) {
        // A null request id is stored as a null map value, which HashMap allows, since a launch
        // report belongs to no load.
        Map<String, String> params = base(null);
        params.put("platform", platformCode);
        params.put("platform_app_id", config.appId);
        return params;
    }

    public static Map<String, String> buildRequestEvent(String event, String requestId, String adType, String placementId) {
        // Only the first request event after timestamp was zeroed fixes it; later ones reuse it.
        // E.g. events at 5000 and 5200 both report 5000.
        if (timestamp == 0) {
            timestamp = System.currentTimeMillis();
        }
        return buildMonitorParams(event, requestId, adType, placementId);
    }

    public static Map<String, String> buildMonitorParams(String event, String requestId, String adType, String placementId) {
        Map<String, String> params = base(requestId);
        params.put("event", event);
        params.put("ad_type", adType);
        params.put("placement_id", placementId);
        return params;
    }

    public static Map<String, String> buildMonitorEvent(String event, String requestId, String adType, String placementId,
                                                        String code, String msg) {
        Map<String, String> params = buildMonitorParams(event, requestId, adType, placementId);
        params.put("code", code);
        params.put("msg", msg);
        return params;
    }

    public static Map<String, String> buildRequestSuccessEvent(Context context, String requestId, String configId,
                                                               SdkConfig config, int cache, long startTime) {
        Map<String, String> params = configParams(requestId, configId, config);
        params.put("cache", String.valueOf(cache));
        // Example: a startTime of 10000 and a current time of 10450 give a cost of "450"
        // milliseconds.
        params.put("cost", String.valueOf(System.currentTimeMillis() - startTime));
        // A price of 0 means no bidding win was recorded, so the key is left out.
        if (biddingPrice > 0) {
            params.put("bidding_price", String.valueOf(biddingPrice));
        }
        return params;
    }

    public static Map<String, String> buildRequestSuccEvent(Context context, String requestId, String configInfo,
                                                            SdkConfig config, int cache, long startTime) {
        // This and buildRequestSuccessParams pass configInfo or strategy through, and both end up
        // under the config_id key.
        return buildRequestSuccessEvent(context, requestId, configInfo, config, cache, startTime);
    }

    public static Map<String, String> buildRequestSuccessParams(Context context, String requestId, String strategy,
                                                                SdkConfig config, int cache, long startTime) {
        return buildRequestSuccessEvent(context, requestId, strategy, config, cache, startTime);
    }

    public static Map<String, String> buildInteractionEvent(Context context, String requestId, String configId,
                                                            SdkConfig config, String action) {
        Map<String, String> params = configParams(requestId, configId, config);
        params.put("action", action);
        return params;
    }

    public static Map<String, String> buildInteractionParams(Context context, String requestId, String strategy,
                                                             SdkConfig config, String action) {
        return buildInteractionEvent(context, requestId, strategy, config, action);
    }

    public static Map<String, String> buildRewardEvent(Context context, String requestId, String configInfo,
                                                       SdkConfig config, String action) {
        return buildInteractionEvent(context, requestId, configInfo, config, action);
    }

    private static Map<String, String> configParams(String requestId, String configId, SdkConfig config) {
        Map<String, String> params = base(requestId);
        params.put("config_id", configId);
        // Without a config the map holds only app_id, request_id, timestamp and config_id.
        if (config != null) {
            params.put("platform", String.valueOf(config.getPlatformId()));
            params.put("slot_id", config.getSlotId());
            params.put("price", String.valueOf(config.getBidPrice()));
        }
        return params;
    }

    private static Map<String, String> base(String requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", UniteAdInitManger.appId);
        params.put("request_id", requestId);
        // Falls back to the current time while no request event has fixed the timestamp, e.g. for
        // launch reports.
        params.put("timestamp", String.valueOf(timestamp == 0 ? System.currentTimeMillis() : timestamp));
        return params;
    }
}
