/*
 * Drives the HTML5 bridge through an H5HostActivity started by Host. H5Start calls bridge methods
 * by name and reads the scripts the SDK sends back to the page, each shaped as Name(Name) followed
 * by a result. A BackendServer on its default port answers the SDK's requests; setUp starts a new
 * one for each test and tearDown stops it. The tests cover login through the agreement dialog,
 * fallback answers for bodies that cannot be decrypted, calls with missing fields, fixed answers,
 * a paid purchase and repeated location requests.
 */
package com.lorneren.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.alnenor.sdk.start.Host;
import com.android.billingclient.api.BillingClient;
import com.lorneren.core.AppUtils;
import com.lorneren.h5.start.H5HostActivity;
import com.lorneren.h5.start.H5Start;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.BackendServer;

/** The HTML5 bridge as a page uses it, through H5HostActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class H5BridgeTest {
    private BackendServer server;
    private Host host;
    private H5HostActivity page;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(BackendServer.DEFAULT_PORT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        host = new Host();
        page = host.start(H5HostActivity.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginThroughTheBridge() throws Exception {
        // Login gives no answer at once; it waits on a dialog.
        assertEquals(Arrays.asList(), H5Start.call(host, page, "Login", "{}"));
        // Counts the scripts sent so far, so answers() reads only those that come after the click.
        int seen = page.sent.size();
        host.click("ew_dialog_btn_3"); // the channel's user agreement
        List<String> a = H5Start.answers(page, seen);
        assertEquals(1, a.size());
        assertTrue(a.get(0), a.get(0).startsWith("Login(Login) "));
        // The text after the prefix is JSON whose msg field is itself a JSON string that holds the
        // user.
        JSONObject r = new JSONObject(a.get(0).substring("Login(Login) ".length()));
        assertEquals(1, r.getInt("status"));
        JSONObject user = new JSONObject(r.getString("msg"));
        assertTrue(user.getString("OpenId").startsWith("S"));
        assertEquals("guest100001", user.getString("Username"));
        assertTrue(server.received.contains("YOUR_APP_ID 100003"));
        // Once a login has happened, FirstOpen answers 0.
        assertEquals(Arrays.asList("FirstOpen(FirstOpen) 0"), H5Start.call(host, page, "FirstOpen", "{}"));
    }

    @Test
    public void undecryptableBodyFallsBackToDefaults() throws Exception {
        // A body that cannot be decrypted still gets an answer: Pay reports an error, and
        // Translate gives a bare status 0.
        assertEquals(Arrays.asList("Pay(Pay) {\"status\":0,\"msg\":\"Error occurred\"}"),
                H5Start.web2And(host, page, "Pay", "not a cipher"));
        assertEquals(Arrays.asList("Translate(Translate) {\"status\":0}"),
                H5Start.web2And(host, page, "Translate", "not a cipher"));
    }

    @Test
    public void missingFieldsAnswerWithoutACrash() throws Exception {
        // A Toast call with no text answers nothing and shows no toast.
        assertEquals(Arrays.asList(), H5Start.call(host, page, "Toast", "{}"));
        assertNull(host.newToast());
        // QueryProductList with no ids answers success, with an empty list as the msg text.
        assertEquals(Arrays.asList("QueryProductList(QueryProductList) {\"status\":1,\"msg\":\"[]\"}"),
                H5Start.call(host, page, "QueryProductList", "{}"));
    }

    @Test
    public void plainAnswers() throws Exception {
        assertEquals(Arrays.asList("ShowUcIcon(ShowUcIcon) 1"), H5Start.call(host, page, "ShowUcIcon", "{}"));
        assertEquals(Arrays.asList("HasSwitchAccount(HasSwitchAccount) 1"), H5Start.call(host, page, "HasSwitchAccount", "{}"));
        // the prefs singleton outlives a test: after another test's login this is "0"
        String first = AppUtils.isFirstOpen(page) ? "1" : "0";
        assertEquals(Arrays.asList("FirstOpen(FirstOpen) " + first), H5Start.call(host, page, "FirstOpen", "{}"));
        assertEquals(Arrays.asList("GetCountryCode(GetCountryCode) US"), H5Start.call(host, page, "GetCountryCode", "{}"));
        String info = H5Start.call(host, page, "GetSysInfo", "{}").get(0);
        // The answer after the prefix is parsed as JSON, and its fields are checked one by one.
        JSONObject sys = new JSONObject(info.substring("GetSysInfo(GetSysInfo) ".length()));
        assertEquals(35, sys.getInt("OSVersionCode"));
        assertEquals("US", sys.getString("Country"));
        assertEquals(1, sys.getInt("Language"));
    }

    // JUnit runs this after loginThroughTheBridge (the names' hashes), which needs the agreement unasked.
    @Test
    public void aPaidBillComesBackAsThePageSentIt() throws Exception {
        server.products.put("gem1", new String[]{"com.standin.gem1", "1999", "USD"});
        // Lists gem1 in the billing store so the purchase below can find it.
        Host.listInStore(server);
        H5Start.call(host, page, "Login", "{}");
        // Clicked only if a dialog is up, since an earlier login may already have passed the
        // agreement.
        if (host.dialog() != null) {
            host.click("ew_dialog_btn_3");
        }
        // The next purchase is set to succeed before Pay is called.
        BillingClient.setNextPurchaseResult(BillingClient.BillingResponseCode.OK);
        H5Start.call(host, page, "Pay", "{\"Bill\":\"19.99\",\"ProductId\":\"gem1\",\"CustomInfo\":\"cp1\",\"ServerId\":\"1\",\"RoleId\":\"r1\"}");
        host.click("ew_dialog_right_btn"); // "Your purchase is complete."
        // Searches every script from the start for the Pay answer; get() fails the test if there
        // is none.
        String paid = H5Start.answers(page, 0).stream().filter(a -> a.startsWith("Pay(Pay) ")).findFirst().get();
        JSONObject r = new JSONObject(paid.substring("Pay(Pay) ".length()));
        assertEquals(paid, 1, r.getInt("status"));
        // The bill must come back as the number 19.99, though the page sent it as a string.
        assertTrue(r.getString("msg"), r.getString("msg").contains("\"Bill\":19.99,"));
    }

    @Test
    public void askingTheLocationTwiceKeepsOneListener() throws Exception {
        H5Start.call(host, page, "GetLocation", "{}");
        H5Start.call(host, page, "GetLocation", "{}");
        LocationManager locations = (LocationManager) page.getSystemService(Context.LOCATION_SERVICE);
        // Two GetLocation calls must leave only one network-provider listener registered.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
    }
}
