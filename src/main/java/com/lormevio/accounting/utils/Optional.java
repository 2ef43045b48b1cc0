package com.lormevio.accounting.utils;

import java.util.NoSuchElementException;

/**
 * Holder for a value that may be absent, so Rx streams (which reject null) can carry "nothing".
 * get() throws when absent; opGet() returns null instead.
 */
public final class Optional<T> {
    private static final Optional<?> EMPTY = new Optional<>(null);

    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> Optional<T> empty() {
        return (Optional<T>) EMPTY;
    }

    public static <T> Optional<T> of(T value) {
        if (value == null) {
            throw new NullPointerException("value is null");
        }
        return new Optional<>(value);
    }

    public static <T> Optional<T> ofNullable(T value) {
        return value == null ? Optional.<T>empty() : new Optional<>(value);
    }

    public T get() {
        if (value == null) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }

    public T opGet() {
        return value;
    }

    public boolean isPresent() {
        return value != null;
    }
}
