/*
 * Holds a single answer string, null until it is set.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class ResponseResult {
    private String answer;

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
