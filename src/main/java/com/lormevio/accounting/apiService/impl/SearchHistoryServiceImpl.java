/*
 * Keeps per-user search history rows in the local database, exposed as cold Singles that run on
 * subscription. A row is matched by user id plus search string: adding an existing pair refreshes
 * its date instead of inserting, and deleting removes every matching row. Writes hold the DBHelper
 * write lock and release it in finally, while the read takes no lock. Failures reach subscribers
 * through onError.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.SearchHistoryService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.SearchHistory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.util.List;

public class SearchHistoryServiceImpl implements SearchHistoryService {
    /**
     * Newest first: sorted by ctime descending and capped at count rows, so count 10 with 25
     * stored rows emits the 10 latest.
     */
    @Override
    public Single<List<SearchHistory>> getLatestSearchHistory(Context context, final String userId, final int count) {
        final Context app = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<SearchHistory>>() {
            @Override
            public void subscribe(SingleEmitter<List<SearchHistory>> emitter) {
                try {
                    QueryBuilder<SearchHistory, Long> builder = DBHelper.getInstance(app)
                            .getSearchHistoryDao().queryBuilder();
                    builder.where().eq("cuserid", userId);
                    builder.orderBy("ctime", false);
                    builder.limit((long) count);
                    emitter.onSuccess(builder.query());
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * The lookup and the write happen under one hold of the write lock, so two adds of the same
     * pair through this method cannot both insert. On a match only the date is copied onto the
     * stored row and the other fields of searchHistory are ignored. Emits 1 on success whichever
     * branch ran.
     */
    @Override
    public Single<Integer> addSearchHistory(Context context, final SearchHistory searchHistory) {
        final Context app = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) {
                DBHelper helper = DBHelper.getInstance(app);
                helper.getWriteLock().lock();
                try {
                    Dao<SearchHistory, Long> dao = helper.getSearchHistoryDao();
                    QueryBuilder<SearchHistory, Long> builder = dao.queryBuilder();
                    builder.where().eq("cuserid", searchHistory.getUserId())
                            .eq("csearchstr", searchHistory.getSearchStr())
                            .and(2);
                    SearchHistory history = builder.queryForFirst();
                    if (history != null) {
                        history.setDate(searchHistory.getDate());
                        dao.update(history);
                    } else {
                        dao.create(searchHistory);
                    }
                    emitter.onSuccess(1);
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    helper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Deletes by user and search string rather than by id, so any duplicates of the pair go too;
     * emits the deleted count, 0 when nothing matched.
     */
    @Override
    public Single<Integer> deleteSearchHistory(Context context, final SearchHistory searchHistory) {
        final Context app = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) {
                DBHelper helper = DBHelper.getInstance(app);
                helper.getWriteLock().lock();
                try {
                    Dao<SearchHistory, Long> dao = helper.getSearchHistoryDao();
                    DeleteBuilder<SearchHistory, Long> builder = dao.deleteBuilder();
                    builder.where().eq("cuserid", searchHistory.getUserId())
                            .eq("csearchstr", searchHistory.getSearchStr())
                            .and(2);
                    emitter.onSuccess(builder.delete());
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    helper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Removes all of userId's history and emits how many rows were deleted.
     */
    @Override
    public Single<Integer> clearSearchHistory(Context context, final String userId) {
        final Context app = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) {
                DBHelper helper = DBHelper.getInstance(app);
                helper.getWriteLock().lock();
                try {
                    DeleteBuilder<SearchHistory, Long> builder = helper.getSearchHistoryDao().deleteBuilder();
                    builder.where().eq("cuserid", userId);
                    emitter.onSuccess(builder.delete());
                } catch (Exception e) {
                    emitter.onError(e);
                } finally {
                    helper.getWriteLock().unlock();
                }
            }
        });
    }
}
