/*
 * Runs three kinds of background work for the current user: a daily sign-in, a watering request,
 * and uploading a zipped copy of the app database. Each static start method builds an Intent with
 * an action, plus two string extras for uploads, and queues it under one job ID; onHandleWork then
 * dispatches on the action. Sign-in and watering both go through setUserSignIn, which calls the
 * API, rewrites the tree image URL, saves the result, refreshes the in-memory user extras, posts
 * an update event and queues an image download. Uploads copy jz.db to bak.db when no usable file
 * is given, zip it, send it as a multipart request, and delete the local copies on success.
 */
package com.lormevio.accounting.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app._SafeJobIntentService;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.GifLoadOkEvent;
import com.lormevio.accounting.busEvents.UploadLogEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.SignResultData;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.ZipUtil;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SignatureService extends _SafeJobIntentService {
    /**
     * Every action of this service is queued under this same ID.
     */
    public static final int JOB_ID = 1203345367;
    private static final String ACTION_SIGNATURE = "ACTION_SIGNATURE";
    private static final String ACTION_WATERING = "ACTION_WATERING";
    private static final String ACTION_UPLOAD_LOG = "ACTION_UPLOAD_LOG";
    private static final String PARAM_TODAY = "today";
    private static final String PARAM_USER_ID = "cuserid";
    private static final String PARAM_ERROR_MSG = "PARAM_ERROR_MSG";
    private static final String PARAM_DB_FILE = "PARAM_DB_FILE";
    /**
     * Name of the database copy in the databases directory. uploadLog builds the zip path by
     * swapping this name for "bak.zip", and checkBackupDbFileUpload looks for a leftover copy
     * under it.
     */
    static final String BAK_DB_FILE = "bak.db";

    private LogUtil log = new LogUtil("SignatureService");


    /**
     * Handled as setUserSignIn with mean "1", and only for registered users.
     */
    public static void startWatering(Context context) {
        Intent intent = new Intent(context, SignatureService.class);
        intent.setAction(ACTION_WATERING);
        enqueueWork(context, intent);
    }


    /**
     * Handled as setUserSignIn with mean "0", and only for registered users.
     */
    public static void startSignature(Context context) {
        Intent intent = new Intent(context, SignatureService.class);
        intent.setAction(ACTION_SIGNATURE);
        enqueueWork(context, intent);
    }


    /**
     * errorMsg becomes the upload description, falling back to "upload in setup" when empty. If
     * dbFile is empty or does not name an existing file, uploadLog copies jz.db itself. An empty
     * dbFile also sends type "1" instead of "3".
     */
    public static void startUploadLog(Context context, String errorMsg, String dbFile) {
        Intent intent = new Intent(context, SignatureService.class);
        intent.setAction(ACTION_UPLOAD_LOG);
        intent.putExtra(PARAM_ERROR_MSG, errorMsg);
        intent.putExtra(PARAM_DB_FILE, dbFile);
        enqueueWork(context, intent);
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SignatureService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // An action matching none of the three branches is ignored.
        if (ACTION_SIGNATURE.equals(intent.getAction())) {
            User user = JZApp.getCurrentUser();
            if (user.isUserRegistered()) {
                setUserSignIn(user, "0");
            }
        } else if (ACTION_UPLOAD_LOG.equals(intent.getAction())) {
            Log.e("SignatureService ", "onHandleWork: 数据库上传");
            // Runs synchronously on the worker thread. The boolean result is posted on the event
            // bus with an empty message.
            boolean resp = uploadLog(intent.getStringExtra(PARAM_ERROR_MSG), intent.getStringExtra(PARAM_DB_FILE));
            JZApp.getEBus().post(new UploadLogEvent(resp,""));
        } else if (ACTION_WATERING.equals(intent.getAction())) {
            User user = JZApp.getCurrentUser();
            if (user.isUserRegistered()) {
                setUserSignIn(user, "1");
            }
        }
    }

    /**
     * Chains the sign-in call, a URL rewrite plus database update, and an update of the in-memory
     * user. The AtomicReference carries the sign result from the flatMap step to the success
     * consumer, which only receives the update count. Any exception along the chain reaches the
     * error consumer and is only logged.
     */
    private void setUserSignIn(final User user, String mean) {
        final AtomicReference<SignResultData> userTree = new AtomicReference<>();
        // The user ID is captured before the request so the success consumer can check that the
        // same user is still current.
        final String userId = user.getUserId();
        JZApp.getJzNetApi()
                .signIn(userId, mean, String.valueOf(1))
                .map(new Function<NetRes<SignResultData>, SignResultData>() {
                    @Override
                    public SignResultData apply(NetRes<SignResultData> netRes) {
                        // Code 2 is accepted the same as an OK response. Every other code throws,
                        // which routes the chain to the error consumer.
                        if (netRes.isResOk() || netRes.getCode() == 2) {
                            return netRes.getResult();
                        } else {
                            throw new RuntimeException("signIn failed!" + netRes);
                        }
                    }
                })
                .flatMap(new Function<SignResultData, Single<Integer>>() {
                    @Override
                    public Single<Integer> apply(SignResultData signResultData) {
                        // The screen string is inserted before the last dot. With screen string S,
                        // "img/tree.png" becomes "img/tree_S.png". A URL without a dot is left
                        // unchanged.
                        String phoneInfo = Utility.getScreenPixels();
                        String imgUrl = signResultData.getTreeData().getUserTreeImg();
                        int index = imgUrl.lastIndexOf(".");
                        if (index != -1 && index < imgUrl.length()) {
                            imgUrl = imgUrl.substring(0, index) + "_" + phoneInfo + imgUrl.substring(index);
                            signResultData.getTreeData().setUserTreeImg(imgUrl);
                        }
                        // Stored before the update so that the success consumer can read the same,
                        // already rewritten data.
                        userTree.set(signResultData);
                        return APIServiceManager.getInstance()
                                .getUserExtraService()
                                .updateTreeMsg(SignatureService.this.getApplicationContext(), signResultData);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        SignResultData.TreeData tree = userTree.get().getTreeData();
                        // The extras are copied only when the update count is above zero and the
                        // current user has not changed since the request started. This keeps one
                        // user's tree data out of another user's extras.
                        if (integer > 0 && TextUtils.equals(userId, JZApp.getCurrentUser().getUserId())) {
                            UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                            userExtra.setTreeDays(tree.getSignDays());
                            userExtra.setTreeUrl(tree.getUserTreeImg());
                            userExtra.setTreeTime(tree.getSignTime());
                            userExtra.setUserLevel(userTree.get().getIlevel());
                            userExtra.setTotalDays(userTree.get().getIntegral());
                            userExtra.setUserBeans(userTree.get().getIgod());
                            JZApp.getEBus().post(new UserUpdateEvent(user));

                        }
                        // The download is queued whatever the update count was, using the
                        // rewritten URL.
                        downloadTreeImg(getApplicationContext(), tree.getUserTreeImg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("签到失败", throwable);
                    }
                });
    }

    /**
     * Directory named accountTree under the app's internal files directory, where tree images are
     * downloaded to.
     */
    public static File getTreeImgSaveFileDir(Context context) {
        return new File(context.getFilesDir(), "accountTree");
    }

    /**
     * Returns true when a download was queued, not when it finished. That needs a non-empty URL
     * and a network connection. A URL not starting with "http" gets Config.imgDomain() prefixed.
     * When the download completes, a GifLoadOkEvent is posted.
     */
    public static boolean downloadTreeImg(Context context, String url) {
        if (!TextUtils.isEmpty(url) && Utility.isNetworkConnected(context)) {
            if (!url.startsWith("http")) {
                url = Config.imgDomain() + url;
            }
            DownloadService.Request request = new DownloadService.Request(url);
            request.showProgress(false).dir(getTreeImgSaveFileDir(context));
            request.doAfterDownload(new DownloadService.IAfterDownload() {
                @Override
                public void afterDownload(File zipFile) {
                    JZApp.getEBus().post(new GifLoadOkEvent());
                }
            });
            DownloadService.downloadFile(context, request);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false on any of these: no network, no databases directory, a failed copy, a non-OK
     * response, or any exception. Local files are deleted only after a successful response.
     */
    private boolean uploadLog(String description, String dbLog) {
        try {
            if (!Utility.isNetworkConnected(this)) {
                return false;
            }
            File originDbFile = null;
            if (!TextUtils.isEmpty(dbLog)) {
                originDbFile = new File(dbLog);
            }
            // The databases directory is taken as a sibling of the files directory, inside the
            // same app data folder.
            File dbDir = new File(getFilesDir().getParent() + "/databases/");
            if (!dbDir.exists()) {
                log.e("no dbFile found！");
                return false;
            }
            // Fallback copy: jz.db is copied to bak.db in the same directory whenever the caller's
            // path is missing, does not exist or is not a regular file.
            if (originDbFile == null || !originDbFile.exists() || !originDbFile.isFile()) {
                originDbFile = new File(dbDir, BAK_DB_FILE);
                File userDbFile = new File(dbDir, "jz.db");
                try {
                    copyFile(userDbFile, originDbFile);
                } catch (IOException e) {
                    log.e("copy file failed!", e);
                    return false;
                }
            }

            // For a file at .../databases/bak.db, the zip path becomes .../databases/bak.zip.
            File zipFile = new File(originDbFile.getAbsolutePath().replace(BAK_DB_FILE, "bak.zip"));
            ZipUtil.zipFiles(zipFile, "...", originDbFile);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
            description = TextUtils.isEmpty(description) ? "upload in setup" : description;
            String model = Build.MODEL;
            String version = Build.FINGERPRINT;
            MultipartBody.Part logFile = MultipartBody.Part.createFormData("file", zipFile.getName(), RequestBody.create(MediaType.parse("application/zip"), zipFile));
            // execute() blocks until the response arrives, which is acceptable because
            // onHandleWork runs off the main thread.
            NetRes netRes = JZApp.getJzNetApi()
                    .uploadLog(model, version, time, description,
                            TextUtils.isEmpty(dbLog) ? "1" : "3", logFile)
                    .execute()
                    .body();
            if (!netRes.isResOk()) {
                log.e("upload log file failed! code=%d, desc=%s", netRes.getCode(), netRes.getDesc());
                return false;
            } else {
                log.d("upload log file success");
                Log.e("SignatureService ", "uploadLog: 数据库上传结果  "+netRes.isResOk());
                // If a file cannot be deleted now, it is marked for deletion when the JVM exits.
                if (originDbFile.exists() && !originDbFile.delete()) {
                    originDbFile.deleteOnExit();
                }

                if (zipFile.exists() && !zipFile.delete()) {
                    zipFile.deleteOnExit();
                }
                return true;
            }
        } catch (Exception e) {
            log.e("upload log file failed!", e);
            return false;
        }
    }

    /**
     * Maps the whole source file read-only and writes it to the target in one write call.
     * FileOutputStream truncates an existing target, so old content is replaced. The nested
     * finally blocks close both channels even when mapping or writing throws.
     */
    public static void copyFile(File src, File target) throws IOException {
        if (!target.exists()) {
            target.createNewFile();
        }
        FileChannel inchannel = new FileInputStream(src).getChannel();
        try {
            FileChannel outchannel = new FileOutputStream(target).getChannel();
            try {
                MappedByteBuffer mappedByteBuffer = inchannel.map(FileChannel.MapMode.READ_ONLY, 0, inchannel.size());
                outchannel.write(mappedByteBuffer);
            } finally {
                Utility.closeSilent(outchannel);
            }
        } finally {
            Utility.closeSilent(inchannel);
        }
    }


    /**
     * Copies jz.db to bak.db and queues its upload. Any failure is swallowed, so callers get no
     * signal.
     */
    public static void backupDbFileAndUpload() {
        try {
            File dbDir = new File(JZApp.getAppContext().getFilesDir().getParent() + "/databases/");
            File destDbFile = new File(dbDir, BAK_DB_FILE);
            File userDbFile = new File(dbDir, "jz.db");
            copyFile(userDbFile, destDbFile);
            startUploadLog(JZApp.getAppContext(), null, destDbFile.getAbsolutePath());
        } catch (Exception ignore) {
        }
    }


    /**
     * Re-queues an upload of bak.db when it exists, which is only the case after a copy whose
     * upload did not delete it.
     */
    public static void checkBackupDbFileUpload() {
        File dbDir = new File(JZApp.getAppContext().getFilesDir().getParent() + "/databases/");
        File destDbFile = new File(dbDir, BAK_DB_FILE);
        if (destDbFile.exists() && destDbFile.isFile()) {
            startUploadLog(JZApp.getAppContext(), null, destDbFile.getAbsolutePath());
        }
    }
}
