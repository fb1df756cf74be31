/*
 * Decodes a photo album resolution reply. Four single-byte settings sit at bytes 2 to 5. They are
 * followed by four big-endian 16-bit sizes at bytes 6 to 13: full photo width and height, then
 * thumbnail width and height.
 */
package com.rd.rdnordic.bean.agreement;

import com.rd.rdnordic.bean.type.NordicBeanEnum;
import com.rd.rdutils.LogUtils;

/**
 * 获取相册分辨率返回协议
 */
public class PhotoAlbumResolutionRespBean extends NordicBean {
    /**
     * 预览模式 只读
     */
    private int previewModel;


    /**
     * 是否支持排序 只读
     */
    private int supportSort;


    /**
     * 原图保存的图片格式
     */
    private int fullPhotoFormat;
    /**
     * 缩略图压缩
     */
    private int thumbnailCompress;
    /**
     * 原图宽度 只读
     */
    private int photoWidth;

    /**
     * 原图高度 只读
     */
    private int photoHeight;
    /**
     * 缩略图宽度 只读
     */
    private int thumbnailWidth;
    /**
     * 缩略图高度 只读
     */
    private int thumbnailHeight;

    public PhotoAlbumResolutionRespBean(byte[] data) {
        super(NordicBeanEnum.PhotoAlbumResp);
        // A reply shorter than 14 bytes leaves every field at 0, since all eight fields are read
        // together or not at all.
        if (data.length < 14) {
            return;
        }
        // Single bytes are read as unsigned values in 0..255 and kept as raw codes.
        previewModel = data[2] & 0xff;
        supportSort = data[3] & 0xff;
        fullPhotoFormat = data[4] & 0xff;
        thumbnailCompress = data[5] & 0xff;

        // Each size combines a high and a low byte. The shifted high byte is masked with 0xff00 so
        // sign extension from a negative byte cannot reach the upper bits. For example, 0x01 and
        // 0xE0 give 256+224 = 480, and 0x80 and 0x00 give 32768 rather than a negative number.
        photoWidth = ((data[6] << 8) & 0xff00) | (data[7] & 0xff);
        photoHeight = ((data[8] << 8) & 0xff00) | (data[9] & 0xff);

        thumbnailWidth = ((data[10] << 8) & 0xff00) | (data[11] & 0xff);
        thumbnailHeight = ((data[12] << 8) & 0xff00) | (data[13] & 0xff);


        LogUtils.d("PhotoAlbumResolutionRespBean previewModel:" + previewModel +
                " supportSort:" + supportSort +
                " fullPhotoFormat:" + fullPhotoFormat +
                " thumbnailCompress:" + thumbnailCompress +
                " photoWidth:" + photoWidth +
                " photoHeight:" + photoHeight +
                " thumbnailWidth:" + thumbnailWidth +
                " thumbnailHeight:" + thumbnailHeight
        );


    }

    public int getFullPhotoFormat() {
        return fullPhotoFormat;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public int getPreviewModel() {
        return previewModel;
    }

    public int getSupportSort() {
        return supportSort;
    }

    public int getThumbnailCompress() {
        return thumbnailCompress;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }
}
