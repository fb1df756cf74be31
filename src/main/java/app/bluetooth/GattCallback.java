package app.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

/**
 * GATT事件回调
 */
public abstract class GattCallback {

    /**
     * 连接成功回调
     */
    public abstract void onConnected();

    /**
     * 断开连接回调
     */
    public abstract void onDisconnected();

    /**
     * MTU改变回调
     * 
     * @param gatt GATT客户端
     * @param mtu  新的MTU值
     */
    public void onMtuChanged(android.bluetooth.BluetoothGatt gatt, int mtu) {
    }

    /**
     * Descriptor write result. Empty by default, so subclasses override only the events they
     * handle.
     */
    public void onDescriptorWrite(android.bluetooth.BluetoothGatt gatt,
                android.bluetooth.BluetoothGattDescriptor descriptor, int status) {
    }

    /**
     * 是否应该在特定错误时重试连接
     * 
     * @param gatt             GATT客户端实例
     * @param status           错误状态码
     * @param currentAttempt   当前尝试次数
     * @return 如果应该重试返回true，否则返回false
     */
    public boolean shouldRetry(android.bluetooth.BluetoothGatt gatt, int status, int currentAttempt) {
        // Default never retries. Override to retry for chosen status codes or attempt counts.
        return false;
    }
}
