/*
 * Wraps a firmware-version reply: the constructor tags the bean with the Firmversion type and
 * reads only a status byte at index 2.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class NordicFirmversionBean extends NordicBean {

    private String firmversion;
    private boolean received = false;

    public NordicFirmversionBean(byte[] value) {
        super(NordicBeanEnum.Firmversion);
        if (value.length < 3) {
            return;
        }
        // The reply counts as received only when index 2 is 0. Any other value, or a frame under
        // three bytes, leaves the flag false.
        received = value[2] == 0;
    }

    public String getFirmversion() {
        return firmversion;
    }

    public boolean isReceived() {
        return received;
    }
}
