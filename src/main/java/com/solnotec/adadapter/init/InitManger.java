/*
 * Starts each third-party ad adapter named in the fetched configuration. initSdk walks a fixed
 * platform order, looks up each app ID in appIdMap under the platform's string form, and calls the
 * matching private init method. Each init method returns early unless SDKStatus allows that
 * platform. Otherwise it builds an AdapterConfig, loads the adapter class by name through
 * reflection, calls its init and sends a launch event. An exception in one platform's setup is
 * logged and swallowed, so later platforms still start.
 */
package com.solnotec.adadapter.init;

import android.content.Context;

import com.evvolin.util.AndroidUtils;
import com.evvolin.util.ULog;
import com.solnotec.UniteAdInitManger;
import com.solnotec.adadapter.AdapterConfig;
import com.solnotec.bean.ErrorInfo;
import com.solnotec.bean.SDKStatus;
import com.solnotec.network.EventReporter;
import com.solnotec.network.MonitorClient;
import com.solnotec.pb.api.SdkConfig;

import java.util.HashMap;

public class InitManger {

    /**
     * Set before any platform starts, so a failed setup still counts as done and a second initSdk
     * call does not retry it.
     */
    private boolean initialized = false;
    private static volatile InitManger instance = null;
    /**
     * Comes from the first getInstance call; contexts passed to later calls are ignored.
     */
    private Context context;

    private InitManger(Context context) {
        this.context = context;
    }

    /**
     * This adapter receives the Application saved by UniteAdInitManger.registerApplication, which
     * is null if that was never called.
     */
    private void initAdHub(String appId) {
        try {
            if (!SDKStatus.isPlatformCanload(SdkConfig.Platform.ADHUB)) {
                return;
            }
            AdapterConfig adapterConfig = new AdapterConfig.Builder()
                    .setAppId(appId)
                    .setDebug(true)
                    .build();
            // newInstance needs an accessible no-argument constructor; a missing class throws
            // ClassNotFoundException, which the catch below turns into a skipped platform.
            SdkAdapter adapter = (SdkAdapter) Class.forName("com.solnotec.c.a.a").newInstance();
            adapter.init(UniteAdInitManger.application, adapterConfig, null);
            // The launch event is sent once init returns without throwing; each platform's report
            // passes a different fixed string to buildLaunchParams.
            MonitorClient.getInstance(context).report("status_md_sdk_launch", EventReporter.buildLaunchParams(adapterConfig, "10"));
        } catch (Exception e) {
            ULog.e("--------initAdHub e " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Of all the platforms, only this one takes an app key, read from appKeyMap; the key is null
     * when the map has no entry for it.
     */
    private void initSigmob(String appId, String appKey) {
        try {
            if (!SDKStatus.isPlatformCanload(SdkConfig.Platform.SIGMOB)) {
                return;
            }
            AdapterConfig adapterConfig = new AdapterConfig.Builder().setAppId(appId).setAppKey(appKey).build();
            SdkAdapter adapter = (SdkAdapter) Class.forName("com.solnotec.c.g.a").newInstance();
            adapter.init(context, adapterConfig, null);
            MonitorClient.getInstance(context).report("status_md_sdk_launch", EventReporter.buildLaunchParams(adapterConfig, "8"));
        } catch (Exception e) {
            ULog.e("--------initSigmob e " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * This adapter gets the static AndroidUtils.context rather than the stored context; that
     * static is set during UniteAdInitManger.lanuchSDK and rewritten by initGdt.
     */
    private void initBaidu(String appId) {
        try {
            if (!SDKStatus.isPlatformCanload(SdkConfig.Platform.BAIDU)) {
                return;
            }
            AdapterConfig adapterConfig = new AdapterConfig.Builder().setAppId(appId)
                    .setAppName(AndroidUtils.getAppName()).setAppKey("YOUR_APP_KEY")
                    .setAppSecret("YOUR_APP_SECRET")
                    .setDebug(true)
                    .setMultiProcess(true)
                    .build();
            SdkAdapter adapter = (SdkAdapter) Class.forName("com.solnotec.c.b.d").newInstance();
            adapter.init(AndroidUtils.context, adapterConfig, null);
            MonitorClient.getInstance(context).report("status_md_sdk_launch", EventReporter.buildLaunchParams(adapterConfig, "6"));
        } catch (Exception e) {
            ULog.e("--------initKS e " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initGdt(String appId) {
        try {
            if (!SDKStatus.isPlatformCanload(SdkConfig.Platform.GDT)) {
                return;
            }
            // Overwrites the shared static with this instance's context before use; adapters
            // started earlier in initSdk's order saw whatever the field held before.
            AndroidUtils.context = context;
            AdapterConfig adapterConfig = new AdapterConfig.Builder().setAppId(appId).build();
            SdkAdapter adapter = (SdkAdapter) Class.forName("com.solnotec.c.c.a").newInstance();
            adapter.init(context, adapterConfig, null);
            MonitorClient.getInstance(context).report("status_md_sdk_launch", EventReporter.buildLaunchParams(adapterConfig, "2"));
        } catch (Exception e) {
            ULog.e("--------initKS e " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initHuawei(String appId) {
        try {
            if (!SDKStatus.isPlatformCanload(SdkConfig.Platform.HUAWEI)) {
                return;
            }
            // A null ID is built as "UNKNOWN" rather than handed to the builder as null.
            AdapterConfig.Builder builder;
            if (appId != null) {
                builder = new AdapterConfig.Builder().setAppId(appId);
            } else {
                builder = new AdapterConfig.Builder().setAppId("UNKNOWN");
            }
            AdapterConfig adapterConfig = builder.build();
            SdkAdapter adapter = (SdkAdapter) Class.forName("com.solnotec.c.d.a").newInstance();
            adapter.init(AndroidUtils.context, adapterConfig, null);
            MonitorClient.getInstance(context).report("status_md_sdk_launch", EventReporter.buildLaunchParams(adapterConfig, "9"));
        } catch (Exception e) {
            ULog.e("--------inithuawei e " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Like the first adapter, this one is given the registered Application, which may be null.
     */
    private void initJingmei(String appId) {
        try {
            if (!SDKStatus.isPlatformCanload(SdkConfig.Platform.JINGMEI)) {
                return;
            }
            AdapterConfig adapterConfig = new AdapterConfig.Builder()
                    .setAppId(appId)
                    .setDebug(true)
                    .build();
            SdkAdapter adapter = (SdkAdapter) Class.forName("com.solnotec.c.e.a").newInstance();
            adapter.init(UniteAdInitManger.application, adapterConfig, null);
            MonitorClient.getInstance(context).report("status_md_sdk_launch", EventReporter.buildLaunchParams(adapterConfig, "4"));
        } catch (Exception e) {
            ULog.e("--------initJD e " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initKuaishou(String appId) {
        try {
            if (!SDKStatus.isPlatformCanload(SdkConfig.Platform.KUAISHOU)) {
                return;
            }
            AdapterConfig adapterConfig = new AdapterConfig.Builder().setAppId(appId)
                    .setAppName(AndroidUtils.getAppName()).setAppKey("YOUR_APP_KEY")
                    .setAppSecret("YOUR_APP_SECRET")
                    .setDebug(true)
                    .setMultiProcess(true)
                    .build();
            SdkAdapter adapter = (SdkAdapter) Class.forName("com.solnotec.c.f.b").newInstance();
            adapter.init(context, adapterConfig, null);
            MonitorClient.getInstance(context).report("status_md_sdk_launch", EventReporter.buildLaunchParams(adapterConfig, "3"));
        } catch (Exception e) {
            ULog.e("--------initKS e " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void initPangle(String appId) {
        try {
            if (!SDKStatus.isPlatformCanload(SdkConfig.Platform.PANGLE)) {
                return;
            }
            ULog.e("---------initTT " + appId + " 6");
            AdapterConfig adapterConfig = new AdapterConfig.Builder().setAppId(appId)
                    .setAppName(AndroidUtils.getAppName())
                    .setAppKey("YOUR_APP_KEY")
                    .setAppSecret("YOUR_APP_SECRET")
                    .setDebug(true)
                    .setMultiProcess(true)
                    .build();
            SdkAdapter adapter = (SdkAdapter) Class.forName("com.solnotec.c.h.a").newInstance();
            adapter.init(AndroidUtils.context, adapterConfig, null);
            MonitorClient.getInstance(context).report("status_md_sdk_launch", EventReporter.buildLaunchParams(adapterConfig, "1"));
        } catch (Exception e) {
            ULog.e("--------initTT e " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * instance is volatile, so the double-checked creation publishes a fully built object; context
     * matters only on the first call.
     */
    public static InitManger getInstance(Context context) {
        if (instance == null) {
            synchronized (InitManger.class) {
                if (instance == null) {
                    instance = new InitManger(context);
                }
            }
        }
        return instance;
    }

    private void initUbix(String appId) {
        try {
            if (!SDKStatus.isPlatformCanload(SdkConfig.Platform.UBIX)) {
                return;
            }
            AdapterConfig adapterConfig = new AdapterConfig.Builder().setAppId(appId)
                    .setAppName(AndroidUtils.getAppName()).setAppKey("YOUR_APP_KEY")
                    .setAppSecret("YOUR_APP_SECRET")
                    .setDebug(true)
                    .setMultiProcess(true)
                    .build();
            SdkAdapter adapter = (SdkAdapter) Class.forName("com.solnotec.c.i.b").newInstance();
            // Only this adapter gets a listener, and both callbacks are empty, so the init outcome
            // is ignored.
            adapter.init(context, adapterConfig, new InitCallbackListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                }
            });
            MonitorClient.getInstance(context).report("status_md_sdk_launch", EventReporter.buildLaunchParams(adapterConfig, "5"));
        } catch (Exception e) {
            ULog.e("--------initKS e " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The order of the checks below is the start order. A platform with no ID entry is skipped
     * without a report. Keys must equal "" + the enum constant, the constant's toString text. For
     * example, a map holding a single such key starts just that adapter. appIdMap must not be
     * null, since toString is called on it first.
     */
    public void initSdk(HashMap<String, String> appIdMap, HashMap<String, String> appKeyMap) {
        ULog.eNoClassName("---------initSdk   appIdMap:", "" +appIdMap.toString());
        if (initialized) {
            return;
        }
        initialized = true;
        if (appIdMap.get("" + SdkConfig.Platform.UBIX) != null) {
            initUbix(appIdMap.get("" + SdkConfig.Platform.UBIX));
        }
        if (appIdMap.get("" + SdkConfig.Platform.JINGMEI) != null) {
            initJingmei(appIdMap.get("" + SdkConfig.Platform.JINGMEI));
        }
        if (appIdMap.get("" + SdkConfig.Platform.KUAISHOU) != null) {
            initKuaishou(appIdMap.get("" + SdkConfig.Platform.KUAISHOU));
        }
        if (appIdMap.get("" + SdkConfig.Platform.PANGLE) != null) {
            initPangle(appIdMap.get("" + SdkConfig.Platform.PANGLE));
        }
        if (appIdMap.get("" + SdkConfig.Platform.BAIDU) != null) {
            initBaidu(appIdMap.get("" + SdkConfig.Platform.BAIDU));
        }
        if (appIdMap.get("" + SdkConfig.Platform.SIGMOB) != null) {
            // appKeyMap is read only here, so it may be null unless this platform's ID is present.
            initSigmob(appIdMap.get("" + SdkConfig.Platform.SIGMOB), appKeyMap.get("" + SdkConfig.Platform.SIGMOB));
        }
        if (appIdMap.get("" + SdkConfig.Platform.HUAWEI) != null) {
            initHuawei(appIdMap.get("" + SdkConfig.Platform.HUAWEI));
        }
        if (appIdMap.get("" + SdkConfig.Platform.GDT) != null) {
            initGdt(appIdMap.get("" + SdkConfig.Platform.GDT));
        }
        if (appIdMap.get("" + SdkConfig.Platform.ADHUB) != null) {
            initAdHub(appIdMap.get("" + SdkConfig.Platform.ADHUB));
        }
    }
}
