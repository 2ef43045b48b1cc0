/*
 * Reads and writes user–charge relation rows through the DBHelper singleton. The two lookups are
 * lazy RxJava Singles whose query runs only on subscription. The sync methods run synchronously
 * and may throw SQLException. Sync reads the user's rows changed after a version; merging incoming
 * rows first restamps locally changed rows with lastVersion + 1 and then runs under the helper's
 * write lock. Deletion removes every row of one user.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.UCRelationService;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserChargeRelation;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class UCRelationServiceImpl implements UCRelationService {

    private LogUtil log = new LogUtil();
    private SyncRecordService mSyncRecordService;

    public UCRelationServiceImpl(SyncRecordService syncRecordService) {
        this.mSyncRecordService = syncRecordService;
    }

    @Override
    public Single<List<InstallmentCharge>> getChargeInstallmentCharge(Context context, final String userId, final String fundId, final String crId){
        // The application context is captured so the deferred query does not keep the caller's
        // Context alive until subscription.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<InstallmentCharge>>() {
            @Override
            public void subscribe(SingleEmitter<List<InstallmentCharge>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                // The SQL text comes from a string resource. The arguments are bound positionally
                // as userId, fundId, crId, so their order must match the placeholders in that
                // resource.
                String sql = appContext.getResources().getString(R.string.getChargeInstallmentCharge);
                RawRowMapper<InstallmentCharge> rowMapper = InstallmentCharge.getDefaultRowMapper(appContext);
                GenericRawResults<InstallmentCharge> result = dbHelper.getUserChargeRelationDao().queryRaw(sql, rowMapper, userId, fundId, crId);
                // getResults reads every mapped row into a list; no match gives an empty list
                // rather than an error.
                emitter.onSuccess(result.getResults());
            }
        });
    }

    @Override
    public Single<Boolean> checkChargeBeInstallment(Context context, final String chargeId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                // Only the key column is fetched because only existence matters. and(2) joins the
                // two preceding clauses, so a row counts only if chargeid matches and operatortype
                // is not 2. queryForFirst yields null when nothing matches, which emits false.
                UserChargeRelation relation = dbHelper.getUserChargeRelationDao()
                        .queryBuilder()
                        .selectColumns("relationid")
                        .where()
                        .eq("chargeid", chargeId)
                        .ne("operatortype", 2)
                        .and(2)
                        .queryForFirst();
                emitter.onSuccess(relation != null);
            }
        });
    }

    @Override
    public List<UserChargeRelation.Raw> getSyncUCRelation(Context context, String uid, long version) throws SQLException {
        DBHelper dbHelper =DBHelper.getInstance(context);
        JZDao<UserChargeRelation.Raw, String> ucRelationDao = dbHelper.getRawDao(UserChargeRelation.Raw.class);
        // The comparison is strictly greater, so rows already at the given version are not
        // returned.
        List<UserChargeRelation.Raw> raws = ucRelationDao.queryBuilder()
                .where()
                .eq("cuserid", uid)
                .gt("iversion", version)
                .and(2)
                .query();
        return raws;
    }

    @Override
    public boolean mergeUCRelation(Context context, Iterator<UserChargeRelation.Raw> ucIterator, long version, long lastVersion)  {
        DBHelper dbHelper = DBHelper.getInstance(context);
        // The lock is held across the restamping and the merge so writers sharing it cannot
        // interleave. It is released in finally even when SQL fails.
        dbHelper.getWriteLock().lock();
        try {
            JZDao<UserChargeRelation.Raw, String> userRelationDao = dbHelper.getRawDao(UserChargeRelation.Raw.class);
            UpdateBuilder<UserChargeRelation.Raw, String> updateBuilder = userRelationDao.updateBuilder();
            // Rows changed after the given version are moved past lastVersion. For example,
            // version 5 and lastVersion 9 turn iversion 6..9 into 10. The where clause filters on
            // iversion only.
            updateBuilder.updateColumnValue("iversion", lastVersion + 1);
            updateBuilder.where().gt("iversion", version);
            updateBuilder.update();

            // insert unknown rows, overwrite known ones only when the incoming row is newer
            JZFastQuery<UserChargeRelation.Raw, String> fastQuery = userRelationDao.fastQuery()
                    .selectColumns("relationid")
                    .selectColumns("cwritedate")
                    .where()
                    .eq("relationid", JZWhere.ARG)
                    .build();

            while (ucIterator.hasNext()) {
                UserChargeRelation.Raw rawData = ucIterator.next();
                // Only relationid and cwritedate are loaded, which is enough for the existence
                // test and the date comparison.
                UserChargeRelation.Raw dbData = fastQuery.bindArgs(rawData.relationId).queryForFirst();
                // An unknown relationId is inserted. A known one is overwritten only when the
                // local write date is strictly earlier, so equal or newer local rows are kept.
                if (dbData == null) {
                    userRelationDao.create(rawData);
                } else if (dbData.updateTime.compareTo(rawData.updateTime) < 0) {
                    userRelationDao.update(rawData);
                }
            }
        } catch (SQLException e) {
            // SQL failures surface as an unchecked exception, so completing the method always
            // returns true.
            throw new RuntimeException(e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return true;
    }

    @Override
    public int dropUCRelation(Context context, String uid) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<UserChargeRelation, String> dao = dbHelper.getUserChargeRelationDao();
        DeleteBuilder<UserChargeRelation, String> deleteBuilder = dao.deleteBuilder();
        // Every row whose cuserid equals uid is deleted, whatever its operatortype; the result is
        // the deleted row count.
        deleteBuilder.where().eq("cuserid", uid);
        return deleteBuilder.delete();
    }
}
