/*
 * Decides whether an object's class asks for ad blocking through AdShield and reports the answer
 * to a callback. When the annotation is on, bind answers from the cached config via getNetAdConfig
 * and then calls getNetShildParms to refresh that cache in the background, so each answer reflects
 * the config saved by an earlier request. When it is off, bind blanks the stored value under
 * SP_SHILD_CONFIG and reports false.
 */
package com.lormevio.accounting.vm.annotation;

import android.text.TextUtils;

import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.report.ACache;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 广告页面的屏蔽控制
 */
public class DynamicUtil {

    /**
     * Key used in ACache for the fetched config and in the preference store when the annotation is
     * off.
     */
    public static final String SP_SHILD_CONFIG = "SP_SHILD_CONFIG";

    /**
     * 根据目标类上的注解检查屏蔽状态
     *
     * @param target   目标的对象类信息
     * @param callBack 屏蔽状态回调
     */
    public static void bind(Object target, ShiledCallBack callBack) {

        // 判断是否加了注解
        if (target.getClass().isAnnotationPresent(AdShield.class)) {
            // 拿出注解
            AdShield adVerify = target.getClass().getAnnotation(AdShield.class);
            // Classes without AdShield never reach this point, so their callback is never called.
            if (adVerify.value()) {
                boolean requsetConfig = getNetAdConfig();
                if (callBack != null) {
                    callBack.check(requsetConfig);
                }
                // 重新请求屏蔽配置
                getNetShildParms();
            } else {
                PreferenceUtil.setSpData(JZApp.getApp(), SP_SHILD_CONFIG, "");
                if (callBack != null) {
                    callBack.check(false);
                }
            }
        }
    }


    /**
     * 读取缓存的屏蔽配置，配置为空或未记录引导版本时返回true
     */
    private static boolean getNetAdConfig() {
        // Returns true when the cached config is missing, empty or exactly "{}", or when the
        // INTRO_VERSION_14 preference has no value; false needs both a non-empty config and a
        // recorded intro version.
        String config = ACache.get(JZApp.getApp()).getAsString(SP_SHILD_CONFIG);
        return ((TextUtils.isEmpty(config) || "{}".equals(config)
                || TextUtils.isEmpty(PreferenceUtil.getSpData(JZApp.getAppContext(), "INTRO_VERSION_14"))));
    }

    /**
     * 请求屏蔽配置
     */
    public static void getNetShildParms() {
        Utility.SourceMsg source = Utility.getUmengSourceMsg(JZApp.getAppContext());
        JZApp.getJzNetApi().shildAd("com.ttjz" + source.getUmengChannel())
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new SingleObserver<NetRes>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(NetRes netRes) {
                        // A null result leaves the previous cache in place, and onError ignores
                        // failures, so the next bind keeps using the older config.
                        if (netRes.getResult() != null) {
                            // 将屏蔽配置写入缓存
                            ACache.get(JZApp.getApp()).put(SP_SHILD_CONFIG, netRes.getResult().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }


    public interface ShiledCallBack {

        void check(boolean ishild);
    }

}
