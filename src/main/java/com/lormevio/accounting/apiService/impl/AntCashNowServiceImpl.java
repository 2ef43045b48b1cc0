/*
 * Reads and writes ant cash-now credit accounts in the local ORMLite database, along with their
 * linked fund account, reminder, loan and charge rows, and supports syncing them. Each public read
 * or write wraps its work in an RxJava Single that runs the queries only when subscribed. Writes
 * stamp every touched row with one shared version (last sync version + 1) and one write time.
 * Deletion sets operation type 2 instead of removing rows, and reads skip type 2 rows. The sync
 * helpers list rows newer than a version, merge incoming rows by update time under the database
 * write lock, and hard-delete a user's rows.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.AntCashNowService;
import com.lormevio.accounting.data.antLoan.AntLoanSummaryData;
import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class AntCashNowServiceImpl implements AntCashNowService {

    /**
     * Runs the query on subscription and returns the first non-deleted record for the fund id. A
     * missing row becomes an empty Optional rather than null, and a query exception reaches the
     * subscriber through onError.
     */
    @Override
    public Single<Optional<AntCashNow>> getAntCashNowByFundId(final Context context, final String fundId) {
        // Only the application context is captured, so the deferred query does not keep the
        // caller's context alive.
        final Context appContext = context.getApplicationContext();
        return Single.<Optional<AntCashNow>>create(new SingleOnSubscribe<Optional<AntCashNow>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<AntCashNow>> e) throws Exception {
                AntCashNow result = DBHelper.getInstance(appContext).getAntCashNowDao().queryBuilder()
                        .where().eq("cfundid", fundId)
                        .ne("operatortype", 2).and(2).queryForFirst();
                e.onSuccess(Optional.ofNullable(result));
            }
        });
    }

    /**
     * Emits -1 when another live fund account of the same user already has this name. Otherwise it
     * emits the total number of rows changed across reminders, the cash-now record and the fund
     * account. modify picks operation type 1 (edit) or 0 (create) for every row written.
     */
    @Override
    public Single<Integer> addModifyAntCashNow(final Context context, final AntCashNow antCashNow,
                                               final boolean modify) {
        final Context appContext = context.getApplicationContext();
        return Single.<Integer>create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                final DBHelper db = DBHelper.getInstance(appContext);
                // All the reads and writes below run in one transaction, so a failure partway
                // rolls back every table together.
                Integer result = TransactionManager.callInTransaction(db.getConnectionSource(),
                        new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                // Every row written here gets the same version, one above the last
                                // sync version (last 41 gives 42). The sync query's "iversion
                                // greater than" filter then picks them up.
                                long version = APIServiceManager.getInstance().getSyncRecordService()
                                        .getLastVersionL(appContext, antCashNow.getUserId()) + 1;
                                Date writeDate = new Date();
                                FundAccount fundAccount = antCashNow.getFundAccount();
                                Remind remind = antCashNow.getRemind();

                                //判断账户名称是否重复.
                                QueryBuilder<FundAccount, String> qb = db.getFundAccountDao().queryBuilder();
                                // The four clauses are same name, same user, a different fund id,
                                // and not deleted, joined by and(4). Nothing has been written yet
                                // when -1 is returned.
                                qb.where().eq("cacctname", fundAccount.getAccountName())
                                        .eq("cuserid", antCashNow.getUserId())
                                        .ne("cfundid", fundAccount.getFundId())
                                        .ne("operatortype", 2).and(4);
                                if (qb.query().size() > 0) {
                                    return -1;
                                }

                                // This lookup has no operation-type filter, so a previously
                                // deleted record's reminder is still examined.
                                AntCashNow oldAntCashNow = db.getAntCashNowDao().queryBuilder()
                                        .where().eq("cfundid", antCashNow.getFundAccount().getFundId())
                                        .queryForFirst();

                                int result = 0;
                                if (oldAntCashNow != null) {
                                    //判断旧提醒信息是否需要删除.
                                    Remind oldRemind = oldAntCashNow.getRemind();
                                    // The old reminder is soft-deleted only when it is still live
                                    // and the incoming record has no reminder or one with a
                                    // different id. If the id is the same, the createOrUpdate
                                    // below overwrites that row instead.
                                    if (oldRemind != null && oldRemind.getOperationType() != 2 &&
                                            (remind == null || !oldRemind.getRemindId().equals(remind.getRemindId()))) {
                                        oldRemind.setOperationType(2);
                                        oldRemind.setVersion(version);
                                        oldRemind.setUpdateTime(writeDate);
                                        result += db.getRemindDao().update(oldRemind);
                                    }
                                }
                                if (remind != null) {
                                    remind.setUpdateTime(writeDate);
                                    remind.setVersion(version);
                                    remind.setOperationType(modify ? 1 : 0);
                                    // The last reminded date is cleared on every save, so the
                                    // reminder starts again without its previous last-fired date.
                                    remind.setLastRemindDate(null);
                                    CreateOrUpdateStatus status = db.getRemindDao().createOrUpdate(remind);
                                    result += status.getNumLinesChanged();
                                }

                                antCashNow.setUpdateTime(writeDate);
                                antCashNow.setVersion(version);
                                antCashNow.setOperationType(modify ? 1 : 0);
                                // createOrUpdate inserts when the id is absent and updates
                                // otherwise; either way its changed-line count is added to the
                                // total.
                                CreateOrUpdateStatus status = db.getAntCashNowDao().createOrUpdate(antCashNow);
                                result += status.getNumLinesChanged();

                                // An existing fund account keeps its display order. A new one is
                                // placed after the user's highest iorder, so a maximum of 5 gives
                                // 6.
                                FundAccount oldFundAccount = db.getFundAccountDao().queryForId(fundAccount.getFundId());
                                if (oldFundAccount != null) {
                                    fundAccount.setOrder(oldFundAccount.getOrder());
                                } else {
                                    long maxOrder = db.getFundAccountDao()
                                            .queryRawValue("select max(iorder) from bk_fund_info fi where fi.cuserid = ?",
                                                    antCashNow.getUserId());
                                    fundAccount.setOrder((int)(maxOrder + 1));
                                }
                                fundAccount.setOperationType(modify ? 1 : 0);
                                fundAccount.setVersion(version);
                                fundAccount.setUpdateTime(writeDate);
                                result += db.getFundAccountDao().createOrUpdate(fundAccount).getNumLinesChanged();

                                return result;
                            }
                        }
                );
                // Emits the transaction's result, either -1 or the summed row count.
                e.onSuccess(result);
            }
        });
    }

    /**
     * Fetches the last sync version asynchronously, then soft-deletes the record and everything
     * tied to it in one transaction. The result is the summed count of affected rows.
     */
    @Override
    public Single<Integer> deleteAntCashNow(final Context context, final AntCashNow antCashNow) {
        final Context appContext = context.getApplicationContext();
        return APIServiceManager.getInstance().getSyncRecordService()
                .getLastVersion(appContext, antCashNow.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lastVer) throws Exception {
                        final DBHelper db = DBHelper.getInstance(appContext);
                        return TransactionManager.callInTransaction(db.getConnectionSource(), new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                //除本表数据外还需要删除与之关联的账户信息，关联的记录信息.
                                long version = lastVer + 1;
                                Date writeDate = new Date();

                                antCashNow.setUpdateTime(writeDate);
                                antCashNow.setVersion(version);
                                antCashNow.setOperationType(2);
                                // update writes the whole object back, so any other field values
                                // it holds are saved as well.
                                int result = db.getAntCashNowDao().update(antCashNow);

                                FundAccount fundAccount = antCashNow.getFundAccount();
                                fundAccount.setUpdateTime(writeDate);
                                fundAccount.setVersion(version);
                                fundAccount.setOperationType(2);
                                result += db.getFundAccountDao().update(fundAccount);

                                Remind remind = antCashNow.getRemind();
                                if (remind != null) {
                                    //提醒的更新信息.
                                    remind.setUpdateTime(writeDate);
                                    remind.setVersion(version);
                                    remind.setOperationType(2);
                                    result += db.getRemindDao().update(remind);
                                }

                                //更新这笔蚂蚁借呗下的所有流水信息
                                List<String[]> loanIds = db.getAntCashNowLoanDao()
                                        .queryRaw("select cloanid from bk_ant_cash_now_loan where cfundid =? and operatortype != 2", fundAccount.getFundId())
                                        .getResults();
                                List<String> ids = new ArrayList<>(loanIds.size());
                                for (String[] id : loanIds) {
                                    ids.add(id[0]);
                                }

                                UpdateBuilder<UserCharge, String> ub = db.getUserChargeDao().updateBuilder();
                                ub.updateColumnValue("cwritedate", writeDate)
                                        .updateColumnValue("iversion", version)
                                        .updateColumnValue("operatortype", 2);
                                // Only charges of type 12 whose cid matches one of the collected
                                // loan ids and that are not already deleted are marked; and(3)
                                // joins the three clauses.
                                ub.where().eq("ichargetype", 12)
                                        .in("cid", ids)
                                        .ne("operatortype", 2).and(3);
                                result += ub.update();

                                UpdateBuilder<AntCashNowLoan, String> loanUb = db.getAntCashNowLoanDao().updateBuilder();
                                loanUb.updateColumnValue("cwritedate", writeDate)
                                        .updateColumnValue("iversion", version)
                                        .updateColumnValue("operatortype", 2);
                                // Marks every remaining live loan of this fund deleted with the
                                // same version and write time.
                                loanUb.where().eq("cfundid", fundAccount.getFundId())
                                        .ne("operatortype", 2).and(2);
                                result += loanUb.update();

                                // The fund-account deletion handling in RecycleBinServiceImpl runs
                                // inside the same transaction, and its count is added to the
                                // result.
                                result += RecycleBinServiceImpl.onDeleteFundAccount(db, fundAccount);
                                return result;
                            }
                        });
                    }
                });
    }

    /**
     * Builds the summary for one account: loan total and count, current outstanding amount,
     * remaining quota, repayment day and this month's repayments. It errors if the record id is
     * unknown. queryForId does not filter deleted records.
     */
    @Override
    public Single<AntLoanSummaryData> getAntCashNowSummaryData(final Context context, final String antFundId) {
        final Context appContext = context.getApplicationContext();
        return Single.<AntLoanSummaryData>create(new SingleOnSubscribe<AntLoanSummaryData>() {
            @Override
            public void subscribe(SingleEmitter<AntLoanSummaryData> e) throws Exception {
                final DBHelper db = DBHelper.getInstance(appContext);
                AntCashNow antCashNow = db.getAntCashNowDao().queryForId(antFundId);
                if (antCashNow == null) {
                    e.onError(new RuntimeException("ant fund not found!"));
                    return;
                }
                //获取借款信息
                AntLoanSummaryData data = new AntLoanSummaryData(antCashNow);
                // SQLite total() yields 0.0 instead of NULL when there are no rows, and
                // concatenating '' turns it into text. This lets Double.valueOf parse it safely.
                String[] cashInfo = db.getAntCashNowLoanDao().queryBuilder()
                        .selectRaw("total(itotalloan) || ''", "count(cloanid)")
                        .where().eq("cfundid", antFundId)
                        .ne("operatortype", 2)
                        .and(2).queryRawFirst();
                data.setTotalLoaned(Double.valueOf(cashInfo[0]));
                data.setTotalLoanCount(Integer.valueOf(cashInfo[1]));
                //获取当前欠款金额
                //获取借款的所有记录 包括已还的 未还的 乱序了的 总之要遍历一遍
                String sql = appContext.getString(R.string.getAntLoanPayedSql);
                // Each row's second column is read as an amount, and only positive values are
                // added. Rows with 300, -50 and 200 give 500.
                List<String[]> records = db.getAntCashNowDao().queryRaw(sql, antFundId).getResults();
                double currentLoan = 0;
                for (String[] record : records) {
                    double payed = Double.valueOf(record[1]);
                    if (payed > 0) {
                        currentLoan += payed;
                    }
                }
                data.setCurrentLoan(currentLoan);
                //计算剩余可借额度
                data.setLeftCapital(antCashNow.getQuota() - currentLoan);
                //获取每月还款日
                data.setRepayDay(antCashNow.getRepayDate());
                //获取本月还款数
                String monthSql = appContext.getString(R.string.getAntLoanMonthPayed);
                // The current year-month string is bound as the first query argument and the fund
                // id as the second. The first column of the first row is parsed, so the query must
                // return a row.
                String month = DateUtil.getYearMonthFormat().format(new Date());
                String[] monthPayInfo = db.getUserChargeDao().queryRaw(monthSql, month, antFundId)
                        .getFirstResult();
                data.setMonthPayed(Double.valueOf(monthPayInfo[0]));
                e.onSuccess(data);
            }
        });
    }

    /**
     * Computes the remaining limit as quota minus the net borrowed amount. That amount is charges
     * with bill id 4 minus charges with bill ids 37 or 40, for live charge type 12 rows of this
     * fund. For example, a quota of 10000 with 3000 borrowed and 1000 repaid gives 8000.
     */
    @Override
    public Single<Double> getAntCashNowLoanLimit(final Context context, final String antFundId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                AntCashNow antCashNow = DBHelper.getInstance(appContext).getAntCashNowDao().queryBuilder()
                        .where().eq("cfundid", antFundId)
                        .ne("operatortype", 2).and(2).queryForFirst();
                if (antCashNow == null) {
                    e.onError(new RuntimeException("account not found!"));
                    return;
                }
                //获取这个账户借款额 sum(出账 == 借呗名称的uc.imoney)-sum(除了借呗外的所有入账的金额)
                String result = DBHelper.getInstance(appContext).getUserChargeDao().queryBuilder()
                        .selectRaw("(sum(CASE WHEN ibillid = 4 THEN uc.imoney ELSE 0 end) - " +
                                "sum(CASE WHEN ibillid != 4 THEN uc.imoney ELSE 0 end)) || '' lMoney")
                        .setAlias("uc")
                        .where().eq("ichargetype", 12)
                        .eq("ifunsid", antFundId)
                        .ne("operatortype", 2)
                        .in("ibillid", "4", "37", "40")
                        .and(4).queryRawFirst()[0];
                // With no matching charges, sum is NULL and NULL || '' stays NULL.
                // TextUtils.isEmpty treats that null as empty, so the borrowed amount becomes 0
                // and the full quota is returned.
                double current = TextUtils.isEmpty(result) ? 0 : Utility.parseMoney(result);
                e.onSuccess(antCashNow.getQuota() - current);
            }
        });
    }

    /**
     * Same lookup as by fund id, but matches the reminder id. It returns an empty Optional when no
     * live record uses that reminder.
     */
    @Override
    public Single<Optional<AntCashNow>> getAntCashNowByRemindId(final Context context, final String remindId) {
        final Context appContext = context.getApplicationContext();
        return Single.<Optional<AntCashNow>>create(new SingleOnSubscribe<Optional<AntCashNow>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<AntCashNow>> e) throws Exception {
                AntCashNow result = DBHelper.getInstance(appContext).getAntCashNowDao().queryBuilder()
                        .where().eq("cremindid", remindId)
                        .ne("operatortype", 2).and(2).queryForFirst();
                e.onSuccess(Optional.ofNullable(result));
            }
        });
    }

    /**
     * Runs synchronously and returns the user's raw rows with a version above startVersion.
     * Deleted rows are included because there is no operation-type filter, so deletions are synced
     * too.
     */
    @Override
    public List<AntCashNow.Raw> getSyncAntAccounts(Context context, String userId, long startVersion)
            throws SQLException {
        return DBHelper.getInstance(context).getRawDao(AntCashNow.Raw.class)
                .queryBuilder().where().eq("cuserid", userId)
                .gt("iversion", startVersion).and(2).query();
    }

    /**
     * Holds the database write lock for the whole merge and releases it in finally, even on
     * failure. It returns true on success, and an SQLException is rethrown unchecked, so false is
     * never returned.
     */
    @Override
    public boolean mergeAntAccounts(Context context, Iterator<AntCashNow.Raw> antAccounts,
                                    long fromVersion, long newVersion) {
        DBHelper db = DBHelper.getInstance(context);
        db.getWriteLock().lock();
        try {
            JZDao<AntCashNow.Raw, String> antCashNowDao = db.getRawDao(AntCashNow.Raw.class);

            //更新数据库中版本号大于fromVersion的数据，设置新的版本号newVersion + 1
            UpdateBuilder<AntCashNow.Raw, String> ub = antCashNowDao.updateBuilder();
            // Local rows changed after fromVersion are moved to newVersion + 1, which keeps them
            // newer than newVersion. This update has no user filter.
            ub.updateColumnValue("iversion", newVersion + 1);
            ub.where().gt("iversion", fromVersion);
            ub.update();

            // A prepared query that reads only the write time for one fund id; it is rebound for
            // each incoming row.
            JZFastQuery<AntCashNow.Raw, String> fastQuery = antCashNowDao.fastQuery()
                    .selectColumns("cwritedate")
                    .where().eq("cfundid", JZWhere.ARG)
                    .build();

            while (antAccounts.hasNext()) {
                AntCashNow.Raw oldAntAccount = antAccounts.next();
                // The incoming row's fundId is filled from its fundAccount value, which is the
                // value the lookup below matches against cfundid.
                oldAntAccount.fundId = oldAntAccount.fundAccount;
                AntCashNow.Raw newAntAccount = fastQuery.bindArgs(oldAntAccount.fundAccount)
                        .queryForFirst();
                // An unknown fund id is inserted. A known one is overwritten only when the local
                // update time is earlier, so local 10:00 against incoming 10:05 updates, while
                // equal or later local times are kept.
                if (newAntAccount == null) {
                    antCashNowDao.create(oldAntAccount);
                } else if (newAntAccount.updateTime.compareTo(oldAntAccount.updateTime) < 0) {
                    //以更新时间为依据
                    antCashNowDao.update(oldAntAccount);
                }
            }
            return true;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            db.getWriteLock().unlock();
        }
    }

    /**
     * Physically deletes all of the user's cash-now rows, including soft-deleted ones, and returns
     * the number removed. The local named db here is a delete builder.
     */
    @Override
    public int dropAntAccounts(Context context, String userId) throws SQLException {
        DeleteBuilder<AntCashNow, String> db = DBHelper.getInstance(context).getAntCashNowDao().deleteBuilder();
        db.where().eq("cuserid", userId);
        return db.delete();
    }


}
