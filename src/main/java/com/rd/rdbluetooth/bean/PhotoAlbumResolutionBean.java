/*
 * Describes how a device handles photo album images: preview type, whether preview and full images
 * can be ordered, the full image format, whether thumbnails are compressed, and the pixel sizes of
 * both.
 */
package com.rd.rdbluetooth.bean;

public class PhotoAlbumResolutionBean {

    private int previewModel;//预览类型
    /**
     * supportSort and thumbnailCompress are ints, not booleans, so callers compare them to numeric
     * codes; all fields default to 0.
     */
    private int supportSort;//支持预览图和原图排序
    private int fullPhotoFormat;//原图格式
    private int thumbnailCompress;//缩略图是否压缩

    /**
     * Width and height pairs stay 0 until set, and nothing here rejects zero or negative sizes.
     */
    private int photoWidth;//原图宽
    private int photoHeight;//原图高
    private int thumbnailWidth;//缩略图宽
    private int thumbnailHeight;//缩略图高

    public void setPreviewModel(int previewModel) {
        this.previewModel = previewModel;
    }

    public void setSupportSort(int supportSort) {
        this.supportSort = supportSort;
    }

    public void setFullPhotoFormat(int fullPhotoFormat) {
        this.fullPhotoFormat = fullPhotoFormat;
    }

    public void setThumbnailCompress(int thumbnailCompress) {
        this.thumbnailCompress = thumbnailCompress;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public int getPreviewModel() {
        return previewModel;
    }

    public int getSupportSort() {
        return supportSort;
    }

    public int getFullPhotoFormat() {
        return fullPhotoFormat;
    }

    public int getThumbnailCompress() {
        return thumbnailCompress;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }
}
