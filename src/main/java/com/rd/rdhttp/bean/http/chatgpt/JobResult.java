/*
 * Result of an image job: a list of image strings, an imageSign and a ResizedImages object, each
 * set on its own.
 */
package com.rd.rdhttp.bean.http.chatgpt;

import java.util.List;

public class JobResult {
    /**
     * images is null, not empty, until a list is set, and setImages stores the caller's list by
     * reference.
     */
    private List<String> images;
    private String imageSign;
    /**
     * resizedImages is held apart from images, so one may be present without the other.
     */
    private ResizedImages resizedImages;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getImageSign() {
        return imageSign;
    }

    public void setImageSign(String imageSign) {
        this.imageSign = imageSign;
    }

    public ResizedImages getResizedImages() {
        return resizedImages;
    }

    public void setResizedImages(ResizedImages resizedImages) {
        this.resizedImages = resizedImages;
    }
}
