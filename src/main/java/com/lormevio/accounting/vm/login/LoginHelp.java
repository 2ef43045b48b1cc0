/*
 * Coordinates sign-in, sign-up, phone binding and sign-out for the accounting app, and the screens
 * shown around each step. A one-key path asks GYManager for a pre-login result, caches the outcome
 * code in the shared vertifyLiveData, and either opens the one-key login screen or falls back to
 * the SMS-code login screen. Code, password, one-key, register and third-party requests each store
 * the returned token through UserUtil and then call getUserInfo. That call feeds
 * handleLoginResult, which merges the server user into local data before afterLogin refreshes the
 * current user, starts sync, records last-login preferences and picks the next screen. The
 * instance holds one reusable progress dialog, and the static wake lock is shared by every SMS
 * countdown.
 */
package com.lormevio.accounting.vm.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.busEvents.WebRefreshEvent;
import com.lormevio.accounting.course.utils.ExtensionMethodKt;
import com.lormevio.accounting.data.VipUserConfigData;
import com.lormevio.accounting.db.GenerateDefaultUserData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.AccountHomeFragment;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.IdentityActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LockPwdActivity;
import com.lormevio.accounting.jz.LoginsActivity;
import com.lormevio.accounting.jz.MainActivity;
import com.lormevio.accounting.jz.MineFragment;
import com.lormevio.accounting.jz.UserCenterActivity;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.jz.invite.InviteUserActivity;
import com.lormevio.accounting.jz.login.UmengELoginActivityFloat;
import com.lormevio.accounting.jz.setup.BindInputPhoneActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.AboutUsData;
import com.lormevio.accounting.net.data.ICommomData;
import com.lormevio.accounting.net.data.ICommomData2;
import com.lormevio.accounting.net.data.ILoginResultUserBean;
import com.lormevio.accounting.net.data.ILoginToken;
import com.lormevio.accounting.net.data.LoginResultObject;
import com.lormevio.accounting.sync.SignatureService;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.DialogCaptchaUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.ToastCompat;
import com.lormevio.accounting.utils.UserUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.YYUtil;
import com.lormevio.accounting.vm.annotation.AdShield;
import com.lormevio.accounting.vm.annotation.DynamicUtil;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.jz.base_api.PreferenceUtil;
import com.belnorex.yysharelib.ThirdLoginHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 单例类
 */
@AdShield(false)
public class LoginHelp {
    /**
     * Sent as merchantacctId by oauthWithLoginParmsPrepare and also placed inside the signed
     * string there, so the value in the map and the value in the signature always match.
     */
    private static final String MERCHANTACCTID = "YOUR_MERCHANT_ACCT_ID";
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * threads that skip the synchronized block.
     */
    private static volatile LoginHelp INSTANCE = null;
    /**
     * Static, so it is shared by every countdown. countDownCodeBtn releases any held lock before
     * acquiring a new one, so this class holds at most one lock at a time. It is set back to null
     * once released.
     */
    private static PowerManager.WakeLock mWakeLock;
    /**
     * Last one-key pre-login outcome posted by this class: 200 for a usable pre-login, 400 for
     * failure, 404 when getJVertify sees a registered user. It is created only inside getInstance,
     * so the instance methods that read it rely on that call having run first.
     */
    private static MutableLiveData<Integer> vertifyLiveData;

    /**
     * Lazily creates the singleton and, in the same synchronized block, the shared
     * vertifyLiveData. The second null check stops two threads that both passed the first check
     * from building two instances.
     */
    public static LoginHelp getInstance() {
        if (INSTANCE == null) {
            synchronized (LoginHelp.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LoginHelp();
                    vertifyLiveData = new MutableLiveData<>();
                }
            }
        }
        return INSTANCE;
    }
    public int CODE_BIND = 2;
    /**
     * Passed to CodeLoginActivity when checkOauthLogin learns that a third-party account has no
     * registered user yet (status 2).
     */
    public int CODE_REGISTER = 3;
    /**
     * One progress dialog reused by every call. It keeps the Activity it was first built with
     * until showDialog drops it after a failed show.
     */
    private Dialog mProgressDialog;

    /**
     * Shows the shared progress dialog, building it on first use with the given activity as its
     * context. Later calls reuse that dialog even when a different activity is passed, unless an
     * earlier show failed and cleared it.
     */
    public void showDialog(Activity mContext) {
        if (mProgressDialog == null) {

            mProgressDialog = new Dialog(mContext, R.style.progressDialog);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setContentView(R.layout.progress_dialog_vertify_net);
        }
        try {
            // Skipping a finishing activity avoids showing a window whose host is going away. The
            // isShowing check keeps repeated calls from stacking show requests.
            if (!mContext.isFinishing() && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            // Dropping the reference makes the next showDialog call build a fresh dialog with
            // whatever activity it is given.
            mProgressDialog = null;
        }
    }

    /**
     * Error handler for the login requests: closes the activity's progress dialog and shows the
     * failure toast.
     */
    private static Consumer<Throwable> loginFailed(BaseActivity activity) {
        // Any thread may deliver the error, but every caller subscribes after
        // observeOn(mainThread), so the toast and dismissDialog run on the main thread. A
        // throwable with no message shows the text "null".
        return throwable -> {
            activity.dismissDialog();
            Toast.makeText(activity, "登录失败,result=" + throwable.getMessage(),
                    Toast.LENGTH_SHORT).show();
        };
    }

    /**
     * Only hides the dialog and keeps the instance for reuse. It does nothing when the dialog was
     * never built or is already hidden.
     */
    public void dismissDialog() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }

    /**
     * Callback for requestMsgCode and doLoginOut: conver(true) when the server answers with code
     * 1, conver(false) for another code. requestMsgCode also calls it with false on a network
     * error; doLoginOut does not call it then.
     */
    public interface MsgCallBack {

        void conver(boolean isSuccess);

    }

    /**
     * One-key login entry for an Activity. Offline, or when isShiled is true, or when the user has
     * not agreed (ismHasAgree false), it opens the code login screen. Otherwise it shows the
     * progress dialog and either reuses a cached 200 result or runs reLoginAuth and routes on the
     * new code. For example, if GYManager reports a valid pre-login but vertifyLiveData holds 400,
     * a fresh pre-login is still made before anything opens.
     */
    public void checkLogin(Activity activity) {
        // With no network a pre-login cannot succeed, so the SMS-code screen is opened at once
        // without going through DynamicUtil.
        if (!Utility.isNetworkConnected(activity)) {
            Log.d("一键登录 ", "checkLogin  isNetworkConnected: ");
            activity.startActivity(CodeLoginActivity.getStartIntent(activity, 0, false));
            return;
        }
        DynamicUtil.bind(this, new DynamicUtil.ShiledCallBack() {
            @Override
            public void check(boolean isShiled) {
                Log.d("一键登录 ", "isShiled: " + isShiled);
                // A user who has not agreed is always routed to code login, whatever isShiled was.
                if (!JZApp.getConfigData().ismHasAgree()) {
                    isShiled = true;
                }
                if (isShiled) {
                    activity.startActivity(CodeLoginActivity.getStartIntent(activity, 0,
                            false));
                } else {
                    showDialog(activity);
                    // Asked again on every call because a pre-login result can expire after
                    // vertifyLiveData last stored 200.
                    boolean isVerifyEnable = GYManager.getInstance().isPreLoginResultValid();
                    Log.d("一键登录 ", "verifyEnable: " + isVerifyEnable);
                    if (isVerifyEnable) {
                        //读取缓存的预取号结果判断
                        if (vertifyLiveData != null) {
                            // 404 is the default because getValue returns null until something is
                            // posted. Unboxing that null throws, the catch swallows it, and 404
                            // sends the flow into reLoginAuth.
                            int resultCode = 404;
                            try {
                                resultCode = vertifyLiveData.getValue();
                            } catch (Exception e) {

                            }
                            // Only a cached 200 skips a new pre-login. 400, 404 or no value at all
                            // lead to reLoginAuth.
                            if (resultCode == 200) {
                                dismissDialog();
                                loginAuth(activity);
                            } else {

                                Log.d("一键登录 ", "如果token失效或已经获取失败一次");
                                // The callback runs from the GYManager response. It closes the
                                // progress dialog before navigating, so the dialog never stays
                                // over the next screen.
                                reLoginAuth(new ReloginCallback() {
                                    @Override
                                    public void conver(int code) {
                                        Log.d("一键登录 ", "conver " + code);
                                        dismissDialog();
                                        // postValue hands the update to the main thread, so a
                                        // checkLogin call on the same main-thread turn still reads
                                        // the old value.
                                        vertifyLiveData.postValue(code);
                                        if (code == 200) {
                                            loginAuth(activity);
                                        } else {
                                            activity.startActivity(CodeLoginActivity.getStartIntent
                                                    (activity, 0, false));
                                        }
                                    }
                                });
                            }
                            // Ends the flow here. The other branch schedules its own reLoginAuth.
                            return;
                        }
                    } else {
                        // GYManager reports no valid pre-login, so the cache is not read and a
                        // fresh pre-login decides between the one-key screen and code login.
                        Log.d("一键登录 ", "reLoginAuth");
                        //获取不成功再次获取
                        reLoginAuth(new ReloginCallback() {
                            @Override
                            public void conver(int code) {
                                dismissDialog();
                                vertifyLiveData.postValue(code);
                                if (code == 200) {
                                    loginAuth(activity);
                                } else {
                                    activity.startActivity(CodeLoginActivity.getStartIntent
                                            (activity, 0, false));
                                }
                            }
                        });
                    }
                }
            }
        });

    }

    /**
     * Like checkLogin(Activity), but carries PARAM_TYPE and doNormalJump to the code login screen,
     * and doNormalJump to the one-key login screen.
     * doNormalJump is passed as text because afterLogin reads it with getStringExtra.
     */
    public void checkLogin(Context activity, int type, boolean doNormalJump) {
        // Offline fallback. Same extras as the other fallbacks in this method, so
        // CodeLoginActivity gets PARAM_TYPE and doNormalJump on every path.
        if (!Utility.isNetworkConnected(activity)) {
            Intent intent = new Intent(activity, CodeLoginActivity.class);
            intent.putExtra("PARAM_TYPE", type);
            intent.putExtra("doNormalJump", String.valueOf(doNormalJump));
            activity.startActivity(intent);
            return;
        }
        DynamicUtil.bind(this, new DynamicUtil.ShiledCallBack() {
            @Override
            public void check(boolean isShiled) {
                if (!JZApp.getConfigData().ismHasAgree()) {
                    isShiled = true;
                }
                if (isShiled) {
                    Intent intent = new Intent(activity, CodeLoginActivity.class);
                    intent.putExtra("PARAM_TYPE", type);
                    intent.putExtra("doNormalJump", String.valueOf(doNormalJump));
                    activity.startActivity(intent);
                } else {
                    // The cast requires the caller to pass an Activity, even though the parameter
                    // is a Context. Any other Context throws ClassCastException here.
                    showDialog((Activity) activity);
                    boolean isVerifyEnable = GYManager.getInstance().isPreLoginResultValid();
                    if (isVerifyEnable) {
                        //读取缓存的预取号结果判断
                        if (vertifyLiveData != null) {
                            // Same null-to-404 fallback as in checkLogin(Activity): an unset value
                            // unboxes to an exception, which is swallowed.
                            int resultCode = 404;
                            try {
                                resultCode = vertifyLiveData.getValue();
                            } catch (Exception e) {

                            }
                            if (resultCode == 200) {
                                dismissDialog();
                                // Passes type and doNormalJump so that, if loginAuth finds the
                                // pre-login no longer valid, its own fallback to code login keeps
                                // them.
                                loginAuth(activity, null, type, doNormalJump);
                            } else {//如果token失效或已经获取失败一次
                                reLoginAuth(new ReloginCallback() {
                                    @Override
                                    public void conver(int code) {
                                        dismissDialog();
                                        vertifyLiveData.postValue(code);
                                        if (code == 200) {
                                            // The freshly posted 200 is not re-read here; the
                                            // callback's own code decides the route.
                                            loginAuth(activity, null, type, doNormalJump);
                                        } else {
                                            Intent intent = new Intent(activity, CodeLoginActivity
                                                    .class);
                                            intent.putExtra("PARAM_TYPE", type);
                                            intent.putExtra("doNormalJump",
                                                    String.valueOf(doNormalJump));
                                            activity.startActivity(intent);
                                        }
                                    }
                                });
                            }
                            return;
                        }
                    } else {
                        //获取不成功再次获取
                        reLoginAuth(new ReloginCallback() {
                            @Override
                            public void conver(int code) {
                                dismissDialog();
                                vertifyLiveData.postValue(code);
                                // Same routing as the cached-result branch: 200 opens the one-key
                                // screen, any other code opens code login with both extras.
                                if (code == 200) {
                                    loginAuth(activity, null, type, doNormalJump);
                                } else {
                                    Intent intent = new Intent(activity, CodeLoginActivity.class);
                                    intent.putExtra("PARAM_TYPE", type);
                                    intent.putExtra("doNormalJump",
                                            String.valueOf(doNormalJump));
                                    activity.startActivity(intent);
                                }
                            }
                        });
                    }
                }
            }
        });

    }


    /**
     * Variant that carries only PARAM_TYPE to the code login screen. Its one-key paths call
     * loginAuth(activity), which passes type 0 and doNormalJump false, so type reaches only the
     * code login fallbacks.
     */
    public void checkLogin(Context activity, int type) {
        if (!Utility.isNetworkConnected(activity)) {
            Intent intent = new Intent(activity, CodeLoginActivity.class);
            intent.putExtra("PARAM_TYPE", type);
            activity.startActivity(intent);
            return;
        }
        DynamicUtil.bind(this, new DynamicUtil.ShiledCallBack() {
            @Override
            public void check(boolean isShiled) {
                if (!JZApp.getConfigData().ismHasAgree()) {
                    isShiled = true;
                }
                if (isShiled) {
                    Intent intent = new Intent(activity, CodeLoginActivity.class);
                    intent.putExtra("PARAM_TYPE", type);
                    activity.startActivity(intent);
                } else {
                    // Same cast precondition as the three-argument overload: activity must really
                    // be an Activity.
                    showDialog((Activity) activity);
                    boolean isVerifyEnable = GYManager.getInstance().isPreLoginResultValid();
                    if (isVerifyEnable) {
                        //读取缓存的预取号结果判断
                        if (vertifyLiveData != null) {
                            int resultCode = 404;
                            try {
                                resultCode = vertifyLiveData.getValue();
                            } catch (Exception e) {

                            }
                            // A cached 200 opens the one-key screen with no new pre-login, as in
                            // the other overloads.
                            if (resultCode == 200) {
                                dismissDialog();
                                loginAuth(activity);
                            } else {
                                reLoginAuth(new ReloginCallback() {
                                    @Override
                                    public void conver(int code) {
                                        dismissDialog();
                                        vertifyLiveData.postValue(code);
                                        if (code == 200) {
                                            loginAuth(activity);
                                        } else {
                                            Intent intent = new Intent(activity, CodeLoginActivity
                                                    .class);
                                            intent.putExtra("PARAM_TYPE", type);
                                            activity.startActivity(intent);
                                        }
                                    }
                                });

                            }
                            return;
                        }
                    } else {
                        //获取不成功再次获取
                        reLoginAuth(new ReloginCallback() {
                            @Override
                            public void conver(int code) {
                                dismissDialog();
                                vertifyLiveData.postValue(code);
                                if (code == 200) {
                                    loginAuth(activity);
                                } else {
                                    Intent intent = new Intent(activity, CodeLoginActivity.class);
                                    intent.putExtra("PARAM_TYPE", type);
                                    activity.startActivity(intent);
                                }
                            }
                        });

                    }
                }
            }
        });
    }


    /**
     * Variant that carries a pending Uri, which afterLogin later hands to JZApp.setPendingUri.
     * Offline it opens LoginsActivity. Its other fallbacks open CodeLoginActivity, both with
     * PARAM_PENDING_URI.
     */
    public void checkLogin(Context activity, Uri pendingUri) {
        if (!Utility.isNetworkConnected(activity)) {
            Intent intent = new Intent(activity, LoginsActivity.class);
            intent.putExtra("PARAM_PENDING_URI", pendingUri);
            activity.startActivity(intent);
            return;
        }
        DynamicUtil.bind(this, new DynamicUtil.ShiledCallBack() {
            @Override
            public void check(boolean isShiled) {
                if (!JZApp.getConfigData().ismHasAgree()) {
                    isShiled = true;
                }
                if (isShiled) {
                    Intent intent = new Intent(activity, CodeLoginActivity.class);
                    intent.putExtra("PARAM_PENDING_URI", pendingUri);
                    activity.startActivity(intent);
                } else {
                    // The cast again requires an Activity behind the Context parameter.
                    showDialog((Activity) activity);
                    boolean isVerifyEnable = GYManager.getInstance().isPreLoginResultValid();
                    if (isVerifyEnable) {
                        //读取缓存的预取号结果判断
                        if (vertifyLiveData != null) {
                            int resultCode = 404;
                            try {
                                resultCode = vertifyLiveData.getValue();
                            } catch (Exception e) {

                            }
                            if (resultCode == 200) {
                                dismissDialog();
                                // The Uri goes into the one-key screen's intent through loginAuth,
                                // with type 0 and doNormalJump false.
                                loginAuth(activity, pendingUri, 0, false);
                            } else {
                                reLoginAuth(new ReloginCallback() {
                                    @Override
                                    public void conver(int code) {
                                        dismissDialog();
                                        vertifyLiveData.postValue(code);
                                        if (code == 200) {
                                            // On a fresh 200 the pending Uri still reaches the
                                            // one-key screen.
                                            loginAuth(activity, pendingUri, 0, false);
                                        } else {
                                            Intent intent = new Intent(activity, CodeLoginActivity
                                                    .class);
                                            intent.putExtra("PARAM_PENDING_URI",
                                                    pendingUri);
                                            activity.startActivity(intent);
                                        }
                                    }
                                });

                            }
                            return;
                        }
                    } else {
                        //获取不成功再次获取
                        reLoginAuth(new ReloginCallback() {
                            @Override
                            public void conver(int code) {
                                dismissDialog();
                                vertifyLiveData.postValue(code);
                                if (code == 200) {
                                    // Same as the cached branch: success keeps the Uri on the
                                    // one-key path, failure keeps it on the code login path.
                                    loginAuth(activity, pendingUri, 0, false);
                                } else {
                                    Intent intent = new Intent(activity, CodeLoginActivity.class);
                                    intent.putExtra("PARAM_PENDING_URI",
                                            pendingUri);
                                    activity.startActivity(intent);
                                }
                            }
                        });

                    }
                }
            }
        });
    }

    /**
     * 重新获取token
     */
    private void reLoginAuth(ReloginCallback callback) {
        // Requests a new pre-login with 8000 as the SDK timeout argument. The result is turned
        // into the same codes that vertifyLiveData stores: 200 for a non-null success response,
        // 400 for a null success response or any failure. A null callback is allowed and then
        // nothing is reported.
        GYManager.getInstance().ePreLogin(8000, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {
                if (gyResponse != null) {
                    if (callback != null) {
                        callback.conver(200);
                    }
                } else {
                    if (callback != null) {
                        callback.conver(400);
                    }
                }
            }

            @Override
            public void onFailed(GYResponse gyResponse) {
                if (callback != null) {
                    callback.conver(400);
                }
            }
        });

    }

    /**
     * Starts a background pre-login and returns the shared vertifyLiveData, so observers from any
     * caller also see later values posted by checkLogin. A registered user gets 404 posted at once
     * and no pre-login is started.
     */
    public MutableLiveData<Integer> getJVertify() {
        if (JZApp.getCurrentUser().isUserRegistered()) {
            vertifyLiveData.postValue(404);
            return vertifyLiveData;
        }
        // Same request and timeout as reLoginAuth, but the outcome goes straight into the shared
        // cache instead of a callback.
        GYManager.getInstance().ePreLogin(8000, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {
                if (gyResponse != null) {
                    vertifyLiveData.postValue(200);
                } else {
                    vertifyLiveData.postValue(400);
                }
            }

            @Override
            public void onFailed(GYResponse gyResponse) {
                vertifyLiveData.postValue(400);
            }
        });

        return vertifyLiveData;
    }

    /**
     * 人机验证通过后获取验证码
     */
    public static void requestMsgCode(BaseActivity activity, String mobileNo, String smsType,
                                      TextView btn, EditText code, TextView tvCode, MsgCallBack
                                              callBack) {
        // Shows the captcha dialog first. When it completes, the ticket and randStr go to the
        // overload that actually sends the SMS request. A failed captcha only closes the
        // activity's progress dialog and shows a toast.
        Dialog verifyDialog = DialogCaptchaUtil.verify(activity, new DialogCaptchaUtil.Callback() {
            @Override
            public void onComplete(String ticket, String randStr) {
                LoginHelp.requestMsgCode(activity, mobileNo, smsType, btn, code, tvCode, ticket,
                        randStr, callBack);
            }

            @Override
            public void onFailed() {
                // The captcha callback may arrive off the main thread, so the dialog and toast
                // work is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissDialog();
                        activity.showToast("验证失败");
                    }
                });
            }
        });
        // The observer is added on the UI thread because Lifecycle registration expects the main
        // thread. Cancelling the captcha when the activity reaches DESTROYED keeps the dialog from
        // outliving its window.
        activity.runOnUiThread(() -> activity.getLifecycle().addObserver((LifecycleEventObserver)
                (lifecycleOwner, event) -> {
                    if (event.getTargetState() == Lifecycle.State.DESTROYED) {
                        verifyDialog.cancel();
                    }
                }));
    }

    /**
     * 人机验证通过后获取验证码
     */
    public static void requestMsgCode(BaseActivity activity, String mobileNo, String smsType,
                                      TextView btn, EditText code, TextView tvCode) {
        // Same captcha step as the callback overload. On completion it calls the overload that
        // writes the "sent to" hint into tvCode instead of reporting through a callback.
        Dialog verifyDialog = DialogCaptchaUtil.verify(activity, new DialogCaptchaUtil.Callback() {
            @Override
            public void onComplete(String ticket, String randStr) {
                LoginHelp.requestMsgCode(activity, mobileNo, smsType, btn, code, tvCode, ticket,
                        randStr);
            }

            @Override
            public void onFailed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.dismissDialog();
                        activity.showToast("验证失败");
                    }
                });
            }
        });
        // Cancels the captcha dialog when the activity is destroyed, as in the callback overload.
        activity.runOnUiThread(() -> activity.getLifecycle().addObserver((LifecycleEventObserver)
                (lifecycleOwner, event) -> {
                    if (event.getTargetState() == Lifecycle.State.DESTROYED) {
                        verifyDialog.cancel();
                    }
                }));
    }

    /**
     * Sends the SMS-code request with the captcha ticket. The body is JZApp.getBodyMap plus
     * smsType, mobileNo, ticket and randStr, serialized as JSON. Code 1 starts the 60-second
     * button countdown and reports true; any other code shows the server's desc and reports false.
     */
    public static void requestMsgCode(BaseActivity activity, String mobileNo, String smsType,
                                      TextView btn, EditText code, TextView tvCode, String
                                              ticket, String randStr, MsgCallBack
                                              callBack) {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The common body map from JZApp is filled in with this request's fields before
        // serialization.
        HashMap<String, String> requestMap = JZApp.getBodyMap();
        requestMap.put("smsType", smsType);
        requestMap.put("mobileNo", mobileNo);
        requestMap.put("ticket", ticket);
        requestMap.put("randStr", randStr);
        RequestBody requestBody = RequestBody.create(JSON, new JSONObject(requestMap).toString());
        activity.showDialog();

        Disposable disposable = JZApp.getJzNetApi().requestCodeByCaptcha(requestBody)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<ICommomData>>() {
                    @Override
                    public void accept(NetRes<ICommomData> res) throws Exception {
                        // Code 1 is the server's success code throughout this class.
                        if (res.getCode() == 1) {
                            countDownCodeBtn(activity, btn, code);
                            activity.showToast("发送验证码成功");
                            if (callBack != null) {
                                callBack.conver(true);
                            }
                        } else {
                            activity.showToast(res.getDesc());
                            if (callBack != null) {
                                callBack.conver(false);
                            }
                        }
                        // Runs after either branch, so the progress dialog closes whatever the
                        // server answered.
                        activity.dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callBack != null) {
                            callBack.conver(false);
                        }
                        activity.showToast("验证码发送失败!");
                        activity.dismissDialog();
                    }
                });
        // Disposing on DESTROYED stops the response from touching views of a destroyed activity.
        // The progress dialog is closed at the same time.
        activity.runOnUiThread(() -> activity.getLifecycle().addObserver((LifecycleEventObserver)
                (lifecycleOwner, event) -> {
                    if (event.getTargetState() == Lifecycle.State.DESTROYED) {
                        activity.dismissDialog();
                        disposable.dispose();
                    }
                }));
    }

    /**
     * Sends the SMS-code request like the callback overload. On success it also shows the masked
     * number in tvCode when one is given; a null tvCode is skipped.
     */
    public static void requestMsgCode(BaseActivity activity, String mobileNo, String smsType,
                                      TextView btn, EditText code, TextView tvCode, String
                                              ticket, String randStr) {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        HashMap<String, String> requestMap = JZApp.getBodyMap();
        requestMap.put("smsType", smsType);
        requestMap.put("mobileNo", mobileNo);
        requestMap.put("ticket", ticket);
        requestMap.put("randStr", randStr);
        RequestBody requestBody = RequestBody.create(JSON, new JSONObject(requestMap).toString());
        activity.showDialog();

        Disposable disposable = JZApp.getJzNetApi().requestCodeByCaptcha(requestBody)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<ICommomData>>() {
                    @Override
                    public void accept(NetRes<ICommomData> res) throws Exception {
                        if (res.getCode() == 1) {
                            countDownCodeBtn(activity, btn, code);
                            activity.showToast("发送验证码成功");
                            if (tvCode != null) {
                                // Utility.hideMobileMsg produces the displayed form of the number;
                                // the raw mobileNo is what the request sent.
                                tvCode.setText("验证码已发送至：" + Utility.hideMobileMsg(mobileNo));
                            }
                        } else {
                            activity.showToast(res.getDesc());
                        }
                        // Closes the progress dialog on both the success and the error-code path.
                        activity.dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.showToast("验证码发送失败!");
                        activity.dismissDialog();
                    }
                });
        // Same cleanup on DESTROYED: close the progress dialog and drop the pending request.
        activity.runOnUiThread(() -> activity.getLifecycle().addObserver((LifecycleEventObserver)
                (lifecycleOwner, event) -> {
                    if (event.getTargetState() == Lifecycle.State.DESTROYED) {
                        activity.dismissDialog();
                        disposable.dispose();
                    }
                }));
    }

    /**
     * 验证码按钮60秒倒计时
     */
    public static void countDownCodeBtn(BaseActivity activity, TextView codeBtn, EditText code) {
        // A partial wake lock keeps the CPU running so the once-per-second ticks continue while
        // the screen is off. The lock is tagged with the activity's class name.
        PowerManager powerManager = (PowerManager) JZApp.getAppContext()
                .getSystemService(Context.POWER_SERVICE);
        // Releasing the previous lock first means a second countdown started before the first ends
        // does not leave an extra lock held.
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                activity.getClass().getName());
        mWakeLock.acquire();
        // Clears any code already typed, since a new code has just been requested.
        code.setText(null);
        // The button stays disabled until onComplete re-enables it.
        codeBtn.setEnabled(false);
        // Worked timing: interval(0, 1s) emits 0, 1, 2, and so on, starting at once. The map turns
        // n into 60 - n - 1, giving 59, 58, down to 0, and take(60) stops after that 60th value,
        // roughly 59 seconds in. The button therefore reads from 59 down to 0 before onComplete
        // resets it.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long aLong) {
                        return 60 - aLong.intValue() - 1;
                    }
                })
                .take(60)
                .compose(JZApp.workerThreadChange())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the subscription to the activity's disposables ties it to that
                        // activity. If it is disposed early, neither onError nor onComplete runs,
                        // so the wake lock stays held until destroyDialog or the next countdown
                        // releases it.
                        activity.addDisposable(d);
                    }

                    @Override
                    public void onNext(Integer seconds) {
                        // Runs on the thread chosen by JZApp.workerThreadChange; the views are
                        // updated here on every tick.
                        codeBtn.setText(seconds + "s后重新获取");
                        codeBtn.setTextColor(ContextCompat.getColor(activity, R.color.text_second));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Releases the lock on error so a failed countdown does not keep the CPU
                        // awake. The null check covers a lock already released by destroyDialog.
                        if (mWakeLock != null) {
                            mWakeLock.release();
                            mWakeLock = null;
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The lock is released and cleared before the button is reset, so
                        // destroyDialog called afterwards finds nothing to release.
                        if (mWakeLock != null) {
                            mWakeLock.release();
                            mWakeLock = null;
                        }
                        codeBtn.setEnabled(true);
                        codeBtn.setText("重新获取");
                        codeBtn.setTextColor(ContextCompat.getColor(activity, R.color.text_third));
                    }
                });
    }

    /**
     * Releases the static countdown wake lock only; the shared progress dialog is untouched.
     * Setting the field to null keeps later onComplete or onError calls from releasing it a second
     * time.
     */
    public static void destroyDialog() {
        if (mWakeLock != null) {
            mWakeLock.release();
            mWakeLock = null;
        }
    }

    /**
     * Receives 200 or 400 from reLoginAuth, the same codes that checkLogin then posts into
     * vertifyLiveData.
     */
    public interface ReloginCallback {

        /**
         * 回调
         */
        void conver(int code);
    }

    /**
     * Returns a new LiveData with 1 posted. Neither the shared vertifyLiveData nor GYManager is
     * touched.
     */
    public MutableLiveData<Integer> clearPreLoginCache() {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        result.postValue(1);
        return result;
    }

    /**
     * Opens the one-key flow with no pending Uri, type 0 and doNormalJump false, so the one-key
     * screen gets the text "false" in its doNormalJump extra.
     */
    public MutableLiveData<Integer> loginAuth(Context activity) {
        return loginAuth(activity, null, 0, false);
    }

    /**
     * Checks pre-login validity once more, since the cached 200 in vertifyLiveData can be older
     * than the SDK's result. If the result is no longer valid, 403 is posted and code login opens
     * with type and doNormalJump. Otherwise the floating one-key screen opens and the returned
     * LiveData stays empty.
     */
    private MutableLiveData<Integer> loginAuth(Context activity, Uri pendingUri, int type,
                                               boolean doNormalJump) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        //直接再次判断一次是否成功
        if (!GYManager.getInstance().isPreLoginResultValid()) {
            result.postValue(403);
            activity.startActivity(CodeLoginActivity.getStartIntent(activity, type, doNormalJump));
            return result;
        }

        // The caller's doNormalJump is sent as text, matching how afterLogin reads it with
        // getStringExtra.
        Intent intent = new Intent(activity, UmengELoginActivityFloat.class);
        // Passed as text because afterLogin and changePhone read doNormalJump with getStringExtra.
        intent.putExtra("doNormalJump", String.valueOf(doNormalJump));
        intent.putExtra("PARAM_PENDING_URI", pendingUri);
        //强制在新的task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_ACTIVITY_NEW_TASK, added just above, lets this start work from a non-Activity
        // Context as well, which the Context-typed overloads of checkLogin may pass in.
        activity.startActivity(intent);

        return result;
    }

    /**
     * Reports an app start with the given flag as oauthType, only for registered users. The
     * response is mapped to an empty string and discarded. Exceptions while building the request
     * are swallowed.
     */
    public void startApp(String flag) {
        //仅已注册用户上传信息
        if (!JZApp.getCurrentUser().isUserRegistered()) {
            return;
        }
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            HashMap<String, String> requestMap = JZApp.getBodyMap();
            requestMap.put("oauthType", flag);

            RequestBody requestBody = RequestBody.create(JSON, new JSONObject(requestMap)
                    .toString());

            JZApp.getJzNetApi().startApp(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<NetRes, String>() {
                        @Override
                        public String apply(NetRes res) throws Exception {
                            return "";
                        }

                    })
                    .subscribe();

        } catch (Exception e) {

        }
    }

    /**
     * 验证码登录
     */
    public MutableLiveData<Integer> codeLogin(BaseActivity activity, String mobileNo, String
            smsCode, ThirdLoginHelper.LoginResultObj resThird, String loginType) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        if (activity == null) {
            return result;
        }

        try {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

            HashMap<String, String> requestMap = JZApp.getBodyMap();

            requestMap.put("mobileNo", mobileNo);
            requestMap.put("smsCode", smsCode);
            RequestBody requestBody = RequestBody.create(mediaType, new JSONObject(requestMap)
                    .toString());

            JZApp.getJzNetApi().codeLoginRegister(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<NetRes<ILoginToken>, String>() {
                        @Override
                        public String apply(NetRes<ILoginToken> res) throws Exception {

                            // Set before the result is checked, so the flag is written even when
                            // the login is refused.
                            PreferenceUtil.setSpBoolean(activity, "one_key_private", true);

                            // A code-1 response with a null result throws NullPointerException
                            // inside map, which RxJava delivers to loginFailed as an error.
                            if (res.getCode() == 1 && res.getResult().getUserToken() != null
                                    && res.getResult().getUserToken().getToken() != null) {
                                // The token is stored as JSON before getUserInfo runs, so that
                                // request can use the new session.
                                UserUtil.Companion.setUserInfo(JSON.toJSONString(res
                                        .getResult().getUserToken()));
                                ExtensionMethodKt.saveIsNewUser(JZApp.getAppContext(),
                                        res.getResult().getCuserid(), res.getResult()
                                                .getNewUser());
                                // resThird and loginType travel on; getUserInfo passes loginType
                                // to checkThirdOauthUser.
                                LoginHelp.this.getUserInfo(activity, resThird, loginType);
                            } else {
                                Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                            return "";
                        }

                    })
                    .subscribe(s -> {
                    }, loginFailed(activity));

        } catch (Exception ignore) {
        }
        return result;

    }

    /**
     * 三方账号填写手机号验证码注册
     */
    public MutableLiveData<Integer> codeThirdRegister(BaseActivity activity, HashMap<String,
            String> formBody, String mobileNo, String smsCode, ThirdLoginHelper.LoginResultObj
            resThird, String loginType) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        if (activity == null) {
            return result;
        }
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // No copy is made, so the two fields stay in the caller's map after this call.
            HashMap<String, String> requestMap = formBody;
            requestMap.put("mobileNo", mobileNo);
            requestMap.put("smsCode", smsCode);

            RequestBody requestBody = RequestBody.create(mediaType, new JSONObject(requestMap)
                    .toString());

            JZApp.getJzNetApi().oauthForRegist(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<NetRes<ILoginToken>, String>() {
                        @Override
                        public String apply(NetRes<ILoginToken> res) throws Exception {

                            // Written before the response code is checked, as in codeLogin.
                            PreferenceUtil.setSpBoolean(activity, "one_key_private", true);

                            if (res.getCode() == 1 && res.getResult().getUserToken() != null
                                    && res.getResult().getUserToken().getToken() != null) {
                                UserUtil.Companion.setUserInfo(JSON.toJSONString(res
                                        .getResult().getUserToken()));
                                ExtensionMethodKt.saveIsNewUser(JZApp.getAppContext(),
                                        res.getResult().getCuserid(), res.getResult()
                                                .getNewUser());
                                LoginHelp.this.getUserInfo(activity, resThird, loginType);
                            } else {
                                Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                            return "";
                        }

                    })
                    .subscribe(s -> {
                    }, loginFailed(activity));


        } catch (Exception ignore) {
        }
        return result;

    }

    /**
     * 密码登录
     */
    public MutableLiveData<Integer> pwdLogin(BaseActivity activity, String mobileNo, String mPwd,
                                             ThirdLoginHelper.LoginResultObj resThird, String loginType) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        if (activity == null) {
            return result;
        }
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

            HashMap<String, String> requestMap = JZApp.getBodyMap();

            requestMap.put("mobileNo", mobileNo);
            requestMap.put("pwd", mPwd);

            RequestBody requestBody = RequestBody.create(mediaType, new JSONObject(requestMap)
                    .toString());

            JZApp.getJzNetApi().mobileLogin(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<NetRes<ILoginToken>, String>() {
                        @Override
                        public String apply(NetRes<ILoginToken> res) throws Exception {

                            // Written before the response code is checked, as in the other login
                            // requests.
                            PreferenceUtil.setSpBoolean(activity, "one_key_private", true);

                            if (res.getCode() == 1 && res.getResult().getUserToken() != null
                                    && res.getResult().getUserToken().getToken() != null) {
                                UserUtil.Companion.setUserInfo(JSON.toJSONString(res
                                        .getResult().getUserToken()));
                                ExtensionMethodKt.saveIsNewUser(JZApp.getAppContext(),
                                        res.getResult().getCuserid(), res.getResult()
                                                .getNewUser());
                                LoginHelp.this.getUserInfo(activity, resThird, loginType);
                            } else {
                                Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                            return "";
                        }

                    })
                    .subscribe(s -> {
                    }, loginFailed(activity));


        } catch (Exception ignore) {
        }
        return result;

    }


    /**
     * 一键登录接口
     *
     * @param loginToken 透传参数
     * @param cgetuiid   个推id
     */
    public MutableLiveData<Integer> keyLogin(BaseActivity activity, String loginToken, String
            cgetuiid, String loginType) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        if (activity == null) {
            return result;
        }
        try {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");


            HashMap<String, String> requestMap = JZApp.getBodyMap();
            requestMap.put("loginToken", loginToken);
            requestMap.put("cgetuiid", cgetuiid);
            requestMap.put("loginType", loginType);

            RequestBody requestBody = RequestBody.create(mediaType, new JSONObject(requestMap)
                    .toString());

            JZApp.getJzNetApi().umcsLogin(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<NetRes<ILoginToken>, String>() {
                        @Override
                        public String apply(NetRes<ILoginToken> res) throws Exception {
                            // The helper dialog closes as soon as any response arrives, before the
                            // code is checked.
                            dismissDialog();
                            PreferenceUtil.setSpBoolean(activity, "one_key_private", true);

                            if (res.getCode() == 1 && res.getResult().getUserToken() != null
                                    && res.getResult().getUserToken().getToken() != null) {
                                UserUtil.Companion.setUserInfo(JSON.toJSONString(res
                                        .getResult().getUserToken()));
                                ExtensionMethodKt.saveIsNewUser(JZApp.getAppContext(),
                                        res.getResult().getCuserid(), res.getResult()
                                                .getNewUser());
                                LoginHelp.this.getUserInfo(activity, null, "mobile");
                            } else {
                                Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                            return "";
                        }

                    })
                    .subscribe(s -> {
                    }, throwable -> {
                        dismissDialog();
                        // The helper dialog is closed here; loginFailed then closes the activity's
                        // dialog and shows the failure toast.
                        loginFailed(activity).accept(throwable);
                    });


        } catch (Exception ignore) {
        }
        return result;

    }

    /**
     * 直接拉取用户信息完成登录
     */
    public MutableLiveData<Integer> mockLogin(BaseActivity activity) {
        MutableLiveData<Integer> result = new MutableLiveData<>();
        if (activity == null) {
            return result;
        }
        LoginHelp.this.getUserInfo(activity, null, "mobile");
        return result;

    }

    /**
     * Asks checkOauthExist how the third-party account stands and branches on the status in the
     * result. Status 1 signs in through doThirdLogin. Status 2 opens code login in register mode,
     * but only for the "qq" and "wechat" login types. Status 3 binds to the existing account
     * through bindThird. The returned LiveData receives 3 only through bindThird.
     */
    public MutableLiveData<Integer> checkOauthLogin(BaseActivity activity, HashMap<String,
            String> formBody, String loginType, String checkType, int checkStatus,
                                                    ThirdLoginHelper.LoginResultObj resThird) {
        MutableLiveData<Integer> toolsLiveData = new MutableLiveData<>();
        if (activity == null) {
            return toolsLiveData;
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new JSONObject(formBody).toString());
        JZApp.getJzNetApi().checkOauthExist(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes<ICommomData2>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(NetRes<ICommomData2> res) {
                        // A failed isResOk check shows the server desc without reading the status.
                        if (res.isResOk()) {
                            //  status=1,已注册，直接登录成功
                            //   status=2,未注册，需要输入手机号码进行绑定
                            //   status=3,已注册未绑定，与已存在账号进行绑定
                            Log.d("TAG-LOGIN ", "doThirdLogin: " + res.getResult().isStatus());

                            // For any other loginType nothing happens on status 2: no screen opens
                            // and no toast is shown.
                            if (res.getResult().isStatus() == 2) {
                                //跳转登录页并且绑定手机号
                                if ("qq".equals(loginType) || "wechat".equals(loginType)) {
                                    // resThird and loginType go to CodeLoginActivity so the phone
                                    // registration can finish the third-party sign-up later.
                                    activity.startActivity(CodeLoginActivity.getStartIntent
                                            (activity, LoginHelp.this.CODE_REGISTER, resThird,
                                                    loginType, false));
                                }
                            } else if (res.getResult().isStatus() == 1) {
                                //成功
                                doThirdLogin(activity, formBody, resThird, loginType);
                            } else if (res.getResult().isStatus() == 3) {
                                // 与已存在账号进行绑定
                                bindThird(activity, formBody, loginType, toolsLiveData);
                            } else {
                                // Any status other than 1, 2 or 3 shows the server desc.
                                Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(activity, "登录失败,result=" + e.getMessage(), Toast
                                .LENGTH_SHORT).show();
                    }
                });

        return toolsLiveData;
    }

    /**
     * status=3
     * 绑定三方登录到已有帐号
     */
    private void bindThird(Activity activity, HashMap<String, String> formBody, String loginType,
                           MutableLiveData<Integer> toolsLiveData) {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, new JSONObject(formBody).toString());
        JZApp.getJzNetApi().bindOauthAccount(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(NetRes res) {
                        toolsLiveData.postValue(3);
                        if (res.isResOk()) {
                            // The application context is used for the toast so it does not depend
                            // on the activity still being alive.
                            Toast.makeText(JZApp.getApp(), "绑定成功!", Toast.LENGTH_LONG).show();
                            // The account-change flag on the event tells listeners that the linked
                            // accounts changed.
                            JZApp.getEBus().post(new UserUpdateEvent(JZApp.getCurrentUser())
                                    .setIsUserAccountChangeEvent(true));
                        } else {
                            Toast.makeText(JZApp.getApp(), res.getDesc(), Toast.LENGTH_LONG).show
                                    ();
                            // Only the refused-bind path closes the helper dialog here.
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toolsLiveData.postValue(3);
                        Toast.makeText(JZApp.getApp(), "绑定失败, 稍后再试吧", Toast.LENGTH_LONG).show();
                    }
                });

    }


    /**
     * Signs in with the third-party form through oauthLogin. On a code-1 answer with a token it
     * stores the token and continues in getUserInfo; otherwise it shows the desc. The helper
     * dialog closes on every outcome. The activity dialog is opened in onSubscribe and closed here
     * only on refusal or error; after success, afterLogin closes it.
     */
    private void doThirdLogin(BaseActivity activity, HashMap<String, String> formBody,
                              ThirdLoginHelper.LoginResultObj resThird, String loginType) {

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, new JSONObject(formBody).toString());
        JZApp.getJzNetApi().oauthLogin(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes<ILoginToken>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                        // Opened before the request is sent because onSubscribe runs at
                        // subscription time.
                        activity.showDialog();

                    }

                    @Override
                    public void onSuccess(NetRes<ILoginToken> res) {

                        if (res.getCode() == 1 && res.getResult().getUserToken() != null
                                && res.getResult().getUserToken().getToken() != null) {
                            UserUtil.Companion.setUserInfo(JSON.toJSONString(res
                                    .getResult().getUserToken()));
                            ExtensionMethodKt.saveIsNewUser(JZApp.getAppContext(),
                                    res.getResult().getCuserid(), res.getResult().getNewUser());
                            LoginHelp.this.getUserInfo(activity, resThird, loginType);
                        } else {
                            Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                            activity.dismissDialog();
                        }
                        // Runs for both the accepted and the refused response.
                        dismissDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        activity.dismissDialog();

                        Toast.makeText(activity, "登录失败,result=" + e.getMessage(), Toast
                                .LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Builds the third-party login form sent by checkOauthLogin, bindThird, doThirdLogin and
     * codeThirdRegister. oauthType is "1" for the "qq" login type and "2" for every other one, so
     * loginType must not be null. Empty name, icon, gender and union id are left out. The map ends
     * with a signature and the device fields from appendExtraPhoneMsg.
     */
    public HashMap<String, String> oauthWithLoginParmsPrepare(Activity activity, String token,
                                                              String unionID, final String
                                                                      loginType, String userName,
                                                              String icon, String gender,
                                                              String checkType) {
        Utility.SourceMsg sourceMsg = Utility.getUmengSourceMsg(activity);
        String userId = JZApp.getCurrentUser().getUserId();
        // A non-empty icon sets refreshUserIcon so the avatar can be reloaded after the login.
        if (!TextUtils.isEmpty(icon)) {
            PreferenceUtil.setSpBoolean(JZApp.getAppContext(), "refreshUserIcon", true);
        }
        HashMap<String, String> requestMap = JZApp.getBodyMap();
        // The current user's id goes with the form, so a logged-out local user's id is also sent.
        requestMap.put("cuserid", userId);
        requestMap.put("authToken", token);
        requestMap.put("oauthType", loginType.equals("qq") ? "1" : "2");
        if (!TextUtils.isEmpty(userName)) {
            requestMap.put("crealname", userName);
        }
        if (!TextUtils.isEmpty(icon)) {
            requestMap.put("cicon", icon);
        }
        if (!TextUtils.isEmpty(gender)) {
            requestMap.put("cgender", gender);
        }
        if (!TextUtils.isEmpty(unionID)) {
            requestMap.put("cunionId", unionID);
        }
        requestMap.put("merchantacctId", MERCHANTACCTID);
        requestMap.put("signType", "1");
        requestMap.put("source", Utility.getSource(activity));
        requestMap.put("channel", sourceMsg.getUmengChannel());
        requestMap.put("checkType", checkType);
        // The signed text is built in this fixed order: signType, then merchantacctId, then
        // authToken, then key. For example, with a token of t1 it reads
        // "signType=1&merchantacctId=<id>&authToken=t1&key=<key>". The server must check the same
        // order.
        final String signV2 = String.format(Locale.CHINA, "signType=1" + "&merchantacctId=%s" +
                "&authToken=%s&key=%s", MERCHANTACCTID, token, "YOUR_SIGN_KEY");
        // The MD5 of that text becomes signMsg; only the fields in the signed text are covered by
        // it.
        String signMsg = Utility.getMd5(signV2, true);
        requestMap.put("signMsg", signMsg);
        // Adds the device model, OS, brand, optional device id and screen size to the same map
        // before it is returned.
        appendExtraPhoneMsg(activity, requestMap);
        return requestMap;

    }


    /**
     * 获取用户信息并处理登录结果
     */
    private void getUserInfo(BaseActivity activity, ThirdLoginHelper.LoginResultObj thirdUser,
                             String loginType) {
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            HashMap<String, String> requestMap = JZApp.getBodyMap();
            // The body carries only the common fields from JZApp.getBodyMap; the user is
            // identified by the token stored just before.
            RequestBody requestBody = RequestBody.create(JSON, new JSONObject(requestMap)
                    .toString());

            JZApp.getJzNetApi().getUserInfo(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<NetRes<ILoginResultUserBean>, String>() {
                        @Override
                        public String apply(NetRes<ILoginResultUserBean> res) throws Exception {


                            PreferenceUtil.setSpBoolean(activity, "one_key_private", true);

                            // The profile is wrapped in a LoginResultObject inside a new NetRes so
                            // the code and desc of the original response travel with it.
                            NetRes<LoginResultObject> res2 = new NetRes<>();
                            LoginResultObject thirdData = new LoginResultObject();
                            thirdData.setUser(res.getResult());
                            res2.setResult(thirdData);
                            res2.setCode(res.getCode());
                            res2.setDesc(res.getDesc());


                            LoginResultObject loginResult = (LoginResultObject) res2.getResult();
                            // The offline-time key is built from the current user id before
                            // checkThirdOauthUser replaces the current user, so it uses the id
                            // held before this login.
                            if (res2.getCode() == 1) {

                                //重置用户离线时间
                                PreferenceUtil.setSpLong(activity, "SP_OFFLINE_TIME"
                                        + JZApp.getCurrentUser().getUserId(),
                                        System.currentTimeMillis());
                                // Runs asynchronously. handleLoginResult starts straight after it
                                // and does not wait for the local user refresh.
                                checkThirdOauthUser(res2, activity, loginType);
                                // The type passed is always "mobile" here, whatever loginType the
                                // caller gave, so afterLogin records "mobile" as
                                // SP_LAST_LOGIN_TYPE.
                                handleLoginResult(activity, loginResult, "mobile", null,
                                        false, false);
                            } else {
                                Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                            }
                            return "";
                        }

                    })
                    .subscribe(s -> {
                    }, loginFailed(activity));

        } catch (Exception ignore) {
        }
    }

    /**
     * 查询用户信息
     */
    public MutableLiveData<ILoginResultUserBean> queryUserInfo(BaseActivity activity) {

        MutableLiveData<ILoginResultUserBean> toolsLiveData = new MutableLiveData<>();
        if (activity == null) {
            return toolsLiveData;
        }
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            HashMap<String, String> requestMap = JZApp.getBodyMap();
            RequestBody requestBody = RequestBody.create(JSON, new JSONObject(requestMap)
                    .toString());

            JZApp.getJzNetApi().getUserInfo(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<NetRes<ILoginResultUserBean>, String>() {
                        @Override
                        public String apply(NetRes<ILoginResultUserBean> res) throws Exception {

                            if (res.getCode() == 1) {
                                if (res.getResult() != null) {
                                    toolsLiveData.postValue(res.getResult());
                                }
                            }

                            return "";
                        }
                    })
                    .subscribe();

        } catch (Exception ignore) {
        }
        return toolsLiveData;
    }

    /**
     * 更新用户资料
     */
    public MutableLiveData<Integer> updateUserInfo(BaseActivity activity, String icon, String name,
                                                   String birthday, String sin) {

        MutableLiveData<Integer> toolsLiveData = new MutableLiveData<>();
        if (activity == null) {
            return toolsLiveData;
        }
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            HashMap<String, String> requestMap = JZApp.getBodyMap();

            // An empty string is still sent, because only null is filtered out.
            if (icon != null) {
                requestMap.put("cicon", icon);// 头像地址
            }
            if (name != null) {
                requestMap.put("cusername", name);// 昵称
            }
            if (birthday != null) {
                requestMap.put("birthday", birthday);// 生日
            }
            if (sin != null) {
                requestMap.put("usersignature", sin);// 签名
            }

            RequestBody requestBody = RequestBody.create(JSON, new JSONObject(requestMap)
                    .toString());

            JZApp.getJzNetApi().updateUserData(requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<NetRes, String>() {
                        @Override
                        public String apply(NetRes res) throws Exception {

                            if (res.getCode() == 1) {
                                if (res.getResult() != null) {
                                    // The posted value is the response code, so it is 1 whenever
                                    // anything is posted.
                                    toolsLiveData.postValue(res.getCode());
                                }
                            }

                            return "";
                        }
                    })
                    .subscribe();

        } catch (Exception ignore) {
        }
        return toolsLiveData;
    }


    /**
     * 登录成功后从本地库刷新当前用户
     */
    private void checkThirdOauthUser(NetRes<LoginResultObject> result, BaseActivity activity,
                                     String loginType) {
        final Context context = activity.getApplicationContext();
        final APIServiceManager manager = APIServiceManager.getInstance();
        User resultUser = result.getResult().getUser();
        // When the server user is null, the current user's id is used for the first query only;
        // the following load still reads resultUser's id.
        manager.getUserChargeService().getUcFirstClientDate(context, resultUser == null ? JZApp
                .getCurrentUser().getUserId() : resultUser.getUserId())
                .flatMap(new Function<Optional<Date>, SingleSource<User>>() {
                    @Override
                    public SingleSource<User> apply(Optional<Date> ignore) {
                        return manager.getUserService().getUserById(context, resultUser.getUserId
                                ());
                    }
                })
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User result) {
                        JZApp.setCurrentUser(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // The fallback keeps the previous local user object but points it at the
                        // server id.
                        JZApp.getCurrentUser().setUserId(resultUser.getUserId());
                    }
                });
    }


    /***
     *  访问注册接口
     */
    public void doRegister(BaseActivity activity, String mobileNo, String smsCode, String pwd) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        HashMap<String, String> requestMap = JZApp.getBodyMap();
        requestMap.put("mobileNo", mobileNo);
        requestMap.put("smsCode", smsCode);
        requestMap.put("pwd", pwd);

        RequestBody requestBody = RequestBody.create(mediaType, new JSONObject(requestMap)
                .toString());
        activity.showDialog();
        // The subscription is added to the activity's disposables, so it is dropped with the
        // activity.
        activity.addDisposable(JZApp.getJzNetApi().mobileRegister(requestBody)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<ILoginToken>>() {
                    @Override
                    public void accept(NetRes<ILoginToken> res) throws Exception {
                        if (res.getCode() == 1 && res.getResult().getUserToken() != null
                                && res.getResult().getUserToken().getToken() != null) {
                            UserUtil.Companion.setUserInfo(JSON.toJSONString(res
                                    .getResult().getUserToken()));
                            ExtensionMethodKt.saveIsNewUser(JZApp.getAppContext(),
                                    res.getResult().getCuserid(), res.getResult().getNewUser());
                            LoginHelp.this.getUserInfo(activity, null, "mobile");
                        } else {
                            Toast.makeText(activity, res.getDesc(), Toast.LENGTH_SHORT).show();
                        }
                        activity.dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.log.e("request register failed", throwable);
                        activity.dismissDialog();
                    }
                }));

    }


    /**
     * Adds device details to data and returns that same map. cphoneos is cut to its first 64
     * characters. For example, "Android_" plus a 2-character release, an underscore and a
     * 70-character build display makes 81 characters, so it is sent as 64. A device id is added
     * only when it is non-empty, and cres is width*height in pixels from the default display.
     */
    public static Map<String, String> appendExtraPhoneMsg(Activity activity, Map<String, String>
            data) {
        data.put("cmodel", android.os.Build.MODEL);
        String cphoneos = "Android_" + android.os.Build.VERSION.RELEASE + "_" + android.os.Build.DISPLAY;
        cphoneos = cphoneos.length() > 64 ? cphoneos.substring(0, 64) : cphoneos;
        data.put("cphoneos", cphoneos);
        data.put("cphonebrand", android.os.Build.BRAND);
        String imei = YYUtil.getDeviceId(activity);
        if (!TextUtils.isEmpty(imei)) {
            data.put("cimei", imei);
        }
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);

        // Display.getSize reports the app-usable size, so it can be smaller than the physical
        // panel.
        data.put("cres", point.x + "*" + point.y);
        return data;
    }


    /**
     * Saves user to the local store on the worker scheduler, then runs afterLogin as a "mobile"
     * login with no openId and not as a password change.
     */
    private static void updateUser(BaseActivity activity, User user) {
        activity.addDisposable(APIServiceManager.getInstance().getUserService().updateUser
                (activity, user)
                .subscribeOn(JZApp.workerScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long ignore) throws Exception {
                        afterLogin(activity, user, "mobile", null, false);
                    }
                }));
    }

    /**
     * 服务器发送Token和UserId后需要更新本地用户信息
     */
    protected static void afterLogin(BaseActivity activity, User resultUser, String loginType,
                                     String openId, boolean isModifyPassword) {

        final Context context = activity.getApplicationContext();
        final APIServiceManager manager = APIServiceManager.getInstance();

        // The first-client-date query runs only to order the steps; its result is ignored before
        // the user is loaded.
        manager.getUserChargeService().getUcFirstClientDate(context, resultUser == null ?
                JZApp.getCurrentUser().getUserId() : resultUser.getUserId())
                .flatMap(new Function<Optional<Date>, SingleSource<User>>() {
                    @Override
                    public SingleSource<User> apply(Optional<Date> ignore) {
                        return manager.getUserService().getUserById(context,
                                resultUser.getUserId());
                    }
                })
                .subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User result) {
                        // The loaded user replaces the current user before any event is posted, so
                        // listeners read the new user.
                        JZApp.setCurrentUser(result);

                        //将VIP信息变更
                        checkVipInfo();

                        UserUpdateEvent event = new UserUpdateEvent(JZApp.getCurrentUser());
                        // A password change does not count as a user change, and it skips the
                        // gesture or fingerprint reminder.
                        if (!isModifyPassword) {
                            event.setIsUserChangeEvent(true);
                            UserExtra extra = result.getUserExtra();
                            //登陆之后没有手势密码、指纹密码,需要提示设置
                            if (!extra.hasGesturePwd() && !extra.hasFingerPwd(activity)) {
                                // Set only when the user has neither a gesture password nor a
                                // fingerprint password, so the app can remind them to set one.
                                PreferenceUtil.setSpBoolean(activity, "remindOpenGesture", true);
                            }
                        }

                        JZApp.getEBus().post(event);
                        JZApp.getEBus().post(new SyncOkEvent(result));

                        JZSS.addUM(context, "auto_sync", "6", "登录结束开始同步");
                        // Sync starts for the new user id, and that id is stored as the current
                        // sync user right after.
                        SyncService.startCheckAndSync(context, true, result.getUserId());
                        SyncService.setCurrentSyncUserId(result.getUserId());

                        // 开启签名服务
                        SignatureService.startSignature(context);

                        GenerateDefaultUserData.upgradeV12FundAccountData(context);
                        JZApp.getEBus().post(new WebRefreshEvent(-1));
                        // Three keys record the same user id: userId, SP_LAST_LOGIN_ID and,
                        // together with the type, SP_LAST_LOGIN_TYPE.
                        PreferenceUtil.setSpData(context, "userId", result.getUserId());
                        PreferenceUtil.setSpData(context, "SP_LAST_LOGIN_ID", result.getUserId());
                        PreferenceUtil.setSpData(context, "SP_LAST_LOGIN_TYPE", loginType);
                        String name = result.getRealName();
                        String openIdStore = openId;
                        // For phone logins the stored display name and open id become the mobile
                        // number. Other logins keep the real name and the given openId.
                        if ("mobile".equals(loginType) && !TextUtils.isEmpty(result
                                .getMobileNo())) {
                            name = result.getMobileNo();
                            //记录登录过的手机号，最近的放在最前
                            String phones = PreferenceUtil.getSpData(context, "SP_LOGIN_PHONES", "");
                            // Keeps the list of used numbers most recent first. For example, with
                            // "A,B," stored and B signing in, tempPhones is "B,", the replace
                            // leaves "A,", and the saved list becomes "B,A,".
                            String tempPhones = name + ",";
                            phones = phones.replace(tempPhones, "");
                            phones = tempPhones + phones;
                            PreferenceUtil.setSpData(context, "SP_LOGIN_PHONES",
                                    phones);
                            openIdStore = name;
                        }
                        //                    记录登录名称
                        PreferenceUtil.setSpData(context, "SP_LAST_LOGIN_NAME", name);
                        PreferenceUtil.setSpData(context, "SP_LAST_LOGIN_OPEN_ID",
                                openIdStore);
                        PreferenceUtil.setSpData(context, "SP_LAST_LOGIN_NUMBER",
                                result.getMobileNo());

                        // The activity's progress dialog closes here, after all the bookkeeping
                        // and before navigation.
                        activity.dismissDialog();


                        //有待操作的Uri跳转到指定页面
                        Uri uri = activity.getIntent().getParcelableExtra("PARAM_PENDING_URI");
                        // A Uri left by a checkLogin(Context, Uri) caller is handed on, so the app
                        // can open it after login.
                        if (uri != null) {
                            JZApp.setPendingUri(uri);
                        }

                        // Read as text because the launchers put it as String.valueOf(boolean). A
                        // missing or empty extra counts as true.
                        String intentMsg = activity.getIntent().getStringExtra("doNormalJump");
                        //未传时默认按正常流程跳转
                        boolean normalJump = TextUtils.isEmpty(intentMsg) ? true : Boolean
                                .valueOf(intentMsg);
                        // With doNormalJump false the login screen only finishes with RESULT_OK,
                        // handing control back to the screen that started it.
                        if (!normalJump) {
                            activity.setResult(BaseActivity.RESULT_OK);
                            activity.finish();
                        } else if (TextUtils.isEmpty(resultUser.getMobileNo())) {
                            // The mobile number is checked on the server user, not on the reloaded
                            // local one. A user with no number is sent to bind a phone, and the
                            // login screen finishes with RESULT_OK.
                            Intent intent = BindInputPhoneActivity.getStartIntent(context, 1);
                            activity.startActivity(intent);
                            activity.setResult(BaseActivity.RESULT_OK);
                            activity.finish();
                        } else {
                            Intent intent;
                            // A password change lands in the user center with a toast; a normal
                            // login lands on the main screen's account home tab.
                            if (isModifyPassword) {
                                activity.showToast("修改密码成功");
                                intent = new Intent(context, UserCenterActivity.class);
                            } else {
                                intent = new Intent(context, MainActivity.class);
                                intent.putExtra("fragment", AccountHomeFragment
                                        .class.getName());
                                // The extra keyed by CodeLoginActivity's class name tells
                                // MainActivity it was opened after a login.
                                intent.putExtra(CodeLoginActivity.class.getName(), true);
                            }
                            activity.startActivity(intent);
                            // Closes LockPwdActivity instances so the lock screen does not come
                            // back over the freshly opened screen.
                            BaseActivity.stopActivities(LockPwdActivity.class, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        activity.log.e("login updateuser failed ", e);
                        activity.dismissDialog();
                    }
                });

    }


    /* 查询并更新VIP信息 */
    private static void checkVipInfo() {
        JZApp.getJzNetApi().queryUserVipInfoByPhone().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<NetRes<VipUserConfigData>, Boolean>() {
                    @Override
                    public Boolean apply(NetRes<VipUserConfigData> result) {
                        if (result.isResOk() && result.getResult() != null) {
                            JZApp.setCurrentUserVipInfo(result.getResult());
                            return true;
                        }
                        return false;
                    }
                })
                .subscribe(new SingleObserver<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Boolean vipInfoUpdated) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Checks the server user, merges it into local data through updateOldUserMsg, and only then
     * calls afterLogin. A null user, or one with neither a mobile number nor a nickname, stops
     * with the service-error toast. A false merge result shows the data-conflict toast.
     * ignoreConflict goes straight to the merge call.
     */
    public static void handleLoginResult(BaseActivity activity, LoginResultObject result, String
            loginType, String openId, boolean ignoreConflict, boolean isModifyPassword) {
        final User resultUser = result.getUser();
        if (resultUser == null || (TextUtils.isEmpty(resultUser.getMobileNo()) && TextUtils
                .isEmpty(resultUser.getNickName()))) {
            activity.showToast("服务数据出错!");
            return;
        }
        APIServiceManager.getInstance().getSyncRecordService().updateOldUserMsg(activity,
                resultUser, result, ignoreConflict)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean updatesuccess) {
                        //更新成功才继续登录流程
                        if (updatesuccess) {
                            // afterLogin runs only when the merge reports success, so the local
                            // user it loads already holds the merged data.
                            afterLogin(activity, resultUser, loginType, openId, isModifyPassword);
                        } else {
                            activity.showToast("登录失败, 数据冲突");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed merge shows the network save error text from resources; the
                        // progress dialog is not closed on this path.
                        activity.showToast(activity.getResources().getString(R.string
                                .network_save_error));
                    }
                });
    }

    /***
     *  复制官方QQ号并打开QQ
     */

    public static void getKeyFromNetAndJoin(BaseActivity activity) {
        if (!Utility.isNetworkConnected(activity)) {
            activity.showToast(R.string.network_not_connected);
            return;
        }

        activity.showDialog();
        activity.addDisposable(JZApp.getJzNetApi().getDataAboutUs()
                .compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes<AboutUsData>>
                () {
            @Override
            public void accept(NetRes<AboutUsData> res) throws Exception {
                if (res.isResOk()) {
                    final AboutUsData data = res.getResult();
                    // Clipboard, toast and the activity start are posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String key = TextUtils.isEmpty(data.getQQGroup()) ? "123456789" :
                                    data.getQQGroup();
                            ClipboardManager cmb = (ClipboardManager) activity.getSystemService
                                    (Context.CLIPBOARD_SERVICE);
                            if (TextUtils.isEmpty(key)) {
                                return;
                            }
                            cmb.setPrimaryClip(ClipData.newPlainText("QQ号", key));
                            try {
                                Toast.makeText(activity, "已复制官方qq号", Toast
                                        .LENGTH_SHORT).show();
                                // getLaunchIntentForPackage returns null when the package is not
                                // installed. The start then throws, and the catch shows the
                                // not-installed toast in place of the copied-number toast.
                                activity.startActivity(activity.getPackageManager()
                                        .getLaunchIntentForPackage("com.tencent.mobileqq"));
                            } catch (Exception e) {
                                Toast.makeText(activity, "未安装QQ", Toast
                                        .LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    activity.showToast(res.getDesc());
                }
                // Runs right after the runnable is posted, so the dialog may close before the
                // clipboard work runs.
                activity.dismissDialog();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                activity.dismissDialog();
                activity.log.e("getDataAboutUs failed->", throwable);
            }
        }));
    }

    /***
     *  退出登录
     */

    public static void doLoginOut(BaseActivity activity, MsgCallBack callBack) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        HashMap<String, String> requestMap = JZApp.getBodyMap();

        RequestBody requestBody = RequestBody.create(JSON, new JSONObject(requestMap)
                .toString());
        activity.showDialog();
        // Tied to the activity's disposables, so the response is dropped if the activity is
        // cleaned up first.
        activity.addDisposable(JZApp.getJzNetApi().mobileLoginOut(requestBody)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes res) throws Exception {
                        if (res.getCode() == 1) {
                            if (callBack != null) {
                                callBack.conver(true);
                            }
                        } else {
                            if (callBack != null) {
                                callBack.conver(false);
                            }
                        }
                        activity.dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.log.e("request register failed", throwable);
                        activity.dismissDialog();
                    }
                }));

    }


    /**
     * 上传发送的验证码
     */
    public static void changePhone(BaseActivity activity, String oldPhoneNo, String mPhoneNo,
                                   String smsCode, String openId, String form, boolean
                                           normalJump) {
        if (TextUtils.isEmpty(smsCode) || smsCode.length() < 4) {
            ToastCompat.showCustomTimeToast(activity, 1000, activity.getResources().getString(R
                    .string.yzm_error));
            return;
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // Only mobileNo and smsCode are added to the common fields; oldPhoneNo, openId and form
        // are not sent.
        HashMap<String, String> requestMap = JZApp.getBodyMap();
        requestMap.put("mobileNo", mPhoneNo);
        requestMap.put("smsCode", smsCode);

        RequestBody requestBody = RequestBody.create(JSON, new JSONObject(requestMap)
                .toString());
        (normalJump ? JZApp.getJzNetApi().oauthForRegist(requestBody)
                : JZApp.getJzNetApi().changePhone(requestBody)
        )
                .flatMap(new Function<NetRes, Single<Long>>() {
                    @Override
                    public Single<Long> apply(NetRes res) {
                        if (!res.isResOk()) {
                            // Throwing inside flatMap turns a refused response into onError, which
                            // shows the server desc as the toast text.
                            throw new RuntimeException(res.getDesc());
                        }

                        User user = JZApp.getCurrentUser();
                        // The number is set on the shared current user object before the local
                        // save, so it changes in memory even if that save then fails.
                        user.setMobileNo(mPhoneNo);
                        return APIServiceManager.getInstance().getUserService().updateUser
                                (activity, user);
                    }
                })
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Subscription is tied to the activity, and the progress dialog opens at
                        // subscribe time.
                        activity.addDisposable(d);
                        activity.showDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        activity.showToast(e.getMessage());
                        activity.dismissDialog();
                    }

                    @Override
                    public void onSuccess(Long id) {
                        //更新记录的手机号
                        PreferenceUtil.setSpData(activity, "SP_LAST_LOGIN_TYPE", "mobile");
                        PreferenceUtil.setSpData(activity, "SP_LAST_LOGIN_NAME", mPhoneNo);
                        PreferenceUtil.setSpData(activity, "SP_LAST_LOGIN_NUMBER", mPhoneNo);

                        // The second argument marks this update for listeners as a change coming
                        // from phone binding.
                        JZApp.getEBus().post(new UserUpdateEvent(JZApp.getCurrentUser(), true));
                        // SP_BIND_JUMP1 holds where to go after binding, with 2 as the default.
                        // Each case other than 2 writes 2 back, so a stored target is used only
                        // once. For example, a stored 3 opens IdentityActivity and resets the key
                        // to 2.
                        int jumpCode = PreferenceUtil.getSpInt(activity.getApplicationContext(),
                                "SP_BIND_JUMP1", 2);
                        // This doNormalJump comes from the activity's intent and is separate from
                        // the normalJump parameter, which only chose the request.
                        String intentMsg = activity.getIntent().getStringExtra("doNormalJump");
                        boolean nomalJump = TextUtils.isEmpty(intentMsg) ? true : Boolean
                                .valueOf(intentMsg);
                        if (nomalJump) {
                            activity.showToast("手机号绑定成功");
                            switch (jumpCode) {
                                case 2:
                                    activity.startActivity(new Intent(activity, UserCenterActivity
                                            .class));
                                    activity.finish();
                                    break;
                                case 3:
                                    PreferenceUtil.setSpInt(activity.getApplicationContext(),
                                            "SP_BIND_JUMP1", 2);
                                    activity.startActivity(new Intent(activity,
                                            IdentityActivity.class));
                                    activity.finish();
                                    break;
                                case 4:
                                    PreferenceUtil.setSpInt(activity.getApplicationContext(),
                                            "SP_BIND_JUMP1", 2);
                                    Intent intentMine = new Intent(activity.getApplicationContext(),
                                            MainActivity.class);
                                    intentMine.putExtra("fragment",
                                            MineFragment.class.getName());
                                    // The extra keyed by LoginsActivity's class name tells
                                    // MainActivity it was reached from the login flow.
                                    intentMine.putExtra(LoginsActivity.class.getName(), true);
                                    activity.startActivity(intentMine);
                                    activity.finish();
                                    BaseActivity.stopActivities(LockPwdActivity.class, true);
                                    break;
                                case 5:
                                    PreferenceUtil.setSpInt(activity.getApplicationContext(),
                                            "SP_BIND_JUMP1", 2);
                                    // Unlike the other cases, this one leaves the binding screen
                                    // open below the invite screen.
                                    activity.startActivity(new Intent(activity,
                                            InviteUserActivity.class));
                                    break;
                                case 6:
                                    PreferenceUtil.setSpInt(activity.getApplicationContext(),
                                            "SP_BIND_JUMP1", 2);
                                    activity.finish();
                                    // Finishes this screen and then the WebActivity instance that
                                    // BaseActivity returns.
                                    BaseActivity.removeTopAtActivity(BaseActivity.getActivity
                                            (WebActivity.class));
                                    break;
                                default:
                                    // Any unexpected stored value also resets the key and goes to
                                    // the account home tab of the main screen.
                                    PreferenceUtil.setSpInt(activity.getApplicationContext(),
                                            "SP_BIND_JUMP1", 2);
                                    Intent intentExit = new Intent(activity.getApplicationContext
                                            (), MainActivity.class);
                                    intentExit.putExtra("fragment",
                                            AccountHomeFragment.class.getName());
                                    intentExit.putExtra(LoginsActivity.class.getName(), true);
                                    activity.startActivity(intentExit);
                                    activity.finish();
                                    BaseActivity.stopActivities(LockPwdActivity.class, true);
                                    break;

                            }
                        } else {
                            //  绑定成功
                            JZAlertDialog alertDialog = new JZAlertDialog(activity).setMessage("绑定成功！");
                            // The caller is told of the success only when the dialog is dismissed,
                            // by finishing with RESULT_OK.
                            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    activity.setResult(BaseActivity.RESULT_OK);
                                    activity.finish();
                                }
                            });
                            alertDialog.setPositiveButton("确定", null).show();
                        }
                        // Runs on both branches after the navigation or the dialog has started.
                        activity.dismissDialog();
                    }
                });


    }

}
