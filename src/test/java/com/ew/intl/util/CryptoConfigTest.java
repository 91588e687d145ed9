/*
 * Checks CryptoUtils encryption with a key from CryptoUtils2.formatKey, and how SDKConfigs reads
 * the application meta-data in the manifest. The config test resets the SDKConfigs singleton by
 * reflection before each read, so each read sees the meta-data as it stands at that moment.
 */
package com.ew.intl.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import com.ew.intl.core.SDKConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoConfigTest {
    private static final String KEY = CryptoUtils2.formatKey("sign-key");

    @Test
    public void cipherRoundTripsAndRefusesWrongKey() throws Exception {
        // Holds a non-ASCII letter, a plus sign, an ampersand and a percent escape, so the round
        // trip shows none of them is changed.
        String plain = "appid=1&username=ä+b%20c";
        String cipher = CryptoUtils.encrypt(plain, KEY);
        // The cipher text may hold only letters, digits, underscore and dash.
        assertTrue(cipher, cipher.matches("[A-Za-z0-9_-]+"));
        assertEquals(plain, CryptoUtils.decrypt(cipher, KEY));
        // Both a 16-character wrong key and a short one must make decrypt throw; any exception
        // type counts.
        for (String key : new String[]{"0123456789abcdef", "short"}) {
            try {
                CryptoUtils.decrypt(cipher, key);
                fail("decrypted with " + key);
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void configFallsBackToCodeDefaultsAndReadsStringValues() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SDKConfigs c = freshConfigs(app);
        // With no meta-data, the code's defaults are 1, 0, null, true and false.
        assertEquals(1, c.getUrlArea());
        assertEquals(0, c.getChannelId());
        assertNull(c.getGoogleClientId());
        assertTrue(c.isShowPayLoading());
        assertFalse(c.isShowInitLoading());

        // Edits the package info that Robolectric serves, so the next SDKConfigs build sees these
        // entries.
        Bundle meta = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        // Channel id and pay loading are given as strings and must still read as 7 and false; init
        // loading is a real boolean.
        meta.putString("EW_CHANNEL_ID", "7");
        meta.putString("SHOW_SDK_PAY_LOADING", "false");
        meta.putBoolean("SHOW_SDK_INIT_LOADING", true);
        c = freshConfigs(app);
        assertEquals(7, c.getChannelId());
        assertFalse(c.isShowPayLoading());
        assertTrue(c.isShowInitLoading());
    }

    /**
     * Clears the private static instance so getInstance builds a new SDKConfigs from the current
     * meta-data; without this the earlier cached values would come back.
     */
    private static SDKConfigs freshConfigs(Application app) throws Exception {
        Field f = SDKConfigs.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        return SDKConfigs.getInstance(app.getBaseContext());
    }
}
