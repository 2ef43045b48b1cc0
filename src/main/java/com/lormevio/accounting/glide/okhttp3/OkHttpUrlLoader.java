/*
 * Lets Glide load GlideUrl models over OkHttp. The Factory holds one OkHttpClient and gives it to
 * every loader it builds. Each load then pairs the requested URL with that client in a new
 * OkHttpStreamFetcher.
 */
package com.lormevio.accounting.glide.okhttp3;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory client;

    public OkHttpUrlLoader(Call.Factory client){
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The URL model serves as the load's key; width, height and options play no part in the
        // result.
        return new LoadData<>(model,new OkHttpStreamFetcher(client,model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl,InputStream> {

        OkHttpClient client;

        public Factory(OkHttpClient client){
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }

        @Override
        public void teardown() {
        }
    }
}
