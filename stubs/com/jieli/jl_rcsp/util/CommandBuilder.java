// Stand-in for JieLi jl_rcsp's CommandBuilder (the SDK is not served): builds the custom command.
package com.jieli.jl_rcsp.util;

import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.command.custom.CustomCmd;
import com.jieli.jl_rcsp.model.parameter.CustomParam;

public class CommandBuilder {
    public static CommandBase buildCustomCmd(byte[] data) {
        return new CustomCmd(2, new CustomParam(data));
    }
}
