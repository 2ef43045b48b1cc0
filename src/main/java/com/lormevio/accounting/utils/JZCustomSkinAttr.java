package com.lormevio.accounting.utils;

import java.util.Collections;
import java.util.Map;

/**
 * Custom attributes the skin library should handle besides its own. The app's skinnable views
 * (ISkinable) apply their skin themselves, so there are none.
 */
public final class JZCustomSkinAttr {

    public static Map<String, Object> getJZCustomSkinAttr() {
        return Collections.emptyMap();
    }
}
