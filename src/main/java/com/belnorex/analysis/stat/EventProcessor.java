/*
 * Runs every SDK action on one HandlerThread worker. The send methods run on the caller's thread:
 * they only wrap their arguments in a Message with a numeric what code and queue it.
 * BelnorexMessageHandler.handleMessage then does the SQLite writes, session bookkeeping and HTTP
 * uploads in queue order. Sessions live in appInfo.sid plus a "sid|time" string in appInfo's
 * store. Uploads are batched: a save whose result is 0 or reaches uploadLimit schedules a delayed
 * flush message. Nothing is handled until initDevice has set context, and its message 0 stores
 * device info and opens the first session.
 */
package com.belnorex.analysis.stat;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import com.belnorex.analysis.tools.CommonTool;
import com.belnorex.analysis.tools.HttpTool;
import com.belnorex.analysis.tools.SQLiteOperateTool;
import com.belnorex.analysis.tools.BelnorexConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * desc   : SDK事件处理类
 */
public class EventProcessor {
    /**
     * 上下文信息
     */
    private Context context;
    /**
     * 应用信息数据
     */
    private AppInfo appInfo;
    /**
     * 消息处理类
     */
    private BelnorexMessageHandler belnorexMessageHandler;
    /**
     * 前台会话数
     * >=0表示在前台
     * <0表示在后台
     */
    int frondSessionNum = -1;

    /**
     * 存放追踪事件开始时间
     */
    private final Map<String, Long> eventTrackTime = new HashMap<String,Long>();

    /**
     * 构造函数
     *
     * @param inAppInfo AppInfo
     */
    EventProcessor(AppInfo inAppInfo) {
        this.appInfo = inAppInfo;        //应用信息数据类
        // The thread must be started before getLooper, because a HandlerThread's looper exists
        // only once the thread runs.
        HandlerThread thread = new HandlerThread("com.belnorex.worker");
        thread.start();
        belnorexMessageHandler = new BelnorexMessageHandler(thread.getLooper());
        // Installs the process-wide default uncaught-exception handler, which reports back to this
        // processor, so crashes in any thread become message 5.
        ExceptionHandler.getExceptionHandler().init(this);
    }

    /**
     * 初始化设备
     *
     * @param inContext 上下文
     */
    void initDevice(Context inContext) {
        // context is set before message 0 is queued. handleMessage discards any message it handles
        // while context is still null, including track calls made before init.
        context = inContext.getApplicationContext();
        appInfo.initBaseParam(context);
        appInfo.initAppParam(context);
        appInfo.initDid(context);
        appInfo.getDid();
        // Queued last, so the worker builds the device-info event only after the appInfo fields
        // above are filled.
        belnorexMessageHandler.sendEmptyMessage(0);
    }

    /**
     * resume消息
     *
     * @param pageName String
     */
    void sendResumeMsg(String pageName) {
        // Resume increments and send6 decrements this counter, and send5 treats any value >= 0 as
        // foreground. Before any resume it is -1, so it counts as background.
        ++frondSessionNum;
        Message resume = belnorexMessageHandler.obtainMessage(1);
        resume.obj = pageName;
        resume.sendToTarget();
    }

    /**
     * 更新最后会话时间
     */
    void send6() {
        // Paired with sendResumeMsg; case 6 only refreshes the stored session time and does not
        // end the session.
        --frondSessionNum;
        belnorexMessageHandler.sendEmptyMessage(6);
    }

    /**
     * 开始追踪事件
     * @param eventId String
     */
    void sendStartTrackMsg(String eventId){
        // The start time is taken on the worker when message 7 is handled, not at the moment of
        // this call.
        Message msg = belnorexMessageHandler.obtainMessage(7);
        msg.obj = eventId;
        msg.sendToTarget();
    }
    /**
     * 结束追踪事件
     * @param eventId
     * @param eObj
     */
    void sendEndTrackMsg(String eventId, JSONObject eObj){
        // The end time is likewise read on the worker when message 8 runs, so the measured
        // duration is taken between the two handling times.
        JsonMessage jsonMessage = new JsonMessage(eventId, eObj);
        Message msg = belnorexMessageHandler.obtainMessage(8);
        msg.obj = jsonMessage;
        msg.sendToTarget();
    }

    /**
     * 发送事件跟踪消息
     *
     * @param eventId String
     * @param eObj JSONObject
     */
    void sendTrackMsg(String eventId, JSONObject eObj) {
        JsonMessage event = new JsonMessage(eventId, eObj);
        // eObj is null when track was called without properties; it reaches appInfo.customEvent
        // unchanged.
        Message trackEvent = belnorexMessageHandler.obtainMessage(2);
        trackEvent.obj = event;
        trackEvent.sendToTarget();
    }

    /**
     * 发送上传事件消息
     */
    void sendFlushMsg() {
        Message trackEvent = belnorexMessageHandler.obtainMessage(4);
        trackEvent.sendToTarget();
    }

    /**
     * 设置帐号
     * @param account
     * @param events
     */
    void sendLoginMsg(String account, JSONObject events){
        // The account id travels in JsonMessage's eventId slot; case 3 reads it back as the user
        // id.
        JsonMessage event = new JsonMessage(account, events);
        Message loginEvent = belnorexMessageHandler.obtainMessage(3);
        loginEvent.obj = event;
        loginEvent.sendToTarget();
    }

    /**
     * 发送异常信息
     *
     * @param t Thread
     * @param e Throwable
     */
    void send5(Thread t, Throwable e) {
        // Read on the crashing thread before queueing, so the report carries the foreground state
        // at the moment of the crash.
        boolean isForeground = frondSessionNum >= 0;
        JSONObject crashEvent = appInfo.makeException(t, e, isForeground);
        Message crashMsg = belnorexMessageHandler.obtainMessage(5);
        crashMsg.obj = crashEvent;
        crashMsg.sendToTarget();
        // The process dies once the crash is handed on, so the crashing thread waits until the
        // worker has handled the crash message. A crash of the worker itself cannot wait for it.
        if (Looper.myLooper() != belnorexMessageHandler.getLooper()) {
            CountDownLatch handled = new CountDownLatch(1);
            // The Runnable is queued behind the crash message on the same looper, so countDown
            // runs only after message 5 has been handled.
            belnorexMessageHandler.post(handled::countDown);
            try {
                handled.await();
            } catch (InterruptedException ignored) {
            }
        }
    }
    /**
     * 记录当前活跃页面
     */
    void send10(String pageName) {
        // The worker turns this into a page event only when the page differs from the last one
        // recorded.
        Message crashMsg = belnorexMessageHandler.obtainMessage(10);
        crashMsg.obj = pageName;
        crashMsg.sendToTarget();
    }

    /**
     * 消息处理类
     */
    private class BelnorexMessageHandler extends Handler {
        /**
         * SQLite操作类
         */
        private SQLiteOperateTool db;

        /**
         * http访问类
         */
        private HttpTool http;

        /**
         * 数据库中的事件数
         */
        private long eventCount = 0;

        /**
         * 今日已发送事件数
         */
        private long sendCount = 0;

        /**
         * 构造函数
         *
         * @param looper Looper
         */
        public BelnorexMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages reaching the worker before initDevice are logged and dropped, not requeued.
            if (context == null) {
                Log.e(getClass().getName(), "context not init");
                return;
            }
            // The database is opened lazily on the worker thread at the first handled message, and
            // eventCount starts from the rows already stored.
            if (db == null) {
                db = new SQLiteOperateTool(context);
                eventCount = db.queryEventCount();
            }

            // tries carries each case's outcome to the flush rule at the end: 0 or a count at or
            // above uploadLimit schedules an upload, and -1 schedules none. Cases that never
            // assign it, such as 0 and 3, keep 0 and so always schedule one.
            int tries = 0;
            switch (msg.what) {
                case 0:            // 初始化
                    //最优先执行，放在任务最前。
                    JSONObject events = appInfo.makeDeviceInfo();
                    // Saved before start_session, so the device record sits ahead of the session
                    // events in the database.
                    saveEventToDatabase(events);
                    startNewSession("start_session");
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(),"handler 0");
                    }
                    break;
                case 1:            // resume 消息
                    // openSession returns 0 only when it started a new session, so a new session
                    // schedules an upload and a continued one does not.
                    tries = openSession(msg.obj.toString());
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(),"handler 1");
                    }
                    break;
                case 2:            // 跟踪事件
                    JsonMessage eventMessage = (JsonMessage) msg.obj;
                    String eventId = eventMessage.eventId;
                    JSONObject eObj = eventMessage.eObj;
                    // A negative sid means no session yet, as for a track before any resume; one
                    // is opened so the event belongs to a session.
                    if (appInfo.sid < 0) {
                        openSession("et_in_main_thread");
                    }
                    JSONObject track = appInfo.customEvent(eventId, eObj);
                    updateLastSession("自定义事件更新会话");
                    tries = saveEventToDatabase(track);
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(),"handler 2");
                    }
                    break;
                case 3:             // 标记用户
                    eventMessage = (JsonMessage) msg.obj;
                    eventId = eventMessage.eventId;
                    eObj = eventMessage.eObj;
                    JSONObject params = appInfo.markUser(eventId, eObj);
                    // The account id is also kept in the store under userIdKey, next to the event
                    // that marks the user.
                    setUserId(eventId);
                    updateLastSession("标记用户更新事件");
                    saveEventToDatabase(params);
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(),"handler 3");
                    }
                    break;
                case 4:  //上传事件
                    // postEvent returns the number of events left. For example, with 120 stored
                    // and a batch of 50 accepted, it returns 70, and if 70 is at or above
                    // uploadLimit another flush is queued flushInterval later.
                    tries = postEvent();
                    if (tries == 0) {
                        // A drained store returns 0, which would otherwise schedule yet another
                        // flush with nothing to send.
                        tries = -1;
                    }
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(),"handler 4");
                    }
                    break;
                case 5:        //发送异常日志
                    JSONObject crashEvent = (JSONObject) msg.obj;
                    // With exception tracking off the crash is dropped. Either way tries becomes
                    // -1, because the upload is attempted directly instead of being delayed.
                    if (appInfo.openException) {
                        saveExceptionToDatabase(crashEvent);
                        postException();
                    }
                    tries = -1;
                    break;
                case 6:        //更新为最后回话时间
                    updateLastSession("退出前台，更新会话时间");
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(),"handler 6");
                    }
                    tries = -1;
                    break;
                case 7:        //追踪开始时间

                    // A second startTrack for the same id before its end overwrites the earlier
                    // start time.
                    String trackEventId = (String) msg.obj;
                    long startTime = System.currentTimeMillis();
                    eventTrackTime.put(trackEventId,startTime);
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(),"handler 7");
                    }
                    tries = -1;
                    break;
                case 8:        //追踪结束时间

                    JsonMessage jsonMessage = (JsonMessage) msg.obj;
                    if (appInfo.sid < 0) {
                        openSession("et_in_main_thread");
                    }
                    // Returns -1, saving nothing, when no start time was recorded for the id.
                    tries = timeTrack(jsonMessage);
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(),"handler 8");
                    }
                    break;
                case 10:
                    String pageName =  msg.obj.toString();
                    // A page equal to appInfo.pageName yields -1; otherwise the page event is
                    // saved and pageName is updated, so the next identical page is skipped.
                    if (pageName!=null && !appInfo.pageName.equals(pageName)) {
                        JSONObject cstmPageEvent = appInfo.customPage(pageName);
                        tries = saveEventToDatabase(cstmPageEvent);
                        appInfo.pageName = pageName;
                        break;
                    }
                    tries = -1;
                    break;
                default:
                    tries = -1;
                    break;
            }

            //需立即上传或事件数达到上传阈值，且没有待处理的上传消息时，延迟触发上传
            if ((tries == 0 || tries >= BelnorexConfig.uploadLimit) && !hasMessages(4)) {
                sendEmptyMessageDelayed(4, BelnorexConfig.flushInterval);
            }
        }

        //计算追踪事件时长
        private int timeTrack(JsonMessage jsonMessage){


            String eventId = jsonMessage.eventId;
            JSONObject eObj = jsonMessage.eObj;

            // Start and end are matched only by event id, so a single pending timing is kept per
            // id.
            Long startTime = eventTrackTime.get(eventId);
            if (startTime == null){
                return -1;
            }
            // Removed so that a repeated endTrack without a new startTrack returns -1.
            eventTrackTime.remove(eventId);

            // For example, a start recorded at 1000 ms and an end handled at 4500 ms gives a dru
            // of 3500.
            long timeDiff = System.currentTimeMillis() - startTime;

            try{
                // A null property object gets a fresh one; otherwise dru is put into the object
                // passed along with the end message.
                if (eObj == null){
                    eObj = new JSONObject();
                    //事件持续时长
                    eObj.put("dru",timeDiff);
                    JSONObject track = appInfo.customEvent(eventId, eObj);
                    return saveEventToDatabase(track);
                }else{
                    eObj.put("dru",timeDiff);

                    JSONObject track = appInfo.customEvent(eventId, eObj);
                    return saveEventToDatabase(track);
                }
            }catch (Exception ex){
                // Failures are logged only in debug mode; the method then returns -1 and nothing
                // is stored.
                if (appInfo.openDebug){
                    Log.e(this.getClass().getName(),"时长追踪事件错误",ex);
                }
            }
            return -1;
        }

        /**
         * 向服务器发送事件
         *
         * @return int
         */
        private int postEvent() {

            //如果网络不可用，每30秒重试一次。
            if (!appInfo.getNetworkInfo().isNetworkCanUsed()) {
                if (appInfo.openDebug){
                    Log.d(this.getClass().getName(), "网络不可用，暂停发送。");
                }
                this.sendEmptyMessageDelayed(4, 30000);
                return -1;
            }
            //当日发送数达到上限，暂停发送。
            if (sendCount >= BelnorexConfig.maxSendSize) {
                if (appInfo.openDebug){
                    Log.d(this.getClass().getName(), "当日已达最大上传数，暂停发送事件。");
                }
                // Returning -1 leaves the events in the database, and no retry is scheduled from
                // here.
                return -1;
            }
            if (http == null) {
                http = new HttpTool();
            }

            // ss[0] is handed to deleteEvents after success, ss[1] is the payload given to
            // packageData, and ss[2] is the batch's event count; null means nothing to send.
            String[] ss = db.readEventData();

            if (ss == null) {
                return -1;
            }
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                // 需要处理的json包
                JSONObject json = appInfo.packageData(ss[1]);
                // The packaged JSON is UTF-8 encoded, compressed by CommonTool.compress and then
                // Base64 encoded; Base64.DEFAULT wraps its output into lines, so the breaks are
                // stripped to keep the data value on one line.
                String cmprs = Base64.encodeToString(CommonTool.compress(json.toString().getBytes("UTF-8")), Base64.DEFAULT).replace("\r", "").replace("\n", "");
                params.put("compress", "1");
                params.put("data", cmprs);

                // eventUrl goes to HttpTool.request together with backUpUrl as a second address; a
                // null result counts as failure.
                byte[] result = http.request(BelnorexConfig.eventUrl, BelnorexConfig.backUpUrl, params);
                if (result == null) {
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(), "发送失败，未获得服务端返回数据。");
                    }
                    return -1;
                } else {
                    String back = new String(result, "UTF-8");
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(), back);
                    }
                    JSONObject ret = new JSONObject(back);
                    // Only a return_code of 0 deletes the batch and moves the counters; a rejected
                    // batch stays stored and is sent again by a later flush.
                    if (ret.optInt("return_code") == 0) {
                        // For example, with ss[2] "50", eventCount 120 and sendCount 0, the
                        // counters become 70 and 50.
                        int count = Integer.parseInt(ss[2]);
                        sendCount += count;
                        eventCount -= count;
                        db.deleteEvents(ss[0]);
                        updateTodayTotal();
                        if (appInfo.openDebug){
                            Log.d(this.getClass().getName(), "发送成功，今日已发送" + sendCount + "条数据。");
                        }
                    } else {
                        if (appInfo.openDebug){
                            Log.d(this.getClass().getName(), "发送失败，返回信息：" + back);
                        }
                    }
                    // Returned after both success and rejection, so handleMessage queues another
                    // flush while the backlog stays at or above uploadLimit.
                    return (int) eventCount;
                }
            } catch (Exception e) {
                if (appInfo.openDebug){
                    Log.e(this.getClass().getName(), "发送数据出错。", e);
                }
                return -1;
            }
        }

        /**
         * 传送异常事件
         *
         * @return int
         */
        private int postException() {
            if (!appInfo.getNetworkInfo().isNetworkCanUsed()) {
                if (appInfo.openDebug){
                    Log.d(this.getClass().getName(), "网络不可用，暂停发送。");
                }
                this.sendEmptyMessageDelayed(4, 30000);
                return -1;
            }
            if (sendCount >= BelnorexConfig.maxSendSize) {
                if (appInfo.openDebug){
                    Log.d(this.getClass().getName(), "当日已达最大上传数，暂停发送事件。");
                }
                return -1;
            }

            if (http == null) {
                http = new HttpTool();
            }
            // Reads from the separate exception store, so crash reports never mix with event
            // batches.
            String[] ss = db.readExceptionData();
            if (ss == null) {
                return -1;
            }
            try {
                HashMap<String, Object> params = new HashMap<String, Object>();
                //需要处理的json包
                JSONObject json = appInfo.packageData(ss[1]);
                String cmprs = Base64.encodeToString(CommonTool.compress(json.toString().getBytes("UTF-8")), Base64.DEFAULT).replace("\r", "").replace("\n", "");
                params.put("compress", "1");
                params.put("data", cmprs);
                byte[] result = http.request(BelnorexConfig.exceptionUrl, BelnorexConfig.backUpUrl, params);
                if (result == null) {
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(), "发送失败，未获得服务端返回数据。");
                    }
                    return -1;
                } else {
                    String back = new String(result, "UTF-8");
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(), back);
                    }

                    JSONObject ret = new JSONObject(back);
                    // Success deletes only the exception rows; sendCount and eventCount are not
                    // changed here.
                    if (ret.optInt("return_code") == 0) {

                        db.deleteExceptions(ss[0]);
                        if (appInfo.openDebug){
                            Log.d(this.getClass().getName(), "发送成功，今日已发送" + sendCount + "条数据。");
                        }
                    } else {
                        if (appInfo.openDebug){
                            Log.d(this.getClass().getName(), "发送失败，返回信息：" + back);
                        }
                    }
                    return (int) eventCount;
                }
            } catch (Exception e) {
                if (appInfo.openDebug){
                    Log.e(this.getClass().getName(), "发送数据出错。", e);
                }
                return -1;
            }
        }

        /**
         * 更新最大发送数目
         */
        private void updateTodayTotal() {
            // Whole days since the epoch, from integer division; for example, 1,728,000,000,000 ms
            // gives 20000, stored as "20000|50" when sendCount is 50.
            long date = System.currentTimeMillis() / 1000 / 60 / 60 / 24;
            String value = date + "|" + sendCount;
            // apply() returns at once and writes the preference in the background.
            appInfo.getStore().edit().putString(BelnorexConfig.todayTotalKey, value).apply();
        }

        /**
         * 存储事件到数据库
         * @param eventJson 事件
         * @return int
         */
        private int saveEventToDatabase(JSONObject eventJson) {
            // A null event returns -1, so it never triggers the flush rule.
            if (eventJson == null) {
                return -1;
            }
            // Whatever insertEvent returns becomes eventCount and this method's result, which
            // drives the upload threshold in handleMessage.
            eventCount = db.insertEvent(eventJson);
            return (int) eventCount;
        }

        /**
         * 保存错误对象到数据库
         *
         * @param eventJson 事件
         * @return int
         */
        private int saveExceptionToDatabase(JSONObject eventJson) {
            if (eventJson == null) {
                return -1;
            }
            eventCount = db.insertException(eventJson);
            return (int) eventCount;
        }

        /**
         * 更新会话时间
         * @param msg 会话信息
         */
        private void updateLastSession(String msg) {
            if (appInfo.openDebug){
                Log.d(this.getClass().getName(), "updateSessionActivity " + msg);
            }
            long systemTime = System.currentTimeMillis();
            // The in-memory time is checked by openSession while sid is positive; the stored
            // "sid|time" string, such as "5000|9000", is what a later process start reads back.
            appInfo.sessionUpdateTimeStamp = systemTime;
            String value = appInfo.sid + "|" + systemTime;
            appInfo.getStore().edit().putString(BelnorexConfig.lastSessionKey, value).apply();
        }

        /**
         * 设置帐户名
         *
         * @param id ID号
         */
        private void setUserId(String id) {
            appInfo.getStore().edit().putString(BelnorexConfig.userIdKey, id).apply();
        }

        /**
         * 设置平台ID号
         *
         * @param id ID号
         */
        private void setPlatformUserId(String id) {
            appInfo.getStore().edit().putString(BelnorexConfig.platformUserIdKey, id).apply();
        }

        /**
         * 结束会话
         */
        private void endSession() {
            // Events from endSession are saved only when it returns one.
            JSONObject events = appInfo.endSession();
            if (events != null) {
                saveEventToDatabase(events);
            }
        }

        /**
         * 开始新的会话
         * @param msg 信息
         */
        private void startNewSession(String msg) {
            // sid is replaced with the current time first, before endSession and startSession are
            // called.
            appInfo.sid = System.currentTimeMillis();
            endSession();
            JSONObject events = appInfo.startSession(msg);
            if (events != null) {
                saveEventToDatabase(events);
                // The stored session time is refreshed only when startSession produced an event.
                updateLastSession("会话开始，更新会话时间");
            }
        }

        /**
         * 打开会话
         * @param msg 信息
         * @return int
         */
        private int openSession(String msg) {
            long systemTime = System.currentTimeMillis();
            if (appInfo.sid > 0) {//程序已经初始化
                // Within sessionInterval of the last activity the session continues and returns
                // -1; once the gap reaches sessionInterval a new session starts and returns 0.
                if (systemTime - appInfo.sessionUpdateTimeStamp < BelnorexConfig.sessionInterval) {
                    updateLastSession("session ID>0");
                    return -1;
                } else {
                    startNewSession(msg);
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(), "已经初始化，开始新的会话");
                    }
                    return 0;
                }
            } else {//程序第一次启动
                // An empty string means no session was ever stored, so a new one starts.
                String lsAll = appInfo.getStore().getString(BelnorexConfig.lastSessionKey, "");
                if (!lsAll.equals("")) {
                    // For example, "5000|9000" gives ls0 5000 and ls1 9000; session 5000 is
                    // inherited when now minus 9000 is at most sessionInterval, otherwise a new
                    // one starts.
                    String[] ls = lsAll.split("\\|");
                    long ls0 = Long.parseLong(ls[0]);
                    long ls1 = Long.parseLong(ls[1]);
                    if (ls0 > 0 && systemTime - ls1 <= BelnorexConfig.sessionInterval) {
                        if (appInfo.openDebug){
                            Log.d(this.getClass().getName(), "第一次进入，继承上次会话");
                        }
                        appInfo.sid = ls0;
                        updateLastSession("继承上次会话");
                        return -1;
                    } else {
                        if (appInfo.openDebug){
                            Log.d(this.getClass().getName(), "第一次进入，距离上次超时，开始新的会话");
                        }
                        startNewSession(msg);
                        return 0;
                    }
                } else {
                    if (appInfo.openDebug){
                        Log.d(this.getClass().getName(), "第一次进入，没有上次，开始新的会话");
                    }
                    startNewSession(msg);
                    return 0;
                }
            }
        }
    }

    /**
     * Message类
     */
    private static class JsonMessage {
        /**
         * Carries one id and an optional property object from the caller's thread to the worker;
         * for message 3 the id is an account id.
         */
        private final String eventId;
        private final JSONObject eObj;

        /**
         * 构造函数
         *
         * @param inEventId 事件ID
         * @param eObj 事件Json对象
         */
        JsonMessage(String inEventId, JSONObject eObj) {
            this.eventId = inEventId;
            this.eObj = eObj;
        }
    }
}
