/*
 * Stores and reads budget rows through ORMLite. Most calls are wrapped in RxJava Singles, so the
 * database work runs only when they are subscribed. The single-row writers first wait for the
 * user's latest sync version, stamp the row with that value plus one, and hold the helper's write
 * lock until finally. Deletion is soft: it sets operation type 2, which every QueryBuilder read
 * here filters out except the sync export. getSyncBudgets exports rows above a version, and
 * mergeBudgets imports incoming rows in one transaction, keeping whichever copy was written later.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.BudgetService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.sync.BudgetCheckHelper;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * Keeps no database state of its own; the helper is fetched from the application context on every
 * call, so calls on one instance do not depend on each other.
 */
public class BudgetServiceImpl implements BudgetService {

    private LogUtil log = new LogUtil();

    /**
     * Supplies each user's latest sync version. Every single-row write stamps the row with that
     * version plus one, so getSyncBudgets, which selects rows above a given version, returns it.
     */
    private SyncRecordService mSyncRecordService;

    public BudgetServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    /**
     * Inserts or updates the budget by its id once the version Single emits. An add time that is
     * already set is kept, while the update time and version are always renewed. A SQLException is
     * logged and yields 0 instead of an error, so callers must check the count.
     */
    @Override
    public Single<Integer> addOrModifyBudget(Context context, final Budget budget) {
        // Only the application context is captured by the deferred function, so the caller's
        // context is not held while the Single is pending.
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, budget.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) {
                int result;
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                // The write lock serialises this write with the other writers in this class, and
                // the finally block releases it even when the write fails.
                dbHelper.getWriteLock().lock();
                try {
                    Date date = Calendar.getInstance().getTime();
                    budget.setUpdateTime(date);
                    if (budget.getAddTime() == null) {
                        budget.setAddTime(date);
                    }
                    budget.setVersion(version + 1);
                    // getNumLinesChanged reports the rows affected by whichever of insert or
                    // update createOrUpdate chose.
                    result = dbHelper.getBudgetDao().createOrUpdate(budget).getNumLinesChanged();
                } catch (SQLException e) {
                    log.e("addOrModifyChargeRecord failed", e);
                    result = 0;
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
                return result;
            }
        });
    }

    /**
     * Emits the budget with the given id wrapped in Optional. The Optional is empty when no row
     * matches or the only match is soft-deleted (operatortype 2). Query errors reach the
     * subscriber through onError.
     */
    @Override
    public Single<Optional<Budget>> getBudgetById(Context context, final String budgetId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Budget>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Budget>> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    QueryBuilder<Budget, String> qb = dbHelper.getBudgetDao().queryBuilder();
                    Where<Budget, String> where = qb.where();
                    where.eq("ibid", budgetId).and().ne("operatortype", 2);
                    Budget budget = qb.queryForFirst();
                    emitter.onSuccess(Optional.ofNullable(budget));
                } catch (SQLException e) {
                    log.e("getBudgetById failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Creates a budget for a fixed period ending on endDate, deriving the start date from the
     * period type. It sets operation type 0, no reminder yet, and both times to now. With
     * checkDelete set, it returns 0 without writing when a soft-deleted budget of the same type,
     * period, user and books already exists, so a deleted period is not recreated.
     */
    @Override
    public Single<Integer> addFixedDateBudget(Context context, final Budget budget, final Date endDate, final boolean checkDelete) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, budget.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) {
                int result;
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    // The calendar starts at endDate and is moved backwards. endDateTmp is taken
                    // first because the later adds change the same calendar.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(endDate);
                    Date endDateTmp = calendar.getTime();
                    Date startDateTmp;
                    // start date is derived from the end date by period: 0 = week, 1 = month, otherwise year
                    if (budget.getType() == 0) {
                        // A week covers seven days counting both ends: an end on the 14th gives a
                        // start on the 8th.
                        calendar.add(Calendar.DATE, -6);
                        startDateTmp = calendar.getTime();
                    } else {
                        if (budget.getType() == 1) {
                            // With isLastDay 1 the period is the calendar month of the end date,
                            // starting on its 1st. Otherwise it starts the day after the same day
                            // one month earlier, so an end on the 14th starts on the 15th of the
                            // previous month.
                            if (budget.getIsLastDay() == 1) {
                                calendar.set(Calendar.DAY_OF_MONTH, 1);
                            } else {
                                // Calendar clamps the day when the earlier month is shorter. An
                                // end on the 31st after a 30-day month first moves to the 30th,
                                // and the next add gives the 1st of the end's month.
                                calendar.add(Calendar.MONTH, -1);
                                calendar.add(Calendar.DATE, 1);
                            }
                            startDateTmp = calendar.getTime();
                        } else {
                            // A yearly period starts the day after the same date one year earlier,
                            // so an end on the 14th starts on the 15th of that month a year
                            // before.
                            calendar.add(Calendar.YEAR, -1);
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                            startDateTmp = calendar.getTime();
                        }
                    }

                    if (checkDelete) {
                        // and(6) joins the six preceding clauses with AND. Matching operatortype 2
                        // looks only for a soft-deleted copy of exactly this type, period, user
                        // and books.
                        QueryBuilder<Budget, String> qb = dbHelper.getBudgetDao().queryBuilder();
                        Where<Budget, String> where = qb.where();
                        where.eq("itype", budget.getType()).eq("csdate", startDateTmp).eq("cedate", endDateTmp)
                                .eq("cuserid", budget.getUserId()).eq("cbooksid", budget.getBooksType().getBooksId())
                                .eq("operatortype", 2).and(6);
                        Budget resultBudget = qb.queryForFirst();
                        if (resultBudget != null) {
                            return 0;
                        }
                    }
                    // Unlike addOrModifyBudget, the add time is always overwritten here, so a row
                    // replaced by createOrUpdate also gets a fresh creation time.
                    Date date = new Date();
                    budget.setStartdate(startDateTmp);
                    budget.setEndDate(endDateTmp);
                    budget.setHasRemind(0);
                    budget.setOperationType(0);
                    budget.setUpdateTime(date);
                    budget.setAddTime(date);
                    budget.setVersion(version + 1);
                    result = dbHelper.getBudgetDao().createOrUpdate(budget).getNumLinesChanged();
                } catch (SQLException e) {
                    log.e("addFixedDateBudget failed ->", e);
                    result = 0;
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
                return result;
            }
        });
    }

    /**
     * Soft-deletes the budget: the row stays, but gets operation type 2 with a new version and
     * update time, so the change can still sync while the reads here skip it. Returns the updated
     * row count. A SQLException is rethrown unchecked, and map turns it into an error for the
     * subscriber.
     */
    @Override
    public Single<Integer> deleteBudget(Context context, final Budget budget) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, budget.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    Dao<Budget, String> budgetDao = dbHelper.getBudgetDao();
                    budget.setOperationType(2);
                    budget.setVersion(version + 1);
                    budget.setUpdateTime(new Date());
                    return budgetDao.update(budget);
                } catch (SQLException e) {
                    log.e("delete budget failed->" + budget, e);
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Returns, synchronously and without the write lock, every row of the user whose version is
     * above the given one. Soft-deleted rows are included. It reads through the Budget.Raw mapping
     * rather than Budget.
     */
    @Override
    public List<Budget.Raw> getSyncBudgets(Context context, String userId, long version) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<Budget.Raw, String> budgetDao = dbHelper.getRawDao(Budget.Raw.class);
        QueryBuilder<Budget.Raw, String> qb = budgetDao.queryBuilder();
        Where<Budget.Raw, String> where = qb.where();
        where.eq("cuserid", userId).and().gt("iversion", version);
        List<Budget.Raw> budgets = qb.query();
        return budgets;
    }

    /**
     * Imports incoming rows in one transaction under the write lock. The version bump, the inserts
     * and updates, and the follow-up check either commit together or are rolled back together when
     * the callable fails. Returns true on commit; a SQLException is logged and gives false.
     */
    @Override
    public boolean mergeBudgets(Context context, final Iterator<Budget.Raw> iterator, final long startVersion, final long tmpVersion, final User user) {
        final Context appContext = context.getApplicationContext();
        final DBHelper dbHelper = DBHelper.getInstance(appContext);
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<Budget.Raw, String> budgetDao = dbHelper.getRawDao(Budget.Raw.class);
                    // records changed locally during the sync move past the server version
                    UpdateBuilder<Budget.Raw, String> ub = budgetDao.updateBuilder();
                    // Example: with startVersion 10 and tmpVersion 20, a local row at version 12
                    // becomes 21, one above tmpVersion.
                    ub.updateColumnValue("iversion", tmpVersion + 1);
                    ub.where().gt("iversion", startVersion);
                    ub.update();

                    // The check query is built once with a placeholder for the id and rebound
                    // through bindArgs for each incoming row. It reads only the id and write-date
                    // columns.
                    JZFastQuery<Budget.Raw, String> queryCheckRecord = budgetDao.fastQuery()
                            .selectColumns("ibid").selectColumns("cwritedate").where().eq("ibid", JZWhere.ARG).build();
                    while (iterator.hasNext()) {
                        Budget.Raw budget = iterator.next();
                        Budget.Raw existBudget = queryCheckRecord.bindArgs(budget.budgetId).queryForFirst();
                        // A row unknown locally is inserted. A known row is replaced only when its
                        // local write time is strictly earlier than the incoming one, so on equal
                        // times the local copy is kept.
                        if (existBudget == null) {
                            budgetDao.create(budget);
                        } else {
                            if (existBudget.updateTime.compareTo(budget.updateTime) < 0) {
                                budgetDao.update(budget);
                            }
                        }
                    }

                    // The budget check runs after all rows are merged and before the transaction
                    // commits, still under the write lock.
                    BudgetCheckHelper budgetCheckHelper = new BudgetCheckHelper();
                    budgetCheckHelper.checkAndMergeBudget(appContext, user);
                    return true;
                }
            });
        } catch (SQLException e) {
            log.e("mergeBudgets failed", e);
            return false;
        } finally {
            dbHelper.getWriteLock().unlock();
        }
    }

    /**
     * Physically deletes every budget row of the user, soft-deleted or not, and returns the number
     * removed. Unlike the other writers it takes no write lock, and it throws SQLException to the
     * caller.
     */
    @Override
    public int dropBudgetData(Context context, String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        DeleteBuilder<Budget, String> db = dbHelper.getBudgetDao().deleteBuilder();
        db.where().eq("cuserid", userId);
        return db.delete();
    }

    /**
     * Runs the raw SQL stored in the string resource getUserLatestBudgets with five arguments in
     * placeholder order: userId, books id, the current time, then userId and books id again. Each
     * row is typed by the DataType array, so the column order of that SQL must match the indices
     * read below.
     */
    @Override
    public Single<List<Budget>> getUserLatestBudgets(Context context, final String userId, final BooksType booksType) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Budget>>() {
            @Override
            public void subscribe(SingleEmitter<List<Budget>> emitter) {
                String getUserLatestBudgets = appContext.getString(R.string.getUserLatestBudgets);
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                GenericRawResults<Object[]> rawResults;
                try {
                    DataType[] columnTypes = new DataType[]{DataType.STRING, DataType.STRING, DataType.DOUBLE,
                            DataType.INTEGER, DataType.DOUBLE, DataType.INTEGER, DataType.STRING, DataType.STRING, DataType.STRING, DataType.INTEGER, DataType.INTEGER};
                    // The current time is passed as text with milliseconds. The first two result
                    // columns are parsed as plain yyyy-MM-dd dates, so text in another form throws
                    // ParseException.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
                    String writeDate = format.format(new Date());
                    rawResults = dbHelper.getBudgetDao().queryRaw(getUserLatestBudgets, columnTypes, userId, booksType.getBooksId(),
                            writeDate, userId, booksType.getBooksId());
                    List<Object[]> list = rawResults.getResults();
                    List<Budget> resultList = new ArrayList<>(list.size());
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    for (Object[] os : list) {
                        Budget budget = new Budget();
                        budget.setStartdate(df.parse((String) os[0]));
                        budget.setEndDate(df.parse((String) os[1]));
                        budget.setBudgetMoney((Double) os[2]);
                        budget.setState((Integer) os[3]);
                        budget.setRemindMoney((Double) os[4]);
                        budget.setType((Integer) os[5]);
                        budget.setBillType((String) os[6]);
                        budget.setUserId((String) os[7]);
                        // The books type comes from the argument rather than from a result column.
                        budget.setBooksType(booksType);
                        budget.setIsLastDay((Integer) os[9]);
                        budget.setOperationType((Integer) os[10]);
                        resultList.add(budget);
                    }
                    emitter.onSuccess(resultList);
                } catch (Exception e) {
                    // Any exception reaches the subscriber through onError, including a parse
                    // failure or a cast failure from a column of another type.
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits the non-deleted budgets of one type for the user and books whose start date is at or
     * before targetTime and whose end date is at or after it. That is, it returns the budgets of
     * the cycle containing that moment. targetTime is compared as given, time of day included.
     */
    @Override
    public Single<List<Budget>> getSameCycleBudget(Context context, final String userId, final String booksTypeId, final Date targetTime, final int budgetType) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Budget>>() {
            @Override
            public void subscribe(SingleEmitter<List<Budget>> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    QueryBuilder<Budget, String> qb = dbHelper.getBudgetDao().queryBuilder();
                    Where<Budget, String> where = qb.where();
                    where.eq("cuserid", userId).eq("cbooksid", booksTypeId)
                            .eq("itype", budgetType).le("csdate", targetTime).ge("cedate", targetTime)
                            .ne("operatortype", 2).and(6);
                    List<Budget> budgets = qb.query();
                    emitter.onSuccess(budgets);
                } catch (SQLException e) {
                    log.d("getBudgetBetweenDate failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits all non-deleted budgets of the user and books whose period contains the given day,
     * across every type and bill type. The time is first normalised by DateUtil.setDayZeroTime,
     * and and(5) joins the five clauses.
     */
    @Override
    public Single<List<Budget>> getBudgetWithDate(Context context, final String userId, final BooksType booksType, final Date time) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Budget>>() {
            @Override
            public void subscribe(SingleEmitter<List<Budget>> emitter) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(time);
                    DateUtil.setDayZeroTime(calendar);
                    Date targetTime = calendar.getTime();
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    QueryBuilder<Budget, String> qb = dbHelper.getBudgetDao().queryBuilder();
                    Where<Budget, String> where = qb.where();
                    where.eq("cuserid", userId).eq("cbooksid", booksType.getBooksId())
                            .le("csdate", targetTime).ge("cedate", targetTime).ne("operatortype", 2).and(5);
                    // Results are ordered by type ascending, then by amount descending within each
                    // type.
                    qb.orderBy("itype", true).orderBy("imoney", false);
                    List<Budget> budgets = qb.query();
                    emitter.onSuccess(budgets);
                } catch (SQLException e) {
                    log.d("getBudgetWithDate failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Marks the budget as modified: operation type 1, a new version and a new update time, then
     * writes it by id. A null context yields 0 at once without touching the database. A
     * SQLException is rethrown unchecked and reaches the subscriber as an error.
     */
    @Override
    public Single<Integer> updateBudget(Context context, final Budget budget) {
        if (context == null) {
            return Single.just(0);
        }
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, budget.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long version) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    budget.setVersion(version + 1);
                    budget.setOperationType(1);
                    budget.setUpdateTime(new Date());
                    return dbHelper.getBudgetDao().update(budget);
                } catch (SQLException e) {
                    log.e("update budget failed ->", e);
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Emits earlier total budgets, those with bill type all, of one type whose start date is on or
     * before the normalised startDate, latest end date first.
     */
    @Override
    public Single<List<Budget>> getLatestTotalBudget(Context context, final String userId, final String booksId, final Date startDate, final int budgetType) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Budget>>() {
            @Override
            public void subscribe(SingleEmitter<List<Budget>> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    QueryBuilder<Budget, String> qb = dbHelper.getBudgetDao().queryBuilder();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(startDate);
                    DateUtil.setDayZeroTime(calendar);
                    qb.where().eq("cuserid", userId).eq("cbooksid", booksId).eq("itype", budgetType)
                            .eq("cbilltype", "all")
                            .le("csdate", calendar.getTime())
                            .ne("operatortype", 2).and(6);
                    qb.orderBy("cedate", false);
                    // offset 1 skips the row with the latest end date, and limit 30 caps the rest:
                    // with five matching rows, the four older ones are returned.
                    qb.offset(1L).limit(30L);
                    emitter.onSuccess(qb.query());
                } catch (SQLException e) {
                    log.e("getLatestTotalBudget failed ->", e);
                    // Single.create catches an exception thrown from subscribe and delivers it to
                    // the subscriber as an error, as onError does in the other queries.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Same lookup as getLatestTotalBudget, but for the given bill type instead of all. It uses the
     * same skip of the latest row and the same cap of 30.
     */
    @Override
    public Single<List<Budget>> getLatestPartBudget(Context context, final String userId, final String booksId, final int budgetType, final Date targetTime, final String billType) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Budget>>() {
            @Override
            public void subscribe(SingleEmitter<List<Budget>> emitter) {
                try {
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    QueryBuilder<Budget, String> qb = dbHelper.getBudgetDao().queryBuilder();
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(targetTime);
                    DateUtil.setDayZeroTime(calendar);
                    qb.where().eq("cuserid", userId).eq("cbooksid", booksId).eq("itype", budgetType)
                            .eq("cbilltype", billType)
                            .le("csdate", calendar.getTime())
                            .ne("operatortype", 2).and(6);
                    qb.orderBy("cedate", false);
                    qb.offset(1L).limit(30L);
                    emitter.onSuccess(qb.query());
                } catch (SQLException e) {
                    log.e("getLatestTotalBudget failed ->", e);
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Emits the non-deleted total budgets, those with bill type all, of every type whose period
     * contains the normalised day, ordered by type ascending.
     */
    @Override
    public Single<List<Budget>> getTotalBudgetWithDate(Context context, final String userId, final String booksTypeId, final Date targetTime) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Budget>>() {
            @Override
            public void subscribe(SingleEmitter<List<Budget>> emitter) {
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(targetTime);
                    DateUtil.setDayZeroTime(calendar);
                    Date date = calendar.getTime();
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    QueryBuilder<Budget, String> qb = dbHelper.getBudgetDao().queryBuilder();
                    Where<Budget, String> where = qb.where();
                    where.eq("cuserid", userId).eq("cbooksid", booksTypeId)
                            .le("csdate", date).ge("cedate", date)
                            .eq("cbilltype", "all")
                            .ne("operatortype", 2).and(6);
                    qb.orderBy("itype", true);
                    List<Budget> budgets = qb.query();
                    emitter.onSuccess(budgets);
                } catch (SQLException e) {
                    log.d("getTotalBudgetWithDate failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }
}
