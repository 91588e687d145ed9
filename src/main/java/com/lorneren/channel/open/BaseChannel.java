/*
 * Holds the state every channel shares, the login listener and the application context, and offers
 * helpers that pass an outcome to a given listener only when that listener is non-null. The
 * helpers call the listener directly on the current thread, so a channel answering from an SDK
 * background thread delivers the result there. onAppCreate is the only place the context is set,
 * so it has to run before getContext or getChannelExtra. doLogin stores the listener that
 * callbackSwitchAccount later uses.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorneren.data.DataManager;
import com.lorneren.interfaces.Callback;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;

import java.util.List;

public abstract class BaseChannel implements IChannel {
    /**
     * 登录回调监听器
     */
    protected ChannelLoginListener mLoginListener;

    /**
     * Null until onAppCreate. It holds the application context rather than an Activity, so keeping
     * it does not keep an Activity alive.
     */
    private Context mCtx;

    protected Context getContext() {
        return mCtx;
    }

    @Override
    public void onAppCreate(Context ctx) {
        // A null ctx throws NullPointerException here. Any Context, an Activity included, can be
        // passed, because only its application context is kept.
        mCtx = ctx.getApplicationContext();
    }

    @Override
    public void doLogin(Activity activity, ChannelLoginListener channelLoginListener) {
        // Replaces any earlier listener. callbackSwitchAccount reads this field, while the other
        // login helpers take their listener as an argument.
        mLoginListener = channelLoginListener;
    }

    /**
     * 从DataManager获取cp透传参数
     *
     * @return cp透传参数
     */
    protected String getChannelExtra() {
        // Reads the init data through DataManager with mCtx, so a call before onAppCreate passes a
        // null context. The value comes from DataManager, not from ChannelInitConfig.
        return DataManager.getInstance().getInitData(mCtx).getChannelExtra();
    }

    /**
     * 返回初始化成功
     *
     * @param channelInitListener 初始化监听器
     * @param result              初始化结果
     */
    protected void callbackInitSuccess(final ChannelInitListener channelInitListener, final ChannelInitResult result) {
        // The listener is called directly, with no posting to another thread. A null listener
        // drops the result without any sign.
        if (channelInitListener != null) {
            channelInitListener.onSuccess(result);
        }
    }

    /**
     * 返回初始化失败
     *
     * @param channelInitListener 初始化监听器
     * @param message             失败信息
     */
    protected void callbackInitFailed(final ChannelInitListener channelInitListener, final String message) {
        if (channelInitListener != null) {
            channelInitListener.onFailed(message);
        }
    }

    /**
     * 返回登录成功
     *
     * @param channelLoginListener 登录回调监听器
     * @param channelUserInfo      渠道登录用户信息
     */
    protected void callbackLoginSuccess(final ChannelLoginListener channelLoginListener, final ChannelUserInfo channelUserInfo) {
        // Success, cancel and failure each call one listener method. The caller chooses the
        // listener, typically the one stored by doLogin.
        if (channelLoginListener != null) {
            channelLoginListener.onSuccess(channelUserInfo);
        }
    }

    /**
     * 返回取消登录
     *
     * @param channelLoginListener 登录回调监听器
     */
    protected void callbackLoginCanceled(final ChannelLoginListener channelLoginListener) {
        if (channelLoginListener != null) {
            channelLoginListener.onCancel();
        }
    }

    /**
     * 返回登录失败
     *
     * @param channelLoginListener 登录回调监听器
     * @param message              登录失败信息
     */
    protected void callbackLoginFailed(final ChannelLoginListener channelLoginListener, final String message) {
        if (channelLoginListener != null) {
            channelLoginListener.onFailed(message);
        }
    }

    /**
     * 返回渠道切换账号事件
     */
    protected void callbackSwitchAccount() {
        // Unlike the helpers around it, this uses the stored mLoginListener, so the event reaches
        // someone only after doLogin has run; before that it is dropped.
        if (mLoginListener != null) {
            mLoginListener.onSwitchAccount();
        }
    }

    /**
     * 返回渠道切换账号成功事件
     */
    protected void callbackSwitchAccountSuccess(final ChannelLoginListener channelLoginListener, final ChannelUserInfo channelUserInfo) {
        // Takes its listener as a parameter instead of reading mLoginListener, so the two
        // switch-account events can go to different listeners.
        if (channelLoginListener != null) {
            channelLoginListener.onSwitchAccountSuccess(channelUserInfo);
        }
    }

    /**
     * 返回渠道商品查询结束事件
     *
     * @param productQueringListener 商品查询监听器
     * @param productInfos           已经查询到的商品集合
     */
    protected void callbackQueryProductListFinished(final ProductQueringListener productQueringListener, final List<ProductInfo> productInfos) {
        // productInfos is passed on as given, null included; ChannelAdapter's default
        // queryProducts sends null.
        if (productQueringListener != null) {
            productQueringListener.onQueryFinished(productInfos);
        }
    }

    /**
     * 返回支付成功
     *
     * @param channelPayListener 支付监听器
     * @param channelPayResult   支付成功返回信息
     */
    protected void callbackPaySuccess(final ChannelPayListener channelPayListener, final ChannelPayResult channelPayResult) {
        if (channelPayListener != null) {
            channelPayListener.onSuccess(channelPayResult);
        }
    }

    /**
     * 返回取消支付
     *
     * @param channelPayListener 支付监听器
     */
    protected void callbackPayCanceled(final ChannelPayListener channelPayListener) {
        if (channelPayListener != null) {
            channelPayListener.onCancel();
        }
    }

    /**
     * 返回支付失败
     *
     * @param channelPayListener 支付监听器
     * @param message            支付失败信息
     */
    protected void callbackPayFailed(final ChannelPayListener channelPayListener, final String message) {
        // The pay listener's failure method is onFail, while the init and login listeners use
        // onFailed.
        if (channelPayListener != null) {
            channelPayListener.onFail(message);
        }
    }

    /**
     * 返回渠道分享成功
     */
    protected void callbackShareSuccess(final ChannelShareListener shareListener) {
        if (shareListener != null) {
            shareListener.onSuccess();
        }
    }

    /**
     * 返回渠道分享取消
     */
    protected void callbackShareCanceled(final ChannelShareListener shareListener) {
        if (shareListener != null) {
            shareListener.onCancel();
        }
    }

    /**
     * 返回渠道分享失败
     *
     * @param message 渠道返回的错误信息
     */
    protected void callbackShareFailed(final ChannelShareListener shareListener, final String message) {
        if (shareListener != null) {
            shareListener.onFail(message);
        }
    }

    /**
     * 返回渠道统一评价
     */
    protected void callbackReview(final ReviewListener reviewListener) {
        if (reviewListener != null) {
            reviewListener.onClickReview();
        }
    }

    /**
     * 返回用户下次再说
     */
    protected void callbackReviewNextTime(final ReviewListener reviewListener) {
        if (reviewListener != null) {
            reviewListener.onClickNextTime();
        }
    }

    /**
     * 返回用户拒绝评论
     */
    protected void callbackReviewRefuce(final ReviewListener reviewListener) {
        // ChannelAdapter's default gotoReview reaches this through reviewRefused.
        if (reviewListener != null) {
            reviewListener.onClickRefused();
        }
    }

    /**
     * 返回退出事件
     */
    protected void callbackExit(final ChannelExitListener exitListener) {
        if (exitListener != null) {
            exitListener.onExit();
        }
    }

    /**
     * 返回必要协议 同意事件
     */
    protected void callbackAgreementAgreed(final AgreementListener agreementListener) {
        // ChannelAdapter's default showFirstEnterGameAgreement calls this at once.
        if (agreementListener != null) {
            agreementListener.onAgree();
        }
    }

    /**
     * 返回必要协议 不同意事件
     */
    protected void callbackAgreementDisagreed(final AgreementListener agreementListener) {
        if (agreementListener != null) {
            agreementListener.onDisagree();
        }
    }

    /**
     * These abstract declarations restate IChannel methods. ChannelAdapter gives defaults for most
     * of them, but changeLanguageOnAppCreate, getChannelId, getChannelName, getChannelVersion,
     * getDefaultLanguage and supportMultiLanguage are left to each concrete channel.
     */
    @Override
    public abstract void bindTwitter(Activity activity, Callback<Void> callback);

    @Override
    public abstract void changeLanguage(Activity activity, int language);

    @Override
    public abstract boolean changeLanguageOnAppCreate(Context context);

    @Override
    public abstract void doCollectInfo(Activity activity, CollectInfo collectInfo);

    @Override
    public abstract void doEnterUserCenter(Activity activity, GameInfo gameInfo);

    @Override
    public abstract void doExit(Activity activity, ChannelExitListener channelExitListener);

    @Override
    public abstract void doGetCustomService(Activity activity, GameInfo gameInfo);

    @Override
    public abstract void doInit(Activity activity, ChannelInitConfig channelInitConfig, ChannelInitListener channelInitListener);

    @Override
    public abstract void doPay(Activity activity, ChannelPayConfig channelPayConfig, ChannelPayListener channelPayListener);

    @Override
    public abstract void doQueryProductList(Activity activity, List<String> list, ProductQueringListener productQueringListener);

    @Override
    public abstract void doShare(Activity activity, ShareConfig shareConfig, ChannelShareListener channelShareListener);

    @Override
    public abstract void doSwitchAccount(Activity activity);

    @Override
    public abstract boolean enableSuperShare();

    @Override
    public abstract int getChannelId(Context context);

    @Override
    public abstract String getChannelName();

    @Override
    public abstract String getChannelVersion();

    @Override
    public abstract int getDefaultLanguage(Context context);

    @Override
    public abstract void gotoReview(Activity activity, ReviewListener reviewListener);

    @Override
    public abstract boolean hasSwitchAccount(Context context);

    @Override
    public abstract boolean hasUserCenter(Context context);

    @Override
    public abstract boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

    @Override
    public abstract void onBackPressed(Activity activity);

    @Override
    public abstract void onCreate(Activity activity);

    @Override
    public abstract void onDestroy(Activity activity);

    @Override
    public abstract void onNewIntent(Activity activity, Intent intent);

    @Override
    public abstract void onPause(Activity activity);

    @Override
    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    @Override
    public abstract void onRestart(Activity activity);

    @Override
    public abstract void onResume(Activity activity);

    @Override
    public abstract void onStart(Activity activity);

    @Override
    public abstract void onStop(Activity activity);

    @Override
    public abstract void openCommunity(Activity activity, CommunityInfo communityInfo);

    @Override
    public abstract void openOfficial(Activity activity, GameInfo gameInfo);

    @Override
    public abstract void playAdVideo(Activity activity, PlayAdVideoListener playAdVideoListener);

    @Override
    public abstract void showFirstEnterGameAgreement(Activity activity, AgreementListener agreementListener);

    @Override
    public abstract boolean supportMultiLanguage(Context context);

    @Override
    public abstract void translate(Activity activity, TranslationConfig translationConfig, SimpleCallback<TranslationResult> simpleCallback);
}
