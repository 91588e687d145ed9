/*
 * Data-report event: an int code taken from the constants here, a free-form extra string, and the
 * GameInfo of the role involved. Codes 0 to 3 cover role lifecycle steps and 101 to 108 cover
 * other tracking events, so the values are not contiguous.
 */
package com.lorneren.open;

/**
 * 数据上报
 */
public class CollectInfo {

    /**
     * 创建角色事件
     */
    public static final int EVENT_TYPE_CREATE = 0;
    /**
     * 登录事件
     */
    public static final int EVENT_TYPE_LOGIN = 1;
    /**
     * 升级事件
     */
    public static final int EVENT_TYPE_LEVEL_UP = 2;
    /**
     * 退出（角色选择）事件
     */
    public static final int EVENT_TYPE_ROLE_EXIT = 3;
    /**
     * 教程任务完成
     */
    public static final int EVENT_TYPE_TUTORIAL_FINISHED = 101;
    /**
     * 成就解锁
     */
    public static final int EVENT_TYPE_ACHIEVEMENT_UNLOCKED = 102;
    /**
     * 检查点
     */
    public static final int EVENT_TYPE_CHECK_POINT = 103;
    /**
     * 首次体验（见FTUE定义）
     */
    public static final int EVENT_TYPE_FTUE = 104;

    /**
     * Adjust
     */
    public static final int EVENT_TYPE_ADJUST = 105;

    /**
     * IAP
     */
    public static final int EVENT_TYPE_IAP = 106;

    /**
     * AppsFlyer
     */
    public static final int EVENT_TYPE_APPSFLYER = 108;

    /**
     * 游戏状态
     */
    public static final int EVENT_TYPE_GAME_STATE = 107;

    /**
     * 事件类型
     */
    private int eventType;
    /**
     * 拓展字段
     */
    private String extra;
    /**
     * 游戏信息
     */
    private GameInfo gameInfo;

    /**
     * eventType starts at 0, which equals EVENT_TYPE_CREATE, so an object that never had
     * setEventType called carries the role-creation code.
     */
    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * Stores the reference as given, so later changes to that GameInfo show up through this object
     * too.
     */
    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    @Override
    public String toString() {
        // The nested GameInfo is printed through its own toString, or as null when unset.
        return "CollectInfo{" +
                "eventType=" + eventType +
                ", extra='" + extra + '\'' +
                ", gameInfo=" + gameInfo +
                '}';
    }
}
