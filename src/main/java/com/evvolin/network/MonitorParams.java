/*
 * Builds the string maps sent with monitor events for an ad request. The end map is a fresh start
 * map, so its timestamp is taken at end time. It then adds the status, the cost in milliseconds
 * and the ad count.
 */
package com.evvolin.network;

import com.evvolin.pb.api.BidResponse;

import java.util.HashMap;
import java.util.Map;

public class MonitorParams {

    public static Map<String, String> buildRequestStart(String placementId, String adType, String requestId) {
        Map<String, String> params = new HashMap<>();
        params.put("placement_id", placementId);
        params.put("ad_type", adType);
        params.put("request_id", requestId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    public static Map<String, String> buildRequestEnd(String placementId, String adType, long startTime,
                                                      int statusCode, BidResponse response, String requestId) {
        Map<String, String> params = buildRequestStart(placementId, adType, requestId);
        params.put("status_code", String.valueOf(statusCode));
        // startTime must come from System.currentTimeMillis for cost to be elapsed milliseconds.
        params.put("cost", String.valueOf(System.currentTimeMillis() - startTime));
        // A null response or a null ads list reports ad_num as 0.
        params.put("ad_num", String.valueOf(response == null || response.getAdsList() == null ? 0
                : response.getAdsList().size()));
        return params;
    }
}
