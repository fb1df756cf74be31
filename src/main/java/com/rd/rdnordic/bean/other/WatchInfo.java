package com.rd.rdnordic.bean.other;

import android.text.TextUtils;

import com.jieli.jl_fatfs.model.FatFile;

/**
 * A watch face file on a JieLi watch, with the path of its custom background if it has one.
 */
public class WatchInfo {
    private final FatFile fatFile;
    private String customBgFatPath;

    public WatchInfo(FatFile fatFile) {
        this.fatFile = fatFile;
    }

    public FatFile getFatFile() {
        return fatFile;
    }

    public String getCustomBgFatPath() {
        return customBgFatPath;
    }

    public void setCustomBgFatPath(String customBgFatPath) {
        this.customBgFatPath = customBgFatPath;
    }

    public boolean hasCustomBgFatPath() {
        return !TextUtils.isEmpty(customBgFatPath);
    }
}
