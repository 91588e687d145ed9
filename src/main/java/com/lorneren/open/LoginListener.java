/*
 * Login callbacks: success, account switching and its result, cancel, and failure with a message.
 */
package com.lorneren.open;

/**
 * 登录回调监听
 */

public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onSwitchAccount();

    void onSwitchAccountSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msg);
}
