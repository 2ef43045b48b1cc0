/*
 * Opens and manages the app's single SQLite database through OrmLite. It keeps one helper per
 * process, built with double-checked locking, plus a reference count shared by openDatabase and
 * close. It builds and caches a DAO for each entity table on first use, and hands out one shared
 * read/write lock to callers. onCreate builds every table, two indexes and the default rows for a
 * new file. onUpgrade chains numbered DbUpgrade steps from the stored version up to
 * DATABASE_VERSION, running all structure changes before any data change in one transaction, and
 * drops and rebuilds every table after a repeated failure. close and the rebuild path both empty
 * the DAO caches, so the getters recreate DAOs on their next call.
 */
package com.lormevio.accounting.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.dbDataCompat.LoanOwedDataUpgrade;
import com.lormevio.accounting.db.dbDataCompat.UserChargeUpgrade;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.ImageSyncService;
import com.lormevio.accounting.sync.SignatureService;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.jz.base_api.PreferenceUtil;

import java.io.Closeable;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Extends OrmLite's SQLite helper, which supplies getConnectionSource and calls onCreate or
 * onUpgrade when the file is opened; every DAO getter below builds on that connection source.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Schema version passed to the base helper. The switch in onUpgrade ends with case 38 adding
     * upgradeV38, the step that moves a version-38 database to this value. The base helper calls
     * onUpgrade only when the stored version is lower than this, so a file already at 39 skips
     * every step.
     */
    public static final int DATABASE_VERSION = 39;

    /**
     * Handle stored by the openDatabase call that moves the reference count from 0 to 1; close
     * closes it and sets it to null when the count falls back to zero.
     */
    private SQLiteDatabase database;

    /**
     * Public operation codes 0, 1 and 2; no method in this class reads them.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_MODIFY = 1;
    public static final int TYPE_DELETE = 2;

    /**
     * Preference key holding, as a decimal string, how many upgrades in a row ended in
     * SQLException. onUpgrade reads it to choose between throwing and rebuilding, and writes "0"
     * once an upgrade completes or a rebuild ran.
     */
    private static final String SP_DB_UPGRADE_FAILED = "DB_UPGRADE_FAILED";

    /**
     * Cached DAO filled by getBillTypeDao; the data passes of upgradeV3 and upgradeV14 still use
     * it.
     */
    @Deprecated
    private Dao<BillType, String> billTypeDao;
    /**
     * Each DAO field from here down is filled by its own getter on first use. A null value means
     * the next getter call asks DaoManager for a new DAO.
     */
    private Dao<FundAccount, String> fundAccountDao;
    private Dao<User, String> userDao;
    /**
     * Filled by getUserBillDao; the data pass of upgradeV3 passes it to GenerateDefaultUserData.
     */
    @Deprecated
    private Dao<UserBill, String> userBillDao;
    private Dao<UserCharge, String> userChargeDao;
    private Dao<Sync, Long> syncDao;
    private Dao<ChargeImage, String> chargeImageDao;
    private Dao<AutoConfig, String> autoConfigDao;
    private Dao<Budget, String> budgetDao;
    /**
     * Filled only by getOldRemindDao; kept for the legacy reminder table that onCreate still
     * creates.
     */
    @Deprecated
    private Dao<AccountRemind, String> oldRemindDao;
    private Dao<BooksType, String> booksTypeDao;
    private Dao<Member, String> memberDao;
    private Dao<MemberCharge, Long> memberChargeDao;
    private Dao<Remind, String> remindDao;
    private Dao<CreditExtra, Long> creditExtraDao;
    private Dao<LoanOwed, String> loanOwedDao;
    private Dao<UserExtra, String> userExtraDao;
    private Dao<SearchHistory, Long> searchHistoryDao;
    private Dao<CreditRepayment, String> creditRepaymentDao;
    private Dao<TransferCycle, String> transferCycleDao;
    private Dao<ShareBooks, String> shareBooksDao;
    private Dao<ShareBooksFriendsMark, Long> shareBooksFriendsMarksDao;
    private Dao<ShareBooksMember, Long> shareBooksMemberDao;
    private Dao<Wish, String> wishDao;
    private Dao<WishCharge, String> wishChargeDao;
    private Dao<UserBillType, Long> userBillTypeDao;
    private Dao<FixedFinanceProduct, String> fixedFinanceProductDao;
    private Dao<RecycleBin, String> recycleBinDao;
    private Dao<FundBillType, String> fundBillTypeDao;
    private Dao<ImageUpload, String> imageUploadDao;
    private Dao<ExpenseProject, String> expenseProjectDao;
    private Dao<ExpenseCharge, String> expenseChargeDao;
    private Dao<UserImages, String> userImagesDao;
    private Dao<FixedFinanceProductExtra, String> fixedFINProductExtraDao;
    private Dao<UserChargeRelation, String> userChargeRelationDao;
    private Dao<HouseLoan, String> houseLoanDao;
    private Dao<HouseLoanRepayment, String> houseLoanRepaymentDao;
    private Dao<BillRelation, String> billRelationDao;
    private Dao<ParentCategory, String> parentCategoryDao;
    private Dao<BankData, String> bankDataDao;
    private Dao<AntCashNow, String> antCashNowDao;
    private Dao<AntCashNowLoan, String> antCashNowLoanDao;
    private Dao<PrivilegeConfig, String> privilegeConfigDao;
    private Dao<BillDateModifyHistory, String> billDateModifyHistoryDao;

    /**
     * One lock for every caller of the three lock getters. No method in this class takes it, so
     * readers and writers must lock it themselves to coordinate their work on the database.
     */
    private ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    private LogUtil log = new LogUtil();

    /**
     * Process-wide instance. It is volatile so that the unlocked first check in getInstance sees a
     * fully built helper published by another thread. close sets it back to null, and the next
     * getInstance then builds a new helper.
     */
    private static volatile DBHelper mHelper;
    /**
     * Number of openDatabase calls not yet matched by close. It is created once inside
     * getInstance's locked block and never replaced, so it outlives a close that discards mHelper.
     */
    private static AtomicInteger atomicInteger;

    /**
     * Cache for getRawDao, keyed by canonical class name and emptied by clearAllDao.
     */
    private Map<String, JZDao<?, ?>> rawDaoMap = new HashMap<>();

    /**
     * Default constructor used by getInstance: file "jz.db" at DATABASE_VERSION, with OrmLite
     * table configs preloaded from the raw ormlite_config resource.
     */
    protected DBHelper(Context context) {
        super(context, "jz.db", null, DATABASE_VERSION, R.raw.ormlite_config);
    }

    /**
     * Lets a subclass choose the file name and version while keeping the same config resource;
     * getInstance always uses the default constructor.
     */
    protected DBHelper(Context context, String databaseName, int databaseVersion) {
        super(context, databaseName, null, databaseVersion, R.raw.ormlite_config);
    }

    /**
     * Returns the process-wide helper. On first use it is built with the application context, so
     * no shorter-lived context is held. The outer null check avoids locking once the helper
     * exists. The inner check, under the class lock, stops two threads that both saw null from
     * building two helpers. The counter is created in the same locked block, so once this method
     * has returned a helper, atomicInteger is non-null.
     */
    public static DBHelper getInstance(Context context) {
        if (mHelper == null) {
            synchronized (DBHelper.class) {
                if (mHelper == null) {
                    mHelper = new DBHelper(context.getApplicationContext());
                }
                if (atomicInteger == null) {
                    atomicInteger = new AtomicInteger();
                }
            }
        }
        return mHelper;
    }

    /**
     * Releases one reference taken by openDatabase. Teardown happens only when the count reaches
     * zero or below: the counter is reset to 0 so extra close calls can't carry a negative count
     * into the next open, the stored handle is closed and cleared, the singleton is dropped and
     * the cached DAOs are reset. Example: two opens give 2; the first close leaves 1 and changes
     * nothing; the second reaches 0 and tears down.
     */
    @Override
    public synchronized void close() {
        if (atomicInteger.decrementAndGet() <= 0) {
            atomicInteger.set(0);
            closeCloseable(database);
            database = null;
            mHelper = null;
            clearAllDao();
        }
    }

    /**
     * Closes the given resource, ignoring null and printing an IOException instead of throwing, so
     * a teardown sequence always runs to its end.
     */
    public static void closeCloseable(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes one reference and returns the shared handle. Only the caller that moves the count from
     * 0 to 1 opens the database, asking mHelper first for a writable and then a readable handle;
     * later callers just receive the stored field. If opening throws, the count goes back to 0 so
     * the next call tries again, and whatever the field holds is returned, possibly null. It is
     * synchronized on the instance, the same monitor close uses.
     */
    public synchronized SQLiteDatabase openDatabase(Context context) {
        getInstance(context);
        // Example: counts 0→1 open the file; 1→2 and higher return the handle already stored.
        if (atomicInteger.incrementAndGet() == 1) {
            try {
                database = mHelper.getWritableDatabase();
                mHelper.getReadableDatabase();
            } catch (Exception ex) {
                atomicInteger.set(0);
                ex.printStackTrace();
            }
        }
        return database;
    }

    /**
     * Returns a JZDao for any entity class, built once from the class's own annotations through
     * DatabaseTableConfig.fromClass, then cached under the canonical class name. The cast is
     * unchecked: the ID type comes from the caller and is not checked against the class. The cache
     * is a plain HashMap, and this method takes no lock around the lookup and insert.
     */
    public <T, ID> JZDao<T, ID> getRawDao(Class<T> clazz) throws SQLException {
        String rawDaoId = clazz.getCanonicalName();
        JZDao<T, ID> dao = (JZDao<T, ID>) rawDaoMap.get(rawDaoId);
        if (dao == null) {
            ConnectionSource connectionSource = getConnectionSource();
            DatabaseTableConfig<T> config = DatabaseTableConfig.fromClass(connectionSource, clazz);
            dao = new JZDao<>(connectionSource, config);
            rawDaoMap.put(rawDaoId, dao);
        }
        return dao;
    }

    /**
     * Read view of mLock: any number of threads may hold it at once, but never while a writer
     * holds the write lock.
     */
    public Lock getReadLock() {
        return mLock.readLock();
    }

    /**
     * Write view of the same mLock: exclusive against readers and other writers, and reentrant for
     * the thread that holds it.
     */
    public Lock getWriteLock() {
        return mLock.writeLock();
    }

    /**
     * Returns the lock itself, for callers that need its state queries as well as the two views.
     */
    public ReentrantReadWriteLock getReadWriteLock() {
        return mLock;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        long start = System.currentTimeMillis();
        try {
            // Plain createTable, not createTableIfNotExists: this sequence expects an empty
            // schema, which holds for a new file and for the rebuild path after its drops.
            TableUtils.createTable(connectionSource, BillType.class);
            TableUtils.createTable(connectionSource, FundAccount.class);
            TableUtils.createTable(connectionSource, User.class);
            TableUtils.createTable(connectionSource, UserBill.class);
            TableUtils.createTable(connectionSource, UserCharge.class);
            TableUtils.createTable(connectionSource, Sync.class);
            TableUtils.createTable(connectionSource, Budget.class);
            TableUtils.createTable(connectionSource, AutoConfig.class);
            TableUtils.createTable(connectionSource, AccountRemind.class);
            TableUtils.createTable(connectionSource, BooksType.class);
            TableUtils.createTable(connectionSource, Member.class);
            TableUtils.createTable(connectionSource, MemberCharge.class);
            TableUtils.createTable(connectionSource, Remind.class);
            TableUtils.createTable(connectionSource, CreditExtra.class);
            TableUtils.createTable(connectionSource, LoanOwed.class);
            TableUtils.createTable(connectionSource, UserExtra.class);
            TableUtils.createTable(connectionSource, SearchHistory.class);
            TableUtils.createTable(connectionSource, CreditRepayment.class);
            TableUtils.createTable(connectionSource, TransferCycle.class);
            TableUtils.createTable(connectionSource, ShareBooks.class);
            TableUtils.createTable(connectionSource, ShareBooksFriendsMark.class);
            TableUtils.createTable(connectionSource, ShareBooksMember.class);
            TableUtils.createTable(connectionSource, Wish.class);
            TableUtils.createTable(connectionSource, WishCharge.class);
            TableUtils.createTable(connectionSource, UserBillType.class);
            TableUtils.createTable(connectionSource, FixedFinanceProduct.class);
            TableUtils.createTable(connectionSource, RecycleBin.class);
            TableUtils.createTable(connectionSource, FundBillType.class);
            TableUtils.createTable(connectionSource, ExpenseCharge.class);
            TableUtils.createTable(connectionSource, ExpenseProject.class);
            TableUtils.createTable(connectionSource, UserImages.class);
            TableUtils.createTable(connectionSource, ImageUpload.class);
            TableUtils.createTable(connectionSource, FixedFinanceProductExtra.class);
            TableUtils.createTable(connectionSource, UserChargeRelation.class);
            TableUtils.createTable(connectionSource, HouseLoan.class);
            TableUtils.createTable(connectionSource, HouseLoanRepayment.class);
            TableUtils.createTable(connectionSource, ParentCategory.class);
            TableUtils.createTable(connectionSource, BillRelation.class);
            TableUtils.createTable(connectionSource, BankData.class);
            TableUtils.createTable(connectionSource, AntCashNow.class);
            TableUtils.createTable(connectionSource, AntCashNowLoan.class);
            TableUtils.createTable(connectionSource, PrivilegeConfig.class);
            TableUtils.createTable(connectionSource, BillDateModifyHistory.class);
        } catch (SQLException e) {
            log.e("createTableFailed", e);
            return;
        }

        // A positive cache_size is a page count, here 10000 pages. temp_store MEMORY keeps
        // temporary tables and indexes in RAM. SQLite keeps both settings per connection and does
        // not store them in the file; upgradeV28 issues the same two statements.
        sqLiteDatabase.execSQL("PRAGMA cache_size = 10000");
        sqLiteDatabase.execSQL("PRAGMA temp_store = MEMORY");

        // Composite indexes on bill id, user id and book id. SQLite can use them for lookups on
        // all three columns or on a leading prefix such as bill id alone. "if not exists" lets
        // upgradeV28 run the identical statements without error.
        sqLiteDatabase.execSQL("create index if not exists user_bill_type_charge_bill_idx on BK_USER_BILL_TYPE (cbillid, cuserid, cbooksid)");
        sqLiteDatabase.execSQL("create index if not exists user_charge_charge_bill_idx on BK_USER_CHARGE (ibillid, cuserid, cbooksid)");

        try {
            // Receives this helper, so default rows go through the DAO getters; the returned row
            // count is only logged.
            int count = GenerateDefaultData.addDefaultData(this);
            log.d("addDefaultData count=%d", count);
        } catch (SQLException e) {
            log.e("createTableFailed", e);
        }

        // Wall-clock timing, unlike the thread-time measure used in onUpgrade.
        long end = System.currentTimeMillis();
        log.d("DBHelper onCreate cost time->" + (end - start));
    }

    /**
     * Last-resort recovery for onUpgrade. It discards cached DAOs, drops each entity table and
     * rebuilds the schema and default rows through onCreate, so every local record is lost.
     * Passing true as dropTable's ignoreErrors flag keeps a table that is already missing from
     * stopping the sequence. Any SQLException that still escapes is wrapped in a RuntimeException,
     * which propagates out of onUpgrade.
     */
    private void reCreateAllTablesAfterFailed(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Runs first so no DAO built before the drop is handed out afterwards; each getter builds
        // a new one on its next call.
        clearAllDao();
        try {
            TableUtils.dropTable(connectionSource, BillType.class, true);
            TableUtils.dropTable(connectionSource, FundAccount.class, true);
            TableUtils.dropTable(connectionSource, User.class, true);
            TableUtils.dropTable(connectionSource, UserBill.class, true);
            TableUtils.dropTable(connectionSource, UserCharge.class, true);
            TableUtils.dropTable(connectionSource, Sync.class, true);
            TableUtils.dropTable(connectionSource, Budget.class, true);
            TableUtils.dropTable(connectionSource, AutoConfig.class, true);
            TableUtils.dropTable(connectionSource, AccountRemind.class, true);
            TableUtils.dropTable(connectionSource, BooksType.class, true);
            TableUtils.dropTable(connectionSource, Member.class, true);
            TableUtils.dropTable(connectionSource, MemberCharge.class, true);
            TableUtils.dropTable(connectionSource, Remind.class, true);
            TableUtils.dropTable(connectionSource, CreditExtra.class, true);
            TableUtils.dropTable(connectionSource, LoanOwed.class, true);
            TableUtils.dropTable(connectionSource, UserExtra.class, true);
            TableUtils.dropTable(connectionSource, SearchHistory.class, true);
            TableUtils.dropTable(connectionSource, CreditRepayment.class, true);
            TableUtils.dropTable(connectionSource, TransferCycle.class, true);
            TableUtils.dropTable(connectionSource, ShareBooks.class, true);
            TableUtils.dropTable(connectionSource, ShareBooksMember.class, true);
            TableUtils.dropTable(connectionSource, ShareBooksFriendsMark.class, true);
            TableUtils.dropTable(connectionSource, Wish.class, true);
            TableUtils.dropTable(connectionSource, WishCharge.class, true);
            TableUtils.dropTable(connectionSource, UserBillType.class, true);
            TableUtils.dropTable(connectionSource, FixedFinanceProduct.class, true);
            TableUtils.dropTable(connectionSource, RecycleBin.class, true);
            TableUtils.dropTable(connectionSource, FundBillType.class, true);
            TableUtils.dropTable(connectionSource, ImageUpload.class, true);
            TableUtils.dropTable(connectionSource, ExpenseCharge.class, true);
            TableUtils.dropTable(connectionSource, ExpenseProject.class, true);
            TableUtils.dropTable(connectionSource, UserImages.class, true);
            TableUtils.dropTable(connectionSource, FixedFinanceProductExtra.class, true);
            TableUtils.dropTable(connectionSource, UserChargeRelation.class, true);
            TableUtils.dropTable(connectionSource, HouseLoan.class, true);
            TableUtils.dropTable(connectionSource, HouseLoanRepayment.class, true);
            TableUtils.dropTable(connectionSource, ParentCategory.class, true);
            TableUtils.dropTable(connectionSource, BillRelation.class, true);
            TableUtils.dropTable(connectionSource, BankData.class, true);
            TableUtils.dropTable(connectionSource, AntCashNow.class, true);
            TableUtils.dropTable(connectionSource, AntCashNowLoan.class, true);
            TableUtils.dropTable(connectionSource, PrivilegeConfig.class, true);
            TableUtils.dropTable(connectionSource, BillDateModifyHistory.class, true);
            // onCreate logs and swallows its own SQLExceptions, so a failed rebuild does not reach
            // the catch below.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException ex) {
            throw new RuntimeException("无法删除重建数据库！", ex);
        }
    }

    /**
     * Called by the base helper when the stored version is below DATABASE_VERSION. It collects the
     * steps to run, executes them in one OrmLite transaction and, on SQLException, applies a
     * two-strike rule kept in preferences. Every step receives the original oldVersion, not the
     * version reached so far. Steps compare it with thresholds to tell whether a table existed
     * before this run or was created earlier in this same pass from its entity class.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        log.d("DBHelper onUpgrade from version %d to version %d", oldVersion, newVersion);
        try {
            // SystemClock.currentThreadTimeMillis counts only time this thread spent running, so
            // the logged cost leaves out time spent blocked on I/O.
            long start = SystemClock.currentThreadTimeMillis();
            final List<DbUpgrade> upgradeRun = new ArrayList<>();
            // 从旧版本开始依次加入之后的所有升级
            switch (oldVersion) {
                // Cases have no break: execution enters at oldVersion and falls through every
                // later case, adding steps in ascending order. Example: oldVersion 36 adds
                // upgradeV36, upgradeV37 and upgradeV38; oldVersion 1 adds all 38. An oldVersion
                // outside 1 to 38 matches no case, the list stays empty and the transaction does
                // nothing.
                case 1:
                    upgradeRun.add(upgradeV1());
                case 2:
                    upgradeRun.add(upgradeV2());
                case 3:
                    upgradeRun.add(upgradeV3());
                case 4:
                    upgradeRun.add(upgradeV4());
                case 5:
                    upgradeRun.add(upgradeV5());
                case 6:
                    upgradeRun.add(upgradeV6());
                case 7:
                    upgradeRun.add(upgradeV7());
                case 8:
                    upgradeRun.add(upgradeV8());
                case 9:
                    upgradeRun.add(upgradeV9());
                case 10:
                    upgradeRun.add(upgradeV10());
                case 11:
                    upgradeRun.add(upgradeV11());
                case 12:
                    upgradeRun.add(upgradeV12());
                case 13:
                    upgradeRun.add(upgradeV13());
                case 14:
                    upgradeRun.add(upgradeV14());
                case 15:
                    upgradeRun.add(upgradeV15());
                case 16:
                    upgradeRun.add(upgradeV16());
                case 17:
                    upgradeRun.add(upgradeV17());
                case 18:
                    upgradeRun.add(upgradeV18());
                case 19:
                    upgradeRun.add(upgradeV19());
                case 20:
                    upgradeRun.add(upgradeV20());
                case 21:
                    upgradeRun.add(upgradeV21());
                case 22:
                    upgradeRun.add(upgradeV22());
                case 23:
                    upgradeRun.add(upgradeV23());
                case 24:
                    upgradeRun.add(upgradeV24());
                case 25:
                    upgradeRun.add(upgradeV25());
                case 26:
                    upgradeRun.add(upgradeV26());
                case 27:
                    upgradeRun.add(upgradeV27());
                case 28:
                    upgradeRun.add(upgradeV28());
                case 29:
                    upgradeRun.add(upgradeV29());
                case 30:
                    upgradeRun.add(upgradeV30());
                case 31:
                    upgradeRun.add(upgradeV31());
                case 32:
                    upgradeRun.add(upgradeV32());
                case 33:
                    upgradeRun.add(upgradeV33());
                case 34:
                    upgradeRun.add(upgradeV34());
                case 35:
                    upgradeRun.add(upgradeV35());
                case 36:
                    upgradeRun.add(upgradeV36());
                case 37:
                    upgradeRun.add(upgradeV37());
                case 38:
                    // upgradeVn is added whenever oldVersion is n or less, so step n is what moves
                    // a version-n database onward. A step for a later version must go after this
                    // case for the fall-through to reach it.
                    upgradeRun.add(upgradeV38());
            }

            // Both loops run inside one transaction on connectionSource, so a failing step rolls
            // back the work done through that transaction. All structure steps finish before any
            // data step starts. A data step written for an early version therefore already sees
            // the tables and columns that later structure steps add.
            TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Structure pass in list order; each call gets the original oldVersion.
                    for (DbUpgrade u : upgradeRun) {
                        u.updateStructure(sqLiteDatabase, connectionSource, oldVersion);
                    }

                    // Data pass, also in list order. Each call receives this helper so it can
                    // reach tables through the DAO getters.
                    for (DbUpgrade u : upgradeRun) {
                        u.updateData(DBHelper.this, oldVersion, newVersion);
                    }
                    return null;
                }
            });
            long end = SystemClock.currentThreadTimeMillis();
            log.d("DBHelper onUpgrade cost time->%dms", (end - start));
        } catch (SQLException ex) {
            String sp = PreferenceUtil.getSpData(JZApp.getAppContext(), SP_DB_UPGRADE_FAILED);
            int count = 0;
            // A preference that was never written counts as zero failures.
            if (!TextUtils.isEmpty(sp))
                count = Integer.valueOf(sp);
            if (count < 1) {
                PreferenceUtil.setSpData(JZApp.getAppContext(), SP_DB_UPGRADE_FAILED, String.valueOf(count + 1));
                SignatureService.backupDbFileAndUpload();
                throw new RuntimeException("升级数据库失败！", ex);
            } else {
                log.e("无法升级数据库，尝试删除重建！");
                reCreateAllTablesAfterFailed(sqLiteDatabase, connectionSource);
            }
        }
        // Reached after a successful upgrade or after a rebuild, but not after the first-failure
        // throw, so the next failing upgrade again begins with a backup and a throw.
        PreferenceUtil.setSpData(JZApp.getAppContext(), SP_DB_UPGRADE_FAILED, "0");
    }

    /**
     * Step for a version-1 database. It creates four entity tables if absent and adds columns to
     * bk_user and bk_user_charge; its data pass is empty. Later steps alter
     * bk_charge_period_config and bk_user_budget only when oldVersion is at least 2, which is
     * exactly when this step is not part of the run.
     */
    private DbUpgrade upgradeV1() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTableIfNotExists(connectionSource, Budget.class);
                TableUtils.createTableIfNotExists(connectionSource, AutoConfig.class);
                TableUtils.createTableIfNotExists(connectionSource, ChargeImage.class);
                TableUtils.createTableIfNotExists(connectionSource, AccountRemind.class);
                db.execSQL("alter table bk_user add column usersource text");
                db.execSQL("alter table bk_user_charge add column cmemo varchar");
                db.execSQL("alter table bk_user_charge add column cimgurl varchar");
                db.execSQL("alter table bk_user_charge add column thumburl varchar");
                db.execSQL("alter table bk_user_charge add column iconfigid varchar");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {

            }
        };
    }

    /**
     * Step for version 2: one new column on bk_user, no data work.
     */
    private DbUpgrade upgradeV2() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                db.execSQL("alter table bk_user add column usersignature varchar");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {

            }
        };
    }

    /**
     * Adds order and parent columns to the bill and fund tables. The data pass then hands the
     * deprecated BillType and UserBill DAOs to the default-data generators. It calls this helper's
     * own getters rather than the dbHelper argument; onUpgrade passes DBHelper.this, so both refer
     * to the same helper.
     */
    private DbUpgrade upgradeV3() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                db.execSQL("alter table bk_user_bill add column iorder integer");
                db.execSQL("alter table bk_bill_type add column icustom integer");
                db.execSQL("alter table bk_bill_type add column cparent varchar");
                db.execSQL("alter table bk_bill_type add column iorder integer");
                db.execSQL("alter table bk_fund_info add column iorder integer");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultData.upgradeV3(getBillTypeDao());
                GenerateDefaultUserData.upgradeV3(getUserBillDao());
            }
        };
    }

    /**
     * Creates the books table and adds book-id columns. The two alters guarded by oldVersion >= 2
     * run only when upgradeV1 is not in this run; for a version-1 database those tables were
     * created moments earlier in the same structure pass.
     */
    private DbUpgrade upgradeV4() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTableIfNotExists(connectionSource, BooksType.class);
                db.execSQL("alter table bk_user_charge add column cbooksid text");
                db.execSQL("alter table bk_user add column booksType text");
                if (oldVersion >= 2) {
                    db.execSQL("alter table bk_charge_period_config add column cbooksid text");
                    db.execSQL("alter table bk_user_budget add column cbooksid text");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV4(dbHelper);
            }
        };
    }

    /**
     * Adds the member tables. The alters under oldVersion >= 2 follow the same threshold as
     * upgradeV4, one above the last oldVersion at which upgradeV1 runs. The data pass hands the
     * helper to GenerateDefaultUserData.
     */
    private DbUpgrade upgradeV5() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTableIfNotExists(connectionSource, Member.class);
                TableUtils.createTableIfNotExists(connectionSource, MemberCharge.class);
                if (oldVersion >= 2) {
                    db.execSQL("alter table bk_charge_period_config add column cmemberids text");
                    db.execSQL("alter table bk_user_budget add column islastday text");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV5(dbHelper);
            }
        };
    }

    /**
     * Creates the reminder, credit and loan tables and adds display and loan-id columns. The data
     * pass also receives oldVersion.
     */
    private DbUpgrade upgradeV6() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTableIfNotExists(connectionSource, Remind.class);
                TableUtils.createTableIfNotExists(connectionSource, CreditExtra.class);
                TableUtils.createTableIfNotExists(connectionSource, LoanOwed.class);
                db.execSQL("alter table bk_fund_info add column idisplay text");
                db.execSQL("alter table bk_user_charge add column loanid text");
                // islastday may already exist. For oldVersion 2 to 5, upgradeV5 added it earlier
                // in this same pass, so this alter fails with a duplicate column and the error is
                // swallowed; for oldVersion 6 it is added here. upgradeV26 tries the column once
                // more in the same way.
                try {
                    db.execSQL("alter table bk_user_budget add column islastday text");
                } catch (Exception ex) {

                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV6(dbHelper, oldVersion);
            }
        };
    }

    /**
     * Creates the user-extra and search-history tables and adds columns. bk_member's iorder is
     * added only when oldVersion is 6 or more; upgradeV5, which runs for 5 or less, creates the
     * Member table in this same pass.
     */
    private DbUpgrade upgradeV7() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTableIfNotExists(connectionSource, UserExtra.class);
                TableUtils.createTableIfNotExists(connectionSource, SearchHistory.class);
                db.execSQL("alter table bk_user add column userExtra text");
                // Copies every bk_user row's cuserid into the new userExtra column, so each
                // existing user row starts with a value equal to its own id.
                db.execSQL("update bk_user set userExtra = cuserid");
                if (oldVersion >= 6) {
                    db.execSQL("alter table bk_member add column iorder text");
                }
                db.execSQL("alter table bk_user_charge add column clientadddate text");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV7(dbHelper);
            }
        };
    }

    /**
     * Adds columns to five tables. The thresholds 5, 8, 2 and 7 are each one above the last
     * oldVersion at which upgradeV4, upgradeV7, upgradeV1 and upgradeV6 run. Example: oldVersion 6
     * gets the books-type and period-config columns but neither the user-extra nor the loan
     * columns.
     */
    private DbUpgrade upgradeV8() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                db.execSQL("alter table bk_user_bill add column cbooksid text");
                if (oldVersion >= 5) {
                    db.execSQL("alter table bk_books_type add column iparenttype text DEFAULT (0)");
                }
                if (oldVersion >= 8) {
                    db.execSQL("alter table bk_user_extra add column treeurl text");
                    db.execSQL("alter table bk_user_extra add column treegifurl text");
                    db.execSQL("alter table bk_user_extra add column treetime text");
                    db.execSQL("alter table bk_user_extra add column treedays integer default '0'");
                }
                if (oldVersion >= 2) {
                    db.execSQL("alter table bk_charge_period_config add column cbilldateend text");
                }
                if (oldVersion >= 7) {
                    db.execSQL("alter table bk_loan add column interesttype integer");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV8(dbHelper);
            }
        };
    }

    /**
     * Creates the credit-repayment table and adds a charge type, defaulting to '0', plus a cid
     * column to bk_user_charge. The data pass receives oldVersion.
     */
    private DbUpgrade upgradeV9() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTableIfNotExists(connectionSource, CreditRepayment.class);
                db.execSQL("alter table bk_user_charge add column ichargetype integer default '0'");
                db.execSQL("alter table bk_user_charge add column cid text");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV9(dbHelper, oldVersion);
            }
        };
    }

    /**
     * Drops the TransferCycle table, ignoring errors if it is absent, and recreates it, so any
     * rows it held are discarded. lastReplyDate is declared with the type name String, which
     * SQLite accepts. Under SQLite's affinity rules a type name that contains none of INT, CHAR,
     * CLOB, TEXT, BLOB, REAL, FLOA or DOUB gets NUMERIC affinity.
     */
    private DbUpgrade upgradeV10() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.dropTable(connectionSource, TransferCycle.class, true);
                TableUtils.createTableIfNotExists(connectionSource, TransferCycle.class);
                db.execSQL("alter table bk_user_charge add column cdetaildate text");
                if (oldVersion >= 8) {
                    db.execSQL("alter table bk_user_extra add column lastReplyDate String default '0'");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV10(dbHelper, oldVersion);
            }
        };
    }

    /**
     * Reads the CREATE statement that SQLite stored for bk_transfer_cycle in sqlite_master. When
     * that text lacks ctransferoutaccountid, the table is dropped and recreated from the
     * TransferCycle class, discarding its rows. An absent table gives zero rows and nothing
     * changes. Any exception is logged and swallowed so the upgrade carries on. The finally block
     * closes the cursor whether or not the inner close already ran.
     */
    private DbUpgrade upgradeV11() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT sql FROM sqlite_master WHERE tbl_name = 'bk_transfer_cycle' AND type = 'table'", null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToNext();
                        String createSql = cursor.getString(0);
                        cursor.close();
                        // A substring test on the whole statement, so the column name matching
                        // anywhere in the text counts as present.
                        if (!createSql.contains("ctransferoutaccountid")) {
                            db.execSQL("drop table bk_transfer_cycle");
                            TableUtils.createTableIfNotExists(connectionSource, TransferCycle.class);
                        }
                    }
                } catch (Exception e) {
                    log.e("upgradeV11 failed!", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
            }
        };
    }

    /**
     * Adds start and end color columns to the fund table. The data pass reaches the database
     * through the app context rather than the dbHelper argument.
     */
    private DbUpgrade upgradeV12() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                db.execSQL("alter table bk_fund_info add column cstartcolor text");
                db.execSQL("alter table bk_fund_info add column cendcolor text");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV12FundAccountData(JZApp.getAppContext());
            }
        };
    }

    /**
     * No schema change; the data pass only updates fund-account rows through
     * GenerateDefaultUserData.
     */
    private DbUpgrade upgradeV13() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {

            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV13FundAccountData(JZApp.getAppContext());
            }
        };
    }

    /**
     * createTable, without IfNotExists, expects the three share-book tables to be absent; if one
     * exists, the resulting SQLException sends onUpgrade down its failure path. The user-extra
     * columns need oldVersion 8 or more, as in upgradeV8.
     */
    private DbUpgrade upgradeV14() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTable(connectionSource, ShareBooks.class);
                TableUtils.createTable(connectionSource, ShareBooksFriendsMark.class);
                TableUtils.createTable(connectionSource, ShareBooksMember.class);
                if (oldVersion >= 8) {
                    db.execSQL("alter table bk_user_extra add column curissharebook integer default 0");
                    db.execSQL("alter table bk_user_extra add column sharebook text");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                // createIfNotExists looks up the id first, so an existing BillType with id "13"
                // here or "14" below is left untouched and a rerun adds nothing.
                getBillTypeDao().createIfNotExists(new BillType("13", "共享账本平账收入", 0, "0", "bt_sb_pingzhang_in", 2, 13, 0, null, "#9382ad"));
                getBillTypeDao().createIfNotExists(new BillType("14", "共享账本平账支出", 1, "0", "bt_sb_pingzhang_out", 2, 14, 0, null, "#2b5e7d"));
            }
        };
    }

    /**
     * Adds a type column to funds and columns to the credit and user-extra tables behind
     * thresholds 7 and 8. selfundids defaults to 'all'. The data pass runs two
     * GenerateDefaultUserData routines with the app context.
     */
    private DbUpgrade upgradeV15() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                db.execSQL("alter table bk_fund_info add column itype text");
                if (oldVersion >= 7) {
                    db.execSQL("alter table bk_user_credit add column itype integer");
                }
                if (oldVersion >= 8) {
                    db.execSQL("alter table bk_user_extra add column selfundids text default 'all'");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV15FundAccountData(JZApp.getAppContext());
                GenerateDefaultUserData.add260ExtraRemindForAllUser(JZApp.getAppContext());
            }
        };
    }

    /**
     * Creates the user bill-type and wish tables with plain createTable, so they must not exist
     * yet. The data pass seeds special bills through GenerateDefaultData and then updates user
     * bills.
     */
    private DbUpgrade upgradeV16() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTable(connectionSource, UserBillType.class);
                TableUtils.createTable(connectionSource, Wish.class);
                TableUtils.createTable(connectionSource, WishCharge.class);
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultData.addUserBillTypeSpecialBills(dbHelper);
                GenerateDefaultUserData.upgradeV16UserBill(JZApp.getAppContext());
            }
        };
    }

    /**
     * No schema change. Its data routine also runs from upgradeV18 when oldVersion is exactly 18.
     */
    private DbUpgrade upgradeV17() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {

            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.updateV17FundAccount(JZApp.getAppContext());
            }
        };
    }

    /**
     * Creates the fixed-product and recycle-bin tables. The data pass then converts older loan and
     * repayment rows into LoanOwed data, updates account types and adds the fixed-product fund
     * account.
     */
    private DbUpgrade upgradeV18() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTable(connectionSource, FixedFinanceProduct.class);
                TableUtils.createTable(connectionSource, RecycleBin.class);
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                // Keeps updateV17FundAccount at exactly one run per upgrade: for oldVersion 17 or
                // less, upgradeV17 already ran it, and oldVersion 18 is the only case this branch
                // covers.
                if (oldVersion == 18) {
                    GenerateDefaultUserData.updateV17FundAccount(JZApp.getAppContext());
                }
                // For oldVersion 16 or less, upgradeV16 ran addUserBillTypeSpecialBills. For 17
                // and up, the on-upgrade variant here takes over.
                if (oldVersion >= 17) {
                    GenerateDefaultData.addUserBillTypeSpecialBillsOnUpgrade(dbHelper);
                }

                // 升级数据：老用户的借款数据， 还款数据转换为借贷数据
                LoanOwedDataUpgrade.upgradeLoanOwed(JZApp.getAppContext(), null);

                GenerateDefaultData.updateAccountType(dbHelper);
                GenerateDefaultUserData.addFixedFINProductFundAccount(JZApp.getAppContext());
            }
        };
    }

    /**
     * Creates the fund bill-type table and adds user-extra columns (oldVersion 8 or more) and a
     * wish order column (17 or more, one above the last oldVersion at which upgradeV16 creates
     * Wish). It ends with an ascending index on bk_user_charge's cid.
     */
    private DbUpgrade upgradeV19() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTable(connectionSource, FundBillType.class);
                if (oldVersion >= 8) {
                    db.execSQL("alter table bk_user_extra add column ilevel integer default 1");
                    db.execSQL("alter table bk_user_extra add column integral integer");
                    db.execSQL("alter table bk_user_extra add column igod integer");
                }
                if (oldVersion >= 17) {
                    db.execSQL("alter table bk_wish add column iorder integer");
                }
                db.execSQL("create index if not  exists IDX_USER_CHARGE_CID on bk_user_charge (cid asc)");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
            }
        };
    }

    /**
     * Rebuilds bk_member_charge in the data pass with an autoincrement integer key. SQLite cannot
     * change a column's key definition in place, so the table is copied aside, dropped, recreated
     * and refilled. Columns not named in the final insert do not survive the copy.
     */
    private DbUpgrade upgradeV20() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {

            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                Dao<MemberCharge, Long> memberChargeDao = dbHelper.getMemberChargeDao();
                // Setting id to rowid first gives every existing row a distinct id, which the
                // insert-select below carries over, so the new primary key never sees a duplicate.
                memberChargeDao.executeRaw("update bk_member_charge set id = rowid");
                memberChargeDao.executeRaw("create table tmp_member_charge as select * from bk_member_charge");
                memberChargeDao.executeRaw("drop table bk_member_charge");
                memberChargeDao.executeRaw("CREATE TABLE `bk_member_charge` (`id` INTEGER PRIMARY KEY AUTOINCREMENT , `ichargeid` VARCHAR , `cmemberid` VARCHAR , `imoney` DOUBLE PRECISION DEFAULT 0.0 , `cwritedate` VARCHAR , `iversion` BIGINT , `operatortype` INTEGER );");
                // Dropping the old table dropped its indexes too, so the ichargeid index is
                // recreated on the new table.
                memberChargeDao.executeRaw("CREATE INDEX IF NOT EXISTS `bk_member_charge_ichargeid_idx` ON `bk_member_charge` ( `ichargeid` );");
                memberChargeDao.executeRaw("insert into bk_member_charge(id, ichargeid, cmemberid, imoney, cwritedate, iversion, operatortype) select id, ichargeid, cmemberid, imoney, cwritedate, iversion, operatortype from tmp_member_charge");
                memberChargeDao.executeRaw("drop table tmp_member_charge");
            }
        };
    }

    /**
     * Creates the expense and user-image tables. The alters go through DAO executeRaw calls, which
     * also build and cache those DAOs during the upgrade. Thresholds: user extra at 8 as in
     * upgradeV8, credit at 7, and credit repayment at 10, one above the last oldVersion at which
     * upgradeV9 creates its table.
     */
    private DbUpgrade upgradeV21() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTable(connectionSource, ExpenseCharge.class);
                TableUtils.createTable(connectionSource, ExpenseProject.class);
                TableUtils.createTable(connectionSource, UserImages.class);

                if (oldVersion >= 8) {
                    getUserExtraDao().executeRaw("alter table bk_user_extra add column fundeyestate integer default 1");
                }

                if (oldVersion >= 11) {
                    getTransferCycleDao().executeRaw("alter table bk_transfer_cycle add column cpoundage double");
                }

                if (oldVersion >= 7) {
                    getCreditDao().executeRaw("alter table bk_user_credit add column ibilldateinbill integer default 0 ");
                }

                if (oldVersion >= 10) {
                    getCreditRepaymentDao().executeRaw("alter table bk_credit_repayment add column ipoudage double ");
                    getCreditRepaymentDao().executeRaw("alter table bk_credit_repayment add column clientadddate text ");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                if (oldVersion >= 17) {
                    GenerateDefaultData.addUserBillTypeSpecialBillsOnUpgrade(dbHelper);
                }
                GenerateDefaultData.updateAccountType(dbHelper);
                GenerateDefaultUserData.addExpenseFundAccount(JZApp.getAppContext());
                GenerateDefaultUserData.addExpenseVirtualBook(JZApp.getAppContext());
                GenerateDefaultUserData.addCreditRefundClientAddDate(JZApp.getAppContext());

                // Reads the last sync version through the sync record service and passes it on to
                // UserChargeUpgrade.updateUserChargeDateTimeFields.
                long lastVersionL = APIServiceManager.getInstance()
                        .getSyncRecordService()
                        .getLastVersionL(JZApp.getAppContext(), null);

                UserChargeUpgrade.updateUserChargeDateTimeFields(JZApp.getAppContext(), lastVersionL);
            }
        };
    }

    /**
     * Creates the image-upload table and, for oldVersion 8 or more, two fund display columns on
     * user extra. The data pass hands older charge images to ImageSyncService.
     */
    private DbUpgrade upgradeV22() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTable(connectionSource, ImageUpload.class);
                if (oldVersion >= 8) {
                    getUserExtraDao().executeRaw("alter table bk_user_extra add column cfundexpend integer default 2");
                    getUserExtraDao().executeRaw("alter table bk_user_extra add column cfundshow integer");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                ImageSyncService.upgradeOldChargeImage(JZApp.getAppContext());
            }
        };
    }

    /**
     * Adds three user-extra columns, two as BLOB, for oldVersion 8 or more. It then drops two
     * bk_user_charge indexes; "if exists" makes the drop a no-op when an index is absent.
     */
    private DbUpgrade upgradeV23() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                if (oldVersion >= 8) {
                    getUserExtraDao().executeRaw("alter table bk_user_extra add column formMembers BLOB");
                    getUserExtraDao().executeRaw("alter table bk_user_extra add column formBooks BLOB");
                    getUserExtraDao().executeRaw("alter table bk_user_extra add column formShowPie integer default 1");
                }

                getUserChargeDao().executeRaw("drop index if exists bk_user_charge_cbilldate_idx ");
                getUserChargeDao().executeRaw("drop index if exists IDX_USER_CHARGE_CTYPE ");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
            }
        };
    }

    /**
     * Rebuilds bk_books_type without the cadddate column, keeping cbooksid as primary key and
     * cuserid as NOT NULL with default '0'. The rebuild runs only when the stored CREATE text
     * contains the name in backquotes, so a table already in the new shape is left alone. Errors
     * are logged and swallowed. The data pass hands off to GenerateDefaultUserData with the app
     * context.
     */
    private DbUpgrade upgradeV24() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery("SELECT sql FROM sqlite_master WHERE tbl_name = 'bk_books_type' AND type = 'table'", null);
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToNext();
                        String createSql = cursor.getString(0);
                        if (createSql.contains("`cadddate`")) {
                            // Copy, drop, recreate, refill: the copy keeps every row while the
                            // table is recreated, and the insert names only the columns kept.
                            db.execSQL("create table tmp_books_type as select * from bk_books_type");
                            db.execSQL("drop table bk_books_type");
                            db.execSQL("CREATE TABLE `bk_books_type` (`cbooksid` VARCHAR , `cbooksname` VARCHAR , `cbookscolor` VARCHAR , `iorder` INTEGER , `cuserid` VARCHAR DEFAULT '0' NOT NULL , `cicon` VARCHAR , `iparenttype` INTEGER DEFAULT 0 , `cwritedate` VARCHAR , `iversion` BIGINT , `operatortype` INTEGER , PRIMARY KEY (`cbooksid`) )");
                            db.execSQL("insert into bk_books_type(cbooksid, cbooksname, cbookscolor, iorder, cicon, cuserid, iparenttype, cwritedate, iversion, operatortype) select cbooksid, cbooksname, cbookscolor, iorder, cicon, cuserid, iparenttype, cwritedate, iversion, operatortype from tmp_books_type");
                            db.execSQL("drop table tmp_books_type");
                        }
                    }
                } catch (Exception e) {
                    log.e("remove bk_books_type field 'cadddate' failed!!!!", e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.fixCreditRepaymentMonth(JZApp.getAppContext());
            }
        };
    }

    /**
     * No schema change; the data pass updates fund-account data through GenerateDefaultUserData.
     */
    private DbUpgrade upgradeV25() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {

            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.upgradeV25FundAccountData(JZApp.getAppContext());
            }
        };
    }

    /**
     * Both alters share one try block, so if the first throws, the second is never attempted, and
     * an error from either is dropped. When islastday already exists, added by upgradeV5 or
     * upgradeV6 in this or an earlier upgrade, the second alter throws after ireorganizetype has
     * been added.
     */
    private DbUpgrade upgradeV26() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                try {
                    db.execSQL("alter table bk_user_charge add column ireorganizetype integer default '0'");
                    db.execSQL("alter table bk_user_budget add column islastday integer default 0");
                } catch (Exception ex) {
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
            }
        };
    }

    /**
     * Adds location columns and fixed-product and loan changes, then rebuilds three tables with
     * new autoincrement _id keys. Its thresholds sit one above the last oldVersion of the steps
     * that create those tables: 7 after upgradeV6, 15 after upgradeV14, 19 after upgradeV18.
     */
    private DbUpgrade upgradeV27() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                // 添加两列，经纬度，定位城市
                db.execSQL("alter table bk_user_charge add column coordinates TEXT");
                db.execSQL("alter table bk_user_charge add column clocation TEXT");

                // 新增借贷利率类型
                if (oldVersion >= 7) {
                    db.execSQL("alter table bk_loan add column ratetype integer default '2'");
                }

                if (oldVersion >= 19) {
                    db.execSQL("alter table bk_fixed_finance_product add column csenddate TEXT");
                }
                TableUtils.createTable(connectionSource, FixedFinanceProductExtra.class);

                // 新信贷数据结构
                if (oldVersion >= 7) {
                    // Rename, create, copy, drop. SQLite can't add a primary-key column to an
                    // existing table, so the old table is moved aside, the new shape is created
                    // under the original name, and rows are copied by named columns, each
                    // receiving a fresh _id, before the old copy is dropped.
                    db.execSQL("alter table bk_user_credit rename to t_user_credit;");

                    db.execSQL("CREATE TABLE `bk_user_credit` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT , `cfundid` VARCHAR NOT NULL , `cuserid` VARCHAR , `cremindid` VARCHAR , `iquota` DOUBLE PRECISION DEFAULT 0.0 , `cbilldate` INTEGER , `crepaymentdate` INTEGER , `ibilldatesettlement` INTEGER , `ibilldateinbill` INTEGER DEFAULT 0 , `cwritedate` VARCHAR , `iversion` BIGINT , `operatortype` INTEGER , `itype` INTEGER )");
                    db.execSQL("insert into bk_user_credit( cfundid, cuserid, cremindid, iquota, cbilldate, crepaymentdate, ibilldatesettlement, ibilldateinbill, cwritedate, iversion, operatortype, itype) select cfundid, cuserid, cremindid, iquota, cbilldate, crepaymentdate, ibilldatesettlement, ibilldateinbill, cwritedate, iversion, operatortype, itype from t_user_credit");
                    db.execSQL("DROP table t_user_credit;");
                }

                // 新共享数据结构
                if (oldVersion >= 15) {
                    // Same rebuild for the friends-mark table. It is guarded at 15 because
                    // upgradeV14, which runs for 14 or less, creates this table in the same pass
                    // from its class.
                    db.execSQL("alter table bk_share_books_friends_mark rename to t_share_books_friends_mark;");

                    db.execSQL("CREATE TABLE `bk_share_books_friends_mark` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT , `cbooksid` VARCHAR , `cuserid` VARCHAR NOT NULL , `cfriendid` VARCHAR NOT NULL , `cmark` VARCHAR , `cwritedate` VARCHAR , `iversion` BIGINT , `operatortype` INTEGER )");
                    db.execSQL("insert into bk_share_books_friends_mark(cbooksid, cuserid, cfriendid, cmark, cwritedate, iversion, operatortype) select cbooksid, cuserid, cfriendid, cmark, cwritedate, iversion, operatortype from t_share_books_friends_mark");

                    db.execSQL("DROP table t_share_books_friends_mark;");
                }
                if (oldVersion >= 15) {
                    // Same rebuild for the share-book member table. Only the seven named columns
                    // are copied; any other column in the old table is dropped with it.
                    db.execSQL("alter table bk_share_books_member rename to t_share_books_member;");

                    db.execSQL("CREATE TABLE `bk_share_books_member` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT , `cmemberid` VARCHAR , `cbooksid` VARCHAR , `cjoindate` VARCHAR , `cleavedate` VARCHAR , `istate` INTEGER DEFAULT 1 , `cicon` VARCHAR , `ccolor` VARCHAR )");
                    db.execSQL("insert into bk_share_books_member(cmemberid, cbooksid, cjoindate, cleavedate, istate, cicon, ccolor) select cmemberid, cbooksid, cjoindate, cleavedate, istate, cicon, ccolor from t_share_books_member");

                    db.execSQL("DROP table t_share_books_member;");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                // 为bk_fund_info数据库那 “信用卡用户自定义” 和 “信贷资产负债” 两个tag添加cParent属性
                dbHelper.getFundAccountDao().executeRawNoArgs("update bk_fund_info set cparent = 22 where cfundid = cuserid || '-9' and cparent is null");
                // || is SQLite string concatenation, so a row qualifies when its cfundid is its
                // own cuserid followed by '-8', or '-9' in the line above, and cparent is still
                // null. Example: cuserid 'u1' with cfundid 'u1-8' gets cparent 17. The null test
                // makes a rerun change nothing.
                dbHelper.getFundAccountDao().executeRawNoArgs("update bk_fund_info set cparent = 17 where cfundid = cuserid || '-8' and cparent is null");
                GenerateDefaultData.addUserBillTypeSpecialBillsOnUpgrade(dbHelper);

                GenerateDefaultUserData.upgradeV27FixedFINProductData(JZApp.getAppContext());
            }
        };
    }

    private DbUpgrade upgradeV28() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {

                if (oldVersion >= 5) {
                    db.execSQL("alter table bk_books_type add column defaultmemberids text");
                }


                //账单拆分记录表添加
                TableUtils.createTable(connectionSource, UserChargeRelation.class);

                if (oldVersion >= 10) {
                    db.execSQL("alter table bk_credit_repayment add column repaymenttype text");
                }

                if (oldVersion >= 2) {
                    db.execSQL("alter table bk_charge_period_config add column isremind integer default 0");
                }

                //房贷相关
                TableUtils.createTable(connectionSource, HouseLoan.class);
                TableUtils.createTable(connectionSource, HouseLoanRepayment.class);


                db.execSQL("PRAGMA cache_size = 10000");
                db.execSQL("PRAGMA temp_store = MEMORY");

                db.execSQL("create index if not exists user_bill_type_charge_bill_idx on BK_USER_BILL_TYPE (cbillid, cuserid, cbooksid)");
                db.execSQL("create index if not exists user_charge_charge_bill_idx on BK_USER_CHARGE (ibillid, cuserid, cbooksid)");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultData.addUserBillTypeSpecialBillsOnUpgrade(dbHelper);

                //更改预设账户图标 , 特殊账户分组
                GenerateDefaultData.updateAccountType(dbHelper);

                GenerateDefaultUserData.upgradeV28FixedBooksTypeMembers(JZApp.getAppContext());
                GenerateDefaultUserData.upgradeV28updateCreditRepaymentType(JZApp.getAppContext());
            }
        };
    }

    /**
     * Adds fund color, icon and bank columns and a category flag on bk_user defaulting to -1. It
     * creates the parent-category, bill-relation and bank tables and adds an audio URL column to
     * charges. The data pass seeds bank rows and updates account types.
     */
    private DbUpgrade upgradeV29() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {

                // 账户自定义颜色和图标
                db.execSQL("alter table bk_fund_info add column coloricon text");
                db.execSQL("alter table bk_fund_info add column bankid text");

                //添加预设支出和收入
                TableUtils.createTable(connectionSource, ParentCategory.class);

                //添加两级分类关联
                TableUtils.createTable(connectionSource, BillRelation.class);

                //添加category标识
                db.execSQL("alter table bk_user add column category_flag integer default -1");

                //创建银行数据表
                TableUtils.createTable(connectionSource, BankData.class);

                // 添加caudiourl
                db.execSQL("alter table bk_user_charge add column caudiourl text");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                //添加银行数据
                GenerateDefaultData.addDefaultBankInfo(dbHelper);
                //特殊账户分组调整
                GenerateDefaultData.updateAccountType(dbHelper);
                //为没颜色和图标的信用卡赋图标
                GenerateDefaultUserData.upgradeV29FixedColorIcon(JZApp.getAppContext());
            }
        };
    }

    /**
     * Creates two cash-loan tables. The house-loan column needs oldVersion above 28, because
     * upgradeV28 creates that table in this same pass for 28 or less.
     */
    private DbUpgrade upgradeV30() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                TableUtils.createTable(connectionSource, AntCashNow.class);
                TableUtils.createTable(connectionSource, AntCashNowLoan.class);
                if (oldVersion > 28) {
                    db.execSQL("alter table bk_house_loan add column firstrepaymentmoney text");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultData.addUserBillTypeSpecialBillsOnUpgrade(dbHelper);
                GenerateDefaultData.updateAccountType(dbHelper);
            }
        };
    }

    /**
     * Adds membership and profile columns to bk_user, creates the privilege table and indexes
     * bk_user_images by pid. For older files, upgradeV21 has already created the images table
     * earlier in this structure pass.
     */
    private DbUpgrade upgradeV31() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                db.execSQL("alter table bk_user add column vip_type integer default 2");
                db.execSQL("alter table bk_user add column user_type integer default 0");
                db.execSQL("alter table bk_user add column expire_time text");
                db.execSQL("alter table bk_user add column birthday text");
                TableUtils.createTable(connectionSource, PrivilegeConfig.class);
                db.execSQL("create index if not exists bk_user_images_pid_idx on bk_user_images (pid)");
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
            }
        };
    }

    /**
     * Adds logout columns to funds and a medal column to bk_user. The privilege-table column needs
     * oldVersion above 31, since upgradeV31 creates the table in this pass for 31 or less. The
     * data pass seeds bank rows again.
     */
    private DbUpgrade upgradeV32() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                db.execSQL("alter table bk_fund_info add column clogout integer default 0");
                db.execSQL("alter table bk_fund_info add column clogoutdate text");
                db.execSQL("alter table bk_user add column medalgrade text");
                if (oldVersion > 31) {
                    db.execSQL("alter table bk_privilege_config add column cformtype integer default 0");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultData.addDefaultBankInfo(dbHelper);
            }
        };
    }

    /**
     * Same oldVersion > 31 threshold as upgradeV32, for one more privilege-table column.
     */
    private DbUpgrade upgradeV33() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                if (oldVersion > 31) {
                    db.execSQL("alter table bk_privilege_config add column categorytype integer default 0");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
            }
        };
    }

    /**
     * Adds voiceopen, defaulting to 0, to user extra when oldVersion is 8 or more.
     */
    private DbUpgrade upgradeV34() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                if (oldVersion >= 8) {
                    db.execSQL("alter table bk_user_extra add column voiceopen integer default 0");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {

            }
        };
    }

    /**
     * Creates the bill-date history table. The parent-category column needs oldVersion above 29,
     * one past the last oldVersion at which upgradeV29 creates that table. The data pass adds
     * default history rows for credit cards.
     */
    private DbUpgrade upgradeV35() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                //添加账单日修改记录
                TableUtils.createTable(connectionSource, BillDateModifyHistory.class);

                if (oldVersion > 29) {
                    db.execSQL("alter table bk_parent_category add column iorder integer default 0");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
                GenerateDefaultUserData.addCreditCardDefBillDateModifyHistory(JZApp.getAppContext());
            }
        };
    }

    private DbUpgrade upgradeV36() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                try {
                    // Turns voiceopen on for every bk_user_extra row during the structure pass,
                    // after upgradeV34 has added the column when that step is in the list. Any
                    // exception is swallowed, so this step never fails the upgrade.
                    getUserExtraDao().executeRaw("UPDATE  bk_user_extra SET  voiceopen = 1");
                } catch (Exception ex) {

                }

            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {

            }
        };
    }

    /**
     * Adds an icon column to the parent-category table under the same threshold as upgradeV35.
     */
    private DbUpgrade upgradeV37() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                if (oldVersion > 29) {
                    db.execSQL("alter table bk_parent_category add column cicon text");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
            }
        };
    }

    /**
     * Adds two privilege-table flags, both defaulting to 1, under the same oldVersion > 31
     * threshold as upgradeV32.
     */
    private DbUpgrade upgradeV38() {
        return new DbUpgrade() {
            @Override
            public void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException {
                if (oldVersion > 31) {
                    db.execSQL("alter table bk_privilege_config add column showvibratebutton integer default 1");
                    db.execSQL("alter table bk_privilege_config add column showcolorbutton integer default 1");
                }
            }

            @Override
            public void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException {
            }
        };
    }

    /**
     * Empties the raw DAO map and sets the cached DAO fields listed here to null, so their getters
     * build new DAOs on the next call. close and reCreateAllTablesAfterFailed call it. Fields not
     * listed keep their cached DAO across this call.
     */
    private void clearAllDao() {
        rawDaoMap.clear();

        billTypeDao = null;
        fundAccountDao = null;
        userDao = null;
        userBillDao = null;
        userChargeDao = null;
        syncDao = null;
        chargeImageDao = null;
        autoConfigDao = null;
        budgetDao = null;
        booksTypeDao = null;
        remindDao = null;
        loanOwedDao = null;
        creditExtraDao = null;
        userExtraDao = null;
        searchHistoryDao = null;
        shareBooksDao = null;
        shareBooksFriendsMarksDao = null;
        shareBooksMemberDao = null;
        userBillTypeDao = null;
        fixedFinanceProductDao = null;
        recycleBinDao = null;
        fundBillTypeDao = null;
        imageUploadDao = null;
        userChargeRelationDao = null;
        houseLoanDao = null;
        houseLoanRepaymentDao = null;
        billRelationDao = null;
        parentCategoryDao = null;
        bankDataDao = null;
        antCashNowDao = null;
        antCashNowLoanDao = null;
        privilegeConfigDao = null;
        billDateModifyHistoryDao = null;
    }

    /**
     * Every DAO getter below follows this lazy pattern. The first call asks DaoManager for a DAO
     * on the helper's connection source and stores it; later calls return the stored one until
     * clearAllDao resets the field. Neither the check nor the assignment is synchronized.
     * DaoManager also keeps its own DAO cache per connection source and class.
     */
    public Dao<BillType, String> getBillTypeDao() throws SQLException {
        if (billTypeDao == null)
            billTypeDao = DaoManager.createDao(getConnectionSource(), BillType.class);
        return billTypeDao;
    }

    public Dao<FundAccount, String> getFundAccountDao() throws SQLException {
        if (fundAccountDao == null)
            fundAccountDao = DaoManager.createDao(getConnectionSource(), FundAccount.class);
        return fundAccountDao;
    }

    public Dao<User, String> getUserDao() throws SQLException {
        if (userDao == null)
            userDao = DaoManager.createDao(getConnectionSource(), User.class);
        return userDao;
    }

    /**
     * Deprecated entity's DAO; the data pass of upgradeV3 still uses it.
     */
    public Dao<UserBill, String> getUserBillDao() throws SQLException {
        if (userBillDao == null)
            userBillDao = DaoManager.createDao(getConnectionSource(), UserBill.class);
        return userBillDao;
    }

    /**
     * upgradeV23 reaches bk_user_charge through this DAO to drop indexes.
     */
    public Dao<UserCharge, String> getUserChargeDao() throws SQLException {
        if (userChargeDao == null)
            userChargeDao = DaoManager.createDao(getConnectionSource(), UserCharge.class);
        return userChargeDao;
    }

    public Dao<Sync, Long> getSyncDao() throws SQLException {
        if (syncDao == null)
            syncDao = DaoManager.createDao(getConnectionSource(), Sync.class);
        return syncDao;
    }

    public Dao<ChargeImage, String> getChargeImageDao() throws SQLException {
        if (chargeImageDao == null)
            chargeImageDao = DaoManager.createDao(getConnectionSource(), ChargeImage.class);
        return chargeImageDao;
    }

    public Dao<AutoConfig, String> getAutoConfigDao() throws SQLException {
        if (autoConfigDao == null)
            autoConfigDao = DaoManager.createDao(getConnectionSource(), AutoConfig.class);
        return autoConfigDao;
    }

    public Dao<Budget, String> getBudgetDao() throws SQLException {
        if (budgetDao == null)
            budgetDao = DaoManager.createDao(getConnectionSource(), Budget.class);
        return budgetDao;
    }

    /**
     * Deprecated getter for the legacy reminder table; same lazy pattern.
     */
    @Deprecated
    public Dao<AccountRemind, String> getOldRemindDao() throws SQLException {
        if (oldRemindDao == null)
            oldRemindDao = DaoManager.createDao(getConnectionSource(), AccountRemind.class);
        return oldRemindDao;
    }

    public Dao<BooksType, String> getBooksTypeDao() throws SQLException {
        if (booksTypeDao == null)
            booksTypeDao = DaoManager.createDao(getConnectionSource(), BooksType.class);
        return booksTypeDao;
    }

    public Dao<Member, String> getMemberDao() throws SQLException {
        if (memberDao == null)
            memberDao = DaoManager.createDao(getConnectionSource(), Member.class);
        return memberDao;
    }

    /**
     * upgradeV20 runs its raw table rebuild through this DAO.
     */
    public Dao<MemberCharge, Long> getMemberChargeDao() throws SQLException {
        if (memberChargeDao == null)
            memberChargeDao = DaoManager.createDao(getConnectionSource(), MemberCharge.class);
        return memberChargeDao;
    }

    public Dao<Remind, String> getRemindDao() throws SQLException {
        if (remindDao == null)
            remindDao = DaoManager.createDao(getConnectionSource(), Remind.class);
        return remindDao;
    }

    /**
     * Returns the CreditExtra DAO; upgradeV21 uses it to alter bk_user_credit.
     */
    public Dao<CreditExtra, Long> getCreditDao() throws SQLException {
        if (creditExtraDao == null)
            creditExtraDao = DaoManager.createDao(getConnectionSource(), CreditExtra.class);
        return creditExtraDao;
    }

    public Dao<LoanOwed, String> getLoanOwedDao() throws SQLException {
        if (loanOwedDao == null)
            loanOwedDao = DaoManager.createDao(getConnectionSource(), LoanOwed.class);
        return loanOwedDao;
    }

    /**
     * Several upgrade steps (V21, V22, V23, V36) run raw statements on bk_user_extra through this
     * DAO, which creates and caches it mid-upgrade.
     */
    public Dao<UserExtra, String> getUserExtraDao() throws SQLException {
        if (userExtraDao == null)
            userExtraDao = DaoManager.createDao(getConnectionSource(), UserExtra.class);
        return userExtraDao;
    }

    public Dao<SearchHistory, Long> getSearchHistoryDao() throws SQLException {
        if (searchHistoryDao == null)
            searchHistoryDao = DaoManager.createDao(getConnectionSource(), SearchHistory.class);
        return searchHistoryDao;
    }

    /**
     * upgradeV21 adds its two credit-repayment columns through this DAO.
     */
    public Dao<CreditRepayment, String> getCreditRepaymentDao() throws SQLException {
        if (creditRepaymentDao == null)
            creditRepaymentDao = DaoManager.createDao(getConnectionSource(), CreditRepayment.class);
        return creditRepaymentDao;
    }

    /**
     * upgradeV21 adds the transfer-cycle column through this DAO, which runs after upgradeV10 and
     * upgradeV11 may have recreated that table.
     */
    public Dao<TransferCycle, String> getTransferCycleDao() throws SQLException {
        if (transferCycleDao == null)
            transferCycleDao = DaoManager.createDao(getConnectionSource(), TransferCycle.class);
        return transferCycleDao;
    }

    public Dao<ShareBooks, String> getShareBooksDao() throws SQLException {
        if (shareBooksDao == null)
            shareBooksDao = DaoManager.createDao(getConnectionSource(), ShareBooks.class);
        return shareBooksDao;
    }

    public Dao<ShareBooksFriendsMark, Long> getShareBooksFriendsMarksDao() throws SQLException {
        if (shareBooksFriendsMarksDao == null)
            shareBooksFriendsMarksDao = DaoManager.createDao(getConnectionSource(), ShareBooksFriendsMark.class);
        return shareBooksFriendsMarksDao;
    }

    public Dao<ShareBooksMember, Long> getShareBooksMemberDao() throws SQLException {
        if (shareBooksMemberDao == null)
            shareBooksMemberDao = DaoManager.createDao(getConnectionSource(), ShareBooksMember.class);
        return shareBooksMemberDao;
    }

    public Dao<Wish, String> getWishDao() throws SQLException {
        if (wishDao == null)
            wishDao = DaoManager.createDao(getConnectionSource(), Wish.class);
        return wishDao;
    }

    /**
     * Same lazy pattern for WishCharge.
     */
    public Dao<WishCharge, String> getWishChargerDao() throws SQLException {
        if (wishChargeDao == null)
            wishChargeDao = DaoManager.createDao(getConnectionSource(), WishCharge.class);
        return wishChargeDao;
    }

    public Dao<UserBillType, Long> getUserBillTypeDao() throws SQLException {
        if (userBillTypeDao == null)
            userBillTypeDao = DaoManager.createDao(getConnectionSource(), UserBillType.class);
        return userBillTypeDao;
    }

    public Dao<FixedFinanceProduct, String> getFixedFinanceProductDao() throws SQLException {
        if (fixedFinanceProductDao == null)
            fixedFinanceProductDao = DaoManager.createDao(getConnectionSource(), FixedFinanceProduct.class);
        return fixedFinanceProductDao;
    }

    public Dao<RecycleBin, String> getRecycleBinDao() throws SQLException {
        if (recycleBinDao == null) {
            recycleBinDao = DaoManager.createDao(getConnectionSource(), RecycleBin.class);
        }
        return recycleBinDao;
    }

    public Dao<FundBillType, String> getFundBillTypeDao() throws SQLException {
        if (fundBillTypeDao == null) {
            fundBillTypeDao = DaoManager.createDao(getConnectionSource(), FundBillType.class);
        }
        return fundBillTypeDao;
    }

    public Dao<ExpenseProject, String> getExpenseProjectDao() throws SQLException {
        if (expenseProjectDao == null) {
            expenseProjectDao = DaoManager.createDao(getConnectionSource(), ExpenseProject.class);
        }
        return expenseProjectDao;
    }

    public Dao<ExpenseCharge, String> getExpenseChargeDao() throws SQLException {
        if (expenseChargeDao == null) {
            expenseChargeDao = DaoManager.createDao(getConnectionSource(), ExpenseCharge.class);
        }
        return expenseChargeDao;
    }

    public Dao<UserImages, String> getUserImagesDao() throws SQLException {
        if (userImagesDao == null) {
            userImagesDao = DaoManager.createDao(getConnectionSource(), UserImages.class);
        }
        return userImagesDao;
    }

    public Dao<ImageUpload, String> getImageUploadDao() throws SQLException {
        if (imageUploadDao == null) {
            imageUploadDao = DaoManager.createDao(getConnectionSource(), ImageUpload.class);
        }
        return imageUploadDao;
    }

    /**
     * Same lazy pattern for FixedFinanceProductExtra, cached in fixedFINProductExtraDao.
     */
    public Dao<FixedFinanceProductExtra, String> getFfpExtraDao() throws SQLException {
        if (fixedFINProductExtraDao == null) {
            fixedFINProductExtraDao = DaoManager.createDao(getConnectionSource(), FixedFinanceProductExtra.class);
        }
        return fixedFINProductExtraDao;
    }

    public Dao<HouseLoan, String> getHouseLoanDao() throws SQLException {
        if (houseLoanDao == null) {
            houseLoanDao = DaoManager.createDao(getConnectionSource(), HouseLoan.class);
        }
        return houseLoanDao;
    }

    public Dao<HouseLoanRepayment, String> getHouseLoanRepaymentDao() throws SQLException {
        if (houseLoanRepaymentDao == null) {
            houseLoanRepaymentDao = DaoManager.createDao(getConnectionSource(), HouseLoanRepayment.class);
        }
        return houseLoanRepaymentDao;
    }

    public Dao<UserChargeRelation, String> getUserChargeRelationDao() throws SQLException {
        if (userChargeRelationDao == null) {
            userChargeRelationDao = DaoManager.createDao(getConnectionSource(), UserChargeRelation.class);
        }
        return userChargeRelationDao;
    }

    public Dao<BillRelation, String> getBillRelationDao() throws SQLException {
        if (billRelationDao == null) {
            billRelationDao = DaoManager.createDao(getConnectionSource(), BillRelation.class);
        }
        return billRelationDao;
    }

    public Dao<ParentCategory, String> getParentCategoryDao() throws SQLException {
        if (parentCategoryDao == null) {
            parentCategoryDao = DaoManager.createDao(getConnectionSource(), ParentCategory.class);
        }
        return parentCategoryDao;
    }

    public Dao<BankData, String> getBankDataDao() throws SQLException {
        if (bankDataDao == null) {
            bankDataDao = DaoManager.createDao(getConnectionSource(), BankData.class);
        }
        return bankDataDao;
    }

    public Dao<AntCashNow, String> getAntCashNowDao() throws SQLException {
        if (antCashNowDao == null) {
            antCashNowDao = DaoManager.createDao(getConnectionSource(), AntCashNow.class);
        }
        return antCashNowDao;
    }

    public Dao<AntCashNowLoan, String> getAntCashNowLoanDao() throws SQLException {
        if (antCashNowLoanDao == null) {
            antCashNowLoanDao = DaoManager.createDao(getConnectionSource(), AntCashNowLoan.class);
        }
        return antCashNowLoanDao;
    }

    public Dao<PrivilegeConfig, String> getPrivilegeConfigDao() throws SQLException {
        if (privilegeConfigDao == null) {
            privilegeConfigDao = DaoManager.createDao(getConnectionSource(), PrivilegeConfig.class);
        }
        return privilegeConfigDao;
    }

    public Dao<BillDateModifyHistory, String> getBillDateModifyHistoryDao() throws SQLException {
        if (billDateModifyHistoryDao == null) {
            billDateModifyHistoryDao = DaoManager.createDao(getConnectionSource(), BillDateModifyHistory.class);
        }
        return billDateModifyHistoryDao;
    }

    /**
     * Marker annotation with SOURCE retention, so the compiler discards it. It declares no
     * elements and nothing in this class is annotated with it.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OPERATOR_TYPE {
    }

    /**
     * Contract for one version step. onUpgrade calls updateStructure on every listed step before
     * it calls updateData on any, all inside one transaction. Both methods receive the version the
     * file had before the whole upgrade began.
     */
    interface DbUpgrade {

        /**
         * Schema phase. It gets the raw SQLiteDatabase for execSQL, the OrmLite connection source
         * for TableUtils, and the original oldVersion for threshold checks.
         */
        void updateStructure(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion) throws SQLException;

        /**
         * Data phase. It gets this helper for DAO access, plus the original and target versions; a
         * thrown SQLException sends onUpgrade down its failure path.
         */
        void updateData(DBHelper dbHelper, int oldVersion, int newVersion) throws SQLException;
    }
}
