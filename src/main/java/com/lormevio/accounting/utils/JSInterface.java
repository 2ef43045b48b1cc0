/*
 * Exposes native app data and actions to JavaScript in a WebView, with each @JavascriptInterface
 * method callable from page script. Calls either go to the host Activity in mActivity or to
 * app-wide objects from JZApp: the current user, the event bus, the HTTP client and the UI
 * handler. Host calls usually check for WebActivity or EndSummaryActivity and do nothing for other
 * hosts. Structured results go back to JavaScript as JSON strings, and failures are mostly logged
 * and swallowed or mapped to sentinels such as -1 or -3. Bridge calls arrive on a WebView
 * background thread, so UI changes are posted to the main handler.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.JsEvent;
import com.lormevio.accounting.busEvents.LoadNewActivityEvent;
import com.lormevio.accounting.data.AccountBookInfo;
import com.lormevio.accounting.jz.EndSummaryActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.WebActivity;
import com.lormevio.accounting.jz.WebAdActivity;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.sync.SyncService;
import com.jz.base_api.PreferenceUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

/**
 * One instance serves one host Activity; service queries below use blockingGet, so they hold the
 * bridge thread until data is ready.
 */
public class JSInterface {
    /**
     * Host activity, set once in the constructor; several methods act only when its runtime type
     * matches, and it also serves as the Context for preferences and services.
     */
    private Activity mActivity;

    public JSInterface(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public String jzAppId() {
        // Fixed identifier string, not read from the package manager, so it must be kept in step
        // with jzAppInfo.
        return "com.ttjz";
    }

    @JavascriptInterface
    public String jzSource() {
        // Source value comes from Utility, based on the application context rather than the host
        // activity.
        return Utility.getSource(JZApp.getAppContext());
    }

    @JavascriptInterface
    public String jzAppVersion() {
        return "5.1.5";
    }


    //渠道号
    @JavascriptInterface
    public String jzChannel() {
        return Utility.getUmengSourceMsg(JZApp.getAppContext()).getUmengChannel();
    }

    // 渠道名
    @JavascriptInterface
    public String jzFlavor() {
        return "seczb";
    }

    //userId
    @JavascriptInterface
    public String jzUserId() {
        // Reads the current user on every call, so the value follows account switches.
        return JZApp.getCurrentUser().getUserId();
    }

    //登录token
    @JavascriptInterface
    public String jzToken() {
        return UserUtil.Companion.getUserToken();
    }

    //手机号
    @JavascriptInterface
    public String jzPhoneNum() {
        return JZApp.getCurrentUser().getMobileNo();
    }


    @JavascriptInterface
    public String jzAppInfo() {
        // Source message is read once and reused for the channel, source and devType fields.
        Utility.SourceMsg sourceMsg = Utility.getUmengSourceMsg(JZApp.getAppContext());
        // app 名称  例：com.ttjz
        // app 版本号 例：5.1.5
        // app 版本名 例：5.1.5

        // 系统版本 例 ： 8.1.1
        // devType (包名 + 渠道号)
        // source : 第三方渠道
        JSONObject jsonObject = new JSONObject();
        // Only URLEncoder can throw here; if it does, keys added so far stay in the object and
        // that partial JSON is still returned.
        try {
            // Channel is URL-encoded so non-ASCII text survives in query strings; for example, a
            // space becomes "+".
            jsonObject.put("channel", URLEncoder.encode(sourceMsg.getUmengChannel(), "utf-8"));
            jsonObject.put("version", "5.1.5");
            jsonObject.put("name", "com.ttjz");
            // osType is a fixed string "2", not a number.
            jsonObject.put("osType", "2");
            jsonObject.put("appVersion", "5.1.5");
            jsonObject.put("flavor", URLEncoder.encode("seczb", "utf-8"));
            jsonObject.put("releaseVersion", "5.1.5");
            jsonObject.put("source", String.valueOf(sourceMsg.getSource()));
            // devType is the package constant joined directly to the encoded channel with no
            // separator.
            jsonObject.put("devType", "com.ttjz" + URLEncoder.encode(sourceMsg.getUmengChannel(), "utf-8"));
            jsonObject.put("appPkgName", "com.ttjz");
            jsonObject.put("appVersionName", "5.1.5");
            jsonObject.put("appVersionCode",String.valueOf(222));
            jsonObject.put("product", URLEncoder.encode("记账小账", "utf-8")); // 记账小账
            // Brand and model are joined with no separator and then encoded, so "OPPO" plus "R11"
            // becomes "OPPOR11".
            jsonObject.put("device", URLEncoder.encode(Build.BRAND + Build.MODEL, "utf-8")); //OPPO R11
            jsonObject.put("cphoneos", Build.VERSION.RELEASE); // 8.1.1
            jsonObject.put("cmodel", Build.MODEL);
            jsonObject.put("deviceId", YYUtil.getDeviceId(JZApp.getAppContext()));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Serialized with fastjson; every value is a string.
        return jsonObject.toJSONString();
    }

    @JavascriptInterface
    public void jzClose() {
        // Closes only a WebActivity host; other hosts ignore the call.
        if (mActivity instanceof WebActivity) {
            ((WebActivity) mActivity).finish();
        }

    }

    @JavascriptInterface
    public void goToActivity(String schemeActivityName) {
        // Only names starting with "jz" are accepted; "jz.WebActivity" resolves to
        // "com.lormevio.accounting.jz.WebActivity".
        if (schemeActivityName.startsWith("jz")) {
            try {
                String pkg = "com.lormevio.accounting.";
                Context context = JZApp.getAppContext();
                String aimActivity = pkg + schemeActivityName;
                Intent aimIntent = new Intent();
                // NEW_TASK is needed because the start uses the application context, not an
                // Activity.
                aimIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                aimIntent.setClassName(context, aimActivity);
                // An unknown class name makes startActivity throw; the catch below logs it instead
                // of letting it reach the bridge.
                context.startActivity(aimIntent);
            } catch (Exception e) {
                new LogUtil().e("js jump native: activity not found!->" + schemeActivityName);
            }
        } else {
            new LogUtil().e("activity name is wrong");
        }
    }

    @JavascriptInterface
    public void jumpFinanciallTab(String schemeUrl) {
        try {
            Context context = JZApp.getAppContext();
            // Every "pkg" substring in the trimmed URL is replaced by the host package name before
            // Utility turns the URI into an Intent.
            Intent aimIntent = Utility.parseJumpActivityUri(context, Uri.parse(schemeUrl.trim().replace("pkg",mActivity.getPackageName())));
            aimIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Same as goToActivity2 except for this extra naming the FinancialFragment class.
            aimIntent.putExtra("fragment","com.lormevio.accounting.jz.FinancialFragment");
            context.startActivity(aimIntent);
        } catch (Exception e) {
            new LogUtil().e("js jump native: activity not found!->" + schemeUrl);
        }
    }

    @JavascriptInterface
    public void goToActivity2(String schemeUrl) {
        try {
            Context context = JZApp.getAppContext();
            // Uses the same trim and "pkg" substitution as jumpFinanciallTab, without the fragment
            // extra.
            Intent aimIntent = Utility.parseJumpActivityUri(context, Uri.parse(schemeUrl.trim().replace("pkg",mActivity.getPackageName())));
            aimIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(aimIntent);
        } catch (Exception e) {
            new LogUtil().e("js jump native: activity not found!->" + schemeUrl);
        }
    }

    @JavascriptInterface
    public void goToActivityForResult(String schemeUrl) {
        // Before launching, flags the WebActivity with (true, -1) through setRefreshActivity.
        if (mActivity instanceof WebActivity) {
            ((WebActivity) mActivity).setRefreshActivity(true, -1);
        }
        try {
            // Unlike the two methods above, the URL is neither trimmed nor given "pkg"
            // substitution, and the host activity starts it.
            Intent aimIntent = Utility.parseJumpActivityUri(mActivity, Uri.parse(schemeUrl));
            aimIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(aimIntent);
        } catch (Exception e) {
            new LogUtil().e("js jump native: activity not found!->" + schemeUrl);
        }

    }

    @JavascriptInterface
    public void doShare() {
        // Dispatches to whichever of the two supported host types is present; any other host makes
        // this a no-op.
        if (mActivity instanceof WebActivity) {
            ((WebActivity) mActivity).screenShotAndShare();
        } else if (mActivity instanceof EndSummaryActivity) {
            ((EndSummaryActivity) mActivity).screenShotAndShare();
        }
    }

    @JavascriptInterface
    public void share(String shareDataJson) {
        if (mActivity instanceof WebActivity) {
            ((WebActivity) mActivity).jsShare(shareDataJson);
        }
    }

    @JavascriptInterface
    public void shareScreenshot(String shareDataJson) {
        if (mActivity instanceof WebActivity) {
            ((WebActivity) mActivity).jsScreenShare(shareDataJson);
        }
    }

    @JavascriptInterface
    public void configShare(String configData) {
        if (mActivity instanceof WebActivity) {
            ((WebActivity) mActivity).configShare(configData);
        }
    }

    @JavascriptInterface
    public void showLoadingDialog() {
        if (mActivity instanceof EndSummaryActivity) {
            ((EndSummaryActivity) mActivity).showLoadingDialog();
        }
    }

    /**
     * 获取app账本天数
     */
    @JavascriptInterface
    public int getAccountDays() {
        // Start date is stored per user under a key suffixed with the user id; -1 means nothing
        // stored.
        long beginTime = PreferenceUtil.getSpLong(mActivity, "SP_START_DATE" + JZApp.getCurrentUser().getUserId(), -1);
        if (beginTime == -1) return -1;
        long time = new Date().getTime() - beginTime;
        // Start times now or in the future give -1, the same result as a missing date.
        if (time > 0) {
            // Integer division floors to whole days; 36 hours is 129,600,000 / 86,400,000, which
            // gives 1.
            return (int) (time / (24 * 3600 * 1000));
        } else {
            return -1;
        }
    }

    @JavascriptInterface
    public String getAccountBooks() {
        // Waits synchronously for the book list.
        List<AccountBookInfo> accountBooks = APIServiceManager.getInstance().getBooksTypeService()
                .getUserAccountBooksInfo(mActivity, JZApp.getCurrentUserId()).blockingGet();
        //移除共享账本
        Iterator<AccountBookInfo> iterator = accountBooks.iterator();
        // Removes shared books through the iterator, which avoids a
        // ConcurrentModificationException that list.remove would raise mid-loop.
        while (iterator.hasNext()) {
            if (iterator.next().isShareBook)
                iterator.remove();
        }
        // Only the non-shared books are serialized to a JSON array by fastjson.
        return JSON.toJSONString(accountBooks);
    }

    @JavascriptInterface
    public void getAccountHelpData(String jsonStr) {
        if (mActivity instanceof WebActivity) {
            ((WebActivity) mActivity).saveAccountHelpData(jsonStr);
        }
    }

    /**
     * @return 返回该时间段内的分析数据数, 出现异常返回-3
     */
    @JavascriptInterface
    public int getDateRangeHasAnalyseData(String startDate, String endDate) {
        try {
            // Any exception, including a failed blockingGet, falls through to the -3 sentinel,
            // which cannot be a real count.
            return APIServiceManager.getInstance().getStatisticsService()
                    .getMonthAnalysedChargeCount(JZApp.getAppContext(),
                            JZApp.getCurrentUserId(), startDate, endDate).blockingGet();
        } catch (Exception e) {
            new LogUtil().e("JSInterface getDateRangeAnalyseChargeCount failed!", e);
        }
        return -3;
    }

    @JavascriptInterface
    public void joinQQGroup(String groupKey) {
        try {
            Utility.joinQQGroup(mActivity, groupKey);
        } catch (Exception e) {
            new LogUtil().e("JSInterface joinQQGroup failed!", e);
        }
    }

    /**
     * @return 返回百分比数,java出现异常返回-3
     */
    @JavascriptInterface
    public float getDateRangeAnalysedPercent(String startDate, String endDate) {
        try {
            // Same pattern as the count query; -3.0 marks failure because a percentage is never
            // negative.
            return APIServiceManager.getInstance().getStatisticsService()
                    .getDateRangeAnalysedPercent(JZApp.getAppContext(), JZApp.getCurrentUserId(),
                            startDate, endDate).blockingGet();
        } catch (Exception e) {
            new LogUtil().e("JSInterface getDateRangeAnalysedPercent failed!", e);
        }

        return -3.0F;
    }

    @JavascriptInterface
    public boolean isUserRegistered() { // 判断用户是否注册
        return JZApp.getCurrentUser().isUserRegistered();
    }

    @JavascriptInterface
    public void loadNewActivity() {

        // Posts a bare event with no payload; subscribers decide what to load.
        JZApp.getEBus().post(new LoadNewActivityEvent());
    }

    @JavascriptInterface
    public void setShareBtnVisibility(String visibility) { // 设置app分享按钮是否可见
        // Boolean.valueOf gives true only for "true" in any letter case; any other string,
        // including null, hides the button.
        if (mActivity != null) {
            if (mActivity instanceof WebActivity) {
                ((WebActivity) mActivity).setShareBtnVisibility(Boolean.valueOf(visibility));
            }
        }
    }

    @JavascriptInterface   //设置app端分享消息
    public void setShareMsgData(String title, String content) { // 设置app分享按钮文本信息
        if (mActivity != null) {
            if (mActivity instanceof WebActivity) {
                ((WebActivity) mActivity).setShareMsgData(title, content);
            }
        }
    }

    /**
     * 获取sp信息
     */
    @JavascriptInterface
    public String getSpData(String key, String defaultValue) {
        // Page script can read any preference key, with its own default when the key is absent.
        return PreferenceUtil.getSpData(mActivity, key, defaultValue);
    }

    /**
     * 保存sp信息
     */
    @JavascriptInterface
    public void setSpData(String key, String value) {
        PreferenceUtil.setSpData(mActivity, key, value);
        // Posted after the write, so listeners reading "sp_win_money" see the new value.
        if ("sp_win_money".equals(key)) {
            JZApp.getEBus().post(new JsEvent("winMoney"));
        }
    }

    /**
     * 发送事件
     */
    @JavascriptInterface
    public void postEvent(String msg) {
        // The message becomes a JsEvent on the app bus, so any subscriber can react to page
        // events.
        JZApp.getEBus().post(new JsEvent(msg));
    }

    @JavascriptInterface
    public void updateTitleWithTitle(final String title) {
        if (mActivity != null) {
            if (mActivity instanceof WebActivity) {
                // Bridge calls do not run on the main thread, so the title change is posted to the
                // UI handler.
                JZApp.getDefaultUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ((WebActivity) mActivity).setTitle(title);
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void saveWebImg(String url) {
        Response response = null;
        FileOutputStream fos = null;
        try {
            Context context = JZApp.getAppContext();
            Request request = new Request.Builder().url(url).get().build();
            // Synchronous request on the calling bridge thread; failed statuses skip the save with
            // no message.
            response = JZApp.getOkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                // Fixed file name in the external cache, so each save overwrites the previous
                // image.
                String path = context.getExternalCacheDir() + File.separator + "jz_web_img.png";
                File tmpFile = new File(path);
                fos = new FileOutputStream(tmpFile);
                ResponseBody body = response.body();
                if (body != null) {
                    InputStream is = body.byteStream();
                    // Copies the body in 4096-byte chunks until read returns -1.
                    byte[] buffer = new byte[4096];
                    int len = -1;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    Utility.closeSilent(is);
                    Utility.closeSilent(fos);
                }
                // URI of the cached file, used for the media scanner broadcast below.
                Uri uri = Utility.getFileUri(context, tmpFile);
                try {
                    // Inserts a copy into the system image store, using the file path as its
                    // title.
                    MediaStore.Images.Media.insertImage(
                            context.getContentResolver(), tmpFile.getAbsolutePath(), path, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                //发送广播通知更新图库
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                Toast.makeText(JZApp.getAppContext(), "图片保存成功", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            new LogUtil().e("saveWebImg failed->", e);
        } finally {
            // Closing fos again covers exceptions thrown during the copy; closing the response
            // releases the HTTP connection.
            if (fos != null) Utility.closeSilent(fos);
            if (response != null) response.close();
        }
    }

    /**
     * 同步数据接口
     *
     * @param syncType 0 增量同步最新账单, 1将本地数据同步到云端 2 重新拉取账单
     */
    @JavascriptInterface
    public void doSync(int syncType) {
        // Each branch logs an analytics event with its own code and then starts the matching
        // SyncService action; values other than 0 to 2 do nothing.
        if (syncType == 0) {
            //开始同步
            JZSS.addUM(mActivity, "auto_sync", "5", "H5调用开始增量同步");
            SyncService.startCheckAndSync(mActivity, true, JZApp.getCurrentUserId());
        } else if (syncType == 1) {
            JZSS.addUM(mActivity, "auto_sync", "11", "H5调用将本机数据同步到云端");
            SyncService.startPushAllSyncData(mActivity , JZApp.getCurrentUserId());
        } else if (syncType == 2) {
            JZSS.addUM(mActivity, "auto_sync", "9", "H5调用数据拉取同步");
            SyncService.startRePullAllData(mActivity, JZApp.getCurrentUserId());
        }
    }

    @JavascriptInterface
    public void watchAdVideo(String adId, String json, int videoSource) {
        // The trailing 0 is passed unchanged for every video ad request.
        WebAdActivity.gotoWebVideoAd(mActivity, adId, videoSource, json,0);
    }

    @JavascriptInterface
    public void watchAdVideo(String adId, String json) {
        // Two-argument overload, with -1 as the video source.
        WebAdActivity.gotoWebVideoAd(mActivity, adId, -1, json,0);
    }

    @JavascriptInterface
    public void watchAdUrl(String pkgId, String url, String json) {
        // Web ads always pass 2 as the fixed type argument.
        WebAdActivity.gotoWebAd(mActivity, pkgId, url, 2, json);
    }

    @JavascriptInterface
    public void watchAdSDK(String adId, boolean formMain) {
        // Arguments are ignored; the caller only sees a toast.
        Toast.makeText(mActivity, "方法失效！", Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public void finishWebActivity() {
        if (mActivity instanceof WebActivity) {
            ((WebActivity) mActivity).finish();
        }
    }

    @JavascriptInterface
    public void openWebWidget(String methodName, String json) {
        try {
            // The action name "openWedget" is spelled this way, and subscribers must match it
            // exactly.
            JZApp.getEBus().post(new JsEvent("openWedget", methodName, json));
        } catch(Exception e){
            new LogUtil().e("js jump native: activity not found!->" + methodName);
        }
    }

    @JavascriptInterface
    public void jumpRoute(String url){
        if (mActivity instanceof WebActivity) {
            // Builds a tool entry that requires login and routes it through the shared scheme
            // jumper; only a WebActivity host does this.
            StartAdData.ToolBean event = new StartAdData.ToolBean();
            event.url = url;
            event.isNeedlogin = true;
            Utility.jumpPageByScheme(mActivity,event);
        }
    }

    @JavascriptInterface
    public void jsBriageEvent(String json) throws JSONException {
        if (mActivity instanceof WebActivity) {
            // Malformed JSON throws JSONException out of this method to the bridge caller.
            org.json.JSONObject jsonObject = new org.json.JSONObject(json);
            String eventId="";
            Map<String,String>map=new HashMap<>();
            if(jsonObject.has("eventId")){
                eventId=jsonObject.getString("eventId");
            }

            // "events" is read as a string and parsed again, so it works both as a nested object
            // and as its string form.
            if(jsonObject.has("events")){
                String eventJson=jsonObject.getString("events");
                org.json.JSONObject jsonObject1=new org.json.JSONObject(eventJson);
                Iterator<String> iterator=jsonObject1.keys();
                while (iterator.hasNext()){
                    String key=String.valueOf(iterator.next());
                    // Each value is turned into a string, so numbers arrive as text, for example 3
                    // becomes "3".
                    String value=jsonObject1.getString(key);
                    map.put(key,value);
                }
            }

            // Nothing is sent without a non-empty eventId, but an event with an empty map is still
            // sent.
            if(!StringUtil.isNullOrEmpty(eventId)){
                JZSS.onEvent(mActivity,eventId,map);
            }

        }

    }
}
