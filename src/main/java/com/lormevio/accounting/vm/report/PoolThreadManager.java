/*
 * Owns the single worker thread that runs all report tasks, and tracks foreground sessions once
 * DynamicUtil calls check. init sends the app-start report and binds this object, and check then
 * adds a background/foreground listener. Returning to the foreground after 31 to 119 seconds sends
 * another app-start report. Shorter gaps, and each completed foreground stint, are stored in a
 * per-day cache array and sent as an operation report; the cached entry is dropped when that
 * report succeeds.
 */
package com.lormevio.accounting.vm.report;

import android.content.Context;
import android.util.Log;

import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.vm.ad.SerialRuler;
import com.lormevio.accounting.vm.annotation.AdShield;
import com.lormevio.accounting.vm.annotation.DynamicUtil;
import com.lormevio.accounting.vm.financial.FinancialHelp;
import com.lormevio.accounting.vm.login.LoginHelp;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

@AdShield(true)
public class PoolThreadManager implements DynamicUtil.ShiledCallBack{

    private static PoolThreadManager instance;
    /**
     * One core and one maximum thread with an unbounded deque, so report tasks run one at a time
     * in submission order. The tasks only enqueue OkHttp calls, so the thread is not held while
     * the network responds.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
            1,
            1,
            30, TimeUnit.SECONDS,
            new LinkedBlockingDeque<Runnable>());
    private Context mContext;
    private boolean isInit = false;

    private PoolThreadManager() {
    }

    public static PoolThreadManager getInstance() {
        if (instance == null) {
            // The lock is on FinancialHelp.class rather than on this class.
            synchronized (FinancialHelp.class) {
                if (instance == null)
                    instance = new PoolThreadManager();
            }
        }
        return instance;
    }

    /**
     * The application context is kept so that ACache later receives a context that outlives any
     * single activity.
     */
    public void init(Context context){
        mContext = context.getApplicationContext();
        //上报启动
        ADReporter.getInstance().appInitReport("1");
        DynamicUtil.bind(this, this);
        isInit = true;
    }

    public boolean isInit(){
        return isInit;
    }

    public ThreadPoolExecutor getThreadPoolExecutor(){
        return  threadPoolExecutor;
    }

    private long startTime;
    private long lastTime;
    private long endTime;
    private  LogUtil log = new LogUtil();
    @Override
    public void check(boolean isShiled) {
        // Each call to check adds one more listener; isShiled appears only in the log line.
        ColdBackgroundCallbacks.init(JZApp.getApp()).addListener(new ColdBackgroundCallbacks.Listener() {
            @Override
            public void onBeForeground(long time) {
                log.e("ForegroundCallbacks  进入前台    "+time+"   isShiled="+isShiled);
                // A gap of 0 seconds is ignored entirely. A 45-second gap sends the app-start
                // report again, a 10-second gap becomes lastTime and is recorded, and a 200-second
                // gap only runs startApp. startTime is reset in every non-zero case, and
                // exceptions are dropped.
                if (time != 0) {
                    try {
                        LoginHelp.getInstance().startApp("2");
                        Log.e("ForegroundCallbacks","回调 进入前台  后台持续时间="+time);
                        if(time>30) {
                           // time is in seconds here, so this bound is 120 seconds.
                           if(time<2*60) {
                               ADReporter.getInstance().appInitReport("1");
                               Log.e("ForegroundCallbacks","大于30秒 进行一次热启动上报");
                           }
                        }else{
                            lastTime = time;
                            addRecode();
                        }
                        startTime = System.currentTimeMillis()/1000;
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onBeBackground() {
                endTime = System.currentTimeMillis()/1000;
                Log.e("ForegroundCallbacks","回调  退至后台");
                // lastTime becomes the foreground duration in seconds; before any foreground
                // callback, startTime is 0, which makes it the whole epoch second count.
                lastTime = endTime - startTime;
                addRecode();
            }
        });
    }

    private void addRecode() {
        // lastTime holds seconds here, so values above 60000 seconds are neither recorded nor
        // reported; an epoch-sized value from an unset startTime is one such case.
        if(lastTime>60*1000) return;
        ACache mCache = ACache.get(mContext);
        // Entries are grouped under the current day's date string, and each write renews the
        // three-day lifetime (259200 seconds). Both branches append lastTime and store the array.
        String datePick = SerialRuler.getDateNoLineToString(System.currentTimeMillis() / 1000);
        JSONArray asJSONArray = mCache.getAsJSONArray(datePick);
       if(asJSONArray==null){
           asJSONArray= new JSONArray();
           asJSONArray.put(lastTime);
           mCache.put(datePick, asJSONArray,60*60*24*3);
       }else {
           asJSONArray.put(lastTime);
           mCache.put(datePick, asJSONArray, 60 * 60 * 24 * 3);
       }
        final JSONArray finalJsonArray = asJSONArray;
        ADReporter.getInstance().eventOperaReport("2", lastTime+"", new ADReporter.ReporeCallBack() {
            @Override
            public void coverStatus(boolean status) {
                // On success, the last element of the day's array is removed, whichever report
                // added it. lastTime in the logs is read when the callback runs, so it may already
                // hold a newer value.
                if(status){
                    JSONArray currentArray = mCache.getAsJSONArray(datePick);
                    if(currentArray!=null && currentArray.length()>0){
                        try {
                            currentArray.remove(currentArray.length() - 1);
                            mCache.put(datePick, currentArray, 60 * 60 * 24 * 3);
                        }catch (IndexOutOfBoundsException e) {
                        }
                    }
                    Log.e("ForegroundCallbacks","上报成功  lastTime="+lastTime);
                }else{
                    Log.e("ForegroundCallbacks","上报失败  lastTime="+lastTime);
                }
            }
        });
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
