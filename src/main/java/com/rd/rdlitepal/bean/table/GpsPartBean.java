/*
 * Position record that has setters only. It holds an address, watchDate and an int atitude, double
 * latitude and longitude, and desc and radius strings.
 */
package com.rd.rdlitepal.bean.table;

/**
 * gps
 */
public class GpsPartBean extends BaseDataSupport {
    /**
     * 用户id
     */
    private String address;
    /**
     * 测量的日期
     */
    private long watchDate;
    /**
     * atitude is an int while latitude and longitude are doubles.
     */
    private int atitude;
    private double latitude;
    private double longitude;
    private String desc;
    /**
     * radius is kept as a string, so no numeric check is applied.
     */
    private String radius;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setWatchDate(long watchDate) {
        this.watchDate = watchDate;
    }

    public void setAtitude(int atitude) {
        this.atitude = atitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }
}
