/*
 * Serializable holder for SDK-wide state: the init response, the logged-in user, the Google
 * product list, channel and signing settings, debug and language flags, plus init-success and
 * account-switching markers. Apart from getUserData, each accessor is a plain field get or set.
 * getUserData never returns null, because it creates an empty UserData on first use and keeps it.
 * Callers can therefore write into the returned object directly.
 */
package com.ew.intl.bean;

import java.io.Serializable;
import java.util.List;

public class GlobalData implements Serializable {

    /**
     * Fixed at 1, so serialized copies stay readable only while the field layout remains
     * compatible with Java serialization rules.
     */
    private static final long serialVersionUID = 1L;
    /** 初始化信息 */
    private InitData initData;
    /** 用户信息 */
    private UserData userData = null;
    /** 支付商品列表 */
    private List<GoogleProductInfo> productList;
    /** 渠道号 */
    private String appId;
    /** 签名key */
    private String signKey;
    /** 分包id */
    private String packetId;
    /** 调试模式标识 */
    private boolean debug;
    /** 初始化网络请求地址 */
    private String initUrl;
    /** 语言 */
    private String language;
    /** 是否初始化成功 */
    private boolean initSuccess;
    /** 如果需要切换账号时需要给该标识设置为true */
    private boolean switchingAccount;

    /**
     * Every field starts at its Java default: null references and false flags.
     */
    public GlobalData() {
    }

    public InitData getInitData() {
        return initData;
    }

    public void setInitData(InitData initData) {
        this.initData = initData;
    }

    /**
     * Lazy default: setUserData(null) followed by getUserData yields a fresh empty UserData, not
     * null. The created object is stored, so later calls return the same instance.
     */
    public UserData getUserData() {
        if (userData == null) {
            userData = new UserData();
        }
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this holder's list.
     */
    public List<GoogleProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<GoogleProductInfo> productList) {
        this.productList = productList;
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

    public String getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    public boolean isSwitchingAccount() {
        return switchingAccount;
    }

    public void setSwitchingAccount(boolean switchingAccount) {
        this.switchingAccount = switchingAccount;
    }

    /**
     * Reads the userData field directly, so it prints null if getUserData has never run instead of
     * creating one. The last two labels, isInitSuc and isSwitchAccount, differ from the field
     * names.
     */
    @Override
    public String toString() {
        return "GlobalData{" +
                "initData=" + initData +
                ", userData=" + userData +
                ", productList=" + productList +
                ", appId='" + appId + '\'' +
                ", signKey='" + signKey + '\'' +
                ", packetId='" + packetId + '\'' +
                ", debug=" + debug +
                ", initUrl='" + initUrl + '\'' +
                ", language='" + language + '\'' +
                ", isInitSuc=" + initSuccess +
                ", isSwitchAccount=" + switchingAccount +
                '}';
    }
}
