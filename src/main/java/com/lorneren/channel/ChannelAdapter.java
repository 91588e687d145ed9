/*
 * Gives each IChannel method a default implementation. Every default logs its arguments through
 * ChannelLogUtils, then does nothing, reports a fixed outcome or returns a constant, so a concrete
 * channel overrides only what its SDK supports. The init, product query, login, pay, review, share
 * and exit methods store their listener in a field, so a subclass can answer later through
 * BaseChannel's callback helpers. Some defaults answer at once: the agreement counts as agreed, a
 * product query finishes with a null list, a review is reported as refused and an ad video as
 * failed.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.channel.open.BaseChannel;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelLogUtils;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUtils;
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

import java.util.Arrays;
import java.util.List;

/**
 * 各渠道SDK适配器(adapter)
 * <p>
 * 本类提供了各渠道方法的基本用法: 记录调用日志, 并返回默认结果
 *
 * @see com.lorneren.channel.open.IChannel
 */
public abstract class ChannelAdapter extends BaseChannel {
    /**
     * A single tag, built by makeLogTag, is used for every debug line in this class. It is
     * private, so a subclass has to build its own tag.
     */
    private static final String TAG = ChannelLogUtils.makeLogTag("Channel");

    /**
     * These six fields hold the listener from the most recent request of each kind, so a subclass
     * can reach it later from its SDK's own callback. Each starts null, and a new request replaces
     * the earlier listener.
     */
    protected ChannelInitListener initListener;
    protected ChannelExitListener exitListener;
    protected ProductQueringListener productQueryListener;
    protected ChannelPayListener payListener;
    protected ChannelShareListener shareListener;
    protected ReviewListener reviewListener;

    @Override
    public void onAppCreate(Context ctx) {
        // The super call has to come first, because BaseChannel captures the application context
        // there. An override that skips super leaves getContext and getChannelExtra working with a
        // null context.
        super.onAppCreate(ctx);
        ChannelLogUtils.d(TAG, "onAppCreate() called with: ctx = [" + ctx + "]");
    }

    /**
     * The default shows no dialog and reports agreement at once, through callbackAgreementAgreed,
     * on the calling thread. A null listener is ignored.
     */
    @Override
    public void showFirstEnterGameAgreement(Activity activity, AgreementListener agreementListener) {
        ChannelLogUtils.d(TAG, "showFirstEnterGameAgreement() called with: activity = [" + activity + "], agreementListener = [" + agreementListener + "]");

        // 返回点击同意按钮事件
        callbackAgreementAgreed(agreementListener);
    }

    @Override
    public void changeLanguage(Activity activity, int language) {
        ChannelLogUtils.d(TAG, "changeLanguage() called with: activity = [" + activity + "], language = [" + language + "]");

    }

    /**
     * The listener is only stored and nothing here reports completion. The caller hears back only
     * when a subclass calls callbackInitSuccess or callbackInitFailed, for example with
     * initListener.
     */
    @Override
    public void doInit(Activity activity, ChannelInitConfig channelInitConfig, ChannelInitListener channelInitListener) {
        ChannelLogUtils.d(TAG, "doInit() called with: activity = [" + activity + "], channelInitConfig = [" + channelInitConfig + "], channelInitListener = [" + channelInitListener + "]");

        initListener = channelInitListener;
    }

    @Override
    public void doQueryProductList(Activity activity, List<String> list, ProductQueringListener productQueringListener) {
        ChannelLogUtils.d(TAG, "doQueryProductList() called with: activity = [" + activity + "], list = [" + list + "], productQueringListener = [" + productQueringListener + "]");

        productQueryListener = productQueringListener;

        // queryProducts is the point a subclass overrides. With the default, onQueryFinished
        // receives null, not an empty list, so listeners must cope with null.
        queryProducts(activity, list, productQueringListener);
    }

    /**
     * 查询商品, 如果渠道需要进行商品查询, 可重写此方法调用渠道查询商品接口,
     * 并调用{@link #callbackQueryProductListFinished(ProductQueringListener, List)}方法返回查询结果
     */
    protected void queryProducts(Activity activity, List<String> list, final ProductQueringListener productQueringListener) {
        // 默认不查询商品，直接返回查询结果
        callbackQueryProductListFinished(productQueringListener, null);
    }


    @Override
    public void doLogin(Activity activity, ChannelLoginListener channelLoginListener) {
        // BaseChannel.doLogin records the listener in mLoginListener, which callbackSwitchAccount
        // later reads. The login result itself reaches the listener only when a subclass calls
        // callbackLoginSuccess, callbackLoginCanceled or callbackLoginFailed.
        super.doLogin(activity, channelLoginListener);

        ChannelLogUtils.d(TAG, "doLogin() called with: activity = [" + activity + "], listener = [" + channelLoginListener + "]");

        mLoginListener = channelLoginListener;
    }


    /**
     * No payment starts here. payListener hears a result only when a subclass calls
     * callbackPaySuccess, callbackPayCanceled or callbackPayFailed.
     */
    @Override
    public void doPay(Activity activity, ChannelPayConfig channelPayConfig, ChannelPayListener channelPayListener) {
        ChannelLogUtils.d(TAG, "doPay() called with: activity = [" + activity + "], channelPayConfig = [" + channelPayConfig + "], channelPayListener = [" + channelPayListener + "]");

        payListener = channelPayListener;
    }

    @Override
    public void doCollectInfo(Activity activity, CollectInfo collectInfo) {
        ChannelLogUtils.d(TAG, "doCollectInfo() called with: activity = [" + activity + "], collectInfo = [" + collectInfo + "]");
    }

    @Override
    public void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        ChannelLogUtils.d(TAG, "doEnterUserCenter() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "]");
    }

    @Override
    public void doGetCustomService(Activity activity, GameInfo gameInfo) {
        ChannelLogUtils.d(TAG, "doGetCustomService() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "]");
    }

    @Override
    public void gotoReview(Activity activity, ReviewListener reviewListener) {
        ChannelLogUtils.d(TAG, "gotoReview() called with: activity = [" + activity + "], reviewListener = [" + reviewListener + "]");

        this.reviewListener = reviewListener;

        // Through the overridable reviewRefused, the default reports refusal before returning. A
        // channel with a real review flow overrides reviewRefused or this method.
        reviewRefused(activity, reviewListener);

    }

    /**
     * 返回用户拒绝评论事件
     * <p>
     * {@link #callbackReviewRefuce(ReviewListener)}
     */
    protected void reviewRefused(Activity activity, ReviewListener reviewListener) {
        // 返回用户拒绝评论事件
        callbackReviewRefuce(reviewListener);
    }

    @Override
    public void openCommunity(Activity activity, CommunityInfo communityInfo) {
        ChannelLogUtils.d(TAG, "openCommunity() called with: activity = [" + activity + "], communityInfo = [" + communityInfo + "]");
    }

    @Override
    public void openOfficial(Activity activity, GameInfo gameInfo) {
        ChannelLogUtils.d(TAG, "openOfficial() called with: activity = [" + activity + "], gameInfo = [" + gameInfo + "]");
    }

    @Override
    public void doSwitchAccount(Activity activity) {
        ChannelLogUtils.d(TAG, "doSwitchAccount() called with: activity = [" + activity + "]");
    }

    /**
     * The default is true; a channel without account switching overrides this to return false.
     */
    @Override
    public boolean hasSwitchAccount(Context ctx) {
        ChannelLogUtils.d(TAG, "hasSwitchAccount() called with: context = [" + ctx + "]");
        return true;
    }

    /**
     * The default is true; a channel without a user center overrides this to return false.
     */
    @Override
    public boolean hasUserCenter(Context context) {
        ChannelLogUtils.d(TAG, "hasUserCenter() called with: context = [" + context + "]");
        return true;
    }

    @Override
    public void doShare(Activity activity, ShareConfig shareConfig, ChannelShareListener channelShareListener) {
        ChannelLogUtils.d(TAG, "doShare() called with: activity = [" + activity + "], shareConfig = [" + shareConfig + "], channelShareListener = [" + channelShareListener + "]");

        // shareListener hears a result only when a subclass calls callbackShareSuccess,
        // callbackShareCanceled or callbackShareFailed.
        shareListener = channelShareListener;
    }

    @Override
    public void doExit(Activity activity, ChannelExitListener channelExitListener) {
        ChannelLogUtils.d(TAG, "doExit() called with: activity = [" + activity + "], channelExitListener = [" + channelExitListener + "]");

        // Exit is not confirmed here; onExit reaches the stored listener only when a subclass
        // calls callbackExit.
        exitListener = channelExitListener;
    }

    /**
     * The default only logs and never invokes callback; a subclass can answer through
     * callbackSuccess or callbackFailed.
     */
    @Override
    public void bindTwitter(Activity activity, Callback<Void> callback) {
        ChannelLogUtils.d(TAG, "bindTwitter() called with: activity = [" + activity + "], callback = [" + callback + "]");
    }

    /**
     * The default only logs and never invokes simpleCallback.
     */
    @Override
    public void translate(Activity activity, TranslationConfig translationConfig, SimpleCallback<TranslationResult> simpleCallback) {
        ChannelLogUtils.d(TAG, "translate() called with: activity = [" + activity + "], translationConfig = [" + translationConfig + "], simpleCallback = [" + simpleCallback + "]");
    }

    @Override
    public void playAdVideo(Activity activity, PlayAdVideoListener playAdVideoListener) {
        ChannelLogUtils.d(TAG, "playAdVideo() called with: activity = [" + activity + "], playAdVideoListener = [" + playAdVideoListener + "]");

        // The default reports failure through the overridable playAdVideoFailed.
        playAdVideoFailed(activity, playAdVideoListener);
    }

    /**
     * 播放广告失败
     */
    protected void playAdVideoFailed(Activity activity, final PlayAdVideoListener listener) {
        // Unlike BaseChannel's helpers, the failure is handed to ChannelUtils.runOnUiThread
        // instead of being called directly. A null listener means nothing is posted.
        if (listener != null) {
            // 回到主线程返回结果
            ChannelUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFail();
                }
            });
        }
    }

    @Override
    public void onCreate(Activity activity) {
        ChannelLogUtils.d(TAG, "onCreate() called with: activity = [" + activity + "]");
    }

    @Override
    public void onResume(Activity activity) {
        ChannelLogUtils.d(TAG, "onResume() called with: activity = [" + activity + "]");
    }

    @Override
    public void onStart(Activity activity) {
        ChannelLogUtils.d(TAG, "onStart() called with: activity = [" + activity + "]");
    }

    @Override
    public void onRestart(Activity activity) {
        ChannelLogUtils.d(TAG, "onRestart() called with: activity = [" + activity + "]");
    }

    @Override
    public void onPause(Activity activity) {
        ChannelLogUtils.d(TAG, "onPause() called with: activity = [" + activity + "]");
    }

    @Override
    public void onStop(Activity activity) {
        ChannelLogUtils.d(TAG, "onStop() called with: activity = [" + activity + "]");
    }

    @Override
    public void onDestroy(Activity activity) {
        ChannelLogUtils.d(TAG, "onDestroy() called with: activity = [" + activity + "]");
    }

    @Override
    public void onBackPressed(Activity activity) {
        ChannelLogUtils.d(TAG, "onBackPressed() called with: activity = [" + activity + "]");
    }

    /**
     * Only the activity is logged; the intent is ignored.
     */
    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        ChannelLogUtils.d(TAG, "onNewIntent() called with: activity = [" + activity + "]");
    }

    /**
     * Returns false without looking at the request code, result code or intent.
     */
    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        ChannelLogUtils.d(TAG, "onActivityResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], intent = [" + intent + "]");
        return false;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Arrays.toString logs the array contents rather than the array identity, and prints
        // "null" for a null array.
        ChannelLogUtils.d(TAG, "onRequestPermissionsResult() called with: activity = [" + activity + "], requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");
    }

    /**
     * Returns true and, unlike the other query defaults, logs nothing.
     */
    @Override
    public boolean enableSuperShare() {
        return true;
    }

    /**
     * 在主线程返回成功
     */
    protected <T> void callbackSuccess(final Callback<T> callback, final T result) {
        // Generic helper for Callback-based methods such as bindTwitter. callback and result are
        // final so the posted Runnable can capture them. A null callback posts nothing.
        if (callback != null) {
            ChannelUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    /**
     * 在主线程返回失败
     */
    protected <T> void callbackFailed(final Callback<T> callback, final int error, final String message) {
        // The error code and message reach onFail unchanged, for example callbackFailed(cb, 1,
        // "msg") posts cb.onFail(1, "msg").
        if (callback != null) {
            ChannelUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(error, message);
                }
            });
        }
    }
}
