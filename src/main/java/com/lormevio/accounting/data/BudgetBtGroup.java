/*
 * Top-level expandable row wrapping a PCategoryData, whose children are BudgetBtChild rows; it
 * reports level 0 and item type 0, distinct from the child's type 1.
 */
package com.lormevio.accounting.data;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BudgetBtGroup extends AbstractExpandableItem<BudgetBtChild> implements MultiItemEntity {

    public PCategoryData pCategoryData;

    public BudgetBtGroup(PCategoryData pCategoryData){
        this.pCategoryData=pCategoryData;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
