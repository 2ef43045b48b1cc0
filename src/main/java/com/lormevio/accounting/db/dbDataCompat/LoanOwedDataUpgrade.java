package com.lormevio.accounting.db.dbDataCompat;

import android.content.Context;
import android.text.TextUtils;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.DBHelper;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.utils.DateUtil;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Brings loan data of older versions into loans (bk_loan).
 */
public class LoanOwedDataUpgrade {

    /**
     * Before loans were kept, money lent or borrowed was entered as a transfer into a lent-money
     * account (kind 10) or out of a debt account (kind 11). Each such transfer becomes a loan of
     * its amount and day, with the record's memo (or the account's name) as the other person; both
     * records of the transfer then belong to the loan. user null means all users.
     */
    public static void upgradeLoanOwed(Context context, User user) throws SQLException {
        DBHelper helper = DBHelper.getInstance(context);
        Dao<UserCharge, String> chargeDao = helper.getUserChargeDao();
        String sql = "select uc.ichargeid, uc.ifunsid, uc.imoney, uc.cbilldate, uc.cmemo, uc.cuserid, fi.cparent, fi.cacctname"
                + " from bk_user_charge uc inner join bk_fund_info fi on fi.cfundid = uc.ifunsid"
                + " where uc.operatortype != 2 and uc.ichargetype = 0"
                + " and ((fi.cparent = '10' and uc.ibillid = '3') or (fi.cparent = '11' and uc.ibillid = '4'))"
                + (user == null ? "" : " and uc.cuserid = ?");
        List<String[]> rows = (user == null ? chargeDao.queryRaw(sql) : chargeDao.queryRaw(sql, user.getUserId())).getResults();
        Dao<LoanOwed, String> loanDao = helper.getLoanOwedDao();
        for (String[] row : rows) {
            String[] other = chargeDao.queryRaw("select ichargeid, ifunsid from bk_user_charge"
                    + " where substr(ichargeid, 1, 36) = substr(?, 1, 36) and ichargeid != ? and ibillid in ('3', '4')", row[0], row[0]).getFirstResult();
            String version = String.valueOf(APIServiceManager.getInstance().getSyncRecordService().getLastVersionL(context, row[5]) + 1);
            LoanOwed loan = new LoanOwed(UUID.randomUUID().toString());
            loan.setType("10".equals(row[6]) ? 0 : 1);
            loan.setLenderOrBorrower(TextUtils.isEmpty(row[4]) ? row[7] : row[4]);
            loan.setLoanOwedMoney(Double.parseDouble(row[2]));
            loan.setLoanOwedDate(DateUtil.parseDate(row[3]));
            loan.setThisFund(new FundAccount(row[1]));
            loan.setTargetFund(other == null ? null : new FundAccount(other[1]));
            loan.setUserId(row[5]);
            loan.setWriteDate(new Date());
            loan.setVersion(Long.parseLong(version));
            loan.setOperationType(0);
            loanDao.create(loan);
            String update = "update bk_user_charge set ichargetype = 2, cid = ?, iversion = ? where ichargeid = ?";
            chargeDao.executeRaw(update, loan.getLoanId(), version, row[0]);
            if (other != null) {
                chargeDao.executeRaw(update, loan.getLoanId(), version, other[0]);
            }
        }
    }

    /**
     * Sets what is still owed on each of the user's open loans from the loan's records on its loan
     * account: money in (bills 3, 7, 9) less money out (4, 8, 10); a borrowed loan counts the other
     * way round. Loans whose amount changes take the given version.
     */
    public static void loanJMoneyReCalculate(SyncService service, String userId, long version) throws SQLException {
        DBHelper helper = DBHelper.getInstance(service);
        Dao<LoanOwed, String> dao = helper.getLoanOwedDao();
        List<LoanOwed> loans = dao.queryBuilder().where().eq("cuserid", userId).eq("iend", 0).ne("operatortype", 2).and(3).query();
        for (LoanOwed loan : loans) {
            if (loan.getThisFund() == null) {
                continue;
            }
            String[] sum = helper.getUserChargeDao().queryRaw("select ifnull(sum(case when ibillid in ('3', '7', '9') then imoney else -imoney end), 0)"
                    + " from bk_user_charge where ichargetype = 2 and cid = ? and ifunsid = ? and operatortype != 2"
                    + " and ibillid in ('3', '4', '7', '8', '9', '10')", loan.getLoanId(), loan.getThisFund().getFundId()).getFirstResult();
            double money = Double.parseDouble(sum[0]);
            if (loan.getType() == 1) {
                money = -money;
            }
            if (Math.abs(money - loan.getLoanOwedMoney()) >= 0.005) {
                loan.setLoanOwedMoney(money);
                loan.setWriteDate(new Date());
                loan.setVersion(version);
                loan.setOperationType(1);
                dao.update(loan);
            }
        }
    }
}
