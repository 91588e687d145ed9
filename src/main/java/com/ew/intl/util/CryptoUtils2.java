package com.ew.intl.util;

import com.lorneren.util.Md5Util;

/**
 * Digests for the protocol: the same MD5 forms as the super SDK's {@link Md5Util}.
 */
public class CryptoUtils2 {

    /** MD5, 32 lowercase hex characters. */
    public static String digest(String s) {
        return Md5Util.md5(s);
    }

    /** The 16-character cipher key made from a sign key: hex MD5 characters 8 to 23. */
    public static String formatKey(String signKey) {
        return Md5Util.md5Short(signKey);
    }

    /** A file-name-safe name for any text (its digest). */
    public static String toFileName(String s) {
        // The same text always gives the same name: 32 hex characters with no path separators.
        return digest(s);
    }
}
