/*
 * Covers the notice the server's init answer requests. The notice must show before the channel's
 * init request is sent, and closing it lets init and login go on. The notice page is also checked
 * for its mixed-content setting and for how it handles an SSL error. A further test checks that a
 * message dialog shows its title and message.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alnenor.sdk.release.UnityPlayerActivity;
import com.lorneren.ui.activity.BaseActivity;
import com.lorneren.ui.activity.NoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

/** The notice the super init answer asks for shows before the channel's init; closing it lets init and login go on. */
public class NoticeTest extends GameTest {

    @Before
    public void settings() {
        // Makes the server's init answer ask for the notice once.
        server.noticeShows = 1;
    }

    @Test
    public void closingTheNoticeLetsInitAndLoginGoOn() {
        host.start(UnityPlayerActivity.class);
        assertEquals(host.describe(), "NoticeActivity", host.top().getClass().getSimpleName());
        // While the notice is up, the channel's init (100002) has not been requested.
        assertFalse(server.received.contains("ew-standin-app 100002"));

        // The notice is closed first, then the user agreement is accepted; only after both does
        // the 100002 request appear.
        host.click("super_close_btn");
        host.click("ew_dialog_btn_3");
        assertTrue(server.received.contains("ew-standin-app 100002"));
        assertTrue(host.newUnityMessages().get(0).startsWith("QileSDKCallback.LoginSuccess("));
    }

    @Test
    public void theNoticePageRefusesUntrustedCertificatesAndMixedContent() {
        // The notice is opened directly here, without the init flow in front of it.
        showNotice();
        WebView page = (WebView) host.view("super_web_view");
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        final boolean[] proceeded = {false};
        // The page's own WebViewClient gets the SSL error with a handler that records a proceed()
        // call; cancel() does nothing, and the error object is null.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        }, null);
        host.pump();
        host.click("super_dialog_right_btn");
        // Even after the right button of the dialog then on screen is tapped, proceed() has not
        // been called, so the page never loads past a certificate error.
        assertFalse(proceeded[0]);
    }

    @Test
    public void aMessageDialogShowsItsTitleAndMessage() throws Exception {
        showNotice();
        // Found with getDeclaredMethod on BaseActivity and made accessible, so it is invoked on
        // the NoticeActivity on top.
        Method show = BaseActivity.class.getDeclaredMethod("showMessageDialog", String.class, String.class);
        show.setAccessible(true);
        show.invoke(host.top(), "Maintenance", "Back at noon");
        host.pump();
        // describe() lists views as "id = text", which is what the two checks search for.
        String screen = host.describe();
        assertTrue(screen, screen.contains("super_dialog_title = Maintenance"));
        assertTrue(screen, screen.contains("super_dialog_message = Back at noon"));
    }

    /** The notice screen alone, as the init opens it (the day's notice count is left as it is). */
    private void showNotice() {
        NoticeActivity.startNoticeActivity(RuntimeEnvironment.getApplication(), "http://127.0.0.1:18080/page/notice");
        host.pump();
        assertEquals(host.describe(), "NoticeActivity", host.top().getClass().getSimpleName());
    }
}
