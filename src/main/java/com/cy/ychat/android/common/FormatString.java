/*
 * Formats money and masks phone numbers, email addresses and account names for display. A phone
 * number shorter than 7 characters, or an email without a usable '@', falls back to hideAccount.
 * Null and empty input give "".
 */
package com.cy.ychat.android.common;

import android.text.TextUtils;

import java.util.Locale;

public class FormatString {

    /** Fen as yuan with two decimals: 1250 → "12.50". */
    public static String formatMoney(long fen) {
        // Locale.US keeps the digits ASCII; the sign is written apart and both parts use the
        // absolute value, so -1250 gives "-12.50" and -5 gives "-0.05".
        return String.format(Locale.US, "%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen) / 100, Math.abs(fen) % 100);
    }

    /** 13912345678 → 139****5678. */
    public static String hidePhoneNumber(String phone) {
        // Null or under 7 characters goes to hideAccount, e.g. "12345" gives "1****5".
        if (phone == null || phone.length() < 7) {
            return hideAccount(phone);
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** abcdef@x.com → ab****@x.com. */
    public static String hideEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        // at < 1 covers both no '@' (-1) and '@' as the first character (0).
        if (at < 1) {
            return hideAccount(email);
        }
        return email.substring(0, Math.min(2, at)) + "****" + email.substring(at);
    }

    /** First and last character kept, the rest hidden; empty stays empty. */
    public static String hideAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return "";
        }
        // One or two characters keep only the first: "ab" and "a" both give "a*".
        if (account.length() <= 2) {
            return account.charAt(0) + "*";
        }
        return account.charAt(0) + "****" + account.charAt(account.length() - 1);
    }
}
