/*
 * Receives init success with an InitResult, or failure with a message.
 */
package com.ew.intl.open;

/**
 * 初始化监听器
 */
public interface InitListener {
    void onSuccess(InitResult result);

    void onFailed(String msg);
}
