/*
 * Base for dialogs that lay themselves out each time they are shown. Subclasses supply the
 * gravity, the horizontal padding in pixels and the cancelable flag through abstract methods,
 * which the show listener calls. The window width becomes the display width minus that padding,
 * and the background gets a translucent color resource.
 */
package com.lormevio.accounting.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lormevio.accounting.R;

public abstract class BDialog extends Dialog {

    private Context context;
    private int mGravity = Gravity.CENTER;
    private int defaultPadwidth = 0;
    private int defaultPadHeight = 0;

    public BDialog(Context context, int themeId) {
        super(context, themeId);
        this.context = context;
    }

    /**
     * Casts the context to Activity, so this constructor needs an Activity context. The show
     * listener relies on the same cast for the window manager.
     */
    public BDialog(Context context) {
        this(context, R.style.dialog_transparent_Bdialog);
        setOwnerActivity((Activity) context);
        this.context = context;
    }

    public abstract boolean isCancelable(boolean isCancelable);

    public abstract View getRootView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initListener();
    }


    private void initListener() {
        // Installed in onCreate, so these settings are reapplied on each show and subclasses can
        // return different values between shows.
        setOnShowListener(new OnShowListener() {
            public void onShow(DialogInterface dialog) {
                Display display = ((Activity) context).getWindowManager()
                        .getDefaultDisplay();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                // setPadWidth receives defaultPadwidth (0), and whatever pixel count it returns is
                // subtracted from the display width.
                lp.width = display.getWidth() - setPadWidth(defaultPadwidth);
                getWindow().setAttributes(lp);

                getWindow().setGravity(setGravity(mGravity));
                // The subclass's return value alone decides cancelability; false is just the
                // argument it receives.
                setCancelable(isCancelable(false));
                getWindow().setBackgroundDrawableResource(R.color.gray_99000000);

            }
        });
    }

    public abstract int setGravity(int mGravity);

    public abstract int setPadWidth(float leftAndRightpd);

    public abstract int setPadHeight(float topAndBottompd);

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. Example: 3
        // dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void show() {
        super.show();
    }


}
