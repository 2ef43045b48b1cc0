package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.data.FormPieListData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.SampleDB;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;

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
 * Builds the analysis pie-chart lists. Each method fills a SQL template from string resources by
 * plain text replacement, then runs it as a raw query on the user charge DAO.
 */
public class StatisticsServiceImpl implements StatisticsService {

    /**
     * Turns the filter lists into comma-separated, single-quoted SQL lists keyed by placeholder
     * name. Books are split by whether they are ShareBooks, and members by isLocalMember.
     */
    private SimpleArrayMap<String, String> handleFormCommonParam(String userId, List<AccountBook> books,
                                                                 List<FormMember> members,
                                                                 List<FormBillType> billTypesIn,
                                                                 List<FormBillType> billTypesOut, Date startTime, Date endTime) {

        StringBuilder booksLocalString = new StringBuilder();
        StringBuilder booksShareString = new StringBuilder();
        if (books != null && books.size() > 0) {
            for (AccountBook accountBook : books) {
                // Shared books go to the share list; every other AccountBook goes to the local
                // list.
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
            // The current user is found through FormMember equality against a probe built from
            // userId. If present, the user is written into both lists: the suffixed form in the
            // local list and the bare id in the shared list.
            boolean isContainsSelf = members.contains(new FormMember(userId, true, null, null, null));
            if (isContainsSelf) {
                memberLocalString.append("'").append(userId).append("-0',");
                memberShareString.append("'").append(userId).append("',");
            }
            for (FormMember tempMember : members) {
                // 防止重复添加用户本身
                if (isContainsSelf && tempMember.memberId.equals(userId)) continue;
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
        if (billTypesIn != null && billTypesIn.size() > 0) {
            for (FormBillType billTypeIn : billTypesIn) {
                // A null name is written as the text 'null', because String.valueOf turns null
                // into "null".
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
        // The keys equal the placeholder tokens in the SQL templates. A null or empty input list
        // leaves its value as an empty string.
        arrayMap.put("local_books_str", booksLocalString.toString());
        arrayMap.put("local_member_str", memberLocalString.toString());
        arrayMap.put("share_books_str", booksShareString.toString());
        arrayMap.put("share_member_str", memberShareString.toString());
        arrayMap.put("local_type_in", bTypeInString.toString());
        arrayMap.put("local_type_out", bTypeOutString.toString());
        // A fixed locale keeps the yyyy-MM-dd text independent of the device language, so it
        // compares as text against stored dates.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (startTime != null)
            arrayMap.put("ds", sdf.format(startTime));
        if (endTime != null)
            arrayMap.put("de", sdf.format(endTime));
        // dn is tomorrow counted from the current clock, not from endTime. It is always present,
        // while ds and de are present only when their dates are non-null.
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

        // Holding the application context keeps a short-lived context from being retained while
        // the Single runs.
        final Context _context = context.getApplicationContext();
        // Nothing runs until subscription. The query executes on whatever scheduler the caller
        // subscribes on.
        return Single.create(new SingleOnSubscribe<List<FormPieListData>>() {
            @Override
            public void subscribe(SingleEmitter<List<FormPieListData>> emitter) throws Exception {

                final SimpleArrayMap<String, String> arrayMap = handleFormCommonParam(userId, books,
                        members, billTypesIn, billTypesOut, startTime, endTime);

                String ds = arrayMap.get("ds");
                String de = arrayMap.get("de");
                String dn = arrayMap.get("dn");

                // isTest reads from SampleDB instead of the user's database.
                DBHelper helper = isTest ? SampleDB.getInstance(_context) : DBHelper.getInstance
                        (_context);

                StringBuilder exitShareBooksId = new StringBuilder();
                // exitShareBooks must not be null. When it is empty, exit_share_books_ids is
                // replaced with an empty string.
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks shareBooks : exitShareBooks) {
                        exitShareBooksId.append("'").append(shareBooks.getBooksId()).append("',");
                    }
                    removeLastComma(exitShareBooksId);// 去除最后一个逗号
                }

                if (stType) {// 分类统计
                    // String.replace substitutes every occurrence of each token in the template,
                    // not just the first.
                    String sqlTemp = _context.getString(R.string.getForm2PieListData_Bill).replace("local_books_str",
                            arrayMap.get("local_books_str")).replace("local_member_str", arrayMap.get("local_member_str"))
                            .replace("share_books_str", arrayMap.get("share_books_str"))
                            .replace("share_member_str", arrayMap.get("share_member_str"))
                            .replace("exit_share_books_ids", exitShareBooksId.toString());

                    String sqlTemp2 = null;
                    if (inOutSt == 0 || inOutSt == 1) {
                        // inOutSt 1 selects itype 0, which pairs with billTypesIn. inOutSt 0
                        // selects itype 1, which pairs with billTypesOut. Any other inOutSt takes
                        // the else branch and keeps both kinds.
                        int itype = inOutSt == 1 ? 0 : 1;

                        StringBuilder sbBtype = new StringBuilder();
                        sbBtype.append("AND bt.itype= ").append(itype);
                        // A null list adds no name filter. A non-null but empty list produces "IN
                        // ()", which SQLite accepts and which matches no rows.
                        if (itype == 0 && billTypesIn != null) {
                            sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_in")).append(") ");
                        } else if (itype == 1 && billTypesOut != null) {
                            sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_out")).append(") ");
                        }

                        sqlTemp2 = sqlTemp.replace("BT_TYPE_STR", sbBtype.toString());
                    } else {
                        StringBuilder sbBtype = new StringBuilder();
                        // The parentheses are split between the two halves so every combination
                        // closes. With only the income list set, the clause is "AND ((bt.itype = 0
                        // AND bt.cname IN (...)) OR bt.itype = 1)". With both lists null,
                        // BT_TYPE_STR becomes empty and no kind filter applies.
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
                    // The order of the bind arguments must follow the '?' markers in the string
                    // resource: three groups of userId, dn, ds, de. If ds or de is absent from the
                    // map, null is passed in its slot.
                    GenericRawResults<String[]> rawResults = dao.queryRaw(sqlTemp2, userId, dn,
                            ds, de, userId, dn, ds, de, userId, dn, ds, de);

                    List<String[]> results = rawResults.getResults();
                    List<FormPieListData> pieList = new ArrayList<>(results.size());
                    if (results.size() > 0) {
                        double maxMoney = 0.0;
                        double sumMoney = 0.0;
                        double tempMoney;
                        for (String[] strings : results) {
                            // Column 1 is the amount, column 0 is parsed as an int, and column 4
                            // goes through Utility.parseColor. A null or non-numeric value throws
                            // here, and Single.create turns that into onError.
                            tempMoney = Double.valueOf(strings[1]);
                            if (tempMoney > maxMoney) {
                                maxMoney = tempMoney;
                            }
                            sumMoney += tempMoney;
                            pieList.add(new FormPieListData(Integer.valueOf(strings[0]).intValue(), strings[2], tempMoney, strings[3],
                                    Utility.parseColor(strings[4])));
                        }

                        for (FormPieListData tempData : pieList) {
                            // totalPercent is measured against the largest amount, and percent
                            // against the sum. For amounts 30 and 10, totalPercent is 1.0 and
                            // 0.333, and percent is 0.75 and 0.25.
                            tempData.setTotalPercent((float) (tempData.getMoney() / maxMoney));
                            tempData.setPercent((float) (tempData.getMoney() / sumMoney));
                        }
                    }
                    // An empty result still emits an empty list, never an error.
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
                    // This query takes fifteen bind arguments in a fixed order that must match the
                    // Member template's markers. It is not the same layout as the Bill query.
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
                        for (String[] strings : results) {
                            // Column layout: 0 is income, 1 is expense, 4 is a colour string, and
                            // 5 is a flag that is true only for "1". Columns 2, 3 and 6 are passed
                            // through, and column 7 is parsed as an int.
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

                        for (FormPieListData tempData : pieList) {
                            // inOutSt 0 ranks by expense. Every other value, including the mode
                            // that keeps both kinds, ranks by income.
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

                // This query always reads the regular database; there is no sample-database switch
                // here.
                DBHelper helper = DBHelper.getInstance(_context);

                StringBuilder exitShareBooksId = new StringBuilder();
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks shareBooks : exitShareBooks) {
                        exitShareBooksId.append("'").append(shareBooks.getBooksId()).append("',");
                    }
                    removeLastComma(exitShareBooksId);// 去除最后一个逗号
                }

                String sqlTemp = _context.getString(R.string.getForm2PieListData_Bill2).replace("local_books_str",
                        arrayMap.get("local_books_str")).replace("local_member_str", arrayMap.get("local_member_str"))
                        .replace("share_books_str", arrayMap.get("share_books_str"))
                        .replace("share_member_str", arrayMap.get("share_member_str"))
                        .replace("exit_share_books_ids", exitShareBooksId.toString());

                // billType 1 maps to itype 0 and any other value maps to itype 1. The same itype
                // is also passed to the query as a bind argument.
                int itype = billType == 1 ? 0 : 1;

                StringBuilder sbBtype = new StringBuilder();
                if (itype == 0 && billTypesIn != null) {
                    sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_in")).append(") ");
                } else if (itype == 1 && billTypesOut != null) {
                    sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_out")).append(") ");
                }

                String sqlTemp2 = sqlTemp.replace("BT_TYPE_STR", sbBtype.toString());

                Dao<UserCharge, String> dao = helper.getUserChargeDao();
                // Each of the three groups ends with itype as a string. The third group starts
                // with userId twice.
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
                        // In this query the amount is in column 2 and the int is in column 1, a
                        // different layout from the other two queries.
                        tempMoney = Double.valueOf(strings[2]);
                        if (tempMoney > maxMoney) {
                            maxMoney = tempMoney;
                        }
                        sumMoney += tempMoney;
                        // Column 0 is passed as a string and column 3 is passed through; no colour
                        // is parsed for this list.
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
                    // Rows without a parent name are matched with "is null", because "=" never
                    // matches a null column in SQL.
                    sqlTemp = sqlTemp.replace("_PC_HOLDER_", "pc.cname is null ");
                } else {
                    // Single quotes are doubled for the SQL literal. A null parentName becomes the
                    // text 'null' through String.valueOf.
                    sqlTemp = sqlTemp.replace("_PC_HOLDER_",
                            "pc.cname = '" + String.valueOf(parentName).replace("'", "''") + "'");
                }

                StringBuilder sbBtype = new StringBuilder();
                // Unlike getForm2PieListData2, billType is used here as the itype value directly,
                // with no inversion: 0 filters by the income category list and 1 by the expense
                // list.
                if (billType == 0 && billTypesIn != null) {
                    sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_in")).append(") ");
                } else if (billType == 1 && billTypesOut != null) {
                    sbBtype.append(" AND bt.cname IN (").append(arrayMap.get("local_type_out")).append(") ");
                }
                String sqlTemp2 = sqlTemp.replace("BT_TYPE_STR", sbBtype.toString());

                Dao<UserCharge, String> dao = helper.getUserChargeDao();

                // The last group places userId between dn and ds, unlike the first two groups.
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

}
