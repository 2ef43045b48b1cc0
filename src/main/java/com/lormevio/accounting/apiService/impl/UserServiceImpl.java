/*
 * Manages local user records through ORMLite DAOs and exposes most operations as RxJava Singles
 * whose bodies run on subscription. Lookups go through queryForIdFix, which reattaches a user's
 * extra record and current account book, and repairs and saves them when they are missing or point
 * at a deleted or no-longer-shared book. Writes that create, update, replace or merge users take
 * the DBHelper write lock and release it in finally, so they run one at a time with other holders
 * of that lock. updateUser and getSyncUser tie user rows to sync: updateUser stamps a version
 * derived from the last synced version, and getSyncUser selects rows newer than a given version.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.UserService;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.GenerateDefaultUserData;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.YYUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class UserServiceImpl implements UserService {

    private LogUtil log = new LogUtil();
    /**
     * Supplies the last synced version that updateUser increments.
     */
    private SyncRecordService mSyncRecordService;

    public UserServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    /**
     * Treats a user with neither a user name nor a mobile number as the not-logged-in user; if
     * none exists, one is created synchronously through generateNewUser, and the row is then
     * reloaded through queryForIdFix so its extra and book are filled.
     */
    @Override
    public Single<User> getDefaultUser(Context context) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<User>() {
            @Override
            public void subscribe(SingleEmitter<User> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                try {
                    QueryBuilder<User, String> parentCharacterQB = dbHelper.getUserDao().queryBuilder();
                    parentCharacterQB.where().isNull("cusername").and().isNull("cmobileno");
                    User defaultUser = parentCharacterQB.queryForFirst();
                    if (defaultUser == null) {
                        // blockingGet subscribes to the nested Single on the current thread and
                        // waits for its user.
                        defaultUser = generateNewUser(appContext).blockingGet();
                    }
                    emitter.onSuccess(queryForIdFix(dbHelper, defaultUser.getUserId()));
                } catch (SQLException e) {
                    log.e("getDefaultUser failed", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Builds a fresh anonymous user with a random UUID and a version equal to the current time in
     * milliseconds. Its extra uses a book type keyed by the same id and has voice enabled. Under
     * the write lock it inserts the user, seeds default data for that id, inserts the extra and
     * records the creation time in preferences.
     */
    @Override
    public Single<User> generateNewUser(Context context) {

        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<User>() {
            @Override
            public void subscribe(SingleEmitter<User> emitter) {
                Date updateTime = new Date();
                User newLoginUser = new User();
                newLoginUser.setUserId(UUID.randomUUID().toString());
                newLoginUser.setSource(Integer.valueOf(Utility.getSource(appContext)));//来源
                newLoginUser.setVersion(System.currentTimeMillis());//创建时间版本
                newLoginUser.setOperationType(0);
                newLoginUser.setUpdateTime(updateTime);
                newLoginUser.setIMEI(YYUtil.getDeviceId(appContext));

                UserExtra userExtra = new UserExtra(newLoginUser);
                userExtra.setCurBooksType(new BooksType(newLoginUser.getUserId()));
                userExtra.setVoiceOpen(true);
                newLoginUser.setUserExtra(userExtra);

                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    dbHelper.getUserDao().create(newLoginUser);
                    GenerateDefaultUserData.addDefaultData(appContext, newLoginUser.getUserId());
                    dbHelper.getUserExtraDao().create(userExtra);
                    PreferenceUtil.setSpData(appContext, "SP_NO_LOGIN_USER_CREATE_DATE",
                            String.valueOf(System.currentTimeMillis()));
                    PreferenceUtil.setSpBoolean(appContext, "one_key_private", false);
                    // Reloads through queryForIdFix so the returned user carries its extra and
                    // account book as stored.
                    emitter.onSuccess(queryForIdFix(dbHelper, newLoginUser.getUserId()));
                } catch (Exception e) {
                    log.e("generateNewUser failed", e);
                    emitter.onError(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Returns the user with the given id, creating a placeholder when it is absent: nickname
     * "merge", no version or source set, and an extra whose book type uses the same id.
     */
    @Override
    public Single<User> generateUserById(Context context, String userId) {
        final Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<User>() {
            @Override
            public void subscribe(SingleEmitter<User> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                Dao<User, String> userDao = dbHelper.getUserDao();
                // The first lookup runs outside the write lock; it is repeated under the lock
                // before the inserts.
                User query = userDao.queryForId(userId);
                if (query != null) {
                    emitter.onSuccess(query);
                    return;
                }
                User newUser = new User(userId);
                newUser.setOperationType(0);
                // Date(0) is the earliest possible write time, so any later timestamp compares as
                // newer.
                newUser.setUpdateTime(new Date(0));
                newUser.setIMEI(YYUtil.getDeviceId(ctx));
                newUser.setNickName("merge");
                UserExtra userExtra = new UserExtra(newUser);
                userExtra.setCurBooksType(new BooksType(newUser.getUserId()));
                newUser.setUserExtra(userExtra);

                dbHelper.getWriteLock().lock();
                try {
                    // Another writer may have inserted this id between the first lookup and taking
                    // the lock; returning that row avoids a duplicate-key insert.
                    User existing = userDao.queryForId(userId);
                    if (existing != null) {
                        emitter.onSuccess(existing);
                        return;
                    }
                    userDao.create(newUser);
                    dbHelper.getUserExtraDao().create(userExtra);
                    // Emits the in-memory object without a queryForIdFix reload.
                    emitter.onSuccess(newUser);
                } catch (Exception e) {
                    log.e("generateNewUser failed", e);
                    emitter.onError(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * A null or empty uid fails with NullPointerException before the database is touched. A
     * missing row makes queryForIdFix return null, which the RxJava 2 emitter turns into a
     * NullPointerException error.
     */
    @Override
    public Single<User> getUserById(Context context, final String uid) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<User>() {
            @Override
            public void subscribe(SingleEmitter<User> emitter) {
                if (TextUtils.isEmpty(uid)) {
                    emitter.onError(new NullPointerException("uid is null!"));
                    return;
                }
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                try {
                    emitter.onSuccess(queryForIdFix(dbHelper, uid));
                } catch (SQLException e) {
                    log.e("getUserById failed, uid->" + uid, e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Loads a user and makes sure its extra and current account book are usable, writing any
     * repair back to the database. If the book has no name, it is reloaded by id; when that finds
     * nothing, the user's first top-level, non-deleted book type is used.
     */
    private User queryForIdFix(DBHelper dbHelper, String uid) throws SQLException {
        User user = dbHelper.getUserDao().queryForId(uid);
        if (user == null) return null;
        boolean isUserUpdate = false;
        boolean isExtraUpdate = false;
        UserExtra userExtra = user.getUserExtra();
        // Repair runs only when the extra or its book is not loaded; a fully loaded extra goes
        // straight to the name check.
        if (userExtra == null || userExtra.getAccountBook() == null) {
            if (userExtra == null) {
                // A null extra on the user means the user row's reference to it must be rewritten,
                // hence the userDao.update further down.
                isUserUpdate = true;
            }
            userExtra = dbHelper.getUserExtraDao().queryForId(uid);
            if (userExtra == null) {
                isExtraUpdate = true;
                userExtra = new UserExtra(uid);
            }
            boolean isBookTypeExist = true;
            // Operation type 2 is treated as deleted, matching the ne("operatortype", 2) filters
            // used elsewhere.
            if (userExtra.getAccountBook() == null || userExtra.getAccountBook().getOperationType() == 2) {
                isBookTypeExist = false;
            } else if (userExtra.isShareBook()) {
                QueryBuilder<ShareBooksMember, Long> qb = dbHelper.getShareBooksMemberDao().queryBuilder();
                // and(3) joins the three preceding clauses: book id, member id, and istate not 0,
                // so only an active membership of this uid keeps the shared book.
                qb.where().eq("cbooksid", userExtra.getAccountBook().getBooksId()).eq("cmemberid", uid).
                        ne("istate", 0).and(3);
                isBookTypeExist = qb.queryForFirst() != null;
            }
            if (!isBookTypeExist) {
                isExtraUpdate = true;
                // The personal default book type shares the user's id (see new BooksType(userId)
                // above), so it is looked up by uid and cast to BooksType.
                AccountBook curBook = dbHelper.getBooksTypeDao().queryForId(uid);
                userExtra.setCurBooksType((BooksType) curBook);
            }
        }
        // Attached even when nothing changed, so callers see the extra that was reread.
        user.setUserExtra(userExtra);
        if (isExtraUpdate) {
            dbHelper.getUserExtraDao().createOrUpdate(userExtra);
            user.setUserExtra(userExtra);
        }
        if (isUserUpdate) {
            dbHelper.getUserDao().update(user);
        }
        AccountBook accountBook = userExtra.getAccountBook();
        // An empty name means the book holds only its id. For example, an extra pointing at book
        // id X with no name loads X from the share-books table when isShareBook is true, and from
        // the book types otherwise.
        if (TextUtils.isEmpty(accountBook.getName())) {
            if (userExtra.isShareBook()) {
                accountBook = dbHelper.getShareBooksDao().queryForId(accountBook.getBooksId());
            } else {
                accountBook = dbHelper.getBooksTypeDao().queryForId(accountBook.getBooksId());
            }
            if (accountBook == null) {
                QueryBuilder<BooksType, String> qb = dbHelper.getBooksTypeDao().queryBuilder();
                // Fallback: the user's first book type with iparenttype 0 that is not deleted, in
                // ascending iorder.
                qb.where().eq("iparenttype", 0).
                        and().ne("operatortype", 2)
                        .and().eq("cuserid", user.getUserId());
                qb.orderBy("iorder", true);
                accountBook = qb.queryForFirst();
            }
            // Set only on the in-memory extra; this replacement is not written to the database.
            userExtra.setAccountBook(accountBook);
        }
        return user;
    }

    /**
     * Fetches the last synced version, then under the write lock stamps the user with the current
     * time, version lastVersion + 1 and operation type 1. It updates the user row, and the extra
     * row when present. It emits the previous version, not the stored one: lastVersion 41 stores
     * version 42 and emits 41.
     */
    @Override
    public Single<Long> updateUser(Context context, final User newUserMsg) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, newUserMsg.getUserId()).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long lastVersion) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    long newModifyDate = System.currentTimeMillis();
                    newUserMsg.setUpdateTime(new Date(newModifyDate));
                    newUserMsg.setVersion(lastVersion + 1);
                    newUserMsg.setOperationType(1);
                    dbHelper.getUserDao().update(newUserMsg);
                    if (newUserMsg.getUserExtra() != null) {
                        dbHelper.getUserExtraDao().update(newUserMsg.getUserExtra());
                    }
                    return lastVersion;
                } catch (SQLException e) {
                    log.e("save user msg failed ->" + String.valueOf(newUserMsg), e);
                    // Rethrown unchecked; map turns an exception thrown in apply into an error of
                    // the returned Single.
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }

            }
        });
    }

    /**
     * Runs synchronously and returns the synced user's rows whose version is strictly greater than
     * syncVersion; and(2) joins the two preceding clauses.
     */
    @Override
    public List<User> getSyncUser(Context context, User syncedUser, long syncVersion) throws SQLException {

        return DBHelper.getInstance(context).getUserDao().queryBuilder()
                .where().eq("cuserid", syncedUser.getUserId())
                .gt("iversion", syncVersion).and(2).query();
    }

    /**
     * Writes server user rows under the write lock, remapping each onto the current app user. When
     * that user has an id, the server id moves into raw.userExtra and the local id replaces it.
     * Each non-empty profile field of the current user overrides the server's value. Returns false
     * on SQLException and true otherwise, including for an empty iterator.
     */
    @Override
    public boolean mergeUserList(Context context, Iterator<User.Raw> serverUserList) {

        boolean success = true;
        DBHelper dbHelper = DBHelper.getInstance(context);
        dbHelper.getWriteLock().lock();
        try {
            JZDao<User.Raw, String> userDao = dbHelper.getRawDao(User.Raw.class);
            User curUser = JZApp.getCurrentUser();
            while (serverUserList.hasNext()) {
                User.Raw raw = serverUserList.next();
                if (!TextUtils.isEmpty(curUser.getUserId())) {
                    raw.userExtra = raw.userId;
                    raw.userId = curUser.getUserId();
                }
                if (!TextUtils.isEmpty(curUser.getRealName())) {
                    raw.realName = curUser.getRealName();
                }
                if (!TextUtils.isEmpty(curUser.getNickName())) {
                    raw.nickName = curUser.getNickName();
                }
                if (!TextUtils.isEmpty(curUser.getMobileNo())) {
                    raw.mobileNo = curUser.getMobileNo();
                }
                if (!TextUtils.isEmpty(curUser.getUserSignature())) {
                    raw.signature = curUser.getUserSignature();
                }
                if (!TextUtils.isEmpty(curUser.getMedalGrade())) {
                    raw.medalGrade = curUser.getMedalGrade();
                }
                if (!TextUtils.isEmpty(curUser.getIcon())) {
                    raw.icon = curUser.getIcon();
                }
                userDao.createOrUpdate(raw);
                // After a row is written under the current user's id, the app-wide current user is
                // reloaded with queryForIdFix so it reflects the merged row.
                if (!TextUtils.isEmpty(curUser.getUserId()) && curUser.getUserId().equals(raw.userId)) {
                    JZApp.setCurrentUser(queryForIdFix(dbHelper, raw.userId));
                }
            }


        } catch (SQLException e) {
            log.e("mergeUserList failed!", e);
            success = false;
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return success;
    }

    /**
     * A login user is any row with a mobile number or a user name, exactly the rows getDefaultUser
     * skips.
     */
    @Override
    public Single<Boolean> hasLoginUser(Context context) {

        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> emitter) {

                try {
                    User first = DBHelper.getInstance(appContext).getUserDao().queryBuilder()
                            .where().isNotNull("cmobileno").or().isNotNull("cusername")
                            .queryForFirst();
                    emitter.onSuccess(first != null);
                } catch (SQLException e) {
                    log.e("check hasLoginUser failed!", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Returns every user row as stored, without the queryForIdFix repair.
     */
    @Override
    public Single<List<User>> getAllUsers(Context context) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<User>>() {
            @Override
            public void subscribe(SingleEmitter<List<User>> emitter) {

                try {
                    emitter.onSuccess(DBHelper.getInstance(appContext).getUserDao().queryForAll());
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Moves a user to a new id under the write lock. It loads the old user with repair and sets
     * the new id, category flag -1, operation type 0, and a version of the current time in
     * milliseconds plus one. It then deletes the old row, inserts the new one and rewrites the
     * extra rows of the old id.
     */
    @Override
    public Single<User> replaceUser(Context context, final User oldUser, final String newUserId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<User>() {
            @Override
            public void subscribe(SingleEmitter<User> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    Dao<User, String> userStringDao = dbHelper.getUserDao();
                    User newUser = queryForIdFix(dbHelper, oldUser.getUserId());
                    newUser.setUserId(newUserId);
                    newUser.setCategoryFlag(-1);
                    Date updateTime = new Date();
                    newUser.setOperationType(0);
                    newUser.setUpdateTime(updateTime);
                    newUser.setVersion(updateTime.getTime() + 1);
                    UserExtra userExtra = newUser.getUserExtra();
                    if (userExtra != null) {
                        userExtra.setUserId(newUserId);
                    } else {
                        userExtra = new UserExtra(newUserId);
                    }
                    newUser.setUserExtra(userExtra);

                    userStringDao.deleteById(oldUser.getUserId());
                    userStringDao.create(newUser);
                    UpdateBuilder<UserExtra, String> ub = dbHelper.getUserExtraDao().updateBuilder();
                    // Setting cbookstype to the new id points the current book at the personal
                    // default book, whose id matches the user id; curissharebook 0 and a null
                    // sharebook drop any shared book.
                    ub.updateColumnValue("cuserid", newUserId)
                            .updateColumnValue("cbookstype", newUserId)
                            .updateColumnValue("curissharebook", 0)
                            .updateColumnValue("sharebook", null);
                    ub.where().eq("cuserid", oldUser.getUserId());
                    ub.update();
                    emitter.onSuccess(newUser);
                } catch (SQLException e) {
                    emitter.onError(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }
}
