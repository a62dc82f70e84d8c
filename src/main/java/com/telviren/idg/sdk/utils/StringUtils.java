/*
 * String helpers over TextUtils: null and "" are both empty, and defaultIfNull replaces only null
 * while defaultIfEmpty also replaces "".
 */
package com.telviren.idg.sdk.utils;

import android.text.TextUtils;

/** String checks of the eKYC code. */
public class StringUtils {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static String defaultIfNull(String s, String fallback) {
        return s == null ? fallback : s;
    }

    public static String defaultIfEmpty(String s, String fallback) {
        return TextUtils.isEmpty(s) ? fallback : s;
    }
}
