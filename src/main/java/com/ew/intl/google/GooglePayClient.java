/*
 * Runs Google Play in-app purchases for a single product and cleans up purchases that are still
 * owned. pay2 and queryAndConsumeRecords2 set the shared fields callback, paying and payInfo, then
 * start a connection. onBillingSetupFinished checks owned purchases and consumes them; in pay mode
 * it then launches the purchase flow for the requested product. onPurchasesUpdated picks the
 * purchase for that product, saves a local record, consumes it with retries and passes the record
 * to GooglePayRecordValidator for validation. notifyError and notifySuccess end the connection
 * before reporting, and the static queryProductDetails uses its own short-lived client.
 */
package com.ew.intl.google;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ew.intl.api.ErrorCodes;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.callback.Callback2;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.open.EwSkuDetails;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance listens both to its client's connection state and to its purchase results, so the
 * answers to startConnection and launchBillingFlow come back into the methods below.
 */
public class GooglePayClient implements BillingClientStateListener, PurchasesUpdatedListener {
    private static final String TAG = Logger.makeLogTag("GooglePayClient");

    /**
     * Limit on doConsume calls for one purchase. With 5, attempts 1 to 5 each send a consume
     * request, and a sixth call reports -3005 instead.
     */
    private static final int MAX_CONSUME_ATTEMPTS = 5;

    private BaseActivity activity;
    private BillingClient billingClient;

    /**
     * Number of consume requests sent in the current purchase; only pay2 resets it to zero.
     */
    private int consumeAttempts;

    /**
     * Callback of the latest pay2 or queryAndConsumeRecords2 call. A newer call replaces it, so
     * only the newest caller hears results. The raw type lets it hold either
     * Callback<GooglePayInfo> or Callback<Void>.
     */
    private Callback callback;
    /**
     * Order data for the current purchase. It is null in record-cleaning mode, which makes
     * handleExistingPurchases consume every owned purchase.
     */
    private GooglePayInfo payInfo;
    /**
     * True only after pay2. It decides whether the purchase flow follows the cleanup and whether
     * the validator receives the caller's callback.
     */
    private boolean paying;
    /**
     * Set to true only in onBillingServiceDisconnected and never set back to false in this class.
     * Once set, every later onBillingSetupFinished result is ignored.
     */
    private boolean connected;

    /**
     * Builds the client with pending purchases enabled and this object as the purchase listener.
     * No connection is opened until pay2 or queryAndConsumeRecords2.
     */
    public GooglePayClient(BaseActivity activity) {
        this.activity = activity;
        this.billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * 发起支付
     */
    public void pay2(String price, String currency, String order, String cpProductId,
                     final String googleProductId, String serverId, String productName,
                     final Callback<GooglePayInfo> callback) {
        Logger.d(TAG, "pay() called with: price = [" + price + "], currency = ["
                + currency + "], order = [" + order + "], cpProductId = [" + cpProductId
                + "], googleProductId = [" + googleProductId + "], serverId = [" + serverId
                + "], productName = [" + productName + "], callback = [" + callback + "]");

        // These fields are reset before connecting because the asynchronous listener methods read
        // them later.
        this.callback = callback;
        this.paying = true;
        this.consumeAttempts = 0;

        // A fresh record of the caller's order. handleExistingPurchases uses it to spot an owned
        // leftover of the same product, launchBillingFlow uses it for the SKU, and createPayload
        // copies its order fields into the consume payload.
        payInfo = new GooglePayInfo();
        payInfo.setPrice(price);
        payInfo.setProductName(productName);
        payInfo.setCurrency(currency);
        payInfo.setOrder(order);
        payInfo.setCpProductId(cpProductId);
        payInfo.setGoogleProductId(googleProductId);
        payInfo.setServerId(serverId);

        // The connection answers asynchronously in onBillingSetupFinished, which carries the flow
        // on.
        billingClient.startConnection(this);
    }

    /**
     * 查询并处理 google pay 记录:
     * 1. 如果有已消耗的支付记录, 则异步提交校验订单;
     * 2. 如果有未消耗的支付记录, 则异步消耗订单
     */
    public void queryAndConsumeRecords2(Callback<Void> callback) {
        Logger.d(TAG, "queryAndConsumeRecords() called with: callback = [" + callback + "]");
        // Cleanup mode: paying is false and payInfo is null, so owned purchases are consumed
        // without a purchase flow. The callback hears onSuccess(null) only when nothing is owned,
        // and onError on a setup or query failure.
        this.callback = callback;
        this.paying = false;
        this.payInfo = null;

        // A null list skips this step, and null entries are skipped. Only records already marked
        // consumed are resubmitted here; the true argument separates this call from the
        // per-purchase calls, which pass false.
        List<GooglePayInfo> list = GooglePayRecordValidator.loadRecordsFromFiles();
        List<GooglePayInfo> consumedList = new ArrayList<GooglePayInfo>();
        if (list != null) {
            for (GooglePayInfo info : list) {
                if (info == null) {
                    continue;
                }
                if (info.isConsumed()) {
                    Logger.d(TAG, "找到已消耗的记录: " + info);
                    consumedList.add(info);
                }
            }

            if (!consumedList.isEmpty()) {
                Logger.d(TAG, "校验已消耗记录: " + consumedList);
                // The validation is started without a callback and without waiting, and the
                // connection below starts whatever its outcome.
                GooglePayRecordValidator.validateGooglePay2(activity, consumedList, true, null);
            }
        }

        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // After a service disconnect, a later setup result would otherwise restart the
        // owned-purchase check, so it is dropped.
        if (connected) {
            Logger.w(TAG, "断开连接后重连, 不处理");
            return;
        }

        // A setup failure ends as error -3002, with a message chosen from the billing response
        // code.
        if (!isSuccess(billingResult)) {
            Logger.w(TAG, "onBillingSetupFinished: 初始化失败: response=%d, msg=",
                    billingResult.getResponseCode(), billingResult.getDebugMessage());
            notifyError(
                    -3002,
                    getErrorMessage(activity, billingResult.getResponseCode())
            );
        } else {
            // Owned purchases are checked before any new purchase, so an unconsumed copy of the
            // same product can be consumed first instead of blocking the flow.
            checkPurchaseHistory();
        }
    }

    private void checkPurchaseHistory() {
        // A synchronous query that returns only owned, not yet consumed in-app purchases.
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (!isSuccess(result.getBillingResult())) {
            Logger.w(TAG, "onQueryInventoryFinished: 查询失败: response=%d, msg=%s",
                    result.getBillingResult().getResponseCode(),
                    result.getBillingResult().getDebugMessage());
            notifyError(
                    -3004,
                    getErrorMessage(activity, result.getBillingResult().getResponseCode())
            );
            return;
        }

        List<Purchase> records = result.getPurchasesList();
        if (records == null || records.isEmpty()) {
            Logger.d(TAG, "onPurchaseHistoryResponse: 没有囤积商品");
            // Nothing is owned: pay mode goes straight to the purchase flow, and cleanup mode
            // completes with a null result.
            if (paying) {
                launchBillingFlow();
            } else {
                notifySuccess(null);
            }
            return;
        }

        Logger.w(TAG, "onQueryInventoryFinished: 发现囤积商品: " + records);
        handleExistingPurchases(records);
    }

    /**
     * Splits owned purchases into the one matching the requested product (the last match wins) and
     * the rest, and consumes them all. In pay mode, the purchase flow is started from here only
     * when one owned purchase matches the product.
     */
    private void handleExistingPurchases(List<Purchase> records) {
        List<Purchase> recordsToConsume = new ArrayList<Purchase>();
        Purchase targetPurchase = null;
        for (Purchase record : records) {
            Logger.d(TAG, "found record: " + record);
            // With a null payInfo nothing matches, so every record goes into recordsToConsume.
            if (payInfo != null && TextUtils.equals(record.getSku(), payInfo.getGoogleProductId())) {
                targetPurchase = record;
            } else {
                recordsToConsume.add(record);
            }
        }

        if (targetPurchase != null) {
            // consumeRecord calls onDone after a success or a failure, so the flow starts either
            // way, and only in pay mode.
            consumeRecord(targetPurchase, new Callback2<Void>() {
                @Override
                public void callback(Void result) {
                    if (paying) {
                        launchBillingFlow();
                    }
                }
            });
        }

        // These consume requests run at the same time, and none of their results is awaited.
        for (Purchase record : recordsToConsume) {
            consumeRecord(record, null);
        }
    }

    /**
     * Finds the local record by the Play order id and attaches its order fields as payload. On
     * success, or on ITEM_NOT_OWNED, it marks that record consumed with the returned token and
     * submits it for validation. onDone runs after either outcome.
     */
    private void consumeRecord(final Purchase purchase, final Callback2<Void> onDone) {
        Logger.d(TAG, "consumeRecord: 准备消耗囤积商品: " + purchase);

        ConsumeParams.Builder builder = ConsumeParams.newBuilder();
        // This local variable hides the field: it is the stored record for this purchase, not the
        // current order.
        final GooglePayInfo payInfo = GooglePayRecordValidator.findRecordByOrder(purchase.getOrderId());
        Logger.d(TAG, "consumeRecord: 查找本地记录: " + payInfo);

        if (payInfo != null) {
            // Without a local record, the purchase is consumed with no developer payload.
            GooglePayInfo payload = createPayload(payInfo);
            builder.setDeveloperPayload(payload.toJson());
        } else {
            Logger.w(TAG, "consumeRecord: 本地记录为空");
        }
        builder.setPurchaseToken(purchase.getPurchaseToken());
        ConsumeParams consumeParams = builder.build();
        Logger.w(TAG, "consumeRecord ConsumeParams: PurchaseToken: %s, DeveloperPayload: %s",
                consumeParams.getPurchaseToken(), consumeParams.getDeveloperPayload());
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (isSuccess(billingResult)) {
                    Logger.w(TAG, "consumeRecord: 消耗囤积商品成功: %s, purchaseToken: %s",
                            purchase, purchaseToken);
                    // Validation is sent without a callback, so the caller of pay2 or
                    // queryAndConsumeRecords2 is not told about this result.
                    if (payInfo != null) {
                        payInfo.setToken(purchaseToken);
                        payInfo.setConsumed(true);

                        List<GooglePayInfo> records = new ArrayList<>();
                        records.add(payInfo);
                        GooglePayRecordValidator.validateGooglePay2(activity, records, false, null);
                    } else {
                        // 消耗成功的商品, 本地却没有记录, 暂不处理
                        Logger.e(TAG, "consumeRecord: 消耗成功但查找不到记录, 无法提交校验");
                    }
                } else {
                    Logger.e(TAG, "consumeRecord: 消耗失败: purchase=%s, response=%d, msg=%s",
                            purchase, billingResult.getResponseCode(), billingResult.getDebugMessage());
                    // ITEM_NOT_OWNED 时仍用本地记录提交校验
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED
                            && payInfo != null) {
                        Logger.w(TAG, "consumeRecord: ITEM_NOT_OWNED, 尝试通过本地记录发起校验: " + payInfo);
                        payInfo.setToken(purchaseToken);
                        payInfo.setConsumed(true);

                        List<GooglePayInfo> records = new ArrayList<>();
                        records.add(payInfo);
                        GooglePayRecordValidator.validateGooglePay2(activity, records, false, null);
                    }
                }

                if (onDone != null) {
                    onDone.callback(null);
                }
            }
        });
    }

    /**
     * Requests details for the requested product only, then opens the Play purchase screen. The
     * outcome arrives in onPurchasesUpdated. payInfo must be non-null here, which holds because
     * both callers run only in pay mode.
     */
    private void launchBillingFlow() {
        List<String> skuList = new ArrayList<String>();
        skuList.add(payInfo.getGoogleProductId());
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList);
        builder.setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(
                builder.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // A null list counts as a failure, just like a non-OK response, and both
                        // end as -3004.
                        if (!isSuccess(billingResult) || skuDetailsList == null) {
                            Logger.w(TAG, "onSkuDetailsResponse: 查询失败: product=%s, response=%d, msg=%s",
                                    payInfo.getGoogleProductId(), billingResult.getResponseCode(),
                                    billingResult.getDebugMessage());
                            notifyError(
                                    -3004,
                                    getErrorMessage(activity, billingResult.getResponseCode())
                            );
                            return;
                        }

                        SkuDetails targetSkuDetails = null;
                        // Keeps the last entry whose SKU equals the requested id. When the caller
                        // gave no product name, the Play title fills it, so the stored record and
                        // the payload carry a name.
                        for (SkuDetails skuDetails : skuDetailsList) {
                            if (skuDetails.getSku().equals(payInfo.getGoogleProductId())) {
                                if (TextUtils.isEmpty(payInfo.getProductName())) {
                                    payInfo.setProductName(skuDetails.getTitle());
                                }
                                targetSkuDetails = skuDetails;
                            }
                        }

                        // The message lookup uses -3004, which is not USER_CANCELED, so the text
                        // comes from the "ew_pay_failed" resource.
                        if (targetSkuDetails == null) {
                            Logger.w(TAG, "onSkuDetailsResponse: 查询失败: 没有该商品: %s",
                                    payInfo.getGoogleProductId());
                            notifyError(
                                    -3004,
                                    getErrorMessage(activity, -3004)
                            );
                            return;
                        }

                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                .setSkuDetails(targetSkuDetails)
                                .build();
                        // The launch result is only logged here. The caller learns the purchase
                        // outcome through onPurchasesUpdated.
                        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
                        Logger.d(TAG, "billingResult: product=%s, response=%d, msg=%s",
                                payInfo.getGoogleProductId(), result.getResponseCode(), result.getDebugMessage());
                    }
                }
        );
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (isSuccess(billingResult)) {
            Logger.d(TAG, "onIabPurchaseFinished: 购买成功,准备消耗该商品: %s",
                    purchases);
            // An OK response with no purchases ends as error -3012.
            if (purchases == null || purchases.isEmpty()) {
                notifyError(
                        -3012,
                        getErrorMessage(activity, -3012)
                );
                return;
            }

            handleAllPurchases(purchases);
        } else {
            int code = billingResult.getResponseCode();
            Logger.w(TAG, "onIabPurchaseFinished: 购买失败: product=%s, response=%d, msg=%s",
                    purchases, code, billingResult.getDebugMessage());
            // ITEM_ALREADY_OWNED maps to -3007, and every other failure maps to -3006. A user
            // cancel still gets the "ew_pay_canceled" text from getErrorMessage.
            if (code == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                notifyError(
                        -3007,
                        getErrorMessage(activity, billingResult.getResponseCode())
                );
            } else {
                notifyError(
                        -3006,
                        getErrorMessage(activity, billingResult.getResponseCode())
                );
            }
        }
    }

    /**
     * Reads the payInfo field directly and keeps the last purchase whose SKU equals the requested
     * product. Other purchases in the list are not consumed here. If none matches, the result is
     * error -3013.
     */
    private void handleAllPurchases(List<Purchase> purchases) {
        Purchase targetPurchase = null;

        for (Purchase purchase : purchases) {
            Logger.d(TAG, "handelAllPurchase: found: " + purchase);
            if (TextUtils.equals(purchase.getSku(), payInfo.getGoogleProductId())) {
                targetPurchase = purchase;
            }
        }

        if (targetPurchase == null) {
            notifyError(-3013, getErrorMessage(activity, -3013));
            return;
        }

        handleSuccessfulPurchase(targetPurchase);
    }

    private void handleSuccessfulPurchase(Purchase purchase) {
        // The record is filled from the purchase and written to file before any consume request,
        // so it is already on disk even if every attempt fails.
        createPayInfo(purchase);
        GooglePayRecordValidator.writeRecordToFile(payInfo);
        doConsume(purchase, null);
    }

    /**
     * Sends one consume request and calls itself again from the failure listener until the limit
     * is reached. message carries the previous failure text: after five failures, the sixth call
     * reports -3005 with the fifth failure's message.
     */
    private void doConsume(final Purchase purchase, final String message) {
        if (consumeAttempts < MAX_CONSUME_ATTEMPTS) {
            consumeAttempts++;
            Logger.d(TAG, "doConsume: 第%d次尝试消耗商品: %s", consumeAttempts, purchase);
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            // The payload is rebuilt from payInfo on each attempt, so every retry sends the same
            // order fields.
            GooglePayInfo payload = createPayload(payInfo);
            builder.setDeveloperPayload(payload.toJson());
            builder.setPurchaseToken(purchase.getPurchaseToken());
            ConsumeParams consumeParams = builder.build();
            Logger.w(TAG, "doConsume ConsumeParams: PurchaseToken: %s, DeveloperPayload: %s",
                    consumeParams.getPurchaseToken(), consumeParams.getDeveloperPayload());
            billingClient.consumeAsync(
                    consumeParams, new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            if (isSuccess(billingResult)) {
                                Logger.w(TAG, "onConsumeResponse: 消耗成功: %s, purchaseToken: %s",
                                        purchase, purchaseToken);
                                // payInfo is updated in place with the token from the consume
                                // response before it is validated.
                                payInfo.setToken(purchaseToken);
                                payInfo.setConsumed(true);

                                List<GooglePayInfo> records = new ArrayList<>();
                                records.add(payInfo);
                                // The caller's callback goes to the validator only in pay mode, so
                                // the validation result, not the consume, completes the payment.
                                // The connection is then ended without notifySuccess.
                                GooglePayRecordValidator.validateGooglePay2(activity, records, false, paying ? callback : null);
                                endConnection();
                            } else {
                                Logger.w(TAG, "onConsumeFinished: 消耗失败: target=%s, response=%d, msg=%s",
                                        purchase, billingResult.getResponseCode(),
                                        billingResult.getDebugMessage());
                                // The failure text is passed on so that the final -3005 error can
                                // report it.
                                doConsume(purchase, getErrorMessage(activity, billingResult.getResponseCode()));
                            }

                        }
                    }
            );
        } else {
            Logger.e(TAG, "doConsume: 多次消耗失败,不再尝试: " + purchase);
            notifyError(-3005, message);
        }
    }

    /**
     * Fills payInfo from a finished purchase and creates it if it is null. Order fields from the
     * purchase's developer payload, when it parses, replace the caller's values. When it does not
     * parse, the values set in pay2 stay. Play order id, SKU, token, original JSON and signature
     * always come from the purchase.
     */
    private void createPayInfo(Purchase purchase) {
        if (payInfo == null) {
            payInfo = new GooglePayInfo();
        }

        String payload = purchase.getDeveloperPayload();
        GooglePayInfo info = GooglePayInfo.fromJson(payload);
        if (info != null) {
            payInfo.setProductName(info.getProductName());
            payInfo.setOrder(info.getOrder());
            payInfo.setPrice(info.getPrice());
            payInfo.setCurrency(info.getCurrency());
            payInfo.setServerId(info.getServerId());
            payInfo.setCpProductId(info.getCpProductId());
        } else {
            Logger.w(TAG, "createPayInfo: payload is null");
        }

        payInfo.setGoogleOrder(purchase.getOrderId());
        payInfo.setGoogleProductId(purchase.getSku());
        payInfo.setToken(purchase.getPurchaseToken());
        payInfo.setOriginalJson(purchase.getOriginalJson());
        payInfo.setSignature(purchase.getSignature());
    }

    /**
     * Copies only the order fields (price, name, currency, server id, order, cp product id) into a
     * new object. The Play order id, token, signature and original JSON stay out of the payload
     * sent with consume requests.
     */
    private GooglePayInfo createPayload(GooglePayInfo payInfo) {
        GooglePayInfo result = new GooglePayInfo();
        result.setPrice(payInfo.getPrice());
        result.setProductName(payInfo.getProductName());
        result.setCurrency(payInfo.getCurrency());
        result.setServerId(payInfo.getServerId());
        result.setOrder(payInfo.getOrder());
        result.setCpProductId(payInfo.getCpProductId());

        Logger.d(TAG, "createPayload: " + result);
        return result;
    }

    @Override
    public void onBillingServiceDisconnected() {
        Logger.e(TAG, "onBillingServiceDisconnected");
        // This flag is what onBillingSetupFinished checks to ignore setup results that come after
        // a disconnect.
        connected = true;
    }

    private void endConnection() {
        Logger.d(TAG, "endConnection");
        // Exceptions from ending the connection are swallowed, so the notify methods still reach
        // the callback.
        if (billingClient != null) {
            try {
                billingClient.endConnection();
            } catch (Exception e) {}
        }
    }

    /**
     * Ends the connection before reporting. An empty message falls back to the ErrorCodes text for
     * the code, for example when doConsume reaches the limit on its first call with a null
     * message.
     */
    private void notifyError(int code, String message) {
        endConnection();
        if (callback != null) {
            callback.onError(code, StringUtils.isEmpty(message)
                    ? ErrorCodes.getErrorMessage(SDKUtils.getApp(), code) : message);
        }
    }

    private void notifySuccess(Object result) {
        endConnection();
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    /**
     * Only USER_CANCELED gets the canceled text. Every other code, including this class's negative
     * codes such as -3004, gets the failed text. The code is passed in as a format argument.
     */
    private static String getErrorMessage(Context context, int errorCode) {
        if (errorCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            return ResourceUtil.getString(context, "ew_pay_canceled", errorCode);
        } else {
            return ResourceUtil.getString(context, "ew_pay_failed", errorCode);
        }
    }

    /**
     * A null result counts as a failure rather than throwing.
     */
    private boolean isSuccess(BillingResult response) {
        if (response == null) {
            return false;
        }
        return response.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * 查询商品信息
     */
    static void queryProductDetails(final Activity activity, final List<String> productIdList,
                                    final Callback2<List<EwSkuDetails>> callback) {
        // Fetches product details on a separate client with a no-op purchase listener, so this
        // instance's state and connection are untouched. The callback always receives the same
        // list: empty when no ids are given, setup fails or the query fails, and filled only after
        // a successful query.
        Logger.d(TAG,
                "queryGoogleProductList() called with: activity = [" + activity + "], productIdList = [" + productIdList
                        + "], callback = [" + callback + "]");

        final List<EwSkuDetails> products = new ArrayList<EwSkuDetails>();

        // No product ids: the callback gets the empty list at once, and no client is built.
        if (productIdList == null || productIdList.isEmpty()) {
            if (callback != null) {
                callback.callback(products);
            }
            return;
        }

        final BillingClient client = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                    }
                })
                .build();
        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On setup failure, the client is closed before the empty list is returned, so no
                // connection is left open.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Logger.w(TAG, "onBillingSetupFinished: 初始化失败: response=%d, msg=",
                            billingResult.getResponseCode(), billingResult.getDebugMessage());
                    try {
                        // 断开连接并释放资源
                        client.endConnection();
                    } catch (Exception e) {}
                    if (callback != null) {
                        callback.callback(products);
                    }
                    return;
                }
                SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                builder.setSkusList(productIdList);
                builder.setType(BillingClient.SkuType.INAPP);
                client.querySkuDetailsAsync(
                        builder.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                // A null list or a non-OK code ends the same way as a setup
                                // failure.
                                if (skuDetailsList == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                                    Logger.w(TAG, "onSkuDetailsResponse: 查询失败: response=%d, msg=",
                                            billingResult.getResponseCode(), billingResult.getDebugMessage());
                                    try {
                                        // 断开连接并释放资源
                                        client.endConnection();
                                    } catch (Exception e) {}
                                    if (callback != null) {
                                        callback.callback(products);
                                    }
                                    return;
                                }
                                // Null entries are skipped; every other detail is wrapped as an
                                // EwSkuDetails.
                                for (SkuDetails skuDetail : skuDetailsList) {
                                    if (skuDetail == null) {
                                        continue;
                                    }
                                    products.add(new EwSkuDetails(skuDetail));
                                }

                                // The connection is closed before the callback, on this path as on
                                // each failure path.
                                try {
                                    // 断开连接并释放资源
                                    client.endConnection();
                                } catch (Exception e) {}
                                if (callback != null) {
                                    callback.callback(products);
                                }
                            }
                        }
                );
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is only logged; it triggers no retry and no callback.
                Logger.w(TAG, "queryGoogleProductList onBillingServiceDisconnected");
            }
        });
    }
}
