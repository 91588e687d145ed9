package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.interfaces.Callback;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;

import java.util.List;

/**
 * Contract each channel implementation fulfils; the lifecycle methods mirror the Activity
 * callbacks of the same names.
 */
public interface IChannel {

    void onAppCreate(Context ctx);

    void changeLanguage(Activity activity, int languageType);

    boolean supportMultiLanguage(Context ctx);

    int getDefaultLanguage(Context ctx);

    boolean changeLanguageOnAppCreate(Context ctx);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Returns a boolean for each result received; the shown code does not define what the value
     * means.
     */
    boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * 渠道初始化接口定义
     *
     * @param activity 上下文
     * @param config   渠道初始化配置
     * @param listener 渠道初始化回调
     */
    void doInit(Activity activity, ChannelInitConfig config, ChannelInitListener listener);

    /**
     * 渠道登录接口定义
     *
     * @param activity 上下文
     * @param listener 渠道登录回调
     */
    void doLogin(Activity activity, ChannelLoginListener listener);

    /**
     * 是否支持切换账号
     *
     * @param ctx 上下文
     * @return 是否支持切换
     */
    boolean hasSwitchAccount(Context ctx);

    /**
     * 执行切换操作
     *
     * @param activity 上下文
     */
    void doSwitchAccount(Activity activity);

    /**
     * 查询商品信息接口定义
     *
     * @param activity 上下文
     * @param payList  商品ID集合
     * @param listener 商品信息查询回调
     */
    void doQueryProductList(Activity activity, List<String> payList, final ProductQueringListener listener);

    /**
     * 支付接口定义
     *
     * @param activity 上下文
     * @param config   支付数据配置
     * @param listener 支付回调
     */
    void doPay(Activity activity, ChannelPayConfig config, ChannelPayListener listener);

    /**
     * 分享接口定义
     *
     * @param activity 上下文
     */
    void doShare(Activity activity, ShareConfig config, ChannelShareListener listener);

    /**
     * 收集用户信息接口定义
     *
     * @param activity 上下文
     * @param info     用户信息
     */
    void doCollectInfo(Activity activity, CollectInfo info);

    /**
     * 用户中心接口定义
     *
     * @param activity 上下文
     */
    void doEnterUserCenter(Activity activity, GameInfo gameInfo);

    /**
     * Meant to be checked before calling doEnterUserCenter.
     */
    boolean hasUserCenter(Context ctx);

    void openCommunity(Activity activity, CommunityInfo communityInfo);

    void gotoReview(Activity activity, ReviewListener reviewListener);

    void bindTwitter(Activity activity, Callback<Void> callback);

    /**
     * 展示用户隐私政策
     *
     * @param activity 上下文
     * @param listener 用户协议处理结果回调
     */
    void showFirstEnterGameAgreement(final Activity activity, final AgreementListener listener);

    /**
     * 退出接口定义
     *
     * @param activity 上下文
     * @param listener 退出处理回调
     */
    void doExit(Activity activity, ChannelExitListener listener);

    /**
     * 渠道版本号
     */
    String getChannelVersion();

    /**
     * 渠道id
     */
    int getChannelId(Context ctx);

    /**
     * 渠道名称
     */
    String getChannelName();

    /**
     * 渠道是否支持超级分享
     */
    boolean enableSuperShare();

    /**
     * 权限请求结果回调
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed(Activity activity);

    /**
     * 进入官方论坛/社区
     */
    void openOfficial(Activity activity, GameInfo mGameInfo);

    /**
     * Parameter name mGameInfo follows field naming but is an ordinary argument here.
     */
    void doGetCustomService(Activity activity, GameInfo mGameInfo);

    void translate(Activity activity, TranslationConfig config, SimpleCallback<TranslationResult> callback);

    void playAdVideo(Activity activity, PlayAdVideoListener listener);
}
