package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.FundAnalyseData;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.data.InstallmentChargeData;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserChargeRelation;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Computes statistics from the charge tables. Every method returns a lazy Single that runs its
 * queries only when subscribed.
 */
public class StatisticsServiceImpl implements StatisticsService {


    @Override
    public Single<List<FundAnalyseData>> getFundAnalyseData(Context context, String userId,
                                                            Date dStart, Date dEnd, int stCycle) {
        // The application context is captured so that the lazily run query does not hold on to the
        // caller's context.
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FundAnalyseData>>() {
            @Override
            public void subscribe(SingleEmitter<List<FundAnalyseData>> emitter) throws Exception {
                Dao<UserCharge, String> dao = DBHelper.getInstance(appContext).getUserChargeDao();
                DateFormat format = DateUtil.getDayFormat();
                String daySQL = appContext.getString(R.string.getFundDateRangeMoney);
                //计算dStart的上一天临时保存计算总和
                Calendar gCalendar = Calendar.getInstance();
                // The day before dStart is the last day included in the opening balance.
                gCalendar.setTime(dStart);
                gCalendar.add(Calendar.DAY_OF_MONTH, -1);
                String upperDay = format.format(gCalendar.getTime());
                Map<String, Double> fundTotalMoney = new HashMap<>();

                // Seeds the running balance of each fund with totals up to the day before dStart.
                // The bind arguments must match the placeholder order in the SQL resource.
                List<String[]> raw = dao.queryRaw(daySQL, userId, "0", upperDay, userId, "0", upperDay, userId).getResults();
                for (String[] d : raw) {
                    // An empty amount counts as 0. A non-numeric amount throws, and Single.create
                    // turns that into onError.
                    fundTotalMoney.put(d[1], TextUtils.isEmpty(d[0]) ? 0.0d : Double.valueOf(d[0]));
                }

                gCalendar.setTime(dStart);
                // Sets the time to midnight, so that every period boundary starts at the beginning
                // of a day.
                DateUtil.setDayZeroTime(gCalendar);

                switch (stCycle) {
                    case 1:
                        break;
                    case 2:
                        // move back to the Monday of this week
                        int curDayOfWeek = gCalendar.get(Calendar.DAY_OF_WEEK);
                        // Calendar.SUNDAY is 1 and MONDAY is 2, so (day + 5) % 7 is the number of
                        // days since Monday. Sunday gives (1 + 5) % 7 = 6, Monday gives 0 and
                        // Wednesday gives (4 + 5) % 7 = 2.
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
                        // Thrown inside subscribe, so it reaches the subscriber as onError rather
                        // than at call time.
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
                // Periods are built only up to the earlier of dEnd and the current time. The last
                // period still runs to its natural end date, which may fall after dEnd.
                long lastMills = Math.min(dEnd.getTime(), nowMills);
                List<FundAnalyseData> datas = new ArrayList<>();
                while (gCalendar.getTimeInMillis() <= lastMills) {
                    // The calendar was moved back to the start of the period, so the first period
                    // is clipped to begin at dStart. Later periods begin where the calendar now
                    // points.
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
                            // Not reachable, because the first switch already rejected every other
                            // stCycle value.
                            return;
                    }
                    // Moves to the first day of the next period, which the loop condition tests.
                    // Without this step the loop would never advance.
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
                        // Only rows whose fourth column is not "0" add the balance carried for
                        // that fund. The result is written back, so the running total for each
                        // fund carries into later periods.
                        if (!isToday && fundTotalMoney.containsKey(fundId))
                            money += fundTotalMoney.get(fundId).doubleValue();
                        fundTotalMoney.put(fundId, money);
                        // A row counts as outflow only when its charge type id is in the set and
                        // the value is not positive. Everything else, including positive values of
                        // those types, is summed as inflow.
                        if (outChargeNames.contains(chargeNameId) && !(money > 0))
                            outMoney = outMoney + money;
                        else
                            inMoney = inMoney + money;
                    }
                    // outMoney is a sum of non-positive values, so its absolute value is reported
                    // as the outflow.
                    datas.add(new FundAnalyseData(format.parse(startDate), format.parse(endDate), inMoney, Math.abs(outMoney)));
                }
                // Periods are built oldest first. Reversing them puts the newest period at index
                // 0.
                Collections.reverse(datas);
                emitter.onSuccess(datas);
            }
        });
    }

    @Override
    public Single<Optional<Date>> getFundFirstCharge(final Context context, final String userId) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> emitter) throws Exception {
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                QueryBuilder<UserCharge, String> ucQueryBuilder = dbHelper.getUserChargeDao().queryBuilder();
                ucQueryBuilder.selectColumns("cbilldate");
                // and(2) joins the two preceding clauses, so rows with operatortype 2 are skipped.
                ucQueryBuilder.where().eq("cuserid", userId).ne("operatortype", 2).and(2);
                ucQueryBuilder.orderBy("cbilldate", true);
                UserCharge userCharge = ucQueryBuilder.queryForFirst();
                // Emits an empty Optional when the user has no matching charge.
                if (userCharge == null) {
                    emitter.onSuccess(Optional.empty());
                } else {
                    emitter.onSuccess(Optional.of(userCharge.getDate()));
                }
            }
        });
    }

    @Override
    public Single<List<ChargeItemData>> getMonthAnalyseCharges(Context context, final String userId,
                                                               final String dStart, final String dEnd, final boolean isAnalysed) {
        final Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                Dao<UserCharge, String> ucDao = DBHelper.getInstance(appContext).getUserChargeDao();
                // The member id is the user id with a "-0" suffix, the same form used by the other
                // queries here.
                String memberId = userId + "-0";
                // The "__moreQuery__" placeholder is always replaced. The analysed variant keeps
                // only rows with a nonzero ireorganizetype, and the other variant puts a single
                // space in its place.
                List<ChargeItemData> datas = ucDao.queryRaw(isAnalysed ?
                                appContext.getString(R.string.getMonthAnalyseCharges).replace("__moreQuery__", " AND uc.ireorganizetype != 0 ") :
                                appContext.getString(R.string.getMonthAnalyseCharges).replace("__moreQuery__", " "),
                        ChargeItemData.getDefaultRowMapper(appContext), dStart, dEnd, userId, memberId).getResults();
                String daySQL1 = appContext.getString(R.string.getMonthAnalyseCharges_members);
                Map<String, String> memberNameMap = new HashMap<>();
                // The full-width comma is bound as the first query argument, ahead of the date
                // range and user id.
                for (String[] d1 : ucDao.queryRaw(daySQL1, "，", dStart, dEnd, userId)) {
                    memberNameMap.put(d1[0], d1[1]);
                }
                Dao<Member, String> memberDao = DBHelper.getInstance(appContext).getMemberDao();
                Member myMem = memberDao.queryForId(memberId);
                // Falls back to "我" when the member row is missing or has an empty name.
                String myName = myMem != null && !TextUtils.isEmpty(myMem.getName()) ? myMem.getName() : "我";
                for (ChargeItemData cData : datas) {
                    // Charges with no entry in the member map get the user's own name.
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
                for (String[] d : chargeData) {
                    Integer ireorganizetype = Integer.valueOf(d[0]);
                    Double money = Double.valueOf(d[1]);
                    helpData.put(ireorganizetype, money);
                }
                for (String[] d2 : countData) {
                    int isInalyse = Integer.valueOf(d2[0]);
                    Double countNumber = Double.valueOf(d2[1]);
                    if (isInalyse == 0) {
                        // Negative keys hold the counts beside the per-type sums. A type id of -2
                        // or -1 from the first query would be overwritten here.
                        helpData.put(-2, countNumber);
                    } else if (isInalyse == 1) {
                        helpData.put(-1, countNumber);
                    }
                }
                emitter.onSuccess(helpData);
            }
        });
    }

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
                    // Only the keys "0" and "1" are read. A missing key leaves its count at 0, and
                    // other keys are ignored.
                    if ("0".equals(d[0])) {
                        nonAnalysedCount = Integer.valueOf(d[1]);
                    } else if ("1".equals(d[0])) {
                        analysedCount = Integer.valueOf(d[1]);
                    }
                }
                // The results are -1 when there are no rows of either kind, -2 when every row is
                // analysed, 0 when none is analysed and 1 when the rows are mixed.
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
                    // The guard above prevents 0 / 0, which would give NaN and make the BigDecimal
                    // constructor throw. For example, 3 analysed and 5 not analysed give 3 / 8 =
                    // 0.375, which rounds to 0.38.
                    emitter.onSuccess(new BigDecimal((float) analysedCount / (analysedCount + nonAnalysedCount))
                            .setScale(2, RoundingMode.HALF_UP).floatValue());
                }
            }
        });
    }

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
                    // Each call to where() starts a fresh clause, so the builder can be reused for
                    // every repayment.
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
            while (iterator.hasNext()) {
                InstallmentCharge next = iterator.next();
                // Drops installment charges already tied to a repayment of type "2" for this card
                // and month.
                if (relations.contains(next.getChargeId())) {
                    iterator.remove();
                }
            }
            List<InstallmentChargeData> dataList = new ArrayList<>();
            // The list always starts with the "selAll" entry, even when no charges remain.
            dataList.add(new InstallmentChargeData(month, "selAll", null, null));
            Set<String> dateSet = new HashSet<>();
            // A day header is inserted before the first charge that carries its label. Charges of
            // one day stay under one header only when the query returns them together.
            for (InstallmentCharge charge : installmentCharges) {
                String dateWeek = getDateWeek(charge.getDate());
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
     * Builds a day label in the form "MM-dd 周一". The label has no year, so the same day in
     * different years maps to the same header.
     */
    private String getDateWeek(Date date) {
        // setTime replaces the zeroed time, and only the day of the week is read afterwards.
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
