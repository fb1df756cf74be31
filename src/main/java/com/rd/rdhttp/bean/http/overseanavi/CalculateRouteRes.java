/*
 * Route result made of a RouteSummary, a list of RouteLeg and a RouteGuidance. Each is held by
 * reference and any of them can be null, so readers must check before walking the legs or the
 * guidance.
 */
package com.rd.rdhttp.bean.http.overseanavi;

import java.util.List;

public class CalculateRouteRes {
    private RouteSummary summary;
    private List<RouteLeg> legs;
    private RouteGuidance guidance;

    public RouteSummary getSummary() {
        return summary;
    }

    public void setSummary(RouteSummary summary) {
        this.summary = summary;
    }

    public List<RouteLeg> getLegs() {
        return legs;
    }

    public void setLegs(List<RouteLeg> legs) {
        this.legs = legs;
    }

    public RouteGuidance getGuidance() {
        return guidance;
    }

    public void setGuidance(RouteGuidance guidance) {
        this.guidance = guidance;
    }
}
