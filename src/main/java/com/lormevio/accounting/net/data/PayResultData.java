package com.lormevio.accounting.net.data;

/**
 * State of a reward payment: status "1" paid; integralStatus "1" when the payment also earned the
 * reward days.
 */
public class PayResultData {
    private String status;
    private String integralStatus;

    public String getStatus() {
        return status;
    }

    public String getIntegralStatus() {
        return integralStatus;
    }
}
