/*
 * Adapts generic status callbacks to names specific to each operation. The listener interfaces
 * give default bodies for their parents' callbacks, and those bodies forward to the interface's
 * own named methods, so implementers write only handlers such as onRequestMtuComplete. The
 * abstract GattCallback adds an onDescriptorWrite2 hook that does nothing unless a subclass
 * overrides it.
 */
package com.rd.blelibrary.main;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

final class BleCallbacks {

    abstract static class GattCallback extends app.bluetooth.GattCallback {
        public void onDescriptorWrite2(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        }
    }

    interface DiscoverServicesListener extends BleTask.StatusCallback {
        void onDiscoverServicesFail(int errorCode);

        void onDiscoverServicesComplete();

        default void onProgress(int progress) {
            onDiscoverServicesFail(progress);
        }

        /**
         * A generic completion becomes onDiscoverServicesComplete.
         */
        default void onComplete() {
            onDiscoverServicesComplete();
        }
    }

    interface RequestMtuListener extends BleListeners.StatusListener {
        void onRequestMtuFail(int errorCode);

        void onRequestMtuComplete();

        /**
         * MTU success and failure map to the named MTU handlers, with the error code passed
         * through.
         */
        default void onSuccess() {
            onRequestMtuComplete();
        }

        default void onFail(int errorCode) {
            onRequestMtuFail(errorCode);
        }
    }

    interface SetNotifyListener extends BleListeners.ExtendedStatusCallback {
        void onSetNotifyFail(int failType);

        void onSetNotifyComplete();

        void onEnableNotification(int connectType);

        default void onSuccess() {
            onSetNotifyComplete();
        }

        default void onFail(int errorCode) {
            onSetNotifyFail(errorCode);
        }

        /**
         * The platform value reaches onEnableNotification as its connectType argument.
         */
        default void onNotifyPlatform(int platform) {
            onEnableNotification(platform);
        }
    }
}
