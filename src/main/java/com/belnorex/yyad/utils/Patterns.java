package com.belnorex.yyad.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Patterns {
    /**
     * Resident ID number: 15 digits, or 17 digits and a check digit or X.
     */
    public static final Pattern REGEX_ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    private static final Pattern BRACKET_CONTENT = Pattern.compile("【([^【】]+)】");

    /**
     * The text inside the first 【】 pair, or null when there is none.
     */
    public static String convertSTrPattern(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = BRACKET_CONTENT.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
