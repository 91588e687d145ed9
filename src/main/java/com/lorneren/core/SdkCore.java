/*
 * Serves as the single entry point a game calls for init, login, product queries, payment, sharing
 * and lifecycle events, and passes each request on to a channel implementation loaded by
 * reflection. Init runs on a pool thread and moves through a chain of steps: init data is loaded,
 * then an update check, then a notice, then the channel's own init, and only after all of these is
 * success reported. Login, payment and product queries refuse to run until that chain has
 * succeeded. Volatile busy flags, set under small lock objects, stop init, login and payment from
 * overlapping, and delayed tasks clear those flags after a fixed time. Results reach the caller's
 * listeners through callback helpers that skip null listeners and post the call onto the UI
 * thread.
 */
package com.lorneren.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lorneren.api.SdkCallback;
import com.lorneren.bean.GlobalData;
import com.lorneren.bean.InitData;
import com.lorneren.bean.OrderData;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.bean.ShareData;
import com.lorneren.bean.UserData;
import com.lorneren.channel.open.ChannelExitListener;
import com.lorneren.channel.open.ChannelInitConfig;
import com.lorneren.channel.open.ChannelInitListener;
import com.lorneren.channel.open.ChannelInitResult;
import com.lorneren.channel.open.ChannelLoginListener;
import com.lorneren.channel.open.ChannelPayConfig;
import com.lorneren.channel.open.ChannelPayListener;
import com.lorneren.channel.open.ChannelPayResult;
import com.lorneren.channel.open.ChannelShareListener;
import com.lorneren.channel.open.ChannelUserInfo;
import com.lorneren.channel.open.IChannel;
import com.lorneren.data.DataManager;
import com.lorneren.interfaces.Callback;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.open.AgreementListener;
import com.lorneren.open.AppInfo;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.ExitListener;
import com.lorneren.open.GameInfo;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.InitResult;
import com.lorneren.open.LoginListener;
import com.lorneren.open.MultiplePermissionsListener;
import com.lorneren.open.PayConfig;
import com.lorneren.open.PayListener;
import com.lorneren.open.PayResult;
import com.lorneren.open.PermissionListener;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserInfo;
import com.lorneren.ui.view.LoadingManager;
import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AdvertisingIdUtil;
import com.lorneren.util.AppExitHelper;
import com.lorneren.util.DeviceUtils;
import com.ew.intl.util.ThreadPool;
import com.ew.intl.util.LanguageUtils;
import com.lorneren.util.LogUtil;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.StringUtils;
import com.ew.intl.util.HandlerUtil;
import com.ew.intl.util.ToastUtils;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Of the activity lifecycle callbacks, only onActivityCreated and onActivitySaveInstanceState do
 * any work; the other five have empty bodies.
 */
public class SdkCore implements Application.ActivityLifecycleCallbacks {
    /**
     * Tag built by LogUtil and shared by every log call in this class.
     */
    private static final String TAG = LogUtil.makeLogTag("Core");

    /**
     * Created lazily by getInstance. Nothing in this class ever resets it, so once created the
     * same object serves every caller.
     */
    private static SdkCore instance;
    private volatile boolean ready;

    /**
     * Loaded lazily by getChannel through reflection. It stays null if that load throws, and
     * getChannel then returns null.
     */
    private IChannel channel;
    /**
     * Holds the activity last passed to init, login, the product query, pay or onCreate, or a main
     * activity seen in onResume. getCurrentActivity reads it.
     */
    private Activity currentActivity;

    /**
     * These zero-length arrays serve only as monitors, so that checking and setting each busy flag
     * below happens as one step.
     */
    private static final byte[] initLock = new byte[0];
    private static final byte[] loginLock = new byte[0];
    private static final byte[] payLock = new byte[0];

    /**
     * Busy flag for init. It is set under initLock and cleared by callbackInitSuccess, by
     * callbackInitFailed, or by the 10 second timer posted in init.
     */
    private volatile boolean initializing = false;
    /**
     * Only callbackInitSuccess sets this to true. Each init clears it, and onActivityCreated can
     * restore it from the main activity's saved state. isInitialized also requires init data in
     * DataManager.
     */
    private volatile boolean initSucceeded;
    /**
     * Busy flag for the server login step in doSuperLogin. It is cleared when that step returns a
     * result, by a 3 second timer, or by initData.
     */
    private volatile boolean loggingIn = false;
    /**
     * Busy flag for pay. It is cleared when order creation fails, on any channel pay outcome, by a
     * 5 second timer, or by initData.
     */
    private volatile boolean paying = false;

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private SdkCore() {
    }

    /**
     * Uses double-checked locking. The outer null test skips the lock once the instance exists.
     * The inner test stops two threads that both saw null from each creating an instance.
     */
    public static SdkCore getInstance() {
        if (instance == null) {
            synchronized (SdkCore.class) {
                if (instance == null) {
                    instance = new SdkCore();
                }
            }
        }

        return instance;
    }

    /**
     * On first use, creates the channel class by name through its no-argument constructor. Any
     * exception prints a stack trace and leaves the field null, so the next call tries the load
     * again.
     */
    public IChannel getChannel() {
        if (channel == null) {
            try {
                Class<?> classType = Class.forName("com.lorneren.channel.Channel");
                channel = (IChannel) classType.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel;
    }
    //==================================================================================
    //                             开放接口实现
    //==================================================================================

    public void setDebugMode(Context context, boolean isDebug) {
        LogUtil.setDebugEnabled(context, isDebug);
    }

    public int getChannelId(Context context) {
        return getChannel().getChannelId(context);
    }

    /**
     * Goes straight to the channel without checking init, as getChannelId does.
     */
    public void showFirstEnterGameAgreement(Activity activity, AgreementListener listener) {
        getChannel().showFirstEnterGameAgreement(activity, listener);
    }

    /**
     * Saves the application context if none is set yet, records the activity, and refuses a second
     * call while one is already running. The real work runs in doInit on a pool thread, so this
     * returns at once and the result arrives later through the listener.
     */
    public void init(final Activity activity, InitConfig config, InitListener listener) {
        LogUtil.d(TAG, "onAppCreate() called with: ctx = [" + activity + "], config = [" + config + "], listener = [" + listener + "]");
        // Fills the shared context only when onAppCreate or an earlier call has not already set
        // it.
        if (AppUtils.getContext() == null) {
            AppUtils.setContext(activity.getApplicationContext());
        }
        currentActivity = activity;

        // The check and the set happen under one lock, so two concurrent calls cannot both pass. A
        // call rejected here returns without ever calling its listener.
        synchronized (initLock) {
            if (initializing) {
                LogUtil.w(TAG, "init: 正在初始化,请勿重复");
                return;
            }
            initializing = true;
        }
        // After 10 seconds this clears the busy flag even if the chain is still running. A later
        // init is then not blocked by one that never reports back.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (initializing) {
                    initializing = false;
                }
            }
        }, 10 * 1000L, true);

        // Cleared before the async work starts, so isInitialized reports false while this init
        // runs. If init fails, the flag stays false.
        initSucceeded = false;
        // Runs doInit on the shared executor, so none of the loading steps run on the caller's
        // thread.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doInit(activity, config, listener);
            }
        });
    }

    // ==========================================================================
    // 初始化流程
    // ==========================================================================

    private void doInit(final Activity activity, InitConfig config, final InitListener listener) {
        // A null config fails at once with the wrong-parameter message. Going through
        // callbackInitFailed also clears the busy flag set in init, and may show the init error
        // dialog.
        if (config == null) {
            callbackInitFailed(activity, listener, ResourceUtils.getString(activity, "super_error_param_wrong"));
            return;
        }

        // Registers this object for activity lifecycle events, so the main activity can save and
        // restore the init success flag across recreation; a repeated init replaces the earlier one.
        activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        activity.getApplication().registerActivityLifecycleCallbacks(this);
        // Stores the app ID, sign key, packet ID and debug flag before any loading starts, because
        // doChannelInit later reads the packet ID and debug flag back from this global data.
        initData(activity, config.getAppId(), config.getSignKey(), config.getPacketId(), config.isDebug());

        // Activation data is loaded with a null callback, so its result is not awaited and initSdk
        // starts right after.
        activate(activity);
        initSdk(activity, listener);
    }

    private void activate(final Activity activity) {
        LogUtil.d(TAG, "activate() called with: ctx = [" + activity + "]");
        DataLoader.loadActivationData(activity, null);
    }

    /**
     * The first asynchronous step of the chain. The retry buttons of the init error dialog also
     * call it again. On success it hides loading and moves to checkUpdate. On error it hides
     * loading and reports failure with the loader's message.
     */
    private void initSdk(final Activity activity, final InitListener listener) {
        LogUtil.d(TAG, "initSDK() called with: activity = [" + activity + "], listener = [" + listener + "]");
        if (SDKConfigs.getInstance(activity).isShowInitLoading()) {
            LoadingManager.getInstance().showLoading(activity);
        }
        DataLoader.loadInitData(activity, new SdkCallback<InitData>() {
            @Override
            public void onSuccess(InitData o) {
                onInitDataLoaded(o);
            }

            public void onInitDataLoaded(InitData data) {
                // Hides loading unconditionally, even if the config flag above kept it from being
                // shown.
                LoadingManager.getInstance().hide();
                checkUpdate(activity, data, listener);
            }

            @Override
            public void onError(int code, final String msg) {
                LoadingManager.getInstance().hide();
                callbackInitFailed(activity, listener, msg);
            }
        });
    }

    /**
     * The second step. It moves on to the notice step only from UpdateHelper's callback, and there
     * is no failure branch here, so the chain continues only once that callback fires.
     */
    private void checkUpdate(final Activity activity, final InitData data, final InitListener listener) {
        LogUtil.d(TAG, "checkUpdate() called");
        UpdateHelper.getInstance().checkUpdate(activity, new SimpleCallback<Void>() {
            @Override
            public void callback(Void o) {
                onUpdateChecked(o);
            }

            public void onUpdateChecked(Void v) {
                checkNotice(activity, data, listener);
            }
        });
    }

    /**
     * The third step. It shows notices with the stored application context rather than the
     * activity, then moves to the channel init.
     */
    private void checkNotice(final Activity activity, final InitData data, final InitListener listener) {
        LogUtil.d(TAG, "checkNotice() called");
        NoticeManager.getInstance().showNotice(AppUtils.getContext(), new SimpleCallback<Void>() {
            @Override
            public void callback(Void o) {
                onNoticeShown(o);
            }

            public void onNoticeShown(Void v2) {
                doChannelInit(activity, data, listener);
            }
        });
    }

    /**
     * The last step. It builds the channel config from the server's init data plus the packet ID
     * and debug flag that initData saved. It then reports success, carrying the H5 URL from the
     * init data, or failure with the channel's message.
     */
    private void doChannelInit(final Activity activity, final InitData data, final InitListener listener) {
        LogUtil.d(TAG, "doChannelInit() called with: activity = [" + activity + "], data = [" + data + "], listener = [" + listener + "]");
        ChannelInitConfig config = new ChannelInitConfig();
        config.setAppId(data.getChannelAppId());
        config.setAppKey(data.getChannelAppKey());
        config.setMerId(data.getMerId());
        config.setPacketId(DataManager.getInstance().getGlobalData(activity).getPacketId());
        config.setExtra(data.getChannelExtra());
        config.setDebug(DataManager.getInstance().getGlobalData(activity).isDebug());
        getChannel().doInit(activity, config, new ChannelInitListener() {
            @Override
            public void onSuccess(ChannelInitResult result) {
                // The channel's own result object is ignored; only the H5 URL from the server's
                // init data reaches the caller.
                InitResult initResult = new InitResult(data.getH5Url());
                callbackInitSuccess(listener, initResult);
            }

            @Override
            public void onFailed(String msg) {
                callbackInitFailed(activity, listener, msg);
            }
        });
    }

    /**
     * Records the main activity name and the current activity, fails at once if init has not
     * succeeded, then asks the channel to log in. A normal login success and an account-switch
     * success both go through doSuperLogin, told apart by its boolean. Cancel and switch-account
     * events go straight to the listener.
     */
    public void login(final Activity activity, final LoginListener listener) {
        LogUtil.d(TAG, "login() called with: activity = [" + activity + "], listener = [" + listener + "]");
        AppUtils.saveMainActivityName(activity);
        this.currentActivity = activity;
        if (!isInitialized()) {
            // Passing true lets handleLoginFailure show a dialog when one is configured. A channel
            // failure below passes false and always goes straight to the listener.
            handleLoginFailure(activity, listener, ResourceUtils.getString(activity, "super_error_not_init"), true);
            return;
        }
        getChannel().doLogin(activity, new ChannelLoginListener() {
            @Override
            public void onSuccess(ChannelUserInfo info) {
                doSuperLogin(activity, info, false, listener);
            }

            @Override
            public void onFailed(String msg) {
                handleLoginFailure(activity, listener, msg, false);
            }

            @Override
            public void onCancel() {
                callbackLoginCancel(listener);
            }

            @Override
            public void onSwitchAccount() {
                callbackSwitchAccount(listener);
            }

            @Override
            public void onSwitchAccountSuccess(ChannelUserInfo info) {
                doSuperLogin(activity, info, true, listener);
            }
        });
    }

    /**
     * The second login step, which exchanges the channel user for a server user through
     * LoginHelper. A call made while another is still pending returns without telling its listener
     * anything.
     */
    private void doSuperLogin(final Activity activity, final ChannelUserInfo channelUser, final boolean isSwitchAccount, final LoginListener listener) {
        LogUtil.d(TAG, "doSuperLogin() called with: activity = [" + activity + "], config = [" + channelUser + "], switchAccount = [" + isSwitchAccount + "], listener = [" + listener + "]");
        synchronized (loginLock) {
            if (loggingIn) {
                LogUtil.w(TAG, "doSuperLogin: 正在登录超级SDK,请勿重复");
                return;
            }
            loggingIn = true;
        }
        // After 3 seconds this clears the flag whatever happened, so another attempt can go
        // through even if the first has not answered.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loggingIn) {
                    loggingIn = false;
                }
            }
        }, 3 * 1000L, true);

        LoginHelper.login(activity, channelUser, new SdkCallback<UserData>() {
            @Override
            public void onSuccess(UserData data) {
                onUserLoggedIn(data);
            }

            public void onUserLoggedIn(UserData data) {
                // Combines fields from the server (open ID, name, token, sign, extra, area,
                // timestamp) with fields only the channel user has (age, the first-open flag and
                // three bound-account flags).
                UserInfo userInfo = new UserInfo(data.getOpenId(), data.getUsername(), data.getToken(), data.getSign(), data.getExtra(),
                        data.getAreaId(), channelUser.getAge(), data.getTimestamp(), channelUser.isFirstOpen(),
                        channelUser.isBoundGoogle(), channelUser.isBoundFacebook(), channelUser.isBoundTwitter());
                // Cleared on both outcomes before the listener is told, so the next login is not
                // rejected as a duplicate.
                loggingIn = false;
                if (isSwitchAccount) {
                    callbackSwitchAccountSuccess(listener, userInfo);
                } else {
                    callbackLoginSuccess(listener, userInfo);
                }
            }

            @Override
            public void onError(int code, String msg) {
                loggingIn = false;
                // A failed server login during an account switch is reported as a switch-account
                // event, which also clears the stored user, rather than as a login failure.
                if (isSwitchAccount) {
                    callbackSwitchAccount(listener);
                } else {
                    handleLoginFailure(activity, listener, msg, true);
                }
            }
        });
    }

    /**
     * A two-stage query. First the server returns its product data keyed by channel product ID.
     * Then the channel is queried for just those IDs, and its results are rewritten with the
     * server's values. Every failure, including a missing init, delivers null to the listener
     * instead of an error.
     */
    public void doQueryProductList(final Activity activity, final List<String> productIdList, final ProductQueringListener listener) {
        if (!isInitialized()) {
            callbackProductQueryFinished(listener, null);
            return;
        }

        AppUtils.saveMainActivityName(activity);
        this.currentActivity = activity;
        ProductLoader.loadProductInfos(activity, productIdList, new SdkCallback<Map<String, ProductInfoData>>() {
            @Override
            public void onSuccess(Map<String, ProductInfoData> data) {
                onProductsLoaded(data);
            }

            public void onProductsLoaded(final Map<String, ProductInfoData> productMap) {
                LogUtil.d(TAG, "doQueryProductList onSuccess: " + productMap);
                // Only the keys of the server map are sent to the channel; the caller's own ID
                // list is not passed on.
                List<String> realProductIdList = getProductIds(productMap);
                LogUtil.d(TAG, "doQueryProductList realProductIdList: " + realProductIdList);
                getChannel().doQueryProductList(activity, realProductIdList, new ProductQueringListener() {
                    @Override
                    public void onQueryFinished(List<ProductInfo> productList) {
                        LogUtil.d(TAG, "doQueryProductList onSuccess Before Replace: " + productList);
                        // A null from the channel is passed on as null. An empty list stays an
                        // empty list after replacement.
                        if (productList == null) {
                            callbackProductQueryFinished(listener, null);
                        } else {
                            List<ProductInfo> realProductInfos = replaceProductInfo(productMap, productList);
                            LogUtil.d(TAG, "doQueryProductList onSuccess After Replace: " + realProductInfos);
                            callbackProductQueryFinished(listener, realProductInfos);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.w(TAG, "doQueryProductList onError: code = [" + code + "], msg = [" + msg + "]");
                callbackProductQueryFinished(listener, null);
            }
        });
    }

    /**
     * Returns the map's keys in the map's own iteration order. A null or empty map gives an empty
     * list, never null.
     */
    private List<String> getProductIds(Map<String, ProductInfoData> productMap) {
        List<String> productIdList = new ArrayList<>();
        if (productMap != null && !productMap.isEmpty()) {
            for (Map.Entry<String, ProductInfoData> entry : productMap.entrySet()) {
                String productId = entry.getKey();
                productIdList.add(productId);
            }
        }
        return productIdList;
    }

    /**
     * For each channel product, looks up the server entry by the channel's product ID. If an entry
     * exists, it overwrites price and currency and swaps in the caller-side ID, and products with
     * no entry are dropped. The channel's ProductInfo objects are changed in place. Example: the
     * channel returns ids a and b and the map holds only a, so the result has one item carrying
     * a's cpProductId.
     */
    private List<ProductInfo> replaceProductInfo(Map<String, ProductInfoData> productMap, List<ProductInfo> productList) {
        List<ProductInfo> realProductInfos = new ArrayList<>();
        if (productList != null && !productList.isEmpty()) {
            for (ProductInfo info : productList) {
                ProductInfoData infoData = productMap.get(info.getProductId());
                if (infoData != null) {
                    info.setPrice(infoData.getPrice());
                    info.setCurrency(infoData.getCurrency());
                    // Set last, because the lookup above used the channel ID; from here on the
                    // item carries the caller-side ID.
                    info.setProductId(infoData.getCpProductId());
                    realProductInfos.add(info);
                }
            }
        }
        return realProductInfos;
    }

    /**
     * Checks happen in this order: init, a logged-in user, a non-null config, then the busy flag.
     * The first three report failure to the listener, but a busy rejection returns silently. The
     * synchronized modifier covers only this synchronous part; order creation and channel payment
     * finish later in callbacks.
     */
    public synchronized void pay(final Activity activity, final PayConfig config, final PayListener listener) {
        LogUtil.d(TAG, "pay() called with: activity = [" + activity + "], config = [" + config + "], listener = [" + listener + "]");
        AppUtils.saveMainActivityName(activity);
        this.currentActivity = activity;
        if (!isInitialized()) {
            callbackPayFailed(activity, listener, ResourceUtils.getString(activity, "super_error_not_init"));
            return;
        }

        if (!DataManager.getInstance().isLoggedIn(activity)) {
            // A missing login is reported with the wrong-parameter message, not a message of its
            // own.
            callbackPayFailed(activity, listener, ResourceUtils.getString(activity, "super_error_param_wrong"));
            return;
        }

        if (config == null) {
            callbackPayFailed(activity, listener, ResourceUtils.getString(activity, "super_error_param_wrong"));
            return;
        }

        synchronized (payLock) {
            if (paying) {
                LogUtil.w(TAG, "pay: 正在支付, 请勿重复...");
                return;
            }
            paying = true;
        }
        // After 5 seconds this clears the flag, so a payment that never returns cannot block later
        // ones. Inside that window, a second pay is dropped while the first is still pending.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paying) {
                    paying = false;
                }
            }
        }, 5 * 1000L, true);

        // 兼容cp未设置价格的情况
        if (TextUtils.isEmpty(config.getPrice())) {
            // This changes the caller's own config object, so the PayResult built from it on
            // success also reports price 0.
            config.setPrice("0");
            LogUtil.w(TAG, "pay: Original price is empty, set price to 0");
        }
        if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
            LoadingManager.getInstance().showLoading(activity);
        }
        // The server creates the order and sets the price, order, currency and channel product ID.
        // Only the product name, extra, mark and game info are copied from the caller's config.
        ProductLoader.createOrder(activity, config, new SdkCallback<OrderData>() {
            @Override
            public void onSuccess(OrderData data) {
                onOrderCreated(data);
            }

            public void onOrderCreated(OrderData data) {
                if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                    LoadingManager.getInstance().hide();
                }
                ChannelPayConfig channelConfig = new ChannelPayConfig();
                channelConfig.setPrice(data.getPrice());
                channelConfig.setOrder(data.getOrder());
                channelConfig.setProductId(data.getChannelProductId());
                channelConfig.setCurrency(data.getCurrency());
                channelConfig.setProductName(config.getProductName());
                channelConfig.setExtra(config.getExtra());
                channelConfig.setMark(config.getMark());
                channelConfig.setGameInfo(config.getGameInfo());
                doChannelPay(activity, config, channelConfig, listener);
            }

            @Override
            public void onError(int code, final String msg) {
                // Cleared here because no channel payment will follow to clear it.
                paying = false;
                if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                    LoadingManager.getInstance().hide();
                }
                // With the tips dialog enabled, the listener is told only after the user confirms.
                // If msg is empty, the dialog shows the generic pay-failed text, but the listener
                // still receives the original msg.
                if (SDKConfigs.getInstance(activity).isShowPayTipsDialog()) {
                    String message = TextUtils.isEmpty(msg) ? ResourceUtils.getString(activity, "super_pay_failed") : msg;
                    SDKDialog.showConfirm(activity, message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            callbackPayFailed(activity, listener, msg);
                        }
                    });
                } else {
                    callbackPayFailed(activity, listener, msg);
                }
            }
        });
    }

    /**
     * Runs the channel payment and clears the busy flag on every outcome. The success result is
     * built from the caller's PayConfig (price, CP order, product ID, currency, mark), not from
     * the server order or the channel's result.
     */
    private void doChannelPay(final Activity activity, final PayConfig payConfig, ChannelPayConfig channelConfig, final PayListener listener) {
        LogUtil.d(TAG, "doChannelPay() called with: activity = [" + activity + "], " +
                "cpConfig = [" + payConfig + "], channelConfig = [" + channelConfig + "], listener = [" + listener + "]");
        getChannel().doPay(activity, channelConfig, new ChannelPayListener() {
            @Override
            public void onSuccess(ChannelPayResult result) {
                paying = false;
                PayResult payResult = new PayResult();
                payResult.setPrice(payConfig.getPrice());
                payResult.setCpOrder(payConfig.getCpOrder());
                payResult.setProductId(payConfig.getProductId());
                payResult.setCurrency(payConfig.getCurrency());
                payResult.setMark(payConfig.getMark());
                callbackPaySuccess(activity, listener, payResult);
            }

            @Override
            public void onFail(String msg) {
                paying = false;
                // Adds the generic failure text in front. For example, a channel message "timeout"
                // becomes the pay-failed text followed by ": timeout", while an empty message
                // leaves just the generic text.
                String err = ResourceUtils.getString(activity, "super_pay_failed") + (TextUtils.isEmpty(msg) ? "" : ": " + msg);
                callbackPayFailed(activity, listener, err);
            }

            @Override
            public void onCancel() {
                paying = false;
                callbackPayCancel(activity, listener);
            }
        });
    }

    /**
     * Silently ignores the call unless init has succeeded, a user is logged in and info is
     * non-null. It then sends the info to the server with no callback, and also to the channel.
     */
    public void doCollectInfo(Activity activity, CollectInfo info) {
        if (!isInitialized()) {
            return;
        }

        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }

        if (info == null) {
            return;
        }

        LoginHelper.submitCollect(activity, info, null);
        getChannel().doCollectInfo(activity, info);
    }

    /**
     * Needs init only, not a logged-in user, as doGetCustomService does.
     */
    public void doEnterUserCenter(final Activity activity, GameInfo info) {
        if (!isInitialized()) {
            return;
        }

        getChannel().doEnterUserCenter(activity, info);
    }

    public void doGetCustomService(Activity activity, GameInfo info) {
        if (!isInitialized()) {
            return;
        }

        getChannel().doGetCustomService(activity, info);
    }

    /**
     * Without init, a non-null listener gets onClickNextTime, so the caller still receives an
     * answer instead of silence.
     */
    public void gotoReview(Activity activity, ReviewListener listener) {
        if (!isInitialized()) {
            if (listener != null) {
                listener.onClickNextTime();
            }
            return;
        }

        getChannel().gotoReview(activity, listener);
    }

    public void openCommunity(Activity activity, CommunityInfo info) {
        if (!isInitialized()) return;

        getChannel().openCommunity(activity, info);
    }

    /**
     * Like doExit, playAdVideo and translate, this skips the init check and goes straight to the
     * channel.
     */
    public void openOfficial(Activity activity, GameInfo info) {
        getChannel().openOfficial(activity, info);
    }

    /**
     * Returns silently before init or when no user is logged in.
     */
    public void doSwitchAccount(Activity activity) {
        if (!isInitialized()) {
            return;
        }

        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }

        getChannel().doSwitchAccount(activity);
    }

    /**
     * The channel decides when exit is confirmed; only then is the caller's listener called on the
     * UI thread.
     */
    public void doExit(Activity activity, final ExitListener listener) {
        getChannel().doExit(activity, new ChannelExitListener() {
            @Override
            public void onExit() {
                callbackExit(listener);
            }
        });
    }

    /**
     * Needs init and a logged-in user. If the channel enables the server share, the server's
     * ShareData becomes the share config. Otherwise a config holding only the caller's type and
     * platform goes to the channel. One channel listener maps the three outcomes for both paths.
     */
    public void doShare(final Activity activity, ShareConfig config, final ShareListener listener) {
        if (!isInitialized()) {
            callbackShareFailed(listener, ResourceUtils.getString(activity, "super_error_not_init"));
            return;
        }

        if (!DataManager.getInstance().isLoggedIn(activity)) {
            callbackShareFailed(listener, ResourceUtils.getString(activity, "super_error_param_wrong"));
            return;
        }

        final ChannelShareListener channelListener = new ChannelShareListener() {
            @Override
            public void onSuccess() {
                callbackShareSuccess(listener);
            }

            @Override
            public void onFail(String msg) {
                callbackShareFailed(listener, msg);
            }

            @Override
            public void onCancel() {
                callbackShareCancel(listener);
            }
        };

        if (getChannel().enableSuperShare()) {
            ShareHelper.share(activity, config, new SdkCallback<ShareData>() {
                @Override
                public void onSuccess(ShareData data) {
                    onShareDataLoaded(data);
                }

                public void onShareDataLoaded(ShareData data) {
                    ShareConfig shareConfig = ShareConfig.create(data);
                    // A null result from ShareConfig.create is reported as bad parameters, and the
                    // channel is not called.
                    if (shareConfig == null) {
                        callbackShareFailed(listener, ResourceUtils.getString(activity, "super_error_param_wrong"));
                        return;
                    }
                    getChannel().doShare(activity, shareConfig, channelListener);
                }

                @Override
                public void onError(int code, String msg) {
                    String message = TextUtils.isEmpty(msg) ? ResourceUtils.getString(activity, "super_error_param_wrong") : msg;
                    callbackShareFailed(listener, message);
                }
            });
        } else {
            // config must not be null on this path, because its type and platform are read here
            // directly.
            getChannel().doShare(activity, ShareConfig.create(config.getType(), config.getPlatform()), channelListener);
        }
    }

    public void playAdVideo(Activity activity, PlayAdVideoListener listener) {
        getChannel().playAdVideo(activity, listener);
    }

    public boolean hasSwitchAccount(Context context) {
        return getChannel().hasSwitchAccount(context);
    }

    public boolean hasUserCenter(Context context) {
        return getChannel().hasUserCenter(context);
    }

    /**
     * Adapts the helper's callback to the public listener; with a null listener the result is
     * dropped.
     */
    public void requestPermission(final Context context, final PermissionOps ops, final PermissionListener permissionListener) {
        PermissionHelper.getInstance().requestPermission(context, ops, new IPermissionRequestCallback() {
            @Override
            public void onFinished(String permName, boolean isGranted) {
                if (permissionListener != null) {
                    permissionListener.onFinished(permName, isGranted);
                }
            }
        });
    }

    /**
     * Same adaptation as requestPermission, but for a list of permissions with one combined result
     * list.
     */
    public void requestPermissions(final Context context, List<PermissionOps> opsList, final MultiplePermissionsListener multiListener) {
        PermissionHelper.getInstance().requestPermissions(context, opsList, new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> resultList) {
                if (multiListener != null) {
                    multiListener.onFinished(resultList);
                }
            }
        });
    }

    /**
     * Returns true only when the channel supports several languages and lang differs from the
     * stored value. In that case the new value is stored, applied to the context's resources, and
     * passed to the channel if context is an activity. Example: stored 2 and requested 2 returns
     * false and changes nothing.
     */
    public boolean changeLanguage(Context context, int lang) {
        if (!getChannel().supportMultiLanguage(context)) {
            return false;
        }

        if (lang != AppUtils.getLanguage(context)) {
            AppUtils.setLanguage(context, lang);
            LanguageUtils.changeLanguage(context, lang, false);
            if (context instanceof Activity) {
                getChannel().changeLanguage((Activity) context, lang);
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean isFirstOpen(Context context) {
        return AppUtils.isFirstOpen(context);
    }

    /**
     * Wraps the caller's callback so both outcomes are posted to the UI thread and a null callback
     * is ignored.
     */
    public void bindTwitter(Activity activity, final Callback<Void> callback) {
        getChannel().bindTwitter(activity, new Callback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                onBound(aVoid);
            }

            public void onBound(Void v) {
                callbackBindTwitterSuccess(callback, v);
            }

            @Override
            public void onFail(int code, String msg) {
                callbackBindTwitterFailed(callback, code, msg);
            }
        });
    }

    public void translate(Activity activity, TranslationConfig config, SimpleCallback<TranslationResult> callback) {
        getChannel().translate(activity, config, callback);
    }

    /**
     * Ignores the context and returns the locale country from LanguageUtils.
     */
    public String getCountryCode(Context context) {
        return LanguageUtils.getLocalCountry();
    }

    /**
     * Builds a new object on each call from device, network, app and system details, plus the
     * stored language and country; nothing is cached.
     */
    public AppInfo getAppInfo(Context context) {
        AppInfo info = new AppInfo();
        info.setDeviceId(DeviceUtils.getDeviceId(context));
        info.setDeviceModel(DeviceUtils.getModel());
        info.setNetworkType(NetworkUtils.getNetworkType(context));
        info.setMacAddress(DeviceUtils.getMacAddress(context));
        info.setResolution(DeviceUtils.getResolution(context));
        info.setAppVersionName(DeviceUtils.getAppVersionName(context));
        info.setAppVersionCode(DeviceUtils.getAppVersionCode(context));
        info.setSysVersionName(DeviceUtils.getSysVersionName());
        info.setSysVersionCode(DeviceUtils.getSysVersionCode());
        info.setLanguage(AppUtils.getLanguage(context));
        info.setCountryCode(getCountryCode(context));
        return info;
    }
    //==================================================================================
    //                             SDK公共接口实现
    //==================================================================================

    private void initData(final Activity activity, String appId, String signKey, String packetId, boolean isDebug) {
        // Prepares state for a new init. It clears the login and pay busy flags, stores the
        // advertising ID, resets DataManager, fills the global data and saves it, then writes the
        // language back. The sign key is masked in this log line.
        LogUtil.d(TAG, "initData() called with: activity = [" + activity + "], appId = [" + appId + "], signKey = [***" +
                "], packetId = [" + packetId + "], debug = [" + isDebug + "]");
        // Cleared so a login or payment left pending from an earlier init cannot block the new
        // one.
        loggingIn = false;
        paying = false;

        String adId = AdvertisingIdUtil.getAdvertisingId(activity);
        LogUtil.d(TAG, "AdId: " + adId);

        AppUtils.setAdId(activity, adId);

        // The reset runs before the global data is filled, so it cannot wipe the values set below.
        DataManager.getInstance().reset(activity);

        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        globalData.setAppId(appId);
        globalData.setSignKey(signKey);
        // A packet ID already held by AppUtils wins over the one in the config.
        globalData.setPacketId(resolvePacketId(activity, packetId));

        globalData.setDebug(isDebug);
        globalData.setScreenOrientation(AppUtils.getOrientation(activity));
        globalData.setLanguage(AppUtils.getLanguage(activity));

        // Saved only after every field is set, so the cache holds the complete set.
        DataManager.getInstance().saveCache(activity);

        // Writes back the value just read, so the stored language goes through AppUtils's setter
        // even when it has not changed.
        AppUtils.setLanguage(activity, AppUtils.getLanguage(activity));

        if (isDebug) {
            ToastUtils.showToast(activity, "EwWarning: Debug Mode!");
        }
    }

    /**
     * Returns the stored packet ID when it is non-empty, otherwise the config's. Example: stored
     * empty and config "p1" gives "p1"; stored "p2" gives "p2" whatever the config says.
     */
    private String resolvePacketId(Context context, String packetId) {
        String id = AppUtils.getPacketId(context);
        return StringUtils.isEmpty(id) ? packetId : id;
    }

    /**
     * Application-level setup: saves the application context, sets up the crash handler, lets the
     * channel initialize, and clears image caches. Unlike wrapBaseContext, the pre-N branch below
     * does not ask changeLanguageOnAppCreate.
     */
    public void onAppCreate(Context ctx) {
        Log.w(TAG, "onApplicationCreate() called with: ctx = [" + ctx + "]");
        AppUtils.setContext(ctx.getApplicationContext());
        CrashHandler.getInstance().init(ctx);
        getChannel().onAppCreate(ctx.getApplicationContext());

        AppUtils.clearImageCaches(ctx);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            if (getChannel().supportMultiLanguage(ctx)) {
                LanguageUtils.changeLanguage(ctx, AppUtils.getLanguage(ctx), true);
            }
        }
    }

    /**
     * Same as wrapBaseContext with saving on, so the base context is also recorded in AppUtils.
     */
    public Context onAttachBaseContext(Context ctx) {
        return wrapBaseContext(ctx, true);
    }

    public Context wrapBaseContext(Context ctx, boolean save) {
        Log.w(TAG, "onAttachBaseContext() called with: ctx = [" + ctx + "]");
        // With save set to false, the context is only wrapped and not recorded.
        if (save) {
            AppUtils.attachBaseContext(ctx);
        }
        // The counterpart of the pre-N branch in onAppCreate. A
        // wrapped context is returned only when the channel supports multiple languages and asks
        // for the change at app creation. Otherwise ctx is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getChannel().supportMultiLanguage(ctx)) {
                if (getChannel().changeLanguageOnAppCreate(ctx)) {
                    return LanguageUtils.changeLanguage(ctx, AppUtils.getLanguage(ctx), false);
                }
            }
        }
        return ctx;
    }

    //==================================================================================
    //                             SDK生命周期接口实现
    //==================================================================================

    public void onCreate(Activity activity) {
        LogUtil.d(TAG, "onCreate() called with: activity = [" + activity + "]");
        // Always takes the activity as current, whereas onResume does so only for the main
        // activity.
        this.currentActivity = activity;

        getChannel().onCreate(activity);
    }

    public void onResume(Activity activity) {
        LogUtil.d(TAG, "onResume() called with: activity = [" + activity + "]");
        if (AppUtils.isMainActivity(activity)) {
            this.currentActivity = activity;
        }

        getChannel().onResume(activity);
    }

    /**
     * This forwarder and the lifecycle forwarders after it pass each event to the channel without
     * any init check.
     */
    public void onStart(Activity activity) {
        LogUtil.d(TAG, "onStart() called with: activity = [" + activity + "]");

        getChannel().onStart(activity);
    }

    public void onRestart(Activity activity) {
        LogUtil.d(TAG, "onRestart() called with: activity = [" + activity + "]");

        getChannel().onRestart(activity);
    }

    public void onPause(Activity activity) {
        LogUtil.d(TAG, "onPause() called with: activity = [" + activity + "]");

        getChannel().onPause(activity);
    }

    public void onStop(Activity activity) {
        LogUtil.d(TAG, "onStop() called with: activity = [" + activity + "]");

        getChannel().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        LogUtil.d(TAG, "onDestroy() called with: activity = [" + activity + "]");

        getChannel().onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        LogUtil.d(TAG, "onBackPressed() called with: activity = [" + activity + "]");

        getChannel().onBackPressed(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.d(TAG, "onNewIntent() called with: activity = [" + activity + "]");

        getChannel().onNewIntent(activity, intent);
    }

    /**
     * Returns whatever the channel returns for this result.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.d(TAG, "onActivityResult() called with: activity = ["
                + activity + "], requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        return getChannel().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.d(TAG, "onRequestPermissionsResult() called with: activity = ["
                + activity + "], requestCode = [" + requestCode + "], permissions = [" + Arrays.toString(permissions) + "], grantResults = [" + Arrays.toString(grantResults) + "]");

        getChannel().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    //==================================================================================
    //                             SDK对CP回调接口封装
    //==================================================================================

    private void callbackInitSuccess(final InitListener listener, final InitResult result) {
        // Clears the busy flag and marks success before the null check, so the state is updated
        // even with no listener. The listener runs on the UI thread.
        LogUtil.d(TAG, "callbackInitSuccess() called with: listener = [" + listener + "], result = [" + result + "]");
        initializing = false;
        initSucceeded = true;
        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    /**
     * Clears the busy flag and leaves initSucceeded false. When the init-fail dialog is enabled,
     * the listener is not called here; the dialog buttons either exit or retry.
     */
    private void callbackInitFailed(final Activity activity, final InitListener listener, final String msg) {
        LogUtil.w(TAG, "callbackInitFailed() called with: activity = [" + activity + "], listener = [" + listener + "], errorMsg = [" + msg + "]");
        initializing = false;
        if (SDKConfigs.getInstance(null).isShowInitFailDialog()) {
            showInitErrorDialog(activity, listener, msg);
        } else {
            if (listener == null) {
                return;
            }

            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(msg);
                }
            });
        }
    }

    /**
     * Exit leaves the app. Retry, and the third listener handed to SDKDialog, both restart at
     * initSdk, so initData and activation are not repeated. The same listener then receives the
     * eventual result.
     */
    private void showInitErrorDialog(final Activity activity, final InitListener listener, final String errorMsg) {
        SDKDialog.showDialogWithButtons(activity, errorMsg,
                ResourceUtils.getString(activity, "super_exit"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        AppExitHelper.exitApp(activity);
                    }
                },
                ResourceUtils.getString(activity, "super_retry"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        initSdk(activity, listener);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        initSdk(activity, listener);
                    }
                });
    }

    /**
     * This and every callbackX helper below return early on a null listener and otherwise post the
     * call through AppUtils.runOnUiThread.
     */
    private void callbackLoginSuccess(final LoginListener listener, final UserInfo user) {
        LogUtil.d(TAG, "callbackLoginSuccess() called with: listener = [" + listener + "], user = [" + user + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(user);
            }
        });
    }

    /**
     * With toSuperLogin false, or the login-fail dialog disabled, the failure goes straight to the
     * listener. Otherwise a dialog is shown: with retry enabled it offers cancel and retry, and
     * without retry a single confirm reports the failure. Example: a login before init with both
     * dialogs enabled shows the retry dialog, and retrying fails again until init succeeds.
     */
    private void handleLoginFailure(final Activity activity, final LoginListener listener, final String msg, boolean toSuperLogin) {
        if (!toSuperLogin || !SDKConfigs.getInstance(activity).isShowLoginFailDialog()) {
            callbackLoginFailed(listener, msg);
        } else {
            if (SDKConfigs.getInstance(activity).isShowLoginRetryDialog()) {
                SDKDialog.showDialogWithButtons(activity, msg,
                        ResourceUtils.getString(activity, "super_cancel"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                callbackLoginFailed(listener, msg);
                            }
                        },
                        ResourceUtils.getString(activity, "super_retry"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Starts over from login, including the init check and the channel
                                // login, not just the server step.
                                login(activity, listener);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The third listener handed to the dialog also reports the
                                // failure, just as cancel does.
                                dialogInterface.dismiss();
                                callbackLoginFailed(listener, msg);
                            }
                        });
            } else {
                SDKDialog.showConfirm(activity, msg, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        callbackLoginFailed(listener, msg);
                    }
                });
            }
        }
    }

    private void callbackLoginFailed(final LoginListener listener, final String msg) {
        LogUtil.w(TAG, "callbackLoginFailed() called with: listener = [" + listener + "], errorMsg = [" + msg + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(msg);
            }
        });
    }

    private void callbackLoginCancel(final LoginListener listener) {
        LogUtil.w(TAG, "callbackLoginCancel() called with: listener = [" + listener + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private void callbackSwitchAccount(final LoginListener listener) {
        LogUtil.d(TAG, "callbackSwitchAccount() called with: listener = [" + listener + "]");
        // Clears the stored user before the null check, so the user is cleared even when no
        // listener is given.
        DataManager.getInstance().clearUser(AppUtils.getContext());

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSwitchAccount();
            }
        });
    }

    private void callbackSwitchAccountSuccess(final LoginListener listener, final UserInfo user) {
        LogUtil.d(TAG, "callbackSwitchAccountSuccess() called with: listener = [" + listener + "], user = [" + user + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSwitchAccountSuccess(user);
            }
        });
    }

    /**
     * productList may be null and is passed on unchanged.
     */
    private void callbackProductQueryFinished(final ProductQueringListener listener, final List<ProductInfo> productList) {
        LogUtil.d(TAG, "callbackProductQueryFinished() called with: listener = [" + listener + "], productList = [" + productList + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onQueryFinished(productList);
            }
        });
    }

    /**
     * The activity argument is used only in the log line.
     */
    private void callbackPaySuccess(Activity activity, final PayListener listener, final PayResult result) {
        LogUtil.d(TAG, "callbackPaySuccess() called with: activity = [" + activity + "], listener = [" + listener + "], result = [" + result + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
    }

    private void callbackPayFailed(Activity activity, final PayListener listener, final String msg) {
        LogUtil.w(TAG, "callbackPayFailed() called with: listener = [" + listener + "], errorMsg = [" + msg + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });

    }

    private void callbackPayCancel(Activity activity, final PayListener listener) {
        LogUtil.w(TAG, "callbackPayCancel() called with: listener = [" + listener + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    private void callbackExit(final ExitListener listener) {
        LogUtil.d(TAG, "callbackExit() called with: listener = [" + listener + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    private void callbackShareSuccess(final ShareListener listener) {
        LogUtil.d(TAG, "callbackShareSuccess() called with: listener = [" + listener + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    private void callbackShareCancel(final ShareListener listener) {
        LogUtil.w(TAG, "callbackShareCancel() called with: listener = [" + listener + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /**
     * Receives every share failure: no init, no logged-in user, bad server share data, a server
     * error and a channel failure.
     */
    private void callbackShareFailed(final ShareListener listener, final String msg) {
        LogUtil.w(TAG, "callbackShareFailed() called with: listener = [" + listener + "], errorMsg = [" + msg + "]");

        if (listener == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    private void callbackBindTwitterSuccess(final Callback<Void> callback, final Void v) {
        LogUtil.d(TAG, "callbackBindTwitterSuccess() called with: callback = [" + callback + "]");
        if (callback == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(v);
            }
        });
    }

    /**
     * code and msg come unchanged from the channel's failure.
     */
    private void callbackBindTwitterFailed(final Callback<Void> callback, final int code, final String msg) {
        LogUtil.d(TAG, "callbackBindTwitterFailed() called with: callback = [" + callback + "], code = [" + code + "], errorMsg = [" + msg + "]");
        if (callback == null) {
            return;
        }

        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, msg);
            }
        });
    }
    //==================================================================================
    //                                    Utils Methods
    //==================================================================================

    public boolean isInitialized() {
        // Both must hold: the success flag, whether set by a completed init or restored from a
        // bundle, and non-null init data from DataManager for the stored application context.
        return initSucceeded && DataManager.getInstance().getInitData(AppUtils.getContext()) != null;
    }

    public Activity getCurrentActivity() {
        // Null until an activity has been recorded by one of the calls that set it.
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Restores the flag only for the main activity, and only when the bundle carries the key
        // written by onActivitySaveInstanceState. A fresh start has a null bundle and leaves the
        // flag unchanged.
        if (AppUtils.isMainActivity(activity) && bundle != null && bundle.containsKey("SUPER_IS_INIT_SUCCESS")) {
            initSucceeded = bundle.getBoolean("SUPER_IS_INIT_SUCCESS");
        }
    }

    /**
     * This and the other empty callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // The key is written only when init succeeded, so false is never saved, and a later
        // restore can only set the flag to true.
        if (initSucceeded && AppUtils.isMainActivity(activity)) {
            bundle.putBoolean("SUPER_IS_INIT_SUCCESS", initSucceeded);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
