/*
 * Date helpers using the device's default time zone. They split a time into year, month and day,
 * format a time with a pattern, and choose a short display form based on whether the time falls
 * today, earlier this year, or in another year.
 */
package com.cy.ychat.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** [year, month (1-12), day] of the time. */
    public static int[] getIntDate(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        // Calendar months count from 0, so 1 is added; a time in March gives 3.
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }

    public static String getStrTime(long millis, String pattern) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe;
        // Locale.CHINA fixes the date symbols.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** Today: "HH:mm"; this year: "MM-dd" (with the time if asked); older: "yyyy-MM-dd". */
    public static String getTimeShowString(long millis, boolean withTime) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return getStrTime(millis, withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
        }
        // Reached only when the years match, so an equal day of year means the same date; a later
        // time on today's date also shows as HH:mm.
        if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return getStrTime(millis, "HH:mm");
        }
        return getStrTime(millis, withTime ? "MM-dd HH:mm" : "MM-dd");
    }

    public static String convertTimeStr(long millis) {
        // Same as getTimeShowString with the time included for any date that is not today.
        return getTimeShowString(millis, true);
    }
}
