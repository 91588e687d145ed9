/*
 * Starts screens and dialogs of both SDKs through their own start methods and checks that each
 * layout has the view ids the code looks up, each of the expected class. Other tests cover web
 * page SSL handling, auto-login account restoring, back with no fragment, and a loading dialog
 * closed from a worker thread. Screens are started on the application, picked up by open() from
 * the shadow's next started intent, and built to the resumed state. Dialogs are read back from
 * ShadowDialog after the main looper idles. The global data singletons are seeded before any
 * screen starts.
 */
package com.ew.intl.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.AccountInfo;
import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.GlobalData;
import com.ew.intl.bean.InitData;
import com.ew.intl.bean.UserData;
import com.ew.intl.constant.DataManager;
import com.ew.intl.core.AccountDatabase;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.google.GooglePayActivity;
import com.ew.intl.google.GooglePayRecordValidateActivity;
import com.ew.intl.open.PayConfig;
import com.ew.intl.ui.activity.AutoLoginActivity;
import com.ew.intl.ui.activity.BaseActivity;
import com.ew.intl.ui.activity.BaseFragmentActivity;
import com.ew.intl.ui.activity.CommonWebActivity;
import com.ew.intl.ui.activity.InheritanceLoginActivity;
import com.ew.intl.ui.activity.InheritanceSettingActivity;
import com.ew.intl.ui.activity.SwitchAccountActivity;
import com.ew.intl.ui.activity.UserAgreementActivity;
import com.ew.intl.ui.activity.UserCenterActivity;
import com.ew.intl.ui.fragment.BaseFragment;
import com.ew.intl.ui.view.AutoSizeTextView;
import com.ew.intl.ui.view.SDKMultiBtnDialog;
import com.ew.intl.ui.view.TitleBar;
import com.ew.intl.util.CryptoUtils2;
import com.lorneren.ui.activity.NoticeActivity;
import com.lorneren.ui.activity.UpdateActivity;
import com.lorneren.ui.view.LoadingManager;
import com.lorneren.ui.view.SDKDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Opens every screen and dialog of both SDKs as the code starts it and finds the views it looks up. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The Robolectric application: start methods get it as context, and its shadow records the
     * intents they start.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper so any posted start has run, then builds the class named by the next
     * recorded intent with that intent, through setup (create, start, resume, visible). A class
     * not on the classpath fails the test with AssertionError.
     */
    private Activity open() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * For each name, looks up the id resource in the root's package and asserts that the view
     * found is an instance of type. A missing or wrong view fails with a message naming it. A
     * Dialog or Activity root is searched through its window's decor view, and any other root must
     * be a View. Returns the last name's view, so a call with one name also works as a typed
     * lookup.
     */
    private static View has(Object root, Class<?> type, String... names) {
        View v = null;
        for (String name : names) {
            View r = root instanceof Dialog ? ((Dialog) root).getWindow().getDecorView()
                    : root instanceof Activity ? ((Activity) root).getWindow().getDecorView() : (View) root;
            v = r.findViewById(r.getResources().getIdentifier(name, "id", r.getContext().getPackageName()));
            assertTrue(name + " is a " + type.getSimpleName(), type.isInstance(v));
        }
        return v;
    }

    /**
     * Idles first, so a dialog shown through a posted call exists before ShadowDialog is asked for
     * the most recent one.
     */
    private static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void everyScreenAndDialogOpensWithItsViews() {
        // Seeds the ew SDK with empty init data and a user named player1; the user center's ID
        // line is checked against that name.
        GlobalData data = DataManager.getInstance().getGlobalData(app);
        data.setInitData(new InitData());
        UserData user = new UserData();
        user.setUsername("player1");
        data.setUserData(user);
        // The lorneren SDK keeps its own DataManager and InitData, so they are seeded separately
        // for its screens below.
        com.lorneren.data.DataManager.getInstance().getGlobalData(app)
                .setInitData(new com.lorneren.bean.InitData());

        UserCenterActivity.start(app, new EwGameInfo());
        Activity center = open();
        has(center, View.class, "ew_title_back", "ew_facebook_btn", "ew_google_btn", "ew_switch_btn", "ew_cs_btn",
                "ew_privacy_policy_btn", "ew_term_of_use_btn", "ew_id_copy_btn", "ew_id_group", "ew_cs_group",
                "ew_inheritance_group", "ew_inheritance_btn");
        has(center, AutoSizeTextView.class, "ew_facebook_btn_tv", "ew_google_btn_tv");
        has(center, ImageView.class, "ew_google_logo");
        has(center, Guideline.class, "ew_guild_line");
        // The ID line must read "ID: " plus the seeded username.
        assertEquals("ID: player1", ((TextView) has(center, TextView.class, "ew_id_tv")).getText().toString());

        AutoLoginActivity.start(app, true);
        has(open(), View.class, "ew_loading_bg");
        GooglePayRecordValidateActivity.start(app, user);
        has(open(), View.class, "ew_loading_bg");

        // Started from the open user center activity, not from the application context.
        SwitchAccountActivity.startFrom(center, 0);
        Activity switching = open();
        has(switching, View.class, "ew_title_back", "ew_facebook_btn", "ew_google_btn", "ew_inheritance_group",
                "ew_inheritance_btn");
        has(switching, Guideline.class, "ew_guild_line");

        // Started from the switch-account screen.
        InheritanceLoginActivity.start(switching, false);
        Activity inheritanceLogin = open();
        has(inheritanceLogin, EditText.class, "ew_id_et", "ew_code_et");
        has(inheritanceLogin, Button.class, "ew_submit_btn");
        has(inheritanceLogin, Guideline.class, "ew_guild_line");

        InheritanceSettingActivity.start(app);
        Activity inheritanceSet = open();
        has(inheritanceSet, View.class, "ew_title_back");
        has(inheritanceSet, EditText.class, "ew_code_et", "ew_code_confirm_et");
        has(inheritanceSet, Button.class, "ew_submit_btn");
        has(inheritanceSet, Guideline.class, "ew_guild_line");

        UserAgreementActivity.start(app);
        Activity agreement = open();
        has(agreement, View.class, "ew_close_btn", "ew_cancel_btn", "ew_submit_btn");
        has(agreement, WebView.class, "ew_web_view");

        CommonWebActivity.start(app, "Help", "https://example.com/", true);
        Activity web = open();
        // The title bar's children are searched inside it, and its center text must equal the
        // title passed to start.
        View titleBar = has(web, TitleBar.class, "ew_title_bar");
        has(titleBar, ImageView.class, "ew_title_bar_left_iv", "ew_title_bar_right_iv");
        assertEquals("Help", ((TextView) has(titleBar, TextView.class, "ew_title_bar_center_tv")).getText());
        has(web, View.class, "ew_progress_bar");
        has(web, WebView.class, "ew_web_view");

        ((BaseActivity) web).showLoading();
        // showLoading puts up the ew loading dialog; its tip text view must exist.
        has(latestDialog(), TextView.class, "ew_loading_tip_tv");
        // Only the first of four button slots is filled, yet the layout must still hold all four
        // buttons and split lines.
        SDKMultiBtnDialog.showMultiButtonDialog(web, "Title", "Message",
                new SDKMultiBtnDialog.ButtonInfo("One", 0xFF1B72E9, false, false, null), null, null, null, null);
        Dialog multi = latestDialog();
        has(multi, TextView.class, "ew_dialog_title", "ew_dialog_message", "ew_dialog_btn_1", "ew_dialog_btn_2",
                "ew_dialog_btn_3", "ew_dialog_btn_4");
        has(multi, View.class, "ew_split_line_1", "ew_split_line_2", "ew_split_line_3", "ew_split_line_4");

        // Built straight from its intent instead of through open(), so the controller stays at
        // hand for the configuration change.
        GooglePayActivity.start(app, new PayConfig());
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<GooglePayActivity> pay = Robolectric.buildActivity(GooglePayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // The dialog is taken before rotating, so the same instance is checked afterwards.
        Dialog payDialog = latestDialog();
        // rotation must not recreate it (onCreate starts the payment)
        Activity paying = pay.get();
        // Flips to the other orientation, so the change is real whichever way the device starts.
        Configuration turned = new Configuration(paying.getResources().getConfiguration());
        turned.orientation = turned.orientation == Configuration.ORIENTATION_PORTRAIT
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        pay.configurationChange(turned);
        assertSame(paying, pay.get());
        has(payDialog, TextView.class, "ew_dialog_title", "ew_dialog_left_btn", "ew_dialog_right_btn");
        // With an empty PayConfig, the dialog message reports the missing server id.
        assertEquals("The server id is empty.",
                ((TextView) has(payDialog, TextView.class, "ew_dialog_message")).getText().toString());

        // The lorneren screens use super_ ids instead of ew_ ones.
        NoticeActivity.startNoticeActivity(app, "https://example.com/notice");
        Activity notice = open();
        has(notice, View.class, "super_back_btn", "super_close_btn", "super_progress_bar");
        has(notice, WebView.class, "super_web_view");

        UpdateActivity.start(app, 2, null);
        Activity update = open();
        has(update, TextView.class, "super_dialog_message", "super_dialog_right_btn");
        // The update screen's left button must read Cancel.
        assertEquals("Cancel", ((TextView) has(update, TextView.class, "super_dialog_left_btn")).getText());

        // The title is null, yet the dialog must still contain a title view.
        SDKDialog.showTitledDialog(update, null, "Message", "OK", null);
        has(latestDialog(), TextView.class, "super_dialog_title", "super_dialog_message", "super_dialog_left_btn",
                "super_dialog_right_btn");
        LoadingManager.getInstance().showLoading(update);
        // The lorneren loading dialog has its own super_ tip view.
        has(latestDialog(), TextView.class, "super_loading_tip_tv");
    }

    @Test
    public void webPageRefusesUntrustedCertificatesAndMixedContent() {
        DataManager.getInstance().getGlobalData(app).setInitData(new InitData());
        CommonWebActivity.start(app, "Help", "https://example.com/", true);
        WebView view = (WebView) has(open(), WebView.class, "ew_web_view");
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A one-element array lets the anonymous handler record a call; it must stay false.
        final boolean[] proceeded = {false};
        // Passes an SSL error straight to the page's WebViewClient, with a handler that records
        // proceed(); the SslError argument is null.
        shadowOf(view).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void proceed() {
                proceeded[0] = true;
            }

            @Override
            public void cancel() {
            }
        }, null);
        // Pressing the dialog's right button must not lead to proceed().
        has(latestDialog(), TextView.class, "ew_dialog_right_btn").performClick();
        assertFalse(proceeded[0]);
    }

    @Test
    public void autoLoginUsesTheStoredAccountWhenTheLastLoginLacksItsPassword() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        InitData init = new InitData();
        init.setContent(CryptoUtils2.formatKey("k"));
        DataManager.getInstance().getGlobalData(app).setInitData(init);
        AccountInfo account = new AccountInfo();
        account.setOpenId("o1");
        account.setUsername("player1");
        // The last-login record is saved before the password is set, so it lacks one; only the
        // database copy saved next holds pw.
        SDKUtils.saveLastAccountInfo(app, account);
        account.setPassword("pw");
        new AccountDatabase(app).saveAccount(account);

        AutoLoginActivity.start(app, false);
        shadowOf(Looper.getMainLooper()).idle();
        Bundle state = new Bundle();
        // Saves the activity's state after setup; its AccountInfo must carry the database
        // password, so the stored account has replaced the last login that lacked one.
        Robolectric.buildActivity(AutoLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup()
                .saveInstanceState(state);
        assertEquals("pw", ((AccountInfo) state.getParcelable("AccountInfo")).getPassword());
    }

    /**
     * A minimal BaseFragmentActivity whose createFragment returns null, so no fragment is ever
     * current. It reuses the auto-login layout and uses its ew_loading_bg view as the fragment
     * container.
     */
    public static class NoFragmentActivity extends BaseFragmentActivity {
        @Override
        protected String getLayoutResName() {
            return "ew_activity_auto_login";
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        @Override
        protected BaseFragment createFragment(String fragmentName) {
            return null;
        }

        @Override
        protected void initViews() {
        }

        @Override
        protected void loadData() {
        }

        @Override
        protected String getDefaultFragmentTag() {
            return "none";
        }

        @Override
        protected String getFragmentContainerName() {
            return "ew_loading_bg";
        }
    }

    @Test
    public void backWithoutACurrentFragmentClosesTheScreen() {
        ActivityController<NoFragmentActivity> screen = Robolectric.buildActivity(NoFragmentActivity.class);
        // The theme is set on the built activity before setup runs onCreate.
        screen.get().setTheme(app.getResources().getIdentifier("ew_style_theme_full_screen", "style", app.getPackageName()));
        // Back with no current fragment must finish the activity.
        screen.setup().get().onBackPressed();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void loadingShownThenHiddenFromAnotherThreadCloses() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Shows and then hides the ew loading dialog off the main thread; join makes both calls
        // return before the check.
        Thread worker = new Thread(() -> {
            com.ew.intl.ui.view.LoadingManager.getInstance().show(activity);
            com.ew.intl.ui.view.LoadingManager.getInstance().hide();
        });
        worker.start();
        worker.join();
        // latestDialog idles the main looper, so any work the worker posted runs first; the dialog
        // must end up hidden.
        assertFalse(latestDialog().isShowing());
    }
}
