/*
 * Decodes an SMS quick reply. Byte 1 gives the length of a UTF-16LE message starting at byte 2.
 * The byte right after the message gives the length of a UTF-8 phone number that follows it. Each
 * part is decoded only if it fits, missing parts stay empty strings, and smsId is not set by
 * parsing, so it stays 0.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.LogUtils;

import java.nio.charset.StandardCharsets;

/**
 *短信快捷回复
 */
public class SmsFastReplyBean extends NordicBean {
    private String sms = "";
    private int smsId = 0;
    private String phoneNume = "";

    public SmsFastReplyBean(byte[] data) {
        super(NordicBeanEnum.SmsFastReply);
        if (data.length >2){
            int smsLength = data[1] & 0xff;
            byte[] smsTemp = new byte[smsLength];
            LogUtils.d(" SmsFastReplyBean dataLength:" + data.length);
            LogUtils.d(" SmsFastReplyBean smsLength:" + smsLength);

            // The message fills bytes 2 to smsLength+1; for example, smsLength 4 needs at least 6
            // bytes.
            if (data.length >= smsLength + 2){
                System.arraycopy(data, 2, smsTemp, 0, smsLength);
                sms = ByteUtils.hex2String(smsTemp, StandardCharsets.UTF_16LE);
                LogUtils.d(" SmsFastReplyBean sms:" + sms);

            }

            // The phone length sits at byte smsLength+2 and the number starts at smsLength+3. With
            // smsLength 4 and phone length 11, the reply must hold at least 18 bytes.
            if (data.length > smsLength + 2){
                int phoneLenth = data[smsLength + 2] & 0xff;

                LogUtils.d(" SmsFastReplyBean phoneLenth:" + phoneLenth);

                if (data.length >= phoneLenth + smsLength + 3){
                    byte[] phoneByte = new byte[phoneLenth];
                    System.arraycopy(data, smsLength + 3, phoneByte, 0, phoneLenth);

                    LogUtils.d(" SmsFastReplyBean phoneNume hex:" + ByteUtils.byteToString(phoneByte));

                    phoneNume = ByteUtils.hex2String(phoneByte, StandardCharsets.UTF_8);
                    LogUtils.d(" SmsFastReplyBean phoneNume:" + phoneNume);
                }

            }

        }
    }

    public String getPhoneNume() {
        return phoneNume;
    }

    public String getSms() {
        return sms;
    }

    public int getSmsId() {
        return smsId;
    }
}
