/*
 * Holds a title and two secondary strings, titleSubtext1 and titleSubtext2, each set independently
 * of the others.
 */
package com.rd.rdhttp.bean.http.chatgpt.renderplayerinfo;

public class Content {
    private String title;
    /**
     * The two subtext fields are numbered fields rather than a list, so a third line would need a
     * new field.
     */
    private String titleSubtext1;
    private String titleSubtext2;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleSubtext1() {
        return titleSubtext1;
    }

    public void setTitleSubtext1(String titleSubtext1) {
        this.titleSubtext1 = titleSubtext1;
    }

    public String getTitleSubtext2() {
        return titleSubtext2;
    }

    public void setTitleSubtext2(String titleSubtext2) {
        this.titleSubtext2 = titleSubtext2;
    }
}
