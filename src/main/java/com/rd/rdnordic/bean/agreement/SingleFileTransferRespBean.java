/*
 * Reads a file transfer reply in which bytes 2 and 3 form a big-endian unsigned 16-bit file index:
 * 0x01 and 0x02 give 258. Shorter replies keep index 0.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;

public class SingleFileTransferRespBean extends NordicBean {


    private int fileIndex = 0;

    public SingleFileTransferRespBean(byte[] data) {
        super(NordicBeanEnum.FileTransferResp);
        if (data.length < 4){
            return;
        }

        fileIndex = (data[2] << 8 & 0xff00) | (data[3] & 0xff);
    }

    public int getFileIndex() {
        return fileIndex;
    }
}
