/*
 * Tests for any non-whitespace content: "  " gives false, " a " gives true.
 */
package com.belnorex.yyad.utils;

public class StringUtil {

    public static boolean isNotNullOrEmpty(String str) {
        return str != null && str.trim().length() > 0;
    }
}
