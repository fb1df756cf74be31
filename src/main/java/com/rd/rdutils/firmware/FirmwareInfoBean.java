/*
 * Serializable holder for one parsed firmware version string. Its fields start empty or zero and
 * have plain getters and setters. FirmwareUtils.getFirmwareInfo fills it, and FirmwareUtils
 * compares instances by verDate first, then version.
 */
package com.rd.rdutils.firmware;

import java.io.Serializable;

public class FirmwareInfoBean implements Serializable {


    private String firmwareVersionInfo = "";    //固件原始信息
    private String firmwareType = "";  //固件类型，属于哪款产品
    private String verNameAndDate = ""; //版本名+日期
    private String versionName = ""; //版本名
    /**
     * Set from the version name with dots, V and v removed, so V1.2.3 becomes 123. Compared only
     * when two verDate values are equal.
     */
    private int version = 0; //版本号（用来比较大小，可以转int）
    private int verDate = 0; //版本日期（用来比较大小，可以转int）
    /**
     * The version digits, with one 0 added in front when they are shorter than four characters;
     * 123 becomes 0123.
     */
    private String versionBytes = ""; //版本的字节（两个字节）

    public String getFirmwareVersionInfo() {
        return firmwareVersionInfo;
    }

    public void setFirmwareVersionInfo(String firmwareVersionInfo) {
        this.firmwareVersionInfo = firmwareVersionInfo;
    }

    public String getVerNameAndDate() {
        return verNameAndDate;
    }

    public void setVerNameAndDate(String verNameAndDate) {
        this.verNameAndDate = verNameAndDate;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVerDate() {
        return verDate;
    }

    public void setVerDate(int verDate) {
        this.verDate = verDate;
    }

    public String getVersionBytes() {
        return versionBytes;
    }

    public void setVersionBytes(String versionBytes) {
        this.versionBytes = versionBytes;
    }
}
