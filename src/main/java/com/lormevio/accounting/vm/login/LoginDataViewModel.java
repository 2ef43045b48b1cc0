/*
 * ViewModel over a LoginDataApi that it passes to BaseViewModel and then uses through the
 * inherited dataApi field. Each method forwards its arguments and returns the LiveData from the
 * data layer, without adding any state. pwdLogin takes the phone first and then reorders the
 * arguments to match the interface.
 */
package com.lormevio.accounting.vm.login;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.net.data.ILoginResultUserBean;
import com.jz.base_api.vm.BaseViewModel;
import com.belnorex.yysharelib.ThirdLoginHelper;

import java.util.HashMap;

public class LoginDataViewModel extends BaseViewModel<LoginDataApi> {

    /**
     * The constructor hands the API to BaseViewModel, which is where the dataApi field used by
     * every method comes from.
     */
    public LoginDataViewModel(LoginDataApi databaseQuery) {
        super(databaseQuery);
    }

    public MutableLiveData<Integer> getJVertify() {
        return dataApi.getJVertify();
    }

    public MutableLiveData<Integer> clearPreLoginCache() {
        return dataApi.clearPreLoginCache();
    }

    public MutableLiveData<Integer> loginAuth(Activity activity) {
        return dataApi.loginAuth(activity);
    }

    public MutableLiveData<Integer> codeLogin(BaseActivity activity, String phone, String code, ThirdLoginHelper.LoginResultObj resultObj, String appSource) {
        return dataApi.codeLogin(activity, phone, code, resultObj, appSource);
    }

    /**
     * Takes the phone before the password, unlike LoginDataApi.pwdLogin. For phone P and password
     * W, the call below passes (W, P), and LoginDataImpl then hands LoginHelp (P, W).
     */
    public MutableLiveData<Integer> pwdLogin(BaseActivity activity, String phone, String pwd,
                                             ThirdLoginHelper.LoginResultObj resultObj, String appSource) {
        return dataApi.pwdLogin(activity, pwd, phone, resultObj, appSource);
    }

    public MutableLiveData<Integer> keyLogin(BaseActivity ctx, String authCode, String loginId, String appSource) {
        return dataApi.keyLogin(ctx, authCode, loginId, appSource);
    }

    public MutableLiveData<Integer> checkOauthLogin(BaseActivity ctx, HashMap<String, String> loginParams, String uniqueOpenid, String accessToken, int oauthType, ThirdLoginHelper.LoginResultObj loginResultObj) {
        return dataApi.checkOauthLogin(ctx, loginParams, uniqueOpenid, accessToken, oauthType, loginResultObj);
    }

    /**
     * The verification code is forwarded last, matching the interface order.
     */
    public MutableLiveData<Integer> codeThirdRegister(BaseActivity ctx, HashMap<String, String> params, String phone, String password, ThirdLoginHelper.LoginResultObj loginResultObj, String verifyCode) {
        return dataApi.codeThirdRegister(ctx, params, phone, password, loginResultObj, verifyCode);
    }

    public MutableLiveData<ILoginResultUserBean> queryUserInfo(BaseActivity activity) {
        return dataApi.queryUserInfo(activity);
    }

    /**
     * Returns the data layer's LiveData directly; the profile strings are not checked here.
     */
    public MutableLiveData<Integer> updateUserInfo(BaseActivity activity, final String nickName, final String birthday, final String intro, final String sex) {
        return dataApi.updateUserInfo(activity , nickName, birthday, intro, sex);
    }

}
