/*
 * Fans SDK events out to the analytics trackers: each event method queues a task on the shared
 * thread pool that calls whichever of the AppsFlyer, Facebook and Firebase wrappers the event
 * needs, so the caller's thread does not run them. Login types become readable names through
 * accountTypeName, and a purchase success passes one timestamp from currentTimestamp to every
 * tracker. Most tasks wrap their calls in one try block, so an exception is logged but also skips
 * the trackers after the one that threw.
 */
package com.ew.intl.core;

import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.analytics.AppsFlyerManager;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.constant.Constants;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.firebase.FirebaseManager;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ThreadPool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <pre>
 *     desc   : 统计第三方sdk事件的管理分发类
 * </pre>
 */
public class AnalyticsManager {
    private static final String TAG = Logger.makeLogTag("AnalyticsManager");


    /**
     * Any value other than the three platform constants and 5 maps to "Unknown".
     */
    private static String accountTypeName(int accountType) {
        switch (accountType) {
            case Constants.LoginPlatform.GOOGLE:
                return "Google";
            case Constants.LoginPlatform.FACEBOOK:
                return "Facebook";
            case Constants.LoginPlatform.TWITTER:
                return "Twitter";
            case 5:
                return "Inheritance";
            default:
                return "Unknown";
        }
    }

    /**
     * The name is computed inside the task, then sent as a sign-up to AppsFlyer, Facebook and
     * Firebase in that order.
     */
    public static void onSignUpFinish(Context ctx, int accountType) {
        Logger.d(TAG, "onSignUpFinish: accountType: " + accountType);
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String accountTypeName = accountTypeName(accountType);

                    AppsFlyerManager.getInstance().trackSignUp(ctx, accountTypeName);
                    FacebookManager.getInstance().onSignUp(ctx,accountTypeName);
                    FirebaseManager.getInstance(ctx).logSignUp(ctx, accountTypeName);
                } catch (Exception e) {
                    Logger.w(TAG, "onSignUpFinish error: ", e);
                }
            }
        });
    }

    public static void onActivityResumed(Context ctx) {
    }

    public static void onActivityPaused(Context ctx) {
    }

    /**
     * info is not read; login goes to AppsFlyer and Firebase only, with the name mapped from
     * LoginPlatform.UNKNOWN.
     */
    public static void onLoginGame(Context ctx, CollectInfo info) {
        Logger.d(TAG, "onLoginGame");
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppsFlyerManager.getInstance().trackLogin(ctx);
                    FirebaseManager.getInstance(ctx).logLogin(ctx, accountTypeName(Constants.LoginPlatform.UNKNOWN));
                } catch (Exception e) {
                    Logger.w(TAG, "onLoginGame error: ", e);
                }
            }
        });
    }

    /**
     * Nothing is queued unless info carries a non-empty extra string, which is passed to
     * Facebook's onEvent and Firebase's logCustomEvent.
     */
    public static void onExtraEvent(Context ctx, CollectInfo info) {
        if (info != null && !TextUtils.isEmpty(info.getExtra())) {
            ThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    FacebookManager.getInstance().onEvent(ctx, info.getExtra());
                    FirebaseManager.getInstance(ctx).logCustomEvent(ctx, info.getExtra());
                }
            });
        }
    }

    /**
     * A null info sends an empty string in place of the extra to all three trackers.
     */
    public static void onTutorialComplete(Context ctx, CollectInfo info) {
        Logger.d(TAG, "onTutorialComplete");
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                AppsFlyerManager.getInstance().trackTutorialCompleted(ctx, info == null ? "" : info.getExtra());
                FacebookManager.getInstance().onTutorialCompleted(ctx, info == null ? "": info.getExtra());
                FirebaseManager.getInstance(ctx).logTutorialComplete(ctx, info == null ? "": info.getExtra());
            }
        });
    }

    public static void onUnusedEvent(Context ctx, CollectInfo info) {

    }

    /**
     * Only Firebase receives this, as an add-to-cart event; price stays the string the caller
     * gave.
     */
    public static void onPurchaseStart(final Context ctx, final String price, final String currency, final String productId, final String productName) {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FirebaseManager.getInstance(ctx).logAddToCart(ctx, price, productId, productName, currency, currentTimestamp());
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseStart error: ", e);
                }
            }
        });
    }

    /**
     * The timestamp is taken once before the calls so all three trackers record the same moment;
     * an exception from a null payInfo is caught and logged.
     */
    public static void onPurchaseSuccess(final Context ctx, final GooglePayInfo payInfo) {
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String timestamp = currentTimestamp();
                    AppsFlyerManager.getInstance().trackPurchase(ctx, payInfo.getPrice(), payInfo.getCurrency(), payInfo.getProductId(),
                            payInfo.getProductType(), payInfo.getOrder(), payInfo.getGoogleOrder(), timestamp);
                    FacebookManager.getInstance().onPurchaseDetailEvent(ctx, payInfo.getPrice(), payInfo.getProductId(),
                            payInfo.getProductName(), payInfo.getOrder(), payInfo.getGoogleOrder(), timestamp);
                    FirebaseManager.getInstance(ctx).logPurchase(ctx, payInfo.getPrice(), payInfo.getCurrency(), payInfo.getProductId(),
                            payInfo.getProductName(), payInfo.getOrder(), payInfo.getGoogleOrder(), timestamp);
                } catch (Exception e) {
                    Logger.w(TAG, "onPurchaseSuccess error: ", e);
                }
            }
        });
    }

    /**
     * A new formatter on each call because SimpleDateFormat is not thread-safe and these tasks run
     * on pool threads; the result is local time to the second in the yyyy-MM-dd HH:mm:ss pattern.
     */
    private static String currentTimestamp(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(new Date());
    }
}
