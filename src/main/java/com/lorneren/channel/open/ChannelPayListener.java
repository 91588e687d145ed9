/*
 * Receives a channel payment outcome: result, cancellation or failure message.
 */
package com.lorneren.channel.open;

public interface ChannelPayListener {
    void onSuccess(ChannelPayResult result);

    void onCancel();

    void onFail(String msg);
}
