/*
 * Parses a reply carrying an ASCII IMSI with its MCC and MNC prefix lengths, then volteVersion,
 * moduleFactory and an ASCII module version string. Bytes 2 to 4 hold the MCC, MNC and IMSI
 * lengths, and the IMSI starts at byte 5. Three single bytes follow the IMSI, the last being the
 * version length, and the version text comes after them. Parsing stops at the first length check
 * that fails, so later fields stay null or zero.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.LogUtils;

import java.nio.charset.StandardCharsets;

public class ImsiInfoRespBean extends NordicBean {
    private static final String TAG="ImsiInfoRespBean";
    private int mccLength;
    private int mncLength;
    private int imsiLength;
    private String imsi;
    private String mcc;
    private String mnc;
    private int volteVersion;
    private int moduleFactory;
    private int moduleVersionLength;
    private String moduleVersion;

    public ImsiInfoRespBean(byte[] response) {

        super(NordicBeanEnum.ImsiInfoResp);
        if (response.length < 5) {
            return;
        }
        LogUtils.d(TAG+" ImsiInfoResp");
        mccLength = response[2] & 0xFF;
        mncLength = response[3] & 0xFF;
        // An MNC length of zero is taken as 2, so the MNC becomes the two characters after the
        // MCC.
        if (mncLength == 0) {
            mncLength = 2;
        }
        imsiLength = response[4] & 0xFF;
        // The frame must hold the IMSI plus the three trailing single bytes (8 + imsiLength in
        // total), and both prefixes must fit inside the IMSI so the substring calls stay in range.
        // For example, mcc 3, mnc 2 and imsi 15 need at least 23 bytes.
        if (response.length < 8 + imsiLength || mccLength + mncLength > imsiLength) {
            return;
        }
        byte[] imsi_b = new byte[imsiLength];
        System.arraycopy(response, 5, imsi_b, 0, imsiLength);
        imsi = new String(imsi_b, StandardCharsets.US_ASCII);
        // With mcc 3 and mnc 2, the MCC is characters 0-2 and the MNC is characters 3-4 of the
        // IMSI.
        mcc=imsi.substring(0,mccLength);
        mnc=imsi.substring(mccLength,mccLength+mncLength);
        volteVersion=response[5+imsiLength]&0xFF;
        moduleFactory=response[6+imsiLength]&0xFF;
        moduleVersionLength=response[7+imsiLength]&0xFF;
        // If the version text is cut short, moduleVersion stays null and the debug log is skipped,
        // while the three single-byte fields above are already set.
        if (response.length < 8 + imsiLength + moduleVersionLength) {
            return;
        }
        byte[] moduleVersionB = new byte[moduleVersionLength];
        System.arraycopy(response, 8+imsiLength, moduleVersionB, 0, moduleVersionLength);
        moduleVersion = new String(moduleVersionB, StandardCharsets.US_ASCII);
        LogUtils.d(TAG+" mccLength:" + mccLength + " mncLength:" + mncLength + " imsi:" + imsi+ " mcc:"+mcc+" mnc:"+mnc+" volteVersion:"+volteVersion+" moduleFactory:"+moduleFactory+" moduleVersion:"+moduleVersion);


    }

    public String getImsi() {
        return imsi;
    }

    public int getImsiLength() {
        return imsiLength;
    }

    public String getMcc() {
        return mcc;
    }

    public int getMccLength() {
        return mccLength;
    }


    public String getMnc() {
        return mnc;
    }

    public int getMncLength() {
        return mncLength;
    }

    public int getModuleFactory() {
        return moduleFactory;
    }

    public String getModuleVersion() {
        return moduleVersion;
    }

    public int getModuleVersionLength() {
        return moduleVersionLength;
    }

    public int getVolteVersion() {
        return volteVersion;
    }


}
