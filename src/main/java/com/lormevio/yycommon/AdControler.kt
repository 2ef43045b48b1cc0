/*
 * Holds one lazily created instance that starts the app's third-party SDKs in two stages. init
 * registers device identification, sets up the log library with crash catching and starts Umeng
 * analytics. initDelay starts Bugly crash reporting and the one-key login SDK. Nothing here keeps
 * state between the calls or checks that either stage has run.
 */
package com.lormevio.yycommon

import android.app.Application
import android.util.Log
import com.alibaba.fastjson.JSON
import com.g.gysdk.GYManager
import com.g.gysdk.GYResponse
import com.g.gysdk.GyCallBack
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.hubery.log.huberyloglibrary.LogConfig
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlin.LazyThreadSafetyMode

class AdControler private constructor() {
    companion object {
        /**
         * SYNCHRONIZED mode means that concurrent first accesses still create only one instance.
         */
        val instance: AdControler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AdControler()
        }
    }

    fun init(app: Application, debug: Boolean, appkey: String, channel: String) {
        DeviceIdentifier.register(app);
        LogConfig.init(app, false, false)
        LogConfig.addCatchCrash()
        //友盟
        initUmeng(app, debug, appkey, channel)
    }

    fun initDelay(app: Application, debug: Boolean, vName: String, channel: String) {
        //bugly
        initBugly(app, debug, vName, channel);
        //gysdk
        initGeYan(app, channel);
    }


    fun initGeYan(app: Application, channel: String) {
        val gyManager = GYManager.getInstance()
        gyManager.init(app, object : GyCallBack {
            override fun onSuccess(response: GYResponse) {
                Log.d("一键登录 ", "初始化  onSuccess: ")
            }

            // Init failures are only logged, with the response serialized by fastjson; nothing is
            // retried or reported back to callers.
            override fun onFailed(response: GYResponse) {
                Log.d("一键登录 ", "初始化  onFailed: ${JSON.toJSONString(response)}")
            }
        })

        // Debug output is switched off here no matter what debug flag the app passes to the other
        // SDKs.
        gyManager.setDebug(false)
        gyManager.setChannel(channel)
    }


    private fun initUmeng(app: Application, debug: Boolean, appkey: String, channel: String) {
        Log.e("初始化   ", "initUmeng: $appkey");
        UMConfigure.getOaid(app) {
        }
        UMConfigure.setLogEnabled(debug)
        // preInit runs before the full init with the same key and channel, and the log switch is
        // set before both.
        UMConfigure.preInit(app, appkey, channel)
        UMConfigure.init(app, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "")

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        //开启进程事件的采集
        UMConfigure.setProcessEvent(true)
    }

    private fun initBugly(app: Application, debug: Boolean, vName: String, channel: String) {
        CrashReport.initCrashReport(app, "YOUR_BUGLY_APP_ID", debug)
        CrashReport.setAppVersion(app, vName)
        CrashReport.setAppChannel(app, channel)
    }
}
