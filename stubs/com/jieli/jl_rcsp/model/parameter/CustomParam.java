// Stand-in for JieLi jl_rcsp's CustomParam (the SDK is not served).
package com.jieli.jl_rcsp.model.parameter;

public class CustomParam {
    private final byte[] data;

    public CustomParam(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
