// Stand-in for JieLi jl_rcsp's OnUpdateResourceCallback (the SDK is not served).
package com.jieli.jl_rcsp.interfaces.watch;

public interface OnUpdateResourceCallback {
    void onStart(String name, int index);

    void onProgress(int index, String name, float progress);

    void onStop(String firmwareFilePath);

    void onError(int index, String error);
}
