/*
 * Turns this SDK's PermissionOps into the channel SDK's PermissionRequest objects, asks for them
 * in one call, and maps the answer back to this SDK's PermissionResult list. The single-permission
 * request is the multi-permission path with a one-element list. When the channel listener fires,
 * the grant state of each permission is read again through isPermissionGranted, so what callers
 * get is the current state at that moment. Results follow the order of the PermissionOps list.
 */
package com.lorneren.util.permission;

import android.content.Context;

import com.ew.intl.util.permission.PermissionListener;
import com.ew.intl.util.permission.PermissionRequest;
import com.ew.intl.util.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission requests, asked through the channel SDK's PermissionUtils, which delivers
 * the user's answer itself. The callback gets every asked permission with its state then.
 */
public class PermissionHelper {
    /**
     * Created eagerly at class load and shared; the instance holds no fields, so every caller uses
     * the same stateless helper.
     */
    private static final PermissionHelper INSTANCE = new PermissionHelper();

    public static PermissionHelper getInstance() {
        return INSTANCE;
    }

    public static boolean hasStorageRWPermission(Context context) {
        return PermissionUtils.hasStorageRWPermission(context);
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionUtils.isGranted(context, permission);
    }

    public void requestPermission(Context context, final PermissionOps ops, final IPermissionRequestCallback callback) {
        requestPermissions(context, Collections.singletonList(ops), new IMultiplePermissionsRequestCallback() {
            @Override
            public void onFinished(List<PermissionResult> resultList) {
                // The list holds one ops, so the result list has exactly one entry and index 0 is
                // its answer; the name comes from ops, not from the result.
                callback.onFinished(ops.getPermission(), resultList.get(0).isGranted());
            }
        });
    }

    public void requestPermissions(final Context context, final List<PermissionOps> opsList,
                                   final IMultiplePermissionsRequestCallback callback) {
        List<PermissionRequest> requests = new ArrayList<>();
        for (PermissionOps o : opsList) {
            // Each ops becomes one request with its permission, its three tip texts and its
            // necessary and force flags, keeping the list order.
            requests.add(new PermissionRequest(o.getPermission(), o.getBeforeRequestTips(), o.getRationaleTips(),
                    o.getMissingTips(), o.isNecessary(), o.isForceRequest()));
        }
        PermissionUtils.getInstance().request(context, requests, new PermissionListener() {
            @Override
            public void onFinished(List<com.ew.intl.util.permission.PermissionResult> answers) {
                // The channel's answers are not read: each result is rebuilt from
                // isPermissionGranted for the same permission, in opsList order, so result i
                // matches ops i.
                List<PermissionResult> results = new ArrayList<>();
                for (PermissionOps o : opsList) {
                    results.add(new PermissionResult(o.getPermission(), isPermissionGranted(context, o.getPermission())));
                }
                callback.onFinished(results);
            }
        });
    }
}
