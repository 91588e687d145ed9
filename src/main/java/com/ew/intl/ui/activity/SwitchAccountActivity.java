/*
 * Offers Facebook and Google sign-in, plus ID-and-code sign-in when SDKConfigs enables it, and
 * records in fromWhere which screen opened it. The Facebook and Google routes each obtain
 * credentials from their manager and pass them to UserManager.loginWithType. The ID-and-code route
 * opens InheritanceLoginActivity for a result and, when it returns OK, reads the user from
 * DataManager. Every successful route ends in handleLoginResult, which sets
 * RESULT_SWITCH_ACCOUNT_OK, notifies SdkCore according to fromWhere and finishes. Pressing back
 * while the origin is auto-login first reopens AutoLoginActivity.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.UserData;
import com.ew.intl.callback.Callback2;
import com.ew.intl.constant.Constants;
import com.ew.intl.constant.DataManager;
import com.ew.intl.core.SDKConfigs;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.SdkCore;
import com.ew.intl.core.UserManager;
import com.ew.intl.facebook.FacebookManager;
import com.ew.intl.google.GoogleManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtils;
import com.facebook.AccessToken;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * 切换登录方式界面
 *
 */
public class SwitchAccountActivity extends BaseActivity implements
        View.OnClickListener
{
    /**
     * 日志标识
     */
    private static final String TAG = Logger.makeLogTag("SwitchAccountActivity");

    /**
     * 切换登录方式请求码
     */
    public static final int REQUEST_SWITCH_ACCOUNT = 1278;

    /**
     * 切换登录方式结果码，登录回调
     */
    public static final int RESULT_SWITCH_ACCOUNT_OK = REQUEST_SWITCH_ACCOUNT + 1;

    /**
     * 来源未知标识
     */
    public static final int FROM_UNKNOWN = 0;

    /**
     * 切换页面来源自动登录界面
     */
    public static final int FROM_AUTO_LOGIN = 1;

    /**
     * 来源用户中心界面
     */
    public static final int FROM_USER_CENTER = 2;

    /**
     * 切换方式来源标识
     */
    private static final String KEY_FROM_WHERE = "FromWhere";

    /**
     * facebook登录按钮
     */
    private View facebookButton;

    /**
     * google登录按钮
     */
    private View googleButton;

    /**
     * 继承账号按钮
     */
    private View inheritanceButton;

    /**
     * 继承账号布局
     */
    private View inheritanceGroup;

    /**
     * title返回按钮
     */
    private View titleBackView;

    /**
     * 切换方式来源
     */
    private int fromWhere;

    /**
     * 适配偏移引导线
     */
    private Guideline guideline;

    /**
     * 是否启用继承账号登录
     */
    private boolean inheritanceEnabled;

    /**
     * 启动切换登录方式界面，无回调
     *
     */
    public static void startFrom(Activity activity, int fromWhere)
    {
        // This uses startActivity without a request code, so the result code that
        // handleLoginResult sets reaches no caller.
        Intent intent = new Intent(activity, SwitchAccountActivity.class);
        intent.putExtra(KEY_FROM_WHERE, fromWhere);
        SDKUtils.startActivity(activity, intent);
    }

    /**
     * 启动切换登录方式界面，有回调
     *
     */
    public static void startForResult(Activity activity, int fromWhere, Intent startIntent)
    {
        // A caller-supplied intent is reused as given, so any extras already in it travel along,
        // and the origin extra is added to it.
        if (null == startIntent) {
            startIntent = new Intent(activity, SwitchAccountActivity.class);
        }

        startIntent.putExtra(KEY_FROM_WHERE, fromWhere);
        // Callers match REQUEST_SWITCH_ACCOUNT in onActivityResult and test for
        // RESULT_SWITCH_ACCOUNT_OK.
        SDKUtils.startActivityForResult(activity,
                startIntent,
                REQUEST_SWITCH_ACCOUNT);
    }

    /**
     * 重写父类方法，初始化成员变量、子布局
     *
     * @param savedInstanceState 暂存数据Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(
                ResourceUtil.getLayoutId(this,
                        "ew_activity_switch_account"));

        // readState must run before initUi, because updateGuideline reads inheritanceEnabled.
        readState(savedInstanceState);
        initViews();
        initUi();
    }

    /**
     * 读取切换登录状态
     *
     * @param savedInstanceState 暂存数据Bundle
     */
    private void readState(Bundle savedInstanceState)
    {
        // 是否启用继承账号登录
        inheritanceEnabled = SDKConfigs.getInstance(this).isEnableInheritance();

        // A saved Bundle takes priority over the intent. If neither supplies a value, fromWhere
        // becomes FROM_UNKNOWN; then handleLoginResult notifies nothing and back does not reopen
        // AutoLoginActivity.
        if (null != savedInstanceState) {
            fromWhere = savedInstanceState.getInt(KEY_FROM_WHERE,
                    FROM_UNKNOWN);
        } else {
            //获取intent传递的数据
            fromWhere = getIntent() != null ? getIntent().getIntExtra(KEY_FROM_WHERE,
                    FROM_UNKNOWN)
                    : FROM_UNKNOWN;
        }
    }

    /**
     * 重写父类方法，存储信息到序列化容器Bundle，实现状态的保存
     *
     * @param outState 保存数据Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // fromWhere is saved under the same key readState reads, so the origin survives
        // recreation.
        outState.putInt(KEY_FROM_WHERE, fromWhere);

        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化界面控件、绑定监听
     */
    private void initViews()
    {
        titleBackView = findViewByName("ew_title_back");
        titleBackView.setOnClickListener(this);

        facebookButton = findViewByName("ew_facebook_btn");
        facebookButton.setOnClickListener(this);

        googleButton = findViewByName("ew_google_btn");
        googleButton.setOnClickListener(this);

        inheritanceGroup = findViewByName("ew_inheritance_group");
        // The group is shown or hidden as a whole, while the button inside it receives the clicks.
        inheritanceButton = findViewByName("ew_inheritance_btn");
        inheritanceButton.setOnClickListener(this);

        guideline = findViewByName("ew_guild_line");
    }

    /**
     * 初始化UI
     */
    private void initUi()
    {
        // initUi only positions the layout; no button here has an enabled state to set.
        updateGuideline();
    }

    /**
     * 适配设置
     */
    private void updateGuideline()
    {
        // With the inheritance option shown, portrait places the guideline at 35% or 30%. Without
        // it, the guideline sits lower, at 50% or 45%. In both cases the split is at a screen
        // height of 680.
        if (inheritanceEnabled) {
            showView(inheritanceGroup);

            if (isPortrait()) {
                if (ScreenUtils.getScreenHeight(this) > 680) {
                    guideline.setGuidelinePercent(0.35f);
                    Logger.debug(TAG, "guideline: 0.35");
                } else {
                    guideline.setGuidelinePercent(0.30f);
                    Logger.debug(TAG, "guideline: 0.3");
                }
            }
        } else {
            // True hides the inheritance group (GONE) while the feature is off.
            setViewVisible(inheritanceGroup, true);

            if (isPortrait()) {
                if (ScreenUtils.getScreenHeight(this) > 680) {
                    guideline.setGuidelinePercent(0.5f);
                    Logger.debug(TAG, "guideline: 0.5");
                } else {
                    guideline.setGuidelinePercent(0.45f);
                    Logger.debug(TAG, "guideline: 0.45");
                }
            }
        }
    }

    /**
     * 重写父类接口方法，判断 View，执行事件
     *
     * @param v 点击按钮
     */
    @Override
    public void onClick(View v)
    {
        // Taps that ClickUtils.isFastClick reports as too fast are ignored, so one tap cannot open
        // two sign-in flows.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.equals(titleBackView)) {
            // 返回
            onBackPressed();
        } else if (v.equals(facebookButton)) {
            // 使用FaceBook登录
            loginWithFacebook();
        } else if (v.equals(googleButton)) {
            // 使用Google登录
            loginWithGoogle();
        } else if (v.equals(inheritanceButton)) {
            // 使用继承账号登录
            startInheritanceLogin();
        }
    }

    /**
     * 启动转移卡登录界面
     */
    private void startInheritanceLogin()
    {
        // Clearing data on failure is requested only when this screen came from auto-login; when
        // it came from the user center the flag is false. The outcome returns through
        // onActivityResult.
        InheritanceLoginActivity.start(this, fromWhere == FROM_AUTO_LOGIN);
    }

    /**
     * 使用FaceBook登录
     */
    private void loginWithFacebook()
    {
        FacebookManager.getInstance().login(this,
                true,
                false,
                new Callback<AccessToken>()
                {
                    @Override
                    public void onSuccess(final AccessToken token)
                    {
                        // 获取账号名称
                        FacebookManager.getInstance().requestAccountInfo(SwitchAccountActivity.this,
                                token,
                                new Callback2()
                                {
                                    @Override
                                    public void callback(Object data)
                                    {
                                        onAccountName((String) data);
                                    }

                                    public void onAccountName(String accountName)
                                    {
                                        // The loading indicator appears only after the account
                                        // name arrives, once the Facebook sign-in and the name
                                        // request have both completed.
                                        showLoading();
                                        // The Facebook user id and token become the login
                                        // credentials and the fourth string is left empty; the
                                        // Google route passes its server auth code in that
                                        // position.
                                        UserManager.loginWithType(getApplicationContext(),
                                                accountName,
                                                token.getUserId(),
                                                token.getToken(),
                                                "",
                                                Constants.LoginPlatform.FACEBOOK,
                                                new Callback()
                                                {
                                                    @Override
                                                    public void onSuccess(Object data)
                                                    {
                                                        onUserData((UserData) data);
                                                    }

                                                    public void onUserData(UserData userData)
                                                    {
                                                        hideLoading();

                                                        // A successful Facebook login ends in the same
                                                        // handling as every other route.
                                                        handleLoginResult(userData);
                                                    }

                                                    @Override
                                                    public void onError(int code, String msg)
                                                    {
                                                        hideLoading();

                                                        showMessageDialog(msg);
                                                    }
                                                });
                                    }
                                });
                    }

                    @Override
                    public void onError(int code, String msg)
                    {
                        // The loading indicator is not touched because it has not been shown yet
                        // at this stage.
                        showMessageDialog(msg);
                    }
                });
    }

    /**
     * 处理登录结果
     *
     * @param userData 登录返回的账号信息
     */
    private void handleLoginResult(UserData userData)
    {
        // The result code is set even when the screen was opened through startFrom; in that case
        // nothing reads it.
        setResult(RESULT_SWITCH_ACCOUNT_OK);

        // FROM_AUTO_LOGIN reports a new login and FROM_USER_CENTER reports an account switch.
        // FROM_UNKNOWN or any other value notifies nothing and only finishes.
        switch (fromWhere) {
            case FROM_AUTO_LOGIN:
                SdkCore.getInstance().notifyLoginSuccess(userData);
                break;
            case FROM_USER_CENTER:
                SdkCore.getInstance().notifySwitchAccountSuccess(userData);
                break;
            default:
                break;
        }

        finishSafely();
    }

    /**
     * 使用Google登录
     */
    private void loginWithGoogle()
    {
        GoogleManager.getInstance().signIn(this,
                new Callback()
                {
                    @Override
                    public void onSuccess(Object data)
                    {
                        // The payload is cast to GoogleSignInAccount before its fields are read.
                        onSignInAccount((GoogleSignInAccount) data);
                    }

                    public void onSignInAccount(GoogleSignInAccount googleSignInAccount)
                    {
                        // The Google email serves as the account name, and the id, id token and
                        // server auth code go to the server login.
                        showLoading();
                        UserManager.loginWithType(getApplicationContext(),
                                googleSignInAccount.getEmail(),
                                googleSignInAccount.getId(),
                                googleSignInAccount.getIdToken(),
                                googleSignInAccount.getServerAuthCode(),
                                Constants.LoginPlatform.GOOGLE,
                                new Callback()
                                {
                                    @Override
                                    public void onSuccess(Object data)
                                    {
                                        onUserData((UserData) data);
                                    }

                                    public void onUserData(UserData userData)
                                    {
                                        hideLoading();

                                        handleLoginResult(userData);
                                    }

                                    @Override
                                    public void onError(int code, String msg)
                                    {
                                        hideLoading();

                                        showMessageDialog(msg);
                                    }
                                });
                    }

                    @Override
                    public void onError(int code, String msg)
                    {

                        // The loading indicator is not hidden here because it has not been shown
                        // yet.
                        showMessageDialog(msg);
                    }
                });
    }

    /**
     * 重写父类方法，设置返回键操作
     */
    @Override
    public void onBackPressed()
    {
        // When the origin is auto-login, AutoLoginActivity is reopened before this screen
        // finishes; from any other origin back only finishes.
        if (fromWhere == FROM_AUTO_LOGIN) {
            AutoLoginActivity.start(this, true);
        }

        finishSafely();
    }

    /**
     * 重写父类方法，启动Activity会的回调事件处理
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        携带数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only the result of the ID-and-code screen is handled here, and only the OK result code
        // triggers handleLoginResult.
        if (requestCode == InheritanceLoginActivity.REQUEST_INHERITANCE_LOGIN) {
            if (resultCode == InheritanceLoginActivity.RESULT_INHERITANCE_LOGIN_OK) {
                // The user is read from DataManager because InheritanceLoginActivity returns only
                // a result code, with no data.
                UserData userData = DataManager.getInstance().getUserData(this);
                handleLoginResult(userData);
            }
        } else {
            // Other request codes go to SdkCore first and reach the superclass only when SdkCore
            // returns false.
            if (!SdkCore.getInstance().onActivityResult(this, requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 重写父类方法，获得窗口焦点，设置全屏显示
     *
     * @param hasFocus 是否获得焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // System UI visibility is reapplied whenever focus returns to the window.
            applySystemUiVisibility();
        }
    }

    /**
     * 重写父类方法，判断是否为全屏
     *
     * @return true-是 false-否
     */
    @Override
    protected boolean isFullScreen()
    {
        // Marks this screen as full screen for the base class.
        return true;
    }

    /**
     * 重写父类方法，判断是否为刘海屏
     *
     * @return true-是 false-否
     */
    @Override
    protected boolean isNotchSupported()
    {
        // Opts this screen out of the notch handling offered by the base class.
        return false;
    }
}
