/*
 * Callback contract for connection state, parsed NordicBean results, notification-enable results,
 * and requests to suspend reconnection, including a separate JL OTA variant.
 */
package com.rd.rdnordic.listener;

import com.rd.rdnordic.bean.agreement.NordicBean;

/**
 * 解析结果的回调，这个比：BLEListener 多一个结果回调
 */
public interface BleAgmListener  {
    void onConnectChange(int state);

    void onAgmReceive(NordicBean bean);

    void notifyDeviceEnableNotification(int state);

    /*** 针对JL的升级 */
    void setJlOtaSuspendReconnect(boolean suspend);
    void setSuspendReConnect(boolean suspend);
    void setSuspendReConnect(boolean suspend, boolean reconnect);
}
