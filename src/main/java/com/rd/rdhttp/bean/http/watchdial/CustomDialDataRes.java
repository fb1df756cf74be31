/*
 * Response for one dial, holding its dialId, a filePath and an md5 string.
 */
package com.rd.rdhttp.bean.http.watchdial;

public class CustomDialDataRes {
    private String dialId;
    private String filePath;
    /**
     * The md5 is stored as received; this class neither computes it nor compares it against the
     * file.
     */
    private String md5;

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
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
}
