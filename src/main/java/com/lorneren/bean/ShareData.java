/*
 * Plain holder for a share request: event type, platform, tag, title, text, image address and
 * link. It only has getters and setters, with no checks. The ints default to 0 and the strings to
 * null until set.
 */
package com.lorneren.bean;

public class ShareData {

	/**
	 * eventType and platform are raw ints, and their allowed values are not defined or checked
	 * here.
	 */
	private int eventType;
	private int platform;
	/**
	 * tag is a free-form string, stored as given.
	 */
	private String tag;
	private String title;
	private String text;
	private String imageUrl;
	/**
	 * shareUrl and imageUrl are kept as strings and are not checked as addresses.
	 */
	private String shareUrl;

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	@Override
	public String toString() {
		// Prints every field, so long share text appears in full in logs.
		return "ShareData{" +
				"eventType=" + eventType +
				", platform=" + platform +
				", tag='" + tag + '\'' +
				", title='" + title + '\'' +
				", text='" + text + '\'' +
				", imageUrl='" + imageUrl + '\'' +
				", shareUrl='" + shareUrl + '\'' +
				'}';
	}
}
