package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.Form2CurveDetailListData;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.SampleDB;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.DateUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class StatisticsServiceImpl implements StatisticsService {

    /**
     * Moves the calendar back to the first day of its cycle so charges bucket under the same key
     * the SQL grouping produces. Cycle codes are 1 day, 2 week, 3 month, 4 year; any other value
     * throws.
     */
    private static void initCycleDate(Calendar calendar, int curveStType) {
        switch (curveStType) {
            case 2:/*周*/
                // Calendar numbers Sunday as 1 through Saturday as 7, so this steps back to
                // Monday. Monday: (2+5)%7=0, no move. Wednesday: (4+5)%7=2, back two days. Sunday:
                // (1+5)%7=6, back six days. This matches the SQL week key 'weekday 0', '-6 day'.
                calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
                break;
            case 3:/*月*/
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case 4:/*年*/
                // Only the date fields change; the time of day is left as it was.
                calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1);
                break;
            case 1:/*日*/
                break;
            default:
                throw new IllegalArgumentException("illegal curveStType");
        }
    }

    /**
     * Builds and runs the per-member charge query when the Single is subscribed. A null memberId,
     * exitShareBooks or context1 throws.
     */
    @Override
    public Single<List<ChargeItemData>> getForm2PieDetailData_Member(Context context1, final boolean isSampleData,
                                                                     final String userId, final ArrayList<AccountBook> bks, final ArrayList<ShareBooks> exitShareBooks,
                                                                     final List<FormBillType> bIList, final List<FormBillType> bOList,
                                                                     final Date dStart, final Date dEnd, final String memberId,
                                                                     final int inOutType, final boolean isSelf) {
        // The application context is kept so the deferred query does not hold on to the caller's
        // Activity.
        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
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
                // The ids become a quoted, comma-separated list, e.g. 'a','b'. The trailing comma
                // is dropped. With no books the placeholder is replaced by an empty string.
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
                    // String.replace swaps every occurrence of each placeholder literally, so the
                    // resource may repeat a placeholder.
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
                    // inOutType and bt.itype use opposite codes. inOutType 1 (income) queries
                    // itype 0, and inOutType 0 (expense) queries itype 1.
                    int in = 0;
                    if (inOutType == 1) {//收入
                        in = 0;
                    } else//支出
                    {
                        in = 1;
                    }

                    queryChargeSb_Type = new StringBuilder();
                    queryChargeSb_Type.append("AND bt.itype= ").append(in);
                    // A null type list means no name filter for that side. Only the selected
                    // side's list is consulted.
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

                    // If both lists are null, BT_TYPE_STR becomes empty and no type filter
                    // applies.
                    if (bIList != null || bOList != null) {
                        if (bIList != null) {
                            // The branch taken here opens the outer "AND (" that the bOList branch
                            // below closes. The two halves must stay paired, or the parentheses
                            // will not balance.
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
                if (isSelf) {//当前选择成员+我
                    // The bind values come in groups of five (user, member, dn, ds, de), one group
                    // per query part. The self query has three parts and the other-member query
                    // has two. The count and order must match the '?' placeholders in the string
                    // resource.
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
                String ds = commonParam.get("ds"), de = commonParam.get("de"), dn = commonParam.get("dn");

                String curveStWithTypeStr;
                // Each SQL group key must produce the same date as initCycleDate for the same
                // cycle. Otherwise the keys built at 272 and 291 will not line up.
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
                        // The year key is the first day of the charge's year.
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
                // The bind order must follow the placeholders in getForm2CurveDetailTotalMoney.
                // Its third part takes userId, billType, dn, userId, ds, de. Only the first column
                // of the first row is read as the total.
                double totalMoney = Double.valueOf(dbHelper.getUserChargeDao().queryRaw(sql, userId, strBillType, dn, ds, de, userId,
                        strBillType,
                        dn, ds, de,
                        userId,
                        strBillType,
                        dn,
                        userId,
                        ds, de).getFirstResult()[0]);


                sql = sqlTC;
                // Same layout as the total query, with billName added after the bill type in each
                // part.
                List<String[]> itemMoneys = dbHelper.getUserChargeDao().queryRaw(sql, userId, strBillType, billName, dn, ds, de, userId,
                        strBillType, billName,
                        dn, ds, de, userId, strBillType, billName,
                        dn, userId, ds, de).getResults();


                // Period shares below divide by totalMoney. A zero total alongside non-empty rows
                // means the two queries disagree, so the Single fails instead of emitting infinite
                // shares.
                if (totalMoney == 0 && itemMoneys.size() != 0)
                    throw new RuntimeException("sql may be error!!!");
                //统计列表数据生成
                List<Form2CurveDetailListData.TypeGroup> tgroups = new ArrayList<>(itemMoneys.size());
                Date cbilldate;
                double money, billCount;
                for (String[] item : itemMoneys) {
                    // Rows are money, bill count and period date. A date the day format cannot
                    // parse throws, and the Single reports it as an error.
                    cbilldate = DateUtil.getDayFormat().parse(item[2]);
                    money = Double.valueOf(item[0]);
                    billCount = Double.valueOf(item[1]);
                    // The key is the cycle code prefixed to the date, e.g. "3" + "2020-05-01".
                    // Each share is money over total, e.g. 30 / 120 = 0.25.
                    tgroups.add(new Form2CurveDetailListData.TypeGroup(stCycle + item[2], cbilldate, money, billCount, (float) (money / totalMoney)));
                }
                curveData.setGroupItems(tgroups);

                //全部账单数据
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(context);
                sql = sqlCS;
                // In this query billName comes before the bill type in each part, which is the
                // opposite of the sqlTC order.
                citems = dbHelper.getUserChargeDao().queryRaw(sql, mapper, userId, billName, strBillType, dn, ds, de, userId, billName, strBillType,
                        dn, ds, de, userId, billName, strBillType, dn, userId, ds, de).getResults();

                //账单数据按周期时间的集合map
                Calendar calendar = Calendar.getInstance();
                // LinkedHashMap keeps each period in the order its first charge came from the
                // query.
                LinkedHashMap<String, List<ChargeItemData>> listItems = new LinkedHashMap<>();
                List<ChargeItemData> list = null;
                DateFormat dayFormat = DateUtil.getDayFormat();
                DateUtil.setDayZeroTime(calendar);
                for (ChargeItemData item : citems) {
                    calendar.setTime(item.getDate());
                    initCycleDate(calendar, stCycle);
                    // The key must match the group key format at 272 so the list items and their
                    // charges pair up.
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

                // This always reads the real database, never the sample one.
                DBHelper dbHelper = DBHelper.getInstance(context);
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(context);
                // The book id goes only to the half of the query that matches its kind, local or
                // shared.
                String local_bid = book.isShareBook() ? "" : book.getBooksId();
                String share_bid = book.isShareBook() ? book.getBooksId() : "";

                List<ChargeItemData> citems = dbHelper.getUserChargeDao().queryRaw(sql, mapper,
                        userId, String.valueOf(billType), dn, local_bid, ds, de,
                        userId, String.valueOf(billType), dn, share_bid, ds, de).getResults();

                e.onSuccess(citems);
            }
        });
    }

    @Override
    public Single<List<ChargeItemData>> getFundNormalCharges(Context context1, final String userId, final String acctId) {
        final Context context = context1.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> e) throws Exception {
                Dao<UserCharge, String> chargeDao = DBHelper.getInstance(context).getUserChargeDao();
                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(context);
                // Today's date, in day format, is bound as the third parameter, so results depend
                // on the current day.
                String account = DateUtil.getDayFormat().format(new Date());
                List<ChargeItemData> list = chargeDao.queryRaw(context.getString(R.string.getFundNormalCharges),
                        mapper, userId, acctId, account).getResults();
                e.onSuccess(list);
            }
        });
    }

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
                // Reads the first column of the first row as the count. A value that is not a
                // number fails the Single.
                e.onSuccess(Integer.valueOf(query.getFirstResult()[0]));
            }
        });
    }


    /**
     * Sums amounts for fundId whose charge date lies in [ds, de], with both ends included. Returns
     * 0 for null or empty data.
     */
    private double getFundDateRangePoundage(String ds, String de, String fundId, List<String[]> poundageData) {
        double poundage = 0;
        if (poundageData == null || poundageData.size() == 0)
            return poundage;
        for (String[] pData : poundageData) {//数据格式：金额，关联的资金ID，记账日期
            if (pData[1].equals(fundId)) {
                // The string comparison only follows date order if the stored dates and the bounds
                // share one fixed-width, year-first format.
                if (pData[2].compareTo(ds) >= 0 && pData[2].compareTo(de) <= 0)//账单记账日期在搜索日期范围内
                    poundage += Double.valueOf(pData[0]);
            }
        }
        return poundage;
    }
}
