/*
 * Collects speech synthesis settings as plain fields with getters and setters. String fields hold
 * codes for encoding, format, text encoding and voice, and int fields hold background, pitch,
 * streaming, speed and volume levels. No field is checked or converted: each getter returns
 * exactly what its setter stored.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtText2AudioSilkyConfig {

    /**
     * 音频编码
     */
    private String aue;
    /**
     * 音频格式
     */
    private String auf;

    /**
     * 音频背景声音
     */
    private int bgs;
    /**
     * 音调
     */
    private int pitch;
    /**
     * Stored as given and returned unchanged; like the other strings, both start as null.
     */
    private String rdn;
    private String reg;

    /**
     * 流式标志
     */
    private int sfl;
    /**
     * 语速
     */
    private int speed;
    /**
     * 文本编码格式
     */
    private String tte;

    /**
     * 发音人
     */
    private String vcn;
    /**
     * 音量
     */
    private int volume;

    /**
     * Getters return the stored value directly, so the ints, including bgs, sfl and volume, read 0
     * until set.
     */
    public String getAue() {
        return aue;
    }

    public String getAuf() {
        return auf;
    }

    public int getBgs() {
        return bgs;
    }

    public int getPitch() {
        return pitch;
    }

    public String getRdn() {
        return rdn;
    }

    public String getReg() {
        return reg;
    }

    public int getSfl() {
        return sfl;
    }

    public int getSpeed() {
        return speed;
    }

    public String getTte() {
        return tte;
    }

    public String getVcn() {
        return vcn;
    }

    public int getVolume() {
        return volume;
    }

    public void setAue(String aue) {
        this.aue = aue;
    }

    public void setAuf(String auf) {
        this.auf = auf;
    }

    public void setBgs(int bgs) {
        this.bgs = bgs;
    }

    public void setPitch(int pitch) {
        this.pitch = pitch;
    }

    public void setRdn(String rdn) {
        this.rdn = rdn;
    }

    public void setReg(String reg) {
        this.reg = reg;
    }

    public void setSfl(int sfl) {
        this.sfl = sfl;
    }

    /**
     * No range is enforced on speed, volume or pitch; any int passes through unchanged.
     */
    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTte(String tte) {
        this.tte = tte;
    }

    public void setVcn(String vcn) {
        this.vcn = vcn;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
