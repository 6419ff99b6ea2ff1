/*
 * onError and onCompleted are not overridden here, so they come from BaseSubscriber; subclasses
 * write only onSuccess.
 */
package com.weldemex.kuozhi.util.http;

/**
 * A BaseSubscriber that hands each result to onSuccess.
 */
public abstract class SimpleSubscriber<T> extends BaseSubscriber<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onSuccess(T t);
}
