/*
 * Declares reading and writing a user's privilege config through RxJava Singles. A blocking sync
 * pair reads raw rows by sync time and merges incoming ones.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface PrivilegeConfigService {

    Single<Integer> addPrivilegeConfig(Context context, PrivilegeConfig pc, String userId);

    /**
     * Returns a Long where addPrivilegeConfig returns an Integer, and puts userId before the
     * config.
     */
    Single<Long> changePrivilegeConfig(Context context, String userId, PrivilegeConfig pc);

    Single<Optional<PrivilegeConfig>> getUserPrivilegeConfig(Context context, String userId);

    List<PrivilegeConfig.Raw> getSyncPrivilegeConfig(Context context, String userId, long syncTime) throws SQLException;

    boolean mergePrivilegeConfig(Context context, Iterator<PrivilegeConfig.Raw> it, long lastSyncTime, long newSyncTime);
}
