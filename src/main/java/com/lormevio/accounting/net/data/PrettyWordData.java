package com.lormevio.accounting.net.data;

import java.util.List;

/**
 * All daily words, newest first, with the number of background images and their name prefix.
 */
public class PrettyWordData {
    private List<PrettyDetail> prettyList;
    private int bgCount;
    private String bgName;

    public List<PrettyDetail> getPrettyList() {
        return prettyList;
    }

    public int getBgCount() {
        return bgCount;
    }

    public String getBgName() {
        return bgName;
    }
}
