/*
 * Reads Bluetooth link info from a frame of at least 38 ints: a connected flag, the typeIc value,
 * a six-byte MAC address and a 20-byte name. Shorter frames leave false, 0 and empty strings.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class NordicBTInfo extends NordicBean {
    private boolean btConnect;
    private int typeIc;
    private String macAddress;
    private String name;
    public NordicBTInfo(int[] intArray) {
        super(NordicBeanEnum.BTInfo);
        btConnect=false;
        typeIc = 0;
        macAddress = "";
        name = "";
        if(intArray.length<38){
            return ;
        }
        btConnect=intArray[2]==1;
        typeIc=intArray[3];
        macAddress = formatMacAddress(intArray, 4);
        // Elements 10 to 29 are narrowed to bytes, turned into text by ByteUtils.hex2String with
        // UTF-8, and trimmed.
        byte[] names = new byte[20];
        for (int i = 10; i < 30; i++) {
            names[i - 10] = (byte) intArray[i];
        }
        name = ByteUtils.hex2String(names, StandardCharsets.UTF_8).trim();
        LogUtils.e("oo- NordicBTInfo isBtConnect:"+btConnect+"  typeIc:"+typeIc+"  macAddress:"+macAddress+"  name:"+name);
    }

    /**
     * Formats the six elements starting at offset as colon-separated uppercase hex in reverse
     * order. For example, 0x11,0x22,0x33,0x44,0x55,0x66 give 66:55:44:33:22:11. Returns an empty
     * string when fewer than six elements remain.
     */
    private String formatMacAddress(int[] bytes, int offset) {
        if (bytes.length < offset + 6) {
            return "";
        }
        StringBuilder hexBuilder = new StringBuilder(bytes.length);
        for (int i = offset + 5; i >= offset; i--) {
            int decLen = bytes[i];
            if (i == offset) {
                hexBuilder.append(String.format(Locale.ENGLISH, "%02X", decLen));
            } else {
                hexBuilder.append(String.format(Locale.ENGLISH, "%02X:", decLen));
            }
        }
        return hexBuilder.toString();
    }

    public boolean isBtConnect() {
        return btConnect;
    }

    public int getTypeIc() {
        return typeIc;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getName() {
        return name;
    }
}
