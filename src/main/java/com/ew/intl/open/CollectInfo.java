/*
 * Bundles one game event for EwSDK.collectData: an int event type, the game info object and a
 * free-form extra string. eventType defaults to 0 and the other two to null until set.
 */
package com.ew.intl.open;

import com.ew.intl.bean.EwGameInfo;

/**
 * 游戏事件上报信息
 */
public class CollectInfo {
    private int eventType;
    private EwGameInfo gameInfo;
    private String extra;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public EwGameInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(EwGameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
