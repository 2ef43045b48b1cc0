/*
 * Collects the signed-in user and that user's data in entity types of the local database. Links
 * between books and bill types arrive as BookBillItem pairs. Only user has a setter, so it is the
 * one field callers can replace after deserialization.
 */
package com.lormevio.accounting.net.data;

import com.lormevio.accounting.db.BillType;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBill;
import com.lormevio.accounting.db.UserBillType;

import java.util.List;

/**
 * A logged-in user with the data the server keeps for that user; lists the server did not send
 * stay null.
 */
public class LoginResultObject {
    private User user;
    private List<UserBillType> userBillType;
    private List<BillType> billType;
    private List<UserBill> userBill;
    /**
     * Both lists share the BookBillItem type but are filled from separate keys. Each must be read
     * on its own, and either may be null.
     */
    private List<BookBillItem> bookBillArray;
    private List<BookBillItem> bookBillItem2s;
    private List<Member> members;
    private List<BooksType> booksType;
    private List<FundAccount> fundInfo;

    /**
     * Like every other field here, user is null when the answer lacks its key.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public List<UserBillType> getUserBillType() {
        return userBillType;
    }

    public List<BillType> getBillType() {
        return billType;
    }

    public List<UserBill> getUserBill() {
        return userBill;
    }

    public List<BookBillItem> getBookBillArray() {
        return bookBillArray;
    }

    public List<BookBillItem> getBookBillItem2s() {
        return bookBillItem2s;
    }

    public List<Member> getMembers() {
        return members;
    }

    public List<BooksType> getBooksType() {
        return booksType;
    }

    public List<FundAccount> getFundInfo() {
        return fundInfo;
    }

    /**
     * One bill type used in one book.
     */
    public static class BookBillItem {
        /**
         * Both ids are text. One item links one bill type to one book, so a bill type used in
         * three books appears in three items.
         */
        private String bookId;
        private String billTypeId;

        public String getBookId() {
            return bookId;
        }

        public String getBillTypeId() {
            return billTypeId;
        }
    }
}
