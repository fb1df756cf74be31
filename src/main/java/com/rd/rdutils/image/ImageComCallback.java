package com.rd.rdutils.image;

/**
 * @Description : 图片压缩回调
 */
public interface ImageComCallback {
    /**
     * 图片压缩回调
     *
     * @param imagePath 图片路径
     */
    void onComplete(String imagePath);
}
