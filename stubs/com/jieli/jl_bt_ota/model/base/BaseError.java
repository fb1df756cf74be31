// Stand-in for JieLi jl_bt_ota's BaseError (the SDK is not served): an error code, sub-code and message.
package com.jieli.jl_bt_ota.model.base;

public class BaseError {
    private final int code, subCode;
    private final String message;

    public BaseError(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public int getSubCode() {
        return subCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", subCode=" + subCode + ", message='" + message + "'}";
    }
}
