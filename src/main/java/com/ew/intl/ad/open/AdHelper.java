package com.ew.intl.ad.open;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.ew.intl.api.ProtocolApi;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.util.LogUtil;

/**
 * 对SDK核心代码中的几个工具类方法进行代理，使得广告代码部分可以直接调用该类的相关
 * 方法来复用SDK核心代码。
 */
public class AdHelper {

    /**
     * 广告类型定义：激励视频
     */
    public static final int AD_TYPE_REWARD_VIDEO = 1;
    /**
     * 广告类型定义：横幅广告
     */
    public static final int AD_TYPE_BANNER = 2;
    /**
     * 广告类型定义：插屏广告
     */
    public static final int AD_TYPE_INTERSTITIAL = 3;

    /**
     * 获取ApplicationContext
     * @return ApplicationContext
     */
    public static Context getContext() {
        // Every call is delegated to the core SDK, so the ad module needs no direct dependency on
        // it.
        return SDKUtils.getApp();
    }

    /**
     * 在UI线程执行Runnable.
     * @param runnable Runnable
     */
    public static void runOnUiThread(Runnable runnable) {
        SDKUtils.runOnUiThread(runnable);
    }

    /**
     * 在UI线程延迟 {@code delay} ms后执行Runnable.
     * @param runnable Runnable
     * @param delay time in milliseconds when the runnable should be executed
     */
    public static void runOnUiThread(Runnable runnable, long delay) {
        // Delay is in milliseconds and is passed through unchanged.
        SDKUtils.runOnUiThread(runnable, delay);
    }

    /**
     * 生成日志输出的tag。
     *
     * @param simpleClzName 类名
     * @return tag字符串。
     */
    public static String makeLogTag(String simpleClzName) {
        return LogUtil.makeLogTag(simpleClzName);
    }

    /**
     * 获取Log开关。
     * @return boolean 开关,true 打开, false 关闭
     */
    public static boolean isLogEnabled() {
        return LogUtil.isLogEnabled();
    }

    /**
     * 打印Debug Log.
     *
     * @param tag 日志输出的Tag。
     * @param msg msg
     */
    public static void d(String tag, String msg) {
        LogUtil.d(tag, msg);
    }

    /**
     * 日志打印：wLog.<br>
     *
     * @param tag 打印日志的tag.
     * @param msg 日志打印内容.
     */
    public static void w(String tag, String msg) {
        LogUtil.w(tag, msg);
    }

    /**
     * 日志打印：wLog.<br>
     *
     * @param tag         打印日志的tag.
     * @param msg         日志打印内容.
     * @param tr 异常
     */
    public static void w(String tag, String msg, Throwable tr) {
        LogUtil.w(tag, msg, tr);
    }

    /**
     * 是否开启了限制广告跟踪。
     *
     * @param context Android应用上下文
     * @return 是否限制广告跟踪
     */
    public static boolean isLimitAdTrackingEnabled(Context context) {
        return SDKUtils.isLimitAdTrackingEnabled(context);
    }

    /**
     * 显示Loading圈圈
     * @param activity Activity Android组件
     * @param cancelable 该Loading圈圈是否可被关闭
     * @param callback OnCancelListener 监听器，当Loading圈圈可被关闭时可以设置该监听器
     */
    public static void showLoading(Activity activity, boolean cancelable, DialogInterface.OnCancelListener callback) {
        // LoadingManager is a single shared instance, so one showLoading call replaces any loading
        // dialog already showing.
        LoadingManager.getInstance().showDialog(activity, cancelable, callback);
    }

    /**
     * 隐藏Loading圈圈
     */
    public static void hideLoading() {
        // Hides the shared dialog no matter which caller showed it.
        LoadingManager.getInstance().hide();
    }

    /**
     * 广告请求上报
     * @param context Context
     * @param adType int 1:Reward video;2:Banner;3:Interstitial
     * @param callback Callback<Void>
     */
    public static void reportAdRequested(Context context, int adType, Callback<Void> callback) {
        // adType should be one of the AD_TYPE constants above, for example 1 for a rewarded video
        // request.
        ProtocolApi.reportAdRequested(context, adType, callback);
    }

    /**
     * 广告接收上报
     * @param context Context
     * @param adType int 1:Reward video;2:Banner;3:Interstitial
     * @param callback Callback<Void>
     */
    public static void reportAdReceived(Context context, int adType, Callback<Void> callback) {
        ProtocolApi.reportAdReceived(context, adType, callback);
    }

    /**
     * 广告展示上报
     * @param context Context
     * @param adType int 1:Reward video;2:Banner;3:Interstitial
     * @param callback Callback<Void>
     */
    public static void reportAdShow(Context context, int adType, Callback<Void> callback) {
        ProtocolApi.reportAdShow(context, adType, callback);
    }

    /**
     * 获取Mopub激励视频广告id
     * @return String Mopub激励视频广告id
     */
    public static String getMoPubAdUnitId() {
        // getInstance is passed null, so the config must already have been created with a real
        // context or this call depends on how SDKConfigs handles null.
        return SDKConfigs.getInstance(null).getMopubAdUnitId();
    }

    /**
     * 获取Mopub banner广告id
     * @return String Mopub banner广告id
     */
    public static String getMoPubBannerAdUnitId() {
        // Same null-context lookup as the rewarded video id.
        return SDKConfigs.getInstance(null).getMopubBannerAdUnitId();
    }

    /**
     * 获取Mopub interstitial广告id
     * @return String Mopub interstitial广告id
     */
    public static String getMoPubInterstitialAdUnitId() {
        // Same null-context lookup as the rewarded video id.
        return SDKConfigs.getInstance(null).getMopubInterstitialAdUnitId();
    }

}
