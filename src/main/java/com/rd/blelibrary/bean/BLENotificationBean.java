/*
 * Holds one notification target, a service and characteristic UUID pair, with flags for whether it
 * is enabled and whether notifying is on, plus a counter that caps re-enable attempts at three.
 */
package com.rd.blelibrary.bean;

import com.rd.rdutils.StringUtils;

import java.util.UUID;

public class BLENotificationBean {
    private boolean isEnable = false;
    private int reEnNotifyIndex = 0;
    private UUID serviceUUID;
    private UUID characteristicUUID;
    private boolean isNotification = false;

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    /**
     * Returns false as soon as either UUID is unset; the null test runs first, so toString is
     * never called on null.
     */
    public boolean haveAvailableUUID() {
        if (serviceUUID == null || characteristicUUID == null) {
            return false;
        }
        String service = serviceUUID.toString().toLowerCase();
        String characteristic = characteristicUUID.toString().toLowerCase();
        return !StringUtils.isEmpty(service) && !StringUtils.isEmpty(characteristic);
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isNotification() {
        return isNotification;
    }

    /**
     * Checks, then increments: starting from 0, calls one to three return false and raise the
     * counter to 1, 2 and 3, and the fourth and every later call return true. Nothing in this
     * class lowers the counter again.
     */
    public boolean isReEnNotifyIndexMaxAndAdd() {
        if (reEnNotifyIndex >= 3) {
            return true;
        }
        reEnNotifyIndex++;
        return false;
    }

    public void setCharacteristicUUID(UUID characteristicUUID) {
        this.characteristicUUID = characteristicUUID;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    public void setNotification(boolean notification) {
        isNotification = notification;
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.serviceUUID = serviceUUID;
    }
}
