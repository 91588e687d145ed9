/*
 * Checks, under Robolectric with a plain Application, that JsonUtil.toHashMap turns each top-level
 * JSON value into a string: numbers and booleans become their text, and a nested object becomes
 * its JSON.
 */
package com.lorneren.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonUtilTest {

    @Test
    public void toHashMapKeepsNumbersBooleansAndObjectsAsText() {
        Map<String, String> map = JsonUtil.toHashMap("{\"name\":\"a\",\"level\":5,\"vip\":true,\"role\":{\"id\":1}}");
        assertEquals("a", map.get("name"));
        assertEquals("5", map.get("level"));
        assertEquals("true", map.get("vip"));
        // The nested object comes back as JSON text with no spaces, so a caller must parse it
        // again to reach its fields.
        assertEquals("{\"id\":1}", map.get("role"));
    }
}
