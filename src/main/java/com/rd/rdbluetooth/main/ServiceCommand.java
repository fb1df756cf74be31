/*
 * Sends commands to BluetoothLeService as intents, which the service receives through the standard
 * start path. Each public method sets one action string, sometimes with an extra under
 * CONNECT_DATA_BASE, and hands the intent to startService. start also initializes the phone-state
 * listener. Nothing is sent when RomUtils.isAppProcess reports false.
 */
package com.rd.rdbluetooth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.main.adapter.BleAdapter;
import com.rd.rdutils.RomUtils;

public class ServiceCommand {


    /**
     * Action values set on the intents; each constant's value is the same text as its name.
     */
    public static final String CONNECT_ACTION_START = "CONNECT_ACTION_START";
    public static final String CONNECT_ACTION_CONNECT = "CONNECT_ACTION_CONNECT";
    public static final String CONNECT_ACTION_UNBINDING = "CONNECT_ACTION_UNBINDING";
    public static final String CONNECT_ACTION_SET_SUSPEND_REC = "CONNECT_ACTION_SET_SUSPEND_REC";
    public static final String CONNECT_ACTION_WEATHER_SYNC = "CONNECT_ACTION_WEATHER_SYNC";

    /**
     * Extra key shared by several actions, followed by further action values.
     */
    public static final String CONNECT_DATA_BASE = "CONNECT_DATA_BASE";
    public static final String AUTO_CONNECT_DATA_BASE = "AUTO_CONNECT_DATA_BASE";
    public static final String DUALDEVICE_RECONNECT = "DUALDEVICE_RECONNECT";
    public static final String CREATE_HID_BOND = "CREATE_HID_BOND";
    public static final String STATE_SEND_FAIL_DISCONNECT_RECONNECT = "STATE_SEND_FAIL_DISCONNECT_RECONNECT";

    public static final String OPEN_PHONE_SERVICE = "OPEN_PHONE_SERVICE";
    public static final String SMS_PERMISSION_CHANGE = "SMS_PERMISSION_CHANGE";

    public static final String UPDATE_MTU = "UPDATE_MTU";

    /**
     * Sends the start action first, then initializes PhoneStateListenerUtils with BleAdapter's
     * singleton. That registers for call state and sets up SMS handling even when startService
     * skipped the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(CONNECT_ACTION_START);
        startService(context, intent);

        PhoneStateListenerUtils.getInstance().init(context, BleAdapter.getInstance());
    }

    public static void connect(Context context, BleBase bleBase) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(CONNECT_ACTION_CONNECT);
        // BleBase is put as an intent extra, so it must be Serializable or Parcelable.
        intent.putExtra(CONNECT_DATA_BASE, bleBase);
        startService(context, intent);
    }

    public static void UnBinding(Context context, BleBase bleBase) {
        // A null device sends nothing.
        if (bleBase == null) {
            return;
        }

        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(CONNECT_ACTION_UNBINDING);
        intent.putExtra(CONNECT_DATA_BASE, bleBase);
        startService(context, intent);
    }


    /**
     * 创建Hid连接
     */
    public static void createHidBond(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(CREATE_HID_BOND);
        startService(context, intent);
    }

    /**
     * 设置是否进行重连
     */
    public static void setSuspendReConnect(Context context, boolean bleBase) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(CONNECT_ACTION_SET_SUSPEND_REC);
        // A boolean under the same key that connect and UnBinding use for a BleBase, so the reader
        // must fetch it by the type that goes with the action.
        intent.putExtra(CONNECT_DATA_BASE, bleBase);
        startService(context, intent);
    }

    public static void autoConnect(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(AUTO_CONNECT_DATA_BASE);
        startService(context, intent);
    }

    public static void disconnectTest(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(STATE_SEND_FAIL_DISCONNECT_RECONNECT);
        startService(context, intent);
    }

    public static void reonnectDualDevice(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(DUALDEVICE_RECONNECT);
        startService(context, intent);
    }


    /**
     * Only asks the service; this does not call PhoneStateListenerUtils.openPhoneService directly.
     */
    public static void openPhoneService(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(OPEN_PHONE_SERVICE);
        startService(context, intent);
    }


    public static void setSMSPermissionChange(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(SMS_PERMISSION_CHANGE);
        startService(context, intent);
    }


    public static void syncWeather(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(CONNECT_ACTION_WEATHER_SYNC);
        startService(context, intent);
    }

    public static void updateMtu(Context context) {
        Intent intent = new Intent(context, BluetoothLeService.class);
        intent.setAction(UPDATE_MTU);
        startService(context, intent);
    }

    private static void startService(Context context, Intent intent) {
        // Returns silently when RomUtils.isAppProcess is false, so commands issued where that
        // check fails are dropped.
        if (!RomUtils.isAppProcess(context)) {
            return;
        }

        // From Android 8 the service is started as a foreground service, and the platform then
        // expects it to call startForeground within a few seconds or raises an error; earlier
        // versions use a plain start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
