// Stand-in for JieLi jl_rcsp's OnDataEventCallback (the SDK is not served).
package com.jieli.jl_rcsp.interfaces.data;

import com.jieli.jl_rcsp.model.base.BaseError;

public interface OnDataEventCallback {
    void onBegin(int total);

    void onProgress(float progress);

    void onStop(int type, byte[] data);

    void onError(BaseError error);
}
