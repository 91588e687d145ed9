/*
 * Delivers an async outcome: either a typed value, or an error code plus a message.
 */
package com.ew.intl.open;

/**
 * 异步结果回调
 */
public interface Callback<T> {
    void onSuccess(T t);

    void onError(int code, String msg);
}
