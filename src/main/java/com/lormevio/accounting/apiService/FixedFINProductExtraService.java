/*
 * Declares the extra records of fixed financial products: one combined add, modify or delete call,
 * a lookup by charge id, a start date query, and synchronous drop, sync-read and merge calls.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.FixedFinanceProductExtra;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public interface FixedFINProductExtraService {

    int dropFfpExtraData(Context context, String userId) throws SQLException;

    /**
     * Add, modify and delete share this method, with the choice passed as the int type.
     */
    Single<Integer> addModifyDeleteFfpExtra(Context context, FixedFinanceProductExtra ffpExtra, int type);

    Single<Optional<FixedFinanceProductExtra>> getFfpExtraByChargeId(Context context, String userId, String chargeId);

    /**
     * Returns a Date directly rather than through a Single, and declares no SQLException.
     */
    Date getAdditionalStartDate(Context context, String userId, String chargeId);

    List<FixedFinanceProductExtra.Raw> getSyncFfpExtra(Context context, String userId, long lastSyncTime) throws SQLException;

    boolean mergeFfpExtra(Context context, Iterator<FixedFinanceProductExtra.Raw> rawIterator, long lastSyncTime, long type);
}
