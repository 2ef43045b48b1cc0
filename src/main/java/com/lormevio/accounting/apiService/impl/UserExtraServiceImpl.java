/*
 * Persists per-user extra data through RxJava Singles. Each Single does its work on subscription
 * under DBHelper's write lock, releases the lock in finally, and reports either the changed row
 * count or the SQLException through the emitter. One Single saves a whole UserExtra by
 * insert-or-update. The other copies sign-in results into the stored row of the user named in the
 * result's tree data.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.UserExtraService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.data.SignResultData;
import com.j256.ormlite.dao.Dao;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.sql.SQLException;

public class UserExtraServiceImpl implements UserExtraService {

    @Override
    public Single<Integer> updateUserExtra(Context context, final UserExtra userExtra) {
        // A null context falls back to the app-wide context. updateTreeMsg has no such fallback.
        final Context appContext = context != null ? context.getApplicationContext() : JZApp.getAppContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    Dao.CreateOrUpdateStatus or = dbHelper.getUserExtraDao().createOrUpdate(userExtra);
                    // createOrUpdate inserts when no row has this id and updates otherwise; the
                    // emitted value is the lines it changed.
                    emitter.onSuccess(or.getNumLinesChanged());
                } catch (SQLException e) {
                    emitter.onError(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Integer> updateTreeMsg(Context context, final SignResultData treeMsg) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    SignResultData.TreeData treeData = treeMsg.getTreeData();
                    // Missing tree data ends the Single with RxNullException before any database
                    // access, and finally still unlocks.
                    if (treeData == null) {
                        emitter.onError(new RxNullException("get treeData null"));
                        return;
                    }
                    String userId = treeData.getUserId();
                    Dao<UserExtra, String> dao = dbHelper.getUserExtraDao();
                    // A row for this user must already exist, because only an update follows and
                    // nothing is inserted here.
                    UserExtra userExtra = dao.queryForId(userId);
                    userExtra.setTreeDays(treeData.getSignDays());
                    userExtra.setTreeTime(treeData.getSignTime());
                    userExtra.setTreeUrl(treeData.getUserTreeImg());
                    // Level, total days and beans are read from the top level of the result, not
                    // from the tree data.
                    userExtra.setUserLevel(treeMsg.getIlevel());
                    userExtra.setTotalDays(treeMsg.getIntegral());
                    userExtra.setUserBeans(treeMsg.getIgod());
                    // The emitted value is the number of rows the update changed.
                    int result = dao.update(userExtra);
                    emitter.onSuccess(result);
                } catch (SQLException e) {
                    emitter.onError(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }
}
