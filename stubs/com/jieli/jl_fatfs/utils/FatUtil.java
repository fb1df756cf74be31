// Stand-in for JieLi jl_fatfs's FatUtil (the SDK is not served): the watch FAT path of a local file.
package com.jieli.jl_fatfs.utils;

import java.io.File;
import java.util.Locale;

public class FatUtil {
    public static String getFatFilePath(String filePath) {
        return filePath == null ? null : "/" + new File(filePath).getName().toUpperCase(Locale.ENGLISH);
    }
}
