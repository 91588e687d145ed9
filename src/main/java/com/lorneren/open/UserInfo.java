/*
 * Holds account fields that are set once through the twelve-argument constructor. There are only
 * getters, so no shown code changes a value after construction.
 */
package com.lorneren.open;

public class UserInfo {
    private String openId;
    private String username;
    private String token;
    private String sign;
    private String extra;
    private String areaId;
    private int age;
    /**
     * Stored and returned as given; this class does not fix its unit.
     */
    private long timestamp;
    /**
     * Copied from the constructor; this flag is separate from SuperSDK.isFirstOpen, which asks
     * SdkCore instead.
     */
    private boolean firstOpen;
    private boolean boundGoogle;
    private boolean boundFacebook;
    private boolean boundTwitter;

    /**
     * Arguments are positional: six Strings, then age, timestamp, and four booleans in the order
     * firstOpen, boundGoogle, boundFacebook, boundTwitter. Adjacent values of the same type can be
     * swapped without a compile error, so callers must keep this order exactly. Nothing is
     * null-checked.
     */
    public UserInfo(String openId, String username, String token, String sign, String extra,
                    String areaId, int age, long timestamp, boolean firstOpen, boolean boundGoogle, boolean boundFacebook, boolean boundTwitter) {
        this.openId = openId;
        this.username = username;
        this.token = token;
        this.sign = sign;
        this.extra = extra;
        this.areaId = areaId;
        this.age = age;
        this.timestamp = timestamp;
        this.firstOpen = firstOpen;
        this.boundGoogle = boundGoogle;
        this.boundFacebook = boundFacebook;
        this.boundTwitter = boundTwitter;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getSign() {
        return sign;
    }

    public String getExtra() {
        return extra;
    }

    public String getAreaId() {
        return areaId;
    }

    public int getAge() {
        return age;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFirstOpen() {
        return firstOpen;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    @Override
    public String toString() {
        // Lists all twelve fields, with the String fields in quotes and token and sign included.
        return "UserInfo{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", token='" + token + '\'' +
                ", sign='" + sign + '\'' +
                ", extra='" + extra + '\'' +
                ", areaId='" + areaId + '\'' +
                ", age=" + age +
                ", timestamp=" + timestamp +
                ", firstOpen=" + firstOpen +
                ", boundGoogle=" + boundGoogle +
                ", boundFacebook=" + boundFacebook +
                ", boundTwitter=" + boundTwitter +
                '}';
    }
}
