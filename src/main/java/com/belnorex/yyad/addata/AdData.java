/*
 * One ad group: group id, display count, type, order and the raw item objects. getAdsData turns
 * the raw items into typed ad items by encoding each one to JSON and decoding it back through the
 * module adapter, then caches that list. Groups sort in ascending order.
 */
package com.belnorex.yyad.addata;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.YYAdModuleAdapter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告数据
 */
@SuppressWarnings("WeakerAccess")
public class AdData implements Comparable<AdData> {
    private String groupId;
    private String displayNum;              //显示数量
    private int templateType;               //广告类型
    private int iorder;                     //序号
    private List<Object> commercialsInfo;   //广告信息

    /**
     * Cached typed list; it is not keyed on the class asked for, so after the first successful
     * call every caller gets the list decoded for that first class.
     */
    private transient List<? extends AdCommonData> realList;

    public String getGroupId() {
        return groupId;
    }

    public int getAdType() {
        return templateType;
    }

    public int getOrder() {
        return iorder;
    }

    public String getDisplayNum() {
        return displayNum;
    }

    /**
     * Synchronized so concurrent callers decode at most once per group; returns null, not an empty
     * list, when there are no raw items.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T extends AdCommonData> List<T> getAdsData(Class<T> clazz) {
        if (commercialsInfo == null) {
            return null;
        }
        if (realList == null) {
            try {
                List<T> tempList = new ArrayList<>(commercialsInfo.size());
                YYAdModuleAdapter adapter = AdManager.getModuleAdapter();
                ByteArrayOutputStream infoJsonOs = new ByteArrayOutputStream();
                for (Object o : commercialsInfo) {
                    // Resetting reuses one buffer, so the bytes decoded hold only the current
                    // item.
                    infoJsonOs.reset();
                    adapter.encodeJson(infoJsonOs, o);
                    tempList.add(adapter.decodeJson(
                            new ByteArrayInputStream(infoJsonOs.toByteArray()), clazz));
                }
                realList = tempList;
            } catch (Exception e) {
                // On failure the cache stays null, so the next call decodes the whole list again.
                throw new RuntimeException(e);
            }
        }
        return (List<T>) realList;
    }

    @Override
    public int compareTo(AdData o) {
        return iorder - o.getOrder();
    }
}
