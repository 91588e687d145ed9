/*
 * Runs a Google Play purchase as three asynchronous steps: fetch the SDK product list, create an
 * order on the SDK server, then hand the order to GooglePayClient. pay3 starts the chain,
 * payWithProducts matches the PayConfig product ID against the list and calls PayManager.pay, and
 * launchPurchase builds the Play purchase call from the order and the matched product. The
 * optional loading dialog shown at the start is hidden before any error is reported and before the
 * Play purchase begins. Results reach the caller only through notifySuccess or notifyError, which
 * post to the UI thread and drop a null callback.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.bean.GoogleProductInfo;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.PayData;
import com.ew.intl.bean.UserData;
import com.ew.intl.callback.Callback2;
import com.ew.intl.core.PayManager;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.ui.view.LoadingManager;
import com.ew.intl.util.Logger;
import com.ew.intl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GooglePayManager {

    private static final String TAG = Logger.makeLogTag("GooglePayManager");

    /**
     * 拉取商品列表
     */
    public static void queryProductList(Activity activity, List<String> productIds,
                                        Callback2<List<EwSkuDetails>> callback) {
        Logger.d(TAG, "queryGoogleProductList() called with: activity = [" + activity
                + "], productIdList = [" + productIds + "], callback = [" + callback + "]");
        // Delegates straight to GooglePayClient; this method adds no loading dialog and no
        // UI-thread posting of its own.
        GooglePayClient.queryProductDetails(activity, productIds, callback);
    }

    /**
     * 支付
     */
    public static void pay3(final Activity activity, final GooglePayClient client,
                            final PayConfig config, final Callback<PayResult> callback) {
        Logger.d(TAG, "pay() called with: activity = [" + activity + "]"
                + ", client = [" + client + "]"
                + ", config = [" + config + "]"
                + ", callback = [" + callback + "]");
        //显示加载框
        if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
            // Shown only when the SDK config enables it; every later hide checks the same flag, so
            // show and hide stay paired.
            LoadingManager.getInstance().show(activity);
        }

        //商品列表
        PayManager.getProductList2(activity, new Callback<List<GoogleProductInfo>>() {
            @Override
            public void onSuccess(List<GoogleProductInfo> products) {
                payWithProductList(products);
            }

            void payWithProductList(final List<GoogleProductInfo> productList) {
                payWithProducts(activity, config, client, productList, callback);
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e(TAG, "onError() called with: code = [" + code + "]"
                        + ", msg = [" + msg + "]");
                //隐藏加载框
                if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                    LoadingManager.getInstance().hide();
                }
                // The loading dialog is already hidden, and notifyError replaces an empty msg with
                // the ErrorCodes text for code.
                notifyError(activity, code, msg, callback);
            }
        });
    }

    private static void payWithProducts(final Activity activity, final PayConfig config, final GooglePayClient client,
                                        final List<GoogleProductInfo> productList,
                                        final Callback<PayResult> callback) {
        //商品信息
        final GoogleProductInfo productInfo = findProductInfo(activity, config, productList);
        if (productInfo == null) {
            //隐藏加载框
            if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                LoadingManager.getInstance().hide();
            }
            // Code -3009 covers three cases in findProductInfo: a null config, an empty or null
            // product list, or no entry whose Google product ID equals the config's product ID.
            notifyError(activity, -3009,
                    ErrorCodes.getErrorMessage(activity, -3009), callback);
            return;
        }
        //支付下单
        PayManager.pay(activity, config, new Callback<PayData>() {
            @Override
            public void onSuccess(PayData payData) {
                onPayInfoReceived(payData);
            }

            void onPayInfoReceived(PayData payData) {
                //隐藏加载框
                if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                    // Hidden here, before launchPurchase, because none of launchPurchase's paths
                    // touch the dialog, including its own error paths.
                    LoadingManager.getInstance().hide();
                }
                //发起支付
                launchPurchase(activity, config, payData, productInfo, client, callback);
            }

            @Override
            public void onError(int code, String msg) {
                Logger.e(TAG, "onError() called with: code = [" + code + "]"
                        + ", msg = [" + msg + "]");
                //隐藏加载框
                if (SDKConfigs.getInstance(activity).isShowPayLoading()) {
                    LoadingManager.getInstance().hide();
                }

                notifyError(activity, code, msg, callback);
            }
        });
    }

    /**
     * 发起支付
     */
    private static void launchPurchase(final Context context, PayConfig config, PayData payData,
                                       GoogleProductInfo productInfo,
                                       final GooglePayClient client,
                                       final Callback<PayResult> callback) {
        //GP支付客户端
        if (client == null) {
            // Code -3002 when no client was passed; by now the loading dialog was hidden by the
            // caller, so only the error is reported.
            notifyError(context, -3002,
                    ErrorCodes.getErrorMessage(context, -3002), callback);
            return;
        }

        final String cpOrderId = payData.getOrder();
        // The server's param wins as Google product ID unless it is empty or is exactly the
        // two-character text of two double quotes; in those cases the product list's Google ID is
        // used, e.g. param of two quotes with list entry "gem_100" gives "gem_100".
        final String gpProductId = StringUtils.isEmpty(payData.getParam()) || payData.getParam().equals("\"\"") ?
                productInfo.getGoogleProductId() : payData.getParam();
        // The item ID comes from the matched list entry, while server, name, price and currency
        // come from the caller's PayConfig.
        final String cpItemId = productInfo.getCpProductId();
        final String serverId = config.getServerId();
        final String productName = config.getProductName();
        final String price = config.getPrice();
        final String currency = config.getCurrency();

        //发起支付
        client.pay2(price, currency, cpOrderId, cpItemId, gpProductId, serverId, productName,
                new Callback<GooglePayInfo>() {
                    @Override
                    public void onSuccess(GooglePayInfo data) {
                        handleSuccess(data);
                    }

                    void handleSuccess(GooglePayInfo data) {
                        //支付成功
                        Logger.d(TAG, "onSuccess() called with: data = [" + data + "]");
                        // Every field except the Google order is copied from the caller's
                        // PayConfig; the CP order set here is config.getOrder(), not the payData
                        // order sent to Play.
                        PayResult result = new PayResult();
                        result.setPrice(config.getPrice());
                        result.setCurrency(config.getCurrency());
                        result.setCpOrder(config.getOrder());
                        result.setGoogleOrder(data.getGoogleOrder());
                        result.setProductId(config.getProductId());
                        result.setServerId(config.getServerId());
                        result.setServerName(config.getServerName());
                        result.setRoleId(config.getRoleId());
                        result.setRoleName(config.getRoleName());
                        result.setMark(config.getMark());

                        notifySuccess(result, callback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        //支付失败
                        Logger.e(TAG, "onError() called with: code = [" + code + "]"
                                + ", msg = [" + msg + "]");
                        // Play errors pass through with their own code; an empty message is
                        // replaced in notifyError.
                        notifyError(context, code, msg, callback);
                    }
                });
    }

    /**
     * 跳转到补单记录列表
     */
    public static void validateRecords(Context context, UserData userData) {
        GooglePayRecordValidateActivity.start(context, userData);
    }

    /**
     * 从商品列表中获取商品信息
     */
    private static GoogleProductInfo findProductInfo(Context context, PayConfig config, List<GoogleProductInfo> products) {
        if (config == null) {
            Logger.w(TAG, "getGooglePayInfo: 商品信息为空");
            return null;
        }
        if (products == null || products.isEmpty()) {
            Logger.w(TAG, "getGooglePayInfo: 商品列表为空");
            return null;
        }

        //商品ID
        final String productId = config.getProductId();
        // The config's product ID is compared with each entry's Google product ID, not with the CP
        // product ID.
        List<GoogleProductInfo> filteredList = filterByProductId(productId, products);

        //未获取到
        if (filteredList == null || filteredList.isEmpty()) {
            Logger.w(TAG, "getGooglePayInfo: 商品列表中不存在该商品Id");
            return null;
        }

        // With duplicate Google IDs the first entry in list order wins, e.g. two "gem_100" entries
        // yield the earlier one.
        return filteredList.get(0);
    }

    /**
     * 根据商品ID筛选获得商品信息列表
     */
    private static List<GoogleProductInfo> filterByProductId(String productId, List<GoogleProductInfo> products) {
        if (products == null || products.isEmpty()) {
            return null;
        }
        List<GoogleProductInfo> filteredList = new ArrayList<>();
        for (GoogleProductInfo p : products) {
            final String googleProductId = p.getGoogleProductId();
            // Exact, case-sensitive comparison; when nothing matches an empty list is returned,
            // which findProductInfo treats the same as null.
            if (googleProductId.equals(productId)) {
                filteredList.add(p);
            }
        }

        return filteredList;
    }

    /**
     * 根据充值金额筛选获得商品信息列表
     */
    private static List<GoogleProductInfo> filterByPrice(String price, List<GoogleProductInfo> products) {
        //支付价格
        if (TextUtils.isEmpty(price) || products == null || products.isEmpty()) {
            return null;
        }
        //遍历商品列表获取同一价格
        List<GoogleProductInfo> filteredList = new ArrayList<>();
        for (GoogleProductInfo p : products) {
            // Prices are compared as exact strings, so "0.99" and "0.990" do not match.
            if (p.getPrice().equals(price)) {
                filteredList.add(p);
            }
        }
        return filteredList;
    }

    /**
     * Posts to the UI thread so callers can update views directly; a null callback means the
     * result is dropped silently.
     */
    private static <T> void notifySuccess(final T data, final Callback<T> callback) {
        if (callback == null) return;
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private static <T> void notifyError(final Context context, final int code, final String msg,
                                        final Callback<T> callback) {
        if (callback == null) return;
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty msg is replaced by the ErrorCodes text, e.g. code -3009 with ""
                // gives ErrorCodes.getErrorMessage(context, -3009).
                callback.onError(code, StringUtils.isEmpty(msg) ?
                        ErrorCodes.getErrorMessage(context, code) : msg);
            }
        });
    }
}
