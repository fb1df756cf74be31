/*
 * Firmware reply with a version string, a filePath string and a forceUpgrade number.
 */
package com.rd.rdhttp.bean.http.firmware;

public class FirmwareUpdateRes {
    private String version;
    private String filePath;
    /**
     * forceUpgrade is an int, not a boolean, so callers see its raw value, and an unset one reads
     * 0.
     */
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

    public int getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(int forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }
}
