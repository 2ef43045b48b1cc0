/*
 * Glide data fetcher that loads an image URL through an OkHttp Call.Factory and delivers the
 * response body as a stream. loadData builds the request, copies the GlideUrl headers and queues
 * the call with this object as its callback. onFailure and onResponse report the result back to
 * Glide. The response body is kept in a field so cleanup can close it once Glide has finished
 * reading. cancel stops the queued call.
 */
package com.lormevio.accounting.glide.okhttp3;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a GlideUrl with OkHttp and hands Glide the response body stream.
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
    private final Call.Factory client;
    private final GlideUrl url;
    private ResponseBody body;
    private DataCallback<? super InputStream> callback;
    /**
     * Volatile because cancel can be called on a different thread from the one that ran loadData
     * and set this field.
     */
    private volatile Call call;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        this.callback = callback;
        call = client.newCall(builder.build());
        // enqueue runs the call asynchronously, so the result arrives later on OkHttp's callback
        // thread, through onFailure or onResponse.
        call.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        // Stored even when the response fails, so cleanup still closes the body.
        body = response.body();
        if (response.isSuccessful() && body != null) {
            // Glide reads the stream after this method returns. Closing the body here would cut
            // the stream off, so closing waits for cleanup.
            callback.onDataReady(body.byteStream());
        } else {
            // A non-successful status, e.g. 404, is reported with its message and code, and the
            // body is not handed to Glide.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        if (body != null) {
            body.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        // Copied to a local so the null check and the cancel use the same value, even if another
        // thread sets the field in between.
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
