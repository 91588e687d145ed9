/*
 * Holds the content string set from an activation result.
 */
package com.ew.intl.bean;

/**
 * 激活结果 (100001)
 */
public class ActivationData {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
