/*
 * Stores one watch-face entry per LitePal row, tied to a bound band by mac. The string fields
 * describe the face, its file and image paths, its screen and an md5 string, while downNum,
 * fileSize and isDownload track the download. Every field except mac starts as an empty string,
 * "0" or zero, so a fresh bean returns no null from those getters.
 */
package com.rd.rdlitepal.bean.table;

public class DialInfoBean extends BaseDataSupport {

    /**
     * 当前绑定手环用户的mac地址
     */
    private String mac;

    private String dialDesc = "";
    private String dialId = "";
    private String dialName = "";
    private String dialStyle = "";
    private String filePath = "";
    private String imagePath = "";
    private String screenType = "";
    private String md5 = "";

    private int downNum = 0;
    private int fileSize = 0;
    /**
     * 0未下载，1下载中，2已下载完成或表盘库中查询
     */
    private int isDownload = 0;

    /**
     * dialFormat and dialType default to the string "0" rather than an empty string, so
     * comparisons see "0" until a value is set.
     */
    private String dialFormat = "0";

    private String dialType = "0";
    private String screenSize = "";

    public String getDialDesc() {
        return dialDesc;
    }

    public void setDialDesc(String dialDesc) {
        this.dialDesc = dialDesc;
    }

    public String getDialId() {
        return dialId;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public String getDialStyle() {
        return dialStyle;
    }

    public void setDialStyle(String dialStyle) {
        this.dialStyle = dialStyle;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getScreenType() {
        return screenType;
    }

    public void setScreenType(String screenType) {
        this.screenType = screenType;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getDownNum() {
        return downNum;
    }

    public void setDownNum(int downNum) {
        this.downNum = downNum;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getIsDownload() {
        return isDownload;
    }

    /**
     * Accepts any int. Nothing here limits the value to the three states listed on the field.
     */
    public void setIsDownload(int isDownload) {
        this.isDownload = isDownload;
    }

    public String getDialFormat() {
        return dialFormat;
    }

    public void setDialFormat(String dialFormat) {
        this.dialFormat = dialFormat;
    }

    public String getDialType() {
        return dialType;
    }

    public void setDialType(String dialType) {
        this.dialType = dialType;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
