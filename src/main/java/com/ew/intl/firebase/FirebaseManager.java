/*
 * Wraps Firebase Analytics in a lazily created singleton and turns SDK events into standard
 * Analytics events with parameter bundles. Those events are app open, sign-up, login, tutorial
 * completion, add to cart, purchase and custom names. Each report goes through logEvent, which
 * logs the call and swallows any exception, so an Analytics failure never reaches callers.
 * logAppOpen also requests the Firebase instance ID token, which is only written to the log.
 * Prices arrive as strings and are turned into floats by getFloat, which falls back to 0.
 */
package com.ew.intl.firebase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.util.LogUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

public class FirebaseManager {

    private static final String TAG = LogUtil.makeLogTag("FireBaseManager");

    /**
     * Stays null if FirebaseAnalytics.getInstance threw in the constructor. logEvent then hits a
     * NullPointerException that its catch absorbs, so events are dropped without notice.
     */
    private FirebaseAnalytics analytics;

    private FirebaseManager(Context context) {
        try {
            analytics = FirebaseAnalytics.getInstance(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static FirebaseManager instance;

    /**
     * Not synchronized. The context from the first call builds the instance, and context arguments
     * on later calls are ignored.
     */
    public static FirebaseManager getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseManager(context);
        }
        return instance;
    }

    // ************************************************************************************************
    // ****************************************** push *************************************************
    // ************************************************************************************************
    public void fetchInstanceToken() {
        // Asynchronous: the listener runs later. On failure it logs a warning and stops, and on
        // success the token is neither stored nor returned.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();

                        Log.d(TAG, "Token: " + token);
                    }
                });
    }

    // ************************************************************************************************
    // ************************************** Event日志上报 ***********************************************
    // ************************************************************************************************
    /**
     * 每次启动都上报
     */
    public void logAppOpen() {
        // The event is sent before the token fetch starts, so the fetch outcome does not affect
        // it.
        logEvent(FirebaseAnalytics.Event.APP_OPEN, null);
        fetchInstanceToken();
    }

    /**
     * 注册成功上报
     *
     * @param context
     * @param loginType
     */
    public void logSignUp(Context context, String loginType) {
        // Reporting signup event
        Bundle bundle = new Bundle();
        // loginType is reported unchanged as the method parameter; the context argument is not
        // used.
        bundle.putString(FirebaseAnalytics.Param.METHOD, loginType);
        logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    /**
     * 登录成功上报
     *
     * @param context
     * @param loginType
     */
    public void logLogin(Context context, String loginType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD, loginType);
        logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }

    /**
     * 教程完成上报
     *
     * @param context
     * @param extra
     */
    public void logTutorialComplete(Context context, String extra) {
        // extra is accepted but not reported.
        logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null);
    }

    /**
     * 加入购物车上报
     *
     * @param context
     * @param productPrice
     * @param productId
     * @param productName
     * @param currency
     * @param startDate
     */
    public void logAddToCart(Context context, String productPrice, String productId, String productName, String currency, String startDate) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, productName);
        params.putString(FirebaseAnalytics.Param.START_DATE, startDate);
        // USD is reported whatever value the currency argument holds.
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        // A price of "4.99" becomes 4.99f; null or "abc" becomes 0 through getFloat.
        params.putFloat(FirebaseAnalytics.Param.PRICE, getFloat(productPrice));
        logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params);
    }

    /**
     * 购买成功上报
     *
     * @param context
     * @param productPrice
     * @param currency
     * @param productId
     * @param productName
     * @param order
     * @param googleOrder
     * @param startDate
     */
    public void logPurchase(Context context, String productPrice, String currency, String productId, String productName, String order, String googleOrder, String startDate) {
        Bundle params = new Bundle();
        // The Google order id is used as the transaction id.
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, googleOrder);
        params.putString(FirebaseAnalytics.Param.ITEM_ID, productId);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, productName);
        params.putString(FirebaseAnalytics.Param.START_DATE, startDate);
        params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        // The price goes under VALUE here, unlike PRICE in logAddToCart. currency and order are not
        // reported.
        params.putFloat(FirebaseAnalytics.Param.VALUE, getFloat(productPrice));
        logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, params);
    }

    public void logCustomEvent(Context context, String event) {
        // Null or empty event names return here, so nothing is sent or logged.
        if (TextUtils.isEmpty(event)) return;

        logEvent(event, null);
    }

    private void logEvent(String event, Bundle params) {
        LogUtil.d(TAG, "logEvent() called with: event = [" + event + "], bundle = [" + params + "]");
        try {
            // A null params bundle sends the event with no parameters, as logAppOpen,
            // logTutorialComplete and logCustomEvent do.
            analytics.logEvent(event, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 将价格解析成数字，解析失败返回0
    private float getFloat(String price) {
        try {
            // Float.parseFloat trims surrounding whitespace, so " 12.5 " gives 12.5. A null string
            // and bad text both throw, and the catch turns either into 0.
            return Float.parseFloat(price);
        } catch (Exception e) {
            return 0;
        }
    }
}
