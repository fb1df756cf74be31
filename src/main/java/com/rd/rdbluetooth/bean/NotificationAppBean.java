/*
 * Holds a four-byte notification-app setting with a fixed default; the getter returns the array
 * itself, so callers' edits change the bean.
 */
package com.rd.rdbluetooth.bean;

public class NotificationAppBean {

    private byte[] notificationApp = new byte[]{(byte) 0x80, 0, (byte) 0xff, (byte) 0xff};

    public byte[] getNotificationApp() {
        return notificationApp;
    }

    public void setNotificationApp(byte[] notificationApp) {
        this.notificationApp = notificationApp;
    }
}
