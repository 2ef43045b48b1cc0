/*
 * Stores, syncs and edits the extra data kept for fund accounts and their reminders in the local
 * ORMLite database. The sync side reads rows newer than a version and merges server rows matched
 * by fund id, letting the later write time win, then recomputes each row's type from its parent
 * account. The edit operations first fetch the last sync version through SyncRecordService, then
 * take the DBHelper write lock and run their writes in one transaction, stamping the rows they
 * edit with that version plus one. deleteCredit marks rows with operatortype 2 instead of removing
 * them, and the read queries here skip that value.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.CreditExtraService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.apiService.UserChargeService;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

public class CreditExtraServiceImpl implements CreditExtraService {

    /**
     * Used to log failed merges and duplicate credit rows for one fund.
     */
    private LogUtil log;
    /**
     * Source of the last sync version that the edit operations add one to.
     */
    private SyncRecordService syncRecordService;
    private UserChargeService userChargeService;


    public CreditExtraServiceImpl(SyncRecordService syncRecordService, UserChargeService userChargeService) {
        log = new LogUtil();
        this.syncRecordService = syncRecordService;
        this.userChargeService = userChargeService;
    }

    /**
     * Returns the user's raw rows whose iversion is strictly greater than the given version;
     * and(2) joins the two conditions. With version 5, a row at 5 is left out and a row at 6 is
     * returned.
     */
    @Override
    public List<CreditExtra.Raw> getSyncCreditExtra(Context context, User user, long version) throws SQLException {
        JZDao<CreditExtra.Raw, String> rawDao = DBHelper.getInstance(context).getRawDao(CreditExtra.Raw.class);
        return rawDao.queryBuilder().where().gt("iversion", version).eq("cuserid", user.getUserId()).and(2).query();
    }

    /**
     * Returns true when the merge commits and false when an SQLException ends it. The write lock
     * is taken before the transaction and released in finally, so it is freed on both paths.
     */
    @Override
    public boolean mergeCreditExtra(Context context, final Iterator<CreditExtra.Raw> serverCredit, final long version, final long serverVersion) {
        final Context appContext = context.getApplicationContext();
        final DBHelper dbHelper = DBHelper.getInstance(appContext);
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<CreditExtra.Raw, String> rawDao = dbHelper.getRawDao(CreditExtra.Raw.class);

                    // Local rows changed since the last sync (iversion above version) are moved to
                    // serverVersion + 1, so getSyncCreditExtra called with serverVersion still
                    // returns them. Example: version 10, serverVersion 14, a local row at 12
                    // becomes 15. This runs before the server rows are written, so those rows keep
                    // their own versions.
                    UpdateBuilder<CreditExtra.Raw, String> updateBuilder = rawDao.updateBuilder();
                    updateBuilder.updateColumnValue("iversion", serverVersion + 1L);
                    updateBuilder.where().gt("iversion", version);
                    updateBuilder.update();

                    // Built once and rebound for each server row; only the id and write time are
                    // selected, which is all the comparison and update below use.
                    JZFastQuery<CreditExtra.Raw, String> localQuery = rawDao.fastQuery()
                            .selectColumns("_id").selectColumns("cwritedate").where()
                            .eq("cfundid", JZWhere.ARG).build();

                    CreditExtra.Raw serverCreditExtra;
                    //先把该同步的消息同步了
                    while ((serverCredit.hasNext())) {
                        serverCreditExtra = serverCredit.next();
                        // Local rows are matched by fund id, not by primary key, and only the
                        // first match is used.
                        CreditExtra.Raw localCreditExtra = localQuery.bindArgs(serverCreditExtra.fundAccount).queryForFirst();
                        // With no local row for this fund, the server row is inserted as received.
                        // Otherwise it replaces the local row only when the local write time is
                        // strictly earlier; an equal or later local time keeps the local row.
                        if (localCreditExtra == null) {
                            //本地没有，直接添加
                            rawDao.create(serverCreditExtra);
                        } else {
                            //本地有，需要判断时间
                            if (localCreditExtra.updateTime.compareTo(serverCreditExtra.updateTime) < 0) {
                                //本地更新时间小于服务器的时间
                                serverCreditExtra._id = localCreditExtra._id;
                                // Takes the local primary key so the update overwrites the matched
                                // local row.
                                rawDao.update(serverCreditExtra);
                            }
                        }
                    }

                    // Runs after every server row is written, so the recomputed types see the
                    // merged data and carry serverVersion + 1. Its own SQLExceptions are caught
                    // inside it and do not make this method return false.
                    setCreditExtraType(appContext, serverVersion + 1L);
                    return true;
                }
            });

        } catch (SQLException e) {
            log.e("mergeCreditExtra failed", e);
            return false;
        } finally {
            dbHelper.getWriteLock().unlock();
        }
    }

    //根据父账户ID设置类型：3为0，16为1，23为2
    private void setCreditExtraType(Context context, long version) {
        // Rewrites the type of each of the current app user's rows from the parent of its fund
        // account, stamping the given version.
        try {
            Dao<CreditExtra, Long> creditDao = DBHelper.getInstance(context).getCreditDao();
            // Uses the user id from JZApp, not a user passed in, and skips rows marked
            // operatortype 2.
            List<CreditExtra> creditExtras = creditDao.queryBuilder().where()
                    .ne("operatortype", 2).eq("cuserid", JZApp.getCurrentUserId())
                    .and(2).query();
            Date now = new Date();
            FundAccount fundAccount;
            Dao<FundAccount, String> fundAccountDao = DBHelper.getInstance(context).getFundAccountDao();
            for (CreditExtra creditExtra : creditExtras) {
                // Rows with no fund account, whose account is missing locally, or whose account
                // has no parent are left untouched.
                if (creditExtra.getFundAccount() != null) {
                    fundAccount = fundAccountDao.queryForId(creditExtra.getFundAccount().getFundId());
                    if (fundAccount != null && fundAccount.getParent() != null) {
                        String fundId = fundAccount.getParent().getFundId();
                        // Parent fund id "3" gives type 0, "16" gives 1 and "23" gives 2; any
                        // other parent leaves the type unchanged, but the row is still re-stamped
                        // and saved below.
                        if ("3".equals(fundId)) {
                            creditExtra.setType(0);
                        } else if ("16".equals(fundId)) {
                            creditExtra.setType(1);
                        } else if ("23".equals(fundId)) {
                            creditExtra.setType(2);
                        }
                        // Each row that reaches here is saved with operation type 1, the current
                        // time and the given version, even when its type did not change, so it
                        // becomes newer than the versions it is compared against in the next sync
                        // query.
                        creditExtra.setOperationType(1);
                        creditExtra.setUpdateTime(now);
                        creditExtra.setVersion(version);
                        creditDao.update(creditExtra);
                    }
                }

            }
        } catch (SQLException e) {
            // Errors are printed and not rethrown, so the caller cannot tell a stopped pass from a
            // finished one.
            e.printStackTrace();
        }

    }

    /**
     * The query runs on each subscription, not when this method is called. It emits the first
     * non-deleted row for the fund, or an empty Optional when none matches, and sends any
     * exception to onError.
     */
    @Override
    public Single<Optional<CreditExtra>> getCreditMsgByFundId(Context context, final String fundId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<CreditExtra>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<CreditExtra>> emitter) throws Exception {
                try {
                    QueryBuilder<CreditExtra, Long> queryBuilder = DBHelper.getInstance(appContext).getCreditDao().queryBuilder();
                    queryBuilder.where().ne("operatortype", 2)
                            .eq("cfundid", fundId)
                            .and(2);
                    List<CreditExtra> creditExtraList = queryBuilder.query();
                    if (creditExtraList != null && creditExtraList.size() > 0) {
                        // More than one match is only logged; the first row returned is still
                        // emitted.
                        if (creditExtraList.size() > 1) {
                            //一个账户只应有一条CreditExtra记录，这里一般不会执行
                            log.e("getCreditMsgByFundId fund more than one CreditExtra msg !!!");
                        }
                        emitter.onSuccess(Optional.ofNullable(creditExtraList.get(0)));
                    } else {
                        emitter.onSuccess(Optional.<CreditExtra>empty());
                    }
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });

    }

    /**
     * 添加或修改账户信息,diffMoney 修改金额时的差额,不为0时添加对应收支记录
     */
    @Override
    public Single<Integer> addOrModifyCredit(Context context, final CreditExtra credit, final BillDateModifyHistory billDateModifyHistory, final double diffMoney) {
        final Context appContext = context.getApplicationContext();
        // The last sync version is fetched first and the save runs in map under the write lock, so
        // new rows get that version plus one. The result is -1 when the account name is taken,
        // otherwise the lines changed; an SQLException is wrapped in a RuntimeException so it
        // reaches the Single's error path.
        return syncRecordService.getLastVersion(appContext, credit.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(Long lastVersion) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    return saveCreditMsg(appContext, credit, billDateModifyHistory, lastVersion, diffMoney);
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * Expects credit to carry its fund account; the credit, its reminder, the account, an optional
     * balance charge and an optional bill date history are all written in one transaction, so a
     * failure in any write undoes the others.
     */
    private int saveCreditMsg(Context context, final CreditExtra credit, final BillDateModifyHistory billDateModifyHistory, final long version, final double diffMoney) throws SQLException {
        final DBHelper dbHelper = DBHelper.getInstance(context);
        return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                FundAccount fundAccount = credit.getFundAccount();
                Remind remind = credit.getRemind();
                //同一用户不能添加相同名称的账户
                QueryBuilder<FundAccount, String> queryBuilder = dbHelper.getFundAccountDao().queryBuilder();
                // The ne on cfundid leaves out the account being edited, so saving an account
                // under its own name passes; and(4) joins all four conditions. On a match the
                // method returns -1 before any write.
                queryBuilder.where().eq("cacctname", fundAccount.getAccountName())
                        .eq("cuserid", credit.getUserId())
                        .ne("cfundid", fundAccount.getFundId())
                        .ne("operatortype", 2)
                        .and(4);
                if (queryBuilder.query().size() > 0) {
                    //存在同名称
                    return -1;
                }

                // Read before the credit is saved so it shows the stored state; it does not filter
                // on operatortype, so a credit row marked 2 for this fund is found too.
                CreditExtra localCredit = dbHelper.getCreditDao().queryBuilder().where().eq("cfundid", credit.getFundAccount().getFundId()).queryForFirst();
                int rows = 0;
                Date now = new Date();

                //检测该账户提醒是否被修改了
                if (localCredit != null) {
                    // An active stored reminder is marked deleted when the new credit has no
                    // reminder or one with a different id; a reminder with the same id is left for
                    // the createOrUpdate below.
                    Remind localRemind = localCredit.getRemind();
                    if (localRemind != null && localRemind.getOperationType() != 2) {
                        //如果用户删除了下面情况需要删除
                        if (remind == null || !localRemind.getRemindId().equals(remind.getRemindId())) {
                            localRemind.setOperationType(2);
                            localRemind.setVersion(version + 1L);
                            localRemind.setUpdateTime(now);
                            rows += dbHelper.getRemindDao().update(localRemind);
                        }
                    }
                }

                //添加提醒消息
                if (remind != null) {
                    //需要添加提醒消息
                    remind.setUpdateTime(now);
                    // The reminder is inserted or updated by its id, and its last remind date is
                    // cleared on each save.
                    remind.setVersion(version + 1L);
                    remind.setOperationType(1);
                    remind.setLastRemindDate(null);
                    rows += dbHelper.getRemindDao().createOrUpdate(remind).getNumLinesChanged();
                }

                //添加账户附加信息
                credit.setUpdateTime(now);
                credit.setVersion(version + 1L);
                credit.setOperationType(1);
                // Inserts or updates the credit by its id; the lines changed are added to the
                // result.
                rows += dbHelper.getCreditDao().createOrUpdate(credit).getNumLinesChanged();

                // An existing account keeps its stored order; a new one is placed after the user's
                // highest iorder, so a maximum of 7 gives 8.
                FundAccount localAccount = dbHelper.getFundAccountDao().queryForId(fundAccount.getFundId());
                if (localAccount != null) {
                    fundAccount.setOrder(localAccount.getOrder());
                } else {
                    fundAccount.setOrder((int) (dbHelper.getFundAccountDao().queryRawValue("select max(iorder) from bk_fund_info fi where fi.cuserid = ?", credit.getUserId()) + 1));
                }
                fundAccount.setOperationType(1);
                fundAccount.setVersion(version + 1L);
                fundAccount.setUpdateTime(now);
                //添加或更新账户
                rows += dbHelper.getFundAccountDao().createOrUpdate(fundAccount).getNumLinesChanged();

                // A nonzero diffMoney is recorded as a charge on the account: zero or above gives
                // bill id "1", below zero "2", and the amount is stored as its absolute value. For
                // example -50 yields bill "2" with money 50, and 0 writes no charge.
                if (diffMoney != 0) {
                    String billId;
                    if (diffMoney >= 0) {
                        billId = "1";
                    } else {
                        billId = "2";
                    }
                    UserCharge userCharge = new UserCharge(UUID.randomUUID().toString());
                    userCharge.setBillId(billId);
                    userCharge.setOperationType(1);
                    userCharge.setVersion(version + 1L);
                    userCharge.setUserId(fundAccount.getUserId());
                    userCharge.setDate(now);
                    userCharge.setFundAccount(fundAccount);
                    userCharge.setMoney(Math.abs(diffMoney));
                    userCharge.setUpdateTime(now);
                    userCharge.setDetailTime(DateUtil.formatDate(now, "HH:mm"));
                    userCharge.setClientAddDate(now);
                    // create returns the rows inserted, which is added to the result.
                    rows += dbHelper.getUserChargeDao().create(userCharge);
                }

                // The history row is saved with operator type 0 and the same version, but its
                // count is not added to the result.
                if (billDateModifyHistory != null) {
                    Dao dao = dbHelper.getBillDateModifyHistoryDao();
                    billDateModifyHistory.setOperatorType(0);
                    billDateModifyHistory.setVersion(version + 1);
                    billDateModifyHistory.setUpdateTime(now);
                    dao.createOrUpdate(billDateModifyHistory);
                }

                return rows;
            }
        });
    }

    /**
     * 删除账户及其提醒消息
     */
    @Override
    public Single<Integer> deleteCredit(Context context, final CreditExtra creditExtra) {
        // A null credit gives a Single of 0 without reading the sync version or touching the
        // database.
        if (creditExtra == null) {
            return Single.just(0);
        }
        final Context appContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(appContext, creditExtra.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long ver) {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            int result = 0;
                            Date now = new Date();

                            // The reminder is taken from the passed object, not reloaded, and
                            // updated with operation type 2.
                            Remind remind = creditExtra.getRemind();
                            if (remind != null) {
                                remind.setOperationType(2);
                                remind.setUpdateTime(now);
                                remind.setVersion(ver + 1L);
                                result += dbHelper.getRemindDao().update(remind);
                            }

                            // The account is reloaded by id so the stored row is the one marked;
                            // the passed credit supplies only its fund id here.
                            FundAccount fundAccount = dbHelper.getFundAccountDao().queryForId(creditExtra.getFundAccount().getFundId());
                            fundAccount.setOperationType(2);
                            fundAccount.setUpdateTime(now);
                            fundAccount.setVersion(ver + 1L);

                            creditExtra.setOperationType(2);
                            creditExtra.setUpdateTime(now);
                            creditExtra.setVersion(ver + 1L);

                            // The account and credit are updated only after both are stamped with
                            // the same time and version.
                            result += dbHelper.getFundAccountDao().update(fundAccount);
                            result += dbHelper.getCreditDao().update(creditExtra);
                            result += FundAccountServiceImpl.deleteFundAccountConfig(dbHelper, fundAccount.getFundId(), ver, now);

                            result += FundAccountServiceImpl.deleteFundAccountExtraData(dbHelper, ver + 1L, fundAccount);

                            //把账户记录到回收站
                            RecycleBinServiceImpl.onDeleteFundAccount(dbHelper, fundAccount);

                            //删除收支记录
                            int tempResult = dbHelper.getUserChargeDao().updateRaw(appContext.getString(com.lormevio.accounting.R.string.deleteFundAccountCharges), String.valueOf(ver + 1L), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(now), fundAccount.getFundId(), fundAccount.getUserId());
                            // The raw SQL comes from a string resource and is given, in order, the
                            // new version, the time as yyyy-MM-dd HH:mm:ss.SSS in the device
                            // locale, the fund id and the user id; the rows it changed are added
                            // to the result.
                            result += tempResult;

                            return result;
                        }
                    });


                } catch (Exception e) {
                    // Any failure thrown out of the transaction is wrapped so map delivers it as
                    // the Single's error; the lock is still released in finally.
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }

    /**
     * 注销账户
     */
    @Override
    public Single<Integer> logoutCredit(Context context, final CreditExtra creditExtra, final double money) {
        // A null credit gives a Single of 0 at once. Unlike deleteCredit, the account stays at
        // operation type 1 and is flagged with isLogout 1 and the logout date, and the credit row
        // is not changed.
        if (creditExtra == null) {
            return Single.just(0);
        }
        final Context appContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(appContext, creditExtra.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long ver) {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            int result = 0;
                            Date now = new Date();
                            Remind remind = creditExtra.getRemind();
                            if (remind != null) {
                                remind.setOperationType(2);
                                remind.setUpdateTime(now);
                                remind.setVersion(ver + 1L);
                                result += dbHelper.getRemindDao().update(remind);
                            }

                            Dao<FundAccount, String> fundAccountDao = dbHelper.getFundAccountDao();
                            FundAccount fundAccount = fundAccountDao.queryForId(creditExtra.getFundAccount().getFundId());
                            fundAccount.setOperationType(1);
                            fundAccount.setIsLogout(1);
                            fundAccount.setLogoutDate(now);
                            fundAccount.setUpdateTime(now);
                            fundAccount.setVersion(ver + 1L);
                            result += fundAccountDao.update(fundAccount);

                            // A nonzero remaining balance is closed out with a charge whose bill
                            // id uses the opposite mapping to saveCreditMsg: positive money gives
                            // "2", negative gives "1", stored as the absolute value. For example
                            // 120 yields bill "2" with money 120.
                            if (money != 0) {
                                String billId;
                                if (money > 0) {
                                    //余额为正，则注销时转出
                                    billId = "2";
                                } else {
                                    billId = "1";
                                }
                                Dao<UserCharge, String> dao = dbHelper.getUserChargeDao();
                                UserCharge userCharge = new UserCharge(UUID.randomUUID().toString(), fundAccount.getUserId(), null, billId, fundAccount.getFundId());
                                userCharge.setMoney(Math.abs(money));
                                userCharge.setVersion(ver + 1L);
                                userCharge.setDate(now);
                                userCharge.setClientAddDate(now);
                                userCharge.setUpdateTime(now);
                                result += dao.create(userCharge);
                            }

                            // The account's config entries are removed with the unincremented
                            // version, and the count is added to the result.
                            result += FundAccountServiceImpl.deleteFundAccountConfig(dbHelper, fundAccount.getFundId(), ver, now);

                            return result;
                        }
                    });


                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }


    /**
     * 恢复已注销的账户
     */
    @Override
    public Single<Integer> recoverCredit(Context context, final CreditExtra creditExtra) {
        // A null credit gives a Single of 0 at once. Only the account is changed: isLogout goes
        // back to 0 and it is re-stamped, while the logout date, reminder and any closing charge
        // stay as they are. The result is the number of account rows updated.
        if (creditExtra == null) {
            return Single.just(0);
        }
        final Context appContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(appContext, creditExtra.getUserId()).map(new Function<Long, Integer>() {
            @Override
            public Integer apply(final Long ver) {
                final DBHelper dbHelper = DBHelper.getInstance(appContext);
                dbHelper.getWriteLock().lock();
                try {
                    return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                        @Override
                        public Integer call() throws Exception {
                            Date now = new Date();
                            FundAccount fundAccount = dbHelper.getFundAccountDao().queryForId(creditExtra.getFundAccount().getFundId());
                            fundAccount.setOperationType(1);
                            fundAccount.setIsLogout(0);
                            fundAccount.setUpdateTime(now);
                            fundAccount.setVersion(ver + 1L);
                            return dbHelper.getFundAccountDao().update(fundAccount);
                        }
                    });


                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    dbHelper.getWriteLock().unlock();
                }
            }
        });
    }


    /**
     * 根据提醒获取账户附加信息
     */
    @Override
    public Single<Optional<CreditExtra>> getCreditByRemind(Context context, final Remind remind) {
        // A null reminder gives an empty Optional at once, without a query.
        if (remind == null) {
            return Single.just(Optional.<CreditExtra>empty());
        }
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<CreditExtra>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<CreditExtra>> emitter) {
                try {
                    QueryBuilder<CreditExtra, Long> queryBuilder = DBHelper.getInstance(appContext).getCreditDao().queryBuilder();
                    queryBuilder.where().eq("cremindid", remind.getRemindId()).ne("operatortype", 2).and(2);
                    // Ordered by cwritedate descending, so when several active credits share the
                    // reminder the most recently written one is emitted.
                    queryBuilder.orderBy("cwritedate", false);
                    CreditExtra creditExtra = queryBuilder.queryForFirst();
                    emitter.onSuccess(Optional.ofNullable(creditExtra));
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });

    }

    /**
     * Removes every credit row of the user from the table regardless of operatortype and without
     * any version stamp. Returns the number of rows deleted, or -1 after printing the error.
     */
    @Override
    public int dropCreditData(Context context, User user) {
        try {
            Dao<CreditExtra, Long> dao = DBHelper.getInstance(context).getCreditDao();
            DeleteBuilder<CreditExtra, Long> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("cuserid", user.getUserId());
            return deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
