/*
 * Turns on inheritance before each test, logs in, sends role data, and opens the user center
 * through invokeMethod. The id view must show the stored username, and copying must put exactly
 * that name on the clipboard with an "ID copied." toast. Binding Google must send accounttype 1 in
 * the 100027 request and relabel the button once the dialog is confirmed.
 */
package com.alnenor.sdk.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.alnenor.sdk.open.QilePlugin;
import com.ew.intl.constant.DataManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** User center with inheritance on: the account id shows and copies; binding Google shows bound. */
public class UserCenterTest extends GameTest {

    @Before
    public void settings() {
        Inheritance.enable();
    }

    @Test
    public void showsAndCopiesTheIdAndBindsGoogle() throws Exception {
        startAndLogIn();
        QilePlugin.inst().sendExtraData(new JSONObject("{stattype:1,vipLevel:'0',zoneid:'1',zonename:'S1',roleid:'r1',nickname:'Nick',level:'5'}"));
        QilePlugin.inst().invokeMethod(new JSONObject("{method:'UserCenter'}"));
        host.pump();
        Context app = RuntimeEnvironment.getApplication();
        String name = DataManager.getInstance().getUserData(app).getUsername();
        TextView id = (TextView) host.view("ew_id_tv");
        assertTrue(host.describe(), id.isShown() && id.getText().toString().contains(name));

        host.click("ew_id_copy_btn");
        assertEquals(name, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("ID copied.", host.newToast());

        host.click("ew_google_btn");
        assertEquals("1", server.lastRequest.get("ew-standin-app 100027").get("accounttype"));
        // The "Google bound" label is expected only after the dialog's right button is clicked.
        host.click("ew_dialog_right_btn");
        assertEquals("Google bound", ((TextView) host.view("ew_google_btn_tv")).getText().toString());
    }
}
