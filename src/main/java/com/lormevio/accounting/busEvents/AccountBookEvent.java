/*
 * Describes an action on an account book: one of the six event codes, the book concerned when
 * there is one, a share flag and a force-change flag. The shorter constructors chain to the
 * four-argument one, leaving the book null or forceChange false.
 */
package com.lormevio.accounting.busEvents;

import android.support.annotation.IntDef;

import com.lormevio.accounting.db.AccountBook;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * describe:账户操作类型的消息
 */
public class AccountBookEvent {
    public static final int EVENT_CURRENT_BOOK_DELETED = 1;//删除当前账本
    public static final int EVENT_ACCOUNT_BOOK_CHOOSE = 2;//选择账本
    public static final int EVENT_ADD_ACCOUNT_BOOK = 3;//新增账本
    public static final int EVENT_EDIT_ACCOUNT_BOOK = 4;//编辑账本
    public static final int EVENT_ACCOUNT_BOOK_CLICK_SELF = 5;//点击到自身账本
    public static final int EVENT_ACCOUNT_BOOK_NEW_UPDATE = 6;//账本更新

    public final int event;
    public final AccountBook bt;
    public final boolean share;

    /**
     * The only non-final field, so it can still be set after construction.
     */
    public boolean forceChange;

    /**
     * Leaves bt null, so receivers must check it before use.
     */
    public AccountBookEvent(int event,boolean share){
        this(null, event, share);
    }
    public AccountBookEvent(AccountBook bt, int event,boolean share){
        this(bt,event,share,false);
    }
    public AccountBookEvent(AccountBook bt, int event, boolean share, boolean forceChange){
        this.event = event;
        this.bt = bt;
        this.share = share;
        this.forceChange = forceChange;
    }
    /**
     * Source-only annotation that limits annotated int parameters to the six event codes; the
     * event field itself does not carry it.
     */
    @IntDef({
    EVENT_CURRENT_BOOK_DELETED,
    EVENT_ACCOUNT_BOOK_CHOOSE,
    EVENT_ADD_ACCOUNT_BOOK,
    EVENT_EDIT_ACCOUNT_BOOK,
    EVENT_ACCOUNT_BOOK_CLICK_SELF,
    EVENT_ACCOUNT_BOOK_NEW_UPDATE
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface EVENT_TYPE{

    }
}
