/*
 * Implements LoginDataApi by forwarding every call to one LoginHelp held in a final field. It
 * returns whatever MutableLiveData that helper gives back, without wrapping it or adding logic of
 * its own. The helper is set once through the constructor and is never null-checked. A null helper
 * would make the first call throw NullPointerException.
 */
package com.lormevio.accounting.vm.login;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.net.data.ILoginResultUserBean;
import com.belnorex.yysharelib.ThirdLoginHelper;

import java.util.HashMap;

public class LoginDataImpl implements LoginDataApi {

    /**
     * Set only in the constructor, so every call in this instance goes to the same helper object.
     */
    private final LoginHelp mLoginDatabase;

    public LoginDataImpl(LoginHelp mLoginDatabase) {
        this.mLoginDatabase = mLoginDatabase;
    }

    /**
     * Like every method below, this returns the helper's LiveData object itself, so observers see
     * whatever the helper posts to it.
     */
    @Override
    public MutableLiveData<Integer> getJVertify() {
        return mLoginDatabase.getJVertify();
    }

    @Override
    public MutableLiveData<Integer> clearPreLoginCache() {
        return mLoginDatabase.clearPreLoginCache();
    }

    @Override
    public MutableLiveData<Integer> loginAuth(Activity activity) {
        return mLoginDatabase.loginAuth(activity);
    }

    @Override
    public MutableLiveData<Integer> codeLogin(BaseActivity activity, String phone, String code, ThirdLoginHelper.LoginResultObj resultObj, String appSource) {
        return mLoginDatabase.codeLogin(activity, phone, code, resultObj, appSource);
    }

    /**
     * Receives the password before the phone but forwards the phone first. For example, with phone
     * P and password W arriving as (W, P), the helper receives (P, W).
     */
    @Override
    public MutableLiveData<Integer> pwdLogin(BaseActivity activity, String pwd, String phone, ThirdLoginHelper.LoginResultObj resultObj, String appSource) {
        return mLoginDatabase.pwdLogin(activity, phone, pwd, resultObj, appSource);
    }

    @Override
    public MutableLiveData<Integer> keyLogin(BaseActivity ctx, String authCode, String loginId, String appSource) {
        return mLoginDatabase.keyLogin(ctx, authCode, loginId, appSource);
    }

    @Override
    public MutableLiveData<Integer> checkOauthLogin(BaseActivity ctx, HashMap<String, String> loginParams, String uniqueOpenid, String accessToken, int oauthType, ThirdLoginHelper.LoginResultObj loginResultObj) {
        return mLoginDatabase.checkOauthLogin(ctx, loginParams, uniqueOpenid, accessToken, oauthType, loginResultObj);
    }

    /**
     * The parameter is named code here and verifyCode in the interface; it is still passed last to
     * the helper.
     */
    @Override
    public MutableLiveData<Integer> codeThirdRegister(BaseActivity ctx, HashMap<String, String> params, String phone, String password, ThirdLoginHelper.LoginResultObj loginResultObj, String code) {
        return mLoginDatabase.codeThirdRegister(ctx, params, phone, password, loginResultObj, code);
    }

    /**
     * The only method whose LiveData carries a user bean instead of an Integer.
     */
    @Override
    public MutableLiveData<ILoginResultUserBean> queryUserInfo(BaseActivity activity) {
        return mLoginDatabase.queryUserInfo(activity);
    }

    @Override
    public MutableLiveData<Integer> updateUserInfo(BaseActivity activity, String nickName, String birthday, String intro, String sex) {
        return mLoginDatabase.updateUserInfo(activity, nickName, birthday, intro, sex);
    }

}
