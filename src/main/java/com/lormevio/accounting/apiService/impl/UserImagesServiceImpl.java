/*
 * Manages image rows attached to a parent record by pid. Reads and the batch save are RxJava
 * Singles, while the sync helpers run synchronously. Saving first fetches the user's last sync
 * version from SyncRecordService. It then stamps each image with that version plus one and a
 * shared write date, inside a single transaction under the write lock, so the batch lands whole or
 * not at all. The sync pair fetches the user's rows above a version and merges incoming rows after
 * restamping local changes.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.UserImagesService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class UserImagesServiceImpl implements UserImagesService {

    private SyncRecordService mSyncRecordService;

    public UserImagesServiceImpl(SyncRecordService syncRecordService) {
        this.mSyncRecordService = syncRecordService;
    }

    @Override
    public Single<List<UserImages>> getUserImagesByPid(Context context, final String pid) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<UserImages>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserImages>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                QueryBuilder<UserImages, String> queryBuilder = dbHelper.getUserImagesDao().queryBuilder();
                // Results are ordered by imageid ascending. and(2) combines the pid match with
                // operatortype not equal to 2, so rows with operator type 2 are left out.
                Where<UserImages, String> where = queryBuilder.orderBy("imageid", true).where()
                        .eq("pid", pid);
                where.ne("operatortype", 2).and(2);
                List<UserImages> results = queryBuilder.query();
                emitter.onSuccess(results);
            }
        });
    }

    @Override
    public Single<Integer> addImagesToParent(Context context, final List<UserImages> imagesList) {
        final Context appContext = context.getApplicationContext();
        // A null or empty list yields 0 at once, without touching SyncRecordService or the
        // database.
        if (imagesList != null && imagesList.size() > 0) {
            // The version is looked up for the first image's user only, so images in one batch are
            // expected to share that user.
            String userid = imagesList.get(0).getUserId();
            return mSyncRecordService.getLastVersion(appContext, userid).map(new Function<Long, Integer>() {
                @Override
                public Integer apply(final Long lastVer) throws Exception {
                    final DBHelper dbHelper = DBHelper.getInstance(appContext);
                    // The lock is taken inside map, after the last version has arrived, and is
                    // held until the transaction ends.
                    dbHelper.getWriteLock().lock();
                    try {
                        // callInTransaction commits when call returns and rolls back if it throws,
                        // so a failing createOrUpdate leaves no partial batch.
                        return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                Dao<UserImages, String> dao = dbHelper.getUserImagesDao();
                                // A single Date is shared by the whole batch. With lastVer 12, for
                                // example, every image gets version 13 and the same write date.
                                Date writeDate = new Date();
                                int lines = 0;
                                for (UserImages images : imagesList) {
                                    images.setWriteDate(writeDate);
                                    images.setVersion(lastVer + 1L);
                                    Dao.CreateOrUpdateStatus status = dao.createOrUpdate(images);
                                    // Lines are summed across the batch; three images each
                                    // changing one row return 3.
                                    lines += status.getNumLinesChanged();
                                }
                                return lines;
                            }
                        });
                    } finally {
                        dbHelper.getWriteLock().unlock();
                    }
                }
            });
        }else{
            return Single.just(0);
        }
    }

    @Override
    public int dropUserImagesData(Context context, String uid) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<UserImages, String> dao = dbHelper.getUserImagesDao();
        DeleteBuilder<UserImages, String> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("cuserid", uid);
        // Every image of uid is deleted, including those with operatortype 2; the result is the
        // deleted count.
        return deleteBuilder.delete();
    }

    @Override
    public List<UserImages.Raw> getSyncUserImages(Context context, String uid, long version) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        JZDao<UserImages.Raw, String> userImagesDao = dbHelper.getRawDao(UserImages.Raw.class);
        // The version comparison is strict, so rows at exactly the given version are excluded.
        return userImagesDao.queryBuilder()
                .where()
                .eq("cuserid", uid)
                .gt("iversion", version)
                .and(2)
                .query();
    }

    @Override
    public boolean mergeUserImages(Context context, Iterator<UserImages.Raw> iterator, long version, long lastVersion) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        // Held across restamping and merging, and released in finally even when an SQL call fails.
        dbHelper.getWriteLock().lock();
        try {
            JZDao<UserImages.Raw, String> rawDao = dbHelper.getRawDao(UserImages.Raw.class);

            UpdateBuilder<UserImages.Raw,String> updateBuilder = rawDao.updateBuilder();
            // Local rows changed after version jump past lastVersion; with version 3 and
            // lastVersion 7, rows at 4..7 become 8.
            updateBuilder.updateColumnValue("iversion",lastVersion+1);
            updateBuilder.where().gt("iversion",version);
            updateBuilder.update();

            //find old and update
            JZFastQuery<UserImages.Raw, String> fastQuery = rawDao.fastQuery()
                    .selectColumns("cwritedate")
                    .where()
                    .eq("imageid", JZWhere.ARG)
                    .build();
            while (iterator.hasNext()) {
                UserImages.Raw rawData = iterator.next();
                UserImages.Raw oldData = fastQuery.bindArgs(rawData.imageId).queryForFirst();
                // A new imageId is inserted. An existing one is replaced only when its stored
                // write date is strictly earlier than the incoming one.
                if (oldData == null) {
                    rawDao.create(rawData);
                } else if (oldData.writeDate.compareTo(rawData.writeDate) < 0) {
                    rawDao.update(rawData);
                }
            }
        }catch (SQLException e){
            // Errors are rethrown unchecked, so a completed merge always reports true.
            throw new RuntimeException(e);
        }finally {
            dbHelper.getWriteLock().unlock();
        }
        return true;
    }
}
