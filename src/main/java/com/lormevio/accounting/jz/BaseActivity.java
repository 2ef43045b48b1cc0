/*
 * Base class for the app's activities that builds shared behaviour into the lifecycle. onCreate
 * scales text, sets up optional swipe-back and the status bar, and pushes the activity onto a
 * static stack that onDestroy pops. onPostCreate and onSkinChanged apply a skin-dependent window
 * background. onStart shows the lock screen or posts a sync event, depending on how long the app
 * sat in the background. The static stack backs helpers that look up or finish other activities,
 * while each instance keeps a reusable progress dialog, RxJava disposables cleared on destroy, and
 * throttled toasts.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.swipebacklayout.SwipeBackActivityHelper;
import com.lormevio.accounting.swipebacklayout.SwipeBackLayout;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.AppForegroundChecker;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.StatusBarUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.BaseSkinActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends BaseSkinActivity {

    public LogUtil log = new LogUtil("JZApp");
    /**
     * Static list of live activities in creation order, oldest first and newest last; addToTask
     * appends and removeFromTask drops, so it spans every BaseActivity of the process.
     */
    private static LinkedList<Activity> mActivityStack = new LinkedList<>();
    protected Drawable mBgDrawable;
    protected Activity mActivity;
    private Dialog mProgressDialog;
    /**
     * Set in onStop and cleared in onStart, and read through isStop.
     */
    private boolean mIsStop = false;
    private boolean mIsDestroyed = false;

    private CompositeDisposable mDispose;
    private Toolbar mToolbar;
    /**
     * Static together with oldMsg: the last time a String toast was actually shown and the last
     * text requested, shared by all instances for showToast(String).
     */
    private static long time;
    private static String oldMsg;
    /**
     * Per-instance counterparts of time and oldMsg, used only by showToast(int).
     */
    private int preToast;
    private long preShowTime;
    /**
     * Created only when enableSliding() returns true in onCreate, so it stays null otherwise and
     * the swipe-back helpers further down depend on it.
     */
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Besides installing the toolbar, this zeroes the gap between the navigation icon and the
     * title, applies the title style and enables the up arrow, which onOptionsItemSelected turns
     * into a back press; if no action bar results, the back icon is not replaced.
     */
    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        mToolbar = toolbar;
        toolbar.setContentInsetStartWithNavigation(0);
        mToolbar.setTitleTextAppearance(this, R.style.Toolbar_TitleText);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setDisplayHomeAsUpEnabled(true);
        updateToolbar();
    }

    public void setToolbarTitleCenter(Toolbar toolbar) {
    }

    /**
     * Temporarily sets a known marker title so the title TextView can be picked out of the
     * toolbar's children by its text, centres that view, then restores the original title.
     */
    public void setToolbarTitleCenter2(Toolbar toolbar) {
        CharSequence title = toolbar.getTitle();
        String targetText = "title";
        toolbar.setTitle(targetText);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                if (targetText.equals(tv.getText())) {
                    tv.setGravity(Gravity.CENTER);
                    Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;
                    tv.setLayoutParams(lp);
                }
            }
        }
        toolbar.setTitle(title);
    }

    private void updateToolbar() {
        if (mToolbar != null) {
            Drawable backIcon = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back_arrow);
            if (backIcon != null) {
                // mutate gives this toolbar its own drawable state, so changes made to the icon
                // don't spread to other users of the same resource.
                Drawable drawable = backIcon.mutate();
                mToolbar.setNavigationIcon(drawable);
            }
        }
    }

    @Override
    public void onSkinChanged(boolean isPluginSkin) {
        // When useSkin() is false the whole change is ignored, including the superclass handling;
        // only non-plugin skins reapply background, back icon and status bar.
        if (!useSkin()) return;
        super.onSkinChanged(isPluginSkin);
        if (!isPluginSkin) {
            setupActivityBackground();
            updateToolbar();
            setupTranslucentStatus();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        // Both checks run before super.onStart and read the same background duration from
        // AppForegroundChecker.
        checkAndGotoLockPwd();
        checkBackgroundTime();
        super.onStart();
        mIsStop = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs ahead of super.onCreate, so the scaled density is already in place when any view of
        // this activity is inflated.
        adjustTextSize();
        super.onCreate(savedInstanceState);
        if (enableSliding()) {
            mHelper = new SwipeBackActivityHelper(this);
            mHelper.onActivityCreate();
        }
        mActivity = this;
        mIsDestroyed = false;
        initPhotoError();
        addToTask(this);
        setupTranslucentStatus();
        log.i(getClass().getSimpleName());
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mHelper != null) mHelper.onPostCreate();
        setupActivityBackground();
    }

    /**
     * Installs a StrictMode VM policy built from a fresh builder; the policy is process-wide, so
     * it affects every component, not just this activity.
     */
    private void initPhotoError() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    protected boolean useScaledTextSize() {
        return true;
    }

    /**
     * Overwrites scaledDensity with density times the stored factor, which scales every sp size:
     * density 2.0 and a saved factor of 1.2 give 2.4, so 10sp text draws at 24 px instead of 20.
     * With useScaledTextSize() false or nothing saved, the factor is 1 and sp equals dp.
     */
    private void adjustTextSize() {
        float scaleFactor = 1;
        if (useScaledTextSize()) {
            scaleFactor = PreferenceUtil.getSpFloat(this, "SP_SCALE_TEXT_FACTOR", 1f);
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        metrics.scaledDensity = metrics.density * scaleFactor;
    }

    /**
     * True when StatusBarUtil allows it, or on KitKat and later while a plugin skin is active.
     */
    public boolean translucentStatus() {
        if (StatusBarUtil.canUseStatus(this)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && SkinManager.getInstance().isUsePlugin()) {
            return true;
        }

        return false;
    }

    /**
     * On API 19 and later it either adds the translucent flag and picks the icon colour from
     * setStatusBarColorDark, or clears the flag; older versions are left untouched.
     */
    public void setupTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucentStatus()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
                StatusBarUtil.setStatusBarLightMode(getWindow(), setStatusBarColorDark());
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    // true-黑色（亮） false-白色（暗）
    protected boolean setStatusBarColorDark() {
        // With skins off, dark status-bar content is always requested; otherwise the skin's
        // boolean skin_statusbar_dark decides.
        if (!useSkin()) return true;
        return SkinManager.getInstance().getResourceManager().getBoolean("skin_statusbar_dark");
    }

    /**
     * Climbs from the content view through its parents and stops just below the decor view,
     * returning the topmost ViewGroup under decor; if content's parent is already decor, content
     * itself is returned.
     */
    protected ViewGroup findRootView() {
        ViewGroup content = findViewById(android.R.id.content);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup root = content;
        ViewGroup temp;
        while ((temp = (ViewGroup) root.getParent()) != null && temp != decorView) {
            root = temp;
        }
        return root;
    }

    /**
     * The background is chosen in order: the skin drawable skin_bg_activity, then the user image
     * whose URI is saved under SP_CUSTOM_BG_URI, then the bundled skin_bg_activity drawable. Only
     * a BitmapDrawable can be blurred; any other drawable is applied as it is. Without skins a
     * plain colour is set and mBgDrawable keeps its previous value.
     */
    public void setupActivityBackground() {
        if (!setupBg()) return;
        ViewGroup root = findRootView();
        View rootContent = root;
        if (enableSliding()) rootContent = root.getChildAt(0); //拿到sliding的frame view
        boolean isSkinMode = useSkin();
        if (isSkinMode) {
            //获取皮肤背景图
            Drawable bg = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_bg_activity");
            String customBgUriStr = PreferenceUtil.getSpData(this, "SP_CUSTOM_BG_URI");

            // 当获取不到换肤资源，但是设置过用户自定义背景图，使用用户自定义图片代替皮肤背景图
            if (bg == null && !TextUtils.isEmpty(customBgUriStr)) {
                Uri customBgUri = Uri.parse(customBgUriStr);
                bg = CustomSkinBgHelper.getCustomBgFromUri(this, customBgUri);
            }

            // 当获取换肤资源失败时使用默认资源作为背景
            if (bg == null) {
                bg = ContextCompat.getDrawable(this, R.drawable.skin_bg_activity);
            }
            if (blurWindowBackground() && bg instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) bg).getBitmap();
                Bitmap blur = Utility.blur(this, bitmap, 0.25f, 5);
                mBgDrawable = new BitmapDrawable(blur);
                rootContent.setBackgroundDrawable(mBgDrawable);
            } else {
                mBgDrawable = bg;
                rootContent.setBackgroundDrawable(bg);
            }
        } else {
            rootContent.setBackgroundResource(R.color.skin_color_def_bg);
        }
    }

    protected boolean setupBg() {
        return true;
    }

    protected boolean blurWindowBackground() {
        return false;
    }

    public Drawable getActivityBackground() {
        return mBgDrawable;
    }

    /**
     * 检测
     * 1、手势密码/指纹密码
     * 2、且应用在后台超过1分钟
     */
    protected void checkAndGotoLockPwd() {
        User user = JZApp.getCurrentUser();
        if (user != null) {
            UserExtra userExtra = user.getUserExtra();
            if ((userExtra.hasGesturePwd() || userExtra.hasFingerPwd(this)) && AppForegroundChecker.getAppBackgroundTime() > 60 * 1000) {
                startActivity(LockPwdActivity.getCheckPwdIntent(this));
            }
        }
    }

    /**
     * 检测后台时间超过5分钟则发送同步事件
     */
    protected void checkBackgroundTime() {
        // 5 * 60 * 1000 = 300 000 ms; after a longer absence a SyncOkEvent for the current user is
        // posted to the event bus.
        if (AppForegroundChecker.getAppBackgroundTime() > 5 * 60 * 1000) {
            JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
        }
    }

    @Override
    protected void onDestroy() {
        // The flag and the stack removal come first, so isDestroyed and the static helpers already
        // treat this activity as gone while its dialog and subscriptions are torn down.
        mIsDestroyed = true;
        removeFromTask(this);
        dismissDialog();
        doUnSubscript();
        JZApp.getRefWatcher().watch(this);
        super.onDestroy();
    }

    /**
     * The composite is created on first use; once onDestroy has disposed it, RxJava's
     * CompositeDisposable disposes anything added later straight away instead of keeping it.
     */
    public void addDisposable(Disposable disposable) {
        if (mDispose == null) {
            mDispose = new CompositeDisposable();
        }
        mDispose.add(disposable);
    }

    private void doUnSubscript() {
        if (mDispose != null && !mDispose.isDisposed()) {
            mDispose.dispose();
        }
    }


    public static Activity getTopActivity() {
        // LinkedList.getLast throws NoSuchElementException when the stack is empty.
        return mActivityStack.getLast();
    }

    public static List<Activity> getActivityStack() {
        // A read-only view backed by the live list, so it reflects later additions and removals.
        return Collections.unmodifiableList(mActivityStack);
    }

    /**
     * Removing first keeps each activity in the list only once and moves a re-added one to the
     * newest end.
     */
    public synchronized static void addToTask(Activity activity) {
        mActivityStack.remove(activity);
        mActivityStack.add(activity);
    }

    public static int getTaskActivities() {
        return mActivityStack.size();
    }

    public boolean hasActivity(String className) {
        // Matches against the whole list's string form, so a substring of any element's text
        // counts, for example a package prefix.
        return mActivityStack.toString().contains(className);
    }

    public synchronized static void removeFromTask(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * With isInstanceofParam false only the exact class matches, compared by name; with true,
     * subclasses match too. Activities already finishing are skipped.
     */
    public static void stopActivities(Class clz, boolean isInstanceofParam) {
        for (Activity activity : mActivityStack) {
            if (!activity.isFinishing()) {
                if ((!isInstanceofParam && activity.getClass().getName().equals(clz.getName())) || (isInstanceofParam && clz.isInstance(activity))) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Returns the oldest non-finishing activity of exactly that class, or null when there is none.
     */
    public static Activity getActivity(Class clz) {
        for (Activity activity : mActivityStack) {
            if (!activity.isFinishing()) {
                if (activity.getClass().getName().equals(clz.getName())) {
                    return activity;
                }
            }
        }
        return null;
    }

    /**
     * Finishes and removes every activity newer than the given one and keeps the given one itself;
     * if it is not in the stack, nothing happens.
     */
    public static void removeTopAtActivity(Activity activity) {
        Iterator<Activity> iterator = mActivityStack.iterator();
        boolean beginRemove = false;
        while (iterator.hasNext()) {
            Activity item = iterator.next();
            if (beginRemove) {
                item.finish();
                iterator.remove();
            } else if (item == activity) {
                beginRemove = true;
            }
        }
    }

    /**
     * These helpers only call finish; the entries leave the stack later, in each activity's
     * onDestroy.
     */
    public synchronized static void clearTaskExceptMain() {
        for (Activity activity : mActivityStack) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    public synchronized static void clearTask() {
        for (Activity activity : mActivityStack) {
            activity.finish();
        }
    }

    public synchronized static void clearTaskExcept(Activity activity) {
        for (Activity activity1 : mActivityStack) {
            // Compared by identity, so only that exact instance survives.
            if (activity1 != activity) {
                activity1.finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Long presses of the menu key are consumed here and never reach the superclass.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress())
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        for (int i = 0; i < mActivityStack.size(); i++) {
            mActivityStack.get(i).finish();
        }
    }

    public boolean isStop() {
        return mIsStop;
    }

    @Override
    public boolean isDestroyed() {
        // Also true while finishing, so callers can stop UI work before onDestroy has run.
        return mIsDestroyed || isFinishing();
    }

    /**
     * Because time and oldMsg are static, the throttle spans all activities: "A" shown at 0 ms is
     * dropped at 1500 ms and shown again at 2100 ms, while a different text shows at once. Empty
     * or null text is ignored.
     */
    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (TextUtils.equals(msg, BaseActivity.oldMsg)) {
            if (System.currentTimeMillis() - time > 2000) {
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            }
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            time = System.currentTimeMillis();
        }
        BaseActivity.oldMsg = msg;
    }

    public void showToast(int msg) {
        if (preToast == msg) {
            if (System.currentTimeMillis() - preShowTime > 2000) {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
                preShowTime = System.currentTimeMillis();
            }
        } else {
            Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            preShowTime = System.currentTimeMillis();
        }
        // The timer restarts only when a toast is shown, so the same id repeated within 2000 ms
        // is suppressed until that window has passed.
        preToast = msg;
    }

    public void showDialog() {
        // Posted with runOnUiThread so it can be called from worker threads; one dialog is kept
        // and reused, and show is skipped if it is already visible.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog == null) {
                    mProgressDialog = new Dialog(BaseActivity.this, R.style.progressDialog);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setContentView(R.layout.progress_dialog_content);
                }
                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
        });
    }

    public void showDialog(final String desc) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The description is set only when the dialog is first created; a dialog already
                // built by either overload is reused unchanged.
                if (mProgressDialog == null) {
                    mProgressDialog = new Dialog(BaseActivity.this, R.style.progressDialog);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.setContentView(R.layout.progress_dialog_dav_back);
                    TextView tvDesc = mProgressDialog.findViewById(R.id.tvContent);
                    tvDesc.setText(desc);
                }

                if (!mProgressDialog.isShowing()) {
                    mProgressDialog.show();
                }
            }
        });
    }

    public void setProgressDialogCancelable(boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Takes effect only once a dialog has been created by showDialog.
                if (mProgressDialog != null) {
                    mProgressDialog.setCancelable(cancelable);
                }
            }
        });
    }

    public void setProgressDialogCancelOutSide(boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.setCanceledOnTouchOutside(cancelable);
                }
            }
        });
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
    }

    public boolean isDialogShowing() {
        if (mProgressDialog != null) return mProgressDialog.isShowing();
        else return false;
    }

    /**
     * When returning false it also shows the not-connected toast.
     */
    public boolean isNetConnected() {
        if (!Utility.isNetworkConnected(this)) {
            showToast(getString(R.string.network_not_connected));
            return false;
        }
        return true;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        JZImageView.onLowMemory();
    }

    public void showDialogMessage(String msg, final DialogInterface.OnClickListener listener) {
        // The OK button dismisses the dialog before forwarding to the listener, which may be null.
        new JZAlertDialog(this).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) listener.onClick(dialog, which);
            }
        }).show();
    }

    public BaseActivity getActivity() {
        return BaseActivity.this;
    }

    public Context getContext() {
        return this;
    }

    public boolean hasGrantPermissions(String... permissions) {
        // True below Android M or when no permissions are given; otherwise false at the first
        // permission that is not granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || permissions == null || permissions.length == 0)
            return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * implement View.OnClickListener 一次性设置多个view的点击事件
     *
     * @param viewIds R.id.**
     */
    protected void setViewClickListeners(int... viewIds) {
        for (int viewId : viewIds) {
            if (viewId == 0) continue;
            View v = findViewById(viewId);
            if (v == null) continue;
            // The cast needs the subclass to implement View.OnClickListener; ids of 0 and views
            // that are not found are skipped.
            v.setOnClickListener((View.OnClickListener) this);
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        View v = super.findViewById(id);
        // When the view is not found in the window, the swipe-back helper's own lookup is tried.
        if (v == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return (T) v;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        // Needs enableSliding() to have returned true in onCreate, because mHelper is only created
        // then.
        return mHelper.getSwipeBackLayout();
    }

    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    protected boolean enableSliding() {
        return true;
    }

    public void replaceFragment(int id, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(id, fragment);
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost that it may be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }
}
