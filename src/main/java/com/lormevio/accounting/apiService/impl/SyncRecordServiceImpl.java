/*
 * Keeps a per-user log of sync records and prepares local data for syncing with a server. Each
 * sync row holds a time, a user id and a type. The newest row's time serves as the data version,
 * and rows of type 0 are the ones read back as the last successful sync time. Before an upload,
 * the newest version is read and a JSON export file is rewritten with a new version and write
 * date. At login, server data in a result object is merged into local tables inside one
 * transaction, under the helper's write lock.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.course.utils.ExtensionMethodKt;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.BillType;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.GenerateDefaultUserData;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.Sync;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBill;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.data.LoginResultObject;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.taldevan.wdsyncer.utils.DavFileUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from the logger. Every method looks up the shared DBHelper singleton by context
 * and reads or writes through its DAOs, so instances can be shared freely.
 */
public class SyncRecordServiceImpl implements SyncRecordService {

    /**
     * One logger shared by all the reactive callbacks created below.
     */
    private LogUtil log = new LogUtil();

    /**
     * Deferred wrapper around getLastVersionL: the query runs only when the Single is subscribed,
     * on whatever thread the subscriber chooses.
     */
    @Override
    public Single<Long> getLastVersion(final Context context, final String userID) {

        // Only the application context is captured, so the deferred work does not keep the
        // caller's context alive.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(SingleEmitter<Long> e) throws Exception {
                try {
                    long version = getLastVersionL(appContext, userID);
                    e.onSuccess(version);
                } catch (SQLException ex) {
                    log.d("getLastVersion failed");
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Returns the time in milliseconds of the sync row with the highest id, or 1 when there is
     * none. A null userId drops the user filter, so the newest row of any user is used.
     */
    @Override
    public long getLastVersionL(Context context, String userId) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        // The read lock is held for the whole query and released in finally, even when the query
        // throws.
        helper.getReadLock().lock();
        try {
            Dao<Sync, Long> syncDao = helper.getSyncDao();
            QueryBuilder<Sync, Long> builder = syncDao.queryBuilder();
            if (userId != null)
                builder.where().eq("uid", userId);
            builder.orderBy("id", false);
            Sync sync = builder.queryForFirst();
            // Example: with no rows the version is 1; with a newest row timed at 1000 ms it is
            // 1000.
            long version = sync == null ? 1 : sync.getTime().getTime();
            return version;
        } finally {
            helper.getReadLock().unlock();
        }
    }


    /**
     * Reads the latest version first, then under the write lock rewrites the JSON export file in
     * place. Emits false for an empty file and true after writing. Any other failure becomes a
     * RuntimeException, which ends the Single with an error.
     */
    @Override
    public Single<Boolean> setLastSyncSucTime(final Context context, final String userId, final File jsonFile) {

        return APIServiceManager.getInstance().getSyncRecordService().getLastVersion(context, userId)
                .flatMap(new Function<Long, Single<Boolean>>() {
            @Override
            public Single<Boolean> apply(Long lastVersion) throws Exception {
                DBHelper helper = DBHelper.getInstance(context);
                // The read lock taken by getLastVersion has already been released by now, so this
                // write lock is taken separately and spans both the read and the rewrite of the
                // file.
                helper.getWriteLock().lock();
                try {
                    // Every row is stamped with the last version plus 2. Example: a last version
                    // of 5000 gives 5002 in each iversion field.
                    long version = lastVersion + 2;
                    // One timestamp is taken for the whole file, so every rewritten cwritedate
                    // carries the same value.
                    Date date = new Date();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

                    String[] tabelConfigs = Config.tabelConfigs;

                    String data = DavFileUtils.readJsonFile(jsonFile);
                    if (TextUtils.isEmpty(data)) {
                        return Single.just(false);
                    }
                    JSONObject object = new JSONObject(data);
                    // A missing code field is filled with 1; an existing one is left untouched.
                    if (!object.has("code")) {
                        object.put("code", 1);
                    }

                    // Only the table names listed in Config.tabelConfigs are visited; other
                    // top-level arrays pass through unchanged.
                    for (String tabelConfig : tabelConfigs) {
                        if (!object.has(tabelConfig)) continue;

                        JSONArray iterator = object.getJSONArray(tabelConfig);
                        for (int i = 0; i < iterator.length(); i++) {
                            try {
                                JSONObject table = iterator.getJSONObject(i);

                                // iversion and cwritedate are replaced only in rows that already
                                // have those keys; they are never added.
                                if (table.has("iversion")) {
                                    table.put("iversion", version);
                                }
                                if (table.has("cwritedate")) {
                                    table.put("cwritedate", dateFormat.format(date));
                                }

                                // User rows get the current user's nickname and mobile number, but
                                // only where those fields are absent, so values already in the
                                // file win.
                                if (tabelConfig.equals("bk_user")) {
                                    User user = JZApp.getCurrentUser();
                                    if (!table.has("cusername")) {
                                        table.put("cusername", user.getNickName());
                                    }
                                    if (!table.has("cmobileno")) {
                                        table.put("cmobileno", user.getMobileNo());
                                    }
                                }


                                // Each value is read back as a string and put again under the same
                                // key. Re-putting an existing key only replaces its value, so the
                                // key iteration can continue. Numbers therefore end up stored as
                                // strings.
                                for (Iterator iterator2 = table.keys(); iterator2.hasNext(); ) {
                                    String key = (String) iterator2.next();

                                    String val = table.getString(key);
                                    // Android's getString turns a JSON null into the text "null",
                                    // so such values are only logged and left as they were.
                                    if (val == null || val.equals("null")) {
                                        Log.d("文件操作", " Iterator null  [key=" + key + " val=" + val + "-]");
                                    } else {
                                        if (key.equals("iorder")) {
                                            // An empty iorder becomes "0".
                                            if (TextUtils.isEmpty(val)) {
                                                table.put(key, "0");
                                            } else {
                                                table.put(key, val);
                                            }

                                        } else if (key.endsWith("date")
                                                || "birthday".equals(key)
                                                || "clastremind".equals(key)
                                                || "cbilldateend".equals(key)) { //日期类字段的空字符串转成 null
                                            // Removing the key through the iterator drops it from
                                            // the row, so an empty date ends up absent rather than
                                            // an empty string.
                                            if (TextUtils.isEmpty(val)) {
                                                iterator2.remove();
                                            } else {
                                                table.put(key, val);
                                            }
                                        } else {
                                            table.put(key, val);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                Log.d("文件操作", "setLastSyncSucTime error= " + e.getMessage());
                            }
                        }
                    }

                    // Status fields are set last, and syncversion holds the current wall-clock
                    // milliseconds as a string.
                    object.put("desc", "同步成功");
                    object.put("syncversion", "" + System.currentTimeMillis());

                    DavFileUtils.writeFile(jsonFile.getAbsolutePath(), object.toString());

                    return Single.just(true);

                } catch (Exception ex) {
                    Log.d("文件操作", "修改json数据时间，版本号  success= " + ex.getMessage());
                    throw new RuntimeException(ex);
                }finally {
                    helper.getWriteLock().unlock();
                }

            }
        });
    }


    /**
     * Deferred wrapper around getLastSyncSucTimeL, using the same capture and error routing as
     * getLastVersion.
     */
    @Override
    public Single<Long> getLastSyncSucTime(final Context context, final String userID) {

        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(SingleEmitter<Long> e) throws Exception {
                try {
                    long time = getLastSyncSucTimeL(appContext, userID);

                    e.onSuccess(time);
                } catch (SQLException ex) {
                    log.d("getLastSyncSucTime failed");
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Unlike getLastVersionL, this method always filters by user and only looks at type 0 rows. It
     * returns -1, not 1, when there is no such row.
     */
    @Override
    public long getLastSyncSucTimeL(Context context, String userId) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        helper.getReadLock().lock();
        try {
            Dao<Sync, Long> syncDao = helper.getSyncDao();
            QueryBuilder<Sync, Long> builder = syncDao.queryBuilder();
            builder.where()
                    .eq("uid", userId)
                    .and()
                    .eq("type", 0);
            builder.orderBy("id", false);
            Sync sync = builder.queryForFirst();
            long version = sync == null ? -1 : sync.getTime().getTime();
            return version;
        } finally {
            helper.getReadLock().unlock();
        }
    }


    /**
     * Emits true as soon as any checked table has a row for the user whose cwritedate is later
     * than lastSyncTime. An empty userId yields false at once, without opening the database.
     */
    @Override
    public Single<Boolean> hasDataToSync(final Context context, final String userId, final long lastSyncTime, final Class... tableClass) {

        if (TextUtils.isEmpty(userId)) {
            Log.e("数据合并 ", "hasDataToSync userId= " + userId);
            return Single.just(false);
        }


        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                boolean needSync = false;
                DBHelper helper = DBHelper.getInstance(appContext);
                try {
                    Class[] clazz = tableClass;
                    // With no classes passed, the same twelve table classes as in maxModifyDate
                    // are checked.
                    if (clazz == null || clazz.length == 0) {
                        clazz = new Class[]{UserCharge.class, UserBillType.class, FundAccount.class, User.class, AutoConfig.class, BooksType.class,
                                Budget.class, CreditExtra.class, LoanOwed.class, Member.class, MemberCharge.class, Remind.class};
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                    // cwritedate is compared as text against this fixed-width,
                    // most-significant-first format, so the string order matches time order for
                    // rows stored in the same format. The format uses the device's default time
                    // zone. Example: lastSyncTime 0 formats to the local time at the epoch, so any
                    // later write date counts.
                    String date = sdf.format(new Date(lastSyncTime));
                    // The UserCharge DAO is used only to run raw SQL. The actual table name is put
                    // into the statement text for each class in turn.
                    Dao<UserCharge, String> dao = helper.getUserChargeDao();
                    for (Class aClass : clazz) {
                        DatabaseTable table = (DatabaseTable) aClass.getAnnotation(DatabaseTable.class);
                        // Classes without a DatabaseTable annotation are logged and skipped rather
                        // than failing the check.
                        if (table == null) {
                            log.e("use not table class -> %s", aClass.toString());
                            continue;
                        }

                        String sql = "select count(rowid) from CHECK_TABLE_NAME where cuserid = ? and cwritedate > ?"
                                .replace("CHECK_TABLE_NAME", DatabaseTableConfig.extractTableName(aClass));
                        long cnt = dao.queryRawValue(sql, userId, date);
                        if (cnt > 0) {
                            needSync = true;
                            log.e("hasDataToSync ->" + aClass.getName());
                            // Counting stops at the first table with a match, so later tables are
                            // not queried.
                            break;
                        }
                    }

                    Log.e("数据合并 ", "hasDataToSync res= " + needSync);
                    e.onSuccess(needSync);

                } catch (SQLException ex) {
                    Log.e("数据合并 ", "hasDataToSync SQLException= " + ex);
                    log.e("check hasDataToSync SqlException", ex);
                    e.onError(ex);
                }
            }

        });
    }

    /**
     * Emits the latest cwritedate, in milliseconds, across the given tables for the user, or 0
     * when no table has a parsable date. Passing no classes falls back to the default twelve.
     */
    @Override
    public Single<Long> maxModifyDate(final Context context, final String userId, final Class... tableClass) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Long>() {
            @Override
            public void subscribe(SingleEmitter<Long> e) throws Exception {
                long lastTime = 0;
                DBHelper helper = DBHelper.getInstance(appContext);
                try {
                    Class[] clazz = tableClass;
                    if (clazz == null || clazz.length == 0) {
                        clazz = new Class[]{UserCharge.class, UserBillType.class, FundAccount.class, User.class, AutoConfig.class, BooksType.class,
                                Budget.class, CreditExtra.class, LoanOwed.class, Member.class, MemberCharge.class, Remind.class};
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                    Dao<UserCharge, String> dao = helper.getUserChargeDao();
                    for (Class aclass : clazz) {
                        DatabaseTable table = (DatabaseTable) aclass.getAnnotation(DatabaseTable.class);
                        if (table == null) {
                            log.e("use not table class -> %s", aclass.toString());
                            continue;
                        }

                        String sql = "select max(cwritedate) from CHECK_TABLE_NAME where cuserid = ? "
                                .replace("CHECK_TABLE_NAME", DatabaseTableConfig.extractTableName(aclass));
                        GenericRawResults<String[]> result = dao.queryRaw(sql, userId);
                        List<String[]> results = result.getResults();
                        // A table with no rows for the user returns a single null max, which the
                        // emptiness check skips.
                        if (results.size() > 0 && !TextUtils.isEmpty(results.get(0)[0])) {
                            try {
                                long time = sdf.parse(results.get(0)[0]).getTime();
                                if (time > lastTime) {
                                    lastTime = time;
                                }
                            } catch (Exception ex) {
                                log.e("maxModifyDate date format error!->%s", results.get(0)[0]);
                            }
                        }
                    }
                    e.onSuccess(lastTime);
                } catch (SQLException ex) {
                    log.e("check hasDataToSync SqlException", ex);
                    e.onError(ex);
                }
            }
        });
    }


    /**
     * Deletes this user's non-zero-type sync rows timed at or after fromTime and returns the
     * number removed. A SQLException is rethrown unchecked after the write lock is released.
     */
    @Override
    public int removeSyncUnsucRecord(Context context, String userId, long fromTime) {
        DBHelper helper = DBHelper.getInstance(context);
        helper.getWriteLock().lock();

        try {
            DeleteBuilder<Sync, Long> builder = helper.getSyncDao().deleteBuilder();
            builder.where().ge("time", new Date(fromTime))
                    .eq("uid", userId)
                    .ne("type", 0)
                    .and(3);
            return builder.delete();
        } catch (SQLException ex) {
            throw new RuntimeException(ex);
        } finally {
            helper.getWriteLock().unlock();
        }
    }

    /**
     * Stores one sync row with the given time, user and type under the write lock, and returns the
     * created row count from the DAO.
     */
    @Override
    public int addSyncRecord(Context context, String userId, long time, int type) {
        DBHelper helper = DBHelper.getInstance(context);
        helper.getWriteLock().lock();
        try {
            Sync sync = new Sync(new Date(time), userId, type);
            return helper.getSyncDao().create(sync);
        } catch (SQLException ex) {
            log.e("addSyncRecord failed", ex);
            throw new RuntimeException(ex);
        } finally {
            helper.getWriteLock().unlock();
        }
    }

    /**
     * Merges a login result into local tables. It reads the last version, then runs every write in
     * one transaction while holding the write lock, so a failure rolls all of them back. Emits
     * true on success.
     */
    @Override
    public Single<Boolean> updateOldUserMsg(final Context context, final User user, final LoginResultObject result, final boolean cleanGesture) {
        final Context appContext = context.getApplicationContext();
        final String userId = user.getUserId();
        return APIServiceManager.getInstance().getSyncRecordService().getLastVersion(appContext, userId)
                .flatMap(new Function<Long, Single<Boolean>>() {
            @Override
            public Single<Boolean> apply(Long lastVersion) throws Exception {
                // Defaults created for this login get the last version plus 1. Example: a last
                // version of 5000 gives 5001.
                long version = lastVersion + 1;

                final DBHelper helper = DBHelper.getInstance(appContext);
                helper.getWriteLock().lock();

                try {
                    return Single.just(TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            UserExtra extra = helper.getUserExtraDao().queryForId(userId);
                            if (extra == null) {
                                helper.getUserExtraDao().create(new UserExtra(userId));
                            } else {
                                // The stored gesture password is cleared only for an existing
                                // extra row and only when cleanGesture is set.
                                if (cleanGesture) extra.setGesturePwd(null);
                            }
                            helper.getUserExtraDao().createOrUpdate(extra);
                            helper.getUserDao().createOrUpdate(user);

                            // Whether the result carries user bill types picks the branch below.
                            // Without them, plain bill types and user bills are merged; with them,
                            // only the user bill types are merged.
                            final boolean hasBillType = result.getUserBillType() != null && result.getUserBillType().size() > 0;

                            if (hasBillType == false) {
                                mergeBillType(helper, result);
                            }

                            // The new-user flag gates the member, books and fund account checks,
                            // and it is also passed on to checkUserBill.
                            boolean isNewUser = ExtensionMethodKt.getIsNewUser(appContext, userId);

                            if (isNewUser) {
                                checkMember(helper, userId, version, result);
                                checkBooksType(helper, userId, version, result);
                                checkFundAccount(helper, userId, version, result);
                            }

                            if (hasBillType == false) {
                                checkUserBill(helper, userId, version, result, isNewUser);
                            }

                            if (hasBillType) {
                                mergeUserBillType(helper, result);
                            }

                            // The old-style book bill items are merged for every login, whichever
                            // branch ran above.
                            GenerateDefaultUserData.mergeOldUserBillToNew(appContext, userId, result.getBookBillItem2s());


                            //为缺少父类型的 -9、-8 账户补上父类型
                            helper.getFundAccountDao().executeRawNoArgs("update bk_fund_info set cparent = 22 where cfundid = cuserid || '-9' and cparent is null");
                            // These raw updates only touch accounts whose id is the user id plus
                            // the suffix and whose parent is still null, so existing parents are
                            // kept.
                            helper.getFundAccountDao().executeRawNoArgs("update bk_fund_info set cparent = 17 where cfundid = cuserid || '-8' and cparent is null");

                            return true;
                        }
                    }));
                } catch (SQLException ex) {
                    log.e("updateOldUserMsg failed!", ex);
                    throw new RuntimeException(ex);
                } finally {
                    helper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * With no server members, a default member is added only when the user has no local members.
     * Otherwise each server member is inserted if unknown, or overwrites the local copy only when
     * the local version is lower.
     */
    private void checkMember(DBHelper helper, String userId, long version, LoginResultObject result) throws SQLException {
        List<Member> members = result.getMembers();
        Dao<Member, String> dao = helper.getMemberDao();

        if (members == null || members.size() == 0) {
            QueryBuilder<Member, String> builder = dao.queryBuilder();
            builder.selectRaw("count(1)");
            builder.where().eq("cuserid", userId);
            String[] arr = builder.queryRawFirst();
            int cnt = Integer.valueOf(arr[0]);
            if (cnt == 0) {
                GenerateDefaultUserData.addDefaultMember(helper, userId, version);
            }
        } else {
            for (Member member : members) {
                Member local = dao.queryForId(member.getMemberId());
                if (local == null) {
                    dao.create(member);
                    continue;
                } else if (local.getOperationType() == 2) {
                    continue;
                } else if (local.getVersion() < member.getVersion())
                    dao.update(member);
            }
        }
    }


    // 合并用户自定义记账类型
    private void mergeUserBillType(DBHelper helper, LoginResultObject result) throws SQLException {
        // Does nothing when the result has no user bill types.
        List<UserBillType> userTypes = result.getUserBillType();
        if (userTypes == null || userTypes.size() == 0)
            return;

        JZDao<UserBillType, Long> dao = (JZDao<UserBillType, Long>) helper.getUserBillTypeDao();
        // The prepared query looks up rows by bill id, books id and user id, joined with AND. It
        // is built once and rebound for each incoming item.
        JZFastQuery query = (JZFastQuery) dao.fastQuery()
                .selectColumns("cid")
                .selectColumns("cwritedate")
                .where()
                .eq("cbillid", JZWhere.ARG)
                .eq("cbooksid", JZWhere.ARG)
                .eq("cuserid", JZWhere.ARG)
                .and(3)
                .build();
        for (UserBillType userBillType : userTypes) {

            //没有账本id时使用用户id
            if (TextUtils.isEmpty(userBillType.getBooksId())) {
                userBillType.setBooksId(userBillType.getUserId());
            }

            UserBillType bill = (UserBillType) query.bindArgs(userBillType.getBillId(), userBillType.getBooksId(), userBillType.getUserId()).queryForFirst();
            if (bill == null) {
                dao.create(userBillType);
                continue;
            } else if (bill.getUpdateTime().getTime() < userBillType.getUpdateTime().getTime()) {
                userBillType._setId(bill._getId());
                dao.update(userBillType);
            }
        }
    }

    // 合并记账类型
    private void mergeBillType(DBHelper helper, LoginResultObject result) throws SQLException {
        List<BillType> bks_bill_types = result.getBillType();
        if (bks_bill_types == null || bks_bill_types.size() == 0)
            return;

        JZDao<BillType, String> dao = (JZDao<BillType, String>) helper.getBillTypeDao();
        JZFastQuery query = (JZFastQuery) dao.fastQuery()
                .selectColumns("operatortype")
                .selectColumns("cwritedate")
                .where()
                .eq("id", JZWhere.ARG)
                .build();
        for (BillType bill : bks_bill_types) {
            BillType local = (BillType) query.bindArgs(bill.getId()).queryForFirst();
            if (local == null) {
                dao.create(bill);
                continue;
            } else if (local.getOperationType() == 2) {
                continue;
            } else if (bill.getOperationType() == 2) {
                dao.update(bill);
                continue;
            } else if (bill.getUpdateTime() == null) {
                dao.update(bill);
            } else if (local.getUpdateTime().getTime() < bill.getUpdateTime().getTime())
                dao.update(bill);
        }
    }


    //检查基础记账类型数据是否创建
    private void checkUserBill(DBHelper helper, String userId, long version, LoginResultObject result, boolean isNewUser) throws SQLException {
        List<UserBill> userBills = result.getUserBill();
        Dao<UserBill, String> userBilldao = helper.getUserBillDao();
        if (userBills == null || userBills.size() == 0) {
            String sql = "select count(rowid) from BK_USER_BILL where cuserid=?";
            GenericRawResults<String[]> result1 = userBilldao.queryRaw(sql, userId);
            //计数查询只返回一条结果
            String[] arr = result1.getFirstResult();
            int cnt = Integer.valueOf(arr[0]);
            if (cnt == 0 && isNewUser) { //新用户才填充默认数据
                GenerateDefaultUserData.addDefaultUserBillData(helper, userId, version);
            }
        } else {
            // Counts this user's existing local bill rows; the result decides whether server bills
            // are copied in when no replacement is triggered.
            boolean hasMember = userBilldao.queryRawValue("select count(1) from bk_user_bill where cuserid =?", userId) > 0;
            boolean keepOldData = true;
            Iterator<UserBill> iterator = userBills.iterator();
            while (iterator.hasNext()) {
                UserBill userBill = iterator.next();

                // Items whose bill type id is "-1" are removed from the list through the iterator,
                // so they are never saved in either branch below.
                if ("-1".equals(userBill.getBillType().getId())) {
                    iterator.remove();
                    continue;
                }

                // A missing books id falls back to the user id and is logged.
                if (userBill.getBooksId() == null) {
                    log.e("warning!!! UserBill null booksType!->%s", userBill);
                    userBill.setBooksId(userBill.getUserId());
                }

                // A single item with bill type "1058" switches to replacing all local bills for
                // the user.
                if ("1058".equals(userBill.getBillType().getId())) {
                    keepOldData = false;
                }
            }

            //含有 1058 类型时用服务端数据替换本地数据
            if (keepOldData == false) {
                // Existing rows are deleted before the server rows are saved, so local-only bills
                // disappear.
                DeleteBuilder<UserBill, String> builder = helper.getUserBillDao().deleteBuilder();
                builder.where().eq("cuserid", userId);
                builder.delete();

                for (UserBill userBill : userBills) {
                    userBilldao.createOrUpdate(userBill);
                }

            } else if (hasMember == false) {

                for (UserBill userBill : userBills) {
                    // Every copied bill is assigned to the user's own book, whatever books id it
                    // came with.
                    userBill.setBooksId(userId);
                    userBilldao.createOrUpdate(userBill);
                }

                //按账本整理记账类型
                SimpleArrayMap<String, List<String>> booksArray = null;
                // Builds a map from book id to bill type ids, with spaces stripped from both. The
                // user's own book is skipped, and the map stays null when the array is empty.
                // Example: items (" b1 ", "t 1") and ("b1", "t2") give b1 -> [t1, t2].
                List<LoginResultObject.BookBillItem> bookBillArray = result.getBookBillArray();
                if (bookBillArray != null && bookBillArray.size() > 0) {
                    booksArray = new SimpleArrayMap<>();
                    for (LoginResultObject.BookBillItem item : bookBillArray) {
                        String bookId = item.getBookId().replace(" ", "");
                        if (bookId.equals(userId)) continue;
                        List<String> billTypes = booksArray.get(bookId);
                        if (billTypes == null) {
                            billTypes = new ArrayList<>();
                        }
                        billTypes.add(item.getBillTypeId().replace(" ", ""));
                        // The put is needed for a newly created list; for an existing list it
                        // stores the same object again.
                        booksArray.put(bookId, billTypes);
                    }
                }

                GenerateDefaultUserData.upgradeV8UserBill(helper, userId, booksArray);
            }
        }
    }


    /**
     * With no server books, default books and default bill data are added only when the user has
     * no local books. Otherwise books are merged by version as members are, and parent types are
     * then updated.
     */
    private void checkBooksType(DBHelper helper, String userId, long version, LoginResultObject result) throws SQLException {
        List<BooksType> booksTypes = result.getBooksType();
        Dao<BooksType, String> dao = helper.getBooksTypeDao();
        if (booksTypes == null || booksTypes.size() == 0) {
            String sql = "select count(rowid) from bk_books_type where cuserid=?";
            GenericRawResults<String[]> result1 = dao.queryRaw(sql, userId);
            //计数查询只返回一条结果
            String[] arr = result1.getFirstResult();
            int cnt = Integer.valueOf(arr[0]);
            if (cnt == 0) {
                GenerateDefaultUserData.addDefaultBooksType(helper, userId, version);
                GenerateDefaultUserData.addDefaultUserBillData(helper, userId, version);
            }
        } else {
            for (BooksType booksType : booksTypes) {
                BooksType local = dao.queryForId(booksType.getBooksId());
                if (local == null) {
                    dao.create(booksType);
                    continue;
                } else if (local.getOperationType() == 2) {
                    continue;
                } else if (local.getVersion() < booksType.getVersion())
                    dao.update(booksType);
            }

            GenerateDefaultUserData.updateBooksParentTypeV8(helper, userId);
        }
    }


    /**
     * Adjusts the colour icon of server fund accounts with one particular name, then merges the
     * accounts. Afterwards it makes sure the user's "-5" and "-6" accounts exist.
     */
    private void checkFundAccount(DBHelper helper, String userId, long version, LoginResultObject param) throws SQLException {

        if (param != null && param.getFundInfo() != null) {
            for (int i = 0; i < param.getFundInfo().size(); i++) {

                if (param.getFundInfo().get(i) != null) {

                    if (param.getFundInfo().get(i).getAccountName() != null && param.getFundInfo().get(i).getColorIcon() != null) {
                        // For that account name, any icon other than the plain value is replaced
                        // with the colour variant.
                        if (param.getFundInfo().get(i).getAccountName().equals("蚂蚁花呗") && !param.getFundInfo().get(i).getColorIcon().equals("ft_mayihuabei")) {
                            param.getFundInfo().get(i).setColorIcon("color_ft_mayihuabei");
                        }
                    }

                }

            }

        }

        List<FundAccount> fundAccounts = param.getFundInfo();
        Dao<FundAccount, String> dao = helper.getFundAccountDao();
        if (fundAccounts == null || fundAccounts.size() == 0) {
            // Only accounts with a parent are counted, so accounts without a parent do not stop
            // the defaults from being added.
            String sql = "select count(rowid) from bk_fund_info where cuserid=? and cparent is not null";
            GenericRawResults<String[]> result1 = dao.queryRaw(sql, userId);
            //计数查询只返回一条结果
            String[] arr = result1.getFirstResult();
            int cnt = Integer.valueOf(arr[0]);
            if (cnt == 0) {
                GenerateDefaultUserData.addDefaultFundAccountData(helper, userId, version);
            }
        } else {
            // The same rule as for members: create if unknown, skip local operation type 2, and
            // update only when the local version is lower.
            for (FundAccount fundAccount : fundAccounts) {
                FundAccount local = dao.queryForId(fundAccount.getFundId());
                if (local == null) {
                    dao.create(fundAccount);
                    continue;
                } else if (local.getOperationType() == 2) {
                    continue;
                } else if (local.getVersion() < fundAccount.getVersion())
                    dao.update(fundAccount);
            }

            // Only the "-5" account is checked. The "-6" account is added with createIfNotExists,
            // so an existing one is kept.
            FundAccount local1 = dao.queryForId(userId + "-5");
            if (local1 == null) {
                Date current = new Date();
                Dao<FundAccount, String> dao1 = helper.getFundAccountDao();
                dao1.createIfNotExists(GenerateDefaultUserData.generateFundAccountMoney(userId + "-5", userId, "10", "借出款",
                        "#a883d8", "ft_jiechukuan", "color_ft_jiechukuan", current, version,
                        "", Integer.MAX_VALUE - 1, 1));

                dao1.createIfNotExists(GenerateDefaultUserData.generateFundAccountMoney(userId + "-6", userId, "11", "欠款",
                        "#ef6161", "ft_qiankuan", "color_ft_qiankuan", current, version,
                        "", Integer.MAX_VALUE, 1));
            }
        }
    }


    /**
     * Deletes every type 0 sync row for the user and emits the number of rows removed. SQL
     * failures are passed to onError.
     */
    @Override
    public Single<Integer> clearUserSyncRecord(final Context context, final String userId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                DBHelper helper = DBHelper.getInstance(appContext);
                try {
                    DeleteBuilder<Sync, Long> builder = helper.getSyncDao().deleteBuilder();
                    builder.where()
                            .eq("uid", userId)
                            .eq("type", 0)
                            .and(2);
                    int cnt = builder.delete();
                    e.onSuccess(cnt);
                } catch (SQLException ex) {
                    e.onError(ex);
                }
            }
        });
    }
}
