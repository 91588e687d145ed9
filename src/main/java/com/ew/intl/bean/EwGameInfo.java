/*
 * Carries one game role's server, role, level, VIP, combat and version details, all held as
 * strings, and lets them cross Android component boundaries as a Parcelable. writeToParcel writes
 * the nine fields in a fixed order and the Parcel constructor reads them back in that same order.
 * Because Parcel reads are positional, adding, removing or reordering a field means changing both
 * methods together. Fields start null, and null strings come back through the Parcel as null.
 */
package com.ew.intl.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description 游戏角色信息
 *
 */
public class EwGameInfo implements Parcelable {

    /**
     * Parcelable creator that the platform uses to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<EwGameInfo> CREATOR = new Creator<EwGameInfo>() {
        @Override
        public EwGameInfo createFromParcel(Parcel source) {
            return new EwGameInfo(source);
        }

        @Override
        public EwGameInfo[] newArray(int size) {
            return new EwGameInfo[size];
        }
    };
    /**
     * 服务器ID
     */
    private String serverId;
    /**
     * 服务器名
     */
    private String serverName;
    /**
     * 角色ID
     */
    private String roleId;
    /**
     * 角色名
     */
    private String roleName;
    /**
     * 角色等级
     */
    private String roleLevel;
    /**
     * VIP等级
     */
    private String vipLevel;
    /**
     * Kept as an opaque string; nothing here parses it, and it is parcelled and printed like the
     * other fields.
     */
    private String properties;
    /**
     * 战斗力
     */
    private String combatValue;
    /**
     * 游戏版本号
     */
    private String gameVersion;

    /**
     * Leaves all nine fields null until the setters run.
     */
    public EwGameInfo() {
    }

    /**
     * Reads strictly in the order writeToParcel writes. For example, swapping roleId and roleName
     * on one side only would deliver the role's name as its id.
     */
    protected EwGameInfo(Parcel source) {
        this.serverId = source.readString();
        this.serverName = source.readString();
        this.roleId = source.readString();
        this.roleName = source.readString();
        this.roleLevel = source.readString();
        this.vipLevel = source.readString();
        this.properties = source.readString();
        this.combatValue = source.readString();
        this.gameVersion = source.readString();
    }

    /**
     * 0 because only strings are parcelled, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor: server, role, levels, properties,
        // combat value and game version.
        dest.writeString(this.serverId);
        dest.writeString(this.serverName);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.roleLevel);
        dest.writeString(this.vipLevel);
        dest.writeString(this.properties);
        dest.writeString(this.combatValue);
        // Numeric-looking values such as a roleLevel of "35" stay strings throughout; no parsing
        // or range check happens anywhere in this class.
        dest.writeString(this.gameVersion);
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getCombatValue() {
        return combatValue;
    }

    public void setCombatValue(String combatValue) {
        this.combatValue = combatValue;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    /**
     * Unset fields print as the text null inside quotes, for example serverId='null', which looks
     * the same as a field set to the string "null".
     */
    @Override
    public String toString() {
        return "EwGameInfo{" +
                "serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", properties='" + properties + '\'' +
                ", combatValue='" + combatValue + '\'' +
                ", gameVersion='" + gameVersion + '\'' +
                '}';
    }
}
