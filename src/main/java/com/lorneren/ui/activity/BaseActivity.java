/*
 * Abstract base for screens that wraps the base context through SdkCore, checks the DataManager
 * cache on create, and keeps the system bars hidden. It also supplies name-based resource lookups
 * plus dialog and loading helpers. The resource helpers delegate to ResourceUtils with this
 * activity as context, so they see the context SdkCore returned. The dialog helpers form two
 * chains: one-button ones reach SDKDialog.showTitledDialog through showDialogWithButton, and
 * two-button ones reach SDKDialog.showTitledDialogWithButtons through showWideDialog and
 * showFullDialog. The only per-instance state is one lazily created loading dialog.
 */
package com.lorneren.ui.activity;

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

import com.lorneren.core.AppUtils;
import com.lorneren.core.SdkCore;
import com.lorneren.data.DataManager;
import com.lorneren.ui.view.LoadingDialog;
import com.lorneren.ui.view.SDKDialog;
import com.ew.intl.util.ScreenUtils;
import com.lorneren.util.ResourceUtils;
import com.ew.intl.util.ToastUtils;

public abstract class BaseActivity extends Activity {
    /**
     * Built on the first showLoadingWithTip and reused while it exists. It is null when never
     * built or after hideLoading has dismissed it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void attachBaseContext(Context base) {
        // The wrapping happens before super.attachBaseContext, so every later lookup through this
        // activity, including the name-based resource helpers, uses the context SdkCore returns.
        // The false flag is passed as given.
        super.attachBaseContext(SdkCore.getInstance().wrapBaseContext(base, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass that calls super.onCreate first gets the cache
        // check before it sets up its content.
        restoreCachedData();
    }

    private void restoreCachedData() {
        DataManager.getInstance().checkCache(this);
    }

    protected void setFullscreenWindow() {
        // Must run before setContentView, because Android throws if requestWindowFeature is called
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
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
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // System bars are hidden again on every resume, since they can reappear while the activity
        // is not in front.
        hideSystemUi();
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
        // Dismissing before super.onDestroy keeps a still-showing loading dialog from outliving
        // its window.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    protected void showToastWithFlag(String msg, boolean shortDuration) {
        ToastUtils.showToast(this, msg, shortDuration);
    }

    protected <T extends View> T findViewByName(String viewName) {
        // Both finders resolve a view id from its resource name. The generic return type lets
        // callers assign the result to any View subclass without a cast, and a wrong type fails
        // only at run time with a ClassCastException.
        return ResourceUtils.findView(this, viewName);
    }

    protected <T extends View> T findChildViewByName(View contentView, String viewName) {
        return ResourceUtils.findChildView(contentView, viewName);
    }

    protected View inflateLayoutByName(String layoutName, ViewGroup contentView) {
        return ResourceUtils.inflateLayout(this, layoutName, contentView);
    }

    protected int getLayoutIdByName(String layoutName) {
        return ResourceUtils.getLayoutId(this, layoutName);
    }

    protected Drawable getDrawable(String name) {
        // Name-based overload next to the getDrawable(int) that the Activity inherits.
        return ResourceUtils.getDrawable(this, name);
    }

    protected int getColorByName(String colorName) {
        return ResourceUtils.getColor(this, colorName);
    }

    protected String getString(String strKey) {
        // Overloads Activity.getString(int) with a name-based version; passing a
        // UiKeys.MessageKeys value selects this one.
        return ResourceUtils.getString(this, strKey);
    }

    protected String getFormattedStringByName(String strKey, Object... args) {
        return ResourceUtils.getFormattedString(this, strKey, args);
    }

    protected int getStyleIdByName(String styleKey) {
        return ResourceUtils.getStyleId(this, styleKey);
    }

    protected int getAnimIdByName(String animKey) {
        return ResourceUtils.getAnimId(this, animKey);
    }

    protected int getDimenIdByName(String dimenKey) {
        return ResourceUtils.getDimenId(this, dimenKey);
    }

    protected int getRawIdByName(String rawName) {
        return ResourceUtils.getRawId(this, rawName);
    }

    protected int getDrawableIdByName(String drawableName) {
        return ResourceUtils.getDrawableId(this, drawableName);
    }

    protected int getViewIdByName(String viewIdName) {
        // Looks the name up as an "id" resource, e.g. "super_web_view" for the notice WebView.
        return ResourceUtils.getIdentifier(this, viewIdName, "id");
    }

    protected void hideView(View view) {
        ResourceUtils.hide(view);
    }

    protected void setViewVisible(View view, boolean visible) {
        ResourceUtils.setVisible(view, visible);
    }

    protected String getTextOrEmpty(EditText editText) {
        // Returns "" for a null EditText instead of throwing, and the current text otherwise.
        if (editText == null) return "";
        return editText.getText().toString();
    }

    protected boolean isPortrait() {
        return ScreenUtils.isPortrait(this);
    }

    protected void finishOnUiThread() {
        // Skips the post when the activity is already finishing. runOnUiThread runs at once on the
        // UI thread and posts otherwise, so this can be called from background callbacks.
        if (isFinishing()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    protected void showSureDialog(String message, DialogInterface.OnClickListener rightBtnListener) {
        // The literal "super_sure" equals UiKeys.MessageKeys.sureKey. The one-button helpers here
        // pass a null title, except showMessageDialog.
        showDialogWithButton(null, message, getString("super_sure"), rightBtnListener);
    }

    protected void showCustomSureDialog(String message, String rightBtnText, DialogInterface.OnClickListener rightBtnListener) {
        showDialogWithButton(null, message, rightBtnText, rightBtnListener);
    }

    protected void showDismissDialog(String message) {
        showDialogWithButton(null, message, getString("super_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showFinishDialog(String message) {
        showDialogWithButton(null, message, getString("super_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed before finishOnUiThread so it is not left attached to
                // the finishing activity.
                dialog.dismiss();
                finishOnUiThread();
            }
        });
    }

    protected void showMessageDialog(String title, String message) {
        showDialogWithButton(title, message, getString("super_sure"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    protected void showDialogWithButton(String title,
                                        String message,
                                        String confirmText,
                                        DialogInterface.OnClickListener confirmListener) {
        // Single funnel for the one-button helpers above; each of them reaches
        // SDKDialog.showTitledDialog through here.
        SDKDialog.showTitledDialog(this, title, message, confirmText, confirmListener);
    }

    protected void showCancelSureDialog(String message, DialogInterface.OnClickListener leftListener,
                                        DialogInterface.OnClickListener rightListener,
                                        DialogInterface.OnClickListener backListener) {
        // The left button shows the "super_cancel" string and the right one the "super_sure"
        // string. All three listeners come from the caller.
        showWideDialog(message, getString("super_cancel"), leftListener, getString("super_sure"),
                rightListener, backListener);
    }

    protected void showTwoButtonDialog(String message, String leftText, DialogInterface.OnClickListener leftListener,
                                       DialogInterface.OnClickListener rightListener) {
        DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        // Back only dismisses the dialog.
        showWideDialog(message, leftText, leftListener, getString("super_sure"),
                rightListener, backListener);
    }

    protected void showWideDialog(String message, String leftText,
                                  DialogInterface.OnClickListener leftListener,
                                  String rightText,
                                  DialogInterface.OnClickListener rightListener,
                                  DialogInterface.OnClickListener backListener) {
        // Two-button dialog without a title, passing null as the title to showFullDialog.
        showFullDialog(null, message, leftText, leftListener, rightText, rightListener, backListener);
    }

    protected void showFullDialog(String title,
                                  String message,
                                  String leftText,
                                  DialogInterface.OnClickListener leftListener,
                                  String rightText,
                                  DialogInterface.OnClickListener rightListener,
                                  DialogInterface.OnClickListener backListener) {
        // End of the two-button chain; the backListener is passed separately from the two button
        // listeners.
        SDKDialog.showTitledDialogWithButtons(this, title, message, leftText, leftListener,
                rightText, rightListener, backListener);
    }

    protected void showLoading() {
        showLoadingWithTip(null);
    }

    protected void showLoadingWithTip(String tip) {
        // Does nothing when AppUtils reports the activity invalid. The tip is applied only when
        // the dialog is built, so showLoadingWithTip("A") followed by showLoadingWithTip("B") with
        // no hideLoading between them shows "A" again, because the existing dialog is reused.
        if (!AppUtils.isActivityValid(this)) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setMessage(tip).create();
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (!AppUtils.isActivityValid(this)) return;
        // Only a showing dialog is dismissed and dropped. One that exists but is not showing is
        // kept, so the next showLoading reuses its old tip.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void hideSoftKeyboard() {
        // Uses the focused view's window token; with no focused view, nothing is hidden.
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after dialogs or other windows close, and the flags are reapplied at that
        // point.
        if (hasFocus){
            hideSystemUi();
        }
    }

    protected void hideSystemUi() {
        int flags;
        // KitKat and later get immersive sticky mode. Older versions fall back to low-profile
        // flags, since the immersive flags exist only from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    ;
        } else {
            flags = View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    ;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    protected Activity getActivity() {
        // Returns this, for use inside anonymous listener classes where this would refer to the
        // listener.
        return this;
    }
}
