/*
 * Stores house-loan repayment schedules in the local ORMLite database and keeps them in step with
 * a sync server, including settling and un-settling a whole loan. Every write path takes the
 * DBHelper write lock first and then runs inside one transaction, so concurrent writers cannot
 * interleave and a failure rolls back all rows of the step. Local edits get the version after the
 * latest sync version from SyncRecordService, so a later getSyncHouseLoanRepayment call with the
 * previous sync time picks them up. Reads are wrapped in RxJava Singles that query when
 * subscribed.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import com.lormevio.accounting.apiService.HouseLoanRepaymentService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class HouseLoanRepaymentServiceImpl implements HouseLoanRepaymentService {
    private LogUtil log = new LogUtil();
    /**
     * Supplies the latest sync version that each write path bumps by one before stamping rows.
     */
    private SyncRecordService syncRecordService;

    public HouseLoanRepaymentServiceImpl(SyncRecordService syncRecordService) {
        this.syncRecordService = syncRecordService;
    }

    /**
     * Returns the raw rows of one user whose iversion is strictly greater than lastSyncTime, i.e.
     * the local changes the server has not yet seen; a row stamped exactly lastSyncTime is not
     * included.
     */
    @Override
    public List<HouseLoanRepayment.Raw> getSyncHouseLoanRepayment(Context context, final String userId, final long lastSyncTime) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        JZDao<HouseLoanRepayment.Raw, String> dao = dbHelper.getRawDao(HouseLoanRepayment.Raw.class);
        return dao.queryBuilder().where().gt("iversion", lastSyncTime).and().eq("cuserid", userId).query();
    }


    /**
     * Applies server rows to the local table, keeping whichever copy has the later write date, and
     * returns false instead of throwing when a SQLException escapes the transaction.
     */
    @Override
    public boolean mergeHouseLoanRepayment(Context context, final Iterator<HouseLoanRepayment.Raw> houseLoanRepaymentIterator, final long lastSyncTime, final long newSyncVersion) {


        final DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        // Taken before the transaction starts and released in the finally block, so the lock is
        // freed even when the merge fails.
        dbHelper.getWriteLock().lock();
        try {
            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    JZDao<HouseLoanRepayment.Raw, String> dao = dbHelper.getRawDao(HouseLoanRepayment.Raw.class);
                    UpdateBuilder<HouseLoanRepayment.Raw, String> updateBuilder = dao.updateBuilder();
                    // Local rows changed since the last sync are moved to newSyncVersion + 1,
                    // above the version being merged in, so they still count as unsent on the next
                    // sync.
                    updateBuilder.updateColumnValue("iversion", newSyncVersion + 1);
                    updateBuilder.where().gt("iversion", lastSyncTime);
                    updateBuilder.update();
                    // Built once and rebound for each incoming row; only _id and cwritedate are
                    // loaded because those are all the comparison needs.
                    JZFastQuery<HouseLoanRepayment.Raw, String> houseLoanRepaymentFastQuery = dao.fastQuery()
                            .selectColumns("_id")
                            .selectColumns("cwritedate")
                            .where()
                            .eq("crepaymentid", JZWhere.ARG).build();

                    while (houseLoanRepaymentIterator.hasNext()) {
                        HouseLoanRepayment.Raw houseRepayment = houseLoanRepaymentIterator.next();
                        // Rows are matched on the repayment id (crepamentid on the raw object),
                        // not on the local _id, since the server and device may hold different _id
                        // values for the same repayment.
                        HouseLoanRepayment.Raw orgHouseLoanRepaymentItem = houseLoanRepaymentFastQuery.bindArgs(houseRepayment.crepamentid).queryForFirst();
                        if (orgHouseLoanRepaymentItem == null) {
                            dao.create(houseRepayment);
                        } else {
                            // Last writer wins: the server copy replaces the local one only when
                            // the local write date is strictly earlier, so on equal dates the
                            // local row is kept.
                            if (orgHouseLoanRepaymentItem.writeDate.compareTo(houseRepayment.writeDate) < 0) {
                                // Reusing the local primary key makes update overwrite the
                                // existing row instead of missing it.
                                houseRepayment._id = orgHouseLoanRepaymentItem._id;
                                dao.update(houseRepayment);
                            }
                        }

                    }

                    return true;
                }

            });

        } catch (SQLException e) {
            // Any SQLException, including one raised while iterating, rolls the whole merge back,
            // so no incoming row is half applied.
            log.e("mergeHouseLoan failed", e);
            return false;
        } finally {
            dbHelper.getWriteLock().unlock();
        }
    }

    /**
     * Looks up the latest version first, then saves the list under the write lock; the Single
     * emits how many rows were written.
     */
    @Override
    public Single<Integer> addHouseRepayment(Context context, final List<HouseLoanRepayment> repaymentList, String userId) {
        final Context appContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(appContext, userId)//获取最新版本号
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lastVersion) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(appContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return saveHouseRepaymentMsg(appContext, repaymentList, lastVersion);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Each item gets the same write date, version lastVersion + 1 and operator type 1, and
     * createOrUpdate inserts or overwrites it by key. The result is the sum of lines changed, e.g.
     * three new repayments normally yield 3. An empty list changes nothing and yields 0.
     */
    private Integer saveHouseRepaymentMsg(final Context context, final List<HouseLoanRepayment> repaymentList, final Long lastVersion) throws SQLException {
        final DBHelper dbHelper = DBHelper.getInstance(context);
        return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Date date = new Date();
                int numOfChanged = 0;
                for (HouseLoanRepayment item : repaymentList) {
                    item.setWriteDate(date);
                    item.setIversion(lastVersion + 1);
                    item.setOperatorType(1);
                    Dao.CreateOrUpdateStatus status = dbHelper.getHouseLoanRepaymentDao().createOrUpdate(item);
                    numOfChanged += status.getNumLinesChanged();
                }
                return numOfChanged;
            }
        });
    }

    /**
     * Emits the repayments of one loan with the given payment status, leaving out rows with
     * operator type 2, which the settle-cancel path uses to mark records as deleted.
     */
    @Override
    public Single<List<HouseLoanRepayment>> getHouseRepayment(Context context, final String houseLoanId, final int status) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<HouseLoanRepayment>>() {
            @Override
            public void subscribe(SingleEmitter<List<HouseLoanRepayment>> emitter) {
                try {
                    QueryBuilder<HouseLoanRepayment, String> builder = DBHelper.getInstance(appContext).getHouseLoanRepaymentDao().queryBuilder();
                    // Status 0 sorts by repayment number ascending, any other status sorts
                    // descending; crepaymentid is added next as a secondary ascending order for
                    // equal numbers.
                    builder.orderBy("repaymentnumber", status == 0).where()
                            .eq("houseloanid", houseLoanId)
                            .and()
                            .eq("paymentstatus", status)
                            .and()
                            .ne("operatortype", 2);
                    builder.orderBy("crepaymentid", true);
                    List<HouseLoanRepayment> houseLoanRepaymentList = builder.query();
                    // The query runs only when subscribed; any exception, including a database
                    // error, reaches the subscriber through onError.
                    emitter.onSuccess(houseLoanRepaymentList);
                } catch (Exception e) {
                    emitter.onError(e);
                }

            }
        });
    }

    /**
     * Same as getHouseRepayment but with no status filter, ordered only by repayment id.
     */
    @Override
    public Single<List<HouseLoanRepayment>> getAllHouseRepayment(Context context, final String houseLoanId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<HouseLoanRepayment>>() {
            @Override
            public void subscribe(SingleEmitter<List<HouseLoanRepayment>> emitter) {
                try {
                    QueryBuilder<HouseLoanRepayment, String> builder = DBHelper.getInstance(appContext).getHouseLoanRepaymentDao().queryBuilder();
                    builder.where()
                            .eq("houseloanid", houseLoanId)
                            .and()
                            .ne("operatortype", 2);
                    builder.orderBy("crepaymentid", true);
                    List<HouseLoanRepayment> houseLoanRepaymentList = builder.query();
                    emitter.onSuccess(houseLoanRepaymentList);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Settles a loan for the current user: obtains the latest version, then runs settleHouse under
     * the write lock and emits the number of affected rows.
     */
    @Override
    public Single<Integer> settleHouseLoan(Context context, final FundAccount fundAccount, final String houseLoanId, final double settleMoney, final Date settleDate) {
        final Context appContext = context.getApplicationContext();
        return syncRecordService.getLastVersion(appContext, JZApp.getCurrentUserId())//获取最新版本号
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lastVersion) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(appContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return settleHouse(appContext, fundAccount, houseLoanId, lastVersion, settleMoney, settleDate);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * All three writes share one write date and version lastVersion + 1, so a sync sends the whole
     * settlement together. For example, four unpaid repayments, a nonzero settleMoney and one loan
     * row give 4 + 1 + 1 = 6.
     */
    private Integer settleHouse(Context context, final FundAccount fundAccount, final String houseLoanId, final Long lastVersion, final double settleMoney, final Date settleDate) throws SQLException {
        final DBHelper dbHelper = DBHelper.getInstance(context);
        return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Date writeDate = new Date();
                UpdateBuilder<HouseLoanRepayment, String> repaymentBuilder = dbHelper.getHouseLoanRepaymentDao().updateBuilder();
                // Only unpaid, non-deleted repayments of this loan are flipped to paid and flagged
                // as settled; those already paid keep their state and are not counted.
                repaymentBuilder.updateColumnValue("paymentstatus", 1)
                        .updateColumnValue("issettle", 1)
                        .updateColumnValue("iversion", lastVersion + 1)
                        .updateColumnValue("cwritedate", writeDate)
                        .updateColumnValue("operatortype", 1)
                        .where()
                        .eq("houseloanid", houseLoanId)
                        .and()
                        .eq("paymentstatus", 0)
                        .and()
                        .ne("operatortype", 2);
                int affectedRows = repaymentBuilder.update();
                // A zero amount records no charge; otherwise the charge is stored with the
                // absolute amount, so a negative settleMoney of -500 is saved as 500.
                if (settleMoney != 0) {
                    // The charge key is derived from the fund id, so settling the same fund again
                    // overwrites one charge through createOrUpdate instead of adding a second.
                    UserCharge charge = new UserCharge(fundAccount.getFundId() + "_houseloan");
                    charge.setBillId("33");
                    charge.setOperationType(1);
                    charge.setType(11);
                    charge.setTypeId(fundAccount.getFundId());
                    charge.setVersion(lastVersion + 1);
                    charge.setUserId(fundAccount.getUserId());
                    charge.setDate(settleDate);
                    charge.setFundAccount(fundAccount);
                    charge.setMoney(Math.abs(settleMoney));
                    charge.setUpdateTime(writeDate);
                    charge.setDetailTime(DateUtil.getHourMinuteFormat().format(writeDate));
                    charge.setClientAddDate(writeDate);
                    dbHelper.getUserChargeDao().createOrUpdate(charge);
                    // The charge counts as one affected row whether createOrUpdate inserted or
                    // updated it.
                    affectedRows++;
                }
                // The loan row is matched on cfundid equal to houseLoanId, so the loan id passed
                // in serves as the fund id here.
                UpdateBuilder<HouseLoan, String> houseLoanBuilder = dbHelper.getHouseLoanDao().updateBuilder();
                houseLoanBuilder.updateColumnValue("issettle", 1)
                        .updateColumnValue("iversion", lastVersion + 1)
                        .updateColumnValue("cwritedate", writeDate)
                        .updateColumnValue("operatortype", 1)
                        .where()
                        .eq("cfundid", houseLoanId);

                affectedRows += houseLoanBuilder.update();

                return affectedRows;
            }
        });
    }

    /**
     * Reverses a settlement for the current user: gets the latest version, then runs
     * cancelSettleHouse under the write lock and emits the affected row count.
     */
    @Override
    public Single<Integer> cancelSettleHouseLoan(Context context, final FundAccount fundAccount, final String houseLoanId) {
        final Context appContext = context.getApplicationContext();

        return syncRecordService.getLastVersion(appContext, JZApp.getCurrentUserId())//获取最新版本号
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lastVersion) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(appContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return cancelSettleHouse(appContext, fundAccount, houseLoanId, lastVersion);
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Undoes settleHouse in one transaction with a shared write date and version lastVersion + 1;
     * each step is also limited to the fund account's user.
     */
    private Integer cancelSettleHouse(Context context, final FundAccount fundAccount, final String houseLoanId, final long lastVersion) throws SQLException {
        final DBHelper dbHelper = DBHelper.getInstance(context);
        return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                int affectedRows = 0;
                Date writeDate = new Date();
                UpdateBuilder<HouseLoanRepayment, String> repaymentBuilder = dbHelper.getHouseLoanRepaymentDao().updateBuilder();

                // The issettle filter limits the reset to repayments flagged as settled, which
                // settleHouse sets only on ones that were still unpaid; they return to unpaid.
                repaymentBuilder.updateColumnValue("issettle", 0)
                        .updateColumnValue("paymentstatus", 0)
                        .updateColumnValue("iversion", lastVersion + 1)
                        .updateColumnValue("cwritedate", writeDate)
                        .updateColumnValue("operatortype", 1)
                        .where()
                        .eq("issettle", 1)
                        .and()
                        .eq("houseloanid", houseLoanId)
                        .and()
                        .eq("cuserid", fundAccount.getUserId());
                affectedRows += repaymentBuilder.update();

                //将结清时生成的流水标记为删除
                UpdateBuilder<UserCharge, String> userChargeBuilder = dbHelper.getUserChargeDao().updateBuilder();
                // The charge is not removed; operator type 2 marks it deleted so the change can
                // still be synced, and the read queries in this class skip type 2 rows.
                userChargeBuilder.updateColumnValue("iversion", lastVersion + 1)
                        .updateColumnValue("cwritedate", writeDate)
                        .updateColumnValue("operatortype", 2)
                        .where()
                        .eq("ichargetype", 11)
                        .and()
                        .eq("ibillid", "33")
                        .and()
                        .eq("cid", fundAccount.getFundId())
                        .and()
                        .eq("cuserid", fundAccount.getUserId());

                affectedRows += userChargeBuilder.update();

                UpdateBuilder<HouseLoan, String> updateBuilder = dbHelper.getHouseLoanDao().updateBuilder();
                // Clears the settled flag on the loan itself; the returned total counts all three
                // updates, so 0 means nothing matched.
                updateBuilder.updateColumnValue("issettle", 0)
                        .updateColumnValue("iversion", lastVersion + 1)
                        .updateColumnValue("cwritedate", writeDate)
                        .updateColumnValue("operatortype", 1)
                        .where()
                        .eq("cfundid", houseLoanId)
                        .and()
                        .eq("cuserid", fundAccount.getUserId());
                affectedRows += updateBuilder.update();

                return affectedRows;
            }
        });
    }
}
