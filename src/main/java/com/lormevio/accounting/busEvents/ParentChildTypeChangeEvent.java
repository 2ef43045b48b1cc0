/*
 * Carries the current category type, so receivers can reload the child types it affects.
 */
package com.lormevio.accounting.busEvents;

/**
 * describe:大分类变动，影响到小分类的加载（如果在小分类页面，就是所有小分类的变动，如果在大分类页面，就是当前大分类下小分类的变动）
 */
public class ParentChildTypeChangeEvent {

    public final int currCategoryType;

    public ParentChildTypeChangeEvent (int category){
        this.currCategoryType = category;
    }
}
