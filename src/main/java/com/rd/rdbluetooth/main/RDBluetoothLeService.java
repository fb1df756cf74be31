/*
 * Keeps one lazily created RDBluetoothLeService and, on init, registers it with the RDBleAdapter
 * singleton; the volatile field with the double check gives concurrent getInstance callers one
 * object.
 */
package com.rd.rdbluetooth.main;

import com.rd.rdbluetooth.main.adapter.RDBleAdapter;

public class RDBluetoothLeService {
    private static final String TAG = "BluetoothLeService";

    private static volatile RDBluetoothLeService instance;

    public static RDBluetoothLeService getInstance() {
        if (instance == null) {
            synchronized (RDBluetoothLeService.class) {
                if (instance == null) {
                    instance = new RDBluetoothLeService();
                }
            }
        }
        return instance;
    }

    private RDBleAdapter adapter;

    public void init() {
        // Any later call returns here, so initBleAdapter runs once per instance.
        if (adapter != null) {
            return;
        }

        adapter = RDBleAdapter.getInstance();
        adapter.initBleAdapter(this);
    }
}
