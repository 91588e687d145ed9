/*
 * Fills every field of a GooglePayInfo, turns it into JSON and back, and checks that the round
 * trip gives the same JSON and keeps the Google order. Empty text and text that is not JSON must
 * both give null.
 */
package com.ew.intl.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GooglePayInfoTest {

    @Test
    public void recordReadsBackEveryFieldAndRefusesBadText() {
        GooglePayInfo info = new GooglePayInfo();
        info.setPrice("0.99");
        info.setProductName("Gems");
        info.setCurrency("USD");
        info.setOrder("o1");
        info.setCpProductId("cp1");
        info.setGoogleProductId("sku1");
        info.setServerId("s1");
        info.setToken("t1");
        info.setGoogleOrder("GPA.1");
        info.setOriginalJson("{\"a\":1}");
        info.setSignature("sig");
        info.setConsumed(true);
        String json = info.toJson();
        assertEquals(json, GooglePayInfo.fromJson(json).toJson());
        assertEquals("GPA.1", GooglePayInfo.fromJson(json).getGoogleOrder());
        assertNull(GooglePayInfo.fromJson(""));
        assertNull(GooglePayInfo.fromJson("not json"));
    }
}
