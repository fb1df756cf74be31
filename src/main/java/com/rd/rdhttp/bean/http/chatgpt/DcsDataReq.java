package com.rd.rdhttp.bean.http.chatgpt;

/**
 * Request body that carries a device's identifiers and its dialogue data. The sample above shows
 * events as one JSON object stored in a String. It has a dcs array whose entries are escaped JSON
 * directive strings, plus a tts object, so the sender must encode it twice. cuid and text are
 * public fields but also have accessors, and both routes reach the same storage.
 */
public class DcsDataReq {
    /**
     * cuid : 0389-0334-1181
     * didp : 测试
     * sn : 12345678
     * events : {"dcs":["{\"directive\":{\"header\":{\"namespace\":\"ai.dueros.device_interface.alerts\",\"name\":\"SetAlert\",\"messageId\":\"6ffca446-8410-2267-5740-7e0e5c86ab6e\",\"dialogRequestId\":\"923c8860-2ffe-4bc7-aaa6-2485a11091c1\"},\"payload\":{\"type\":\"ALARM\",\"token\":\"f0fef9f3-1ef7-01ce-f805-ac1f6bdeda57\",\"scheduledTime\":\"2020-05-26T20:07:00+0800\"}}}"],"tts":{"logid":"3395534522","text":"好的，20点07分的闹钟已经设置好啦","tts_optional":"{\"outscript\": \"\"}"}}
     * text : 设置任务
     */

    public String cuid;
    private String didp;
    private String sn;
    /**
     * Kept as a raw String rather than a DcsResult, so no structure is checked here. A malformed
     * value is only found by whatever later parses it.
     */
    private String events;
    /**
     * Public, like cuid. Writes through the field skip setText but are still returned by getText.
     */
    public String text;

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getDidp() {
        return didp;
    }

    public void setDidp(String didp) {
        this.didp = didp;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
