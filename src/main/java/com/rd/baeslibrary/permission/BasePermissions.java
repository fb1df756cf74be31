/*
 * Checks whether the app may draw overlay windows.
 */
package com.rd.baeslibrary.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class BasePermissions {

    public static boolean isPermissionFloatingWindow(Context context) {
        // Settings.canDrawOverlays exists only from API 23, so earlier versions report true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }
}
