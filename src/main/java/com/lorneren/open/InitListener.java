/*
 * Reports the setup outcome: a result carrying the game url, or a failure message.
 */
package com.lorneren.open;

/**
 * 初始化监听
 */
public interface InitListener {
    void onSuccess(InitResult initResult);

    void onFailed(String msg);
}
