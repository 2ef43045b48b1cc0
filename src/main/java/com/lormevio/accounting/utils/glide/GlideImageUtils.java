/*
 * Helpers, mostly static, that start Glide requests into ImageViews from URLs, resource ids or
 * drawables. Most of them share the option set from convertDef and add a cross-fade. Several catch
 * and drop exceptions, so a request that fails to start leaves the view unchanged. Helpers that
 * call getApplicationContext are not tied to an activity's lifecycle, while loadTransCircleImage
 * and loadGifControl pass the given context. The ratio helpers resize the view from the decoded
 * bitmap's aspect ratio.
 */
package com.lormevio.accounting.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;


public class GlideImageUtils {

    /**
     * Builds a new object on every call, so per-call changes such as a placeholder never reach
     * other requests. It sets high priority, keeps the memory cache on, disallows hardware bitmaps
     * so the pixels stay readable by the CPU, prefers ARGB_8888 and uses fitCenter scaling.
     * DiskCacheStrategy.ALL keeps both the original data and the transformed result on disk.
     */
    private static RequestOptions convertDef() {
        RequestOptions options = new RequestOptions()

                .priority(Priority.HIGH)

                .skipMemoryCache(false)

                .disallowHardwareConfig()

                .format(DecodeFormat.PREFER_ARGB_8888)

                .fitCenter();

        options.diskCacheStrategy(DiskCacheStrategy.ALL);

        return options;
    }

    /**
     * Uses Glide's default options; a null context skips the request entirely.
     */
    public static void loadNormal(Context context, ImageView imageview, String url) {
        if (context != null) {
            Glide.with(context.getApplicationContext()).load(url).into(imageview);
        }
    }

    /**
     * Any exception while building or starting the request is caught and ignored. For example, a
     * null context throws NullPointerException at getApplicationContext, and nothing is loaded.
     * The cross-fade lasts 300 ms.
     */
    public static void load(Context context, ImageView imageview, String url) {

        try {
            RequestOptions options = convertDef();
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .into(imageview);
        } catch (Exception e) {
        }
    }

    public static void load(Context context, ImageView imageView, int drawableId) {
        try {
            RequestOptions options = convertDef();
            Glide.with(context.getApplicationContext())
                    .load(drawableId)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .into(imageView);
        } catch (Exception e) {
        }
    }

    /**
     * The placeholder is set on this call's own options from convertDef and is shown until the
     * image arrives.
     */
    public static void load(Context context, ImageView imageview, String url, int placeholder) {
        try {
            RequestOptions options = convertDef();
            options.placeholder(placeholder);
            Glide.with(context.getApplicationContext())
                    .load(url)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .into(imageview);
        } catch (Exception e) {
        }
    }

    /**
     * Loads with a 500 ms cross-fade. On failure it posts a single retry with the same URL and
     * options but no listener, so the retry never retries again. Both callbacks return false,
     * which lets Glide continue its normal handling of the target.
     */
    public static void loadResponse(final Context context, final String http, final ImageView view) {
        if (context != null) {
            final RequestOptions option = convertDef();
            Glide.with(context.getApplicationContext())
                    .load(http)
                    .apply(option)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                            e.getMessage();
                            // new Handler() binds to the looper of the thread running the failure
                            // callback, so the retry runs later on that thread, after this
                            // callback has returned.
                            Handler handler = new Handler();
                            handler.post(new Runnable() {
                                public void run() {
                                    Glide.with(context)
                                            .load(http).apply(option)
                                            .into(view);
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    })
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(view);
        }
    }

    /**
     * Same pipeline as loadResponse but without the retry; the string is handed to Glide
     * unchanged.
     */
    public static void loadAssetsFile(final Context context, final String http, final ImageView view) {
        if (context != null) {
            RequestOptions option = convertDef();
            Glide.with(context.getApplicationContext())
                    .load(http)
                    .apply(option)
                    .transition(new DrawableTransitionOptions().crossFade(500))
                    .into(view);
        }
    }

    /**
     * Instance method. It decodes the image as a Bitmap into a SimpleTarget, fixes the view width
     * to the given value and scales the height by the image's aspect ratio.
     */
    public void loadImageWidthRatio(Context context, String imageUrl, final ImageView imageView, final int width) {
        RequestOptions options = convertDef();

        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        // Integer math with the multiplication first: width 300 with a 1200x800
                        // bitmap gives 300*800/1200 = 200. A bitmap with width 0 would throw
                        // ArithmeticException here.
                        int height = width * imageHeight / imageWidth;
                        // The existing layout params are changed in place, so the view must
                        // already have layout params.
                        ViewGroup.LayoutParams para = imageView.getLayoutParams();
                        para.height = height;
                        para.width = width;
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    public void loadImageHeightRatio(Context context, String imageUrl, final ImageView imageView, final int height) {
        RequestOptions options = convertDef();

        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        // Mirror of the width case: height 200 with a 1200x800 bitmap gives
                        // 200*1200/800 = 300.
                        int width = height * imageWidth / imageHeight;
                        ViewGroup.LayoutParams para = imageView.getLayoutParams();
                        para.height = height;
                        para.width = width;
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * Passes the caller's context, so the request follows that context's lifecycle, and applies a
     * circle crop. An IllegalArgumentException is ignored, and a null context only logs a message.
     */
    public static void loadTransCircleImage(Context context, String url, ImageView view) {
        if (context != null) {
            try {
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.circleCropTransform())
                        .into(view);
            } catch (IllegalArgumentException e) {
            }
        } else {
            Log.i("glide--  ", "Picture loading failed,context is null");
        }
    }

    public static void engerLoad(Context context) {
    }

    /**
     * asGif forces GIF decoding, so a source that is not a GIF fails to load instead of showing as
     * a still image.
     */
    public static void loadGif(Context context, String url, ImageView view) {
        Glide.with(context.getApplicationContext())
                .asGif()
                .load(url)
                .into(view);
    }

    /**
     * Loads a GIF resource and uses a listener to change how it plays before the view shows it.
     */
    public static void loadGifControl(Context context, int source, ImageView view) {
        RequestListener<GifDrawable> listener = new RequestListener<GifDrawable>() {

            public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // Restarts at the first frame, limits playback to one loop and stops. Because the
                // listener returns false, the ImageView target then sets and starts the drawable,
                // so the GIF plays once from the beginning.
                resource.startFromFirstFrame();
                resource.setLoopCount(1);
                resource.stop();
                return false;
            }
        };
        Glide.with(context)
                .asGif()
                .listener(listener)
                .load(source)
                .into(view);
    }

    public static void loadGif(Context context, int source, ImageView view) {
        Glide.with(context.getApplicationContext())
                .asGif()
                .load(source)
                .into(view);
    }

    public static void loadGif(Context context, Drawable drawable, ImageView view) {
        Glide.with(context.getApplicationContext())
                .asGif()
                .load(drawable)
                .into(view);

    }
}
