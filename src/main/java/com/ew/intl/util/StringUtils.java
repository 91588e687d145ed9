/*
 * Holds null-tolerant string helpers and a clipboard copy. isEmpty treats null and "" alike, and
 * nullToEmpty and its three aliases map null to "" and return any other string unchanged.
 */
package com.ew.intl.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

public class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String safeString(String s) {
        return nullToEmpty(s);
    }

    public static String toParamValue(String s) {
        return nullToEmpty(s);
    }

    public static String normalize(String s) {
        return nullToEmpty(s);
    }

    /**
     * Copies the text to the clipboard under the given label.
     */
    public static void copyToClipboard(Context context, String label, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null when the service is missing, and then the copy is
        // skipped without notice.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        }
    }
}
