/*
 * Generic one-method callback that delivers a single value of type T.
 */
package com.lorneren.interfaces;

/**
 * 简单回调接口
 */

public interface SimpleCallback<T> {
    void callback(T t);
}
