/*
 * Holds the outcome of one failed request as an ErrorCode and a message, both null until their
 * setters are called.
 */
package com.rd.rdhttp.bean;

/**
 * 请求失败信息
 */
public class FailBean {
    private ErrorCode errorCode;
    private String message;

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
