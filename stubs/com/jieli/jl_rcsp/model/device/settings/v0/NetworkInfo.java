// Stand-in for JieLi jl_rcsp's NetworkInfo (the SDK is not served): the watch network module's type and version.
package com.jieli.jl_rcsp.model.device.settings.v0;

public class NetworkInfo {
    private int type;
    private int version;

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }
}
