/*
 * Holds the values passed to EwSDK.init: an app id, a sign key, a packet id and a debug flag. The
 * strings default to null and debug to false until the setters are called.
 */
package com.ew.intl.open;

/**
 * SDK 初始化参数
 */
public class InitConfig {
    private String appId;
    private String signKey;
    private String packetId;
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignKey() {
        return signKey;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public String getPacketId() {
        return packetId;
    }

    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
