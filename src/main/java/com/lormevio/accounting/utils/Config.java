/*
 * Holds the app's fixed strings and numbers: server hosts and web page addresses, database and
 * table names, share codes, preference key strings and timing values, plus two methods that pick
 * the server host at run time. domain() and imgDomain() read an int index stored under
 * SP_DOMAIN_CONFIG through PreferenceUtil. With no index stored (the -1 default) they return
 * ON_LINE_DOMAIN; otherwise they take the matching entry of the R.array.envirMents string array
 * with its first five characters removed. Many URL_ fields compare ON_LINE_DOMAIN with domain() in
 * their static initializers, so each pair of addresses is chosen once, when the class is first
 * initialized, and stays fixed for the life of the process even if the stored index changes later.
 */
package com.lormevio.accounting.utils;

import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.jz.base_api.PreferenceUtil;

/**
 * Final, and every member is static, so it is used only through the class name.
 */
public final class Config {
    // 在线H5域名
    public static final String ON_LINE_H5_HOST = "http://h5.ledger-app.example";
    // 在线web域名
    public static final String ON_LINE_WEB_HOST = "http://www.ledger-app.example";
    // 在线上传域名
    public static final String ON_LINE_DOMAIN = "http://api.ledger-app.example";
    // 账户帮助
    public static final String URL_ACCOUNT_HELP = "http://cms.vendor.example/a/bangzhu/index.html";
    // QQ群号
    public static final String BELNOREX_QQ = "100000000";

    /**
     * Holds the same host string as ON_LINE_DOMAIN. The URL_ fields that follow take their
     * production address only when domain() returns exactly ON_LINE_DOMAIN, which includes the
     * case where no index is stored. domain() uses SP_DOMAIN_CONFIG, which is declared much
     * further down, while these initializers run. That works only because it is a compile-time
     * constant; if it were computed, it would still be null at that point.
     */
    public static final String ON_LINE_IMAGE_DOMAIN = "http://api.ledger-app.example";
    // 语音资源域名
    public static final String URL_VOICE_DOMAIN = ON_LINE_DOMAIN.equals(domain()) ? "http://static.vendor.example/audio/" : "http://static-test.vendor.example/audio/";
    // 共享账本邀请码
    public static final String URL_SHARE_BOOK_CODE = Config.ON_LINE_WEB_HOST + "/invite/index.html";
    // 语音记账说明
    public static final String URL_VOICE_NOTICE = ON_LINE_WEB_HOST + "/voiceRule/index.html";
    // 金豆详情
    public static final String URL_TREE_BEAN_DETAIL = ON_LINE_DOMAIN.equals(domain()) ? "http://h5.vendor.example/gold/eden" : "http://h5.test.vendor.example/gold/eden";
    // share 分享链接
    public static final String URL_INVITE_SHARE = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/5/register/?inviteCode=" : "http://10.0.62.34:3000/?inviteCode=";
    // 邀请规则
    public static final String URL_INVITE_RULE = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/5/register/rule.html" : "http://10.0.62.34:3000/rule.html";
    // 红包
    public static final String URL_WIN_MONEY = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/app/bonuses/index.html" : "http://account.partner.example/app/bonuses/index.html";
    //红包列表
    public static final String URL_BELNOREX_MONEY_LIST = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/app/bonuses/list.html" : "http://10.0.62.34:8002/list.html";
    // 提现
    public static final String URL_DRAW_MONEY = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/app/drawMoney/index.html" : "http://account.partner.example/app/pay/index.html";
    // 提现常见问题
    public static final String URL_DRAW_MONEY_QUESTIONS = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/app/drawMoney/questions.html" : "http://10.0.62.34:3000/questions.html";
    // 购买皮肤地址
    public static final String URL_BUY_SKIN = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/app/pay/index.html" : "http://account.partner.example/app/pay/index.html";
    // 恢复数据
    public static final String URL_RECOVER_DATA = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/app/pay/index.html" : "http://account.partner.example/app/pay/index.html";
    // 导出数据
    public static final String URL_EXPORT_DATA = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/app/pay/index.html" : "http://account.partner.example/app/pay/index.html";
    // 打赏作者
    public static final String URL_REWARD = ON_LINE_DOMAIN.equals(domain()) ? "http://web.vendor.example/app/pay/index.html" : "http://account.partner.example/app/pay/index.html";
    // 分享账单说明
    public static final String URL_SHARE_EXPLAN = ON_LINE_DOMAIN.equals(domain()) ? "http://h5.vendor.example/xz/bill" : "http://h5.test.vendor.example/xz/bill";
    // 分享功能使用帮助地址
    public static final String URL_SHARE_HELP = ON_LINE_DOMAIN.equals(domain()) ? "http://h5.ledger-app.example/xz/help" : "http://h5-test.staging-app.example/xz/help";

    // 资金账户介绍
    public static final String URL_FUND_EXPLAN = ON_LINE_DOMAIN.equals(domain()) ? "http://h5.vendor.example/intro/account" : "http://h5.test.vendor.example/intro/account";
    // 微信OCR说明页面
    public static final String URL_WX_OCR = ON_LINE_DOMAIN.equals(domain()) ? "http://h5.vendor.example/intro/explain" : "http://h5.test.vendor.example/intro/explain";
    // 三方导入教程地址
    public static final String URL_THIRD_IMPORT = ON_LINE_DOMAIN.equals(domain()) ? "http://h5.ledger-app.example/record/import" : "http://h5-test.staging-app.example/record/import";
    // vip常见问题地址
    public static final String URL_VIP_QUEST = ON_LINE_DOMAIN.equals(domain()) ? "http://h5.ledger-app.example/question/vip?" : "http://h5-test.staging-app.example/question/vip?";

    // 开票地址
    public static final String URL_INVOICE = ON_LINE_DOMAIN.equals(domain()) ? "http://h5.ledger-app.example/xz/invoice/share?" : "http://h5.test.vendor.example/xz/invoice/share?";

    // 数据签名密钥
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";
    public static final String ONEKEY_SCREET_ARGEE = "one_key_private";

    // 备份指南地址
    public static final String DAV_HELP = "http://h5.ledger-app.example/backups/guide";

    // 过期登录提示间隔
    public static final int LOGIN_HINT_CYCLE = 2;

    // 密码锁时间,退后台超过该时间后锁屏，单位毫秒
    public static final long APP_BACK_LOCK_TIME = 1 * 60 * 1000;

    // 刷新时间,退后台超过该时间后需要刷新广告、网络请求，单位毫秒
    public static final long APP_BACK_REFRESH_TIME = 60 * 5 * 1000;

    // 设置提醒广播
    public static final String REMIND_ALARM_ACTION = "com.ttjz.RemindAlarm";

    // 数据库名称
    public static final String DB_FILE_NAME = "jz.db";

    /**
     * The table constants hold the literal table names, and several values differ from their
     * constant names (TB_NAME_FUND_ACCOUNT is "bk_fund_info", TB_NAME_RECYCLE_BIN is
     * "bk_recycle"), so search by the string value when looking for a table.
     */
    public static final String TB_NAME_USER = "bk_user";

    /**
     * Not included in tabelConfigs.
     */
    public static final String TB_NAME_BILL_TYPE = "bk_bill_type";

    /**
     * Included in tabelConfigs, where its trailing comment marks it as a discarded table.
     */
    public static final String TB_NAME_USER_BILL_TYPE = "bk_user_bill_type";

    /**
     * Not included in tabelConfigs.
     */
    public static final String TB_NAME_USER_BILL = "bk_user_bill";

    public static final String TB_NAME_BK_USER_CHARGE_RELATION = "bk_user_charge_relation";

    public static final String TB_NAME_USER_CHARGE = "bk_user_charge";

    public static final String TB_NAME_FUND_ACCOUNT = "bk_fund_info";

    public static final String TB_NAME_FUND_BILL_TYPE = "bk_user_fund_bill";

    /**
     * The value "bk_charge_period_config" does not follow the constant name; tabelConfigs lists it
     * but marks it as discarded.
     */
    public static final String TB_NAME_AUTO_CONFIG = "bk_charge_period_config";

    /**
     * Listed in tabelConfigs, where it is marked as discarded.
     */
    public static final String TB_NAME_BUDGET = "bk_user_budget";

    /**
     * Not included in tabelConfigs.
     */
    public static final String TB_NAME_SYNC = "bk_sync";

    public static final String TB_NAME_BOOKS_TYPE = "bk_books_type";

    public static final String TB_NAME_MEMBER = "bk_member";

    public static final String TB_NAME_MEMBER_CHARGE = "bk_member_charge";

    public static final String TB_NAME_IMAGE_UPLOAD = "bk_image_upload";

    public static final String TB_NAME_CHARGE_IMG = "bk_charge_image";

    /**
     * Not included in tabelConfigs, while TB_NAME_USER_REMIND just below is.
     */
    public static final String TB_NAME_ACCOUNT_REMIND = "bk_account_remind";

    public static final String TB_NAME_USER_REMIND = "bk_user_remind";

    public static final String TB_NAME_RECYCLE_BIN = "bk_recycle";

    public static final String TB_BANK_DATA = "bk_bank_data";

    /**
     * The value is "bk_loan", shorter than the constant name suggests.
     */
    public static final String TB_NAME_LOAN_OWED = "bk_loan";

    public static final String TB_NAME_CREDIT_REPAYMENT = "bk_credit_repayment";

    public static final String TB_NAME_USER_CREDIT = "bk_user_credit";

    public static final String TB_NAME_TRANSFER_CYCLE = "bk_transfer_cycle";

    /**
     * Neither this table nor TB_NAME_USER_EXTRA below appears in tabelConfigs.
     */
    public static final String TB_NAME_SEARCH_HISTORY = "bk_search_history";

    public static final String TB_NAME_USER_EXTRA = "bk_user_extra";

    public static final String TB_NAME_USER_IMAGES = "bk_user_images";

    public static final String TB_HOUSE_LOAN = "bk_house_loan";

    public static final String TB_HOUSE_LOAN_REPAYMENT = "bk_house_loan_repayment";

    public static final String TB_PARENT_CATEGORY = "bk_parent_category";

    public static final String TB_BILL_RELATION = "bk_bill_relation";

    public static final String TB_NAME_ANT_CASH_NOW = "bk_ant_cash_now";

    public static final String TB_NAME_ANT_CASH_NOW_LOAN = "bk_ant_cash_now_loan";

    public static final String TB_PRIVILEGE_CONFIG = "bk_privilege_config";

    /**
     * Last entry of tabelConfigs.
     */
    public static final String TB_BILL_DATE_MODIFY_HISTORY = "bk_bill_date_modify_history";

    // 共享账本
    public static final String TB_NAME_SHARE_BOOKS = "bk_share_books";

    /**
     * Unlike its neighbours, this value has no bk_ prefix and does not appear in tabelConfigs.
     */
    public static final String EXPENSE_BOOK_ID = "_expense";

    // 报销标记
    public static final String TB_NAME_EXPENSE_CHARGE = "bk_expense_charge";

    public static final String TB_NAME_EXPENSE_PROJECT = "bk_expense_project";

    // spilt 成员关联
    public static final String TB_NAME_SHARE_BOOKS_MEMBER = "bk_share_books_member";

    // 共享账本好友好友标记
    public static final String TB_NAME_SHARE_BOOKS_FRIENDS_MARK = "bk_share_books_friends_mark";

    // 存钱罐
    public static final String TB_NAME_WISH = "bk_wish";

    // 存钱罐记账
    public static final String TB_NAME_WISH_CHARGE = "bk_wish_charge";

    // 固定理财产品
    public static final String TB_NAME_FIXED_FINANCE_PRODUCT = "bk_fixed_finance_product";
    /**
     * Both this table and the one above are in tabelConfigs, at separate positions in the array.
     */
    public static final String TB_NAME_FIXED_FINANCE_PRODUCT_EXTRA = "bk_fixed_finance_product_extra";

    // 同步图片路径
    public static final String ACCOUNT_IMG_PATH = "/image/sync/";

    // 存钱罐图片路径
    public static final String WISH_IMG_PATH = ACCOUNT_IMG_PATH + "wish/";

    // 分享类型
    public static final int PARAM_SHARE_JIYU = 1;
    /**
     * The share type codes run from 1 to 8 with no 0. They overlap the channel codes below, so an
     * int by itself does not tell which set it comes from.
     */
    public static final int PARAM_SHARE_ACCOUNT_TREE = 2;
    public static final int PARAM_SHARE_MEDAL = 3;
    public static final int PARAM_SHARE_SHARE_MONEY = 4;
    public static final int PARAM_SHARE_TOPIC = 5;
    public static final int PARAM_SHARE_ACCOUNT_ANALYSE = 6;
    public static final int PARAM_SHARE_SEVEN_ACCOUNT = 7;
    public static final int PARAM_SHARE_INVITE_FRIEND = 8;

    // 分享渠道
    public static final int PARAM_TYPE_MINI_PROGRAM = 1;
    /**
     * Channel codes run from 1 to 5 and repeat values used by the share type codes, for example 2
     * is both PARAM_TYPE_WEIXIN and PARAM_SHARE_ACCOUNT_TREE.
     */
    public static final int PARAM_TYPE_WEIXIN = 2;
    public static final int PARAM_TYPE_PENGYOUQUAN = 3;
    public static final int PARAM_TYPE_QQ = 4;
    public static final int PARAM_TYPE_WEIBO = 5;

    // sp存储的上次头像id
    public static final String SP_LAST_HEAD_ID = "SP_LAST_HEAD_ID";

    // 存储签到过程中头像id
    public static final String SP_TEMP_LAST_HEAD_ID = "SP_TEMP_LAST_HEAD_ID";

    /**
     * The lowercase "sp_win_money" is a different string from SP_WIN_MONEY_FLAG's value, so the
     * two constants name separate entries.
     */
    public static final String SP_WIN_MONEY = "sp_win_money";

    // 存储上次签到结束的豆
    public static final String SP_LAST_BEAN = "SP_LAST_BEAN";

    // 存储上次签到结束的皇冠数
    public static final String SP_LAST_CROWN = "SP_LAST_CROWN";

    public static final String SP_MEDAL_LEVEL = "SP_MEDAL_LEVEL";

    // 登陆密码开关
    public static final String SP_REMIND_OPEN_GESTURE = "remindOpenGesture";

    // 皮肤
    public static final String SP_SKIN_VERSION = "SP_SKIN_VERSION";

    // 未登录用户的创建日期
    public static final String SP_NO_LOGIN_USER_CREATE_DATE = "SP_NO_LOGIN_USER_CREATE_DATE";

    public static final String SP_OFFLINE_TIME = "SP_OFFLINE_TIME";

    /**
     * 上次登录的用户id 包括服务器id和本地id
     */
    public static final String SP_LAST_LOGIN_ID = "SP_LAST_LOGIN_ID";

    // 随心记当前界面主题
    public static final String SP_CUR_BT = "SP_CUR_BT";

    /**
     * The value ends in "1", so it does not match the constant name. Data looked up through this
     * key cannot reach anything saved under the plain name, and changing the string likewise
     * leaves earlier saved values behind.
     */
    public static final String SP_FORCE_USE_TRANS_STATUS = "SP_FORCE_USE_TRANS_STATUS1";

    // 帐单中显示定时执行的账单
    public static final String SP_SWITCH_RECORD = "SP_SWITCH_RECORD";

    // 近期通知的流水id
    public static final String SP_LATEST_MESSAGE_AID = "SP_LATEST_MESSAGE_AID";

    // 上次登录类型
    public static final String SP_LAST_LOGIN_TYPE = "SP_LAST_LOGIN_TYPE";
    // 上次登录的openId
    public static final String SP_LAST_LOGIN_OPEN_ID = "SP_LAST_LOGIN_OPEN_ID";
    public static final String SP_LAST_LOGIN_NUMBER = "SP_LAST_LOGIN_NUMBER";
    public static final String SP_LAST_LOGIN_NAME = "SP_LAST_LOGIN_NAME";
    public static final String SP_LOGIN_PHONES = "SP_LOGIN_PHONES";
    /**
     * "userId" carries no SP_ prefix, unlike most keys here.
     */
    public static final String SP_KEY_USER_ID = "userId";

    public static final String SP_INVITATION_SHOW_TIME = "SP_INVITATION_SHOW_TIME";
    public static final String SP_INVITATION_STATE = "SP_INVITATION_STATE";
    //分享图片地址
    public static final String SP_INVITATION_URL = "SP_INVITATION_URL";
    public static final String SP_CUSTOM_INVITE_URI = "SP_CUSTOM_INVITE_URI";
    public static final String SP_RELEASED = "SP_RELEASED";
    public static final String SP_KEY_CONTACT_SUGGEST = "SP_KEY_CONTACT_SUGGEST";
    public static final String SP_KEY_UPDATE_HINT_TIME = "SP_KEY_UPDATE_HINT_TIME";
    public static final String SP_VERSION_NAME = "SP_VERSION_NAME";
    // 下载apk路径的sp
    public static final String SP_DOWNLOAD_APK_PATH = "SP_DOWNLOAD_APK_PATH";
    // 强制更新
    public static final String SP_FORCE_UPDATE = "forceUpdate";
    /**
     * These keys follow SP_FORCE_UPDATE's lowercase camel style rather than the SP_ style.
     */
    public static final String SP_FORCE_UPDATE_MSG = "forceUpdateMsg";
    public static final String SP_FORCE_UPDATE_URL = "forceUpdateUrl";
    public static final String SP_FORCE_UPDATE_VER = "forceUpdateVer";

    public static final String SP_KEY_SYNC_ALL_NET = "SP_KEY_SYNC_ALL_NET";

    public static final String SP_VIP_HINT = "SP_VIP_HINT";

    public static final String SP_KEY_LAST_CHOOSE_FUND_ID = "SP_KEY_LAST_CHOOSE_FUND_ID";

    /**
     * The value is "endSummaryClosed2018", unrelated in form to the constant name.
     */
    public static final String SP_KEY_END_SUMMARY_CLOSED = "endSummaryClosed2018";
    public static final String SP_DATA_RECOVER_ORDER_ID = "SP_DATA_RECOVER_ORDER_ID";
    public static final String SP_JOIN_QQ_GROUP_KEY = "SP_JOIN_QQ_GROUP_KEY";

    /**
     * Evaluates to 3600; the unit is not stated in this class.
     */
    public static final long SYNC_CYCLE = 60 * 60;
    /**
     * Stores the int index into R.array.envirMents that domain() and imgDomain() read; absent
     * means the default of -1, which selects ON_LINE_DOMAIN.
     */
    public static final String SP_DOMAIN_CONFIG = "SP_DOMAIN_CONFIG";
    public static final String SP_SHILD_CONFIG = "SP_SHILD_CONFIG";
    public static final String SP_CUSTOM_BG_MSG = "SP_CUSTOM_BG_MSG";
    public static final String SP_CUSTOM_BG_URI = "SP_CUSTOM_BG_URI";

    public static final String SP_SEL_CALENDAR_TYPE = "SP_SEL_CALENDAR_TYPE";

    public static final String SP_AUTOCONFIG_KEY = "SP_AUTOCONFIG_KEY";
    public static final String SP_WIN_MONEY_FLAG = "SP_WIN_MONEY_FLAG";
    public static final String SP_TOPIC_AC_FLAG = "SP_TOPIC_AC_FLAG";
    public static final String SP_GOOD_PRISE_LEFT = "SP_GOOD_PRISE_LEFT";
    public static final String SP_LOVE_PRISE_DOT = "SP_LOVE_PRISE_DOT";
    public static final String SP_LAST_PAY_MODE = "SP_LAST_PAY_MODE";
    public static final String SP_ANNUAL_BILL = "SP_ANNUAL_BILL";
    public static final String SP_THOUSANDS_SEPARATOR = "SP_THOUSANDS_SEPARATOR";
    public static final String SP_SCALE_TEXT_FACTOR = "SP_SCALE_TEXT_FACTOR";
    /**
     * The stored key is "SP_TREE_DOT_01", not the constant name.
     */
    public static final String SP_TREE_DOT = "SP_TREE_DOT_01";
    public static final String SP_FISH_WALLET_DOT = "SP_FISH_WALLET_DOT";

    public static final String SP_PRETTY_WORD_FLAG = "SP_PRETTY_WORD_FLAG";
    public static final String SP_VOICE_ACCOUNT = "SP_VOICE_ACCOUNT";
    public static final String SP_VOICE_ICON_POS_Y = "SP_VOICE_ICON_POS_Y";
    public static final String SP_VOICE_ICON_POS_X = "SP_VOICE_ICON_POS_X";
    public static final String SP_LAST_SHOW_INTEGRAL_DIALOG = "SP_LAST_SHOW_INTEGRAL_DIALOG";

    public static final String SP_COMPANY_NAME = "SP_COMPANY_NAME";

    public static final String SP_SERVICE_DOT_CLICK = "SP_SERVICE_DOT_CLICK";

    public static final String SP_BIND_JUMP = "SP_BIND_JUMP1";

    /**
     * The key is "telephone", not an SP_ string.
     */
    public static final String SP_SERVICE_PHONE = "telephone";

    public static final String SP_FISH_CHOICE_DOT = "SP_FISH_CHOICE_DOT";

    public static final String SP_SERVICE_START_DATE = "SP_SERVICE_START_DATE";
    public static final String SP_START_DATE = "SP_START_DATE";

    public static final String SP_SHOW_AD_NUMBER = "SP_SHOW_AD_NUMBER";

    public static final String SP_SHOW_AD_NAME = "SP_SHOW_AD_NAME";

    /**
     * Like SP_SETUP_VIP_NEW and SP_BIND_JUMP, the value carries a suffix not present in the
     * constant name.
     */
    public static final String SP_START_BG = "SP_START_BG1";

    public static final String SP_SETUP_VIP_NEW = "SP_SETUP_VIP_NEW_1";

    public static final String SP_HAS_SHOW_SERVICE = "SP_HAS_SHOW_SERVICE";

    public static final String SP_AMAP_WEB_KEYS = "SP_AMAP_WEB_KEYS";

    public static final String SP_SUMMARY_2018 = "SP_SUMMARY_2018";

    // 流水表cid索引名
    public static final String IDX_USER_CHARGE_CID = "IDX_USER_CHARGE_CID";

    /**
     * 版本标签
     */
    public static final String INTRO_VERSION = "INTRO_VERSION_14";

    /**
     * 服务器域名
     *
     * @return 返回服务器域名
     */
    public static String domain() {
        // -1 is the default when nothing is stored and means "no environment chosen". Any other
        // stored value is used directly as an array index, so it must lie between 0 and the array
        // length minus one.
        int domainIndex = PreferenceUtil.getSpInt(JZApp.getApp(), SP_DOMAIN_CONFIG, -1);
        if (domainIndex == -1) {
            // Returning ON_LINE_DOMAIN itself makes ON_LINE_DOMAIN.equals(domain()) true, which is
            // how the URL_ fields pick their production addresses by default.
            return ON_LINE_DOMAIN;
        }
        // The array is read again on every call and nothing is cached, so a newly stored index
        // takes effect on the next call here. The URL_ fields are not refreshed, because they were
        // computed at class initialization.
        String domain = JZApp.getApp().getResources().getStringArray(R.array.envirMents)[domainIndex];
        // substring(5, length) keeps everything from index 5 on. An entry of 30 characters yields
        // its last 25, so each entry must have at least five characters.
        return domain.substring(5, domain.length());
    }

    /**
     * 图片域名
     *
     * @return 返回图片域名
     */
    public static String imgDomain() {
        // Same key, same array and same substring as domain(), so for any stored index both
        // methods return the same string.
        int domainIndex = PreferenceUtil.getSpInt(JZApp.getApp(), SP_DOMAIN_CONFIG, -1);
        if (domainIndex == -1) {
            return ON_LINE_DOMAIN;
        }
        String domain = JZApp.getApp().getResources().getStringArray(R.array.envirMents)[domainIndex];
        return domain.substring(5, domain.length());
    }

    /**
     * Gathers 34 of the table name constants. TB_NAME_SYNC, TB_NAME_BILL_TYPE and
     * TB_NAME_SEARCH_HISTORY, among others, are left out. The trailing comments mark three entries
     * (user bill type, auto config, budget) as discarded tables, yet they remain in the array.
     */
    public static final String[] tabelConfigs = {TB_NAME_USER,// 服务器，同步，加入配置表
            TB_NAME_USER_BILL_TYPE, // 废弃表
            TB_NAME_USER_CHARGE,// 服务器，同步，加入配置表
            TB_NAME_FUND_ACCOUNT,// 服务器，同步，加入配置表
            TB_NAME_AUTO_CONFIG,// 废弃表
            TB_NAME_BUDGET,// 废弃表
            TB_NAME_BOOKS_TYPE,// 服务器，同步，加入配置表
            TB_NAME_MEMBER,// 服务器，同步，加入配置表
            TB_NAME_MEMBER_CHARGE,// 服务器，同步，加入配置表
            TB_NAME_USER_REMIND,// 服务器，同步，加入配置表
            TB_NAME_LOAN_OWED,// 服务器，同步，加入配置表
            TB_NAME_USER_CREDIT,// 服务器，同步，加入配置表
            TB_NAME_CREDIT_REPAYMENT,// 服务器，同步，加入配置表
            TB_NAME_TRANSFER_CYCLE,// 服务器，同步，加入配置表
            TB_NAME_SHARE_BOOKS,// 服务器，同步，加入配置表
            TB_NAME_SHARE_BOOKS_FRIENDS_MARK,// 服务器，同步，加入配置表
            TB_NAME_WISH,// 服务器，同步，加入配置表
            TB_NAME_WISH_CHARGE,// 服务器，同步，加入配置表
            TB_NAME_RECYCLE_BIN,// 服务器，同步，加入配置表
            TB_NAME_FIXED_FINANCE_PRODUCT,// 服务器，同步，加入配置表
            TB_NAME_FUND_BILL_TYPE,// 服务器，同步，加入配置表
            TB_NAME_EXPENSE_CHARGE,// 服务器，同步，加入配置表
            TB_NAME_EXPENSE_PROJECT,// 服务器，同步，加入配置表
            TB_NAME_USER_IMAGES,// 服务器，同步，加入配置表
            TB_NAME_FIXED_FINANCE_PRODUCT_EXTRA,// 服务器，同步，加入配置表
            TB_NAME_BK_USER_CHARGE_RELATION,// 服务器，同步，加入配置表
            TB_HOUSE_LOAN,// 服务器，同步，加入配置表
            TB_HOUSE_LOAN_REPAYMENT,// 服务器，同步，加入配置表
            TB_PARENT_CATEGORY,// 服务器，同步，加入配置表
            TB_BILL_RELATION,// 资金关系账单服务器，同步，加入配置表
            TB_NAME_ANT_CASH_NOW,//借呗服务器，同步，加入配置表
            TB_NAME_ANT_CASH_NOW_LOAN,//借呗账单服务器，同步，加入配置表
            TB_PRIVILEGE_CONFIG,//账号特权表服务器，同步，加入配置表
            TB_BILL_DATE_MODIFY_HISTORY// 账单日期修改记录
    };

}
