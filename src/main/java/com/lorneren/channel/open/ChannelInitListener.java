/*
 * Receives a channel's initialization outcome: a ChannelInitResult or a failure message.
 */
package com.lorneren.channel.open;

/**
 * 渠道初始化监听器
 */
public interface ChannelInitListener {
    void onSuccess(ChannelInitResult initResult);

    void onFailed(String message);
}
