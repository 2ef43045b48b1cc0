/*
 * Caches announcement pages and read marks. loadPageMessage fetches a page and, for page 1, stores
 * it in mFirstPage and as JSON in ACache; loadCacheMessageData reads that JSON back when memory is
 * empty. The two load...From methods start these on an io thread and drop the result and any
 * error. Read marks are a set of ids kept in preferences.
 */
package com.lormevio.accounting.utils;

import android.content.Context;

import com.jsoniter.JsonIterator;
import com.jsoniter.output.JsonStream;
import com.jz.base_api.PreferenceUtil;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.data.MessageData;
import com.lormevio.accounting.vm.report.ACache;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Announcements: pages come from the server; the first page is also kept in a cache so the list
 * can be shown offline. Tapped announcements are remembered to show them as read.
 */
public class MessageDataHelper {
    private static final MessageDataHelper INSTANCE = new MessageDataHelper();
    private static final String CACHE_KEY = "MESSAGE_DATA_PAGE1";
    private static final String SP_CLICKED = "SP_MESSAGE_CLICKED_AIDS";
    /**
     * Shared by two paths: the network path replaces it on each page-1 answer, and the cache path
     * fills it only while it is still null.
     */
    private volatile MessageData mFirstPage;

    public static MessageDataHelper getInstance() {
        return INSTANCE;
    }

    public Single<MessageData> loadPageMessage(final Context context, String aid, final int page) {
        // "no-cache" is passed with every request. Only page 1 updates the memory copy and the
        // cache; later pages pass through untouched.
        return JZApp.getJzNetApi().messageNotice(aid, page, "no-cache").doOnSuccess(new Consumer<MessageData>() {
            @Override
            public void accept(MessageData data) {
                if (page == 1) {
                    mFirstPage = data;
                    ACache.get(context).put(CACHE_KEY, JsonStream.serialize(data));
                }
            }
        });
    }

    /** The cached first page; fails when nothing has been cached yet. */
    public Single<MessageData> loadCacheMessageData(final Context context) {
        return Single.fromCallable(new Callable<MessageData>() {
            @Override
            public MessageData call() {
                // Memory wins over the cache. A missing cache entry becomes an error of the Single
                // rather than a null, which Rx would reject.
                if (mFirstPage == null) {
                    String json = ACache.get(context).getAsString(CACHE_KEY);
                    if (json == null) {
                        throw new IllegalStateException("no cached messages");
                    }
                    mFirstPage = JsonIterator.deserialize(json, MessageData.class);
                }
                return mFirstPage;
            }
        });
    }

    /** Reads the cached first page into memory. */
    public void loadMessageDataFromCache(Context context) {
        loadCacheMessageData(context).subscribeOn(Schedulers.io()).ignoreElement().onErrorComplete().subscribe();
    }

    /** Fetches the first page from the server, refreshing the cache. */
    public void loadMessageDataFromNetwork(Context context) {
        String aid = PreferenceUtil.getSpData(context, "SP_LATEST_MESSAGE_AID", "0");
        // The callback keeps the application context, not the caller's, until the request ends.
        // The stored aid is sent with the request, "0" when none is stored.
        loadPageMessage(context.getApplicationContext(), aid, 1).subscribeOn(Schedulers.io())
                .ignoreElement().onErrorComplete().subscribe();
    }

    public void cacheClickedItemId(Context context, String aid) {
        // Adds to a copy and stores the whole set; adding an id already there changes nothing.
        Set<String> clicked = new HashSet<>(getClicked(context));
        clicked.add(aid);
        PreferenceUtil.setSpSet(context, SP_CLICKED, clicked);
    }

    public Observable<Set<String>> getClickedItems(final Context context) {
        return Observable.fromCallable(new Callable<Set<String>>() {
            @Override
            public Set<String> call() {
                return new HashSet<>(getClicked(context));
            }
        });
    }

    private static Set<String> getClicked(Context context) {
        Set<String> set = PreferenceUtil.getSpSet(context, SP_CLICKED);
        return set == null ? new HashSet<String>() : set;
    }
}
