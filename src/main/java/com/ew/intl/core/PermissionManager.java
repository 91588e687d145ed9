/*
 * Requests write access to external storage through PermissionUtils, with the before, rationale
 * and denied tip texts loaded from string resources. requestStoragePermission hands back the raw
 * results, while checkStoragePermissionWithTips reduces them to one granted flag; both deliver
 * through notifyCallback on the UI thread.
 */
package com.ew.intl.core;

import android.Manifest;
import android.content.Context;

import com.ew.intl.callback.Callback2;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.permission.PermissionListener;
import com.ew.intl.util.permission.PermissionRequest;
import com.ew.intl.util.permission.PermissionResult;
import com.ew.intl.util.permission.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    public static void requestStoragePermission(Context ctx, final Callback2<List<PermissionResult>> callback) {
        String beforeText = "";
        // The pre-request text is set only when the SHOW_INIT_PERMISSION_BEFORE_DIALOG config is
        // on, and is then the init tip followed by the storage tip; otherwise it stays empty.
        if (SDKConfigs.getInstance(ctx).isShowInitPermissionBeforeDialog()) {
            beforeText = ResourceUtil.getString(ctx, "ew_permission_tips_init")
                    + ResourceUtil.getString(ctx, "ew_permission_tips_before_external_storage");
        }
        String rationaleText = ResourceUtil.getString(ctx, "ew_permission_tips_rational_external_storage");
        String deniedText = ResourceUtil.getString(ctx, "ew_permission_tips_missing_external_storage");

        List<PermissionRequest> requests = new ArrayList<>();
        // Passes false for forceExit and forceRequest, unlike the check methods, which pass the
        // caller's values through.
        PermissionRequest permissionRequest = new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                beforeText, rationaleText, deniedText, false, false);
        requests.add(permissionRequest);
        PermissionUtils.getInstance().request(ctx, requests, new PermissionListener() {
            @Override
            public void onFinished(List<PermissionResult> results) {
                notifyCallback(callback, results);
            }
        });
    }

    /**
     * Same check with no before or rationale tips; only the denied text is supplied.
     */
    public static void checkStoragePermission(Context ctx, boolean forceExit, boolean forceRequest, final Callback2<Boolean> callback) {
        checkStoragePermissionWithTips(ctx, forceExit, forceRequest, false, false, callback);
    }

    public static void checkStoragePermissionWithTips(Context ctx, boolean forceExit, boolean forceRequest,
                                                      boolean showBeforeTips, boolean showRationalTips,
                                                      final Callback2<Boolean> callback) {
        // A switched-off tip is passed as null, whereas requestStoragePermission uses an empty
        // string.
        String beforeText = showBeforeTips ? ResourceUtil.getString(ctx, "ew_permission_tips_before_external_storage") : null;
        String rationaleText = showRationalTips ? ResourceUtil.getString(ctx, "ew_permission_tips_rational_external_storage") : null;
        String deniedText = ResourceUtil.getString(ctx, "ew_permission_tips_missing_external_storage");

        List<PermissionRequest> requests = new ArrayList<>();
        PermissionRequest permissionRequest = new PermissionRequest(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                beforeText, rationaleText, deniedText, forceExit, forceRequest);
        requests.add(permissionRequest);
        PermissionUtils.getInstance().request(ctx, requests, new PermissionListener() {
            @Override
            public void onFinished(List<PermissionResult> results) {
                // Only the first result is inspected since one request was made; a null or empty
                // list counts as denied.
                if (results == null || results.isEmpty() || !results.get(0).isGranted()) {
                    notifyCallback(callback, false);
                } else {
                    notifyCallback(callback, true);
                }
            }
        });
    }

    /**
     * Does nothing for a null callback; otherwise runs it on the UI thread so the callback can
     * touch views directly.
     */
    private static <T> void notifyCallback(final Callback2<T> callback, final T t) {
        if (callback == null) {
            return;
        }
        SDKUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.callback(t);
            }
        });
    }
}
