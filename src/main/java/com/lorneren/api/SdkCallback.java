/*
 * Receives a request's outcome: parsed data, or an error code and message.
 */
package com.lorneren.api;

/**
 * @Description: 回调接口
 */

public interface SdkCallback<T> {
    void onSuccess(T data);
    void onError(int code, String msg);
}
