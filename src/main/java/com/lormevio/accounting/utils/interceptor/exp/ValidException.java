/*
 * Unchecked exception for validation failures, built with or without a message.
 */
package com.lormevio.accounting.utils.interceptor.exp;

public class ValidException  extends RuntimeException{

    public ValidException() {
        super();
    }

    public ValidException(String message) {
        super(message);
    }
}
