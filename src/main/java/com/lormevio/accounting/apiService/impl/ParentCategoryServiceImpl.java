/*
 * Keeps parent categories and the bill-to-category links in the local ORMLite database: it reads
 * and merges synced rows, seeds categories from two bundled JSON resources, and lets callers add,
 * rename, reorder and soft-delete categories and move bills between them. Most write paths first
 * fetch the user's last sync version from the injected SyncRecordService, then take the DBHelper
 * write lock, and stamp each touched row with that version plus one, the current time and an
 * operation type (0 on create, 1 on modify, 2 on delete). Most reads wrap a query or an SQL string
 * resource in a Single that runs when subscribed. The two JSON resources are keyed alike (a book's
 * parent type, or "-10") and are used together: one maps bill names to category names, the other
 * maps category names to ids.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ParentCategoryService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.data.BillRelationData;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BillRelation;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZFastUpdate;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Its only field is the sync-record service, which supplies the last sync version before versioned
 * writes; all data comes from the DBHelper singleton and the bundled resources.
 */
public class ParentCategoryServiceImpl implements ParentCategoryService{

    private final SyncRecordService mSyncRecordService;
    public ParentCategoryServiceImpl(SyncRecordService syncRecordService){
        mSyncRecordService = syncRecordService;
    }

    @Override
    public List<ParentCategory.Raw> getSyncParentCategory(Context context, String userId, long syncVersion) throws SQLException {
        // Returns this user's raw rows whose iversion is strictly greater than syncVersion, so a
        // row at exactly syncVersion is left out; and(2) joins the two preceding clauses.
        return DBHelper.getInstance(context).getRawDao(ParentCategory.Raw.class)
                .queryBuilder().where().gt("iversion", syncVersion).eq("cuserid",userId).and(2).query();
    }

    @Override
    public boolean mergeParentCategory(Context context, Iterator<ParentCategory.Raw> serverParentCategory, long curSyncVer, long serverTime) {

        DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());

        // The write lock spans the whole transaction and is released in finally, so a failed merge
        // does not leave it held.
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws SQLException {
                    JZDao<ParentCategory.Raw,Long> dao = dbHelper.getRawDao(ParentCategory.Raw.class);

                    UpdateBuilder<ParentCategory.Raw,Long> resetVerUpdater = dao.updateBuilder();

                    // Local rows changed after curSyncVer are raised to serverTime + 1 before
                    // merging, so they stay newer than what the server sent. Example: curSyncVer
                    // 10 and serverTime 50 turn a local row at version 12 into version 51, while a
                    // row at version 10 is left alone.
                    resetVerUpdater.updateColumnValue("iversion", serverTime +1).where().gt("iversion" ,curSyncVer);

                    resetVerUpdater.update();

                    // Built once and rebound for each server row; it looks a row up by category id
                    // and user id and loads only the id and the write date needed for the
                    // comparison below.
                    JZFastQuery<ParentCategory.Raw,Long> queryForSqls = dao.fastQuery()
                            .selectColumns("categoryid").selectColumns("cwritedate")
                            .where().eq("categoryid", JZWhere.ARG)
                            .eq("cuserid", JZWhere.ARG)
                            .and(2).build();

                    while (serverParentCategory.hasNext()){
                        ParentCategory.Raw pcRaw = serverParentCategory.next();
                        ParentCategory.Raw localPCRaw = queryForSqls.bindArgs(pcRaw.categoryId,pcRaw.userId).queryForFirst();

                        // A missing local row is inserted. An existing one is overwritten only
                        // when its write date is strictly earlier than the server's, so when the
                        // dates are equal the local row is kept.
                        if (localPCRaw == null){
                            dao.create(pcRaw);
                        }else if (localPCRaw.updateTime.compareTo(pcRaw.updateTime)<0){
                            dao.update(pcRaw);
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            Log.d("文件操作","mergeParentCategory failed="+String.valueOf(e.getCause()));
        }finally {
            dbHelper.getWriteLock().unlock();
        }

        return false;
    }

    @Override
    public Single<Integer> autoClassifyCategory(Context context1, final String userId) {

        // Only the application context is captured by the callbacks below.
        final Context context = context1.getApplicationContext();

        SyncRecordService syncRecordService = mSyncRecordService;

        return syncRecordService.getLastVersion(context,userId).map(new Function<Long, Integer>() {

            @Override
            public Integer apply(final Long lastVer) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(context);
                // As in mergeParentCategory, the lock is taken before the transaction opens.
                dbHelper.getWriteLock().lock();
                try {
                return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {

                    @Override
                    public Integer call() throws Exception {


                            long count = 0;
                                
                            Dao<ParentCategory, String> parentCategoryDao = dbHelper.getParentCategoryDao();

                            count = parentCategoryDao.queryBuilder().where().eq("cuserid",userId).countOf();

                            // Any existing category, even one marked deleted, stops the seeding,
                            // because the count has no operatortype filter.
                            if (count > 0){
                                return -1;
                            }

                            // blockingGet waits for the book list while the transaction and the
                            // write lock are held.
                            List<AccountBook> accountBooks = APIServiceManager.getInstance().getBooksTypeService()
                                    .getUserAllBooksType(context, userId).blockingGet();

                            int result = 0;
    
                            // Both tables are parsed once per call and share keys: for one key,
                            // the first maps bill names to category names and the second maps
                            // category names to parent ids.
                            Map<String,Map<String,String>> billRelationShip = getBillRelationship(context);
        
                            Map<String,Map<String,String>> parentCategoryId = getParentId(context);
        
                            for (AccountBook book : accountBooks){

                                String parentType = String.valueOf(book.getParentType());

                                // Each book is seeded from the tables under its parent type,
                                // turned into a string, with iType 1.
                                result += generateParentCategory(context,userId,book.getBooksId(),lastVer + 1,billRelationShip.get(parentType),parentCategoryId.get(parentType),1);
                            }

                            // One more pass with no book id and iType 0 uses the tables under key
                            // "-10".
                            result += generateParentCategory(context,userId,null,lastVer + 1,billRelationShip.get("-10"),parentCategoryId.get("-10"),0);

                            return result;
                    }
                });
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Creates a parent category and a bill relation for each of the user's bill types whose name
     * is found in cuMap, and returns the summed rows-changed counts. The category id is the bill
     * type's own book id, an underscore and the mapped parent id. Bill types in one book that map
     * to the same category name therefore share one category row, and createOrUpdate rewrites that
     * row instead of adding another. Example: book "b1" and parent id "7" give category id "b1_7".
     */
    private int generateParentCategory(Context context, String userId, String booksId, Long version, Map<String,String> cuMap, Map<String,String> idMap,int iType) throws SQLException {

        DBHelper dbHelper = DBHelper.getInstance(context);

        int result = 0;

        List<UserBillType> userBillTypes = APIServiceManager.getInstance().getUserBillTypeService()
                .getUserAllStateBillTypes(context, userId, booksId ,iType).blockingGet();
        // One timestamp is shared by every row written in this call.
        Date date = new Date();

        Dao<ParentCategory,String> parentCategoryDao = dbHelper.getParentCategoryDao();
        Dao<BillRelation,String> billRelationDao = dbHelper.getBillRelationDao();

        for (UserBillType userBillType : userBillTypes){

            String childBill = userBillType.getName();

            // Bill types whose name has no entry in cuMap are skipped and get no relation.
            String parentCategory = cuMap.get(childBill);

            if (parentCategory != null){

                String parentId = idMap.get(parentCategory);

                // The book id comes from the bill type, not from booksId, which is null in the
                // iType 0 pass.
                String booksId1 = userBillType.getBooksId();

                String categoryId = booksId1+"_"+parentId;

                ParentCategory category = new ParentCategory(categoryId,userId,booksId1,parentCategory,iType,null);

                BillRelation billRelation = new BillRelation(userId,booksId1,userBillType.getBillId(),categoryId);

                category.setUpdateTime(date);
                category.setVersion(version);
                category.setOperationType(0);

                // createOrUpdate returns the status of the write; its changed-line count is added
                // to the result.
                result += parentCategoryDao.createOrUpdate(category).getNumLinesChanged();

                billRelation.setUpdateTime(date);
                billRelation.setVersion(version);
                billRelation.setOperationType(0);

                // Relations are inserted with create, so each matched bill type adds one relation
                // row to the count.
                result += billRelationDao.create(billRelation);
            }
        }
        return result;
    }

    /**
     * Parses the whole parent_category_id resource with the app's shared jsoniter config into key
     * -> (category name -> parent id).
     */
    private Map<String,Map<String,String>> getParentId(Context context) throws IOException {
        return JsonIterator.deserialize(JZApp.getJsoniterConfig(),
                Utility.readBytesFromStream(context.getResources().openRawResource(R.raw.parent_category_id)),new TypeLiteral<Map<String, Map<String, String>>>()
                {});
    }

    /**
     * Parses the bill_relationship resource the same way into key -> (bill name -> category name).
     */
    private Map<String,Map<String,String>> getBillRelationship(Context context) throws IOException {
        return JsonIterator.deserialize(JZApp.getJsoniterConfig(),
                Utility.readBytesFromStream(context.getResources().openRawResource(R.raw.bill_relationship)),
                new TypeLiteral<Map<String, Map<String, String>>>()
                {});
    }

    @Override
    public Single<Map<String, String>> getBillRelationship(Context context, String itype) {
        final Context context1 = context.getApplicationContext();
        // The config is fetched on the calling thread; deserialization waits until the Single is
        // subscribed.
        final Config jsonConfig = JZApp.getJsoniterConfig();
        return Single.create(new SingleOnSubscribe<Map<String, String>>() {
            @Override
            public void subscribe(SingleEmitter<Map<String, String>> e) throws Exception {

                Map<String, Map<String, String>> stringMapMap = JsonIterator.deserialize(jsonConfig,
                        Utility.readBytesFromStream(context1.getResources().openRawResource(R.raw.bill_relationship)),
                        new TypeLiteral<Map<String, Map<String, String>>>() {
                        });

                e.onSuccess(stringMapMap.get(itype));
            }
        });
    }

    @Override
    public Single<List<PCategoryData>> getPCategoryWithUndefine(Context context1, final String userId, final String booksId, final int iType) {

        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<PCategoryData>>() {
            @Override
            public void subscribe(SingleEmitter<List<PCategoryData>> e) throws Exception {
                Dao<UserBillType, Long> userBillTypeDao = DBHelper.getInstance(context).getUserBillTypeDao();

                String sql = context.getResources().getString(R.string.getUserParentCategorys);

                GenericRawResults<String[]> parentCategorys = userBillTypeDao.queryRaw(sql,booksId,userId,String.valueOf(iType),booksId,String.valueOf(iType));

                PCategoryData undefined = null;

                List<PCategoryData> pCategoryDatas = new ArrayList<>();

                for (String[] result : parentCategorys.getResults()){

                    // If several rows carry this name, only the last is kept, and it gets null in
                    // place of column 5.
                    if ("未分类".equals(result[1])){
                        undefined = new PCategoryData(result[0],result[1],result[2],Integer.valueOf(result[3]),null);
                    }else {
                        // Columns 0 to 3 and 5 are read; column 3 must parse as an integer,
                        // otherwise Integer.valueOf throws and the Single ends in an error.
                        pCategoryDatas.add(new PCategoryData(result[0],result[1],result[2],Integer.valueOf(result[3]),result[5]));
                    }
                }

                if (undefined != null){
                    pCategoryDatas.add(undefined);
                }

                e.onSuccess(pCategoryDatas);
            }
        });
    }

    @Override
    public Single<List<ParentCategory>> getPCategoryList(Context context1, final String userId, final String booksId, final int type) {
        final Context context = context1.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ParentCategory>>() {
            @Override
            public void subscribe(SingleEmitter<List<ParentCategory>> e) throws Exception {
                Dao<ParentCategory,String> parentCategoryDao = DBHelper.getInstance(context).getParentCategoryDao();

                // Only these five columns are selected, so the other fields of the returned
                // objects are not loaded from the row.
                Where<ParentCategory, String> w = parentCategoryDao.queryBuilder().orderBy("categoryid",true)
                        .selectColumns("categoryid")
                        .selectColumns("cbooksid")
                        .selectColumns("cuserid")
                        .selectColumns("cname")
                        .selectColumns("itype")
                        .where().eq("cuserid", userId)
                        .and().eq("cbooksid", booksId)
                        .and().ne("operatortype",2);
                if (type != -1){
                    w.and().eq("itype",type);
                }
                e.onSuccess(w.query());
            }
        });
    }

    @Override
    public Single<List<UserBillType>> getCategoryUb(Context context1, final String userId, final String booksId, final String categoryId, final int iType) {
        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<UserBillType>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserBillType>> e) throws Exception {
                Dao<UserBillType, Long> userBillTypeDao = DBHelper.getInstance(context).getUserBillTypeDao();

                String sql = context.getResources().getString(R.string.getCategoryUb);

                GenericRawResults<UserBillType> userRawBillTypes;

                // The _SQL_HOLDER_ token becomes "is null" or "= ?", and the argument lists differ
                // to match: with "= ?", categoryId is bound first, ahead of iType, booksId and
                // userId.
                if (TextUtils.isEmpty(categoryId)){
                    userRawBillTypes = userBillTypeDao.queryRaw(sql.replace("_SQL_HOLDER_","is null")
                            ,userBillTypeDao.getRawRowMapper(),String.valueOf(iType),booksId,userId);
                }else {
                    userRawBillTypes = userBillTypeDao.queryRaw(sql.replace("_SQL_HOLDER_","= ?")
                            ,userBillTypeDao.getRawRowMapper(),categoryId,String.valueOf(iType),booksId,userId);
                }

                e.onSuccess(userRawBillTypes.getResults());

            }
        });
    }

    @Override
    public Single<ParentCategory> getCategoryById(Context context1, final String categoryId) {
        final Context context = context1.getApplicationContext();
            return Single.create(new SingleOnSubscribe<ParentCategory>() {
                @Override
                public void subscribe(SingleEmitter<ParentCategory> e) throws Exception {
                    Dao<ParentCategory,String> parentCategoryDao = DBHelper.getInstance(context).getParentCategoryDao();

                    e.onSuccess(parentCategoryDao.queryForId(categoryId));
                }
            });
    }

    @Override
    public Single<Integer> addOrModifyParentCategory(Context context1, final ParentCategory parentCategory, final boolean modify) {

        final Context context = context1.getApplicationContext();

        SyncRecordService syncRecordService = mSyncRecordService;

        return syncRecordService.getLastVersion(context,parentCategory.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastVersion) throws Exception {

                final DBHelper dbHelper = DBHelper.getInstance(context);

                // The write lock guards this write without a transaction, and the finally block
                // releases it, including on the -1 return.
                dbHelper.getWriteLock().lock();

                try {
                    Dao<ParentCategory,String> parentCategoryDao = dbHelper.getParentCategoryDao();

                    QueryBuilder<ParentCategory,String> queryBuilder = parentCategoryDao.queryBuilder();

                    String icon = parentCategory.getIcon();

                    // and(3) and and(4) join the three or four preceding clauses; when the icon is
                    // empty, icons are not compared.
                    if (TextUtils.isEmpty(icon)){
                        queryBuilder.selectColumns("categoryid").where().eq("cname",parentCategory.getName()).eq("cbooksid",parentCategory.getBooksId()).ne("operatortype", 2).and(3);
                    }else {
                        queryBuilder.selectColumns("categoryid").where().eq("cicon",icon).eq("cname",parentCategory.getName()).eq("cbooksid",parentCategory.getBooksId()).ne("operatortype", 2).and(4);
                    }
                    if (queryBuilder.queryForFirst() != null){
                        return -1;
                    }

                    // Display order is set only on create, to the current maximum plus one: a book
                    // whose highest order is 4 gives 5. On modify the order the caller supplied is
                    // written as it is.
                    if (!modify){
                        parentCategory.setOrder(getMaxOrder(parentCategory.getBooksId())+1);
                    }
                    parentCategory.setVersion(lastVersion + 1);
                    parentCategory.setUpdateTime(new Date());
                    parentCategory.setOperationType(modify ? 1 : 0);
                    return parentCategoryDao.createOrUpdate(parentCategory).getNumLinesChanged();
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Reads the largest iorder among the non-deleted categories in the given book, using the
     * app-wide context and the current app user rather than anything the caller passed.
     */
    private long getMaxOrder(String booksId) throws SQLException {
        Dao<ParentCategory,String> parentCategoryDao = DBHelper.getInstance(JZApp.getAppContext()).getParentCategoryDao();

        long queryResult = parentCategoryDao.queryRawValue("select max(iorder) from bk_parent_category where cuserid = ? and cbooksid = ? and operatortype !=2", JZApp.getCurrentUserId(), booksId);

        return queryResult;
    }

    @Override
    public Single<Integer> deleteParentCategory(Context context1, final String categoryId, String userId) {

        final Context context = context1.getApplicationContext();

        SyncRecordService syncRecordService = mSyncRecordService;

        return syncRecordService.getLastVersion(context,userId).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastVersion) throws Exception {

                DBHelper dbHelper = DBHelper.getInstance(context);

                dbHelper.getWriteLock().lock();
                try {
                    Dao<ParentCategory,String> parentCategoryDao = dbHelper.getParentCategoryDao();

                    UpdateBuilder<BillRelation,String> moveBillRelationUpdateBuilder = dbHelper.getBillRelationDao().updateBuilder();
                    ParentCategory parentCategory = parentCategoryDao.queryForId(categoryId);
                    if (parentCategory == null) return 0;

                    Date writeDate = new Date();

                    parentCategory.setOperationType(2);
                    parentCategory.setUpdateTime(writeDate);
                    parentCategory.setVersion(lastVersion+1);

                    int delete = parentCategoryDao.update(parentCategory);

                    // Relations are matched on category id only, with no user or book condition.
                    moveBillRelationUpdateBuilder
                            .updateColumnValue("operatortype",2)
                            .updateColumnValue("iversion",lastVersion+1)
                            .updateColumnValue("cwritedate",writeDate)
                            .where().eq("categoryid", categoryId);
                    delete += moveBillRelationUpdateBuilder.update();
                    return delete;
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Map<String, List<BillRelationData>>> getBookAllBillRelationData(Context context1, final List<ParentCategory> parentCategories, final String booksId) {
        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Map<String, List<BillRelationData>>>() {
            @Override
            public void subscribe(SingleEmitter<Map<String, List<BillRelationData>>> e) throws Exception {
                Dao<UserBillType, Long> userBillTypeDao = DBHelper.getInstance(context).getUserBillTypeDao();
                Map<String, List<BillRelationData>> result = new HashMap<>();
                result.put("未分类0", new ArrayList<BillRelationData>());
                result.put("未分类1", new ArrayList<BillRelationData>());

                String userId = null;

                // With no categories given, the current app user is queried; otherwise the first
                // category's user is taken for the whole query.
                if (parentCategories == null || parentCategories.size() == 0){
                    userId = JZApp.getCurrentUserId();
                }else {
                    userId = parentCategories.get(0).getUserId();
                    for (ParentCategory parentCategory : parentCategories){
                        result.put(parentCategory.getCategoryId(),new ArrayList<BillRelationData>());
                    }
                }

                String sql = context.getResources().getString(R.string.getBookAllBillRelation);

                GenericRawResults<String[]> parentCategorys = userBillTypeDao.queryRaw(sql,booksId,userId);

                for (String[] cResult : parentCategorys.getResults()){
                    // Columns 0 to 4 are read as strings and column 5 as the integer itype;
                    // grouping is by the category id this row carries.
                    BillRelationData data = new BillRelationData(cResult[0],cResult[1],cResult[2],cResult[3],cResult[4],Integer.valueOf(cResult[5]));
                    List<BillRelationData> billRelationDatas = result.get(data.getCategoryId());
                    if (billRelationDatas == null){
                        if (data.getItype() == 0){
                            billRelationDatas = result.get("未分类0");
                        }else {
                            billRelationDatas = result.get("未分类1");
                        }
                    }
                    if (billRelationDatas != null){
                        billRelationDatas.add(data);
                    }
                }
                e.onSuccess(result);
            }
        });
    }

    @Override
    public Single<Integer> saveBillRelationData(Context context1, final List<BillRelationData> billRelationDatas, final String userId, final String booksId) {
        final Context context = context1.getApplicationContext();
        return mSyncRecordService.getLastVersion(context,userId).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastVersion) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(context);
                dbHelper.getWriteLock().lock();
                try {
                return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                    @Override
                    public Integer call() throws SQLException {
                            JZDao<BillRelation,String> billRelationDao = (JZDao<BillRelation,String>) dbHelper.getBillRelationDao();

                            int count = 0;

                            Date writeDate = new Date();

                            // The update is compiled once with three ARG slots, bound for each
                            // item in this order: operatortype, categoryid, then cbillid in the
                            // where clause.
                            JZFastUpdate<BillRelation,String> billRelationFastUpdate = billRelationDao.fastUpdate();

                            billRelationFastUpdate.updateColumnValue("cwritedate", writeDate)
                                    .updateColumnValue("operatortype",JZWhere.ARG)
                                    .updateColumnValue("iversion", lastVersion +1)
                                    .updateColumnValue("cuserid", userId)
                                    .updateColumnValue("cbooksid", booksId)
                                    .updateColumnValue("categoryid", JZWhere.ARG)
                                    .where().eq("cbillid", JZWhere.ARG)
                                    .eq("cbooksid",booksId).eq("cuserid",userId).and(3);

                            for (BillRelationData data : billRelationDatas){

                                String billId = data.getBillId();
                                String categoryId = data.getNewPid();
                                String parentCategoryId = data.getCategoryId();

                                // A null new parent id marks the relation deleted ("2") and keeps
                                // its current category; otherwise the relation becomes live ("0")
                                // under the new category.
                                if (categoryId == null){
                                    billRelationFastUpdate.bindArgs("2",parentCategoryId,billId);
                                }else{
                                    billRelationFastUpdate.bindArgs("0",categoryId,billId);
                                }
                                // An update that changes at least one row counts once, however
                                // many rows it matched.
                                if (billRelationFastUpdate.update() > 0){
                                    count ++;
                                }else{
                                    // The inserted relation takes the new parent id as its
                                    // category, with operation type 0 and the same date and
                                    // version as the updates.
                                    BillRelation cres = new BillRelation(userId,booksId,billId,categoryId);
                                    cres.setOperationType(0);
                                    cres.setUpdateTime(writeDate);
                                    cres.setVersion(lastVersion +1);
                                    count += billRelationDao.create(cres);
                                }
                            }
                            return count;
                    }
                });
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Integer> saveParentCategoryOrder(Context context1, final List<PCategoryData> pcdList) {
        final Context context = context1.getApplicationContext();
        return mSyncRecordService.getLastVersion(context,JZApp.getCurrentUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long version) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(context);
                return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                    @Override
                    public Integer call() throws SQLException {
                        Date date = new Date();
                        long sVersion = version+1;

                        Dao<ParentCategory,String> pCategoryDao = dbHelper.getParentCategoryDao();

                        ParentCategory parentCategory;
                        for (int i = 0; i < pcdList.size(); i++){
                            parentCategory = pCategoryDao.queryForId(pcdList.get(i).getCategoryId());
                            parentCategory.setOrder(i);
                            parentCategory.setOperationType(1);
                            parentCategory.setVersion(sVersion);
                            parentCategory.setUpdateTime(date);
                            pCategoryDao.update(parentCategory);
                        }
                        return pcdList.size();
                    }
                });
            }
        });
    }
}
