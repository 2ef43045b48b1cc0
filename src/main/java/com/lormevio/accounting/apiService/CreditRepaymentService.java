/*
 * Declares credit repayment and refund operations: lookups by repayment id, charge id, installment
 * charge id or month, adding repayments with their installment charges, adding refunds between two
 * fund accounts, and changing or deleting both. Single-record lookups emit an Optional, list
 * queries emit Lists, and writes emit an Integer, all through RxJava Singles.
 * checkChargeInstallmentChargeDeleted, like the drop, sync-read and merge calls, is called
 * directly.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public interface CreditRepaymentService {

    Single<Optional<CreditRepayment>> getCreditRepaymentById(Context context, String creditRepayId);

    Single<Optional<CreditRepayment>> getCreditRepaymentByChargeId(Context context, String chargeId);

    /**
     * Receives both the new charge and the previous one together with the repayment, so both
     * states reach the service in one call.
     */
    Single<Integer> modifyOrDeleteCreditRefund(Context context, CreditRepayment creditRepayment, UserCharge charge, UserCharge previousCharge, boolean isMofidyCpTransFlag);

    Single<Optional<CreditRepayment>> getCreditRepaymentByInstallmentChargeId(Context context, String installmentChargeId);

    Single<List<CreditRepayment>> getCreditRefund(Context context, String userId, String fundAccountId);

    Single<List<UserCharge>> getCreditRepayTransferCharge(Context context, String userId, String fundAccount);

    /**
     * Emits at most one repayment for the month of the given date, where getCreditRepaymentInMonth
     * below emits a list.
     */
    Single<Optional<CreditRepayment>> getCreditRepayByRepayMonth(Context context, String userId, String fundAccount, Date date);

    Single<List<CreditRepayment>> getCreditRepaymentInMonth(Context context, String userId, String fundAccount, Date date);

    Single<List<CreditRepayment>> getCreditRefundDataInMonth(Context context, String userId, String fundAccountId, Date date);

    Single<List<CreditRepayment>> getCreditRepaymentData(Context context, String userId, String fundAccountId, String fundAccountParentId);

    Single<Optional<UserCharge>> getCreditRefundChargeInCreditAccount(Context context, String userId, String fundAccountId);

    Single<Boolean> checkAddedCreditRepayment(Context context, String userId);

    /**
     * Installment charges travel with the repayment, so both are handled in a single call.
     */
    Single<Integer> addCreditRepayment(Context context, CreditRepayment creditRepayment, List<InstallmentCharge> installmentCharges);

    /**
     * One entry point for both modify and delete, switched by the isDelete flag.
     */
    Single<Integer> modifyOrDeleteCreditRepayment(Context context, CreditRepayment creditRepayment, List<InstallmentCharge> installmentCharges, boolean isDelete);

    /**
     * Returns nothing and no Single, so the caller gets no result or completion signal from it.
     */
    void checkChargeInstallmentChargeDeleted(Context context);

    Single<Integer> addCreditRefund(Context context, CreditRepayment creditRepayment, FundAccount inFundAccount, FundAccount outFundAccount, Date refundDate);

    /**
     * Declares no SQLException, unlike getSyncCreditRepayments below.
     */
    int dropCreditRepayData(Context context, String userId);

    List<CreditRepayment.Raw> getSyncCreditRepayments(Context context, String userId, long lastSyncTime) throws SQLException;

    boolean mergeCreditRepayment(Context context, Iterator<CreditRepayment.Raw> rawIterator, long lastSyncTime, long type);
}
