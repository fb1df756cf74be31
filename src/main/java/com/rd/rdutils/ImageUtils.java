/*
 * Bitmap helpers for decoding with subsampling, scaling, cropping to an aspect ratio, rounding
 * corners and overlaying one image on another, plus a file-name helper. Most methods return a new
 * Bitmap and leave the input untouched. The crop variants share the private crop method and differ
 * only in vertical bias, mirroring and whether the result is converted to RGB_565.
 */
package com.rd.rdutils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageUtils {

    public static Bitmap getSmallBitmap(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are raised to 1; BitmapFactory itself rounds other values down to a power
        // of two.
        options.inSampleSize = Math.max(1, inSampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getSmallBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size while one more halving still stays at or above both requested
        // sizes. For example, a 4000x3000 file with 500x500 requested goes 1, 2, 4 and stops at 4,
        // because 3000/8 = 375 is below 500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        return getSmallBitmap(path, sampleSize);
    }

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resizeBitmap565(Bitmap bitmap, int width, int height) {
        // copy yields a separate mutable RGB_565 bitmap, so the result has no alpha channel.
        return resizeBitmap(bitmap, width, height).copy(Bitmap.Config.RGB_565, true);
    }

    public static Bitmap cropBitmap565(Bitmap bitmap, int width, int height) {
        return crop(bitmap, width, height, 0.5f, false).copy(Bitmap.Config.RGB_565, true);
    }

    public static Bitmap cropPortraitBitmapBottom(Bitmap bitmap, int width, int height) {
        return crop(bitmap, width, height, 1f, false);
    }

    public static Bitmap cropPortraitBitmapCenter(Bitmap bitmap, int width, int height, boolean mirror) {
        return crop(bitmap, width, height, 0.5f, mirror);
    }

    // cuts the part of the bitmap with the target's aspect ratio (verticalBias 0.5 = centre, 1 = bottom) and scales it to the target size
    private static Bitmap crop(Bitmap bitmap, int width, int height, float verticalBias, boolean mirror) {
        int srcW = bitmap.getWidth();
        int srcH = bitmap.getHeight();
        int cropW = srcW;
        // Starts from the full width and derives the height that matches the target ratio; the
        // long arithmetic keeps width*height products from overflowing int.
        int cropH = (int) ((long) srcW * height / width);
        // When the source is too short, the height is used in full instead: a 1000x1000 source cut
        // for 400x800 gives cropH 1000, cropW 500 and x 250.
        if (cropH > srcH) {
            cropH = srcH;
            cropW = (int) ((long) srcH * width / height);
        }
        int x = (srcW - cropW) / 2;
        // The window is always centred horizontally. Vertically, a 1000x3000 source cut for
        // 500x1000 gives a 1000x2000 window at y 500 with bias 0.5, or y 1000 (bottom) with bias
        // 1.
        int y = (int) ((srcH - cropH) * verticalBias);
        Matrix matrix = new Matrix();
        // Scales the window to exactly width x height. A negative x scale mirrors horizontally,
        // and createBitmap moves the flipped result back to positive coordinates.
        matrix.postScale((mirror ? -1f : 1f) * width / cropW, (float) height / cropH);
        return Bitmap.createBitmap(bitmap, x, y, cropW, cropH, matrix, true);
    }

    public static Bitmap bitmapRound(Bitmap bitmap, int radius) {
        return bitmapRound(bitmap, radius, Color.TRANSPARENT);
    }

    /**
     * Draws a rounded-rect mask, paints the source over it with SRC_IN so only pixels inside the
     * mask remain, then lays that over a canvas filled with backgroundColor. The two-argument
     * overload leaves the corners transparent.
     */
    public static Bitmap bitmapRound(Bitmap bitmap, int radius, int backgroundColor) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(mask);
        maskCanvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        maskCanvas.drawBitmap(bitmap, rect, rect, paint);
        canvas.drawBitmap(mask, 0, 0, null);
        return output;
    }

    public static Bitmap mergeTimeBitmap(Bitmap background, Bitmap time, int left, int top) {
        // Draws on an ARGB_8888 copy so the background bitmap is not changed; time is placed at
        // (left, top) without scaling.
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(time, left, top, null);
        return result;
    }

    public static String getNewFileName(String path) {
        int dot = path.lastIndexOf('.');
        // A dot at or before the last slash belongs to a folder or is absent, so _new is appended:
        // /a.b/c gives /a.b/c_new, while /a/c.png gives /a/c_new.png.
        if (dot <= path.lastIndexOf('/')) return path + "_new";
        return path.substring(0, dot) + "_new" + path.substring(dot);
    }
}
