package com.lormevio.accounting.net.data;

/**
 * Answer of the third-party account check: status 1 registered, 2 not registered, 3 registered
 * but not bound.
 */
public class ICommomData2 {
    private int status;

    public int isStatus() {
        return status;
    }
}
