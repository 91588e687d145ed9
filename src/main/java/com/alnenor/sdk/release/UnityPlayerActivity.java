/*
 * Activity hosting the Unity player view. It forwards lifecycle, permission, new-intent,
 * activity-result and back-press events to SuperSDK, and touch, key and motion events to Unity.
 * onCreate first prepares the device helper and QilePlugin, which starts SDK init and login, then
 * creates the Unity player as the content view. Each resume forces landscape orientation, and
 * system bars are hidden at creation and when focus is regained.
 */
package com.alnenor.sdk.release;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.alnenor.sdk.game.QileDeviceInfoHelper;
import com.alnenor.sdk.open.QilePlugin;
import com.lorneren.open.SuperSDK;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerActivity extends Activity {

    // custom
    private PowerManager.WakeLock screenLock;

    protected UnityPlayer mUnityPlayer;

    /**
     * Loads packageName.R by reflection, finds its nested class whose name after the $ equals
     * className, and reads the static int field. For example, ("com.x", "drawable", "icon") reads
     * com.x.R$drawable.icon. It returns 0 when the class or field is missing; each exception is
     * only printed.
     */
    public static int getResourseIdByName(String packageName, String className, String fieldName) {
        int id = 0;
        try {

            Class rClass = Class.forName(packageName + ".R");
            Class[] classes = rClass.getClasses();
            Class desireClass = null;
            for (int i = 0; i < classes.length; i++) {
                // Nested classes of R are named like R$drawable, so element 1 is the part after
                // the $.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];
                    break;
                }
            }
            // For a static field, getInt ignores its object argument.
            if (desireClass != null)
                id = desireClass.getField(fieldName).getInt(desireClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Uses the application context, not the activity.
        QileDeviceInfoHelper.inst().init(getApplicationContext());

        // Window features must be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before super.onCreate, and it also starts SDK initialisation followed by the login
        // flow.
        QilePlugin.inst().init(this);
        super.onCreate(savedInstanceState);

        SuperSDK.onCreate(this);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        // The Unity player is created only after the SDK setup above and becomes the whole content
        // view.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        mUnityPlayer.requestFocus();

        // With false, immersive mode is applied on every API level from 19.
        hideSystemUI(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request delivers no results
        if (grantResults.length == 0) {
            return;
        }
        // The SDK sees every result first. Only the first grant result is checked, and a grant
        // runs plugin init again, which repeats SDK init and login.
        SuperSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        switch (grantResults[0]) {
            case PackageManager.PERMISSION_GRANTED:
                QilePlugin.inst().init(this);
                break;
            case PackageManager.PERMISSION_DENIED:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SuperSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SuperSDK.onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // Unity is shut down before the activity's own teardown and the SDK's onDestroy.
        mUnityPlayer.quit();
        super.onDestroy();

        SuperSDK.onDestroy(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SuperSDK.onStop(this);
    }

    // Pause Unity
    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        if (screenLock != null) {
            screenLock = null;
        }
        SuperSDK.onPause(this);
    }

    // Resume Unity
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        // Landscape is re-applied on every resume whenever the requested orientation differs.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        SuperSDK.onResume(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SuperSDK.onNewIntent(this, intent);
    }

    // This ensures the layout will be correct.
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            hideSystemUI(true);
        }

        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // For some reason the multiple keyevent type is not supported by the ndk.
    // Force event injection by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multiple-key events go straight to Unity instead of through normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returns whatever Unity reports; the default key handling is not run.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    /*API12*/
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return mUnityPlayer.injectEvent(event);
    }

    private void hideSystemUI(boolean fromFocusChange) {
        // Sets the low-profile flag on API 12 to 18; from API 19 immersive sticky mode is used. On
        // API 24 and later it is applied only when fromFocusChange is false, so only at creation.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) // lower api
        {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } else if (Build.VERSION.SDK_INT >= 19 && (!fromFocusChange || Build.VERSION.SDK_INT < 24)) {
            // for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onBackPressed() {
        // The back press is left entirely to SuperSDK, and the default handling that finishes the
        // activity is not called.
        SuperSDK.onBackPressed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When SuperSDK reports the result as handled, processing stops here.
        if (SuperSDK.onActivityResult(this, requestCode, resultCode, data)) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go to Unity as well, returning its handled flag.
        return mUnityPlayer.injectEvent(event);
    }
}
