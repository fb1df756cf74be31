// Stand-in for JieLi jl_rcsp's RcspErrorCode (the SDK is not served): builds command errors.
package com.jieli.jl_rcsp.constant;

import com.jieli.jl_rcsp.model.base.BaseError;

public class RcspErrorCode {
    public static BaseError buildJsonError(int cmdId, int code, int status, String extra) {
        return new BaseError(code, "command " + cmdId + " failed, status " + status + (extra == null ? "" : ", " + extra));
    }

    public static String getErrorDesc(int code) {
        return "error " + code;
    }
}
