/*
 * Keeps one process-wide copy of the service-notice config, backed by preferences through
 * PreferenceUtil. The first getCachedConfig loads it lazily from preferences. refresh fetches it
 * from the network API and, on success, replaces the in-memory copy and writes every field back.
 * The initialized flag limits the preference read to once per process, and after that only cache
 * changes cachedConfig. Readers get null until a config has been cached, either persisted earlier
 * or fetched now.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ServiceNoticeConfigData;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class ServiceNoticeConfigManager {
    /**
     * Written only after the fields are saved; without it, ensureCacheLoaded leaves cachedConfig
     * null instead of building a config from absent values.
     */
    private static final String KEY_HAS_CACHE = "service_notice_config_cached";
    private static final String KEY_NOTICE_1_NAME = "service_notice_1_name";
    private static final String KEY_NOTICE_1_URL = "service_notice_1_url";
    private static final String KEY_NOTICE_2_NAME = "service_notice_2_name";
    private static final String KEY_NOTICE_2_URL = "service_notice_2_url";
    private static final String KEY_AGREEMENT_SUFFIX = "service_notice_agreement_suffix";
    /**
     * Returned when there is no cached config, or the cached suffix is empty.
     */
    private static final String DEFAULT_AGREEMENT_SUFFIX = "（2026.09更新，请及时查看）";

    /**
     * Written only under the class lock by ensureCacheLoaded or cache.
     */
    private static ServiceNoticeConfigData cachedConfig;
    /**
     * Set before the preference read, so an absent cache is not retried; cache also sets it so
     * that a later lazy load cannot overwrite a fetched config.
     */
    private static volatile boolean initialized;

    private ServiceNoticeConfigManager() {
    }

    public static ServiceNoticeConfigData getCachedConfig(Context context) {
        ensureCacheLoaded(context.getApplicationContext());
        return cachedConfig;
    }

    public static String getAgreementSuffix(Context context) {
        ServiceNoticeConfigData config = getCachedConfig(context);
        // Example: a fetched config with a null suffix is stored as "", and this returns the
        // default.
        if (config == null || TextUtils.isEmpty(config.getAgreementSuffix())) {
            return DEFAULT_AGREEMENT_SUFFIX;
        }
        return config.getAgreementSuffix();
    }

    public static Single<ServiceNoticeConfigData> refresh(Context context) {
        final Context appContext = context.getApplicationContext();
        Map<String, Object> map = new HashMap<>();
        // The request body is the app's common body fields plus requestTime in epoch milliseconds,
        // serialized as JSON.
        map.putAll(JZApp.getBodyMap());
        map.put("requestTime", System.currentTimeMillis());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map).toString());

        // Nothing is sent until the caller subscribes, and the cache is written only inside this
        // map on success.
        return JZApp.getJzNetApi().getServiceNoticeConfig(body)
                .map(new Function<NetRes<ServiceNoticeConfigData>, ServiceNoticeConfigData>() {
                    @Override
                    public ServiceNoticeConfigData apply(NetRes<ServiceNoticeConfigData> res) {
                        // A null response, a non-OK status or a missing result each become an
                        // IllegalStateException, which reaches the subscriber as an error and
                        // leaves the cache unchanged.
                        if (res == null || !res.isResOk() || res.getResult() == null) {
                            String message = res == null ? "empty response" : res.getDesc();
                            throw new IllegalStateException("get service notice config failed: " + message);
                        }
                        ServiceNoticeConfigData config = res.getResult();
                        cache(appContext, config);
                        return config;
                    }
                });
    }

    private static synchronized void ensureCacheLoaded(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // If the flag is absent, nothing was ever cached, so cachedConfig stays null.
        if (!PreferenceUtil.getSpBoolean(context, KEY_HAS_CACHE, false)) {
            return;
        }
        ServiceNoticeConfigData config = new ServiceNoticeConfigData();
        config.setNotice1Name(PreferenceUtil.getSpData(context, KEY_NOTICE_1_NAME));
        config.setNotice1Url(PreferenceUtil.getSpData(context, KEY_NOTICE_1_URL));
        config.setNotice2Name(PreferenceUtil.getSpData(context, KEY_NOTICE_2_NAME));
        config.setNotice2Url(PreferenceUtil.getSpData(context, KEY_NOTICE_2_URL));
        config.setAgreementSuffix(PreferenceUtil.getSpData(context, KEY_AGREEMENT_SUFFIX));
        // Fields that were null when fetched come back here as the empty strings that cache
        // stored.
        cachedConfig = config;
    }

    private static synchronized void cache(Context context, ServiceNoticeConfigData config) {
        // The in-memory copy is replaced before persisting, so readers see the new config even
        // while the writes below run.
        cachedConfig = config;
        initialized = true;
        PreferenceUtil.setSpData(context, KEY_NOTICE_1_NAME, valueOrEmpty(config.getNotice1Name()));
        PreferenceUtil.setSpData(context, KEY_NOTICE_1_URL, valueOrEmpty(config.getNotice1Url()));
        PreferenceUtil.setSpData(context, KEY_NOTICE_2_NAME, valueOrEmpty(config.getNotice2Name()));
        PreferenceUtil.setSpData(context, KEY_NOTICE_2_URL, valueOrEmpty(config.getNotice2Url()));
        PreferenceUtil.setSpData(context, KEY_AGREEMENT_SUFFIX, valueOrEmpty(config.getAgreementSuffix()));
        // The flag is written last, after all five fields.
        PreferenceUtil.setSpBoolean(context, KEY_HAS_CACHE, true);
    }

    private static String valueOrEmpty(String value) {
        return value == null ? "" : value;
    }
}
