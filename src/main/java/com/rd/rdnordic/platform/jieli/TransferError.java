/*
 * Pairs a numeric result code with a text message, plus a result string that is set separately.
 * The code constants are 0 for success and negative values for failures. The one-argument
 * constructor fills the message from describeCode, while the two-argument one takes any text.
 */
package com.rd.rdnordic.platform.jieli;

/**
 * OTA升级错误包装类
 */
public class TransferError {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAIL = -1;
    public static final int CODE_INVALID_PARAM = -2;
    public static final int CODE_DEVICE_NOT_CONNECTED = -3;
    public static final int CODE_USER_STOP = -4;
    public static final int CODE_DEVICE_NOT_FOUND = -11;
    public static final int CODE_RECONNECT_TIMEOUT = -12;
    public static final int CODE_FILE_NOT_FOUND = -20;
    public static final int CODE_OTA_FIRMWARE = -21;
    public static final int CODE_OTA_RESOURCE = -22;
    public static final int CODE_FILE_ABNORMAL = -23;

    /**
     * Ready-made instances carrying plain messages rather than the err_ keys that describeCode
     * returns.
     */
    public static final TransferError SUCCESS = new TransferError(CODE_SUCCESS, "success");
    public static final TransferError FAIL = new TransferError(CODE_FAIL, "fail");
    public int code;
    public String message;
    /**
     * Starts null and changes only through setResult.
     */
    private String result;

    /**
     * Example: new TransferError(-12) gets the message err_reconnect_over_time.
     */
    public TransferError(int code) {
        this(code, describeCode(code));
    }

    public TransferError(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    /**
     * Maps each listed code to a fixed key; any other code gives an empty string.
     */
    public static String describeCode(int code) {
        switch (code) {
            case CODE_FAIL:
                return "err_failed";
            case CODE_SUCCESS:
                return "err_success";
            case CODE_DEVICE_NOT_FOUND:
                return "err_not_found_device";
            case CODE_RECONNECT_TIMEOUT:
                return "err_reconnect_over_time";
            case CODE_INVALID_PARAM:
                return "err_invalid_param";
            case CODE_DEVICE_NOT_CONNECTED:
                return "err_device_not_connect";
            case CODE_USER_STOP:
                return "err_user_stop";
            case CODE_FILE_NOT_FOUND:
                return "err_not_found_file";
            case CODE_OTA_FIRMWARE:
                return "err_ota_firmware";
            case CODE_OTA_RESOURCE:
                return "err_ota_resource";
            case CODE_FILE_ABNORMAL:
                return "err_file_abnormal";
        }
        return "";
    }

    @Override
    public String toString() {
        // The result string is not part of this text.
        return "TransferError{" +
                "code=" + code +
                ", msg='" + message + '\'' +
                '}';
    }
    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
