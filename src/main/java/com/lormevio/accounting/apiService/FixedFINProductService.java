/*
 * Declares fixed-term financial product operations: listing products by stage, adding, modifying,
 * deleting, ending and restoring them, handling additions and redemptions with their charges, and
 * computing interest, earnings, poundage and remaining money. Each asynchronous call returns an
 * RxJava Single; the drop, sync-read and merge calls run directly and return plain values.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;
import android.util.Pair;

import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FixedFinanceProductExtra;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface FixedFINProductService {

    int dropFixedFINProductData(Context context, String userId) throws SQLException;

    Single<List<FixedFinanceProduct>> getFixedFINProductData(Context context, String userId, int stage);

    Single<Optional<FixedFinanceProduct>> getFixedFINProductById(Context context, String productId);

    Single<Integer> addFixedFINProduct(Context context, FixedFinanceProduct fixedFinanceProduct);

    Single<Integer> deleteFixedFINProduct(Context context, FixedFinanceProduct fixedFinanceProduct);

    Single<Integer> modifyFixedFINProduct(Context context, FixedFinanceProduct fixedFinanceProduct);

    /**
     * Receives the product before the change, the extra record, and the old and new charges, so
     * one call sees both states; the int type selects among add, modify and delete.
     */
    Single<Integer> addModifyDeleteFfpAddition(Context context, FixedFinanceProduct oldFixedFINProduct, FixedFinanceProductExtra
            fixedFinanceProductExtra, UserCharge oldCharge, UserCharge newCharge, int type);

    Single<List<UserCharge>> getFfpChangedCharges(Context context, FixedFinanceProduct fixedFinanceProduct);

    /**
     * Paged by pageNum and filtered by payMode; the Single emits a Pair of an Integer and a List
     * of UserCharge.
     */
    Single<Pair<Integer, List<UserCharge>>> getFfpCharges(Context context, FixedFinanceProduct fixedFinanceProduct, int payMode, int pageNum);

    Single<List<UserCharge>> getFfpEndCharges(Context context, FixedFinanceProduct fixedFinanceProduct, UserCharge interestCharge, String userId);

    /**
     * Like the addition call above, one method with an int type, here carrying the redeem,
     * interest and principal charges together.
     */
    Single<Integer> addModifyDeleteFfpRedeem(Context context, FixedFinanceProduct oldFixedFINProduct, UserCharge redeemCharge, UserCharge interestCharge, UserCharge principalCharge, int type);

    Single<Pair<Integer, Double>> getFfpChargesCountPoundage(Context context, FixedFinanceProduct fixedFinanceProduct);

    /**
     * Two numeric queries with different containers, a List of Double here and a double array
     * below; the interface gives the element positions no names.
     */
    Single<List<Double>> getFfpInterestPrincipalMoney(Context context, FixedFinanceProduct fixedFinanceProduct);

    Single<double[]> getFfpLeftMoneyAndInterest(Context context, FixedFinanceProduct fixedFinanceProduct);

    Single<Double> getFfpEarnings(Context context, FixedFinanceProduct fixedFinanceProduct);

    /**
     * The caller supplies the money, rate and principal used to end the product.
     */
    Single<Integer> endFixedFINProduct(Context context, FixedFinanceProduct fixedFinanceProduct, double factMoney, double factRate, double principal);

    Single<Integer> generateFfpInterestCharge(Context context, FixedFinanceProduct fixedFinanceProduct);

    Single<Optional<FixedFinanceProduct>> getFfpByRemindId(Context context, String billId);

    Single<List<UserCharge>> getFfpRedeemAdditionCharges(Context context, UserCharge userCharge);

    Single<Integer> restoreFixedFINProduct(Context context, FixedFinanceProduct fixedFinanceProduct);

    Single<Double> getFfpRedeemPoundageCharge(Context context, FixedFinanceProduct fixedFinanceProduct);

    Single<Double> getFfpTotalInterestMoney(Context context, FixedFinanceProduct fixedFinanceProduct);

    List<FixedFinanceProduct.Raw> getSyncFixedFINProducts(Context context, String userId, long lastSyncTime) throws SQLException;

    boolean mergeFixedFINProduct(Context context, Iterator<FixedFinanceProduct.Raw> rawIterator, long lastSyncTime, long type);
}
