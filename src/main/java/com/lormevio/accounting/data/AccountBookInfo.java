/*
 * Snapshot of one account book for display, with income and expense totals, member count and share
 * state, that can be turned back into a database entity. toAccountBook builds a ShareBooks when
 * isShareBook is true and a BooksType otherwise, copying only the fields each entity takes.
 * adminId is the one field set after construction, so setAdminId must run before toAccountBook for
 * a shared book to carry an admin.
 */
package com.lormevio.accounting.data;

import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.jz.JZApp;

public class AccountBookInfo {
    public final String bookId;
    public final boolean isShareBook;
    public final String bookName;
    public final String bookColor;
    public final int bookOrder;
    public final int parentType;
    public final int memberCount;
    public final double inMoney;
    public final double outMoney;
    private final String defMemberId;
    /**
     * Set by neither constructor; it stays null until setAdminId, and only the shared-book branch
     * of toAccountBook reads it.
     */
    private String adminId;
    public int shareBookState;
    /**
     * Defaults to false; only the longer constructor sets it, and toAccountBook does not copy it.
     */
    public boolean isMock = false;


    public AccountBookInfo(String bookId, boolean isShareBook, String bookName, String bookColor,
                           int bookOrder, double inMoney, double outMoney, int memberCount,
                           int parentType, String defMemberId, int shareBookState) {
        this.bookId = bookId;
        this.isShareBook = isShareBook;
        this.bookName = bookName;
        this.bookColor = bookColor;
        this.bookOrder = bookOrder;
        this.inMoney = inMoney;
        this.outMoney = outMoney;
        this.memberCount = memberCount;
        this.parentType = parentType;
        this.defMemberId = defMemberId;
        this.shareBookState = shareBookState;
    }

    public AccountBookInfo(String bookId, boolean isShareBook, String bookName, String bookColor,
                           int bookOrder, double inMoney, double outMoney, int memberCount,
                           int parentType, String defMemberId, int shareBookState, boolean isMock) {
        this.bookId = bookId;
        this.isShareBook = isShareBook;
        this.bookName = bookName;
        this.bookColor = bookColor;
        this.bookOrder = bookOrder;
        this.inMoney = inMoney;
        this.outMoney = outMoney;
        this.memberCount = memberCount;
        this.parentType = parentType;
        this.defMemberId = defMemberId;
        this.shareBookState = shareBookState;
        this.isMock = isMock;
    }


    /**
     * inMoney, outMoney, memberCount, shareBookState and isMock are written to neither entity, so
     * they are lost in the conversion.
     */
    public AccountBook toAccountBook() {
        AccountBook accountBook;
        if (isShareBook) {
            ShareBooks shareBooks = new ShareBooks(bookId);
            shareBooks.setName(bookName);
            shareBooks.setColor(bookColor);
            shareBooks.setOrder(bookOrder);
            shareBooks.setParentType(parentType);
            shareBooks.setAdminId(adminId);
            accountBook = shareBooks;
        } else {
            BooksType booksType = new BooksType(bookId);
            booksType.setName(bookName);
            booksType.setColor(bookColor);
            booksType.setOrder(bookOrder);
            // The personal book gets the current user's id at conversion time, not a stored one,
            // and keeps defMemberId, which the shared branch drops.
            booksType.setUserId(JZApp.getCurrentUserId());
            booksType.setParentType(parentType);
            booksType.setDefMember(defMemberId);
            accountBook = booksType;
        }
        return accountBook;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }
}
