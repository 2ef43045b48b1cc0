/*
 * Adapts the MQImageLoader contract to Glide 4 with two operations. displayImage loads a path
 * straight into an ImageView, using placeholder, error and size options. downloadImage fetches a
 * Drawable through a custom target and hands it on as a bitmap. Both run the caller's path through
 * the inherited getPath first, and they report that converted path, not the raw argument, back to
 * the listener.
 */
package com.lormevio.accounting.mqglide4;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.meiqia.meiqiasdk.imageloader.MQImageLoader;
import com.meiqia.meiqiasdk.util.MQUtils;

public class MQGlideImageLoader4 extends MQImageLoader {

    @Override
    public void displayImage(Activity activity, final ImageView imageView, String imagePath, int placeholderResId, int errorResId, int width, int height, final MQDisplayImageListener displayImageListener) {
        final String path = getPath(imagePath);
        // The placeholder and error resources and the width by height override all go into one
        // RequestOptions, and the listener is attached before into() so it sees this request's
        // outcome.
        Glide.with(activity).load(path).apply(new RequestOptions().placeholder(placeholderResId).error(errorResId).override(width, height)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide still show errorResId in the view; the display
                // listener is not told about failures.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (displayImageListener != null) {
                    displayImageListener.onSuccess(imageView, path);
                }

                // Returning false leaves Glide to set the drawable on the view itself; onSuccess
                // only notifies and does not draw.
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void downloadImage(Context context, String imagePath, final MQDownloadImageListener downloadImageListener) {
        final String path = getPath(imagePath);
        // The application context ties this load to no activity's lifecycle; the SimpleTarget is
        // given no size, so Glide loads at the original size.
        Glide.with(context.getApplicationContext()).load(path).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (downloadImageListener != null) {
                    // The Drawable is converted to a Bitmap before it is delivered, because the
                    // listener takes a bitmap.
                    downloadImageListener.onSuccess(path, MQUtils.drawableToBitmap(resource));
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (downloadImageListener != null) {
                    downloadImageListener.onFailed(path);
                }
            }
        });
    }
}
