/*
 * Receives the share outcome: success, a cancel, or failure with a message.
 */
package com.ew.intl.open;

/**
 * 分享监听器
 */
public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
