/*
 * Holds a four-byte array that starts at a fixed default and is replaced by bytes 6 to 9 only when
 * the frame is exactly ten bytes long.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicNotificationAppBean extends NordicBean {
    private byte[] notificationApp = new byte[]{(byte) 0x80, 0x00, (byte) 0xFF, (byte) 0xFF};

    public NordicNotificationAppBean(byte[] value) {
        super(NordicBeanEnum.SupportNotificationApp);
        if (value.length < 3) return;
        if (value.length == 10) {
            // Any other length, including short frames, keeps the default bytes.
            System.arraycopy(value, 6, notificationApp, 0, 4);
        }
    }

    public byte[] getNotificationApp() {
        return notificationApp;
    }

}
