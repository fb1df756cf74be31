/*
 * Base result contracts: success, failure with an error code, and a variant that also reports a
 * platform.
 */
package com.rd.blelibrary.main;

final class BleListeners {

    interface StatusListener {
        void onSuccess();

        void onFail(int errorCode);
    }

    interface ExtendedStatusCallback extends StatusListener {
        void onNotifyPlatform(int platform);
    }
}
