/*
 * Maps the server's numeric templateType to a template and the data class its items decode into.
 * Both XZB variants share one data class.
 */
package com.belnorex.yyad;

import com.belnorex.yyad.addata.AdActivity;
import com.belnorex.yyad.addata.AdBanner;
import com.belnorex.yyad.addata.AdCommonData;
import com.belnorex.yyad.addata.AdGrid;
import com.belnorex.yyad.addata.AdTopic;
import com.belnorex.yyad.addata.AdXZB;

/**
 * Ad templates by the templateType the server sends.
 */
public enum AdType {
    BANNER(1, AdBanner.class),
    GRID(2, AdGrid.class),
    ACTIVITY(3, AdActivity.class),
    TOPIC(4, AdTopic.class),
    XZB_ONE(5, AdXZB.class),
    XZB_TWO(6, AdXZB.class);

    private final int type;
    private final Class<? extends AdCommonData> dataClass;

    AdType(int type, Class<? extends AdCommonData> dataClass) {
        this.type = type;
        this.dataClass = dataClass;
    }

    public int getType() {
        return type;
    }

    /**
     * Null for a type this version does not know.
     */
    public static AdType fromType(int type) {
        // A linear scan over values(). An unknown number gives null, which typeDataClass passes on
        // as a null class.
        for (AdType adType : values()) {
            if (adType.type == type) {
                return adType;
            }
        }
        return null;
    }

    public static Class<? extends AdCommonData> typeDataClass(int type) {
        AdType adType = fromType(type);
        return adType == null ? null : adType.dataClass;
    }
}
