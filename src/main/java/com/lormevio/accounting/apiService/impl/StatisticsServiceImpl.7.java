package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import androidx.core.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.QueryBuilder;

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

/**
 * Statistics queries over user charges. Each method returns a lazy Single: nothing touches the
 * database until it is subscribed, and the work runs on whatever scheduler the caller subscribes
 * on. SQL text comes from string resources whose placeholder tokens are replaced here, so every
 * replace target must match the resource text exactly.
 */
public class StatisticsServiceImpl implements StatisticsService {

    private LogUtil log = new LogUtil();

    /**
     * Wraps the value in single quotes and doubles any embedded quote, e.g. O'Brien becomes
     * 'O''Brien'. A null value becomes the quoted text 'null', because String.valueOf turns null
     * into "null".
     */
    private static String quoteLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    @Override
    public Single<List<ChargeItemData>> searchUserCharge(final Context context, final String userId,
                                                         final String bkId, final String searchStr, final List<Pair<String, Boolean>> orderFields) {
        // The application context is captured so the deferred work does not hold on to the
        // caller's context.
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                try {
                    // A books id counts as shared only if it exists in the share-books table. An
                    // empty bkId always takes the personal path.
                    boolean isShareBooks = !TextUtils.isEmpty(bkId) && DBHelper.getInstance(applicationContext).getShareBooksDao().idExists(bkId);
                    String sql = null;
                    List<String> whereArgs = new ArrayList<>();
                    // Arguments are positional, so their order must match the ? placeholders in
                    // the chosen resource. For shared books: userId, like, like, exact, like,
                    // bkId. For personal books: like, like, exact, userId, then bkId if given.
                    if (isShareBooks) {
                        whereArgs.add(userId);
                    }
                    String searchStrTrim = searchStr.trim();
                    whereArgs.add("%" + searchStrTrim + "%");
                    whereArgs.add("%" + searchStrTrim + "%");
                    whereArgs.add(searchStrTrim);
                    String selectString = null;
                    if (isShareBooks) {
                        selectString = applicationContext.getString(R.string.searchUserCharge_ShareBook);
                        whereArgs.add("%" + searchStrTrim + "%");
                        whereArgs.add(bkId);
                    } else {
                        selectString = applicationContext.getString(R.string.searchUserCharge);
                        whereArgs.add(userId);
                        StringBuilder extra = new StringBuilder();
                        if (!TextUtils.isEmpty(bkId)) {
                            extra.append(" and uc.cbooksid = ? ");
                            whereArgs.add(bkId);
                        }
                        // With no bkId the extra clause is empty and the search covers all of the
                        // user's books.
                        selectString = selectString.replace("EXTRA_WHERE", extra);
                    }
                    List<Pair<String, Boolean>> order = orderFields;
                    if (order == null) {
                        order = new ArrayList<>();
                        // With no order given, results are sorted by bill date, newest first.
                        order.add(new Pair<>("cbilldate", false));//默认为降序
                    }

                    StringBuilder sb = new StringBuilder(" order by ");
                    for (Pair<String, Boolean> keyItems : order) {
                        String key = keyItems.first;
                        boolean isACS = keyItems.second;
                        // Each pair adds "uc.<field> asc|desc,". For example, (cbilldate,false)
                        // then (X,true) gives " order by uc.cbilldate desc,uc.X asc,", and the
                        // next step drops the final comma. orderFields must be null or non-empty.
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

                // Builds a quoted, comma-separated IN list. Books A and B give 'A','B'; an empty
                // list leaves the builder empty.
                for (AccountBook accountBook : books) {
                    booksStr.append(quoteLiteral(accountBook.getBooksId()));
                    if (books.indexOf(accountBook) != books.size() - 1) {
                        booksStr.append(",");
                    }
                }

                //共享账本的成员也要一起查出来
                List<ShareBooks> shareBooksList = new ArrayList<>();
                // Shared books also need their members' charges, so their ids are collected
                // separately.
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
                // blockingGet waits for the member lookup on the current subscription thread
                // before any SQL is built.
                List<String> shareBookMbIds = APIServiceManager.getInstance().getShareBooksMbService().getShareBooksMbIds(applicationContext, userId, sbIds)
                        .blockingGet();
                for(String id: shareBookMbIds){
                    memberIds.append(quoteLiteral(id));
                    if(shareBookMbIds.indexOf(id) != shareBookMbIds.size() - 1){
                        memberIds.append(",");
                    }
                }

                for (FundAccount fundAccount : fundAccounts) {
                    fundStr.append(quoteLiteral(fundAccount.getFundId()));
                    if (fundAccounts.indexOf(fundAccount) != fundAccounts.size() - 1) {
                        fundStr.append(",");
                    }
                }

                String sqlTemplate = applicationContext.getResources().getString(R.string.searchChargeInBooksFundsDate);
                String shareSqlTemplate = null;

                // The share-member template is only loaded when at least one shared book is
                // selected. Otherwise shareBooksSqlStr stays null and the second query is skipped.
                if (!sbIds.isEmpty()) {
                    shareSqlTemplate = applicationContext.getResources().getString(R.string.searchShareMemberChargeInBooksDate);
                }

                String booksSqlStr;
                String fundSqlStr;
                String shareBooksSqlStr = null; //共享账本的可能没有共享成员

                // With no books selected, the whole books condition is cut out, so every book
                // matches rather than none.
                if (TextUtils.isEmpty(booksStr)) {
                    booksSqlStr = sqlTemplate.replace("AND uc.cbooksid IN (_PARAM_BOOKS_ID_)", "");

                } else {
                    booksSqlStr = sqlTemplate.replace("_PARAM_BOOKS_ID_", booksStr.toString());
                }

                // Same rule for accounts: an empty selection removes the account filter.
                if (TextUtils.isEmpty(fundStr)) {
                    fundSqlStr = booksSqlStr.replace("AND uc.ifunsid IN (_PARAM_FUNDS_ID_)", "");

                } else {
                    fundSqlStr = booksSqlStr.replace("_PARAM_FUNDS_ID_", fundStr.toString());
                }

                if(shareSqlTemplate != null){
                    // A shared book without members gets an empty member placeholder and loses its
                    // books condition. With members, the IN list reuses booksStr, which holds
                    // every selected book, personal ones included.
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
                // Both bounds are inclusive and optional. Each is formatted by DateUtil.formatDate
                // and written into the SQL as a quoted literal, and the same date text goes into
                // both queries.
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

                // One order clause is built and appended to both queries, so each query is sorted
                // on its own before the merge.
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
                    // Positional arguments: userId, today, userId, like, like, then the exact
                    // keyword. keyWord is used as given, without trimming.
                    List<ChargeItemData> personalData = dbHelper.getUserChargeDao().queryRaw(finalSql, d, userId, nowDate, userId, keyLike, keyLike, keyWord).getResults();
                    List<ChargeItemData> shareData = new ArrayList<>();
                    //搜索共享账本流水
                    if(shareBooksSqlStr != null){
                        // The share query takes a different argument list: userId, today, three
                        // like patterns, then the exact keyword.
                        shareData = dbHelper.getUserChargeDao().queryRaw(shareBooksSqlStr, d, userId, nowDate, keyLike, keyLike, keyLike, keyWord).getResults();

                    }
                    //合并两个账本的流水
                    List<ChargeItemData> chargeItemData = new ArrayList<>();
                    chargeItemData.addAll(personalData);
                    chargeItemData.addAll(shareData);

                    //合并排序
                    final String firstOrderField = order.get(0).first;
                    final boolean firstAcs = order.get(0).second;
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

    @Override
    public Single<Double> getUserChargeInBudget(final Context context, final String userId, final BooksType booksType, final Date begin, final Date end, final String billIDs) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) throws Exception {
                try {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    String b = format.format(begin);
                    // The end is clamped to today, so a budget ending next month only counts
                    // spending up to today.
                    String e = format.format(new Date(Math.min(end.getTime(), new Date().getTime())));//如果预算在未来,那最大结束时间为今天
                    DataType[] resultTypes = {DataType.DOUBLE};
                    DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                    String sql = applicationContext.getString(R.string.getUserChargeInBudget);
                    // "all" drops the bill filter. Any other value is a comma list: "a,b" becomes
                    // 'a','b'. The -1 limit keeps empty pieces, so "a,,b" becomes 'a','','b'.
                    if (!"all".equals(billIDs)) {
                        StringBuilder billsBuilder = new StringBuilder();//逗号分隔的ID,替换成带引号的列表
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
                    GenericRawResults<Object[]> results = dbHelper.getUserChargeDao().queryRaw(sql, resultTypes,
                            userId, booksType.getBooksId(), b, e);
                    List<Object[]> few = results.getResults();
                    // Stays 0 when no row comes back. If several rows come back, the last one
                    // wins.
                    double result = 0.00;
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

    @Override
    public Single<Double> getChargeInCreditBillPeriod(final Context context, final String userId, final Date billStartDate, final Date billEndDate, final String fundId
            , boolean isTodayForward) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Double>() {
            @Override
            public void subscribe(SingleEmitter<Double> emitter) throws Exception {
                String sql;
                // isTodayForward only picks which resource query runs. The argument list is the
                // same for both.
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

                    // The period end is clamped to today, as in the budget query.
                    Date endDate = new Date(Math.min(billEndDate.getTime(), new Date().getTime()));

                    DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                    GenericRawResults<Object[]> results = dbHelper.getUserChargeDao().queryRaw(sql, resultTypes, userId, fundId, format.format(billStartDate), format.format(endDate));
                    List<Object[]> few = results.getResults();
                    for (Object[] objects : few) {
                        // A first column of 0 marks income; any other value counts as expense. The
                        // result is income minus expense, and a repeated type keeps its last row.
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

    @Override
    public Single<double[]> getRepayMoneyInCreditBillPeriod(final Context context, final String userId, FundAccount fundAccount, final CreditExtra creditExtra, final Date queryDate) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> emitter) throws Exception {
                // Without credit data the result is three zeros.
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
                List<BillDateModifyHistory> histories = APIServiceManager.getInstance().getBillDateModifyHistoryService().getBillDateModifyHistorys(applicationContext, creditExtra.getUserId(), creditExtra.getCreditId())
                        .blockingGet();
                String queryMonth = DateUtil.formatDate(queryDate, "yyyy-MM");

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

                // The window used by the query comes from getBillStartEndDate, formatted
                // yyyy-MM-dd.
                Date[] billDate = getBillStartEndDate(creditExtra, queryDate);
                firstDate = dataFormat.format(billDate[0]);
                queryDataStr = dataFormat.format(billDate[1]);

                String fundId = fundAccount.getFundId();
                String todayStr = dataFormat.format(new Date());
                String sql = applicationContext.getString(R.string.getRepayMoneyInCreditBillPeriod);

                try {
                    DBHelper dbHelper = DBHelper.getInstance(applicationContext);
                    DataType[] resultTypes = {DataType.DOUBLE, DataType.DOUBLE};
                    // Seventeen positional arguments in three groups: user, account, window, today
                    // and month; then user, account, today and month; then user, account, window
                    // and today. The order must match the resource.
                    GenericRawResults<Object[]> result = dbHelper.getUserChargeDao()
                            .queryRaw(sql, resultTypes, userId, fundId, firstDate, queryDataStr, todayStr, monthFormat.format(queryDate), userId, fundId
                                    , todayStr, monthFormat.format(queryDate), userId, fundId, firstDate, queryDataStr, todayStr);

                    List<Object[]> results = result.getResults();
                    // The query must return at least three rows in a fixed order, each giving one
                    // of the three amounts. Fewer rows throw outside the SQLException catch, and
                    // Single.create passes that to onError.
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
     * Returns {start, end} of the statement period that contains queryDate.
     */
    public Date[] getBillStartEndDate(CreditExtra creditExtra, Date queryDate) {
        int billDay = creditExtra.getBillDate();
        Calendar billCalendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(billCalendar);
        Date start = null, end = null;
        billCalendar.setTime(queryDate);
        // Types 0 and 2 use the bill day. The Calendar is lenient, so day 31 in a 30-day month
        // rolls over to the 1st of the next month.
        if (creditExtra.getType() == 0 || creditExtra.getType() == 2) {
            // Bill day included: with bill day 10, end is day 10 of the query month and start is
            // day 11 of the month before.
            if (creditExtra.getBillDateInBill() == 1) {
                billCalendar.set(Calendar.DAY_OF_MONTH, billDay);
                end = billCalendar.getTime();
                billCalendar.add(Calendar.MONTH, -1);
                billCalendar.add(Calendar.DAY_OF_MONTH, 1);
                start = billCalendar.getTime();
            } else {
                // Bill day excluded: with bill day 10, end is day 9 of the query month and start
                // is day 10 of the month before. Subtracting a month clamps the day, so an end of
                // day 31 with a 30-day previous month gives day 30, and the start becomes day 1.
                billCalendar.set(Calendar.DAY_OF_MONTH, billDay);
                billCalendar.add(Calendar.DAY_OF_MONTH, -1);
                end = billCalendar.getTime();
                billCalendar.add(Calendar.MONTH, -1);
                billCalendar.add(Calendar.DAY_OF_MONTH, 1);
                start = billCalendar.getTime();
            }

        } else {
            //其他账户类型按自然月计算
            billCalendar.setTime(queryDate);
            // Query day 15 gives a start on day 15 of the previous month and an end on day 14 of
            // the query month.
            billCalendar.add(Calendar.MONTH, -1);
            start = billCalendar.getTime();
            billCalendar.setTime(queryDate);
            billCalendar.add(Calendar.DAY_OF_MONTH, -1);
            end = billCalendar.getTime();
        }
        return new Date[]{start, end};
    }

    @Override
    public Single<Integer> getUserChargeCountByBooksId(final Context context, final String userId, final String bkId) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                try {
                    DBHelper helper = DBHelper.getInstance(applicationContext);
                    // Shared books count charge type 6 instead of 0. Type 1 counts in both cases,
                    // and rows with operatortype 2 are excluded.
                    boolean isShareBooks = !TextUtils.isEmpty(bkId) && helper.getShareBooksDao().idExists(bkId);
                    QueryBuilder<UserCharge, String> builder = helper.getUserChargeDao().queryBuilder();
                    builder.distinct().where().eq("ichargetype", isShareBooks ? 6 : 0)
                            .or().eq("ichargetype", 1).and()
                            .eq("cuserid", userId).and().eq("cbooksid", bkId).and().ne("operatortype", 2);
                    // countOf returns a long, narrowed here to int.
                    int count = (int) builder.countOf();
                    emitter.onSuccess(count);
                } catch (SQLException e1) {
                    emitter.onError(e1);
                }
            }
        });
    }

    @Override
    public Single<Integer> getUserChargeCountById(final Context context, final String userId) {
        final Context applicationContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                try {
                    DBHelper helper = DBHelper.getInstance(applicationContext);
                    QueryBuilder<UserCharge, String> builder = helper.getUserChargeDao().queryBuilder();
                    // Counts the user's charges of types 0, 1 and 6 across all books, excluding
                    // operatortype 2.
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

}
