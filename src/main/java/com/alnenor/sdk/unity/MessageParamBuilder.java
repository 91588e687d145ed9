/*
 * Joins values into one pipe-separated string for a Unity message: each append adds the value's
 * text followed by "|", and build drops the last separator. Instances come only from alloc().
 */
package com.alnenor.sdk.unity;

import android.text.TextUtils;

/**
 * 传递给Unity的消息参数构造器
 */
public class MessageParamBuilder {

    private static final String SEP_SYMBOL = "|";
    private StringBuilder sb = new StringBuilder();

    private MessageParamBuilder() {}

    public static MessageParamBuilder alloc() { return new MessageParamBuilder(); }

    public MessageParamBuilder append(Object value) throws NullPointerException {
        return append(value.toString());
    }

    public MessageParamBuilder append(Object... values) throws NullPointerException {
        if (values != null) {
            for (Object v : values) {
                append(v);
            }
        }
        return this;
    }

    /**
     * Empty strings are rejected as well as null, so no empty field can appear between two
     * separators.
     */
    public MessageParamBuilder append(String param) throws NullPointerException {
        if (TextUtils.isEmpty(param)) {
            throw new NullPointerException("value can't be null");
        }
        sb.append(param + SEP_SYMBOL);
        return this;
    }

    /**
     * Example: appending 3 and "ok" holds "3|ok|", so build returns "3|ok"; with nothing appended
     * it returns an empty string.
     */
    public String build() { return sb.toString().isEmpty() ? sb.toString() : sb.substring(0, sb.length() - 1); }
}
