/*
 * Contract for login and profile data calls, extending DataApi. Every method hands back a
 * MutableLiveData that the caller observes for the result. Most carry an Integer, and
 * queryUserInfo carries the user bean.
 */
package com.lormevio.accounting.vm.login;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.net.data.ILoginResultUserBean;
import com.jz.base_api.vm.DataApi;
import com.belnorex.yysharelib.ThirdLoginHelper;

import java.util.HashMap;

public interface LoginDataApi extends DataApi {

    MutableLiveData<Integer> getJVertify();

    MutableLiveData<Integer> clearPreLoginCache();

    MutableLiveData<Integer> loginAuth(Activity activity);

    /**
     * Takes the phone before the code.
     */
    MutableLiveData<Integer> codeLogin(BaseActivity activity, String phone, String code, ThirdLoginHelper.LoginResultObj resultObj, String appSource);

    /**
     * Takes the password before the phone, so callers must pass arguments in that order.
     */
    MutableLiveData<Integer> pwdLogin(BaseActivity activity, String pwd, String phone, ThirdLoginHelper.LoginResultObj resultObj, String appSource);

    MutableLiveData<Integer> keyLogin(BaseActivity ctx, String authCode, String loginId, String appSource);

    MutableLiveData<Integer> checkOauthLogin(BaseActivity ctx, HashMap<String, String> loginParams, String uniqueOpenid, String accessToken, int oauthType, ThirdLoginHelper.LoginResultObj loginResultObj);

    /**
     * The verification code comes last, after the third-party login result object.
     */
    MutableLiveData<Integer> codeThirdRegister(BaseActivity ctx, HashMap<String, String> params, String phone, String password, ThirdLoginHelper.LoginResultObj loginResultObj, String verifyCode);

    MutableLiveData<ILoginResultUserBean> queryUserInfo(BaseActivity activity);

    /**
     * The four profile values are final and are passed through unchanged.
     */
    MutableLiveData<Integer> updateUserInfo(BaseActivity activity, final String nickName, final String birthday, final String intro, final String sex);
}
