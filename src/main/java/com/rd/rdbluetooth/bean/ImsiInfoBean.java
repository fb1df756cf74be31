/*
 * Carries SIM identity and modem module details (IMSI, MCC, MNC, VoLTE version, module maker and
 * module version) and classifies the module maker from a numeric code.
 */
package com.rd.rdbluetooth.bean;

public class ImsiInfoBean {

    private static final String TAG = "ImsiInfoBean";

    private String imsi;
    private String mcc;
    private String mnc;
    private int volteVersion;
    private int moduleFactory;
    private String moduleVersion;

    /**
     * These are codes for moduleFactory, and the two checks below recognize only 1 and 2. Any
     * other value, including the default 0, makes both checks false.
     */
    private static final int YIYUAN = 1;
    private static final int ZHANRUI = 2;

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public int getVolteVersion() {
        return volteVersion;
    }

    public void setVolteVersion(int volteVersion) {
        this.volteVersion = volteVersion;
    }

    public int getModuleFactory() {
        return moduleFactory;
    }

    public void setModuleFactory(int moduleFactory) {
        this.moduleFactory = moduleFactory;
    }

    public String getModuleVersion() {
        return moduleVersion;
    }

    public void setModuleVersion(String moduleVersion) {
        this.moduleVersion = moduleVersion;
    }

    public boolean isYiYuanModule() {
        return moduleFactory == YIYUAN;
    }

    /**
     * True only when moduleFactory equals 2, so this and isYiYuanModule can never both be true.
     */
    public boolean isZhanRuiMoudle() {
        return moduleFactory == ZHANRUI;
    }
}
