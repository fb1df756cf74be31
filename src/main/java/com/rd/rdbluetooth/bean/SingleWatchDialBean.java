/*
 * Describes one watch dial by its id, version, index and display name; the three ints have setters
 * only, and only the name also has a getter.
 */
package com.rd.rdbluetooth.bean;

public class SingleWatchDialBean {
    private int dialId;
    private int version;
    private int index;
    private String watchDialName;

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getWatchDialName() {
        return watchDialName;
    }

    public void setWatchDialName(String watchDialName) {
        this.watchDialName = watchDialName;
    }
}
