/*
 * Child row for a multi-type list adapter, wrapping one UserBillType and reporting item type 1;
 * BudgetBtGroup uses 0.
 */
package com.lormevio.accounting.data;

import com.lormevio.accounting.db.UserBillType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BudgetBtChild implements MultiItemEntity{

    public UserBillType userBillType;

    @Override
    public int getItemType() {
        return 1;
    }

    public BudgetBtChild(UserBillType userBillType){
        this.userBillType=userBillType;
    }

}
