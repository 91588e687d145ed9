/*
 * Decides once per launch whether to show the notice page, using the init data and a per-day count
 * kept in preferences under notice_init_count. If the notice is shown, the finish callback is kept
 * in a static field until NoticeActivity calls onFinish. If it is not shown, the callback is
 * posted to the UI thread at once. The count is increased when the page is opened, not when it is
 * closed.
 */
package com.lorneren.core;

import android.content.Context;

import com.lorneren.bean.InitData;
import com.lorneren.bean.NoticeRecord;
import com.lorneren.data.DataManager;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.ui.activity.NoticeActivity;
import com.lorneren.util.LogUtil;
import com.lorneren.util.PrefsUtils;
import com.lorneren.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NoticeManager {

    private static final String TAG = LogUtil.makeLogTag("NoticeManager");

    /**
     * Lazy singleton without synchronization, so getInstance is meant to be called from one
     * thread.
     */
    private static NoticeManager instance;
    /**
     * Static, so only the latest finish callback is kept. A second showNotice before onFinish
     * replaces the first one.
     */
    private static SimpleCallback<Void> callback;

    private NoticeManager() {
    }

    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public void showNotice(Context context, final SimpleCallback<Void> finishCallback) {
        if (shouldShowNotice(context)) {
            callback = finishCallback;
            NoticeActivity.startNoticeActivity(context, DataManager.getInstance().getInitData(context).getNoticeUrl());

            // The count is increased when the page opens, so a notice that is closed early still
            // counts against the daily limit.
            updateNoticeRecord(context);
        } else {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // finishCallback is called without a null check on this path, so callers must
                    // pass a non-null callback.
                    finishCallback.callback(null);
                }
            });
        }
    }

    /**
     * The stored callback is not cleared, so each call to onFinish posts it again.
     */
    public void onFinish() {
        if (callback != null) {
            AppUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.callback(null);
                }
            });
        }
    }

    /**
     * If showNoticeCount is 2 and today's record has a count of 2, the result is false. If the
     * stored date is another day, the result is true whatever the count.
     */
    private boolean shouldShowNotice(Context context) {
        InitData initData = DataManager.getInstance().getInitData(context);
        if (initData == null) {
            return false;
        }

        int maxCount = initData.getShowNoticeCount();
        if (initData.getNoticeType() == 0
                || StringUtils.isEmpty(initData.getNoticeUrl())
                || maxCount <= 0) {
            return false;
        }

        // Uses the same preferences key as updateNoticeRecord, and both must change together.
        NoticeRecord record = NoticeRecord.fromJson(PrefsUtils.getInstance(context).getString("notice_init_count", ""));
        LogUtil.d(TAG, "needShowNotice: record: %s", record);

        boolean isToday = record.isSameDate(getTodayDate());
        return isToday ? (record.getCount() < maxCount) : true;
    }

    private void updateNoticeRecord(Context context) {
        String newDate = getTodayDate();

        String jsonStr = PrefsUtils.getInstance(context).getString("notice_init_count", "");
        NoticeRecord record = NoticeRecord.fromJson(jsonStr);
        record.recordDate(newDate);
        PrefsUtils.getInstance(context).putString("notice_init_count", record.toJsonStr());
        LogUtil.d(TAG, "updateNoticeRecord: record: %s", record);
    }

    private String getTodayDate() {
        // yyyyMMdd follows the device's default time zone, so the daily count resets at local
        // midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }


}
