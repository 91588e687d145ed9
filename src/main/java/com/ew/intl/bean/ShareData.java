/*
 * Holds share content: a link, a text and an image link, each set on its own. Only the share link
 * can be read back, and unset fields stay null.
 */
package com.ew.intl.bean;

/**
 * 分享信息 (100022)
 */
public class ShareData {
    private String shareUrl;
    private String text;
    private String imgUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
