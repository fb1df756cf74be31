/*
 * Holds picture generation parameters (batch size, height, width, query and style) in public
 * fields that also have getters and setters.
 */
package com.rd.rdnordic.bean.agreement;

public class ArtChatPictureParams {
    /**
     * The fields are public, so callers can bypass the setters; the ints start at 0 and the
     * strings at null.
     */
    public int batchSize;
    public int  height;
    public String query;
    public String style;
    public int  width;

    public int getBatchSize() {
        return batchSize;
    }

    public int getHeight() {
        return height;
    }

    public String getQuery() {
        return query;
    }

    public String getStyle() {
        return style;
    }

    public int getWidth() {
        return width;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
