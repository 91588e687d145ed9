package com.lorneren.open;

/**
 * 评分回调监听
 */

public interface ReviewListener {
    /**
     * 下次一定的回调
     */
    void onClickNextTime();

    /**
     * 好评回调
     */
    void onClickReview();

    /**
     * 拒绝评论
     */
    void onClickRefused();
}
