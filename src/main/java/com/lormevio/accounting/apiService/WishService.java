/*
 * Declares wish storage: a synchronous drop, fetch and merge trio of raw rows for sync, and
 * Single-returning queries and edits. A lookup by id returns Optional, counts come back as a pair
 * of integers, and the add, modify and delete calls each take a tagName.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import androidx.core.util.Pair;

import com.lormevio.accounting.data.WishData;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.Single;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public interface WishService {
    int dropWishData(Context context, String ukid) throws SQLException;
    List<Wish.Raw> getSyncWishes(Context context, String uid, long timestamp) throws SQLException;
    boolean mergeWishes(Context context, Iterator<Wish.Raw> iterator, long startTime, long endTime);
    /**
     * The boolean isContainFox is passed straight in with the user id, and the list is emitted
     * whole in one Single.
     */
    Single<List<Wish>> getUserWishes(Context context, String uid, boolean isContainFox);
    Single<Optional<Wish>> getWishById(Context context, String wid);
    Single<Integer> addWish(Context context, Wish wish, String tagName);
    Single<Integer> modifyWish(Context context, Wish wish, String tagName);
    Single<Integer> deleteWish(Context context, Wish wish, String tagName);
    /**
     * Emits two Integer counts together as an androidx Pair in one result.
     */
    Single<Pair<Integer, Integer>> getWishCount(Context context, String uid);
    Single<WishData> getWishDataByRemindId(Context context, String wid);
    /**
     * Takes the whole list of wishes in one call, so the order is saved from the list as given.
     */
    Single<Integer> saveOrder(Context context, List<Wish> wishes);
}
