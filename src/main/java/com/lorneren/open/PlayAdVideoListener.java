/*
 * onComplete passes the play result; onFail carries no details.
 */
package com.lorneren.open;

/**
 * 广告视频播放监听器
 */
public interface PlayAdVideoListener {
    void onComplete(AdVideoPlayResult result);

    void onFail();
}
