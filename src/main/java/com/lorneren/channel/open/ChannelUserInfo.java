/*
 * Describes the signed-in channel user: identifiers and token, a free-form extra string, age, a
 * timestamp, first-open and new-user flags, and which of Google, Facebook and Twitter are bound.
 * The single constructor sets every value once, and afterwards the values are only read, since the
 * class has getters and no setters.
 */
package com.lorneren.channel.open;

public class ChannelUserInfo {
    private String openId;
    private String username;
    private String nickname;
    private String token;
    private String extra;
    private int age = -1;
    /**
     * The timestamp is stored as a raw long; its unit and origin are up to the caller.
     */
    private long timestamp;
    private boolean firstOpen;
    private boolean newUser;
    private boolean boundGoogle;
    private boolean boundFacebook;
    private boolean boundTwitter;
    
    /**
     * There are twelve positional arguments, five of them adjacent booleans in the order
     * firstOpen, newUser, boundGoogle, boundFacebook, boundTwitter. The compiler cannot catch two
     * of these being swapped, so callers must keep this order.
     */
    public ChannelUserInfo(String openId, String username, String nickname, String token,
                           String extra,int age, long timestamp, boolean firstOpen, boolean newUser,
                           boolean boundGoogle, boolean boundFacebook, boolean boundTwitter) {
        this.openId = openId;
        this.username = username;
        this.nickname = nickname;
        this.token = token;
        this.extra = extra;
        this.age=age;
        this.timestamp = timestamp;
        this.firstOpen = firstOpen;
        this.newUser = newUser;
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

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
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

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isBoundTwitter() {
        return boundTwitter;
    }

    public boolean isBoundGoogle() {
        return boundGoogle;
    }

    public boolean isBoundFacebook() {
        return boundFacebook;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with the three bound flags last.
        return "ChannelUserInfo{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", token='" + token + '\'' +
                ", extra='" + extra + '\'' +
                ", age=" + age +
                ", timestamp=" + timestamp +
                ", firstOpen=" + firstOpen +
                ", newUser=" + newUser +
                ", boundGoogle=" + boundGoogle +
                ", boundFacebook=" + boundFacebook +
                ", boundTwitter=" + boundTwitter +
                '}';
    }
}
