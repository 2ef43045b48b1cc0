/*
 * Keeps loans, their reminders and images, and the user charges that record a loan's money moves
 * consistent in the local ORMLite database, and merges loan rows during sync. Each write method
 * that returns a Single first asks SyncRecordService for the user's last sync version. In the map
 * step it takes the DBHelper write lock, does its work in one transaction, and stamps every row it
 * writes with that version plus one and a shared current date. A loan's money moves are stored as
 * charges of charge type 2 whose cid is the loan id. They are created in pairs that share a random
 * UUID prefix: one charge on the loan's own fund and one on another fund. Only dropLoanOwedData
 * removes rows; elsewhere deletion sets operation type 2, which most queries here filter out.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.LoanOwedService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.data.LoanOwedData;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Implements LoanOwedService over the DBHelper DAOs. Between calls it keeps no state other than
 * the logger and the injected sync service. Writes from its Single-returning methods are
 * serialized through DBHelper's shared write lock.
 */
public class LoanOwedServiceImpl implements LoanOwedService {

    /**
     * Logger for caught SQL failures. Several write methods log a failure here and then let their
     * Single emit 0 rather than an error, so this log is the only trace of the failure.
     */
    private LogUtil log = new LogUtil();
    /**
     * Source of the user's last sync version. Every Single-returning write starts from it, so each
     * row it writes gets a version one above that value.
     */
    private SyncRecordService mSyncRecordService;

    /**
     * The sync service is needed by every Single-returning write method. A null here only fails
     * when the first such write calls getLastVersion on it.
     */
    public LoanOwedServiceImpl(SyncRecordService syncRecordService) {
        this.mSyncRecordService = syncRecordService;
    }

    /**
     * Creates a new loan, its two opening charges, any supplied images and an optional reminder in
     * one transaction. The Single emits the sum of the create counts for the loan, charges and
     * reminder. It emits 0 when a SQLException is caught and logged instead of passed on. Example:
     * a loan with a reminder gives 1 + 1 + 1 + 1 = 4, with or without images.
     */
    @Override
    public Single<Integer> addLoanOwed(Context context,
                                       final LoanOwed loanOwed,
                                       final List<UserImages> mUis) {
        // The callbacks below run only after getLastVersion emits. They capture the application
        // context, not the caller's context.
        final Context appContext = context.getApplicationContext();
        // Nothing is written until getLastVersion emits. Its value is the base for every version
        // stamped below.
        return mSyncRecordService.getLastVersion(appContext, loanOwed.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {

                        // Starts at 0 and stays 0 if the transaction throws a SQLException, which
                        // is how a failure reaches the caller.
                        int effectRowCount = 0;
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        // The write lock is held for the whole transaction and released in
                        // finally. Other writes here that take the same lock therefore cannot
                        // interleave with this one.
                        mDbHelper.getWriteLock().lock();
                        try {

                            // callInTransaction commits only when the callable returns normally.
                            // An exception inside rolls back all the creates below, so the loan,
                            // its charges and its images are stored together or not at all.
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            int result = 0;
                                            Remind remind;
                                            Date now = new Date();
                                            // Every row written in this call shares this version.
                                            // Example: a last version of 41 gives 42.
                                            long version = lastVersion + 1;
                                            loanOwed.setWriteDate(now);
                                            loanOwed.setVersion(version);
                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<Remind, String> remindDao = mDbHelper.getRemindDao();
                                            Dao<UserCharge, String> chargeDao = mDbHelper.getUserChargeDao();
                                            Dao<UserImages, String> uiDao = mDbHelper.getUserImagesDao();
                                            // One random UUID, 36 characters long, is the prefix
                                            // of both charge ids, followed by an underscore and
                                            // the bill id, e.g. <uuid>_4 and <uuid>_3.
                                            // deleteChangeCharge and restoreLoanOwed match charges
                                            // on this 36-character prefix.
                                            String chargeUUID = UUID.randomUUID().toString();
                                            UserCharge targetUC;
                                            UserCharge thisUC;

                                            // Images are created before the charges, with operator
                                            // type 0 and the shared version and date. A null or
                                            // empty list creates none, and the charges then get no
                                            // image marker.
                                            if (mUis != null && mUis.size() > 0) {
                                                for (UserImages ui : mUis) {
                                                    ui.setOpetatorType(0);
                                                    ui.setVersion(lastVersion + 1);
                                                    ui.setWriteDate(now);
                                                    // Image create counts are not added to result, so
                                                    // the emitted total covers only the loan, the
                                                    // charges and the reminder.
                                                    uiDao.create(ui);
                                                }
                                            }

                                            // Type 0 puts bill 4 on the target fund and bill 3 on
                                            // the loan's own fund; any other type swaps them.
                                            // endLoanOwed writes the reverse layout for its
                                            // settling pair, and updateLoanOwed relies on this
                                            // layout to tell the opening target charge from the
                                            // own-fund charge.
                                            if (loanOwed.getType() == 0) {
                                                targetUC = new UserCharge(chargeUUID + "_4");
                                                targetUC.setBillId("4");
                                                targetUC.setFundAccount(loanOwed.getTargetFund());
                                                thisUC = new UserCharge(chargeUUID + "_3");
                                                thisUC.setBillId("3");
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                            } else {
                                                targetUC = new UserCharge(chargeUUID + "_3");
                                                targetUC.setBillId("3");
                                                targetUC.setFundAccount(loanOwed.getTargetFund());
                                                thisUC = new UserCharge(chargeUUID + "_4");
                                                thisUC.setBillId("4");
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                            }
                                            //共有部分
                                            targetUC.setDate(loanOwed.getLoanOwedDate());
                                            // Both charges get the same date, money, memo, user,
                                            // version and loan link. They differ only in id, bill
                                            // id and fund, which is what makes them a pair.
                                            targetUC.setUpdateTime(now);
                                            targetUC.setClientAddDate(now);
                                            // The hour-minute text is formatted once and copied to
                                            // the partner charge, so both halves show the same
                                            // time even if a minute boundary passes between the
                                            // two setters.
                                            targetUC.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
                                            targetUC.setMoney(loanOwed.getLoanOwedMoney());
                                            targetUC.setMemo(loanOwed.getMemo());
                                            targetUC.setOperationType(0);
                                            targetUC.setUserId(loanOwed.getUserId());
                                            targetUC.setVersion(version);
                                            // Charge type 2 together with a typeId equal to the
                                            // loan id is how the charge queries built in this
                                            // class find a loan's charges (ichargetype = 2 and cid
                                            // = loan id).
                                            targetUC.setType(2);
                                            targetUC.setTypeId(loanOwed.getLoanId());

                                            thisUC.setDate(loanOwed.getLoanOwedDate());
                                            thisUC.setUpdateTime(now);
                                            thisUC.setClientAddDate(now);
                                            thisUC.setDetailTime(targetUC.getDetailTime());
                                            thisUC.setMoney(loanOwed.getLoanOwedMoney());
                                            thisUC.setMemo(loanOwed.getMemo());
                                            thisUC.setOperationType(0);
                                            thisUC.setUserId(loanOwed.getUserId());
                                            thisUC.setVersion(version);
                                            thisUC.setType(2);
                                            thisUC.setTypeId(loanOwed.getLoanId());

                                            // The fixed image marker is set only when images were
                                            // supplied. updateLoanOwed later sets it or clears it
                                            // to null on these same charges.
                                            if (mUis != null && mUis.size() > 0) {
                                                targetUC.setImgUrl("loanowed");
                                                thisUC.setImgUrl("loanowed");
                                            }
                                            // The attached reminder is reset for a fresh loan:
                                            // operation type 0, no last-remind date, and the
                                            // shared date and version.
                                            remind = loanOwed.getRemind();
                                            if (remind != null) {
                                                remind.setUpdateTime(now);
                                                remind.setOperationType(0);
                                                remind.setLastRemindDate(null);
                                                remind.setVersion(version);
                                            }
                                            // Both branches create the loan first and then its two
                                            // charges; the reminder row is created only when one
                                            // is attached. Each create adds its row count to
                                            // result.
                                            if (loanOwed.getRemind() != null) {
                                                result += loanOwedDao.create(loanOwed);
                                                result += chargeDao.create(targetUC);
                                                result += chargeDao.create(thisUC);
                                                result += remindDao.create(remind);
                                            } else {
                                                result += loanOwedDao.create(loanOwed);
                                                result += chargeDao.create(targetUC);
                                                result += chargeDao.create(thisUC);
                                            }

                                            return result;
                                        }
                                    });
                        } catch (SQLException e) {
                            // The failure is logged and the Single still succeeds, emitting 0.
                            // Callers must therefore read 0 as a failed add rather than as an
                            // error.
                            log.e("addLoanOwed failed", e);
                        } finally {
                            // Released in finally so a failed transaction cannot leave the lock
                            // held and block later writes.
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }

    /**
     * Loads one page of a user's live loans on one fund, filtered by the end flag, and adds to
     * each its image count, interest total and bad-debt total from three raw queries. The
     * lendborrow flag only chooses which interest and bad-debt bill ids are summed. It does not
     * filter the loans themselves.
     */
    @Override
    public Single<List<LoanOwedData>> getLoanOwedData(Context context,
                                                      final String userId,
                                                      String fundId,
                                                      final int end,
                                                      final int lendborrow,
                                                      int limit,
                                                      int offset) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<LoanOwedData>>() {
            @Override
            public void subscribe(SingleEmitter<List<LoanOwedData>> e) throws Exception {
                try {
                    DBHelper helper = DBHelper.getInstance(appContext);
                    Dao<LoanOwed, String> loanOwedDao = helper.getLoanOwedDao();
                    QueryBuilder<LoanOwed, String> loanOwedBalDao = loanOwedDao.queryBuilder();
                    Dao<UserImages, String> uiDao = helper.getUserImagesDao();
                    Dao<UserCharge, String> ucDao = helper.getUserChargeDao();

                    // The four conditions are joined by and(4), which combines the four clauses
                    // built before it. Adding a clause means raising that count.
                    loanOwedBalDao.where()
                            .eq("cuserid", userId)
                            .eq("cthefundid", fundId)
                            .eq("iend", end)
                            .ne("operatortype", 2)
                            .and(4);
                    // Sorted by newest borrow date first, then by larger amount among equal dates.
                    // Loans that tie on both keys have no defined order, so with paging such rows
                    // can move between pages.
                    loanOwedBalDao.orderBy("cborrowdate", false)
                            .orderBy("jmoney", false);
                    // limit is the page size and offset the number of rows skipped. Example: limit
                    // 20 with offset 40 returns rows 41 to 60 of the sorted result.
                    loanOwedBalDao.limit((long) limit).offset((long) offset);
                    List<LoanOwed> loanOwedList = loanOwedBalDao.query();

                    // The SQL texts come from string resources. Each result row is read as the
                    // value in column 0 and the loan id in column 1.
                    String getLoanOwedImgCount = appContext.getResources()
                            .getString(R.string.getLoanOwedImgCount);
                    String getLoanOwedInterestBadDebts = appContext.getResources()
                            .getString(R.string.getLoanOwedInterestBadDebts);
                    // A lendborrow of 0 gives isLend 1. Then the interest query sums bill 5 and
                    // the bad-debt query bill 31; any other lendborrow gives bills 6 and 30.
                    int isLend = (lendborrow == 0 ? 1 : 0);

                    // Only the user id is bound here. Any further filtering is up to the resource
                    // SQL.
                    GenericRawResults<String[]> rawResults
                            = uiDao.queryRaw(getLoanOwedImgCount, userId);
                    List<String[]> listImgCount = rawResults.getResults();
                    Map<String, Integer> imgCountMap = new HashMap<>();
                    for (String[] strings : listImgCount) {
                        // parseInt throws on a non-numeric count. That is not a SQLException, so
                        // it leaves subscribe uncaught and Single.create reports it as an error. A
                        // repeated loan id keeps the last row read.
                        imgCountMap.put(strings[1], Integer.parseInt(strings[0]));
                    }

                    // The same raw query serves both interest and bad debts; only the bill id
                    // argument differs between the two runs.
                    Map<String, Double> interestMap = new HashMap<>();
                    String loanBillId = (isLend != 0 ? "5" : "6");//利息支出 6,利息收入 5
                    GenericRawResults<String[]> rawResults2
                            = ucDao.queryRaw(getLoanOwedInterestBadDebts,
                            userId,
                            loanBillId);
                    List<String[]> listInterest = rawResults2.getResults();
                    for (String[] strings : listInterest) {
                        interestMap.put(strings[1], Double.parseDouble(strings[0]));
                    }

                    Map<String, Double> badDebtsMap = new HashMap<>();
                    loanBillId = (isLend != 0 ? "31" : "30");//坏账支出 30, 坏账收入 31
                    GenericRawResults<String[]> rawResults3
                            = ucDao.queryRaw(getLoanOwedInterestBadDebts,
                            userId,
                            loanBillId);
                    List<String[]> listBadDebts = rawResults3.getResults();
                    for (String[] strings : listBadDebts) {
                        badDebtsMap.put(strings[1], Double.parseDouble(strings[0]));
                    }

                    List<LoanOwedData> resultList = new ArrayList<>(loanOwedList.size());
                    // A loan missing from a map keeps LoanOwedData's own default for that field,
                    // because each setter is called only when the map has a value for the loan id.
                    for (LoanOwed loanOwed : loanOwedList) {
                        LoanOwedData ld = new LoanOwedData(loanOwed);
                        String loanId = loanOwed.getLoanId();

                        if (imgCountMap.get(loanId) != null) {
                            ld.setImgCount(imgCountMap.get(loanId));
                        }
                        if (interestMap.get(loanId) != null) {
                            ld.setInterest(interestMap.get(loanId));
                        }
                        if (badDebtsMap.get(loanId) != null) {
                            ld.setBadDebts(badDebtsMap.get(loanId));
                        }
                        resultList.add(ld);
                    }
                    // Emits the loans in the order of the loan query. An empty page emits an empty
                    // list, not an error.
                    e.onSuccess(resultList);
                } catch (SQLException e1) {
                    // Only SQLException is logged here; other exceptions thrown in subscribe still
                    // reach the subscriber as errors.
                    log.e("getLoanOwed failed->", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Runs one raw summary query and packs its rows into six totals: money, interest and bad
     * debts, each split by whether column 1 is "0". The query takes ten arguments in a fixed order
     * that interleaves user, fund and the two bill ids. That order must match the placeholders of
     * the resource SQL.
     */
    @Override
    public Single<Double[]> getLoanOwedTotalMsg(Context context,
                                                final String userId,
                                                final String fundId,
                                                final String LOInterestBtId,
                                                final String LOBadDebtsBtId) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Double[]>() {
            @Override
            public void subscribe(SingleEmitter<Double[]> e) throws Exception {
                String getLoanOwedTotalMoneyInterest = appContext.getString(R.string
                        .getLoanOwedTotalMoneyInterest);
                Dao<LoanOwed, String> loanOwedDao = DBHelper.getInstance(appContext).getLoanOwedDao();
                GenericRawResults<String[]> rawResults
                        = loanOwedDao.queryRaw(getLoanOwedTotalMoneyInterest,
                        userId,
                        fundId,
                        userId,
                        LOInterestBtId,
                        userId,
                        fundId,
                        userId,
                        LOBadDebtsBtId,
                        userId,
                        fundId);

                List<String[]> resultList = rawResults.getResults();

                // Slots start at zero, so a total missing from the result reads 0. Layout: [0,1]
                // totalMoney, [2,3] totalInterest, [4,5] totalBadDebts, with the first slot of
                // each pair for column 1 equal to "0" and the second for any other value.
                Double[] result = new Double[]{0D, 0D, 0D, 0D, 0D, 0D};
                // Column 2 names the total, column 1 picks the slot and column 0 holds the amount.
                // A row with an unknown label is ignored, and two rows for the same slot keep the
                // later one. Example: the row {"150.5", "1", "totalInterest"} sets result[3] to
                // 150.5.
                for (String[] s : resultList) {
                    // TextUtils.equals accepts nulls. A null label therefore matches no branch,
                    // and a null flag with a known label falls to the second slot of its pair.
                    if (TextUtils.equals(s[2], "totalMoney")) {
                        if (TextUtils.equals(s[1], "0")) {
                            result[0] = Double.valueOf(s[0]);
                        } else {
                            result[1] = Double.valueOf(s[0]);
                        }
                    } else if (TextUtils.equals(s[2], "totalInterest")) {
                        if (TextUtils.equals(s[1], "0")) {
                            result[2] = Double.valueOf(s[0]);
                        } else {
                            result[3] = Double.valueOf(s[0]);
                        }
                    } else if (TextUtils.equals(s[2], "totalBadDebts")) {
                        if (TextUtils.equals(s[1], "0")) {
                            result[4] = Double.valueOf(s[0]);
                        } else {
                            result[5] = Double.valueOf(s[0]);
                        }
                    }
                }
                // No SQLException is caught in this method. A query failure leaves subscribe and
                // reaches the subscriber through Single.create.
                e.onSuccess(result);
            }
        });
    }

    /**
     * Looks up a loan by id with no user or operation-type filter, so a loan marked with operation
     * type 2 is still returned. When nothing matches, the Single emits an empty Optional.
     */
    @Override
    public Single<Optional<LoanOwed>> getLoanOwedById(Context context, final String loanId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<LoanOwed>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<LoanOwed>> e) throws Exception {
                try {
                    DBHelper mDbHelper = DBHelper.getInstance(appContext);
                    Dao<LoanOwed, String> dao = mDbHelper.getLoanOwedDao();

                    QueryBuilder<LoanOwed, String> builder = dao.queryBuilder();
                    builder.where().eq("loanid", loanId);
                    e.onSuccess(Optional.ofNullable(builder.queryForFirst()));

                } catch (SQLException e1) {
                    log.e("getBudgetById failed->", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Saves edits to an existing loan. Supplied images are saved and older ones marked, a nonzero
     * changeMoney is recorded as a new pair of bill 9 and 10 charges, and the opening bill 3 and 4
     * pair is moved to the loan's current funds, date and memo. A SQLException here is rethrown
     * wrapped, so the Single fails instead of emitting 0.
     */
    @Override
    public Single<Integer> updateLoanOwed(Context context,
                                          final LoanOwed loanOwed,
                                          final double changeMoney,
                                          final List<UserImages> mUis) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, loanOwed.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        int effectRowCount;
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        mDbHelper.getWriteLock().lock();
                        try {
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            int result = 0;
                                            Remind remind;
                                            Date now = new Date();
                                            // The new version shared by every row this edit
                                            // touches, including the images and the reminder.
                                            long version = lastVersion + 1;
                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();
                                            Dao<Remind, String> remindDao = mDbHelper.getRemindDao();
                                            Dao<UserImages, String> uiDao = mDbHelper.getUserImagesDao();
                                            String chargeUUID = UUID.randomUUID().toString();
                                            UserCharge targetUC;
                                            UserCharge thisUC;
                                            // Remembered so the opening pair can later have its
                                            // image marker set or cleared to match whether images
                                            // were supplied.
                                            boolean mUisExist = false;

                                            if (mUis != null && mUis.size() > 0) {
                                                mUisExist = true;
                                            }

                                            if (mUisExist) {
                                                for (UserImages ui : mUis) {
                                                    // Supplied images are saved with createOrUpdate,
                                                    // operator type 1 and the current date. Only their
                                                    // changed-line counts enter result.
                                                    ui.setOpetatorType(1);
                                                    ui.setVersion(lastVersion + 1);
                                                    ui.setWriteDate(now);
                                                    result += uiDao.createOrUpdate(ui).getNumLinesChanged();
                                                }
                                            }
                                            // Every image of this loan with imgtype 2 whose write
                                            // date is before now gets operator type 2. The images
                                            // saved just above carry now as their write date, so
                                            // they do not match and only older images are marked.
                                            // This must run after the save loop and use the same
                                            // now, or the new images would be marked too.
                                            UpdateBuilder<UserImages, String> ulb = uiDao.updateBuilder();
                                            ulb.updateColumnValue("cwritedate", now)
                                                    .updateColumnValue("iversion", lastVersion + 1)
                                                    .updateColumnValue("operatortype", 2);
                                            ulb.where().eq("imgtype", 2)
                                                    .eq("pid", loanOwed.getLoanId())
                                                    .lt("cwritedate", now).and(3);
                                            // The number of images marked here is not added to
                                            // result.
                                            ulb.update();
                                            //创建两个新收支信息
                                            if (changeMoney != 0) {
                                                // Reached only for a nonzero changeMoney. Bill ids
                                                // depend on loan type and the sign of the change.
                                                // Type 0 with a positive change puts bill 10 on the
                                                // target fund and bill 9 on the own fund; a negative
                                                // change swaps them, and any other type mirrors both
                                                // cases. Example: type 1 with changeMoney -50 gives
                                                // target <uuid>_10 and own <uuid>_9, each for 50.
                                                if (loanOwed.getType() == 0) {
                                                    if (changeMoney > 0) {
                                                        targetUC = new UserCharge(chargeUUID + "_10");
                                                        targetUC.setBillId("10");
                                                        thisUC = new UserCharge(chargeUUID + "_9");
                                                        thisUC.setBillId("9");
                                                    } else {
                                                        targetUC = new UserCharge(chargeUUID + "_9");
                                                        targetUC.setBillId("9");
                                                        thisUC = new UserCharge(chargeUUID + "_10");
                                                        thisUC.setBillId("10");
                                                    }
                                                } else {
                                                    if (changeMoney > 0) {
                                                        targetUC = new UserCharge(chargeUUID + "_9");
                                                        targetUC.setBillId("9");
                                                        thisUC = new UserCharge(chargeUUID + "_10");
                                                        thisUC.setBillId("10");
                                                    } else {
                                                        targetUC = new UserCharge(chargeUUID + "_10");
                                                        targetUC.setBillId("10");
                                                        thisUC = new UserCharge(chargeUUID + "_9");
                                                        thisUC.setBillId("9");
                                                    }
                                                }
                                                targetUC.setDate(loanOwed.getLoanOwedDate());
                                                targetUC.setUpdateTime(now);
                                                targetUC.setClientAddDate(now);
                                                targetUC.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
                                                targetUC.setFundAccount(loanOwed.getTargetFund());
                                                // Both new charges hold the absolute change, so the
                                                // direction is carried by which bill sits on which
                                                // fund, not by sign. deleteChangeCharge reads it
                                                // back the same way.
                                                targetUC.setMoney(Math.abs(changeMoney));
                                                targetUC.setMemo(loanOwed.getMemo());
                                                targetUC.setOperationType(0);
                                                targetUC.setUserId(loanOwed.getUserId());
                                                targetUC.setVersion(version);
                                                targetUC.setType(2);
                                                targetUC.setTypeId(loanOwed.getLoanId());
                                                // The target charge is created before the own-fund
                                                // charge copies its hour-minute text, so both halves
                                                // share the same time.
                                                result += ucDao.create(targetUC);

                                                thisUC.setDate(loanOwed.getLoanOwedDate());
                                                thisUC.setUpdateTime(now);
                                                thisUC.setClientAddDate(now);
                                                thisUC.setDetailTime(targetUC.getDetailTime());
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                                thisUC.setMoney(Math.abs(changeMoney));
                                                thisUC.setMemo(loanOwed.getMemo());
                                                thisUC.setOperationType(0);
                                                thisUC.setUserId(loanOwed.getUserId());
                                                thisUC.setVersion(version);
                                                thisUC.setType(2);
                                                thisUC.setTypeId(loanOwed.getLoanId());
                                                result += ucDao.create(thisUC);
                                            }
                                            // Both variables are cleared so they can hold the
                                            // opening pair found next. If no opening charge
                                            // matches, the matching update below is skipped.
                                            targetUC = null;
                                            thisUC = null;
                                            //**************************************************判断此时类型
                                            int isLend = (loanOwed.getType() == 0 ? 1 : 0);//是借出

                                            //筛选出关于借贷时创建的收支信息
                                            List<UserCharge> preList = ucDao.queryBuilder()
                                                    .where()
                                                    .eq("cuserid", loanOwed.getUserId())
                                                    .eq("ichargetype", 2)
                                                    .eq("cid", loanOwed.getLoanId())
                                                    .in("ibillid", "3", "4")
                                                    .ne("operatortype", 2)
                                                    .and(5).query();
                                            //找出两个信息,用于更新
                                            for (UserCharge u : preList) {
                                                // For type 0, the opening charge with bill 4 is the
                                                // target-fund charge and the other is the own-fund
                                                // charge, matching addLoanOwed; for other types bill
                                                // 3 is the target. The query also matches any bill 3
                                                // or 4 charges that endLoanOwed wrote for this loan.
                                                // When several charges fill one role, the one met
                                                // last in the list is kept.
                                                String id = u.getBillId();
                                                if (isLend != 0) {
                                                    if (id.equals("4")) {
                                                        targetUC = u;
                                                    } else {
                                                        thisUC = u;
                                                    }
                                                } else {
                                                    if (id.equals("3")) {
                                                        targetUC = u;
                                                    } else {
                                                        thisUC = u;
                                                    }
                                                }
                                            }
                                            //更新信息
                                            String imgUrl = "loanowed";
                                            // The opening charges keep their money and bill ids.
                                            // Only funds, date, memo, image marker, operation type
                                            // 1 and version change. result gains one per charge
                                            // whatever update returns.
                                            if (targetUC != null) {
                                                targetUC.setFundAccount(loanOwed.getTargetFund());
                                                targetUC.setDate(loanOwed.getLoanOwedDate());
                                                targetUC.setUpdateTime(now);
                                                targetUC.setImgUrl(mUisExist ? imgUrl : null);
                                                targetUC.setMemo(loanOwed.getMemo());
                                                targetUC.setOperationType(1);
                                                targetUC.setVersion(version);
                                                ucDao.update(targetUC);
                                                result++;
                                            }
                                            if (thisUC != null) {
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                                thisUC.setDate(loanOwed.getLoanOwedDate());
                                                thisUC.setUpdateTime(now);
                                                thisUC.setImgUrl(mUisExist ? imgUrl : null);
                                                thisUC.setMemo(loanOwed.getMemo());
                                                thisUC.setOperationType(1);
                                                thisUC.setVersion(version);
                                                ucDao.update(thisUC);
                                                result++;
                                            }

                                            // The loan row is written with operation type 1 after
                                            // its charges; its update count enters result.
                                            loanOwed.setVersion(version);
                                            loanOwed.setOperationType(1);
                                            loanOwed.setWriteDate(now);
                                            result += loanOwedDao.update(loanOwed);

                                            // The reminder goes through createOrUpdate, so a
                                            // reminder attached during the edit is inserted rather
                                            // than updated. Its count is not added to result.
                                            remind = loanOwed.getRemind();
                                            if (remind != null) {
                                                remind.setUpdateTime(now);
                                                remind.setOperationType(1);
                                                remind.setLastRemindDate(null);
                                                remind.setVersion(version);
                                                remindDao.createOrUpdate(remind);
                                            }
                                            return result;
                                        }
                                    });
                        } catch (SQLException e1) {
                            // The SQLException is logged and rethrown wrapped, so the Single ends
                            // with an error. The finally block still releases the write lock
                            // first.
                            log.e("updateLoanOwedAddRemind failed ->", e1);
                            throw new RuntimeException(e1);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }

    /**
     * Settles a loan. It marks the loan ended, turns its reminder off, and writes a settling pair
     * of charges for money. When diffMoney is nonzero it writes one more charge for the
     * difference, as interest or bad debt. The settling charges are dated with the loan's end date
     * and use the settling fund from getETargetFund, not getTargetFund.
     */
    @Override
    public Single<Integer> endLoanOwed(Context context,
                                       final LoanOwed loanOwed,
                                       final double money,
                                       final double diffMoney) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, loanOwed.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lastVersion) {
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        int effectRowCount;
                        try {
                            mDbHelper.getWriteLock().lock();
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            String EBillNumber;
                                            Date now = new Date();
                                            // The new version for the loan, the reminder and every
                                            // charge written during settling.
                                            long version = lastVersion + 1;
                                            int result = 0;
                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();
                                            Dao<Remind, String> remindDao = mDbHelper.getRemindDao();
                                            Remind remind;
                                            //债权信息
                                            loanOwed.setIsEnd(1);
                                            // The end flag set just above and this version go out
                                            // in the same update. restoreLoanOwed later sets the
                                            // flag back to 0.
                                            loanOwed.setVersion(version);
                                            loanOwed.setOperationType(1);
                                            loanOwed.setWriteDate(now);
                                            result += loanOwedDao.update(loanOwed);
                                            //提醒
                                            remind = loanOwed.getRemind();
                                            if (remind != null) {
                                                // Reminder state 0 is written on settling, and
                                                // restoreLoanOwed sets it back to 1.
                                                // remindDao.update returns 0 when no stored row
                                                // matches, which only lowers result.
                                                remind.setState(0);
                                                remind.setVersion(version);
                                                remind.setOperationType(1);
                                                remind.setUpdateTime(now);
                                                result += remindDao.update(remind);
                                            }
                                            //********************************************************************添加新收支
                                            String chargeUUID = UUID.randomUUID().toString();
                                            UserCharge targetUC;
                                            UserCharge thisUC;
                                            // The bill ids are the reverse of addLoanOwed's: type
                                            // 0 now puts bill 3 on the settling fund and bill 4 on
                                            // the own fund, and any other type puts bill 4 and
                                            // bill 3. restoreLoanOwed searches for exactly this
                                            // layout to undo the settlement.
                                            if (loanOwed.getType() == 0) {
                                                targetUC = new UserCharge(chargeUUID + "_3");
                                                targetUC.setBillId("3");
                                                targetUC.setFundAccount(loanOwed.getETargetFund());
                                                thisUC = new UserCharge(chargeUUID + "_4");
                                                thisUC.setBillId("4");
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                            } else {
                                                targetUC = new UserCharge(chargeUUID + "_4");
                                                targetUC.setBillId("4");
                                                targetUC.setFundAccount(loanOwed.getETargetFund());
                                                thisUC = new UserCharge(chargeUUID + "_3");
                                                thisUC.setBillId("3");
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                            }

                                            //共有部分
                                            targetUC.setDate(loanOwed.getEndDate());
                                            targetUC.setUpdateTime(now);
                                            targetUC.setClientAddDate(now);
                                            targetUC.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
                                            // Both settling charges carry money exactly as given,
                                            // unsigned and unrounded; only the difference charge
                                            // below is rounded.
                                            targetUC.setMoney(money);
                                            targetUC.setMemo(loanOwed.getMemo());
                                            targetUC.setOperationType(0);
                                            targetUC.setUserId(loanOwed.getUserId());
                                            targetUC.setVersion(version);
                                            targetUC.setType(2);
                                            targetUC.setTypeId(loanOwed.getLoanId());
                                            result += ucDao.create(targetUC);

                                            thisUC.setDate(loanOwed.getEndDate());
                                            thisUC.setUpdateTime(now);
                                            thisUC.setClientAddDate(now);
                                            thisUC.setDetailTime(targetUC.getDetailTime());
                                            thisUC.setMoney(money);
                                            thisUC.setMemo(loanOwed.getMemo());
                                            thisUC.setOperationType(0);
                                            thisUC.setUserId(loanOwed.getUserId());
                                            thisUC.setVersion(version);
                                            thisUC.setType(2);
                                            thisUC.setTypeId(loanOwed.getLoanId());
                                            result += ucDao.create(thisUC);
                                            //利息内容
                                            if (diffMoney != 0) {
                                                UserCharge diffUC;
                                                // A positive difference becomes interest and a
                                                // negative one bad debt. Type 0 uses bill 5 for
                                                // interest and 31 for bad debt; other types use 6
                                                // and 30. Example: type 0 with diffMoney -30 gives
                                                // charge <uuid>_31 for 30 on the settling fund.
                                                if (loanOwed.getType() == 0) {
                                                    if (diffMoney > 0) {
                                                        EBillNumber = "5";//利息支出 6,利息收入 5
                                                        diffUC = new UserCharge(chargeUUID + "_" + EBillNumber);
                                                    } else {
                                                        EBillNumber = "31";//坏账支出 30, 坏账收入 31
                                                        diffUC = new UserCharge(chargeUUID + "_" + EBillNumber);
                                                    }
                                                } else {
                                                    if (diffMoney > 0) {
                                                        EBillNumber = "6";//利息支出 6,利息收入 5
                                                        diffUC = new UserCharge(chargeUUID + "_" + EBillNumber);
                                                    } else {
                                                        EBillNumber = "30";//坏账支出 30, 坏账收入 31
                                                        diffUC = new UserCharge(chargeUUID + "_" + EBillNumber);
                                                    }
                                                }
                                                diffUC.setBillId(EBillNumber);
                                                // The difference charge sits on the settling fund
                                                // and shares the settling pair's UUID prefix, which
                                                // lets restoreLoanOwed treat all three as one group.
                                                diffUC.setFundAccount(loanOwed.getETargetFund());
                                                diffUC.setDate(loanOwed.getEndDate());
                                                diffUC.setUpdateTime(now);
                                                diffUC.setClientAddDate(now);
                                                diffUC.setDetailTime(targetUC.getDetailTime());
                                                // The difference is rounded to two places by
                                                // Utility.keepDecimalPlaces and then made positive,
                                                // since its sign has already chosen the bill id.
                                                diffUC.setMoney(Math.abs(Utility.keepDecimalPlaces(2, diffMoney)));
                                                diffUC.setMemo(loanOwed.getMemo());
                                                diffUC.setOperationType(0);
                                                diffUC.setUserId(loanOwed.getUserId());
                                                diffUC.setVersion(version);
                                                diffUC.setType(2);
                                                diffUC.setTypeId(loanOwed.getLoanId());
                                                result += ucDao.create(diffUC);
                                            }
                                            // The count covers the loan, the reminder if present,
                                            // the two settling charges and the difference charge
                                            // if any. Example: with a reminder and a nonzero
                                            // difference it is 5.
                                            return result;
                                        }
                                    });
                        } catch (SQLException e1) {
                            log.e("endLoanOwed failed ->" + loanOwed.getUserId(), e1);
                            // Rethrown wrapped so the Single fails. The log line includes the user
                            // id to show whose settlement failed.
                            throw new RuntimeException(e1);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }

    /**
     * Marks a loan, its reminder and all of its live charges with operation type 2 instead of
     * deleting rows, so a later sync can pick the change up. The charge query has no user filter
     * and relies on the loan id alone. The emitted count is the loan and reminder update counts
     * plus one per charge.
     */
    @Override
    public Single<Integer> deleteLoanOwed(Context context, final LoanOwed loanOwed) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, loanOwed.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        int effectRowCount;
                        mDbHelper.getWriteLock().lock();
                        try {
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            int result;
                                            Date now = new Date();
                                            long version = lastVersion + 1;
                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<Remind, String> remindDao = mDbHelper.getRemindDao();
                                            Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();
                                            Remind remind;
                                            //loanowed
                                            loanOwed.setOperationType(2);
                                            loanOwed.setVersion(version);
                                            loanOwed.setWriteDate(now);
                                            // The loan is marked first; a failure at any later
                                            // step rolls this back with the rest of the
                                            // transaction.
                                            result = loanOwedDao.update(loanOwed);
                                            //Remind.
                                            remind = loanOwed.getRemind();
                                            if (remind != null) {
                                                remind.setOperationType(2);
                                                remind.setVersion(version);
                                                remind.setUpdateTime(now);
                                                result += remindDao.update(remind);
                                            }
                                            //delete借贷产生的user_charge
                                            List<UserCharge> ucList = ucDao.queryBuilder()
                                                    .where()
                                                    .eq("ichargetype", 2)
                                                    .eq("cid", loanOwed.getLoanId())
                                                    .ne("operatortype", 2)
                                                    .and(3).query();
                                            // Each charge is stamped and updated one at a time.
                                            // result gains one per charge without checking
                                            // update's return.
                                            for (UserCharge u : ucList) {
                                                u.setUpdateTime(now);
                                                u.setOperationType(2);
                                                u.setVersion(version);
                                                ucDao.update(u);
                                                result++;
                                            }
                                            return result;
                                        }
                                    });
                        } catch (SQLException e1) {
                            log.e("deleteLoanOwed failed ->", e1);
                            throw new RuntimeException(e1);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }

    /**
     * Lists the user's live loans whose own fund is the given account, in no specified order.
     * fundAccount must not be null, because its id is read while the query is built.
     */
    @Override
    public Single<List<LoanOwed>> getLoanOwedInAccount(Context context,
                                                       final String userId,
                                                       final FundAccount fundAccount) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<LoanOwed>>() {
            @Override
            public void subscribe(SingleEmitter<List<LoanOwed>> e) {
                DBHelper mDbHelper = DBHelper.getInstance(appContext);
                try {
                    Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();

                    QueryBuilder<LoanOwed, String> builder = loanOwedDao.queryBuilder();
                    builder.where().eq("cthefundid", fundAccount.getFundId())
                            .eq("cuserid", userId)
                            .ne("operatortype", 2)
                            .and(3);
                    e.onSuccess(builder.query());
                } catch (SQLException e1) {
                    log.e("getLoanOwedInAccount failed", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Finds the first live loan of the user linked to a reminder id, or an empty Optional. Query
     * errors go to the emitter without being logged.
     */
    @Override
    public Single<Optional<LoanOwed>> getLoanOwedByRemindId(Context context,
                                                            final String userId,
                                                            final String remindId) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Optional<LoanOwed>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<LoanOwed>> e) {
                DBHelper mDbHelper = DBHelper.getInstance(appContext);
                try {
                    Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                    QueryBuilder<LoanOwed, String> builder = loanOwedDao.queryBuilder();
                    builder.where().eq("cremindid", remindId)
                            .eq("cuserid", userId)
                            .ne("operatortype", 2)
                            .and(3);
                    e.onSuccess(Optional.ofNullable(builder.queryForFirst()));
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Returns the user's raw loan rows with a version above syncVersion, including rows marked
     * with operation type 2, so deletions are sent as well. It runs synchronously on the caller's
     * thread and throws SQLException directly, unlike the Single-based methods.
     */
    @Override
    public List<LoanOwed.Raw> getSyncLoanOweds(Context context,
                                               String userId,
                                               long syncVersion) throws SQLException {
        DBHelper mDbHelper = DBHelper.getInstance(context);
        JZDao<LoanOwed.Raw, String> dao = mDbHelper.getRawDao(LoanOwed.Raw.class);
        QueryBuilder<LoanOwed.Raw, String> query = dao.queryBuilder();
        query.where().eq("cuserid", userId).and().gt("iversion", syncVersion);
        return query.query();
    }

    /**
     * Merges loan rows from the server under the write lock in one transaction. It returns true,
     * or false after logging a SQLException. A server row is inserted when no local row has its
     * loan id. It replaces the local row only when the local write date is strictly older, so
     * equal or newer local rows are kept.
     */
    @Override
    public boolean mergeLoanOweds(Context context,
                                  final Iterator<LoanOwed.Raw> serverLoanOweds,
                                  final long startSyncTime,
                                  final long serverTime) {
        final DBHelper dbHelper = DBHelper.getInstance(context.getApplicationContext());
        boolean result = true;
        dbHelper.getWriteLock().lock();
        try {
            result = TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                    new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            JZDao<LoanOwed.Raw, String> loanOwedRawDao = dbHelper.getRawDao(LoanOwed.Raw.class);
                            // Before merging, every local row with a version above startSyncTime
                            // is lifted to serverTime + 1. Rows changed locally since the sync
                            // began then rank above the server's version, and a later
                            // getSyncLoanOweds with a sync version at or below serverTime still
                            // returns them. Example: startSyncTime 100 and serverTime 120 turn a
                            // local version 105 into 121.
                            UpdateBuilder<LoanOwed.Raw, String> onlyUpdateVersion = loanOwedRawDao.updateBuilder();
                            onlyUpdateVersion.updateColumnValue("iversion", serverTime + 1);
                            onlyUpdateVersion.where().gt("iversion", startSyncTime);
                            onlyUpdateVersion.update();

                            // A lookup built once that reads only loanid and cwritedate. bindArgs
                            // fills its single placeholder for each server row.
                            JZFastQuery<LoanOwed.Raw, String> localLoanOwedDao = loanOwedRawDao.fastQuery()
                                    .selectColumns("loanid")
                                    .selectColumns("cwritedate")
                                    .where().eq("loanid", JZWhere.ARG).build();

                            // The iterator is consumed once. If a step fails, the remaining rows
                            // are not processed and the rows already written roll back with the
                            // transaction.
                            while (serverLoanOweds.hasNext()) {
                                LoanOwed.Raw loanOwedFromServer = serverLoanOweds.next();
                                LoanOwed.Raw localLoanOwed = localLoanOwedDao
                                        .bindArgs(loanOwedFromServer.loanId)
                                        .queryForFirst();
                                if (localLoanOwed == null) {
                                    loanOwedRawDao.create(loanOwedFromServer);
                                } else if (localLoanOwed.writeDate.compareTo(loanOwedFromServer.writeDate) < 0) {
                                    // update writes the whole server row over the local one,
                                    // including its version, which replaces any lifted version.
                                    loanOwedRawDao.update(loanOwedFromServer);
                                }
                            }
                            return true;
                        }
                    });
        } catch (SQLException e) {
            result = false;
            log.e("mergeLoanOweds failed", e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return result;
    }

    /**
     * Physically deletes every loan row of the user, including rows marked with operation type 2,
     * and returns the number deleted or -1 on failure. Charges, reminders and images are not
     * touched. It runs synchronously, outside the write lock and outside any transaction.
     */
    @Override
    public int dropLoanOwedData(Context context, String userId) {
        int result = -1;

        try {
            DBHelper mDbHelper = DBHelper.getInstance(context);
            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
            DeleteBuilder<LoanOwed, String> builder = loanOwedDao.deleteBuilder();
            builder.where().eq("cuserid", userId);
            result = builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Lists a loan's live charges for display, newest bill date first and newest write date among
     * equal dates. A charge on the loan's own fund is always kept. A charge on any other fund is
     * kept only if its bill id is 5, 6, 30 or 31, so the other-fund half of each pair is left out.
     */
    @Override
    public Single<List<UserCharge>> getChangeUcList(Context context, final LoanOwed loanOwed) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserCharge>> e) {
                DBHelper mDbHelper = DBHelper.getInstance(appContext);
                try {
                    Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();
                    QueryBuilder<UserCharge, String> builder = ucDao.queryBuilder();
                    builder.where().eq("cuserid", loanOwed.getUserId())
                            .eq("ichargetype", 2)
                            .eq("cid", loanOwed.getLoanId())
                            .ne("operatortype", 2)
                            .and(4);
                    builder.orderBy("cbilldate", false)
                            .orderBy("cwritedate", false);

                    List<UserCharge> queryList = builder.query();
                    List<UserCharge> selectList = new ArrayList<>();
                    for (UserCharge uc : queryList) {
                        String id = uc.getBillId();
                        // The loan's own fund is tested first, and a charge on it passes whatever
                        // its bill. Example: a bill 7 charge on another fund is dropped, while a
                        // bill 5 charge on another fund is kept.
                        if (uc.getFundAccount().getFundId().equals(loanOwed.getThisFund().getFundId())) {
                            selectList.add(uc);
                        } else {
                            if (id.equals("5") || id.equals("6") || id.equals("30") || id.equals("31")) {
                                selectList.add(uc);
                            }
                        }
                    }
                    e.onSuccess(selectList);
                } catch (SQLException e1) {
                    log.e("getChangeUcList failed->", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Records a change to a loan's amount. The loan's money is reduced by changeMoney, a pair of
     * bill 7 and 8 charges is written on the new target fund and the loan's own fund, and a
     * nonzero changeInterest adds an interest charge. All new charges share one UUID prefix and
     * the same update time, which later edits and deletions of this operation match on.
     */
    @Override
    public Single<Integer> generateChangeLoanOwed(Context context,
                                                  final LoanOwed loanOwed,
                                                  final FundAccount newTargetFund,
                                                  final Date changeDate,
                                                  final double changeMoney,
                                                  final double changeInterest,
                                                  final String memo) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, loanOwed.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        int effectRowCount = 0;
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        mDbHelper.getWriteLock().lock();
                        try {
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            int result;
                                            Date now = new Date();
                                            long version = lastVersion + 1;

                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();

                                            //更新债权信息
                                            double loanOwedMoney = loanOwed.getLoanOwedMoney() - changeMoney;
                                            // The stored amount drops by changeMoney. Example:
                                            // 1000 with changeMoney 200 becomes 800, while a
                                            // negative changeMoney raises it.
                                            loanOwed.setLoanOwedMoney(loanOwedMoney);
                                            loanOwed.setOperationType(1);
                                            loanOwed.setWriteDate(now);
                                            loanOwed.setVersion(version);

                                            //两个收支
                                            String chargeUUID = UUID.randomUUID().toString();
                                            UserCharge targetUC;
                                            UserCharge thisUC;
                                            // Type 0 puts bill 7 on the new target fund and bill 8
                                            // on the own fund; other types swap them.
                                            // updateChangeLoanOwed and deleteChangeLoanOwed read
                                            // the direction back from this layout, and
                                            // restoreLoanOwed sums the own-fund bill of it.
                                            if (loanOwed.getType() == 0) {
                                                targetUC = new UserCharge(chargeUUID + "_7");
                                                targetUC.setBillId("7");
                                                targetUC.setFundAccount(newTargetFund);
                                                thisUC = new UserCharge(chargeUUID + "_8");
                                                thisUC.setBillId("8");
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                            } else {
                                                targetUC = new UserCharge(chargeUUID + "_8");
                                                targetUC.setBillId("8");
                                                targetUC.setFundAccount(newTargetFund);
                                                thisUC = new UserCharge(chargeUUID + "_7");
                                                thisUC.setBillId("7");
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                            }

                                            //共有部分
                                            targetUC.setDate(changeDate);
                                            targetUC.setUpdateTime(now);
                                            targetUC.setClientAddDate(now);
                                            targetUC.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
                                            // Both charges carry changeMoney exactly as given,
                                            // without taking an absolute value.
                                            targetUC.setMoney(changeMoney);
                                            targetUC.setMemo(memo);
                                            targetUC.setOperationType(0);
                                            targetUC.setUserId(loanOwed.getUserId());
                                            targetUC.setVersion(version);
                                            targetUC.setType(2);
                                            targetUC.setTypeId(loanOwed.getLoanId());

                                            thisUC.setDate(changeDate);
                                            thisUC.setUpdateTime(now);
                                            thisUC.setClientAddDate(now);
                                            thisUC.setDetailTime(targetUC.getDetailTime());
                                            thisUC.setMoney(changeMoney);
                                            thisUC.setMemo(memo);
                                            thisUC.setOperationType(0);
                                            thisUC.setUserId(loanOwed.getUserId());
                                            thisUC.setVersion(version);
                                            thisUC.setType(2);
                                            thisUC.setTypeId(loanOwed.getLoanId());
                                            if (changeInterest != 0) {
                                                //基本内容共有
                                                //利息内容
                                                String loanBillId;
                                                UserCharge interestUC;
                                                // Interest uses bill 5 for type 0 and bill 6
                                                // otherwise. It always goes on the new target fund
                                                // and shares the pair's update time.
                                                if (loanOwed.getType() == 0) {//此时债权为借出
                                                    loanBillId = "5";
                                                    interestUC = new UserCharge(chargeUUID + "_" + loanBillId);//利息收入
                                                } else {
                                                    loanBillId = "6";
                                                    interestUC = new UserCharge(chargeUUID + "_" + loanBillId);//利息支出
                                                }
                                                interestUC.setBillId(loanBillId);
                                                interestUC.setFundAccount(newTargetFund);
                                                interestUC.setDate(changeDate);
                                                interestUC.setUpdateTime(now);
                                                interestUC.setClientAddDate(now);
                                                interestUC.setDetailTime(targetUC.getDetailTime());
                                                interestUC.setMoney(changeInterest);
                                                interestUC.setMemo(memo);
                                                interestUC.setOperationType(0);
                                                interestUC.setUserId(loanOwed.getUserId());
                                                interestUC.setVersion(version);
                                                interestUC.setType(2);
                                                interestUC.setTypeId(loanOwed.getLoanId());
                                                // The interest create count is not used. result is
                                                // set to 1 for the interest charge, or to 0 when
                                                // there is none, before the three writes below add
                                                // their counts. Example: with interest the total is
                                                // 1 + 1 + 1 + 1 = 4.
                                                ucDao.create(interestUC);
                                                result = 1;
                                            } else {
                                                result = 0;
                                            }

                                            //债权
                                            result += loanOwedDao.update(loanOwed);
                                            //新账户一个
                                            result += ucDao.create(targetUC);
                                            //本账户一个
                                            result += ucDao.create(thisUC);
                                            return result;
                                        }
                                    });
                        } catch (SQLException e) {
                            // Logged and swallowed. The Single emits 0 because effectRowCount
                            // keeps its initial value.
                            log.e("generateChangeCharge failed", e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }

    /**
     * Edits a group of change charges, a 7 and 8 pair with an optional 5 or 6 interest charge,
     * starting from the charge the user picked. It undoes the old charge's effect on the loan
     * amount and applies changeMoney. It then rewrites the pair, and any interest charge, with the
     * new money, date, memo, funds and one new update time.
     */
    @Override
    public Single<Integer> updateChangeLoanOwed(Context context,
                                                final UserCharge targetChargeFromList,
                                                final FundAccount newTargetFund,
                                                final Date changeDate,
                                                final double changeMoney,
                                                final double changeInterest,
                                                final String memo) {
        Context appContext = context.getApplicationContext();

        return mSyncRecordService.getLastVersion(appContext, targetChargeFromList.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        int effectRowCount = 0;
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        mDbHelper.getWriteLock().lock();
                        try {
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            Date now = new Date();
                                            long version = lastVersion + 1;
                                            int result = 0;
                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();
                                            // The loan is reloaded by the picked charge's typeId,
                                            // so no caller copy is used. queryForId returns null
                                            // for an unknown id, and the next use of loanOwed
                                            // would then throw.
                                            LoanOwed loanOwed = loanOwedDao.queryForId(targetChargeFromList.getTypeId());
                                            double newBal;
                                            // An interest charge is edited through the this-fund
                                            // pair charge of its set.
                                            UserCharge pairUC = targetChargeFromList;
                                            // Only a 7 or 8 charge's money moves the loan amount,
                                            // so pairUC, not the interest charge, feeds the
                                            // balance formula below; a picked 7 or 8 charge is
                                            // used as it is. If no partner is found, pairUC is
                                            // null and the next line throws.
                                            if (targetChargeFromList.getBillId().equals("5") || targetChargeFromList.getBillId().equals("6")) {
                                                pairUC = ucDao.queryBuilder()
                                                        .where()
                                                        .eq("ichargetype", 2)
                                                        .eq("cid", loanOwed.getLoanId())
                                                        .eq("cwritedate", targetChargeFromList.getUpdateTime())
                                                        .eq("ifunsid", loanOwed.getThisFund().getFundId())
                                                        .in("ibillid", "7", "8")
                                                        .ne("operatortype", 2)
                                                        .and(6).queryForFirst();
                                            }
                                            String BillId = pairUC.getBillId();
                                            // The formula adds back the old charge and subtracts
                                            // the new amount, or the reverse, depending on loan
                                            // type, bill and whether the charge is on the own
                                            // fund. Example: type 0, an own-fund bill 8 of 200
                                            // after a change took 1000 to 800; editing it to 150
                                            // gives 800 + 200 - 150 = 850, the same as 1000 - 150.
                                            if (pairUC.getFundAccount().getFundId().equals(loanOwed.getThisFund().getFundId())) {
                                                if (loanOwed.getType() == 0) {//借出
                                                    // Example of the other own-fund case:
                                                    // generateAdditionalLoanOwed for type 0 puts bill 7
                                                    // of 200 on the own fund, raising 1000 to 1200.
                                                    // Editing that charge to 150 gives 1200 - 200 + 150
                                                    // = 1150.
                                                    if (BillId.equals("7")) {//减少
                                                        newBal = loanOwed.getLoanOwedMoney() - pairUC.getMoney() + changeMoney;
                                                    } else {//增加
                                                        newBal = loanOwed.getLoanOwedMoney() + pairUC.getMoney() - changeMoney;
                                                    }
                                                } else {
                                                    if (BillId.equals("8")) {//减少
                                                        newBal = loanOwed.getLoanOwedMoney() - pairUC.getMoney() + changeMoney;
                                                    } else {//增加
                                                        newBal = loanOwed.getLoanOwedMoney() + pairUC.getMoney() - changeMoney;
                                                    }
                                                }
                                            } else {
                                                // On another fund the bill test is inverted, so
                                                // picking either half of a pair gives the same
                                                // balance. Example: type 0, target bill 7 of 200,
                                                // loan 800, new amount 150 gives 800 + 200 - 150 =
                                                // 850.
                                                if (loanOwed.getType() == 0) {
                                                    if (!BillId.equals("7")) {
                                                        newBal = loanOwed.getLoanOwedMoney() - pairUC.getMoney() + changeMoney;
                                                    } else {
                                                        newBal = loanOwed.getLoanOwedMoney() + pairUC.getMoney() - changeMoney;
                                                    }
                                                } else {
                                                    if (!BillId.equals("8")) {
                                                        newBal = loanOwed.getLoanOwedMoney() - pairUC.getMoney() + changeMoney;
                                                    } else {
                                                        newBal = loanOwed.getLoanOwedMoney() + pairUC.getMoney() - changeMoney;
                                                    }
                                                }
                                            }

                                            // The loan is stamped here but written only after all
                                            // its charges are prepared.
                                            loanOwed.setLoanOwedMoney(newBal);
                                            loanOwed.setOperationType(1);
                                            loanOwed.setWriteDate(now);
                                            loanOwed.setVersion(version);

                                            // Finds the charges written in the same operation as
                                            // the selected one. generateChangeLoanOwed gives its
                                            // pair and any interest charge one shared `now` as
                                            // update time. This method later rewrites all of them
                                            // with a single new `now`. So an equal cwritedate is
                                            // what ties a set together, and the pair charge acted
                                            // on is excluded by its id.
                                            List<UserCharge> ucList = ucDao.queryBuilder()
                                                    .where()
                                                    .eq("ichargetype", 2)
                                                    .eq("cid", loanOwed.getLoanId())
                                                    .eq("cwritedate", targetChargeFromList.getUpdateTime())
                                                    .ne("ichargeid", pairUC.getChargeId())
                                                    .ne("operatortype", 2)
                                                    .and(5)
                                                    .query();

                                            UserCharge interestTarget = null;
                                            UserCharge extraUC = null;
                                            // With one sibling, that sibling is the pair partner.
                                            // With two, the one with bill 5 or 6 is the interest
                                            // charge and the other the partner, whatever order the
                                            // query returned. An empty list makes get(0) throw,
                                            // and only the first two siblings are looked at.
                                            if (ucList.size() == 1) {
                                                extraUC = ucList.get(0);
                                            } else {
                                                String id = ucList.get(0).getBillId();
                                                if (id.equals("5") || id.equals("6")) {
                                                    interestTarget = ucList.get(0);
                                                    extraUC = ucList.get(1);
                                                } else {
                                                    extraUC = ucList.get(0);
                                                    interestTarget = ucList.get(1);
                                                }
                                            }

                                            //两个收支
                                            extraUC.setMoney(changeMoney);
                                            // The partner takes the new money, memo and date with
                                            // operation type 1, and a fresh hour-minute time from
                                            // the new now.
                                            extraUC.setMemo(memo);
                                            extraUC.setDate(changeDate);
                                            extraUC.setOperationType(1);
                                            extraUC.setUpdateTime(now);
                                            extraUC.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
                                            extraUC.setVersion(version);

                                            // pairUC is the picked charge, or its own-fund partner
                                            // when an interest charge was picked. It takes the
                                            // same values as the partner.
                                            pairUC.setMoney(changeMoney);
                                            pairUC.setMemo(memo);
                                            pairUC.setDate(changeDate);
                                            pairUC.setOperationType(1);
                                            pairUC.setUpdateTime(now);
                                            pairUC.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
                                            pairUC.setVersion(version);

                                            if (interestTarget != null) {
                                                // A zero changeInterest marks an existing interest
                                                // charge with operation type 2; a nonzero one
                                                // rewrites it on the new target fund. If there is no
                                                // interest charge, nothing is created here even when
                                                // changeInterest is nonzero.
                                                if (changeInterest == 0) {
                                                    interestTarget.setOperationType(2);
                                                    interestTarget.setUpdateTime(now);
                                                    interestTarget.setVersion(version);
                                                } else {
                                                    interestTarget.setMoney(changeInterest);
                                                    interestTarget.setMemo(memo);
                                                    interestTarget.setDate(changeDate);
                                                    interestTarget.setFundAccount(newTargetFund);
                                                    interestTarget.setOperationType(1);
                                                    interestTarget.setUpdateTime(now);
                                                    interestTarget.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
                                                    interestTarget.setVersion(version);
                                                }
                                                //利息
                                                ucDao.update(interestTarget);
                                                // One is added for the interest charge without using
                                                // update's return value.
                                                result += 1;
                                            }

                                            //根据原收支所属账户设置新的资金账户
                                            if (pairUC.getFundAccount().getFundId().equals(loanOwed.getThisFund().getFundId())) {
                                                extraUC.setFundAccount(newTargetFund);
                                                if (interestTarget != null) {
                                                    interestTarget.setFundAccount(newTargetFund);
                                                }
                                            } else {
                                                pairUC.setFundAccount(newTargetFund);
                                                if (interestTarget != null) {
                                                    interestTarget.setFundAccount(newTargetFund);
                                                }
                                                extraUC.setFundAccount(loanOwed.getThisFund());
                                            }
                                            //更新债权信息
                                            result += loanOwedDao.update(loanOwed);
                                            //改变之前的旧的收支
                                            result += ucDao.update(pairUC);

                                            result += ucDao.update(extraUC);
                                            return result;
                                        }
                                    });
                        } catch (SQLException e) {
                            // Logged and swallowed, so the Single emits 0 and the transaction does
                            // not commit.
                            log.e("updateChangeLoanOwed failed", e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }

    /**
     * Removes a change operation picked through one of its charges. The loan amount is restored by
     * reversing that charge. The charge and every other live charge of the loan with the same
     * write time are marked with operation type 2. The loan is reloaded by the charge's typeId.
     */
    @Override
    public Single<Integer> deleteChangeLoanOwed(Context context,
                                                final UserCharge targetChargeFromList) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, targetChargeFromList.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        int effectRowCount = 0;
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        mDbHelper.getWriteLock().lock();
                        try {
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            Date now = new Date();
                                            long version = lastVersion + 1;
                                            int result = 0;
                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();
                                            LoanOwed loanOwed = loanOwedDao.queryForId(targetChargeFromList.getTypeId());
                                            double newBal;
                                            // The loan amount falls by the charge's money if the
                                            // charge recorded an increase and rises if it recorded
                                            // a decrease, judged by type, bill and fund. Example:
                                            // for type 0, an own-fund bill 7 of 200, as
                                            // generateAdditionalLoanOwed writes, takes 1200 back
                                            // to 1000. An own-fund bill 8 of 200, as
                                            // generateChangeLoanOwed writes, takes 800 back to
                                            // 1000.
                                            if (loanOwed.getType() == 0) {//借出
                                                if (targetChargeFromList.getFundAccount().getFundId().equals(loanOwed.getThisFund().getFundId())) {
                                                    if (targetChargeFromList.getBillId().equals("7")) {//减少
                                                        newBal = loanOwed.getLoanOwedMoney() - targetChargeFromList.getMoney();
                                                    } else {//增加
                                                        newBal = loanOwed.getLoanOwedMoney() + targetChargeFromList.getMoney();
                                                    }
                                                } else {
                                                    if (targetChargeFromList.getBillId().equals("8")) {//减少
                                                        newBal = loanOwed.getLoanOwedMoney() - targetChargeFromList.getMoney();
                                                    } else {//增加
                                                        newBal = loanOwed.getLoanOwedMoney() + targetChargeFromList.getMoney();
                                                    }
                                                }
                                            } else {
                                                if (targetChargeFromList.getFundAccount().getFundId().equals(loanOwed.getThisFund().getFundId())) {
                                                    if (targetChargeFromList.getBillId().equals("8")) {//减少
                                                        newBal = loanOwed.getLoanOwedMoney() - targetChargeFromList.getMoney();
                                                    } else {//增加
                                                        newBal = loanOwed.getLoanOwedMoney() + targetChargeFromList.getMoney();
                                                    }
                                                } else {
                                                    if (targetChargeFromList.getBillId().equals("7")) {//减少
                                                        newBal = loanOwed.getLoanOwedMoney() - targetChargeFromList.getMoney();
                                                    } else {//增加
                                                        newBal = loanOwed.getLoanOwedMoney() + targetChargeFromList.getMoney();
                                                    }
                                                }
                                            }
                                            loanOwed.setLoanOwedMoney(newBal);
                                            loanOwed.setOperationType(1);
                                            loanOwed.setWriteDate(now);
                                            loanOwed.setVersion(version);

                                            // Siblings are matched on the picked charge's update
                                            // time, so any interest charge of the same operation
                                            // is marked too. Its money does not change the loan
                                            // amount.
                                            List<UserCharge> interestUcTarget = ucDao.queryBuilder()
                                                    .where()
                                                    .eq("ichargetype", 2)
                                                    .eq("cid", loanOwed.getLoanId())
                                                    .eq("cwritedate", targetChargeFromList.getUpdateTime())
                                                    .ne("ichargeid", targetChargeFromList.getChargeId())
                                                    .ne("operatortype", 2)
                                                    .and(5).query();
                                            targetChargeFromList.setOperationType(2);
                                            targetChargeFromList.setUpdateTime(now);
                                            targetChargeFromList.setVersion(version);
                                            // One is added per sibling whatever update returns.
                                            // The picked charge and the loan add their own update
                                            // counts afterwards.
                                            for (UserCharge uc : interestUcTarget) {
                                                uc.setOperationType(2);
                                                uc.setUpdateTime(now);
                                                uc.setVersion(version);
                                                ucDao.update(uc);
                                                result++;
                                            }
                                            result += ucDao.update(targetChargeFromList);
                                            result += loanOwedDao.update(loanOwed);
                                            return result;
                                        }
                                    });
                        } catch (SQLException e) {
                            // Logged and swallowed; the Single emits 0.
                            log.e("deleteChangeLoanOwed failed", e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }

    /**
     * Records an increase to a loan. The amount rises by money, and a pair of charges is written
     * on targetFund and the own fund, both dated billDate and sharing one update time. Example:
     * 1000 with money 200 becomes 1200. The emitted count is the loan update plus the two creates,
     * or 0 after a logged SQLException.
     */
    @Override
    public Single<Integer> generateAdditionalLoanOwed(Context context,
                                                      final LoanOwed loanOwed,
                                                      final FundAccount targetFund,
                                                      final Date billDate,
                                                      final double money,
                                                      final String memo) {
        final Context appContext = context.getApplicationContext();

        return mSyncRecordService.getLastVersion(appContext, loanOwed.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        int effectRowCount = 0;
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        mDbHelper.getWriteLock().lock();
                        try {
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            Date now = new Date();
                                            long version = lastVersion + 1;
                                            int result;
                                            //债权
                                            loanOwed.setLoanOwedMoney(loanOwed.getLoanOwedMoney() + money);
                                            loanOwed.setOperationType(1);
                                            loanOwed.setWriteDate(now);
                                            loanOwed.setVersion(version);
                                            //两个收支内容
                                            String EBillNumber;
                                            String PBillNumber;
                                            String chargeUUID = UUID.randomUUID().toString();
                                            UserCharge targetUC;
                                            UserCharge thisUC;
                                            // Type 0 puts bill 8 on targetFund and bill 7 on the
                                            // own fund; other types swap them. This is the reverse
                                            // of generateChangeLoanOwed's layout for the same
                                            // type, so the edit and delete methods can tell
                                            // increases from decreases by bill and fund alone.
                                            if (loanOwed.getType() == 0) {
                                                EBillNumber = "8";
                                                PBillNumber = "7";
                                                targetUC = new UserCharge(chargeUUID + "_" + EBillNumber);
                                                targetUC.setBillId(EBillNumber);
                                                targetUC.setFundAccount(targetFund);
                                                thisUC = new UserCharge(chargeUUID + "_" + PBillNumber);
                                                thisUC.setBillId(PBillNumber);
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                            } else {
                                                EBillNumber = "7";
                                                PBillNumber = "8";
                                                targetUC = new UserCharge(chargeUUID + "_" + EBillNumber);
                                                targetUC.setBillId(EBillNumber);
                                                targetUC.setFundAccount(targetFund);
                                                thisUC = new UserCharge(chargeUUID + "_" + PBillNumber);
                                                thisUC.setBillId(PBillNumber);
                                                thisUC.setFundAccount(loanOwed.getThisFund());
                                            }

                                            //共有部分
                                            targetUC.setDate(billDate);
                                            targetUC.setUpdateTime(now);
                                            targetUC.setClientAddDate(now);
                                            targetUC.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
                                            targetUC.setMoney(money);
                                            targetUC.setMemo(memo);
                                            targetUC.setOperationType(0);
                                            targetUC.setUserId(loanOwed.getUserId());
                                            targetUC.setVersion(version);
                                            targetUC.setType(2);
                                            targetUC.setTypeId(loanOwed.getLoanId());

                                            thisUC.setDate(billDate);
                                            thisUC.setUpdateTime(now);
                                            thisUC.setClientAddDate(now);
                                            thisUC.setDetailTime(targetUC.getDetailTime());
                                            thisUC.setMoney(money);
                                            thisUC.setMemo(memo);
                                            thisUC.setOperationType(0);
                                            thisUC.setUserId(loanOwed.getUserId());
                                            thisUC.setVersion(version);
                                            thisUC.setType(2);
                                            thisUC.setTypeId(loanOwed.getLoanId());
                                            //一个债权,一个目标账务,一个本账户账务
                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();
                                            // The loan is updated before the two charges are
                                            // created, all within the same transaction.
                                            result = loanOwedDao.update(loanOwed);
                                            result += ucDao.create(targetUC);
                                            result += ucDao.create(thisUC);
                                            return result;
                                        }
                                    });
                        } catch (SQLException e) {
                            log.e("generateAdditionalLoanOwed failed", e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }

    /**
     * Removes a charge picked by the user together with the partner that shares its UUID prefix,
     * and adjusts the loan amount by reversing the picked charge. The direction depends on loan
     * type, fund and whether the bill is 9, the bill updateLoanOwed writes for one half of its
     * change pair.
     */
    @Override
    public Single<Integer> deleteChangeCharge(Context context,
                                              final UserCharge targetChargeFromList,
                                              final LoanOwed loanOwed) {
        final Context appContext = context.getApplicationContext();

        return mSyncRecordService.getLastVersion(appContext, loanOwed.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) {
                        int effectRowCount = 0;
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        mDbHelper.getWriteLock().lock();
                        try {
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            Date now = new Date();
                                            long version = lastVersion + 1;
                                            int result = 0;
                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();
                                            // Charge ids are a 36-character UUID followed by an
                                            // underscore and the bill id, so the first 36
                                            // characters identify the pair. Example: from
                                            // <uuid>_9, the partner <uuid>_10 matches the LIKE
                                            // pattern <uuid>%. An id shorter than 36 characters
                                            // makes substring throw.
                                            String id = targetChargeFromList.getChargeId().substring(0, 36);

                                            // The partner is expected to exist. A null preLc would
                                            // throw when it is marked below and roll back the
                                            // transaction.
                                            UserCharge preLc = ucDao.queryBuilder()
                                                    .where()
                                                    .eq("cuserid", targetChargeFromList.getUserId())
                                                    .eq("ichargetype", 2)
                                                    .eq("cid", loanOwed.getLoanId())
                                                    .like("ichargeid", id + "%")
                                                    .ne("ichargeid", targetChargeFromList.getChargeId())
                                                    .ne("operatortype", 2)
                                                    .and(6).queryForFirst();
                                            targetChargeFromList.setOperationType(2);
                                            targetChargeFromList.setUpdateTime(now);
                                            targetChargeFromList.setVersion(version);
                                            //update both of next two objects
                                            ucDao.update(targetChargeFromList);

                                            preLc.setOperationType(2);
                                            preLc.setUpdateTime(now);
                                            preLc.setVersion(version);
                                            ucDao.update(preLc);

                                            String BillId = targetChargeFromList.getBillId();
                                            double newBal;
                                            // For type 0, an own-fund bill 9 lowers the amount by
                                            // its money and any other bill raises it; on another
                                            // fund the effect flips. Other types mirror this.
                                            // Example: type 0 with an own-fund bill 9 of 50 takes
                                            // 1050 to 1000.
                                            if (loanOwed.getType() == 0) {//借出
                                                //target is the same as this one
                                                if (targetChargeFromList.getFundAccount().getFundId().equals(loanOwed.getThisFund().getFundId())) {
                                                    if (BillId.equals("9")) {
                                                        newBal = loanOwed.getLoanOwedMoney() - targetChargeFromList.getMoney();
                                                    } else {
                                                        newBal = loanOwed.getLoanOwedMoney() + targetChargeFromList.getMoney();
                                                    }
                                                } else {
                                                    if (BillId.equals("9")) {
                                                        newBal = loanOwed.getLoanOwedMoney() + targetChargeFromList.getMoney();
                                                    } else {
                                                        newBal = loanOwed.getLoanOwedMoney() - targetChargeFromList.getMoney();
                                                    }
                                                }
                                            } else {//借入
                                                if (targetChargeFromList.getFundAccount().getFundId().equals(loanOwed.getThisFund().getFundId())) {
                                                    if (BillId.equals("9")) {
                                                        newBal = loanOwed.getLoanOwedMoney() + targetChargeFromList.getMoney();
                                                    } else {
                                                        newBal = loanOwed.getLoanOwedMoney() - targetChargeFromList.getMoney();
                                                    }
                                                } else {
                                                    if (BillId.equals("9")) {
                                                        newBal = loanOwed.getLoanOwedMoney() - targetChargeFromList.getMoney();
                                                    } else {
                                                        newBal = loanOwed.getLoanOwedMoney() + targetChargeFromList.getMoney();
                                                    }
                                                }
                                            }
                                            loanOwed.setLoanOwedMoney(newBal);
                                            loanOwed.setOperationType(1);
                                            loanOwed.setWriteDate(now);
                                            loanOwed.setVersion(version);

                                            result += loanOwedDao.update(loanOwed);
                                            // The two charge updates are counted as a fixed 2
                                            // rather than by their return values and added to the
                                            // loan update count.
                                            return result + 2;
                                        }
                                    });
                        } catch (SQLException e) {
                            log.e("deleteChangeCharge failed", e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }

    /**
     * Returns the most recent live bill 7 or 8 charge on the loan's own fund, ordered by bill date
     * and then write date. It returns an empty Optional when there is none. All matching rows are
     * loaded to take the first.
     */
    @Override
    public Single<Optional<UserCharge>> getLatestLOCharge(Context context,
                                                          final LoanOwed loanOwed) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<UserCharge>> e) {
                DBHelper mDbHelper = DBHelper.getInstance(appContext);
                try {
                    Dao<UserCharge, String> ucDoa = mDbHelper.getUserChargeDao();
                    QueryBuilder<UserCharge, String> builder = ucDoa.queryBuilder();
                    builder.where()
                            .eq("cuserid", loanOwed.getUserId())
                            .eq("ichargetype", 2)
                            .eq("cid", loanOwed.getLoanId())
                            .eq("ifunsid", loanOwed.getThisFund().getFundId())
                            .in("ibillid", "7", "8")
                            .ne("operatortype", 2)
                            .and(6);
                    builder.orderBy("cbilldate", false).orderBy("cwritedate", false);

                    List<UserCharge> list = builder.query();
                    if (list.size() > 0) {
                        e.onSuccess(Optional.ofNullable(list.get(0)));
                    } else {
                        e.onSuccess(Optional.empty());
                    }
                } catch (SQLException e1) {
                    log.e("getLatestLOCharge failed->", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Reopens a settled loan. The reminder is turned back on, the end flag is cleared, and the
     * loan amount is reduced by the sum of certain own-fund charges. The settling charges are
     * marked with operation type 2; they are found by bill and fund and narrowed to one UUID
     * prefix.
     */
    @Override
    public Single<Integer> restoreLoanOwed(Context context,
                                           final LoanOwed loanOwed) {
        final Context appContext = context.getApplicationContext();

        return mSyncRecordService.getLastVersion(appContext, loanOwed.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        int effectRowCount = 0;
                        DBHelper mDbHelper = DBHelper.getInstance(appContext);
                        mDbHelper.getWriteLock().lock();
                        try {
                            effectRowCount = TransactionManager.callInTransaction(mDbHelper.getConnectionSource(),
                                    new Callable<Integer>() {
                                        @Override
                                        public Integer call() throws Exception {
                                            int result = 0;
                                            Date now = new Date();
                                            long version = lastVersion + 1;

                                            Dao<LoanOwed, String> loanOwedDao = mDbHelper.getLoanOwedDao();
                                            Dao<Remind, String> remindDao = mDbHelper.getRemindDao();
                                            Dao<UserCharge, String> ucDao = mDbHelper.getUserChargeDao();

                                            //有关remind的恢复
                                            Remind r = loanOwed.getRemind();
                                            // Reminder state 1 undoes the 0 that endLoanOwed
                                            // writes.
                                            if (r != null) {
                                                r.setState(1);
                                                r.setVersion(lastVersion + 1);
                                                r.setOperationType(1);
                                                r.setUpdateTime(now);
                                                result += remindDao.update(r);
                                            }

                                            List<UserCharge> relatedList = ucDao.queryBuilder()
                                                    .where()
                                                    .eq("cuserid", loanOwed.getUserId())
                                                    .eq("ichargetype", 2)
                                                    .eq("cid", loanOwed.getLoanId())
                                                    .ne("operatortype", 2)
                                                    .and(4).query();
                                            //债权账户的收支要还原金额,筛选出来汇总计算,金额只和债权这方有关
                                            double restoreMoney = 0;
                                            // restoreMoney sums own-fund charges with bill 8 for
                                            // type 0, or bill 7 for other types, and is then
                                            // subtracted from the loan amount. Example: type 0
                                            // with own-fund bill 8 charges of 200 and 50 gives
                                            // 250, so 800 becomes 550. With no such charges the
                                            // amount is unchanged.
                                            for (UserCharge uc : relatedList) {
                                                if (uc.getFundAccount().getFundId().equals(loanOwed.getThisFund().getFundId())) {
                                                    String bid = uc.getBillId();
                                                    if (loanOwed.getType() == 0) {
                                                        if (bid.equals("8")) {
                                                            restoreMoney += uc.getMoney();
                                                        }
                                                    } else {
                                                        if (bid.equals("7")) {
                                                            restoreMoney += uc.getMoney();
                                                        }
                                                    }
                                                }
                                            }

                                            //债权修复
                                            loanOwed.setVersion(version);
                                            loanOwed.setWriteDate(now);
                                            loanOwed.setOperationType(1);
                                            loanOwed.setIsEnd(0);
                                            loanOwed.setLoanOwedMoney(loanOwed.getLoanOwedMoney() - restoreMoney);
                                            result += loanOwedDao.update(loanOwed);

                                            List<UserCharge> updateList = new LinkedList<>();
                                            String id2 = null;
                                            // The settling fund from getETargetFund is used here
                                            // because endLoanOwed put its settling-fund charge and
                                            // its difference charge there.
                                            String targetId = loanOwed.getETargetFund().getFundId();
                                            String thisId = loanOwed.getThisFund().getFundId();

                                            // For type 0, the candidates are an own-fund bill 4 or
                                            // a settling-fund bill 3, which make up the settling
                                            // pair, and a settling-fund bill 31 or 5 for the
                                            // difference. Other types use own-fund 3,
                                            // settling-fund 4, and 30 and 6. Charges of other
                                            // operations can match too when funds coincide, so id2
                                            // keeps the UUID prefix of the last pair charge met.
                                            if (loanOwed.getType() == 0) {
                                                for (UserCharge u : relatedList) {
                                                    String bid = u.getBillId();
                                                    String fid = u.getFundAccount().getFundId();
                                                    if ((bid.equals("4") && thisId.equals(fid)) ||
                                                            (bid.equals("3") && targetId.equals(fid))) {
                                                        updateList.add(u);
                                                        id2 = u.getChargeId().substring(0, 36);
                                                    } else if ((bid.equals("31") && targetId.equals(fid))) {
                                                        updateList.add(u);
                                                    } else if (bid.equals("5") && targetId.equals(fid)) {
                                                        updateList.add(u);
                                                    }
                                                }
                                            } else {
                                                for (UserCharge u : relatedList) {
                                                    String bid = u.getBillId();
                                                    String fid = u.getFundAccount().getFundId();
                                                    if ((bid.equals("3") && thisId.equals(fid)) ||
                                                            (bid.equals("4") && targetId.equals(fid))) {
                                                        updateList.add(u);
                                                        id2 = u.getChargeId().substring(0, 36);
                                                    } else if (bid.equals("30") && targetId.equals(fid)) {
                                                        updateList.add(u);
                                                    } else if (bid.equals("6") && targetId.equals(fid)) {
                                                        updateList.add(u);
                                                    }
                                                }
                                            }
                                            // Candidates whose first 36 characters differ from id2
                                            // are dropped, leaving one group. If no pair charge
                                            // matched, id2 stays null, equals returns false for
                                            // every candidate, and nothing is marked.
                                            Iterator<UserCharge> it = updateList.iterator();
                                            while (it.hasNext()) {
                                                UserCharge u = it.next();
                                                if (!u.getChargeId().substring(0, 36).equals(id2)) {
                                                    it.remove();
                                                }
                                            }
                                            // Marked charges also get a fresh hour-minute time.
                                            // Each update count is added to result.
                                            for (UserCharge u : updateList) {
                                                u.setOperationType(2);
                                                u.setVersion(version);
                                                u.setUpdateTime(now);
                                                u.setDetailTime(DateUtil.getHourMinuteFormat()
                                                        .format(now));
                                                result += ucDao.update(u);
                                            }
                                            return result;
                                        }
                                    });
                        } catch (SQLException e) {
                            // Logged and swallowed; the Single emits 0 and the transaction does
                            // not commit.
                            log.e("restoreLoanOwed failed", e);
                        } finally {
                            mDbHelper.getWriteLock().unlock();
                        }
                        return effectRowCount;
                    }
                });
    }
}
