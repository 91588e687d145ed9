package com.lorneren.channel.open;

/**
 * 渠道退出监听器
 */
public interface ChannelExitListener {
    /**
     * 退出
     */
    void onExit();
}
