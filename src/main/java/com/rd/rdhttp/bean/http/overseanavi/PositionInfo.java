/*
 * Holds the same kind of coordinate pair as NaviLatLng but names the fields lat and lon, so the
 * two types are not interchangeable without copying.
 */
package com.rd.rdhttp.bean.http.overseanavi;

public class PositionInfo {
    private double lat;
    private double lon;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
