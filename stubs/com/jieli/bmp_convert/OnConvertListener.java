// Stand-in for JieLi bmp_convert's OnConvertListener (the SDK is not served).
package com.jieli.bmp_convert;

public interface OnConvertListener {
    void onStart(String path);

    void onStop(boolean result, String output);
}
