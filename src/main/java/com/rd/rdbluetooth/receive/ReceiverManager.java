/*
 * Process-wide singleton that registers one BroadcastReceiver for screen on, screen off, user
 * present and Bluetooth bond-state broadcasts, then passes each broadcast on to the registered
 * listeners. init must run before any broadcast can arrive; onDestroy unregisters the receiver and
 * allows init to register it again. The last screen on or off state is cached in screen, so
 * callers can poll isScreen instead of adding a listener.
 */
package com.rd.rdbluetooth.receive;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.rd.rdbluetooth.listener.BleBondListener;
import com.rd.rdbluetooth.listener.ScreenListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广播监听：亮屏/熄屏/解锁，蓝牙绑定状态
 */
public class ReceiverManager {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile ReceiverManager instance;
    /**
     * Copy-on-write lists: dispatch loops over a snapshot, so a listener may add or remove
     * listeners during a callback without a ConcurrentModificationException.
     */
    private final List<ScreenListener> screenListeners = new CopyOnWriteArrayList<>();
    private final List<BleBondListener> bleBondListeners = new CopyOnWriteArrayList<>();
    private Context context;
    /**
     * Assumed on until the first screen-off broadcast; only screen broadcasts and resetScreenOn
     * change it.
     */
    private boolean screen = true;

    public static ReceiverManager getInstance() {
        if (instance == null) {
            synchronized (ReceiverManager.class) {
                if (instance == null) {
                    instance = new ReceiverManager();
                }
            }
        }
        return instance;
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Set before notifying, so a listener that calls isScreen already sees the new
                // state.
                screen = Intent.ACTION_SCREEN_ON.equals(action);
                for (ScreenListener listener : screenListeners) {
                    listener.onScreen(screen);
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                for (ScreenListener listener : screenListeners) {
                    listener.onUserPresent();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int state = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE);
                // The intermediate bonding state is dropped, so listeners hear only when bonding
                // ends.
                if (state == BluetoothDevice.BOND_BONDING) {
                    return;
                }
                for (BleBondListener listener : bleBondListeners) {
                    // BOND_BONDED maps to true; BOND_NONE, which is also the default when the
                    // extra is missing, maps to false.
                    listener.onBleBondStatus(device, state == BluetoothDevice.BOND_BONDED);
                }
            }
        }
    };

    public void init(Context context) {
        // A non-null context means the receiver is already registered, and returning here prevents
        // a second registration.
        if (this.context != null) {
            return;
        }
        this.context = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    public void onDestroy() {
        if (context != null) {
            // Clearing context after unregistering lets a later init register again and stops a
            // repeated onDestroy from unregistering twice, which Android rejects with an
            // IllegalArgumentException.
            context.unregisterReceiver(receiver);
            context = null;
        }
    }

    public boolean isScreen() {
        return screen;
    }

    /**
     * Forces the cached state back to on without notifying any listener.
     */
    public void resetScreenOn() {
        screen = true;
    }

    public void addScreenListener(ScreenListener listener) {
        // contains compares with equals, so a listener is registered only once however many times
        // it is added.
        if (!screenListeners.contains(listener)) {
            screenListeners.add(listener);
        }
    }

    public void removeScreenListener(ScreenListener listener) {
        screenListeners.remove(listener);
    }

    public void addBleBondListener(BleBondListener listener) {
        if (!bleBondListeners.contains(listener)) {
            bleBondListeners.add(listener);
        }
    }

    public void removeBleBondListener(BleBondListener listener) {
        bleBondListeners.remove(listener);
    }
}
