/*
 * Declares search history as RxJava Single calls: add or delete one entry, fetch a user's latest
 * entries capped by limitNumber, and clear all of a user's entries.
 */
package com.lormevio.accounting.apiService;

import android.content.Context;

import com.lormevio.accounting.db.SearchHistory;

import io.reactivex.Single;

import java.util.List;

public interface SearchHistoryService {
    Single<Integer> deleteSearchHistory(Context context, SearchHistory searchHistory);

    Single<Integer> addSearchHistory(Context context, SearchHistory searchHistory);

    Single<List<SearchHistory>> getLatestSearchHistory(Context context, String userId, int limitNumber);

    Single<Integer> clearSearchHistory(Context context, String userId);
}
