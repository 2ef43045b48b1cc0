package com.lormevio.accounting.accountCharge;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.utils.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 创建账单还款的账单详情
 */
public class CreditChargeTypeBinder extends ChargeTypeBinder {
    /**
     * Display name per chargeId, filled by prepareData; getChargeName returns null for a chargeId
     * that was never prepared.
     */
    private Map<String, String> mCreditChargeName;

    public CreditChargeTypeBinder() {
        mCreditChargeName = new HashMap<>();
    }

    @Override
    public ChargeItemData prepareData(ChargeItemData billVo) {
        // Set before the lookup, so item type 7 stays set even when the lookup below throws.
        billVo.setItemType(7);
        APIServiceManager apiServiceManager = APIServiceManager.getInstance();
        //关联的账单ID一定存在
        CreditRepayment creditRepayment = apiServiceManager.getCreditRepaymentService().getCreditRepaymentById(mContext, billVo.getTypeId()).blockingGet().opGet();
        if (creditRepayment == null) {
            throw new NoSuchElementException("No value present");
        }
        String chargeName = "";
        String chargeId = billVo.getChargeId();
        String repayMonth = DateUtil.formatDate(creditRepayment.getRepaymentMonth(), "MM月");
        int totalBillMonth = creditRepayment.getInstalmentCount();
        String billTypeId = billVo.getBillTypeId();
        // billTypeId must be non-null here. Types other than the six handled below cache an empty
        // name and leave the memo unchanged.
        if (billTypeId.equals("11") || billTypeId.equals("12")) {
            //账单分期手续费，本金
            int nowBillMonth = DateUtil.diffMonths(creditRepayment.getApplyDate(), billVo.getDate()) + 1;
            chargeName = repayMonth + (billTypeId.equals("11") ? "账单分期本金" : "账单分期手续费");
            billVo.setMemo(repayMonth + "账单  |  " + nowBillMonth + "/" + totalBillMonth + "期");
        } else if (billTypeId.equals("3") || billTypeId.equals("4")) {
            FundAccount payAccount = apiServiceManager.getFundAccountService().getFundAccountById(mContext, billVo.getUserId(), billVo.getFundId()).blockingGet().opGet();
            // A paying account whose parent is a credit type gets the bare month name; otherwise
            // the card's name is prefixed, and no card found leaves it empty.
            if (FundAccount.isCreditTypeAccount(payAccount == null ? null : payAccount.getParent().getFundId())) {
                chargeName = repayMonth + "账单还款";
            } else {
                FundAccount creditAccount = apiServiceManager.getFundAccountService().getFundAccountById(mContext, billVo.getUserId(), creditRepayment.getCardId()).blockingGet().opGet();
                if (creditAccount != null) {
                    chargeName = creditAccount.getAccountName() + "-" + repayMonth + "账单还款";
                }
            }
        } else if (billTypeId.equals("35") || billTypeId.equals("36")) {
            //账单的关联交易有交易分期或则手续费
            List<InstallmentCharge> charges = apiServiceManager.getUCRelationService().getChargeInstallmentCharge(mContext,
                    billVo.getUserId(), billVo.getFundId(), creditRepayment.getRepaymentId()).blockingGet();
            // Null counts as no charges. One charge is named after itself; any other count is used
            // as a number, e.g. "3笔交易分期本金".
            int chargeSize = charges == null ? 0 : charges.size();
            String suffix = billTypeId.equals("35") ? "本金" : "手续费";
            if (chargeSize == 1) {
                chargeName = (charges.get(0).getName() + "交易分期" + suffix);
            } else {
                chargeName = (String.valueOf(chargeSize) + "笔交易分期" + suffix);
            }
            int nowBillMonth = DateUtil.diffMonths(creditRepayment.getApplyDate(), billVo.getDate()) + 1;
            billVo.setMemo(repayMonth + "账单  |  " + nowBillMonth + "/" + totalBillMonth + "期");
        }
        mCreditChargeName.put(chargeId, chargeName);
        return billVo;
    }

    @Override
    public String getChargeName(String chargeId) {
        return mCreditChargeName.get(chargeId);
    }

    @Override
    public String getChargeIcon(String chargeId) {
        return null;
    }
}
