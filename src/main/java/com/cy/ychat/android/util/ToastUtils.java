/*
 * Shows short or long toasts from any thread: calls already on the main looper show at once, and
 * others are posted through a handler bound to that looper.
 */
package com.cy.ychat.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /** Shows the toast on the main thread, whatever thread calls it. */
    public static void showShort(final Context context, final CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(final Context context, final CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final CharSequence msg, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context.getApplicationContext(), msg, duration).show();
        } else {
            // Off the main thread the toast is built later, inside the posted task, so it appears
            // only after the caller has returned.
            sHandler.post(() -> Toast.makeText(context.getApplicationContext(), msg, duration).show());
        }
    }
}
