/*
 * Keeps local house-loan records consistent with the fund accounts they belong to, their
 * reminders, their repayment schedules and the charges derived from them. Lookups return RxJava
 * Singles that run their query on subscription. Writes first fetch the user's last sync version
 * from the injected SyncRecordService. They then run under DBHelper's write lock inside one
 * database transaction, stamping each touched row with that version plus one and a shared
 * timestamp. Deletion only marks rows with operator type 2, which the lookup queries filter out. A
 * house loan is keyed by its fund account id, which also links its repayment rows through
 * houseloanid.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.HouseLoanService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.sync.HouseLoanHelper;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;

public class HouseLoanServiceImpl implements HouseLoanService {

    /**
     * Supplies the last sync version that every write method adds one to before stamping rows.
     */
    private SyncRecordService syncRecordService;

    private LogUtil log = new LogUtil();

    public HouseLoanServiceImpl(SyncRecordService syncRecordService) {
        this.syncRecordService = syncRecordService;
    }

    /**
     * Returns all raw house-loan rows of the user whose iversion is strictly greater than
     * startSyncTime, so rows at exactly that version are excluded; and(2) joins the two preceding
     * clauses with AND.
     */
    @Override
    public List<HouseLoan.Raw> getSyncHouseLoan(Context context, String userId, long startSyncTime) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        return dbHelper.getRawDao(HouseLoan.Raw.class).queryBuilder().where().gt("iversion", startSyncTime)
                .eq("cuserid", userId).and(2).query();
    }

    /**
     * Returns true only when the whole transaction commits. A SQLException is logged and yields
     * false, and the write lock is released either way.
     */
    @Override
    public boolean mergeHouseLoan(Context context, final Iterator<HouseLoan.Raw> serverHouseLoan, final long startSyncTime,
                                  final long serverTime) {
        DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<HouseLoan.Raw, String> houseLoanDao = dbHelper.getRawDao(HouseLoan.Raw.class);
                    UpdateBuilder<HouseLoan.Raw, String> localUpdate = houseLoanDao.updateBuilder();
                    // Runs before any server row is written. Local rows changed after
                    // startSyncTime move to serverTime + 1, while the server rows created or
                    // updated below keep the iversion they carry.
                    localUpdate.updateColumnValue("iversion", serverTime + 1);
                    localUpdate.where().gt("iversion", startSyncTime);
                    localUpdate.update();

                    // 一个基金账户id对应一条房贷账户信息
                    JZFastQuery<HouseLoan.Raw, String> houseLoanQuery = houseLoanDao.fastQuery()
                            .selectColumns("_id")
                            .selectColumns("cwritedate")
                            .where().eq("cfundid", JZWhere.ARG).build();
                    HouseLoan.Raw localHouseLoan;
                    while (serverHouseLoan.hasNext()) {
                        HouseLoan.Raw loan = serverHouseLoan.next();
                        // The prepared query is reused for each server row, and only the argument
                        // is rebound. Only _id and cwritedate are loaded, which is all the
                        // comparison and the id copy below need.
                        localHouseLoan = houseLoanQuery.bindArgs(loan.fundAccount).queryForFirst();
                        // Ties keep the local row: if both write dates are equal, compareTo
                        // returns 0 and nothing is written. For example, local 10:00 against
                        // server 11:00 makes the server row replace the local one under the local
                        // _id.
                        if (localHouseLoan == null) {
                            // 本地没有该账户的房贷信息，直接插入
                            houseLoanDao.create(loan);
                        } else if (localHouseLoan.writeDate.compareTo(loan.writeDate) < 0) {
                            // 本地有且时间比服务器的旧，则以服务器的为准，替换掉本地的
                            loan._id = localHouseLoan._id;
                            houseLoanDao.update(loan);
                        }
                    }
                    return true;
                }
            });
        } catch (SQLException e) {
            log.e("mergeHouseLoan failed", e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return false;
    }

    /**
     * Emits every house loan of the user that is neither marked with operator type 2 nor flagged
     * as settled (issettle 0), possibly an empty list.
     */
    @Override
    public Single<List<HouseLoan>> getUserStateOkHouseLoan(final Context context, final String userId) {
        // The application context is captured so the deferred query does not hold on to the
        // caller's context.
        final Context newContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<HouseLoan>>() {
            @Override
            public void subscribe(SingleEmitter<List<HouseLoan>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(newContext);
                QueryBuilder<HouseLoan, String> houseLoanQuery = dbHelper.getHouseLoanDao().queryBuilder();
                houseLoanQuery.where().eq("cuserid", userId)
                        .ne("operatortype", 2)
                        .eq("issettle", 0)
                        .and(3);
                List<HouseLoan> houseLoans = houseLoanQuery.query();
                emitter.onSuccess(houseLoans);
            }
        });
    }


    /**
     * Emits the first non-deleted house loan for the fund id, or an empty Optional. A second match
     * is only logged, and which row counts as first is left to the query's natural order.
     */
    @Override
    public Single<Optional<HouseLoan>> getHouseLoanMsgByFundId(final Context context, final String fundid) {
        final Context newContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<HouseLoan>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<HouseLoan>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(newContext);

                QueryBuilder<HouseLoan, String> houseLoanQuery = dbHelper.getHouseLoanDao().queryBuilder();
                houseLoanQuery.where().ne("operatortype", 2)
                        .eq("cfundid", fundid)
                        .and(2);
                List<HouseLoan> houseLoans = houseLoanQuery.query();
                if (houseLoans != null && houseLoans.size() > 0) {
                    if (houseLoans.size() > 1) {
                        log.e("getHouseloanMsgByFundId fund more than one CreditExtra msg !!!");
                    }
                    emitter.onSuccess(Optional.ofNullable(houseLoans.get(0)));
                } else {
                    emitter.onSuccess(Optional.<HouseLoan>empty());
                }
            }
        });
    }


    /**
     * Emits the number of rows changed, or -1 when another live fund account of the same user
     * already has this account name. All writes, including repayments and generated charges, share
     * one transaction and the write lock.
     */
    @Override
    public Single<Integer> addHouseLoan(final Context context, final HouseLoan houseLoan, final double balance,
                                        final List<HouseLoanRepayment> houseRepayments) {
        final Context newContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(newContext, houseLoan.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(newContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int result = saveAddHouseLoanMsg(newContext, houseLoan, version, houseRepayments);
                                    // The -1 comes from the duplicate-name check, which runs
                                    // before any write, so returning it commits an empty
                                    // transaction and the balance is left alone.
                                    if (result == -1) {
                                        return result;
                                    }
                                    // The balance charge is computed after the account row has
                                    // been saved, so getFundAccountMoney sees the account state
                                    // just written in this transaction.
                                    return result + updateBalance(newContext, houseLoan, version, balance);
                                }
                            });
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }


    /**
     * Same flow as addHouseLoan, but saves with isModify true and does not touch repayments or
     * generate charges; the result is again -1 for a name clash, otherwise the changed-row count.
     */
    @Override
    public Single<Integer> modifyHouseLoan(final Context context, final HouseLoan houseLoan, final double balance) {
        final Context newContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(newContext, houseLoan.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(newContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int result = saveModifyHouseLoanMsg(newContext, houseLoan, version, true);
                                    if (result == -1) {
                                        return result;
                                    }
                                    return result + updateBalance(newContext, houseLoan, version, balance);
                                }
                            });
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Runs inside the caller's transaction and lock. The repayment service and the charge
     * generator are waited on with blockingGet, so their counts are added in order: loan rows,
     * then repayments, then generated charges.
     */
    private Integer saveAddHouseLoanMsg(Context context, HouseLoan houseLoan, Long version,
                                        List<HouseLoanRepayment> houseRepayments) throws SQLException {
        int result = saveModifyHouseLoanMsg(context, houseLoan, version, false);
        if (result == -1) {
            //存在同名账户
            return result;
        }
        result += APIServiceManager.getInstance().getHouseLoanRepaymentService()
                .addHouseRepayment(context, houseRepayments, houseLoan.getUserId()).blockingGet();

        result += HouseLoanHelper.checkAndGenerateCharges(context, houseLoan.getUserId());
        return result;
    }

    /**
     * Writes remind, house loan and fund account with one shared Date and version + 1, returning
     * the summed changed-row counts. isModify only decides whether the fund account gets operation
     * type 1 (modify) or 0 (add).
     */
    private Integer saveModifyHouseLoanMsg(Context context, HouseLoan houseLoan, Long version, boolean isModify) throws
            SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        int result = 0;
        FundAccount fundAccount = houseLoan.getFundAccount();
        Remind houseRemind = houseLoan.getRemind();

        //检查是否存在同名账户
        QueryBuilder<FundAccount, String> query = dbHelper.getFundAccountDao().queryBuilder();
        // Looks for a different fund account of the same user with the same name that is not
        // marked deleted; excluding its own fund id lets a modify keep its current name.
        query.where().eq("cacctname", fundAccount.getAccountName())
                .eq("cuserid", houseLoan.getUserId())
                .ne("cfundid", fundAccount.getFundId())
                .ne("operatortype", 2)
                .and(4);
        if (query.query().size() > 0) {
            return -1;
        }

        //查询是否有旧数据，旧提醒被更换时将其删除
        HouseLoan oldHouseLoan = dbHelper.getHouseLoanDao().queryBuilder()
                .where()
                .eq("cfundid", houseLoan.getFundAccount().getFundId())
                .queryForFirst();
        Date sameDate = new Date();
        if (oldHouseLoan != null) {
            Remind oldHouseRemind = oldHouseLoan.getRemind();
            if (oldHouseRemind != null && oldHouseRemind.getOperationType() != 2) {
                // The old reminder is marked deleted only when it is still live and the loan now
                // has no reminder or one with a different id; keeping the same reminder id leaves
                // it to be overwritten below.
                if (houseRemind == null || !oldHouseRemind.getRemindId().equals(houseRemind.getRemindId())) {
                    //需要进行提醒删除
                    oldHouseRemind.setOperationType(2);
                    oldHouseRemind.setVersion(version + 1);
                    oldHouseRemind.setUpdateTime(sameDate);
                    result += dbHelper.getRemindDao().update(oldHouseRemind);
                }
            }

        }

        if (houseRemind != null) {
            houseRemind.setUpdateTime(sameDate);
            houseRemind.setVersion(version + 1);
            houseRemind.setOperationType(1);
            // Clearing the last remind date makes the saved reminder start with no recorded last
            // reminder, whether it is new or reused.
            houseRemind.setLastRemindDate(null);
            result += dbHelper.getRemindDao().createOrUpdate(houseRemind).getNumLinesChanged();
        }

        houseLoan.setWriteDate(sameDate);
        houseLoan.setIversion(version + 1);
        houseLoan.setOperatorType(1);
        result += dbHelper.getHouseLoanDao().createOrUpdate(houseLoan).getNumLinesChanged();

        // An existing account keeps its display order. A new one gets the user's current maximum
        // iorder plus one, so existing orders 1, 2, 5 give the new account 6.
        FundAccount localFundAccount = dbHelper.getFundAccountDao().queryForId(fundAccount.getFundId());
        if (localFundAccount != null) {
            fundAccount.setOrder(localFundAccount.getOrder());
        } else {
            long order = dbHelper.getFundAccountDao().queryRawValue("select max(iorder) from bk_fund_info fi where fi.cuserid = ?",
                    houseLoan.getUserId()) + 1;
            fundAccount.setOrder((int) order);
        }
        fundAccount.setOperationType(isModify ? 1 : 0);
        fundAccount.setVersion(version + 1);
        fundAccount.setUpdateTime(sameDate);
        result += dbHelper.getFundAccountDao().createOrUpdate(fundAccount).getNumLinesChanged();
        return result;
    }

    /**
     * Turns a change of the entered balance into a single charge. For a target of 1000 against a
     * stored balance of 1200, money is -200, so billId "2" is used and 200 is recorded. Only an
     * exact difference of 0 writes nothing and returns 0.
     */
    private int updateBalance(Context context, HouseLoan houseLoan, Long version, double balance) throws SQLException {
        //生成余额变动流水
        double oldBalance = APIServiceManager.getInstance().getStatisticsService()
                .getFundAccountMoney(context, houseLoan.getUserId(), houseLoan.getFundAccount().getFundId()).blockingGet();

        double money = balance - oldBalance;
        if (money == 0) {
            return 0;
        }
        FundAccount fundAccount = houseLoan.getFundAccount();
        Date date = new Date();
        // A difference of exactly 0 never reaches here, so ">=" here only separates positive from
        // negative amounts.
        String billId = money >= 0 ? "1" : "2";
        UserCharge charge = new UserCharge(UUID.randomUUID().toString());
        charge.setBillId(billId);
        charge.setOperationType(1);
        charge.setVersion(version + 1);
        charge.setUserId(fundAccount.getUserId());
        charge.setDate(date);
        charge.setFundAccount(fundAccount);
        charge.setMoney(Math.abs(money));
        charge.setUpdateTime(date);
        // The charge's date, update time and client add date all use this one Date, and its detail
        // time is that Date formatted as hours and minutes.
        charge.setDetailTime(DateUtil.formatDate(date, "HH:mm"));
        charge.setClientAddDate(date);
        return DBHelper.getInstance(context).getUserChargeDao().create(charge);
    }

    /**
     * Soft-deletes the loan, its reminder, fund account, repayments, configuration and the
     * account's charges in one transaction. A null loan emits 0 without touching the database, and
     * any failure is wrapped in a RuntimeException so the Single errors.
     */
    @Override
    public Single<Integer> deleteHouseLoan(Context context, final HouseLoan houseLoan) {
        if (houseLoan == null) {
            return Single.just(0);
        }
        final Context newContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(newContext, houseLoan.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) {
                        final DBHelper dbHelper = DBHelper.getInstance(newContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    Date nowDate = new Date();
                                    int result = 0;
                                    // The reminder is taken from the passed loan object, not
                                    // re-read, so it is updated with whatever fields the caller's
                                    // copy holds.
                                    Remind remind = houseLoan.getRemind();

                                    //如果有提醒的给删除掉
                                    if (remind != null) {
                                        remind.setOperationType(2);
                                        remind.setUpdateTime(nowDate);
                                        remind.setVersion(version + 1);
                                        result += dbHelper.getRemindDao().update(remind);
                                    }
                                    //删除fundAccount,houseLoan及其配置
                                    FundAccount fundAccount = dbHelper.getFundAccountDao().queryForId(houseLoan.getFundAccount().getFundId());
                                    fundAccount.setOperationType(2);
                                    fundAccount.setUpdateTime(nowDate);
                                    fundAccount.setVersion(version + 1);
                                    houseLoan.setOperatorType(2);
                                    houseLoan.setWriteDate(nowDate);
                                    houseLoan.setIversion(version + 1);

                                    //将该房贷的还款记录全部标记为删除
                                    Dao<HouseLoanRepayment, String> houseLoanRepaymentDao = dbHelper.getHouseLoanRepaymentDao();
                                    UpdateBuilder<HouseLoanRepayment, String> updateBuilder = houseLoanRepaymentDao.updateBuilder();
                                    updateBuilder.updateColumnValue("operatortype", 2)
                                            .updateColumnValue("cwritedate", nowDate)
                                            .updateColumnValue("iversion", version + 1)
                                            .where().eq("houseloanid", houseLoan.getFundAccount().getFundId());
                                    result += updateBuilder.update();


                                    result += dbHelper.getFundAccountDao().update(fundAccount);
                                    result += dbHelper.getHouseLoanDao().update(houseLoan);
                                    // The config helper is given the raw version while the
                                    // extra-data helper receives version + 1; each applies its own
                                    // convention.
                                    result += FundAccountServiceImpl.deleteFundAccountConfig(dbHelper, fundAccount.getFundId(), version, nowDate);
                                    result += FundAccountServiceImpl.deleteFundAccountExtraData(dbHelper, version + 1, fundAccount);
                                    // Called after the fund account row has been updated with
                                    // operator type 2 and the new version.
                                    RecycleBinServiceImpl.onDeleteFundAccount(dbHelper, fundAccount);

                                    //处理该账户下的流水
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                                    String dateStr = format.format(nowDate);
                                    String noteFormat = newContext.getString(R.string.deleteFundAccountCharges);

                                    String version2 = String.valueOf(version + 1);
                                    // The SQL text of this update is the string resource. It is
                                    // filled in order with the new version, the formatted
                                    // timestamp, the fund id and the user id.
                                    result += dbHelper.getUserChargeDao().updateRaw(noteFormat, version2, dateStr,
                                            fundAccount.getFundId(), fundAccount.getUserId());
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
     * Closes the fund account instead of deleting it. The reminder is marked deleted, the account
     * is flagged logged out with a logout date, and a nonzero remaining money is booked as one
     * charge. A null loan emits 0.
     */
    @Override
    public Single<Integer> logoutHouseLoan(Context context, final HouseLoan houseLoan, final double money) {
        if (houseLoan == null) {
            return Single.just(0);
        }
        final Context newContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(newContext, houseLoan.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) {
                        final DBHelper dbHelper = DBHelper.getInstance(newContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    Date nowDate = new Date();
                                    int result = 0;
                                    Remind remind = houseLoan.getRemind();

                                    //如果有提醒的给删除掉
                                    if (remind != null) {
                                        remind.setOperationType(2);
                                        remind.setUpdateTime(nowDate);
                                        remind.setVersion(version + 1);
                                        result += dbHelper.getRemindDao().update(remind);
                                    }

                                    FundAccount fundAccount = dbHelper.getFundAccountDao().queryForId(houseLoan.getFundAccount().getFundId());
                                    // The account stays live with operation type 1 and only the
                                    // logout flag changes, so recoverHouseLoan can undo it by
                                    // clearing the flag.
                                    fundAccount.setOperationType(1);

                                    fundAccount.setIsLogout(1);
                                    fundAccount.setLogoutDate(nowDate);
                                    fundAccount.setUpdateTime(nowDate);
                                    fundAccount.setVersion(version + 1);
                                    result += dbHelper.getFundAccountDao().update(fundAccount);

                                    //金额不为0才生成相应的收支
                                    if (money != 0) {
                                        // The sign maps opposite to updateBalance: money 500 gives
                                        // type "2" with amount 500, and money -500 gives type "1"
                                        // with amount 500.
                                        String type = money > 0 ? "2" : "1";
                                        Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                                        UserCharge charge = new UserCharge(UUID
                                                .randomUUID()
                                                .toString(), fundAccount
                                                .getUserId(), null, type, fundAccount
                                                .getFundId());
                                        charge.setMoney(Math.abs(money));
                                        charge.setVersion(version + 1);
                                        charge.setDate(nowDate);
                                        charge.setClientAddDate(nowDate);
                                        charge.setUpdateTime(nowDate);
                                        result += userChargeDao.create(charge);
                                    }

                                    result += FundAccountServiceImpl.deleteFundAccountConfig(dbHelper, fundAccount.getFundId(), version, nowDate);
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
     * Reverses a logout by clearing the fund account's logout flag and bumping its version. The
     * reminder and configuration removed at logout are not restored, and the logout date is left
     * as it was.
     */
    @Override
    public Single<Integer> recoverHouseLoan(Context context, final HouseLoan houseLoan) {
        if (houseLoan == null) {
            return Single.just(0);
        }
        final Context newContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(newContext, houseLoan.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) {
                        final DBHelper dbHelper = DBHelper.getInstance(newContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    Date nowDate = new Date();
                                    FundAccount fundAccount = dbHelper.getFundAccountDao().queryForId(houseLoan.getFundAccount().getFundId());
                                    fundAccount.setOperationType(1);
                                    fundAccount.setIsLogout(0);
                                    fundAccount.setUpdateTime(nowDate);
                                    fundAccount.setVersion(version + 1);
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
     * Emits the most recently written non-deleted house loan that uses the reminder's id, or an
     * empty Optional. A null remind fails inside subscribe, which Single.create turns into an
     * error.
     */
    @Override
    public Single<Optional<HouseLoan>> getHosueLoanByRemind(final Context context, final Remind remind) {
        final Context newContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<HouseLoan>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<HouseLoan>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(newContext);
                QueryBuilder<HouseLoan, String> queryBuilder = dbHelper.getHouseLoanDao()
                        .queryBuilder();

                HouseLoan houseLoan = queryBuilder.orderBy("cwritedate", false)
                        .where()
                        .eq("remindid", remind.getRemindId())
                        .ne("operatortype", 2)
                        .and(2)
                        .queryForFirst();
                emitter.onSuccess(Optional.ofNullable(houseLoan));
            }
        });
    }

    /**
     * Books every repayment that is due by the most recent repayment day and still unpaid. It
     * emits the changed-row count, or 0 when the loan is deleted, settled or has nothing due.
     */
    @Override
    public Single<Integer> checkAndGenerateHouseLoanCharge(final Context context, final HouseLoan houseLoan) {
        final Context newContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                if (houseLoan.getOperatorType() == 2 || houseLoan.getIsSettle() == 1) {
                    //该房贷已经被删除掉了或者还清
                    emitter.onSuccess(0);
                    return ;
                }
                DBHelper dbHelper = DBHelper.getInstance(newContext);
                //1.查找该房贷最晚应该还款的时间
                Calendar dueCalendar = DateUtil.getDayZeroTimeCal();
                int day = dueCalendar.get(Calendar.DAY_OF_MONTH);
                if (day < houseLoan.getRepaymentdate()) {
                    dueCalendar.add(Calendar.MONTH, -1);
                }
                dueCalendar.set(Calendar.DAY_OF_MONTH, houseLoan.getRepaymentdate());
                String dueDateStr = DateUtil.getDayFormat().format(dueCalendar.getTime());

                // Comparing repaymentdate with le relies on the stored dates using the same day
                // format as dueDateStr, so string order matches date order. Sorting by repayment
                // number ascending makes the last element the highest-numbered repayment due.
                List<HouseLoanRepayment> houseLoanRepayments = dbHelper.getHouseLoanRepaymentDao().queryBuilder()
                        .orderBy("repaymentnumber", true)
                        .where()
                        .le("repaymentdate", dueDateStr)
                        .eq("issettle", 0)
                        .eq("houseloanid", houseLoan.getFundAccount().getFundId())
                        .eq("paymentstatus", 0)
                        .ne("operatortype", 2)
                        .and(5).query();

                if (houseLoanRepayments.size() == 0) {
                    emitter.onSuccess(0);
                    return ;
                }
                // Only the writes run in a transaction; unlike the other write methods, this path
                // does not take DBHelper's write lock.
                Integer result = TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        return createRepaymentCharges(houseLoanRepayments, houseLoan, newContext, dbHelper);
                    }
                });
                emitter.onSuccess(result);
            }
        });
    }

    /**
     * 创建房贷还款流水
     * @param houseLoanRepayments 待还房贷列表
     * @param houseLoan 房贷账户
     * @param context context
     * @return 变更的记录总数
     * @throws Exception
     */
    private int createRepaymentCharges(List<HouseLoanRepayment> houseLoanRepayments,HouseLoan houseLoan,Context context,
                                       DBHelper dbHelper) throws Exception{
        // One version number, the last version plus one, is shared by every repayment and charge
        // written in this call.
        long version = APIServiceManager.getInstance()
                .getSyncRecordService().getLastVersionL(context, houseLoan.getUserId()) + 1;
        Date now = new Date();
        int result = 0;
        Dao<HouseLoanRepayment,String> houseLoanRepaymentDao = dbHelper.getHouseLoanRepaymentDao();
        Dao<UserCharge,String> userChargeDao = dbHelper.getUserChargeDao();
        for (HouseLoanRepayment repayment:houseLoanRepayments){
            repayment.setPaymentstatus(1);
            repayment.setOperatorType(1);
            repayment.setWriteDate(now);
            repayment.setIversion(version);
            result += houseLoanRepaymentDao.update(repayment);

            //生成流水
            UserCharge userCharge = new UserCharge(repayment.getCrepamentid());
            userCharge.setType(11);
            userCharge.setTypeId(houseLoan.getFundAccount().getFundId());
            userCharge.setMoney(repayment.getPaymentmoney());
            userCharge.setBillId("32");
            // The charge is dated on the scheduled repayment day parsed from its stored string,
            // while the detail time is the current hour and minute.
            userCharge.setDate(DateUtil.getDayFormat().parse(repayment.getRepaymentdate()));
            userCharge.setFundAccount(houseLoan.getFundAccount());
            userCharge.setUserId(houseLoan.getUserId());
            userCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
            userCharge.setClientAddDate(now);
            userCharge.setUpdateTime(now);
            userCharge.setVersion(version);
            userCharge.setOperationType(1);
            result += userChargeDao.createOrUpdate(userCharge)
                    .getNumLinesChanged();
        }

        //判断该次还款是否是最后一次还款
        if (houseLoanRepayments.get(houseLoanRepayments.size() - 1).getRepaymentnumber()
                == houseLoan.getLoannumber()) {
            //是的话，该房贷已经全部还完
            UpdateBuilder<HouseLoan, String> updateBuilder = dbHelper.getHouseLoanDao().updateBuilder();
            updateBuilder.updateColumnValue("issettle", 1)
                    .updateColumnValue("iversion",version)
                    .updateColumnValue("cwritedate",now)
                    .updateColumnValue("operatortype",1)
                    .where()
                    .eq("cfundid", houseLoan.getFundAccount().getFundId());
            result += updateBuilder.update();
        }

        return  result;
    }
}
