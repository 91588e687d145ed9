/*
 * Serializable record of a logged-in user: ids, display name, login timestamp, signature, token,
 * area id and an extra string. GlobalData stores it as a field, so it must stay Serializable for
 * GlobalData to serialize. It has no logic beyond getters, setters and toString.
 */
package com.lorneren.bean;

import java.io.Serializable;

/**
 * 用户数据
 */
public class UserData implements Serializable {

    /**
     * Fixed at 1 so that previously serialized copies, alone or inside GlobalData, still load
     * after compatible changes.
     */
    private static final long serialVersionUID = 1L;

	private String openId; // 用户ID
	private String channelUid; // 渠道用户ID
	private String username; // 用户名称或昵称
	/**
	 * timestamp is a long that defaults to 0 until set. Its unit is not stated here.
	 */
	private long timestamp; // 登录时间戳
	private String sign; // 签名
	private String token; // token
	private String areaId; // 区ID
	/**
	 * extra is an opaque string and is stored without parsing.
	 */
	private String extra; // 额外信息

	public String getOpenId() {
		return openId;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getChannelUid() {
		return channelUid;
	}

	public void setChannelUid(String channelUid) {
		this.channelUid = channelUid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getAreaId() {
		return areaId;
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

	@Override
	public String toString() {
		// The label reads channelUID while the field is channelUid, so log output does not match
		// the property name exactly.
		return "UserData{" +
				"openId='" + openId + '\'' +
				", channelUID='" + channelUid + '\'' +
				", username='" + username + '\'' +
				", timestamp=" + timestamp +
				", sign='" + sign + '\'' +
				", token='" + token + '\'' +
				", areaId='" + areaId + '\'' +
				", extra='" + extra + '\'' +
				'}';
	}
}
