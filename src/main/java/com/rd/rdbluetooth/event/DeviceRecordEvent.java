/*
 * Event holding an integer type and a maxLength, both set in the constructor and exposed
 * read-only.
 */
package com.rd.rdbluetooth.event;

public class DeviceRecordEvent {
    private int type;
    private int maxLength;

    public DeviceRecordEvent(int type, int maxLength) {
        this.type = type;
        this.maxLength = maxLength;
    }

    public int getType() {
        return type;
    }

    public int getMaxLength() {
        return maxLength;
    }
}
