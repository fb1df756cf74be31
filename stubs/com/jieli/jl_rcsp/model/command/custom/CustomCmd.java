// Stand-in for JieLi jl_rcsp's CustomCmd (the SDK is not served): the custom RCSP command (id 255).
package com.jieli.jl_rcsp.model.command.custom;

import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.parameter.CustomParam;
import com.jieli.jl_rcsp.model.response.CustomResponse;

public class CustomCmd extends CommandBase {
    private final int type;
    private int status;
    private CustomParam param;
    private CustomResponse response;

    public CustomCmd(int type, CustomParam param) {
        super(255);
        this.type = type;
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CustomParam getParam() {
        return param;
    }

    public void setParam(CustomParam param) {
        this.param = param;
    }

    /**
     * Unlike the SDK's, response is never set here, so getResponse always returns null.
     */
    public CustomResponse getResponse() {
        return response;
    }
}
