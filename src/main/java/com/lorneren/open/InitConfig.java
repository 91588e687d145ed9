/*
 * Setup values for initSDK: app id, sign key and packet id supplied through the constructor, plus
 * a debug flag that starts false.
 */
package com.lorneren.open;

/**
 * 初始化配置
 */

public class InitConfig {
    /**
     * There is no no-argument constructor, so all three values must be given up front; setters can
     * replace them later, and null arguments are stored as given.
     */
    public InitConfig(String appId, String signKey, String packetId) {
        this.appId = appId;
        this.signKey = signKey;
        this.packetId = packetId;
    }

    /**
     * id
     */
    private String appId;
    /**
     * 签名key
     */
    private String signKey;
    /**
     * 包ID
     */
    private String packetId;
    /**
     * 日志调试模式开关
     */
    private boolean debug = false;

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

    /**
     * Only changes the stored flag; whatever reads isDebug decides what it affects.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    @Override
    public String toString() {
        return "InitConfig{" +
                "appId='" + appId + '\'' +
                ", signKey='" + signKey + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debug=" + debug +
                '}';
    }
}
