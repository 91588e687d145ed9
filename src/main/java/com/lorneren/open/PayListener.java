/*
 * Purchase outcome: success with a result, cancel, or failure with a message.
 */
package com.lorneren.open;

/**
 * 支付结果回调接口
 */
public interface PayListener {
    void onSuccess(PayResult payResult);

    void onCancel();

    void onFail(String msg);
}
