/*
 * Exposes Android's email address pattern under this package's name.
 */
package com.lormevio.accounting.utils;

import java.util.regex.Pattern;

public final class Patterns {
    public static final Pattern EMAIL_ADDRESS = android.util.Patterns.EMAIL_ADDRESS;
}
