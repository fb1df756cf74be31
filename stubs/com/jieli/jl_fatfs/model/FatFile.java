// Stand-in for JieLi jl_fatfs's FatFile (the SDK is not served): a file in the watch's FAT file system.
package com.jieli.jl_fatfs.model;

public class FatFile {
    private String path, name;

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
