/*
 * Holds four strings for a QR code: an app type, a QR type, the content and a name, each null
 * until assigned.
 */
package com.rd.rdbluetooth.bean;

public class QrCodeBean {
    private String appType;
    private String qrType;
    private String content;
    private String name;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getQrType() {
        return qrType;
    }

    public void setQrType(String qrType) {
        this.qrType = qrType;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }
}
