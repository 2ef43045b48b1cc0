/*
 * Reads or writes the JSON document exchanged during data sync, with one direction per instance
 * chosen at construction. In write mode a JsonStream opens a top-level object on the file. setCode
 * and the list setters append fields to it, and finishWrite closes the object and the stream and
 * returns the file. In read mode the whole file is parsed at once into LazyObject, whose list
 * fields stay as undecoded jsoniter Any trees. Each getter wraps one of those trees in
 * AnyIterator, which converts one element to its Raw type per next call, and checkMode guards
 * every public read or write against the wrong mode.
 */
package com.lormevio.accounting.data;

import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.BillRelation;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.FixedFinanceProductExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.db.HouseLoan;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.RecycleBin;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserChargeRelation;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.db.Wish;
import com.lormevio.accounting.db.WishCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;
import com.jsoniter.JsonIterator;
import com.jsoniter.annotation.JsonProperty;
import com.jsoniter.any.Any;
import com.jsoniter.output.JsonStream;
import com.jsoniter.spi.TypeLiteral;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Each instance works in one direction only. isReadMode decides which of writer and syncObj is
 * set, and the other is left null. Implementing Closeable lets write-mode callers use
 * try-with-resources so the stream is released on error paths that never reach finishWrite.
 */
public class SyncJsonObject implements Closeable {

    /**
     * Fixed at construction. checkMode compares every public call against it, so one instance can
     * never mix reading and writing.
     */
    private final boolean isReadMode;
    /**
     * Kept so finishWrite can return the same file the constructor opened for output.
     */
    private final File jsonFile;

    //用于写入JSON的JSON流句柄对象，以JSON对象的方式写入
    private final JsonStream writer;
    //读取模式将会使用该对象存储读取的数据
    private final LazyObject syncObj;

    /**
     * All read-mode file I/O happens here: the full contents are loaded and parsed up front. A
     * missing or malformed file therefore fails in the constructor rather than in a getter. In
     * write mode the output file is opened immediately.
     */
    public SyncJsonObject(File jsonFile, boolean isReadMode) throws IOException {
        this.isReadMode = isReadMode;
        this.jsonFile = jsonFile;

        if (!isReadMode) {
            // append=false truncates any existing file at this path, so an earlier payload is
            // replaced rather than extended. 2048 is the stream's buffer size in bytes.
            writer = new JsonStream(new FileOutputStream(jsonFile, false), 2048);
            writer.writeIndention();
            // Opens the top-level object that only finishWrite closes. Every field written by the
            // setters lands inside this object.
            writer.writeObjectStart();
            // Left null in write mode; checkMode stops every read-side getter before it would
            // touch this field.
            syncObj = null;
        } else {
            // The whole file is held in memory before parsing, so memory use grows with the size
            // of the sync payload.
            byte[] data = Utility.readBytesFromStream(new FileInputStream(jsonFile));
            // Binds JSON keys to LazyObject fields by their @JsonProperty names, using the
            // app-wide jsoniter configuration. List values are kept as Any, so no element is
            // converted to an entity type at this point.
            syncObj = JsonIterator.deserialize(JZApp.getJsoniterConfig(),
                    data,
                    LazyObject.class
            );
            // Null in read mode; close and finalize still hand it to Utility.closeSilent.
            writer = null;
        }
    }

    /**
     * Fallback for a write-mode instance that was neither finished nor closed: it releases the
     * stream when the object is collected. When that happens is up to the garbage collector, so
     * callers should not rely on it to get output onto disk.
     */
    @Override
    protected void finalize() throws Throwable {
        Utility.closeSilent(writer);
        super.finalize();
    }

    /**
     * Throws when the requested direction differs from the one chosen at construction. Example:
     * calling setCode on a read-mode instance passes read=false and isReadMode is true, so the
     * message reads 'Can't write data while in read mode!'.
     */
    private void checkMode(boolean read) {
        if (isReadMode != read) {
            throw new RuntimeException(String.format("Can't %s data while in %s mode!", read ? "read" : "write", !isReadMode ? "write" : "read"));
        }
    }

    /**
     * 获取同步数据的状态码
     *
     * @return 同步状态码
     */
    public int getCode() throws IOException {
        // Valid only in read mode. The value was parsed in the constructor, so this call does no
        // I/O despite its throws clause.
        checkMode(true);
        return syncObj.code;
    }

    public String getDesc() throws IOException {
        checkMode(true);
        // Null when the document carries no 'desc' key, since the field has no initializer.
        return syncObj.desc;
    }

    public long getTime() throws IOException {
        checkMode(true);
        // Taken from the 'syncversion' key rather than a key named time. It is 0 when that key is
        // absent, the default for an uninitialized long.
        return syncObj.time;
    }

    /**
     * The list getters from here on share one shape. Each works only in read mode and returns a
     * new iterator over one list field, so calling a getter twice starts again from the first
     * element. A key missing from the file gives an empty iterator, not null. Elements are bound
     * in next, so a malformed entry throws during iteration rather than here.
     */
    public Iterator<User.Raw> getUserList() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.userList, User.Raw.class);
    }

    /**
     * Reads 'bk_user_bill_type', the same key setUserBillTypeList writes, so a file produced by
     * this class round-trips through this pair.
     */
    public Iterator<UserBillType.Raw> getUserBillTypeList() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.userBillTypeList, UserBillType.Raw.class);
    }

    public Iterator<UserCharge.Raw> getUserChargeList() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.userChargeList, UserCharge.Raw.class);
    }

    /**
     * Fund accounts come from 'bk_fund_info', the key setFundAccountList writes.
     */
    public Iterator<FundAccount.Raw> getFundAccountList() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.fundAccountList, FundAccount.Raw.class);
    }

    /**
     * Reads 'bk_charge_period_config', which pairs with setAutoConfigs.
     */
    public Iterator<AutoConfig.Raw> getAutoConfigs() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.autoConfigs, AutoConfig.Raw.class);
    }

    public Iterator<Budget.Raw> getBudgets() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.budgets, Budget.Raw.class);
    }

    public Iterator<BooksType.Raw> getBooksTypes() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.booksTypes, BooksType.Raw.class);
    }

    public Iterator<Member.Raw> getMembers() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.members, Member.Raw.class);
    }

    public Iterator<MemberCharge.Raw> getMemberCharges() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.memberCharges, MemberCharge.Raw.class);
    }

    public Iterator<Remind.Raw> getReminds() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.reminds, Remind.Raw.class);
    }

    /**
     * Credit extras are stored under 'bk_user_credit', matching setCreditExtras.
     */
    public Iterator<CreditExtra.Raw> getCreditExtras() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.creditExtras, CreditExtra.Raw.class);
    }

    /**
     * Reads 'bk_loan', the key setLoanOweds writes.
     */
    public Iterator<LoanOwed.Raw> getLoanOweds() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.loanOweds, LoanOwed.Raw.class);
    }

    public Iterator<CreditRepayment.Raw> getCreditRepayments() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.creditRepayments, CreditRepayment.Raw.class);
    }

    public Iterator<TransferCycle.Raw> getTransferCycles() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.transferCycles, TransferCycle.Raw.class);
    }

    public Iterator<ShareBooks.Raw> getShareBooks() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.shareBooks, ShareBooks.Raw.class);
    }

    /**
     * Reads 'bk_share_books_member', the key setShareBooksMbs writes.
     */
    public Iterator<ShareBooksMember.Raw> getShareBooksMbs() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.shareBookMembers, ShareBooksMember.Raw.class);
    }

    /**
     * Reads 'bk_share_books_friends_mark', matching setShareBooksFris.
     */
    public Iterator<ShareBooksFriendsMark.Raw> getShareBooksFris() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.shareBookFriends, ShareBooksFriendsMark.Raw.class);
    }

    public Iterator<Wish.Raw> getWishes() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.wishs, Wish.Raw.class);
    }

    public Iterator<WishCharge.Raw> getWishCharges() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.wishCharges, WishCharge.Raw.class);
    }

    /**
     * Reads 'bk_recycle', matching setRecycleBin.
     */
    public Iterator<RecycleBin.Raw> getRecycleBin() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.recycleBin, RecycleBin.Raw.class);
    }

    public Iterator<FixedFinanceProduct.Raw> getFixedFINProducts() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.fixedFinProduct, FixedFinanceProduct.Raw.class);
    }

    /**
     * Fund bill types are read from 'bk_user_fund_bill', the key setFundBillType writes.
     */
    public Iterator<FundBillType.Raw> getFundBillType() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.fundBillType, FundBillType.Raw.class);
    }

    public Iterator<ExpenseCharge.Raw> getExpenseCharge() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.expenseCharge, ExpenseCharge.Raw.class);
    }

    public Iterator<ExpenseProject.Raw> getExpenseProject() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.expenseProject, ExpenseProject.Raw.class);
    }

    public Iterator<UserImages.Raw> getUserImages() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.userImages, UserImages.Raw.class);
    }

    public Iterator<FixedFinanceProductExtra.Raw> getFfpExtras() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.ffpExtras, FixedFinanceProductExtra.Raw.class);
    }

    /**
     * Reads 'bk_user_charge_relation', the key setUcRelation writes.
     */
    public Iterator<UserChargeRelation.Raw> getUCRelations() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.ucRelations, UserChargeRelation.Raw.class);
    }

    public Iterator<HouseLoan.Raw> getHouseLoan() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.houseLoan, HouseLoan.Raw.class);
    }

    public Iterator<HouseLoanRepayment.Raw> getHouseLoanRepayment() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.houseLoanRepayment, HouseLoanRepayment.Raw.class);
    }

    public Iterator<ParentCategory.Raw> getParentCatefory() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.parentCategory, ParentCategory.Raw.class);
    }

    public Iterator<BillRelation.Raw> getBillRelation() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.billRelation, BillRelation.Raw.class);
    }

    public Iterator<AntCashNow.Raw> getAntCashNow() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.antCashNow, AntCashNow.Raw.class);
    }

    public Iterator<AntCashNowLoan.Raw> getAntLoans() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.antLoans, AntCashNowLoan.Raw.class);
    }

    public Iterator<PrivilegeConfig.Raw> getPrivilegeConfig() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.privilegeConfig, PrivilegeConfig.Raw.class);
    }

    /**
     * Last list getter. Like the rest, it depends on the field having been bound in the
     * constructor, so iterating it twice means calling it twice.
     */
    public Iterator<BillDateModifyHistory.Raw> getBillDateModifyHistory() throws IOException {
        checkMode(true);
        return new AnyIterator<>(syncObj.billDateModifyHistory, BillDateModifyHistory.Raw.class);
    }

    /**
     * Adapts a jsoniter Any that holds a JSON array into a typed Iterator. Each element is bound
     * to clazz only when next reaches it, so elements that are never iterated are never bound.
     */
    private static class AnyIterator<E> implements Iterator<E> {

        private Iterator<Any> any;

        private Class<E> clazz;

        AnyIterator(Any any, Class<E> clazz) {
            // asList is taken once, here. A null Any, meaning the key was absent, becomes a null
            // iterator that hasNext treats as already exhausted.
            this.any = any == null ? null : any.asList().iterator();
            this.clazz = clazz;
        }

        @Override
        public boolean hasNext() {
            // False for an absent list, so a loop driven by hasNext runs zero times over a missing
            // key.
            return any != null && any.hasNext();
        }

        @Override
        public E next() {
            // Returns null rather than throwing when the list was absent. Otherwise it takes the
            // next raw element and binds it to clazz through the same jsoniter support used in the
            // constructor.
            return any == null ? null : any.next().as(clazz);
        }
    }

    /**
     * Writes the closing brace of the top-level object, then closes the stream, which flushes
     * buffered output to the file. Until this runs the file can hold only part of the JSON. Call
     * it once, after the last setter; it returns the file passed to the constructor.
     */
    public File finishWrite() throws IOException {
        checkMode(false);
        writer.writeObjectEnd();
        writer.close();
        return jsonFile;
    }

    /**
     * Delegates to Utility.closeSilent, for cleanup paths such as try-with-resources. It writes no
     * closing brace, so closing without finishWrite leaves the top-level object unterminated in
     * the file.
     */
    @Override
    public void close() {
        Utility.closeSilent(writer);
    }

    /**
     * Must be the first write after construction. It emits its field with no separator in front,
     * while every list setter calls writeMore first to emit the comma. Calling it after a list
     * setter, or twice, would place a field with no comma before it.
     */
    public void setCode(int code) throws IOException {
        checkMode(false);
        writer.writeObjectField("code");
        writer.writeVal(code);
    }

    /**
     * Unlike the other setters, this serializes full User objects rather than a Raw list. It
     * writes them under 'bk_user', the key getUserList reads back as User.Raw elements.
     */
    public void setUserList(List<User> userList) throws IOException {
        checkMode(false);
        // A null or empty list is skipped outright, so the key is omitted instead of written as an
        // empty array. A reader then sees an absent key and gets an empty iterator. The same rule
        // holds for every setter below.
        if (userList != null && userList.size() != 0) {
            // writeMore emits the comma that separates this field from the previous one. That
            // relies on setCode having already written the first field.
            writer.writeMore();
            writer.writeObjectField("bk_user");
            // The anonymous TypeLiteral subclass keeps the generic element type at runtime, which
            // erasure would otherwise drop, so jsoniter can encode each element as User.
            writer.writeVal(new TypeLiteral<List<User>>() {
            }, userList);
        }
    }

    /**
     * Same pattern as setUserList, but for Raw bill types under the key getUserBillTypeList reads.
     */
    public void setUserBillTypeList(List<UserBillType.Raw> billTypeList) throws IOException {
        checkMode(false);
        if (billTypeList != null && billTypeList.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_user_bill_type");
            writer.writeVal(new TypeLiteral<List<UserBillType.Raw>>() {
            }, billTypeList);
        }
    }

    /**
     * Fields appear in the output in the order the setters are called. Reading binds by key name,
     * so that order does not affect what the getters return.
     */
    public void setUserChargeList(List<UserCharge.Raw> userChargeList) throws IOException {
        checkMode(false);
        if (userChargeList != null && userChargeList.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_user_charge");
            writer.writeVal(new TypeLiteral<List<UserCharge.Raw>>() {
            }, userChargeList);
        }
    }

    /**
     * Writes 'bk_fund_info', which getFundAccountList reads back as FundAccount.Raw.
     */
    public void setFundAccountList(List<FundAccount.Raw> fundAccountList) throws IOException {
        checkMode(false);
        if (fundAccountList != null && fundAccountList.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_fund_info");
            writer.writeVal(new TypeLiteral<List<FundAccount.Raw>>() {
            }, fundAccountList);
        }
    }

    /**
     * Auto configs go under 'bk_charge_period_config', the key getAutoConfigs reads.
     */
    public void setAutoConfigs(List<AutoConfig.Raw> autoConfigs) throws IOException {
        checkMode(false);
        if (autoConfigs != null && autoConfigs.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_charge_period_config");
            writer.writeVal(new TypeLiteral<List<AutoConfig.Raw>>() {
            }, autoConfigs);
        }
    }

    public void setBudgets(List<Budget.Raw> budgets) throws IOException {
        checkMode(false);
        if (budgets != null && budgets.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_user_budget");
            writer.writeVal(new TypeLiteral<List<Budget.Raw>>() {
            }, budgets);
        }
    }

    public void setBooksTypes(List<BooksType.Raw> booksTypes) throws IOException {
        checkMode(false);
        if (booksTypes != null && booksTypes.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_books_type");
            writer.writeVal(new TypeLiteral<List<BooksType.Raw>>() {
            }, booksTypes);
        }
    }

    public void setMembers(List<Member.Raw> members) throws IOException {
        checkMode(false);
        if (members != null && members.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_member");
            writer.writeVal(new TypeLiteral<List<Member.Raw>>() {
            }, members);
        }
    }

    public void setMemberCharges(List<MemberCharge.Raw> memberCharges) throws IOException {
        checkMode(false);
        if (memberCharges != null && memberCharges.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_member_charge");
            writer.writeVal(new TypeLiteral<List<MemberCharge.Raw>>() {
            }, memberCharges);
        }
    }

    public void setReminds(List<Remind.Raw> reminds) throws IOException {
        checkMode(false);
        if (reminds != null && reminds.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_user_remind");
            writer.writeVal(new TypeLiteral<List<Remind.Raw>>() {
            }, reminds);
        }
    }

    /**
     * Credit extras use 'bk_user_credit', the key getCreditExtras reads.
     */
    public void setCreditExtras(List<CreditExtra.Raw> creditExtras) throws IOException {
        checkMode(false);
        if (creditExtras != null && creditExtras.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_user_credit");
            writer.writeVal(new TypeLiteral<List<CreditExtra.Raw>>() {
            }, creditExtras);
        }
    }

    /**
     * Writes 'bk_loan', paired with getLoanOweds.
     */
    public void setLoanOweds(List<LoanOwed.Raw> loanOweds) throws IOException {
        checkMode(false);
        if (loanOweds != null && loanOweds.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_loan");
            writer.writeVal(new TypeLiteral<List<LoanOwed.Raw>>() {
            }, loanOweds);
        }
    }

    public void setCreditRepayments(List<CreditRepayment.Raw> creditRepayments) throws IOException {
        checkMode(false);
        if (creditRepayments != null && creditRepayments.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_credit_repayment");
            writer.writeVal(new TypeLiteral<List<CreditRepayment.Raw>>() {
            }, creditRepayments);
        }
    }

    public void setTransferCycles(List<TransferCycle.Raw> transferCycles) throws IOException {
        checkMode(false);
        if (transferCycles != null && transferCycles.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_transfer_cycle");
            writer.writeVal(new TypeLiteral<List<TransferCycle.Raw>>() {
            }, transferCycles);
        }
    }

    public void setShareBooks(List<ShareBooks.Raw> shareBooks) throws IOException {
        checkMode(false);
        if (shareBooks != null && shareBooks.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_share_books");
            writer.writeVal(new TypeLiteral<List<ShareBooks.Raw>>() {
            }, shareBooks);
        }
    }

    /**
     * Writes 'bk_share_books_member', which getShareBooksMbs reads.
     */
    public void setShareBooksMbs(List<ShareBooksMember.Raw> shareBooksMbs) throws IOException {
        checkMode(false);
        if (shareBooksMbs != null && shareBooksMbs.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_share_books_member");
            writer.writeVal(new TypeLiteral<List<ShareBooksMember.Raw>>() {
            }, shareBooksMbs);
        }
    }

    public void setShareBooksFris(List<ShareBooksFriendsMark.Raw> shareBooksFris) throws IOException {
        checkMode(false);
        if (shareBooksFris != null && shareBooksFris.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_share_books_friends_mark");
            writer.writeVal(new TypeLiteral<List<ShareBooksFriendsMark.Raw>>() {
            }, shareBooksFris);
        }
    }

    public void setWishes(List<Wish.Raw> wishes) throws IOException {
        checkMode(false);
        if (wishes != null && wishes.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_wish");
            writer.writeVal(new TypeLiteral<List<Wish.Raw>>() {
            }, wishes);
        }
    }

    public void setWishCharges(List<WishCharge.Raw> wishCharges) throws IOException {
        checkMode(false);
        if (wishCharges != null && wishCharges.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_wish_charge");
            writer.writeVal(new TypeLiteral<List<WishCharge.Raw>>() {
            }, wishCharges);
        }
    }

    /**
     * Writes 'bk_recycle', paired with getRecycleBin.
     */
    public void setRecycleBin(List<RecycleBin.Raw> recycleBin) throws IOException {
        checkMode(false);
        if (recycleBin != null && recycleBin.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_recycle");
            writer.writeVal(new TypeLiteral<List<RecycleBin.Raw>>() {
            }, recycleBin);
        }
    }

    public void setFixedFINProduct(List<FixedFinanceProduct.Raw> fixedFINProduct) throws IOException {
        checkMode(false);
        if (fixedFINProduct != null && fixedFINProduct.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_fixed_finance_product");
            writer.writeVal(new TypeLiteral<List<FixedFinanceProduct.Raw>>() {
            }, fixedFINProduct);
        }
    }

    /**
     * Writes 'bk_user_fund_bill', the key getFundBillType reads.
     */
    public void setFundBillType(List<FundBillType.Raw> fundBillType) throws IOException {
        checkMode(false);
        if (fundBillType != null && fundBillType.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_user_fund_bill");
            writer.writeVal(new TypeLiteral<List<FundBillType.Raw>>() {
            }, fundBillType);
        }
    }

    public void setExpenseCharge(List<ExpenseCharge.Raw> expenseCharge) throws IOException {
        checkMode(false);
        if (expenseCharge != null && expenseCharge.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_expense_charge");
            writer.writeVal(new TypeLiteral<List<ExpenseCharge.Raw>>() {
            }, expenseCharge);
        }
    }

    public void setExpenseProject(List<ExpenseProject.Raw> expenseProject) throws IOException {
        checkMode(false);
        if (expenseProject != null && expenseProject.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_expense_project");
            writer.writeVal(new TypeLiteral<List<ExpenseProject.Raw>>() {
            }, expenseProject);
        }
    }

    public void setUserImages(List<UserImages.Raw> userImages) throws IOException {
        checkMode(false);
        if (userImages != null && userImages.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_user_images");
            writer.writeVal(new TypeLiteral<List<UserImages.Raw>>() {
            }, userImages);
        }
    }

    /**
     * Writes 'bk_fixed_finance_product_extra', the key getFfpExtras reads back.
     */
    public void setFfpExtras(List<FixedFinanceProductExtra.Raw> extras) throws IOException {
        checkMode(false);
        if (extras != null && extras.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_fixed_finance_product_extra");
            writer.writeVal(new TypeLiteral<List<FixedFinanceProductExtra.Raw>>() {
            }, extras);
        }
    }

    /**
     * Writes 'bk_user_charge_relation', paired with getUCRelations.
     */
    public void setUcRelation(List<UserChargeRelation.Raw> relations) throws IOException {
        checkMode(false);
        if (relations != null && relations.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_user_charge_relation");
            writer.writeVal(new TypeLiteral<List<UserChargeRelation.Raw>>() {
            }, relations);
        }
    }

    public void setHouseLoan(List<HouseLoan.Raw> houseLoan) throws IOException {
        checkMode(false);
        if (houseLoan != null && houseLoan.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_house_loan");
            writer.writeVal(new TypeLiteral<List<HouseLoan.Raw>>() {
            }, houseLoan);
        }
    }

    public void setHouseLoanRepayment(List<HouseLoanRepayment.Raw> houseLoanRepayment) throws IOException {
        checkMode(false);
        if (houseLoanRepayment != null && houseLoanRepayment.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_house_loan_repayment");
            writer.writeVal(new TypeLiteral<List<HouseLoanRepayment.Raw>>() {
            }, houseLoanRepayment);
        }
    }

    /**
     * Writes 'bk_parent_category', paired with getParentCatefory.
     */
    public void setParentCategorys(List<ParentCategory.Raw> categoryList) throws IOException {
        checkMode(false);
        if (categoryList != null && categoryList.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_parent_category");
            writer.writeVal(new TypeLiteral<List<ParentCategory.Raw>>() {
            }, categoryList);
        }
    }

    public void setBillRelations(List<BillRelation.Raw> relations) throws IOException {
        checkMode(false);
        if (relations != null && relations.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_bill_relation");
            writer.writeVal(new TypeLiteral<List<BillRelation.Raw>>() {
            }, relations);
        }
    }

    public void setAntCashNow(List<AntCashNow.Raw> antCashNowList) throws IOException {
        checkMode(false);
        if (antCashNowList != null && antCashNowList.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_ant_cash_now");
            writer.writeVal(new TypeLiteral<List<AntCashNow.Raw>>() {
            }, antCashNowList);
        }
    }

    public void setAntLoans(List<AntCashNowLoan.Raw> antLoans) throws IOException {
        checkMode(false);
        if (antLoans != null && antLoans.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_ant_cash_now_loan");
            writer.writeVal(new TypeLiteral<List<AntCashNowLoan.Raw>>() {
            }, antLoans);
        }
    }

    public void setPrivilegeConfig(List<PrivilegeConfig.Raw> privilegeConfigList) throws IOException {
        checkMode(false);
        if (privilegeConfigList != null && privilegeConfigList.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_privilege_config");
            writer.writeVal(new TypeLiteral<List<PrivilegeConfig.Raw>>() {
            }, privilegeConfigList);
        }
    }

    /**
     * Last list setter. After it, or after whichever setter comes last, finishWrite must run to
     * close the object.
     */
    public void setBillDateModifyHistory(List<BillDateModifyHistory.Raw> historyList) throws IOException {
        checkMode(false);
        if (historyList != null && historyList.size() != 0) {
            writer.writeMore();
            writer.writeObjectField("bk_bill_date_modify_history");
            writer.writeVal(new TypeLiteral<List<BillDateModifyHistory.Raw>>() {
            }, historyList);
        }
    }

    /**
     * Binding target for read mode. Scalar keys go into plain fields, and each list key goes into
     * an Any that holds the raw sub-tree until an AnyIterator binds its elements. A key absent
     * from the file leaves its field at the initializer or the Java default: code 1, time 0, and
     * null for everything else.
     */
    private static class LazyObject {
        @JsonProperty("code")
        private int code = 1;
        @JsonProperty("desc")
        private String desc;
        @JsonProperty("bk_user")
        private Any userList;
        @JsonProperty("bk_user_bill")
        private Any userBillList;
        @JsonProperty("bk_user_charge")
        private Any userChargeList;
        @JsonProperty("bk_fund_info")
        private Any fundAccountList;
        /**
         * The key name differs from the field name, so this annotation is what connects
         * 'syncversion' to getTime.
         */
        @JsonProperty("syncversion")
        private long time;
        @JsonProperty("bk_user_bill_type")
        private Any userBillTypeList;
        @JsonProperty("bk_bill_type")
        private Any billTypeList;
        @JsonProperty("bk_user_budget")
        private Any budgets;
        @JsonProperty("bk_charge_period_config")
        private Any autoConfigs;
        @JsonProperty("bk_books_type")
        private Any booksTypes;
        @JsonProperty("bk_member")
        private Any members;
        @JsonProperty("bk_member_charge")
        private Any memberCharges;
        @JsonProperty("bk_user_remind")
        private Any reminds;
        @JsonProperty("bk_user_credit")
        private Any creditExtras;
        @JsonProperty("bk_loan")
        private Any loanOweds;
        @JsonProperty("bk_credit_repayment")
        private Any creditRepayments;
        @JsonProperty("bk_transfer_cycle")
        private Any transferCycles;
        @JsonProperty("bk_share_books")
        private Any shareBooks;
        @JsonProperty("bk_share_books_member")
        private Any shareBookMembers;
        @JsonProperty("bk_share_books_friends_mark")
        private Any shareBookFriends;
        @JsonProperty("bk_wish")
        private Any wishs;
        @JsonProperty("bk_wish_charge")
        private Any wishCharges;
        @JsonProperty("bk_recycle")
        private Any recycleBin;
        @JsonProperty("bk_fixed_finance_product")
        private Any fixedFinProduct;
        @JsonProperty("bk_user_fund_bill")
        private Any fundBillType;
        @JsonProperty("bk_expense_charge")
        private Any expenseCharge;
        @JsonProperty("bk_expense_project")
        private Any expenseProject;
        @JsonProperty("bk_user_images")
        private Any userImages;
        @JsonProperty("bk_fixed_finance_product_extra")
        private Any ffpExtras;
        @JsonProperty("bk_user_charge_relation")
        private Any ucRelations;
        @JsonProperty("bk_house_loan")
        private Any houseLoan;
        @JsonProperty("bk_house_loan_repayment")
        private Any houseLoanRepayment;
        @JsonProperty("bk_parent_category")
        private Any parentCategory;
        @JsonProperty("bk_bill_relation")
        private Any billRelation;
        @JsonProperty("bk_ant_cash_now")
        private Any antCashNow;
        @JsonProperty("bk_ant_cash_now_loan")
        private Any antLoans;
        @JsonProperty("bk_privilege_config")
        private Any privilegeConfig;
        @JsonProperty("bk_bill_date_modify_history")
        private Any billDateModifyHistory;
    }
}
