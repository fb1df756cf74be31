/*
 * Holds two bytes of device feature flags and an integer supportLevel, and answers single-bit
 * questions about them. Each isFlagsNBitK method masks one bit of one flag byte and compares the
 * result to that same mask, so it returns true only when that bit is set. The flags come from the
 * setters or the three-argument constructor. The no-argument constructor leaves both bytes at
 * zero, so every bit query returns false, and it sets supportLevel to 5.
 */
package com.rd.rdnordic.bean.agreement;

public class DeviceSupportBean {
    private static final String REMOTE_CONTROL_SUPPORT_DEVICE = "RemoteControlSupportDevice";

    private byte featureFlags1;
    private byte featureFlags2;
    private int supportLevel;

    public void setFeatureFlags1(byte featureFlags1) {
        this.featureFlags1 = featureFlags1;
    }

    public byte getFeatureFlags1() {
        return featureFlags1;
    }

    public byte getFeatureFlags2() {
        return featureFlags2;
    }

    public DeviceSupportBean() {
        supportLevel=5;
    }

    /**
     * The byte is widened to int before masking. For featureFlags1 = 0x40 the AND keeps 0x40,
     * which equals the mask, so the result is true.
     */
    public boolean isFlags1Bit6() {
        return (featureFlags1 & (0x01 << 6)) == (0x01 << 6);
    }

    public boolean isFlags1Bit1() {
        return (featureFlags1 & (0x01 << 1)) == (0x01 << 1);
    }

    public boolean isFlags2Bit3() {
        return (featureFlags2 & (0x01 << 3)) == (0x01 << 3);
    }

    public boolean isFlags1Bit4() {
        return (featureFlags1 & (0x01 << 4)) == (0x01 << 4);
    }

    public boolean isFlags1Bit5() {
        return (featureFlags1 & (0x01 << 5)) == (0x01 << 5);
    }

    /**
     * When bit 7 is set the byte is negative: (byte) 0x80 widens to 0xFFFFFF80. ANDing with 0x80
     * still yields 0x80, so the test returns true despite the sign extension.
     */
    public boolean isFlags1Bit7() {
        return (featureFlags1 & (0x01 << 7)) == (0x01 << 7);
    }

    public boolean isFlags2Bit1() {
        return (featureFlags2 & (0x01 << 1)) == (0x01 << 1);
    }

    public boolean isFlags2Bit0() {
        return (featureFlags2 & (0x01 << 0)) == (0x01 << 0);
    }

    public boolean isFlags1Bit3() {
        return (featureFlags1 & (0x01 << 3)) == (0x01 << 3);
    }

    public boolean isFlags2Bit4() {
        return (featureFlags2 & (0x01 << 4)) == (0x01 << 4);
    }

    public boolean isFlags2Bit5() {
        return (featureFlags2 & (0x01 << 5)) == (0x01 << 5);
    }

    public boolean isFlags1Bit2() {
        return (featureFlags1 & (0x01 << 2)) == (0x01 << 2);
    }

    public boolean isFlags2Bit2() {
        return (featureFlags2 & (0x01 << 2)) == (0x01 << 2);
    }


    public int getSupportLevel() {
        return supportLevel;
    }

    public void setFeatureFlags2(byte featureFlags2) {
        this.featureFlags2 = featureFlags2;
    }

    /**
     * Stores all three values as given, so supportLevel takes the caller's value instead of the
     * default 5.
     */
    public DeviceSupportBean(byte featureFlags1, byte featureFlags2, int supportLevel) {
        this.featureFlags1 = featureFlags1;
        this.featureFlags2 = featureFlags2;
        this.supportLevel = supportLevel;
    }

    public void setSupportLevel(int supportLevel) {
        this.supportLevel = supportLevel;
    }
}
