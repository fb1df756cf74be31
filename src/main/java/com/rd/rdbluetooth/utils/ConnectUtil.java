/*
 * Reports whether the app may connect to Bluetooth devices: below API level 31
 * (Build.VERSION_CODES.S) it always answers true, and from that level on the BLUETOOTH_CONNECT
 * permission must have been granted.
 */
package com.rd.rdbluetooth.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class ConnectUtil {

    public static boolean isHasConnectPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
    }
}
