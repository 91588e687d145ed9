/*
 * Forwards five kinds of timing report (online time, logout time, login time, pay time and role
 * time) to SdkApi. Each one wraps the caller's callback in an adapter that tolerates a null
 * callback, reports success as null and passes errors through unchanged. Unlike LoginHelper and
 * ShareHelper, nothing here switches threads. The caller's callback runs on whatever thread SdkApi
 * invokes the adapter.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.api.SdkApi;
import com.lorneren.api.SdkCallback;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.PayConfig;

/**
 * 数据上报帮助类
 */
public class ReportHelper {

    /**
     * 上报在线时长
     *
     * @param context  context
     * @param duration 本次session的持续时间
     */
    public static void reportSession(Context context, long duration, final SdkCallback<Void> callback) {
        // The caller's callback may be null; the adapter then drops the result without error.
        SdkApi.reportOnlineTime(context, duration,
                new SdkCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Success is always reported as null, since the wrapped result type is
                        // Void.
                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (null != callback) {
                            // The error code and message are passed through exactly as received.
                            // Unlike LoginHelper's notifyError, no default message is filled in
                            // for an empty msg.
                            callback.onError(errCode, msg);
                        }
                    }
                });
    }

    /**
     * session结束, 上传退出时间
     *
     * @param context  context
     * @param duration 上传进行的时间
     * @param callback callback
     */
    public static void reportSessionEnd(Context context, long duration, final SdkCallback<Void> callback) {
        // Mirrors reportSession but sends the duration to SdkApi.reportLogoutTime.
        SdkApi.reportLogoutTime(context, duration,
                new SdkCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (null != callback) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (null != callback) {
                            callback.onError(errCode, msg);
                        }
                    }
                });
    }

    /**
     * 上传渠道信息以及登录时间
     *
     * @param context     context
     * @param channelUser channelUser
     * @param userData    userData
     * @param duration    duration
     */
    public static void submitChannelUser(Context context, final ChannelUserInfo channelUser, final UserData userData, long duration, final SdkCallback<Void> callback) {
        // The channel user and the SDK user data are both forwarded, together with the duration,
        // to SdkApi.reportLoginTime.
        SdkApi.reportLoginTime(context, channelUser, userData, duration,
                new SdkCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (callback != null) {
                            callback.onError(errCode, msg);
                        }
                    }
                });
    }

    /**
     * 上传下单时间
     *
     * @param context     context
     * @param payData     payData
     * @param orderNo     orderNo
     * @param duration    duration
     */
    public static void reportPayTime(Context context, final PayConfig payData, String orderNo, long duration, final SdkCallback<Void> callback) {
        // duration is passed through as given; no clock is read here.
        SdkApi.reportPayTime(context, payData, orderNo, duration,
                new SdkCallback<Void>() {
                    // Uses the same null-tolerant pass-through adapter as the other report methods
                    // in this class.
                    @Override
                    public void onSuccess(Void result) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (callback != null) {
                            callback.onError(errCode, msg);
                        }
                    }
                });
    }

    /**
     * 提交游戏的角色数据
     *
     * @param context     Context
     * @param collectInfo 用户游戏中的角色信息。
     * @param duration    duration
     * @param callback    callback
     */
    public static void submitCollectInfo(Context context, final CollectInfo collectInfo, long duration, final SdkCallback<Void> callback) {
        // The role information and duration go to SdkApi.reportRoleTime. As elsewhere in this
        // class, the callback is optional and errors arrive unchanged.
        SdkApi.reportRoleTime(context, collectInfo, duration,
                new SdkCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        if (callback != null) {
                            callback.onError(errCode, msg);
                        }
                    }
                });
    }
}
