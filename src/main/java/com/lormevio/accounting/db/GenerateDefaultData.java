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
     * A kind with a parent is listed under it on the type screen; 18, 19, 20, 21 and 24 only
     * group kinds there (FundContainer's 在线支付, 储值卡, 投资理财, 社会保障 and the house loan).
     */
    private static final String[][] ACCOUNT_KINDS = {
            {"1", "现金", "ft_cash", "#fc7a60", "0", null, "1"},
            {"2", "储蓄卡", "ft_chuxuka", "#5d8fdb", "0", null, "2"},
            {"18", "在线支付", "ft_zaixianzhifu", "#31c47b", "0", null, "3"},
            {"13", "微信钱包", "ft_weixin", "#55d696", "0", "18", "1"},
            {"14", "支付宝", "ft_zhifubao", "#4ea2ff", "0", "18", "2"},
            {"26", "QQ钱包", "ft_qqqianbao", "#4ea2ff", "0", "18", "3"},
            {"27", "百度钱包", "ft_baiduqianbao", "#ef6161", "0", "18", "4"},
            {"28", "小米钱包", "ft_xiaomiqianbao", "#f9b656", "0", "18", "5"},
            {"19", "储值卡", "ft_chuzhika", "#6f88fc", "0", null, "4"},
            {"6", "实物储值卡", "ft_shiwuka", "#6f88fc", "0", "19", "1"},
            {"7", "网络储值卡", "ft_wangluoka", "#6f88fc", "0", "19", "2"},
            {"20", "投资理财", "ft_touzilicai", "#a47dff", "0", null, "5"},
            {"4", "一般投资", "ft_touzi", "#a47dff", "0", "20", "1"},
            {"5", "货币基金", "ft_huobijijin", "#a47dff", "0", "20", "2"},
            {"17", "固定收益理财", "ft_gushou", "#4ea2ff", "0", "20", "3"},
            {"21", "社会保障", "ft_shehuibaozhang", "#5fd4f6", "0", null, "6"},
            {"12", "医保", "ft_yibao", "#5fd4f6", "0", "21", "1"},
            {"8", "公积金", "ft_gongjijin", "#5fd4f6", "0", "21", "2"},
            {"15", "其它", "ft_qita", "#f2af51", "0", null, "7"},
            {"9", "应收钱款", "ft_yingshouqian", "#f1658c", "0", null, "8"},
            {"10", "借出款", "ft_jiechukuan", "#a883d8", "0", null, "9"},
            {"22", "报销", "ft_baoxiao", "#4ea2ff", "0", null, "10"},
            {"3", "信用卡", "ft_creditcard", "#ef6161", "1", null, "11"},
            {"16", "蚂蚁花呗", "ft_mayihuabei", "#4ea2ff", "1", null, "12"},
            {"23", "京东白条", "ft_jingdong", "#ef6161", "1", null, "13"},
            {"11", "欠款", "ft_qiankuan", "#ef6161", "1", null, "14"},
            {"29", "蚂蚁借呗", "ft_antloan", "#4ea2ff", "1", null, "15"},
            {"24", "贷款", "ft_daikuan", "#f9b656", "1", null, "16"},
            {"25", "房贷", "ft_fangdai", "#f9b656", "1", "24", "1"},
    };

    /**
     * System categories: bill id, name, type (0 income, 1 expense), icon, colour. Their bill ids
     * are shorter than four characters, so records using them are looked up by bill id alone.
     * These are the bill ids the services write; names are the ones their screens show.
     */
    private static final String[][] SPECIAL_BILLS = {
            {"1", "平账收入", "0", "bt_pingzhang_in", "#f9b656"},
            {"2", "平账支出", "1", "bt_pingzhang_out", "#f9b656"},
            {"3", "转入", "0", "bt_zhuanru", "#5d8fdb"},
            {"4", "转出", "1", "bt_zhuanchu", "#5d8fdb"},
            {"5", "利息收入", "0", "ic_lo_lixi", "#32c68c"},
            {"6", "利息支出", "1", "ic_lo_lixi", "#32c68c"},
            {"7", "收款", "0", "ic_lo_shoukuan", "#f1658c"},
            {"8", "还款", "1", "ic_lo_huankuan", "#5a98de"},
            {"9", "余额变更", "0", "ic_lo_biangeng", "#4ab0e5"},
            {"10", "余额变更", "1", "ic_lo_biangeng", "#5a98de"},
            {"11", "账单分期本金", "1", "bt_zhuanchu", "#ef6161"},
            {"12", "账单分期手续费", "1", "bt_zhuanchu", "#ef6161"},
            {"13", "共享账本平账收入", "0", "bt_sb_pingzhang_in", "#9382ad"},
            {"14", "共享账本平账支出", "1", "bt_sb_pingzhang_out", "#2b5e7d"},
            {"15", "追加投资", "0", "ic_ffp_zhuijia", "#5a98de"},
            {"16", "部分赎回", "1", "ic_ffp_shuhui", "#f1658c"},
            {"17", "利息收入", "0", "ic_ffp_lixi", "#32c68c"},
            {"18", "结算利息", "1", "ic_ffp_jiesuan", "#f1658c"},
            {"19", "定期收益", "0", "ic_lilv", "#32c68c"},
            {"20", "手续费", "1", "ic_ffp_shouxufei", "#5a98de"},
            {"21", "利息平账收入", "0", "ic_ffp_pingzhang_in", "#32c68c"},
            {"22", "利息平账支出", "1", "ic_ffp_pingzhang_out", "#32c68c"},
            {"23", "报销结算", "0", "ft_baoxiao", "#4ea2ff"},
            {"24", "报销", "1", "ft_baoxiao", "#4ea2ff"},
            {"25", "补贴收入", "0", "ft_baoxiao", "#4ea2ff"},
            {"26", "坏账损失", "1", "ft_baoxiao", "#4ea2ff"},
            {"29", "转账手续费", "1", "bt_zhuanchu", "#5d8fdb"},
            {"30", "欠款减免", "0", "ic_lo_huaizhang", "#6795DF"},
            {"31", "坏账损失", "1", "ic_lo_huaizhang", "#F09714"},
            {"32", "房贷还款", "1", "ft_fangdai", "#f9b656"},
            {"33", "房贷结清", "1", "ft_fangdai", "#f9b656"},
            {"35", "交易分期本金", "1", "bt_zhuanchu", "#ef6161"},
            {"36", "交易分期手续费", "1", "bt_zhuanchu", "#ef6161"},
            {"37", "借呗还本金", "0", "bt_jiechu", "#4ea2ff"},
            {"38", "借呗还本金", "1", "bt_jiechu", "#4ea2ff"},
            {"40", "借呗还本金", "0", "bt_jiechu", "#4ea2ff"},
            {"41", "借呗还本金", "1", "bt_jiechu", "#4ea2ff"},
            {"42", "借呗利息还款", "1", "bt_jiechu", "#4ea2ff"},
            {"43", "借呗手续费支出", "1", "bt_jiechu", "#4ea2ff"},
    };

    /**
     * Banks: id, name, icon, common use (BankData.STATE_USE or STATE_NO_USE), and the upper-case
     * pinyin initial of the name that the bank list groups them under.
     */
    private static final String[][] BANKS = {
            {"1", "中国工商银行", "bank_icbc", BankData.STATE_USE, "Z"},
            {"2", "中国建设银行", "bank_ccb", BankData.STATE_USE, "Z"},
            {"3", "中国农业银行", "bank_abc", BankData.STATE_USE, "Z"},
            {"4", "中国银行", "bank_boc", BankData.STATE_USE, "Z"},
            {"5", "招商银行", "bank_cmb", BankData.STATE_USE, "Z"},
            {"6", "交通银行", "bank_comm", BankData.STATE_NO_USE, "J"},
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
                BankData data = new BankData(bank[0], bank[1], bank[2]);
                data.setIsCommonUse(bank[3]);
                data.setAlifName(bank[4]);
                count += dao.create(data);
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
