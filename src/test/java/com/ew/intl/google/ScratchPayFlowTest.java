package com.ew.intl.google;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.ew.intl.bean.GooglePayInfo;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.activity.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchPayFlowTest {
    public static class A extends BaseActivity {}

    void run(String label) throws Exception {
        org.robolectric.android.controller.ActivityController<A> c = Robolectric.buildActivity(A.class); c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar); A a = c.setup().get();
        new GooglePayClient(a).pay2("1.99", "USD", "o1", "cp1", "gem_100", "s1", "", new Callback<GooglePayInfo>() {
            public void onSuccess(GooglePayInfo i) { System.out.println(label + " OK " + i); }
            public void onError(int c, String m) { System.out.println(label + " ERR " + c + " " + m); }
        });
        for (int i = 0; i < 50; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); }
    }

    @Test
    public void flows() throws Exception {
        BillingClient.setSkuPrice("gem_100", 1990000, "USD");
        run("cancel");
        BillingClient.setNextPurchaseResult(0);
        run("bought");
        System.out.println("owned after: " + new Object());
    }
}
