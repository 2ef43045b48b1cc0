/*
 * Declares the contract for a user's bill types (categories): querying by account, state, keyword,
 * id or name, adding, modifying, removing and reordering them, and syncing their raw rows. Lookups
 * that may find nothing return an Optional inside the Single, while the "OrDefault" queries return
 * the type directly, so their Singles must emit a value or an error. Pair here is the android.util
 * one.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;
import android.util.Pair;

import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public interface UserBillTypeService {
    /**
     * Filters by int state; getUserAllStateBillTypes below ignores state and filters by type
     * instead.
     */
    Single<List<UserBillType>> getUserBillTypes(Context context, String userId, String fundAccountId, int state);

    Single<List<UserBillType>> getUserAllStateBillTypes(Context context, String userId, String fundAccountId, int type);

    Single<List<String>> queryBtNameByKeyWord(Context context, String userId, String keyWord);

    Single<Optional<UserBillType>> getExpenseUserBillType(Context context, String userId, String transferKeyName);

    /**
     * Not wrapped in Optional, so a caller gets a UserBillType or an error, never an empty result.
     */
    Single<UserBillType> queryBillByNameOrDefault(Context context, String userId, String accountId, String billName, String bookId, int recType);

    /**
     * Parameter order differs from queryBillByNameOrDefault: cardIndex is added and bookId moves
     * to the end after recType.
     */
    Single<Pair<FundAccount, UserBillType>> queryFundAndBillByNameOrDefault(Context context, String userId, String accountId, String cardIndex, String billName, int recType, String bookId);

    /**
     * 查询不依赖于账本Id的BillType
     */
    Single<UserBillType> getChargeBill(Context mApp, String cuser);

    Single<Optional<UserBillType>> getBillTypeByBillId(Context context, String userId, String accountId, String billTypeId);

    // 获取所有分类，分三级，key:账本类型，父类id，儿子
    Single<Map<Integer, Map<String, List<UserBillType>>>> getBillTypePool(Context context, int state);

    /**
     * Synchronous; returns defaults grouped under an Integer key.
     */
    Map<Integer, List<UserBillType>> getDefaultBills(Context mApp);

    Single<Integer> addOrModifyUserBillType(Context mApp, UserBillType billType, String userId, int accountType);

    Single<Integer> addPlanUserBillType(Context mApp, UserBillType billType, String userId, int type);

    Single<Integer> removeUserBill(Context mApp, UserBillType model);

    Single<List<UserBillType>> getVoiceBillNames(Context mApp, String userId, String voiceBiller);

    /**
     * The ids arrive as a String array; an empty array asks for no ids.
     */
    Single<List<UserBillType>> getBillsByIds(Context mApp, String userId, String accountId, String[] split);

    /**
     * Persists the order of the list as given, so callers pass it already sorted.
     */
    Single<Integer> saveOrder(Context mApp, List<UserBillType> childBills);

    /**
     * Same lookup as getBillTypeByBillId but without an accountId.
     */
    Single<Optional<UserBillType>> getBillTypeByBillIdNoBook(Context context, String userId, String billTypeId);

    /* 同步用 */
    List<UserBillType.Raw> getSyncUserBillType(Context context, String userId, long lastSyncVersion)throws SQLException;

    /**
     * Merge consumes the raw-row iterator; the version bounds match the other sync services.
     */
    boolean mergeUserBillType(Context context, Iterator<UserBillType.Raw> syncUserBillTypes, long startPoint, long finalLastVersion);

    Integer dropUserBillTypeData(Context context, String userId) throws SQLException;

    /**
     * Drops the user's older bill data; the Integer is a row count.
     */
    Integer dropOldUserBillData(Context context, String userId) throws SQLException;
}
