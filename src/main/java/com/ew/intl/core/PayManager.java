/*
 * Bridges payment calls between the game and the server layer: product queries and order creation
 * go through ProtocolApi, and postSuccess and postError re-post their outcomes to the UI thread
 * before the caller's callback sees them. The remaining methods forward cancel, failure and
 * success outcomes to SdkCore's notify methods.
 */
package com.ew.intl.core;

import android.content.Context;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.ProtocolApi;
import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.bean.PayData;
import com.ew.intl.open.Callback;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;

import java.util.List;

/**
 * <pre>
 *     desc   : 谷歌支付
 *
 * </pre>
 */
public class PayManager {
    private static final String TAG = Logger.makeLogTag("PayManager");

    /**
     * 获取谷歌商品列表
     */
    public static void getProductList2(final Context ctx, final Callback<List<GoogleProductInfo>> callback) {
        Logger.d(TAG, "getProductList() called with: ctx = [" + ctx + "]");

        // Both outcomes are moved to the UI thread via SDKUtils.runOnUiThread; the product list is
        // passed through unchanged.
        ProtocolApi.queryGoogleProducts(ctx, new Callback<List<GoogleProductInfo>>() {
            @Override
            public void onSuccess(final List<GoogleProductInfo> googleProductInfos) {
                postSuccess(googleProductInfos, callback);
            }

            @Override
            public void onError(int code, String message) {
                postError(ctx, code, message, callback);
            }
        });
    }

    /**
     * 创建谷歌订单号
     */
    public static void pay(final Context ctx, PayConfig payConfig, final Callback<PayData> callback) {
        Logger.d(TAG, "pay: %s", payConfig);
        // The PayData returned for the new order reaches the callback unchanged, through the same
        // UI-thread posting.
        ProtocolApi.createOrder(ctx, payConfig, new Callback<PayData>() {
            @Override
            public void onSuccess(PayData data) {
                dispatchPayData(data);
            }

            private void dispatchPayData(final PayData payData) {
                postSuccess(payData, callback);
            }

            @Override
            public void onError(int code, String message) {
                postError(ctx, code, message, callback);
            }
        });
    }

    /**
     * A null callback drops the result; otherwise delivery happens on the UI thread.
     */
    private static <T> void postSuccess(final T data, final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private static <T> void postError(final Context ctx, final int code, final String message,
                                      final Callback<T> callback) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the server message is empty, the text ErrorCodes gives for code is used
                // instead.
                callback.onError(code, StringUtils.isEmpty(message) ? ErrorCodes.getErrorMessage(ctx, code) : message);
            }
        });
    }

    /**
     * 取消支付
     */
    public static void releasePayment(Context ctx) {
        SdkCore.getInstance().notifyPayCancel();
    }

    /**
     * 支付失败
     */
    public static void consumeOrder(Context ctx, String reason) {
        SdkCore.getInstance().notifyPayFailed(reason);
    }

    /**
     * 处理支付结果
     */
    public static void handlePayResult(Context ctx, PayResult result) {
        // The whole PayResult is forwarded to SdkCore as a success.
        SdkCore.getInstance().notifyPaySuccess(result);
    }
}
