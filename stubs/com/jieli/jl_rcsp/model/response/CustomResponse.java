// Stand-in for JieLi jl_rcsp's CustomResponse (the SDK is not served).
package com.jieli.jl_rcsp.model.response;

public class CustomResponse {
    private final byte[] data;

    public CustomResponse(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
