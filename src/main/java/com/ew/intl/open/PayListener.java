/*
 * Receives a PayResult on success, a plain cancel, or a failure message.
 */
package com.ew.intl.open;

/**
 * 支付监听器
 */
public interface PayListener {
    void onSuccess(PayResult result);

    void onCancel();

    void onFail(String msg);
}
