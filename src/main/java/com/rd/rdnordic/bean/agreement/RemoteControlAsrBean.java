/*
 * Extracts a speech recognition result from a reply. Byte 2 is a length, and that many bytes from
 * byte 3 on are decoded as US-ASCII into asrKey.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.LogUtils;

import java.nio.charset.StandardCharsets;

/**
 * 上报语音识别结果
 */
public class RemoteControlAsrBean extends NordicBean {
    private final static String TAG = "RemoteControlAsrBean";
    private String asrKey = "";

    public RemoteControlAsrBean(byte[] data) {
        super(NordicBeanEnum.RemoteControlAsr);
        LogUtils.d(TAG);
        if (data.length < 3) {
            return;
        }
        int asrLength = data[2] & 0xff;

        LogUtils.d(TAG + " asrLength:" + asrLength);
        // A zero length, or a reply too short for the declared length, leaves asrKey as the empty
        // string; for example, length 5 needs at least 8 bytes.
        if (asrLength != 0 && data.length >= 3 + asrLength) {
            byte[] keys = new byte[asrLength];
            System.arraycopy(data, 3, keys, 0, asrLength);
            asrKey = new String(keys, StandardCharsets.US_ASCII);
            LogUtils.d(TAG + " asrKey:" + asrKey);
        }
    }

    public String getAsrKey() {
        return asrKey;
    }
}
