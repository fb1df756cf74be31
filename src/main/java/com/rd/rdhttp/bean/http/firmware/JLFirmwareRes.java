/*
 * Has the same version, filePath and forceUpgrade fields as FirmwareUpdateRes, plus an md5 string.
 * The two classes share no base type, so a change to one does not reach the other.
 */
package com.rd.rdhttp.bean.http.firmware;

public class JLFirmwareRes {
    private String version;
    private String filePath;
    /**
     * md5 is only stored as a string; nothing here compares it with a downloaded file.
     */
    private String md5;
    private int forceUpgrade;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }
}
