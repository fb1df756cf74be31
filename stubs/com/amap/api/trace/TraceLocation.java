// Stand-in for AMap trace SDK's TraceLocation: one recorded point of a track
package com.amap.api.trace;

public class TraceLocation {
    final double latitude;
    final double longitude;
    final long time;
    final float speed;
    final long bearing;

    public TraceLocation(double latitude, double longitude, long time, float speed, long bearing) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
        this.speed = speed;
        this.bearing = bearing;
    }
}
