/*
 * Parses a notification-permission frame: byte 2 is read as an unsigned platform value and byte 3
 * decides enableNotification.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

/**
 * 查询是否使能设备消息通知
 */
public class DeviceEnableNotificationBean extends NordicBean {
    private int platform;
    private boolean enableNotification = false;//默认没有开启消息通知权限


    public DeviceEnableNotificationBean(byte[] value) {
        super(NordicBeanEnum.DeviceEnableNotification);
        // A frame under 3 bytes leaves platform at 0 and enableNotification false.
        if (value.length < 3)
            return;
        platform = value[2] & 0xFF;

        // A 3-byte frame sets platform but keeps the false default.
        if (value.length < 4)
            return;
        // Only zero counts as enabled; any other value, such as 1, leaves the flag false.
        if ((value[3]) == 0) { //如果有赋予消息通知权限
            enableNotification = true;
        } else {
            enableNotification = false;
        }
    }

    public int getPlatform() {
        return platform;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }
}
