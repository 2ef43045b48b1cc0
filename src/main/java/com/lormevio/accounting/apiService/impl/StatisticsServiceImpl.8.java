package com.lormevio.accounting.apiService.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ShareBooksMbService;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.SampleDB;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.GenericRowMapper;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 数据统计相关的数据库API实现类
 */
public class StatisticsServiceImpl implements StatisticsService {
    private LogUtil log = new LogUtil();

    @Override
    public Single<double[]> getBooksTotalInOutMoney(Context context, String userId, String booksId) {
        // Only the application context is captured, so the returned Single does not hold on to the
        // caller's Context.
        Context appContext = context.getApplicationContext();
        // The query runs at subscribe time, not when this method is called. Every subscription
        // queries again.
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> emitter) throws Exception {
                String sql = appContext.getString(R.string.getBooksTotalInOutMoney);
                try {
                    GenericRawResults<String[]> result = DBHelper.getInstance(appContext).getUserChargeDao().queryRaw(sql,
                            userId, userId, booksId);
                    List<String[]> totalRecords = result.getResults();
                    // totals[0] takes the row whose second column is 0 and totals[1] the other
                    // one. A missing kind stays 0.0, and a repeated kind overwrites the earlier
                    // value.
                    double[] totals = new double[2];
                    for (String[] values : totalRecords) {
                        // Integer.valueOf throws on a null or non-numeric column, which fails the
                        // Single.
                        int iNum = Integer.valueOf(values[1]);
                        if (iNum == 0) {
                            totals[0] = Double.valueOf(values[0]);
                        } else {
                            totals[1] = Double.valueOf(values[0]);
                        }
                    }
                    emitter.onSuccess(totals);
                } catch (SQLException e) {
                    log.e("getBooksTotalInOutMoney failed->", e);
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public Single<List<FormMember>> getForm2UserMembers(Context context, boolean isSampleData, String userId) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FormMember>>() {
            @Override
            public void subscribe(SingleEmitter<List<FormMember>> emitter) throws Exception {
                String sql = appContext.getString(R.string.getForm2UserMembers);
                Dao<Member, String> dao;
                // Sample data reads from SampleDB instead of the user's database. The same query
                // text works on both.
                if (isSampleData) {
                    dao = SampleDB.getInstance(appContext).getMemberDao();
                } else {
                    dao = DBHelper.getInstance(appContext).getMemberDao();
                }
                GenericRawResults<String[]> result = dao.queryRaw(sql, userId, userId);
                boolean mainInserted = false;
                List<String[]> totalRecords = result.getResults();
                List<FormMember> members = new ArrayList<>(totalRecords.size());
                for (String[] values : totalRecords) {
                    // A member id equal to userId or to userId + "-0" counts as the user. Only the
                    // first such row is kept, and its id is stored as plain userId. This query's
                    // column 4 is skipped and column 5 is used.
                    if (userId.equals(values[0]) || (userId + "-0").equals(values[0])) {
                        if (!mainInserted) {
                            members.add(new FormMember(userId, "1".equals(values[1]), values[2], values[3], values[5]));
                            mainInserted = true;
                        }
                        continue;
                    }
                    members.add(new FormMember(values[0], "1".equals(values[1]), values[2], values[3], values[5]));
                }
                emitter.onSuccess(members);
            }
        });
    }

    @Override
    public Single<ArrayList<FormMember>> getForm2BookMembers(Context context, String userId, AccountBook accountBook) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<ArrayList<FormMember>>() {
            @Override
            public void subscribe(SingleEmitter<ArrayList<FormMember>> emitter) throws Exception {
                DBHelper helper = DBHelper.getInstance(appContext);
                String sql;
                if (accountBook.isShareBook()) {
                    sql = appContext.getString(R.string.getForm2ShareBookMembers);
                } else {
                    sql = appContext.getString(R.string.getForm2NormalBookMembers);
                }
                GenericRawResults<String[]> result = helper.getMemberDao().queryRaw(sql, accountBook.getBooksId(), userId);
                boolean mainInserted = false;
                List<String[]> totalRecords = result.getResults();
                ArrayList<FormMember> members = new ArrayList<>(totalRecords.size());
                for (String[] values : totalRecords) {
                    // Same merge as getForm2UserMembers. Here the fifth FormMember value comes
                    // from column 4, because the book member queries return a different column
                    // layout.
                    if (userId.equals(values[0]) || (userId + "-0").equals(values[0])) {
                        if (!mainInserted) {
                            boolean state = "1".equals(values[1]);
                            members.add(new FormMember(userId, state, values[2], values[3], values[4]));
                            mainInserted = true;
                        }
                        continue;
                    }
                    members.add(new FormMember(values[0], "1".equals(values[1]), values[2], values[3], values[4]));
                }
                emitter.onSuccess(members);
            }
        });
    }

    @Override
    public Single<Pair<List<AccountBook>, List<ShareBooks>>> getForm2UserBooks(Context context, boolean isSampleData, String userId) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Pair<List<AccountBook>, List<ShareBooks>>>() {
            @Override
            public void subscribe(SingleEmitter<Pair<List<AccountBook>, List<ShareBooks>>> emitter) throws Exception {
                DBHelper helper;
                if (isSampleData) {
                    helper = SampleDB.getInstance(appContext);
                } else {
                    helper = DBHelper.getInstance(appContext);
                }
                Dao<BooksType, String> booksTypeDao = helper.getBooksTypeDao();
                Dao<ShareBooks, String> shareBooksDao = helper.getShareBooksDao();
                //获取所有账本
                String sql = "select bk.* from bk_books_type bk inner join bk_user_charge uc on uc.operatortype != 2 and uc.cuserid = ? " +
                        "and bk.cbooksid = uc.cbooksid and bk.cuserid = uc.cuserid " +
                        "where bk.operatortype != 2 and bk.iparenttype != -1 " +
                        "group by bk.cbooksid " +
                        "order by bk.iorder asc";
                GenericRowMapper<BooksType> rowMapper = booksTypeDao.getRawRowMapper();
                GenericRawResults<BooksType> presult = booksTypeDao.queryRaw(sql, rowMapper, userId);
                List<BooksType> results = presult.getResults();
                //获取共享账本
                sql = "select sb.* from bk_share_books sb " +
                        "inner join bk_share_books_member sbm on sb.cbooksid = sbm.cbooksid and sbm.cmemberid = ? and sbm.istate = 0 " +
                        "inner join bk_user_charge uc on uc.operatortype != 2 and uc.cbooksid = sb.cbooksid " +
                        "group by sb.cbooksid " +
                        "order by sb.iorder";
                GenericRowMapper<ShareBooks> shareRowMapper = shareBooksDao.getRawRowMapper();
                GenericRawResults<ShareBooks> sharePresult = shareBooksDao.queryRaw(sql, shareRowMapper, userId);
                List<ShareBooks> shareResults = sharePresult.getResults();
                //获取 istate 为 1 或 2 的共享账本
                sql = "select sb.* from bk_share_books sb " +
                        "inner join bk_share_books_member sbm on sb.cbooksid = sbm.cbooksid and sbm.cmemberid = ? and (sbm.istate = 1 or sbm.istate = 2) " +
                        "inner join bk_user_charge uc on uc.operatortype != 2 and uc.cbooksid = sb.cbooksid " +
                        "group by sb.cbooksid " +
                        "order by sb.iorder";
                shareRowMapper = shareBooksDao.getRawRowMapper();
                sharePresult = shareBooksDao.queryRaw(sql, shareRowMapper, userId);
                List<ShareBooks> exitShareBooks = sharePresult.getResults();
                //获取 istate 为 3 的共享账本
                sql = "select sb.* from bk_share_books sb " +
                        "inner join bk_share_books_member sbm on sb.cbooksid = sbm.cbooksid and sbm.cmemberid = ? and (sbm.istate = 3) " +
                        "inner join bk_user_charge uc on uc.operatortype != 2 and uc.cbooksid = sb.cbooksid " +
                        "group by sb.cbooksid " +
                        "order by sb.iorder";
                shareRowMapper = shareBooksDao.getRawRowMapper();
                sharePresult = shareBooksDao.queryRaw(sql, shareRowMapper, userId);
                List<ShareBooks> removeShareBooks = sharePresult.getResults();
                // The first list holds own books, then shared books where the member state is 0,
                // then those with state 1 or 2. The capacity is only a size hint.
                List<AccountBook> books = new ArrayList<>(results.size() + shareResults.size());
                books.addAll(results);
                books.addAll(shareResults);
                books.addAll(exitShareBooks);
                // This runs after books.addAll has copied the state 1 and 2 books. So state 3
                // books appear only in the second list and never in books.
                exitShareBooks.addAll(removeShareBooks);
                emitter.onSuccess(Pair.create(books, exitShareBooks));
            }
        });
    }

    @Override
    public Single<List<FormBillType>> getForm2UserBillTypes(Context context, boolean isSampleData, String userId) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<List<FormBillType>>() {
            @Override
            public void subscribe(SingleEmitter<List<FormBillType>> emitter) throws Exception {
                DBHelper helper;
                if (isSampleData) {
                    helper = SampleDB.getInstance(appContext);
                } else {
                    helper = DBHelper.getInstance(appContext);
                }
                GenericRawResults<String[]> presult = helper.getUserBillTypeDao().queryRaw(appContext.getString(R.string.getForm2UserBillTypes), userId);
                List<String[]> results = presult.getResults();
                List<FormBillType> billTypes = new ArrayList<>(results.size());
                for (String[] datas : results) {
                    // The second column must be an integer kind. A null or non-numeric value
                    // throws and fails the Single.
                    int itype = Integer.valueOf(datas[1]);
                    billTypes.add(new FormBillType(datas[0], itype));
                }
                emitter.onSuccess(billTypes);
            }
        });
    }

    @Override
    public Single<Optional<Date>> getForm2UserFirstCharge(Context context, boolean isSampleData, String userId, boolean calcDelete) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> emitter) throws Exception {
                //获取用户第一笔记录
                String sql = appContext.getString(R.string.getForm2UserFirstCharge);
                //不计算已删除的记录时排除 operatortype = 2
                if (!calcDelete) {
                    // The placeholder is replaced on both branches so the literal __otherParams
                    // never reaches SQLite.
                    sql = sql.replace("__otherParams", "AND operatortype != 2");
                } else {
                    sql = sql.replace("__otherParams", "");
                }
                Dao<UserCharge, String> userChargeDao;
                if (isSampleData) {
                    userChargeDao = SampleDB.getInstance(appContext).getUserChargeDao();
                } else {
                    userChargeDao = DBHelper.getInstance(appContext).getUserChargeDao();
                }
                // userId binds twice, to the two ? marks of the resource query, in order.
                GenericRawResults<String[]> firstResult = userChargeDao.queryRaw(sql, userId, userId);
                String[] data = firstResult.getFirstResult();
                String firstDate = data[0];
                // An empty or null first column means no matching charge was found, which becomes
                // an empty Optional instead of an error.
                if (TextUtils.isEmpty(firstDate)) {
                    emitter.onSuccess(Optional.<Date>empty());
                } else {
                    // The text must match DateUtil's day format. A ParseException is thrown out of
                    // subscribe and fails the Single.
                    Date date = DateUtil.getDayFormat().parse(firstDate);
                    emitter.onSuccess(Optional.of(date));
                }
            }
        });
    }

    @Override
    public Single<Optional<Date>> getForm2UserFirstCharge(Context context, boolean isSampleData, String userId, List<AccountBook> books,
                                                          List<ShareBooks> exitShareBooks, List<FormMember> members, List<FormBillType> bIList,
                                                          List<FormBillType> bOList) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> emitter) throws Exception {
                //获取用户第一笔记录
                SimpleArrayMap<String, String> params = handleFormCommonParam(userId, books, members, bIList, bOList, null, null);
                String dn = params.get("dn");
                StringBuilder exitBk = new StringBuilder();
                // With no exited books the replacement is an empty string. Books a and b become
                // 'a','b'.
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks exitBook : exitShareBooks) {
                        appendQuoted(exitBk, exitBook.getBooksId());
                        exitBk.append(",");
                    }
                    removeLastComma(exitBk);
                }
                String sql = appContext.getString(R.string.getForm2UserFirstCharge_withParam)
                        .replace("local_books_str", params.get("local_books_str"))
                        .replace("local_member_str", params.get("local_member_str"))
                        .replace("share_books_str", params.get("share_books_str"))
                        .replace("share_member_str", params.get("share_member_str"))
                        .replace("exit_share_books_ids", exitBk.toString());
                //收支类型条件
                StringBuilder typeStr = new StringBuilder();
                // Unlike getForm2InOutTotalSt, this query limits charges to kinds 0 and 1 and
                // never filters by bill type name. It does this only when either list is non-null.
                if (bIList != null || bOList != null) {
                    typeStr.append("AND (bt.itype = 0 ");
                    typeStr.append("OR bt.itype = 1)");
                }
                sql = sql.replace("BT_TYPE_STR", typeStr.toString());
                Dao<UserCharge, String> userChargeDao;
                if (isSampleData) {
                    userChargeDao = SampleDB.getInstance(appContext).getUserChargeDao();
                } else {
                    userChargeDao = DBHelper.getInstance(appContext).getUserChargeDao();
                }
                // The five arguments bind in order to the ? marks of
                // getForm2UserFirstCharge_withParam. The same dn value fills three of them.
                GenericRawResults<String[]> firstResult = userChargeDao.queryRaw(sql, userId, dn, dn, dn, userId);
                String[] data = firstResult.getFirstResult();
                String firstDate = data[0];
                if (TextUtils.isEmpty(firstDate)) {
                    emitter.onSuccess(Optional.<Date>empty());
                } else {
                    Date date = DateUtil.getDayFormat().parse(firstDate);
                    emitter.onSuccess(Optional.of(date));
                }
            }
        });
    }

    /**
     * 查询所选账本与资金账户下的首次记账日期
     *
     * @param books   在什么账本下查询
     * @param funds   在什么账户下查询
     */
    @Override
    public Single<Optional<Date>> getFirstChargeDateInBooksFunds(Context context, String userId, List<AccountBook> books, List<FundAccount> funds) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<Optional<Date>>() {
            @Override
            public void subscribe(SingleEmitter<Optional<Date>> emitter) throws Exception {
                StringBuilder bk_ids = new StringBuilder();
                StringBuilder sbook_ids = new StringBuilder();
                StringBuilder fa_ids = new StringBuilder();
                ShareBooksMbService shareBooksMbService = APIServiceManager.getInstance().getShareBooksMbService();
                List<ShareBooks> shareBooks = new ArrayList<>();
                for (AccountBook accountBook : books) {
                    // ShareBooks is a subtype of AccountBook, so books may mix both. A shared
                    // book's id ends up in both bk_ids and sbook_ids.
                    if (accountBook instanceof ShareBooks) {
                        shareBooks.add(((ShareBooks) accountBook));
                    }
                }
                //流水所处的账本id
                for (AccountBook book : books) {
                    appendQuoted(bk_ids, book.getBooksId());
                    // indexOf compares with equals and returns the first match, so the comma
                    // decision goes by value rather than by loop position.
                    if (books.indexOf(book) != books.size() - 1) {
                        bk_ids.append(",");
                    }
                }
                //共享账本id
                List<String> shareBooksId = new ArrayList<>();
                for (ShareBooks shareBook : shareBooks) {
                    shareBooksId.add(shareBook.getBooksId());
                    appendQuoted(sbook_ids, shareBook.getBooksId());
                    if (shareBooks.indexOf(shareBook) != shareBooks.size() - 1) {
                        sbook_ids.append(",");
                    }
                }
                //流水所处的成员id
                StringBuilder su_ids = new StringBuilder();
                // blockingGet waits on this subscription's thread until the member ids arrive. An
                // error from that call is thrown out of subscribe and reaches this Single's
                // onError.
                List<String> shareBooksMbIds = shareBooksMbService.getShareBooksMbIds(appContext, userId, shareBooksId).blockingGet();
                for (String shareBooksMbId : shareBooksMbIds) {
                    appendQuoted(su_ids, shareBooksMbId);
                    if (shareBooksMbIds.indexOf(shareBooksMbId) != shareBooksMbIds.size() - 1) {
                        su_ids.append(",");
                    }
                }
                //流水所处的资金id
                for (FundAccount fund : funds) {
                    appendQuoted(fa_ids, fund.getFundId());
                    if (funds.indexOf(fund) != funds.size() - 1) {
                        fa_ids.append(",");
                    }
                }
                String sql = appContext.getString(R.string.getFirstChargeDateInBooksFunds);
                if (TextUtils.isEmpty(bk_ids)) {
                    // Each removal string must match the resource text exactly, including any
                    // leading space. Otherwise the placeholder is left in the SQL. An empty id
                    // list drops the whole IN condition rather than producing IN ().
                    sql = sql.replace(" AND uc.cbooksid IN (_PARAM_BK_ID_)", "");
                } else {
                    sql = sql.replace("_PARAM_BK_ID_", bk_ids.toString());
                }
                if (TextUtils.isEmpty(fa_ids)) {
                    sql = sql.replace("AND uc.ifunsid IN (_PARAM_FA_ID_)", "");
                } else {
                    sql = sql.replace("_PARAM_FA_ID_", fa_ids.toString());
                }
                if (TextUtils.isEmpty(sbook_ids)) {
                    sql = sql.replace("AND uc.cbooksid IN (_PARAM_SBK_ID_)", "");
                } else {
                    sql = sql.replace("_PARAM_SBK_ID_", sbook_ids.toString());
                }
                if (TextUtils.isEmpty(su_ids)) {
                    sql = sql.replace(" AND uc.cuserid IN (_PARAM_SU_ID_)", "");
                } else {
                    sql = sql.replace("_PARAM_SU_ID_", su_ids.toString());
                }
                DBHelper dbHelper = DBHelper.getInstance(appContext);
                //查询流水表
                Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
                String now = DateUtil.formatDate(new Date());
                // now is passed twice because the query has two ? marks for the current date after
                // the user id.
                GenericRawResults<String[]> firstResult = chargeDao.queryRaw(sql, userId, now, now);
                String[] data = firstResult.getFirstResult();
                String firstDate = data[0];
                if (TextUtils.isEmpty(firstDate)) {
                    emitter.onSuccess(Optional.<Date>empty());
                } else {
                    Date date = DateUtil.getDayFormat().parse(firstDate);
                    emitter.onSuccess(Optional.of(date));
                }
            }
        });
    }

    @Override
    public Single<double[]> getForm2InOutTotalSt(Context context, boolean isSampleData, String userId, List<AccountBook> books, List<ShareBooks> exitShareBooks
            , List<FormMember> members, List<FormBillType> bIList, List<FormBillType> bOList, Date dStart, Date dEnd) {
        Context appContext = context.getApplicationContext();
        return Single.create(new SingleOnSubscribe<double[]>() {
            @Override
            public void subscribe(SingleEmitter<double[]> emitter) throws Exception {
                SimpleArrayMap<String, String> params = handleFormCommonParam(userId, books, members, bIList, bOList, dStart, dEnd);
                String ds = params.get("ds");
                String de = params.get("de");
                String dn = params.get("dn");

                StringBuilder exitBk = new StringBuilder();
                // Same id list building as in getForm2UserFirstCharge. An empty list leaves
                // exit_share_books_ids replaced by nothing.
                if (exitShareBooks.size() > 0) {
                    for (ShareBooks exitBook : exitShareBooks) {
                        appendQuoted(exitBk, exitBook.getBooksId());
                        exitBk.append(",");
                    }
                    removeLastComma(exitBk);
                }

                String sql = appContext.getString(R.string.getForm2InOutTotalSt)
                        .replace("local_books_str", params.get("local_books_str"))
                        .replace("local_member_str", params.get("local_member_str"))
                        .replace("share_books_str", params.get("share_books_str"))
                        .replace("share_member_str", params.get("share_member_str"))
                        .replace("exit_share_books_ids", exitBk);
                //收支类型条件
                StringBuilder typeStr = new StringBuilder();
                // The clause is built only when at least one list is non-null. A null list keeps
                // every bill type of that kind. With only bIList set the result is "AND ((bt.itype
                // = 0 AND bt.cname IN (...)) OR bt.itype = 1)". When both lists are null, no type
                // filter is added.
                if (bIList != null || bOList != null) {
                    if (bIList != null) {
                        typeStr.append("AND ((bt.itype = 0 AND bt.cname IN (" + params.get("local_type_in") + ")) ");
                    } else {
                        typeStr.append("AND (bt.itype = 0 ");
                    }
                    if (bOList != null) {
                        typeStr.append("OR (bt.itype = 1 AND bt.cname IN (" + params.get("local_type_out") + "))) ");
                    } else {
                        typeStr.append("OR bt.itype = 1)");
                    }
                }
                sql = sql.replace("BT_TYPE_STR", typeStr.toString());
                //查询流水表
                DBHelper dbHelper;
                if (isSampleData) {
                    dbHelper = SampleDB.getInstance(appContext);
                } else {
                    dbHelper = DBHelper.getInstance(appContext);
                }
                Dao<UserCharge, String> chargeDao = dbHelper.getUserChargeDao();
                // These eleven arguments bind to the ? marks of the getForm2InOutTotalSt resource
                // in order. If you add or move a placeholder there, this list must change in step.
                GenericRawResults<String[]> result = chargeDao.queryRaw(sql, userId, dn, ds, de, dn, ds, de, userId, dn, ds, de);
                List<String[]> results = result.getResults();
                //收入和支出
                double incomeNum = 0;
                double spendNum = 0;
                //结余
                double balanceNum;
                for (String[] datas : results) {
                    double total = Double.valueOf(datas[0]);
                    int iNum = Integer.valueOf(datas[1]);
                    if (iNum == 0) {
                        spendNum += total;
                    } else {
                        incomeNum += total;
                    }
                }
                // Rows whose second column is 0 go to spendNum and all others to incomeNum.
                // Balance is spend minus income, so spend 300 and income 500 give -200. The array
                // order is income, spend, balance.
                balanceNum = spendNum - incomeNum;
                emitter.onSuccess(new double[]{incomeNum, spendNum, balanceNum});
            }
        });
    }

    /**
     * 安全删除最后一个逗号
     */
    private void removeLastComma(StringBuilder... builders) {
        for (StringBuilder str : builders) {
            if (str.length() > 0) {
                // Drops the last character whatever it is, so call this only right after appending
                // a comma. An empty builder is left alone.
                str.deleteCharAt(str.length() - 1);
            }
        }
    }

    /**
     * 以 SQL 字符串字面量形式追加值（单引号转义）
     */
    private static void appendQuoted(StringBuilder sb, String value) {
        // String.valueOf turns a null id into the text null, so it is quoted like any other value.
        // Each single quote is doubled to stay inside the literal: O'Brien becomes 'O''Brien'.
        sb.append("'").append(String.valueOf(value).replace("'", "''")).append("'");
    }

}
