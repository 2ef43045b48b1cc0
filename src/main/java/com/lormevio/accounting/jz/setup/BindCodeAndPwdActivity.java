/*
 * Drives a screen where the user types an SMS verification code and a new password, either to bind
 * a phone number to the current account or to change the password. Callers build the launch intent
 * with getStartIntent. onCreate reads the extras, builds the login view model, sets up the views
 * and asks for an SMS code at once. On the confirm button the password is checked for length and
 * letter-and-digit rules, then MD5-hashed with a fixed suffix. The hash goes down one of three
 * paths, chosen by the operation type and the exist flag: merge-binding through the network API, a
 * phone change through LoginHelp, or a password reset request. startBind and resetPassword show a
 * progress dialog until their response or error arrives.
 */
package com.lormevio.accounting.jz.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.MergeAccountData;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StarPasswordTransformationMethod;
import com.lormevio.accounting.utils.ToastCompat;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.login.LoginDataImpl;
import com.lormevio.accounting.vm.login.LoginDataViewModel;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.jz.base_api.TextToolUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BindCodeAndPwdActivity extends BaseAdjustPanActivity implements View.OnClickListener {

    /**
     * Values of the phonetype extra; initView falls back to TYPE_BIND when the extra is absent.
     */
    public static final int TYPE_BIND = 0;
    public static final int TYPE_PASSWORD = 1;

    private static final String PARAM_PHONE_NO = "phoneno";
    private static final String PARAM_TYPE = "phonetype";
    // salt appended to the password before hashing
    private static final String PWD_CODE = "http://www.app.example/";

    /**
     * Extra key for the exist flag; only when it is true and the type is TYPE_BIND does the
     * confirm button go to startBind instead of changePhone.
     */
    private static String PARAM_EXIST = "PARAM_EXIST";
    /**
     * Extra key for the remain type given to bindMergeAccount; the default of -1 makes startBind
     * return without sending anything.
     */
    private static String PARAM_REMAIN_TYPE = "PARAM_REMAIN_TYPE";

    private TextView pageTitle;
    private TextView phoneView;
    private EditText mCode, mPwd;
    private ImageView mHideView;
    private TextView mBtnCode;

    private String mPhoneNo;
    /**
     * True while the password field is masked by the star transformation; each tap on the eye icon
     * flips it.
     */
    private boolean mHide = true;
    private int mOperateType;
    private boolean mExist; // 是否是已存在绑定账户

    private LoginDataViewModel mLoginVModel;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PHONE_TYPE {
    }

    /**
     * Passes exist as false and remainType as -1, so an activity started this way never reaches
     * startBind.
     */
    public static Intent getStartIntent(Context context, String phoneNo, @PHONE_TYPE int type) {
        return getStartIntent(context, phoneNo, type, false, -1);
    }

    public static Intent getStartIntent(Context context, String phoneNo, @PHONE_TYPE int type,
                                        boolean exist, int remainType) {
        Intent intent = new Intent(context, BindCodeAndPwdActivity.class);
        intent.putExtra(PARAM_PHONE_NO, phoneNo);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra(PARAM_EXIST, exist);
        intent.putExtra(PARAM_REMAIN_TYPE, remainType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_and_password);
        LoginHelp loginHelp = LoginHelp.getInstance();
        LoginDataImpl loginData = new LoginDataImpl(loginHelp);
        ViewModelFactory mFactory = new ViewModelFactory(loginData);
        // The view model is scoped to this activity and built through a factory that wraps
        // LoginHelp in LoginDataImpl.
        mLoginVModel = ViewModelProviders.of(getActivity(), mFactory).get(LoginDataViewModel.class);
        initView();
        // initView calls finish() when the phone extra is empty, and this check then skips the SMS
        // request.
        if (!isFinishing()) sendYzm();
    }

    private void sendYzm() {
        // Hands the code button and code field to LoginHelp along with the phone number; the
        // callback ignores the success flag.
        LoginHelp.getInstance().requestMsgCode(getActivity(), mPhoneNo, "25", mBtnCode, mCode, null, new LoginHelp.MsgCallBack() {
            @Override
            public void conver(boolean success) {
            }
        });
    }

    private void initView() {
        mPhoneNo = getIntent().getStringExtra(PARAM_PHONE_NO);
        // finish() only marks the activity to close; the rest of initView still sets up the views.
        if (TextUtils.isEmpty(mPhoneNo)) {
            showToast("获取手机号失败!");
            finish();
        }
        mOperateType = getIntent().getIntExtra(PARAM_TYPE, TYPE_BIND);
        mExist = getIntent().getBooleanExtra(PARAM_EXIST, false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        pageTitle = (TextView) findViewById(R.id.pageTitle);
        phoneView = (TextView) findViewById(R.id.tv_phone_number);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        // Password mode hides the invite row; bind mode keeps it because its text is passed to
        // changePhone.
        if (mOperateType == TYPE_PASSWORD) {
            pageTitle.setText("修改密码");
            findViewById(R.id.ll_invite).setVisibility(View.GONE);
        } else {
            pageTitle.setText("绑定手机号");
        }
        mHideView = findViewById(R.id.hide_pwd);
        mHideView.setOnClickListener(this);
        TextView nextView = findViewById(R.id.btn_next);
        nextView.setText(mOperateType == TYPE_PASSWORD ? "确定" : "绑定");
        nextView.setOnClickListener(this);
        mBtnCode = (TextView) findViewById(R.id.btn_get_code);
        mBtnCode.setOnClickListener(this);
        mCode = findViewById(R.id.et_yzm);
        textChangeListener(mCode);
        mPwd = (EditText) findViewById(R.id.et_pwd);
        mPwd.setHint("请输入新的密码组合");
        // The field starts masked, which matches the initial mHide value of true.
        mPwd.setTransformationMethod(new StarPasswordTransformationMethod());
        textChangeListener(mPwd);
        TextView btnView = (TextView) findViewById(R.id.btn_exception);
        btnView.setOnClickListener(this);
        TextToolUtil.getBuilder(this).append("无法收到验证码，").setForegroundColor(getResources().getColor(R.color.black_333333))
                .append("快速反馈").setForegroundColor(getResources().getColor(R.color.theme_FFDC4D))
                .into(btnView);
    }

    /**
     * Both the code and password fields get this watcher; it reads both fields whichever one
     * changed, testing for more than 3 code characters and a non-empty password.
     */
    private void textChangeListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mCode.getText().length() > 3 && mPwd.getText().length() > 0) {
                }
            }
        });
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hide_pwd:
                // A null transformation shows the plain text, and a new star transformation masks
                // it again.
                if (mHide) {
                    mPwd.setTransformationMethod(null);
                    mHideView.setImageResource(R.drawable.ic_eye_open);
                } else {
                    mPwd.setTransformationMethod(new StarPasswordTransformationMethod());
                    mHideView.setImageResource(R.drawable.ic_eye_close);
                }
                // Moves the cursor back to the end of the text after the display is swapped.
                mPwd.setSelection(mPwd.length());
                mHide = !mHide;
                break;
            case R.id.btn_get_code:
                sendYzm();
                break;
            case R.id.btn_next:
                String pwdStr = mPwd.getText().toString();
                // Checked before the regex, which also caps the length at 15, so an over-long
                // entry gets this specific message.
                if (pwdStr.length() > 15) {
                    showToast("密码长度不可超过15位哦");
                    return;
                }
                // Needs 6 to 15 ASCII letters or digits, not all digits and not all letters:
                // "abc123" passes, "123456" fails the first lookahead, "abcdef" the second, and
                // "abc_12" the character class.
                if (!pwdStr.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,15}$")) {
                    showToast(R.string.reg_pwd_error);
                    return;
                }
                // Only this hash of the password plus PWD_CODE is passed on to any of the three
                // paths below.
                String newPwd = Utility.getMd5(pwdStr + PWD_CODE, false);
                String yzmCode = mCode.getText().toString();
                // A code shorter than 4 characters never reaches a request; a toast then shows for
                // 1000 ms.
                if (!TextUtils.isEmpty(yzmCode) && yzmCode.length() >= 4) {
                    // Routing: exist with bind goes to startBind; plain bind goes to changePhone
                    // with the invite text; password mode goes to resetPassword.
                    if (mExist && mOperateType == TYPE_BIND) {
                        startBind(yzmCode, newPwd);
                    } else {
                        if (mOperateType == TYPE_BIND) {
                            JZSS.onEvent(getContext(), "bind_phone", "绑定手机号");
                            String userId = JZApp.getCurrentUser().getUserId();
                            EditText inviteEdit = findViewById(R.id.et_invite);
                            LoginHelp.getInstance().changePhone(this, userId, mPhoneNo, yzmCode, newPwd, inviteEdit.getText().toString(), true);
                        } else {
                            JZSS.onEvent(getContext(), "modify_pwd", "修改密码");
                            resetPassword(yzmCode, newPwd);
                        }
                    }
                } else {
                    ToastCompat.showCustomTimeToast(this, 1000, getResources().getString(R.string.yzm_error));
                }
                break;
            case R.id.btn_exception:
                // The "can't receive the code? quick feedback" text hands off to LoginHelp.
                LoginHelp.getInstance().getKeyFromNetAndJoin(this);
                break;
        }
    }

    private void startBind(String smsCode, String newPwd) {
        String phoneNo = mPhoneNo;
        // -1 means no remain type was supplied, as with the short getStartIntent, so nothing is
        // sent.
        int remainType = getIntent().getIntExtra(PARAM_REMAIN_TYPE, -1);
        if (remainType == -1) {
            return;
        }
        // The result passes through the workerSIOThreadChange transformer before these callbacks
        // run.
        JZApp.getJzNetApi().bindMergeAccount(JZApp.getCurrentUserId(), phoneNo, null,
                null, "mobile", null, null, "1",
                smsCode, newPwd, remainType)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes<MergeAccountData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to addDisposable, and the progress dialog
                        // appears as soon as the request is subscribed.
                        addDisposable(d);
                        showDialog();
                    }

                    @Override
                    public void onSuccess(NetRes<MergeAccountData> res) {
                        dismissDialog();
                        if (res.isResOk()) {
                            showToast("绑定成功");
                            // SP_BIND_JUMP1 defaults to 2. A value of 6 is reset to 2 so it takes
                            // effect once; the screen then finishes and WebActivity is removed.
                            // Any other value clears the task down to the main screen, and with
                            // remainType 0 the user is also logged out.
                            int param = PreferenceUtil.getSpInt(getApplicationContext(), "SP_BIND_JUMP1", 2);
                            if (param == 6) {
                                PreferenceUtil.setSpInt(getApplicationContext(), "SP_BIND_JUMP1", 2);
                                finish();
                                BaseActivity.removeTopAtActivity(BaseActivity.getActivity(WebActivity.class));
                            } else {
                                clearTaskExceptMain();
                                if (remainType == 0) {
                                    SyncService.doLogout(getContext());
                                }
                            }
                        } else {
                            // A server-side refusal shows the server's description and logs its
                            // code.
                            showToast(res.getDesc());
                            log.e("bindMergeAccount err code = " + res.getCode());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or parse failures show a generic retry toast.
                        dismissDialog();
                        showToast("绑定出错了!,请重试");
                        log.e("bindMergeAccount failed ", e);
                    }
                });
    }

    private void resetPassword(String smsCode, String pwdMd5) {
        showDialog();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body starts from JZApp's base map, so the JSON sent holds those entries plus pwd,
        // smsCode and mobileNo.
        HashMap<String, Object> param = JZApp.getBodyMap();
        param.put("pwd", pwdMd5);
        param.put("smsCode", smsCode);
        param.put("mobileNo", mPhoneNo);
        JSONObject object = new JSONObject(param);
        RequestBody body = RequestBody.create(JSON, object.toString());
        addDisposable(JZApp.getJzNetApi().resetUserPwd(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes res) throws Exception {
                        dismissDialog();
                        if (res.isResOk()) {
                            // On success the user is logged out, the code login screen opens, and
                            // this screen closes.
                            SyncService.doLogout(JZApp.getAppContext());
                            startActivity(CodeLoginActivity.getStartIntent(BindCodeAndPwdActivity.this, 0, false));
                            finish();
                        } else {
                            // An empty server description falls back to the friendly_error_toast
                            // string.
                            if (TextUtils.isEmpty(res.getDesc())) {
                                showToast(getString(R.string.friendly_error_toast));
                            } else {
                                showToast(res.getDesc());
                            }
                            log.e("resetPwd failed!" + res);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast(getString(R.string.friendly_error_toast));
                        log.e("resetPwd failed!", throwable);
                    }
                })
        );
    }
}
