/*
 * Generic reply holding a code, a message, a payload of type T and a nextPage number. There are no
 * setters or constructor, so only reflection, such as a JSON mapper, can fill the fields. An unset
 * int reads 0.
 */
package com.rd.rdhttp.bean;

/**
 * 服务端统一响应
 */
public class Response<T> {
    private int code;
    private String message;
    private T data;
    private int nextPage;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getNextPage() {
        return nextPage;
    }
}
