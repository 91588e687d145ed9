package com.ew.intl.util.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission requests. The listener always gets the results: at once when nothing needs
 * asking (all granted, pre-M, or no activity to ask from), otherwise when the user has answered.
 * The request goes through a headless fragment, so its answer comes back here whatever the host
 * activity does with its own results.
 */
public class PermissionUtils {
    private static final PermissionUtils INSTANCE = new PermissionUtils();
    private static final String FRAGMENT_TAG = "ew_permission_request";
    private PermissionListener pendingListener;
    private String[] pendingPermissions;

    public static PermissionUtils getInstance() {
        return INSTANCE;
    }

    public static boolean hasStorageRWPermission(Context ctx) {
        return isGranted(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && isGranted(ctx, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean isGranted(Context ctx, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ctx.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void request(Context ctx, List<PermissionRequest> requests, PermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (PermissionRequest r : requests) {
            if (!isGranted(ctx, r.getPermission())) {
                missing.add(r.getPermission());
            }
        }
        if (missing.isEmpty() || !(ctx instanceof Activity) || ((Activity) ctx).isFinishing()) {
            deliver(ctx, requests, listener);
            return;
        }
        synchronized (this) {
            pendingListener = listener;
            pendingPermissions = missing.toArray(new String[0]);
        }
        ((Activity) ctx).getFragmentManager().beginTransaction()
                .add(new RequestFragment(), FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static void deliver(Context ctx, List<PermissionRequest> requests, PermissionListener listener) {
        List<PermissionResult2> results = new ArrayList<>();
        for (PermissionRequest r : requests) {
            results.add(new PermissionResult2(r.getPermission(), isGranted(ctx, r.getPermission())));
        }
        listener.onFinished(results);
    }

    /** Feeds an answer to the pending request (the fragment calls this). */
    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionListener listener;
        synchronized (this) {
            listener = pendingListener;
            pendingListener = null;
        }
        if (listener == null) {
            return;
        }
        List<PermissionResult2> results = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            results.add(new PermissionResult2(permissions[i],
                    i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED));
        }
        listener.onFinished(results);
    }

    public static class RequestFragment extends Fragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            String[] permissions = INSTANCE.pendingPermissions;
            if (savedInstanceState == null && permissions != null) {
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            INSTANCE.onRequestPermissionsResult(permissions, grantResults);
        }
    }
}
