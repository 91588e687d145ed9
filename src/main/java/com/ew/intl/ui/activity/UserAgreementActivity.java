/*
 * Shows the user agreement page in a WebView when SDKUtils reports the first open, and holds back
 * SDK component startup until the player accepts. onCreate reads the agreement URL from the init
 * data in DataManager, binds the buttons and builds a WebViewHelper. If this is not the first
 * open, it finishes at once without loading the page. Agreeing records the first-open flag, and
 * both paths call SdkCore.initSdkComponents before finishing. Close, cancel and back all show an
 * exit dialog whose exit button ends the game through ExitUtils, and loading events from the
 * helper show and hide the loading indicator.
 */
package com.ew.intl.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ew.intl.constant.DataManager;
import com.ew.intl.core.SDKUtils;
import com.ew.intl.core.SdkCore;
import com.ew.intl.ui.view.webview.WebViewHelper;
import com.ew.intl.ui.view.webview.WebActivityListener;
import com.ew.intl.ui.view.webview.WebPageListener;
import com.ew.intl.util.ClickUtils;
import com.ew.intl.util.ExitUtils;
import com.ew.intl.util.Logger;
import com.ew.intl.util.ResourceUtil;

/**
 * 用户协议界面
 *
 */
public class UserAgreementActivity extends BaseActivity implements
        View.OnClickListener,
        WebActivityListener,
        WebPageListener
{
    /**
     * 日志标识
     */
    private static final String TAG = Logger.makeLogTag("UserCenterActivity");

    /**
     * 关闭按钮
     */
    private View closeButton;

    /**
     * 取消按钮
     */
    private View cancelButton;

    /**
     * 同意按钮
     */
    private View agreeButton;

    /**
     * 网页显示容器
     */
    private WebView webView;

    /**
     * 用户协议H5控制器
     */
    private WebViewHelper agreementWebClient;

    /**
     * 用户协议加载的网页链接
     */
    private String agreementUrl;

    /**
     * 启动用户协议界面
     *
     * @param context 上下文
     */
    public static void start(Context context)
    {
        // The screen is started without a request code; its outcome is applied through SdkCore,
        // not through a result.
        SDKUtils.startActivity(context, UserAgreementActivity.class);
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
                        "ew_activity_user_agreement"));

        // The URL must be read before initWebView, which loads it.
        loadAgreementUrl(savedInstanceState);
        initViews();
        initWebView();
    }

    /**
     * 获取需要加载的用户协议网络链接
     *
     * @param savedInstanceState 暂存数据Bundle
     */
    private void loadAgreementUrl(Bundle savedInstanceState)
    {
        // savedInstanceState is not used; the URL is read again from the current init data every
        // time the screen is created.
        agreementUrl = DataManager.getInstance().getInitData(this).getUaUrl();
    }

    /**
     * 重写父类方法，存储信息到序列化容器Bundle，实现状态的保存
     *
     * @param outState 保存数据Bundle
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // No extra state is stored, because the URL is re-read on creation.
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化界面控件、绑定监听
     */
    private void initViews()
    {
        closeButton = findViewByName("ew_close_btn");
        closeButton.setOnClickListener(this);

        cancelButton = findViewByName("ew_cancel_btn");
        cancelButton.setOnClickListener(this);

        agreeButton = findViewByName("ew_submit_btn");
        agreeButton.setOnClickListener(this);

        // The WebView is found by resource name and handed to WebViewHelper in initWebView.
        webView = findViewByName("ew_web_view");
    }

    /**
     * 初始化Web控制器
     */
    private void initWebView()
    {
        // The activity acts as both the activity listener and the page listener, so helper events
        // come back to the methods below.
        agreementWebClient = new WebViewHelper(this,
                webView,
                this,
                this,
                0);

        // When this is not the first open, the page is skipped: finishAgreement(false) starts SDK
        // components without writing the flag again. The helper has already been created, so
        // onDestroy still releases it.
        if (!SDKUtils.isFirstOpen(this)) {
            finishAgreement(false);
            return;
        }

        // 加载用户协议
        agreementWebClient.loadUrl(agreementUrl);
    }

    /**
     * 结束用户协议界面
     *
     * @param recordFirstOpen 是否记录首次启动标识
     */
    private void finishAgreement(boolean recordFirstOpen)
    {
        // The flag is recorded only on explicit agreement, so the page shows again on each open
        // until the player agrees.
        if (recordFirstOpen) {
            SDKUtils.setFirstOpen(this);
        }
        // SDK components start on both the agree path and the not-first-open path, and only after
        // this decision.
        SdkCore.getInstance().initSdkComponents(this);

        finishSafely();
    }

    /**
     * 重写父类接口方法，判断 View，执行事件
     *
     * @param v 点击按钮
     */
    @Override
    public void onClick(View v)
    {
        if (ClickUtils.isFastClick()) {
            return;
        }

        // Close and cancel both lead to the exit dialog, so the only way to continue is to agree
        // or to exit.
        if (v.equals(closeButton)) {
            showExitDialog();
        } else if (v.equals(cancelButton)) {
            showExitDialog();
        } else if (v.equals(agreeButton)) {
            finishAgreement(true);
        }
    }

    /**
     * 退出游戏提示框
     */
    private void showExitDialog()
    {
        // The third argument is null, so no listener is attached for a third button.
        showThreeButtonDialog(getString("ew_exit_tip"),
                getString("ew_exit_game"),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();

                        // The dialog is dismissed first, then ExitUtils ends the game using this
                        // activity.
                        ExitUtils.exitGame(UserAgreementActivity.this);
                    }
                },
                getString("ew_go_on_playing"),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Continuing only dismisses the dialog and leaves the agreement on screen.
                        dialog.dismiss();
                    }
                },
                null);
    }

    /**
     * 重写父类方法，设置返回键操作
     */
    @Override
    public void onBackPressed()
    {
        // Back opens the exit dialog instead of finishing, so the agreement cannot be skipped with
        // the back key.
        showExitDialog();
    }

    /**
     * 重写父类方法，销毁Activity操作
     */
    @Override
    protected void onDestroy()
    {
        // The null check covers destruction before initWebView has assigned the helper.
        super.onDestroy();

        if (null != agreementWebClient) {
            agreementWebClient.destroy();
        }
    }

    /**
     * 重写父类接口方法，启动Activity获取返回数据
     *
     * @param intent      意图
     * @param requestCode 请求码
     */
    public void openActivityForResult(Intent intent, int requestCode)
    {
        // Lets the web helper launch activities for results through this activity.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 重写父类接口方法，网页开始加载事件
     *
     * @param url 需要加载网页链接
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {

    }

    /**
     * 重写父类接口方法，网页加载完成事件
     *
     * @param view 需要显示的页面
     * @param url  需要加载网页链接
     */
    @Override
    public void onPageFinished(WebView view, String url)
    {

    }

    /**
     * 重写父类接口方法，网页跳转事件
     *
     * @param view 网页显示组件
     * @param url  需要加载的网页链接
     */
    @Override
    public boolean shouldOverrideUrl(WebView view, String url)
    {
        // Returning false leaves every URL for the WebView to load itself.
        return false;
    }

    /**
     * 重写父类接口方法，网页进度更新事件
     *
     * @param view      网页显示组件
     * @param newProgress 网页加载进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {

    }

    /**
     * 重写父类接口方法，网页下载事件
     *
     * @param url                下载链接
     * @param userAgent          浏览器版本
     * @param contentDisposition 内容描述
     */
    @Override
    public void onDownloadRequest(String url,
                                String userAgent,
                                String contentDisposition)
    {

    }

    /**
     * 重写父类接口方法，网页加载事件
     *
     * @param url 需要加载网页链接
     */
    @Override
    public void onWebEvent(String url)
    {
        // Shows the loading indicator; onWebDone hides it again.
        showLoading();
    }

    /**
     * 重写父类接口方法，网页加载完成事件
     */
    @Override
    public void onWebDone()
    {
        // Hides the loading indicator that onWebEvent showed.
        hideLoading();
    }

    /**
     * 重写父类接口方法，网页跳转事件
     *
     * @param title 网页标题
     */
    @Override
    public void onReceivedTitle(WebView view, String title)
    {

    }

    /**
     * 重写父类接口方法，网页加载事件
     *
     * @param url 需要加载网页链接
     */
    @Override
    public void onChromeEvent(String url)
    {
        // Shows the loading indicator; onChromeDone hides it again.
        showLoading();
    }

    /**
     * 重写父类接口方法，网页加载完成事件
     */
    @Override
    public void onChromeDone()
    {
        // Hides the loading indicator that onChromeEvent showed.
        hideLoading();
    }
}
