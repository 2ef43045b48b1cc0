/*
 * Stores fixed-term finance products in the local ORMLite database, together with the charge rows
 * that record their money movements, and works out balances, fees and interest from those rows.
 * Most write paths read the last sync version from the sync record service, take the database
 * write lock and, inside one transaction, stamp every product, reminder and charge they touch with
 * that version plus one and an operation type (0 insert, 1 update, 2 delete). Charges tied to a
 * product carry charge type 7 and a cid that begins with the product id, which is how the read
 * queries find them. Interest rows (bill 19) come from generateInterest when checkWhetherGenerate
 * allows, and several writes first soft-delete the old interest rows so they can be rebuilt. Sync
 * support returns raw product rows above a version and merges incoming rows by update time.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.util.Pair;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FixedFINProductService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FixedFinanceProductExtra;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

/**
 * Apart from the sync record service the class keeps no state; writers serialize through the
 * DBHelper write lock, not through this object.
 */
public class FixedFINProductServiceImpl implements FixedFINProductService {

    /**
     * Gives the last sync version, or the last successful sync time, that each write takes plus
     * one as the version for the rows it changes.
     */
    private SyncRecordService mSyncRecordService;

    public FixedFINProductServiceImpl(SyncRecordService syncRecordService) {
        mSyncRecordService = syncRecordService;
    }

    @Override
    public Single<Optional<FixedFinanceProduct>> getFixedFINProductById(Context context, final String productId) {
        // Only the application context is captured, so the deferred Single does not hold the
        // caller's context while it waits to be subscribed.
        final Context applicationContext = context.getApplicationContext();
        // Nothing runs until subscription; the query then runs on whatever scheduler the
        // subscriber picks.
        return Single.create(new SingleOnSubscribe<Optional<FixedFinanceProduct>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<FixedFinanceProduct>> e) throws Exception {
                try {
                    // Returns the first product with this id whose operatortype is not 2, so a
                    // soft-deleted product reads as absent; and(2) joins the two clauses before
                    // it.
                    FixedFinanceProduct fixedFinanceProduct = DBHelper.getInstance(applicationContext).getFixedFinanceProductDao().queryBuilder().where()
                            .eq("cproductid", productId)
                            .ne("operatortype", 2)
                            .and(2)
                            .queryForFirst();
                    // Optional.ofNullable turns a missing row into an empty Optional rather than
                    // an error, since a Single cannot emit null.
                    e.onSuccess(Optional.ofNullable(fixedFinanceProduct));
                } catch (SQLException ex) {
                    // The SQLException goes to the subscriber through onError instead of escaping
                    // subscribe.
                    e.onError(ex);
                }
            }
        });
    }

    @Override
    public Single<Integer> addFixedFINProduct(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        // The version lookup runs first, and map then performs the whole write with that version,
        // so an error from getLastVersion skips the write entirely.
        return mSyncRecordService.getLastVersion(applicationContext, ffp.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                        // The write lock is held around the whole transaction and released in
                        // finally, so a rollback or exception never leaves it locked; the other
                        // transactional writers in this class take the same lock.
                        final Lock writeLock = dbHelper.getWriteLock();
                        writeLock.lock();
                        try {
                            // callInTransaction commits when call returns and rolls back if it
                            // throws, so the product, reminder, both transfer rows and any
                            // interest rows are stored together or not at all.
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int count = 0;
                                    Date now = new Date();
                                    // Every row written below gets this one version, one above the
                                    // last synced version, so a sync query for versions greater
                                    // than the synced one picks all of them up.
                                    final long newVersion = version + 1;
                                    final Dao<FixedFinanceProduct, String> ffpDao = dbHelper.getFixedFinanceProductDao();
                                    final Dao<Remind, String> remindDao = dbHelper.getRemindDao();
                                    final Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();

                                    ffp.setUpdateTime(now);
                                    ffp.setVersion(newVersion);
                                    ffp.setOperatorType(0);
                                    // create returns the number of inserted rows, and count adds
                                    // these up, so the emitted Integer is the total number of rows
                                    // written.
                                    count += ffpDao.create(ffp);
                                    // The reminder is optional; when present it is inserted with
                                    // the same version and time, and its last remind date is
                                    // cleared.
                                    Remind remind = ffp.getRemind();
                                    if (remind != null) {
                                        remind.setUpdateTime(now);
                                        remind.setOperationType(0);
                                        remind.setLastRemindDate(null);
                                        remind.setVersion(newVersion);
                                        count += remindDao.create(remind);
                                    }

                                    // One random UUID prefixes both transfer rows, giving ids that
                                    // end in _4 and _3. chargeId (product id, underscore, current
                                    // millis) becomes their shared typeId, so the pair has a cid
                                    // that starts with the product id, and modifyFixedFINProduct
                                    // later finds them through that prefix.
                                    String ffpUUID = UUID.randomUUID().toString();
                                    String chargeId = ffp.getProductId() + "_" + System.currentTimeMillis();
                                    //产品转出流水
                                    UserCharge thisFundCharge = new UserCharge(ffpUUID + "_4");
                                    // The bill 4 row is booked to the product's target fund and
                                    // the bill 3 row, below, to its own fund;
                                    // modifyFixedFINProduct tells the two apart by that fund id.
                                    thisFundCharge.setBillId("4");
                                    thisFundCharge.setFundAccount(ffp.getTargetFund());
                                    thisFundCharge.setMoney(ffp.getMoney());
                                    // setChargeSameField fills in the send date as the charge
                                    // date, plus user, version, times, charge type 7 and typeId,
                                    // and gives operation type 0 so both rows count as inserts.
                                    thisFundCharge = setChargeSameField(thisFundCharge, ffp, chargeId, newVersion, now, 0);
                                    count += chargeDao.create(thisFundCharge);

                                    //产品转入流水
                                    UserCharge targetFundCharge = new UserCharge(ffpUUID + "_3");
                                    targetFundCharge.setBillId("3");
                                    targetFundCharge.setFundAccount(ffp.getThisFund());
                                    targetFundCharge.setMoney(ffp.getMoney());
                                    targetFundCharge = setChargeSameField(targetFundCharge, ffp, chargeId, newVersion, now, 0);
                                    count += chargeDao.create(targetFundCharge);

                                    //如果是当前时间已经到收益时间，生成收益
                                    if (checkWhetherGenerate(ffp, null))
                                        count += generateInterest(dbHelper, ffp, newVersion);
                                    // When checkWhetherGenerate passes with no earlier interest
                                    // row, generateInterest writes bill 19 rows inside this same
                                    // transaction, and their count is included in the total
                                    // returned.
                                    return count;
                                }
                            });
                        } finally {
                            writeLock.unlock();
                        }

                    }
                });
    }

    @Override
    public Single<Integer> modifyFixedFINProduct(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, ffp.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                        final Lock writeLock = dbHelper.getWriteLock();
                        writeLock.lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int count = 0;
                                    Date now = new Date();
                                    final long newVersion = version + 1;
                                    final Dao<FixedFinanceProduct, String> ffpDao = dbHelper.getFixedFinanceProductDao();
                                    final Dao<Remind, String> remindDao = dbHelper.getRemindDao();
                                    final Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();

                                    ffp.setUpdateTime(now);
                                    ffp.setVersion(newVersion);
                                    // Operation type 1 marks an update. ffpDao.update writes by id
                                    // and returns 0 when no row has that id, so the product must
                                    // already exist.
                                    ffp.setOperatorType(1);
                                    count += ffpDao.update(ffp);
                                    Remind remind = ffp.getRemind();
                                    if (remind != null) {
                                        remind.setUpdateTime(now);
                                        remind.setOperationType(1);
                                        remind.setLastRemindDate(null);
                                        remind.setVersion(newVersion);
                                        // createOrUpdate inserts a reminder added during the edit
                                        // and updates an existing one; getNumLinesChanged gives
                                        // the row count in both cases.
                                        count += remindDao.createOrUpdate(remind).getNumLinesChanged();
                                    }

                                    // Looks up the bill 3 and 4 pair written by
                                    // addFixedFINProduct: same user, type 7, cid starting with the
                                    // product id, not deleted; and(5) joins all five clauses.
                                    List<UserCharge> userCharges = chargeDao.queryBuilder().where().eq("cuserid", ffp.getUserId())
                                            .eq("ichargetype", 7)
                                            .in("ibillid", "3", "4")
                                            .like("cid", ffp.getProductId().concat("%"))
                                            .ne("operatortype", 2)
                                            .and(5)
                                            .query();
                                    // The pair is rewritten only when exactly two rows match. With
                                    // zero, one or more than two matches the transfer rows stay as
                                    // they are and the method goes straight on to the interest
                                    // step.
                                    if (userCharges.size() == 2) {
                                        UserCharge thisFudnCharge;//转出流水
                                        UserCharge targetFundCharge;//转入流水
                                        // The row whose fund matches the product's own fund
                                        // becomes thisFudnCharge, which in the layout
                                        // addFixedFINProduct writes is the bill 3 row; the other
                                        // row becomes targetFundCharge.
                                        if (userCharges.get(0).getFundAccount().getFundId().equals(ffp.getThisFund().getFundId())) {
                                            thisFudnCharge = userCharges.get(0);
                                            targetFundCharge = userCharges.get(1);
                                        } else {
                                            thisFudnCharge = userCharges.get(1);
                                            targetFundCharge = userCharges.get(0);
                                        }
                                        // A new chargeId is built, so both rows get a new shared
                                        // typeId that still starts with the product id and still
                                        // matches the prefix queries.
                                        String chargeId = ffp.getProductId() + "_" + System.currentTimeMillis();
                                        //更新转出流水
                                        thisFudnCharge = setChargeSameField(thisFudnCharge, ffp, chargeId, newVersion, now, 1);
                                        count += chargeDao.update(thisFudnCharge);
                                        targetFundCharge = setChargeSameField(targetFundCharge, ffp, chargeId, newVersion, now, 1);
                                        // Only the target row has its fund reassigned after
                                        // setChargeSameField, so a changed target fund moves that
                                        // row while the other keeps the fund it already had.
                                        targetFundCharge.setFundAccount(ffp.getTargetFund());
                                        count += chargeDao.update(targetFundCharge);
                                    }
                                    //删除生成的收益流水
                                    count += deleteGeneratedInterestCharge(dbHelper, ffp, newVersion);

                                    //如果是当前时间已经到收益时间，生成收益
                                    if (checkWhetherGenerate(ffp, null))
                                        count += generateInterest(dbHelper, ffp, newVersion);
                                    // The generated bill 19 rows are soft-deleted before the
                                    // rebuild for a reason: newInterestCharge skips any day whose
                                    // row exists and is not deleted, so without that step old
                                    // amounts would survive a change of money, rate or dates.
                                    return count;
                                }
                            });
                        } finally {
                            writeLock.unlock();
                        }
                    }
                });
    }

    /**
     * Copies the product's money and send date onto a transfer charge, and stamps user, version,
     * update time, client add time, operType, charge type 7, typeId chargeId and a detail time. It
     * changes and returns the same object, so callers reassign it only for chaining.
     */
    private UserCharge setChargeSameField(UserCharge userCharge, FixedFinanceProduct ffp, String chargeId, long newVersion, Date currDate, int operType) {
        userCharge.setMoney(ffp.getMoney());
        userCharge.setDate(ffp.getSendDate());
        userCharge.setUpdateTime(currDate);
        userCharge.setClientAddDate(currDate);
        userCharge.setUserId(ffp.getUserId());
        userCharge.setVersion(newVersion);
        userCharge.setOperationType(operType);
        userCharge.setType(7);
        userCharge.setTypeId(chargeId);
        // The detail time comes from the write time currDate, not from the charge date, formatted
        // by DateUtil's hour-minute formatter.
        userCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(currDate));

        return userCharge;
    }

    @Override
    public Single<Integer> deleteFixedFINProduct(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, ffp.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                        final Lock writeLock = dbHelper.getWriteLock();
                        writeLock.lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int count = 0;
                                    Date now = new Date();
                                    final long newVersion = version + 1;
                                    final Dao<Remind, String> remindDao = dbHelper.getRemindDao();
                                    final Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
                                    final Dao<FixedFinanceProduct, String> ffpDao = dbHelper.getFixedFinanceProductDao();

                                    ffp.setUpdateTime(now);
                                    ffp.setVersion(newVersion);
                                    // This is a soft delete. Operatortype 2 keeps the row so the
                                    // change can sync, and every read in this class filters such
                                    // rows out.
                                    ffp.setOperatorType(2);
                                    count += ffpDao.update(ffp);
                                    Remind remind = ffp.getRemind();
                                    if (remind != null) {
                                        remind.setUpdateTime(now);
                                        remind.setOperationType(2);
                                        remind.setLastRemindDate(null);
                                        remind.setVersion(newVersion);
                                        // The reminder is updated with operation type 2 rather
                                        // than removed, so its delete reaches sync the same way as
                                        // the product's.
                                        count += remindDao.update(remind);
                                    }

                                    // One UPDATE soft-deletes every type 7 charge of this user
                                    // whose cid begins with the product id. That covers the
                                    // transfer pair, redeem, addition and end rows, and the bill
                                    // 19 interest rows, whose cid is the bare product id. Rows
                                    // already at 2 are left out, so their version is not raised
                                    // again.
                                    UpdateBuilder<UserCharge, String> updateBuilder = chargeDao.updateBuilder();
                                    updateBuilder
                                            .updateColumnValue("cwritedate", now)
                                            .updateColumnValue("iversion", newVersion)
                                            .updateColumnValue("operatortype", 2)
                                            .where()
                                            .eq("cuserid", ffp.getUserId())
                                            .eq("ichargetype", 7)
                                            .like("cid", ffp.getProductId() + "%")
                                            .ne("operatortype", 2)
                                            .and(4);
                                    // update returns the number of rows it changed, which is added
                                    // to the product and reminder counts.
                                    count += updateBuilder.update();
                                    return count;
                                }
                            });
                        } catch (SQLException e) {
                            // The SQLException is wrapped so it can leave the Function; the map
                            // operator passes anything thrown by apply to the subscriber's
                            // onError.
                            throw new RuntimeException(e);
                        } finally {
                            writeLock.unlock();
                        }
                    }
                });
    }

    /**
     * Soft-deletes this product's generated interest rows: bill 19, type 7, cid equal to the
     * product id, not yet deleted. It runs from within the callers' transactions. An SQLException
     * is printed and returns 0 instead of propagating, so it does not roll the caller back.
     */
    private int deleteGeneratedInterestCharge(DBHelper dbHelper, FixedFinanceProduct ffp, long newVersion) {
        try {
            Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
            // cwritedate takes a new Date here rather than the caller's now, so it can differ by a
            // few milliseconds from the other rows of the same write.
            UpdateBuilder<UserCharge, String> updateBuilder = chargeDao.updateBuilder();
            // The cid test uses eq, not like: newInterestCharge gives interest rows the bare
            // product id as typeId, while transfer rows carry a suffix and are not touched.
            updateBuilder
                    .updateColumnValue("cwritedate", new Date())
                    .updateColumnValue("iversion", newVersion)
                    .updateColumnValue("operatortype", 2)
                    .where()
                    .eq("cuserid", ffp.getUserId())
                    .eq("ichargetype", 7)
                    .eq("cid", ffp.getProductId())
                    .eq("ibillid", "19")
                    .ne("operatortype", 2)
                    .and(5);
            return updateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Single<Integer> addModifyDeleteFfpRedeem(Context context, final FixedFinanceProduct ffp, final UserCharge thisCharge, final UserCharge targetCharge, final UserCharge poundageCharge, final int type) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, ffp.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                        final Lock writeLock = dbHelper.getWriteLock();
                        writeLock.lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int count = 0;
                                    Date now = new Date();
                                    final long newVersion = version + 1;
                                    final Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();

                                    // All rows of one redeem share this new chargeId as typeId,
                                    // which is what getFfpRedeemAdditionCharges uses to find the
                                    // partners of a single row. On a modify, the rows passed in
                                    // receive a new typeId.
                                    String chargeId = ffp.getProductId() + "_" + System.currentTimeMillis();
                                    String detailTime = DateUtil.getHourMinuteFormat().format(now);
                                    //转出流水---账单类型16
                                    thisCharge.setUserId(ffp.getUserId());
                                    // In a redeem, thisCharge becomes bill 16 and targetCharge
                                    // bill 15. addModifyDeleteFfpAddition uses the reverse
                                    // assignment, so the two paths differ in which object gets
                                    // which bill.
                                    thisCharge.setBillId("16");
                                    thisCharge.setType(7);
                                    thisCharge.setTypeId(chargeId);
                                    thisCharge.setUpdateTime(now);
                                    thisCharge.setDetailTime(detailTime);
                                    thisCharge.setVersion(newVersion);
                                    // type goes straight into the operation type, so 0, 1 and 2
                                    // create, update or soft-delete through the same
                                    // createOrUpdate call.
                                    thisCharge.setOperationType(type);
                                    // createOrUpdate inserts when the id is new and updates
                                    // otherwise, so one code path serves add, edit and delete.
                                    count += chargeDao.createOrUpdate(thisCharge).getNumLinesChanged();

                                    //转入流水---账单类型15
                                    targetCharge.setUserId(ffp.getUserId());
                                    targetCharge.setBillId("15");
                                    targetCharge.setType(7);
                                    targetCharge.setTypeId(chargeId);
                                    targetCharge.setUpdateTime(now);
                                    targetCharge.setDetailTime(detailTime);
                                    targetCharge.setVersion(newVersion);
                                    targetCharge.setOperationType(type);
                                    count += chargeDao.createOrUpdate(targetCharge).getNumLinesChanged();

                                    //手续费流水---账单类型20
                                    if (poundageCharge != null) {
                                        poundageCharge.setUserId(ffp.getUserId());
                                        poundageCharge.setBillId("20");
                                        poundageCharge.setType(7);
                                        poundageCharge.setTypeId(chargeId);
                                        poundageCharge.setUpdateTime(now);
                                        poundageCharge.setDetailTime(detailTime);
                                        poundageCharge.setVersion(newVersion);
                                        // On an edit (type 1), a fee changed to 0 is marked
                                        // deleted (2) instead of updated. For add and delete the
                                        // caller's type is used as it is, so a zero fee passed on
                                        // an add is still inserted with amount 0.
                                        if (type == 1) {
                                            if (poundageCharge.getMoney() == 0) {//如果修改为0，直接赋值删除
                                                poundageCharge.setOperationType(2);
                                            } else {
                                                poundageCharge.setOperationType(1);
                                            }
                                        } else {
                                            poundageCharge.setOperationType(type);
                                        }
                                        count += chargeDao.createOrUpdate(poundageCharge).getNumLinesChanged();
                                    }

                                    //删除生成的收益流水
                                    count += deleteGeneratedInterestCharge(dbHelper, ffp, newVersion);
                                    //如果是当前时间已经到收益时间，生成收益
                                    if (checkWhetherGenerate(ffp, null))
                                        count += generateInterest(dbHelper, ffp, newVersion);
                                    // As in modifyFixedFINProduct, the bill 19 rows are
                                    // soft-deleted and then rebuilt, because a redeem changes the
                                    // balance that daily interest is computed from.
                                    return count;
                                }
                            });
                        } catch (SQLException e) {
                            throw new RuntimeException(e);
                        } finally {
                            writeLock.unlock();
                        }
                    }
                });
    }

    @Override
    public Single<Integer> addModifyDeleteFfpAddition(Context context, final FixedFinanceProduct ffp, final FixedFinanceProductExtra ffpExtra, final UserCharge thisCharge, final UserCharge targetCharge, final int type) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, ffp.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                        final Lock writeLock = dbHelper.getWriteLock();
                        writeLock.lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int count = 0;
                                    Date now = new Date();
                                    final long newVersion = version + 1;
                                    final Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
                                    // For every bill 15 row, generateInterest asks the extra
                                    // service for an additional start date, and such a date delays
                                    // when that money starts earning.
                                    final Dao<FixedFinanceProductExtra, String> extraDao = dbHelper.getFfpExtraDao();

                                    String chargeId = ffp.getProductId() + "_" + System.currentTimeMillis();
                                    String detailTime = DateUtil.getHourMinuteFormat().format(now);
                                    //转出流水---账单类型15
                                    thisCharge.setUserId(ffp.getUserId());
                                    // In an addition, thisCharge is bill 15 and targetCharge bill
                                    // 16, the reverse of the redeem path.
                                    thisCharge.setBillId("15");
                                    thisCharge.setType(7);
                                    thisCharge.setTypeId(chargeId);
                                    thisCharge.setUpdateTime(now);
                                    thisCharge.setDetailTime(detailTime);
                                    thisCharge.setVersion(newVersion);
                                    thisCharge.setOperationType(type);
                                    count += chargeDao.createOrUpdate(thisCharge).getNumLinesChanged();

                                    //转入流水---账单类型16
                                    targetCharge.setUserId(ffp.getUserId());
                                    targetCharge.setBillId("16");
                                    targetCharge.setType(7);
                                    targetCharge.setTypeId(chargeId);
                                    targetCharge.setUpdateTime(now);
                                    targetCharge.setDetailTime(detailTime);
                                    targetCharge.setVersion(newVersion);
                                    targetCharge.setOperationType(type);
                                    count += chargeDao.createOrUpdate(targetCharge).getNumLinesChanged();

                                    //保存额外额定存入存款日
                                    if (ffpExtra != null) {
                                        // When present, the extra record gets the same version and
                                        // the caller's type as operator type, so it is created,
                                        // updated or soft-deleted together with the two charges.
                                        ffpExtra.setUpdateTime(now);
                                        ffpExtra.setVersion(newVersion);
                                        ffpExtra.setOperatorType(type);
                                        count += extraDao.createOrUpdate(ffpExtra).getNumLinesChanged();
                                    }

                                    //删除生成的收益流水
                                    count += deleteGeneratedInterestCharge(dbHelper, ffp, newVersion);
                                    //如果是当前时间已经到收益时间，生成收益
                                    if (checkWhetherGenerate(ffp, null))
                                        count += generateInterest(dbHelper, ffp, newVersion);
                                    // The interest rebuild before this return works the same way
                                    // as in the redeem path, with its rows counted in the total.
                                    return count;
                                }
                            });
                        } catch (SQLException e) {
                            throw new RuntimeException(e);
                        } finally {
                            writeLock.unlock();
                        }
                    }
                });
    }

    @Override
    public Single<List<UserCharge>> getFfpRedeemAdditionCharges(Context context, final UserCharge userCharge) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserCharge>> e) throws Exception {
                try {
                    final Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                    QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                    // Returns the other live type 7 rows of the same user that share this charge's
                    // typeId (cid), leaving the charge itself out by ichargeid. For a redeem or
                    // addition row that gives its partner rows.
                    queryBuilder
                            .where()
                            .eq("cuserid", userCharge.getUserId())
                            .eq("ichargetype", 7)
                            .eq("cid", userCharge.getTypeId())
                            .ne("ichargeid", userCharge.getChargeId())
                            .ne("operatortype", 2)
                            .and(5);
                    e.onSuccess(queryBuilder.query());
                } catch (SQLException ex) {
                    e.onError(ex);
                }
            }
        });
    }

    @Override
    public Single<List<UserCharge>> getFfpEndCharges(Context context, final FixedFinanceProduct ffp, final UserCharge uc, final String fundId) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserCharge>> e) throws Exception {
                try {
                    final Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                    QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                    // When fundId is the product's end target fund, the result is the live rows on
                    // that fund in the same cid group, without the given charge.
                    if (ffp.getETargetFund().getFundId().equals(fundId)) {
                        queryBuilder
                                .where()
                                .eq("cuserid", uc.getUserId())
                                .eq("ichargetype", 7)
                                .eq("ifunsid", fundId)
                                .eq("cid", uc.getTypeId())
                                .ne("ichargeid", uc.getChargeId())
                                .ne("operatortype", 2)
                                .and(6);
                    } else {
                        // Otherwise the nested Where requires user, type 7, same cid, not deleted
                        // and not the given charge, and also either a bill 20 fee on the end
                        // target fund or any row on fundId. Each where.eq call adds a clause and
                        // returns the Where, and where.and and where.or then combine those
                        // clauses.
                        Where<UserCharge, String> where = queryBuilder.where();
                        where.and(where.eq("cuserid", uc.getUserId()),
                                where.eq("ichargetype", 7),
                                where.eq("cid", uc.getTypeId()),
                                where.ne("operatortype", 2),
                                where.ne("ichargeid", uc.getChargeId()),
                                where.or(where.and(where.eq("ifunsid", ffp.getETargetFund().getFundId()),
                                                where.eq("ibillid", "20")),//转入转出账户为当前定期的转出账户，并且为手续费
                                        where.eq("ifunsid", fundId)));//或者为转入账户
                    }

                    e.onSuccess(queryBuilder.query());
                } catch (SQLException ex) {
                    e.onError(ex);
                }
            }
        });
    }

    @Override
    public Single<Integer> endFixedFINProduct(Context context, final FixedFinanceProduct ffp, final double money, final double interest, final double poundage) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, ffp.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                        final Lock writeLock = dbHelper.getWriteLock();
                        writeLock.lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int count = 0;
                                    Date now = new Date();
                                    final long newVersion = version + 1;
                                    final Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
                                    final Dao<Remind, String> remindDao = dbHelper.getRemindDao();
                                    final Dao<FixedFinanceProduct, String> ffpDao = dbHelper.getFixedFinanceProductDao();

                                    ffp.setUpdateTime(now);
                                    ffp.setVersion(newVersion);
                                    // isEnd 1 marks the product as finished; the product row
                                    // itself is stored as an update (1), not a delete.
                                    ffp.setIsEnd(1);//修改为结束状态
                                    ffp.setOperatorType(1);
                                    count += ffpDao.update(ffp);
                                    Remind remind = ffp.getRemind();
                                    if (remind != null) {
                                        remind.setUpdateTime(now);
                                        remind.setVersion(newVersion);
                                        // Ending the product soft-deletes its reminder.
                                        remind.setOperationType(2);//提醒删除操作
                                        count += remindDao.update(remind);
                                    }

                                    String userId = ffp.getUserId();
                                    // All end rows are dated at the product's end date, not at the
                                    // time of the write.
                                    Date chargeDate = ffp.getEndDate();
                                    //同一组流水的产品ID
                                    String chargeTypeId = ffp.getProductId() + "_" + System.currentTimeMillis();

                                    // The end rows share one UUID prefix and one typeId that
                                    // starts with the product id. restoreFixedFINProduct later
                                    // soft-deletes them by bill id, fund and that cid prefix.
                                    String uuid = UUID.randomUUID().toString() + "_";
                                    //产品转出流水
                                    UserCharge thisFundCharge = new UserCharge(uuid + "4");
                                    // Here the bill 4 row is on the product's own fund and the
                                    // bill 3 row on the end target fund; restoreFixedFINProduct
                                    // looks for them with exactly these fund pairs.
                                    thisFundCharge.setBillId("4");//产品转出账单类型
                                    thisFundCharge.setFundAccount(ffp.getThisFund());//写入转出账号的资金账户
                                    thisFundCharge = setChargeSameValues(thisFundCharge, money, chargeDate, userId, chargeTypeId, newVersion, now);
                                    count += chargeDao.create(thisFundCharge);

                                    //产品转入流水
                                    UserCharge targetFundCharge = new UserCharge(uuid + "3");
                                    targetFundCharge.setBillId("3");//设置转账账单类型
                                    targetFundCharge.setFundAccount(ffp.getETargetFund());//账户为转入账户
                                    targetFundCharge = setChargeSameValues(targetFundCharge, money, chargeDate, userId, chargeTypeId, newVersion, now);
                                    count += chargeDao.create(targetFundCharge);

                                    // Interest rows are written only for a non-zero amount: bill
                                    // 18 on the product's own fund, and bill 17 with the same
                                    // amount on the end target fund. getFfpEarnings and
                                    // getFfpInterestPrincipalMoney read that bill 17 row back.
                                    if (interest != 0) {
                                        //定期利息收益流水，记入定期账户
                                        UserCharge thisFundInterest = new UserCharge(uuid + "18");
                                        thisFundInterest.setBillId("18");
                                        thisFundInterest.setFundAccount(ffp.getThisFund());
                                        thisFundInterest = setChargeSameValues(thisFundInterest, interest, chargeDate, userId, chargeTypeId, newVersion, now);
                                        count += chargeDao.create(thisFundInterest);

                                        //额定利息流水，记入转入账户
                                        UserCharge targetFundInterest = new UserCharge(uuid + "17");
                                        targetFundInterest.setBillId("17");
                                        targetFundInterest.setFundAccount(ffp.getETargetFund());
                                        targetFundInterest = setChargeSameValues(targetFundInterest, interest, chargeDate, userId, chargeTypeId, newVersion, now);
                                        count += chargeDao.create(targetFundInterest);
                                    }

                                    // A non-zero fee becomes one bill 20 row on the end target
                                    // fund, the same fund restoreFixedFINProduct removes it from.
                                    if (poundage != 0) {
                                        //生成手续费项目
                                        UserCharge poundageCharge = new UserCharge(uuid + "20");
                                        poundageCharge.setBillId("20");
                                        poundageCharge.setFundAccount(ffp.getETargetFund());
                                        poundageCharge = setChargeSameValues(poundageCharge, poundage, chargeDate, userId, chargeTypeId, newVersion, now);
                                        count += chargeDao.create(poundageCharge);
                                    }

                                    //获取生成的interest流水的总和，如果不等于定期产品的interest,则添加一条差额流水
                                    double generateInterest = getTotalGenerateInterestMoney(chargeDao, ffp);
                                    // The comparison is an exact double test, so any difference
                                    // adds a balancing row for the absolute gap: bill 21 when the
                                    // final interest is higher, bill 22 when it is lower. Example:
                                    // 120.00 against 118.50 generated gives a bill 21 row of 1.50,
                                    // and 121.00 against 123.00 gives a bill 22 row of 2.00.
                                    if (interest != generateInterest) {//生成的流水总额不对，添加一笔平账流水
                                        UserCharge diffCharge = new UserCharge(UUID.randomUUID().toString());
                                        if (interest > generateInterest) {//添加一笔收益，收益增加
                                            diffCharge.setBillId("21");//设置收益增加账单类型
                                        } else {//添加一笔平账流水，收益减少
                                            diffCharge.setBillId("22");//设置收益平账减少账单类型
                                        }
                                        diffCharge.setFundAccount(ffp.getThisFund());
                                        // This row's typeId is the bare product id, not
                                        // chargeTypeId. It still matches the cid prefix
                                        // restoreFixedFINProduct uses, and its bill id keeps it
                                        // out of the bill 19 sums.
                                        diffCharge = setChargeSameValues(diffCharge, Math.abs(interest - generateInterest), chargeDate, userId, ffp.getProductId(), newVersion, now);
                                        count += chargeDao.create(diffCharge);
                                    }


                                    return count;
                                }
                            });
                        } catch (SQLException e) {
                            throw new RuntimeException(e);
                        } finally {
                            writeLock.unlock();
                        }
                    }
                });
    }

    /**
     * Fills the fields shared by the end rows: amount, charge date, user, type 7, typeId, version,
     * update time and detail time, always with operation type 0. Unlike setChargeSameField it
     * takes the amount as a parameter, so interest and fee rows can reuse it, and it does not set
     * the client add date.
     */
    private UserCharge setChargeSameValues(UserCharge userCharge, double money, Date chargeDate, String userId, String chargeTypeId, long newVersion, Date currTime) {
        userCharge.setMoney(money);
        userCharge.setDate(chargeDate);
        userCharge.setUserId(userId);
        userCharge.setType(7);
        userCharge.setTypeId(chargeTypeId);
        userCharge.setVersion(newVersion);
        userCharge.setUpdateTime(currTime);
        userCharge.setOperationType(0);//操作类型为insert
        userCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(currTime));
        return userCharge;
    }

    /**
     * Adds up the money of live bill 19 rows on the product's own fund whose cid equals the
     * product id, kept to two decimal places. On SQLException it prints the trace and returns 0,
     * which endFixedFINProduct then treats as no interest generated.
     */
    private double getTotalGenerateInterestMoney(Dao<UserCharge, String> chargeDao, FixedFinanceProduct ffp) {
        double result = 0;
        try {
            QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
            List<UserCharge> userCharges = queryBuilder.where()
                    .eq("cuserid", ffp.getUserId())
                    .eq("ibillid", "19")
                    .eq("ifunsid", ffp.getThisFund().getFundId())
                    .eq("ichargetype", 7)
                    .eq("cid", ffp.getProductId())
                    .ne("operatortype", 2)
                    .and(6)
                    .query();
            for (UserCharge uc : userCharges) {
                result += uc.getMoney();
            }
            return Utility.keepDecimalPlaces(2, result);
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Single<List<FixedFinanceProduct>> getFixedFINProductData(Context context, final String userId, final int type) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FixedFinanceProduct>>() {
            @Override
            public void subscribe(SingleEmitter<List<FixedFinanceProduct>> e) throws Exception {
                // There is no try/catch here: an SQLException thrown inside subscribe reaches the
                // subscriber as onError through Single.create.
                Dao<FixedFinanceProduct, String> ffpDao = DBHelper.getInstance(applicationContext).getFixedFinanceProductDao();
                QueryBuilder<FixedFinanceProduct, String> queryBuilder = ffpDao.queryBuilder();
                // type 2 asks for every product, finished ones included. Any other value is
                // matched against isend, which this class sets to 0 for running and 1 for finished
                // products.
                if (type == 2) {
                    //查询全部，包括结束的定期
                    queryBuilder.where()
                            .eq("cuserid", userId)
                            .ne("operatortype", 2)
                            .and(2);
                    // Ordering by isend ascending puts running products (0) before finished ones
                    // (1); within each group the newest start date comes first, then the larger
                    // amount.
                    queryBuilder.orderBy("isend", true)
                            .orderBy("cstartdate", false)
                            .orderBy("imoney", false);
                } else {
                    //查询指定状态的定期
                    queryBuilder.where()
                            .eq("cuserid", userId)
                            .eq("isend", type)
                            .ne("operatortype", 2)
                            .and(3);
                    queryBuilder.orderBy("cstartdate", false).orderBy("imoney", false); // 按照存款时间排序
                }

                e.onSuccess(queryBuilder.query());
            }
        });
    }

    @Override
    public Single<List<UserCharge>> getFfpChangedCharges(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<UserCharge>>() {
            @Override
            public void subscribe(SingleEmitter<List<UserCharge>> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                // setDayZeroTime moves now to the start of today, and le keeps rows dated at or
                // before that instant.
                Calendar currTime = Calendar.getInstance();
                DateUtil.setDayZeroTime(currTime);
                // Returns bill 15, 16 and 20 rows on the product's own fund under its cid prefix,
                // oldest charge date first.
                queryBuilder
                        .where()
                        .eq("cuserid", ffp.getUserId())
                        .eq("ifunsid", ffp.getThisFund().getFundId())
                        .in("ibillid", "15", "16", "20")//查询转入，转出，手续费
                        .eq("ichargetype", 7)
                        .le("cbilldate", currTime.getTime())//查询当前日期及之前的流水
                        .like("cid", ffp.getProductId().concat("%"))
                        .ne("operatortype", 2)
                        .and(7);

                queryBuilder.orderBy("cbilldate", true);

                e.onSuccess(queryBuilder.query());
            }
        });
    }

    @Override
    public Single<Double> getFfpTotalInterestMoney(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                Calendar yesterday = Calendar.getInstance();
                DateUtil.setDayZeroTime(yesterday);
                // The emitted value is the unrounded sum of live bill 19 rows on the product's own
                // fund whose cid equals the product id, or 0 when there are none.
                List<UserCharge> interestCharge = queryBuilder
                        .where()
                        .eq("cuserid", ffp.getUserId())
                        .eq("ifunsid", ffp.getThisFund().getFundId())
                        .eq("ibillid", "19")//只查询收益
                        .eq("ichargetype", 7)
                        .eq("cid", ffp.getProductId())
                        .ne("operatortype", 2)
                        .and(6)
                        .query();
                double totalInterest = 0;
                for (UserCharge uc : interestCharge) {
                    totalInterest += uc.getMoney();
                }

                e.onSuccess(totalInterest);
            }
        });
    }

    @Override
    public Single<double[]> getFfpLeftMoneyAndInterest(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                Calendar yesterday = Calendar.getInstance();
                DateUtil.setDayZeroTime(yesterday);
                List<UserCharge> charges = queryBuilder
                        .where()
                        .eq("cuserid", ffp.getUserId())
                        .eq("ifunsid", ffp.getThisFund().getFundId())
                        .in("ibillid", "15", "16", "20")//查询转入，转出，手续费
                        .eq("ichargetype", 7)
                        .like("cid", ffp.getProductId().concat("%"))
                        .ne("operatortype", 2)
                        .and(6)
                        .query();
                // Bill 15 adds to leftMoney and every other row (16 and 20) subtracts from it,
                // while fees are also summed on their own. Example: 2000 in, 500 out and a fee of
                // 10 give leftMoney 1490 and totalPoundage 10.
                double leftMoney = 0;
                double totalPoundage = 0;
                for (UserCharge uc : charges) {
                    if (uc.getBillId().equals("15"))
                        leftMoney += uc.getMoney();
                    else {
                        leftMoney += (-uc.getMoney());
                        //如果是手续费，记住总手续费
                        if (uc.getBillId().equals("20"))
                            totalPoundage += uc.getMoney();
                    }
                }
                //如果是存期中，那么合计利息则是累计收益表的合计，剩余余额为本金加收益
                if (ffp.getIsEnd() == 0) {
                    //获取收益
                    List<UserCharge> interestCharge = queryBuilder
                            .where()
                            .eq("cuserid", ffp.getUserId())
                            .eq("ifunsid", ffp.getThisFund().getFundId())
                            .eq("ibillid", "19")//只查询收益
                            .eq("ichargetype", 7)
                            .eq("cid", ffp.getProductId())
                            .ne("operatortype", 2)
                            .and(6)
                            .query();
                    // For a running product, interest is the sum of the generated bill 19 rows.
                    // The same queryBuilder can be reused because each where() call starts a new
                    // condition.
                    double totalInterest = 0;
                    for (UserCharge uc : interestCharge) {
                        totalInterest += uc.getMoney();
                    }

                    // Result layout: [0] principal plus net transfers plus interest, [1] interest,
                    // [2] fees. Example: principal 10000, leftMoney 1490 and interest 35 give
                    // 11525, 35 and 10.
                    double[] result = new double[3];
                    result[0] = ffp.getMoney() + leftMoney + totalInterest;
                    result[1] = totalInterest;
                    result[2] = totalPoundage;
                    e.onSuccess(result);
                }//如果结束，那么合计利息则为额定转入账户的利息，剩余本金为本金加额定利息
                else {
                    //获取额定利息
                    UserCharge interestCharge = queryBuilder
                            .where()
                            .eq("cuserid", ffp.getUserId())
                            .eq("ifunsid", ffp.getETargetFund().getFundId())
                            .eq("ibillid", "17")//只查询额定利息
                            .eq("ichargetype", 7)
                            .like("cid", ffp.getProductId().concat("%"))
                            .ne("operatortype", 2)
                            .and(6)
                            .queryForFirst();
                    // For a finished product, interest is the single bill 17 row on the end target
                    // fund, or 0 when there is none.
                    double totalInterest = 0;
                    if (interestCharge != null) {
                        totalInterest += interestCharge.getMoney();
                    }

                    double[] result = new double[3];
                    result[0] = ffp.getMoney() + leftMoney + totalInterest;
                    result[1] = totalInterest;
                    result[2] = totalPoundage;
                    e.onSuccess(result);
                }
            }
        });
    }

    @Override
    public Single<Pair<Integer, List<UserCharge>>> getFfpCharges(Context context, final FixedFinanceProduct fixedFinanceProduct, final int offset, final int chargeCount) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Pair<Integer, List<UserCharge>>>() {
            @Override
            public void subscribe(SingleEmitter<Pair<Integer, List<UserCharge>>> e) throws Exception {
                long startTime = System.currentTimeMillis();
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                // The cid prefix matches transfer, redeem, addition and end rows as well as bill
                // 19 interest rows; only rows on the product's own fund are included.
                queryBuilder
                        .where()
                        .eq("cuserid", fixedFinanceProduct.getUserId())
                        .eq("ifunsid", fixedFinanceProduct.getThisFund().getFundId())
                        .eq("ichargetype", 7)
                        .like("cid", fixedFinanceProduct.getProductId().concat("%"))
                        .ne("operatortype", 2)
                        .and(5);

                // countOf runs before offset and limit are set, so totalCount is the size of the
                // whole match. The later query fetches one page of chargeCount rows starting at
                // offset, newest charge date first with newer write time breaking ties.
                int totalCount = (int) queryBuilder.countOf();

                queryBuilder.offset((long) offset).limit((long) chargeCount);

                queryBuilder.orderBy("cbilldate", false)
                        .orderBy("cwritedate", false);

                List<UserCharge> charges = queryBuilder.query();
                e.onSuccess(Pair.create(totalCount, charges));
                long endTime = System.currentTimeMillis();
                // The elapsed time is printed to standard output after the result has been
                // emitted.
                System.out.println("Time---->" + (endTime - startTime));
            }
        });
    }

    @Override
    public Single<Pair<Integer, Double>> getFfpChargesCountPoundage(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Pair<Integer, Double>>() {
            @Override
            public void subscribe(SingleEmitter<Pair<Integer, Double>> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                Calendar yesterday = Calendar.getInstance();
                DateUtil.setDayZeroTime(yesterday);
                Where<UserCharge, String> where = queryBuilder
                        .where()
                        .eq("cuserid", ffp.getUserId())
                        .eq("ifunsid", ffp.getThisFund().getFundId())
                        .eq("ichargetype", 7)
                        .like("cid", ffp.getProductId().concat("%"))
                        .ne("operatortype", 2)
                        .and(5);

                // The count is taken before the bill 20 clause is added, so totalCount covers
                // every row on the fund, not only the fees.
                int totalCount = (int) queryBuilder.countOf();

                where.and().eq("ibillid", "20");
                // where.and().eq appends the fee condition to the existing where, and selectRaw
                // swaps the column list for sum(imoney), so queryRawFirst returns one row holding
                // the fee total as a string.
                queryBuilder.selectRaw("sum(imoney)");
                String[] results = queryBuilder.queryRawFirst();
                double totalPoundage = 0;
                // SQL sum yields NULL when no row matches, and the null check leaves totalPoundage
                // at 0 in that case.
                if (results.length != 0 && results[0] != null) {
                    totalPoundage = Double.valueOf(results[0]);
                }

                e.onSuccess(Pair.create(totalCount, totalPoundage));
            }
        });
    }

    /**
     * Returns the newest live bill 19 row for the product, ordered by charge date and then write
     * time with limit 1. It returns null when there is none or when the query fails.
     * generateFfpInterestCharge passes the row to checkWhetherGenerate.
     */
    public UserCharge getLatestInterest(Context context, FixedFinanceProduct ffp) {
        try {
            Dao<UserCharge, String> chargeDao = DBHelper.getInstance(context).getUserChargeDao();
            QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
            queryBuilder.where()
                    .eq("cuserid", ffp.getUserId())
                    .eq("ifunsid", ffp.getThisFund().getFundId())
                    .eq("ibillid", "19")//只查询收益
                    .eq("ichargetype", 7)
                    .eq("cid", ffp.getProductId())
                    .ne("operatortype", 2)
                    .and(6);
            queryBuilder.orderBy("cbilldate", false)
                    .orderBy("cwritedate", false);
            queryBuilder.limit(1l);
            List<UserCharge> charges = queryBuilder.query();
            if (charges.size() > 0) {
                return charges.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Single<List<Double>> getFfpInterestPrincipalMoney(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<Double>>() {
            @Override
            public void subscribe(SingleEmitter<List<Double>> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                // First value of the result: the bill 17 interest on the end target fund, or 0
                // when there is no such row.
                UserCharge interestCharge = queryBuilder.where()
                        .eq("cuserid", ffp.getUserId())
                        .eq("ifunsid", ffp.getETargetFund().getFundId())
                        .eq("ibillid", "17")
                        .eq("ichargetype", 7)
                        .like("cid", ffp.getProductId().concat("%"))
                        .ne("operatortype", 2)
                        .and(6)//查询利息
                        .queryForFirst();

                QueryBuilder<UserCharge, String> queryBuilder1 = chargeDao.queryBuilder();
                List<UserCharge> ffpCharges = queryBuilder1.where()
                        .eq("cuserid", ffp.getUserId())
                        .eq("ifunsid", ffp.getThisFund().getFundId())
                        .in("ibillid", "20", "15", "16")
                        .eq("ichargetype", 7)
                        .like("cid", ffp.getProductId().concat("%"))
                        .ne("operatortype", 2)
                        .and(6)//查询转入、转出和手续费
                        .query();
                double totalInterest = 0;
                double totalMoney = 0;
                double currentInterest;
                if (interestCharge != null) {
                    currentInterest = interestCharge.getMoney();
                } else {
                    currentInterest = 0;
                }
                //本金
                totalMoney += ffp.getMoney();
                // The balance is the principal plus bill 15 rows minus bill 16 and 20 rows; the
                // variable totalInterest collects only the bill 20 fees.
                for (UserCharge uc : ffpCharges) {
                    if (uc.getBillId().equals("15")) {//转入本金
                        totalMoney += uc.getMoney();
                    } else {
                        totalMoney -= uc.getMoney();
                        if (uc.getBillId().equals("20")) {//记录手续费
                            totalInterest += uc.getMoney();
                        }
                    }
                }

                // List order: [0] interest, [1] net principal, [2] fees. Example: principal 10000,
                // 2000 in, 500 out, a fee of 10 and interest of 150 give 150, 11490 and 10.
                List<Double> result = new ArrayList<Double>(3);
                result.add(currentInterest);
                result.add(totalMoney);
                result.add(totalInterest);
                e.onSuccess(result);
            }
        });
    }

    /**
     * Sums bill 20 and bill 16 on thisFund whose cid begins with the product id.
     */
    @Override
    public Single<Double> getFfpRedeemPoundageCharge(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                queryBuilder.where()
                        .eq("cuserid", ffp.getUserId())
                        .in("ibillid", "20", "16")
                        .eq("ifunsid", ffp.getThisFund().getFundId())
                        .eq("ichargetype", 7)
                        .like("cid", ffp.getProductId().concat("%"))
                        .ne("operatortype", 2)
                        .and(6);
                // Unrounded total of the matching rows; with no matches the Single emits 0.
                double totalPoundage = 0;
                List<UserCharge> userCharges = queryBuilder.query();
                for (UserCharge uc : userCharges) {
                    totalPoundage += uc.getMoney();
                }
                e.onSuccess(totalPoundage);
            }
        });
    }

    @Override
    public Single<Integer> generateFfpInterestCharge(Context context, final FixedFinanceProduct fixedFinanceProduct) {
        final Context applicationContext = context.getApplicationContext();
        // Unlike the other writers, this path bases the version on the last successful sync time
        // from getLastSyncSucTime, and the new rows get that value plus one.
        return mSyncRecordService.getLastSyncSucTime(applicationContext, fixedFinanceProduct.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long lastTime) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                        final Lock writeLock = dbHelper.getWriteLock();
                        writeLock.lock();
                        // No transaction wraps this path. generateInterest writes each day's row
                        // separately under the write lock, and its SQL errors are caught and
                        // counted as 0.
                        try {
                            int count = 0;

                            final long newVersion = lastTime + 1;
                            //获取最新的一笔利息
                            UserCharge interestCharge = getLatestInterest(applicationContext, fixedFinanceProduct);

                            //检查利息时间，判断是否还要生成利息，或者补充生成利息
                            if (checkWhetherGenerate(fixedFinanceProduct, interestCharge))
                                count += generateInterest(dbHelper, fixedFinanceProduct, newVersion);

                            return count;
                        } finally {
                            writeLock.unlock();
                        }
                    }
                });

    }

    @Override
    public Single<Optional<FixedFinanceProduct>> getFfpByRemindId(Context context, final String remindId) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<FixedFinanceProduct>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<FixedFinanceProduct>> e) throws Exception {
                // Matches the product whose cremindid equals the reminder id, skipping
                // soft-deleted ones; the Optional is empty when none matches.
                FixedFinanceProduct ffp = DBHelper.getInstance(applicationContext).getFixedFinanceProductDao().queryBuilder().where()
                        .eq("cremindid", remindId)
                        .ne("operatortype", 2)
                        .and(2)
                        .queryForFirst();
                e.onSuccess(Optional.ofNullable(ffp));
            }
        });
    }

    @Override
    public List<FixedFinanceProduct.Raw> getSyncFixedFINProducts(Context context, String userId, long version) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        JZDao rawDao = dbHelper.getRawDao(FixedFinanceProduct.Raw.class);
        // Raw rows of this user above the given version, with no operatortype filter, so
        // soft-deleted products are returned too and their delete flag can be sent.
        return rawDao
                .queryBuilder()
                .where()
                .eq("cuserid", userId)
                .gt("iversion", version)
                .and(2)
                .query();
    }

    @Override
    public boolean mergeFixedFINProduct(Context context, Iterator<FixedFinanceProduct.Raw> productRawIt, long srcVersion, long desVersion) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Lock writeLock = dbHelper.getWriteLock();
        writeLock.lock();
        try {
            JZDao productRawDao = dbHelper.getRawDao(FixedFinanceProduct.Raw.class);

            //将本地版本号大于源版本的记录更新为目标版本之后的版本号
            UpdateBuilder updateBuilder = productRawDao.updateBuilder();
            updateBuilder.updateColumnValue("iversion", desVersion + 1);
            updateBuilder.where().gt("iversion", srcVersion);
            updateBuilder.update();

            // A prepared fast query that reads only cproductid and cwritedate for one product id;
            // it is built once and rebound for each incoming row.
            JZFastQuery rawQuery = (JZFastQuery) productRawDao.fastQuery()
                    .selectColumns("cproductid")
                    .selectColumns("cwritedate")
                    .where()
                    .eq("cproductid", JZWhere.ARG)
                    .build();

            while (productRawIt.hasNext()) {
                FixedFinanceProduct.Raw fixedFinance = productRawIt.next(); //云端定期

                //本地是否有此定期记录
                FixedFinanceProduct.Raw fixed = (FixedFinanceProduct.Raw) rawQuery.bindArgs(fixedFinance.productId).queryForFirst();
                // An incoming product missing locally is inserted as it stands.
                if (fixed == null) { //本地没有就加入
                    productRawDao.create(fixedFinance);
                } else { //本地有记录，比较更新时间来决定是否处理
                    // An incoming row replaces the local one only when the local update time is
                    // strictly earlier; when the times are equal the local row is kept.
                    if (fixed.updateTime.compareTo(fixedFinance.updateTime) < 0) {
                        productRawDao.update(fixedFinance);
                    }
                }
            }

            // Returns true once the iterator is exhausted. An SQLException is rethrown as
            // RuntimeException, with the lock released in finally.
            return true;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            writeLock.unlock();
        }
    }

    @Override
    public int dropFixedFINProductData(Context context, String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<FixedFinanceProduct, String> ffpDao = dbHelper.getFixedFinanceProductDao();
        DeleteBuilder<FixedFinanceProduct, String> deleteBuilder = ffpDao.deleteBuilder();
        deleteBuilder.where().eq("cuserid", userId);
        return deleteBuilder.delete();
    }

    @Override
    public Single<Double> getFfpEarnings(Context context, final FixedFinanceProduct fixedFinanceProduct) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(applicationContext).getUserChargeDao();
                QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
                UserCharge interestCharge = queryBuilder.where()
                        .eq("cuserid", fixedFinanceProduct.getUserId())
                        .eq("ifunsid", fixedFinanceProduct.getETargetFund().getFundId())
                        .eq("ibillid", "17")
                        .eq("ichargetype", 7)
                        .like("cid", fixedFinanceProduct.getProductId().concat("%"))
                        .ne("operatortype", 2)
                        .and(6)//查询利息
                        .queryForFirst();
                double interest;
                if (interestCharge != null) {
                    interest = interestCharge.getMoney();
                } else {
                    interest = 0;
                }

                //获取定期的手续费
                QueryBuilder<UserCharge, String> queryBuilder1 = chargeDao.queryBuilder();
                List<UserCharge> poundageCharges = queryBuilder1.where()
                        .eq("cuserid", fixedFinanceProduct.getUserId())
                        .eq("ifunsid", fixedFinanceProduct.getThisFund().getFundId())
                        .eq("ibillid", "20")
                        .eq("ichargetype", 7)
                        .like("cid", fixedFinanceProduct.getProductId().concat("%"))
                        .ne("operatortype", 2)
                        .and(6)
                        .query();
                double poundage = 0;
                for (UserCharge uc : poundageCharges) {
                    poundage += uc.getMoney();
                }

                //获取全部收益
                interest += (-poundage);
                // Earnings are the bill 17 interest on the end target fund minus all bill 20 fees
                // on the product's own fund. Example: interest 150 and fees of 10 emit 140, and
                // with no interest row and fees of 10 the result is -10.
                e.onSuccess(interest);
            }
        });
    }

    /**
     * 判断是否需要生成收益
     *
     * @param ffp            理财产品
     * @param latestInterest 最近一笔收益
     */
    private static boolean checkWhetherGenerate(FixedFinanceProduct ffp, UserCharge latestInterest) {
        // currDay is today at zero time from DateUtil. startDay, below, is reset by setTime to the
        // product's start date, including its time of day.
        Calendar currDay = DateUtil.getDayZeroTimeCal();

        Calendar startDay = DateUtil.getDayZeroTimeCal();
        startDay.setTime(ffp.getStartDate());

        //通过存期算出利息的结束日期，如果是整取收息，那么结束日期就是利息入账日期
        Calendar endDay = DateUtil.getDayZeroTimeCal();
        // endDay is the start plus the term in days, months or years (timeType 0, 1, anything
        // else) minus one day, which makes it the last day of the term. Example: time 3, timeType
        // 1 and a start on the 10th give an end on the 9th three months later. With time 0 it
        // stays at the start.
        endDay.setTime(startDay.getTime());
        int time = ffp.getTime();
        if (time != 0) {
            int timeType = ffp.getTimeType();
            if (timeType == 0)
                endDay.add(Calendar.DAY_OF_YEAR, time);
            else if (timeType == 1)
                endDay.add(Calendar.MONTH, time);
            else
                endDay.add(Calendar.YEAR, time);

            endDay.add(Calendar.DAY_OF_YEAR, -1);
        }

        int interestType = ffp.getInterestType();
        //如果无收益流水
        if (latestInterest == null) {
            // With no interest row yet, one-time interest (0) is due only once today is after the
            // last term day, and daily interest (1) once today is after the start day. Any other
            // type never generates.
            if (interestType == 0) {
                if (currDay.after(endDay))
                    return true;
                else
                    return false;

            } else if (interestType == 1) {
                if (currDay.after(startDay))
                    return true;
                else
                    return false;
            } else
                return false;
        }//存在收益流水
        else {//如果是一次性收息的类型，不需要再次生成利息
            // Once an interest row exists, one-time interest is never generated again. Daily
            // interest is due whenever today is after the latest row's date, and days already
            // written are then skipped inside newInterestCharge.
            if (interestType == 0)
                return false;
                //如果是按日收息的类型，判断当前日期是否在上次收益日期之后
            else if (interestType == 1) {
                Date latestDate = latestInterest.getDate();
                if (currDay.getTime().after(latestDate))
                    return true;
                else
                    return false;
            } else {
                return false;
            }
        }
    }

    /**
     * 生成定期收益流水
     * 这一期定期的收益流水结束时间=this.startDate+time(timeType),收息类型按照ffp.interestType
     * 1、获得这一期的全部transfer流水（转入和转出），分析此期间本金的变化（对定期添加提取的支持）
     * 2、根据收益方式生成收益流水
     * a、一次性收息，就直接生成最后一笔利息
     * b、按日收息，逐日生成利息流水
     */
    private int generateInterest(DBHelper dbHelper, FixedFinanceProduct fixedFinanceProduct, long newVersion) {
        try {
            int time = fixedFinanceProduct.getTime();
            int timeType = fixedFinanceProduct.getTimeType();
            int interestType = fixedFinanceProduct.getInterestType();

            // startDay holds the product's start date. endToDay is today at zero time and serves
            // as the exclusive upper bound, so at most yesterday's interest is written.
            Calendar startDay = DateUtil.getDayZeroTimeCal();
            startDay.setTime(fixedFinanceProduct.getStartDate());

            //利息生成到昨天为止，不能生成今天及之后的利息
            Calendar endToDay = DateUtil.getDayZeroTimeCal();

            // endDay is the last term day, worked out as in checkWhetherGenerate; with time 0 it
            // keeps the value from getDayZeroTimeCal, the same value endToDay holds.
            Calendar endDay = DateUtil.getDayZeroTimeCal();
            boolean hasTime = time != 0;
            if (hasTime) {
                endDay.setTime(startDay.getTime());
                if (timeType == 0)
                    endDay.add(Calendar.DAY_OF_YEAR, time);
                else if (timeType == 1)
                    endDay.add(Calendar.MONTH, time);
                else
                    endDay.add(Calendar.YEAR, time);

                endDay.add(Calendar.DAY_OF_YEAR, -1);
            }
            //查询所有经过转账流水（转入和转出）
            Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
            QueryBuilder<UserCharge, String> queryBuilder = chargeDao.queryBuilder();
            // Loads bill 15, 16 and 20 rows on the product's own fund under its cid prefix and
            // dated before today, oldest first with write time as the tie breaker, so transfers
            // are replayed in the order they happened.
            queryBuilder.where()
                    .eq("cuserid", fixedFinanceProduct.getUserId())
                    .eq("ifunsid", fixedFinanceProduct.getThisFund().getFundId())
                    .in("ibillid", "15", "16", "20")
                    .eq("ichargetype", 7)
                    .lt("cbilldate", endToDay.getTime())//只生成结束时间到现在（昨天结束时间）为止的利息流水
                    .like("cid", fixedFinanceProduct.getProductId().concat("%"))
                    .ne("operatortype", 2)
                    .and(7);

            queryBuilder.orderBy("cbilldate", true).orderBy("cwritedate", true);
            List<UserCharge> charges = queryBuilder.query();
            if (charges.size() == 0) {
                //没有发生过任何转账流水,此时分不同方式生成
                //1、如果利息是一次性生成的那么只需要生成一笔利息流水
                //2、利息是按日生成的，那么每日也只需要生成一笔利息，按照流水的日期依次递增
                if (interestType == 0) {
                    //由于没有经历过任何收益流水，这个利息是一次性生成，故利息的时间是整期存款的结束时间
                    double interest = calculateInterestMoney(fixedFinanceProduct.getMoney(), fixedFinanceProduct, 0);
                    // With no transfers, one-time interest is a single row for the whole term on
                    // the original amount, dated at the last term day.
                    return newInterestCharge(dbHelper, fixedFinanceProduct, endDay.getTime(), interest, newVersion);
                } else if (interestType == 1) {
                    //从起息日生成到结束日期与今天中较早的一个
                    int insertCount = 0;//记录插入数
                    // Daily interest with no transfers writes one row per day from the start day,
                    // while that day is before today and not after the last term day, each on the
                    // original amount. Example: a 10-day term that starts on day 1, checked on day
                    // 5, writes days 1 to 4.
                    while (startDay.before(endToDay) && !startDay.after(endDay)) {
                        double interest = calculateInterestMoney(fixedFinanceProduct.getMoney(), fixedFinanceProduct, 1);
                        insertCount += newInterestCharge(dbHelper, fixedFinanceProduct, startDay.getTime(), interest, newVersion);
                        startDay.add(Calendar.DAY_OF_YEAR, 1);//下个自然日
                    }
                    return insertCount;
                }
                // Interest types other than 0 and 1 write nothing.
                return 0;
            } else {
                //存在流水
                if (interestType == 0) {
                    //一次性整取利息的逻辑，需要根据存期有多少天，以及那个时间点的本金发生了变化，计算起息到当前时间的利息
                    Map<Date, List<UserCharge>> chargeByDate = classifyChargeByDate(charges);
                    // One-time interest with transfers groups the charges by date, and
                    // calculateOnetimeInterestMoney prorates the term interest across the balance
                    // periods; the result is still one row at the last term day.
                    double totalInterest = calculateOnetimeInterestMoney(fixedFinanceProduct.getMoney(), chargeByDate, startDay.getTime(), fixedFinanceProduct);
                    //生成这个整取利息
                    return newInterestCharge(dbHelper, fixedFinanceProduct, endDay.getTime(), totalInterest, newVersion);
                } else if (interestType == 1) {
                    // Daily interest with transfers: totalMoney starts at the original amount and
                    // changes day by day with bill 15 and 16 rows. Bill 20 rows are loaded, but
                    // getDayCharge is only asked for 15 and 16.
                    double totalMoney = fixedFinanceProduct.getMoney();
                    //储存额外的额定转存日期及对应金额
                    APIServiceManager apiServiceManager = APIServiceManager.getInstance();
                    Context appContext = JZApp.getAppContext();
                    String userId = JZApp.getCurrentUserId();
                    // changedDateMoney holds added money that starts earning later, keyed by its
                    // extra start date. The LinkedHashMap keeps keys in insertion order, and the
                    // withdrawal loop walks them from the last one back.
                    Map<Date, Double> changedDateMoney = new LinkedHashMap<>();

                    //生成利息流水，从发起日期开始生成到时间
                    endDay.add(Calendar.DAY_OF_YEAR, 1);
                    // endDay, now one day past the last term day, becomes an exclusive bound
                    // capped at today, so the loop stops at whichever comes first, the term end or
                    // yesterday.
                    if (endDay.after(endToDay))
                        endDay = endToDay;
                    // The walk starts at the send date, so transfers dated before the start date
                    // still change the balance, while interest is written only from the start date
                    // onward.
                    startDay.setTime(fixedFinanceProduct.getSendDate());
                    int insertCount = 0;//记录插入数量
                    while (startDay.before(endDay)) {
                        //分析当前类型对利息的影响
                        List<UserCharge> inCharge = getDayCharge(charges, startDay.getTime(), "15");
                        List<UserCharge> outCharge = getDayCharge(charges, startDay.getTime(), "16");
                        //先进入当天转入信息，再进入当天转出信息
                        for (UserCharge uc : inCharge) {
                            // The first 36 characters of the charge id go to the extra service.
                            // When it returns a start date, the amount is held in changedDateMoney
                            // under that date instead of earning at once.
                            String chargeId = uc.getChargeId().substring(0, 36);
                            //获取额外存款的起息日期
                            Date extraStartDate = apiServiceManager.getFfpExtraService().getAdditionalStartDate(appContext, userId, chargeId);
                            if (extraStartDate != null) {
                                Double heldMoney = changedDateMoney.get(extraStartDate);
                                changedDateMoney.put(extraStartDate, (heldMoney == null ? 0 : heldMoney) + uc.getMoney());
                            } else {
                                totalMoney += uc.getMoney();
                            }
                        }
                        for (UserCharge uc : outCharge) {
                            // Withdrawals first drain the held additions, most recently added key
                            // first, and only what remains reduces totalMoney. Example: with held
                            // amounts of 300 (added first) and 200 (added second), a withdrawal of
                            // 400 removes the 200 entry, cuts the 300 entry to 100 and leaves
                            // totalMoney unchanged.
                            if (changedDateMoney.size() > 0) {
                                double money = uc.getMoney();
                                ArrayList<Date> keyList = new ArrayList<Date>(changedDateMoney.keySet());
                                for (int i = (keyList.size() - 1); i >= 0; i--) {
                                    Date date = keyList.get(i);
                                    double leftMoney = changedDateMoney.get(date);
                                    if (money > 0) {
                                        // money -= leftMoney can go negative once an entry covers
                                        // the rest; the money > 0 checks then stop any further
                                        // deductions.
                                        if (leftMoney <= money) {
                                            //全部转出，删除记录
                                            changedDateMoney.remove(date);
                                        } else {
                                            //部分转出，修改记录
                                            changedDateMoney.put(date, leftMoney - money);
                                        }
                                        //记录转出去的钱，为了继续扣除
                                        money -= leftMoney;
                                    }
                                }
                                //如果还存在转出，那么继续扣除普通存款额度
                                if (money > 0) {
                                    totalMoney -= money;
                                }
                            } else {
                                totalMoney -= uc.getMoney();
                            }
                        }

                        //不早于起息日才开始计算利息
                        if (!startDay.getTime().before(fixedFinanceProduct.getStartDate())) {
                            //算出当天收益
                            double earnInterest;
                            // A held amount joins totalMoney only on the day whose Date equals its
                            // key exactly, and the entry is then removed so it is added once.
                            Date currDate = startDay.getTime();
                            double changedMoney = (changedDateMoney.get(currDate) == null ? 0 : changedDateMoney.get(currDate));
                            totalMoney += changedMoney;
                            if (changedMoney != 0) {
                                //如果改变了存款额度，则删除该日期的额度记录
                                changedDateMoney.remove(currDate);
                            }

                            // One day's interest on the current balance, kept to two decimal
                            // places, is written for this day; newInterestCharge returns 0 for
                            // days that already have a live row.
                            earnInterest = calculateInterestMoney(totalMoney, fixedFinanceProduct, interestType);
                            insertCount += newInterestCharge(dbHelper, fixedFinanceProduct, currDate, earnInterest, newVersion);
                        }
                        startDay.add(Calendar.DAY_OF_YEAR, 1);//下个自然日
                    }
                    return insertCount;
                }
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached after an SQLException, which is printed, or when a product with transfers has an
        // interest type other than 0 or 1.
        return 0;
    }

    /**
     * 从流水中获取指定日期、指定账单类型的流水
     */
    private List<UserCharge> getDayCharge(List<UserCharge> charges, Date date, String billCode) {
        List<UserCharge> result = new ArrayList<>();
        for (UserCharge uc : charges) {
            // The match uses Date.equals, so a charge's date must equal the given day to the
            // millisecond.
            if (uc.getDate().equals(date) && uc.getBillId().equals(billCode))
                result.add(uc);
        }
        return result;
    }

    /**
     * 计算一次性收息的利息
     *
     * @param chargeMap      按照时间分段的资金流水
     * @param startDate      利息起息时间
     * @param fixedFinance   理财产品
     */
    private double calculateOnetimeInterestMoney(double totalMoneny, Map<Date, List<UserCharge>> chargeMap, Date startDate, FixedFinanceProduct fixedFinance) {
        // start moves forward from the start date through each balance change; endDay is the last
        // term day, worked out as in checkWhetherGenerate.
        Calendar start = DateUtil.getDayZeroTimeCal();
        start.setTime(startDate);

        //结束日期为存期的结束日期
        Calendar endDay = DateUtil.getDayZeroTimeCal();
        DateUtil.setDayZeroTime(endDay);
        endDay.setTime(start.getTime());
        int time = fixedFinance.getTime();
        if (time != 0) {
            int timeType = fixedFinance.getTimeType();
            if (timeType == 0) {
                endDay.add(Calendar.DAY_OF_YEAR, time);
            } else if (timeType == 1) {
                endDay.add(Calendar.MONTH, time);
            } else {
                endDay.add(Calendar.YEAR, time);
            }
            endDay.add(Calendar.DAY_OF_YEAR, -1);
        }

        // days is the length of the term counted inclusively; each period gets its day count
        // divided by days as its share of the full-term interest.
        int days = DateUtil.diffDays(start.getTime(), endDay.getTime()) + 1;

        double totalInterest = 0;
        // Example: 10000 at a yearly 3.65% over a 30-day term earns 30.00 for the whole term. An
        // addition of 5000 dated on day 11 gives 10 days on 10000 (30.00 × 10 / 30 = 10) and then
        // 20 days on 15000 (45.00 × 20 / 30 = 30), 40 in total.
        for (Map.Entry<Date, List<UserCharge>> entry : chargeMap.entrySet()) {
            Date date = entry.getKey();
            List<UserCharge> charges = entry.getValue();
            while (start.getTime().before(date)) {
                // The days before a charge date are capped at the days left in the term, so a
                // charge dated after the term end cannot add interest beyond it.
                int tempDays = Math.min(DateUtil.diffDays(start.getTime(), date), DateUtil.diffDays(start.getTime(), endDay.getTime()) + 1);
                if (tempDays > 0)
                    totalInterest += (calculateInterestMoney(totalMoneny, fixedFinance, 0) * tempDays / days);
                start.setTime(date);
            }
            //计算完利息，再添加本金（添加至时间）
            for (UserCharge uc : charges) {
                // The balance changes only after the period before the charge has been counted:
                // bill 15 adds, and bills 16 and 20 subtract.
                if (uc.getBillId().equals("15")) {
                    totalMoneny += uc.getMoney();
                } else
                    totalMoneny -= uc.getMoney();
            }
        }
        // The last period runs from the last change through the term end, inclusive; if start is
        // already past the end, tempDays is not positive and nothing is added.
        int tempDays = DateUtil.diffDays(start.getTime(), endDay.getTime()) + 1;
        //将最后一次本金变化到存期结束之间的利息生成出
        if (tempDays > 0)
            totalInterest += calculateInterestMoney(totalMoneny, fixedFinance, 0) * tempDays / days;
        // Returned unrounded; only each full-term figure from calculateInterestMoney is kept to
        // two decimal places.
        return totalInterest;
    }


    /**
     * 将资金流水按日分类
     */
    private Map<Date, List<UserCharge>> classifyChargeByDate(List<UserCharge> charges) {
        // Groups charges by date in first-seen order, so input sorted by date gives date keys in
        // ascending order, which calculateOnetimeInterestMoney needs to walk forward.
        Map<Date, List<UserCharge>> result = new LinkedHashMap<>();

        Context appContext = JZApp.getAppContext();
        String userId = JZApp.getCurrentUserId();

        for (int i = 0; i <= charges.size() - 1; i++) {
            UserCharge uc = charges.get(i);
            Date date = uc.getDate();
            List<UserCharge> userCharges;
            if (result.get(date) == null) {
                userCharges = new ArrayList<>();
                result.put(date, userCharges);
            } else {
                userCharges = result.get(date);
            }
            if (userCharges != null)
                userCharges.add(uc);
        }

        return result;
    }

    /**
     * Maps each charge date to the additional start date the extra service reports for the first
     * 36 characters of the charge id. Dates without one are left out, and a later charge on the
     * same date overwrites the earlier value.
     */
    private Map<Date, Date> getStartDate(List<UserCharge> charges) {
        Map<Date, Date> result = new LinkedHashMap<>();
        Context appContext = JZApp.getAppContext();
        String userId = JZApp.getCurrentUserId();

        for (int i = 0; i <= charges.size() - 1; i++) {
            UserCharge uc = charges.get(i);
            Date date = uc.getDate();
            String chargeId = uc.getChargeId().substring(0, 36);
            Date extraStartDate = APIServiceManager.getInstance().getFfpExtraService().getAdditionalStartDate(appContext, userId, chargeId);
            if (extraStartDate != null)
                result.put(date, extraStartDate);
        }

        return result;
    }

    /**
     * 获取发生流水改变的时间
     *
     * @return key为发生流水的时间，value为发生的流水
     */
    private Map<Date, List<UserCharge>> getChangedChargeInMonth(Map<Date, List<UserCharge>> charges, Date startTime) {
        // Keeps the entries dated from startTime through one month later minus a day, both ends
        // inclusive; setTime discards the zeroing, so the bound keeps startTime's time of day.
        // Example: starting on the 15th keeps entries through the 14th of the next month.
        Calendar endDay = Calendar.getInstance();
        DateUtil.setDayZeroTime(endDay);
        endDay.setTime(startTime);
        endDay.add(Calendar.MONTH, 1);
        endDay.add(Calendar.DAY_OF_YEAR, -1);

        Map<Date, List<UserCharge>> result = new LinkedHashMap<>();

        for (Map.Entry<Date, List<UserCharge>> charge : charges.entrySet()) {
            Date date = charge.getKey();
            if (!date.before(startTime) && !date.after(endDay.getTime())) {
                result.put(date, charge.getValue());
            }
        }

        return result;
    }

    /**
     * 计算利息
     *
     * @param interestType 为0则计算一次性所有利息，1则计算当天利息
     */
    private double calculateInterestMoney(double totalMoney, FixedFinanceProduct fixedFinance, int interestType) {

        // interestType here selects the full-term amount (0) or one day's amount (1) and is not
        // the product's own setting. timeType is the unit of the term (days, months, years), and
        // rateType is the unit of the rate.
        double rate = fixedFinance.getRate();
        int rateType = fixedFinance.getRateType();
        int time = fixedFinance.getTime();
        int timeType = fixedFinance.getTimeType();

        double result = 0;

        //根据利率类型和存期类型计算利息
        switch (rateType) {
            // rateType 0 is used as a daily rate: the term interest is money × rate × term days,
            // with a month counted as 30 days and a year as 365, and one day is money × rate.
            case 0: {
                switch (timeType) {
                    case 0: {
                        if (interestType == 0) {
                            result = totalMoney * rate * time;
                        } else if (interestType == 1) {
                            result = totalMoney * rate;
                        }
                        break;
                    }
                    //由于按月计息，按30天计算
                    case 1: {
                        if (interestType == 0) {
                            result = totalMoney * rate * 30 * time;
                        } else if (interestType == 1) {
                            result = totalMoney * rate;
                        }
                        break;
                    }
                    //由于按年计息，按365天计算
                    case 2: {
                        if (interestType == 0) {
                            result = totalMoney * rate * 365 * time;
                        } else if (interestType == 1) {
                            result = totalMoney * rate;
                        }
                        break;
                    }
                }
                break;
            }
            //此处的rate为月利率，按日计算时需要折换成日利率，除以30天
            case 1: {
                // rateType 1 is used as a monthly rate: a day is rate / 30, a month is the rate
                // itself, and a year is 12 months. Example: 10000 at 0.3% a month for 2 months is
                // 60.00, and one day is 10000 × 0.003 / 30 = 1.00.
                switch (timeType) {
                    case 0: {
                        if (interestType == 0) {
                            result = totalMoney * rate / 30 * time;
                        } else if (interestType == 1) {
                            result = totalMoney * rate / 30;
                        }
                        break;
                    }
                    case 1: {
                        if (interestType == 0) {
                            result = totalMoney * rate * time;
                        } else if (interestType == 1) {
                            result = totalMoney * rate / 30;
                        }
                        break;
                    }
                    case 2: {
                        if (interestType == 0) {
                            result = totalMoney * rate * 12 * time;
                        } else if (interestType == 1) {
                            result = totalMoney * rate / 30;
                        }
                        break;
                    }
                }
                break;
            }
            //此处的rate为年利率，按日计算时需要折换成日利率，除以365天
            case 2: {
                // rateType 2 is used as a yearly rate: days divide by 365 and months by 12.
                // Example: 10000 at 3.6% for 6 months is 10000 × 0.036 × 6 / 12 = 180.00, and one
                // day is about 0.986 before rounding.
                switch (timeType) {
                    case 0: {
                        if (interestType == 0) {
                            result = totalMoney * rate * time / 365;
                        } else if (interestType == 1) {
                            result = totalMoney * rate / 365;
                        }
                        break;
                    }
                    case 1: {
                        if (interestType == 0) {
                            result = totalMoney * rate * time / 12;
                        } else if (interestType == 1) {
                            result = totalMoney * rate / 365;
                        }
                        break;
                    }
                    case 2: {
                        if (interestType == 0) {
                            result = totalMoney * rate * time;
                        } else if (interestType == 1) {
                            result = totalMoney * rate / 365;
                        }
                        break;
                    }
                }
                break;
            }
        }

        // An unknown rateType or timeType leaves result at 0; the value is kept to two decimal
        // places by Utility.keepDecimalPlaces.
        return Utility.keepDecimalPlaces(2, result);
    }

    /**
     * 生成新的利息流水
     */
    private int newInterestCharge(DBHelper dbHelper, FixedFinanceProduct fixedFinance, Date chargeDate, double interest, long newVersion) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            // The id is the product id, an underscore and the day in yyyyMMdd form, so each
            // product has one interest row id per day, and a repeated run for the same day finds
            // that same id.
            String chargeId = fixedFinance.getProductId() + "_" + simpleDateFormat.format(chargeDate);
            Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
            //需要判断当前是否已经存在这笔利息了，因为发生了添加或者取出存款的情况，会出现流水重复

            UserCharge existCharge = chargeDao.queryForId(chargeId);
            //此笔流水已经存在,就不生成此笔收益了
            if (existCharge != null && existCharge.getOperationType() != 2)
                return 0;

            // An existing row that is soft-deleted (2) is overwritten under the same id by
            // createOrUpdate, which is how a soft delete followed by a rebuild refreshes the
            // amounts.
            UserCharge interestCharge = new UserCharge(chargeId);

            Date currTime = new Date();

            interestCharge.setUserId(fixedFinance.getUserId());
            interestCharge.setFundAccount(fixedFinance.getThisFund());
            // typeId is the bare product id, which the bill 19 queries match with eq on cid.
            interestCharge.setBillId("19");//设置为定期收益账单类型
            interestCharge.setDate(chargeDate);
            interestCharge.setMoney(interest);
            interestCharge.setType(7);
            interestCharge.setTypeId(fixedFinance.getProductId());
            interestCharge.setVersion(newVersion);
            interestCharge.setUpdateTime(currTime);
            // The row is written with operation type 1 whether it is new or replaces a
            // soft-deleted one.
            interestCharge.setOperationType(1);
            interestCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(currTime));
            interestCharge.setClientAddDate(currTime);

            // Returns the number of rows createOrUpdate changed; an SQLException is printed and
            // gives 0.
            return chargeDao.createOrUpdate(interestCharge).getNumLinesChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Single<Integer> restoreFixedFINProduct(Context context, final FixedFinanceProduct ffp) {
        final Context applicationContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(applicationContext, ffp.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long version) throws Exception {
                        final DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                        final Lock writeLock = dbHelper.getWriteLock();
                        writeLock.lock();
                        try {
                            return TransactionManager.callInTransaction(dbHelper.getConnectionSource(), new Callable<Integer>() {
                                @Override
                                public Integer call() throws Exception {
                                    int count = 0;
                                    Date now = new Date();
                                    final long newVersion = version + 1;
                                    final Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
                                    final Dao<FixedFinanceProduct, String> ffpDao = dbHelper.getFixedFinanceProductDao();

                                    ffp.setUpdateTime(now);
                                    ffp.setVersion(newVersion);
                                    // Reverses endFixedFINProduct: isEnd goes back to 0 and the
                                    // end date is recomputed as start plus the term, or set to
                                    // null when time is 0.
                                    ffp.setIsEnd(0);//未结束
                                    ffp.setOperatorType(1);

                                    //恢复结束时间
                                    int time = ffp.getTime();
                                    if (time != 0) {
                                        Calendar endDay = DateUtil.getDayZeroTimeCal();
                                        endDay.setTime(ffp.getStartDate());
                                        int timeType = ffp.getTimeType();
                                        if (timeType == 0) {
                                            endDay.add(Calendar.DAY_OF_YEAR, time);
                                        } else if (timeType == 1) {
                                            endDay.add(Calendar.MONTH, time);
                                        } else {
                                            endDay.add(Calendar.YEAR, time);
                                        }
                                        ffp.setEndDate(endDay.getTime());
                                    } else {
                                        ffp.setEndDate(null);
                                    }
                                    count += ffpDao.update(ffp);

                                    //删除结束定期时生成的流水
                                    UpdateBuilder<UserCharge, String> cu = chargeDao.updateBuilder()
                                            .updateColumnValue("cwritedate", now)
                                            .updateColumnValue("iversion", newVersion)
                                            .updateColumnValue("operatortype", 2);
                                    // One update builder keeps the three column assignments, and
                                    // each cu.where() call starts a new condition, so the six
                                    // updates soft-delete the end rows by bill id, fund and cid
                                    // prefix, using the same fund for each bill that
                                    // endFixedFINProduct used.
                                    cu.where()
                                            .eq("ibillid", "4")
                                            .eq("ifunsid", ffp.getThisFund())
                                            .like("cid", ffp.getProductId().concat("%"))
                                            .and(3);
                                    count += cu.update();//删除产品转出流水

                                    cu.where()
                                            .eq("ibillid", "3")
                                            .eq("ifunsid", ffp.getETargetFund())
                                            .like("cid", ffp.getProductId().concat("%"))
                                            .and(3);
                                    count += cu.update();//删除产品转入流水

                                    cu.where()
                                            .eq("ibillid", "18")
                                            .eq("ifunsid", ffp.getThisFund())
                                            .like("cid", ffp.getProductId().concat("%"))
                                            .and(3);
                                    count += cu.update();//删除产品利息流水

                                    cu.where()
                                            .eq("ibillid", "17")
                                            .eq("ifunsid", ffp.getETargetFund())
                                            .like("cid", ffp.getProductId().concat("%"))
                                            .and(3);
                                    count += cu.update();//删除转入账户利息流水

                                    cu.where()
                                            .eq("ibillid", "20")
                                            .eq("ifunsid", ffp.getETargetFund())
                                            .like("cid", ffp.getProductId().concat("%"))
                                            .and(3);
                                    count += cu.update();//删除定期手续费

                                    cu.where()
                                            .in("ibillid", "21", "22")
                                            .eq("ifunsid", ffp.getThisFund())
                                            .like("cid", ffp.getProductId().concat("%"))
                                            .and(3);
                                    // Bills 21 and 22, the balancing rows on the product's own
                                    // fund, are the last group; count adds up all six updates.
                                    count += cu.update();//删除收益平账流水

                                    return count;
                                }
                            });
                        } catch (SQLException e) {
                            throw new RuntimeException(e);
                        } finally {
                            writeLock.unlock();
                        }
                    }
                });
    }
}
