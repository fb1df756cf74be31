// Stand-in for JieLi jl_rcsp's OTAParam (the SDK is not served): the network-module firmware path.
package com.jieli.jl_rcsp.model.network;

public class OTAParam {
    private final String path;

    public OTAParam(String path) {
        this.path = path;
    }
}
