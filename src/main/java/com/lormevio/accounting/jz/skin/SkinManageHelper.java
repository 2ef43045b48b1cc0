/*
 * Finds where skin files are stored, fetches the skin group list from the network API, and keeps a
 * JSON copy of the response in the app cache directory. The activity gets the list through
 * loadSkinList, an Observable that does the blocking fetch when subscribed.
 * autoCheckAndUpdateDownloadedSkins does the same fetch inline and requests fresh downloads
 * through DownloadService. Both locate files with getSkinSaveDir, whose chosen directory is stored
 * in preferences so later calls reuse it while it still exists.
 */
package com.lormevio.accounting.jz.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lormevio.accounting.data.SkinListData;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.jsoniter.JsonIterator;
import com.jsoniter.output.JsonStream;
import com.jsoniter.spi.TypeLiteral;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.Util;
import retrofit2.Call;

public class SkinManageHelper {

    /**
     * 缓存的皮肤列表的json
     */
    public static final String CACHE_FILE_NAME = "skinList.json";
    /**
     * 皮肤所在文件夹
     */
    private static final String SP_SKIN_SAVE_DIR = "SP_SKIN_SAVE_DIR";
    /**
     * 当前皮肤的版本信息
     */
    private static final String SP_SKIN_VERSION = "SKIN_VERSION";

    private static LogUtil log = new LogUtil("SkinManageHelper");

    /**
     * Returns the package name the system reads from the archive at skinFile, or null when it
     * cannot be read as a package.
     */
    private static String getSkinPackageName(Context context, File skinFile) {
        PackageInfo pkgInfo = context.getPackageManager().getPackageArchiveInfo(skinFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            return pkgInfo.packageName;
        }
        return null;
    }

    /**
     * Uses the stored path only if it is still an existing directory. Otherwise it takes a "skins"
     * folder under the external files directory, creating it if needed, and drops to the internal
     * cache directory if that folder can't be read or written. The directory chosen this way is
     * saved back to preferences.
     */
    public static File getSkinSaveDir(Context context) {
        String spDir = PreferenceUtil.getSpData(context, SP_SKIN_SAVE_DIR);
        File dir;
        if (!TextUtils.isEmpty(spDir)) {
            dir = new File(spDir);
            if (dir.isDirectory() && dir.exists()) {
                return dir;
            }
        }
        File localDir = context.getExternalFilesDir(null);
        dir = new File(localDir, "skins");
        if (!dir.exists() || !dir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        if (!dir.canRead() || !dir.canWrite()) {
            dir = context.getCacheDir();
        }
        PreferenceUtil.setSpData(context, SP_SKIN_SAVE_DIR, dir.getAbsolutePath());
        return dir;
    }

    /**
     * Returns null when the cache file is missing or not a regular file; otherwise it parses all
     * its bytes with the app's jsoniter config. The anonymous TypeLiteral subclass keeps the full
     * generic type NetRes<SkinListData> for the parser. The stream is closed even when parsing
     * throws.
     */
    private static NetRes<SkinListData> readSkinListFromCache(File cacheFile) throws Exception {
        if (cacheFile.exists() && cacheFile.isFile()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(cacheFile);
                TypeLiteral<NetRes<SkinListData>> netResTypeLiteral = new TypeLiteral<NetRes<SkinListData>>() {
                };
                return JsonIterator.deserialize(JZApp.getJsoniterConfig(), Utility.readBytesFromStream(fin), netResTypeLiteral);
            } finally {
                Utility.closeSilent(fin);
            }
        }
        return null;
    }

    /**
     * Append is false, so each call replaces the previous cache; serialization errors still
     * propagate after the stream is closed.
     */
    private static void cacheSkinList(File cacheFile, NetRes<SkinListData> res) throws Exception {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(cacheFile, false);
            JsonStream.serialize(res, fos);
        } finally {
            Util.closeQuietly(fos);
        }
    }

    /**
     * Returns null without a request when no network is connected. Otherwise the Retrofit call
     * runs synchronously on the calling thread, and body() is null for an unsuccessful HTTP
     * response.
     */
    private static NetRes<SkinListData> readSkinListFromNet(Context context) throws Exception {
        if (!Utility.isNetworkConnected(context)) {
            return null;
        }
        Call<NetRes<SkinListData>> call = JZApp.getJzNetApi().querySkinGroupList();
        return call.execute().body();
    }

    static Observable<NetRes<SkinListData>> loadSkinList(Context context) {
        // Only the application context is captured, so a subscription that outlives the Activity
        // does not hold it.
        final Context applicationContext = context.getApplicationContext();
        return Observable.create(new ObservableOnSubscribe<NetRes<SkinListData>>() {
            public void subscribe(ObservableEmitter<NetRes<SkinListData>> e) {
                File cacheFile = new File(applicationContext.getCacheDir(), CACHE_FILE_NAME);
                NetRes<SkinListData> res = null;
                // A thrown network error ends the stream with onError, and nothing is cached.
                try {
                    res = readSkinListFromNet(applicationContext);
                } catch (Exception ex) {
                    e.onError(ex);
                    return;
                }
                if (res != null) {
                    // Code 1 is the only success value; any other code becomes an error whose
                    // message Utility.cardingResponse builds from the code and description. The
                    // response is cached in both cases, and a caching failure is only logged.
                    if (res.getCode() != 1) {
                        e.onError(new RuntimeException(Utility.cardingResponse(JZApp.getAppContext(), res.getCode(), res.getDesc())));
                    } else {
                        e.onNext(res);
                    }
                    try {
                        SkinManageHelper.cacheSkinList(cacheFile, res);
                    } catch (Exception ex) {
                        SkinManageHelper.log.e("cacheSkinList failed!", ex);
                    }
                } else {
                    Toast.makeText(JZApp.getAppContext(), res.getDesc(), Toast.LENGTH_SHORT).show();
                }
                e.onComplete();
            }
        });
    }

    /**
     * The fetch is blocking, so a call from the main thread throws at once. It runs only on Wi-Fi
     * and returns silently when the fetch gives no result.
     */
    public static void autoCheckAndUpdateDownloadedSkins() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("不能在UI线程调用此方法");
        }
        if (!Utility.isWifiConnected(JZApp.getAppContext())) {
            return;
        }
        try {
            long currentTime = System.currentTimeMillis();
            NetRes<SkinListData> res = SkinManageHelper.readSkinListFromNet(JZApp.getAppContext());
            if (res == null || res.getResult() == null) {
                return;
            }
            // 网络状态不佳,取消更新
            long afterTime = System.currentTimeMillis() - currentTime;
            // Example: a fetch taking 3200 ms is logged and stops here, while one taking 2999 ms
            // goes on.
            if (afterTime >= 3000) {
                SkinManageHelper.log.e("网络状态不佳，取消更新皮肤文件->获取皮肤列表耗时%dms", afterTime);
                return;
            }
            List<SkinListData.SkinGroupList> skins = res.getResult().getSkinGroupList();
            List<SkinListData.SkinGroupList.SkinData> downloaded = new ArrayList<>();
            for (SkinListData.SkinGroupList group : skins) {
                for (SkinListData.SkinGroupList.SkinData data : group.getSkinList()) {
                    downloaded.add(data);
                }
            }
            // 皮肤列表为空，不用更新
            if (downloaded.isEmpty()) {
                return;
            }
            // A file is accepted only if the package manager reads it as an archive with a
            // non-empty package name; an exception during the check counts as rejection.
            DownloadService.ICheckFile checkFile = new DownloadService.ICheckFile() {
                @Override
                public boolean checkFile(File file) {
                    if (file != null && file.isFile() && file.exists()) {
                        try {
                            PackageInfo info = JZApp.getAppContext().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                            if (info != null) {
                                if (!TextUtils.isEmpty(info.packageName)) {
                                    return true;
                                }
                            }
                        } catch (Exception e) {
                            SkinManageHelper.log.e("check file failed!", e);
                        }
                    }
                    return false;
                }
            };
            for (SkinListData.SkinGroupList.SkinData data : downloaded) {
                String fileName = DownloadService.getDownloadFileNameByUrl(data.getAndroidHref());
                File dir = SkinManageHelper.getSkinSaveDir(JZApp.getAppContext());
                File file = new File(dir, fileName);
                // Only skins whose target path already exists in the save directory are requested
                // again, so skins never downloaded are not fetched here. Each request shows
                // progress and validates the result with checkFile.
                if (file.exists() || file.isFile()) {
                    DownloadService.Request request = new DownloadService.Request(data.getAndroidHref(), false)
                            .dir(SkinManageHelper.getSkinSaveDir(JZApp.getAppContext()))
                            .fileShowName(data.getSkinName() + "皮肤")
                            .showProgress(true)
                            .checkFile(checkFile);
                    DownloadService.downloadFile(JZApp.getAppContext(), request);
                }
            }
        } catch (Exception e) {
            // Any exception from the fetch or the request loop is logged, not rethrown.
            SkinManageHelper.log.e("autoCheckAndUpdateDownloadedSkins readSkinListFromNet failed!", e);
        }
    }
}
