package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.utils.DateUtil;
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
 * Statistics queries over user charges. Each method returns a deferred Single: the SQL runs only
 * on subscription, on the subscribing thread, and the result or any caught exception goes to the
 * emitter.
 */
public class StatisticsServiceImpl implements StatisticsService {

    /**
     * Per-day totals for one fund in a shared book, from the first day of cDate's month onward.
     * Rows are (day string, amount, count).
     */
    @Override
    public Single<List<DayTotalData>> getShareBookFundMonthDayStatistics(Context context, String cDate, String cFundID, String cbid, String userId) {
        // Only the application context is captured by the deferred subscribe, so the caller's
        // Activity is not held while the query waits to run.
        Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);

                // A new formatter per subscription means no SimpleDateFormat instance is shared
                // between threads.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {

                    Calendar cd = Calendar.getInstance();
                    // A malformed cDate throws ParseException and is delivered through onError.
                    // The default lenient parsing rolls over out-of-range days, e.g. "2020-02-30"
                    // becomes 2020-03-01.
                    cd.setTime(sdf.parse(cDate));

                    // Moves to the first of the month, e.g. 2020-03-15 gives start "2020-03-01".
                    cd.set(Calendar.DATE, 1);
                    String start = sdf.format(cd.getTime());

                    String rawSQL = appContext.getString(R.string.getShareBookFundMonthDayStatistics);
                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.INTEGER};
                    // The bind order userId, cFundID, cbid, start must match the ? placeholders in
                    // the string resource.
                    GenericRawResults<Object[]> rawResults = dbHelper.getUserChargeDao()
                            .queryRaw(rawSQL, dataTypes, userId, cFundID, cbid, start);
                    List<Object[]> resultList = rawResults.getResults();
                    List<DayTotalData> retList = new ArrayList<>(resultList.size());
                    for (Object[] objects : resultList) {
                        // The casts rely on dataTypes matching the column order STRING, DOUBLE,
                        // INTEGER.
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
     * Per-day totals for a credit account over one bill cycle, also passing today's date to the
     * query.
     */
    @Override
    public Single<List<DayTotalData>> getCreditMonthDayStatistics(Context context, CreditExtra creditExtra, String cDate) {
        Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> emitter) throws Exception {
                try {
                    // blockingGet blocks this subscription's thread until the history lookup
                    // completes, and its error is rethrown into the catch below.
                    List<BillDateModifyHistory> historyList = APIServiceManager.getInstance()
                            .getBillDateModifyHistoryService().getBillDateModifyHistorys(appContext,
                            creditExtra.getUserId(), creditExtra.getCreditId()).blockingGet();

                    String start = "";
                    String end = "";

                    // Takes the "yyyy-MM" prefix, e.g. "2020-03-15" gives "2020-03". A cDate
                    // shorter than 7 characters throws and is emitted as an error.
                    String monthStr = cDate.substring(0, 7);
                    if (creditExtra.getType() == 1) {
                        boolean hasHistoryData = false;
                        // The first history entry whose start month matches wins, and later
                        // duplicates are ignored.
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
                        // For any type other than 1, stored history is never consulted and the
                        // cycle is always computed from cDate.
                        String[] cycle = getBillCycle(cDate, creditExtra);
                        start = cycle[0];
                        end = cycle[1];
                    }

                    // Today's date is bound together with the cycle bounds, so the query sees the
                    // current day as well as the range.
                    String curDate = DateUtil.getDayFormat().format(new Date());

                    String rawSQL = appContext.getString(R.string.getCreditMonthDayStatistics);
                    DBHelper dbHelper = DBHelper.getInstance(appContext);
                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.INTEGER};

                    // The bind order fund id, user id, today, start, end must match the
                    // placeholders in the resource SQL.
                    GenericRawResults<Object[]> rawResult = dbHelper.getUserChargeDao().queryRaw(rawSQL, dataTypes,
                            creditExtra.getFundAccount().getFundId(), creditExtra.getUserId(), curDate, start, end);

                    List<Object[]> queryResultList = rawResult.getResults();
                    List<DayTotalData> retList = new ArrayList<>(queryResultList.size());
                    for (Object[] objects : queryResultList) {
                        retList.add(new DayTotalData((String) objects[0], (Double) objects[1], (Integer) objects[2]));
                    }
                    emitter.onSuccess(retList);
                } catch (Throwable throwable) {
                    // Throwable is caught here, while getCreditMonthLists catches only Exception.
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Charge items for one fund account from the first of cDate's month through today, optionally
     * limited to one book.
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
                    // The upper bound is today, not the end of cDate's month, so a past month
                    // returns everything from its first day up to now.
                    final String end = sdf.format(new Date());
                    String rawSQL = appContext.getString(R.string.getFundAccountMonthLists);
                    // _BOOK_ID_ becomes either an extra clause with one placeholder or nothing.
                    // The bind list below must gain or lose bid to match, or the parameter count
                    // will not fit the SQL.
                    String bidWhere = TextUtils.isEmpty(bid) ? "" : " and uc.cbooksid=? ";
                    rawSQL = rawSQL.replace("_BOOK_ID_", bidWhere);
                    RawRowMapper<ChargeItemData> rawRowMapper = ChargeItemData.getDefaultRowMapper(appContext);
                    List<ChargeItemData> resultList;
                    if (TextUtils.isEmpty(bid)) {
                        // No book filter: four parameters, fund id, user id, end, start.
                        GenericRawResults<ChargeItemData> rawResults = dbHelper.getUserChargeDao().queryRaw(rawSQL, rawRowMapper,
                                tempFundAccount.getFundId(),
                                tempFundAccount.getUserId(),
                                end, start);
                        resultList = rawResults.getResults();
                    } else {
                        // With a book filter, bid sits between user id and end because that is
                        // where the inserted clause falls in the resource SQL.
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
     * Charge items for one fund in a shared book from the first of cDate's month, bound as userId,
     * cFundID, cbid, start.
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
     * Charge items for a credit account within one bill cycle. The cycle is chosen exactly as in
     * getCreditMonthDayStatistics.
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
                    GenericRawResults<ChargeItemData> rawResults = DBHelper.getInstance(appContext)
                            .getUserChargeDao().queryRaw(rawSQL, rawRowMapper,
                                    creditExtra.getFundAccount().getFundId(),
                                    creditExtra.getUserId(),
                                    curDate,
                                    start, end);

                    List<ChargeItemData> chargeItemDataList = rawResults.getResults();
                    emitter.onSuccess(chargeItemDataList);

                } catch (Exception e) {
                    // Only Exceptions are routed here. Single.create still turns any other
                    // throwable from subscribe into an error.
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Computes [start, end] of the bill cycle ending around cDate, both as DateUtil-formatted
     * strings.
     */
    private String[] getBillCycle(String cDate, CreditExtra creditExtra) {
        Date billDate = DateUtil.parseDate(cDate);

        Calendar calStart = Calendar.getInstance();
        Calendar calEnd = Calendar.getInstance();
        calStart.setTime(billDate);

        if (creditExtra.getBillDateInBill() == 1) {
            // 上月同日的次日到本月当日
            calStart.add(Calendar.MONTH, -1);
            // For 2020-03-15 this gives 2020-02-16 to 2020-03-15. Calendar clamps the month step,
            // so 2020-03-31 goes to 2020-02-29 and then 2020-03-01.
            calStart.add(Calendar.DATE, 1);
            calEnd.setTime(billDate);
        } else {
            // 上月同日到本月当日的前一天
            calStart.add(Calendar.MONTH, -1);
            calEnd.setTime(billDate);
            // For 2020-03-15 this gives 2020-02-15 to 2020-03-14.
            calEnd.add(Calendar.DATE, -1);
        }
        String start = DateUtil.formatDate(calStart.getTime());
        String end = DateUtil.formatDate(calEnd.getTime());
        return new String[]{start, end};
    }

    /**
     * Per-month totals for one bill name of a user. Optional filters are year, book and date
     * range. Rows have five columns: STRING, DOUBLE, DOUBLE, INTEGER, INTEGER.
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
                    sqlParams.add(userId);
                    sqlParams.add(cBillName);
                    // The fixed parameters userId, bill name and today must stay first and in this
                    // order, ahead of every optional clause.
                    sqlParams.add(sdf.format(new Date()));
                    StringBuilder whereExtra = new StringBuilder();
                    // A year below 1900, e.g. 0, disables the year filter.
                    if (year >= 1900) {
                        // SQLite truncates the bill date to Jan 1, e.g. 2020-06-15 becomes
                        // 2020-01-01, and compares it with "2020-01-01".
                        whereExtra.append(" and date(uc.cbilldate, 'start of year') = ? ");
                        sqlParams.add(year + "-01-01");
                    }

                    if (!TextUtils.isEmpty(cbid)) {
                        whereExtra.append(" and uc.cbooksid=? ");
                        sqlParams.add(cbid);
                    }
                    if (dStart != null) {
                        // Both range bounds are inclusive. With the fixed "yyyy-MM-dd" format,
                        // string comparison orders the dates chronologically.
                        whereExtra.append(" and uc.cbilldate >= ? ");
                        sqlParams.add(sdf.format(dStart));
                    }
                    if (dEnd != null) {
                        whereExtra.append(" and uc.cbilldate <= ? ");
                        sqlParams.add(sdf.format(dEnd));
                    }
                    // Each appended clause adds exactly one parameter in the same order, so the
                    // placeholder order inside EXTRA_RANGE_STR matches sqlParams.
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
                    // Only SQLException is caught explicitly. Other runtime exceptions thrown in
                    // subscribe still reach the subscriber as errors through Single.create.
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Shared-book variant of getFormBillMonthStatistics. It has no user-id or today parameter, and
     * it can be limited to one member.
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
                    // cbid is always bound here, unlike the optional book filter elsewhere, so the
                    // resource SQL must hold a placeholder for it.
                    sqlParams.add(cbid);
                    StringBuilder whereExtra = new StringBuilder();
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

                    // The member filter is appended last, so its parameter must remain last in
                    // sqlParams.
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
     * Per-month totals for one member name, with optional year, book, range and itype filters.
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

                    // st 0 binds itype 1 and st 1 binds itype 0. Any other st adds no itype
                    // filter.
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
     * Shared-book per-month totals for one member. Only cMemberId is fixed, and the optional
     * filters follow in the same order as getFormBillMemberMonthStatistics.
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

                    // Same st mapping as above: 0 gives itype 1, 1 gives itype 0, and other values
                    // give no filter.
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
}
