/*
 * Serializable record of the logged-in user as the SDK tracks it: ids, credentials, session and
 * token, server signature, timestamp, age, extra login data, a new-user flag, third-party binding
 * flags and an inheritance code. Only age has a non-default starting value, -1; other numbers
 * start at 0, strings at null and flags at false. Every accessor is a plain field read or write
 * with no checks. GlobalData.getUserData builds an empty instance through the no-arg constructor
 * when none is stored.
 */
package com.ew.intl.bean;

import java.io.Serializable;

/**
 * description 用户信息
 */

public class UserData implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable while the field layout remains compatible.
     */
    private static final long serialVersionUID = 1L;
    /** 游戏内部登录ID */
    private String openId;
    /** 账号名 */
    private String username;
    /** 密码 */
    private String password;
    /** 会话ID */
    private String sessionId;
    /** token */
    private String token;
    /** 服务端返回签名 */
    private String sign;
    /** 时间戳 */
    private long timeStamp;
    /** 用户的ID */
    private long userId;
    /** 年龄 */
    private int age = -1;
    /** sdk登陆返回的特殊数据 */
    private String extra;
    /** 是否新用户 */
    private boolean newUser;
    /** 用户是否绑定google */
    private boolean boundGoogle;
    /** 用户是否绑定fb */
    private boolean boundFacebook;
    /** 用户是否绑定tw */
    private boolean boundTwitter;
    /** 继承码 */
    private String inheritanceCode;

    /**
     * Produces the empty placeholder that GlobalData.getUserData hands out: null strings, zero ids
     * and timestamp, false flags and an age of -1.
     */
    public UserData() {
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * A long that starts at 0, so an unset user id reads as 0 rather than null.
     */
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns -1 until setAge is called. A value of 0 therefore means an age was set explicitly,
     * not that none was supplied.
     */
    public int getAge() {
        return age;
    }

    /**
     * No range check; any int, including another negative, is stored as given.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public void setBoundGoogle(boolean boundGoogle) {
        this.boundGoogle = boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public void setBoundFacebook(boolean boundFacebook) {
        this.boundFacebook = boundFacebook;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public void setBoundTwitter(boolean boundTwitter) {
        this.boundTwitter = boundTwitter;
    }

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    /**
     * The password prints under the label psw. Unset strings show as 'null', while age shows -1 on
     * a fresh instance.
     */
    @Override
    public String toString() {
        return "UserData{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", psw='" + password + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", token='" + token + '\'' +
                ", sign='" + sign + '\'' +
                ", timeStamp=" + timeStamp +
                ", userId=" + userId +
                ", age=" + age +
                ", extra='" + extra + '\'' +
                ", newUser=" + newUser +
                ", boundGoogle=" + boundGoogle +
                ", boundFacebook=" + boundFacebook +
                ", boundTwitter=" + boundTwitter +
                ", inheritanceCode='" + inheritanceCode + '\'' +
                '}';
    }
}
