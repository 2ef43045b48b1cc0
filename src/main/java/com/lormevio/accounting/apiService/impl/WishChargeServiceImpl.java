/*
 * Stores charges attached to a wish. For display it sums a wish's balance with a raw SQL resource
 * and lists the wish's non-deleted charges, newest bill date first. Creates and updates stamp each
 * charge with a version one past the last successful sync time. For sync it selects rows newer
 * than a version, merges server rows by keeping the later write date, and deletes a user's rows.
 * Writes take the shared DBHelper write lock.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.WishChargeService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.WishCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WishChargeServiceImpl implements WishChargeService {

    private SyncRecordService mSyncRecordService;

    public WishChargeServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    /**
     * Runs the query from the string resource with the wish id and reads each row as [amount,
     * type]. Type 0 sets the in value, any other type sets the out value, and a later row of the
     * same kind replaces the earlier one. For example, rows ["150.5","0"] and ["40","1"] give
     * 110.5; no rows give 0.
     */
    @Override
    public Single<Double> getExistMoneyInWish(Context context, final String wishID) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    String sql = appContext.getResources().getString(R.string.getExistMoneyInWish);
                    GenericRawResults<String[]> existMoney = dbHelper.getWishChargerDao().queryRaw(sql, wishID);
                    List<String[]> existMoneyResult = existMoney.getResults();
                    double in = 0;
                    double out = 0;
                    for (String[] s : existMoneyResult) {
                        if (Integer.valueOf(s[1]) == 0) {
                            in = Double.valueOf(s[0]);
                        } else {
                            out = Double.valueOf(s[0]);
                        }
                    }
                    emitter.onSuccess(in - out);
                } catch (SQLException e) {
                    // Single.create catches an exception thrown from subscribe and reports it
                    // through onError.
                    throw new RuntimeException(e);
                }
            }
        });

    }

    /**
     * Excludes deleted charges (operation type 2) and orders by bill date, descending.
     */
    @Override
    public Single<List<WishCharge>> getChargesInWish(Context context, final String wishID) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<WishCharge>>() {
            @Override
            public void subscribe(SingleEmitter<List<WishCharge>> emitter) {

                try {
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    QueryBuilder<WishCharge, String> qb = dbHelper.getWishChargerDao().queryBuilder();
                    qb.where().eq("wishid", wishID).and().
                            ne("operatortype", 2);
                    qb.orderBy("cbilldate", false);
                    emitter.onSuccess(qb.query());
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Stamps the charge with the current write date, version lastVersion + 1 and the given
     * operation type. Type 0 creates the row; any other type, such as 2 (which these queries treat
     * as deleted), updates it by id. Emits the number of rows the DAO reports as changed.
     */
    @Override
    public Single<Integer> addModifyDeleteWishCharge(Context context, final String tradeUserId, final WishCharge wishCharge,
                                                     final int operatorType) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastSyncSucTime(appContext, tradeUserId).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long lastVersion) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    Dao<WishCharge, String> daoOpe = dbHelper.getWishChargerDao();
                    // The version is based on getLastSyncSucTime, so the changed row has a version
                    // above that value and is picked up by getSyncWishCharges for it.
                    long newVersion = lastVersion + 1;
                    Date date = new Date();
                    wishCharge.setWriteDate(date);
                    wishCharge.setVersion(newVersion);
                    wishCharge.setOperationType(operatorType);
                    switch (operatorType) {
                        case 0:
                            return daoOpe.create(wishCharge);
                        default:
                            return daoOpe.update(wishCharge);
                    }
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public List<WishCharge.Raw> getSyncWishCharges(Context context, String tradeUserId, long syncVersion)
            throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        JZDao<WishCharge.Raw, String> syncDataDao = dbHelper.getRawDao(WishCharge.Raw.class);
        QueryBuilder<WishCharge.Raw, String> qb = syncDataDao.queryBuilder();
        // and(2) joins the user and version clauses; only versions strictly above syncVersion are
        // returned.
        qb.where().eq("cuserid", tradeUserId).gt("iversion", syncVersion).and(2);
        return qb.query();
    }

    /**
     * First moves every local row whose version exceeds maxVersion to syncVersion + 1; for
     * example, with maxVersion 100 and syncVersion 120, a row at 105 becomes 121. Then each server
     * row is inserted when its charge id is unknown. Otherwise it replaces the local row only when
     * the local write date is strictly earlier, so equal or later local dates keep the local row.
     * Returns true or throws.
     */
    @Override
    public boolean mergeWishCharges(Context context, Iterator<WishCharge.Raw> iterator, long maxVersion, long syncVersion) {
        DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        dbHelper.getWriteLock().lock();
        try {
            JZDao<WishCharge.Raw, String> currentTradeDao = dbHelper.getRawDao(WishCharge.Raw.class);
            UpdateBuilder<WishCharge.Raw, String> ub = currentTradeDao.updateBuilder();
            ub.updateColumnValue("iversion", syncVersion + 1);
            ub.where().gt("iversion", maxVersion);
            ub.update();
            // The prepared query is reused for each server row; it selects only the id and the
            // write date, which are all the comparison needs.
            JZFastQuery<WishCharge.Raw, String> queryByTradeId =
                    currentTradeDao.fastQuery().selectColumns("chargeid")
                            .selectColumns("cwritedate").where().eq("chargeid", JZWhere.ARG).build();

            while (iterator.hasNext()) {
                WishCharge.Raw wishChargeFromServer = iterator.next();
                WishCharge.Raw wishChargeFromDb = queryByTradeId.bindArgs(wishChargeFromServer.chargeId).queryForFirst();
                if (wishChargeFromDb == null) {
                    currentTradeDao.create(wishChargeFromServer);
                } else {
                    int compareWriteTime = wishChargeFromDb.writeDate.compareTo(wishChargeFromServer.writeDate);
                    if (compareWriteTime < 0) {
                        currentTradeDao.update(wishChargeFromServer);
                    }
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return true;
    }

    /**
     * Deletes all of the user's charges from the table, deleted or not, and returns the number of
     * rows removed.
     */
    @Override
    public int dropWishChargeData(Context context, String userId) throws SQLException {
        Dao<WishCharge, String> dao = DBHelper.getInstance(context).getWishChargerDao();
        DeleteBuilder<WishCharge, String> db = dao.deleteBuilder();
        db.where().eq("cuserid", userId);
        return db.delete();
    }

}
