/*
 * Exposes the app module's ad operations to UI code as a view model, forwarding each call to the
 * AppDataApi given to the BaseViewModel constructor and returning its LiveData unchanged. Some
 * names differ from the interface: getLaunchInfo calls getLaunch, getSerialNextAd calls getNextAd
 * and showParallelSpleashAd calls parallelSpleashAd.
 */
package com.lormevio.accounting.vm.appdata;

import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.net.data.StartAdData;
import com.jz.base_api.vm.BaseViewModel;

import java.util.List;

/**
 * app模块对外提供的业务viewModel代理
 */
public class AppDataViewModel extends BaseViewModel<AppDataApi> {

    /**
     * The dataApi field used by every method below comes from BaseViewModel, which receives this
     * argument.
     */
    public AppDataViewModel(AppDataApi dataApi) {
        super(dataApi);
    }

    /**
     * 获取启动宫格动图数据
     */
    public MutableLiveData<String> getLaunchInfo(String typeName) {
        // Callers observe the returned LiveData rather than receiving a value directly.
        return dataApi.getLaunch(typeName);
    }

    /**
     * 获取启动宫格动图数据
     */
    public void getLaunchCallBack(String typeName, DataHelp.ADCallBack adCallBack) {
        // Callback form of getLaunchInfo: the result arrives through ADCallBack instead of
        // LiveData.
        dataApi.getLaunchCallBack(typeName, adCallBack);
    }

    /**
     * 拉取网络广告配置数据
     */
    public void loadNetAdconfig(DataHelp.AdNetCallBack adNetCallBack) {
        dataApi.loadNetAdconfig(adNetCallBack);
    }

    /**
     * 清理广告
     */
    public void clearAD() {
        dataApi.clearAD();
    }

    /**
     * 获取下一个广告的方法
     */
    public void getSerialNextAd(String type, DataHelp.NextAdCallBack nextAdCallBack) {
        // The view model's getSerialNextAd becomes the api's getNextAd, with arguments passed
        // through.
        dataApi.getNextAd(type, nextAdCallBack);
    }

    /**
     * 获取我的广告数据
     */
    public MutableLiveData<List<StartAdData.ToolBean>> getMineTools() {
        return dataApi.getMineTools();
    }

    /**
     * 获取首页广告数据
     */
    public MutableLiveData<List<StartAdData.ToolBean>> getBannerList() {
        return dataApi.getBannerList();
    }

    /**
     * 获取首页广告数据
     */
    public MutableLiveData<List<StartAdData.ToolBean>> getHomeAdList() {
        return dataApi.getHomeAdList();
    }

    /**
     * 获取引导广告数据
     */
    public MutableLiveData<List<StartAdData.GuideBean>> getGuideAdList() {
        return dataApi.getGuideAdList();
    }

    /**
     * 获取浮窗广告数据
     */
    public MutableLiveData<List<StartAdData.ToolBean>> getFloatAdList() {
        return dataApi.getFloatAdList();
    }

    public MutableLiveData<SparseArray<List<StartAdData.ToolBean>>> getHeadData() {
        return dataApi.getHeadData();
    }

    public void showSpleashAd(String type, StartActivity activity, FrameLayout container, DataHelp.SerialShowAdCallBack nextAdCallBack, long time) {
        // The time argument goes through untouched as the api's last parameter.
        dataApi.showSpleashAd(type, activity, container, nextAdCallBack, time);
    }

    public void showParallelSpleashAd(StartActivity activity, FrameLayout container, DataHelp.ParallelShowAdCallBack nextAdCallBack) {
        dataApi.parallelSpleashAd(activity, container, nextAdCallBack);
    }
}
