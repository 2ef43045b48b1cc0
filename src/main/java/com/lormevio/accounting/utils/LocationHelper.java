/*
 * Turns typed text into streams of place lists. watchAndQueryLocationInfo feeds each settled text
 * to query, which picks a stored web key and calls either the keyword search or, for empty text,
 * the nearby search around the last known fix. TO_LOCATIONS maps either answer to LocationData.
 * The nearby search's first result sets sCity, which later keyword searches pass along. Missing
 * keys, no fix or any failure end in an empty list instead of an error.
 */
package com.lormevio.accounting.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.data.AMapPlaceData;
import com.lormevio.accounting.data.LocationData;
import com.lormevio.accounting.jz.JZApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Place suggestions for a record's location, from the AMap place search with the web keys the
 * server configured: places around the device while the input is empty, otherwise places
 * matching the typed words.
 */
public final class LocationHelper {
    /**
     * Keeps only POIs whose location splits into exactly two parts, longitude then latitude, and
     * passes latitude first: "116.48,39.99" gives 39.99 and 116.48. A part that is not a number
     * throws, and the caller turns that into an empty list.
     */
    private static final Function<AMapPlaceData, List<LocationData>> TO_LOCATIONS = new Function<AMapPlaceData, List<LocationData>>() {
        @Override
        public List<LocationData> apply(AMapPlaceData data) {
            List<LocationData> list = new ArrayList<>();
            if (data.pois == null) {
                return list;
            }
            for (AMapPlaceData.Poi poi : data.pois) {
                String[] lngLat = poi.location == null ? new String[0] : poi.location.split(",");
                if (lngLat.length == 2) {
                    LocationData location = new LocationData(Double.parseDouble(lngLat[1]), Double.parseDouble(lngLat[0]),
                            poi.name, poi.address);
                    location.city = poi.cityname;
                    list.add(location);
                }
            }
            return list;
        }
    };
    /**
     * Null until a nearby search returns places; after that it holds the city of the first place
     * and is passed to all later keyword searches.
     */
    private static volatile String sCity;

    /**
     * Searches again whenever the text of input changes (after a short pause), starting with
     * typedText, or the current text when it is null.
     */
    public static Flowable<List<LocationData>> watchAndQueryLocationInfo(EditText input, String typedText) {
        String first = typedText != null ? typedText : input.getText().toString();
        // The initial text is skipped here and supplied without debounce by startWith, so the
        // first search runs at once. Later edits wait for 500 ms of quiet.
        return RxTextView.textChanges(input).skipInitialValue()
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(new Function<CharSequence, String>() {
                    @Override
                    public String apply(CharSequence text) {
                        return text.toString().trim();
                    }
                })
                .startWith(first.trim())
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMap(new Function<String, Flowable<List<LocationData>>>() {
                    @Override
                    public Flowable<List<LocationData>> apply(String keywords) {
                        return query(keywords).subscribeOn(Schedulers.io())
                                .onErrorReturnItem(Collections.<LocationData>emptyList()).toFlowable();
                    }
                });
    }

    private static Single<List<LocationData>> query(String keywords) {
        Context context = JZApp.getAppContext();
        Set<String> keys = PreferenceUtil.getSpSet(context, Config.SP_AMAP_WEB_KEYS);
        if (keys == null || keys.isEmpty()) {
            return Single.just(Collections.<LocationData>emptyList());
        }
        // One key is chosen at random per search: with three keys, Math.random() * 3 truncates to
        // 0, 1 or 2.
        String key = new ArrayList<>(keys).get((int) (Math.random() * keys.size()));
        if (!TextUtils.isEmpty(keywords)) {
            return JZApp.getJzNetApi().AMapPlaceSearch(keywords, key, sCity).map(TO_LOCATIONS);
        }
        Location location = lastKnownLocation(context);
        if (location == null) {
            return Single.just(Collections.<LocationData>emptyList());
        }
        // Locale.US keeps the decimal point a dot whatever the device language; longitude comes
        // first, e.g. "116.480000,39.990000".
        String lngLat = String.format(Locale.US, "%.6f,%.6f", location.getLongitude(), location.getLatitude());
        return JZApp.getJzNetApi().AMapNearbyPlaceSearch(lngLat, key, 1000).map(TO_LOCATIONS)
                .doOnSuccess(new io.reactivex.functions.Consumer<List<LocationData>>() {
                    @Override
                    public void accept(List<LocationData> list) {
                        if (!list.isEmpty()) {
                            sCity = list.get(0).city;
                        }
                    }
                });
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : lm.getProviders(true)) {
                Location location = lm.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // location permission not granted
        }
        return null;
    }
}
