/*
 * Runs background jobs that are queued through enqueueWork under one fixed job id: checking for a
 * newer app version, downloading an update package, loading splash start data, and downloading
 * arbitrary files described by Request objects. onHandleWork picks a branch by intent action. File
 * downloads share the static mDownloadReqs vector: callers add a request before queuing the
 * intent, and the worker removes it after handling it. Every download goes through the private
 * downloadFile(Request), which resumes into a .tmp file using Range and conditional headers kept
 * in a sibling file ending in _, can show a progress notification, and posts DownloadStatus
 * objects on the bus from JZApp.getEBus(). Update checks and start data come from
 * JZApp.getJzNetApi(), and their results are stored in preferences and in a JSON cache file.
 */
package com.lormevio.accounting.jz;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app._SafeJobIntentService;
import androidx.core.content.FileProvider;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.AboutUsData;
import com.lormevio.accounting.net.data.StartData;
import com.lormevio.accounting.utils.AppForegroundChecker;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.ZipUtil;
import com.jsoniter.JsonIterator;
import com.jsoniter.output.JsonStream;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The notification and remoteViews fields are per-instance state shared by initDownloadProgress,
 * updateDownloadProgress and cancelNotification; the queue and its request objects are static and
 * are shared with callers on other threads.
 */
public class DownloadService extends _SafeJobIntentService {

    /**
     * Intent actions that onHandleWork tests; an intent carrying any other action does nothing.
     */
    private static final String ACTION_CHECK_UPDATE = "ACTION_CHECK_UPDATE";
    private static final String ACTION_DOWNLOAD_UPDATE_FORCE = "ACTION_DOWNLOAD_UPDATE_FORCE";
    private static final String ACTION_DOWNLOAD_FILE = "ACTION_DOWNLOAD_FILE";
    private static final String ACTION_CHECK_START_DATA = "ACTION_CHECK_START_DATA";

    /**
     * Extra keys that carry the version, description and package URL from downloadNewApk to
     * onHandleWork.
     */
    private static final String PARAM_VERSION_NAME = "PARAM_VERSION_NAME";
    private static final String PARAM_UPDATE_DESC = "PARAM_UPDATE_DESC";
    private static final String PARAM_APK_URL = "PARAM_APK_URL";
    /**
     * Every enqueueWork call passes this same id, so all work for this service lands in one job
     * queue.
     */
    public static final int JOB_ID = 1272166344;
    /**
     * The channel is created on Android O and later in initDownloadProgress and is named in the
     * progress notification builder.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID";
    private static final String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
    /**
     * The progress notification and its custom layout are set and cleared together; both are null
     * when no progress notification is showing.
     */
    private Notification notification;
    private RemoteViews remoteViews;

    private LogUtil log = new LogUtil("DownloadService");

    /**
     * Only queues the work; the response is handled asynchronously by checkForUpdate and then
     * dealUpdate.
     */
    public static void checkUpdate(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CHECK_UPDATE);
        enqueueWork(context, intent);
    }

    /**
     * Queues start-data loading; saveStartRes later downloads the images synchronously on the
     * worker thread.
     */
    public static void checkLoadStartData(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_CHECK_START_DATA);
        enqueueWork(context, intent);
    }

    /**
     * When the job runs, an empty apkUrl is logged and skipped; otherwise the package is
     * downloaded with force set to true.
     */
    public static void downloadNewApk(Context context, String version, String desc, String apkUrl) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_UPDATE_FORCE);
        intent.putExtra(PARAM_APK_URL, apkUrl);
        intent.putExtra(PARAM_UPDATE_DESC, desc);
        intent.putExtra(PARAM_VERSION_NAME, version);
        enqueueWork(context, intent);
    }

    /**
     * Created lazily in downloadFile(Context, Request). Writers lock on DownloadService.class, and
     * because Request.equals compares only url, two requests for the same url count as duplicates.
     */
    private static Vector<Request> mDownloadReqs;

    /**
     * The url is fixed at construction; the builder-style setters return this so calls can be
     * chained before the request is passed to downloadFile.
     */
    public static class Request implements Serializable {
        /**
         * pauseDownload and deleteDownload set this from other threads while the download loop
         * reads it, hence volatile. Once it is true, the loop posts status 3 and stops, and
         * onHandleWork skips a request that has not started yet.
         */
        volatile boolean pause;
        private final String url;
        private File dir;
        private boolean showProgress;
        private IAfterDownload doAfterDownload;
        private ICheckFile checkFile;
        private PendingIntent progressPI;
        private String fileShowName;
        private boolean callEbus;

        /**
         * Requests built this way also post the completion and not-modified statuses.
         */
        public Request(String url) {
            this.url = url;
            callEbus = true;
        }

        /**
         * Passing false suppresses only the status 1 posts for completion and for 304; progress,
         * pause and failure statuses are posted either way.
         */
        public Request(String url, boolean callEbus) {
            this.url = url;
            this.callEbus = callEbus;
        }

        /**
         * If dir is null, downloadFile falls back to getDefaultDownloadDir.
         */
        public Request dir(File dir) {
            this.dir = dir;
            return this;
        }

        public Request showProgress(boolean show) {
            showProgress = show;
            return this;
        }

        public Request doAfterDownload(IAfterDownload doAfterDownload) {
            this.doAfterDownload = doAfterDownload;
            return this;
        }

        /**
         * The check receives the finished .tmp file before it is renamed to the target. Returning
         * false posts status 2, leaves the .tmp in place and makes downloadFile return null.
         */
        public Request checkFile(ICheckFile checkFile) {
            this.checkFile = checkFile;
            return this;
        }

        /**
         * Set as the content intent of the progress notification, so it only matters when
         * showProgress is true.
         */
        public Request onClickProgress(PendingIntent pendingIntent) {
            progressPI = pendingIntent;
            return this;
        }

        /**
         * Name shown in the progress notification; when it is empty, initDownloadProgress falls
         * back to the last path segment of the url.
         */
        public Request fileShowName(String fileName) {
            this.fileShowName = fileName;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public File getDir() {
            return dir;
        }

        public boolean isShowProgress() {
            return showProgress;
        }

        public boolean isCallEbus() {
            return callEbus;
        }

        @Override
        public boolean equals(Object obj) {
            // Comparing by url alone is what lets mDownloadReqs.remove(req) drop an earlier
            // request for the same address.
            return (obj instanceof Request) && this.url.equals(((Request) obj).url);
        }
    }

    /**
     * Called on the worker thread with the final file, both after a fresh download and when a 304
     * confirms that an existing file is current.
     */
    public interface IAfterDownload {
        void afterDownload(File file);
    }

    /**
     * Implementations receive the .tmp file, not the final target, so they should check its
     * content rather than its name.
     */
    public interface ICheckFile {
        /**
         * 校验文件是否有效
         *
         * @param file 要校验的文件
         * @return true-有效
         */
        boolean checkFile(File file);
    }

    /**
     * Removing and then adding leaves one entry per url, moved to the end. Each queued intent
     * handles whatever request is at the head of the queue when it runs, so a duplicate call
     * queues an extra intent that may find the queue already empty.
     */
    public static void downloadFile(Context context, Request req) {
        synchronized (DownloadService.class) {
            // 避免2个相同的请求
            if (null == mDownloadReqs) {
                mDownloadReqs = new Vector<>(2);
            }
            mDownloadReqs.remove(req);
            mDownloadReqs.add(req);
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_FILE);
        enqueueWork(context, intent);
    }

    /**
     * 获取已添加至下载队列请求
     *
     * @return 返回null 表示从未添加，否则就是已添加
     */
    public static List<Request> getPendingRequests() {
        // The view wraps the live vector, so later additions and removals show through it.
        return null == mDownloadReqs ? null : Collections.unmodifiableList(mDownloadReqs);
    }

    /**
     * 暂停正在下载的文件，如果队列中不存在正在下载的文件则忽略
     *
     * @param url 文件下载url
     * @return true-成功设置 false：未更改状态
     */
    public static boolean pauseDownload(String url) {
        // Only the first queued request with this url is examined. The call returns false if that
        // request is absent or already paused.
        synchronized (DownloadService.class) {
            if (null == mDownloadReqs) {
                return false;
            }
            for (Request req : mDownloadReqs) {
                if (req.url.equals(url)) {
                    if (req.pause) {
                        return false;
                    } else {
                        req.pause = true;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 删除正在下载的临时文件或已下载完成的文件，如果正在下载则先停止该下载。
     *
     * @param req 文件下载请求
     */
    public static void deleteDownload(Context context, Request req) {
        // Marks a matching queued request paused, then deletes the finished file and its .tmp from
        // the directory this request would download into.
        synchronized (DownloadService.class) {
            if (null != mDownloadReqs) {
                for (Request request : mDownloadReqs) {
                    if (request.url.equals(req.url)) {
                        request.pause = true;
                        break;
                    }
                }
            }

            File downloadDir = null;
            // The directory is the request's dir, else the external cache, else the internal cache
            // when external storage is unavailable.
            if (null == req.getDir()) {
                downloadDir = context.getExternalCacheDir();
            } else {
                downloadDir = req.getDir();
            }
            if (null == downloadDir) {
                downloadDir = context.getCacheDir();
            }
            // The name comes from getDownloadFileNameByUrl, which is the same naming that
            // downloadFile uses, so the paths match.
            File targetFile = new File(downloadDir, getDownloadFileNameByUrl(req.url));
            File tmpFile = new File(targetFile.getAbsolutePath() + ".tmp");
            targetFile.delete();
            tmpFile.delete();
        }
    }

    /**
     * Posted during downloadFile. status is 0 for periodic progress, 1 when the file is complete
     * or unchanged, 2 on failure or a failed check, and 3 on pause. percent is a fraction from 0
     * to 1; it is 0 when the length is unknown and fixed at 1 for statuses 1 and 2.
     */
    public static class DownloadStatus {
        public DownloadStatus(Request request, int status, float percent) {
            this.request = request;
            this.status = status;
            this.percent = percent;
        }

        public final Request request;
        public final int status;
        public final float percent;
    }

    public static void enqueueWork(Context context, Intent work) {
        // Every public entry point funnels through here, so they all share JOB_ID.
        enqueueWork(context, DownloadService.class, JOB_ID, work);
    }

    /**
     * Runs once per queued intent on the worker thread supplied by the base service.
     */
    @Override
    protected void onHandleWork(Intent intent) {
        //检查是否有更新
        String action = intent.getAction();
        if (ACTION_CHECK_UPDATE.equals(action)) {
            checkForUpdate();
        }
        //更新最新的版本
        else if (ACTION_DOWNLOAD_UPDATE_FORCE.equals(action)) {
            String apkUrl = intent.getStringExtra(PARAM_APK_URL);
            String desc = intent.getStringExtra(PARAM_UPDATE_DESC);
            String version = intent.getStringExtra(PARAM_VERSION_NAME);

            if (TextUtils.isEmpty(apkUrl)) {
                new LogUtil().e("null apk url!");
            } else {
                downloadAndShowApk(apkUrl, version, desc, true);
            }
        }
        //下载文件
        else if (ACTION_DOWNLOAD_FILE.equals(action)) {
            // The head request is read without being removed, so pauseDownload and
            // getPendingRequests still see it while it downloads. The synchronized remove
            // afterwards clears it whether the download succeeded, failed, or was skipped because
            // it was paused.
            if (null != mDownloadReqs && mDownloadReqs.size() > 0) {
                Request req = mDownloadReqs.get(0);
                if (!req.pause) {
                    downloadFile(req);
                }
                synchronized (DownloadService.class) {
                    mDownloadReqs.remove(req);
                }
            }
        }
        //载入开屏数据，以及下载图片文件
        else if (ACTION_CHECK_START_DATA.equals(action)) {
            loadStartData();
        }
    }

    @Override
    public void onDestroy() {
        // Clears any progress notification that is still showing when the service stops.
        cancelNotification();
        super.onDestroy();
    }

    /**
     * For a request without showProgress, or on N and later when notifications are disabled, this
     * cancels any existing notification instead. If a notification is already built, it is reused
     * and reset to zero progress; the interval of 1 keeps the speed division in
     * updateDownloadProgress from dividing by zero.
     */
    private void initDownloadProgress(Request req, final long fileSize) {
        if (!req.showProgress) {
            cancelNotification();
            return;
        }
        //初始化通知栏和通知

        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created on every call. Its importance is high, but lights, vibration
            // and sound are turned off so that frequent updates stay silent.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            if (null != nm) {
                nm.createNotificationChannel(channel);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (null != nm) {
                if (!nm.areNotificationsEnabled()) {
                    cancelNotification();
                    return;
                }
            }
        }

        if (null != notification && null != remoteViews) {
            updateDownloadProgress(0, 0, 0, 1);
            return;
        }
        remoteViews = new RemoteViews(getPackageName(), R.layout.view_download_notification);
        String name = req.fileShowName;
        if (TextUtils.isEmpty(name)) {
            name = req.url;
            // Example: for .../files/app.apk the name becomes app.apk, while a url ending in /
            // keeps the whole url.
            int indexOfLast = name.lastIndexOf("/");
            if (indexOfLast != -1 && indexOfLast < name.length() - 1) {
                name = name.substring(indexOfLast + 1);
            }
        }
        remoteViews.setTextViewText(R.id.file_name, name);
        remoteViews.setTextViewText(R.id.file_size, Utility.formatFileSize(fileSize, "0.00"));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.logo_white)
                .setChannelId(NOTIFICATION_CHANNEL_ID)
                .setOnlyAlertOnce(true)
                .setSound(null)
                .setContentIntent(req.progressPI);
        notification = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView = remoteViews;
        }
        notification.contentView = remoteViews;
        // The id is the hash of the app name string, the same id that updateDownloadProgress and
        // cancelNotification use, so only one progress notification exists at a time.
        nm.notify(getString(R.string.app_name).hashCode(), notification);
    }

    /**
     * Does nothing unless a notification was built. Clearing both fields makes the next
     * initDownloadProgress build a fresh layout.
     */
    private void cancelNotification() {
        if (null != notification) {
            NotificationManagerCompat.from(this).cancel(getString(R.string.app_name).hashCode());
            notification = null;
            remoteViews = null;
        }
    }

    /**
     * Minimum time in milliseconds between progress posts and notification refreshes in the
     * download loop.
     */
    private static final int DOWNLOAD_MSG_INTERVAL = 400;

    /**
     * percent is a fraction from 0 to 1; fileSize and downloadedSize count only this transfer's
     * bytes, and interval is the milliseconds since it began. Example: 2,048,000 of 10,240,000
     * bytes after 2,000 ms gives a speed of 1,024,000 bytes/s and 8,192,000 / 1,024,000 + 0.5 =
     * 8.5, which shows as 剩余8秒, 1000.00K/s and 20.0%.
     */
    private void updateDownloadProgress(float percent, long fileSize, long downloadedSize, long interval) {
        if (null == notification || null == remoteViews) {
            return;
        }
        percent *= 100;
        // The int cast truncates, so 0.999 shows as 99 on the bar but as 99.9% in the text.
        remoteViews.setProgressBar(R.id.progress, 100, ((int) percent), false);
        remoteViews.setTextViewText(R.id.progress_text, String.format(Locale.CHINA, "%.1f", percent) + "%");
        double speed = downloadedSize * 1000.0 / interval;
        // Adding 0.5 rounds to the nearest second. On the reset call all sizes are 0, so 0 / 0.0
        // is NaN and the int cast yields 0 seconds.
        int remainTime = (int) ((fileSize - downloadedSize) / speed + 0.5);
        StringBuilder status = new StringBuilder();
        status.append("剩余");
        // Above 60 seconds the time is shown in whole minutes, truncated; 125 seconds shows as
        // 2分钟.
        if (remainTime > 60) {
            status.append((remainTime / 60)).append("分钟");
        } else {
            status.append((remainTime)).append("秒");
        }
        status.append(" ").append("下载速度：");
        // Units step by 1024: below 1024 the speed is whole bytes per second, then K, M and G with
        // two decimals.
        if (speed < 1024) {
            status.append((int) speed).append("bytes/s");
        } else if (speed < 1024 * 1024) {
            status.append(String.format(Locale.getDefault(), "%.2f", speed / 1024)).append("K/s");
        } else if (speed < 1024 * 1024 * 1024) {
            status.append(String.format(Locale.getDefault(), "%.2f", speed / 1024 / 1024)).append("M/s");
        } else {
            status.append(String.format(Locale.getDefault(), "%.2f", speed / 1024 / 1024 / 1024)).append("G/s");
        }

        remoteViews.setTextViewText(R.id.status, status);

        NotificationManagerCompat.from(this).notify(getString(R.string.app_name).hashCode(), notification);
    }

    private void checkForUpdate() {
        JZApp.getJzNetApi().getDataAboutUs()
                .subscribe(new Consumer<NetRes<AboutUsData>>() {
                    @Override
                    public void accept(NetRes<AboutUsData> res) throws Exception {
                        // A non-ok response is only logged, and no preferences change.
                        if (!res.isResOk()) {
                            log.e("get Update data failed!->" + res);
                            return;
                        }
                        dealUpdate(res.getResult());
                    }
                });

        // A separate request for the current user whose result this method does not use.
        String userId = JZApp.getCurrentUser().getUserId();
        APIServiceManager.getInstance().getUserChargeService().getUcFirstClientDate(this, userId).subscribe();
    }

    private void loadStartData() {
        // The counter starts at 1, is sent with the start-up request, and is incremented only
        // after a successful result has been saved, so a failed attempt sends the same number
        // again.
        final int number = PreferenceUtil.getSpInt(this, "SP_SHOW_AD_NUMBER", 1);

        JZApp.getJzNetApi().appStartUp(String.valueOf(number))
                .subscribe(new Consumer<NetRes<StartData>>() {
                    @Override
                    public void accept(NetRes<StartData> res) throws Exception {
                        if (res.isResOk() && res.getResult() != null) {
                            saveStartRes(res.getResult());
                            PreferenceUtil.setSpInt(getApplicationContext(), "SP_SHOW_AD_NUMBER", number + 1);
                        } else {
                            log.e("get start data failed!->" + res.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("get start data failed!->" + throwable);
                    }
                });
    }

    /**
     * 处理升级
     *
     * @param aboutUsData 新版本信息
     */
    private void dealUpdate(AboutUsData aboutUsData) {
        //更新电话
        PreferenceUtil.setSpData(getApplicationContext(), "telephone", aboutUsData.getTelephone());
        // These values are stored before any version check, so they refresh even when no update is
        // available.
        PreferenceUtil.setSpInt(getApplicationContext(), "SP_ANNUAL_BILL", aboutUsData.getAnnualBill());
        //公司名称
        PreferenceUtil.setSpData(getApplicationContext(), "SP_COMPANY_NAME", aboutUsData.getCompanyName());
        PreferenceUtil.setSpInt(getApplicationContext(), "SP_RELEASED", aboutUsData.getReleased());

        AboutUsData.App app = aboutUsData.getApp();

        // An update is offered only when Utility.compareVersion ranks the server version above the
        // fixed 5.1.5; a missing app block skips the rest.
        boolean download = app != null && Utility.compareVersion(app.getAnum(), "5.1.5") > 0;
        if (download) {
            // Type "1" is the forced path: the update details are persisted under the forceUpdate
            // keys, and the prompt activity opens immediately only when the app is in the
            // foreground.
            if ("1".equals(app.getType())) {
                PreferenceUtil.setSpBoolean(JZApp.getAppContext(), "forceUpdate", true);
                PreferenceUtil.setSpData(JZApp.getAppContext(), "forceUpdateUrl", app.getUrl());
                PreferenceUtil.setSpData(JZApp.getAppContext(), "forceUpdateMsg", app.getContent());
                PreferenceUtil.setSpData(JZApp.getAppContext(), "forceUpdateVer", app.getAnum());


                // 判断app是否在前台
                boolean appForeground = AppForegroundChecker.isAppForeground();
                if (appForeground) {
                    Intent intent = NotifyUpdateApkActivity.startDownload(this, app.getAnum(), app.getContent(), app.getUrl(), true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                // Any other type clears the forceUpdate keys and then chooses between an install
                // prompt, a download prompt and a silent download.
                PreferenceUtil.setSpBoolean(JZApp.getAppContext(), "forceUpdate", false);
                PreferenceUtil.setSpData(JZApp.getAppContext(), "forceUpdateUrl", "");
                PreferenceUtil.setSpData(JZApp.getAppContext(), "forceUpdateMsg", "");
                PreferenceUtil.setSpData(JZApp.getAppContext(), "forceUpdateVer", "");

                // The package is looked for in the apk folder of the external cache, where
                // downloadAndShowApk saves it.
                File apkFolder = new File(getExternalCacheDir(), "apk");
                File apkFile = new File(apkFolder, getDownloadFileNameByUrl(app.getUrl()));
                boolean downloaded = apkFile.exists() && apkFile.isFile();
                boolean isForeground = AppForegroundChecker.isAppForeground();

                if (isForeground) {
                    if (downloaded) {
                        Intent intent = NotifyUpdateApkActivity.startInstall(this, app.getAnum(), app.getContent(), apkFile.getAbsolutePath());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        Intent intent = NotifyUpdateApkActivity.startDownload(this, app.getAnum(), app.getContent(), app.getUrl(), false);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    // In the background the package is fetched only when it is not already present
                    // and Wi-Fi is connected. It is fetched through a new
                    // ACTION_DOWNLOAD_UPDATE_FORCE job, not inline.
                    if (!downloaded && Utility.isWifiConnected(this)) {
                        downloadNewApk(this, app.getAnum(), app.getContent(), app.getUrl());
                    }
                }
            }
        }
    }

    /**
     * Merges fresh start data into startCache/start_cache.json. It reads the old cache (or starts
     * empty), copies in the new adverts, downloads their images into startCache, records the local
     * paths, picks the next advert name, and then rewrites the whole file. Each download runs
     * synchronously on this worker thread.
     */
    private void saveStartRes(StartData startData) {
        if (startData.getAMapKey() != null) {
            // Copying into a set collapses duplicate keys and drops their order.
            Set<String> keys = new HashSet<>(startData.getAMapKey());
            PreferenceUtil.setSpSet(getApplicationContext(), "SP_AMAP_WEB_KEYS", keys);
        }
        StartData.Invitation invitation = startData.getInvitation();
        if (invitation != null) {
            PreferenceUtil.setSpData(getApplicationContext(), "SP_INVITATION_STATE", invitation.getState() + "");
            PreferenceUtil.setSpData(getApplicationContext(), "SP_INVITATION_URL", invitation.getUrl());
        } else {
            PreferenceUtil.setSpData(getApplicationContext(), "SP_INVITATION_STATE", null);
            PreferenceUtil.setSpData(getApplicationContext(), "SP_INVITATION_URL", null);
        }

        File cacheFile = new File(getCacheDir(), "startCache/start_cache.json");
        StartData localStartData;
        if (cacheFile.exists()) {
            FileInputStream fis = null;
            try {
                // An empty file, such as one made by createNewFile on an earlier run, is treated
                // as empty data instead of being parsed.
                if (cacheFile.length() == 0) {
                    localStartData = new StartData();
                } else {
                    fis = new FileInputStream(cacheFile);
                    byte[] bytes = Utility.readBytesFromStream(fis);
                    localStartData = JsonIterator.deserialize(JZApp.getJsoniterConfig(), bytes, StartData.class);
                }
            } catch (FileNotFoundException e) {
                // A missing file aborts the whole save, whereas a read failure falls back to empty
                // data and the cache is later overwritten.
                e.printStackTrace();
                log.e("file not found", e);
                return;
            } catch (IOException e) {
                e.printStackTrace();
                log.e("deserialize cache data failed->", e);
                localStartData = new StartData();
            } finally {
                Utility.closeSilent(fis);
            }
        } else {
            // First run: create the directory and an empty cache file. If creation fails, nothing
            // is saved.
            localStartData = new StartData();
            try {
                File dir = new File(getCacheDir(), "startCache");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                cacheFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                log.e("createNewFile failed->", e);
                return;
            }
        }

        // 处理其他广告服务数据
        localStartData.setOtherAdverts(startData.getOtherAdverts());

        // 优氪鱼广告服务处理
        StartData.YofishAdverts yofishAdverts = startData.getYofishAdverts();
        if (yofishAdverts != null) {
            // 仅在文件位置不为空时，处理文件下载工作
            String fileLocation = yofishAdverts.getFileLocation();
            // deleteCacheFile removes both the old file and its _ tag file, so the new download
            // sends no conditional headers and is fetched in full.
            if (!TextUtils.isEmpty(fileLocation)) {
                // 删除旧的缓存文件
                if (localStartData.getYofishAdverts() != null) {
                    deleteCacheFile(localStartData.getYofishAdverts().getCacheFilePath());
                }

                // 下载文件到缓存目录
                int type = yofishAdverts.getType();
                String fillUrl = Utility.fillUrl(fileLocation);
                if (type == 0) { // 图片需要增加分辨率参数
                    fillUrl = imgConcatPixel(fillUrl);
                }
                // The request keeps the defaults of callEbus true and no progress, so completion
                // is posted on the bus but no notification is shown.
                Request downloadReq = new Request(fillUrl);
                downloadReq.dir = new File(getCacheDir(), "startCache");
                File downloadFile = downloadFile(downloadReq);
                // When downloadFile returns null, the advert is still stored, just without a cache
                // path.
                if (downloadFile != null && downloadFile.exists()) {
                    // 调整图片到屏幕大小
                    setImgToScreenSize(downloadFile);
                    yofishAdverts.setCacheFilePath(downloadFile.getAbsolutePath());
                }
            }
            // The new block replaces the cached one even when its file location is empty.
            localStartData.setYofishAdverts(yofishAdverts);
        }

        // 背景图处理
        StartData.YofishWord yofishWord = startData.getYofishWord();
        if (yofishWord != null) {
            String imgUrl = yofishWord.getBgImg();
            if (!TextUtils.isEmpty(imgUrl)) {
                // 删除旧的缓存文件
                if (localStartData.getYofishWord() != null) {
                    deleteCacheFile(localStartData.getYofishWord().getCacheBgImgPath());
                }

                // Unlike type 0 adverts, the background image url gets no screen-size suffix.
                Request downloadReq = new Request(Utility.fillUrl(imgUrl));
                downloadReq.dir = new File(getCacheDir(), "startCache");
                File imgFile = downloadFile(downloadReq);
                if (imgFile != null && imgFile.exists()) {
                    setImgToScreenSize(imgFile);
                    yofishWord.setCacheBgImgPath(imgFile.getAbsolutePath());
                }
            }
            localStartData.setYofishWord(yofishWord);
        }

        // The advert name is chosen from the merged list before the file is written.
        checkSaveShowNextAdName(localStartData.getOtherAdverts());
        //写入文件
        FileOutputStream fos = null;
        try {
            // false truncates the file, so the JSON replaces the old content instead of being
            // appended.
            fos = new FileOutputStream(cacheFile, false);
            JsonStream.serialize(localStartData, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            Utility.closeSilent(fos);
        }
    }

    /**
     * Makes a weighted random choice of one advert with display 1 and stores its name under
     * SP_SHOW_AD_NAME. Weights below 1 are read as fractions and scaled to percents. Example:
     * weights 0.3 and 70 become 30 and 70, so the sum is 100 and random falls in 0..99; 0..29
     * picks the first and 30..99 the second. A null list, a zero sum or no match stores an empty
     * name.
     */
    private void checkSaveShowNextAdName(List<StartData.OtherAdverts> result) {
        if (result == null) {
            PreferenceUtil.setSpData(this, "SP_SHOW_AD_NAME", "");
        } else {
            int percentSum = 0;
            for (StartData.OtherAdverts adverts : result) {
                if (adverts.getDisplay() == 1) {
                    double percent = adverts.getPercent();
                    if (percent < 1) {
                        percent *= 100;
                    }
                    percentSum += percent;
                }
            }

            StartData.OtherAdverts real = null;
            if (percentSum > 0) {
                // nextInt needs a positive bound, which the percentSum > 0 check guarantees.
                int random = new Random().nextInt(percentSum);
                int percentTempSum = 0;
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    StartData.OtherAdverts advert = result.get(i);
                    if (advert.getDisplay() != 1) {
                        continue;
                    }
                    double percent = advert.getPercent();
                    if (percent < 1) {
                        percent *= 100;
                    }
                    // Each displayed advert owns the half-open range from the running total up to
                    // the running total plus its weight.
                    if (percentTempSum <= random && random < percentTempSum + percent) {
                        real = advert;
                        break;
                    }
                    percentTempSum += percent;
                }
            }
            if (real != null) {
                PreferenceUtil.setSpData(this, "SP_SHOW_AD_NAME", real.getName());
            } else {
                PreferenceUtil.setSpData(this, "SP_SHOW_AD_NAME", "");
            }
        }
    }

    /**
     * Deletes a cached file and its sibling ending in _, where saveLastTag keeps that file's ETag
     * and Last-Modified values. An empty path does nothing.
     */
    private void deleteCacheFile(String oldPath) {
        if (!TextUtils.isEmpty(oldPath)) {
            File oldFile = new File(oldPath);
            if (oldFile.exists()) {
                oldFile.delete();
            }
            oldPath += "_";
            File oldTmp = new File(oldPath);
            if (oldTmp.exists()) {
                oldTmp.delete();
            }
        }
    }

    /**
     * 为图片路径设置分辨率
     *
     * @param urlPath 图片路径
     * @return 叠加清晰度后的路径
     */
    private String imgConcatPixel(String urlPath) {
        // Example: with screen string S, .../bg.jpg becomes .../bg_S.jpg. A url with no dot at all
        // is returned as fillUrl left it.
        String screenSize = Utility.getScreenPixels();
        urlPath = Utility.fillUrl(urlPath);
        int lastPointIndex = urlPath.lastIndexOf(".");
        if (lastPointIndex == -1 || lastPointIndex >= urlPath.length()) {
            return urlPath;
        }
        return urlPath.substring(0, lastPointIndex) + "_" + screenSize + urlPath.substring(lastPointIndex);
    }

    /**
     * 下载完成lottie动画文件处理：解压缩->保存动画文件路径
     *
     * @param lottieZip 下载下来的lottie json 文件压缩包
     */
    private void onDownloadLottieZip(File lottieZip) {
        // Replaces the contents of files/lottie with the zip's entries and stores the file URI of
        // the first .json entry in listing order under SP_START_BG1. A null or missing zip does
        // nothing.
        if (lottieZip == null || !lottieZip.exists()) {
            return;
        }

        File targetDir = new File(getFilesDir(), "lottie");
        if (!targetDir.exists() || !targetDir.isDirectory()) {
            targetDir.mkdirs();
        }

        // Clearing old files first stops a stale animation from being picked as the .json entry.
        for (File item : targetDir.listFiles()) {
            item.delete();
        }

        try {
            ZipUtil.unZipFile(lottieZip, targetDir);
            File jsonAnim = null;
            for (File item : targetDir.listFiles()) {
                if (item.getName().endsWith(".json")) {
                    jsonAnim = item;
                    break;
                }
            }
            if (jsonAnim != null) {
                PreferenceUtil.setSpData(JZApp.getAppContext(), "SP_START_BG1", Uri.fromFile(jsonAnim).toString());
            }
            // The zip is deleted only after a successful unzip; on IOException it stays and the
            // error is logged.
            lottieZip.delete();
        } catch (IOException e) {
            log.e("unzip lottie anim failed!", e);
        }
    }

    /**
     * Downscales an image in place when it is much larger than the screen. A bounds-only decode
     * reads the image size; the larger of the height and width ratios is truncated and then raised
     * by one when its fraction is at least 0.3; and a result above 1 re-decodes with that
     * inSampleSize and overwrites the file. Example: 2160x3840 on a 1080x1920 screen gives 2.0, so
     * s=2; a ratio of 1.2 gives s=1 and the file is left alone. Any exception returns false.
     */
    private boolean setImgToScreenSize(File imgFile) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
            int imgWidth = options.outWidth;
            int imgHeight = options.outHeight;

            DisplayMetrics dm = getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // When the navigation bar is showing, its height is added so the comparison uses the
            // screen height including the bar.
            if (Utility.checkDeviceHasNavigationBar(getApplication()) && Utility.isNavigationBarShow(BaseActivity.getTopActivity())) {
                int navigationBarHeight = Utility.getNavigationBarHeight(getApplication());
                screenHeight += navigationBarHeight;
            }

            float calculate = Math.max(((float) imgHeight) / screenHeight, ((float) imgWidth) / screenWidth);
            int s = (int) calculate;
            if (calculate - s >= 0.3f) {
                s += 1;
            }
            if (s > 1) {
                options.inSampleSize = s;
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(imgFile);
                    // The file keeps its name but now holds JPEG data at quality 100.
                    return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                } finally {
                    Utility.closeSilent(fos);
                }
            }
            return true;
        } catch (Exception e) {
            log.e("setImgToScreenSize failed!", e);
            return false;
        }
    }

    /**
     * 下载文件并提醒用户安装
     *
     * @param url
     */
    private void downloadAndShowApk(String url, String version, String desc, boolean force) {
        // Downloads the package into the apk folder of the external cache with a progress
        // notification. In the foreground it stores the path under SP_DOWNLOAD_APK_PATH and
        // installs at once; otherwise it posts an install notification. Any exception is logged
        // and swallowed.
        try {
            String fileShowName = url;
            // The display name uses the same last-segment rule as initDownloadProgress.
            int indexOfLast = url.lastIndexOf("/");
            if (indexOfLast != -1 && indexOfLast < url.length() - 1) {
                fileShowName = url.substring(indexOfLast + 1);
            }
            File apk = downloadFile(new Request(url).dir(new File(getExternalCacheDir(), "apk"))
                    .showProgress(true).fileShowName(fileShowName));
            if (apk != null && apk.isFile()) {
                //当app处于前台时
                if (AppForegroundChecker.isAppForeground()) {
                    PreferenceUtil.setSpData(this, "SP_DOWNLOAD_APK_PATH", apk.getAbsolutePath());
                    Utility.installApk(getApplicationContext(), apk);
                } else {
                    sendNotificationUpdate(apk, desc, force);
                }
            }
        } catch (Exception e) {
            log.e("downloadAndShowApk failed!", e);
        }
    }

    private void sendNotificationUpdate(File apkFile, String desc, boolean force) {
        // Hints that are not forced are limited to one per calendar day by comparing today's
        // yyyy-MM-dd string with SP_KEY_UPDATE_HINT_TIME. Forced calls always post and still
        // record the date.
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        //非强制更新 每天只提醒一次
        if (!force && time.equals(PreferenceUtil.getSpData(this, "SP_KEY_UPDATE_HINT_TIME"))) {
            return;
        }

        // 记录时间
        PreferenceUtil.setSpData(this, "SP_KEY_UPDATE_HINT_TIME", time);

        //下载完成提示升级
        try {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0需要一个provider，否则出错
                // The authority is the package name plus .fileprovider, and the read-grant flag
                // lets the installer open the content URI.
                installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                PendingIntent pi = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
                Notification builder = Utility.getNotification(this, pi, "已准备好安装包,点击安装", desc);
                // The tag is the package path and the id is 1, so repeated notifications for the
                // same file replace one another.
                NotificationManagerCompat.from(this).notify(apkFile.getPath(), 1, builder);
            } else {//7.0以下的系统使用文件Uri即可
                installIntent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pi = PendingIntent.getActivity(this, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
                Notification builder = Utility.getNotification(this, pi, "已准备好安装包,点击安装", desc);
                NotificationManagerCompat.from(this).notify(apkFile.getPath(), 1, builder);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 该url地址所在文件的文件名 。文件名以URL的MD5值开头
     *
     * @param url 文件网络路径
     * @return 文件名
     */
    public static String getDownloadFileNameByUrl(String url) {
        // Example: for a url U ending in /app.apk, the name is the Utility.getMd5 hash of U after
        // fillUrl, then _app.apk. A url ending in / or without a slash gives just the hash. The
        // hash prefix keeps urls that share a last segment from colliding.
        url = Utility.fillUrl(url);
        String fileName;
        int indexOfLast = url.lastIndexOf("/");
        if (indexOfLast == -1 || indexOfLast >= url.length() - 1) {
            fileName = Utility.getMd5(url, false);
        } else {
            fileName = Utility.getMd5(url, false) + "_" + url.substring(indexOfLast + 1);
        }
        return fileName;
    }

    /**
     * 获取默认的文件下载目录，默认优先为/Android/data/包名/cache,当没有外部存储时为数据存储的缓存目录
     *
     * @param context context
     * @return 文件目录
     */
    public static File getDefaultDownloadDir(Context context) {
        // Falls back to the internal cache when the external cache is null or does not exist on
        // disk.
        File dir = context.getExternalCacheDir();
        if (null == dir || !dir.exists()) {
            dir = context.getCacheDir();
        }
        return dir;
    }

    /**
     * 启动下载
     *
     * @param req 下载请求
     * @return 下载完成的文件，失败时为null
     */
    private File downloadFile(Request req) {
        // A new client is built for each download. Connecting fails after 10 seconds, while the
        // ten-minute read and write timeouts allow slow transfers of large files.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS)//设置连接超时
                .readTimeout(10, TimeUnit.MINUTES)//设置读超时
                .writeTimeout(10, TimeUnit.MINUTES)
                .build();

        // The target is the finished file, target.tmp holds partial data, and the sibling target_
        // holds the last ETag and Last-Modified. start2 is the number of bytes already in the .tmp
        // (0 when it is absent) and becomes the Range start.
        String url = Utility.fillUrl(req.url);
        File downloadDir = req.dir;
        if (null == downloadDir) {
            downloadDir = getDefaultDownloadDir(this);
        }

        File targetFile = new File(downloadDir, getDownloadFileNameByUrl(url));
        boolean exists = targetFile.exists() && targetFile.isFile();
        File tmpFile = new File(targetFile.getAbsolutePath() + ".tmp");
        long start2 = tmpFile.length();
        InputStream bis = null;
        FileOutputStream fos = null;
        Response res = null;
        try {
            String[] tag = getLastTag(targetFile);
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

            // Headers are added only when a tag file exists, so without one no Range is sent and
            // any .tmp is rewritten from the start. With a finished target, If-None-Match and
            // If-Modified-Since allow a 304. Without one, If-Range, which prefers the ETag over
            // the date, makes the server send the whole file when the resource has changed.
            if (tag != null) {
                try {
                    if (exists) {
                        if (!TextUtils.isEmpty(tag[0])) {
                            builder.header("If-None-Match", tag[0]);
                        }
                        if (!TextUtils.isEmpty(tag[1])) {
                            builder.header("If-Modified-Since", tag[1]);
                        }
                    }
                    builder.header("Range", "bytes=" + start2 + "-");
                    if (!exists && (!TextUtils.isEmpty(tag[0]) || !TextUtils.isEmpty(tag[1]))) {
                        builder.header("If-Range", TextUtils.isEmpty(tag[0]) ? tag[1] : tag[0]);
                    }
                } catch (Exception e) {
                }
            }

            // FORCE_NETWORK bypasses OkHttp's cache so that the conditional and range headers
            // reach the server.
            res = client.newCall(
                    builder.get().url(url).cacheControl(CacheControl.FORCE_NETWORK).build()).execute();
            // Any 2xx code is accepted: 206 continues the .tmp, and any other success code carries
            // the whole file.
            if (res.isSuccessful()) {
                bis = res.body().byteStream();
            } else {
                //请求的范围不符合
                if (res.code() == 416) {
                    //删除tmp文件后重新下载
                    if (tmpFile.delete()) {
                        // 416 means the Range start does not fit the current file. Deleting the
                        // .tmp lets the recursive retry fetch from 0; if the delete fails,
                        // returning null prevents endless retries.
                        return downloadFile(req);
                    }
                    return null;
                } else if (res.code() == 304 && exists) {
                    log.v("文件未改变，不下载->(%s)", url);
                    if (req.isCallEbus()) {
                        JZApp.getEBus().post(new DownloadStatus(req, 1, 1));
                    }
                    if (null != req.doAfterDownload) {
                        req.doAfterDownload.afterDownload(targetFile);
                    }
                    return targetFile;
                }
                throw new RuntimeException("unknown response code->" + res.code());
            }

            // For 206, Content-Length is only the remaining part. Example: 3,000 bytes already in
            // the .tmp and a 206 with Content-Length 7,000 give totalLenWithStart2 = 10,000.
            // Without the header, half of Long.MAX_VALUE leaves room to add start2 without
            // overflow, and hasLen stays false.
            boolean range = res.code() == 206;
            long totalLen;
            boolean hasLen = false;
            if (TextUtils.isEmpty(res.header("Content-Length"))) {
                totalLen = Long.MAX_VALUE / 2;
            } else {
                totalLen = Long.valueOf(res.header("Content-Length"));
                hasLen = true;
            }

            long totalLenWithStart2 = range ? start2 + totalLen : totalLen;

            // Tags are saved from each successful response before the body is read, so an
            // interrupted transfer can resume with If-Range. A response with neither header
            // deletes the tag file.
            saveLastTag(targetFile, res.header("ETag"), res.header("Last-Modified"));

            if (!hasLen) {
                log.v("下载文件->%s,大小:未知", url);
            } else {
                log.v("下载文件->%s,大小:%s(%s),支持断点续传%b", url, Utility.formatFileSize(totalLen, "0.00"),
                        Utility.formatFileSize(totalLenWithStart2, "0.00"), range);
            }

            // Makes sure the parent directory exists. The file is appended to only for a 206;
            // otherwise the .tmp is overwritten from the start.
            if (tmpFile.exists() || tmpFile.getParentFile().exists() || tmpFile.getParentFile().mkdirs()) {
                fos = new FileOutputStream(tmpFile, range);
            } else {
                log.e("下载文件无法创建相关文件夹！");
                return null;
            }

            // Counting from start2 makes the progress fraction include the bytes already on disk.
            long transLen = start2;

            // The notification is set up only when the total length is known.
            if (hasLen) {
                initDownloadProgress(req, totalLenWithStart2);
            }

            byte[] buffer = new byte[4096];
            int byteRead;
            long startTime = System.currentTimeMillis();
            long lastCheckTime = startTime;
            while ((byteRead = bis.read(buffer, 0, 4096)) != -1) {
                fos.write(buffer, 0, byteRead);
                transLen += byteRead;
                float progress = 0;
                if (hasLen) {
                    progress = (float) transLen / totalLenWithStart2;
                }

                // Checked after each chunk is written, so a pause keeps everything read so far in
                // the .tmp for a later Range request.
                if (req.pause) {
                    JZApp.getEBus().post(new DownloadStatus(req, 3, progress));
                    break;
                }

                long cur = System.currentTimeMillis();
                // Limits progress posts and notification refreshes to one per
                // DOWNLOAD_MSG_INTERVAL.
                if (cur - lastCheckTime < DOWNLOAD_MSG_INTERVAL) {
                    continue;
                }


                // Speed and remaining time count only this transfer's bytes and time, not the
                // resumed start2 bytes.
                if (hasLen) {
                    if (notification != null)
                        updateDownloadProgress(progress, totalLenWithStart2 - start2, transLen - start2, cur - startTime);
                }
                JZApp.getEBus().post(new DownloadStatus(req, 0, progress));
                lastCheckTime = cur;
            }
            fos.flush();
            // With a known length the .tmp must reach exactly the full size; without one, the loop
            // must have ended without a pause. A short or paused download falls through to return
            // null, and its .tmp is kept for resuming.
            if (tmpFile.exists() && (hasLen ? tmpFile.length() == totalLenWithStart2 : !req.pause)) {
                boolean checkFile = null == req.checkFile || req.checkFile.checkFile(tmpFile);
                if (checkFile) {
                    if (exists) {
                        // If the old target cannot be deleted now, it is scheduled for deletion
                        // when the VM exits.
                        if (!targetFile.delete()) {
                            targetFile.deleteOnExit();
                        }
                    }
                    // If the rename fails, the .tmp itself is reported and returned as the result.
                    if (!tmpFile.renameTo(targetFile)) {
                        targetFile = tmpFile;
                    }

                    if (req.isCallEbus()) {
                        JZApp.getEBus().post(new DownloadStatus(req, 1, 1));
                    }
                    if (null != req.doAfterDownload) {
                        req.doAfterDownload.afterDownload(targetFile);
                    }
                    log.d("文件下载完成，大小%s, url=%s", Utility.formatFileSize(targetFile.length(), "0.00"), url);
                    return targetFile;
                } else {
                    // A failed check posts status 2 and leaves the .tmp in place.
                    JZApp.getEBus().post(new DownloadStatus(req, 2, 1));
                    log.e("下载文件校验失败！%s", url);
                }
            }
            return null;
        } catch (Exception e) {
            //下载出错 通知上游
            JZApp.getEBus().post(new DownloadStatus(req, 2, 1));
            new LogUtil().e("download file failed, url->" + url, e);
            return null;
        } finally {
            // The progress notification is removed after every outcome, including success and the
            // 304 early return.
            if (null != notification)
                cancelNotification();
            Utility.closeSilent(bis);
            Utility.closeSilent(fos);
            Utility.closeSilent(res);
        }
    }

    /**
     * Reads the two lines that saveLastTag wrote, ETag first and then Last-Modified; a missing
     * line reads as null. Returns null when the file is absent or cannot be read.
     */
    private String[] getLastTag(File targetFile) {
        FileReader fr = null;
        try {
            File tmp = new File(targetFile.getAbsolutePath() + "_");
            if (tmp.exists()) {
                fr = new FileReader(tmp);
                BufferedReader br = new BufferedReader(fr);
                return new String[]{br.readLine(), br.readLine()};
            } else {
                return null;
            }
        } catch (Exception e) {
            log.e("read tmp file tag failed!");
            return null;
        } finally {
            Utility.closeSilent(fr);
        }
    }

    /**
     * Overwrites the tag file with ETag and Last-Modified on separate lines, writing empty strings
     * for null values. When both are empty, the file is deleted and the result of the delete is
     * returned. The buffer is flushed before the FileWriter is closed, so the text reaches the
     * file.
     */
    private boolean saveLastTag(File targetFile, String etag, String mod) {
        BufferedWriter bw = null;
        FileWriter fileWriter = null;
        try {
            File tmp = new File(targetFile.getAbsolutePath() + "_");
            if (TextUtils.isEmpty(etag) && TextUtils.isEmpty(mod)) {
                return tmp.delete();
            }
            fileWriter = new FileWriter(tmp, false);
            bw = new BufferedWriter(fileWriter);
            bw.write(etag == null ? "" : etag);
            bw.write('\n');
            bw.write(mod == null ? "" : mod);
            bw.flush();
            return true;
        } catch (Exception e) {
            log.e("read tmp file tag failed!");
            return false;
        } finally {
            Utility.closeSilent(fileWriter);
        }
    }
}
