package com.lorneren.h5.open;

/**
 * WebViewClient回调
 *
 */

public interface SuperH5WebViewCallback {
    /**
     * 加载链接
     *
     * @param url 链接地址
     */
    void onLoadUrl(String url);

    /**
     * 重新加载游戏
     */
    void onReloadGame();

    /**
     * 显示退出窗
     */
    void onShowExitDialog();

    /**
     * H5登录前调用
     */
    void beforeLogin();
}
