// Stand-in for ChangeSkin (com.zhy:changeskin): a skin is a resource package file; changing it restyles the registered activities.
package com.zhy.changeskin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.zhy.changeskin.base.BaseSkinActivity;
import com.zhy.changeskin.callback.ISkinChangingCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinManager {
    private static final String PREFS = "skin_plugin_prefs";
    private static final String KEY_PATH = "skin_plugin_path";
    private static final SkinManager INSTANCE = new SkinManager();

    private final Map<String, Object> mCustomAttrs = new HashMap<>();
    private final List<BaseSkinActivity> mActivities = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Context mContext;
    private ResourceManager mAppResources;
    private ResourceManager mResourceManager;
    private String mPluginPath;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        mAppResources = new ResourceManager(mContext.getResources(), mContext.getPackageName(), null);
        mResourceManager = mAppResources;
        String path = prefs().getString(KEY_PATH, null);
        if (path == null) return;
        try {
            mResourceManager = loadPlugin(path);
            mPluginPath = path;
        } catch (Exception e) {
            prefs().edit().remove(KEY_PATH).apply();
        }
    }

    public Map<String, Object> getCustomAttrs() {
        return mCustomAttrs;
    }

    public ResourceManager getResourceManager() {
        return mResourceManager;
    }

    public boolean isUsePlugin() {
        return mPluginPath != null;
    }

    public String getCurrentPluginPath() {
        return mPluginPath;
    }

    /**
     * Unlike ChangeSkin, whose plugin changeSkin also takes the skin's package name as an
     * argument, this stub takes only the path and reads the package name from the archive.
     */
    public void changeSkin(final String pluginPath, final ISkinChangingCallback callback) {
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final ResourceManager rm = loadPlugin(pluginPath);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mResourceManager = rm;
                            mPluginPath = pluginPath;
                            prefs().edit().putString(KEY_PATH, pluginPath).apply();
                            notifyChanged();
                            callback.onComplete();
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    public void removeAnySkin() {
        mPluginPath = null;
        mResourceManager = mAppResources;
        prefs().edit().remove(KEY_PATH).apply();
        notifyChanged();
    }

    public void register(BaseSkinActivity activity) {
        mActivities.add(activity);
    }

    public void unregister(BaseSkinActivity activity) {
        mActivities.remove(activity);
    }

    private void notifyChanged() {
        for (BaseSkinActivity activity : new ArrayList<>(mActivities)) {
            activity.onSkinChanged(isUsePlugin());
        }
    }

    private ResourceManager loadPlugin(String path) throws Exception {
        if (!new File(path).isFile()) throw new IllegalArgumentException("skin file not found: " + path);
        PackageManager pm = mContext.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) throw new IllegalArgumentException("not a skin package: " + path);
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        return new ResourceManager(pm.getResourcesForApplication(info.applicationInfo), info.packageName, mAppResources);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
