package com.lormevio.accounting.apiService.impl;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.Form2CurveListData;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.SampleDB;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;
import com.j256.ormlite.dao.RawRowMapper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class StatisticsServiceImpl implements StatisticsService {

    @Override
    public Single<Form2CurveListData> getForm2CurveListData(Context context, boolean isSampleData, final String userId, List<AccountBook> books, final List<ShareBooks> exitShareBooks, List<FormMember> members, final List<FormBillType> inBillTypes, final List<FormBillType> outBillTypes, final Date startDate, final Date endDate, final boolean byCategory, final int stCycle, final int sortType) {
        // Only the application context is captured, so a deferred subscription does not hold on to
        // the caller's context.
        final Context appContext = context.getApplicationContext();

        // Nothing runs until subscription, and each subscription runs the queries again. Any
        // exception thrown inside reaches the subscriber as an error.
        return Single.create(new SingleOnSubscribe<Form2CurveListData>() {
            @Override
            public void subscribe(SingleEmitter<Form2CurveListData> emitter) throws Exception {
                SimpleArrayMap<String,String> params = handleFormCommonParam(userId, books, members, inBillTypes, outBillTypes, startDate, endDate);
                String ds = params.get("ds");
                String de = params.get("de");
                String dn = params.get("dn");
                String groupStr = "";
                switch (stCycle){
                    case 1://天
                        groupStr = "uc.cbilldate";
                        break;
                    case 2://周
                        // SQLite 'weekday 0' moves forward to the next Sunday, or stays put on a
                        // Sunday. Minus 6 days then gives that week's Monday, so a Wednesday
                        // groups under the Monday two days before it.
                        groupStr = "date(uc.cbilldate, 'weekday 0', '-6 day')";
                        break;
                    case 3://月
                        groupStr = "date(uc.cbilldate, 'start of month')";
                        break;
                    case 4://年
                        // Year groups use the year's first day, so all period keys share one day
                        // format and can be parsed the same way below.
                        groupStr = "strftime('%Y-01-01', uc.cbilldate)";
                        break;
                    default:
                        // Any cycle other than 1 to 4 fails the Single instead of running a query
                        // without grouping.
                        throw new IllegalArgumentException("unknown stCycle cycle!");
                }

                DBHelper helper = isSampleData?SampleDB.getInstance(appContext):DBHelper.getInstance(appContext);

                Form2CurveListData resultData = new Form2CurveListData();
                StringBuilder shareBooksIdsStr = new StringBuilder();
                if(exitShareBooks.size() > 0){
                    for (ShareBooks shareBook : exitShareBooks) {//构建共享账本id字符串
                        // Each id becomes a quoted SQL literal with its single quotes doubled. If
                        // the list is empty, the placeholder is replaced with empty text.
                        shareBooksIdsStr.append("'").append(String.valueOf(shareBook.getBooksId()).replace("'", "''")).append("',");
                    }
                    removeLastComma(shareBooksIdsStr);//去掉最后的 ","号
                }
                if (byCategory) {//分类
                    String sqlStr = appContext.getString(R.string.getForm2CurveListData_Type);
                    String contentSqlStr = appContext.getString(R.string.getForm2CurveListData_Type_item);
                    //详情sql语句
                    contentSqlStr = contentSqlStr.replace("local_books_str", params.get("local_books_str"))
                            .replace("local_member_str",params.get("local_member_str"))
                            .replace("share_books_str",params.get("share_books_str"))
                            .replace("share_member_str",params.get("share_member_str"))
                            .replace("_group_str",groupStr)
                            .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                    //汇总sql语句
                    sqlStr = sqlStr.replace("local_books_str", params.get("local_books_str"))
                            .replace("local_member_str",params.get("local_member_str"))
                            .replace("share_books_str",params.get("share_books_str"))
                            .replace("share_member_str",params.get("share_member_str"))
                            .replace("_group_str",groupStr)
                            .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                    StringBuilder typeSqlStr = new StringBuilder();
                    // If both type lists are null, BT_TYPE_STR is removed and all bill types pass.
                    // If only one list is given, the other side keeps every type of its itype.
                    if (inBillTypes != null || outBillTypes != null) {
                        if (inBillTypes != null) {
                            typeSqlStr.append("AND ((bt.itype = 0 AND bt.cname IN ("+params.get("local_type_in")+")) ");
                        }
                        else{
                            // The parenthesis opened here, or in the append above, is closed by
                            // whichever of the two appends below runs. Both branches must stay
                            // paired.
                            typeSqlStr.append("AND (bt.itype = 0 ");
                        }
                        if (outBillTypes != null) {
                            typeSqlStr.append("OR (bt.itype = 1 AND bt.cname IN ("+params.get("local_type_out")+"))) ");
                        }
                        else{
                            typeSqlStr.append( "OR bt.itype = 1)");
                        }
                    }
                    sqlStr = sqlStr.replace("BT_TYPE_STR",typeSqlStr.toString());
                    contentSqlStr = contentSqlStr.replace("BT_TYPE_STR",typeSqlStr.toString());
                    //汇总
                    List<String[]> groupResults = helper.getUserChargeDao().queryRaw(sqlStr, userId, dn, ds, de,userId, dn, ds, de,userId, dn,userId, ds, de).getResults();
                    List<Form2CurveListData.GroupItem> groupItems = new ArrayList<>(groupResults.size());
                    for (String[] resultColumns : groupResults) {
                        // Column 2 is the period start from _group_str. A value that does not
                        // match the day format throws and fails the Single.
                        Date day = DateUtil.getDayFormat().parse(resultColumns[2]);
                        double inMoney = Double.valueOf(resultColumns[0]);
                        double outMoney = Double.valueOf(resultColumns[1]);
                        // The id is the cycle number followed by the period text. The same period
                        // under cycle 2 and cycle 3 therefore yields different ids.
                        groupItems.add(new Form2CurveListData.GroupItem(String.valueOf(stCycle)+resultColumns[2],day,inMoney,outMoney));
                    }

                    //详情
                    List<String[]> typeResults = helper.getUserChargeDao().queryRaw(contentSqlStr,userId, dn, ds, de,userId, dn, ds, de,userId, dn,userId, ds, de).getResults();

                    LinkedHashMap<String, List<Form2CurveListData.TypeItem>> resultTypeItems = new LinkedHashMap<>();
                    double inmoney_total = 0.0;
                    double outmoney_total = 0.0;
                    double inmoney_max = 0.0;
                    double outmoney_max= 0.0;
                    String lastKey = null;
                    // Rows must arrive sorted by column 5. Totals and maxima are flushed only when
                    // a new key first appears, so a key that shows up again later would mix its
                    // amounts into another period.
                    for (String[] resultColumns : typeResults) {
                        String key = String.valueOf(stCycle)+resultColumns[5];
                        List<Form2CurveListData.TypeItem> item = resultTypeItems.get(key);
                        if(item == null){
                            item = new ArrayList<>();

                            resultTypeItems.put(key,item);
                            // A new period has started, so the previous period's items get that
                            // period's totals and maxima before the counters reset.
                            if(lastKey != null){
                                List<Form2CurveListData.TypeItem> lastTypeItem = resultTypeItems.get(lastKey);
                                for (Form2CurveListData.TypeItem tItem : lastTypeItem) {
                                    tItem.setMaxIn(inmoney_max);
                                    tItem.setMaxOut(outmoney_max);
                                    tItem.setTotalIn(inmoney_total);
                                    tItem.setTotalOut(outmoney_total);
                                }
                            }
                            lastKey = key;
                            inmoney_total = 0.0;
                            outmoney_total = 0.0;
                            inmoney_max = 0.0;
                            outmoney_max= 0.0;
                        }
                        double money = Double.valueOf(resultColumns[4]);
                        int incomeExpense = Integer.valueOf(resultColumns[0]);
                        // A flag of 0 counts as income, and every other value counts as expense.
                        if(incomeExpense == 0){//收入
                            inmoney_total+=money;
                            // Maxima start at 0, so a period whose amounts are all zero or below
                            // reports a maximum of 0.
                            inmoney_max = money >inmoney_max?money:inmoney_max;
                        }
                        else{
                            outmoney_total+=money;
                            outmoney_max = money >outmoney_max?money:outmoney_max;
                        }

                        item.add(new Form2CurveListData.TypeItem(resultColumns[1],
                                resultColumns[3], Utility.parseColor(resultColumns[2]),
                                money, incomeExpense));
                    }
                    // The loop only flushes when a later key appears, so the last period is
                    // finished here. lastKey is null only when no rows came back.
                    if(lastKey != null){
                        List<Form2CurveListData.TypeItem> lastTypeItem = resultTypeItems.get(lastKey);
                        for (Form2CurveListData.TypeItem tItem : lastTypeItem) {
                            tItem.setMaxIn(inmoney_max);
                            tItem.setMaxOut(outmoney_max);
                            tItem.setTotalIn(inmoney_total);
                            tItem.setTotalOut(outmoney_total);
                        }
                    }

                    resultData.setGroupItems(groupItems);
                    resultData.setTypeItems(resultTypeItems);
                }
                else {//按成员
                    String sqlStr = appContext.getString(R.string.getForm2CurveListData_Member);
                    String contentSqlStr = appContext.getString(R.string.getForm2CurveListData_Member_item);

                    //详情sql语句
                    contentSqlStr = contentSqlStr.replace("local_books_str", params.get("local_books_str"))
                            .replace("local_member_str",params.get("local_member_str"))
                            .replace("share_books_str",params.get("share_books_str"))
                            .replace("share_member_str",params.get("share_member_str"))
                            .replace("_group_str",groupStr)
                            .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                    //汇总sql语句
                    sqlStr = sqlStr.replace("local_books_str", params.get("local_books_str"))
                            .replace("local_member_str",params.get("local_member_str"))
                            .replace("share_books_str",params.get("share_books_str"))
                            .replace("share_member_str",params.get("share_member_str"))
                            .replace("_group_str",groupStr)
                            .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                    StringBuilder typeSqlStr = new StringBuilder();
                    if (inBillTypes != null || outBillTypes != null) {
                        if (inBillTypes != null) {
                            typeSqlStr.append("AND ((bt.itype = 0 AND bt.cname IN ("+params.get("local_type_in")+")) ");
                        }
                        else{
                            typeSqlStr.append("AND (bt.itype = 0 ");
                        }
                        if (outBillTypes != null) {
                            typeSqlStr.append("OR (bt.itype = 1 AND bt.cname IN ("+params.get("local_type_out")+"))) ");
                        }
                        else{
                            typeSqlStr.append( "OR bt.itype = 1)");
                        }
                    }
                    sqlStr = sqlStr.replace("BT_TYPE_STR",typeSqlStr.toString());
                    contentSqlStr = contentSqlStr.replace("BT_TYPE_STR",typeSqlStr.toString());

                    // Each sort term starts with a comma, so the member-item SQL must already end
                    // in an ORDER BY with at least one term. Any other sortType keeps that order
                    // as it is.
                    if (sortType == 0) {//支出从大到小
                        contentSqlStr += ", sum(out_money) desc";
                    } else if (sortType == 1) {//收入从大到小
                        contentSqlStr += ", sum(in_money) desc";
                    } else if (sortType == 2) {//收入和支出差值从大到小
                        contentSqlStr += ", abs(sum(in_money) - sum(out_money)) desc";
                    }
                    //汇总
                    List<String[]> groupResults = helper.getUserChargeDao().queryRaw(sqlStr, userId, userId, userId, dn, ds, de,userId, dn, ds, de,userId, dn,userId, ds, de).getResults();
                    List<Form2CurveListData.GroupItem> groupItems = new ArrayList<>(groupResults.size());
                    for (String[] resultColumns : groupResults) {
                        Date day = DateUtil.getDayFormat().parse(resultColumns[2]);
                        double inMoney = Double.valueOf(resultColumns[0]);
                        double outMoney = Double.valueOf(resultColumns[1]);
                        // The member in column 3 is part of the id, so each member within one
                        // period gets its own id.
                        String id = String.valueOf(stCycle)+resultColumns[2]+resultColumns[3];
                        groupItems.add(new Form2CurveListData.GroupItem(id,day,inMoney,outMoney,resultColumns[3],resultColumns[4]));
                    }
                    //详情
                    List<String[]> typeResults = helper.getUserChargeDao().queryRaw(contentSqlStr, userId, userId, userId, dn, ds, de,userId, dn, ds, de,userId, dn,userId, ds, de).getResults();

                    LinkedHashMap<String, List<Form2CurveListData.TypeItem>> resultTypeItems = new LinkedHashMap<>();
                    // Member rows are grouped by period only. No totals or maxima are computed
                    // here, and rows of one key may arrive in any order.
                    for (String[] resultColumns : typeResults) {
                        String key = String.valueOf(stCycle)+resultColumns[5];
                        List<Form2CurveListData.TypeItem> item = resultTypeItems.get(key);
                        if(item == null){
                            item = new ArrayList<>();
                            resultTypeItems.put(key,item);
                        }

                        // Member rows have their own column layout. Columns 3 and 4 are both read
                        // as numbers, where category rows hold money and the income/expense flag.
                        item.add(new Form2CurveListData.TypeItem(resultColumns[0],
                                resultColumns[2], Utility.parseColor(resultColumns[1]),
                                Double.valueOf(resultColumns[3]).doubleValue(), Double.valueOf(resultColumns[4]).doubleValue()));
                    }
                    resultData.setGroupItems(groupItems);
                    resultData.setTypeItems(resultTypeItems);
                }
                emitter.onSuccess(resultData);
            }
        });
    }

    @Override
    public Single<List<ChargeItemData>> getForm2PieDetailData_Bill(Context context, boolean isSampleData, final String userId, ArrayList<AccountBook> books, ArrayList<ShareBooks> exitShareBooks, ArrayList<FormMember> members, final Date startDate, final Date endDate, final int billType, final String billName) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                // No type filters are passed, so only books, members and dates restrict the rows.
                SimpleArrayMap<String,String> params = handleFormCommonParam(userId, books, members, null, null, startDate, endDate);
                String ds = params.get("ds");
                String de = params.get("de");
                String dn = params.get("dn");
                StringBuilder shareBooksIdsStr = new StringBuilder();
                if(exitShareBooks.size() > 0){
                    for (ShareBooks shareBook : exitShareBooks) {//构建共享账本id字符串
                        shareBooksIdsStr.append("'").append(String.valueOf(shareBook.getBooksId()).replace("'", "''")).append("',");
                    }
                    removeLastComma(shareBooksIdsStr);//去掉最后的 ","号
                }
                String sqlStr = appContext.getString(R.string.getForm2BillFlow_Bill);
                sqlStr = sqlStr.replace("local_books_str", params.get("local_books_str"))
                        .replace("local_member_str",params.get("local_member_str"))
                        .replace("share_books_str",params.get("share_books_str"))
                        .replace("share_member_str",params.get("share_member_str"))
                        .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                DBHelper helper = isSampleData?SampleDB.getInstance(appContext):DBHelper.getInstance(appContext);

                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(appContext);
                // Bill name and type repeat in three blocks before the final userId and date
                // range. The order must match the ? marks in getForm2BillFlow_Bill.
                emitter.onSuccess(helper.getUserChargeDao().queryRaw(sqlStr,mapper,userId,billName,String.valueOf(billType),dn,ds,de,userId,billName,String.valueOf(billType),dn,ds,de,userId,billName,String.valueOf(billType),dn,userId, ds, de).getResults());
            }
        });
    }

    @Override
    public Single<List<ChargeItemData>> getForm2PieDetailData_ParentCategory(Context context, final String userId, ArrayList<AccountBook> books, ArrayList<ShareBooks> exitShareBooks, ArrayList<FormMember> members, final Date startDate, final Date endDate, final int billType, final String billName, final String parentName) {
        final Context appContext = context.getApplicationContext();

        return Single.create(new SingleOnSubscribe<List<ChargeItemData>>() {
            @Override
            public void subscribe(SingleEmitter<List<ChargeItemData>> emitter) throws Exception {
                SimpleArrayMap<String,String> params = handleFormCommonParam(userId, books, members, null, null, startDate, endDate);
                String ds = params.get("ds");
                String de = params.get("de");
                String dn = params.get("dn");
                StringBuilder shareBooksIdsStr = new StringBuilder();
                if(exitShareBooks.size() > 0){
                    for (ShareBooks shareBook : exitShareBooks) {//构建共享账本id字符串
                        shareBooksIdsStr.append("'").append(String.valueOf(shareBook.getBooksId()).replace("'", "''")).append("',");
                    }
                    removeLastComma(shareBooksIdsStr);//去掉最后的 ","号
                }

                String sqlStr = appContext.getString(R.string.getForm2BillFlow_category);
                sqlStr = sqlStr.replace("local_books_str", params.get("local_books_str"))
                        .replace("local_member_str",params.get("local_member_str"))
                        .replace("share_books_str",params.get("share_books_str"))
                        .replace("share_member_str",params.get("share_member_str"))
                        .replace("exit_share_books_ids",shareBooksIdsStr.toString());

                // The uncategorized name selects rows whose parent category is null. An equality
                // test would never match null.
                if("\u672a\u5206\u7c7b".equals(parentName)){//未分类
                    sqlStr = sqlStr.replace("_PC_HOLDER_","pc.cname is null ");
                }
                else{
                    // quotes are doubled so the name stays one SQL string literal
                    sqlStr = sqlStr.replace("_PC_HOLDER_","pc.cname = '" + String.valueOf(parentName).replace("'", "''") + "'");
                }
                // This variant has no sample flag and always reads DBHelper.
                DBHelper helper = DBHelper.getInstance(appContext);

                RawRowMapper<ChargeItemData> mapper = ChargeItemData.getDefaultRowMapper(appContext);
                // Here billName comes before userId in each block, unlike the bill query above.
                emitter.onSuccess(helper.getUserChargeDao().queryRaw(sqlStr,mapper,billName,userId,String.valueOf(billType),dn,ds,de,billName,userId,String.valueOf(billType),dn,ds,de,billName,userId,String.valueOf(billType),dn,userId, ds, de).getResults());
            }
        });
    }
}
