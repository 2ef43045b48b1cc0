/*
 * Declares queries on charge relations used for installments, plus the sync trio of fetching
 * changed raw rows, merging incoming ones and dropping a user's rows.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.UserChargeRelation;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface UCRelationService {
    Single<Boolean> checkChargeBeInstallment(Context context, String chargeId);

    /**
     * month and year are passed as Strings, not ints as in other services.
     */
    Single<List<InstallmentCharge>> getChargeInstallmentCharge(Context context, String userId, String month, String year);

    /* 已下为同步接口 */
    boolean mergeUCRelation(Context context, Iterator<UserChargeRelation.Raw> ucrs, long startPoint, long finalLastVersion);

    List<UserChargeRelation.Raw> getSyncUCRelation(Context context, String userId, long lastSyncVersion) throws SQLException;

    /**
     * Blocking, throws SQLException; the int is the count of rows dropped.
     */
    int dropUCRelation(Context context, String userId) throws SQLException;
}
