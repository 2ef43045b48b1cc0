package com.lormevio.accounting.net.data;

/**
 * An order created on the server, to be paid on the web pay page.
 */
public class OrderData {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
