package com.rd.rdhttp.bean.http.chatgpt;

/**
 * Speech entry holding a log id, the text to speak and tts_optional. The DcsDataReq sample shows
 * tts_optional as a nested JSON object stored as a string.
 */
public class TtsInfo {
    //语音消息
    private String logid;
    private String text;
    /**
     * The underscore name matches the key "tts_optional" in the sample. If data is mapped by field
     * name, renaming this field breaks the mapping.
     */
    private String tts_optional;

    public String getLogid() {
        return logid;
    }

    public void setLogid(String logid) {
        this.logid = logid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTts_optional() {
        return tts_optional;
    }

    public void setTts_optional(String tts_optional) {
        this.tts_optional = tts_optional;
    }
}
