package com.alnenor.sdk.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.ew.intl.core.SDKConfigs;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Turns the manifest's ENABLE_INHERITANCE_CODE on; SDKConfigs keeps its first read, so it reads again. */
final class Inheritance {
    /**
     * Clearing the cached instance makes SDKConfigs read the metadata again; without it the flag
     * set here would be ignored. Call it before the activity starts.
     */
    static void enable() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putBoolean("ENABLE_INHERITANCE_CODE", true);
        ReflectionHelpers.setStaticField(SDKConfigs.class, "instance", null);
    }
}
