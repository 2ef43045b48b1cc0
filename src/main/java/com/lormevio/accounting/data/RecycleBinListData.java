/*
 * Wraps one RecycleBin entry together with the objects and figures a recycle-bin list row may
 * need, such as a charge, a book type, a fund account or a wish, plus related counts and names.
 * Only the RecycleBin is passed to the constructor; every other value is attached later through a
 * setter, so any of them may still be null, 0 or false. Getters return the stored references
 * directly.
 */
package com.lormevio.accounting.data;

import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.RecycleBin;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.Wish;

public class RecycleBinListData {

    private String date;
	/**
	 * The only value the constructor requires; the setter can replace it later.
	 */
	private RecycleBin recycleBin;
	/**
	 * The following object fields stay null unless their setters are called, so a reader has to
	 * check for null before using them.
	 */
	private UserCharge userCharge;
	private BooksType booksType;
	private FundAccount fundAccount;
	/**
	 * All counts are long and start at 0, so an unset count cannot be told apart from a real count
	 * of zero.
	 */
	private long chargeCount;
	private long transferCycleCount;
	private long remindCount;
	private long autoConfigCount;
    private long loanOwedCount;
    private long budgetCount;
	private String bkName;
	/**
	 * The accessors for this flag are named isShareBook and setShareBook, without the "is" prefix
	 * in the setter.
	 */
	private boolean isShareBook;
	/**
	 * Kept as a single String; nothing here splits or joins the names.
	 */
	private String memberNames;
	private Wish wish;
	/**
	 * Starts at 0.0 and is independent of the wish object; setting one does not update the other.
	 */
	private double wishSaveMoney;

	public RecycleBinListData(RecycleBin recycleBin) {
		super();
		this.recycleBin = recycleBin;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public RecycleBin getRecycleBin() {
		return recycleBin;
	}

	public void setRecycleBin(RecycleBin recycleBin) {
		this.recycleBin = recycleBin;
	}

	public UserCharge getUserCharge() {
		return userCharge;
	}

	public void setUserCharge(UserCharge userCharge) {
		this.userCharge = userCharge;
	}

	public BooksType getBooksType() {
		return booksType;
	}

	public void setBooksType(BooksType booksType) {
		this.booksType = booksType;
	}

	public FundAccount getFundAccount() {
		return fundAccount;
	}

	public void setFundAccount(FundAccount fundAccount) {
		this.fundAccount = fundAccount;
	}

	public long getChargeCount() {
		return chargeCount;
	}

	public void setChargeCount(long chargeCount) {
		this.chargeCount = chargeCount;
	}

	public long getTransferCycleCount() {
		return transferCycleCount;
	}

	public void setTransferCycleCount(long transferCycleCount) {
		this.transferCycleCount = transferCycleCount;
	}

	public long getRemindCount() {
		return remindCount;
	}

	public void setRemindCount(long remindCount) {
		this.remindCount = remindCount;
	}

	public long getAutoConfigCount() {
		return autoConfigCount;
	}

	public void setAutoConfigCount(long autoConfigCount) {
		this.autoConfigCount = autoConfigCount;
	}

	public long getLoanOwedCount() {
		return loanOwedCount;
	}

	public void setLoanOwedCount(long loanOwedCount) {
		this.loanOwedCount = loanOwedCount;
	}

	public String getBkName() {
		return bkName;
	}

    public void setBkName(String bkName) {
        this.bkName = bkName;
    }

    public boolean isShareBook() {
        return isShareBook;
    }

    public void setShareBook(boolean shareBook) {
        isShareBook = shareBook;
    }

    public String getMemberNames() {
        return memberNames;
    }

    public void setMemberNames(String memberNames) {
        this.memberNames = memberNames;
    }

    public long getBudgetCount() {
        return budgetCount;
    }

    public void setBudgetCount(long budgetCount) {
        this.budgetCount = budgetCount;
    }

    public Wish getWish() {
        return wish;
    }

    public void setWish(Wish wish) {
        this.wish = wish;
    }

    public double getWishSaveMoney() {
        return wishSaveMoney;
    }

    public void setWishSaveMoney(double wishSaveMoney) {
        this.wishSaveMoney = wishSaveMoney;
    }
}
