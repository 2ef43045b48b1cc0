/*
 * Holds the app, device and session identity for the analytics events and builds each event as a
 * JSON object with a type code in "dt" and a payload in "d". Setup must run in order: loadInitPara
 * stores the context, processMeta reads the product key and channel, initBaseParam opens the
 * preferences store named from the process name plus that key, and initDid uses the store and the
 * telephony service that step prepares. The event builders share the session id and the
 * per-session event counter, and packageData wraps a JSON array of events with the app and device
 * fields.
 */
package com.belnorex.analysis.stat;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.belnorex.analysis.tools.CommonTool;
import com.belnorex.analysis.tools.DataJsonObject;
import com.belnorex.analysis.tools.NetworkInfoTool;
import com.belnorex.analysis.tools.ProcessInfo;
import com.belnorex.analysis.tools.WifiInfoTool;
import com.belnorex.analysis.tools.WindowTool;
import com.belnorex.analysis.tools.BelnorexConfig;

import java.util.Iterator;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {


    /**
     * Returns the zone's standard offset from UTC in milliseconds, ignoring daylight saving; for
     * example, UTC+8 gives 28800000.
     */
    public static int tz(){
        return TimeZone.getDefault().getRawOffset();
    }

    /**
     * post time需要的product key
     */
    private String productKey;

    /**
     * 应用名,即为包名
     */
    private String pkgid;
    /**
     * product渠道
     */
    private String appChannel;


    /**
     * 设备id
     */
    private String did;
    /**
     * 手机原始imei
     */
    private String telDeviceNo;
    /**
     * 手机或备原始mac
     */
    private String mac;

    /**
     * 应用的名称
     */
    private String appName;

    /**
     * 版本号
     */
    private String appVersion;


    /**
     * 运营商名称
     */
    private String operatorName;
    /**
     * Holds the SIM operator code, or the placeholder "(null)(null)" when the telephony service
     * reports none.
     */
    private String simOperator;

    /**
     * 网络类型，根据联网类型获取
     */
    private NetworkInfoTool networkInfo;

    /**
     * 渠道名
     */
    private String channelName;

    /**
     * 应用键
     */
    private String appKey;

    /**
     * 用户保存一些identify常量
     */
    private SharedPreferences store;
    /**
     * Preference keys used inside the store: the event counter, the marked user id, the packed
     * "did|mac|imei" record and a start timestamp that makeDid reads.
     */
    private String keySc ="sc";
    private String keyUid="uid";
    private String keyLocalDid = "localDic";
    private String keyStartTs = "info_ts";
    /**
     * 是否启用调试
     */
    boolean openDebug = false;
    /**
     * 是否打印异常
     */
    boolean openException = false;
    /**
     * 会话Id
     */
    long sid = -1;
    /**
     * 当前展示的activity的名称
     */
    String pageName = "";
    /**
     * 获取session的最新时间
     */
    long sessionUpdateTimeStamp = -1;
    /**
     * 同一session中事件的顺序
     */
    private int eventIndexInSession = 0;

    private String processName;

    private TelephonyManager telephonyManager;


    private String userId;

    Context context;

    /**
     * 解析配置文件，获取product key和channel。
     * @param ctx 上下文
     * @return true 表示提取成功，false表示存在问题
     */
    boolean processMeta(Context ctx){
        // If the metadata lookup fails, the array still holds the literal "null", which both
        // setters below reject.
        String[] params = loadParamFromMeta(ctx);
        // The && short-circuits, so a missing product key leaves the channel unset as well.
        return setProduceKey(params[0])
                && setAppChannel(params[1]);
    }


    /**
     * Rejects both a real null and the literal string "null" that loadParamFromMeta uses as its
     * default.
     */
    boolean setProduceKey(String key){
        if(key == null || "null".equals(key))return false;
        this.productKey = key;
        return true;
    }
    boolean setAppChannel(String name){
        if(name == null || "null".equals(name))return false;
        this.appChannel = name;
        return true;
    }

    void loadInitPara(Context context){
        this.context = context;
        BelnorexConfig.init(context);
    }

    private String[] loadParamFromMeta(Context context){
        // get key and channel
        String [] params = {"null","null"};
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reading metaData when the manifest declares none throws, the catch swallows it, and
            // the defaults stay in place.
            params[0] = appInfo.metaData.getString("BELNOREX_PRODUCT_KEY");
            params[1] = appInfo.metaData.getString("BELNOREX_CHANNEL");
        }catch (Exception e){
        }
        return params;

    }

    void initBaseParam(Context ctx){
        pkgid = ctx.getApplicationInfo().packageName;
        processName = new ProcessInfo(ctx).getProcessName();
        // The preferences file name includes productKey, so processMeta has to run first or the
        // name ends in "null" and the stored ids start over.
        store = ctx.getSharedPreferences(processName+productKey, Context.MODE_PRIVATE);
        networkInfo = new NetworkInfoTool(ctx);
        telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // operator information
        String tSimOperator = telephonyManager.getSimOperator();
        if(tSimOperator == null || tSimOperator.length() == 0){
            simOperator = "(null)(null)";
        }
        else{
            simOperator = tSimOperator;
        }

        // Restores the event counter so numbering carries on across process restarts.
        eventIndexInSession = store.getInt(keySc,0);

    }

    void initAppParam(Context ctx){
        try {
            // Picks up a user id saved by an earlier markUser call.
            userId = store.getString(keyUid,null);

            PackageManager packageManager = ctx.getPackageManager();
            PackageInfo packageInfo = null;
            packageInfo = packageManager.getPackageInfo(ctx.getPackageName(), 0);
            if(packageInfo != null){
                appName = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                appVersion = packageInfo.versionName;
            }
        } catch (Exception e) {
            //ignore
        }
    }




    void initDid(Context ctx){
        // The stored value packs three fields as "did|mac|imei"; when it is absent, they are
        // gathered and written once.
        String tmpDid = store.getString(keyLocalDid,null);
        try {
            if(tmpDid == null || tmpDid.length() <= 0){
                WifiInfoTool tool = new WifiInfoTool(ctx);
                mac = tool.getMac();
                // The device id is read only with READ_PHONE_STATE granted; otherwise the literal
                // "null" is stored as a placeholder.
                if(ctx.checkPermission(Manifest.permission.READ_PHONE_STATE, Process.myPid(), Process.myUid()) ==
                        PackageManager.PERMISSION_GRANTED){
                    try {
                        telDeviceNo = telephonyManager.getDeviceId();
                    } catch (SecurityException se) {
                        telDeviceNo = "null";
                    }
                }
                else{
                    telDeviceNo = "null";
                }
                // makeDid runs after telDeviceNo is set, so with a saved start timestamp it hashes
                // the IMEI and MAC.
                if(did == null) did = makeDid();

                String newDid = did+"|"+mac+"|"+telDeviceNo;
                store.edit().putString(keyLocalDid, newDid).apply();
            }
            else{
                // split drops trailing empty fields, so a record such as "abc|02:00|" yields two
                // parts, and mac and telDeviceNo are not restored from it.
                String[] tmps = tmpDid.split("\\|");
                if(did == null) did = tmps[0];
                if(tmps.length > 2){
                    mac = tmps[1];
                    telDeviceNo = tmps[2];
                    // A blank or placeholder IMEI is retried on every start, and the record is
                    // rewritten only when a new value is read.
                    if(telDeviceNo.length() == 0 || "null".equals(telDeviceNo)){
                        if(ctx.checkPermission(Manifest.permission.READ_PHONE_STATE,
                                Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED){
                            try {
                                telDeviceNo = telephonyManager.getDeviceId();
                                String newDid = did+"|"+mac+"|"+telDeviceNo;
                                store.edit().putString(keyLocalDid, newDid).apply();
                            } catch (SecurityException se) {
                                telDeviceNo = "";
                            }
                        }
                        else{
                            telDeviceNo = "";
                        }

                    }
                }
            }

            // The stored placeholder is turned into an empty string before it goes into events.
            if("null".equals(telDeviceNo)){
                telDeviceNo = "";
            }
        }catch (Exception e){
            // ignore
        }



    }

    String makeDid(){
        long startTs = store.getLong(keyStartTs,-1);
        // With a start timestamp saved in the store and an IMEI known, the id is the MD5 of the
        // IMEI followed by the MAC.
        if(startTs > 0 && telDeviceNo != null){
            return CommonTool.md5(telDeviceNo+mac);
        }
        else{
            String realSerial = Build.SERIAL;
            // From API 27 on, the serial is read through getSerial only when READ_PHONE_STATE is
            // granted; otherwise the Build.SERIAL value stays.
            if (Build.VERSION.SDK_INT >= 27) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    realSerial = Build.getSerial();
                }
            }

            String _BOARD = Build.BOARD;
            String _BRAND = Build.BRAND;
            String _CPU_ABI = Build.CPU_ABI;
            String _DEVICE = Build.DEVICE;
            String _DISPLAY = Build.DISPLAY;
            String SERIAL = realSerial;
            String _HOST = Build.HOST;
            String _ID = Build.ID;
            String _MANUFACTURER = Build.MANUFACTURER;
            String _MODEL = Build.MODEL;
            String _PRODUCT = Build.PRODUCT;
            String _TAGS = Build.TAGS;
            String _TYPE = Build.TYPE;
            String _USER = Build.USER;
            // Builds "66" plus the last digit of each of thirteen Build field lengths, 15
            // characters in all; a BOARD of "msm8996" (length 7) adds the digit 7.
            String m_szDevIDShort = "66" +
                    _BOARD.length() % 10 +
                    _BRAND.length() % 10 +
                    _CPU_ABI.length() % 10 +
                    _DEVICE.length() % 10 +
                    _DISPLAY.length() % 10 +
                    _HOST.length() % 10 +
                    _ID.length() % 10 +
                    _MANUFACTURER.length() % 10 +
                    _MODEL.length() % 10 +
                    _PRODUCT.length() % 10 +
                    _TAGS.length() % 10 +
                    _TYPE.length() % 10 +
                    _USER.length() % 10; //13 digits

            String tmpDid = null;
            if(SERIAL == null){
                SERIAL = "belnorex.serial";
            }

            // Both halves come from int hash codes widened to long, so a negative hash is
            // sign-extended into the high bits of its half.
            UUID deviceUuid = new UUID(
                    m_szDevIDShort.hashCode(),
                    SERIAL.hashCode());
            tmpDid = deviceUuid.toString();
            return tmpDid;
        }
    }

    public String getProductKey() {
        return productKey;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getDid() {
        return did;
    }

    public NetworkInfoTool getNetworkInfo() {
        return networkInfo;
    }

    public SharedPreferences getStore() {
        return store;
    }

    JSONObject endSession(){
        // The saved value has the form "sessionId|lastPageTime", so "1000|4000" yields a duration
        // of 3000. Only JSONException is caught, so a value that does not parse throws to the
        // caller.
        String lastSessionAck = store.getString(BelnorexConfig.lastSessionKey,"");
        if(lastSessionAck.equals("")){
            return null;
        }

        String[] sessionPattern = lastSessionAck.split("\\|");
        long sessionId    = Long.parseLong(sessionPattern[0]);
        long lastPageTime = Long.parseLong(sessionPattern[1]);
        // Returns null for an empty value or a non-positive session id, so no end event is sent.
        if(sessionId <= 0){
            return null;
        }

        JSONObject sessionEvent = new JSONObject();
        try {
            // Counts the end event in the session sequence; unlike customEvent, this count is not
            // saved to the store.
            eventIndexInSession+=1;

            sessionEvent.put("dt","se");
            DataJsonObject data = new DataJsonObject();
            data.put("sid",sessionId);
            data.put("dru",(lastPageTime-sessionId));
            data.put("ec",eventIndexInSession);
            sessionEvent.put("d",data);
            return sessionEvent;
        } catch (JSONException e) {
            if(openDebug){
                Log.e(getClass().getName(),"会话结束事件错误。",e);
            }
        }
        return null;
    }
    JSONObject startSession(String referName){
        JSONObject sessionEvent = new JSONObject();
        try {
            // Resets the counter in memory only; the stored count changes on the next customEvent.
            eventIndexInSession = 0;
            sessionEvent.put("dt","ss");
            DataJsonObject data = new DataJsonObject();
            // Uses the current sid field, so it must be set before this call. The event is
            // returned even if a put failed, and it may then be incomplete.
            data.put("sid",sid);
            data.put("sn",referName);
            sessionEvent.put("d",data);
        } catch (JSONException e) {
            if(openDebug){
                Log.e(getClass().getName(),"会话开始错误",e);
            }
        }

        return sessionEvent;

    }

    JSONObject customEvent(String eid,JSONObject extend){
        try {
            JSONObject result = new JSONObject();
            result.put("dt","evt");
            DataJsonObject d = new DataJsonObject();
            d.put("sid",sid);
            d.put("eid",eid);
            // The counter is saved before it is written into the event, so the stored and sent
            // values match; the third event of a session has sc 3.
            eventIndexInSession+=1;
            // update the store
            store.edit().putInt(BelnorexConfig.scKey,eventIndexInSession).apply();
            d.put("sc",eventIndexInSession);
            if(extend != null){
                Iterator<String> it = extend.keys();
                while(it.hasNext()){
                    String key = String.valueOf(it.next());
                    // Extension keys are copied last, so a key named "sid", "eid" or "sc"
                    // overwrites the built-in value.
                    d.put(key,extend.get(key));
                }
            }
            result.put("d",d);
            return result;
        }catch (Exception e){
            if(openDebug){
                Log.e(getClass().getName(), "生成自定义事件出错，事件"+eid+"将被丢弃。",e);
            }
            return null;
        }
    }

    JSONObject customPage(String pname){
        try {
            JSONObject result = new JSONObject();
            result.put("dt", "pg");
            DataJsonObject data = new DataJsonObject();
            data.put("sid", sid);
            data.put("pn", pname);

            result.put("d", data);
            return result;
        }catch (Exception e){
            if(openDebug){
                Log.e(getClass().getName(), "生成自定义事件出错，页面"+pname+"将被丢弃。",e);
            }
            return null;
        }
    }

    JSONObject markUser(String uid,JSONObject extend){
        try {
            JSONObject result = new JSONObject();
            result.put("dt", "usr");
            DataJsonObject data = new DataJsonObject();
            data.put("uid", uid);
            // Saved at once so that initAppParam restores the id and packageData sends it after a
            // restart.
            userId = uid;
            // update
            store.edit().putString(keyUid,userId).apply();


            if(extend != null){
                Iterator<String> it = extend.keys();
                while(it.hasNext()){
                    String key = String.valueOf(it.next());
                    data.put(key, extend.get(key));
                }
            }

            result.put("d", data);
            return result;
        }catch (Exception e){
            if(openDebug){
                Log.e(getClass().getName(), "标记用户出错，用户"+userId+"信息将被丢弃。",e);
            }
            return null;
        }
    }

    JSONObject makeDeviceInfo() {

        try {
            JSONObject deviceJo = new JSONObject();
            deviceJo.put("dt","di");
            DataJsonObject data = new DataJsonObject();
            data.put("did", did);

            data.put("imei", telDeviceNo);
            data.put("mac", mac);
            data.put("ot", "Android");
            data.put("ov", Build.VERSION.RELEASE);
            data.put("sp", simOperator);

            data.put("db", Build.BRAND);
            data.put("dm", Build.MODEL);

            data.put("dr", WindowTool.resolution(context));
            deviceJo.put("d", data);
            return deviceJo;
        }catch (Exception e){
            if(openDebug){
                Log.e(getClass().getName(), "标记设备信息出错，设备"+did+"信息将被丢弃。",e);
            }
            return null;
        }
    }


    JSONObject makeException(Thread t, Throwable e, boolean isFatal) {
        try{
            JSONObject deviceJo = new JSONObject();
            deviceJo.put("dt","abp");

            // The stack trace comes from the cause when there is one, while the name and message
            // below come from the outer throwable.
            Throwable throwable = e.getCause()!=null?e.getCause():e;
            StringBuilder es = new StringBuilder();
            formateException(es,throwable);
            DataJsonObject data = new DataJsonObject();
            data.put("en",e.getClass().getCanonicalName());
            data.put("ed", e.getLocalizedMessage());
            data.put("es", es.toString());

            deviceJo.put("d", data);
            return deviceJo;

        }catch (Exception e1){
            if(openDebug){
                Log.e(getClass().getName(), "标记设备信息出错，设备"+did+"信息将被丢弃。",e1);
            }
            return null;
        }

    }

    private void formateException(StringBuilder result, Throwable t) {
        StackTraceElement[] sts = t.getStackTrace();
        if(sts != null) {
            int size = 0;
            for (StackTraceElement tmp : sts) {
                String cn = tmp.getClassName();
                String mn = tmp.getMethodName();
                String ln = String.valueOf(tmp.getLineNumber());
                // Each frame costs its class name, method name and line digits plus 5; for
                // "com.a.B", "run" and "42" that is 7+3+2+5=17. The loop stops before the frame
                // that pushes the total past 256.
                size += (cn.length() + mn.length() + ln.length() + 5);
                if(size > 256){
                    break;
                }
                result.append(cn).append(" ");
                result.append(mn).append(" ");
                result.append(ln).append(" ");
                result.append("\n ");
            }

        }

    }


    /**
     * 使用DataJsonObject 包装自定义的相关信息，最后打包事件数据成实际的发送数据。
     */
    JSONObject packageData(String data){
        DataJsonObject result = new DataJsonObject();
        try {
            result.put("pk",productKey);
            result.put("pid",pkgid);
            // The argument must be a JSON array string; if it fails to parse, the catch skips
            // every field after this one and returns a partial object.
            result.put("data",new JSONArray(data));
            result.put("debug",openDebug?1:0);
            result.put("c",appChannel);
            result.put("an",appName);
            result.put("av",appVersion);
            result.put("did",did);
            result.put("net",Integer.toString(networkInfo.getNetworkType()));
            try {
                // mnet is left out when reading the mobile network type throws SecurityException.
                int mType = telephonyManager.getNetworkType();
                result.put("mnet",Integer.toString(mType));
            } catch (SecurityException se) {
                // mnet is left out when the mobile network type may not be read.
            }
            result.put("sdkv","android-1.0.1");
            result.put("pl","android");
            result.put("uid",userId);
            result.put("tz",tz());
        }catch (Exception e){
            if(openDebug){
                Log.e(getClass().getName(),"组装数据出错",e);
            }

        }
        return result;
    }

    /**
     * Shows a toast and writes a log line only when debugging is enabled; it needs the context
     * stored by loadInitPara.
     */
    void debugToast(String msg){
        if(openDebug){
            Toast.makeText(context,msg,Toast.LENGTH_LONG).show();
            Log.d("DG",msg);
        }
    }




}
