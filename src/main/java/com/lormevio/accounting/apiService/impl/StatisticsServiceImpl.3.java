package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.ChargeStatisticsData;
import com.lormevio.accounting.data.FormTotalData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StatisticsServiceImpl implements StatisticsService {

    private LogUtil log = new LogUtil();

    @Override
    public Single<FormTotalData> getShareBookInOutStatistics(Context context, final Calendar beginDate, final int type, final String bid, final Calendar endDate, final boolean showMemberDetailMsg) {


        // The application context is captured so the deferred query does not hold on to an
        // Activity.
        final Context applicationContext = context.getApplicationContext();

        // The begin date is copied because the period logic below moves it; the caller's Calendar
        // is never changed. A null begin date means the current time.
        final Calendar dBeginDate = Calendar.getInstance();
        if (beginDate != null) {
            dBeginDate.setTimeInMillis(beginDate.getTimeInMillis());
        }

        final Calendar dEndDate = Calendar.getInstance();

        // The end date is read only for type 4, the custom range; for the other types dEndDate
        // stays at now and is not used.
        if (type == 4 && endDate != null) {
            dEndDate.setTimeInMillis(endDate.getTimeInMillis());
        }

        // The query runs at subscription time on the subscriber's thread. Only SQLException
        // becomes onError.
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
                    if (type == 0) {
                        int weekDay = dBeginDate.get(Calendar.DAY_OF_WEEK);
                        // Calendar numbers Sunday as 1 through Saturday as 7, so adding 5 mod 7
                        // gives days since Monday. A Wednesday (4) gives 9 % 7 = 2, so the start
                        // moves back two days to Monday. A Sunday (1) gives 6 and moves back to
                        // the Monday before it.
                        weekDay = (weekDay + 5) % 7;
                        dBeginDate.add(Calendar.DAY_OF_MONTH, -weekDay);
                        beginDateStr = sdf.format(dBeginDate.getTime());
                        // The week end is the following Monday, which the "<" in the range filter
                        // excludes, so the range covers Monday to Sunday.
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
                        // The range filter uses an exclusive upper bound, so one day is added to
                        // keep the chosen end date itself in the results.
                        dEndDate.add(Calendar.DAY_OF_MONTH, 1);
                        endDateStr = sdf.format(dEndDate.getTime());
                    }

                    // Type 3 applies no date filter, so the whole book is counted.
                    if (type != 3) {
                        timeSqlStringBuilder.append(" and date(cbilldate) >= date(?) and date(cbilldate) < date(?) ");
                        args.add(beginDateStr);
                        args.add(endDateStr);
                    }
                    // The placeholder is always replaced, even when type 3 leaves the builder
                    // empty. Bid must come before the two dates in args, because the template
                    // binds it first.
                    sql = sql.replace("SEARCH_DATE_RANGE", timeSqlStringBuilder);


                    DataType[] types = new DataType[]{
                            DataType.DOUBLE,
                            DataType.INTEGER};

                    Dao<UserCharge, String> userChargeDao = dbHelper.getUserChargeDao();
                    String[] argArray = new String[args.size()];
                    args.toArray(argArray);
                    GenericRawResults<Object[]> queryResults = userChargeDao.queryRaw(sql, types, argArray);
                    List<Object[]> results = queryResults.getResults();

                    double totalInMoney = 0;
                    double totalOutMoney = 0;

                    for (Object[] result : results) {

                        // Each result row carries one inOut value. 0 is read as income and 1 as
                        // expense. A kind with no row stays 0, and if a kind appears twice the
                        // later row wins.
                        int inOut = (int) result[1];

                        if (inOut == 0) {
                            totalInMoney = (double) result[0];
                        } else if (inOut == 1) {
                            totalOutMoney = (double) result[0];
                        }
                    }

                    // The list stays null unless member details are requested.
                    List<FormTotalData.MemberTotalMsg> memberTotalMsgList = null;
                    if (showMemberDetailMsg) {
                        String memberMsgSql = applicationContext.getString(R.string.getShareBookMemberInOutStatistics);
                        memberMsgSql = memberMsgSql.replace("SEARCH_DATE_RANGE", timeSqlStringBuilder);
                        // The member query reuses argArray, so its template must have the same
                        // placeholders in the same order: bid, then the two dates when type is not
                        // 3.
                        List<String[]> memberResults = userChargeDao.queryRaw(memberMsgSql, argArray).getResults();

                        memberTotalMsgList = new ArrayList<>(memberResults.size());
                        for (String[] result : memberResults) {
                            // Member rows come back as strings. Columns 0 and 1 are parsed as the
                            // two amounts, and columns 2 to 4 are passed on unchanged.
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

                    params.add(cuserId);
                    // The template binds the user id and today's date as its first two
                    // placeholders, ahead of any optional filters.
                    String todayStr = simpleDateFormat.format(new Date());
                    params.add(todayStr);

                    String booksTypeSql = "";

                    String groupTimeSql;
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
                        // Any type other than 0, 1 or 2 ends with an error and runs no query.
                        e.onError(new IllegalArgumentException("参数错误！"));
                        return;
                    }

                    String searchTimeSql = "";
                    if (dBeginDate != null) {
                        // Both bounds are inclusive. They compare cbilldate as text against
                        // yyyy-MM-dd strings, unlike the date() range used for shared-book totals.
                        searchTimeSql = searchTimeSql + " AND uc.cbilldate >= ? ";
                        params.add(simpleDateFormat.format(dBeginDate));
                    }
                    if (dEndDate != null) {
                        searchTimeSql = searchTimeSql + " AND uc.cbilldate <= ? ";
                        params.add(simpleDateFormat.format(dEndDate));
                    }
                    if (!TextUtils.isEmpty(symbol)) {
                        searchTimeSql = searchTimeSql + " and uc.ibillid = ? ";
                        params.add(symbol);
                    }

                    // This parameter is appended after the date and symbol ones, so
                    // BOOKS_TYPE_SEARCH must come after SEARCH_DATE_RANGE in the template or the
                    // bound values shift.
                    if (!TextUtils.isEmpty(bid)) {
                        booksTypeSql = " and uc.cbooksid = ? ";
                        params.add(bid);
                    }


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

                    // The book id is the first bound value; the optional date and symbol values
                    // follow in the order their fragments are built.
                    params.add(bid);

                    String groupTimeSql;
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
                        // In shared books the symbol filter matches the bill type name, not the
                        // bill id used in the personal query.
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

    @Override
    public Single<List<FundAccountLeftMoney>> getUserFundAccountMoneys(Context context, final String cuserId) {
        // By default the accounts flagged for display among the listed parent types are included.
        return getUserFundAccountMoneys(context, cuserId, true);
    }

    @Override
    public Single<List<FundAccountLeftMoney>> getUserFundAccountMoneys(Context context, final String cuserId, final boolean showSPecial) {

        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAccountLeftMoney>>() {


            @Override
            public void subscribe(SingleEmitter<List<FundAccountLeftMoney>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                try {


                    String sql = applicationContext.getString(R.string.getUserFundAccountMoneys);


                    // With showSPecial set, accounts of the listed parent types still appear when
                    // their idisplay is 1. Without it, those parent types are dropped whatever
                    // idisplay says.
                    if (showSPecial) {
                        sql = sql.replace("_SQL_FUND_SHOW_", "fi.idisplay = 1 or fi.cparent not in ('10', '11', '17', '22', '29')");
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
                    // The user id is bound twice, around today's date, matching the template's
                    // placeholder order.
                    GenericRawResults<Object[]> queryResults = userChargeDao.queryRaw(sql, types, cuserId, todayNow, cuserId);
                    //得到结果集：结果集存在List<Object[]>
                    List<Object[]> results = queryResults.getResults();
                    List<FundAccountLeftMoney> listFundAccountLeftMoney = new ArrayList<>(results.size());
                    for (Object[] result : results) {

                        FundAccountLeftMoney fundAccountLeftMoney = new FundAccountLeftMoney((String) result[1],
                                (String) result[2], (String) result[3], (String) result[4], (String) result[5],
                                (String) result[6], (String) result[7], (Double) result[0],
                                Integer.valueOf(TextUtils.isEmpty((String) result[8]) ? "0" : (String) result[8]),
                                (String) result[9], (String) result[10], (String) result[11]);

                        listFundAccountLeftMoney.add(fundAccountLeftMoney);
                    }

                    // The sort uses FundAccountLeftMoney's own ordering, before the credit
                    // adjustment below changes any balances.
                    Collections.sort(listFundAccountLeftMoney);

                    sql = applicationContext.getString(R.string.getCreditInstalmentMoney);
                    for (FundAccountLeftMoney item : listFundAccountLeftMoney) {

                        // Credit accounts get their instalment principal added to the balance, one
                        // query per account. An empty principal leaves the balance as it is.
                        if( FundAccount.isCreditTypeAccount(item.getParentId())){

                            String instalmentPrincipal = ((String[]) DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(sql, cuserId,
                                    item.getFundId()).getFirstResult())[0];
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

    @Override
    public Single<Double> getFundAccountMoney(Context context, final String cuserId, final String cfundid) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                String todayNow = DateUtil.getDayFormat().format(new Date());


                String sql = applicationContext.getString(R.string.getFundAccountMoney);
                String result = ((String[]) DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(sql, cuserId,
                        cfundid, todayNow).getFirstResult())[0];
                // An empty or null sum, for example when there are no charges, is reported as 0.0
                // rather than failing to parse.
                if (TextUtils.isEmpty(result)) {
                    e.onSuccess(0.0);
                } else {
                    e.onSuccess(Double.valueOf(result));
                }
            }
        });
    }

    @Override
    public Single<Double> getCreditAccountMoneyWithOutPoundage(Context context, String cuserId, String cardId) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                String todayNow = DateUtil.getDayFormat().format(new Date());


                String sql = applicationContext.getString(R.string.getCreditAccountMoneyWithOutPoundage);
                String result = ((String[]) DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(sql, cuserId,
                        cardId, todayNow).getFirstResult())[0];
                if (TextUtils.isEmpty(result)) {
                    e.onSuccess(0.0);
                } else {
                    e.onSuccess(Double.valueOf(result));
                }
            }
        });
    }


    private boolean isMayiHuabeiAccount(Context applicationContext, String cuserId, String cardId) {
        try {
            // The three conditions are joined by and(3). Only the first matching row is read, and
            // the result is true only when its type is 1.
            CreditExtra creditExtra = DBHelper.getInstance(applicationContext).getCreditDao().queryBuilder().where().eq("cuserid", cuserId).eq("cfundid", cardId).ne("operatortype", 2).and(3).queryForFirst();
            if (creditExtra != null && creditExtra.getType() == 1) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public Single<Double> getFundAccountMoney(Context context, final String cuserId, final String cfundid, final Date date) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> e) throws Exception {
                // The cutoff keeps time to the millisecond, so charges earlier on the same day
                // count toward the history balance.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

                String dateStr = sdf.format(date);


                String sql = applicationContext.getString(R.string.getFundHistoryMoney);
                // dateStr is bound both first and last to fill the template's two time
                // placeholders.
                String result = ((String[]) DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(sql, dateStr,
                        cuserId, cfundid, dateStr).getFirstResult())[0];
                String creditSql = applicationContext.getString(R.string.getCreditHistoryInstalmentMoney);
                String creditResult = ((String[]) DBHelper.getInstance(applicationContext).getUserChargeDao().queryRaw(creditSql, dateStr,
                        cuserId, cfundid, dateStr).getFirstResult())[0];
                // An empty base balance gives 0.0 even when an instalment amount exists. The
                // instalment amount is added only when both values are present.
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

    @Override
    public Single<List<String>> getAllUsedImageNames(Context context) {

        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {

            @Override
            public void subscribe(SingleEmitter<List<String>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                String sql = applicationContext.getString(R.string.getAllUsedImageNames);
                try {
                    // The same value 2 fills all three placeholders of the template.
                    String twoStr = String.valueOf(2);
                    List<String[]> results = dbHelper.getUserChargeDao().queryRaw(sql, twoStr,
                            twoStr, twoStr).getResults();


                    // When nothing is found, an empty list is emitted instead of an error.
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

    @Override
    public Single<List<String>> getMonthChargedDays(Context context, final String userId, final int year, final int month, final String bid) {
        final Context applicationContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(applicationContext);

                Calendar calendar = Calendar.getInstance();
                // The month argument is 1-based and Calendar months are 0-based, so month 3
                // becomes index 2, the first of March.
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
                        ShareBooksMember shareBooksMember = DBHelper.getInstance(applicationContext).getShareBooksMemberDao().queryBuilder().selectColumns("istate").where().eq("cbooksid", bid).queryForFirst();
                        // Only the first member row's istate is checked. A nonzero state switches
                        // to the per-user query below.
                        if (shareBooksMember.getState() != 0) {
                            isMember = true;
                        }
                    }


                    // A shared book with state 0 uses the shared-book query, which takes no user
                    // id, so every member's charges count.
                    if (isShareBooks && !isMember) {
                        sql = applicationContext.getString(R.string.getMonthChargedDays_ShareBook);
                        isQueryAll = true;
                    } else {
                        sql = applicationContext.getString(R.string.getMonthChargedDays);
                        isQueryAll = false;
                    }

                    StringBuilder bookIdStringBuilder = new StringBuilder();
                    List<String> params = new ArrayList<>(2);
                    params.add(monthFirstDay);
                    if (!isQueryAll) {
                        params.add(userId);
                    }
                    if (!TextUtils.isEmpty(bid)) {
                        bookIdStringBuilder.append(" and uc.cbooksid=? ");
                        params.add(bid);
                    }
                    sql = sql.replace("_BOOK_ID_", bookIdStringBuilder.toString());
                    // Today is bound last as the upper bound, so the template's _BOOK_ID_ fragment
                    // must sit before the today placeholder.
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
}
