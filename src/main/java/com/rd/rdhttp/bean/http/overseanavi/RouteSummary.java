/*
 * Carries a route's total length in meters and its travel time in seconds, both as long values
 * that read 0 until their setters run.
 */
package com.rd.rdhttp.bean.http.overseanavi;

public class RouteSummary {
    private long lengthInMeters;
    private long travelTimeInSeconds;

    public long getLengthInMeters() {
        return lengthInMeters;
    }

    public void setLengthInMeters(long lengthInMeters) {
        this.lengthInMeters = lengthInMeters;
    }

    public long getTravelTimeInSeconds() {
        return travelTimeInSeconds;
    }

    public void setTravelTimeInSeconds(long travelTimeInSeconds) {
        this.travelTimeInSeconds = travelTimeInSeconds;
    }
}
