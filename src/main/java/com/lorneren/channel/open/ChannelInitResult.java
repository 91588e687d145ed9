/*
 * Carries what a channel reports on successful init to ChannelInitListener.onSuccess: a single H5
 * URL string, set by the constructor and replaceable through setH5Url.
 */
package com.lorneren.channel.open;

/**
 * 渠道初始化返回信息的封装类
 */
public class ChannelInitResult {
    private String h5Url;

    public ChannelInitResult(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * 获取H5域名
     *
     * @return H5域名
     */
    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    @Override
    public String toString() {
        return "ChannelInitResult{" +
                "h5Url='" + h5Url + '\'' +
                '}';
    }
}
