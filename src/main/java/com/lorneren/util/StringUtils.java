package com.lorneren.util;

import android.text.TextUtils;

import java.util.List;

/** The channel SDK's StringUtils, plus join. */
public class StringUtils extends com.ew.intl.util.StringUtils {

    /** A null list joins to "". */
    public static String join(String separator, List<String> parts) {
        // An empty list also joins to "", and the separator appears only between parts.
        return parts == null ? "" : TextUtils.join(separator, parts);
    }
}
