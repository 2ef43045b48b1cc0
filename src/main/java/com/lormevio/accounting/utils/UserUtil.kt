/*
 * Keeps the logged-in user's data as one JSON string in shared preferences under the key uinfo.
 * setUserInfo stores that string, and getUserInfo parses it into ILoginToken.UserTokenDTO with
 * fastjson. getUserToken builds on getUserInfo, while isLogin reads the stored string directly.
 * userLogout hands the same key to PreferenceUtil.removeToSP.
 */
package com.lormevio.accounting.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.lormevio.accounting.jz.JZApp
import com.lormevio.accounting.net.data.ILoginToken
import com.jz.base_api.PreferenceUtil

class UserUtil {
    companion object {
        /**
         * 设备id
         */
        val DEVICEID = "deviceId"

        /**
         * 版本号
         */
        val VERSION = "ver"

        /**
         * 时间戳
         */
        val TIME = "timestamp"

        val SP_USER_INFO = "uinfo"
        /**
         * 判断用户是否登录
         */
        fun isLogin(): Boolean {
            // Only checks that some non-empty text is stored; it does not parse it, so stored text
            // that fastjson cannot read still counts as logged in.
            val userInfo =
                PreferenceUtil.getSpData(JZApp.getAppContext(), SP_USER_INFO, "") as CharSequence?
            return !TextUtils.isEmpty(userInfo)
        }

        /*
        设置用户信息token
         */
        fun setUserInfo(info: String?) {
            PreferenceUtil.setSpData(JZApp.getAppContext(), SP_USER_INFO, info)
        }

        /*
       获取用户信息token
        */
        fun getUserInfo(): ILoginToken.UserTokenDTO? {
            val userInfo =
                PreferenceUtil.getSpData(JZApp.getAppContext(), SP_USER_INFO, "").toString()
            if (!TextUtils.isEmpty(userInfo)) {
                return JSON.parseObject(userInfo, ILoginToken.UserTokenDTO::class.java)
            }
            return null
        }
        /*
        获取用户token
        */
        fun getUserToken(): String {
            val userInfo = getUserInfo()
            if (userInfo != null) {
                return userInfo.token
            }
            // Returns an empty string, not null, when no user info is stored.
            return ""
        }

        /**
         * 用户退出
         */
        fun userLogout() {
            PreferenceUtil.removeToSP(JZApp.getAppContext(), SP_USER_INFO)
        }
    }
}
