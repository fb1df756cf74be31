/*
 * Carries recognition settings as a plain bean: strings for accent, language, domain, vocabulary,
 * encoding and format, plus the ints vad_eos and ptt. Every getter returns the stored field
 * unchanged, and no setter checks its input.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtAsrSilkyModel {
    /**
     * 口音，多口音识别使用
     */
    private String accent;

    /**
     * 语言，多语言识别使用
     */
    private String language;

    /**
     * 垂直领域识别的场景
     */
    private String domain;

    /**
     * 专有词汇识别
     */
    private String dwa;

    /**
     * 后点检测
     */
    private int vad_eos = 2000;

    /**
     * P-T-T模式开关
     */
    private int ptt;

    /**
     * 音频数据编码类型
     */
    private String encoding;

    /**
     * 音频数据编码格式
     */
    private String format;


    public String getAccent() {
        return accent;
    }

    public String getDomain() {
        return domain;
    }

    public String getDwa() {
        return dwa;
    }

    public String getEncoding() {
        return encoding;
    }

    public String getFormat() {
        return format;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * ptt is a plain int that reads 0 until setPtt is called.
     */
    public int getPtt() {
        return ptt;
    }

    /**
     * Returns 2000 unless setVad_eos has changed it; every other field starts as null or 0.
     */
    public int getVad_eos() {
        return vad_eos;
    }

    public void setAccent(String accent) {
        this.accent = accent;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setDwa(String dwa) {
        this.dwa = dwa;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPtt(int ptt) {
        this.ptt = ptt;
    }

    /**
     * Accepts any int, including 0 or negative values, and stores it unchanged.
     */
    public void setVad_eos(int vad_eos) {
        this.vad_eos = vad_eos;
    }
}
