package com.lormevio.accounting.net.data;

/**
 * Yes/no answer of the user-centre checks (mobile registered, log-off allowed, ...).
 */
public class ICommomData {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
