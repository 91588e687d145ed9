/*
 * Holds the signed-in player's data as plain fields filled through setters and read by the game:
 * id and token strings, an age, a timestamp and several boolean flags. Every boolean starts false,
 * age and timestamp start at 0, and strings start null, so any field that is never set reads as
 * these defaults. sign and areaId can be set but have no getters in this class.
 */
package com.ew.intl.open;

/**
 * 登录成功后交给游戏的用户信息
 */
public class UserInfo {
    private String openId;
    private String username;
    private String token;
    private String sign;
    private String areaId;
    private String extra;
    private int age;
    /**
     * A long, so a value past the int range, such as a millisecond clock reading, fits without
     * overflow.
     */
    private long timestamp;
    private boolean firstOpen;
    private boolean newUser;
    /**
     * The three bound flags are set independently, so any combination of them can be true at once.
     */
    private boolean boundGoogle;
    private boolean boundFacebook;
    private boolean boundTwitter;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public void setFirstOpen(boolean firstOpen) {
        this.firstOpen = firstOpen;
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
}
