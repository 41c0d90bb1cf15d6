/*
 * Checks text against two precompiled, fully anchored patterns, one for a mobile number and one
 * for an email; null always fails.
 */
package com.cy.ychat.android.util;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * Eleven digits: a 1, then 3 to 9, then nine more, e.g. 13912345678.
     */
    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isMobilePhoneNumber(String text) {
        return text != null && MOBILE_PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
