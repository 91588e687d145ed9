/*
 * Wraps the SdkApi login and event-collect calls so their results reach the caller's callback on
 * the main thread through AppUtils.runOnUiThread. Both paths share two private notifiers. Each
 * notifier ignores a null callback and fills an empty error message with the default text for its
 * error code from SdkErrors.
 */
package com.lorneren.core;

import android.content.Context;
import android.text.TextUtils;

import com.lorneren.api.SdkApi;
import com.lorneren.api.SdkCallback;
import com.lorneren.api.SdkErrors;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.StringUtils;

/**
 * 登录管理助手
 */
public class LoginHelper {
    // ---------------------------- Login Action ---------------------------------------

    /**
     * 登录，返回数据为空或缺少 openId 时按参数错误回调
     *
     * @param callback 登录结果
     */
    public static void login(final Context context, final ChannelUserInfo userInfo, final SdkCallback<UserData> callback) {
        SdkApi.login(context, userInfo, new SdkCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                // A success with no data or an empty openId is turned into error 10002 with the
                // param-wrong string, so the caller's onSuccess only ever receives a user that has
                // an openId.
                if (data == null || TextUtils.isEmpty(data.getOpenId())) {
                    notifyError(context, SdkErrors.ERROR_CODE_10002, ResourceUtils.getString(context, "super_error_param_wrong"), callback);
                } else {
                    notifySuccess(data, callback);
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                notifyError(context, errCode, msg, callback);
            }
        });
    }


    // --------------------------------- CollectInfo  ----------------------------------------------------


    /**
     * 上报数据
     *
     * @param context Context
     * @param info    数据
     */
    public static void submitCollect(final Context context, CollectInfo info, final SdkCallback<Void> callback) {
        SdkApi.collectEvent(context, info, new SdkCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                notifySuccess(result, callback);
            }

            @Override
            public void onError(int errCode, String msg) {
                notifyError(context, errCode, msg, callback);
            }
        });
    }

    /**
     * 在主线程回调成功
     */
    private static <T> void notifySuccess(final T t, final SdkCallback<T> callback) {
        if (callback == null) {
            return;
        }
        // runOnUiThread calls the callback inline when already on the main thread and queues it
        // otherwise, so callers can update UI directly from it.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(t);
            }
        });
    }

    /**
     * 在主线程回调失败，消息为空时使用错误码对应的默认消息
     */
    private static <T> void notifyError(final Context context, final int errCode, final String msg, final SdkCallback<T> callback) {
        if (callback == null) {
            return;
        }
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The fallback message is looked up when the Runnable runs, using the Context
                // captured when the notifier was called.
                callback.onError(errCode, StringUtils.isEmpty(msg) ? SdkErrors.getErrorMessage(context, errCode) : msg);
            }
        });
    }
}
