/*
 * Single-method listener that receives one value of type T per call.
 */
package com.ew.intl.callback;

public interface Callback2<T> {
    void callback(T t);
}
