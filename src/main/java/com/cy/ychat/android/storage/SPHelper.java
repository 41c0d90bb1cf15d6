/*
 * Reads and writes boolean flags in one private SharedPreferences file, always going through the
 * application context.
 */
package com.cy.ychat.android.storage;

import android.content.Context;

/** Small local flags (per group: notification and pin state). */
public class SPHelper {

    private static final String PREFS = "ychat_flags";

    public static boolean getBoolean(Context context, String key) {
        // A key that was never written reads as false.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, but getBoolean sees the new value immediately.
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
