/*
 * A single-method callback that hands one result of type T to success.
 */
package com.weldemex.kuozhi.module.listener;

public interface NormalCallback<T> {
    void success(T obj);
}
