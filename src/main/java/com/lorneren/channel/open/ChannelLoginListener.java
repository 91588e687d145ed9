package com.lorneren.channel.open;

/**
 * 渠道登录监听器
 *
 * @see com.lorneren.channel.open.ChannelUserInfo
 */
public interface ChannelLoginListener {
    /**
     * 登录成功回调
     *
     * @param channelUserInfo 渠道用户信息封装类
     */
    void onSuccess(ChannelUserInfo channelUserInfo);

    /**
     * 登录取消回调
     */
    void onCancel();

    /**
     * 登录失败回调
     *
     * @param message 登录失败信息
     */
    void onFailed(String message);

    /**
     * 渠道切换账号
     */
    void onSwitchAccount();

    /**
     * 渠道切换账号成功
     *
     * @param channelUserInfo 渠道用户信息封装类
     * @see com.lorneren.channel.open.ChannelUserInfo
     */
    void onSwitchAccountSuccess(ChannelUserInfo channelUserInfo);
}
