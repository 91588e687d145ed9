/*
 * Shows the user center screen: the account ID with a copy button, buttons to link Facebook or
 * Google to the current account, account switching, inheritance settings, customer service and the
 * policy pages. onCreate reads the cached UserData, the inheritance flag and the EwGameInfo passed
 * in by start, then finds the views and fills them in. Linking an account goes through the
 * provider's sign-in and then UserManager.bindAccount; on success the UserData is read again so
 * the matching button turns to its bound, disabled look. Account switching comes back through
 * onActivityResult, which notifies SdkCore and closes this screen.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.EwGameInfo;
import com.ew.intl.bean.UserData;
import com.ew.intl.callback.Callback2;
import com.ew.intl.constant.Constants;
import com.ew.intl.constant.DataManager;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.SdkCore;
import com.ew.intl.core.UserManager;
import com.ew.intl.core.WebManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.open.Callback;
import com.ew.intl.ui.view.AutoSizeTextView;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtils;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * 用户中心界面
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = Logger.makeLogTag("UserCenterActivity");

    /**
     * The same key carries the game info both as the launch intent extra and in the saved instance
     * state, so loadData can read it from either place.
     */
    private static final String EXTRA_GAME_INFO = "GameInfo";

    private View backBtn;
    private View facebookBtn;
    private AutoSizeTextView facebookBtnTv;
    private View googleBtn;
    private ImageView googleLogo;
    private AutoSizeTextView googleBtnTv;
    private View switchAccountBtn;
    private View csBtn;
    private View privacyPolicyBtn;
    private View termOfUseBtn;

    private TextView idTv;
    private View idGroup;
    private View csGroup;
    private View inheritanceGroup;
    private View idCopyBtn;
    private View inheritanceBtn;
    private Guideline guideline;

    /**
     * Restored from saved state or the launch intent; it is used only to build the customer
     * service URL.
     */
    private EwGameInfo gameInfo;
    /**
     * Snapshot of the current user; every bind check and button state reads this copy, so it must
     * be read again through refreshUserData after any binding or account change.
     */
    private UserData userData;
    private boolean inheritanceEnabled;

    /**
     * Entry point; gameInfo goes in as a parcelable extra that loadData reads back.
     */
    public static void start(Context context, EwGameInfo gameInfo) {
        Intent intent = new Intent(context, UserCenterActivity.class);
        intent.putExtra(EXTRA_GAME_INFO, gameInfo);
        SDKUtils.startActivity(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "ew_activity_user_center"));
        // Order matters: loadData fills userData before updateViews reads it, and initViews must
        // find the views before updateViews touches them.
        loadData(savedInstanceState);
        initViews();
        updateViews();
    }

    private void loadData(Bundle savedInstanceState) {
        userData = DataManager.getInstance().getUserData(this);
        inheritanceEnabled = SDKConfigs.getInstance(this).isEnableInheritance();
        // After the activity is recreated, the saved copy takes priority over the intent;
        // onSaveInstanceState writes it under the same key.
        if (savedInstanceState != null) {
            gameInfo = savedInstanceState.getParcelable(EXTRA_GAME_INFO);
        } else {
            gameInfo = getIntent().getParcelableExtra(EXTRA_GAME_INFO);
        }
        Logger.d(TAG, "mUserData: " + userData);
        Logger.d(TAG, "mGameInfo: " + gameInfo);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(EXTRA_GAME_INFO, gameInfo);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected boolean isNotchSupported() {
        return false;
    }

    private void initViews() {
        backBtn = findViewByName("ew_title_back");
        backBtn.setOnClickListener(this);

        facebookBtn = findViewByName("ew_facebook_btn");
        facebookBtn.setOnClickListener(this);

        facebookBtnTv = findViewByName("ew_facebook_btn_tv");

        googleBtn = findViewByName("ew_google_btn");
        googleBtn.setOnClickListener(this);

        googleLogo = findViewByName("ew_google_logo");

        googleBtnTv = findViewByName("ew_google_btn_tv");
        switchAccountBtn = findViewByName("ew_switch_btn");
        switchAccountBtn.setOnClickListener(this);

        csBtn = findViewByName("ew_cs_btn");
        csBtn.setOnClickListener(this);

        privacyPolicyBtn = findViewByName("ew_privacy_policy_btn");
        privacyPolicyBtn.setOnClickListener(this);

        termOfUseBtn = findViewByName("ew_term_of_use_btn");
        termOfUseBtn.setOnClickListener(this);

        idTv = findViewByName("ew_id_tv");
        idCopyBtn = findViewByName("ew_id_copy_btn");
        idCopyBtn.setOnClickListener(this);
        idGroup = findViewByName("ew_id_group");
        csGroup = findViewByName("ew_cs_group");
        inheritanceGroup = findViewByName("ew_inheritance_group");
        inheritanceBtn = findViewByName("ew_inheritance_btn");
        inheritanceBtn.setOnClickListener(this);

        guideline = findViewByName("ew_guild_line");
    }

    private void updateViews() {
        // The ID line shows the username formatted into the ew_id_title string resource.
        idTv.setText(formatStringByName("ew_id_title", userData.getUsername()));

        String csUrl = DataManager.getInstance().getInitData(this).getCsUrl();
        // showView runs for the customer service group only when the config switch is on and the
        // init data holds a non-empty csUrl.
        if (SDKConfigs.getInstance(this).isEnableCustomService()
                && !TextUtils.isEmpty(csUrl)) {
            showView(csGroup);
        } else {
            setViewVisible(csGroup, true);
        }

        updateBindButtons();

        updateGuideline();
    }

    /**
     * Only in portrait, the guideline split depends on inheritance and a 680dp width threshold.
     * With inheritance enabled, a 700dp-wide screen gets 0.35 and a 400dp one gets 0.3; without it
     * they get 0.5 and 0.45. In landscape the guideline keeps the position the layout gives it.
     */
    private void updateGuideline() {
        if (inheritanceEnabled) {
            showView(idGroup);
            showView(inheritanceGroup);
            if (isPortrait()) { // 竖屏
                if (ScreenUtils.getScreenWidthDp(this) > 680) {
                    guideline.setGuidelinePercent(0.35f);
                    Logger.d(TAG, "guideline: 0.35");
                } else {
                    guideline.setGuidelinePercent(0.3f);
                    Logger.d(TAG, "guideline: 0.3");
                }
            }
        } else {
            setViewVisible(idGroup, true);
            setViewVisible(inheritanceGroup, true);
            if (isPortrait()) { // 竖屏
                if (ScreenUtils.getScreenWidthDp(this) > 680) {
                    guideline.setGuidelinePercent(0.5f);
                    Logger.d(TAG, "guideline: 0.5");
                } else {
                    guideline.setGuidelinePercent(0.45f);
                    Logger.d(TAG, "guideline: 0.45");
                }
            }
        }
    }

    /**
     * Reads the cached user from DataManager again and redraws only the two bind buttons.
     */
    private void refreshUserData() {
        userData = DataManager.getInstance().getUserData(this);
        updateBindButtons();
    }

    /**
     * A button is bindable exactly when its provider is not yet bound.
     */
    private void updateBindButtons() {
        updateFacebookButton(!userData.isBoundFacebook());
        updateGoogleButton(!userData.isBoundGoogle());
    }

    @Override
    public void onClick(View view) {
        // Clicks that ClickUtils flags as too fast are dropped before any dispatch, so a rapid
        // second tap is ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (view.equals(backBtn)) {
            onBackPressed();
        } else if (view.equals(facebookBtn)) {
            bindFacebook();
        } else if (view.equals(googleBtn)) {
            bindGoogle();
        } else if (view.equals(switchAccountBtn)) {
            onSwitchAccountClick();
        } else if (view.equals(privacyPolicyBtn)) {
            openPrivacyPolicy();
        } else if (view.equals(termOfUseBtn)) {
            openTermsOfUse();
        } else if (view.equals(csBtn)) {
            openCustomerService();
        } else if (view.equals(inheritanceBtn)) {
            openInheritance();
        } else if (view.equals(idCopyBtn)) {
            // Copies the username, the same value shown in idTv, and passes along the success text
            // to show.
            SDKUtils.copyToClipboard(this, userData.getUsername(), getString("ew_id_copy_success"));
        }
    }

    private void openInheritance() {
        InheritanceSettingActivity.start(this);
    }

    private void bindFacebook() {
        // Returns early when the account is already bound, which matches the disabled button
        // state.
        if (userData.isBoundFacebook()) { // 已绑定Facebook
            return;
        }
        // 登录Facebook
        FacebookManager.getInstance().login(this, true, true, new Callback<AccessToken>() {
            @Override
            public void onSuccess(final AccessToken accessToken) {
                // After Facebook login, the account info request yields a value that is cast to
                // String and passed as the first argument of bindAccount.
                FacebookManager.getInstance().requestAccountInfo(UserCenterActivity.this, accessToken, new Callback2() {
                    @Override
                    public void callback(Object data) {
                        bindWithInfo((String) data);
                    }

                    void bindWithInfo(String authorization) {
                        showLoading();
                        // Facebook binding passes the user ID and the access token, with an empty
                        // string in the slot that Google fills with its server auth code.
                        UserManager.bindAccount(getApplicationContext(), authorization, accessToken.getUserId(), accessToken.getToken(), "", Constants.LoginPlatform.FACEBOOK, new Callback<Void>() {
                            @Override
                            public void onSuccess(Void arg0) {
                                // The loading overlay is hidden on both outcomes; on success
                                // refreshUserData switches the Facebook button to its bound look
                                // before the message appears.
                                UserCenterActivity.this.hideLoading();
                                refreshUserData();
                                showMessageDialog(getString("ew_bind_facebook_success"));
                            }

                            @Override
                            public void onError(int code, String msg) {
                                UserCenterActivity.this.hideLoading();
                                showMessageDialog(msg);
                            }
                        });
                    }
                });
            }


            @Override
            public void onError(int errorCode, String message) {
                // A login failure shows the provider's message; no loading overlay has been shown
                // at this point, so none is hidden.
                showMessageDialog(message);
            }
        });
    }

    private void bindGoogle() {
        if (userData.isBoundGoogle()) { // 已绑定Google
            return;
        }
        // Google登录
        GoogleManager.getInstance().signIn(this, new Callback<GoogleSignInAccount>() {
            @Override
            public void onSuccess(GoogleSignInAccount account) {
                showLoading();
                // Google binding sends the email, account ID, ID token and server auth code,
                // together with the GOOGLE platform constant.
                UserManager.bindAccount(getApplicationContext(), account.getEmail(), account.getId(), account.getIdToken(), account.getServerAuthCode(), Constants.LoginPlatform.GOOGLE, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void arg0) {
                        UserCenterActivity.this.hideLoading();
                        refreshUserData();
                        showMessageDialog(getString("ew_bind_google_success"));
                    }

                    @Override
                    public void onError(int code, String msg) {
                        UserCenterActivity.this.hideLoading();
                        showMessageDialog(msg);
                    }
                });
            }

            @Override
            public void onError(int errorCode, String message) {
                showMessageDialog(message);
            }
        });
    }

    private void onSwitchAccountClick() {
        // With no linked account the user sees a warning first; only the continue button goes on
        // to the switch screen, while the other two listeners just dismiss the dialog.
        if (userData.isBoundGoogle() || userData.isBoundFacebook()) {
            openSwitchAccount();
        } else {
            showThreeButtonDialog(getString("ew_switch_account_warning"),
                    getString("ew_continue"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            openSwitchAccount();
                        }
                    }, getString("ew_cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    private void openSwitchAccount() {
        Intent intent = new Intent(this, SwitchAccountActivity.class);
        // Opened for a result; the outcome arrives in onActivityResult under
        // REQUEST_SWITCH_ACCOUNT.
        SwitchAccountActivity.startForResult(this, SwitchAccountActivity.FROM_UNKNOWN, intent);
    }

    private void handleSwitchAccountResult(int resultCode) {
        // Any result other than RESULT_SWITCH_ACCOUNT_OK leaves this screen open and unchanged.
        if (resultCode == SwitchAccountActivity.RESULT_SWITCH_ACCOUNT_OK) {
            refreshUserData();
            // SdkCore is told about the switch with a fresh read of the user data, and then this
            // screen closes.
            SdkCore.getInstance().notifySwitchAccountSuccess(DataManager.getInstance().getUserData(this));
            finishSafely();
        }
    }

    private void openPrivacyPolicy() {
        CommonWebActivity.start(this, null, DataManager.getInstance().getInitData(this).getUaUrl(), false);
    }

    private void openTermsOfUse() {
        CommonWebActivity.start(this, null, DataManager.getInstance().getInitData(this).getTermUrl(), false);
    }

    private void openCustomerService() {
        CommonWebActivity.start(this, null, WebManager.getCustomServiceUrl(this, gameInfo), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switch-account results are handled here; any other result goes to SdkCore first, and
        // super sees it only when SdkCore returns false.
        if (requestCode == SwitchAccountActivity.REQUEST_SWITCH_ACCOUNT) {
            handleSwitchAccountResult(resultCode);
        } else if (!SdkCore.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishSafely instead of the default handling.
        finishSafely();
    }

    private void updateFacebookButton(boolean canBind) {
        // Skips the update when SDKUtils.isActivityValid reports false or the views have not been
        // found yet.
        if (!SDKUtils.isActivityValid(this) || facebookBtn == null || facebookBtnTv == null) {
            return;
        }
        // A bindable button is enabled with white text; a bound one is disabled, with grey text
        // and the bound label.
        if (canBind) { // 未绑定，可以绑定
            facebookBtn.setEnabled(true);
            facebookBtnTv.setTextColor(ResourceUtil.getColor(this, "ew_white"));
            facebookBtnTv.setText(getString("ew_connect_with_facebook"));
        } else {
            facebookBtn.setEnabled(false);
            facebookBtnTv.setTextColor(ResourceUtil.getColor(this, "ew_gray_a2a4a0"));
            facebookBtnTv.setText(getString("ew_facebook_bound"));
        }
    }

    private void updateGoogleButton(boolean canBind) {
        if (!SDKUtils.isActivityValid(this) || googleBtn == null || googleLogo == null || googleBtnTv == null) {
            return;
        }
        // Follows the same scheme as the Facebook button, and the logo also swaps between the
        // enabled and disabled drawables.
        if (canBind) {
            googleBtn.setEnabled(true);
            googleLogo.setImageResource(getDrawableId("ew_google_logo_enable"));
            googleBtnTv.setTextColor(ResourceUtil.getColor(this, "ew_gray_453b54"));
            googleBtnTv.setText(getString("ew_connect_with_google"));
        } else {
            googleBtn.setEnabled(false);
            googleLogo.setImageResource(getDrawableId("ew_google_logo_disable"));
            googleBtnTv.setTextColor(ResourceUtil.getColor(this, "ew_gray_a2a4a0"));
            googleBtnTv.setText(getString("ew_google_bound"));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System UI flags are applied again each time the window regains focus.
        if (hasFocus) {
            applySystemUiVisibility();
        }
    }
}
