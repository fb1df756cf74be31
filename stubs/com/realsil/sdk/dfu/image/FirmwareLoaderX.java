// Stand-in for Realtek's rtk-dfu FirmwareLoaderX (the SDK is not served): its image parser is absent, so no image loads.
package com.realsil.sdk.dfu.image;

import com.realsil.sdk.dfu.DfuException;
import com.realsil.sdk.dfu.image.stream.BaseBinInputStream;

import java.util.ArrayList;
import java.util.List;

public class FirmwareLoaderX {
    public static List<BaseBinInputStream> loadImageFile(LoadParams params) throws DfuException {
        return new ArrayList<>();
    }
}
