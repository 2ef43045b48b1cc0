/*
 * Drives the forgot-password screen: the user enters a phone number, asks for an SMS code, types a
 * new password and submits it to the reset endpoint. The code request first checks through the
 * server that the number is registered, and only then hands the code button and code field to
 * LoginHelp. On submit the password is checked locally, hashed with MD5 after PWD_CODE is
 * appended, and sent with the code and number as a JSON body. After a successful reset, an
 * unregistered current user is logged in with the new hash through the view model, and a
 * registered one is logged out and the screen closes.
 */
package com.lormevio.accounting.jz.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.BaseAdjustPanActivity;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ICommomData;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.StarPasswordTransformationMethod;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.login.LoginDataImpl;
import com.lormevio.accounting.vm.login.LoginDataViewModel;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.TextToolUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ForgetPwdActivity extends BaseAdjustPanActivity implements View.OnClickListener {

    private LoginDataViewModel mLoginVModel;
    private static final String PWD_CODE = "http://www.app.example/"; // 拼接在密码后再做 MD5 的字符串

    private EditText mEtPhone;
    private EditText mEtPwd;
    private EditText mEtYzm;
    private ImageView mIvHide;
    /**
     * True while the password field is masked; each hide_pwd click flips it after swapping the
     * field's display and icon.
     */
    private boolean mHide = true;

    private static final String PARAM_PHONE = "PARAM_PHONE";
    private static final String PARAM_PENDING_URI = "PARAM_PENDING_URI";
    private static final String PARAM_L_TYPE = "PARAM_L_TYPE";

    /**
     * Packs the phone number, login type and pending URI as extras; initView reads the phone back
     * to prefill the phone field.
     */
    public static Intent getStartIntent(Context context, String phoneNo, int lType, Uri pendingUri) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        intent.putExtra(PARAM_PHONE, phoneNo);
        intent.putExtra(PARAM_L_TYPE, lType);
        intent.putExtra(PARAM_PENDING_URI, pendingUri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Pan mode is set before the layout is inflated so the focused field is scrolled into view
        // instead of the window being resized.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_forget_pwd);
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // With a translucent status bar the toolbar is pushed down by the status bar height so its
        // content is not drawn under it.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        // The view model is built through a factory wrapping the LoginHelp singleton; doForgetPwd
        // later uses it for the post-reset login.
        ViewModelFactory factory = new ViewModelFactory(new LoginDataImpl(LoginHelp.getInstance()));
        mLoginVModel = ViewModelProviders.of(getActivity(), factory).get(LoginDataViewModel.class);

        TextView mTvException = findViewById(R.id.btn_exception);
        mTvException.setOnClickListener(this);
        String mString = mTvException.getText().toString();
        SpannableString spannableText = new SpannableString(mString);
        ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(getResources().getColor(R.color.text_third));
        // Colors the last four characters of the layout text, so that text must have at least four
        // characters or the start index goes negative.
        spannableText
                .setSpan(foregroundColorSpan, mString.length() - 4,
                        mString.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvException.setText(spannableText);

        mEtPhone = findViewById(R.id.et_phone);
        // An empty or missing phone extra leaves the field as it is; otherwise the cursor is
        // placed after the prefilled number.
        String phone = getIntent().getStringExtra(PARAM_PHONE);
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
            mEtPhone.setSelection(phone.length());
        }
        mEtPwd = findViewById(R.id.et_pwd);
        mEtPwd.setTransformationMethod(new StarPasswordTransformationMethod());
        mEtPwd.setHint("请输入新的密码组合");
        mEtYzm = findViewById(R.id.et_yzm);

        textChangeListener(mEtPhone);
        textChangeListener(mEtYzm);
        textChangeListener(mEtPwd);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_forget).setOnClickListener(this);
        mIvHide = findViewById(R.id.hide_pwd);
        mIvHide.setOnClickListener(this);

        // Builds a two-colored text, the prompt in dark grey and the feedback link in the theme
        // color, and applies it to the same exception view.
        TextToolUtil.getBuilder(this)
                .append("无法收到验证码，")
                .setForegroundColor(getResources().getColor(R.color.black_333333))
                .append("快速反馈")
                .setForegroundColor(getResources().getColor(R.color.theme_FFDC4D))
                .into(mTvException);
    }

    private void textChangeListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit of any of the three fields, but acts only once the code has
                // at least 4 characters and the password at least 6.
                if (mEtYzm.getText().length() > 3 && mEtPwd.getText().length() > 5) {
                    Utility.checkIsPhoneNumber(mEtPhone.getText().toString());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exception:// 无法收到验证码
                LoginHelp.getInstance().getKeyFromNetAndJoin(this);
                break;
            case R.id.btn_get_code: // 获取验证码
                checkAndCode();
                break;
            case R.id.btn_forget: // 重置密码
                doForgetPwd();
                break;
            // When mHide is true the field is masked, so a click shows plain text with the
            // open-eye icon; otherwise it masks again.
            case R.id.hide_pwd: {
                if (mHide) {// 不隐藏
                    mEtPwd.setTransformationMethod(null);
                    mIvHide.setImageResource(R.drawable.ic_eye_open);
                } else { // 隐藏
                    mEtPwd.setTransformationMethod(new StarPasswordTransformationMethod());
                    mIvHide.setImageResource(R.drawable.ic_eye_close);
                }
                // Puts the cursor back at the end of the text after the display mode changes.
                mEtPwd.setSelection(mEtPwd.length());
                mHide = !mHide;
            }
            break;
        }
    }

    /**
     * 修改密码
     */
    private void doForgetPwd() {
        // Validation order is empty, then longer than 15, then the pattern, each stopping with its
        // own toast before any request is made.
        String pwd = mEtPwd.getText().toString();//新密码
        if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
            showToast("请重新输入密码");
            return;
        }
        if (pwd.length() > 15) {
            showToast("密码长度不可超过15位哦");
            return;
        }
        // Needs 6 to 15 letters or digits, not all digits and not all letters: "abc123" passes,
        // "123456" and "abcdef" fail, and "abc_12" fails on the underscore.
        if (!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,15}$")) {
            showToast(R.string.reg_pwd_error);
            return;
        }
        // The dialog is opened before the code check, so the code check below must dismiss it when
        // it returns early.
        showDialog(); // 发起网络访问
        String smsCode = mEtYzm.getText().toString();
        // Only the hash of the password plus PWD_CODE leaves the device; the same hash is reused
        // for the login after a reset.
        String reqPwd = pwd + PWD_CODE;
        String md5Pwd = Utility.getMd5(reqPwd, false);
        final String phoneNo = mEtPhone.getText().toString();
        // A code shorter than 4 characters is rejected here, matching the 4-character threshold
        // used by the text watcher.
        if (TextUtils.isEmpty(smsCode) || smsCode.length() < 4) {
            dismissDialog();
            showToast(getResources().getString(R.string.yzm_error));
            return;
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        //放入 body
        HashMap<String, Object> mMap = JZApp.getBodyMap();
        mMap.put("pwd", md5Pwd);
        mMap.put("smsCode", smsCode);
        mMap.put("mobileNo", phoneNo);
        RequestBody body = RequestBody.create(mediaType, new JSONObject(mMap).toString());
        // The disposable is registered with the activity so the subscription can be disposed with
        // it; results arrive on the thread chosen by workerSIOThreadChange.
        addDisposable(JZApp.getJzNetApi().resetPwd(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                               @Override
                               public void accept(NetRes netRes) throws Exception {

                                   if (netRes.isResOk()) {
                                       // An unregistered current user is signed in with the new
                                       // credentials; the observer is attached only so the
                                       // returned LiveData runs.
                                       if (!JZApp.getCurrentUser().isUserRegistered()) {
                                           mLoginVModel.pwdLogin(ForgetPwdActivity.this, phoneNo, md5Pwd, null, "mobile")
                                                   .observe(ForgetPwdActivity.this, new Observer<Integer>() {
                                                       @Override
                                                       public void onChanged(Integer integer) {
                                                           //nothing
                                                       }
                                                   });
                                       } else {
                                           // A registered user is logged out; the callback stops
                                           // sync, closes the dialog and finishes the screen,
                                           // whatever flag it receives.
                                           showDialog();
                                           LoginHelp.getInstance().doLoginOut(ForgetPwdActivity.this, new LoginHelp.MsgCallBack() {
                                               @Override
                                               public void conver(boolean isRegisterSuccess) {
                                                   SyncService.doLogout(ForgetPwdActivity.this.getContext());
                                                   dismissDialog();
                                                   finish();
                                               }
                                           });
                                       }
                                   } else {
                                       dismissDialog();
                                       // A failed result shows the server's description when
                                       // present, otherwise the generic friendly error.
                                       if (TextUtils.isEmpty(netRes.getDesc())) {
                                           showToast(getString(R.string.friendly_error_toast));
                                       } else {
                                           showToast(netRes.getDesc());
                                       }
                                       log.e("resetPwd failed!" + netRes);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network or parsing errors always show the generic message and
                                // log the throwable.
                                dismissDialog();
                                showToast(getString(R.string.friendly_error_toast));
                                log.e("resetPwd failed!", throwable);
                            }
                        }));
    }


    private void checkAndCode() {
        final String phoneNo = mEtPhone.getText().toString();
        // An invalid number stops here with a toast, before any request is sent.
        if (!Utility.checkIsPhoneNumber(phoneNo)) {
            showToast("请输入正确手机号");
            return;
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        HashMap<String, Object> mMap = JZApp.getBodyMap();
        mMap.put("mobileNo", phoneNo);
        RequestBody body = RequestBody.create(mediaType, new JSONObject(mMap).toString());
        // Asks the server whether the number exists before any SMS is requested, so codes are only
        // sent to registered numbers.
        addDisposable(JZApp.getJzNetApi().checkPhoneExist(body).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<ICommomData>>() {
                               @Override
                               public void accept(NetRes<ICommomData> netRes) throws Exception {
                                   //手机号验证 正常
                                   if (netRes.getResult().isStatus()) {
                                       // LoginHelp receives the code button and code field, so it
                                       // can update both while it requests the code.
                                       LoginHelp.getInstance().requestMsgCode(ForgetPwdActivity.this, phoneNo
                                               , "22", (TextView) findViewById(R.id.btn_get_code), mEtYzm, null);
                                   } else {
                                       showToast("该手机号未注册");
                                   }
                                   // Runs after either branch, so a dialog is closed whether or
                                   // not the code was requested.
                                   dismissDialog();
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {//请求失败
                                // Any request failure gets a fixed retry message rather than
                                // server text.
                                dismissDialog();
                                showToast("网络异常, 请稍后重试!");
                                log.e("checkPhone failed! ", throwable);
                            }
                        }));
    }
}
