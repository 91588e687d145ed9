/*
 * Keeps the latest uid and token in memory only. setUserInfo replaces both under the instance
 * lock, and each getter takes the same lock. Both values are null until the first set.
 */
package com.alnenor.sdk.game;

/**
 * 最近一次登录的uid和token (内存缓存)
 */
public class UserInfoManager {

    private static final UserInfoManager INSTANCE = new UserInfoManager();
    private String uid;
    private String token;

    public static UserInfoManager inst() {
        return INSTANCE;
    }

    public synchronized void setUserInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public synchronized String getUid() {
        return uid;
    }

    public synchronized String getToken() {
        return token;
    }
}
