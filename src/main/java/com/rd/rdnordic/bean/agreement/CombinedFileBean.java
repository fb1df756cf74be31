/*
 * Holds three strings, file_name, raw and thumb, with plain accessors that keep the underscore
 * name; all stay null until set.
 */
package com.rd.rdnordic.bean.agreement;

public class CombinedFileBean {
    private String file_name;
    private String raw;
    private String thumb;

    public String getFile_name() {
        return file_name;
    }

    public String getRaw() {
        return raw;
    }

    public String getThumb() {
        return thumb;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public void setRaw(String raw) {
        this.raw = raw;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
