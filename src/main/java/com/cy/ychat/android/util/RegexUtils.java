package com.cy.ychat.android.util;

import java.util.regex.Pattern;

public class RegexUtils {

    private static final Pattern MOBILE_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobilePhoneNumber(String text) {
        return text != null && MOBILE_PHONE.matcher(text).matches();
    }
}
