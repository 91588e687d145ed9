/* Stand-in for the Facebook SDK's AccessToken: a user id and a token, valid for 60 days. */
package com.facebook;

public class AccessToken {
    /**
     * Kept only in memory, unlike the real SDK, which caches the current token across launches.
     */
    private static AccessToken current;
    private final String token;
    private final String userId;
    private final long expires = System.currentTimeMillis() + 60L * 24 * 3600 * 1000;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
