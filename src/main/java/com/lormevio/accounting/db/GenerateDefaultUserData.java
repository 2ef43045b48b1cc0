package com.lormevio.accounting.db;

import android.content.Context;

import androidx.collection.SimpleArrayMap;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.data.LoginResultObject;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.LogUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The rows a user starts with (book, member, accounts, categories), and the fixes that bring a
 * user's older rows up to the current way of storing them. Every fix only touches rows still in
 * the old form, so running it again changes nothing.
 */
public class GenerateDefaultUserData {

    private static final LogUtil log = new LogUtil("GenerateDefaultUserData");
    private static final String BILL_INSERT = "insert into bk_user_bill_type (cbillid, cuserid, cbooksid, cname, itype, cicoin, ccolor, iorder, cwritedate, iversion, operatortype) ";

    public static FundAccount generateFundAccountMoney(String fundId, String userId, String parentId, String name,
                                                       String color, String icon, String colorIcon, Date date,
                                                       long version, String memo, int order, int isDisplay) {
        return generateFundAccountMoney(fundId, userId, parentId, name, color, icon, colorIcon, date, version, memo, order, isDisplay, color, color);
    }

    /**
     * Builds, without storing, a user account of the kind parentId; its itype is the kind's id.
     */
    public static FundAccount generateFundAccountMoney(String fundId, String userId, String parentId, String name,
                                                       String color, String icon, String colorIcon, Date date,
                                                       long version, String memo, int order, int isDisplay,
                                                       String startColor, String endColor) {
        FundAccount account = new FundAccount(fundId, name, memo, icon, colorIcon, new FundAccount(parentId), userId, color, isDisplay, startColor, endColor);
        account.setType(parentId);
        account.setOrder(order);
        account.setUpdateTime(date);
        account.setVersion(version);
        account.setOperationType(0);
        return account;
    }

    /**
     * Everything a new user starts with.
     */
    public static void addDefaultData(Context context, String userId) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        long version = nextVersion(context, userId);
        addDefaultBooksType(helper, userId, version);
        addDefaultMember(helper, userId, version);
        addDefaultFundAccountData(helper, userId, version);
        addDefaultUserBillData(helper, userId, version);
    }

    /**
     * The user's first book, 日常账本, has the user's id.
     */
    public static void addDefaultBooksType(DBHelper helper, String userId, long version) throws SQLException {
        BooksType book = new BooksType(userId, "日常账本", 0, "#fc7a60", 0);
        book.setUserId(userId);
        book.setDefMember(userId + "-0");
        book.setUpdateTime(new Date());
        book.setVersion(version);
        book.setOperationType(0);
        helper.getBooksTypeDao().createIfNotExists(book);
    }

    /**
     * The user's own member, "我", with the id userId + "-0".
     */
    public static void addDefaultMember(DBHelper helper, String userId, long version) throws SQLException {
        helper.getMemberDao().createIfNotExists(new Member(userId + "-0", "我", 0, userId, "#fc7a60", new Date(), version, 0));
    }

    public static void addDefaultFundAccountData(DBHelper helper, String userId, long version) throws SQLException {
        Dao<FundAccount, String> dao = helper.getFundAccountDao();
        Date now = new Date();
        dao.createIfNotExists(generateFundAccountMoney(userId + "-1", userId, "1", "现金", "#fc7a60", "ft_cash", "color_ft_cash", now, version, "", 0, 1));
        dao.createIfNotExists(generateFundAccountMoney(userId + "-2", userId, "2", "储蓄卡", "#5d8fdb", "ft_chuxuka", "color_ft_chuxuka", now, version, "", 1, 1));
        dao.createIfNotExists(generateFundAccountMoney(userId + "-4", userId, "14", "支付宝", "#4ea2ff", "ft_zhifubao", "color_ft_zhifubao", now, version, "", 2, 1));
        dao.createIfNotExists(generateFundAccountMoney(userId + "-5", userId, "10", "借出款", "#a883d8", "ft_jiechukuan", "color_ft_jiechukuan", now, version, "", Integer.MAX_VALUE - 1, 1));
        dao.createIfNotExists(generateFundAccountMoney(userId + "-6", userId, "11", "欠款", "#ef6161", "ft_qiankuan", "color_ft_qiankuan", now, version, "", Integer.MAX_VALUE, 1));
    }

    /**
     * The default categories of the user's first book.
     */
    public static void addDefaultUserBillData(DBHelper helper, String userId, long version) throws SQLException {
        addBookUserBill(JZApp.getAppContext(), userId, userId, 0, version);
    }

    /**
     * Adds the default categories of the book template parentType to the user's book, leaving
     * the categories the book already has. Returns the number added.
     */
    public static int addBookUserBill(Context context, String userId, String booksId, int parentType, long version) throws SQLException {
        List<UserBillType> defaults = APIServiceManager.getInstance().getUserBillTypeService().getDefaultBills(context).get(parentType);
        if (defaults == null) {
            return 0;
        }
        Dao<UserBillType, Long> dao = DBHelper.getInstance(context).getUserBillTypeDao();
        Date now = new Date();
        int count = 0;
        for (int i = 0; i < defaults.size(); i++) {
            UserBillType bill = defaults.get(i);
            if (dao.queryBuilder().where().eq("cuserid", userId).eq("cbooksid", booksId).eq("cbillid", bill.getBillId()).and(3).countOf() > 0) {
                continue;
            }
            bill._setId(0);
            bill.setUserId(userId);
            bill.setBooksId(booksId);
            bill.setOrder(i);
            bill.setUpdateTime(now);
            bill.setVersion(version);
            bill.setOperationType(0);
            count += dao.create(bill);
        }
        return count;
    }

    /**
     * Gives the user's shared books the default categories where the user has none there yet.
     */
    public static void checkAndGenerateShareBookUserBill(SyncService service, String userId, long version) throws SQLException {
        DBHelper helper = DBHelper.getInstance(service);
        List<String[]> books = helper.getShareBooksDao().queryRaw("select sb.cbooksid, sb.iparenttype from bk_share_books sb"
                + " inner join bk_share_books_member sbm on sbm.cbooksid = sb.cbooksid and sbm.cmemberid = ? and sbm.istate = 0"
                + " where sb.operatortype != 2 and not exists (select 1 from bk_user_bill_type ub where ub.cbooksid = sb.cbooksid and ub.cuserid = ?)",
                userId, userId).getResults();
        for (String[] book : books) {
            addBookUserBill(service, userId, book[0], book[1] == null ? 0 : Integer.parseInt(book[1]), version);
        }
    }

    /**
     * Turns the first versions' categories of the user (bk_user_bill over bk_bill_type), and the
     * book categories the server listed, into categories of the current form.
     */
    public static void mergeOldUserBillToNew(Context context, String userId, List<LoginResultObject.BookBillItem> bookBills) throws SQLException {
        Dao<UserBill, String> dao = DBHelper.getInstance(context).getUserBillDao();
        dao.executeRaw(BILL_INSERT + "select ub.ibillid, ub.cuserid, ub.cbooksid, bt.cname, bt.itype, bt.ccoin, bt.ccolor, ub.iorder, ub.cwritedate, ub.iversion, ub.operatortype"
                + " from bk_user_bill ub inner join bk_bill_type bt on bt.id = ub.ibillid where ub.cuserid = ?"
                + " and not exists (select 1 from bk_user_bill_type t where t.cbillid = ub.ibillid and t.cuserid = ub.cuserid and t.cbooksid = ub.cbooksid)", userId);
        if (bookBills == null) {
            return;
        }
        for (LoginResultObject.BookBillItem item : bookBills) {
            dao.executeRaw(BILL_INSERT + "select bt.id, ?, ?, bt.cname, bt.itype, bt.ccoin, bt.ccolor, bt.iorder, bt.cwritedate, 0, 0"
                            + " from bk_bill_type bt where bt.id = ?"
                            + " and not exists (select 1 from bk_user_bill_type t where t.cbillid = bt.id and t.cuserid = ? and t.cbooksid = ?)",
                    userId, item.getBookId(), item.getBillTypeId(), userId, item.getBookId());
        }
    }

    /**
     * Version 16 brought the current categories: every user's first-version categories are
     * copied into them.
     */
    public static void upgradeV16UserBill(Context context) throws SQLException {
        DBHelper.getInstance(context).getUserBillDao().executeRaw(BILL_INSERT + "select ub.ibillid, ub.cuserid, ub.cbooksid, bt.cname, bt.itype, bt.ccoin, bt.ccolor, ub.iorder, ub.cwritedate, ub.iversion, ub.operatortype"
                + " from bk_user_bill ub inner join bk_bill_type bt on bt.id = ub.ibillid"
                + " where not exists (select 1 from bk_user_bill_type t where t.cbillid = ub.ibillid and t.cuserid = ub.cuserid and t.cbooksid = ub.cbooksid)");
    }

    /**
     * Version 3 added the order of a user's first-version categories; they take the order of
     * the category they stand for.
     */
    public static void upgradeV3(Dao<UserBill, String> dao) throws SQLException {
        dao.executeRaw("update bk_user_bill set iorder = (select bt.iorder from bk_bill_type bt where bt.id = bk_user_bill.ibillid) where iorder is null");
    }

    /**
     * Version 4 brought books: each user gets the first book, which holds the user's records.
     */
    public static void upgradeV4(DBHelper helper) throws SQLException {
        for (String userId : userIds(helper)) {
            addDefaultBooksType(helper, userId, 0);
        }
        helper.getUserDao().executeRaw("update bk_user set booksType = cuserid where booksType is null");
        helper.getUserChargeDao().executeRaw("update bk_user_charge set cbooksid = cuserid where cbooksid is null and length(ibillid) >= 4");
    }

    /**
     * Version 5 brought members: each user gets the own member, who gets the whole of the
     * user's records.
     */
    public static void upgradeV5(DBHelper helper) throws SQLException {
        for (String userId : userIds(helper)) {
            addDefaultMember(helper, userId, 0);
        }
        helper.getMemberChargeDao().executeRaw("insert into bk_member_charge (ichargeid, cmemberid, imoney, cwritedate, iversion, operatortype)"
                + " select ichargeid, cuserid || '-0', imoney, cwritedate, iversion, 0 from bk_user_charge uc"
                + " where length(ibillid) >= 4 and not exists (select 1 from bk_member_charge mc where mc.ichargeid = uc.ichargeid)");
    }

    /**
     * Version 6 added the display flag of accounts: every account is shown.
     */
    public static void upgradeV6(DBHelper helper, int oldVersion) throws SQLException {
        helper.getFundAccountDao().executeRaw("update bk_fund_info set idisplay = 1 where idisplay is null");
    }

    /**
     * Version 7 brought the user extras and the time a record was added.
     */
    public static void upgradeV7(DBHelper helper) throws SQLException {
        Dao<UserExtra, String> extraDao = helper.getUserExtraDao();
        for (String userId : userIds(helper)) {
            if (extraDao.queryForId(userId) == null) {
                extraDao.create(new UserExtra(userId));
            }
        }
        helper.getUserChargeDao().executeRaw("update bk_user_charge set clientadddate = cwritedate where clientadddate is null");
    }

    /**
     * Version 8 put the first-version categories and the books in book templates.
     */
    public static void upgradeV8(DBHelper helper) throws SQLException {
        helper.getUserBillDao().executeRaw("update bk_user_bill set cbooksid = cuserid where cbooksid is null");
        helper.getBooksTypeDao().executeRaw("update bk_books_type set iparenttype = 0 where iparenttype is null");
    }

    /**
     * Gives the user's books without a template the first template.
     */
    public static void updateBooksParentTypeV8(DBHelper helper, String userId) throws SQLException {
        helper.getBooksTypeDao().executeRaw("update bk_books_type set iparenttype = 0 where cuserid = ? and iparenttype is null", userId);
    }

    /**
     * Gives the user's first-version categories to the books the server listed them in
     * (book id to category ids), next to the ones of the user's first book.
     */
    public static void upgradeV8UserBill(DBHelper helper, String userId, SimpleArrayMap<String, List<String>> booksArray) throws SQLException {
        if (booksArray == null) {
            return;
        }
        Dao<UserBill, String> dao = helper.getUserBillDao();
        for (int i = 0; i < booksArray.size(); i++) {
            for (String billId : booksArray.valueAt(i)) {
                dao.executeRaw("insert into bk_user_bill (cuserid, ibillid, cbooksid, istate, iorder, cwritedate, iversion, operatortype)"
                                + " select cuserid, ibillid, ?, istate, iorder, cwritedate, iversion, operatortype from bk_user_bill ub"
                                + " where ub.cuserid = ? and ub.cbooksid = ? and ub.ibillid = ?"
                                + " and not exists (select 1 from bk_user_bill t where t.cuserid = ub.cuserid and t.cbooksid = ? and t.ibillid = ub.ibillid)",
                        booksArray.keyAt(i), userId, userId, billId, booksArray.keyAt(i));
            }
        }
    }

    /**
     * Version 9 keeps the source of a record in ichargetype and cid: records of loans point at
     * their loan.
     */
    public static void upgradeV9(DBHelper helper, int oldVersion) throws SQLException {
        helper.getUserChargeDao().executeRaw("update bk_user_charge set ichargetype = 2, cid = loanid where loanid is not null and loanid != '' and cid is null");
    }

    /**
     * Version 10 added the time of day of a record, taken from when it was added.
     */
    public static void upgradeV10(DBHelper helper, int oldVersion) throws SQLException {
        helper.getUserChargeDao().executeRaw("update bk_user_charge set cdetaildate = substr(clientadddate, 12, 5) where cdetaildate is null and length(clientadddate) >= 16");
    }

    /**
     * Marks the loan records of loans that pointed at them only through the loan id.
     */
    public static void updateV8LoanOwedCharge(DBHelper helper, long version) throws SQLException {
        helper.getUserChargeDao().executeRaw("update bk_user_charge set ichargetype = 2, iversion = ? where ichargetype = 0 and cid in (select loanid from bk_loan)",
                String.valueOf(version));
    }

    /**
     * Gives loan accounts without a colour the colour of their kind. userId null means all users.
     */
    public static void updateV8LoanOwedAccountColor(DBHelper helper, String userId, long version) throws SQLException {
        String sql = "update bk_fund_info set ccolor = ?, iversion = ? where cparent = ? and ccolor is null"
                + (userId == null ? "" : " and cuserid = ?");
        Dao<FundAccount, String> dao = helper.getFundAccountDao();
        for (String[] kind : new String[][]{{"10", "#a883d8"}, {"11", "#ef6161"}}) {
            if (userId == null) {
                dao.executeRaw(sql, kind[1], String.valueOf(version), kind[0]);
            } else {
                dao.executeRaw(sql, kind[1], String.valueOf(version), kind[0], userId);
            }
        }
    }

    /**
     * Loan records are not shared between members: member shares of them are removed. userId
     * null means all users.
     */
    public static void updateV8LoanOwedChargeItem(DBHelper helper, String userId, long version) throws SQLException {
        String sql = "update bk_member_charge set operatortype = 2, iversion = ? where operatortype != 2"
                + " and ichargeid in (select ichargeid from bk_user_charge where ichargetype = 2" + (userId == null ? ")" : " and cuserid = ?)");
        if (userId == null) {
            helper.getMemberChargeDao().executeRaw(sql, String.valueOf(version));
        } else {
            helper.getMemberChargeDao().executeRaw(sql, String.valueOf(version), userId);
        }
    }

    /**
     * Records still left in deleted books are deleted with them.
     */
    public static void fixOldBkAaDelete(SyncService service, long version) throws SQLException {
        DBHelper.getInstance(service).getUserChargeDao().executeRaw("update bk_user_charge set operatortype = 2, cwritedate = ?, iversion = ?"
                        + " where operatortype != 2 and cbooksid in (select cbooksid from bk_books_type where operatortype = 2)",
                writeDate(), String.valueOf(version));
    }

    /**
     * Records still left of deleted loans are deleted with them.
     */
    public static void fixLownChargeDelete(SyncService service, long version) throws SQLException {
        DBHelper.getInstance(service).getUserChargeDao().executeRaw("update bk_user_charge set operatortype = 2, cwritedate = ?, iversion = ?"
                        + " where operatortype != 2 and ichargetype = 2 and cid in (select loanid from bk_loan where operatortype = 2)",
                writeDate(), String.valueOf(version));
    }

    /**
     * Version 12 added the gradient colours of accounts; accounts without them use their colour.
     * Also run after each login, so a failure is only logged.
     */
    public static void upgradeV12FundAccountData(Context context) {
        try {
            DBHelper.getInstance(context).getFundAccountDao().executeRaw("update bk_fund_info set cstartcolor = ccolor, cendcolor = ccolor where cstartcolor is null and cuserid is not null");
        } catch (SQLException e) {
            log.e("upgradeV12FundAccountData failed", e);
        }
    }

    /**
     * Every user gets the two loan accounts.
     */
    public static void upgradeV13FundAccountData(Context context) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        Dao<FundAccount, String> dao = helper.getFundAccountDao();
        Date now = new Date();
        for (String userId : userIds(helper)) {
            dao.createIfNotExists(generateFundAccountMoney(userId + "-5", userId, "10", "借出款", "#a883d8", "ft_jiechukuan", "color_ft_jiechukuan", now, 0, "", Integer.MAX_VALUE - 1, 1));
            dao.createIfNotExists(generateFundAccountMoney(userId + "-6", userId, "11", "欠款", "#ef6161", "ft_qiankuan", "color_ft_qiankuan", now, 0, "", Integer.MAX_VALUE, 1));
        }
    }

    /**
     * Version 15 added the kind of an account (itype), which is the id of its kind.
     */
    public static void upgradeV15FundAccountData(Context context) throws SQLException {
        DBHelper.getInstance(context).getFundAccountDao().executeRaw("update bk_fund_info set itype = cparent where cuserid is not null and cparent is not null and (itype is null or itype = '')");
    }

    /**
     * The loan accounts get their kind where it is missing.
     */
    public static void updateV17FundAccount(Context context) throws SQLException {
        Dao<FundAccount, String> dao = DBHelper.getInstance(context).getFundAccountDao();
        dao.executeRaw("update bk_fund_info set cparent = 10 where cfundid = cuserid || '-5' and cparent is null");
        dao.executeRaw("update bk_fund_info set cparent = 11 where cfundid = cuserid || '-6' and cparent is null");
    }

    /**
     * Every user gets the daily reminder to record, switched off.
     */
    public static void add260ExtraRemindForAllUser(Context context) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        Dao<Remind, String> dao = helper.getRemindDao();
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 20);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        for (String userId : userIds(helper)) {
            if (dao.queryBuilder().where().eq("cuserid", userId).eq("itype", 0).and(2).countOf() > 0) {
                continue;
            }
            Remind remind = new Remind(UUID.randomUUID().toString());
            remind.setName("记账提醒");
            remind.setType(0);
            remind.setCycle(0);
            remind.setState(0);
            remind.setStartDate(start.getTime());
            remind.setUserId(userId);
            remind.setUpdateTime(new Date());
            remind.setVersion(nextVersion(context, userId));
            remind.setOperationType(0);
            dao.create(remind);
        }
    }

    /**
     * Every user gets the account of fixed-term products (hidden until used).
     */
    public static void addFixedFINProductFundAccount(Context context) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        for (String userId : userIds(helper)) {
            helper.getFundAccountDao().createIfNotExists(generateFundAccountMoney(userId + "-8", userId, "17", "固定收益理财", "#4ea2ff", "ft_gushou", "color_ft_gushou",
                    new Date(), nextVersion(context, userId), "", 0, 0, "#4ea2ff", "#84befd"));
        }
    }

    /**
     * Every user gets the account of reimbursements (hidden until used).
     */
    public static void addExpenseFundAccount(Context context) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        for (String userId : userIds(helper)) {
            helper.getFundAccountDao().createIfNotExists(generateFundAccountMoney(userId + "-9", userId, "22", "报销", "#4ea2ff", "ft_baoxiao", "color_ft_baoxiao",
                    new Date(), nextVersion(context, userId), "", 0, 0, "#81b9f0", "#8ddbef"));
        }
    }

    /**
     * Every user gets the book that reimbursement records go into, userId + "_expense"; it is a
     * tool book (template -1) and not listed. It holds the expense categories of template -1,
     * the types a reimbursement is entered with.
     */
    public static void addExpenseVirtualBook(Context context) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        for (String userId : userIds(helper)) {
            BooksType book = new BooksType(userId + "_expense", "报销账本", -1, null, 0);
            book.setUserId(userId);
            book.setUpdateTime(new Date());
            book.setVersion(nextVersion(context, userId));
            helper.getBooksTypeDao().createIfNotExists(book);
            addBookUserBill(context, userId, book.getBooksId(), -1, book.getVersion());
        }
    }

    /**
     * Version 21 added when a repayment was entered; older ones take their write time.
     */
    public static void addCreditRefundClientAddDate(Context context) throws SQLException {
        DBHelper.getInstance(context).getCreditRepaymentDao().executeRaw("update bk_credit_repayment set clientadddate = cwritedate where clientadddate is null");
    }

    /**
     * The bill month of a repayment is kept as "yyyy-MM"; longer values are cut to it.
     */
    public static void fixCreditRepaymentMonth(Context context) throws SQLException {
        DBHelper.getInstance(context).getCreditRepaymentDao().executeRaw("update bk_credit_repayment set crepaymentmonth = substr(crepaymentmonth, 1, 7) where length(crepaymentmonth) > 7");
    }

    /**
     * Repayments without a date take the day they were entered.
     */
    public static void fixCreditRepaymentApplyDate(Context context) throws SQLException {
        DBHelper.getInstance(context).getCreditRepaymentDao().executeRaw("update bk_credit_repayment set capplydate = substr(clientadddate, 1, 10) where capplydate is null and clientadddate is not null");
    }

    /**
     * Accounts without an order go first.
     */
    public static void upgradeV25FundAccountData(Context context) throws SQLException {
        DBHelper.getInstance(context).getFundAccountDao().executeRaw("update bk_fund_info set iorder = 0 where iorder is null and cuserid is not null");
    }

    /**
     * Version 27 added the payout date of fixed-term products; older ones pay out from the start.
     */
    public static void upgradeV27FixedFINProductData(Context context) throws SQLException {
        DBHelper.getInstance(context).getFixedFinanceProductDao().executeRaw("update bk_fixed_finance_product set csenddate = cstartdate where csenddate is null");
    }

    /**
     * Version 28 added the default members of a book; older books start with the user's own.
     */
    public static void upgradeV28FixedBooksTypeMembers(Context context) throws SQLException {
        DBHelper.getInstance(context).getBooksTypeDao().executeRaw("update bk_books_type set defaultmemberids = cuserid || '-0' where defaultmemberids is null");
    }

    /**
     * Version 28 added the kind of a repayment: "0" a repayment, "1" the instalments of a bill.
     */
    public static void upgradeV28updateCreditRepaymentType(Context context) throws SQLException {
        DBHelper.getInstance(context).getCreditRepaymentDao().executeRaw("update bk_credit_repayment set repaymenttype = case when iinstalmentcount > 0 then '1' else '0' end where repaymenttype is null");
    }

    /**
     * Credit cards without a coloured icon get the one of their icon.
     */
    public static void upgradeV29FixedColorIcon(Context context) throws SQLException {
        DBHelper.getInstance(context).getFundAccountDao().executeRaw("update bk_fund_info set coloricon = 'color_' || cicoin where coloricon is null and cicoin is not null and cparent = '3'");
    }

    /**
     * Members without an order: the own member first, the others in the order they were added.
     */
    public static void upgradeV34MemberOrder(Context context) throws SQLException {
        DBHelper.getInstance(context).getMemberDao().executeRaw("update bk_member set iorder = case when cmemberid = cuserid || '-0' then 0 else rowid end where iorder is null");
    }

    /**
     * Credit accounts without a bill-day history get one that holds their bill and due days from
     * the start ("1970-01").
     */
    public static void addCreditCardDefBillDateModifyHistory(Context context) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        List<CreditExtra> credits = helper.getCreditDao().queryBuilder().where().ne("operatortype", 2).query();
        Dao<BillDateModifyHistory, String> dao = helper.getBillDateModifyHistoryDao();
        for (CreditExtra credit : credits) {
            String fundId = credit.getCreditId();
            if (dao.queryBuilder().where().eq("fundid", fundId).countOf() > 0) {
                continue;
            }
            BillDateModifyHistory history = new BillDateModifyHistory();
            history.setModifyHistoryId(UUID.randomUUID().toString());
            history.setFundId(fundId);
            history.setUserId(credit.getUserId());
            history.setStartMonth("1970-01");
            history.setBillDate(credit.getBillDate());
            history.setPayDate(credit.getPaymentDueDate());
            history.setUpdateTime(new Date());
            history.setVersion(nextVersion(context, credit.getUserId()));
            dao.create(history);
        }
    }

    private static long nextVersion(Context context, String userId) throws SQLException {
        return APIServiceManager.getInstance().getSyncRecordService().getLastVersionL(context, userId) + 1;
    }

    private static List<String> userIds(DBHelper helper) throws SQLException {
        List<String> ids = new ArrayList<>();
        for (String[] row : helper.getUserDao().queryRaw("select cuserid from bk_user").getResults()) {
            ids.add(row[0]);
        }
        return ids;
    }

    private static String writeDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
    }
}
