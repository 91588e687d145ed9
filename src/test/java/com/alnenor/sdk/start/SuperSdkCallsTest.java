/*
 * Drives the SuperSDK entry points a game calls once it is running and logged in, and checks what
 * each one hands back to its listener and what reaches the backend. Each test logs in through
 * GameTest and clears the server's request log. It then calls SuperSDK against the top activity
 * and pumps the host so queued work and callbacks run. Dialog buttons are clicked by their view
 * ids, and the assertions read the shared got list and server.received. Tests covering
 * permissions, web pages, review prompts and the loading dialog follow what appears on screen
 * through host.describe and host.dialog.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.alnenor.sdk.release.UnityPlayerActivity;
import com.android.billingclient.api.BillingClient;
import com.lorneren.channel.open.ChannelUtils;
import com.lorneren.core.SDKConfigs;
import com.lorneren.open.AppInfo;
import com.lorneren.open.MultiplePermissionsListener;
import com.lorneren.open.PermissionListener;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ProductQueringListener;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.ShareConfig;
import com.lorneren.open.ShareListener;
import com.lorneren.open.SuperSDK;
import com.lorneren.open.TranslationConfig;
import com.lorneren.open.TranslationResult;
import com.lorneren.interfaces.SimpleCallback;
import com.lorneren.util.permission.PermissionOps;
import com.lorneren.util.permission.PermissionResult;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;

/** The SuperSDK calls other games make, after init and login, as UnityPlayerActivity runs them. */
public class SuperSdkCallsTest extends GameTest {

    /**
     * Collects listener results as text in arrival order, and each test asserts on the whole list,
     * so a callback that fires twice or not at all shows up as a mismatch. The settings test fills
     * it from a second thread and reads it only after joining that thread.
     */
    private final List<String> got = new ArrayList<>();

    /**
     * The request log is cleared after login so each test asserts only on the requests its own
     * calls made.
     */
    @Before
    public void logIn() {
        startAndLogIn();
        server.received.clear();
    }

    /**
     * gem2 and gem3 get server entries here, but the store prices only gem1 and gem2, so gem3 must
     * drop out. The expected lines pair the server price divided by 100 ("499" becomes 4.99 USD)
     * with the store price in micros (4_490_000 EUR becomes €4.49). gem1 gets no entry here, yet
     * it is expected at 1.99 USD.
     */
    @Test
    public void productsCarryTheServersPricesAndGameIds() {
        server.products.put("gem2", new String[]{"com.standin.gem2", "499", "USD"});
        server.products.put("gem3", new String[]{"com.standin.gem3", "999", "USD"}); // not in the store
        BillingClient.setSkuPrice("com.standin.gem1", 1_790_000, "EUR");
        BillingClient.setSkuPrice("com.standin.gem2", 4_490_000, "EUR");
        SuperSDK.doQueryProductList(host.top(), Arrays.asList("gem1", "gem2", "gem3"), new ProductQueringListener() {
            @Override
            public void onQueryFinished(List<ProductInfo> list) {
                for (ProductInfo p : list) {
                    got.add(p.getProductId() + " " + p.getPrice() + " " + p.getCurrency() + " " + p.getDisplayPrice());
                }
            }
        });
        host.pump();
        assertTrue(server.received.toString(), server.received.contains("YOUR_APP_ID 100007"));
        // Sorting makes the check independent of the order in which the listener lists the
        // products.
        got.sort(null);
        assertEquals(Arrays.asList("gem1 1.99 USD €1.79", "gem2 4.99 USD €4.49"), got);
    }

    /**
     * gem2 has an empty server price, so only gem1 may come back. The query runs once with gem2
     * first and once with it last, which shows the skip does not depend on position. Pumping after
     * each query lets its callback finish before the next one starts.
     */
    @Test
    public void aProductWithoutAPriceIsSkippedAndTheOthersStay() {
        server.products.put("gem2", new String[]{"com.standin.gem2", "", "USD"});
        BillingClient.setSkuPrice("com.standin.gem1", 1_790_000, "EUR");
        BillingClient.setSkuPrice("com.standin.gem2", 4_490_000, "EUR");
        for (List<String> ids : Arrays.asList(Arrays.asList("gem2", "gem1"), Arrays.asList("gem1", "gem2"))) {
            SuperSDK.doQueryProductList(host.top(), ids, new ProductQueringListener() {
                @Override
                public void onQueryFinished(List<ProductInfo> list) {
                    for (ProductInfo p : list) {
                        got.add(p.getProductId());
                    }
                }
            });
            host.pump();
        }
        assertEquals(Arrays.asList("gem1", "gem1"), got);
    }

    /**
     * Clears the SDKConfigs singleton through reflection, then builds it on a first thread whose
     * context blocks inside getPackageManager until released. The second thread asks with a null
     * context while that build is still underway. It can therefore succeed only with the instance
     * the first thread is building, and "area 1" shows it received the fully read settings.
     */
    @Test
    public void aSecondCallerGetsTheSettingsOnlyOnceTheFirstHasReadThem() throws Exception {
        Field field = SDKConfigs.class.getDeclaredField("instance");
        field.setAccessible(true);
        Object loaded = field.get(null);
        field.set(null, null);
        CountDownLatch reading = new CountDownLatch(1), release = new CountDownLatch(1);
        Context slow = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public PackageManager getPackageManager() {
                reading.countDown();
                // The wait is capped at five seconds so a deadlock fails the test instead of
                // hanging it.
                try {
                    release.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return super.getPackageManager();
            }
        };
        Thread first = new Thread(() -> SDKConfigs.getInstance(slow));
        Thread second = new Thread(() -> got.add("area " + SDKConfigs.getInstance(null).getUrlArea()));
        try {
            first.start();
            // The second thread starts only after the first has entered getPackageManager, which
            // guarantees the two calls overlap.
            reading.await(5, TimeUnit.SECONDS);
            second.start();
            // Gives the second thread half a second; if getInstance did not wait for the first
            // caller, it would finish here with settings that were never read.
            second.join(500);
            release.countDown();
            first.join();
            second.join();
        } finally {
            // The loaded instance is put back even when the test fails, so later tests still see
            // configured settings.
            field.set(null, loaded);
        }
        assertEquals(Arrays.asList("area 1"), got);
    }

    /**
     * Three shares are started: Facebook and Twitter must report success and Instagram must report
     * cancel, in that order. The server must see exactly two requests ending in 100022.
     */
    @Test
    public void shareToFacebookAndTwitterReachesTheListener() {
        ShareListener listener = new ShareListener() {
            public void onSuccess() { got.add("success"); }
            public void onCancel() { got.add("cancel"); }
            public void onFail(String msg) { got.add("fail " + msg); }
        };
        SuperSDK.doShare(host.top(), ShareConfig.create(1, ShareConfig.PLATFORM_FACEBOOK), listener);
        host.pump();
        SuperSDK.doShare(host.top(), ShareConfig.create(1, ShareConfig.PLATFORM_TWITTER), listener);
        host.pump();
        SuperSDK.doShare(host.top(), ShareConfig.create(1, ShareConfig.PLATFORM_INSTAGRAM), listener);
        host.pump();
        assertEquals(Arrays.asList("success", "success", "cancel"), got);
        assertEquals(2, server.received.stream().filter(r -> r.endsWith(" 100022")).count());
    }

    /**
     * The translation must send a request with the channel app id and 100029, and its result must
     * carry the number getCurrentLanguage returns as the target language. The review prompt is
     * then opened twice: the second dialog button must report refused and the first must report
     * review.
     */
    @Test
    public void translateAndReviewChoice() {
        TranslationConfig config = new TranslationConfig();
        config.setText("hello");
        SuperSDK.translate(host.top(), config, new SimpleCallback<TranslationResult>() {
            @Override
            public void callback(TranslationResult r) {
                got.add(r.getText() + " -> " + r.getToLanguage());
            }
        });
        host.pump();
        assertTrue(server.received.toString(), server.received.contains(BackendServer.CHANNEL_APP_ID + " 100029"));
        int lang = SuperSDK.getCurrentLanguage(host.top()); // the stand-in translates to "[lang] text"
        assertEquals(Arrays.asList("[" + lang + "] hello -> " + lang), got);

        // The list is cleared so the review assertions see only review callbacks.
        got.clear();
        ReviewListener review = new ReviewListener() {
            public void onClickNextTime() { got.add("next time"); }
            public void onClickReview() { got.add("review"); }
            public void onClickRefused() { got.add("refused"); }
        };
        SuperSDK.gotoReview(host.top(), review);
        host.pump();
        assertNotNull(host.dialog());
        host.click("ew_dialog_btn_2");
        SuperSDK.gotoReview(host.top(), review);
        host.pump();
        host.click("ew_dialog_btn_1");
        assertEquals(Arrays.asList("refused", "review"), got);
    }

    /**
     * Opens the official page, customer service and community from the game activity, reading each
     * URL through page(), which also returns to the game before the next call. The service URL
     * must carry the channel app id and a userinfo parameter.
     */
    @Test
    public void pagesOpenInTheSdksWebScreen() {
        Activity game = host.top();
        SuperSDK.openOfficial(game, null);
        String official = page();
        SuperSDK.doGetCustomService(game, null);
        String service = page();
        SuperSDK.openCommunity(game, null);
        String community = page();
        assertTrue(official, official.endsWith("/page/official"));
        assertTrue(service, service.contains("/page/service?appid=" + BackendServer.CHANNEL_APP_ID + "&userinfo="));
        assertTrue(community, community.endsWith("/page/facebook"));
    }

    /** The page the SDK's web screen loaded; then the player leaves it. */
    private String page() {
        host.pump();
        String url = shadowOf((WebView) host.view("ew_web_view")).getLastLoadedUrl();
        host.back();
        // The back press is followed by a click on the dialog's right button, and only after both
        // must UnityPlayerActivity be on top.
        host.click("ew_dialog_right_btn");
        assertTrue(host.describe(), host.describe().startsWith("UnityPlayerActivity"));
        return url;
    }

    /**
     * With the rationale flag set for storage, the first screen shows the "Why" text. Its right
     * button asks the system again, that request is refused, and the "Missing" text follows while
     * the listener still has not been called. Only the second right-button click ends the flow,
     * with storage reported as not granted.
     */
    @Test
    public void aRefusedPermissionWithARationaleIsAskedOnceMoreWhenForced() {
        Activity game = host.top();
        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        shadowOf(game.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        SuperSDK.requestPermission(game, new PermissionOps(storage, "", "Why", "Missing", false, true),
                new PermissionListener() {
                    @Override
                    public void onFinished(String permName, boolean isGranted) {
                        got.add(permName + " " + isGranted);
                    }
                });
        host.pump();
        assertTrue(host.describe(), host.describe().contains("Why"));
        host.click("ew_dialog_right_btn"); // asked again, refused again: the rationale is not shown twice
        assertTrue(host.describe(), host.describe().contains("Missing"));
        assertTrue(got.isEmpty());
        host.click("ew_dialog_right_btn");
        assertEquals(Arrays.asList(storage + " false"), got);
    }

    /**
     * Checks answers read straight from the SDK: app info agrees with getCountryCode, the channel
     * id is "0", first open was already cleared by the login, and switch account and user center
     * are on. A language change must be refused and the language kept. The permission part expects
     * one result from the single request, then two from the batch in list order, all granted.
     */
    @Test
    public void plainAnswersAndPermissions() {
        Activity game = host.top();
        AppInfo info = SuperSDK.getAppInfo(game);
        assertEquals(SuperSDK.getCountryCode(game), info.getCountryCode());
        assertEquals("0", SuperSDK.getChannelId(game)); // no EW_CHANNEL_ID in the manifest
        assertFalse("the login marked the app opened", SuperSDK.isFirstOpen(game));
        assertTrue(SuperSDK.hasSwitchAccount(game) && SuperSDK.hasUserCenter(game));
        int language = SuperSDK.getCurrentLanguage(game);
        assertFalse("the manifest leaves SUPPORT_MULTI_LANGUAGE off", SuperSDK.changeLanguage(game, language + 1));
        assertEquals(language, SuperSDK.getCurrentLanguage(game));

        SuperSDK.requestPermission(game, new PermissionOps(Manifest.permission.CAMERA, "", "", "", false, false),
                new PermissionListener() {
                    @Override
                    public void onFinished(String permName, boolean isGranted) {
                        got.add(permName + " " + isGranted);
                    }
                });
        host.pump();
        SuperSDK.requestPermissions(game, Arrays.asList(
                new PermissionOps(Manifest.permission.CAMERA, "", "", "", false, false),
                new PermissionOps(Manifest.permission.RECORD_AUDIO, "", "", "", false, false)),
                new MultiplePermissionsListener() {
                    @Override
                    public void onFinished(List<PermissionResult> list) {
                        for (PermissionResult r : list) {
                            got.add(r.getPermission() + " " + r.isGranted());
                        }
                    }
                });
        host.pump();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA + " true",
                Manifest.permission.CAMERA + " true", Manifest.permission.RECORD_AUDIO + " true"), got);
    }

    /**
     * Shows and then hides the loading dialog from a background thread. After joining and pumping,
     * no dialog may remain, so the test fails if the hide takes effect before the show.
     */
    @Test
    public void aLoadingShownAndHiddenFromAnotherThreadIsGone() throws Exception {
        Activity game = host.top();
        Thread t = new Thread(() -> {
            ChannelUtils.showLoading(game);
            ChannelUtils.hideLoading();
        });
        t.start();
        t.join();
        host.pump();
        assertNull(host.describe(), host.dialog());
    }
}
