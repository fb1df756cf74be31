package com.rd.rdhttp.bean.http.chatgpt;

import java.util.List;

/**
 * Pairs a list of DcsInfo directives with one TtsInfo speech entry. Both stay null until set, so
 * callers must check before iterating or reading them.
 */
public class DcsResult {
    //更复杂的指令
    private List<DcsInfo> dcs;
    private TtsInfo tts;

    public List<DcsInfo> getDcs() {
        return dcs;
    }

    public void setDcs(List<DcsInfo> dcs) {
        this.dcs = dcs;
    }

    public TtsInfo getTts() {
        return tts;
    }

    public void setTts(TtsInfo tts) {
        this.tts = tts;
    }
}
