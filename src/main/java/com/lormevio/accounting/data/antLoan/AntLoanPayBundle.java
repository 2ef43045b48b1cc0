/*
 * Groups the four UserCharge records that make up one loan repayment: capital in, capital out,
 * interest out and service out. Their charge ids share one prefix and end in "_" plus the bill id.
 * One constructor loads an existing set and rebuilds any missing members, so all four fields are
 * non-null afterwards. The other constructor creates a fresh set under a random UUID prefix. The
 * update methods then change date, paying fund, amounts and memos across the set. updateOtherData
 * stamps version, time and operation type just before saving.
 */
package com.lormevio.accounting.data.antLoan;

import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.utils.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.UUID;

public class AntLoanPayBundle {

    private UserCharge capitalChargeIn;

    private UserCharge capitalChargeOut;

    private UserCharge interestChargeOut;

    private UserCharge serviceChargeOut;

    /**
     * True when the capital pair uses bill ids 37/38 and false for 40/41.
     */
    private boolean isAutoCharge = false;

    /**
     * True only for bundles built by the four-argument constructor; it decides add versus update
     * in updateOtherData.
     */
    private boolean isAddNew = false;

    /**
     * Id of the first charge passed to the list constructor; it stays null for a new bundle.
     */
    private String oneOfOldChargeId;

    /**
     * Throws on a null or empty list. Each charge is sorted by bill id; ids outside 37, 38 and 40
     * to 43 are ignored. If two charges share a role, the later one wins. isAutoCharge ends as set
     * by the last capital charge seen.
     */
    public AntLoanPayBundle(List<UserCharge> charges) {
        if (charges == null || charges.isEmpty()) {
            throw new RuntimeException("charges can't be empty");
        }
        isAddNew = false;
        oneOfOldChargeId = charges.get(0).getChargeId();
        for (UserCharge charge : charges) {
            // A switch on a String throws NullPointerException when the bill id is null.
            switch (charge.getBillId()) {
                case "37":
                    isAutoCharge = true;
                    capitalChargeIn = charge;
                    break;
                case "38":
                    isAutoCharge = true;
                    capitalChargeOut = charge;
                    break;
                case "40":
                    isAutoCharge = false;
                    capitalChargeIn = charge;
                    break;
                case "41":
                    isAutoCharge = false;
                    capitalChargeOut = charge;
                    break;
                case "42":
                    interestChargeOut = charge;
                    break;
                case "43":
                    serviceChargeOut = charge;
                    break;
            }
        }

        // If either capital charge is missing, both are rebuilt from the interest charge, which
        // must be present here. Example: "ab_42" with money 5 gives capital out "ab_41" with money
        // 0 and capital in "ab_40" with money 5.
        if (capitalChargeIn == null || capitalChargeOut == null) {/*没有40,41时将42中的金额赋值给40账户*/
            String temp = interestChargeOut.getChargeId().substring(0, interestChargeOut.getChargeId().lastIndexOf('_'));
            capitalChargeOut = interestChargeOut.clone();
            capitalChargeOut.setChargeId(temp + "_41");
            capitalChargeOut.setBillId("41");
            capitalChargeOut.setMoney(0);

            capitalChargeIn = interestChargeOut.clone();
            capitalChargeIn.setChargeId(temp + "_40");
            capitalChargeIn.setBillId("40");
            capitalChargeIn.setMoney(interestChargeOut.getMoney());
        }

        // Missing interest or service charges are created from the capital-out id prefix with
        // money 0. For example, capital out "ab_41" yields "ab_42" and "ab_43".
        if (interestChargeOut == null || serviceChargeOut == null) {
            String temp = capitalChargeOut.getChargeId();
            temp = temp.substring(0, temp.lastIndexOf('_'));
            if (interestChargeOut == null) {
                interestChargeOut = capitalChargeOut.clone();
                interestChargeOut.setChargeId(temp + "_42");
                interestChargeOut.setBillId("42");
                interestChargeOut.setMoney(0);
            }
            if (serviceChargeOut == null) {
                serviceChargeOut = capitalChargeOut.clone();
                serviceChargeOut.setChargeId(temp + "_43");
                serviceChargeOut.setBillId("43");
                serviceChargeOut.setMoney(0);
            }
        }
    }

    /**
     * Builds a new, unsaved set. The capital pair uses bill ids 37/38 when isAutoCharge is true
     * and 40/41 otherwise. The three outgoing charges have their fund account cleared, to be set
     * later through updateOutFund.
     */
    public AntLoanPayBundle(String antFundId, String antBorrowId, String userId, boolean isAutoCharge) {
        isAddNew = true;

        this.isAutoCharge = isAutoCharge;

        String uniqueId = UUID.randomUUID().toString();

        String capitalIn = isAutoCharge ? "37" : "40";
        capitalChargeIn = new UserCharge(uniqueId + "_" + capitalIn, antFundId, null, capitalIn, userId);

        String capitalOut = isAutoCharge ? "38" : "41";
        capitalChargeOut = new UserCharge(uniqueId + "_" + capitalOut, antFundId, null, capitalOut, userId);
        capitalChargeOut.setFundAccount(null);

        interestChargeOut = new UserCharge(uniqueId + "_42", antFundId, null, "42", userId);
        interestChargeOut.setFundAccount(null);

        serviceChargeOut = new UserCharge(uniqueId + "_43", antFundId, null, "43", userId);
        serviceChargeOut.setFundAccount(null);

        // Gives all four charges type 12, the loan id as typeId and a zero amount, then stamps the
        // current time as the pay date.
        for (UserCharge charge : getCharges()) {
            charge.setType(12);
            charge.setTypeId(antBorrowId);
            charge.setMoney(0);
        }

        updatePayDate(new Date());

    }

    /**
     * Builds a new array on each call, always ordered capital in, capital out, interest, service.
     * The elements are the bundle's own objects, so changes made through them show in the bundle.
     */
    public UserCharge[] getCharges() {
        return new UserCharge[]{capitalChargeIn, capitalChargeOut, interestChargeOut, serviceChargeOut};
    }

    /**
     * Applies date, paying fund and amounts in that order through the three single-purpose
     * updaters.
     */
    public void updateValues(FundAccount outFund, Date payDate, double capital, double interest, double service) {
        updatePayDate(payDate);
        updateOutFund(outFund);
        updateMoneys(capital, interest, service);
    }

    /**
     * Only the three outgoing charges get the fund; capitalChargeIn is left unchanged.
     */
    public void updateOutFund(FundAccount fundAccount) {
        capitalChargeOut.setFundAccount(fundAccount);
        interestChargeOut.setFundAccount(fundAccount);
        serviceChargeOut.setFundAccount(fundAccount);
    }

    public void updatePayDate(Date payDate) {
        // The hour-minute text is formatted once and shared, so all four charges get the same date
        // and detail time.
        String detailTime = DateUtil.getHourMinuteFormat().format(payDate);
        for (UserCharge charge : getCharges()) {
            charge.setDate(payDate);
            charge.setDetailTime(detailTime);
        }
    }

    /**
     * The same capital amount goes to both capital charges, keeping the in/out pair equal.
     */
    public void updateMoneys(double capital, double interest, double service) {
        capitalChargeOut.setMoney(capital);
        capitalChargeIn.setMoney(capital);
        interestChargeOut.setMoney(interest);
        serviceChargeOut.setMoney(service);
    }

    public void updateCapitalMoney(double capital) {
        capitalChargeOut.setMoney(capital);
        capitalChargeIn.setMoney(capital);
    }

    public void updateInterestMoney(double interest) {
        interestChargeOut.setMoney(interest);
    }

    public void updateServiceMoney(double service) {
        serviceChargeOut.setMoney(service);
    }

    public void updateMemos(String memos) {
        capitalChargeOut.setMemo(memos);
        capitalChargeIn.setMemo(memos);
        interestChargeOut.setMemo(memos);
        serviceChargeOut.setMemo(memos);
    }

    /**
     * Needs a paying fund plus a non-zero capital or interest amount; service alone is not enough.
     * For example, capital 0, interest 0 and service 3 gives false. The amounts are compared to 0
     * exactly as doubles.
     */
    public boolean isPrimaryFieldOk() {
        return capitalChargeOut.getFundAccount() != null
                && (capitalChargeOut.getMoney() != 0
                || interestChargeOut.getMoney() != 0);
    }

    /**
     * clientAddDate is set only for new bundles, so editing an existing repayment keeps its first
     * add date.
     */
    public void updateOtherData(long version, Date updateTime) {
        for (UserCharge charge : getCharges()) {
            if (isAddNew) {
                charge.setClientAddDate(updateTime);
            }
            charge.setVersion(version);
            charge.setUpdateTime(updateTime);
            // 0: add, 1: update
            charge.setOperationType(isAddNew ? 0 : 1);
        }
    }

    public UserCharge getCapitalChargeIn() {
        return capitalChargeIn;
    }

    public UserCharge getCapitalChargeOut() {
        return capitalChargeOut;
    }

    public UserCharge getInterestChargeOut() {
        return interestChargeOut;
    }

    public UserCharge getServiceChargeOut() {
        return serviceChargeOut;
    }

    public boolean isAutoCharge() {
        return isAutoCharge;
    }

    public boolean isAddNew() {
        return isAddNew;
    }

    public String getOneOfOldChargeId() {
        return oneOfOldChargeId;
    }
}
