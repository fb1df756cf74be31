/*
 * Pairs a RouteSummary with the list of NaviLatLng points for one leg; both start null and the
 * setters keep the given references.
 */
package com.rd.rdhttp.bean.http.overseanavi;

import java.util.List;

public class RouteLeg {
    private RouteSummary summary;
    private List<NaviLatLng> points;

    public RouteSummary getSummary() {
        return summary;
    }

    public void setSummary(RouteSummary summary) {
        this.summary = summary;
    }

    public List<NaviLatLng> getPoints() {
        return points;
    }

    public void setPoints(List<NaviLatLng> points) {
        this.points = points;
    }
}
