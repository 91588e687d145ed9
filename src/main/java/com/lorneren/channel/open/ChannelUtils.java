/*
 * Gives channel code one static entry point to host app services: context and UI-thread access,
 * activity launching, app and version info, image download, the stored channel UID, a loading
 * indicator and runtime permissions. Most methods forward straight to AppUtils, AppExitHelper,
 * DataManager, LoadingManager or PermissionHelper and keep no state of their own. The two image
 * methods differ: they fetch through HttpClient on the ThreadPool executor and post the result
 * back through AppUtils.runOnUiThread, so their callbacks run on the UI thread.
 */
package com.lorneren.channel.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lorneren.core.AppUtils;
import com.lorneren.net.HttpClient;
import com.lorneren.data.DataManager;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.ui.view.LoadingManager;
import com.lorneren.util.AppExitHelper;
import com.ew.intl.util.ThreadPool;
import com.lorneren.util.LogUtil;
import com.lorneren.util.permission.IMultiplePermissionsRequestCallback;
import com.lorneren.util.permission.IPermissionRequestCallback;
import com.lorneren.util.permission.PermissionHelper;
import com.lorneren.util.permission.PermissionOps;

import java.io.File;
import java.util.List;

public class ChannelUtils {

    /**
     * Log tag built once and used by the image download debug logs below.
     */
    private static final String TAG = LogUtil.makeLogTag("ChannelUtils");

    /********************************  context相关接口  ********************************/
    public static Context getContext() {
        return AppUtils.getContext();
    }

    /********************************  Activity相关接口  ********************************/
    public static void runOnUiThread(Runnable runnable) {
        AppUtils.runOnUiThread(runnable);
    }

    public static void startActivity(Context context, Class<?> targetClass, boolean clearTop) {
        AppUtils.startActivity(context, targetClass, clearTop);
    }

    public static void startActivity(Context context, Class<?> targetClass) {
        // Without a clearTop flag, a launch defaults to false; both short overloads funnel into
        // the three-argument forms that call AppUtils.
        startActivity(context, targetClass, false);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(Context context, Intent intent, boolean clearTop) {
        AppUtils.startActivity(context, intent, clearTop);
    }

    public static void startActivityForResult(Activity activity, Intent data, int requestCode) {
        AppUtils.startActivityForResult(activity, data, requestCode);
    }

    /********************************  app_info相关接口  ********************************/
    public static void launchAppDetail(Context context, String pkgName) {
        AppUtils.launchAppDetail(context, pkgName);
    }

    public static void gotoGooglePlay(Context context, String pkgName) {
        AppUtils.gotoGooglePlay(context, pkgName);
    }

    public static int getLanguage(Context context) {
        return AppUtils.getLanguage(context);
    }

    public static boolean isActivityValid(Activity activity) {
        return AppUtils.isActivityValid(activity);
    }

    public static void forceExit(Context ctx) {
        AppExitHelper.forceExit(ctx);
    }

    public static long getAppVersionCode(Context ctx) {
        return AppExitHelper.getAppVersionCode(ctx);
    }

    public static String getAppVersionName(Context ctx) {
        return AppExitHelper.getAppVersionName(ctx);
    }

    /********************************  网络图片相关接口  ********************************/
    public static void getBitmapFromUrl(final Context ctx, final String url, final SimpleCallback<Bitmap> callback) {
        // An empty url with a non-null callback gets null at once on the calling thread, with no
        // background work; otherwise the download goes ahead.
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.callback(null);
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadPool worker, so the blocking HttpClient fetch stays off the
                // caller's thread.
                final Bitmap bitmap = HttpClient.getBitmapFromUrl(url);
                LogUtil.d(TAG, "getBitmapFromUrl: bitmap: %s", bitmap == null ? "null" : bitmap);
                // The result, null included, is posted to the UI thread before the callback sees
                // it, so callers may touch views directly.
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is checked here rather than up front, so a null callback
                        // still triggers the download but nothing is delivered.
                        if (callback != null) {
                            callback.callback(bitmap);
                        }
                    }
                });
            }
        });
    }

    public static void getImageFileFromUrl(final Context context, final String url, final SimpleCallback<File> callback) {
        // Same early return as the bitmap variant: an empty url with a callback yields an
        // immediate null.
        if (TextUtils.isEmpty(url) && callback != null) {
            callback.callback(null);
            return;
        }
        ThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The file is written here on the worker, and the saver receives the application
                // context rather than the caller's context.
                final File file = HttpClient.saveBitmapToFile(context.getApplicationContext(), url);
                LogUtil.d(TAG, "getImageFileFromUrl: file: " + (file == null ? "null" : file.getAbsolutePath()));
                AppUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(file);
                        }
                    }
                });
            }
        });
    }

    /********************************  获取UID相关  ********************************/

    public static String getChannelUID(Context ctx) {
        // Reads the channel UID from the user data DataManager holds for this context; nothing is
        // cached here, so each call asks DataManager again.
        return DataManager.getInstance().getUserData(ctx).getChannelUid();
    }

    /********************************  Loading相关接口  ********************************/

    public static void showLoading(Activity activity) {
        // Shows the shared LoadingManager indicator on the given activity; hideLoading takes no
        // activity and hides through the same singleton.
        LoadingManager.getInstance().showLoading(activity);
    }

    public static void hideLoading() {
        LoadingManager.getInstance().hide();
    }

    /********************************  权限相关接口  ********************************/

    /**
     * 获取某个权限是否被授权.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionHelper.isPermissionGranted(context, permission);
    }

    /**
     * 请求单个权限.
     */
    public static void requestPermission(final Context context, PermissionOps permissionInfo, IPermissionRequestCallback callback) {
        // Both request methods go through the PermissionHelper singleton and report back through
        // the given callback, whereas the granted check above is a static call with no callback.
        PermissionHelper.getInstance().requestPermission(context, permissionInfo, callback);
    }

    /**
     * 请求多个权限.
     */
    public static void requestPermissions(final Context context, List<PermissionOps> permissions, IMultiplePermissionsRequestCallback callback) {
        PermissionHelper.getInstance().requestPermissions(context, permissions, callback);
    }
}
