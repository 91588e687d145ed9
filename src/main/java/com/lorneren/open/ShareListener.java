/*
 * Share outcome: success, cancel, or failure with a message.
 */
package com.lorneren.open;

/**
 * 分享结果回调
 */
public interface ShareListener {
    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
