/*
 * Declares RxJava Single-based queries and edits of auto configs, listed by books id and date or
 * by fund id, or as strings for a user, plus a book name map and add, update and delete calls.
 * Blocking methods fetch, merge and drop raw rows for synchronization.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.AutoConfig;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface AutoConfigService {

    Single<List<AutoConfig>> getDayNoAccountConfigs(Context context, String booksId, Date chargeDate);

    Single<Integer> deleteAutoConfig(Context context, AutoConfig config);

    Single<Integer> updateAutoConfig(Context context, AutoConfig config);

    Single<Integer> removeDaySameConfigCharges(Context context, String booksId);

    Single<List<String>> getNoFundAccountAutoConfigs(Context context, String userId);

    Single<Map<String, String>> getAcBookNames(Context context, String book);

    Single<Integer> addOrModifyAutoConfig(Context context, AutoConfig config);

    Single<List<AutoConfig>> getAutoConfigList(Context context, String fundId);

    /**
     * 同步使用
     */
    List<AutoConfig.Raw> getSyncAutoConfig(Context context, String booksId, long lastSyncTime) throws SQLException;


    boolean mergeAutoConfig(Context context, Iterator<AutoConfig.Raw> iterator, long adjustTime, long lastSyncTime);

    /**
     * The sync fetch is scoped by books id, whereas this drop is scoped by user id.
     */
    int dropAutoConfigData(Context context, String userId) throws SQLException;
}
