/*
 * Only a browser resolves the Play Store web link, and checkActivities makes Robolectric refuse
 * intents that resolve to nothing. openPlayStore must therefore end up starting that https link,
 * which the test checks through the started intent's data.
 */
package com.ew.intl.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SDKUtilsTest {

    @Test
    public void withoutTheStoreAppTheStoreLinkOpensInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        String link = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        shadowOf(app).checkActivities(true);

        SDKUtils.openPlayStore(app);
        assertEquals(link, shadowOf(app).getNextStartedActivity().getDataString());
    }
}
