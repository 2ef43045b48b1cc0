package com.lormevio.accounting.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Date;

/**
 * Rows every database holds whatever user uses it: the account kinds (fund accounts without a
 * user), the system categories that records of transfers and balance changes point at, and the
 * bank list.
 */
public class GenerateDefaultData {

    /**
     * Account kinds: id, name, icon, colour, group ("0" assets, "1" debts), parent kind, order.
     * A user's account points at its kind through cparent and has the kind's id as its itype.
     */
    private static final String[][] ACCOUNT_KINDS = {
            {"1", "现金", "ft_cash", "#fc7a60", "0", null, "1"},
            {"2", "储蓄卡", "ft_chuxuka", "#5d8fdb", "0", null, "2"},
            {"3", "信用卡", "ft_creditcard", "#ef6161", "1", null, "3"},
            {"4", "支付宝", "ft_zhifubao", "#4ea2ff", "0", null, "4"},
            {"5", "微信钱包", "ft_weixin", "#55d696", "0", null, "5"},
            {"9", "应收钱款", "ft_yingshouqian", "#f1658c", "0", null, "10"},
            {"10", "借出款", "ft_jiechukuan", "#a883d8", "0", null, "11"},
            {"11", "欠款", "ft_qiankuan", "#ef6161", "1", null, "12"},
            {"17", "固定收益理财", "ft_gushou", "#4ea2ff", "0", null, "13"},
            {"22", "报销", "ft_baoxiao", "#4ea2ff", "0", null, "14"},
            {"25", "房贷", "ft_fangdai", "#f9b656", "1", null, "15"},
            {"29", "蚂蚁借呗", "ft_antloan", "#4ea2ff", "1", null, "16"},
            {"16", "蚂蚁花呗", "ft_mayihuabei", "#4ea2ff", "1", "3", "1"},
            {"23", "京东白条", "ft_jingdong", "#ef6161", "1", "3", "2"},
    };

    /**
     * System categories: bill id, name, type (0 income, 1 expense), icon, colour. Their bill ids
     * are shorter than four characters, so records using them are looked up by bill id alone.
     */
    private static final String[][] SPECIAL_BILLS = {
            {"1", "平账收入", "0", "bt_pingzhang_in", "#f9b656"},
            {"2", "平账支出", "1", "bt_pingzhang_out", "#f9b656"},
            {"3", "转入", "0", "bt_zhuanru", "#5d8fdb"},
            {"4", "转出", "1", "bt_zhuanchu", "#5d8fdb"},
            {"13", "共享账本平账收入", "0", "bt_sb_pingzhang_in", "#9382ad"},
            {"14", "共享账本平账支出", "1", "bt_sb_pingzhang_out", "#2b5e7d"},
            {"29", "转账手续费", "1", "bt_zhuanchu", "#5d8fdb"},
    };

    /**
     * Banks: id, name, icon.
     */
    private static final String[][] BANKS = {
            {"1", "中国工商银行", "bank_icbc"},
            {"2", "中国建设银行", "bank_ccb"},
            {"3", "中国农业银行", "bank_abc"},
            {"4", "中国银行", "bank_boc"},
            {"5", "招商银行", "bank_cmb"},
            {"6", "交通银行", "bank_comm"},
    };

    /**
     * Runs on a new database. Returns the number of rows written.
     */
    public static int addDefaultData(DBHelper helper) throws SQLException {
        return updateAccountType(helper) + addUserBillTypeSpecialBills(helper) + addDefaultBankInfo(helper);
    }

    /**
     * Writes the account kinds as they are now, so an upgrade also gets new kinds and the current
     * icons and groups of the old ones.
     */
    public static int updateAccountType(DBHelper helper) throws SQLException {
        Dao<FundAccount, String> dao = helper.getFundAccountDao();
        int count = 0;
        for (String[] kind : ACCOUNT_KINDS) {
            FundAccount parent = kind[5] == null ? null : new FundAccount(kind[5]);
            FundAccount account = new FundAccount(kind[0], kind[1], null, kind[2], "color_" + kind[2], parent, null, kind[3], kind[4], kind[6]);
            account.setUpdateTime(new Date());
            count += dao.createOrUpdate(account).getNumLinesChanged();
        }
        return count;
    }

    public static int addUserBillTypeSpecialBills(DBHelper helper) throws SQLException {
        Dao<UserBillType, Long> dao = helper.getUserBillTypeDao();
        int count = 0;
        for (String[] bill : SPECIAL_BILLS) {
            count += dao.create(specialBill(bill));
        }
        return count;
    }

    /**
     * Adds only the system categories the database does not hold yet.
     */
    public static int addUserBillTypeSpecialBillsOnUpgrade(DBHelper helper) throws SQLException {
        Dao<UserBillType, Long> dao = helper.getUserBillTypeDao();
        int count = 0;
        for (String[] bill : SPECIAL_BILLS) {
            if (dao.queryBuilder().where().eq("cbillid", bill[0]).countOf() == 0) {
                count += dao.create(specialBill(bill));
            }
        }
        return count;
    }

    private static UserBillType specialBill(String[] bill) {
        UserBillType type = new UserBillType(bill[0], null, null);
        type.setName(bill[1]);
        type.setType(Integer.parseInt(bill[2]));
        type.setIcon(bill[3]);
        type.setColor(bill[4]);
        type.setUpdateTime(new Date());
        return type;
    }

    /**
     * Adds the banks missing from the bank list.
     */
    public static int addDefaultBankInfo(DBHelper helper) throws SQLException {
        Dao<BankData, String> dao = helper.getBankDataDao();
        int count = 0;
        for (String[] bank : BANKS) {
            if (dao.queryBuilder().where().eq("bankid", bank[0]).countOf() == 0) {
                count += dao.create(new BankData(bank[0], bank[1], bank[2]));
            }
        }
        return count;
    }

    /**
     * Version 3 added the parent, custom flag and order columns to the first versions' categories.
     */
    public static void upgradeV3(Dao<BillType, String> dao) throws SQLException {
        dao.executeRaw("update bk_bill_type set cparent = '0', icustom = 0, iorder = cast(id as integer) where iorder is null");
    }
}
