/*
 * Runs one location permission request through PermissionHelper on a Robolectric activity. The
 * request adds a fragment, and the callback stays silent until that fragment gets a result. Then
 * the callback gets one PermissionResult for the asked permission. The test plays the user's
 * answer by granting the permission on the shadow activity and calling the fragment's result
 * handler itself.
 */
package com.lorneren.util.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PermissionHelperTest {

    @Test
    public void deliversTheStateOfEveryAskedPermissionOnceAnswered() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        String perm = Manifest.permission.ACCESS_FINE_LOCATION;
        // A one-slot array lets the anonymous callback hand its list back, since a local it
        // captures must be effectively final.
        final Object[] got = new Object[1];
        PermissionHelper.getInstance().requestPermissions(activity,
                Collections.singletonList(new PermissionOps(perm, null, null, null, false, false)),
                new IMultiplePermissionsRequestCallback() {
                    @Override
                    public void onFinished(List<PermissionResult> resultList) {
                        got[0] = resultList;
                    }
                });
        // Runs the pending fragment transaction, so the asking fragment is added before the first
        // check and can be found by its tag below.
        activity.getFragmentManager().executePendingTransactions();
        assertNull(got[0]); // waits for the user's answer

        // The shadow activity grants the permission, so a permission check made while the result
        // is handled agrees with the granted code passed below.
        shadowOf(activity).grantPermissions(perm);
        Fragment asker = activity.getFragmentManager().findFragmentByTag("ew_permission_request");
        // The assertions read got[0] right after this call, so the callback must run inside the
        // result handler and not later.
        asker.onRequestPermissionsResult(1, new String[]{perm}, new int[]{PackageManager.PERMISSION_GRANTED});

        List<?> results = (List<?>) got[0];
        assertEquals(1, results.size());
        PermissionResult r = (PermissionResult) results.get(0);
        assertEquals(perm, r.getPermission());
        assertTrue(r.isGranted());
    }
}
