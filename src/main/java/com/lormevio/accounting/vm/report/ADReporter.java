/*
 * Sends reporting requests to the backend over OkHttp: ad-event reports, a login-type report,
 * app-operation reports that carry timing and a device id, and event-code reports. Each public
 * method only queues a task on the single worker thread owned by PoolThreadManager. That task
 * builds its own client, enqueues the POST and returns, and the response arrives later on an
 * OkHttp callback thread. The ReportCallBack field is the one piece of shared state: the callback
 * overload of eventOperaReport stores it, and both the operation and event-code reports notify
 * whatever callback is stored when their response arrives.
 */
package com.lormevio.accounting.vm.report;

import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.CommonHeaderInterpolator;
import com.lormevio.accounting.net.HttpLoggingInterceptor;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.LoggerInterceptor;
import com.lormevio.accounting.utils.YYUtil;
import com.lormevio.accounting.vm.ad.SerialRuler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ADReporter {

    /**
     * 广告上报
     * 广告名称;
     * 广告类型;
     * 广告展示类型;
     * 广告状态;
     */
   public static final String  URL_AD_TREPORT = Config.domain() + "/api/v3/advertRpt/app/ad/request/getAppAdRequest";
    /**
     * Base for operation reports: runOperaReport appends the type value directly as the final path
     * segment, so type "1" ends the URL in "/openType/1". Like the other endpoints, it is built
     * from Config.domain() once, when the class is initialised.
     */
    public static final String  URL_OPRERA_START = Config.domain() + "/api/app/userOperation/openType/";
    public static final String  URL_OPRERA_JVERTIFU = Config.domain() + "/api/app/login/getRequest";
    /**
     * Receives event-code reports; the code itself travels in a request header, not in this URL.
     */
    public static final String  URL_OPRERA_FINANICAL= Config.domain() + "/api/event/rpt/eventCode";

    /**
     * Receives true when an operation or event-code report got a 2xx response, and false on any
     * other status or a network failure. It is invoked on an OkHttp callback thread, not on the
     * caller's thread.
     */
    public interface ReporeCallBack{
        void coverStatus(boolean status);
    }

    /**
     * Holds the last callback handed to eventOperaReport and is never cleared, so reports started
     * later without a callback, including event-code reports, still notify it.
     */
    private ReporeCallBack ReportCallBack;
    private static ADReporter ins;
    private final HttpLoggingInterceptor interceptor;

    public ADReporter() {
        interceptor = new HttpLoggingInterceptor(new LoggerInterceptor());
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);;
    }

    /**
     * Lazily creates the shared reporter under the class lock; the constructor stays public, so
     * other instances with their own stored callback can exist besides this one.
     */
    public static  synchronized ADReporter getInstance(){
        if(ins == null){
            ins = new ADReporter();
        }
        return ins;
    }

    /**
     * Sends an ad report with type "2", show type "5" and status "0". The two methods below keep
     * type "2" but vary either the status or the show type, the latter with status "1".
     */
    public void runOpenAdReportRequest(String adName){
        eventReport(adName,"2","5","0");
    }

    public void runOpenAdReportRequestStatus(String adName,String adNameStatus){
        eventReport(adName,"2","5",adNameStatus);
    }

    public void runOpenAdReportControl(String adName,String adNameShowType){
        eventReport(adName,"2",adNameShowType,"1");
    }

    public void loginReport( final String type) {
        try {
            // The task runs only after the single worker thread finishes every task queued before
            // it; an exception thrown while submitting is logged instead of reaching the caller.
            PoolThreadManager.getInstance().getThreadPoolExecutor().execute(new PriorityRunnable(1) {
                @Override
                public void doSth() {
                    runLoginReport(  type);
                }
            });
        } catch (Exception e) {
            Log.e("belnorex report  ", e.getMessage());
        }
    }

    private void runLoginReport( final String type) {
        // A fresh client is built for each report, with the common-header interceptor and
        // three-minute read and write timeouts.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterpolator())
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();


        // The POST carries an empty form body; the login type is sent only as the query parameter.
        FormBody.Builder builder = new FormBody.Builder();
        FormBody build = builder.build();
        mOkHttpClient.newCall(
                new Request.Builder()
                        .url(URL_OPRERA_JVERTIFU+"?type="+type)
                        .post(build)
                        .build()
        ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("一键登录上报 上报  失败->", URL_AD_TREPORT +"?type="+type);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body string consumes and closes it, while a non-2xx response is
                // closed explicitly, so the connection is released on both paths. Failures are
                // only logged.
                if (response.isSuccessful()) {
                    String result = response.body().string();

                    Log.e("一键登录上报 上报  成功->", URL_AD_TREPORT +"?type="+type);
                } else {
                    response.close();
                }
            }
        });
    }

    public void eventReport( final String adName, final String adNameType,final String adNameShowType,final String adNameStatus) {
        try {
            PoolThreadManager.getInstance().getThreadPoolExecutor().execute(new PriorityRunnable(1) {
                @Override
                public void doSth() {
                    runAdReport(  adName, adNameType, adNameShowType,adNameStatus);
                }
            });
        } catch (Exception e) {
            Log.e("belnorex report  ", e.getMessage());
        }
    }

    private void runAdReport( final String adName, final String adNameType,final String adNameShowType,final String adNameStatus) {

        // TextUtils.isEmpty also treats null as empty, so a missing ad name sends nothing and
        // produces no callback or log.
        if (TextUtils.isEmpty(adName))
            return;

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterpolator())
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();


        FormBody.Builder builder = new FormBody.Builder();
        FormBody build = builder.build();
        // The four values are concatenated into the query string exactly as given, without URL
        // encoding, and the body is an empty form.
        mOkHttpClient.newCall(
                new Request.Builder()
                        .url(URL_AD_TREPORT+"?adName="+adName+"&adNameType="+adNameType+"&adNameShowType="+adNameShowType+"&adNameStatus="+adNameStatus)
                        .post(build)
                        .build()
        ).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("上报  失败->", URL_AD_TREPORT +"?adName="+adName+"&adNameType="+adNameType+"&adNameShowType="+adNameShowType+"&adNameStatus="+adNameStatus+e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();

                    Log.e("上报  成功->", URL_AD_TREPORT +"?adName="+adName+"&adNameType="+adNameType+"&adNameShowType="+adNameShowType+"&adNameStatus="+adNameStatus+result);
                } else {
                    response.close();
                }
            }
        });
    }


    public void appInitReport( final String  typeValue) {
            // Unlike the ad and login reports, submission here is not wrapped in a try, so a
            // rejected submission propagates to the caller. The last-use time is sent as "0".
            PoolThreadManager.getInstance().getThreadPoolExecutor().execute(new PriorityRunnable(0) {
                @Override
                public void doSth() {
                    runOperaReport(  typeValue,"0");
                }
            });
    }

    public void appPageReport( final String  typeValue,final String pageType) {
        PoolThreadManager.getInstance().getThreadPoolExecutor().execute(new PriorityRunnable(0) {
            @Override
            public void doSth() {
                runOperaReport(  typeValue,"0");
            }
        });
    }




    /**
     * The callback is stored before the task is queued, so a response from an earlier,
     * still-pending report may already be delivered to this new callback.
     */
    public void eventOperaReport( final String  typeValue,final String lastUseTime,ReporeCallBack back) {
        ReportCallBack = back;
        PoolThreadManager.getInstance().getThreadPoolExecutor().execute(new PriorityRunnable(0) {
            @Override
            public void doSth() {
                runOperaReport(  typeValue,lastUseTime);
            }
        });
    }

    /**
     * Leaves the stored callback in place, so the response to this report still notifies whichever
     * callback was stored last.
     */
    public void eventOperaReport( final String  typeValue,final String lastUseTime) {
        PoolThreadManager.getInstance().getThreadPoolExecutor().execute(new PriorityRunnable(0) {
            @Override
            public void doSth() {
                runOperaReport(  typeValue,lastUseTime);
            }
        });
    }

    /**
     * Builds a form with lastUseTime, an uploadDate that SerialRuler formats from the current time
     * in whole seconds, and an imie taken from YYUtil.getUUID. It then posts that form to the
     * openType endpoint for the given type.
     */
    private void runOperaReport( final String typeValue,String lastUseTime) {
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new CommonHeaderInterpolator())
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .build();


        FormBody.Builder builder = new FormBody.Builder();
        FormBody build = builder
                .add("lastUseTime",lastUseTime)
                .add("uploadDate", SerialRuler.getDateLineToString(System.currentTimeMillis() / 1000))
                .add("imie", YYUtil.getUUID(JZApp.getApp()))
                .build();
        mOkHttpClient.newCall(
                new Request.Builder()
                        .url(URL_OPRERA_START+ typeValue)
                        .post(build)
                        .build()
        ).enqueue(new Callback() {
            // A network failure reports false. A 2xx response reports true after its body is read,
            // and any other status closes the response and reports false.
            @Override
            public void onFailure(Call call, IOException e) {
                if(ReportCallBack!=null)
                    ReportCallBack.coverStatus(false);
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String result = response.body().string();
                    if(ReportCallBack!=null)
                    ReportCallBack.coverStatus(true);

                }else{
                    response.close();
                    if(ReportCallBack!=null)
                        ReportCallBack.coverStatus(false);
                }
            }
        });
    }


    public void finanicalReport( final String eventCode) {
        try {
            PoolThreadManager.getInstance().getThreadPoolExecutor().execute(new PriorityRunnable(1) {
                @Override
                public void doSth() {
                    runFinanicalReport(  eventCode);
                }
            });
        } catch (Exception e) {
            Log.e("belnorex report  ", e.getMessage());
        }
    }


    private void runFinanicalReport( final String eventCode) {

        try {
            // The event code is URL-encoded as UTF-8 and sent as the eventCode header; if that
            // encoding were rejected, the stack trace is printed and no request is made.
            final String finalEventCode = URLEncoder.encode(eventCode, "utf-8");

            OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new CommonHeaderInterpolator())
                    .readTimeout(3, TimeUnit.MINUTES)
                    .writeTimeout(3, TimeUnit.MINUTES)
                    .build();


            // paramCode is the current time in milliseconds as text, so successive reports carry
            // different values; flag is always "1".
            FormBody.Builder builder = new FormBody.Builder();
            FormBody build = builder
                    .add("paramCode", System.currentTimeMillis()+"")
                    .add("flag","1")
                    .build();
            mOkHttpClient.newCall(
                    new Request.Builder()
                            .url(URL_OPRERA_FINANICAL)
                            .addHeader("eventCode", finalEventCode)
                            .post(build)
                            .build()
            ).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("发现上报失败->", URL_OPRERA_FINANICAL + "/" + finalEventCode+" error="+e.getMessage());
                    if(ReportCallBack!=null)
                        ReportCallBack.coverStatus(false);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Success notifies the stored callback before logging; a non-2xx status or a
                    // network failure notifies false, the same way operation reports do.
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        if(ReportCallBack!=null)
                            ReportCallBack.coverStatus(true);

                        Log.e("发现上报成功->", URL_OPRERA_FINANICAL + "/" + finalEventCode);
                    }else{
                        response.close();
                        if(ReportCallBack!=null)
                            ReportCallBack.coverStatus(false);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }

}
