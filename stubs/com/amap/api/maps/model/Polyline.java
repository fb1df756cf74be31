// Stand-in for AMap's Polyline: a line on the map that keeps its points
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private List<LatLng> points;
    private boolean removed;

    public Polyline(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    /**
     * Only flags the line; AMap's removes it from the map.
     */
    public void remove() {
        removed = true;
    }
}
