/*
 * Receives login success, a cancel or a failure, plus the two account-switch events.
 */
package com.ew.intl.open;

/**
 * 登录监听器
 */
public interface LoginListener {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String msg);

    void onSwitchAccount();

    void onSwitchAccountSuccess(UserInfo userInfo);
}
