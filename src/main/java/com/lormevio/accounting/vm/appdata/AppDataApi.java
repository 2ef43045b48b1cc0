/*
 * Declares the app module's ad data contract: LiveData getters that callers observe for launch,
 * banner, home, guide, float, mine and header ad data, plus callback-based methods for launch
 * data, the network ad config, the next ad in a series and splash display.
 */
package com.lormevio.accounting.vm.appdata;

import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.net.data.StartAdData;
import com.jz.base_api.vm.DataApi;

import java.util.List;

/**
 * Extends the shared DataApi so a BaseViewModel subclass such as AppDataViewModel can take it as
 * its data source; AppDataImpl is the implementation shown.
 */
public interface AppDataApi extends DataApi {

    /**
     * 获取启动宫格动图数据
     */
    MutableLiveData<String> getLaunch(String typeName);


    /**
     * 获取启动宫格动图数据
     */
    void getLaunchCallBack(String typeName, DataHelp.ADCallBack adCallBack);

    /**
     * 拉取网络广告配置数据
     */
    void loadNetAdconfig(DataHelp.AdNetCallBack adNetCallBack);

    /**
     * 获取连贯广告播放数据
     */
    void getNextAd(String type, DataHelp.NextAdCallBack adCallBack);

    /**
     * 获取我的广告数据
     */
    MutableLiveData<List<StartAdData.ToolBean>> getMineTools();

    /**
     * 获取首页广告数据
     */
    MutableLiveData<List<StartAdData.ToolBean>> getBannerList();

    /**
     * 获取首页广告数据
     */
    MutableLiveData<List<StartAdData.ToolBean>> getHomeAdList();

    /**
     * 获取引导广告数据
     */
    MutableLiveData<List<StartAdData.GuideBean>> getGuideAdList();

    /**
     * 获取浮窗广告数据
     */
    MutableLiveData<List<StartAdData.ToolBean>> getFloatAdList();

    /**
     * 获取头部广告数据
     */
    MutableLiveData<SparseArray<List<StartAdData.ToolBean>>> getHeadData();

    /**
     * 清理广告
     */
    void clearAD();

    /**
     * 连续播放广告的方法
     *
     * @param type 获取下一个广告的广告类型
     */
    void showSpleashAd(String type, StartActivity activity, FrameLayout container, DataHelp.SerialShowAdCallBack adCallBack, long time);


    /**
     * 开屏广告同时请求的方法
     */
    void parallelSpleashAd(StartActivity activity, FrameLayout container, DataHelp.ParallelShowAdCallBack adCallBack);
}
