/*
 * Holds one url string with a plain getter and setter.
 */
package com.lorneren.h5.open;

/**
 * 初始化返回的内容
 */

public class InitInfo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
