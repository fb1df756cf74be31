/*
 * Holds one stored QR code entry: an index defaulting to 0, a title, an in-use flag defaulting to
 * false, and the QR content string. The title and content stay null until they are set.
 */
package com.rd.rdnordic.bean.other;

public class NucleicAcidCodeInfo {
    private int index = 0;// 索引
    private String title;// 标题
    private boolean isUsing = false;// 是否使用
    private String qrContent;// 二维码数据

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isUsing() {
        return isUsing;
    }

    public void setUsing(boolean using) {
        isUsing = using;
    }

    public String getQrContent() {
        return qrContent;
    }

    public void setQrContent(String qrContent) {
        this.qrContent = qrContent;
    }
}
