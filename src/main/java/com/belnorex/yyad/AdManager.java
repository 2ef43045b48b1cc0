/*
 * Static entry point of the ad module. It stores the application context, the host's
 * YYAdModuleAdapter and a debug flag, and most other members depend on that adapter, so init must
 * run first. getAdByPosition fetches a position's ad groups off the main thread and hands them to
 * a callback. checkAdDate filters them by switch and time window. The openAd variants route a
 * clicked ad's target to an app activity, an intent URI or the host's web page.
 */
package com.belnorex.yyad;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnorex.yyad.addata.AdCommonData;
import com.belnorex.yyad.addata.AdData;
import com.belnorex.yyad.otherdata.AdServiceData;
import com.belnorex.yyad.otherdata.NetRes;
import com.belnorex.yyad.utils.ParalAsyncTask;
import com.belnorex.yyad.utils.TypeHelper;
import com.lormevio.accounting.utils.Config;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Entry of the ad module: the host app hands over its adapter once, at start. Ads come from the
 * app's own server; without an answer the ad views stay hidden.
 */
public class AdManager {
    private static final String TAG = "YYAd";

    /**
     * These fields are shared by every caller and written only by init. sAdapter stays null until
     * then.
     */
    private static Context sContext;
    private static YYAdModuleAdapter sAdapter;
    private static boolean sDebug;

    public interface AdLoadCallback {
        /**
         * ads is null when the position could not be loaded.
         */
        void onAdLoaded(List<AdData> ads);
    }

    public static void init(Context context, YYAdModuleAdapter adapter, Boolean debug) {
        sContext = context.getApplicationContext();
        sAdapter = adapter;
        // A null Boolean counts as false, so logging stays off unless debug is explicitly true.
        sDebug = debug != null && debug;
    }

    public static Context getContext() {
        return sContext;
    }

    public static YYAdModuleAdapter getModuleAdapter() {
        return sAdapter;
    }

    public static String getDomain() {
        return Config.domain();
    }

    public static String getServiceAdPos() {
        return sAdapter.getServiceAdPos();
    }

    public static String getAuth() {
        return sAdapter.getVersion(sContext);
    }

    public static void logE(String msg, Throwable e) {
        if (sDebug) {
            Log.e(TAG, msg, e);
        }
    }

    public static void getAdByPosition(final String adPos, final AdLoadCallback callback) {
        // With no network, the callback runs at once on the caller's thread with null, and no task
        // starts.
        if (!AdUtils.isNetworkConnected(sContext)) {
            callback.onAdLoaded(null);
            return;
        }
        new ParalAsyncTask<Void, Void, List<AdData>>() {
            @Override
            protected List<AdData> doInBackground(Void... voids) throws Exception {
                Map<String, Object> map = new HashMap<>(4);
                map.put("position", adPos);
                map.put("auth", getAuth());
                // The request posts the position and auth values. A response that is missing, not
                // OK or without a result becomes null rather than an exception.
                InputStream is = sAdapter.httpQuery(YYAdModuleAdapter.HTTP_POST,
                        getDomain() + "/api/commercials/query", map);
                byte[] data = AdUtils.readBytesFromStream(is);
                NetRes<AdServiceData> res = sAdapter.decodeJson(data,
                        new TypeHelper<NetRes<AdServiceData>>() {
                        }.getType());
                if (res == null || !res.isResOk() || res.getResult() == null) {
                    return null;
                }
                return res.getResult().getCommercialsGroup();
            }

            @Override
            protected void onPostExecute(List<AdData> ads) {
                callback.onAdLoaded(ads);
            }

            @Override
            protected void onPostException(Throwable e) {
                // Any failure in the background, such as I/O or decoding, reaches the callback as
                // null, the same as an empty answer.
                logE("getAdByPosition failed->" + adPos, e);
                callback.onAdLoaded(null);
            }
        }.execute();
    }

    /**
     * Drops, from every group, the ads switched off or outside their begin and end time.
     */
    public static void checkAdDate(List<AdData> ads, String adPos) {
        // A new formatter is made on each call, so concurrent calls do not share one. Times must
        // match "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date now = new Date();
        for (AdData group : ads) {
            // Groups whose template type AdType does not know, or that have no data list, are left
            // untouched.
            Class<? extends AdCommonData> dataClass = AdType.typeDataClass(group.getAdType());
            List<? extends AdCommonData> list = dataClass == null ? null : group.getAdsData(dataClass);
            if (list == null) {
                continue;
            }
            for (Iterator<? extends AdCommonData> it = list.iterator(); it.hasNext(); ) {
                AdCommonData ad = it.next();
                Date begin = parseTime(format, ad.getBeginTime());
                Date end = parseTime(format, ad.getEndTime());
                // An empty or unparseable begin or end time counts as no limit. An ad is dropped
                // when it is switched off, has not started yet, or has already ended. Removal
                // changes the group's list in place.
                if (!ad.isShowAd() || (begin != null && begin.after(now)) || (end != null && now.after(end))) {
                    logE("checkAdDate drop ad " + ad.getId() + " at " + adPos, null);
                    it.remove();
                }
            }
        }
    }

    private static Date parseTime(SimpleDateFormat format, String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            return format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Sets the height so the loaded image keeps its aspect ratio at the view's width.
     */
    public static void updateImgHeight(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        // Integer arithmetic: a 720 px wide view with a 600x300 image gets a height of 720 * 300 /
        // 600 = 360.
        lp.height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        imageView.setLayoutParams(lp);
    }

    public static void openAd(Context context, AdCommonData ad) {
        openAd(context, ad.getTitle(), ad.getTarget(), null, null, ad.getExtraParams());
    }

    /**
     * Opens the ad's target; a web page gets the title, the ad's memo and the image to share.
     */
    public static void openAdAndShare(Context context, AdCommonData ad, String title, String img) {
        openAd(context, title, ad.getTarget(), ad.getMemo(), img, ad.getExtraParams());
    }

    /**
     * jz:// links open an activity of the app, intent: links their intent, anything else the web
     * page.
     */
    public static void openAd(Context context, String title, String url, String share, String img,
                              Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = null;
        // Only the prefix is checked, so any URL beginning with "jz" takes the activity route.
        if (url.startsWith("jz")) {
            intent = AdUtils.parseJumpActivityUri(context, Uri.parse(url));
        } else if (url.startsWith("intent")) {
            intent = AdUtils.uriToIntent(url);
        }
        // A web page is the fallback, including when an intent: link fails to parse and
        // uriToIntent returns null.
        if (intent == null) {
            intent = sAdapter.getOpenWebIntent(context, url, share, title, img, false, params);
        }
        context.startActivity(intent);
    }
}
