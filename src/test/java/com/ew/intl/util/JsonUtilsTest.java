/*
 * Checks that JsonUtils.toHashMap turns one JSON object into string values: numbers and booleans
 * become their text, and a nested object is kept as compact JSON text such as {"id":1}.
 */
package com.ew.intl.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonUtilsTest {

    @Test
    public void toHashMapKeepsNumbersBooleansAndObjectsAsText() {
        Map<String, String> map = JsonUtils.toHashMap("{\"name\":\"a\",\"level\":5,\"vip\":true,\"role\":{\"id\":1}}");
        assertEquals("a", map.get("name"));
        assertEquals("5", map.get("level"));
        assertEquals("true", map.get("vip"));
        assertEquals("{\"id\":1}", map.get("role"));
    }
}
