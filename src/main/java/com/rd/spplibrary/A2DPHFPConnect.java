/*
 * Holds the A2DP and headset profile proxies, which the service listeners fill in, and the connect
 * mode they read. It also has a static helper that calls a profile's non-public
 * connect(BluetoothDevice) method through reflection.
 */
package com.rd.spplibrary;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import java.lang.reflect.Method;

public class A2DPHFPConnect {
    public BluetoothA2dp a2dpProxy;
    public BluetoothHeadset headsetProxy;
    /**
     * 连接模式，为1时在代理服务连接后自动连接
     */
    public int connectMode = 1;

    private A2DPHFPConnect(){

    }

    public static boolean connectWithReflection(Class class1, BluetoothProfile profile, BluetoothDevice device) {
        try {
            Method connect = class1.getDeclaredMethod("connect",BluetoothDevice.class);
            connect.setAccessible(true);
            return (Boolean) connect.invoke(profile, device);
        } catch (Throwable e) {
            // Reflection failures, including an InvocationTargetException wrapping an error from
            // connect, are rethrown as they are and are not declared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable escapes. The return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
