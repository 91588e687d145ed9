package com.lorneren.channel.open;

import com.lorneren.open.ProductInfo;

import java.util.List;

/**
 * 渠道监听器
 * 包含:
 * 渠道初始化 {@link ChannelInitListener} 监听器
 * 渠道登录,切换账号登录{@link ChannelLoginListener} 监听器
 * 渠道支付{@link ChannelPayListener} 监听器
 * 渠道退出 {@link ChannelExitListener} 监听器
 * 必要协议 同意,不同意 {@link com.lorneren.open.AgreementListener} 监听器
 * 渠道分享 {@link ChannelShareListener} 监听器
 * 渠道统一评价 {@link com.lorneren.open.ReviewListener} 监听器
 *
 * @see ChannelInitListener
 * @see ChannelLoginListener
 * @see ChannelPayListener
 * @see ChannelExitListener
 * @see com.lorneren.open.AgreementListener
 * @see ChannelShareListener
 * @see com.lorneren.open.ReviewListener
 */
public interface ChannelListener {

    /**
     * 渠道初始化成功
     *
     * @param initResult 成功返回信息封装类
     * @see ChannelInitListener#onSuccess(ChannelInitResult)
     */
    void onInitSuccess(ChannelInitResult initResult);

    /**
     * 渠道初始化失败
     *
     * @param message 错误信息
     * @see ChannelInitListener#onFailed(String)
     */
    void onInitFailed(String message);

    /**
     * 成功登录
     *
     * @param channelUserInfo 渠道用户信息封装类
     * @see ChannelLoginListener#onSuccess(ChannelUserInfo)
     */
    void onLoginSuccess(ChannelUserInfo channelUserInfo);

    /**
     * 登录取消
     *
     * @see ChannelLoginListener#onCancel()
     */
    void onLoginCancel();

    /**
     * 登录失败
     *
     * @param message 错误信息
     * @see ChannelLoginListener#onFailed(String)
     */
    void onLoginFailed(String message);

    /**
     * 渠道切换账号
     *
     * @see ChannelLoginListener#onSwitchAccount()
     */
    void onSwitchAccount();

    /**
     * 渠道商品查询完毕
     *
     * @param productInfos 被查询到的商品集合
     */
    void onQueryProductListFinished(List<ProductInfo> productInfos);

    /**
     * 成功支付
     *
     * @param channelPayResult 渠道返回信息封装类
     * @see ChannelPayListener#onSuccess(ChannelPayResult)
     */
    void onPayFinished(ChannelPayResult channelPayResult);

    /**
     * 支付取消
     *
     * @see ChannelPayListener#onCancel()
     */
    void onPayCancel();

    /**
     * 支付失败
     *
     * @param message 错误信息
     * @see ChannelPayListener#onFail(String)
     */
    void onPayFailed(String message);

    /**
     * 分享成功
     *
     * @see ChannelShareListener#onSuccess()
     */
    void onShareSuccess();

    /**
     * 分享取消
     *
     * @see ChannelShareListener#onCancel()
     */
    void onShareCancel();

    /**
     * 分享失败 返回字符串描述
     *
     * @param msg 错误信息
     * @see ChannelShareListener#onFail(String)
     */
    void onShareFailed(String msg);

    /**
     * 统一超级评论
     *
     * @see com.lorneren.open.ReviewListener#onClickReview()
     */
    void onReviewOK();

    /**
     * 下次再说
     *
     * @see com.lorneren.open.ReviewListener#onClickNextTime()
     */
    void onReviewNextTime();

    /**
     * 拒绝评论
     *
     * @see com.lorneren.open.ReviewListener#onClickRefused()
     */
    void onReviewRefused();

    /**
     * 退出
     *
     * @see ChannelExitListener#onExit()
     */
    void onExit();

    /**
     * 同意必要协议
     *
     * @see com.lorneren.open.AgreementListener#onAgree()
     */
    void onAgreementAgreed();

    /**
     * 不同意必要协议
     *
     * @see com.lorneren.open.AgreementListener#onDisagree()
     */
    void onAgreementDisagreed();
}
