/*
 * Declares house-loan operations. Most calls return an RxJava Single, so work starts only when the
 * caller subscribes. They cover creating a loan with its repayment list, changing, voiding,
 * restoring and deleting it, and finding it by user, remind or fund account. The two sync methods
 * run on the calling thread and exchange HouseLoan.Raw rows keyed by sync times.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * Describe:房贷相关接口
 */

public interface HouseLoanService {

    /**
     * 将房贷关联的借款添加到流水账单
     *
     * @param context
     * @param houseLoan 房贷
     * @param totalLoan 贷款总额
     * @return 流水表改变行数
     */
    Single<Integer> addHouseLoan(Context context, HouseLoan houseLoan, double totalLoan, List<HouseLoanRepayment> repayments);

    /**
     * Unlike addHouseLoan, this takes no repayment list, only the new loan total.
     */
    Single<Integer> modifyHouseLoan(Context context, HouseLoan houseLoan, double totalLoan);

    /**
     * 作废房贷
     */
    Single<Integer> logoutHouseLoan(Context context, HouseLoan houseLoan, double remainingAmt);

    /**
     * 还款手动还款
     */
    Single<Integer> checkAndGenerateHouseLoanCharge(Context context, HouseLoan houseLoan);

    Single<Integer> recoverHouseLoan(Context context, HouseLoan houseLoan);

    Single<Integer> deleteHouseLoan(Context context, HouseLoan houseLoan);

    Single<List<HouseLoan>> getUserStateOkHouseLoan(Context context, String userId);

    Single<Optional<HouseLoan>> getHosueLoanByRemind(final Context context, final Remind remind);

    /**
     * 根据资金账户获取分期信息
     */
    Single<Optional<HouseLoan>> getHouseLoanMsgByFundId(Context context, String fundId);


    /**
     * Blocking rather than wrapped in a Single, so database errors reach the caller as a checked
     * SQLException instead of through an error signal.
     */
    List<HouseLoan.Raw> getSyncHouseLoan(Context context, String userId, long time) throws SQLException;

    boolean mergeHouseLoan(Context context, Iterator<HouseLoan.Raw> it, long lastSyncTime, long newSyncTime);
}
