/*
 * Holds a skin list and a version string; the jsoniter annotation binds the list to the JSON key
 * themeconfig instead of the field name.
 */
package com.lormevio.accounting.net.data;

import com.lormevio.accounting.data.SkinDetailData;
import com.jsoniter.annotation.JsonProperty;

import java.util.List;

public class SkinResultData {
    @JsonProperty("themeconfig")
    private List<SkinDetailData> skins;

    private String version;

    public List<SkinDetailData> getSkins() {
        return skins;
    }

    /**
     * Returns the version field under a different getter name.
     */
    public String getThemeVersion() {
        return version;
    }
}
