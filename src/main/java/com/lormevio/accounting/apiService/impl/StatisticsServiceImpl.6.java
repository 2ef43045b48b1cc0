package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.UserCharge;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DataType;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds per-day totals and per-item lists for bill reports and credit-card bill sums. Every query
 * text comes from a string resource, and each query runs only when its Single is subscribed.
 */
public class StatisticsServiceImpl implements StatisticsService {

    @Override
    public Single<List<DayTotalData>> getFormBillMonthDayStatistics(Context context, final String fUserChargeId, final String fUserId, final String month, final String bid, final Date rangeStartDate, final Date rangeEndDate) {

        // Only the application context is captured, so a Single that outlives its Activity does
        // not keep that Activity alive.
        final Context appContext = context.getApplicationContext();

        // The work is deferred, so each subscription runs the query again and reads "today" at
        // subscription time, not when the Single was built.
        return Single.create(new SingleOnSubscribe<List<DayTotalData>>() {
            @Override
            public void subscribe(SingleEmitter<List<DayTotalData>> emitter) {

                DBHelper dbHelper = DBHelper.getInstance(appContext);

                // SimpleDateFormat is not thread-safe. A new instance per subscription keeps
                // concurrent subscriptions on different schedulers from sharing one. Zero-padded
                // yyyy-MM-dd strings sort in date order, so the >= and <= string comparisons on
                // cbilldate behave like date comparisons.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                try {
                    Calendar calendar = Calendar.getInstance();
                    // The month string must include a day part. A value that does not parse, and
                    // any later failure in this block, goes to emitter.onError instead of
                    // escaping.
                    calendar.setTime(format.parse(month));
                    // Moves the parsed date to the first day of its month, so day 15 and day 28 of
                    // a month both give the same monthFristDay.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);


                    String monthFristDay = format.format(calendar.getTime());

                    final String sql = appContext.getString(R.string.getFormBillMonthDayStatistics);

                    // Values are bound to '?' placeholders strictly by position. The four base
                    // values must match the first four placeholders in the resource text, and
                    // every optional value must follow them. This requires EXTRA_RANGE_STR to come
                    // after all base placeholders.
                    List<String> values = new ArrayList<String>();
                    values.add(fUserChargeId);
                    values.add(fUserId);
                    values.add(monthFristDay);
                    // Today's date, formatted the same way, is bound as the fourth value.
                    values.add(format.format(new Date()));

                    StringBuilder rangeStrBuilder = new StringBuilder();

                    // A null or empty id skips the filter, so both mean every book.
                    if (!TextUtils.isEmpty(bid))
                    {
                        // Each fragment starts with "and". The resource text must therefore place
                        // EXTRA_RANGE_STR after an existing WHERE condition. Each fragment must
                        // also be appended together with its value, or the positional binding
                        // shifts.
                        rangeStrBuilder.append(" and uc.cbooksid=? ");
                        values.add(bid);
                    }

                    // Either bound may be null on its own, which leaves that side of the range
                    // open. When both are given, the start date is bound before the end date.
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

                    // String.replace substitutes every occurrence. The token must appear exactly
                    // once, because each value in the list is added only once. If the token is
                    // missing, the filters are dropped but their values are still passed.
                    String finalSql = sql.replace("EXTRA_RANGE_STR",rangeStr);

                    // ORMLite converts each column by position with these types. The SELECT must
                    // return a string, a double and an integer, in that order.
                    final DataType[] base_column_type = new DataType[]{
                            DataType.STRING,
                            DataType.DOUBLE,
                            DataType.INTEGER
                    };

                    GenericRawResults<Object[]> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, base_column_type, values.toArray(new String[values.size()]));

                    List<Object[]> result = rawResults.getResults();

                    // Results are fully read into memory before closing, so the list stays usable
                    // after close.
                    rawResults.close();

                    // An empty query result gives an empty list, not an error.
                    List<DayTotalData> totalDataList = new ArrayList<>(result.size());

                    for (Object[] results : result) {
                        // The casts unbox Double and Integer. A null in column 1 or 2 throws here
                        // and is reported through onError.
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

                    // Same steps as the method above, but the base values are only the charge id
                    // and the month start, with no "today" bound.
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

                    // The user filter is optional here. A null or empty fUserId leaves rows from
                    // every user in the result.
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

                    // Same shape as getFormBillMonthDayStatistics, with the member id as the first
                    // bound value and an extra filter on bt.itype.
                    final String sql = appContext.getString(R.string.getFormBillMemberMonthDayStatistics);

                    List<String> values = new ArrayList<String>();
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
                    // The mapping is inverted: filterItemType 0 binds itype 1, and 1 binds itype
                    // 0. Any other value adds no itype filter, so all types are included.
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

                    // Only the month start is a base value here. Every other value comes from the
                    // optional fragments, so the order of the blocks below sets the binding order.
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


                    // Column-to-field conversion is done by ChargeItemData's mapper, so the SELECT
                    // column order must match what that mapper reads.
                    final RawRowMapper<ChargeItemData> defaultRowMapper = ChargeItemData.getDefaultRowMapper(appContext);

                    GenericRawResults<ChargeItemData> rawResults = dbHelper.getUserChargeDao().queryRaw(finalSql, defaultRowMapper, values.toArray(new String[values.size()]));


                    // getResults reads every row before the list is emitted.
                    emitter.onSuccess(rawResults.getResults());

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }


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

                    // In this resource the user id is bound before the charge id, which is the
                    // reverse of getFormBillItemMonthList. This order must follow the placeholders
                    // in getShareBookFormBillItemMonthList.
                    List<String> values = new ArrayList<String>();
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

                    // A null or empty fMemberId gives rows from every member.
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

                    // The base values follow the same order as
                    // getFormBillMemberMonthDayStatistics: member, user, month start, today.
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

                    // The same inverted mapping applies: 0 binds itype 1, 1 binds itype 0, and
                    // other values leave the type unfiltered.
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

                    // Only the user id and month start are base values. The member, book, range
                    // and type filters are all optional.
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
     * Emits two sums: the first row of the result, then the second. The meaning of each follows
     * the order of the rows returned by the getCreditMonthBill resource.
     */
    @Override
    public Single<double[]> getCreditMonthBill(Context context, final String fFundId, final Date billDate, final Date repaymentDay) {

        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> emitter) throws Exception {

                final String sql = appContext.getString(R.string.getCreditMonthBill);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

                // These date steps run before the try block. Because subscribe declares throws
                // Exception, RxJava's Single.create still passes a failure here, such as a null
                // billDate, to the subscriber as an error.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(billDate);
                // Steps back one calendar month. When the day does not exist in that month,
                // Calendar clamps it to the last day, so day 31 after a 30-day month becomes day
                // 30.
                calendar.add(Calendar.MONTH,-1);


                String currentMonthBillDate = format.format(billDate);
                String lastMonthBillDate = format.format(calendar.getTime());
                String repaymentDate = format.format(repaymentDay);

                try {
                    Dao<UserCharge, String> userChargeDao = DBHelper.getInstance(appContext).getUserChargeDao();

                    DataType[] base_column_type = new DataType[]{
                            DataType.DOUBLE
                    };
                    // Six values are bound in place: fund, last bill date, current bill date, then
                    // fund, current bill date, repayment date. Two ranges share the same fund id,
                    // so it is passed twice. The SQL must have exactly these six placeholders in
                    // this order.
                    GenericRawResults<Object[]> rawResults = userChargeDao.queryRaw(sql, base_column_type, fFundId, lastMonthBillDate, currentMonthBillDate, fFundId,currentMonthBillDate, repaymentDate);

                    List<Object[]> result = rawResults.getResults();

                    // The result must have at least two rows. Fewer rows throw
                    // IndexOutOfBoundsException, and a null sum throws on unboxing. Both reach
                    // onError.
                    double[] results = new double[]{(double) result.get(0)[0], (double) result.get(1)[0]};

                    emitter.onSuccess(results);

                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

}
