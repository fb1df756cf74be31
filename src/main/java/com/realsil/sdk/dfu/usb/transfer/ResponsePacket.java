/*
 * Splits a raw device reply into a 32-bit type from its first four bytes and a payload of any
 * bytes after them.
 */
package com.realsil.sdk.dfu.usb.transfer;

public class ResponsePacket {
    public int type;
    public byte[] payload;

    public static ResponsePacket parse(byte[] data) {
        // a packet needs at least the 4-byte type header
        if (data == null || data.length < 4) return null;

        ResponsePacket response = new ResponsePacket();

        // Little-endian, so data[0] is the low byte: bytes 05 00 00 00 give type 5.
        response.type = ((data[3] << 24) & 0xFF000000)
                | ((data[2] << 16) & 0xFF0000)
                | ((data[1] << 8) & 0xFF00)
                | (data[0] & 0xFF);

        if (data.length > 4) {
            response.payload = new byte[data.length - 4];

            System.arraycopy(data, 4, response.payload, 0,
                    data.length - 4);
        }

        return response;
    }
}
