/*
 * Declares the recycle bin: listing entries, restoring one and removing several through Singles.
 * Blocking methods handle raw sync rows and create default data for a user.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.RecycleBinListData;
import com.lormevio.accounting.db.RecycleBin;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface RecycleBinService {

    Single<List<RecycleBinListData>> getRecycleData(Context context, String userId);
    Single<Integer> restoreRecycledData(Context context, String dataId);
    /**
     * Takes varargs ids, so one call can remove several entries; the signature also permits
     * passing none.
     */
    Single<Integer> removeRecycleData(Context context, String userId, String... dataIds);

    List<RecycleBin.Raw> getSyncRecycleBin(Context context, String userId, long syncTime) throws SQLException;

    boolean mergeRecycleBin(Context context, Iterator<RecycleBin.Raw> it, long lastSyncTime, long newSyncTime);
    /**
     * Declares SQLException, while mergeRecycleBin and generateDefaultDataForUser do not.
     */
    int dropRecycleBinData(Context context, String userId) throws SQLException;

    boolean generateDefaultDataForUser(Context context, String userId);
}
