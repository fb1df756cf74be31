// Stand-in for Realtek's rtk-dfu BaseBinInputStream (the SDK is not served): a firmware image stream.
package com.realsil.sdk.dfu.image.stream;

import java.io.InputStream;

public abstract class BaseBinInputStream extends InputStream {
    protected int binId, imageId, imageVersion;

    public int getBinId() {
        return binId;
    }

    public int getImageId() {
        return imageId;
    }

    public int getImageVersion() {
        return imageVersion;
    }

    public abstract int remainSizeInBytes();
}
