package com.telviren.idg.sdk;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

/**
 * RxJava's Single: a Single that hands every subscriber on to the Single it wraps. Its static
 * factories are Single's (SingleTask.fromCallable gives a plain Single), and the API object's
 * calls return it.
 */
public class SingleTask<T> extends Single<T> {
    private final SingleSource<T> source;

    public SingleTask(SingleSource<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
