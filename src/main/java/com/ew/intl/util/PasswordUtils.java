/*
 * Checks text against regular expressions. Pattern.matches must match the whole string, so
 * hasDigit and hasLetter wrap their character class in ".*", and a null string gives false.
 */
package com.ew.intl.util;

import java.util.regex.Pattern;

public class PasswordUtils {

    public static boolean matchesRegex(String regex, String s) {
        return s != null && Pattern.matches(regex, s);
    }

    /** 6 to 20 letters or digits. */
    public static boolean isValidPassword(String s) {
        return matchesRegex("[A-Za-z0-9]{6,20}", s);
    }

    public static boolean hasDigit(String s) {
        return matchesRegex(".*[0-9].*", s);
    }

    public static boolean hasLetter(String s) {
        return matchesRegex(".*[A-Za-z].*", s);
    }
}
