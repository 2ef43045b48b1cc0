/*
 * Loads images for Picasso with the given OkHttp client. Picasso's cache flags become a
 * Cache-Control header, and a failed or empty answer becomes a ResponseException.
 */
package com.lormevio.accounting.utils;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Picasso downloader on OkHttp 3, honouring Picasso's network policy.
 */
public class PicassoJZImageDownloader implements Downloader {
    private final OkHttpClient client;

    public PicassoJZImageDownloader(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public Response load(Uri uri, int networkPolicy) throws IOException {
        Request.Builder builder = new Request.Builder().url(uri.toString());
        if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
            // OkHttp answers from its cache only. When nothing is cached it gives an unsuccessful
            // response, which then throws below.
            builder.cacheControl(CacheControl.FORCE_CACHE);
        } else if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)
                || !NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
            CacheControl.Builder cache = new CacheControl.Builder();
            if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) cache.noCache();
            if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) cache.noStore();
            builder.cacheControl(cache.build());
        }
        okhttp3.Response response = client.newCall(builder.build()).execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new ResponseException(response.code() + " " + response.message(), networkPolicy, response.code());
        }
        // Counts as cached when OkHttp used a cached answer. The stream stays open for Picasso to
        // read, and the length is -1 when unknown.
        return new Response(body.byteStream(), response.cacheResponse() != null, body.contentLength());
    }

    @Override
    public void shutdown() {
    }
}
