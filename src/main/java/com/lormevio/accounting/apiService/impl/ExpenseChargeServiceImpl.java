/*
 * Stores expense-reimbursement charges and the ledger rows tied to them in a local ORMLite
 * database, and exposes each operation as an RxJava Single. Every Single-returning write method
 * first gets the user's last sync version from the SyncRecordService. It then takes the DBHelper
 * write lock and runs its changes in one transaction, stamping every touched row with that version
 * plus one and a single shared timestamp. Adding a charge writes the charge plus a pair of
 * UserCharge rows (bill ids "24" and "23") between the pay fund and the user's "-9" account, and
 * settling writes a second pair between that account and the settle fund. Deleting and cancelling
 * mark rows with operator type 2 rather than removing them, while several methods mark a project
 * settled (iend 1) once none of its live charges is unsettled. Read methods build date-grouped
 * lists with header rows, and the sync pair exports rows above a version and merges incoming rows
 * by write date.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.ExpenseChargeService;
import com.lormevio.accounting.apiService.SyncRecordService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.expense.ECDate;
import com.lormevio.accounting.data.expense.EChargeItemData;
import com.lormevio.accounting.data.expense.EPCountMoney;
import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DataType;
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
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Keeps no state beyond the sync service; each call fetches its DAOs from DBHelper.getInstance,
 * and the Singles capture only the application context rather than the caller's context.
 */
public class ExpenseChargeServiceImpl implements ExpenseChargeService {

    /**
     * Supplies the last synced version per user; the write methods map over its Single, so no
     * database work starts until that Single emits and a failure there skips the write entirely.
     */
    private SyncRecordService mSyncRecordService;

    public ExpenseChargeServiceImpl(SyncRecordService service) {
        mSyncRecordService = service;
    }

    /**
     * Emits 1 when a fund account with id userId + "-9" exists for the app's current user
     * (JZApp.getCurrentUserId), otherwise 0. The fund id comes from the charge's user while the
     * owner filter comes from the app, and and(2) joins the two eq conditions. The query runs on
     * subscription, not when this method is called.
     */
    @Override
    public Single<Integer> checkExistExpenseCharge(Context context, final ExpenseCharge charge, List<UserImages> uis) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                Dao<FundAccount, String> fundAccountDao = DBHelper.getInstance(appContext).getFundAccountDao();
                QueryBuilder<FundAccount, String> builder = fundAccountDao.queryBuilder();
                builder.where().eq("cfundid", charge.getUserId() + "-9").eq("cuserid", JZApp.getCurrentUserId()).and(2);
                FundAccount fundAccount = builder.queryForFirst();
                e.onSuccess(fundAccount == null ? 0 : 1);
            }
        });
    }

    /**
     * Inserts a new charge and its ledger pair in one transaction, returning the summed row
     * counts. For example, with no remind, no images and no hidden "-9" account to restore, the
     * result is 3: one charge row plus the "24" and "23" UserCharge rows.
     */
    @Override
    public Single<Integer> addExpenseCharge(Context context, final ExpenseCharge charge,
                                            final List<UserImages> mUis) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, charge.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appContext);
                        // The write lock is taken before the transaction and released in finally,
                        // so a thrown SQLException still unlocks; the transaction itself is rolled
                        // back by TransactionManager when the Callable throws.
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager
                                    .callInTransaction(dbHelper.getConnectionSource()
                                            , new Callable<Integer>() {
                                                @Override
                                                public Integer call() throws Exception {
                                                    Dao<ExpenseCharge, String> expenseChargeDao =
                                                            dbHelper.getExpenseChargeDao();
                                                    Dao<Remind, String> remindDao =
                                                            dbHelper.getRemindDao();
                                                    Dao<UserCharge, String> userChargeDao =
                                                            dbHelper.getUserChargeDao();
                                                    Dao<FundAccount, String> fundAccountDao =
                                                            dbHelper.getFundAccountDao();
                                                    Dao<UserImages, String> imagesDao =
                                                            dbHelper.getUserImagesDao();
                                                    // A single Date is reused for every row written
                                                    // below, so the charge, remind, images and both
                                                    // ledger rows carry an identical write time;
                                                    // modifyExpenseCharge depends on this kind of exact
                                                    // equality when comparing image write dates.
                                                    final Date now = new Date();
                                                    int sum = 0;

                                                    // The where clause builds cfundid = userId-9 AND
                                                    // (idisplay != 1 OR operatortype = 2): the ne and eq
                                                    // are first combined by or(2), and that result is
                                                    // then joined to the cfundid condition by and(2).
                                                    UpdateBuilder<FundAccount, String> builder =
                                                            fundAccountDao.updateBuilder();
                                                    //将该用户的报销虚拟账户恢复为可用状态
                                                    builder.updateColumnValue("idisplay", 1)
                                                            .updateColumnValue("operatortype", 1)
                                                            .updateColumnValue("cwritedate", now)
                                                            .updateColumnValue("iversion", lastVersion + 1)
                                                            .where()
                                                            .eq("cfundid", charge.getUserId() + "" +
                                                                    "-9").ne("idisplay", 1)
                                                            .eq("operatortype", 2).or(2).and(2);
                                                    // Any exception from this update is caught, so the
                                                    // charge and ledger rows are still written; in that
                                                    // case the update contributes nothing to sum.
                                                    try {
                                                        sum += builder.update();
                                                    } catch (Exception e) {
                                                    }

                                                    // All rows written in this call get lastVersion + 1,
                                                    // so the next sync pass, which reads rows above the
                                                    // stored version, picks them up together.
                                                    charge.setVersion(lastVersion + 1);
                                                    charge.setWriteDate(now);
                                                    charge.setAddDate(now.getTime());
                                                    // The settle date starts equal to the pay date;
                                                    // generateSettleCharge later dates its ledger pair
                                                    // from the settle date, and deleteSettleCharge
                                                    // resets it back to the pay date.
                                                    charge.setSettleDate(charge.getPayDate());
                                                    charge.setOperatorType(0);

                                                    // A charge without a bill id is given "1002" before
                                                    // insertion, so the stored row never has a null bill
                                                    // id from this path.
                                                    if (charge.getBillId() == null) {
                                                        charge.setBillId("1002");
                                                    }

                                                    // Dao.create returns the number of rows inserted (1
                                                    // on success), which is added to the running count.
                                                    sum += expenseChargeDao.create(charge);

                                                    // A remind attached to the charge is inserted as a
                                                    // new row with type 7 and the same version;
                                                    // modifyExpenseCharge instead uses createOrUpdate
                                                    // because the remind may already exist.
                                                    Remind remind = charge.getRemind();
                                                    if (remind != null) {
                                                        remind.setVersion(lastVersion + 1);
                                                        remind.setUpdateTime(now);
                                                        remind.setType(7);
                                                        remind.setOperationType(0);
                                                        sum += remindDao.create(remind);
                                                    }

                                                    //图片处理
                                                    if (mUis != null && mUis.size() > 0) {
                                                        // Each image is inserted with operator type 0 and
                                                        // the shared version and write time; the list is
                                                        // owned by the caller and its objects are mutated in
                                                        // place.
                                                        for (UserImages userImages : mUis) {
                                                            userImages.setOpetatorType(0);
                                                            userImages.setVersion(lastVersion + 1);
                                                            userImages.setWriteDate(now);
                                                            sum += imagesDao.create(userImages);
                                                        }
                                                    }

                                                    // One UUID prefixes both ledger rows, with suffixes
                                                    // "_24" and "_23", so the two halves of the pair can
                                                    // be matched by id.
                                                    String sid = UUID.randomUUID().toString();
                                                    UserCharge outFund = new UserCharge(sid + "" +
                                                            "_24");
                                                    // The image marker "expense" is set only on the "24"
                                                    // row here; modifyExpenseCharge later sets or clears
                                                    // it on both rows based on whether images were
                                                    // passed.
                                                    if (mUis != null && mUis.size() > 0) {
                                                        outFund.setImgUrl("expense");
                                                    }
                                                    outFund.setBillId("24");
                                                    outFund.setFundAccount(charge.getPayFund());
                                                    outFund.setMoney(charge.getMoney());
                                                    outFund.setDate(charge.getPayDate());
                                                    outFund.setMemo(charge.getMemo());

                                                    // setChargeSameField stamps type 8 and the expense
                                                    // charge id as type id; those are the ichargetype
                                                    // and cid values that modifyExpenseCharge and
                                                    // deleteExpenseCharge later filter on.
                                                    setChargeSameField(outFund
                                                            , charge, lastVersion + 1
                                                            , now, 0);
                                                    sum += userChargeDao.create(outFund);

                                                    UserCharge inFund = new UserCharge(sid + "" +
                                                            "_23");
                                                    inFund.setBillId("23");
                                                    // The "23" row points at the user's "-9" account by
                                                    // id only; the FundAccount object is built, not
                                                    // loaded, so only its id is used for the foreign
                                                    // key.
                                                    inFund.setFundAccount(new FundAccount
                                                            (charge.getUserId() + "-9"));
                                                    inFund.setMoney(charge.getMoney());
                                                    inFund.setDate(charge.getPayDate());
                                                    setChargeSameField(inFund,
                                                            charge, lastVersion + 1, now, 0);
                                                    sum += userChargeDao.create(inFund);
                                                    // The returned count sums every insert and the
                                                    // optional account update, so callers can treat a
                                                    // value of 0 as nothing written.
                                                    return sum;
                                                }
                                            });
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Updates an existing charge and keeps its remind, images, ledger pair and previous project in
     * step, all at lastVersion + 1. prePid is the project id the charge had before editing; when
     * it differs from the new one, the old project may now need to be marked settled.
     */
    @Override
    public Single<Integer> modifyExpenseCharge(Context context, final ExpenseCharge charge,
                                               final List<UserImages> mUis, final String prePid) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, charge.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager
                                    .callInTransaction(dbHelper.getConnectionSource()
                                            , new Callable<Integer>() {
                                                @Override
                                                public Integer call() throws Exception {
                                                    Dao<ExpenseCharge, String> expenseChargeDao =
                                                            dbHelper.getExpenseChargeDao();
                                                    Dao<Remind, String> remindDao =
                                                            dbHelper.getRemindDao();
                                                    Dao<UserCharge, String> userChargeDao =
                                                            dbHelper.getUserChargeDao();
                                                    Dao<UserImages, String> imagesDao =
                                                            dbHelper.getUserImagesDao();
                                                    final Date now = new Date();
                                                    int sum = 0;

                                                    charge.setVersion(lastVersion + 1);
                                                    charge.setWriteDate(now);
                                                    // Operator type 1 is written on edits, against 0 on
                                                    // creation and 2 on deletion.
                                                    charge.setOperatorType(1);
                                                    charge.setSettleDate(charge.getPayDate());
                                                    // Dao.update matches by primary key, so the charge
                                                    // must already exist; an unknown id updates 0 rows
                                                    // without throwing.
                                                    sum += expenseChargeDao.update(charge);

                                                    Remind remind = charge.getRemind();
                                                    if (remind != null) {
                                                        remind.setVersion(lastVersion + 1);
                                                        remind.setUpdateTime(now);
                                                        remind.setOperationType(1);
                                                        // createOrUpdate inserts a remind newly attached
                                                        // during editing or updates an existing one;
                                                        // getNumLinesChanged gives the affected row count
                                                        // for the sum.
                                                        sum += remindDao.createOrUpdate(remind)
                                                                .getNumLinesChanged();
                                                    }

                                                    // hasUis decides both whether images are written and
                                                    // whether the ledger rows keep the "expense" image
                                                    // marker below.
                                                    boolean hasUis = mUis != null && mUis.size() >
                                                            0;
                                                    if (hasUis) {
                                                        for (UserImages userImages : mUis) {
                                                            userImages.setVersion(lastVersion + 1);
                                                            userImages.setWriteDate(now);
                                                            userImages.setOpetatorType(1);
                                                            sum += imagesDao.createOrUpdate
                                                                    (userImages)
                                                                    .getNumLinesChanged();
                                                        }
                                                    }
                                                    // Images that belong to this charge but were not
                                                    // written just now are soft-deleted. The loop above
                                                    // stamped kept images with exactly now, so the
                                                    // strict lt("cwritedate", now) excludes them, and
                                                    // only images dropped by the user end up with
                                                    // operator type 2.
                                                    UpdateBuilder<UserImages, String> builder =
                                                            imagesDao.updateBuilder();

                                                    builder.updateColumnValue("cwritedate", now)
                                                            .updateColumnValue("iversion",
                                                                    lastVersion + 1)
                                                            .updateColumnValue("operatortype", 2);
                                                    // The three conditions imgtype = 1, pid = charge id
                                                    // and cwritedate < now are combined by and(3); this
                                                    // update's count is not added to sum.
                                                    builder.where().eq("imgtype", 1)
                                                            .eq("pid", charge.getId())
                                                            .lt("cwritedate", now).and(3);
                                                    builder.update();

                                                    // Refreshes the "24" ledger row of this charge with
                                                    // the edited pay date, pay fund, memo, amount and
                                                    // image marker. Rows already deleted (operatortype
                                                    // 2) are skipped, and and(4) joins all four
                                                    // conditions.
                                                    UpdateBuilder<UserCharge, String> chargeBuilder =
                                                            userChargeDao.updateBuilder();

                                                    chargeBuilder.updateColumnValue("cbilldate",
                                                            charge.getPayDate())
                                                            .updateColumnValue("ifunsid",
                                                                    charge.getPayFund())
                                                            .updateColumnValue("cmemo",
                                                                    charge.getMemo())
                                                            .updateColumnValue("imoney",
                                                                    charge.getMoney())
                                                            .updateColumnValue("iversion",
                                                                    lastVersion + 1)
                                                            .updateColumnValue("cimgurl",
                                                                    hasUis ? "expense" : null)
                                                            .updateColumnValue("cwritedate", now)
                                                            .updateColumnValue("cdetaildate",
                                                            DateUtil.getHourMinuteFormat()
                                                                    .format(now))
                                                            .updateColumnValue("operatortype", 1)
                                                            .where()
                                                            .eq("ibillid", "24")
                                                            .eq("cid", charge.getId())
                                                            .eq("ichargetype", 8)
                                                            .ne("operatortype", 2)
                                                            .and(4);
                                                    sum += chargeBuilder.update();

                                                    // reset clears both the column values and the where
                                                    // clause of the shared builder; without it the "23"
                                                    // update would also carry the "24" columns and
                                                    // conditions.
                                                    chargeBuilder.reset();
                                                    // The "23" row gets the same date, amount and marker
                                                    // but keeps its fund and memo, since its fund is the
                                                    // user's "-9" account set at creation.
                                                    chargeBuilder.updateColumnValue("cbilldate",
                                                            charge.getPayDate())
                                                            .updateColumnValue("imoney",
                                                                    charge.getMoney())
                                                            .updateColumnValue("iversion",
                                                                    lastVersion + 1)
                                                            .updateColumnValue("cimgurl",
                                                                    hasUis ? "expense" : null)
                                                            .updateColumnValue("cwritedate", now)
                                                            .updateColumnValue("cdetaildate",
                                                            DateUtil.getHourMinuteFormat()
                                                                    .format(now))
                                                            .updateColumnValue("operatortype", 1)
                                                            .where()
                                                            .eq("ibillid", "23")
                                                            .eq("cid", charge.getId())
                                                            .eq("ichargetype", 8)
                                                            .ne("operatortype", 2)
                                                            .and(4);
                                                    sum += chargeBuilder.update();
                                                    //更新项目状态
                                                    if (!TextUtils.isEmpty(prePid)) {
                                                        String pid = charge.getProject() == null ?
                                                                "" : charge.getProject().getPid();
                                                        if (!prePid.equals(pid)) {
                                                            UpdateBuilder<ExpenseProject, String>
                                                                    projectBuilder = dbHelper
                                                                    .getExpenseProjectDao()
                                                                    .updateBuilder();
                                                            QueryBuilder<ExpenseCharge, String>
                                                                    preBuilder = expenseChargeDao
                                                                    .queryBuilder();
                                                            // The first count checks that the old project still
                                                            // has live (not deleted) charges; a project left
                                                            // with none is not touched.
                                                            preBuilder.selectColumns("ecid")
                                                                    .where()
                                                                    .eq("projectid", prePid)
                                                                    .ne("operatortype", 2)
                                                                    .and(2);
                                                            if (preBuilder.countOf() > 0) {
                                                                // The second query adds iend != 1. A count of 0
                                                                // means every remaining live charge is settled, so
                                                                // the old project is marked iend 1. For example, if
                                                                // charges A (settled) and B (unsettled) were in the
                                                                // project and B moved away, only A remains and the
                                                                // project becomes settled.
                                                                preBuilder.reset();
                                                                preBuilder.selectColumns("ecid")
                                                                        .where()
                                                                        .eq("projectid", prePid)
                                                                        .ne("operatortype", 2)
                                                                        .ne("iend", 1)
                                                                        .and(3);
                                                                if (preBuilder.countOf() == 0) {
                                                                    projectBuilder.updateColumnValue
                                                                            ("iend", 1)
                                                                            .updateColumnValue
                                                                                    ("iversion",
                                                                                    lastVersion + 1)
                                                                            .updateColumnValue
                                                                                    ("cwritedate",
                                                                                            now)
                                                                            .where().eq("epid",
                                                                            prePid);
                                                                    sum += projectBuilder.update();
                                                                }
                                                            }

                                                        }
                                                    }
                                                    // The sum includes the charge, remind, image
                                                    // upserts, both ledger updates and the optional
                                                    // project update, but not the bulk image
                                                    // soft-delete.
                                                    return sum;
                                                }
                                            });
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Builds the list for charges that belong to no project, filtered by iend 1 when bDone is true
     * or 0 otherwise. The result is ordered as: a summary item first, then for each pay date
     * (newest first) an ECDate header followed by that day's items.
     */
    @Override
    public Single<List<IExpenseData>> getUserNoProjectEcharge(Context context,
                                                              String cuserId, boolean bDone) {
        final Context appContext = context.getApplicationContext();
        final String userId = cuserId;
        return Single.create(new SingleOnSubscribe<List<IExpenseData>>() {
            @Override
            public void subscribe(SingleEmitter<List<IExpenseData>> e) throws Exception {
                Dao<ExpenseCharge, String> dao =
                        DBHelper.getInstance(appContext).getExpenseChargeDao();
                List<IExpenseData> result = new ArrayList<>();
                // The replace call binds only to the last string literal, which is the one holding
                // _END_, so the placeholder is substituted before the parts are concatenated.
                String sql = "select paydate from bk_expense_charge " +
                        "where cuserid = ? and  projectid is null and operatortype != 2 " +
                        "and iend = _END_ group by paydate  order by paydate desc"
                        .replace("_END_", bDone ? "1" : "0");
                // The date query binds only the user id; dates are read as strings, and grouping
                // by paydate yields one entry per distinct day.
                GenericRawResults<Object[]> queryRaw = dao.queryRaw(sql,
                        new DataType[]{DataType.STRING}, userId);
                List<String> dates = new ArrayList<>();
                List<Object[]> dateResult = queryRaw.getResults();
                if (dateResult != null && dateResult.size() > 0) {
                    for (Object[] objects : dateResult) {
                        dates.add((String) objects[0]);
                    }
                }
                if (dates.size() > 0) {
                    // The per-day query comes from a string resource and takes four arguments in
                    // this order: the user's "_expense" books id, the end flag, the user id and
                    // the day.
                    String mSql = appContext.getString(R.string.getDayNoprojectCharge);
                    RawRowMapper<EChargeItemData> rowMapper =
                            EChargeItemData.getDefaultRowMapper(appContext);
                    double sum;
                    for (String date : dates) {
                        // The day total adds each item's money and extra; for example items of 100
                        // with extra 5 and 50 with extra 0 give a header sum of 155.
                        sum = 0.0;
                        List<EChargeItemData> items = dao.queryRaw(
                                mSql, rowMapper,
                                userId + "_expense",
                                bDone ? "1" : "0",
                                userId, date)
                                .getResults();
                        for (EChargeItemData itemData : items) {
                            sum = sum + itemData.getMoney() + itemData.getExtra();
                        }
                        // The header is added before its items so list consumers see each date
                        // followed by its rows.
                        result.add(new ECDate(date, sum));
                        result.addAll(items);
                    }

                }
                // The summary query runs only when at least one day produced rows, so an empty
                // result stays an empty list with no summary item.
                if (result.size() > 0) {
                    String payStr = appContext.getString(R.string.sumExpenseNoProjectCharge);
                    GenericRawResults<Object[]> rawResults = dao.queryRaw(
                            payStr.replace("_END_", bDone ? "1" : "0"),
                            new DataType[]{DataType.DOUBLE, DataType.DOUBLE},
                            userId);
                    Object[] payRusult = rawResults.getFirstResult();
                    if (payRusult != null && payRusult.length > 0) {
                        // The two doubles from the summary query go into an EPCountMoney inserted
                        // at index 0, ahead of every date header.
                        result.add(0, new EPCountMoney((Double) payRusult[0], (Double) payRusult[1],
                                "流水", bDone));
                    }
                }
                e.onSuccess(result);

            }
        });
    }

    /**
     * Loads one charge by primary key when subscribed and emits whatever queryForId returns.
     */
    @Override
    public Single<ExpenseCharge> getEChargeById(Context context, final String id) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<ExpenseCharge>() {
            @Override
            public void subscribe(SingleEmitter<ExpenseCharge> e) throws Exception {
                Dao<ExpenseCharge, String> dao = DBHelper.getInstance(appContext)
                        .getExpenseChargeDao();
                ExpenseCharge charge = dao.queryForId(id);
                e.onSuccess(charge);
            }
        });
    }

    /**
     * Runs the resource query with booksId then id and wraps the first row in an Optional. A
     * missing row, or a row whose id column came back null, both give Optional.empty().
     */
    @Override
    public Single<Optional<EChargeItemData>> getEChargeDataById(Context context, final String id,
                                                                final String booksId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<EChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<EChargeItemData>> e) throws Exception {
                EChargeItemData data = null;
                GenericRawResults<EChargeItemData> rawResults = DBHelper.getInstance(appContext)
                        .getExpenseChargeDao()
                        .queryRaw(appContext.getResources().getString(R.string.getEchargeDataById)
                                , EChargeItemData.getDefaultRowMapper(appContext), booksId, id);
                if ((data = rawResults.getFirstResult()) == null || data.getId() == null)
                    e.onSuccess(Optional.empty());
                else
                    e.onSuccess(Optional.ofNullable(data));
            }
        });
    }

    /**
     * Emits a pair of bill name and extra amount. Without a fund id it only looks up the bill type
     * name in the given books and pairs it with 0.0; with a fund id it runs the resource query
     * bound to id, fundId, billId and booksId, which returns the name and a double.
     */
    @Override
    public Single<Pair<String, Double>> getEChargeExtraMoneyAndBillName(Context context,
                                                                        final String id,
                                                                        final String fundId,
                                                                        final String billId,
                                                                        final String booksId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Pair<String, Double>>() {
            @Override
            public void subscribe(SingleEmitter<Pair<String, Double>> e) throws Exception {
                Dao<UserCharge, String> dao = DBHelper.getInstance(appContext).getUserChargeDao();
                Object[] result = null;
                // TextUtils.isEmpty treats both null and "" as no fund, choosing the name-only
                // lookup.
                if (TextUtils.isEmpty(fundId)) {
                    result = dao.queryRaw("select distinct cname from bk_user_bill_type " +
                            "where cbillid = ? and cbooksid = ?;", new DataType[]{DataType.STRING},
                            billId, booksId).getFirstResult();
                    if (result != null && result.length > 0)
                        e.onSuccess(new Pair<>((String) result[0], 0.0));
                } else {
                    GenericRawResults<Object[]> rawResults =
                            dao.queryRaw(appContext.getString(R.string.getEchargeExtraMoney),
                                    new DataType[]{DataType.STRING, DataType.DOUBLE}, id, fundId,
                                    billId, booksId);
                    result = rawResults.getFirstResult();

                    if (result != null && result.length > 0)
                        e.onSuccess(new Pair<>((String) result[0], (Double) result[1]));
                }
            }
        });
    }

    /**
     * Lists a project's live charges that are still unsettled (iend 0), newest pay date first and,
     * within a day, newest client date first.
     */
    @Override
    public Single<List<ExpenseCharge>> getProjectUnSettleCharges(Context context, final String id) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ExpenseCharge>>() {
            @Override
            public void subscribe(SingleEmitter<List<ExpenseCharge>> e) throws Exception {
                QueryBuilder<ExpenseCharge, String> builder =
                        DBHelper.getInstance(appContext).getExpenseChargeDao()
                        .queryBuilder();
                builder.orderBy("paydate", false)
                        .orderBy("cclientdate", false)
                        .where().eq("projectid", id)
                        .ne("operatortype", 2)
                        .eq("iend", 0)
                        .and(3);
                e.onSuccess(builder.query());
            }
        });
    }

    /**
     * Builds a project's charge list grouped by settle date, newest first: each ECDate header
     * carries separate totals for settled and unsettled items, followed by those items. When isEnd
     * is true, the project's settlement ledger row is inserted just after the first header.
     */
    @Override
    public Single<List<IExpenseData>> getProjectCharges(Context context, final String projectId, final boolean isEnd, final String booksId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<IExpenseData>>() {
            @Override
            public void subscribe(SingleEmitter<List<IExpenseData>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                Dao<ExpenseCharge, String> dao = dbHelper.getExpenseChargeDao();
                Dao<UserCharge, String> mCDao = dbHelper.getUserChargeDao();
                List<IExpenseData> result = new ArrayList<>();
                // Grouping by settledate puts settled charges under the day they were settled and
                // unsettled ones under their pay date, since settle date starts equal to the pay
                // date.
                String sql = "select settledate  from bk_expense_charge " +
                        "where projectid = ? and operatortype != 2 group by settledate order by settledate desc;";
                GenericRawResults<Object[]> queryRaw = dao.queryRaw(sql,
                        new DataType[]{DataType.STRING}, projectId);
                List<String> dates = new ArrayList<>();
                List<Object[]> dateResult = queryRaw.getResults();
                if (dateResult != null && dateResult.size() > 0) {
                    for (Object[] objects : dateResult) {
                        dates.add((String) objects[0]);
                    }
                }
                // The resource query is bound in the order booksId, date, projectId.
                String mSql = appContext.getString(R.string.getProjectChargeMsg);
                RawRowMapper<EChargeItemData> rowMapper =
                        EChargeItemData.getDefaultRowMapper(appContext);
                double inSum, outSum;
                for (String date : dates) {
                    inSum = 0.0;
                    outSum = 0.0;
                    List<EChargeItemData> items = dao.queryRaw(
                            mSql, rowMapper,
                            booksId, date, projectId).getResults();

                    for (EChargeItemData itemData : items) {
                        // Items with end 1 add to the first total and all others to the second;
                        // for example settled 80 and unsettled 20 and 30 give an ECDate of (date,
                        // 80, 50).
                        if (itemData.getEnd() == 1) {
                            inSum += itemData.getMoney();
                        } else {
                            outSum += itemData.getMoney();
                        }

                    }
                    result.add(new ECDate(date, inSum, outSum));
                    result.addAll(items);
                }

                if (isEnd) {
                    // Looks up the ledger row whose cid equals the project id and is not deleted;
                    // the amount is positive for bill "25" and negated otherwise, so the row reads
                    // as a signed extra amount.
                    String sql2 = "select distinct ub.cname, uc.ichargeid, uc.cbilldate, ub.ccolor, ub.cicoin, uc.cid, (case ibillid when '25' then imoney else -imoney end) imoney from bk_user_charge uc inner join bk_user_bill_type ub on ub.cbillid = uc.ibillid where uc.cid = ? and uc.operatortype != 2;";
                    ChargeItemData data = mCDao.queryRaw(sql2,
                            ChargeItemData.getDefaultRowMapper(appContext), projectId).getFirstResult();
                    // The row is inserted at index 1, after the first date header, and only when
                    // the list is non-empty, so index 1 is always valid.
                    if (data != null && result.size() > 0) {
                        result.add(1, data);
                    }
                }

                e.onSuccess(result);
            }
        });
    }

    /**
     * Settles one charge: writes its settle pair, an optional extra row for the difference, and
     * marks its project settled if no other live charge in it is still unsettled. All rows share
     * lastVersion + 1 and one timestamp.
     */
    @Override
    public Single<Integer> settleExpenseCharge(Context context, final ExpenseCharge charge
            , final double extraMoney) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, charge.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager
                                    .callInTransaction(dbHelper.getConnectionSource()
                                            , new Callable<Integer>() {
                                                @Override
                                                public Integer call() throws Exception {
                                                    Dao<ExpenseCharge, String> expenseChargeDao =
                                                            dbHelper.getExpenseChargeDao();
                                                    Dao<UserCharge, String> userChargeDao =
                                                            dbHelper.getUserChargeDao();
                                                    Dao<Remind, String> remindDao =
                                                            dbHelper.getRemindDao();
                                                    Dao<FundAccount, String> fundAccountDao =
                                                            dbHelper.getFundAccountDao();
                                                    final Date now = new Date();
                                                    // generateSettleCharge adds one to the version it is
                                                    // given, so passing lastVersion stamps lastVersion + 1 like the
                                                    // other rows of this call.
                                                    int sum = generateSettleCharge(
                                                            expenseChargeDao
                                                            , userChargeDao
                                                            , remindDao
                                                            , fundAccountDao
                                                            , now
                                                            , charge, lastVersion);

                                                    // A non-zero extra amount becomes one more ledger
                                                    // row: "25" for a positive value, "26" for a
                                                    // negative one, with the absolute amount stored. For
                                                    // example -30 gives bill "26" with money 30; 0.0
                                                    // writes nothing.
                                                    if (extraMoney != 0.0) {
                                                        String billId = extraMoney > 0 ?
                                                                "25" : "26";
                                                        // The row id is a fresh UUID plus "_" and the bill
                                                        // id, so it never collides with the "_24"/"_23" pair
                                                        // ids.
                                                        UserCharge extra = new UserCharge(UUID
                                                                .randomUUID()
                                                                .toString() + "_" + billId);
                                                        extra.setBillId(billId);
                                                        extra.setMoney(Math.abs(extraMoney));
                                                        extra.setFundAccount(charge
                                                                .getSettleFund());
                                                        // The extra row is dated on the settle date and
                                                        // drawn against the settle fund, matching the "23"
                                                        // row that generateSettleCharge writes.
                                                        extra.setDate(charge.getSettleDate());
                                                        setChargeSameField(extra, charge, lastVersion + 1
                                                                , now, 0);
                                                        sum += userChargeDao.create(extra);
                                                    }

                                                    ExpenseProject project = charge.getProject();
                                                    if (project != null) {
                                                        Dao<ExpenseProject, String> dao =
                                                                dbHelper.getExpenseProjectDao();
                                                        QueryBuilder<ExpenseCharge, String> builder =
                                                                expenseChargeDao.queryBuilder();
                                                        // Looks for any other live, unsettled charge of the
                                                        // same project, excluding this one by ecid; passing
                                                        // the project object lets ORMLite compare by its id.
                                                        // Excluding the current charge also matters because
                                                        // its iend was just set to 1 inside this
                                                        // transaction.
                                                        builder.where()
                                                                .eq("projectid", project)
                                                                .ne("operatortype", 2)
                                                                .ne("ecid", charge.getId())
                                                                .eq("iend", 0)
                                                                .and(4);
                                                        ExpenseCharge otherCharge =
                                                                builder.queryForFirst();
                                                        // Only when no such charge exists is the project
                                                        // marked settled; otherwise it stays open.
                                                        if (otherCharge == null) {
                                                            project.setWriteDate(now);
                                                            project.setVersion(lastVersion + 1);
                                                            project.setIend(1);
                                                            sum += dao.update(project);
                                                        }

                                                    }
                                                    return sum;
                                                }
                                            });
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Settles a whole project at once: every charge in the list gets its settle pair, an optional
     * extra row is tied to the project, and the project is marked settled unconditionally. The
     * list must be non-empty and its first charge must have a project, since both the user id and
     * the project come from element 0.
     */
    @Override
    public Single<Integer> settleProjectCharges(Context context, final List<ExpenseCharge> chargeList
            , final double extraMoney) {
        final Context appContext = context.getApplicationContext();
        // chargeList.get(0) throws IndexOutOfBoundsException on an empty list before any Single is
        // built.
        return mSyncRecordService.getLastVersion(appContext, chargeList.get(0).getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager
                                    .callInTransaction(dbHelper.getConnectionSource()
                                            , new Callable<Integer>() {
                                                @Override
                                                public Integer call() throws Exception {
                                                    Dao<ExpenseCharge, String> expenseChargeDao =
                                                            dbHelper.getExpenseChargeDao();
                                                    Dao<UserCharge, String> userChargeDao =
                                                            dbHelper.getUserChargeDao();
                                                    Dao<Remind, String> remindDao =
                                                            dbHelper.getRemindDao();
                                                    Dao<FundAccount, String> fundAccountDao =
                                                            dbHelper.getFundAccountDao();

                                                    Dao<ExpenseProject, String> projectDao =
                                                            dbHelper.getExpenseProjectDao();
                                                    final Date now = new Date();
                                                    int sum = 0;
                                                    // Each charge gets its own UUID pair, but all share
                                                    // lastVersion + 1 and the same now, so one sync pass
                                                    // carries the whole settlement.
                                                    for (ExpenseCharge charge : chargeList) {
                                                        sum += generateSettleCharge(
                                                                expenseChargeDao
                                                                , userChargeDao
                                                                , remindDao
                                                                , fundAccountDao
                                                                , now
                                                                , charge, lastVersion);
                                                    }

                                                    if (extraMoney != 0.0) {
                                                        String billId = extraMoney > 0 ?
                                                                "25" : "26";
                                                        UserCharge extra = new UserCharge(UUID
                                                                .randomUUID()
                                                                .toString() + "_" + billId);
                                                        extra.setBillId(billId);
                                                        extra.setMoney(Math.abs(extraMoney));
                                                        // The extra row takes its settle fund and settle
                                                        // date from the first charge, so every charge in the
                                                        // list is expected to share them.
                                                        ExpenseCharge tempCharge = chargeList.get(0);
                                                        extra.setFundAccount(
                                                                tempCharge.getSettleFund());
                                                        extra.setDate(tempCharge.getSettleDate());
                                                        setChargeSameField(extra
                                                                , tempCharge, lastVersion + 1
                                                                , now, 0);
                                                        // These two setters run after setChargeSameField on
                                                        // purpose, replacing its type 8 and charge id with
                                                        // type 9 and the project id; unSettleProject finds
                                                        // this row by that pair.
                                                        extra.setType(9);
                                                        extra.setTypeId(tempCharge.getProject()
                                                                .getPid());
                                                        sum += userChargeDao.create(extra);
                                                    }

                                                    // The project is marked settled without checking for
                                                    // other unsettled charges, unlike
                                                    // settleExpenseCharge.
                                                    ExpenseProject project = chargeList.get(0)
                                                            .getProject();
                                                    project.setIend(1);
                                                    project.setVersion(lastVersion + 1);
                                                    project.setWriteDate(now);
                                                    sum += projectDao.update(project);
                                                    return sum;
                                                }
                                            });
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });

    }

    /**
     * Soft-deletes a charge with operator type 2, together with its remind and every live ledger
     * row whose cid is the charge id. It then re-evaluates the charge's project: a settled project
     * whose charges are now all deleted loses its own settlement rows, and an open project whose
     * remaining live charges are all settled becomes settled.
     */
    @Override
    public Single<Integer> deleteExpenseCharge(Context context, final ExpenseCharge charge) {
        final Context appContext = context.getApplicationContext();
        return mSyncRecordService.getLastVersion(appContext, charge.getUserId())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager
                                    .callInTransaction(dbHelper.getConnectionSource()
                                            , new Callable<Integer>() {
                                                @Override
                                                public Integer call() throws Exception {
                                                    Dao<ExpenseCharge, String> expenseChargeDao =
                                                            dbHelper.getExpenseChargeDao();
                                                    Dao<Remind, String> remindDao =
                                                            dbHelper.getRemindDao();
                                                    Dao<UserCharge, String> userChargeDao =
                                                            dbHelper.getUserChargeDao();
                                                    final Date now = new Date();
                                                    charge.setOperatorType(2);
                                                    charge.setVersion(lastVersion + 1);
                                                    charge.setWriteDate(now);
                                                    int sum = 0;
                                                    // The charge is updated before the project counts
                                                    // below, so within this transaction it already
                                                    // counts as deleted and drops out of every
                                                    // live-charge query.
                                                    sum += expenseChargeDao.update(charge);

                                                    Remind remind = charge.getRemind();
                                                    if (remind != null) {
                                                        remind.setUpdateTime(now);
                                                        remind.setOperationType(2);
                                                        remind.setVersion(lastVersion + 1);
                                                        sum += remindDao.update(remind);
                                                    }

                                                    // This matches every ledger row with the charge's id
                                                    // regardless of bill id or charge type, covering the
                                                    // creation pair, settlement pair and extra rows of
                                                    // this charge.
                                                    UpdateBuilder<UserCharge, String> chargeUpdateBuilder =
                                                            userChargeDao.updateBuilder();
                                                    chargeUpdateBuilder
                                                            .updateColumnValue("operatortype", 2)
                                                            .updateColumnValue("cwritedate", now)
                                                            .updateColumnValue("iversion", lastVersion + 1)
                                                            .where()
                                                            .eq("cid", charge.getId())
                                                            .ne("operatortype", 2)
                                                            .and(2);
                                                    sum += chargeUpdateBuilder.update();

                                                    ExpenseProject project = charge.getProject();
                                                    if (project != null) {
                                                        QueryBuilder<ExpenseCharge, String> builder =
                                                                expenseChargeDao.queryBuilder();
                                                        //如果项目已经结清，只用看该项目有没有除了当前
                                                        // charge 有没有正常状态的流水
                                                        if (project.getIend() == 1) {
                                                            // Counts the project's live charges; since the
                                                            // current charge is already deleted, a count of 0
                                                            // means it was the last one.
                                                            builder.selectColumns("ecid").where()
                                                                    .eq("projectid", project)
                                                                    .ne("operatortype", 2)
                                                                    .and(2);
                                                            if (builder.countOf() == 0) {
                                                                //如果都是删除的流水，项目的结算流水也删除
                                                                chargeUpdateBuilder.reset();
                                                                // reset clears the previous columns and the cid =
                                                                // charge id condition before the builder is reused
                                                                // for the project's own rows, keyed by the project
                                                                // id.
                                                                chargeUpdateBuilder
                                                                        .updateColumnValue
                                                                                ("operatortype", 2)
                                                                        .updateColumnValue
                                                                                ("cwritedate", now)
                                                                        .updateColumnValue
                                                                                ("iversion",
                                                                                        lastVersion + 1)
                                                                        .where()
                                                                        .eq("cid", project.getPid())
                                                                        .ne("operatortype", 2)
                                                                        .and(2);
                                                                sum += chargeUpdateBuilder.update();
                                                            }
                                                        } else {
                                                            //项目未结清,判断剩下得流水有几条没结清的
                                                            Dao<ExpenseProject, String> projectDao =
                                                                    dbHelper.getExpenseProjectDao();
                                                            builder.selectColumns("ecid").where()
                                                                    .eq("projectid", project)
                                                                    .ne("operatortype", 2)
                                                                    .and(2);
                                                            //本身项目有正常流水
                                                            if (builder.countOf() > 0) {
                                                                // reset is needed before the second count because
                                                                // the builder already holds a where clause and
                                                                // selected column from the first one.
                                                                builder.reset();
                                                                builder.selectColumns("ecid").where()
                                                                        .eq("projectid", project)
                                                                        .ne("operatortype", 2)
                                                                        .ne("iend", 1)
                                                                        .and(3);
                                                                // For example, if an open project had settled charge
                                                                // A and unsettled charge B and B is deleted, A is
                                                                // the only live charge and is settled, so the count
                                                                // is 0 and the project is marked iend 1. Deleting
                                                                // the last live charge leaves the first count at 0
                                                                // and the project unchanged.
                                                                if (builder.countOf() == 0) {
                                                                    project.setIend(1);
                                                                    project.setVersion(lastVersion + 1);
                                                                    project.setWriteDate(now);
                                                                    sum += projectDao.update
                                                                            (project);
                                                                }
                                                            }

                                                        }
                                                    }
                                                    return sum;
                                                }
                                            });
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * Finds the live charge that references the given remind; ORMLite compares the remind by its
     * id.
     */
    @Override
    public Single<ExpenseCharge> getExpenseChargeByRemind(Context context, final Remind r) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<ExpenseCharge>() {
            @Override
            public void subscribe(SingleEmitter<ExpenseCharge> e) throws Exception {
                Dao<ExpenseCharge, String> expenseChargeDao =
                        DBHelper.getInstance(appContext).getExpenseChargeDao();
                QueryBuilder<ExpenseCharge, String> builder = expenseChargeDao.queryBuilder();
                builder.where().eq("remindid", r).ne("operatortype", 2).and(2);
                ExpenseCharge charge = builder.queryForFirst();
                // An exception thrown inside subscribe is delivered by Single.create as onError,
                // so subscribers see RxNullException instead of a null success value.
                if (charge == null) {
                    throw new RxNullException("find the remind expensecharge null");
                }
                e.onSuccess(charge);

            }
        });
    }

    /**
     * Deletes every expense charge row of the user outright, with no soft delete, no version stamp
     * and no ledger or project changes. It runs synchronously on the calling thread and returns
     * the number of rows removed.
     */
    @Override
    public int dropExpenseChargeData(Context context, String userId) throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<ExpenseCharge, String> expenseChargeDao = dbHelper.getExpenseChargeDao();
        DeleteBuilder<ExpenseCharge, String> builder = expenseChargeDao.deleteBuilder();
        builder.where().eq("cuserid", userId);
        return builder.delete();
    }

    /**
     * Returns the user's raw charge rows whose iversion is strictly above the given version; a
     * version of 0 therefore returns every row with a positive version.
     */
    @Override
    public List<ExpenseCharge.Raw> getSyncExpenseCharges(Context context, String userId, long version)
            throws SQLException {
        DBHelper dbHelper = DBHelper.getInstance(context);
        Dao<ExpenseCharge.Raw, String> dao = dbHelper.getRawDao(ExpenseCharge.Raw.class);
        QueryBuilder<ExpenseCharge.Raw, String> qb = dao.queryBuilder();
        return qb.where().eq("cuserid", userId).gt("iversion", version).and(2).query();
    }

    /**
     * Applies incoming raw rows from sync under the write lock: local rows changed after
     * baseVersion are first bumped to version + 1, then each incoming row is inserted when absent
     * or written over the local row when the local write date is older. Any SQLException is
     * rethrown as a RuntimeException, so the true return is only reached on success.
     */
    @Override
    public boolean mergeExpenseCharge(Context context, Iterator<ExpenseCharge.Raw> it, long baseVersion,
                                      long version) {
        DBHelper dbHelper = DBHelper.getInstance(context);
        dbHelper.getWriteLock().lock();
        try {
            JZDao<ExpenseCharge.Raw, String> dao = dbHelper.getRawDao(ExpenseCharge.Raw.class);
            UpdateBuilder<ExpenseCharge.Raw, String> ub = dao.updateBuilder();
            // The bump runs before the merge loop, so it touches only pre-existing rows above
            // baseVersion (without a user filter) and never the incoming rows written afterwards,
            // which keep their own iversion.
            ub.updateColumnValue("iversion", version + 1);
            ub.where().gt("iversion", baseVersion);
            ub.update();

            //创建查询的时候只需要用到ecid和cwritedate这两列
            JZFastQuery<ExpenseCharge.Raw, String> query = dao.fastQuery()
                    .selectColumns("ecid").selectColumns("cwritedate")
                    .where().eq("ecid", JZWhere.ARG)
                    .build();
            // The fast query is built once with a placeholder argument and rebound for each
            // incoming row; only ecid and cwritedate are loaded, so old carries just those two
            // fields.
            while (it.hasNext()) {
                ExpenseCharge.Raw ecr = it.next();
                //本地不存在则新建，本地较旧则更新
                ExpenseCharge.Raw old = query.bindArgs(ecr.chargeId).queryForFirst();
                // Equal or newer local write dates keep the local row. For example, a local date
                // of 10:05 and an incoming 10:00 leaves the local row; an incoming 10:10 replaces
                // it.
                if (old == null) {
                    dao.create(ecr);
                } else if (old.writeDate.compareTo(ecr.writeDate) < 0) {
                    dao.update(ecr);
                }
            }
        } catch (SQLException e) {
            // Wrapping in RuntimeException lets the exception escape the boolean signature; the
            // lock is still released by the finally block.
            throw new RuntimeException(e);
        } finally {
            dbHelper.getWriteLock().unlock();
        }
        return true;
    }


    /**
     * 取消流水结算
     */
    @Override
    public Single<Integer> cancelEcSettle(Context context, final ExpenseCharge ec) {
        // Undoes the settlement of one charge: its settlement ledger rows are soft-deleted and it
        // returns to the unsettled state. If its project was settled, the project is reopened as
        // well, because it now holds an unsettled charge.
        final Context appContext = context.getApplicationContext();
        final String userId = ec.getUserId();
        return mSyncRecordService.getLastVersion(appContext, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager
                                    .callInTransaction(dbHelper.getConnectionSource()
                                            , new Callable<Integer>() {
                                                @Override
                                                public Integer call() throws Exception {
                                                    ExpenseProject project = ec.getProject();
                                                    UpdateBuilder<UserCharge, String>
                                                            chargeUpdateBuilder =
                                                            dbHelper.getUserChargeDao()
                                                                    .updateBuilder();
                                                    Dao<ExpenseCharge, String> chargeDao =
                                                            dbHelper.getExpenseChargeDao();
                                                    Dao<ExpenseProject, String> projectDao =
                                                            dbHelper.getExpenseProjectDao();
                                                    final Date now = new Date();

                                                    // The fresh update builder is passed to
                                                    // deleteSettleCharge first; unSettleProject resets
                                                    // it before building its own update.
                                                    int sum = deleteSettleCharge(
                                                            chargeUpdateBuilder
                                                            , chargeDao
                                                            , now, lastVersion, ec, userId);
                                                    // An open project (iend 0) needs no change, so only
                                                    // a settled one is reopened.
                                                    if (project != null && project.getIend() == 1) {
                                                        sum += unSettleProject(project
                                                                , chargeUpdateBuilder
                                                                , projectDao
                                                                , now, lastVersion);
                                                    }
                                                    return sum;
                                                }
                                            });
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }


    /**
     * Undoes the settlement of a whole project: every live charge in it has its settlement rows
     * soft-deleted and is marked unsettled, then the project is reopened and its type 9 extra row
     * soft-deleted.
     */
    @Override
    public Single<Integer> cancelEpSettle(Context context, final ExpenseProject ep) {
        final Context appContext = context.getApplicationContext();
        final String userId = ep.getUserId();
        return mSyncRecordService.getLastVersion(appContext, userId)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(final Long lastVersion) throws Exception {
                        DBHelper dbHelper = DBHelper.getInstance(appContext);
                        dbHelper.getWriteLock().lock();
                        try {
                            return TransactionManager
                                    .callInTransaction(dbHelper.getConnectionSource()
                                            , new Callable<Integer>() {
                                                @Override
                                                public Integer call() throws Exception {
                                                    QueryBuilder<ExpenseCharge, String> builder =
                                                            dbHelper.getExpenseChargeDao()
                                                                    .queryBuilder();
                                                    UpdateBuilder<UserCharge, String>
                                                            chargeUpdateBuilder =
                                                            dbHelper.getUserChargeDao()
                                                                    .updateBuilder();
                                                    Dao<ExpenseCharge, String> chargeDao =
                                                            dbHelper.getExpenseChargeDao();
                                                    Dao<ExpenseProject, String> projectDao =
                                                            dbHelper.getExpenseProjectDao();
                                                    final Date now = new Date();
                                                    // Only live charges are collected; deleted charges
                                                    // keep their existing state and ledger rows.
                                                    builder.where().eq("projectid", ep)
                                                            .ne("operatortype", 2).and(2);
                                                    int sum = 0;
                                                    List<ExpenseCharge> charges = builder.query();
                                                    // The same update builder is passed to
                                                    // deleteSettleCharge for every charge, and each call
                                                    // sets its columns and builds a new where clause for
                                                    // that charge.
                                                    for (ExpenseCharge charge : charges) {
                                                        sum += deleteSettleCharge(
                                                                chargeUpdateBuilder
                                                                , chargeDao
                                                                , now, lastVersion, charge, userId);
                                                    }
                                                    // The project is reopened unconditionally, even when
                                                    // it has no live charges.
                                                    sum += unSettleProject(ep, chargeUpdateBuilder
                                                            , projectDao, now, lastVersion);
                                                    return sum;
                                                }
                                            });
                        } finally {
                            dbHelper.getWriteLock().unlock();
                        }
                    }
                });
    }

    /**
     * 取消流水的结算状态。
     */
    private int deleteSettleCharge(UpdateBuilder<UserCharge, String> userChargeUpdateBuilder,
                                   Dao<ExpenseCharge, String> chargeDao,
                                   Date now, Long version, ExpenseCharge charge,
                                   String userId)
            throws SQLException {
        // Returns the number of ledger rows soft-deleted plus the charge update, so callers can
        // add it to their own total.
        int sum = 0;
        // The where clause reads: cid = charge id AND ichargetype = 8 AND ((ifunsid = settle fund
        // AND ibillid = "23") OR (ifunsid = userId-9 AND ibillid = "24") OR ibillid IN
        // ("25","26")). Each and(2) combines the two preceding conditions, or(3) joins the three
        // groups, and the final and(3) joins them to the cid and type conditions. This picks the
        // settlement pair and the extra row while leaving the creation pair, whose "24" row is on
        // the pay fund, untouched.
        userChargeUpdateBuilder.updateColumnValue("iversion", version + 1)
                .updateColumnValue("operatortype", 2)
                .updateColumnValue("cwritedate", now)
                .where()
                .eq("cid", charge.getId())
                .eq("ichargetype", 8)
                .eq("ifunsid", charge.getSettleFund())
                .eq("ibillid", "23")
                .and(2)
                .eq("ifunsid", userId + "-9")
                .eq("ibillid", "24")
                .and(2)
                .in("ibillid", "25", "26")
                .or(3)
                .and(3);
        sum += userChargeUpdateBuilder.update();

        // Resetting the settle date to the pay date and iend to 0 restores the charge as it was
        // before settleExpenseCharge, so it regroups under its pay date in getProjectCharges.
        charge.setWriteDate(now);
        charge.setSettleDate(charge.getPayDate());
        charge.setVersion(version + 1);
        charge.setOperatorType(1);
        charge.setiEnd(0);
        sum += chargeDao.update(charge);
        return sum;
    }


    /**
     * 反结算项目。
     */
    private int unSettleProject(ExpenseProject project,
                                UpdateBuilder<UserCharge, String> userChargeUpdateBuilder,
                                Dao<ExpenseProject, String> projectDao,
                                Date now, Long version)
            throws SQLException {
        // Reopens the project and soft-deletes its type 9 ledger rows, the extra row
        // settleProjectCharges creates with the project id as cid.
        int sum = 0;
        project.setIend(0);
        project.setWriteDate(now);
        project.setVersion(version + 1);
        sum += projectDao.update(project);
        // reset is required because the builder arrives holding the columns and where clause from
        // deleteSettleCharge; without it those conditions would carry over.
        userChargeUpdateBuilder.reset();
        userChargeUpdateBuilder.updateColumnValue("iversion", version + 1)
                .updateColumnValue("operatortype", 2)
                .updateColumnValue("cwritedate", now)
                .where()
                .eq("cid", project.getPid()).eq("ichargetype", 9)
                .and(2);
        sum += userChargeUpdateBuilder.update();
        return sum;
    }


    /**
     * Marks one charge settled and writes its settlement pair, all at version + 1, returning the
     * summed row counts. The pair mirrors the one from addExpenseCharge with the accounts swapped:
     * here the "24" row is on the user's "-9" account and the "23" row on the settle fund, both
     * dated on the settle date.
     */
    private int generateSettleCharge(Dao<ExpenseCharge, String> expenseChargeDao
            , Dao<UserCharge, String> userChargeDao
            , Dao<Remind, String> remindDao
            , Dao<FundAccount, String> fundAccountDao
            , Date now, ExpenseCharge charge, Long version)
            throws SQLException {
        int sum;
        // iend 1 marks the charge settled; the project checks in the settle and delete paths count
        // charges with iend != 1 as still open.
        charge.setiEnd(1);
        charge.setWriteDate(now);
        charge.setVersion(version + 1);
        charge.setOperatorType(1);
        sum = expenseChargeDao.update(charge);

        // A remind still attached is set to operation type 2 and state 0, so settled charges no
        // longer keep an active remind.
        Remind remind = charge.getRemind();
        if (remind != null) {
            remind.setOperationType(2);
            remind.setState(0);
            remind.setVersion(version + 1);
            remind.setUpdateTime(now);
            sum += remindDao.update(remind);
        }

        // A fresh UUID gives this settlement pair ids distinct from the creation pair, even though
        // both use the "_24" and "_23" suffixes.
        String sid = UUID.randomUUID().toString();
        UserCharge outFund = new UserCharge(sid + "_24");
        outFund.setBillId("24");
        // The "-9" account is loaded by id here; if it does not exist, queryForId returns null and
        // the row is created with no fund account.
        FundAccount account =
                fundAccountDao.queryForId(charge.getUserId() + "-9");
        outFund.setFundAccount(account);
        outFund.setMoney(charge.getMoney());
        outFund.setDate(charge.getSettleDate());

        setChargeSameField(outFund, charge, version + 1, now, 0);
        sum += userChargeDao.create(outFund);

        // The "23" row goes to the settle fund; deleteSettleCharge later finds it again by that
        // fund and bill id.
        UserCharge inFund = new UserCharge(sid + "_23");
        inFund.setBillId("23");
        inFund.setFundAccount(charge.getSettleFund());
        inFund.setMoney(charge.getMoney());
        inFund.setDate(charge.getSettleDate());

        setChargeSameField(inFund, charge, version + 1, now, 0);
        sum += userChargeDao.create(inFund);
        return sum;
    }

    /**
     * Stamps the fields every ledger row of an expense charge shares. The caller must set any type
     * or type id override after this call, since it always writes type 8 and the expense charge
     * id.
     */
    private void setChargeSameField(UserCharge charge, ExpenseCharge expenseCharge, final long
            version, Date now, int operator) {
        charge.setUpdateTime(now);
        // Update time and client add date both take now, the same instant the caller uses for
        // every other row in the transaction.
        charge.setClientAddDate(now);
        charge.setUserId(expenseCharge.getUserId());
        charge.setVersion(version);
        // The books id is the user id plus "_expense", the same value getUserNoProjectEcharge
        // passes as its first query argument.
        charge.setBooksId(expenseCharge.getUserId() + "_expense");
        charge.setOperationType(operator);
        // Type 8 with the expense charge id as type id is the pairing that modifyExpenseCharge,
        // deleteExpenseCharge and deleteSettleCharge match as ichargetype and cid.
        charge.setType(8);
        charge.setTypeId(expenseCharge.getId());
        // The detail time is the hour-and-minute text of now, the same format modifyExpenseCharge
        // writes into cdetaildate.
        charge.setDetailTime(DateUtil.getHourMinuteFormat().format(now));
    }
}
