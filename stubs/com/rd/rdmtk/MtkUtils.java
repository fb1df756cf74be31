// Stand-in for the MTK watch platform library (com.rd.rdmtk, a device library not in the tree): the MTK connection; no MTK watch can be bound, so it stays unbound.
package com.rd.rdmtk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.rd.rdmtk.listener.MtkListener;

public class MtkUtils {
    private static final MtkUtils INSTANCE = new MtkUtils();
    private MtkListener listener;

    public static MtkUtils getInstance() {
        return INSTANCE;
    }

    public void initMtk(Context context) {
    }

    public void registerService() {
    }

    public void setListener(MtkListener listener) {
        this.listener = listener;
    }

    public BluetoothDevice getRemoteMtkDevice() {
        return null;
    }

    public String getAddress() {
        return null;
    }

    public void binding(BluetoothDevice device) {
    }

    public void initSMS() {
    }

    public void unbinding() {
    }

    public void onDestroy() {
        listener = null;
    }
}
