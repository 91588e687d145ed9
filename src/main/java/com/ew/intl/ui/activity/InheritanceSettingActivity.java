/*
 * Lets a player set a new code by typing it twice, then sends it through UserManager.queryPlayer.
 * onCreate binds the two edit texts and the submit and back views. While both fields are non-empty
 * the submit button is enabled, and this is rechecked on every text change. On submit, checkInput
 * enforces the length, requires both a digit and a letter, and requires the confirmation to match.
 * It then shows a loading indicator and sends the request. On success a dialog appears whose
 * button closes the screen; on failure the returned message is shown.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.Guideline;

import com.ew.intl.bean.InheritanceData;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.UserManager;
import com.ew.intl.open.Callback;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.PasswordUtils;
import com.ew.intl.util.ResourceUtil;
import com.ew.intl.util.ScreenUtils;

/**
 * 转移卡设置界面
 *
 */
public class InheritanceSettingActivity extends BaseActivity implements
        TextWatcher,
        View.OnClickListener
{
    /**
     * 日志标识
     */
    private static final String TAG = Logger.makeLogTag("InheritanceSettingActiv");

    /**
     * 验证码输入框
     */
    private EditText codeEditText;

    /**
     * 确认验证码输入框
     */
    private EditText confirmCodeEditText;

    /**
     * 提交按钮
     */
    private Button submitButton;

    /**
     * title返回按钮
     */
    private View titleBackView;

    /**
     * 适配偏移引导线
     */
    private Guideline guideline;

    /**
     * 启动转移卡设置界面
     *
     */
    public static void start(Context context)
    {
        // The screen is started without a request code, so no caller receives a result from it.
        SDKUtils.startActivity(context, InheritanceSettingActivity.class);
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
                        "ew_activity_inheritance_set"));

        // readState has no body, so no activity field is restored from savedInstanceState.
        readState(savedInstanceState);
        initViews();
        initUi();
    }

    /**
     * 读取界面状态
     *
     * @param savedInstanceState 暂存数据Bundle
     */
    private void readState(Bundle savedInstanceState)
    {
    }

    /**
     * 初始化界面控件、绑定监听
     */
    private void initViews()
    {
        titleBackView = findViewByName("ew_title_back");
        titleBackView.setOnClickListener(this);

        // 输入监听
        codeEditText = findViewByName("ew_code_et");
        codeEditText.addTextChangedListener(this);

        confirmCodeEditText = findViewByName("ew_code_confirm_et");
        confirmCodeEditText.addTextChangedListener(this);

        submitButton = findViewByName("ew_submit_btn");
        submitButton.setOnClickListener(this);

        // The guideline is only adjusted by updateGuideline.
        guideline = findViewByName("ew_guild_line");
    }

    /**
     * 初始化界面，设置按钮状态、适配屏幕
     */
    private void initUi()
    {
        // Here the button state depends only on whether the fields are empty; the full format
        // rules run when the button is clicked.
        updateSubmitState();
        updateGuideline();
    }

    /**
     * 根据屏幕尺寸，设置适配屏幕
     */
    private void updateGuideline()
    {
        // Same portrait-only rule as the login screen: a height above 680 puts the guideline at
        // 35%, otherwise at 30%.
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
        // Taps that ClickUtils.isFastClick reports as too fast are ignored, so rapid taps cannot
        // send duplicate requests.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (v.equals(submitButton)) {
            // 提交设置
            submitSetting();
        } else if (v.equals(titleBackView)) {
            // 返回
            onBackPressed();
        }
    }

    /**
     * 重写父类方法，设置返回键操作
     */
    @Override
    public void onBackPressed()
    {
        finishSafely();
    }

    /**
     * 提交设置
     */
    private void submitSetting()
    {
        // 判断输入是否合法
        if (!checkInput(true)) {
            // checkInput(true) has already shown the dialog for the first rule that failed.
            return;
        }

        // Only the first field is sent, because checkInput has already confirmed that the second
        // field matches it.
        String codeStr = codeEditText.getText().toString();

        // The loading indicator is hidden again in both callback branches.
        showLoading();
        UserManager.queryPlayer(this,
                codeStr,
                new Callback()
                {
                    @Override
                    public void onSuccess(Object data)
                    {
                        // The payload is cast to InheritanceData, but it is only used to trigger
                        // the success dialog.
                        onInheritanceData((InheritanceData) data);
                    }

                    public void onInheritanceData(InheritanceData inheritanceData)
                    {
                        hideLoading();

                        // The screen closes only when the dialog button is pressed, so the success
                        // message is shown before the screen goes away.
                        showDialog(getString("ew_set_inheritance_success"), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                finishSafely();
                            }
                        });
                    }

                    @Override
                    public void onError(int code, String msg)
                    {
                        hideLoading();

                        // On failure the returned message is shown and the typed codes stay in
                        // place for another attempt.
                        showMessageDialog(msg);
                    }
                });
    }

    /**
     * 检测输入是否合法
     *
     * @param showError 是否显示错误类型
     * @return true-合法 false-非法
     */
    private boolean checkInput(boolean showError)
    {
        // Values are read as typed, without trimming, so spaces count as characters.
        String codeStr = codeEditText.getText().toString();
        String confirmCodeStr = confirmCodeEditText.getText().toString();

        // An empty field gets the empty-input message before any format rule is checked.
        if (TextUtils.isEmpty(codeStr) || TextUtils.isEmpty(confirmCodeStr)) {
            if (showError) {
                showMessageDialog(getString("ew_error_inheritance_empty"));
            }

            return false;
        }

        // The length must be between 6 and 12 inclusive; for example, 5 or 13 characters are
        // rejected.
        if ((codeStr.length() < 6) || (codeStr.length() > 12)) {
            if (showError) {
                showMessageDialog(getString("ew_error_inheritance_invalid"));
            }

            return false;
        }

        // 数字和字母缺一不可
        if ((!PasswordUtils.hasDigit(codeStr))
                || (!PasswordUtils.hasLetter(codeStr))) {
            if (showError) {
                showMessageDialog(getString("ew_error_inheritance_invalid"));
            }

            return false;
        }

        // Equality is checked last, so a mismatch is reported only once the first code meets every
        // format rule; for example, "abc123" against "abc124" gets the different-codes message.
        // Only submitSetting calls checkInput, and it always passes true.
        if (!TextUtils.equals(codeStr, confirmCodeStr)) {
            showMessageDialog(getString("ew_error_inheritance_different"));

            return false;
        }

        return true;
    }

    /**
     * 设置提交按钮状态
     */
    private void updateSubmitState()
    {
        String codeStr = codeEditText.getText().toString();
        String confirmCodeStr = confirmCodeEditText.getText().toString();

        // Only emptiness decides the button state; for example, "ab" with "x" enables it, and the
        // stricter rules apply on click.
        submitButton.setEnabled(!TextUtils.isEmpty(codeStr) && !TextUtils.isEmpty(confirmCodeStr));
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
        // Each edit in either field recomputes the button state.
        updateSubmitState();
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
