/*
 * Singleton that wraps the plan-related network calls and returns each result through a new
 * MutableLiveData, which the caller observes. Save and detail requests post a value on every
 * outcome, using an empty object when the request fails. List and history requests post only when
 * the request succeeds. The summary is loaded cache-first: a JSON copy stored in ACache under
 * key_planTypes is emitted before the network result, and each successful network response
 * overwrites that copy. mCache is static and shared by all calls.
 */
package com.lormevio.accounting.jz.planmoney;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.vm.report.ACache;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

public class PlanHelp {
    /**
     * Cache tied to the application context and created when the class loads. Every instance and
     * call in this class uses the same cache.
     */
    private static ACache mCache = ACache.get(JZApp.getApp());
    /**
     * Key under which the serialized summary is written by the network path and read back by the
     * cache path.
     */
    public static String key_planTypes = "planTypes";

    private static PlanHelp INSTANCE = new PlanHelp();

    public static PlanHelp getInstance() {
        return INSTANCE;
    }

    /**
     * Returns at once and receives exactly one value later: the saved plan on success, or an empty
     * SavingPlanDTO on a non-OK response, a null result or an error.
     */
    public MutableLiveData<PlanDetail.SavingPlanDTO> savePlan(RequestBody requestBody) {
        MutableLiveData<PlanDetail.SavingPlanDTO> liveData = new MutableLiveData<>();
        savePlane(liveData, requestBody);
        return liveData;
    }

    /**
     * Works like savePlan: an empty PlanDetail is posted when the request does not produce a
     * usable result.
     */
    public MutableLiveData<PlanDetail> getPlanDetail(RequestBody requestBody) {
        MutableLiveData<PlanDetail> liveData = new MutableLiveData<>();
        getPlanDetail(liveData, requestBody);
        return liveData;
    }


    /**
     * isHistory is passed unchanged to getPlanListInfo. Nothing is posted on failure, so observers
     * may never receive a value.
     */
    public MutableLiveData<PlanedInfo> getPlanedListInfo(int isHistory) {
        MutableLiveData<PlanedInfo> liveData = new MutableLiveData<>();
        getNetworkPlanedList(liveData,isHistory);
        return liveData;
    }

    public MutableLiveData<PlanedInfo> getPlanedHistory() {
        MutableLiveData<PlanedInfo> liveData = new MutableLiveData<>();
        // the returned Observable is cold; subscribe so the request actually runs
        getNetworkHistoryList(liveData).subscribe();
        return liveData;
    }

    /**
     * concat subscribes to the network source only after the cache source completes. Example: with
     * a cached summary and an OK response, the observer posts twice, first the cached value and
     * then the fresh one. With no cached copy, only the network value arrives.
     */
    public MutableLiveData<PlanSummerInfo> getPlanSummerInfo() {
        MutableLiveData<PlanSummerInfo> liveData = new MutableLiveData<>();
        Observable<PlanSummerInfo> cacheSummerInfo = getCacheSummerInfo(liveData);
        Observable<PlanSummerInfo> networkSummerInfo = getNetworkSummerInfo(liveData);
        // cached value first, then the fresh one from the network
        Observable<PlanSummerInfo> concat = Observable.concat(cacheSummerInfo.subscribeOn(Schedulers.io()), networkSummerInfo.subscribeOn(Schedulers.io()));

        DisposableObserver<PlanSummerInfo> articleObservable = getArticleObserver(liveData);
        concat.observeOn(AndroidSchedulers.mainThread())
                .subscribe(articleObservable);
        return liveData;
    }

    /**
     * onNext skips null items, onError only logs, and onComplete does nothing. The LiveData
     * therefore holds the most recent non-null summary.
     */
    private DisposableObserver<PlanSummerInfo> getArticleObserver(MutableLiveData<PlanSummerInfo> liveData) {
        return new DisposableObserver<PlanSummerInfo>() {


            @Override
            public void onNext(PlanSummerInfo info) {
                if (info != null) {
                    liveData.postValue(info);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("缓存数据  ", "加载错误, e=" + e);
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /**
     * Reads the cached JSON. If nothing is stored, the source completes without emitting, so
     * concat moves straight on to the network request.
     */
    private Observable<PlanSummerInfo> getCacheSummerInfo(MutableLiveData<PlanSummerInfo> liveData) {
        return Observable.create((ObservableOnSubscribe<PlanSummerInfo>)
                emitter -> {
                    String planTypes = mCache.getAsString(key_planTypes);
                    if (planTypes != null) {
                        emitter.onNext(JSON.parseObject(planTypes, PlanSummerInfo.class));
                    }
                    emitter.onComplete();
                }
        );
    }


    private Observable<PlanSummerInfo> getNetworkSummerInfo(MutableLiveData<PlanSummerInfo> liveData) {
        // Turns the callback-based request into an Observable. It emits and completes only on an
        // OK response. On a non-OK response or an error, nothing is emitted and this source does
        // not complete.
        return Observable.create(observableEmitter -> {
            JZApp.getJzNetApi().getPlanSummerInfo(true).compose(JZApp.workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes<PlanSummerInfo>>() {
                        @Override
                        public void accept(NetRes<PlanSummerInfo> validMsgRes) throws Exception {
                            if (validMsgRes.isResOk()) {
                                // The cache is written before the result is emitted, so the next
                                // summary request starts from this response.
                                mCache.put(key_planTypes, JSON.toJSONString(validMsgRes.getResult()));
                                observableEmitter.onNext(validMsgRes.getResult());
                                observableEmitter.onComplete();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        });
    }


    /**
     * Posts only when the response is OK and the result is non-null. Errors are only logged.
     */
    private void getNetworkPlanedList(MutableLiveData<PlanedInfo> liveData,int isHistory) {
        JZApp.getJzNetApi().getPlanListInfo(isHistory)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PlanedInfo>>() {
                    @Override
                    public void accept(NetRes<PlanedInfo> validMsgRes) throws Exception {
                        if (validMsgRes.isResOk() && validMsgRes.getResult() != null) {
                            liveData.postValue(validMsgRes.getResult());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("TAG", "accept: ");
                    }
                });
    }


    private void savePlane(MutableLiveData<PlanDetail.SavingPlanDTO> liveData,
                           RequestBody requestBody) {
        JZApp.getJzNetApi().savePlan(requestBody).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<PlanDetail.SavingPlanDTO>>() {
                    @Override
                    public void accept(NetRes<PlanDetail.SavingPlanDTO> planDTONetRes) throws Exception {
                        if (planDTONetRes.isResOk() && planDTONetRes.getResult() != null) {
                            liveData.postValue(planDTONetRes.getResult());
                        } else {
                            // A non-OK response or a null result still posts, using a new empty
                            // SavingPlanDTO.
                            liveData.postValue(new PlanDetail.SavingPlanDTO());
                        }
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A request error also posts an empty SavingPlanDTO, so an observer
                        // waiting on the save always gets an answer.
                        liveData.postValue(new PlanDetail.SavingPlanDTO());
                    }
                });
    }


    private void getPlanDetail(MutableLiveData<PlanDetail> liveData,
                               RequestBody requestBody) {
        JZApp.getJzNetApi().getPlanDetail(requestBody)
                .compose(JZApp.workerSIOThreadChange()).subscribe(new Consumer<NetRes<PlanDetail>>() {
            @Override
            public void accept(NetRes<PlanDetail> planDTONetRes) throws Exception {
                if (planDTONetRes.isResOk() && planDTONetRes.getResult() != null) {
                    liveData.postValue(planDTONetRes.getResult());
                } else {
                    liveData.postValue(new PlanDetail());
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Same fallback as the non-OK branch: an empty PlanDetail.
                liveData.postValue(new PlanDetail());
            }
        });
    }


    /**
     * The returned Observable itself never emits anything. Results reach the caller only through
     * liveData, and the request starts only when the Observable is subscribed, as getPlanedHistory
     * does.
     */
    private Observable<PlanedInfo> getNetworkHistoryList(MutableLiveData<PlanedInfo> liveData) {
        return Observable.create(observableEmitter -> {
            JZApp.getJzNetApi().getPlanListHistory()
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe(new Consumer<NetRes<PlanedInfo>>() {
                        @Override
                        public void accept(NetRes<PlanedInfo> validMsgRes) throws Exception {
                            // Stricter than the plan-list check: the history is posted only if its
                            // saving plan list is also non-null.
                            if (validMsgRes.isResOk() && validMsgRes.getResult() != null && validMsgRes.getResult().getSavingPlanList() != null) {
                                liveData.postValue(validMsgRes.getResult());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        });
    }


}
