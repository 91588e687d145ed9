/*
 * Creates a payment order through BaseApi with the default URL and init-data key. On success it
 * reports the request time, the pay config and the returned order before the callback runs.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.SdkCallback;
import com.lorneren.parser.ResponseParser;
import com.lorneren.parser.OrderParser;
import com.lorneren.parser.ParseCallback;
import com.lorneren.bean.OrderData;
import com.lorneren.core.ReportHelper;
import com.lorneren.open.PayConfig;
import com.lorneren.util.LogUtil;

import java.util.Map;

/**
 * Order API implementation.
 * Handles payment order creation flow.
 */
public class OrderApi extends BaseApi<OrderData> {
    private static final String TAG = LogUtil.makeLogTag("OrderApi");

    private PayConfig payConfig;

    public OrderApi(Context ctx, int apiType, PayConfig payConfig, SdkCallback<OrderData> callback) {
        super(ctx, apiType, callback);
        this.payConfig = payConfig;
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void execute(Map<String, String> map) {
        // Adds nothing to the base flow; there is no retry, so a single failure goes straight to
        // the callback.
        super.execute(map);
    }

    @Override
    protected ResponseParser<OrderData> createHandler() {
        return new OrderParser(mCtx, apiType, new ParseCallback<OrderData>() {
            @Override
            public void onSuccess(OrderData data) {
                deliverSuccess(data);
            }

            public void deliverSuccess(OrderData data) {
                notifySuccess(data);
            }

            @Override
            public void onError(int errCode, String msg) {
                notifyError(errCode, msg);
            }
        });
    }

    @Override
    protected void notifySuccess(OrderData data) {
        // elapsedTime was set by markEnd before the reply was parsed; data must not be null, since
        // getOrder is called on it.
        ReportHelper.reportPayTime(mCtx, payConfig, data.getOrder(), elapsedTime, null);
        super.notifySuccess(data);
    }

}
