/*
 * Turns a downloaded watch-dial zip into data for each platform: every public method unzips the
 * archive into a fresh folder named after the dial id, walks the extracted files in sorted order,
 * and packages them as paths, raw byte entries or decoded bitmaps. For the Nordic and Jieli
 * variants, zip2Entry also parses the dial's JSON descriptions, and adjustColor then tints the
 * widget images listed there and swaps in bytes produced by a platform converter. Each call
 * extracts the zip again and replaces whatever an earlier call left in that folder.
 */
package com.rd.rdbluetooth.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rd.rdmtk.bean.other.MtkWatchPushData;
import com.rd.rdmtk.mtkwatchdial.MtkWatchFileEntry;
import com.rd.rdnordic.bean.other.NordicFileEntryBean;
import com.rd.rdnordic.listener.JLBmpConvertListener;
import com.rd.rdnordic.platform.jieli.JLAIWatchPushManager;
import com.rd.rdnordic.platform.jieli.JLWatchPushManager;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialFormatBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuDialInfoBean;
import com.rd.rdnordic.ruwatchdial.rudialbean.RuWatchEntryBean;
import com.rd.rdnordic.watchdial.CustomWatchDialNative;
import com.rd.rdutils.ByteUtils;
import com.rd.rdutils.FileUtils;
import com.rd.rdutils.FileZipUtils;
import com.rd.rdutils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * 表盘压缩包(watch/表盘id.zip)解压及解析
 */
public class WatchFileUtils {
    private static final String TAG = "WatchFileUtils";
    private static final String TYPE_BG = "11";
    private static final String TYPE_PIC = "01";

    //解压表盘, 返回解压出的文件路径
    public static List<String> zip2File(Context context, String dialId) {
        List<String> paths = new ArrayList<>();
        for (File file : unzip(context, dialId)) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    public static RuWatchEntryBean zip2EntryNordic(Context context, String dialId) {
        // Returns plain entries with the JSON parsed and no tinting applied.
        return zip2Entry(context, dialId);
    }

    //表盘资源改为dateColor颜色
    public static RuWatchEntryBean zip2EntryNordic(Context context, String dialId, int dateColor) {
        // The converter runs CustomWatchDialNative.imageToBmp on the path of each tinted PNG.
        return adjustColor(zip2Entry(context, dialId), context, dialId, dateColor, path -> CustomWatchDialNative.imageToBmp(path, false, false));
    }

    public static RuWatchEntryBean zip2EntryJeili(Context context, String dialId, int dateColor, JLWatchPushManager manager) {
        // Jieli conversion works through callbacks; convertJieli turns each one into a blocking
        // call, so this method blocks until every listed image has been converted.
        return adjustColor(zip2Entry(context, dialId), context, dialId, dateColor, path -> convertJieli(manager::convertPhoto, path));
    }

    public static RuWatchEntryBean zip2EntryJeili(Context context, String dialId, int dateColor, JLAIWatchPushManager manager) {
        // Same flow as the JLWatchPushManager overload, using the convertPhoto method of the AI
        // push manager.
        return adjustColor(zip2Entry(context, dialId), context, dialId, dateColor, path -> convertJieli(manager::convertPhoto, path));
    }

    public static List<MtkWatchFileEntry> zip2EntryMtk(Context context, MtkWatchPushData pushData) {
        // MTK entries carry only file names and raw bytes; no JSON is parsed and no tint is
        // applied.
        List<MtkWatchFileEntry> list = new ArrayList<>();
        for (File file : unzip(context, pushData.getDialId())) {
            MtkWatchFileEntry entry = new MtkWatchFileEntry();
            entry.setFileName(file.getName());
            entry.setDataBytes(FileUtils.readFile2byte(file.getAbsolutePath()));
            list.add(entry);
        }
        return list;
    }

    //自定义表盘的刻度图片
    public static List<Bitmap> zip2EntryCustomScale(Context context, String fileName) {
        List<Bitmap> list = new ArrayList<>();
        // fileName selects the zip to extract in exactly the way a dial id does in the other
        // methods.
        for (File file : unzip(context, fileName)) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Files that BitmapFactory cannot decode, such as JSON, are skipped, so the list can
            // be shorter than the number of extracted files.
            if (bitmap != null) {
                list.add(bitmap);
            }
        }
        return list;
    }

    private static List<File> unzip(Context context, String dialId) {
        List<File> files = new ArrayList<>();
        File zipFile = FileUtils.getWatchDialZip(context, dialId);
        File dir = new File(FileUtils.getWatchPaths(context), dialId);
        // Deleting the previous extraction first keeps files from an earlier unzip of the same
        // dial out of the result.
        FileZipUtils.INSTANCE.deleteFile(dir);
        try {
            FileZipUtils.INSTANCE.unzip(zipFile.getAbsolutePath(), dir.getAbsolutePath());
        } catch (IOException e) {
            LogUtils.e(TAG + " unzip Error! " + zipFile + " " + e.getMessage());
            // A failed unzip yields an empty list instead of an exception, and the old folder has
            // already been deleted by this point.
            return files;
        }
        listFiles(dir, files);
        return files;
    }

    private static void listFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        // listFiles returns null for a missing or unreadable folder, which ends this branch with
        // nothing added.
        if (children == null) {
            return;
        }
        // Sorting by path keeps entry order stable; subfolders are flattened in place at their
        // sorted position, so children a/ and b.png give a/x.png first and then b.png.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                listFiles(child, files);
            } else {
                files.add(child);
            }
        }
    }

    //文件列表, 及其中json描述的表盘控件(widget)和图层布局(data)
    private static RuWatchEntryBean zip2Entry(Context context, String dialId) {
        RuWatchEntryBean entryBean = new RuWatchEntryBean();
        Gson gson = new Gson();
        for (File file : unzip(context, dialId)) {
            NordicFileEntryBean entry = new NordicFileEntryBean();
            entry.setFileName(file.getName());
            entry.setDataBytes(FileUtils.readFile2byte(file.getAbsolutePath()));
            entryBean.getList().add(entry);
            // Every file, JSON included, stays in the list; JSON files are additionally decoded to
            // text with the platform default charset and then classified.
            if (file.getName().toLowerCase().endsWith(".json")) {
                String json = new String(entry.getDataBytes());
                entry.setJsonBean(json);
                try {
                    JsonObject object = gson.fromJson(json, JsonObject.class);
                    // A document with a widget key becomes the dial info, and otherwise one with a
                    // data key becomes the layout; when several files match, the last in sorted
                    // order wins.
                    if (object.has("widget")) {
                        entryBean.setRuDialInfoBean(gson.fromJson(object, RuDialInfoBean.class));
                    } else if (object.has("data")) {
                        entryBean.setRuDialFormatBean(gson.fromJson(object, RuDialFormatBean.class));
                    }
                } catch (RuntimeException e) {
                    LogUtils.e(TAG + " json Error! " + file.getName() + " " + e.getMessage());
                }
            }
        }
        return entryBean;
    }

    //除背景和照片外, 控件图片按亮度染成dateColor, 再转为手表图片数据
    private static RuWatchEntryBean adjustColor(RuWatchEntryBean entryBean, Context context, String dialId, int dateColor, Function<String, byte[]> converter) {
        RuDialInfoBean dialInfo = entryBean.getRuDialInfoBean();
        // Without dial info nothing is known to tint, so the entries are returned unchanged.
        if (dialInfo == null || dialInfo.getWidget() == null) {
            return entryBean;
        }
        List<String> names = new ArrayList<>();
        for (RuDialInfoBean.Widget widget : dialInfo.getWidget()) {
            // Widgets of type TYPE_BG or TYPE_PIC keep their original colours, and widgets with no
            // res list add nothing.
            if (TYPE_BG.equals(widget.getType()) || TYPE_PIC.equals(widget.getType()) || widget.getRes() == null) {
                continue;
            }
            for (RuDialInfoBean.Res res : widget.getRes()) {
                names.add(res.getFile_name());
            }
        }
        File dir = new File(FileUtils.getWatchPaths(context), dialId);
        for (NordicFileEntryBean entry : entryBean.getList()) {
            // Matching uses the bare file name, so files with the same name in different
            // subfolders are all tinted.
            if (!names.contains(entry.getFileName())) {
                continue;
            }
            // Data that is not an image decodes to null and is left untouched.
            Bitmap bitmap = BitmapFactory.decodeByteArray(entry.getDataBytes(), 0, entry.getDataBytes().length);
            if (bitmap == null) {
                continue;
            }
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                int p = pixels[i];
                // Brightness is taken as the largest of the red, green and blue channels, with
                // alpha ignored.
                int gray = Math.max(p >> 16 & 0xFF, Math.max(p >> 8 & 0xFF, p & 0xFF));
                // Each channel becomes the matching channel of dateColor scaled by gray/255,
                // keeping the pixel's alpha and ignoring dateColor's alpha; for example, pixel
                // 0xFF404040 with dateColor 0xFF8000 gives gray 64 and the result 0xFF402000
                // (255*64/255=64, 128*64/255=32, 0).
                pixels[i] = (p & 0xFF000000) | ((dateColor >> 16 & 0xFF) * gray / 255) << 16
                        | ((dateColor >> 8 & 0xFF) * gray / 255) << 8 | (dateColor & 0xFF) * gray / 255;
            }
            Bitmap colored = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            // The tinted image is written next to the extracted files, so hour.bmp becomes
            // color_hour.bmp.png, because the converters take a file path.
            String path = new File(dir, "color_" + entry.getFileName() + ".png").getAbsolutePath();
            if (FileUtils.saveBitmapFile(colored, path, Bitmap.CompressFormat.PNG)) {
                byte[] bytes = converter.apply(path);
                // If saving or conversion fails or returns no bytes, the entry keeps its original
                // untinted data.
                if (bytes != null && bytes.length > 0) {
                    entry.setDataBytes(bytes);
                }
            }
        }
        return entryBean;
    }

    //杰理图片转换为异步回调, 等待其结果
    private static byte[] convertJieli(BiConsumer<String, JLBmpConvertListener> convert, String path) {
        // A single-element array lets the anonymous listener store its result from inside the
        // callback.
        byte[][] result = new byte[1][];
        // A count of one means either onComplete or onError releases the waiting caller.
        CountDownLatch latch = new CountDownLatch(1);
        convert.accept(path, new JLBmpConvertListener() {
            @Override
            public void onComplete(String desFile) {
                result[0] = ByteUtils.readFile2byte(desFile);
                latch.countDown();
            }

            @Override
            public void onError() {
                // Leaves result null, which adjustColor treats as no replacement.
                latch.countDown();
            }
        });
        try {
            // Blocks the calling thread until the converter reports back.
            latch.await();
        } catch (InterruptedException e) {
            // On interrupt the current result is returned, which is null if no callback has run
            // yet.
            e.printStackTrace();
        }
        return result[0];
    }
}
