/*
 * Reports a change to expense projects as one of three type codes, plus the project concerned when
 * the sender supplies one.
 */
package com.lormevio.accounting.busEvents;

import android.support.annotation.IntDef;

import com.lormevio.accounting.db.ExpenseProject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe:报销项目改变的消息
 */
public class ExpenseEvent {

    public static final int CHANGE_PJ = 1;//切换小项目
    public static final int TYPE_C_DELETE = 3;//删除当前小项目

    public static final int TYPE_NORMAL = 4;//从小项目详情调用新增等刷新操作

    /**
     * Source-only annotation on both constructors' type parameter, so lint flags any code other
     * than 1, 3 or 4.
     */
    @IntDef({
    CHANGE_PJ,
    TYPE_C_DELETE,
    TYPE_NORMAL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface E_TYPE{

    }

    public ExpenseProject ep;
    public int type;

    /**
     * Leaves ep null; use the two-argument form when receivers need the project.
     */
    public ExpenseEvent(@ExpenseEvent.E_TYPE int type){
        this.type = type;
    }
    public ExpenseEvent(@ExpenseEvent.E_TYPE int type, ExpenseProject ep){
        this.type = type;
        this.ep = ep;
    }
}
