package com.lormevio.accounting.accountCharge;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.LoanOwed;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 创建借出款的ChargeBinder
 */
public class LOChargeTypeBinder extends ChargeTypeBinder {

    private Map<String, String> mChargeNameMap;//单名称
    private Map<String, String> mChargeIconMap;//单icon
    private Map<String, String> mChargePersonMap;//人
    private Map<String, String> mChargeColorMap;
    /**
     * Loan record per chargeId; all five maps are filled together by prepareData.
     */
    private Map<String, LoanOwed> mChargeLOMap;


    public LOChargeTypeBinder() {
        mChargeNameMap = new HashMap<>();
        mChargeIconMap = new HashMap<>();
        mChargePersonMap = new HashMap<>();
        mChargeColorMap = new HashMap<>();
        mChargeLOMap = new HashMap<>();
    }


    @Override
    public ChargeItemData prepareData(ChargeItemData billVo) {
        String chargeId = billVo.getChargeId();
        APIServiceManager serviceManager = APIServiceManager.getInstance();
        LoanOwed loanOwed = serviceManager.getLoanOwedService().getLoanOwedById(mContext, billVo.getTypeId()).blockingGet().opGet();
        if (loanOwed == null) {
            throw new NoSuchElementException("No value present");
        }
        String billTypeId = billVo.getBillTypeId();
        String icon = "";
        String name = "";
        String color = "";
        // Type 0 is a loan given out, any other type a debt owed. billTypeId must be non-null;
        // unlisted types cache an empty name, icon and color and leave the item type unchanged.
        switch (billTypeId) {
            // Codes 3 and 4 mirror each other by type: for a loan given out 3 is settlement and 4
            // the lending, for a debt 3 is the debt and 4 its settlement.
            case "3": {
                if (loanOwed.getType() == 0) {
                    icon = "ic_lo_jiechukuan";
                    color = "#4ab0e5";
                    name = "借出款结清";
                } else {
                    icon = "ic_lo_qiankuan";
                    color = "#5a98de";
                    name = "欠款";
                }

                billVo.setItemType(2);
            }
            break;
            case "4": {
                if (loanOwed.getType() == 0) {
                    icon = "ic_lo_jiechukuan";
                    color = "#4ab0e5";
                    name = "借出款";
                } else {
                    icon = "ic_lo_qiankuan";
                    color = "#5a98de";
                    name = "欠款结清";
                }
                billVo.setItemType(2);
            }
            break;
            case "5": {
                billVo.setItemType(3);
                name = "利息收入";
                color = "#32c68c";
                icon = "ic_lo_lixi";
            }
            break;
            case "6": {
                billVo.setItemType(3);
                name = "利息支出";
                color = "#32c68c";
                icon = "ic_lo_lixi";
            }
            break;
            // Codes 7 and 8 also mirror each other: receiving payment or repaying uses item type
            // 4, adding to the loan or debt uses item type 5.
            case "7": {
                if (loanOwed.getType() == 0) {
                    icon = "ic_lo_shoukuan";
                    color = "#f1658c";
                    name = "收款";
                    billVo.setItemType(4);
                } else {
                    icon = "ic_lo_zhuijia";
                    color = "#5a98de";
                    name = "追加欠款";
                    billVo.setItemType(5);
                }
            }
            break;
            case "8": {
                if (loanOwed.getType() == 0) {
                    icon = "ic_lo_zhuijia";
                    color = "#4ab0e5";
                    name = "追加借出";
                    billVo.setItemType(5);
                } else {
                    icon = "ic_lo_huankuan";
                    color = "#5a98de";
                    name = "还款";
                    billVo.setItemType(4);
                }

            }
            break;
            // Codes 9 and 10 produce the same result; they differ only in billTypeId.
            case "9": {
                if (loanOwed.getType() == 0) {
                    name = "借出款余额变更";
                    color = "#4ab0e5";
                } else {
                    name = "欠款余额变更";
                    color = "#5a98de";
                }
                icon = "ic_lo_biangeng";
                billVo.setItemType(6);
            }
            break;
            case "10": {
                if (loanOwed.getType() == 0) {
                    name = "借出款余额变更";
                    color = "#4ab0e5";
                } else {
                    name = "欠款余额变更";
                    color = "#5a98de";
                }
                icon = "ic_lo_biangeng";
                billVo.setItemType(6);
            }
            break;
            // Debt relief (30) and bad-debt loss (31) share item type 18 and the icon but differ
            // in name and color.
            case "30": {
                billVo.setItemType(18);
                name = "欠款减免";
                color = "#6795DF";
                icon = "ic_lo_huaizhang";
            }
            break;
            case "31": {
                billVo.setItemType(18);
                name = "坏账损失";
                color = "#F09714";
                icon = "ic_lo_huaizhang";
            }
            break;
        }
        String person = "";
        String lenderOrBorrower = loanOwed.getLenderOrBorrower();
        // Person text wraps the counterparty name, e.g. "被" + name + "借" for a loan given out; it
        // is cached for every billTypeId, unlisted ones included.
        if (loanOwed.getType() == 0) {
            person = "被" + lenderOrBorrower + "借";
        } else {
            person = "欠" + lenderOrBorrower + "钱款";
        }
        mChargeNameMap.put(chargeId, name);
        mChargePersonMap.put(chargeId, person);
        mChargeIconMap.put(chargeId, icon);
        mChargeColorMap.put(chargeId, color);
        mChargeLOMap.put(chargeId, loanOwed);
        return billVo;
    }

    @Override
    public String getChargeIcon(String chargeId) {
        return mChargeIconMap.get(chargeId);
    }

    @Override
    public String getChargeIconWithColor(String chargeId) {
        // Coloured icon name: the plain icon plus "_c".
        return mChargeIconMap.get(chargeId)+"_c";
    }

    @Override
    public String getChargeName(String chargeId) {
        return mChargeNameMap.get(chargeId);
    }

    public String getChargePerson(String chargeId) {
        return mChargePersonMap.get(chargeId);
    }

    public String getChargeColor(String chargeId) {
        return mChargeColorMap.get(chargeId);
    }

    public LoanOwed getChargeLoanOwed(String chargeId) {
        return mChargeLOMap.get(chargeId);
    }
}
