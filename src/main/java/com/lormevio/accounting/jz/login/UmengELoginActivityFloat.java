/*
 * Runs a floating one-tap login screen on top of the GY SDK. onCreate binds the layout, restores
 * the saved consent box, starts a pre-login, builds the agreement text, then hands the views and
 * two listeners to the SDK through an EloginActivityParam and calls eAccountLogin. On success the
 * SDK callback takes a token out of the response JSON and passes it to login, which sends it to
 * the view model's keyLogin. A missing consent, a UI error or lost network lead instead to the
 * consent dialog, one retry pre-login, or CodeLoginActivity.
 */
package com.lormevio.accounting.jz.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.lormevio.accounting.R;
import com.lormevio.accounting.dialogs.LoginPrivateDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.CodeLoginActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.ViewUtil;
import com.lormevio.accounting.vm.ViewModelFactory;
import com.lormevio.accounting.vm.login.LoginDataImpl;
import com.lormevio.accounting.vm.login.LoginDataViewModel;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.g.gysdk.EloginActivityParam;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.g.gysdk.GyPreloginResult;
import com.jz.base_api.PreferenceUtil;

import org.json.JSONObject;

public class UmengELoginActivityFloat extends BaseActivity {

    private static String TAG = UmengELoginActivityFloat.class.getSimpleName();
    private EloginActivityParam eloginActivityParam;
    private LoginDataViewModel mLoginVModel;
    private CheckBox mCheckBox;
    /**
     * Set by either callback of the retry pre-login started in the UI error listener; once true,
     * later UI errors skip the retry and go straight to code login.
     */
    private Boolean hasPre = false;
    /**
     * Built on the first login click made without consent, then reused by later clicks.
     */
    private LoginPrivateDialog loginPrivateDialog;

    @Override
    protected boolean setupBg() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.setStatusBarTransparent(0, 0, this);
        ViewUtil.setStatusBarLightMode(true, this);
        setContentView(R.layout.activity_login_float);

        // An ARGB value of 0 is fully transparent, so whatever lies behind the floating panel
        // stays visible.
        getWindow().getDecorView().setBackgroundColor(0);

        LoginDataImpl mLoginVMImpl = new LoginDataImpl(LoginHelp.getInstance());
        ViewModelFactory mLoginFactory = new ViewModelFactory(mLoginVMImpl);
        // The view model is scoped to this activity and built by a factory that wraps a
        // LoginDataImpl over the LoginHelp singleton.
        mLoginVModel = ViewModelProviders.of(getActivity(), mLoginFactory).get(LoginDataViewModel.class);
        final TextView numberTextView = (TextView) this.findViewById(R.id.number_textview);
        TextView sloganTextView = (TextView) this.findViewById(R.id.slogan_textview);
        final View loginButton = this.findViewById(R.id.login_button);
        final CheckBox privacyCheckbox = (CheckBox) this.findViewById(R.id.privacy_checkbox);
        // Kept in a field so the anonymous listeners and the dialog callback all act on the same
        // box.
        mCheckBox = privacyCheckbox;
        final TextView privacyTextview = (TextView) this.findViewById(R.id.privacy_textview);
        privacyCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the consent under "one_key_private", so the choice is restored the next
                // time this screen opens.
                PreferenceUtil.setSpBoolean(getActivity(), "one_key_private", ((CheckBox) view).isChecked());
                mCheckBox.setChecked(((CheckBox) view).isChecked());
            }
        });
        // Defaults to false, so the box starts unchecked until the user has agreed once.
        Boolean isCheck = PreferenceUtil.getSpBoolean(getActivity(), "one_key_private", false);
        mCheckBox.setChecked(isCheck);
        // Tapping the surrounding float area closes the screen.
        findViewById(R.id.rlFloat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.other_login_texview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CodeLoginActivity.getStartIntent(UmengELoginActivityFloat.this));
                finish();
            }
        });
        // Toggling through this row changes only the box; the saved preference is written only by
        // the box's own click listener.
        findViewById(R.id.rlAgree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCheckBox.isChecked()) {
                    mCheckBox.setChecked(false);
                } else {
                    mCheckBox.setChecked(true);
                }
            }
        });

        JZSS.onEvent(getContext(), "lqyjdljkqqs", "拉起一键登录接口请求数");

        // The callbacks ignore the outcome; initPrivacyTv reads the SDK's stored result through
        // getPreLoginResult for the operator agreement's name and URL.
        preLogin();


        initPrivacyTv(privacyTextview);

        initCustomerViews();

        // The SDK gets the number, slogan, button, box and text views so it can fill them and
        // drive the login button itself.
        eloginActivityParam = new EloginActivityParam()
                .setActivity(this)
                .setNumberTextview(numberTextView)
                .setSloganTextview(sloganTextView)
                .setLoginButton(loginButton)
                .setPrivacyCheckbox(privacyCheckbox)
                .setPrivacyTextview(privacyTextview)
                .setUiErrorListener(new EloginActivityParam.UIErrorListener() {
                    @Override
                    public void onError(String msg) {
                        Log.e(TAG, "UIErrorListener.onError:" + msg);
                        // With no consent this listener does nothing more; the login click
                        // listener below shows the consent dialog instead.
                        if (!privacyCheckbox.isChecked()) {
                            return;
                        }
                        // When offline, any progress dialog is closed and the user is moved to
                        // code login with the arguments 0 and false.
                        if (!Utility.isNetworkConnected(UmengELoginActivityFloat.this)) {
                            dismissDialog();
                            Toast.makeText(mActivity, "您当前网络不稳定，已为您切换为验证码登录", Toast.LENGTH_SHORT).show();
                            startActivity(CodeLoginActivity.getStartIntent(UmengELoginActivityFloat.this, 0, false));
                            finish();
                            return;
                        }
                        if (hasPre) {
                            startActivity(CodeLoginActivity.getStartIntent(UmengELoginActivityFloat.this));
                            finish();
                            return;
                        }
                        // The retry uses a timeout of 3000, shorter than the 8000 given to the
                        // first pre-login.
                        GYManager.getInstance().ePreLogin(3000, new GyCallBack() {
                            @Override
                            public void onSuccess(final GYResponse response) {
                                hasPre = true;
                                if (response != null) {
                                    // Hands the number view and button back to the param, then
                                    // clicks the button so the SDK tries the login again with the
                                    // fresh pre-login.
                                    eloginActivityParam.setNumberTextview(numberTextView).setLoginButton(loginButton);
                                    findViewById(R.id.login_button).performClick();
                                } else {
                                    startActivity(CodeLoginActivity.getStartIntent(UmengELoginActivityFloat.this));
                                    finish();
                                }
                            }

                            @Override
                            public void onFailed(GYResponse response) {
                                hasPre = true;
                                startActivity(CodeLoginActivity.getStartIntent(UmengELoginActivityFloat.this));
                                finish();
                            }
                        });
                    }
                }).setLoginOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This listener acts only when consent is missing: it shows the dialog
                        // instead of letting the login go ahead.
                        if (!mCheckBox.isChecked()) {
                            if (loginPrivateDialog == null) {
                                loginPrivateDialog = new LoginPrivateDialog(UmengELoginActivityFloat.this,false);
                                loginPrivateDialog.setClickAgreeCallBack(new LoginPrivateDialog.clickAgreeCallBack() {
                                    @Override
                                    public void click() {
                                        mCheckBox.setChecked(true);
                                        loginPrivateDialog.dismiss();
                                    }
                                });
                            }
                            loginPrivateDialog.show();
                            // The root panel is hidden while the dialog is up and shown again when
                            // it is dismissed.
                            findViewById(R.id.rlroot).setVisibility(View.GONE);
                            loginPrivateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {
                                    findViewById(R.id.rlroot).setVisibility(View.VISIBLE);
                                    // If the agree callback checked the box, the login is clicked
                                    // again a second later. Example: the user taps agree, so the
                                    // box is checked and the dialog dismissed; rlroot is shown
                                    // again, and after 1000 ms the login button fires.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(mCheckBox.isChecked()){
                                                findViewById(R.id.login_button).performClick();
                                            }
                                        }
                                    }, 1000);
                                }
                            });
                        }
                    }
                });

        // Starts the SDK login with a timeout of 5000, using the views and listeners set up above.
        GYManager.getInstance().eAccountLogin(eloginActivityParam, 5000, new GyCallBack() {
            @Override
            public void onSuccess(final GYResponse response) {
                try {
                    // The message is JSON of the form {"data":{"token":...}}; a missing key
                    // throws, the exception is only printed, and login is never called.
                    JSONObject object = new JSONObject(response.getMsg());
                    object = object.getJSONObject("data");
                    String astoken = object.getString("token");
                    JZSS.onEvent(getContext(), "yjdlcgjkqqs", "一键登录成功接口回调数");
                    // The SDK's gyuid is passed on as the source id.
                    login(astoken, response.getGyuid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(GYResponse response) {
                // A failure is only logged; the screen stays open.
                Log.e(TAG, "登录失败 response:" + response);
            }
        });
    }

    private void preLogin() {
        // This first pre-login gets the longest timeout of the three calls in this class.
        int timeout = 8000;
        GYManager.getInstance().ePreLogin(timeout, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse gyResponse) {//成功
            }

            @Override
            public void onFailed(final GYResponse gyResponse) { //失败
            }
        });
    }


    private void initPrivacyTv(TextView privacyTv) {
        // The privacy URL carries companyName and appName query parameters, while the agreement
        // URL carries appName only.
        String appCompany = Utility.getUmengSourceMsg(JZApp.getApp()).getAppCompany();
        String app_name = JZApp.getAppContext().getResources().getString(R.string.app_name);
        final String disclaimer = JZApp.getApp().getString(R.string.URL_ABOUT_PRIVACY)+"?companyName="+appCompany+"&appName="+app_name;
        final String intro = JZApp.getApp().getString(R.string.URL_AGREEMENT)+"?appName="+app_name;
        privacyTv.setLineSpacing(8f, 1.0f);
        // Without LinkMovementMethod, taps on a ClickableSpan would not reach its onClick.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());

        // The text reads as one sentence with three links: the operator's agreement from the
        // pre-login result, the app's privacy policy and its service agreement.
        GyPreloginResult gyPreloginResult = GYManager.getInstance().getPreLoginResult();
        privacyTv.setText("");
        privacyTv.append("登录即表示您已同意");
        privacyTv.append(generateSpan(gyPreloginResult.getPrivacyName(), gyPreloginResult.getPrivacyUrl()));
        privacyTv.append("、");
        privacyTv.append(generateSpan("隐私政策", disclaimer));
        privacyTv.append("和");
        privacyTv.append(generateSpan("用户服务协议", intro));
        // A transparent highlight stops a tapped link from flashing a background color.
        privacyTv.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }


    /**
     * Wraps the whole name in one clickable span that opens url through Utility.gotoWeb and draws
     * in the theme color without an underline.
     */
    private SpannableString generateSpan(final String name, final String url) {
        SpannableString modularOne = new SpannableString(name);
        modularOne.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Utility.gotoWeb(UmengELoginActivityFloat.this, name, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // A failed color lookup is caught, so drawing still goes on with the paint's
                // current settings.
                try {
                    ds.setColor(getResources().getColor(R.color.theme_FFDC4D));
                    ds.setUnderlineText(false);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return modularOne;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The WeChat and QQ buttons share one listener, which only closes this screen.
     */
    private void initCustomerViews() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "switch button clicked.");
                finish();
            }

        };
        findViewById(R.id.wechat_login_button).setOnClickListener(onClickListener);
        findViewById(R.id.qq_login_button).setOnClickListener(onClickListener);

    }

    /**
     * Shows a progress dialog, checks the network and the token, and only then hands the token to
     * the view model.
     */
    private void login(String token, String sourceId) {
        showDialog();
        if (!Utility.isNetworkConnected(this)) {
            dismissDialog();
            Toast.makeText(mActivity, "您当前网络不稳定，已为您切换为验证码登录", Toast.LENGTH_SHORT).show();
            startActivity(CodeLoginActivity.getStartIntent(UmengELoginActivityFloat.this, 0, false));
            finish();
            return;
        }
        // An empty or null token sends the user to code login instead of keyLogin.
        if (TextUtils.isEmpty(token)) {
            startActivity(CodeLoginActivity.getStartIntent(UmengELoginActivityFloat.this, 0, false));
            finish();
            return;
        }
        // The "1" argument is passed through unchanged, and the result is observed on this
        // activity's lifecycle.
        mLoginVModel.keyLogin((BaseActivity) mActivity, token, sourceId, "1")
                .observe((LifecycleOwner) mActivity, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer result) {

                    }
                });
    }



    @Override
    protected void onPause() {
        // Clearing the transition before super.onPause stops the floating screen from playing an
        // exit animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

}
