/*
 * Stores, edits, soft-deletes and queries bookkeeping charges in bk_user_charge through ORMLite
 * DAOs obtained from DBHelper, along with their member splits, fund accounts, auto-record configs
 * and attached images. Most writers first ask SyncRecordService for a base version. Then, under
 * DBHelper's write lock, they stamp every touched row with that value plus one, the current time
 * and an operatortype. An operatortype of 2 marks a deleted row, and most reads filter those rows
 * out. Results come back as RxJava Singles whose work runs on subscription. getSyncUserCharge and
 * mergeUserCharge move rows between local storage and the sync process.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ImageUploadService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.UserChargeService;
import com.lormevio.accounting.apiService.UserService;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.SampleDB;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZFastUpdate;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Holds no cached rows. Each call looks up DBHelper.getInstance on the application context, so
 * instances can be shared across threads as far as their own fields go. Writers are serialized
 * only by DBHelper's write lock, which each locking method takes before its transaction and
 * releases in a finally block.
 */
public class UserChargeServiceImpl implements UserChargeService {

    /**
     * Source of the version number every write is stamped with. Depending on the method, this is
     * getLastVersion or getLastSyncSucTime, plus one. For example, a last version of 41 means rows
     * written now carry iversion 42.
     */
    private SyncRecordService mSyncRecordService;

    private LogUtil log=new LogUtil();

    private UserService mUserService;

    /**
     * Both collaborators are injected rather than looked up, although some methods below still
     * fetch a SyncRecordService from APIServiceManager directly.
     */
    public UserChargeServiceImpl(SyncRecordService syncRecordService, UserService userService) {
        mSyncRecordService = syncRecordService;
        this.mUserService = userService;
    }


    /**
     * 更新当前用户各同步表数据的操作类型、写入时间和版本号
     * @param context
     * @param isDel true 时使用带删除标记的更新语句
     * @return
     */
    @Override
    public Single<Boolean> updateChargeAllRecord(Context context, boolean isDel) {
        // Each entry is a table name. It is matched against two special tables or substituted for
        // the "jzname" placeholder in an SQL template.
        final String[] tabelConfigs = Config.tabelConfigs;
        // Uses the application context because the returned Single may outlive the caller's
        // Activity or other short-lived context.
        final Context ctx = context.getApplicationContext();
        // The base version here is read for JZApp.getCurrentUserId(), not for a user passed in, so
        // the whole pass applies to whoever is logged in when the method is called.
        return APIServiceManager.getInstance().getSyncRecordService()
                .getLastVersion(ctx, JZApp.getCurrentUserId())
                .flatMap(new Function<Long, Single<Boolean>>() {
                    @Override
                    public Single<Boolean> apply(Long maxVersion) {
                        DBHelper mDbHelper = DBHelper.getInstance(ctx);
                        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
                        // The lock is taken inside flatMap, so it is held on whatever thread emits
                        // the version, and only while the transaction below runs. The finally
                        // block releases it whether the transaction commits or throws.
                        mDbHelper.getWriteLock().lock();
                        // Every table touched in this pass shares one version and one timestamp.
                        // For example, maxVersion 41 gives v = 42 on all rows.
                        long v = maxVersion + 1;
                        final Date d = new Date();
                        // Millisecond precision gives the 23-character cwritedate form, the same
                        // length getSyncUserCharge pads older 19-character values up to.
                        final SimpleDateFormat sTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                        try {
                            // callInTransaction commits every table update together or rolls all
                            // of them back when call() throws. The Boolean it returns is then
                            // wrapped in Single.just, so the database work has already finished by
                            // the time the inner Single is built.
                            return Single.just(TransactionManager.callInTransaction(DBHelper.getInstance(JZApp.getApp()).getConnectionSource(),
                                    new Callable<Boolean>() {
                                        @Override
                                        public Boolean call() throws Exception {
                                            // Tables are processed in the order
                                            // Config.tabelConfigs lists them, all inside the same
                                            // transaction.
                                            for (int i = 0; i < tabelConfigs.length; i++) {
                                                // With isDel, the bound operatortype is "2", marking
                                                // every affected row of the current user as deleted
                                                // for the next sync.
                                                if(isDel){
                                                    // bk_member_charge rows are not filtered by their
                                                    // own user column. They are chosen through the ids
                                                    // of charges in bk_user_charge that belong to the
                                                    // current user.
                                                    if ("bk_member_charge".equals(tabelConfigs[i])) {
                                                        mDbHelper.getUserChargeDao().updateRaw("update bk_member_charge set operatortype = ?, cwritedate = ?, iversion = ? where ichargeid in (select ichargeid from bk_user_charge where cuserid = ?)",
                                                                "2",sTimeFormat.format(d), String.valueOf(v),JZApp.getCurrentUserId());
                                                        mDb.execSQL("update bk_member_charge set operatortype = ?, cwritedate = ?, iversion = ? where ichargeid in (select ichargeid from bk_user_charge where cuserid = ?)");
                                                    } else if ("bk_share_books".equals(tabelConfigs[i])) {
                                                        mDbHelper.getUserChargeDao().updateRaw("update bk_share_books set operatortype = ?, cwritedate = ?, iversion = ? where cbooksid in (select cbooksid from bk_share_books_friends_mark where cuserid = ?)",
                                                                "2",sTimeFormat.format(d), String.valueOf(v),JZApp.getCurrentUserId());
                                                        mDb.execSQL("update bk_share_books set operatortype = ?, cwritedate = ?, iversion = ? where cbooksid in (select cbooksid from bk_share_books_friends_mark where cuserid = ?)");
                                                    } else {
                                                        // The resource string is an SQL template whose
                                                        // "jzname" is replaced with the table name. It takes
                                                        // four bind values in order: operatortype, write
                                                        // time, version and user id.
                                                        String s = ctx.getString(R.string.user_charge_all_remove).replace("jzname", tabelConfigs[i]);
                                                        mDbHelper.getUserChargeDao().updateRaw(s,"2",sTimeFormat.format(d), String.valueOf(v),JZApp.getCurrentUserId());
                                                        mDb.execSQL(s);
                                                    }
                                                }else {
                                                    // Without isDel, only the write time and version
                                                    // change, and the operatortype column keeps its
                                                    // current value.
                                                    if ("bk_member_charge".equals(tabelConfigs[i])) {
                                                        mDbHelper.getUserChargeDao().updateRaw("update bk_member_charge set cwritedate = ?, iversion = ? where ichargeid in (select ichargeid from bk_user_charge where cuserid = ?)",
                                                                sTimeFormat.format(d), String.valueOf(v),JZApp.getCurrentUserId());
                                                        mDb.execSQL("update bk_member_charge set operatortype = ?, cwritedate = ?, iversion = ? where ichargeid in (select ichargeid from bk_user_charge where cuserid = ?)");
                                                    } else if ("bk_share_books".equals(tabelConfigs[i])) {
                                                        mDbHelper.getUserChargeDao().updateRaw("update bk_share_books set cwritedate = ?, iversion = ? where cbooksid in (select cbooksid from bk_share_books_friends_mark where cuserid = ?)",
                                                                sTimeFormat.format(d), String.valueOf(v),JZApp.getCurrentUserId());
                                                        mDb.execSQL("update bk_share_books set operatortype = ?, cwritedate = ?, iversion = ? where cbooksid in (select cbooksid from bk_share_books_friends_mark where cuserid = ?)");
                                                    } else {
                                                        // This template takes three bind values (write time,
                                                        // version, user id), one fewer than the deleting
                                                        // variant.
                                                        String s = ctx.getString(R.string.user_charge_all_remove_nodel).replace("jzname", tabelConfigs[i]);
                                                        mDbHelper.getUserChargeDao().updateRaw(s,sTimeFormat.format(d), String.valueOf(v),JZApp.getCurrentUserId());
                                                        mDb.execSQL(s);
                                                    }
                                                }


                                            }
                                            // Reaching here means every table update ran. Any SQL
                                            // error thrown earlier escapes call(), rolling back
                                            // the transaction.
                                            return true;
                                        }
                                    }));
                        } catch (Exception e) {
                            // The cause is logged before rethrowing. Because the throw happens
                            // inside flatMap's apply, RxJava delivers it to subscribers as
                            // onError.
                            Log.d("文件操作  ","updateChargeAllRecord 事务保存异常: "+e.getCause());
                            throw new RuntimeException(e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Same pass over every configured table as updateChargeAllRecord, but it always binds
     * operatortype "1" along with a fresh write time and version. This flags all of the current
     * user's rows as modified so the next sync re-sends them.
     */
    @Override
    public Single<Boolean> fixChargeAllRecord(Context context) {
        final String[] tabelConfigs = Config.tabelConfigs;
        final Context ctx = context.getApplicationContext();
        return APIServiceManager.getInstance().getSyncRecordService()
                .getLastVersion(ctx, JZApp.getCurrentUserId())
                .flatMap(new Function<Long, Single<Boolean>>() {
                    @Override
                    public Single<Boolean> apply(Long maxVersion) {
                        DBHelper mDbHelper = DBHelper.getInstance(ctx);
                        SQLiteDatabase mDb = mDbHelper.getWritableDatabase();
                        // Held for the whole transaction and released in the finally block even
                        // when an update fails.
                        mDbHelper.getWriteLock().lock();
                        long v = maxVersion + 1;
                        final Date d = new Date();
                        final SimpleDateFormat sTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                        try {
                            return Single.just(TransactionManager.callInTransaction(DBHelper.getInstance(JZApp.getApp()).getConnectionSource(),
                                    new Callable<Boolean>() {
                                        @Override
                                        public Boolean call() throws Exception {
                                            for (int i = 0; i < tabelConfigs.length; i++) {
                                                String spl = null;
                                                if ("bk_member_charge".equals(tabelConfigs[i])) {
                                                    mDbHelper.getUserChargeDao().updateRaw("update bk_member_charge set operatortype = ?, cwritedate = ?, iversion = ? where ichargeid in (select ichargeid from bk_user_charge where cuserid = ?)",
                                                            "1",sTimeFormat.format(d), String.valueOf(v),JZApp.getCurrentUserId());
                                                    mDb.execSQL("update bk_member_charge set operatortype = ?, cwritedate = ?, iversion = ? where ichargeid in (select ichargeid from bk_user_charge where cuserid = ?)");
                                                } else if ("bk_share_books".equals(tabelConfigs[i])) {
                                                    mDbHelper.getUserChargeDao().updateRaw("update bk_share_books set operatortype = ?, cwritedate = ?, iversion = ? where cbooksid in (select cbooksid from bk_share_books_friends_mark where cuserid = ?)",
                                                            "1",sTimeFormat.format(d), String.valueOf(v),JZApp.getCurrentUserId());
                                                    mDb.execSQL("update bk_share_books set operatortype = ?, cwritedate = ?, iversion = ? where cbooksid in (select cbooksid from bk_share_books_friends_mark where cuserid = ?)");
                                                } else {
                                                    // The template is built inline here rather than from
                                                    // a string resource. It filters directly on the
                                                    // table's cuserid column.
                                                    spl = "update jzname set operatortype = ?, cwritedate = ?, iversion = ? where cuserid = ?".replace("jzname", tabelConfigs[i]);
                                                    mDbHelper.getUserChargeDao().updateRaw(spl,"1",sTimeFormat.format(d), String.valueOf(v),JZApp.getCurrentUserId());
                                                    mDb.execSQL(spl);
                                                }
                                            }
                                            return true;
                                        }
                                    }));
                        } catch (Exception e) {
                            // Rethrown unchecked so the flatMap turns it into onError. Unlike
                            // updateChargeAllRecord, nothing is logged first.
                            throw new RuntimeException(e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }


    /**
     * Soft-deletes one charge the caller already holds. The row keeps existing with operatortype
     * 2, a new version and a new time, and the in-memory object is changed to match. The result
     * counts updated charge rows plus updated member rows. The recycle-bin call's return value is
     * not added to it.
     */
    @Override
    public Single<Integer> deleteChargeRecord(Context context, final UserCharge userCharge) {
        final Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, userCharge.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long maxVersion) {
                        DBHelper mDbHelper = DBHelper.getInstance(ctx);
                        mDbHelper.getWriteLock().lock();
                        try {
                            // Version is looked up for the charge's own user, not for the
                            // logged-in user.
                            long v = maxVersion + 1;
                            Date d = new Date();
                            Dao<UserCharge, String> uDao = mDbHelper.getUserChargeDao();
                            // The operation type must be 2 before updateChargeMembers runs,
                            // because that method marks member rows deleted only when it sees 2.
                            // Otherwise it would try to rewrite them from the member list.
                            userCharge.setOperationType(2);
                            userCharge.setVersion(v);
                            userCharge.setUpdateTime(d);
                            int ret = uDao.update(userCharge) + updateChargeMembers(ctx, v, d, userCharge);
                            // The recycle-bin entry is created from the object already carrying
                            // the deleted state, version and time set above.
                            RecycleBinServiceImpl.onDeleteUserCharge(mDbHelper,userCharge); //回收站
                            return ret;
                        } catch (SQLException e) {
                            log.e("deleteChargeRecord failed->"+String.valueOf(userCharge),e);
                            throw new RuntimeException(e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Batch soft-delete by id inside one transaction. Here the base version comes from the last
     * successful sync time rather than from getLastVersion. Ids whose row is missing, already
     * deleted or has a bill id shorter than 4 characters are skipped. The result is the number of
     * rows actually updated: for three ids with one already deleted, at most 2.
     */
    @Override
    public Single<Integer> deleteChargeRecords(Context context, String userId, Set<String> chargeIds) {
        final Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastSyncSucTime(ctx, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long maxVersion) throws Exception {
                        DBHelper mDbHelper = DBHelper.getInstance(ctx);
                        // The cast exposes JZDao's fastUpdate and fastQuery. Each statement is
                        // built once with a JZWhere.ARG placeholder and rebound for every id in
                        // the loop.
                        JZDao<UserCharge, String> uDao = (JZDao<UserCharge, String>) mDbHelper.getUserChargeDao();
                        final Date d = new Date();
                        final long v = maxVersion + 1;
                        JZFastUpdate upBuilder = uDao.fastUpdate();

                        // These three column values are the same for every id in the batch, so one
                        // shared timestamp and version mark the whole delete.
                        upBuilder.updateColumnValue("operatortype", 2).
                                updateColumnValue("cwritedate", d).updateColumnValue("iversion", v);

                        upBuilder.where().eq("ichargeid", JZWhere.ARG);
                        JZFastQuery ucQuery = uDao.fastQuery();
                        ucQuery.where().eq("ichargeid", JZWhere.ARG);
                        // Every update and recycle-bin insert for the batch commits together or
                        // not at all.
                        return TransactionManager.callInTransaction(mDbHelper.getConnectionSource(), new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                int ret = 0;
                                for (String chargeId : chargeIds) {
                                    UserCharge uc = (UserCharge) ucQuery.bindArgs(chargeId).queryForFirst();
                                    // 转账类流水(billId 长度小于4)不删除
                                    if (uc != null && uc.getOperationType() != 2 && uc.getBillId().length() >= 4) {
                                        // The builder writes the columns itself. These setters
                                        // only bring the loaded object in line with the row so the
                                        // recycle-bin entry receives the deleted state.
                                        uc.setOperationType(2);
                                        uc.setUpdateTime(d);
                                        uc.setVersion(v);
                                        ret += upBuilder.bindArgs(chargeId).update();
                                        RecycleBinServiceImpl.onDeleteUserCharge(mDbHelper,uc); //回收站
                                    }
                                }
                                return ret;
                            }
                        });
                    }
                });
    }

    /**
     * Lazy single-charge lookup: nothing runs until subscription, and each subscription queries
     * again. A missing id yields an empty Optional instead of an error. A found charge is returned
     * with all of its bk_member_charge rows and the bill type resolved by
     * UserBillTypeServiceImpl.getChargeBillInner. SQL failures arrive as onError.
     */
    @Override
    public Single<Optional<UserCharge>> getChargeRecordById(Context context, final String chargeId) {
        //因为这里包含了关联查询MemberCharge 所以里面的Context应为app级别的
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<UserCharge>> e) {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                try {
                    UserCharge userCharge = dbHelper.getUserChargeDao().queryForId(chargeId);
                    if (userCharge == null) {
                        e.onSuccess(Optional.<UserCharge>empty());
                    } else {
                        QueryBuilder<MemberCharge, Long> mcBuilder = dbHelper.getMemberChargeDao().queryBuilder();
                        mcBuilder.where().eq("ichargeid", chargeId);
                        // The query result is copied into a new ArrayList, so later changes to the
                        // charge's member list do not reach the ORM's returned collection.
                        userCharge.setMemberCharges(new ArrayList<>(mcBuilder.query()));
                        userCharge.setUserBillType(UserBillTypeServiceImpl.getChargeBillInner(ctx, chargeId));
                        e.onSuccess(Optional.of(userCharge));
                    }
                } catch (SQLException ex) {
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Same shape as getChargeRecordById but reads from the SampleDB helper. It also resolves the
     * bill type inline instead of through UserBillTypeServiceImpl.
     */
    @Override
    public Single<Optional<UserCharge>> getSampleChargeRecordById(Context context, final String chargeId) {
        //因为这里包含了关联查询MemberCharge 所以里面的Context应为app级别的
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<UserCharge>> e) {
                DBHelper dbHelper = SampleDB.getInstance(ctx);
                try {
                    UserCharge userCharge = dbHelper.getUserChargeDao().queryForId(chargeId);
                    if (userCharge == null) {
                        e.onSuccess(Optional.<UserCharge>empty());
                    } else {
                        QueryBuilder<MemberCharge, Long> mcBuilder = dbHelper.getMemberChargeDao().queryBuilder();
                        mcBuilder.where().eq("ichargeid", chargeId);
                        userCharge.setMemberCharges(new ArrayList<>(mcBuilder.query()));
                        Dao<UserBillType, Long> ubDao = dbHelper.getUserBillTypeDao();
                        // Special-type charges match their bill type by cbillid alone. All other
                        // charges also need the type's user and book to match, which and(3) joins
                        // into a single AND of three conditions.
                        if (userCharge.isSpecialTypeCharge()) {
                            userCharge.setUserBillType(ubDao.queryBuilder().where()
                                    .eq("cbillid", userCharge.getBillId()).queryForFirst());
                        } else {
                            userCharge.setUserBillType(ubDao.queryBuilder().where()
                                    .eq("cbillid", userCharge.getBillId()).eq("cuserid", userCharge.getUserId())
                                    .eq("cbooksid", userCharge.getBooksId()).and(3).queryForFirst());
                        }
                        e.onSuccess(Optional.of(userCharge));
                    }
                } catch (SQLException ex) {
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Deletes by id by combining two Singles. zipWith subscribes to chargeRecordById both directly
     * and through the flatMap, so the charge lookup runs twice. The version lookup uses the
     * charge's own user, or 0 when the charge is missing. Unlike deleteChargeRecord, the count
     * here also includes the recycle-bin result.
     */
    @Override
    public Single<Integer> deleteChargeRecordById(Context context, final String chargeId) {
        final Context ctx = context.getApplicationContext();
        Single<Optional<UserCharge>> chargeRecordById = getChargeRecordById(ctx, chargeId);
        return chargeRecordById.zipWith(
                chargeRecordById.flatMap(new Function<Optional<UserCharge>, Single<Long>>() {
                    @Override
                    public Single<Long> apply(Optional<UserCharge> optional) {
                        // A missing charge still needs a Long for the zip to emit, so 0 is
                        // supplied. The combiner then finds no charge and returns 0 without using
                        // it.
                        if (optional.isPresent())
                            return mSyncRecordService.getLastVersion(ctx, optional.get().getUserId());
                        else
                            return Single.just(0L);
                    }
                }),
                new BiFunction<Optional<UserCharge>, Long, Integer>() {
                    @Override
                    public Integer apply(Optional<UserCharge> optional, Long maxVersion) {
                        DBHelper mDbHelper = DBHelper.getInstance(ctx);
                        mDbHelper.getWriteLock().lock();
                        try {
                            Dao<UserCharge, String> uDao = mDbHelper.getUserChargeDao();
                            UserCharge userCharge = optional.opGet();
                            int count = 0;
                            // Charges that are absent or already at operatortype 2 are left alone,
                            // so deleting the same id twice returns 0 the second time and writes
                            // no new version.
                            if (userCharge != null && userCharge.getOperationType() != 2) {
                                long v = maxVersion + 1;
                                Date d = new Date();
                                userCharge.setOperationType(2);
                                userCharge.setVersion(v);
                                userCharge.setUpdateTime(d);
                                count += uDao.update(userCharge);
                                // Runs after the operation type is set to 2, so member rows get
                                // the same deleted state, version and time as the charge.
                                count += updateChargeMembers(ctx, v, d, userCharge);
                                count += RecycleBinServiceImpl.onDeleteUserCharge(mDbHelper,userCharge); //回收站
                            }
                            return count;
                        } catch (SQLException e) {
                            log.e("deleteChargeRecord failed->"+chargeId,e);
                            throw new RuntimeException(e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Saves edits to an existing charge as a modification (operatortype 1). Its member splits are
     * replaced wholesale through updateChargeMembers. The result is updated charge rows plus
     * deleted and re-inserted member rows. For a charge whose type or bill id exempts it from
     * member handling, this is just the charge count.
     */
    @Override
    public Single<Integer> updateChargeRecord(Context context, final UserCharge userCharge) {
        final Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, userCharge.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long maxVersion) {
                DBHelper mDbHelper = DBHelper.getInstance(ctx);
                mDbHelper.getWriteLock().lock();
                try {
                    long v = maxVersion + 1;
                    Date d = new Date();
                    Dao<UserCharge, String> uDao = mDbHelper.getUserChargeDao();
                    userCharge.setVersion(v);
                    userCharge.setUpdateTime(d);
                    // The operation type is set before updateChargeMembers, which takes its
                    // rewrite branch for any value other than 2.
                    userCharge.setOperationType(1);
                    return uDao.update(userCharge) + updateChargeMembers(ctx, v, d, userCharge);
                } catch (SQLException e) {
                    log.e("deleteChargeRecord failed->"+String.valueOf(userCharge),e);
                    throw new RuntimeException(e);
                } finally {
                    mDbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Keeps bk_member_charge in step with a charge. Null charges, type 6 charges and charges whose
     * non-null bill id is shorter than 4 characters are skipped and return 0. For a deleted
     * charge, every member row is bulk-marked deleted with the given version and time. Otherwise
     * the stored rows are replaced by the charge's member list. A null list throws a
     * RuntimeException that reaches the caller.
     */
    private int updateChargeMembers(Context context, long version, Date date, final UserCharge userCharge) throws SQLException {
        //转账流水或账单的成员信息为固定值
        if (userCharge == null || userCharge.getType() == 6
                || (userCharge.getBillId() != null && userCharge.getBillId().length() < 4)) {
            return 0;
        }

        // This DAO is used as a raw type, so the builders it hands out below are unchecked.
        final Dao mcDao = DBHelper.getInstance(context).getMemberChargeDao();
        if (userCharge.getOperationType() == 2) {
            UpdateBuilder<MemberCharge, Long> updateBuilder = mcDao.updateBuilder();
            updateBuilder.updateColumnValue("operatortype", 2);
            updateBuilder.updateColumnValue("iversion", version);
            updateBuilder.updateColumnValue("cwritedate", date);
            updateBuilder.where().eq("ichargeid", userCharge.getChargeId());
            // Returns how many member rows were marked. A charge with no member rows yields 0
            // without error.
            return updateBuilder.update();
        } else {
            if (userCharge.getMemberCharges() != null) {
                // Delete and re-insert run in their own transaction, so a failed insert leaves the
                // previous member rows in place.
                Callable<Integer> mcCallable = new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        //首先删除库里面已有的成员
                        DeleteBuilder deleteBuilder = mcDao.deleteBuilder();
                        deleteBuilder.where().eq("ichargeid", userCharge.getChargeId());
                        int count = deleteBuilder.delete();
                        for (MemberCharge memberCharge : userCharge.getMemberCharges()) {
                            // Each inserted member row gets the charge's version and time and is
                            // marked modified, whether or not it existed before.
                            memberCharge.setVersion(version);
                            memberCharge.setUpdateTime(date);
                            memberCharge.setOperationType(1);
                            mcDao.create(memberCharge);
                        }
                        // Counts both the deleted and the inserted rows. Replacing 2 stored
                        // members with 3 new ones returns 5.
                        return count + userCharge.getMemberCharges().size();
                    }
                };
                return TransactionManager.callInTransaction(DBHelper.getInstance(context).getConnectionSource(), mcCallable);
            } else {
                throw new RuntimeException("流水没有成员信息！！！");
            }
        }
    }

    /**
     * Creates or updates a fund account, optionally adding a balance charge for a starting or
     * adjusting amount. Both rows share one transaction and one version, taken from the last sync
     * success time plus one. A SQLException is logged and reported as a count of 0 instead of an
     * error.
     */
    @Override
    public Single<Integer> saveFundAccountMoney(Context context, final FundAccount fundAccount, final double money, final Date billDate) {
        final Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastSyncSucTime(ctx, fundAccount.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int count = 0;
                                    Date date = new Date();
                                    Dao<FundAccount, String> fDao = dbHelper.getFundAccountDao();
                                    FundAccount oldFundAccount = fDao.queryForId(fundAccount.getFundId());
                                    // An existing account keeps its display order. A new one is
                                    // placed after the user's current highest iorder.
                                    if (oldFundAccount != null) {
                                        fundAccount.setOrder(oldFundAccount.getOrder());
                                    } else {
                                        //查询order的最大值
                                        long o = fDao.queryRawValue("select max(iorder) from bk_fund_info fi where fi.cuserid = ?", fundAccount.getUserId());
                                        fundAccount.setOrder((int) (o + 1));
                                    }
                                    fundAccount.setVersion(lastVersion + 1);
                                    fundAccount.setUpdateTime(date);
                                    fundAccount.setOperationType(1);
                                    // createOrUpdate inserts or updates by id. getNumLinesChanged
                                    // reports the rows touched, normally 1.
                                    int fundAccountCount = fDao.createOrUpdate(fundAccount).getNumLinesChanged();
                                    count += fundAccountCount;
                                    String billId = null;
                                    // A zero amount creates no charge. The sign picks the bill id
                                    // and the stored money is always positive. For example, -250.5
                                    // gives bill id "2" with money 250.5, and 80 gives bill id "1"
                                    // with money 80.
                                    if (money != 0) {
                                        if (money > 0) {
                                            billId = "1";
                                        } else {
                                            billId = "2";
                                        }
                                        UserCharge userCharge = new UserCharge();
                                        userCharge.setChargeId(UUID.randomUUID().toString());
                                        userCharge.setBillId(billId);
                                        userCharge.setOperationType(1);
                                        userCharge.setVersion(lastVersion + 1);
                                        userCharge.setUserId(fundAccount.getUserId());
                                        // Falls back to the current time when no bill date is
                                        // given. The detail time below always uses the current
                                        // time, formatted as HH:mm.
                                        userCharge.setDate(billDate == null ? date : billDate);
                                        userCharge.setFundAccount(fundAccount);
                                        userCharge.setType(0);
                                        userCharge.setMoney(Math.abs(money));
                                        userCharge.setDetailTime(DateUtil.formatDate(date, "HH:mm"));
                                        userCharge.setUpdateTime(date);
                                        userCharge.setClientAddDate(date);
                                        count += dbHelper.getUserChargeDao().create(userCharge);
                                    }

                                    return count;
                                }
                            });

                        } catch (SQLException e) {
                            log.e("saveFundAccountMoney failed",e);
                            return 0;
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Inserts "-thumb" before every ".webp" in the URL. "a/b.webp" becomes "a/b-thumb.webp", and a
     * URL without ".webp" comes back unchanged.
     */
    private String getImageThumbUrl(String url) {
        return url.replace(".webp", "-thumb.webp");
    }

    /**
     * Passing null images means the charge's image fields and image rows are left exactly as the
     * caller set them.
     */
    @Override
    public Single<Integer> addOrModifyChargeRecord(Context context, UserCharge userCharge, boolean checkAutoConfig) {
        return addOrModifyChargeRecord(context, userCharge, checkAutoConfig, null);
    }

    /**
     * Inserts or updates a charge and then runs the related bookkeeping. The steps are: stamp time
     * and version; apply the image list; choose operatortype 0 or 1 depending on whether the id
     * already exists; complete the image path; save; rewrite member rows; save any linked
     * auto-record config; adjust image reference counts. A SQLException in the main path returns 0
     * rather than an error.
     */
    @Override
    public Single<Integer> addOrModifyChargeRecord(Context context, final UserCharge userCharge, final boolean checkAutoConfig, final List<UserImages> userImage) {
        final Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, userCharge.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long maxVersion) {
                DBHelper mDbHelper = DBHelper.getInstance(ctx);
                mDbHelper.getWriteLock().lock();
                try {
                    Date d = new Date();
                    userCharge.setUpdateTime(d);
                    userCharge.setVersion(maxVersion + 1);
                    // A caller-supplied add date is kept, so editing a charge does not change when
                    // it was first recorded.
                    if (userCharge.getClientAddDate() == null) {
                        userCharge.setClientAddDate(d);
                    }
                    if (userCharge.getDetailTime() == null) {
                        //记录时间记录为本地系统时间
                        userCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(d));
                    }

                    // Null leaves the image fields alone, and an empty list clears both URLs.
                    // Otherwise the first entry is removed from the caller's own list and becomes
                    // the main image, so later image handling only sees the remaining entries.
                    if (userImage != null) {
                        if (userImage.size() == 0) {//删除所有已有图片
                            userCharge.setImgUrl(null);
                            userCharge.setImgThumbUrl(null);
                        } else {
                            String imageUrl = userImage.remove(0).getImageUrl();
                            userCharge.setImgUrl(imageUrl);
                            userCharge.setImgThumbUrl(getImageThumbUrl(imageUrl));
                        }
                    }
                    // Whether the id is already stored decides between 0 for a new row and 1 for a
                    // modified one. The stored copy is also kept for the image comparisons below.
                    UserCharge orgCharge = mDbHelper.getUserChargeDao().queryForId(userCharge.getChargeId());
                    if (orgCharge != null) {
                        userCharge.setOperationType(1);
                    } else {
                        userCharge.setOperationType(0);
                    }
                    // 检查图片url是否完整
                    updateChargeImageUrl(orgCharge, userCharge);

                    int count = mDbHelper.getUserChargeDao().createOrUpdate(userCharge).getNumLinesChanged();
                    //保存成员相关信息
                    long v = maxVersion + 1;
                    try {
                        count += updateChargeMembers(ctx, v, d, userCharge);
                    }catch (Exception ex){
                        // A member failure is logged; the charge row stays and the bookkeeping
                        // below still runs.
                        Log.e("账单保存  ",ex.getMessage());
                    }

                    // Only type 1 charges with a non-empty typeId are tied to an auto-record
                    // config, whose id is that typeId.
                    AutoConfig autoConfig = null;
                    //保存自动记账相关的信息
                    if (userCharge.getType() == 1 && !TextUtils.isEmpty(userCharge.getTypeId())) {
                        autoConfig = mDbHelper.getAutoConfigDao().queryForId(userCharge.getTypeId());
                    }

                    // When checkAutoConfig is false, a linked config is looked up but neither
                    // saved nor checked for images.
                    if (checkAutoConfig && autoConfig != null) {
                        AutoConfig tmp = mDbHelper.getAutoConfigDao().queryForId(autoConfig.getConfigId());
                        // An existing config is updated as a modification. Otherwise it is created
                        // with operatortype 0. Either way it gets the charge's time and version.
                        if (tmp != null) {
                            autoConfig.setOperationType(1);
                            autoConfig.setUpdateTime(d);
                            autoConfig.setVersion(v);
                            count += mDbHelper.getAutoConfigDao().update(autoConfig);
                        } else {
                            autoConfig.setOperationType(0);
                            autoConfig.setUpdateTime(d);
                            autoConfig.setVersion(v);
                            count += mDbHelper.getAutoConfigDao().create(autoConfig);
                        }
                        checkAutoConfigImageState(ctx, tmp, autoConfig);
                    }
                    // Runs after every row is written. Reference counts for old and new images are
                    // adjusted based on the final charge state.
                    checkChargeImageState(ctx, orgCharge, userCharge, userImage);
                    return count;
                } catch (SQLException e) {
                    log.e("addOrModifyChargeRecord failed",e);
                    return 0;
                } finally {
                    mDbHelper.getWriteLock().unlock();
                }
            }
        });

    }

    /**
     * Makes sure a non-type-1 charge stores its image path under a date folder. A bare file name
     * such as "abc.webp" becomes "yyyy-MM-dd/abc.webp", using the charge date, and the thumb URL
     * gets the same prefix.
     */
    private void updateChargeImageUrl(UserCharge orgCharge, UserCharge userCharge) {
        // 检查图片url是否完整
        boolean checkPic = userCharge.getType() != 1;
        // When the stored charge holds a bare name and the new URL's last segment equals it,
        // checkPic becomes false and the URL is left unprefixed. For example, stored "abc.webp"
        // and new "x/abc.webp" match.
        if (checkPic && orgCharge != null && !TextUtils.isEmpty(userCharge.getImgUrl()) && (!TextUtils.isEmpty(orgCharge.getImgUrl()) && orgCharge.getImgUrl().lastIndexOf("/") <= 0)) {
            String newUrl = userCharge.getImgUrl();
            int lastUserId = userCharge.getImgUrl().lastIndexOf("/");
            if (lastUserId > 0) {
                newUrl = userCharge.getImgUrl().substring(lastUserId + 1);
            }
            checkPic = !TextUtils.equals(orgCharge.getImgUrl(), newUrl);
        }
        // 图片格式为yyyy-mm-dd/path
        if (checkPic && !TextUtils.isEmpty(userCharge.getImgUrl()) && userCharge.getImgUrl().lastIndexOf("/") == -1) {
            String fir = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(userCharge.getDate());
            userCharge.setImgUrl(fir + "/" + userCharge.getImgUrl());
            userCharge.setImgThumbUrl(fir + "/" + userCharge.getImgThumbUrl());
        }
    }

    /**
     * Syncs bk_user_images and remote reference counts with a saved charge. For an existing
     * charge, each live image under the old id loses one reference and is marked deleted at the
     * charge's version and time. The given images are then upserted as modified. Finally, the main
     * image URL's reference count is adjusted. Every failure is only logged.
     */
    private void checkChargeImageState(Context context, UserCharge oldCharge, UserCharge userCharge, List<UserImages> userImage) {
        ImageUploadService imageUploadService = APIServiceManager.getInstance().getImageUploadService();
        try {
            Dao<UserImages, String> dao = DBHelper.getInstance(context).getUserImagesDao();
            if (oldCharge != null) {
                List<UserImages> userImages = dao.queryBuilder().where()
                        .eq("pid", oldCharge.getChargeId())
                        .ne("operatortype", 2)
                        .and(2).query();
                //将老的图片引用计数减1
                for (UserImages ui : userImages) {
                    // subscribe() with no handlers starts each decrement without waiting, so the
                    // database updates below do not depend on it finishing.
                    imageUploadService.decreaseRefCount(context, ui.getImageUrl()).subscribe();
                }
                UpdateBuilder<UserImages, String> updateBuilder = dao.updateBuilder();
                // Old image rows take the charge's version and write time, so sync sends them
                // together with the charge.
                updateBuilder.updateColumnValue("operatortype", 2).updateColumnValue("iversion", userCharge.getVersion()).updateColumnValue("cwritedate", userCharge.getUpdateTime());
                updateBuilder.where().eq("pid", userCharge.getChargeId())
                        .ne("operatortype", 2)
                        .and(2);
                updateBuilder.update();
            }


            if (userImage != null) {
                for (UserImages image : userImage) {
                    image.setWriteDate(userCharge.getUpdateTime());
                    image.setOpetatorType(1);
                    image.setVersion(userCharge.getVersion());
                    dao.createOrUpdate(image);
                }
            }

            // A deleted charge releases its own main image. A live charge whose main image was
            // cleared releases the image the stored copy had.
            if (userCharge.getOperationType() == 2) {
                //删除 减少引用
                imageUploadService.decreaseRefCount(context, userCharge.getImgUrl()).subscribe();
            } else if (TextUtils.isEmpty(userCharge.getImgUrl())) {
                if (oldCharge != null && !TextUtils.isEmpty(oldCharge.getImgUrl()))
                    imageUploadService.decreaseRefCount(JZApp.getAppContext(), oldCharge.getImgUrl()).subscribe();
            }
        } catch (Exception e) {
            log.e("checkChargeImageState failed!",e);
        }
    }

    /**
     * Same reference-count rule as checkChargeImageState, applied to an auto-record config's
     * single image URL. Errors are logged and swallowed.
     */
    private void checkAutoConfigImageState(Context context, AutoConfig oldCharge, AutoConfig newCharge) {
        ImageUploadService imageUploadService = APIServiceManager.getInstance().getImageUploadService();
        try {
            if (newCharge.getOperationType() == 2) {
                //删除 减少引用
                imageUploadService.decreaseRefCount(context, newCharge.getImageUrl()).subscribe();
            } else if (TextUtils.isEmpty(newCharge.getImageUrl())) {
                if (oldCharge != null && !TextUtils.isEmpty(oldCharge.getImageUrl()))
                    imageUploadService.decreaseRefCount(JZApp.getAppContext(), oldCharge.getImageUrl()).subscribe();
            }
        } catch (Exception e) {
            log.e("checkAutoConfigImageState failed!",e);
        }
    }

    /**
     * Records a transfer between two fund accounts as two charges. Both share a random UUID
     * prefix, amount, memo, time and version. The outgoing leg gets suffix "_4" and bill id "4",
     * the incoming leg "_3" and bill id "3". The sibling lookups below rely on that shared prefix.
     * Success returns 2, and a SQLException returns 0.
     */
    @Override
    public Single<Integer> fundTransform(Context context, final String userId, final FundAccount mFrom, final FundAccount mTo,
                                         final String memo, final double money) {
        final Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    Date date = new Date();
                                    long v = lastVersion + 1;
                                    String id = UUID.randomUUID().toString();
                                    // 转出资金账户
                                    UserCharge fcc = new UserCharge();
                                    fcc.setChargeId(id + "_4");
                                    fcc.setDate(date);
                                    fcc.setUpdateTime(date);
                                    fcc.setClientAddDate(date);
                                    fcc.setDetailTime(DateUtil.getHourMinuteFormat().format(date));
                                    fcc.setMoney(money);
                                    fcc.setBillId("4");
                                    fcc.setFundAccount(mFrom);
                                    fcc.setMemo(memo);
                                    fcc.setOperationType(0);
                                    fcc.setUserId(userId);
                                    fcc.setVersion(v);
                                    // 转入资金账户
                                    UserCharge tcc = new UserCharge();
                                    tcc.setChargeId(id + "_3");
                                    tcc.setDate(date);
                                    tcc.setUpdateTime(date);
                                    tcc.setClientAddDate(date);
                                    tcc.setDetailTime(fcc.getDetailTime());
                                    tcc.setMoney(money);
                                    tcc.setBillId("3");
                                    tcc.setFundAccount(mTo);
                                    tcc.setMemo(memo);
                                    tcc.setOperationType(0);
                                    tcc.setUserId(userId);
                                    tcc.setVersion(v);
                                    Dao<UserCharge, String> ucDao = dbHelper.getUserChargeDao();
                                    // Both inserts share one transaction, so a failure leaves
                                    // neither leg stored.
                                    return ucDao.create(tcc) + ucDao.create(fcc);
                                }
                            });
                        } catch (SQLException e) {
                            return 0;
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }


    /**
     * Prepares and returns the rows to upload. Before querying, it pads 19-character write times
     * (no milliseconds) with ".001" to the 23-character form, and fills a missing bill date from
     * the first 10 characters of the add date. Every row of the user with iversion above
     * lastSyncTime is then returned, deleted ones included.
     */
    @Override
    public List<UserCharge.Raw> getSyncUserCharge(Context context, String userId, long lastSyncTime) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        Dao<UserCharge, String> userChargeDao = helper.getUserChargeDao();
        // Only rows whose cwritedate is exactly 19 characters are changed, so running this again
        // leaves already padded values alone.
        int affectCount = userChargeDao.executeRaw("update bk_user_charge set cwritedate = cwritedate || '.001' where length(cwritedate) = 19");
        affectCount += userChargeDao.executeRaw("UPDATE bk_user_charge SET cbilldate = substr(clientadddate, 1, 10) WHERE cbilldate is NULL;");
        if (affectCount > 0)
            log.e("Fix UserCharge cwritedate count->%d", affectCount);
        // Uses the Raw mapping of the charge table, whose public fields are read directly in
        // mergeUserCharge.
        QueryBuilder<UserCharge.Raw, String> qb = helper.<UserCharge.Raw, String>getRawDao(UserCharge.Raw.class).queryBuilder();
        qb.where().eq("cuserid", userId).and().gt("iversion", lastSyncTime); // 同步流水表要包含删除的数据
        return qb.query();
    }

    /**
     * Applies server rows locally in one transaction under the write lock. Local rows above
     * lastSyncTime first move to serverSyncTime + 1. Incoming rows with type above 12 are ignored.
     * Unknown ids are inserted. Known ids are overwritten when owned by another user, when a type
     * 6 charge belongs to a book the user actively shares, or when the local write time is missing
     * or older. The iterator is consumed once. Success returns true, and a SQLException returns
     * false.
     */
    @Override
    public boolean mergeUserCharge(Context context, final String userId,
                                   final Iterator<UserCharge.Raw> userCharge, final long lastSyncTime, final long serverSyncTime) {
        final Context ctx = context.getApplicationContext();

        final DBHelper helper = DBHelper.getInstance(ctx);
        helper.getWriteLock().lock();
        try {
            boolean succ = TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    long newLastSyncTime = serverSyncTime + 1;
                    // 先更新旧版本的版本号
                    UpdateBuilder<UserCharge, String> updateBuilder = helper.getUserChargeDao().updateBuilder();
                    // The where clause filters only by version, so every user's local rows above
                    // lastSyncTime move to the new version. For example, lastSyncTime 100 and
                    // serverSyncTime 130 set rows at 101 or higher to 131.
                    updateBuilder.updateColumnValue("iversion", newLastSyncTime);
                    updateBuilder.where().gt("iversion", lastSyncTime);
                    updateBuilder.update();
                    // 查询账本id
                    QueryBuilder<ShareBooksMember, Long> sbmqb = helper.getShareBooksMemberDao().queryBuilder();
                    sbmqb.selectColumns("cbooksid");
                    // Collects the distinct books where the user has a membership whose istate is
                    // not 0. Only type 6 charges in these books are overwritten without a time
                    // check.
                    sbmqb.where().eq("cmemberid", userId).ne("istate", 0).and(2);
                    List<String[]> results = sbmqb.distinct().queryRaw().getResults();
                    List<String> booksList = new ArrayList<>(results.size());
                    for (String[] values : results) {
                        booksList.add(values[0]);
                    }

                    JZDao<UserCharge.Raw, String> userChargeDao = helper.getRawDao(UserCharge.Raw.class);

                    // Built once and rebound per incoming id. It selects only the cwritedate
                    // column.
                    JZFastQuery userChargeFastQuery = (JZFastQuery) userChargeDao.fastQuery().selectColumns("cwritedate")
                            .where().eq("ichargeid", JZWhere.ARG).build();
                    UserCharge.Raw chargeDB;
                    while (userCharge.hasNext()) {
                        UserCharge.Raw charge = userCharge.next();
                        if (charge.type > 12)
                            continue;

                        chargeDB = (UserCharge.Raw) userChargeFastQuery.bindArgs(charge.chargeId).queryForFirst();
                        if (chargeDB == null) {   // 不存在就直接插入
                            // An incoming row without a bill id gets a random UUID as its bill id
                            // before insertion.
                            if (charge.billId != null) {
                                userChargeDao.create(charge);
                            } else {
                                charge.billId = UUID.randomUUID().toString();
                                userChargeDao.create(charge);
                            }
                        } else {
                            if (charge.userId.equals(userId)) {
                                if (charge.type == 6 && booksList.contains(charge.booksId)) { //分类是6(跟账本相关的)
                                    userChargeDao.update(charge);
                                } else if (chargeDB.updateTime == null || chargeDB.updateTime.compareTo(charge.updateTime) < 0) {
                                    userChargeDao.update(charge);
                                }
                            } else {
                                userChargeDao.update(charge);
                            }
                        }
                    }
                    log.d("mergeUserCharge check OperationType of add success");
                    return true;
                }
            });
            return succ;
        } catch (SQLException e) {
            log.e("mergeUserCharge failed",e);
            return false;
        } finally {
            helper.getWriteLock().unlock();
        }
    }

    /**
     * Hard delete of all the user's charge rows, returning how many were removed. Nothing is
     * stamped with a version or operation type, so no deletion is recorded for sync.
     */
    @Override
    public int dropUserChargeData(Context context, String userId) throws SQLException {
        Dao<UserCharge, String> userChargeDao = DBHelper.getInstance(context).getUserChargeDao();
        DeleteBuilder<UserCharge, String> db = userChargeDao.deleteBuilder();
        db.where().eq("cuserid", userId);
        return db.delete();
    }

    private void insertDefaultMemberChargeForOldCharge(DBHelper helper, UserCharge chargeDB, long version, Date date) throws SQLException {
        Member member = new Member(chargeDB.getUserId() + "-0"); //设置默认人员

        MemberCharge memberCharge = new MemberCharge(chargeDB, member, chargeDB.getMoney(), date, version, 0);
        helper.getMemberChargeDao().create(memberCharge);
    }

    /**
     * 根据自动记账配置ID获取最新的流水日期
     *
     * @param configId
     * @return
     */
    @Override
    public Single<Optional<String>> getConfigRecordLatestDate(Context context, final String configId) {
        // Reads the newest bill date of type 1 charges whose cid equals the config id, deleted
        // rows included. The raw date text is returned as stored, or an empty Optional when max()
        // finds no rows.
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<String>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<String>> e) {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                try {
                    //取最新配置日
                    String sql = "select max(cbilldate) from bk_user_charge where ichargetype = 1 and cid = ?";
                    GenericRawResults<String[]> charge = dbHelper.getUserChargeDao().queryRaw(sql, configId);
                    String[] date = charge.getFirstResult();
                    e.onSuccess(Optional.ofNullable(date[0]));
                } catch (SQLException ex) {
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Shortcut that searches all bill ids and skips special bills.
     */
    @Override
    public Single<Optional<Date>> getUserFirstChargeDate(Context context, String userId, String bid) {
        return getUserFirstChargeDate(context, userId, bid, null, false);
    }


    /**
     * @param context
     * @param userId
     * @param billId
     * @param calcSpecial 是否计算全流水的日期
     * @return
     */
    @Override
    public Single<Optional<Date>> getUserFirstChargeDate(Context context, final String userId, final String bid, final String billId, final boolean calcSpecial) {
        // Finds the earliest bill date among the user's non-deleted charges. Unless calcSpecial is
        // set, bill ids shorter than 4 characters are excluded. Optional book and bill filters are
        // appended along with their bind values, so with bid "b" and no billId the parameters are
        // [userId, "b"]. The date is parsed with the yyyy-MM-dd pattern, and no matching rows
        // gives an empty Optional.
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> e) {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                String sql;
                if (!calcSpecial) {
                    sql = "select min(uc.cbilldate) from bk_user_charge uc where uc.cuserid=? and length(uc.ibillid) >= 4 and uc.operatortype != 2";
                } else {
                    sql = "select min(uc.cbilldate) from bk_user_charge uc where uc.cuserid=? and uc.operatortype != 2";
                }
                try {
                    List<String> param = new LinkedList<>();
                    param.add(userId);
                    if (!TextUtils.isEmpty(bid)) {
                        sql += " and cbooksid=? ";
                        param.add(bid);
                    }
                    if (!TextUtils.isEmpty(billId)) {
                        sql += " and uc.ibillid = ? ";
                        param.add(billId);
                    }
                    GenericRawResults<String[]> charge = dbHelper.getUserChargeDao().queryRaw(sql, param.toArray(new String[param.size()]));
                    String[] date = charge.getFirstResult();
                    if (TextUtils.isEmpty(date[0])) {
                        e.onSuccess(Optional.<Date>empty());
                    } else {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        e.onSuccess(Optional.of(formatter.parse(date[0])));
                    }
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        });
    }


    /**
     * Despite its return type, always emits an empty Optional. Its effect is a side effect: it
     * stores the local midnight of the day before the user's earliest clientadddate in preference
     * "SP_START_DATE" + userId. A user with no charges leaves the preference untouched.
     */
    @Override
    public Single<Optional<Date>> getUcFirstClientDate(Context context, final String userId) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                String sql = "select min(uc.clientadddate) from bk_user_charge uc where uc.cuserid = ? ";
                try {
                    GenericRawResults<String[]> clientAddDate = dbHelper.getUserChargeDao().queryRaw(sql, userId);
                    String[] dates = clientAddDate.getFirstResult();
                    if (!TextUtils.isEmpty(dates[0])) {
                        // Only the leading yyyy-MM-dd part of the stored text is parsed, so any
                        // trailing time is ignored, and the result starts at midnight.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        Date date = formatter.parse(dates[0]);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        DateUtil.setDayZeroTime(calendar);
                        // Steps back one calendar day. An earliest date on day D stores the millis
                        // of day D-1 at 00:00 local time.
                        calendar.add(Calendar.DATE, -1);
                        PreferenceUtil.setSpLong(ctx, "SP_START_DATE" + userId, calendar.getTimeInMillis());
                    }
                    e.onSuccess(Optional.<Date>empty());
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Date最小的是最早日期
     *
     * @param context
     * @param bid
     * @return
     */
    @Override
    public Single<Optional<Date>> getShareBookUserFirstChargeDate(Context context, final String bid, final String billName) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> e) {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                String sql;
                GenericRawResults<String[]> charge;
                try {
                    if (TextUtils.isEmpty(billName)) {
                        sql = "select min(uc.cbilldate) from bk_user_charge uc where uc.cbooksid = ? and uc.operatortype != 2";
                        charge = dbHelper.getUserChargeDao().queryRaw(sql, bid);
                    } else {
                        sql = "select min(uc.cbilldate) from bk_user_charge uc, bk_user_bill_type bt where uc.cbooksid=? and uc.ibillid = bt.cbillid and bt.cname=? and uc.cbooksid = bt.cbooksid and uc.operatortype != 2";
                        charge = dbHelper.getUserChargeDao().queryRaw(sql, bid, billName);
                    }
                    String[] date = charge.getFirstResult();
                    if (TextUtils.isEmpty(date[0])) {
                        e.onSuccess(Optional.<Date>empty());
                    } else {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        e.onSuccess(Optional.of(formatter.parse(date[0])));
                    }
                } catch (Exception ex) {
                    e.onError(ex);
                }
            }
        });
    }


    /**
     * Adds one standalone charge to a fund account. Its id is a plain UUID with no leg suffix.
     * Bill id is "3" only when type equals "3"; any other value gives "4". The given date is used
     * as bill date, write time and add date. A SQLException returns 0.
     */
    @Override
    public Single<Integer> addChargeInFundAccount(Context context, final String userId, final FundAccount fundAccount,
                                                  final Date date, final String memo, final double money, final String type) {
        final Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    long v = lastVersion + 1;
                                    String id = UUID.randomUUID().toString();
                                    UserCharge tcc = new UserCharge();
                                    tcc.setChargeId(id);
                                    tcc.setDate(date);
                                    tcc.setUpdateTime(date);
                                    tcc.setClientAddDate(date);
                                    tcc.setDetailTime(DateUtil.getHourMinuteFormat().format(date));
                                    tcc.setMoney(money);
                                    if (type.equals("3")) {
                                        tcc.setBillId("3");
                                    } else {
                                        tcc.setBillId("4");
                                    }
                                    tcc.setFundAccount(fundAccount);
                                    tcc.setMemo(memo);
                                    tcc.setOperationType(0);
                                    tcc.setUserId(userId);
                                    tcc.setVersion(v);
                                    Dao<UserCharge, String> ucDao = dbHelper.getUserChargeDao();
                                    return ucDao.create(tcc);
                                }
                            });
                        } catch (SQLException e) {
                            return 0;
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    //给原有流水补充默认成员记录
    @Override
    public Single<Integer> addDefaultChargeMemberForOldCharge(Context context, String userId) {
        final Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, userId)
                .flatMap(new Function<Long, Single<Integer>>() {
                    @Override
                    public Single<Integer> apply(Long mVersion) throws Exception {
                        final long v = mVersion + 1;
                        DBHelper dbHelper = DBHelper.getInstance(ctx);
                        String sql = ctx.getString(R.string.addDefaultChargeMemberForOldCharge);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
                        return Single.just(dbHelper.getUserChargeDao().executeRaw(sql, sdf.format(new Date()), String.valueOf(v), userId));
                    }
                });
    }
    @Override
    public Single<Integer> fixChargeMemberNotDeleteProblem(Context context, String userId) {
        final Context ctx = context.getApplicationContext();
        // The version is requested with a null user id. The resource statement receives only that
        // next version.
        return mSyncRecordService.getLastVersion(ctx, null)
                .flatMap(new Function<Long, Single<Integer>>() {
                    @Override
                    public Single<Integer> apply(Long mVersion) throws Exception {
                        final long v = mVersion + 1;
                        DBHelper dbHelper = DBHelper.getInstance(ctx);
                        String sql = ctx.getString(R.string.fixChargeMemberNotDeleteProblem);
                        return Single.just(dbHelper.getUserChargeDao().executeRaw(sql, String.valueOf(v)));
                    }
                });
    }

    /**
     * Finds the counterpart of a loan or interest charge among rows sharing the id prefix before
     * the last '_'. For bill "7" or "8", the pair bill is "5" or "6" based on isLend: 7 with lend
     * gives "6", 7 without gives "5", 8 with lend gives "5", 8 without gives "6". If that row is
     * missing, the opposite one of "7" and "8" is tried. Other bill ids return empty.
     */
    @Override
    public Single<Optional<UserCharge>> getLOTransferOrInterest(Context context, final String userId, final UserCharge
            userCharge, final boolean isLend) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<UserCharge>> e) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(ctx);
                    String targetBillId = userCharge.getBillId();
                    int index = userCharge.getChargeId().lastIndexOf('_');
                    String targetChargeId = userCharge.getChargeId().substring(0, index);
                    UserCharge targetCharge = null;
                    if (targetBillId.equals("7") || targetBillId.equals("8")) {
                        boolean isSeven = targetBillId.equals("7");
                        String pairBillId = (isSeven ? !isLend : isLend) ? "5" : "6";
                        targetCharge = dbHelper.getUserChargeDao().queryForId(targetChargeId + "_" + pairBillId);
                        if (targetCharge == null) {
                            pairBillId = isSeven ? "8" : "7";
                            targetCharge = dbHelper.getUserChargeDao().queryForId(targetChargeId + "_" + pairBillId);
                        }
                    } else if (targetBillId.equals("5") || targetBillId.equals("6")) {
                        QueryBuilder<UserCharge, String> ucQb = dbHelper.getUserChargeDao().queryBuilder();
                        // In LIKE, the '_' after the prefix matches any single character, so this
                        // finds rows whose id is the prefix followed by at least one character,
                        // other than the charge itself.
                        Where<UserCharge, String> where = ucQb.where().eq("cuserid", userId).like("ichargeid",
                                targetChargeId + "_%").ne("ichargeid", userCharge.getChargeId()).and(3);
                        Collection<UserCharge> ucList = where.query();
                        UserCharge invest = null;
                        // Either branch ends holding the last sibling the query returned.
                        for (UserCharge uc : ucList) {
                            if (!isLend) {
                                targetCharge = uc;
                            } else {
                                invest = uc;
                            }
                        }
                        if (isLend) {
                            targetCharge = invest;
                        }
                    }
                    if (targetCharge != null) {
                        targetCharge.setUserBillType(UserBillTypeServiceImpl.getChargeBillInner(ctx, targetCharge.getChargeId()));
                    }
                    e.onSuccess(Optional.ofNullable(targetCharge));
                } catch (SQLException ex) {
                    e.onError(ex);
                    log.e("getLOTransferOrInterest failed->",ex);
                }
            }
        });

    }

    /**
     * Collects the rows of a fund transfer into a three-slot array: [0] bill "4", [1] bill "3",
     * [2] the fee bill "29". Slots with no match stay null, and a later match overwrites an
     * earlier one. Runtime exceptions thrown inside subscribe, such as a missing charge or a bill
     * id longer than 3, reach subscribers as onError through Single.create.
     */
    @Override
    public Single<UserCharge[]> getFundTransferCharge(Context context, final String chargeId) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<UserCharge[]>() {
            @Override
            public void subscribe(SingleEmitter<UserCharge[]> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                UserCharge userCharge = dbHelper.getUserChargeDao().queryForId(chargeId);
                if (userCharge == null) {
                    throw new RuntimeException("找不到该流水！");
                }
                QueryBuilder<UserCharge, String> ucQb = dbHelper.getUserChargeDao().queryBuilder();
                Where<UserCharge, String> where = null;
                if (userCharge.getBillId().length() > 3) {
                    throw new RuntimeException("非转账流水！");
                }

                String transitionFeeBillId = "29";
                // A fee charge finds its legs through the shared id prefix plus the same user,
                // bill date, charge type and cid, limited to live rows.
                if (transitionFeeBillId.equals(userCharge.getBillId())) {
                    int index = chargeId.lastIndexOf("_");
                    if (index == -1) {
                        throw new RuntimeException("转账手续费流水格式不对啊！");
                    }
                    String prefix = chargeId.substring(0, index);
                    where = ucQb.where().like("ichargeid", prefix + "_%").eq("cuserid", userCharge.getUserId()).eq
                            ("cbilldate", userCharge.getDate()).eq("ichargetype", userCharge.getType()).eq("cid",
                            userCharge.getTypeId()).ne("operatortype", 2).and(6);
                } else {
                    where = ucQb.where().eq("cuserid", userCharge.getUserId())
                            .eq("cbilldate", userCharge.getDate()).eq("ichargetype", userCharge.getType())
                            .eq("cid", userCharge.getTypeId()).ne("operatortype", 2)
                            .eq("imoney", userCharge.getMoney()).in("ibillid", "3", "4").and(2).ne("imoney", userCharge.getMoney())
                            .eq("ibillid", transitionFeeBillId).and(2).or(2).and(6);
                }
                Collection<UserCharge> userCharges = where.query();

                UserCharge[] ucs = new UserCharge[3];
                for (UserCharge uc : userCharges) {
                    if ("4".equals(uc.getBillId())) {
                        ucs[0] = uc;
                    } else if ("3".equals(uc.getBillId())) {
                        ucs[1] = uc;
                    } else if (transitionFeeBillId.equals(uc.getBillId())) {
                        ucs[2] = uc;
                    } else {
                        continue;
                    }
                    uc.setUserBillType(UserBillTypeServiceImpl.getChargeBillInner(ctx, uc.getChargeId()));
                }
                e.onSuccess(ucs);
            }
        });
    }

    /**
     * Returns the first live or deleted sibling that shares the id prefix before the last '_' and
     * has the same user, is not the charge itself and has a bill id other than "5" or "6". Its
     * bill type is attached. A missing charge throws a RuntimeException, which Single.create turns
     * into onError.
     */
    @Override
    public Single<Optional<UserCharge>> getLoanOwedTransferCharge(Context context, final String chargeId) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<UserCharge>> e) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(ctx);
                    UserCharge userCharge = dbHelper.getUserChargeDao().queryForId(chargeId);
                    if (userCharge == null) {
                        throw new RuntimeException("找不到该流水！");
                    }
                    int index = userCharge.getChargeId().lastIndexOf('_');
                    String targetChargeId = userCharge.getChargeId().substring(0, index);
                    UserCharge targetCharge = null;
                    QueryBuilder<UserCharge, String> ucQb = dbHelper.getUserChargeDao().queryBuilder();
                    ucQb.where().ne("ichargeid", chargeId).like("ichargeid", targetChargeId + "_%").eq("cuserid",
                            userCharge.getUserId()).notIn("ibillid", "5", "6").and(4);
                    targetCharge = ucQb.queryForFirst();
                    if (targetCharge != null) {
                        targetCharge.setUserBillType(UserBillTypeServiceImpl.getChargeBillInner(ctx, targetCharge.getChargeId()));
                    }
                    e.onSuccess(Optional.ofNullable(targetCharge));
                } catch (SQLException ex) {
                    e.onError(ex);
                    log.e("getTransferCharge failed->", ex);
                }
            }
        });
    }

    @Override
    public Single<Boolean> checkHasChargeRecord(Context context, final String userId) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(ctx);
                    // Counts every row of the user, deleted ones included, so soft-deleted charges
                    // still make this true.
                    long count = dbHelper.getUserChargeDao().queryRawValue("select count(1) from bk_user_charge where cuserid=?", userId);
                    emitter.onSuccess(count > 0);
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Counts live charges that match the given one exactly on user, amount, bill date, detail time
     * and bill id. The bill id comes from the attached bill type, so a charge without one fails
     * through onError.
     */
    @Override
    public Single<Integer> getSameOcrAccountNum(Context context, final UserCharge uc) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                try {
                    String userId = uc.getUserId();
                    Date cbilldate = uc.getDate();
                    String detailTime = uc.getDetailTime();
                    double imoney = uc.getMoney();
                    String ibillid = uc.getUserBillType().getBillId();
                    DBHelper dbHelper = DBHelper.getInstance(ctx);
                    QueryBuilder<UserCharge, String> ucQb = dbHelper.getUserChargeDao().queryBuilder();
                    ucQb.where().eq("cuserid", userId).eq("imoney", imoney).eq("cbilldate", cbilldate).eq
                            ("cdetaildate", detailTime).eq("ibillid", ibillid).ne("operatortype", 2).and(6);
                    long count = ucQb.countOf();
                    emitter.onSuccess((int) count);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Counts live charges sharing user, bill id, amount, book and fund account, excluding charge
     * type 1. Both the bill type and the fund account must be attached to the given charge.
     */
    @Override
    public Single<Integer> getSameAccountNum(Context context, final UserCharge uc) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                try {
                    String userId = uc.getUserId();
                    String ibillid = uc.getUserBillType().getBillId();
                    double imoney = uc.getMoney();
                    String cbooksid = uc.getBooksId();
                    String ifunsid = uc.getFundAccount().getFundId();
                    DBHelper dbHelper = DBHelper.getInstance(ctx);
                    QueryBuilder<UserCharge, String> ucQb = dbHelper.getUserChargeDao().queryBuilder();
                    ucQb.where().eq("cuserid", userId).eq("ibillid", ibillid).eq("imoney", imoney).eq("cbooksid",
                            cbooksid).eq("ifunsid", ifunsid).ne("ichargetype", 1).ne("operatortype", 2).and(7);
                    long count = ucQb.countOf();
                    emitter.onSuccess((int) count);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Loads the charges with a non-empty image URL whose id equals chargeId, newest first. It then
     * decorates each one for display: other users' charges get a synthetic single-member split,
     * and own charges get either their stored splits or their shared book.
     */
    @Override
    public Single<List<UserCharge>> getImageCharges(Context context, final String userId, final String cbooksid, final Long syncTime, final String
            chargeId) {
        final Context ctx = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserCharge>> emitter) throws Exception {
                DBHelper mDbHelper = DBHelper.getInstance(ctx);
                QueryBuilder<UserCharge, String> chargeQueryBuild = null;
                // With no book given, the user's own charges match, and so does any charge in a
                // book where the user's membership has istate 0. Charge types 2, 8 and 9 are
                // excluded.
                if (TextUtils.isEmpty(cbooksid)) {
                    QueryBuilder<ShareBooksMember, Long> bookMemberQueryBuild = mDbHelper.getShareBooksMemberDao().queryBuilder();
                    bookMemberQueryBuild.selectColumns("cbooksid");
                    bookMemberQueryBuild.where().eq("cmemberid", userId).eq("istate", 0).and(2);
                    chargeQueryBuild = mDbHelper.getUserChargeDao().queryBuilder();
                    Where<UserCharge, String> charegWhere = chargeQueryBuild.where();
                    charegWhere.isNotNull("cimgurl").ne("cimgurl", "")
                            .notIn("ichargetype", 2, 8, 9)
                            .ne("operatortype", 2)
                            .eq("ichargeid", chargeId)
                            .eq("cuserid", userId)
                            .in("cbooksid", bookMemberQueryBuild).or(2)
                            .and(6);
                } else if (mDbHelper.getShareBooksDao().idExists(cbooksid)) {//多人账本
                    QueryBuilder<ShareBooksMember, Long> bookMemberQueryBuild = mDbHelper.getShareBooksMemberDao().queryBuilder();
                    bookMemberQueryBuild.selectColumns("cmemberid");
                    bookMemberQueryBuild.where().eq("cbooksid", cbooksid).eq("istate", 0).and(2);

                    chargeQueryBuild = mDbHelper.getUserChargeDao().queryBuilder();
                    Where<UserCharge, String> charegWhere = chargeQueryBuild.where();
                    charegWhere.isNotNull("cimgurl").ne("cimgurl", "")
                            .ne("operatortype", 2)
                            .in("cuserid", bookMemberQueryBuild)
                            .eq("cbooksid", cbooksid)
                            .eq("ichargeid", chargeId)
                            .and(6);
                } else { //非多人账本
                    chargeQueryBuild = mDbHelper.getUserChargeDao().queryBuilder();
                    chargeQueryBuild.where()
                            .eq("cuserid", userId)
                            .isNotNull("cimgurl").ne("cimgurl", "")
                            .eq("cbooksid", cbooksid)
                            .ne("operatortype", 2)
                            .eq("ichargeid", chargeId)
                            .and(6);
                }
                chargeQueryBuild.orderBy("cbilldate", false).orderBy("cdetaildate", false).orderBy("cwritedate", false);
                List<UserCharge> charges = chargeQueryBuild.query();
                // Synthetic members are ordered after the user's existing members. With a current
                // maximum iorder of 5, the first foreign charge gets order 6 and the next gets 7.
                int iminOrder = (int) mDbHelper.getMemberDao().queryRawValue("select max(iorder) from bk_member where cuserid = ? and operatortype != 2", userId);
                for (UserCharge userCharge : charges) {
                    if (!TextUtils.equals(userCharge.getUserId(), userId)) {//设置其他人id的账户信息
                        userCharge.setAccountBook(mDbHelper.getShareBooksDao().queryForId(userCharge.getBooksId()));
                        ShareBooksFriendsMark mark = mDbHelper.getShareBooksFriendsMarksDao().queryBuilder().where().eq("cbooksid", userCharge.getBooksId()).eq
                                ("cuserid", userId).eq("cfriendid", userCharge.getUserId()).and(3).queryForFirst();
                        iminOrder++;
                        // The label comes from the user's mark for that friend in that book, or
                        // "??" when no mark exists. The split covers the full charge amount.
                        Member member = new Member(userCharge.getUserId(), mark == null ? "??" : mark.getMark(), iminOrder, userCharge.getUserId(), null, null, 0L, 0);
                        userCharge.setMemberCharges(new ArrayList<>(Collections.singleton(new MemberCharge(userCharge, member, userCharge.getMoney()))));
                    } else {
                        if (userCharge.getBooksId() != null && mDbHelper.getShareBooksDao().idExists(userCharge.getBooksId())) {
                            userCharge.setAccountBook(mDbHelper.getShareBooksDao().queryForId(userCharge.getBooksId()));
                            // Own charges in a shared book carry no member splits.
                            userCharge.setMemberCharges(null);
                        } else {
                            QueryBuilder<MemberCharge, Long> mcQueryBuilder = mDbHelper.getMemberChargeDao().queryBuilder();
                            mcQueryBuilder.where().eq("ichargeid", userCharge.getChargeId());
                            userCharge.setMemberCharges(new ArrayList<>(mcQueryBuilder.query()));
                            if (userCharge.getBooksId() != null) {
                                userCharge.setAccountBook(mDbHelper.getBooksTypeDao().queryForId(userCharge.getBooksId()));
                            }
                        }
                    }

                    userCharge.setUserBillType(UserBillTypeServiceImpl.getChargeBillInner(ctx, userCharge.getChargeId()));
                }

                emitter.onSuccess(charges);
            }

        });
    }

    /**
     * Returns the newest live charge with bill "27" or "28" in the given fund account, ordered by
     * bill date and then detail time. No match gives an empty Optional.
     */
    @Override
    public Single<Optional<UserCharge>> getLastMatchAccountChargeInAccount(Context context,final String userId, final String fundId) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<UserCharge>> emitter) throws Exception {
                DBHelper mDbHelper = DBHelper.getInstance(ctx);
                QueryBuilder<UserCharge, String> ucBuilder = mDbHelper.getUserChargeDao().queryBuilder();
                Where<UserCharge, String> where = ucBuilder.where();
                where.eq("cuserid", userId).eq("ifunsid", fundId).in("ibillid", "27", "28").ne("operatortype",2).and(4);
                ucBuilder.orderBy("cbilldate",false).orderBy("cdetaildate",false);
                List<UserCharge> list = ucBuilder.query();
                if(list.isEmpty()){
                    emitter.onSuccess(Optional.empty());
                }else{
                    emitter.onSuccess(Optional.of(list.get(0)));
                }
            }
        });

    }

    /**
     * Finds the first live charge with this cid, bill "25" or "26" and charge type 8 or 9, and
     * turns it into a signed amount. Bill "25" gives +money, bill "26" gives -money, so 12.5 under
     * "26" yields -12.5. No match yields 0.
     */
    @Override
    public Single<Double> getExpenseExtraMoney(Context context, final String cid) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) throws Exception {
                DBHelper mDbHelper = DBHelper.getInstance(ctx);
                QueryBuilder<UserCharge, String> ucBuilder = mDbHelper.getUserChargeDao().queryBuilder();
                Where<UserCharge, String> where = ucBuilder.where();
                where.eq("cid", cid).in("ibillid", "25", "26")
                        .in("ichargetype", 8, 9)
                        .ne("operatortype",2).and(4);
                UserCharge charge = ucBuilder.queryForFirst();
                if(charge !=null){
                    if("25".equals(charge.getBillId())){
                        emitter.onSuccess(charge.getMoney());
                    }else{
                        emitter.onSuccess(-charge.getMoney());
                    }
                }else{
                    emitter.onSuccess(0d);
                }
            }
        });
    }

    /**
     * True when any live charge of the user matches the given amount and bill date strings exactly
     * as bound.
     */
    @Override
    public Single<Boolean> getFirstChargeOcr(Context context, final String userId, final String time, final String money) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                DBHelper mDbHelper = DBHelper.getInstance(ctx);
                QueryBuilder<UserCharge, String> ucBuilder = mDbHelper.getUserChargeDao().queryBuilder();
                Where<UserCharge, String> where = ucBuilder.where();
                where.eq("cuserid",userId).eq("imoney",money).eq("cbilldate",time).ne("operatortype",2).and(4);
                UserCharge uc = ucBuilder.queryForFirst();
                if(uc!=null){
                    emitter.onSuccess(true);
                }else{
                    emitter.onSuccess(false);
                }
            }
        });
    }

    /**
     * Earliest live bill date in [start, end] for the fund account, counting only charges whose
     * bill type has itype 1 and whose bill is neither "27" nor "28". When no row or a null min()
     * comes back, start itself is emitted.
     */
    @Override
    public Single<Date> getFirstChargeDateInCreditPeriod(Context context, final String userId, final String fundId, final Date start,
                                                         final Date end) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Date>() {
            @Override
            public void subscribe(SingleEmitter<Date> emitter) throws Exception {
                DBHelper mDbHelper = DBHelper.getInstance(ctx);
                QueryBuilder<UserCharge, String> ucBuilder = mDbHelper.getUserChargeDao().queryBuilder();
                QueryBuilder<UserBillType,Long> ubBuilder = mDbHelper.getUserBillTypeDao().queryBuilder();
                Where<UserCharge, String> ucW = ucBuilder.where();
                ucW.eq("cuserid", userId).eq("ifunsid", fundId).ge("cbilldate",start).le("cbilldate",end).notIn("ibillid", "27", "28")
                        .ne("operatortype",2).and(6);
                Where<UserBillType,Long> ubW = ubBuilder.where();
                ubW.eq("itype",1);
                // Inner join of ibillid to the bill type's cbillid, so the itype filter on
                // ubBuilder also restricts the charges counted.
                ucBuilder.join("ibillid","cbillid",ubBuilder);
                ucBuilder.selectRaw("min(cbilldate)");
                String[] date = ucBuilder.queryRawFirst();
                if(date.length == 0){
                    emitter.onSuccess(start);
                }else{
                    if(date[0]!=null){
                        emitter.onSuccess(DateUtil.parseDate(date[0]));
                    }else{
                        emitter.onSuccess(start);
                    }
                }
            }
        });
    }

    @Override
    public Single<Integer> getChargeCount(Context context, final String userId) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                String sql = ctx.getString(R.string.getUserChargeCount);
                DBHelper mDbHelper = DBHelper.getInstance(ctx);
                // The resource statement binds the user id three times. Its single numeric result
                // is narrowed to int.
                long count = mDbHelper.getUserChargeDao().queryRawValue(sql, userId, userId, userId);
                emitter.onSuccess((int) count);
            }
        });
    }

    /**
     * Changes the organize type of one live charge as a modification. The next version comes from
     * the synchronous getLastVersionL, and no write lock is taken. A missing or deleted charge
     * gives 0.
     */
    @Override
    public Single<Integer> updateChargeOrganizeType(Context context, final String chargeId, final int type) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                DBHelper mDbHelper = DBHelper.getInstance(ctx);
                Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();
                UserCharge uc = ucDao.queryForId(chargeId);
                if(uc!=null && uc.getOperationType()!=2){
                    uc.setUpdateTime(new Date());
                    uc.setVersion(mSyncRecordService.getLastVersionL(ctx,uc.getUserId())+1);
                    uc.setOperationType(1);
                    uc.setOrganizeType(type);
                    emitter.onSuccess(ucDao.update(uc));
                }else{
                    emitter.onSuccess(0);
                }
            }
        });

    }

    /**
     * 重置流水的分析标记 将流水标记改为0(普通流水)
     *
     * @param context
     * @param userId
     * @param chargeIds
     * @return
     */
    @Override
    public Single<Integer> resetChargeAnalyseTypes(Context context, final String userId, final Set<String> chargeIds) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                long lastVersion = mSyncRecordService.getLastSyncSucTimeL(ctx, userId);
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                UpdateBuilder<UserCharge, String> updateBuilder = dbHelper.getUserChargeDao().updateBuilder();
                updateBuilder.updateColumnValue("iversion", lastVersion + 1)
                        .updateColumnValue("cwritedate", new Date())
                        .updateColumnValue("operatortype", 1)
                        .updateColumnValue("ireorganizetype", 0);
                updateBuilder.where().eq("cuserid", userId)
                        .in("ichargeid", chargeIds)
                        .ne("operatortype", 2)
                        .ne("ireorganizetype", 0)
                        .and(4);
                emitter.onSuccess(updateBuilder.update());
            }
        });
    }

    /**
     * 重置时间段内流水的分析标记
     *
     * @param context
     * @param userId
     * @param dStart
     * @param dEnd
     * @return
     */
    @Override
    public Single<Integer> resetChargeAnalyse(Context context, final String userId, final String dStart, final String dEnd) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                long lastVersion = mSyncRecordService.getLastSyncSucTimeL(ctx, userId);
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                UpdateBuilder<UserCharge, String> updateBuilder = dbHelper.getUserChargeDao().updateBuilder();
                updateBuilder.updateColumnValue("iversion", lastVersion + 1)
                        .updateColumnValue("cwritedate", new Date())
                        .updateColumnValue("operatortype", 1)
                        .updateColumnValue("ireorganizetype", 0);
                Date bStart = DateUtil.getDayFormat().parse(dStart);
                Date bEnd = DateUtil.getDayFormat().parse(dEnd);

                updateBuilder.where().eq("cuserid", userId)
                        .between("cbilldate", bStart, bEnd)
                        .ne("operatortype", 2)
                        .ne("ireorganizetype", 0)
                        .and(4);
                emitter.onSuccess(updateBuilder.update());
            }
        });
    }

    /**
     * Adds two installment totals for a card in the billing period. The first comes from type 3
     * charges with bills "11", "12", "35" or "36", dated within [start, end] and not after now.
     * The second comes from the resource SQL. Each part is rounded by Utility.keepDecimalPlaces
     * before being added. Empty sums count as 0.
     */
    @Override
    public Single<Double> getTotalInstallmentMoneyInBillMonth(Context context, final String userId, final String cardId, final Date start,
                                                              final Date end) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                Dao<UserCharge, String> dao = dbHelper.getUserChargeDao();
                QueryBuilder<UserCharge, String> ucBuilder = dao.queryBuilder();
                // sum() over no rows returns NULL, which arrives as an empty value and is skipped
                // below.
                ucBuilder.selectRaw("sum(imoney)");
                Where<UserCharge, String> where = ucBuilder.where();
                where.eq("cuserid", userId).eq("ifunsid", cardId)
                        .eq("ichargetype", 3)
                        .ge("cbilldate", start)
                        .le("cbilldate", end)
                        .le("cbilldate", new Date())
                        .in("ibillid", "11", "12", "35", "36")
                        .ne("operatortype", 2)
                        .and(8);
                List<String[]> result = ucBuilder.queryRaw().getResults();
                double money = 0;
                if (result != null && !result.isEmpty()) {
                    String tmpMoney = result.get(0)[0];
                    if (!TextUtils.isEmpty(tmpMoney)) {
                        money += Utility.keepDecimalPlaces(Double.valueOf(tmpMoney));
                    }
                }
                String sql = ctx.getResources().getString(R.string.getTotalInstallmentChargeMoney);
                Calendar end2 = DateUtil.getDayZeroTimeCal();
                // setTime replaces whatever getDayZeroTimeCal held, so end2 is end moved forward
                // by one calendar day while keeping end's time of day.
                end2.setTime(end);
                end2.add(Calendar.DATE, 1);
                String now = DateUtil.getDayFormat().format(new Date());
                // Binds user, card, formatted start, the day after end, and today in day format,
                // in that order.
                result = dao.queryRaw(sql, userId, cardId, DateUtil.formatDate(start), DateUtil.formatDate(end2.getTime()), now).getResults();
                if (result != null && !result.isEmpty()) {
                    String tmpMoney = result.get(0)[0];
                    if (!TextUtils.isEmpty(tmpMoney)) {
                        money += Utility.keepDecimalPlaces(Double.valueOf(tmpMoney));
                    }
                }
                emitter.onSuccess(money);
            }
        });
    }

    /**
     * Totals the live type 11 charges of the user tied to the given house loan id. Concatenating
     * with '' makes SQLite return text. With no rows the value stays NULL, so the total is 0. This
     * total is not rounded.
     */
    @Override
    public Single<Double> getTotalHouseLoanInUserCharge(Context context, final String userId, final String houseLoanTypeId) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                QueryBuilder<UserCharge, String> uqb = dbHelper.getUserChargeDao().queryBuilder();
                uqb.selectRaw("sum(imoney) || ''");
                Where<UserCharge, String> where = uqb.where();
                where.eq("ichargetype", 11)
                        .eq("cid", houseLoanTypeId)
                        .eq("cuserid", userId)
                        .ne("operatortype", 2)
                        .and(4);
                List<String[]> results = uqb.queryRaw().getResults();
                double money = 0;
                if (results != null && !results.isEmpty()) {
                    String result = results.get(0)[0];
                    if (!TextUtils.isEmpty(result)) {
                        money += (Double.valueOf(result));
                    }
                }
                emitter.onSuccess(money);
            }
        });
    }

    /**
     * 计算账单周期内(截止日期不晚于今天)无法在账单内显示的分期相关流水金额
     *
     * @param userId     用户id
     * @param cardId     信用卡id
     * @param billStart  账单起始日
     * @param billEnd    账单结束日
     * @return
     */
    @Override
    public Single<Double> getTotalCantInstalmentSpecialCharge(final Context context, final String userId, final String cardId, final Date billStart,
                                                              final Date billEnd) {
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) throws Exception {
                String sql = context.getResources().getString(R.string.getTotalCantInstalmentSpecialCharge);
                Calendar current = DateUtil.getDayZeroTimeCal();
                Calendar billEndCal = DateUtil.getDayZeroTimeCal();
                billEndCal.setTime(billEnd);
                // When the bill end is later than today's midnight, today is used, so charges
                // dated after today are left out.
                Calendar end = current.before(billEndCal) ? current : billEndCal;

                Dao<UserCharge, String> dao = DBHelper.getInstance(context).getUserChargeDao();
                String startDate = DateUtil.formatDate(billStart);
                String endDate = DateUtil.formatDate(end.getTime());
                List<String[]> results = dao.queryRaw(sql, userId, cardId, startDate, endDate, userId, cardId, startDate, endDate).getResults();
                double money = 0;
                if (results != null && !results.isEmpty()) {
                    String result = results.get(0)[0];
                    String result2 = results.get(1)[0];
                    if (!TextUtils.isEmpty(result)) {
                        money += Utility.keepDecimalPlaces(Double.valueOf(result));
                    }
                    if (!TextUtils.isEmpty(result2)) {
                        money += Utility.keepDecimalPlaces(Double.valueOf(result2));
                    }
                }
                emitter.onSuccess(money);
            }
        });
    }

    /**
     * Removes only the voice note from a charge. The audio URL becomes "" and the charge is saved
     * as a modification with a new version. The charge itself stays. The lookup uses blockingGet,
     * so it runs on the calling thread when this method is called, before the returned Single is
     * subscribed.
     */
    @Override
    public Single<Integer> deleteVoiceItemCharge(Context context, String chargeId) {
        final Context ctx = context.getApplicationContext();
        final UserCharge uc = getChargeRecordById(ctx, chargeId).blockingGet().opGet();
        return mSyncRecordService.getLastVersion(ctx, uc.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long maxVersion) throws Exception {
                        DBHelper mDbHelper = DBHelper.getInstance(ctx);
                        mDbHelper.getWriteLock().lock();
                        try {
                            long v = maxVersion + 1;
                            Date d = new Date();
                            Dao<UserCharge, String> uDao = mDbHelper.getUserChargeDao();
                            uc.setOperationType(1);
                            uc.setAudioUrl("");
                            uc.setVersion(v);
                            uc.setUpdateTime(d);
                            return uDao.update(uc);
                        } catch (SQLException e) {
                            log.e("deleteVoiceItemCharge failed->" + String.valueOf(uc), e);
                            throw new RuntimeException(e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

}
