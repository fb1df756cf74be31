/*
 * Holds three strings for route planning: locations, travel mode and language. All start null, and
 * the setters store whatever is passed with no format or null checks, so callers must build the
 * locations string in its final form themselves.
 */
package com.rd.rdhttp.bean.http.overseanavi;

/**
 * 路线规划
 */
public class CalculateRouteReq {
    private String locations;
    private String travelMode;
    private String language;

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public String getTravelMode() {
        return travelMode;
    }

    public void setTravelMode(String travelMode) {
        this.travelMode = travelMode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
