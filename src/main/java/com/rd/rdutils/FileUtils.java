/*
 * Provides named working folders under the app's external files dir, falling back to internal
 * storage, plus small helpers to write bitmaps and bytes and to read, rename, delete and
 * stream-copy files. Every folder getter goes through dir, which creates the folder on demand, so
 * callers can write into the returned File straight away.
 */
package com.rd.rdutils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    private static File dir(Context context, String name) {
        // getExternalFilesDir returns null when shared storage is unavailable, in which case the
        // internal files dir is used.
        File root = context.getExternalFilesDir(null);
        if (root == null) root = context.getFilesDir();
        File dir = new File(root, name);
        // The result of mkdirs is not checked; the File is returned either way.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getWatchPaths(Context context) {
        return dir(context, "watch");
    }

    /**
     * Only builds the path watch/<dialId>.zip; the zip itself is neither created nor checked.
     */
    public static File getWatchDialZip(Context context, String dialId) {
        return new File(getWatchPaths(context), dialId + ".zip");
    }

    public static File getAIGCFile(Context context) {
        return dir(context, "aigc");
    }

    public static File getCustomWatchFile(Context context) {
        return dir(context, "custom_watch");
    }

    public static File getJLConvertImagePath(Context context) {
        return dir(context, "jl_convert");
    }

    public static File getNavi3dFile(Context context) {
        return dir(context, "navi3d");
    }

    public static File getPhotoPreviewFile(Context context) {
        return dir(context, "photo_preview");
    }

    public static File getRecordFile(Context context) {
        return dir(context, "record");
    }

    public static File getFirmwareUpdate(Context context) {
        return dir(context, "firmware");
    }

    public static boolean saveBitmapFile(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) return false;
        File file = new File(path);
        // Parent folders are created first so that a path under a missing folder can still be
        // opened.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Returns the result of compress, so false can mean encoding failed after the file was
            // already opened and truncated. PNG output ignores the quality value.
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeBytes2File(String path, byte[] bytes) {
        if (bytes == null) return false;
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static byte[] readFile2byte(String path) {
        return ByteUtils.readFile2byte(path);
    }

    /**
     * Same as readFile2byte but turns a null result into an empty array, so callers can read
     * length without a null check.
     */
    public static byte[] readFile2byte1(String path) {
        byte[] bytes = ByteUtils.readFile2byte(path);
        return bytes == null ? new byte[0] : bytes;
    }

    public static String renameFile(String path, String newName) {
        File file = new File(path);
        File dest = new File(file.getParentFile(), newName);
        // Renames within the same folder. On failure the original path is returned, so comparing
        // the result with the input shows whether it worked.
        return file.renameTo(dest) ? dest.getAbsolutePath() : path;
    }

    public static boolean deleteFile(String path, String fileName) {
        File file = new File(path, fileName);
        // Returns false both when the file is missing and when deletion fails.
        return file.exists() && file.delete();
    }

    /**
     * Copies in 8 KB chunks and closes both streams in finally, even after an error, so callers
     * must not reuse either stream.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }
}
