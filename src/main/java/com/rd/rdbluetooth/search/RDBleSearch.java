/*
 * Passes on to one caller's listener just the scan results from the shared SearchBle source that
 * are flagged as MTK, MCU AGM or JieLi OTA-interrupt devices. The first start stores the listener
 * and registers this object with the SearchBle singleton. Later start calls only invoke addDevice
 * and ignore their argument. cancel clears the listener and unregisters, so a later start
 * registers again.
 */
package com.rd.rdbluetooth.search;

import com.rd.rdbluetooth.bean.ble.BleBase;
import com.rd.rdbluetooth.listener.ScanListener;
import com.rd.rdutils.LogUtils;

public class RDBleSearch implements ScanListener {
    private static final String TAG = "SCAN <" + RDBleSearch.class.getSimpleName() + ">";
    private ScanListener listener;

    public void start(ScanListener listener) {
        LogUtils.d(TAG + "  start ===> " + (this.listener == null));
        if (this.listener == null) {
            this.listener = listener;
            SearchBle.getInstance().addListener(this);
        } else {
            SearchBle.getInstance().addDevice();
        }
    }

    public void cancel() {
        LogUtils.e(TAG + "  cancel");
        if (null != listener) {
            listener = null;
            SearchBle.getInstance().removeListener(this);
        }
    }


    @Override
    public void onLeScan(BleBase bleBase) {
        if (listener != null) {
            // Results that match none of the three device flags are dropped, even while a listener
            // is set.
            if (bleBase.isMtkDevice() || bleBase.isMcuAgmDevice() || bleBase.isJieLiOtaInterruptDevice()) {
                LogUtils.v("onLeScan isMtkDevice " + bleBase.isMtkDevice() + " isMcuAgmDevice:" + bleBase.isMcuAgmDevice() + " isJieLiOtaInterruptDevice:" + bleBase.isJieLiOtaInterruptDevice());
                LogUtils.v("onLeScan Name:" + bleBase.getName() + " Address:" + bleBase.getAddress());
                listener.onLeScan(bleBase);

            }

        }
    }
}
