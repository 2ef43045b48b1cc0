/*
 * Runs a two-mode screen chosen by the oldphone extra, which is true when absent. In that mode the
 * user confirms the current account password, and on server approval moves to
 * BindInputNewPhoneActivity. Otherwise an SMS code is sent to the given number and the confirm
 * button submits it through LoginHelp.changePhone. initView shows only the current mode's input
 * row and wires only that mode's EditText. It enables the next button once the input reaches 6
 * characters for a password or 4 for a code. The password is checked for length and format,
 * MD5-hashed with a fixed suffix, and posted as JSON while a progress dialog is shown.
 */
package com.lormevio.accounting.jz.setup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.login.ForgetPwdActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.StarPasswordTransformationMethod;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class BindCodePwdActivity extends BaseAdjustPanActivity implements View.OnClickListener {

    /**
     * Extra key for the phone number; onCreate finishes at once when it is empty.
     */
    private static final String PARAM_PHONE_NUMBER = "phoneNo";
    /**
     * Extra key for the mode flag; true selects password verification.
     */
    public static final String PARAM_OLD_PHONE = "oldphone";
    // salt appended to the password before hashing
    private static final String PWD_CODE = "http://www.app.example/";
    private boolean mHide = true;
    /**
     * In password mode only mEtPwd and mHideView are assigned; in code mode only mEtCode and
     * mBtnCode are, so each click branch relies on its view being present in the current mode.
     */
    private boolean mOldPhone;

    public static Intent getStartIntent(Context context, String phoneStr,boolean oldPhone) {
        Intent intent = new Intent(context, BindCodePwdActivity.class);
        intent.putExtra(PARAM_PHONE_NUMBER, phoneStr);
        intent.putExtra(PARAM_OLD_PHONE,oldPhone);
        return intent;
    }

    private TextView tvForget;
    private String mPhoneNo;
    private EditText mEtCode,mEtPwd;
    private ImageView mHideView;
    private TextView mBtnCode,phoneNoView;
    private TextView pageTitle;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_and_bnew_phone);
        mPhoneNo = getIntent().getStringExtra(PARAM_PHONE_NUMBER);
        mOldPhone = getIntent().getBooleanExtra(PARAM_OLD_PHONE,true);
        // The return keeps initView from running without a number.
        if (TextUtils.isEmpty(mPhoneNo)) {
            showToast("获取手机号失败!");
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        pageTitle = findViewById(R.id.pageTitle);
        findViewById(R.id.btn_exception_qq).setOnClickListener(this);
        TextView btnView = findViewById(R.id.btn_next_step);
        // The button reads "bind" only in code mode; in password mode it keeps the layout's text.
        if(!mOldPhone){
            btnView.setText("绑定");
        }
        phoneNoView = (TextView) findViewById(R.id.tv_phone_number);
        tvForget = (TextView) findViewById(R.id.tvForget);
        // Password mode hides the code row and shows the forgot-password link; code mode hides the
        // password row and the link.
        if (mOldPhone) {
            String phone ="请验证原密码";
            phoneNoView.setText(phone);
            findViewById(R.id.ll_get_code).setVisibility(View.GONE);
            findViewById(R.id.div_code).setVisibility(View.GONE);
            tvForget.setVisibility(View.VISIBLE);
        }else{
            phoneNoView.setText("");
            findViewById(R.id.ll_pwd).setVisibility(View.GONE);
            findViewById(R.id.div_pwd).setVisibility(View.GONE);
            tvForget.setVisibility(View.GONE);
        }
        if(mOldPhone){
            mEtPwd = findViewById(R.id.et_pwd);
            mEtPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 6 is the regex minimum, so the button only enables once a valid-length entry
                    // is possible; checkOldPhonePwd still validates the password fully.
                    btnView.setEnabled(s.length() >= 6);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mHideView = findViewById(R.id.hide_pwd);
            mHideView.setOnClickListener(this);
        }else{
            mEtCode = findViewById(R.id.et_yzm);
            mEtCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Enables the button from 4 code characters, the same minimum the other
                    // activity applies.
                    btnView.setEnabled(s.length() >= 4);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            mBtnCode = findViewById(R.id.btn_get_code);
            mBtnCode.setOnClickListener(this);
            // The code is requested as soon as this mode opens; mBtnCode and mEtCode must be
            // assigned first because sendYzm passes them to LoginHelp.
            sendYzm();
        }
        tvForget.setOnClickListener(this);
        btnView.setOnClickListener(this);
    }

    private void sendYzm() {
        // The callback ignores the success flag; LoginHelp receives the code button and code
        // field.
        LoginHelp.getInstance().requestMsgCode(getActivity(), mPhoneNo, "26", mBtnCode, mEtCode, null, new LoginHelp.MsgCallBack() {
            @Override
            public void conver(boolean success) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hide_pwd:
                if (mHide) {
                    mEtPwd.setTransformationMethod(null);
                    mHideView.setImageResource(R.drawable.ic_eye_open);
                } else {
                    mEtPwd.setTransformationMethod(new StarPasswordTransformationMethod());
                    mHideView.setImageResource(R.drawable.ic_eye_close);
                }
                mEtPwd.setSelection(mEtPwd.length());
                mHide = !mHide;
                break;
            case R.id.btn_exception_qq:
                // Password mode opens ForgetPwdActivity for the current user's mobile number; code
                // mode hands off to LoginHelp.
                if (mOldPhone) {
                    startActivity(ForgetPwdActivity.getStartIntent(this, JZApp.getCurrentUser().getMobileNo(), 0,null));
                }else{
                    LoginHelp.getInstance().getKeyFromNetAndJoin(this);
                }
                break;
            case R.id.btn_get_code:
                sendYzm();
                break;
            case R.id.btn_next_step:
                if (mOldPhone) {
                    checkOldPhonePwd();
                } else {
                    String yzmCode = mEtCode.getText().toString();
                    // The code is sent as typed, with null password and invite and a false flag,
                    // unlike the bind call in BindCodeAndPwdActivity.
                    LoginHelp.getInstance().changePhone(getActivity(), JZApp.getCurrentUser().getUserId(), mPhoneNo, yzmCode,null,null,false);
                }
                break;
            case R.id.tvForget:
                // Unlike the feedback button, this link also closes the screen.
                startActivity(ForgetPwdActivity.getStartIntent(this, JZApp.getCurrentUser().getMobileNo(), 0,null));
                finish();
                break;
        }
    }

    private void checkOldPhonePwd() {
        String pwdStr = mEtPwd.getText().toString();
        if (pwdStr.length() > 15) {
            showToast("密码长度不可超过15位哦");
            return;
        }
        if (!pwdStr.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,15}$")) {
            showToast(R.string.reg_pwd_error);
            return;
        }

        // The regex already rejects whitespace, so trim changes nothing for any password that gets
        // this far.
        String encryptStr = pwdStr.trim() + PWD_CODE;
        pwdStr = Utility.getMd5(encryptStr, false);
        showDialog();
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        HashMap<String, Object> param = JZApp.getBodyMap();
        param.put("pwd", pwdStr);
        JSONObject object = new JSONObject(param);
        RequestBody body = RequestBody.create(JSON, object.toString());
        addDisposable(JZApp.getJzNetApi().checkOldPhone(body)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes>() {
                    @Override
                    public void accept(NetRes res) throws Exception {
                        // Success replaces this screen with BindInputNewPhoneActivity; a refusal
                        // shows the server's description; the dialog is dismissed in both cases.
                        if (res.isResOk()) {
                            startActivity(new Intent(getContext(),BindInputNewPhoneActivity.class));
                            finish();
                        }else{
                            showToast(res.getDesc());
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are logged and shown as a network error toast.
                        log.e("checkSmsCode failed! ", throwable);
                        showToast("网络错误!");
                        dismissDialog();
                    }
                }));
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }
}
