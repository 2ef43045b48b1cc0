/*
 * Moves a source user's accounting records into the registered current user.
 * checkMergeUnLoginUserMsg only decides whether to open MergeNoLoginUserDataActivity.
 * mergeNoLoginUserData does the merge in two transactions. doSaveMergeDataToTmpTable first copies
 * the source user's selected charges, and the rows they reference, into tmp_* tables.
 * doMergeDataToUser then walks those tables in a fixed order: it matches each row to the target's
 * rows by content, rewrites ids inside the tmp tables, and inserts only unmatched rows stamped
 * with the target's last sync version plus one. When the merge finishes or fails, the tmp tables
 * are dropped, the target's offline sync version is advanced and a MergeNoLoginDataResult event is
 * posted.
 */
package com.lormevio.accounting.sync;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.MergeNoLoginDataResult;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserChargeRelation;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.db.WishCharge;
import com.lormevio.accounting.db.ormlite.JZDao;
import com.lormevio.accounting.db.ormlite.JZFastDelete;
import com.lormevio.accounting.db.ormlite.JZFastQuery;
import com.lormevio.accounting.db.ormlite.JZFastUpdate;
import com.lormevio.accounting.db.ormlite.JZStatementExecutor;
import com.lormevio.accounting.db.ormlite.JZWhere;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.MergeNoLoginUserDataActivity;
import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.utils.AppForegroundChecker;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.TmpTableDao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

public class UserAccountMergeHelper {

    /**
     * Holds only the application context, taken in the constructor, so the helper keeps no
     * Activity alive; mergeMember also uses it to reach the writable database for its compiled
     * statement.
     */
    private final Context context;
    private LogUtil log = new LogUtil("UserAccountMergeHelper");
    /**
     * Per-instance cache of tmp-table DAOs keyed by table name, created lazily by getTmpTableDao.
     * Because the key is the name alone, a given table has to be requested with the same entity
     * class every time, as all calls in this class do.
     */
    private Map<String, TmpJZDao> mTmpTableDao;

    /**
     * Names of the scratch tables that doSaveMergeDataToTmpTable builds with CREATE TABLE ... AS
     * SELECT. Each copies the columns of the query it came from, so the entity DAOs in
     * getTmpTableDao can read and update it; dropAllTmpTable must list every one of them.
     */
    private static final String TMP_USER_CHARGE = "tmp_user_charge";
    private static final String TMP_USER_BILL_TYPE = "tmp_user_bill_type";
    private static final String TMP_FUND_INFO = "tmp_fund_info";
    private static final String TMP_AUTO_ACCOUNT = "tmp_auto_account";
    private static final String TMP_BOOKS_TYPE = "tmp_books_type";
    private static final String TMP_MEMBER = "tmp_member";
    private static final String TMP_MEMBER_CHARGE = "tmp_member_charge";
    private static final String TMP_REMIND = "tmp_remind";
    private static final String TMP_CREDIT = "tmp_credit";
    private static final String TMP_LOAN = "tmp_loan";
    private static final String TMP_CREDIT_REPAYMENT = "tmp_credit_repayment";
    private static final String TMP_HOUSE_LOAN = "tmp_house_loan";
    private static final String TMP_HOUSE_LOAN_REPAYMENT = "tmp_house_loan_repayment";
    private static final String TMP_FIXED_FIN_PRODUCT = "tmp_fixed_finance_product";
    private static final String TMP_EXPENSE_CHARGE = "tmp_expense_charge";
    private static final String TMP_EXPENSE_PROJECT = "tmp_expense_project";
    private static final String TMP_USER_IMAGES = "tmp_user_images";
    private static final String TMP_WISH = "tmp_wish";
    private static final String TMP_WISH_CHARGE = "tmp_wish_charge";
    private static final String TMP_USER_CHARGE_RELATION = "tmp_user_charge_relation";
    private static final String TMP_ANT_CASH_NOW = "tmp_ant_cash_now";
    private static final String TMP_ANT_CASH_NOW_LOAN = "tmp_ant_cash_now_loan";


    UserAccountMergeHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Entity classes whose changes decide both whether a merge is offered (through hasDataToSync)
     * and which modify date setToCurrentVersion takes into account; the array holds only
     * UserCharge.
     */
    private static Class[] getCheckClazz() {
        //checkMergeUnLoginUserMsg()函数判断以下表之一有变更就提醒合并无登录用户数据
        return new Class[]{UserCharge.class};
    }

    /**
     * True only while the given user is still the app's current user by id, is registered, and the
     * app is in the foreground.
     */
    private boolean canMerge(User currentUser) {
        return JZApp.getCurrentUser().getUserId().equals(currentUser.getUserId()) && currentUser.isUserRegistered()
                && AppForegroundChecker.isAppForeground();
    }

    //切换至一个新用户时调用该函数判断是否有数据可合并
    void checkMergeUnLoginUserMsg(final User currentUser) {

        if (!canMerge(currentUser)) {
            return;
        }

        // Baseline version is the larger of the target's offline sync version and the stored
        // SP_NO_LOGIN_USER_CREATE_DATE value. For example, 1000 and "1500" give 1500, and an empty
        // preference leaves the offline sync version as it is; hasDataToSync compares against this
        // value.
        long maxModifyDate = currentUser.getUserExtra().getOffLineSyncVer();
        String maxModifyDate1 = PreferenceUtil.getSpData(context, "SP_NO_LOGIN_USER_CREATE_DATE");
        if (!TextUtils.isEmpty(maxModifyDate1)) {
            maxModifyDate = Math.max(Long.valueOf(maxModifyDate1), maxModifyDate);
        }

        // Copied into a final local so the anonymous Function below can capture it.
        final long curVersion = maxModifyDate;

        // Looks up the default user, asks whether that user has changes in the check classes past
        // curVersion, and filters out a false answer, so the consumer runs only when there is
        // something to merge.
        APIServiceManager.getInstance().getUserService().getDefaultUser(context).flatMap(new Function<User, Single<Boolean>>() {
            @Override
            public Single<Boolean> apply(@io.reactivex.annotations.NonNull User user) {
                return APIServiceManager.getInstance().getSyncRecordService().hasDataToSync(context, user.getUserId(),
                        curVersion, getCheckClazz());
            }
        }).filter(new Predicate<Boolean>() {
            @Override
            public boolean test(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                return aBoolean;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean aBoolean) throws Exception {
                // Checked again because the user may have switched, or the app gone to the
                // background, while the query ran.
                if (!canMerge(currentUser)) {
                    return;
                }
                // No prompt is started while StartActivity is on top.
                if (BaseActivity.getTopActivity().getClass().getName().equals(StartActivity.class.getName())) {
                    return;
                }
                // FLAG_ACTIVITY_NEW_TASK is required because the context is the application
                // context, not an Activity.
                Intent in = new Intent(context, MergeNoLoginUserDataActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);
            }
        });
    }

    /**
     * Merges the default user's data into toUser, which must be registered and still be the
     * current user. isModifyDate makes the range apply to cwritedate instead of cbilldate. A null
     * dFrom means from toUser's offline sync version, and a null dTo leaves the charge range open
     * at the top. Returns false only when a precondition fails; true means the merge chain was
     * subscribed, and its real outcome arrives later as a MergeNoLoginDataResult event.
     */
    boolean mergeNoLoginUserData(final User toUser, final boolean isModifyDate, final Date dFrom, final Date dTo) {

        if (!toUser.isUserRegistered()) {
            log.e("mergeNoLoginUserData to a no login user!");
            return false;
        }

        if (!toUser.getUserId().equals(JZApp.getCurrentUser().getUserId())) {
            log.e("mergeNoLoginUserData user has changed!");
            return false;
        }

        // st and et bracket only the subscribe call, so the logged time covers the merge only if
        // the chain runs on the calling thread.
        long st = System.currentTimeMillis();

        APIServiceManager.getInstance().getUserService().getDefaultUser(context).flatMap(new Function<User, Single<Integer>>() {
            @Override
            public Single<Integer> apply(@io.reactivex.annotations.NonNull User fromUser) {
                // A missing start date falls back to the target's offline sync version, read as
                // epoch milliseconds.
                Date dateF = dFrom == null ? new Date(toUser.getUserExtra().getOffLineSyncVer()) : dFrom;
                return mergeUserData(context, fromUser, toUser, isModifyDate, dateF, dTo);
            }
        }).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Integer newData) throws Exception {
                // On success the version is advanced before the result event is posted. A
                // SyncOkEvent follows only when at least one row was inserted, and the tmp tables
                // are dropped last.
                setToCurrentVersionWithLog(context, toUser);
                JZApp.getEBus().post(new MergeNoLoginDataResult(true));
                if (newData > 0) {
                    JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                }
                dropAllTmpTable(DBHelper.getInstance(context).getWritableDatabase());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {

                // On failure the tmp tables are dropped first and the version is advanced just as
                // on success, so the stored baseline moves forward in both cases.
                dropAllTmpTable(DBHelper.getInstance(context).getWritableDatabase());
                setToCurrentVersionWithLog(context, toUser);

                JZApp.getEBus().post(new MergeNoLoginDataResult(false));
                log.e("mergeNoLoginUserData failed!", throwable);
            }
        });

        long et = System.currentTimeMillis();

        Log.e("---", "merge data cost time->" + (et - st) + "ms");

        return true;
    }

    /**
     * Same as the other overload, except the source user is passed in instead of being looked up
     * as the default user.
     */
    boolean mergeNoLoginUserData(final User fromUser, final User toUser, final boolean isModifyDate, final Date dFrom, final Date dTo) {

        if (!toUser.isUserRegistered()) {
            log.e("mergeNoLoginUserData to a no login user!");
            return false;
        }

        if (!toUser.getUserId().equals(JZApp.getCurrentUser().getUserId())) {
            log.e("mergeNoLoginUserData user has changed!");
            return false;
        }

        long st = System.currentTimeMillis();

        // A null start date falls back to the target's offline sync version, as in the
        // default-user overload.
        Date dateF = dFrom == null ? new Date(toUser.getUserExtra().getOffLineSyncVer()) : dFrom;
        // Success and failure handling mirror the default-user overload: version advanced, result
        // event posted, SyncOkEvent when rows were added, and tmp tables dropped.
        mergeUserData(context, fromUser, toUser, isModifyDate, dateF, dTo).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Integer newData) throws Exception {
                setToCurrentVersionWithLog(context, toUser);
                JZApp.getEBus().post(new MergeNoLoginDataResult(true));
                if (newData > 0) {
                    JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                }
                dropAllTmpTable(DBHelper.getInstance(context).getWritableDatabase());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                dropAllTmpTable(DBHelper.getInstance(context).getWritableDatabase());
                setToCurrentVersionWithLog(context, toUser);
                JZApp.getEBus().post(new MergeNoLoginDataResult(false));
                log.e("mergeNoLoginUserData failed!", throwable);
            }
        });

        long et = System.currentTimeMillis();

        Log.e("---", "merge data cost time->" + (et - st) + "ms");

        return true;
    }

    /**
     * Subscribes to setToCurrentVersion without waiting and only logs when the update reports no
     * changed row.
     */
    private void setToCurrentVersionWithLog(Context context, User toUser) {
        //更新User版本号
        setToCurrentVersion(context, toUser)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Integer integer) throws Exception {
                        if (integer <= 0) {
                            log.e("setToCurrentVersion failed!");
                        }
                    }
                });
    }

    /**
     * The new offline sync version is the larger of the current time and the value maxModifyDate
     * returns for the check classes. For example, a clock of 1700 and a latest modify date of 1800
     * give 1800, so the version is never below recorded data. The value is set on the given user's
     * extra, mirrored onto JZApp's current user when the ids match, and saved through
     * updateUserExtra, whose row count becomes the result.
     */
    public static Single<Integer> setToCurrentVersion(Context context, final User user) {
        final Context context1 = context.getApplicationContext();
        return APIServiceManager.getInstance().getSyncRecordService().maxModifyDate(context1, user.getUserId(), getCheckClazz())
                .map(new Function<Long, UserExtra>() {
                    @Override
                    public UserExtra apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                        long curVersion = Math.max(System.currentTimeMillis(), aLong);

                        UserExtra extra = user.getUserExtra();
                        extra.setOffLineSyncVer(curVersion);

                        // The current user can be a different object with the same id, so its
                        // extra is updated as well to keep the in-memory copy in step.
                        User curUser = JZApp.getCurrentUser();
                        if (user.getUserId().equals(curUser.getUserId())) {
                            curUser.getUserExtra().setOffLineSyncVer(curVersion);
                        }
                        return extra;
                    }
                }).flatMap(new Function<UserExtra, Single<Integer>>() {
                    @Override
                    public Single<Integer> apply(@io.reactivex.annotations.NonNull UserExtra userExtra) throws Exception {
                        return APIServiceManager.getInstance().getUserExtraService().updateUserExtra(context1, userExtra);
                    }
                });
    }

    /**
     * Drops every scratch table listed here. A plain drop fails for a table that doesn't exist,
     * and executeDbIgnoreError swallows that error, so this works whether or not a previous run
     * left tables behind. Every TMP_ name has to appear here, because a leftover table would make
     * the next CREATE TABLE ... AS fail.
     */
    private static void dropAllTmpTable(SQLiteDatabase db) {
        final String[] tables = {TMP_USER_CHARGE, TMP_USER_BILL_TYPE, TMP_FUND_INFO, TMP_AUTO_ACCOUNT, TMP_BOOKS_TYPE,
                TMP_MEMBER, TMP_MEMBER_CHARGE, TMP_REMIND, TMP_CREDIT, TMP_LOAN, TMP_CREDIT_REPAYMENT, TMP_HOUSE_LOAN,
                TMP_HOUSE_LOAN_REPAYMENT, TMP_FIXED_FIN_PRODUCT, TMP_EXPENSE_CHARGE, TMP_EXPENSE_PROJECT, TMP_USER_IMAGES,
                TMP_WISH, TMP_WISH_CHARGE, TMP_USER_CHARGE_RELATION, TMP_ANT_CASH_NOW, TMP_ANT_CASH_NOW_LOAN};

        for (String tb : tables) {
            executeDbIgnoreError(db, "drop table " + tb);
        }
    }

    /**
     * Runs one statement and discards any exception it throws.
     */
    private static void executeDbIgnoreError(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (Exception e) {
            //ignored
        }
    }

    /**
     * Chains the two phases. It copies the source data into tmp tables, reads the target's last
     * sync version, then merges with that version plus one, so rows written by the merge are newer
     * than anything already synced (last version 41 gives 42). The copy phase's count is not
     * passed on; the emitted Integer is the number of rows the merge inserted.
     */
    private Single<Integer> mergeUserData(final Context context, final User fromUser, final User toUser, final boolean isModifyDate, final Date dFrom, final Date dTo) {
        return saveMergeDataToTmpTable(context, fromUser, isModifyDate, dFrom, dTo)
                .flatMap(new Function<Integer, Single<Long>>() {
                    public Single<Long> apply(Integer param) {
                        return APIServiceManager.getInstance().getSyncRecordService().getLastVersion(context, toUser.getUserId());
                    }
                }).flatMap(new Function<Long, Single<Integer>>() {
                    @Override
                    public Single<Integer> apply(@io.reactivex.annotations.NonNull Long maxVersion) {
                        return mergeDataToUser(context, toUser.getUserId(), maxVersion + 1);
                    }
                });
    }

    //将可合并数据存到Tmp*临时表中
    private Single<Integer> saveMergeDataToTmpTable(final Context context, final User fromUser, final boolean isModifyDate, final Date dFrom, final Date dTo) {
        // The copy runs inside one ORMLite transaction on the shared connection source. An
        // exception rolls it back, and because it is thrown from subscribe, Single.create delivers
        // it to the subscriber as an error.
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                int ret = TransactionManager.callInTransaction(DBHelper.getInstance(context).getConnectionSource(), new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        return doSaveMergeDataToTmpTable(context, fromUser, isModifyDate, dFrom, dTo);
                    }
                });
                e.onSuccess(ret);
            }
        });
    }

    /**
     * Builds each tmp table from an ORMLite query builder, starting from the source user's charges
     * and following joins outward, so a related row is copied only when an already selected row
     * references it. Later builders embed earlier ones as joins or a subquery, so the steps must
     * keep this order. tmp_remind and tmp_user_images are created once and later result sets are
     * appended through their DAOs.
     */
    private int doSaveMergeDataToTmpTable(Context context, User fromUser, boolean isModifyDate, Date dFrom, Date dTo) throws SQLException {

        int num = 0;

        DBHelper helper = DBHelper.getInstance(context);
        final SQLiteDatabase db = helper.getWritableDatabase();

        // Clears tables left by an earlier run so that every CREATE TABLE below can succeed.
        dropAllTmpTable(db);//删除所有临时表

        //1.UserCharge
        QueryBuilder<UserCharge, String> chargeBuilder = helper.getUserChargeDao().queryBuilder();

        String dateColumnName;
        // Selects whether the date range applies to write time or to bill date; the wish charges
        // below use the same choice.
        if (isModifyDate) {
            dateColumnName = "cwritedate";
        } else {
            dateColumnName = "cbilldate";
        }

        // Number of clauses the final and(count) must combine: user, start date, operatortype not
        // 2, and ichargetype not 6. An end date adds a fifth. The count has to equal the clauses
        // added, otherwise the AND grouping takes the wrong clauses.
        int count = 4;

        Where<UserCharge, String> where = chargeBuilder.where();
        where.eq("cuserid", fromUser.getUserId())
                .ge(dateColumnName, dFrom)
                .ne("operatortype", 2)
                .ne("ichargetype", 6);
        if (dTo != null) {
            where.le(dateColumnName, dTo);
            count++;
        }
        where.and(count);

        // The table copies the columns of the charge SELECT, so the UserCharge DAO built over
        // tmp_user_charge later reads and rewrites it like the real table.
        String userChargeSql = String.format("create table %s as %s", TMP_USER_CHARGE, chargeBuilder.prepareStatementString());
        db.execSQL(userChargeSql);

        //2.BooksType
        QueryBuilder<BooksType, String> booksTypeBuilder = helper.getBooksTypeDao().queryBuilder();
        // Books referenced by the selected charges; DISTINCT because many charges share one book.
        booksTypeBuilder.distinct().join("cbooksid", "cbooksid", chargeBuilder);
        String booksTypeSql = String.format("create table %s as %s", TMP_BOOKS_TYPE, booksTypeBuilder.prepareStatementString());
        db.execSQL(booksTypeSql);

        //3.UserBillType
        QueryBuilder<UserBillType, Long> userBillTypeBuilder = helper.getUserBillTypeDao().queryBuilder();
        List<Pair<String, String>> joinFields = new ArrayList<>(3);
        joinFields.add(new Pair<>("cuserid", "cuserid"));
        joinFields.add(new Pair<>("cbooksid", "cbooksid"));
        // Source-user bill types belonging to the copied books: the join is on cbooksid, and the
        // where clause keeps only the source user's rows.
        userBillTypeBuilder.join("cbooksid", "cbooksid", booksTypeBuilder, QueryBuilder.JoinType.INNER, QueryBuilder.JoinWhereOperation.AND).distinct().where().eq("cuserid", fromUser.getUserId());
        String userBillTypeSql = String.format("create table %s as %s", TMP_USER_BILL_TYPE, userBillTypeBuilder.prepareStatementString());
        db.execSQL(userBillTypeSql);

        //4.MemberCharge
        QueryBuilder<MemberCharge, Long> memberChargeBuilder = helper.getMemberChargeDao().queryBuilder();
        // Member splits of the selected charges, excluding rows whose operatortype is 2.
        memberChargeBuilder.join(chargeBuilder).where().ne("operatortype", 2);
        String memberChargeSql = String.format("create table %s as %s", TMP_MEMBER_CHARGE, memberChargeBuilder.prepareStatementString());
        db.execSQL(memberChargeSql);

        //5.Member
        QueryBuilder<Member, String> memberBuilder = helper.getMemberDao().queryBuilder();
        // Members reached through the copied member splits.
        memberBuilder.distinct().join(memberChargeBuilder);
        String memberSql = String.format("create table %s as %s", TMP_MEMBER, memberBuilder.prepareStatementString());
        db.execSQL(memberSql);

        //6.FundAccount
        QueryBuilder<FundAccount, String> fundAccountBuilder = helper.getFundAccountDao().queryBuilder();
        // Fund accounts used by the selected charges; the credit, house-loan and cash-now tables
        // below are all reached through this builder.
        fundAccountBuilder.distinct().join(chargeBuilder);
        String fundAccountSql = String.format("create table %s as %s", TMP_FUND_INFO, fundAccountBuilder.prepareStatementString());
        db.execSQL(fundAccountSql);

        //7.Credit
        QueryBuilder<CreditExtra, Long> creditBuilder = helper.getCreditDao().queryBuilder();
        // Credit extras of the copied accounts.
        creditBuilder.distinct().join(fundAccountBuilder);
        String creditSql = String.format("create table %s as %s", TMP_CREDIT, creditBuilder.prepareStatementString());
        db.execSQL(creditSql);

        //8.CreditRepayment
        QueryBuilder<CreditRepayment, String> creditRepaymentBuilder = helper.getCreditRepaymentDao().queryBuilder();
        // A repayment's ccardid holds the cfundid of a copied credit extra.
        creditRepaymentBuilder.distinct().join("ccardid", "cfundid", creditBuilder);
        String creditRepaymentSql = String.format("create table %s as %s", TMP_CREDIT_REPAYMENT, creditRepaymentBuilder.prepareStatementString());
        db.execSQL(creditRepaymentSql);

        //9.Remind
        QueryBuilder<Remind, String> remindBuilder = helper.getRemindDao().queryBuilder();
        // This first remind query creates tmp_remind. Every later remind query appends into it
        // through the DAO, because the table then already exists; DISTINCT applies only within
        // each single query.
        remindBuilder.distinct().join(creditBuilder);
        String remindSql = String.format("create table %s as %s", TMP_REMIND, remindBuilder.prepareStatementString());
        db.execSQL(remindSql);

        //10.AutoConfig
        QueryBuilder<AutoConfig, String> autoConfigBuilder = helper.getAutoConfigDao().queryBuilder();
        // Auto-config rows whose iconfigid equals the cid of a selected charge, excluding
        // operatortype 2.
        autoConfigBuilder.distinct().join("iconfigid", "cid", chargeBuilder).where().ne("operatortype", 2);
        String autoConfigSql = String.format("create table %s as %s", TMP_AUTO_ACCOUNT, autoConfigBuilder.prepareStatementString());
        db.execSQL(autoConfigSql);

        //11.LoanOwed
        QueryBuilder<LoanOwed, String> loanOwedBuilder = helper.getLoanOwedDao().queryBuilder();
        // Loans whose loanid appears as the cid of a selected charge.
        loanOwedBuilder.distinct().join("loanid", "cid", chargeBuilder).where().ne("operatortype", 2);
        String loanOwedSql = String.format("create table %s as %s", TMP_LOAN, loanOwedBuilder.prepareStatementString());
        db.execSQL(loanOwedSql);

        //12.UserImages
        QueryBuilder<UserImages, String> userImagesBuilder = helper.getUserImagesDao().queryBuilder();
        // Images whose pid is one of the copied loans.
        userImagesBuilder.distinct().join("pid", "loanid", loanOwedBuilder).where().ne("operatortype", 2);
        String userImagesSql = String.format("create table %s as %s", TMP_USER_IMAGES, userImagesBuilder.prepareStatementString());
        db.execSQL(userImagesSql);

        //13.Remind #2
        List<Remind> reminds = helper.getRemindDao().queryBuilder().distinct().join(loanOwedBuilder).query();
        // Reminds reached through the copied loans are appended to tmp_remind.
        if (reminds.size() > 0) {
            getTmpTableDao(Remind.class, TMP_REMIND).create(reminds);
        }

        //14.FixedFinanceProduct
        QueryBuilder<FixedFinanceProduct, String> fixedFinanceProductBuilder = helper.getFixedFinanceProductDao().queryBuilder();

        // A product is selected when its id equals the first 36 characters of a selected charge's
        // cid, which is the length of a UUID string. A cid that starts with a product id and
        // carries something after it still selects the product. The whole charge SELECT is
        // embedded as the subquery.
        fixedFinanceProductBuilder.distinct().where().raw("cproductid in (select substr(cid, 1, 36) from (" + chargeBuilder.prepareStatementString() + "))");
        String fixedFinanceProductSql = String.format("create table %s as %s", TMP_FIXED_FIN_PRODUCT, fixedFinanceProductBuilder.prepareStatementString());
        db.execSQL(fixedFinanceProductSql);

        //15.Remind #3
        List<Remind> reminds2 = helper.getRemindDao().queryBuilder().distinct().join(fixedFinanceProductBuilder).query();
        // Reminds of the copied products are appended to tmp_remind.
        if (reminds2.size() > 0) {
            getTmpTableDao(Remind.class, TMP_REMIND).create(reminds2);
        }

        //16.ExpenseCharge
        QueryBuilder<ExpenseCharge, String> expenseChargeBuilder = helper.getExpenseChargeDao().queryBuilder();
        // Expense charges whose ecid is the cid of a selected charge, excluding operatortype 2.
        expenseChargeBuilder.distinct().join("ecid", "cid", chargeBuilder).where().ne("operatortype", 2);
        String expenseChargeSql = String.format("create table %s as %s", TMP_EXPENSE_CHARGE, expenseChargeBuilder.prepareStatementString());
        db.execSQL(expenseChargeSql);

        //17.ExpenseProject
        QueryBuilder<ExpenseProject, String> expenseProjectBuilder = helper.getExpenseProjectDao().queryBuilder();
        // Projects referenced by the copied expense charges.
        expenseProjectBuilder.distinct().join(expenseChargeBuilder).where().ne("operatortype", 2);
        String expenseProjectSql = String.format("create table %s as %s", TMP_EXPENSE_PROJECT, expenseProjectBuilder.prepareStatementString());
        db.execSQL(expenseProjectSql);

        //18.UserImages #2
        QueryBuilder<UserImages, String> userImagesBuilder2 = helper.getUserImagesDao().queryBuilder();
        // Images of the copied expense charges are appended to tmp_user_images, which the
        // loan-image step created.
        userImagesBuilder2.distinct().join("pid", "ecid", expenseChargeBuilder).where().ne("operatortype", 2);
        List<UserImages> userImagesList2 = userImagesBuilder2.query();
        if (userImagesList2.size() > 0) {
            getTmpTableDao(UserImages.class, TMP_USER_IMAGES).create(userImagesList2);
        }

        //19.Remind #4
        List<Remind> reminds3 = helper.getRemindDao().queryBuilder().distinct().join(expenseChargeBuilder).query();
        // Reminds of the copied expense charges are appended to tmp_remind.
        if (reminds3.size() > 0) {
            getTmpTableDao(Remind.class, TMP_REMIND).create(reminds3);
        }

        //20.HouseLoan
        QueryBuilder<HouseLoan, String> houseLoanBuilder = helper.getHouseLoanDao().queryBuilder();
        // House loans of the copied fund accounts.
        houseLoanBuilder.distinct().join(fundAccountBuilder);
        String houseLoanSql = String.format("create table %s as %s", TMP_HOUSE_LOAN, houseLoanBuilder.prepareStatementString());
        db.execSQL(houseLoanSql);

        //21.HouseLoanRepayment
        QueryBuilder<HouseLoanRepayment, String> houseLoanRepaymentBuilder = helper.getHouseLoanRepaymentDao().queryBuilder();
        // House-loan repayments whose houseloanid is a copied account's cfundid.
        houseLoanRepaymentBuilder.distinct().join("houseloanid", "cfundid", fundAccountBuilder);
        String houseLoanRepaymentSql = String.format("create table %s as %s", TMP_HOUSE_LOAN_REPAYMENT, houseLoanRepaymentBuilder.prepareStatementString());
        db.execSQL(houseLoanRepaymentSql);

        //22.Remind #5
        List<Remind> reminds4 = helper.getRemindDao().queryBuilder().distinct().join(houseLoanBuilder).query();
        // Reminds of the copied house loans are appended to tmp_remind.
        if (reminds4.size() > 0) {
            getTmpTableDao(Remind.class, TMP_REMIND).create(reminds4);
        }

        //23.AntCashNow
        QueryBuilder<AntCashNow, String> antCashNowQueryBuilder = helper.getAntCashNowDao().queryBuilder();
        // Cash-now rows of the copied fund accounts.
        antCashNowQueryBuilder.distinct().join(fundAccountBuilder);
        String antCashNowSql = String.format("create table %s as %s", TMP_ANT_CASH_NOW, antCashNowQueryBuilder.prepareStatementString());
        db.execSQL(antCashNowSql);

        //24.AntCashNowLoan
        QueryBuilder<AntCashNowLoan, String> antCashNowLoanQueryBuilder = helper.getAntCashNowLoanDao().queryBuilder();
        // Loans under the copied cash-now rows.
        antCashNowLoanQueryBuilder.distinct().join(antCashNowQueryBuilder);
        String antCashNowLoanSql = String.format("create table %s as %s", TMP_ANT_CASH_NOW_LOAN, antCashNowLoanQueryBuilder.prepareStatementString());
        db.execSQL(antCashNowLoanSql);

        //25.Remind #6
        List<Remind> remindsAntCashNow = helper.getRemindDao().queryBuilder().distinct().join(antCashNowQueryBuilder).query();
        // Reminds of the copied cash-now rows are appended to tmp_remind.
        if (remindsAntCashNow.size() > 0) {
            getTmpTableDao(Remind.class, TMP_REMIND).create(remindsAntCashNow);
        }

        //26.WishCharge
        String wishDateColumn;
        if (isModifyDate) {
            //修改日期
            wishDateColumn = "cwritedate";
        } else {
            //交易日期
            wishDateColumn = "cbilldate";
        }

        QueryBuilder<WishCharge, String> wishChargeBuilder = helper.getWishChargerDao().queryBuilder();
        // Wish charges are selected on their own, not through the charges. The three clauses are
        // source user, start date and operatortype not 2, combined by and(3); no end date is
        // applied here.
        wishChargeBuilder.where().ne("operatortype", 2)
                .eq("cuserid", fromUser.getUserId())
                .ge(wishDateColumn, dFrom)
                .and(3);
        String wishChargeSql = String.format("create table %s as %s", TMP_WISH_CHARGE, wishChargeBuilder.prepareStatementString());
        db.execSQL(wishChargeSql);

        //27.Wish
        QueryBuilder<Wish, String> wishBuilder = helper.getWishDao().queryBuilder();
        // Wishes referenced by the copied wish charges.
        wishBuilder.distinct().join("wishid", "wishid", wishChargeBuilder);
        String wishSql = String.format("create table %s as %s", TMP_WISH, wishBuilder.prepareStatementString());
        db.execSQL(wishSql);

        //28.Remind #7
        QueryBuilder<Remind, String> remindBuilder2 = helper.getRemindDao().queryBuilder();
        // Reminds whose cremindid equals a copied wish's remindid are appended to tmp_remind.
        remindBuilder2.distinct().join("cremindid", "remindid", wishBuilder);
        List<Remind> reminds5 = remindBuilder2.query();
        if (reminds5.size() > 0) {
            getTmpTableDao(Remind.class, TMP_REMIND).create(reminds5);
        }

        //29.UserChargeRelation (来源用户的全部存起来)
        QueryBuilder<UserChargeRelation, ?> relationBuilder = helper.getUserChargeRelationDao().queryBuilder();
        // The SelectArg leaves a ? placeholder in the statement string, and execSQL's argument
        // array fills it with the source user id.
        relationBuilder.where().eq("cuserid", new SelectArg());
        String chargeRelationSql = String.format("create table %s as %s", TMP_USER_CHARGE_RELATION, relationBuilder.prepareStatementString());
        // Only the source user's relations are copied. mergeUserChargeRelation skips those the
        // target user already has for the same charge, foreign id and type.
        db.execSQL(chargeRelationSql, new Object[]{fromUser.getUserId()});

        return num;
    }

    //将可合并数据从tmp*临时表合并到当前bk*表
    private Single<Integer> mergeDataToUser(final Context applicationContext, final String userId, final long curVersion) {
        // All merge steps share one transaction, so a failure in any step rolls back every insert
        // and every tmp rewrite of this phase.
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                int ret = TransactionManager.callInTransaction(DBHelper.getInstance(applicationContext).getConnectionSource(), new Callable<Integer>() {
                    @Override
                    public Integer call() throws Exception {
                        return doMergeDataToUser(applicationContext, userId, curVersion);
                    }
                });

                e.onSuccess(ret);
            }
        });
    }

    /**
     * Matches each tmp remind to the target's remind with the same type and name. A match reuses
     * the target id; otherwise a fresh UUID is drawn and the remind is inserted. Either way, the
     * old id is replaced in tmp_remind and in the remind columns of the tmp credit, loan, fixed
     * product, expense charge and wish tables, so those rows point at the target's remind when
     * their own steps insert them. Returns the number of reminds inserted.
     */
    private int mergeRemind(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<Remind, String> tmpRemindDao = getTmpTableDao(Remind.class, TMP_REMIND);
        // An empty tmp table ends the step before any statement is built; every merge step below
        // opens with this same check.
        long count = tmpRemindDao.queryRawValue("select count(1) from " + TMP_REMIND);

        if (count == 0) {
            return 0;
        }

        JZDao<Remind, String> remindDao = (JZDao<Remind, String>) helper.getRemindDao();

        // JZWhere.ARG placeholders are filled by bindArgs in the order they appear, here itype and
        // then cremindname. Target rows with operatortype 2 never count as a match.
        JZFastQuery<Remind, String> remindQuery = remindDao.fastQuery().selectColumns("cremindid").where().eq("cuserid", userId).eq("itype", JZWhere.ARG)
                .eq("cremindname", JZWhere.ARG).ne("operatortype", 2).and(4).build();
        // In every fast update, the placeholder for the new value comes before the where
        // placeholder, hence bindArgs(newId, oldId) throughout.
        JZFastUpdate<Remind, String> remindUpdate = tmpRemindDao.fastUpdate().updateColumnValue("cremindid", JZWhere.ARG)
                .where().eq("cremindid", JZWhere.ARG).build();

        JZFastUpdate<CreditExtra, ?> creditUpdate = getTmpTableDao(CreditExtra.class, TMP_CREDIT)
                .fastUpdate().updateColumnValue("cremindid", JZWhere.ARG).where().eq("cremindid", JZWhere.ARG).build();

        JZFastUpdate<LoanOwed, ?> loanOwedUpdate = getTmpTableDao(LoanOwed.class, TMP_LOAN)
                .fastUpdate().updateColumnValue("cremindid", JZWhere.ARG).where().eq("cremindid", JZWhere.ARG).build();

        JZFastUpdate<FixedFinanceProduct, ?> fixedFinanceProductUpdate = getTmpTableDao(FixedFinanceProduct.class, TMP_FIXED_FIN_PRODUCT)
                .fastUpdate().updateColumnValue("cremindid", JZWhere.ARG).where().eq("cremindid", JZWhere.ARG).build();

        JZFastUpdate<ExpenseCharge, ?> expenseChargeUpdate = getTmpTableDao(ExpenseCharge.class, TMP_EXPENSE_CHARGE)
                .fastUpdate().updateColumnValue("remindid", JZWhere.ARG).where().eq("remindid", JZWhere.ARG).build();

        JZFastUpdate<Wish, ?> wishUpdate = getTmpTableDao(Wish.class, TMP_WISH)
                .fastUpdate().updateColumnValue("remindid", JZWhere.ARG).where().eq("remindid", JZWhere.ARG).build();

        // The iterator holds an open cursor on tmp_remind and is closed after the loop.
        final CloseableIterator<Remind> iterator = tmpRemindDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            Remind tmpRemind = iterator.next();

            Remind remind = remindQuery.bindArgs(String.valueOf(tmpRemind.getType()), tmpRemind.getName()).queryForFirst();
            String oldId = tmpRemind.getRemindId();
            String newId;
            if (remind == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = remind.getRemindId();
            }

            // The tmp rows are rewritten whether or not a match was found, so dependents inserted
            // by later steps carry the final id.
            remindUpdate.bindArgs(newId, oldId).update();
            creditUpdate.bindArgs(newId, oldId).update();
            loanOwedUpdate.bindArgs(newId, oldId).update();
            fixedFinanceProductUpdate.bindArgs(newId, oldId).update();
            expenseChargeUpdate.bindArgs(newId, oldId).update();
            wishUpdate.bindArgs(newId, oldId).update();

            // Only unmatched reminds are inserted, owned by the target and stamped with the merge
            // version; a matched one already exists for the target under newId.
            if (remind == null) {
                tmpRemind.setRemindId(newId);
                tmpRemind.setUserId(userId);
                tmpRemind.setVersion(curVersion);
                ret += remindDao.create(tmpRemind);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Matches tmp members to the target's members by name. The chosen id is written into
     * tmp_member, tmp_member_charge and the comma-separated cmemberids of tmp_auto_account.
     * Unmatched members are inserted under a new UUID; matched ones are left to the target's
     * existing row.
     */
    private int mergeMember(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<Member, String> tmpMemberDao = getTmpTableDao(Member.class, TMP_MEMBER);
        long count = tmpMemberDao.queryRawValue("select count(1) from " + TMP_MEMBER);

        if (count == 0) {
            return 0;
        }

        JZDao<Member, String> memberDao = (JZDao<Member, String>) helper.getMemberDao();

        JZFastQuery<Member, String> memberQuery = memberDao.fastQuery().selectColumns("cmemberid").where()
                .eq("cuserid", userId).eq("cname", JZWhere.ARG)
                .ne("operatortype", 2).and(3).build();
        JZFastUpdate<Member, ?> memberUpdate = getTmpTableDao(Member.class, TMP_MEMBER)
                .fastUpdate().updateColumnValue("cmemberid", JZWhere.ARG).where().eq("cmemberid", JZWhere.ARG).build();

        JZFastUpdate<MemberCharge, ?> memberChargeUpdate = getTmpTableDao(MemberCharge.class, TMP_MEMBER_CHARGE)
                .fastUpdate().updateColumnValue("cmemberid", JZWhere.ARG).where().eq("cmemberid", JZWhere.ARG).build();

        //将自动记账配置中逗号分隔的成员ID替换为新ID
        SQLiteStatement execStatement = DBHelper.getInstance(context).getWritableDatabase().compileStatement(String.format("update %s set cmemberids = trim(replace(',' || cmemberids || ',', ?, ?), ',') where ',' || cmemberids || ',' like ?", TMP_AUTO_ACCOUNT));

        final CloseableIterator<Member> iterator = tmpMemberDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            Member tmp = iterator.next();

            // Only the name is compared, together with the target owner and the operatortype
            // filter in the query.
            Member member = memberQuery.bindArgs(tmp.getName()).queryForFirst();
            String oldId = tmp.getMemberId();
            String newId;
            if (member == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = member.getMemberId();
            }

            memberUpdate.bindArgs(newId, oldId).update();
            memberChargeUpdate.bindArgs(newId, oldId).update();

            // Both ends are padded with commas so only whole ids match. For example, cmemberids
            // "a,b" with oldId "a" and newId "x" goes ",a,b," to ",x,b," to "x,b". The LIKE
            // pattern "%,a,%" selects only rows that list "a" as a whole element, so an id such as
            // "ab" is left alone.
            execStatement.bindAllArgsAsStrings(new String[]{"," + oldId + ",", "," + newId + ",", "%," + oldId + ",%"});
            execStatement.executeUpdateDelete();

            //仅新插入需要增加，否则新的已经存在，会出现冲突
            if (member == null) {
                tmp.setMemberId(newId);
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                ret += memberDao.create(tmp);
            }
        }

        iterator.closeQuietly();
        // The compiled statement is released once the loop is done.
        execStatement.close();

        return ret;
    }

    /**
     * Matches tmp books to the target's books by name and rewrites cbooksid in the tmp books,
     * charges, auto configs and bill types. It must run before mergeUserBillType, whose match key
     * includes the rewritten book id.
     */
    private int mergeBooksType(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        final TmpJZDao<BooksType, String> tmpTableDao = getTmpTableDao(BooksType.class, TMP_BOOKS_TYPE);
        long count = tmpTableDao.queryRawValue("select count(1) from " + TMP_BOOKS_TYPE);

        if (count == 0) {
            return 0;
        }

        JZDao<BooksType, String> booksTypeDao = (JZDao<BooksType, String>) helper.getBooksTypeDao();

        JZFastQuery<BooksType, String> booksTypeQuery = booksTypeDao.fastQuery().selectColumns("cbooksid").where().eq("cuserid", userId)
                .ne("operatortype", 2).eq("cbooksname", JZWhere.ARG).and(3).build();
        JZFastUpdate<BooksType, String> booksTypeUpdate = tmpTableDao.fastUpdate().updateColumnValue("cbooksid", JZWhere.ARG)
                .where().eq("cbooksid", JZWhere.ARG).build();
        JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("cbooksid", JZWhere.ARG).where().eq("cbooksid", JZWhere.ARG).build();
        JZFastUpdate<AutoConfig, ?> autoConfigUpdate = getTmpTableDao(AutoConfig.class, TMP_AUTO_ACCOUNT)
                .fastUpdate().updateColumnValue("cbooksid", JZWhere.ARG).where().eq("cbooksid", JZWhere.ARG).build();
        JZFastUpdate<UserBillType, ?> billTypeUpdate = getTmpTableDao(UserBillType.class, TMP_USER_BILL_TYPE)
                .fastUpdate().updateColumnValue("cbooksid", JZWhere.ARG).where().eq("cbooksid", JZWhere.ARG).build();

        final CloseableIterator<BooksType> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            BooksType tbt = iterator.next();

            String name = tbt.getName();
            // A book with this name and parent type -1 is looked up among the target's books under
            // the name "expens" instead of its own name.
            if ("报销账本".equals(name) && tbt.getParentType() == -1) {
                name = "expens";
            }

            // Only the target's books outside operatortype 2 are searched; bindArgs supplies the
            // single name placeholder.
            BooksType bt = booksTypeQuery.bindArgs(name).queryForFirst();
            String oldId = tbt.getBooksId();
            String newId;
            if (bt == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = bt.getBooksId();
            }

            booksTypeUpdate.bindArgs(newId, oldId).update();
            userChargeUpdate.bindArgs(newId, oldId).update();
            autoConfigUpdate.bindArgs(newId, oldId).update();
            billTypeUpdate.bindArgs(newId, oldId).update();

            //仅新插入需要增加，否则新的已经存在，会出现冲突
            if (bt == null) {
                tbt.setUserId(userId);
                tbt.setVersion(curVersion);
                tbt.setBooksId(newId);
                ret += booksTypeDao.create(tbt);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Matches tmp bill types against the target's types in the same, already rewritten book that
     * have the same itype and either the same name or the same bill id. The chosen id is then
     * written into tmp bill types, charges and auto configs for that book, and into tmp expense
     * charges for expense books. Unmatched types are inserted with explicit row ids that continue
     * after the table's current maximum.
     */
    private int mergeUserBillType(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        final TmpJZDao<UserBillType, Long> tmpTableDao = getTmpTableDao(UserBillType.class, TMP_USER_BILL_TYPE);
        long count = tmpTableDao.queryRawValue("select count(1) from " + TMP_USER_BILL_TYPE);

        if (count == 0) {
            return 0;
        }


        // Highest iorder among the target's types; each inserted type is given exactly this value.
        int maxOrder = (int) helper.getUserBillTypeDao().queryRawValue("select max(iorder) from bk_user_bill_type ub where cuserid = ?", userId);
        // Highest cid across the whole table, or 1 when it is empty. Inserted types take the
        // following values, so a maximum of 120 gives 121, 122 and so on.
        long maxId = Long.valueOf(helper.getUserBillTypeDao().queryRaw("select ifnull(max(cid), 1) from bk_user_bill_type").getFirstResult()[0]);

        JZDao<UserBillType, Long> userBillTypeDao = (JZDao<UserBillType, Long>) helper.getUserBillTypeDao();
        // or(2) joins the cname and cbillid clauses into one group. and(5) then combines cbooksid,
        // cuserid, that OR group, itype and the operatortype filter. bindArgs follows the ARG
        // order: book, name, bill id, type.
        JZFastQuery<UserBillType, Long> userBillTypeQuery = userBillTypeDao.fastQuery().selectColumns("cbillid").where().eq("cbooksid", JZWhere.ARG)
                .eq("cuserid", userId).eq("cname", JZWhere.ARG)
                .eq("cbillid", JZWhere.ARG)
                .or(2).eq("itype", JZWhere.ARG)
                .ne("operatortype", 2).and(5).build();

        // These updates filter on bill id and book id together, because one bill id can occur in
        // several books; the bind order is newId, oldId, booksId.
        JZFastUpdate<UserBillType, Long> userBillTypeUpdate = tmpTableDao.fastUpdate().updateColumnValue("cbillid", JZWhere.ARG)
                .where().eq("cbillid", JZWhere.ARG).eq("cbooksid", JZWhere.ARG).and(2).build();
        JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("ibillid", JZWhere.ARG).where().eq("ibillid", JZWhere.ARG).eq("cbooksid", JZWhere.ARG)
                .and(2).build();
        JZFastUpdate<AutoConfig, ?> autoConfigUpdate = getTmpTableDao(AutoConfig.class, TMP_AUTO_ACCOUNT)
                .fastUpdate().updateColumnValue("ibillid", JZWhere.ARG).where().eq("ibillid", JZWhere.ARG).eq("cbooksid", JZWhere.ARG)
                .and(2).build();
        JZFastUpdate<ExpenseCharge, ?> expenseChargeUpdate = getTmpTableDao(ExpenseCharge.class, TMP_EXPENSE_CHARGE)
                .fastUpdate().updateColumnValue("ibillid", JZWhere.ARG).where().eq("ibillid", JZWhere.ARG).build();

        final CloseableIterator<UserBillType> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            UserBillType temp = iterator.next();

            UserBillType ub = userBillTypeQuery.bindArgs(temp.getBooksId(), temp.getName(), temp.getBillId(), String.valueOf(temp.getType())).queryForFirst();

            String oldId = temp.getBillId();
            String newId;
            if (ub == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = ub.getBillId();
            }

            String booksId = temp.getBooksId();
            userBillTypeUpdate.bindArgs(newId, oldId, booksId).update();
            userChargeUpdate.bindArgs(newId, oldId, booksId).update();
            autoConfigUpdate.bindArgs(newId, oldId, booksId).update();
            // The tmp expense charge update has no book condition, so it runs only for bill types
            // whose book id ends with "expense".
            if (booksId.endsWith("expense")) {
                expenseChargeUpdate.bindArgs(newId, oldId).update();
            }

            //仅新增才新插入，否则新的已经存在，会冲突
            if (ub == null) {
                // Inserts set an explicit _id after maxId, the target as owner, the merge version,
                // maxOrder as order and operation type 1.
                ++maxId;
                temp._setId(maxId);
                temp.setBillId(newId);
                temp.setUserId(userId);
                temp.setVersion(curVersion);
                temp.setOrder(maxOrder);
                temp.setOperationType(1);
                ret += userBillTypeDao.create(temp);
            }
        }
        iterator.closeQuietly();
        return ret;
    }

    /**
     * Matches each tmp fund account to a target account with the same parent and name, then
     * cancels the match for credit, house-loan and parent "29" accounts whose extra data differs.
     * The resulting id replaces the old one in every tmp table that holds a fund id. Unmatched
     * accounts are inserted under a new UUID. For matched ones, the tmp credit, house-loan and
     * cash-now rows of that account are deleted, so later steps don't insert a second copy for an
     * account the target already owns.
     */
    private int mergeFundAccount(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        final TmpJZDao<FundAccount, String> tmpTableDao = getTmpTableDao(FundAccount.class, TMP_FUND_INFO);
        long count = tmpTableDao.queryRawValue("select count(1) from " + TMP_FUND_INFO);

        if (count == 0) {
            return 0;
        }

        JZDao<FundAccount, String> fundAccountDao = (JZDao<FundAccount, String>) helper.getFundAccountDao();
        JZFastQuery<FundAccount, String> fundAccountQuery = fundAccountDao.fastQuery().selectColumns("cfundid").where().eq("cuserid", userId)
                .eq("cparent", JZWhere.ARG).eq("cacctname", JZWhere.ARG)
                .ne("operatortype", 2).and(4).build();
        JZFastUpdate<FundAccount, String> fundAccountUpdate = tmpTableDao.fastUpdate().updateColumnValue("cfundid", JZWhere.ARG)
                .where().eq("cfundid", JZWhere.ARG).build();

        JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("ifunsid", JZWhere.ARG).where().eq("ifunsid", JZWhere.ARG).build();
        JZFastUpdate<AutoConfig, ?> autoConfigUpdate = getTmpTableDao(AutoConfig.class, TMP_AUTO_ACCOUNT)
                .fastUpdate().updateColumnValue("ifunsid", JZWhere.ARG).where().eq("ifunsid", JZWhere.ARG).build();
        JZFastUpdate<CreditExtra, ?> creditExtraUpdate = getTmpTableDao(CreditExtra.class, TMP_CREDIT)
                .fastUpdate().updateColumnValue("cfundid", JZWhere.ARG).where().eq("cfundid", JZWhere.ARG).build();
        JZFastUpdate<CreditRepayment, ?> creditRepaymentUpdate = getTmpTableDao(CreditRepayment.class, TMP_CREDIT_REPAYMENT)
                .fastUpdate().updateColumnValue("ccardid", JZWhere.ARG).where().eq("ccardid", JZWhere.ARG).build();
        JZFastUpdate<LoanOwed, ?> loanOwedUpdate = getTmpTableDao(LoanOwed.class, TMP_LOAN)
                .fastUpdate().updateColumnValue("ctargetfundid", JZWhere.ARG).where().eq("ctargetfundid", JZWhere.ARG).build();
        JZFastUpdate<LoanOwed, ?> loanOwedUpdate2 = getTmpTableDao(LoanOwed.class, TMP_LOAN)
                .fastUpdate().updateColumnValue("cetarget", JZWhere.ARG).where().eq("cetarget", JZWhere.ARG).build();
        JZFastUpdate<LoanOwed, ?> loanOwedUpdate3 = getTmpTableDao(LoanOwed.class, TMP_LOAN)
                .fastUpdate().updateColumnValue("cthefundid", JZWhere.ARG).where().eq("cthefundid", JZWhere.ARG).build();
        JZFastUpdate<FixedFinanceProduct, ?> fixedFinanceProductUpdate = getTmpTableDao(FixedFinanceProduct.class, TMP_FIXED_FIN_PRODUCT)
                .fastUpdate().updateColumnValue("cthisfundid", JZWhere.ARG).where().eq("cthisfundid", JZWhere.ARG).build();

        JZFastUpdate<FixedFinanceProduct, ?> fixedFinanceProductUpdate2 = getTmpTableDao(FixedFinanceProduct.class, TMP_FIXED_FIN_PRODUCT)
                .fastUpdate().updateColumnValue("cetargetfundid", JZWhere.ARG).where().eq("cetargetfundid", JZWhere.ARG).build();

        JZFastUpdate<FixedFinanceProduct, ?> fixedFinanceProductUpdate3 = getTmpTableDao(FixedFinanceProduct.class, TMP_FIXED_FIN_PRODUCT)
                .fastUpdate().updateColumnValue("cetargetfundid", JZWhere.ARG).where().eq("cetargetfundid", JZWhere.ARG).build();

        JZFastUpdate<ExpenseCharge, ?> expenseChargeUpdate = getTmpTableDao(ExpenseCharge.class, TMP_EXPENSE_CHARGE)
                .fastUpdate().updateColumnValue("ifundid", JZWhere.ARG).where().eq("ifundid", JZWhere.ARG).build();

        JZFastUpdate<ExpenseCharge, ?> expenseChargeUpdate2 = getTmpTableDao(ExpenseCharge.class, TMP_EXPENSE_CHARGE)
                .fastUpdate().updateColumnValue("settlefundid", JZWhere.ARG).where().eq("settlefundid", JZWhere.ARG).build();

        // Sets both cfundid and _id of the tmp cash-now rows to the new id, which is why its
        // bindArgs takes newId twice before oldId.
        JZFastUpdate<AntCashNow, ?> antCashNowUpdate = getTmpTableDao(AntCashNow.class, TMP_ANT_CASH_NOW)
                .fastUpdate().updateColumnValue("cfundid", JZWhere.ARG).updateColumnValue("_id", JZWhere.ARG).where().eq("cfundid", JZWhere.ARG).build();

        JZFastUpdate<AntCashNowLoan, ?> antCashNowLoanUpdate = getTmpTableDao(AntCashNowLoan.class, TMP_ANT_CASH_NOW_LOAN)
                .fastUpdate().updateColumnValue("cfundid", JZWhere.ARG).where().eq("cfundid", JZWhere.ARG).build();

        JZFastUpdate<AntCashNowLoan, ?> antCashNowLoanUpdate2 = getTmpTableDao(AntCashNowLoan.class, TMP_ANT_CASH_NOW_LOAN)
                .fastUpdate().updateColumnValue("cgetfundid", JZWhere.ARG).where().eq("cgetfundid", JZWhere.ARG).build();

        JZFastUpdate<AntCashNowLoan, ?> antCashNowLoanUpdate3 = getTmpTableDao(AntCashNowLoan.class, TMP_ANT_CASH_NOW_LOAN)
                .fastUpdate().updateColumnValue("cpayfundid", JZWhere.ARG).where().eq("cpayfundid", JZWhere.ARG).build();

        final TmpJZDao<HouseLoan, String> houseLoanTmpDao = getTmpTableDao(HouseLoan.class, TMP_HOUSE_LOAN);

        // Reads the contract fields of the tmp house loan for a fund id, excluding operatortype 2.
        // The target query then looks for a target house loan with equal fields, binding
        // interestdate as a day-format string.
        JZFastQuery<HouseLoan, String> houseLoanTmpQuery = houseLoanTmpDao.fastQuery().selectColumns("cuserid")
                .selectColumns("operatortype")
                .selectColumns("loantype")
                .selectColumns("commercialmoney")
                .selectColumns("commercialinterest")
                .selectColumns("providentmoney")
                .selectColumns("providentinterest")
                .selectColumns("loanyear")
                .selectColumns("interestdate")
                .where().eq("cfundid", JZWhere.ARG).ne("operatortype", 2).and(2).build();
        // This target query carries no fund id condition, so it accepts any of the target's house
        // loans with the same terms.
        JZFastQuery<HouseLoan, String> houseLoanQuery = ((JZDao<HouseLoan, String>) helper.getHouseLoanDao()).fastQuery().selectColumns("cfundid")
                .where().eq("cuserid", userId).ne("operatortype", 2)
                .eq("loantype", JZWhere.ARG)
                .eq("commercialmoney", JZWhere.ARG)
                .eq("commercialinterest", JZWhere.ARG)
                .eq("providentmoney", JZWhere.ARG)
                .eq("providentinterest", JZWhere.ARG)
                .eq("loanyear", JZWhere.ARG)
                .eq("interestdate", JZWhere.ARG)
                .and(9).build();
        JZFastUpdate<HouseLoan, String> houseLoanUpdate = houseLoanTmpDao.fastUpdate().updateColumnValue("cfundid", JZWhere.ARG)
                .where().eq("cfundid", JZWhere.ARG).build();
        JZFastUpdate<HouseLoanRepayment, ?> houseLoanRepaymentUpdate = getTmpTableDao(HouseLoanRepayment.class, TMP_HOUSE_LOAN_REPAYMENT)
                .fastUpdate().updateColumnValue("houseloanid", JZWhere.ARG).where().eq("houseloanid", JZWhere.ARG).build();


        final TmpJZDao<CreditExtra, Long> tmpCreditExtraDao = getTmpTableDao(CreditExtra.class, TMP_CREDIT);
        JZFastQuery<CreditExtra, Long> creditExtraTmpQuery = tmpCreditExtraDao.fastQuery().where().eq("cfundid", JZWhere.ARG).build();
        JZFastQuery<CreditExtra, Long> creditExtraQuery = ((JZDao<CreditExtra, Long>) helper.getCreditDao()).fastQuery().where().eq("cfundid", JZWhere.ARG).build();

        final TmpJZDao<AntCashNow, String> tmpAntCashNowDao = getTmpTableDao(AntCashNow.class, TMP_ANT_CASH_NOW);
        JZFastQuery<AntCashNow, String> antCashNowTmpQuery = tmpAntCashNowDao.fastQuery().where().eq("cfundid", JZWhere.ARG).build();
        JZFastQuery<AntCashNow, String> antCashNowQuery = ((JZDao<AntCashNow, String>) helper.getAntCashNowDao()).fastQuery().where().eq("cfundid", JZWhere.ARG).build();

        final CloseableIterator<FundAccount> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            FundAccount tmp = iterator.next();

            // Candidate match: a target account with the same parent id and account name,
            // excluding operatortype 2.
            FundAccount fa = fundAccountQuery.bindArgs(tmp.getParent().getFundId(), tmp.getAccountName()).queryForFirst();
            String faParentId = tmp.getParent().getFundId();

            // The tmp extra is looked up by the tmp account's old id and the target's by the
            // matched id. These lookups run before the rewrites below, while tmp_credit still
            // holds old ids. Missing data on either side, or any difference in quota, bill date or
            // due date, cancels the match.
            if (fa != null && FundAccount.isCreditTypeAccount(faParentId)) {
                //信用卡账户需要判断额度，账单日和还款日都相同才可以合并，否则不能合并

                CreditExtra ce = creditExtraTmpQuery.bindArgs(tmp.getFundId()).queryForFirst();
                CreditExtra ce1 = creditExtraQuery.bindArgs(fa.getFundId()).queryForFirst();

                if (ce == null || ce1 == null || ce.getQuota() != ce1.getQuota() || ce.getBillDate() != ce1.getBillDate() || ce.getPaymentDueDate() != ce1.getPaymentDueDate()) {
                    fa = null;//不能合并账户
                }
            }

            // The match is cancelled when the tmp account has no house loan or the target has none
            // with the same terms.
            if (fa != null && FundAccount.isHouseLoanAccount(faParentId)) {
                //房贷账户需要判断合同相同才可以合并
                HouseLoan houseLoan = houseLoanTmpQuery.bindArgs(tmp.getFundId()).queryForFirst();
                if (houseLoan == null) {
                    fa = null;
                } else {
                    HouseLoan houseLoan1 = houseLoanQuery.bindArgs(String.valueOf(houseLoan.getLoanType())
                            , String.valueOf(houseLoan.getCommercialmoney())
                            , String.valueOf(houseLoan.getCommercialinterst())
                            , String.valueOf(houseLoan.getProvidentmoney())
                            , String.valueOf(houseLoan.getProvidentinterest())
                            , String.valueOf(houseLoan.getLoanyear())
                            , DateUtil.getDayFormat().format(houseLoan.getInterestdate())).queryForFirst();
                    if (houseLoan1 == null) {
                        fa = null;
                    }
                }
            }

            // For parent id "29", cash-now quota and repay date are compared. The match is
            // cancelled if either side lacks a cash-now row or any of those values differ.
            if (fa != null && "29".equals(faParentId)) {
                //蚂蚁借呗账户需要判断合同相同才可以合并
                AntCashNow antCashNow = antCashNowTmpQuery.bindArgs(tmp.getFundId()).queryForFirst();
                AntCashNow antCashNow1 = antCashNowQuery.bindArgs(fa.getFundId()).queryForFirst();
                if (antCashNow != null && antCashNow1 != null) {
                    if (antCashNow.getQuota() != antCashNow1.getQuota() || antCashNow.getRepayDate() != antCashNow1.getRepayDate()) {
                        fa = null;
                    }
                } else {
                    fa = null;
                }
            }

            String oldId = tmp.getFundId();
            String newId;
            if (fa == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = fa.getFundId();
            }

            // All rewrites run in both outcomes, so dependent tmp rows reference either the
            // target's existing account or the newly inserted one.
            fundAccountUpdate.bindArgs(newId, oldId).update();
            userChargeUpdate.bindArgs(newId, oldId).update();
            autoConfigUpdate.bindArgs(newId, oldId).update();
            creditExtraUpdate.bindArgs(newId, oldId).update();
            creditRepaymentUpdate.bindArgs(newId, oldId).update();
            loanOwedUpdate.bindArgs(newId, oldId).update();
            loanOwedUpdate2.bindArgs(newId, oldId).update();
            loanOwedUpdate3.bindArgs(newId, oldId).update();
            fixedFinanceProductUpdate.bindArgs(newId, oldId).update();
            fixedFinanceProductUpdate2.bindArgs(newId, oldId).update();
            fixedFinanceProductUpdate3.bindArgs(newId, oldId).update();
            expenseChargeUpdate.bindArgs(newId, oldId).update();
            expenseChargeUpdate2.bindArgs(newId, oldId).update();
            houseLoanUpdate.bindArgs(newId, oldId).update();
            houseLoanRepaymentUpdate.bindArgs(newId, oldId).update();
            antCashNowUpdate.bindArgs(newId, newId, oldId).update();
            antCashNowLoanUpdate.bindArgs(newId, oldId).update();
            antCashNowLoanUpdate2.bindArgs(newId, oldId).update();
            antCashNowLoanUpdate3.bindArgs(newId, oldId).update();

            //仅新插入需要增加，否则新的已经存在，会出现冲突
            if (fa == null) {
                tmp.setFundId(newId);
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                ret += fundAccountDao.create(tmp);
            } else {
                //合并账户删除账户，需要删除tmp表中冲突其他data

                DeleteBuilder<CreditExtra, Long> creditExtraDeleteBuilder = tmpCreditExtraDao.deleteBuilder();
                creditExtraDeleteBuilder.where().eq("cfundid", newId);
                creditExtraDeleteBuilder.delete();

                DeleteBuilder<HouseLoan, String> houseLoanDeleteBuilder = houseLoanTmpDao.deleteBuilder();
                houseLoanDeleteBuilder.where().eq("cfundid", newId);
                houseLoanDeleteBuilder.delete();

                DeleteBuilder<AntCashNow, String> antCashNowDeleteBuilder = tmpAntCashNowDao.deleteBuilder();
                antCashNowDeleteBuilder.where().eq("cfundid", newId);
                antCashNowDeleteBuilder.delete();
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Inserts the tmp credit extras, whose fund ids mergeFundAccount already rewrote, when the
     * target has no credit extra for that account. They are owned by the target with operation
     * type 0; no other table is touched.
     */
    private int mergeCreditExtra(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        final TmpJZDao<CreditExtra, Long> tmpTableDao = getTmpTableDao(CreditExtra.class, TMP_CREDIT);
        long count = tmpTableDao.queryRawValue("select count(1) from " + TMP_CREDIT);

        if (count == 0) {
            return 0;
        }

        final JZDao<CreditExtra, Long> creditDao = (JZDao<CreditExtra, Long>) helper.getCreditDao();
        final JZFastQuery<CreditExtra, Long> creditQuery = creditDao.fastQuery().selectColumns("_id").where().eq("cuserid", userId)
                .eq("cfundid", JZWhere.ARG).ne("operatortype", 2).and(3).build();

        final CloseableIterator<CreditExtra> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            CreditExtra tmp = iterator.next();

            CreditExtra ce = creditQuery.bindArgs(tmp.getFundAccount().getFundId()).queryForFirst();

            //仅新插入需要增加，否则新的已经存在，会出现冲突
            if (ce == null) {
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                tmp.setOperationType(0);
                ret += creditDao.create(tmp);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * A tmp repayment is dropped when its card already has a target repayment for the same month,
     * together with its tmp charges (ichargetype 3 whose cid equals the repayment id). Every other
     * repayment gets a new UUID, which is written into those charges' cid and into the foreignid
     * of type-1 tmp relations. These repayments are inserted after the scan.
     */
    private int mergeCreditRepayment(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<CreditRepayment, String> tmpCreditRepaymentDao = getTmpTableDao(CreditRepayment.class, TMP_CREDIT_REPAYMENT);
        long count = tmpCreditRepaymentDao.queryRawValue("select count(1) from " + TMP_CREDIT_REPAYMENT);

        if (count == 0) {
            return 0;
        }

        final JZDao<CreditRepayment, String> crePayDao = (JZDao<CreditRepayment, String>) helper.getCreditRepaymentDao();
        // The card id bound here is the fund id rewritten by mergeFundAccount, and the month is
        // bound as a year-month string.
        final JZFastQuery<CreditRepayment, String> crePayQuery = crePayDao.fastQuery().selectColumns("crepaymentid").where()
                .eq("ccardid", JZWhere.ARG).eq("crepaymentmonth", JZWhere.ARG)
                .ne("operatortype", 2).and(3).build();

        final JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("cid", JZWhere.ARG).where().eq("cid", JZWhere.ARG).eq("ichargetype", 3).and(2).build();
        final JZFastUpdate<UserChargeRelation, ?> userChargeRelationJZFastUpdate = getTmpTableDao(UserChargeRelation.class, TMP_USER_CHARGE_RELATION)
                .fastUpdate().updateColumnValue("foreignid", JZWhere.ARG).where().eq("foreignid", JZWhere.ARG).eq("type", 1).and(2).build();

        final JZFastDelete<CreditRepayment, ?> creditRepayFJZFastDelete = getTmpTableDao(CreditRepayment.class, TMP_CREDIT_REPAYMENT).fastDelete().where().eq("crepaymentid", JZWhere.ARG).build();
        final JZFastDelete<UserCharge, ?> userChargeJZFastDelete = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE).fastDelete().where().eq("cid", JZWhere.ARG).eq("ichargetype", 3).and(2).build();

        final CloseableIterator<CreditRepayment> iterator = tmpCreditRepaymentDao.queryBuilder().iterator();
        final DateFormat month = DateUtil.getYearMonthFormat();
        final List<CreditRepayment> needInserts = new ArrayList<>();
        while (iterator.hasNext()) {
            CreditRepayment tmp = iterator.next();

            CreditRepayment cre = crePayQuery.bindArgs(tmp.getCardId(), month.format(tmp.getRepaymentMonth())).queryForFirst();

            String oldId = tmp.getRepaymentId();
            String newId;

            //本地数据已经存在还款信息，直接丢弃该数据
            if (cre != null) {//已经存在该月卡还款信息
                // The dropped repayment's charges are removed too, so neither reaches
                // mergeUserCharge or the target's tables.
                creditRepayFJZFastDelete.bindArgs(oldId).delete();
                userChargeJZFastDelete.bindArgs(oldId).delete();
                continue;
            }

            newId = UUID.randomUUID().toString();

            userChargeUpdate.bindArgs(newId, oldId).update();
            userChargeRelationJZFastUpdate.bindArgs(newId, oldId).update();

            tmp.setRepaymentId(newId);
            tmp.setUserId(userId);
            tmp.setVersion(curVersion);
            needInserts.add(tmp);
        }

        iterator.closeQuietly();

        // Inserts run only after the cursor over tmp_credit_repayment has been closed.
        if (needInserts.size() > 0) {
            for (CreditRepayment ni : needInserts) {
                ret += crePayDao.create(ni);
            }
        }

        return ret;
    }

    /**
     * Matches tmp products on name, money, start day, rate and rate type. A new product gets a
     * UUID that replaces the old id inside the cid and ichargeid of its tmp charges of ichargetype
     * 7; for a matched product those tmp charges are deleted instead. Afterwards, hidden accounts
     * that a product outside operatortype 2 uses as cthisfundid are shown again.
     */
    private int mergeFixedFinanceProduct(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        final TmpJZDao<FixedFinanceProduct, String> tmpTableDao = getTmpTableDao(FixedFinanceProduct.class, TMP_FIXED_FIN_PRODUCT);
        long count = tmpTableDao.queryRawValue("select count(1) from " + TMP_FIXED_FIN_PRODUCT);

        if (count == 0) {
            return 0;
        }

        JZDao<FixedFinanceProduct, String> fixedFinanceProductDao = (JZDao<FixedFinanceProduct, String>) helper.getFixedFinanceProductDao();
        JZFastQuery<FixedFinanceProduct, String> fixedFinanceProductQuery = fixedFinanceProductDao.fastQuery().selectColumns("cproductid").where().eq("cuserid", userId)
                .eq("cproductname", JZWhere.ARG).eq("imoney", JZWhere.ARG)
                .eq("cstartdate", JZWhere.ARG).eq("irate", JZWhere.ARG)
                .eq("iratetype", JZWhere.ARG).ne("operatortype", 2).and(7).build();
        JZFastUpdate<FixedFinanceProduct, ?> fixedFinanceProductUpdate = getTmpTableDao(FixedFinanceProduct.class, TMP_FIXED_FIN_PRODUCT)
                .fastUpdate().updateColumnValue("cproductid", JZWhere.ARG).where().eq("cproductid", JZWhere.ARG).build();

        final JZFastUpdate<UserCharge, ?> userChargeJZFastUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE).fastUpdate();
        String cid = "cid";
        String chargeId = "ichargeid";
        // Both columns are rewritten with SQL replace, each taking two arguments, and the LIKE
        // selects cids that start with the old id. bindArgs supplies old and new for cid, old and
        // new for ichargeid, then the pattern. A cid made of the old id plus a suffix ends up as
        // the new id plus the same suffix.
        userChargeJZFastUpdate.updateColumnExpression(cid, String.format("replace(%s, ?, ?)", cid), 2).updateColumnExpression(chargeId, String.format("replace(%s, ?, ?)", chargeId), 2).where().like("cid", JZWhere.ARG).eq("ichargetype", 7).and(2);

        final JZFastDelete<UserCharge, ?> userChargeJZFastDelete = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE).fastDelete().where().like("cid", JZWhere.ARG).eq("ichargetype", 7).and(2).build();

        final CloseableIterator<FixedFinanceProduct> iterator = tmpTableDao.queryBuilder().iterator();
        final DateFormat day = DateUtil.getDayFormat();
        while (iterator.hasNext()) {
            FixedFinanceProduct tmp = iterator.next();

            // Money, rate and rate type are bound as String.valueOf text and the start date as
            // day-format text, in the query's ARG order.
            FixedFinanceProduct fixedFinanceProduct = fixedFinanceProductQuery.bindArgs(tmp.getName(), String.valueOf(tmp.getMoney()), day.format(tmp.getStartDate()), String.valueOf(tmp.getRate()),
                    String.valueOf(tmp.getRateType())).queryForFirst();

            String oldId = tmp.getProductId();
            String newId;
            if (fixedFinanceProduct == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = fixedFinanceProduct.getProductId();
            }

            fixedFinanceProductUpdate.bindArgs(newId, oldId).update();

            //仅在新插入的才更新chargeId，否则新的已经存在，chargeId加上之会重复
            if (fixedFinanceProduct == null) {
                userChargeJZFastUpdate.bindArgs(oldId, newId, oldId, newId, oldId + "%").update();
                tmp.setProductId(newId);
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                ret += fixedFinanceProductDao.create(tmp);
            } else {
                //遗漏的残缺交易，删除
                userChargeJZFastDelete.bindArgs(oldId + "%").delete();
            }
        }

        iterator.closeQuietly();

        // Write time is formatted to milliseconds in the default locale, and curVersion is passed
        // as text, for the raw update below.
        String modifyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        String updateVersion = String.valueOf(curVersion);//写进表里面这个值

        // Sets idisplay 1 and operatortype 1 on every hidden account referenced as cthisfundid by
        // a product row outside operatortype 2; the subquery is not limited to one user.
        String sql = "UPDATE bk_fund_info SET idisplay = 1, cwritedate=?, iversion=?, operatortype=? " +
                "WHERE cfundid IN (" +
                "SELECT ffp.cthisfundid FROM bk_fixed_finance_product ffp" +
                " INNER JOIN bk_fund_info fi" +
                " ON ffp.cthisfundid = fi.cfundid" +
                " WHERE ffp.operatortype != 2" +
                " AND fi.idisplay = 0);";

        helper.getFundAccountDao().executeRaw(sql,
                modifyTime, updateVersion, "1");

        return ret;
    }

    /**
     * For each tmp house loan, the cid of its tmp charges with ichargetype 11 is set to the
     * account's fund id. When the target has no house loan for that account, the loan is inserted
     * with a fresh write time, and the count from mergeHouseLoanRepayment is added to the result.
     */
    private int mergeHouseLoan(DBHelper helper, String userId, long curVersion) throws SQLException, ParseException {
        int ret = 0;

        TmpJZDao<HouseLoan, String> tmpTableDao = getTmpTableDao(HouseLoan.class, TMP_HOUSE_LOAN);
        // countOf counts through the DAO instead of a raw count query; the zero check works the
        // same way.
        long count = tmpTableDao.countOf();

        if (count == 0) {
            return 0;
        }

        JZDao<HouseLoan, String> houseLoanDao = (JZDao<HouseLoan, String>) helper.getHouseLoanDao();
        JZFastQuery<HouseLoan, String> houseLoanQuery = houseLoanDao.fastQuery().selectColumns("_id").where().eq("cuserid", userId)
                .eq("cfundid", JZWhere.ARG).ne("operatortype", 2).and(3).build();

        JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("cid", JZWhere.ARG).where().eq("ifunsid", JZWhere.ARG).eq("ichargetype", 11).and(2).build();

        CloseableIterator<HouseLoan> houseLoanCloseableIterator = tmpTableDao.queryBuilder().iterator();

        while (houseLoanCloseableIterator.hasNext()) {
            HouseLoan tmp = houseLoanCloseableIterator.next();

            FundAccount fundAccount = tmp.getFundAccount();
            String fundId = fundAccount.getFundId();
            // The target lookup uses the tmp loan's fund id, which mergeFundAccount has already
            // rewritten.
            HouseLoan houseLoan = houseLoanQuery.bindArgs(fundId).queryForFirst();

            //该房贷账户的房贷交易，cid统一设为房贷账户ID
            userChargeUpdate.bindArgs(fundId, fundId).update();

            if (houseLoan == null) {
                tmp.setUserId(userId);
                tmp.setIversion(curVersion);
                tmp.setWriteDate(new Date());
                // mergeHouseLoanRepayment works over the whole tmp repayment table on each call,
                // not only the rows of this loan.
                ret += houseLoanDao.create(tmp) + mergeHouseLoanRepayment(helper, userId, curVersion);
            }
        }

        houseLoanCloseableIterator.closeQuietly();

        return ret;
    }

    /**
     * Inserts every tmp house-loan repayment for the target. A target repayment with the same loan
     * and date is deleted first, and the tmp id is renamed onto the account's fund id. A paid
     * repayment also writes a UserCharge with that same id directly into the charge table.
     */
    private int mergeHouseLoanRepayment(DBHelper helper, String userId, long curVersion) throws SQLException, ParseException {
        int ret = 0;

        TmpJZDao<HouseLoanRepayment, String> houseLoanRepaymentStringTmpJZDao = getTmpTableDao(HouseLoanRepayment.class, TMP_HOUSE_LOAN_REPAYMENT);

        long count = houseLoanRepaymentStringTmpJZDao.countOf();

        if (count == 0) {
            return 0;
        }

        JZDao<HouseLoanRepayment, String> houseLoanRepaymentDao = (JZDao<HouseLoanRepayment, String>) helper.getHouseLoanRepaymentDao();

        JZFastQuery<HouseLoanRepayment, String> houseLoanRepaymentQuery = houseLoanRepaymentDao.fastQuery().selectColumns("_id").where()
                .eq("cuserid", userId)
                .eq("houseloanid", JZWhere.ARG)
                .eq("repaymentdate", JZWhere.ARG)
                .ne("operatortype", 2)
                .and(4)
                .build();

        Dao<UserCharge, String> userChargeDao = helper.getUserChargeDao();

        Date currentDate = new Date();

        CloseableIterator<HouseLoanRepayment> houseLoanRepaymentCloseableIterator = houseLoanRepaymentStringTmpJZDao.queryBuilder().iterator();

        while (houseLoanRepaymentCloseableIterator.hasNext()) {
            HouseLoanRepayment tmp = houseLoanRepaymentCloseableIterator.next();

            HouseLoanRepayment houseLoanRepayment = houseLoanRepaymentQuery.bindArgs(tmp.getFundAccount().getFundId(),
                    tmp.getRepaymentdate()).queryForFirst();

            if (houseLoanRepayment != null) {
                // An existing target repayment for the same loan and date is replaced rather than
                // kept.
                houseLoanRepaymentDao.delete(houseLoanRepayment);
            }

            //还款ID中下划线之前的部分换成房贷账户ID
            String oldId = tmp.getCrepamentid();

            // For example, id "abc_3" with fund id "F" becomes "F_3"; an id without "_" stays
            // unchanged.
            int index = oldId.lastIndexOf("_");
            if (index != -1) {
                String suffix = oldId.substring(index);
                oldId = tmp.getFundAccount().getFundId() + suffix;
            }

            tmp.setCrepamentid(oldId);
            tmp.setCuserid(userId);
            tmp.setIversion(curVersion);
            tmp.setWriteDate(new Date());

            // Only paymentstatus 1 produces a charge, and createOrUpdate overwrites a charge that
            // already has this id. The repayment date string is parsed with the day format, and a
            // ParseException rolls back the whole merge transaction.
            if (tmp.getPaymentstatus() == 1) {
                UserCharge userCharge = new UserCharge(oldId);
                userCharge.setType(11);
                userCharge.setTypeId(tmp.getFundAccount().getFundId());
                userCharge.setMoney(tmp.getPaymentmoney());
                // mergeUserCharge skips tmp charges with this bill id, so the tmp copies of such
                // charges are not inserted there.
                userCharge.setBillId("32");
                userCharge.setDate(DateUtil.getDayFormat().parse(tmp.getRepaymentdate()));
                userCharge.setFundAccount(tmp.getFundAccount());
                userCharge.setUserId(userId);
                userCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(currentDate));
                userCharge.setClientAddDate(currentDate);
                userCharge.setUpdateTime(currentDate);
                userCharge.setVersion(curVersion);
                userCharge.setOperationType(1);

                userChargeDao.createOrUpdate(userCharge);
            }

            ret += houseLoanRepaymentDao.create(tmp);
        }

        houseLoanRepaymentCloseableIterator.closeQuietly();

        return ret;
    }

    /**
     * Matches tmp projects by name, then writes the chosen id into the tmp projects, the cid of
     * tmp charges with ichargetype 9, and the projectid of tmp expense charges. Unmatched projects
     * are inserted under a new UUID.
     */
    private int mergeExpenseProject(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<ExpenseProject, String> tmpTableDao = getTmpTableDao(ExpenseProject.class, TMP_EXPENSE_PROJECT);
        long count = tmpTableDao.countOf();

        if (count == 0) {
            return 0;
        }

        JZDao<ExpenseProject, String> expenseProjectDao = (JZDao<ExpenseProject, String>) helper.getExpenseProjectDao();
        JZFastQuery<ExpenseProject, String> expenseProjectQuery = expenseProjectDao.fastQuery().selectColumns("epid").where().eq("cuserid", userId)
                .eq("projectname", JZWhere.ARG).ne("operatortype", 2).and(3).build();

        JZFastUpdate<ExpenseProject, ?> expenseProjectUpdate = getTmpTableDao(ExpenseProject.class, TMP_EXPENSE_PROJECT)
                .fastUpdate().updateColumnValue("epid", JZWhere.ARG).where().eq("epid", JZWhere.ARG).build();

        JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("cid", JZWhere.ARG).where().eq("cid", JZWhere.ARG).eq("ichargetype", 9).and(2).build();

        JZFastUpdate<ExpenseCharge, ?> expenseChargeUpdate = getTmpTableDao(ExpenseCharge.class, TMP_EXPENSE_CHARGE)
                .fastUpdate().updateColumnValue("projectid", JZWhere.ARG).where().eq("projectid", JZWhere.ARG).build();

        CloseableIterator<ExpenseProject> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            ExpenseProject temp = iterator.next();

            ExpenseProject ep = expenseProjectQuery.bindArgs(temp.getpName()).queryForFirst();
            String oldId = temp.getPid();
            String newId;
            if (ep == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = ep.getPid();
            }

            expenseProjectUpdate.bindArgs(newId, oldId).update();
            userChargeUpdate.bindArgs(newId, oldId).update();
            expenseChargeUpdate.bindArgs(newId, oldId).update();

            //仅在新插入的时候插入，否则新旧ID冲突
            if (ep == null) {
                temp.setPid(newId);
                temp.setUserId(userId);
                temp.setVersion(curVersion);
                ret += expenseProjectDao.create(temp);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    private int mergeAntCashNow(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<AntCashNow, String> antCashNowStringTmpJZDao = getTmpTableDao(AntCashNow.class, TMP_ANT_CASH_NOW);
        long count = antCashNowStringTmpJZDao.countOf();

        if (count == 0) {
            return 0;
        }

        JZDao<AntCashNow, String> antCashNowDao = (JZDao<AntCashNow, String>) helper.getAntCashNowDao();
        JZFastQuery<AntCashNow, String> fastQuery = antCashNowDao.fastQuery().selectColumns("cfundid").where()
                .eq("cuserid", userId)
                .eq("iquota", JZWhere.ARG)
                .eq("crepaydate", JZWhere.ARG).eq("cfundid", JZWhere.ARG)
                .ne("operatortype", 2).and(5).build();

        CloseableIterator<AntCashNow> iterator = antCashNowStringTmpJZDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            AntCashNow tmp = iterator.next();

            // A target row must match on quota, repay date and rewritten fund id for the tmp row
            // to be skipped. Inserted rows get operation type 0; their _id already equals the fund
            // id from mergeFundAccount.
            AntCashNow antCashNow = fastQuery.bindArgs(String.valueOf(tmp.getQuota()), String.valueOf(tmp.getRepayDate()), tmp.getFundAccount().getFundId()).queryForFirst();

            if (antCashNow == null) {
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                tmp.setOperationType(0);
                ret += antCashNowDao.create(tmp);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Matches tmp cash-now loans on account, total loan, start date, duration and rate. Only an
     * unmatched loan is inserted under a new UUID and has its tmp charges of ichargetype 12 moved
     * to it. For a matched loan those tmp charges are deleted instead, so none of them reach
     * mergeUserCharge.
     */
    private int mergeAntLoan(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<AntCashNowLoan, String> tmpJZDao = getTmpTableDao(AntCashNowLoan.class, TMP_ANT_CASH_NOW_LOAN);
        long count = tmpJZDao.countOf();

        if (count == 0) {
            return 0;
        }

        JZDao<AntCashNowLoan, String> antCashNowLoanDao = (JZDao<AntCashNowLoan, String>) helper.getAntCashNowLoanDao();
        JZFastQuery<AntCashNowLoan, String> antCashNowLoanQuery = antCashNowLoanDao.fastQuery().selectColumns("cloanid").where()
                .eq("cuserid", userId)
                .eq("cfundid", JZWhere.ARG)
                .eq("itotalloan", JZWhere.ARG)
                .eq("cstartdate", JZWhere.ARG)
                .eq("iduration", JZWhere.ARG)
                .eq("irate", JZWhere.ARG)
                .ne("operatortype", 2).and(7).build();
        JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("cid", JZWhere.ARG).where().eq("cid", JZWhere.ARG).eq("ichargetype", 12)
                .and(2).build();
        JZFastDelete<UserCharge, ?> userChargeJZFastDelete = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE).fastDelete().where().eq("cid", JZWhere.ARG).eq("ichargetype", 12)
                .and(2).build();

        CloseableIterator<AntCashNowLoan> loanCloseableIterator = tmpJZDao.queryBuilder().iterator();

        while (loanCloseableIterator.hasNext()) {
            AntCashNowLoan tmp = loanCloseableIterator.next();

            AntCashNowLoan antCashNowLoan = antCashNowLoanQuery.bindArgs(tmp.getThisFund().get_id(), String.valueOf(tmp.getTotalLoan()),
                    tmp.getStartDate(), String.valueOf(tmp.getDuration()), String.valueOf(tmp.getRate())).queryForFirst();

            String oldId = tmp.getLoanId();
            String newId;
            if (antCashNowLoan == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = antCashNowLoan.getLoanId();
            }

            //仅新增时更新，否则新的数据已经存在，新旧冲突
            if (antCashNowLoan == null) {
                userChargeUpdate.bindArgs(newId, oldId).update();
                tmp.setLoanId(newId);
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                ret += antCashNowLoanDao.create(tmp);
            } else {
                //删除所有残缺的借呗交易
                userChargeJZFastDelete.bindArgs(oldId).delete();
            }
        }

        loanCloseableIterator.closeQuietly();

        return ret;
    }

    /**
     * Matches tmp expense charges on bill id, money, paying account and pay day. The chosen id is
     * written into tmp expense charges, the cid of tmp charges with ichargetype 8 and the pid of
     * tmp images, and unmatched rows are inserted. Afterwards, the account whose id is the user id
     * followed by "-9" is shown again when it is hidden or at operatortype 2 and the target has
     * any expense charge outside operatortype 2.
     */
    private int mergeExpenseCharge(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<ExpenseCharge, String> tmpTableDao = getTmpTableDao(ExpenseCharge.class, TMP_EXPENSE_CHARGE);
        long count = tmpTableDao.countOf();

        if (count == 0) {
            return 0;
        }

        JZDao<ExpenseCharge, String> expenseChargeDao = (JZDao<ExpenseCharge, String>) helper.getExpenseChargeDao();
        JZFastQuery<ExpenseCharge, String> expenseChargeQuery = expenseChargeDao.fastQuery().selectColumns("ecid").where().eq("cuserid", userId)
                .eq("ibillid", JZWhere.ARG).eq("imoney", JZWhere.ARG).eq("ifundid", JZWhere.ARG)
                .eq("paydate", JZWhere.ARG).ne("operatortype", 2).and(6).build();

        JZFastUpdate<ExpenseCharge, ?> expenseChargeUpdate = getTmpTableDao(ExpenseCharge.class, TMP_EXPENSE_CHARGE)
                .fastUpdate().updateColumnValue("ecid", JZWhere.ARG).where().eq("ecid", JZWhere.ARG).build();

        JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("cid", JZWhere.ARG).where().eq("cid", JZWhere.ARG).eq("ichargetype", 8).and(2).build();

        JZFastUpdate<UserImages, ?> userImagesUpdate = getTmpTableDao(UserImages.class, TMP_USER_IMAGES)
                .fastUpdate().updateColumnValue("pid", JZWhere.ARG).where().eq("pid", JZWhere.ARG).build();

        CloseableIterator<ExpenseCharge> iterator = tmpTableDao.queryBuilder().iterator();

        DateFormat day = DateUtil.getDayFormat();
        while (iterator.hasNext()) {
            ExpenseCharge temp = iterator.next();

            // The pay date is bound as day-format text, and the paying account id is the one
            // mergeFundAccount rewrote.
            ExpenseCharge ec = expenseChargeQuery.bindArgs(temp.getBillId(), String.valueOf(temp.getMoney()), temp.getPayFund().getFundId()
                    , day.format(temp.getPayDate())).queryForFirst();

            String oldId = temp.getId();
            String newId;
            if (ec == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = ec.getId();
            }

            expenseChargeUpdate.bindArgs(newId, oldId).update();
            userChargeUpdate.bindArgs(newId, oldId).update();
            userImagesUpdate.bindArgs(newId, oldId).update();

            //仅新插入的时候更新，否则ID冲突
            if (ec == null) {
                temp.setId(newId);
                temp.setUserId(userId);
                temp.setVersion(curVersion);
                ret += expenseChargeDao.create(temp);
            }
        }

        iterator.closeQuietly();

        String modifyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        String updateVersion = String.valueOf(curVersion);//写进表里面这个值
        helper.getFundAccountDao().executeRaw("update bk_fund_info set idisplay = 1, cwritedate=?, iversion=?, operatortype=? where cfundid"
                        + " = ? and (idisplay = 0 or operatortype = 2) and (select count(1) from "
                        + "bk_expense_charge where operatortype != 2 and cuserid = ?) > 0"
                , modifyTime, updateVersion, "1", userId + "-9", userId);

        return ret;
    }

    /**
     * Matches tmp loans on type, counterparty, borrow day, interest, target account and iend. The
     * chosen id goes into the tmp loans, the cid of tmp charges with ichargetype 2 and the pid of
     * tmp images of imgtype 2. Afterwards, hidden accounts that a loan with iend 0 outside
     * operatortype 2 uses as cthefundid are shown again.
     */
    private int mergeLoanOwed(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<LoanOwed, String> tmpTableDao = getTmpTableDao(LoanOwed.class, TMP_LOAN);
        long count = tmpTableDao.queryRawValue("select count(1) from " + TMP_LOAN);

        if (count == 0) {
            return 0;
        }

        JZDao<LoanOwed, String> loanOwedDao = (JZDao<LoanOwed, String>) helper.getLoanOwedDao();
        JZFastQuery<LoanOwed, String> loanOwedQuery = loanOwedDao.fastQuery().selectColumns("loanid").where().eq("cuserid", userId)
                .eq("itype", JZWhere.ARG).eq("lender", JZWhere.ARG)
                .eq("cborrowdate", JZWhere.ARG).eq("interest", JZWhere.ARG).eq("ctargetfundid", JZWhere.ARG)
                .eq("iend", JZWhere.ARG).ne("operatortype", 2).and(8).build();

        JZFastUpdate<LoanOwed, ?> loanOwedUpdate = getTmpTableDao(LoanOwed.class, TMP_LOAN)
                .fastUpdate().updateColumnValue("loanid", JZWhere.ARG).where().eq("loanid", JZWhere.ARG).build();

        final JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("cid", JZWhere.ARG).where().eq("cid", JZWhere.ARG).eq("ichargetype", 2).and(2).build();

        final JZFastUpdate<UserImages, ?> userImagesUpdate = getTmpTableDao(UserImages.class, TMP_USER_IMAGES)
                .fastUpdate().updateColumnValue("pid", JZWhere.ARG).where().eq("pid", JZWhere.ARG).eq("imgtype", 2).and(2).build();

        final CloseableIterator<LoanOwed> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            LoanOwed tmp = iterator.next();

            // The borrow date is bound as day-format text; the target fund id is already
            // rewritten, so it can equal a target account's id.
            LoanOwed lo = loanOwedQuery.bindArgs(String.valueOf(tmp.getType()), tmp.getLenderOrBorrower(), DateUtil.getDayFormat().format(tmp.getLoanOwedDate()),
                    String.valueOf(tmp.getIsInterest()), tmp.getTargetFund().getFundId(), String.valueOf(tmp.getIsEnd())).queryForFirst();

            String oldId = tmp.getLoanId();
            String newId;
            if (lo == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = lo.getLoanId();
            }

            loanOwedUpdate.bindArgs(newId, oldId).update();
            userChargeUpdate.bindArgs(newId, oldId).update();
            userImagesUpdate.bindArgs(newId, oldId).update();

            //仅新增时插入，否则新的已经存在，新旧冲突
            if (lo == null) {
                tmp.setLoanId(newId);
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                ret += loanOwedDao.create(tmp);
            }
        }

        iterator.closeQuietly();

        String modifyTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        String updateVersion = String.valueOf(curVersion);//写进表里面这个值

        String sql = "UPDATE bk_fund_info SET idisplay = 1, cwritedate=?, iversion=?, operatortype=? " +
                "WHERE cfundid IN (" +
                "SELECT lo.cthefundid FROM bk_loan lo" +
                " INNER JOIN bk_fund_info fi" +
                " ON lo.cthefundid = fi.cfundid" +
                " WHERE lo.iend = 0" +
                " AND lo.operatortype != 2" +
                " AND fi.idisplay = 0);";

        helper.getFundAccountDao().executeRaw(sql,
                modifyTime, updateVersion, "1");

        return ret;
    }

    /**
     * Matches tmp auto configs on book, bill, money and itype, then writes the chosen id into the
     * tmp configs and the cid of tmp charges with ichargetype 1. Unmatched configs are inserted
     * with the target as owner.
     */
    private int mergeAutoConfig(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<AutoConfig, String> tmpTableDao = getTmpTableDao(AutoConfig.class, TMP_AUTO_ACCOUNT);
        long count = tmpTableDao.queryRawValue("select count(1) from " + TMP_AUTO_ACCOUNT);

        if (count == 0) {
            return 0;
        }

        JZDao<AutoConfig, String> autoAccountDao = (JZDao<AutoConfig, String>) helper.getAutoConfigDao();
        JZFastQuery<AutoConfig, String> autoAccountQuery = autoAccountDao.fastQuery().selectColumns("iconfigid").where().eq("cuserid", userId)
                .eq("cbooksid", JZWhere.ARG).eq("ibillid", JZWhere.ARG)
                .eq("imoney", JZWhere.ARG).eq("itype", JZWhere.ARG)
                .ne("operatortype", 2).and(6).build();

        JZFastUpdate<AutoConfig, ?> autoAccountUpdate = getTmpTableDao(AutoConfig.class, TMP_AUTO_ACCOUNT)
                .fastUpdate().updateColumnValue("iconfigid", JZWhere.ARG).where().eq("iconfigid", JZWhere.ARG).build();

        JZFastUpdate<UserCharge, ?> userChargeUpdate = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE)
                .fastUpdate().updateColumnValue("cid", JZWhere.ARG).where().eq("cid", JZWhere.ARG).eq("ichargetype", 1).and(2).build();

        final CloseableIterator<AutoConfig> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            AutoConfig tmp = iterator.next();

            AutoConfig ac = autoAccountQuery.bindArgs(tmp.getBooksId(), tmp.getbillId(), String.valueOf(tmp.getMoney()),
                    String.valueOf(tmp.getCycle())).queryForFirst();

            String oldId = tmp.getConfigId();
            String newId;
            if (ac == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = ac.getConfigId();
            }

            autoAccountUpdate.bindArgs(newId, oldId).update();
            userChargeUpdate.bindArgs(newId, oldId).update();

            //仅新插入时候需要插入，否则新旧冲突
            if (ac == null) {
                tmp.setConfigId(newId);
                tmp.setVersion(curVersion);
                tmp.setUserId(userId);
                // A config whose date is not after now has its date moved: the calendar is set by
                // setDayZeroTime for today and then advanced by one day.
                if (tmp.getDate().getTime() <= new Date().getTime()) {
                    Calendar calendar = Calendar.getInstance();
                    DateUtil.setDayZeroTime(calendar);
                    calendar.add(Calendar.DATE, 1);
                    tmp.setDate(calendar.getTime());
                }
                ret += autoAccountDao.create(tmp);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Runs after every step that rewrites tmp charges, so the book, bill, account and cid values
     * it compares already point at the target's records. Each tmp charge is matched by rules
     * chosen by its type. It then gets an id whose part before the last "_" is mapped consistently
     * while the suffix is kept, and it is inserted only when unmatched. Its member splits and
     * relations follow the id change.
     */
    private int mergeUserCharge(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<UserCharge, String> tmpTableDao = getTmpTableDao(UserCharge.class, TMP_USER_CHARGE);
        long count = tmpTableDao.queryRawValue("select count(1) from " + TMP_USER_CHARGE);

        if (count == 0) {
            return 0;
        }

        Dao<UserCharge, String> userChargeDao = helper.getUserChargeDao();
        JZDao<UserCharge, String> userChargeJZDao = (JZDao<UserCharge, String>) userChargeDao;
        // Used for type 1 charges with a typeid: it matches a target charge with the same bill day
        // and a cid equal to the already rewritten auto-config id.
        JZFastQuery<UserCharge, String> charge1Query = userChargeJZDao.fastQuery().selectColumns("ichargeid").where().eq("cbilldate", JZWhere.ARG)
                .eq("ichargetype", 1).eq("cid", JZWhere.ARG).eq("cuserid", userId)
                .ne("operatortype", 2).and(5).build();
        // Used for type 0 charges: it matches on bill day, money, account, bill and book, bound in
        // that ARG order.
        JZFastQuery<UserCharge, String> charge0Query = userChargeJZDao.fastQuery().selectColumns("ichargeid").where().eq("cuserid", userId)
                .eq("ichargetype", 0).eq("cbilldate", JZWhere.ARG)
                .eq("imoney", JZWhere.ARG).eq("ifunsid", JZWhere.ARG).eq("ibillid", JZWhere.ARG)
                .eq("cbooksid", JZWhere.ARG).and(7).build();

        // Shared builder for all other types. Each where() call gives it a fresh condition set, so
        // clauses from the previous row don't carry over.
        QueryBuilder<UserCharge, String> chargeQueryBuilder = userChargeDao.queryBuilder().selectColumns("ichargeid");
        // calc maps a tmp id prefix to the UUID generated for it, so charges sharing a prefix get
        // the same new prefix. noIds collects prefixes of charges that were not inserted.
        Map<String, String> calc = new HashMap<>();
        Set<String> noIds = new HashSet<>();//已对应到现有交易的ID前缀
        JZFastUpdate<UserCharge, String> userChargeUpdate = tmpTableDao
                .fastUpdate().updateColumnValue("ichargeid", JZWhere.ARG).where().eq("ichargeid", JZWhere.ARG).build();
        TmpJZDao<MemberCharge, String> memberChargeTmpJZDao = getTmpTableDao(MemberCharge.class, TMP_MEMBER_CHARGE);
        JZFastUpdate<MemberCharge, String> memberChargeUpdate = memberChargeTmpJZDao
                .fastUpdate().updateColumnValue("ichargeid", JZWhere.ARG).where().eq("ichargeid", JZWhere.ARG).build();
        JZFastDelete<MemberCharge, String> memberChargeFastDelete = memberChargeTmpJZDao.fastDelete().where().eq("ichargeid", JZWhere.ARG).build();
        JZFastUpdate<UserChargeRelation, ?> userChargeRelationUpdate = getTmpTableDao(UserChargeRelation.class, TMP_USER_CHARGE_RELATION)
                .fastUpdate().updateColumnValue("chargeid", JZWhere.ARG).where().eq("chargeid", JZWhere.ARG).eq("type", 1).and(2).build();
        // ibillid + 0 makes SQLite sort by numeric value: "9" comes before "10", which text order
        // would reverse, and text without a leading number counts as 0.
        CloseableIterator<UserCharge> iterator = tmpTableDao.queryBuilder().orderByRaw("ibillid + 0 asc").iterator(); //ibillid是字符串，有字母，这里需要转成int类型
        DateFormat day = DateUtil.getDayFormat();
        while (iterator.hasNext()) {
            UserCharge tmp = iterator.next();

            if ("32".equals(tmp.getBillId())) {
                //房贷还款交易不参与合并
                continue;
            }

            String date = day.format(tmp.getDate());

            UserCharge uc;
            if (tmp.getType() == 0) {
                // Type 0 rows need a fund account, because its id is read directly here.
                uc = charge0Query.bindArgs(date, String.valueOf(tmp.getMoney()), tmp.getFundAccount().getFundId(), tmp.getBillId(),
                        tmp.getBooksId()).queryForFirst();
            } else if (tmp.getType() == 1 && !TextUtils.isEmpty(tmp.getTypeId())) {//自动入账交易 typeid是自动入账配置id
                uc = charge1Query.bindArgs(date, tmp.getTypeId()).queryForFirst();
            } else {
                Where<UserCharge, String> where = chargeQueryBuilder.where();
                where.eq("cuserid", userId).eq("cbilldate", tmp.getDate())
                        .eq("imoney", tmp.getMoney()).eq("ichargetype", tmp.getType());

                // Four fixed clauses (user, bill date, money, type), plus one for each optional
                // field that is present; and(count2) must equal the total.
                int count2 = 4;
                if (tmp.getFundAccount() != null) {
                    count2++;
                    where.eq("ifunsid", tmp.getFundAccount());
                }

                if (tmp.getBillId() != null) {
                    count2++;
                    where.eq("ibillid", tmp.getBillId());
                }

                if (tmp.getTypeId() != null) {
                    count2++;
                    where.eq("cid", tmp.getTypeId());
                }

                // The book id is compared only when it is present and not "0".
                if (!TextUtils.isEmpty(tmp.getBooksId()) && !"0".equals(tmp.getBooksId())) {
                    count2++;
                    where.eq("cbooksid", tmp.getBooksId());
                }

                where.and(count2);

                uc = chargeQueryBuilder.queryForFirst();
            }

            String id = tmp.getChargeId();
            String billId = tmp.getBillId();
            String newId = null;
            String idIndexO = null;
            // Bill "33" gets the account's fund id plus "_houseloan" as its id, and bill "19"
            // keeps its id; every other bill goes through prefix mapping.
            if ("33".equals(billId)) {
                newId = tmp.getFundAccount().getFundId() + "_houseloan";
            } else if ("19".equals(tmp.getBillId())) {
                //保持原ID
                newId = id;
            } else {
                // The prefix is the id before the last "_", and idIndexO is set only when there is
                // a suffix. For example, "A_2" gives prefix "A" and suffix "_2", while a plain "A"
                // has no suffix.
                int idIndex = id.lastIndexOf('_');
                String idPrefix;
                if (idIndex != -1) {
                    idPrefix = id.substring(0, idIndex);
                    idIndexO = idPrefix;
                } else {
                    idPrefix = id;
                }

                //该ID前缀已对应到现有交易，跳过
                if (idIndexO != null && noIds.contains(idPrefix)) {
                    continue;
                }

                // Example: an unmatched "A_1" draws UUID U, stores A to U in calc and becomes
                // "U_1", and a later "A_2" then becomes "U_2". A matched charge instead takes the
                // prefix of the target charge's id and keeps its own suffix; that prefix is not
                // stored in calc.
                if (!calc.containsKey(idPrefix)) {
                    if (uc == null) {
                        newId = UUID.randomUUID().toString();
                        calc.put(idPrefix, newId);
                    } else {
                        String oldId = uc.getChargeId();
                        int index = oldId.lastIndexOf('_');
                        if (index != -1) {
                            newId = oldId.substring(0, index);
                        } else {
                            newId = oldId;
                        }
                    }

                    if (idIndex != -1) {
                        String idIndexuuu = id.substring(idIndex);
                        newId = newId + idIndexuuu;
                    }
                } else {//已为该ID前缀生成过新ID
                    newId = calc.get(idPrefix);
                    if (idIndex != -1) {
                        String idIndexuuu = id.substring(idIndex);
                        newId = newId + idIndexuuu;
                    }
                }
            }

            //仅在id产生变化的情况才提交修改
            if (!TextUtils.equals(id, newId)) {
                // The id change is carried into tmp charges, tmp member splits and type-1 tmp
                // relations, so mergeMemberCharge and mergeUserChargeRelation see the new id.
                userChargeUpdate.bindArgs(newId, id).update();
                memberChargeUpdate.bindArgs(newId, id).update();
                userChargeRelationUpdate.bindArgs(newId, id).update();
            }

            // A charge is inserted only when nothing matched and its id changed. Otherwise its tmp
            // member splits still under the old id are removed, and a suffixed prefix is added to
            // noIds so later rows with that prefix are skipped.
            if (uc == null && !TextUtils.equals(id, newId)) {
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                tmp.setChargeId(newId);
                ret += userChargeDao.create(tmp);
            } else {
                //不插入该交易，删除其成员流水
                memberChargeFastDelete.bindArgs(id).delete();
                if (idIndexO != null) {
                    noIds.add(idIndexO);
                }
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Inserts every row left in tmp_member_charge with the merge version. mergeMember and
     * mergeUserCharge have already set its member and charge ids and deleted splits of charges
     * that were not inserted, so it must run after both.
     */
    private int mergeMemberCharge(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<MemberCharge, String> tmpTableDao = getTmpTableDao(MemberCharge.class, TMP_MEMBER_CHARGE);
        long count = tmpTableDao.queryRawValue("select count(1) from " + TMP_MEMBER_CHARGE);

        if (count == 0) {
            return 0;
        }

        final Dao<MemberCharge, Long> memberChargeDao = helper.getMemberChargeDao();

        CloseableIterator<MemberCharge> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            MemberCharge tmp = iterator.next();

            // Only the version changes here; ownership and ids stay as the earlier steps left
            // them.
            tmp.setVersion(curVersion);
            ret += memberChargeDao.create(tmp);
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Inserts the tmp images that the target lacks with the same url, type and pid. The new id is
     * a UUID plus the old id's part from the last "_": "x_2" gives a UUID followed by "_2", while
     * an id without "_", or with it at position 0, gets a bare UUID.
     */
    private int mergeUserImage(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<UserImages, String> tmpTableDao = getTmpTableDao(UserImages.class, TMP_USER_IMAGES);
        long count = tmpTableDao.countOf();

        if (count == 0) {
            return 0;
        }

        final JZDao<UserImages, String> userImagesDao = (JZDao<UserImages, String>) helper.getUserImagesDao();
        final JZFastQuery<UserImages, String> userImageQuery = userImagesDao.fastQuery().selectColumns("imageid").where()
                .eq("cuserid", userId).eq("imgurl", JZWhere.ARG)
                .eq("imgtype", JZWhere.ARG).eq("pid", JZWhere.ARG)
                .ne("operatortype", 2).and(5).build();

        final CloseableIterator<UserImages> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            UserImages tmp = iterator.next();

            UserImages userImages = userImageQuery.bindArgs(tmp.getImageUrl(), String.valueOf(tmp.getImageType()), tmp.getPid()).queryForFirst();

            if (userImages == null) {
                String oldId = tmp.getImageId();
                int index = oldId.lastIndexOf("_");
                String newId = UUID.randomUUID().toString() + (index > 0 ? oldId.substring(index) : "");
                tmp.setImageId(newId);
                tmp.setVersion(curVersion);
                tmp.setUserId(userId);
                ret += userImagesDao.create(tmp);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Matches tmp wishes on name, start day and money, writes the chosen id into the tmp wish
     * charges, and inserts unmatched wishes under a new UUID. It must run before mergeWishCharge,
     * whose match key includes the wish id.
     */
    private int mergeWish(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<Wish, String> tmpTableDao = getTmpTableDao(Wish.class, TMP_WISH);
        long count = tmpTableDao.countOf();

        if (count == 0) {
            return 0;
        }

        final JZDao<Wish, String> wishDao = (JZDao<Wish, String>) helper.getWishDao();
        final JZFastQuery<Wish, String> wishQuery = wishDao.fastQuery().selectColumns("wishid").where().eq("wishname", JZWhere.ARG)
                .eq("startdate", JZWhere.ARG).eq("cuserid", userId).eq("wishmoney", JZWhere.ARG)
                .and(4).build();

        final JZFastUpdate<WishCharge, ?> wishChargeUpdate = getTmpTableDao(WishCharge.class, TMP_WISH_CHARGE)
                .fastUpdate().updateColumnValue("wishid", JZWhere.ARG).where().eq("wishid", JZWhere.ARG).build();

        final CloseableIterator<Wish> iterator = tmpTableDao.queryBuilder().iterator();
        DateFormat day = DateUtil.getDayFormat();
        while (iterator.hasNext()) {
            Wish tmp = iterator.next();

            // The start date is bound as day-format text and the money as String.valueOf text.
            Wish wish = wishQuery.bindArgs(tmp.getWishName(), day.format(tmp.getStartDate()), String.valueOf(tmp.getWishMoney())).queryForFirst();

            String newId;
            if (wish == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = wish.getWishId();
            }

            wishChargeUpdate.bindArgs(newId, tmp.getWishId()).update();

            //仅新增的时候插入，否则新旧冲突
            if (wish == null) {
                tmp.setWishId(newId);
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                ret += wishDao.create(tmp);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Inserts each tmp wish charge under a new UUID unless the target already has one with the
     * same bill day, wish, memo, money and type.
     */
    private int mergeWishCharge(DBHelper helper, String userId, long curVersion) throws SQLException {
        int ret = 0;

        TmpJZDao<WishCharge, String> tmpTableDao = getTmpTableDao(WishCharge.class, TMP_WISH_CHARGE);
        long count = tmpTableDao.countOf();

        if (count == 0) {
            return 0;
        }

        JZDao<WishCharge, String> chargerDao = (JZDao<WishCharge, String>) helper.getWishChargerDao();
        JZFastQuery<WishCharge, String> wishChargeQuery = chargerDao.fastQuery().selectColumns("chargeid").where().eq("cbilldate", JZWhere.ARG)
                .eq("wishid", JZWhere.ARG).eq("memo", JZWhere.ARG).eq("money", JZWhere.ARG)
                .eq("itype", JZWhere.ARG).eq("cuserid", userId).and(6).build();

        CloseableIterator<WishCharge> iterator = tmpTableDao.queryBuilder().iterator();
        DateFormat day = DateUtil.getDayFormat();
        while (iterator.hasNext()) {
            WishCharge tmp = iterator.next();

            // The wish id comes from the rewritten tmp wish charge, so it names the target's wish
            // whether that wish was matched or newly inserted.
            WishCharge wc = wishChargeQuery.bindArgs(day.format(tmp.getBillDate()), tmp.getWish().getWishId(),
                    tmp.getMemo(), String.valueOf(tmp.getMoney()), String.valueOf(tmp.getType())).queryForFirst();

            String newId;
            if (wc == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = wc.getChargeId();
            }

            //仅新插入时修改，否则新旧id冲突
            if (wc == null) {
                tmp.setChargeId(newId);
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                ret += chargerDao.create(tmp);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Matching uses the rewritten charge id, foreign id and type, so relations the target user
     * already has are skipped.
     */
    private int mergeUserChargeRelation(DBHelper helper, String userId, long curVersion) throws SQLException {
        // Runs last, after mergeUserCharge and mergeCreditRepayment have rewritten chargeid and
        // foreignid in the tmp relation table. Unmatched relations get a new UUID and the target
        // as owner.
        int ret = 0;

        TmpJZDao<UserChargeRelation, ?> tmpTableDao = getTmpTableDao(UserChargeRelation.class, TMP_USER_CHARGE_RELATION);
        long count = tmpTableDao.countOf();

        if (count == 0) {
            return 0;
        }

        final JZDao<UserChargeRelation, ?> relationDao = (JZDao<UserChargeRelation, ?>) helper.getUserChargeRelationDao();
        final JZFastQuery<UserChargeRelation, ?> relationQuery = relationDao.fastQuery().selectColumns("relationid").where()
                .eq("chargeid", JZWhere.ARG).eq("foreignid", JZWhere.ARG).eq("type", JZWhere.ARG)
                .eq("cuserid", userId).and(4).build();

        final CloseableIterator<UserChargeRelation> iterator = tmpTableDao.queryBuilder().iterator();
        while (iterator.hasNext()) {
            UserChargeRelation tmp = iterator.next();

            UserChargeRelation relation = relationQuery.bindArgs(tmp.getChargeId(), tmp.getForeignId(),
                    String.valueOf(tmp.getType())).queryForFirst();

            String newId;
            if (relation == null) {
                newId = UUID.randomUUID().toString();
            } else {
                newId = relation.getRelationId();
            }

            if (relation == null) {
                tmp.setRelationId(newId);
                tmp.setUserId(userId);
                tmp.setVersion(curVersion);
                ret += relationDao.create(tmp);
            }
        }

        iterator.closeQuietly();

        return ret;
    }

    /**
     * Runs the merge steps in dependency order and returns the total number of inserted rows.
     * Steps that own ids (reminds, members, books, bill types, accounts) rewrite references in tmp
     * tables before the tables holding those references are merged. mergeUserCharge follows every
     * step that rewrites charge cids, and member splits, images, wishes and relations come after
     * it. Moving a step ahead of one that rewrites its columns would insert stale ids.
     */
    private int doMergeDataToUser(Context context, String userId, long curVersion) throws SQLException, ParseException {
        DBHelper helper = DBHelper.getInstance(context);

        int num = 0;

        num += mergeRemind(helper, userId, curVersion);

        num += mergeMember(helper, userId, curVersion);

        num += mergeBooksType(helper, userId, curVersion);

        // Needs the book ids that mergeBooksType wrote into tmp_user_bill_type.
        num += mergeUserBillType(helper, userId, curVersion);

        num += mergeFundAccount(helper, userId, curVersion);

        num += mergeCreditExtra(helper, userId, curVersion);

        num += mergeCreditRepayment(helper, userId, curVersion);

        num += mergeFixedFinanceProduct(helper, userId, curVersion);

        num += mergeExpenseProject(helper, userId, curVersion);

        num += mergeExpenseCharge(helper, userId, curVersion);

        num += mergeLoanOwed(helper, userId, curVersion);

        num += mergeAutoConfig(helper, userId, curVersion);

        num += mergeHouseLoan(helper, userId, curVersion);

        num += mergeAntCashNow(helper, userId, curVersion);

        num += mergeAntLoan(helper, userId, curVersion);

        // Must follow the repayment, product, project, expense, loan, auto-config, house-loan and
        // cash-loan steps, which all rewrite tmp charge cids.
        num += mergeUserCharge(helper, userId, curVersion);

        num += mergeMemberCharge(helper, userId, curVersion);

        num += mergeUserImage(helper, userId, curVersion);

        num += mergeWish(helper, userId, curVersion);
        num += mergeWishCharge(helper, userId, curVersion);

        num += mergeUserChargeRelation(helper, userId, curVersion);

        return num;
    }

    /**
     * Instance form: creates the cache on first use and delegates to the static form, so all steps
     * of one helper share a single DAO per tmp table.
     */
    private <D extends TmpJZDao<T, ?>, T> D getTmpTableDao(Class<T> clz, String tableName) throws SQLException {
        if (mTmpTableDao == null) {
            mTmpTableDao = new HashMap<>();
        }

        return getTmpTableDao(context, mTmpTableDao, clz, tableName);
    }

    /**
     * Returns the cached DAO for tableName when the map holds one, whatever class was asked for.
     * Otherwise it builds a TmpJZDao over the shared connection source for that table and caches
     * it. With a null map, a new DAO is made on every call; the cast to D is unchecked.
     */
    public static <D extends TmpJZDao<T, ?>, T> D getTmpTableDao(Context context, Map<String, TmpJZDao> tmpTableDao, Class<T> clz, String tableName) throws SQLException {
        if (tmpTableDao != null) {
            TmpJZDao daoT = tmpTableDao.get(tableName);
            if (daoT != null) {
                return (D) daoT;
            }
        }

        DBHelper helper = DBHelper.getInstance(context);

        TmpJZDao<T, ?> jzDao = new TmpJZDao<T, String>(helper.getConnectionSource(), clz, tableName);

        if (tmpTableDao != null) {
            tmpTableDao.put(tableName, jzDao);
        }

        return (D) jzDao;
    }

    /**
     * TmpTableDao bound to a table chosen by name. It adds factories for the JZ fast query, update
     * and delete builders used by every merge step.
     */
    public static class TmpJZDao<T, ID> extends TmpTableDao<T, ID> {

        TmpJZDao(ConnectionSource connectionSource, Class<T> dataClass, String tableName) throws SQLException {
            super(connectionSource, dataClass, tableName);
        }

        @Override
        public void initialize() throws SQLException {
            super.initialize();

            // Replaces the statement executor that super.initialize created, so the executor is
            // built with the databaseType and tableInfo that initialization just set.
            statementExecutor = new JZStatementExecutor<>(databaseType, tableInfo, this);
        }

        public JZFastQuery<T, ID> fastQuery() {
            // checkForInitialized fails when the DAO hasn't been initialized, before a builder is
            // created over its table info.
            checkForInitialized();

            return new JZFastQuery<>(databaseType, tableInfo, this);
        }

        public JZFastUpdate<T, ID> fastUpdate() {
            checkForInitialized();

            return new JZFastUpdate<>(databaseType, tableInfo, this);
        }

        public JZFastDelete<T, ID> fastDelete() {
            checkForInitialized();

            return new JZFastDelete<>(databaseType, tableInfo, this);
        }
    }
}
