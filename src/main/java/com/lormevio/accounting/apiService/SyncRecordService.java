/*
 * Declares the bookkeeping used around synchronisation: recording sync attempts, reading the last
 * successful sync time and version, checking whether given entity classes hold changes newer than
 * a version, and pruning unsuccessful records. Methods come both as RxJava Singles and as blocking
 * counterparts throwing SQLException, so sync code already on a background thread can call the
 * blocking ones directly.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.User;
import com.lormevio.accounting.net.data.LoginResultObject;

import io.reactivex.Single;

import java.io.File;
import java.sql.SQLException;

public interface SyncRecordService {
    Single<Integer> clearUserSyncRecord(Context context, String userId);

    /**
     * Synchronous and returns an int, so it is usable inside other blocking sync steps without
     * subscribing.
     */
    int addSyncRecord(Context context, String userId, long time, int type);

    Single<Long> getLastSyncSucTime(Context context, String userId);

    /**
     * Blocking twin of getLastSyncSucTime; getLastVersionL below pairs with getLastVersion the
     * same way.
     */
    long getLastSyncSucTimeL(Context context, String userId) throws SQLException;

    Single<Long> getLastVersion(Context context, String userId);

    long getLastVersionL(Context context, String userId) throws SQLException;

    /**
     * 验证是否有数据需要同步
     *
     * @param context    context
     * @param userId     userId
     * @param lastSyncVersion     上次同步的时间戳
     * @param cls        需要校验的数据原型集合
     * @return 有数据要同步返回true否则返回false
     */
    Single<Boolean> hasDataToSync(Context context, String userId, long lastSyncVersion, Class... cls);

    /**
     * Takes a varargs list of entity classes, like hasDataToSync, and yields one Long across them.
     */
    Single<Long> maxModifyDate(Context context, String userId, Class... cls);

    /**
     * finalLastVersion bounds which unsuccessful records are removed; the int is a row count.
     */
    int removeSyncUnsucRecord(Context context, String userId, long finalLastVersion) throws SQLException;

    Single<Boolean> setLastSyncSucTime(Context context, String passPort, File file);

    Single<Boolean> updateOldUserMsg(Context context, User user, LoginResultObject homeTab, boolean flag);
}
