/*
 * Receives which of the three review-prompt choices the player tapped.
 */
package com.ew.intl.open;

/**
 * 评价弹框监听器
 */
public interface EwReviewListener {
    void onClickReview();

    void onClickNextTime();

    void onClickRefused();
}
