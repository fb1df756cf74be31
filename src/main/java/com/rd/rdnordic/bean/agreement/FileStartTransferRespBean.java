/*
 * Reads a file-transfer start reply, where byte 2 is a protocol number and byte 3 is a status.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class FileStartTransferRespBean extends NordicBean {
    private int protocal = 0;
    private boolean agree = false;

    public FileStartTransferRespBean(byte[] response) {
        super(NordicBeanEnum.FileTransferResp);
        if (response.length < 4) {
            return;
        }
        protocal = response[2] & 0xFF;
        // A status of zero means agreed. Any nonzero status, or a frame shorter than four bytes,
        // leaves agree false.
        agree = (response[3] & 0xFF) == 0;
    }

    public int getProtocal() {
        return protocal;
    }

    public boolean isAgree() {
        return agree;
    }
}
