/*
 * Setup result holding the H5 game url, set once in the constructor and with no setter.
 */
package com.lorneren.open;

/**
 * 平台返回的初始化结果
 */

public class InitResult {
    /**
     * H5 游戏地址
     */
    private String h5Url;

    public InitResult(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getH5Url() {
        return h5Url;
    }

    @Override
    public String toString() {
        return "InitResult{" +
                "h5Url='" + h5Url + '\'' +
                '}';
    }
}
