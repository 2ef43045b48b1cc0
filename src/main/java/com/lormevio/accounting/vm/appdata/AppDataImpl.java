/*
 * Implements AppDataApi by handing calls to the DataHelp given at construction, returning
 * DataHelp's LiveData directly so observers see whatever DataHelp posts.
 */
package com.lormevio.accounting.vm.appdata;

import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.lormevio.accounting.jz.StartActivity;
import com.lormevio.accounting.net.data.StartAdData;

import java.util.List;

/**
 * AppDataApi的实现，委托给DataHelp
 */
public class AppDataImpl implements AppDataApi {

    /**
     * Set once in the constructor and never replaced, so every forwarded call reaches the same
     * DataHelp.
     */
    private final DataHelp mAppDatabase;

    public AppDataImpl(DataHelp appDatabase) {
        mAppDatabase = appDatabase;
    }

    @Override
    public MutableLiveData<String> getLaunch(String typeName) {
        return mAppDatabase.getLaunch(typeName);
    }

    @Override
    public void getLaunchCallBack(String typeName, DataHelp.ADCallBack adCallBack) {
        mAppDatabase.getLaunchCallBack(typeName, adCallBack);
    }

    @Override
    public void loadNetAdconfig(DataHelp.AdNetCallBack adNetCallBack) {
        // The interface name loadNetAdconfig maps onto DataHelp.getNetAdconfig; the callback is
        // passed on unchanged.
        mAppDatabase.getNetAdconfig(adNetCallBack);
    }

    @Override
    public void getNextAd(String type, DataHelp.NextAdCallBack nextAdCallBack) {
        // getNextAd maps onto DataHelp.getSerialNextAd with the type and callback unchanged.
        mAppDatabase.getSerialNextAd(type, nextAdCallBack);
    }

    @Override
    public MutableLiveData<List<StartAdData.ToolBean>> getMineTools() {
        return mAppDatabase.getMineTools();
    }

    @Override
    public MutableLiveData<List<StartAdData.ToolBean>> getBannerList() {
        return mAppDatabase.getBannerList();
    }

    @Override
    public MutableLiveData<List<StartAdData.ToolBean>> getHomeAdList() {
        return mAppDatabase.getHomeAdList();
    }

    @Override
    public MutableLiveData<List<StartAdData.GuideBean>> getGuideAdList() {
        return mAppDatabase.getGuideAdList();
    }

    @Override
    public MutableLiveData<List<StartAdData.ToolBean>> getFloatAdList() {
        return mAppDatabase.getFloatAdList();
    }

    @Override
    public void showSpleashAd(String type, StartActivity activity, FrameLayout container, DataHelp.SerialShowAdCallBack nextAdCallBack, long timeout) {

    }

    @Override
    public void parallelSpleashAd(StartActivity activity, FrameLayout container, DataHelp.ParallelShowAdCallBack adCallBack) {

    }

    @Override
    public MutableLiveData<SparseArray<List<StartAdData.ToolBean>>> getHeadData() {
        // Header ads come back as a SparseArray keyed by int, each key holding its own list.
        return mAppDatabase.getHeadData();
    }

    @Override
    public void clearAD() {
        // Clearing happens inside DataHelp; this class holds no ad state of its own.
        mAppDatabase.clearAD();
    }

}
