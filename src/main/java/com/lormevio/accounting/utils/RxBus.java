/*
 * Event bus built on a single PublishProcessor. post pushes through its serialized wrapper, so
 * posts from several threads are delivered one at a time. Subscribers attach to the raw processor
 * and receive only events posted after they subscribe. They can filter by class with ofType and
 * move delivery to the main thread.
 */
package com.lormevio.accounting.utils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 基于RxJava2的简单事件总线
 */
public class RxBus {
    private final PublishProcessor subject = PublishProcessor.create();
    private final FlowableProcessor serializedSubject = subject.toSerialized();

    public void post(Object param) {
        serializedSubject.onNext(param);
    }

    /**------------------主线程事件处理器-------------------**/
    public Flowable<Object> toUIObserverable() {
        return subject.observeOn(AndroidSchedulers.mainThread());
    }

    /**-----------------获取事件处理器------------------**/
    public <T> Flowable<T> toObserverable(Class<T> type) {
        return subject.ofType(type);
    }

    /**------------------主线程事件处理器-------------------**/
    public <T> Flowable<T> toUIObserverable(Class<T> type) {
        return subject.ofType(type).observeOn(AndroidSchedulers.mainThread());
    }


    /**------------------判断事件观察者是否存在-------------------**/
    public boolean hasObservers() {
        return subject.hasSubscribers();
    }

}
