/*
 * show builds a SplashView that fills the activity's content frame with a centre-cropped image and
 * adds it on top; SplashView.onDestroy takes it off again. getAdView returns the view from the
 * latest show that got past the creative check.
 */
package com.evvolin.view.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a splash creative over the activity's content; a tap opens the click-through url.
 */
public class SplashAdView {
    private SplashView adView;

    public SplashView getAdView() {
        return adView;
    }

    public void show(final Activity activity, String placementId, String creative, String requestId,
                     final String clickUrl, UbixSplashActionListener listener) {
        // A null or empty creative fails with code -1 before anything is built, so adView keeps
        // its previous value.
        if (TextUtils.isEmpty(creative)) {
            listener.onError(-1, "素材为空");
            return;
        }
        adView = new SplashView(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        adView.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Glide loads the image asynchronously, so the view is on screen before the image appears.
        Glide.with(activity).load(creative).into(image);
        // Without a click url the view gets no click listener.
        if (!TextUtils.isEmpty(clickUrl)) {
            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url opens in an app that handles ACTION_VIEW for it.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                }
            });
        }
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static class SplashView extends FrameLayout {
        public SplashView(Context context) {
            super(context);
        }

        /**
         * Removes the view from its parent; when it is already detached this does nothing.
         */
        public void onDestroy() {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }
}
