/*
 * Shows a small overlay banner that stays for the whole process, sits above other windows, can be
 * dragged by touch and slides mostly off the left edge a few seconds after it appears. getInstance
 * builds the one shared instance. updateText stores the title and url, and showFloatWindow
 * attaches the view and schedules the first slide. Taps on the tab, the close icon or the text go
 * through toggle and hideFloatWindow. The touch handler and toggle share mWindowParams and the
 * isHideAnimal flag, and the posted runnables need a thread with a Looper, normally the main
 * thread.
 */
package com.lormevio.accounting.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;

public class FloatWindow  implements View.OnTouchListener {

    /**
     * Single shared instance; it keeps only an application context, so holding it statically does
     * not hold on to an activity.
     */
    private static FloatWindow instance;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;
    /**
     * Latest finger position in screen coordinates, with the status-bar height taken off y;
     * updated on DOWN and MOVE.
     */
    private float mInScreenX;
    private float mInScreenY;
    private float mDownInScreenX;
    private float mDownInScreenY;
    private View mFloatLayout;
    /**
     * Finger offset inside the view at ACTION_DOWN; subtracting it while moving keeps the same
     * point of the banner under the finger.
     */
    private float mInViewX;
    private float mInViewY;
    /**
     * Set by showFloatWindow and cleared only when hideFloatWindow actually removes the view.
     */
    private boolean isShow = false;
    private TextView infoText;
    private ImageView ivClose;
    private RelativeLayout rl01;
    private RelativeLayout rl02;

    private Context mContext;
    private String mTitle;
    private String mUrl;

    @SuppressLint("ClickableViewAccessibility")
    public FloatWindow(Activity tactivity) {
        // Only the application context is kept: the overlay window outlives the activity.
        mContext = tactivity.getApplicationContext();
        initFloatWindow();
    }

    /**
     * The instance is built from the first Activity's application context and kept for the life of
     * the process; later calls return that same instance and ignore their argument.
     */
    public static FloatWindow getInstance(Activity tactivity){
        if (instance==null){
            instance = new FloatWindow(tactivity);
        }
        return instance;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFloatWindow() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (inflater==null) return;
        mFloatLayout = inflater.inflate(R.layout.layout_float, null);
        infoText = mFloatLayout.findViewById(R.id.backV);
        ivClose = mFloatLayout.findViewById(R.id.ivClose);
        rl01 = mFloatLayout.findViewById(R.id.rl01);
        rl02 = mFloatLayout.findViewById(R.id.rl02);

        mFloatLayout.setOnTouchListener(this);
        // Slide distance of 116dp; with the 146dp window width set below, 30dp of the banner stays
        // on screen when it is slid out.
        move =   Utility.dip2px(mContext,116);

        screenWidth = Utility.getScreenWidth();

        mWindowParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) mContext.getSystemService(Activity.WINDOW_SERVICE);

        // Android 8.0 and later use the application-overlay type for windows drawn over other
        // apps; older releases use the system-alert type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }

        mWindowParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the window underneath while the banner still
        // gets touches.
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // With START|TOP gravity, x and y are offsets from the top-left corner, which is what the
        // drag code and showFloatWindow write.
        mWindowParams.gravity = Gravity.START | Gravity.TOP;
        mWindowParams.width = Utility.dip2px(JZApp.getAppContext(),146);
        mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        rl02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideFloatWindow();
            }
        });
        // Tapping the text flips the slide state, removes the overlay and opens the stored title
        // and url; both are null until updateText has run.
        infoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle();
                hideFloatWindow();
                Utility.gotoWeb(JZApp.getAppContext(),mTitle,mUrl);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return floatLayoutTouch(event);
    }

    private boolean floatLayoutTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 获取相对FloatView左上角的x坐标
                mInViewX = event.getX();
                mInViewY = event.getY();
                // 获取相对手机屏幕左上角的x坐标
                mDownInScreenX = event.getRawX();
                // getRawY counts from the top of the screen; taking off the status-bar height puts
                // it in the same frame as the y written to the params while moving.
                mDownInScreenY = event.getRawY() - getSysBarHeight(mContext);
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                break;
            // 手指移动的时候更新悬浮球的位置
            case MotionEvent.ACTION_MOVE:
                mInScreenX = event.getRawX();
                mInScreenY = event.getRawY() - getSysBarHeight(mContext);
                // 手指移动的时候更新悬浮球的位置
                mWindowParams.x = (int) (mInScreenX - mInViewX);
                mWindowParams.y = (int) (mInScreenY - mInViewY);
                mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }

        // Returning true claims the gesture so MOVE events keep coming; clickable children such as
        // the close icon take their own touches, so dragging starts only from other parts of the
        // layout.
        return true;
    }

    public void showFloatWindow() {
        // isShow is set even when the view is already attached; in that case nothing else happens
        // and no new slide is scheduled.
        isShow = true;
        if (mFloatLayout.getParent() == null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            mWindowManager.getDefaultDisplay().getMetrics(displayMetrics);

            // Starts at the left edge, 180dp above the bottom of the display; for example, 2000px
            // high at density 3 gives y 1460.
            mWindowParams.x = 0;
            mWindowParams.y = displayMetrics.heightPixels-Utility.dip2px(JZApp.getAppContext(),180);
            mWindowManager.addView(mFloatLayout, mWindowParams);
            // Three seconds after it appears the banner slides out for the first time; new
            // Handler() binds to the calling thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggle();
                }
            }, 3000);
        }
    }

    public void updateText(String title,String url) {
        // The title is shown right away and kept with url for the text tap.
        infoText.setText(title);
        mUrl = url;
        mTitle = title;
    }

    public void hideFloatWindow() {
        // Removes only an attached view, so a second call does nothing and leaves isShow as it is.
        if(mFloatLayout.getParent() != null) {
            mWindowManager.removeView(mFloatLayout);
            isShow = false;
        }
    }

    public boolean isShowing() {
        return isShow;
    }

    public void setFloatLayoutAlpha(boolean translucent) {
        if (translucent){
            // Half transparent when true, fully opaque otherwise.
            mFloatLayout.setAlpha(0.5f);
        }else {
            mFloatLayout.setAlpha(1);
        }
    }

    /**
     * 获取手机系统栏高度
     */
    @SuppressWarnings("rawtypes")
    public static int getSysBarHeight(Context mContext) {
        // Looks up the status_bar_height dimen id through reflection on the platform's internal R
        // class and resolves it to pixels; any failure along the way is printed, and the height
        // then comes from StatusBarUtil. It runs twice for each DOWN and MOVE event.
        int x = 0, statusBarHeight = 0;
        try {
            Class mClass = Class.forName("com.android.internal.R$dimen");
            Object object = mClass.newInstance();
            x = Integer.parseInt(mClass.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = mContext.getResources()
                    .getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
            statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        }
        return statusBarHeight;
    }

    /**
     * True while the banner is slid out to the left, so the next toggle slides it back.
     */
    private boolean isHideAnimal=false;//左边的提示隐藏动画是否执行过
    private int screenWidth;
    private int move;
    //执行隐藏或者显示的动画
    private void toggle() {
        // Each call flips between two states: slid back in with rl01 shown, or slid out by move
        // pixels with only rl02 showing as the tab that brings it back.
        if (isHideAnimal) {
            //显示动画
            ObjectAnimator oa = ObjectAnimator.ofFloat(mFloatLayout, "translationX", 0, 0);
            oa.setDuration(250);
            oa.start();
            rl02.setVisibility(View.GONE);
            rl01.setVisibility(View.VISIBLE);
            isHideAnimal = false;

            // After sliding back in, the banner slides out again three seconds later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toggle();
                }
            }, 3000);
        } else {
            //隐藏动画
            ObjectAnimator oa = ObjectAnimator.ofFloat(mFloatLayout, "translationX", -move);
            oa.setDuration(500);
            oa.start();
            isHideAnimal = true;

            rl01.setVisibility(View.GONE);
            rl02.setVisibility(View.VISIBLE);
        }
    }
}
