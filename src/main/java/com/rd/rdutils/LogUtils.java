/*
 * Logs to Logcat under fixed tags and, when init asked for saving, also appends each line to a
 * daily text file. The enable flag controls only Logcat output; file writing depends solely on
 * whether init set logFile, so each level method writes the file even with Logcat off.
 */
package com.rd.rdutils;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogUtils {
    private static final String TAG = "RDLog";
    private static final String TAG_NETWORK = "RDNetWork";
    /**
     * On by default, so messages logged before init still reach Logcat but not a file.
     */
    private static boolean enable = true;
    private static File logFile;

    public static void init(Context context, boolean isEnable, boolean isSave) {
        enable = isEnable;
        // Cleared first so that calling init again with isSave false stops file logging.
        logFile = null;
        if (isSave && context != null) {
            File dir = context.getExternalFilesDir("log");
            if (dir == null) dir = new File(context.getFilesDir(), "log");
            if (dir.exists() || dir.mkdirs()) {
                // The name comes from the date when init ran (yyyyMMdd.txt), so lines logged after
                // midnight still go to that same file until init runs again.
                logFile = new File(dir, new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date()) + ".txt");
            }
        }
    }

    public static void v(Object msg) {
        if (enable) Log.v(TAG, String.valueOf(msg));
        save("V", msg);
    }

    public static void d(Object msg) {
        if (enable) Log.d(TAG, String.valueOf(msg));
        save("D", msg);
    }

    public static void d1(Object msg) {
        // Plain alias of d.
        d(msg);
    }

    public static void i(Object msg) {
        if (enable) Log.i(TAG, String.valueOf(msg));
        save("I", msg);
    }

    public static void w(Object msg) {
        if (enable) Log.w(TAG, String.valueOf(msg));
        save("W", msg);
    }

    public static void e(Object msg) {
        if (enable) Log.e(TAG, String.valueOf(msg));
        save("E", msg);
    }

    public static void iNetWork(Object msg) {
        if (enable) Log.i(TAG_NETWORK, String.valueOf(msg));
        // Network messages get their own Logcat tag but go into the same file at level I.
        save("I", msg);
    }

    /**
     * Prints each discovered service and its characteristics' UUIDs and property bitmasks at debug
     * level; before service discovery getServices is empty and nothing is printed.
     */
    public static void OutLogD(BluetoothGatt gatt) {
        if (gatt == null) return;
        for (BluetoothGattService service : gatt.getServices()) {
            d("service: " + service.getUuid());
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                d("  characteristic: " + characteristic.getUuid() + " properties: " + characteristic.getProperties());
            }
        }
    }

    /**
     * Synchronized so that lines from different threads are not interleaved. The file is reopened
     * in append mode for every line, and write errors are ignored.
     */
    private static synchronized void save(String level, Object msg) {
        if (logFile == null) return;
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH).format(new Date()) + " " + level + " " + msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
