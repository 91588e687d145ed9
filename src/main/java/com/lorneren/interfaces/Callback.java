/*
 * Result callback: onSuccess gets the value, onFail an error code and message.
 */
package com.lorneren.interfaces;

/**
 * 回调接口
 */
public interface Callback<T> {
    void onSuccess(T t);

    void onFail(int code, String msg);
}
