/*
 * Receives the outcome of ResponseParser.parse: parsed data on success, or an error code and
 * message.
 */
package com.lorneren.parser;

public interface ParseCallback<T> {
    
    void onSuccess(T data);

    void onError(int errorCode, String msg);
}
