/*
 * Carries a bind result: a username, an openId and an account type. accountType stays 0 until
 * setAccountType is called.
 */
package com.ew.intl.bean;

/**
 * 绑定结果 (100027)
 */
public class BindData {
    private String username;
    private String openId;
    private int accountType;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
}
