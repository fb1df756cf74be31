/*
 * Singleton holding one classic Bluetooth RFCOMM link. connect starts a worker thread that opens
 * the socket and reports success. The thread then reads and forwards each chunk until the stream
 * ends or fails, after which it closes the link and reports the disconnect. Socket, device and
 * listeners are fields shared by the caller's thread and the worker.
 */
package com.rd.spplibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 经典蓝牙 SPP 连接
 */
public class BluetoothSPPManager {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static volatile BluetoothSPPManager instance;
    private OnConnectListener onConnectListener;
    private OnReceiveDataListener onReceiveDataListener;
    private BluetoothSocket socket;
    private BluetoothDevice connectedDevice;

    public interface OnConnectListener {
        void onConnectSuccess(BluetoothDevice device);

        void onConnecting(BluetoothDevice device);

        void onDisconnect(BluetoothDevice device);
    }

    public interface OnReceiveDataListener {
        void onReceiveData(BluetoothDevice device, byte[] data);
    }

    public static BluetoothSPPManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothSPPManager.class) {
                if (instance == null) {
                    instance = new BluetoothSPPManager();
                }
            }
        }
        return instance;
    }

    public void setOnConnectListener(OnConnectListener listener) {
        this.onConnectListener = listener;
    }

    public void setOnReceiveDataListener(OnReceiveDataListener listener) {
        this.onReceiveDataListener = listener;
    }

    public boolean isConnected() {
        // socket is set only after connect succeeds, so this is false while a connection attempt
        // is still under way.
        return socket != null && socket.isConnected();
    }

    public BluetoothDevice getConnectedDevice() {
        return isConnected() ? connectedDevice : null;
    }

    public void pair(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            // Only starts bonding; createBond runs asynchronously and its outcome is not reported
            // here. An invalid address makes getRemoteDevice throw.
            adapter.getRemoteDevice(address).createBond();
        }
    }

    public synchronized void connect(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || isConnected()) {
            return;
        }
        final BluetoothDevice device = adapter.getRemoteDevice(address);
        if (onConnectListener != null) {
            // onConnecting fires on the caller's thread, while onConnectSuccess, onReceiveData and
            // onDisconnect fire on the worker thread, so UI work must be posted to the main
            // thread.
            onConnectListener.onConnecting(device);
        }
        new Thread(() -> {
            try {
                BluetoothSocket bluetoothSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                adapter.cancelDiscovery();
                bluetoothSocket.connect();
                socket = bluetoothSocket;
                connectedDevice = device;
                if (onConnectListener != null) {
                    onConnectListener.onConnectSuccess(device);
                }
                read(bluetoothSocket, device);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached after a normal end of stream, a read error or a failed connect, so
            // onDisconnect fires even when the connection never succeeded.
            close(device);
        }).start();
    }

    private void read(BluetoothSocket bluetoothSocket, BluetoothDevice device) throws IOException {
        InputStream in = bluetoothSocket.getInputStream();
        byte[] buffer = new byte[1024];
        int len;
        // read blocks until data arrives; -1 at end of stream ends the loop, and closing the
        // socket makes read throw IOException, which also ends it.
        while ((len = in.read(buffer)) > 0) {
            if (onReceiveDataListener != null) {
                // Copied because the buffer is reused; one chunk need not be one whole message
                // from the peer.
                onReceiveDataListener.onReceiveData(device, Arrays.copyOf(buffer, len));
            }
        }
    }

    public boolean sendData(byte[] data) {
        if (!isConnected()) {
            return false;
        }
        try {
            socket.getOutputStream().write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void disconnect() {
        if (socket != null) {
            try {
                // Closing the socket unblocks the worker's read, which then runs close to clear
                // the state and call onDisconnect.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private synchronized void close(BluetoothDevice device) {
        disconnect();
        socket = null;
        connectedDevice = null;
        if (onConnectListener != null) {
            onConnectListener.onDisconnect(device);
        }
    }
}
