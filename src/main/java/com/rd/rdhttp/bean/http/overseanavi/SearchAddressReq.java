/*
 * Holds an address search request: the query text, a language string and a latitude/longitude
 * pair.
 */
package com.rd.rdhttp.bean.http.overseanavi;

public class SearchAddressReq {
    private String query;
    private String language;
    /**
     * lat and lon are primitives, so an unset position reads as 0.0, 0.0 rather than as absent.
     */
    private double lat;
    private double lon;

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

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
