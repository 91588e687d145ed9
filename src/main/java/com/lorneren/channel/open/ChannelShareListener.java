/*
 * Receives a channel share outcome: success, cancellation or failure message.
 */
package com.lorneren.channel.open;

public interface ChannelShareListener {

    void onSuccess();

    void onCancel();

    void onFail(String msg);
}
