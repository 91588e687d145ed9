/*
 * Holds the single content string that the activation request hands back. It has only a getter and
 * a setter, and toString prints the value for logs.
 */
package com.lorneren.bean;

/**
 * 激活接口返回数据
 */
public class ActivationData {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ActivationData{" +
                "content='" + content + '\'' +
                '}';
    }
}
