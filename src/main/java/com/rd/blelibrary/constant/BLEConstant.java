/*
 * Handler message codes and timing values for the connection flow, plus one descriptor UUID. All
 * codes share one numeric space, so each must stay unique for a handler to tell messages apart by
 * their what value.
 */
package com.rd.blelibrary.constant;

import java.util.UUID;

public final class BLEConstant {

    /**移除通知*/
    public static final int hanRemoveNotify = 2502;
    /**重新发起通知*/
    public static final int hanRePostNotify = 2501;
    /**发送数据任务时间到*/
    public static final int hanSendDataPost = 2301;
    /**完成发送数据任务*/
    public static final int hanSendDataRemove = 2302;
    /**蓝牙连接成功,请求设置Mtu时间到*/
    public static final int hanSetRequestMtu = 2201;
    /**设置请求查找服务延时*/
    public static final int hanSetDiscoverServices = 2101;
    /**绑定*/
    public static final int hanBinding = 1001;
    /**重新连接*/
    public static final int hanReconnect = 1002;
    /**蓝牙连接成功,请求查找服务*/
    public static final int hanDiscoverServices = 1003;
    /**蓝牙连接成功,请求设置通知*/
    public static final int hanNotification = 1004;
    /**蓝牙连接成功至,请求设置Mtu*/
    public static final int hanRequestMtu = 1005;
    /**蓝牙连接成功,请求验证密码*/
    public static final int hanAuthenticated = 1006;
    /**连接超时*/
    public static final int hanConnectTimeOut = 1000;
    /**连接蓝牙*/
    public static final int hanConnectBt = 1007;
    /**蓝牙连接超时时间*/
    public static final int CONNECT_OUT_TIME = 60000;

    /**
     * The standard Bluetooth Client Characteristic Configuration descriptor, 16-bit value 0x2902
     * on the Bluetooth base UUID.
     */
    public static final UUID DESC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

}
