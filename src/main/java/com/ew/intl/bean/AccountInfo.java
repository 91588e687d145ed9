/*
 * Holds one saved account's login details and converts them to and from three forms: an Android
 * Parcel, a JSONObject and a JSON string. writeToParcel and the Parcel constructor must handle the
 * five fields in the same order, because Parcel reads are positional. toJson and fromJson use the
 * KEY_ constants as JSON names. fromJsonString parses text and then delegates to fromJson.
 * Failures in the JSON helpers end in a null result rather than an exception; only parse failures
 * in fromJsonString go unlogged.
 */
package com.ew.intl.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ew.intl.util.JsonUtils;
import com.ew.intl.util.LogUtil;
import com.ew.intl.util.StringUtils;

import org.json.JSONObject;

public class AccountInfo implements Parcelable {

    private static final String TAG = LogUtil.makeLogTag("AccountInfo");

    /**
     * JSON names shared by toJson and fromJson. Renaming one means JSON written under the old name
     * no longer fills that field.
     */
    private static final String KEY_OPEN_ID = "OpenId";
    private static final String KEY_USERNAME = "Username";
    private static final String KEY_PASSWORD = "Password";
    private static final String KEY_INHERITANCE_CODE = "InheritanceCode";
    private static final String KEY_LAST_LOGIN_METHOD = "LastLoginMethod";

    // 游戏内部登录ID
    private String openId = "";
    // 账号名
    private String username = "";
    // 密码
    private String password = "";
    // 继承code
    private String inheritanceCode = "";
    // 最后一次登陆方式
    private int lastLoginMethod = 0;

    /**
     * Parcelable creator that the platform uses to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: openId, username, password,
     * inheritanceCode, then lastLoginMethod. Reordering either side shifts every later value into
     * the wrong field.
     */
    protected AccountInfo(Parcel source) {
        this.openId = source.readString();
        this.username = source.readString();
        this.password = source.readString();
        this.inheritanceCode = source.readString();
        this.lastLoginMethod = source.readInt();
    }

    public AccountInfo() {
    }

    /**
     * 0 because the parcelled contents hold only strings and an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must stay in step with the Parcel constructor.
        dest.writeString(this.openId);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.inheritanceCode);
        dest.writeInt(this.lastLoginMethod);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getInheritanceCode() {
        return inheritanceCode;
    }

    public void setInheritanceCode(String inheritanceCode) {
        this.inheritanceCode = inheritanceCode;
    }

    public int getLastLoginMethod() {
        return lastLoginMethod;
    }

    public void setLastLoginMethod(int lastLoginMethod) {
        this.lastLoginMethod = lastLoginMethod;
    }

    @Override
    public String toString() {
        return "AccountInfo{" +
                "openId='" + openId + '\'' +
                ", username='" + username + '\'' +
                ", password='" + password + '\'' +
                ", inheritanceCode='" + inheritanceCode + '\'' +
                ", lastLoginMethod=" + lastLoginMethod +
                '}';
    }

    /**
     * 账号实体对象转换成json对象
     *
     * @return Json数据对象
     */
    public JSONObject toJson() {
        // Any exception while building the object is logged under the class tag and turns into a
        // null result, so callers must handle null.
        try {
            JSONObject obj = new JSONObject();
            obj.put(KEY_OPEN_ID, StringUtils.safeString(openId));
            obj.put(KEY_USERNAME, StringUtils.safeString(username));
            obj.put(KEY_PASSWORD, StringUtils.safeString(password));
            obj.put(KEY_INHERITANCE_CODE, StringUtils.safeString(inheritanceCode));
            obj.put(KEY_LAST_LOGIN_METHOD, lastLoginMethod);
            return obj;
        } catch (Exception e) {
            LogUtil.w(TAG, "toJson: error: ", e);
        }
        return null;
    }

    /**
     * json对象转换成账号实体对象
     *
     * @param obj Json数据对象
     * @return 账号实体AccountInfo 对象
     */
    public static AccountInfo fromJson(JSONObject obj) {
        // Null input yields null without logging.
        if (obj == null)
            return null;
        AccountInfo accountInfo = new AccountInfo();
        try {
            accountInfo.setOpenId(JsonUtils.getString(obj, KEY_OPEN_ID));
            accountInfo.setUsername(JsonUtils.getString(obj, KEY_USERNAME));
            accountInfo.setPassword(JsonUtils.getString(obj, KEY_PASSWORD));
            accountInfo.setInheritanceCode(JsonUtils.getString(obj, KEY_INHERITANCE_CODE));
            // Passes 0 as the fallback for a missing or unreadable login method, the same value a
            // new AccountInfo starts with.
            accountInfo.setLastLoginMethod(JsonUtils.getInt(obj, KEY_LAST_LOGIN_METHOD, 0));
            return accountInfo;
        } catch (Exception e) {
            // A failure part-way discards the partly filled object and returns null.
            LogUtil.w(TAG, "fromJson: error: ", e);
        }
        return null;
    }

    /**
     * Json字符串转换成账号实体对象
     *
     * @return 账号实体AccountInfo 对象
     */
    public static AccountInfo fromJsonString(String str) {
        // Empty input returns null without any attempt to parse.
        if (StringUtils.isEmpty(str)) {
            return null;
        }
        JSONObject obj;
        try {
            // Malformed text returns null silently, whereas fromJson logs its own failures.
            obj = new JSONObject(str);
        } catch (Exception e) {
            return null;
        }
        // Even after a successful parse this can still return null if fromJson fails.
        return fromJson(obj);
    }
}
