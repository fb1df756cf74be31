/*
 * Generic holder for one payload of type T, read and replaced through data.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class BaseStreamResponse<T> {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
