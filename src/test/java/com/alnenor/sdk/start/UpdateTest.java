/*
 * Sets the server to answer the init with update type 2 and a tip, then checks the update screen.
 * One test cancels the update and expects the 100002 request and a LoginSuccess sent to Unity
 * afterwards. The other points the update screen at another package and expects the store intent
 * for that package.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;

import com.alnenor.sdk.release.UnityPlayerActivity;
import com.lorneren.ui.activity.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An optional update the super init answer asks for: cancel lets init and login go on. */
public class UpdateTest extends GameTest {

    /**
     * Runs before every test in this class, so both tests start with the optional update pending.
     */
    @Before
    public void settings() {
        server.updateType = 2;
        server.updateTip = "Version 2 is out";
    }

    @Test
    public void cancellingAnOptionalUpdateLetsInitAndLoginGoOn() {
        host.start(UnityPlayerActivity.class);
        String screen = host.describe();
        assertEquals(screen, "UpdateActivity", host.top().getClass().getSimpleName());
        assertTrue(screen, screen.contains("Version 2 is out"));
        // The 100002 request must not be sent until the update dialog is answered.
        assertFalse(server.received.contains("ew-standin-app 100002"));

        host.click("super_dialog_left_btn");
        // A further dialog's third button is clicked before the 100002 request and the login are
        // expected.
        host.click("ew_dialog_btn_3");
        assertTrue(server.received.contains("ew-standin-app 100002"));
        assertTrue(host.newUnityMessages().get(0).startsWith("QileSDKCallback.LoginSuccess("));
    }

    // JUnit runs this one last (its name's hash): it leaves the init waiting and a late click time behind.
    @Test
    public void theUpdateScreenOpensTheStoreAtThePackageItWasGiven() {
        host.start(UnityPlayerActivity.class);
        // The store intent is given a resolving activity so the click can start it. The expected
        // data names the package passed to UpdateActivity.start, not this app's package.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.other.game"));
        ResolveInfo play = new ResolveInfo();
        play.activityInfo = new ActivityInfo();
        play.activityInfo.packageName = "com.android.vending";
        play.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, play);
        UpdateActivity.start(host.top(), 2, "com.other.game");
        host.pump();
        SystemClock.sleep(60_000); // past the tap debounce's last click, left by the test before
        host.view("super_dialog_right_btn").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing start compares as null, so it fails as an assertion and not as a
        // NullPointerException.
        assertEquals(store.getData(), opened == null ? null : opened.getData());
    }
}
