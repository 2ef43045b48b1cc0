/*
 * Declares storage for charges linked to a wish: a synchronous drop, fetch and merge trio for
 * sync, and Single-returning reads and writes keyed by a wish id.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.WishCharge;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface WishChargeService {
    int dropWishChargeData(Context context, String ukid) throws SQLException;
    List<WishCharge.Raw> getSyncWishCharges(Context context, String uid, long timestamp) throws SQLException;
    boolean mergeWishCharges(Context context, Iterator<WishCharge.Raw> iterator, long startTime, long endTime);
    Single<List<WishCharge>> getChargesInWish(Context context, String wid);
    Single<Double> getExistMoneyInWish(Context context, String wid);
    /**
     * A single call stands for add, modify and delete, with the int chargeWishAction and tagName
     * passed alongside the charge.
     */
    Single<Integer> addModifyDeleteWishCharge(Context context, String tagName, WishCharge charge, int chargeWishAction);

}
