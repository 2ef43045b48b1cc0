// Stand-in for ChangeSkin (com.zhy:changeskin): looks up skin resources by name, falling back to the app's own.
package com.zhy.changeskin;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourceManager {
    private final Resources mResources;
    private final String mPackageName;
    private final ResourceManager mFallback;

    ResourceManager(Resources resources, String packageName, ResourceManager fallback) {
        mResources = resources;
        mPackageName = packageName;
        mFallback = fallback;
    }

    private int id(String name, String type) {
        return mResources.getIdentifier(name, type, mPackageName);
    }

    public int getColor(String name) {
        int id = id(name, "color");
        if (id == 0 && mFallback != null) return mFallback.getColor(name);
        return mResources.getColor(id);
    }

    public Drawable getDrawableByName(String name) {
        int id = id(name, "drawable");
        if (id == 0) id = id(name, "mipmap");
        if (id == 0) return mFallback != null ? mFallback.getDrawableByName(name) : null;
        try {
            return mResources.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public String getString(String name) {
        int id = id(name, "string");
        if (id == 0) return mFallback != null ? mFallback.getString(name) : null;
        return mResources.getString(id);
    }

    public boolean getBoolean(String name) {
        int id = id(name, "bool");
        if (id == 0) return mFallback != null && mFallback.getBoolean(name);
        return mResources.getBoolean(id);
    }
}
