/*
 * Serializable holder that groups the init result, the logged-in user, the app identifiers and a
 * few session flags in one object. It only has getters and setters, with no checks and no defaults
 * other than Java's null, false and 0. Since InitData and UserData are stored as fields, both must
 * stay Serializable, which they do.
 */
package com.lorneren.bean;

import java.io.Serializable;

public class GlobalData implements Serializable{

	/**
	 * Fixed at 1 so that serialized copies stay readable after compatible edits to the class;
	 * changing it makes earlier serialized instances fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both nested types implement Serializable, so adding a field of a non-serializable type here
	 * would make serializing the whole object fail.
	 */
	private InitData initData;
	private UserData userData;

	private String appId;
	private String signKey;

	private String packetId;
	private boolean debug;

	/**
	 * initSuccess starts false and stays false until something calls setInitSuccess(true).
	 */
	private String initUrl; // 初始化接口地址
	private int language; // 语言
	private boolean initSuccess; // 是否初始化成功

	private int screenOrientation;

	public InitData getInitData() {
		return initData;
	}

	public void setInitData(InitData initData) {
		this.initData = initData;
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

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

	public int getScreenOrientation() {
		return screenOrientation;
	}

	public void setScreenOrientation(int screenOrientation) {
		this.screenOrientation = screenOrientation;
	}

	public String getInitUrl() {
		return initUrl;
	}

	public void setInitUrl(String initUrl) {
		this.initUrl = initUrl;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public boolean isInitSuccess() {
		return initSuccess;
	}

	public void setInitSuccess(boolean initSuccess) {
		this.initSuccess = initSuccess;
	}

	@Override
	public String toString() {
		// The output labels initSuccess as isInitSuc and puts language in quotes even though it is
		// an int, so log parsers should not expect the field names.
		return "GlobalData{" +
				"initData=" + initData +
				", userData=" + userData +
				", appId='" + appId + '\'' +
				", signKey='" + signKey + '\'' +
				", packetId='" + packetId + '\'' +
				", debug=" + debug +
				", screenOrientation=" + screenOrientation +
				", initUrl='" + initUrl + '\'' +
				", language='" + language + '\'' +
				", isInitSuc=" + initSuccess +
				'}';
	}
}
