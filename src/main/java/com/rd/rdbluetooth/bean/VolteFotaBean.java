/*
 * Pairs an integer type with a download URL string, both read and written through plain accessors.
 */
package com.rd.rdbluetooth.bean;

public class VolteFotaBean {
    private int type;
    private String downloadUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
