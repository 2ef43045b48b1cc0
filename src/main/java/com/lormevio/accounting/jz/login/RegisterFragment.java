/*
 * Runs the phone-number registration screen: it finds the input fields, sets up the password
 * show/hide toggle and the optional invite-code row, and builds the agreement text with two
 * clickable links. Tapping "get code" first asks the server whether the number already exists; if
 * it does, the host activity switches pages with the number, otherwise LoginHelp requests an SMS
 * code. A register tap goes through registerGo, then register, then checkAndRegister, and each
 * step returns early with a toast on the first failed check. The password is MD5-hashed with a
 * constant suffix before LoginHelp.doRegister receives it.
 */
package com.lormevio.accounting.jz.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Switch;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.dialogs.LoginPrivateDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.BaseFragment;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.LoginsActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.ICommomData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.KeyBoardUtils;
import com.lormevio.accounting.utils.StarPasswordTransformationMethod;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.lormevio.accounting.vm.report.ADReporter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jz.base_api.PreferenceUtil;
import com.jz.base_api.TextToolUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Appended to the plain password before MD5 hashing, so changing it changes every hash this
     * screen sends.
     */
    private static final String PWD_CODE = "http://www.app.example/";
    /**
     * Filled from the source message only while empty, both when the view is created and when the
     * user-agreement link is tapped.
     */
    private String companyName;
    private String appName;
    /**
     * Built only when registration is attempted with the agreement unchecked, and set back to null
     * in its agree callback.
     */
    private LoginPrivateDialog loginPrivateDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_register, container, false);
        // The cast requires the host to be a LoginsActivity; any other host throws
        // ClassCastException here.
        mActivity = (LoginsActivity) getActivity();
        Utility.SourceMsg umengSourceMsg = Utility.getUmengSourceMsg(getContext());
        if (TextUtils.isEmpty(companyName)) {
            companyName = umengSourceMsg.getAppCompany();
        }
        // Sent as the appName query parameter in both agreement links.
        appName = JZApp.getAppContext().getResources().getString(R.string.app_name);

        initView();
        return mRootView;
    }

    private void initView() {
        mEtPhone = findView(R.id.et_phone);
        mEtPwd = findView(R.id.et_pwd);
        mEtPwd.setHint("请输入6-15位数字与字母组合");
        mEtPwd.setTransformationMethod(new StarPasswordTransformationMethod());
        mEtYzm = findView(R.id.et_yzm);
        mCheckBox = findView(R.id.cb_protocol);
        findView(R.id.ic_arrow).setVisibility(View.GONE);
        Switch isOpenInvite = findView(R.id.switch_invite);
        // Initial visibility follows the switch's current state, and the listener below keeps it
        // in sync afterwards.
        findView(R.id.rl_invite).setVisibility(isOpenInvite.isChecked() ? View.VISIBLE : View.GONE);
        isOpenInvite.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                findView(R.id.rl_invite).setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    JZSS.onEvent(getContext(), "open_invite_code", "打开邀请码");
                }
            }
        });
        // The agreement box starts from a stored preference, and it is unchecked when nothing is
        // stored.
        Boolean aBoolean = PreferenceUtil.getSpBoolean(getActivity(), "one_key_private", false);
        mCheckBox.setChecked(aBoolean);
        mEtInvite = findView(R.id.et_invite);
        findView(R.id.btn_get_code).setOnClickListener(this);
        // throttleFirst accepts one tap and drops the taps that follow within 2 seconds, so a
        // double tap cannot send two registrations; addDisposable holds the subscription.
        addDisposable(RxView.clicks(findView(R.id.btn_register)).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                registerGo();
            }
        }));
        mIvHide = findView(R.id.hide_pwd);
        mIvHide.setOnClickListener(this);

        ADReporter.getInstance().appPageReport("4", "注册页进入统计");
        TextView tvXieyi = findView(R.id.tvXieyi);
        // Without LinkMovementMethod the click spans built below would not react to taps.
        tvXieyi.setMovementMethod(LinkMovementMethod.getInstance());
        TextToolUtil.getBuilder(getActivity())
                .append("登录即表示您已同意")
                .setForegroundColor(getResources().getColor(R.color.black_505050))
                .append("《用户协议》")
                .setBold()
                .setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(), getResources().getColor(R.color.black_333333)) {
                    @Override
                    public void onClick(View widget) {
                        Utility.SourceMsg umengSourceMsg = Utility.getUmengSourceMsg(getContext());
                        if (TextUtils.isEmpty(companyName)) {
                            companyName = umengSourceMsg.getAppCompany();
                        }
                        String url = getString(R.string.URL_ABOUT_PRIVACY);
                        // With companyName A and appName B, the opened address is the privacy URL
                        // followed by "?companyName=A&appName=B".
                        url = url + "?companyName=" + companyName + "&appName=" + appName;
                        Utility.gotoWeb(getContext(), "用户协议", url);
                    }
                })
                .setForegroundColor(getResources().getColor(R.color.black_333333))
                .append("和")
                .setForegroundColor(getResources().getColor(R.color.black_505050))
                .append("《服务协定》")
                .setBold()
                .setClickSpan(new TextToolUtil.ThemeClickableSpan2(JZApp.getApp(), getResources().getColor(R.color.black_333333)) {
                    @Override
                    public void onClick(View widget) {
                        String url = getString(R.string.URL_AGREEMENT);
                        url = url + "?appName=" + appName;
                        Utility.gotoWeb(getContext(), "服务协定", url);
                    }
                }).into(tvXieyi);
    }

    /**
     * The return type is inferred from the assignment target, so a wrong target type fails with
     * ClassCastException at runtime rather than at compile time.
     */
    private <T extends View> T findView(int viewId) {
        return ViewHolder.get(mRootView, viewId);
    }

    private View mRootView;
    private CheckBox mCheckBox;
    private EditText mEtPwd;
    private LoginsActivity mActivity;
    private EditText mEtPhone;
    private EditText mEtYzm;
    private ImageView mIvHide;
    /**
     * True while the password is masked; flipped after each eye tap.
     */
    private boolean mHide = true;
    private EditText mEtInvite;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                JZSS.onEvent(JZApp.getAppContext(), "F2_zhuce_yanzhengma", "登入/注册-注册-获取验证码");
                checkAndCode();
                break;
            case R.id.btn_register:
                registerGo();
                break;
            case R.id.hide_pwd:
                // While masked, removing the transformation shows plain text with the open-eye
                // icon; otherwise star masking and the closed-eye icon return.
                if (mHide) {
                    mEtPwd.setTransformationMethod(null);
                    mIvHide.setImageResource(R.drawable.ic_eye_open);
                } else {
                    mEtPwd.setTransformationMethod(new StarPasswordTransformationMethod());
                    mIvHide.setImageResource(R.drawable.ic_eye_close);
                }
                // Changing the transformation can move the cursor, so it is put back at the end of
                // the text.
                mEtPwd.setSelection(mEtPwd.length());
                mHide = !mHide;
                break;
        }
    }

    private void registerGo() {
        // The network check comes first, so no keyboard or dialog work happens while offline.
        if (!Utility.isNetworkConnected(getActivity())) {
            Toast.makeText(mActivity, "您网络状况不稳定，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        // A failure while closing the keyboard is ignored so that it cannot stop registration.
        try {
            KeyBoardUtils.closeKeyboard(getContext(), mEtPhone);
        } catch (Exception e) {
        }
        boolean checked = mCheckBox.isChecked();
        if (!checked) {
            // One dialog instance is reused across taps until the user agrees.
            if (loginPrivateDialog == null) {
                loginPrivateDialog = new LoginPrivateDialog(getActivity(), false);
                loginPrivateDialog.setClickAgreeCallBack(new LoginPrivateDialog.clickAgreeCallBack() {
                    @Override
                    public void click() {
                        loginPrivateDialog.dismiss();
                        loginPrivateDialog = null;

                        // Checking the box lets later attempts skip the dialog; register() runs
                        // directly here, so the network check is not repeated.
                        mCheckBox.setChecked(true);
                        register();
                    }
                });
            }
            loginPrivateDialog.show();

            return;
        }
        register();

    }

    private void register() {
        // Checks run in this order: phone number, code length, password not empty; the first
        // failure shows a toast and stops.
        if (!Utility.checkIsPhoneNumber(mEtPhone.getText().toString())) {
            showToast("请输入正确手机号");
            return;
        }
        String yzm = mEtYzm.getText().toString();
        // A code of "123" gets the yzm_error toast, while "1234" passes.
        if (!TextUtils.isEmpty(yzm) && yzm.length() >= 4) {

        } else {
            showToast(getResources().getString(R.string.yzm_error));
            return;
        }
        if (TextUtils.isEmpty(yzm)) {
            showToast("请输入验证码");
        } else if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
            showToast("请重新输入密码");
        } else {
            JZSS.onEvent(JZApp.getAppContext(), "F2_zhuce_querenzhuce", "登入/注册-注册-确认注册");
            checkAndRegister();
        }
    }

    private void checkAndRegister() {
        String pwd = mEtPwd.getText().toString();
        // Length over 15 is checked before the regex so that it gets its own message; too-short
        // passwords or a wrong character mix fall through to reg_pwd_error.
        if (pwd.length() > 15) {
            showToast("密码长度不可超过15位哦");
            return;
        }
        // 6-15 letters and digits, not only digits and not only letters
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,15}$";
        // For example "abc123" passes, while "123456" (digits only), "abcdef" (letters only) and
        // "abc_12" (underscore) all fail.
        if (!pwd.matches(regex)) {
            showToast(R.string.reg_pwd_error);
            return;
        }

        String yzm = mEtYzm.getText().toString();
        // Only this hash, never the plain password, is passed on to doRegister.
        String md5Pwd = Utility.getMd5(pwd + PWD_CODE, false);

        final String phone = mEtPhone.getText().toString();
        JZSS.onEvent(getContext(), "register_click", "注册-点击注册");
        // The network request and the handling of its result happen inside LoginHelp.
        LoginHelp.getInstance().doRegister(mActivity, phone, yzm, md5Pwd);
    }

    public void setPhoneNo(String phoneNO) {
        // Does nothing before the view exists (mEtPhone is still null) or for an empty number;
        // otherwise it fills the field and puts the cursor at the end.
        if (mEtPhone != null && !TextUtils.isEmpty(phoneNO)) {
            mEtPhone.setText(phoneNO);
            mEtPhone.setSelection(phoneNO.length());
        }
    }

    private void checkAndCode() {
        final String phoneNo = mEtPhone.getText().toString();
        if (!Utility.checkIsPhoneNumber(phoneNo)) {
            showToast("请输入正确手机号");
            return;
        }
        // The JSON body is JZApp's common body map plus the mobileNo entry.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        HashMap<String, Object> map = JZApp.getBodyMap();
        map.put("mobileNo", phoneNo);
        RequestBody requestBody = RequestBody.create(mediaType, new JSONObject(map).toString());
        addDisposable(JZApp.getJzNetApi().checkPhoneExist(requestBody)
                .compose(JZApp.<NetRes<ICommomData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<ICommomData>>() {
                               @Override
                               public void accept(NetRes<ICommomData> iCommomDataNetRes) throws Exception {
                                   // A true status means the number is already registered: the
                                   // user sees a toast and the host switches pages with the number
                                   // passed along.
                                   if (iCommomDataNetRes.getResult().isStatus()) {
                                       showToast("该手机号已注册");
                                       mActivity.showPage(true, phoneNo);
                                   } else {
                                       // For a new number, LoginHelp requests the code with type
                                       // "23" and gets the button and code field to update.
                                       LoginHelp.getInstance().requestMsgCode((BaseActivity) getActivity(), phoneNo, "23", (TextView) findView(R.id.btn_get_code), mEtYzm, null);
                                   }
                                   // The host dialog is dismissed on success in both branches and
                                   // also on error; this method does not show it itself.
                                   mActivity.dismissDialog();
                               }
                           }
                        ,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                mActivity.dismissDialog();
                                // A failed existence check shows a generic network toast and logs
                                // the throwable, and no code is requested.
                                showToast("网络异常, 请稍后重试!");
                                log.e("checkPhone failed! " + throwable);
                            }
                        }));

    }
}
