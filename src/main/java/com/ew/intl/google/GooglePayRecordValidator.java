/*
 * Keeps Google Play purchases as encrypted per-user record files and verifies them with the server
 * until they are confirmed. validateGooglePay2 walks a list on a pool thread: fresh purchases are
 * written to a file first, records loaded from files reuse their path, then each goes to
 * ProtocolApi.verifyPurchase. A confirmed record has its file deleted and fires the analytics
 * event; a rejected one is deleted after maxTryTimes or rewritten otherwise. File names come from
 * the Google order ID inside a directory per logged-in user, encrypted with the init-data content,
 * so writing and loading need the same user and key.
 */
package com.ew.intl.google;

import android.text.TextUtils;

import com.ew.intl.api.ErrorCodes;
import com.ew.intl.api.ProtocolApi;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.constant.Constants;
import com.ew.intl.constant.DataManager;
import com.ew.intl.core.AnalyticsManager;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.util.CryptoUtils;
import com.ew.intl.util.CryptoUtils2;
import com.ew.intl.util.FileUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 校验类
 */
public class GooglePayRecordValidator {

    private static final String TAG = Logger.makeLogTag("GooglePayRecordValidate");

    /**
     * Compared with info.getTryTimes(), which this class reads but never changes.
     */
    private static final int maxTryTimes = 5;

    /**
     * 核验记录列表
     *
     * @param list         记录列表
     * @param fromFileList 是否来自文件记录
     */
    static void validateGooglePay2(final BaseActivity activity, final List<GooglePayInfo> list,
                                   final boolean fromFileList,
                                   final Callback<GooglePayInfo> callback) {
        // A null or empty list returns at once and the callback is never called.
        if (list == null || list.isEmpty()) {
            return;
        }

        Logger.d(TAG, "validateGooglePay() called with: list = [" + list + "], "
                + "fromFileRecord = [" + fromFileList + "]");

        // File I/O and encryption run off the calling thread; the callback can be invoked once for
        // each record in the list.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for (final GooglePayInfo info : list) {
                    //记录写入文件
                    final String filePath;
                    // Records from files already have one; fresh ones are written now so the
                    // purchase stays on disk if verification never completes.
                    if (fromFileList) {
                        filePath = getRecordFilePath(info);
                    } else {
                        filePath = writeRecordToFile(info);
                    }
                    Logger.d(TAG, "validateGooglePay: Record File Path = %s", filePath);

                    //显示加载框
                    showLoading(activity);

                    //订单核验
                    ProtocolApi.verifyPurchase(SDKUtils.getApp(), info, new Callback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean data) {
                            handleVerifyResult(data);
                        }

                        void handleVerifyResult(Boolean data) {
                            // filePath is "" when there is no user data or the path failed; such a
                            // File does not exist, so nothing is deleted or rewritten.
                            final File file = new File(filePath);
                            //核验成功
                            if (data) {
                                //删除支付记录文件
                                if (file.exists()) {
                                    file.delete();
                                }
                                Logger.d(TAG, "ValidateSuccess: delete: %s", file.getAbsolutePath());
                                //核对成功之后触发Analytics事件
                                AnalyticsManager.onPurchaseSuccess(SDKUtils.getApp(), info);
                                //隐藏加载框
                                hideLoading(activity);
                                if (callback != null) {
                                    SDKUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(info);
                                        }
                                    });
                                }
                            } else {
                                //核验失败
                                Logger.e(TAG, "ValidateFailed: %s", info);
                                //根据尝试次数删除或更新文件记录
                                if (file.exists()) {
                                    // With maxTryTimes 5, a record whose tryTimes is 5 or more is
                                    // deleted, while one at 4 is rewritten with the current info.
                                    if (info.getTryTimes() >= maxTryTimes) {
                                        Logger.i(TAG, "ValidateFailed: delete: %s, TryTimes: %d",
                                                file.getAbsolutePath(), info.getTryTimes());
                                        //删除
                                        file.delete();
                                    } else {
                                        //更新
                                        Logger.i(TAG, "ValidateFailed: update: %s, TryTimes: %d",
                                                file.getAbsolutePath(), info.getTryTimes());
                                        // Rewritten only when the file still exists, so a record
                                        // already deleted is not recreated here.
                                        writeRecordToFile(info);
                                    }
                                }
                                //隐藏加载框
                                hideLoading(activity);
                                if (callback != null) {
                                    SDKUtils.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Code -3008 is reported for any rejection, whether
                                            // the file was kept or deleted.
                                            callback.onError(-3008,
                                                    ErrorCodes.getErrorMessage(SDKUtils.getApp(), -3008));
                                        }
                                    });
                                }
                            }
                        }

                        @Override
                        public void onError(final int code, final String msg) {
                            //隐藏加载框
                            hideLoading(activity);
                            // A failed request leaves the record file as it was and tryTimes is
                            // not compared, so the record is still there for a later load.
                            Logger.w(TAG, "validateGooglePay onError: code=%d, msg=%s", code, msg);
                            //核对失败
                            if (callback != null) {
                                SDKUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(code, msg);
                                    }
                                });
                            }
                        }
                    }, !fromFileList);
                }
            }
        });
    }

    /**
     * 获取支付记录文件路径
     */
    private static String getRecordFilePath(GooglePayInfo info) {
        try {
            final String parentFilePath = getRecordDirPath();
            if (parentFilePath == null) {
                return "";
            }
            // The same Google order always maps to the same file name, so rewriting a record
            // overwrites its file; failures give "" instead of throwing.
            return parentFilePath + CryptoUtils2.toFileName(info.getGoogleOrder()) + ".rec";
        } catch (Exception e) {
            Logger.w(TAG, "getRecordFilePath error: ", e);
            return "";
        }
    }

    /**
     * 获取支付记录文件的父级目录, 每个用户支付记录拥有单独的目录
     */
    private static String getRecordDirPath() {
        try {
            final UserData userData = DataManager.getInstance().getUserData(SDKUtils.getApp());
            if (userData == null) {
                return null;
            }
            // Gives the Google pay directory plus userId plus a separator, e.g. dir + "123" + "/";
            // null when no user data is stored.
            return Constants.Paths.getGooglePayDir(SDKUtils.getApp()) + userData.getUserId() + File.separator;
        } catch (Exception e) {
            Logger.w(TAG, "getRecordParentFilePath error: ", e);
            return null;
        }
    }

    /**
     * 从文件记录中查找GooglePayInfo
     *
     * @param googleOrder google订单id
     * @return 找到则返回对应的GooglePayInfo
     */
    static GooglePayInfo findRecordByOrder(String googleOrder) {
        // An empty order ID returns null without reading any file.
        if (TextUtils.isEmpty(googleOrder)) {
            return null;
        }

        // Every call lists and decrypts all record files of the current user; the first record
        // with an equal Google order is returned.
        final List<GooglePayInfo> recordCacheList = loadRecordsFromFiles();
        if (recordCacheList != null && !recordCacheList.isEmpty()) {
            for (GooglePayInfo info : recordCacheList) {
                if (info != null && TextUtils.equals(info.getGoogleOrder(), googleOrder)) {
                    Logger.w(TAG, "getRecordFromFileByGoogleOrder: found: " + info);
                    return info;
                }
            }
        }

        return null;
    }

    /**
     * 从文件中加载支付记录信息, 无法解析的记录文件会被删除
     */
    static List<GooglePayInfo> loadRecordsFromFiles() {
        //解密Google支付记录信息
        List<GooglePayInfo> recordFromFileList = new ArrayList<>();

        final List<File> fileList = FileUtils.listFiles(getRecordDirPath(), new ArrayList<File>());
        if (fileList != null) {
            for (File f : fileList) {
                Logger.i(TAG, "getRecordsFromFiles: file:%s", f.getName());
                if (f.isFile()) {
                    //缓存项
                    final String fileContent = FileUtils.readFile(f, "utf-8").toString();
                    GooglePayInfo info = null;
                    try {
                        // Files that fail to decrypt or parse, or that parse to null, are deleted,
                        // so they are dropped rather than retried later.
                        final String jsonContent = CryptoUtils.decrypt(fileContent, getKey());
                        info = GooglePayInfo.fromJson(jsonContent);
                        if (info != null) {
                            Logger.i(TAG, "getRecordsFromFiles: found: %s", info);
                            recordFromFileList.add(info);
                        } else {
                            f.delete();
                        }
                    } catch (Exception e) {
                        Logger.w(TAG, "getRecordsFromFiles: delete: " + f.getAbsolutePath() + ", error: ", e);
                        f.delete();
                    }
                }
            }
        }

        return recordFromFileList;
    }

    /**
     * 写入支付记录到文件, 每个支付记录一个文件名, 通过Google订单号区分
     */
    static String writeRecordToFile(GooglePayInfo info) {
        final String filePath = getRecordFilePath(info);
        try {
            // Failures are only logged; the path is returned either way, and validateGooglePay2
            // goes on with it.
            FileUtils.writeFile(filePath, CryptoUtils.encrypt(info.toJson(), getKey()));
        } catch (Exception e) {
            Logger.w(TAG, "writeToFile: error: ", e);
        }
        Logger.i(TAG, "writeToFile: path: %s;\ncontent: %s", filePath, info);
        return filePath;
    }

    /**
     * 获取文件加密密钥
     */
    private static String getKey() {
        // loadRecordsFromFiles decrypts with this same value, so records are read back with the
        // init-data content that is current at load time.
        return DataManager.getInstance().getInitData(SDKUtils.getApp()).getContent();
    }

    private static void showLoading(BaseActivity activity) {
        // Skips an activity that is no longer valid, since verification results can arrive after
        // it has closed.
        if (SDKUtils.isActivityValid(activity)) {
            activity.showLoading();
        }
    }

    private static void hideLoading(BaseActivity activity) {
        if (SDKUtils.isActivityValid(activity)) {
            activity.hideLoading();
        }
    }
}
