/*
 * Stores and reads cash loans and the charge rows that record each loan's transfer and repayments,
 * using ORMLite DAOs from a shared DBHelper. Most public methods return an RxJava Single whose
 * database work runs only when it is subscribed, on whatever scheduler the caller chooses. Each
 * write stamps rows with the sync version plus one and the current time, and wraps multi-table
 * changes in one transaction so that a thrown exception rolls everything back. Deletes are soft:
 * operatortype is set to 2, and every read filters those rows out. Charges of one loan are linked
 * by type 12, by cid equal to the loan id, and by sharing an id prefix before the last underscore.
 * Three members work synchronously for the sync process: getSyncAntLoans, mergeAntLoans and
 * dropAntLoans.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.AntCashNowLoanService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.antLoan.AntLoanItemData;
import com.lormevio.accounting.data.antLoan.AntLoanPayBundle;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class AntCashNowLoanServiceImpl implements AntCashNowLoanService {

    @Override
    public Single<Optional<AntCashNowLoan>> getAntLoanById(Context context, final String loanId) {
        // The application context is captured so that the deferred subscribe body holds it rather
        // than the caller's context.
        final Context finalcontext = context.getApplicationContext();
        return Single
                .create(new SingleOnSubscribe<Optional<AntCashNowLoan>>() {
                    @Override
                    public void subscribe(SingleEmitter<Optional<AntCashNowLoan>> emitter) throws Exception {
                        Dao<AntCashNowLoan, String> antLoanDao = DBHelper.getInstance(finalcontext).getAntCashNowLoanDao();
                        // The result is empty when no loan has this id or when its only row is
                        // soft-deleted; and(2) combines the two preceding clauses.
                        emitter.onSuccess(Optional.ofNullable(antLoanDao.queryBuilder().where().eq("cloanid", loanId)
                                .ne("operatortype", 2)
                                .and(2)
                                .queryForFirst()));
                    }
                });
    }

    @Override
    public Single<Integer> addOrModifyAntCashNowLoan(Context context, final AntCashNowLoan antLoan) {
        final Context finalcontext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(finalcontext);
                final Dao<AntCashNowLoan, String> antLoanDao = dbHelper.getAntCashNowLoanDao();
                // The next version is one past the user's last synced version; charges written
                // below copy the same version and update time from the loan.
                long lastVersion = APIServiceManager.getInstance().getSyncRecordService().getLastVersionL(finalcontext, antLoan.getUserId());
                // Whether the loan already exists is checked before the transaction, and it counts
                // rows even if they are soft-deleted; this flag picks operation type 1 or 0 and
                // chooses between updating and creating the transfer charges.
                final boolean isMoidify = antLoanDao.idExists(antLoan.getLoanId());
                final Date date = new Date();
                antLoan.setUpdateTime(date);
                antLoan.setVersion(lastVersion + 1);
                antLoan.setOperationType(isMoidify ? 1 : 0);
                emitter.onSuccess(TransactionManager
                        .callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                // The result is the loan rows changed plus 2 for the two charges.
                                // For example, creating a loan gives 1 + 2 = 3. If the charge step
                                // throws, the loan write is rolled back as well.
                                return antLoanDao.createOrUpdate(antLoan).getNumLinesChanged()
                                        + (isMoidify ? modifyAntLoanCharge(antLoan, dbHelper) : addAntLoanCharge(antLoan, dbHelper));
                            }
                        }));
            }
        });
    }

    /**
     * Creates the pair of transfer charges for a new loan. It must run inside the caller's
     * transaction, because the loan row is already written by then.
     */
    private int addAntLoanCharge(AntCashNowLoan antLoan, DBHelper dbHelper) throws SQLException {
        final Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
        // Both charge ids share one random prefix with suffixes _3 and _4, which match their bill
        // ids; getLoanChargeById and deleteLoanCharge rely on this shared prefix to find sibling
        // charges.
        String uuid = UUID.randomUUID().toString();
        final UserCharge charge1 = new UserCharge(uuid + "_3");
        final UserCharge charge2 = new UserCharge(uuid + "_4");
        Date payDate;
        try {
            // The start date must be in the day format. A parse failure becomes an unchecked
            // exception, which aborts the surrounding transaction.
            payDate = DateUtil.getDayFormat().parse(antLoan.getStartDate());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        charge1.setUserId(antLoan.getUserId());
        charge2.setUserId(antLoan.getUserId());
        // The first charge goes to the target fund and the second to the loan's own fund, and both
        // carry the full loan amount.
        charge1.setFundAccount(antLoan.getTargetFund());
        charge2.setFundAccount(antLoan.getThisFund().getFundAccount());
        charge1.setMoney(antLoan.getTotalLoan());
        charge2.setMoney(antLoan.getTotalLoan());
        charge1.setDate(payDate);
        charge2.setDate(payDate);
        charge1.setDetailTime("00:00");
        charge2.setDetailTime("00:00");
        charge1.setBillId("3");
        charge2.setBillId("4");
        charge1.setClientAddDate(antLoan.getUpdateTime());
        charge2.setClientAddDate(antLoan.getUpdateTime());
        charge1.setType(12);
        charge2.setType(12);
        charge1.setTypeId(antLoan.getLoanId());
        charge2.setTypeId(antLoan.getLoanId());
        charge1.setOperationType(0);
        charge2.setOperationType(0);
        charge1.setVersion(antLoan.getVersion());
        charge2.setVersion(antLoan.getVersion());
        charge1.setUpdateTime(antLoan.getUpdateTime());
        charge2.setUpdateTime(antLoan.getUpdateTime());
        charge1.setMemo(antLoan.getMemo());
        charge2.setMemo(antLoan.getMemo());
        userChargeDao.create(charge1);
        userChargeDao.create(charge2);
        // The returned 2 is the fixed number of charges created, not a count reported by the DAO.
        return 2;
    }

    /**
     * Rewrites the two existing transfer charges of a loan in place. The id, user, bill id, type
     * and add date stay unchanged, while fund, amount, date, memo, version and update time follow
     * the loan.
     */
    private int modifyAntLoanCharge(AntCashNowLoan antLoan, DBHelper dbHelper) throws SQLException {
        final Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
        List<UserCharge> charges = userChargeDao.queryBuilder().where()
                .eq("ichargetype", 12)
                .eq("cid", antLoan.getLoanId())
                .eq("cuserid", antLoan.getUserId())
                .ne("operatortype", 2)
                .in("ibillid", "3", "4")
                .and(5)
                .query();
        UserCharge oldCharge1Tmp = null, oldCharge2Tmp = null;
        // If several live rows share a bill id, the last one in query order wins.
        for (UserCharge charge : charges) {
            if (charge.getBillId().equals("3")) {
                oldCharge1Tmp = charge;
            } else if (charge.getBillId().equals("4")) {
                oldCharge2Tmp = charge;
            }
        }
        // Both charges must exist. Throwing here rolls back the loan update done earlier in the
        // same transaction.
        if (oldCharge1Tmp == null || oldCharge2Tmp == null) {
            throw new RuntimeException("old transfer charge not found!");
        }
        final UserCharge oldCharge1 = oldCharge1Tmp;
        final UserCharge oldCharge2 = oldCharge2Tmp;
        Date payDate;
        try {
            payDate = DateUtil.getDayFormat().parse(antLoan.getStartDate());
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        oldCharge1.setFundAccount(antLoan.getTargetFund());
        oldCharge2.setFundAccount(antLoan.getThisFund().getFundAccount());
        oldCharge1.setMoney(antLoan.getTotalLoan());
        oldCharge2.setMoney(antLoan.getTotalLoan());
        oldCharge1.setDate(payDate);
        oldCharge2.setDate(payDate);
        oldCharge1.setDetailTime("00:00");
        oldCharge2.setDetailTime("00:00");
        oldCharge1.setOperationType(1);
        oldCharge2.setOperationType(1);
        oldCharge1.setVersion(antLoan.getVersion());
        oldCharge2.setVersion(antLoan.getVersion());
        oldCharge1.setUpdateTime(antLoan.getUpdateTime());
        oldCharge2.setUpdateTime(antLoan.getUpdateTime());
        oldCharge1.setMemo(antLoan.getMemo());
        oldCharge2.setMemo(antLoan.getMemo());
        userChargeDao.update(oldCharge1);
        userChargeDao.update(oldCharge2);
        return 2;
    }

    @Override
    public Single<List<ChargeItemData>> getLoanCharges(Context context, final String loanId) {
        final Context finalContext = context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                // The SQL text comes from a string resource and is bound with the loan id as its
                // only argument; ChargeItemData's default mapper turns each result row into an
                // item.
                String sql = finalContext.getString(R.string.getAntLoanCharges);
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(finalContext);
                List<ChargeItemData> charges = DBHelper.getInstance(finalContext).getUserChargeDao()
                        .queryRaw(sql, mapper, loanId)
                        .getResults();
                emitter.onSuccess(charges);
            }
        });
    }

    /**
     * Given any one charge id, returns every live charge of the same loan that shares its id
     * prefix, so the result is the whole group that was written together.
     */
    @Override
    public Single<List<UserCharge>> getLoanChargeById(Context context, final String chargeId) {
        final Context finalContext = context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserCharge>> emitter) throws Exception {
                Dao<UserCharge, String> userChargeDao = DBHelper.getInstance(finalContext).getUserChargeDao();
                UserCharge aChange = userChargeDao.queryForId(chargeId);
                int index;
                // The id must contain an underscore, and the charge must exist, be live and have
                // type 12; otherwise the Single fails instead of returning an empty list.
                if ((index = chargeId.lastIndexOf('_')) == -1 || aChange == null
                        || aChange.getOperationType() == 2 || aChange.getType() != 12) {
                    emitter.onError(new RuntimeException("charge not found!"));
                } else {
                    // For example, "abc_37" gives the prefix "abc", which matches "abc_4",
                    // "abc_37" and any other ids starting with "abc" for the same loan.
                    String idPrefix = chargeId.substring(0, index);
                    // Adding 0 to ibillid makes SQLite sort the bill ids numerically, so "4" comes
                    // before "37".
                    List<UserCharge> charges = userChargeDao.queryBuilder().orderByRaw("ibillid + 0 ").where()
                            .like("ichargeid", idPrefix + "%")
                            .ne("operatortype", 2)
                            .eq("ichargetype", 12)
                            .eq("cid", aChange.getTypeId())
                            .and(4)
                            .query();
                    emitter.onSuccess(charges);
                }
            }
        });
    }

    /**
     * Computes the capital still owed on a loan: the sum of bill 4 charges on the loan's own fund
     * minus the sum of bill 37 and bill 40 charges on that fund.
     */
    @Override
    public Single<Double> getLoanLeftCapital(Context context, final String loanId) {
        final Context finalContext = context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) throws Exception {
                Dao<AntCashNowLoan, String> loanDao = DBHelper.getInstance(finalContext).getAntCashNowLoanDao();
                // Only cfundid is loaded, which is all that the fund lookup below needs.
                AntCashNowLoan loan = loanDao.queryBuilder().selectColumns("cfundid").where()
                        .eq("cloanid", loanId)
                        .ne("operatortype", 2)
                        .and(2)
                        .queryForFirst();
                if (loan == null) {
                    emitter.onError(new RuntimeException("loan not found!"));
                } else {
                    String fundId = loan.getThisFund().getFundAccount().getFundId();
                    Dao<UserCharge, String> chargeDao = DBHelper.getInstance(finalContext).getUserChargeDao();
                    String[] lMoneys = chargeDao.queryBuilder()
                            .selectRaw("(total(CASE WHEN ibillid = 4 THEN uc.imoney ELSE 0 end) - total(CASE WHEN ibillid != 4 THEN uc.imoney ELSE 0 end)) || '' lMoney")
                            .setAlias("uc")
                            .where()
                            .eq("ichargetype", 12)
                            .eq("cid", loanId)
                            .eq("ifunsid", fundId)
                            .ne("operatortype", 2)
                            .in("ibillid", "4", "37", "40")
                            .and(5)
                            .queryRawFirst();
                    // An empty or null first column makes the Single fail; any other text is
                    // parsed as a Double.
                    if (TextUtils.isEmpty(lMoneys[0])) {
                        emitter.onError(new RuntimeException("loan charges not found!"));
                    } else {
                        emitter.onSuccess(Double.valueOf(lMoneys[0]));
                    }
                }
            }
        });
    }

    @Override
    public Single<Integer> addOrModifyLoanPayCharges(Context context, final AntLoanPayBundle charges) {
        final Context finalContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(finalContext);
                emitter.onSuccess(TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                        new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                // isAddNew distinguishes a first save from an edit of an existing
                                // group of charges.
                                boolean isModify = !charges.isAddNew();
                                Date date = new Date();
                                final long lastVersion = APIServiceManager.getInstance().getSyncRecordService().getLastVersionL(finalContext, charges.getCapitalChargeOut().getUserId());
                                // Every charge in the bundle gets the next version and the same
                                // time before any filtering, so the kept charges stay consistent
                                // with each other.
                                charges.updateOtherData(lastVersion + 1, date);
                                // A mutable copy is made so that entries can be removed while
                                // iterating without changing the bundle's array.
                                List<UserCharge> tmpCharges = new ArrayList<UserCharge>(Arrays.asList(charges.getCharges()));
                                UserCharge tmpCharge;
                                if (isModify) {
                                    // Runs getLoanChargeById synchronously inside the transaction
                                    // to load the group as it is stored now; if that lookup fails,
                                    // blockingGet throws and the transaction rolls back.
                                    List<UserCharge> oldCharges = getLoanChargeById(finalContext, charges.getOneOfOldChargeId()).blockingGet();
                                    for (Iterator<UserCharge> iterator = tmpCharges.iterator(); iterator.hasNext(); ) {
                                        tmpCharge = iterator.next();
                                        // Zero-money charges with bill 39, 42 or 43 are treated as
                                        // absent. When one was stored before, it is soft-deleted
                                        // through operation type 2; when it is new, it is dropped.
                                        // The contains check relies on UserCharge's equals.
                                        if (tmpCharge.getMoney() == 0 && (TextUtils.equals(tmpCharge.getBillId(), "39")
                                                || TextUtils.equals(tmpCharge.getBillId(), "43") || TextUtils.equals(tmpCharge.getBillId(), "42"))) {
                                            if (oldCharges.contains(tmpCharge)) {
                                                tmpCharge.setOperationType(2);
                                            } else {
                                                iterator.remove();
                                            }
                                        }
                                    }
                                } else {
                                    // new charges: zero-money ones are not saved
                                    for (Iterator<UserCharge> iterator = tmpCharges.iterator(); iterator.hasNext(); ) {
                                        tmpCharge = iterator.next();
                                        if (tmpCharge.getMoney() == 0 && (TextUtils.equals(tmpCharge.getBillId(), "39")
                                                || TextUtils.equals(tmpCharge.getBillId(), "43") || TextUtils.equals(tmpCharge.getBillId(), "42"))) {
                                            iterator.remove();
                                        }
                                    }
                                }
                                Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
                                for (UserCharge ucharge : tmpCharges) {
                                    chargeDao.createOrUpdate(ucharge);
                                }
                                // The count includes charges that were written only to be marked
                                // deleted.
                                return tmpCharges.size();
                            }
                        }));
            }
        });
    }

    /**
     * Returns one page of a user's live loans on one fund, newest start date first and larger
     * totals first within the same date, each with its paid capital and interest.
     */
    @Override
    public Single<List<AntLoanItemData>> getAntLoanData(Context context, final String userId,
                                                        final String fundId, final int offset, final int count) {
        final Context finalContext = context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<AntLoanItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<AntLoanItemData>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(finalContext);

                Dao<AntCashNowLoan, String> antLoanDao = dbHelper.getAntCashNowLoanDao();
                List<AntCashNowLoan> allLoans = antLoanDao.queryBuilder()
                        .orderBy("cstartdate", false)
                        .orderBy("itotalloan", false)
                        .limit((long) count)
                        .offset((long) offset)
                        .where()
                        .eq("cuserid", userId)
                        .eq("cfundid", fundId)
                        .ne("operatortype", 2)
                        .and(3)
                        .query();
                // One compiled statement is reused for every loan: its single parameter is rebound
                // to each loan id, and it returns "paidCapital,interest" as one comma-separated
                // string.
                String sql = finalContext.getString(R.string.getAntLoanPayedMoneySql);
                Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                // A connection is taken from the connection source here and released in the
                // finally block together with the statement.
                AndroidDatabaseConnection adc = (AndroidDatabaseConnection) userChargeDao.getConnectionSource()
                        .getReadWriteConnection(null);
                SQLiteStatement statement = dbHelper.getWritableDatabase()
                        .compileStatement(sql);
                try {
                    String[] tmpMoneys;
                    AntLoanItemData loanData;
                    List<AntLoanItemData> datas = new ArrayList<>(allLoans.size());
                    for (AntCashNowLoan loan : allLoans) {
                        // A loan without a fund stops the whole page with an error, and the
                        // finally block still closes the statement and releases the connection.
                        if (loan.getThisFund() == null) {
                            emitter.onError(new NullPointerException());
                            return;
                        }
                        loanData = new AntLoanItemData(loan);
                        datas.add(loanData);
                        statement.bindString(1, loan.getLoanId());
                        // For example, "1200.5,36" gives paid capital 1200.5 and interest 36. A
                        // result without a comma makes the second index throw.
                        tmpMoneys = statement.simpleQueryForString().split(",");
                        loanData.setPayedCapital(Double.valueOf(tmpMoneys[0]));
                        loanData.setRepayInterest(Double.valueOf(tmpMoneys[1]));
                    }
                    emitter.onSuccess(datas);
                } finally {
                    statement.close();
                    userChargeDao.getConnectionSource().releaseConnection(adc);
                }
            }
        });
    }

    /**
     * Lists the loans on a fund that are not yet fully repaid, using one raw aggregate query
     * across all of the fund's loans rather than one query per loan.
     */
    @Override
    public Single<List<AntLoanItemData>> getAntLoanNotFinishData(Context context, String userId,
                                                                 final String fundId) {
        final Context finalContext = context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<AntLoanItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<AntLoanItemData>> emitter) throws Exception {

                DBHelper dbHelper = DBHelper.getInstance(finalContext);
                String sql = finalContext.getString(R.string.getAntLoanPayedMoneysSql);
                Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                // Each result row holds the loan id, total loan, paid capital and interest, in
                // that order.
                List<String[]> calResults = userChargeDao
                        .queryRaw(sql, fundId)
                        .getResults();
                double payedCapital, repayInterest, totalLoan;
                String loanId;
                AntLoanItemData loanData = null;
                List<AntLoanItemData> datas = new ArrayList<>();
                Dao<AntCashNowLoan, String> antLoanDao = dbHelper.getAntCashNowLoanDao();
                for (String[] results : calResults) {
                    // The values are rounded by keepDecimalPlaces before comparison, so
                    // floating-point leftovers in the sums do not keep a repaid loan in the list.
                    totalLoan = Utility.keepDecimalPlaces(Double.valueOf(results[1]));
                    payedCapital = Utility.keepDecimalPlaces(Double.valueOf(results[2]));
                    repayInterest = Utility.keepDecimalPlaces(Double.valueOf(results[3]));
                    loanId = results[0];
                    // Only loans whose total still exceeds the paid capital are kept; for example,
                    // a total of 5000 with 5000 paid is excluded.
                    if (totalLoan > payedCapital) {
                        // The loan is looked up by id without the operatortype filter, and ids
                        // with no loan row are skipped.
                        AntCashNowLoan loan = antLoanDao.queryForId(loanId);
                        if (loan == null) {
                            continue;
                        }
                        loanData = new AntLoanItemData(loan);
                        loanData.setPayedCapital(payedCapital);
                        loanData.setRepayInterest(repayInterest);
                        datas.add(loanData);
                    }
                }
                Collections.sort(datas, new Comparator<AntLoanItemData>() {
                    @Override
                    public int compare(AntLoanItemData o1, AntLoanItemData o2) {
                        AntCashNowLoan loan1 = o1.getAntCashNowLoan();
                        AntCashNowLoan loan2 = o2.getAntCashNowLoan();
                        // Start dates are compared as strings, newest first, which gives date
                        // order when all of them use the same day format.
                        int result = loan2.getStartDate().compareTo(loan1.getStartDate());
                        // Ties are broken by the total difference cast to int, largest first. A
                        // difference below 1, such as 0.5, truncates to 0, so those two loans
                        // compare as equal.
                        return result == 0 ? (int) (loan2.getTotalLoan() - loan1.getTotalLoan()) : result;
                    }
                });
                emitter.onSuccess(datas);
            }
        });
    }

    /**
     * Soft-deletes a loan and all of its type 12 charges in one transaction, and returns the total
     * number of rows marked.
     */
    @Override
    public Single<Integer> deleteLoan(Context context, final String userId, final String loanId) {
        final Context finalContext = context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                final long ver = APIServiceManager.getInstance().getSyncRecordService()
                        .getLastVersionL(finalContext, userId);
                final Date d = new Date();
                final DBHelper dbHelper = DBHelper.getInstance(finalContext);
                emitter.onSuccess(TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                        new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                UpdateBuilder<AntCashNowLoan, String> updateBuilder =
                                        dbHelper.getAntCashNowLoanDao().updateBuilder();
                                // The loan row is marked with operation type 2, the current time
                                // and the next version, so the deletion is picked up by the next
                                // sync.
                                updateBuilder.updateColumnValue("operatortype", 2)
                                        .updateColumnValue("cwritedate", d)
                                        .updateColumnValue("iversion", ver + 1)
                                        .where()
                                        .eq("cloanid", loanId)
                                        .ne("operatortype", 2)
                                        .and(2);
                                int result = updateBuilder.update();
                                UpdateBuilder<UserCharge, String> updateBuilder2 =
                                        dbHelper.getUserChargeDao().updateBuilder();
                                // Every live charge of the loan is marked in the same way,
                                // whatever its bill id or id prefix.
                                updateBuilder2.updateColumnValue("operatortype", 2)
                                        .updateColumnValue("cwritedate", d)
                                        .updateColumnValue("iversion", ver + 1)
                                        .where()
                                        .eq("ichargetype", 12)
                                        .eq("cid", loanId)
                                        .ne("operatortype", 2)
                                        .and(3);
                                return result + updateBuilder2.update();
                            }
                        }));
            }
        });
    }

    /**
     * Soft-deletes the group of charges that share the given charge's id prefix within one loan,
     * and returns how many rows were marked.
     */
    @Override
    public Single<Integer> deleteLoanCharge(Context context, final String userId, final String loanId,
                                            final String chargeId) {
        final Context finalContext = context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                final long ver = APIServiceManager.getInstance().getSyncRecordService()
                        .getLastVersionL(finalContext, userId);
                final Date d = new Date();
                final DBHelper dbHelper = DBHelper.getInstance(finalContext);
                emitter.onSuccess(TransactionManager.callInTransaction(dbHelper.getConnectionSource(),
                        new Callable<Integer>() {
                            @Override
                            public Integer call() throws Exception {
                                String cuttedChargeId;
                                int index;
                                // "abc_40" becomes the prefix "abc". An id without an underscore
                                // is used whole, so it still matches itself and any longer ids
                                // that begin with it.
                                if ((index = chargeId.lastIndexOf('_')) != -1) {
                                    cuttedChargeId = chargeId.substring(0, index);
                                } else {
                                    cuttedChargeId = chargeId;
                                }
                                UpdateBuilder<UserCharge, String> updateBuilder =
                                        dbHelper.getUserChargeDao().updateBuilder();
                                updateBuilder.updateColumnValue("operatortype", 2)
                                        .updateColumnValue("cwritedate", d)
                                        .updateColumnValue("iversion", ver + 1)
                                        .where()
                                        .eq("ichargetype", 12)
                                        .eq("cid", loanId)
                                        .ne("operatortype", 2)
                                        .like("ichargeid", cuttedChargeId + "%")
                                        .and(4);
                                return updateBuilder.update();
                            }
                        }));
            }
        });
    }

    /**
     * Reads raw loan rows changed since the checkpoint. Soft-deleted rows are not filtered out, so
     * deletions are sent to the sync as well.
     */
    @Override
    public List<AntCashNowLoan.Raw> getSyncAntLoans(Context context, String userId, long ckpoint) throws SQLException {
        Dao<AntCashNowLoan.Raw, String> antLoanDao = DBHelper.getInstance(context)
                .getRawDao(AntCashNowLoan.Raw.class);
        return antLoanDao.queryBuilder().where().eq("cuserid", userId)
                .gt("iversion", ckpoint)
                .and(2)
                .query();
    }

    /**
     * Merges loans received from the sync into the local table while holding the helper's write
     * lock for the whole merge.
     */
    @Override
    public boolean mergeAntLoans(Context context, Iterator<AntCashNowLoan.Raw> antLoans, long ckpoint, long newVer) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        dbHelper.getWriteLock().lock();
        try {
            JZDao<AntCashNowLoan.Raw, String> antLoanDao = dbHelper.getRawDao(AntCashNowLoan.Raw.class);
            UpdateBuilder<AntCashNowLoan.Raw, String> builder = antLoanDao.updateBuilder();
            // Local rows changed after the checkpoint are moved to the version after the new one,
            // so they still count as unsynced after this merge.
            builder.updateColumnValue("iversion", newVer + 1);
            builder.where().gt("iversion", ckpoint);
            builder.update();
            AntCashNowLoan.Raw remoteLoan;
            AntCashNowLoan.Raw localLoan;
            // The lookup query is built once and rebound for each remote loan, and it loads only
            // the write date that the comparison needs.
            JZFastQuery<AntCashNowLoan.Raw, String> fastQuery = antLoanDao.fastQuery().selectColumns("cwritedate")
                    .where().eq("cloanid", JZWhere.ARG)
                    .build();
            while (antLoans.hasNext()) {
                remoteLoan = antLoans.next();
                localLoan = fastQuery.bindArgs(remoteLoan.loanId).queryForFirst();
                // A remote loan missing locally is inserted. An existing row is replaced only when
                // its write date is strictly older, so on a tie the local row is kept.
                if (localLoan == null) {
                    antLoanDao.create(remoteLoan);
                } else if (localLoan.updateTime.compareTo(remoteLoan.updateTime) < 0) {
                    antLoanDao.update(remoteLoan);
                }
            }
        } catch (SQLException e) {
            // Any SQL failure is rethrown unchecked, and the lock is still released in finally;
            // the method either throws or returns true.
            throw new RuntimeException(e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return true;
    }

    /**
     * Hard-deletes every loan row of the user, including soft-deleted ones, without touching their
     * charges, and returns the number of rows removed.
     */
    @Override
    public int dropAntLoans(Context context, String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        DeleteBuilder<AntCashNowLoan, String> deleteBuilder = dbHelper.getAntCashNowLoanDao().deleteBuilder();
        deleteBuilder.where().eq("cuserid", userId);
        return deleteBuilder.delete();
    }
}
