/*
 * Publicity ad item returning four texts named by position: top-left and lower-left come from the
 * shared title and memo, while the right side uses its own subtitle and explanation.
 */
package com.belnorex.yyad.addata;

public class AdPublicity extends AdCommonData {
    private String subTitle;
    private String explain;

    public String getPublicityLeftTop() {
        return title;
    }

    @SuppressWarnings("WeakerAccess")
    public String getPublicityLeftBelow() {
        return cmemo;
    }

    @SuppressWarnings("WeakerAccess")
    public String getPublicityRightTop() {
        return subTitle;
    }

    @SuppressWarnings("WeakerAccess")
    public String getPublicityRightBelow() {
        return explain;
    }
}
