/*
 * Serves the finance screen's data as LiveData: the header's banners and tools, the tab list, and
 * paged detail lists for each tab. Each getter returns its LiveData at once and fills it later. On
 * an empty cache it fetches from the network, posts the result and stores its JSON in the ACache.
 * On a cache hit it parses the cached JSON for display and starts a reload that only rewrites the
 * cache, so fresh data appears on the next call. The cache keys are the base key, the base key
 * plus "_tag", and the base key plus a content type. The class also shows and hides one shared
 * progress dialog.
 */
package com.lormevio.accounting.vm.financial;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.R;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.vm.annotation.AdShield;
import com.lormevio.accounting.vm.financial.model.FinancialData;
import com.lormevio.accounting.vm.financial.model.FinancialTabData;
import com.lormevio.accounting.vm.financial.model.FinanicalTabDetailList;
import com.lormevio.accounting.vm.report.ACache;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@AdShield(true)
public class FinancialHelp {
    /**
     * Volatile so that double-checked locking in getInstance cannot let another thread see a
     * partly built instance.
     */
    private static volatile FinancialHelp INSTANCE;
    /**
     * Static and assigned in getInstance just before INSTANCE, so it is set whenever an instance
     * exists; instance methods read it without a null check.
     */
    private static ACache mCache;

    private LogUtil log = new LogUtil();
    private String fileName = "mock_financial.json";
    private String FINANICAL_DATA_KEY="finanical_key";
    /**
     * Created on the first showDialog call and reused afterwards, so it stays bound to the
     * Activity from that first call.
     */
    private Dialog mProgressDialog;

    public static FinancialHelp getInstance() {
        if (INSTANCE == null) {
            synchronized (FinancialHelp.class) {
                if (INSTANCE == null) {
                    mCache=ACache.get(JZApp.getApp());
                    INSTANCE = new FinancialHelp();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Builds the cancelable progress dialog lazily and shows it only if it is not already up.
     */
    public void showDialog(Activity activity) {
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(activity, R.style.progressDialog);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setContentView(R.layout.progress_dialog_vertify_net);
        }

        // Skips showing while the activity is finishing, since a dialog cannot attach to a window
        // that is going away; the isShowing check makes repeated calls do nothing.
        if (!activity.isFinishing() && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }


    /**
     * Safe to call before any showDialog call or when the dialog is already hidden.
     */
    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The posted SparseArray holds banners at key 0 and tools at key 1, as built by getHeads. On a
     * cache miss the network result is both cached and parsed; on a hit the cached JSON is parsed
     * and reloadHead refreshes the cache in the background.
     */
    public MutableLiveData<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>> getHeadData() {
        MutableLiveData<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>> headsLiveData = new MutableLiveData<>();
        String asString = mCache.getAsString(FINANICAL_DATA_KEY);
        if (TextUtils.isEmpty(asString)) {
            String platform="service";
            String appVersion="android-5.1.5";
            // The platform and app version are fixed query values; the third argument is passed as
            // null.
            Single<NetRes<FinancialData>> fGinanicalConfig = JZApp.getJzNetApi().getFGinanicalConfig(platform, appVersion,null);
            // observeOn(main) puts this map on the main thread; the map only caches and forwards
            // the JSON, while parseHeadData does its own parsing off that thread.
            fGinanicalConfig.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new Function<NetRes<FinancialData>, MutableLiveData<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>>>() {
                @Override
                public MutableLiveData<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>> apply(NetRes<FinancialData> res) {
                    if (mCache!=null && res.isResOk() && res.getResult() != null){
                        // Only an OK response with a non-null result is written to the cache.
                        mCache.put(FINANICAL_DATA_KEY,JSON.toJSONString(res.getResult()));
                    }
                    if (res.isResOk() && res.getResult() != null) {
                        parseHeadData(headsLiveData, JSON.toJSONString(res.getResult()));
                    }else {
                        // parseHeadData returns at once on null, so a failed or empty response
                        // leaves the LiveData without any value.
                        parseHeadData(headsLiveData, null);
                    }
                    return headsLiveData;
                }
            }).subscribe();
        } else {
            parseHeadData(headsLiveData, asString);
            // The refresh writes only to the cache and never posts to headsLiveData, so the screen
            // keeps the cached data until the next getHeadData call.
            reloadHead();
        }
        return headsLiveData;
    }

    /**
     * Fetches the header config and overwrites the cache only for a non-null, OK result; errors
     * are ignored, so the old cache survives a failed request.
     */
    public void reloadHead(){
        String platform="service";
        String appVersion="android-5.1.5";
        Single<NetRes<FinancialData>> fGinanicalConfig = JZApp.getJzNetApi().getFGinanicalConfig(platform, appVersion,null);
        fGinanicalConfig.compose(JZApp.<NetRes<FinancialData>>workerSThreadChange()).subscribe(new Consumer<NetRes<FinancialData>>() {
            @Override
            public void accept(NetRes<FinancialData> res) {
                if (res!=null){
                    if (res.isResOk()){
                        if (res.getResult()!=null){
                            if (mCache!=null){
                                mCache.put(FINANICAL_DATA_KEY,JSON.toJSONString(res.getResult()));
                            }
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {

            }
        });
    }


    /**
     * Posts nothing for empty input. Since observeOn(main) comes before map, the JSON array is
     * parsed on the main thread; subscribeOn(io) only moves the emission of the constant string. A
     * parse error reaches the empty onError, so the LiveData then gets no value.
     */
    private void parseDetailData(MutableLiveData<List<FinanicalTabDetailList>> detailsLiveData, String finanicalDetail) {
        if (TextUtils.isEmpty(finanicalDetail)) return;

        Observable.just(finanicalDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<FinanicalTabDetailList>>() {
                    @Override
                    public List<FinanicalTabDetailList> apply(String s) throws Exception {
                        return JSON.parseArray(finanicalDetail, FinanicalTabDetailList.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FinanicalTabDetailList>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(List<FinanicalTabDetailList> lists) {
                        if (lists != null) {
                            detailsLiveData.postValue(lists);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Parses the JSON into FinancialData on the main thread, then switches to io to build the
     * banner/tool SparseArray in getHeads, then returns to the main thread to post it. Parse or
     * build errors are only logged.
     */
    private void parseHeadData(MutableLiveData<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>> headsLiveData, String finanicalBean) {
        if (TextUtils.isEmpty(finanicalBean)) return;
        Observable.just(finanicalBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, FinancialData>() {
                    @Override
                    public FinancialData apply(String s) throws Exception {
                        return JSON.parseObject(finanicalBean, FinancialData.class);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<FinancialData, SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>>() {
                    @Override
                    public SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>> apply(FinancialData financialData) throws Exception {
                        return getHeads(financialData);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>> sparseArray) {
                        if (sparseArray != null) {
                            headsLiveData.postValue(sparseArray);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("tag ", "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Tags are not included. Either entry can be null when the header lacks that list, so
     * observers must null-check both index 0 and index 1.
     */
    private SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>> getHeads(FinancialData finanicalBean) {
        SparseArray<List<FinancialData.HeaderDTO.HeaderTopHDTO>> listHashMap = new SparseArray<>();
        List<FinancialData.HeaderDTO.HeaderTopHDTO> banners = getBanner(finanicalBean);
        List<FinancialData.HeaderDTO.HeaderTopHDTO> tools = getTools(finanicalBean);
        listHashMap.put(0, banners);
        listHashMap.put(1, tools);
        return listHashMap;
    }

    /**
     * Walks bean, header and banner list; a null at any step returns null.
     */
    private List<FinancialData.HeaderDTO.HeaderTopHDTO> getBanner(FinancialData finanicalBean) {
        if (finanicalBean != null) {
            if (finanicalBean.header != null) {
                if (finanicalBean.header.header_top_banners != null) {
                    return finanicalBean.header.header_top_banners;
                }
            }
        }
        return  null;
    }

    private List<FinancialData.HeaderDTO.HeaderTopHDTO> getTools(FinancialData finanicalBean) {
        if (finanicalBean != null) {
            if (finanicalBean.header != null) {
                if (finanicalBean.header.header_top_tools != null) {
                    return finanicalBean.header.header_top_tools;
                }
            }
        }
        return null;
    }
    /**
     * Same null-safe walk as getBanner, for header_top_tags.
     */
    private List<FinancialData.HeaderDTO.HeaderTopHDTO> getTabs(FinancialData finanicalBean) {
        if (finanicalBean != null) {
            if (finanicalBean.header != null) {
                if (finanicalBean.header.header_top_tags != null) {
                    return finanicalBean.header.header_top_tags;
                }
            }
        }
        return null;
    }


    /**
     * Uses the key with "_tag" appended. On a network error it posts an empty list, so observers
     * always get a value in that case; a non-OK response posts nothing. A cache hit parses the
     * cached list and calls reloadTag to refresh it.
     */
    public MutableLiveData<List<FinancialTabData>> getTag() {
        MutableLiveData<List<FinancialTabData>> tagsLiveData = new MutableLiveData<>();
        String key=FINANICAL_DATA_KEY+"_tag";
        String tag = mCache.getAsString(key);
        if (TextUtils.isEmpty(tag)) {
            JZApp.getJzNetApi().getTag().compose(JZApp.<NetRes<List<FinancialTabData>>>workerSThreadChange())
                    .subscribe(new Consumer<NetRes<List<FinancialTabData>>>() {
                        @Override
                        public void accept(NetRes<List<FinancialTabData>> listNetRes) throws Exception {
                            // The raw result is cached before it is posted, so a later getTag call
                            // takes the cache path and also triggers reloadTag.
                            if (listNetRes.isResOk()) {
                                if (mCache!=null && listNetRes.getResult()!=null){
                                    mCache.put(key,JSON.toJSONString(listNetRes.getResult()));
                                }
                                List<FinancialTabData> res = listNetRes.getResult();
                                if (res != null) {
                                    tagsLiveData.postValue(res);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            List<FinancialTabData> data = new ArrayList<>();
                            tagsLiveData.postValue(data);
                        }
                    });
        } else {
            parseTagsData(tagsLiveData, tag);
            reloadTag();
        }

        return tagsLiveData;
    }

    /**
     * Refreshes only the cached tag list, with the same key as getTag; errors are ignored and the
     * old cache is kept.
     */
    public void reloadTag(){
        String key=FINANICAL_DATA_KEY+"_tag";
        JZApp.getJzNetApi().getTag().compose(JZApp.<NetRes<List<FinancialTabData>>>workerSThreadChange())
                .subscribe(new Consumer<NetRes<List<FinancialTabData>>>() {
                    @Override
                    public void accept(NetRes<List<FinancialTabData>> listNetRes) throws Exception {
                        if (listNetRes!=null){
                            if (listNetRes.isResOk()){
                                if (listNetRes.getResult()!=null){
                                    if (mCache!=null){
                                        mCache.put(key,JSON.toJSONString(listNetRes.getResult()));
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Same thread pattern as parseDetailData: parsing runs on the main thread, empty input posts
     * nothing, and a parse error is swallowed.
     */
    private void parseTagsData(MutableLiveData<List<FinancialTabData>> tagsLiveData, String financialTabData) {
        if (TextUtils.isEmpty(financialTabData)) return;
        Observable.just(financialTabData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<String, List<FinancialTabData>>() {
                    @Override
                    public List<FinancialTabData> apply(String s) throws Exception {
                        return JSON.parseArray(financialTabData, FinancialTabData.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<FinancialTabData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<FinancialTabData> sparseArray) {
                        if (sparseArray != null) {
                            tagsLiveData.postValue(sparseArray);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }



    //解析页面数据
    public MutableLiveData<List<FinanicalTabDetailList>> getTabDetailList(String contentType,int pageNum) {
        // Only page 1 is read from the cache; later pages always go to the network. The key is the
        // base key with contentType appended and no separator, e.g. contentType "3" gives
        // "finanical_key3". A network error posts an empty list, while a non-OK response posts
        // nothing.
        MutableLiveData<List<FinanicalTabDetailList>> detailsLiveData = new MutableLiveData<>();
        String cache=null;
        if (pageNum==1){
            cache = mCache.getAsString(FINANICAL_DATA_KEY+contentType);
        }
        if (TextUtils.isEmpty(cache)) {
            JZApp.getJzNetApi().getTabDetailList(contentType,pageNum,JZApp.getCurrentUserId()).compose(JZApp.<NetRes<List<FinanicalTabDetailList>>>workerSThreadChange())
                    .subscribe(new Consumer<NetRes<List<FinanicalTabDetailList>>>() {
                        @Override
                        public void accept(NetRes<List<FinanicalTabDetailList>> listNetRes) throws Exception {
                            if (listNetRes.isResOk()) {
                                // Only page 1 is written to the cache, and only when the result
                                // is not null.
                                if (mCache!=null&&pageNum==1&&listNetRes.getResult()!=null) {
                                    mCache.put(FINANICAL_DATA_KEY+contentType,JSON.toJSONString(listNetRes.getResult()));
                                }
                                List<FinanicalTabDetailList> res = listNetRes.getResult();
                                if (res != null) {
                                    detailsLiveData.postValue(res);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            List<FinanicalTabDetailList> data = new ArrayList<>();
                            detailsLiveData.postValue(data);
                        }
                    });
        } else {
            // cache can be non-empty only when pageNum is 1, so this branch always reloads page 1.
            parseDetailData(detailsLiveData, cache);
            reloadDetail(contentType,pageNum);
        }

        return detailsLiveData;
    }
    /**
     * id is the content type used in the cache key; only a page-1 result is cached, so calls for
     * other pages fetch data that is then dropped.
     */
    public void  reloadDetail(String id,int pageNum){
        JZApp.getJzNetApi().getTabDetailList(id,pageNum,JZApp.getCurrentUserId())
                .compose(JZApp.<NetRes<List<FinanicalTabDetailList>>>workerSThreadChange())
                .subscribe(new Consumer<NetRes<List<FinanicalTabDetailList>>>() {
                    @Override
                    public void accept(NetRes<List<FinanicalTabDetailList>> listNetRes) throws Exception {

                        if (listNetRes!=null){
                            if (listNetRes.isResOk()){
                                if (listNetRes.getResult() != null) {
                                    if (mCache!=null&&pageNum==1){
                                        mCache.put(FINANICAL_DATA_KEY+id,JSON.toJSONString(listNetRes.getResult()));
                                    }
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Removes the cached page 1 for this content type, so the next getTabDetailList(contentType,
     * 1) goes to the network. Exceptions from the cache are swallowed.
     */
    public void clearCache(String contentType) {
        if (mCache!=null){
            try {
                mCache.remove(FINANICAL_DATA_KEY+contentType);
            }catch (Exception e){

            }
        }
    }
}
