/*
 * Community target: a platform code from the four constants and a url string.
 */
package com.lorneren.open;

/**
 * 社区信息
 */
public class CommunityInfo {

    /**
     * platform starts at 0, the same value as DEFAULT, when it is never set.
     */
    public static final int DEFAULT = 0;
    public static final int FACEBOOK = 1;
    public static final int TWITTER = 2;
    public static final int NAVER_CAFE = 3;

    /**
     * 平台号
     */
    private int platform;
    private String url;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "CommunityInfo{" +
                "platform=" + platform +
                ", url='" + url + '\'' +
                '}';
    }
}
