/*
 * Immutable result holding coordinates and four place strings, any of which may be null when
 * geocoding found nothing.
 */
package com.rd.rdmap.location;

public class RDMapLocation {
    private final double latitude;
    private final double longitude;
    private final String countryName;
    private final String adCode;
    private final String cityName;
    private final String cityCode;

    /**
     * QuickLocation passes the country code as adCode and the postal code as cityCode, so those
     * values follow that positional order.
     */
    public RDMapLocation(double latitude, double longitude, String countryName, String adCode, String cityName, String cityCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryName = countryName;
        this.adCode = adCode;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
