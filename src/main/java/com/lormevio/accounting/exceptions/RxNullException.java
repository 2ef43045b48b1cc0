/*
 * A checked exception with an optional message and cause, where each constructor passes its
 * arguments unchanged to the matching Exception constructor.
 */
package com.lormevio.accounting.exceptions;

public class RxNullException extends Exception {

    public RxNullException() {
    }

    public RxNullException(String message) {
        super(message);
    }

    public RxNullException(String message, Throwable cause) {
        super(message, cause);
    }

    public RxNullException(Throwable cause) {
        super(cause);
    }

    public RxNullException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
