/*
 * Checks that two LocationUtil.getLocation calls in a row leave no network-provider request
 * registered once a location fix has arrived.
 */
package com.ew.intl.util;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationUtilTest {

    @Test
    public void repeatedLookupsLeaveNoLocationRequestBehind() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Called twice, so a second lookup that adds a request outliving the fix would be caught.
        LocationUtil.getLocation(app);
        LocationUtil.getLocation(app);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(1);
        fix.setLongitude(2);
        // The simulated fix plus the idle looper deliver it to any registered listeners; after
        // that the request list must be empty.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(lm).getLocationRequests(LocationManager.NETWORK_PROVIDER).isEmpty());
    }
}
