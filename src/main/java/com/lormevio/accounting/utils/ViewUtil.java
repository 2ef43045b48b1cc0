/*
 * Static helpers that adjust an activity's window: bar colors and layout-behind flags, status bar
 * icon tone, and size and position for dialog-styled activities. Each wraps its work in a catch of
 * Throwable that prints the stack trace, so no failure reaches the caller.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ViewUtil {

    /**
     * 设置沉浸式状态栏
     *
     * @param statusColor     状态栏颜色
     * @param navigationColor 虚拟按键栏颜色
     * @param activity        activity
     */
    public static void setStatusBarTransparent(Integer statusColor, Integer navigationColor, Activity activity) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return;
            }
            // With neither color given the window is left untouched.
            if (statusColor == null && navigationColor == null) {
                return;
            }
            Window window = activity.getWindow();
            // From Lollipop the translucent flags are cleared and the bars are colored directly; a
            // transparent color also lets content lay out behind that bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

                // Despite its name this holds the decor view's current visibility flags, OR-ed in
                // so existing flags are kept.
                int statusBarHeight = window.getDecorView().getSystemUiVisibility();
                flag = flag | statusBarHeight;
                if (statusColor != null && statusColor == Color.TRANSPARENT) {
                    flag |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }
                if (navigationColor != null && navigationColor == Color.TRANSPARENT) {
                    flag |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
                window.getDecorView().setSystemUiVisibility(flag);
                if (statusColor != null) {
                    window.setStatusBarColor(statusColor);
                }
                if (navigationColor != null) {
                    window.setNavigationBarColor(navigationColor);
                }
            } else {
                // On KitKat only a transparent color has an effect, by making that bar
                // translucent; any other color is ignored.
                if (statusColor != null) {
                    if (statusColor == Color.TRANSPARENT) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    }
                }
                if (navigationColor != null) {
                    if (navigationColor == Color.TRANSPARENT) {
                        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏文字图标颜色
     *
     * @param bDark true-黑色，false-白色
     * @param act   activity
     */
    public static void setStatusBarLightMode(boolean bDark, Activity act) {
        try {
            // The light status bar flag exists from Marshmallow, and earlier versions are left
            // unchanged; true sets it for dark icons, false clears it, and other flags are kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Window window = act.getWindow();
                int vis = window.getDecorView().getSystemUiVisibility();
                if (bDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                window.getDecorView().setSystemUiVisibility(vis);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites width, height and x; with bottom true the gravity becomes BOTTOM and y is not
     * applied, otherwise y is set and gravity keeps its current value.
     */
    public static void setDialogTheme(Activity act, int w, int h, int x, int y, boolean bottom) {
        try {
            Window window = act.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = w;
            params.height = h;
            params.x = x;
            if (bottom) {
                params.gravity = Gravity.BOTTOM;
            } else {
                params.y = y;
            }
            window.setAttributes(params);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
