/*
 * Lets a player sign in with a unique ID and an authentication code, then reports success to the
 * activity that started it through a result code. start() puts the clear-on-failure flag in the
 * intent, and onCreate restores it from saved state or from that intent before it binds the views.
 * Each text edit reruns checkInput without dialogs to enable or disable the submit button. A click
 * reruns checkInput with dialogs, then passes both strings and the flag to
 * UserManager.inheritLogin. Its callback either sets RESULT_INHERITANCE_LOGIN_OK and finishes, or
 * shows the returned message and stays open.
 */
package com.ew.intl.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.UserData;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.PasswordUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtils;

/**
 * 转移卡登录界面，使用转移卡登录游戏
 *
 */
public class InheritanceLoginActivity extends BaseActivity implements
        TextWatcher,
        View.OnClickListener
{
    /**
     * 日志标识
     */
    private static final String TAG = Logger.makeLogTag("InheritanceLoginActivit");

    /**
     * 转移卡登录请求码
     */
    public static final int REQUEST_INHERITANCE_LOGIN = 1280;

    /**
     * 转移卡登录结果码，登录回调
     */
    public static final int RESULT_INHERITANCE_LOGIN_OK = REQUEST_INHERITANCE_LOGIN + 1;

    /**
     * 登录失败是否清除数据标识
     */
    private static final String KEY_CLEAR_DATA_WHEN_FAIL = "ClearDataWhenFail";

    /**
     * 唯一ID输入框
     */
    private EditText idEditText;

    /**
     * 认证码输入框
     */
    private EditText codeEditText;

    /**
     * 提交按钮
     */
    private Button submitButton;

    /**
     * title返回按钮
     */
    private View titleBackView;

    /**
     * 登录失败是否清除数据标识
     */
    private boolean clearDataWhenFail;

    /**
     * 适配偏移引导线
     */
    private Guideline guideline;

    /**
     * 启动转移卡登录界面，使用转移卡登录游戏
     *
     * @param activity      调用的 Activity
     * @param clearDataWhenFail 登录失败是否清除数据
     */
    public static void start(Activity activity, boolean clearDataWhenFail)
    {
        // The flag is sent as an intent extra under KEY_CLEAR_DATA_WHEN_FAIL, and
        // restoreClearDataFlag reads it back under the same key when the screen is first created.
        Intent intent = new Intent(activity, InheritanceLoginActivity.class);
        intent.putExtra(KEY_CLEAR_DATA_WHEN_FAIL, clearDataWhenFail);
        // The screen is started for a result with REQUEST_INHERITANCE_LOGIN, so the caller can
        // match this code in onActivityResult and test for RESULT_INHERITANCE_LOGIN_OK.
        SDKUtils.startActivityForResult(activity, intent, REQUEST_INHERITANCE_LOGIN);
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
                        "ew_activity_inheritance_login"));

        // The flag is restored first because submitLogin needs it later. initViews must run before
        // initUi, because initUi reads the edit texts and the button that initViews looks up.
        restoreClearDataFlag(savedInstanceState);
        initViews();
        initUi();
    }

    /**
     * 恢复登录失败清除数据标识
     *
     * @param savedInstanceState 暂存数据Bundle
     */
    private void restoreClearDataFlag(Bundle savedInstanceState)
    {
        // A saved Bundle takes priority over the intent, so the value written in
        // onSaveInstanceState survives recreation. If there is neither a saved Bundle nor an
        // intent, the flag falls back to false.
        if (null != savedInstanceState) {
            clearDataWhenFail = savedInstanceState.getBoolean(
                    KEY_CLEAR_DATA_WHEN_FAIL,
                    false);
        } //获取intent传递的数据
        else {
            clearDataWhenFail = (null != getIntent())
                    && getIntent().getBooleanExtra(KEY_CLEAR_DATA_WHEN_FAIL, false);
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
        // The flag is written under the same key that restoreClearDataFlag reads, so a recreated
        // screen keeps the caller's choice.
        outState.putBoolean(KEY_CLEAR_DATA_WHEN_FAIL, clearDataWhenFail);

        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化界面控件、绑定监听
     */
    private void initViews()
    {
        titleBackView = findViewByName("ew_title_back");
        titleBackView.setOnClickListener(this);

        idEditText = findViewByName("ew_id_et");
        idEditText.addTextChangedListener(this);

        codeEditText = findViewByName("ew_code_et");
        codeEditText.addTextChangedListener(this);

        submitButton = findViewByName("ew_submit_btn");
        submitButton.setOnClickListener(this);

        // The guideline is only adjusted by updateGuideline; no other code here touches it.
        guideline = findViewByName("ew_guild_line");
    }

    /**
     * 初始化界面，设置按钮状态、适配屏幕
     */
    private void initUi()
    {
        // checkInput runs with showError false, so no dialog appears when the screen opens. Both
        // fields start empty, so the button normally starts disabled.
        setSubmitEnabled(checkInput(false));
        updateGuideline();
    }

    /**
     * 根据屏幕尺寸，设置适配屏幕
     */
    private void updateGuideline()
    {
        // Only portrait layouts are adjusted; in landscape the guideline keeps its layout value.
        // If ScreenUtils reports a height above 680 the guideline moves to 35%; a height of 680 or
        // less gives 30%.
        if (isPortrait()) {
            if (ScreenUtils.getScreenHeight(this) > 680) {
                guideline.setGuidelinePercent(0.35f);
                Logger.debug(TAG, "guideline: 0.35");
            } else {
                guideline.setGuidelinePercent(0.30f);
                Logger.debug(TAG, "guideline: 0.3");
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
        // Taps that ClickUtils.isFastClick reports as too fast are dropped, so a double tap cannot
        // send two login requests.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.equals(submitButton)) {
            //提交登录
            submitLogin();
        } else if (v.equals(titleBackView)) {
            //返回键操作
            onBackPressed();
        }
    }

    /**
     * 提交登录
     */
    private void submitLogin()
    {
        // 判断输入是否合法
        if (!checkInput(true)) {
            // checkInput(true) has already shown the matching error dialog, so returning here is
            // enough.
            return;
        }

        String idStr = idEditText.getText().toString();
        String codeStr = codeEditText.getText().toString();

        // The loading indicator appears before the request, and both callback branches hide it, so
        // it is removed on success and on failure.
        showLoading();
        UserManager.inheritLogin(this,
                idStr,
                codeStr,
                clearDataWhenFail,
                new Callback()
                {
                    @Override
                    public void onSuccess(Object data)
                    {
                        // The success payload is cast to UserData; a payload of any other type
                        // throws ClassCastException at this point.
                        onUserData((UserData) data);
                    }

                    public void onUserData(UserData userData)
                    {
                        hideLoading();

                        // Only a result code goes back to the caller. SwitchAccountActivity reads
                        // the signed-in user from DataManager when it receives that code.
                        finishWithSuccess(userData);
                    }

                    @Override
                    public void onError(int code, String msg)
                    {
                        hideLoading();

                        // The message from the request is shown unchanged, and the screen stays
                        // open so the player can edit the input and submit again.
                        showMessageDialog(msg);
                    }
                });
    }

    /**
     * 设置按钮启用状态
     *
     * @param enable true-启用 false-禁用
     */
    private void setSubmitEnabled(boolean enable)
    {
        submitButton.setEnabled(enable);
    }

    /**
     * 登录成功，结束并返回
     *
     * @param userData 登录返回的账号信息
     */
    private void finishWithSuccess(UserData userData)
    {
        // No data intent is attached, so the result code alone tells the caller that login
        // succeeded.
        setResult(RESULT_INHERITANCE_LOGIN_OK);

        finishSafely();
    }

    /**
     * 检测输入是否合法
     *
     * @param showError 是否显示错误类型
     * @return true-合法 false-非法
     */
    private boolean checkInput(boolean showError)
    {
        // 原始数据
        String idStr = idEditText.getText().toString();
        // Both values are read as typed, without trimming, so spaces count toward the length and
        // content rules.
        String codeStr = codeEditText.getText().toString();

        // The empty check comes first, so an empty field gets the empty-input message instead of
        // the invalid-input message.
        if (TextUtils.isEmpty(idStr) || TextUtils.isEmpty(codeStr)) {
            if (showError) {
                showMessageDialog(getString("ew_error_inheritance_empty"));
            }

            return false;
        }

        // The code must have 6 to 12 characters and at least one digit or one letter. For example,
        // "abcdef" passes, "12345" fails on length and "!!!!!!" fails on content. The ID is only
        // checked for being non-empty.
        if ((codeStr.length() < 6) || (codeStr.length() > 12)
                // 至少包含数字或字母
                || (!PasswordUtils.hasDigit(codeStr)
                && !PasswordUtils.hasLetter(codeStr))) {
            if (showError) {
                showMessageDialog(getString("ew_error_inheritance_invalid"));
            }

            return false;
        }

        return true;
    }

    /**
     * 重写父类方法，设置返回键操作
     */
    @Override
    public void onBackPressed()
    {
        // Back finishes the screen without calling setResult here.
        finishSafely();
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
            // System UI visibility is reapplied each time the window regains focus, for example
            // after a dialog closes.
            applySystemUiVisibility();
        }
    }

    /**
     * 文本内容变化后设置按钮启用状态
     *
     * @param s      监视文本
     * @param start  起始位置
     * @param before 前一个长度
     * @param count  当前长度
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // 设置按钮启用状态
        setSubmitEnabled(checkInput(false));
    }

    /**
     * 重写父类接口方法，文本监听事件
     *
     * @param s 监视文本
     */
    @Override
    public void afterTextChanged(Editable s)
    {

    }

    /**
     * 重写父类接口方法，文本监听事件
     *
     * @param s     监视文本
     * @param start 起始位置
     * @param count 当前长度
     * @param after 改变的长度
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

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
