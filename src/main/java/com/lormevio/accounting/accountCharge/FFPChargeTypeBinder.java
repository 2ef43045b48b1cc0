package com.lormevio.accounting.accountCharge;

import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.FixedFinanceProduct;

import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 创建固收理财的Binder
 */
public class FFPChargeTypeBinder extends ChargeTypeBinder {

    /**
     * Per-chargeId display data, filled only by prepareData.
     */
    private Map<String, String> mChargeNameMap;
    private Map<String, String> mChargeIconMap;
    private Map<String, String> mChargeColorMap;
    private Map<String, FixedFinanceProduct> mChargeFFPMap;

    public FFPChargeTypeBinder() {
        mChargeNameMap = new HashMap<>();
        mChargeIconMap = new HashMap<>();
        mChargeColorMap = new HashMap<>();
        mChargeFFPMap = new HashMap<>();
    }

    @Override
    public ChargeItemData prepareData(ChargeItemData billVo) {
        //从相关联的id得到查询其对应的产品id
        String typeId = billVo.getTypeId();
        // typeId must contain an underscore; the product id is everything before the last one,
        // e.g. "p_1_2" gives "p_1". Without one, substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int index = typeId.lastIndexOf("_");
        String productId = typeId.substring(0, index);
        APIServiceManager apiServiceManager = APIServiceManager.getInstance();
        FixedFinanceProduct product = apiServiceManager.getFixedFINProductService().getFixedFINProductById(mContext, productId).blockingGet().opGet();
        if (product == null) {
            throw new NoSuchElementException("No value present");
        }
        String chargeIcon = "";
        String billTypeId = billVo.getBillTypeId();
        String chargeName = "固收理财";
        String productName = product.getName();
        String color = "";
        // billTypeId must be non-null for the switch. Unlisted types keep the name "固收理财", an
        // empty icon and color, and an unchanged item type.
        switch (billTypeId) {
            //追加购买
            case "16": {
                chargeIcon = "ic_ffp_zhuijia";
                color = "#5a98de";
                chargeName = chargeName + "追加购买";
                billVo.setItemType(13);
            }
            break;
            //部分赎回
            case "15": {
                chargeIcon = "ic_ffp_shuhui";
                color = "#f1658c";
                chargeName = chargeName + "部分赎回";
                billVo.setItemType(12);
            }
            break;
            //利息收入
            case "17": {
                chargeIcon = "ic_ffp_lixi";
                color = "#32c68c";
                chargeName = chargeName + "利息收入";
                billVo.setItemType(10);
            }
            break;
            //结算手续费
            case "20": {
                chargeIcon = "ic_ffp_shouxufei";
                color = "#5a98de";
                chargeName = chargeName + "结算手续费";
                billVo.setItemType(11);
            }
            break;
            //投资本金
            case "4": {
                chargeIcon = "ic_ffp_benjin";
                chargeName = chargeName + "投资本金";
                color = "#4ab0e5";
                billVo.setItemType(9);
            }
            break;
            //结算金额
            case "3": {
                chargeIcon = "ic_ffp_jiesuan";
                color = "#f1658c";
                chargeName = chargeName + "结算金额";
                // Settlement shares item type 9 with invested principal; only name, icon and color
                // tell them apart.
                billVo.setItemType(9);
            }
            break;
        }
        String chargeId = billVo.getChargeId();
        // All four maps are written under the same chargeId, so the getters agree; a later call
        // with the same chargeId replaces every entry.
        mChargeNameMap.put(chargeId, chargeName);
        mChargeIconMap.put(chargeId, chargeIcon);
        mChargeColorMap.put(chargeId, color);
        mChargeFFPMap.put(chargeId, product);
        return billVo;
    }

    @Override
    public String getChargeIcon(String chargeId) {
        return mChargeIconMap.get(chargeId);
    }

    @Override
    public String getChargeIconWithColor(String chargeId) {
        // Coloured icon name, e.g. "ic_ffp_lixi" becomes "ic_ffp_lixi_c".
        return mChargeIconMap.get(chargeId)+"_c";
    }

    @Override
    public String getChargeName(String chargeId) {
        return mChargeNameMap.get(chargeId);
    }

    public String getChargeColor(String chargeId) {
        return mChargeColorMap.get(chargeId);
    }

    public FixedFinanceProduct getChargeFFP(String chargeId) {
        return mChargeFFPMap.get(chargeId);
    }
}
