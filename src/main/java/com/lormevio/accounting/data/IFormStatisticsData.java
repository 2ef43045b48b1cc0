/*
 * Common view of a statistics entry for charts and lists: name, amount, shares, icon and color,
 * comparable against other entries.
 */
package com.lormevio.accounting.data;

import android.graphics.drawable.Drawable;

public interface IFormStatisticsData extends Comparable<IFormStatisticsData> {
    String getName();
    double getMoney();
    float getPercent();
    float getTotalPercent();
    Drawable getIconDrawable();
    String getIconWithColor();
    int getColorInt();
}
