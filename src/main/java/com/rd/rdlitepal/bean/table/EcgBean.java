/*
 * Keeps one ECG recording per LitePal row. Address and watchDate identify it, and max, min and
 * average heart rate summarise it. The recording itself is text in ecgDataJson, with a second text
 * field, ecgHrDataJson. The four int settings for speed, gain, rate and dimension default to zero
 * until set.
 */
package com.rd.rdlitepal.bean.table;

/**
 * 心电
 */
public class EcgBean extends BaseDataSupport {
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * 最大心率
     */
    private int maxHr;
    /**
     * 最小心率
     */
    private int minHr;
    /**
     * 平均心率
     */
    private int avgHr;
    /**
     * 心电数据
     */
    private String ecgDataJson;
    /**
     * Like ecgDataJson, this is a plain String with no default, so it reads null until set.
     * Nothing in this class parses either field, so callers must write and read the JSON
     * themselves.
     */
    private String ecgHrDataJson;
    /**
     * 采样率
     */
    private int ecgSpeed = 0;
    /**
     * 增益控制
     */
    private int ecgGain = 0;
    /**
     * 分辨率
     */
    private int ecgRate = 0;
    /**
     * 导联主度
     */
    private int ecgDimension = 0;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getWatchDate() {
        return watchDate;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public int getMinHr() {
        return minHr;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public int getAvgHr() {
        return avgHr;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    /**
     * Returns the stored text exactly as it was set, with no validation or decoding.
     */
    public String getEcgDataJson() {
        return ecgDataJson;
    }

    public void setEcgDataJson(String ecgDataJson) {
        this.ecgDataJson = ecgDataJson;
    }

    public String getEcgHrDataJson() {
        return ecgHrDataJson;
    }

    public void setEcgHrDataJson(String ecgHrDataJson) {
        this.ecgHrDataJson = ecgHrDataJson;
    }

    public int getEcgSpeed() {
        return ecgSpeed;
    }

    public void setEcgSpeed(int ecgSpeed) {
        this.ecgSpeed = ecgSpeed;
    }

    public int getEcgGain() {
        return ecgGain;
    }

    public void setEcgGain(int ecgGain) {
        this.ecgGain = ecgGain;
    }

    public int getEcgRate() {
        return ecgRate;
    }

    public void setEcgRate(int ecgRate) {
        this.ecgRate = ecgRate;
    }

    public int getEcgDimension() {
        return ecgDimension;
    }

    public void setEcgDimension(int ecgDimension) {
        this.ecgDimension = ecgDimension;
    }
}
