// Stand-in for JieLi bmp_convert's BmpConvert (the SDK is not served): its native converter is absent, so a conversion fails.
package com.jieli.bmp_convert;

public class BmpConvert {
    public void bitmapConvert(int type, String inFilePath, String outFilePath, OnConvertListener listener) {
        if (listener == null) return;
        listener.onStart(inFilePath);
        listener.onStop(false, outFilePath);
    }

    public void release() {
    }
}
