/*
 * Mutable holder for a list of cue words and a token, each read and replaced through its own
 * getter and setter.
 */
package com.rd.rdhttp.bean.http.chatgpt.renderhint;

import java.util.List;

/**
 * 提示引导
 */
public class RenderHintPayload {
    private List<String> cueWords;
    private String token;

    public List<String> getCueWords() {
        return cueWords;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits to that list show
     * through getCueWords.
     */
    public void setCueWords(List<String> cueWords) {
        this.cueWords = cueWords;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
