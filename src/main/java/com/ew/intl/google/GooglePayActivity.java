/*
 * Hosts one Google Play payment on an empty layout. The PayConfig comes from the launch intent or
 * the saved state, is checked for presence and a server id, and is passed with a GooglePayClient
 * to GooglePayManager.pay3. Success goes to PayManager.handlePayResult and failure to
 * PayManager.consumeOrder, each optionally after a tip dialog, and both end with finishSafely. The
 * paying and exitDialogShowing flags gate the back button, which offers a cancel dialog only when
 * the config enables it. Launch it through start so the config travels under PAY_CONFIG_KEY.
 */
package com.ew.intl.google;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ew.intl.core.PayManager;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.SdkCore;
import com.ew.intl.open.Callback;
import com.ew.intl.open.PayConfig;
import com.ew.intl.open.PayResult;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtils;

/**
 * Google支付 (提交订单界面)
 */
public class GooglePayActivity extends BaseActivity {


    private static final String TAG = LogUtil.makeLogTag("GooglePayActivity");

    /**
     * Shared by start, onSaveInstanceState and readPayConfig; all three must use the same key for
     * the config to be found.
     */
    protected static final String PAY_CONFIG_KEY = "PayConfig";

    protected PayConfig payConfig;
    protected GooglePayClient payHelper;

    /**
     * True from the pay3 call until either callback runs; back presses are ignored during that
     * time.
     */
    private boolean paying;
    private boolean exitDialogShowing;
    /**
     * Read from SDK config on each creation. When false, the back button does nothing at all.
     */
    private boolean confirmOnExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty container: the activity only shows dialogs around the payment flow.
        setContentView(new FrameLayout(this));
        readPayConfig(savedInstanceState);
        checkParamsAndPay();
    }

    private void readPayConfig(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // After recreation the saved config takes precedence over the intent extra. onCreate
            // still runs checkParamsAndPay again.
            payConfig = savedInstanceState.getParcelable(PAY_CONFIG_KEY);
        } else {
            payConfig = getIntent().getParcelableExtra(PAY_CONFIG_KEY);
        }

        paying = false;
        exitDialogShowing = false;
        confirmOnExit = SDKConfigs.getInstance(this).isEnablePayBackPress();
    }

    private void checkParamsAndPay() {
        // Both checks show an error dialog whose close button goes through onPayFailed, consuming
        // the order and finishing.
        if (null == payConfig) {
            showErrorDialog(getString("ew_error_param_wrong"));
            return;
        } else if (StringUtils.isEmpty(payConfig.getServerId())) {
            showErrorDialog(getString("ew_server_id_null"));
            return;
        }

        // Created only after the checks pass, so payHelper stays null on the error paths.
        payHelper = new GooglePayClient(this);
        setupViews();
        startPayment();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(PAY_CONFIG_KEY, payConfig);
        super.onSaveInstanceState(outState);
    }

    private void startPayment() {
        //GP充值流程
        doPay();
    }

    private void doPay() {
        // Set before pay3 so that a back press during payment is ignored.
        paying = true;

        GooglePayManager.pay3(this, payHelper, payConfig, new Callback<PayResult>() {
            @Override
            public void onSuccess(final PayResult result) {
                LogUtil.d(TAG, "doPay onSuccess: %s", result);
                paying = false;
                // When the tip dialog is enabled, the result is handled only after the user closes
                // it, and the activity stays open until then.
                if (SDKConfigs.getInstance(SDKUtils.getApp()).isShowPayTipsDialog()) {
                    showConfirmDialog(getString("ew_pay_finished_title"),
                            getString("ew_pay_finished"),
                            getString("ew_close"),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    handlePayResult(result);
                                }
                            });

                } else {
                    handlePayResult(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                paying = false;
                if (SDKConfigs.getInstance(SDKUtils.getApp()).isShowPayTipsDialog()) {
                    // The dialog's close button later calls onPayFailed with this same message.
                    showPayFailedDialog(getString("ew_pay_failed_title"), errorMsg);
                } else {
                    onPayFailed(errorMsg);
                }
            }
        });
    }

    private void handlePayResult(final PayResult result) {
        // Uses the application context, which outlives this activity as it finishes.
        PayManager.handlePayResult(getApplicationContext(), result);
        finishSafely();
    }


    private void onPayFailed(String errorMsg) {
        PayManager.consumeOrder(getApplicationContext(), errorMsg);
        finishSafely();
    }

    private void setupViews() {

    }

    protected void showErrorDialog(String errorMsg) {
        showPayFailedDialog(getString("ew_pay_failed_title"), errorMsg);
    }

    protected void showPayFailedDialog(String title, final String message) {
        showConfirmDialog(title,
                message,
                getString("ew_close"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPayFailed(message);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Checks in order: exit confirmation enabled, not a rapid repeat click, no payment in
        // flight, no exit dialog already open.
        if (!confirmOnExit) return;
        if (ClickUtils.isFastClick()) return;
        if (paying) return;
        if (exitDialogShowing) return;

        // Set before the dialog is shown so that a second press does nothing. Each of the three
        // listeners clears it again.
        exitDialogShowing = true;
        showTitledThreeButtonDialog(getString("ew_pay_canceled_title"),
                getString("ew_tip_exit_pay"),
                getString("ew_pay_canceled"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogShowing = false;
                        dialog.dismiss();
                        // Cancelling reports through SdkCore.notifyPayCancel and finishes without
                        // calling PayManager.consumeOrder.
                        SdkCore.getInstance().notifyPayCancel();
                        finishSafely();
                    }
                },
                getString("ew_go_on_pay"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogShowing = false;
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    // The third listener acts like continue: it only clears the flag and dismisses
                    // the dialog.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitDialogShowing = false;
                        dialog.dismiss();
                    }
                });
    }

    public static void start(Context context, PayConfig config) {
        Intent intent = new Intent(context, GooglePayActivity.class);
        // The config is stored as a Parcelable extra, which readPayConfig reads back with
        // getParcelableExtra.
        intent.putExtra(PAY_CONFIG_KEY, config);
        SDKUtils.startActivity(context, intent);
    }
}
