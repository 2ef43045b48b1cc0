/*
 * Carries a change type and, when known, the id of the affected product.
 */
package com.lormevio.accounting.busEvents;

public class FixedFINProductEvent {

    public final int type;
    public final String productId;

    /**
     * Leaves productId null, so receivers must check it before use.
     */
    public FixedFINProductEvent(int type) {
        this.type = type;
        productId = null;
    }

    public FixedFINProductEvent(int type, String productId) {
        this.type = type;
        this.productId = productId;
    }
}
