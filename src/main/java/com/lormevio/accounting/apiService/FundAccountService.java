/*
 * Declares fund account operations: listing accounts in several filtered forms, finding one by id,
 * parent or name, adding, modifying, ordering, logging out, recovering, merging and deleting
 * accounts, and producing a String array of names. Asynchronous results come through RxJava
 * Singles, with Optional for lookups that may find nothing.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 资金账户相关服务
 */

public interface FundAccountService {

    Single<List<FundAccount>> getUserFundAccounts(Context context, String user);

    Single<List<FundAccount>> getUserAllFundAccounts(Context context, String user);

    Single<Optional<FundAccount>> getFundAccountByParentId(Context context, String user, String cid);

    Single<Optional<FundAccount>> getFundAccountById(Context context, String user, String cid);

    /**
     * Emits a FundAccount without Optional, unlike the id and parent lookups above.
     */
    Single<FundAccount> queryFundByNameOrDefault(Context context, String user, String name, String icon);

    Single<List<FundAccount>> getParentFundAccounts(Context context, String user);

    Single<List<FundAccount>> getSecondaryParentFund(Context context, String user);

    Single<List<FundAccount>> getHasChargeFundAccount(Context context, String user);

    Single<Integer> addDefaultFundAccountData(Context context, String userId, String defaultFundAccountId);

    Single<Integer> addModifyFundAccount(Context context, FundAccount fundAccount, boolean isNew);

    Single<Integer> changeJingdongIconFundAccount(Context context, String userId);

    Single<List<FundAccountLeftMoney>> getUserLogoutFundAccounts(Context context, String user);

    /**
     * Takes a wipeZeroError amount along with the account, much as logoutCredit takes leftError.
     */
    Single<Integer> logoutFundAccount(Context context, FundAccount account, double wipeZeroError);

    Single<Integer> recoverFundAccount(Context context, FundAccount account);

    Single<Boolean> checkFundAccountNameExists(Context context, FundAccount account);

    /**
     * Excludes accounts by Integer ids, while other calls identify accounts by String ids.
     */
    Single<List<FundAccount>> getUserFundAccountsExceptIds(Context context, String userId, List<Integer> ignoreIds);

    Single<Boolean> checkFundAccountHasData(Context context, String userId, String fundAccountId);

    /**
     * Merges charges from one id into a set of target ids; mergeFundAccount below works on whole
     * FundAccount objects with an ignoreFrom flag.
     */
    Single<Integer> mergeFundAccountCharges(Context context, String userId, String mergeId, Set<String> mergeToIds);

    /**
     * mergeFundAccount is overloaded: this form emits an Integer through a Single, while the one
     * at the end runs synchronously over raw rows and returns a boolean.
     */
    Single<Integer> mergeFundAccount(Context context, String userId, FundAccount targetFundAccount, FundAccount originFundAccount, boolean ignoreFrom);

    Single<Integer> saveOrder(Context context, List<FundAccount> fundAccounts);

    Single<Integer> deleteFundAccount(Context context, FundAccount fundAccount);

    Single<Integer> deleteLoanOwedAccount(Context context, String user, FundAccount fundAccount, boolean isOwe);

    Single<Integer> deleteFixedFINProductAccount(Context context, String userId, FundAccount fixedFINFundAccount);

    Single<String[]> getVoiceFundNames(Context context, String userId);

    int dropFundAccountData(Context context, String userId) throws SQLException;

    List<FundAccount.Raw> getSyncFundAccount(Context context, String userId, long lastSyncTime) throws SQLException;

    boolean mergeFundAccount(Context context, Iterator<FundAccount.Raw> rawIterator, long lastSyncTime, long type);
}
