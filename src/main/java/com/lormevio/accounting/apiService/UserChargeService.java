/*
 * Declares the contract for charge records and related fund account, OCR, installment, member and
 * image-charge queries. Almost every member takes an Android Context and returns an RxJava Single,
 * so the work runs when a caller subscribes and ends with one value or an error. Single-record
 * lookups return Optional, because an RxJava Single may not emit null. Three members are instead
 * synchronous and throw SQLException: dropUserChargeData, getSyncUserCharge and mergeUserCharge,
 * which work with raw rows and numeric timestamps for a sync pass.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public interface UserChargeService {

    Single<Integer> saveFundAccountMoney(Context context, FundAccount fundAccount, double money, Date lastChangeTime);

    Single<Boolean> getFirstChargeOcr(Context context, String userId, String cardId, String ocrRecognize);

    /**
     * The bill period arrives as two Dates, the same billStartTime and billEndTime pair taken by
     * getTotalCantInstalmentSpecialCharge and getTotalInstallmentMoneyInBillMonth.
     */
    Single<Date> getFirstChargeDateInCreditPeriod(Context context, String userId, String cardId, Date billStartTime, Date billEndTime);

    Single<Integer> getSameAccountNum(Context context, UserCharge uc);

    Single<Integer> getSameOcrAccountNum(Context context, UserCharge uc);

    Single<Integer> addDefaultChargeMemberForOldCharge(Context context, String userId);

    /**
     * Takes a boolean record flag, which the images overload below also takes, so both variants
     * must be kept in step when the signature changes.
     */
    Single<Integer> addOrModifyChargeRecord(Context context, UserCharge uc, boolean record);

    //save charge record with images
    Single<Integer> addOrModifyChargeRecord(Context context, UserCharge uc, boolean record, List<UserImages> userImages);

    Single<Integer> deleteChargeRecord(Context context, UserCharge uc);

    Single<Integer> updateChargeRecord(Context context, UserCharge userCharge);

    Single<Integer> deleteChargeRecords(Context context, String userId, Set<String> chargeIds);

    Single<Integer> updateChargeOrganizeType(Context context, String chargeId, int type);

    /**
     * This lookup and getSampleChargeRecordById both wrap the result in Optional, so an absent
     * record can be emitted as an empty value instead of a forbidden null.
     */
    Single<Optional<UserCharge>> getChargeRecordById(Context context, String chargeId);

    Single<Optional<UserCharge>> getSampleChargeRecordById(Context context, String chargeId);

    Single<Integer> deleteChargeRecordById(Context context, String chargeId);

    /**
     * Takes both a userId and a whole UserCharge, plus an isRecord flag, and returns at most one
     * matching charge through Optional.
     */
    Single<Optional<UserCharge>> getLOTransferOrInterest(Context context, String userId, UserCharge uc, boolean isRecord);

    Single<Integer> addChargeInFundAccount(Context context, String userId,
                                           FundAccount account, Date date, String title, double money, String remark);


    Single<Integer> getChargeCount(Context context, String userId);

    Single<Integer> resetChargeAnalyse(Context context, String chargeId, String cdType, String cdKey);

    Single<Integer> resetChargeAnalyseTypes(Context context, String cdType, Set<String> cdKeys);

    Single<Boolean> updateChargeAllRecord(Context context,boolean isAllBookSynch);

    Single<Boolean> fixChargeAllRecord(Context context);

    Single<Boolean> checkHasChargeRecord(Context context, String userId);

    Single<Integer> fundTransform(Context context, String userId, FundAccount outAccount,
                                  FundAccount inAccount, String note, double money);

    Single<Double> getTotalHouseLoanInUserCharge(Context context, String userId, String lastFdid);

    Single<Double> getTotalCantInstalmentSpecialCharge(Context context, String userId, String chargeId,
                                                       Date billStartTime, Date billEndTime);

    Single<Double> getTotalInstallmentMoneyInBillMonth(Context context, String userId, String currentBillId,
                                                       Date billStartTime, Date billEndTime);

    /**
     * Returns a plain int and throws SQLException directly, so the caller gets no Single and must
     * handle the checked exception itself.
     */
    int dropUserChargeData(Context context, String userId) throws SQLException;

    /**
     * Returns UserCharge.Raw rows rather than entities, and the timestamp is a long, not a Date as
     * in the bill-period queries.
     */
    List<UserCharge.Raw> getSyncUserCharge(Context context, String userId, long timestamp) throws SQLException;

    /**
     * Rows are pulled one at a time through the Iterator, and the result is a boolean instead of a
     * Single, with the window given by startTime and endTime as longs.
     */
    boolean mergeUserCharge(Context context, String userId
            , Iterator<UserCharge.Raw> iterator, long startTime, long endTime);


    /**
     * Emits an array instead of an Optional, so an empty result is simply an array of length zero.
     */
    Single<UserCharge[]> getFundTransferCharge(Context context, String userId);

    Single<Optional<UserCharge>> getLoanOwedTransferCharge(Context context, String userId);

    Single<Integer> deleteVoiceItemCharge(Context context, String userId);

    Single<Integer> fixChargeMemberNotDeleteProblem(Context context, String userId);

    Single<Optional<UserCharge>> getLastMatchAccountChargeInAccount(Context context, String userId, String accountId);

    Single<Optional<String>> getConfigRecordLatestDate(Context context, String userId);

    Single<List<UserCharge>> getImageCharges(Context context, String userId, String bookId, Long startTime, String imgId);

    Single<Double> getExpenseExtraMoney(Context context, String userId);

    Single<Optional<Date>> getUcFirstClientDate(Context context, String userId);

    Single<Optional<Date>> getShareBookUserFirstChargeDate(Context context, String bookId, String userId);

    Single<Optional<Date>> getUserFirstChargeDate(Context context, String userId, String bookId);

    /**
     * Extends the three-argument overload with an accountId and a boolean isNoDeleteState, and
     * both still return Optional of Date.
     */
    Single<Optional<Date>> getUserFirstChargeDate(Context context, String userId, String bookId, String accountId, boolean isNoDeleteState);
}
