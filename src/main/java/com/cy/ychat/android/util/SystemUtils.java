/*
 * Reads this app's label and version code from the package manager, and opens the system settings
 * page for this app.
 */
package com.cy.ychat.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class SystemUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure yields 0 instead of an exception, so callers must not treat 0 as a
            // real version.
            return 0;
        }
    }

    /** The system's details page of this app (to grant a refused permission). */
    public static void openAppDetail(Context context) {
        // The package: URI selects this app's own entry on the details screen.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
