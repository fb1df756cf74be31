/*
 * Helpers for the file system and the app's bundled assets: creating a directory tree, reading a
 * whole asset as UTF-8 text, and streaming an asset out to a file path. The methods share no
 * state. A caller usually runs makeDir before copyFromAssets, because FileOutputStream does not
 * create missing parent folders.
 */
package com.rd.speechrecognize.util;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     *  创建文件夹
     */
    public static boolean makeDir(String path) {
        File root = new File(path);
        // An existing path counts as success even if it is a plain file. mkdirs also creates
        // missing parents and returns false if it cannot create them.
        if (!root.exists()) {
            return root.mkdirs();
        } else
            return true;
    }

    /**
     *读取Assets资源
     * @param assetsFileName 文件名
     * @return 文件内容，读取失败时为空字符串
     */
    public static String getContentFromAssetsFile(AssetManager assetmanage, String assetsFileName){
        InputStream is = null;
        // Starts as the empty string, so an IOException such as a missing asset yields "" rather
        // than null.
        String text = "";
        try {
            is = assetmanage.open(assetsFileName);
            // available() is taken as the asset's full length, and one read fills a buffer of that
            // size.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            text = new String(buffer, "utf8");

        } catch (IOException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * 复制assets的文件到sd卡
     * @param am assets 管理器
     * @param extractFileName  assets目录下的文件名
     * @param outFileName  复制到sd卡的全路径
     * @return true|false
     */
    public static boolean copyFromAssets(AssetManager am, String extractFileName, String outFileName,
                                         boolean isCover) throws IOException {
        File file = new File(outFileName);
        // With isCover false, an existing target is left untouched and false is returned. With
        // isCover true, FileOutputStream truncates and overwrites the target.
        if(!isCover && file.exists()) {//不覆盖且文件已存在时不复制
            return false;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = am.open(extractFileName);
            fos = new FileOutputStream(outFileName);

            byte[] buf = new byte[1024];
            int n = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((n = is.read(buf, 0, buf.length)) >= 0) {
                fos.write(buf, 0, n);
            }
        } finally {
            // The nested finally closes the output first and still closes the input if that close
            // throws. IOExceptions from open, read or write reach the caller.
            try {
                if (fos != null)
                    fos.close();
            } finally {
                if(is != null)
                    is.close();
            }
        }
        return true;
    }
}
