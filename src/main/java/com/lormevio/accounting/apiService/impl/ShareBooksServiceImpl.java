/*
 * Reads and writes shared account books, their members, friend marks and related charges in the
 * local database, and merges share-book data received during a sync. Query methods wrap ORMLite
 * queries in RxJava Singles, while writes take the DBHelper write lock, run inside a transaction
 * and release the lock in a finally block. Versions for written rows come from SyncRecordService,
 * usually the last version plus one. mergeShareBooks fills the changedStateMap field with books
 * whose membership state changed for the syncing user. getStateChangedShareBooks hands out that
 * same map, so it must be read after a merge and before the next merge clears it.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.lormevio.accounting.apiService.ShareBooksService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.GenerateDefaultUserData;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 共享账本相关业务实现类
 */
public class ShareBooksServiceImpl implements ShareBooksService {

    /**
     * Source of the values (last version or last successful sync time) that the write methods turn
     * into new row versions by adding one.
     */
    private SyncRecordService mSyncRecordService;

    /**
     * 用于保存所有状态发生改变的账本的id
     */
    private Map<String, Pair<Integer, Integer>> changedStateMap = new HashMap<>(2);

    /**
     * The service holds no database handle of its own; each method fetches DBHelper from the
     * context it is given.
     */
    public ShareBooksServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    /**
     * Emits the share books in which userId has a member row whose istate is neither 3 nor 4. It
     * finds them by joining the book table with the member table and sorts them by iorder
     * ascending, on whichever thread subscribes.
     */
    @Override
    public Single<List<ShareBooks>> getUserShareBooks(Context context, final String userId) {

        // Only the application context is captured by the deferred Single, so a short-lived
        // context passed in is not kept by the subscription.
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ShareBooks>>() {
            @Override
            public void subscribe(SingleEmitter<List<ShareBooks>> e) {
                // DBHelper is looked up on each subscription, so subscribing again reruns the
                // query against the current data.
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                try {
                    QueryBuilder<ShareBooks, String> shareBooksBuilder = dbHelper.getShareBooksDao().queryBuilder();
                    QueryBuilder<ShareBooksMember, Long> shareBooksMemberBuilder = dbHelper.getShareBooksMemberDao().queryBuilder();
                    // and(2) combines the member-id test and the state exclusion into a single AND
                    // condition.
                    shareBooksMemberBuilder.where().eq("cmemberid", userId).notIn("istate", 3, 4).and(2);
                    shareBooksMemberBuilder.orderBy("cjoindate",true);

                    shareBooksBuilder.join(shareBooksMemberBuilder).orderBy("iorder", true);
                    e.onSuccess(shareBooksBuilder.query());
                } catch (SQLException e1) {
                    // SQL failures reach the subscriber through onError instead of being thrown
                    // from subscribe.
                    e.onError(e1);
                }
            }
        });
    }


    /**
     * Like getUserShareBooks but narrower: only memberships with istate exactly 0 count, and the
     * book whose id equals bkId is left out. For example, a user active in books A, B and C who
     * passes bkId B gets A and C, ordered by iorder.
     */
    @Override
    public Single<List<ShareBooks>> getUserSBExceptBk(Context context, final String userId, final String bkId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ShareBooks>>() {
            @Override
            public void subscribe(SingleEmitter<List<ShareBooks>> e) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                try {
                    QueryBuilder<ShareBooks, String> shareBooksBuilder = dbHelper.getShareBooksDao().queryBuilder();
                    QueryBuilder<ShareBooksMember, Long> shareBooksMemberBuilder = dbHelper.getShareBooksMemberDao().queryBuilder();
                    shareBooksMemberBuilder.where().eq("cmemberid", userId)
                            .eq("istate", 0).and(2);

                    // The ne condition is placed on the book builder after the join, so it filters
                    // book rows while the member conditions stay on the joined builder.
                    Where<ShareBooks, String> where = shareBooksBuilder.orderBy("iorder", true)
                            .join(shareBooksMemberBuilder).where();
                    where.ne("cbooksid", bkId);

                    e.onSuccess(shareBooksBuilder.query());
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Looks up a charge by id and, only when its type is 6, treats its typeId as a share-book id
     * and emits that book. A missing charge or any other type ends in an IllegalArgumentException
     * error.
     */
    @Override
    public Single<ShareBooks> getChargeShareBooks(Context context, final String chargeId) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<ShareBooks>() {
            @Override
            public void subscribe(SingleEmitter<ShareBooks> e) {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                try {
                    UserCharge userCharge = dbHelper.getUserChargeDao().queryForId(chargeId);
                    if (userCharge != null && userCharge.getType() == 6) {
                        String shareBooksId = userCharge.getTypeId();
                        e.onSuccess(dbHelper.getShareBooksDao().queryForId(shareBooksId));
                    } else {
                        e.onError(new IllegalArgumentException("The userCharge is not a shareBook charge!"));
                    }
                } catch (Exception e1) {
                    // Catches Exception rather than only SQLException, so any failure during the
                    // lookup is reported through onError.
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Writes one share book with version last version plus one. An existing id is updated. A new
     * id is inserted with order one above the current maximum iorder, together with the creator's
     * default bill data, member row and friend mark. Emits 1 on success and 0 when a new book
     * arrives without both member and mark, in which case nothing is stored.
     */
    @Override
    public Single<Integer> addOrModifyUserShareBooks(Context context, final User user,
                                                     final ShareBooks shareBooks, final ShareBooksMember member, final ShareBooksFriendsMark mark) {
        final Context appContext = context.getApplicationContext();
        if (shareBooks != null) {
            return mSyncRecordService.getLastVersion(appContext, user.getUserId())
                    .flatMap(new Function<Long, SingleSource<? extends Integer>>() {
                        @Override
                        public SingleSource<? extends Integer> apply(final Long lasVer) throws Exception {
                            final DBHelper dbHelper = DBHelper.getInstance(appContext);

                            // The lock is taken inside flatMap once the version is known, and it
                            // is released when the transaction returns. The transaction does all
                            // its work synchronously and only wraps the result in Single.just, so
                            // no database work runs outside the locked section.
                            dbHelper.getWriteLock().lock();
                            try {
                                final Dao<ShareBooks, String> sbDao = dbHelper.getShareBooksDao();
                                return TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                                        new Callable<Single<Integer>>() {
                                            @Override
                                            public Single<Integer> call() throws Exception {
                                                // Version and, for new books, order are set on the
                                                // caller's object before the member and mark check,
                                                // so even the early return of 0 leaves shareBooks
                                                // modified although nothing is stored.
                                                shareBooks.setVersion(lasVer + 1);
                                                boolean isUpdate = sbDao.queryForId(shareBooks.getBooksId()) != null;
                                                //账本已存在则更新，否则新增（新增时需有mark、member）
                                                if (!isUpdate) {
                                                    // Example: books with iorder 1, 2 and 5 give
                                                    // maxOrder 5, so the new book gets order 6.
                                                    int maxOrder = (int) sbDao.queryRawValue("select max(iorder) from bk_share_books");
                                                    shareBooks.setOrder(maxOrder + 1);
                                                }

                                                if (isUpdate) {
                                                    sbDao.update(shareBooks);
                                                } else {
                                                    // Returning here ends the transaction normally; no
                                                    // insert has happened yet, so the book table is
                                                    // unchanged.
                                                    if (member == null || mark == null) {
                                                        return Single.just(0);
                                                    }
                                                    sbDao.create(shareBooks);
                                                    GenerateDefaultUserData.addBookUserBill(appContext, user.getUserId(),
                                                            shareBooks.getBooksId(), shareBooks.getParentType(), lasVer + 1);
                                                    // The member takes the creator's icon, and the
                                                    // creator's own mark is set to 我, the same label
                                                    // generateJoinShareBooksData gives to self marks.
                                                    member.setIcon(user.getIcon());
                                                    mark.setMark("我");
                                                    DBHelper.getInstance(appContext).getShareBooksMemberDao().create(member);
                                                    DBHelper.getInstance(appContext).getShareBooksFriendsMarksDao().create(mark);
                                                }
                                                return Single.just(1);
                                            }
                                        });
                            } catch (SQLException e) {
                                // SQL failures are rethrown unchecked so they can leave the RxJava
                                // Function, which turns them into an error for the subscriber.
                                throw new RuntimeException(e);
                            } finally {
                                dbHelper.getWriteLock().unlock();
                            }
                        }
                    });
        } else {
            // A null shareBooks throws at the moment this method is called, before any Single
            // exists, rather than as an error signal to a subscriber.
            throw new RuntimeException("ADDSHAREBOOK, shareBook is null");
        }
    }

    /**
     * Copies the order of each given book onto its stored row and marks that row with the current
     * time, operation type 1 and a version equal to the last successful sync time plus one. Books
     * whose id is not stored are skipped. The emitted count is the size of the input list, not the
     * number of rows updated, so 3 books of which 1 is missing still yield 3.
     */
    @Override
    public Single<Integer> saveOrder(Context context, final List<ShareBooks> shareBookses, final String userId) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastSyncSucTime(appContext, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lasVer) {
                        final DBHelper dbHelper = DBHelper.getInstance(appContext);
                        // Lock first, then transaction, as in the other writers; the finally block
                        // unlocks even when the transaction throws.
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    // One Date is shared by the whole batch, so every reordered
                                    // book gets the same update time.
                                    Date date = new Date();
                                    Dao<ShareBooks, String> shareBooksDao = dbHelper.getShareBooksDao();
                                    for (final ShareBooks sBook : shareBookses) {
                                        // The stored row is reloaded and only its order is copied,
                                        // so no other field of the caller's objects is written
                                        // back.
                                        ShareBooks current = shareBooksDao.queryForId(sBook.getBooksId());
                                        if (current != null) {
                                            current.setUpdateTime(date);
                                            current.setOperationType(1);
                                            current.setVersion(lasVer + 1);
                                            current.setOrder(sBook.getOrder());
                                            shareBooksDao.update(current);
                                        }
                                    }
                                    return shareBookses.size();
                                }
                            });
                        } catch (SQLException e) {
                            throw new RuntimeException(e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Emits an empty Optional for an unknown id instead of a null value.
     */
    @Override
    public Single<Optional<ShareBooks>> getShareBooksById(Context context, final String booksId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<ShareBooks>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<ShareBooks>> e) {
                try {
                    ShareBooks books = DBHelper.getInstance(appContext).getShareBooksDao().queryForId(booksId);
                    e.onSuccess(Optional.ofNullable(books));
                } catch (SQLException ex) {
                    e.onError(ex);
                }
            }
        });
    }

    /**
     * Deletes, synchronously on the calling thread, every share book for which userId has a member
     * row in any state, using a DISTINCT cbooksid subquery on the member table. Returns the number
     * of book rows removed; member rows themselves are not deleted here.
     */
    @Override
    public int dropShareBooksData(Context context, final String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        QueryBuilder<ShareBooksMember, Long> shareBooksMemberBuilder = dbHelper.getShareBooksMemberDao().queryBuilder();
        shareBooksMemberBuilder.distinct().selectColumns("cbooksid");
        shareBooksMemberBuilder.where().eq("cmemberid", userId);

        DeleteBuilder<ShareBooks, String> shareBooksDeleteBuilder = dbHelper.getShareBooksDao().deleteBuilder();
        shareBooksDeleteBuilder.where().in("cbooksid", shareBooksMemberBuilder);

        return shareBooksDeleteBuilder.delete();
    }

    /**
     * Applies server member and book rows in one transaction under the write lock and returns the
     * result of doMergeShareBookAndMembers. An SQL error rolls the transaction back and is
     * rethrown unchecked.
     */
    @Override
    public boolean mergeShareBooks(Context context, final User syncUser, final Iterator<ShareBooks.Raw> serverShareBooks,
                                   final Iterator<ShareBooksMember.Raw> serSBMembers, final long startSyncTime, final long serverTime) {

        final Context appContext = context.getApplicationContext();
        final DBHelper dbHelper = DBHelper.getInstance(appContext);
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    return doMergeShareBookAndMembers(appContext, dbHelper, syncUser, serverShareBooks, serSBMembers, startSyncTime, serverTime);
                }
            });
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
    }

    /**
     * Merges in a fixed order: members, then the local version bump, then books, then the
     * current-book notification. Members must come first because the state changes they record
     * decide, in the book loop, whether server rows overwrite local ones. Both iterators are
     * consumed completely.
     */
    private boolean doMergeShareBookAndMembers(Context appContext, DBHelper dbHelper, User syncUser,
                                               Iterator<ShareBooks.Raw> serverShareBooks, Iterator<ShareBooksMember.Raw> serverMembers,
                                               long startSyncTime, long serverTime) throws SQLException {
        // Clearing here makes the map describe only this merge; entries from an earlier sync are
        // gone as soon as a new merge starts.
        changedStateMap.clear();

        JZDao<ShareBooksMember.Raw, Long> sBooksMemberJZDao = dbHelper.getRawDao(ShareBooksMember.Raw.class);
        // Built once and rebound for each member, this query reads only _id and istate of the
        // local row with the same book id and member id.
        JZFastQuery<ShareBooksMember.Raw, Long> memberQuery = sBooksMemberJZDao.fastQuery().selectColumns("_id").selectColumns("istate")
                .where().eq("cbooksid", JZWhere.ARG).eq("cmemberid", JZWhere.ARG).and(2)
                .build();

        // Counts server members so that the notification step at the end runs only when at least
        // one member arrived.
        int serverMemberSize = 0;
        while (serverMembers.hasNext()) {
            serverMemberSize++;
            ShareBooksMember.Raw serMember = serverMembers.next();
            ShareBooksMember.Raw localMember = memberQuery.bindArgs(serMember.shareBooks, serMember.memberId).queryForFirst();
            if (localMember == null) {
                sBooksMemberJZDao.create(serMember);
            } else {
                //使primary key 与本地一致，使server操作可以更新本地数据
                serMember._id = localMember._id;

                sBooksMemberJZDao.update(serMember);

                // Only changes to the syncing user's own membership are recorded, keyed by book id
                // as the pair (old state, new state). A change in book B from 0 to 1 stores B
                // mapped to (0, 1), and a later row for the same book and user replaces that pair.
                if (localMember.state != serMember.state && syncUser.getUserId().equals(serMember.memberId)) {
                    changedStateMap.put(serMember.shareBooks, new Pair<>(localMember.state, serMember.state));
                }
            }
        }

        JZDao<ShareBooks.Raw, Long> sBooksJZDao = dbHelper.getRawDao(ShareBooks.Raw.class);
        // Before server books are written, every local book with a version above startSyncTime is
        // moved to serverTime + 1. With startSyncTime 100 and serverTime 500, a row at version 120
        // becomes 501 and a row at 90 stays. Running this before the loop keeps the server rows
        // written below from being renumbered.
        UpdateBuilder<ShareBooks.Raw, Long> updateBuilder = sBooksJZDao.updateBuilder();
        updateBuilder.updateColumnValue("iversion", serverTime + 1);
        updateBuilder.where().gt("iversion", startSyncTime);
        updateBuilder.update();

        // Reads only the id, write date and operation type of the matching local book, which is
        // all the conflict checks below need.
        JZFastQuery<ShareBooks.Raw, Long> sBooksSQuery = sBooksJZDao.fastQuery().
                selectColumns("cbooksid").selectColumns("cwritedate").selectColumns("operatortype")
                .where().eq("cbooksid", JZWhere.ARG).build();

        while (serverShareBooks.hasNext()) {
            ShareBooks.Raw sBook = serverShareBooks.next();

            // Conflict rules, in order: an unknown book is inserted; a book whose membership state
            // changed for the user takes the server row; a locally deleted book (operation type 2)
            // keeps its local row; a server deletion is applied; otherwise the server row wins
            // only with a strictly later update time.
            ShareBooks.Raw local = sBooksSQuery.bindArgs(sBook.booksId).queryForFirst();
            if (local == null) {
                sBooksJZDao.create(sBook);
            } else {
                if (changedStateMap.containsKey(sBook.booksId)) {
                    //账本状态改变，服务器端数据优先
                    sBooksJZDao.update(sBook);
                } else {

                    if (local.operationType == 2) {
                        //本地已删除的账单，不再更新
                        continue;
                    }

                    if (sBook.operationType == 2) {
                        //需更新数据为删除的数据
                        sBooksJZDao.update(sBook);
                    } else {
                        // compareTo below zero means the local time is earlier. For local 10:00
                        // and server 10:05 the server row is written; when both are 10:00 the
                        // local row stays.
                        if (local.updateTime.compareTo(sBook.updateTime) < 0) {
                            sBooksJZDao.update(sBook);
                        }
                    }
                }
            }
        }

        // Looks up the syncing user's member row in the account book currently held in the user's
        // extra data. State 1 there posts AccountBookEvent(1, true) on the app event bus.
        if (serverMemberSize > 0) {
            QueryBuilder<ShareBooksMember, Long> queryBuilder = dbHelper.getShareBooksMemberDao().queryBuilder();
            Where<ShareBooksMember, Long> where = queryBuilder.where();
            where.eq("cbooksid", syncUser.getUserExtra().getAccountBook().getBooksId());
            where.eq("cmemberid", syncUser.getUserId()).and(2);

            ShareBooksMember member = queryBuilder.queryForFirst();
            if (member != null && member.getState() == 1) {
                //当前账本中的成员状态为1时通知刷新账本
                JZApp.getEBus().post(new AccountBookEvent(1, true));
            }
        }


        // Returns true whenever no exception occurs; failures surface as exceptions, never as
        // false.
        return true;
    }

    /**
     * Emits the live map filled by the latest merge rather than a snapshot, so a later merge
     * clears and refills what subscribers see.
     */
    @Override
    public Single<Map<String, Pair<Integer, Integer>>> getStateChangedShareBooks() {
        return Single.just(changedStateMap);
    }

    /**
     * Returns the raw book rows with iversion strictly greater than lastSyncTime in books where
     * userId is an active member (istate 0), joining the two raw tables on cbooksid. Runs
     * synchronously and passes SQLException to the caller.
     */
    @Override
    public List<ShareBooks.Raw> getSyncShareBooks(Context context, final String userId, long lastSyncTime) throws SQLException {

        DBHelper dbHelper = DBHelper.getInstance(context);

        QueryBuilder<ShareBooksMember.Raw, Long> memberQuery = dbHelper.<ShareBooksMember.Raw, Long>getRawDao(ShareBooksMember.Raw.class).queryBuilder();
        memberQuery.where().eq("cmemberid", userId).eq("istate", 0).and(2);

        QueryBuilder<ShareBooks.Raw, Long> bookQuery = dbHelper.<ShareBooks.Raw, Long>getRawDao(ShareBooks.Raw.class).queryBuilder();
        bookQuery.where().gt("iversion", lastSyncTime);
        bookQuery.join("cbooksid", "cbooksid", memberQuery);

        return bookQuery.query();
    }

    /**
     * Stores the leaving member's new state and leave date on the member row matched by book id
     * and member id. It then creates or updates each given charge, all in one transaction under
     * the write lock. The count is the number of member rows updated plus one per charge, so 1 row
     * and 3 charges give 4; a null chargeList adds nothing.
     */
    @Override
    public Single<Integer> generateExitShareBooksData(Context context, final String userId, final ShareBooksMember member, final List<UserCharge> chargeList) {

        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    int result = TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            int count = 0;

                            UpdateBuilder<ShareBooksMember, Long> updateBuilder = dbHelper.getShareBooksMemberDao().updateBuilder();
                            Where<ShareBooksMember, Long> where = updateBuilder.where();
                            where.eq("cbooksid", member.getShareBooks().getBooksId());
                            where.eq("cmemberid", member.getMemberId()).and(2);

                            updateBuilder.updateColumnValue("istate", member.getState());
                            updateBuilder.updateColumnValue("cleavedate", member.getLeaveDate());

                            count += updateBuilder.update();

                            if (chargeList != null) {
                                Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                                for (UserCharge charge : chargeList) {
                                    userChargeDao.createOrUpdate(charge);
                                    count++;
                                }
                            }

                            return count;
                        }
                    });
                    e.onSuccess(result);
                } catch (SQLException e1) {
                    e.onError(e1);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Rebuilds local data for a share book being joined, in one transaction under the write lock,
     * and uses last version plus one for the default bill data. It first removes other users'
     * charges in the book, every member row of the book and this user's marks in it. It then
     * writes the book, members, images, charges and marks from the arguments. The result adds
     * deletions and writes together.
     */
    @Override
    public Single<Integer> generateJoinShareBooksData(Context context, final String userId, final ShareBooks shareBooks, final List<ShareBooksMember> memberList,
                                                      final List<UserCharge> chargeList, final List<ShareBooksFriendsMark> markList, final List<UserImages> userImages) {
        final Context appContext = context.getApplicationContext();

        return mSyncRecordService.getLastVersion(appContext, userId).flatMap(new Function<Long, Single<Integer>>() {
            @Override
            public Single<Integer> apply(final Long lasVer) {


                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    int result = TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            int count = 0;
                            GenerateDefaultUserData.addBookUserBill(appContext, userId, shareBooks.getBooksId(), shareBooks.getParentType(), lasVer+1);
                            Dao<ShareBooks, String> shareBooksDao = dbHelper.getShareBooksDao();
                            Dao<ShareBooksMember, Long> memberDao = dbHelper.getShareBooksMemberDao();
                            Dao<ShareBooksFriendsMark, Long> markDao = dbHelper.getShareBooksFriendsMarksDao();
                            Dao<UserCharge, String> ubDao = dbHelper.getUserChargeDao();
                            Dao<UserImages, String> userImagesDao = dbHelper.getUserImagesDao();

                            // The joined book is placed after every existing book, replacing
                            // whatever order it carried.
                            int maxOrder = (int) shareBooksDao.queryRawValue("select max(iorder) from bk_share_books");
                            shareBooks.setOrder(maxOrder + 1);

                            // Only other users' charges are removed, so the joining user's own
                            // charges in this book survive and are compared with chargeList below.
                            DeleteBuilder<UserCharge, String> deleteBuilder = ubDao.deleteBuilder();
                            deleteBuilder.where().eq("cbooksid", shareBooks.getBooksId())
                                    .ne("cuserid", userId).and(2);

                            count += deleteBuilder.delete();

                            // Every member row of the book is deleted so that memberList fully
                            // replaces the local membership.
                            DeleteBuilder<ShareBooksMember, Long> deleteBuilderMember = memberDao.deleteBuilder();
                            deleteBuilderMember.where().eq("cbooksid", shareBooks.getBooksId());
                            count += deleteBuilderMember.delete();

                            // Only this user's marks for the book are deleted, matching the marks
                            // recreated from markList at the end.
                            DeleteBuilder<ShareBooksFriendsMark, Long> deleteMarkBuilder = markDao.deleteBuilder();
                            Where<ShareBooksFriendsMark, Long> where = deleteMarkBuilder.where();
                            where.eq("cbooksid", shareBooks.getBooksId())
                                    .eq("cuserid", userId).and(2);

                            count += deleteMarkBuilder.delete();

                            // createOrUpdate reports the lines changed, normally 1 per row, so
                            // inserts and updates add to count alike.
                            count += shareBooksDao.createOrUpdate(shareBooks).getNumLinesChanged();
                            for (ShareBooksMember member : memberList) {
                                count += memberDao.createOrUpdate(member).getNumLinesChanged();
                            }

                            if (userImages != null && !userImages.isEmpty()) {
                                for (UserImages image : userImages) {
                                    count += userImagesDao.createOrUpdate(image).getNumLinesChanged();
                                }
                            }

                            // Unlike the book merge, an equal update time lets the incoming charge
                            // win, and each charge adds one to count whether it is written or
                            // skipped. Example: 5 deleted charges, 2 deleted members, 1 deleted
                            // mark, the book, 3 members, no images, 4 charges and 3 marks give 19.
                            if (chargeList != null && chargeList.size() > 0) {
                                for (UserCharge charge : chargeList) {
                                    //本地不存在则新增，否则仅在更新时间不早于本地时覆盖
                                    UserCharge queryF = ubDao.queryForId(charge.getChargeId());
                                    if (queryF == null) {
                                        ubDao.create(charge);
                                    } else if (charge.getUpdateTime().getTime() >= queryF.getUpdateTime().getTime()) {
                                        ubDao.update(charge);
                                    }
                                    count++;
                                }
                            }

                            // memberList and markList are iterated without a null check, so both
                            // must be non-null. A mark whose friend is the user itself is labelled
                            // "我". An empty mark falls back to the first 8 characters of the friend
                            // id, so a friend id shorter than 8 characters throws
                            // StringIndexOutOfBoundsException.
                            for (ShareBooksFriendsMark mark : markList) {
                                if (mark.getFriendId().equals(mark.getUserId())) {
                                    mark.setMark("我");
                                } else if (TextUtils.isEmpty(mark.getMark())) {
                                    mark.setMark(mark.getFriendId().substring(0, 8));
                                }
                                count += markDao.create(mark);
                            }

                            return count;
                        }
                    });
                    // The transaction has already finished, so this Single only carries its
                    // result.
                    return Single.just(result);
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Calls GenerateDefaultUserData.addBookUserBill for each given book with last version plus one
     * and emits the sum of the returned counts; an empty list emits 0.
     */
    @Override
    public Single<Integer> generateShareBooksUbData(Context context, final String userId, final List<ShareBooks> booksList) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lasVer) throws Exception {
                        int i = 0;
                        for (ShareBooks shareBooks : booksList) {
                            i += GenerateDefaultUserData.addBookUserBill(appContext, userId, shareBooks.getBooksId(), shareBooks.getParentType(), lasVer + 1);
                        }
                        return i;
                    }
                });
    }
}
