/*
 * Declares remind lookups, saves, state changes and deletion as RxJava Singles. Blocking sync
 * methods read, merge and drop raw remind rows.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public interface RemindService {

    Single<Optional<Remind>> getRemindById(final Context context, final String remindId);


    Single<List<Remind>> getUserReminds(Context context, String userId);


    /**
     * One entry point serves both adding and modifying a remind.
     */
    Single<Integer> addOrModifyRemind(final Context context, final Remind remind);


    Single<Integer> updateRemindState(Context context, String remindId, String remindType, boolean comingStatus);

    /**
     * Keyed by a remind type string and a Date rather than by a remind id.
     */
    Single<Integer> setHasRemindAtDate(Context context, String remindType, Date date);

    Single<Integer> deleteRemind(Context context, String flag, Remind remind);


    List<Remind.Raw> getSyncReminds(Context context, String userId, long syncTime) throws SQLException;

    boolean mergeRemind(Context context, Iterator<Remind.Raw> it, long lastSyncTime, long newSyncTime);

    /**
     * Declares no SQLException, unlike getSyncReminds.
     */
    int dropRemindData(Context context, String userId);
}
