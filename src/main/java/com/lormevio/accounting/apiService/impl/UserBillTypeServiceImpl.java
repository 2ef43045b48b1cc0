/*
 * Reads and writes the user's income and expense bill types in the local ORMLite database, along
 * with their links to fund accounts, parent categories and bill relations. Most public methods
 * wrap a query or a transaction in a deferred RxJava Single, usually on the application context.
 * The transactional writes take the DBHelper write lock and run inside
 * TransactionManager.callInTransaction. Edits stamp rows with an operation type (1 for a change, 2
 * for a soft delete, 0 for newly created linked rows), the current time and the latest sync
 * version plus one. getSyncUserBillType later selects rows by that version, and mergeUserBillType
 * folds server rows back in. Built-in default bill types come from bundled raw JSON resources
 * rather than the database.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.UserBillTypeService;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.BillRelation;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBill;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZFastUpdate;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.jsoniter.JsonIterator;
import com.jsoniter.spi.Config;
import com.jsoniter.spi.TypeLiteral;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 支出、收入交易分类api实现
 */
public class UserBillTypeServiceImpl implements UserBillTypeService {

    /**
     * Logger used only by mergeUserBillType to report a failed transaction.
     */
    private LogUtil log;
    /**
     * Supplies the latest sync version that removeUserBill, addOrModifyUserBillType and
     * addPlanUserBillType add one to when stamping rows.
     */
    private SyncRecordService mSyncRecordService;

    public UserBillTypeServiceImpl(SyncRecordService syncRecordService){
        this.log = new LogUtil("UserBillTypeServiceImpl");
        mSyncRecordService = syncRecordService;
    }

    /**
     * 获取流水对应的交易分类
     */
    @Override
    public Single<UserBillType> getChargeBill(Context context, final String chargeId) {
        // Only the application context is captured by the deferred subscribe, so a shorter-lived
        // context passed in is not held for the Single's lifetime.
        context = context.getApplicationContext();
        final Context finalContext = context;
        return Single.create(new SingleOnSubscribe<UserBillType>() {
            @Override
            public void subscribe(SingleEmitter<UserBillType> e) {
                try {
                    // Nothing runs until the Single is subscribed, and any SQLException from the
                    // lookup goes to onError.
                    e.onSuccess(getChargeBillInner(finalContext,chargeId));
                }catch (Exception ex){
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Resolves the bill type behind a charge synchronously and returns null when no charge has the
     * given id. Both branches use queryForFirst, so null also comes back when no bill type row
     * matches.
     */
    public static UserBillType getChargeBillInner(Context finalContext,String chargeId) throws SQLException{
        UserCharge charge = DBHelper.getInstance(finalContext).getUserChargeDao().queryForId(chargeId);
        Dao<UserBillType, Long> dao = DBHelper.getInstance(finalContext).getUserBillTypeDao();
        if (charge == null) {
            return null;
        }
        // 特殊类型的流水只按 billId 查找交易分类
        return charge.isSpecialTypeCharge() ?
                dao
                        .queryBuilder()
                        .where()
                        .eq("cbillid", charge.getBillId())
                        .queryForFirst()
                : dao.queryBuilder()
                .where()
                .eq("cbillid", charge.getBillId())
                .eq("cuserid", charge.getUserId())
                .eq("cbooksid", charge.getBooksId())
                .and(3)
                .queryForFirst();
    }

    /**
     * Wraps getAutoConfigBillInner in a deferred Single on the application context, routing SQL
     * errors to onError.
     */
    public Single<UserBillType> getAutoConfigBill(Context context, final String autoConfigId) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        return Single.create(new SingleOnSubscribe<UserBillType>() {
            @Override
            public void subscribe(SingleEmitter<UserBillType> e) {
                try {
                    e.onSuccess(getAutoConfigBillInner(finalContext,autoConfigId));
                }catch (Exception ex){
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Loads the auto-config row by id and, if it exists, the bill type matching its bill, user and
     * book ids. Returns null when either lookup finds nothing.
     */
    public static UserBillType getAutoConfigBillInner(Context finalContext,String autoConfigId) throws SQLException{
        AutoConfig config = DBHelper.getInstance(finalContext).getAutoConfigDao().queryForId(autoConfigId);
        Dao<UserBillType, Long> dao = DBHelper.getInstance(finalContext).getUserBillTypeDao();
        return config == null ? null : dao.queryBuilder()
                .where()
                .eq("cbillid", config.getbillId())
                .eq("cuserid", config.getUserId())
                .eq("cbooksid", config.getBooksId())
                .and(3)
                .queryForFirst();
    }

    @Override
    public Single<Integer> saveOrder(Context context, final List<UserBillType> userBills) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        // A null or empty list yields 0 at once, without a lock, a transaction or a version
        // lookup.
        if(userBills==null||userBills.size()==0){
            return Single.just(0);
        }
        return Single.create(new SingleOnSubscribe<Integer>() {

            @Override
            public void subscribe(SingleEmitter<Integer> e) {
                DBHelper helper = DBHelper.getInstance(finalContext);
                // The write lock is held across the whole transaction and released in finally, so
                // a failure inside still unlocks.
                helper.getWriteLock().lock();
                try {
                    final Dao<UserBillType, Long> ubtDao = helper.getUserBillTypeDao();
                    // One timestamp is shared by every row touched in this batch.
                    final Date updateTime = new Date();
                    final Integer count = TransactionManager.callInTransaction(helper.getConnectionSource(),new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            int count = 0;
                            // -1 marks the version as not yet fetched. It is filled from the first
                            // matching row and then reused, so all updated rows share one version.
                            // Example: a last version of 41 gives every updated row version 42,
                            // and no lookup happens when nothing matches.
                            long version = -1;
                            for (UserBillType userBill : userBills) {
                                // Items are matched on user, book and bill id. An item with no
                                // stored row is skipped and not counted, so three items of which
                                // two exist give a result of 2.
                                UserBillType ubt = ubtDao.queryBuilder()
                                        .where()
                                        .eq("cuserid", userBill.getUserId())
                                        .eq("cbooksid", userBill.getBooksId())
                                        .eq("cbillid", userBill.getBillId())
                                        .and(3)
                                        .queryForFirst();
                                if(ubt != null){
                                    if(version == -1){
                                        SyncRecordService syncRecordService = APIServiceManager.getInstance().getSyncRecordService();
                                        version = syncRecordService.getLastVersionL(finalContext, ubt.getUserId()) + 1;
                                    }
                                    ubt.setOrder(userBill.getOrder());
                                    ubt.setUpdateTime(updateTime);
                                    ubt.setVersion(version);
                                    // Operation type 1 marks the row as modified for sync. Only
                                    // iorder, the write time and the version change here.
                                    ubt.setOperationType(1);
                                    ubtDao.update(ubt);
                                    count ++;
                                }
                            }
                            return count;
                        }
                    });
                    // Emits the number of reordered rows after the transaction commits. An
                    // exception rolls the transaction back and goes to onError instead.
                    e.onSuccess(count);
                }catch (Exception exception){
                    e.onError(exception);
                }finally {
                    helper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Integer> removeUserBill(Context context, final UserBillType userBillType) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        // The latest version is fetched first. The map below then does the soft delete on whatever
        // thread delivers that version.
        return mSyncRecordService.getLastVersion(context, userBillType.getUserId())
                .map(new Function<Long, Integer>() {

                    @Override
                    public Integer apply(final Long latestVersion) {
                       final DBHelper helper = DBHelper.getInstance(finalContext);
                        helper.getWriteLock().lock();
                        try {
                            final Integer result = TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    final Dao<UserBillType, Long> dao = helper.getUserBillTypeDao();
                                    // Only a row that is not already soft-deleted matches, so
                                    // deleting the same bill type twice returns 0 the second time.
                                    UserBillType ubt = dao.queryBuilder()
                                            .where()
                                            .eq("cuserid", userBillType.getUserId())
                                            .eq("cbooksid", userBillType.getBooksId())
                                            .eq("cbillid", userBillType.getBillId()).ne("operatortype", 2)
                                            .and(4)
                                            .queryForFirst();
                                    if(ubt != null){
                                        // Soft delete: the row stays, but gets operation type 2, a
                                        // new time and version latest plus one. Queries that
                                        // exclude type 2 stop returning it.
                                        ubt.setOperationType(2);
                                        ubt.setUpdateTime(new Date());
                                        ubt.setVersion(latestVersion + 1);
                                        dao.update(ubt);
                                        // The fund-to-bill-type links for the same user, book and
                                        // bill are soft-deleted in the same transaction with the
                                        // same version, so both tables change together or not at
                                        // all.
                                        final Dao<FundBillType, String> fbtDao = helper.getFundBillTypeDao();
                                        UpdateBuilder<FundBillType, String> updateBuilder = fbtDao.updateBuilder();
                                        updateBuilder.updateColumnValue("operatortype", 2)
                                                .updateColumnValue("iversion",latestVersion + 1)
                                                .updateColumnValue("cwritedate",new Date())
                                                .where()
                                                .eq("cuserid", userBillType.getUserId())
                                                .eq("cbillid", userBillType.getBillId())
                                                .eq("cbooksid", userBillType.getBooksId()).ne("operatortype", 2)
                                                .and(4);
                                        updateBuilder.update();
                                        // 1 when the bill type was deleted, 0 when no live row
                                        // matched.
                                        return 1;
                                    }
                                    return 0;
                                }
                            });
                            return result;
                        }catch (Exception e){
                            // The failure, wrapped in a RuntimeException, reaches subscribers
                            // through onError.
                            throw new RuntimeException(e);
                        }finally {
                            helper.getWriteLock().unlock();
                        }
                    }

                });
    }

    @Override
    public Single<List<UserBillType>> getUserBillTypes(Context context, final String userId, final String booksId, final int type) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        return Single.create(new SingleOnSubscribe<List<UserBillType>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserBillType>> e) {
                try {
                    Dao<UserBillType, Long> dao = DBHelper.getInstance(finalContext).getUserBillTypeDao();
                    QueryBuilder<UserBillType, Long> queryBuilder = dao.queryBuilder();
                    // Sorted by iorder and, for equal orders, by cwritedate, both ascending.
                    queryBuilder.orderBy("iorder", true);
                    queryBuilder.orderBy("cwritedate", true);
                    // Soft-deleted rows (operation type 2) are left out, and all four conditions
                    // are joined with AND.
                    queryBuilder.where()
                            .eq("cuserid", userId)
                            .eq("itype", type)
                            .eq("cbooksid", booksId)
                            .ne("operatortype", 2)
                            .and(4);
                    e.onSuccess(queryBuilder.query());
                }catch (Exception ex){
                    e.onError(ex);
                }
            }
        });
    }

    @Override
    public Single<List<UserBillType>> getUserAllStateBillTypes(Context context, final String userId, final String booksId, final int type) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        return Single.create(new SingleOnSubscribe<List<UserBillType>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserBillType>> e) {
                try {
                    Dao<UserBillType, Long> dao = DBHelper.getInstance(finalContext).getUserBillTypeDao();
                    QueryBuilder<UserBillType, Long> queryBuilder = dao.queryBuilder();
                    // Only cbillid, cname and cbooksid are selected, so the other fields of the
                    // returned objects are not filled from the row.
                    queryBuilder.selectColumns("cbillid")
                            .selectColumns("cname")
                            .selectColumns("cbooksid");

                    Where<UserBillType, Long> where = queryBuilder.where();
                    where.eq("cuserid", userId)
                            .eq("itype", type)
                            .ne("operatortype", 2);
                    // ands counts the conditions to join: 3 by default, 4 when a book id narrows
                    // the query. An empty booksId searches every book of the user.
                    int ands = 3;
                    if (!TextUtils.isEmpty(booksId)) {
                        ands++;
                        where.eq("cbooksid", booksId);
                    }
                    e.onSuccess(where.and(ands).query());
                }catch (Exception ex){
                    e.onError(ex);
                }

            }
        });
    }

    @Override
    public Single<Map<Integer, Map<String, List<UserBillType>>>> getBillTypePool(Context context, final int type) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        return Single.create(new SingleOnSubscribe<Map<Integer, Map<String, List<UserBillType>>>>(){

            @Override
            public void subscribe(SingleEmitter<Map<Integer, Map<String, List<UserBillType>>>> e) {
                // There is no try here: a RuntimeException from the inner method is caught by
                // Single.create and delivered as onError.
                e.onSuccess(getBillTypePoolInner(finalContext, type));
            }
        });
    }

    /**
     * Builds the pool of built-in bill types from raw JSON, mapping each book parent type to a map
     * of string keys to bill-type lists. For income (type 0), one file is parsed once per parent
     * type. For any other type, the expense file is already keyed by book type.
     */
    private Map<Integer, Map<String, List<UserBillType>>> getBillTypePoolInner(Context context, int type) {
        Config config = JZApp.getJsoniterConfig();
        if(type == 0){
            //收入
            final TypeLiteral<Map<String, List<UserBillType>>> mapType = new TypeLiteral<Map<String, List<UserBillType>>>(){};
            int[] parentTypes;
            // The book parent types come from an integer array resource, and their order becomes
            // the key order of the LinkedHashMap result.
            parentTypes = context.getResources().getIntArray(R.array.booksTypeName_short_parentType);
            Map<Integer, Map<String, List<UserBillType>>> result = new LinkedHashMap<>();
            try {
                // The file is read once but deserialized again for each parent type, so every key
                // gets its own objects. collectBillMapValues later sets booksId on each object,
                // which would clash if the lists were shared.
                byte[] typeBytes = Utility.readBytesFromStream(context.getResources().openRawResource(R.raw.bill_type_in));
                for(int parentType : parentTypes){
                    Map<String, List<UserBillType>> instance = JsonIterator.deserialize(config, typeBytes, mapType);
                    result.put(parentType, instance);
                }
                return result;
            }catch (Exception e){
                throw new RuntimeException(e);
            }
        } else {
            //支出
            final TypeLiteral<Map<Integer, Map<String, List<UserBillType>>>> mapType = new TypeLiteral<Map<Integer, Map<String, List<UserBillType>>>>(){};
            try {
                byte[] typeBytes = Utility.readBytesFromStream(context.getResources().openRawResource(R.raw.bill_type_out));
                // The expense file's top level is already keyed by book type, so it parses
                // straight into the result shape.
                return JsonIterator.deserialize(config, typeBytes, mapType);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 保存用户自定义交易分类数据
     *
     * @param sameNameMethod  ==0 存在已删除的同名类型时返回-2  ==1正常方式  ==2 关联原同名类型
     * @return 影响的行数  ==-1 存在未删除的同名交易分类  ==-2 存在已删除的同名交易分类且 sameNameMethod==0
     */
    @Override
    public Single<Integer> addOrModifyUserBillType(Context context, final UserBillType userBillType, final String categoryId, final int sameNameMethod) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        // The latest version is resolved before the write lock is taken. The lock is then held
        // from before the transaction begins until after it ends.
        return mSyncRecordService.getLastVersion(context, userBillType.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long latestVersion) throws SQLException {
                        final DBHelper helper = DBHelper.getInstance(finalContext);
                        helper.getWriteLock().lock();
                        try {
                        return TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                // A missing booksId, name or userId aborts the transaction with
                                // IllegalArgumentException.
                                if(userBillType.getBooksId() == null || userBillType.getName() == null || userBillType.getUserId() == null){
                                    throw new IllegalArgumentException("Illegal UserBillType!");
                                }
                                try {
                                    final Dao<UserBillType, Long> dao = helper.getUserBillTypeDao();

                                    /**
                                     * 检查同名
                                     */
                                    UserBillType ot = dao.queryBuilder()
                                            .where()
                                            .eq("cuserid", userBillType.getUserId())
                                            .eq("cbooksid", userBillType.getBooksId())
                                            .eq("cname", userBillType.getName())
                                            .ne("cbillid", userBillType.getBillId())
                                            .eq("itype",userBillType.getType())//资金同一类型的交易类型才需要判重   类型不同可以命名一样
                                            .and(5)
                                            .queryForFirst();
                                    // A same-name clash is another bill id with the same user,
                                    // book, name and type. A live clash returns -1. For a
                                    // soft-deleted clash, sameNameMethod decides: 2 takes over the
                                    // deleted row's bill id, 0 returns -2, and 1 goes on under the
                                    // caller's own bill id.
                                    if(ot != null){
                                        if(ot.getOperationType() != 2){
                                            return -1;
                                        }
                                        if(sameNameMethod == 2){
                                            // Adopting the old bill id makes the lookup below find
                                            // the deleted row. The update then revives it with
                                            // operation type 1 instead of adding a second row with
                                            // the same name.
                                            userBillType.setBillId(ot.getBillId());
                                        } else if(sameNameMethod == 0){
                                            return -2;
                                        }
                                    }
                                    // The caller's object is changed in place: operation type 1,
                                    // the current time and version latest plus one are written
                                    // into it before it is saved.
                                    userBillType.setOperationType(1);
                                    final Date updateTime = new Date();
                                    userBillType.setUpdateTime(updateTime);
                                    userBillType.setVersion(latestVersion + 1);
                                    ot = dao.queryBuilder()
                                            .where()
                                            .eq("cuserid", userBillType.getUserId())
                                            .eq("cbooksid", userBillType.getBooksId())
                                            .eq("cbillid", userBillType.getBillId())
                                            .and(3)
                                            .queryForFirst();
                                    // No row for this user, book and bill id means a create. On
                                    // create, the bill relation is built only when the current
                                    // user's category flag is not -1.
                                    if(ot == null){
                                        if (JZApp.getCurrentUser().getCategoryFlag() != -1) {
                                            generateBillRelation(finalContext, categoryId, userBillType, helper, updateTime, latestVersion);
                                        }
                                        // dao.create returns the number of rows inserted, and that
                                        // number becomes the emitted result.
                                        return dao.create(userBillType);
                                    } else {
                                        // Copying the stored primary key onto the caller's object
                                        // makes dao.update overwrite the existing row.
                                        userBillType._setId(ot._getId());
                                        // On update, a relation is written only when a category id
                                        // was supplied, so an empty one leaves the existing
                                        // relation as it is.
                                        if(!TextUtils.isEmpty(categoryId)){
                                            generateBillRelation(finalContext, categoryId, userBillType, helper, updateTime, latestVersion);
                                        }
                                        return dao.update(userBillType);
                                    }
                                }catch (SQLException e){
                                    // SQL errors are rethrown unchecked, which aborts and rolls
                                    // back the surrounding transaction.
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                        }finally {
                            helper.getWriteLock().unlock();
                        }
                    }
                });
    }

    @Override
    public Single<Integer> addPlanUserBillType(Context context, final UserBillType userBillType, final String classificationId,
                                                final int sameNameMethod) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        // Unlike addOrModifyUserBillType, any other bill id with the same name, soft-deleted or
        // not, returns -1. Also, the write lock is taken inside the transaction, after the
        // argument check.
        return mSyncRecordService.getLastVersion(context, userBillType.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long latestVersion) throws SQLException {
                        final DBHelper helper = DBHelper.getInstance(finalContext);
                        return TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                // A missing book id, name or user id throws before the lock is
                                // taken, aborting the transaction.
                                if(userBillType.getBooksId() == null || userBillType.getName() == null || userBillType.getUserId() == null){
                                    throw new IllegalArgumentException("Illegal UserBillType!");
                                }
                                helper.getWriteLock().lock();
                                try {
                                    final Dao<UserBillType, Long> dao = helper.getUserBillTypeDao();

                                    /**
                                     * 检查同名
                                     */
                                    UserBillType ot = dao.queryBuilder()
                                            .where()
                                            .eq("cuserid", userBillType.getUserId())
                                            .eq("cbooksid", userBillType.getBooksId())
                                            .eq("cname", userBillType.getName())
                                            .ne("cbillid", userBillType.getBillId())
                                            .eq("itype",userBillType.getType())//资金同一类型的交易类型才需要判重   类型不同可以命名一样
                                            .and(5)
                                            .queryForFirst();
                                    // Any clash ends the call with -1, so no deleted row is
                                    // revived here.
                                    if(ot != null){
                                        return -1;
                                    }
                                    userBillType.setOperationType(1);
                                    final Date updateTime = new Date();
                                    userBillType.setUpdateTime(updateTime);
                                    userBillType.setVersion(latestVersion + 1);
                                    ot = dao.queryBuilder()
                                            .where()
                                            .eq("cuserid", userBillType.getUserId())
                                            .eq("cbooksid", userBillType.getBooksId())
                                            .eq("cbillid", userBillType.getBillId())
                                            .and(3)
                                            .queryForFirst();
                                    // Create or update follows the same rules as
                                    // addOrModifyUserBillType, with classificationId in place of
                                    // categoryId.
                                    if(ot == null){
                                        if (JZApp.getCurrentUser().getCategoryFlag() != -1) {
                                            generateBillRelation(finalContext, classificationId, userBillType, helper, updateTime, latestVersion);
                                        }
                                        return dao.create(userBillType);
                                    } else {
                                        userBillType._setId(ot._getId());
                                        if(!TextUtils.isEmpty(classificationId)){
                                            generateBillRelation(finalContext, classificationId, userBillType, helper, updateTime, latestVersion);
                                        }
                                        return dao.update(userBillType);
                                    }
                                }catch (SQLException e){
                                    throw new RuntimeException(e);
                                }finally {
                                    // Unlocking in finally covers the early -1 return and SQL
                                    // failures alike.
                                    helper.getWriteLock().unlock();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Links the bill type to a parent category through a BillRelation row. A given category id is
     * used as is. Without one, a default category is found or created from the book's parent type
     * and the bill's name. Then the existing relation for this user, book and bill is updated, or
     * one is created if no row changed.
     */
    private void generateBillRelation(Context context, String categoryId, UserBillType userBillType, DBHelper helper, Date updateTime, Long latestVersion) throws SQLException, IOException {
        final JZDao<BillRelation, String> billDao = (JZDao<BillRelation, String>) helper.getBillRelationDao();
        // The update is prepared with two placeholders, the category id and the bill id, which
        // bindArgs fills later in that order. The book and user ids are fixed now.
        final JZFastUpdate<BillRelation, String> billRelationFastUpdate = billDao.fastUpdate();
        billRelationFastUpdate
                .updateColumnValue("cwritedate", updateTime)
                .updateColumnValue("operatortype", 1)
                .updateColumnValue("iversion", latestVersion + 1)
                .updateColumnValue("categoryid", JZWhere.ARG)
                .where()
                .eq("cbillid", JZWhere.ARG)
                .eq("cbooksid", userBillType.getBooksId())
                .eq("cuserid", userBillType.getUserId())
                .and(3);
        // A default is derived only when no category id was given. If the book is in neither DAO,
        // or its parent type is -1, categoryId stays empty and no relation is written.
        if(TextUtils.isEmpty(categoryId)){
            AccountBook accountBook = helper.getBooksTypeDao().queryForId(userBillType.getBooksId());
            /*accountBook.getParentType() 是-1的工具类账本也会到这里来，所以需要判断一下*/
            if (accountBook == null) {
                // Books not found among the user's own books are looked up among the shared books.
                accountBook = helper.getShareBooksDao().queryForId(userBillType.getBooksId());
            }
            if(accountBook != null && accountBook.getParentType() != -1){
                // Bill type 1 keys the default table by the book's parent type, and every other
                // type uses the fixed key "-10". Example: parent type 3 with bill type 1 gives
                // "3".
                String bookParentId = userBillType.getType() == 1 ? String.valueOf(accountBook.getParentType()) : "-10";
                Single<Map<String,String>> rs = APIServiceManager
                        .getInstance()
                        .getParentCategoryService()
                        .getBillRelationship(context,bookParentId);//默认交易类型对应关系 默认分类id上
                // blockingGet waits for the mapping on the current thread, which still holds the
                // open transaction and the write lock taken by both callers.
                Map<String, String> result = rs.blockingGet();
                //默认分类名称
                String temp = result.get(userBillType.getName());
                // A bill name with no default mapping leaves categoryId empty, so nothing is
                // linked.
                if(temp != null){
                    final Dao<ParentCategory, String> parentDao = helper.getParentCategoryDao();
                    QueryBuilder<ParentCategory, String> queryBuilder = parentDao.queryBuilder();
                    queryBuilder.where()
                            .eq("cname", temp)
                            .eq("cbooksid", userBillType.getBooksId())
                            .eq("cuserid", userBillType.getUserId())
                            .ne("operatortype", 2)
                            .and(4);
                    // An existing live parent category with the default name in this book is
                    // reused rather than creating one.
                    ParentCategory parentCategory = queryBuilder.queryForFirst();

                    // Without such a category, the default id comes from a bundled JSON table
                    // keyed first by bookParentId and then by the category name.
                    if(parentCategory == null){
                        Config config = JZApp.getJsoniterConfig();
                        Map<String, Map<String, String>> dftCategoryIds = JsonIterator.deserialize(
                                config,
                                Utility.readBytesFromStream(context.getResources().openRawResource(R.raw.parent_category_id)),
                                new TypeLiteral<Map<String, Map<String, String>>>(){});
                        //账本id_默认一级分类id
                        String categoryId_ = userBillType.getBooksId() + "_" + dftCategoryIds.get(bookParentId).get(temp);
                        // 不存在或已删除时重新创建默认一级分类
                        ParentCategory pcs = parentDao.queryForId(categoryId_);
                        // The id has the form bookId_defaultId, so book "b1" with default "7"
                        // gives "b1_7". A missing or soft-deleted row with that id is created
                        // again with operation type 0, and createOrUpdate overwrites a deleted row
                        // in place. A live row is reused untouched.
                        if(pcs == null || pcs.getOperationType() == 2){
                            parentCategory = new ParentCategory(categoryId_, userBillType.getUserId(), userBillType.getBooksId(), temp, userBillType.getType(), null);
                            parentCategory.setVersion(latestVersion + 1);
                            parentCategory.setUpdateTime(updateTime);
                            parentCategory.setOperationType(0);
                            parentDao.createOrUpdate(parentCategory);
                        }
                        // The derived id is used whether or not the row already existed.
                        categoryId = categoryId_;
                    } else {
                        categoryId = parentCategory.getCategoryId();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(categoryId)){
            // bindArgs puts the category id into the SET and the bill id into the WHERE. A count
            // of 0 means no relation exists yet for this user, book and bill. The where clause
            // ignores the operation type, so a soft-deleted relation is revived with operation
            // type 1.
            int i = billRelationFastUpdate.bindArgs(categoryId, userBillType.getBillId()).update();
            if(i <= 0){
                // A new relation gets operation type 0, with the same time and version as the bill
                // type.
                BillRelation ui = new BillRelation(userBillType.getUserId(), userBillType.getBooksId(), userBillType.getBillId(), categoryId);
                ui.setVersion(latestVersion + 1);
                ui.setUpdateTime(updateTime);
                ui.setOperationType(0);
                billDao.create(ui);
            }
        }
    }

    @Override
    public Single<Optional<UserBillType>> getBillTypeByBillId(Context context, final String userId, final String billId, final String booksId) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        return Single.create(new SingleOnSubscribe<Optional<UserBillType>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<UserBillType>> e) {
                try {
                    Dao<UserBillType, Long> dao = DBHelper.getInstance(finalContext).getUserBillTypeDao();
                    QueryBuilder<UserBillType, Long> queryBuilder = dao.queryBuilder();
                    // Only live rows (operation type not 2) match, and absence is emitted as an
                    // empty Optional rather than null.
                    queryBuilder.where()
                            .eq("cuserid", userId)
                            .eq("cbillid", billId)
                            .eq("cbooksid", booksId)
                            .ne("operatortype", 2)
                            .and(4);
                    e.onSuccess(Optional.ofNullable(queryBuilder.queryForFirst()));
                }catch (Exception ex){
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Matches in any book, the app's own categories (no user) too, and includes soft-deleted rows.
     * With several matches, the first row returned wins.
     */
    @Override
    public Single<Optional<UserBillType>> getBillTypeByBillIdNoBook(Context context, final String userId, final String billId) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        return Single.create(new SingleOnSubscribe<Optional<UserBillType>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<UserBillType>> e) {
                try {
                    Dao<UserBillType, Long> dao = DBHelper.getInstance(finalContext).getUserBillTypeDao();
                    QueryBuilder<UserBillType, Long> queryBuilder = dao.queryBuilder();
                    // The clauses combine as cbillid = billId AND (cuserid = userId OR cuserid IS
                    // NULL): or(2) joins the last two clauses, then and(2) joins that group with
                    // the bill id clause.
                    queryBuilder
                            .where()
                            .eq("cbillid", billId)
                            .eq("cuserid", userId)
                            .isNull("cuserid")
                            .or(2)
                            .and(2);
                    e.onSuccess(Optional.ofNullable(queryBuilder.queryForFirst()));
                }catch (Exception ex){
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * A null or empty ids array emits an empty list. Results follow the order of ids. Ids
     * without a row are absent, and a repeated id sorts at its first position.
     */
    @Override
    public Single<List<UserBillType>> getBillsByIds(Context context, final String userId, final String booksId, final String[] ids) {
        context = context.getApplicationContext();
        final Context finalContext = context;
        return Single.create(new SingleOnSubscribe<List<UserBillType>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserBillType>> e) {
                if(ids == null || ids.length == 0){
                    e.onSuccess(new ArrayList<>());
                }else{
                    try {
                        Dao<UserBillType, Long> dao = DBHelper.getInstance(finalContext).getUserBillTypeDao();
                        QueryBuilder<UserBillType, Long> queryBuilder = dao.queryBuilder();
                        // Rows must belong to this user and book. Soft-deleted rows are not
                        // filtered out here.
                        queryBuilder.where()
                                .eq("cuserid", userId)
                                .eq("cbooksid", booksId)
                                .in("cbillid", (Object[]) ids)
                                .and(3);
                        List<UserBillType> rs = queryBuilder.query();
                        final List<String> idList = Arrays.asList(ids);
                        // Each comparison looks up both bill ids with indexOf, a linear scan of
                        // ids. Example: ids {"c","a"} put row c (index 0) before row a (index 1).
                        // The indexes are small and non-negative, so their difference cannot
                        // overflow.
                        Collections.sort(rs, new Comparator<UserBillType>() {
                            @Override
                            public int compare(UserBillType o1, UserBillType o2) {
                                return idList.indexOf(o1.getBillId()) - idList.indexOf(o2.getBillId());
                            }
                        });
                        e.onSuccess(rs);
                    }catch (Exception ex){
                        e.onError(ex);
                    }
                }
            }
        });
    }

    /**
     * 删除该用户的旧交易分类数据
     */
    @Override
    public Integer dropOldUserBillData(Context context,String userId)throws SQLException{
        // Hard-deletes every UserBill row of the user, a table separate from UserBillType, and
        // returns the deleted count. Nothing is stamped for sync.
        Dao<UserBill,String> ubtDao = DBHelper.getInstance(context).getUserBillDao();
        DeleteBuilder<UserBill, String> deleteBuilder = ubtDao.deleteBuilder();
        deleteBuilder.where().eq("cuserid",userId);
        return deleteBuilder.delete();
    }

    @Override
    public Integer dropUserBillTypeData(Context context, String userId) throws SQLException {
        // Hard-deletes all of the user's UserBillType rows, soft-deleted ones included, with no
        // version stamp. Returns the number of rows removed.
        Dao<UserBillType, Long> dao = DBHelper.getInstance(context).getUserBillTypeDao();
        DeleteBuilder<UserBillType, Long> deleteBuilder = dao.deleteBuilder();
        deleteBuilder.where().eq("cuserid", userId);
        return deleteBuilder.delete();
    }

    @Override
    public Map<Integer, List<UserBillType>> getDefaultBills(Context context) {
        // Both pools are flattened into maps keyed billId_bookType, so bill "1001" in book type 2
        // becomes "1001_2".
        Map<String, UserBillType> incomePool = collectBillMapValues(getBillTypePoolInner(context, 0), 0);
        Map<String, UserBillType> expensePool = collectBillMapValues(getBillTypePoolInner(context, 1), 1);

        Config config = JZApp.getJsoniterConfig();
        Map<String, Map<Integer, List<String>>> resource = null;
        try {
            // bill_type_defaults maps a direction key to book types, and each book type to an
            // ordered list of bill ids.
            resource = JsonIterator
                    .deserialize(
                        config,
                        Utility.readBytesFromStream(
                                context.getResources().openRawResource(R.raw.bill_type_defaults)),
                        new TypeLiteral<Map<String, Map<Integer, List<String>>>>() {
                        });

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The LinkedHashMap keeps book types in the order first met in the resource. Income and
        // expense ids for the same book type are appended to one shared list.
        Map<Integer, List<UserBillType>> result = new LinkedHashMap<>();

        for (Map.Entry<String, Map<Integer, List<String>>> rt : resource.entrySet()) {
            // Only the key "in" selects the income pool, and every other key reads from the
            // expense pool.
            boolean in = "in".equals(rt.getKey());
            Map<Integer, List<String>> value = rt.getValue();
            for (Map.Entry<Integer, List<String>> entry1 : value.entrySet()) {
                int bookType = entry1.getKey();
                List<UserBillType> bills = result.get(bookType);
                if(bills == null){
                    bills = new ArrayList<>();
                    result.put(bookType, bills);
                }
                for (String billId : entry1.getValue()) {
                    Map<String, UserBillType> billsPool = in ? incomePool : expensePool;
                    // This key must match the one built in collectBillMapValues: bill id, an
                    // underscore, then the book type.
                    UserBillType botUbt = billsPool.get(billId + '_' + bookType);
                    if(botUbt != null){
                        bills.add(botUbt);
                    } else {
                        // A default id missing from its pool is logged and skipped rather than
                        // failing the whole result.
                        Log.e("---", String.format("Default billType not found in bill pool!!!!->type %s, billId=%s, bkType=%s"
                            , rt.getKey(), billId, bookType));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Flattens a pool into one map keyed billId_bookType and changes each entry in place: type is
     * set to the given value and booksId to the book type as a string. A later entry with the same
     * key replaces an earlier one.
     */
    private Map<String, UserBillType> collectBillMapValues(Map<Integer, Map<String, List<UserBillType>>> origin, int type) {
        Map<String, UserBillType> result = new HashMap<>();
        for (Map.Entry<Integer, Map<String, List<UserBillType>>> entry : origin.entrySet()) {
            int bk = entry.getKey();
            for (Map.Entry<String, List<UserBillType>> values : entry.getValue().entrySet()) {
                for (UserBillType ubt : values.getValue()) {
                    ubt.setType(type);
                    String bookId = String.valueOf(bk);
                    ubt.setBooksId(bookId);
                    result.put(ubt.getBillId() + '_' + bk, ubt);
                }
            }
        }
        return result;
    }


    @Override
    public List<UserBillType.Raw> getSyncUserBillType(Context context, String userId, long lastVersion) throws SQLException {
        // Returns the user's rows with iversion strictly greater than lastVersion, so lastVersion
        // 10 returns version 11 and up. Raw rows come back as stored, soft-deleted ones included.
        JZDao<UserBillType.Raw, String> ubtDao = DBHelper.getInstance(context).getRawDao(UserBillType.Raw.class);
        return ubtDao.queryBuilder().where().gt("iversion",lastVersion).eq("cuserid",userId).and(2)
                .query();

    }

    @Override
    public boolean mergeUserBillType(Context context, final Iterator<UserBillType.Raw> serverUserBillType, final long startSyncTime, final long serverTime) {
        // Folds server rows into the local table in one transaction under the write lock. Returns
        // true on commit, or false after logging an SQLException.
        final DBHelper helper = DBHelper.getInstance(context.getApplicationContext());
        helper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<UserBillType.Raw, String> rawDao = helper.getRawDao(UserBillType.Raw.class);
                    UpdateBuilder<UserBillType.Raw, String> updateBuilder = rawDao.updateBuilder();
                    // Rows written after startSyncTime are restamped to serverTime + 1, so a later
                    // getSyncUserBillType with lastVersion serverTime still picks them up.
                    // Example: with startSyncTime 100 and serverTime 120, a row at version 105
                    // moves to 121.
                    updateBuilder.updateColumnValue("iversion", serverTime + 1);
                    updateBuilder.where().gt("iversion", startSyncTime);
                    updateBuilder.update();

                    // The lookup is built once with three placeholders and rebound for each server
                    // row. It selects only the id and write date the decision needs.
                    JZFastQuery<UserBillType.Raw, String> fastQuery = rawDao.fastQuery()
                            .selectColumns("cid")
                            .selectColumns("cwritedate")
                            .where()
                            .eq("cuserid", JZWhere.ARG)
                            .eq("cbooksid", JZWhere.ARG)
                            .eq("cbillid", JZWhere.ARG)
                            .and(3).build();
                    while(serverUserBillType.hasNext()){
                        UserBillType.Raw remoteUbt = serverUserBillType.next();
                        UserBillType.Raw localUbt = fastQuery.bindArgs(remoteUbt.userId, remoteUbt.booksId, remoteUbt.billId)
                                .queryForFirst();
                        if(localUbt != null){
                            // Carrying the local primary key over lets rawDao.update replace the
                            // matching row instead of inserting a duplicate.
                            remoteUbt.id = localUbt.id;
                        }
                        if(localUbt == null){
                            rawDao.create(remoteUbt);
                        } else if(localUbt.updateTime.compareTo(remoteUbt.updateTime) < 0){
                            rawDao.update(remoteUbt);
                        }
                    }
                    return true;
                }
            });
        }catch (SQLException e){
            log.e("mergeCreditExtra failed", e);
            return false;
        }finally {
            helper.getWriteLock().unlock();
        }
    }

    @Override
    public Single<Optional<UserBillType>> getExpenseUserBillType(Context context, String userId, String billId) {
        return Single.create(o -> {
            // The book id is derived from the user id, so user "u1" reads book "u1_expense". A
            // missing row becomes an empty Optional, and query exceptions reach onError through
            // Single.create.
            final Dao<UserBillType, Long> daoUserBillType = DBHelper.getInstance(context).getUserBillTypeDao();
            o.onSuccess(Optional.ofNullable(daoUserBillType.queryBuilder()
                    .where()
                    .eq("cuserid", userId)
                    .eq("cbooksid", userId + "_expense")
                    .eq("cbillid", billId)
                    .and(3)
                    .queryForFirst()));
        });
    }

    @Override
    public Single<List<UserBillType>> getVoiceBillNames(Context context, String userId,String booksId) {
        Context appContext = context.getApplicationContext();
        return Single.create((SingleOnSubscribe<List<UserBillType>>) emitter -> {
            DBHelper helper = DBHelper.getInstance(appContext);
            // Emits the user's live bill types in one book as full rows, lowest iorder first.
            emitter.onSuccess(helper.getUserBillTypeDao().queryBuilder().orderBy("iorder",true)
                    .where()
                    .eq("cuserid",userId)
                    .eq("cbooksid",booksId)
                    .ne("operatortype",2)
                    .and(3).query());
        });
    }

    @Override
    public Single<UserBillType> queryBillByNameOrDefault(Context context, String billName, String userId, String ledgerId, String fundId, int billType) {
        Context appContext = context.getApplicationContext();
        // Tries four lookups in turn and stops at the first hit. Each is limited to the user,
        // ledger, bill type and live rows. The order is: exact name, a name containing 其他 or 其它,
        // the bill of the first live fund-to-bill link for fundId, and finally the lowest iorder.
        return Single.create(emitter -> {
            DBHelper helper = DBHelper.getInstance(appContext);
            // A one-element array holds the result because the lambda cannot reassign a captured
            // local variable.
            final UserBillType[] result = new UserBillType[1];
            // An empty name skips the exact-name lookup.
            if (!TextUtils.isEmpty(billName)) {
                result[0] = helper.getUserBillTypeDao().queryBuilder().where()
                        .eq("cname", billName)
                        .eq("cuserid",userId)
                        .eq("cbooksid",ledgerId)
                        .eq("itype", billType)
                        .ne("operatortype",2)
                        .and(5).queryForFirst();
            }
            if (result[0] == null) {
                // or(2) joins the two LIKE clauses into one group, and and(5) then joins that
                // group with the four other conditions.
                result[0] = helper.getUserBillTypeDao().queryBuilder().where()
                        .like("cname", "%其他%")
                        .like("cname", "%其它%")
                        .or(2)
                        .eq("cuserid",userId)
                        .eq("cbooksid",ledgerId)
                        .eq("itype", billType)
                        .ne("operatortype",2)
                        .and(5).queryForFirst();
            }
            if (result[0] == null) {
                /*没有“其他”类型时使用该资金账户最近的交易类型*/
                FundBillType fbt = helper.getFundBillTypeDao().queryBuilder().selectColumns("cbillid").where()
                        .eq("cfundid", fundId)
                        .eq("cbooksid",ledgerId)
                        .eq("cuserid",userId)
                        .eq("itype", billType)
                        .ne("operatortype",2)
                        .and(5).queryForFirst();
                if (fbt != null) {
                    result[0] = helper.getUserBillTypeDao().queryBuilder().where()
                            .eq("cuserid",userId)
                            .eq("cbooksid",ledgerId)
                            .eq("cbillid",fbt.getBillId())
                            .eq("itype", billType)
                            .ne("operatortype",2)
                            .and(5).queryForFirst();
                }

            }
            if (result[0] == null) {
                /*取排序第一的交易类型*/
                result[0] = helper.getUserBillTypeDao().queryBuilder()
                        .orderBy("iorder",true)
                        .where()
                        .eq("cuserid", userId)
                        .eq("cbooksid", ledgerId)
                        .eq("itype", billType)
                        .ne("operatortype",2)
                        .and(4).queryForFirst();
            }

            // If every step finds nothing, null is passed to onSuccess, which RxJava 2 turns into
            // a NullPointerException error.
            emitter.onSuccess(result[0]);
        });
    }

    @Override
    public Single<Pair<FundAccount,UserBillType>> queryFundAndBillByNameOrDefault(Context context, String userId, String bkId, String fundName, String billName, int billType, String lastUpdateFundId) {
        Context appContext = context.getApplicationContext();
        // Resolves a fund account and a bill type together from optional names, with a separate
        // fallback for each side, so either element may still end up null.
        return Single.create(emitter -> {
            DBHelper helper = DBHelper.getInstance(appContext);
            UserBillType billType2 = null;
            if (!TextUtils.isEmpty(billName)) {
                // Matches an exact, live bill name in this book with the requested bill type.
                billType2 = helper.getUserBillTypeDao().queryBuilder().where()
                        .eq("cname", billName)
                        .eq("cuserid",userId)
                        .eq("cbooksid",bkId)
                        .eq("itype", billType)
                        .ne("operatortype",2)
                        .and(5).queryForFirst();

            }

            FundAccount fundAccount = null;
            if (!TextUtils.isEmpty(fundName)) {
                // Fund accounts are matched by name across the user, not by book. With duplicate
                // names, the lowest iorder wins.
                fundAccount = DBHelper.getInstance(appContext).getFundAccountDao().queryBuilder()
                        .orderBy("iorder", true)
                        .where()
                        .eq("cuserid",userId)
                        .eq("cacctname", fundName)
                        .ne("operatortype",2)
                        .and(3).queryForFirst();
            }

            // Both names resolved, so they are returned as is.
            if (billType2 != null && fundAccount != null) {
                emitter.onSuccess(new Pair<>(fundAccount, billType2));
                return;
            }
            // Only the fund resolved. The bill comes from queryBillByNameOrDefault using this
            // fund, which retries the name before its own fallbacks.
            if (billType2 == null && fundAccount != null) {
                try {
                    billType2 = queryBillByNameOrDefault(appContext,billName,userId,bkId,fundAccount.getFundId(),billType).blockingGet();
                } catch (NullPointerException npe) {
                    billType2 = null;
                }
                emitter.onSuccess(new Pair<>(fundAccount, billType2));
                return;
            }
            // Only the bill resolved. The fund comes from a live fund-to-bill link for that bill,
            // else from lastUpdateFundId, else the user's first fund by iorder.
            if (billType2 != null) {

                FundBillType fbt = helper.getFundBillTypeDao().queryBuilder().selectColumns("cbillid", "cfundid").where()
                        .eq("cbillid", billType2.getBillId())
                        .eq("cbooksid",bkId)
                        .eq("itype", billType2.getType())
                        .eq("cuserid",userId)
                        .ne("operatortype",2)
                        .and(5).queryForFirst();
                // The linked account is used only when the link carries one that is not
                // soft-deleted.
                if (fbt != null && fbt.getFundAccount() != null && fbt.getFundAccount().getOperationType() != 2) {
                    fundAccount = fbt.getFundAccount();
                } else {
                    fundAccount = DBHelper.getInstance(appContext).getFundAccountDao().queryBuilder().where()
                            .eq("cfundid", lastUpdateFundId)
                            .ne("operatortype",2)
                            .eq("cuserid",userId)
                            .and(3).queryForFirst();
                    if (fundAccount == null) {
                        fundAccount = DBHelper.getInstance(appContext).getFundAccountDao().queryBuilder()
                                .orderBy("iorder", true)
                                .where()
                                .ne("operatortype",2)
                                .eq("cuserid",userId)
                                .and(2).queryForFirst();
                    }
                }
                emitter.onSuccess(new Pair<>(fundAccount, billType2));
                return;
            }

            //名称含“其他/其它”的交易类型
            billType2 = helper.getUserBillTypeDao().queryBuilder().where()
                    .like("cname", "%其他%")
                    .like("cname", "%其它%")
                    .or(2)
                    .eq("itype", billType)
                    .eq("cuserid",userId)
                    .eq("cbooksid",bkId)
                    .ne("operatortype",2)
                    .and(5).queryForFirst();
            // Neither name resolved. A 其他/其它 bill of the requested type is tried first, then the
            // first bill by iorder, and that last query does not filter on bill type.
            if (billType2 == null) {
                //取排序第一的交易类型
                billType2 = helper.getUserBillTypeDao().queryBuilder()
                        .orderBy("iorder",true)
                        .where()
                        .eq("cuserid",userId)
                        .eq("cbooksid",bkId)
                        .ne("operatortype",2)
                        .and(3).queryForFirst();
            }
            // An empty lastUpdateFundId skips straight to the first fund by iorder.
            if (!TextUtils.isEmpty(lastUpdateFundId)) {
                fundAccount = DBHelper.getInstance(appContext).getFundAccountDao().queryBuilder().where()
                        .eq("cfundid", lastUpdateFundId)
                        .ne("operatortype",2)
                        .eq("cuserid",userId)
                        .and(3).queryForFirst();
            }
            if (fundAccount == null) {
                //取排序第一的资金账户
                fundAccount = DBHelper.getInstance(appContext).getFundAccountDao().queryBuilder()
                        .orderBy("iorder", true)
                        .where()
                        .eq("cuserid",userId)
                        .ne("operatortype",2)
                        .and(2).queryForFirst();
            }
            // Either element of the pair may be null when the user has no matching rows.
            emitter.onSuccess(new Pair<>(fundAccount, billType2));
        });
    }

    @Override
    public Single<List<String>> queryBtNameByKeyWord(Context context, String userId, String keyWord) {
        Context appContext = context.getApplicationContext();
        return Single.create(emitter -> {
            DBHelper helper = DBHelper.getInstance(appContext);
            QueryBuilder<UserBillType, Long> queryBuilder = helper.getUserBillTypeDao().queryBuilder();
            // distinct on cname returns each name once. The keyword is wrapped in % for a
            // substring match, and the raw length(cbillid) >= 4 clause counts as one of the four
            // ANDed conditions.
            queryBuilder.distinct().selectColumns("cname").where()
                    .eq("cuserid",userId)
                    .raw("length(cbillid) >= 4")//需要过滤掉默认交易类型
                    .like("cname", "%".concat(keyWord).concat("%")).ne("operatortype",2)
                    .and(4);
            // orderBy added after the where clause still applies, because the builder assembles
            // the statement only when the query runs.
            queryBuilder.orderBy("iorder",true);
            List<UserBillType> list = queryBuilder.query();
            List<String> iptNames = new ArrayList<>();
            // Only the name column was selected, so each row contributes just its name.
            for (UserBillType s : list) {
                iptNames.add(s.getName());
            }
            emitter.onSuccess(iptNames);
        });
    }
}
