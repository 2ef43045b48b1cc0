package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.data.MonthTotalData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Triple;

/**
 * Each method defers its database work until the returned Single is subscribed, and holds only the
 * application context.
 */
public class StatisticsServiceImpl implements StatisticsService {

    @Override
    public Single<List<String>> getMonthChargedDays(final Context c, final String userId, final String fromMonth, final String toMonth) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> e) throws Exception {
                final DBHelper dbHelper = DBHelper.getInstance(context);
                Calendar calendar = Calendar.getInstance();
                // Parse and query failures throw out of subscribe, and Single.create routes them
                // to onError.
                calendar.setTime(DateUtil.getYearMonthFormat().parse(fromMonth));
                calendar.set(Calendar.DATE, 1);

                String startDate = DateUtil.getDayFormat().format(calendar.getTime());

                calendar.setTime(DateUtil.getYearMonthFormat().parse(toMonth));
                // getActualMaximum gives the real last day after setTime, e.g. 2024-02 gives 29,
                // so the range covers all of toMonth.
                calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));

                String endDate = DateUtil.getDayFormat().format(calendar.getTime());


                String sql = context.getString(R.string.getMonthChargedDays2);

                // Arguments follow the placeholder order of the resource query: start, end, user.
                List<String[]> results = dbHelper.getUserChargeDao().queryRaw(sql, startDate, endDate, userId).getResults();
                List<String> data = new ArrayList<>(results.size());
                for (String[] item : results) {
                    data.add(item[0]);
                }
                e.onSuccess(data);
            }
        });
    }

    @Override
    public Single<List<String>> getMonthSpecialChargeDays(final Context c, final String userId, final int year, final int month) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<String>>() {
            @Override
            public void subscribe(SingleEmitter<List<String>> e)  {
                final DBHelper dbHelper = DBHelper.getInstance(context);
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence month - 1.
                calendar.set(year, month - 1, 1);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String startDate = format.format(calendar.getTime());

                try {
                    // Matches charges whose month start equals the first of the requested month
                    // and whose date is not after today; rows with operatortype 2 are left out.
                    String sql = "SELECT DISTINCT uc.cbilldate\n" +
                            "        FROM bk_user_charge uc\n" +
                            "        WHERE date(uc.cbilldate, 'start of month') = ?\n" +
                            "            AND uc.operatortype != 2\n" +
                            "            AND uc.cbilldate <= ?\n" +
                            "            AND uc.cuserid = ?;";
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

    @Override
    public Single<Integer> getUserChargeDayCount(final Context c, final String userId) {
        final Context context = c.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> e) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(context);

                // Grouping by cbilldate returns one row per day, so the list size is the number of
                // distinct charged days.
                QueryBuilder<UserCharge, String> queryBuilder = dbHelper.getUserChargeDao()
                        .queryBuilder()
                        .groupBy("cbilldate")
                        .selectColumns("cbilldate");
                // and(2) joins the two preceding clauses, the user match and the operatortype
                // exclusion.
                Where<UserCharge, String> where = queryBuilder.where();
                where.eq("cuserid", userId).ne("operatortype", 2).and(2);
                List<UserCharge> dbData = queryBuilder.query();

                int size = dbData.size();
                e.onSuccess(size);
            }
        });
    }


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
                    SimpleArrayMap<String, String> commonParams = handleFormCommonParam(userId, books, members, null, null, null, null);
                    String dn = commonParams.get("dn");
                    // The book and member pieces are spliced into the SQL as text, not bound as
                    // parameters.
                    sql = sql.replace("local_books_str", commonParams.get("local_books_str"))
                            .replace("local_member_str", commonParams.get("local_member_str"))
                            .replace("share_books_str", commonParams.get("share_books_str"))
                            .replace("share_member_str", commonParams.get("share_member_str"));
                    Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();

                    // The resource query expects user, dn and month start twice, in this order.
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
                    // The book filter is spliced in only when bid is set; the argument lists below
                    // must add bid at the matching position, or the placeholders shift.
                    sql = sql.replace("_BOOK_ID_", TextUtils.isEmpty(bid) ? "" : " and uc.cbooksid=? ");

                    List<Object[]> results;
                    if (TextUtils.isEmpty(bid)) {
                        results = dBHelper.getFundAccountDao().queryRaw(sql, dataTypes, fundAccount.getUserId(), fundAccount.getFundId(), endDate).getResults();
                    } else {
                        results = dBHelper.getFundAccountDao().queryRaw(sql, dataTypes, fundAccount.getUserId(), fundAccount.getFundId(), bid, endDate).getResults();
                    }

                    List<MonthTotalData> data = new ArrayList<>(results.size());
                    for (Object[] item : results) {
                        // Columns map in order to the dataTypes above: month text, two doubles,
                        // two ints; the casts rely on that mapping.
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
                    // Maps each charge date to the month key of its bill. With bill day 15,
                    // condition1 and condition3 send 2020-03-14 to 2020-03-15 and 2020-03-15 to
                    // 2020-04-15; condition2 uses <= and keeps 2020-03-15 in 2020-03-15. The day
                    // is compared as zero-padded text.
                    String condition1 = "CASE WHEN strftime('%d', uc.cbilldate) < _B_D_1_ THEN strftime('%Y-%m-_B_D_2_', uc.cbilldate) ELSE strftime ('%Y-%m-_B_D_2_', date(uc.cbilldate,'start of month', '+1 months')) END";
                    String condition2 = "CASE WHEN strftime('%d', uc.cbilldate) <= _B_D_1_ THEN strftime('%Y-%m-_B_D_2_', uc.cbilldate) ELSE strftime ('%Y-%m-_B_D_2_', date(uc.cbilldate,'start of month', '+1 months')) END";
                    String condition3 = "CASE WHEN strftime('%d', uc.cbilldate) < _B_D_1_ THEN strftime('%Y-%m-_B_D_2_', uc.cbilldate) ELSE strftime('%Y-%m-_B_D_2_', date(uc.cbilldate,'start of month', '+1 months')) END";
                    String condition = "";
                    // Pads single-digit bill days, e.g. 5 becomes "05", so both the text
                    // comparison with strftime('%d') and the built date 'YYYY-MM-05' are well
                    // formed.
                    String dateStr = creditExtra.getBillDate() < 10 ? "0" + creditExtra.getBillDate() : String.valueOf(creditExtra.getBillDate());

                    // Types 0 and 2 pick between <= and < on the bill day from the
                    // getBillDateInBill flag; other types follow the modify history.
                    if (creditExtra.getType() == 0 || creditExtra.getType() == 2) {
                        condition = creditExtra.getBillDateInBill() == 1 ? condition2 : condition3;
                    } else {
                        // blockingGet runs inside this subscribe, on whatever thread subscribes to
                        // the returned Single.
                        List<BillDateModifyHistory> historyList = APIServiceManager.getInstance().getBillDateModifyHistoryService().getBillDateModifyHistorys(context, userId, fundId).blockingGet();
                        // With more than one history record the split-span path builds the whole
                        // result, and the single query below is skipped.
                        if (historyList.size() > 1) {//说明是花呗并且有过变更记录
                            e.onSuccess(getHuaBeiMonthStatistics(context, historyList, userId, fundId));
                            return;

                        } else {//说明是花呗但是无变更记录
                            condition = condition1;
                        }
                    }
                    // _B_D_1_ becomes the quoted day for the comparison, _B_D_2_ the bare day
                    // inside the strftime format.
                    String month = condition.replace("_B_D_1_", "'" + dateStr + "'").replace("_B_D_2_", dateStr);
                    String sql = context.getString(R.string.getCreditMonthStatistics);
                    sql = sql.replace("_MONTH_", month);

                    String endDate = DateUtil.getDayFormat().format(new Date());
                    DataType[] dataTypes = {DataType.STRING, DataType.DOUBLE, DataType.DOUBLE, DataType.INTEGER, DataType.INTEGER};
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
     * Used when the bill day has changed: splits the charge dates into spans, each with one fixed
     * bill rule, queries each span on its own and merges the results.
     */
    private List<MonthTotalData> getHuaBeiMonthStatistics(Context context, List<BillDateModifyHistory> historyList, String userId, String fundId) throws SQLException {
        DBHelper dBHelper = DBHelper.getInstance(context);
        List<MonthTotalData> data = new ArrayList<>();
        // MIN over no matching rows yields a single NULL, so null here means the account has no
        // charges and the result is empty.
        String[] timeBeforeResult = dBHelper.getUserChargeDao().queryRaw("SELECT MIN(cbilldate) FROM bk_user_charge WHERE cuserid = ? AND ifunsid = ? AND operatortype != 2", userId, fundId).getFirstResult();
        String timeBefore = timeBeforeResult[0];
        if (timeBefore == null) {
            return data;
        }
        String timeLaster = DateUtil.getDayFormat().format(new Date());

        Calendar calendar = DateUtil.getDayZeroTimeCal();
        List<Triple<String, String, String>> timeBlockList = new ArrayList<>();

        // Sorts the caller's list in place by start month; the block building below relies on
        // ascending order. Zero-padded yyyy-MM text sorts in date order.
        Collections.sort(historyList, new Comparator<BillDateModifyHistory>() {
            @Override
            public int compare(BillDateModifyHistory o1, BillDateModifyHistory o2) {
                return o1.getStartMonth().compareTo(o2.getStartMonth());
            }
        });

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


            // Advances endPosition by one each pass, so every record from index 1 on becomes curr
            // exactly once; next stays null when curr is the last record.
            if (++endPosition <= historyList.size() - 1) {
                Log.d("蚂蚁花呗  ", "next position= " + endPosition);
                next = historyList.get(endPosition);
            }
            // pre is always set here because currPosition is at least 1. Each pair adds the span
            // under pre's bill day and the span of curr's start month.
            if (pre != null) {//开始遍历

                Log.d("蚂蚁花呗  ", "开始遍历  起始角标= " + (currPosition - 1) + "  结束角标=" + endPosition);
                String start;
                String end = curr.getStartMonthStart();
                // A record whose start month is "1970-01" opens its span at the earliest charge
                // date instead of the day after its own start month.
                if (!TextUtils.equals("1970-01", pre.getStartMonth())) {
                    calendar.setTime(DateUtil.parseDate(pre.getStartMonthEnd()));
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                    start = DateUtil.formatDate(calendar.getTime());
                } else {
                    start = timeBefore;
                }
                // The pre span ends the day before curr's start month begins, so spans do not
                // overlap. Example: curr starts 2020-05-01, so end is 2020-04-30.
                calendar.setTime(DateUtil.parseDate(end));
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                end = DateUtil.formatDate(calendar.getTime());

                String tempDate = pre.getBillDate() <= 9 ? ("0" + pre.getBillDate()) : (String.valueOf(pre.getBillDate()));
                Triple<String, String, String> preBlock = new Triple<>(start, end, tempDate);
                String month = curr.getStartMonthEnd();
                tempDate = curr.getStartMonth();
                Triple<String, String, String> currBlock = new Triple<>(curr.getStartMonthStart(), month, tempDate);
                timeBlockList.add(preBlock);
                timeBlockList.add(currBlock);
                Log.d("蚂蚁花呗  ", "next= " + (next == null));
                // Only the last record gets an open span, from the day after its start month up to
                // today, under its own bill day.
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
                // Reset so values from this pair never carry into the next pass.
                pre = null;
                next = null;
            }
        }
        for (Triple<String, String, String> triple : timeBlockList) {

            String start = triple.getFirst();
            String end = triple.getSecond();
            String billDate = triple.getThird();
            String condition;

            // Blocks built from a pair's current record carry its start month (yyyy-MM, longer
            // than two characters), so every charge in that span is pinned to the first of that
            // month; other blocks carry a two-digit bill day and use the rolling rule.
            if (billDate.length() > 2) {
                condition = "'" + billDate + "-01'";
            } else {
                String condition1 = "CASE WHEN strftime('%d', uc.cbilldate) < _B_D_1_ THEN strftime('%Y-%m-_B_D_2_', uc.cbilldate) ELSE strftime ('%Y-%m-_B_D_2_', date(uc.cbilldate,'start of month', '+1 months')) END";
                condition = condition1.replace("_B_D_1_", "'" + billDate + "'").replace("_B_D_2_", billDate);
            }
            String sql = context.getString(R.string.getHuaBeiMonthStatistics);
            sql = sql.replace("_MONTH_", condition);
            DataType[] dataTypes = {DataType.STRING, DataType.DOUBLE, DataType.DOUBLE, DataType.INTEGER, DataType.INTEGER};
            // Arguments must follow the placeholder order of the resource query: user, fund, span
            // start, span end, today.
            List<Object[]> results = dBHelper.getFundAccountDao().queryRaw(sql, dataTypes, userId, fundId, start, end, timeLaster).getResults();

            List<MonthTotalData> addData = new ArrayList<>(results.size());
            for (Object[] item : results) {
                MonthTotalData monthTotalData = new MonthTotalData((String) item[0], (double) item[1], (double) item[2], (int) item[3], (int) item[4]);
                addData.add(monthTotalData);
            }
            data.addAll(addData);
        }
        // Spans are queried one after another, so the merged list is re-sorted newest month first.
        Collections.sort(data, new Comparator<MonthTotalData>() {
            @Override
            public int compare(MonthTotalData o1, MonthTotalData o2) {
                return o2.getDate().compareTo(o1.getDate());
            }
        });
        return data;
    }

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
                    // month is parsed as a full yyyy-MM-dd date; only its year and month matter,
                    // and the range runs from the first of that month to today.
                    calendar.setTime(simpleDateFormat.parse(month));
                    calendar.set(Calendar.DATE, 1);

                    String startDate = simpleDateFormat.format(calendar.getTime());

                    DataType[] dataTypes = {DataType.STRING, DataType.DOUBLE, DataType.INTEGER};
                    String endDate = simpleDateFormat.format(new Date());

                    String sql = context.getString(R.string.getFundAccountMonthDayStatistics);
                    sql = sql.replace("_BOOK_ID_", TextUtils.isEmpty(bid) ? "" : " and uc.cbooksid=? ");

                    List<Object[]> results;
                    if (TextUtils.isEmpty(bid)) {
                        // This query takes the fund id before the user id, unlike the monthly
                        // queries.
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
}
