/*
 * Bridges an H5 game running in a host WebView to the native SuperSDK. JavaScript sends a named
 * key with an encrypted parameter, the matching native operation runs on the UI thread, and its
 * outcome returns to JS by loading a javascript: URL through the host callback. Each message is
 * encrypted and decrypted with a key derived from its own key name, so both sides agree on a key
 * per message name. All state lives on one lazily created instance: the current Activity, stored
 * by the lifecycle forwarding methods, and the WebView callback, stored by initSDK. Both must be
 * set before messages flow, because js2Android posts work to that Activity and replies are dropped
 * while the callback is null.
 */
package com.lorneren.h5;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lorneren.core.AppUtils;
import com.lorneren.h5.jsbridge.JS2AndroidClient;
import com.lorneren.h5.open.SuperH5WebViewCallback;
import com.lorneren.interfaces.Callback;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.open.AdVideoPlayResult;
import com.lorneren.open.CollectInfo;
import com.lorneren.open.CommunityInfo;
import com.lorneren.open.GameInfo;
import com.lorneren.open.InitConfig;
import com.lorneren.open.InitListener;
import com.lorneren.open.LoginListener;
import com.lorneren.open.MultiplePermissionsListener;
import com.lorneren.open.PayConfig;
import com.lorneren.open.PayListener;
import com.lorneren.open.PayResult;
import com.lorneren.open.PlayAdVideoListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
import com.lorneren.open.SuperSDK;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.open.UserInfo;
import com.lorneren.util.NetworkUtils;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.ToastUtils;
import com.lorneren.util.DeviceUtils;
import com.lorneren.util.JsonUtil;
import com.lorneren.util.LocationHelper;
import com.lorneren.util.LogUtil;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;
import com.lorneren.util.Md5Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Super H5 core.
 */
public class H5Core {
    private static final String TAG = LogUtil.makeLogTag("SuperH5Core");

    /**
     * Single shared instance, created on the first getInstance call; every piece of bridge state
     * is held on it.
     */
    private static H5Core instance;
    /**
     * Current host Activity, replaced by each lifecycle forwarding method below except
     * onAppCreate. Every SDK call and every UI-thread post reads it, so one of those methods must
     * run before js2Android is first called.
     */
    private Activity activity;
    /**
     * Host hook for loading scripts and showing host-side UI; only initSDK sets it. While it is
     * null, replies to JS are logged and dropped, login skips beforeLogin, and ShowExitDialog does
     * nothing.
     */
    private SuperH5WebViewCallback webViewCallback;

    /**
     * Creates the instance on the first call, checking a second time inside the class lock so two
     * threads racing past the outer check do not both construct one.
     */
    public static H5Core getInstance() {
        if (instance == null) {
            synchronized (H5Core.class) {
                if (instance == null) {
                    instance = new H5Core();
                }
            }
        }

        return instance;
    }

    /**
     * Entry point for messages from JavaScript. The parameter is decrypted with the key derived
     * from the message key. If decryption fails, the handler receives an empty string, which sends
     * JSON-reading handlers into their catch paths; Pay, for instance, then replies with status 0.
     * Dispatch is posted to the UI thread, so handlers never run on the calling thread.
     */
    public void js2Android(final String key, String param) {
        LogUtil.d(TAG, "js2Android called with: key = [" + key + "], param = [" + param + "]");
        final String data = decryptParam(key, param);
        LogUtil.d(TAG, "[JS2Android]: key = [" + key + "], param = [" + data + "]");
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dispatchKey(key, data);
            }
        });
    }

    /**
     * Maps the message key to its handler by exact, case-sensitive match, and ignores an unknown
     * key without replying. Handlers that answer do so later through sendToJs or android2JS.
     * Several, such as SwitchAccount, Exit, ShowExitDialog and OpenCommunity, send no reply at
     * all.
     */
    private void dispatchKey(String key, String param) {
        switch (key) {
            case "Login":
                login();
                break;
            case "Pay":
                pay(param);
                break;
            case "SaveUGameData":
                saveUGameData(param);
                break;
            case "ShowUcIcon":
                showUcIcon();
                break;
            case "HasSwitchAccount":
                hasSwitchAccount();
                break;
            case "EnterUserCenter":
                enterUserCenter(param);
                break;
            case "SwitchAccount":
                switchAccount();
                break;
            case "Exit":
                exit(param);
                break;
            case "GetTpUid":
                getTpUid();
                break;
            case "Toast":
                toast(param);
                break;
            case "GetSysInfo":
                getSysInfo();
                break;
            case "GetLocation":
                getLocation();
                break;
            case "Share":
                share(param);
                break;
            case "ShowExitDialog":
                showExitDialog();
                break;
            case "ChangeLanguage":
                changeLanguage(param);
                break;
            case "GetCustomService":
                getCustomService(param);
                break;
            case "GotoReview":
                gotoReview(param);
                break;
            case "QueryProductList":
                queryProductList(param);
                break;
            case "OpenCommunity":
                openCommunity(param);
                break;
            case "FirstOpen":
                firstOpen(param);
                break;
            case "BindTwitter":
                bindTwitter(param);
                break;
            case "OpenOfficial":
                openOfficial(param);
                break;
            case "Translate":
                translate(param);
                break;
            case "GetCountryCode":
                getCountryCode(param);
                break;
            case "PlayAdVideo":
                playAdVideo();
                break;
        }
    }

    /**
     * Uses the key as the JS function name too.
     */
    private void sendToJs(String key, String result) {
        android2JS(key, key, result);
    }

    /**
     * Synchronized on the instance because SDK callbacks may reach it from different threads. The
     * script has the form javascript:fn('key','cipher'), where cipher is the result encrypted with
     * the key derived from key, not from fn. For AND2Web messages, JS must therefore decrypt with
     * the event name, such as BackPress. An encryption failure sends an empty string.
     */
    private synchronized void android2JS(String fn, String key, String result) {
        LogUtil.d(TAG, "Thread: " + Thread.currentThread());
        LogUtil.d(TAG, "android2JS() called with: key = [" + key + "], result = [" + result + "]");

        if (webViewCallback == null) {
            Log.e(TAG, "SuperH5WebViewCallback is NULL");
            return;
        }
        //JS 接收函数定义 ：
        //javascript:fn(key,vaule)

        final String script = String.format("javascript:%s('%s','%s')", fn, key, encryptParam(key, result));
        LogUtil.d(TAG, "[Android2JS]: " + script);
        // onLoadUrl is always invoked on the UI thread, whichever thread produced the result.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webViewCallback.onLoadUrl(script);
            }
        });
    }

    /**
     * Stores the WebView callback before starting the SDK, so replies produced during or after
     * initialization can reach JS. The activity argument goes only to the SDK and is not stored
     * here.
     */
    public void initSDK(Activity activity, InitConfig config, InitListener listener, SuperH5WebViewCallback webViewCallback) {
        Log.e(TAG, "SuperH5 version = 202");

        this.webViewCallback = webViewCallback;
        SuperSDK.doInit(activity, config, listener);
    }

    public void login() {
        if (webViewCallback != null) {
            // The host notification goes through AppUtils rather than running inline. It is
            // skipped when initSDK has not supplied a callback.
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webViewCallback.beforeLogin();
                }
            });
        }

        // Replies under key Login with status 1 and the user JSON, 2 on cancel, or 0 with the SDK
        // message on failure. Account switches reported through this listener go to the AND2Web
        // function instead, under the keys SwitchAccount and SwitchAccountSuccess.
        SuperSDK.doLogin(activity, new LoginListener() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                sendToJs("Login", resultJson(1, loginJson(userInfo)));
            }

            @Override
            public void onCancel() {
                sendToJs("Login", resultJson(2, ""));
            }

            @Override
            public void onFailed(String msg) {
                sendToJs("Login", resultJson(0, msg));
            }

            @Override
            public void onSwitchAccount() {
                android2JS("AND2Web", "SwitchAccount", resultJson(1, ""));
            }

            @Override
            public void onSwitchAccountSuccess(UserInfo userInfo) {
                android2JS("AND2Web", "SwitchAccountSuccess", resultJson(1, loginJson(userInfo)));
            }
        });
    }

    /**
     * Common reply envelope {status, msg}, with status 1 for success, 2 for cancel and 0 for
     * failure across handlers. msg is put as a string, so nested JSON (login, pay, product list)
     * arrives double-encoded and JS must parse msg again. A null msg removes the key, so a
     * Translate failure arrives as {"status":0}.
     */
    private String resultJson(int status, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", status);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            LogUtil.w(TAG, "getResultJSONStr: ", e);
        }
        return jsonObject.toString();
    }

    /**
     * Flags are sent as the strings "1" and "0" rather than as booleans. Any exception, including
     * one from a null userInfo, is caught, and the object is returned as filled so far, which can
     * be {}.
     */
    private String loginJson(UserInfo userInfo) {
        JSONObject loginInfo = new JSONObject();
        try {
            loginInfo.put("OpenId", userInfo.getOpenId());
            loginInfo.put("Username", userInfo.getUsername());
            loginInfo.put("AreaId", userInfo.getAreaId());
            loginInfo.put("Sign", userInfo.getSign());
            loginInfo.put("Token", userInfo.getToken());
            loginInfo.put("Age", userInfo.getAge());
            loginInfo.put("Timestamp", userInfo.getTimestamp());
            loginInfo.put("BoundGoogle", userInfo.isBoundGoogle() ? "1" : "0");
            loginInfo.put("BoundFacebook", userInfo.isBoundFacebook() ? "1" : "0");
            loginInfo.put("BoundTwitter", userInfo.isBoundTwitter() ? "1" : "0");
        } catch (Exception e) {
            LogUtil.w(TAG, "getLoginJSONStr: ", e);
        }

        return loginInfo.toString();
    }

    /**
     * Reads the price from Bill (default "0"), the order reference from CustomInfo and extra data
     * from Extend. Role and server fields come from the same top-level JSON through parseGameInfo.
     * Any exception before or inside doPay, including from an empty or unparsable param, replies
     * status 0 with "Error occurred".
     */
    public void pay(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            PayConfig config = new PayConfig();
            config.setPrice(JsonUtil.getString(jsonObject, "Bill", "0"));
            config.setProductName(JsonUtil.getString(jsonObject, "ProductName"));
            config.setProductId(JsonUtil.getString(jsonObject, "ProductId"));
            config.setCpOrder(JsonUtil.getString(jsonObject, "CustomInfo"));
            config.setCurrency(JsonUtil.getString(jsonObject, "Currency"));
            config.setExtra(JsonUtil.getString(jsonObject, "Extend"));
            config.setMark(JsonUtil.getString(jsonObject, "Mark"));
            config.setGameInfo(parseGameInfo(param));

            SuperSDK.doPay(activity, config, new PayListener() {
                @Override
                public void onSuccess(PayResult result) {
                    sendToJs("Pay", resultJson(1, payResultJson(result)));
                }

                @Override
                public void onCancel() {
                    sendToJs("Pay", resultJson(2, ""));
                }

                @Override
                public void onFail(String msg) {
                    sendToJs("Pay", resultJson(0, msg));
                }
            });
        } catch (Exception e) {
            LogUtil.w(TAG, "pay: exception: ", e);
            sendToJs("Pay", resultJson(0, "Error occurred"));
        }
    }

    /**
     * Echoes the order back with Bill converted to a number; the other fields pass through
     * unchanged.
     */
    private String payResultJson(PayResult result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Bill", toFloatPrice(result.getPrice()));
            jsonObject.put("CustomInfo", result.getCpOrder());
            jsonObject.put("ProductId", result.getProductId());
            jsonObject.put("Currency", result.getCurrency());
            jsonObject.put("Mark", result.getMark());
        } catch (JSONException e) {
            LogUtil.w(TAG, "getPayResultJsonStr: exception: ", e);
        }
        return jsonObject.toString();
    }

    /**
     * Rounds to two decimals, half-up, and returns a double: "12.345" gives 12.35 and "3" gives
     * 3.0. A null or non-numeric price throws inside the try and yields 0.
     */
    private double toFloatPrice(String price) {
        try {
            return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            LogUtil.w(TAG, "getFloatPrice: exception: ", e);
            return 0;
        }
    }

    /**
     * An unparsable param still opens the user center, with an empty GameInfo.
     */
    private void enterUserCenter(String param) {
        GameInfo gameInfo = parseGameInfo(param);
        SuperSDK.doEnterUserCenter(activity, gameInfo);
    }

    private void showUcIcon() {
        // Replies with a bare "1" or "0" rather than the status envelope; HasSwitchAccount,
        // FirstOpen, GetTpUid and GetCountryCode likewise send raw values.
        sendToJs("ShowUcIcon", SuperSDK.hasUserCenter(activity) ? "1" : "0");
    }

    /**
     * Datatype becomes the event type, and role and server fields come from the same JSON. A parse
     * failure only logs, so no collection call is made and JS gets no reply.
     */
    private void saveUGameData(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            CollectInfo info = new CollectInfo();
            info.setEventType(JsonUtil.getInt(jsonObject, "Datatype"));
            info.setExtra(JsonUtil.getString(jsonObject, "Extend"));
            info.setGameInfo(parseGameInfo(param));

            SuperSDK.doCollectInfo(activity, info);
        } catch (Exception e) {
            LogUtil.w(TAG, "collectData: exception: ", e);
        }
    }

    private void hasSwitchAccount() {
        sendToJs("HasSwitchAccount", SuperSDK.hasSwitchAccount(activity) ? "1" : "0");
    }

    private void switchAccount() {
        SuperSDK.doSwitchAccount(activity);
    }

    /**
     * The parameter is not read; every Exit message goes to the home screen and ends the process.
     */
    private void exit(String param) {
        exitGame();
    }

    public void exitGame() {
        exitToHome();
    }

    private void getTpUid() {
        sendToJs("GetTpUid", SuperSDK.getChannelId(activity));
    }

    /**
     * Delay equal to 1 selects the long toast duration, and any other value selects the short one.
     * A malformed param shows nothing.
     */
    private void toast(String param) {
        try {
            JSONObject jsonObject = new JSONObject(param);
            String text = JsonUtil.getString(jsonObject, "Text");
            boolean isLengthLong = JsonUtil.getInt(jsonObject, "Delay") == 1;
            ToastUtils.showToast(activity, text, isLengthLong);
        } catch (Exception e) {
            LogUtil.w(TAG, "showToast: exception: ", e);
        }
    }

    /**
     * Each put runs in order inside one try. If any getter throws, filling stops, but the fields
     * gathered so far are still sent.
     */
    private void getSysInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("DeviceModel", DeviceUtils.getModel());
            jsonObject.put("DeviceId", DeviceUtils.getDeviceId(activity));
            jsonObject.put("NetworkType", NetworkUtils.getNetworkType(activity));
            jsonObject.put("MacAddress", DeviceUtils.getMacAddress(activity));
            jsonObject.put("AppVersionCode", DeviceUtils.getAppVersionCode(activity));
            jsonObject.put("AppVersionName", DeviceUtils.getAppVersionName(activity));
            jsonObject.put("OSVersionCode", DeviceUtils.getSysVersionCode());
            jsonObject.put("OSVersionName", DeviceUtils.getSysVersionName());
            jsonObject.put("Resolution", DeviceUtils.getResolution(activity));
            jsonObject.put("Language", AppUtils.getLanguage(activity));
            jsonObject.put("Country", SuperSDK.getCountryCode(activity));
        } catch (Exception e) {
            LogUtil.w(TAG, "getSysInfo: exception: ", e);
        }

        sendToJs("GetSysInfo", jsonObject.toString());
    }

    /**
     * When AppUtils reports location permission requests as disabled, the location is read without
     * asking. Otherwise fine location is requested, and the location is read once the request
     * finishes, whatever was granted; the result list is only logged.
     */
    private void getLocation() {
        if (!AppUtils.isLocationPermissionEnabled()) {
            LogUtil.w(TAG, "getLocation: Request Location Permission Disabled");
            getLocationInner();
            return;
        }

        List<PermissionOps> list = new ArrayList<>();
        list.add(new PermissionOps(Manifest.permission.ACCESS_FINE_LOCATION, null, null, null, false, false));
        SuperSDK.requestPermissions(activity, list, new MultiplePermissionsListener() {
            @Override
            public void onFinished(List<PermissionResult> list) {
                LogUtil.d(TAG, "getLocation onFinished() called with: list = [" + list + "]");
                getLocationInner();
            }
        });
    }

    /**
     * Sends {Longitude, Latitude} on success and {} when reading fails, so each call produces
     * exactly one GetLocation reply.
     */
    private void getLocationInner() {
        JSONObject jsonObject = new JSONObject();
        try {
            LocationHelper.LocationResult result = LocationHelper.getLocation(activity);
            jsonObject.put("Longitude", result.longitude);
            jsonObject.put("Latitude", result.latitude);
        } catch (Exception e) {
            LogUtil.w(TAG, "getLocationInner: exception: ", e);
        }
        sendToJs("GetLocation", jsonObject.toString());
    }

    /**
     * Parse errors are logged, but sharing still proceeds with whatever fields were set. Replies
     * carry only Type as a string ("1" success, "2" cancel, "0" failure) without the status
     * envelope, and the failure message is not forwarded.
     */
    private void share(String param) {
        ShareConfig config = new ShareConfig();
        try {
            JSONObject jsonObject = new JSONObject(param);
            config.setType(JsonUtil.getInt(jsonObject, "Type"));
            config.setPlatform(JsonUtil.getInt(jsonObject, "Platform", 0));
            config.setTitle(JsonUtil.getString(jsonObject, "Title"));
            config.setText(JsonUtil.getString(jsonObject, "Text"));
            config.setTag(JsonUtil.getString(jsonObject, "Tag"));
            config.setImgUrl(JsonUtil.getString(jsonObject, "ImgUrl"));
            config.setShareUrl(JsonUtil.getString(jsonObject, "ShareUrl"));
        } catch (Exception e) {
            LogUtil.w(TAG, "share: exception: ", e);
        }

        SuperSDK.doShare(activity, config, new ShareListener() {
            @Override
            public void onSuccess() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Type", "1");
                } catch (Exception e) {
                    LogUtil.w(TAG, "share onSuccess: exception: ", e);
                }
                sendToJs("Share", jsonObject.toString());
            }

            @Override
            public void onCancel() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Type", "2");
                } catch (Exception e) {
                    LogUtil.w(TAG, "share onCancel: exception: ", e);
                }
                sendToJs("Share", jsonObject.toString());
            }

            @Override
            public void onFail(String failMsg) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Type", "0");
                } catch (Exception e) {
                    LogUtil.w(TAG, "share onFail: exception: ", e);
                }
                sendToJs("Share", jsonObject.toString());
            }
        });
    }

    /**
     * Delegates to the host UI and sends no reply to JS; nothing happens before initSDK.
     */
    private void showExitDialog() {
        if (webViewCallback != null) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webViewCallback.onShowExitDialog();
                }
            });
        }
    }

    /**
     * Forwards app creation only; unlike the methods below, it does not store an Activity.
     */
    public void onAppCreate(Context context) {
        SuperSDK.onAppCreate(context);
    }

    /**
     * Each lifecycle method below casts the context to Activity and stores it before forwarding,
     * so a non-Activity context throws ClassCastException at the cast.
     */
    public void onCreate(Context context) {
        this.activity = (Activity) context;
        SuperSDK.onCreate(activity);
    }

    public void onResume(Context context) {
        this.activity = (Activity) context;
        SuperSDK.onResume(activity);
    }

    public void onStart(Context context) {
        this.activity = (Activity) context;
        SuperSDK.onStart(activity);
    }

    public void onRestart(Context context) {
        this.activity = (Activity) context;
        SuperSDK.onRestart(activity);
    }

    public void onPause(Context context) {
        this.activity = (Activity) context;
        SuperSDK.onPause(activity);
    }

    public void onStop(Context context) {
        this.activity = (Activity) context;
        SuperSDK.onStop(activity);
    }

    public void onDestroy(Context context) {
        this.activity = (Activity) context;
        SuperSDK.onDestroy(activity);
    }

    public void onNewIntent(Context context, Intent intent) {
        this.activity = (Activity) context;
        SuperSDK.onNewIntent(activity, intent);
    }

    public boolean onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        this.activity = (Activity) context;
        return SuperSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        this.activity = (Activity) context;

        SuperSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * After the SDK handles the press, JS is told through AND2Web with key BackPress and an
     * encrypted empty result. This notice is dropped if initSDK has not run.
     */
    public void onBackPressed(Context context) {
        this.activity = (Activity) context;
        SuperSDK.onBackPressed(activity);

        android2JS("AND2Web", "BackPress", "");
    }

    /**
     * LanguageType defaults to 1 when it is absent or the JSON fails. The game reloads only when
     * the SDK reports an actual change and a host callback exists.
     */
    private void changeLanguage(String param) {
        int languageType = 1;
        try {
            JSONObject jsonObject = new JSONObject(param);
            languageType = JsonUtil.getInt(jsonObject, "LanguageType", 1);
        } catch (Exception e) {
            LogUtil.w(TAG, "changeLanguage: exception: ", e);
        }

        boolean isChanged = SuperSDK.changeLanguage(activity, languageType);
        if (isChanged && webViewCallback != null) {
            webViewCallback.onReloadGame();
        }
    }

    private void getCustomService(String param) {
        GameInfo gameInfo = parseGameInfo(param);
        SuperSDK.doGetCustomService(activity, gameInfo);
    }

    /**
     * Never returns null. For an unparsable param it returns an empty GameInfo, and fields are set
     * in order up to any failure. Pay, SaveUGameData, EnterUserCenter, GetCustomService and
     * OpenOfficial all read role fields from their payload's top level through it.
     */
    private GameInfo parseGameInfo(String param) {
        final GameInfo gameInfo = new GameInfo();
        try {
            JSONObject jsonObject = new JSONObject(param);
            gameInfo.setRoleId(JsonUtil.getString(jsonObject, "RoleId"));
            gameInfo.setRoleName(JsonUtil.getString(jsonObject, "RoleName"));
            gameInfo.setRoleLevel(JsonUtil.getString(jsonObject, "RoleLevel"));
            gameInfo.setServerId(JsonUtil.getString(jsonObject, "ServerId"));
            gameInfo.setServerName(JsonUtil.getString(jsonObject, "ServerName"));
            gameInfo.setVipLevel(JsonUtil.getString(jsonObject, "VipLevel"));
            gameInfo.setProperties(JsonUtil.getString(jsonObject, "Properties"));
            gameInfo.setCombatValue(JsonUtil.getString(jsonObject, "CombatValue"));
            gameInfo.setGameVersion(JsonUtil.getString(jsonObject, "GameVersion"));
        } catch (Exception e) {
            LogUtil.w(TAG, "getGameInfoFromJsonStr: exception: ", e);
        }

        return gameInfo;
    }

    /**
     * The parameter is not read. Replies status 1 when review is chosen, 2 for later and 0 when
     * refused.
     */
    private void gotoReview(String param) {
        ReviewListener listener = new ReviewListener() {
            @Override
            public void onClickReview() {
                sendToJs("GotoReview", resultJson(1, ""));
            }

            @Override
            public void onClickNextTime() {
                sendToJs("GotoReview", resultJson(2, ""));
            }

            @Override
            public void onClickRefused() {
                sendToJs("GotoReview", resultJson(0, ""));
            }
        };
        SuperSDK.gotoReview(activity, listener);
    }

    /**
     * Unlike share, a parse failure returns without opening anything and sends no reply.
     */
    private void openCommunity(String param) {
        CommunityInfo info = new CommunityInfo();
        try {
            JSONObject jsonObject = new JSONObject(param);
            info.setPlatform(JsonUtil.getInt(jsonObject, "Platform"));
            info.setUrl(JsonUtil.getString(jsonObject, "Url"));

        } catch (Exception e) {
            LogUtil.w(TAG, "openCommunity: exception: ", e);
            return;
        }
        SuperSDK.openCommunity(activity, info);
    }

    /**
     * ProductIdList is a comma-separated string split without trimming: "a,b" gives [a, b], while
     * "a, b" gives [a, " b"]. If the field is missing or the JSON fails, the list stays null and
     * the query still runs.
     */
    private void queryProductList(String param) {
        List<String> productIdList = null;
        try {
            JSONObject jsonObject = new JSONObject(param);
            String productListStr = JsonUtil.getString(jsonObject, "ProductIdList");
            String[] products = productListStr.split(",");
            productIdList = Arrays.asList(products); // Fixed-size list.
        } catch (Exception e) {
            LogUtil.w(TAG, "queryProductList: exception: ", e);
        }

        SuperSDK.doQueryProductList(activity, productIdList, new ProductQueringListener() {
            @Override
            public void onQueryFinished(List<ProductInfo> list) {
                // Passes the same name as function and key, matching what sendToJs would send.
                android2JS("QueryProductList", "QueryProductList", resultJson(1, productListJson(list)));
            }
        });
    }

    /**
     * Null entries are skipped, and a null or empty list yields "[]".
     */
    private String productListJson(List<ProductInfo> list) {
        JSONArray jsonArray = new JSONArray();
        if (list != null && !list.isEmpty()) {
            for (ProductInfo productInfo : list) {
                if (productInfo != null) {
                    jsonArray.put(productInfo.toJson());
                }
            }
        }

        return jsonArray.toString();
    }

    /**
     * Starts the home screen as a new task before the process is killed and System.exit is called,
     * so the user is left on the launcher.
     */
    private void exitToHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        activity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());

        System.exit(0);
    }

    private void firstOpen(String param) {
        sendToJs("FirstOpen", SuperSDK.isFirstOpen(activity) ? "1" : "0");
    }

    /**
     * The parameter is not read. Replies status 1 on success or 0 with the error message; the
     * error code is not forwarded.
     */
    private void bindTwitter(String param) {
        SuperSDK.bindTwitter(activity, new Callback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sendToJs("BindTwitter", resultJson(1, ""));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                sendToJs("BindTwitter", resultJson(0, errMsg));
            }
        });
    }

    /**
     * An empty or null param replies status 0 at once without calling the SDK. A null SDK result
     * also gives status 0.
     */
    private void translate(String param) {
        if (TextUtils.isEmpty(param)) {
            sendToJs("Translate", resultJson(0, null));
            return;
        }
        TranslationConfig config = parseTranslationConfig(param);
        SuperSDK.translate(activity, config, new SimpleCallback<TranslationResult>() {
            @Override
            public void callback(TranslationResult translationResult) {
                if (translationResult == null) {
                    sendToJs("Translate", resultJson(0, null));
                } else {
                    sendToJs("Translate", resultJson(1, translationResultJson(translationResult)));
                }
            }
        });
    }

    /**
     * The target language is preset to the current SDK language so it survives a parse failure,
     * and the same value is the default when ToLanguage is absent. Text stays unset if parsing
     * fails.
     */
    private TranslationConfig parseTranslationConfig(String param) {
        TranslationConfig config = new TranslationConfig();
        config.setToLanguage(SuperSDK.getCurrentLanguage(activity));
        try {
            JSONObject jsonObject = new JSONObject(param);
            config.setText(JsonUtil.getString(jsonObject, "Text"));
            config.setToLanguage(JsonUtil.getInt(jsonObject, "ToLanguage", SuperSDK.getCurrentLanguage(activity)));
        } catch (Exception e) {
            LogUtil.w(TAG, "getTranslationConfig: ", e);
        }

        return config;
    }

    /**
     * A null result is replaced by empty text in the current language, so a reply object is still
     * produced.
     */
    private String translationResultJson(TranslationResult result) {
        if (result == null) {
            result = new TranslationResult();
            result.setText("");
            result.setToLanguage(SuperSDK.getCurrentLanguage(activity));
        }

        JSONObject translationInfo = new JSONObject();
        try {
            translationInfo.put("Text", result.getText());
            translationInfo.put("ToLanguage", result.getToLanguage());
        } catch (Exception e) {
            LogUtil.w(TAG, "getTranslationResultJSONStr: ", e);
        }

        return translationInfo.toString();
    }

    private void openOfficial(String param) {
        GameInfo gameInfo = parseGameInfo(param);
        SuperSDK.openOfficial(activity, gameInfo);
    }

    private void getCountryCode(String param) {
        sendToJs("GetCountryCode", SuperSDK.getCountryCode(activity));
    }

    /**
     * The play result object is not read, so JS only learns completion (1) or failure (0).
     */
    private void playAdVideo() {
        SuperSDK.playAdVideo(activity, new PlayAdVideoListener() {
            @Override
            public void onComplete(AdVideoPlayResult result) {
                sendToJs("PlayAdVideo", resultJson(1, ""));
            }

            @Override
            public void onFail() {
                sendToJs("PlayAdVideo", resultJson(0, ""));
            }
        });
    }

    /**
     * Returns an empty string on any failure, and android2JS then sends that as the payload.
     */
    private String encryptParam(String key, String param) {
        try {
            return CryptoUtils.encrypt(param, getKey(key));
        } catch (Exception e) {
            LogUtil.w(TAG, "encryptParam: exception: ", e);
            return "";
        }
    }

    /**
     * Returns an empty string on failure, so handlers see "" instead of an exception.
     */
    private String decryptParam(String key, String param) {
        try {
            return CryptoUtils.decrypt(param, getKey(key));
        } catch (Exception e) {
            LogUtil.w(TAG, "decryptParam: exception: ", e);
            return "";
        }
    }

    /**
     * Derives the cipher key from the message name by taking characters 8 through 23 of its MD5
     * string, which gives 16 characters. Both directions use this derivation. Any exception here,
     * such as a string shorter than 24 characters, is caught by the encrypt or decrypt caller.
     */
    private String getKey(String key) {
        return Md5Util.md5(key).substring(8, 24);
    }

    /**
     * Returns a new instance on every call, typed as Object.
     */
    public Object getJS2AndroidClient() {
        return new JS2AndroidClient();
    }
}
