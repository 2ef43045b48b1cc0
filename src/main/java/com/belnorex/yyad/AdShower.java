package com.belnorex.yyad;

import com.belnorex.yyad.addata.AdCommonData;

import java.util.List;

/**
 * A view that shows one ad template. showNum is the group's display count, empty for all.
 */
public interface AdShower<T extends AdCommonData> {
    void updateData(List<T> data, String adPos, String showNum);
}
