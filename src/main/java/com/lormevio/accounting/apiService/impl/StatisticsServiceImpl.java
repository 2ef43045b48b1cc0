/*
 * Answers the app's statistics and report queries over the charge tables: per-day, per-month and
 * per-period income and expense totals, per-category and per-member breakdowns, fund and
 * credit-card balances and bill cycles, keyword searches, and the data behind the analysis pie and
 * curve charts. Almost every method reads a SQL template from a string resource, splices filter
 * fragments into named tokens by plain text replacement, and then binds the remaining values as ?
 * arguments in the order the resulting text needs them. Each method then maps the raw rows into
 * data objects. The only instance field is the logger, so calls share no mutable state. The form
 * and analysis methods share handleFormCommonParam, which turns book, member and category
 * selections into quoted SQL lists plus date strings, and the credit methods share getBillCycle,
 * getBillStartEndDate and the bill-date history lookup.
 */
package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.content.res.Resources;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ShareBooksMbService;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.BillTypeStatisticsData;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.ChargeStatisticsData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.data.Form2CurveDetailListData;
import com.lormevio.accounting.data.Form2CurveListData;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.data.FormPieListData;
import com.lormevio.accounting.data.FormTotalData;
import com.lormevio.accounting.data.FundAnalyseData;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.data.InstallmentChargeData;
import com.lormevio.accounting.data.MemberStatisticsData;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.SampleDB;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserChargeRelation;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Triple;

/**
 * Each method returns a cold Single, so no query runs until it is subscribed, and it runs on
 * whatever scheduler the subscriber picks. The statistics methods emit a double[2] holding the
 * type-0 total at index 0 and the total for any other type at index 1. The history methods emit
 * the rows mapped to ChargeItemData.
 *
 * Statistics queries built from raw SQL kept in string resources. The SEARCH_DATE_RANGE and
 * BILL_TYPE_VARIETY placeholders are replaced at run time, and each method returns a cold Single.
 *
 * Each method defers its database work until the returned Single is subscribed, and holds only the
 * application context.
 *
 * Statistics queries over user charges. Each method returns a deferred Single: the SQL runs only
 * on subscription, on the subscribing thread, and the result or any caught exception goes to the
 * emitter.
 *
 * Builds per-day totals and per-item lists for bill reports and credit-card bill sums. Every query
 * text comes from a string resource, and each query runs only when its Single is subscribed.
 *
 * Statistics queries over user charges. Each method returns a lazy Single: nothing touches the
 * database until it is subscribed, and the work runs on whatever scheduler the caller subscribes
 * on. SQL text comes from string resources whose placeholder tokens are replaced here, so every
 * replace target must match the resource text exactly.
 *
 * 数据统计相关的数据库API实现类
 *
 * Builds the analysis pie-chart lists. Each method fills a SQL template from string resources by
 * plain text replacement, then runs it as a raw query on the user charge DAO.
 *
 * Computes statistics from the charge tables. Every method returns a lazy Single that runs its
 * queries only when subscribed.
 */
public class StatisticsServiceImpl implements StatisticsService{

    /**
     * Shared logger for the failure and timing messages. It is the only instance field, so nothing
     * computed by one call is kept for the next.
     */
    private LogUtil log = new LogUtil();
    /**
     * Emits the user's totals up to today as a double[2], optionally limited to one book. The
     * _BOOK_ID_ token in the template becomes a book condition only when bookId is non-empty, and
     * the bound arguments change with it: uid and day without a book, uid, bookId and day with
     * one.
     */
    public Single<double[]> getUserFundAccountStatistics(final Context context, final String uid, final String bookId) {
        // The deferred work keeps only the application context, so the caller's context is not
        // referenced once this method returns.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> e) throws Exception {
                // Both slots start at zero, so a type with no row reads as 0.
                double[] re = new double[2];
                try {
                    String sql = appContext.getString(R.string.getUserFundAccountStatistics);
                    String book="";
                    // With an empty bookId the token is replaced by an empty string, so the
                    // template runs without any book condition.
                    if(!TextUtils.isEmpty(bookId))
                        book=" and uc.cbooksid=? ";
                    sql=sql.replace("_BOOK_ID_",book);
                    // Today's date, formatted by DateUtil.getDayFormat, is always bound as the
                    // last argument.
                    String day = DateUtil.getDayFormat().format(new Date());
                    // Column types given to queryRaw: the first column is converted to an Integer
                    // type code and the second to a Double amount, which is what the casts in the
                    // loop below expect.
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    // The argument list must line up with the ? marks left after the replacement:
                    // two values without a book, three with one, with bookId between uid and the
                    // day.
                    if(TextUtils.isEmpty(bookId))
                    rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,uid, day);
                    else
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().
                                queryRaw(sql,typeArray,uid, bookId,day);
                    List<Object[]> results = rawResults.getResults();
                    // Each row carries a type code and its total. Code 0 goes to index 0 and every
                    // other code to index 1, so if two rows fall in the same slot the later row
                    // wins.
                    for(Object[] item : results){
                        Integer type = (Integer) item[0];
                        double amount = (Double) item[1];
                        if(type == 0)
                            re[0] = amount;
                        else
                            re[1] = amount;
                    }
                }catch (SQLException ex){
                    // A query failure is swallowed and reported as a pair of zeros, so a
                    // subscriber never sees an SQL error from this method.
                    re = new double[2];
                }
                e.onSuccess(re);
            }
        });
    }

    /**
     * Emits the same double[2] as getUserFundAccountStatistics, restricted to the calendar month
     * that contains month. The bound arguments are month start, month end, the optional book id,
     * today and uid, in that order.
     */
    public Single<double[]> getUserMonthStatistics(final Context context, final String uid, final String bookId, final Date month) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> e) throws Exception {
                double[] re = new double[2];
                try{
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(month);
                    // Moving to day 1 fixes the start; the two steps below then find the last day.
                    // For a date on day 17 of a 30-day month, monthStart is day 1 and monthEnd is
                    // day 30.
                    calendar.set(Calendar.DATE, 1);
                    String monthStart = format.format(calendar.getTime());
                    // One month ahead of day 1 lands on the next month's first day, and one day
                    // back from there is the last day of the original month, whatever its length.
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DATE, -1);
                    String monthEnd = format.format(calendar.getTime());
                    // Today's date is bound in addition to the month bounds, after the optional
                    // book id.
                    String day = format.format(new Date());
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    String sql = appContext.getString(R.string.getUserMonthStatistics);
                    String book="";
                    if(!TextUtils.isEmpty(bookId))
                        book=" and uc.cbooksid=? ";
                    sql=sql.replace("_BOOK_ID_",book);
                    // Without a book the values are start, end, day, uid; with one, bookId goes
                    // between the end and the day, matching where the _BOOK_ID_ fragment was
                    // placed.
                    if(TextUtils.isEmpty(bookId))
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,monthStart, monthEnd, day,uid);
                    else
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,monthStart, monthEnd,bookId, day,uid);

                    List<Object[]> results = rawResults.getResults();
                    for(Object[] item : results){
                        Integer type = (Integer) item[0];
                        double amount = (Double) item[1];
                        if(type == 0)
                            re[0] = amount;
                        else
                            re[1] = amount;
                    }
                }catch (SQLException ex){
                    re = new double[2];
                }
                e.onSuccess(re);
            }
        });
    }
    /**
     * Month totals for a whole share book, with no user id: the arguments are month start, month
     * end and bookId. The month bounds are derived as in getUserMonthStatistics, and an
     * SQLException again yields zeros.
     */
    public Single<double[]> getShareBookMemberMonthStatistics(final Context context, final String bookId, final Date month) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> e) throws Exception {
                double[] re = new double[2];
                try{
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(month);
                    // Day 1 of the month, then one month ahead and one day back, as in
                    // getUserMonthStatistics, gives inclusive first and last days.
                    calendar.set(Calendar.DATE, 1);
                    String monthStart = format.format(calendar.getTime());
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DATE, -1);
                    String monthEnd = format.format(calendar.getTime());
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    String sql = appContext.getString(R.string.getShareBookMemberMonthStatistics);
                    // This template has no _BOOK_ID_ token; the book id is always bound, as the
                    // third value.
                    rawResults = DBHelper.getInstance(appContext).
                            getUserChargeDao().queryRaw(sql, typeArray,monthStart, monthEnd,bookId);
                    List<Object[]> results = rawResults.getResults();
                    for(Object[] item : results){
                        Integer type = (Integer) item[0];
                        double amount = (Double) item[1];
                        if(type == 0)
                            re[0] = amount;
                        else
                            re[1] = amount;
                    }
                }catch (SQLException ex){
                    re = new double[2];
                }
                e.onSuccess(re);
            }
        });
    }

    /**
     * 获取某天收支统计
     */
    public Single<double[]> getUserDayStatistics(final Context context, final String uid, final Date day,final String bookid) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> e) throws Exception {
                double[] re = new double[2];
                try{
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // A null day falls back to today.
                    String date = format.format(day==null ? new Date() : day);
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    boolean isShareBook = false;
                    // The book counts as a share book only if its id exists in the share-books
                    // table; an empty bookid skips the lookup and leaves the flag false.
                    if (!TextUtils.isEmpty(bookid)) {
                        isShareBook = DBHelper.getInstance(appContext).getShareBooksDao().idExists(bookid);
                    }
                    boolean isMember = false;
                    String sql;
                    if (isShareBook) {
                        // The member row is looked up by book id alone and only its istate column
                        // is loaded; the first row returned decides the branch, and a non-zero
                        // state sets isMember.
                        ShareBooksMember booksMember = DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder()
                                .selectColumns("istate").where().eq("cbooksid", bookid).queryForFirst();
                        isMember = booksMember.getState() != 0;
                    }
                    boolean isPerson;
                    // Three outcomes: a share book whose member row has state 0 uses the
                    // _ShareBook template and binds no uid (isPerson true); a share book with a
                    // non-zero state and any other book use the ordinary template with the uid.
                    if (isShareBook) {
                        if (!isMember) {
                            sql = appContext.getString(R.string.getUserDayStatistics_ShareBook);
                            isPerson = true;
                        } else {
                            sql = appContext.getString(R.string.getUserDayStatistics);
                            isPerson = false;
                        }
                    } else {
                        sql = appContext.getString(R.string.getUserDayStatistics);
                        isPerson = false;
                    }
                    String book = "";
                    // The book condition is spliced in for both templates whenever a book id is
                    // given, so each template needs the _BOOK_ID_ token for the book id bound
                    // below to have a ? to fill.
                    if(!TextUtils.isEmpty(bookid))
                        book=" and uc.cbooksid=? ";
                    sql=sql.replace("_BOOK_ID_", book);

                    // Argument lists per case: date and uid with no book; date, uid and bookid for
                    // the ordinary template with a book; date and bookid for the share-book
                    // template.
                    if(TextUtils.isEmpty(bookid)){
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,date, uid);
                    } else if (!isPerson) {
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,date, uid,bookid);
                    } else {
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,date, bookid);
                    }
                    List<Object[]> results = rawResults.getResults();
                    // Same folding as the other totals methods: code 0 to index 0, every other
                    // code to index 1.
                    for(Object[] item : results){
                        Integer type = (Integer) item[0];
                        double amount = (Double) item[1];
                        if(type == 0)
                            re[0] = amount;
                        else
                            re[1] = amount;
                    }
                }catch (SQLException ex){
                    // On failure the result is reset to zeros, so the subscriber still receives a
                    // value.
                    re = new double[2];
                }
                e.onSuccess(re);
            }
        });
    }

    /**
     * 获取某时间段收支统计
     */
    public Single<double[]> getUserDayPeroidStatistics(final Context context, final String uid, final Date startTime, final Date endTime,final String bookid) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> e) throws Exception {
                // Logs each subscription through a new LogUtil instance rather than the shared log
                // field.
                new LogUtil().e("getUserDayPeroidStatistics");
                double[] re = new double[2];
                try{
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // Null bounds fall back to today, so passing neither gives a one-day range
                    // covering today.
                    String startDate = format.format(startTime==null ? new Date() : startTime);
                    String endDate = format.format(endTime==null ? new Date() : endTime);
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.DOUBLE,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    boolean isShareBook = false;
                    // As in getUserDayStatistics, only a non-empty bookid is checked against the
                    // share-books table.
                    if (!TextUtils.isEmpty(bookid))
                        isShareBook = DBHelper.getInstance(appContext).getShareBooksDao().idExists(bookid);
                    String sql;
                    boolean isMember = false;
                    if (isShareBook) {
                        ShareBooksMember member = DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder()
                                .selectColumns("istate").where().eq("cbooksid", bookid).queryForFirst();

                        // A non-zero istate on the first member row of the book marks the user
                        // side as a member and selects the ordinary template.
                        isMember = member.getState() != 0;
                    }
                    boolean isPerson;
                    // The share-book template is chosen only for a share book whose member state
                    // is 0; it is the one case that binds no uid.
                    if (isShareBook) {
                        if (!isMember) {
                            sql = appContext.getString(R.string.getUserDayPeroidStatistics_ShareBook);
                            isPerson = true;
                        } else {
                            sql = appContext.getString(R.string.getUserDayPeroidStatistics);
                            isPerson = false;
                        }
                    } else {
                        sql =appContext.getString(R.string.getUserDayPeroidStatistics);
                        isPerson = false;
                    }
                    String book="";
                    if(!TextUtils.isEmpty(bookid))
                        book=" and uc.cbooksid=? ";
                    sql=sql.replace("_BOOK_ID_",book);
                    // Argument lists: start, end, uid without a book; start, end, uid, bookid for
                    // the ordinary template with a book; start, end, bookid for the share-book
                    // template.
                    if(TextUtils.isEmpty(bookid))
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,startDate, endDate, uid);
                    else if (!isPerson){
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,startDate, endDate,uid, bookid);

                    } else {
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,startDate, endDate,bookid);

                    }
                    List<Object[]> results = rawResults.getResults();
                    for(Object[] item : results){
                        // The row loop below folds type 0 into index 0 and every other code into
                        // index 1.
                        Integer type = (Integer) item[0];
                        // The second column is declared DOUBLE, so fractional amounts are kept.
                        // It is converted through its string form.
                        double amount = Double.valueOf(""+item[1]);
                        if(type == 0)
                            re[0] = amount;
                        else
                            re[1] = amount;
                    }
                }catch (SQLException ex){
                    // The message is logged and zeros are emitted, matching the other statistics
                    // methods.
                    new LogUtil().e("error   "+ex.getMessage());
                    re = new double[2];
                }
                e.onSuccess(re);
            }
        });
    }




    /**
     * Lists charge rows, mapped by ChargeItemData's default row mapper, for a window that ends at
     * endDate and covers dayCount as the template defines it. Unlike the totals methods, a
     * SQLException here reaches the subscriber through onError, and the elapsed time is logged
     * either way.
     */
    public Single<List<ChargeItemData>> getUserChargeHistory(final Context context, final String uid, final Date endDate, final int dayCount,final String bookId){
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                Date date = endDate;
                // A null end date becomes tomorrow at the current time of day, one day past today.
                if(date == null){
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE,1);
                    date =calendar.getTime();
                }
            // Start time for the cost message logged in the finally block.
            long start = System.currentTimeMillis();
            try {
                boolean isShareBook = false;
                if (!TextUtils.isEmpty(bookId))
                    isShareBook = DBHelper.getInstance(appContext).getShareBooksDao().idExists(bookId);

                boolean isMember = false;
                String sql;

                // Here the member row is matched on both the member id and the book, unlike the
                // day and period methods, which match on the book only.
                if (isShareBook) {
                    ShareBooksMember member = DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder()
                            .selectColumns("istate").where().eq("cmemberid", uid).and().eq("cbooksid", bookId).queryForFirst();
                    isMember = member.getState() != 0;
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String day = format.format(date);
                Dao<UserCharge, String> dao2 = DBHelper.getInstance(appContext).getUserChargeDao();
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(appContext);
                boolean isPerson;


                // A share book whose member row has state 0 uses the _ShareBook template and skips
                // the trailing uid; every other case uses the ordinary template.
                if (isShareBook) {
                    if (!isMember) {
                        isPerson = true;
                        sql = appContext.getString(R.string.getUserChargeHistory_ShareBook);
                    } else {
                        isPerson = false;
                        sql = appContext.getString(R.string.getUserChargeHistory);
                    }
                } else {
                    isPerson = false;
                    sql=appContext.getString(R.string.getUserChargeHistory);
                }
                // Arguments are collected in placeholder order: uid, day, the book id when the
                // fragment was inserted, dayCount, the book id again, and a final uid unless the
                // share-book template is used. With a book that is six values for the ordinary
                // template and five for the share-book one; without a book it is four.
                List<String> args = new ArrayList<>();

                args.add(uid);
                args.add(day);
                if(!TextUtils.isEmpty(bookId)){
                    // The fragment is only inserted when a book id exists; on a template without
                    // the token String.replace leaves the text unchanged.
                    sql = sql.replace("_BOOK_ID_", " AND uc.cbooksid = ? ");
                    args.add(bookId);
                }
                // dayCount is bound as a string, like every other value in the list.
                args.add(String.valueOf(dayCount));
                if (!TextUtils.isEmpty(bookId)) {
                    args.add(bookId);
                }
                if (!isPerson) {
                    args.add(uid);
                }
                String[] para = new String[args.size()];
                // queryRaw with a row mapper turns each row into a ChargeItemData directly;
                // getResults reads every row into a list.
                List<ChargeItemData> re = dao2.queryRaw(sql,mapper, args.toArray(para)).getResults();
                e.onSuccess(re);
            } catch (SQLException ex) {
                log.e("getUserChargeHistory failed", ex);
                e.onError(ex);
            } finally {
                // The finally block logs the elapsed milliseconds whether the query succeeded or
                // failed.
                log.d("getUserChargeHistory cost time->" + (System.currentTimeMillis()-start));
            }
            }
        });
    }


    /**
     * Charge rows for a single day, mapped by ChargeItemData's default row mapper, optionally
     * limited to one book.
     */
    public Single<List<ChargeItemData>> getUserDayChargeHistory(final Context context, final String uid, final Date date, final String bookId){
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                long startTime = System.currentTimeMillis();
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // A null date falls back to today.
                    String day = format.format(date == null ? new Date() : date);
                    DBHelper helper = DBHelper.getInstance(appContext);
                    RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(appContext);
                    boolean isShareBook = false;
                    if (!TextUtils.isEmpty(bookId))
                        isShareBook = helper.getShareBooksDao().idExists(bookId);
                    List<String> args = new ArrayList<>(2);
                    boolean isMember = false;
                    if(isShareBook){
                        ShareBooksMember member = DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder()
                                .selectColumns("istate").where().eq("cbooksid", bookId).queryForFirst();
                        isMember = member.getState() != 0;
                    }
                    String sql;
                    // The ordinary template gets the book condition only when bookId is non-empty;
                    // the share-book template, chosen when the member state is 0, is used as read,
                    // with no replacement.
                    if (isShareBook) {
                        if (isMember) {
                            sql = appContext.getString(R.string.getUserDayChargeHistory).
                                    replace("_BOOK_ID_", TextUtils.isEmpty(bookId) ? "" : " and uc.cbooksid=? ");
                        } else {
                            sql = appContext.getString(R.string.getUserDayChargeHistory_ShareBook);
                        }
                    } else {
                        sql =appContext.getString(R.string.getUserDayChargeHistory).
                                replace("_BOOK_ID_",TextUtils.isEmpty(bookId)? "": " and uc.cbooksid=? ");
                    }
                    // Arguments are uid and day, then bookId for any share book or for an ordinary
                    // book id, so the share-book template receives the same three values.
                    args.add(uid);
                    args.add(day);
                    if(isShareBook){
                        args.add(bookId);
                    } else if(!TextUtils.isEmpty(bookId)){
                        args.add(bookId);
                    }
                    String para[] = new String[args.size()];
                    List<ChargeItemData> re = helper.getUserChargeDao().queryRaw(sql,
                            mapper,
                            args.toArray(para)).getResults();
                    // The mapped list is emitted as is; an empty result is an empty list, not an
                    // error.
                    e.onSuccess(re);
                } catch (SQLException ex) {
                    log.e("getUserDayChargeHistory failed", ex);
                    e.onError(ex);
                } finally {
                    log.d("getUserDayChargeHistory cost time->" + (System.currentTimeMillis() - startTime));
                }
            }
        });
    }

    /**
     * Charge rows between start and end inclusive of whatever bounds the template applies,
     * optionally in one book; the structure mirrors getUserDayChargeHistory.
     */
    public Single<List<ChargeItemData>> getUserDayPeroidChargeHistory(final Context context, final String uid, final Date start, final Date end, final  String bookId){
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                long startTime = System.currentTimeMillis();
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // Null bounds fall back to today, so omitting both lists only today's rows.
                    String startDate = format.format(start == null ? new Date() : start);
                    String endDate = format.format(end == null ? new Date() : end);

                    // The resolved range is written to the Android log under the tag TAGstart_end.
                    Log.e("TAGstart_end",""+startDate+":"+endDate);
                    DBHelper helper = DBHelper.getInstance(appContext);
                    RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(appContext);
                    boolean isShareBook = false;
                    if ( !TextUtils.isEmpty(bookId))
                        isShareBook = helper.getShareBooksDao().idExists(bookId);
                    List<String> args = new ArrayList<>(3);
                    boolean isMember = false;
                    if(isShareBook){
                        ShareBooksMember member = DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder()
                                .selectColumns("istate").where().eq("cbooksid", bookId).queryForFirst();
                        isMember = member.getState() != 0;
                    }
                    String sql;
                    // A share book with member state 0 uses the _ShareBook template unchanged;
                    // other cases splice the book condition into the ordinary template when a book
                    // id is given.
                    if (isShareBook) {
                        if (isMember) {
                            sql = appContext.getString(R.string.getUserDayPeroidChargeHistory).
                                    replace("_BOOK_ID_", TextUtils.isEmpty(bookId) ? "" : " and uc.cbooksid=? ");
                        } else {
                            sql = appContext.getString(R.string.getUserDayPeroidChargeHistory_ShareBook);
                        }
                    } else {
                        sql =appContext.getString(R.string.getUserDayPeroidChargeHistory).
                                replace("_BOOK_ID_",TextUtils.isEmpty(bookId)? "": " and uc.cbooksid=? ");
                    }
                    // Every branch binds uid, start date and end date in the same order; only the
                    // book id that follows depends on the book kind.
                    if(isShareBook){
                        if(isMember){
                            args.add(uid);
                            args.add(startDate);
                            args.add(endDate);
                        }else{
                            args.add(uid);
                            args.add(startDate);
                            args.add(endDate);
                        }
                    }else{
                        args.add(uid);
                        args.add(startDate);
                        args.add(endDate);
                    }
                    // The book id is appended for any share book and for any non-empty ordinary
                    // book id, so it always follows the two dates.
                    if(isShareBook){
                        args.add(bookId);
                    } else if(!TextUtils.isEmpty(bookId)){
                        args.add(bookId);
                    }
                    String para[] = new String[args.size()];
                    List<ChargeItemData> re = helper.getUserChargeDao().queryRaw(sql,
                            mapper,
                            args.toArray(para)).getResults();

                    e.onSuccess(re);
                } catch (SQLException ex) {
                    log.e("getUserDayChargeHistory failed", ex);
                    e.onError(ex);
                } finally {
                    log.d("getUserDayChargeHistory cost time->" + (System.currentTimeMillis() - startTime));
                }
            }
        });
    }



    /**
     * Per-category totals for one user over a period chosen by st, each with its share of the
     * total. st 0 is the Monday-based week containing ctime, 1 its month, 2 its year, 3 no date
     * limit, and 4 the days from ctime through endTime.
     */
    @Override
    public Single<List<BillTypeStatisticsData>> getBillTypeStatistics(Context context, Calendar ctime,
                                                                      int st, String cuserId, int ftype, String cbooksid, Calendar endTime) {
        Context appContext = context.getApplicationContext();
        // The calendars are prepared when the method is called, not when the Single is subscribed.
        // ctime is read only when st is not 3, so it may be null in that case.
        Calendar mCalendar = Calendar.getInstance();
        if (st != 3) {
            mCalendar.setTimeInMillis(ctime.getTimeInMillis());
        }
        Calendar end = Calendar.getInstance();
        // For st 4 a null endTime leaves end at the current time, so the range runs through today.
        if (st == 4 && endTime != null) {
            end.setTimeInMillis(endTime.getTimeInMillis());
        }
        return Single.create(new SingleOnSubscribe<List<BillTypeStatisticsData>>() {
            @Override
            public void subscribe(SingleEmitter<List<BillTypeStatisticsData>> e) {
                DBHelper helper = DBHelper.getInstance(appContext);
                try {
                    String sql = appContext.getString(R.string.getBillTypeStatistics);
                    List<String> args = new ArrayList<>();
                    // Argument order follows the template: ftype, the user, whatever the
                    // SEARCH_DATE_RANGE fragment adds (book id, then start and end), and finally
                    // today.
                    args.add(String.valueOf(ftype));
                    args.add(cuserId);
                    StringBuilder dateRange = new StringBuilder();
                    // The book condition goes into the same fragment as the date range, so both
                    // land where the template holds SEARCH_DATE_RANGE, book first.
                    if (!TextUtils.isEmpty(cbooksid)) {
                        dateRange.append(" and uc.cbooksid = ? ");
                        args.add(cbooksid);
                    }
                    String start = null, endDate = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    if (st == 0) {
                        // Steps back to the Monday of ctime's week. DAY_OF_WEEK runs from Sunday
                        // as 1 to Saturday as 7, so (d + 5) % 7 is 0 for Monday, 2 for Wednesday
                        // and 6 for Sunday. The end is seven days later, the next Monday, used as
                        // an exclusive bound.
                        int dayOfWeek = (mCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                        mCalendar.add(Calendar.DATE, -dayOfWeek);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.DATE, 7);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 1) {
                        // Month range: day 1 of ctime's month up to day 1 of the next month, which
                        // the fragment treats as exclusive.
                        mCalendar.set(Calendar.DAY_OF_MONTH, 1);//从1号开始
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.MONTH, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 2) {
                        // Year range: the first day of ctime's year up to the first day of the
                        // next year, exclusive.
                        mCalendar.set(mCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.YEAR, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 4) {
                        start = sdf.format(mCalendar.getTime());
                        // The end is moved a day ahead because the fragment compares with <: for
                        // an endTime on day 20 the bound is day 21, so charges on day 20 are
                        // included.
                        end.add(Calendar.DATE, 1);//加一天，因为没有时分秒的话，会取不到
                        endDate = sdf.format(end.getTime());
                    }
                    // Any st other than 3 appends the date condition; only 0, 1, 2 and 4 compute
                    // its two dates.
                    if (st != 3) {
                        dateRange.append(" and date(cbilldate) >= date(?) and date(cbilldate) < date(?) ");
                        args.add(start);
                        args.add(endDate);
                    }
                    // replace accepts the StringBuilder as a CharSequence; an empty builder simply
                    // removes the token.
                    sql = sql.replace("SEARCH_DATE_RANGE", dateRange);
                    // Today is the final argument, after the fragment's values.
                    args.add(sdf.format(new Date()));
                    // Six columns are read: a string passed first to BillTypeStatisticsData, the
                    // total as DOUBLE, three more strings, and a last string that becomes a
                    // boolean only when it equals "1".
                    GenericRawResults<Object[]> rawResults = helper.getUserChargeDao()
                            .queryRaw(sql, new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.STRING,
                                            DataType.STRING, DataType.STRING, DataType.STRING},
                                    args.toArray(new String[args.size()]));
                    List<Object[]> list = rawResults.getResults();
                    List<BillTypeStatisticsData> data = new ArrayList<>(list.size());
                    // The first pass sums every total so the second can give each row its
                    // fraction: totals 30 and 10 give 0.75 and 0.25.
                    double allMoney = 0;
                    for (Object[] oj : list) {
                        allMoney += (double) oj[1];
                    }
                    for (Object[] item : list) {
                        double curMoney = (double) item[1];
                        data.add(new BillTypeStatisticsData((String) item[0], curMoney, (float) (curMoney / allMoney),
                                (String) item[2], (String) item[3], (String) item[4], "1".equals(item[5])));
                    }
                    e.onSuccess(data);
                } catch (SQLException e1) {
                    // Only SQLException is caught here; other runtime exceptions thrown inside
                    // subscribe are still routed to onError by Single.create.
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Same per-category breakdown for a whole share book: no user filter, no book fragment and no
     * trailing today, so the arguments are ftype, the book id and the optional start and end.
     */
    @Override
    public Single<List<BillTypeStatisticsData>> getShareBookBillTypeStatistics(Context context, Calendar ctime,
                                                                               int st, int ftype, String cbooksid, Calendar endTime) {
        Context appContext = context.getApplicationContext();
        Calendar mCalendar = Calendar.getInstance();
        // As in getBillTypeStatistics, ctime is only read when st is not 3.
        if (st != 3) {
            mCalendar.setTimeInMillis(ctime.getTimeInMillis());
        }
        Calendar end = Calendar.getInstance();
        if (st == 4 && endTime != null) {
            end.setTimeInMillis(endTime.getTimeInMillis());
        }
        return Single.create(new SingleOnSubscribe<List<BillTypeStatisticsData>>() {
            @Override
            public void subscribe(SingleEmitter<List<BillTypeStatisticsData>> e) {
                DBHelper helper = DBHelper.getInstance(appContext);
                try {
                    String sql = appContext.getString(R.string.getShareBookBillTypeStatistics);
                    List<String> args = new ArrayList<>();
                    args.add(String.valueOf(ftype));
                    args.add(cbooksid);
                    StringBuilder dateRange = new StringBuilder();
                    String start = null, endDate = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // Same Monday-based week, month, year and inclusive custom range as
                    // getBillTypeStatistics, each with an exclusive end date.
                    if (st == 0) {
                        int dayOfWeek = (mCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                        mCalendar.add(Calendar.DATE, -dayOfWeek);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.DATE, 7);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 1) {
                        mCalendar.set(Calendar.DAY_OF_MONTH, 1);//从1号开始
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.MONTH, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 2) {
                        mCalendar.set(mCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.YEAR, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 4) {
                        start = sdf.format(mCalendar.getTime());
                        end.add(Calendar.DATE, 1);//加一天，因为没有时分秒的话，会取不到
                        endDate = sdf.format(end.getTime());
                    }
                    // The date condition is the fragment's only content here, so st 3 removes the
                    // token entirely.
                    if (st != 3) {
                        dateRange.append(" and date(cbilldate) >= date(?) and date(cbilldate) < date(?) ");
                        args.add(start);
                        args.add(endDate);
                    }
                    sql = sql.replace("SEARCH_DATE_RANGE", dateRange);
                    GenericRawResults<Object[]> rawResults = helper.getUserChargeDao()
                            .queryRaw(sql, new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.STRING,
                                            DataType.STRING, DataType.STRING, DataType.STRING},
                                    args.toArray(new String[args.size()]));
                    List<Object[]> list = rawResults.getResults();
                    List<BillTypeStatisticsData> data = new ArrayList<>(list.size());
                    // Each row's fraction is its total divided by the sum of all rows, as in
                    // getBillTypeStatistics.
                    double allMoney = 0;
                    for (Object[] oj : list) {
                        allMoney += (double) oj[1];
                    }
                    for (Object[] item : list) {
                        double curMoney = (double) item[1];
                        data.add(new BillTypeStatisticsData((String) item[0], curMoney, (float) (curMoney / allMoney),
                                (String) item[2], (String) item[3], (String) item[4], "1".equals(item[5])));
                    }
                    e.onSuccess(data);
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Per-category totals between two dates for one user and book, optionally limited to a set of
     * bill type ids. billTypeIds is either the literal "all" or a comma-separated list of ids.
     */
    @Override
    public Single<List<BillTypeStatisticsData>> getBTStatistics(Context context, String euserId, Date btime, Date bendTime, String billTypeIds, String cbooksid) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<BillTypeStatisticsData>>() {
            @Override
            public void subscribe(SingleEmitter<List<BillTypeStatisticsData>> e) {
                DBHelper helper = DBHelper.getInstance(appContext);
                // This pattern yields the same yyyy-MM-dd digits in this locale as the
                // CHINA-locale formatters used elsewhere.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                try {
                    String sql = appContext.getString(R.string.getBTStatistics);
                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.STRING,
                            DataType.STRING, DataType.STRING, DataType.STRING};
                    // With "all" the BILL_TYPE_VARIETY token disappears; otherwise it becomes an
                    // in-list of quoted ids.
                    if (billTypeIds.equals("all")) {
                        sql = sql.replace("BILL_TYPE_VARIETY", "");
                    } else {
                        // quotes are doubled so the ids stay inside the SQL string literals
                        String groupBillTypeIds = "'" + billTypeIds.replace("'", "''").replace(",", "','") + "'";
                        // For input a,b the fragment is and uc.ibillid in ('a','b'); a single id
                        // gives in ('a').
                        sql = sql.replace("BILL_TYPE_VARIETY", "and uc.ibillid in (" + groupBillTypeIds + ")");
                    }
                    // Bound values are the user, the book, then btime and bendTime as day strings;
                    // both dates must be non-null for the format calls.
                    GenericRawResults<Object[]> rawResults = helper.getUserChargeDao()
                            .queryRaw(sql, dataTypes, euserId, cbooksid, sdf.format(btime), sdf.format(bendTime));
                    List<Object[]> list = rawResults.getResults();
                    List<BillTypeStatisticsData> data = new ArrayList<>(list.size());
                    // Sum first, then each row's fraction of it, as in getBillTypeStatistics.
                    double allMoney = 0;
                    for (Object[] os : list) {
                        allMoney += (double) os[1];
                    }
                    for (Object[] os : list) {
                        double curMoney = (double) os[1];
                        data.add(new BillTypeStatisticsData((String) os[0], curMoney, (float) (curMoney / allMoney),
                                (String) os[2], (String) os[3], (String) os[4], "1".equals(os[5])));
                    }
                    e.onSuccess(data);
                } catch (SQLException e1) {
                    log.e("getBTStatistics failed ->", e1);
                    e.onError(e1);
                }
            }
        });

    }

    /**
     * Per-member totals for one user over the st period, computed like getBillTypeStatistics.
     * Unlike that method, a null ctime falls back to now for every st, including 4.
     */
    @Override
    public Single<List<MemberStatisticsData>> getMemberStatistics(Context context, Calendar ctime, int st, String cuserId, int ftype, String cbooksid, Calendar endTime) {
        Context appContext = context.getApplicationContext();
        Calendar mCalendar = Calendar.getInstance();
        if (ctime != null) {
            mCalendar.setTimeInMillis(ctime.getTimeInMillis());
        }
        Calendar end = Calendar.getInstance();
        if (st == 4 && endTime != null) {
            end.setTimeInMillis(endTime.getTimeInMillis());
        }
        return Single.create(new SingleOnSubscribe<List<MemberStatisticsData>>() {
            @Override
            public void subscribe(SingleEmitter<List<MemberStatisticsData>> e) {
                DBHelper helper = DBHelper.getInstance(appContext);
                try {
                    String sql = appContext.getString(R.string.getMemberStatistics);
                    List<String> args = new ArrayList<>();
                    // Argument order: ftype, user, optional book id, optional start and end, then
                    // today.
                    args.add(String.valueOf(ftype));
                    args.add(cuserId);
                    StringBuilder dateRange = new StringBuilder();
                    if (!TextUtils.isEmpty(cbooksid)) {
                        dateRange.append(" and uc.cbooksid = ? ");
                        args.add(cbooksid);
                    }
                    String start = null, endDate = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // Week, month, year and custom ranges are derived exactly as in
                    // getBillTypeStatistics, each with an exclusive end.
                    if (st == 0) {
                        int dayOfWeek = (mCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                        mCalendar.add(Calendar.DATE, -dayOfWeek);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.DATE, 7);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 1) {
                        mCalendar.set(Calendar.DAY_OF_MONTH, 1);//从1号开始
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.MONTH, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 2) {
                        mCalendar.set(mCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.YEAR, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 4) {
                        start = sdf.format(mCalendar.getTime());
                        end.add(Calendar.DATE, 1);//加一天，因为没有时分秒的话，会取不到
                        endDate = sdf.format(end.getTime());
                    }
                    if (st != 3) {
                        dateRange.append(" and date(cbilldate) >= date(?) and date(cbilldate) < date(?) ");
                        args.add(start);
                        args.add(endDate);
                    }
                    sql = sql.replace("SEARCH_DATE_RANGE", dateRange);
                    args.add(sdf.format(new Date()));
                    // Four columns: three strings and the total as a double at index 3, which
                    // feeds both the sum and each row's fraction.
                    GenericRawResults<Object[]> rawResults = helper.getUserChargeDao()
                            .queryRaw(sql, new DataType[]{DataType.STRING, DataType.STRING, DataType.STRING, DataType.DOUBLE},
                                    args.toArray(new String[args.size()]));
                    List<Object[]> list = rawResults.getResults();
                    List<MemberStatisticsData> data = new ArrayList<>(list.size());
                    double allMoney = 0;
                    for (Object[] oj : list) {
                        allMoney += (double) oj[3];
                    }
                    // MemberStatisticsData receives column 0, the total, its fraction, then
                    // columns 1 and 2.
                    for (Object[] ob : list) {
                        double curMoney = (double) ob[3];
                        data.add(new MemberStatisticsData((String) ob[0], curMoney, (float) (curMoney / allMoney),
                                (String) ob[1], (String) ob[2]));
                    }
                    e.onSuccess(data);
                } catch (SQLException e1) {
                    log.e("getMemberStatistics failed!", e1);
                    e.onError(e1);
                }
            }
        });

    }

    /**
     * Per-member totals inside one share book. Arguments start with cuserId, then ftype and the
     * book id, then the optional range; the book id is bound directly, so no book fragment is
     * added.
     */
    @Override
    public Single<List<MemberStatisticsData>> getShareBookMemberStatistics(Context context, Calendar ctime, String cuserId, int st, int ftype, String cbooksid, Calendar endTime) {
        Context appContext = context.getApplicationContext();
        Calendar mCalendar = Calendar.getInstance();
        if (ctime != null) {
            mCalendar.setTimeInMillis(ctime.getTimeInMillis());
        }
        Calendar end = Calendar.getInstance();
        if (st == 4 && endTime != null) {
            end.setTimeInMillis(endTime.getTimeInMillis());
        }
        return Single.create(new SingleOnSubscribe<List<MemberStatisticsData>>() {
            @Override
            public void subscribe(SingleEmitter<List<MemberStatisticsData>> e) {
                DBHelper helper = DBHelper.getInstance(appContext);
                try {
                    String sql = appContext.getString(R.string.getShareBookMemberStatistics);
                    List<String> args = new ArrayList<>();
                    args.add(cuserId);
                    args.add(String.valueOf(ftype));
                    args.add(cbooksid);
                    StringBuilder dateRange = new StringBuilder();
                    String start = null, endDate = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // Same range derivation as getMemberStatistics, including the extra day for st
                    // 4.
                    if (st == 0) {
                        int dayOfWeek = (mCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                        mCalendar.add(Calendar.DATE, -dayOfWeek);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.DATE, 7);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 1) {
                        mCalendar.set(Calendar.DAY_OF_MONTH, 1);//从1号开始
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.MONTH, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 2) {
                        mCalendar.set(mCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.YEAR, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 4) {
                        start = sdf.format(mCalendar.getTime());
                        end.add(Calendar.DATE, 1);//加一天，因为没有时分秒的话，会取不到
                        endDate = sdf.format(end.getTime());
                    }
                    if (st != 3) {
                        dateRange.append(" and date(cbilldate) >= date(?) and date(cbilldate) < date(?) ");
                        args.add(start);
                        args.add(endDate);
                    }
                    sql = sql.replace("SEARCH_DATE_RANGE", dateRange);
                    GenericRawResults<Object[]> rawResults = helper.getUserChargeDao()
                            .queryRaw(sql, new DataType[]{DataType.STRING, DataType.STRING, DataType.STRING, DataType.DOUBLE},
                                    args.toArray(new String[args.size()]));
                    List<Object[]> list = rawResults.getResults();
                    List<MemberStatisticsData> data = new ArrayList<>(list.size());
                    double allMoney = 0;
                    for (Object[] oj : list) {
                        allMoney += (double) oj[3];
                    }
                    for (Object[] ob : list) {
                        double curMoney = (double) ob[3];
                        data.add(new MemberStatisticsData((String) ob[0], curMoney, (float) (curMoney / allMoney),
                                (String) ob[1], (String) ob[2]));
                    }
                    e.onSuccess(data);
                } catch (SQLException e1) {
                    log.e("getMemberStatistics failed!", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Income and expense totals for one user over the st period, optionally with per-member rows.
     * A row with code 0 fills the first FormTotalData value and code 1 the second; other codes are
     * ignored.
     */
    @Override
    public Single<FormTotalData> getInOutStatistics(Context context, Calendar ctime, int st, String cuserId, String cbooksid, Calendar endTime, boolean forceIncludeMemberAllTotal) {
        Context appContext = context.getApplicationContext();
        Calendar mCalendar = Calendar.getInstance();
        if (ctime != null) {
            mCalendar.setTimeInMillis(ctime.getTimeInMillis());
        }
        Calendar end = Calendar.getInstance();
        if (st == 4 && endTime != null) {
            end.setTimeInMillis(endTime.getTimeInMillis());
        }
        return Single.create(new SingleOnSubscribe<FormTotalData>() {
            @Override
            public void subscribe(SingleEmitter<FormTotalData> e) {
                DBHelper helper = DBHelper.getInstance(appContext);
                try {
                    String sql = appContext.getString(R.string.getInOutStatistics);
                    List<String> args = new ArrayList<>();
                    // Argument order: user, optional book id, optional start and end, then today.
                    args.add(cuserId);
                    StringBuilder dateRange = new StringBuilder();
                    if (!TextUtils.isEmpty(cbooksid)) {
                        dateRange.append(" and uc.cbooksid = ? ");
                        args.add(cbooksid);
                    }
                    String start = null, endDate = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // Today is formatted once and appended after the fragment's values.
                    String now = sdf.format(new Date());
                    if (st == 0) {
                        int dayOfWeek = (mCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                        mCalendar.add(Calendar.DATE, -dayOfWeek);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.DATE, 7);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 1) {
                        mCalendar.set(Calendar.DAY_OF_MONTH, 1);//从1号开始
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.MONTH, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 2) {
                        mCalendar.set(mCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.YEAR, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 4) {
                        start = sdf.format(mCalendar.getTime());
                        end.add(Calendar.DATE, 1);//加一天，因为没有时分秒的话，会取不到
                        endDate = sdf.format(end.getTime());
                    }
                    if (st != 3) {
                        dateRange.append(" and date(cbilldate) >= date(?) and date(cbilldate) < date(?) ");
                        args.add(start);
                        args.add(endDate);
                    }
                    sql = sql.replace("SEARCH_DATE_RANGE", dateRange);
                    args.add(now);
                    GenericRawResults<Object[]> rawResults = helper.getUserChargeDao()
                            .queryRaw(sql, new DataType[]{DataType.DOUBLE, DataType.INTEGER}, args.toArray(new String[args.size()]));
                    List<Object[]> list = rawResults.getResults();
                    // Both totals default to 0 when the query returns no row for a code.
                    double[] data = new double[]{0, 0};
                    if (list.size() != 0) {
                        for (Object[] ob : list) {
                            int cost = (int) ob[1];
                            if (cost == 0) {
                                data[0] = (double) ob[0];
                            } else if (cost == 1) {
                                data[1] = (double) ob[0];
                            }
                        }
                    }
                    List<FormTotalData.MemberTotalMsg> memeberTotalList = null;
                    // Member totals are computed only when asked for and only for a single book;
                    // otherwise the list passed to FormTotalData stays null.
                    if (forceIncludeMemberAllTotal && !TextUtils.isEmpty(cbooksid)) {
                        String sqlTotalInOut = appContext.getString(R.string.getInOutMemberAllStatistics);
                        // The member template reuses the same SEARCH_DATE_RANGE fragment, book
                        // condition included.
                        sqlTotalInOut = sqlTotalInOut.replace("SEARCH_DATE_RANGE", dateRange);
                        final String nowDate = sdf.format(new Date());
                        // The member query binds every argument of the first query, including its
                        // trailing today, plus one more today at the end.
                        args.add(nowDate);
                        final GenericRawResults<String[]> rawMemberResults = helper.getUserChargeDao()
                                .queryRaw(sqlTotalInOut, args.toArray(new String[args.size()]));
                        final List<String[]> memberTotalList = rawMemberResults.getResults();
                        memeberTotalList = new ArrayList<>(memberTotalList.size());
                        for (String[] memberTotal : memberTotalList) {
                            // Columns arrive as strings: index 0 is passed to MemberTotalMsg as
                            // out and index 1 as in, after three string columns 2 to 4.
                            final double out = Double.valueOf(memberTotal[0]);
                            final double in = Double.valueOf(memberTotal[1]);
                            memeberTotalList.add(new FormTotalData.MemberTotalMsg(memberTotal[2], memberTotal[3], memberTotal[4], out, in));
                        }
                    }

                    e.onSuccess(new FormTotalData(data[0], data[1], memeberTotalList));
                } catch (SQLException e1) {
                    log.e("getInOutStatistics failed!", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Income and expense totals for a whole share book over the type period, which uses the same
     * codes as st in getInOutStatistics, with optional per-member rows.
     */
    @Override
    public Single<FormTotalData> getShareBookInOutStatistics(Context context, final Calendar beginDate, final int type, final String bid, final Calendar endDate, final boolean showMemberDetailMsg) {


        final Context applicationContext = context.getApplicationContext();

        // A null beginDate leaves the calendar at now; endDate is only read for type 4.
        final Calendar dBeginDate = Calendar.getInstance();
        if (beginDate != null) {
            dBeginDate.setTimeInMillis(beginDate.getTimeInMillis());
        }

        final Calendar dEndDate = Calendar.getInstance();

        if (type == 4 && endDate != null) {
            dEndDate.setTimeInMillis(endDate.getTimeInMillis());
        }

        return Single.create(new SingleOnSubscribe<FormTotalData>() {

            @Override
            public void subscribe(SingleEmitter<FormTotalData> e) {

                DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                try {
                    String sql = applicationContext.getString(R.string.getShareBookInOutStatistics);
                    List<String> args = new ArrayList<>();
                    args.add(bid);
                    StringBuilder timeSqlStringBuilder = new StringBuilder();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String beginDateStr = null;
                    String endDateStr = null;
                    // Same Monday-based week, month and year ranges as getBillTypeStatistics,
                    // written here with DAY_OF_MONTH and month index 0.
                    if (type == 0) {
                        int weekDay = dBeginDate.get(Calendar.DAY_OF_WEEK);
                        weekDay = (weekDay + 5) % 7;
                        dBeginDate.add(Calendar.DAY_OF_MONTH, -weekDay);
                        beginDateStr = sdf.format(dBeginDate.getTime());
                        dBeginDate.add(Calendar.DAY_OF_MONTH, 7);
                        endDateStr = sdf.format(dBeginDate.getTime());
                    } else if (type == 1) {
                        dBeginDate.set(Calendar.DAY_OF_MONTH, 1);
                        beginDateStr = sdf.format(dBeginDate.getTime());
                        dBeginDate.add(Calendar.MONTH, 1);
                        endDateStr = sdf.format(dBeginDate.getTime());
                    } else if (type == 2) {
                        dBeginDate.set(dBeginDate.get(Calendar.YEAR), 0, 1);
                        beginDateStr = sdf.format(dBeginDate.getTime());
                        dBeginDate.add(Calendar.YEAR, 1);
                        endDateStr = sdf.format(dBeginDate.getTime());
                    } else if (type == 4) {
                        beginDateStr = sdf.format(dBeginDate.getTime());
                        // The end moves a day ahead for the exclusive < comparison, so the chosen
                        // end day is included.
                        dEndDate.add(Calendar.DAY_OF_MONTH, 1);
                        endDateStr = sdf.format(dEndDate.getTime());
                    }

                    if (type != 3) {
                        timeSqlStringBuilder.append(" and date(cbilldate) >= date(?) and date(cbilldate) < date(?) ");
                        args.add(beginDateStr);
                        args.add(endDateStr);
                    }
                    sql = sql.replace("SEARCH_DATE_RANGE", timeSqlStringBuilder);


                    DataType[] types = new DataType[]{
                            DataType.DOUBLE,
                            DataType.INTEGER};

                    Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                    // The argument array is built once and reused unchanged by the member query
                    // below, so both templates take the book id followed by the same optional
                    // range.
                    String[] argArray = new String[args.size()];
                    args.toArray(argArray);
                    GenericRawResults<Object[]> queryResults = userChargeDao.queryRaw(sql, types, argArray);
                    List<Object[]> results = queryResults.getResults();

                    double totalInMoney = 0;
                    double totalOutMoney = 0;

                    for (Object[] result : results) {

                        // Code 0 fills the first FormTotalData value and code 1 the second; any
                        // other code leaves both untouched.
                        int inOut = (int) result[1];

                        if (inOut == 0) {
                            totalInMoney = (double) result[0];
                        } else if (inOut == 1) {
                            totalOutMoney = (double) result[0];
                        }
                    }

                    List<FormTotalData.MemberTotalMsg> memberTotalMsgList = null;
                    // Member rows are only queried when showMemberDetailMsg is true; otherwise the
                    // list stays null.
                    if (showMemberDetailMsg) {
                        String memberMsgSql = applicationContext.getString(R.string.getShareBookMemberInOutStatistics);
                        memberMsgSql = memberMsgSql.replace("SEARCH_DATE_RANGE", timeSqlStringBuilder);
                        List<String[]> memberResults = userChargeDao.queryRaw(memberMsgSql, argArray).getResults();

                        memberTotalMsgList = new ArrayList<>(memberResults.size());
                        for (String[] result : memberResults) {
                            // Columns 0 and 1 are parsed as doubles and columns 2 to 4 passed as
                            // strings, the same layout as in getInOutStatistics.
                            memberTotalMsgList.add(new FormTotalData.MemberTotalMsg(result[2], result[3], result[4], Double.valueOf(result[0]), Double.valueOf(result[1])));
                        }
                    }
                    FormTotalData formTotalData = new FormTotalData(totalInMoney, totalOutMoney, memberTotalMsgList);

                    e.onSuccess(formTotalData);
                } catch (SQLException e1) {
                    e.onError(e1);
                }

            }
        });
    }

    /**
     * Totals grouped by day, week or month for one user. type 0 groups by bill date, 1 by week, 2
     * by month; any other type emits IllegalArgumentException and returns without querying.
     */
    @Override
    public Single<List<ChargeStatisticsData>> getChargePeriodStatistics(Context context, final int type, final String cuserId, final String bid, final Date dBeginDate, final Date dEndDate, final String symbol) {

        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeStatisticsData>>() {

            @Override
            public void subscribe(SingleEmitter<List<ChargeStatisticsData>> e) {

                DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                try {
                    String sql = applicationContext.getString(R.string.getChargePeriodStatistics);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                    ArrayList<String> params = new ArrayList<>(4);

                    // Fixed leading arguments: the user, then today.
                    params.add(cuserId);
                    String todayStr = simpleDateFormat.format(new Date());
                    params.add(todayStr);

                    String booksTypeSql = "";

                    String groupTimeSql;
                    // For the week grouping, SQLite's date(x, 'weekday 0', '-6 day') moves forward
                    // to the coming Sunday, or stays on a Sunday, then back six days, giving that
                    // week's Monday: a Wednesday maps to the Monday two days earlier.
                    if (type == 0) {
                        //天
                        groupTimeSql = "uc.cbilldate";
                    } else if (type == 1) {
                        //周
                        groupTimeSql = "date(uc.cbilldate, 'weekday 0', '-6 day')";
                    } else if (type == 2) {
                        //月
                        groupTimeSql = "date(uc.cbilldate, 'start of month')";
                    } else {
                        // onError then return keeps the emitter from also receiving a success
                        // below.
                        e.onError(new IllegalArgumentException("参数错误！"));
                        return;
                    }

                    // Both bounds are inclusive here, unlike the exclusive end used by the
                    // st-based methods. Optional values are appended in the fixed order begin,
                    // end, symbol, book id.
                    String searchTimeSql = "";
                    if (dBeginDate != null) {
                        searchTimeSql = searchTimeSql + " AND uc.cbilldate >= ? ";
                        params.add(simpleDateFormat.format(dBeginDate));
                    }
                    if (dEndDate != null) {
                        searchTimeSql = searchTimeSql + " AND uc.cbilldate <= ? ";
                        params.add(simpleDateFormat.format(dEndDate));
                    }
                    if (!TextUtils.isEmpty(symbol)) {
                        // symbol is matched against uc.ibillid in this method.
                        searchTimeSql = searchTimeSql + " and uc.ibillid = ? ";
                        params.add(symbol);
                    }

                    if (!TextUtils.isEmpty(bid)) {
                        booksTypeSql = " and uc.cbooksid = ? ";
                        params.add(bid);
                    }


                    // The grouping expression goes in GROUP_DATE_TYPE, the filters in
                    // SEARCH_DATE_RANGE and the book condition in BOOKS_TYPE_SEARCH; since the
                    // book id is appended last, BOOKS_TYPE_SEARCH has to follow SEARCH_DATE_RANGE
                    // in the template.
                    sql = sql.replace("GROUP_DATE_TYPE", groupTimeSql);
                    sql = sql.replace("SEARCH_DATE_RANGE", searchTimeSql);
                    sql = sql.replace("BOOKS_TYPE_SEARCH", booksTypeSql);

                    DataType[] types = new DataType[]{
                            DataType.DOUBLE,
                            DataType.DOUBLE,
                            DataType.STRING};

                    Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                    String[] args = new String[params.size()];
                    params.toArray(args);
                    GenericRawResults<Object[]> queryResults = userChargeDao.queryRaw(sql, types, args);
                    List<Object[]> results = queryResults.getResults();

                    List<ChargeStatisticsData> chargeStatisticsDataList = new ArrayList<>(results.size());

                    for (Object[] result : results) {

                        // Each row gives two doubles and a string, passed to ChargeStatisticsData
                        // in column order.
                        ChargeStatisticsData data = new ChargeStatisticsData((double) result[0], (double) result[1], (String) result[2]);
                        chargeStatisticsDataList.add(data);
                    }
                    e.onSuccess(chargeStatisticsDataList);
                } catch (SQLException e1) {
                    log.e("getChargePeriodStatistics failed!", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Share-book version of getChargePeriodStatistics. The book id leads the arguments and there
     * is no book token; symbol is compared with bt.cname, a name, rather than with an id.
     */
    @Override
    public Single<List<ChargeStatisticsData>> getShareBookChargePeriodStatistics(Context context, final int type, final String bid, final Date dBeginDate, final Date dEndDate, final String symbol) {

        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeStatisticsData>>() {

            @Override
            public void subscribe(SingleEmitter<List<ChargeStatisticsData>> e) {

                DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                try {
                    String sql = applicationContext.getString(R.string.getShareBookChargePeriodStatistics);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                    ArrayList<String> params = new ArrayList<>(4);

                    params.add(bid);

                    String groupTimeSql;
                    // Same day, week and month grouping expressions as getChargePeriodStatistics;
                    // an unknown type emits IllegalArgumentException.
                    if (type == 0) {
                        //天
                        groupTimeSql = "uc.cbilldate";
                    } else if (type == 1) {
                        //周
                        groupTimeSql = "date(uc.cbilldate, 'weekday 0', '-6 day')";
                    } else if (type == 2) {
                        //月
                        groupTimeSql = "date(uc.cbilldate, 'start of month')";
                    } else {
                        e.onError(new IllegalArgumentException("参数错误！"));
                        return;
                    }

                    // Optional values follow the book id in the order begin, end, symbol, both
                    // bounds inclusive.
                    String searchTimeSql = "";
                    if (dBeginDate != null) {
                        searchTimeSql = searchTimeSql + " AND uc.cbilldate >= ? ";
                        params.add(simpleDateFormat.format(dBeginDate));
                    }
                    if (dEndDate != null) {
                        searchTimeSql = searchTimeSql + " AND uc.cbilldate <= ? ";
                        params.add(simpleDateFormat.format(dEndDate));
                    }
                    if (!TextUtils.isEmpty(symbol)) {
                        searchTimeSql = searchTimeSql + " and bt.cname = ? ";
                        params.add(symbol);
                    }

                    sql = sql.replace("GROUP_DATE_TYPE", groupTimeSql);
                    sql = sql.replace("SEARCH_DATE_RANGE", searchTimeSql);

                    DataType[] types = new DataType[]{
                            DataType.DOUBLE,
                            DataType.DOUBLE,
                            DataType.STRING};

                    Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                    String[] args = new String[params.size()];
                    params.toArray(args);
                    GenericRawResults<Object[]> queryResults = userChargeDao.queryRaw(sql, types, args);
                    List<Object[]> results = queryResults.getResults();

                    List<ChargeStatisticsData> chargeStatisticsDataList = new ArrayList<>(results.size());

                    for (Object[] result : results) {

                        ChargeStatisticsData data = new ChargeStatisticsData((double) result[0], (double) result[1], (String) result[2]);
                        chargeStatisticsDataList.add(data);
                    }
                    e.onSuccess(chargeStatisticsDataList);
                } catch (SQLException e1) {
                    log.e("getChargePeriodStatistics failed!", e1);
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Delegates with showSPecial set to true.
     */
    @Override
    public Single<List<FundAccountLeftMoney>> getUserFundAccountMoneys(Context context, final String cuserId) {
        return getUserFundAccountMoneys(context, cuserId, true);
    }

    /**
     * Balance of each fund account for the user as of today, sorted by FundAccountLeftMoney's own
     * ordering, with instalment principal added back to credit-type accounts. A SQLException is
     * logged and sent to onError.
     */
    @Override
    public Single<List<FundAccountLeftMoney>> getUserFundAccountMoneys(Context context, final String cuserId, final boolean showSPecial) {

        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAccountLeftMoney>>() {


            @Override
            public void subscribe(SingleEmitter<List<FundAccountLeftMoney>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                try {


                    String sql = applicationContext.getString(R.string.getUserFundAccountMoneys);


                    // _SQL_FUND_SHOW_ becomes a condition on fi.cparent and fi.idisplay: with
                    // showSPecial, rows whose cparent is in the listed set still appear when
                    // idisplay is 1; without it, every such row is left out.
                    if (showSPecial) {
                        sql = sql.replace("_SQL_FUND_SHOW_", "fi.idisplay = 1 or fi.cparent not in ('10', '11', '17', '22', '29')");
                        // The full SQL is written to the debug log in both branches.
                        Log.d("SingleSource  ", "showSPecial  sql= : " + sql);

                    } else {
                        sql = sql.replace("_SQL_FUND_SHOW_", "fi.cparent not in ('10', '11', '17', '22', '29')");
                        Log.d("SingleSource  ", "not showSPecial  sql= : " + sql);

                    }

                    String todayNow = DateUtil.getDayFormat().format(new Date());
                    DataType[] types = new DataType[]{
                            DataType.DOUBLE,
                            DataType.STRING,
                            DataType.STRING,
                            DataType.STRING,
                            DataType.STRING,
                            DataType.STRING,
                            DataType.STRING,
                            DataType.STRING,
                            DataType.STRING,
                            DataType.STRING,};


                    Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                    // Bound as cuserId, today, cuserId.
                    GenericRawResults<Object[]> queryResults = userChargeDao.queryRaw(sql, types, cuserId, todayNow, cuserId);
                    //得到结果集：结果集存在List<Object[]>
                    List<Object[]> results = queryResults.getResults();
                    List<FundAccountLeftMoney> listFundAccountLeftMoney = new ArrayList<>(results.size());
                    for (Object[] result : results) {

                        // The balance sits in column 0 as a Double and the strings follow; an
                        // empty column 8 is read as "0" before Integer.valueOf.
                        FundAccountLeftMoney fundAccountLeftMoney = new FundAccountLeftMoney((String) result[1],
                                (String) result[2], (String) result[3], (String) result[4], (String) result[5],
                                (String) result[6], (String) result[7], (Double) result[0],
                                Integer.valueOf(TextUtils.isEmpty((String) result[8]) ? "0" : (String) result[8]),
                                (String) result[9], (String) result[10], (String) result[11]);

                        listFundAccountLeftMoney.add(fundAccountLeftMoney);
                    }

                    // Sorted by FundAccountLeftMoney's compareTo before the credit adjustment
                    // below.
                    Collections.sort(listFundAccountLeftMoney);

                    // The instalment template is loaded once and reused for every credit account
                    // in the loop.
                    sql = applicationContext.getString(R.string.getCreditInstalmentMoney);
                    for (FundAccountLeftMoney item : listFundAccountLeftMoney) {

                        // Only accounts whose parent id FundAccount.isCreditTypeAccount accepts
                        // get a second query; its first column, when non-empty, is added to the
                        // balance, so 200 plus an instalment of 50 becomes 250.
                        if( FundAccount.isCreditTypeAccount(item.getParentId())){

                            String instalmentPrincipal = DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(sql, cuserId,
                                    item.getFundId()).getFirstResult()[0];
                            if (!TextUtils.isEmpty(instalmentPrincipal)) {
                                item.setLeftMoney(item.getLeftMoney() + Double.valueOf(instalmentPrincipal));
                            }

                        }
                    }
                    e.onSuccess(listFundAccountLeftMoney);
                } catch (SQLException e1) {
                    log.e("getUserFundAccountMoneys failed!", e1);
                    e.onError(e1);
                }
            }

        });
    }

    /**
     * Today's balance of one fund account as a Double. An empty first column becomes 0.0. There is
     * no try block, so a SQLException thrown here reaches the subscriber through Single.create's
     * own error path.
     */
    @Override
    public Single<Double> getFundAccountMoney(Context context, final String cuserId, final String cfundid) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                String todayNow = DateUtil.getDayFormat().format(new Date());


                String sql = applicationContext.getString(R.string.getFundAccountMoney);
                // getFirstResult returns the first row as strings; column 0 holds the balance.
                String result = DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(sql, cuserId,
                        cfundid, todayNow).getFirstResult()[0];
                if (TextUtils.isEmpty(result)) {
                    e.onSuccess(0.0);
                } else {
                    e.onSuccess(Double.valueOf(result));
                }
            }
        });
    }

    /**
     * Same shape as getFundAccountMoney with its own template, binding user, card id and today; an
     * empty result becomes 0.0.
     */
    @Override
    public Single<Double> getCreditAccountMoneyWithOutPoundage(Context context, String cuserId, String cardId) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                String todayNow = DateUtil.getDayFormat().format(new Date());


                String sql = applicationContext.getString(R.string.getCreditAccountMoneyWithOutPoundage);
                String result = DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(sql, cuserId,
                        cardId, todayNow).getFirstResult()[0];
                if (TextUtils.isEmpty(result)) {
                    e.onSuccess(0.0);
                } else {
                    e.onSuccess(Double.valueOf(result));
                }
            }
        });
    }


    /**
     * Reports whether the user's credit extra row for cardId, excluding operatortype 2, has type
     * 1. and(3) joins the three preceding conditions with AND. A query failure prints the stack
     * trace and returns false.
     */
    private boolean isMayiHuabeiAccount(Context applicationContext, String cuserId, String cardId) {
        try {
            CreditExtra creditExtra = DBHelper.getInstance(applicationContext).getCreditDao().queryBuilder().where().eq("cuserid", cuserId).eq("cfundid", cardId).ne("operatortype", 2).and(3).queryForFirst();
            if (creditExtra != null && creditExtra.getType() == 1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Balance of a fund account at a given moment, plus any credit instalment money at that
     * moment.
     */
    @Override
    public Single<Double> getFundAccountMoney(Context context, final String cuserId, final String cfundid, final Date date) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                // The timestamp pattern keeps milliseconds, so the bound is finer than the day
                // strings the other methods use; this formatter uses the default locale.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

                String dateStr = sdf.format(date);


                String sql = applicationContext.getString(R.string.getFundHistoryMoney);
                // Both queries bind the timestamp, user, fund and the timestamp again.
                String result = DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(sql, dateStr,
                        cuserId, cfundid, dateStr).getFirstResult()[0];
                String creditSql = applicationContext.getString(R.string.getCreditHistoryInstalmentMoney);
                String creditResult = DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(creditSql, dateStr,
                        cuserId, cfundid, dateStr).getFirstResult()[0];
                // An empty balance yields 0.0 even if the instalment query returned a value; an
                // empty instalment leaves the balance as is; otherwise both are added, so 500 and
                // 120 give 620.
                if (TextUtils.isEmpty(result)) {
                    e.onSuccess(0.0);
                } else if (TextUtils.isEmpty(creditResult)) {
                    e.onSuccess(Double.valueOf(result));
                } else {
                    e.onSuccess(Double.valueOf(result) + Double.valueOf(creditResult));
                }
            }
        });
    }

    /**
     * Collects the first column of every row the template returns, binding the string "2" to its
     * three placeholders.
     */
    @Override
    public Single<List<String>> getAllUsedImageNames(Context context) {

        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {

            @Override
            public void subscribe(SingleEmitter<List<String>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                String sql = applicationContext.getString(R.string.getAllUsedImageNames);
                try {
                    String twoStr = String.valueOf(2);
                    List<String[]> results = dbHelper.getUserChargeDao().queryRaw(sql, twoStr,
                            twoStr, twoStr).getResults();


                    // An empty or null result emits a new empty list.
                    if (results == null || results.size() == 0) {
                        e.onSuccess(new ArrayList<String>(0));
                        return;
                    }

                    List<String> imagePaths = new ArrayList<>(results.size());
                    for (String[] result : results) {
                        imagePaths.add(result[0]);
                    }

                    e.onSuccess(imagePaths);
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Days of a given month that have charges for the user, optionally within one book. month is
     * 1-based.
     */
    @Override
    public Single<List<String>> getMonthChargedDays(Context context, final String userId, final int year, final int month, final String bid) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(applicationContext);

                Calendar calendar = Calendar.getInstance();
                // Calendar months are 0-based, so month - 1 selects the month, with the day set to
                // 1.
                calendar.set(year, month - 1, 1);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String monthFirstDay = simpleDateFormat.format(calendar.getTime());

                try {
                    String sql;
                    boolean isQueryAll = true;

                    boolean isShareBooks = false;

                    if (!TextUtils.isEmpty(bid)) {
                        isShareBooks = dbHelper.getShareBooksDao().idExists(bid);
                    }
                    boolean isMember = false;
                    if (isShareBooks) {
                        // The first member row of the book decides: a non-zero istate makes
                        // isMember true.
                        ShareBooksMember shareBooksMember = DBHelper.getInstance(applicationContext).getShareBooksMemberDao().queryBuilder().selectColumns("istate").where().eq("cbooksid", bid).queryForFirst();
                        if (shareBooksMember.getState() != 0) {
                            isMember = true;
                        }
                    }


                    // The share-book template, used for a share book whose member state is 0,
                    // takes no user id; every other case binds the user after the month start.
                    if (isShareBooks && !isMember) {
                        sql = applicationContext.getString(R.string.getMonthChargedDays_ShareBook);
                        isQueryAll = true;
                    } else {
                        sql = applicationContext.getString(R.string.getMonthChargedDays);
                        isQueryAll = false;
                    }

                    StringBuilder bookIdStringBuilder = new StringBuilder();
                    // Values in order: the month's first day, the user unless isQueryAll, the book
                    // id when given, then today.
                    List<String> params = new ArrayList<>(2);
                    params.add(monthFirstDay);
                    if (!isQueryAll) {
                        params.add(userId);
                    }
                    if (!TextUtils.isEmpty(bid)) {
                        bookIdStringBuilder.append(" and uc.cbooksid=? ");
                        params.add(bid);
                    }
                    // An empty builder removes the _BOOK_ID_ token.
                    sql = sql.replace("_BOOK_ID_", bookIdStringBuilder.toString());
                    params.add(simpleDateFormat.format(new Date()));

                    List<String[]> results = dbHelper.getUserChargeDao().queryRaw(sql, params.toArray(new String[params.size()]))
                            .getResults();
                    List<String> chargeDays = new ArrayList<>(results.size());
                    for (String[] result : results) {
                        chargeDays.add(result[0]);
                    }
                    e.onSuccess(chargeDays);
                } catch (SQLException e1) {
                    e.onError(e1);
                }
            }
        });
    }

    /**
     * Distinct charge days across a span of months given as year-month strings, parsed by
     * DateUtil.getYearMonthFormat.
     */
    @Override
    public Single<List<String>> getMonthChargedDays(final Context c, final String userId, final String fromMonth, final String toMonth) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> e) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(context);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateUtil.getYearMonthFormat().parse(fromMonth));
                // The start is the first day of fromMonth.
                calendar.set(Calendar.DATE, 1);

                String startDate = DateUtil.getDayFormat().format(calendar.getTime());

                calendar.setTime(DateUtil.getYearMonthFormat().parse(toMonth));
                // getActualMaximum gives the real last day, so a 28-day month ends on day 28 and a
                // 31-day one on day 31.
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));

                String endDate = DateUtil.getDayFormat().format(calendar.getTime());


                String sql = context.getString(R.string.getMonthChargedDays2);

                // Bound as start, end, user. A ParseException or SQLException is thrown from
                // subscribe and becomes onError through Single.create.
                List<String[]> results = dbHelper.getUserChargeDao().queryRaw(sql, startDate, endDate, userId).getResults();
                List<String> data = new ArrayList<>(results.size());
                for (String[] item : results) {
                    data.add(item[0]);
                }
                e.onSuccess(data);
            }
        });
    }

    /**
     * Distinct bill dates in the given month for the user, leaving out operatortype 2 and anything
     * dated after today. The SQL is inline rather than a resource.
     */
    @Override
    public Single<List<String>> getMonthSpecialChargeDays(final Context c, final String userId, final int year, final int month) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> e)  {
                final DBHelper dbHelper = DBHelper.getInstance(context);
                Calendar calendar = Calendar.getInstance();
                // month is 1-based; Calendar takes it 0-based.
                calendar.set(year, month - 1, 1);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String startDate = format.format(calendar.getTime());

                try {
                    String sql = "SELECT DISTINCT uc.cbilldate\n" +
                            "        FROM bk_user_charge uc\n" +
                            "        WHERE date(uc.cbilldate, 'start of month') = ?\n" +
                            "            AND uc.operatortype != 2\n" +
                            "            AND uc.cbilldate <= ?\n" +
                            "            AND uc.cuserid = ?;";
                    // date(cbilldate, 'start of month') equals the month's first day for any day
                    // of that month, so every day of the month matches; the second value caps the
                    // dates at today.
                    List<String[]> results = dbHelper.getUserChargeDao().queryRaw(sql, format.format(calendar.getTime()), format.format(new Date()), userId).getResults();
                    List<String> data = new ArrayList<>(results.size());
                    for (String[] item : results) {
                        data.add(item[0]);
                    }
                    e.onSuccess(data);
                } catch (SQLException error) {
                    e.onError(error);
                }

            }
        });
    }

    /**
     * Counts distinct bill dates for the user by grouping on cbilldate and counting the returned
     * rows, not by counting charges.
     */
    @Override
    public Single<Integer> getUserChargeDayCount(final Context c, final String userId) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(context);

                QueryBuilder<UserCharge, String> queryBuilder = dbHelper.getUserChargeDao()
                        .queryBuilder()
                        .groupBy("cbilldate")
                        .selectColumns("cbilldate");
                // and(2) joins the two preceding conditions, so a row must belong to the user and
                // have an operatortype other than 2.
                Where<UserCharge, String> where = queryBuilder.where();
                where.eq("cuserid", userId).ne("operatortype", 2).and(2);
                List<UserCharge> dbData = queryBuilder.query();

                int size = dbData.size();
                e.onSuccess(size);
            }
        });
    }


    /**
     * Days in a month that have charges within the selected books and members, using the quoted
     * lists from handleFormCommonParam.
     */
    @Override
    public Single<List<String>> getForm2MonthChargedDays(final Context c, final String userId, final int year, final int month, final List<AccountBook> books, final List<FormMember> members) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> e) {
                final DBHelper dbHelper = DBHelper.getInstance(context);
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month - 1, 1);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String startDate = format.format(calendar.getTime());

                try {
                    String sql = context.getString(R.string.getForm2MonthChargedDays);
                    // No category lists or dates are passed, so only the book and member strings
                    // and dn, tomorrow's date, are used.
                    SimpleArrayMap<String, String> commonParams = handleFormCommonParam(userId, books, members, null, null, null, null);
                    String dn = commonParams.get("dn");
                    // Each list token is replaced by a comma-joined quoted list, empty when
                    // nothing of that kind was selected.
                    sql = sql.replace("local_books_str", commonParams.get("local_books_str"))
                            .replace("local_member_str", commonParams.get("local_member_str"))
                            .replace("share_books_str", commonParams.get("share_books_str"))
                            .replace("share_member_str", commonParams.get("share_member_str"));
                    Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();

                    // userId, dn and the month's first day are bound twice in a row.
                    List<String[]> results = chargeDao.queryRaw(sql, userId, dn, startDate, userId, dn, startDate).getResults();
                    List<String> data = new ArrayList<>(results.size());
                    for (String[] item : results) {
                        data.add(item[0]);
                    }
                    e.onSuccess(data);
                } catch (SQLException error) {
                    e.onError(error);
                }

            }
        });
    }

    /**
     * Monthly totals for one fund account, optionally within one book; each row's five columns
     * become a MonthTotalData.
     */
    @Override
    public Single<List<MonthTotalData>> getFundAccountMonthStatistics(Context c, final FundAccount fundAccount, final String bid) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<MonthTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<MonthTotalData>> e) {
                DBHelper dBHelper = DBHelper.getInstance(context);
                try {
                    DataType[] dataTypes = {DataType.STRING, DataType.DOUBLE, DataType.DOUBLE, DataType.INTEGER, DataType.INTEGER};
                    String endDate = DateUtil.getDayFormat().format(new Date());

                    String sql = context.getString(R.string.getFundAccountMonthStatistics);
                    // The book condition is inserted only for a non-empty bid.
                    sql = sql.replace("_BOOK_ID_", TextUtils.isEmpty(bid) ? "" : " and uc.cbooksid=? ");

                    List<Object[]> results;
                    // Without a book: user, fund, today; with one: user, fund, bid, today.
                    if (TextUtils.isEmpty(bid)) {
                        results = dBHelper.getFundAccountDao().queryRaw(sql, dataTypes, fundAccount.getUserId(), fundAccount.getFundId(), endDate).getResults();
                    } else {
                        results = dBHelper.getFundAccountDao().queryRaw(sql, dataTypes, fundAccount.getUserId(), fundAccount.getFundId(), bid, endDate).getResults();
                    }

                    List<MonthTotalData> data = new ArrayList<>(results.size());
                    for (Object[] item : results) {
                        MonthTotalData monthTotalData = new MonthTotalData((String) item[0], (double) item[1], (double) item[2], (int) item[3], (int) item[4]);
                        data.add(monthTotalData);
                    }
                    e.onSuccess(data);
                } catch (SQLException error) {
                    e.onError(error);
                }
            }
        });
    }

    /**
     * Monthly bill totals for a credit account, grouping each charge into the bill month implied
     * by the account's bill day. Types 0 and 2 pick a CASE form by getBillDateInBill; other types
     * use the bill-day history when it has more than one entry, and a fixed CASE otherwise.
     */
    @Override
    public Single<List<MonthTotalData>> getCreditMonthStatistics(Context c, final CreditExtra creditExtra) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<MonthTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<MonthTotalData>> e) {
                try {
                    DBHelper dBHelper = DBHelper.getInstance(context);

                    String userId = creditExtra.getUserId();
                    String fundId = creditExtra.getFundAccount().getFundId();
                    // Each condition maps a charge to a bill date string: a charge dated before
                    // the bill day keeps its own month, a later one moves to the next month, and
                    // the day becomes the bill day. condition2 uses <=, so a charge on the bill
                    // day itself stays in the current month; condition1 and condition3 differ only
                    // in spacing.
                    String condition1 = "CASE WHEN strftime('%d', uc.cbilldate) < _B_D_1_ THEN strftime('%Y-%m-_B_D_2_', uc.cbilldate) ELSE strftime ('%Y-%m-_B_D_2_', date(uc.cbilldate,'start of month', '+1 months')) END";
                    String condition2 = "CASE WHEN strftime('%d', uc.cbilldate) <= _B_D_1_ THEN strftime('%Y-%m-_B_D_2_', uc.cbilldate) ELSE strftime ('%Y-%m-_B_D_2_', date(uc.cbilldate,'start of month', '+1 months')) END";
                    String condition3 = "CASE WHEN strftime('%d', uc.cbilldate) < _B_D_1_ THEN strftime('%Y-%m-_B_D_2_', uc.cbilldate) ELSE strftime('%Y-%m-_B_D_2_', date(uc.cbilldate,'start of month', '+1 months')) END";
                    String condition = "";
                    // The bill day is padded to two digits: 5 becomes "05" and 12 stays "12".
                    // strftime's %d also yields two digits, so the string comparison orders days
                    // correctly.
                    String dateStr = creditExtra.getBillDate() < 10 ? "0" + creditExtra.getBillDate() : String.valueOf(creditExtra.getBillDate());

                    if (creditExtra.getType() == 0 || creditExtra.getType() == 2) {
                        condition = creditExtra.getBillDateInBill() == 1 ? condition2 : condition3;
                    } else {
                        // blockingGet waits for the history on the subscribing thread.
                        List<BillDateModifyHistory> historyList = APIServiceManager.getInstance().getBillDateModifyHistoryService().getBillDateModifyHistorys(context, userId, fundId).blockingGet();
                        if (historyList.size() > 1) {//说明是花呗并且有过变更记录
                            // With more than one history entry the whole result comes from the
                            // block-by-block helper below and this method returns early.
                            e.onSuccess(getHuaBeiMonthStatistics(context, historyList, userId, fundId));
                            return;

                        } else {//说明是花呗但是无变更记录
                            condition = condition1;
                        }
                    }
                    // For bill day 05 the expression becomes CASE WHEN strftime('%d',
                    // uc.cbilldate) < '05' THEN strftime('%Y-%m-05', uc.cbilldate) ELSE ... END,
                    // so a charge on day 03 maps to that month's day 05 and one on day 20 to the
                    // next month's day 05.
                    String month = condition.replace("_B_D_1_", "'" + dateStr + "'").replace("_B_D_2_", dateStr);
                    String sql = context.getString(R.string.getCreditMonthStatistics);
                    sql = sql.replace("_MONTH_", month);

                    String endDate = DateUtil.getDayFormat().format(new Date());
                    DataType[] dataTypes = {DataType.STRING, DataType.DOUBLE, DataType.DOUBLE, DataType.INTEGER, DataType.INTEGER};
                    // Queried through the fund account DAO, binding user, fund id and today.
                    List<Object[]> results = dBHelper.getFundAccountDao().queryRaw(sql, dataTypes, userId, fundId, endDate).getResults();

                    List<MonthTotalData> data = new ArrayList<>(results.size());
                    for (Object[] item : results) {
                        MonthTotalData monthTotalData = new MonthTotalData((String) item[0], (double) item[1], (double) item[2], (int) item[3], (int) item[4]);
                        data.add(monthTotalData);
                    }
                    e.onSuccess(data);
                } catch (SQLException error) {
                    e.onError(error);
                }
            }
        });
    }

    /**
     * Monthly credit totals for an account whose bill day changed over time. The history is sorted
     * by start month and cut into date blocks, each with its own grouping rule; each block is
     * queried separately, and the results are merged and sorted by date, newest first.
     */
    private List<MonthTotalData> getHuaBeiMonthStatistics(Context context, List<BillDateModifyHistory> historyList, String userId, String fundId) throws SQLException {
        DBHelper dBHelper = DBHelper.getInstance(context);
        List<MonthTotalData> data = new ArrayList<>();
        // The earliest non-deleted charge of the account bounds the first block.
        String[] timeBeforeResult = dBHelper.getUserChargeDao().queryRaw("SELECT MIN(cbilldate) FROM bk_user_charge WHERE cuserid = ? AND ifunsid = ? AND operatortype != 2", userId, fundId).getFirstResult();
        String timeBefore = timeBeforeResult[0];
        // With no charges at all the empty list is returned at once.
        if (timeBefore == null) {
            return data;
        }
        String timeLaster = DateUtil.getDayFormat().format(new Date());

        Calendar calendar = DateUtil.getDayZeroTimeCal();
        List<Triple<String, String, String>> timeBlockList = new ArrayList<>();

        // Sorting by the start month string puts the history in time order, since yyyy-MM strings
        // compare in date order.
        Collections.sort(historyList, new Comparator<BillDateModifyHistory>() {
            @Override
            public int compare(BillDateModifyHistory o1, BillDateModifyHistory o2) {
                return o1.getStartMonth().compareTo(o2.getStartMonth());
            }
        });

        // Each pass takes curr at endPosition and pre just before it, then advances. With three
        // entries h0, h1, h2, the first pass adds a block for h0 and one for h1's own month; the
        // second adds a block for h1 from after its start-month period to the day before h2's, one
        // for h2's month, and a tail block running to today.
        int endPosition = 1;
        BillDateModifyHistory pre = null;
        BillDateModifyHistory next = null;
        int currPosition;
        while (endPosition < historyList.size()) {

            Log.d("蚂蚁花呗  ", "*******************************  start  ******************************");
            BillDateModifyHistory curr = historyList.get(endPosition);
            currPosition = endPosition;
            Log.d("蚂蚁花呗  ", "curr position= " + currPosition);
            if (currPosition - 1 >= 0) {
                Log.d("蚂蚁花呗  ", "pre position= " + (currPosition - 1));
                pre = historyList.get(currPosition - 1);
            }


            // next is set only while an entry follows curr; it is cleared with pre at the end of
            // each pass, so the tail block is added only on the last pass.
            if (++endPosition <= historyList.size() - 1) {
                Log.d("蚂蚁花呗  ", "next position= " + endPosition);
                next = historyList.get(endPosition);
            }
            if (pre != null) {//开始遍历

                Log.d("蚂蚁花呗  ", "开始遍历  起始角标= " + (currPosition - 1) + "  结束角标=" + endPosition);
                String start;
                String end = curr.getStartMonthStart();
                // A pre entry whose start month is "1970-01" makes its block start at the earliest
                // charge; any other pre block starts the day after pre's start-month period.
                if (!TextUtils.equals("1970-01", pre.getStartMonth())) {
                    calendar.setTime(DateUtil.parseDate(pre.getStartMonthEnd()));
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    start = DateUtil.formatDate(calendar.getTime());
                } else {
                    start = timeBefore;
                }
                // The block ends the day before curr's start-month period begins.
                calendar.setTime(DateUtil.parseDate(end));
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                end = DateUtil.formatDate(calendar.getTime());

                // Ordinary blocks carry a two-digit bill day as their third part; start-month
                // blocks carry the year-month string instead, which the query loop below tells
                // apart by length.
                String tempDate = pre.getBillDate() <= 9 ? ("0" + pre.getBillDate()) : (String.valueOf(pre.getBillDate()));
                Triple<String, String, String> preBlock = new Triple<>(start, end, tempDate);
                String month = curr.getStartMonthEnd();
                tempDate = curr.getStartMonth();
                Triple<String, String, String> currBlock = new Triple<>(curr.getStartMonthStart(), month, tempDate);
                timeBlockList.add(preBlock);
                timeBlockList.add(currBlock);
                Log.d("蚂蚁花呗  ", "next= " + (next == null));
                // Only the last pass adds the tail block, from the day after curr's start-month
                // period to today, grouped by curr's bill day.
                if (next == null) {
                    calendar.setTime(DateUtil.parseDate(curr.getStartMonthEnd()));
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    start = DateUtil.formatDate(calendar.getTime());
                    end = timeLaster;
                    tempDate = curr.getBillDate() <= 9 ? ("0" + curr.getBillDate()) : (String.valueOf(curr.getBillDate()));
                    Triple<String, String, String> nextBlock = new Triple<>(start, end, tempDate);
                    timeBlockList.add(nextBlock);
                }

                Log.d("蚂蚁花呗  ", "*******************************  end  ******************************");
                pre = null;
                next = null;
            }
        }
        for (Triple<String, String, String> triple : timeBlockList) {

            String start = triple.getFirst();
            String end = triple.getSecond();
            String billDate = triple.getThird();
            String condition;

            // A third part longer than two characters is a year-month, so every charge in that
            // block is assigned to that month's first day as a constant; a two-digit bill day gets
            // the same CASE rule as condition1 in getCreditMonthStatistics.
            if (billDate.length() > 2) {
                condition = "'" + billDate + "-01'";
            } else {
                String condition1 = "CASE WHEN strftime('%d', uc.cbilldate) < _B_D_1_ THEN strftime('%Y-%m-_B_D_2_', uc.cbilldate) ELSE strftime ('%Y-%m-_B_D_2_', date(uc.cbilldate,'start of month', '+1 months')) END";
                condition = condition1.replace("_B_D_1_", "'" + billDate + "'").replace("_B_D_2_", billDate);
            }
            String sql = context.getString(R.string.getHuaBeiMonthStatistics);
            sql = sql.replace("_MONTH_", condition);
            DataType[] dataTypes = {DataType.STRING, DataType.DOUBLE, DataType.DOUBLE, DataType.INTEGER, DataType.INTEGER};
            // Each block binds user, fund, its start and end dates, and today.
            List<Object[]> results = dBHelper.getFundAccountDao().queryRaw(sql, dataTypes, userId, fundId, start, end, timeLaster).getResults();

            List<MonthTotalData> addData = new ArrayList<>(results.size());
            for (Object[] item : results) {
                MonthTotalData monthTotalData = new MonthTotalData((String) item[0], (double) item[1], (double) item[2], (int) item[3], (int) item[4]);
                addData.add(monthTotalData);
            }
            data.addAll(addData);
        }
        // Dates compare as strings, newest first, which also interleaves the separately queried
        // blocks.
        Collections.sort(data, new Comparator<MonthTotalData>() {
            @Override
            public int compare(MonthTotalData o1, MonthTotalData o2) {
                return o2.getDate().compareTo(o1.getDate());
            }
        });
        return data;
    }

    /**
     * Monthly totals of a fund account within one share book, bound as user, fund and book. Any
     * exception, including a failed cast, is passed to onError.
     */
    @Override
    public Single<List<MonthTotalData>> getShareBookFundMonthStatistics(Context c, final String fundId, final String shareBooksId, final String userId) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<MonthTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<MonthTotalData>> e) {
                String sql = context.getString(R.string.getShareBookFundMonthStatistics);
                DataType[] dataTypes = {DataType.STRING, DataType.DOUBLE, DataType.DOUBLE, DataType.INTEGER, DataType.INTEGER};
                List<Object[]> results;
                try {
                    results = DBHelper.getInstance(context).getFundAccountDao().queryRaw(sql, dataTypes, userId, fundId, shareBooksId).getResults();

                    ArrayList<MonthTotalData> totalData = new ArrayList<>(results.size());
                    for (Object[] item : results) {
                        MonthTotalData month = new MonthTotalData((String) item[0], (double) item[1], (double) item[2], (int) item[3], (int) item[4]);
                        totalData.add(month);
                    }
                    e.onSuccess(totalData);
                } catch (Exception error) {
                    e.onError(error);
                }
            }
        });
    }

    /**
     * Per-day totals for a fund account from the first day of the month containing month up to
     * today, optionally in one book.
     */
    @Override
    public Single<List<DayTotalData>> getFundAccountMonthDayStatistics(Context c, final FundAccount fundAccount, final String month, final String bid) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> e) {
                DBHelper dBHelper = DBHelper.getInstance(context);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                try {
                    Calendar calendar = Calendar.getInstance();
                    // month must be a full yyyy-MM-dd string; a ParseException is caught below and
                    // sent to onError.
                    calendar.setTime(simpleDateFormat.parse(month));
                    calendar.set(Calendar.DATE, 1);

                    String startDate = simpleDateFormat.format(calendar.getTime());

                    DataType[] dataTypes = {DataType.STRING, DataType.DOUBLE, DataType.INTEGER};
                    String endDate = simpleDateFormat.format(new Date());

                    String sql = context.getString(R.string.getFundAccountMonthDayStatistics);
                    sql = sql.replace("_BOOK_ID_", TextUtils.isEmpty(bid) ? "" : " and uc.cbooksid=? ");

                    List<Object[]> results;
                    // Without a book: fund, user, start, end; with one, bid goes between the user
                    // and the start.
                    if (TextUtils.isEmpty(bid)) {
                        results = dBHelper.getUserChargeDao().queryRaw(sql, dataTypes, fundAccount.getFundId(), fundAccount.getUserId(), startDate, endDate).getResults();
                    } else {
                        results = dBHelper.getUserChargeDao().queryRaw(sql, dataTypes, fundAccount.getFundId(), fundAccount.getUserId(), bid, startDate, endDate).getResults();
                    }

                    ArrayList<DayTotalData> totalData = new ArrayList<>(results.size());
                    for (Object[] item : results) {
                        DayTotalData day = new DayTotalData((String) item[0], (double) item[1], (int) item[2]);
                        totalData.add(day);
                    }
                    e.onSuccess(totalData);
                } catch (Exception error) {
                    e.onError(error);
                }

            }
        });
    }

    /**
     * Per-day totals of a fund account in a share book from the first day of cDate's month, bound
     * as user, fund, book and that day; no end date is bound.
     */
    @Override
    public Single<List<DayTotalData>> getShareBookFundMonthDayStatistics(Context context, String cDate, String cFundID, String cbid, String userId) {
        Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {

                    Calendar cd = Calendar.getInstance();
                    // cDate must parse as yyyy-MM-dd; the day is then reset to 1.
                    cd.setTime(sdf.parse(cDate));

                    cd.set(Calendar.DATE, 1);
                    String start = sdf.format(cd.getTime());

                    String rawSQL = appContext.getString(R.string.getShareBookFundMonthDayStatistics);
                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.INTEGER};
                    GenericRawResults<Object[]> rawResults = dbHelper.getUserChargeDao()
                            .queryRaw(rawSQL, dataTypes, userId, cFundID, cbid, start);
                    List<Object[]> resultList = rawResults.getResults();
                    List<DayTotalData> retList = new ArrayList<>(resultList.size());
                    for (Object[] objects : resultList) {
                        retList.add(new DayTotalData((String) objects[0], (Double) objects[1], (Integer) objects[2]));
                    }
                    emitter.onSuccess(retList);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Per-day totals of a credit account within the bill cycle for cDate. Type 1 accounts look up
     * the stored cycle whose start month equals the first seven characters of cDate; when none
     * matches, and for every other type, getBillCycle derives it.
     */
    @Override
    public Single<List<DayTotalData>> getCreditMonthDayStatistics(Context context, CreditExtra creditExtra, String cDate) {
        Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> emitter) throws Exception {
                try {
                    List<BillDateModifyHistory> historyList = APIServiceManager.getInstance()
                            .getBillDateModifyHistoryService().getBillDateModifyHistorys(appContext,
                            creditExtra.getUserId(), creditExtra.getCreditId()).blockingGet();

                    String start = "";
                    String end = "";

                    // cDate must start with yyyy-MM for this prefix to match the history's start
                    // months.
                    String monthStr = cDate.substring(0, 7);
                    if (creditExtra.getType() == 1) {
                        boolean hasHistoryData = false;
                        // The first history entry for that month wins; its stored start and end
                        // replace the derived cycle.
                        for (BillDateModifyHistory history : historyList) {
                            if (TextUtils.equals(monthStr, history.getStartMonth())) {
                                hasHistoryData = true;
                                start = history.getStartMonthStart();
                                end = history.getStartMonthEnd();
                                break;
                            }
                        }

                        // 没找储存的历史账期，自己推算
                        if (!hasHistoryData) {
                            String[] cycle = getBillCycle(cDate, creditExtra);
                            start = cycle[0];
                            end = cycle[1];
                        }
                    } else {
                        String[] cycle = getBillCycle(cDate, creditExtra);
                        start = cycle[0];
                        end = cycle[1];
                    }

                    String curDate = DateUtil.getDayFormat().format(new Date());

                    String rawSQL = appContext.getString(R.string.getCreditMonthDayStatistics);
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.INTEGER};

                    // Bound as fund id, user, today, cycle start and cycle end.
                    GenericRawResults<Object[]> rawResult = dbHelper.getUserChargeDao().queryRaw(rawSQL, dataTypes,
                            creditExtra.getFundAccount().getFundId(), creditExtra.getUserId(), curDate, start, end);

                    List<Object[]> queryResultList = rawResult.getResults();
                    List<DayTotalData> retList = new ArrayList<>(queryResultList.size());
                    for (Object[] objects : queryResultList) {
                        retList.add(new DayTotalData((String) objects[0], (Double) objects[1], (Integer) objects[2]));
                    }
                    emitter.onSuccess(retList);
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Charge rows of a fund account from the first day of cDate's month, mapped to ChargeItemData,
     * optionally in one book. Today is bound before the month start here.
     */
    @Override
    public Single<List<ChargeItemData>> getFundAccountMonthLists(Context context, FundAccount tempFundAccount,
                                                                 String cDate, String bid) {

        Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                try {
                    Calendar cd = Calendar.getInstance();
                    cd.setTime(sdf.parse(cDate));
                    cd.set(Calendar.DATE, 1);
                    String start = sdf.format(cd.getTime());
                    final String end = sdf.format(new Date());
                    String rawSQL = appContext.getString(R.string.getFundAccountMonthLists);
                    String bidWhere = TextUtils.isEmpty(bid) ? "" : " and uc.cbooksid=? ";
                    rawSQL = rawSQL.replace("_BOOK_ID_", bidWhere);
                    RawRowMapper<ChargeItemData> rawRowMapper = ChargeItemData.getDefaultRowMapper(appContext);
                    List<ChargeItemData> resultList;
                    // Without a book: fund, user, today, month start; with one, bid goes between
                    // the user and today.
                    if (TextUtils.isEmpty(bid)) {
                        GenericRawResults<ChargeItemData> rawResults = dbHelper.getUserChargeDao().queryRaw(rawSQL, rawRowMapper,
                                tempFundAccount.getFundId(),
                                tempFundAccount.getUserId(),
                                end, start);
                        resultList = rawResults.getResults();
                    } else {
                        GenericRawResults<ChargeItemData> rawResults = dbHelper.getUserChargeDao().queryRaw(rawSQL, rawRowMapper,
                                tempFundAccount.getFundId(),
                                tempFundAccount.getUserId(),
                                bid, end, start);
                        resultList = rawResults.getResults();
                    }

                    emitter.onSuccess(resultList);

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Charge rows of a fund account in a share book from the first day of cDate's month, bound as
     * user, fund, book and that day.
     */
    @Override
    public Single<List<ChargeItemData>> getShareBookFundMonthLists(Context context, String cDate, String cFundID,
                                                                   String cbid, String userId) {
        Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar cd = Calendar.getInstance();
                    cd.setTime(sdf.parse(cDate));

                    cd.set(Calendar.DATE, 1);
                    String start = sdf.format(cd.getTime());

                    String rawSQL = appContext.getString(R.string.getShareBookFundMonthLists);
                    RawRowMapper<ChargeItemData> rawRowMapper = ChargeItemData.getDefaultRowMapper(appContext);
                    GenericRawResults<ChargeItemData> rawResults = dbHelper.getUserChargeDao()
                            .queryRaw(rawSQL, rawRowMapper, userId, cFundID, cbid, start);
                    List<ChargeItemData> chargeItemDataList = rawResults.getResults();
                    emitter.onSuccess(chargeItemDataList);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Charge rows in the bill cycle for cDate, with the cycle found as in
     * getCreditMonthDayStatistics: a stored cycle for type 1 accounts when one matches the month,
     * otherwise getBillCycle.
     */
    @Override
    public Single<List<ChargeItemData>> getCreditMonthLists(Context context, CreditExtra creditExtra, String cDate) {
        Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                try {
                    List<BillDateModifyHistory> historyList = APIServiceManager.getInstance()
                            .getBillDateModifyHistoryService().getBillDateModifyHistorys(appContext,
                            creditExtra.getUserId(), creditExtra.getCreditId()).blockingGet();

                    String start = "";
                    String end = "";

                    String monthStr = cDate.substring(0, 7);
                    if (creditExtra.getType() == 1) {
                        boolean hasHistoryData = false;
                        for (BillDateModifyHistory history : historyList) {
                            if (TextUtils.equals(monthStr, history.getStartMonth())) {
                                hasHistoryData = true;
                                start = history.getStartMonthStart();
                                end = history.getStartMonthEnd();
                                break;
                            }
                        }

                        // 没找到历史账期，自己推算
                        if (!hasHistoryData) {
                            String[] cycle = getBillCycle(cDate, creditExtra);
                            start = cycle[0];
                            end = cycle[1];
                        }
                    } else {
                        String[] cycle = getBillCycle(cDate, creditExtra);
                        start = cycle[0];
                        end = cycle[1];
                    }
                    String rawSQL = appContext.getString(R.string.getCreditMonthLists);

                    String curDate = DateUtil.getDayFormat().format(new Date());

                    RawRowMapper<ChargeItemData> rawRowMapper = ChargeItemData.getDefaultRowMapper(appContext);
                    // Bound as fund id, user, today, cycle start and cycle end, the same order as
                    // the day totals query.
                    GenericRawResults<ChargeItemData> rawResults = DBHelper.getInstance(appContext)
                            .getUserChargeDao().queryRaw(rawSQL, rawRowMapper,
                                    creditExtra.getFundAccount().getFundId(),
                                    creditExtra.getUserId(),
                                    curDate,
                                    start, end);

                    List<ChargeItemData> chargeItemDataList = rawResults.getResults();
                    emitter.onSuccess(chargeItemDataList);

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Derives a bill cycle ending at cDate. With the bill day inside the bill, the cycle runs from
     * the day after the same day last month to cDate: for cDate on day 10, day 11 of the previous
     * month through day 10. Otherwise it runs from day 10 of the previous month through day 9.
     */
    private String[] getBillCycle(String cDate, CreditExtra creditExtra) {
        Date billDate = DateUtil.parseDate(cDate);

        Calendar calStart = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();
        calStart.setTime(billDate);

        if (creditExtra.getBillDateInBill() == 1) {
            // 上月同日的次日到本月当日
            calStart.add(Calendar.MONTH, -1);
            // Calendar clamps month arithmetic: for a cDate on day 31 following a 30-day month,
            // one month back is day 30, and one day ahead is the 1st of cDate's month.
            calStart.add(Calendar.DATE, 1);
            calEnd.setTime(billDate);
        } else {
            // 上月同日到本月当日的前一天
            calStart.add(Calendar.MONTH, -1);
            calEnd.setTime(billDate);
            calEnd.add(Calendar.DATE, -1);
        }
        // Both ends are formatted by DateUtil.formatDate, the same format the credit queries bind
        // elsewhere.
        String start = DateUtil.formatDate(calStart.getTime());
        String end = DateUtil.formatDate(calEnd.getTime());
        return new String[]{start, end};
    }

    /**
     * Monthly totals for one category name and user, with optional year, book and inclusive date
     * bounds appended to EXTRA_RANGE_STR in that order.
     */
    @Override
    public Single<List<MonthTotalData>> getFormBillMonthStatistics(Context context, String cBillName, String userId, int year,
                                                                   String cbid, Date dStart, Date dEnd) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<MonthTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<MonthTotalData>> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);

                try {
                    String rawSQL = appContext.getString(R.string.getFormBillMonthStatistics);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    List<String> sqlParams = new ArrayList<>();
                    // Fixed leading arguments: user, category name, today.
                    sqlParams.add(userId);
                    sqlParams.add(cBillName);
                    sqlParams.add(sdf.format(new Date()));
                    StringBuilder whereExtra = new StringBuilder();
                    // A year below 1900 means no year filter; a year y binds "y-01-01", matched
                    // against the start of each charge's year.
                    if (year >= 1900) {
                        whereExtra.append(" and date(uc.cbilldate, 'start of year') = ? ");
                        sqlParams.add(year + "-01-01");
                    }

                    if (!TextUtils.isEmpty(cbid)) {
                        whereExtra.append(" and uc.cbooksid=? ");
                        sqlParams.add(cbid);
                    }
                    if (dStart != null) {
                        whereExtra.append(" and uc.cbilldate >= ? ");
                        sqlParams.add(sdf.format(dStart));
                    }
                    if (dEnd != null) {
                        whereExtra.append(" and uc.cbilldate <= ? ");
                        sqlParams.add(sdf.format(dEnd));
                    }
                    // An empty builder removes the EXTRA_RANGE_STR token entirely.
                    rawSQL = rawSQL.replace("EXTRA_RANGE_STR", whereExtra.toString());

                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.DOUBLE,
                            DataType.INTEGER, DataType.INTEGER};

                    GenericRawResults<Object[]> rawResult = dbHelper.getUserChargeDao().queryRaw(rawSQL, dataTypes,
                            sqlParams.toArray(new String[sqlParams.size()]));

                    List<Object[]> resultList = rawResult.getResults();
                    List<MonthTotalData> retList = new ArrayList<>(resultList.size());
                    // Each row has a date string, two doubles and two integers, passed to
                    // MonthTotalData in column order.
                    for (Object[] os : resultList) {
                        retList.add(new MonthTotalData((String) os[0], (Double) os[1], (Double) os[2],
                                (Integer) os[3], (Integer) os[4]));
                    }
                    emitter.onSuccess(retList);

                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Share-book version: category name and book id lead, there is no today argument, and the
     * member filter comes last, only when memberId is non-empty.
     */
    @Override
    public Single<List<MonthTotalData>> getShareBookFormBillMonthStatistics(Context context, String memberId,
                                                                            String cBillName, int year,
                                                                            String cbid,
                                                                            Date dStart, Date dEnd) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<MonthTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<MonthTotalData>> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                try {
                    String rawSQL = appContext.getString(R.string.getShareBookFormBillMonthStatistics);
                    List<String> sqlParams = new ArrayList<>();
                    sqlParams.add(cBillName);
                    sqlParams.add(cbid);
                    StringBuilder whereExtra = new StringBuilder();
                    // Same year rule as getFormBillMonthStatistics: below 1900 adds nothing.
                    if (year >= 1900) {
                        whereExtra.append(" and date(uc.cbilldate, 'start of year') = ? ");
                        sqlParams.add(year + "-01-01");
                    }

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    if (dStart != null) {
                        whereExtra.append(" and uc.cbilldate >= ? ");
                        sqlParams.add(sdf.format(dStart));
                    }

                    if (dEnd != null) {
                        whereExtra.append(" and uc.cbilldate <= ? ");
                        sqlParams.add(sdf.format(dEnd));
                    }

                    if (!TextUtils.isEmpty(memberId)) {
                        whereExtra.append(" and uc.cuserid = ? ");
                        sqlParams.add(memberId);
                    }

                    rawSQL = rawSQL.replace("EXTRA_RANGE_STR", whereExtra.toString());

                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.DOUBLE,
                            DataType.INTEGER, DataType.INTEGER};

                    GenericRawResults<Object[]> rawResult = dbHelper.getUserChargeDao().queryRaw(rawSQL, dataTypes,
                            sqlParams.toArray(new String[sqlParams.size()]));

                    List<Object[]> queryResultList = rawResult.getResults();
                    List<MonthTotalData> resultList = new ArrayList<>(queryResultList.size());
                    for (Object[] objects : queryResultList) {
                        resultList.add(new MonthTotalData((String) objects[0], (Double) objects[1], (Double) objects[2],
                                (Integer) objects[3], (Integer) objects[4]));
                    }

                    emitter.onSuccess(resultList);
                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Monthly totals for one member name and user with the same optional filters as
     * getFormBillMonthStatistics. st 0 adds bt.itype = 1, st 1 adds bt.itype = 0, and any other st
     * adds no type filter.
     */
    @Override
    public Single<List<MonthTotalData>> getFormBillMemberMonthStatistics(Context context, String memberName, String userId,
                                                                         int year, String cbid, Date dStart,
                                                                         Date dEnd, int st) {

        Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<MonthTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<MonthTotalData>> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);

                try {
                    String rawSQL = appContext.getString(R.string.getFormBillMemberMonthStatistics);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    List<String> sqlParams = new ArrayList<>();
                    // Fixed leading arguments: user, member name, today.
                    sqlParams.add(userId);
                    sqlParams.add(memberName);
                    sqlParams.add(sdf.format(new Date()));
                    StringBuilder whereExtra = new StringBuilder();
                    if (year >= 1900) {
                        whereExtra.append(" and date(uc.cbilldate, 'start of year') = ? ");
                        sqlParams.add(year + "-01-01");
                    }

                    if (!TextUtils.isEmpty(cbid)) {
                        whereExtra.append(" and uc.cbooksid=? ");
                        sqlParams.add(cbid);
                    }
                    if (dStart != null) {
                        whereExtra.append(" and uc.cbilldate >= ? ");
                        sqlParams.add(sdf.format(dStart));
                    }
                    if (dEnd != null) {
                        whereExtra.append(" and uc.cbilldate <= ? ");
                        sqlParams.add(sdf.format(dEnd));
                    }

                    // The itype filter is the last fragment, so its value is the last bound
                    // argument.
                    if (st == 0) {
                        whereExtra.append(" and bt.itype = ? ");
                        sqlParams.add(String.valueOf(1));
                    } else if (st == 1) {
                        whereExtra.append(" and bt.itype = ? ");
                        sqlParams.add(String.valueOf(0));
                    }

                    rawSQL = rawSQL.replace("EXTRA_RANGE_STR", whereExtra.toString());

                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.DOUBLE,
                            DataType.INTEGER, DataType.INTEGER};

                    GenericRawResults<Object[]> rawResult = dbHelper.getUserChargeDao().queryRaw(rawSQL, dataTypes,
                            sqlParams.toArray(new String[sqlParams.size()]));

                    List<Object[]> resultList = rawResult.getResults();
                    List<MonthTotalData> retList = new ArrayList<>(resultList.size());
                    for (Object[] os : resultList) {
                        retList.add(new MonthTotalData((String) os[0], (Double) os[1], (Double) os[2],
                                (Integer) os[3], (Integer) os[4]));
                    }
                    emitter.onSuccess(retList);

                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Share-book member totals: cMemberId is the only fixed argument, then optional year, book,
     * bounds and the same st-to-itype mapping.
     */
    @Override
    public Single<List<MonthTotalData>> getShareBookFormBillMemberMonthStatistics(Context context,
                                                                                  String cMemberId, int year,
                                                                                  String cbid, Date dStart,
                                                                                  Date dEnd, int st) {

        Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<MonthTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<MonthTotalData>> emitter) {
                DBHelper dbHelper = DBHelper.getInstance(appContext);

                try {
                    String rawSQL = appContext.getString(R.string.getShareBookFormBillMemberMonthStatistics);
                    List<String> sqlParams = new ArrayList<>();
                    sqlParams.add(cMemberId);
                    StringBuilder whereExtra = new StringBuilder();
                    if (year >= 1900) {
                        whereExtra.append(" and date(uc.cbilldate, 'start of year') = ? ");
                        sqlParams.add(year + "-01-01");
                    }

                    if (!TextUtils.isEmpty(cbid)) {
                        whereExtra.append(" and uc.cbooksid=? ");
                        sqlParams.add(cbid);
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    if (dStart != null) {
                        whereExtra.append(" and uc.cbilldate >= ? ");
                        sqlParams.add(sdf.format(dStart));
                    }
                    if (dEnd != null) {
                        whereExtra.append(" and uc.cbilldate <= ? ");
                        sqlParams.add(sdf.format(dEnd));
                    }

                    // st 0 binds itype 1 and st 1 binds itype 0, as in
                    // getFormBillMemberMonthStatistics.
                    if (st == 0) {
                        whereExtra.append(" and bt.itype = ? ");
                        sqlParams.add(String.valueOf(1));
                    } else if (st == 1) {
                        whereExtra.append(" and bt.itype = ? ");
                        sqlParams.add(String.valueOf(0));
                    }

                    rawSQL = rawSQL.replace("EXTRA_RANGE_STR", whereExtra.toString());

                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.DOUBLE,
                            DataType.INTEGER, DataType.INTEGER};

                    GenericRawResults<Object[]> rawResult = dbHelper.getUserChargeDao().queryRaw(rawSQL, dataTypes,
                            sqlParams.toArray(new String[sqlParams.size()]));

                    List<Object[]> resultList = rawResult.getResults();
                    List<MonthTotalData> retList = new ArrayList<>(resultList.size());
                    for (Object[] os : resultList) {
                        retList.add(new MonthTotalData((String) os[0], (Double) os[1], (Double) os[2],
                                (Integer) os[3], (Integer) os[4]));
                    }
                    emitter.onSuccess(retList);

                } catch (SQLException e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Per-day totals for one category in the month containing month, a yyyy-MM-dd string, with
     * optional book and inclusive bounds.
     */
    @Override
    public Single<List<DayTotalData>> getFormBillMonthDayStatistics(Context context, final String fUserChargeId, final String fUserId, final String month, final String bid, final Date rangeStartDate, final Date rangeEndDate) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(month));
                    // Only the first day of the month is bound; how far the rows run is left to
                    // the template and the optional bounds.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);


                    String monthFristDay = format.format(calendar.getTime());

                    final String sql = appContext.getString(R.string.getFormBillMonthDayStatistics);

                    List<String> values = new ArrayList<String>();
                    // Fixed leading arguments: category id, user, month start, today; the optional
                    // values follow in the order their fragments are appended.
                    values.add(fUserChargeId);
                    values.add(fUserId);
                    values.add(monthFristDay);
                    values.add(format.format(new Date()));

                    StringBuilder rangeStrBuilder = new StringBuilder();

                    if (!TextUtils.isEmpty(bid))
                    {
                        rangeStrBuilder.append(" and uc.cbooksid=? ");
                        values.add(bid);
                    }

                    if (rangeStartDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate >= ? ");
                        values.add(format.format(rangeStartDate));
                    }
                    if (rangeEndDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate <= ? ");
                        values.add(format.format(rangeEndDate));
                    }

                    String rangeStr = rangeStrBuilder.toString();

                    String finalSql = sql.replace("EXTRA_RANGE_STR",rangeStr);

                    final DataType[] base_column_type = new DataType[]{
                            DataType.STRING,
                            DataType.DOUBLE,
                            DataType.INTEGER
                    };

                    GenericRawResults<Object[]> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, base_column_type, values.toArray(new String[values.size()]));

                    List<Object[]> result = rawResults.getResults();

                    // The results are closed once the list has been read into memory.
                    rawResults.close();

                    List<DayTotalData> totalDataList = new ArrayList<>(result.size());

                    for (Object[] results : result) {
                        // Each row has a date string, a double total and an integer, passed to
                        // DayTotalData in order.
                        DayTotalData totalData = new DayTotalData((String) results[0], (double) results[1], (int) results[2]);
                        totalDataList.add(totalData);
                    }

                    emitter.onSuccess(totalDataList);

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }


    /**
     * Share-book version: category id and month start lead, then optional book, optional user via
     * uc.cuserid, and inclusive bounds.
     */
    @Override
    public Single<List<DayTotalData>> getShareBookFormBillMonthDayStatistics(Context context, final String fUserChargeId, final String fUserId, final String month, final String bid, final Date rangeStartDate, final Date rangeEndDate) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(month));
                    calendar.set(Calendar.DAY_OF_MONTH, 1);


                    String monthFristDay = format.format(calendar.getTime());

                    final String sql = appContext.getString(R.string.getShareBookFormBillMonthDayStatistics);

                    List<String> values = new ArrayList<String>();
                    values.add(fUserChargeId);
                    values.add(monthFristDay);

                    StringBuilder rangeStrBuilder = new StringBuilder();

                    if (!TextUtils.isEmpty(bid))
                    {
                        rangeStrBuilder.append(" and uc.cbooksid=? ");
                        values.add(bid);
                    }

                    // fUserId is optional here and filters charges by uc.cuserid.
                    if (!TextUtils.isEmpty(fUserId))
                    {
                        rangeStrBuilder.append(" and uc.cuserid=? ");
                        values.add(fUserId);
                    }

                    if (rangeStartDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate >= ? ");
                        values.add(format.format(rangeStartDate));
                    }
                    if (rangeEndDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate <= ? ");
                        values.add(format.format(rangeEndDate));
                    }

                    String rangeStr = rangeStrBuilder.toString();

                    String finalSql = sql.replace("EXTRA_RANGE_STR",rangeStr);

                    final DataType[] base_column_type = new DataType[]{
                            DataType.STRING,
                            DataType.DOUBLE,
                            DataType.INTEGER
                    };

                    GenericRawResults<Object[]> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, base_column_type, values.toArray(new String[values.size()]));

                    List<Object[]> result = rawResults.getResults();

                    rawResults.close();

                    List<DayTotalData> totalDataList = new ArrayList<>(result.size());

                    for (Object[] results : result) {
                        DayTotalData totalData = new DayTotalData((String) results[0], (double) results[1], (int) results[2]);
                        totalDataList.add(totalData);
                    }

                    emitter.onSuccess(totalDataList);

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }



    /**
     * Per-day totals for one member in the month containing month, with optional book, bounds and
     * an income or expense filter.
     */
    @Override
    public Single<List<DayTotalData>> getFormBillMemberMonthDayStatistics(final Context context, final String memberId, final String fUserId, final String month, final String bid, final Date rangeStartDate, final Date rangeEndDate, final int filterItemType) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(month));
                    calendar.set(Calendar.DAY_OF_MONTH, 1);


                    String monthFristDay = format.format(calendar.getTime());

                    final String sql = appContext.getString(R.string.getFormBillMemberMonthDayStatistics);

                    List<String> values = new ArrayList<String>();
                    // Fixed leading arguments: member id, user, month start, today.
                    values.add(memberId);
                    values.add(fUserId);
                    values.add(monthFristDay);
                    values.add(format.format(new Date()));

                    StringBuilder rangeStrBuilder = new StringBuilder();

                    if (!TextUtils.isEmpty(bid))
                    {
                        rangeStrBuilder.append(" and uc.cbooksid=? ");
                        values.add(bid);
                    }

                    if (rangeStartDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate >= ? ");
                        values.add(format.format(rangeStartDate));
                    }
                    if (rangeEndDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate <= ? ");
                        values.add(format.format(rangeEndDate));
                    }
                    // filterItemType 0 binds itype 1, 1 binds itype 0, anything else adds no type
                    // filter.
                    if (filterItemType == 0)
                    {
                        rangeStrBuilder.append(" and bt.itype = ? ");
                        values.add(String.valueOf(1));
                    }else if (filterItemType == 1)
                    {
                        rangeStrBuilder.append(" and bt.itype = ? ");
                        values.add(String.valueOf(0));
                    }


                    String rangeStr = rangeStrBuilder.toString();

                    String finalSql = sql.replace("EXTRA_RANGE_STR",rangeStr);

                    final DataType[] base_column_type = new DataType[]{
                            DataType.STRING,
                            DataType.DOUBLE,
                            DataType.INTEGER
                    };

                    GenericRawResults<Object[]> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, base_column_type, values.toArray(new String[values.size()]));

                    List<Object[]> result = rawResults.getResults();

                    // The raw results are closed after reading, as in the other day-total methods.
                    rawResults.close();

                    List<DayTotalData> totalDataList = new ArrayList<>(result.size());

                    for (Object[] results : result) {
                        DayTotalData totalData = new DayTotalData((String) results[0], (double) results[1], (int) results[2]);
                        totalDataList.add(totalData);
                    }

                    emitter.onSuccess(totalDataList);

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }



    /**
     * Per-day totals for a share book's month with optional book, user, inclusive bounds and an
     * income or expense filter; the month start is the only fixed argument.
     */
    @Override
    public Single<List<DayTotalData>> getShareBookFormBillMemberMonthDayStatistics(final Context context, final String fUserId, final String month, final String bid, final Date rangeStartDate, final Date rangeEndDate, final int filterItemType) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(month));
                    calendar.set(Calendar.DAY_OF_MONTH, 1);


                    String monthFristDay = format.format(calendar.getTime());

                    final String sql = appContext.getString(R.string.getShareBookFormBillMemberMonthDayStatistics);

                    List<String> values = new ArrayList<String>();
                    values.add(monthFristDay);

                    StringBuilder rangeStrBuilder = new StringBuilder();

                    if (!TextUtils.isEmpty(bid))
                    {
                        rangeStrBuilder.append(" and uc.cbooksid=? ");
                        values.add(bid);
                    }

                    if (!TextUtils.isEmpty(fUserId))
                    {
                        rangeStrBuilder.append(" AND uc.cuserid = ? ");
                        values.add(fUserId);
                    }

                    if (rangeStartDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate >= ? ");
                        values.add(format.format(rangeStartDate));
                    }
                    if (rangeEndDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate <= ? ");
                        values.add(format.format(rangeEndDate));
                    }

                    if (!TextUtils.isEmpty(fUserId))
                    {
                        rangeStrBuilder.append(" AND uc.cuserid = ? ");
                        values.add(fUserId);

                    }

                    // filterItemType 0 binds itype 1 and 1 binds itype 0, as in the other member
                    // methods.
                    if (filterItemType == 0)
                    {
                        rangeStrBuilder.append(" and bt.itype = ? ");
                        values.add(String.valueOf(1));
                    }else if (filterItemType == 1)
                    {
                        rangeStrBuilder.append(" and bt.itype = ? ");
                        values.add(String.valueOf(0));
                    }


                    String rangeStr = rangeStrBuilder.toString();

                    String finalSql = sql.replace("EXTRA_RANGE_STR",rangeStr);

                    final DataType[] base_column_type = new DataType[]{
                            DataType.STRING,
                            DataType.DOUBLE,
                            DataType.INTEGER
                    };

                    GenericRawResults<Object[]> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, base_column_type, values.toArray(new String[values.size()]));

                    List<Object[]> result = rawResults.getResults();

                    rawResults.close();

                    List<DayTotalData> totalDataList = new ArrayList<>(result.size());

                    for (Object[] results : result) {
                        DayTotalData totalData = new DayTotalData((String) results[0], (double) results[1], (int) results[2]);
                        totalDataList.add(totalData);
                    }

                    emitter.onSuccess(totalDataList);

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }


    /**
     * Charge rows for one category in the month containing month, with optional book and inclusive
     * bounds, mapped to ChargeItemData.
     */
    @Override
    public Single<List<ChargeItemData>> getFormBillItemMonthList(Context context, final String fUserChargeId, final String fUserId, final String month, final String bid, final Date rangeStartDate, final Date rangeEndDate) {

        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {

            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(month));
                    calendar.set(Calendar.DAY_OF_MONTH, 1);


                    String monthFristDay = format.format(calendar.getTime());

                    List<String> values = new ArrayList<String>();
                    // Fixed leading arguments: category id, user, month start, today.
                    values.add(fUserChargeId);
                    values.add(fUserId);
                    values.add(monthFristDay);
                    values.add(format.format(new Date()));

                    final String sql = appContext.getString(R.string.getFormBillItemMonthList);

                    StringBuilder rangeStrBuilder = new StringBuilder();

                    if (!TextUtils.isEmpty(bid))
                    {
                        rangeStrBuilder.append(" and uc.cbooksid=? ");
                        values.add(bid);
                    }

                    if (rangeStartDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate >= ? ");
                        values.add(format.format(rangeStartDate));
                    }
                    if (rangeEndDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate <= ? ");
                        values.add(format.format(rangeEndDate));
                    }

                    String rangeStr = rangeStrBuilder.toString();

                    String finalSql = sql.replace("EXTRA_RANGE_STR",rangeStr);


                    final RawRowMapper<ChargeItemData> defaultRowMapper = ChargeItemData.getDefaultRowMapper(appContext);

                    GenericRawResults<ChargeItemData> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, defaultRowMapper, values.toArray(new String[values.size()]));


                    // getResults reads every mapped row; any exception, including a parse failure
                    // on month, goes to onError.
                    emitter.onSuccess(rawResults.getResults());

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }


    /**
     * Share-book version of the category list: user and category id lead, then month start,
     * optional book, optional member via uc.cuserid and inclusive bounds.
     */
    @Override
    public Single<List<ChargeItemData>> getShareBookFormBillItemMonthList(Context context, final String fUserChargeId, final String fUserId,final String fMemberId, final String month, final String bid, final Date rangeStartDate, final Date rangeEndDate) {

        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {

            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(month));
                    calendar.set(Calendar.DAY_OF_MONTH, 1);


                    String monthFristDay = format.format(calendar.getTime());

                    List<String> values = new ArrayList<String>();
                    // The user id is bound before the category id here, the reverse of
                    // getFormBillItemMonthList.
                    values.add(fUserId);
                    values.add(fUserChargeId);
                    values.add(monthFristDay);

                    final String sql = appContext.getString(R.string.getShareBookFormBillItemMonthList);

                    StringBuilder rangeStrBuilder = new StringBuilder();

                    if (!TextUtils.isEmpty(bid))
                    {
                        rangeStrBuilder.append(" and uc.cbooksid=? ");
                        values.add(bid);
                    }

                    if (!TextUtils.isEmpty(fMemberId))
                    {
                        rangeStrBuilder.append(" and uc.cuserid=? ");
                        values.add(fMemberId);
                    }

                    if (rangeStartDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate >= ? ");
                        values.add(format.format(rangeStartDate));
                    }
                    if (rangeEndDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate <= ? ");
                        values.add(format.format(rangeEndDate));
                    }

                    String rangeStr = rangeStrBuilder.toString();

                    String finalSql = sql.replace("EXTRA_RANGE_STR",rangeStr);


                    final RawRowMapper<ChargeItemData> defaultRowMapper = ChargeItemData.getDefaultRowMapper(appContext);

                    GenericRawResults<ChargeItemData> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, defaultRowMapper, values.toArray(new String[values.size()]));


                    emitter.onSuccess(rawResults.getResults());

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Charge rows for one member in the month containing month, with optional book, bounds and
     * income or expense filter.
     */
    @Override
    public Single<List<ChargeItemData>> getFormBillMemberItemMonthList(final Context context, final String memberId, final String fUserId, final String month, final String bid, final Date rangeStartDate, final Date rangeEndDate, final int filterItemType) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {

            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(month));
                    calendar.set(Calendar.DAY_OF_MONTH, 1);


                    String monthFristDay = format.format(calendar.getTime());

                    List<String> values = new ArrayList<String>();
                    values.add(memberId);
                    values.add(fUserId);
                    values.add(monthFristDay);
                    values.add(format.format(new Date()));

                    final String sql = appContext.getString(R.string.getFormBillMemberItemMonthList);

                    StringBuilder rangeStrBuilder = new StringBuilder();

                    if (!TextUtils.isEmpty(bid))
                    {
                        rangeStrBuilder.append(" and uc.cbooksid=? ");
                        values.add(bid);
                    }

                    if (rangeStartDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate >= ? ");
                        values.add(format.format(rangeStartDate));
                    }
                    if (rangeEndDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate <= ? ");
                        values.add(format.format(rangeEndDate));
                    }

                    // filterItemType 0 binds itype 1 and 1 binds itype 0; any other value lists
                    // both kinds.
                    if (filterItemType == 0)
                    {
                        rangeStrBuilder.append(" and bt.itype = ? ");
                        values.add(String.valueOf(1));
                    }else if (filterItemType == 1)
                    {
                        rangeStrBuilder.append(" and bt.itype = ? ");
                        values.add(String.valueOf(0));
                    }

                    String rangeStr = rangeStrBuilder.toString();

                    String finalSql = sql.replace("EXTRA_RANGE_STR",rangeStr);


                    final RawRowMapper<ChargeItemData> defaultRowMapper = ChargeItemData.getDefaultRowMapper(appContext);

                    GenericRawResults<ChargeItemData> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, defaultRowMapper, values.toArray(new String[values.size()]));


                    emitter.onSuccess(rawResults.getResults());

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Share-book member list: user and month start lead, then optional book, optional member,
     * bounds and the itype filter.
     */
    @Override
    public Single<List<ChargeItemData>> getShareBookFormBillMemberItemMonthList(final Context context, final String fUserId, final String fMemberId, final String month, final String bid, final Date rangeStartDate, final Date rangeEndDate, final int filterItemType) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {

            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(format.parse(month));
                    calendar.set(Calendar.DAY_OF_MONTH, 1);


                    String monthFristDay = format.format(calendar.getTime());

                    List<String> values = new ArrayList<String>();
                    values.add(fUserId);
                    values.add(monthFristDay);

                    final String sql = appContext.getString(R.string.getShareBookFormBillMemberItemMonthList);

                    StringBuilder rangeStrBuilder = new StringBuilder();

                    if (!TextUtils.isEmpty(bid))
                    {
                        rangeStrBuilder.append(" and uc.cbooksid=? ");
                        values.add(bid);
                    }

                    // fMemberId is optional and filters by uc.cuserid.
                    if (!TextUtils.isEmpty(fMemberId))
                    {
                        rangeStrBuilder.append(" AND uc.cuserid = ? ");
                        values.add(fMemberId);

                    }

                    if (rangeStartDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate >= ? ");
                        values.add(format.format(rangeStartDate));
                    }
                    if (rangeEndDate != null)
                    {
                        rangeStrBuilder.append(" and uc.cbilldate <= ? ");
                        values.add(format.format(rangeEndDate));
                    }

                    if (filterItemType == 0)
                    {
                        rangeStrBuilder.append(" and bt.itype = ? ");
                        values.add(String.valueOf(1));
                    }else if (filterItemType == 1)
                    {
                        rangeStrBuilder.append(" and bt.itype = ? ");
                        values.add(String.valueOf(0));
                    }

                    String rangeStr = rangeStrBuilder.toString();

                    String finalSql = sql.replace("EXTRA_RANGE_STR",rangeStr);


                    final RawRowMapper<ChargeItemData> defaultRowMapper = ChargeItemData.getDefaultRowMapper(appContext);

                    GenericRawResults<ChargeItemData> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, defaultRowMapper, values.toArray(new String[values.size()]));


                    emitter.onSuccess(rawResults.getResults());

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits two totals for a credit fund around a bill date. The query is read as exactly two rows
     * of one double each: index 0 from the first row and index 1 from the second.
     */
    @Override
    public Single<double[]> getCreditMonthBill(Context context, final String fFundId, final Date billDate, final Date repaymentDay) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> emitter) throws Exception {

                final String sql = appContext.getString(R.string.getCreditMonthBill);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(billDate);
                // Last month's bill date is billDate minus one month, clamped by Calendar when the
                // day does not exist.
                calendar.add(Calendar.MONTH,-1);


                String currentMonthBillDate = format.format(billDate);
                String lastMonthBillDate = format.format(calendar.getTime());
                String repaymentDate = format.format(repaymentDay);

                try {
                    Dao<UserCharge, String> userChargeDao = DBHelper.getInstance(appContext).getUserChargeDao();

                    DataType[] base_column_type = new DataType[]{
                            DataType.DOUBLE
                    };
                    // Bound as fund, last month's bill date, this bill date, fund, this bill date,
                    // repayment date.
                    GenericRawResults<Object[]> rawResults = userChargeDao.queryRaw(sql, base_column_type, fFundId, lastMonthBillDate, currentMonthBillDate, fFundId,currentMonthBillDate, repaymentDate);

                    List<Object[]> result = rawResults.getResults();

                    double[] results = new double[]{(double) result.get(0)[0], (double) result.get(1)[0]};

                    emitter.onSuccess(results);

                } catch (Exception e) {
                    // Fewer than two rows would raise an exception, which is sent to onError like
                    // any other.
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Turns a value into a quoted SQL literal with Android's DatabaseUtils.sqlEscapeString, which
     * wraps it in single quotes and doubles inner ones: a'b becomes 'a''b'. A null value becomes
     * the quoted text null.
     */
    private static String quoteLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Keyword search over charges, either in one share book or for the user, optionally in one
     * book, ordered by the given fields.
     */
    @Override
    public Single<List<ChargeItemData>> searchUserCharge(final Context context, final String userId,
                                                         final String bkId, final String searchStr, final List<Pair<String, Boolean>> orderFields) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                try {
                    // A book counts as a share book only when the id is non-empty and exists in
                    // the share-books table.
                    boolean isShareBooks = !TextUtils.isEmpty(bkId) && DBHelper.getInstance(applicationContext).getShareBooksDao().idExists(bkId);
                    String sql = null;
                    List<String> whereArgs = new ArrayList<>();
                    if (isShareBooks) {
                        // For a share book the user id leads the arguments; for other books it
                        // follows the keyword values.
                        whereArgs.add(userId);
                    }
                    // searchStr must be non-null; it is trimmed and used both as a %...% pattern
                    // and as an exact value.
                    String searchStrTrim = searchStr.trim();
                    whereArgs.add("%" + searchStrTrim + "%");
                    whereArgs.add("%" + searchStrTrim + "%");
                    whereArgs.add(searchStrTrim);
                    String selectString = null;
                    if (isShareBooks) {
                        selectString = applicationContext.getString(R.string.searchUserCharge_ShareBook);
                        // Share-book arguments: user, pattern, pattern, exact keyword, pattern,
                        // book id.
                        whereArgs.add("%" + searchStrTrim + "%");
                        whereArgs.add(bkId);
                    } else {
                        // Other books: pattern, pattern, exact keyword, user, and the book id only
                        // when EXTRA_WHERE got a book condition.
                        selectString = applicationContext.getString(R.string.searchUserCharge);
                        whereArgs.add(userId);
                        StringBuilder extra = new StringBuilder();
                        if (!TextUtils.isEmpty(bkId)) {
                            extra.append(" and uc.cbooksid = ? ");
                            whereArgs.add(bkId);
                        }
                        selectString = selectString.replace("EXTRA_WHERE", extra);
                    }
                    // A null orderFields means newest first by bill date.
                    List<Pair<String, Boolean>> order = orderFields;
                    if (order == null) {
                        order = new ArrayList<>();
                        order.add(new Pair<>("cbilldate", false));//默认为降序
                    }

                    StringBuilder sb = new StringBuilder(" order by ");
                    for (Pair<String, Boolean> keyItems : order) {
                        String key = keyItems.first;
                        boolean isACS = keyItems.second;
                        // Each key gets a uc. prefix and asc or desc, and the last comma is
                        // dropped afterwards, so [(cbilldate,false)] yields " order by
                        // uc.cbilldate desc".
                        sb.append("uc.").append(key).append(isACS ? " asc" : " desc").append(",");
                    }
                    sb.deleteCharAt(sb.length() - 1);//删掉最后一个多加的逗号
                    sql = selectString + sb.toString();
                    RawRowMapper<ChargeItemData> d = ChargeItemData.getDefaultRowMapper(applicationContext);
                    DBHelper helper = DBHelper.getInstance(applicationContext);
                    List<ChargeItemData> data = helper.getUserChargeDao().queryRaw(sql, d, whereArgs.toArray(new String[whereArgs.size()])).getResults();
                    emitter.onSuccess(data);
                }catch (Exception e){
                    emitter.onError(e);
                }
            }

        });
    }

    /**
     * Keyword search across several books and fund accounts with an optional date range. Personal
     * books and selected share books are queried separately, merged, and sorted again in memory.
     */
    @Override
    public Single<List<ChargeItemData>> searchUserCharge(final Context context, final String userId, final String keyWord, final List<AccountBook> books,
                                                         final List<FundAccount> fundAccounts, final Date dateFrom, final Date dateTo, final List<Pair<String, Boolean>> orderFields) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                //个人和共享账本
                StringBuilder booksStr = new StringBuilder();
                //账户
                StringBuilder fundStr = new StringBuilder();

                // Book ids are turned into quoted literals and joined with commas.
                for (AccountBook accountBook : books) {
                    booksStr.append(quoteLiteral(accountBook.getBooksId()));
                    if (books.indexOf(accountBook) != books.size() - 1) {
                        booksStr.append(",");
                    }
                }

                //共享账本的成员也要一起查出来
                List<ShareBooks> shareBooksList = new ArrayList<>();
                // Share books are recognised by their runtime class, ShareBooks.
                for(AccountBook book: books){
                    if(book instanceof ShareBooks){
                        shareBooksList.add((ShareBooks) book);
                    }
                }
                List<String>  sbIds = new ArrayList<>();
                for(ShareBooks book: shareBooksList){
                    sbIds.add(book.getBooksId());
                }
                StringBuilder memberIds = new StringBuilder();
                // blockingGet fetches the member ids of the selected share books on the
                // subscribing thread.
                List<String> shareBookMbIds = APIServiceManager.getInstance().getShareBooksMbService().getShareBooksMbIds(applicationContext, userId, sbIds)
                        .blockingGet();
                for(String id: shareBookMbIds){
                    memberIds.append(quoteLiteral(id));
                    if(shareBookMbIds.indexOf(id) != shareBookMbIds.size() - 1){
                        memberIds.append(",");
                    }
                }

                // Fund ids are quoted and comma-joined the same way.
                for (FundAccount fundAccount : fundAccounts) {
                    fundStr.append(quoteLiteral(fundAccount.getFundId()));
                    if (fundAccounts.indexOf(fundAccount) != fundAccounts.size() - 1) {
                        fundStr.append(",");
                    }
                }

                String sqlTemplate = applicationContext.getResources().getString(R.string.searchChargeInBooksFundsDate);
                String shareSqlTemplate = null;

                if (!sbIds.isEmpty()) {
                    shareSqlTemplate = applicationContext.getResources().getString(R.string.searchShareMemberChargeInBooksDate);
                }

                String booksSqlStr;
                String fundSqlStr;
                String shareBooksSqlStr = null; //共享账本的可能没有共享成员

                // An empty selection removes the whole IN clause text, so these literals must
                // equal the template text exactly; otherwise the quoted list replaces the token.
                if (TextUtils.isEmpty(booksStr)) {
                    booksSqlStr = sqlTemplate.replace("AND uc.cbooksid IN (_PARAM_BOOKS_ID_)", "");

                } else {
                    booksSqlStr = sqlTemplate.replace("_PARAM_BOOKS_ID_", booksStr.toString());
                }

                if (TextUtils.isEmpty(fundStr)) {
                    fundSqlStr = booksSqlStr.replace("AND uc.ifunsid IN (_PARAM_FUNDS_ID_)", "");

                } else {
                    fundSqlStr = booksSqlStr.replace("_PARAM_FUNDS_ID_", fundStr.toString());
                }

                // The share query is built only when at least one share book was selected; with no
                // member ids both its member and book conditions are dropped.
                if(shareSqlTemplate != null){
                    if(TextUtils.isEmpty(memberIds)){
                        shareBooksSqlStr = shareSqlTemplate.replace("_PARAM_SBUC_USER_ID_", "")
                                .replace("AND uc.cbooksid IN (_PARAM_BOOKS_ID_)", "");

                    }else{
                        shareBooksSqlStr = shareSqlTemplate.replace("_PARAM_SBUC_USER_ID_", memberIds.toString())
                                .replace("_PARAM_BOOKS_ID_", booksStr.toString());
                    }
                }

                //是否有筛选日期
                String finalSql = null;
                // Dates are written as quoted literals from DateUtil.formatDate rather than bound,
                // so the argument lists below stay the same with or without dates.
                if (dateFrom != null || dateTo != null) {
                    String dateStr = "";
                    if (dateFrom != null) {
                        dateStr = dateStr + " AND uc.cbilldate >= '" + DateUtil.formatDate(dateFrom) + "'";
                    }

                    if (dateTo != null) {
                        dateStr = dateStr + " AND uc.cbilldate <= '" + DateUtil.formatDate(dateTo) + "'";
                    }
                    finalSql = fundSqlStr.replace("_PARAM_DATE_", dateStr);
                    if(shareBooksSqlStr != null){
                        shareBooksSqlStr = shareBooksSqlStr.replace("_PARAM_DATE_", dateStr);
                    }

                } else {
                    finalSql = fundSqlStr.replace("_PARAM_DATE_", "");
                    if(shareBooksSqlStr != null){
                        shareBooksSqlStr = shareBooksSqlStr.replace("_PARAM_DATE_", "");
                    }
                }

                List<Pair<String, Boolean>> order = orderFields;
                if (order == null) {
                    order = new ArrayList<>();
                    order.add(new Pair<>("cbilldate", false));//默认为降序
                }

                // The same ORDER BY suffix is appended to both queries.
                StringBuilder sb = new StringBuilder(" order by ");
                for (Pair<String, Boolean> keyItems : order) {
                    String key = keyItems.first;
                    boolean isACS = keyItems.second;
                    sb.append("uc.").append(key).append(isACS ? " asc" : " desc").append(",");
                }
                sb.deleteCharAt(sb.length() - 1);//删掉最后一个多加的逗号
                finalSql = finalSql + sb.toString();
                if(shareBooksSqlStr != null){
                    shareBooksSqlStr = shareBooksSqlStr + sb.toString();
                }
                try {
                    //个人和共享账本都要查
                    String nowDate = DateUtil.formatDate(new Date());
                    String keyLike = "%" + keyWord + "%";
                    RawRowMapper<ChargeItemData> d = ChargeItemData.getDefaultRowMapper(applicationContext);
                    // The personal query binds user, today, user, the pattern twice and the raw
                    // keyword; the share query binds user, today, the pattern three times and the
                    // keyword.
                    List<ChargeItemData> personalData = dbHelper.getUserChargeDao().queryRaw(finalSql, d, userId, nowDate, userId, keyLike, keyLike, keyWord).getResults();
                    List<ChargeItemData> shareData = new ArrayList<>();
                    //搜索共享账本流水
                    if(shareBooksSqlStr != null){
                        shareData = dbHelper.getUserChargeDao().queryRaw(shareBooksSqlStr, d, userId, nowDate, keyLike, keyLike, keyLike, keyWord).getResults();

                    }
                    //合并两个账本的流水
                    List<ChargeItemData> chargeItemData = new ArrayList<>();
                    chargeItemData.addAll(personalData);
                    chargeItemData.addAll(shareData);

                    //合并排序
                    final String firstOrderField = order.get(0).first;
                    final boolean firstAcs = order.get(0).second;
                    // With a single order field the tie-break defaults to descending.
                    final boolean secondAcs = order.size() > 1 && order.get(1).second;
                    Collections.sort(chargeItemData, new Comparator<ChargeItemData>() {
                        @Override
                        public int compare(ChargeItemData o1, ChargeItemData o2) {
                            //1\日期 2\金额
                            if (firstOrderField.equals("cbilldate")) {
                                if (firstAcs) {
                                    int result = o1.getDate().compareTo(o2.getDate());
                                    if (result == 0) {
                                        return secondAcs ? Double.compare(o1.getMoney(), o2.getMoney()) : Double.compare(o2.getMoney(), o1.getMoney());
                                    } else {
                                        return result;
                                    }
                                } else {
                                    int result = o2.getDate().compareTo(o1.getDate());
                                    if (result == 0) {
                                        return secondAcs ? Double.compare(o1.getMoney(), o2.getMoney()) : Double.compare(o2.getMoney(), o1.getMoney());
                                    } else {
                                        return result;
                                    }
                                }
                            } else {
                                if (firstAcs) {
                                    int result = Double.compare(o1.getMoney(), o2.getMoney());
                                    if (result == 0) {
                                        return secondAcs ? o1.getDate().compareTo(o2.getDate()) : o2.getDate().compareTo(o1.getDate());
                                    } else {
                                        return result;
                                    }
                                } else {
                                    int result = Double.compare(o2.getMoney(), o1.getMoney());
                                    if (result == 0) {
                                        return secondAcs ? o1.getDate().compareTo(o2.getDate()) : o2.getDate().compareTo(o1.getDate());
                                    } else {
                                        return result;
                                    }
                                }
                            }
                        }
                    });
                    emitter.onSuccess(chargeItemData);
                } catch (SQLException e) {
                    emitter.onError(e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sum of the user's charges in a book between begin and end, optionally limited to a
     * comma-separated list of bill ids or "all".
     */
    @Override
    public Single<Double> getUserChargeInBudget(final Context context, final String userId, final BooksType booksType, final Date begin, final Date end, final String billIDs) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) throws Exception {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String b = format.format(begin);
                    String e = format.format(new Date(Math.min(end.getTime(), new Date().getTime())));//如果预算在未来,那最大结束时间为今天
                    DataType[] resultTypes = {DataType.DOUBLE};
                    DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                    String sql = applicationContext.getString(R.string.getUserChargeInBudget);
                    // Any value other than "all" is treated as a list of ids.
                    if (!"all".equals(billIDs)) {
                        StringBuilder billsBuilder = new StringBuilder();//逗号分隔的ID,替换成带引号的列表
                        // split with limit -1 keeps empty items: "a,b," yields 'a','b',''.
                        for (String billId : billIDs.split(",", -1)) {
                            if (billsBuilder.length() > 0) {
                                billsBuilder.append(",");
                            }
                            billsBuilder.append(quoteLiteral(billId));
                        }
                        String bills = billsBuilder.toString();
                        sql = sql.replace("_BILL_IDS_", "and uc.ibillid in (" + bills + " )");
                    } else {
                        sql = sql.replace("_BILL_IDS_", "");
                    }
                    // Bound as user, book id, begin, capped end.
                    GenericRawResults<Object[]> results = dbHelper.getUserChargeDao().queryRaw(sql, resultTypes,
                            userId, booksType.getBooksId(), b, e);
                    List<Object[]> few = results.getResults();
                    double result = 0.00;
                    // Only the last row is kept; with no rows the result is 0.0.
                    for (Object[] objs : few) {
                        result = (double) objs[0];
                    }
                    emitter.onSuccess(result);
                } catch (SQLException e) {
                    log.e("getUserChargeInBudget failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Net amount of a credit fund within a bill period: the code-0 total minus the other code's
     * total. isTodayForward selects between two templates that take the same arguments.
     */
    @Override
    public Single<Double> getChargeInCreditBillPeriod(final Context context, final String userId, final Date billStartDate, final Date billEndDate, final String fundId
            , boolean isTodayForward) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) throws Exception {
                String sql;
                if (isTodayForward) {
                    sql = applicationContext.getString(R.string.getChargeInCreditBillPeriod);
                } else {
                    sql = applicationContext.getString(R.string.getCreditBillInstallmentMoney);
                }
                DataType[] resultTypes = {DataType.INTEGER, DataType.DOUBLE};
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                try {
                    double chargeIn = 0.00;
                    double chargeOut = 0.00;

                    // The end is capped at now, so a bill period ending in the future is counted
                    // only up to today.
                    Date endDate = new Date(Math.min(billEndDate.getTime(), new Date().getTime()));

                    DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                    GenericRawResults<Object[]> results = dbHelper.getUserChargeDao().queryRaw(sql, resultTypes, userId, fundId, format.format(billStartDate), format.format(endDate));
                    List<Object[]> few = results.getResults();
                    for (Object[] objects : few) {
                        // Code 0 sets chargeIn and any other code chargeOut; rows of 0 in and 200
                        // out give -200.
                        if ((int) objects[0] == 0) {
                            chargeIn = (double) objects[1];
                        } else {
                            chargeOut = (double) objects[1];
                        }
                    }
                    emitter.onSuccess(chargeIn - chargeOut);
                } catch (SQLException e) {
                    log.e("getChargeInCreditBillPeriod failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Emits three repayment-related totals for a credit account around queryDate; a null
     * creditExtra emits three zeros without querying.
     */
    @Override
    public Single<double[]> getRepayMoneyInCreditBillPeriod(final Context context, final String userId, FundAccount fundAccount, final CreditExtra creditExtra, final Date queryDate) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> emitter) throws Exception {
                if (creditExtra == null) {
                    emitter.onSuccess(new double[3]);
                    return;
                }
                //日期根据queryDate方法返回
                final SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
                String firstDate = null;
                String queryDataStr = null;
                String repaymentDateStart = null;
                String repaymentDateEnd = null;
                // blockingGet loads the bill-date history synchronously.
                List<BillDateModifyHistory> histories = APIServiceManager.getInstance().getBillDateModifyHistoryService().getBillDateModifyHistorys(applicationContext, creditExtra.getUserId(), creditExtra.getCreditId())
                        .blockingGet();
                String queryMonth = DateUtil.formatDate(queryDate, "yyyy-MM");

                // Type 1 accounts look for a stored cycle whose start month equals queryDate's
                // month; otherwise getBillCycle derives one, as for every other type.
                if (creditExtra.getType() == 1) {
                    boolean complete = false;
                    for (BillDateModifyHistory one : histories) {
                        if (TextUtils.equals(queryMonth, one.getStartMonth())) {
                            complete = true;
                            repaymentDateStart = one.getStartMonthStart();
                            repaymentDateEnd = one.getStartMonthEnd();
                            break;
                        }
                    }
                    if (!complete) {
                        //历史数据没有,接着查
                        String[] repaymentDateStr = getBillCycle(DateUtil.formatDate(queryDate), creditExtra);
                        repaymentDateStart = repaymentDateStr[0];
                        repaymentDateEnd = repaymentDateStr[1];
                    }
                } else {
                    String[] repaymentDateStr = getBillCycle(DateUtil.formatDate(queryDate), creditExtra);
                    repaymentDateStart = repaymentDateStr[0];
                    repaymentDateEnd = repaymentDateStr[1];
                }

                // The bound start and end dates come from getBillStartEndDate.
                Date[] billDate = getBillStartEndDate(creditExtra, queryDate);
                firstDate = dataFormat.format(billDate[0]);
                queryDataStr = dataFormat.format(billDate[1]);

                String fundId = fundAccount.getFundId();
                String todayStr = dataFormat.format(new Date());
                String sql = applicationContext.getString(R.string.getRepayMoneyInCreditBillPeriod);

                try {
                    DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                    DataType[] resultTypes = {DataType.DOUBLE, DataType.DOUBLE};
                    // Fifteen values in three groups: user, fund, start, end, today and the query
                    // month; then user, fund, today and the month; then user, fund, start, end and
                    // today.
                    GenericRawResults<Object[]> result = dbHelper.getUserChargeDao()
                            .queryRaw(sql, resultTypes, userId, fundId, firstDate, queryDataStr, todayStr, monthFormat.format(queryDate), userId, fundId
                                    , todayStr, monthFormat.format(queryDate), userId, fundId, firstDate, queryDataStr, todayStr);

                    // Exactly three rows are read, one double each, in row order.
                    List<Object[]> results = result.getResults();
                    Object[] object1 = results.get(0);
                    Object[] object2 = results.get(1);
                    Object[] object3 = results.get(2);

                    double[] moneys = new double[3];
                    moneys[0] = (double) object1[0];
                    moneys[1] = (double) object2[0];
                    moneys[2] = (double) object3[0];
                    emitter.onSuccess(moneys);
                } catch (SQLException e) {
                    log.e("getRepayMoneyInCreditBillPeriod failed->", e);
                    emitter.onError(e);
                }

            }
        });
    }

    /**
     * Returns the bill period containing queryDate's bill day. For types 0 and 2 with the bill day
     * inside the bill and bill day 5, it runs from day 6 of the previous month to day 5; otherwise
     * from day 5 of the previous month to day 4. Other types run from queryDate minus one month to
     * the day before queryDate.
     */
    public Date[] getBillStartEndDate(CreditExtra creditExtra, Date queryDate) {
        int billDay = creditExtra.getBillDate();
        Calendar billCalendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(billCalendar);
        Date start = null, end = null;
        // setTime replaces the whole time, including the time of day set just above.
        billCalendar.setTime(queryDate);
        if (creditExtra.getType() == 0 || creditExtra.getType() == 2) {
            if (creditExtra.getBillDateInBill() == 1) {
                billCalendar.set(Calendar.DAY_OF_MONTH, billDay);
                end = billCalendar.getTime();
                // One month back from the end, then one day ahead, gives the day after the
                // previous bill day.
                billCalendar.add(Calendar.MONTH, -1);
                billCalendar.add(Calendar.DAY_OF_MONTH, 1);
                start = billCalendar.getTime();
            } else {
                billCalendar.set(Calendar.DAY_OF_MONTH, billDay);
                // Without the bill day in the bill, the end is the day before the bill day, and
                // the start is one month back plus one day, the previous month's bill day.
                billCalendar.add(Calendar.DAY_OF_MONTH, -1);
                end = billCalendar.getTime();
                billCalendar.add(Calendar.MONTH, -1);
                billCalendar.add(Calendar.DAY_OF_MONTH, 1);
                start = billCalendar.getTime();
            }

        } else {
            //其他账户类型按自然月计算
            billCalendar.setTime(queryDate);
            // Other account types use the month before queryDate, ending the day before it.
            billCalendar.add(Calendar.MONTH, -1);
            start = billCalendar.getTime();
            billCalendar.setTime(queryDate);
            billCalendar.add(Calendar.DAY_OF_MONTH, -1);
            end = billCalendar.getTime();
        }
        return new Date[]{start, end};
    }

    /**
     * Counts the user's charges of certain charge types in one book, excluding operatortype 2; the
     * first charge type compared is 6 for a share book and 0 otherwise.
     */
    @Override
    public Single<Integer> getUserChargeCountByBooksId(final Context context, final String userId, final String bkId) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                try {
                    DBHelper helper = DBHelper.getInstance(applicationContext);
                    boolean isShareBooks = !TextUtils.isEmpty(bkId) && helper.getShareBooksDao().idExists(bkId);
                    QueryBuilder<UserCharge, String> builder = helper.getUserChargeDao().queryBuilder();
                    builder.distinct().where().eq("ichargetype", isShareBooks ? 6 : 0)
                            .or().eq("ichargetype", 1).and()
                            .eq("cuserid", userId).and().eq("cbooksid", bkId).and().ne("operatortype", 2);
                    // countOf returns a long, narrowed to int for the emitter.
                    int count = (int) builder.countOf();
                    emitter.onSuccess(count);
                } catch (SQLException e1) {
                    emitter.onError(e1);
                }
            }
        });
    }

    /**
     * Counts the user's charges with ichargetype 0, 1 or 6, excluding operatortype 2.
     */
    @Override
    public Single<Integer> getUserChargeCountById(final Context context, final String userId) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                try {
                    DBHelper helper = DBHelper.getInstance(applicationContext);
                    QueryBuilder<UserCharge, String> builder = helper.getUserChargeDao().queryBuilder();
                    builder.distinct().where().in("ichargetype", 1, 0, 6).and()
                            .eq("cuserid", userId).and()
                            .ne("operatortype", 2);
                    int count = (int) builder.countOf();
                    emitter.onSuccess(count);
                } catch (SQLException e1) {
                    emitter.onError(e1);
                }

            }
        });
    }

    /**
     * Totals of a book by type code: code 0 in column 1 fills index 0, any other code index 1; the
     * amounts arrive as strings.
     */
    @Override
    public Single<double[]> getBooksTotalInOutMoney(Context context, String userId, String booksId) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> emitter) throws Exception {
                String sql = appContext.getString(R.string.getBooksTotalInOutMoney);
                try {
                    // Bound as user, user, book id.
                    GenericRawResults<String[]> result = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,
                            userId, userId, booksId);
                    List<String[]> totalRecords = result.getResults();
                    double[] totals = new double[2];
                    for (String[] values : totalRecords) {
                        int iNum = Integer.valueOf(values[1]);
                        if (iNum == 0) {
                            totals[0] = Double.valueOf(values[0]);
                        } else {
                            totals[1] = Double.valueOf(values[0]);
                        }
                    }
                    emitter.onSuccess(totals);
                } catch (SQLException e) {
                    log.e("getBooksTotalInOutMoney failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Members that have charges for the user, from either the sample or the real database. The
     * user's own id and its -0 form collapse into one entry under the plain user id, taken from
     * the first matching row.
     */
    @Override
    public Single<List<FormMember>> getForm2UserMembers(Context context, boolean isSampleData, String userId) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FormMember>>() {
            @Override
            public void subscribe(SingleEmitter<List<FormMember>> emitter) throws Exception {
                String sql = appContext.getString(R.string.getForm2UserMembers);
                Dao<Member, String> dao;
                if (isSampleData) {
                    dao = SampleDB.getInstance(appContext).getMemberDao();
                } else {
                    dao = DBHelper.getInstance(appContext).getMemberDao();
                }
                GenericRawResults<String[]> result = dao.queryRaw(sql, userId, userId);
                boolean mainInserted = false;
                List<String[]> totalRecords = result.getResults();
                List<FormMember> members = new ArrayList<>(totalRecords.size());
                for (String[] values : totalRecords) {
                    // Later rows for the user are skipped once the first has been added.
                    if (userId.equals(values[0]) || (userId + "-0").equals(values[0])) {
                        if (!mainInserted) {
                            members.add(new FormMember(userId, "1".equals(values[1]), values[2], values[3], values[5]));
                            mainInserted = true;
                        }
                        continue;
                    }
                    // Other members keep their own id; column 1 becomes a boolean only when it
                    // equals "1", and column 4 is not used.
                    members.add(new FormMember(values[0], "1".equals(values[1]), values[2], values[3], values[5]));
                }
                emitter.onSuccess(members);
            }
        });
    }

    /**
     * Members of one book, using the share-book or normal-book template; the user's own rows
     * collapse into one entry as in getForm2UserMembers, here reading column 4 instead of column
     * 5.
     */
    @Override
    public Single<ArrayList<FormMember>> getForm2BookMembers(Context context, String userId, AccountBook accountBook) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<ArrayList<FormMember>>() {
            @Override
            public void subscribe(SingleEmitter<ArrayList<FormMember>> emitter) throws Exception {
                DBHelper helper = DBHelper.getInstance(appContext);
                String sql;
                if (accountBook.isShareBook()) {
                    sql = appContext.getString(R.string.getForm2ShareBookMembers);
                } else {
                    sql = appContext.getString(R.string.getForm2NormalBookMembers);
                }
                // Bound as book id and user.
                GenericRawResults<String[]> result = helper.getMemberDao().queryRaw(sql, accountBook.getBooksId(), userId);
                boolean mainInserted = false;
                List<String[]> totalRecords = result.getResults();
                ArrayList<FormMember> members = new ArrayList<>(totalRecords.size());
                for (String[] values : totalRecords) {
                    if (userId.equals(values[0]) || (userId + "-0").equals(values[0])) {
                        if (!mainInserted) {
                            boolean state = "1".equals(values[1]);
                            members.add(new FormMember(userId, state, values[2], values[3], values[4]));
                            mainInserted = true;
                        }
                        continue;
                    }
                    members.add(new FormMember(values[0], "1".equals(values[1]), values[2], values[3], values[4]));
                }
                emitter.onSuccess(members);
            }
        });
    }

    /**
     * Books that hold the user's non-deleted charges, from the sample or real database. The first
     * list holds own books, share books with member state 0, then share books with state 1 or 2;
     * the second holds the state 1 or 2 books followed by the state 3 books.
     */
    @Override
    public Single<Pair<List<AccountBook>, List<ShareBooks>>> getForm2UserBooks(Context context, boolean isSampleData, String userId) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Pair<List<AccountBook>, List<ShareBooks>>>() {
            @Override
            public void subscribe(SingleEmitter<Pair<List<AccountBook>, List<ShareBooks>>> emitter) throws Exception {
                DBHelper helper;
                if (isSampleData) {
                    helper = SampleDB.getInstance(appContext);
                } else {
                    helper = DBHelper.getInstance(appContext);
                }
                Dao<BooksType, String> booksTypeDao = helper.getBooksTypeDao();
                Dao<ShareBooks, String> shareBooksDao = helper.getShareBooksDao();
                //获取所有账本
                String sql = "select bk.* from bk_books_type bk inner join bk_user_charge uc on uc.operatortype != 2 and uc.cuserid = ? " +
                        "and bk.cbooksid = uc.cbooksid and bk.cuserid = uc.cuserid " +
                        "where bk.operatortype != 2 and bk.iparenttype != -1 " +
                        "group by bk.cbooksid " +
                        "order by bk.iorder asc";
                // The DAO's raw row mapper maps the bk.* columns back into BooksType objects.
                RawRowMapper<BooksType> rowMapper = booksTypeDao.getRawRowMapper();
                GenericRawResults<BooksType> presult = booksTypeDao.queryRaw(sql, rowMapper, userId);
                List<BooksType> results = presult.getResults();
                //获取共享账本
                sql = "select sb.* from bk_share_books sb " +
                        "inner join bk_share_books_member sbm on sb.cbooksid = sbm.cbooksid and sbm.cmemberid = ? and sbm.istate = 0 " +
                        "inner join bk_user_charge uc on uc.operatortype != 2 and uc.cbooksid = sb.cbooksid " +
                        "group by sb.cbooksid " +
                        "order by sb.iorder";
                RawRowMapper<ShareBooks> shareRowMapper = shareBooksDao.getRawRowMapper();
                GenericRawResults<ShareBooks> sharePresult = shareBooksDao.queryRaw(sql, shareRowMapper, userId);
                List<ShareBooks> shareResults = sharePresult.getResults();
                //获取 istate 为 1 或 2 的共享账本
                sql = "select sb.* from bk_share_books sb " +
                        "inner join bk_share_books_member sbm on sb.cbooksid = sbm.cbooksid and sbm.cmemberid = ? and (sbm.istate = 1 or sbm.istate = 2) " +
                        "inner join bk_user_charge uc on uc.operatortype != 2 and uc.cbooksid = sb.cbooksid " +
                        "group by sb.cbooksid " +
                        "order by sb.iorder";
                shareRowMapper = shareBooksDao.getRawRowMapper();
                sharePresult = shareBooksDao.queryRaw(sql, shareRowMapper, userId);
                List<ShareBooks> exitShareBooks = sharePresult.getResults();
                //获取 istate 为 3 的共享账本
                sql = "select sb.* from bk_share_books sb " +
                        "inner join bk_share_books_member sbm on sb.cbooksid = sbm.cbooksid and sbm.cmemberid = ? and (sbm.istate = 3) " +
                        "inner join bk_user_charge uc on uc.operatortype != 2 and uc.cbooksid = sb.cbooksid " +
                        "group by sb.cbooksid " +
                        "order by sb.iorder";
                shareRowMapper = shareBooksDao.getRawRowMapper();
                sharePresult = shareBooksDao.queryRaw(sql, shareRowMapper, userId);
                List<ShareBooks> removeShareBooks = sharePresult.getResults();
                // addAll copies the references into books here, so appending the state 3 books to
                // exitShareBooks afterwards does not add them to books.
                List<AccountBook> books = new ArrayList<>(results.size() + shareResults.size());
                books.addAll(results);
                books.addAll(shareResults);
                books.addAll(exitShareBooks);
                exitShareBooks.addAll(removeShareBooks);
                emitter.onSuccess(Pair.create(books, exitShareBooks));
            }
        });
    }

    /**
     * Bill type names for the user with their integer type from column 1, from the sample or real
     * database.
     */
    @Override
    public Single<List<FormBillType>> getForm2UserBillTypes(Context context, boolean isSampleData, String userId) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FormBillType>>() {
            @Override
            public void subscribe(SingleEmitter<List<FormBillType>> emitter) throws Exception {
                DBHelper helper;
                if (isSampleData) {
                    helper = SampleDB.getInstance(appContext);
                } else {
                    helper = DBHelper.getInstance(appContext);
                }
                GenericRawResults<String[]> presult = helper.getUserBillTypeDao().queryRaw(appContext.getString(R.string.getForm2UserBillTypes), userId);
                List<String[]> results = presult.getResults();
                List<FormBillType> billTypes = new ArrayList<>(results.size());
                for (String[] datas : results) {
                    int itype = Integer.valueOf(datas[1]);
                    billTypes.add(new FormBillType(datas[0], itype));
                }
                emitter.onSuccess(billTypes);
            }
        });
    }

    /**
     * Date of the user's first charge, or an empty Optional when the first column is empty.
     * calcDelete decides whether operatortype 2 rows count.
     */
    @Override
    public Single<Optional<Date>> getForm2UserFirstCharge(Context context, boolean isSampleData, String userId, boolean calcDelete) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> emitter) throws Exception {
                //获取用户第一笔记录
                String sql = appContext.getString(R.string.getForm2UserFirstCharge);
                //不计算已删除的记录时排除 operatortype = 2
                if (!calcDelete) {
                    sql = sql.replace("__otherParams", "AND operatortype != 2");
                } else {
                    sql = sql.replace("__otherParams", "");
                }
                Dao<UserCharge, String> userChargeDao;
                if (isSampleData) {
                    userChargeDao = SampleDB.getInstance(appContext).getUserChargeDao();
                } else {
                    userChargeDao = DBHelper.getInstance(appContext).getUserChargeDao();
                }
                // The user id is bound twice.
                GenericRawResults<String[]> firstResult = userChargeDao.queryRaw(sql, userId, userId);
                String[] data = firstResult.getFirstResult();
                String firstDate = data[0];
                if (TextUtils.isEmpty(firstDate)) {
                    emitter.onSuccess(Optional.<Date>empty());
                } else {
                    // The first column is parsed as a day string; a ParseException becomes onError
                    // through Single.create.
                    Date date = DateUtil.getDayFormat().parse(firstDate);
                    emitter.onSuccess(Optional.of(date));
                }
            }
        });
    }

    /**
     * Date of the first charge within the selected books, members and exited share books. Category
     * lists only matter through being non-null: either one adds a condition that accepts both
     * types 0 and 1.
     */
    @Override
    public Single<Optional<Date>> getForm2UserFirstCharge(Context context, boolean isSampleData, String userId, List<AccountBook> books,
                                                          List<ShareBooks> exitShareBooks, List<FormMember> members, List<FormBillType> bIList,
                                                          List<FormBillType> bOList) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> emitter) throws Exception {
                //获取用户第一笔记录
                SimpleArrayMap<String, String> params = handleFormCommonParam(userId, books, members, bIList, bOList, null, null);
                String dn = params.get("dn");
                StringBuilder exitBk = new StringBuilder();
                // Exited share book ids are quoted, comma-joined, and the trailing comma removed.
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks exitBook : exitShareBooks) {
                        appendQuoted(exitBk, exitBook.getBooksId());
                        exitBk.append(",");
                    }
                    removeLastComma(exitBk);
                }
                String sql = appContext.getString(R.string.getForm2UserFirstCharge_withParam)
                        .replace("local_books_str", params.get("local_books_str"))
                        .replace("local_member_str", params.get("local_member_str"))
                        .replace("share_books_str", params.get("share_books_str"))
                        .replace("share_member_str", params.get("share_member_str"))
                        .replace("exit_share_books_ids", exitBk.toString());
                //收支类型条件
                StringBuilder typeStr = new StringBuilder();
                if (bIList != null || bOList != null) {
                    typeStr.append("AND (bt.itype = 0 ");
                    typeStr.append("OR bt.itype = 1)");
                }
                sql = sql.replace("BT_TYPE_STR", typeStr.toString());
                Dao<UserCharge, String> userChargeDao;
                if (isSampleData) {
                    userChargeDao = SampleDB.getInstance(appContext).getUserChargeDao();
                } else {
                    userChargeDao = DBHelper.getInstance(appContext).getUserChargeDao();
                }
                // Bound as user, dn three times, user.
                GenericRawResults<String[]> firstResult = userChargeDao.queryRaw(sql, userId, dn, dn, dn, userId);
                String[] data = firstResult.getFirstResult();
                String firstDate = data[0];
                if (TextUtils.isEmpty(firstDate)) {
                    emitter.onSuccess(Optional.<Date>empty());
                } else {
                    Date date = DateUtil.getDayFormat().parse(firstDate);
                    emitter.onSuccess(Optional.of(date));
                }
            }
        });
    }

    /**
     * 查询所选账本与资金账户下的首次记账日期
     *
     * @param books   在什么账本下查询
     * @param funds   在什么账户下查询
     */
    @Override
    public Single<Optional<Date>> getFirstChargeDateInBooksFunds(Context context, String userId, List<AccountBook> books, List<FundAccount> funds) {
        // Date of the first charge within selected books, share-book members and fund accounts, or
        // an empty Optional.
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> emitter) throws Exception {
                StringBuilder bk_ids = new StringBuilder();
                StringBuilder sbook_ids = new StringBuilder();
                StringBuilder fa_ids = new StringBuilder();
                ShareBooksMbService shareBooksMbService = APIServiceManager.getInstance().getShareBooksMbService();
                List<ShareBooks> shareBooks = new ArrayList<>();
                // Share books are recognised by their runtime class and collected for the member
                // lookup.
                for (AccountBook accountBook : books) {
                    if (accountBook instanceof ShareBooks) {
                        shareBooks.add(((ShareBooks) accountBook));
                    }
                }
                //流水所处的账本id
                for (AccountBook book : books) {
                    appendQuoted(bk_ids, book.getBooksId());
                    if (books.indexOf(book) != books.size() - 1) {
                        bk_ids.append(",");
                    }
                }
                //共享账本id
                List<String> shareBooksId = new ArrayList<>();
                for (ShareBooks shareBook : shareBooks) {
                    shareBooksId.add(shareBook.getBooksId());
                    appendQuoted(sbook_ids, shareBook.getBooksId());
                    if (shareBooks.indexOf(shareBook) != shareBooks.size() - 1) {
                        sbook_ids.append(",");
                    }
                }
                //流水所处的成员id
                StringBuilder su_ids = new StringBuilder();
                // blockingGet returns the member ids of the selected share books, which become the
                // uc.cuserid list.
                List<String> shareBooksMbIds = shareBooksMbService.getShareBooksMbIds(appContext, userId, shareBooksId).blockingGet();
                for (String shareBooksMbId : shareBooksMbIds) {
                    appendQuoted(su_ids, shareBooksMbId);
                    if (shareBooksMbIds.indexOf(shareBooksMbId) != shareBooksMbIds.size() - 1) {
                        su_ids.append(",");
                    }
                }
                //流水所处的资金id
                for (FundAccount fund : funds) {
                    appendQuoted(fa_ids, fund.getFundId());
                    if (funds.indexOf(fund) != funds.size() - 1) {
                        fa_ids.append(",");
                    }
                }
                String sql = appContext.getString(R.string.getFirstChargeDateInBooksFunds);
                // Each empty list removes its whole condition; the removal targets differ in their
                // leading space, so each must match the template text exactly.
                if (TextUtils.isEmpty(bk_ids)) {
                    sql = sql.replace(" AND uc.cbooksid IN (_PARAM_BK_ID_)", "");
                } else {
                    sql = sql.replace("_PARAM_BK_ID_", bk_ids.toString());
                }
                if (TextUtils.isEmpty(fa_ids)) {
                    sql = sql.replace("AND uc.ifunsid IN (_PARAM_FA_ID_)", "");
                } else {
                    sql = sql.replace("_PARAM_FA_ID_", fa_ids.toString());
                }
                if (TextUtils.isEmpty(sbook_ids)) {
                    sql = sql.replace("AND uc.cbooksid IN (_PARAM_SBK_ID_)", "");
                } else {
                    sql = sql.replace("_PARAM_SBK_ID_", sbook_ids.toString());
                }
                if (TextUtils.isEmpty(su_ids)) {
                    sql = sql.replace(" AND uc.cuserid IN (_PARAM_SU_ID_)", "");
                } else {
                    sql = sql.replace("_PARAM_SU_ID_", su_ids.toString());
                }
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                //查询流水表
                Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
                String now = DateUtil.formatDate(new Date());
                // Bound as user, today, today.
                GenericRawResults<String[]> firstResult = chargeDao.queryRaw(sql, userId, now, now);
                String[] data = firstResult.getFirstResult();
                String firstDate = data[0];
                if (TextUtils.isEmpty(firstDate)) {
                    emitter.onSuccess(Optional.<Date>empty());
                } else {
                    Date date = DateUtil.getDayFormat().parse(firstDate);
                    emitter.onSuccess(Optional.of(date));
                }
            }
        });
    }

    /**
     * Income, expense and balance totals for the form filters, from the sample or real database,
     * emitted as a double[3].
     */
    @Override
    public Single<double[]> getForm2InOutTotalSt(Context context, boolean isSampleData, String userId, List<AccountBook> books, List<ShareBooks> exitShareBooks
            , List<FormMember> members, List<FormBillType> bIList, List<FormBillType> bOList, Date dStart, Date dEnd) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> emitter) throws Exception {
                SimpleArrayMap<String, String> params = handleFormCommonParam(userId, books, members, bIList, bOList, dStart, dEnd);
                String ds = params.get("ds");
                String de = params.get("de");
                String dn = params.get("dn");

                // Exited share book ids become a quoted list that replaces exit_share_books_ids.
                StringBuilder exitBk = new StringBuilder();
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks exitBook : exitShareBooks) {
                        appendQuoted(exitBk, exitBook.getBooksId());
                        exitBk.append(",");
                    }
                    removeLastComma(exitBk);
                }

                String sql = appContext.getString(R.string.getForm2InOutTotalSt)
                        .replace("local_books_str", params.get("local_books_str"))
                        .replace("local_member_str", params.get("local_member_str"))
                        .replace("share_books_str", params.get("share_books_str"))
                        .replace("share_member_str", params.get("share_member_str"))
                        .replace("exit_share_books_ids", exitBk);
                //收支类型条件
                StringBuilder typeStr = new StringBuilder();
                // The type condition is built only when a category list was given. With only the
                // in list it reads AND ((bt.itype = 0 AND bt.cname IN (X)) OR bt.itype = 1); with
                // both it reads AND ((bt.itype = 0 AND bt.cname IN (X)) OR (bt.itype = 1 AND
                // bt.cname IN (Y))); the parentheses balance in all three combinations.
                if (bIList != null || bOList != null) {
                    if (bIList != null) {
                        typeStr.append("AND ((bt.itype = 0 AND bt.cname IN (" + params.get("local_type_in") + ")) ");
                    } else {
                        typeStr.append("AND (bt.itype = 0 ");
                    }
                    if (bOList != null) {
                        typeStr.append("OR (bt.itype = 1 AND bt.cname IN (" + params.get("local_type_out") + "))) ");
                    } else {
                        typeStr.append("OR bt.itype = 1)");
                    }
                }
                sql = sql.replace("BT_TYPE_STR", typeStr.toString());
                //查询流水表
                DBHelper dbHelper;
                if (isSampleData) {
                    dbHelper = SampleDB.getInstance(appContext);
                } else {
                    dbHelper = DBHelper.getInstance(appContext);
                }
                Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
                // Bound as user, then dn, start and end three times, with the user again before
                // the last group.
                GenericRawResults<String[]> result = chargeDao.queryRaw(sql, userId, dn, ds, de, dn, ds, de, userId, dn, ds, de);
                List<String[]> results = result.getResults();
                //收入和支出
                double incomeNum = 0;
                double spendNum = 0;
                //结余
                double balanceNum;
                for (String[] datas : results) {
                    double total = Double.valueOf(datas[0]);
                    int iNum = Integer.valueOf(datas[1]);
                    if (iNum == 0) {
                        spendNum += total;
                    } else {
                        incomeNum += total;
                    }
                }
                balanceNum = spendNum - incomeNum;
                emitter.onSuccess(new double[]{incomeNum, spendNum, balanceNum});
            }
        });
    }

    /**
     * 安全删除最后一个逗号
     */
    private void removeLastComma(StringBuilder... builders) {
        // Drops one trailing character from each non-empty builder, so an empty list stays empty.
        for (StringBuilder str : builders) {
            if (str.length() > 0) {
                str.deleteCharAt(str.length() - 1);
            }
        }
    }

    /**
     * 以 SQL 字符串字面量形式追加值（单引号转义）
     */
    private static void appendQuoted(StringBuilder sb, String value) {
        // Appends the value as a quoted SQL literal with single quotes doubled; a null value
        // becomes the quoted text null.
        sb.append("'").append(String.valueOf(value).replace("'", "''")).append("'");
    }

    /**
     * Turns the form selections into the strings the templates need: quoted, comma-joined book ids
     * split into local and share lists, member ids split the same way, category names for income
     * and expense, the optional start and end days as ds and de, and tomorrow as dn.
     */
    private SimpleArrayMap<String, String> handleFormCommonParam(String userId, List<AccountBook> books,
                                                                 List<FormMember> members,
                                                                 List<FormBillType> billTypesIn,
                                                                 List<FormBillType> billTypesOut, Date startTime, Date endTime) {

        StringBuilder booksLocalString = new StringBuilder();
        StringBuilder booksShareString = new StringBuilder();
        // For books [local A, share B] the result is local_books_str 'A' and share_books_str 'B'.
        if (books != null && books.size() > 0) {
            for (AccountBook accountBook : books) {
                if (accountBook instanceof ShareBooks) {
                    booksShareString.append("'").append(accountBook.getBooksId()).append("',");
                } else {
                    booksLocalString.append("'").append(accountBook.getBooksId()).append("',");
                }
            }
        }

        StringBuilder memberLocalString = new StringBuilder();
        StringBuilder memberShareString = new StringBuilder();
        if (members != null && members.size() > 0) {
            // contains depends on FormMember's equals; the probe carries only the user id and a
            // true flag.
            boolean isContainsSelf = members.contains(new FormMember(userId, true, null, null, null));
            if (isContainsSelf) {
                // The user appears as userId-0 among local members and as userId among share
                // members.
                memberLocalString.append("'").append(userId).append("-0',");
                memberShareString.append("'").append(userId).append("',");
            }
            for (FormMember tempMember : members) {
                // 防止重复添加用户本身
                if (isContainsSelf && tempMember.memberId.equals(userId)) continue;
                // Every other member goes to the local or the share list by its isLocalMember
                // flag.
                if (tempMember.isLocalMember) {
                    memberLocalString.append("'").append(tempMember.memberId).append("',");
                } else {
                    memberShareString.append("'").append(tempMember.memberId).append("',");
                }
            }
        }

        // 类别名写入 SQL 字面量，单引号需转义
        StringBuilder bTypeInString = new StringBuilder();
        StringBuilder bTypeOutString = new StringBuilder();
        // Category names have single quotes doubled, so a name with an apostrophe stays one
        // literal.
        if (billTypesIn != null && billTypesIn.size() > 0) {
            for (FormBillType billTypeIn : billTypesIn) {
                bTypeInString.append("'").append(String.valueOf(billTypeIn.name).replace("'", "''")).append("',");
            }
        }
        if (billTypesOut != null && billTypesOut.size() > 0) {
            for (FormBillType billTypeIn : billTypesOut) {
                bTypeOutString.append("'").append(String.valueOf(billTypeIn.name).replace("'", "''")).append("',");
            }
        }

        // 去除末尾的","
        removeLastComma(booksLocalString, booksShareString, memberLocalString, memberShareString,
                bTypeInString, bTypeOutString);
        // 依次放入参数
        SimpleArrayMap<String, String> arrayMap = new SimpleArrayMap<>();
        arrayMap.put("local_books_str", booksLocalString.toString());
        arrayMap.put("local_member_str", memberLocalString.toString());
        arrayMap.put("share_books_str", booksShareString.toString());
        arrayMap.put("share_member_str", memberShareString.toString());
        arrayMap.put("local_type_in", bTypeInString.toString());
        arrayMap.put("local_type_out", bTypeOutString.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // ds and de are set only when a date is given; a missing key makes get return null, and
        // that null is what gets bound.
        if (startTime != null)
            arrayMap.put("ds", sdf.format(startTime));
        if (endTime != null)
            arrayMap.put("de", sdf.format(endTime));
        // dn is tomorrow's date, computed at call time.
        Calendar calendarNextDay = Calendar.getInstance();
        calendarNextDay.add(Calendar.DATE, 1);
        arrayMap.put("dn", sdf.format(calendarNextDay.getTime()));

        return arrayMap;
    }


    /**
     * 分析-饼图列表数据（按分类或按成员统计）
     */
    @Override
    public Single<List<FormPieListData>> getForm2PieListData(Context context, final boolean isTest,
                                                             final String userId,
                                                             final List<AccountBook> books,
                                                             final List<ShareBooks> exitShareBooks,
                                                             final List<FormMember> members
            , final List<FormBillType> billTypesIn, final List<FormBillType> billTypesOut,
                                                             final Date startTime, final Date endTime,
                                                             final int inOutSt, final boolean stType) {

        // Pie-chart rows for the analysis page, grouped by category when stType is true and by
        // member otherwise, from the sample or real database.
        final Context _context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FormPieListData>>() {
            @Override
            public void subscribe(SingleEmitter<List<FormPieListData>> emitter) throws Exception {

                final SimpleArrayMap<String, String> arrayMap = handleFormCommonParam(userId, books,
                        members, billTypesIn, billTypesOut, startTime, endTime);

                String ds = arrayMap.get("ds");
                String de = arrayMap.get("de");
                String dn = arrayMap.get("dn");

                DBHelper helper = isTest ? SampleDB.getInstance(_context) : DBHelper.getInstance
                        (_context);

                StringBuilder exitShareBooksId = new StringBuilder();
                // Exited share book ids become a quoted list for exit_share_books_ids.
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks shareBooks : exitShareBooks) {
                        exitShareBooksId.append("'").append(shareBooks.getBooksId()).append("',");
                    }
                    removeLastComma(exitShareBooksId);// 去除最后一个逗号
                }

                if (stType) {// 分类统计
                    String sqlTemp = _context.getString(R.string.getForm2PieListData_Bill).replace("local_books_str",
                            arrayMap.get("local_books_str")).replace("local_member_str", arrayMap.get("local_member_str"))
                            .replace("share_books_str", arrayMap.get("share_books_str"))
                            .replace("share_member_str", arrayMap.get("share_member_str"))
                            .replace("exit_share_books_ids", exitShareBooksId.toString());

                    String sqlTemp2 = null;
                    // inOutSt 1 maps to itype 0 and inOutSt 0 to itype 1; only the matching
                    // category list, when given, narrows the names.
                    if (inOutSt == 0 || inOutSt == 1) {
                        int itype = inOutSt == 1 ? 0 : 1;

                        StringBuilder sbBtype = new StringBuilder();
                        sbBtype.append("AND bt.itype= ").append(itype);
                        if (itype == 0 && billTypesIn != null) {
                            sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_in")).append(") ");
                        } else if (itype == 1 && billTypesOut != null) {
                            sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_out")).append(") ");
                        }

                        sqlTemp2 = sqlTemp.replace("BT_TYPE_STR", sbBtype.toString());
                    } else {
                        StringBuilder sbBtype = new StringBuilder();
                        if (billTypesIn != null || billTypesOut != null) {
                            if (billTypesIn != null) {
                                sbBtype.append("AND ((bt.itype = 0 AND bt.cname IN (")
                                        .append(arrayMap.get("local_type_in")).append(")) ");
                            } else {
                                sbBtype.append("AND (bt.itype = 0 ");
                            }

                            if (billTypesOut != null) {
                                sbBtype.append("OR (bt.itype = 1 AND bt.cname IN (")
                                        .append(arrayMap.get("local_type_out")).append("))) ");
                            } else {
                                sbBtype.append("OR bt.itype = 1)");
                            }
                        }
                        sqlTemp2 = sqlTemp.replace("BT_TYPE_STR", sbBtype.toString());
                    }

                    Dao<UserCharge, String> dao = helper.getUserChargeDao();
                    // Bound as user, dn, start and end three times.
                    GenericRawResults<String[]> rawResults = dao.queryRaw(sqlTemp2, userId, dn,
                            ds, de, userId, dn, ds, de, userId, dn, ds, de);

                    List<String[]> results = rawResults.getResults();
                    List<FormPieListData> pieList = new ArrayList<>(results.size());
                    if (results.size() > 0) {
                        // Each row's totalPercent is its amount over the largest amount and its
                        // percent is over the sum: amounts 30 and 10 give totalPercent 1.0 and
                        // 0.33, percent 0.75 and 0.25.
                        double maxMoney = 0.0;
                        double sumMoney = 0.0;
                        double tempMoney;
                        for (String[] strings : results) {
                            tempMoney = Double.valueOf(strings[1]);
                            if (tempMoney > maxMoney) {
                                maxMoney = tempMoney;
                            }
                            sumMoney += tempMoney;
                            // Column 0 is parsed as an int, column 1 is the amount, and column 4
                            // goes through Utility.parseColor.
                            pieList.add(new FormPieListData(Integer.valueOf(strings[0]).intValue(), strings[2], tempMoney, strings[3],
                                    Utility.parseColor(strings[4])));
                        }

                        for (FormPieListData tempData : pieList) {
                            tempData.setTotalPercent((float) (tempData.getMoney() / maxMoney));
                            tempData.setPercent((float) (tempData.getMoney() / sumMoney));
                        }
                    }
                    emitter.onSuccess(pieList);
                } else {
                    String sqlTemp = _context.getString(R.string.getForm2PieListData_Member).replace("local_books_str",
                            arrayMap.get("local_books_str")).replace("local_member_str", arrayMap.get("local_member_str"))
                            .replace("share_books_str", arrayMap.get("share_books_str"))
                            .replace("share_member_str", arrayMap.get("share_member_str"))
                            .replace("exit_share_books_ids", exitShareBooksId.toString());

                    String sqlTemp2 = null;
                    if (inOutSt == 0 || inOutSt == 1) {
                        int itype = inOutSt == 1 ? 0 : 1;

                        StringBuilder sbBtype = new StringBuilder();
                        sbBtype.append("AND bt.itype= ").append(itype);
                        if (itype == 0 && billTypesIn != null) {
                            sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_in")).append(") ");
                        } else if (itype == 1 && billTypesOut != null) {
                            sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_out")).append(") ");
                        }

                        sqlTemp2 = sqlTemp.replace("BT_TYPE_STR", sbBtype.toString());
                    } else {
                        StringBuilder sbBtype = new StringBuilder();
                        if (billTypesIn != null || billTypesOut != null) {
                            if (billTypesIn != null) {
                                sbBtype.append("AND ((bt.itype = 0 AND bt.cname IN (")
                                        .append(arrayMap.get("local_type_in")).append(")) ");
                            } else {
                                sbBtype.append("AND (bt.itype = 0 ");
                            }

                            if (billTypesOut != null) {
                                sbBtype.append("OR (bt.itype = 1 AND bt.cname IN (")
                                        .append(arrayMap.get("local_type_out")).append("))) ");
                            } else {
                                sbBtype.append("OR bt.itype = 1)");
                            }
                        }
                        sqlTemp2 = sqlTemp.replace("BT_TYPE_STR", sbBtype.toString());
                    }

                    Dao<UserCharge, String> dao = helper.getUserChargeDao();
                    // The member template binds the user three times, then dn, start, end, user,
                    // dn, start, end, user, user, dn, start, end.
                    GenericRawResults<String[]> rawResults = dao.queryRaw(sqlTemp2, userId, userId,
                            userId, dn,
                            ds, de, userId, dn, ds, de, userId, userId, dn, ds, de);

                    List<String[]> results = rawResults.getResults();
                    List<FormPieListData> pieList = new ArrayList<>(results.size());
                    if (results.size() > 0) {
                        double maxIn = 0.0;
                        double maxOut = 0.0;
                        double sumIn = 0.0;
                        double sumOut = 0.0;
                        double tempIn;
                        double tempOut;
                        // Each member row has an income in column 0 and an expense in column 1;
                        // maxima and sums are kept for both.
                        for (String[] strings : results) {
                            tempIn = Double.valueOf(strings[0]);
                            tempOut = Double.valueOf(strings[1]);
                            if (tempIn > maxIn) {
                                maxIn = tempIn;
                            }
                            if (tempOut > maxOut) {
                                maxOut = tempOut;
                            }
                            sumIn += tempIn;
                            sumOut += tempOut;
                            pieList.add(new FormPieListData(strings[2], strings[3], tempIn,
                                    tempOut, Utility.parseColor(strings[4]),
                                    "1".equals(strings[5]), strings[6], Integer.valueOf(strings[7])));
                        }

                        // inOutSt 0 scales by expense; every other value, including the both-types
                        // case, scales by income.
                        for (FormPieListData tempData : pieList) {
                            if (inOutSt == 0) {
                                tempData.setTotalPercent((float) (tempData.getOut() / maxOut));
                                tempData.setPercent((float) (tempData.getOut() / sumOut));
                            } else {
                                tempData.setTotalPercent((float) (tempData.getIn() / maxIn));
                                tempData.setPercent((float) (tempData.getIn() / sumIn));
                            }
                        }
                    }
                    emitter.onSuccess(pieList);
                }
            }
        });

    }

    /**
     * 分析-饼图列表(分类)数据
     */
    @Override
    public Single<List<FormPieListData>> getForm2PieListData2(Context context, final String userId,
                                                              final List<AccountBook> books,
                                                              final List<ShareBooks> exitShareBooks,
                                                              final List<FormMember> members
            , final List<FormBillType> billTypesIn, final List<FormBillType> billTypesOut,
                                                              final Date startTime, final Date endTime,
                                                              final int billType) {

        // Category pie rows for one income or expense type; billType 1 selects itype 0 and any
        // other value itype 1.
        final Context _context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FormPieListData>>() {
            @Override
            public void subscribe(SingleEmitter<List<FormPieListData>> emitter) throws
                    Exception {
                final SimpleArrayMap<String, String> arrayMap = handleFormCommonParam(userId, books,
                        members, billTypesIn, billTypesOut, startTime, endTime);

                String ds = arrayMap.get("ds");
                String de = arrayMap.get("de");
                String dn = arrayMap.get("dn");

                DBHelper helper = DBHelper.getInstance(_context);

                StringBuilder exitShareBooksId = new StringBuilder();
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks shareBooks : exitShareBooks) {
                        exitShareBooksId.append("'").append(shareBooks.getBooksId()).append("',");
                    }
                    removeLastComma(exitShareBooksId);// 去除最后一个逗号
                }

                // Same token replacement as getForm2PieListData, with its own template.
                String sqlTemp = _context.getString(R.string.getForm2PieListData_Bill2).replace("local_books_str",
                        arrayMap.get("local_books_str")).replace("local_member_str", arrayMap.get("local_member_str"))
                        .replace("share_books_str", arrayMap.get("share_books_str"))
                        .replace("share_member_str", arrayMap.get("share_member_str"))
                        .replace("exit_share_books_ids", exitShareBooksId.toString());

                int itype = billType == 1 ? 0 : 1;

                StringBuilder sbBtype = new StringBuilder();
                // The matching category list, when given, narrows the names.
                if (itype == 0 && billTypesIn != null) {
                    sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_in")).append(") ");
                } else if (itype == 1 && billTypesOut != null) {
                    sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_out")).append(") ");
                }

                String sqlTemp2 = sqlTemp.replace("BT_TYPE_STR", sbBtype.toString());

                Dao<UserCharge, String> dao = helper.getUserChargeDao();
                // The itype is bound after each date group: user, dn, start, end, itype twice,
                // then user, user, dn, start, end, itype.
                GenericRawResults<String[]> rawResults = dao.queryRaw(sqlTemp2, userId, dn, ds,
                        de, String.valueOf(itype),
                        userId, dn, ds, de, String.valueOf(itype),
                        userId, userId, dn, ds, de, String.valueOf(itype));

                List<String[]> results = rawResults.getResults();
                List<FormPieListData> pieList = new ArrayList<>(results.size());
                if (results.size() > 0) {
                    double maxMoney = 0.0;
                    double sumMoney = 0.0;
                    double tempMoney;
                    for (String[] strings : results) {
                        // The amount is in column 2 here; percentages follow the max and sum rule
                        // of getForm2PieListData.
                        tempMoney = Double.valueOf(strings[2]);
                        if (tempMoney > maxMoney) {
                            maxMoney = tempMoney;
                        }
                        sumMoney += tempMoney;
                        pieList.add(new FormPieListData(strings[0], Integer.valueOf(strings[1]).intValue(), tempMoney,
                                strings[3]));
                    }

                    for (FormPieListData tempData : pieList) {
                        tempData.setTotalPercent((float) (tempData.getMoney() / maxMoney));
                        tempData.setPercent((float) (tempData.getMoney() / sumMoney));
                    }
                }
                emitter.onSuccess(pieList);
            }
        });
    }

    /**
     * 分析-图表类型-饼图列表-一级子类<br>
     * 类型：一级子类<br>
     */
    @Override
    public Single<List<FormPieListData>> getForm2PieListData3(Context context, final String userId,
                                                              final ArrayList<AccountBook> books,
                                                              final ArrayList<ShareBooks> exitShareBooks,
                                                              final ArrayList<FormMember> members
            , final List<FormBillType> billTypesIn, final List<FormBillType> billTypesOut,
                                                              final Date startTime, final Date endTime,
                                                              final int billType, final String parentName) {
        // Pie rows for the subcategories of one parent category. billType is used directly as
        // bt.itype here, so 0 pairs with the in list and 1 with the out list.
        final Context _context = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FormPieListData>>() {
            @Override
            public void subscribe(SingleEmitter<List<FormPieListData>> emitter) throws Exception {
                final SimpleArrayMap<String, String> arrayMap = handleFormCommonParam(userId, books,
                        members, billTypesIn, billTypesOut, startTime, endTime);

                String ds = arrayMap.get("ds");
                String de = arrayMap.get("de");
                String dn = arrayMap.get("dn");

                DBHelper helper = DBHelper.getInstance(_context);

                StringBuilder exitShareBooksId = new StringBuilder();
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks shareBooks : exitShareBooks) {
                        exitShareBooksId.append("'").append(shareBooks.getBooksId()).append("',");
                    }
                    removeLastComma(exitShareBooksId);// 去除最后一个逗号
                }

                String sqlTemp = _context.getString(R.string.getForm2PieListData_Bill3).replace("local_books_str",
                        arrayMap.get("local_books_str")).replace("local_member_str", arrayMap.get("local_member_str"))
                        .replace("share_books_str", arrayMap.get("share_books_str"))
                        .replace("share_member_str", arrayMap.get("share_member_str"))
                        .replace("exit_share_books_ids", exitShareBooksId.toString());


                // 一级子类
                if ("未分类".equals(parentName)) {
                    // The uncategorized name selects rows whose parent name is null; any other
                    // name becomes a quoted literal with single quotes doubled.
                    sqlTemp = sqlTemp.replace("_PC_HOLDER_", "pc.cname is null ");
                } else {
                    sqlTemp = sqlTemp.replace("_PC_HOLDER_",
                            "pc.cname = '" + String.valueOf(parentName).replace("'", "''") + "'");
                }

                StringBuilder sbBtype = new StringBuilder();
                if (billType == 0 && billTypesIn != null) {
                    sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_in")).append(") ");
                } else if (billType == 1 && billTypesOut != null) {
                    sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_out")).append(") ");
                }
                String sqlTemp2 = sqlTemp.replace("BT_TYPE_STR", sbBtype.toString());

                Dao<UserCharge, String> dao = helper.getUserChargeDao();

                // Bound in three groups: user, billType, dn, start, end twice, then user,
                // billType, dn, user, start, end.
                GenericRawResults<String[]> rawResults = dao.queryRaw(sqlTemp2, userId, String.valueOf(billType), dn, ds, de
                        , userId, String.valueOf(billType), dn, ds, de
                        , userId, String.valueOf(billType), dn, userId, ds, de);
                List<String[]> results = rawResults.getResults();
                List<FormPieListData> pieList = new ArrayList<>(results.size());
                if (results.size() > 0) {
                    double maxMoney = 0.0;
                    double sumMoney = 0.0;
                    double tempMoney;
                    for (String[] strings : results) {
                        // Amount in column 1; totalPercent over the largest and percent over the
                        // sum, as in getForm2PieListData.
                        tempMoney = Double.valueOf(strings[1]);
                        if (tempMoney > maxMoney) {
                            maxMoney = tempMoney;
                        }
                        sumMoney += tempMoney;
                        pieList.add(new FormPieListData(Integer.valueOf(strings[0]).intValue(), strings[2],
                                tempMoney, strings[3], Utility.parseColor(strings[4])));
                    }

                    for (FormPieListData tempData : pieList) {
                        tempData.setTotalPercent((float) (tempData.getMoney() / maxMoney));
                        tempData.setPercent((float) (tempData.getMoney() / sumMoney));
                    }
                }

                emitter.onSuccess(pieList);
            }
        });
    }

    /**
     * Curve chart data grouped by day, week, month or year (stCycle 1 to 4): one summary row per
     * period plus the per-period items, by category or by member. An unknown stCycle throws
     * IllegalArgumentException, which becomes onError.
     */
    @Override
    public Single<Form2CurveListData> getForm2CurveListData(Context context, boolean isSampleData, final String userId, List<AccountBook> books, final List<ShareBooks> exitShareBooks, List<FormMember> members, final List<FormBillType> inBillTypes, final List<FormBillType> outBillTypes, final Date startDate, final Date endDate, final boolean byCategory, final int stCycle, final int sortType) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Form2CurveListData>() {
            @Override
            public void subscribe(SingleEmitter<Form2CurveListData> emitter) throws Exception {
                SimpleArrayMap<String,String> params = handleFormCommonParam(userId, books, members, inBillTypes, outBillTypes, startDate, endDate);
                String ds = params.get("ds");
                String de = params.get("de");
                String dn = params.get("dn");
                String groupStr = "";
                switch (stCycle){
                    case 1://天
                        groupStr = "uc.cbilldate";
                        break;
                    case 2://周
                        // The week expression maps each date to the Monday of its week, as in
                        // getChargePeriodStatistics; the year one maps to the first day of the
                        // year.
                        groupStr = "date(uc.cbilldate, 'weekday 0', '-6 day')";
                        break;
                    case 3://月
                        groupStr = "date(uc.cbilldate, 'start of month')";
                        break;
                    case 4://年
                        groupStr = "strftime('%Y-01-01', uc.cbilldate)";
                        break;
                    default:
                        throw new IllegalArgumentException("unknown stCycle cycle!");
                }

                DBHelper helper = isSampleData?SampleDB.getInstance(appContext):DBHelper.getInstance(appContext);

                Form2CurveListData resultData = new Form2CurveListData();
                StringBuilder shareBooksIdsStr = new StringBuilder();
                // Exited share book ids are quoted with single quotes doubled before the trailing
                // comma is removed.
                if(exitShareBooks.size() > 0){
                    for (ShareBooks shareBook : exitShareBooks) {//构建共享账本id字符串
                        shareBooksIdsStr.append("'").append(String.valueOf(shareBook.getBooksId()).replace("'", "''")).append("',");
                    }
                    removeLastComma(shareBooksIdsStr);//去掉最后的 ","号
                }
                if (byCategory) {//分类
                    String sqlStr = appContext.getString(R.string.getForm2CurveListData_Type);
                    String contentSqlStr = appContext.getString(R.string.getForm2CurveListData_Type_item);
                    //详情sql语句
                    contentSqlStr = contentSqlStr.replace("local_books_str", params.get("local_books_str"))
                            .replace("local_member_str",params.get("local_member_str"))
                            .replace("share_books_str",params.get("share_books_str"))
                            .replace("share_member_str",params.get("share_member_str"))
                            .replace("_group_str",groupStr)
                            .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                    //汇总sql语句
                    sqlStr = sqlStr.replace("local_books_str", params.get("local_books_str"))
                            .replace("local_member_str",params.get("local_member_str"))
                            .replace("share_books_str",params.get("share_books_str"))
                            .replace("share_member_str",params.get("share_member_str"))
                            .replace("_group_str",groupStr)
                            .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                    StringBuilder typeSqlStr = new StringBuilder();
                    // The category condition has the same three shapes as in getForm2InOutTotalSt
                    // and is applied to both the summary and the detail templates.
                    if (inBillTypes != null || outBillTypes != null) {
                        if (inBillTypes != null) {
                            typeSqlStr.append("AND ((bt.itype = 0 AND bt.cname IN ("+params.get("local_type_in")+")) ");
                        }
                        else{
                            typeSqlStr.append("AND (bt.itype = 0 ");
                        }
                        if (outBillTypes != null) {
                            typeSqlStr.append("OR (bt.itype = 1 AND bt.cname IN ("+params.get("local_type_out")+"))) ");
                        }
                        else{
                            typeSqlStr.append( "OR bt.itype = 1)");
                        }
                    }
                    sqlStr = sqlStr.replace("BT_TYPE_STR",typeSqlStr.toString());
                    contentSqlStr = contentSqlStr.replace("BT_TYPE_STR",typeSqlStr.toString());
                    //汇总
                    List<String[]> groupResults = helper.getUserChargeDao().queryRaw(sqlStr, userId, dn, ds, de,userId, dn, ds, de,userId, dn,userId, ds, de).getResults();
                    List<Form2CurveListData.GroupItem> groupItems = new ArrayList<>(groupResults.size());
                    for (String[] resultColumns : groupResults) {
                        Date day = DateUtil.getDayFormat().parse(resultColumns[2]);
                        double inMoney = Double.valueOf(resultColumns[0]);
                        double outMoney = Double.valueOf(resultColumns[1]);
                        // Group ids are stCycle followed by the period's date string, which
                        // matches the detail keys built below.
                        groupItems.add(new Form2CurveListData.GroupItem(String.valueOf(stCycle)+resultColumns[2],day,inMoney,outMoney));
                    }

                    //详情
                    List<String[]> typeResults = helper.getUserChargeDao().queryRaw(contentSqlStr,userId, dn, ds, de,userId, dn, ds, de,userId, dn,userId, ds, de).getResults();

                    // Detail rows are grouped by period key in arrival order; totals and maxima
                    // accumulate while rows keep the same key, and when a new key appears they are
                    // written into every item of the previous key before being reset.
                    LinkedHashMap<String, List<Form2CurveListData.TypeItem>> resultTypeItems = new LinkedHashMap<>();
                    double inmoney_total = 0.0;
                    double outmoney_total = 0.0;
                    double inmoney_max = 0.0;
                    double outmoney_max= 0.0;
                    String lastKey = null;
                    for (String[] resultColumns : typeResults) {
                        String key = String.valueOf(stCycle)+resultColumns[5];
                        List<Form2CurveListData.TypeItem> item = resultTypeItems.get(key);
                        if(item == null){
                            item = new ArrayList<>();

                            resultTypeItems.put(key,item);
                            if(lastKey != null){
                                List<Form2CurveListData.TypeItem> lastTypeItem = resultTypeItems.get(lastKey);
                                for (Form2CurveListData.TypeItem tItem : lastTypeItem) {
                                    tItem.setMaxIn(inmoney_max);
                                    tItem.setMaxOut(outmoney_max);
                                    tItem.setTotalIn(inmoney_total);
                                    tItem.setTotalOut(outmoney_total);
                                }
                            }
                            lastKey = key;
                            inmoney_total = 0.0;
                            outmoney_total = 0.0;
                            inmoney_max = 0.0;
                            outmoney_max= 0.0;
                        }
                        double money = Double.valueOf(resultColumns[4]);
                        int incomeExpense = Integer.valueOf(resultColumns[0]);
                        // Code 0 adds to the income total and maximum, any other code to the
                        // expense ones.
                        if(incomeExpense == 0){//收入
                            inmoney_total+=money;
                            inmoney_max = money >inmoney_max?money:inmoney_max;
                        }
                        else{
                            outmoney_total+=money;
                            outmoney_max = money >outmoney_max?money:outmoney_max;
                        }

                        item.add(new Form2CurveListData.TypeItem(resultColumns[1],
                                resultColumns[3], Utility.parseColor(resultColumns[2]),
                                money, incomeExpense));
                    }
                    // The last group's totals are written after the loop, since no later key
                    // triggers the write.
                    if(lastKey != null){
                        List<Form2CurveListData.TypeItem> lastTypeItem = resultTypeItems.get(lastKey);
                        for (Form2CurveListData.TypeItem tItem : lastTypeItem) {
                            tItem.setMaxIn(inmoney_max);
                            tItem.setMaxOut(outmoney_max);
                            tItem.setTotalIn(inmoney_total);
                            tItem.setTotalOut(outmoney_total);
                        }
                    }

                    resultData.setGroupItems(groupItems);
                    resultData.setTypeItems(resultTypeItems);
                }
                else {//按成员
                    String sqlStr = appContext.getString(R.string.getForm2CurveListData_Member);
                    String contentSqlStr = appContext.getString(R.string.getForm2CurveListData_Member_item);

                    //详情sql语句
                    contentSqlStr = contentSqlStr.replace("local_books_str", params.get("local_books_str"))
                            .replace("local_member_str",params.get("local_member_str"))
                            .replace("share_books_str",params.get("share_books_str"))
                            .replace("share_member_str",params.get("share_member_str"))
                            .replace("_group_str",groupStr)
                            .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                    //汇总sql语句
                    sqlStr = sqlStr.replace("local_books_str", params.get("local_books_str"))
                            .replace("local_member_str",params.get("local_member_str"))
                            .replace("share_books_str",params.get("share_books_str"))
                            .replace("share_member_str",params.get("share_member_str"))
                            .replace("_group_str",groupStr)
                            .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                    StringBuilder typeSqlStr = new StringBuilder();
                    if (inBillTypes != null || outBillTypes != null) {
                        if (inBillTypes != null) {
                            typeSqlStr.append("AND ((bt.itype = 0 AND bt.cname IN ("+params.get("local_type_in")+")) ");
                        }
                        else{
                            typeSqlStr.append("AND (bt.itype = 0 ");
                        }
                        if (outBillTypes != null) {
                            typeSqlStr.append("OR (bt.itype = 1 AND bt.cname IN ("+params.get("local_type_out")+"))) ");
                        }
                        else{
                            typeSqlStr.append( "OR bt.itype = 1)");
                        }
                    }
                    sqlStr = sqlStr.replace("BT_TYPE_STR",typeSqlStr.toString());
                    contentSqlStr = contentSqlStr.replace("BT_TYPE_STR",typeSqlStr.toString());

                    // The ordering term is appended to the end of the detail SQL, so the template
                    // has to end with an ORDER BY list that it extends; sortType 0 puts larger
                    // expenses first, 1 larger incomes, 2 larger differences.
                    if (sortType == 0) {//支出从大到小
                        contentSqlStr += ", sum(out_money) desc";
                    } else if (sortType == 1) {//收入从大到小
                        contentSqlStr += ", sum(in_money) desc";
                    } else if (sortType == 2) {//收入和支出差值从大到小
                        contentSqlStr += ", abs(sum(in_money) - sum(out_money)) desc";
                    }
                    //汇总
                    List<String[]> groupResults = helper.getUserChargeDao().queryRaw(sqlStr, userId, userId, userId, dn, ds, de,userId, dn, ds, de,userId, dn,userId, ds, de).getResults();
                    List<Form2CurveListData.GroupItem> groupItems = new ArrayList<>(groupResults.size());
                    for (String[] resultColumns : groupResults) {
                        Date day = DateUtil.getDayFormat().parse(resultColumns[2]);
                        double inMoney = Double.valueOf(resultColumns[0]);
                        double outMoney = Double.valueOf(resultColumns[1]);
                        // Member group ids add column 3 to the period key, so each member gets its
                        // own summary row per period.
                        String id = String.valueOf(stCycle)+resultColumns[2]+resultColumns[3];
                        groupItems.add(new Form2CurveListData.GroupItem(id,day,inMoney,outMoney,resultColumns[3],resultColumns[4]));
                    }
                    //详情
                    List<String[]> typeResults = helper.getUserChargeDao().queryRaw(contentSqlStr, userId, userId, userId, dn, ds, de,userId, dn, ds, de,userId, dn,userId, ds, de).getResults();

                    LinkedHashMap<String, List<Form2CurveListData.TypeItem>> resultTypeItems = new LinkedHashMap<>();
                    for (String[] resultColumns : typeResults) {
                        String key = String.valueOf(stCycle)+resultColumns[5];
                        List<Form2CurveListData.TypeItem> item = resultTypeItems.get(key);
                        if(item == null){
                            item = new ArrayList<>();
                            resultTypeItems.put(key,item);
                        }

                        // Member items carry income in column 3 and expense in column 4; no totals
                        // or maxima are filled in here.
                        item.add(new Form2CurveListData.TypeItem(resultColumns[0],
                                resultColumns[2], Utility.parseColor(resultColumns[1]),
                                Double.valueOf(resultColumns[3]).doubleValue(), Double.valueOf(resultColumns[4]).doubleValue()));
                    }
                    resultData.setGroupItems(groupItems);
                    resultData.setTypeItems(resultTypeItems);
                }
                emitter.onSuccess(resultData);
            }
        });
    }

    /**
     * Charge rows for one category name and type within the form filters, from the sample or real
     * database.
     */
    @Override
    public Single<List<ChargeItemData>> getForm2PieDetailData_Bill(Context context, boolean isSampleData, final String userId, ArrayList<AccountBook> books, ArrayList<ShareBooks> exitShareBooks, ArrayList<FormMember> members, final Date startDate, final Date endDate, final int billType, final String billName) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                SimpleArrayMap<String,String> params = handleFormCommonParam(userId, books, members, null, null, startDate, endDate);
                String ds = params.get("ds");
                String de = params.get("de");
                String dn = params.get("dn");
                StringBuilder shareBooksIdsStr = new StringBuilder();
                if(exitShareBooks.size() > 0){
                    for (ShareBooks shareBook : exitShareBooks) {//构建共享账本id字符串
                        shareBooksIdsStr.append("'").append(String.valueOf(shareBook.getBooksId()).replace("'", "''")).append("',");
                    }
                    removeLastComma(shareBooksIdsStr);//去掉最后的 ","号
                }
                String sqlStr = appContext.getString(R.string.getForm2BillFlow_Bill);
                sqlStr = sqlStr.replace("local_books_str", params.get("local_books_str"))
                        .replace("local_member_str",params.get("local_member_str"))
                        .replace("share_books_str",params.get("share_books_str"))
                        .replace("share_member_str",params.get("share_member_str"))
                        .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                DBHelper helper = isSampleData?SampleDB.getInstance(appContext):DBHelper.getInstance(appContext);

                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(appContext);
                // Bound as user, name, type, dn, start, end twice, then user, name, type, dn,
                // user, start, end.
                emitter.onSuccess(helper.getUserChargeDao().queryRaw(sqlStr,mapper,userId,billName,String.valueOf(billType),dn,ds,de,userId,billName,String.valueOf(billType),dn,ds,de,userId,billName,String.valueOf(billType),dn,userId, ds, de).getResults());
            }
        });
    }

    /**
     * Charge rows for one category under a parent category within the form filters.
     */
    @Override
    public Single<List<ChargeItemData>> getForm2PieDetailData_ParentCategory(Context context, final String userId, ArrayList<AccountBook> books, ArrayList<ShareBooks> exitShareBooks, ArrayList<FormMember> members, final Date startDate, final Date endDate, final int billType, final String billName, final String parentName) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                SimpleArrayMap<String,String> params = handleFormCommonParam(userId, books, members, null, null, startDate, endDate);
                String ds = params.get("ds");
                String de = params.get("de");
                String dn = params.get("dn");
                StringBuilder shareBooksIdsStr = new StringBuilder();
                if(exitShareBooks.size() > 0){
                    for (ShareBooks shareBook : exitShareBooks) {//构建共享账本id字符串
                        shareBooksIdsStr.append("'").append(String.valueOf(shareBook.getBooksId()).replace("'", "''")).append("',");
                    }
                    removeLastComma(shareBooksIdsStr);//去掉最后的 ","号
                }

                String sqlStr = appContext.getString(R.string.getForm2BillFlow_category);
                sqlStr = sqlStr.replace("local_books_str", params.get("local_books_str"))
                        .replace("local_member_str",params.get("local_member_str"))
                        .replace("share_books_str",params.get("share_books_str"))
                        .replace("share_member_str",params.get("share_member_str"))
                        .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                // This literal selects rows whose parent name is null; any other name becomes a
                // quoted literal.
                if("\u672a\u5206\u7c7b".equals(parentName)){//未分类
                    sqlStr = sqlStr.replace("_PC_HOLDER_","pc.cname is null ");
                }
                else{
                    // quotes are doubled so the name stays one SQL string literal
                    sqlStr = sqlStr.replace("_PC_HOLDER_","pc.cname = '" + String.valueOf(parentName).replace("'", "''") + "'");
                }
                DBHelper helper = DBHelper.getInstance(appContext);

                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(appContext);
                // Here the name comes before the user in each group: name, user, type, dn, start,
                // end twice, then name, user, type, dn, user, start, end.
                emitter.onSuccess(helper.getUserChargeDao().queryRaw(sqlStr,mapper,billName,userId,String.valueOf(billType),dn,ds,de,billName,userId,String.valueOf(billType),dn,ds,de,billName,userId,String.valueOf(billType),dn,userId, ds, de).getResults());
            }
        });
    }

    /**
     * Moves a calendar to the start of its stCycle period: Monday for 2, the first of the month
     * for 3, the first day of the year for 4, unchanged for 1. -(d + 5) % 7 is 0 for Monday, -2
     * for Wednesday and -6 for Sunday, since Java's remainder keeps the sign of the negated value.
     */
    private static void initCycleDate(Calendar calendar, int curveStType) {
        switch (curveStType) {
            case 2:/*周*/
                calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
                break;
            case 3:/*月*/
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:/*年*/
                calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
                break;
            case 1:/*日*/
                break;
            default:
                throw new IllegalArgumentException("illegal curveStType");
        }
    }

    /**
     * Charge rows for one member within the selected books and category filter, either the member
     * together with the user (isSelf) or another member only.
     */
    @Override
    public Single<List<ChargeItemData>> getForm2PieDetailData_Member(Context context1, final boolean isSampleData,
                                                                     final String userId, final ArrayList<AccountBook> bks, final ArrayList<ShareBooks> exitShareBooks,
                                                                     final List<FormBillType> bIList, final List<FormBillType> bOList,
                                                                     final Date dStart, final Date dEnd, final String memberId,
                                                                     final int inOutType, final boolean isSelf) {
        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                // Members are not passed, so the member lists stay empty and the member id is
                // bound directly instead.
                SimpleArrayMap<String, String> commonParam = handleFormCommonParam(userId, bks, null, bIList, bOList, dStart, dEnd);
                String ds = commonParam.get("ds");
                String de = commonParam.get("de");
                String dn = commonParam.get("dn");

                StringBuilder queryChargeSql = null;
                StringBuilder queryChargeSb_ExitShareBooksId = null;//没有关联关系的共享账本id
                StringBuilder queryChargeSb_Type = null;
                List<ChargeItemData> listCharge;

                //4.拼接该用户没有关联关系的共享账本ID sb_ExitShareAccountId
                queryChargeSb_ExitShareBooksId = new StringBuilder();
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks shareBooks : exitShareBooks) {
                        String shareBooksId = shareBooks.getBooksId();
                        queryChargeSb_ExitShareBooksId.append("'").append(shareBooksId).append("',");
                    }
                    removeLastComma(queryChargeSb_ExitShareBooksId);
                }

                //5.按成员选择查询语句
                if (isSelf) {//当前选择成员+我
                    queryChargeSql = new StringBuilder(context.getString(R.string.getForm2BillFlow_Member_Self));
                    queryChargeSql = new StringBuilder(queryChargeSql.toString()
                            .replace("local_books_str", commonParam.get("local_books_str"))
                            .replace("share_books_str", commonParam.get("share_books_str"))
                            .replace("exit_share_books_ids", queryChargeSb_ExitShareBooksId.toString()));
                } else
                    queryChargeSql = new StringBuilder(context.getString(R.string.getForm2BillFlow_Member_SbMemberOther)
                            .replace("local_books_str", commonParam.get("local_books_str"))
                            .replace("share_books_str", commonParam.get("share_books_str")));

                //6.获取支出0/收入1
                if (inOutType == 0 || inOutType == 1) {
                    // inOutType 1 becomes itype 0 and 0 becomes itype 1; any other value builds
                    // the both-types condition.
                    int in = 0;
                    if (inOutType == 1) {//收入
                        in = 0;
                    } else//支出
                    {
                        in = 1;
                    }

                    queryChargeSb_Type = new StringBuilder();
                    queryChargeSb_Type.append("AND bt.itype= ").append(in);
                    if (in == 0 && bIList != null) {
                        queryChargeSb_Type.append(" AND bt.cname IN ("
                                + commonParam.get("local_type_in") + ") ");
                    } else if (in == 1 && bOList != null) {
                        queryChargeSb_Type.append(" AND bt.cname IN ("
                                + commonParam.get("local_type_out") + ") ");
                    }
                } else//在收入与支出
                {
                    queryChargeSb_Type = new StringBuilder();

                    if (bIList != null || bOList != null) {
                        if (bIList != null) {
                            queryChargeSb_Type.append("AND (" + "(bt.itype = ")
                                    .append(0)
                                    .append(" AND bt.cname IN ("
                                            + commonParam.get("local_type_in") + ")) ");
                        } else {
                            queryChargeSb_Type.append("AND (" + "bt.itype = ")
                                    .append(0 + " ");
                        }
                        if (bOList != null) {
                            queryChargeSb_Type.append("OR (" + "bt.itype = ")
                                    .append(1)
                                    .append(" AND bt.cname IN ("
                                            + commonParam.get("local_type_out") + "))) ");
                        } else {
                            queryChargeSb_Type.append("OR " + "bt.itype = ")
                                    .append(1)
                                    .append(")");
                        }
                    }

                }
                queryChargeSql = new StringBuilder(
                        queryChargeSql.toString()
                                .replace("BT_TYPE_STR",
                                        queryChargeSb_Type.toString()));

                //7.判断是否包含“全部成员”
                boolean isAllMember = memberId.equals(userId) || memberId.equals(userId + "-0"); //判断当前选择的是不是全部成员
                String allMemberId = memberId;
                String selfId = userId;
                if (isAllMember) {//全部成员
                    allMemberId = userId + "-0";
                    selfId = userId;
                } else//选择了单个成员
                {
                    allMemberId = memberId;
                    selfId = memberId;
                }

                DBHelper dbHelper = isSampleData ? SampleDB.getInstance(context) : DBHelper.getInstance(context);
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(context);
                // The isSelf template takes three groups of user, member, dn, start, end; the
                // other takes two.
                if (isSelf) {//当前选择成员+我
                    listCharge =
                            dbHelper.getUserChargeDao().queryRaw(queryChargeSql.toString(), mapper,
                                    userId, allMemberId, dn, ds, de,
                                    userId, selfId, dn, ds, de,
                                    userId, selfId, dn, ds, de
                            ).getResults();
                } else {//当前选择的是除了我以外的其他成员
                    listCharge =
                            dbHelper.getUserChargeDao().queryRaw(queryChargeSql.toString(), mapper,
                                    userId, allMemberId, dn, ds, de,
                                    userId, selfId, dn, ds, de
                            ).getResults();
                }

                e.onSuccess(listCharge);
            }
        });
    }

    /**
     * Curve detail for one category: per-period totals with each period's share of the overall
     * total, plus every matching charge bucketed by period.
     */
    @Override
    public Single<Form2CurveDetailListData> getForm2CurveDetailListData(Context context1, final boolean isSampleData, final String userId,
                                                                        final List<AccountBook> bks, final List<ShareBooks> exitShareBooks,
                                                                        final List<FormMember> members, final Date dStart,
                                                                        final Date dEnd, final int stCycle, final int billType,
                                                                        final String billName) {
        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Form2CurveDetailListData>() {
            @Override
            public void subscribe(SingleEmitter<Form2CurveDetailListData> e) throws Exception {
                SimpleArrayMap<String, String> commonParam = handleFormCommonParam(userId, bks, members, null, null, dStart, dEnd);
                // dn is tomorrow; ds and de stay null when their dates are not given.
                String ds = commonParam.get("ds"), de = commonParam.get("de"), dn = commonParam.get("dn");

                String curveStWithTypeStr;
                switch (stCycle) {
                    case 1:
                        curveStWithTypeStr = "uc.cbilldate";//日期
                        break;
                    case 2:
                        curveStWithTypeStr = "date(uc.cbilldate, 'weekday 0', '-6 day')";//星期
                        break;
                    case 3:
                        curveStWithTypeStr = "date(uc.cbilldate, 'start of month')";//月份
                        break;
                    case 4:
                        curveStWithTypeStr = "strftime('%Y-01-01', uc.cbilldate)";
                        break;
                    default:
                        throw new IllegalArgumentException("unknown stCycle cycle!");
                }

                Form2CurveDetailListData curveData = new Form2CurveDetailListData();
                StringBuilder sb_ShareBooksIds_ExitList;
                List<ChargeItemData> citems;
                String sql;

                sb_ShareBooksIds_ExitList = new StringBuilder();
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks shareBooks : exitShareBooks) {
                        String shareBooksId = shareBooks.getBooksId();
                        sb_ShareBooksIds_ExitList.append("'").append(shareBooksId).append("',");
                    }
                    removeLastComma(sb_ShareBooksIds_ExitList);
                }
                String sqlTCTotal = context.getString(R.string.getForm2CurveDetailTotalMoney).replace("local_books_str", commonParam.get
                        (
                                "local_books_str")).replace("local_member_str", commonParam.get("local_member_str")).replace("share_books_str",
                        commonParam.get("share_books_str")).replace("share_member_str", commonParam.get("share_member_str"))
                        .replace("exit_share_books_ids", sb_ShareBooksIds_ExitList.toString());
                String sqlTC = context.getString(R.string.getFormCurveDetailListData).replace("local_books_str",
                        commonParam.get("local_books_str")).replace("local_member_str", commonParam.get("local_member_str"))
                        .replace("share_books_str", commonParam.get("share_books_str")).replace("share_member_str",
                                commonParam.get("share_member_str")).replace("_group_str",
                                curveStWithTypeStr).replace("exit_share_books_ids", sb_ShareBooksIds_ExitList.toString());
                String sqlCS = context.getString(R.string.getForm2BillFlow_Bill).replace("local_books_str", commonParam.get("local_books_str"))
                        .replace("local_member_str", commonParam.get("local_member_str")).replace("share_books_str", commonParam
                                .get("share_books_str")).replace("share_member_str", commonParam.get("share_member_str")).replace("exit_share_books_ids",
                                sb_ShareBooksIds_ExitList.toString());

                DBHelper dbHelper = isSampleData ? SampleDB.getInstance(context) : DBHelper.getInstance(context);
                String strBillType = String.valueOf(billType);

                sql = sqlTCTotal;
                // The overall total comes from the first column of the first row.
                double totalMoney = Double.valueOf(dbHelper.getUserChargeDao().queryRaw(sql, userId, strBillType, dn, ds, de, userId,
                        strBillType,
                        dn, ds, de,
                        userId,
                        strBillType,
                        dn,
                        userId,
                        ds, de).getFirstResult()[0]);


                sql = sqlTC;
                List<String[]> itemMoneys = dbHelper.getUserChargeDao().queryRaw(sql, userId, strBillType, billName, dn, ds, de, userId,
                        strBillType, billName,
                        dn, ds, de, userId, strBillType, billName,
                        dn, userId, ds, de).getResults();


                // A zero total with item rows raises a RuntimeException, which becomes onError.
                if (totalMoney == 0 && itemMoneys.size() != 0)
                    throw new RuntimeException("sql may be error!!!");
                //统计列表数据生成
                List<Form2CurveDetailListData.TypeGroup> tgroups = new ArrayList<>(itemMoneys.size());
                Date cbilldate;
                double money, billCount;
                for (String[] item : itemMoneys) {
                    cbilldate = DateUtil.getDayFormat().parse(item[2]);
                    money = Double.valueOf(item[0]);
                    billCount = Double.valueOf(item[1]);
                    // Each period's share is its amount over the overall total: 25 of 100 gives
                    // 0.25.
                    tgroups.add(new Form2CurveDetailListData.TypeGroup(stCycle + item[2], cbilldate, money, billCount, (float) (money / totalMoney)));
                }
                curveData.setGroupItems(tgroups);

                //全部账单数据
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(context);
                sql = sqlCS;
                citems = dbHelper.getUserChargeDao().queryRaw(sql, mapper, userId, billName, strBillType, dn, ds, de, userId, billName, strBillType,
                        dn, ds, de, userId, billName, strBillType, dn, userId, ds, de).getResults();

                //账单数据按周期时间的集合map
                Calendar calendar = Calendar.getInstance();
                LinkedHashMap<String, List<ChargeItemData>> listItems = new LinkedHashMap<>();
                List<ChargeItemData> list = null;
                DateFormat dayFormat = DateUtil.getDayFormat();
                DateUtil.setDayZeroTime(calendar);
                // Charges are bucketed client-side: each date is moved to its period start by
                // initCycleDate, and the key is stCycle plus that day, matching the group ids
                // above.
                for (ChargeItemData item : citems) {
                    calendar.setTime(item.getDate());
                    initCycleDate(calendar, stCycle);
                    String date = stCycle + dayFormat.format(calendar.getTime());
                    list = listItems.get(date);
                    if (list == null) {
                        list = new ArrayList<>();
                        listItems.put(date, list);
                    }
                    list.add(item);
                }

                curveData.setTypeItems(listItems);
                //将结果发射出去
                e.onSuccess(curveData);
            }
        });
    }

    /**
     * Charge rows of one book between two dates for one type. The book id goes in the local slot
     * for a normal book and in the share slot for a share book, the other slot getting an empty
     * string.
     */
    @Override
    public Single<List<ChargeItemData>> getForm2BooksMonthCharges(Context context1, final String userId,
                                                                  final AccountBook book, final Date dStart,
                                                                  final Date dEnd, final int billType) {
        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                SimpleArrayMap<String, String> commonParam = handleFormCommonParam(userId, null, null, null, null, dStart, dEnd);
                String ds = commonParam.get("ds"), de = commonParam.get("de"), dn = commonParam.get("dn");
                String sql;

                sql = context.getString(R.string.getForm2BooksMonthCharges);

                DBHelper dbHelper = DBHelper.getInstance(context);
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(context);
                String local_bid = book.isShareBook() ? "" : book.getBooksId();
                String share_bid = book.isShareBook() ? book.getBooksId() : "";

                // Bound as user, type, dn, local id, start, end, then the same with the share id.
                List<ChargeItemData> citems = dbHelper.getUserChargeDao().queryRaw(sql, mapper,
                        userId, String.valueOf(billType), dn, local_bid, ds, de,
                        userId, String.valueOf(billType), dn, share_bid, ds, de).getResults();

                e.onSuccess(citems);
            }
        });
    }

    /**
     * Charges of one fund account up to today, mapped to ChargeItemData; bound as user, fund,
     * today.
     */
    @Override
    public Single<List<ChargeItemData>> getFundNormalCharges(Context context1, final String userId, final String acctId) {
        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(context).getUserChargeDao();
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(context);
                String account = DateUtil.getDayFormat().format(new Date());
                List<ChargeItemData> list = chargeDao.queryRaw(context.getString(R.string.getFundNormalCharges),
                        mapper, userId, acctId, account).getResults();
                e.onSuccess(list);
            }
        });
    }

    /**
     * Count of the same charges, read from the first column of the first row.
     */
    @Override
    public Single<Integer> getFundNormalChargesCount(Context context1, final String userId, final String fundId) {
        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(context).getUserChargeDao();
                String account = DateUtil.getDayFormat().format(new Date());
                GenericRawResults<String[]> query = chargeDao.queryRaw(context.getString(R.string.getFundNormalChargesCount),
                        userId, fundId, account);
                e.onSuccess(Integer.valueOf(query.getFirstResult()[0]));
            }
        });
    }


    /**
     * Sums the amounts of rows whose fund id matches and whose date string lies between ds and de
     * inclusive; day strings in yyyy-MM-dd order compare in date order, and an empty or null list
     * gives 0.
     */
    private double getFundDateRangePoundage(String ds, String de, String fundId, List<String[]> poundageData) {
        double poundage = 0;
        if (poundageData == null || poundageData.size() == 0)
            return poundage;
        for (String[] pData : poundageData) {//数据格式：金额，关联的资金ID，记账日期
            if (pData[1].equals(fundId)) {
                if (pData[2].compareTo(ds) >= 0 && pData[2].compareTo(de) <= 0)//账单记账日期在搜索日期范围内
                    poundage += Double.valueOf(pData[0]);
            }
        }
        return poundage;
    }

    /**
     * Fund inflow and outflow per period from dStart to the earlier of dEnd and now, carrying each
     * fund's running balance across periods; the list is emitted newest period first.
     */
    @Override
    public Single<List<FundAnalyseData>> getFundAnalyseData(Context context, String userId,
                                                            Date dStart, Date dEnd, int stCycle) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAnalyseData>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundAnalyseData>> emitter) throws Exception {
                Dao<UserCharge, String> dao = DBHelper.getInstance(appContext).getUserChargeDao();
                DateFormat format = DateUtil.getDayFormat();
                String daySQL = appContext.getString(R.string.getFundDateRangeMoney);
                //计算dStart的上一天临时保存计算总和
                Calendar gCalendar = Calendar.getInstance();
                gCalendar.setTime(dStart);
                gCalendar.add(Calendar.DAY_OF_MONTH, -1);
                // The opening balances are summed up to the day before dStart, with "0" in the
                // start slot, a string that sorts before any yyyy-MM-dd text.
                String upperDay = format.format(gCalendar.getTime());
                Map<String, Double> fundTotalMoney = new HashMap<>();

                String openingToday = format.format(new Date());
                List<String[]> raw = dao.queryRaw(daySQL, userId, openingToday, "0", upperDay, userId, openingToday, "0", upperDay, userId).getResults();
                for (String[] d : raw) {
                    // Each fund starts from its opening balance, with an empty amount read as 0.
                    fundTotalMoney.put(d[1], TextUtils.isEmpty(d[0]) ? 0.0d : Double.valueOf(d[0]));
                }

                gCalendar.setTime(dStart);
                DateUtil.setDayZeroTime(gCalendar);

                // The first period is aligned to the start of its day, week, month or year; an
                // unknown stCycle throws IllegalArgumentException.
                switch (stCycle) {
                    case 1:
                        break;
                    case 2:
                        // move back to the Monday of this week
                        int curDayOfWeek = gCalendar.get(Calendar.DAY_OF_WEEK);
                        // Steps back to Monday, as in initCycleDate: a Wednesday moves back 2
                        // days.
                        gCalendar.add(Calendar.DATE, -(curDayOfWeek + 5) % 7);
                        break;
                    case 3:
                        gCalendar.set(Calendar.DAY_OF_MONTH, 1);
                        break;
                    case 4:
                        gCalendar.set(Calendar.DAY_OF_MONTH, 1);
                        gCalendar.set(Calendar.MONTH, 0);
                        break;
                    default:
                        throw new IllegalArgumentException("unknown stCycle cycle!");
                }

                // charge type ids whose non-positive amounts count as outflow
                Set<String> outChargeNames = new HashSet<>();
                outChargeNames.add("3");
                outChargeNames.add("6");
                outChargeNames.add("23");
                outChargeNames.add("24");
                outChargeNames.add("11");
                outChargeNames.add("16");

                long nowMills = System.currentTimeMillis();
                long lastMills = Math.min(dEnd.getTime(), nowMills);
                List<FundAnalyseData> datas = new ArrayList<>();
                // Each pass covers one period starting at gCalendar, with the first period clipped
                // so it starts no earlier than dStart: monthly with dStart on day 15 runs from day
                // 15 to the month's last day, then the next month from day 1.
                while (gCalendar.getTimeInMillis() <= lastMills) {
                    String startDate = format.format(gCalendar.getTimeInMillis() > dStart.getTime() ? gCalendar.getTime() : dStart);
                    String endDate = "";
                    switch (stCycle) {
                        case 1:
                            endDate = startDate;
                            break;
                        case 2:
                            gCalendar.add(Calendar.DATE, 6);
                            endDate = format.format(gCalendar.getTime());
                            break;
                        case 3:
                            gCalendar.add(Calendar.MONTH, 1);
                            gCalendar.add(Calendar.DAY_OF_MONTH, -1);
                            endDate = format.format(gCalendar.getTime());
                            break;
                        case 4:
                            gCalendar.add(Calendar.YEAR, 1);
                            gCalendar.add(Calendar.DAY_OF_MONTH, -1);
                            endDate = format.format(gCalendar.getTime());
                            break;
                        default:
                            return;
                    }
                    // gCalendar moves to the day after the period's end, the start of the next
                    // period.
                    gCalendar.add(Calendar.DATE, 1);
                    String today = DateUtil.getDayFormat().format(new Date());
                    List<String[]> result = dao.queryRaw(daySQL, userId, today, startDate, endDate, userId, today, startDate, endDate, userId).getResults();
                    double outMoney = 0.0d;
                    double inMoney = 0.0d;
                    for (String[] d : result) {
                        String fundId = d[1];
                        String chargeNameId = d[2];
                        boolean isToday = "0".equals(d[3]);
                        double money = Double.valueOf(d[0]);
                        // Unless column 3 is "0", a fund's running balance is added to this
                        // period's amount, and the sum becomes the new running balance.
                        if (!isToday && fundTotalMoney.containsKey(fundId))
                            money += fundTotalMoney.get(fundId).doubleValue();
                        fundTotalMoney.put(fundId, money);
                        // For the listed charge type ids, a non-positive amount counts as outflow;
                        // everything else counts as inflow, and the outflow is reported as an
                        // absolute value.
                        if (outChargeNames.contains(chargeNameId) && !(money > 0))
                            outMoney = outMoney + money;
                        else
                            inMoney = inMoney + money;
                    }
                    datas.add(new FundAnalyseData(format.parse(startDate), format.parse(endDate), inMoney, Math.abs(outMoney)));
                }
                // Periods were built oldest first, so reversing puts the newest first.
                Collections.reverse(datas);
                emitter.onSuccess(datas);
            }
        });
    }

    /**
     * Date of the user's earliest non-deleted charge, or an empty Optional when none exists.
     */
    @Override
    public Single<Optional<Date>> getFundFirstCharge(final Context context, final String userId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                QueryBuilder<UserCharge, String> ucQueryBuilder = dbHelper.getUserChargeDao().queryBuilder();
                ucQueryBuilder.selectColumns("cbilldate");
                ucQueryBuilder.where().eq("cuserid", userId).ne("operatortype", 2).and(2);
                ucQueryBuilder.orderBy("cbilldate", true);
                UserCharge userCharge = ucQueryBuilder.queryForFirst();
                if (userCharge == null) {
                    emitter.onSuccess(Optional.empty());
                } else {
                    emitter.onSuccess(Optional.of(userCharge.getDate()));
                }
            }
        });
    }

    /**
     * Charges for the month analysis between dStart and dEnd, each given the names of its members.
     * isAnalysed adds a condition keeping only rows with a non-zero ireorganizetype.
     */
    @Override
    public Single<List<ChargeItemData>> getMonthAnalyseCharges(Context context, final String userId,
                                                               final String dStart, final String dEnd, final boolean isAnalysed) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                Dao<UserCharge, String> ucDao = DBHelper.getInstance(appContext).getUserChargeDao();
                String memberId = userId + "-0";
                List<ChargeItemData> datas = ucDao.queryRaw(isAnalysed ?
                                appContext.getString(R.string.getMonthAnalyseCharges).replace("__moreQuery__", " AND uc.ireorganizetype != 0 ") :
                                appContext.getString(R.string.getMonthAnalyseCharges).replace("__moreQuery__", " "),
                        ChargeItemData.getDefaultRowMapper(appContext), dStart, dEnd, userId, memberId).getResults();
                String daySQL1 = appContext.getString(R.string.getMonthAnalyseCharges_members);
                Map<String, String> memberNameMap = new HashMap<>();
                // The member query gets a full-width comma as its first argument; each row maps a
                // charge id to its member names.
                for (String[] d1 : ucDao.queryRaw(daySQL1, "，", dStart, dEnd, userId)) {
                    memberNameMap.put(d1[0], d1[1]);
                }
                Dao<Member, String> memberDao = DBHelper.getInstance(appContext).getMemberDao();
                Member myMem = memberDao.queryForId(memberId);
                // Charges with no member names get the name of the user's own member userId-0, or
                // the literal fallback when that member is missing or unnamed.
                String myName = myMem != null && !TextUtils.isEmpty(myMem.getName()) ? myMem.getName() : "我";
                for (ChargeItemData cData : datas) {
                    String memName = memberNameMap.get(cData.getChargeId());
                    if (TextUtils.isEmpty(memName)) {
                        memName = myName;
                    }
                    cData.setMemberNames(memName);
                }
                emitter.onSuccess(datas);
            }
        });
    }


    /**
     * Charges of one ireorganizetype between dStart and dEnd, bound as start, end, user, type.
     */
    @Override
    public Single<List<ChargeItemData>> getMonthAnalysedCharges(Context context, final String userId,
                                                                final String dStart, final String dEnd,
                                                                final int ireorganizetype) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                emitter.onSuccess(DBHelper.getInstance(appContext).getUserChargeDao()
                        .queryRaw(appContext.getString(R.string.getMonthAnalysedCharges),
                                ChargeItemData.getDefaultRowMapper(appContext), dStart, dEnd, userId, String.valueOf(ireorganizetype)).getResults());
            }
        });
    }

    /**
     * Sums per ireorganizetype keyed by the type id, plus month totals under the negative keys.
     */
    @Override
    public Single<SparseArray<Double>> getMonthAnalyseResult(Context context, final String userId,
                                                             final String dStart, final String dEnd) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<SparseArray<Double>>() {
            @Override
            public void subscribe(SingleEmitter<SparseArray<Double>> emitter) throws Exception {
                String memberId = userId + "-0";

                Dao<UserCharge, String> ucDao = DBHelper.getInstance(appContext).getUserChargeDao();
                GenericRawResults<String[]> chargeData = ucDao.queryRaw(appContext.getString(R.string.getMonthAnalyseResult), dStart, dEnd, userId, userId, memberId);
                GenericRawResults<String[]> countData = ucDao.queryRaw(appContext.getString(R.string.getMonthAnalyseResultTotal), dStart, dEnd, userId, userId, memberId);

                SparseArray<Double> helpData = new SparseArray<>(8);
                // Each row maps an integer type id to its amount.
                for (String[] d : chargeData) {
                    Integer ireorganizetype = Integer.valueOf(d[0]);
                    Double money = Double.valueOf(d[1]);
                    helpData.put(ireorganizetype, money);
                }
                for (String[] d2 : countData) {
                    int isInalyse = Integer.valueOf(d2[0]);
                    Double countNumber = Double.valueOf(d2[1]);
                    if (isInalyse == 0) {
                        // Negative keys hold the month's totals beside the per-type sums: -2
                        // income, -1 expense. A type id of -2 or -1 from the first query would be
                        // overwritten here.
                        helpData.put(-2, countNumber);
                    } else if (isInalyse == 1) {
                        helpData.put(-1, countNumber);
                    }
                }
                emitter.onSuccess(helpData);
            }
        });
    }

    /**
     * Classifies the range by its counts of non-analysed (code "0") and analysed (code "1")
     * charges: -1 when both are 0, -2 when only analysed ones exist, 0 when only non-analysed ones
     * exist, 1 when both exist.
     */
    @Override
    public Single<Integer> getMonthAnalysedChargeCount(Context context, final String userId,
                                                       final String dStart, final String dEnd) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                String daySQL = appContext.getString(R.string.getMonthAnalysedDataCount);
                String memberId = userId + "-0";
                Dao<UserCharge, String> ucDao = DBHelper.getInstance(appContext).getUserChargeDao();
                List<String[]> data = ucDao.queryRaw(daySQL, userId, dStart, dEnd, memberId).getResults();
                int nonAnalysedCount = 0;
                int analysedCount = 0;
                for (String[] d : data) {
                    if ("0".equals(d[0])) {
                        nonAnalysedCount = Integer.valueOf(d[1]);
                    } else if ("1".equals(d[0])) {
                        analysedCount = Integer.valueOf(d[1]);
                    }
                }
                if (analysedCount == 0 && analysedCount == nonAnalysedCount) {
                    emitter.onSuccess(-1);
                } else if (nonAnalysedCount == 0) {
                    emitter.onSuccess(-2);
                } else if (analysedCount == 0) {
                    emitter.onSuccess(0);
                } else {
                    emitter.onSuccess(1);
                }
            }
        });
    }

    /**
     * Fraction of analysed charges in the range, rounded to two places, or -1 when there are none
     * of either kind: 3 analysed and 1 not gives 0.75, 1 of 3 gives 0.33.
     */
    @Override
    public Single<Float> getDateRangeAnalysedPercent(Context context, final String userId, final String dStart,
                                                     final String dEnd) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Float>() {
            @Override
            public void subscribe(SingleEmitter<Float> emitter) throws Exception {
                String daySQL = appContext.getString(R.string.getMonthAnalysedDataCount);
                String memberId = userId + "-0";
                Dao<UserCharge, String> ucDao = DBHelper.getInstance(appContext).getUserChargeDao();
                List<String[]> data = ucDao.queryRaw(daySQL, userId, dStart, dEnd, memberId).getResults();
                int nonAnalysedCount = 0;
                int analysedCount = 0;
                for (String[] d : data) {
                    if ("0".equals(d[0])) {
                        nonAnalysedCount = Integer.valueOf(d[1]);
                    } else if ("1".equals(d[0])) {
                        analysedCount = Integer.valueOf(d[1]);
                    }
                }
                if (analysedCount == 0 && analysedCount == nonAnalysedCount) {
                    emitter.onSuccess(-1.0f);
                } else {
                    // The float ratio is rounded half-up to two decimals through BigDecimal.
                    emitter.onSuccess(new BigDecimal((float) analysedCount / (analysedCount + nonAnalysedCount))
                            .setScale(2, RoundingMode.HALF_UP).floatValue());
                }
            }
        });
    }

    /**
     * Instalment charges of a credit card in a date range, minus those already linked to a type
     * "2" repayment of the given month, returned as a flat list: a select-all header, then one
     * date row per distinct day label, each followed by its charges.
     */
    @Override
    public Single<List<InstallmentChargeData>> getCreditMonthInstallmentCharge(Context context, String userId, String cardId, String month,
                                                                               Date startDate, Date endDate) {
        final Context appContext = context.getApplicationContext();
        return Single.create(emitter -> {
            DBHelper dbHelper = DBHelper.getInstance(appContext);
            Resources resources = appContext.getResources();
            String sql = resources.getString(R.string.getCreditInstallmentCharge);
            QueryBuilder<UserChargeRelation, String> relationQb = dbHelper.getUserChargeRelationDao().queryBuilder();
            List<InstallmentCharge> installmentCharges = dbHelper.getUserChargeDao().queryRaw(sql,
                    InstallmentCharge.getDefaultRowMapper(appContext), userId, cardId,
                    DateUtil.formatDate(startDate), DateUtil.formatDate(endDate)).getResults();

            // and(5) joins the five preceding conditions with AND.
            List<CreditRepayment> repayments = dbHelper.getCreditRepaymentDao().queryBuilder()
                    .where()
                    .eq("cuserid", userId)
                    .eq("ccardid", cardId)
                    .eq("crepaymentmonth", DateUtil.parseDate(month, "yyyy-MM"))
                    .eq("repaymenttype", "2")
                    .ne("operatortype", 2)
                    .and(5).query();

            List<String> relations = new ArrayList<>();
            if (!repayments.isEmpty()) {
                for (CreditRepayment repayment : repayments) {
                    // The same query builder is reused for each repayment, collecting the charge
                    // ids linked to it.
                    relationQb.selectColumns("chargeid")
                            .where()
                            .eq("cuserid", userId)
                            .eq("foreignid", repayment.getRepaymentId()).ne("operatortype", 2)
                            .and(3);
                    for (UserChargeRelation userChargeRelation : relationQb.query()) {
                        relations.add(userChargeRelation.getChargeId());
                    }
                }
            }
            //剔除已还款的账单
            Iterator<InstallmentCharge> iterator = installmentCharges.iterator();
            // Charges whose id appears among the linked ids are removed in place through the
            // iterator.
            while (iterator.hasNext()) {
                InstallmentCharge next = iterator.next();
                if (relations.contains(next.getChargeId())) {
                    iterator.remove();
                }
            }
            List<InstallmentChargeData> dataList = new ArrayList<>();
            dataList.add(new InstallmentChargeData(month, "selAll", null, null));
            Set<String> dateSet = new HashSet<>();
            for (InstallmentCharge charge : installmentCharges) {
                String dateWeek = getDateWeek(charge.getDate());
                // A date row is added the first time a day label appears, so charges on a repeated
                // day share one header.
                if (!dateSet.contains(dateWeek)) {
                    dateSet.add(dateWeek);
                    //添加日期分组
                    dataList.add(new InstallmentChargeData(month, null, dateWeek, null));
                }
                dataList.add(new InstallmentChargeData(month, null, null, charge));
            }
            emitter.onSuccess(dataList);
        });
    }

    /**
     * Builds a day label as MM-dd followed by a space and the weekday name from the switch below.
     */
    private String getDateWeek(Date date) {
        Calendar calendar = DateUtil.getDayZeroTimeCal();
        calendar.setTime(date);
        StringBuilder builder = new StringBuilder();
        builder.append(DateUtil.formatDate(date, "MM-dd"));
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                builder.append(" 周日");
                break;
            case Calendar.MONDAY:
                builder.append(" 周一");
                break;
            case Calendar.TUESDAY:
                builder.append(" 周二");
                break;
            case Calendar.WEDNESDAY:
                builder.append(" 周三");
                break;
            case Calendar.THURSDAY:
                builder.append(" 周四");
                break;
            case Calendar.FRIDAY:
                builder.append(" 周五");
                break;
            case Calendar.SATURDAY:
                builder.append(" 周六");
                break;
        }
        return builder.toString();
    }
}
