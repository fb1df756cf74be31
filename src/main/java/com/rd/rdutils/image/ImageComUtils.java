/*
 * Shrinks an image file on disk: it decodes the file through ImageUtils, optionally resizes it to
 * width × height, then re-encodes it as PNG if the name ends in ".png" and JPEG otherwise, at
 * falling quality until it fits maxBytes. Callers chain the setters, then call one start method,
 * which stores the callback in a shared field and passes the path to RxUtils.createRxJava3. The
 * String that doInBackground returns, "" on failure, goes to that callback. start and
 * startDechotomyCompress overwrite the input, while startRandom writes a new file beside it and
 * deletes the input. A second start on one instance replaces the callback that both runs report
 * to.
 */
package com.rd.rdutils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rd.rdutils.DateUtils;
import com.rd.rdutils.ImageUtils;
import com.rd.rdutils.LogUtils;
import com.rd.rdutils.rxjava3.RxCallbackWithData;
import com.rd.rdutils.rxjava3.RxUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * @Description : 图片压缩工具类
 */
public class ImageComUtils {
    private static final String TAG = "ImageComUtils";
    /**
     * 3 KB is both the default limit and the floor that setMaxByte enforces.
     */
    private static final int MIN_BYTES = 1024 * 3;
    private ImageComCallback imageComCallback;
    private int maxBytes = MIN_BYTES;
    /**
     * Zero in width or height means the decoded size is kept; resizing happens only when both are
     * positive.
     */
    private int width = 0;
    private int height = 0;

    /**
     * 设置最大（慎用,目前只用于二分法）
     *
     * @param maxBytes
     */
    public ImageComUtils setMaxByte(int maxBytes) {
        // Values below MIN_BYTES are raised to it, so setMaxByte(1000) stores 3072.
        this.maxBytes = maxBytes < MIN_BYTES ? MIN_BYTES : maxBytes;
        return this;
    }

    /**
     * 设置最大（不限制,慎用）
     *
     * @param maxBytes
     */
    public ImageComUtils setUnlimitedMaxByte(int maxBytes) {
        // No floor applies here. With a limit of 0 or below, every written file counts as too
        // large, so compression ends at quality 0.
        this.maxBytes = maxBytes;
        return this;
    }

    /**
     * 设置宽高
     *
     * @param width
     * @param height
     */
    public ImageComUtils setWidthAndHeight(int width, int height) {
        // Both values must be positive for resizing to happen, so setting either one to 0 turns
        // resizing off.
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * 质量压缩开始压缩
     */
    public void start(String imagePath, ImageComCallback imageComCallback) {
        // The callback goes into an instance field that onComplete reads when the work finishes,
        // not into a value captured at this point.
        this.imageComCallback = imageComCallback;
        imageCompression(imagePath);
    }

    /**
     * 质量压缩开始压缩(随机名)
     */
    public void startRandom(String imagePath, ImageComCallback imageComCallback) {
        this.imageComCallback = imageComCallback;
        imageCompressionRandom(imagePath);
    }

    /**
     * 质量压缩二分法压缩
     */
    public void startDechotomyCompress(String imagePath, ImageComCallback imageComCallback) {
        this.imageComCallback = imageComCallback;
        dechotomyCompress(imagePath);
    }

    /**
     * 压缩图片
     */
    private void imageCompression(final String imagePath) {
        RxUtils.createRxJava3(new RxCallbackWithData<String>() {
            @Override
            public String doInBackground(String path) {
                try {
                    Bitmap bitmap;
                    int quality = 100;

                    // With a target size set, the decoded bitmap is forced to exactly width ×
                    // height if ImageUtils did not already return that size. Otherwise it is
                    // decoded with the argument 1.
                    if (isChangeWH()) {
                        bitmap = ImageUtils.getSmallBitmap(path, width, height);
                        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                            bitmap = ImageUtils.resizeBitmap(bitmap, width, height);//缩小图片
                        }
                    } else {
                        bitmap = ImageUtils.getSmallBitmap(path, 1);
                    }
                    if (bitmap == null) {
                        return "";
                    }

                    // The input is deleted only after the Bitmap is in memory, because the output
                    // is written back to the same path.
                    File outFile = new File(path);
                    if (outFile.exists()) {
                        outFile.delete();
                    }

                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    // Only a lowercase ".png" suffix selects PNG. Every other name, ".PNG"
                    // included, is written as JPEG.
                    if (outFile.getName().endsWith(".png")) {
                        format = Bitmap.CompressFormat.PNG;
                    }

                    // The first write is at quality 100, and the loop below rewrites the file only
                    // while it is over maxBytes.
                    saveBitmapToFile(outFile, bitmap, format, quality);
                    while (quality > 0) {
                        if (outFile.exists() && outFile.length() > maxBytes) {
                            outFile.delete();
                            // Quality falls by 5 from 100 down to 5, then by 1: 95, 90, …, 5, 4,
                            // 3, 2, 1, 0, so there are at most 24 rewrites. Bitmap.compress
                            // ignores quality for PNG, so PNG output keeps its size through these
                            // rewrites.
                            if (quality <= 5) {
                                quality--;
                            } else {
                                quality = quality - 5;
                            }
                            saveBitmapToFile(outFile, bitmap, format, quality);
                        } else {
                            break;
                        }
                    }
                    // The path is returned even when the quality-0 file is still larger than
                    // maxBytes.
                    return outFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This line is reached only after a caught exception, such as a failed write, and
                // the callback then gets "".
                return "";
            }

            @Override
            public void onComplete(String data) {
                if (imageComCallback != null) {
                    imageComCallback.onComplete(data);
                }
            }
        }, imagePath);
    }

    /**
     * 压缩图片（随机名）
     *
     * @param imagePath
     */
    private void imageCompressionRandom(final String imagePath) {
        RxUtils.createRxJava3(new RxCallbackWithData<String>() {
            @Override
            public String doInBackground(String path) {
                try {
                    Bitmap bitmap;
                    int quality = 100;
                    if (isChangeWH()) {
                        bitmap = ImageUtils.getSmallBitmap(path, width, height);
                        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                            bitmap = ImageUtils.resizeBitmap(bitmap, width, height);//缩小图片
                        }
                    } else {
                        bitmap = ImageUtils.getSmallBitmap(path, 1);
                    }
                    File file = new File(path);
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    if (file.getName().endsWith(".png")) {
                        format = Bitmap.CompressFormat.PNG;
                    }

                    //随机名称
                    Random random = new Random();
                    // nextInt(9000) + 1000 yields 1000 to 9999, a four-digit suffix.
                    int random_number = random.nextInt(9000) + 1000;

                    String fileName = DateUtils.long2YMDHMS1(System.currentTimeMillis());
                    // The new file goes into the input's directory as timestamp_suffix.EXT, where
                    // EXT is the enum name, JPEG or PNG. For example, "/sdcard/a.png" becomes
                    // "/sdcard/<timestamp>_4821.PNG". A path with no "/" makes substring throw,
                    // which is caught and yields "".
                    String newFilePath = path.substring(0, path.lastIndexOf("/")) + File.separator + fileName + "_" + random_number + "." + format.toString();
                    File outFile = new File(newFilePath);

                    // Same descending-quality loop as in imageCompression, but it writes to the
                    // new path, so the input was not deleted beforehand.
                    saveBitmapToFile(outFile, bitmap, format, quality);
                    while (quality > 0) {
                        if (outFile.exists() && outFile.length() > maxBytes) {
                            outFile.delete();
                            if (quality <= 5) {
                                quality--;
                            } else {
                                quality = quality - 5;
                            }
                            saveBitmapToFile(outFile, bitmap, format, quality);
                        } else {
                            break;
                        }
                    }
                    // The input is removed only after the new file is written, so if any earlier
                    // step throws, the input is left in place.
                    if (file.exists()) {
                        file.delete();
                    }
                    return outFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onComplete(String data) {
                if (imageComCallback != null) {
                    imageComCallback.onComplete(data);
                }
            }
        }, imagePath);
    }

    /**
     * 压缩图片文件到本地
     *
     * @param out
     * @param bitmap
     * @param format
     * @param quality
     * @throws IOException
     */
    private void saveBitmapToFile(File out, Bitmap bitmap, Bitmap.CompressFormat format, int quality) throws IOException {
        // FileOutputStream creates the file or truncates an existing one, so each call replaces
        // the previous attempt at the same path.
        FileOutputStream outputStream = new FileOutputStream(out);
        bitmap.compress(format, quality, outputStream);
        outputStream.flush();//(就像水龙头一样，把流里面的东西都挤出来)
        outputStream.close();//关闭数据流（先开后关原则）
    }

    /**
     * 是否需要修改图片宽高
     *
     * @return
     */
    private boolean isChangeWH() {
        return width > 0 && height > 0;
    }


    /**
     * 质量压缩二分法压缩(结果很接近目标文件大小)
     *
     * @param imagePath
     */
    private void dechotomyCompress(String imagePath) {
        RxUtils.createRxJava3(new RxCallbackWithData<String>() {
            @Override
            public String doInBackground(String path) {
                try {
                    Bitmap bitmap;
                    if (isChangeWH()) {
                        bitmap = ImageUtils.getSmallBitmap(path, width, height);//获取缩略图)
                        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
                            bitmap = ImageUtils.resizeBitmap(bitmap, width, height);//缩小图片
                        }
                    } else {
                        bitmap = ImageUtils.getSmallBitmap(path, 1);//获取缩略图)
                    }
                    if (bitmap == null) {
                        return "";
                    }
                    File outFile = new File(path);
                    if (outFile.exists()) {
                        outFile.delete();
                    }
                    int options = 100;
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    if (outFile.getName().endsWith(".png")) {
                        format = Bitmap.CompressFormat.PNG;
                    }
                    // The first try is at quality 100, and if that result is already under
                    // maxBytes, no search is done.
                    saveBitmapToFile(outFile, bitmap, format, options);
                    if (outFile.length() < maxBytes) {  //如果图片大小小于maxBytes，不压缩
                        return outFile.getAbsolutePath();
                    }
                    // Quality 0 gives the smallest output. If even that is not under maxBytes, the
                    // search is skipped and the quality-0 file is returned.
                    saveBitmapToFile(outFile, bitmap, format, 0);
                    if (outFile.length() < maxBytes) {
                        //计算出中间压缩百分比
                        int minSize = 0;
                        int maxSize = options;
                        int index;//100以内的搜索次数大概7次
                        // Binary search over quality 0–100: a result that is too large moves the
                        // upper bound below the midpoint, one that is too small moves the lower
                        // bound above it, and an exact match stops the search. If qualities up to
                        // 40 fit, the tries are 50, 24, 37, 43, 40 and 41, ending with maxSize 40
                        // and options 41.
                        while (minSize < maxSize) {
                            index = (minSize + maxSize) / 2;
                            saveBitmapToFile(outFile, bitmap, format, index);
                            if (outFile.length() == maxBytes) {
                                options = index;
                                break;
                            } else if (outFile.length() > maxBytes) {
                                maxSize = index - 1;
                            } else if (outFile.length() < maxBytes) {
                                minSize = index + 1;
                            }
                            // options always holds the last quality written, so after the loop the
                            // file on disk matches it.
                            options = index;
                        }
                        // When the last try was too large, the upper bound equals options - 1, and
                        // the file is rewritten at that bound: 40 in the example above.
                        if (maxSize == options - 1) {
                            options = maxSize;
                            saveBitmapToFile(outFile, bitmap, format, options);
                        }
                        // If the file is still over maxBytes, one more write is made at one
                        // quality step lower.
                        if (outFile.length() > maxBytes && options > 1) {
                            LogUtils.d(TAG + " file.length() > maxBytes");
                            saveBitmapToFile(outFile, bitmap, format, options - 1);
                        }
                        LogUtils.d(TAG + " option:" + options);
                    }
                    // The decoded bitmap is recycled only after every write is done, and only this
                    // method recycles it.
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return outFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onComplete(String data) {
                if (imageComCallback != null) {
                    imageComCallback.onComplete(data);
                }
            }
        }, imagePath);
    }

    /**
     * 质量压缩方法
     *
     * @param value
     * @param maxSize
     * @return
     */
    private byte[] compressByQuality(byte[] value, final long maxSize) {
        // Null or empty input returns null.
        if (value == null || value.length == 0) {
            return null;
        }
        // Here maxSize is in kilobytes and fileSize is the limit in bytes, so 100 becomes 102400.
        long fileSize = 1024 * maxSize;
        // Input no longer than maxSize bytes is returned as is, without decoding.
        if (value.length <= maxSize) {
            return value;
        }


        Bitmap bitmap = BitmapFactory.decodeByteArray(value, 0, value.length);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        // The bytes are first re-encoded as JPEG at quality 100, and a result within fileSize is
        // returned after the bitmap is recycled.
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        if (baos.size() <= fileSize) {
            byte[] result = baos.toByteArray();
            bitmap.recycle();
            return result;
        } else {
            baos.reset();
            options = 0;
            // Otherwise quality 0 is tried, and if even that is not under fileSize, the quality-0
            // bytes are returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            if (baos.size() < fileSize) {
                //计算出中间压缩百分比
                int minSize = 0;
                int maxSize1 = 100;
                // Same binary search as in dechotomyCompress, but on bytes in memory. baos is
                // reset before each encode, so only the latest attempt remains.
                while (minSize < maxSize1) {
                    options = (minSize + maxSize1) / 2;
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                    if (baos.size() == fileSize) {
                        break;
                    } else if (baos.size() > fileSize) {
                        maxSize1 = options - 1;
                    } else if (baos.size() < fileSize) {
                        minSize = options + 1;
                    }
                }
                // The prefix decrement lowers options by one before the comparison, so this block
                // runs when the last quality tried was too large, and it then re-encodes at
                // minSize.
                if (maxSize1 == --options) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, minSize, baos);
                }
            }
            byte[] result = baos.toByteArray();
            bitmap.recycle();
            return result;
        }
    }
}
