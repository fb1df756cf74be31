/*
 * One guidance step: an offset along the route in meters, a travel time in seconds, a NaviLatLng
 * point, a maneuver string and a message, each set independently.
 */
package com.rd.rdhttp.bean.http.overseanavi;

public class GuidanceInstruction {
    /**
     * Both counters are long rather than int, so a value such as 3,000,000,000 fits here although
     * it exceeds the int maximum of 2,147,483,647.
     */
    private long routeOffsetInMeters;
    private long travelTimeInSeconds;
    private NaviLatLng point;
    private String maneuver;
    private String message;

    public long getRouteOffsetInMeters() {
        return routeOffsetInMeters;
    }

    public void setRouteOffsetInMeters(long routeOffsetInMeters) {
        this.routeOffsetInMeters = routeOffsetInMeters;
    }

    public long getTravelTimeInSeconds() {
        return travelTimeInSeconds;
    }

    public void setTravelTimeInSeconds(long travelTimeInSeconds) {
        this.travelTimeInSeconds = travelTimeInSeconds;
    }

    public NaviLatLng getPoint() {
        return point;
    }

    public void setPoint(NaviLatLng point) {
        this.point = point;
    }

    public String getManeuver() {
        return maneuver;
    }

    public void setManeuver(String maneuver) {
        this.maneuver = maneuver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
