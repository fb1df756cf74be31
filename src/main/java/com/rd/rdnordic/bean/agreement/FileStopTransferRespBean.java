/*
 * Reads a file-transfer stop reply whose byte 2 is a status: zero means success, while any other
 * value or a frame under three bytes means failure.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class FileStopTransferRespBean extends NordicBean {
    private boolean success=false;

    public FileStopTransferRespBean(byte[] response) {
        super(NordicBeanEnum.FileTransferResp);
        if (response.length < 3) {
            return;
        }
        success = (response[2] & 0xFF) == 0;
    }

    public boolean isSuccess() {
        return success;
    }
}
