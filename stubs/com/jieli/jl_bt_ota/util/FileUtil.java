// Stand-in for JieLi jl_bt_ota's FileUtil (the SDK is not served): deletes a file or folder.
package com.jieli.jl_bt_ota.util;

import java.io.File;

public class FileUtil {
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteFile(child);
        return file.delete();
    }
}
