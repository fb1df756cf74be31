/*
 * Parameters for one image job: a query, a batchSize, a style, a width and a height.
 * BaiduCreateJobReq holds an instance of this class as its params field.
 */
package com.rd.rdhttp.bean.http.chatgpt;

public class BaiduCreateJobParam {
    private String query;
    /**
     * batchSize is a primitive int, so it reads 0 when never set.
     */
    private int batchSize;
    private String style;
    /**
     * width and height are plain ints with no range or aspect check, so any pair, including 0 by
     * 0, passes through.
     */
    private int width;
    private int height;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public int getBatchSize() {
        return batchSize;
    }

    public void setBatchSize(int batchSize) {
        this.batchSize = batchSize;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
