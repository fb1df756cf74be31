/*
 * Starts and stops a BLE scan whose results are delivered through a broadcast PendingIntent
 * addressed to this class. Each instance also registers itself for ACTION_FOUND broadcasts. The
 * constructor registers the receiver. stopSearch stops the scan, drops the cached intent and
 * unregisters, and onDestroy unregisters as well. The receiver flag keeps these paths from
 * unregistering twice. onReceive only logs the action.
 */
package com.rd.rdbluetooth.search;

import android.app.PendingIntent;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rd.blelibrary.utils.BLEManagerUtils;
import com.rd.rdutils.LogUtils;

public class RDBleSearch2 extends BroadcastReceiver {
    private static final String TAG = "SCAN <" + RDBleSearch2.class.getSimpleName() + ">";
    private final Context context;
    private PendingIntent callbackIntent;
    private boolean receiver = false;
    private final BLEManagerUtils bleManagerUtils = BLEManagerUtils.getInstance();

    public RDBleSearch2(final Context context) {
        // Holding the application context keeps a passed Activity from being retained by this
        // long-lived receiver.
        this.context = context.getApplicationContext();
        registerReceiver();
    }

    public void onDestroy() {
        unregisterReceiver();
    }

    public void startSearch() {
        try {
            // A failure here, such as a null scanner while Bluetooth is off, is caught and printed
            // rather than thrown.
            bleManagerUtils.getAdapter().getBluetoothLeScanner().startScan(RDScanSettings.buildScanFilters(), RDScanSettings.buildScanSettings(), getPendingIntent());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopSearch() {
        try {
            LogUtils.e(TAG + "  stopSearch");
            // The intent is only set by startSearch, so stopping before a scan leaves the receiver
            // registered until onDestroy.
            if (callbackIntent != null) {
                bleManagerUtils.getAdapter().getBluetoothLeScanner().stopScan(callbackIntent);
                callbackIntent = null;
                unregisterReceiver();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private PendingIntent getPendingIntent() {
        // Caching keeps stopScan using the exact intent given to startScan. FLAG_MUTABLE lets the
        // system add scan results as extras.
        if (callbackIntent == null) {
            callbackIntent = PendingIntent.getBroadcast(
                    context.getApplicationContext(), 1, new Intent(context, RDBleSearch2.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        return callbackIntent;
    }


    private void registerReceiver() {
        // Unregistering first means a repeated call cannot register the same instance twice.
        unregisterReceiver();
        if (null != context) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
            intentFilter.addAction(BluetoothDevice.EXTRA_DEVICE);
            intentFilter.addAction(BluetoothDevice.EXTRA_NAME);
            context.registerReceiver(this, intentFilter);
            receiver = true;
        }
    }


    private void unregisterReceiver() {
        // Unregistering a receiver that is not registered throws, so the flag guards against that.
        if (receiver && null != context) {
            context.unregisterReceiver(RDBleSearch2.this);
            receiver = false;
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent && null != intent.getAction()) {
            LogUtils.d(TAG + "  action=" + intent.getAction());

        }
    }
}
