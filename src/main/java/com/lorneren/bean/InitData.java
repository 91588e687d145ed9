/*
 * Serializable result of the init request. It carries the common login and pay addresses, channel
 * settings, the H5 address, notice settings and version-update settings. NoticeManager reads
 * showNoticeCount, noticeType and noticeUrl to decide whether to open the notice page. No other
 * member is read in the code here.
 */
package com.lorneren.bean;

import java.io.Serializable;

/**
 * 初始化返回数据
 */
public class InitData implements Serializable {

	/**
	 * Kept at 1 so that serialized copies, including one nested inside GlobalData, still
	 * deserialize after compatible field additions.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * content is stored as handed over, without parsing.
	 */
	private String content;

	// 统一接口
	private String loginUrl;  // 登陆地址
	/**
	 * loginUrl and payUrl are plain strings and are not checked for form or emptiness.
	 */
	private String payUrl;  // 支付地址

	// 渠道配置
	private boolean logEnable;
	/**
	 * The channel fields are opaque strings for the channel integration, and nothing here
	 * interprets them.
	 */
	private String merId;
	private String channelAppId;
	private String channelAppKey;
	/**
	 * channelExtra can hold any extra channel data as one string, and no structure is enforced on
	 * it.
	 */
	private String channelExtra;

	private String linkId;
	/**
	 * h5Url is kept next to linkId, but neither value is read in the code here.
	 */
	private String h5Url; // 渠道H5地址

	// 公告
	private int showNoticeCount;
	/**
	 * NoticeManager treats a noticeType of 0 as notice disabled. It also skips the notice when
	 * showNoticeCount is 0 or negative, which gives the maximum number of times the notice is
	 * shown per day.
	 */
	private int noticeType;
	/**
	 * An empty or null noticeUrl also turns the notice off, because NoticeManager checks it before
	 * opening the page.
	 */
	private String noticeUrl;

	// 版本更新信息
	private String updateUrl;
	private String updateContent;
	private String updatePackage;
	/**
	 * updateType is an int whose values are not defined or read in the code here.
	 */
	private int updateType;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLoginUrl() {
		return loginUrl;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public String getPayUrl() {
		return payUrl;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

	public String getMerId() {
		return merId;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public String getChannelAppId() {
		return channelAppId;
	}

	public void setChannelAppId(String channelAppId) {
		this.channelAppId = channelAppId;
	}

	public String getChannelAppKey() {
		return channelAppKey;
	}

	public void setChannelAppKey(String channelAppKey) {
		this.channelAppKey = channelAppKey;
	}

	public String getChannelExtra() {
		return channelExtra;
	}

	public void setChannelExtra(String channelExtra) {
		this.channelExtra = channelExtra;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public String getH5Url() {
		return h5Url;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public int getShowNoticeCount() {
		return showNoticeCount;
	}

	public void setShowNoticeCount(int showNoticeCount) {
		this.showNoticeCount = showNoticeCount;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public void setNoticeUrl(String noticeUrl) {
		this.noticeUrl = noticeUrl;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}

	public String getUpdateContent() {
		return updateContent;
	}

	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}

	public String getUpdatePackage() {
		return updatePackage;
	}

	public void setUpdatePackage(String updatePackage) {
		this.updatePackage = updatePackage;
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	@Override
	public String toString() {
		// Includes every field, channelAppKey among them, so the whole init response shows up
		// wherever this object is logged.
		return "InitData{" +
				"content='" + content + '\'' +
				", loginUrl='" + loginUrl + '\'' +
				", payUrl='" + payUrl + '\'' +
				", logEnable=" + logEnable +
				", merId='" + merId + '\'' +
				", channelAppId='" + channelAppId + '\'' +
				", channelAppKey='" + channelAppKey + '\'' +
				", channelExtra='" + channelExtra + '\'' +
				", linkId='" + linkId + '\'' +
				", h5Url='" + h5Url + '\'' +
				", showNoticeCount=" + showNoticeCount +
				", noticeType=" + noticeType +
				", noticeUrl='" + noticeUrl + '\'' +
				", updateUrl='" + updateUrl + '\'' +
				", updateContent='" + updateContent + '\'' +
				", updatePackage='" + updatePackage + '\'' +
				", updateType=" + updateType +
				'}';
	}
}
