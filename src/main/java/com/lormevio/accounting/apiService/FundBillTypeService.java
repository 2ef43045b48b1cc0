/*
 * Declares fund bill type operations: listing them for an account and fund type or by bill name,
 * looking one up, saving and deleting, plus synchronous drop, sync-read and merge calls.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface FundBillTypeService {

    int dropFundBillTypeData(Context context, String userId) throws SQLException;

    Single<List<FundBillType>> getFundBillTypeList(Context context, String userId, String fundAccountId, int fundType);

    /**
     * Overloads getFundBillTypeList; this form filters by bill name instead of fund account and
     * fund type.
     */
    Single<List<FundBillType>> getFundBillTypeList(Context context, String userId, String billName);

    Single<Optional<FundBillType>> getFundBillTypeByBillId(Context context, String userId, String billName, String fundAccountId);

    Single<Optional<FundBillType>> getFundBillTypeById(Context context, String billId);

    /**
     * Beyond the bill type, takes a sync id string and an int user bill id.
     */
    Single<Integer> addModifyFundBillType(Context context, FundBillType fundBillType, String syncId, int userBillId);

    Single<Integer> deleteFundBillType(Context context, FundBillType fundBillType);

    List<FundBillType.Raw> getSyncFundBillTypes(Context context, String userId, long lastSyncTime) throws SQLException;

    boolean mergeFundBillType(Context context, Iterator<FundBillType.Raw> rawIterator, long lastSyncTime, long type);
}
