/*
 * Query for one page of watch dials, described by screen size and shape, dial id and type,
 * firmware type, page number, device type and angle type. Fields with initializers send a default
 * when left alone: majorVersion "1", version 1, deviceType 0 and angleType 0. page has no
 * initializer, so it starts at 0.
 */
package com.rd.rdhttp.bean.http.device;

public class WatchDialPageReq {
    private String majorVersion = "1"; //表盘大版本号
    /**
     * version is an int while majorVersion is a String, even though both default to one.
     */
    private int version = 1; //新自定义表盘服务器表盘翻页必传参数
    /**
     * screenSize, screenType, dialId, dialType and firmwareType are strings, so a value such as 0
     * for dialType is carried as text, not as a number.
     */
    private String screenSize;//	屏幕尺寸	1.43寸
    private String screenType;//	屏幕形状	Round
    private String dialId;//应用id
    private String dialType;//	表盘类型(0指针表;1数字表)	0或1
    private String firmwareType;//固件类型(0:中文固件;1：欧文固件)	中文固件为0
    private int page;//-1（新自定义表盘除外）传1
    /**
     * deviceType and angleType start at 0, so an unset request means Round and Digit according to
     * the notes beside them.
     */
    private int deviceType = 0;//0Round;1Rect
    private int angleType = 0;//0 Digit;1Semi-circle;2No-tilt

    public String getMajorVersion() {
        return majorVersion;
    }

    public void setMajorVersion(String majorVersion) {
        this.majorVersion = majorVersion;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public String getDialType() {
        return dialType;
    }

    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    public String getFirmwareType() {
        return firmwareType;
    }

    public void setFirmwareType(String firmwareType) {
        this.firmwareType = firmwareType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getAngleType() {
        return angleType;
    }

    public void setAngleType(int angleType) {
        this.angleType = angleType;
    }
}
