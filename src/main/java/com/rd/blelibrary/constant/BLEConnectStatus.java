/*
 * Integer connection states, ordered from -1 (unbound) up to 3 (authenticated) as a link
 * progresses.
 */
package com.rd.blelibrary.constant;

public final class BLEConnectStatus {
    /**未绑定-1*/
    public static final int UNBIND = -1;
    /**未连接0*/
    public static final int DISCONNECTED = 0;
    /**蓝牙连接中1*/
    public static final int CONNECTING = 1;
    /**蓝牙连接成功2*/
    public static final int CONNECTED = 2;
    /**认证完成3*/
    public static final int AUTHENTICATED = 3;
}
