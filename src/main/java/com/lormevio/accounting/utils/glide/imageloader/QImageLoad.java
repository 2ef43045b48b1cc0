/*
 * Singleton image loader with three tiers: a memory cache, a file cache on external storage, and a
 * network download through QNetCacheUtils, which fills both caches when a download succeeds. init
 * must run before any lookup, because it creates the three helpers and hands the same memory and
 * local caches to the network helper. displayImage checks memory, then disk, then network, and
 * stops at the first hit. getBitmapFromNet is separate: it loads through Glide straight into the
 * view and uses none of these caches.
 */
package com.lormevio.accounting.utils.glide.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lormevio.accounting.jz.JZApp;


public class QImageLoad {
    /**
     * All three helpers stay null until init runs.
     */
    private QNetCacheUtils mNetCacheUtils;
    private QLocalCacheUtils mLocalCacheUtils;
    private QMemoryCacheUtils mMemoryCacheUtils;

    private static QImageLoad instance;

    /**
     * Created lazily under a class lock; creating the instance does not call init.
     */
    public static QImageLoad getInstance() {
        if (instance == null) {
            synchronized (QImageLoad.class) {
                if (instance == null) {
                    instance = new QImageLoad();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again replaces all three helpers and drops everything the memory cache held.
     * The local cache directory is resolved from the application context returned by JZApp.
     */
    public void init() {
        mMemoryCacheUtils = new QMemoryCacheUtils();
        mLocalCacheUtils = new QLocalCacheUtils();
        mLocalCacheUtils.init(JZApp.getAppContext());
        mNetCacheUtils = new QNetCacheUtils(mLocalCacheUtils, mMemoryCacheUtils);

    }

    /**
     * Synchronous lookup with no network step. It checks memory first, then disk, and copies a
     * disk hit into memory so the next call is served from memory. It returns null when both miss,
     * and throws NullPointerException if init has not run, since nothing is caught.
     */
    public Bitmap getBitmap(String url) {
        Bitmap bitmapFromMemory = mMemoryCacheUtils.getBitmapFromMemory(url);
        if (bitmapFromMemory != null) {
            return bitmapFromMemory;
        } else {
            Bitmap bitmap = mLocalCacheUtils.getBitmapFromLocal(url);
            if (bitmap != null) {
                mMemoryCacheUtils.setBitmapToMemory(url, bitmap);
            }
            return bitmap;
        }

    }

    public void getBitmapFromNet(final Context context, String url, final ImageView view) {
        RequestOptions options = new RequestOptions()
                .priority(Priority.HIGH)
                .skipMemoryCache(false).disallowHardwareConfig()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .fitCenter();
        // RESOURCE keeps only the decoded, transformed result on disk, unlike the ALL strategy
        // used in GlideImageUtils.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(context.getApplicationContext())
                .load(url).apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        return false;
                    }
                }).transition(DrawableTransitionOptions.withCrossFade())
                .transition(new DrawableTransitionOptions().crossFade(500))
                .into(view);
    }

    /**
     * Each tier sits in its own try block, so a failure in one falls through to the next. Before
     * init, the memory and disk steps fail with caught exceptions and the null check skips the
     * network step, leaving the view unchanged.
     */
    public void displayImage(ImageView ivPic, String url) {
        try {
            Bitmap bitmapFromMemory = mMemoryCacheUtils.getBitmapFromMemory(url);
            if (bitmapFromMemory != null) {
                ivPic.setImageBitmap(bitmapFromMemory);
                Log.d("iamgecache", "从内存获取图片啦.....--->"+url);
                return;
            }
        } catch (Exception e) {

        }
        try {
            Bitmap bitmapFromLocal = mLocalCacheUtils.getBitmapFromLocal(url);
            if (bitmapFromLocal != null) {
                ivPic.setImageBitmap(bitmapFromLocal);
                Log.d("iamgecache", "从本地获取图片啦.....-->"+url);
                // Promotes the disk hit so the next display of this URL comes from memory.
                mMemoryCacheUtils.setBitmapToMemory(url, bitmapFromLocal);
                return;
            }
        } catch (Exception e) {

        }
        try {
            Log.d("iamgecache", "从网络获取图片啦.....-->"+url);
            if (mNetCacheUtils != null) {
                // Returns immediately; the view is filled later, when the background download
                // finishes.
                mNetCacheUtils.getBitmapFromNet(ivPic, url);
            }
        } catch (Exception e) {

        }

    }

}
