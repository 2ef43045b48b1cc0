/*
 * Runs the phone-number and SMS-code login screen, which also offers QQ and WeChat login and, when
 * started with a bind or register type, becomes a phone-binding form for an account from a
 * third-party login. The static getStartIntent overloads pack PARAM_TYPE, resThird, resType and
 * doNormalJump as extras. initdata reads the first three and builds the LoginDataViewModel, then
 * initView wires each button to onClick and picks the layout. Code login and the QQ and WeChat
 * buttons go through the protocol checkbox or showPrivateDialog first. Third-party results return
 * through onActivityResult, which stores resThird and resType on this activity so that a later
 * bind submission reuses them.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.LoginPrivateDialog;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.KeyBoardUtils;
import com.lormevio.accounting.utils.ToastCompat;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.login.LoginDataImpl;
import com.lormevio.accounting.vm.login.LoginDataViewModel;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.jz.base_api.TextToolUtil;
import com.belnorex.yysharelib.ThirdLoginHelper;

import java.util.HashMap;

/**
 * 描述:验证码登录(快登)
 */
public class CodeLoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEtPhone;
    private EditText mEtYzm;
    /**
     * Compared with "qq" and "wechat" in getCode; set from the intent extra and overwritten in
     * onLoginOK with the provider that just authorized.
     */
    private String resType;
    private CheckBox mCheckBox;
    /**
     * Time in ms of the last accepted QQ tap; the start value of -1 lets the first tap pass the
     * 2000 ms throttle in loginByType, and lastWXTime below does the same for WeChat.
     */
    private long lastQQTime = -1;
    private long lastWXTime = -1;
    /**
     * Holds only the most recently shown agreement dialog and is set to null once the user agrees.
     */
    private LoginPrivateDialog loginPrivateDialog;
    /**
     * Without PARAM_TYPE, initdata falls back to type 0.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, CodeLoginActivity.class);
    }
    public static Intent getStartIntent(Context context,int type) {
        Intent in=new Intent(context, CodeLoginActivity.class);
        in.putExtra("PARAM_TYPE",type);
        return in;
    }

    /**
     * Carries a third-party login result for the bind or register path; initdata reads it back
     * with getSerializableExtra, so LoginResultObj travels as a Serializable.
     */
    public static Intent getStartIntent(Context context, int type, ThirdLoginHelper.LoginResultObj loginResultObj,
                                        String resType) {
        Intent in=new Intent(context, CodeLoginActivity.class);
        in.putExtra("PARAM_TYPE",type);
        in.putExtra("resThird", loginResultObj);
        in.putExtra("resType",resType);
        return  in;
    }
    /**
     * doNormalJump is stored as the String "true" or "false", not as a boolean extra, and this
     * class never reads it.
     */
    public static Intent getStartIntent(Context context, int type, ThirdLoginHelper.LoginResultObj loginResultObj,
                                        String resType,boolean doNormalJump) {
        Intent in=new Intent(context, CodeLoginActivity.class);
        in.putExtra("PARAM_TYPE",type);
        in.putExtra("resThird", loginResultObj);
        in.putExtra("resType",resType);
        in.putExtra("doNormalJump",String.valueOf(doNormalJump));
        return  in;
    }

    public static Intent getStartIntent(Context context, int type,boolean doNormalJump) {
        Intent in=new Intent(context, CodeLoginActivity.class);
        in.putExtra("PARAM_TYPE",type);
        in.putExtra("doNormalJump",String.valueOf(doNormalJump));
        return  in;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        initdata();
        initView();
    }

    private int mOriginalType;
    /**
     * Starts null and is filled from the source info on first use, then reused in the user
     * agreement link.
     */
    private String companyName;
    private String appName;

    private LoginDataViewModel mLoginVModel;
    private ThirdLoginHelper.LoginResultObj resThird;
    /**
     * ViewModelProviders returns the same LoginDataViewModel for this activity on repeated calls,
     * so a call from onNewIntent keeps the existing instance rather than building a second one.
     */
    private void initdata() {
        mOriginalType = getIntent().getIntExtra("PARAM_TYPE", 0);
        resType = getIntent().getStringExtra("resType");
        // resThird stays null when the intent came from an overload that carries no login result.
        resThird=(ThirdLoginHelper.LoginResultObj)getIntent().getSerializableExtra("resThird");
        LoginHelp loginHelp = LoginHelp.getInstance();
        LoginDataImpl loginDataImpl = new LoginDataImpl(loginHelp);
        ViewModelFactory factory = new ViewModelFactory(loginDataImpl);
        mLoginVModel = ViewModelProviders.of(getActivity(), factory)
                .get(LoginDataViewModel.class);
        Utility.SourceMsg umengSourceMsg = Utility.getUmengSourceMsg(getContext());
        // On the first run companyName is still null, so the company from
        // Utility.getUmengSourceMsg is taken.
        if (TextUtils.isEmpty(companyName)) {
            companyName = umengSourceMsg.getAppCompany();

        }
        appName = JZApp.getAppContext().getResources().getString(R.string.app_name);
    }

    private void initView() {
        mEtPhone = findViewById(R.id.et_phone);
        mEtYzm = findViewById(R.id.et_yzm);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.btn_pwd).setOnClickListener(this);
        findViewById(R.id.btn_login_withCode).setOnClickListener(this);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.login_weixin).setOnClickListener(this);
        findViewById(R.id.login_qq).setOnClickListener(this);
        mCheckBox = findViewById(R.id.cb_protocol);
        // Restores the tick from the one_key_private preference, defaulting to unticked; this
        // class reads the key but never writes it.
        Boolean sp=PreferenceUtil.getSpBoolean(getActivity(), "one_key_private",false);
        mCheckBox.setChecked(sp);
        // Prefills the phone number saved under SP_LAST_LOGIN_NUMBER and places the cursor after
        // its last digit.
        String lastNumber= PreferenceUtil.getSpData(getContext(), "SP_LAST_LOGIN_NUMBER");
        if (!TextUtils.isEmpty(lastNumber)) {
            mEtPhone.setText(lastNumber);
            mEtPhone.setSelection(lastNumber.length());
        }
        // Bind and register modes both switch to the binding layout through resetUI.
        if (mOriginalType == LoginHelp.getInstance().CODE_BIND
                    || mOriginalType == LoginHelp.getInstance().CODE_REGISTER) {
                resetUI();
        }
        TextView tvXieyi = findViewById(R.id.tvXieyi);
        // LinkMovementMethod is needed for the clickable spans built below to receive taps.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        // Builds the agreement line as one styled text: two plain grey segments and two bold
        // clickable links, each link opening its page through Utility.gotoWeb.
        TextToolUtil.getBuilder(getActivity())
                .append("登录即表示您已同意").setForegroundColor(getResources().getColor(R.color.black_505050))
                .append("《用户协议》").setBold().setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(), getResources().getColor(R.color.black_333333)) {
            @Override
            public void onClick(View widget) {
                //用户协议
                Utility.SourceMsg umengSourceMsg;
                umengSourceMsg = Utility.getUmengSourceMsg(getContext());
                // Repeats initdata's fallback so the link still gets a company name if the field
                // was never filled.
                if (TextUtils.isEmpty(companyName)) {
                    companyName = umengSourceMsg.getAppCompany();
                }
                // The page URL is URL_ABOUT_PRIVACY plus two query parameters, e.g. base +
                // "?companyName=" + company + "&appName=" + the app_name string.
                String url = getString(R.string.URL_ABOUT_PRIVACY) + "?companyName=" + companyName +
                        "&appName=" + appName;
                Utility.gotoWeb(getContext(), "用户协议", url);
            }
        }).setForegroundColor(getResources().getColor(R.color.black_333333)).append("和")
                .setForegroundColor(getResources().getColor(R.color.black_505050))
                .append("《服务协定》").setBold().setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(), getResources().getColor(R.color.black_333333)) {
            @Override
            public void onClick(View widget) {
                // 跳转到服务协定
                String url = getString(R.string.URL_AGREEMENT);
                url = url + "?appName=" + appName;
                Utility.gotoWeb(getContext(), "服务协定", url);
            }
        })   .into(tvXieyi);
        findViewById(R.id.ic_arrow).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_pwd:
                // Opens password login for a result; if it returns RESULT_OK under REQUEST_FINISH,
                // onActivityResult closes this screen as well.
                startActivityForResult(LoginsActivity.getStartIntent(this,0,false), LoginsActivity.REQUEST_FINISH);
                break;

            case R.id.btn_login_withCode:
                loginGo();
                break;

            case R.id.register:
                startActivity(LoginsActivity.getStartIntentWithType(this,0,1));
                break;

            case R.id.login_qq:
                // Any error while closing the keyboard is ignored so the login still goes ahead.
                try{
                    KeyBoardUtils.closeKeyboard(getContext(), mEtPhone);
                }catch (Exception e){}
                // With the box unticked, QQ login only starts after the user agrees in the dialog,
                // which also ticks the box.
                if (!mCheckBox.isChecked()) {
                    showPrivateDialog(new Runnable() {
                        @Override
                        public void run() {
                            checkAndWarningCurrentLoginType("qq");
                        }
                    });
                }  else {
                    checkAndWarningCurrentLoginType("qq");
                }
                break;
            case R.id.login_weixin:
                try{
                    KeyBoardUtils.closeKeyboard(getContext(), mEtPhone);
                }catch (Exception e){}

                if (!mCheckBox.isChecked()) {
                    showPrivateDialog(new Runnable() {
                        @Override
                        public void run() {
                            checkAndWarningCurrentLoginType("wechat");
                        }
                    });
                }  else {
                    checkAndWarningCurrentLoginType("wechat");
                }
                break;
            case R.id.btn_get_code:
                getCode();
                break;

        }
    }
    /**
     * Checks the network first, then branches: bind and register modes validate the phone and
     * submit with the stored third-party result without asking for agreement, while other modes
     * need agreement before loginWithCode.
     */
    private void loginGo() {
        if (!Utility.isNetworkConnected(this)) {
            Toast.makeText(mActivity, "您网络状况不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        try{
            KeyBoardUtils.closeKeyboard(getContext(), mEtPhone);
        }catch (Exception e){}
        if (mOriginalType == LoginHelp.getInstance().CODE_BIND
                    || mOriginalType == LoginHelp.getInstance().CODE_REGISTER) {
                if (!Utility.checkIsPhoneNumber(mEtPhone.getText().toString())) {
                    showToast("请输入正确手机号");
                    return;
                }
                registerThirdWithCode();
            return;
        }
        if (!mCheckBox.isChecked()) {
            showPrivateDialog(new Runnable() {
                @Override
                public void run() {
                    loginWithCode();
                }
            });
        } else {
            loginWithCode();
        }
    }

    /**
     * Shows a new agreement dialog for this tap; agreeing ticks the box, closes the dialog and runs
     * the tapped action, so an earlier dialog's action never runs in its place.
     */
    private void showPrivateDialog(final Runnable onAgree) {
        loginPrivateDialog = new LoginPrivateDialog(this,false);
        loginPrivateDialog.setClickAgreeCallBack(new LoginPrivateDialog.clickAgreeCallBack() {
            @Override
            public void click() {
                mCheckBox.setChecked(true);
                loginPrivateDialog.dismiss();
                loginPrivateDialog = null;
                onAgree.run();
            }
        });
        loginPrivateDialog.show();
    }
    /**
     * Validates locally before any request: the phone must pass Utility.checkIsPhoneNumber and the
     * code must have at least 4 characters, e.g. "123" shows the yzm_error toast for 1000 ms and
     * returns.
     */
    private void loginWithCode() {
        String phone = mEtPhone.getText().toString();
        if (!Utility.checkIsPhoneNumber(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        String code = mEtYzm.getText().toString();
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            ToastCompat.showCustomTimeToast(this, 1000, getResources().getString(R.string.yzm_error));
            return;
        }
        // showDialog is shown before the request starts; the observer ignores each emitted value,
        // and observing with this activity ties the subscription to its lifecycle.
        showDialog();
        mLoginVModel.codeLogin(this, phone, code,resThird,resType).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

            }
        });


    }
    /**
     * Uses the same checks as loginWithCode, then builds the OAuth parameter map from resThird and
     * resType and submits it with the phone and code; resThird must be non-null here because its
     * fields are read directly.
     */
    private void registerThirdWithCode() {
        String phone = mEtPhone.getText().toString();
        if (!Utility.checkIsPhoneNumber(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        String code = mEtYzm.getText().toString();
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            ToastCompat.showCustomTimeToast(this, 1000, getResources().getString(R.string.yzm_error));
            return;
        }
        LoginHelp instance = LoginHelp.getInstance();
        HashMap<String, String> parmUrl = instance.oauthWithLoginParmsPrepare(this, resThird.openId, resThird.unionId, resType, resThird.nickName, resThird.icon, resThird.gender, "1");
        mLoginVModel.codeThirdRegister(this,parmUrl,phone, code,resThird,resType).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Any emitted value sets RESULT_OK as this activity's result for its caller; the
                // activity is not finished here.
                getActivity().setResult(RESULT_OK);

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(loginPrivateDialog!=null){
            loginPrivateDialog=null;
        }
    }

    /**
     * 快登-点击第三方登录
     */
    private void checkAndWarningCurrentLoginType(String type) {
        try{
            KeyBoardUtils.closeKeyboard(CodeLoginActivity.this.getActivity(), mEtPhone);
        }catch (Exception e){}

        loginByType(type);
    }

    /**
     * Each provider keeps its own timestamp, so a tap within 2000 ms of the last accepted one is
     * dropped: after a QQ tap at t=0, one at t=1000 is ignored while one at t=2500 starts login.
     * Any other type string does nothing.
     */
    private void loginByType(String type) {
        switch (type) {
            case "qq":
                long current = System.currentTimeMillis();
                if (current - lastQQTime > 2000) {
                    lastQQTime = current;
                    JZSS.onEvent(CodeLoginActivity.this, "login_qq", "登录-QQ");
                    ThirdLoginHelper.loginQQ(CodeLoginActivity.this);
                }
                break;
            case "wechat":
                long current2 = System.currentTimeMillis();
                if (current2 - lastWXTime > 2000) {
                    lastWXTime = current2;
                    JZSS.onEvent(CodeLoginActivity.this, "login_weichat", "登录-微信");
                    ThirdLoginHelper.loginWeixin(CodeLoginActivity.this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Picks the type string sent with requestMsgCode by mode: "30" for bind, "31" or "32" for
     * register with resType "qq" or "wechat", and "24" otherwise, including register with any
     * other resType.
     */
    private void getCode() {
        String phone = mEtPhone.getText().toString();
        if (!Utility.checkIsPhoneNumber(phone)) {
            showToast("请输入正确手机号");
            return;
        }
        if (mOriginalType == LoginHelp.getInstance().CODE_BIND) {
            LoginHelp.requestMsgCode(this, phone, "30",
                    (TextView) findViewById(R.id.btn_get_code), mEtYzm, null);
        } else if (mOriginalType == LoginHelp.getInstance().CODE_REGISTER && resType.equals("qq")) {
            LoginHelp.requestMsgCode(this, phone, "31",
                    (TextView) findViewById(R.id.btn_get_code), mEtYzm, null);
        } else if (mOriginalType == LoginHelp.getInstance().CODE_REGISTER && resType.equals("wechat")) {
            LoginHelp.requestMsgCode(this, phone, "32",
                    (TextView) findViewById(R.id.btn_get_code), mEtYzm, null);
        } else {
            LoginHelp.requestMsgCode(this, phone, "24",
                    (TextView) findViewById(R.id.btn_get_code), mEtYzm, null);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initdata();
        initView();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return from password login closes this screen and skips the third-party
        // handling.
        if (requestCode == LoginsActivity.REQUEST_FINISH && resultCode == RESULT_OK) {
            finish();
            return;
        }
        // Other results go to ThirdLoginHelper, which reports cancel, error or success through
        // this callback.
        ThirdLoginHelper.onActivityResult(requestCode, resultCode, data, new ThirdLoginHelper.IThirdLoginCallback() {
            @Override
            public void onCanceled(String loginType, String msg) {
                showToast(msg);
                log.e( "thirdlogin cancel-->" + msg);
            }
            @Override
            public void onError(String loginType, String msg, Throwable throwable) {
                showToast(msg);
                log.e(loginType+"loginfailed-->" + msg,throwable);
            }

            @Override
            public void onLoginOK(final String loginType,final ThirdLoginHelper.LoginResultObj loginResultObj) {
                // The result counts as valid when at least one of openId or unionId is present.
                if(TextUtils.isEmpty(loginResultObj.openId)&&TextUtils.isEmpty(loginResultObj.unionId)){
                    showToast("授权异常，请重试...");
                    return;
                }
                showToast( "授权成功，登录中...");
                log.d(loginType+"授权成功->" + loginResultObj);
                LoginHelp instance = LoginHelp.getInstance();
                HashMap<String, String> parmUrl = instance.oauthWithLoginParmsPrepare(CodeLoginActivity.this, loginResultObj.openId, loginResultObj.unionId,
                        loginType, loginResultObj.nickName, loginResultObj.icon, loginResultObj.gender, "1");
                //第三方登录
                resThird=loginResultObj;
                resType=loginType;
                // Passes mOriginalType and the full result together with the prepared parameters;
                // the observer ignores each emitted value.
                mLoginVModel.checkOauthLogin((BaseActivity) mActivity, parmUrl, loginType, loginResultObj.openId,mOriginalType,resThird).observe((LifecycleOwner) mActivity, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer integer) {

                    }
                });
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Hides the register, password and third-party entries and retitles the screen for phone
     * binding; only changes views and does not alter any field.
     */
    private void resetUI() {
        findViewById(R.id.register).setVisibility(View.GONE);
        findViewById(R.id.btn_pwd).setVisibility(View.GONE);
        findViewById(R.id.rlThird).setVisibility(View.GONE);
        TextView tv01= findViewById(R.id.tv01);
        tv01.setText("手机号绑定");
        TextView tv02= findViewById(R.id.tv02);
        tv02.setText("因工信部要求，您需要绑定手机号后方可正常使用");
    }
}
