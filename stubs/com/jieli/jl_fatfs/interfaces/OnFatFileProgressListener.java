// Stand-in for JieLi jl_fatfs's OnFatFileProgressListener (the SDK is not served).
package com.jieli.jl_fatfs.interfaces;

public interface OnFatFileProgressListener {
    void onStart(String filePath);

    void onProgress(float progress);

    void onStop(int result);
}
