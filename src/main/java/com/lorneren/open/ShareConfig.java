/*
 * Share request: a type, a platform code from the PLATFORM_ constants, and title, text, tag, image
 * url and link strings. The two static create methods build one either from a ShareData object or
 * from just a type and a platform. The getters and setters only store and return values.
 */
package com.lorneren.open;

import com.lorneren.bean.ShareData;

/**
 * 分享配置
 */
public class ShareConfig {

    /**
     * Platform codes 0 to 4; platform starts at 0, the same as PLATFORM_DEFAULT, when it is never
     * set.
     */
    public final static int PLATFORM_DEFAULT = 0;
    public final static int PLATFORM_FACEBOOK = 1;
    public final static int PLATFORM_TWITTER = 2;
    public final static int PLATFORM_INSTAGRAM = 3;
    public final static int PLATFORM_KAKAOSTORY = 4;
    /**
     * 分享类型
     */
    private int type;
    /**
     * 平台号
     */
    private int platform;
    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享内容
     */
    private String text;
    /**
     * 标签
     */
    private String tag;
    /**
     * 图片地址
     */
    private String imgUrl;
    /**
     * 分享链接
     */
    private String shareUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    @Override
    public String toString() {
        return "ShareConfig{" +
                "type=" + type +
                ", platform=" + platform +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", tag='" + tag + '\'' +
                ", imgUrl='" + imgUrl + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }


    ///////////////////////////////////////////////////////////////////////////
    // 内部实现
    ///////////////////////////////////////////////////////////////////////////
    public static ShareConfig create(ShareData shareData) {
        // A null ShareData gives null rather than an empty config, so callers must check the
        // result.
        if (shareData == null) return null;
        ShareConfig shareConfig = new ShareConfig();
        // type comes from ShareData's event type; platform, tag, text, image url and share url are
        // copied across, and this method does not set title.
        shareConfig.setType(shareData.getEventType());
        shareConfig.setPlatform(shareData.getPlatform());
        shareConfig.setTag(shareData.getTag());
        shareConfig.setText(shareData.getText());
        shareConfig.setImgUrl(shareData.getImageUrl());
        shareConfig.setShareUrl(shareData.getShareUrl());
        return shareConfig;
    }

    /**
     * Sets only type and platform; every string field stays null until a setter fills it.
     */
    public static ShareConfig create(int type, int platform) {
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.setType(type);
        shareConfig.setPlatform(platform);
        return shareConfig;
    }
}
