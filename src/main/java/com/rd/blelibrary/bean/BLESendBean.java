/*
 * Describes one write: the target service and characteristic UUIDs, the payload bytes, and a
 * resend counter limited by MAX_RESEND_NUM. haveAvailableUUID and haveData report whether a target
 * and a payload are set, and toString prints all four values.
 */
package com.rd.blelibrary.bean;

import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.StringUtils;

import java.util.UUID;

public class BLESendBean {

    private UUID serviceUUID;
    private UUID characteristicUUID;
    private byte[] data;
    private static final int MAX_RESEND_NUM = 3;
    private int reSendIndex = 0;

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public byte[] getData() {
        return data;
    }

    public int getReSendIndex() {
        return reSendIndex;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    /**
     * False when either UUID is null; the null test runs first, so toString is never called on
     * null.
     */
    public boolean haveAvailableUUID() {
        if (serviceUUID == null || characteristicUUID == null) {
            return false;
        }
        String service = serviceUUID.toString();
        String characteristic = characteristicUUID.toString();
        return !StringUtils.isEmpty(service) && !StringUtils.isEmpty(characteristic);
    }

    /**
     * An empty array counts as no data, the same as null.
     */
    public boolean haveData() {
        if (data == null) {
            return false;
        }
        return data.length != 0;
    }

    /**
     * Uses the same check-then-increment as the notification bean: calls one to three return false
     * and leave reSendIndex at 1, 2 and 3, and from the fourth call on it returns true while the
     * counter stays at 3.
     */
    public boolean isReSendIndexMaxAndAdd() {
        if (reSendIndex >= MAX_RESEND_NUM) {
            return true;
        }
        reSendIndex++;
        return false;
    }

    public void setCharacteristicUUID(UUID characteristicUUID) {
        this.characteristicUUID = characteristicUUID;
    }

    /**
     * The array is stored as given, so later changes the caller makes to it show up in getData.
     */
    public void setData(byte[] mData) {
        this.data = mData;
    }

    public void setServiceUUID(UUID serviceUUID) {
        this.serviceUUID = serviceUUID;
    }

    @Override
    public String toString() {
        return "BLESendBean{" +
                "reSendIndex=" + reSendIndex +
                ", serviceUUID=" + serviceUUID +
                ", characteristicUUID=" + characteristicUUID +
                ", data=" + ByteUtils.byteToString(data) +
                '}';
    }
}
