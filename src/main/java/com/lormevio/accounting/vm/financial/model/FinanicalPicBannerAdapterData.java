/*
 * Wraps one list of banner image items and, unlike the other item classes, extends nothing.
 */
package com.lormevio.accounting.vm.financial.model;

import java.util.List;

public class FinanicalPicBannerAdapterData {
    /**
     * May be null until assigned; nothing here creates the list.
     */
    public List<FinanicalPicBannerTransInnerAdapterData> images;

}
