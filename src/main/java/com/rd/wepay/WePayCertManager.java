/*
 * Runs a payment-certification handshake over BLE by connecting the PayCertificationApi library to
 * the device connection from BLEAgmHelper. init registers a BLE listener that passes notifications
 * from the write/notify characteristic to distributionData. It also gives the library an IWrite
 * that sends the library's outgoing bytes on that same characteristic. The library's verdict comes
 * back through a VerificationListener, which updates three flags read by the getters and informs
 * an optional response listener. Set the response listener before init to receive the
 * certificating callback, and call close before init can start another session.
 */
package com.rd.wepay;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.android.mltcode.paycertification.call.VerificationListener;
import com.android.mltcode.paycertificationapi.IWrite;
import com.android.mltcode.paycertificationapi.PayCertificationApi;
import com.rd.blelibrary.listener.BLEListener;
import com.rd.rdnordic.RDNordicSendUtils;
import com.rd.rdnordic.main.BLEAgmHelper;
import com.rd.rdnordic.platform.RDBluetoothBase;
import com.rd.rdutils.LogUtils;

import java.util.UUID;

public class WePayCertManager {
    private final static String TAG = WePayCertManager.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile WePayCertManager instance;

    private BLEAgmHelper bleAgmHelper;
    private BLEListener bleListener;
    private VerificationListener verificationListener;
    private OnWePayCertResponseListener onWePayCertResponseListener;

    /**
     * 鉴权成功
     */
    private boolean certificateSuccess = false;
    /**
     * 鉴权中，用于流程中判断
     */
    private boolean isCertificating = false;
    /**
     * 是否进行过鉴权
     */
    private boolean haveWePayCerted = false;

    public static WePayCertManager getInstance() {
        if (instance == null) {
            synchronized (WePayCertManager.class) {
                if (instance == null) {
                    instance = new WePayCertManager();
                }
            }
        }
        return instance;
    }


    public void setOnWePayCertResponseListener(OnWePayCertResponseListener onWePayCertResponseListener) {
        this.onWePayCertResponseListener = onWePayCertResponseListener;
    }

    public interface OnWePayCertResponseListener {
        void onWePayCertSuccess();

        void onWePayCertFail();

        void onWePayCertCertificating();
    }

    public void init(Context context, String authenticationId) {
        // A non-null helper means a session is already set up, and only close clears it, so
        // repeated init calls are ignored until then.
        if (bleAgmHelper != null) {
            LogUtils.d(TAG + " init bleAgmHelper != null");
            return;
        }
        certificateSuccess = false;
        isCertificating = true;
        // Set as soon as an attempt starts, so haveWePayCerted stays true even if certification
        // fails, until clearCache resets it.
        haveWePayCerted = true;
        bleAgmHelper = BLEAgmHelper.getInstance();
        bleListener = new BLEListener() {
            @Override
            public void onReceiveData(BluetoothDevice device, UUID charUuid, byte[] data) {
                super.onReceiveData(device, charUuid, data);
                LogUtils.d(TAG + " uuid:" + charUuid.toString() + " data size:" + (null == data ? 0 : data.length));
                // Only the write/notify characteristic carries certification traffic, and data
                // from any other characteristic is logged and dropped.
                if (null != charUuid && charUuid.equals(RDBluetoothBase.WRITE_NOTIFY_CHAR_UUID_DEF)) {
                    distributionData(data);
                }
            }
        };
        bleAgmHelper.addBLEListener(bleListener);
        if (null != onWePayCertResponseListener) {
            onWePayCertResponseListener.onWePayCertCertificating();
        }
        LogUtils.d(TAG + " init");
        PayCertificationApi.init(context, authenticationId, new IWrite() {
            @Override
            public boolean onWrite(byte[] bytes) {
                LogUtils.d(TAG + " onWrite data size:" + (null == bytes ? 0 : bytes.length));
                // The result of sendData is returned, so the library learns whether the write was
                // accepted.
                return bleAgmHelper.sendData(RDBluetoothBase.SERVICE_UUID_DEF, RDBluetoothBase.WRITE_NOTIFY_CHAR_UUID_DEF, bytes);
            }
        });
        // Built once and kept across sessions until close clears it.
        if (verificationListener == null) {
            verificationListener = new VerificationListener() {
                @Override
                public void onSuccess() {
                    LogUtils.d(TAG + " onSuccess");
                    certificateSuccess = true;
                    // Success is reported only while a session is in progress, so a repeated
                    // onSuccess after isCertificating is cleared stays silent.
                    if (null != onWePayCertResponseListener && isCertificating) {
                        onWePayCertResponseListener.onWePayCertSuccess();
                    }
                    isCertificating = false;
                    //移除监听器
                    if (null != bleAgmHelper && null != bleListener) {
                        bleAgmHelper.removeBLEListener(bleListener);
                    }
                }

                @Override
                public void onError(int errorCode) {
                    LogUtils.d(TAG + " onError:" + errorCode);
                    // Tells the device that certification failed by sending state 1.
                    RDNordicSendUtils.notifyWePayCertState(1);
                    // Fail is reported only if there was a success or a session to lose. For
                    // example, an error after success (certificateSuccess true, isCertificating
                    // false) reports once, then clears both flags, so a second error reports
                    // nothing.
                    if (null != onWePayCertResponseListener && (certificateSuccess || isCertificating)) {
                        onWePayCertResponseListener.onWePayCertFail();
                    }
                    certificateSuccess = false;
                    isCertificating = false;
                }

                @Override
                public void onUnknown(int unknownCode) {
                    LogUtils.d(TAG + " onUnknown:" + unknownCode);
                    RDNordicSendUtils.notifyWePayCertState(1);
                    // Same reporting rule as onError, applied to unrecognised codes.
                    if (null != onWePayCertResponseListener && (certificateSuccess || isCertificating)) {
                        onWePayCertResponseListener.onWePayCertFail();
                    }
                    certificateSuccess = false;
                    isCertificating = false;
                }
            };
        }
    }

    public void distributionData(byte[] data) {
        PayCertificationApi.distributionData(data, verificationListener);
    }


    public boolean isCertificateSuccess() {
        return certificateSuccess;
    }

    public boolean isCertificating() {
        return isCertificating;
    }

    public boolean haveWePayCerted() {
        return haveWePayCerted;
    }

    /**
     * Resets only the result flags and leaves isCertificating and the BLE setup untouched.
     */
    public void clearCache() {
        haveWePayCerted = false;
        certificateSuccess = false;
    }

    /**
     * Drops the references so the next init builds a new listener set, while the response listener
     * and state flags are kept.
     */
    public void close() {
        bleAgmHelper = null;
        bleListener = null;
        verificationListener = null;
    }
}
