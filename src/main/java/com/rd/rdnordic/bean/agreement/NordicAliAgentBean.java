/*
 * Holds a copy of a frame's payload. When isCrc is true the first two bytes are skipped; otherwise
 * the whole array is copied.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicAliAgentBean extends NordicBean {

    private byte[] data;

    public NordicAliAgentBean(byte[] intArray, boolean isCrc) {
        super(NordicBeanEnum.AliAgent);
        if (isCrc) {
            // Requires at least two bytes when isCrc is true, because the copy length is the array
            // length minus two.
            data = new byte[intArray.length - 2];
            System.arraycopy(intArray, 2, data, 0, data.length);
        } else {
            data = new byte[intArray.length];
            System.arraycopy(intArray, 0, data, 0, data.length);
        }
    }

    public byte[] getData() {
        return data;
    }
}
