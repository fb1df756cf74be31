// Stand-in for JieLi jl_rcsp's OnNetworkOTACallback (the SDK is not served).
package com.jieli.jl_rcsp.interfaces.network;

public interface OnNetworkOTACallback {
    void onStart();

    void onProgress(int progress);

    void onStop();

    void onCancel();

    void onError(int code, String message);
}
