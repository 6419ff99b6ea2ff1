/*
 * Gives a transformer that callers apply with compose, so the subscribe work runs on the I/O
 * scheduler while items, errors and completion reach the main thread.
 */
package com.weldemex.kuozhi.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxUtils {
    /**
     * Does the work on an I/O thread and delivers the results on the main thread.
     */
    public static <T> Observable.Transformer<T, T> switch2Main() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
