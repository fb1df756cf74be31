/*
 * Pairs a handle type string with a long value, shaped like ArtPropertyHandle; the fields start as
 * null and 0.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtResultHandle {
    private String handleType;
    private long value;

    public String getHandleType() {
        return handleType;
    }

    public long getValue() {
        return value;
    }

    public void setHandleType(String handleType) {
        this.handleType = handleType;
    }

    public void setValue(long value) {
        this.value = value;
    }
}
