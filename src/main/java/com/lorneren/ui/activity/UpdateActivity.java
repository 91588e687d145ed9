/*
 * Shows an update prompt whose behaviour depends on an integer update type passed in by start.
 * Type 0 closes the screen at once, type 1 forces the update and offers exit instead of cancel,
 * and any other value shows a cancellable prompt. The type is read from the saved state when the
 * activity is recreated, otherwise from the intent. The right button opens the store page for the
 * given package, while the left button and the back key share one path through onBackPressed.
 */
package com.lorneren.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lorneren.core.AppUtils;
import com.lorneren.core.UpdateHelper;
import com.lorneren.data.DataManager;
import com.lorneren.util.AppExitHelper;
import com.ew.intl.util.ClickUtils;
import com.lorneren.util.StringUtils;

/**
 * 更新界面
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Key for the intent extra that names the package whose store page the right button opens.
     */
    private static final String PACKAGE_NAME_KEY = "PackageName";
    /**
     * Used both as the intent extra key and as the saved-state key, so a recreated screen keeps
     * its type.
     */
    private static final String UPDATE_TYPE_KEY = "UpdateType";

    /**
     * 0 finishes immediately, 1 is forced, anything else is cancellable; a missing value reads as
     * 0.
     */
    private int updateType;

    private TextView messageView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * 更新提示框
     *
     * @param context 上下文
     * @param updateType 0：直接关闭，1：强制更新，其他：可取消的更新
     * @param packageName 应用包名
     */
    public static void start(Context context, int updateType, String packageName) {
        Intent intent = new Intent(context, UpdateActivity.class);
        // An empty package name is replaced with this app's own package before it is stored.
        intent.putExtra(PACKAGE_NAME_KEY, StringUtils.isEmpty(packageName) ? context.getPackageName() : packageName);
        intent.putExtra(UPDATE_TYPE_KEY, updateType);
        AppUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutIdByName("super_activity_update"));

        // Must run before setupViews, which branches on the type; initViews must also precede
        // setupViews because setupViews writes into the views.
        readUpdateType(savedInstanceState);
        initViews();
        setupViews();
    }

    private void readUpdateType(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key defaults to 0, which closes the screen without showing anything.
            this.updateType = savedInstanceState.getInt(UPDATE_TYPE_KEY, 0);
        } else {
            this.updateType = getIntent().getIntExtra(UPDATE_TYPE_KEY, 0);
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt(UPDATE_TYPE_KEY, updateType);
        super.onSaveInstanceState(outState);
    }
    private void initViews() {
        messageView = findViewByName("super_dialog_message");
        // Lets long update notes scroll inside the message view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        leftButton = findViewByName("super_dialog_left_btn");
        leftButton.setOnClickListener(this);

        rightButton = findViewByName("super_dialog_right_btn");
        rightButton.setOnClickListener(this);
    }
    private void setupViews() {
        if (updateType == 0) {
            // Type 0 tells the update helper the step is over and closes without showing content.
            finishUpdate();
        } else {
            // The update notes are rendered as HTML; when they are empty, the layout's own text
            // stays.
            String message = DataManager.getInstance().getInitData(this).getUpdateContent();
            if (!TextUtils.isEmpty(message)) {
                messageView.setText(Html.fromHtml(message));
            }

            if (updateType == 1) {
                // Forced updates relabel the left button as exit and make it visible; other types
                // only change its text and leave visibility as the layout sets it.
                leftButton.setText(getString("super_exit"));
                setViewVisible(leftButton, true);
            } else {
                leftButton.setText(getString("super_cancel"));
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Forced updates do not close on back: a dialog asks whether to quit the whole app, and
        // cancel or back only dismisses that dialog.
        if (updateType == 1) {
            showFullDialog(getString("super_exit_title"),
                    getString("super_exit_msg"),
                    getString("super_exit"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            AppExitHelper.exitApp(UpdateActivity.this);
                        }
                    },
                    getString("super_cancel"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // For non-forced types, back and the cancel button both end the update step and close
            // the screen.
            finishUpdate();
        }
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (v.equals(rightButton)) {
            gotoStore();
        } else if (v.equals(leftButton)) {
            // Routed through back handling so a forced update asks for exit confirmation here too.
            onBackPressed();
        }
    }

    private void gotoStore() {
        // The store target is the package the screen was started with, falling back to this app's
        // package when empty.
        String packageName = getIntent().getStringExtra(PACKAGE_NAME_KEY);
        AppUtils.gotoGooglePlay(this, StringUtils.isEmpty(packageName) ?
                getPackageName() : packageName);
    }
    /**
     * The helper is notified before the screen closes.
     */
    private void finishUpdate() {
        UpdateHelper.getInstance().onUpdateFinished();
        finishOnUiThread();
    }
}
