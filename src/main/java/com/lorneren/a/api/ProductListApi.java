/*
 * Fetches the product list through BaseApi with the default URL and init-data key;
 * ProductListParser turns the decrypted reply into a map from String keys to ProductInfoData.
 * There is no retry or extra hook, so success and failure go straight to the callback.
 */
package com.lorneren.a.api;

import android.content.Context;

import com.lorneren.api.SdkCallback;
import com.lorneren.parser.ResponseParser;
import com.lorneren.parser.ParseCallback;
import com.lorneren.parser.ProductListParser;
import com.lorneren.bean.ProductInfoData;
import com.lorneren.util.LogUtil;

import java.util.Map;

/**
 * Product list API implementation.
 */
public class ProductListApi extends BaseApi<Map<String, ProductInfoData>> {
    private static final String TAG = LogUtil.makeLogTag("ProductListApi");

    public ProductListApi(Context ctx, int apiType,
                          SdkCallback<Map<String, ProductInfoData>>callback) {
        super(ctx, apiType, callback);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected ResponseParser<Map<String, ProductInfoData>> createHandler() {
        return new ProductListParser(mCtx, apiType, new ParseCallback<Map<String, ProductInfoData>>() {
            @Override
            public void onSuccess(Map<String, ProductInfoData> data) {
                deliverSuccess(data);
            }

            public void deliverSuccess(Map<String, ProductInfoData> data) {
                notifySuccess(data);
            }

            @Override
            public void onError(int errCode, String msg) {
                // Parser errors take the same notifyError path as network and transport failures.
                notifyError(errCode, msg);
            }
        });
    }
}
