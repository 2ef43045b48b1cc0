package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DataType;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each method returns a cold Single, so no query runs until it is subscribed, and it runs on
 * whatever scheduler the subscriber picks. The statistics methods emit a double[2] holding the
 * type-0 total at index 0 and the total for any other type at index 1. The history methods emit
 * the rows mapped to ChargeItemData.
 */
public class StatisticsServiceImpl implements StatisticsService{

    private LogUtil log = new LogUtil();
    public Single<double[]> getUserFundAccountStatistics(final Context context, final String uid, final String bookId) {
        // Only the application context is captured, so a pending Single does not keep the caller's
        // context alive.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> e) throws Exception {
                double[] re = new double[2];
                try {
                    String sql = appContext.getString(R.string.getUserFundAccountStatistics);
                    String book="";
                    if(!TextUtils.isEmpty(bookId))
                        book=" and uc.cbooksid=? ";
                    // The _BOOK_ID_ placeholder becomes either nothing or one extra "?". This is
                    // why the arguments below come in two shapes, and why bookId must be passed in
                    // the slot where the placeholder sits in the template: after uid and before
                    // day.
                    sql=sql.replace("_BOOK_ID_",book);
                    String day = DateUtil.getDayFormat().format(new Date());
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    if(TextUtils.isEmpty(bookId))
                    rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,uid, day);
                    else
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().
                                queryRaw(sql,typeArray,uid, bookId,day);
                    List<Object[]> results = rawResults.getResults();
                    for(Object[] item : results){
                        Integer type = (Integer) item[0];
                        double amount = (Double) item[1];
                        // Any nonzero type lands in re[1]. If the query returns two rows of the
                        // same type, the later one overwrites the earlier. A type with no row
                        // stays 0.
                        if(type == 0)
                            re[0] = amount;
                        else
                            re[1] = amount;
                    }
                }catch (SQLException ex){
                    // On SQLException this emits zeros instead of an error, so subscribers cannot
                    // tell a failed query from an empty month. Other exceptions still reach
                    // onError through Single.create.
                    re = new double[2];
                }
                e.onSuccess(re);
            }
        });
    }

    public Single<double[]> getUserMonthStatistics(final Context context, final String uid, final String bookId, final Date month) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> e) throws Exception {
                double[] re = new double[2];
                try{
                    // A new formatter per call is needed because SimpleDateFormat is not
                    // thread-safe. The fixed locale keeps the digits ASCII whatever the device
                    // locale is, so the strings passed into SQL have the same shape everywhere.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(month);
                    calendar.set(Calendar.DATE, 1);
                    String monthStart = format.format(calendar.getTime());
                    // Stepping forward one month from the 1st and then back one day gives the last
                    // day of that month. For example, any day in April gives the 1st and the 30th,
                    // and a February in a leap year ends on the 29th.
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DATE, -1);
                    String monthEnd = format.format(calendar.getTime());
                    String day = format.format(new Date());
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    String sql = appContext.getString(R.string.getUserMonthStatistics);
                    String book="";
                    if(!TextUtils.isEmpty(bookId))
                        book=" and uc.cbooksid=? ";
                    sql=sql.replace("_BOOK_ID_",book);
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
                    calendar.set(Calendar.DATE, 1);
                    String monthStart = format.format(calendar.getTime());
                    calendar.add(Calendar.MONTH, 1);
                    calendar.add(Calendar.DATE, -1);
                    String monthEnd = format.format(calendar.getTime());
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    String sql = appContext.getString(R.string.getShareBookMemberMonthStatistics);
                    // This query takes no uid. It covers every member of the book for the month,
                    // with the arguments in the order monthStart, monthEnd, bookId.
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
                    String date = format.format(day==null ? new Date() : day);
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    boolean isShareBook = false;
                    if (!TextUtils.isEmpty(bookid)) {
                        // A book counts as shared only if its id exists in the share books table.
                        // An empty bookId skips the lookup and is treated as a personal query with
                        // no book filter.
                        isShareBook = DBHelper.getInstance(appContext).getShareBooksDao().idExists(bookid);
                    }
                    boolean isMember = false;
                    String sql;
                    if (isShareBook) {
                        ShareBooksMember booksMember = DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder()
                                .selectColumns("istate").where().eq("cbooksid", bookid).queryForFirst();
                        // The first member row for the book decides which template is used. A
                        // state of 0 selects the _ShareBook template, and that template's query is
                        // bound without uid.
                        isMember = booksMember.getState() != 0;
                    }
                    boolean isPerson;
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
                    if(!TextUtils.isEmpty(bookid))
                        book=" and uc.cbooksid=? ";
                    // The placeholder is replaced in whichever template was chosen. The number of
                    // "?" added must match the argument list picked below.
                    sql=sql.replace("_BOOK_ID_", book);

                    // There are three argument shapes. With no book it is (date, uid). With a book
                    // that is not the _ShareBook case it is (date, uid, bookid). When isPerson is
                    // set it is (date, bookid).
                    if(TextUtils.isEmpty(bookid)){
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,date, uid);
                    } else if (!isPerson) {
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,date, uid,bookid);
                    } else {
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,date, bookid);
                    }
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
     * 获取某时间段收支统计
     */
    public Single<double[]> getUserDayPeroidStatistics(final Context context, final String uid, final Date startTime, final Date endTime,final String bookid) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> e) throws Exception {
                new LogUtil().e("getUserDayPeroidStatistics");
                double[] re = new double[2];
                try{
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String startDate = format.format(startTime==null ? new Date() : startTime);
                    String endDate = format.format(endTime==null ? new Date() : endTime);
                    // Three columns are declared, but only the first two are read below.
                    DataType[] typeArray=new DataType[]{DataType.INTEGER,DataType.INTEGER,DataType.DOUBLE};
                    GenericRawResults<Object[]> rawResults;
                    boolean isShareBook = false;
                    if (!TextUtils.isEmpty(bookid))
                        isShareBook = DBHelper.getInstance(appContext).getShareBooksDao().idExists(bookid);
                    String sql;
                    boolean isMember = false;
                    if (isShareBook) {
                        ShareBooksMember member = DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder()
                                .selectColumns("istate").where().eq("cbooksid", bookid).queryForFirst();

                        isMember = member.getState() != 0;
                    }
                    boolean isPerson;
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
                    // These mirror the day variant: (start, end, uid), (start, end, uid, bookid),
                    // or (start, end, bookid).
                    if(TextUtils.isEmpty(bookid))
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,startDate, endDate, uid);
                    else if (!isPerson){
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,startDate, endDate,uid, bookid);

                    } else {
                        rawResults = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,typeArray,startDate, endDate,bookid);

                    }
                    List<Object[]> results = rawResults.getResults();
                    for(Object[] item : results){
                        Integer type = (Integer) item[0];
                        // The second column is declared INTEGER, so casting it to Double would
                        // throw. It is converted through its string form instead.
                        double amount = Double.valueOf(""+item[1]);
                        if(type == 0)
                            re[0] = amount;
                        else
                            re[1] = amount;
                    }
                }catch (SQLException ex){
                    new LogUtil().e("error   "+ex.getMessage());
                    re = new double[2];
                }
                e.onSuccess(re);
            }
        });
    }




    public Single<List<ChargeItemData>> getUserChargeHistory(final Context context, final String uid, final Date endDate, final int dayCount,final String bookId){
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                Date date = endDate;
                // With no end date, tomorrow is used as the upper bound, so the current day falls
                // inside the range.
                if(date == null){
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DATE,1);
                    date =calendar.getTime();
                }
            long start = System.currentTimeMillis();
            try {
                boolean isShareBook = false;
                if (!TextUtils.isEmpty(bookId))
                    isShareBook = DBHelper.getInstance(appContext).getShareBooksDao().idExists(bookId);

                boolean isMember = false;
                String sql;

                if (isShareBook) {
                    // Only this lookup narrows the member row to the current uid as well as the
                    // book. The other methods take the first row found for the book.
                    ShareBooksMember member = DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder()
                            .selectColumns("istate").where().eq("cmemberid", uid).and().eq("cbooksid", bookId).queryForFirst();
                    isMember = member.getState() != 0;
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String day = format.format(date);
                Dao<UserCharge, String> dao2 = DBHelper.getInstance(appContext).getUserChargeDao();
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(appContext);
                boolean isPerson;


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
                // The order is uid, day, then bookId for the placeholder, then dayCount. After
                // that comes bookId again for a second fixed "?" in the template, and finally uid
                // unless isPerson is set. Adding or removing any of these shifts every later
                // binding.
                List<String> args = new ArrayList<>();

                args.add(uid);
                args.add(day);
                if(!TextUtils.isEmpty(bookId)){
                    // This replacement also runs on the _ShareBook template. It only has an effect
                    // if that template contains the placeholder.
                    sql = sql.replace("_BOOK_ID_", " AND uc.cbooksid = ? ");
                    args.add(bookId);
                }
                args.add(String.valueOf(dayCount));
                if (!TextUtils.isEmpty(bookId)) {
                    args.add(bookId);
                }
                if (!isPerson) {
                    args.add(uid);
                }
                String[] para = new String[args.size()];
                // Every argument is bound as a string, so dayCount arrives in SQL as text. An
                // empty result emits an empty list, not an error.
                List<ChargeItemData> re = dao2.queryRaw(sql,mapper, args.toArray(para)).getResults();
                e.onSuccess(re);
            } catch (SQLException ex) {
                log.e("getUserChargeHistory failed", ex);
                // Unlike the statistics methods, the history queries pass SQLException on to the
                // subscriber.
                e.onError(ex);
            } finally {
                // The finally block logs the elapsed time after both success and failure.
                log.d("getUserChargeHistory cost time->" + (System.currentTimeMillis()-start));
            }
            }
        });
    }


    public Single<List<ChargeItemData>> getUserDayChargeHistory(final Context context, final String uid, final Date date, final String bookId){
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                long startTime = System.currentTimeMillis();
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // A null date means today, in the device's default time zone.
                    String day = format.format(date == null ? new Date() : date);
                    DBHelper helper = DBHelper.getInstance(appContext);
                    RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(appContext);
                    boolean isShareBook = false;
                    if (!TextUtils.isEmpty(bookId))
                        isShareBook = helper.getShareBooksDao().idExists(bookId);
                    List<String> args = new ArrayList<>(2);
                    boolean isMember = false;
                    // As in the day statistics, a member state of 0 selects the _ShareBook
                    // template, which gets no placeholder replacement.
                    if(isShareBook){
                        ShareBooksMember member = DBHelper.getInstance(appContext).getShareBooksMemberDao().queryBuilder()
                                .selectColumns("istate").where().eq("cbooksid", bookId).queryForFirst();
                        isMember = member.getState() != 0;
                    }
                    String sql;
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
                    // The order is uid, day, then bookId whenever it is non-empty. isShareBook can
                    // only be true with a non-empty bookId, so both branches add the same thing.
                    // The _ShareBook template must therefore take its three "?" in this order.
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

    public Single<List<ChargeItemData>> getUserDayPeroidChargeHistory(final Context context, final String uid, final Date start, final Date end, final  String bookId){
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                long startTime = System.currentTimeMillis();
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    // Null ends default to today, so a null start with a past end gives a range
                    // where the start comes after the end.
                    String startDate = format.format(start == null ? new Date() : start);
                    String endDate = format.format(end == null ? new Date() : end);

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
                    // Every branch binds uid, start and end in this order. bookId follows only
                    // when it is non-empty.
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


}
