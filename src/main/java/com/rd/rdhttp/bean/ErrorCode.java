/*
 * Maps integer status codes from the server to named constants, each holding a code and a message.
 * getErrorCode compares its argument with each constant's current code, one branch per constant,
 * and returns NetworkError when nothing matches. The constants are shared singletons with public
 * setters, so calling setCode on one changes what getErrorCode matches everywhere in the program.
 */
package com.rd.rdhttp.bean;

/**
 * 错误码
 */
public enum ErrorCode {

    Ok(200, "OK"),
    /**
     * Code 2 is also the fallback result of getErrorCode, so a caller cannot tell a real code 2
     * from an unknown code.
     */
    NetworkError(2, "NetworkError"),

    /**用户未登录*/
    NOT_LOGIN_ERROR(1401,"用户未登录"),
    /**用户不存在*/
    NOT_USERNAME_ERROR(1402,"用户不存在"),
    /**登录已过期，请重新登录*/
    LOGIN_EXPPIRED(1403,"登录已过期，请重新登录"),
    /**账号已注册*/
    USERNAME_ERROR(1404,"账号已注册"),
    /**账号密码错误*/
    USERNAME_PWD_ERROR(1405,"账号密码错误"),

    /**验证码错误*/
    VALID_CODE_ERROR(1408,"验证码错误"),
    /**token无效或不存在*/
    TOKEN_ERR(1406,"token无效或不存在"),
    /**该用户已绑定*/
    NO_ROLE_ERROR(1407,"该用户已绑定"),
    ;

    private int code;
    private String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Example: 1405 returns USERNAME_PWD_ERROR and 500 returns NetworkError. Codes must stay
     * distinct because the first matching branch wins, and a new constant is never returned until
     * a branch is added here.
     */
    public static ErrorCode getErrorCode(int errorCode){

        if (errorCode == Ok.getCode()) {
            return Ok;
        }

        if (errorCode == NetworkError.getCode()) {
            return NetworkError;
        }
        if (errorCode == NOT_LOGIN_ERROR.getCode()) {
            return NOT_LOGIN_ERROR;
        }
        if (errorCode == NOT_USERNAME_ERROR.getCode()) {
            return NOT_USERNAME_ERROR;
        }

        if (errorCode == LOGIN_EXPPIRED.getCode()) {
            return LOGIN_EXPPIRED;
        }

        if (errorCode == USERNAME_ERROR.getCode()) {
            return USERNAME_ERROR;
        }
        if (errorCode == USERNAME_PWD_ERROR.getCode()) {
            return USERNAME_PWD_ERROR;
        }

        if (errorCode == VALID_CODE_ERROR.getCode()) {
            return VALID_CODE_ERROR;
        }
        if (errorCode == TOKEN_ERR.getCode()) {
            return TOKEN_ERR;
        }
        if (errorCode == NO_ROLE_ERROR.getCode()) {
            return NO_ROLE_ERROR;
        }

        // Any unlisted code, including 0 and negative values, ends up here.
        return NetworkError;

    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
