package com.lormevio.accounting.db;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

/**
 * A book records are kept in: one of the user's own (BooksType) or a shared one (ShareBooks).
 */
public interface AccountBook extends Parcelable, Serializable {

    String getBooksId();

    String getName();

    void setName(String name);

    String getColor();

    void setColor(String color);

    int getOrder();

    int getParentType();

    void setParentType(int parentType);

    String getDefMember();

    boolean isShareBook();

    int getOperationType();

    void setOperationType(int operationType);

    void setUpdateTime(Date updateTime);
}
