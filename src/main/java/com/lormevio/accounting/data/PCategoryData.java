/*
 * Describes a category row with an id, a name, a book id, a bill count and an icon name, or a row
 * that carries only a type.
 */
package com.lormevio.accounting.data;

public class PCategoryData {
	
	private String categoryId;
	private String categoryName;
	private String booksId;
	/**
	 * The five-argument constructor leaves type at 0; the one-argument constructor sets only type
	 * and leaves every String null and billNum 0.
	 */
	private int type = 0;
	private int billNum;
	private String icon;
	
	public PCategoryData(String categoryId, String categoryName, String booksId, int billNum, String icon) {
		super();
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.booksId = booksId;
		this.billNum = billNum;
		this.icon = icon;
	}

	public PCategoryData(int type) {
		super();
		this.type = type;
	}
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getBillNum() {
		return billNum;
	}

	public void setBillNum(int billNum) {
		this.billNum = billNum;
	}

	public String getBooksId() {
		return booksId;
	}

	public void setBooksId(String booksId) {
		this.booksId = booksId;
	}

	public String getIcon() {
		return icon;
	}

    public String getIconWithColor() {
        // Appends "_c" to the icon name, so "food" becomes "food_c". A null icon gives "null_c"
        // through string concatenation.
        return icon + "_c";
    }

    public void setIcon(String icon) {
		this.icon = icon;
	}

}
