package com.telviren.idg.sdk;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The screens' holder of a value that arrives later: an Observable over RxJava's BehaviorSubject (a
 * final class), so late subscribers get the current value. Its calls on the subject:
 * accept/emit = onNext, clear/complete/dispose = onComplete, asSingle = firstOrError.
 */
public class SubjectHolder<T> extends Observable<T> {
    private final BehaviorSubject<T> subject;

    private SubjectHolder(BehaviorSubject<T> subject) {
        this.subject = subject;
    }

    public static <T> SubjectHolder<T> create() {
        return new SubjectHolder<>(BehaviorSubject.<T>create());
    }

    public static <T> SubjectHolder<T> createDefault(T value) {
        return new SubjectHolder<>(BehaviorSubject.createDefault(value));
    }

    public static <T> SubjectHolder<T> of(T value) {
        return createDefault(value);
    }

    public T getValue() {
        return subject.getValue();
    }

    public void onNext(T value) {
        subject.onNext(value);
    }

    public void accept(T value) {
        onNext(value);
    }

    public void emit(T value) {
        onNext(value);
    }

    public void complete() {
        subject.onComplete();
    }

    public void clear() {
        complete();
    }

    public void dispose() {
        complete();
    }

    public Single<T> asSingle() {
        return firstOrError();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        subject.subscribe(observer);
    }
}
