/*
 * Wraps a result in one of three states set by its factory methods; state says which field to
 * read, and the other field stays null.
 */
package com.telviren.idg.sdk.utils;

/**
 * A value that may be missing or may have failed: the result of a call that never errors, so that
 * a subscriber with a success consumer alone still learns of the failure.
 */
public class OptionalValue<T> {
    public static final int STATE_EMPTY = 0;
    public static final int STATE_VALUE = 1;
    public static final int STATE_ERROR = 2;

    public final T value;
    public final Throwable error;
    /**
     * Example: failure(e) gives state 2 with error e and a null value, while of(null) still gives
     * state 1 with a null value.
     */
    public final int state;

    private OptionalValue(T value, Throwable error, int state) {
        this.value = value;
        this.error = error;
        this.state = state;
    }

    public static <T> OptionalValue<T> empty() {
        return new OptionalValue<>(null, null, STATE_EMPTY);
    }

    public static <T> OptionalValue<T> of(T value) {
        return new OptionalValue<>(value, null, STATE_VALUE);
    }

    public static <T> OptionalValue<T> failure(Throwable error) {
        return new OptionalValue<>(null, error, STATE_ERROR);
    }
}
