/*
 * Reads and writes household member rows in the local ORMLite database, exposing most operations
 * as RxJava Singles whose database work runs when they are subscribed. Each editing write first
 * asks SyncRecordService for the user's last sync version and stamps changed rows with that value
 * plus one, then holds DBHelper's write lock while it writes. Several writes also run inside a
 * transaction. For sync, getSyncMember collects raw rows changed after a version, and mergeMember
 * applies server rows by comparing write dates. The member whose id is the user id followed by
 * "-0" acts as the default member.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.apiService.MemberService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Holds no cached rows; every method goes to the database through DBHelper.getInstance, so
 * instances only carry the version source and a logger.
 */
public class MemberServiceImpl implements MemberService {

    /**
     * Source of the last sync version; removeMember, addMember, modifyMember and saveOrder all
     * derive the new row version from it.
     */
    private SyncRecordService syncRecordService;

    private LogUtil log = new LogUtil();

    public MemberServiceImpl(SyncRecordService syncRecordService) {
        this.syncRecordService = syncRecordService;
    }

    @Override
    public List<Member.Raw> getSyncMember(Context context, String userId, long startSyncTime) throws SQLException {
        return DBHelper.getInstance(context).getRawDao(Member.Raw.class).queryBuilder().where().gt("iversion",
                startSyncTime).eq("cuserid", userId).and(2).query();
    }

    @Override
    public boolean mergeMember(Context context, final Iterator<Member.Raw> iterator, long startSyncTime, long endSyncTime) {
        final long serverTime = endSyncTime;
        final long startSyncVersion = startSyncTime;
        context = context.getApplicationContext();
        final DBHelper dbHelper = DBHelper.getInstance(context);
        // The write lock spans the whole transaction and is released in finally, so it is freed on
        // failure too.
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<Member.Raw, String> rawJZDao = dbHelper.getRawDao(Member.Raw.class);
                    UpdateBuilder<Member.Raw, String> updateBuilder = rawJZDao.updateBuilder();
                    // Every local row changed after the sync started is raised above the server's
                    // end time so the next getSyncMember picks it up again; with start 100 and end
                    // 200, a row at iversion 150 becomes 201.
                    updateBuilder.updateColumnValue("iversion", serverTime + 1);
                    updateBuilder.where().gt("iversion", startSyncVersion);
                    updateBuilder.update();
                    // Built once and rebound for each incoming row; it loads only the id and write
                    // date, which is all the comparison below needs.
                    JZFastQuery<Member.Raw, String> queryFirstRaw = rawJZDao.fastQuery().selectColumns("cmemberid")
                            .selectColumns("cwritedate").where().eq("cmemberid", JZWhere.ARG)
                            .build();
                    while (iterator.hasNext()) {
                        Member.Raw raw = iterator.next();
                        Member.Raw dbmember = queryFirstRaw.bindArgs(raw.memberId).queryForFirst();
                        // An id unknown locally is inserted as-is.
                        if (dbmember == null) {
                            rawJZDao.create(raw);
                        } else {
                            // Last write wins: the server row replaces the local one only when the
                            // local cwritedate is strictly earlier, so equal or newer local rows
                            // are kept.
                            if (dbmember.updateTime.compareTo(raw.updateTime) < 0) {
                                rawJZDao.update(raw);
                            }
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            log.e("mergeMember failed", e);
            return false;
        } finally {
            dbHelper.getWriteLock().unlock();
        }
    }

    @Override
    public int dropMemberData(Context context, String userId) throws SQLException {
        DeleteBuilder<Member, String> deleteBuilder = DBHelper.getInstance(context).getMemberDao().deleteBuilder();
        deleteBuilder.where().eq("cuserid", userId);
        return deleteBuilder.delete();
    }


    @Override
    public Single<List<Member>> getUserMembers(Context context, final String userId) {
        final Context finalContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Member>>() {
            @Override
            public void subscribe(SingleEmitter<List<Member>> e) {
                try {
                    QueryBuilder<Member, String> queryBuilder = DBHelper.getInstance(finalContext).getMemberDao().queryBuilder();
                    queryBuilder.where().eq("cuserid", userId);
                    queryBuilder.orderBy("iorder", true);
                    e.onSuccess(queryBuilder.query());
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    @Override
    public Single<List<Member>> getUserOpenMembers(Context context, final String userId) {
        final Context finalContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Member>>() {
            @Override
            public void subscribe(SingleEmitter<List<Member>> e) {
                try {
                    QueryBuilder<Member, String> queryBuilder = DBHelper.getInstance(finalContext).getMemberDao().queryBuilder();
                    queryBuilder.where().eq("cuserid", userId).eq("istate", 1).and(2);
                    queryBuilder.orderBy("iorder", true);
                    e.onSuccess(queryBuilder.query());
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    @Override
    public Single<Optional<Member>> getMemberById(Context context, final String mid) {
        final Context finalContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Member>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Member>> e) {
                try {
                    // TextUtils.isEmpty is true for both null and "", so queryForId never sees
                    // either.
                    if (TextUtils.isEmpty(mid)) {
                        e.onSuccess(Optional.<Member>ofNullable(null));
                    } else {
                        e.onSuccess(Optional.<Member>ofNullable
                                (DBHelper.getInstance(finalContext).getMemberDao().queryForId(mid)));
                    }
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    @Override
    public Single<Integer> removeMember(final Context context, final Member member, final List<BooksType> bkList) {
        final Context finalContext = context.getApplicationContext();
        // The member with id userId + "-0" is the fallback that books point to below, so it is
        // refused here without fetching a version.
        if (member == null || member.getMemberId().equals(member.getUserId() + "-0")) {
            log.e("移除默认成员");
            return Single.just(0);
        }
        return syncRecordService.getLastVersion(finalContext, member.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastVersion) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(finalContext);
                dbHelper.getWriteLock().lock();
                try {
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                                // The member and every touched book share one version and one
                                // timestamp, so a later sync sends them together.
                                long version = lastVersion + 1;
                                // State 0 closes the member rather than deleting the row, so
                                // addMember can reopen it later under the same name.
                                member.setState(0);
                                Date date = new Date();
                                member.setUpdateTime(date);
                                member.setOperationType(1);
                                member.setVersion(version);
                                Dao<Member, String> memberDao = dbHelper.getMemberDao();
                                Dao<BooksType, String> bkDao = dbHelper.getBooksTypeDao();
                                int res = memberDao.update(member);
                                String memberId = member.getMemberId();
                                // Reused for every book, which is why it is cleared first on each
                                // pass.
                                List<String> defmemberList = new ArrayList<String>();
                                if (bkList != null && bkList.size() > 0) {
                                    for (BooksType booksType : bkList) {
                                        String defMember = booksType.getDefMember();
                                        defmemberList.clear();
                                        // Each book's defMember is a comma-separated id list;
                                        // removing "u-2" from "u-1,u-2" leaves "u-1", and
                                        // List.remove drops only the first matching entry.
                                        defmemberList.addAll(Arrays.asList(defMember.split(",")));
                                        defmemberList.remove(memberId);
                                        if (defmemberList.size() > 0) {
                                            // Rejoins the remaining ids with commas and then cuts
                                            // the trailing comma, so "u-1," is stored as "u-1".
                                            StringBuffer stringBuffer = new StringBuffer();
                                            for (String s : defmemberList) {
                                                stringBuffer.append(s).append(",");
                                            }
                                            booksType.setDefMember(stringBuffer.substring(0, stringBuffer.length() - 1));
                                        } else {
                                            // When the removed member was the book's only default,
                                            // the book falls back to the user's "-0" default
                                            // member.
                                            booksType.setDefMember(booksType.getUserId() + "-0");
                                        }
                                        booksType.setVersion(version);
                                        booksType.setOperationType(1);
                                        booksType.setUpdateTime(date);
                                        res += bkDao.update(booksType);
                                        // Keeps the in-memory current books type in step with the
                                        // row just written, so the app does not keep showing the
                                        // removed member as a default.
                                        if (JZApp.getCurrentUser().getBooksType().getBooksId().equals(booksType.getBooksId())) {
                                            JZApp.getCurrentUser().setBooksType(booksType);
                                        }
                                    }
                                }
                                return res;
                        }
                    });
                } catch (SQLException e) {
                    e.printStackTrace();
                    return -1;
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Integer> addMember(Context context, final Member member) {
        final Context finalContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(finalContext, member.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long lastSyncTime) {
                long assignVersion = lastSyncTime + 1;
                DBHelper dbHelper = DBHelper.getInstance(finalContext);
                dbHelper.getWriteLock().lock();
                try {
                    Dao<Member, String> memberDao = dbHelper.getMemberDao();
                    QueryBuilder<Member, String> queryBuilder = memberDao.queryBuilder();
                    // The name match covers closed members too, which is what lets a closed member
                    // be reopened instead of duplicated.
                    queryBuilder.where().eq("cuserid", member.getUserId()).eq("cname", member.getName()).and(2);
                    Member dbMember = queryBuilder.queryForFirst();
                    int res;
                    if (dbMember == null) {
                        // Places the new member after every existing member not marked with
                        // operatortype 2; if the current highest iorder is 3, the new member gets
                        // 4.
                        int targetOrder = (int) memberDao.queryRawValue("select max(iorder) from bk_member where cuserid = ? and operatortype != 2",
                                member.getUserId());
                        member.setVersion(assignVersion);
                        member.setUpdateTime(new Date());
                        // Operation type 0 marks a freshly created row, while the reopen path
                        // below marks an update with 1.
                        member.setOperationType(0);
                        member.setOrder(targetOrder + 1);
                        res = memberDao.create(member);
                    } else {
                        //最新版本已经删除，或者重复添加成员
                        if (dbMember.getState() == 1) {
                            throw new RuntimeException("不能添加同名成员");
                        } else {
                            // The existing row is reused, so its id, order and other fields stay,
                            // and only state, version, date and operation type change.
                            dbMember.setState(1);
                            dbMember.setVersion(assignVersion);
                            dbMember.setUpdateTime(new Date());
                            dbMember.setOperationType(1);
                            res = memberDao.update(dbMember);
                        }
                    }
                    return res;
                } catch (SQLException e) {
                    // Wrapped because the mapping function here declares no checked exception; the
                    // Single emits it as an error.
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    @Override
    public Single<Integer> modifyMember(Context context, final Member member) {
        final Context finalContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(finalContext, member.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long lastSyncTime) {
                long assignVersion = lastSyncTime + 1;
                DBHelper dbHelper = DBHelper.getInstance(finalContext);
                dbHelper.getWriteLock().lock();
                try {
                    Dao<Member, String> memberDao = dbHelper.getMemberDao();
                    QueryBuilder<Member, String> queryBuilder = memberDao.queryBuilder();
                    // The ne on cmemberid excludes the member itself, so saving a member under its
                    // unchanged name is allowed.
                    queryBuilder.where().eq("cuserid", member.getUserId()).eq("cname", member.getName())
                            .ne("cmemberid", member.getMemberId()).and(3);
                    Member dbMember = queryBuilder.queryForFirst();
                    if (dbMember != null) {
                        // The message differs by state: an open duplicate blocks the edit, and a
                        // closed one points the user to adding the member, which reopens it.
                        if (dbMember.getState() == 1) {
                            throw new RuntimeException("已存在同名成员");
                        } else {
                            throw new RuntimeException("已添加过同名成员，恢复请添加成员");
                        }
                    } else {
                        member.setUpdateTime(new Date());
                        member.setOperationType(1);
                        member.setVersion(assignVersion);
                        return memberDao.update(member);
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
    public Single<Integer> saveOrder(Context context, final List<Member> memberList) {
        final Context finalContext = context.getApplicationContext();
        // An empty or null list emits 0 and skips the version lookup, which needs a first element
        // to find the user.
        if (memberList == null || memberList.size() == 0) {
            return Single.just(0);
        }
        // The version is taken for the first member's user and applied to the whole list.
        return syncRecordService.getLastVersion(finalContext, memberList.get(0).getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long lastSyncTime) {
                final DBHelper dbHelper = DBHelper.getInstance(finalContext);
                dbHelper.getWriteLock().lock();
                try {
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            Date date = new Date();
                            Dao<Member, String> memberDao = dbHelper.getMemberDao();
                            for (Member member : memberList) {
                                // Each row is reloaded so that only the order from the input is
                                // copied; other edits on the passed objects are not saved, and ids
                                // with no row are skipped while still counted in the result.
                                Member dbMember = memberDao.queryForId(member.getMemberId());
                                if (dbMember != null) {
                                    dbMember.setUpdateTime(date);
                                    dbMember.setOperationType(1);
                                    dbMember.setVersion(lastSyncTime + 1);
                                    dbMember.setOrder(member.getOrder());
                                    memberDao.update(dbMember);
                                }
                            }
                            return memberList.size();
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


    @Override
    public Single<String[]> getVoiceBookMemberNames(Context context, final String userId) {
        final Context finalContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<String[]>() {
            @Override
            public void subscribe(SingleEmitter<String[]> e) throws Exception {
                List<Member> memberList = DBHelper.getInstance(finalContext)
                        .getMemberDao()
                        .queryBuilder()
                        .selectColumns("cname")
                        .where()
                        .eq("cuserid", userId)
                        .eq("istate", 1)
                        .ne("operatortype", 2)
                        .and(3)
                        .query();

                String[] memberNames;
                // With no matching members the array holds the single fallback name "我", so
                // callers always get at least one name.
                if (memberList.size() == 0) {
                    memberNames = new String[]{"我"};
                } else {
                    memberNames = new String[memberList.size()];
                    int i = 0;

                    for (Member member : memberList) {
                        memberNames[i] = member.getName();
                        i++;
                    }
                }
                // Unlike the other readers this subscribe lets SQLException escape, and
                // Single.create passes a thrown exception to the subscriber as an error.
                e.onSuccess(memberNames);
            }
        });
    }

    @Override
    public Single<List<Member>> queryMemberByNamesOrDefault(Context context, final String userId, final String bkId, final String[] memberNames) {
        final Context finalContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Member>>() {
            @Override
            public void subscribe(SingleEmitter<List<Member>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(finalContext);
                Dao<Member, String> memberDao = dbHelper.getMemberDao();
                List<Member> memberList = new ArrayList<>();
                if (memberNames != null) {
                    // Each name picks the first open, non-deleted member with that name; names
                    // with no match are skipped and a repeated name yields the same member twice.
                    for (String name : memberNames) {
                        Member member = memberDao.queryBuilder()
                                .where()
                                .eq("cname", name)
                                .eq("cuserid", userId)
                                .ne("operatortype", 2)//不查询已删除的的
                                .eq("istate", 1)
                                .and(4)
                                .queryForFirst();
                        if (member != null) {
                            memberList.add(member);
                        }
                    }
                }

                // The fallback runs only when no name matched, including when memberNames is null.
                if (memberList.size() == 0) {
                    BooksType booksType = dbHelper.getBooksTypeDao().queryForId(bkId);
                    if (booksType == null || TextUtils.isEmpty(booksType.getDefMember())) {
                        // A missing book or an empty defMember list falls back to the user's "-0"
                        // default member.
                        memberList.add(memberDao.queryForId(userId + "-" + "0"));
                    } else {
                        // Book defaults are comma-separated ids, so "u-1,u-3" adds those two
                        // members in that order, skipping any id with no row.
                        for (String defId : booksType.getDefMember().split(",")) {
                            Member defMember = memberDao.queryForId(defId);
                            if (defMember != null) {
                                memberList.add(defMember);
                            }
                        }
                    }
                }
                e.onSuccess(memberList);
            }
        });
    }
}
