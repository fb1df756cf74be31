/*
 * Describes one style option by an int id, a name, a style string and a tag. id is a primitive, so
 * an entry without one reads 0 rather than null.
 */
package com.rd.rdhttp.bean.http.device;

public class AIImageStyleBean {
    private int id;
    private String name;
    private String style;
    private String tag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
