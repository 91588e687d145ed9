/*
 * The listener that BaseParser calls with a parser's final outcome, on success or on failure.
 */
package com.ew.intl.parser;

/**
 * 解析结果回调接口
 */
public interface ParseCallback<T> {

    void onSuccess(T obj);

    void onError(int errorCode, String errorMessage);
}
