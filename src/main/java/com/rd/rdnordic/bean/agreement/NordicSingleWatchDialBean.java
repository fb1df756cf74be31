/*
 * Decodes one watch-dial entry. Bytes 2 to 5 hold a 16-bit big-endian dial id and version,
 * followed by an index byte, a name-length byte, and then the name, which ByteUtils.hex2String
 * converts using UTF-8. Frames under eight bytes leave every field at its default, with the name
 * null.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;

import java.nio.charset.StandardCharsets;

public class NordicSingleWatchDialBean extends NordicBean {
    private int    dialId;
    private int    version;
    private int    index;//byte
    private int    nameLength;
    private String watchDialName;

    public NordicSingleWatchDialBean(byte[] value) {
        super(NordicBeanEnum.SingleWatchDial);
        if (value.length < 8) {
            return;
        }
        // Example: bytes 0x01 and 0x02 give 258. Masking with 0xff00 and 0xff keeps sign extension
        // of either byte out of the result.
        dialId = (value[2] << 8 & 0xff00) | (value[3] & 0xff);
        version = (value[4] << 8 & 0xff00) | (value[5] & 0xff);
        index = value[6] & 0xff;
        nameLength = value[7] & 0xff;
        // The copy is capped at the bytes actually present, so a declared length longer than the
        // frame truncates the name while nameLength still reports the declared value. A length of
        // 0 gives an empty byte array.
        int copyLength = Math.min(nameLength, value.length - 8);
        byte[] nameBytes = new byte[copyLength];
        System.arraycopy(value, 8, nameBytes, 0, copyLength);
        watchDialName = ByteUtils.hex2String(nameBytes, StandardCharsets.UTF_8);
    }

    public int getDialId() {
        return dialId;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public int getNameLength() {
        return nameLength;
    }

    public int getVersion() {
        return version;
    }

    public String getWatchDialName() {
        return watchDialName;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setNameLength(int nameLength) {
        this.nameLength = nameLength;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setWatchDialName(String watchDialName) {
        this.watchDialName = watchDialName;
    }
}
