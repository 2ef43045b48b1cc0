/*
 * Reads and writes fund-account rows and the records that hang off them in the local ORMLite
 * database. Most operations are RxJava Singles whose query runs when the Single is subscribed.
 * Most writes follow one pattern: fetch the user's last sync version from the SyncRecordService,
 * take the DBHelper write lock, run the changes in a transaction, and stamp every touched row with
 * that version plus one, a write time and an operatortype. The operatortype is 0 when added, 1
 * when modified and 2 when deleted, and getSyncFundAccount returns rows whose iversion is higher
 * than a given version. Deletion is soft: rows get operatortype 2 and the reads filter them out.
 * Deleting or merging an account also reaches into charges, loans, reminders, auto configs,
 * transfer cycles, fixed products, expense charges and credit repayments, and the merge can end by
 * calling deleteFundAccount itself.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.db.GenerateDefaultUserData;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserChargeRelation;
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
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Keeps no cached rows. Each call resolves the DBHelper singleton from the application context,
 * and the injected SyncRecordService is where the write methods get their version numbers.
 */
public class FundAccountServiceImpl implements FundAccountService {

    /**
     * Failures caught below are logged here. Some reads also pass the exception to the subscriber,
     * while the transactional delete, logout and recover writers log it and emit 0 instead of
     * failing.
     */
    private LogUtil log = new LogUtil();

    /**
     * The service must be non-null, because every versioned write starts with
     * mSyncRecordService.getLastVersion or getLastSyncSucTimeL.
     */
    public FundAccountServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    /**
     * Used to read the user's last version. Writers add one to it so the rows they touch rank
     * above everything already synced.
     */
    private SyncRecordService mSyncRecordService;

    /**
     * Lists top-level accounts, meaning rows with a null cparent, and always leaves out cfundid
     * "25". The list is sorted in memory by order rather than in SQL, and any SQLException reaches
     * the subscriber through onError.
     */
    @Override
    public Single<List<FundAccount>> getParentFundAccounts(Context context, String strType) {
        // The deferred work captures only the application context, so a subscription that runs
        // later does not keep the caller's context reachable.
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAccount>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundAccount>> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                try {
                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                    QueryBuilder<FundAccount, String> queryBuilder = fundAccountDao.queryBuilder();
                    // Only "0" and "1" add the itype filter. Any other value, such as "2", returns
                    // every top-level account whatever its type. strType must be non-null, because
                    // equals is called on it.
                    if (strType.equals("0") || strType.equals("1")) {
                        queryBuilder.where().isNull("cparent").and().eq("itype", strType).and().ne("cfundid", "25");
                    } else {
                        queryBuilder.where().isNull("cparent").and().ne("cfundid", "25");
                    }
                    List<FundAccount> fundAccountList = queryBuilder.query();
                    if (fundAccountList != null && fundAccountList.size() > 0) {
                        // The comparator subtracts orders, so the list ends up ascending. For
                        // example, orders 3 and 1 give 3 - 1 = 2 > 0, and the account with order 1
                        // comes first.
                        Collections.sort(fundAccountList, new Comparator<FundAccount>() {
                            @Override
                            public int compare(FundAccount lhs, FundAccount rhs) {
                                return lhs.getOrder() - rhs.getOrder();//排序
                            }
                        });
                    }
                    // An empty result is emitted as an empty list, not as an error. Sorting is
                    // skipped when there is nothing to sort.
                    emitter.onSuccess(fundAccountList);
                } catch (SQLException e) {
                    log.e("getParentFundAccounts failed", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Returns the built-in child accounts of one parent: rows with no cuserid whose cparent equals
     * the given id, ordered by iorder ascending.
     */
    @Override
    public Single<List<FundAccount>> getSecondaryParentFund(Context context, String parent) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAccount>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundAccount>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(ctx);

                try {
                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();

                    QueryBuilder<FundAccount, String> queryBuilder = fundAccountDao.queryBuilder();
                    // and(2) joins the two clauses before it, giving "cuserid IS NULL AND cparent
                    // = ?". The orderBy has to be set on the builder before where() is taken.
                    queryBuilder.orderBy("iorder", true).where()
                            .isNull("cuserid").eq("cparent", parent).and(2);

                    emitter.onSuccess(queryBuilder.query());

                } catch (SQLException e) {
                    // Single.create catches what subscribe throws and passes it to onError, so the
                    // wrapped SQLException still reaches the subscriber as an error.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    /**
     * Lists the user's own child accounts for selection. It drops the parents 10, 11, 17, 22 and
     * 29, soft-deleted rows and logged-out rows, and sorts by numeric order with the newest write
     * first among ties.
     */
    @Override
    public Single<List<FundAccount>> getUserFundAccounts(Context context, String userId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAccount>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundAccount>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(ctx);
                try {

                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                    QueryBuilder<FundAccount, String> queryBuilder = fundAccountDao.queryBuilder();

                    // The nine clauses are isNotNull, eq, five ne on cparent, and ne on
                    // operatortype and clogout, so and(9) joins all of them. If the count were
                    // changed without changing the clauses, ORMLite would combine the wrong number
                    // of terms.
                    queryBuilder.where().isNotNull("cparent").
                            eq("cuserid", userId).
                            ne("cparent", 10).ne("cparent", 11)
                            .ne("cparent", 17).ne("cparent", 22).ne("cparent", 29)
                            .ne("operatortype", 2).ne("clogout", 1).and(9);

                    // id排序 1,2,3,10,11,4 id其实是字符串
                    //兼容iorder问题的备用方案
                    queryBuilder.orderByRaw(" iorder + 0 asc ").orderBy("cwritedate", false);

                    emitter.onSuccess(queryBuilder.query());
                } catch (SQLException e) {
                    log.e("getUserFundAccounts failed", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Same as getUserFundAccounts, except that the caller chooses which parent ids to exclude. A
     * null or empty pIds excludes none.
     */
    @Override
    public Single<List<FundAccount>> getUserFundAccountsExceptIds(Context context, String userId, List<Integer> pIds) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAccount>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundAccount>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(ctx);
                try {

                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                    QueryBuilder<FundAccount, String> queryBuilder = fundAccountDao.queryBuilder();

                    // These four clauses are always present. Each excluded parent id adds one more
                    // ne clause below.
                    Where<FundAccount, String> where = queryBuilder.where().isNotNull("cparent").
                            ne("operatortype", 2).
                            ne("clogout", 1).
                            eq("cuserid", userId);
                    // i tracks how many clauses exist so that and(i) joins exactly those. For
                    // example, pIds [10, 11] gives 4 + 2 = 6 and the call and(6).
                    int i = 4;
                    if (pIds != null && pIds.size() > 0) {
                        for (Integer id : pIds) {
                            where.ne("cparent", id);
                            i++;
                        }
                    }
                    where.and(i);

                    // id排序 1,2,3,10,11,4 id其实是字符串
                    //兼容iorder问题的备用方案
                    queryBuilder.orderByRaw(" iorder + 0 asc ").orderBy("cwritedate", false);

                    emitter.onSuccess(queryBuilder.query());
                } catch (SQLException e) {
                    log.e("getUserFundAccounts failed", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Lists accounts that are displayed (idisplay 1), neither deleted nor logged out, and belong
     * to the user. The ordering matches the other user lists.
     */
    @Override
    public Single<List<FundAccount>> getUserAllFundAccounts(Context context, String userId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAccount>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundAccount>> e) {

                DBHelper dbHelper = DBHelper.getInstance(ctx);

                try {
                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                    QueryBuilder<FundAccount, String> queryBuilder = fundAccountDao.queryBuilder();

                    // Six clauses are joined by and(6): isNotNull, eq idisplay, eq cuserid, ne
                    // operatortype, eq clogout 0 and ne clogout 1. A clogout of NULL fails the eq
                    // test, so such rows are left out.
                    queryBuilder.where().isNotNull("cparent").eq("idisplay", 1)
                            .eq("cuserid", userId).ne("operatortype", 2)
                            .eq("clogout", 0).ne("clogout", 1).and(6);// 删除的帐户不需要

                    // id排序 1,2,3,10,11,4 id其实是字符串
                    //兼容iorder问题的备用方案
                    queryBuilder.orderByRaw(" iorder + 0 asc ").orderBy("cwritedate", false);

                    // Emits the rows in numeric iorder with the newest cwritedate first among
                    // ties. An empty list means the user has no visible account.
                    e.onSuccess(queryBuilder.query());

                } catch (SQLException e1) {
                    log.e("getUserFundAccounts failed", e1);
                    e.onError(e1);
                }
            }
        });
    }

    // 删除资金帐户
    @Override
    public Single<Integer> deleteFundAccount(Context context, FundAccount fundAccount) {
        // Soft-deletes the account and everything tied to it in a single transaction. It emits the
        // total number of rows changed, and 0 when the account no longer exists or a SQLException
        // occurs.
        Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, fundAccount.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) {
                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        // The lock is taken before the transaction opens and released in finally,
                        // so a failure inside the transaction still releases it.
                        dbHelper.getWriteLock().lock();

                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    // The row is reloaded by id, so only operationType, version
                                    // and updateTime change on the stored record. Any other field
                                    // set on the passed object is not written here.
                                    FundAccount old = dbHelper.getFundAccountDao().queryForId(fundAccount.getFundId());
                                    if (old == null) return 0;

                                    int count = 0;
                                    Date date = new Date();
                                    old.setOperationType(2);
                                    // version + 1 places the account above the last synced
                                    // version, so getSyncFundAccount returns it on the next sync.
                                    // The related data below is stamped with the same number.
                                    old.setVersion(version + 1);
                                    old.setUpdateTime(date);

                                    // The account row is written first. deleteFundAccountExtraData
                                    // then reads its updateTime as the write date for all
                                    // dependent rows, so both share the same time.
                                    count += dbHelper.getFundAccountDao().update(old);

                                    //删除与此帐户相关联的数据
                                    count += deleteFundAccountExtraData(dbHelper, version + 1, old);

                                    // The raw statement needs a text timestamp, so the same Date
                                    // used above is formatted with milliseconds in the device
                                    // locale.
                                    String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(date);
                                    // The SQL comes from a string resource. Its four arguments are
                                    // bound in this order: new version, formatted time, fund id,
                                    // user id.
                                    String sql = ctx.getString(R.string.deleteFundAccountCharges);
                                    //删除流水 为删除帐户做准备
                                    count += dbHelper.getUserChargeDao().updateRaw(sql, String.valueOf(version + 1), time, fundAccount.getFundId(), fundAccount.getUserId());

                                    // The recycle-bin hook runs last inside the same transaction,
                                    // and the rows it reports are added to the total.
                                    count += RecycleBinServiceImpl.onDeleteFundAccount(dbHelper, old);

                                    return count;
                                }
                            });
                        } catch (SQLException e) {
                            // callInTransaction rolls back when the callable throws. The error is
                            // logged, and execution falls through to return 0 after the lock is
                            // released.
                            log.e("saveFundAccountMoney failed", e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                        return 0;
                    }
                });
    }


    /**
     * Closes an account without deleting it. The account is flagged as logged out, a balancing
     * charge of the given money is added when money is nonzero, and the account's auto configs and
     * transfer cycles are soft-deleted. Emits the number of rows changed, or 0 if the account is
     * missing or the transaction fails.
     */
    @Override
    public Single<Integer> logoutFundAccount(Context context, FundAccount fundAccount, final double money) {
        Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, fundAccount.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) {
                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();

                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                                    FundAccount old = fundAccountDao.queryForId(fundAccount.getFundId());
                                    if (old == null) return 0;

                                    Date date = new Date();
                                    // operationType 1 marks a modification, not a deletion. The
                                    // row stays visible to queries that do not filter clogout.
                                    old.setOperationType(1);
                                    old.setIsLogout(1);
                                    old.setLogoutDate(date);
                                    old.setVersion(version + 1);
                                    old.setUpdateTime(date);

                                    int count = fundAccountDao.update(old);

                                    // A zero balance creates no charge. The sign of money picks
                                    // the charge type, and its absolute value is stored.
                                    if (money != 0) {

                                        String type;
                                        if (money > 0) {
                                            //增加一笔收入
                                            type = "2";
                                        } else {
                                            //增加一笔支出
                                            type = "1";
                                        }

                                        Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();

                                        // The charge gets a fresh random UUID as its id and is
                                        // booked on the closed account itself. Bill date, client
                                        // add date and write time are all set to the logout time.
                                        UserCharge charge = new UserCharge(UUID.randomUUID().toString(),
                                                old.getUserId(), null, type, old.getFundId());
                                        // For example, money -150.5 selects type "1" and stores
                                        // 150.5. Money 80 selects type "2" and stores 80.
                                        charge.setMoney(Math.abs(money));
                                        charge.setVersion(version + 1);
                                        charge.setDate(date);
                                        charge.setClientAddDate(date);
                                        charge.setUpdateTime(date);
                                        count += userChargeDao.create(charge);
                                    }

                                    // This helper receives the un-incremented version and adds one
                                    // inside, so its rows end up with the same version + 1 as the
                                    // account.
                                    count += deleteFundAccountConfig(dbHelper, fundAccount.getFundId(), version, date);

                                    return count;
                                }
                            });
                        } catch (SQLException e) {
                            log.e("saveFundAccountMoney failed", e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                        return 0;
                    }
                });
    }

    /**
     * Undoes a logout by clearing the flag with a new version and write time. The stored logout
     * date is left as it was. Emits the number of rows changed, or 0 when the account is missing
     * or the transaction fails.
     */
    @Override
    public Single<Integer> recoverFundAccount(Context context, FundAccount fundAccount) {
        Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, fundAccount.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) {
                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();

                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    FundAccount old = dbHelper.getFundAccountDao().queryForId(fundAccount.getFundId());
                                    if (old == null) return 0;

                                    Date date = new Date();
                                    old.setOperationType(1);
                                    old.setIsLogout(0);
                                    old.setVersion(version + 1);
                                    old.setUpdateTime(date);

                                    return dbHelper.getFundAccountDao().update(old);
                                }
                            });
                        } catch (SQLException e) {
                            log.e("saveFundAccountMoney failed", e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                        return 0;
                    }
                });
    }

    /**
     * Returns the user's logged-out, non-deleted accounts as light records built from a raw query.
     * The result is an empty list when there are none.
     */
    @Override
    public Single<List<FundAccountLeftMoney>> getUserLogoutFundAccounts(Context context, String userId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAccountLeftMoney>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundAccountLeftMoney>> e) throws Exception {

                // The column order fund id, name, icon, logout date, parent, order must match the
                // indices read below.
                GenericRawResults<String[]> results = DBHelper.getInstance(ctx).getFundAccountDao()
                        .queryRaw("SELECT cfundid, cacctname, cicoin, clogoutdate, cparent, iorder FROM bk_fund_info WHERE cuserid = ? AND clogout = 1 AND operatortype != 2;", userId);

                List<FundAccountLeftMoney> accounts = new ArrayList<>();

                List<String[]> resultArr = results.getResults();
                if (resultArr != null && resultArr.size() > 0) {
                    for (String[] res : resultArr) {
                        // res[5] is parsed with Integer.valueOf, so iorder must be an integer
                        // string. A NumberFormatException thrown here reaches the subscriber
                        // through Single.create as an error.
                        accounts.add(new FundAccountLeftMoney(res[0], res[1], res[2], res[3], res[4], Integer.valueOf(res[5])));
                    }
                }
                e.onSuccess(accounts);
            }
        });
    }

    /**
     * 为删除资金帐户作准备
     *
     * @return 更新的记录数
     * @throws SQLException
     */
    public static int deleteFundAccountConfig(DBHelper dbHelper, String fundId, long version, Date date) throws SQLException {
        // Soft-deletes the auto configs and the transfer cycles that reference fundId, stamping
        // them with version + 1 and the given date. Returns the combined count of rows updated.
        int count = 0;
        UpdateBuilder<AutoConfig, String> autoConfigBuilder = dbHelper.getAutoConfigDao().updateBuilder();
        UpdateBuilder<TransferCycle, String> tranCycleBuilder = dbHelper.getTransferCycleDao().updateBuilder();

        // Matches auto configs whose ifunsid is the account and that are not already deleted. Rows
        // that are already deleted keep their old version and time.
        autoConfigBuilder.updateColumnValue("operatortype", 2)
                .updateColumnValue("cwritedate", date)
                .updateColumnValue("iversion", version + 1)
                .where().eq("ifunsid", fundId)
                .ne("operatortype", 2).and(2);
        // or(2) joins the two account tests first, and and(3) then gives "(out = id OR in = id)
        // AND operatortype != 2 AND icycletype != -1". A cycle is caught whichever side the
        // account is on, and cycles of type -1 are excluded.
        tranCycleBuilder.updateColumnValue("operatortype", 2)
                .updateColumnValue("cwritedate", date)
                .updateColumnValue("iversion", version + 1)
                .where().eq("ctransferoutaccountid", fundId)
                .eq("ctransferinaccountid", fundId).or(2)
                .ne("operatortype", 2).ne("icycletype", -1).and(3);

        count += autoConfigBuilder.update();
        count += tranCycleBuilder.update();
        return count;
    }

    /**
     * 删除帐户时还要删除一些和本帐户有关联的数据
     *
     * @param dbHelper 数据库帮助类
     * @param version  数据版本
     * @param account  要删除的帐户信息
     * @return 更新的记录数
     */
    public static int deleteFundAccountExtraData(DBHelper dbHelper, long version, FundAccount account) throws SQLException {
        // Unlike deleteFundAccountConfig, this method expects a version that has already been
        // incremented and writes it unchanged. The account's updateTime must already be set,
        // because it becomes the write date of every row touched here.
        int count = 0;
        // A null updateTime would make the format call below throw. deleteFundAccount sets it just
        // before calling.
        Date date = account.getUpdateTime();

        // The raw SQL statements need the date as text, while the builder updates bind the Date
        // object directly.
        String writeDate = DateUtil.getDetailTimeFormat().format(date);

        Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
        // The query takes every charge on this fund, reduces each ichargeid to its first 36
        // characters, and collects the distinct (ichargetype, cid prefix) pairs of all charges
        // that share one of those prefixes. Type 0, null types and null cids are skipped. Each
        // pair names one linked record to soft-delete below.
        GenericRawResults<String[]> results = userChargeDao.queryRaw("select distinct ichargetype as type, substr(cid, 1, 36) as cid from bk_user_charge where substr(ichargeid, 1, 36) in (select distinct substr(ichargeid, 1, 36) from bk_user_charge where ifunsid = ? and operatortype != 2) and ichargetype is not null and ichargetype != 0 and cid is not null and operatortype != 2 and cuserid=?", account.getFundId(), account.getUserId());

        Iterator<String[]> iterator = results.getResults().iterator();

        while (iterator.hasNext()) {
            String[] res = iterator.next();
            // The type picks the linked table: 2 loans, 7 fixed products, 1 auto configs, 5
            // transfer cycles, 8 expense charges, 3 credit repayments, 12 the loan table handled
            // by the bulk update. Other types fall through and nothing is done for them.
            int type = Integer.valueOf(res[0]);
            String typeId = res[1];
            // The loan is matched by id and must not already be deleted. A loan that is missing or
            // already deleted adds nothing to the count.
            if (type == 2) {
                //先删除借贷
                QueryBuilder<LoanOwed, String> loanOwedQueryBuilder = dbHelper.getLoanOwedDao().queryBuilder();
                LoanOwed loanOwed = loanOwedQueryBuilder.where().eq("loanid", typeId).ne("operatortype", 2).and(2).queryForFirst();
                if (loanOwed != null) {
                    loanOwed.setWriteDate(date);
                    loanOwed.setOperationType(2);
                    loanOwed.setVersion(version);
                    count += dbHelper.getLoanOwedDao().update(loanOwed);

                    //删除相关的提醒
                    Remind remind = loanOwed.getRemind();
                    // The loan's reminder is deleted only if it exists and is not already deleted,
                    // so a reminder shared with something deleted earlier is not written again.
                    if (remind != null && remind.getOperationType() != 2) {
                        remind.setUpdateTime(date);
                        remind.setOperationType(2);
                        remind.setVersion(version);
                        count += dbHelper.getRemindDao().update(remind);
                    }
                }

            } else if (type == 7) {
                // Fixed product: the product is soft-deleted, then its reminder under the same
                // not-yet-deleted rule as for loans.
                QueryBuilder<FixedFinanceProduct, String> queryBuilder = dbHelper.getFixedFinanceProductDao().queryBuilder();
                FixedFinanceProduct product = queryBuilder.where().eq("cproductid", typeId).ne("operatortype", 2).and(2).queryForFirst();
                if (product != null) {
                    product.setUpdateTime(date);
                    product.setVersion(version);
                    product.setOperatorType(2);
                    count += dbHelper.getFixedFinanceProductDao().update(product);

                    //删除相关的提醒
                    Remind remind = product.getRemind();
                    if (remind != null && remind.getOperationType() != 2) {
                        remind.setOperationType(2);
                        remind.setVersion(version);
                        remind.setUpdateTime(date);
                        count += dbHelper.getRemindDao().update(remind);
                    }
                }
            } else if (type == 1) {
                // Auto config: only the config row is written. No reminder is involved.
                QueryBuilder<AutoConfig, String> configQueryBuilder = dbHelper.getAutoConfigDao().queryBuilder();
                AutoConfig config = configQueryBuilder.where().eq("iconfigid", typeId).ne("operatortype", 2).and(2).queryForFirst();
                if (config != null) {
                    config.setUpdateTime(date);
                    config.setVersion(version);
                    config.setOperationType(2);
                    count += dbHelper.getAutoConfigDao().update(config);
                }
            } else if (type == 5) {//转账周期
                // Transfer cycle, matched on icycleid. This covers cycles linked through charges,
                // while deleteFundAccountConfig covers cycles linked through their in or out
                // account.
                QueryBuilder<TransferCycle, String> cycleQueryBuilder = dbHelper.getTransferCycleDao().queryBuilder();
                TransferCycle cycle = cycleQueryBuilder.where().eq("icycleid", typeId).ne("operatortype", 2).and(2).queryForFirst();
                if (cycle != null) {
                    cycle.setUpdateTime(date);
                    cycle.setVersion(version);
                    cycle.setOperationType(2);
                    count += dbHelper.getTransferCycleDao().update(cycle);
                }
            } else if (type == 8) {
                // Expense charge, found by ecid and soft-deleted with the shared date and version.
                QueryBuilder<ExpenseCharge, String> eBuilder = dbHelper.getExpenseChargeDao().queryBuilder();
                ExpenseCharge eCharge = eBuilder.where().eq("ecid", typeId).ne("operatortype", 2).and(2).queryForFirst();
                if (eCharge != null) {
                    eCharge.setWriteDate(date);
                    eCharge.setVersion(version);
                    eCharge.setOperatorType(2);
                    count += dbHelper.getExpenseChargeDao().update(eCharge);
                }
            } else if (type == 3) {
                // Credit repayment. getRepaymentType is compared with equals below, so it must be
                // non-null for every repayment found here.
                QueryBuilder<CreditRepayment, String> cBuilder = dbHelper.getCreditRepaymentDao().queryBuilder();
                CreditRepayment creditRepayment = cBuilder.where().eq("crepaymentid", typeId).ne("operatortype", 2).and(2).queryForFirst();
                if (creditRepayment != null) {
                    creditRepayment.setWriteDate(date);
                    creditRepayment.setVersion(version);
                    creditRepayment.setOperatorType(2);
                    count += dbHelper.getCreditRepaymentDao().update(creditRepayment);
                    // 还款类型为 2 时还要更新关联关系表
                    if (creditRepayment.getRepaymentType().equals("2")) {
                        // Every relation row whose foreignid is the repayment id is stamped,
                        // whatever its current operatortype, because this builder has no
                        // operatortype filter.
                        UpdateBuilder<UserChargeRelation, String> relationUpdateBuilder = dbHelper.getUserChargeRelationDao().updateBuilder();
                        relationUpdateBuilder.updateColumnValue("cwritedate", date)
                                .updateColumnValue("iversion", version)
                                .updateColumnValue("operatortype", 2)
                                .where().eq("foreignid", creditRepayment.getRepaymentId());
                        count += relationUpdateBuilder.update();
                    }
                }
            } else if (type == 12) {
                //删除蚂蚁借呗借款
                UpdateBuilder<AntCashNowLoan, String> antBuilder = dbHelper.getAntCashNowLoanDao().updateBuilder();
                // The update runs as a single UPDATE statement with no load first. The
                // affected-row count is 0 when no undeleted loan has this id.
                antBuilder.updateColumnValue("cwritedate", date)
                        .updateColumnValue("iversion", version)
                        .updateColumnValue("operatortype", 2)
                        .where().eq("cloanid", typeId).ne("operatortype", 2).and(2);
                count += antBuilder.update();
            }
        }
        // Collects the ids of shared books in which this user is a member with an istate other
        // than 0.
        Set<String> memberBookIds = new HashSet<>();

        List<String[]> bookMembers = dbHelper.getShareBooksDao().queryRaw("select cbooksid from bk_share_books_member where istate != 0 and cmemberid = ?", account.getUserId()).getResults();
        for (String[] ids : bookMembers) {
            memberBookIds.add(ids[0]);
        }

        //删除与此资金账户相关的账单，包括共享账本流水
        String sql = "UPDATE bk_user_charge set operatortype = 2, cwritedate = ? , iversion = ? " +
                "WHERE " +
                "(cuserid = ? and operatortype != 2)And (cid in (SELECT cid from bk_user_charge where ifunsid = ?))And ifunsid = ?" +
                "OR (cuserid = ? AND ifunsid = ? AND operatortype != 2)";
        // AND binds tighter than OR, so this matches either undeleted charges of the user on this
        // fund that share a cid with some charge on the fund, or any undeleted charge of the user
        // on this fund. The seven arguments follow the placeholders: date, version, user, fund,
        // fund, user, fund.
        count += dbHelper.getUserChargeDao().executeRaw(sql, writeDate, String.valueOf(version), account.getUserId(), account.getFundId(), account.getFundId(), account.getUserId(), account.getFundId());

        //删除当前帐户中的共享账单
        String sql2 = "update bk_user_charge set operatortype = 2 , cwritedate = ? , iversion = ? where (cid in (select cid from bk_user_charge where ifunsid = ?)) and (cbooksid is null or cbooksid=='0') and ibillid in (3,4,29)";
        // Covers charges in the personal book (cbooksid null or '0') with ibillid 3, 4 or 29 that
        // share a cid with any charge on this fund. No user or operatortype filter is applied, so
        // such rows are stamped even if already deleted.
        count += dbHelper.getUserChargeDao().executeRaw(sql2, writeDate, String.valueOf(version), account.getFundId());

        // This statement comes from a string resource reached through the app-wide context, not
        // through a parameter. Only the version is bound.
        String sql4 = JZApp.getAppContext().getString(R.string.fixChargeMemberNotDeleteProblem);
        count += dbHelper.getUserChargeDao().executeRaw(sql4, String.valueOf(version));

        // Fund bill types belonging to this account and user are soft-deleted last. and(3) joins
        // the fund, user and not-deleted tests.
        UpdateBuilder<FundBillType, String> updateBuilder1 = dbHelper.getFundBillTypeDao().updateBuilder();
        updateBuilder1.updateColumnValue("operatortype", 2);
        updateBuilder1.updateColumnValue("iversion", version);
        updateBuilder1.updateColumnValue("cwritedate", date);
        updateBuilder1.where().eq("cfundid", account.getFundId()).eq("cuserid", account.getUserId()).ne("operatortype", 2).and(3);

        count += updateBuilder1.update();

        return count;
    }

    /**
     * Looks up one child account by id for a user. An empty Optional is emitted when nothing
     * matches, and a SQLException reaches the subscriber through Single.create.
     */
    @Override
    public Single<Optional<FundAccount>> getFundAccountById(Context context, String userId, String fundId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<FundAccount>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<FundAccount>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(ctx);

                QueryBuilder<FundAccount, String> accountQueryBuilder = dbHelper.getFundAccountDao().queryBuilder();
                // isNotNull("cparent") keeps top-level parent rows out of the result even when
                // they have the same fund id.
                accountQueryBuilder.where().eq("cfundid", fundId).isNotNull("cparent").eq("cuserid", userId).and(3);

                e.onSuccess(Optional.ofNullable(accountQueryBuilder.queryForFirst()));
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread and returns the user's raw account rows whose
     * iversion is greater than the given version. These are the rows that changed since that sync.
     */
    @Override
    public List<FundAccount.Raw> getSyncFundAccount(Context context, String userId, long version) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);

        Where<FundAccount.Raw, String> where = dbHelper.<FundAccount.Raw, String>getRawDao(FundAccount.Raw.class).queryBuilder().where();
        //version 为 -1 时固定使用 -100
        long ajustVersion = version == -1 ? -100 : version;

        // For example, version 0 returns rows with iversion 1 and up. Version -1 becomes -100, so
        // a row with iversion -5 is returned then but not for version 0.
        return where.eq("cuserid", userId).gt("iversion", ajustVersion).and(2).query();
    }

    /**
     * Applies account rows received from the server, with the newer write time winning. Returns
     * true when the transaction commits and false after a logged SQLException. The iterator is
     * consumed.
     */
    @Override
    public boolean mergeFundAccount(Context context, final Iterator<FundAccount.Raw> accounts, final long lastSyncSucTime, final long version) {
        DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        dbHelper.getWriteLock().lock();

        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<FundAccount.Raw, String> accountRawDao = dbHelper.getRawDao(FundAccount.Raw.class);


                    // Before merging, every local row changed after the last successful sync gets
                    // version + 1. The builder has no cuserid filter, so this applies to all
                    // users' rows. Doing it before the loop means rows written from the server
                    // below keep their own iversion.
                    UpdateBuilder<FundAccount.Raw, String> indexUpdate = accountRawDao.updateBuilder();
                    indexUpdate.updateColumnValue("iversion", version + 1);
                    indexUpdate.where().gt("iversion", lastSyncSucTime);
                    indexUpdate.update();

                    // The query is compiled once and bound per fund id. Only cwritedate is
                    // selected, because that is the only field compared.
                    JZFastQuery<FundAccount.Raw, String> fastQuery = accountRawDao.fastQuery().selectColumns("cwritedate")
                            .where().eq("cfundid", JZWhere.ARG).build();

                    while (accounts.hasNext()) {
                        FundAccount.Raw accountRaw = accounts.next();

                        FundAccount.Raw rawByDB = fastQuery.bindArgs(accountRaw.fundId)
                                .queryForFirst();

                        // A fund id unknown locally is inserted as received.
                        if (rawByDB == null) {
                            accountRawDao.create(accountRaw);
                            continue;
                        }

                        // The server row replaces the local one only when the local write time is
                        // strictly earlier. For example, local 10:00 against server 10:05 updates,
                        // while equal times keep the local row.
                        if (rawByDB.updateTime.compareTo(accountRaw.updateTime) < 0) {//早于服务器版本直接覆盖
                            accountRawDao.update(accountRaw);
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            log.e("mergeFundAccount failed", e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return false;
    }

    /**
     * Hard-deletes every account row of the user synchronously and returns the number of rows
     * removed. Unlike the other removals, it creates no soft-delete record for sync.
     */
    @Override
    public int dropFundAccountData(Context context, String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);

        DeleteBuilder<FundAccount, String> deleteBuilder = dbHelper.getFundAccountDao().deleteBuilder();
        deleteBuilder.where().eq("cuserid", userId);
        return deleteBuilder.delete();
    }

    /**
     * Emits true when another non-deleted account of the same user already has this name.
     * Logged-out accounts still count.
     */
    @Override
    public Single<Boolean> checkFundAccountNameExists(Context context, FundAccount fa) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Boolean>() {

            @Override
            public void subscribe(SingleEmitter<Boolean> e) {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                try {
                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                    QueryBuilder<FundAccount, String> queryBuilder = fundAccountDao.queryBuilder();
                    // ne on cfundid excludes the account itself, so saving an account under its
                    // current name is not reported as a clash.
                    queryBuilder.where().ne("cfundid", fa.getFundId()).eq("cacctname", fa.getAccountName())
                            .eq("cuserid", fa.getUserId())
                            .ne("operatortype", 2).and(4);
                    if (queryBuilder.queryForFirst() != null) {
                        e.onSuccess(true);
                    } else {
                        e.onSuccess(false);
                    }
                } catch (SQLException e1) {
                    log.e("checkFundAccountNameExists failed", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Saves a new display order for the listed accounts. Each stored row gets the order from the
     * matching element, the modified flag and version + 1.
     */
    @Override
    public Single<Integer> saveOrder(Context context, final List<FundAccount> fundAccounts) {
        Context ctx = context.getApplicationContext();
        // An empty or null list emits 0 right away, without touching the sync service or the
        // database.
        if (fundAccounts == null || fundAccounts.size() == 0) return Single.just(0);
        // The version is looked up for the first account's user only, so every element is stamped
        // with that user's version.
        return mSyncRecordService.getLastVersion(ctx, fundAccounts.get(0).getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) {
                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();

                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    Date date = new Date();
                                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                                    for (FundAccount account : fundAccounts) {
                                        // Accounts no longer in the database are skipped silently.
                                        FundAccount accountInDB = fundAccountDao.queryForId(account.getFundId());
                                        if (accountInDB == null) continue;

                                        accountInDB.setUpdateTime(date);
                                        accountInDB.setOperationType(1);
                                        accountInDB.setVersion(version + 1);
                                        accountInDB.setOrder(account.getOrder());

                                        fundAccountDao.update(accountInDB);
                                    }
                                    // The emitted value is the size of the list, not the number of
                                    // rows written. Five accounts with one missing still emit 5.
                                    return fundAccounts.size();
                                }
                            });
                        } catch (SQLException e) {
                            // The map operator turns this runtime exception into an error signal.
                            // The lock is released by the finally block first.
                            throw new RuntimeException(e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Finds the first non-deleted account of the user under a given parent. Emits an empty
     * Optional when none exists and the SQLException when the query fails.
     */
    @Override
    public Single<Optional<FundAccount>> getFundAccountByParentId(Context context, String userId, String parentId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<FundAccount>>() {
            // The result is held in a field of the anonymous subscriber, so each subscription
            // overwrites the previous value.
            private FundAccount fa;

            @Override
            public void subscribe(SingleEmitter<Optional<FundAccount>> e)  {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                try {
                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                    QueryBuilder<FundAccount, String> queryBuilder = fundAccountDao.queryBuilder();
                    // No ordering is set, so when several accounts share the parent, the row
                    // returned is whichever the database yields first.
                    queryBuilder.where().eq("cparent", parentId).eq("cuserid", userId).ne("operatortype", 2).and(3);
                    fa = queryBuilder.queryForFirst();
                    e.onSuccess(Optional.ofNullable(fa));
                } catch (SQLException e1) {
                    e1.printStackTrace();
                    e.onError(e1);
                }

            }
        });
    }

    /**
     * Hides a loan account by setting idisplay to 0 and the modified flag, rather than deleting
     * it. When deleteData is true it first soft-deletes the account's loans, their reminders and
     * their type-2 charges. Emits the number of rows written, or 0 after a logged failure.
     */
    @Override
    public Single<Integer> deleteLoanOwedAccount(Context context, String userId, FundAccount fundAccount, boolean deleteData) {

        Context ctx = context.getApplicationContext();

        return mSyncRecordService.getLastVersion(ctx, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) {
                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    Date date = new Date();

                                    long ver = version + 1;

                                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                                    Dao<LoanOwed, String> loanOwedDao = dbHelper.getLoanOwedDao();
                                    Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                                    Dao<Remind, String> remindDao = dbHelper.getRemindDao();
                                    int count = 0, loanCount = 0, remindCount = 0, chargeCount = 0;

                                    // All three lists are collected before any write, so the
                                    // charge lookup below still sees every loan of the account.
                                    if (deleteData) {
                                        List<LoanOwed> loanOweds = loanOwedDao.queryBuilder().where().eq("cthefundid", fundAccount.getFundId())
                                                .eq("cuserid", userId).ne("operatortype", 2).and(3).query();

                                        List<Remind> reminds = new ArrayList<>();
                                        for (LoanOwed lo : loanOweds) {
                                            Remind remind = lo.getRemind();
                                            if (remind != null) reminds.add(remind);
                                        }
                                        List<UserCharge> charges = new ArrayList<>();

                                        // Charges are matched by cuserid, type 2 and a cid equal
                                        // to the loan id, one query per loan.
                                        for (LoanOwed lo : loanOweds) {
                                            List<UserCharge> list = userChargeDao.queryBuilder().where()
                                                    .eq("cuserid", userId).eq("ichargetype", 2)
                                                    .eq("cid", lo.getLoanId())
                                                    .ne("operatortype", 2).and(4).query();
                                            if (list.size() > 0) {
                                                charges.addAll(list);
                                            }
                                        }

                                        if (loanOweds.size() > 0) {
                                            for (LoanOwed lo : loanOweds) {
                                                lo.setOperationType(2);
                                                lo.setVersion(ver);
                                                lo.setWriteDate(date);
                                                loanOwedDao.update(lo);
                                                loanCount++;
                                            }
                                        }

                                        // Unlike deleteFundAccountExtraData, reminders are written
                                        // even if already deleted. Each one adds 1 to the count.
                                        if (reminds.size() > 0) {
                                            for (Remind r : reminds) {
                                                r.setOperationType(2);
                                                r.setVersion(ver);
                                                r.setUpdateTime(date);
                                                remindDao.update(r);
                                                remindCount++;
                                            }
                                        }

                                        if (charges.size() > 0) {
                                            for (UserCharge charge : charges) {
                                                charge.setUpdateTime(date);
                                                charge.setOperationType(2);
                                                charge.setVersion(ver);
                                                userChargeDao.update(charge);
                                                chargeCount++;
                                            }
                                        }
                                    }
                                    // The passed object is written back whole, so all of its
                                    // in-memory fields replace the stored row, not only these
                                    // four.
                                    fundAccount.setIsDisplay(0);
                                    fundAccount.setOperationType(1);
                                    fundAccount.setVersion(ver);
                                    fundAccount.setUpdateTime(date);

                                    // The recycle-bin hook runs here, but its return value is not
                                    // added to the count.
                                    RecycleBinServiceImpl.onDeleteFundAccount(dbHelper, fundAccount);

                                    count += loanCount + remindCount + chargeCount + fundAccountDao.update(fundAccount);

                                    return count;
                                }
                            });

                        } catch (SQLException e) {
                            log.e("deleteLoanOwedAccount failed->", e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                        return 0;
                    }
                });
    }

    /**
     * Hides a fixed-income account. Its products and their reminders are soft-deleted, then the
     * product charges, and the account is marked hidden and modified. Emits the number of rows
     * written, or 0 after a logged failure.
     */
    @Override
    public Single<Integer> deleteFixedFINProductAccount(Context context, String userId, FundAccount fundAccount) {

        Context ctx = context.getApplicationContext();

        return mSyncRecordService.getLastVersion(ctx, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) {

                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    Date date = new Date();
                                    long ver = version + 1;

                                    Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                                    Dao<FixedFinanceProduct, String> finProductDao = dbHelper.getFixedFinanceProductDao();
                                    Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                                    Dao<Remind, String> remindDao = dbHelper.getRemindDao();

                                    int count = 0;

                                    List<FixedFinanceProduct> finProducts = finProductDao.queryBuilder().where()
                                            .eq("cthisfundid", fundAccount.getFundId()).eq("cuserid", userId)
                                            .ne("operatortype", 2).and(3).query();

                                    // Each product's reminder is written whenever one exists, even
                                    // if it is already deleted, and adds 1.
                                    for (FixedFinanceProduct product : finProducts) {
                                        product.setOperatorType(2);
                                        product.setVersion(ver);
                                        product.setUpdateTime(date);
                                        count += finProductDao.update(product);

                                        Remind remind = product.getRemind();
                                        if (remind != null) {
                                            remind.setOperationType(2);
                                            remind.setVersion(ver);
                                            remind.setUpdateTime(date);
                                            remindDao.update(remind);
                                            count++;
                                        }
                                    }

                                    // One builder is reused for every product. Calling where()
                                    // again replaces the previous filter, so each pass matches
                                    // only that product's charges.
                                    UpdateBuilder<UserCharge, String> builder = userChargeDao.updateBuilder();
                                    for (FixedFinanceProduct product : finProducts) {
                                        builder.updateColumnValue("iversion", ver)
                                                .updateColumnValue("cwritedate", date)
                                                .updateColumnValue("operatortype", 2)
                                                .where().eq("cuserid", userId)
                                                .eq("ichargetype", 7)
                                                .like("cid", product.getProductId().concat("%"))
                                                .ne("operatortype", 2)
                                                .and(4);

                                        // Charges of type 7 whose cid starts with the product id
                                        // are soft-deleted. For example, product "P1" matches cid
                                        // "P1_3".
                                        count += builder.update();
                                    }

                                    // As in deleteLoanOwedAccount, the whole passed object is
                                    // written. Here the recycle-bin count is added to the total.
                                    fundAccount.setIsDisplay(0);
                                    fundAccount.setOperationType(1);
                                    fundAccount.setVersion(ver);
                                    fundAccount.setUpdateTime(date);
                                    count += fundAccountDao.update(fundAccount);

                                    count += RecycleBinServiceImpl.onDeleteFundAccount(dbHelper, fundAccount);

                                    return count;
                                }
                            });

                        } catch (SQLException e) {
                            log.e("deleteFixedFINProductAccount failed->", e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                        return 0;
                    }
                });

    }

    /**
     * Inserts or updates the passed account with the next version and the current time. Emits the
     * affected-line count reported by createOrUpdate.
     */
    @Override
    public Single<Integer> addModifyFundAccount(Context context, FundAccount fa, boolean isModify) {
        Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, fa.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long ver) {
                        DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();

                        try {

                            fa.setVersion(ver + 1);
                            fa.setUpdateTime(new Date());
                            // isModify selects 1 for an edit and 0 for a new row. The row is
                            // written either way, because createOrUpdate decides between insert
                            // and update from the id.
                            fa.setOperationType(isModify ? 1 : 0);

                            // This is a single statement, so no transaction is opened. A
                            // SQLException becomes a runtime exception that map turns into an
                            // error.
                            return dbHelper.getFundAccountDao().createOrUpdate(fa).getNumLinesChanged();
                        } catch (SQLException e) {
                            throw new RuntimeException(e);

                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Creates the user's default account for one special parent: 10, 11, 17 or 22. Any other
     * parent id writes nothing and emits 0.
     */
    @Override
    public Single<Integer> addDefaultFundAccountData(Context context, String userId, String parent) {
        Context ctx = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(ctx, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long ver) {
                        DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();

                        try {
                            Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                            int count = 0;
                            Date date = new Date();
                            ver++;
                            // Each parent uses a fixed id built from the user id. For example,
                            // user "u1" with parent "11" gets "u1-6", so repeated calls update the
                            // same row instead of adding duplicates.
                            if (parent.equals("10")) {
                                // ver was incremented above, so the new row carries the last
                                // version plus one like the other writers.
                                FundAccount fundAccount = GenerateDefaultUserData.generateFundAccountMoney(userId + "-5", userId, "10", "借出款", "#a883d8", "ft_jiechukuan", "color_ft_jiechukuan", date, ver, "", 0, 1, "#55d696", "#9be2a1");
                                count += fundAccountDao.createOrUpdate(fundAccount).getNumLinesChanged();
                            } else if (parent.equals("11")) {
                                FundAccount fundAccount = GenerateDefaultUserData.generateFundAccountMoney(userId + "-6", userId, "11", "欠款", "#ef6161", "ft_qiankuan", "color_ft_qiankuan", date, ver, "", 0, 1, "#f9b656", "#f7cf70");
                                count += fundAccountDao.createOrUpdate(fundAccount).getNumLinesChanged();
                            } else if (parent.equals("17")) {
                                FundAccount fundAccount = GenerateDefaultUserData.generateFundAccountMoney(userId + "-8", userId, "17", "固定收益理财", "#4ea2ff", "ft_gushou", "color_ft_gushou", date, ver, "", 0, 1, "#4ea2ff", "#84befd");
                                count += fundAccountDao.createOrUpdate(fundAccount).getNumLinesChanged();
                            } else if (parent.equals("22")) {
                                FundAccount fundAccount = GenerateDefaultUserData.generateFundAccountMoney(userId + "-9", userId, "22", "报销", "#4ea2ff", "ft_baoxiao", "color_ft_baoxiao", date, ver, "", 0, 1, "#81b9f0", "#8ddbef");
                                count += fundAccountDao.createOrUpdate(fundAccount).getNumLinesChanged();
                            }

                            return count;

                        } catch (Exception e) {
                            // Any failure, including a null parent, is rethrown unchecked and
                            // emitted as an error once the lock is released.
                            throw new RuntimeException(e);

                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }

                    }
                });
    }

    /**
     * Emits true when the resource query returns at least one row for this account.
     */
    @Override
    public Single<Boolean> checkFundAccountHasData(Context context, String userId, String fundId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(SingleEmitter<Boolean> e) {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                try {
                    String sql = ctx.getString(R.string.checkFundAccountHasData);
                    // The seven arguments must match the placeholders of the resource SQL in this
                    // order: user, fund, user, fund, user, fund, fund.
                    GenericRawResults<String[]> rawResults = dbHelper.getFundAccountDao().queryRaw(sql, userId, fundId, userId, fundId, userId, fundId, fundId);
                    e.onSuccess(rawResults.getResults().size() > 0);
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Moves every charge of fundAccount, the source, onto newAccount, the target, and repoints the
     * loans, transfer cycles, auto configs, expense charges and fixed products those charges
     * reference. Optionally the source is then deleted. Everything runs in one transaction under
     * the write lock and emits the number of rows written. Failures are logged and emitted as
     * errors.
     */
    @Override
    public Single<Integer> mergeFundAccount(final Context context, String userId, final FundAccount fundAccount, final FundAccount newAccount,
                                            final boolean deleteFromAccount) {
        Context ctx = context.getApplicationContext();

        return mSyncRecordService.getLastVersion(ctx, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long version) {
                        final DBHelper dbHelper = DBHelper.getInstance(ctx);
                        dbHelper.getWriteLock().lock();

                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            // One timestamp is used for the whole run. Later
                                            // checks compare stored write dates with it to tell
                                            // rows written by this run from older rows.
                                            Date currentTime = new Date();
                                            int count = 0;
                                            int offsetCount = 0;
                                            long ver = version + 1;
                                            Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                                            Dao<LoanOwed, String> loanOwedDao = dbHelper.getLoanOwedDao();
                                            Dao<ExpenseCharge, String> expenseChargeDao = dbHelper.getExpenseChargeDao();

                                            // Deleted charges of the source are loaded too, so
                                            // they move along and keep their deleted flag.
                                            QueryBuilder<UserCharge, String> queryBuilder = userChargeDao.queryBuilder()
                                                    .orderBy("ibillid", true);
                                            //所有该帐户的流水
                                            queryBuilder.where().eq("ifunsid", fundAccount.getFundId()).eq("cuserid", userId).and(2);
                                            List<UserCharge> charges = queryBuilder.query();

                                            for (UserCharge ucharge : charges) {
                                                //本次合并中已更新过（cwritedate 晚于本次开始时间）的流水不再处理
                                                if ((ucharge.getType() == 2
                                                        || (ucharge.getType() == 5 || ucharge.getType() == 4 || ucharge.getType() == 8)
                                                        && !TextUtils.isEmpty(ucharge.getTypeId()))
                                                        && userChargeDao.queryBuilder().selectColumns("ichargeid").where()
                                                        .eq("ichargeid", ucharge.getChargeId()).gt("cwritedate", currentTime).and(2).countOf() > 0) {
                                                    // && binds tighter than ||, so the test covers every
                                                    // type 2 charge, and types 5, 4 or 8 only with a
                                                    // non-empty type id. For example, with currentTime
                                                    // 1000 ms, a partner already rewritten with 1001 has
                                                    // cwritedate > 1000 and is skipped. The in-memory
                                                    // list was loaded before the loop, so only the
                                                    // database shows the new stamp.
                                                    continue;
                                                }

                                                //转账流水
                                                if (ucharge.getType() == 5 && !TextUtils.isEmpty(ucharge.getTypeId())) {
                                                    // The partners of a transfer are the other charges
                                                    // whose cid is this charge's type id, ordered by
                                                    // ibillid.
                                                    List<UserCharge> otherCharges = userChargeDao.queryBuilder()
                                                            .orderBy("ibillid", true)
                                                            .where().ne("ichargeid", ucharge.getChargeId()).eq("cid", ucharge.getTypeId())
                                                            .and(2).query();
                                                    if (otherCharges.size() != 0) {
                                                        offsetCount++;
                                                        // Each group gets its own time one millisecond later
                                                        // than the last, strictly above currentTime, so the
                                                        // skip test above recognises the group.
                                                        Date newDate = new Date(currentTime.getTime() + offsetCount);

                                                        //另一笔流水已在目标帐户时，合并后转出转入为同一帐户，整组流水都删除
                                                        boolean isSameAccount = otherCharges.get(0).getFundAccount().getFundId().equals(newAccount.getFundId());
                                                        // If the first partner already sits on the target,
                                                        // the transfer would go from the target to itself.
                                                        // The whole group is then deleted instead of moved.
                                                        boolean isDeleted = isSameAccount || ucharge.getOperationType() == 2;

                                                        ucharge.setVersion(ver);
                                                        ucharge.setUpdateTime(newDate);
                                                        ucharge.setOperationType(isDeleted ? 2 : 1);
                                                        ucharge.setFundAccount(newAccount);
                                                        count += userChargeDao.update(ucharge);

                                                        for (UserCharge other : otherCharges) {
                                                            other.setVersion(ver);
                                                            other.setUpdateTime(newDate);
                                                            other.setOperationType(isDeleted ? 2 : 1);
                                                            // A partner is moved only when it was on the source.
                                                            // A partner on a third account stays there.
                                                            if (!isSameAccount && other.getFundAccount().getFundId().equals(fundAccount.getFundId())) {
                                                                other.setFundAccount(newAccount);
                                                            }
                                                            count += userChargeDao.update(other);
                                                        }

                                                        TransferCycle transferCycle = dbHelper.getTransferCycleDao().queryForId(ucharge.getTypeId());

                                                        // Cycles already written in this run carry exactly
                                                        // currentTime, so the < test keeps a cycle from
                                                        // being updated twice.
                                                        if (transferCycle != null && transferCycle.getUpdateTime().getTime() < currentTime.getTime()) {
                                                            // If the in side is the source, it is repointed.
                                                            // Otherwise the out side is repointed without
                                                            // comparing it to the source.
                                                            if (transferCycle.getInAccount().getFundId().equals(fundAccount.getFundId())) {
                                                                transferCycle.setInAccount(newAccount);
                                                            } else {
                                                                transferCycle.setOutAccount(newAccount);
                                                            }
                                                            transferCycle.setUpdateTime(currentTime);
                                                            transferCycle.setOperationType(transferCycle.getOperationType() == 2 ? 2 : 1);
                                                            transferCycle.setVersion(ver);
                                                            count += dbHelper.getTransferCycleDao().update(transferCycle);
                                                        }
                                                    } else {
                                                        log.e("can't find pair charge for transferCharge->" + ucharge);
                                                    }
                                                } else if (ucharge.getType() == 2) {
                                                    // Loan charge ids share a base before their last
                                                    // underscore. For example, "abc_2" has base "abc",
                                                    // and the lookup below finds "abc_1" and "abc_3".
                                                    int idx = ucharge.getChargeId().lastIndexOf('_');

                                                    // An id without '_' is skipped only when the row is
                                                    // already deleted; otherwise the whole id is the base.
                                                    if (idx == -1 && ucharge.getOperationType() == 2) {//已删除的旧数据
                                                        continue;
                                                    }
                                                    // With no underscore the whole id is the base, so
                                                    // the search pattern becomes id + "_%".
                                                    String chargeId = idx == -1 ? ucharge.getChargeId() : ucharge.getChargeId().substring(0, idx);
                                                    List<UserCharge> allCharges = dbHelper.getUserChargeDao()
                                                            .queryBuilder().where().like("ichargeid", chargeId + "_%")
                                                            .ne("ichargeid", ucharge.getChargeId())
                                                            .and(2).query();
                                                    // The loan group shares one offset time above
                                                    // currentTime, which lets the skip test pass over
                                                    // its other members later in the loop.
                                                    offsetCount++;

                                                    //更新同一笔借贷的其他流水
                                                    Date newDate = new Date(currentTime.getTime() + offsetCount);
                                                    ucharge.setVersion(ver);
                                                    ucharge.setUpdateTime(newDate);
                                                    ucharge.setOperationType(ucharge.getOperationType() == 2 ? 2 : 1);
                                                    ucharge.setFundAccount(newAccount);
                                                    count += userChargeDao.update(ucharge);

                                                    for (UserCharge charge : allCharges) {
                                                        // Only group members that were on the source move.
                                                        // The rest keep their account but get the new
                                                        // version and time.
                                                        if (charge.getFundAccount().getFundId().equals(fundAccount.getFundId())) {
                                                            charge.setFundAccount(newAccount);
                                                        }
                                                        charge.setOperationType(charge.getOperationType() == 2 ? 2 : 1);
                                                        charge.setUpdateTime(newDate);
                                                        charge.setVersion(ver);

                                                        count += userChargeDao.update(charge);
                                                    }

                                                    //更新借贷记录
                                                    LoanOwed loanOwed = loanOwedDao.queryForId(ucharge.getTypeId());
                                                    // Loans written in this run get exactly currentTime,
                                                    // so finding that value means another charge of the
                                                    // same loan already handled it.
                                                    if (loanOwed == null) {
                                                        log.e("loanOwed charge but loanOwed not found!->" + ucharge);
                                                    } else if (loanOwed.getWriteDate().getTime() == currentTime.getTime()) {
                                                        //本次合并中已更新过，无需处理
                                                    } else {

                                                        boolean isMerged = false;
                                                        // Each of the loan's two fund references that
                                                        // pointed at the source is repointed. isMerged
                                                        // records whether anything changed.
                                                        if (loanOwed.getTargetFund().getFundId().equals(fundAccount.getFundId())) {
                                                            isMerged = true;
                                                            loanOwed.setTargetFund(newAccount);
                                                            if (loanOwed.getETargetFund().getFundId().equals(fundAccount.getFundId())) {
                                                                loanOwed.setETargetFund(newAccount);
                                                            }
                                                        } else if (loanOwed.getETargetFund().getFundId().equals(fundAccount.getFundId())) {
                                                            isMerged = true;
                                                            loanOwed.setETargetFund(newAccount);
                                                            if (loanOwed.getTargetFund().getFundId().equals(fundAccount.getFundId())) {
                                                                loanOwed.setTargetFund(newAccount);
                                                            }
                                                        }

                                                        // Only a loan that actually changed is written,
                                                        // keeping its deleted flag if it had one.
                                                        if (isMerged) {
                                                            loanOwed.setWriteDate(currentTime);
                                                            loanOwed.setOperationType(loanOwed.getOperationType() == 2 ? 2 : 1);
                                                            loanOwed.setVersion(ver);
                                                            count += loanOwedDao.update(loanOwed);
                                                        }
                                                    }
                                                } else if (ucharge.getType() == 1) {
                                                    // Auto-config charge: it is stamped with currentTime
                                                    // exactly, not an offset, because type 1 is not part
                                                    // of the skip test.
                                                    ucharge.setVersion(ver);
                                                    ucharge.setUpdateTime(currentTime);
                                                    ucharge.setFundAccount(newAccount);
                                                    ucharge.setOperationType(ucharge.getOperationType() == 2 ? 2 : 1);
                                                    count += userChargeDao.update(ucharge);

                                                    // The config is updated once, when its stored time
                                                    // is earlier than currentTime. Its fund is repointed
                                                    // only if it was the source.
                                                    AutoConfig autoConfig = dbHelper.getAutoConfigDao().queryForId(ucharge.getTypeId());
                                                    if (autoConfig != null && autoConfig.getUpdateTime().getTime() < currentTime.getTime()) {
                                                        if (TextUtils.equals(autoConfig.getFundAccount().getFundId(), fundAccount.getFundId())) {
                                                            autoConfig.setFundAccount(newAccount);
                                                        }

                                                        autoConfig.setUpdateTime(currentTime);
                                                        autoConfig.setOperationType(autoConfig.getOperationType() == 2 ? 2 : 1);
                                                        autoConfig.setVersion(ver);
                                                        count += dbHelper.getAutoConfigDao().update(autoConfig);
                                                    }
                                                } else if (ucharge.getType() == 8 && !TextUtils.isEmpty(ucharge.getTypeId())) {
                                                    //更新账单更新时间
                                                    ucharge.setVersion(ver);
                                                    ucharge.setUpdateTime(currentTime);
                                                    ucharge.setOperationType(ucharge.getOperationType() == 2 ? 2 : 1);
                                                    ucharge.setFundAccount(newAccount);
                                                    count += userChargeDao.update(ucharge);

                                                    // Expense charge: the charge has already moved, and
                                                    // only bill 23 (settle fund) or 24 (pay fund)
                                                    // repoints the expense record. Other bill ids skip
                                                    // to the next charge.
                                                    ExpenseCharge expenseCharge = expenseChargeDao.queryForId(ucharge.getTypeId());
                                                    if (expenseCharge != null) {
                                                        if ("23".equals(ucharge.getBillId())) {
                                                            expenseCharge.setSettleFund(newAccount);
                                                        } else if ("24".equals(ucharge.getBillId())) {
                                                            expenseCharge.setPayFund(newAccount);
                                                        } else {
                                                            continue;
                                                        }

                                                        // The expense record takes its deleted flag from the
                                                        // charge: a deleted charge marks it deleted,
                                                        // otherwise modified.
                                                        boolean isMerged = ucharge.getOperationType() == 2;
                                                        expenseCharge.setVersion(ver);
                                                        expenseCharge.setWriteDate(currentTime);
                                                        expenseCharge.setOperatorType(isMerged ? 2 : 1);

                                                        count += expenseChargeDao.update(expenseCharge);
                                                    }
                                                } else if (ucharge.getType() == 7) {
                                                    // Fixed-product charge, moved first and then
                                                    // followed to its product.
                                                    ucharge.setVersion(ver);
                                                    ucharge.setUpdateTime(currentTime);
                                                    ucharge.setOperationType(ucharge.getOperationType() == 2 ? 2 : 1);
                                                    ucharge.setFundAccount(newAccount);
                                                    count += userChargeDao.update(ucharge);

                                                    // The product id is the part of the type id before
                                                    // the first underscore. An underscore at index 0, or
                                                    // no underscore, keeps the whole type id.
                                                    int idx = ucharge.getTypeId().indexOf('_');
                                                    String fixFinProductId = idx > 0 ? ucharge.getTypeId().substring(0, idx) : ucharge.getTypeId();

                                                    // or(2) joins the two fund tests and and(2) adds the
                                                    // product id, giving "cproductid = ? AND
                                                    // (ctargetfundid = source OR cetargetfundid =
                                                    // source)".
                                                    FixedFinanceProduct finProduct = dbHelper.getFixedFinanceProductDao().queryBuilder().where()
                                                            .eq("cproductid", fixFinProductId).eq("ctargetfundid", fundAccount.getFundId())
                                                            .eq("cetargetfundid", fundAccount.getFundId()).or(2).and(2).queryForFirst();

                                                    if (finProduct != null) {
                                                        // If the target fund was the source, it is
                                                        // repointed. Otherwise the query guarantees the
                                                        // other target was, so that one is repointed.
                                                        if (TextUtils.equals(finProduct.getTargetFund().getFundId(), fundAccount.getFundId())) {
                                                            finProduct.setTargetFund(newAccount);
                                                        } else {
                                                            finProduct.setETargetFund(newAccount);
                                                        }

                                                        finProduct.setVersion(ver);
                                                        finProduct.setUpdateTime(currentTime);
                                                        finProduct.setOperatorType(finProduct.getOperatorType() == 2 ? 2 : 1);
                                                        count += dbHelper.getFixedFinanceProductDao().update(finProduct);
                                                    }
                                                } else if (ucharge.getType() == 3) {
                                                    // Credit-repayment charges are left on the source
                                                    // account untouched.
                                                    continue;
                                                } else {
                                                    // Every other type, including type 4, only moves the
                                                    // charge and keeps its deleted flag.
                                                    ucharge.setVersion(ver);
                                                    ucharge.setUpdateTime(currentTime);
                                                    ucharge.setOperationType(ucharge.getOperationType() == 2 ? 2 : 1);
                                                    ucharge.setFundAccount(newAccount);
                                                    count += userChargeDao.update(ucharge);
                                                }
                                            }

                                            if (deleteFromAccount) {
                                                // Credit-type sources are removed through the credit
                                                // service, and only if their credit record exists.
                                                // Other sources go through deleteFundAccount.
                                                // getParent must be non-null here.
                                                if (FundAccount.isCreditTypeAccount(fundAccount.getParent().getFundId())) {
                                                    CreditExtra creditExtra = dbHelper.getCreditDao().queryBuilder().where().eq("cfundid", fundAccount.getFundId()).queryForFirst();
                                                    if (creditExtra != null) {
                                                        // blockingGet runs the credit deletion on this
                                                        // thread, inside the open transaction.
                                                        count += APIServiceManager.getInstance().getCreditService().deleteCredit(ctx, creditExtra).blockingGet();
                                                    }
                                                } else {
                                                    // deleteFundAccount fetches the version again and
                                                    // runs its own transactional work. blockingGet waits
                                                    // for it while the outer transaction and lock are
                                                    // still held.
                                                    count += deleteFundAccount(ctx, fundAccount).blockingGet();
                                                }
                                            }

                                            return count;
                                        }
                                    });
                        } catch (SQLException e) {
                            // The exception is logged and rethrown unchecked, so map emits it as
                            // an error after finally releases the lock.
                            log.e("mergeFundAccount failed ->", e);
                            throw new RuntimeException(e);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Finds another non-deleted charge of the same user with the same amount, bill date, charge
     * type and cid: the other side of a transfer. Returns null when none matches or when the query
     * fails, in which case the stack trace is printed.
     */
    private UserCharge getFundTransferCharge(Dao<UserCharge, String> userChargeDao, UserCharge userCharge) {
        UserCharge originIncomeCharge = null;
        try {
            originIncomeCharge = userChargeDao.queryBuilder().where()
                    .ne("ichargeid", userCharge.getChargeId())
                    .eq("cuserid", userCharge.getUserId())
                    .eq("imoney", userCharge.getMoney())
                    .eq("cbilldate", userCharge.getDate())
                    .eq("ichargetype", userCharge.getType())
                    .eq("cid", userCharge.getTypeId())
                    .ne("operatortype", 2).and(7).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return originIncomeCharge;
    }

    /**
     * Finds a non-deleted charge of the same user with the same amount, bill date and write time
     * whose ibillid is neither 5 nor 6. Returns null when nothing matches or the query fails.
     */
    private UserCharge getLoanOwedTransferCharge(Dao<UserCharge, String> userChargeDao, UserCharge userCharge) {
        UserCharge originIncomeCharge = null;
        try {
            originIncomeCharge = userChargeDao.queryBuilder().where()
                    .ne("ichargeid", userCharge.getChargeId())
                    .eq("cuserid", userCharge.getUserId())
                    .eq("imoney", userCharge.getMoney())
                    .eq("cbilldate", userCharge.getDate())
                    .eq("cwritedate", userCharge.getUpdateTime())
                    .notIn("ibillid", "5", "6")
                    .ne("operatortype", 2).and(7).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return originIncomeCharge;
    }

    /**
     * Finds a non-deleted charge of the same user with the same write time and ibillid 5 or 6.
     * Returns null when nothing matches or the query fails.
     */
    private UserCharge getLOInterestWishCharge(Dao<UserCharge, String> userChargeDao, UserCharge userCharge) {
        UserCharge originIncomeCharge = null;
        try {
            originIncomeCharge = userChargeDao.queryBuilder().where()
                    .eq("cuserid", userCharge.getUserId())
                    .eq("cwritedate", userCharge.getUpdateTime())
                    .in("ibillid", "5", "6")
                    .ne("operatortype", 2).and(4).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return originIncomeCharge;
    }

    /**
     * Moves the given charges to toFundId with the modified flag. The version comes from the last
     * successful sync time plus one. No lock or transaction is used, so each batch commits on its
     * own.
     */
    @Override
    public Single<Integer> mergeFundAccountCharges(final Context context, String userId, String toFundId, Set<String> chargeIds) {
        Context ctx = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                int count = 0;
                // The version source here is getLastSyncSucTimeL, not getLastVersion as in the
                // transactional writers.
                long ver = mSyncRecordService.getLastSyncSucTimeL(ctx, userId);

                Dao<UserCharge, String> userChargeDao = DBHelper.getInstance(ctx).getUserChargeDao();
                UpdateBuilder<UserCharge, String> updateBuilder = userChargeDao.updateBuilder();
                // The SET list is fixed once, so every batch gets the same write time and version.
                updateBuilder.updateColumnValue("iversion", ver + 1)
                        .updateColumnValue("cwritedate", new Date())
                        .updateColumnValue("operatortype", 1)
                        .updateColumnValue("ifunsid", toFundId);

                List<String> tmpIds = new ArrayList<>(10);

                // Ids are sent in batches of ten. For example, 23 ids run as 10 and 10 inside the
                // loop, then the last 3 after it. An empty set emits 0 without any update.
                for (String id : chargeIds) {
                    tmpIds.add(id);
                    if (tmpIds.size() >= 10) {
                        updateBuilder.where().in("ichargeid", tmpIds);
                        count += updateBuilder.update();
                        tmpIds.clear();
                    }
                }

                // This handles the remainder that did not fill a batch of ten.
                if (tmpIds.size() > 0) {
                    updateBuilder.where().in("ichargeid", tmpIds);
                    count += updateBuilder.update();
                }
                emitter.onSuccess(count);
            }
        });

    }

    /**
     * Emits the names of the user's usable accounts in iorder order, leaving out the parents 10,
     * 11, 17, 25 and 22 and any deleted or logged-out account.
     */
    @Override
    public Single<String[]> getVoiceFundNames(Context context, final String userId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<String[]>() {
            @Override
            public void subscribe(SingleEmitter<String[]> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                // Only cacctname is selected, so other fields of these objects stay unset. and(4)
                // joins eq, ne, notIn and ne. The ordering here compares iorder as stored, without
                // the + 0 used elsewhere.
                List<FundAccount> accounts = dbHelper.getFundAccountDao().queryBuilder()
                        .selectColumns("cacctname").orderBy("iorder", true).where()
                        .eq("cuserid", userId).ne("operatortype", 2)
                        .notIn("cparent", "10", "11", "17", "25", "22").ne("clogout", 1).and(4).query();
                // The array is sized from the result, so an empty result emits an empty array.
                String[] names = new String[accounts.size()];
                int i = 0;
                for (FundAccount account : accounts) {
                    names[i++] = account.getAccountName();
                }
                emitter.onSuccess(names);
            }
        });
    }

    /**
     * Resolves an account in three steps: by exact name, then by the default id, then the user's
     * first account by iorder. Each step runs only if the previous one found nothing.
     */
    @Override
    public Single<FundAccount> queryFundByNameOrDefault(Context context, final String userId, final String fundName,
                                                        final String defaultFundId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<FundAccount>() {
            @Override
            public void subscribe(SingleEmitter<FundAccount> emitter) throws Exception {
                FundAccount selFundAccount = null;
                // An empty or null name skips the name lookup. For example, name "" with a default
                // id goes straight to the id lookup.
                if (!TextUtils.isEmpty(fundName)) {
                    selFundAccount = DBHelper.getInstance(ctx).getFundAccountDao().queryBuilder()
                            .orderBy("iorder", true).where().eq("cuserid", userId)
                            .eq("cacctname", fundName).ne("operatortype", 2).and(3).queryForFirst();
                }
                if (selFundAccount == null && !TextUtils.isEmpty(defaultFundId)) {
                    selFundAccount = DBHelper.getInstance(ctx).getFundAccountDao().queryBuilder()
                            .orderBy("iorder", true).where().eq("cfundid", defaultFundId)
                            .eq("cuserid", userId).ne("operatortype", 2).and(3).queryForFirst();
                }
                // This last step ignores name and id and takes the lowest iorder among the user's
                // non-deleted accounts.
                if (selFundAccount == null) {
                    selFundAccount = DBHelper.getInstance(ctx).getFundAccountDao().queryBuilder()
                            .orderBy("iorder", true).where().eq("cuserid", userId).ne("operatortype", 2)
                            .and(2).queryForFirst();
                }
                // When the user has no non-deleted account, the value is null, and RxJava 2 turns
                // a null onSuccess into a NullPointerException error.
                emitter.onSuccess(selFundAccount);
            }
        });
    }

    /**
     * Lists the user's non-deleted accounts outside parents 10, 11, 17, 22 and 29 that have at
     * least one non-deleted charge of that user. Logged-out accounts are included.
     */
    @Override
    public Single<List<FundAccount>> getHasChargeFundAccount(Context context, String userId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAccount>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundAccount>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                QueryBuilder<FundAccount, String> accountBuilder = dbHelper.getFundAccountDao().queryBuilder();

                // Eight clauses are joined by and(8): isNotNull, eq cuserid, five ne on cparent
                // and ne operatortype.
                accountBuilder.where().isNotNull("cparent")
                        .eq("cuserid", userId)
                        .ne("cparent", 10).ne("cparent", 11)
                        .ne("cparent", 17).ne("cparent", 22)
                        .ne("cparent", 29).ne("operatortype", 2).and(8);

                QueryBuilder<UserCharge, String> userChargeBuilder = dbHelper.getUserChargeDao().queryBuilder();
                // The charge side carries its own user and deletion filters. The join applies them
                // to the charges matched against each account.
                userChargeBuilder.distinct().where().eq("cuserid", userId).ne("operatortype", 2).and(2);

                // The inner join on cfundid = ifunsid keeps only accounts with a matching charge.
                accountBuilder.join("cfundid", "ifunsid", userChargeBuilder);
                accountBuilder.orderByRaw(" iorder + 0 asc ").orderBy("cwritedate", false);

                // distinct collapses the duplicate rows produced when an account has several
                // charges.
                emitter.onSuccess(accountBuilder.distinct().query());
            }
        });
    }

    /**
     * Sets the icon and color icon fields of every raw account row whose cacctname equals the
     * given literal, and marks them modified with the next version. Emits the number of rows
     * changed.
     */
    @Override
    public Single<Integer> changeJingdongIconFundAccount(Context context, String userId) {
        Context ctx = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                // The version comes from the last successful sync time of the given user, but the
                // update itself does not filter by cuserid.
                long ver = mSyncRecordService.getLastSyncSucTimeL(ctx, userId);
                DBHelper dbHelper = DBHelper.getInstance(ctx);
                JZDao<FundAccount.Raw, String> rawDao = dbHelper.getRawDao(FundAccount.Raw.class);
                UpdateBuilder<FundAccount.Raw, String> builder = rawDao.updateBuilder();
                // and(1) wraps the single name test. The statement is not run in a transaction or
                // under the write lock.
                builder.updateColumnValue("iversion", ver + 1).updateColumnValue("operatortype", 1)
                        .updateColumnValue("cicoin", "ft_jingdong")
                        .updateColumnValue("coloricon", "color_ft_jingdong").where().eq("cacctname", "京东白条").and(1);
                // The count includes rows that already had these icon values, because the where
                // clause tests only the name.
                int updateCount = builder.update();
                emitter.onSuccess(updateCount);
            }
        });
    }
}
