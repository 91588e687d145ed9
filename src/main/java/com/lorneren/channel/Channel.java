/*
 * Connects the game's channel layer to EwSDK. Each call arrives with the game's own types (init,
 * pay, collect, game, share and translation configs). The method copies those fields into the
 * matching EwSDK objects and forwards the call. EwSDK listener events then come back through the
 * inherited callback helpers to the game's listeners. Most do-methods and lifecycle hooks run the
 * adapter's implementation through super before the SDK call. Settings such as channel id,
 * language defaults and whether account switching is allowed are read from SDKConfigs on each call
 * rather than held in fields here.
 */
package com.lorneren.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.callback.Callback2;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.google.GooglePayManager;
import com.ew.intl.open.EwReviewListener;
import com.ew.intl.open.EwSDK;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.ExitListener;
import com.ew.intl.open.InitConfig;
import com.ew.intl.open.InitListener;
import com.ew.intl.open.InitResult;
import com.ew.intl.open.LoginListener;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayListener;
import com.ew.intl.open.PayResult;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.UserInfo;
import com.ew.intl.util.Logger;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelLogUtils;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.ChannelUtils;
import com.lorneren.interfaces.Callback;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;

import java.util.ArrayList;
import java.util.List;

public class Channel extends ChannelAdapter {

    /**
     * Tag used only for the debug log line written for each product mapped in queryProducts.
     */
    private static final String TAG = ChannelLogUtils.makeLogTag("Channel");

    @Override
    public String getChannelName() {
        return "IyaGame";
    }

    @Override
    public String getChannelVersion() {
        return "3.0.6";
    }

    @Override
    public boolean enableSuperShare() {
        return false;
    }

    @Override
    public int getChannelId(Context context) {
        // Not cached: every call asks SDKConfigs for the context's instance, so the value follows
        // whatever configuration that instance holds.
        return SDKConfigs.getInstance(context).getChannelId();
    }

    @Override
    public boolean changeLanguageOnAppCreate(Context context) {
        return SDKConfigs.getInstance(context).isChangeLanguageOnAppCreate();
    }

    @Override
    public boolean supportMultiLanguage(Context context) {
        return SDKUtils.supportMultiLanguage(context);
    }

    @Override
    public int getDefaultLanguage(Context context) {
        return SDKConfigs.getInstance(context).getDefaultLanguage();
    }

    @Override
    public void changeLanguage(Activity activity, int language) {
        // The adapter's handling runs first, then EwSDK is given the same language code, so both
        // layers keep the same language.
        super.changeLanguage(activity, language);
        EwSDK.setLanguage(activity, language);
    }

    @Override
    public void doInit(Activity activity, ChannelInitConfig initConfig, final ChannelInitListener listener) {
        super.doInit(activity, initConfig, listener);
        // The language is pushed to EwSDK before init, so the SDK starts with the language
        // ChannelUtils resolves for this activity instead of its own default.
        EwSDK.setLanguage(activity, ChannelUtils.getLanguage(activity));

        InitConfig config = new InitConfig();
        config.setAppId(initConfig.getAppId());
        // The channel's app key is passed as the SDK sign key; the other three fields are copied
        // one to one.
        config.setSignKey(initConfig.getAppKey());
        config.setPacketId(initConfig.getPacketId());
        config.setDebug(initConfig.isDebug());
        EwSDK.init(activity, config, new InitListener() {
            @Override
            public void onSuccess(InitResult initResult) {
                // The InitResult content is dropped; the game only learns that init succeeded,
                // with null as the data.
                callbackInitSuccess(listener, null);
            }

            @Override
            public void onFailed(String message) {
                callbackInitFailed(listener, message);
            }
        });
    }

    @Override
    public void doLogin(Activity activity, final ChannelLoginListener listener) {
        super.doLogin(activity, listener);
        EwSDK.login(activity, new LoginListener() {
            @Override
            public void onSuccess(UserInfo info) {
                // Both name arguments of ChannelUserInfo receive getUsername(); every other field
                // is copied straight from the SDK's UserInfo.
                ChannelUserInfo channelUserInfo = new ChannelUserInfo(info.getOpenId(), info.getUsername(),
                        info.getUsername(), info.getToken(), info.getExtra(), info.getAge(), info.getTimestamp(),
                        info.isFirstOpen(), info.isNewUser(), info.isBoundGoogle(), info.isBoundFacebook(),
                        info.isBoundTwitter());
                callbackLoginSuccess(listener, channelUserInfo);
            }

            @Override
            public void onCancel() {
                callbackLoginCanceled(listener);
            }

            @Override
            public void onFailed(String errorMsg) {
                callbackLoginFailed(listener, errorMsg);
            }

            @Override
            public void onSwitchAccount() {
                // This notice carries no user. The new account arrives later through
                // onSwitchAccountSuccess, which goes to the login listener that was passed in.
                callbackSwitchAccount();
            }

            @Override
            public void onSwitchAccountSuccess(UserInfo info) {
                ChannelUserInfo channelUserInfo = new ChannelUserInfo(info.getOpenId(), info.getUsername(),
                        info.getUsername(), info.getToken(), info.getExtra(), info.getAge(), info.getTimestamp(),
                        info.isFirstOpen(), info.isNewUser(), info.isBoundGoogle(), info.isBoundFacebook(),
                        info.isBoundTwitter());
                callbackSwitchAccountSuccess(listener, channelUserInfo);
            }
        });
    }

    @Override
    protected void queryProducts(Activity activity, List<String> skuList, final ProductQueringListener listener) {
        // No super call here. The results are delivered only through
        // callbackQueryProductListFinished inside the SDK callback.
        GooglePayManager.queryProductList(activity, skuList, new Callback2<List<EwSkuDetails>>() {
            @Override
            public void callback(List<EwSkuDetails> o) {
                onSkuDetailsQueried(o);
            }

            public void onSkuDetailsQueried(List<EwSkuDetails> skuDetails) {
                // A null or empty SDK list is reported to the listener as null, not as an empty
                // list, so listeners must handle null.
                if (skuDetails == null || skuDetails.isEmpty()) {
                    callbackQueryProductListFinished(listener, null);
                } else {
                    List<ProductInfo> products = new ArrayList<>();
                    // Order follows the SDK list. getSku() becomes the product id, so a listener
                    // can match results to the skuList it asked for.
                    for (EwSkuDetails skuDetailsBean : skuDetails) {
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setPrice(skuDetailsBean.getPrice());
                        productInfo.setDisplayPrice(skuDetailsBean.getDisplayPrice());
                        productInfo.setProductId(skuDetailsBean.getSku());
                        productInfo.setCurrency(skuDetailsBean.getPriceCurrencyCode());
                        productInfo.setDescription(skuDetailsBean.getDescription());
                        Logger.d(TAG, "queryProductList: product: " + productInfo);
                        products.add(productInfo);
                    }
                    callbackQueryProductListFinished(listener, products);
                }
            }
        });
    }

    @Override
    public void doPay(Activity activity, final ChannelPayConfig config, final ChannelPayListener listener) {
        super.doPay(activity, config, listener);

        // config.getGameInfo() is dereferenced four times below, so pay needs a non-null game info
        // or it throws before reaching EwSDK.
        PayConfig payConfig = new PayConfig();
        payConfig.setPrice(config.getPrice());
        payConfig.setCurrency(config.getCurrency());
        payConfig.setProductId(config.getProductId());
        payConfig.setProductName(config.getProductName());
        payConfig.setServerId(config.getGameInfo().getServerId());
        payConfig.setServerName(config.getGameInfo().getServerName());
        payConfig.setRoleId(config.getGameInfo().getRoleId());
        payConfig.setRoleName(config.getGameInfo().getRoleName());
        payConfig.setOrder(config.getOrder());
        payConfig.setExtra(config.getExtra());
        payConfig.setMark(config.getMark());
        EwSDK.pay(activity, payConfig, new PayListener() {
            @Override
            public void onSuccess(PayResult payResult) {
                // The success result is built mostly from the original request. Only the order
                // comes from the SDK (getCpOrder), so price, currency, product and mark echo what
                // the game sent.
                ChannelPayResult channelPayResult = new ChannelPayResult();
                channelPayResult.setPrice(config.getPrice());
                channelPayResult.setCurrency(config.getCurrency());
                channelPayResult.setProductId(config.getProductId());
                channelPayResult.setMark(config.getMark());
                channelPayResult.setOrder(payResult.getCpOrder());
                callbackPaySuccess(listener, channelPayResult);
            }

            @Override
            public void onCancel() {
                callbackPayCanceled(listener);
            }

            @Override
            public void onFail(String errorMsg) {
                callbackPayFailed(listener, errorMsg);
            }
        });
    }

    @Override
    public void doCollectInfo(Activity activity, CollectInfo collectInfo) {
        super.doCollectInfo(activity, collectInfo);

        // Fully qualified because the game layer's CollectInfo, imported above, has the same
        // simple name.
        com.ew.intl.open.CollectInfo collInfo = new com.ew.intl.open.CollectInfo();
        collInfo.setEventType(collectInfo.getEventType());

        EwGameInfo gameInfo = new EwGameInfo();
        // Unlike convertGameInfo, this path has no null check, so collectInfo.getGameInfo() must
        // be non-null here.
        gameInfo.setServerId(collectInfo.getGameInfo().getServerId());
        gameInfo.setServerName(collectInfo.getGameInfo().getServerName());
        gameInfo.setRoleId(collectInfo.getGameInfo().getRoleId());
        gameInfo.setRoleName(collectInfo.getGameInfo().getRoleName());
        gameInfo.setRoleLevel(collectInfo.getGameInfo().getRoleLevel());
        gameInfo.setVipLevel(collectInfo.getGameInfo().getVipLevel());
        gameInfo.setProperties(collectInfo.getGameInfo().getProperties());
        gameInfo.setCombatValue(collectInfo.getGameInfo().getCombatValue());
        gameInfo.setGameVersion(collectInfo.getGameInfo().getGameVersion());
        collInfo.setGameInfo(gameInfo);
        collInfo.setExtra(collectInfo.getExtra());
        // Fire-and-forget: EwSDK.collectData takes no listener, so the caller gets no result.
        EwSDK.collectData(activity, collInfo);
    }

    @Override
    public void doEnterUserCenter(Activity activity, GameInfo gameInfo) {
        super.doEnterUserCenter(activity, gameInfo);
        EwGameInfo ewGameInfo = convertGameInfo(gameInfo);
        EwSDK.go2UserCenter(activity, ewGameInfo);
    }

    @Override
    public void openCommunity(Activity activity, CommunityInfo communityInfo) {
        super.openCommunity(activity, communityInfo);
        // communityInfo is never read. Every call opens the same SDK page whatever the game passes
        // in.
        EwSDK.openFacebook(activity);
    }

    @Override
    public void openOfficial(Activity activity, GameInfo gameInfo) {
        super.openOfficial(activity, gameInfo);
        // A null gameInfo reaches EwSDK as null, because convertGameInfo maps null to null.
        EwSDK.openOfficial(activity, convertGameInfo(gameInfo));
    }

    @Override
    public void doGetCustomService(Activity activity, GameInfo gameInfo) {
        super.doGetCustomService(activity, gameInfo);
        EwSDK.openCustomService(activity, convertGameInfo(gameInfo));
    }

    /**
     * Shared by the user center, official page and custom service calls. Null in gives null out;
     * otherwise the nine fields are copied one to one into a new EwGameInfo.
     */
    private EwGameInfo convertGameInfo(GameInfo gameInfo) {
        if (gameInfo == null) {
            return null;
        }

        EwGameInfo info = new EwGameInfo();
        info.setServerId(gameInfo.getServerId());
        info.setServerName(gameInfo.getServerName());
        info.setRoleId(gameInfo.getRoleId());
        info.setRoleName(gameInfo.getRoleName());
        info.setRoleLevel(gameInfo.getRoleLevel());
        info.setVipLevel(gameInfo.getVipLevel());
        info.setProperties(gameInfo.getProperties());
        info.setCombatValue(gameInfo.getCombatValue());
        info.setGameVersion(gameInfo.getGameVersion());
        return info;
    }

    @Override
    public boolean hasSwitchAccount(Context context) {
        // The adapter's answer is thrown away. Only the SDKConfigs flag decides the result.
        super.hasSwitchAccount(context);
        return SDKConfigs.getInstance(context).isEnableSwitchAccount();
    }

    @Override
    public void doSwitchAccount(Activity activity) {
        super.doSwitchAccount(activity);
        // When switching is disabled in SDKConfigs, the call returns quietly and no listener is
        // told.
        if (!hasSwitchAccount(activity)) {
            return;
        }
        EwSDK.switchAccount(activity);
    }

    @Override
    public void doShare(Activity activity, ShareConfig shareConfig, final ChannelShareListener listener) {
        super.doShare(activity, shareConfig, listener);
        // A missing config is reported to the listener as a cancel rather than a failure, and
        // EwSDK is never called.
        if (shareConfig == null) {
            callbackShareCanceled(listener);
            return;
        }

        // only platforms 0, 1 and 2 can be shared to
        int platform = shareConfig.getPlatform();
        // For example, platform 3 or -1 ends here with a cancel callback, while 0, 1 or 2 go on to
        // performShare.
        if (platform != 0 && platform != 1 && platform != 2) {
            callbackShareCanceled(listener);
            return;
        }

        performShare(activity, shareConfig, listener);
    }

    private void performShare(Activity activity, final ShareConfig shareConfig, final ChannelShareListener listener) {
        // Platform and type are passed to EwSDK unchanged. Each of the three share outcomes maps
        // to its own listener callback.
        EwSDK.share(activity, shareConfig.getPlatform(), shareConfig.getType(), new ShareListener() {
            @Override
            public void onSuccess() {
                callbackShareSuccess(listener);
            }

            @Override
            public void onCancel() {
                callbackShareCanceled(listener);
            }

            @Override
            public void onFail(String errorMsg) {
                callbackShareFailed(listener, errorMsg);
            }
        });
    }

    @Override
    public void bindTwitter(Activity activity, Callback<Void> callback) {
        // Only the adapter's handling runs here; no EwSDK call is made.
        super.bindTwitter(activity, callback);
    }

    @Override
    public void doExit(Activity activity, final ChannelExitListener exitListener) {
        super.doExit(activity, exitListener);
        // The exit listener is told only through onExit. If EwSDK never calls it, the game is
        // never notified.
        EwSDK.exit(activity, new ExitListener() {
            @Override
            public void onExit() {
                callbackExit(exitListener);
            }
        });
    }

    @Override
    public void translate(final Activity activity, TranslationConfig config, final SimpleCallback<TranslationResult> listener) {
        // config is dereferenced without a check and must be non-null. listener may be null, which
        // is handled in the callback.
        super.translate(activity, config, listener);
        com.ew.intl.open.TranslationConfig ewConfig = new com.ew.intl.open.TranslationConfig();
        ewConfig.setText(config.getText());
        ewConfig.setToLanguage(config.getToLanguage());

        EwSDK.translate(activity, ewConfig, new Callback2<com.ew.intl.open.TranslationResult>() {
            @Override
            public void callback(com.ew.intl.open.TranslationResult o) {
                handleTranslationResult(o);
            }

            public void handleTranslationResult(com.ew.intl.open.TranslationResult result) {
                // With no listener, the translation result is dropped silently.
                if (null != listener) {
                    TranslationResult translationResult = new TranslationResult();
                    // A null SDK result still produces a callback: text becomes "" and the target
                    // language becomes EwSDK.getCurrentLanguage(activity), not the requested one.
                    translationResult.setText(result == null ? "" : result.getText());
                    translationResult.setToLanguage(result == null ? EwSDK.getCurrentLanguage(activity) : result.getToLanguage());
                    listener.callback(translationResult);
                }
            }
        });
    }

    @Override
    protected void reviewRefused(Activity activity, final ReviewListener reviewListener) {
        // No super call. Each of the three prompt buttons maps to exactly one of the review
        // callbacks.
        EwSDK.gotoReview(activity, new EwReviewListener() {

            @Override
            public void onClickReview() {
                callbackReview(reviewListener);
            }

            @Override
            public void onClickNextTime() {
                callbackReviewNextTime(reviewListener);
            }

            @Override
            public void onClickRefused() {
                callbackReviewRefuce(reviewListener);
            }
        });
    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        // Like the other lifecycle hooks below, the adapter runs first and then EwSDK gets the
        // same event for the same activity.
        EwSDK.onCreate(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // The new intent is passed to EwSDK as is.
        EwSDK.onNewIntent(activity, intent);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        EwSDK.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        EwSDK.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        EwSDK.onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        EwSDK.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        EwSDK.onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        EwSDK.onDestroy(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        EwSDK.onBackPressed(activity);
    }

    @Override
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        // No super call. The SDK's boolean is returned directly, so the caller learns only whether
        // EwSDK handled the request code.
        return EwSDK.onActivityResult(activity, requestCode, resultCode, intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // No super call here either. Permission results go only to EwSDK.
        EwSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
