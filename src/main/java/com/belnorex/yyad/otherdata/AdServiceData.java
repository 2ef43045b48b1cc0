package com.belnorex.yyad.otherdata;

import com.belnorex.yyad.addata.AdData;

import java.util.List;

/**
 * Ad groups of one page or position.
 */
public class AdServiceData {
    private List<AdData> commercialsGroup;

    public List<AdData> getCommercialsGroup() {
        return commercialsGroup;
    }
}
