/*
 * Serializable record of the settings that initialization supplies: service URLs for login,
 * payment and reports, update flag, notes and package, notice settings, support and social links,
 * and a log switch. It has only a no-arg constructor and plain getters and setters. Every field
 * therefore keeps its Java default (null strings, false flags, a showNoticeCount of 0) until a
 * setter runs. Nothing here validates the values, so each URL is stored exactly as given.
 */
package com.ew.intl.bean;

import java.io.Serializable;

public class InitData implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable while the field layout remains compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Kept and printed like the other fields; nothing in this class reads or parses it.
     */
    private String content;
    /** 登录网络请求地址 */
    private String loginUrl;
    /** 支付网络请求地址 */
    private String payUrl;
    /** 上报网络请求地址 */
    private String reportUrl;
    /** 是否有更新 */
    private boolean hasUpdate;
    /** 更新日志 */
    private String updateContent;
    /** 更新包地址 */
    private String updatePackage;
    /** 公告地址 */
    private String noticeUrl;
    /** 公告显示类型 */
    private int showNoticeCount;
    /** 游戏协议URL */
    private String uaUrl;
    /** 客服邮箱 */
    private String serviceEmail;
    /** 日志开关 */
    private boolean logEnable;
    /** 客服系统地址 */
    private String csUrl;
    /** 游戏官网地址 */
    private String officialUrl;
    /** 游戏推特地址 */
    private String twitterUrl;
    /** 游戏脸书地址 */
    private String facebookUrl;
    /** 游戏条款地址 */
    private String termUrl;

    /**
     * Leaves every field at its default, so a fresh instance reports no update, logging off and a
     * showNoticeCount of 0.
     */
    public InitData() {
    }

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

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    /**
     * The getter keeps the is prefix in front of the hasUpdate field name, so callers use
     * isHasUpdate.
     */
    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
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

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    /**
     * An int with no range check; any value, including negatives, is stored as given.
     */
    public int getShowNoticeCount() {
        return showNoticeCount;
    }

    public void setShowNoticeCount(int showNoticeCount) {
        this.showNoticeCount = showNoticeCount;
    }

    public String getUaUrl() {
        return uaUrl;
    }

    public void setUaUrl(String uaUrl) {
        this.uaUrl = uaUrl;
    }

    public String getServiceEmail() {
        return serviceEmail;
    }

    public void setServiceEmail(String serviceEmail) {
        this.serviceEmail = serviceEmail;
    }

    /**
     * false until setLogEnable(true) is called.
     */
    public boolean isLogEnable() {
        return logEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public String getCsUrl() {
        return csUrl;
    }

    public void setCsUrl(String csUrl) {
        this.csUrl = csUrl;
    }

    public String getOfficialUrl() {
        return officialUrl;
    }

    public void setOfficialUrl(String officialUrl) {
        this.officialUrl = officialUrl;
    }

    public String getTwitterUrl() {
        return twitterUrl;
    }

    public void setTwitterUrl(String twitterUrl) {
        this.twitterUrl = twitterUrl;
    }

    public String getFacebookUrl() {
        return facebookUrl;
    }

    public void setFacebookUrl(String facebookUrl) {
        this.facebookUrl = facebookUrl;
    }

    public String getTermUrl() {
        return termUrl;
    }

    public void setTermUrl(String termUrl) {
        this.termUrl = termUrl;
    }

    /**
     * uaUrl prints under the label uaURL. Booleans and the count print unquoted, so a fresh
     * instance shows hasUpdate=false and showNoticeCount=0, while unset strings show as 'null'.
     */
    @Override
    public String toString() {
        return "InitData{" +
                "content='" + content + '\'' +
                ", loginUrl='" + loginUrl + '\'' +
                ", payUrl='" + payUrl + '\'' +
                ", reportUrl='" + reportUrl + '\'' +
                ", hasUpdate=" + hasUpdate +
                ", updateContent='" + updateContent + '\'' +
                ", updatePackage='" + updatePackage + '\'' +
                ", noticeUrl='" + noticeUrl + '\'' +
                ", showNoticeCount=" + showNoticeCount +
                ", uaURL='" + uaUrl + '\'' +
                ", serviceEmail='" + serviceEmail + '\'' +
                ", logEnable=" + logEnable +
                ", csUrl='" + csUrl + '\'' +
                ", officialUrl='" + officialUrl + '\'' +
                ", twitterUrl='" + twitterUrl + '\'' +
                ", facebookUrl='" + facebookUrl + '\'' +
                ", termUrl='" + termUrl + '\'' +
                '}';
    }
}
