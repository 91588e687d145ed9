/*
 * Base for the SDK's activities. It wraps the base context through SdkCore, applies full-screen
 * window flags in onCreate, and reapplies immersive system UI flags on every onStart and onResume.
 * Notch handling combines device detection with the isNotchSupported hook, and subclasses override
 * isFullScreen and isNotchSupported to change both the window flags and the UI flags. The
 * remaining helpers look up resources by name through ResourceUtil, route dialogs into SDKDialog,
 * and show or hide one reusable loading dialog on the UI thread. Subclasses must call
 * setContentView after super.onCreate, because window features can only be requested before
 * content is added.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ew.intl.constant.DataManager;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.SdkCore;
import com.ew.intl.ui.view.LoadingDialog;
import com.ew.intl.ui.view.SDKDialog;
import com.ew.intl.util.DeviceUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtils;
import com.ew.intl.util.ToastUtils;

/**
 * SDK所有Activity的基类
 *
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = Logger.makeLogTag("BaseActivity");
    //loading进度弹窗
    private LoadingDialog loadingDialog;
    protected boolean isNotchScreen;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by SdkCore replaces the one Android passes in, so this activity's
        // resource and string lookups go through it.
        super.attachBaseContext(SdkCore.getInstance().onAttachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags run before initInternal and before any subclass sets content;
        // requestWindowFeature throws once content exists.
        initWindowFlags();
        initInternal();
    }

    private void initInternal() {
        // Restores DataManager's cache on every creation, including a recreated activity.
        DataManager.getInstance().restoreCache(this);

        // A notch counts only when the subclass opts in. CommonWebActivity returns false from
        // isNotchSupported, so it is always treated as having no notch.
        isNotchScreen = DeviceUtils.hasNotch(this) && isNotchSupported();
        Logger.d(TAG, "initInternal: isNotchScreen = " + isNotchScreen);
    }

    protected void initWindowFlags() {
        // Activities that are not full screen keep the default title and status bar.
        if (!isFullScreen()) {
            return;
        }
        // 移除最顶端状况栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Not called from onCreate; a subclass calls it when it wants the status bar back on notched
     * devices.
     */
    protected void adaptNotchScreen() {
        if (isNotchScreen) {
            // 为了适配刘海屏，移除全屏模式
            clearFullScreenFlag();
        }
    }

    protected void clearFullScreenFlag() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clearing with the complement removes only FLAG_FULLSCREEN and keeps every other window
        // flag.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applied in both onStart and onResume so the flags are set again whenever the activity
        // returns to the front.
        applySystemUiVisibility();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        applySystemUiVisibility();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 显示Toast
     */
    protected void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    /**
     * 显示对应时长的Toast
     */
    protected void showToastWithDuration(String text, boolean longDuration) {
        ToastUtils.showToastWithDuration(this, text, longDuration);
    }

    /**
     * 通过名字获取该Activity中对应的view
     */
    @SuppressWarnings(value = "unchecked")
    protected <T extends View> T findViewByName(String resName) {
        return ResourceUtil.findViewByName(this, resName);
    }

    @SuppressWarnings(value = "unchecked")
    protected <T extends View> T findViewByName(View parent, String resName) {
        return ResourceUtil.findChildViewByName(parent, resName);
    }

    /**
     * 根据名字加载布局
     */
    protected View inflateViewByName(String resName, ViewGroup parent) {
        return ResourceUtil.inflateViewByName(this, resName, parent);
    }

    /**
     * 通过名字获取布局ID
     */
    protected int getLayoutId(String resName) {
        return ResourceUtil.getLayoutId(this, resName);
    }

    /**
     * 根据名字获取对应Drawable
     */
    protected Drawable getDrawable(String resName) {
        return ResourceUtil.getDrawable(this, resName);
    }

    protected int getDrawableId(String resName) {
        return ResourceUtil.getDrawableId(this, resName);
    }

    protected int getDimenId(String resName) {
        return ResourceUtil.getDimenId(this, resName);
    }

    /**
     * 根据名字获取对应String值
     *
     * @param name 需为R.string中定义的
     */
    protected String getString(String name) {
        return ResourceUtil.getStringByName(this, name);
    }

    protected String formatStringByName(String name, Object... formatArgs) {
        return ResourceUtil.getFormattedString(this, name, formatArgs);
    }

    protected int getColorId(String resName) {
        return ResourceUtil.getColorId(this, resName);
    }

    protected int getAnimId(String resName) {
        return ResourceUtil.getAnimId(this, resName);
    }

    protected int getStyleId(String resName) {
        return ResourceUtil.getStyleId(this, resName);
    }

    protected int getRawId(String resName) {
        return ResourceUtil.getRawId(this, resName);
    }

    protected int getMipmapId(String resName) {
        return ResourceUtil.getMipmapId(this, resName);
    }

    protected int getIdResource(String resName) {
        return ResourceUtil.getIdResource(this, resName, "id");
    }

    protected void showView(View view) {
        ResourceUtil.showView(view);
    }

    /**
     * Forwards to ResourceUtil.hideView, passing the flag as its gone argument. Callers in this
     * code pass true to hide a view and use showView to show it again.
     */
    protected void setViewVisible(View view, boolean gone) {
        ResourceUtil.hideView(view, gone);
    }

    protected String getTextValue(EditText editText) {
        // A null field yields an empty string instead of a NullPointerException.
        if (editText == null) {
            return "";
        }
        return editText.getText().toString();
    }

    protected boolean isPortrait() {
        return ScreenUtils.isPortrait(this);
    }

    protected void finishSafely() {
        // Skips the call once finish has already run, so dialog and callback paths that each call
        // this do not finish twice. Posting through runOnUiThread lets callers on other threads
        // use it.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }


    protected void showDialog(String msg, DialogInterface.OnClickListener listener) {
        // Untitled single-button dialog that uses the localized confirm text.
        showConfirmDialog(null, msg, getString("ew_sure"), listener);
    }

    protected void showDialogWithButton(String msg, String btnText, DialogInterface.OnClickListener listener) {
        showConfirmDialog(null, msg, btnText, listener);
    }

    protected void showMessageDialog(String msg) {
        showConfirmDialog(null, msg, getString("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showMessageDialogAndFinish(String msg) {
        showConfirmDialog(null, msg, getString("ew_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishSafely();
            }
        });
    }

    protected void showMessageDialogWithButton(String msg, String btnText) {
        showConfirmDialog(null, msg, btnText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showConfirmDialog(String title, String msg, String sureStr, DialogInterface.OnClickListener sureListener) {
        SDKDialog.showSingleButtonDialog(this, title, msg, sureStr, sureListener);
    }

    protected void showCancelableDialog(String msg, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener sureListener) {
        // The cancel listener is used for the cancel button and is also passed as SDKDialog's
        // cancel listener, so both cancel paths run the same code.
        showThreeButtonDialog(msg, getString("ew_cancel"), cancelListener, getString("ew_sure"), sureListener, cancelListener);
    }

    protected void showCancelableDialogWithButton(final String msg, final String sureStr, final DialogInterface.OnClickListener sureListener) {
        // Both the cancel button and the cancel listener only dismiss the dialog; only the confirm
        // button runs caller code.
        showThreeButtonDialog(msg, getString("ew_cancel"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, sureStr, sureListener, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showThreeButtonDialog(String msg, String btn1Str, DialogInterface.OnClickListener btn1Listener,
                                         String btn2Str, DialogInterface.OnClickListener btn2Listener, DialogInterface.OnClickListener cancelListener) {
        showTitledThreeButtonDialog(null, msg, btn1Str, btn1Listener, btn2Str, btn2Listener, cancelListener);
    }

    protected void showTitledThreeButtonDialog(String title, String msg, String btn1Str, DialogInterface.OnClickListener btn1Listener,
                                               String btn2Str, DialogInterface.OnClickListener btn2Listener, DialogInterface.OnClickListener cancelListener) {
        SDKDialog.showTitledDialog(this, title, msg, btn1Str, btn1Listener, btn2Str, btn2Listener, cancelListener);
    }

    /**
     * 当前Activity展示Loading弹窗
     */
    public void showLoading() {
        showLoadingWithMessage(null);
    }

    /**
     * 当前Activity展示带文字提示的Loading弹窗
     *
     * @param message 文字提示
     */
    protected void showLoadingWithMessage(final String message) {
        // Does nothing when SDKUtils.isActivityValid rejects this activity; the same check guards
        // hideLoading.
        if (!SDKUtils.isActivityValid(this)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once and then reused. The message applies only when it is
                // built, so a different message on a later call is ignored until hideLoading has
                // cleared the instance.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog.Builder(BaseActivity.this).setMessage(message).create();
                }
                loadingDialog.show();
            }
        });
    }

    /**
     * 当前Activity隐藏Loading弹窗
     */
    public void hideLoading() {
        if (!SDKUtils.isActivityValid(this)) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The instance is dropped only if it was showing; one that is not showing is kept
                // and reused with its old message.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        });
    }

    protected void hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 是否需要适配刘海屏，默认为true
     *
     * @return 返回true时，切换为全屏模式时才会适配刘海屏，反之则不适配
     */
    protected boolean isNotchSupported() {
        return true;
    }

    /**
     * 是否展示全屏模式
     *
     * @return 默认为true
     */
    protected boolean isFullScreen() {
        return true;
    }

    protected void applySystemUiVisibility() {
        int uiVisibility = getSystemUiFlags();
        getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
    }

    protected int getSystemUiFlags() {
        int uiVisibility;

        // Notched or non-full-screen activities keep the status bar and hide only the navigation
        // bar; the other branch adds LAYOUT_FULLSCREEN and FULLSCREEN. For example,
        // CommonWebActivity has isFullScreen true and no notch, so it takes the second branch and
        // hides both bars.
        if (isNotchScreen || !isFullScreen()) {
            uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
        } else {
            uiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }


        // From KitKat (API 19) sticky immersive is added, so hidden bars reappear only briefly
        // after a swipe; older versions get low-profile instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiVisibility |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiVisibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        return uiVisibility;
    }

    protected Activity getActivity() {
        return this;
    }
}
