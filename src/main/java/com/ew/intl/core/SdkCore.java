/*
 * Acts as the single entry point a game calls for SDK setup, login, payment, social pages, data
 * collection, review prompts and language, and it passes each result back to the game's listeners
 * on the UI thread. Initialization runs in stages: init records the activity and listener and
 * requests storage permission, then a pool thread stores the parameters, activates the device and
 * runs the server initialization, whose success sets initSuccess. Login and pay refuse to continue
 * until both that flag and the stored global data report success. The notify methods read the
 * listeners saved by the latest login and pay calls, so results delivered later reach those
 * listeners. The paying flag, guarded by payLock, lets one purchase start at a time; a pay result,
 * a five-second timer or onDestroy clears it. Registered activity lifecycle callbacks save and
 * restore initSuccess when the main activity is recreated, and the explicit onCreate to
 * onBackPressed hooks forward to the ad wrapper.
 */
package com.ew.intl.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ew.intl.EwApp;
import com.ew.intl.ad.MoPubWrapper;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.UserData;
import com.ew.intl.callback.Callback2;
import com.ew.intl.constant.DataManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.google.GooglePayActivity;
import com.ew.intl.google.GooglePayManager;
import com.ew.intl.open.Callback;
import com.ew.intl.open.CollectInfo;
import com.ew.intl.open.EwReviewListener;
import com.ew.intl.open.ExitListener;
import com.ew.intl.open.InitConfig;
import com.ew.intl.open.InitListener;
import com.ew.intl.open.InitResult;
import com.ew.intl.open.LoginListener;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayListener;
import com.ew.intl.open.PayResult;
import com.ew.intl.open.ShareListener;
import com.ew.intl.open.TranslationConfig;
import com.ew.intl.open.TranslationResult;
import com.ew.intl.open.UserInfo;
import com.ew.intl.twitter.TwitterManager;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.ui.view.SDKMultiBtnDialog;
import com.ew.intl.util.ExitUtils;
import com.ew.intl.util.HandlerUtil;
import com.ew.intl.util.LanguageUtils;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;
import com.ew.intl.util.ThreadPool;
import com.ew.intl.util.permission.PermissionResult;

import java.util.List;

/**
 * SDK 核心, 管理着 SDK 的所有对外接口
 */
public class SdkCore implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = LogUtil.makeLogTag("Core");

    /**
     * Created lazily by getInstance; the class-level lock plus the second null check keep two
     * concurrent first calls from each building a core.
     */
    private static SdkCore instance;

    /**
     * Monitor for the check-and-set of paying in pay, so two simultaneous pay calls cannot both
     * see false and both start a purchase.
     */
    private static final byte[] payLock = new byte[0];

    /**
     * True from the moment pay accepts a purchase until a pay result arrives, the five-second
     * timer fires or onDestroy runs; volatile so that a reset made on another thread is seen by
     * the next pay call.
     */
    private volatile boolean paying = false;

    /**
     * Listener from the latest init call; notifyInitSuccess and notifyInitFailed skip delivery
     * when it is null.
     */
    private InitListener initListener;
    /**
     * Replaced by each login that gets past the init check; the login success, cancel, failure and
     * switch-account notifications all go to whatever is stored here.
     */
    private LoginListener loginListener;
    /**
     * Stored by each accepted pay call and read by the pay notify methods, so a later accepted
     * purchase replaces the earlier purchase's listener.
     */
    private PayListener payListener;
    /**
     * Last activity passed to init or login; dispatchLoginFailed and notifySwitchAccountSuccess
     * show their dialogs on it.
     */
    private Activity currentActivity;
    /**
     * Set only by notifyInitSuccess and by restoring the main activity's saved state;
     * isInitialized also requires the stored global data to agree.
     */
    private boolean initSuccess;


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

    private SdkCore() {
    }

    // ================ SDK 流程接口 ================

    /**
     * 初始化 SDK
     *
     * @param activity 游戏首个 Activity 实例
     * @param config   SDK 初始化参数, 不可为空, 否则 SDK 将不会启动
     * @param listener 初始化状态监听器, 传 null 则不监听初始化状态
     */
    public void init(Activity activity, InitConfig config, InitListener listener) {
        // 注册全局 Activity 生命周期监听器
        activity.getApplication().registerActivityLifecycleCallbacks(this);

        // 记录当前 Activity
        currentActivity = activity;
        // 记录初始化监听
        this.initListener = listener;

        // 验证初始化参数
        if (config == null) {
            // A missing config stops init before the permission request, so no pool work runs and
            // initSuccess stays false; the failure goes to the listener just stored.
            notifyInitFailed(ResourceUtil.getString(getApp(), "ew_error_param_wrong"));
            return;
        }

        // Initialization continues only from this permission callback, so nothing is stored or
        // sent until the permission request reports back.
        PermissionManager.requestStoragePermission(activity, new Callback2<List<PermissionResult>>() {
            @Override
            public void callback(List<PermissionResult> result) {
                handlePermissionResult(result);
            }

            // The result list is not inspected: initAsync runs whether storage permission was
            // granted or denied.
            public void handlePermissionResult(List<PermissionResult> results) {
                initAsync(activity, config);
            }
        });
    }

    /**
     * 异步调用 SDK 初始化流程
     */
    private void initAsync(Activity activity, InitConfig config) {
        // Runs on a pool thread so parameter storage and the two server steps stay off the UI
        // thread; the steps run in sequence, so the parameters are stored before activation and
        // initialization begin.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 0. 存储初始化参数
                storeInitParams(activity, config.getAppId(), config.getSignKey(), config.getPacketId(), config.isDebug());
                // 1. 激活账户
                activate(activity);
                // 2. 初始化 SDK
                initSDK(activity);
            }
        });

    }


    /**
     * 保存初始化 SDK 时传入的相关参数到本地 (用于后续的使用)
     *
     * @param activity {@link Activity}
     * @param appId    游戏 AppId
     * @param signKey  游戏 SignKey
     * @param packetId 游戏虚拟 packetId (如果apk中有正常的 packetId, 则该参数无效)
     * @param isDebug  SDK 是否调试模式
     */
    private void storeInitParams(Activity activity, String appId, String signKey, String packetId, boolean isDebug) {
        // 将 SDK 启动及初始化时需要的关键信息保存到内存层, 方便后续使用
        DataManager.getInstance().init(activity);
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        globalData.setAppId(appId);
        globalData.setSignKey(signKey);
        // A packetId bundled in the APK overrides the one from InitConfig; see resolvePacketId.
        globalData.setPacketId(resolvePacketId(activity, packetId));
        globalData.setDebug(isDebug);
        // Every init starts with the account-switching state cleared.
        globalData.setSwitchingAccount(false); // 默认值false

        //update language
        globalData.setLanguage(String.valueOf(SDKUtils.getLanguage(activity)));
        DataManager.getInstance().saveGlobalData(activity);
        // 将系统默认语言同步到 SDK 的 language 配置中
        SDKUtils.setLanguage(activity, SDKUtils.getLanguage(activity));

        // Runs after the global data has been saved and before the ad-tracking setting is stored.
        initSdkComponents(activity);

        SDKUtils.saveLimitAdTracking(activity);
    }


    /**
     * 初始化 SDK 相关数据
     *
     * @param activity {@link Activity}
     */
    public void initSdkComponents(Activity activity) {
        // A null activity falls back to the application context, so this can be called without a
        // live activity.
        SDKUtils.updateUniqueId(activity != null ? activity : getApp());
    }

    /**
     * 激活设备
     * <p>
     * 该接口一般是指将设备注册到服务器
     *
     * @param activity {@link Activity}
     */
    private void activate(final Activity activity) {
        LogUtil.debug(TAG, "activate() called with: activity = [" + activity + "]");
        // Passes a null callback, so the outcome of activation is not reported back here.
        SdkCallbacks.activate(activity, null);
    }

    /**
     * 初始化 SDK
     *
     * @param activity {@link Activity}
     */
    private void initSDK(final Activity activity) {
        LogUtil.debug(TAG, "initSDK() called with: activity = [" + activity + "]");

        // The loading view is shown only when the SDK config asks for it; both the success and
        // error paths below hide it.
        if (SDKConfigs.getInstance(activity).isShowInitLoading()) {
            LoadingManager.getInstance().show(activity);
        }

        // Success and error both arrive through this callback; only success leads to initSuccess
        // being set, through notifyInitSuccess.
        SdkCallbacks.initialize(activity, new Callback<InitData>() {
            @Override
            public void onSuccess(InitData initData) {
                handleInitSuccess(initData);
            }

            public void handleInitSuccess(InitData data) {
                LogUtil.debug(TAG, "initSDK: 初始化成功");
                LoadingManager.getInstance().hide();
                // Rewarded video loading begins only after a successful initialization.
                MoPubWrapper.getInstance().loadRewardedVideo(activity);
                // The game's listener receives a null InitResult; notifyInitSuccess sets
                // initSuccess even when no listener was given.
                notifyInitSuccess(null);
            }

            @Override
            public void onError(int code, String msg) {
                // With the fail dialog enabled, the game's init listener hears nothing until a
                // retry succeeds; cancelling exits the app instead.
                LogUtil.warn(TAG, "initSDK: 初始化失败: code=%d, msg=%s", code, msg);
                LoadingManager.getInstance().hide();

                // 是否显示重试提示框
                if (SDKConfigs.getInstance(SDKUtils.getApp()).isShowInitFailDialog()) {
                    // 显示重试提示框
                    showInitErrorDialog(activity, msg);
                } else {
                    // 直接回调初始化失败
                    notifyInitFailed(msg);
                }
            }
        });
    }

    /**
     * 初始化时提示重新初始化的弹框
     *
     * @param msg 错误信息
     */
    private void showInitErrorDialog(final Activity activity, String msg) {
        // The cancel button exits the app. The retry button and the third listener, used when the
        // dialog is dismissed another way, both rerun initSDK with the same activity. Retrying
        // never re-stores params or repeats account activation.
        SDKDialog.showTwoButtonDialog(activity, msg,
                ResourceUtil.getString(activity, "ew_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ExitUtils.exitApp(activity);
                    }
                }, ResourceUtil.getString(activity, "ew_retry"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        initSDK(activity);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        initSDK(activity);
                    }
                });
    }

    /**
     * 登录
     *
     * @param activity {@link Activity}
     * @param listener 登录监听器, 传 null 则不监听结果
     */
    public void login(final Activity activity, LoginListener listener) {
        LogUtil.debug(TAG, "login() called with: activity = [" + activity + "]");
        // Recorded before the init check so that the failure dialog in dispatchLoginFailed is
        // shown on this activity.
        currentActivity = activity;
        // 检测是否初始化完成
        if (!isInitialized()) {
            // Uses the listener passed in rather than the stored one, since loginListener is only
            // replaced after this check; resolvable true means a dialog is shown first when the
            // activity is valid.
            dispatchLoginFailed(ResourceUtil.getString(activity, "ew_error_not_init"), true, listener);
            return;
        }

        // 更新登录监听器
        loginListener = listener;

        // 判断玩家是否已经选择了用户协议
        if (SDKConfigs.getInstance(activity).isEnableUserAgreement() && !SDKUtils.isAgreed(activity)) {
            // The agreement dialog appears only when the config enables it and the player has not
            // yet agreed; once setAgreed is stored, later logins go straight to auto-login.
            String title = ResourceUtil.getString(activity, "ew_ua_title");
            String content = ResourceUtil.getString(activity, "ew_ua_content");
            SDKMultiBtnDialog.ButtonInfo ua_btn = new SDKMultiBtnDialog.ButtonInfo(ResourceUtil.getString(activity, "ew_privacy_policy_btn"),
                    ResourceUtil.getColor(activity, "ew_blue_1b72e9"),
                    false, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // This handler does not dismiss the dialog itself; it only opens the privacy
                    // page from the stored init data, and the terms button below does the same for
                    // the terms page.
                    CommonWebActivity.start(activity, null, DataManager.getInstance().getInitData(activity).getUaUrl(), false);
                }
            });
            SDKMultiBtnDialog.ButtonInfo ts_btn = new SDKMultiBtnDialog.ButtonInfo(ResourceUtil.getString(activity, "ew_term_of_use_btn"),
                    ResourceUtil.getColor(activity, "ew_blue_1b72e9"),
                    false, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CommonWebActivity.start(activity, null, DataManager.getInstance().getInitData(activity).getTermUrl(), false);
                }
            });
            SDKMultiBtnDialog.ButtonInfo agree_btn = new SDKMultiBtnDialog.ButtonInfo(ResourceUtil.getString(activity, "ew_agree"),
                    ResourceUtil.getColor(activity, "ew_blue_1b72e9"),
                    true, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Agreement is saved before auto-login starts, so the dialog is not shown
                    // again on the next login.
                    dialog.dismiss();
                    // 保存玩家已经同意用户协议的标记
                    SDKUtils.setAgreed(activity);
                    // 继续登录流程
                    startAutoLogin(activity);
                }
            });
            // The final listener routes to the exit confirmation; login does not continue from it.
            SDKMultiBtnDialog.showMultiButtonDialog(activity, title, content, ua_btn, ts_btn, agree_btn, null, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showExitConfirm(activity, dialog);
                }
            });
        } else {
            startAutoLogin(activity);
        }
    }

    /**
     * Confirms quitting while the agreement dialog is open; choosing to exit closes both dialogs
     * and then exits the app, while the other two choices close only this confirmation and leave
     * agreementDialog untouched.
     */
    private void showExitConfirm(Activity activity, DialogInterface agreementDialog) {
        SDKDialog.showTitledDialog(activity, ResourceUtil.getString(activity, "ew_exit_game_title"),
                ResourceUtil.getString(activity, "ew_exit_game_content"),
                ResourceUtil.getString(activity, "ew_exit_game"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (agreementDialog != null) {
                            agreementDialog.dismiss();
                        }
                        ExitUtils.exitApp(activity);
                    }
                }, ResourceUtil.getString(activity, "ew_go_on_playing"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Common end of login, reached directly or from the agree button once the user agreement is
     * accepted.
     */
    private void startAutoLogin(Activity activity) {
        // Reports a pause to analytics before AutoLoginActivity takes over; notifyLoginSuccess and
        // notifySwitchAccountSuccess report the matching resume.
        AnalyticsManager.onActivityPaused(activity);
        // 优先尝试自动登录
        AutoLoginActivity.start(activity, false);
    }

    /**
     * 支付接口
     *
     * @param activity {@link Activity}
     * @param payConfig 支付信息
     * @param listener 监听器, 传 null 则不监听结果
     */
    public void pay(final Activity activity, PayConfig payConfig, PayListener listener) {
        LogUtil.debug(TAG, "pay() called with: activity = [" + activity + "], config = [" + payConfig + "], listener = [" + listener + "]");


        // 1. 检测 SDK 是否初始化
        if (!isInitialized()) {
            // The init, login and parameter rejections leave paying and payListener as they were
            // and answer only the listener passed to this call.
            dispatchPayFailed(ResourceUtil.getString(activity, "ew_error_not_init"), listener);
            return;
        }

        // 2. 检测是否已经登录
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            dispatchPayFailed(ResourceUtil.getString(activity, "ew_error_not_login"), listener);
            return;
        }

        // 3. 检测充值参数
        if (payConfig == null) {
            dispatchPayFailed(ResourceUtil.getString(activity, "ew_error_param_wrong"), listener);
            return;
        }

        // 4. 检测是否存在支付订单
        synchronized (payLock) {
            // Example: a second pay call while the first is unresolved finds paying true and fails
            // at once with the duplicate-order message; the first purchase keeps its listener.
            if (paying) {
                // 有正在支付的订单
                LogUtil.warn(TAG, "pay: 正在支付, 请勿重复...");
                dispatchPayFailed(ResourceUtil.getString(activity, "ew_error_order_duplicated"), listener);
                return;
            }
            paying = true;
        }
        // 5 秒后重置支付中的标志
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fires five seconds after an accepted pay call and clears paying even if that
                // purchase has not reported yet. Example: pay at 0 s, the timer clears the flag at
                // 5 s, and a second pay at 6 s starts a new purchase and replaces payListener.
                if (paying) {
                    paying = false;
                }
            }
        }, 5000L, true);

        // 记录充值订单
        this.payListener = listener;

        // The purchase start is reported to analytics before GooglePayActivity is launched with
        // the config.
        AnalyticsManager.onPurchaseStart(activity, payConfig.getPrice(), payConfig.getCurrency(), payConfig.getProductId(), payConfig.getProductName());
        // Google 支付界面中转
        GooglePayActivity.start(activity, payConfig);
    }

    /**
     * 进入个人中心
     *
     * @param context
     * @param gameInfo
     */
    public void go2UserCenter(Context context, EwGameInfo gameInfo) {
        LogUtil.debug(TAG, "go2UserCenter() called with: ctx = [" + context + "]");
        // Without a login the call returns silently and the game gets no signal.
        if (!DataManager.getInstance().isLoggedIn(context)) {
            // 未登录，不进入个人中心
            return;
        }
        // 进入个人中心
        UserCenterActivity.start(context, gameInfo);
    }

    /**
     * 跳转到 FB 页面
     *
     * @param activity
     */
    public void openFacebook(final Activity activity) {
        LogUtil.debug(TAG, "openFacebook() called with: activity = [" + activity + "]");
        // An empty Facebook URL in the init data makes this a no-op.
        String facebookUrl = DataManager.getInstance().getInitData(activity).getFacebookUrl();
        if (StringUtils.isEmpty(facebookUrl)) {
            return;
        }

        // Only URLs starting with the Facebook web host are tried in the Facebook app; any other
        // URL goes straight to the SDK web page.
        if (!facebookUrl.startsWith("https://www.facebook")) {
            CommonWebActivity.start(activity, null, facebookUrl, true);
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // getApplicationInfo throws when the Facebook app is not installed; that and
                    // any launch failure land in the catch and open the page in the SDK web view
                    // instead.
                    ApplicationInfo info = activity.getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                    if (info.enabled) {
                        LogUtil.debug(TAG, "gotoFacebookWeb by FacebookApp: %s", facebookUrl);
                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } else {
                        CommonWebActivity.start(activity, null, facebookUrl, true);
                    }
                } catch (Exception e) {
                    CommonWebActivity.start(activity, null, facebookUrl, true);
                }
            }
        });
    }

    public void openTwitter(Activity activity) {

        LogUtil.debug(TAG, "openTwitter() called with: activity = [" + activity + "]");
        GlobalData globalData = DataManager.getInstance().getGlobalData(activity);
        // Unlike openFacebook, this checks the stored init state first and does nothing before a
        // successful init.
        if (!globalData.isInitSuccess()) {
            return;
        }

        String url = globalData.getInitData().getTwitterUrl();
        if (TextUtils.isEmpty(url)) {
            LogUtil.warn(TAG, "Twitter Url is Null");
            return;
        }

        // The URL is opened with a generic view intent rather than the SDK web page.
        Uri uri = Uri.parse(url);
        SDKUtils.startActivity(activity, new Intent(Intent.ACTION_VIEW, uri), true);
    }

    /**
     * 进入官方页
     *
     * @param ctx
     * @param gameInfo
     */
    public void openOfficial(Context ctx, EwGameInfo gameInfo) {
        LogUtil.debug(TAG, "openOfficial() called with: ctx = [" + ctx + "], info = [" + gameInfo + "]");
        // Opened without an init or login check; the URL comes from whatever init data DataManager
        // holds.
        CommonWebActivity.start(ctx, null, DataManager.getInstance().getInitData(ctx).getOfficialUrl(), true);
    }

    /**
     * 进入客服界面
     *
     * @param ctx
     * @param gameInfo
     */
    public void openCustomService(Context ctx, EwGameInfo gameInfo) {
        LogUtil.debug(TAG, "openCustomService() called with: ctx = [" + ctx + "], info = [" + gameInfo + "]");
        // The URL is assembled by WebManager from the context and the game info.
        CommonWebActivity.start(ctx, null, WebManager.getCustomServiceUrl(ctx, gameInfo), true);
    }

    /**
     * 收集 Gamer 的相关数据
     *
     * @param context
     * @param info    数据内容实体
     */
    public void collectData(Context context, CollectInfo info) {
        LogUtil.debug(TAG, "collectData() called with: context = [" + context + "], info = [" + info + "]");

        // Both a login and a non-null info are required; otherwise nothing is sent.
        if (!DataManager.getInstance().isLoggedIn(context)) {
            // 没有登录
            return;
        }

        if (info == null) {
            return;
        }

        // 1. 通过运营接口提交事件类型 0 和 1
        if (info.getEventType() == 0
                || info.getEventType() == 1) {
            // Event types 0 and 1 go to the operations endpoint through UserManager. Example: type
            // 1 goes there and to onLoginGame below, type 0 only there, types 101 and 108 only to
            // analytics, and any other type is dropped.
            UserManager.collectInfo(context, info, null);
        }

        // 2. 提交其他统计信息\事件
        switch (info.getEventType()) {
            case 1:
                AnalyticsManager.onLoginGame(context, info);
                break;
            case 101:
                AnalyticsManager.onTutorialComplete(context, info);
                break;
            case 108:
                AnalyticsManager.onExtraEvent(context, info);
                break;

            default:
                break;
        }
    }

    /**
     * 切换账户
     *
     * @param activity {@link Activity}
     */
    public void switchAccount(final Activity activity) {
        LogUtil.debug(TAG, "switchAccount() called with: ctx = [" + activity + "]");
        // Without a login the call does nothing.
        if (!DataManager.getInstance().isLoggedIn(activity)) {
            return;
        }
        UserData userData = DataManager.getInstance().getUserData(activity);
        // A player bound to Google or Facebook opens the switch screen at once; otherwise a
        // warning is shown first and only Continue opens it, while Cancel and the dismiss listener
        // just close the warning.
        if (userData.isBoundGoogle() || userData.isBoundFacebook()) {//绑定过 google 或者 fb
            SwitchAccountActivity.startFrom(activity, SwitchAccountActivity.FROM_USER_CENTER);
        } else {
            SDKDialog.showTitledDialog(activity,
                    null,
                    ResourceUtil.getString(activity, "ew_switch_account_warning"),
                    ResourceUtil.getString(activity, "ew_continue"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            SwitchAccountActivity.startFrom(activity, SwitchAccountActivity.FROM_USER_CENTER);

                        }
                    }, ResourceUtil.getString(activity, "ew_cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    /**
     * 退出 SDK
     *
     * @param ctx      {@link Activity}
     * @param listener 退出监听器
     */
    public void exit(Activity ctx, ExitListener listener) {
        LogUtil.debug(TAG, "exit() called with: ctx = [" + ctx + "], listener = [" + listener + "]");
        // Only notifies the listener on the UI thread; no SDK state is cleared here.
        notifyExit(listener);
    }

    /**
     * 执行分享操作
     *
     * @param ctx       {@link Activity}
     * @param channel   分享渠道
     * @param shareType 分享类型
     * @param listener  分享回调
     */
    public void share(Activity ctx, int channel, int shareType, ShareListener listener) {
        LogUtil.debug(TAG, "share() called with: ctx = [" + ctx + "], platform = [" + channel
                + "], type = [" + shareType + "], listener = [" + listener + "]");
        // Channel and share type are passed through unchanged; ShareManager reports to the
        // listener.
        ShareManager.share(ctx, channel, shareType, listener);
    }

    /**
     * 进入谷歌商店
     *
     * @param activity 当前页面 activity
     * @param listener 如果监听不为空，用户点击好评或拒绝后回调
     */
    public void gotoReview(Activity activity, EwReviewListener listener) {
        LogUtil.debug(TAG, "gotoReview() called with: activity = [" + activity + "], listener = [" + listener + "]");
        // 显示评论弹框
        showReviewDialog(activity, listener);
    }

    /**
     * 显示评论提示框
     *
     * @param listener 评论结果监听器
     */
    private void showReviewDialog(final Activity activity, final EwReviewListener listener) {
        // Three outcomes: submit opens the Play Store and then calls onClickReview, refuse calls
        // onClickRefused, and the final dismiss listener also counts as a refusal. Each handler
        // dismisses the dialog first and posts the listener call to the UI thread.
        SDKMultiBtnDialog.showMultiButtonDialog(activity, ResourceUtil.getString(activity, "ew_review_title"),
                ResourceUtil.getString(activity, "ew_review_content"),
                new SDKMultiBtnDialog.ButtonInfo(ResourceUtil.getString(activity, "ew_review_submit"),
                        ResourceUtil.getColor(activity, "ew_blue_1b72e9"),
                        true, false, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SDKUtils.openPlayStore(activity);
                        if (listener != null) {
                            SDKUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onClickReview();
                                }
                            });
                        }
                    }
                }), new SDKMultiBtnDialog.ButtonInfo(ResourceUtil.getString(activity, "ew_review_refuse"), ResourceUtil.getColor(activity, "ew_blue_1b72e9"), false, false, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    SDKUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClickRefused();
                        }
                    });
                }
            }
        }), null, null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    SDKUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClickRefused();
                        }
                    });
                }
            }
        });
    }

    /**
     * 切换语言
     *
     * @param ctx
     * @param language 语言
     */
    public void setLanguage(Activity ctx, int language) {
        // Does nothing when the app does not support several languages or when the requested
        // language is already current.
        if (!SDKUtils.supportMultiLanguage(ctx)) {
            return;
        }

        if (language == SDKUtils.getLanguage(ctx)) {
            return;
        }

        // The language is saved before LanguageUtils applies it, so onAttachBaseContext later
        // reads the same value.
        SDKUtils.setLanguage(ctx, language);
        LanguageUtils.changeLanguage(ctx, language, false);
    }

    /**
     * 翻译
     *
     * @param ctx      {@link Context}
     * @param config   翻译配置
     * @param listener 翻译回调
     */
    public void translate(Context ctx, TranslationConfig config, Callback2<TranslationResult> listener) {
        // Delegates entirely to TranslationManager; no init or login check is made.
        TranslationManager.translate(ctx, config, listener);
    }


    // ================ SDK API 接口 ================

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public static String getSdkId(Context context) {
        // The channel id from SDKConfigs, returned as a decimal string.
        return String.valueOf(SDKConfigs.getInstance(context).getChannelId());
    }

    // ================ 工具方法 ================

    /**
     * 返回真正的 packetId 值(如果 APK 自带 packetId, 则忽略传过来的 packetId)
     *
     * @param packetId
     * @return
     */
    private String resolvePacketId(Context context, String packetId) {
        // Example: with a packetId in assets, the InitConfig value is ignored; with an empty or
        // missing asset value, the passed packetId is used.
        String realPacketId = SDKUtils.getPacketIdFromAssets(context);
        // APK 中无真实的 packetId 时使用传入的值
        return StringUtils.isEmpty(realPacketId) ? packetId : realPacketId;
    }

    // ================ 回调接口 ================

    /**
     * 通知初始化成功
     */
    public void notifyInitSuccess(final InitResult result) {
        // Set before the null check, so the SDK counts as initialized even when the game passed no
        // listener.
        initSuccess = true;
        if (initListener == null) {
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initListener.onSuccess(result);
            }
        });
    }

    /**
     * 通知初始化失败
     *
     * @param msg 失败信息
     */
    private void notifyInitFailed(final String msg) {
        // initSuccess is not touched, so a failure after an earlier success leaves that earlier
        // state in place.
        if (initListener == null) {
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initListener.onFailed(msg);
            }
        });
    }

    public void linkGoogleAccount(UserData userData) {
        // Delegates to GooglePayManager with the application context and the given user.
        GooglePayManager.validateRecords(SDKUtils.getApp(), userData);
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    /**
     * 通知登录成功
     *
     * @param userData 用户信息
     */
    public void notifyLoginSuccess(final UserData userData) {
        // With no login listener the success is dropped, and the analytics resume below is skipped
        // as well.
        if (loginListener == null) {
            LogUtil.warn(TAG, "mLoginListener is null");
            return;
        }
        AnalyticsManager.onActivityResumed(SDKUtils.getApp());

        // The UserInfo is built on the calling thread, so the posted runnable receives a finished
        // object.
        final UserInfo userInfo = buildUserInfo(userData);

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onSuccess(userInfo);
            }
        });
    }

    /**
     * 通知登录被用户取消
     */
    public void notifyLoginCancel() {
        if (loginListener == null) {
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onCancel();
            }
        });
    }

    /**
     * 通知登录失败, 只能使用全局的 loginListener 监听器
     *
     * @param msg        失败信息
     * @param resolvable 是否可恢复(显示 Dialog)
     */
    public void notifyLoginFailed(final String msg, boolean resolvable) {
        // Goes to the stored loginListener, unlike the init-check failure in login, which uses the
        // listener passed to that call.
        dispatchLoginFailed(msg, resolvable, loginListener);
    }

    /**
     * When resolvable and currentActivity is still valid, the message is shown in a dialog and the
     * listener is told only after the player confirms; otherwise the listener is called directly
     * on the UI thread.
     */
    private void dispatchLoginFailed(final String msg, boolean resolvable, final LoginListener listener) {
        if (listener == null) {
            return;
        }

        if (resolvable && SDKUtils.isActivityValid(currentActivity)) {
            SDKDialog.showSureDialog(currentActivity, msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    listener.onFailed(msg);
                }
            });
        } else {
            SDKUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onFailed(msg);
                }
            });
        }
    }

    /**
     * 账户切换通知, 没有登录监听器时弹框提示退出游戏
     *
     * @param userData 用户信息
     */
    public void notifySwitchAccountSuccess(final UserData userData) {
        // The analytics resume is reported whether or not a listener exists, unlike in
        // notifyLoginSuccess.
        AnalyticsManager.onActivityResumed(SDKUtils.getApp());
        // With no login listener the game cannot learn of the new account, so the player is told
        // the switch is done and the only button exits the app.
        if (loginListener == null) {
            LogUtil.warn(TAG, "callbackSwitchAccountSuccess: mLoginListener is null");
            // 通过弹框的形式提示关闭
            SDKDialog.showCustomSureDialog(currentActivity,
                    ResourceUtil.getString(SDKUtils.getApp(), "ew_switch_account_finish"),
                    ResourceUtil.getString(SDKUtils.getApp(), "ew_exit_game"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            ExitUtils.exitApp(SDKUtils.getApp());
                        }
                    });
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loginListener.onSwitchAccount();
            }
        });
    }

    /**
     * 构造提供给 游戏 使用的用户数据
     *
     * @return
     */
    private UserInfo buildUserInfo(UserData user) {
        // Copies the fields the game sees; areaId is always null and firstOpen comes from the
        // app-wide flag rather than from the user record.
        UserInfo userInfo = new UserInfo();
        userInfo.setOpenId(user.getOpenId());
        userInfo.setUsername(user.getUsername());
        userInfo.setToken(user.getToken());
        userInfo.setSign(user.getSign());
        userInfo.setAreaId(null);
        userInfo.setExtra(user.getExtra());
        userInfo.setAge(user.getAge());
        userInfo.setTimestamp(user.getTimeStamp());
        userInfo.setFirstOpen(SDKUtils.isFirstOpen(SDKUtils.getApp()));
        userInfo.setNewUser(user.isNewUser());
        userInfo.setBoundGoogle(user.isBoundGoogle());
        userInfo.setBoundFacebook(user.isBoundFacebook());
        userInfo.setBoundTwitter(user.isBoundTwitter());
        return userInfo;
    }

    /**
     * 通知充值成功
     */
    void notifyPaySuccess(final PayResult result) {
        // 重置支付中的标志
        paying = false;

        // paying is cleared before this check, so a missing listener still frees the next
        // purchase.
        if (payListener == null) {
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payListener.onSuccess(result);
            }
        });
    }

    /**
     * 通知充值取消
     */
    public void notifyPayCancel() {
        dispatchPayCancel(payListener);

    }

    private void dispatchPayCancel(final PayListener listener) {
        // Cleared even with a null listener, so a cancelled purchase never blocks the next pay
        // call.
        paying = false;

        if (listener == null) {
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }

    /**
     * 通知充值失败, 必须是 {@link #payListener} 回调
     *
     * @param msg
     */
    void notifyPayFailed(final String msg) {
        // A failure of the purchase in progress clears paying. The early checks in pay report
        // through dispatchPayFailed alone, so a rejected call leaves the flag of that purchase.
        paying = false;
        dispatchPayFailed(msg, payListener);
    }

    private void dispatchPayFailed(final String msg, final PayListener listener) {
        // Only posts onFail to the UI thread, and only when the listener is non-null; paying is
        // left to the caller.
        if (listener == null) {
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    private void notifyExit(final ExitListener listener) {
        // A null listener means nothing happens at all.
        if (listener == null) {
            return;
        }

        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onExit();
            }
        });
    }

    /**
     * Posts success with the given Void value to the UI thread when the callback is non-null.
     */
    private void dispatchVoidSuccess(final com.lorneren.interfaces.Callback callback, final Void v) {
        if (callback != null) {
            SDKUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(v);
                }
            });
        }
    }

    /**
     * Same pattern as dispatchVoidSuccess for failures, carrying the code and message through to
     * onFail.
     */
    private void dispatchFailure(
            final com.lorneren.interfaces.Callback callback, final int code, final String msg) {
        if (callback != null) {
            SDKUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(code, msg);
                }
            });
        }
    }

    // 获取 App
    private EwApp getApp() {
        return SDKUtils.getApp();
    }

    // ================ 生命周期回调接口 ================

    public Context onAttachBaseContext(Context context) {
        Log.w(TAG, "onAttachBaseContext() called with: ctx = [" + context + "]");
        // Before Android N the context is returned unchanged; from N on it is wrapped with the
        // saved language when multi-language is supported.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return context;
        }

        if (!SDKUtils.supportMultiLanguage(context)) {
            return context;
        }

        // Uses the language stored by setLanguage or storeInitParams.
        return LanguageUtils.changeLanguage(context, SDKUtils.getLanguage(context), false);
    }

    /**
     * Forwards to the ad wrapper's onCreate first, then initializes the wrapper for this activity.
     */
    public void onCreate(Activity activity) {
        LogUtil.debug(TAG, "onCreate");
        // 初始化广告组件
        MoPubWrapper.getInstance().onCreate(activity);
        MoPubWrapper.getInstance().init(activity);
    }

    /**
     * This and the following hooks up to onBackPressed only forward to the ad wrapper method of
     * the same name; onDestroy also clears paying.
     */
    public void onResume(Activity activity) {
        LogUtil.debug(TAG, "onResume");
        MoPubWrapper.getInstance().onResume(activity);
    }

    public void onStart(Activity activity) {
        LogUtil.debug(TAG, "onStart");
        MoPubWrapper.getInstance().onStart(activity);
    }

    public void onRestart(Activity activity) {
        LogUtil.debug(TAG, "onRestart");
        MoPubWrapper.getInstance().onRestart(activity);
    }

    public void onPause(Activity activity) {
        LogUtil.debug(TAG, "onPause");
        MoPubWrapper.getInstance().onPause(activity);
    }

    public void onStop(Activity activity) {
        LogUtil.debug(TAG, "onStop");
        MoPubWrapper.getInstance().onStop(activity);
    }

    public void onDestroy(Activity activity) {
        LogUtil.debug(TAG, "onDestroy");
        // Clears paying so a purchase left open by a destroyed activity does not block pay calls
        // afterwards.
        paying = false;
        MoPubWrapper.getInstance().onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        LogUtil.debug(TAG, "onBackPressed");
        MoPubWrapper.getInstance().onBackPressed(activity);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 将 onActivityResult 分发给各登录组件
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     * @return 是否已被处理
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Handlers are asked in order Facebook, Google, Twitter; the first to claim the result
        // stops the chain, and false tells the caller that no login component used it.
        LogUtil.debug(TAG, "onActivityResult() called with: activity = [" + activity + "], requestCode = [" + requestCode
                + "], resultCode = [" + resultCode + "], data = [" + data + "]");

        // FB 登录
        if (FacebookManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }

        // Google 登录
        if (GoogleManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }

        // twitter 登录
        if (TwitterManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)) {
            return true;
        }

        return false;
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LogUtil.debug(TAG, "onNewIntent() called with: activity = [" + activity + "], intent = [" + intent + "]");
    }

    // ================ 状态获取 ================

    /**
     * 是否已经初始化 SDK
     *
     * @return
     */
    private boolean isInitialized() {
        // Both the in-memory flag and the stored global data must report success, so a restored
        // initSuccess alone is not enough.
        return initSuccess && DataManager.getInstance().getGlobalData(SDKUtils.getApp()).isInitSuccess();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Only the main activity restores the flag, from the key written by
        // onActivitySaveInstanceState.
        if (SDKUtils.isMainActivity(activity)) {
            // 恢复 SDK 初始化状态
            if (savedInstanceState != null && savedInstanceState.containsKey("CW_IS_INIT_SUCCESS")) {
                initSuccess = savedInstanceState.getBoolean("CW_IS_INIT_SUCCESS");
            }
        }

    }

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
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        // The key is written only after a successful init, so restoring it can only set
        // initSuccess to true; with no key the flag is left unchanged.
        if (initSuccess && SDKUtils.isMainActivity(activity)) {
            outState.putBoolean("CW_IS_INIT_SUCCESS", initSuccess);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
