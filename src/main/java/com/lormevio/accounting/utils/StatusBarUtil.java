/*
 * Reads system bar sizes from the platform's dimen and bool resources, decides whether a
 * transparent status bar may be used, and switches status bar icons between dark and light. The
 * decision is cached in one static field shared by both canUse methods until resetTransStatus
 * clears it. Dark-icon switching applies the platform flag and then up to two reflection routes.
 * Each route records in preferences whether it worked, so a route that has failed is skipped on
 * later calls.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lormevio.accounting.jz.JZApp;
import com.jz.base_api.PreferenceUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

    /**
     * 缓存是否使用透明状态栏
     * -1:不使用 0:尚未知道是否使用 1:使用
     */
    private static int canUseTransparentStatus = 0;

    /**
     * 获取状态栏高度
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context){
        int statusBarHeight = 0;
//获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
        // getIdentifier returns 0 when the resource does not exist, and the height then stays 0.
        if (resourceId > 0) {
//根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static int getNavigationBarHeight(Context pContext) {
        Resources resources = pContext.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Unlike getStatusBarHeight, the id is not checked here. A missing dimen gives id 0, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        return resources.getDimensionPixelSize(resourceId);
    }
    public static boolean hasNavigationBar(Context context){
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        return hasNavigationBar;
    }

    /**
     * 使用增强型透明状态栏(包括小米和魅族)
     * 6.0及以上一定可用，4.4以下一定不可用，其他机型由用户设置决定
     * @param context
     */
    public static boolean canUseStatus(Context context){
        // A cached 1 or -1 answers every later call until resetTransStatus sets the field back to
        // 0.
        if(canUseTransparentStatus != 0){
            return canUseTransparentStatus == 1;
        }

        //6.0以上，肯定可用
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            canUseTransparentStatus = 1;
            return true;
        }

        //4.4以下，肯定不可用
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            canUseTransparentStatus = -1;
            return false;
        }

        //4.4以上，小米和魅族可用
        if(isXiaomi() || isMeizu()){
            canUseTransparentStatus = 1;
            return true;
        }

        //其他机型根据用户是否开启了强制使用返回
        String force = PreferenceUtil.getSpData(context,"SP_FORCE_USE_TRANS_STATUS1");
        return "true".equals(force);
    }

    /**
     * 是否可以使用透明状态栏
     * 4.4以下不可用，其它都返回可用（6.0以上及小米、魅族会缓存结果）
     */
    public static boolean canUseStatusWithNoChoose(Context context){
        if(canUseTransparentStatus != 0){
            return canUseTransparentStatus == 1;
        }

        //6.0以上，肯定可用
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            canUseTransparentStatus = 1;
            return true;
        }

        //4.4以下，肯定不可用
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            canUseTransparentStatus = -1;
            return false;
        }

        //4.4以上，小米和魅族可用
        if(isXiaomi() || isMeizu()){
            canUseTransparentStatus = 1;
            return true;
        }

        // Unlike canUseStatus, the remaining devices on API 19 to 22 get true without any
        // preference lookup, and this result is not cached.
        return true;
    }

    public static void resetTransStatus(){
        canUseTransparentStatus = 0;
    }

    //是否为小米手机
    public static boolean isXiaomi() {
        return !TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().contains("xiaomi");
    }
    //是否为魅族手机
    public static boolean isMeizu() {
        String flym = getSystemProperty("ro.build.showTheme.id", "");
        return flym.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String propName,String defaultValue){
        String line;
        try {
            // SystemProperties is not part of the public SDK, so its static get(key, default) is
            // reached by reflection. Any failure returns defaultValue.
            Class cls = Class.forName("android.os.SystemProperties");
            Method m = cls.getMethod("get",String.class,String.class);
            line = (String) m.invoke(cls,propName,defaultValue);


        } catch (Exception e) {
            line = defaultValue;
        }
        return line;
    }

    /**
     * 设置状态栏深色浅色切换
     */
    public static boolean setStatusBarLightMode(Window window,boolean darkfont) {
        // The platform flag is always applied. MIUISetStatusBarLightMode runs next, and
        // flymeSetStatusBarLightMode runs only if that returns false, because || short-circuits.
        // The result is true if the platform call or one reflection route succeeded.
        boolean result=setSystemStatusBarLightMode(window,darkfont);
        boolean result1=MIUISetStatusBarLightMode(window,darkfont)||flymeSetStatusBarLightMode(window,darkfont);
        return result||result1;
    }
    /** 设置系统状态栏深色字体（6.0以上） */
    private static boolean setSystemStatusBarLightMode(Window window,boolean dartfont){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            if (dartfont) {
                // Only the light-status bit is set or masked out, so other system UI flags already
                // on the decor view are kept.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() &

                        (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        ));
            }
            return  true;
        }
        return false;
    }
    /**
     * 使状态栏透明
     * 适用于图片作为背景的界面,此类界面需要图片填充到状态栏
     * @param activity 需要设置的 activity
     * 使用该函数设置状态栏透明度的界面
     * 在 xml文件中的布局中加入 android:fitsSystemWindows="true"
     */
    public static void setTranslucentForImageView(Activity activity){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // From API 21 the bar is colored transparent and the layout flags let content extend
        // beneath it. setSystemUiVisibility replaces every flag, so a light-status bit set earlier
        // by setStatusBarLightMode is cleared and has to be applied again after this call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置魅族状态栏的颜色值
     * @param windows window对象
     * @param isFontColorDark true表示采用深色字体,false表示浅色字体
     * @return 是否成功
     */
    private static boolean flymeSetStatusBarLightMode(Window windows, boolean isFontColorDark) {
        boolean result = false;
        if (windows != null) {
            // In this preference, null means the route has not been tried, "1" means it worked
            // before, and any other value makes the method return false without reflection.
            String isMeizuStr = PreferenceUtil.getSpData(JZApp.getAppContext(), "isMeizu",null);
            if(isMeizuStr!=null&&!"1".equals(isMeizuStr)){
                return false;
            }

            try {
                WindowManager.LayoutParams lp = windows.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit is a static field, so getInt(null) reads it. The bit is then set or
                // cleared in this window's attribute flags, and setAttributes applies the changed
                // attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (isFontColorDark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                windows.setAttributes(lp);
                result = true;
                // The success marker is written only when nothing is stored yet. A failure at any
                // time overwrites the stored value with "0", which disables the route for later
                // calls.
                if(isMeizuStr==null){
                    PreferenceUtil.setSpData(JZApp.getAppContext(), "isMeizu","1");
                }
            } catch (Exception e) {
                PreferenceUtil.setSpData(JZApp.getAppContext(), "isMeizu","0");
            }
        }
        return result;
    }
    /**
     * 设置小米状态栏字体颜色
     * @param isBlackFont 是否深色
     * @return boolean 成功执行返回true
     */
    private static boolean MIUISetStatusBarLightMode(Window window, boolean isBlackFont) {
        boolean result = false;
        if (window != null) {
            // Uses the same null / "1" / other gating as flymeSetStatusBarLightMode, under its own
            // key.
            String isXiaomiStr = PreferenceUtil.getSpData(JZApp.getAppContext(), "isXiaomi",null);
            if(isXiaomiStr!=null&&!"1".equals(isXiaomiStr)){
                return false;
            }

            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // setExtraFlags(value, mask) changes only the masked bits: passing the flag as
                // both arguments sets it, and passing 0 with the flag as the mask clears it.
                if (isBlackFont) {
                    //黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
                if(isXiaomiStr==null){
                    PreferenceUtil.setSpData(JZApp.getAppContext(), "isXiaomi","1");
                }
            } catch (Exception e) {
                PreferenceUtil.setSpData(JZApp.getAppContext(), "isXiaomi","0");
            }
        }
        return result;
    }

}
