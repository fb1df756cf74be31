/*
 * One track point with a latitude and a longitude.
 */
package com.rd.rdlitepal.bean.table;

/**
 * A point of a sport track
 */
public class PointBean extends BaseDataSupport {
    private double latitude;
    private double longitude;

    /**
     * Leaves both coordinates at 0.0. With no setters, the two-argument constructor is the only
     * way to give them values.
     */
    public PointBean() {
    }

    public PointBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
