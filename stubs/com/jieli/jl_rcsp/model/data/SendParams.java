// Stand-in for JieLi jl_rcsp's SendParams (the SDK is not served): parameters of a large-data send.
package com.jieli.jl_rcsp.model.data;

public class SendParams {
    private final int type, version, sendMtu, receiveMtu;
    private final byte[] data;

    public SendParams(int type, int version, int sendMtu, int receiveMtu, byte[] data) {
        this.type = type;
        this.version = version;
        this.sendMtu = sendMtu;
        this.receiveMtu = receiveMtu;
        this.data = data;
    }
}
