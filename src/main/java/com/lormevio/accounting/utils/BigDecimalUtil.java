package com.lormevio.accounting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for money; results are rounded half up.
 */
public final class BigDecimalUtil {

    public static long add(long v1, long v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).longValue();
    }

    public static double div(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(double v, int scale) {
        return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Percentage of part in total, to 2 decimals: percent(25.5, 100) is 25.5.
     */
    public static double percent(double part, double total) {
        return BigDecimal.valueOf(part).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(total), 2, RoundingMode.HALF_UP).doubleValue();
    }
}
