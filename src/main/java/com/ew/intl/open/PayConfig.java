/*
 * Carries purchase parameters as eleven Strings, which can travel inside an Intent because the
 * class is Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in exactly that order. CREATOR links the two for the framework. All
 * fields start null and are filled through setters before the object goes to EwSDK.pay.
 */
package com.ew.intl.open;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付参数 (随 Intent 传给支付界面)
 */
public class PayConfig implements Parcelable {

    /**
     * Android finds this field by its exact name CREATOR when unparcelling. If it is removed or
     * renamed, a PayConfig can no longer be read out of an Intent.
     */
    public static final Creator<PayConfig> CREATOR = new Creator<PayConfig>() {
        @Override
        public PayConfig createFromParcel(Parcel source) {
            return new PayConfig(source);
        }

        @Override
        public PayConfig[] newArray(int size) {
            // Used when a PayConfig array is unparcelled; every slot starts null.
            return new PayConfig[size];
        }
    };

    private String price;
    private String currency;
    private String productId;
    private String productName;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String order;
    private String extra;
    private String mark;

    public PayConfig() {
    }

    /**
     * Reads the strings in the same order writeToParcel writes them. A field added, dropped or
     * moved in only one of the two methods shifts every later value into the wrong field. A null
     * that was written reads back as null.
     */
    protected PayConfig(Parcel in) {
        price = in.readString();
        currency = in.readString();
        productId = in.readString();
        productName = in.readString();
        serverId = in.readString();
        serverName = in.readString();
        roleId = in.readString();
        roleName = in.readString();
        order = in.readString();
        extra = in.readString();
        mark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: price first, mark last, matching the Parcel constructor.
        dest.writeString(price);
        dest.writeString(currency);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(serverId);
        dest.writeString(serverName);
        dest.writeString(roleId);
        dest.writeString(roleName);
        dest.writeString(order);
        dest.writeString(extra);
        dest.writeString(mark);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds no file descriptors.
        return 0;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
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

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * extra has no getter in this class, but it still travels through the Parcel.
     */
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    @Override
    public String toString() {
        // Leaves out serverName, roleName and extra, so those values do not appear wherever this
        // text is logged.
        return "PayConfig{price='" + price + "', currency='" + currency + "', productId='" + productId
                + "', productName='" + productName + "', serverId='" + serverId + "', roleId='" + roleId
                + "', order='" + order + "', mark='" + mark + "'}";
    }
}
