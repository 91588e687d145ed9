/*
 * Static helpers for an SDK that hold process-wide Context references and a lazily created
 * main-thread Handler. UI tasks and activity launches requested off the main thread are routed
 * through that handler. Other helpers open store pages or APK download links and read the screen
 * orientation and an asset packet ID. Small flags (language, first launch, requested permissions,
 * ad id, main activity name) are kept under fixed PrefsUtils keys. The Context getters return null
 * until attachBaseContext or setContext has been called, and isLocationPermissionEnabled depends
 * on setContext having run first.
 */
package com.lorneren.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorneren.ui.view.SDKDialog;
import com.lorneren.util.AppExitHelper;
import com.lorneren.util.ConfigUtils;
import com.lorneren.util.FileUtils;
import com.ew.intl.util.LanguageUtils;
import com.lorneren.util.LogUtil;
import com.lorneren.util.NetworkUtils;
import com.lorneren.util.PrefsUtils;
import com.lorneren.util.ResourceUtils;
import com.lorneren.util.StringUtils;
import com.ew.intl.util.ToastUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * SDK 全局工具类
 */
public class AppUtils {
    /**
     * Tag used for the warnings logged by getPacketId and clearImageCaches.
     */
    private static final String TAG = LogUtil.makeLogTag("SDKUtils");
    /**
     * Application 的 baseContext
     */
    private static Context baseContext;
    /**
     * 作用域Context
     */
    private static Context context;
    /**
     * 主线程Handler
     */
    private static Handler mainHandler;

    /**
     * 关联当前Application的baseContext。开发者在Application.attachBaseContext()中调用。
     *
     * @param baseContext baseContext
     */
    public static void attachBaseContext(Context baseContext) {
        // Kept in a static field so getBaseContext can return it anywhere in the process; it stays
        // null until this has been called.
        AppUtils.baseContext = baseContext;
    }

    public static Context getBaseContext() {
        return baseContext;
    }

    public static void setContext(Context context) {
        // This is also the Context that isLocationPermissionEnabled reads, so that check needs
        // this call to have happened first.
        AppUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 获取主线程Handler
     *
     * @return 主线程Handler
     */
    public static Handler getMainHandler() {
        // Created on first use and bound to the main Looper, so anything posted to it runs on the
        // UI thread whichever thread posted it.
        if (null == mainHandler) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * 更新UI
     *
     * @param runnable 需要执行的方法
     */
    public static void runOnUiThread(Runnable runnable) {
        if (null == runnable) {
            return;
        }
        // On the main thread the task runs before this method returns. From any other thread it is
        // queued and runs later, so the caller cannot assume it has finished.
        if (AppExitHelper.isMainThread()) {
            runnable.run();
        } else {
            getMainHandler().post(runnable);
        }
    }

    /**
     * 延迟操作
     *
     * @param runnable      需要处理的任务
     * @param delayMillis   如果 <= 0则立即运行，否则需要等待多少毫秒
     */
    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        if (null == runnable) {
            return;
        }
        // Always posted, even from the main thread and even with a delay of zero or less, so the
        // task runs after the current message instead of running inline.
        getMainHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * 跳转界面
     *
     * @param context  context
     * @param cls      cls
     * @param newStack true 创建新的Activity栈，false 使用当前Activity栈
     */
    public static void startActivity(Context context, Class<?> cls, boolean newStack) {
        Intent intent = new Intent(context, cls);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an Activity from a non-Activity
        // Context. The flag is therefore added whenever the Context is not an Activity, whatever
        // newStack says.
        if (newStack || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // On the main thread the launch happens directly; from another thread it is posted to the
        // main handler and happens asynchronously.
        if (AppExitHelper.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 跳转界面
     *
     * @param context context
     * @param cls     cls
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, false);
    }

    public static void startActivity(Context context, Intent intent) {
        startActivity(context, intent, false);
    }

    public static void startActivity(Context context, Intent intent, boolean newStack) {
        // The flag is added to the caller's own Intent object, so a reused Intent keeps
        // FLAG_ACTIVITY_NEW_TASK on later launches.
        if (newStack || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (AppExitHelper.isMainThread()) {
            context.startActivity(intent);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Uses the same thread routing as startActivity: a direct call on the main thread and a posted
     * one otherwise. Either way the result comes back through the Activity's onActivityResult with
     * this requestCode.
     */
    public static void startActivityForResult(final Activity activity, final Intent intent, final int requestCode) {
        if (AppExitHelper.isMainThread()) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.startActivityForResult(intent, requestCode);
                }
            });
        }
    }

    /**
     * 打开应用商店详情页
     *
     * @param context 上下文
     * @param pkg     游戏包名
     */
    public static void launchAppDetail(Context context, String pkg) {
        try {
            // An empty package name returns silently, with no launch and no toast.
            if (TextUtils.isEmpty(pkg)) {
                return;
            }
            Uri uri = Uri.parse("market://details?id=" + pkg);
            Intent gpIntent = new Intent(Intent.ACTION_VIEW, uri);
            // Restricting the Intent to the Play Store package makes startActivity throw when that
            // app is absent. The exception is caught below and shown as a toast instead of
            // crashing.
            gpIntent.setPackage("com.android.vending");
            gpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(gpIntent);
        } catch (Exception e) {
            ToastUtils.showToast(context, ResourceUtils.getString(context, "super_error_jump_2_google_play_fail"));
        }
    }

    /**
     * 下载apk
     *
     * @param activity activity
     * @param apkUrl    apkUrl
     */
    public static void downloadApk(final Activity activity, final String apkUrl) {
        // A null or finishing Activity cannot host the confirmation dialog, so in that case
        // nothing is opened at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // 当前处于数据连接下弹出提示是否继续
        if (NetworkUtils.isMobileNetwork(activity)) {
            String content = ResourceUtils.getString(activity, "super_download_by_mobile_network");
            String confirm = ResourceUtils.getString(activity, "super_sure");
            String cancel = ResourceUtils.getString(activity, "super_cancel");
            // Only the confirm button opens the download URL. The cancel listener and the third
            // listener both just dismiss the dialog.
            SDKDialog.showDialogWithButtons(activity, content, confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppExitHelper.openDownloadUrl(activity, apkUrl);
                    dialog.dismiss();
                }
            }, cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        } else {
            // On a non-mobile network the download URL is opened with no prompt.
            AppExitHelper.openDownloadUrl(activity, apkUrl);
        }
    }

    /**
     * 跳转到Google play下载
     *
     * @param context 上下文
     * @param pkgName 游戏包名
     */
    public static void gotoGooglePlay(Context context, String pkgName) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("market://details?id=" + pkgName));
        // resolveActivity checks whether any app handles the market URI before launching, so a
        // missing store app leads to the web fallback instead of an exception.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            //已安装GooglePlay客户端
            context.startActivity(intent);
        } else {
            //未安装GooglePlay客户端，直接跳转网页
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName));
            // The same Intent is reused with its data swapped to the web URL. If nothing handles
            // that either, the method does nothing.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        }
    }


    /**
     * 获取方向
     *
     * @param context context
     * @return 配置含 portrait 时返回 2，否则返回 1
     */
    public static int getOrientation(Context context) {
        // The configured value may hold several entries separated by "|". For example,
        // "sensorLandscape|Portrait" is lowercased and split into "sensorlandscape" and
        // "portrait"; the second entry contains "portrait", so the result is 2. "landscape" alone,
        // or an empty value, gives 1.
        String orientation = SDKConfigs.getInstance(context).getOrientation();
        if (StringUtils.isEmpty(orientation)) {
            return 1;
        }
        String[] vals = orientation.toLowerCase().split("\\|");
        for (String val : vals) {
            if (val.contains("portrait")) {
                return 2;
            }
        }
        return 1;
    }

    /**
     * 获取Assets中的包ID
     *
     * @param ctx 上下文
     */
    public static String getPacketId(Context ctx) {
        // try-with-resources closes the reader on every path. A missing asset makes open throw
        // IOException, which falls through to the empty-string return.
        try (BufferedReader bufReader = new BufferedReader(new InputStreamReader(ctx.getResources().getAssets().open("ig_packetid.txt")))) {
            // 逐行读取 ig_packetid.txt
            String line;
            StringBuilder packetId = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                // Lines are joined with no separator, so a file with lines "ab" and "cd" yields
                // "abcd" and no line break appears in the result.
                packetId.append(line);
            }
            return packetId.toString();
        } catch (IOException e) {
            LogUtil.w(TAG, "getPacketIdFromAssets: error: ", e);
        }
        return "";
    }

    /**
     * 判断Activity是否有效
     *
     * @param activity activity
     */
    public static boolean isActivityValid(Activity activity) {
        if (null == activity) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        // isDestroyed exists only from API 17, so on older devices only isFinishing is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置当前语言
     */
    public static void setLanguage(Context context, int language) {
        // Stored under the "language" key. getLanguage ignores it whenever the channel reports no
        // multi-language support.
        PrefsUtils.getInstance(context).put("language", language);
    }

    /**
     * 获取当前语言
     */
    public static int getLanguage(Context context) {
        // When the channel does not support multiple languages, the device language wins even if
        // setLanguage stored another value.
        if (!SdkCore.getInstance().getChannel().supportMultiLanguage(context)) {
            // 不支持多语言，返回当前语言
            return LanguageUtils.getLocalLanguage();
        }
        // Falls back to the device language when nothing has been stored yet.
        return PrefsUtils.getInstance(context).getInt("language", LanguageUtils.getLocalLanguage());
    }

    /**
     * App是否首次启动判断
     */
    public static boolean isFirstOpen(Context context) {
        // Any non-empty stored value counts as already opened. This stays true across calls until
        // setFirstOpen writes "false".
        return TextUtils.isEmpty(PrefsUtils.getInstance(context).getString("FirstOpen"));
    }

    /**
     * App标记为非首次启动
     */
    public static void setFirstOpen(Context context) {
        PrefsUtils.getInstance(context).putString("FirstOpen", "false");
    }

    /**
     * 记录请求过的权限
     */
    public static void addRequestedPermission(Context context, String perm) {
        if (TextUtils.isEmpty(perm)) {
            return;
        }
        // Requested permissions are kept as one comma-joined string under "RequestedPermissions",
        // and each new one is appended with a leading comma.
        String val = PrefsUtils.getInstance(context).getString("RequestedPermissions");
        // The check is a substring test on the whole stored string, so a permission already
        // present is not appended a second time.
        if (!TextUtils.isEmpty(val) && val.contains(perm)) {
            return;
        }

        val += ("," + perm);

        PrefsUtils.getInstance(context).putString("RequestedPermissions", val);
    }

    /**
     * 判断是否请求过某个权限
     *
     * @param context context
     * @param perm    perm
     * @return true 请求过
     */
    public static boolean hasRequestedPermission(Context context, String perm) {
        if (TextUtils.isEmpty(perm)) {
            return false;
        }
        String val = PrefsUtils.getInstance(context).getString("RequestedPermissions");
        // Uses the same substring test as addRequestedPermission, so it returns true for any name
        // contained anywhere in the stored string.
        return !TextUtils.isEmpty(val) && val.contains(perm);

    }

    /**
     * 获取缓存的设备ID
     */
    public static String getAdId(Context context) {
        return PrefsUtils.getInstance(context).getString("AdId");
    }

    /**
     * 缓存设备ID
     */
    public static void setAdId(Context context, String adId) {
        PrefsUtils.getInstance(context).putString("AdId", adId);
    }

    /**
     * 返回用于缓存图片的缓存目录
     */
    public static File getImageCacheDir(Context context) {
        try {
            String cachePath = "/images";
            // Only builds the path under the app cache directory. The directory is not created
            // here, so code that writes to it must create it first.
            return new File(context.getCacheDir(), cachePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除整个图片缓存目录
     */
    public static void clearImageCaches(Context context) {
        try {
            File dir = getImageCacheDir(context);
            // A directory that was never created is skipped. Any exception during deletion is
            // printed and swallowed, so the caller gets no failure signal.
            if (null != dir && dir.exists()) {
                FileUtils.deleteFile(dir.getAbsolutePath());
                LogUtil.w(TAG, "clearImageCaches: " + dir.getAbsolutePath());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否启用定位权限
     */
    public static boolean isLocationPermissionEnabled() {
        // Reads the Context stored by setContext and passes false as the default value.
        return ConfigUtils.getBoolean(getContext(), "ENABLE_LOCATION_PERMISSION", false);
    }

    /**
     * 保存主Activity名称
     */
    public static void saveMainActivityName(Activity activity) {
        if (null == activity) {
            return;
        }
        // Stores the fully qualified class name so isMainActivity can later compare an Activity
        // against it.
        PrefsUtils.getInstance(activity).putString("MainActivityName", activity.getClass().getName());
    }

    /**
     * 获取主Activity名称
     */
    public static String getMainActivityName(Context context) {
        return PrefsUtils.getInstance(context).getString("MainActivityName");
    }

    /**
     * 检测是否为主入口Activity
     */
    public static boolean isMainActivity(Activity activity) {
        if (null == activity) {
            return false;
        }
        String name = getMainActivityName(activity);
        // Returns false when no name has been saved, because a null name never equals a class
        // name.
        return TextUtils.equals(name, activity.getClass().getName());
    }
}
