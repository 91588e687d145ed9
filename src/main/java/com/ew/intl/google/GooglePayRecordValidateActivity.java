/*
 * Shows a loading screen while pending Google Play purchase records are queried and consumed on a
 * background thread, then completes the login it was started for. The UserData passed to start, or
 * restored from saved state, goes to SdkCore.notifyLoginSuccess in finishQuery2. finishQuery2 also
 * finishes the activity and runs when the query succeeds, when it fails, or when the 10-second
 * timer expires. The back button is disabled, so the user cannot leave during the query.
 */
package com.ew.intl.google;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import com.ew.intl.bean.UserData;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.SdkCore;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ThreadPool;

/**
 * Google未完成订单查询界面
 */
public class GooglePayRecordValidateActivity extends BaseActivity {

    private static final String USER_DATA_KEY = "user_data";
    private static final String TAG = LogUtil.makeLogTag("GooglePayRecordValidate");
    private View loadingView;

    protected CountDownTimer countDownTimer;
    protected GooglePayClient payHelper;
    protected UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayout(this, "ew_activity_google_pay_record_validate"));

        readUserData(savedInstanceState);
        findViews();
        startQuery();
    }

    private void findViews() {
        loadingView = findViewByName("ew_loading_bg");
    }

    private void readUserData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userData = (UserData) savedInstanceState.getSerializable(USER_DATA_KEY);
        } else {
            userData = (UserData) getIntent().getSerializableExtra(USER_DATA_KEY);
        }

        payHelper = new GooglePayClient(this);
        // Runs 10000 ms with 1000 ms ticks. The ticks do nothing; only onFinish acts.
        countDownTimer = new CountDownTimer(10 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) { }

            @Override
            public void onFinish() {
                LogUtil.e(TAG, "onFinish: 查询超时");
                // A query that ends first cancels the timer in finishQuery2, so this does not
                // report the login a second time.
                finishQuery2();
            }
        };
    }

    private void startQuery() {
        // Config chooses between showView and simply making the view visible; either way
        // loadingView is displayed.
        if (SDKConfigs.getInstance(this).isShowValidateLoading()) {
            showView(loadingView);
        } else {
            setViewVisible(loadingView, true);
        }
        // The query runs on the shared thread pool, keeping it off the UI thread.
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                queryRecords();
            }
        });
        // The timer starts after the query is handed off, so the 10 seconds count from about the
        // same moment.
        countDownTimer.start();
    }

    private void queryRecords() {
        LogUtil.d(TAG, "doQuery() called");
        payHelper.queryAndConsumeRecords2(new Callback<Void>() {
            @Override
            public void onSuccess(Void data) {
                LogUtil.d(TAG, "queryAndConsumeRecords onSuccess: data = %s", data);
                // Success and error end the same way, so the login continues whether or not
                // records were consumed.
                finishQuery2();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtil.e(TAG, "queryAndConsumeRecords onError: code=%d, msg=%s", errorCode, errorMsg);
                finishQuery2();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(USER_DATA_KEY, userData);
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout so that onFinish cannot fire after the activity is destroyed.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    private void finishQuery2() {
        LogUtil.d(TAG, "finishQuery() called");
        countDownTimer.cancel();
        // userData is passed on as read, including null if the extra was missing.
        SdkCore.getInstance().notifyLoginSuccess(userData);
        finishSafely();
    }


    public static void start(Context context, UserData userData) {
        Intent intent = new Intent(context, GooglePayRecordValidateActivity.class);
        // Stored as a Serializable extra, which readUserData reads back with getSerializableExtra.
        intent.putExtra(USER_DATA_KEY, userData);
        SDKUtils.startActivity(context, intent);
    }
}
