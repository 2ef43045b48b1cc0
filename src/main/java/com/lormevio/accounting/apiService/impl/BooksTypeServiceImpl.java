/*
 * Keeps a user's account books ("books types") in a local ORMLite database and exposes them mostly
 * as RxJava Singles that do the database work only when subscribed. Reads return single books,
 * lists filtered by user or member, and summary rows built from own, shared and exited shared
 * books. Writes take the version from SyncRecordService, add one, and stamp rows with it and the
 * current time; most also hold DBHelper's write lock and run inside a transaction. Rows are
 * soft-deleted by setting operatortype to 2, and queries exclude such rows. Sync support lists
 * locally changed rows and merges server rows by comparing write dates, and mergeAccountBook moves
 * one book's bill types, charges and auto configs into another book.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.BooksTypeService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.data.AccountBookInfo;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.BillRelation;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.GenerateDefaultUserData;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.SampleDB;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Its only state is the injected sync record service, so one instance can serve any context; each
 * call fetches DBHelper from the context it is given.
 */
public class BooksTypeServiceImpl implements BooksTypeService {

    /**
     * Used to record failures in the single-book lookups and in mergeBooksType before the error is
     * passed on or turned into false.
     */
    private LogUtil log = new LogUtil();
    /**
     * Supplies the latest sync version; every write in this class stamps rows with that value plus
     * one, which is what getSyncBooksType later selects by with iversion greater than the last
     * synced version.
     */
    private SyncRecordService mSyncRecordService;

    public BooksTypeServiceImpl(SyncRecordService syncRecordService) {
        this.mSyncRecordService = syncRecordService;
    }

    @Override
    public Single<Optional<BooksType>> getUserBooksTypeById(Context context, final String booksId) {
        // The deferred query keeps only the application context, so a Single that outlives an
        // activity does not hold on to it.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<BooksType>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<BooksType>> e) {
                // A missing id is not an error: queryForId yields null and the Single succeeds
                // with an empty Optional, while an SQLException is logged and sent to onError.
                try {
                    BooksType result = DBHelper.getInstance(appContext).getBooksTypeDao().queryForId(booksId);
                    e.onSuccess(Optional.ofNullable(result));
                } catch (SQLException e1) {
                    log.e("getUserBooksTypeById failed!", e1);
                    e.onError(e1);
                }
            }
        });

    }

    @Override
    public Single<Optional<BooksType>> getSampleBooksTypeById(Context context, final String booksId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<BooksType>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<BooksType>> e) {
                try {
                    // Same lookup as getUserBooksTypeById but against the bundled sample database
                    // rather than the user's database.
                    BooksType result = SampleDB.getInstance(appContext).getBooksTypeDao().queryForId(booksId);
                    e.onSuccess(Optional.ofNullable(result));
                } catch (SQLException e1) {
                    log.e("getUserBooksTypeById failed!", e1);
                    e.onError(e1);
                }
            }
        });
    }

    @Override
    public Single<List<BooksType>> getUserBooksType(Context context, final String userId) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<BooksType>>() {
            @Override
            public void subscribe(SingleEmitter<List<BooksType>> e) {
                DBHelper db = DBHelper.getInstance(appContext);

                try {
                    Dao<BooksType, String> dao = db.getBooksTypeDao();
                    QueryBuilder<BooksType, String> queryBuilder = dao.queryBuilder();
                    // and(3) folds the three preceding clauses into one AND, so the count has to
                    // be changed whenever a clause is added or removed; books with iparenttype -1
                    // and soft-deleted books are left out.
                    queryBuilder.where().eq("cuserid", userId).ne("iparenttype", -1).ne("operatortype", 2).and(3);

                    // Ascending iorder is the display order that saveOrder and the creation paths
                    // maintain.
                    queryBuilder.orderBy("iorder", true);

                    e.onSuccess(queryBuilder.query());
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    @Override
    public Single<List<BooksType>> searchUserBooksType(Context context, final String memberId){
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<BooksType>>() {
            @Override
            public void subscribe(SingleEmitter<List<BooksType>> e) throws Exception {
                DBHelper db = DBHelper.getInstance(appContext);

                Dao<BooksType, String> dao = db.getBooksTypeDao();
                QueryBuilder<BooksType, String> queryBuilder = dao.queryBuilder();
                // The pattern wraps memberId in % on both sides, so it matches wherever the id
                // occurs in the stored defaultmemberids text; the user is the app's current user,
                // not a parameter, and and(4) joins all four clauses.
                queryBuilder.where().like("defaultmemberids",  "%"+memberId+"%")
                        .eq("cuserid", JZApp.getCurrentUserId()).ne("iparenttype", -1).ne("operatortype",2).and(4);

                e.onSuccess(queryBuilder.query());
            }
        });
    }

    @Override
    public Single<List<BooksType>> getUserBooksTypeExceptBK(Context context, final String userId, final String bkId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<BooksType>>() {
            @Override
            public void subscribe(SingleEmitter<List<BooksType>> e) {
                try {
                    Dao<BooksType, String> dao = DBHelper.getInstance(appContext).getBooksTypeDao();
                    QueryBuilder<BooksType, String> queryBuilder = dao.queryBuilder();
                    // Same filter as getUserBooksType plus cbooksid not equal to bkId, so a caller
                    // can list the other books a record could be moved to.
                    queryBuilder.orderBy("iorder", true)
                            .where().eq("cuserid", userId).ne("operatortype", 2).ne("cbooksid", bkId).ne("iparenttype", -1).and(4);
                    e.onSuccess(queryBuilder.query());
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    @Override
    public Single<List<AccountBookInfo>> getUserAccountBooksInfo(Context context, final String userId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<AccountBookInfo>>() {
            @Override
            public void subscribe(SingleEmitter<List<AccountBookInfo>> e) throws Exception {
                DBHelper db = DBHelper.getInstance(appContext);

                Dao<BooksType, String> dao = db.getBooksTypeDao();

                // The SQL comes from a string resource; its two parameters are today's formatted
                // date and the user id, and its result columns are read by position below.
                GenericRawResults<String[]> results = dao.queryRaw(appContext.getString(R.string.getUserBooksTypeInfo),
                        DateUtil.formatDate(new Date()), userId);
                List<String[]> rawValues = results.getResults();

                List<AccountBookInfo> list = new ArrayList<>(rawValues.size());
                for (String[] values : rawValues) {
                    // Own books: shared flag false, member count 0 and trailing flag 0; columns 3
                    // and 6 are parsed as integers and 4 and 5 as doubles, so a null or
                    // non-numeric column throws and the Single fails.
                    AccountBookInfo bi = new AccountBookInfo(values[0], false, values[1], values[2], Integer.valueOf(values[3]),
                            Double.valueOf(values[4]), Double.valueOf(values[5]), 0, Integer.valueOf(values[6]), values[7], 0);
                    list.add(bi);
                }

                //查询共享账本
                results = dao.queryRaw(appContext.getString(R.string.getUserShareBooksInfo),
                        DateUtil.formatDate(new Date()), userId);

                rawValues = results.getResults();
                for (String[] values : rawValues) {
                    //查询人数
                    long count = dao.queryRawValue("SELECT count(cmemberid) FROM bk_share_books_member WHERE cbooksid = ? AND istate = 0", values[0]);
                    // Shared books carry the shared flag, the member count just read and the admin
                    // id from column 8.
                    AccountBookInfo bi = new AccountBookInfo(values[0], true, values[1], values[2], Integer.valueOf(values[3]),
                            Double.valueOf(values[4]), Double.valueOf(values[5]), (int) count, Integer.valueOf(values[6]), values[7], 0);
                    bi.setAdminId(values[8]);
                    list.add(bi);
                }

                //退出共享账本
                results = dao.queryRaw(appContext.getString(R.string.getUserExitShareBooksInfo),
                        DateUtil.formatDate(new Date()), userId);
                rawValues = results.getResults();

                for (String[] values : rawValues) {
                    // Books the user has left are also marked shared, but with member count fixed
                    // at 1 and trailing flag 1, which sets them apart from active shared books.
                    AccountBookInfo bi = new AccountBookInfo(values[0], true, values[1], values[2], Integer.valueOf(values[3]),
                            Double.valueOf(values[4]), Double.valueOf(values[5]), 1, Integer.valueOf(values[6]), values[7], 1);
                    bi.setAdminId(values[8]);
                    list.add(bi);
                }
                // The list is ordered own books, then active shared books, then exited shared
                // books, each group in the order its query returned.
                e.onSuccess(list);
            }
        });

    }

    @Override
    public Single<List<AccountBook>> getUserAllBooksType(Context context, String userId) {
        final Context appContext = context.getApplicationContext();
        // zipWith waits for both Singles; if either fails, the combined Single fails and no
        // partial list is emitted.
        return getUserBooksType(context, userId).zipWith(APIServiceManager.getInstance().getShareBooksService().getUserShareBooks(appContext, userId),
                new BiFunction<List<BooksType>, List<ShareBooks>, List<AccountBook>>() {
                    @Override
                    public List<AccountBook> apply(List<BooksType> booksTypes, List<ShareBooks> shareBooks) {
                        // Sized to hold both lists; own books come first, followed by shared
                        // books, both as AccountBook.
                        List<AccountBook> list = new ArrayList<AccountBook>(booksTypes.size() + shareBooks.size());
                        list.addAll(booksTypes);
                        list.addAll(shareBooks);

                        return list;
                    }
                });
    }

    @Override
    public Single<Pair<BooksType, Integer>> addOrModifyUserBooksType(Context context, final BooksType booksType, final int type) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Pair<BooksType, Integer>>() {
            @Override
            public void subscribe(SingleEmitter<Pair<BooksType, Integer>> e) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                // Running in one transaction means a failure while copying or adding bill types
                // rolls back the book row too.
                Pair<BooksType, Integer> result = TransactionManager.callInTransaction(
                        dbHelper.getConnectionSource(), new Callable<Pair<BooksType, Integer>>() {
                            @Override
                            public Pair<BooksType, Integer> call() throws Exception {
                                //查询出最大的版本号，自增1后作为当前操作的版本号
                                long ver = mSyncRecordService.getLastVersionL(appContext, booksType.getUserId());
                                Date now = new Date();
                                ver = ver + 1;
                                // The passed object is stamped before the name check, so it
                                // carries the new time and version even when nothing is saved.
                                booksType.setUpdateTime(now);
                                booksType.setVersion(ver);

                                Dao<BooksType, String> dao = dbHelper.getBooksTypeDao();
                                QueryBuilder<BooksType, String> queryBuilder = dao.queryBuilder();
                                if (type == 0) {
                                    // A name is taken only by another non-deleted book of the same
                                    // user; the book's own id is excluded, and and(4) joins the
                                    // four clauses.
                                    queryBuilder.where().eq("cbooksname", booksType.getName())
                                            .ne("cbooksid", booksType.getBooksId()).eq("cuserid", booksType.getUserId())
                                            .ne("operatortype", 2).and(4);

                                    BooksType bt = queryBuilder.queryForFirst();
                                    if (bt != null) {
                                        // Nothing is written when the name already exists; callers
                                        // see 0 in the second slot.
                                        return Pair.create(null, 0);//账本名字已存在
                                    } else {
                                        // 查询最大的order
                                        long maxOrder = dao.queryRawValue("select max(iorder) from bk_books_type where cuserid = ?", booksType.getUserId());
                                        booksType.setOrder((int) maxOrder + 1);

                                        // The default bill types for the book are added with the
                                        // same version before the book row, inside the same
                                        // transaction.
                                        GenerateDefaultUserData.addBookUserBill(appContext, booksType.getUserId(), booksType.getBooksId(), booksType.getParentType(), ver);

                                        dao.create(booksType);
                                        return Pair.create(null, 1);
                                    }
                                } else if (type == 1) {
                                    // Updating writes every field of the passed object with the
                                    // new time and version; no duplicate-name check is made on
                                    // this path.
                                    dao.update(booksType);
                                    return Pair.create(null, 1);
                                } else {
                                    // The copy gets a fresh random UUID and the source's user,
                                    // name, icon, color and parent type; this branch does not
                                    // check the name against existing books.
                                    BooksType toJoin = new BooksType(UUID.randomUUID().toString());
                                    toJoin.setUserId(booksType.getUserId());
                                    toJoin.setName(booksType.getName());
                                    toJoin.setIcon(booksType.getIcon());
                                    toJoin.setColor(booksType.getColor());
                                    toJoin.setParentType(booksType.getParentType());

                                    // 查询最大的order
                                    long maxOrder = dao.queryRawValue("select max(iorder) from bk_books_type where cuserid = ?", booksType.getUserId());
                                    toJoin.setOrder((int) maxOrder + 1);

                                    // New rows are written with operation type 0, while the update
                                    // paths in this class use 1.
                                    toJoin.setOperationType(0);
                                    toJoin.setUpdateTime(now);
                                    toJoin.setVersion(ver);

                                    // Bill types are copied before the book row is inserted; if
                                    // copying fails it throws, and the transaction leaves neither
                                    // behind.
                                    copyBtFromBook(appContext, now, ver, booksType, toJoin);
                                    dao.createIfNotExists(toJoin);
                                    return Pair.create(toJoin, 1);
                                }
                            }
                        });
                e.onSuccess(result);
            }
        });
    }

    /**
     * Copies every non-deleted bill type of fromBt into toBt as new rows. Bill id, name, icon,
     * color, order and type are kept, stamped with now and ver. An SQLException is rethrown as a
     * RuntimeException, so the caller's transaction rolls back and no book is created.
     */
    private void copyBtFromBook(Context context, Date now, long ver, BooksType fromBt, BooksType toBt) {
        try {
            Dao<UserBillType, Long> ubtDao = DBHelper.getInstance(context).getUserBillTypeDao();
            // Only the source book's non-deleted bill types of its own user are copied; and(3)
            // joins the three clauses.
            List<UserBillType> btList = ubtDao.queryBuilder().where().eq("cuserid", fromBt.getUserId())
                    .eq("cbooksid", fromBt.getBooksId()).ne("operatortype", 2).and(3).query();
            for (UserBillType bt : btList) {
                UserBillType ubt = new UserBillType();
                ubt.setBooksId(toBt.getBooksId());
                ubt.setUserId(bt.getUserId());
                ubt.setBillId(bt.getBillId());
                ubt.setIcon(bt.getIcon());
                ubt.setColor(bt.getColor());
                ubt.setName(bt.getName());
                ubt.setOrder(bt.getOrder());
                ubt.setType(bt.getType());
                ubt.setUpdateTime(now);
                ubt.setVersion(ver);
                ubt.setOperationType(0);
                // Each copy is a new object with no id set and with the target book id, so the
                // source rows remain unchanged in the old book.
                ubtDao.createIfNotExists(ubt);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public Single<Integer> deleteBooks(Context context, final String userId, final BooksType book) {
        final Context applicationContext = context.getApplicationContext();
        // The version is fetched first; all rows touched by the delete then share that version
        // plus one.
        return mSyncRecordService.getLastVersion(applicationContext, userId).flatMap(new Function<Long, Single<Integer>>() {
            @Override
            public Single<Integer> apply(Long ver) {
                DBHelper db = DBHelper.getInstance(applicationContext);
                int result = 0;
                // The write lock stops other writers in this app from interleaving with the
                // cascade below, and the finally block releases it even when a step throws.
                Lock writeLock = db.getWriteLock();
                writeLock.lock();
                try {
                    Dao<BooksType, String> btDao = db.getBooksTypeDao();
                    Date now = new Date();

                    //设置账本的本状态为删除
                    book.setOperationType(2);
                    book.setUpdateTime(now);
                    book.setVersion(ver + 1);
                    result += btDao.update(book);

                    //删除账本下的所有流水记录
                    UpdateBuilder<UserCharge, String> ub = db.getUserChargeDao().updateBuilder();
                    ub.updateColumnValue("operatortype", 2);
                    ub.updateColumnValue("iversion", ver + 1);
                    ub.updateColumnValue("cwritedate", now);
                    // Only the book owner's non-deleted charges in this book are marked, so
                    // repeating the delete does not bump rows that are already deleted.
                    ub.where().eq("cbooksid", book.getBooksId()).ne("operatortype", 2)
                            .eq("cuserid", book.getUserId()).and(3);
                    result += ub.update();

                    // A raw statement from string resources, run with the new version as its only
                    // argument; its affected-row count is added to the result like the other
                    // steps.
                    String sql = JZApp.getAppContext().getString(R.string.fixChargeMemberNotDeleteProblem);
                    long nextVersion = ver + 1;
                    result += db.getUserChargeDao().executeRaw(sql, String.valueOf(nextVersion));

                    //删除账本下的所有自动配置
                    UpdateBuilder<AutoConfig, String> autoUb = db.getAutoConfigDao().updateBuilder();
                    autoUb.updateColumnValue("cwritedate", now)
                            .updateColumnValue("iversion", ver + 1)
                            .updateColumnValue("operatortype", 2);
                    // Auto configs of the book and owner get the same soft delete and version as
                    // the charges.
                    autoUb.where().eq("cbooksid", book.getBooksId())
                            .eq("cuserid", book.getUserId()).ne("operatortype", 2).and(3);
                    result += autoUb.update();

                    // The recycle bin's own handling for a deleted book runs last, and its count
                    // is added as well.
                    result += RecycleBinServiceImpl.onDeleteBooksType(db,book);
                    return Single.just(result);
                } catch (SQLException e) {
                    // The checked SQLException is rethrown unchecked, which makes the returned
                    // Single fail instead of emitting a count.
                    throw new RuntimeException(e);
                } finally {
                    writeLock.unlock();
                }
            }
        });
    }

    @Override
    public List<BooksType.Raw> getSyncBooksType(Context context, String uid, long lastSyncVersion) throws SQLException {
        Dao<BooksType.Raw, String> btDao = DBHelper.getInstance(context).getRawDao(BooksType.Raw.class);
        // Soft-deleted rows are not filtered out, so deletions are also returned for upload; the
        // raw entity class is used instead of BooksType.
        return btDao.queryBuilder().where().eq("cuserid", uid).and().gt("iversion", lastSyncVersion).query();
    }

    @Override
    public boolean mergeBooksType(final Context context, final User user, final Iterator<BooksType.Raw> btIt,
                                  final long lastSyncVersion, final long maxVersion) {
        boolean result = true;
        final DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        Lock writeLock = dbHelper.getWriteLock();
        writeLock.lock();
        try {
            result = TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {

                public Boolean call() throws Exception {
                    JZDao<BooksType.Raw, String> dao = dbHelper.getRawDao(BooksType.Raw.class);
                    UpdateBuilder<BooksType.Raw, String> ub = dao.updateBuilder();
                    // Local rows changed since the last sync are first raised to maxVersion + 1,
                    // so they stay above the version the server has reached and are still picked
                    // up for upload.
                    ub.updateColumnValue("iversion", maxVersion + 1);
                    ub.where().gt("iversion", lastSyncVersion);
                    ub.update();

                    // Built once and reused for each server row by binding its book id; only the
                    // id and write date are loaded, since only they are compared.
                    JZFastQuery<BooksType.Raw, String> query = dao.fastQuery().selectColumns("cbooksid").selectColumns("cwritedate")
                            .where().eq("cbooksid", JZWhere.ARG).build();
                    BooksType.Raw local;
                    // The user's current book id is read up front to notice when the server
                    // deletes that book; the user's extra data and account book must be present.
                    String localBooksId = user.getUserExtra().getAccountBook().getBooksId();
                    while (btIt.hasNext()) {
                        BooksType.Raw serverBt = btIt.next();
                        local = query.bindArgs(serverBt.booksId).queryForFirst();
                        // Books the device has never seen are inserted as received, including ones
                        // the server already marks deleted.
                        if (local == null) {
                            dao.create(serverBt);
                        } else if (local.updateTime.compareTo(serverBt.updateTime) < 0) {
                            dao.update(serverBt);
                            if (serverBt.operationType == 2) {
                                if (TextUtils.equals(localBooksId, serverBt.booksId)) {
                                    // The event is posted from inside the transaction, before the
                                    // changes are committed.
                                    JZApp.getEBus().post(new AccountBookEvent(AccountBookEvent.EVENT_CURRENT_BOOK_DELETED, false));
                                }

                            }

                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            // On failure the transaction's changes, including the version bump, are rolled back
            // and false is returned.
            result = false;
            log.e("mergeBooksType failed", e);
        } finally {
            writeLock.unlock();
        }
        return result;
    }

    @Override
    public int dropBooksTypeData(Context context, String uid) throws SQLException {
        // This is a physical delete of every row for the user, soft-deleted ones included, and the
        // return value is the number of rows removed.
        DeleteBuilder<BooksType, String> deleteBuilder = DBHelper.getInstance(context).getBooksTypeDao().deleteBuilder();
        deleteBuilder.where().eq("cuserid", uid);
        return deleteBuilder.delete();
    }

    @Override
    public Single<List<BooksType>> getDefaultBooksType(Context context) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<BooksType>>() {
            @Override
            public void subscribe(SingleEmitter<List<BooksType>> e) {
                DBHelper db = DBHelper.getInstance(appContext);

                try {
                    Dao<BooksType, String> dao = db.getBooksTypeDao();
                    QueryBuilder<BooksType, String> queryBuilder = dao.queryBuilder();
                    // The ids are compared as strings, so the range is lexicographic: "1005" falls
                    // inside, and so does "104", which sorts between "1001" and "1040"; no user
                    // filter is applied.
                    queryBuilder.where().ge("cbooksid", "1001").and().le("cbooksid", "1040")
                            .and().ne("operatortype", 2);
                    queryBuilder.orderBy("iorder", true);
                    e.onSuccess(queryBuilder.query());
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    @Override
    public Single<Integer> saveOrder(Context context, final List<BooksType> books) {
        final Context appContext = context.getApplicationContext();
        // A null or empty list returns 0 at once, without touching the database or fetching a
        // version.
        if (books == null || books.size() == 0) {
            return Single.just(0);
        }
        // The version is looked up for the first book's user and applied to every book in the
        // list.
        return mSyncRecordService.getLastVersion(appContext, books.get(0).getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastVersion) {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                Lock writeLock = dbHelper.getWriteLock();
                writeLock.lock();
                try {
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {

                            Date now = new Date();
                            Dao<BooksType, String> dao = dbHelper.getBooksTypeDao();
                            for (BooksType b : books) {
                                // Each book is reloaded from the database so that only its order
                                // is taken from the passed object; ids not found are skipped
                                // silently.
                                BooksType local = dao.queryForId(b.getBooksId());
                                if (local != null) {
                                    local.setUpdateTime(now);
                                    local.setOperationType(1);
                                    local.setVersion(lastVersion + 1);
                                    local.setOrder(b.getOrder());
                                    dao.update(local);
                                }
                            }
                            // The count is the size of the input list, so skipped ids are still
                            // counted.
                            return books.size();
                        }
                    });
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                } finally {
                    writeLock.unlock();
                }
            }
        });
    }

    @Override
    public Single<Boolean> mergeAccountBook(Context context, final String userId, final String oldBkId, final String newBkId) {
        final Context appContext = context.getApplicationContext();
        Single<Long> lastVersion = mSyncRecordService.getLastVersion(appContext, userId);
        // Runs after the version lookup; the merge runs under the write lock and in one
        // transaction, and any exception comes back as a RuntimeException, so the Single fails.
        return lastVersion.map(new Function<Long, Boolean>() {
            @Override
            public Boolean apply(final Long lastSyncVersion) {

                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                Lock writeLock = dbHelper.getWriteLock();
                writeLock.lock();
                try {
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                            new Callable<Boolean>() {
                                @Override
                                public Boolean call() throws Exception {
                                    return mergeAccountBookInner(appContext, userId, oldBkId, newBkId, lastSyncVersion);
                                }
                            });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    writeLock.unlock();
                }

            }
        });
    }

    /**
     * Moves into newBkId every bill type of oldBkId that has charges or auto configs, then moves
     * those charges and configs; the old book row itself is not changed here, and the result is
     * true unless something throws.
     */
    private boolean mergeAccountBookInner(Context context, String userId, String oldBkId,
                                          String newBkId, long lastVersion) throws Exception {

        DBHelper db = DBHelper.getInstance(context);
        Dao<UserCharge, String> ucDao = db.getUserChargeDao();
        Dao<UserBillType, Long> ubtDao = db.getUserBillTypeDao();
        Dao<AutoConfig, String> acDao = db.getAutoConfigDao();
        Dao<BillRelation, String> brDao = db.getBillRelationDao();
        Dao<ParentCategory, String> categoryDao = db.getParentCategoryDao();

        QueryBuilder<UserCharge, String> ucQb = ucDao.queryBuilder();
        QueryBuilder<UserBillType, Long> ubtQb = ubtDao.queryBuilder();
        QueryBuilder<AutoConfig, String> acQb = acDao.queryBuilder();
        QueryBuilder<BillRelation, String> brQb = brDao.queryBuilder();
        QueryBuilder<ParentCategory, String> cateQb = categoryDao.queryBuilder();

        // These conditions on ucQb become the charge-side filter of the inner join below, limiting
        // it to the user's non-deleted charges in the old book.
        Where<UserCharge, String> ucWhere = ucQb.where().eq("cuserid", userId)
                .eq("cbooksid", oldBkId).ne("operatortype", 2).and(3);

        List<Pair<String, String>> joinFields = new ArrayList<>();
        joinFields.add(new Pair<>("cbillid", "ibillid"));
        joinFields.add(new Pair<>("cbooksid", "cbooksid"));
        joinFields.add(new Pair<>("cuserid", "cuserid"));

        //查询出在就账本下有记账流水的billtype
        ubtQb.distinct().join("cbillid", "ibillid", ucQb, QueryBuilder.JoinType.INNER, QueryBuilder.JoinWhereOperation.AND).where().eq("cbooksid", oldBkId).eq("cuserid", userId).ne("operatortype", 2).and(3);
        Set<UserBillType> sets = new HashSet<>(ubtQb.query());

        //查询出在就账本下有配置的billType
        acQb.where().eq("cuserid", userId).eq("cbooksid", oldBkId)
                .ne("operatortype", 2).and(3);
        // reset clears the previous join and where before ubtQb is reused; the set then receives
        // the bill types used by auto configs of the old book.
        ubtQb.reset();
        ubtQb.distinct().join("cbillid", "ibillid", acQb, QueryBuilder.JoinType.INNER, QueryBuilder.JoinWhereOperation.AND).where().eq("cbooksid", oldBkId).eq("cuserid", userId).ne("operatortype", 2).and(3);

        sets.addAll(ubtQb.query());

        // Copied bill types get ids above the table's current maximum cid, or above 1 if the table
        // is empty; with a maximum of 120 the copies get 121, 122 and so on.
        String[] maxId = ubtDao.queryRaw("select ifnull(max(cid), 1) from bk_user_bill_type").getFirstResult();
        long difBillIndex = Long.valueOf(maxId[0]);//新账本下差异billType记录的id

        // A book counts as shared when a ShareBooks row with its id exists; this decides below how
        // charges and auto configs are moved.
        boolean oldBkIsShare = db.getShareBooksDao().idExists(oldBkId);
        boolean newBkIsShare = db.getShareBooksDao().idExists(newBkId);

        Date now = new Date();

        ubtQb.reset();
        for (UserBillType ubt : sets) {
            //按名字和类型去查找
            UserBillType localUbt = ubtQb.distinct().where().eq("cbooksid", newBkId)
                    .eq("cuserid", userId).eq("cname", ubt.getName())
                    .eq("cbillid", ubt.getBillId()).or(2)
                    .eq("itype", ubt.getType())
                    .ne("operatortype", 2).and(5).queryForFirst();

            String newBillId;
            // With a match, charges are moved to the matching bill id; without one the old bill id
            // is kept and the bill type is copied into the new book below.
            if (localUbt == null) {
                newBillId = ubt.getBillId();
            } else {
                //billtype相同时查询出对应的billId
                newBillId = localUbt.getBillId();
            }

            //billtype不存在，需要插入或更新
            if (localUbt == null) {
                // Looks up the old bill type's link to a parent category so the category can go
                // with it.
                brQb.distinct().where().eq("cuserid", ubt.getUserId())
                        .eq("cbooksid", ubt.getBooksId()).eq("cbillid", ubt.getBillId())
                        .ne("operatortype", 2).and(4);

                // 查到对应的一级分类需要迁移到新的账本
                BillRelation br = brQb.queryForFirst();
                if (br != null) {
                    ParentCategory oldPc = categoryDao.queryForId(br.getCategoryId());
                    if (oldPc != null && oldPc.getOperationType() != 2) {

                        // The relation id is derived the same way as bill type ids: the table's
                        // maximum cid (1 if empty) plus one.
                        String[] qr = brDao.queryRaw("select ifnull(max(cid), 1) from bk_bill_relation").getFirstResult();
                        long difRelationIndex = Long.valueOf(qr[0]);// 查询差异的relation ID
                        // Prefers an existing category with the same name in the new book, so
                        // merging does not create duplicate categories.
                        cateQb.where().eq("cuserid", oldPc.getUserId()).eq("cname", oldPc.getName()).
                                eq("cbooksid", newBkId).ne("operatortype", 2).and(4);
                        ParentCategory target = cateQb.queryForFirst();
                        if (target != null) {
                            br.setCategoryId(target.getCategoryId());
                        } else {
                            // With no such category, the old category object gets a new UUID and
                            // the new book id, so createOrUpdate inserts a copy and the original
                            // stays with the old book.
                            String difCategoryId = UUID.randomUUID().toString();
                            oldPc.setCategoryId(difCategoryId);
                            br.setCategoryId(difCategoryId);
                            oldPc.setBooksId(newBkId);

                            oldPc.setVersion(lastVersion + 1);
                            oldPc.setUpdateTime(now);
                            oldPc.setOperationType(1);
                            categoryDao.createOrUpdate(oldPc);
                        }

                        // The fresh id makes createOrUpdate insert a new relation for the new book
                        // instead of overwriting the old book's relation.
                        br._setId(difRelationIndex + 1);
                        br.setBooksId(newBkId);
                        br.setVersion(lastVersion + 1);
                        br.setUpdateTime(now);
                        br.setOperationType(1);
                        brDao.createOrUpdate(br);
                    }
                }

                // The bill type object is turned into the new-book copy; its bill id is unchanged,
                // so the charge and config queries below still find the old rows by it.
                ubt.setBooksId(newBkId);
                difBillIndex = difBillIndex + 1;
                ubt._setId(difBillIndex);
                ubt.setUpdateTime(now);
                ubt.setOperationType(1);
                ubt.setVersion(lastVersion + 1);
                ubtDao.create(ubt);
            }

            // Old shared book: each charge is soft-deleted and inserted again as a new charge in
            // the new book; a private old book has its charges moved in place.
            if (oldBkIsShare) {
                //删除旧流水，在新账本下重建并关联当前用户成员
                List<UserCharge> item = ucQb.where().eq("cbooksid", oldBkId)
                        .eq("ibillid", ubt.getBillId()).eq("cuserid", userId)
                        .ne("operatortype", 2).and(4).query();
                Member currentUser = new Member(userId + "-0");
                for (UserCharge uc : item) {
                    uc.setOperationType(2);
                    uc.setUpdateTime(now);
                    uc.setVersion(lastVersion + 1);
                    ucDao.update(uc);

                    // The same object is reused: after the old row is saved as deleted, the new
                    // UUID chargeId makes create insert a separate row for the new book.
                    uc.setOperationType(0);
                    uc.setBillId(newBillId);
                    uc.setBooksId(newBkId);
                    uc.setChargeId(UUID.randomUUID().toString());

                    // In a shared new book the charge gets type 6 and the new book id as its type
                    // id; otherwise type 0 with no type id.
                    if (newBkIsShare) {
                        uc.setType(6);
                        uc.setTypeId(newBkId);
                    } else {
                        uc.setType(0);
                        uc.setTypeId(null);
                    }
                    ucDao.create(uc);

                    // Each rebuilt charge gets one member charge assigning the full amount to the
                    // current user's member id, with the same version.
                    MemberCharge mc = new MemberCharge(uc, currentUser, uc.getMoney(), now, lastVersion + 1, 1);
                    db.getMemberChargeDao().create(mc);
                }
            } else {
                UpdateBuilder<UserCharge, String> ucUpB = ucDao.updateBuilder();
                // A single bulk update moves all of the user's non-deleted charges of this bill
                // type from the old book to the new one, with the new bill id.
                ucUpB.updateColumnValue("ibillid", newBillId)
                        .updateColumnValue("cbooksid", newBkId)
                        .updateColumnValue("operatortype", 1)
                        .updateColumnValue("cwritedate", now)
                        .updateColumnValue("iversion", lastVersion + 1);
                if (newBkIsShare) {
                    // Charges moved into a shared book also get type 6 and the book id in cid.
                    ucUpB.updateColumnValue("ichargetype", 6);
                    ucUpB.updateColumnValue("cid", newBkId);
                }
                ucUpB.where().eq("cbooksid", oldBkId)
                        .eq("ibillid", ubt.getBillId())
                        .eq("cuserid", userId).ne("operatortype", 2).and(4);
                ucUpB.update();
            }

            //迁移或更新自动记账配置
            UpdateBuilder<AutoConfig, String> acUpB = acDao.updateBuilder();
            // Both private: configs move with the bill type. New shared: configs stay in the old
            // book with istate 0. Old shared and new private: configs are left unchanged.
            if (!oldBkIsShare && !newBkIsShare) {
                acUpB.updateColumnValue("ibillid", newBillId)
                        .updateColumnValue("cbooksid", newBkId)
                        .updateColumnValue("operatortype", 1)
                        .updateColumnValue("cwritedate", now)
                        .updateColumnValue("iversion", lastVersion + 1);
                acUpB.where().eq("cbooksid", oldBkId)
                        .eq("ibillid", ubt.getBillId())
                        .eq("cuserid", userId).ne("operatortype", 2).and(4);
                acUpB.update();
            } else if (newBkIsShare) {
                //禁用对应的配置
                acUpB.updateColumnValue("istate", 0) //禁用状态
                        .updateColumnValue("operatortype", 1)
                        .updateColumnValue("cwritedate", now)
                        .updateColumnValue("iversion", lastVersion + 1);
                acUpB.where().eq("cbooksid", oldBkId)
                        .eq("ibillid", ubt.getBillId())
                        .eq("cuserid", userId).ne("operatortype", 2).and(4);
                acUpB.update();
            }
        }

        // Reaching this point means every step succeeded; any failure has already thrown and
        // rolled back the caller's transaction.
        return true;
    }
}
