/*
 * Public entry point of an event-analytics SDK. One eagerly built instance owns the AppInfo and
 * the EventProcessor that every call is forwarded to. init settles a product key and channel,
 * either from the given param or from appInfo.processMeta on the context. Only the first pair
 * accepted sets up the device data and registers CallBackProcessor for activity lifecycle events.
 * Tracking, identify and flush calls are queued as messages on the processor, and their properties
 * pass through CommonTool.prependUnderscoreToKeys first.
 */
package com.belnorex.analysis.stat;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.belnorex.analysis.tools.CommonTool;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * desc   : SDK对外口
 */
public class BelnorexSDK {

    /**
     * Built when the class is loaded, so the worker thread and the default uncaught-exception
     * handler, both set up in the EventProcessor constructor, exist before init is ever called.
     */
    private static final BelnorexSDK sdk = new BelnorexSDK();
    // SDK是否已经初始化
    private boolean initialized = false;
    // 应用信息数据
    private AppInfo appInfo;
    // SDK处理类
    private EventProcessor core;

    /**
     * 私有构造函数
     */
    private BelnorexSDK() {
        appInfo = new AppInfo();
        core = new EventProcessor(appInfo);
    }

    /**
     * 获取当前SDK单个实例
     *
     * @return BelnorexSDK
     */
    public static BelnorexSDK getInstance() {
        return sdk;
    }

    /** 打开调试模式 */
    public void openDebug() {
        appInfo.openDebug = true;
    }

    /** 打开异常追踪功能 */
    public void openExceptionTrack() {
        appInfo.openException = true;
    }

    /**
     * 初始化SDK函数1
     *
     * @param inContext 上下文
     */
    public void init(Context inContext) {
        if (initialized) {
            return;
        }
        // Goes on only when processMeta returns true; the key and channel are then read back from
        // appInfo.
        if (appInfo.processMeta(inContext)) {
            init(inContext, appInfo.getProductKey(), appInfo.getAppChannel());
        }
    }

    /**
     * 初始化SDK函数2
     *
     * @param inContext 上下文
     * @param param     SDK核心参数
     */
    public void initWithParam(Context inContext, BelnorexParam param) {
        // The param is used only when both key and channel are non-null; if either is missing,
        // init(Context) is used instead, which takes them from processMeta.
        if (param.productKey != null && param.appChannel != null) {
            init(inContext, param.productKey, param.appChannel);
        } else {
            init(inContext);
        }
    }

    /**
     * 初始化SDK函数3
     *
     * @param inContext  上下文
     * @param productKey 产品KEY
     * @param appChannel 应用渠道
     */
    private void init(Context inContext, String productKey, String appChannel) {
        if (initialized) {
            return;
        }

        // setAppChannel is not called when setProduceKey rejects the key; initialized then stays
        // false, so a later init call can try again.
        if (appInfo.setProduceKey(productKey) && appInfo.setAppChannel(appChannel)) {
            initialized = true;
            // The application context is used for all later work, and the cast to Application
            // below relies on it.
            Context context = inContext.getApplicationContext();

            // 初始化SDK
            appInfo.loadInitPara(context);
            core.initDevice(context);

            Application app = (Application) context;
            //监听系统Activity生命周期
            if (Build.VERSION.SDK_INT >= 14) {
                // The lifecycle callbacks feed resume and pause into core; below API 14 none are
                // registered, so sessions then start only through track calls.
                app.registerActivityLifecycleCallbacks(new CallBackProcessor(core));
            }
        }
    }


    /**
     * 追踪事件（开始时间）
     *
     * @param eventId 事件ID
     */
    public void startTrack(String eventId){
        core.sendStartTrackMsg(eventId);
    }
    /**
     * 追踪事件（结束时间）
     * 注意：如果不触发，不上传
     * @param eventId 事件ID
     * @param properties 事件属性
     */
    public void endTrack(String eventId, JSONObject properties){
        // On the worker, the end message is matched with the start time that startTrack recorded
        // for the same id; without a prior startTrack nothing is stored.
        JSONObject real_properties = CommonTool.prependUnderscoreToKeys(properties);
        core.sendEndTrackMsg(eventId, real_properties);
    }



    /**
     * 追踪事件
     *
     * @param eventId 事件ID
     */
    public void track(String eventId) {
        // Null or empty ids are dropped here, before anything is queued.
        if (eventId == null || eventId.length() == 0) {
            return;
        }
        core.sendTrackMsg(eventId, null);
    }

    /**
     * 追踪事件
     *
     * @param eventId    事件ID
     * @param properties 事件属性
     */
    public void track(String eventId, JSONObject properties) {
        if (eventId == null || eventId.length() == 0) {
            return;
        }
        JSONObject real_properties = CommonTool.prependUnderscoreToKeys(properties);
        core.sendTrackMsg(eventId, real_properties);
    }

    /**
     * 追踪事件
     *
     * @param eventId    事件ID
     * @param properties 事件属性
     */
    public void track(String eventId, HashMap<String, Object> properties) {
        // A null map is dropped here, while identify turns a null map into an empty JSONObject.
        if (properties == null) {
            return;
        }
        track(eventId, new JSONObject(properties));
    }

    /**
     * 标记用户
     *
     * @param accountId  用户ID
     * @param properties 事件属性
     */
    public void identify(String accountId, JSONObject properties) {
        if (accountId == null || accountId.length() == 0) {
            return;
        }
        JSONObject real_properties = CommonTool.prependUnderscoreToKeys(properties);
        core.sendLoginMsg(accountId, real_properties);
    }

    /**
     * 标记用户
     *
     * @param accountId  用户ID
     * @param properties 事件属性
     */
    public void identify(String accountId, HashMap<String, Object> properties) {
        identify(accountId, properties == null ? new JSONObject() : new JSONObject(properties));
    }

    /**
     * 获取设备ID
     *
     * @return String
     */
    public String getDeviceId() {
        return appInfo.getDid();
    }

    /** 立即上传 */
    public void flush() {
        // Only queues message 4; the upload itself runs later on the worker thread.
        core.sendFlushMsg();
    }
}
