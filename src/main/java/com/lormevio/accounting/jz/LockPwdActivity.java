/*
 * Gesture-lock screen that runs in one of three modes chosen by an Intent extra: checking the
 * stored pattern to unlock the app, setting a first pattern, or replacing an existing one. The
 * static factory methods build the launching Intents, and some can carry a follow-up Intent to
 * start once the user has unlocked or saved. dealIntent maps the mode to its first step in
 * mSetupType and mShowType, and updateSetupType and updateShowType redraw the title, buttons and
 * hint. LockPwdView calls onCheckLockPwd for each drawn pattern, which moves the step state
 * machine forward. Patterns are compared and stored as a salted MD5 in the current user's
 * UserExtra, which is then sent through the user-extra service; fingerprint unlock goes through
 * FingerLockDialog.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.FingerLockDialog;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.LockPwdView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.umeng.analytics.MobclickAgent;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class LockPwdActivity extends BaseActivity implements LockPwdView.ILockPwdCallback, View.OnClickListener {

    /**
     * Allowed mode values. Source retention means nothing is checked at runtime; dealIntent
     * rejects any other value by throwing.
     */
    @IntDef({SETUP_TYPE_NEW_SET, SETUP_TYPE_RESET_PWD, SETUP_TYPE_CHECK_PWD})
    @Retention(RetentionPolicy.SOURCE)
    private @interface SETUP_TYPE {
    }

    /**
     * Step within a mode: verifying the old pattern, drawing the new one, or drawing the new one
     * again to confirm it.
     */
    @IntDef({SHOW_TYPE_OLD_PWD, SHOW_TYPE_NEW_PWD, SHOW_TYPE_RE_NEW_PWD})
    @Retention(RetentionPolicy.SOURCE)
    private @interface SHOW_TYPE {
    }

    private static final java.lang.String PARAM_SETUP_TYPE = "PARAM_SETUP_TYPE";
    /**
     * Key for an optional Parcelable Intent that gotoNextPage starts after a successful unlock or
     * save.
     */
    private static final java.lang.String PARAM_AFTER_SETUP = "PARAM_AFTER_SETUP";
    /**
     * Mode values 0 to 2. The -1 default used in dealIntent falls outside this range, so a launch
     * without the extra is rejected.
     */
    private static final int SETUP_TYPE_NEW_SET = 0x0;
    private static final int SETUP_TYPE_RESET_PWD = 0x1;
    private static final int SETUP_TYPE_CHECK_PWD = 0x2;
    /**
     * Step values 11 to 13, kept apart from the mode values so the two are not confused.
     */
    private static final int SHOW_TYPE_OLD_PWD = 11;
    private static final int SHOW_TYPE_NEW_PWD = 12;
    private static final int SHOW_TYPE_RE_NEW_PWD = 13;
    private LogUtil log = new LogUtil();
    private @SETUP_TYPE
    int mSetupType;
    private @SHOW_TYPE
    int mShowType;
    /**
     * Raw pattern string from the first drawing, kept until the confirming drawing is compared
     * with it in checkRNewPwd.
     */
    private String mNewPwd;

    private static final int CHECK_EXIT_TIME = 1500;//再按一次退出, 事件时间间隔
    private static final int MAX_CHECK_PWD_COUNT = 5;//最多验证解锁密码次数
    /**
     * Starts at 0, so the first back press always shows the "press again" toast, because the
     * current time minus 0 is far above 1500 ms.
     */
    private long lastTime;
    /**
     * Reset to 5 in updateSetupType whenever check mode is (re)applied, including from
     * onNewIntent.
     */
    private int leftCheckCount = MAX_CHECK_PWD_COUNT;//剩余验证解锁密码次数
    private View mRootView;

    /**
     * Check mode with no follow-up, so a successful unlock only closes this screen.
     */
    public static Intent getCheckPwdIntent(Context context) {
        Intent newIntent = new Intent(context, LockPwdActivity.class);
        newIntent.putExtra(PARAM_SETUP_TYPE, SETUP_TYPE_CHECK_PWD);
        return newIntent;
    }

    /**
     * Check mode that starts the given Intent after a successful unlock.
     */
    public static Intent getCheckPwdIntent(Context context, Intent intent) {
        Intent newIntent = new Intent(context, LockPwdActivity.class);
        newIntent.putExtra(PARAM_SETUP_TYPE, SETUP_TYPE_CHECK_PWD);
        newIntent.putExtra(PARAM_AFTER_SETUP, intent);
        return newIntent;
    }

    /**
     * Setup mode: the user draws a new pattern twice and it is saved.
     */
    public static Intent getSetupPwdIntent(Context context) {
        Intent newIntent = new Intent(context, LockPwdActivity.class);
        newIntent.putExtra(PARAM_SETUP_TYPE, SETUP_TYPE_NEW_SET);
        return newIntent;
    }

    public static Intent getSetupPwdIntent(Context context, Intent intent) {
        Intent newIntent = new Intent(context, LockPwdActivity.class);
        newIntent.putExtra(PARAM_SETUP_TYPE, SETUP_TYPE_NEW_SET);
        newIntent.putExtra(PARAM_AFTER_SETUP, intent);
        return newIntent;
    }

    /**
     * Reset mode: the old pattern must be drawn first. No variant of this factory carries a
     * follow-up Intent.
     */
    public static Intent getRSetupPwdIntent(Context context) {
        Intent newIntent = new Intent(context, LockPwdActivity.class);
        newIntent.putExtra(PARAM_SETUP_TYPE, SETUP_TYPE_RESET_PWD);
        return newIntent;
    }

    /**
     * Left empty, so this screen does not run that base-class step on itself.
     */
    @Override
    protected void checkAndGotoLockPwd() {
    }

    @Override
    protected boolean setupBg() {
        // Returns false. The window background is set in setupActivityBackground instead.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before the update methods because they look up views through
        // mRootView. dealIntent must run before them because they read mSetupType.
        setContentView(R.layout.activity_lock_pwd);
        initView();
        dealIntent(getIntent());
        updateSetupType();
        updateShowType();
        updateSetupFingerState();
    }

    /**
     * Only acts in check mode. With neither a gesture nor a fingerprint it closes. With only a
     * fingerprint it swaps the gesture panel for the finger-only panel and replaces the hint text.
     */
    private void updateSetupFingerState() {
        if (mSetupType == SETUP_TYPE_CHECK_PWD) {
            UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
            if (!userExtra.hasGesturePwd() && !userExtra.hasFingerPwd(this)) {
                finish();
            } else {
                if (!userExtra.hasGesturePwd()) {
                    findViewById(R.id.has_gesture_view).setVisibility(View.GONE);
                    findViewById(R.id.only_finger_lock_view).setVisibility(View.VISIBLE);
                    findViewById(R.id.finger_use_other_account).setOnClickListener(this);
                    ((TextView) ViewHolder.get(mRootView, R.id.lock_hint)).setText("欢迎回来");
                }
            }
        }

    }

    private void showFingerLock() {
        // Failure handling stays inside the dialog; only success is handled here, by moving on as
        // after a correct pattern.
        new FingerLockDialog(this)
                .setOnCheckSuccessListener(new Runnable() {
                    @Override
                    public void run() {
                        showToast("指纹解锁成功！");
                        gotoNextPage();
                    }
                })
                .show();
    }

    @Override
    public void setupActivityBackground() {
        // Fallback chain: without a skin, the bundled drawable. With a skin, first the skin's
        // drawable, then a custom background saved as a URI in preferences, then the bundled
        // drawable.
        if (!useSkin()) {
            getWindow().setBackgroundDrawableResource(R.drawable.skin_bg_pwd_and_mima);
        } else {
            Drawable skinDrawable = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_bg_pwd_and_mima");
            String uriPath = PreferenceUtil.getSpData(this, "SP_CUSTOM_BG_URI");
            if (skinDrawable == null && !TextUtils.isEmpty(uriPath)) {
                skinDrawable = CustomSkinBgHelper.getCustomBgFromUri(this, Uri.parse(uriPath));
            }
            if (skinDrawable == null) {
                skinDrawable = ContextCompat.getDrawable(this, R.drawable.skin_bg_pwd_and_mima);
            }
            getWindow().setBackgroundDrawable(skinDrawable);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-parses the new mode and refreshes title and hint. updateSetupFingerState is not
        // called here, so the finger-only layout is not recomputed.
        dealIntent(intent);
        updateSetupType();
        updateShowType();
    }

    private void dealIntent(Intent intent) {
        // A missing extra gives -1. It matches no branch, so the RuntimeException ends the launch.
        @SETUP_TYPE int setupType = intent.getIntExtra(PARAM_SETUP_TYPE, -1);
        if (setupType == SETUP_TYPE_CHECK_PWD) {
            mSetupType = SETUP_TYPE_CHECK_PWD;
            mShowType = SHOW_TYPE_OLD_PWD;
        } else if (setupType == SETUP_TYPE_NEW_SET) {
            mSetupType = SETUP_TYPE_NEW_SET;
            mShowType = SHOW_TYPE_NEW_PWD;
        } else if (setupType == SETUP_TYPE_RESET_PWD) {
            mSetupType = SETUP_TYPE_RESET_PWD;
            mShowType = SHOW_TYPE_OLD_PWD;
        } else {
            throw new RuntimeException("参数异常！");
        }
    }


    private void initView() {
        mRootView = findViewById(R.id.rootView);
        ViewHolder.get(mRootView, R.id.setup_cancel).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.lock_eye).setOnClickListener(this);
        LockPwdView mLockPwdView = ViewHolder.get(mRootView, R.id.lock_pwd);
        // Whether the drawn path stays visible comes from the user's saved setting, where 1 means
        // show.
        mLockPwdView.setIsShowPath(JZApp.getCurrentUser().getUserExtra().getLockPwdShowPath() == 1);
        mLockPwdView.setPwdCallback(this);
        findViewById(R.id.forget_lock_pwd).setOnClickListener(this);
        findViewById(R.id.use_other_account).setOnClickListener(this);
        findViewById(R.id.only_finger_icon).setOnClickListener(this);
        updateUserImage(JZApp.getCurrentUser());
    }

    /**
     * An empty icon uses the default avatar. A relative path such as "a/b.png" gets the image
     * domain prefixed. The placeholder is set first so it shows until the circular image has
     * loaded.
     */
    private void updateUserImage(User user) {
        JZImageView userImg = ViewHolder.get(mRootView, R.id.user_image);
        if (TextUtils.isEmpty(user.getIcon())) {
            userImg.setImageResource(R.drawable.ic_touxiang);
        } else {
            String url = user.getIcon();
            if (!url.startsWith("http")) {
                url = Config.imgDomain() + url;
            }
            userImg.setImageResource(R.drawable.ic_touxiang);
            GlideImageUtils.loadTransCircleImage(getApplicationContext(), url, userImg);
            userImg.setStroke(ContextCompat.getColor(JZApp.getAppContext(), R.color.headline));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so after the app returns from the background the fingerprint dialog
        // is shown again. With no gesture and no fingerprint set, the main page is opened
        // directly.
        if (mSetupType == SETUP_TYPE_CHECK_PWD) {
            final UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
            boolean fingerPwd = userExtra.hasFingerPwd(this);
            //啥密码都没的直接进入主页面.
            if (!userExtra.hasGesturePwd() && !fingerPwd) {
                startActivity(new Intent(this, MainActivity.class));
                finishSelf();
            } else {
                if (fingerPwd) {
                    showFingerLock();
                }
            }
        }
    }

    private void updateSetupType() {
        // Only the two setup modes offer a cancel button. Only check mode shows the extra links
        // (forget pattern, other account), and it restores the full attempt count.
        switch (mSetupType) {
            case SETUP_TYPE_NEW_SET:
                setTitle("设置手势密码");
                ViewHolder.get(mRootView, R.id.setup_cancel).setVisibility(View.VISIBLE);
                ViewHolder.get(mRootView, R.id.lock_pwd_extra).setVisibility(View.INVISIBLE);
                break;
            case SETUP_TYPE_RESET_PWD:
                setTitle("重置手势密码");
                ViewHolder.get(mRootView, R.id.setup_cancel).setVisibility(View.VISIBLE);
                ViewHolder.get(mRootView, R.id.lock_pwd_extra).setVisibility(View.INVISIBLE);
                break;
            case SETUP_TYPE_CHECK_PWD:
                setTitle("校验解锁密码");
                leftCheckCount = MAX_CHECK_PWD_COUNT;
                ViewHolder.get(mRootView, R.id.setup_cancel).setVisibility(View.GONE);
                ViewHolder.get(mRootView, R.id.lock_pwd_extra).setVisibility(View.VISIBLE);
                break;
        }
        // The title row is visible only when setting a first pattern; in reset and check modes it
        // is hidden but keeps its space.
        ViewHolder.get(mRootView, R.id.title_container).setVisibility(mSetupType == SETUP_TYPE_NEW_SET ? View.VISIBLE : View.INVISIBLE);
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        boolean showPath = userExtra.getLockPwdShowPath() == 1;
        setEyeState(showPath);
    }

    /**
     * In check mode without a gesture pattern (fingerprint only) the eye toggle and the
     * point-count hint are hidden. Otherwise the eye icon and the path visibility of LockPwdView
     * follow showPath.
     */
    private void setEyeState(boolean showPath) {
        ImageView eyeView = ViewHolder.get(mRootView, R.id.lock_eye);
        if (mSetupType == SETUP_TYPE_CHECK_PWD && !JZApp.getCurrentUser().getUserExtra().hasGesturePwd()) {
            eyeView.setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.lock_point_count_hint).setVisibility(View.GONE);
        } else {
            eyeView.setVisibility(View.VISIBLE);
            LockPwdView mLockPwdView = ViewHolder.get(mRootView, R.id.lock_pwd);
            eyeView.setImageResource(showPath ? R.drawable.ic_eye_open : R.drawable.ic_eye_close);
            mLockPwdView.setIsShowPath(showPath);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        TextView mTitleTv = ViewHolder.get(mRootView, R.id.setup_title);
        mTitleTv.setText(title);
    }

    private void updateShowType() {
        // Default is the "draw again" hint, which covers the confirming step in both setup and
        // reset modes. For example, reset mode at step 13 matches neither inner branch and keeps
        // this default.
        String hint = "请再次绘制解锁图案";
        if (mSetupType == SETUP_TYPE_CHECK_PWD) {
            hint = "点击隐藏手势密码";
        } else if (mSetupType == SETUP_TYPE_NEW_SET) {
            if (mShowType == SHOW_TYPE_NEW_PWD) {
                hint = "请绘制解锁图案";
            }
        } else if (mSetupType == SETUP_TYPE_RESET_PWD) {
            if (mShowType == SHOW_TYPE_OLD_PWD) {
                hint = "请绘制旧解锁图案";
            } else if (mShowType == SHOW_TYPE_NEW_PWD) {
                hint = "请绘制新解锁图案";
            }
        } else {
            hint = null;
        }
        showHitMsg(hint, false);
    }

    private void showHitMsg(String msg, boolean showInRed) {

        int color;
        // The skin lookup returns -1 when the skin lacks the color, as the checks assume; then the
        // bundled color resource is used. showInRed picks the error color, otherwise the normal
        // hint color.
        if (showInRed) {
            color = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_third");
            if (color == -1) {
                color = getResources().getColor(R.color.skin_color_text_third);
            }
        } else {
            color = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_white_mine");
            if (color == -1) {
                color = getResources().getColor(R.color.skin_color_text_white_mine);
            }
        }
        TextView hintTv = ViewHolder.get(mRootView, R.id.lock_hint);
        hintTv.setTextColor(color);
        hintTv.setText(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setup_cancel:
                finish();
                break;
            case R.id.lock_eye:
                // Flips the saved show-path flag between 1 and 0, updates the view at once, then
                // saves the change in the background.
                UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                boolean showPath = userExtra.getLockPwdShowPath() == 1;
                if (showPath) {
                    userExtra.setLockPwdShowPath(0);
                    setEyeState(false);
                } else {
                    userExtra.setLockPwdShowPath(1);
                    setEyeState(true);
                }
                saveEyeState(userExtra);
                break;
            case R.id.forget_lock_pwd:
                // Both links go through LoginHelp.checkLogin. Forgetting the pattern passes 1 and
                // switching account passes 0.
                LoginHelp.getInstance().checkLogin(this, 1);
                break;
            case R.id.use_other_account:
            case R.id.finger_use_other_account:
                LoginHelp.getInstance().checkLogin(this, 0);
                break;
            case R.id.only_finger_icon:
                showFingerLock();
                break;
        }
    }


    /**
     * Called by LockPwdView after each drawing; the boolean result is handed back to that view.
     * Patterns with fewer than 3 points, or no pattern string, are rejected before any mode logic.
     */
    @Override
    public boolean onCheckLockPwd(int pointCount, String path, String pwd) {
        if (pwd == null || pointCount < 3) {
            showToast("密码长度过短！");
            return false;
        }
        if (mSetupType == SETUP_TYPE_CHECK_PWD) {
            boolean check = checkUserPwd(pwd);
            if (check) {
                gotoNextPage();
            } else {
                // Each wrong attempt uses one of 5 tries. After the 4th wrong attempt the hint
                // reads 1 remaining. The 5th brings the count to 0 and starts logout.
                leftCheckCount--;
                if (leftCheckCount > 0) {
                    showHitMsg(String.format(Locale.getDefault(), "密码错误，您还可以输入%d次", leftCheckCount), true);
                } else {
                    // The logout result arrives in this callback after this.finish() below has
                    // already run. It then logs the user out for sync and clicks the forget link
                    // to reach login.
                    LoginHelp.getInstance().doLoginOut(this, new LoginHelp.MsgCallBack() {
                        @Override
                        public void conver(boolean result) {
                            showToast("错误次数过多，请重新登录");
                            //退出登录
                            SyncService.doLogout(LockPwdActivity.this);
                            ViewHolder.get(mRootView, R.id.forget_lock_pwd).performClick();
                        }
                    });
                    this.finish();
                }
            }
            return check;
        } else if (mSetupType == SETUP_TYPE_NEW_SET) {
            if (mShowType == SHOW_TYPE_NEW_PWD) {
                mNewPwd = pwd;
                mShowType = SHOW_TYPE_RE_NEW_PWD;
                updateShowType();
                return true;
            } else {
                return checkRNewPwd(pwd);
            }
        } else {
            // Reset mode: the old pattern must match before the user may draw a new one, and a
            // wrong one keeps the step at the old pattern.
            if (mShowType == SHOW_TYPE_OLD_PWD) {
                if (checkUserPwd(pwd)) {
                    mShowType = SHOW_TYPE_NEW_PWD;
                    updateShowType();
                    return true;
                } else {
                    showToast("解锁图案错误！");
                    return false;
                }
            } else if (mShowType == SHOW_TYPE_NEW_PWD) {
                mNewPwd = pwd;
                mShowType = SHOW_TYPE_RE_NEW_PWD;
                updateShowType();
                return true;
            } else {
                return checkRNewPwd(pwd);
            }
        }
    }

    private void gotoNextPage() {
        // The follow-up Intent is read from the Intent that launched this activity.
        Intent intent = getIntent().getParcelableExtra(PARAM_AFTER_SETUP);
        if (intent != null) {
            startActivity(intent);
        }
        finishSelf();
    }

    @Override
    public void onBackPressed() {
        // In check mode back cannot simply close the lock. Two presses within 1500 ms exit the
        // app. For example, a press at 0 ms shows the toast, and a press at 1000 ms exits. A press
        // at 2000 ms would only show the toast again.
        if (mSetupType == SETUP_TYPE_CHECK_PWD) {
            long crt = System.currentTimeMillis();
            if (crt - lastTime < CHECK_EXIT_TIME) {
                MobclickAgent.onKillProcess(this);
                exit();
            } else {
                showToast("再按一次退出");
                lastTime = crt;
            }
        } else {
            super.onBackPressed();
        }
    }

    private boolean checkRNewPwd(String upPwd) {
        // With no stored first drawing, this drawing is taken as the first one and the user is
        // asked to draw again.
        if (TextUtils.isEmpty(mNewPwd)) {
            log.e("SETUP_TYPE_NEW_SET  SHOW_TYPE_RE_NEW_PWD  mNewPwd = null !");
            mNewPwd = upPwd;
            mShowType = SHOW_TYPE_RE_NEW_PWD;
            updateShowType();
            return true;
        }
        // A match saves the pattern asynchronously. A mismatch sends the user back to the
        // first-drawing step, so both drawings must be repeated.
        if (mNewPwd.equals(upPwd)) {
            setupNewPwd(upPwd);
            return true;
        } else {
            showHitMsg("与上次绘制不一致，请重新绘制", true);
            mShowType = SHOW_TYPE_NEW_PWD;
            updateShowType();
            return false;
        }
    }

    private boolean checkUserPwd(String pwd) {
        // Compares the salted hash of the drawn pattern with the stored value. When no pattern is
        // stored, the screen is closed and the input counts as a match.
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        if (TextUtils.isEmpty(userExtra.getGesturePwd())) {
            finishSelf();
            log.e("checkUserPwd null pwd!");
            return true;
        } else {
            String newMd5Str = encryptLockPwd(pwd);
            return newMd5Str.equals(userExtra.getGesturePwd());
        }
    }

    private void setupNewPwd(String pwd) {
        // Hashes the pattern, writes it into the current user's UserExtra, then sends that object
        // through updateUserExtra on the worker threads set by workerSThreadChange. On success it
        // notifies listeners with UserUpdateEvent and moves on; on failure it only shows a toast
        // and keeps the screen. The in-memory UserExtra already holds the new hash before the
        // upload runs. addDisposable holds the subscription.
        addDisposable(Single.just(pwd).map(new Function<String, String>() {
            @Override
            public String apply(String s) {
                return encryptLockPwd(s);
            }
        }).map(new Function<String, UserExtra>() {
            @Override
            public UserExtra apply(String s) {
                UserExtra mUserExtra = JZApp.getCurrentUser().getUserExtra();
                mUserExtra.setGesturePwd(s);
                return mUserExtra;
            }
        }).flatMap(new Function<UserExtra, Single<Integer>>() {
            @Override
            public Single<Integer> apply(UserExtra userExtra) {
                return APIServiceManager.getInstance().getUserExtraService().updateUserExtra(getApplicationContext(), userExtra);
            }
        }).compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                               @Override
                               public void accept(Integer i) throws Exception {
                                   showToast("密码设置成功");
                                   JZApp.getEBus().post(new UserUpdateEvent(JZApp.getCurrentUser()));
                                   gotoNextPage();
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   log.e("设置密码失败！", throwable);
                                   showToast("设置密码失败！");
                               }
                           }
                ));
    }

    private void finishSelf() {
        // Passes this class and false to the base stopActivities.
        stopActivities(LockPwdActivity.class, false);
    }

    // 手势密码以加盐 MD5 形式保存
    private String encryptLockPwd(String lockPwd) {
        // The same salt and hash are used for storing and for checking, so both must stay the
        // same; changing either makes every stored pattern stop matching.
        return Utility.getMd5(lockPwd + "iwannapie?!", false);
    }

    private void saveEyeState(UserExtra userExtra) {
        // The result is not observed; the screen has already applied the new eye state before this
        // save runs.
        APIServiceManager.getInstance().getUserExtraService().updateUserExtra(this, userExtra)
                .subscribeOn(JZApp.workerScheduler())
                .subscribe();
    }
}
