/*
 * Static helpers that query product info and create orders through SdkApi and pass the result to
 * the caller's callback on the UI thread. The two requests share dispatchSuccess and
 * dispatchError. These skip a null callback and fill an empty error message from SdkErrors. They
 * follow the same flow as DataLoader's but are public.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.api.SdkApi;
import com.lorneren.api.SdkCallback;
import com.lorneren.api.SdkErrors;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.open.PayConfig;
import com.lorneren.util.StringUtils;

import java.util.List;
import java.util.Map;

public class ProductLoader {

    /**
     * The cp product ids are joined with commas into one query string, so an id that itself
     * contains a comma would be split apart.
     */
    public static void loadProductInfos(final Context context, List<String> cpProductIds, final SdkCallback<Map<String, ProductInfoData>> callback) {
        SdkApi.queryProducts(context, StringUtils.join(",", cpProductIds), new SdkCallback<Map<String, ProductInfoData>>() {
            @Override
            public void onSuccess(Map<String, ProductInfoData> result) {
                dispatchSuccess(result, callback);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dispatchError(context, errorCode, errorMsg, callback);
            }
        });
    }

    /**
     * payCfg is passed straight to SdkApi.pay. On success the callback gets the OrderData built
     * for that order.
     */
    public static void createOrder(final Context context, PayConfig payCfg, final SdkCallback<OrderData> callback) {
        SdkApi.pay(context, payCfg, new SdkCallback<OrderData>() {
            @Override
            public void onSuccess(OrderData result) {
                dispatchSuccess(result, callback);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                dispatchError(context, errorCode, errorMsg, callback);
            }
        });
    }

    /**
     * A null callback returns at once, and no runnable is posted.
     */
    private static <T> void dispatchSuccess(final T result, final SdkCallback<T> callback) {
        if (callback == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    /**
     * The context is captured for the fallback message lookup inside the runnable.
     */
    private static <T> void dispatchError(final Context context, final int errorCode,
                                          final String errorMsg, final SdkCallback<T> callback) {
        if (callback == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If errorMsg is null or empty, the message comes from SdkErrors for the given
                // code. Otherwise the message from the request is passed on unchanged.
                String msg = StringUtils.isEmpty(errorMsg) ?
                        SdkErrors.getErrorMessage(context, errorCode) : errorMsg;
                callback.onError(errorCode, msg);
            }
        });
    }
}
