// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): with no MTK watch, notifications are not forwarded.
package com.rd.rdmtk.main;

import android.content.Context;

public class MtkNotificationUtils {
    public static void onNotificationPosted(Context context, String packageName, String[] texts) {
    }
}
