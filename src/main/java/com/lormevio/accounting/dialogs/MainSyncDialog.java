/*
 * Shows a modal sync-progress dialog with a rounded, solid-colored panel and a frame animation
 * that runs only while the dialog is visible.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

public class MainSyncDialog extends Dialog {

    ImageView loadingImg;

    public MainSyncDialog(Context context) {
        super(context, R.style.dialog2);
        setContentView(R.layout.view_main_sync_dialog);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // 10 dp is converted to pixels for the current screen density.
        gradientDrawable.setCornerRadius(Utility.dip2px(context, 10));
        gradientDrawable.setColor(0xffff8080);
        findViewById(R.id.content).setBackgroundDrawable(gradientDrawable);

        loadingImg = findViewById(R.id.loading_img);
    }

    @Override
    public void show() {
        super.show();
        // The loading image's background must be an AnimationDrawable, or this cast throws; the
        // animation starts only after the window is shown.
        AnimationDrawable animationDrawable =  (AnimationDrawable)loadingImg.getBackground();
        animationDrawable.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        ((AnimationDrawable)loadingImg.getBackground()).stop();
    }
}
