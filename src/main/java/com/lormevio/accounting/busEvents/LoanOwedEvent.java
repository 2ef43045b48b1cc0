/*
 * Reports an add, modify, delete or restore of a loan or debt record, with the record itself when
 * the sender has it.
 */
package com.lormevio.accounting.busEvents;

import android.support.annotation.IntDef;

import com.lormevio.accounting.db.LoanOwed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoanOwedEvent {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_MODIFY = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_RESTORE = 3;

    /**
     * Source-only list of the four type values, for annotating int parameters.
     */
    @IntDef({TYPE_ADD, TYPE_MODIFY, TYPE_DELETE, TYPE_RESTORE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }


    public final int type;
    public final LoanOwed loanOwed;

    /**
     * Leaves loanOwed null, so receivers must check it before reading record details.
     */
    public LoanOwedEvent(int type) {
        this.type = type;
        loanOwed = null;
    }

    public LoanOwedEvent(int type, LoanOwed loanOwed) {
        this.type = type;
        this.loanOwed = loanOwed;
    }

}
