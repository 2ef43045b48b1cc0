package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.BillTypeStatisticsData;
import com.lormevio.accounting.data.FormTotalData;
import com.lormevio.accounting.data.MemberStatisticsData;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.GenericRawResults;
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
 * Statistics queries built from raw SQL kept in string resources. The SEARCH_DATE_RANGE and
 * BILL_TYPE_VARIETY placeholders are replaced at run time, and each method returns a cold Single.
 */
public class StatisticsServiceImpl implements StatisticsService {

    private LogUtil log = new LogUtil();

    /**
     * Emits the amounts of the given ftype for cuserId, grouped per bill type, each with its
     * fraction of the total. ctime and endTime are copied into new Calendars first, so the
     * caller's Calendars are never changed. Nothing runs until subscription.
     */
    @Override
    public Single<List<BillTypeStatisticsData>> getBillTypeStatistics(Context context, Calendar ctime,
                                                                      int st, String cuserId, int ftype, String cbooksid, Calendar endTime) {
        // The application context is kept instead of the caller's, because the query runs later,
        // when the Single is subscribed.
        Context appContext = context.getApplicationContext();
        Calendar mCalendar = Calendar.getInstance();
        // When st is 3, no date range is applied and ctime is never read, so it may be null only
        // then.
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
                    String sql = appContext.getString(R.string.getBillTypeStatistics);
                    List<String> args = new ArrayList<>();
                    args.add(String.valueOf(ftype));
                    args.add(cuserId);
                    StringBuilder dateRange = new StringBuilder();
                    if (!TextUtils.isEmpty(cbooksid)) {
                        dateRange.append(" and uc.cbooksid = ? ");
                        args.add(cbooksid);
                    }
                    String start = null, endDate = null;
                    // A new formatter is made per subscription because SimpleDateFormat is not
                    // thread-safe, and subscriptions may run on different threads.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    if (st == 0) {
                        // Converts Calendar.DAY_OF_WEEK into days since Monday. MONDAY (2) gives
                        // 0, WEDNESDAY (4) gives 2 and SUNDAY (1) gives 6. So weeks start on
                        // Monday, and a Sunday counts with the six days before it.
                        int dayOfWeek = (mCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                        mCalendar.add(Calendar.DATE, -dayOfWeek);
                        start = sdf.format(mCalendar.getTime());
                        // The range end is exclusive. Monday plus 7 days is the next Monday, and
                        // the "<" test in the date range leaves that day out.
                        mCalendar.add(Calendar.DATE, 7);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 1) {
                        mCalendar.set(Calendar.DAY_OF_MONTH, 1);//从1号开始
                        start = sdf.format(mCalendar.getTime());
                        // Stepping one month from the 1st always lands on the 1st of the next
                        // month, so the range is from the 1st of this month to the 1st of the
                        // next, with no day clamping.
                        mCalendar.add(Calendar.MONTH, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 2) {
                        // Only year, month and day are reset and the time of day from ctime
                        // remains, which has no effect because only the yyyy-MM-dd text is used.
                        mCalendar.set(mCalendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
                        start = sdf.format(mCalendar.getTime());
                        mCalendar.add(Calendar.YEAR, 1);
                        endDate = sdf.format(mCalendar.getTime());
                    } else if (st == 4) {
                        start = sdf.format(mCalendar.getTime());
                        // If endTime is null, end keeps the current time, so the custom range runs
                        // up to and including today.
                        end.add(Calendar.DATE, 1);//加一天，因为没有时分秒的话，会取不到
                        endDate = sdf.format(end.getTime());
                    }
                    if (st != 3) {
                        // Both sides go through date(...), so the time part of cbilldate is
                        // ignored. The start is inclusive and endDate is exclusive.
                        dateRange.append(" and date(cbilldate) >= date(?) and date(cbilldate) < date(?) ");
                        args.add(start);
                        args.add(endDate);
                    }
                    // An empty builder just removes the placeholder. That happens when st is 3 and
                    // cbooksid is empty, and then the query has no book or date filter.
                    sql = sql.replace("SEARCH_DATE_RANGE", dateRange);
                    // The args list must follow the order of the ? marks in the SQL resource:
                    // ftype, cuserId, the optional book id, the optional two range dates, then
                    // today's date. So SEARCH_DATE_RANGE has to sit before the last ? in the
                    // resource.
                    args.add(sdf.format(new Date()));
                    // The DataType array must match the column order of the SELECT in the
                    // resource. Column 1 is cast to double as the amount, and column 5 counts as
                    // true only when it is the string "1".
                    GenericRawResults<Object[]> rawResults = helper.getUserChargeDao()
                            .queryRaw(sql, new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.STRING,
                                            DataType.STRING, DataType.STRING, DataType.STRING},
                                    args.toArray(new String[args.size()]));
                    List<Object[]> list = rawResults.getResults();
                    List<BillTypeStatisticsData> data = new ArrayList<>(list.size());
                    // The total is summed first so that each row's share can be computed. For
                    // example, amounts 30 and 70 give shares 0.3 and 0.7. An empty result skips
                    // both loops and emits an empty list, and rows whose amounts sum to 0 give NaN
                    // shares.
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
     * Works like getBillTypeStatistics, but it is always bound to the book cbooksid instead of a
     * user. There is no optional book filter and no trailing today's-date argument.
     */
    @Override
    public Single<List<BillTypeStatisticsData>> getShareBookBillTypeStatistics(Context context, Calendar ctime,
                                                                               int st, int ftype, String cbooksid, Calendar endTime) {
        Context appContext = context.getApplicationContext();
        Calendar mCalendar = Calendar.getInstance();
        // Here too ctime may be null only when st is 3.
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
                            .queryRaw(sql, new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.STRING,
                                            DataType.STRING, DataType.STRING, DataType.STRING},
                                    args.toArray(new String[args.size()]));
                    List<Object[]> list = rawResults.getResults();
                    List<BillTypeStatisticsData> data = new ArrayList<>(list.size());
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
     * Uses the given Date bounds directly instead of deriving a range from st. The bind order is
     * euserId, cbooksid, then the two dates, which are formatted to day precision.
     */
    @Override
    public Single<List<BillTypeStatisticsData>> getBTStatistics(Context context, String euserId, Date btime, Date bendTime, String billTypeIds, String cbooksid) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<BillTypeStatisticsData>>() {
            @Override
            public void subscribe(SingleEmitter<List<BillTypeStatisticsData>> e) {
                DBHelper helper = DBHelper.getInstance(appContext);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
                try {
                    String sql = appContext.getString(R.string.getBTStatistics);
                    DataType[] dataTypes = new DataType[]{DataType.STRING, DataType.DOUBLE, DataType.STRING,
                            DataType.STRING, DataType.STRING, DataType.STRING};
                    // The value "all" drops the bill type filter entirely. Any other value is read
                    // as a comma-separated list of ids.
                    if (billTypeIds.equals("all")) {
                        sql = sql.replace("BILL_TYPE_VARIETY", "");
                    } else {
                        // quotes are doubled so the ids stay inside the SQL string literals
                        String groupBillTypeIds = "'" + billTypeIds.replace("'", "''").replace(",", "','") + "'";
                        sql = sql.replace("BILL_TYPE_VARIETY", "and uc.ibillid in (" + groupBillTypeIds + ")");
                    }
                    GenericRawResults<Object[]> rawResults = helper.getUserChargeDao()
                            .queryRaw(sql, dataTypes, euserId, cbooksid, sdf.format(btime), sdf.format(bendTime));
                    List<Object[]> list = rawResults.getResults();
                    List<BillTypeStatisticsData> data = new ArrayList<>(list.size());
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
     * A null ctime means the current time here, so it is allowed for every st.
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
                    args.add(String.valueOf(ftype));
                    args.add(cuserId);
                    StringBuilder dateRange = new StringBuilder();
                    if (!TextUtils.isEmpty(cbooksid)) {
                        dateRange.append(" and uc.cbooksid = ? ");
                        args.add(cbooksid);
                    }
                    String start = null, endDate = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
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
                    GenericRawResults<Object[]> rawResults = helper.getUserChargeDao()
                            .queryRaw(sql, new DataType[]{DataType.STRING, DataType.STRING, DataType.STRING, DataType.DOUBLE},
                                    args.toArray(new String[args.size()]));
                    List<Object[]> list = rawResults.getResults();
                    List<MemberStatisticsData> data = new ArrayList<>(list.size());
                    double allMoney = 0;
                    for (Object[] oj : list) {
                        // The amount is column 3 in the member queries, not column 1.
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
     * Same as getMemberStatistics but bound to one book. Note that cuserId is bound before ftype
     * here, then cbooksid, and there is no trailing today's date.
     */
    @Override
    public Single<List<MemberStatisticsData>> getShareBookMemberStatistics(Context context, Calendar ctime, String cuserId, int st, int ftype, String cbooksid, Calendar endTime) {
        Context appContext = context.getApplicationContext();
        Calendar mCalendar = Calendar.getInstance();
        // A null ctime falls back to the current time.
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
     * Emits two totals, picked out by the flag column, for cuserId and the optional book.
     * Per-member totals are added only when forceIncludeMemberAllTotal is set and cbooksid is not
     * empty; otherwise the member list passed on is null.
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
                    args.add(cuserId);
                    StringBuilder dateRange = new StringBuilder();
                    if (!TextUtils.isEmpty(cbooksid)) {
                        dateRange.append(" and uc.cbooksid = ? ");
                        args.add(cbooksid);
                    }
                    String start = null, endDate = null;
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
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
                    // A total stays 0 when no row carries its flag. Rows with any other flag are
                    // ignored, and if a flag repeats, the last row wins.
                    double[] data = new double[]{0, 0};
                    if (list.size() != 0) {
                        for (Object[] ob : list) {
                            // Flag 0 fills the first FormTotalData value and flag 1 fills the
                            // second.
                            int cost = (int) ob[1];
                            if (cost == 0) {
                                data[0] = (double) ob[0];
                            } else if (cost == 1) {
                                data[1] = (double) ob[0];
                            }
                        }
                    }
                    List<FormTotalData.MemberTotalMsg> memeberTotalList = null;
                    if (forceIncludeMemberAllTotal && !TextUtils.isEmpty(cbooksid)) {
                        String sqlTotalInOut = appContext.getString(R.string.getInOutMemberAllStatistics);
                        // The member query reuses dateRange and the args of the first query. So
                        // its ? marks must match the first query's order, followed by two
                        // today's-date marks: now, added earlier, and nowDate, added here.
                        sqlTotalInOut = sqlTotalInOut.replace("SEARCH_DATE_RANGE", dateRange);
                        final String nowDate = sdf.format(new Date());
                        args.add(nowDate);
                        final GenericRawResults<String[]> rawMemberResults = helper.getUserChargeDao()
                                .queryRaw(sqlTotalInOut, args.toArray(new String[args.size()]));
                        final List<String[]> memberTotalList = rawMemberResults.getResults();
                        memeberTotalList = new ArrayList<>(memberTotalList.size());
                        for (String[] memberTotal : memberTotalList) {
                            // Each member row arrives as text. Column 0 is parsed and passed as
                            // out, column 1 as in, and columns 2 to 4 are passed through as
                            // strings.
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
}
