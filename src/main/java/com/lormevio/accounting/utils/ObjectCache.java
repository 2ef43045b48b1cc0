package com.lormevio.accounting.utils;

import java.util.ArrayDeque;

/**
 * Pool of reusable objects: get() takes a recycled one or creates a new one.
 */
public class ObjectCache<T> {
    private final ArrayDeque<T> pool = new ArrayDeque<>();
    private final Creator<T> creator;

    public ObjectCache(Creator<T> creator) {
        this.creator = creator;
    }

    public T get() {
        T obj = pool.poll();
        return obj != null ? obj : creator.createObj();
    }

    public void recycle(T obj) {
        if (obj != null) {
            pool.push(obj);
        }
    }

    /** Drops every pooled object. */
    public void clear() {
        pool.clear();
    }

    public interface Creator<T> {
        T createObj();
    }
}
